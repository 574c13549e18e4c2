/*
 * Builds and animates the floating drag image shown on the drag layer during a launcher drag.
 * startDragAnimation snapshots the dragged view into a bitmap drawable and starts the
 * grow-and-fade ring animation. Every animation frame and touch move goes through
 * updateDragPosition, which turns the touch point, the touch offset and the current extra scale
 * mScale into the drawable's bounds and invalidates the layer. A successful drop runs a third
 * animator that glides the image to its destination and forwards its lifecycle to the registered
 * drop listeners. onMoveTargetView separately slides a snapshot of another view, and walker grab
 * callbacks pin the image's vertical position. mScale, mAlpha and mDragPoint are shared by all of
 * these paths.
 */
package com.system.launcher.draganddrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.system.launcher.LauncherApplication;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Utilities;
import com.system.launcher.walker.WalkerGrabbedListener;
import com.system.launcher.walker.WalkerView;

import java.util.ArrayList;

/**
 * 拖拽操作时的动画
 * 
 */
public class DragAndDropAnimator implements WalkerGrabbedListener {

    /**
     * Full opacity; alpha values computed by the listeners fall back to this when they leave
     * 0..255.
     */
    public static final int ALPHA = 255;
    public static final float DEST_ALPHA = 0.5f;// 拖动图标的透明度
    public static final int DURATION = 180;// 拖动图标放大/返回时间
    public static final int SHORTDURATION = 100;
    public static final int LONGDURATION = 325;
    public static final float DROP_IN_FOLDER_ICONSCALE = 0.369f; // 移入文件夹时的图标缩放比例
    /**
     * Event codes passed to fireDropAnimatorEvent to pick which listener callback to forward.
     */
    public static final int ANIM_START = 1;
    public static final int ANIM_REPEAT = 2;
    public static final int ANIM_CANCEL = 3;
    public static final int ANIM_END = 4;
    private Interpolator mInterpolator;
    
    /**
     * Alpha applied to the drag drawable; the target drawable in updateTargetPosition reuses the
     * same value.
     */
    private int mAlpha;// 透明度
    /**
     * Extra scale above 1, so the current size is original * (mScale + 1); 0 means original size.
     */
    private float mScale;// 缩放比例
    /**
     * Extra scale reached at the end of the ring-in animation; the ring listener multiplies it by
     * the animated 0..1 value.
     */
    private float mScaleFactor;// 拖拽时放大系数
    private DragLayer mDragLayer;// 拖拽操作父容器
    private ValueAnimator mRingInAnimator;// 拖动图标放大动画
    private ValueAnimator mRingOutAnimator;
    private RingAnimatorListener mDragAnimListener;// 监听拖动图标放大/返回动画效果
    private ValueAnimator mDropAnimator;// 拖动图标拖拽结束动画
    private ArrayList<Animator.AnimatorListener> mAnimListener;// 监听拖动图标拖拽结束动画
    private ValueAnimator mDropTargetAnimator;// 目标图标移动动画
    private int mCurrentWidth;
    private int mCurrentHeight;
    private int mDropAnimDuration;
	/**
	 * Total scales (not extra) interpolated by the drop animation for the dragged image.
	 */
	private float mDropToScale;
	private float mDropFromScale;
	/**
	 * Total scales interpolated by the target-move animation; the target size is original * scale
	 * with no +1.
	 */
	private float mTargetToScale;
	private float mTargetFromScale;

    /**
     * Touch point frozen when a drop starts; the drop animation interpolates from here.
     */
    private Point mDropPoint = new Point();// 落点
    private Rect mDestLocation = new Rect();// 目标落点
    private boolean mRingIn;
    private boolean mAcceptDrop;
    private boolean mShouldShowArea = false;
    private Rect mDropArea = new Rect();

    private Drawable mCellEnableBg;// BITMAP
    private Drawable mCellDisableBg;// BITMAP

