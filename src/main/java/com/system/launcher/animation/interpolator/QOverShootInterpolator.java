/*
 * Back-style ease-out curve that passes the end value and settles to exactly 1 at t=1.
 */
package com.system.launcher.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 翻页回弹插值器：越过目标页一点再回到目标页。
 */
public class QOverShootInterpolator implements Interpolator {

	private static final float DEFAULT_TENSION = 1.3f;
	private float mTension;

	public QOverShootInterpolator() {
		mTension = DEFAULT_TENSION;
	}

	@Override
	public float getInterpolation(float t) {
		// 先减去1，使曲线在末端越过1再回落到1
		t -= 1.0f;
		// Example with tension 1.3: t=0.8 becomes -0.2, giving 0.04*(2.3*-0.2+1.3)+1 = 1.0336; t=0
		// gives 0 and t=1 gives 1.
		return t * t * ((mTension + 1) * t + mTension) + 1.0f;
	}
}
