/*
 * Draws a full ring in one colour and then, on top of it, an arc in a second colour that sweeps
 * clockwise from twelve o'clock by progress/max of 360 degrees. Colours and stroke width come from
 * layout attributes, with resource defaults. The setters are synchronized and call postInvalidate,
 * so progress can be pushed from a non-UI thread.
 */
package com.system.ringtone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalnovex.launcher.R;

/**
 * 播放进度圆环: 底色圆环上按 progress/max 画出进度弧
 */
public class CircleProgressBarView extends View {
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();
	/** 圆环颜色 */
	private int mRoundColor;
	/** 进度颜色 */
	private int mRoundProgressColor;
	/** 圆环宽度 */
	private float mRoundWidth;
	private int mMax = 100;
	private int mProgress = 0;

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor,
				getResources().getColor(R.color.item_circle_normal));
		mRoundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor,
				getResources().getColor(R.color.item_circle_progress));
		mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth,
				getResources().getDimension(R.dimen.item_circle_roundWidth));
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Non-positive values are ignored, so mMax stays above zero and the sweep in onDraw never
	 * divides by zero. Changing max does not re-clamp the stored progress.
	 */
	public synchronized void setMax(int max) {
		if (max > 0) {
			mMax = max;
		}
	}

	/**
	 * Progress is clamped to the range 0..mMax. With max 100, 150 becomes 100 and -5 becomes 0.
	 */
	public synchronized void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(progress, mMax));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the stroke so the stroke's outer edge stays inside the view. A
		// width of 10 gives an oval from 5 to width-5.
		float half = mRoundWidth / 2;
		mOval.set(half, half, getWidth() - half, getHeight() - half);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mRoundColor);
		canvas.drawOval(mOval, mPaint);
		mPaint.setColor(mRoundProgressColor);
		// -90 degrees starts the arc at the top. Progress 25 of 100 sweeps 360f*25/100 = 90
		// degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
	}
}
