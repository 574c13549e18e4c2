/*
 * Implements a horizontal pager: equal-width child pages sit side by side, and the pager moves
 * between them by changing its own horizontal scroll. onInterceptTouchEvent and onTouchEvent turn
 * a drag into scrollBy steps, and on release they call snapToPageWithVelocity or
 * snapToDestination, which both end in snapToScreen. snapToScreen sets mNextScreen and starts a
 * CustomScroller. computeScroll then calls scrollTo on each frame, and when the scroller stops it
 * commits mNextScreen into mCurrentScreen. dispatchDraw draws only the pages that overlap the
 * viewport, calling the screenScrolled hook for each. Scroll and child-count changes are reported
 * to a HostStateChangeListener, and icon display and refresh work is posted to a Handler.
 */
package com.system.launcher.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveCalendarIcon;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.animation.interpolator.QDecelerateInterpolator;
import com.system.launcher.animation.interpolator.QOverShootInterpolator;
import com.system.launcher.customview.WorkspaceScreen;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.MultiTouchController;
import com.system.launcher.util.Utilities;
import com.system.launcher.walker.HostAdapter;
import com.system.launcher.walker.HostStateChangeListener;

import java.util.ArrayList;
import com.system.launcher.util.QGlobalFinalVariables;

public class QViewPager extends ViewGroup
    implements MultiTouchController.MultiTouchObjectCanvas<Object>,HostAdapter,ViewGroup.OnHierarchyChangeListener {
    protected static final int SNAP_VELOCITY = 300;
    protected static final int INVALID_SCREEN = -1;

    /**
     * Half the platform's scaled touch slop, set in onInit. Horizontal movement larger than this
     * turns a touch into a page scroll.
     */
    protected int mTouchSlop;

    private static final float RETURN_TO_ORIGINAL_PAGE_THRESHOLD = 0.33f;
    /**
     * Minimum mTotalMotionX, in pixels, for a release to count as a fling. A fling also needs a
     * speed above 250 px/s.
     */
    private static final int MIN_LENGTH_FOR_FLING = 12;
    /**
     * Net distance from the down point, in pixels, above which a slow release still turns the page
     * in the direction of the drag.
     */
    private static final int MIN_LENGTH_FOR_MOVE = 200;
    private static final String TAG="QViewPager";
    /**
     * 加载屏幕的偏移量
     */
    public static final int SCREEN_CACHE_OFFSET = 2;

    public static final int SCREEN_CACHE_MAX_COUNT = 5;
    /**
     * 桌面显示的位置
     */
    protected int mCurrentScreen;
    /**
     * 第一次显示默认的桌面
     */
    protected int mDefaultScreen;
    protected int mDefaultScreenId;
    /**
     * The scroller in use: either mScrollerOverShot or mScrollerCommon, chosen again on each
     * snapToScreen. Every isFinished and abortAnimation check therefore applies to the scroller
     * started most recently.
     */
    protected CustomScroller mScroller;
    private CustomScroller mScrollerOverShot,mScrollerCommon;
    protected VelocityTracker mVelocityTracker;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Sum of the absolute horizontal steps since ACTION_DOWN. It is compared with
     * MIN_LENGTH_FOR_FLING when the finger is lifted.
     */
    protected float mTotalMotionX;
    private float mDownMotionX;
    /**
     * Fractional pixels left over after deltaX is cut down to an int. They are added back on the
     * next move, so a delta of 3.7 scrolls 3 and carries 0.7.
     */
    private float mLastMotionXRemainder;
    private float mLastMotionYRemainder;
    protected OnLongClickListener mLongClickListener;
    protected boolean mAllowLongPress;
    protected boolean mFirstLayout=true;
    /**
     * Target page of the running snap, or INVALID_SCREEN when no snap is pending. computeScroll
     * moves it into mCurrentScreen when the scroller stops.
     */
    protected int mNextScreen=INVALID_SCREEN;
    /**
     * One of the TOUCH_STATE_ values. For single-pointer events, interception returns true in
     * every state except REST and SCROLLING_Y.
     */
    protected int mTouchState=TOUCH_STATE_REST;
    public static final int TOUCH_STATE_REST=0;
    public static final int TOUCH_STATE_SCROLLING=1;
    public static final int TOUCH_STATE_FLILNGING=2;
    public static final int TOUCH_STATE_SCROLLING_Y=4;
    /**
     * Set when an intercepted event has more than one pointer. onTouchEvent then ignores motion
     * until ACTION_UP or ACTION_CANCEL puts the state back to REST.
     */
    public static final int TOUCH_STATE_MULTITOUCH=3;

    /**
     * When true, snaps started from touch or focus navigation use the overshoot scroller; when
     * false, they use the decelerating one.
     */
    protected boolean mIsNeedSpringback=false;
    private DragLayer mDragLayer=null;
    protected QOverShootInterpolator mOverShootInterpolator;
    /**
     * Returned by getScrollDirection and compared with QScreenStateManager.getScreenViewMode(). In
     * mode SCROLL_RIGHT the left scrolling limit moves to the two offsets below.
     */
    public static final int SCROLL_LEFT=273;
    public static final int SCROLL_RIGHT=274;
    /**
     * Lowest page index a snap may reach in SCROLL_RIGHT mode. mScreenWidthOffset is the matching
     * scrollX limit used while dragging.
     */
    protected int mScreenIndexOffset=0;
    protected int mScreenWidthOffset=0;

    /**
     * Message codes for handler. DISPLAY_ICON is sent by every snapToScreen; REFRESH_ICON is sent
     * after fast snaps and after the scrollLeft/scrollRight calls.
     */
    private static final int DISPLAY_ICON=1;
	private static final int REFRESH_ICON = 2;
	/**
	 * Chooses how a child is cast in getCurrentScreenId and getCurrentScreen. Desktop children are
	 * WorkspaceScreens that wrap a CellLayout, while user-folder children are CellLayouts
	 * themselves. snapToScreen also compares it with -300.
	 */
	public int mContainerType;

    private int currentApiVersion = Build.VERSION.SDK_INT;
	private MultiTouchController<Object> mMultiTouchController;

    protected int mCurrentScrollAnimType;
    
    /**
     * Bound to the looper of the thread that builds the view. Work posted from snapToScreen and
     * the scroll methods runs after the current call has returned.
     */
    private Handler handler=new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case DISPLAY_ICON:
				// Asks the launcher's workspace to put every desktop child view on display.
				Launcher.getInstance().getWorkspace().setAllChildViewsOnDesktopDisPlay();
				break;
			case REFRESH_ICON:
				refreshActiveIcon();
				break;
			default:
				break;
			}
    	};
    };
    /**
     * Child indices, not screen ids, of the one or two pages visible at the current scroll. Filled
     * by updateCurrentShowScreenID.
     */
    private ArrayList<Integer> mCurrentShowScreenID;
    public QViewPager(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        // Skips this group's own onDraw; children are still drawn through dispatchDraw.
        this.setWillNotDraw(true);
        setBackgroundDrawable(null);
        setAlwaysDrawnWithCacheEnabled(false);
        setOnHierarchyChangeListener(this);
        // Turns on anti-aliasing and bitmap filtering for the canvas. drawChild applies it before
        // each page is drawn, so pages that screenScrolled transforms are drawn with filtering.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }
    public QViewPager(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    protected void onFinishInflate() {
        // onInit creates the scrollers, so it must run before any touch or snap. The subclass hook
        // runs after it.
        onInit(getContext());
        onWorkSpaceCreateInit(getContext());
        super.onFinishInflate();
    }

    protected void onWorkSpaceCreateInit(Context context) {

    }
    protected void onInit(Context context) {
        mOverShootInterpolator=new QOverShootInterpolator();
        mScrollerOverShot=new CustomScroller(context,mOverShootInterpolator);
        mScrollerCommon=new CustomScroller(context,new QDecelerateInterpolator());

        // The overshoot scroller is the default until the first snapToScreen chooses one by its
        // flag.
        mScroller=mScrollerOverShot;
        mTouchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop()/2;
        this.mMultiTouchController = new MultiTouchController<Object>(this,false);
        mCurrentShowScreenID = new ArrayList<Integer>();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        mLongClickListener=l;
        int count=getChildCount();
        for(int i=0;i<count;i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    public OnLongClickListener getOnLongClickListener() {
        return mLongClickListener;
    }

    public boolean isDefaultScreenShowing() {
        return mCurrentScreen==mDefaultScreen;
    }
    public int getDefaultScreenIndex() {
        return mDefaultScreen;
    }
    public int getCurrentScreenIndex() {
        return mCurrentScreen;
    }
    /**
     * Rounds the scroll offset up to a whole screen width. With width 1080, scrollX 1 gives 1 and
     * scrollX 1080 gives 1, so any partial move past a page reports the next page.
     */
    public int getRealTimeScreenIndex() {
        float currentScrollX=getScrollX();
        int screenIndex=(int)Math.ceil(currentScrollX/(float)(Utilities.getScreenWidth()));
        return screenIndex;
    }
    
    /**
     * Returns -1 when there is no child at mCurrentScreen or when the container type is neither
     * desktop nor user folder.
     */
    public int getCurrentScreenId() {
        View view=getChildAt(mCurrentScreen);
        if(view!=null) {
            if (mContainerType == QGlobalFinalVariables.CONTAINER_DESKTOP) {
                return ((WorkspaceScreen)view).getCellLayout().getScreenId();
            } else if (mContainerType == QGlobalFinalVariables.CONTAINER_USERFOLDER) {
                return ((CellLayout)view).getScreenId();
            }
        }
        return -1;
    }

    public CellLayout getCurrentScreen() {

        // Prefers the pending snap target, so during an animation this returns the destination
        // page rather than the page being left.
        int currentScreen=mNextScreen==INVALID_SCREEN?mCurrentScreen:mNextScreen;
        View view=getChildAt(currentScreen);
        if(view!=null) {
            if (mContainerType == QGlobalFinalVariables.CONTAINER_DESKTOP) {
                return ((WorkspaceScreen)view).getCellLayout();
            } else if (mContainerType == QGlobalFinalVariables.CONTAINER_USERFOLDER) {
                return (CellLayout)view;
            }
        }
        return null;
    }

    /**
     * Any running snap is cancelled first, then the index is clamped to [0, count-1]; with no
     * children this gives max(0,-1)=0. The scroll is not moved here; onMeasure lines it up with
     * the new page later.
     */
    public void setCurrentScreen(int currentScreen) {
        if(mNextScreen!=INVALID_SCREEN) {
            mScroller.abortAnimation();
            mTouchState=TOUCH_STATE_REST;
            mNextScreen=INVALID_SCREEN;
        }
        mCurrentScreen=Math.max(0,Math.min(currentScreen,getChildCount()-1));
    }
    public void showDefaultScreen() {

        setCurrentScreen(getDefaultScreenIndex());
    }

    public void setDefaultScreenId(int aDefaultScreenId) {
        this.mDefaultScreenId = aDefaultScreenId;
    }

    public void setDefaultScreenIndex(int aDefaultScreen) {
        this.mDefaultScreen = aDefaultScreen;
    }

    /**
     * Unlike setCurrentScreen, this neither clamps the index nor cancels a running snap.
     */
    public void setCurrentScreenIndex(int aCurrentScreen) {
        this.mCurrentScreen = aCurrentScreen;
    }

    /**
     * The drag layer is fetched from the Launcher singleton the first time it is needed and then
     * cached.
     */
    protected void updateWallpaperOffset() {
        if(mDragLayer==null) {
            mDragLayer=Launcher.getInstance().getDragLayer();
        }
        mDragLayer.updateWallpaperOffset();
    }
    /**
     * 是否允许长按操作
     *
     * @return
     */
    public boolean allowLongPress() {
        return mAllowLongPress;
    }

    /**
     * 设置长按操作
     *
     * @param aAllowLongPress
     */
    public void setAllowLongPress(boolean aAllowLongPress) {
        mAllowLongPress=aAllowLongPress;
    }

    /**
     * Every child is measured with the pager's own specs, so all pages share its size. After each
     * measure pass the scroll is realigned to the start of mCurrentScreen's page.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        final int count=getChildCount();
        for(int i=0;i<count;i++) {
            getChildAt(i).measure(widthMeasureSpec,heightMeasureSpec);
        }
        final int width=MeasureSpec.getSize(widthMeasureSpec);
        scrollTo(mCurrentScreen*width,0);
    }

    @Override
    protected void onLayout(final boolean changed,final int left,final int top,final int right,
        final int bottom) {
        // The horizontal centering offset comes from the first visible child; later children are
        // placed edge to edge after it, all at the same top. With pages as wide as a 1080 pager,
        // the lefts are 0, 1080, 2160.
        int childLeft=0;
        int childTop=0;
        final int count=getChildCount();
        for(int i=0;i<count;i++) {
            final View child=getChildAt(i);
            if(child.getVisibility()!=View.GONE) {
                final int childWidth=child.getMeasuredWidth();
                if(childLeft==0) {
                    childLeft=(getWidth()-childWidth)>>1;
                }
                if(childTop==0) {
                    childTop=(getHeight()-child.getMeasuredHeight())>>1;
                }
                child.layout(childLeft,childTop,childLeft+childWidth,childTop+child.getMeasuredHeight());
                childLeft+=childWidth;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-pointer events are always intercepted and switch the state to MULTITOUCH.
        boolean intercept = true;
        if (ev.getPointerCount() > 1) {
        	mTouchState = TOUCH_STATE_MULTITOUCH;
        } else {
            // Events are fed to the velocity tracker during interception too, so a gesture taken
            // over midway still has its full history when ACTION_UP arrives.
            acquireVelocityTrackerAndAddMovement(ev);
    		final int action = ev.getAction();
    		if ((action == MotionEvent.ACTION_MOVE)
    				&& (mTouchState == TOUCH_STATE_SCROLLING)) {
    			// 拿取滑动的状态：状态为滑动状态
    			return true;
    		}
    		// 动画预览状态时拦截所有事件
    		if (QScreenStateManager.getAnimPreviewState()) {
    			return true;
    		}
            final float x = ev.getX();
            final float y = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    // Direction is decided only before scrolling has started. A move that is more
                    // vertical than horizontal returns false straight away and leaves the event to
                    // the children.
                    if(mTouchState!=TOUCH_STATE_SCROLLING_Y&&mTouchState!=TOUCH_STATE_SCROLLING) {
                        final int xDiff=(int)Math.abs(x-mLastMotionX);
                        final int yDiff=(int)Math.abs(y-mLastMotionY);
                        if(xDiff<yDiff) {
                            return false;
                        }
                        final boolean xMoved=xDiff>mTouchSlop;
                        final boolean yMoved=false;
                        if(yMoved) {
                            mTouchState=TOUCH_STATE_SCROLLING_Y;
                        } else if(xMoved) {
                            mTouchState=TOUCH_STATE_SCROLLING;
                            if(x>mLastMotionX) {
                                mLastMotionX+=mTouchSlop;
                            } else {
                                mLastMotionX-=mTouchSlop;
                            }

                            // 将mLastMotionX沿移动方向偏移mTouchSlop，使滚动从当前触摸位置开始
                            if(mAllowLongPress) {
                                mAllowLongPress=false;
                                // Try canceling the long press. It could also have been scheduled
                                // by a distant descendant, so use the mAllowLongPress flag to block
                                // everything
                                final View currentScreen=getChildAt(mCurrentScreen);
                                currentScreen.cancelLongPress();
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    // mDownMotionX is set only here. The ACTION_UP branch of onTouchEvent measures
                    // the net drag from this point.
                    mLastMotionX=x;
                    mLastMotionY=y;
                    mLastMotionXRemainder=0.0f;
                    mTotalMotionX=0.0f;
                    mDownMotionX=x;
                    if(mScroller.isFinished()) {
                        mAllowLongPress=true;
                    }
                    // A touch that lands while a snap is still animating starts in FLINGING.
                    // Interception then returns true, and the pager takes the gesture instead of
                    // the page under the finger.
                    mTouchState=mScroller.isFinished()?TOUCH_STATE_REST:TOUCH_STATE_FLILNGING;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    mAllowLongPress=false; //在我的理解里这个用来屏蔽长按
                    releaseVelocityTracker();
                    break;
                }
            }
            // Events are left to the children only while the state is REST or SCROLLING_Y.
            intercept = !(mTouchState==TOUCH_STATE_REST||mTouchState==TOUCH_STATE_SCROLLING_Y);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final int action=ev.getAction();
        // While in MULTITOUCH, every event is consumed without scrolling; only up or cancel
        // returns the state to REST.
        if (mTouchState == TOUCH_STATE_MULTITOUCH) {
        	if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {  
        		mTouchState = TOUCH_STATE_REST;
            }
        } else {
            acquireVelocityTrackerAndAddMovement(ev);
            final float x = ev.getX();
            final float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    if(!mScroller.isFinished()) {
                        // 如果QViewPager处于滚动状态时，我们如果点击另一页，会直接设置mCurrentScreen
                        // 为当前的mNextScreen
                        mScroller.abortAnimation();
                        if(mNextScreen!=INVALID_SCREEN) {
                            // The target is committed at once and onScrollAborted is called. The
                            // scroll stays where the animation was stopped, and the next release
                            // snaps from there.
                            mCurrentScreen=Math.max(0,Math.min(mNextScreen,getChildCount()-1));
                            mNextScreen=INVALID_SCREEN;
                            onScrollAborted();
                        }
                    }
                    mLastMotionX=x;
                    mLastMotionXRemainder=0.0f;
                    mLastMotionY=y;
                    mLastMotionYRemainder=0.0f;
                    mTotalMotionX=0.0f;

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Same slop test as in interception, but with no vertical check, because the
                    // pager already owns this gesture.
                    if(mTouchState!=TOUCH_STATE_SCROLLING&&mTouchState!=TOUCH_STATE_SCROLLING_Y) {
                        final int xDiff=(int)Math.abs(x-mLastMotionX);
                        final int yDiff=(int)Math.abs(y-mLastMotionY);
                        final boolean xMoved=xDiff>mTouchSlop;

                        if(xMoved) {
                            mTouchState=TOUCH_STATE_SCROLLING;
                            if(mAllowLongPress) {
                                mAllowLongPress=false;
                                // Try canceling the long press. It could also have been scheduled
                                // by a distant descendant, so use the mAllowLongPress flag to block
                                // everything
                                final View currentScreen=getChildAt(mCurrentScreen);
                                if(currentScreen!=null) {
                                    currentScreen.cancelLongPress();
                                }
                            }
                        }
                    }
                    if(mTouchState==TOUCH_STATE_SCROLLING) {
                    	// Widget progress refresh is paused while dragging; snapToScreen turns it
                    	// back on.
                    	InternalWidgetManager.getInstance().setProgressRefresh(false);
                        // A positive delta means the finger moved left, so the content scrolls
                        // toward later pages. For example, last 500, remainder 0.4 and x 496.2
                        // give deltaX 4.2: it scrolls 4 and keeps 0.2.
                        final float deltaX=mLastMotionX+mLastMotionXRemainder-x;
                        final int iDeltaX=(int)deltaX;
                        mTotalMotionX+=Math.abs(iDeltaX);
                        // 如果是桌面隐藏模式下，禁止向左滚动
                        int offset=QScreenStateManager.getScreenViewMode()==SCROLL_RIGHT?mScreenWidthOffset:0;
                        if(Math.abs(deltaX)>=1.0f) {
                        	// Moving toward earlier pages: scrolling is free while scrollX is
                        	// above offset. Past that edge it scrolls at a quarter of the speed,
                        	// for up to a quarter of a page. With width 1080 and scrollX 0,
                        	// iDeltaX -20 scrolls by -5, and this is allowed while scrollX is
                        	// above -270.
                        	if (deltaX < 0) {
                        		if(getScrollX()>offset) {
                        			scrollBy(iDeltaX,0);
                        		}else if(getScrollX()>offset-(getChildWidth()>>2)){
                        			scrollBy(Math.max(iDeltaX>>2,-(getChildWidth()>>2)),0);
                        		}
                        	} else if (deltaX > 0) {
                        		// Pixels between the right edge of the viewport and the right edge
                        		// of the last page. With three 1080-wide pages and scrollX 2160 it
                        		// is 0, so only the quarter-speed over-scroll remains, up to 270
                        		// pixels.
                        		View lastView=getChildAt(getChildCount()-1);                  		
                        		int availableToScroll=lastView.getRight()
                        				- getScrollX() - getChildWidth();
                        		Logger.d(TAG, "availableToScroll:"+availableToScroll);
                        		if(availableToScroll>0) {
                        			scrollBy(iDeltaX,0);
                        		} else if (availableToScroll>-(getChildWidth()>>2)) {
                        			scrollBy(Math.min(iDeltaX>>2, getChildWidth() >> 2), 0);
                        		}
                        	}
                        	// mLastMotionX moves only once at least a whole pixel has been
                        	// applied, so smaller moves add up instead of being lost.
                        	mLastMotionX = x;
                        	mLastMotionXRemainder = deltaX - iDeltaX;
                        }
						updateWallpaperOffset();
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:{
                    final VelocityTracker velocityTracker=mVelocityTracker;

                    // 如果是桌面隐藏模式下，禁止向左滚动
                    final int offest=QScreenStateManager.getScreenViewMode()==SCROLL_RIGHT?mScreenIndexOffset:0;
                    // Velocity is in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX=(int)velocityTracker.getXVelocity();
                    // Net drag from the down point; a positive value means the finger moved right,
                    // toward the previous page.
                    final int deltaX=(int)(x-mDownMotionX);
                    final boolean isSignificantMove=Math.abs(deltaX)>MIN_LENGTH_FOR_MOVE;
                    // Adds the last piece of motion that the move events had not applied yet.
                    mTotalMotionX+=Math.abs(mLastMotionX+mLastMotionXRemainder-x);
                    boolean returnToOriginalPage=false;
                    // 判断速度方向与移动方向是否是一致的方向
                    if(velocityX!=0&&Math.signum(velocityX)!=Math.signum(deltaX)) {
                        returnToOriginalPage=true;
                    }
                    // 移动距离超过12且速度超过250时视为快速滑动
                    final boolean isFling=mTotalMotionX>MIN_LENGTH_FOR_FLING&&Math.abs(velocityX)>250;
                    // 向右滑动,翻到上一页
                    if((isSignificantMove&&deltaX>0&&!isFling)||(isFling&&velocityX>0)) {
                        // offest is the lowest page a previous-page move may reach. At or below
                        // it, snapToDestination picks the nearest page instead, which also pulls
                        // back any over-scroll.
                        if(mCurrentScreen>offest) {
                            snapToPageWithVelocity(returnToOriginalPage?mCurrentScreen:mCurrentScreen-1,velocityX);
                        } else {
                            snapToDestination();
                        }
					} else if ((isSignificantMove && deltaX < 0 && !isFling)
							|| (isFling && velocityX < 0)) { // 向左滑动,翻到下一页
						// On the last page, a leftward gesture settles on the nearest page, which
						// undoes the over-scroll past the edge.
						if (mCurrentScreen < getChildCount() - 1) {
							snapToPageWithVelocity(returnToOriginalPage ? mCurrentScreen
									: mCurrentScreen + 1, velocityX);
						}else {
                            snapToDestination();
                        }
                    } else {
                        // Neither a long drag nor a fling, so the pager settles on whichever page
                        // is nearest.
                        snapToDestination();
                    }
                    break;
                }
                // The gesture was taken away, so the state is reset, the tracker is recycled and
                // the nearest page is restored.
                case MotionEvent.ACTION_CANCEL: {
                    mTouchState=TOUCH_STATE_REST;
                    releaseVelocityTracker();
                    snapToDestination();
                    break;
                }
               
            }
        
        }
        // Always consumes the event, so the pager keeps receiving the rest of the gesture.
        return true;
    }

    protected void snapToDestination() {
        final int screenWidth=getChildWidth();
        // Rounds the scroll to the nearest page by adding half a width. With width 1080, scrollX
        // 600 gives (600+540)/1080 = 1, and an over-scroll of -200 gives 0.
        final int whichScreen=(getScrollX()+(screenWidth>>1))/screenWidth;
        snapToScreen(whichScreen,mIsNeedSpringback,300);
    }
    
    /**
     * Clamps the target to [offest, count-1], sets FLINGING and starts the scroller chosen by
     * flag. FLINGING stays set after the animation ends, until the next ACTION_DOWN in
     * interception finds the scroller finished and sets REST.
     */
    public void snapToScreen(int whichScreen,boolean flag,int durationTime) {

        mTouchState=TOUCH_STATE_FLILNGING;
        // 如果是桌面隐藏模式下，禁止向左滚动
        int offest=QScreenStateManager.getScreenViewMode()==SCROLL_RIGHT?mScreenIndexOffset:0;

        whichScreen=Math.max(offest,Math.min(whichScreen,getChildCount()-1));

        boolean changingScreens=whichScreen!=mCurrentScreen;
        mNextScreen=whichScreen;

        final View focusedChild=getFocusedChild();
        // Clears focus only from the page being left, so focus does not stay on an off-screen
        // page.
        if(focusedChild!=null&&changingScreens&&focusedChild==getChildAt(mCurrentScreen)) {
            focusedChild.clearFocus();
        }

        final int newX=whichScreen*getChildWidth();
        final int delta=newX-getScrollX();
        // The running scroller is stopped before mScroller may be switched to the other one, so
        // two animations never run at the same time.
        if(!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        if(flag) {
            mScroller=mScrollerOverShot;
        } else {
            mScroller=mScrollerCommon;
        }
        // A positive durationTime is used as given. Otherwise it is 300 ms per page, capped at
        // 400: a jump from page 1 to page 3 takes min(400, 600) = 400.
        final int duration=durationTime>0?durationTime:Math.min(400,Math.abs(mNextScreen-mCurrentScreen)*300);
        mScroller.startScroll(getScrollX(),0,delta,0,duration);
        Logger.d(TAG, "snapToScreen getScrollX:" + getScrollX() + "delta" + delta);
        // 增加隐藏模式下，滚动对象改变，但是当前对象应该不改变
        if(SCROLL_LEFT!=QScreenStateManager.getScreenViewMode()&&-300 !=mContainerType) {
            mCurrentScreen=mNextScreen;
        }
        handler.sendEmptyMessage(DISPLAY_ICON);
        InternalWidgetManager.getInstance().setProgressRefresh(true);
        invalidate(); // Trigger drawChild
    }

    /**
     * Clamps only to [0, count-1]; snapToScreen applies the view-mode offset afterwards. Releases
     * slower than 250 px/s get a fixed 300 ms. Faster ones use velocity, at least 2200: width
     * 1080, delta 1080 and velocity 3000 give distance 540+540*0.233 ≈ 666 and duration
     * 2*round(800*666/3000) = 356 ms.
     */
    protected void snapToPageWithVelocity(int whichScreen,int velocity) {
        whichScreen=Math.max(0,Math.min(whichScreen,getChildCount()-1));

        int halfScreenSize=getMeasuredWidth()/2;

        final int newX=whichScreen*getChildWidth();
        final int delta=newX-getScrollX();

        int duration=300;
        if(Math.abs(velocity)<250){
            snapToScreen (whichScreen,mIsNeedSpringback,duration);
        }else{
	        
	        float distanceRatio=Math.min(1f,1.0f*Math.abs(delta)/getMeasuredWidth());
	        float distance=halfScreenSize+halfScreenSize*distanceInfluenceForSnapDuration(distanceRatio);
	        velocity=Math.max(2200,Math.abs(velocity));
	        duration=2*Math.round(800*Math.abs(distance/velocity));
	        snapToScreen (whichScreen,mIsNeedSpringback,duration);
	        handler.sendEmptyMessage(REFRESH_ICON);
        }
    }

    /**
     * Maps a ratio from 0 to 1 onto sin((f-0.5)*0.3π/2), which gives about -0.233 to 0.233. The
     * snap distance therefore ranges from about 0.77 to 1.23 half-widths.
     */
    float distanceInfluenceForSnapDuration(float f) {
        // We want the duration to change at the ends of the scale:
        // going out from zero, growing accelerating, then growing linearly, then growing decelerating
        // again. We select a sinusoidal as the easiest shape that has this property. Other shapes
        // could be used.
        f-=0.5f; // center the values about 0.
        f*=0.3f*Math.PI/2.0f;
        return (float)Math.sin(f);
    }

    /**
     * Accepts every drag scroll request whatever the position.
     */
    public boolean acceptScroll(DragController dragger,int motionX,int motionY) {

        return true;
    }
    /**
     * 向左移动
     */
    public void scrollLeft() {
    	// Acts only when an earlier page exists and no snap is running, so calls made during an
    	// animation are dropped. Uses the decelerating scroller with a 500 ms duration.
    	Logger.d(TAG, "mCurrentScreen:"+mCurrentScreen);
        if(mCurrentScreen-1>=0&&mScroller.isFinished()) {
            snapToScreen(mCurrentScreen-1,false,500);
            handler.sendEmptyMessage(REFRESH_ICON);
        }
    }
    /**
     * 向左移动 加入滑动持续时间
     * @param iDuration
     */
    public void scrollLeft(int iDuration) {
    	// Same as scrollLeft(), but with a caller-given duration; a non-positive value falls back
    	// to the page-count formula in snapToScreen.
    	Logger.d(TAG, "mCurrentScreen:"+mCurrentScreen);
    	if(mCurrentScreen-1>=0&&mScroller.isFinished()) {
    		snapToScreen(mCurrentScreen-1,false,iDuration);
    		handler.sendEmptyMessage(REFRESH_ICON);
    	}
    }

    /**
     * Mirror of scrollLeft: acts only when a later page exists and the scroller is idle.
     */
    public void scrollRight() {
        if(mCurrentScreen + 1 < getChildCount() && mScroller.isFinished()) {
            snapToScreen(mCurrentScreen + 1, false, 500);
            handler.sendEmptyMessage(REFRESH_ICON);
        }
    }
    /**
     * 向右移动 加入滑动持续时间
     * @param iDuration
     */
    public void scrollRight(int iDuration) {
    	// Same as scrollRight(), but with a caller-given duration passed to snapToScreen.
    	if(mCurrentScreen + 1 < getChildCount() && mScroller.isFinished()) {
    	    snapToScreen(mCurrentScreen + 1, false, iDuration);
    	    handler.sendEmptyMessage(REFRESH_ICON);
    	}
    }

    /**
     * 启用当前屏附近ChildView硬件加速
     */
    public void enableChildsHardwareLayer() {
        // An out-of-range mCurrentScreen is first reset to the default index. Children within
        // SCROLL_THRESHOLD of the current page then get hardware layers. The loop starts at index
        // 1, so child 0 is left as it is, and children outside the range keep their layer type.
        final int childCount=getChildCount();
        if(mCurrentScreen<0||mCurrentScreen>=childCount) {
            mCurrentScreen=getDefaultScreenIndex();
        }
        int start=mCurrentScreen-LauncherSettings.SCROLL_THRESHOLD;
        int end=mCurrentScreen+LauncherSettings.SCROLL_THRESHOLD;
        for(int i=1;i<childCount;i++) {
            if(i>=start&&i<=end) {
                if(getChildAt(i).getLayerType()!=View.LAYER_TYPE_HARDWARE) {
                    getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE,null);
                }
            } else {
                if (getChildAt(i).getLayerType()==View.LAYER_TYPE_HARDWARE) {
                }
            }
        }
    }

    /**
     * 禁用全部ChildView硬件加速
     */
    public void disableChildsHardwareLayer() {
        // Sets children from index 1 onward back to no layer; child 0 is not changed.
        final int childCount=getChildCount();
        for(int i=1;i<childCount;i++) {
            getChildAt(i).setLayerType(View.LAYER_TYPE_NONE,null);
        }
    }

    public void clearChildrenAnimation() {
        int count=getChildCount();
        for(int i=0;i<count;i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * 設置是否需要overshoot的效果
     * @param isNeed
     */
    public void setIsNeedSpringback(boolean isNeed) {
        mIsNeedSpringback=isNeed;
    }

    /**
     * 设置当前ViewPager下全部ChildView的Opacity
     */
    public void setChildOpacity() {
        // Makes every child fully opaque again, removing any alpha left by page effects.
        final int childCount=getChildCount();
        for(int i=0;i<childCount;i++) {
            final View v=getChildAt(i);
            if(v!=null) {
                v.setAlpha(1f);
            }
        }
    }
    @Override
    public void computeScroll() {

        // Called while drawing. While the scroller runs, each frame scrolls to its position and
        // invalidates to ask for the next frame. Once it stops, the pending target is committed
        // and onScrollFinished runs once; resetting mNextScreen stops it from running again.
        if(mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(),0);
            invalidate();
        } else if(mNextScreen!=INVALID_SCREEN) {
            mCurrentScreen=Math.max(0,Math.min(mNextScreen,getChildCount()-1));
            mNextScreen=INVALID_SCREEN;
            onScrollFinished();
        }
    }

    /**
     * Draws only the visible range, from right to left. Each page is wrapped in save and restore,
     * so canvas changes that screenScrolled makes for one page do not carry over to the next.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int pageCount=getChildCount();
        if(pageCount>0) {
            getVisiblePages(mTempVisiblePagesRange);
            final int leftScreen=mTempVisiblePagesRange[0];
            final int rightScreen=mTempVisiblePagesRange[1];
            // 從右向左遍歷
            for (int i=rightScreen;i>=leftScreen;i--) {
                canvas.save();
                final View v=getChildAt(i);
                screenScrolled(canvas, i,0);
                if(v!=null)
                    drawChild(canvas,v,getDrawingTime());
                canvas.restore();
            }
        }
    }

    /**
     * 划屏监听
     * 
     * @param canvas
     */
    protected void screenScrolled(Canvas canvas, int page, int offsetPage) {
    	
    }
    /** 可见页的左右索引 */
    protected int[] mTempVisiblePagesRange=new int[2];
    /**
     * Walks page right edges from the first one. With width 1080, four pages and scrollX 1500,
     * leftScreen moves to 1 (edge 1080 ≤ 1500), then rightScreen moves to 2 (edge 2160 < 2580),
     * giving [1,2]. scrollX 2160 gives [2,2]. With no children it gives [-1,-1], which
     * dispatchDraw skips.
     */
    protected void getVisiblePages(int[] range) {
        final int pageCount=getChildCount();
        int offset=0;
        if(pageCount>0) {
            final int screenWidth=getWidth();

            int x=screenWidth+offset;

            int leftScreen=0;
            int rightScreen=0;
            while (x<=getScrollX()&&leftScreen<pageCount-1) {
                leftScreen++;
                x+=screenWidth+offset;
            }
            // Right side
            rightScreen=leftScreen;
            while (x<getScrollX()+screenWidth&&rightScreen<pageCount-1) {
                rightScreen++;
                x+=screenWidth+offset;
            }
            range[0]=Math.max(0,leftScreen);
            range[1]=Math.min(getChildCount()-1,rightScreen);
        } else {
            range[0]=-1;
            range[1]=-1;
        }
    }

    /**
     * 获取滚动方向
     *
     * @return
     */
    public int getScrollDirection() {
        // Compares the scroll with the start of the current page, using the screen width from
        // Utilities rather than the child width. Equal values count as SCROLL_RIGHT.
        int wid=Utilities.getScreenWidth();
        int direction=getScrollX()>=mCurrentScreen*wid?SCROLL_RIGHT:SCROLL_LEFT;
        return direction;
    }

    /**
     * The pager itself is the only object offered to the multi-touch controller.
     */
    public Object getDraggableObjectAtPoint(
    	    com.system.launcher.util.MultiTouchController.PointInfo touchPoint) {
    	return this;
	}
	/**
	 * Reports the origin and a scale of 1 to the controller.
	 */
	@Override
	public void getPositionAndScale(
			Object obj,
			com.system.launcher.util.MultiTouchController.PositionAndScale objPosAndScaleOut) {
        objPosAndScaleOut.set(0,0,true, 1.0f, false, 0, 0,false,0);

	}
	@Override
	public void selectObject(Object obj,
			com.system.launcher.util.MultiTouchController.PointInfo touchPoint) {
	}
	/**
	 * Returning false turns down every position or scale change the controller proposes.
	 */
	@Override
	public boolean setPositionAndScale(
			Object obj,
			com.system.launcher.util.MultiTouchController.PositionAndScale newObjPosAndScale,
			com.system.launcher.util.MultiTouchController.PointInfo touchPoint) {
		return false;
	}

    /**
     * Hook called from ACTION_DOWN when a running snap is cut short and its target committed;
     * empty here.
     */
    protected void onScrollAborted() {

    }

    /**
     * Hook called once from computeScroll after a snap reaches its target; empty here.
     */
    protected void onScrollFinished() {

    }
    public int getTouchState() {
        return mTouchState;
    }
    public void setTouchState(int touchState) {
        mTouchState=touchState;
    }
    /**
     * All page arithmetic uses the pager's own width, on the assumption that every child is
     * exactly as wide as the pager.
     */
    public int getChildWidth() {
        return getWidth();

    }
    /**
     * 更新子View背景
     *
     * @param viewMode 桌面模式
     */
    public void updateChildsBackGroundBg(int viewMode) {

    }

    /**
     * Focus goes to the snap target if there is one, otherwise to the current page. Returns false
     * when that index has no child.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction,Rect previouslyFocusedRect) {
        int focusableScreen;
        if(mNextScreen!=INVALID_SCREEN) {
            focusableScreen=mNextScreen;
        } else {
            focusableScreen=mCurrentScreen;
        }
        final View child=getChildAt(focusableScreen);
        return child!=null? child.requestFocus(direction,previouslyFocusedRect):false;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused,int direction) {

        // A left or right focus move that nothing handled turns the page in that direction with a
        // 300 ms snap; at the first or last page it falls through to the default handling.
        if(direction==View.FOCUS_LEFT) {
            if(getCurrentScreenIndex()>0) {
                snapToScreen(getCurrentScreenIndex()-1,mIsNeedSpringback,300);
                return true;
            }
        } else if(direction==View.FOCUS_RIGHT) {
            if(getCurrentScreenIndex()<getChildCount()-1) {
                snapToScreen(getCurrentScreenIndex()+1,mIsNeedSpringback,300);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused,direction);
    }


    /**
     * Only writes a log line; it takes no drag action.
     */
    public void startDrag(CellInfo snapTarget) {

        Log.e("Drag","QViewPager---startDrag = ");
    }

    // set children layer type
    public void updateChildsLayerType(int layerType) {
        // Casts every child to WorkspaceScreen, so it applies to desktop containers only.
        int childCounts = getChildCount();
        for (int i = 0; i < childCounts; i++) {
            ((WorkspaceScreen)getChildAt(i)).getCellLayout().updateChildsLayerType(layerType);
        }
    }

 
    /**
     * The tracker is obtained lazily, on the first event of a gesture.
     */
    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Recycles the tracker and clears the field, so the next gesture gets a fresh one.
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    //*******************begin walker**********************//

    protected HostStateChangeListener mHostStateListener;

    /**
     * Forwards every new scroll position to the walker listener, if one is set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        if( mHostStateListener != null ) {
            mHostStateListener.onHostScrollChanged(l,t);
        }
    }

    /**
     * Tells the walker to stay visible even when there is only one page.
     */
    @Override
    public boolean walkerVisibleWhenSinglePage() {
        return true;
    }

    @Override
    public void setHostStateChangeListener(HostStateChangeListener listener) {
        mHostStateListener = listener;
    }

    @Override
    public int getHostPageWidth() {
        return getChildWidth();
    }

    @Override
    public int getHostPageCount() {
        return getChildCount();
    }

    @Override
    public View getHostView() {
        return this;
    }

    /**
     * Passes true on removal and false on addition, so the listener knows the page count has
     * changed.
     */
    public void fireHostSizeChanged(boolean isReduce) {
        if( mHostStateListener != null ) {
            mHostStateListener.onHostSizeChanged(isReduce);
        }
    }

    /**
     * The hierarchy listener is registered in the constructor. The parent check keeps events about
     * grandchildren from counting as pages.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        if( parent == this ) {
            fireHostSizeChanged(false);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if( parent == this ) {
            fireHostSizeChanged(true);
        }
    }
    //*******************end walker************************//

    public void animationAppIconComeOut(ArrayList<?> replacelist,final int lastScreenIndex) {
        // Right away, hides every non-folder icon on page lastScreenIndex whose screen id and cell
        // match an ItemInfo in the list. After getScrollTime, it shows each hidden icon again with
        // a scale-in animation. A new Handler is created for each call.
        final ArrayList<View> appIcons = new ArrayList<View>();
        int waitDuration = getScrollTime(lastScreenIndex);
        View view = getChildAt(lastScreenIndex);
        CellLayout currentCellLayout = null;
        if (view instanceof CellLayout) {
            currentCellLayout = (CellLayout) view;
        }else if (view instanceof WorkspaceScreen){
            currentCellLayout = ((WorkspaceScreen)getChildAt(lastScreenIndex)).getCellLayout();
        }
        if (currentCellLayout != null) {
            for (Object itemInfo : replacelist) {
                if (itemInfo instanceof ItemInfo && currentCellLayout.getScreenId() == ((ItemInfo) itemInfo).screenId) {
                    View appView = currentCellLayout.getChild(((ItemInfo) itemInfo).cellX, ((ItemInfo) itemInfo).cellY,false);
                    if (appView != null && !(appView instanceof LauncherFolderIconView)) {
                        appView.setVisibility(View.INVISIBLE);
                        appIcons.add(appView);
                    }
                }
            }
        }
        Handler waitHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                for (View appIcon : appIcons) {
                    appIcon.setVisibility(View.VISIBLE);
                    Utilities.iconViewScaleAnim(appIcon,true);
                }
            }
        };
        waitHandler.sendEmptyMessageDelayed(0, Math.max(0, waitDuration));
    }

    /**
     * 300 ms when the target is the current page or next to it. Otherwise 150 ms per page, capped
     * at 1500: a distance of 4 gives 600 and a distance of 12 gives 1500.
     */
    public int getScrollTime(int snapToScreen) {
        int waitDuration = 300;
        if (Math.abs(snapToScreen - mCurrentScreen) > 1) {
            waitDuration = Math.min(1500,Math.abs(snapToScreen - mCurrentScreen) * 150);
        }
        return waitDuration;
    }
    /**
     * 更新当前显示屏的ID List.
     * */
    public void updateCurrentShowScreenID(){
        // Exact alignment with a page adds that single index. A scroll between pages adds both:
        // width 1080 and scrollX 1500 give [1,2]. A negative scroll adds 0, and a scroll past the
        // start of the last page leaves the list empty.
        if(mCurrentShowScreenID != null){
            mCurrentShowScreenID.clear();
            final int count=getChildCount();
            int currentPos = getScrollX();
            int childWidth = getChildWidth();
            if(currentPos >= 0){
                for(int i = 0; i < count; i++){
                    // getScrollX() / childWidth还不能获取当前显示的Screen 位置
                    if(currentPos == i*childWidth){
                        mCurrentShowScreenID.add(i);
                        return;
                    }else if((currentPos - i * childWidth) > 0 && (currentPos - i * childWidth) < childWidth){
                        mCurrentShowScreenID.add(i);
                        if(i + 1 < count){
                            mCurrentShowScreenID.add(i + 1);
                        }
                        return;
                    }
                }
            }else{
                mCurrentShowScreenID.add(0);
            }

        }
    }

	/**
	 * 刷新日历动态图标
	 */
	private void refreshActiveIcon() {
		// Walks every registered active icon and refreshes only the ones that are calendar icons.
		ActiveIconManager activeIconManager = ActiveIconManager.getInstance();
		for (String key : activeIconManager.getActiveIconMaps().keySet()) {
			View view = (View) activeIconManager.getActiveIconMaps().get(key);
			if (view instanceof ActiveCalendarIcon) {
				((ActiveCalendarIcon) view).refreshIcon();
			}
		}
	}
	private DrawFilter mDrawFilter;
	/**
	 * Sets the anti-alias and bitmap-filter draw filter on the canvas before each child is drawn.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		canvas.setDrawFilter(mDrawFilter);
		return super.drawChild(canvas, child, drawingTime);
	}
}
