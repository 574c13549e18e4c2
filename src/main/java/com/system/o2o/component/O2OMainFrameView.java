package com.system.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 生活服务主面板 (o2o_mainview_layout 的根), 停在桌面第一屏左侧,
 * 由 DragLayer 的横向滑动拉出; 内部 R.id.content 为模块容器
 */
public class O2OMainFrameView extends FrameLayout {

	public O2OMainFrameView(Context context) {
		super(context);
	}

	public O2OMainFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public O2OMainFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
