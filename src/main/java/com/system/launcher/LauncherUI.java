/*
 * Handles home-screen touch input for the launcher. A click launches an app's intent or opens and
 * closes a folder; in edit mode it adds the item to the edit bar's pick set instead. A long press
 * either enters edit mode, when made on a WorkspaceScreen, or starts a drag of the pressed cell.
 * setupViews must run before anything else, because every other method uses the views it looks up.
 * It also inserts the O2O panel into the drag layer, off-screen to the left. Entering and leaving
 * edit mode swaps the bottom bar for the edit bar, switches the workspace mode, and slides a
 * delete zone in or out using lazily built animations.
 */
package com.system.launcher;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.braveto.statistic.UserStat;
import com.dalnovex.launcher.R;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DeleteZone;
import com.system.launcher.component.DragLayer;
import com.system.launcher.component.GuideView;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.component.QViewPager;
import com.system.launcher.customview.Folder;
import com.system.launcher.customview.UserFolder;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.WorkspaceScreen;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.edit.WorkspaceEdit;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.Utilities;
import com.system.launcher.walker.WalkerView;
import com.system.o2o.O2OManager;
import com.system.o2o.component.O2OMainFrameView;

/**
 * Click handling relies on each clicked view's tag holding its item info object, either a
 * QApplicationInfo or a FolderInfo.
 */
public class LauncherUI implements View.OnClickListener, View.OnLongClickListener{
	
	private static final String TAG = "LauncherUI";
	private Launcher mLauncher;
	private DragLayer mDragLayer;
	private View mBottomBar;
	private Workspace mWorkspace;
	private PositionDockBar mDockBar;
	private WorkspaceEdit mWorkSpaceEdit;
	private WalkerView mWalkerView;
	private DeleteZone mDeleteZone;
	private GuideView mGuideView;
	private O2OMainFrameView mO2OMainView;
	private O2OManager mO2OManager;
	
    private AnimationSet mInAnimation;
    private AnimationSet mOutAnimation;
    /**
     * Timestamp of the last accepted click. Both isFastDoubleClick overloads share it, across all
     * instances, and 0 means no click has been accepted yet.
     */
    private static long lastClickTime=0;
	private static final int ANIMATION_DURATION = 400;
	/**
	 * Set only when a LauncherFolderIconView is clicked and never cleared, so it keeps the last
	 * such icon.
	 */
	private View currentClickView; // last clicked folder icon
	
	/**
	 * Must be called before any other method here, since they all dereference the fields assigned
	 * below.
	 */
	public void setupViews(Launcher launcher) {
		mLauncher = launcher;
		mDragLayer = launcher.getDragLayer();
		mBottomBar = launcher.getBottomBar();
        mDockBar = (PositionDockBar)mBottomBar.findViewById(R.id.dockbar);
        mWorkspace = (Workspace)mDragLayer.findViewById(R.id.workspace);
        mWorkspace.setOnLongClickListener(this);
        mWorkSpaceEdit = (WorkspaceEdit)mDragLayer.findViewById(R.id.editbar);
        mWorkSpaceEdit.setPickTarget(mWorkspace);
        mWalkerView = launcher.getWalker();
        mDeleteZone = launcher.getDeleteZone();
        mGuideView = (GuideView)launcher.getGuideView();
        // Runs last because it adds the panel to mDragLayer and needs mLauncher, both assigned
        // above.
        setUpO2OView();
	}
	
	
	/**
	 * Always returns true, so the long press is consumed. On the first edit the guide fades in,
	 * and the first-edit flag is written only if edit mode was actually entered. createAnimations
	 * must precede enterEditMode, which starts mInAnimation.
	 */
	public boolean processEditMode() {
		
		boolean isFirst = DataPreferance.checkFirstEdit();
		if(isFirst) {
			mGuideView.animFadeIn();
			if(!mWorkspace.isEditMode()) {
				createAnimations();
				enterEditMode();
				DataPreferance.setFisrtEdit(1);
			}
		} else {
			if(!mWorkspace.isEditMode()) { 
				createAnimations();
				enterEditMode();
			}
		}
		return true;
	}

