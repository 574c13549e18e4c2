/*
 * Drives drag-and-drop of launcher items over the current CellLayout screen of a DragContainer. It
 * decides where an item lands, whether hovering one icon over another builds a new folder, and
 * when a folder icon under the pointer takes the item. startDrag records the dragged cell, and
 * dragOver runs on each move to track the covered view, the folder ring and the hover timer.
 * acceptDrop checks the target, then onDrop and onDropCompleted place the item, build or fill a
 * folder, or replay the drop animation. Hover state lives in shared fields: onDragEnter resets
 * them, dragOver advances them and onDrop clears them, while a posted Runnable carries the hover
 * delay and is cancelled on every move, exit and drop.
 */
package com.system.launcher.draganddrop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.RecommendAppIcon;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DragLayer;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.DisplayOptions;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;
import com.system.launcher.util.QGlobalFinalVariables;

public class RandomDragHandler extends IconDragHandler {
    private static final String TAG = "RandomDragHandler";

    /**
     * Hover time in milliseconds over an eligible icon before the folder ring starts; it is also
     * the delay used when mOverlapAFolderR is posted.
     */
    private static final int OVERLAP_A_FOLDER_DELAY = 50;
    /**
     * Minimum gap in milliseconds between two cell rearrangements over a covered view whose area
     * type is neither 0 nor 2, measured against mAnimationStartTime.
     */
    private static final int TRANSLATEDELAY = 200;

    private final Rect mIconRect = new Rect();
    /**
     * Uptime of the last rearrangement started by dragOver(DragSource), or of onDragEnter; the
     * TRANSLATEDELAY gate in dragOver compares against it.
     */
    private long mAnimationStartTime;

    /**
     * Folder icon that has received onDragEnter during the current hover. It gets onDragExit
     * before it is replaced or cleared, and while it is non-null onDrop hands an application
     * payload to the folder.
     */
    protected View mOpenedFolder;
    /**
     * Uptime at which the current hover over an eligible non-folder icon was stamped; onDragEnter
     * clears it, and so does dragOver when the pointer leaves such icons.
     */
    private long mCreateFolderTime;

    /**
     * Set by overlapAFolder when the covered view is tagged with a QApplicationInfo; it makes
     * acceptDrop accept 1x1 drops and makes onDrop build a new folder from the covered and the
     * dragged item.
     */
    protected boolean mCreateFolder = false;
    /**
     * True once a hover over an eligible icon has been stamped, so that later moves compare
     * elapsed time instead of posting a fresh timer.
     */
    private boolean mInCreateFolderRect = false;
    /**
     * True once overlapAFolder has run for the current hover, which keeps it from running again
     * until the hover state is reset.
     */
    private boolean mStartFolderRingAnima = false;

    /**
     * Created lazily for the folder ring and set back to null after animateToNaturalState, so the
     * next hover builds a new one.
     */
    protected FolderRingAnimator mDragFolderRingAnimator;

    /**
     * Scratch array that isWidgetMoved fills with the cell under a point.
     */
    private final int[] cellXY = new int[2];

    /**
     * Wires a DragProcessor back to this handler and allocates the reusable point that
     * dragOver(DragSource) fills with the source cell.
     */
    public RandomDragHandler(DragContainer container) {
        mDragContainer = container;
        mDragProcessor = new DragProcessor(this);
        mSourcePoint = new Point3D();
    }

    /**
     * Moves are forwarded straight to the container with no handling here.
     */
    @Override
    public void move(CellInfo cellInfo, Point3D point) {
        mDragContainer.move(cellInfo, point);
    }

    @Override
    public void startDrag(CellInfo dragInfo) {
        // Clears the view from any previous drop, because onDrop assigns it only on some paths.
        mDroppedView = null;
        // Hands the start cell to the processor before any dragOver runs; mDragInfo being non-null
        // afterwards marks the drag as one that went through startDrag for acceptDrop, onDrop and
        // onDropCompleted.
        mDragProcessor.initTargetArea(dragInfo.cellX, dragInfo.cellY);
        mDragInfo = dragInfo;
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
            int yOffset, Object dragInfo) {
        // Delegates to the private overload with a type of 0.
        return acceptDrop(source, x, y, xOffset, yOffset, dragInfo, 0);
    }

