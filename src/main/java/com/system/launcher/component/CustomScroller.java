/*
 * Scroller subclass that only forwards its context and interpolator to the platform Scroller and
 * adds no behaviour.
 */
package com.system.launcher.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 桌面翻页用的Scroller，插值器由QViewPager指定。
 */
public class CustomScroller extends Scroller {

	public CustomScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
}
