/*
 * Shows the icons of an open folder as pages of CellLayout grids, and takes part in drag and drop
 * both as the place a drag starts and as a drop target. loadScreens builds the pages to fit an
 * icon count. startDrag records the dragged cell in mDragInfo, which onDragExit, onExchange and
 * onDropCompleted read, and onDropCompleted clears. Drag callbacks first pass acceptDrag, which
 * turns away user folders, and are then forwarded to the handler created in onWorkSpaceCreateInit;
 * until that runs the handler is null and those calls do nothing. Screen ids start at 1, and each
 * content change is reported to the InfoChangeListener and to the launcher model.
 */
package com.system.launcher.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.customview.Workspace;
import com.system.launcher.draganddrop.DragContainer;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragScroller;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.draganddrop.IconDragHandler;
import com.system.launcher.draganddrop.NonseptateDragHandler;
import com.system.launcher.itemtype.InfoChangeListener;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;
import com.system.launcher.util.QGlobalFinalVariables;

public class FolderSpace extends QViewPager implements DropTarget, DragSource,
        DragScroller, DragContainer {

    private static final String TAG = "FolderSpace";

    private InfoChangeListener mInfoChangeListener;
    /**
     * The cell being dragged out of this folder, set by startDrag. Every path through
     * onDropCompleted clears it, including the early return.
     */
    protected CellInfo mDragInfo;
    public Launcher mLauncher;
    protected DragLayer mDragLayer = null;
    protected IconDragHandler mIconDragController;
    protected LayoutInflater mInflater;
    /**
     * Stays -1 until setContainerId is called. It is passed to the model as the container and
     * compared with the drag layer's open folder id.
     */
    protected long mContainerId = -1L;
    /**
     * Set by onExchange and reset by the next successful onDropCompleted, which then skips
     * auto-dismissing the folder.
     */
    private boolean hasExchanged;
    /**
     * The view whose background onDropCompleted switches. It is forgotten after a drop made
     * outside edit mode.
     */
    private View mFolderContainer;

    /**
     * Grid size of the first page. loadScreens may lower the row count when every icon fits on one
     * page.
     */
    protected int mOrginCountX;
    protected int mOrginCountY;

    public FolderSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same value that getContainerType returns and that the short addInScreen overloads pass
        // as the default type.
        mContainerType = -300;
    }

    @Override
    protected void onWorkSpaceCreateInit(Context context) {
        // Needs the Launcher singleton to already hold its drag layer. startDrag uses mDragLayer
        // without checking for null.
        mDragLayer = Launcher.getInstance().getDragLayer();
        mIconDragController = new NonseptateDragHandler(this);
        mIconDragController.setDragController(mDragLayer);
    }

    @Override
    public boolean walkerVisibleWhenSinglePage() {

        return false;
    }

    public int getCountY() {
        return mOrginCountY;
    }

    public int getCountX() {
        return mOrginCountX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            // The pager takes the size of its first page, so a first page shrunk by loadScreens
            // makes the whole folder shorter.
            this.setMeasuredDimension(view.getMeasuredWidth(),
                    view.getMeasuredHeight());
        }
        // The walker is hidden on every measure and only shown again in onDropCompleted.
        Launcher.getInstance().getWalker().setAlpha(0);
    }

    public void loadScreens(int aCountOfIcons) {
        // Zero or a negative count is treated as one icon, so at least one page with one row is
        // built.
        if (aCountOfIcons <= 0) {
            aCountOfIcons = 1;
        }
        // add the first screen directly
        int currentScreen = 1;
        CellLayout firstCl = (CellLayout) mInflater.inflate(
                R.layout.folder_celllayout, this, false);
        firstCl.setScreenInfo(currentScreen, "", false);
        mOrginCountX = firstCl.getCountX();
        mOrginCountY = firstCl.getCountY();

        int CountOfCell = mOrginCountX * mOrginCountY;
        // Example with a 4x4 grid: 6 icons gives screens 0, res 6, x 2, y 1. The shrink step then
        // makes y 2, so the only page has 2 rows. 20 icons gives screens 1 and res 4, so two pages
        // with full rows are built.
        int screens = aCountOfIcons / CountOfCell;
        int res = aCountOfIcons % CountOfCell;
        int x = res % mOrginCountX;
        int y = res / mOrginCountX;

        // Rows are trimmed only when all icons fit on the first page; a partial last row still
        // counts as one row.
        if (screens <= 0) {
            y += x == 0 ? 0 : 1;
            firstCl.setCountXY(mOrginCountX, y);
            mOrginCountY = y;
        }

        this.addView(firstCl);
        firstCl.setOnLongClickListener(mLongClickListener);
        currentScreen++;
        // Builds page ids 2 up to screens plus one more page when there is a remainder. With
        // exactly 16 icons on 4x4, res is 0 and only the first page exists.
        for (; currentScreen <= screens + (res == 0 ? 0 : 1); currentScreen++) {
            addScreenView(currentScreen);
        }
    }

    /**
     * Appends a page at the end. getScreenIndex assumes id minus one equals its position, so
     * callers pass the next position, as moveNextScreen does with child count plus one.
     */
    protected CellLayout addScreenView(int aScreenId) {
        // Add a new screen to screen group
        Log.e(TAG, "addScreenView :" + aScreenId);
        CellLayout cl = (CellLayout) mInflater.inflate(
                R.layout.folder_celllayout, this, false);

        cl.setScreenInfo(aScreenId, "", false);
        this.addView(cl);
        cl.setOnLongClickListener(mLongClickListener);
        return cl;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setInfoChangeListener(InfoChangeListener listener) {
        mInfoChangeListener = listener;
    }

    @Override
    public void startDrag(CellInfo cellInfo) {
        View cell = cellInfo.cell;
        mDragInfo = cellInfo;
        // Stores the page id so onDragExit can still find the source page after the pager has
        // scrolled.
        mDragInfo.screenId = getCurrentScreenId();
        CellLayout mCurrentCellLayout = (CellLayout) getChildAt(mCurrentScreen);
        // The order is: the page marks its child as dragged, the handler is told, and then the
        // drag layer starts with this view as source and the cell's tag as drag info.
        mCurrentCellLayout.onDragChild(cell);

        if (mIconDragController != null) {
            mIconDragController.startDrag(cellInfo);
        }
        mDragLayer.startDrag(cell, this, cell.getTag(),
                0, true);
    }

    @Override
    public boolean acceptDrag(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        // Any drag info that is not an ItemInfo is accepted.
        if (dragInfo instanceof ItemInfo) {
            final ItemInfo info = (ItemInfo) dragInfo;
            // folders can't be dropped into a folder
            if (info.itemType == QGlobalFinalVariables.ITEM_TYPE_USER_FOLDER) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo, boolean isDrop) {
        Log.d(TAG, "-----onDragExit-----");
        if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)) {
            if (mIconDragController != null) {

                mIconDragController.onDragExit(source, x, y, xOffset, yOffset,
                        dragInfo, isDrop);
            }
            // Leaving without a drop takes the icon out of the folder. It is removed from its
            // source page, the listener is told, hasBeenRemoved is set so onDropCompleted can add
            // it back if the drop fails, and open folders are closed.
            if (!isDrop) {
                if (mDragInfo != null) {
                    CellLayout layout = getScreenViewById(mDragInfo.screenId);
                    if (layout != null) {
                        layout.removeView(mDragInfo.cell);
                    }
                    if (mInfoChangeListener != null
                            && mDragInfo.cell != null) {
                        mInfoChangeListener
                                .onRemove((ItemInfo) mDragInfo.cell
                                        .getTag());
                    }
                    mDragInfo.hasBeenRemoved = true;
                }
                FolderManager.getInstance().closeFolders(true);
            }
        }
    }

    public int getContainerType() {
        return -300;
    }

    public long getContainer() {
        return mContainerId;
    }

    public void setContainerId(long aContainerId) {
        mContainerId = aContainerId;
    }

    public long getContainerId() {
        return mContainerId;
    }

    protected float getZoomScale() {
        return 1;
    }

    protected boolean isDrawNormalMode() {
        return true;
    }

    @Override
    public int getChildWidth() {
        return getWidth();
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        // Parsed as (acceptDrag and handler present) ? handler result : false, so true requires
        // all three to pass.
        return acceptDrag(source, x, y, xOffset, yOffset, dragInfo)
                && this.mIconDragController != null ? mIconDragController
                .acceptDrop(source, x, y, xOffset, yOffset, dragInfo) : false;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        Log.d(TAG, "-----onDragEnter-----");
        if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)
                && mIconDragController != null) {
            mIconDragController.onDragEnter(source, x, y, xOffset, yOffset,
                    dragInfo);
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        Log.d(TAG, "-----onDragOver-----");
        if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo)
                && mIconDragController != null) {
            mIconDragController.onDragOver(source, x, y, xOffset, yOffset,
                    dragInfo);
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        Log.d(TAG, "-----onDrop-----");
        if (mIconDragController != null) {
            mIconDragController.onDrop(source, x, y, xOffset, yOffset, dragInfo);
        }
    }

    @Override
    public void onDropCompleted(View target, boolean success) {
        Log.d(TAG, "-----onDropCompleted-----");
        if (mIconDragController != null) {
            mIconDragController.onDropCompleted(target, success);
        }
        // if not success, the dragsource is not removed, and it won't trigger
        // onRemove callback
        // so we patch it
        if (!success && mDragInfo != null && mDragInfo.hasBeenRemoved) {
            if (mInfoChangeListener != null) {
                mInfoChangeListener.onAdd((ItemInfo) mDragInfo.cell
                        .getTag());
            }
        }

        if (success) {

            if (hasExchanged) {
                hasExchanged = false;
            } else {
                // No auto-dismiss when the icon went to the delete zone or back into this same
                // folder.
                if (!((target instanceof DeleteZone) || (target instanceof FolderSpace && ((FolderSpace)target).getContainerId() == getContainerId()))) {
                    if (mDragLayer != null
                            && mDragLayer.getOpenFolderId() != -1L
                            && mDragLayer.getOpenFolderId() == getContainerId()) {
                        // 上层菜单已经是通过拖拽对文件夹赋值，返回从文件夹外拖到桌面
                        mDragInfo = null;
                        return;
                    }
                    Object info = getTag();
                    if (info != null && info instanceof UserFolderInfo) {
                        mLauncher.onAutoDismissFolder((UserFolderInfo) info);
                    }
                }

            }
        }

        // The walker hidden in onMeasure is restored here on every path except the early return
        // above.
        Launcher.getInstance().getWalker().setAlpha(1);
        Launcher.getInstance().getWalker().setVisibility(View.VISIBLE);

        // Outside edit mode the background is cleared and the reference dropped, so a later drop
        // leaves it alone until setFolderContainer is called again.
        if (mLauncher.getWorkspace().isEditMode()) {
            if (mFolderContainer != null)
                mFolderContainer.setBackgroundResource(R.drawable.folder_bg2);
        } else {
            if (mFolderContainer != null)
                mFolderContainer.setBackground(null);

            mFolderContainer = null;
        }
        mDragInfo = null;
    }

    /**
     * Returns null for ids whose index falls outside the current pages.
     */
    public CellLayout getScreenViewById(int screenId) {
        int index = getScreenIndex(screenId);
        if (index < 0 || index >= getChildCount()) {
            return null;
        }

        return (CellLayout) getChildAt(index);
    }

    /**
     * 不会用这个
     */
    @Override
    public void setDragger(DragController dragger) {

    }

    @Override
    public int getContainCount() {
        int containCount = 0;
        int preCount = this.getChildCount();
        for (int i = 0; i < preCount; i++) {
            CellLayout cl = (CellLayout) this.getChildAt(i);
            int iconCount = cl.getChildCount();
            // When Utilities.hasImportItem is true for a page, one of its children is left out.
            // Pages with 5 and 3 children, the second flagged, give 5 + 2 = 7.
            if (Utilities.hasImportItem(cl)) {
                containCount += (iconCount - 1);
            } else {
                containCount += iconCount;
            }

        }

        Logger.d(TAG, "getContainCount " + containCount);
        return containCount;
    }

    @Override
    public int getScreenIndex(int screenId) {
        return screenId - 1;
    }

    @Override
    public void move(CellInfo target, Point3D destLocation) {

        // Moves the cell within its page by changing its layout params. The model is told to use
        // the current page's id, not target.screenId.
        ViewGroup.LayoutParams lp = target.cell.getLayoutParams();
        CellLayout.LayoutParams _lp = (CellLayout.LayoutParams) lp;
        _lp.cellX = destLocation.mX;
        _lp.cellY = destLocation.mY;
        long container = this.getContainer();
        Launcher.getModel().requestMove((ItemInfo)target.cell.getTag(), container,
                this.getCurrentScreen().getScreenId(), destLocation.mX,
                destLocation.mY);
    }

    /**
     * Pushes overflow forward. Each later page's addStartSingleCell takes the incoming cell and
     * returns one cell that no longer fits, or null. That cell moves on to the next page, and
     * pages are appended when the pager runs out.
     */
    @Override
    public void moveNextScreen(CellInfo target) {
        // 获取执行页
        int position = this.getScreenIndex(target.screenId) + 1;
        boolean b = true;
        CellInfo info = target;
        while (b) {
            // getChildAt returns null past the last child, which is what triggers appending a
            // page.
            CellLayout layout = (CellLayout) this.getChildAt(position);
            if (layout == null) {
                layout = this.addScreenView(this.getChildCount() + 1);
            }

            position++;
            info = layout.addStartSingleCell(info);
            if (info == null) {
                break;
            }
        }
    }

    /**
     * The same cascade run backwards with addEndSingleCell. It stops at the first page because
     * getChildAt(-1) is null, and it never adds pages.
     */
    @Override
    public void movePreScreen(CellInfo target) {
        int position = this.getScreenIndex(target.screenId) - 1;
        boolean b = true;
        CellInfo info = target;
        while (b) {
            CellLayout layout = (CellLayout) this.getChildAt(position);
            if (layout == null) {
                break;
            }

            position--;
            info = layout.addEndSingleCell(info);
            if (info == null) {
                break;
            }

        }
    }

    @Override
    public View onDropExternal(int x, int y, Object dragInfo,
            CellLayout cellLayout) {
        Log.d(TAG, "-----onDropExternal-----");
        final ItemInfo info = (ItemInfo) dragInfo;
        long container = this.getContainer();
        int _screenId = this.getCurrentScreenId();
        // The container id is narrowed to int for createIconView.
        View view = mLauncher.createIconView((int) container, info);
        view.setOnLongClickListener(mLongClickListener);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
                .getLayoutParams();

        // Without existing params, the cell and span stored on the item are used.
        if (lp == null) {
            lp = new CellLayout.LayoutParams(info.cellX, info.cellY,
                    info.spanX, info.spanY,
                    -300L);
        }
        cellLayout.addView(view, lp);
        cellLayout.onDropChild(view, x, y, true);
        if (mInfoChangeListener != null) {
            mInfoChangeListener.onAdd(info);
        }
        // Reads lp after onDropChild, so any cell that call assigns is what the model records.
        Launcher.getModel().requestAddOrMove(info, container, _screenId,
                lp.cellX, lp.cellY);

        return view;
    }

    private void addInScreen(View view, int screenIndex, int aX, int aY,
            int spanX, int spanY, boolean insert) {

        addInScreen(view, screenIndex, aX, aY, spanX, spanY, insert,
                -300);
    }

    private void addInScreen(View view, int screenIndex, int aX, int aY,
            int spanX, int spanY, boolean insert, int type) {

        // An out-of-range page index or a null view is ignored without error.
        if (!(screenIndex < 0 || screenIndex >= this.getChildCount() || view == null)) {
            CellLayout group = (CellLayout) this.getChildAt(screenIndex);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view
                    .getLayoutParams();
            if (lp == null) {
                lp = new CellLayout.LayoutParams(aX, aY, spanX, spanY, type);
            } else {
                lp.cellX = aX;
                lp.cellY = aY;
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
            }
            view.setOnLongClickListener(mLongClickListener);
            // With insert the view goes to child index 0; otherwise -1 appends it.
            group.addView(view, (insert ? 0 : -1), lp);
        }
    }

    public void addInScreenBaseId(View view, int screenId, int aX, int aY,
            int spanX, int spanY, boolean insert) {

        this.addInScreenBaseId(view, screenId, aX, aY, spanX, spanY, insert,
                -300);
    }

    public void addInScreenBaseId(View view, int screenId, int aX, int aY,
            int spanX, int spanY, boolean insert, int type) {
        int index = this.getScreenIndex(screenId);
        Logger.d(TAG, "addInScreenBaseId  " + this);
        // Ids below 1 give a negative index and fall back to the page on screen.
        if (index < 0) {
            index = this.mCurrentScreen;
        }

        this.addInScreen(view, index, aX, aY, spanX, spanY, insert, type);
    }

    @Override
    protected void onScrollFinished() {
        super.onScrollFinished();
        // Touch state 0 is the idle value that dispatchDraw tests for its single-page fast path.
        setTouchState(0);
        if (mIconDragController != null) {
            mIconDragController.onScreenChanged();
        }
    }

    @Override
    public View onDropExternal(int x, int y, Object dragInfo,
            CellLayout cellLayout, Point3D point) {
        Log.d(TAG, "-----onDropExternal--Point3D---");
        return null;
    }

    /**
     * Acts only while a drag from this folder is running. It adds the dragged app to this folder's
     * saved info and reopens the folder after a delay; hasExchanged then stops onDropCompleted
     * from auto-dismissing it.
     */
    public void onExchange(Object dragInfo, View view) {
        if (this.mDragInfo != null) {
            hasExchanged = true;

            final UserFolderInfo folderInfo = (UserFolderInfo) Launcher
                    .getModel().findFolderById(mContainerId);
            if (folderInfo != null) {
                folderInfo.addAndSave((QApplicationInfo) dragInfo);
                int delay = 0;
                // folder lies on the desktop: scroll to its screen before opening it
                if (folderInfo.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
                    Workspace w = mLauncher.getWorkspace();
                    w.snapToScreen(folderInfo.screenId);
                    delay = w.getScrollTime(w
                            .getScreenIndex(folderInfo.screenId));
                    Log.e("TraceWS", "snapToScreen1");
                    // For a folder on the desktop, the workspace scrolls to the folder's screen
                    // and reopening waits for that scroll, at least 200 ms.
                    delay = Math.max(200, delay);
                }
                this.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        FolderManager fm = FolderManager.getInstance();
                        fm.openFolder(Launcher.getInstance(),
                                folderInfo, 277,
                                false);
                    }

                }, delay);
            }
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final boolean fastDraw = mTouchState == 0 && mNextScreen == -1;
        // If we are not scrolling or flinging, draw only the current screen
        if (fastDraw) {

            drawChild(canvas, getChildAt(mCurrentScreen), getDrawingTime());
        } else {
            // When the jump skips pages, every page between the two is drawn. From page 1 to page
            // 4, pages 1, 2, 3 and 4 are drawn.
            if (mNextScreen != -1
                    && (Math.abs(mNextScreen - mCurrentScreen) > 1)) {
                int start = mNextScreen > mCurrentScreen ? mCurrentScreen
                        : mNextScreen;
                int end = mNextScreen > mCurrentScreen ? mNextScreen
                        : mCurrentScreen;
                for (int i = start; i <= end; i++) {
                    drawChild(canvas, getChildAt(i), drawingTime);
                }

            } else {
                // During an ordinary scroll, the current page and whichever neighbours exist are
                // drawn.
                if (mCurrentScreen - 1 >= 0) {
                    drawChild(canvas, getChildAt(mCurrentScreen - 1),
                            drawingTime);
                }
                drawChild(canvas, getChildAt(mCurrentScreen), drawingTime);
                if (mCurrentScreen + 1 < getChildCount()) {
                    drawChild(canvas, getChildAt(mCurrentScreen + 1),
                            drawingTime);
                }
            }

        }

    }

    @Override
	public View getHandlerView() {
		return this;
	}

	/**
	 * Unlike the other listener calls in this class, these have no null check, so
	 * setInfoChangeListener must be called before them.
	 */
	public void onRemoveItem(ItemInfo info) {
        mInfoChangeListener.onRemove(info);
    }

    public void onAddItem(ItemInfo info) {
        mInfoChangeListener.onAdd(info);
    }

    public void setFolderContainer(View folderContainer) {
        mFolderContainer = folderContainer;
    }
}
