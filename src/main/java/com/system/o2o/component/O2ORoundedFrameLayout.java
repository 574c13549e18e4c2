/*
 * Clips its children to rounded corners. dispatchDraw renders the children into an offscreen
 * bitmap, then draws a rounded rectangle on the real canvas with a paint whose shader is that
 * bitmap, so only pixels inside the corners appear. onSizeChanged creates the bitmap and its
 * helpers, so drawing relies on a non-empty size having been set first.
 */
package com.system.o2o.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnovex.launcher.R;

public class O2ORoundedFrameLayout extends FrameLayout {

    // 绘制的画笔
    private Paint mPaint;
    // 控件的范围
    private RectF bounds;
    private final float mCornerRadius;

    private Bitmap mBitmap;
    private Canvas mDrawCursor;
    private BitmapShader mShader;

    public O2ORoundedFrameLayout(Context context) {
        super(context);
        // The radius is an integer resource, used for both the x and y corner radius.
        mCornerRadius = getResources().getInteger(R.integer.o2o_corner_radius);
        onInit();
    }

    public O2ORoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCornerRadius = getResources().getInteger(R.integer.o2o_corner_radius);
        onInit();
    }

    public O2ORoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onInit() {
        // 开启自身绘制
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Erasing first stops the previous frame's pixels from showing through where children are
        // now transparent.
        mBitmap.eraseColor(Color.TRANSPARENT);
        mDrawCursor.save();
        super.dispatchDraw(mDrawCursor);
        mDrawCursor.restore();

        // 绘制圆角矩形：
        canvas.save();
        // The bitmap matches bounds exactly, so the CLAMP shader maps it one to one onto the
        // rounded rectangle.
        canvas.drawRoundRect(bounds, mCornerRadius, mCornerRadius, mPaint);
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap, shader, paint and offscreen canvas are rebuilt whenever the width or
        // height changes to a non-empty size. dispatchDraw uses all four.
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            bounds = new RectF(0, 0, w, h);
            mBitmap = Bitmap.createBitmap((int)bounds.width(), (int)bounds.height(), Bitmap.Config.ARGB_8888);
            mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setShader(mShader);
            mDrawCursor = new Canvas(mBitmap);
        }
    }
}
