/*
 * Draws one stroked arc that starts at the top and sweeps clockwise by the angle set through
 * setEndAgree. The oval is inset by half the stroke width so the arc fits inside the view.
 */
package com.system.launcher.customview.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一键清理图标上的内存占用圆弧，角度0~360对应已用内存比例。
 */
public class ClearMemoryView extends View {

	private int mEndAgree = 0;
	private Paint mArcPaint;
	private RectF mOval = new RectF();

	public ClearMemoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		mArcPaint.setColor(0xff4caf50);
	}

	public void setEndAgree(int endAgree) {
		// There is no invalidate here, so the new angle and colour show on the next redraw.
		mEndAgree = endAgree;
		// 占用超过四分之三时变成红色
		mArcPaint.setColor(endAgree > 270 ? 0xffe53935 : 0xff4caf50);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = mArcPaint.getStrokeWidth() / 2;
		mOval.set(half, half, getWidth() - half, getHeight() - half);
		// 从12点方向顺时针画
		canvas.drawArc(mOval, -90, mEndAgree, false, mArcPaint);
	}
}
