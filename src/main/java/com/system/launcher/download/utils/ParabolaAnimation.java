/*
 * Moves a view along a curved path by setting a translation for each frame from the animation's
 * interpolated time.
 */
package com.system.launcher.download.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 抛物线平移动画：x匀速从fromX到toX，y按时间的平方从fromY到toY（先慢后快，像抛出的物体下落）。
 */
public class ParabolaAnimation extends Animation {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public ParabolaAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float dx = mFromX + (mToX - mFromX) * interpolatedTime;
        // With fromY 0 and toY 100, y is 25 at half time and 100 at the end, while x is already
        // halfway at half time.
        float dy = mFromY + (mToY - mFromY) * interpolatedTime * interpolatedTime;
        t.getMatrix().setTranslate(dx, dy);
    }
}
