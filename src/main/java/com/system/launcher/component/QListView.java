/*
 * Extends ListView to spot horizontal swipes on a row. On down it records the touch point and the
 * row index relative to the first visible row. A move past the touch slop sideways, while staying
 * under it vertically, switches to a scrolling state that consumes the event. On up, the
 * horizontal velocity is measured and passed to onAutoScroll. mAnimRunning gates all handling:
 * while it is true, events are swallowed. It is set on the up path and when mTransAnim starts, and
 * cleared by onAutoScroll and when mTransAnim ends.
 */
package com.system.launcher.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.dalnovex.launcher.R;
import com.system.launcher.util.Utilities;

public class QListView extends ListView implements Animation.AnimationListener {

    private VelocityTracker mVelocityTracker;

    private int mTouchSlop;

    private int mDownPosX = 0;
    private int mDownPosY = 0;
    private int mTouchedPos = 0;
    private int mTouchState;

    /**
     * Two distinct state codes. mTouchState starts at 0, which matches neither until the first
     * down.
     */
    private int TOUCH_SCROLLING = 0x0111;
    private int TOUCH_CLICK = 0x0112;

    private Drawable mTransparentDrawable;
    /**
     * The selector captured at construction, put back on every down event.
     */
    private Drawable mDefauleSelectorDrawable;

    public QListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMembers();
    }

    private void initMembers() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mDefauleSelectorDrawable = getSelector();
        mTransparentDrawable = new QTransparentDrawable();
        // The field initializers near the end of the class run before this constructor body, so
        // these assignments replace their defaults instead of being overwritten.
        mScreenWidth = Utilities.getScreenWidth();
        mTransAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.list_item_up);
        mTransAnim.setAnimationListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        int action = ev.getAction();
        int xPos = (int) ev.getX();
        int yPos = (int) ev.getY();
        // Every event goes to the tracker, even while an animation is running.
        acquireVelocityTrackerAndAddMovement(ev);
        if (!mAnimRunning) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mDownPosX = xPos;
                    mDownPosY = yPos;
                    // pointToPosition gives -1 off any row, so the index is negative and scrolling
                    // never starts. With the first visible row at 10 and a touch on row 12, the
                    // index is 2.
                    mTouchedPos = pointToPosition(xPos, yPos) - getFirstVisiblePosition();
                    mTouchState = TOUCH_CLICK;
                    if (mDefauleSelectorDrawable != null)
                        setSelector(mDefauleSelectorDrawable);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int deltaX = xPos - mDownPosX;
                    int deltaY = yPos - mDownPosY;
                    // With a slop of 16, dx 20 and dy 5 enter scrolling, but dx 20 and dy 16 do
                    // not.
                    if (Math.abs(deltaX) >= mTouchSlop
                            && Math.abs(deltaY) < mTouchSlop) {
                        if (mTouchedPos >= 0) {
                            mTouchState = TOUCH_SCROLLING;
                        }
                    }
                    if (TOUCH_SCROLLING == mTouchState) {
                        getChildAt(mTouchedPos);
                        // Returning early keeps super from seeing the move, so the list does not
                        // scroll vertically during a swipe.
                        return handled;
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    if (TOUCH_SCROLLING == mTouchState) {
                        int velocityX = 0;
                        // Units of 1000 give the velocity in pixels per second.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        velocityX = (int) mVelocityTracker.getXVelocity();

                        mAnimRunning = true;
                        onAutoScroll(xPos - mDownPosX, velocityX);
                    }
                    // Every up returns the state to click, and super still receives the event.
                    mTouchState = TOUCH_CLICK;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // The tracker is released only on cancel; after an up it is kept and reused.
                    releaseVelocityTracker();
                    break;
                default:
                    break;
            }
            // super runs only when no animation is active; otherwise the method returns true and
            // consumes the event.
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    private void onAutoScroll(int deltaX, int velocityX) {
        // No animation is started here, so nothing else would clear the running flag.
        mAnimRunning = false;
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private static class QTransparentDrawable extends Drawable {

        QTransparentDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawColor(Color.TRANSPARENT);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }

    public void onAllItemLocked() {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only mTransAnim sets or clears the flag; other animations are ignored.
        if (animation == mTransAnim) {
            mAnimRunning = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == mTransAnim) {
            mAnimRunning = true;
        }
    }

    private void refreshList() {
    }

    private void resetState() {
    }

    private int mScreenWidth = 1;

    private float mAlpha = 0;

    private Animation mTransAnim = null;

    private boolean mLastAnim = false;
    private boolean mAnimRunning = false;

    private boolean mBackToStart = false;
}