    private Drawable mDragDrawable;// 拖动图标
    private Rect mDragBounds = new Rect();// 拖拽图标边界

    private Drawable mTargetDrawable;// 拖动目标图标
    private Rect mTargetBounds = new Rect();// 拖拽目标图标边界
    
    private Rect mTmpBounds = new Rect();

    private Point mDragPoint = new Point();// 拖拽操作时触屏的坐标
    /**
     * Touch position inside the dragged view, subtracted so the view keeps its place under the
     * finger.
     */
    private Point mOffsetPoint = new Point();
    
    // 记录原始图标宽度和高度
    private int mOriginalWidth ;
    private int mOriginalHeight;
    
    private int mTargetOriginalWidth ;
    private int mTargetOriginalHeight;
    // 动画完成透明度是否变化，true-从0.5减到0，false-从0.5加到1
    private boolean mAlphaToZero = false;
    /**
     * True until the first ring animation ends; afterwards the alpha stays at its last value while
     * the image keeps scaling.
     */
    private boolean mChangeAlpha;
    /**
     * While true, updateDragPosition centres the image vertically on mGarbbedY and clamps x to the
     * layer width.
     */
    private boolean mHasGarbbedByWalker = false;
    /**
     * Walker grab point, already converted to drag layer coordinates by setGarbbed.
     */
    private int mGarbbedY;
    
    /**
     * 长按开始拖拽时的view是否是AppIcon
     */
    private boolean mDragViewIsAppIcon = false;
    /**
     * 提供从拖拽的控件Bound到文件夹内的AppIcon的Bound转换.
     * 因为从文件夹内可能拖拽出Bitmap或者AppIcon，如果拖拽文件夹内的AppIcon,需要进行Bound的转换.
     * mAppIconScale[0] : mAppIconScale[0]*原控件高度 应加到原控件top上
     * mAppIconScale[1] : mAppIconScale[1]*原控件宽度 应加到原控件left上
     * mAppIconScale[2] : mAppIconScale[2]*原控件宽度 (原控件宽度和高度相同) = mAppIconScale[2]*原控件高度
     * 具体可参考 @getAppIconDrawBounds
     */
    private double [] mAppIconScale = new double[3];
    
    /**
     * This initial animator is never started; animator() replaces it when the ring-in actually
     * begins.
     */
    public DragAndDropAnimator(DragLayer dragLayer) {
        mInterpolator = new AccelerateDecelerateInterpolator();
        mDragLayer = dragLayer;
        mRingInAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        mDragAnimListener = new RingAnimatorListener();

        dragLayer.getResources();
    }

    /**
     * 拖拽开始启动动画
     * 
     * @param view
     */
    public void startDragAnimation(View view) {
    	// The snapshot is taken once per drag; later changes to the view do not reach the drag
    	// image.
    	Bitmap b = Utilities.getViewBitmap(view);
        mDragDrawable = new BitmapDrawable(LauncherApplication.getApp().getResources(), b);
        mAlpha = ALPHA;
        mChangeAlpha = true;
        mOriginalWidth = view.getWidth();
        mOriginalHeight = view.getHeight();
        
        if (view instanceof LaucherIconViewGroup) {
        	mDragViewIsAppIcon = true;
        	((LaucherIconViewGroup) view).getIconDrawable().getBounds();
        	mAppIconScale[0] = 0;
        	mAppIconScale[1] = 0;
        	mAppIconScale[2] = 0;
        }else{
        	mDragViewIsAppIcon = false;
        }
        
        // Worked example: for a 100 px wide view, the drawn width at full ring-in is 100 *
        // (DRAG_SCALE / 100 + 1), i.e. the original width plus DRAG_SCALE.
        mScaleFactor = LauncherSettings.DRAG_SCALE / mOriginalWidth;
        // Duration and alpha direction are reset on every drag start, so setDropAnimDuration and
        // setIsAlphaToZero only take effect when called after this and before onDroppedView.
        mDropAnimDuration = DURATION;
        mAlphaToZero = false;
        // animator(true) does nothing if mRingIn is still true, so endDrag must be called between
        // drags for the ring-in to run again.
        animator(true);
    }

