/*
 * Implements the launcher's paged desktop: a pager of WorkspaceScreen pages, each wrapping a
 * CellLayout grid of icon, folder and widget views, that also serves as drag source, drop target,
 * drag scroller and pick target. Drag callbacks are forwarded to a replaceable IconDragHandler,
 * while items dropped from outside get a new view from the Launcher, are added to a grid and are
 * persisted through LauncherModel. Screen ids map to child indexes through a
 * ScreensManageDelegator installed in onWorkSpaceCreateInit, and most id-based lookups return -1
 * or null until it exists. Edit mode shrinks the pages to a scale that a handler-driven
 * ValueAnimation moves. That one scale feeds the matrix used both for drawing in screenScrolled
 * and for hit-testing and remapping touches in dispatchTouchEvent. The pick, place and cancel
 * callbacks search grids for a free slot, and a toast appears when no slot is found.
 */
package com.system.launcher.customview;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.activeicon.ActiveCalendarIcon;
import com.system.launcher.activeicon.ActiveClockIcon;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.ActiveWifiIcon;
import com.system.launcher.activeicon.ClearMemoryIcon;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DockBar;
import com.system.launcher.component.DragLayer;
import com.system.launcher.component.FolderSpace;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.component.QViewPager;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.draganddrop.DragContainer;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragScroller;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.draganddrop.IconDragHandler;
import com.system.launcher.draganddrop.NonseptateDragHandler;
import com.system.launcher.draganddrop.PickAndDropController;
import com.system.launcher.draganddrop.PickTarget;
import com.system.launcher.draganddrop.RandomDragHandler;
import com.system.launcher.itemtype.InfoChangeListener;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.logic.ScreensManageDelegator;
import com.system.launcher.logic.ToastManager;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.MultiTouchController;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * Most methods cast getChildAt results to WorkspaceScreen without checking, which only holds
 * because the single-argument addView override rejects any other child type.
 */