	@Override
	public boolean onLongClick(View view) {
		// Written on every long press, before any of the checks below can return.
		DataPreferance.setFisrstRun(1);
		
		if(view instanceof WorkspaceScreen){
			return processEditMode();
		}
		// no long press while a folder is being renamed
		Folder openFolder = FolderManager.getInstance().getOpenFolder(mWorkspace.getCurrentScreenId());
        if(openFolder instanceof UserFolder){
        	UserFolder useFolder = (UserFolder) openFolder;
        	if(useFolder.isRenameOpen()){
        		return false;
        	}
        }
        boolean flag = FolderManager.getInstance().isFolderOpen();
        // When a folder is open and one of its icons is pressed, the folder switches to the
        // alternate background before a possible drag.
        if (flag && (view instanceof LaucherIconViewGroup) && openFolder instanceof UserFolder) {
        	UserFolder useFolder = (UserFolder) openFolder;
        	useFolder.mFolderContainer.setBackgroundResource(R.drawable.folder_bg2);
        	useFolder.mContent.setFolderContainer(useFolder.mFolderContainer);
        }
		// Climbs to the enclosing CellLayout, whose tag carries the CellInfo for the pressed
		// position.
		while(view!=null && !(view instanceof CellLayout)) {
			view =  (View) view.getParent();
		}
		CellInfo cell = (CellInfo)view.getTag();
		// No cell info means nothing can be dragged, but the press is still consumed.
		if (cell == null) {
			return true;
		}
		// the pager is either the cell layout's parent or its grandparent
		ViewParent qViewPagerOrLaucherIconViewGroupParent = view.getParent();
		QViewPager pager = null;
		if (qViewPagerOrLaucherIconViewGroupParent instanceof QViewPager) {
			pager = (QViewPager) qViewPagerOrLaucherIconViewGroupParent;
		} else if (qViewPagerOrLaucherIconViewGroupParent.getParent() instanceof QViewPager) {
			pager = (QViewPager) qViewPagerOrLaucherIconViewGroupParent.getParent();
		}
		
		// Returning false leaves the press unhandled when no pager is found or the pager currently
		// refuses long presses.
		if(pager == null || !pager.allowLongPress()) {
			return false;
		}
		// Stamps the current screen on the cell before the drag so the drop knows its origin
		// screen.
		cell.screenId = mWorkspace.getCurrentScreenId();
		// An empty cell starts no drag; on a valid workspace cell it only disables further long
		// presses. Folders are never dragged from here, and any other item starts a drag.
		if(cell.cell == null){
			if(cell.valid && pager == mWorkspace)
			pager.setAllowLongPress(false);
		} else if (!(cell.cell instanceof Folder)){
			pager.startDrag(cell);
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof LauncherFolderIconView) {
			currentClickView = view;
		}
		Object obj = view.getTag();
		Folder openFolder = FolderManager.getInstance().getOpenFolder(mWorkspace.getCurrentScreenId());
        if(openFolder instanceof UserFolder){
        	UserFolder useFolder = (UserFolder)openFolder;
        	if(useFolder.isRenameOpen()){ // if is in rename, don't process.
        		return;
        	}
        }
        if(obj instanceof QApplicationInfo){
            // Records the icon's on-screen rectangle as the intent's source bounds. For example, a
            // 80x90 view at (100,200) gives Rect(100,200,180,290).
            int[] pos = new int[2];
        	view.getLocationOnScreen(pos);

        	if(((QApplicationInfo)obj).intent !=null){
        		((QApplicationInfo)obj).intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight()));
        	}
        }
		// Edit mode turns a tap into picking rather than launching.
		if(mWorkspace.isEditMode()) {
			onPickEnter(view, obj);
		} else {
			onEnter(obj);
		}
	}
	
	private void onPickEnter(View view, Object obj) {
		// Widget infos are excluded from picking. Only plain app items go to the edit bar.
		if(obj instanceof QApplicationInfo && !(obj instanceof LauncherAppWidgetInfo)) {
			mWorkSpaceEdit.addPickItem(view);
		} else if(obj instanceof FolderInfo){
			handleFolderClick((FolderInfo)obj);
		}
	}
	
	/**
	 * The usage stat is recorded before the null check, so it is logged even when the item has no
	 * intent to start.
	 */
	public void onEnter(Object obj){
		if(obj instanceof QApplicationInfo){
			QApplicationInfo info = (QApplicationInfo)obj;
			Intent intent = info.intent;
			UserStat.getInstance().addStatAct(20004, info);
			if(intent != null){
				mLauncher.startActivitySafely(intent);
			}
		}else if(obj instanceof FolderInfo){
			FolderInfo folderInfo = (FolderInfo) obj;
			handleFolderClick(folderInfo);
		}
	}
	
	/**
	 * Debounced through isFastDoubleClick. The item's opened flag decides whether to open the
	 * folder or close it, and closing looks the folder up by the folder's own screenId.
	 */
	private void handleFolderClick(FolderInfo folderInfo) {
		if(!isFastDoubleClick()) {
			if(!folderInfo.opened){
				FolderManager.getInstance().openFolder(mLauncher, folderInfo);
			}else{
				Folder folder = FolderManager.getInstance().getOpenFolder(folderInfo.screenId);
				if(folder != null) {
					FolderManager.getInstance().closeFolder(folder, false);
				}
			}
		}
	}
	
	/**
	 * The choice depends only on the workspace's current mode.
	 */
	public void toggleEditMode(boolean animated) {
		if(mWorkspace.isEditMode()) {
			exitEditMode();
		} else {
			enterEditMode();
		}
	}
	
	/**
	 * Hides the bottom bar, shows the edit bar and its tools, puts the workspace in mode 1, and
	 * goes full screen. It then reveals the delete zone with the recycle icon and slides it down
	 * from one own-height above while fading in.
	 */
	private void enterEditMode() {
		
		mBottomBar.setVisibility(View.GONE);
		mWorkSpaceEdit.enterEditMode(true);
		
        mWorkSpaceEdit.setVisibility(View.VISIBLE);
        mWorkSpaceEdit.showToolsBar();
		mWorkspace.toggleMode(1, true);
		mWalkerView.enterEditMode();
		
		mLauncher.setFullScreen(true);

        mDeleteZone.setVisibility(View.VISIBLE);
        mDeleteZone.mDeleteLayout.setVisibility(View.VISIBLE);
        Drawable deleteZone = mLauncher.getResources().getDrawable(R.drawable.qz_delete);
        mDeleteZone.mRecycle.setCompoundDrawablesWithIntrinsicBounds(deleteZone,null,null,null);
        mDeleteZone.startAnimation(mInAnimation);
		
	}

	/**
	 * The delete zone is hidden only once the animations exist. Full screen is turned off by the
	 * out animation's end listener rather than here.
	 */
	public void exitEditMode() {
		mDockBar.exitEditMode(true);
		mWorkSpaceEdit.exitEditMode(true);
		mWorkspace.toggleMode(0, true);
        mWalkerView.exitEditMode();
        if(mOutAnimation !=null) {
        	mDeleteZone.startAnimation(mOutAnimation);
        	mDeleteZone.setVisibility(View.GONE);
            mDeleteZone.mDeleteLayout.setVisibility(View.GONE);
        }
	}
	

    //this method is used to see if it is fast double click
	public static synchronized boolean isFastDoubleClick(){
		long time =System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if(0 < timeD && timeD < 500)
			return true;
		lastClickTime =time;
		return false;
	}
	
    //this method is used to see if it is fast double click
	public static synchronized boolean isFastDoubleClick(int respTime){
		long time =System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if(0 < timeD && timeD < respTime)
			return true;
		lastClickTime =time;
		return false;
	}
	
	/**
	 * In edit mode a visible guide is dismissed first. Otherwise the edit bar gets the back press,
	 * and if it does not consume it, edit mode is toggled, which also enters edit mode when the
	 * workspace is not in it.
	 */
	public void onBackPressed(){
		if(mWorkspace.isEditMode() && mGuideView.getVisibility() == View.VISIBLE) {
			mGuideView.animFadeOut();
		} else {
			if(!mWorkSpaceEdit.onBackPressed()){
				Log.d(TAG, "value leave edit mode");
				toggleEditMode(true);
			}
		}
	}

	/**
	 * The panel is as wide as the smaller screen dimension, e.g. 1080 on a 1080x1920 screen. A
	 * left margin of -1080 places it fully off-screen to the left, and index 0 puts it beneath the
	 * drag layer's other children.
	 */
	private void setUpO2OView() {
		mO2OMainView = (O2OMainFrameView) View.inflate(mLauncher, R.layout.o2o_mainview_layout, null);
		int widthMin = Utilities.getScreenWidth();
		int heightMax = Utilities.getScreenHeight();
		widthMin = Math.min(widthMin, heightMax);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthMin, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = -widthMin;
        layoutParams.gravity = Gravity.LEFT;
        mDragLayer.addView(mO2OMainView, 0, layoutParams);
		mO2OManager = O2OManager.getInstance(mLauncher);
		mO2OManager.setO2OMainView(mO2OMainView);
		mDragLayer.setO2OListener(mO2OManager);
	}
	
    /**
     * Each set is built only once, but the out listener is reassigned on every call.
     */
    private void createAnimations() {
        if (mInAnimation == null) {
            mInAnimation = new FastAnimationSet();
            AnimationSet animationSet = mInAnimation;

            animationSet.setInterpolator(new DecelerateInterpolator());

            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            TranslateAnimation translate = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animationSet.addAnimation(alpha);
            animationSet.addAnimation(translate);
            animationSet.setDuration(ANIMATION_DURATION);
        }
        if (mOutAnimation == null) {
            mOutAnimation = new FastAnimationSet();
            AnimationSet animationSet = mOutAnimation;

            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            TranslateAnimation translate = new FastTranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);

            animationSet.addAnimation(alpha);
            animationSet.addAnimation(translate);
            animationSet.setDuration(ANIMATION_DURATION);
        }
        // Replaces any earlier listener. Its end callback hides the delete zone and leaves full
        // screen once the slide-out finishes.
        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mDeleteZone.setVisibility(View.GONE);
				mLauncher.setFullScreen(false);
			}
		});
    }

	/**
	 * Passing false to the superclass means the children keep their own interpolators instead of
	 * being forced to share the set's.
	 */
	private static class FastAnimationSet extends AnimationSet {
        FastAnimationSet() {
            super(false);
        }
        // reports a matrix-only change so the view's bounds are not invalidated
        @Override
        public boolean willChangeTransformationMatrix() {
            return true;
        }
        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    /**
     * Used only for the slide-out, so that it reports the same matrix-only behaviour as the set
     * holding it.
     */
    private static class FastTranslateAnimation extends TranslateAnimation {
        public FastTranslateAnimation(int fromXType, float fromXValue,
                int toXType, float toXValue, int fromYType, float fromYValue,
                int toYType, float toYValue) {
            super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType,
                  toYValue);
        }
        // reports a matrix-only change so the view's bounds are not invalidated
        @Override
        public boolean willChangeTransformationMatrix() {
            return true;
        }
        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

	/**
	 * Returns null until a folder icon has been clicked.
	 */
	public View getCurrentClickFolderView() {
		return currentClickView;
	}
	
}