    /**
     * 添加拖拽动画监听
     * 
     * @param listener
     */
    public void addDropAnimatorListener(Animator.AnimatorListener listener) {
        // The list is created lazily; a listener added twice is called twice per event, and remove
        // drops one occurrence.
        if (mAnimListener == null) {
            mAnimListener = new ArrayList<Animator.AnimatorListener>();
        }
        mAnimListener.add(listener);
    }

    public void removeDropAnimatorListener(Animator.AnimatorListener listener) {
        if (mAnimListener != null) {
            mAnimListener.remove(listener);
        }
    }

    /**
     * 设置拖动时触点在view上的偏移
     * 
     * @param offsetx
     * @param offsety
     */
    public void setDragOffset(float offsetx, float offsety) {
        // Fractions are truncated toward zero.
        mOffsetPoint.set((int) offsetx, (int) offsety);
    }

    /**
     * 设置目标区域大小
     * 
     * @param dropArea
     */
    public void setDropArea(Rect dropArea) {
        // The rect is copied, so later changes by the caller have no effect; null keeps the
        // previous area.
        if (dropArea != null) {
            mDropArea.set(dropArea);
        }
    }

    // 当前拖拽位置是否可以放下
    public void onDropParam(boolean acceptDrop, boolean shouldShowArea) {
        mAcceptDrop = acceptDrop;
        mShouldShowArea = shouldShowArea;
    }

    /**
     * 开始动画 ring --- true 放大
     * 
     * @param ring false 缩小
     */
    public void animator(boolean ring) {
        // Only a change of direction starts or reverses an animator; repeated calls with the same
        // value are ignored.
        if (mRingIn != ring) {
            mRingIn = ring;
            if (mRingIn) {
                // Reversing the running opposite animator continues from the current scale instead
                // of jumping back to 0 or 1; both directions share the one RingAnimatorListener.
                if (mRingOutAnimator != null && mRingOutAnimator.isRunning()) {
                    // 如果RingOutAnimator正在执行。说明此时突然改变方向了。反转该动画作为In动画
                    mRingInAnimator = mRingOutAnimator;
                    mRingInAnimator.reverse();
                } else {
                    mRingInAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                    mRingInAnimator.addUpdateListener(mDragAnimListener);
                    mRingInAnimator.addListener(mDragAnimListener);
                    mRingInAnimator.setInterpolator(mInterpolator);
                    mRingInAnimator.setDuration(SHORTDURATION);
                    mRingInAnimator.start();
                }
                // Only the animator for the current direction is kept, so the next direction
                // change knows which one may still be running.
                mRingOutAnimator = null;
            } else {
                if (mRingInAnimator != null && mRingInAnimator.isRunning()) {
                    // 如果mRingInAnimator正在执行。说明此时突然改变方向了。反转该动画作为Out动画
                    mRingOutAnimator = mRingInAnimator;
                    mRingOutAnimator.reverse();
                } else {
                    mRingOutAnimator = ValueAnimator.ofFloat(1.0f, 0f);
                    mRingOutAnimator.addUpdateListener(mDragAnimListener);
                    mRingOutAnimator.addListener(mDragAnimListener);
                    mRingOutAnimator.setInterpolator(mInterpolator);
                    mRingOutAnimator.setDuration(SHORTDURATION);
                    mRingOutAnimator.start();
                }
                mRingInAnimator = null;
            }
        }
    }

    /**
     * 拖拽结束
     * 
     * @param droppedView 释放的View
     * @param location 释放的位置
     * @param success 是否成功
     */
    public void onDroppedView(View droppedView, Rect location, boolean success, float scale) {
    	// The start scale is the full ring-in size (mScaleFactor + 1), as a total rather than
    	// extra scale.
    	onDroppedView(droppedView, location, success, mScaleFactor+1f, scale);
    }
    