    /**
     * Rejects the processor's target when the view in that cell is a widget spanning more than one
     * cell in either direction, for example a 2x1 widget; otherwise the processor decides.
     */
    private boolean hasValidPoint(CellLayout layout) {
        Point3D point = mDragProcessor.getTarget();
        Log.d(TAG,"dragtrace TandomDragHandler hasValidPoint validPoint.mX = "+ point.mX +" validPoint.mY = "+point.mY);
        View v = layout.getChild(point.mX, point.mY);
        if (v != null && v.getTag() != null && v.getTag() instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) v.getTag();
            if (info.spanX > 1 || info.spanY > 1) {
                Log.d(TAG, "dragtrace hasValidPoint return false");
                return false;
            }
        }
        return mDragProcessor.hasValidPoint();
    }

    /**
     * There are two cases. If mDragInfo is set, the drag went through startDrag; otherwise the
     * payload is judged from dragInfo alone. In both cases a 1x1 item over an occupied 1x1 cell is
     * judged by folder state or by the processor's target, and every other drop falls back to
     * acceptChildDropExt on the current screen. A payload that is not an ItemInfo while mDragInfo
     * is null yields false.
     */
    private boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo, int type) {
        boolean result = false;
        Log.d(TAG, "dragtrace acceptDrop mDragInfo : " + mDragInfo + " dragInfo : " + dragInfo);
        if (mDragInfo != null) {
            CellInfo dragCellInfo= mDragInfo;
            // Inside this branch dragCellInfo is mDragInfo and therefore non-null, so the spans
            // come from the dragged cell.
            int spanX = dragCellInfo == null ? 1 : dragCellInfo.spanX;
            int spanY = dragCellInfo == null ? 1 : dragCellInfo.spanY;

            // Only plain 1x1 items go through the folder and target-cell checks below; widgets and
            // larger items go straight to acceptChildDropExt.
            if ((dragCellInfo != null && spanX == 1 && spanY == 1
                    && (!(mDragInfo.cell.getTag() instanceof LauncherAppWidgetInfo)))) {
                Log.d(TAG, "dragtrace acceptDrop 1 " + "\tmDragArea.getType( ) = " + mDragArea.getType() +
                        " hasValidPoint(... ) = " + hasValidPoint(mDragContainer.
                        getCurrentScreen()));
                int[] targetXY = mCellXY;
                // Maps the raw pointer into mCellXY, the same array that dragOver and
                // overlapAFolder later read to place the folder ring.
                mDragContainer.getCurrentScreen().pointToCellExact(x, y, targetXY);
                View child = mDragContainer.getCurrentScreen().getChild(targetXY[0], targetXY[1]);
                // The folder and processor checks apply only when the cell under the pointer holds
                // a 1x1 child; an empty cell or a larger child falls through to
                // acceptChildDropExt.
                if (child != null && child.getLayoutParams() instanceof
                        CellLayout.LayoutParams) {
                    CellLayout.LayoutParams info = (CellLayout.LayoutParams) child.getLayoutParams();
                    if (info.cellHSpan == 1 && info.cellVSpan == 1) {
                        // A folder drop is pending when a hover has armed folder creation, or when
                        // a folder icon is open and the payload is an application.
                        boolean isFolder = (mCreateFolder || (mOpenedFolder != null &&
                                (dragInfo instanceof QApplicationInfo)));

                        // Area type 2 refuses the drop. Otherwise armed creation is accepted
                        // outright, and an open folder decides for itself.
                        if (isFolder) {
                            if (mDragArea.getType() != 2 && isFolder) {
                                if (mCreateFolder) {
                                    return true;
                                } else {
                                    return ((LauncherFolderIconView) mOpenedFolder).acceptDrop
                                            (source, x, y, xOffset, yOffset, dragInfo);
                                }
                            }
                            return false;
                        } else {
                            // Without a folder drop, the item needs an area type other than 2 and
                            // a valid processor target.
                            return mDragArea.getType() != 2 &&
                                    hasValidPoint(mDragContainer.getCurrentScreen());
                        }
                    }
                }
            }
            // Widgets and multi-cell items are tested at their top-left corner, which is the
            // pointer minus the grab offset: a pointer at (300, 400) grabbed at (20, 30) tests
            // (280, 370). 1x1 items use the raw pointer.
            if (mDragInfo.cell != null && (mDragInfo.cell.getTag() instanceof LauncherAppWidgetInfo
                    || spanX != 1 || spanY != 1)) {
                Log.d(TAG, "dragtrace acceptDrop 2 ");
                result = mDragContainer.getCurrentScreen().acceptChildDropExt
                        (x - xOffset, y - yOffset, spanX, spanY,
                                dragCellInfo == null ? null : dragCellInfo.cell);
            } else {
                Log.d(TAG, "dragtrace acceptDrop 3 ");
                result =
                        mDragContainer.getCurrentScreen().acceptChildDropExt(x, y, spanX, spanY,
                        dragCellInfo == null ? null : dragCellInfo.cell);
            }
        } else {
            // No startDrag record exists, so spans and widget type come from the payload itself.
            Log.d(TAG, "dragtrace acceptDrop 4 ");
            if (dragInfo instanceof ItemInfo) {
                Log.d(TAG, "dragtrace acceptDrop 5 ");
                ItemInfo dragItemInfo = (ItemInfo) dragInfo;
                // Same folder and target-cell logic as above, driven by the payload's spans.
                if (dragItemInfo.spanX == 1 && dragItemInfo.spanY == 1) {
                    Log.d(TAG, "dragtrace acceptDrop 6 ");
                    int[] targetXY = mCellXY;
                    mDragContainer.getCurrentScreen().pointToCellExact(x, y, targetXY);
                    View child = mDragContainer.getCurrentScreen().getChild
                            (targetXY[0], targetXY[1]);
                    if (child != null && child.getLayoutParams() instanceof CellLayout
                            .LayoutParams) {
                        CellLayout.LayoutParams info = (CellLayout.LayoutParams) child.
                                getLayoutParams();
                        if (info.cellHSpan == 1 && info.cellVSpan == 1) {
                            boolean isFolder = (mCreateFolder || (mOpenedFolder != null &&
                                    (dragInfo instanceof QApplicationInfo)));

                            if (isFolder) {
                                return (mDragArea.getType() != 2 &&
                                        isFolder && (mCreateFolder ||
                                        ((LauncherFolderIconView) mOpenedFolder)
                                        .acceptDrop(source, x, y, xOffset, yOffset, dragInfo)));
                            } else {
                                return mDragArea.getType() != 2 &&
                                     hasValidPoint(mDragContainer.getCurrentScreen());
                            }
                        }
                    }
                }
                // Non-widget 1x1 items are tested at the pointer and everything else at its
                // top-left corner, with a null cell view in both calls.
                if (!(dragItemInfo instanceof LauncherAppWidgetInfo)
                        && dragItemInfo.spanX == 1 && dragItemInfo.spanY == 1) {
                    Log.d(TAG, "dragtrace acceptDrop 8 ");
                    result =
                            mDragContainer.getCurrentScreen().acceptChildDropExt(x, y,
                                    dragItemInfo.spanX, dragItemInfo.spanY, null);
                } else {
                    Log.d(TAG, "dragtrace acceptDrop 7 ");
                    result =
                            mDragContainer.getCurrentScreen().acceptChildDropExt
                                    (x - xOffset, y - yOffset, dragItemInfo.spanX,
                                   dragItemInfo.spanY, null);
                }
            }
        }
        return result;
    }

    /**
     * Cancels the pending hover timer and takes down the folder ring. mOpenedFolder is told of the
     * exit but stays set; dragOver or onDropCompleted clears it.
     */
    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo, boolean dropDone) {
        Debug.debug(TAG, "---onDragExit---");
        mDragController.onDragAreaChange(false);
        super.onDragExit(source, x, y, xOffset, yOffset, dragInfo, dropDone);

        mDragContainer.getHandlerView().removeCallbacks(mOverlapAFolderR);
        if (mOpenedFolder != null) {
            ((LauncherFolderIconView) mOpenedFolder).onDragExit(source, x, y, xOffset, yOffset,
                    dragInfo, dropDone);
        }
        if (null != mDragFolderRingAnimator) {
            mDragController.onDragAreaChange(false);
            mDragFolderRingAnimator.animateToNaturalState();
            mDragFolderRingAnimator = null;
        }
    }

    /**
     * Runs on each pointer move. When fromOnPause is true, no new timer is posted and the
     * rearrangement step runs even if acceptDrag refuses.
     */
    @Override
    public void dragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo, boolean fromOnPause) {
        // The timer is cancelled first, so a posted overlapAFolder fires only if no further move
        // arrives within OVERLAP_A_FOLDER_DELAY.
        mDragContainer.getHandlerView().removeCallbacks(mOverlapAFolderR);
        // Widget payloads get no hover, folder or rearrangement handling here.
        if (dragInfo instanceof LauncherAppWidgetInfo) {
            return;
        }
        CellLayout currentScreen = mDragContainer.getCurrentScreen();
        // Recomputes the area under the pointer. Its point picks the covered view, and its type
        // (0, 2 or another value) chooses the branch below.
        mDragArea.set(currentScreen.getDragAreaStrict(x, y));
        Point3D point = mDragArea.getPoint();
        mCurrentCoveredTarget = mDragProcessor.getCurrentView(point.mX, point.mY);
        // A covered view with alpha 0 counts as no target, so it cannot start a folder hover.
        if (mCurrentCoveredTarget != null
                && mCurrentCoveredTarget.getAlpha() == 0) {
            mCurrentCoveredTarget = null;
        }
        int type = mDragArea.getType();
        String packageStr = null;
        // Any non-folder payload is cast to QApplicationInfo. Its title is compared below with the
        // two internal widget identifiers so that those items are kept out of folder handling.
        if (!(dragInfo instanceof FolderInfo)) {
            QApplicationInfo info = (QApplicationInfo) dragInfo;
            packageStr = info.title.toString();
        }
        // Folder branch: a type-0 area over a folder icon, with a non-folder payload, enters that
        // folder once; further moves over the same folder do nothing.
        if (type == 0
                && mCurrentCoveredTarget instanceof LauncherFolderIconView
                && !(dragInfo instanceof FolderInfo)
                && !"com.system.internalwidget.recommend.app".equals(packageStr)) {
            if (mOpenedFolder != mCurrentCoveredTarget) {
                // Only one folder is open at a time, so the previous one is exited before the new
                // one is entered.
                if (mOpenedFolder != null) {
                    ((LauncherFolderIconView) mOpenedFolder).onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);
                }
                ((LauncherFolderIconView) mCurrentCoveredTarget).onDragEnter(
                        source, x, y, xOffset, yOffset, dragInfo);
                mOpenedFolder = mCurrentCoveredTarget;
                if (mDragFolderRingAnimator == null) {
                    mDragFolderRingAnimator = new FolderRingAnimator(Launcher.getInstance(), null);
                }
                // The ring is placed at mCellXY, the cell last mapped by acceptDrop.
                mDragFolderRingAnimator.setCell(mCellXY[0], mCellXY[1]);
                mDragFolderRingAnimator.setCellLayout(currentScreen);
                mDragFolderRingAnimator.animateToAcceptStateAddFolder();
                currentScreen.showFolderAccept(mDragFolderRingAnimator);
                ((LauncherFolderIconView) mCurrentCoveredTarget).refreshThumb(false);
                mDragController.onDragAreaChange(true);
            }
        } else {
            // Leaving a folder exits it, returns its ring to the natural state, refreshes its
            // thumbnail and forgets it.
            if (mOpenedFolder != null) {
                ((LauncherFolderIconView) mOpenedFolder).onDragExit(source, x, y, xOffset, yOffset,
                        dragInfo, false);
                if (null != mDragFolderRingAnimator) {
                    mDragController.onDragAreaChange(false);
                    mDragFolderRingAnimator.animateToNaturalState();
                    mDragFolderRingAnimator = null;
                }
                ((LauncherFolderIconView)mOpenedFolder).refreshThumb(true);
                mDragController.onDragAreaChange(false);
                mOpenedFolder = null;
            }
            // Hover-to-create branch: a type-0 area over a covered view with nonzero alpha that is
            // not a RecommendAppIcon, with a non-folder payload whose title matches neither
            // internal identifier. The first move posts the timer and stamps the time; later moves
            // start the ring once more than OVERLAP_A_FOLDER_DELAY has passed. For example, with a
            // stamp at 1000, a move at 1030 (gap 30) reposts the timer, and a move at 1060 (gap
            // 60) calls overlapAFolder directly.
            if ((type == 0
                    && (mCurrentCoveredTarget != null && !(mCurrentCoveredTarget
                    instanceof RecommendAppIcon))
                    && !(dragInfo instanceof FolderInfo)
                    && !"com.system.internalwidget.recommend.app".equals(packageStr))
                && !"com.system.internalwidget.weather".equals(packageStr)) {
                Logger.d("test", "mCurrentCoveredTarget:Alpha" + mCurrentCoveredTarget.getAlpha()
                        + "mCurrentCoveredTarget:Visibility" + mCurrentCoveredTarget.getVisibility());
                if (mInCreateFolderRect && !mStartFolderRingAnima) {
                    long currentTime = SystemClock.uptimeMillis();
                    Logger.d(TAG, "uptimeMillis " + currentTime +
                            " mCreateFolderTime " + mCreateFolderTime);
                    // mCreateFolderTime of 0 means no hover has been stamped yet, so it must be
                    // nonzero before the gap counts.
                    if ((currentTime - mCreateFolderTime) > OVERLAP_A_FOLDER_DELAY &&
                            mCreateFolderTime != 0) {
                        overlapAFolder();
                    } else if (!fromOnPause) {
                        mDragContainer.getHandlerView().postDelayed
                                (mOverlapAFolderR, OVERLAP_A_FOLDER_DELAY);
                    }
                } else {
                    // Reached on the first move of a hover, or after the ring has started; in the
                    // second case both flags are already set, so nothing is posted or stamped.
                    if (!mInCreateFolderRect) {
                        mDragContainer.getHandlerView().postDelayed
                                (mOverlapAFolderR,
                                        OVERLAP_A_FOLDER_DELAY);
                        Logger.d(TAG, "postDelayed(mOverlapAFolderR ");
                    }
                    if (mCreateFolderTime == 0) {
                        mCreateFolderTime = SystemClock.uptimeMillis();
                        mInCreateFolderRect = true;
                    }
                    Logger.d(TAG,"SystemClock.uptimeMillis() " +
                            SystemClock.uptimeMillis() +
                            " mCreateFolderTime " + mCreateFolderTime);
                }
            } else {
                // Anywhere else the hover state is reset, so returning to an icon starts the
                // timing from zero.
                mInCreateFolderRect = false;
                mCreateFolder = false;
                mCreateFolderTime = 0;
                mStartFolderRingAnima = false;
                if (null != mDragFolderRingAnimator) {
                    mDragController.onDragAreaChange(false);
                    mDragFolderRingAnimator.animateToNaturalState();
                    mDragFolderRingAnimator = null;
                }
                // Rearrangement runs only when acceptDrag allows it or fromOnPause is true. With
                // no covered view, type 2 calls onDragExit and any other type rearranges at once.
                // Over a covered view, types other than 0 and 2 rearrange at most once per
                // TRANSLATEDELAY: if the last one ran at 5000, a move at 5150 is skipped and a
                // move at 5250 runs.
                if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo) || fromOnPause) {
                    Logger.d(TAG, "acceptDragOver true:" + mDragArea);
                    long currentTime = SystemClock.uptimeMillis();
                    Logger.d(TAG, "acceptDragOver true:" + mCurrentCoveredTarget +
                            ",source:" + source + ",mDragContainer:" + mDragContainer);
                    if (mCurrentCoveredTarget == null) {
                        if (mDragArea.getType() == 2) {
                            onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);
                        } else {
                            dragOver(source);
                        }
                    } else if ((mDragArea.getType() != 2
                            && mDragArea.getType() != 0)
                            && (currentTime - mAnimationStartTime > TRANSLATEDELAY)) {
                        dragOver(source);
                    } else if (mDragArea.getType() == 2) {
                        onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);
                    }
                }
            }
        }
    }

    /**
     * Picks the processor's rearrangement by where the drag came from. A drag from this container
     * on the screen it started on passes its start cell; a drag from this container on another
     * screen, or from another source, passes null. The uptime stamp then restarts the
     * TRANSLATEDELAY gate.
     */
    private void dragOver(DragSource source) {
        if (source == mDragContainer) {
            if (mDragInfo != null && mDragInfo.screenId == mDragContainer
                    .getCurrentScreen().getScreenId()) {
                mSourcePoint.set(mDragInfo.cellX, mDragInfo.cellY);
                mDragProcessor.dragOverSameScreen(mSourcePoint, mDragArea);
            } else {
                mDragProcessor.dragOverDiffScreen(null, mDragArea);
            }
        } else {
            mDragProcessor.dragOverDiffSource(null, mDragArea);
        }
        mAnimationStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Posted by dragOver to the handler view and cancelled on each move, on exit and on drop.
     */
    private final Runnable mOverlapAFolderR = new Runnable() {

        @Override
        public void run() {
            overlapAFolder();
        }
    };

    /**
     * Starts the folder ring at mCellXY on the current screen and marks it started. The covered
     * view left by the most recent dragOver decides whether creation is armed.
     */
    private void overlapAFolder() {
        Logger.d(TAG, "overlapAFolder");

        if (mDragFolderRingAnimator == null) {
            mDragFolderRingAnimator = new FolderRingAnimator(Launcher.getInstance(), null);
        }
        CellLayout currentScreen = mDragContainer.getCurrentScreen();
        mDragFolderRingAnimator.setCell(mCellXY[0], mCellXY[1]);
        mDragFolderRingAnimator.setCellLayout(currentScreen);
        mDragFolderRingAnimator.animateToAcceptState();
        currentScreen.showFolderAccept(mDragFolderRingAnimator);
        mDragController.onDragAreaChange(true);
        mStartFolderRingAnima = true;
        // Only application icons arm folder creation; over any other covered view the ring shows,
        // but onDrop places the item normally.
        if (mCurrentCoveredTarget.getTag() instanceof QApplicationInfo) {
            mCreateFolder = true;
        }
    }

    /**
     * Returns false only for a widget dropped back onto the screen and cell it started from; a
     * non-widget view, or a widget on another screen, always counts as moved. A widget that
     * started at (1, 2) and is dropped on cell (1, 2) of the same screen is not moved.
     */
    private boolean isWidgetMoved(View cell, int x, int y) {
        boolean moved = false;
        if (cell.getTag() instanceof LauncherAppWidgetInfo && mDragInfo != null
                && mDragInfo.screenId == mDragContainer.getCurrentScreen().getScreenId()) {
            CellLayout cellLayout = mDragContainer.getCurrentScreen();
            cellLayout.pointToCellExact(x, y, cellXY);
            if (cellXY[0] != mDragInfo.cellX || cellXY[1] != mDragInfo.cellY) {
                moved = true;
            }
        } else {
            moved = true;
        }
        return moved;
    }

    /**
     * Animates a view into a folder slot inside mRect, adjusted by
     * Utilities.adjustDropOrTargetAnimRect for countTimes. onDrop passes 1 for the covered icon of
     * a new folder, 2 for the dragged icon when the new folder fades in, and the content count
     * plus one when adding to an existing folder.
     */
    protected void showDropFolderAnimation(int countTimes) {
        Log.i("RandomDragHandler","mode = " + countTimes);
        // Works on a copy, so mRect stays unchanged for later calls.
        Rect picRect = new Rect(mRect);
        Utilities.adjustDropOrTargetAnimRect(picRect, countTimes);
        // Count 1 moves the covered target view; every other count animates the dropped item
        // through onDroppedView.
        if (countTimes == 1) {
            ((DragLayer) mDragController).getDragAndDropDrawer().onMoveTargetView(
                    mCurrentCoveredTarget, picRect,
                            0.369f);
        } else {
            // Count 5 also tells the drawer to fade the image to zero alpha.
            if (countTimes == 5) {
                ((DragLayer) mDragController).getDragAndDropDrawer().setIsAlphaToZero(true);
            }

            ((DragLayer) mDragController).getDragAndDropDrawer().setDropAnimDuration(
                325);

            int iconToFolderLeft = 0;
            int iconToFolderTop = 0;
            // Items dragged from the dock get an extra offset from dimension resources. The flag
            // is then consumed, so the next folder drop starts without the offset.
            if(mDragSourceDock) {
                iconToFolderLeft = (int)Launcher.getInstance().getResources().getDimension(
                        R.dimen.appicon_from_dock_to_folder_left_adjust);
                iconToFolderTop = (int)Launcher.getInstance().getResources().getDimension(
                        R.dimen.appicon_from_dock_to_folder_top_adjust);
                picRect.left = picRect.left + iconToFolderLeft;
                picRect.top = picRect.top + iconToFolderTop;
                mDragSourceDock = false;
            }

            mDragController.onDroppedView(null,
                    picRect, true, 1.0f,
                        0.369f);
        }
    }

    /**
     * Has three outcomes. If creation is armed over an application icon, the covered and dragged
     * items become a new folder in the covered cell. If a folder is open and the payload is an
     * application, the item goes into that folder. Otherwise the item is placed on the screen and
     * the drop animation plays.
     */
    @Override
    public void onDrop(DragSource source, final int x, final int y, int xOffset, int yOffset,
            final Object dragInfo) {
        if (dragInfo instanceof QApplicationInfo) {
            QApplicationInfo info = ((QApplicationInfo) dragInfo);
            // Items known only by URL get an icon before they are placed; loadImageSync blocks the
            // calling thread until the 72x72 image has loaded.
            if (info.icon == null && info.iconUrl != null) {
                Bitmap iconBitmap= ImageLoader.getInstance().loadImageSync(info.iconUrl,
                        new ImageSize(72, 72), DisplayOptions.optionsRecommendApps);
                final Launcher launcher = Launcher.getInstance();
                info.icon = Utilities.createIconThumbnail(iconBitmap, launcher,
                    BitmapUtils.averageRGB(iconBitmap));
            }
        }

        // Stops any pending timer so that no ring starts after the drop.
        mDragContainer.getHandlerView().removeCallbacks(mOverlapAFolderR);

        CellLayout currentScreen = mDragContainer.getCurrentScreen();

        final int screenId = currentScreen.getScreenId();
        // Recorded here and read by showDropFolderAnimation to shift the animation rect.
        mDragSourceDock = (source instanceof PositionDockBar);

        if (mCreateFolder &&
               (mCurrentCoveredTarget.getTag() instanceof QApplicationInfo)) {
            // The new folder goes into the layout that actually holds the covered icon, which may
            // differ from the current screen.
            if (mCurrentCoveredTarget.getParent() instanceof CellLayout) {
                if (mCurrentCoveredTarget.getParent() != currentScreen) {
                    currentScreen = (CellLayout) mCurrentCoveredTarget.getParent();
                }
            }
            // A drag that went through startDrag within this container still has its original cell
            // view, which is removed so the item appears only inside the folder.
            if (mDragInfo != null && source == mDragContainer) {
                removeFromParent(mDragInfo.cell);
            }


            // The covered icon is hidden and animated toward the folder slot before its view is
            // removed; its cell is read afterwards from its layout params.
            mCurrentCoveredTarget.setVisibility(View.INVISIBLE);
            showDropFolderAnimation(1);
            removeFromParent(mCurrentCoveredTarget);
            final UserFolderInfo folderInfo = new UserFolderInfo();
            folderInfo.title = String.valueOf(R.string.folder_name);
            folderInfo.screenId = currentScreen.getScreenId();
            final QApplicationInfo coveredInfo = (QApplicationInfo)mCurrentCoveredTarget.getTag();
            Log.d(TAG, "applicationInfo:" + dragInfo);
            // An internal widget with no icon gets one loaded the same way as above. In either
            // case the covered item is added first and the dragged item second.
            if (coveredInfo.itemType == QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL &&
                    coveredInfo.icon == null) {
                final Launcher launcher = Launcher.getInstance();
                 Bitmap iconBitmap= ImageLoader.getInstance().loadImageSync(coveredInfo.iconUrl,
                        new ImageSize(72, 72), DisplayOptions.optionsRecommendApps);
                    coveredInfo.icon =
                          Utilities.createIconThumbnail(iconBitmap,launcher, BitmapUtils.averageRGB(iconBitmap));
                folderInfo.add(coveredInfo,true,true);
              } else {
                folderInfo.add(coveredInfo,true,true);
              }
            folderInfo.add((QApplicationInfo) dragInfo,true,true);
            // The folder takes the cell of the covered icon.
            CellLayout.LayoutParams coveredLp = (CellLayout.LayoutParams) mCurrentCoveredTarget.getLayoutParams();
            final View folder = mDragContainer.onDropExternal(x, y,
                    folderInfo, currentScreen, new Point3D(currentScreen.getScreenId(), coveredLp.cellX, coveredLp.cellY));
            // The folder fades in from 0.1 to full alpha over 650 ms. The dragged icon's slot
            // animation starts with the fade, and the folder thumbnail is refreshed when the fade
            // ends.
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(650);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    showDropFolderAnimation(2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                     folderInfo.mFolderIcon.refreshThumb();
                }
            });
            folder.startAnimation(animation);
        } else {
           // For drops from another source, a 1x1 non-widget lands on the processor's target only
           // when no folder is open, since an open folder takes it further down; widgets and
           // larger items are placed by their top-left corner.
           if (source != mDragContainer) {
                if (!(dragInfo instanceof LauncherAppWidgetInfo)
                        && ((ItemInfo) dragInfo).spanX == 1 && ((ItemInfo) dragInfo).spanY == 1) {
                    if (mOpenedFolder == null) {
                        Logger.d(TAG, " on Drop ");
                        mDroppedView = mDragContainer.onDropExternal(x,
                                y, dragInfo, currentScreen,
                                mDragProcessor.getTarget());
                    }
                } else {
                    mDroppedView =
                            mDragContainer.onDropExternal(x - xOffset, y - yOffset,
                                    dragInfo, currentScreen);
                }
            } else if (mDragInfo != null) {
                // Drags that went through startDrag move their own cell view.
                mDroppedView = mDragInfo.cell;
                Point3D point = mDragProcessor.getTarget();
                // A non-widget whose target cell is occupied is not placed there. The drag is
                // ended, and the view is put on the next vacant point of its original layout,
                // searched from its start cell; a second search with false runs if the first
                // returns null.
                if (!(mDroppedView.getTag() instanceof LauncherAppWidgetInfo)
                        && currentScreen.getChild(point.mX, point.mY) != null) {
                    Log.d(TAG, "dragtrace onDrop onDragExit  false");
                    onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);
                    if (mDragInfo.cell.getParent() instanceof CellLayout) {
                        CellLayout origcelllayout = (CellLayout) mDragInfo.cell.getParent();
                        Point3D original = new Point3D(mDragInfo.screenId, mDragInfo.cellX,
                                mDragInfo.cellY);
                        Point3D newPoint = origcelllayout.getNextVacantPoint(original, null, true);
                        if (newPoint == null) {
                            newPoint = origcelllayout.getNextVacantPoint(original, null, false);
                        }
                        if (newPoint != null) {
                            origcelllayout.onDropCellChild(mDroppedView, newPoint.mX, newPoint.mY);
                        }
                    }

                } else {
                    // A drop on another screen moves the view into the current screen's layout
                    // before it is positioned.
                    if (screenId != mDragInfo.screenId) {
                        removeFromParent(mDroppedView);
                        currentScreen.addView(mDroppedView);
                    }
                    // 1x1 non-widgets snap to the processor's target cell; other views are placed
                    // by the pixel position of their top-left corner.
                    if (!(mDroppedView.getTag() instanceof LauncherAppWidgetInfo)
                            && mDragInfo.spanX == 1 && mDragInfo.spanY == 1) {
                        currentScreen.onDropCellChild(mDroppedView, point.mX,
                                point.mY);
                    } else {
                        currentScreen.onDropChild(mDroppedView, x - xOffset,
                                y - yOffset, true);
                    }
                    // The model is updated with the cell the layout settled on, read back from the
                    // layout params. The target is the payload's container, or -100 when the
                    // payload is not an ItemInfo.
                    ItemInfo lInfo = (ItemInfo) mDroppedView.getTag();
                    CellLayout.LayoutParams params = (CellLayout.LayoutParams) mDroppedView.getLayoutParams();
                    long targetId = -100;
                    if (dragInfo instanceof ItemInfo) {
                        targetId = ((ItemInfo) dragInfo).container;
                    }
                    // requestMove target
                    Launcher.getModel().requestMove(lInfo, targetId, screenId, params.cellX, params.cellY);
                }
            }
            // The folder drop happens only when a folder is open and the payload is an
            // application.
            if (mOpenedFolder != null && dragInfo instanceof QApplicationInfo) {
                Logger.d("test", "-------------------------------------");
                if(mDragController != null && mDragController instanceof DragLayer) {

                    Object tag = ((LauncherFolderIconView) mOpenedFolder).getTag();

                    if (tag != null && tag instanceof UserFolderInfo  ) {
                        // Count of items once the dragged one is added, passed on as countTimes. A
                        // folder holding 3 items gives 4; one holding 4 gives 5, which also fades
                        // the image out.
                        int visibleNum =  ( ( UserFolderInfo ) tag  ).contents.size() + 1 ;
                        // A folder that was empty takes the item at once, with no slot animation,
                        // and the drag image is cleared.
                        if(visibleNum == 1) {
                            ((LauncherFolderIconView) mOpenedFolder).onDrop(source, x, y,
                                    xOffset, yOffset, dragInfo);
                            ((DragLayer) mDragController).clearDragBitmap();
                            return;
                        } else {
                            showDropFolderAnimation(visibleNum);
                            ((DragLayer) mDragController).setOpenFolderId(((UserFolderInfo) tag).id);

                            // The folder's onDrop is delayed 275 ms through a Handler on the
                            // current thread's looper, so the slot animation starts first. It goes
                            // to mCurrentCoveredTarget as it stands when the message is handled,
                            // and only if that is a folder icon.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {

                                    if(mCurrentCoveredTarget != null && mCurrentCoveredTarget instanceof LauncherFolderIconView) {
                                        ((LauncherFolderIconView) mCurrentCoveredTarget).onDrop(source, x, y,
                                        xOffset, yOffset, dragInfo);
                                    }
                                }
                            };

                            handler.sendEmptyMessageDelayed( 0, 275 );
                        }
                    }
                    // Returning here skips the flag reset at the end of the method; onDragEnter
                    // clears those flags before the next drag.
                    return;
                } else {
                    ((LauncherFolderIconView) mOpenedFolder).onDrop(source, x, y,
                            xOffset, yOffset, dragInfo);
                    return;
                }
            } else {
                if (mDroppedView.getTag() instanceof LauncherAppWidgetInfo) {

                }

                Log.e(TAG, "showDropAnimation 001");
                // Drops that place the item on the screen end with the standard drop animation.
                showDropAnimation();
            }
        }
        // Disarms folder creation for the next drag.
        mCreateFolder = false;
        mStartFolderRingAnima = false;
    }

    @Override
    public int getDragType() {
        return 0;
    }

    /**
     * After a successful drop into a folder, the original cell view of a startDrag drag is removed
     * and its start screen id is passed to deleteNullScreen; a failed drop replays the drop
     * animation. mDragInfo is cleared in every case, so acceptDrop treats later drags as external
     * until the next startDrag.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        Log.d(TAG, "dragtrace RandomDragHandler onDropCompleted success = " + success);
        super.onDropCompleted(target, success);
        if (success && mOpenedFolder != null) {
            if (mDragInfo != null) {
                removeFromParent(mDragInfo.cell);
                Launcher.getInstance().deleteNullScreen(mDragInfo.screenId);
            }
            mOpenedFolder = null;
        }

        if (!success) {
           Log.e(TAG, "dragtrace showDropAnimation 002");
           showDropAnimation();
        }

        mDragInfo = null;
    }

    /**
     * Resets hover timing and the creation flags for a new entry. Stamping mAnimationStartTime
     * holds off the first gated rearrangement for TRANSLATEDELAY.
     */
    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            Object dragInfo) {
        Logger.d(TAG, "onDragEnter");
        mCreateFolderTime = 0;
        mAnimationStartTime = SystemClock.uptimeMillis();
        mCreateFolder = false;
        mStartFolderRingAnima = false;
        super.onDragEnter(source, x, y, xOffset, yOffset, dragInfo);
    }
}
