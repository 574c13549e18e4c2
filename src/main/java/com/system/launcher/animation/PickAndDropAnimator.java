/*
 * Animates a floating bitmap copy of a dragged view when it is picked up and dropped.
 * startPickAnimation snapshots the view and records its size. updatePickOrDropPosition turns a
 * touch point, an offset and the current scale into the drawable's bounds and alpha, then
 * invalidates the DragLayer. onPickOrDroppedView runs a 0-to-1 ValueAnimator whose inner listener
 * moves, scales and fades the copy toward a target rectangle on each frame. Scale, alpha and
 * positions are shared fields that the animator writes and the position update reads, and the drop
 * and cancel flags decide which PickOrDropAnimationListener callbacks run.
 */
package com.system.launcher.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.cs.debug.Debug;
import com.system.launcher.LauncherApplication;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;

/**
 * 为拖动提供Drop动画支持;
 */

public class PickAndDropAnimator {

	public static final int SHORTDURATION = 100;
	public static final int DURATION = 200;
	public static final int LONGDURATION = 325;
	public static final float DEST_ALPHA = 0.5F;	
	public static final int ALPHA = 255;
	public static final float DROP_IN_FOLDER_ICONSCALE = 0.369F;	

	/**
	 * Event codes passed to fireDropAnimatorEvent to choose which AnimatorListener method is
	 * forwarded.
	 */
	public static final int ANIM_START = 1;
	public static final int ANIM_REPEAT = 2;
	public static final int ANIM_CANCEL = 3;
	public static final int ANIM_END = 4;

	/**
	 * Extra scale above 1, computed from the drag scale setting divided by the picked view's
	 * width; the short drop overload animates from 1 plus this value.
	 */
	private float mScaleFactor = 0f;

	private int mDropAnimDuration = DURATION;

	private boolean mAlphaToZero = false;
	private Drawable mPickorDropDrawable;

	private Rect mDestLocation = new Rect();
	private Point mDropPoint = new Point();
	/**
	 * Latest touch point, overwritten by every updatePickOrDropPosition call.
	 */
	private Point mPickOrDropOriPoint = new Point();
	
	private Point mOffsetPoint = new Point();
	private Rect mPickOrDropBounds = new Rect();
	private ValueAnimator mDropAnimator;
	private Interpolator mInterpolator = new LinearInterpolator();
	private float mDropToScale;
	private float mDropFromScale;
	private int mAlpha = 1;
	/**
	 * Current scale minus 1, so 0 means original size; updatePickOrDropPosition multiplies sizes
	 * by mScale + 1.
	 */
	private float mScale;
	private int mCurrentWidth;
	private int mCurrentHeight;
	private ArrayList<Animator.AnimatorListener> mAnimListener;
	private boolean mPickOrDropViewIsAppIcon = false;
	private double mAppIconScale[] = new double[3];
	private PickOrDropAnimationListener mPickOrDropAnimationListener;
	private boolean mIsDrop = false;
	private boolean mIsCancel = false;

	private int mOriginalWidth;
	private int mOriginalHeight;

	private static final String TAG = "PickAndDropAnimator";
	private DragLayer mDragLayer;

	public PickAndDropAnimator() {
	}

	/**
	 * Without a DragLayer, updatePickOrDropPosition does nothing.
	 */
	public PickAndDropAnimator(DragLayer dragLayer) {
		mDragLayer = dragLayer;
	}

	public void startPickAnimation(View pickView) {
		Bitmap b = Utilities.getViewBitmap(pickView);
		mPickorDropDrawable = new BitmapDrawable(LauncherApplication.getApp()
				.getResources(), b);
		mAlpha = ALPHA;
		mOriginalWidth = pickView.getWidth();
		mOriginalHeight = pickView.getHeight();
		
		if (pickView instanceof LaucherIconViewGroup) {
			mPickOrDropViewIsAppIcon = true;
			((LaucherIconViewGroup) pickView).getIconDrawable().getBounds();
			mAppIconScale[0] = 0;
			mAppIconScale[1] = 0;
			mAppIconScale[2] = 0;
		} else {
			mPickOrDropViewIsAppIcon = false;
		}
		
		mScaleFactor = LauncherSettings.DRAG_SCALE / mOriginalWidth;
		// Resets duration and fade mode so values set for an earlier drop do not carry into this
		// gesture.
		mDropAnimDuration = DURATION;
		mAlphaToZero = false;
	}

	public void onPickOrDroppedView(View dropView, Rect destLocation,
			boolean animate, float pivotValue) {
		// Starts from the enlarged pick scale computed in startPickAnimation, so that method must
		// run first; the last argument is used as the target scale.
		onPickOrDroppedView(dropView, destLocation, animate,
				mScaleFactor + 1.0F, pivotValue);
	}