    public void onDroppedView(View droppedView, Rect location, boolean success, float fromScale, float scale) {
        // On failure there is no animation: the original view is shown again and the drag image is
        // dropped at once.
        if (success) {
            mDestLocation.set(location);
            mDropPoint.set(mDragPoint.x, mDragPoint.y);
            mDropFromScale = fromScale;
            mDropToScale = scale;
            // A new listener is created per drop so that each drop restores its own view.
            mDropAnimator = ValueAnimator.ofFloat(0f, 1f);
            mDropAnimator.setInterpolator(mInterpolator);
            DropAnimatorListener dropListener = new DropAnimatorListener(droppedView);
            mDropAnimator.setDuration(mDropAnimDuration);
            mDropAnimator.addUpdateListener(dropListener);
            mDropAnimator.addListener(dropListener);
            mDropAnimator.start();
        } else {
            if (droppedView != null) {
                droppedView.setVisibility(View.VISIBLE);
            }
            mDragDrawable = null;
        }
    }
    
    public void onMoveTargetView(View targetView, Rect location, float scale) {
    	onMoveTargetView(targetView, location, 1f, scale);
    }
    
	/**
	 * The location's left and top become the destination; its width and height are not used.
	 */
	public void onMoveTargetView(View targetView, Rect location, float fromScale, float toScale) {
		mDropTargetAnimator = ValueAnimator.ofFloat(0f, 1f);
		mDropTargetAnimator.setInterpolator(mInterpolator);
		mTargetFromScale = fromScale;
		mTargetToScale = toScale;
		MoveTargetAnimatorListener dropListener = new MoveTargetAnimatorListener(targetView, location.left, location.top);
		mDropTargetAnimator.setDuration(LONGDURATION);
		mDropTargetAnimator.addUpdateListener(dropListener);
		mDropTargetAnimator.addListener(dropListener);
		mDropTargetAnimator.start();
	}

    /**
     * 更新拖动图标位置
     * 
     * @param x
     * @param y
     */
    public void updateDragPosition(float x, float y) {
        // Worked example: original width 100 and mScale 0.2 give a current width of 120, and x
        // shifts left by (120 - 100) / 2 = 10 so the image grows around its centre; only x adds
        // the layer's scrollX.
        if (mDragLayer != null) {
            mDragPoint.set((int) x, (int) y);
            int sw = mDragLayer.getScrollX();
            mCurrentWidth = (int) (mOriginalWidth * (mScale + 1));
            mCurrentHeight = (int) (mOriginalHeight * (mScale + 1));

            // 对于拖拽进文件夹后，当前item置于同一个center-x坐标上,以便快速更新,而y坐标加入缩放中心点的偏移
            int dragX = mDragPoint.x + sw - mOffsetPoint.x - (mCurrentWidth - mOriginalWidth) / 2;
            int dragY;
            // Grabbed case: the left edge is kept between 0 and layerWidth - currentWidth, and the
            // image is centred vertically on the grab point.
            if (mHasGarbbedByWalker) {
                if (dragX < 0) {
                    dragX = 0;
                } else if (dragX > mDragLayer.getWidth() - mCurrentWidth) {
                    dragX = mDragLayer.getWidth() - mCurrentWidth;
                }
				dragY = mGarbbedY - (int) (mCurrentHeight * 0.5f);
				mDragBounds.set(dragX, dragY, dragX + mCurrentWidth, dragY
						+ mCurrentHeight);
			} else {
				// Normal case: the same centring offset applied to y, with no scroll correction.
				dragY = mDragPoint.y - mOffsetPoint.y
						- (mCurrentHeight - mOriginalHeight) / 2;
				mDragBounds.set(dragX, dragY, dragX + mCurrentWidth, dragY
						+ mCurrentHeight);
			}
            // The bounds are still updated when no drawable is present, so the layer is
            // invalidated either way.
            if (mDragDrawable != null) {
                mDragDrawable.setBounds(mDragBounds);
                mDragDrawable.setAlpha(mAlpha);
            }
            mDragLayer.invalidate();
        }
    }

