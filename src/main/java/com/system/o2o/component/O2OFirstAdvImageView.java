package com.system.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页广告位图片: 铺满广告位
 */
public class O2OFirstAdvImageView extends ImageView {

	public O2OFirstAdvImageView(Context context) {
		this(context, null);
	}

	public O2OFirstAdvImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