	public void onPickOrDroppedView(View droppedView, Rect destLocation,
			boolean animate, float fromScale, float toScale) {
		if (animate) {
			mDestLocation.set(destLocation);
			// Snapshots the start point, because each frame's updatePickOrDropPosition overwrites
			// mPickOrDropOriPoint and interpolating from it would compound.
			mDropPoint.set(mPickOrDropOriPoint.x, mPickOrDropOriPoint.y);
			mDropFromScale = fromScale;
			mDropToScale = toScale;
			mDropAnimator = ValueAnimator.ofFloat(0, 1);
			mDropAnimator.setInterpolator(mInterpolator);
			DropAnimatorListener dropAnimatorListener = new DropAnimatorListener(droppedView);
			mDropAnimator.setDuration(mDropAnimDuration);
			mDropAnimator.addUpdateListener(dropAnimatorListener);
			mDropAnimator.addListener(dropAnimatorListener);
			mDropAnimator.start();
		} else {
			// Without animation the real view is shown at once and the floating copy is dropped.
			if (null != droppedView) {
				droppedView.setVisibility(View.VISIBLE);
			}
			mPickorDropDrawable = null;
		}
	}

	public void updatePickOrDropPosition(float x, float y) {
		if (null != mDragLayer) {

			mPickOrDropOriPoint.set((int) x, (int) y);
			int scrollX = mDragLayer.getScrollX();
			 
			// Example: width 100 and mScale 0.2 give 120, and the origin below shifts left by (120
			// - 100) / 2 = 10, so the copy grows about its centre.
			mCurrentWidth = (int) (mOriginalWidth * (mScale + 1));
			mCurrentHeight = (int) (mOriginalHeight * (mScale + 1));		

			// Only X adds the DragLayer scroll offset.
			int dropViewOriginX = mPickOrDropOriPoint.x + scrollX - mOffsetPoint.x - ((mCurrentWidth - mOriginalWidth) / 2);
			int dropViewOriginY = mPickOrDropOriPoint.y - mOffsetPoint.y - ((mCurrentHeight - mOriginalHeight) / 2); 

			mPickOrDropBounds.set(dropViewOriginX, dropViewOriginY,
					dropViewOriginX + mCurrentWidth, dropViewOriginY + mCurrentHeight);
			if (null != mPickorDropDrawable) {
				mPickorDropDrawable.setBounds(mPickOrDropBounds);
				mPickorDropDrawable.setAlpha(mAlpha);
			}

			mDragLayer.invalidate();
		}
	}

	private class DropAnimatorListener extends AnimatorListenerAdapter
			implements ValueAnimator.AnimatorUpdateListener {
		private View mDroppedView;

		DropAnimatorListener(View view) {
			mDroppedView = view;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animator) {
			final float percent = (Float) animator.getAnimatedValue();
			// Linear blend of the from and to scales, stored minus 1 to match mScale.
			mScale = (mDropFromScale + (mDropToScale - mDropFromScale) * percent)-1;

			int alpha;
			// Both modes start at DEST_ALPHA, about 127 of 255; fade-out ends at 0, otherwise the
			// copy ends fully opaque at 255.
			if (mAlphaToZero) {
				alpha = (int) ((1 - percent) * DEST_ALPHA * ALPHA);
			} else {
				alpha = (int) (((DEST_ALPHA + percent * (1 - DEST_ALPHA)) * ALPHA));
			}
			// Out-of-range values fall back to full opacity rather than clamping to the nearer
			// bound.
			mAlpha = (alpha < 0 || alpha > ALPHA) ? ALPHA : alpha;

			// Distance that brings the point minus the offset onto the target corner. Example:
			// start x 300, offset 40 and target left 100 give -160, so at percent 0.5 dropX is 220
			// and at 1 it is 140, putting the copy's unscaled left edge at 100.
			int pickDropX = mDestLocation.left
					- (mDropPoint.x - mOffsetPoint.x);	
			
			int pickDropY = mDestLocation.top
					- (mDropPoint.y - mOffsetPoint.y);				
			
			int dropX = mDropPoint.x + (int) (pickDropX * percent);
			int dropY = mDropPoint.y + (int) (pickDropY * percent);

			updatePickOrDropPosition(dropX, dropY);
		}

		@Override
		public void onAnimationStart(Animator animation) {
			// Hides the real view while the floating copy stands in for it.
			if (null != mDroppedView) {
				mDroppedView.setVisibility(View.INVISIBLE);
			}			
			if (mPickOrDropAnimationListener != null) {
				// Both callbacks run if both flags are set; with neither flag set, nothing is
				// reported here.
				if (mIsDrop) {
					mPickOrDropAnimationListener
							.onDropAnimationStart(mDroppedView);
				}
				if (mIsCancel) {
					mPickOrDropAnimationListener
							.onCancelAnimationStart(mDroppedView);
				}
			} else {
				Log.e(TAG, "please set PickOrDropAnimationListener");
			}
			fireDropAnimatorEvent(ANIM_START, animation);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			fireDropAnimatorEvent(ANIM_CANCEL, animation);
			Debug.debug(TAG, "---onAnimationCancel---");
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			fireDropAnimatorEvent(ANIM_REPEAT, animation);
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (null != mDroppedView) {
				mDroppedView.setVisibility(View.VISIBLE);
			}
			// Cleared so getPickorDropDrawable returns null once the animation ends.
			mPickorDropDrawable = null;
			fireDropAnimatorEvent(ANIM_END, animation);
			if (mPickOrDropAnimationListener != null) {
				// A run with neither flag set is treated as the pick animation finishing.
				if (!mIsDrop && !mIsCancel) {
					mPickOrDropAnimationListener
							.onPickAnimationEnd(mDroppedView);
				}
			} else {
				Log.e(TAG, "please set PickOrDropAnimationListener");
			}
		}
	}