public class Workspace extends QViewPager implements DropTarget,
	DragSource, DragScroller, DragContainer, Animation.AnimationListener,PickTarget{
    
	private static final String TAG = "Workspace";

	public static final int SEARCHVIEW_INDEX=0;

	/**
	 * When false, onInterceptTouchEvent and onTouchEvent both consume every event, so no touch
	 * reaches the pages and no page scrolling starts.
	 */
	private boolean bEnableTouch = true;

	private IconDragHandler mIconDragController;

	/**
	 * Holds the page index that was current when snapToScreen(int, boolean, int) was last called.
	 */
	private int mPreScreen;
    private InfoChangeListener mInfoChangeListener;
	private Launcher mLauncher;
	private DragController mDragger;
    /**
     * Finger distance recorded at the first two-pointer move of a pinch; zero means no pinch
     * baseline yet, and ACTION_UP or ACTION_CANCEL resets it to zero.
     */
    float mBaseValue;

	/**
	 * Scratch array that onWallpaperTap fills with the view's on-screen origin and then the tap
	 * position.
	 */
	private final int[] mTempCell = new int[2];
    
	/**
	 * Cell being dragged out of this workspace; set in startDrag, read by onExchange and
	 * onDropCompleted to find the source grid through its screenId, and cleared at the end of
	 * onDropCompleted.
	 */
	private CellInfo mDragInfo;
	/**
	 * Set by onExchange after it has already removed the dragged cell from its grid, so the next
	 * successful onDropCompleted skips the removal and only clears the flag.
	 */
	private boolean hasExchanged = false;
	
	// mDragLayer for wallpaper 
	private DragLayer mDragLayer = null;
	/**
	 * True from moveToDefaultScreen until that scroll finishes or aborts; while set, pause()
	 * leaves the touch state untouched.
	 */
	private boolean mIsScrollToDefaultScreen = false;

	protected long mContainerId = -1;
	
	/**
	 * Runs the return leg of animationPreview after its 550 ms delay.
	 */
	private AnimationPreviewRunnable mAnimPreviewRunnable = null;
	/**
	 * Only the current-page zoom-out and zoom-in animations get this workspace as listener, so
	 * onAnimationEnd reacts to those two alone.
	 */
	private Animation mZoomOutCurrent = null;
	private Animation mZoomOutLeft = null;
	private Animation mZoomOutRight = null;
	
	private Animation mZoomInCurrent = null;
	
	/**
	 * Scroll position captured on every ACTION_DOWN seen by onInterceptTouchEvent.
	 */
	private int mLastScrollPositionX = 0;
	private int adjust_scroll_workspace =130;

	/**
	 * Supplies the id-to-index mapping and page creation and removal; set once by
	 * onWorkSpaceCreateInit.
	 */
	protected ScreensManageDelegator mScreenManager;
	
	    /**
	     * Page scale in edit mode; the background-alpha formula (1 - scale) / (1 - EDIT_SCALE)
	     * turns scale 1.0 into alpha 0 and scale 0.95 into alpha 1, and 0.975 halfway into 0.5.
	     */
	    public static final float EDIT_SCALE = 0.95f;
	    public static final int MODE_NORMAL = 0;
	    public static final int MODE_SCOPE = 1;
	/**
	 * Pixels the two-finger distance must shrink below mBaseValue to request edit mode; a base of
	 * 400 and a current distance of 365 give 35, which exceeds 30.
	 */
	private static final int ENTER_EDIT_MODEL_THRESHOLD = 30;
	/**
	 * Sentinel for mNextScreen meaning no snap target is pending in computeScroll.
	 */
	private static final int INVALID_SCREEN = -1;
	private static final int MSG_DO_CHANGE_MODE_ANIMATION = 10000;
	
	/**
	 * Auto-scroll before opening a batch-import folder takes 200 ms per page of distance, capped
	 * at 1000 ms: 3 pages give 600 ms, 7 pages give 1400 cut to 1000.
	 */
	private static final int MAX_AUTO_SCROLL_DURATION = 1000;	
	private static final int PRE_SCREEN_AUTO_SCROLL_DURATION_IN_EDIT_MODE = 200;
	private static final int SCROLL_STEP = 10;
	
	public static final int MAX_SCREEN_NUM = 10;
	
	
	/**
	 * Either MODE_NORMAL or MODE_SCOPE; setMode maps any other requested value to MODE_NORMAL, and
	 * isEditMode tests for MODE_SCOPE.
	 */
	private int mCurrentMode = MODE_NORMAL;
	/**
	 * Created lazily by the first animated setMode and reused for every later mode change.
	 */
	private ValueAnimation mChangeModeAnimation;
	
	/**
	 * While true, dispatchTouchEvent sends events to the touched page without consulting
	 * onInterceptTouchEvent; any up or cancel resets it to false.
	 */
	private boolean mDisallowIntercept = false;
	
	/**
	 * Cleared whenever addScreenView creates a page; otherwise only changed through setFull.
	 */
	private boolean isFull;
	
	/**
	 * Steps the edit-mode scale animation: each message samples mChangeModeAnimation at the
	 * current animation time, then every page's background alpha is derived from the new scale and
	 * the workspace redraws.
	 */
	private Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		switch (msg.what) {
		    case MSG_DO_CHANGE_MODE_ANIMATION:
			if (mChangeModeAnimation != null) {
			    if (mChangeModeAnimation.doAnimation(AnimationUtils
				    .currentAnimationTimeMillis())) {
				mChildScale = mChangeModeAnimation.getCurrentValue();

				// Re-sending at once, with no delay, advances the animation once per message-loop
				// pass until getTransformation reports that it has ended.
				mHandler.sendEmptyMessage(MSG_DO_CHANGE_MODE_ANIMATION);
			    } else {
				// When the animation has ended, the scale is set to its exact target, so it lands
				// on exactly 1.0 or EDIT_SCALE whatever the last sampled frame produced.
				mChildScale = mChangeModeAnimation.mTo;
			    }
			    int count = getChildCount();
			    for (int i = 0; i < count; i++) {
				WorkspaceScreen wss = (WorkspaceScreen) getChildAt(i);
				// background alpha runs from 0 at normal scale to 1 at EDIT_SCALE
				wss.setBackgroundAlpha((1.0f - mChildScale)
					/ (1.0f - EDIT_SCALE));
			    }
			    invalidate();
			}
			break;
		}
	    }
	};

	
	/**
	 * Equals 1 / ln 1.25, so log(scale) times this counts 1.25x zoom steps; a scale of 0.64 gives
	 * ln 0.64 / ln 1.25 = -2.
	 */
	private static final double ZOOM_LOG_BASE_INV = 1 / Math.log(1.25f);
	private static final double ZOOM_SENSITIVITY = 1.6;
	
	/**
	 * Shared scratch rect for invalidateChildInParent, isTouchInChildScale and
	 * dispatchTouchEventScale, so its contents are only meaningful within one of those calls.
	 */
	private RectF mTempRectF = new RectF();
	/**
	 * Page scale: 1.0 in normal mode, EDIT_SCALE in edit mode, and values between the two while
	 * the mode-change animation runs.
	 */
	private float mChildScale = 1.0f;
	/**
	 * Alpha last computed by a transition effect; the classic effect applies whatever value is
	 * held here instead of computing its own.
	 */
	private float mAlpha = 1.0f;
	/**
	 * Rebuilt by initScaleMatrix for one page at a time; drawing and touch hit-testing each read
	 * it right after building it for the page they handle.
	 */
	private final Matrix mScaleMatrix = new Matrix();
	private final Camera mCamera = new Camera();

	private final Matrix mMatrix = new Matrix();

    
    /**
     * Transition effects that screenScrolled selects by mCurrentAmination; ANIMATION_TYPE_RANDOM
     * has no case there and falls through to the classic effect.
     */
    public static final int ANIMATION_TYPE_CLASSIC = 0;
    public static final int ANIMATION_TYPE_STACK = 1;
    public static final int ANIMATION_TYPE_CUBIC = 2;
    public static final int ANIMATION_TYPE_FADE = 3;
    public static final int ANIMATION_TYPE_WHEEL = 4;
    public static final int ANIMATION_TYPE_TURN_PAGE = 5;
    public static final int ANIMATION_TYPE_ROTATE = 6;
    public static final int ANIMATION_TYPE_RANDOM = 7;
    
    /**
     * Evaluated once, at construction, and checked by enableHwLayersOnVisiblePages before it
     * touches any hardware layers.
     */
    boolean mChildrenLayersEnabled =
	LauncherApplication.isHardwareAccelerated(this);
    
    /**
     * Scale a stacked page reaches at a full page of distance, blended in through mZInterpolator.
     */
    private static final float TRANSITION_SCALE_FACTOR = 0.74f;
    ZInterpolator mZInterpolator = new ZInterpolator(0.5f);
    private final AccelerateInterpolator mAlphaInterpolator = new AccelerateInterpolator(0.9f);
    private int mScreenAmination = ANIMATION_TYPE_CLASSIC;
    private int mCurrentAmination = ANIMATION_TYPE_CLASSIC;
    private View mMotionChild = null;
    private int mLastScrollX = -1;
    
    /**
     * Normalised perspective curve f(x) = (1 - c/(c+x)) / (1 - c/(c+1)), with f(0) = 0 and f(1) =
     * 1; with c = 0.5, f(0.5) = 0.5 / 0.667 = 0.75, so it rises fast and then flattens.
     */
    static class ZInterpolator implements Interpolator {
	private final float mFocalLength;

	public ZInterpolator(float foc) {
	    mFocalLength = foc;
	}

	@Override
	public float getInterpolation(float input) {
	    return (1.0f - mFocalLength / (mFocalLength + input))
		    / (1.0f - mFocalLength / (mFocalLength + 1.0f));
	}
    }
    
	public Workspace(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Reads the containerType attribute into mContainerType (default -100), turns off this view's
	 * own drawing, background and always-drawn cache, and takes the page-transition type from the
	 * saved preferences.
	 */
	public Workspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Workspace, defStyle, 0);
		mContainerType = a.getInt(R.styleable.Workspace_containerType,
				-100);
		a.recycle();
		setWillNotDraw(true);
		setBackgroundDrawable(null);
		setAlwaysDrawnWithCacheEnabled(false);

		mScreenAmination = DataPreferance.getScreenAnimtype();
		mCurrentAmination = mScreenAmination;
	}

	public Animation getZoomInCurrentAnim() {
		return mZoomInCurrent;
	}

	/**
	 * Must run before any drag or id lookup: it installs the screen manager, loads the pages,
	 * caches the launcher's DragLayer and wires a RandomDragHandler to it, then loads the four
	 * zoom animations.
	 */
	@Override
	protected void onWorkSpaceCreateInit(Context context) {
		super.onWorkSpaceCreateInit(context);

		ScreensManageDelegator screenManager = new ScreensManageDelegator(this);
		setScreenManageDelegator(screenManager);
		// Pages are loaded only after the delegator is installed, because loadScreens goes through
		// mScreenManager.
		loadScreens();

		mDragLayer = Launcher.getInstance().getDragLayer();
		mIconDragController = new RandomDragHandler(this);
		mIconDragController.setDragController(mDragLayer);
		
		mAnimPreviewRunnable = new AnimationPreviewRunnable();
		mZoomOutCurrent = AnimationUtils.loadAnimation(getContext(),
				R.anim.zoom_out_current);
		mZoomOutCurrent.setAnimationListener(this);
		mZoomOutLeft = AnimationUtils.loadAnimation(getContext(),
				R.anim.zoom_out_left);
		mZoomOutRight = AnimationUtils.loadAnimation(getContext(),
				R.anim.zoom_out_right);
		mZoomInCurrent = AnimationUtils.loadAnimation(getContext(),
				R.anim.zoom_in_current);
		mZoomInCurrent.setAnimationListener(this);
	}

	protected void loadScreens() {
		mScreenManager.LoadScreens();
	}
	
	/* Type 0 selects random placement, any other type the nonseptate drag handler. */
	@Deprecated
	public void setDragType(int type) {
		if (type == 0) {
			mIconDragController = new RandomDragHandler(this);
		} else {
			mIconDragController = new NonseptateDragHandler(this);
		}

		mIconDragController.setDragController(mDragLayer);
	}
	
	/**
	 * Counts items across all pages; a grid for which Utilities.hasImportItem is true contributes
	 * one less than its child count, so pages with 5 children and 4 children (the latter with an
	 * import item) give 5 + 3 = 8.
	 */
	@Override
	public int getContainCount(){
		int sum = 0;
		int previewCount = getChildCount();
		for(int i=0;i<previewCount;i++) {
			CellLayout group = ((WorkspaceScreen)getChildAt(i)).getCellLayout();
			int screenCount = group.getChildCount();
			if(Utilities.hasImportItem(group)) {
				sum += screenCount-1;
			}else {
				sum += screenCount;
			}
		}
        return sum;
	}

	/**
	 * Unlike setDragType and setDragger, this does not hand any DragController to the new handler.
	 */
	public void setIconDragController(IconDragHandler controller) {
		mIconDragController = controller;
	}
	
	public void pause() {
		// Return to the rest touch state unless scrolling to the default screen
		if(!mIsScrollToDefaultScreen){
			setTouchState(0);
		}
	}

	/**
	 * Does nothing while any folder is open; otherwise the DragLayer, fetched from the Launcher if
	 * not yet cached, moves the wallpaper.
	 */
	@Override
	protected void updateWallpaperOffset() {
		if (FolderManager.getInstance().hasOpenFolders()) {
			return;
		}
		
		if ( mDragLayer == null ) {
			mDragLayer = Launcher.getInstance().getDragLayer();
		}
		mDragLayer.updateWallpaperOffset();
	}
	

	/**
	 * Only a UserFolder can report a rename in progress; any other open folder, or none, gives
	 * false.
	 */
	public boolean isFolderInRename() {
		Folder f = FolderManager.getInstance().getOpenFolder();
		boolean renameOpen = false;
		if (f instanceof UserFolder) {
			UserFolder uf = (UserFolder) f;
			renameOpen = uf.isRenameOpen();
		}
		return renameOpen;
	}

	/**
	 * Always uses the current page's grid, whichever page the cell actually belongs to.
	 */
	public void cellToRect(int cellX, int cellY, int cellHSpan, int cellVSpan,
			Rect rect) {
		((WorkspaceScreen) getChildAt(mCurrentScreen)).getCellLayout()
				.cellToRect(cellX, cellY, cellHSpan, cellVSpan, rect);
	}
	public void addInCurrentScreen(View child, int x, int y, int spanX, int spanY) {
		addInScreen(child, mCurrentScreen, x, y, spanX, spanY, false);
	}

	public void addInCurrentScreen(View child, int x, int y, int spanX,
		    int spanY, boolean insert) {
	    addInScreen(child, mCurrentScreen, x, y, spanX, spanY, insert);
	}
	
	public void addInScreenBaseId(View child, int screenId, int x, int y,
			int spanX, int spanY) {
		addInScreenBaseId(child,screenId,x,y,spanX,spanY,false);
	}

	/**
	 * Reuses the child's existing CellLayout.LayoutParams when it has one and overwrites its cell
	 * and span fields; insert places the view at child index 0, otherwise index -1 appends it.
	 */
	private void addInScreen(View child, int screenIndex, int x, int y,
			int spanX, int spanY,boolean insert) {
		// An index outside 0 to childCount - 1 throws rather than dropping the view; a null child
		// is ignored without error.
		if (screenIndex < 0 || screenIndex >= getChildCount()) {
			throw new IllegalStateException("The screen must be >= 0 and < "
					+ getChildCount());
		}
		if (child != null) {
			CellLayout group = ((WorkspaceScreen) getChildAt(screenIndex))
					.getCellLayout();

			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
					.getLayoutParams();
			if (lp == null) {
				lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
			} else {
				lp.cellX = x;
				lp.cellY = y;
				lp.cellHSpan = spanX;
				lp.cellVSpan = spanY;
			}
			group.addView(child, insert?0:-1, lp);

			// Children of a grid whose screen id is negative lose the long-click listener and
			// become non-long-clickable.
			if (group.getScreenId() > -1) {
				child.setOnLongClickListener(mLongClickListener);
			} else {
				child.setOnLongClickListener(null);
				child.setLongClickable(false);
			}
		}
	}
	
	/**
	 * A screen id that has no page (index -1) falls back to the current page instead of failing.
	 */
	public void addInScreenBaseId(View child, int screenId, int x, int y,
		    int spanX, int spanY, boolean insert) {
	    int screenIndex = getScreenIndex(screenId);
	    if (screenIndex < 0) {
		screenIndex = mCurrentScreen;
	    }
	    addInScreen(child, screenIndex, x, y, spanX, spanY,insert);
	}

	/**
	 * While no folder is open, the current page adds its focusables, and for FOCUS_LEFT or
	 * FOCUS_RIGHT so does the neighbouring page in that direction, if it exists; with a folder
	 * open nothing is added here.
	 */
	@Override
	public void addFocusables(ArrayList<View> views, int direction,
			int focusableMode) {
		Folder openFolder = FolderManager.getInstance().getOpenFolder();
		if (openFolder == null) {
			getChildAt(mCurrentScreen).addFocusables(views, direction,
					focusableMode);
			if (direction == View.FOCUS_LEFT) {
				if (mCurrentScreen > 0) {
					getChildAt(mCurrentScreen - 1).addFocusables(views,
							direction, focusableMode);
				}
			} else if (direction == View.FOCUS_RIGHT) {
				if (mCurrentScreen < getChildCount() - 1) {
					getChildAt(mCurrentScreen + 1).addFocusables(views,
							direction, focusableMode);
				}
			}
		}
	}

	/**
	 * Records the dragged cell under the current page's id, lets that grid mark the child as
	 * dragged, informs the icon handler, and then starts the DragController drag with the child's
	 * tag as payload; setDragger must have run first.
	 */
	@Override
	public void startDrag(CellInfo cellInfo) {
		
		Log.e("Jordan", "Workspace---startDrag = " );
		View child = cellInfo.cell;
		mDragInfo = cellInfo;
		mDragInfo.screenId = getCurrentScreenId();

		CellLayout current = ((WorkspaceScreen) getChildAt(mCurrentScreen))
				.getCellLayout();
        current.onDragChild(child);

		if (mIconDragController != null) {
			mIconDragController.startDrag(cellInfo);
		}

		mDragger.startDrag(child, this, child.getTag(),
				0, false);
	}

	/**
	 * Parcels only the current page index; -1 means no index was stored.
	 */
	public static class SavedState extends BaseSavedState {
		int currentScreen = -1;
		
		/**
		 * Reads in the same order writeToParcel writes: the superclass state first, then the
		 * index.
		 */
		private SavedState(Parcel in) {
			super(in);
			currentScreen = in.readInt();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentScreen);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentScreen = mCurrentScreen;
		return state;
	}

	/**
	 * Only a SavedState is restored, and a stored -1 leaves mCurrentScreen unchanged.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			super.onRestoreInstanceState(savedState.getSuperState());
			if (savedState.currentScreen != -1) {
				mCurrentScreen = savedState.currentScreen;
			}
		}
	}
    
	void addApplicationShortcut(QApplicationInfo info, CellInfo cellInfo) {
	    addApplicationShortcut(info,cellInfo,false);
	}

	/**
	 * Converts the target cell to pixel coordinates in the grid for cellInfo.screenId (the current
	 * grid if that id has no page; no page is created) and lets onDropExternal create, place and
	 * persist the view.
	 */
	public void addApplicationShortcut(QApplicationInfo info, CellInfo cellInfo,boolean insertAtFirst) {
	    CellLayout layout = getScreenViewByIdWithoutAddScreenView(cellInfo.screenId);
	    if (layout == null) {
		layout = getCurrentScreen();
	    }
	    int result[] = new int[2];
	    layout.cellToPoint(cellInfo.cellX, cellInfo.cellY, result);
	    onDropExternal(result[0], result[1], info, layout,insertAtFirst);
	}

	/**
	 * Same route as addApplicationShortcut, but returns the view that onDropExternal created.
	 */
	public View addApplication(QApplicationInfo info, CellInfo cellInfo,boolean insertAtFirst) {
	    CellLayout layout = getScreenViewByIdWithoutAddScreenView(cellInfo.screenId);
	    if (layout == null) {
	            layout = getCurrentScreen();
	    }
	    int result[] = new int[2];
	    layout.cellToPoint(cellInfo.cellX, cellInfo.cellY, result);
	    return onDropExternal(result[0], result[1], info, layout,insertAtFirst);
	}
	
	/**
	 * When the dragged item swaps places with another, this removes the dragged cell from its
	 * source grid, moves the given view toward the vacated cell, and drops dragInfo as a new view
	 * at the removed cell's old position, kept invisible for 325 ms.
	 */
	public void onExchange(Object dragInfo, View view) {
		
		 if (mDragInfo != null) {
			 hasExchanged = true;
			 CellLayout cellLayout = getScreenViewById(mDragInfo.screenId);
			 if(cellLayout != null) {
		    	cellLayout.removeView(mDragInfo.cell);
		    	if (mInfoChangeListener != null) {
		    		mInfoChangeListener.onRemove((ItemInfo) mDragInfo.cell.getTag());
                }
		    	Rect rect = new Rect();
		    	cellLayout.cellToExactRect(mDragInfo.cellX, mDragInfo.cellY, 1, 1, rect);
		    	int currentIndex = getCurrentScreenIndex();
		    	int viewScreenIndex = getScreenIndex(mDragInfo.screenId);
		    	// The cell rect is in the source page's grid coordinates; subtracting the page
		    	// distance times the screen width makes it relative to the current page, so source
		    	// page 1 seen from page 3 at width 720 moves left by 1440.
		    	rect.left -= (currentIndex - viewScreenIndex) * Utilities.getScreenWidth();
		    	rect.right -= (currentIndex - viewScreenIndex) * Utilities.getScreenWidth();
				Utilities.adjustDropOrTargetAnimRect(rect, -1);
				((DragLayer)mDragger).getDragAndDropDrawer().onMoveTargetView(view, rect, 1.0f);
			}

			 // The removed cell's last left and top serve as the drop point within the same grid.
			 final View child = onDropExternal(mDragInfo.cell.getLeft(), mDragInfo.cell.getTop(), dragInfo, cellLayout);
			 if(child != null) {
			    child.setVisibility(View.INVISIBLE);
			    // The new view becomes visible again 325 ms after the exchange.
			    postDelayed(new Runnable() {
					@Override
					public void run() {
				   		child.setVisibility(View.VISIBLE);
				    }
			    }, 325);
			 }
	    }
	}

	/**
	 * Drops are handled entirely by the icon drag handler; with no handler set, a drop has no
	 * effect here.
	 */
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {

		if (mIconDragController != null) {
			mIconDragController.onDrop(source, x, y, xOffset, yOffset,
					dragInfo);
		}
	}
    
	/**
	 * Offsets this view's hit rect by the bottom bar's position within the DragLayer and accepts
	 * scrolling only while y lies above that rect's top; any other kind of DragController never
	 * scrolls.
	 */
	@Override
	public boolean acceptScroll(DragController dragger, int x, int y) {
		if (dragger instanceof DragLayer) {
			DragLayer draglayer = (DragLayer) dragger;
			Rect rect = new Rect();
			this.getHitRect(rect);
			draglayer.offsetDescendantRectToMyCoords(mLauncher.getBottomBar(),rect);
			if (y < rect.top) {
				return true;
			} 
		}
		return false;
	}
	private int statusBarHeigth(){
		 Display display = Launcher.getInstance().getWindowManager().getDefaultDisplay();
		 DisplayMetrics displayMetrics = new DisplayMetrics();
		 display.getMetrics(displayMetrics);
		 int h = displayMetrics.widthPixels;
		 int titleBarHeight =LauncherSettings.SCREEN_HEIGT -h;
	
		 return titleBarHeight;
	}
	/**
	 * Every drag is accepted, so the acceptDrag checks in the enter, over and exit callbacks
	 * always pass; rejection happens only in the handler's acceptDrop.
	 */
	@Override
	public boolean acceptDrag(DragSource source, int x, int y,
			int xOffset, int yOffset, Object dragInfo) {
		return true;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y,
			int xOffset, int yOffset, Object dragInfo) {
		if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)) {
			if (mIconDragController != null) {
				mIconDragController.onDragEnter(source, x, y, xOffset,
						yOffset, dragInfo);
			}
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)) {
			if (mIconDragController != null) {
				mIconDragController.onDragOver(source, x, y, xOffset, yOffset,
						dragInfo);
			}
		}
	}

	/**
	 * Redraws after the handler has reacted to the exit, so drag feedback drawn during the drag is
	 * refreshed.
	 */
	@Override
	public void onDragExit(DragSource source, int x, int y,
			int xOffset, int yOffset, Object dragInfo, boolean isDrop) {
		if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)) {
			if (mIconDragController != null) {
				mIconDragController.onDragExit(source, x, y, xOffset,
						yOffset, dragInfo, isDrop);
			}
			invalidate();
		}
	}

	/**
	 * All overloads end in the six-argument form; a null point lets the grid place the view from
	 * pixel x and y, while a Point3D names an exact cell.
	 */
	@Override
	public View onDropExternal(int x, int y, Object dragInfo, CellLayout cellLayout) {
		return onDropExternal(x,y,dragInfo,cellLayout,false);
	}
	private View onDropExternal(int x, int y, Object dragInfo, CellLayout cellLayout,boolean insertAtFirst) {
		return onDropExternal(x, y, dragInfo, cellLayout, insertAtFirst,null);
	}
	@Override
	public View onDropExternal(int x, int y, Object dragInfo, CellLayout cellLayout,Point3D point) {
		return onDropExternal(x, y, dragInfo, cellLayout, false,point);
	}
	
	
	/**
	 * Creates an icon view for the item in this workspace's container, adds it to the given grid,
	 * and asks the model to add or move the item, so storage follows the new view.
	 */
	public View onDropExternal(int x, int y, Object dragInfo, CellLayout cellLayout, boolean insertAtFirst,Point3D point) {

		ItemInfo info = (ItemInfo) dragInfo;
		final long container = getContainer();
		int screenId;
		// Items from another container (neither desktop nor -1) land on the current page; desktop
		// items keep a positive screen id of their own. For example, a desktop item with screenId
		// 3 stays on 3, while one with screenId 0 goes to the current id.
		if (info.container != QGlobalFinalVariables.CONTAINER_DESKTOP && info.container != -1L) {
			screenId = getCurrentScreenId();
		} else {
			screenId = info.screenId > 0 ? info.screenId : getCurrentScreenId();
		}

        Logger.d("test", "onDropExternal:"+info.toString());

		// The view starts hidden while a folder is open; setAllChildViewsOnDesktopDisPlay later
		// makes desktop children visible again.
		View view = mLauncher.createIconView((int)container, info);
		if (mLauncher.isOpenFolder()) {
			view.setVisibility(View.INVISIBLE);
		}
		view.setOnLongClickListener(mLongClickListener);

		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
				.getLayoutParams();
		// Params come from the item's stored cell and span only when the view has none; whatever
		// cell lp holds after the grid's drop call is what requestAddOrMove persists.
		if (lp == null) {
			lp = new CellLayout.LayoutParams(info.cellX, info.cellY,
					info.spanX, info.spanY);
		}
		cellLayout.addView(view, insertAtFirst?0:-1, lp);
		
		// The add animation is one-shot: the flag is cleared once it has played.
		if(info.hasAddAnimation ) {
		    Utilities.iconViewScaleAnim(view,true);
		    info.hasAddAnimation = false;
		}
		
        if(point == null) {
	    Logger.d("test", "null == point");
            cellLayout.onDropChild(view, x, y,false);
        }else {
            Logger.d("test", "null != point");
            cellLayout.onDropCellChild(view, point.mX, point.mY);
        }

		if (mInfoChangeListener != null) {
			mInfoChangeListener.onAdd(info);
		}

		LauncherModel model = Launcher.getModel();
		model.requestAddOrMove(info, (long)container, screenId, lp.cellX,
				lp.cellY);
		return view;
	}

	/**
	 * Evaluates as (acceptDrag && handler present) ? handler.acceptDrop(...) : false, so with no
	 * handler every drop is refused.
	 */
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, Object dragInfo) {
		return acceptDrag(source, x, y, xOffset, yOffset, dragInfo)
				&& mIconDragController != null ? mIconDragController
				.acceptDrop(source, x, y, xOffset, yOffset, dragInfo) : false;
	}
	
	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * Keeps the controller for startDrag and passes it to the current icon handler; a handler
	 * installed later by setDragType gets mDragLayer instead.
	 */
	@Override
	public void setDragger(DragController dragger) {
		mDragger = dragger;

		if (mIconDragController != null) {
			mIconDragController.setDragController(dragger);
		}
	}

	/**
	 * Finishes a drag that began here. On success the dragged cell is removed from its source grid
	 * only when it went to another target that is not the delete zone and onExchange had not
	 * already removed it, and the launcher then gets the source screen id through
	 * deleteNullScreen. On failure the source grid is told the drop was aborted. Either way the
	 * handler is informed and mDragInfo cleared.
	 */
	@Override
	public void onDropCompleted(View target, boolean success) {
		if (success) {
			if (hasExchanged) {
				hasExchanged = false;
			} else if (target != this && mDragInfo != null &&
					target != mLauncher.getDeleteZone()) {

				CellLayout cellLayout = getScreenViewByIdWithoutAddScreenView(mDragInfo.screenId);
				if(cellLayout != null) {
					cellLayout.removeView(mDragInfo.cell);
				}
				if (mInfoChangeListener != null) {
	                mInfoChangeListener.onRemove((ItemInfo) mDragInfo.cell.getTag());
                }
				}
			mLauncher.deleteNullScreen(mDragInfo.screenId);
		} else {
			Log.e("WP", "onDropCompleted target:" + target + ",mDragInfo:" + mDragInfo);
			if (mDragInfo != null) {
				final View cell = mDragInfo.cell;
				CellLayout cellLayout = getScreenViewById(mDragInfo.screenId);
				if(cellLayout != null) {
			    cellLayout.onDropAborted(cell);
				}
			}
		}

		if (mIconDragController != null) {
			mIconDragController.onDropCompleted(target, success);
		}

		mDragInfo = null;
		invalidate();
	}

	/**
	 * Matches only when the view's direct parent is one of the pages themselves; otherwise, and
	 * for null, the result is -1.
	 */
	public int getScreenForView(View v) {
		int result = -1;
		if (v != null) {
			ViewParent vp = v.getParent();
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if (vp == getChildAt(i)) {
					return i;
				}
			}
		}
		return result;
	}

	/**
	 * Tags are compared by identity (==), scanning pages in order and then children in order; the
	 * first match wins, and null means none was found.
	 */
	public View getViewForTag(Object tag) {
	    int screenCount = getChildCount();
	    for (int screen = 0; screen < screenCount; screen++) {
		CellLayout currentScreen = ((WorkspaceScreen) getChildAt(screen))
			.getCellLayout();
		int count = currentScreen.getChildCount();
		for (int i = 0; i < count; i++) {
		    View childAt = currentScreen.getChildAt(i);
		    if (childAt.getTag() == tag) {
			return childAt;
		    }
		}

	    }

	    return null;
	}
	
	/**
	 * Sets the flag before snapping so that pause() keeps the touch state during the scroll;
	 * onScrollFinished or onScrollAborted clears it again.
	 */
	public void moveToDefaultScreen() {
	        mIsScrollToDefaultScreen = true;
		snapToScreen(getDefaultScreenIndex(), mIsNeedSpringback, -1);
		Log.e("TraceW", "snapToScreen4");
		getChildAt(getDefaultScreenIndex()).requestFocus();
	}
	/**
	 * Removes the view at the item's stored cell only when that view's tag has the same id, so a
	 * different item now in that cell stays. getScreenViewById appends a new page when the id is
	 * unknown.
	 */
	public void removeInfo(ItemInfo info) {
		CellLayout cellLayout = getScreenViewById(info.screenId);
		if (cellLayout != null) {
			View view = cellLayout.getChild(info.cellX, info.cellY, false);
			if (view != null) {
				ItemInfo tag = (ItemInfo) view.getTag();
				if (tag != null && info.id == tag.id) {
					cellLayout.removeView(view);
					cellLayout.invalidate();
				}
			}
		}
	}
	
    public void removeViewBaseScreen(View view, int screen) {
	CellLayout cellLayout = getScreenViewById(screen);
	if (cellLayout != null) {
	    cellLayout.removeView(view);
	}
    }

	/**
	 * Any multi-touch selection clears mAllowLongPress, so a pending long press does not fire.
	 */
	@Override
	public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
		mAllowLongPress = false;
	}

	/**
	 * Only in screen view mode 273: the pinch scale is rounded to whole 1.25x steps, and the
	 * result is true for a zoom-out (a negative step) when the current page is at or past
	 * mScreenIndexOffset. Scale 0.8 gives -1, so true; scale 1.1 gives round(0.43) = 0, so false.
	 */
	@Override
	public boolean setPositionAndScale(Object obj,
			MultiTouchController.PositionAndScale newObjPosAndScale, MultiTouchController.PointInfo touchPoint) {
	    
	    if (273 == QScreenStateManager.getScreenViewMode()) {
		float newRelativeScale = newObjPosAndScale.getScale();
		int targetZoom = (int) Math.round(Math.log(newRelativeScale)* ZOOM_LOG_BASE_INV);
		if (mCurrentScreen >= mScreenIndexOffset && targetZoom < 0) {
		    return true;
		}
	    }
	    return false;

	}
	
	/**
	 * Caches the DragLayer if needed and, when it exposes a WallpaperManager, calls
	 * setWallpaper(false) on it.
	 */
	public void resume() {
		if (mDragLayer == null) {
			mDragLayer = Launcher.getInstance().getDragLayer();
		}
		WallpaperManager mWallpaperManager = mDragLayer.getWallpaperManager();
		if (mDragLayer == null || mWallpaperManager == null) {
			return;
		}
		mDragLayer.setWallpaper(false);
	}

	/**
	 * Walks every item on every page and refreshes it by type: folders and icon groups redraw
	 * their icons, Wi-Fi icons resume, and among active icons registered with ActiveIconManager
	 * only calendar icons are refreshed. The dock bar's children are handled afterwards in the
	 * same way.
	 */
	public void onRefresh() {
		int screenCount = getChildCount();
		for (int i = 0; i < screenCount; ++i) {
			CellLayout cellLayout = ((WorkspaceScreen) getChildAt(i)).getCellLayout();
			cellLayout.requestLayout();
			int childCount = cellLayout.getChildCount();
			for (int j = 0; j < childCount; j++) {
				View view = cellLayout.getChildAt(j);
				if (view instanceof UserFolder) {
					UserFolder folder = (UserFolder) view;
					folder.refreshIcon();
				} else if (view instanceof LaucherIconViewGroup) {
					((LaucherIconViewGroup) view).refreshIcon();
					// A LauncherFolderIconView that reaches the icon-group branch also has its
					// thumbnail refreshed.
					if(view instanceof LauncherFolderIconView) {
					    ((LauncherFolderIconView) view).refreshThumb();
					} 
				} else if (view instanceof ClearMemoryIcon){
					((ClearMemoryIcon)view).refreshIcon();
				} else if (view instanceof ActiveWifiIcon) {
				    ((ActiveWifiIcon) view).resume();
				} else if (ActiveIconManager.getInstance().getActiveIconMaps()
					.containsValue(view)) {

				    if (view instanceof ActiveCalendarIcon) {
				        ((ActiveCalendarIcon)view).refreshIcon();
				    } else if (view instanceof ActiveClockIcon) {
				    }
				}
			}
		}
		
		DockBar dockBar = Launcher.getInstance().getDockBar();
		List<View> views = dockBar.getAllChilds();
		if ( views != null ) {
			int count = views.size();
			for( int i = 0; i < count; i++ ) {
				View view = views.get(i);
				if ( view instanceof LaucherIconViewGroup ) {
					((LaucherIconViewGroup)view).refreshIcon();
				}
				
				// Dock children are picked by tag: any view tagged with UserFolderInfo is cast to
				// LauncherFolderIconView to refresh its thumbnail.
				if(view.getTag() instanceof UserFolderInfo) {
				    ((LauncherFolderIconView)view).refreshThumb();
				}
			}
		}
	
	}
	/**
	 * Posts onRefresh to the view's message queue, so callers on any thread can request it and the
	 * walk runs later on the UI thread.
	 */
	public void refresh() {
		post(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		});
	}
	
	/**
	 * Posted in the same way; the dock bar is cast to PositionDockBar to resume it.
	 */
	public void refreshDistriApp() {
		post(new Runnable() {
			@Override
			public void run() {
				InternalWidgetManager.getInstance().refreshDistriApp();
				((PositionDockBar)Launcher.getInstance().getDockBar()).resume();
			}
		});
	}

	public void invalidatePreviewBitmap() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			((WorkspaceScreen) getChildAt(i)).getCellLayout()
					.invalidatePreviewBitmap();
		}
	}
	
	public void setInfoChangeListener(InfoChangeListener infoChangeListener) {
        mInfoChangeListener = infoChangeListener;
    }

	/**
	 * Closes folders, passing the current page's id, before the superclass handles the abort, then
	 * clears the default-screen flag.
	 */
	@Override
	protected void onScrollAborted() {
		FolderManager.getInstance().closeFolderIfPossible(getCurrentScreenId());
		super.onScrollAborted();
		mIsScrollToDefaultScreen = false;
	}
	
	
    /**
     * After a snap completes, either finishes a pending new-folder creation or closes folders,
     * passing the new page's id. It then tells the drag handler that the page changed, clears the
     * default-screen flag, and makes the walker touchable again on any page other than index 0.
     */
    @Override
    protected void onScrollFinished() {
	super.onScrollFinished();
	if (Launcher.getInstance().getIsNewFolder()) {
	    Launcher.getInstance().requestAfterCreateUserFolder();
	} else {
	    FolderManager.getInstance().closeFolderIfPossible(getCurrentScreenId());
	}
	if (mIconDragController != null) {
	    mIconDragController.onScreenChanged();
	}
	mIsScrollToDefaultScreen = false;
	if (mCurrentScreen != 0 && !Launcher.getInstance().getWalker().getTouchable()) {
	    Launcher.getInstance().getWalker().setTouchable(true);
	}
    }
    @Override
    public boolean walkerVisibleWhenSinglePage(){
	return true;
    }
    


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Pushes overflow forward: each following page, created when missing, takes the incoming cell
     * at its start through addStartSingleCell, and whatever that displaces becomes the next
     * incoming cell, until some page returns null.
     */
    @Override
    public void moveNextScreen(CellInfo target) {
	    int nextIndex = getScreenIndex(target.screenId) + 1;
	    CellInfo nextInfo = target;
	    do {
		CellLayout nextScreen = getScreenView(nextIndex);

		if (nextScreen == null) {
		    nextScreen =addScreenView();
		}
		nextIndex++;
		nextInfo = nextScreen.addStartSingleCell(nextInfo);
	    } while (nextInfo != null);
	
    }

    /**
     * Backward version using addEndSingleCell; it never creates pages, so the cascade stops once
     * no earlier page exists.
     */
    @Override
    public void movePreScreen(CellInfo target) {
        int preIndex = getScreenIndex(target.screenId) - 1;
        CellInfo prevInfo = target;
        do {
            CellLayout prevScreen = getScreenView(preIndex);

                if (prevScreen == null) {
                        return;
                }
                preIndex--;

                prevInfo = prevScreen.addEndSingleCell(prevInfo);
        } while (prevInfo != null);
    }

    /**
     * Changes only the layout params and the stored position; the model records the item under the
     * current page's screen id and the container from getContainer.
     */
    @Override
    public void move(CellInfo target, Point3D destLocation) {
	
	    ViewGroup.LayoutParams params = target.cell.getLayoutParams();
	    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) params;
	    lp.cellX = destLocation.mX;
	    lp.cellY = destLocation.mY;

	    LauncherModel model = Launcher.getModel();

	    final long container = getContainer();
	    model.requestMove((ItemInfo) target.cell.getTag(),
		    container, getCurrentScreen().getScreenId(), destLocation.mX,
		    destLocation.mY);
	
    }
    
    /**
     * Goes through getScreenViewById, so an unknown screen id appends a page before the cell
     * lookup.
     */
    public View getChildViewByInfo(ItemInfo info) {

	    CellLayout cellLayout = getScreenViewById(info.screenId);
	    if (cellLayout != null) {
		return cellLayout.getChild(info.cellX, info.cellY, false);
	    }
	    return null;
    }

    protected void setScreenManageDelegator(ScreensManageDelegator aScreenManager) {
	mScreenManager = aScreenManager;
    }
    

    /**
     * Only this single-argument addView enforces the WorkspaceScreen type.
     */
    @Override
    public void addView(View child) {
        if (!(child instanceof WorkspaceScreen)) {
	    throw new IllegalArgumentException(
		    "A Workspace can only have WorkspaceScreen children.");
	}
        super.addView(child);
    }

    /**
     * The page-limit decision belongs to the manager; without one the answer is false.
     */
    public boolean isNotScreenNumMax() {
	return mScreenManager != null ? mScreenManager.screenViewShouldCreate() : false;
    }
    
    public void removeScreenView(WorkspaceScreen wss) {
	int screenId = wss.getCellLayout().getScreenId();
	removeScreenView(screenId);
    }
    
    /**
     * The manager removes the page, then fireHostSizeChanged(false) is called whether or not a
     * manager is present.
     */
    public void removeScreenView(int screenId) {
	if (mScreenManager != null) {
	    mScreenManager.removeScreenView(screenId);
	}
	fireHostSizeChanged(false);
    }
    
    /**
     * The manager drops its bookkeeping first, then every child view is removed.
     */
    public void removeAllScreens() {
	 
    	if (mScreenManager != null) {
    	    mScreenManager.removeAllScreens();
    	}
    	removeAllViews();
    }
    
    public void moveScreenView(int screenId, int index) {
    	
    }
    
    /**
     * Appends a page through the manager and copies the default page's column and row counts onto
     * its grid, so new pages match the existing layout; creating a page also clears isFull.
     * Without a manager it returns null.
     */
    public CellLayout addScreenView() {
	if (mScreenManager != null) {
	    CellLayout cellLayout = mScreenManager.addScreenView().getCellLayout();
	    CellLayout cl2=getScreenView(getDefaultScreenIndex());
	    int countX=cl2.getCountX();
	    int countY=cl2.getCountY();
	    cellLayout.setCountXY(countX,countY);			
	    isFull = false;
	    return cellLayout;
	}
	
	fireHostSizeChanged(true);
	return null;
    }
    
    /**
     * Edit-mode variant that flags the new page as newly added, which lets removeEditLastScreen
     * drop it later while it stays empty, and sets its background alpha from the current scale (1
     * at EDIT_SCALE).
     */
    public void addScreenView(boolean isEditNew) {
	CellLayout celllayout = addScreenView();
	if(null != celllayout && isEditNew){
	    WorkspaceScreen newWss = (WorkspaceScreen)celllayout.getParent();
	    newWss.setIsNewAdd(true);
	    newWss.setBackgroundAlpha((1.0f - mChildScale)/ (1.0f - EDIT_SCALE));
	}
    }
    
    /**
     * Returns -1 when no manager is set, and otherwise whatever index the manager reports for the
     * id.
     */
    @Override
    public int getScreenIndex(int screenId) {
	return mScreenManager != null ? mScreenManager
		.getScreenIndexById(screenId): -1;
    }
    
    /**
     * Pure lookup: an id without a page gives null and no page is created.
     */
    public CellLayout getScreenViewByIdWithoutAddScreenView(int screenId) {
    int screenIndex = getScreenIndex(screenId);
    return screenIndex >= 0 && screenIndex < getChildCount() ? getScreenView(screenIndex) : null;
    }
	
    /**
     * An unknown id creates a page carrying exactly that id, with an empty name and false as the
     * last argument; this form needs a manager to be set.
     */
    public CellLayout  getScreenViewByIdAddScreenView( int screenId ) {
    	 int screenIndex = getScreenIndex(screenId);
    	 if( screenIndex >= 0 && screenIndex < getChildCount() ) {
         	 return getScreenView(screenIndex);
         } else {
         	 return mScreenManager.addScreenView( screenId, "",false ).getCellLayout();
         }
    }
    
    /**
     * Unlike the WithoutAddScreenView form, an unknown id appends a fresh page through
     * addScreenView() on the manager, which does not take the requested id, and returns its grid;
     * only without a manager is the result null.
     */
    public CellLayout getScreenViewById(int screenId) {
	int screenIndex = getScreenIndex(screenId);
	return screenIndex >= 0 && screenIndex < getChildCount() ? getScreenView(screenIndex)
		: mScreenManager != null ? mScreenManager
			.addScreenView().getCellLayout() : null;
    }
    
    public CellLayout getScreenView(int screenIndex) {
	return screenIndex >= 0 && screenIndex < getChildCount() ? 
		((WorkspaceScreen) getChildAt(screenIndex)).getCellLayout() : null;
    }
    
    /**
     * Every page change also moves the wallpaper offset.
     */
    @Override
    public void setCurrentScreen(int currentScreen) {
	super.setCurrentScreen(currentScreen);
	updateWallpaperOffset();
    }
    
    /**
     * Passes the manager's index through unchanged, including -1 for an unknown id.
     */
    public void setCurrentScreenWithId(int screenId) {
	if (mScreenManager != null) {
	    setCurrentScreen(mScreenManager.getScreenIndexById(screenId));
	}
    }

    /**
     * Despite the shared name, this takes a screen id and converts it; the three-argument override
     * takes a child index.
     */
    public void snapToScreen(int screenId) {
	if (mScreenManager != null) {
	    snapToScreen(mScreenManager.getScreenIndexById(screenId),false, -1);
	}
    }
    
    /**
     * Remembers the page being left in mPreScreen before the superclass starts the scroll.
     */
    @Override
    public void snapToScreen(int whichScreen,boolean flag, int durationTime) {
        DragLayer mDragger = (DragLayer) this.mDragger;
        mPreScreen=mCurrentScreen;
    	super.snapToScreen(whichScreen,flag, durationTime);
    	
    }

    /**
     * The desktop container value -100 is fixed in these accessors, whatever the containerType
     * attribute or mContainerId hold; onDropExternal and move persist items under getContainer.
     */
    public int getContainerType() {
	return -100;
    }

    public void setContainerId(long aContainerId) {
    }

    public long getContainerId() {
	return 0L;
    }
    
    public long getContainer() {
	return -100L;
    }
    
    /**
     * Snapshot of the current page's items; empty when that child is not a WorkspaceScreen.
     */
    public ArrayList<View> getAllChildsInCurDeskTop(){
	    ArrayList<View> childsList = new ArrayList<View>();
	    View child = getChildAt(mCurrentScreen);
	    if (child instanceof WorkspaceScreen) {
		int count = ((WorkspaceScreen) child).getCellLayout()
			.getChildCount();
		for (int i = 0; i < count; ++i) {
		    childsList.add(((WorkspaceScreen) child).getCellLayout()
			    .getChildAt(i));
		}
	    }
	    return childsList;
    }
    
    /**
     * Makes every item on every page visible, undoing views hidden by onDropExternal, but only
     * while no folder is open.
     */
    public void setAllChildViewsOnDesktopDisPlay(){
    if(!mLauncher.isOpenFolder()){
	ArrayList<View> childsList = new ArrayList<View>();
	childsList.clear();
	for(int index = 0; index < getChildCount(); index++){
	    View child = getChildAt(index);
	    if(child instanceof WorkspaceScreen){
		int count = ((WorkspaceScreen) child).getCellLayout().getChildCount();
		for(int i = 0; i < count; ++i){
		    ((WorkspaceScreen) child).getCellLayout().getChildAt(i).setVisibility(View.VISIBLE);
		}
	    }
	}
    }
	}
    
	/**
	 * Collects items that are not GONE page by page, sorting each page's items before appending
	 * them, so the list is ordered by page and then by position; each page is also invalidated.
	 */
	public ArrayList<View> getAllChildsInDeskTop(){
	    ArrayList<View> childsList = new ArrayList<View>();
	    childsList.clear();
	    for(int index = 0; index < getChildCount(); index++){
		View child = getChildAt(index);
		if(child instanceof WorkspaceScreen){
		    child.invalidate();
			int count = ((WorkspaceScreen) child).getCellLayout().getChildCount();
			ArrayList<View> list = new ArrayList<View>();
			for(int i = 0; i < count; ++i){
			    View view = ((WorkspaceScreen) child).getCellLayout().getChildAt(i);
			    if(view.getVisibility() != View.GONE) {
				    list.add(((WorkspaceScreen) child).getCellLayout().getChildAt(i));
			    }
			}
			sort(list);
		    childsList.addAll(list);
		}
	    }
	    return childsList;
	}
	
	/**
	 * Sort key is screenId + cellX + cellY * 4, with a fixed width of four columns: cell (2,1) on
	 * screen 1 gives 1 + 2 + 4 = 7, and cell (0,2) gives 1 + 0 + 8 = 9. Equal keys compare as 0,
	 * and Collections.sort is stable, so such items keep their order. Tags must be ItemInfo.
	 */
	private void sort(List<View> views) {
	    Collections.sort(views, new Comparator<View>() {
				@Override
				public int compare(View view1, View view2) {
				    int countX = 4;
				    ItemInfo itemInfo = (ItemInfo) view1.getTag();
				    ItemInfo itemInfo2 = (ItemInfo) view2.getTag();
				    int index = itemInfo.screenId +itemInfo.cellX  + itemInfo.cellY * countX;
				    int index2 = itemInfo2.screenId +itemInfo2.cellX  + itemInfo2.cellY * countX;
				    
				return (index > index2) ? 1 : ((index == index2) ? 0 : -1);
				}
			});
		}

	/**
	 * Concatenates each page's item infos in page order.
	 */
	public List<ItemInfo> getAllChildsInfo(){

		List<ItemInfo> infos = new ArrayList<ItemInfo>();
		int count = getChildCount();
	    for(int i = 0; i < count; i++){
	    	View child = getChildAt(i);
		    if(child instanceof WorkspaceScreen) {
		    	CellLayout cellLayout = ((WorkspaceScreen)child).getCellLayout();
		    	List<ItemInfo> cellInfos = cellLayout.getAllChildsInfo();
		    	infos.addAll(cellInfos);
		    }
	    }
	    return infos;
	}

	@Override
	public void updateChildsBackGroundBg(int viewMode) {
		int childCount = getChildCount();
	    for(int i = 0; i < childCount; i++){
	    	View child = getChildAt(i);
		    if(child instanceof WorkspaceScreen) {
		    	CellLayout cellLayout = ((WorkspaceScreen)child).getCellLayout();
		    	cellLayout.updateBackGroundBg(viewMode);
		    }
	    }
	}


	protected float getZoomScale() {
		return 0.85f;
	}

	/**
	 * In edit mode a page reports its dirty rect in unscaled coordinates; mapping it through the
	 * same scale matrix used for drawing makes the invalidated area cover where the page actually
	 * appears.
	 */
	@Override
	public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
	    // The width check guards the division that picks the page from its x offset; with width
	    // 720, location 1440 selects page 2.
	    if (isEditMode() && getWidth() != 0) {
		dirty.offset(location[0], location[1]);
		mTempRectF.set(dirty);
		initScaleMatrix(location[0] / getWidth(), mChildScale);
		mScaleMatrix.mapRect(mTempRectF);
		mTempRectF.offset(-location[0], -location[1]);
		dirty.set((int) mTempRectF.left, (int) mTempRectF.top,
			(int) mTempRectF.right, (int) mTempRectF.bottom);
	    }

	    return super.invalidateChildInParent(location, dirty);
	}
	

	/**
	 * Called per page while drawing: hardware layers are updated only when scrollX changed since
	 * the previous call. The edit-mode scale matrix is concatenated first, then the selected
	 * transition effect concatenates its own transform on top.
	 */
	@Override
    protected void screenScrolled(Canvas canvas,int page,int offsetPage) {
		super.screenScrolled(canvas,page,offsetPage);
		if (getScrollX() != mLastScrollX) {
			mLastScrollX = getScrollX();
			if (LauncherApplication.isHardwareAccelerated(this)) {
				enableHwLayersOnVisiblePages();
			}
		}
		initScaleMatrix(page, mChildScale);
		canvas.concat(mScaleMatrix);

		switch (mCurrentAmination) {
		case ANIMATION_TYPE_CLASSIC:
			screenScrolledTypeClassic(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_STACK:
			screenScrolledTypeStatck(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_CUBIC:
			screenScrolledTypeCubic(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_FADE:
			screenScrolledTypeFade(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_WHEEL:
			screenScrolledTypeWheel(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_TURN_PAGE:
			screenScrolledTypeTurnPage(canvas, page, offsetPage);
			break;
		case ANIMATION_TYPE_ROTATE:
			screenScrolledTypeRotate(canvas, page, offsetPage);
			break;
		default:
			screenScrolledTypeClassic(canvas, page, offsetPage);
			break;
		}
	}
	/**
	 * Keeps hardware layers only on the visible page range, widened to two pages when one is
	 * visible; with 5 pages and only page 4 visible, the range becomes pages 3 and 4.
	 */
	private void enableHwLayersOnVisiblePages() {
		if(mChildrenLayersEnabled) {
			final int screenCount = getChildCount();
			getVisiblePages(mTempVisiblePagesRange);
			int leftScreen = mTempVisiblePagesRange[0];
			int rightScreen = mTempVisiblePagesRange[1];
			if (leftScreen == rightScreen) {
	            // make sure we're caching at least two pages always
	            if (rightScreen < screenCount - 1) {
	                rightScreen++;
	            } else if (leftScreen > 0) {
	                leftScreen--;
	            }
	        }

	        for (int i = 0; i < screenCount; i++) {
				WorkspaceScreen wss = (WorkspaceScreen) getChildAt(i);
	            if (!(leftScreen <= i && i <= rightScreen)) {
	                wss.disableHardwareLayers();
	            } else {
	                wss.enableHardwareLayers();
	            }
	        }
	    }
	}
	
	/**
	 * Only shifts the canvas by offsetPage widths and applies mAlpha as it currently stands.
	 */
	private void screenScrolledTypeClassic(Canvas canvas, int page, int offsetPage) {
		View view = getChildAt(page);
		if (view != null) {
		   canvas.translate(getWidth() * offsetPage, 0);
		   view.setAlpha(mAlpha);
		}
	}
	
	/**
	 * f is the page's distance from the scroll position in page widths, clamped to [-1, 1], and
	 * alpha = 1 - |f|. With page 2, width 720, offsetPage 0 and scrollX 1620: offset 180, f 0.25,
	 * alpha 0.75. An alpha at or near zero is replaced by 1, so a page a full width away is drawn
	 * opaque.
	 */
	private void screenScrolledTypeFade(Canvas canvas, int page, int offsetPage) {
		View view = getChildAt(page);
		if (view != null) {
		   int offset = getScrollX() - (page + offsetPage) * getWidth();
		   float f = offset / (getWidth() * 1.0f);
		   mAlpha = 1 - Math.abs(Math.max(Math.min(f, 1.0f),-1.0f));
		   if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
		   }
		   // setAlpha runs only when the value actually differs, so an unchanged frame does not
		   // set the view property again.
		   if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		   }   
		   canvas.translate(getWidth() * offsetPage, 0);
		}
	}
	
	/**
	 * Pages to the right of the scroll position (f < 0) fade through the accelerate curve, shrink
	 * toward TRANSITION_SCALE_FACTOR and slide left by f widths, so they appear to come out from
	 * underneath; pages at or to the left of it stay opaque and full size.
	 */
	private void screenScrolledTypeStatck(Canvas canvas, int page, int offsetPage) {
	    View view = getChildAt(page);
	    if (view != null) {
		int scrollX = getScrollX();
		int offset = scrollX - (page + offsetPage) * getWidth();
		float f = offset / (getWidth() * 1.0f);
		f = Math.max(Math.min(f, 1.0f),-1.0f);
		float scale = 1.0f;
		float translate = getWidth() * offsetPage;
		// AccelerateInterpolator(0.9) computes t^1.8, so f = -0.5 gives alpha 0.5^1.8 = 0.287.
		if (f < 0) {
		    mAlpha = mAlphaInterpolator.getInterpolation(1 - Math.abs(f));
		}else {
			mAlpha = 1.0f;
		}
		// At f = -1 the alpha curve returns 0; resetting alpha to 1 and offset to 0 then skips the
		// shrink and slide for a page a full width away.
		if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
			offset = 0;
		}
		if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		}
		float cX = (page + 0.5f) * getWidth();
		float cY = getHeight() / 2.0f;
	
		// With f = -0.5, zf = 0.75, so scale = 0.25 + 0.74 * 0.75 = 0.805 and the page moves left
		// by half a width.
		if (offset < 0) {
			// view moved to left
			float zf = mZInterpolator.getInterpolation(Math.abs(Math.min(f, 0.0f)));
			scale = (1.0f - zf) + TRANSITION_SCALE_FACTOR * zf;
			translate += Math.min(0, f) * getWidth();
		} 
		final Camera camera = mCamera;
		final Matrix matrix = mMatrix;

		camera.save();
		camera.rotateY(0.0f);
		camera.getMatrix(matrix);
		camera.restore();

		matrix.setScale(Math.abs(scale), Math.abs(scale));
		matrix.preTranslate(-cX, -cY);
		matrix.postTranslate(cX + translate, cY);

		canvas.concat(matrix);
	    }
	}

	/**
	 * Rotates the page by -30 * f degrees about its bottom-centre point and fades it with alpha =
	 * 1 - |f|; f 0.5 gives -15 degrees and alpha 0.5, and a page a full width away resets to no
	 * rotation and alpha 1.
	 */
	private void screenScrolledTypeWheel(Canvas canvas, int page,int offsetPage) {
		View view = getChildAt(page);
		if (view != null) {
		   int scrollX = getScrollX();
		   int offset = scrollX -(page + offsetPage) * getWidth();
		   float f = offset / (getWidth() * 1.0f);
		   f = Math.max(Math.min(f, 1.0f),-1.0f);
		   float rotation = -30.0f * f;
		   if(Math.abs(rotation) >= 29.99999999){
			 rotation = 0;
		   }
			    
		   mAlpha = 1 - Math.abs(f);
		   if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
		   }
			    
		   if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		   }
			
		   final Camera camera = mCamera;
		   final Matrix matrix = mMatrix;

		   camera.save();
		   camera.rotateY(0);
		   camera.getMatrix(matrix);
		   camera.restore();
		   // The pivot is the page's horizontal centre at the bottom edge, giving the wheel-like
		   // swing.
		   matrix.setRotate(rotation, (page + 0.5f) * getWidth(), getHeight());
		   matrix.postTranslate(getWidth() * offsetPage, 0);
		   canvas.concat(matrix);
		}
	}

	/**
	 * Rotates the page in 3D by -90 * f degrees about a vertical edge: its right edge when it is
	 * left of the scroll position (offset >= 0) and its left edge otherwise, so neighbouring pages
	 * hinge at their shared edge. f 0.5 gives -45 degrees about the right edge and alpha 0.5.
	 */
	private void screenScrolledTypeCubic(Canvas canvas, int page,int offsetPage) {
	    View view = getChildAt(page);
	    if (view != null) {
		int scrollX = getScrollX();
		int offset = scrollX - (page + offsetPage) * getWidth();
		float f = offset / (getWidth() * 1.0f);
		f = Math.max(Math.min(f, 1.0f),-1.0f);
		float rotation = -90.0f * f;
		if(Math.abs(rotation) >= 89.99999999){
			rotation = 0;
		}
			    
		mAlpha = 1 - Math.abs(f);
		if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
		}
		   
		if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		}
				    
		// For page 1 at width 720: offset >= 0 pivots at x 1440, and a negative offset pivots at x
		// 720.
		float cX;
		if (offset >= 0) {
			cX = (page + 1) * getWidth();
		}else {
			cX = getWidth() * page;
		}
		float cY = getHeight() / 2.0f;

		final Camera camera = mCamera;
		final Matrix matrix = mMatrix;

		camera.save();
		camera.rotateY(rotation);
		camera.getMatrix(matrix);
		camera.restore();
				
		// Moving the pivot to the origin before the camera transform and back afterwards turns the
		// 3D rotation about (cX, cY) instead of the canvas origin.
		matrix.preTranslate(-cX, -cY);
		matrix.postTranslate(getWidth() * offsetPage + cX, cY);
				
		canvas.concat(matrix);
	    }
	}
		

	/**
	 * Rotates by -45 * f degrees about the page's left edge and also shifts it by the raw pixel
	 * offset so that it follows the finger; width 720 and offset 360 give f 0.5, -22.5 degrees and
	 * a 360 px shift. At a full width both reset to 0.
	 */
	private void screenScrolledTypeTurnPage(Canvas canvas, int page,int offsetPage) {
		View view = getChildAt(page);
		if (view != null) {
		   int scrollX = getScrollX();
		   int offset = scrollX -(page + offsetPage) * getWidth();
		   float f = offset / (getWidth() * 1.0f);
		   f = Math.max(Math.min(f, 1.0f),-1.0f);
		   float rotation = -45.0f * f;
		   float deltaX = offset;
		   if(Math.abs(rotation) >= 44.99999999){
			rotation = 0;
			deltaX = 0;
		   }
			    
		   mAlpha = 1 - Math.abs(f);
		   if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
		   }
			    
		   if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		   }
			    
		   float cX = getWidth() * page;
		   float cY = getHeight() / 2.0f;

		   final Camera camera = mCamera;
		   final Matrix matrix = mMatrix;

		   camera.save();
		   camera.rotateY(rotation);
		   camera.getMatrix(matrix);
		   camera.restore();

		   matrix.preTranslate(-cX, -cY);
		   matrix.postTranslate(deltaX +cX+ getWidth() * offsetPage, cY);

		   canvas.concat(matrix);
		 }
	}
		    
	/**
	 * Same as the turn-page effect, but about the page centre and by -90 * f degrees; f -0.25
	 * gives 22.5 degrees and a shift by the offset.
	 */
	private void screenScrolledTypeRotate(Canvas canvas, int page,int offsetPage) {
		View view = getChildAt(page);
		if (view != null) {
		   int scrollX = getScrollX();
		   int offset = scrollX -(page + offsetPage) * getWidth();
		   float f = offset / (getWidth() * 1.0f);
		    f = Math.max(Math.min(f, 1.0f),-1.0f);
		    float rotation = -90.0f * f;
		    float deltaX = offset;
			    
		    if(Math.abs(rotation) >= 89.99999999){
			rotation = 0;
			deltaX = 0;
		    }
			    
		    mAlpha = 1 - Math.abs(f);
		    if (Math.abs(mAlpha) <= 1.0e-008) {
			mAlpha = 1f;
		    }
			    
		    if (Math.abs(view.getAlpha() - Math.abs(mAlpha)) > 1.0e-008) {
			view.setAlpha(mAlpha);
		    }
			    
		    float cX = (page + 0.5f) * getWidth();
		    float cY = getHeight() / 2.0f;

		    final Camera camera = mCamera;
		    final Matrix matrix = mMatrix;

		    camera.save();
		    camera.rotateY(rotation);
		    camera.getMatrix(matrix);
		    camera.restore();
	
		    matrix.preTranslate(-cX, -cY);
		    matrix.postTranslate(deltaX +cX+ getWidth() * offsetPage, cY);

		    canvas.concat(matrix);
		}
	}
		
	/**
	 * Both specs must be EXACTLY, and each page is measured with the workspace's own specs, so
	 * every page is full size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec));

	    final int childWidth = MeasureSpec.getSize(widthMeasureSpec);
	    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    if (widthMode != MeasureSpec.EXACTLY) {
		throw new IllegalStateException(
		    "Workspace can only be used in EXACTLY mode.");
	    }

	    if (273 != QScreenStateManager.getScreenViewMode()) {
		float zoomScale = getZoomScale();
	    }

	    if (heightMode != MeasureSpec.EXACTLY) {
	    	throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
	    }

	    final int count = getChildCount();
	    for (int i = 0; i < count; i++) {
	            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	    }

	    // Keeps the scroll on the current page after a size change; page 2 at width 720 gives
	    // scrollX 1440.
	    scrollTo(mCurrentScreen * childWidth, 0);
	    mFirstLayout = false;
	}
	
	/**
	 * Places pages that are not GONE side by side; the first one's left inset centres it
	 * horizontally (width 720 and child 700 give 10, the next page 710), and childTop is likewise
	 * computed once to centre vertically.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	    int childLeft = 0;
	    int childTop = 0;
	    final int count = getChildCount();
	    for (int i = 0; i < count; i++) {
	        final View child = getChildAt(i);
	        if (child.getVisibility() != View.GONE) {
	            final int childWidth = child.getMeasuredWidth();
	            if (childLeft == 0) {
	        	childLeft = (getWidth() - childWidth) >> 1;
	            }
	            if (childTop ==0) {
	        	childTop = (getHeight() - child.getMeasuredHeight())>>1;
	            }
	        child.layout(childLeft, childTop+0, childLeft + childWidth, child.getMeasuredHeight()+0);
	            childLeft += childWidth;
	        }
	    }
	    // Pixel offset for mScreenIndexOffset pages, recomputed on every layout.
	    mScreenWidthOffset = mScreenIndexOffset * getChildWidth();
	    Logger.d(TAG, "onLayout mScreenWidthOffset= " +mScreenWidthOffset);

	}

	/**
	 * While the scroller runs, each frame moves scrollX and the wallpaper. Once it stops with a
	 * pending target, screen view mode 273 commits that index clamped to the page range (7 with 5
	 * pages gives 4); the target is then cleared, the touch state reset and onScrollFinished
	 * called once for that target.
	 */
	@Override
	public void computeScroll() {
	    if (mScroller.computeScrollOffset()) {
		scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		updateWallpaperOffset();
		invalidate();
	    } else if (mNextScreen != INVALID_SCREEN) {
		if (273 == QScreenStateManager.getScreenViewMode()) {			
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			
		}
		mNextScreen = INVALID_SCREEN;
		mTouchState = 0;
		invalidate();
		onScrollFinished();
	    }
	}


	/**
	 * Limits each call to at most 10 px in either direction: dx 25 gives 10, dx -4 gives -4, and
	 * dx 0 does nothing; dy is only passed on for steps of 10 px or less.
	 */
	private void postScrollBy(int dx, int dy) {
	    int newX = Math.abs(dx) > 10 ? (dx > 0 ? 10 : -10) : dx;
	    if (Math.abs(dx) > 0) {
		if (Math.abs(dx) <= 10) {
		    super.scrollBy(dx, dy);
		}else {
		    super.scrollBy(newX, 0);
		}
	    }
	}

    /**
     * Any multi-pointer event sets touch state 3 and is intercepted, so pinches go to
     * onTouchEvent; with a folder open nothing is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!bEnableTouch) {
            return true;
        }
        
		if (ev.getPointerCount() > 1) {
			mTouchState = 3;
			return true;
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
		    // Only ACTION_DOWN is compared here, so a down carrying a pointer index in its action
		    // bits does not update the position.
		    mLastScrollPositionX = getScrollX();
		}

		if ( hasOpendFolder() ) {
		    return false;
        }

		// When the pager does not claim an ACTION_UP and the last down landed on an empty cell of
		// the current page, the tap goes to the wallpaper.
		boolean intercept = super.onInterceptTouchEvent(ev);
		if (!intercept) {
		    if (ev.getAction() == MotionEvent.ACTION_UP) {
			CellLayout currentScreen = ((WorkspaceScreen) getChildAt(mCurrentScreen))
				.getCellLayout();
			if (!currentScreen.lastDownOnOccupiedCell()) {
			    onWallpaperTap(ev);
			}
		    }


		}
		
		return intercept;
	}
	
	public void setEnableTouch(boolean bEnableTouch){
	    this.bEnableTouch = bEnableTouch;
	}
	/**
	 * The first two-finger move records the base distance and consumes the event; each later move
	 * requests edit mode while the fingers are more than 30 px closer than that base. The base is
	 * only reset on up or cancel, so further moves of the same pinch can repeat the request.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

	    if(!bEnableTouch){
		    return true;
		}
	        final int action = ev.getAction();
	        final float x = ev.getX();
	        final float y = ev.getY();
		boolean result = true;
	        switch (action) {
		   
		    case MotionEvent.ACTION_MOVE:
		       // Single-pointer moves, and moves with more than two pointers, fall through to the
		       // pager's own handling.
		       if(ev.getPointerCount()==2){
				float _x=ev.getX(0)-ev.getX(1);
				float _y=ev.getY(0)-ev.getY(1);
				float value=(float)Math.sqrt(_x*_x + _y*_y);
				if (mBaseValue == 0) {
				    mBaseValue = value;
				    Log.e(TAG, "value mBaseValue == 0 invalidate");
				    return result;
				}
				// pinching in far enough enters edit mode
				if ((mBaseValue - value) > ENTER_EDIT_MODEL_THRESHOLD) {
				    Launcher.getInstance().getLauncherUI().processEditMode();
				}
				return result;
		        }
			break;
		    case MotionEvent.ACTION_CANCEL:
		    case MotionEvent.ACTION_UP:
		       mBaseValue=0;
		       break;
		}
		return super.onTouchEvent(ev);  
	}

    protected boolean hasOpendFolder() {
        return FolderManager.getInstance().hasOpenFolders();
    }
    
    
	/**
	 * Second leg of animationPreview: direction 273 calls scrollLeft and 274 calls scrollRight;
	 * any other value does nothing.
	 */
	private class AnimationPreviewRunnable implements Runnable {
		private int mScrollDirection = 274;
		public void setScrollDirection(int scrollDirection) {
			mScrollDirection = scrollDirection;
		}
		
		public AnimationPreviewRunnable() {
			
		}
		
		@Override
		public void run() {
			switch (mScrollDirection) {
			case 273:
				scrollLeft();
				break;
			case 274:
				scrollRight();
				break;
			}
		}
	}

	/**
	 * Shows the transition by scrolling one page and back 550 ms later: right and then left when a
	 * next page exists, otherwise left and then right; with a single page nothing happens.
	 */
	public void animationPreview() {			
		if (mCurrentScreen + 1 < getChildCount()) {
			scrollRight();
			if (mAnimPreviewRunnable != null) {
				mAnimPreviewRunnable.setScrollDirection(273);
				postDelayed(mAnimPreviewRunnable, 550);
			}
		} else if (mCurrentScreen - 1 >= 0) {
			scrollLeft();
			if (mAnimPreviewRunnable != null) {
				mAnimPreviewRunnable.setScrollDirection(274);
				postDelayed(mAnimPreviewRunnable, 550);
			}
		}
	}

	/**
	 * Forwards a tap on empty desktop space to the wallpaper.
	 */
	protected void onWallpaperTap(MotionEvent ev) {
		final int[] position = mTempCell;
		getLocationOnScreen(position);

		// Adding the pointer's local position to the view's on-screen origin gives screen
		// coordinates for the tap command.
		int pointerIndex = ev.getActionIndex();
		position[0] += (int) ev.getX(pointerIndex);
		position[1] += (int) ev.getY(pointerIndex);

		WallpaperManager wpm = WallpaperManager.getInstance(getContext());
		wpm.sendWallpaperCommand(getWindowToken(),
				WallpaperManager.COMMAND_TAP, position[0], position[1], 0, null);
	}
	public void onScreenZoomOut() {
	}
	public void onScreenPureZoomOut() {
	}
	public void onScreenZoomIn() {
	}
	public void onScreenPureZoomIn() {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	/**
	 * After the current-page zoom-out, animations are cleared on the current page and its
	 * neighbours and icon state is refreshed. After the zoom-in, a pending batch-import folder is
	 * shown and opened, with a snap to its page first when that page differs; the pending folder
	 * is cleared either way.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == mZoomOutCurrent) {
			if (mCurrentScreen - 1 >= 0)
				getChildAt(mCurrentScreen - 1).clearAnimation();
			getChildAt(mCurrentScreen).clearAnimation();

			if (mCurrentScreen + 1 < getChildCount())
				getChildAt(mCurrentScreen + 1).clearAnimation();
			Launcher.getInstance().refreshAllIconState();
		} else if (animation == mZoomInCurrent) {
			final Folder folder = FolderManager.getInstance().getCurBatchImportFolder();
			if ( folder != null ) {
			    folder.getInfo().mFolderIcon.setVisibility(View.VISIBLE);
				// Dock folders keep 0 here and, through the container test below, always open
				// without scrolling.
				int screenId = 0;
				if(mScreenManager!=null&& folder.getInfo().container!=QGlobalFinalVariables.CONTAINER_DOCK){
				   screenId = mScreenManager.getScreenIndexById(folder.getInfo().screenId);			 
				}
				if (screenId != mCurrentScreen&& folder.getInfo().container!=QGlobalFinalVariables.CONTAINER_DOCK) {
					int screenOffset = Math.abs(screenId - mCurrentScreen);
					// Moving from page 1 to page 4 takes 3 * 200 = 600 ms and the folder opens 650
					// ms later; a 6-page jump gives 1200, capped to 1000.
					int duration = screenOffset * PRE_SCREEN_AUTO_SCROLL_DURATION_IN_EDIT_MODE;
					duration = duration > MAX_AUTO_SCROLL_DURATION ? MAX_AUTO_SCROLL_DURATION
							: duration;
					snapToScreen(screenId,false, duration);
					postDelayed(new Runnable(){

						@Override
						public void run() {
							FolderManager.getInstance().openFolder(
									Launcher.getInstance(), folder.getInfo(),
									276,false);
						}
						
					}, duration+50);
				}else {
					FolderManager.getInstance().openFolder(Launcher.getInstance(),
							folder.getInfo(), 276,false);
					Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_fast);
					fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							folder.getInfo().mFolderIcon.clearAnimation();
						}
					});
					folder.getInfo().mFolderIcon.startAnimation(fadeInAnim);
				}
			}
			FolderManager.getInstance().clearCurBatchImportFolder();
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	private void onScreenZoomRequest(int mode) {
	}
	public Bitmap getCurrentScreenBitmap() {
		return getScreenBitmap(mCurrentScreen);
	}
    
	/**
	 * Copies the page's drawing cache into a new bitmap; an index out of range or any exception
	 * gives null.
	 */
	public Bitmap getScreenBitmap(int screenIndex) {
		Bitmap retBitmap = null;
		if (screenIndex >= 0 && screenIndex < getChildCount()) {
			getChildAt(screenIndex).setDrawingCacheEnabled(true);
			try {
				retBitmap = Bitmap.createBitmap(getChildAt(screenIndex)
						.getDrawingCache());
				getChildAt(screenIndex).setDrawingCacheEnabled(false);
			} catch (RuntimeException e) {
				e.printStackTrace();
				retBitmap = null;
			} catch (Exception e) {
				e.printStackTrace();
				retBitmap = null;
			}
		}

		return retBitmap;
	}

	/**
	 * The argument is used directly as a child index, not looked up as a screen id; nothing
	 * happens without a manager or when that child is not a page.
	 */
	public void onFadeOut(int screenId) {
		if (mScreenManager != null) {
			View child = getChildAt(screenId);
			if(child instanceof WorkspaceScreen) {
				((WorkspaceScreen)child).getCellLayout().onFadeOut();
			}
		}
	}

	/**
	 * Same index handling as onFadeOut.
	 */
	public void onFadeIn(int screenId) {
	    if (mScreenManager != null) {
		View child = getChildAt(screenId);
		if (child instanceof WorkspaceScreen) {
		    ((WorkspaceScreen) child).getCellLayout().onFadeIn();
		}
	    }
	}
	
    	/**
    	 * Stores the id in the superclass and caches the index the manager reports for it in
    	 * mDefaultScreen.
    	 */
    	@Override
    	public void setDefaultScreenId(int aDefaultScreenId) {
    	    super.setDefaultScreenId(aDefaultScreenId);
    	   mDefaultScreen = mScreenManager.getScreenIndexById(aDefaultScreenId);	
    	}

        /**
         * Recomputed from the id on each call, so it follows pages added or removed after
         * setDefaultScreenId.
         */
        @Override
        public int getDefaultScreenIndex() {
            return mScreenManager.getScreenIndexById(mDefaultScreenId);
        }

    	@Override
    	public boolean isDefaultScreenShowing() {
    		return mCurrentScreen == getDefaultScreenIndex();
    	}
    	
    	@Override
    	public void showDefaultScreen() {
    		setCurrentScreen(getDefaultScreenIndex());
    	}

	/**
	 * Scrolls left only from a page after index 0 and only while the scroller is idle, so calls
	 * made during a scroll are ignored.
	 */
	@Override
	public void scrollLeft() {
	    final int canScrollIndex =0;
	
	    if (mCurrentScreen - canScrollIndex > 0){
		if (mScroller.isFinished()) {
		    super.scrollLeft();
		}

	    }
	}
       
	@Override
	public View getHandlerView() {
	    return this;
	}
    	
	public boolean isEditMode() {
	    return mCurrentMode == MODE_SCOPE;
	}
	/**
	 * Builds a scale about the page centre plus an offset: x shifts by 0.8 * (1 - scale) of the
	 * page's scroll distance, y by (scale - 1) * height / 4. At EDIT_SCALE with height 1280 and a
	 * page exactly in view, x shifts 0 and y -16, so the page shrinks around its centre and rises
	 * 16 px; at scale 1 the matrix is the identity.
	 */
	private void initScaleMatrix(int page,float childScale) {
	    int scrollX = getScrollX();
	    float translationX =  (scrollX-getWidth()*page) * (1.0f - childScale) * 0.8f;
	    float translationY = (childScale - 1.0f) * getHeight()/4.0f;
	    float cX = (page + 0.5f) * getWidth();
	    float cY = getHeight() / 2.0f;
	    mScaleMatrix.reset();
	    mScaleMatrix.setScale(childScale, childScale);
	    mScaleMatrix.preTranslate(-cX, -cY);
	    mScaleMatrix.postTranslate(cX + translationX, cY + translationY);
	}
	
	/**
	 * Plain alias for setMode.
	 */
	public void toggleMode(int mode, boolean animation) {
		setMode(mode, animation);
	}
	/**
	 * Switching to MODE_SCOPE marks empty screens and appends a new screen flagged as newly added.
	 * MODE_NORMAL clears those marks and removes that trailing screen again while it is empty. An
	 * unknown mode only resets the scale to 1, with neither side effect.
	 */
	public synchronized void setMode(int mode, boolean animation) {
	        // The animation starts from the scale at call time, which may be mid-animation, so a
	        // quick reversal continues from where the scale currently is.
	        float oldChildScale = mChildScale;
	        float newChildScale = mChildScale;
	        
	        switch (mode) {
	            case MODE_NORMAL:
	                mCurrentMode = MODE_NORMAL;
	                newChildScale = 1.0f;
	                
	                for (int i=0; i<getChildCount(); i++) {
	                    ((WorkspaceScreen) getChildAt(i)).setIsEmpty(false);
	                }
	                // Only a trailing screen flagged as new by the edit-mode entry and still empty is
	                // removed, so screens that hold items are kept.
	                removeEditLastScreen();
	                break;
	            case MODE_SCOPE:
	                mCurrentMode = MODE_SCOPE;
	                newChildScale = EDIT_SCALE;
	                
	                for (int i=0; i<getChildCount(); i++) {
	                    WorkspaceScreen wss = (WorkspaceScreen) getChildAt(i);
	                    if(wss.getCellLayout().isEmpty()){
	                    	wss.setIsEmpty(true);
	                    }
	                }
	                addScreenView(true);
	                break;
	                
	                
	            default:
	                mCurrentMode = MODE_NORMAL;
	                newChildScale = 1.0f;
	                break;
	        }

	        if (animation) {
	            if (mChangeModeAnimation == null) {
	                mChangeModeAnimation = new ValueAnimation();
	                mChangeModeAnimation.setDuration(300);
	            }
	            // The shared animation is cancelled and restarted, and queued messages are removed
	            // first, so only one message chain drives it.
	            mChangeModeAnimation.cancel();
	            mChangeModeAnimation.setValue(oldChildScale, newChildScale);
	            mChangeModeAnimation.start();
	            mHandler.removeMessages(MSG_DO_CHANGE_MODE_ANIMATION);
	            mHandler.sendEmptyMessageDelayed(MSG_DO_CHANGE_MODE_ANIMATION, 0);
	        } else {
	            // Without animation the scale and every page's background alpha change at once.
	            mChildScale = newChildScale;
	            int count = getChildCount();
	            for (int i = 0; i < count; i++) {
	            	WorkspaceScreen wss = (WorkspaceScreen)getChildAt(i);
	    		wss.setBackgroundAlpha((1.0f - mChildScale)/ (1.0f - EDIT_SCALE));
	            }
	            invalidate();
	        }
	   }
	
	/**
	 * An empty workspace gives index -1; getChildAt then returns null, which fails the instanceof
	 * test, so nothing is removed.
	 */
	public void removeEditLastScreen(){
            int index = getChildCount()-1;
            View view = getChildAt(index);
        	if(view instanceof WorkspaceScreen){	        	
        	    if(((WorkspaceScreen)view).isNewAdd() && ((WorkspaceScreen)view).getCellLayout().isEmpty()){	
        		removeScreenView(((WorkspaceScreen)view).getCellLayout().getScreenId());
        	    }	        	    
        	}
	}
    	
    	
	    /**
	     * Replaces normal dispatch so touches reach pages drawn through the scale matrix. On
	     * ACTION_DOWN, unless intercepted, the first page that is visible or animating, whose
	     * scaled bounds contain the point and that consumes the event becomes mMotionChild. Later
	     * events go to it, remapped, until up or cancel; if onInterceptTouchEvent claims the
	     * stream midway, the child receives a cancel and onTouchEvent handles the following
	     * events.
	     */
	    @Override
	    public boolean dispatchTouchEvent(MotionEvent ev) { //在 onIntercept... 之前调用
		final int action = ev.getAction();
		boolean isUpOrCancel = false;
		int actionMasked = action & MotionEvent.ACTION_MASK;
		if (actionMasked == MotionEvent.ACTION_DOWN) {
		    mMotionChild = null;
		    if (mDisallowIntercept || !onInterceptTouchEvent(ev)) {
			ev.setAction(action);

			int count = getChildCount();
			for (int i = 0; i < count; i++) {

			    View child = getChildAt(i);
			    // The matrix must be built for each page before its hit test, because
			    // isTouchInChildScale and dispatchTouchEventScale both read mScaleMatrix.
			    initScaleMatrix(i, mChildScale);
			    if (canChildReceiveTouchEvents(child)
				    && isTouchInChildScale(ev, child)) {
				if (dispatchTouchEventScale(ev, child)) {
				    mMotionChild = child;
				    return true;
				}
			    }
			}
		    }
		}

		if (actionMasked == MotionEvent.ACTION_UP
			|| actionMasked == MotionEvent.ACTION_CANCEL)
		    isUpOrCancel = true;

		if (isUpOrCancel)
		    mDisallowIntercept = false;

		boolean ret = true;
		View target = mMotionChild;
		if (target == null) {
		    // No page took the down, or it was intercepted, so the workspace handles the event
		    // itself.
		    ret = onTouchEvent(ev);
		} else {
		    if (!mDisallowIntercept && onInterceptTouchEvent(ev)) {
			// clear mMotionChild by fake a cancel event to it
			ev.setAction(MotionEvent.ACTION_CANCEL);
			dispatchTouchEventScale(ev, target);
			mMotionChild = null;
		    } else {
			// The tracked page is released on up or cancel, but still receives that final event.
			if (isUpOrCancel) {
			    mMotionChild = null;
			}
			ret = dispatchTouchEventScale(ev, target);
		    }
		}
		return ret;
	    }
        
	/**
	 * Animating children still get touches even when they are not VISIBLE.
	 */
	private boolean canChildReceiveTouchEvents(View child) {
		return child.getVisibility() == View.VISIBLE
				|| child.getAnimation() != null;
	}

	/**
	 * Compares the touch, in scrolled content coordinates, with the page bounds mapped through the
	 * current mScaleMatrix.
	 */
	private boolean isTouchInChildScale(MotionEvent event, View child) {
		float scrolledX = event.getX() + getScrollX();
		float scrolledY = event.getY() + getScrollY();
		mTempRectF.set(child.getLeft(), child.getTop(), child.getRight(),
				child.getBottom());
		mScaleMatrix.mapRect(mTempRectF);
		return mTempRectF.contains(scrolledX, scrolledY);
	}

	/**
	 * Converts the touch into the page's unscaled coordinates by dividing its offset from the
	 * scaled top-left by the scale ratio. At EDIT_SCALE on page 0 of width 720 the scaled rect
	 * starts at 18 with width 684, so a touch at 360 becomes (360 - 18) * 720 / 684 = 360. The
	 * event's location is changed in place.
	 */
	private boolean dispatchTouchEventScale(MotionEvent event, View child) {
		float scrolledX = event.getX() + getScrollX();
		float scrolledY = event.getY() + getScrollY();

		mTempRectF.set(child.getLeft(), child.getTop(), child.getRight(),
				child.getBottom());
		float originalTotalWidth = mTempRectF.right - mTempRectF.left;
		float originalTotalHeight = mTempRectF.bottom - mTempRectF.top;

		mScaleMatrix.mapRect(mTempRectF);
		float newTotalWidth = mTempRectF.right - mTempRectF.left;
		float newTotalHeight = mTempRectF.bottom -  mTempRectF.top;
		float relativeX = scrolledX - mTempRectF.left;
		float relativeY = scrolledY - mTempRectF.top;

		event.setLocation(relativeX * originalTotalWidth / newTotalWidth,
				relativeY * originalTotalHeight / newTotalHeight);

		return child.dispatchTouchEvent(event);
	}
	
	/**
	 * Sets both fields; the next drawn frame uses the new effect.
	 */
	public void setScreenAmination(int anim) {
		mScreenAmination = anim;
		mCurrentAmination = anim;
	}
	
	/**
	 * Removes a picked icon from its grid and deletes it from the model; the tag must be a
	 * QApplicationInfo. For items outside the desktop the open folder's space is told of the
	 * removal, and a desktop page left with no items is flagged empty.
	 */
	@Override
	public void onPickView(View view) {
	    QApplicationInfo info = (QApplicationInfo)view.getTag();
	    CellLayout celllayout = (CellLayout)view.getParent();
	    if (celllayout != null) {
		celllayout.removeView(view);
		celllayout.invalidate();
		Launcher.getModel().requestDelete(info);
	    }
	    if (info.container != QGlobalFinalVariables.CONTAINER_DESKTOP) {
		Folder folder = FolderManager.getInstance().getOpenFolder();
		if (folder != null) {
		    folder.getFolderSpace().onRemoveItem(info);
		}
	    } else {
		if (celllayout.isEmpty()) {
		    ((WorkspaceScreen) celllayout.getParent()).setIsEmpty(true);
		}
	    }
	    
	}
	
	/**
	 * Queries the favorites content provider for a row with this _id; a null cursor counts as
	 * missing, and a returned cursor is closed in the finally block.
	 */
	private boolean isExistFolder(long id) {

	ContentResolver cr = Launcher.getInstance().getContentResolver();
	Cursor cursor = cr.query(LauncherSettings.Favorites.CONTENT_URI,null,"_id=?",
		new  String[] {
			String.valueOf(id)
	    }
	    ,null
		);
	if (cursor == null) {
	    return false;
	}
	try {
	    return cursor.getCount() != 0;
	} finally {
	    cursor.close();
	}

    }
	
	/**
	 * Returns a cancelled item to a place. A non-negative container id is checked against the
	 * database and reset to -100 if that row is gone; an item still in a folder is saved back
	 * through the folder info. Otherwise it tries its old cell on its old page, then slots from
	 * findNewCellSlot(0, 0) on each later page, and finally a new page.
	 */
	@Override
	public boolean onCancelView(View view) {
	    ItemInfo info = (ItemInfo)view.getTag();
	    long container = info.container;
	    
	    Debug.debug(TAG,"container = "+container + "   view.getLeft = "+view.getLeft() + "   view.getTop ="+view.getTop());
	    // Only non-negative container values are looked up as folder rows.
	    if (container>=0) {
		Debug.debug(TAG,"isExistFolder( container ) = " + isExistFolder(container));
		if (!isExistFolder(container)) {
		    info.container = -100L;
		}
	    }
	    if (info.container >= 0) {
		LauncherModel model = Launcher.getModel();
		UserFolderInfo userFolderInfo=  model.findOrMakeUserFolder(container);
		Debug.debug(TAG,"");
		if (userFolderInfo != null) {
		    boolean isSave =  userFolderInfo.addAndSaveItem(container, (QApplicationInfo) info,true);
		    
		    if(!isSave){
			Debug.debug(TAG,"isSave = " + isSave);
			return false;
		    }
		    return true;
		}
		return false;
	    }
	    
	    
	    
	    CellLayout celllayout = getScreenViewByIdWithoutAddScreenView(info.screenId);
	    Debug.debug(TAG,"info.screenId = "+info.screenId + "   cellLayout = "+celllayout);
	    if (celllayout!=null) {
		 if (placeCellToLayout(celllayout, view, info.cellX, info.cellY ,-100L)) {
		     return true;
		 }
	    }

	    // The fallback scan starts after the item's page; with an unknown page it starts at the
	    // second-to-last page (0 when there are fewer than two), so with 5 pages it starts at
	    // index 3.
	    int screenIndex = getScreenIndex(info.screenId);
	    if (screenIndex < 0) {
		screenIndex = getChildCount() - 2 < 0 ? 0 : getChildCount() - 2 ;
	    }else {
		screenIndex +=1;
	    }
	    for (int i = screenIndex; i < getChildCount(); i++) {
		celllayout = getScreenView(i);
		if (placeCellToLayout(celllayout, view, 0 ,0,-100L)) {
		    return true;
		}

	    }
	    // If addScreenView returns null because no manager is set, the item is not placed.
	    celllayout = addScreenView();
	    if (celllayout == null) {
		return false;
	    }
	    if (placeCellToLayout(celllayout, view, 0 ,0,-100L)) {
		return true;
	    }else {
		return false;
	    }
	}
	
	/**
	 * Internal widgets get any slot of their span from findSlot; other items take the slot
	 * findNewCellSlot(cellX, cellY) returns. On success the item takes that cell and the grid's
	 * screen id, the view is added with launcher click listeners, and the model is asked to add
	 * it; a folder container also informs the open folder's space.
	 */
	private boolean placeCellToLayout(CellLayout celllayout,View view,int cellX,int cellY,int spanX,int spanY ,long container) {
	    ItemInfo info = (ItemInfo) view.getTag();
	    CellInfo cellInfo;
	    if (info.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL) {
		cellInfo = celllayout.findSlot(spanX, spanY);
	    } else {
		cellInfo = celllayout.findNewCellSlot(cellX, cellY);
	    }
	    Log.e("test", "----222----cellInfo= "+cellInfo);

	    if(cellInfo!=null) {
		info.cellX = cellInfo.cellX;
		info.cellY = cellInfo.cellY;
		info.screenId = celllayout.getScreenId();
		// When the target container differs from the item's, a new view replaces the given one: a
		// desktop icon for the desktop, or one sized to the grid's cells for the open folder.
		if (container!= info.container) {
		    if (container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
			view = Launcher.getInstance().createIconView(info);
		    }else {
			Folder folder = FolderManager.getInstance().getOpenFolder();
			if (folder != null) {
			    UserFolderInfo folderInfo = (UserFolderInfo) folder.getInfo();
			    view = mLauncher.createIconView(celllayout.getCellWidth(),celllayout.getCellHeight(),(int) folderInfo.id, info);
			}
		    }
		}
		Utilities.iconViewScaleAnim(view,true);
		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
		celllayout.addView(view, lp);
		celllayout.onDropCellChild(view, cellInfo.cellX,cellInfo.cellY);
		
		view.setOnClickListener(mLauncher.getLauncherUI());
		view.setOnLongClickListener(mLauncher.getLauncherUI());
		
		LauncherModel model = Launcher.getModel();
		// The item is stored with the target container and the cell just found.
		model.requestAdd(info, container, info.screenId , info.cellX, info.cellY, info.spanX, info.spanY, false);
		
		if (container!=QGlobalFinalVariables.CONTAINER_DESKTOP) {
		    Folder folder = FolderManager.getInstance().getOpenFolder();
		    if (folder != null) {
			folder.getFolderSpace().onAddItem(info);
		    }
		}
		
		return true;
	    } else {
	        // With no free slot, only non-desktop containers show the folder-full toast, with a
	        // duration of 1.
	        if (container != QGlobalFinalVariables.CONTAINER_DESKTOP) {
	            ToastManager mToastManager = ToastManager.getInstance();
	            mToastManager.setDuration(1);
	            mToastManager.show(getContext(), R.string.warning_foldericon_max);
	        }
	        
	        return false;
	    }
	}
	
	private boolean placeCellToLayout(CellLayout celllayout,View view,int cellX,int cellY,long container) { 
		return placeCellToLayout(celllayout,view,cellX,cellY,1,1,container);
	}
	
	
	/**
	 * Picks the destination: internal widgets go only to the current desktop page and are refused
	 * while a folder is open. Other items go to the open folder's current page under its container
	 * id (folder items themselves are refused) or to the current desktop page with container -100.
	 * The search starts from cell (0, 0) with the item's own span.
	 */
	@Override
	public boolean onPlaceView(View view) {
		Folder folder = FolderManager.getInstance().getOpenFolder();
	    ItemInfo info = (ItemInfo)view.getTag();
		CellLayout currentCelllayout;
		long container;
	    if (info.itemType==QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL) {
	    	if ( folder != null && folder.getInfo().opened ) {
	    		return false;
	    	}
	    	currentCelllayout = getCurrentScreen();
	        container = -100L;
	    } else {
	    	if ( folder != null && folder.getInfo().opened ) {
	    		if ( info instanceof UserFolderInfo) {
	    			return false;
	    		}
	    		currentCelllayout = folder.getFolderSpace().getCurrentScreen();
	    		container = folder.getFolderSpace().getContainerId();
	    	} else {
	    		currentCelllayout = getCurrentScreen();
		        container = -100L;
	    	}
    	}
	    if ( currentCelllayout != null &&  placeCellToLayout(currentCelllayout, view, 0 ,0, info.spanX, info.spanY,container)) {
	        return true;
		} else  {
			return false;
		}
	}

    
    public boolean isFull(){
	 return this.isFull;
    }
    
    public void setFull(boolean isFull){
	this.isFull = isFull;
    }
    
    /**
     * Same routing as onPlaceView(View), but the item comes from launcherView's tag, and view is
     * the picked view animated into the slot.
     */
    @Override
    public boolean onPlaceView(View view,View launcherView) {
	Folder folder = FolderManager.getInstance().getOpenFolder();
	ItemInfo info = (ItemInfo)launcherView.getTag();
	CellLayout currentCelllayout;
	long container;
	if (info.itemType==QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL) {
	    if ( folder != null && folder.getInfo().opened ) {
		return false;
	    }
	    currentCelllayout = getCurrentScreen();
	    container = -100L;
	} else {
	    if ( folder != null && folder.getInfo().opened ) {
		if ( info instanceof UserFolderInfo) {
		    return false;
		}
		currentCelllayout = folder.getFolderSpace().getCurrentScreen();
		container = folder.getFolderSpace().getContainerId();
	    } else {
		currentCelllayout = getCurrentScreen();
		container = -100L;
	    }
	}
	if ( currentCelllayout != null  &&placeCellToLayout(currentCelllayout, view,launcherView,0 ,0, info.spanX, info.spanY,container)) {
	    return true;
	} else  {
	    return false;
	}
    }
    

    /**
     * Same slot search and view swap as the five-argument variant, but it also animates the picked
     * view to the target cell before adding launcherView; with no slot it shows a folder-full or
     * screen-full toast depending on the container.
     */
    private boolean placeCellToLayout(CellLayout celllayout, View view,View launcherView, int cellX,
		    int cellY, int spanX, int spanY, long container) {
	
	ItemInfo info = (ItemInfo) launcherView.getTag();
	CellInfo cellInfo;
	if (info.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL) {
		cellInfo = celllayout.findSlot(spanX, spanY);
	} else {
	    cellInfo = celllayout.findNewCellSlot(cellX, cellY);
	}
	if (cellInfo != null) {
	    info.cellX = cellInfo.cellX;
	    info.cellY = cellInfo.cellY;
	    info.screenId = celllayout.getScreenId();
	    if (container != info.container) {
		if (container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
		    launcherView = Launcher.getInstance().createIconView(info);
		} else {
		Folder folder = FolderManager.getInstance().getOpenFolder();
			if (folder != null) {
				UserFolderInfo folderInfo = (UserFolderInfo) folder.getInfo();
		        launcherView = mLauncher.createIconView(celllayout.getCellWidth(),celllayout.getCellHeight(),(int) folderInfo.id,info);
		    }
		}
	    }
	    Utilities.iconViewScaleAnim(launcherView, true);

	
	    // compute the drop animation target rect

	    Rect rect = getDropRect(celllayout, info);
	    // createDropAnimation sets the DragLayer to drop rather than cancel before starting, so
	    // the picked view animates toward the rect.
	    createDropAnimation(view,rect);
	    
	
	    CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX,info.cellY, info.spanX, info.spanY);
	    celllayout.addView(launcherView, lp);
	    celllayout.onDropCellChild(launcherView, cellInfo.cellX,cellInfo.cellY);

	    launcherView.setOnClickListener(mLauncher.getLauncherUI());
	    launcherView.setOnLongClickListener(mLauncher.getLauncherUI());


	    LauncherModel model = Launcher.getModel();
	    model.requestAdd(info, container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY, false);

	    if (container != QGlobalFinalVariables.CONTAINER_DESKTOP) {
	        Folder folder = FolderManager.getInstance().getOpenFolder();
	        if (folder != null) {
	    	folder.getFolderSpace().onAddItem(info);
	        }
	    }

	    return true;
	} else {
	    
		if (container != QGlobalFinalVariables.CONTAINER_DESKTOP) {
		    ToastManager mToastManager = ToastManager.getInstance();
	            mToastManager.show(getContext(),
		    	    R.string.warning_foldericon_max);
	        } else if (container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
		    ToastManager mToastManager = ToastManager.getInstance();
	            mToastManager.show(getContext(),
	    	            R.string.toast_current_screen_full);
	        }

	        return false;
	}


    }
    /**
     * Cell rect in the grid's own coordinates, converted into DragLayer coordinates only when the
     * grid's parent is a FolderSpace.
     */
    public Rect getDropRect(CellLayout cellLayout, ItemInfo itemInfo) {
	Rect rect = new Rect();
	cellLayout.cellToRect(itemInfo.cellX,itemInfo.cellY, itemInfo.spanX,itemInfo.spanY, rect);

	if (cellLayout.getParent() instanceof FolderSpace) {
	    mDragLayer.offsetDescendantRectToMyCoords(cellLayout, rect);
	}
	return rect;
    }
    /**
     * The launcher's DragLayer serves both as PickAndDropController and as DragLayer; the drop and
     * cancel flags are set before the animation starts.
     */
    public void createDropAnimation(View v, Rect r) {

    	PickAndDropController mPickAndDropController = (PickAndDropController)mLauncher.getDragLayer();
		((DragLayer)mPickAndDropController).setIsDrop(true);
		((DragLayer)mPickAndDropController).setIsCancel(false);
		mPickAndDropController.startPickOrDrop(v, null, null, 0, false);
		mPickAndDropController.onPickOrDroppedView(v, r, true, 1f);
    }
    /**
     * Same restore order as onCancelView(View), using launcherView's tag and the ViewGroup-aware
     * placement variant.
     */
    @Override
    public boolean onCancelView(ViewGroup viewGroup,View view,View launcherView) {

	ItemInfo info = (ItemInfo)launcherView.getTag();
	long container = info.container;

	LauncherModel model;

	Debug.debug(TAG,"container = "+container + "   view.getLeft = "+launcherView.getLeft() + "   view.getTop ="+launcherView.getTop());
	if (container>=0) {
	    Debug.debug(TAG,"isExistFolder( container ) = " + isExistFolder(container));
	    if (!isExistFolder(container)) {
		info.container = -100L;
	    }
	}
	if (info.container >= 0) {
	    model = Launcher.getModel();
	    UserFolderInfo userFolderInfo=  model.findOrMakeUserFolder(container);
	    Debug.debug(TAG,"");
	    if (userFolderInfo != null) {
		boolean isSave =  userFolderInfo.addAndSaveItem(container, (QApplicationInfo) info,true);

		if(!isSave){
		    Debug.debug(TAG,"isSave = " + isSave);
		    return false;
		}
		return true;
	    }
	    return false;
	}



	CellLayout celllayout = getScreenViewByIdWithoutAddScreenView(info.screenId);
	Debug.debug(TAG,"info.screenId = "+info.screenId + "   cellLayout = "+celllayout);
	if (celllayout!=null) {
	    if (placeCellToLayout(celllayout, viewGroup,view,launcherView, info.cellX, info.cellY ,-100L,true)) {
		return true;
	    }
	}

	int screenIndex = getScreenIndex(info.screenId);
	if (screenIndex < 0) {
	    screenIndex = getChildCount() - 2 < 0 ? 0 : getChildCount() - 2 ;
	}else {
	    screenIndex +=1;
	}
	for (int i = screenIndex; i < getChildCount(); i++) {
	    celllayout = getScreenView(i);
	    if (placeCellToLayout(celllayout, viewGroup,view,launcherView, 0 ,0,-100L,true)) {
		return true;
	    }

	}
	celllayout = addScreenView();
	if (celllayout == null) {
	    return false;
	}
	if (placeCellToLayout(celllayout, viewGroup,view,launcherView, 0 ,0,-100L,true)) {
	    return true;
	}else {
	    return false;
	}
    }
    

    
    /**
     * Same slot search, view swap and persistence as the other variants; the target rect is
     * computed with getDropRect(ItemInfo), and a full grid shows the screen-full toast for the
     * desktop and the folder-full one otherwise.
     */
    private boolean placeCellToLayout(CellLayout celllayout, ViewGroup viewGroup,View view,View launcherView, int cellX,
	    int cellY, int spanX, int spanY, long container,boolean isAutoCancel) {
	
	    ItemInfo info = (ItemInfo) launcherView.getTag();
	    CellInfo cellInfo;
	    
	    if (info.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL) {
		cellInfo = celllayout.findSlot(spanX, spanY);
	    } else {
		cellInfo = celllayout.findNewCellSlot(cellX, cellY);
	    }

	    if(cellInfo!=null) {
		info.cellX = cellInfo.cellX;
		info.cellY = cellInfo.cellY;
		info.screenId = celllayout.getScreenId();
		if (container!= info.container) {
		    if (container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
			launcherView = Launcher.getInstance().createIconView(info);
		    }else {
			Folder folder = FolderManager.getInstance().getOpenFolder();
			if (folder != null) {
			    UserFolderInfo folderInfo = (UserFolderInfo) folder.getInfo();
			    launcherView = mLauncher.createIconView(celllayout.getCellWidth(),celllayout.getCellHeight(),(int) folderInfo.id, info);
			}
		    }
		}
		Utilities.iconViewScaleAnim(launcherView,true);

		// compute the drop animation target rect; the cancel animation itself is disabled
		Rect rect = getDropRect(info);
		if (false) {
		    createCancelAnimation(view,rect,viewGroup);
		}
               
		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY);
		celllayout.addView(launcherView, lp);
		celllayout.onDropCellChild(launcherView, cellInfo.cellX,cellInfo.cellY);
		launcherView.setOnClickListener(mLauncher.getLauncherUI());
		launcherView.setOnLongClickListener(mLauncher.getLauncherUI());


		LauncherModel model = Launcher.getModel();
		model.requestAdd(info, container, info.screenId , info.cellX, info.cellY, info.spanX, info.spanY, false);

		if (container!=QGlobalFinalVariables.CONTAINER_DESKTOP) {
		    Folder folder = FolderManager.getInstance().getOpenFolder();
		    if (folder != null) {
			folder.getFolderSpace().onAddItem(info);
		    }
		}

		return true;
	    } else {
	    	if (container != QGlobalFinalVariables.CONTAINER_DESKTOP) {
	    		ToastManager mToastManager = ToastManager.getInstance();
	    		mToastManager.show(getContext(), R.string.warning_foldericon_max);
	        } else if (container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
	        	ToastManager mToastManager = ToastManager.getInstance();
	        	mToastManager.show(getContext(), R.string.toast_current_screen_full);
		}	
	    	return false;
	    }
	
    }

    private boolean placeCellToLayout(CellLayout celllayout, ViewGroup viewGroup,View view,View launcherView, int cellX,
	    int cellY, long container,boolean isAutoCancel) {
	return placeCellToLayout(celllayout, viewGroup, view, launcherView, cellX, cellY, 1, 1, container, isAutoCancel);
    }
    
    /**
     * Takes the 1x1 rect of the item's cell on its own page and shifts it by the page distance to
     * the current page, as onExchange does; an item on page 0 seen from page 2 at width 720 moves
     * left by 1440.
     */
    public Rect getDropRect(ItemInfo itemInfo ) {
		Rect rect = new Rect();
		CellLayout cellLayout =getCurrentScreen();
		int viewScreenIndex=getScreenIndex(itemInfo.screenId);
		int currentIndex=getCurrentScreenIndex();
		cellLayout=getScreenView(viewScreenIndex);
		cellLayout.cellToRect(itemInfo.cellX,itemInfo.cellY,1, 1, rect);
		rect.left-=(currentIndex-viewScreenIndex)*Utilities.getScreenWidth();
		rect.right-=(currentIndex-viewScreenIndex)*Utilities.getScreenWidth();
		return rect;
    }
    
    /**
     * Sets cancel instead of drop and starts the back-drop with the source group before the same
     * start and drop calls as createDropAnimation.
     */
    public void createCancelAnimation(View dragView, Rect r,ViewGroup vg) {

    	PickAndDropController mPickAndDropController = (PickAndDropController)mLauncher.getDragLayer();
		((DragLayer)mPickAndDropController).setIsDrop(false);
		((DragLayer)mPickAndDropController).setIsCancel(true);
		mPickAndDropController.startBackDrop(dragView, vg);
		mPickAndDropController.startPickOrDrop(dragView, null, null, 0, false);
		mPickAndDropController.onPickOrDroppedView(dragView, r, true, 1f);
    }
    
	/**
	 * An Animation used only as a timed interpolator: getTransformation drives
	 * applyTransformation, which writes the value into mCurrent instead of into a Transformation,
	 * so it never has to be attached to a view.
	 */
	private static class ValueAnimation extends Animation {
        private float mFrom;
        private float mTo;
        private float mCurrent;
        
        @Override
        protected void applyTransformation(float interpolatedTime,
        	Transformation t) {
            // With from equal to to, mCurrent simply keeps the start value that setValue stored.
            if (mFrom != mTo) {
        	mCurrent = mFrom + (mTo - mFrom) * interpolatedTime;
            }
        }

        /**
         * Resets mCurrent to the start value, so reads before the first step return from.
         */
        public void setValue(float from, float to) {
            mFrom = from;
            mTo = to;
	    mCurrent = from;
        }
	
	/**
	 * True while frames remain; after start(), the first call here fixes the start time, so the
	 * animation runs its 300 ms from the first handler message.
	 */
	public boolean doAnimation(long currentTimeMillis) {
	    return getTransformation(currentTimeMillis, null);
	}

	public float getCurrentValue() {
	    return mCurrent;
	}
    }
	
}
