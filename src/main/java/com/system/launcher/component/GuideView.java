/*
 * Image overlay that fades in over 300 ms from fully transparent. A tap on it fades it out, and it
 * switches to GONE once that fade ends, so it no longer takes up layout space.
 */
package com.system.launcher.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 第一次进入编辑模式时显示的引导图层，淡入显示，淡出后隐藏。
 */
public class GuideView extends ImageView {

	private static final int FADE_DURATION = 300;

	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				animFadeOut();
			}
		});
	}

	public void animFadeIn() {
		animate().cancel();
		setAlpha(0.0f);
		setVisibility(VISIBLE);
		// The listener is cleared because the view's animator keeps the last one set, so a
		// listener left over from animFadeOut would otherwise hide the view when this fade-in
		// ends.
		animate().alpha(1.0f).setDuration(FADE_DURATION).setListener(null).start();
	}

	public void animFadeOut() {
		animate().cancel();
		animate().alpha(0.0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(GONE);
			}
		}).start();
	}
}
