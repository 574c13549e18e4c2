package com.system.launcher.util;

import android.view.MotionEvent;

/**
 * 双指缩放控制器：跟踪两个触点，把两指间距的变化换算成缩放比例交给画布对象。
 */
public class MultiTouchController<T> {

	private static final int MODE_NOTHING = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_PINCH = 2;

	private MultiTouchObjectCanvas<T> mObjectCanvas;
	private boolean mHandleSingleTouchEvents;
	private PointInfo mCurrPt = new PointInfo();
	private PositionAndScale mCurrXform = new PositionAndScale();
	private T mSelectedObject = null;
	private int mMode = MODE_NOTHING;
	private float mStartDiameter;
	private float mStartScale;
	private float mStartX, mStartY, mStartXOff, mStartYOff;

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas, boolean handleSingleTouchEvents) {
		mObjectCanvas = objectCanvas;
		mHandleSingleTouchEvents = handleSingleTouchEvents;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		mCurrPt.set(event);
		if (!mHandleSingleTouchEvents && mCurrPt.numPoints == 1 && mMode != MODE_PINCH
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (mSelectedObject == null) {
				mSelectedObject = mObjectCanvas.getDraggableObjectAtPoint(mCurrPt);
				if (mSelectedObject != null) {
					mObjectCanvas.selectObject(mSelectedObject, mCurrPt);
				}
			}
			anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mSelectedObject != null) {
				if (mMode == MODE_PINCH && mCurrPt.numPoints >= 2 && mStartDiameter > 0) {
					float scale = mStartScale * mCurrPt.diameter / mStartDiameter;
					mCurrXform.set(mStartXOff, mStartYOff, true, scale, false, scale, scale, false, 0);
				} else if (mMode == MODE_DRAG) {
					mCurrXform.set(mStartXOff + mCurrPt.x - mStartX, mStartYOff + mCurrPt.y - mStartY,
							false, mCurrXform.scale, false, 1, 1, false, 0);
				}
				mObjectCanvas.setPositionAndScale(mSelectedObject, mCurrXform, mCurrPt);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			anchor();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMode = MODE_NOTHING;
			if (mSelectedObject != null) {
				mObjectCanvas.selectObject(null, mCurrPt);
				mSelectedObject = null;
			}
			break;
		}
		return mSelectedObject != null;
	}

	/** 以当前触点为新的起点，避免触点数变化时跳变 */
	private void anchor() {
		if (mSelectedObject == null) {
			mMode = MODE_NOTHING;
			return;
		}
		mObjectCanvas.getPositionAndScale(mSelectedObject, mCurrXform);
		mStartScale = mCurrXform.scale;
		mStartXOff = mCurrXform.xOff;
		mStartYOff = mCurrXform.yOff;
		mStartX = mCurrPt.x;
		mStartY = mCurrPt.y;
		mStartDiameter = mCurrPt.diameter;
		mMode = mCurrPt.numPoints >= 2 ? MODE_PINCH : MODE_DRAG;
	}

	public interface MultiTouchObjectCanvas<T> {
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void selectObject(T obj, PointInfo touchPoint);
	}

	/** 当前触点信息：触点数、中心点和两指间距 */
	public static class PointInfo {
		private int numPoints;
		private float x, y, diameter;

		void set(MotionEvent event) {
			int action = event.getActionMasked();
			int count = event.getPointerCount();
			int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			float sx = 0, sy = 0;
			int n = 0;
			float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
			for (int i = 0; i < count; i++) {
				if (i == skip) {
					continue;
				}
				float px = event.getX(i), py = event.getY(i);
				if (n == 0) {
					x0 = px;
					y0 = py;
				} else if (n == 1) {
					x1 = px;
					y1 = py;
				}
				sx += px;
				sy += py;
				n++;
			}
			numPoints = n;
			x = n > 0 ? sx / n : 0;
			y = n > 0 ? sy / n : 0;
			diameter = n >= 2 ? (float) Math.hypot(x1 - x0, y1 - y0) : 0;
		}





	}

	/** 对象的位置、缩放和角度 */
	public static class PositionAndScale {
		private float xOff, yOff, scale = 1.0f, scaleX = 1.0f, scaleY = 1.0f, angle;
		private boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale,
				boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale == 0.0f ? 1.0f : scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
			this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}



		public float getScale() {
			return !updateScale ? 1.0f : scale;
		}



	}
}