	public void addDropAnimatorListener(Animator.AnimatorListener l) {
		// Created lazily; duplicate listeners are kept and each copy receives the event.
		if (mAnimListener == null) {
			mAnimListener = new ArrayList<Animator.AnimatorListener>();
		}
		mAnimListener.add(l);
	}

	public void removeDropAnimatorListener(Animator.AnimatorListener l) {
		if (mAnimListener != null) {
			mAnimListener.remove(l);
		}
	}

	private void fireDropAnimatorEvent(int eventCode, Animator animation) {
		if (mAnimListener != null) {
			// Null entries are skipped and unknown codes are ignored.
			for (Animator.AnimatorListener animatorListener : mAnimListener) {
				if (null != animatorListener) {
					switch (eventCode) {
					case ANIM_CANCEL:
						animatorListener.onAnimationCancel(animation);
						break;

					case ANIM_END:
						animatorListener.onAnimationEnd(animation);
						break;

					case ANIM_REPEAT:
						animatorListener.onAnimationRepeat(animation);
						break;

					case ANIM_START:
						animatorListener.onAnimationStart(animation);
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Applies to the next onPickOrDroppedView call, not to a running animator, and is reset by
	 * startPickAnimation.
	 */
	public void setDropAnimDuration(int dropAnimDuration) {
		mDropAnimDuration = dropAnimDuration;
	}

	public void setIsAlphaToZero(boolean isAlphaToZero) {
		mAlphaToZero = isAlphaToZero;
	}

	public Drawable getPickorDropDrawable() {
		return mPickorDropDrawable;
	}

	public boolean isPickOrDropViewIsAppIcon() {
		return mPickOrDropViewIsAppIcon;
	}

	/**
	 * Fractions are truncated toward zero.
	 */
	public void setOffsetPoint(float x, float y) {
		mOffsetPoint.set((int) x, (int) y);
	}

	public Rect getAppIconDrawBounds(Rect originalBounds) {
		// Offsets and side length are fractions of the given bounds taken from mAppIconScale.
		int originX = (int) Math.round(originalBounds.left
				+ originalBounds.width() * mAppIconScale[1]);
		int originY = (int) Math.round(originalBounds.top
				+ originalBounds.height() * mAppIconScale[0]);
		Rect appIconDrawBounds = new Rect(originX, originY,
				(int) (originalBounds.width() * mAppIconScale[2]) + originX,
				(int) (originalBounds.width() * mAppIconScale[2]) + originY);
		return appIconDrawBounds;
	}

	public void clearPickorDropDrawable() {
		if (null != mPickorDropDrawable) {
			mPickorDropDrawable = null;
		}
	}

	public void setPickOrDropAnimationListener(
			PickOrDropAnimationListener pickOrDropAnimationListener) {
		mPickOrDropAnimationListener = pickOrDropAnimationListener;
	}

	public boolean isDrop() {
		return mIsDrop;
	}

	public void setDrop(boolean isDrop) {
		mIsDrop = isDrop;
	}

	public boolean isCancel() {
		return mIsCancel;
	}

	public void setCancel(boolean isCancel) {
		this.mIsCancel = isCancel;
	}

}
