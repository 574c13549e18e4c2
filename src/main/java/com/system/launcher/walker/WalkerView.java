/*
 * Draws a horizontal page track for a paged host view: a home mark, one background mark per host
 * page, and a foreground mark for the page the host is scrolled to. Mark positions come from the
 * host adapter's page count and page width, and are recomputed when the host scrolls or changes
 * size. A worker HandlerThread runs a small state machine (idle, enter, pre-active, active) driven
 * by EVENT_* messages. A second handler, bound to the thread that built the view, makes the view
 * and host calls: invalidate, scrollTo and snapToScreen. Fields such as mCurrentMotion,
 * mCurrentIndex, mFlingPoint and mDivideList are written on one of these threads and read on the
 * other without locking.
 */
package com.system.launcher.walker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.Workspace;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * It implements DropTarget, but acceptDrop and acceptDrag always return false and the drag
 * callbacks are empty, so it never takes a dropped item.
 */
public class WalkerView extends View implements DropTarget,
		DragController.DragListener, HostStateChangeListener {
	/**
	 * TYPE_SNAP moves the host by whole pages through snapToScreen. TYPE_FLING scrolls it
	 * continuously to follow the pointer.
	 */
	public static final int TYPE_SNAP = 0;
	public static final int TYPE_FLING = 1;

	private static final String TAG = new String("WalkerView");
	// state
	private static final int STATE_IDLE = 0;
	private static final int STATE_ENTER = 1;
	private static final int STATE_PRE_ACTIVE = 2;
	private static final int STATE_ACTIVE = 3;

	// UI-thread commands
	private static final int EVENT_UI_LAYOUT = 0; // requestlayout
	/**
	 * UI codes and worker codes reuse the same numbers. This is harmless because each set goes
	 * only to its own handler.
	 */
	private static final int EVENT_UI_REDRAW = 1; // request redraw
	private static final int EVENT_UI_FLING = 2;
	private static final int EVENT_UI_SNAP = 3;
	private static final int EVENT_UI_ACTIVE = 4;
	private static final int EVENT_UI_DEACTIVE = 5;

	// worker-thread commands
	private static final int EVENT_ENTER = 0;
	private static final int EVENT_EXIT = 1;
	private static final int EVENT_UPDATE = 2;
	private static final int EVENT_PRE_ACTIVE = 3;
	private static final int EVENT_ACTIVE = 4;
	private static final int EVENT_DEACTIVE = 5;
	private static final int EVENT_HOST_SIZE_CHANGED = 6;
	private static final int EVENT_DRAG_OVER = 7;
	private static final int EVENT_TOUCH_MOVE = 8;

	/**
	 * These encode booleans in Message.arg1, which is an int.
	 */
	private static final int TRUE = 1;
	private static final int FALSE = 0;

	private static final int SLOP = 1;
	/**
	 * Snap durations are this value times the number of pages crossed, for example 3 pages gives
	 * 240 ms.
	 */
	private static final int FLING_DURATION = 80; // time per page
	private static final int FLING_ACTIVE_TIME = 100;
	private static final int SNAP_ACTIVE_TIME = 400;
	private static final float WALK_VIEW_RATIO = 0.06f;

	// indicate property
	private Drawable mBgDrawable = null;
	private Drawable mFgDrawable = null;
	private Drawable mHomeDrawable = null;
	private int mBarH, mPadding;

	private HostAdapter mHostAdapter = null;

	private View mHostView;
	private int mHostWidth;

	// animator
	private ValueAnimator mDivideAnimator; // animator drawing indicate divide

	private ValueAnimator mUnitAnimator; // animator drawing unit
	private ValueAnimator mFadeAnimator;

	private AnimatorUpdater mUpdateListener = new AnimatorUpdater();

	private int mType = TYPE_SNAP;
	private int mState = STATE_IDLE;
	private ActiveRunnable mActiveRunnable;

	/**
	 * It is reset to -1 after each deactivation, so the next snapTo always sees a changed index
	 * and snaps.
	 */
	private int mCurrentIndex = -1; // the index we will go
	private int mFadeStartX;
	/**
	 * mLastMotion is the pointer position at the previous drag-over event; comparing it with
	 * mCurrentMotion tells horizontal from vertical movement.
	 */
	private Point mCurrentMotion, mLastMotion;
	/**
	 * The worker thread writes it in flingTo; the UI handler reads it for EVENT_UI_FLING and
	 * EVENT_UI_ACTIVE.
	 */
	private Point mFlingPoint;
	private int mFlingDuration = FLING_DURATION;
	private boolean mDragging = false;

	private boolean mTouchable;

	private final boolean mWalkerVisible = false;
	private final HandlerThread mWorkerThread;
	private EventHandler mEventHandler;
	private UIThreadHandler mUIHandler;
	private DivideObject mIndicateDivide;
	private DivideObject mIndicateDividedHome;
	/**
	 * It is volatile and always replaced by a new list rather than edited, so a reader sees either
	 * the old list or the new one.
	 */
	private volatile List<DivideObject> mDivideList;
	private boolean mInEditMode;
	private int mTranslationY;

	private WalkerGrabbedListener mGrabbedListener;

	public WalkerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mActiveRunnable = new ActiveRunnable();
		mCurrentMotion = new Point();
		mLastMotion = new Point();
		mFlingPoint = new Point();
		mTouchable = true;

		// The worker thread starts here and quits in onDetachedFromWindow.
		mWorkerThread = new HandlerThread("com.pada.Launcher.walker");
		mWorkerThread.start();
		mEventHandler = new EventHandler(mWorkerThread.getLooper());
		mUIHandler = new UIThreadHandler();

		mDivideList = new ArrayList<DivideObject>();
		mIndicateDivide = new DivideObject(); // scroller indicate

		final Resources res = context.getResources();
		mBarH = res.getDimensionPixelSize(R.dimen.walker_scroller_height);
		mPadding = res.getDimensionPixelSize(R.dimen.walker_padding);
		mHomeDrawable = res.getDrawable(R.drawable.hotseat_track_holo_home);
		mBgDrawable = res.getDrawable(R.drawable.hotseat_track_holo);
		mFgDrawable = res.getDrawable(R.drawable.hotseat_scrubber_holo);

		// Example: an edit dock of 100 px and a dock of 80 px give 6 + 100 - 80 = 26 px, which is
		// how far enterEditMode lifts the view.
		mTranslationY = (int) (getResources().getDimensionPixelSize(R.dimen.desktop_edit_dock_height) * WALK_VIEW_RATIO)
				+ getResources().getDimensionPixelSize(R.dimen.desktop_edit_dock_height)
				- getResources().getDimensionPixelSize(R.dimen.desktop_dock_height);
	}

	/**
	 * Passing null clears the adapter but leaves the previous mHostView in place.
	 */
	public void setHostAdapter(final HostAdapter adapter) {
		mHostAdapter = adapter;
		if (mHostAdapter != null) {
			mHostAdapter.setHostStateChangeListener(this);
			mHostView = mHostAdapter.getHostView();
		}
	}

	public void setWalkerGrabbedListener(final WalkerGrabbedListener listener){
		mGrabbedListener = listener;
	}
	
	private WalkerVisibleChangedListener mVisibleChangedListener;
	public void setWalkerVisibleChangedListener(WalkerVisibleChangedListener listener){
		mVisibleChangedListener = listener;
	}
	// //////////////Drag and drop interface/////////////////////
	public void onDrop(final DragSource source, final int x, final int y,
			final int xOffset, final int yOffset, final Object dragInfo) {
	}

	public void onDragEnter(final DragSource source, final int xEntry,
			final int yEntry, final int xOffset, final int yOffset,
			final Object dragInfo) {
	}

	public void onDragOver(final DragSource source, final int xEntry,
			final int yEntry, final int xOffset, final int yOffset,
			final Object dragInfo) {
	}

	public void onDragExit(final DragSource source, final int xEntry,
			final int yEntry, final int xOffset, final int yOffset,
			final Object dragInfo, final boolean removed) {
	}

	public boolean acceptDrop(final DragSource source, final int x,
			final int y, final int xOffset, final int yOffset,
			final Object dragInfo) {
		return false; 
	}

	public boolean acceptDrag(final DragSource source, final int x,
			final int y, final int xOffset, final int yOffset,
			final Object dragInfo) {
		return false;
	}

	/**
	 * The indicator updates while the view is INVISIBLE too; only GONE skips it.
	 */
	@Override
	public void onHostScrollChanged(final int l, final int t) {
		if (getVisibility() != View.GONE) { // if walkerview is visible
			updateIndicate();
		}
	}

	/**
	 * listener of host view's size changing event.
	 * 
	 * @param isReduce
	 *            true if the host lost a page
	 */
	public void onHostSizeChanged(final boolean isReduce) {
		//create a new message to update scrollbar divideline
		final Message msg = mEventHandler.obtainMessage(EVENT_HOST_SIZE_CHANGED);
		// The worker thread rebuilds the mark list from this flag in onUpdateDivide.
		msg.arg1 = isReduce ? TRUE : FALSE;
		msg.sendToTarget();
	}

	/**
	 * Maps a track x to a host scroll position. Example: width 1000, padding 50 gives a 900 px
	 * track; x = 500 gives 0.5, and with 5 pages of 720 px (mHostWidth 3600) scrollX is 1800. That
	 * is clamped to 0..2880. The index is (mCurrentMotion.x + scrollX) / 720, capped at the last
	 * page.
	 */
	private void flingTo(final int x) {
		if (mHostView == null) {
			return;
		}
		if ((mHostView instanceof Workspace)) {
			((Workspace) mHostView).setTouchState(1);
		}
		final float width = getWidth() - (mPadding * 2);
		final float percent = (float) (x - mPadding) / width;
		int scrollX = (int) (percent * mHostWidth);
		final int scrollY = mHostView.getScrollY();
		if (scrollX < 0) {
			scrollX = 0;
		} else if (scrollX > (mHostWidth - mHostAdapter.getHostPageWidth())) {
			scrollX = mHostWidth - mHostAdapter.getHostPageWidth();
		}

		final int pageWidth = mHostAdapter.getHostPageWidth();
		int index = 0;
		index = (mCurrentMotion.x + scrollX) / pageWidth;
		final int tmp = mHostAdapter.getHostPageCount() - 1;
		index = (index <= tmp) ? index : tmp;
		mCurrentIndex = index;
		final DragLayer dragLayer = Launcher.getInstance().getDragLayer();
		if (dragLayer != null) {
			mDragging = dragLayer.getDraggState();
		}

		// keep off the first screen while dragging or outside screen-manager mode
		if (scrollX < Utilities.getScreenWidth()) {
			if (mDragging
					|| 273 != QScreenStateManager.getScreenViewMode()) {
				// When the page width equals the screen width, this moves the target to the second
				// page, and the index is set to match.
				scrollX = Utilities.getScreenWidth();
				mCurrentIndex = 1;
			}
		}
		// The scroll itself runs on the UI thread.
		mFlingPoint.set(scrollX, scrollY);
		mUIHandler.sendEmptyMessage(EVENT_UI_FLING);
	}

	/**
	 * Example: with marks 20 px wide, x = 75 gives (75 - 10) / 20 = 3. Only the upper bound is
	 * clamped. The duration uses the unclamped index, so from page 1 to 3 it is 160 ms. Nothing is
	 * sent when the index is unchanged.
	 */
	private void snapTo(final int x) {
		final int index = (x - mIndicateDivide.width / 2) / mIndicateDivide.width;
		final int tmp = mHostAdapter.getHostPageCount() - 1;
		if (mCurrentIndex != index) {
			mFlingDuration = Math.abs(index - mCurrentIndex) * FLING_DURATION; // more pages need more time
			mCurrentIndex = (index <= tmp) ? index : tmp;
			mUIHandler.sendEmptyMessage(EVENT_UI_SNAP);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consuming every touch keeps it from reaching views behind the track.
		return true;
	}

	@Override
	public void onDragStart(final View view, final DragSource source,
			final Object dragInfo, final int dragAction) {
	}

	@Override
	public void onDragEnd() {
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width changes every mark position, so the layout is redone.
		update();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Messages sent to mEventHandler after this are not handled, because its Looper has quit.
		super.onDetachedFromWindow();
		// The view leaves the window only when its Launcher is destroyed.
		mWorkerThread.quit();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// Drawing waits until update has laid the track out at least once, since only update
		// creates mIndicateDividedHome.
		if (mDivideList != null && mIndicateDividedHome != null) {
			final int size = mDivideList.size();
			canvas.save();
			// Mark x values are stored without the side padding. Each draw adds mPadding, and the
			// clip hides anything past either padding.
			canvas.clipRect(mPadding, 0, getWidth() - mPadding, getHeight());
			// draw bg drawables
			try {
				// An exception while drawing background marks is logged, and the foreground and
				// home marks are still drawn.
				for (DivideObject divide : mDivideList) {
					mBgDrawable
							.setBounds(
									divide.x + mPadding,
									divide.y,
									divide.x
											+ mBgDrawable
													.getIntrinsicWidth()
											+ mPadding,
									divide.y
											+ mBgDrawable
													.getIntrinsicHeight());
					mBgDrawable.draw(canvas);
				}
			} catch (Exception e) {
				Log.e("August",
						"walkerView access mDivideList not synchronous"
								+ e.toString());
			}
			//draw indicate drawable
			if (size > 1) {
				// With zero or one page there is nothing to choose between, so the foreground mark
				// is drawn only when there are at least two marks.
				mFgDrawable
						.setBounds(
								mIndicateDivide.x + mPadding,
								mIndicateDivide.y,
								mIndicateDivide.x
										+ mFgDrawable.getIntrinsicWidth()
										+ mPadding,
								mIndicateDivide.y
										+ mFgDrawable.getIntrinsicHeight());
				mFgDrawable.draw(canvas);
			}
			// draw home drawable
			mHomeDrawable
					.setBounds(
							mIndicateDividedHome.x + mPadding,
							mIndicateDividedHome.y,
							mIndicateDividedHome.x
									+ mHomeDrawable.getIntrinsicWidth() + mPadding,
							mIndicateDividedHome.y
									+ mHomeDrawable.getIntrinsicHeight());
			mHomeDrawable.draw(canvas);
			
			canvas.restore();
		}
	}

	/**
	 * Shrinks the mark scale from 1.0 to 0.8 over 200 ms. It cancels the opposite animator first
	 * so the two never write scaleX at the same time.
	 */
	private void startDivideAnimator() {
		if ((mUnitAnimator != null) && mUnitAnimator.isRunning()) {
			mUnitAnimator.cancel();
		}
		mDivideAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
		mDivideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mDivideAnimator.addUpdateListener(mUpdateListener);
		mDivideAnimator.setDuration(200); // 200ms
		mDivideAnimator.start();
	}

	/**
	 * Reverses startDivideAnimator, growing the scale back to 1.0.
	 */
	private void startUnitAnimator() {
		if ((mDivideAnimator != null) && mDivideAnimator.isRunning()) {
			mDivideAnimator.cancel();
		}

		mUnitAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
		mUnitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mUnitAnimator.addUpdateListener(mUpdateListener);
		mUnitAnimator.setDuration(200);
		mUnitAnimator.start();
	}

	/**
	 * Finds the screen an item came from. Container -100 looks up its screenId, and -200 keeps the
	 * current index. Any other value is treated as a folder id, and the method recurses on that
	 * folder. If the lookup yields null, the instanceof test fails and mCurrentIndex is returned.
	 */
	private int getOriginalScreenIndex(final Object info) {
		int screenIndex = mCurrentIndex;
		if ((info instanceof ItemInfo) && (mHostAdapter instanceof Workspace)) {
			final Workspace workspace = (Workspace) mHostAdapter;
			final ItemInfo item = (ItemInfo) info;
			final int container = (int) item.container;
			switch (container) {
			case -100: // desktop
				screenIndex = workspace.getScreenIndex(item.screenId);
				break;
			case -200:
				break;
			default:
				// item inside a folder: use the folder's screen
				final FolderInfo folder = Launcher.getModel().findFolderById(
						container);
				screenIndex = getOriginalScreenIndex(folder);
				break;
			}
		}
		return screenIndex;
	}

	/**
	 * The duration is proportional to the distance to travel. Example: 5 pages, a 450 px gap and a
	 * 900 px track give 5 * 80 * 0.5 = 200 ms. A zero gap gives a zero duration.
	 */
	private void startFadeAnimator() {
		mFadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		mFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		mFadeAnimator.addUpdateListener(mUpdateListener);
		mFadeStartX = mIndicateDivide.x;
		final float deltaX = Math.abs(mCurrentMotion.x - mFadeStartX);
		final int duration = (int) (mHostAdapter.getHostPageCount()
				* FLING_DURATION * deltaX / (getWidth() - mPadding * 2));
		mFadeAnimator.setDuration(duration);
		mFadeAnimator.start();
	}

	/**
	 * When the fade ends, alpha is set to 1 on the Launcher's walker instance, so the final state
	 * remains after the animation is cleared.
	 */
	public void animShow() {
		final Animation fadeinAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_in_fast);
		fadeinAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				Launcher.getInstance().getWalker().setAlpha(1.0f);
				clearAnimation();
			}
		});
		startAnimation(fadeinAnim);
	}

	public void animHide() {
		final Animation fadeoutAnim = AnimationUtils.loadAnimation(
				getContext(), R.anim.fade_out_fast);
		fadeoutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(final Animation animation) {
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				Launcher.getInstance().getWalker().setAlpha(0.0f);
				clearAnimation();
			}
		});

		startAnimation(fadeoutAnim);
	}

	/**
	 * It returns the walk type (TYPE_SNAP or TYPE_FLING), not mState.
	 */
	public int getState() {
		return mType;
	}

	public void setTouchable(final boolean touchable) {
		mTouchable = touchable;
	}

	public boolean getTouchable() {
		return mTouchable;
	}

	public boolean isActive() {
		return (mState == STATE_ACTIVE);
	}
	
	public void setSidePadding(int padding){
		mPadding = padding;
	}
	
	/**
	 * Lays out the home mark followed by one mark per entry, with gaps of (avail - home - marks) /
	 * (count + 2), capped at width/60 and then centred. Example: avail 960, width 1000, home 40,
	 * marks 60, count 5 gives 88, capped to 16. The start is (960 - 40 - 300 - 80) / 2 = 270, so
	 * the marks sit at 326, 402, 478, 554 and 630. The home drawable's intrinsic height serves as
	 * its horizontal extent.
	 */
	private void update() {
		if (mHostAdapter == null) {
			return;
		}

		final int availWidth = getWidth() - 2 * mPadding;
		final int maxDelta = getWidth() / 60; //largest divideline gap
		final int count = mDivideList.size();
		if (count == 0) {
			return;
		}
		int padding = 0;
		int divideDelta = (availWidth - mHomeDrawable.getIntrinsicHeight()
				- (mBgDrawable.getIntrinsicWidth()) * (count))
				/ (count + 1 + 1);
		if (divideDelta > maxDelta) {
			//cap the gap of dividing line and center the track
			divideDelta = maxDelta;
			padding = (availWidth - mHomeDrawable.getIntrinsicHeight()
					- (mBgDrawable.getIntrinsicWidth()) * (count) - (count - 1 + 1)
					* divideDelta) / 2;
		} else {
			padding = divideDelta;
		}
		// It is created lazily here, which is what lets onDraw start drawing.
		if(mIndicateDividedHome == null){
			mIndicateDividedHome = new DivideObject();
		}
		mIndicateDividedHome.x = padding;
		mIndicateDividedHome.y = (getHeight() - mBarH) / 2;
		mIndicateDividedHome.width = mHomeDrawable.getIntrinsicWidth();
		padding += mHomeDrawable.getIntrinsicHeight() + divideDelta;
		for (int i = 0; i < count; i++) {
			final DivideObject divide = mDivideList.get(i);
			divide.x = padding;
			divide.y = (getHeight() - mBarH) / 2;
			divide.width = mBgDrawable.getIntrinsicWidth();
			padding += mBgDrawable.getIntrinsicWidth() + divideDelta;
		}

		// This uses the mark count, which can be one less than the host's pages after a reducing
		// size change.
		mHostWidth = mHostAdapter.getHostPageWidth() * count;
		updateIndicate();
	}
	
	/**
	 * Holds one mark's position and width in track coordinates, before the side padding is added.
	 * The scale animators write scaleX.
	 */
	class DivideObject {
		private int x;
		private int y;
		private int width;
		private float scaleX = 1.0f;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public float getScaleX() {
			return scaleX;
		}

		public void setScaleX(float scaleX) {
			this.scaleX = scaleX;
		}
	}

	/**
	 * EVENT_PRE_ACTIVE posts this on the worker thread after a delay. It promotes to active only
	 * if no exit or deactivate has changed the state in the meantime.
	 */
	private class ActiveRunnable implements Runnable {
		@Override
		public void run() {
			if (mState == STATE_PRE_ACTIVE) {
				final Message msg = mEventHandler.obtainMessage(EVENT_ACTIVE);
				msg.arg1 = 0;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * Runs on the worker thread, so animators started here deliver their updates on that thread as
	 * well.
	 */
	private class EventHandler extends Handler {
		EventHandler(final Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case EVENT_HOST_SIZE_CHANGED: {
				onUpdateDivide(msg.arg1 == TRUE);
			}
				break;
			case EVENT_ENTER:
				startDivideAnimator();
				mState = STATE_ENTER;
				break;
			case EVENT_EXIT:
				// A snap walk restores the mark scale. A pending activation is cancelled, and the
				// type returns to snap for the next gesture.
				if (mType == TYPE_SNAP) {
					startUnitAnimator();
				}
				removeCallbacks(mActiveRunnable);
				if (mGrabbedListener != null) {
					mGrabbedListener.onRelease();
				}
				mType = TYPE_SNAP;
				mState = STATE_IDLE;
				break;
			case EVENT_DRAG_OVER: {
				// modify current state
				if (mState == STATE_ACTIVE) {
					if (mType == TYPE_SNAP) {
						final int deltaMovedX = Math.abs(mCurrentMotion.x
								- mLastMotion.x);
						final int deltaMovedY = Math.abs(mCurrentMotion.y
								- mLastMotion.y);
						// A snap happens only for mostly horizontal movement. Example: dx 30 with
						// dy 4 snaps (30 > 24), but dy 5 does not (30 is not > 30).
						if (deltaMovedX > 6 * deltaMovedY) {
							snapTo(mCurrentMotion.x);
						}
						// The last position is updated on every drag-over, so each comparison
						// covers only the most recent step.
						mLastMotion.x = mCurrentMotion.x;
						mLastMotion.y = mCurrentMotion.y;
					}
				}
			}
				break;
			case EVENT_TOUCH_MOVE: {
				if (mState == STATE_ACTIVE) {
					// Fling follows the pointer directly. A running fade is cancelled so its
					// updates stop overwriting the scroll.
					if (mType == TYPE_FLING) {
						if (mFadeAnimator.isRunning()) {
							mFadeAnimator.cancel();
						}
						flingTo(mCurrentMotion.x);
					}
				}
			}
				break;
			case EVENT_ACTIVE:
				mState = STATE_ACTIVE;
				if (mHostView instanceof Workspace) {
					switch (mType) {
					case TYPE_FLING:
						startFadeAnimator();
						break;
					case TYPE_SNAP:
						// A pointer over the first mark's width snaps to x = 2w, which snapTo
						// turns into (2w - w/2) / w = 1, the second page.
						if (mCurrentMotion.x < mIndicateDivide.width) {
							snapTo(mIndicateDivide.width * 2);
						} else {
							snapTo(mCurrentMotion.x);
						}
						break;
					default:
						break;
					}
					// The UI handler scrolls to mFlingPoint for fling, or notifies the grabbed
					// listener for snap.
					mUIHandler.sendEmptyMessage(EVENT_UI_ACTIVE);
				}
				break;
			case EVENT_PRE_ACTIVE:
				// arg1 carries the walk type and arg2 the activation delay in ms. With arg2 = 0 no
				// runnable is posted, so the state stays pre-active until an EVENT_ACTIVE arrives.
				// Hosts that are not a Workspace keep their state.
				mType = msg.arg1;
				if (mHostView instanceof Workspace) {
					if (msg.arg2 != 0) {
						mEventHandler.postDelayed(mActiveRunnable, msg.arg2);
					}
					mState = STATE_PRE_ACTIVE;
				}

				break;
			// Fling settles on the page under the pointer within 100 ms. A snap with arg1 == 1
			// returns to the dragged item's original screen, taken from msg.obj, and its duration
			// scales with the page distance.
			case EVENT_DEACTIVE:
				if (mState == STATE_ACTIVE) {
					if (mHostView instanceof Workspace) {
						if (mType == TYPE_FLING) {
							if (mFadeAnimator.isRunning()) {
								mFadeAnimator.cancel();
							}
							final int pageWidth = mHostAdapter
									.getHostPageWidth();
							mCurrentIndex = (mHostView.getScrollX() + mCurrentMotion.x)
									/ pageWidth;
							mFlingDuration = FLING_ACTIVE_TIME;
						} else if (msg.arg1 == 1) {
							final int index = getOriginalScreenIndex(msg.obj);
							mFlingDuration = Math.abs(index - mCurrentIndex)
									* FLING_DURATION;
							mCurrentIndex = index;
						}
						// Queued drag-overs are dropped so they cannot snap the host after it has
						// settled.
						removeMessages(EVENT_DRAG_OVER);
						mUIHandler.sendEmptyMessage(EVENT_UI_DEACTIVE);
					}
					// Deactivation falls back to the enter state, not idle; only EVENT_EXIT resets
					// to idle.
					mState = STATE_ENTER;
				}
				removeCallbacks(mActiveRunnable);
				if (mGrabbedListener != null) {
					mGrabbedListener.onRelease();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Built with no Looper argument, it binds to the thread that constructed the view.
	 */
	private class UIThreadHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case EVENT_UI_LAYOUT:
				requestLayout();
				break;
			case EVENT_UI_REDRAW:
				if (msg.obj instanceof Rect) {
					invalidate((Rect) msg.obj);
				} else {
					invalidate();
				}
				break;
			case EVENT_UI_FLING:
				mHostView.scrollTo(mFlingPoint.x, mFlingPoint.y);
				break;
			case EVENT_UI_SNAP: {
				// While dragging, a snap to page 0 is skipped, so the host stays where it is.
				if (!((mCurrentIndex == 0) && mDragging)) {
					((Workspace) mHostView).snapToScreen(mCurrentIndex, false,
							mFlingDuration);
				}
			}
				break;
			case EVENT_UI_DEACTIVE:
				// while dragging, never settle on the first screen
				if (mDragging && (mCurrentIndex == 0)) {
					mCurrentIndex = 1;
					mDragging = false;
				}
				((Workspace) mHostView).snapToScreen(mCurrentIndex, false,
						mFlingDuration);
				Log.e("TraceW", "snapToScreen3");
				// Cleared so the next snapTo treats any index as new.
				mCurrentIndex = -1;
				break;
			case EVENT_UI_ACTIVE:
				switch (mType) {
				case TYPE_FLING:
					mHostView.scrollTo(mFlingPoint.x, mFlingPoint.y);
					break;
				case TYPE_SNAP:
					if (mGrabbedListener != null) {
						mGrabbedListener.onGrabbed(WalkerView.this, mIndicateDivide.y);
					}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * It is shared by all three animators and tells them apart by identity. Updates arrive on the
	 * thread that started the animator.
	 */
	private class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(final ValueAnimator anim) {
			// Example: start 100, pointer 500 and fraction 0.5 give flingTo(300). The indicator
			// then glides toward the pointer over the fade's duration.
			if (anim == mFadeAnimator) {
				final float fraction = (Float) anim.getAnimatedValue();
				final int dist = mCurrentMotion.x - mFadeStartX;
				final int deltaX = (int) (dist * fraction);
				final int dest = mFadeStartX + deltaX;
				flingTo(dest);
				mUIHandler.sendEmptyMessage(EVENT_UI_FLING);
			} else if (anim == mDivideAnimator || anim == mUnitAnimator) {
				if (mDivideList != null) {
					final float scale = (Float) anim.getAnimatedValue();
					for (final DivideObject divide : mDivideList) {
						divide.setScaleX(scale);
					}
					mIndicateDivide.setScaleX(scale);
				}
				mUIHandler.sendEmptyMessage(EVENT_UI_REDRAW);
			}
		}
	}

	/**
	 * With isReduce, one fewer mark is built, keeping at least one. A count of zero gives an empty
	 * list, which update and updateIndicate then skip.
	 */
	private void onUpdateDivide(final boolean isReduce) {
		List<DivideObject> divideList = new ArrayList<DivideObject>();
		int divideCount = mHostAdapter.getHostPageCount();
		if (isReduce) {
			if (divideCount > 1) {
				divideCount--;
			}
		}
		DivideObject divide;
		for (int i = 0; i < divideCount; i++) {
			divide = new DivideObject();
			divideList.add(divide);
		}
		// Published whole, so onDraw never iterates a list that is being filled.
		mDivideList = divideList;
		//notify walkerheight
		if(mVisibleChangedListener!=null){
			mVisibleChangedListener.onWalkerVisibleChanged(false);
		}
		// New DivideObjects start at zero, so update must position them before they are drawn.
		update();
	}

	/**
	 * Uses the same gap arithmetic as update, then steps by round(scrollX / mHostWidth * count)
	 * marks. Example: scroll 1440 of 3600 with 5 marks gives round(2.0) = 2, so the indicator
	 * starts at the first mark's x plus 2 * (foreground width + gap).
	 */
	private void updateIndicate() {
		if ((mHostAdapter == null) || (mHostView == null)) {
			return;
		}
		final int availWidth = getWidth() - 2 * mPadding;
		final int maxDelta = getWidth() / 60;
		final int count = mDivideList.size();
		if (count > 0) {
			int padding = 0;
			int divideDelta = (availWidth - mHomeDrawable.getIntrinsicHeight()
					- (mBgDrawable.getIntrinsicWidth()) * (count))
					/ (count + 1 + 1);
			if (divideDelta > maxDelta) {
				divideDelta = maxDelta;
				padding = (availWidth - mHomeDrawable.getIntrinsicHeight()
						- (mBgDrawable.getIntrinsicWidth()) * (count) - (count - 1 + 1)
						* divideDelta) / 2;
			} else {
				padding = divideDelta;
			}

			padding += mHomeDrawable.getIntrinsicHeight() + divideDelta;
			final int left = mHostView.getScrollX();
			final int indicatePos = (int) ((left) * 1.0f / mHostWidth
					* count + 0.5f);
			padding += (mFgDrawable.getIntrinsicWidth() + divideDelta)
					* indicatePos;
			mIndicateDivide.x = padding;
			mIndicateDivide.y = (getHeight() - mBarH) / 2;
			mIndicateDivide.width = mFgDrawable.getIntrinsicWidth();
			// This method can run on the worker thread, so the redraw is posted to the UI handler.
			mUIHandler.sendEmptyMessage(EVENT_UI_REDRAW);
		}
	}
		
	/**
	 * Lifts the view by mTranslationY over 300 ms. mInEditMode changes only when the animation
	 * ends.
	 */
	public void enterEditMode(){
		ObjectAnimator upTranslation = ObjectAnimator.ofFloat(this, "translationY", -mTranslationY);
		upTranslation.setDuration(300);
		upTranslation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mInEditMode = true;
				invalidate();
			}
		});
		upTranslation.start();
	}
	
	public void exitEditMode(){
		// Starts explicitly from -mTranslationY, so the view jumps to the lifted position before
		// sliding back to 0.
		ObjectAnimator downTranslation = ObjectAnimator.ofFloat(this, "translationY", -mTranslationY, 0);
		downTranslation.setDuration(300);
		downTranslation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mInEditMode = false;
				invalidate();
			}
		});
		downTranslation.start();
	}
}
