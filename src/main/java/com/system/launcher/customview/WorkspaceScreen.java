/*
 * One launcher screen: a FrameLayout that looks up its first CellLayout child on demand and caches
 * it. It draws a stroked frame around its bounds, with an opacity set through setBackgroundAlpha.
 * Empty or newly added screens get a frame at about half the strength of ordinary ones. Callers
 * can switch hardware layers on and off.
 */
package com.system.launcher.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.system.launcher.component.CellLayout;

/**
 * 桌面的一屏：包着一个CellLayout，编辑模式下画出屏幕边框，空屏时画出提示。
 */
public class WorkspaceScreen extends FrameLayout {

	private CellLayout mCellLayout;
	private float mBackgroundAlpha = 0.0f;
	private boolean mIsEmpty = false;
	private boolean mIsNewAdd = false;
	private Paint mFramePaint;

	public WorkspaceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default, so without this the frame would never be painted.
		setWillNotDraw(false);
		setLongClickable(true);
		mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		mFramePaint.setColor(Color.WHITE);
	}

	public CellLayout getCellLayout() {
		// The search stops at the first CellLayout and caches it; if none exists yet, it returns
		// null and searches again on the next call.
		if (mCellLayout == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof CellLayout) {
					mCellLayout = (CellLayout) child;
					break;
				}
			}
		}
		return mCellLayout;
	}

	/** 编辑模式边框的透明度，0为不显示，1为完全显示 */
	public void setBackgroundAlpha(float alpha) {
		// Skipping equal values avoids a redraw when the alpha has not changed.
		if (mBackgroundAlpha != alpha) {
			mBackgroundAlpha = alpha;
			invalidate();
		}
	}

	public void setIsEmpty(boolean isEmpty) {
		mIsEmpty = isEmpty;
		invalidate();
	}

	public void setIsNewAdd(boolean isNewAdd) {
		// Unlike setIsEmpty this does not invalidate, so the fainter frame appears only on the
		// next redraw.
		mIsNewAdd = isNewAdd;
	}

	public boolean isNewAdd() {
		return mIsNewAdd;
	}

	public void enableHardwareLayers() {
		setLayerType(LAYER_TYPE_HARDWARE, null);
	}

	public void disableHardwareLayers() {
		setLayerType(LAYER_TYPE_NONE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBackgroundAlpha > 0) {
			// 空屏和新加的屏边框更淡
			int alpha = (int) (mBackgroundAlpha * ((mIsEmpty || mIsNewAdd) ? 128 : 255));
			// For example, alpha 0.5 gives 127 for an ordinary screen and 64 for an empty or new
			// one.
			mFramePaint.setAlpha(alpha);
			// Insetting by half the stroke keeps the whole line inside the view; a stroke centred
			// on the edge would be half clipped.
			float half = mFramePaint.getStrokeWidth() / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mFramePaint);
		}
		super.onDraw(canvas);
	}
}
