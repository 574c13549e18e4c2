/*
 * Eases out with 1-(1-t)^(2*factor); with factor 1.0, t=0.5 gives 0.75 and motion slows to rest at
 * t=1.
 */
package com.system.launcher.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 普通翻页减速插值器。
 */
public class QDecelerateInterpolator implements Interpolator {

	private float mFactor;

	public QDecelerateInterpolator() {
		mFactor = 1.0f;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) (1.0f - Math.pow((1.0f - input), 2 * mFactor));
	}
}