	/**
	 * Walker grab state; only the top of the scratch rect is set and read back, converted from the
	 * grabbed view's coordinates into the drag layer's.
	 */
	public void setGarbbed(View garbbedTarget, boolean hasGarbbed, int garbbedY) {
		mHasGarbbedByWalker = hasGarbbed;
		if (mHasGarbbedByWalker && garbbedTarget != null) {
			final Rect r = mTmpBounds;
			r.top = garbbedY;
			mDragLayer.offsetDescendantRectToMyCoords(garbbedTarget, r);
			mGarbbedY = r.top;
		}
	}
    
    /**
     * 移动动画每次更新调用此方法
     * 
     * @param touchX 移动到x轴的位置
     * @param touchY 移动到y轴的位置
     * @param percent 当前动画进度
     */
    public void updateTargetPosition(float touchX, float touchY, float percent) {
        if (mDragLayer != null) {
            int sw = mDragLayer.getScrollX();
            // percent is the raw 0..1 animator value; for example, fromScale 1 and toScale 0.5 at
            // 0.5 give 0.75.
            float scale = mTargetFromScale + (mTargetToScale - mTargetFromScale) * percent;
            int w = (int) (mTargetOriginalWidth * scale);
            int h = (int) (mTargetOriginalHeight * scale);
            // touchX and touchY give the top-left corner, not a centre; there is no offset or
            // centring here.
            int dragX = (int) touchX + sw;
            int dragY = (int) touchY;
            mTargetBounds.set(dragX, dragY, dragX + w, dragY + h);
            if (mTargetDrawable != null) {
                mTargetDrawable.setBounds(mTargetBounds);
                mTargetDrawable.setAlpha(mAlpha);
            }
            mDragLayer.invalidate();
        }
    }

    // 获取拖动图标
    public Drawable getDragDrawable() {
        return mDragDrawable;
    }

    // 获取目标图标
    public Drawable getTargetDrawable() {
        return mTargetDrawable;
    }

    /**
     * 获取目标区域的背景图
     * 
     * @return
     */
    public Drawable getDropAreaBGDrawable() {
        // Returns null unless the area should be shown; otherwise the enable or disable background
        // is resized to the current drop area on every call.
        Drawable bgDrawable = null;
        if (mShouldShowArea) {
            if (mAcceptDrop) {
                mCellEnableBg.setBounds(mDropArea);
                bgDrawable = mCellEnableBg;
            } else {
                mCellDisableBg.setBounds(mDropArea);
                bgDrawable = mCellDisableBg;
            }
        }
        return bgDrawable;
    }

    /**
     * Resets the direction flag so the next startDragAnimation's animator(true) starts a fresh
     * ring-in; running animators are only dereferenced, not cancelled.
     */
    public void endDrag() {
        mRingIn = false;
        mRingInAnimator = null;
        mRingOutAnimator = null;
    }

    public void clearDragBitmap() {
        if (mDragDrawable != null) {
            mDragDrawable = null;
        }
    }

    /**
     * Drives the grow and shrink of the drag image; one instance is shared by every ring animator.
     */
    private class RingAnimatorListener extends AnimatorListenerAdapter implements
            ValueAnimator.AnimatorUpdateListener {

        RingAnimatorListener() {
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation != null && mDragPoint != null) {
                float scale = (Float) animation.getAnimatedValue();
                // The animated value runs 0..1 in and 1..0 out, so mScale moves between 0 and
                // mScaleFactor.
                mScale = mScaleFactor * scale;
                if (mChangeAlpha) {
                    // Worked example: scale 0 gives 255 and scale 1 gives 255 * 0.5 = 127 after
                    // truncation.
                    int alpha = (int) (ALPHA * (1.0f - DEST_ALPHA * scale));
                    if (alpha >= 0 && alpha <= 255) {
                        mAlpha = alpha;
                    } else {
                        mAlpha = ALPHA;
                    }
                }
                updateDragPosition(mDragPoint.x, mDragPoint.y);
            }
        }

