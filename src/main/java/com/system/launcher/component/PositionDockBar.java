/*
 * Shows the launcher dock as a grid of icon views inside a CellLayout, built from item infos, and
 * makes the dock both a drag source and a drop target. All drag-enter, over, exit, drop and
 * drop-completed events go to a DockRandomDragController that onFinishInflate creates. A long
 * press starts a drag from the CellInfo held as the grid's tag, and onDropCompleted then removes
 * or restores that source cell. Moves and external drops write new cell positions to the launcher
 * model. Two animator sets slide and fade the dock away for edit mode and back again. setLauncher
 * must run before items are added or clicks and drags arrive, since those paths dereference
 * mLauncher.
 */
package com.system.launcher.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveCalendarIcon;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.ActiveWifiIcon;
import com.system.launcher.activeicon.ClearMemoryIcon;
import com.system.launcher.activeicon.LoadRecommendAppIcon;
import com.system.launcher.activeicon.RecommendAppIcon;
import com.system.launcher.activeicon.SortAppsIcon;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.draganddrop.DockRandomDragController;
import com.system.launcher.draganddrop.DragContainer;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.draganddrop.IconDragHandler;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PositionDockBar extends FrameLayout implements DockBar,
        DragSource, DropTarget, DragContainer, View.OnLongClickListener,
        View.OnClickListener {
    private static final String TAG = "PositionDockBar";
    private Launcher mLauncher;

    // cell容器
    private CellLayout mContent;

    // drop 代理
    private IconDragHandler mIconDragController;

    /**
     * 拖动的源对象信息
     */
    protected CellInfo mDragInfo;

    /**
     * Set through setDragger. startDrag hands the dragged view to it, and onDragEnter passes it
     * the dock region when it is a DragLayer.
     */
    private DragController mDragger;

    /**
     * Both sets are built by initEditAnim. enterEditMode and exitEditMode each cancel the other
     * set before starting theirs, so the two never run at once.
     */
    private AnimatorSet mFadeInAnim;
    private AnimatorSet mFadeOutAnim;

    /**
     * The translationY distance used by both edit animations, so the dock slides by the height of
     * the dock dimension.
     */
    private int mHotseatHeight;

    public PositionDockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Nearly every method dereferences mContent, so it has to be found here, before the
        // controller and animations are set up.
        mContent = (CellLayout) findViewById(R.id.dock_content);

        // 开启硬件加速
        if (Build.VERSION.SDK_INT < 19) {
            // The hardware layer is set only on API levels below 19; newer levels keep the default
            // layer type.
            mContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // The controller is built with this dock as its container. mDragger may still be null at
        // this point, and setDragger hands the real one over later.
        this.mIconDragController = new DockRandomDragController(this);
        this.mIconDragController.setDragController(mDragger);

        // This has to be read before initEditAnim, because the translation animators capture the
        // value when they are built; in the other order they would animate from 0.
        mHotseatHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.desktop_dock_height);

        initEditAnim();
    }

    @Override
    public void addItem(ItemInfo info) {

        // The same container value, -200, is used for the layout params, for move and for the
        // model requests, so every dock item carries it.
        int container = -200;
        int cellX = info.cellX;
        int cellY = info.cellY;
        View view = mLauncher.createIconView(container, info);
        view.setOnLongClickListener(this);
        view.setOnClickListener(this);
        view.setFocusable(false);
        // Params supplied by createIconView are reused with their cell and span overwritten from
        // info; otherwise new params are built from the same values.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new CellLayout.LayoutParams(cellX, cellY, info.spanX, info.spanY, -200);
        } else {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.cellHSpan = info.spanX;
            lp.cellVSpan = info.spanY;
        }

        mContent.addView(view, lp);

    }

    @Override
    public ArrayList<View> getAllChilds() {
        // Returns null before inflation; otherwise children in reverse index order, so children A,
        // B, C give [C, B, A].
        ArrayList<View> childsList = null;
        if (mContent == null) {
            return null;
        }

        childsList = new ArrayList<View>();
        int count = mContent.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            childsList.add(mContent.getChildAt(i));
        }

        return childsList;
    }

    public List<ItemInfo> getAllChildInfos() {
        // Unlike getAllChilds, this returns an empty list, not null, when mContent is missing.
        List<ItemInfo> infos = new ArrayList<ItemInfo>();
        if (mContent != null) {
            infos.addAll(mContent.getAllChildsInfo());
        }
        return infos;
    }

    @Override
    public View getChildViewByInfo(ItemInfo aInfo) {
        // The lookup uses only the cell position, so it returns whatever view occupies (cellX,
        // cellY).
        return aInfo != null ? mContent.getChild(aInfo.cellX, aInfo.cellY,
                false) : null;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean isValidPos(int x) {
        // Only row 0 is checked; column x counts as free when no child sits there.
        View view = mContent.getChild(x, 0, false);
        return view == null;
    }

    @Override
    public void removeInfo(ItemInfo aInfo) {
        // Expects a view at the info's cell. When both the view's tag and aInfo are
        // QApplicationInfo and differ, the method returns and a different app in that cell stays;
        // any other tag type is removed without this check.
        View view = mContent.getChild(aInfo.cellX, aInfo.cellY, false);
        Object object = view.getTag();
        if (object instanceof QApplicationInfo && aInfo instanceof QApplicationInfo) {
            QApplicationInfo qInfo1 = (QApplicationInfo) object;
            QApplicationInfo qInfo2 = (QApplicationInfo) aInfo;
            if (!qInfo1.equals(qInfo2)) {
                return;
            }
        }
        mContent.removeView(view);
        mContent.invalidate();
    }

    @Override
    public void setLauncher(Launcher aL) {
        mLauncher = aL;
    }

    @Override
    public void setTheme(Drawable drawable) {
    }

    @Override
    public void onDropCompleted(View target, boolean success) {

        // On success, the source cell is removed only when the drop landed on a target other than
        // this dock or the delete zone. On failure the grid restores the cell through
        // onDropAborted. mDragInfo is cleared in every case.
        if (success) {
            if (target != this && target != mLauncher.getDeleteZone()
                    && mDragInfo != null) {
                final View cell = mDragInfo.cell;
                // 删除拖动源
                mContent.removeView(cell);
            }
        } else if (mDragInfo != null) {
            if (mDragInfo.cell != null) {
                ItemInfo itemInfo = (ItemInfo) mDragInfo.cell.getTag();
            }

            mContent.onDropAborted(mDragInfo.cell);
        }

        // The controller is told after the grid has been changed.
        if (mIconDragController != null)
            mIconDragController.onDropCompleted(target, success);

        mDragInfo = null;
        mContent.invalidate();
    }

    @Override
    public void setDragger(DragController dragger) {
        mDragger = dragger;
        this.mIconDragController.setDragController(mDragger);
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
                              int yOffset, Object dragInfo) {
        return mIconDragController != null ? mIconDragController.acceptDrop(
                source, x, y, xOffset, yOffset, dragInfo) : false;
    }

    /**
     * Accepts every drag, whatever the arguments.
     */
    public boolean acceptDrag(DragSource source, int x, int y, int xOffset,
                              int yOffset, Object dragInfo) {
        return true;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset,
                            int yOffset, Object dragInfo) {
        if (mIconDragController != null) {
            mIconDragController.onDragEnter(source, x, y, xOffset, yOffset,
                    dragInfo);

            // The region runs from the dock's left, top and right to the bottom of the window's
            // decor view; with a dock top of 1700 and a decor bottom of 1920, it is 220 pixels
            // tall.
            RectF dockRect = new RectF();
            dockRect.set(getLeft(), getTop(), getRight(), mLauncher.getWindow()
                    .getDecorView().getBottom());
            if (mDragger instanceof DragLayer) {
                ((DragLayer) mDragger).setDockRegion(dockRect);
            }
        }
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset,
                           int yOffset, Object dragInfo, boolean isDrop) {

        if (mIconDragController != null) {
            Logger.d("test", "onDragExit:" + mContent.getCountX());
            mIconDragController.onDragExit(source, x, y, xOffset, yOffset,
                    dragInfo, isDrop);
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset,
                           int yOffset, Object dragInfo) {

        if (mIconDragController != null) {
            mIconDragController.onDragOver(source, x, y, xOffset, yOffset,
                    dragInfo);
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset,
                       int yOffset, Object dragInfo) {

        if (mIconDragController != null) {
            mIconDragController.onDrop(source, x, y, xOffset, yOffset, dragInfo);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        if (mLauncher != null) {
            QViewPager pv = mLauncher.getWorkspace();
            if (null != pv) {
                // 如果桌面处理非正常状态
                if (pv.getTouchState() != 0) {
                    pv.setTouchState(0);
                }
                // The state is reset to 0 first; this second check stops the long press only if
                // the reset did not take.
                if (pv.getTouchState() != 0) {
                    return true;
                }
            }
            // Only icon view groups, clear-memory icons and registered active icons can start a
            // drag. A missing CellInfo tag on the grid means no drag, but the press is still
            // consumed.
            if (v instanceof LaucherIconViewGroup
                    || v instanceof ClearMemoryIcon
                    || ActiveIconManager.getInstance().getActiveIconMaps().containsValue(v)) {
                if (mContent.getTag() == null) {
                    return true;
                }
                CellInfo tag = (CellInfo) mContent.getTag();
                startDrag(tag);
            }
        }

        // Always true, so the long press is always consumed.
        return true;
    }

    /**
     * 启动拖动
     */
    public void startDrag(CellInfo tag) {
        // mDragInfo is recorded first so onDropCompleted can find the source cell. The grid then
        // marks the child, the controller prepares, and the dragger starts with the view's tag as
        // payload. A NullPointerException is caught and printed.
        try {
            View ve = tag.cell;
            this.mDragInfo = tag;
            mContent.onDragChild(ve);
            if (mIconDragController != null) {
                mIconDragController.startDrag(tag);
            }
            mDragger.startDrag(ve, this, ve.getTag(), 0, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }
        // The instanceof checks run in order and the first match handles the click; views of no
        // listed type go to the launcher UI.
        if (v instanceof ClearMemoryIcon) {
            ClearMemoryIcon ic = (ClearMemoryIcon) v;
            ic.onStartClearMemory();
        } else if (v instanceof LoadRecommendAppIcon) {
            LoadRecommendAppIcon ic = (LoadRecommendAppIcon) v;
            ic.onClick(v);
        } else if (v instanceof RecommendAppIcon) {
            RecommendAppIcon ic = (RecommendAppIcon) v;
            ic.onClick(v);
        } else if (v instanceof ActiveWifiIcon) {
            ActiveWifiIcon ia = (ActiveWifiIcon) v;
            ia.onClick(v);
        } else if (v instanceof SortAppsIcon) {
            SortAppsIcon sai = (SortAppsIcon) v;
            sai.onClick(v);
        } else {
            mLauncher.getLauncherUI().onClick(v);
        }
    }

    @Override
    public int getContainCount() {
        return mContent.getChildCount();
    }

    @Override
    public CellLayout getCurrentScreen() {
        return mContent;
    }

    @Override
    public int getCurrentScreenIndex() {
        // The dock has one screen, so both index queries return 0.
        return 0;
    }

    @Override
    public int getScreenIndex(int screenId) {
        return 0;
    }

    @Override
    public void move(CellInfo target, Point3D destLocation) {

        // The new cell is written into the view's own params, and the same x and y go to the model
        // together with the grid's screen id.
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) target.cell
                .getLayoutParams();
        layoutParams.cellX = destLocation.mX;
        layoutParams.cellY = destLocation.mY;
        int x = destLocation.mX;
        int y = destLocation.mY;
        Launcher.getModel().requestMove((ItemInfo) target.cell.getTag(),
                -200L,
                getCurrentScreen().getScreenId(), x, y);
    }

    @Override
    public void moveNextScreen(CellInfo target) {

    }

    @Override
    public void movePreScreen(CellInfo target) {

    }

    @Override
    public View onDropExternal(int x, int y, Object dragInfo,
                               CellLayout cellLayout) {

        // Params already on the view are kept as they are. The model receives lp.cellX and
        // lp.cellY as read after onDropChild has placed the view.
        ItemInfo item = (ItemInfo) dragInfo;
        int container = -200;
        View view = mLauncher.createIconView(container, item);
        view.setOnLongClickListener(this);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new CellLayout.LayoutParams(item.cellX, item.cellY,
                    item.spanX, item.spanY, -200);
        }

        cellLayout.addView(view, lp);
        cellLayout.onDropChild(view, x, y, true);

        Launcher.getModel().requestAddOrMove(item, -200, 1, lp.cellX, lp.cellY);
        return view;
    }

    @Override
    public void removeView(View view) {
        mContent.removeView(view);
    }

    @Override
    public View onDropExternal(int x, int y, Object dragInfo,
                               CellLayout cellLayout, Point3D pointer) {

        ItemInfo item = (ItemInfo) dragInfo;
        int container = -200;
        View view = mLauncher.createIconView(container, item);
        view.setOnLongClickListener(this);

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new CellLayout.LayoutParams(item.cellX, item.cellY,
                    item.spanX, item.spanY, -200);
        }

        cellLayout.addView(view, lp);

        // With no pointer, placement falls back to the pixel position through onDropChild;
        // otherwise the view goes to the pointer's cell.
        if (pointer == null) {
            cellLayout.onDropChild(view, x, y, true);
        } else {
            cellLayout.onDropCellChild(view, pointer.mX, pointer.mY);
        }

        Launcher.getModel().requestAddOrMove(item, -200,
                1, lp.cellX, lp.cellY);
        return view;
    }

    @Override
    public View getHandlerView() {
        return this;
    }

    /**
     * 进入dock编辑模式
     */
    public void enterEditMode(boolean animation) {
        // Hides the dock. A duration of 0 jumps straight to the end values, and the end listener
        // still hides the parent. setDuration replaces the 300 set in initEditAnim.
        mFadeInAnim.cancel();
        mFadeOutAnim.setDuration(animation ? 300 : 0);
        mFadeOutAnim.start();
    }

    /**
     * 退出dock编辑模式
     */
    public void exitEditMode(boolean animation) {
        // Shows the dock again; it mirrors enterEditMode, with the fade-in set.
        mFadeOutAnim.cancel();
        mFadeInAnim.setDuration(animation ? 300 : 0);
        mFadeInAnim.start();
    }

    private void initEditAnim() {
        // 淡入动画
        ObjectAnimator fadeInAlphaAnim = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{0, 1});
        ObjectAnimator fadeInTranslation = ObjectAnimator
                .ofFloat(this, "translationY", new float[]{mHotseatHeight, 0});

        mFadeInAnim = new AnimatorSet();
        mFadeInAnim.play(fadeInAlphaAnim).with(fadeInTranslation);
        mFadeInAnim.setDuration(300);
        mFadeInAnim.addListener(new AnimatorListenerAdapter() {
            // The parent is made visible at the start so the slide-in can be seen; fade-out hides
            // it only once it ends.
            @Override
            public void onAnimationStart(Animator animation) {
                ((View) getParent()).setVisibility(View.VISIBLE);
            }
        });

        // 淡出动画
        ObjectAnimator fadeOutAlphaAnim = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{0});
        ObjectAnimator fadeOutTranslation = ObjectAnimator.ofFloat(this,
                "translationY", new float[]{mHotseatHeight});

        mFadeOutAnim = new AnimatorSet();
        mFadeOutAnim.play(fadeOutAlphaAnim).with(fadeOutTranslation);
        mFadeOutAnim.setDuration(300);
        mFadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((View) getParent()).setVisibility(View.GONE);
            }
        });
    }

    public void resume() {

        // 刷新日历动态图标
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View child = mContent.getChildAt(i);

            // Only children registered in ActiveIconManager are checked, and only calendar icons
            // among them are refreshed.
            if (ActiveIconManager.getInstance().getActiveIconMaps().containsValue(
                    child)) {
                if (child instanceof ActiveCalendarIcon) {
                    ActiveCalendarIcon cal = (ActiveCalendarIcon) child;
                    cal.refreshIcon();
                }
            }
        }
    }

    @Override
    public Bitmap getScreenBitmap() {
        // The drawing cache stays enabled until clearBitmapCache is called. If getDrawingCache
        // throws, the exception is printed and null is returned.
        this.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        try {
            bitmap = this.getDrawingCache();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void clearBitmapCache() {
        this.setDrawingCacheEnabled(false);

    }

}
