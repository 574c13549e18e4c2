/*
 * Runs the launcher's drag and drop and draws the layers that sit behind and above the launcher
 * pages. startDrag records the dragged item and source, sets mDragging and mShouldDrop, and starts
 * the floating image in DragAndDropAnimator. After that, onTouchEvent MOVE events hit-test the
 * view tree for DropTarget children and send them enter, over and exit calls, and post
 * ScrollRunnable to the registered DragScrollers when the finger rests near a side edge. UP or
 * CANCEL runs drop once and then endDrag, which resets shared state and removes an empty screen
 * that startDrag added. When no drag is running, horizontal swipes from the first screen scroll
 * the layer itself to negative scrollX and report progress to an O2OShowListener. onDraw then
 * fades in a blurred wallpaper that a background thread builds in updateBlurWallpaper.
 */
package com.system.launcher.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.WeatherWidget;
import com.system.launcher.animation.PickAndDropAnimator;
import com.system.launcher.animation.PickOrDropAnimationListener;
import com.system.launcher.customview.UserFolder;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.draganddrop.DragAndDropAnimator;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragScroller;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.draganddrop.PickAndDropController;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.util.BlurBuilder;
import com.system.launcher.util.GestureConfig;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DragLayer extends FrameLayout implements DragController, PickAndDropController {

	/**
	 * Static, so it is shared by every DragLayer. It holds the time of the last startDrag that
	 * isFastDoubleClick let through.
	 */
	private static long lastClickTime;
	/**
	 * Delay in ms before ScrollRunnable repeats a scroll it has just done, as long as no MOVE
	 * event reschedules it first.
	 */
	private static final int AUTO_SCROLL_INTERVAL = 511;
	/**
	 * The DRAG_ constants are the values of mDragState: INIT after an exit, ENTER after
	 * onDragEnter and OVER after onDragOver on the current target.
	 */
	private static final int DRAG_ENTER = 1;
	private static final int DRAG_INIT = 0;
	private static final int DRAG_OVER = 2;
	/**
	 * Tolerance used to treat mWallpaperOffset as zero.
	 */
	private static final float FLOAT_ZERO = 0.00001f;
	/**
	 * While no target is known, a move of more than 40 px on either axis from the last point makes
	 * onTouchEvent look up a target at the old point.
	 */
	private static final int MISSING_DROPTARGET_THRESHOLD = 40;
	private static final String TAG = "DragLayer";
	/**
	 * isWallpaperChange compares nine sample pixels; PICK_OFFSET places them 20 px in from the
	 * corners and 20 px diagonally around the centre.
	 */
	private static final int PICK_SIZE = 9;
	private static final int PICK_OFFSET = 20;
	/**
	 * SCROLL_LEFT and SCROLL_RIGHT are directions for ScrollRunnable. SCROLL_OUTSIDE_ZONE and the
	 * two WAITING values are states of mScrollState, so a value of 0 means different things in
	 * each set.
	 */
	private static final int SCROLL_LEFT = 0;
	private static final int SCROLL_OUTSIDE_ZONE = 0;
	private static final int SCROLL_RIGHT = 1;
	public static final int SCROLL_WAITING_IN_ZONE_LEFT = 1;
	public static final int SCROLL_WAITING_IN_ZONE_RIGHT = 2;
	/**
	 * On ACTION_DOWN, a touch within 30 px of a side edge, and not in the dock region, starts in a
	 * waiting state.
	 */
	private static final int SCROLL_ZONE = 30;
	/**
	 * Horizontal speed in px/s that handleTouchFinish treats as a fling that opens or closes the
	 * O2O panel.
	 */
	private static final int SNAP_VELOCITY = 500;
	/**
	 * Time in ms the finger must stay in the auto-scroll margin before the first page scroll.
	 */
	private static final int SCROLL_DELAY = 1100;
	
	private Workspace mWorkSpace = null;
	private final int[] point = new int[2];
	/**
	 * Last accepted wallpaper sample. isWallpaperChange overwrites it whenever a new sample
	 * differs.
	 */
	private int[] mWallpaperPickPixels = new int[PICK_SIZE];
	/**
	 * This view and its subtree are skipped by findDropTarget.
	 */
	private View mIgnoredDropTarget;
	/**
	 * Last touch point in this layer's coordinates. Dragging, O2O scrolling and ScrollRunnable all
	 * read it, and both touch handlers update it.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Distance from the dragged view's top-left corner to the finger at drag start. It is passed
	 * to every DropTarget call so targets can place the item's corner rather than the finger.
	 */
	private float mTouchOffsetX;
	private float mTouchOffsetY;
	/**
	 * Where the current drop target is in its enter, over and exit cycle. drop reads it to decide
	 * which calls the target still needs.
	 */
	private int mDragState = 0;
	private final Paint mPaint;
	private final Paint mBlurBitmapPaint;
	private final Rect mBlurBitmapRect;
	/**
	 * Drag listeners, notified in the order they were added, on start and end.
	 */
	private final ArrayList<DragListener> mListener;
	private Drawable mTopMaskShape = null;
	private boolean mIsDrop = false;
	private final DragAndDropAnimator mDragAndDropAnimator;
	private final PickAndDropAnimator mPickAndDropAnimator;
	private final Rect mDragRect = new Rect();
	private final int[] mDropCoordinates = new int[2];
	/**
	 * Opaque payload handed to startDrag. It is passed unchanged to every target, and
	 * findDropTarget checks it for LauncherAppWidgetInfo.
	 */
	private Object mDragInfo;
	private DragSource mDragSource;
	/**
	 * Target that received the most recent enter or over call. DOWN clears it, and MOVE and drop
	 * replace it.
	 */
	private DropTarget mLastDropTarget;
	/**
	 * Region in layer coordinates. While the finger is inside it, mEnteredRegion is true and
	 * mEnterShowInfoRegion tells which half applies.
	 */
	private RectF mDragDeleteRegion;
	/**
	 * checkInDock uses only the top edge of this region.
	 */
	private RectF mDragDockRegion;
	/**
	 * Start time, duration, start position and easing of the wallpaper position animation that
	 * computePos plays.
	 */
	private long mStartWpAnimTime = 0;
	private int mStartWpAnimDuration = 0;
	private float mStartWpAnimPos = 0;
	private Interpolator mInterpolator = null;
	private RectF mEditRegion;
	private IBinder mWindowToken;
	private boolean mWpSupport = true;
	private boolean mIsNeedDrawBgColor = false;
	private final WallpaperManager mWallpaperManager;
	private BitmapDrawable mWallpaperDrawable;
	private int mWallpaperLeft;
	private int mWallpaperTop;
	private int mWallpaperRight;
	private int mWallpaperBottom;
	private int mWallpaperW;
	private int mWallpaperH;
	private int mScreenW;
	private int mScreenH;
	private int mBlurLeft;
	private int mBlurRight;
	private int mBlurTop;
	private int mBlurBottom;
	private boolean mWallpaperLoaded;
	private int mWallpaperWidth;
	private int mScreenWidth;

	/**
	 * Last wallpaper x position computed, so an animation can start from where the wallpaper was.
	 */
	private float mPreviousWpPos = 0.0F;
	/**
	 * How many pixels wider the wallpaper is than the screen, or 1 when it is not wider. onMeasure
	 * sets it.
	 */
	private float mWallPaperLengthThanScreenWidth;
	private boolean mStartWpAnim = false;
	private Bitmap mBlurWallpaper;
	private boolean mEnteredRegion;
	private boolean mDragging = false;
	/**
	 * True from startDrag until the first UP, CANCEL or endDrag, so drop runs at most once per
	 * drag.
	 */
	private boolean mShouldDrop;
	/**
	 * True once the layer has scrolled a full width to the left and onO2OShow was sent; false
	 * again after it returns to 0.
	 */
	private boolean mIsO2OShow;
	/**
	 * Screen that startDrag adds outside edit mode. endDrag removes it if nothing was dropped onto
	 * it.
	 */
	private CellLayout mAddScreenLayout;
	private O2OShowListener mO2OShowListener;
	private boolean mDragIsWidget;
	private Drawable mBoudaryLeft;
	private Drawable mBoudaryRight;
	private Drawable mBoundaryDrawable;
	/**
	 * Workspace child count times the measured width, or 1 when that product is 0, so it can be
	 * used as a divisor.
	 */
	private float mWorkspaceTotalLength;
	private int mWorkSpaceChildCount;
	/**
	 * One of the SCROLL_ state values; drawDragBoundary uses it to pick the left or right glow.
	 */
	private int mScrollState = 0;
	private final ScrollRunnable mScrollRunnable = new ScrollRunnable();
	private List<DragScroller> mDragScrollerList;
	private Scroller mScroller;
	private int mTouchSlop;
	private int mMaximumVelocity;
	VelocityTracker mVelocityTracker;
	private int mCellWidth;
	private int mCellHeight;
	/**
	 * Extra wallpaper width per workspace screen. It is 0 when the wallpaper is not wider than the
	 * layer.
	 */
	private float mWallpaperOffset;
	private InputMethodManager mInputMethodManager;
	/**
	 * Pointer count of the last intercepted event; isGestureEnable reads it.
	 */
	private int mTouchCount = 0;
	/**
	 * Set by setDeleteRegion. They decide whether the part of the delete region under the finger
	 * counts as the info zone.
	 */
	private boolean mHasShowInfo;
	private boolean mHasDelete;
	private boolean mEnterShowInfoRegion;
	private Rect mBlurWallpaperRect;
	/**
	 * Folder mask fade state set by setMaskState: direction, start time, extra delay and duration
	 * in ms.
	 */
	private boolean mIsNeedDrawMask = false;
	private long mStartDrawMaskTime;
	private long mOffsetTime;
	private int mDuration;
	private boolean mIsNeedRevertDrawMask = false;
	/**
	 * -1 means no folder id. startDrag resets it, and setOpenFolderId accepts only positive ids.
	 */
	private long mOpenFolderId = -1L;
	private Canvas canvas;
	/**
	 * Extra height in px added below folder hit rects. dragPointContain replaces it with the
	 * height of a UserFolder's first child whenever it hit-tests that folder.
	 */
	private int mFolderAddHeight = 70;
	private boolean mDragBoundaryVisible = true;
	private PickOrDropAnimationListener mPickOrDropAnimationListener;
	private int adjust_scroll_workspace = 130;
	
	/**
	 * Reads the workspace from the Launcher singleton, which must already exist; drawBackground
	 * and setWallpaper fetch it again if it was still null here.
	 */
	public DragLayer( Context context,  AttributeSet attrs ) {
        super( context, attrs );
        mWorkSpace = Launcher.getInstance().getWorkspace();
        mPaint = new Paint();
        mBlurBitmapPaint = new Paint();
        mBlurBitmapRect = new Rect();
        mListener = new ArrayList();
        mDragAndDropAnimator = new DragAndDropAnimator( this );
        mPickAndDropAnimator = new PickAndDropAnimator( this );
        mBoudaryLeft = getResources().getDrawable(R.drawable.page_hover_left_holo);
        mBoudaryRight = getResources().getDrawable(R.drawable.page_hover_right_holo);
        mWallpaperManager = WallpaperManager.getInstance(context);
        
        // The top mask spans the full screen width and a fixed height from resources. dispatchDraw
        // paints it under the children.
        if(Utilities.isTitaRom()) {
            mTopMaskShape = getResources().getDrawable(R.drawable.draglayer_top_mask_shape);
            mTopMaskShape.setBounds(0, 0, Utilities.getScreenWidth(), getResources().getDimensionPixelSize(R.dimen.draglayer_top_mask_height));
        }
        
        // mScroller drives the O2O snap through computeScroll. The touch slop gates
        // computeScrolling, and the maximum fling velocity caps the speed in handleTouchFinish.
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Begins a drag of v. dragAction 0 hides v, and flag false also makes it transparent until
     * endDrag. The point from the last DOWN event sets the touch offset, so interception must have
     * seen that DOWN first.
     */
    public void startDrag(View v, DragSource source, Object dragInfo,
            int dragAction, boolean flag) {
    	 
        // A call within 500 ms of the last accepted one does nothing at all, so a double tap
        // cannot start two drags.
        if (!isFastDoubleClick()) {
            
            // The input method manager is fetched once and kept. Hiding the soft keyboard stops it
            // covering targets during the drag.
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            
            mOpenFolderId = -1;
            mDragIsWidget = false;
            // Any view that is not a LaucherIconViewGroup is treated as a widget.
            if (!(v instanceof LaucherIconViewGroup)) {
                mDragIsWidget = true;
            }
            
            // The rect starts at v's scroll offset with zero size. offsetDescendantRectToMyCoords
            // then turns its left and top into v's origin in this layer's coordinates.
            final Rect r = mDragRect;
            r.set(v.getScrollX(), v.getScrollY(), 0, 0);
            offsetDescendantRectToMyCoords(v, r);
            
            // Example: finger at (300, 500) and view origin at (260, 440) give an offset of (40,
            // 60), so the image keeps the same spot under the finger.
            mTouchOffsetX = mLastMotionX - r.left;
            mTouchOffsetY = mLastMotionY - r.top;

            if (dragAction == 0) {
                v.setVisibility(View.GONE);
                ItemInfo tag = (ItemInfo) v.getTag();
                if (!flag) {
                    v.setAlpha(0.0F);
                }
                // Outside edit mode an extra screen is appended so the item can be dropped on a
                // new page. endDrag removes it again if it stays empty.
                if (!mWorkSpace.isEditMode()) {
                    mAddScreenLayout = mWorkSpace.addScreenView();
                }
            }
            
            // mDragging makes onInterceptTouchEvent claim later events, and mShouldDrop lets the
            // next UP or CANCEL perform one drop.
            mDragging = true;
            mShouldDrop = true;
            mDragSource = source;
            mDragInfo = dragInfo;
            
            // The animator needs the view, then the offset, then the first position, so the image
            // appears under the finger on the first frame.
            mDragAndDropAnimator.startDragAnimation(v);
            mDragAndDropAnimator.setDragOffset(mTouchOffsetX, mTouchOffsetY);
            mDragAndDropAnimator.updateDragPosition(mLastMotionX, mLastMotionY);

            if (mListener.size() != 0) {
                for (int i = 0; i < mListener.size(); i++) {
                    ((DragController.DragListener) mListener.get(i)).onDragStart(v, source, dragInfo, dragAction);
                }
            }
            
            mEnteredRegion = false;
            mEnterShowInfoRegion = false;
            invalidate();
        }
    }

    /**
     * Returns true when 0 to 500 ms have passed since the last accepted time, and updates that
     * time only when it returns false. Example: accepted at 1000, a call at 1300 gives true and
     * keeps 1000; a call at 1600 gives false and stores 1600. A zero or negative gap counts as
     * accepted.
     */
    public static synchronized boolean isFastDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        if ((0L < curClickTime - lastClickTime) && (curClickTime - lastClickTime < 500L)) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }
    
    private boolean isFastDoubleClick(int respTime) {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        lastClickTime = curClickTime;
        if ((0L < timeD) && (timeD < respTime)) {
            return true;
        }
        return false;
    }
    
    public DragAndDropAnimator getDragAndDropDrawer() {
        return this.mDragAndDropAnimator;
    }
    
    /**
     * The animator receives the inverse flag, that is, true when the drag is outside the centre
     * icon area.
     */
    public void onDragAreaChange(boolean inCenterIconArea) {
        mDragAndDropAnimator.animator(!inCenterIconArea);
    }

    public void onDroppedView(View droppedView, Rect r, boolean animator, float fromScale, float toScale) {
        mDragAndDropAnimator.onDroppedView(droppedView, r, animator, fromScale, toScale);
    }
    
    public void onDroppedView(View droppedView, Rect r, boolean animator, float toScale) {
        mDragAndDropAnimator.onDroppedView(droppedView, r, animator, toScale);
    }
    
    /**
     * Converts r in place from the cell layout's coordinates to this layer's coordinates, so the
     * caller's rect is changed.
     */
    public void onDropAreaChanged(CellLayout localCellLayout, Rect r) {
        offsetDescendantRectToMyCoords(localCellLayout, r);
        mDragAndDropAnimator.setDropArea(r);
    }
    
    public void onDropParam(boolean acceptDrop, boolean shouldShowArea) {
        mDragAndDropAnimator.onDropParam(acceptDrop, shouldShowArea);
    }

    /**
     * While dragging, every key event is reported as handled and is not dispatched, so keys such
     * as back cannot interrupt the drag.
     */
    public boolean dispatchKeyEvent( KeyEvent keyEvent ) {
        return mDragging || super.dispatchKeyEvent( keyEvent );
    }

    /**
     * Records the start time and position for computePos, which then eases from mPreviousWpPos
     * toward each frame's target over duration ms.
     */
    public void startWpAnim(int duration) {
        mStartWpAnim = true;
        mStartWpAnimTime = System.currentTimeMillis();
        mStartWpAnimDuration = duration;
        mStartWpAnimPos = mPreviousWpPos;
        mInterpolator = new AccelerateDecelerateInterpolator();
    }

    private void stopWpAnim() {
        mStartWpAnim = false;
        mInterpolator = null;
    }

    /**
     * Maps elapsed time to 0..1, eases it, and interpolates from the start position to end.
     * Example: start 0, end 100, duration 400 ms, 200 ms elapsed gives input 0.5, eased 0.5,
     * result 50. At input 1 the animation state is cleared, so later frames use end directly.
     */
    private float computePos(float end) {
        float input = (System.currentTimeMillis() - mStartWpAnimTime) * 1.0F / mStartWpAnimDuration;
        if (input > 1.0F) {
            input = 1.0F;
        } else if (input < 0.0F) {
            input = 0.0F;
        }
        float offset = (end - mStartWpAnimPos) * mInterpolator.getInterpolation(input);
        float result = mStartWpAnimPos + offset;
        if (input >= 1.0F) {
            stopWpAnim();
        }
        return result;
    }

    private void drawBackground(Canvas canvas) {
        if (mWorkSpace == null) {
            mWorkSpace = Launcher.getInstance().getWorkspace();
        }
        if ((!mWpSupport) 
                && (mWallpaperDrawable != null) 
        && (mWorkSpace != null)) {
            float currentPos = 0;
            if (!mWorkSpace.isShown()) {
                currentPos = mPreviousWpPos;
            } else {
                if (mWorkSpaceChildCount != 0) {
                    currentPos = (mWallpaperOffset > FLOAT_ZERO || mWallpaperOffset < -FLOAT_ZERO) ? mWorkSpace.getScrollX() / mWorkspaceTotalLength * mWallPaperLengthThanScreenWidth : 0;
                }
                currentPos = currentPos < 0.0F ? 0 : currentPos;
                if (mStartWpAnim) {
                    currentPos = computePos(currentPos);
                }
                mPreviousWpPos = currentPos;
            }
            if (mWallpaperDrawable != null) {
                if (mIsNeedDrawBgColor) {
                    canvas.drawColor(Color.BLACK);
                }
                Bitmap b = mWallpaperDrawable.getBitmap();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager mWm = (WindowManager) Launcher.getInstance().getSystemService(Context.WINDOW_SERVICE);
                mWm.getDefaultDisplay().getMetrics(displayMetrics);
                int h = displayMetrics.heightPixels;
                int w = displayMetrics.widthPixels;

                // Center the wallpaper bitmap on the display
                canvas.drawBitmap( b, ( -( b.getWidth() - w ) / 2 ), ( -( b.getHeight() - h ) / 2 ), mPaint );
            }
        }
        if ((!mIsNeedDrawMask) && (!QScreenStateManager.getAnimPreviewState())) {
            if (mIsNeedRevertDrawMask) {
                int maskColor = getResources().getColor(R.color.folder_mask_color);
                int alpha = maskColor >> 24 & 0xFF;
                int colorRGB = maskColor & 0xFFFFFF;
                int duration = mDuration;
                long nowMillis = System.currentTimeMillis();
                float decrAlpha = ( ((nowMillis - mStartDrawMaskTime - mOffsetTime) * 1.0F) / duration);
                if (decrAlpha < 0.0F) {
                    decrAlpha = 0.0F;
                } else if (decrAlpha > 1.0F) {
                    decrAlpha = 1.0F;
                    mIsNeedRevertDrawMask = false;
                }
                int opacity = (int) (alpha * (1.0F - decrAlpha));
                maskColor = opacity << 24 | colorRGB;
                canvas.drawColor(maskColor);
            }
        } else {
            int color = getResources().getColor(R.color.folder_mask_color);
            if (mIsNeedDrawMask) {
                int alpha = color >> 24 & 0xFF;
                int colorRGB = color & 0xFFFFFF;
                int duration = mDuration;
                long nowMillis = System.currentTimeMillis();
                float alphafloat = ( ((nowMillis - mStartDrawMaskTime - mOffsetTime) * 1.0F) / duration);
                if (alphafloat < 0.0F) {
                    alphafloat = 0.0F;
                } else if (alphafloat > 1.0F) {
                    alphafloat = 1.0F;
                }
                int opacity = (int) (alpha * alphafloat);
                color = ( (opacity & 0xFF) << 24 ) | colorRGB;
            }
            canvas.drawColor(color);
        }
    }

    /**
     * Draw order, bottom to top: top mask, children, the drop area background while dragging,
     * target image, dragged image, pick or drop image, then the edge glow.
     */
    protected void dispatchDraw(Canvas canvas) {
        if (mTopMaskShape != null) {
            mTopMaskShape.draw(canvas);
        }
        
        super.dispatchDraw(canvas);
        
        if (mDragging) {
            Drawable dropAreaBG = mDragAndDropAnimator.getDropAreaBGDrawable();
            if(dropAreaBG != null)
            	dropAreaBG.draw(canvas);
        }
        
        Drawable dragdDrawable = mDragAndDropAnimator.getDragDrawable();
        Drawable targetDrawable = mDragAndDropAnimator.getTargetDrawable();
        Drawable pickOrDropDrawable = mPickAndDropAnimator.getPickorDropDrawable();
        if (targetDrawable != null) {
            targetDrawable.draw(canvas);
        }
        if (dragdDrawable != null) {
            dragdDrawable.draw(canvas);
            Rect drawBounds = dragdDrawable.getBounds();
            if (mDragAndDropAnimator.getDragViewIsAppIcon()) {
                mDragAndDropAnimator.getAppIconDrawBounds(drawBounds);
            }
            if ((mDragDeleteRegion != null) && (!mEnteredRegion || mEnterShowInfoRegion) && (!mDragIsWidget)) {
            }
        }
        if (pickOrDropDrawable != null) {
            pickOrDropDrawable.draw(canvas);
            Rect drawBounds = pickOrDropDrawable.getBounds();
            if (mPickAndDropAnimator.isPickOrDropViewIsAppIcon()) {
                mPickAndDropAnimator.getAppIconDrawBounds(drawBounds);
            }
        }
        drawDragBoundary(canvas, mScrollState);
    }
    
    private int statusBarHeigth(){
		 Display display = Launcher.getInstance().getWindowManager().getDefaultDisplay();  
		 DisplayMetrics displayMetrics = new DisplayMetrics();  
		 display.getMetrics(displayMetrics);   
		 int h = displayMetrics.widthPixels;  
		 int titleBarHeight = LauncherSettings.SCREEN_HEIGT - h;  
		 return titleBarHeight ;
    }
    
    /**
     * Clears mShouldDrop first, so a later UP cannot drop. Listener calls happen only if a drag
     * was running. The cleanup below runs on every call, even with no drag.
     */
    public void endDrag() {
        mShouldDrop = false;
        
        if (mDragging) {
            mDragging = false;
            
            if (mDragAndDropAnimator != null) {
                mDragAndDropAnimator.endDrag();
            }
            
            if (mListener.size() != 0) {
                for (int i = 0; i < mListener.size(); i++) {
                    ( (DragController.DragListener) mListener.get(i) ).onDragEnd();
                }
            }
        }
        setDragBoundaryVisible(false);
        // Restores full opacity on every desktop and dock child, which undoes the alpha 0 that
        // startDrag may have set on the dragged view.
        ArrayList<View> views = mWorkSpace.getAllChildsInDeskTop();
        views.addAll(Launcher.getInstance().getDockBar().getAllChilds());
        
        Iterator<View> iterator = views.iterator();
        while (iterator.hasNext()) {
            iterator.next().setAlpha(1.0F);
        }
        // The temporary screen is removed only if it is still empty and the workspace is not in
        // edit mode. Selecting the current index again makes the workspace settle on a valid page
        // after the removal.
        if ((mAddScreenLayout != null) && (!mWorkSpace.isEditMode()) && (mAddScreenLayout.isEmpty())) {
            mWorkSpace.removeScreenView(mAddScreenLayout.getScreenId());
            mWorkSpace.setCurrentScreen(mWorkSpace.getCurrentScreenIndex());
        }
        invalidate();
    }

    /**
     * Tells the last target the drag left, with zero coordinates and a false flag, then ends the
     * drag without any drop.
     */
    public void cancelDrag() {
        if (mDragging) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragSource,
                        0,
                        0,
                        (int) mTouchOffsetX,
                        (int) mTouchOffsetY,
                        mDragInfo,
                        false);
            }
            endDrag();
            invalidate();
        }
    }

    /**
     * DOWN records the point and forgets the last target. UP or CANCEL drops if a drop is pending
     * and ends the drag. MOVE can claim the gesture for O2O scrolling. Otherwise the result equals
     * mDragging, so once a drag starts all later events go to onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldInterrupt = true;
        int action = ev.getAction();
        float currentX = ev.getX();
        float currentY = ev.getY();
        if ( (action != MotionEvent.ACTION_DOWN) || (!handleTouchDown( ev, true )) ) {
            mTouchCount = ev.getPointerCount();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = currentX;
                mLastMotionY = currentY;
                mLastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // drop returns false when no target is under the point; endDrag below clears
                // mShouldDrop in either case.
                if ((mShouldDrop) && (drop(currentX, currentY))) {
                    mShouldDrop = false;
                }
                endDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                Debug.debug("DragLayer", "mO2OShowListener = " + mO2OShowListener + "   computeScrolling( ev ) = " + computeScrolling( ev ) );
                 // With a folder or the weather widget open, horizontal swipes are not taken for
                 // the O2O panel.
                 if (!hasWidgetOpen()){
                if (( mO2OShowListener != null )) {
                    // When computeScrolling accepts the swipe, the point is updated and the event
                    // is intercepted, so handleO2OScrolling receives the rest of the gesture.
                    if (computeScrolling( ev )) {
                        mLastMotionX = ev.getX();
                        mLastMotionY = ev.getY();
                        return shouldInterrupt;
                    }
                }
                    }
                if (isGestureDrawPadShow()) {
                    return false;
                }
                int offsetX = (int) (currentX - mLastMotionX);
                int offsetY = (int) (currentY - mLastMotionY);
                if ((isGestureEnable()) && (!mDragging)) {
                    if (offsetY < -48) {
                        if (Math.abs(offsetX) < 72) {
                            CellLayout cl = mWorkSpace.getCurrentScreen();
                            if (!cl.isPointInWidget((int) mLastMotionX, (int) mLastMotionY)) {
                                onGestureUp();
                                return shouldInterrupt;
                            }
                        }
                    } else if ((offsetY > 48)
                            && (GestureConfig.mShowNotificationBar)
                            && (Math.abs(offsetX) < 72)) {
                        CellLayout cl = mWorkSpace.getCurrentScreen();
                        if (!cl.isPointInWidget((int) mLastMotionX, (int) mLastMotionY)) {
                            onGestureDown();
                            return shouldInterrupt;
                        }
                    }
                }
                break;
            }
            // Any other event is intercepted only while a drag is running.
            shouldInterrupt = this.mDragging;
        }
        return shouldInterrupt;

    }

    /**
     * Feeds every event to a lazily obtained VelocityTracker, which is released on drag UP or by
     * handleTouchFinish. Without a drag, events go to O2O scrolling if a listener is set. With a
     * drag, they update targets, delete region state and edge auto-scroll, and UP or CANCEL
     * finishes the drop.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        
    	if (mVelocityTracker == null) {  
            mVelocityTracker = VelocityTracker.obtain();  
        }  
    	
    	mVelocityTracker.addMovement(ev);  
        
    	int action = ev.getAction();
        final float currentX = ev.getX();
        final float currentY = ev.getY();
        boolean result = false;
        if (result) {
            return true;
        } 
        if (!mDragging) {
            if (mO2OShowListener != null) {
                handleO2OScrolling(ev);
                return true;
            }
            return false;
        } 
        switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = currentX;
			mLastMotionY = currentY;
			// A DOWN outside the dock region and within 30 px of either side starts in the
			// matching waiting state; elsewhere the state is reset.
			boolean inDragRegion = checkInDock(ev);
			
			if((!inDragRegion) &&(currentX < SCROLL_ZONE)){
				mScrollState = SCROLL_WAITING_IN_ZONE_LEFT;
            }else if ((!inDragRegion) &&(currentX > getWidth() - SCROLL_ZONE)) {
                mScrollState = SCROLL_WAITING_IN_ZONE_RIGHT;
            } else {
                mScrollState = 0;
            }
			break;
		case MotionEvent.ACTION_MOVE:
			// Until a target has been found, a move of more than 40 px makes the lookup happen at
			// the previous point and sends onDragEnter, so the target sees an enter before the
			// over below.
			if (mLastDropTarget == null) {
                int diffx = Math.abs((int) mLastMotionX - (int) currentX);
                int diffy = Math.abs((int) mLastMotionY - (int) currentY);
                if ((diffx > MISSING_DROPTARGET_THRESHOLD) || (diffy > MISSING_DROPTARGET_THRESHOLD)) {
                    int[] dropCoordinates = mDropCoordinates;
                    mLastDropTarget = findDropTarget((int) mLastMotionX, (int) mLastMotionY, dropCoordinates);
                    if (mLastDropTarget != null) {
                        mLastDropTarget.onDragEnter(mDragSource,
                                dropCoordinates[0],
                                dropCoordinates[1],
                                (int) mTouchOffsetX,
                                (int) mTouchOffsetY,
                                mDragInfo);
                        mDragState = DRAG_ENTER;
                    }
                }
            }

            // The drag image follows the new point before hit-testing, so it is drawn where the
            // target sees the finger.
            mLastMotionX = currentX;
            mLastMotionY = currentY;
            
            mDragAndDropAnimator.updateDragPosition(mLastMotionX, mLastMotionY);

            int dropCoordinates[] = mDropCoordinates;
            
            // Same target as before gets onDragOver; a new target makes the old one get
            // onDragExit, then the new one gets onDragEnter; no target only sends an exit to the
            // old one.
            DropTarget dropTarget = findDropTarget((int) currentX, (int) currentY, dropCoordinates);
            
            if (dropTarget != null) {
                if (mLastDropTarget == dropTarget) {
                    dropTarget.onDragOver(mDragSource,
                            dropCoordinates[0],
                            dropCoordinates[1],
                            (int) mTouchOffsetX,
                            (int) mTouchOffsetY,
                            mDragInfo);
                    mDragState = DRAG_OVER;
                }else {
                    if (mLastDropTarget != null) {
                        mLastDropTarget.onDragExit(mDragSource,
                                dropCoordinates[0],
                                dropCoordinates[1],
                                (int) mTouchOffsetX,
                                (int) mTouchOffsetY,
                                mDragInfo,
                                false);
                        mDragState = DRAG_INIT;
                    }
                    dropTarget.onDragEnter(mDragSource,
                            dropCoordinates[0],
                            dropCoordinates[1],
                            (int) mTouchOffsetX,
                            (int) mTouchOffsetY,
                            mDragInfo);
                    mDragState = DRAG_ENTER;
                }
            } else if (mLastDropTarget != null) {
                        mLastDropTarget.onDragExit(mDragSource,
                                dropCoordinates[0],
                                dropCoordinates[1],
                                (int) mTouchOffsetX,
                                (int) mTouchOffsetY,
                                mDragInfo,
                                false);
                        mDragState = DRAG_INIT;
            }
            mLastDropTarget = dropTarget;
            
            // Tracks entry into the delete region. Inside it, mEnterShowInfoRegion is true when
            // info is shown and either there is no delete part or x is at least half the region's
            // width. Example: width 400 with both parts, x 250 is the info zone and x 150 is not.
            if (mDragDeleteRegion != null) {
                RectF region = mDragDeleteRegion;
                boolean inregion = region.contains( currentX, currentY );
                if (!mEnteredRegion && inregion) {
                    mEnteredRegion = true;
                    if (mHasShowInfo) {
                        if (!mHasDelete||(currentX >= region.width() / 2)) {
                            mEnterShowInfoRegion = true;
                        } else {
                            mEnterShowInfoRegion = false;
                        }
                    } else {
                        mEnterShowInfoRegion = false;
                    }
                } else if (mEnteredRegion && !inregion) {
                    mEnteredRegion = false;
                    mEnterShowInfoRegion = false;
                } else if (mEnteredRegion && inregion) {
                    if (mHasShowInfo) {
                        if (!mHasDelete || (currentX >= region.width() / 2)) {
                            mEnterShowInfoRegion = true;
                        } else {
                            mEnterShowInfoRegion = false;
                        }
                    } else {
                        mEnterShowInfoRegion = false;
                    }
                }
            }
            
            boolean inDock = checkInDock(ev);
            if ((!inDock)
                    && (!Launcher.getInstance().getWalker().isActive())) {
            }
            // QScreenStateManager view mode 274 uses the edit mode margin; every other mode uses
            // the normal margin.
            int autoScrollMargin;
            if (274 == QScreenStateManager.getScreenViewMode()) {
                autoScrollMargin = LauncherSettings.AUTO_SCROLL_MARGIN_EDIT_MODE;
            } else {
                autoScrollMargin = LauncherSettings.AUTO_SCROLL_MARGIN;
            }
            // Entering a side margin from outside it cancels any pending scroll, shows the glow
            // and schedules ScrollRunnable after 1100 ms. Staying in the margin does not schedule
            // it again, because the state is no longer outside. After a scroll, ScrollRunnable
            // resets the state, so the next MOVE in the margin replaces the 511 ms repeat with a
            // new 1100 ms wait.
            if (currentX < autoScrollMargin) {
                if (mScrollState == SCROLL_OUTSIDE_ZONE) {
                    removeCallbacks(mScrollRunnable);
                    this.setDragBoundaryVisible(true);
                    mScrollState = SCROLL_WAITING_IN_ZONE_LEFT;
                    mScrollRunnable.setDirection(SCROLL_LEFT);
                    postDelayed(mScrollRunnable, SCROLL_DELAY);
                }
            } else if (currentX > getWidth() - autoScrollMargin) {
                if (mScrollState == SCROLL_OUTSIDE_ZONE) {
                    removeCallbacks(mScrollRunnable);
                    this.setDragBoundaryVisible(true);
                    mScrollState = SCROLL_WAITING_IN_ZONE_RIGHT;
                    mScrollRunnable.setDirection(SCROLL_RIGHT);
                    postDelayed(mScrollRunnable, SCROLL_DELAY);
                }
            } else {
                // Back in the middle, the pending scroll is cancelled, the glow hidden and the
                // waiting state reset.
                removeCallbacks(mScrollRunnable);
                this.setDragBoundaryVisible(false);
                if (mScrollState == SCROLL_WAITING_IN_ZONE_LEFT
                        || mScrollState == SCROLL_WAITING_IN_ZONE_RIGHT) {
                    mScrollState = SCROLL_OUTSIDE_ZONE;
                    mScrollRunnable.setDirection(SCROLL_RIGHT);
                }
            }
			break;
		case MotionEvent.ACTION_UP:
			
			removeCallbacks(mScrollRunnable);
			
			// Velocities are in px per second.
			mVelocityTracker.computeCurrentVelocity(1000);  

            final float vx = mVelocityTracker.getXVelocity();
            final float vy = mVelocityTracker.getYVelocity();
            
            // A fast upward fling toward the delete region animates the drag there
            if(( vy / Utilities.getDpiFromDisplay() ) < -15.0f){
            	
                // Time in ms for the finger to reach y 0 at the current vertical speed. Example: y
                // 800 and vy -4000 give 200 ms. The x that would be reached then must fall between
                // 0 and the delete region's width for the fling to be animated.
                int animTime = (int)(-1000*currentY/vy);
                
                if (mDragDeleteRegion != null && (animTime*vx/1000)+currentX < mDragDeleteRegion.width() && (animTime*vx/1000)+currentX >0) {
                	// The animator walks the elapsed time from 0 to animTime and moves the drag
                	// image along the fling line. On the first frame whose point lies in the
                	// delete region, it releases the tracker, drops there and stops.
                	ValueAnimator valueAnimator = ValueAnimator.ofInt(0, animTime);
                	
                	if (animTime < 0) {
                		animTime = -animTime;
                	}
                	
                	valueAnimator.setDuration(animTime);
                	valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							float xx = currentX+(int) animation.getAnimatedValue()*vx/1000;
							float yy = currentY+(int) animation.getAnimatedValue()*vy/1000;
							
							if (mDragDeleteRegion != null) {
			                    RectF region = mDragDeleteRegion;
			                    final boolean inregion = region.contains( xx, yy );
			                    if(inregion){
			                    	
			                    	if (mVelocityTracker != null) {
			                            mVelocityTracker.recycle();  
			                            mVelocityTracker = null;  
			                        }  
			                    	
			                    	handleUpEvent(xx, yy);
			                    	animation.cancel();
			                    	
			                    	return;
			                    }
			                    if (!mEnteredRegion && inregion) {
			                        mEnteredRegion = true;
			                        if (mHasShowInfo) {
			                            if (!mHasDelete || (xx >= region.width() / 2)) {
			                                mEnterShowInfoRegion = true;
			                            } else {
			                                mEnterShowInfoRegion = false;
			                            }
			                        } else {
			                            mEnterShowInfoRegion = false;
			                        }
			                    } else if (mEnteredRegion && !inregion) {
			                        mEnteredRegion = false;
			                        mEnterShowInfoRegion = false;
			                    } else if (mEnteredRegion && inregion) {
			                        if (mHasShowInfo) {
			                            if (!mHasDelete || (xx >= region.width() / 2)) {
			                                mEnterShowInfoRegion = true;
			                            } else {
			                                mEnterShowInfoRegion = false;
			                            }
			                        } else {
			                            mEnterShowInfoRegion = false;
			                        }
			                    }
			                }
			                
							mDragAndDropAnimator.updateDragPosition(xx, yy);
						}
					});
                	
                	valueAnimator.start();
                	
                	// Leaves the switch without the normal drop; handleUpEvent runs from the
                	// animation instead.
                	break;
                }
            }
            
            // The tracker is released here because only ACTION_UP recycles it on the drag path.
            if (mVelocityTracker != null) {  
                mVelocityTracker.recycle();  
                mVelocityTracker = null;  
            } 
			
            handleUpEvent(currentX,currentY);
			break;
		case MotionEvent.ACTION_CANCEL:
			handleUpEvent(currentX,currentY);
			break;

		default:
			break;
		}
        
        return true;
    }

	/**
	 * Drops at most once, then ends the drag. It is public so the fling animation in onTouchEvent
	 * can finish the drag.
	 */
	public void handleUpEvent(float currentX, float currentY) {
		if (mShouldDrop) {
		    drop(currentX, currentY);
		    mShouldDrop = false;
		}
		endDrag();
	}
    
    /**
     * Compares only the y coordinate with the region's top, so any point at or below that line
     * counts, whatever its x. A null region gives false.
     */
    private boolean checkInDock(MotionEvent ev) {
        boolean result = false;
        if(mDragDockRegion != null) {
            RectF r = mDragDockRegion;
            int Y = (int) ev.getY();
            if ( Y >= r.top ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * First brings the target under (x, y) through the same enter, over and exit sequence as a
     * MOVE, except that exits carry true. It then asks acceptDrop, sends a final exit, and calls
     * onDrop only if the drop was accepted. The source always gets onDropCompleted. Returns false
     * only when no target was found.
     */
    private boolean drop(float x, float y) {

        boolean result = true;
        
        invalidate();
        int dropCoordinates[] = mDropCoordinates;

        DropTarget dropTarget = findDropTarget((int) x, (int) y, dropCoordinates);

        if (dropTarget != null) {
            if (mLastDropTarget == dropTarget) {
                dropTarget.onDragOver( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
                mDragState = DRAG_OVER;
            } else {
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo, true );
                    mDragState = DRAG_INIT;
                }
                dropTarget.onDragEnter( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
                mDragState = DRAG_ENTER;
            }
        }  else {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo, true );
                mDragState = DRAG_INIT;
            }
        }
        mLastDropTarget = dropTarget;

        if (dropTarget != null) {
            if (mDragState == DRAG_INIT) {
                dropTarget.onDragEnter( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
                mDragState = DRAG_ENTER;
            }
            
            // A target that was just entered gets one onDragOver at the final point before
            // acceptDrop.
            if (mDragState == DRAG_ENTER) {
                dropTarget.onDragOver( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
            }

            final boolean accept = dropTarget.acceptDrop( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
            dropTarget.onDragExit( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo, true );
            mDragState = DRAG_INIT;

            if (accept) {
                dropTarget.onDrop( mDragSource, dropCoordinates[0], dropCoordinates[1], (int) mTouchOffsetX, (int) mTouchOffsetY, mDragInfo );
                // The target is cast to View; findDropTarget only returns children of the view
                // tree, so the cast holds.
                mDragSource.onDropCompleted( (View) dropTarget, true );
            } else {
                mDragSource.onDropCompleted( (View) dropTarget, false );
            }
        } else {
            mDragSource.onDropCompleted( null, false );
            result = false;
        }
        return result;
    }

    /**
     * Hit-tests starting at this layer, with (x, y) in layer coordinates.
     */
    DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        return findDropTarget( this, x, y, dropCoordinates );
    }

    /**
     * Scans children from last to first, so the view drawn on top is tested first. Invisible
     * children, the ignored target and folder icons that report hasMoved are skipped. A ViewGroup
     * is searched recursively with the point moved into its own coordinates, so the innermost
     * DropTarget wins, and a ViewGroup that is itself a target is returned only if no descendant
     * is.
     */
    private DropTarget findDropTarget(ViewGroup view, int x, int y, int[] dropCoordinates) {
        Rect r = mDragRect;
        final int count = view.getChildCount();
        // getHitRect gives rects in the parent's content coordinates, so the parent's scroll is
        // added to the point before comparing.
        final int scrolledX = x + view.getScrollX();
        final int scrolledY = y + view.getScrollY();
        final View ignoredDropTarget = mIgnoredDropTarget;

        for (int i = count - 1; i >= 0; i--) {
            final View child = view.getChildAt( i );
            
            if (( child.getVisibility() != View.VISIBLE ) || ( child == ignoredDropTarget )) {
                continue;
            }
            if (child instanceof LauncherFolderIconView) {
                LauncherFolderIconView folderIcon = (LauncherFolderIconView) child;
                if (folderIcon.hasMoved()) {
                    continue;
                }
            }
            child.getHitRect( r );
            if (dragPointContain( child, r, scrolledX, scrolledY )) {
                DropTarget item = null;
                if (child instanceof ViewGroup) {
                    x = scrolledX - child.getLeft();
                    y = scrolledY - child.getTop();
                    item = findDropTarget( (ViewGroup) child, x, y, dropCoordinates );
                }
                if (item != null) {
                    return item;
                } 
                if (child instanceof DropTarget) {
                    // For widgets the reported point moves by half a cell. Example: cells of 120
                    // by 150 and a point of (40, 30) give (100, 105). For a ViewGroup target the
                    // point is local to that target.
                    if (mDragInfo instanceof LauncherAppWidgetInfo) {
                        dropCoordinates[0] = mCellWidth / 2 + x;
                        dropCoordinates[1] = mCellHeight / 2 + y;
                    } else {
                        dropCoordinates[0] = x;
                        dropCoordinates[1] = y;
                    }
                    return (DropTarget) child;
                }
            }
        }
        return null;
    }

    /**
     * Folder spaces, and frames directly inside a UserFolder, get a hit area extended downward by
     * mFolderAddHeight. Testing a UserFolder itself updates that height from its first child,
     * which then affects later folder tests.
     */
    private boolean dragPointContain(View child, Rect rect, int x, int y) {
        boolean result = false;
        if ((child instanceof FolderSpace) || ((child instanceof FrameLayout) && (child.getParent() instanceof UserFolder))){
            Rect newRect = new Rect( rect );
            newRect.bottom = newRect.bottom + mFolderAddHeight;
            result = newRect.contains( x, y );
        }  else if ((child instanceof UserFolder)) {
            View firstparam = ((UserFolder) child).getChildAt(0);
            mFolderAddHeight = firstparam.getHeight();
            result = rect.contains( x, y );
        } else {
            result = rect.contains( x, y );
        }
        return result;
    }

    /**
     * The list is created on first use. ScrollRunnable asks scrollers from the most recently added
     * back to the first, and only the first one that accepts scrolls.
     */
    public void addDragScroller(DragScroller dragScroller) {
        if (mDragScrollerList == null) {
            mDragScrollerList = new ArrayList();
        }
        mDragScrollerList.add(dragScroller);
    }

    public void removeDragScroller(DragScroller dragScroller) {
        if (mDragScrollerList != null) {
            mDragScrollerList.remove(dragScroller);
        }
    }
    
    public void addDropAnimatorListener(Animator.AnimatorListener listener) {
        if (mDragAndDropAnimator != null) {
            mDragAndDropAnimator.addDropAnimatorListener(listener);
        }
    }
    
    public void removeDropAnimatorListener(Animator.AnimatorListener listener) {
        if (mDragAndDropAnimator != null) {
            mDragAndDropAnimator.removeDropAnimatorListener(listener);
        }
    }
    
    public void addDragListener(DragListener listener) {
        mListener.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        mListener.remove(listener);
    }
    
    public void animateView(View container, Rect from, Rect toEnd, float fromOpacity, float toOpacity, int motionDuration, Interpolator motionInterpolator, Interpolator motionInterpolator2, Runnable toRun, boolean hasTwo) {
    	
    }

    /**
     * Lets the caller exclude one view, such as the item's own container, from hit-testing.
     */
    void setIgnoredDropTarget(View v) {
        mIgnoredDropTarget = v;
    }

    /**
     * The region is stored by reference and read in layer coordinates on every MOVE.
     */
    void setDeleteRegion( RectF region, boolean hasShowInfo, boolean hasDelete ) {
        mDragDeleteRegion = region;
        mHasShowInfo = hasShowInfo;
        mHasDelete = hasDelete;
    }

    public void setDockRegion(RectF region) {
        mDragDockRegion = region;
    }

    public void stopScreenAutoScroll() {
        removeCallbacks( mScrollRunnable );
    }

    public boolean getDraggState() {
        return mDragging;
    }

    public void updateWallpaperOffset() {
        if (mWorkSpace != null) {
        }
    }
    
    /**
     * Works only while attached, because onAttachedToWindow supplies the token. The step is one
     * screen's share of the range, 0.25 for five screens. The offset is scrollX divided by
     * scrollRange, kept within 0..1. Example: scrollX 1080 and range 4320 give 0.25.
     */
    public void updateWallpaperOffset(int newX, int scrollRange) {
        if (mWindowToken != null) {
            mWallpaperManager.setWallpaperOffsetSteps(1.0F / (mWorkSpace.getChildCount() - 1), 0.0F);
            mWallpaperManager.setWallpaperOffsets( mWindowToken, 
                    Math.max( 0.0F, Math.min( (float) mWorkSpace.getScrollX() / (float) scrollRange, 1.0F ) ), 0.0F );
        }
    }

    public WallpaperManager getWallpaperManager() {
        return mWallpaperManager;
    }

    /**
     * A live wallpaper, or a display density of 320 or more, leaves the system wallpaper in place
     * and drops any bitmap. Otherwise the bitmap is loaded when flag is set or none is held yet.
     * Every branch then restarts the blur thread, updates the window background and redraws.
     */
    public void setWallpaper(boolean flag) {
        if (mWorkSpace == null) {
            mWorkSpace = Launcher.getInstance().getWorkspace();
        }
        if (mWallpaperManager.getWallpaperInfo() != null
                || Utilities.getDensityFromDisplay() >= 320.0F) { 
            
            mWallpaperDrawable = null;
            mWallpaperLoaded = false;
            mWpSupport = true;
            mIsNeedDrawBgColor = false;
            
        } else {
            if ((flag) || (mWallpaperDrawable == null)) {
            
                try {
                    
                    mWallpaperDrawable = (BitmapDrawable) mWallpaperManager.getDrawable();
                    if (mWallpaperDrawable != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WindowManager mWm = (WindowManager) Launcher.getInstance().getSystemService(Context.WINDOW_SERVICE);
                        mWm.getDefaultDisplay().getMetrics(displayMetrics);
                        int h = displayMetrics.heightPixels;
                        int w = displayMetrics.widthPixels;
                        
                        // The blur crop must be computed from the same drawable that is drawn.
                        setBlurWallpaperRect(mWallpaperDrawable);
                        
                        // A wallpaper smaller than the display in both directions is stretched.
                        // Otherwise it is centred. Example: 1440 by 1920 on 1080 by 1920 gives
                        // left -180 and right 1260.
                        if (( mWallpaperDrawable.getIntrinsicWidth() - w ) < 0 && (mWallpaperDrawable.getIntrinsicHeight() - h < 0)) {
                            mWallpaperDrawable.setGravity(Gravity.FILL);
                        } else {
                            mWallpaperLeft = -(mWallpaperDrawable.getIntrinsicWidth() - w) / 2;
                            mWallpaperTop = -(mWallpaperDrawable.getIntrinsicHeight() - h) / 2;
                            mWallpaperRight = w - (mWallpaperDrawable.getIntrinsicWidth() - w) / 2;
                            mWallpaperBottom = h - (mWallpaperDrawable.getIntrinsicHeight() - h) / 2;
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    mWallpaperDrawable = (BitmapDrawable) mWallpaperManager.getDrawable();
                    if (mWallpaperDrawable != null) {
                        mWallpaperDrawable.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    }
                }
                
                // Tells the next onMeasure to read the wallpaper width again.
                mWallpaperLoaded = true;
                
                if (mWorkSpaceChildCount != 0) {
                    if (mWallpaperDrawable.getIntrinsicWidth() > mScreenWidth) {
                        // Example: a 1440 px wallpaper, a 1080 px screen and 4 screens give (360)
                        // / 4 = 90 px per screen, computed in integer arithmetic.
                        mWallpaperOffset = (mWallpaperDrawable.getIntrinsicWidth() - mScreenWidth) / mWorkSpaceChildCount;
                    } else {
                        mWallpaperOffset = 0;
                    }
                }
            }
        }
        updateBlurWallpaper();
        Launcher.getInstance().setWindowBackground(mWpSupport);
        invalidate();
    }

    public Bitmap getBlurWallpaper() {
        return mBlurWallpaper;
    }

    /**
     * Picks the part of the wallpaper with the screen's aspect ratio. If the wallpaper is
     * relatively wider, it keeps the full height and centres the width. Example: 2160 by 1920 on a
     * 1080 by 1920 screen gives scaleW 2 and scaleH 1, so the width becomes 1080, from 540 to
     * 1620. Otherwise it keeps the full width and crops the height.
     */
    private void setBlurWallpaperRect( Drawable wallpaperDrawable ) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager mWm = (WindowManager) Launcher.getInstance().getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(displayMetrics);
        int h = displayMetrics.heightPixels; 
        int w = displayMetrics.widthPixels;
        mScreenW = w;
        mScreenH = h;
        mWallpaperW = wallpaperDrawable.getIntrinsicWidth();
        mWallpaperH = wallpaperDrawable.getIntrinsicHeight();
        float scaleW = (1.0f * mWallpaperW) / mScreenW;
        float scaleH = (1.0f * mWallpaperH) / mScreenH;
        
        if (scaleW > scaleH) {
            int size = (int) (mScreenW * scaleH);
            mBlurLeft = (mWallpaperW - size) / 2;
            mBlurTop = 0;
            mBlurRight = (mWallpaperW + size) / 2;
            mBlurBottom = mWallpaperH;
        } else {
            int size = (int) (mScreenH * scaleW);
            mBlurLeft = 0;
            mBlurTop = (mWallpaperH - size) / 2;
            mBlurRight = mWallpaperW;
            mBlurBottom = (mWallpaperH + size) / 2;
        }
        
        // The blurred bitmap is a quarter of the wallpaper size
        mBlurWallpaperRect = new Rect(mBlurLeft >> 2,
                mBlurTop >> 2,
                mBlurRight >> 2,
                mBlurBottom >> 2);
    }
    
    /**
     * Returns true at the first sample that differs, and stores the new sample so the next check
     * of the same wallpaper returns false.
     */
    public boolean isWallpaperChange() {
        int[] currentWallpaperPickPixels = pickWallpaperPixels();
        for (int i = 0; i < PICK_SIZE; i++) {
            if (mWallpaperPickPixels[i] != currentWallpaperPickPixels[i]) {
                updateWallpaperPixels(currentWallpaperPickPixels);
                return true;
            }
        }
        return false;
    }

    /**
     * Samples four points 20 px in from each corner, the centre, and four points 20 px diagonally
     * around the centre. The wallpaper must be a BitmapDrawable at least 41 px in each direction,
     * or the cast or getPixel throws.
     */
    public int[] pickWallpaperPixels() {
        int[] newWallpaperPickPixels = new int[PICK_SIZE];
        BitmapDrawable currentWallpaper = (BitmapDrawable) mWallpaperManager.getDrawable();
        
        Bitmap temp = currentWallpaper.getBitmap();
        int h = temp.getHeight();  
        int w = temp.getWidth();  
        
        newWallpaperPickPixels[0] = temp.getPixel(PICK_OFFSET, PICK_OFFSET);
        newWallpaperPickPixels[1] = temp.getPixel(w - 1 - PICK_OFFSET, PICK_OFFSET);
        newWallpaperPickPixels[2] = temp.getPixel(PICK_OFFSET, h - 1 - PICK_OFFSET);
        newWallpaperPickPixels[3] = temp.getPixel(w - 1 - PICK_OFFSET, h - 1 - PICK_OFFSET);
        newWallpaperPickPixels[4] = temp.getPixel(w / 2, h / 2);
        newWallpaperPickPixels[5] = temp.getPixel(w / 2 - PICK_OFFSET, h / 2 - PICK_OFFSET);
        newWallpaperPickPixels[6] = temp.getPixel(w / 2 + PICK_OFFSET, h / 2 + PICK_OFFSET);
        newWallpaperPickPixels[7] = temp.getPixel(w / 2 - PICK_OFFSET, h / 2 + PICK_OFFSET);
        newWallpaperPickPixels[8] = temp.getPixel(w / 2 + PICK_OFFSET, h / 2 - PICK_OFFSET);
        
        return newWallpaperPickPixels;
    }

    public void updateWallpaperPixels(int[] pixels) {
        for (int i = 0; i < PICK_SIZE; i++) {
            mWallpaperPickPixels[i] = pixels[i];
        }
    }

    /**
     * Each call starts a new thread and rebuilds the blur only when the sampled pixels changed.
     * mBlurWallpaper is written on that thread and read by onDraw on the UI thread.
     */
    public void updateBlurWallpaper() {
        (new Thread() {
            public void run() {
	            long startTime = System.currentTimeMillis();
            	boolean isWallpaperChange = isWallpaperChange();
                if (isWallpaperChange) {
                	
	                setBlurWallpaperRect(mWallpaperManager.getDrawable());
	                
	                BitmapDrawable currentWallpaper = (BitmapDrawable) mWallpaperManager.getDrawable();
	                Bitmap wallpaperBitMap = currentWallpaper.getBitmap();
	                
	                // The ratio targets a quarter of the screen width. Example: a 1080 px screen
	                // and a 2160 px wallpaper give 270 / 2160 = 0.125. The second pass blurs the
	                // result again at ratio 1.
	                float ratio = Utilities.getScreenWidth() / 4.0f / wallpaperBitMap.getWidth();
	                mBlurWallpaper = BlurBuilder.getInstance(getContext()).blur(wallpaperBitMap, ratio, false);
                	mBlurWallpaper = BlurBuilder.getInstance(getContext()).blur(mBlurWallpaper, 1, false);
                }
            	
            	long endTime = System.currentTimeMillis();

            	Log.d(TAG, "isWallpaperChange:" + isWallpaperChange + " updateBlurWallpaper tack time:" + (endTime - startTime));
            }
        }).start();
    }

    /**
     * After a load, the wallpaper width is cached once. Every measure then recomputes the
     * per-screen offset, the total workspace length and the extra width from the current child
     * count. Example: a 1440 px wallpaper, a 1080 px layer and 5 screens give 72, 5400 and 360.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        if (mWallpaperDrawable != null) {
            if (mWallpaperLoaded) {
                mWallpaperLoaded = false;
                mWallpaperWidth = mWallpaperDrawable.getIntrinsicWidth();
                updateWallpaperOffset();
            }
            int wallpaperWidth = mWallpaperWidth;
            Workspace workSpace = Launcher.getInstance().getWorkspace();
            if (workSpace != null) {
                mWorkSpaceChildCount = workSpace.getChildCount();
                mScreenWidth = MeasureSpec.getSize( widthMeasureSpec );
                if (mWorkSpaceChildCount != 0) {
                    mWallpaperOffset = wallpaperWidth > mScreenWidth ? (wallpaperWidth - mScreenWidth)  / mWorkSpaceChildCount : 0;
                    mWorkspaceTotalLength = mWorkSpaceChildCount * mScreenWidth == 0 ? 1.0F : mWorkSpaceChildCount * mScreenWidth;
                    mWallPaperLengthThanScreenWidth = (wallpaperWidth - mScreenWidth) > 0 ? wallpaperWidth - mScreenWidth : 1.0F;
                } else {
                    mWallpaperOffset = 0;
                }
            }
            if (mWallpaperDrawable != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager mWm = (WindowManager) Launcher.getInstance().getSystemService(Context.WINDOW_SERVICE);
                mWm.getDefaultDisplay().getMetrics(displayMetrics);
                int h = displayMetrics.heightPixels;
                int w = displayMetrics.widthPixels;
                // A wallpaper at least as wide as the display is centred on it; a narrower one is
                // placed at its natural size at the origin.
                if ((mWallpaperDrawable.getIntrinsicWidth() - w) >= 0) {
                    mWallpaperDrawable.setBounds( (-(mWallpaperDrawable.getIntrinsicWidth() - w) / 2), 
                            ( -( mWallpaperDrawable.getIntrinsicHeight() - h) / 2 ),
                            ( w - ( mWallpaperDrawable.getIntrinsicWidth() - w ) / 2 ),
                            ( h - ( mWallpaperDrawable.getIntrinsicHeight() - h ) / 2 ) );
                    mWallpaperDrawable.setGravity(Gravity.FILL);
                } else {
                    mWallpaperDrawable.setBounds( 0, 
                            0, 
                            mWallpaperDrawable.getIntrinsicWidth(), 
                            mWallpaperDrawable.getIntrinsicHeight() );
                    mWallpaperDrawable.setGravity(Gravity.FILL);
                }
            }
        }
    }

    /**
     * After the normal FrameLayout pass, children with DragLayer.LayoutParams and customPosition
     * set are placed again at (x, y) with their width and height from the params, which must then
     * be exact pixel sizes.
     */
    protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
        super.onLayout( changed, left, top, right, bottom );
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt( i );
            android.widget.FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
            if (flp instanceof DragLayer.LayoutParams) {
                DragLayer.LayoutParams lp = (DragLayer.LayoutParams) flp;
                if (lp.customPosition) {
                    int s = lp.x;
                    int t = lp.y;
                    child.layout(s, t, s + lp.width, t + lp.height);
                }
            }
        }
    }

    private boolean handleTouchDown( MotionEvent ev, boolean paramBoolean ) {
        Rect rect = new Rect();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean result = false;
        return result;
    }

    public void clearDragBitmap() {
        if (mDragAndDropAnimator != null) {
            mDragAndDropAnimator.clearDragBitmap();
        }
    }

    /**
     * true fades the folder mask in and false fades it out, over drawtime ms. Both start offset ms
     * after the current time.
     */
    public void setMaskState(boolean maskstate, long offset, int drawtime) {
        mIsNeedDrawMask = maskstate;
        mIsNeedRevertDrawMask = !maskstate;
        mStartDrawMaskTime = System.currentTimeMillis();
        mOffsetTime = offset;
        mDuration = drawtime;
    }

    public long getOpenFolderId() {
        return mOpenFolderId;
    }

    public void setOpenFolderId( long id ) {
        if (id > 0) {
            mOpenFolderId = id;
        }
    }

    private boolean isGestureDrawPadShow() {
        return false;
    }

    /**
     * The window token is kept so updateWallpaperOffset can set offsets only while attached.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWindowToken = getWindowToken();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWindowToken = null;
    }

    /**
     * A downward gesture opens the notification shade.
     */
    private void onGestureDown() {
        Utilities.showNotification();
    }

    private void onGestureUp() {
    }

    public boolean isGestureEnable() {
        if (( mWorkSpace != null ) && ( mTouchCount <= 1 )) {
            int touchState = mWorkSpace.getTouchState();
            if (( touchState == 0 )
                    && ( 278 != QScreenStateManager.getScreenState() )
                    && ( 274 != QScreenStateManager.getScreenViewMode() )) {
                mWorkSpace.isShown();
                mWorkSpace.getCurrentScreenIndex();
            }
        }
        return false;
    }


    /**
     * The glow is considered when the flag is on, or when the current screen has id 0 and is the
     * last page. The left glow shows only while waiting on the left edge of the first page, and
     * the right glow only while waiting on the right edge of the last page, that is, where no
     * further page exists.
     */
    private void drawDragBoundary(Canvas canvas, int scrollState) {
        if ((mDragBoundaryVisible || mWorkSpace.getCurrentScreenId() == 0
                && (mWorkSpace.getCurrentScreenIndex() + 1) == mWorkSpace.getChildCount())) {
            mBoudaryLeft.setBounds(0, 0, mBoudaryRight.getIntrinsicWidth() + 2, getHeight());
            mBoudaryRight.setBounds(getWidth() - mBoudaryRight.getIntrinsicWidth() - 2, 0,
                    getWidth(), getHeight());
            if (scrollState == SCROLL_WAITING_IN_ZONE_LEFT
                    && mWorkSpace.getCurrentScreenIndex() + 1 == 1) {
                mBoundaryDrawable = mBoudaryLeft;
            } else if (scrollState == SCROLL_WAITING_IN_ZONE_RIGHT
                    && mWorkSpace.getCurrentScreenIndex() + 1 == mWorkSpace.getChildCount()) {
                mBoundaryDrawable = mBoudaryRight;
            } else {
                mBoundaryDrawable = null;
            }
            if (mBoundaryDrawable != null) {
                mBoundaryDrawable.draw(canvas);
            }
        }
    }

    public void setDragBoundaryVisible(boolean visible) {
        mDragBoundaryVisible = visible;
    }

    public void setCellHeight(int heigth) {
        mCellHeight = heigth;
    }

    public void setCellWidth(int width) {
        mCellWidth = width;
    }

    /**
     * Scrolls one page in mDirection through the first DragScroller that accepts the current
     * point. It then reschedules itself after AUTO_SCROLL_INTERVAL and resets mScrollState to
     * outside, so the glow and MOVE handling start again. If no scroller accepts, nothing is
     * rescheduled.
     */
    private class ScrollRunnable implements Runnable {
        private int mDirection;
        
        ScrollRunnable() {
        }

        public void run() {
            if( mDragScrollerList != null ) { 
                int count = mDragScrollerList.size();
                for (int i = count - 1; i >= 0; i--) {
                    DragScroller scroller = mDragScrollerList.get(i);
                    if (scroller.acceptScroll(DragLayer.this, (int) mLastMotionX, (int) mLastMotionY)) {
                        if (mDirection == SCROLL_LEFT) {
                            scroller.scrollLeft();
                        } else {
                            scroller.scrollRight();
                        }
                        DragLayer.this.postDelayed(this, AUTO_SCROLL_INTERVAL);
                        mScrollState = 0;
                        break;
                    }
                }
            }
        }

        void setDirection(int direction) {
            mDirection = direction;
        }
    }

    /**
     * Params that let onLayout place a child at an exact pixel position when customPosition is
     * true; otherwise the child is laid out as a normal FrameLayout child.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams{
        public boolean customPosition = false;
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }

    /**
     * Callbacks for the panel shown by scrolling this layer to a negative scrollX. onO2OScrolling
     * gets the distance revealed in px.
     */
    public interface O2OShowListener {
        void onO2OShow(Context context);

        void onO2OHide(Context context);

        void onO2OScrolling(Context context, int scrollx);
    }

    /**
     * Advances the snap animation each frame. scrollTo triggers onScrollChanged, which reports
     * progress and the show or hide events.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            postInvalidate();
        }
    }

    /**
     * While scrollX is negative, reports the revealed distance. onO2OShow is sent once, when
     * exactly one full width is revealed. Returning to 0 while shown reports 0, clears the flag
     * and sends onO2OHide.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollX = getScrollX();
        if (scrollX < 0) {
            if (mO2OShowListener != null) {
                mO2OShowListener.onO2OScrolling(getContext(), Math.abs(scrollX));

                if (!mIsO2OShow && getScrollX() == -getWidth()) {
                    mIsO2OShow = true;
                    mO2OShowListener.onO2OShow(getContext());
                }
            }
        }else if (scrollX == 0 && mO2OShowListener != null && mIsO2OShow) {
            mO2OShowListener.onO2OScrolling(getContext(), Math.abs(scrollX));
            mIsO2OShow = false;
            mO2OShowListener.onO2OHide(getContext());
        }
    }

    public void setO2OListener(O2OShowListener listener) {
        mO2OShowListener = listener;
    }

    /**
     * mx is positive when the finger moved left. The swipe must move further than the touch slop
     * and more sideways than vertically. When the panel is shown, leftward swipes are claimed to
     * close it. On the first screen, rightward swipes are claimed to open it, unless the workspace
     * is in edit mode and the touch is in the edit region.
     */
    private boolean computeScrolling(MotionEvent event) {
        float mx = mLastMotionX - event.getX();

        if (Math.abs(mx) <= mTouchSlop || Math.abs(mx) <= Math.abs(event.getY() - mLastMotionY)) {
            return false;
        }

        if (mIsO2OShow) {
            return mx > 0;

        } else if(mWorkSpace.getCurrentScreenIndex() == 0 && mx < 0) {

            if (checkInEdit(event) && mWorkSpace.isEditMode()) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    public boolean isO2OShow() {
        return mIsO2OShow;
    }

    /**
     * Does nothing in edit mode. A rightward move pushes scrollX toward -width, clamped there, but
     * only from the first screen or while shown. A leftward move brings a negative scrollX back
     * toward 0, clamped at 0. A positive scrollX is moved back and clamped at 0.
     */
    private void handleO2OScrolling(MotionEvent ev) {
        int action = ev.getAction();
        
        int scrollX = getScrollX();

        if (mWorkSpace.isEditMode()) {
            return;
        }

        switch (action) {
        case MotionEvent.ACTION_DOWN:

            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();

            break;

        case MotionEvent.ACTION_MOVE:
            float deltaX = mLastMotionX - ev.getX();

            if (deltaX < 0.0f) {

                if (scrollX > 0) {
                    scrollBy((int) deltaX, 0);
                    if (getScrollX() <= 0) {
                        scrollTo(0, 0);
                    }
                } else if (mWorkSpace.getCurrentScreenIndex() == 0 || isO2OShow()) {
                    scrollBy((int) deltaX, 0);
                    if (getScrollX() < -getWidth()) {
                        scrollTo(-getWidth(), 0);
                    }
                }

            } else if (deltaX > 0.0f){
                if (scrollX < 0) {
                    scrollBy((int) deltaX, 0);
                    if (getScrollX() >= 0) {
                        scrollTo(0, 0);
                    }
                }
            }
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // scrollX is the value before this event.
            handleTouchFinish(scrollX);
            break;
        }
    }

    /**
     * Needs the tracker from onTouchEvent, which always obtains it before routing here. Acts only
     * when the layer is scrolled left: a fling above 500 px/s opens, one below -500 closes, and
     * otherwise passing half the width opens. Example: width 1080 and scrollX -600 released slowly
     * opens the panel.
     */
    private void handleTouchFinish(int scrollX) {
        VelocityTracker velocityTracker = mVelocityTracker;

        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        int velocityX = (int) velocityTracker.getXVelocity();

        Log.e("DL", "handleTouchFinish scrollX:" + scrollX + ",velocityX:" + velocityX);
        if (scrollX < 0) {
            if (velocityX > SNAP_VELOCITY) {
                scrollToShowO2O(velocityX);

            } else if (velocityX < -SNAP_VELOCITY) {
                scrollToHideO2O(velocityX);

            } else {
                if (scrollX < -getWidth() / 2) {
                    scrollToShowO2O(0);
                } else {
                    scrollToMain();
                }
            }
        }

        releaseVelocityTracker();
    }

    /**
     * Scrolls so that scrollX ends at -width. The duration is 200 ms plus 200000 / |velocity|, or
     * 300 ms without a velocity. Example: 2000 px/s gives 300 ms, and faster flings end sooner.
     */
    public void scrollToShowO2O(int velocity) {

        int dx = -(getWidth() + getScrollX());
        int duration = 200;
        if (velocity == 0) {
            duration += 100;
        } else {
            duration += (200000 / Math.abs(velocity));
        }
        mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
        invalidate();
    }

    /**
     * Scrolls back to 0 with the same duration rule as scrollToShowO2O.
     */
    public void scrollToHideO2O(int velocity) {

        int dx = -getScrollX();
        int duration = 200;
        if (velocity == 0) {
            duration += 100;
        } else {
            duration += (200000 / Math.abs(velocity));
        }

        mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
        invalidate();
    }

    /**
     * Returns to scrollX 0 in a fixed 300 ms, used when a slow release has not passed half the
     * width.
     */
    public void scrollToMain() {

        int scrollX = getScrollX();

        mScroller.startScroll(scrollX, 0, -scrollX, 0, 300);
        invalidate();
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    protected void onDraw( Canvas canvas ) {

        // While scrolled, drawing is clipped to the visible window. When the system wallpaper is
        // not a live one and the density is below 320, the blurred wallpaper fades in with the
        // revealed share of the width, plus a black layer up to alpha 100. Example: half the width
        // gives blur alpha 127 and black alpha 50. Otherwise only black up to alpha 155 is drawn.
        int startX = getScrollX();
        if (startX != 0) {
            canvas.clipRect(startX, 0, startX + getWidth(), getHeight());
            
            if (mWallpaperManager.getWallpaperInfo() == null && !(Utilities.getDensityFromDisplay() >= 320.0F)) { 

                int alpha = Math.abs(startX) * 255 / getWidth();
                mBlurBitmapPaint.setAlpha(alpha);
                mBlurBitmapRect.set(startX, 0, canvas.getWidth() + startX, canvas.getHeight());
                if (mBlurWallpaper != null) {
                    canvas.drawBitmap(mBlurWallpaper, mBlurWallpaperRect, mBlurBitmapRect, mBlurBitmapPaint);
                }
                
                int blackAlpha = Math.abs(startX) * 100 / getWidth();
                canvas.drawARGB(blackAlpha, 0, 0, 0);
                
            } else {               
                int alpha = Math.abs(startX) * 155 / getWidth();
                canvas.drawARGB(alpha, 0, 0, 0);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Uses the same touch offset calculation as startDrag, but starts the pick animation without
     * setting any drag state.
     */
    public void startPickOrDrop( View v, DragSource source, Object dragInfo, int dragAction, boolean flag ) {
        final Rect r = mDragRect;
        r.set(v.getScrollX(), v.getScrollY(), 0, 0);
        offsetDescendantRectToMyCoords(v, r);
        mTouchOffsetX = mLastMotionX - r.left;
        mTouchOffsetY = mLastMotionY - r.top;
        
        mPickAndDropAnimator.startPickAnimation(v);
        mPickAndDropAnimator.setOffsetPoint(mTouchOffsetX, mTouchOffsetY);
        mPickAndDropAnimator.updatePickOrDropPosition(mLastMotionX, mLastMotionY);
    }
    
    @Override
    public void startBackDrop(View view, ViewGroup viewGroup) {
        Rect rect = new Rect();
        viewGroup.offsetDescendantRectToMyCoords(view, rect);
        
        mPickAndDropAnimator.startPickAnimation(view);
        mPickAndDropAnimator.setOffsetPoint(0, 0);
        mPickAndDropAnimator.updatePickOrDropPosition(rect.left, rect.top);
    }

    /**
     * Hands the stored listener to the animator before starting it; the five-argument version
     * below leaves the animator's listener unchanged.
     */
    public void onPickOrDroppedView( View pickOrDropView, Rect drawBounds, boolean flag, float toScale ) {
    		mPickAndDropAnimator.setPickOrDropAnimationListener(mPickOrDropAnimationListener);
            mPickAndDropAnimator.onPickOrDroppedView(pickOrDropView, drawBounds, flag, toScale);
    }
    
    public void onPickOrDroppedView(View pickOrDropView, Rect rect, boolean animator, float fromScale, float toScale) {
        mPickAndDropAnimator.onPickOrDroppedView(pickOrDropView, rect, animator, fromScale, toScale);
    }
    
    public PickAndDropAnimator getPickAndDropAnimator() {
        return mPickAndDropAnimator;
    }

    public void clearPickorDropDrawable() {
        if (mPickAndDropAnimator != null) {
            mPickAndDropAnimator.clearPickorDropDrawable();
        }
    }

    public void setPickOrDropAnimationListener(PickOrDropAnimationListener pickOrDropAnimationListener) {
        mPickOrDropAnimationListener = pickOrDropAnimationListener;
    }
    public void setIsDrop(boolean isDrop) {
        mIsDrop = isDrop;
        mPickAndDropAnimator.setDrop(isDrop);
    }    
    
    public void setIsCancel(boolean isCancel){
        mPickAndDropAnimator.setCancel(isCancel);
    }
    
    /**
     * True when the weather widget registered in ActiveIconManager reports it is open, or when
     * FolderManager has an open folder.
     */
    private boolean hasWidgetOpen(){
    	WeatherWidget weatherWidget = (WeatherWidget) ActiveIconManager.getInstance().getActiveIconMaps().get("com.system.internalwidget.weather");
        if ((weatherWidget != null && weatherWidget.isWeatherWidgetOpen()) ||  (FolderManager.getInstance().getOpenFolder() != null)) {
    		return true;
    	}
    	return false;
    }
    
    public void setEditRegion(RectF region) {
        mEditRegion = region;
    }
    
    /**
     * As in checkInDock, only y is compared with the region's top; no region gives false.
     */
    private boolean checkInEdit(MotionEvent ev) {
        if(mEditRegion != null) {
            RectF region = mEditRegion;
            int Y = (int) ev.getY();
            if ( Y >= region.top ) {
                return true;
            }
        }
        return false;
    }
}