        public void onAnimationEnd(Animator animation) {
            // It also fires when a reversed animator finishes, so the alpha freezes at whatever
            // value the last ring frame set.
            mChangeAlpha = false;// 放大缩小结束后，透明度保存最后的动画值，不再变化。
        }
    }

    private class DropAnimatorListener extends AnimatorListenerAdapter implements
            ValueAnimator.AnimatorUpdateListener {
        private View mDroppedView;

        DropAnimatorListener(View view) {
            mDroppedView = view;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            float scale = (Float) animation.getAnimatedValue();
			// Converts the interpolated total scale back to the extra scale updateDragPosition
			// expects: from 1.2 to 1.0 at 0.5 gives 1.1 - 1 = 0.1.
			mScale = mDropFromScale + (mDropToScale - mDropFromScale) * scale - 1;
            int alpha = 0;
            // Fading to zero runs 127 to 0; otherwise 127 to 255, so the image becomes opaque as
            // it lands.
            if (mAlphaToZero) {
                alpha = (int) (ALPHA * DEST_ALPHA * (1.0f - scale));
            } else {
                alpha = (int) (ALPHA * (DEST_ALPHA + DEST_ALPHA * scale));
            }
            if (alpha >= 0 && alpha <= 255) {
                mAlpha = alpha;
            } else {
                mAlpha = ALPHA;
            }
            // Worked example: drop at (300, 400), offset (20, 30), destination left 100 gives dx =
            // 100 - 280 = -180; at t = 1, tx = 120 and updateDragPosition subtracts the offset,
            // putting the left edge at 100 before scroll and centring.
            int dx = mDestLocation.left - (mDropPoint.x - mOffsetPoint.x);
            int dy = mDestLocation.top - (mDropPoint.y - mOffsetPoint.y);
            int tx = mDropPoint.x + (int) (dx * scale);
            int ty = mDropPoint.y + (int) (dy * scale);
            updateDragPosition(tx, ty);
        }

        public void onAnimationStart(Animator animation) {
            if (mDroppedView != null) {
                mDroppedView.setVisibility(View.INVISIBLE);
            }
            fireDropAnimatorEvent(ANIM_START, animation);
        }

        /**
         * The Android animator calls onAnimationEnd after a cancel, so listeners see ANIM_CANCEL
         * followed by ANIM_END.
         */
        public void onAnimationCancel(Animator animation) {
            fireDropAnimatorEvent(ANIM_CANCEL, animation);
        }

        public void onAnimationRepeat(Animator animation) {
            fireDropAnimatorEvent(ANIM_REPEAT, animation);
        }

        /**
         * The real view is shown again only when the drawn copy is removed, so both are never
         * visible at once.
         */
        public void onAnimationEnd(Animator animation) {
            if (mDroppedView != null) {
                mDroppedView.setVisibility(View.VISIBLE);
            }
            mDragDrawable = null;
            fireDropAnimatorEvent(ANIM_END, animation);
        }
    }
    
	private class MoveTargetAnimatorListener extends AnimatorListenerAdapter implements
	        ValueAnimator.AnimatorUpdateListener {
    	float destX;
    	float destY;
    	float detaX;
    	float detaY;
    	View mTargetView;
        
		/**
		 * detaX and detaY are the distance from the view's current on-screen position to the
		 * destination.
		 */
		MoveTargetAnimatorListener(View view, float x, float y) {
            mTargetView = view;
            destX = x;
            destY = y;
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            detaX = x - pos[0];
            detaY = y - pos[1];
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            float scale = (Float) animation.getAnimatedValue();
            // At t = 0 this yields the view's on-screen position and at t = 1 the destination; for
            // example, a view at x 50 moving to 200 is at 125 halfway.
            float curX = detaX*(scale-1) + destX;
            float curY = detaY*(scale-1) + destY;
            updateTargetPosition(curX, curY, scale);
        }

        /**
         * The size and snapshot are captured when the animation starts, not when it is scheduled,
         * and the real view is hidden while its copy moves.
         */
        public void onAnimationStart(Animator animation) {
            if (mTargetView != null) {
            	mTargetOriginalWidth = mTargetView.getWidth();
            	mTargetOriginalHeight = mTargetView.getHeight();
            	Bitmap b = Utilities.getViewBitmap(mTargetView);
                mTargetDrawable = new BitmapDrawable(b);
                mTargetView.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Only the snapshot is released here; the target view's visibility is left as set at
         * start.
         */
        public void onAnimationEnd(Animator animation) {
            mTargetDrawable = null;
        }
    }

    /**
     * 分发动画消息
     * 
     * @param event
     * @param animation
     */
    private void fireDropAnimatorEvent(int event, Animator animation) {
        // Forwards to listeners in insertion order, skipping nulls; a listener must not add or
        // remove listeners from inside a callback, because the for-each over the ArrayList would
        // then throw ConcurrentModificationException.
        if (mAnimListener != null) {
            for (Animator.AnimatorListener listener : mAnimListener) {
                if (listener != null) {
                    switch (event) {
                        case ANIM_START:
                            listener.onAnimationStart(animation);
                            break;
                        case ANIM_REPEAT:
                            listener.onAnimationRepeat(animation);
                            break;
                        case ANIM_CANCEL:
                            listener.onAnimationCancel(animation);
                            break;
                        case ANIM_END:
                            listener.onAnimationEnd(animation);
                            break;
                    }
                }
            }
        }
    }

    /**
     * The walker's y is relative to the walker view; setGarbbed converts it into drag layer
     * coordinates.
     */
    @Override
    public void onGrabbed(WalkerView walkerView, int y) {
        setGarbbed(walkerView, true, y);
    }

    /**
     * Clears only the flag; the stale mGarbbedY is ignored while the flag is false.
     */
    @Override
    public void onRelease() {
        setGarbbed(null, false, 0);
    }

	public boolean getDragViewIsAppIcon() {
		return mDragViewIsAppIcon;
	}

	/**
	 * 如果是从文件夹内拖拽出的，需要进行原Bound的转换。
	 * 也可能是Bitmap。如果是原Bitmap则不需要转换，直接使用原Bounds.
	 * @param dragBounds
	 * @return
	 */
	public Rect getAppIconDrawBounds(Rect dragBounds) {
		// Worked example: bounds (100, 200, 180, 280) with scales {0.1, 0.2, 0.5} give left 116,
		// top 208 and a 40 px square, whose height is also derived from the width.
		int left = (int) Math.round(dragBounds.left + dragBounds.width() * mAppIconScale[1]);
		int top = (int) Math.round(dragBounds.top + dragBounds.height() * mAppIconScale[0]);
		Rect appIconBounds = new Rect(left, 
				top, 
				(int)(dragBounds.width() * mAppIconScale[2]) + left, 
				(int)(dragBounds.width() * mAppIconScale[2]) + top);
		return appIconBounds;
	}
	
	//设置Drop动画的Duration
	public void setDropAnimDuration(int time) {
		// Used only by the next onDroppedView, and reset by startDragAnimation.
		mDropAnimDuration = time;
	}
	
	/**
	 * Selects the drop fade: true runs 127 to 0, false runs 127 to 255; reset by
	 * startDragAnimation.
	 */
	public void setIsAlphaToZero(boolean toZero) {
		mAlphaToZero = toZero;
	}
}
