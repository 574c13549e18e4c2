/*
 * Turns drag-over events into a planned rearrangement of grid cells, animates the cells toward it,
 * and either commits it on an accepted drop or animates everything back. Cells are kept in
 * mZOrder, and two maps hold a position per cell: mLastPosition is the layout currently shown,
 * while mCurrentPosition starts each step at the cells' stored coordinates and receives the newly
 * planned layout. Each dragOver method finds a vacant slot through the ZOrderProvider and shifts
 * the cells between the target and that slot by one position. It then builds translate paths from
 * shown to planned positions, resets and swaps the maps so the plan becomes the shown layout, and
 * starts the animations. The maps and z-order list exist only after a provider is set through
 * setZOrderProvider or the provider constructor.
 */
package com.system.launcher.draganddrop;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.system.launcher.Launcher;
import com.system.launcher.component.CellInfo;
import com.system.launcher.itemtype.CountPoint3D;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Processes drag-and-drop events for IconDragHandler.
 *
 */
public class DragProcessor{
    public static final String TAG = "DragProcessor";
    
    /**
     * Receives committed moves and screen changes; only the IconDragHandler constructor sets it,
     * so it stays null otherwise.
     */
    private IconDragHandler mDragController;
    
    //position z-order data
    private HashMap<CellInfo, Point3D> mCurrentPosition;
    /**
     * Both maps stay null until init runs. After each drag step this one holds the layout shown on
     * screen.
     */
    private HashMap<CellInfo, Point3D> mLastPosition;
    
    private ZOrderProvider<CellInfo> mDataProvider;
    
    /**
     * caculatorTranslate treats entries i-1 and i+1 as the previous and next z-order codes, so
     * this list is expected to follow getZOrderCode order.
     */
    private List<CellInfo> mZOrder;
    
    /**
     * Sentinel slots that mark a cell as leaving the grid; updateCurrenScreen hands such cells to
     * moveNextScreen or movePreScreen. init moves POS_NEXT to one column past the last column of
     * the bottom row, while POS_PRE lies just before the first column.
     */
    private final Point3D POS_NEXT = new Point3D(4, 3);
    private final Point3D POS_PRE = new Point3D(-1, 0);
    
    /**
     * Grid counter sized to countX by countY in init; it steps the target point one cell backward
     * or forward.
     */
    private CountPoint3D mCountPoint3D = new CountPoint3D();
    
    private DragTargetArea mTargetArea = new DragTargetArea();
    
    /**
     * Cell the same-screen drag started from; (-1, -1) means no source.
     */
    private Point3D mDragSource = new Point3D(-1, -1);
    
    public DragProcessor() {
    }
    
    public DragProcessor(IconDragHandler dragController) {
        mDragController = dragController;
    }
    
    /**
     * Leaves mDragController null.
     */
    public DragProcessor(ZOrderProvider<CellInfo> dataProvider) {
        setZOrderProvider(dataProvider);
    }
    
    /**
     * Replacing the provider re-runs init, which drops any planned layout and resets both maps to
     * the cells' stored coordinates.
     */
    public void setZOrderProvider(ZOrderProvider<CellInfo> dataProvider) {
        mDataProvider = dataProvider;
        init();
    }
    
    /**
     * 
     * @param index the screen index
     * @param x the cell x
     * @param y the cell y
     * @return CellLayout current View from LastPosition
     */
    public View getCurrentView(int index, int x, int y) {
        // Linear scan of the shown layout; returns null when no cell is shown at that slot or no
        // provider has been set yet.
        if (mLastPosition != null) {
            Set<Map.Entry<CellInfo, Point3D>> mapSet = mLastPosition.entrySet();
            for (Map.Entry<CellInfo, Point3D> entry : mapSet) {
                if (entry.getValue().equals(index, x, y)) {
                    return entry.getKey().cell;
                }
            }
        }
        return null;
    }
    
    public View getCurrentView(int x, int y) {
        if (mLastPosition != null) {
            Set<Map.Entry<CellInfo, Point3D>> mapSet = mLastPosition.entrySet();
            for (Map.Entry<CellInfo, Point3D> entry : mapSet) {
                // Uses the two-coordinate Point3D.equals(x, y); when several entries match,
                // HashMap iteration order decides which view is returned.
                if (entry.getValue().equals(x, y)) {
                    return entry.getKey().cell;
                }
            }
        }
        return null;
    }
    
    /**
     * Commits the shown layout. Each cell whose shown position differs from its stored screenId,
     * cellX and cellY gets the new cellX/cellY in both CellInfo and its ItemInfo tag and is passed
     * to move; screenId itself is not changed. Cells parked on POS_NEXT or POS_PRE are held back,
     * and only the last one of each kind is kept.
     */
    private void updateCurrenScreen() {
        if (mLastPosition != null) {
            CellInfo nextScreenCell = null;
            CellInfo preScreenCell = null;
            Set<Map.Entry<CellInfo, Point3D>> mapSet = mLastPosition.entrySet();
            Iterator<Map.Entry<CellInfo, Point3D>> iter = mapSet.iterator();
            while (iter.hasNext()) {
                Map.Entry<CellInfo, Point3D> entry = iter.next();
                CellInfo cellInfo = entry.getKey();
                Point3D pos = entry.getValue();
                if (!pos.equals(cellInfo.screenId, cellInfo.cellX, cellInfo.cellY)) {
                    if (POS_NEXT.equals(pos)) {
                        nextScreenCell = cellInfo;
                    } else if (POS_PRE.equals(pos)) {
                        preScreenCell = cellInfo;
                    } else {
                        cellInfo.cellX = pos.mX;
                        cellInfo.cellY = pos.mY;
                        
                        Object info = cellInfo.cell.getTag();
                        if (info instanceof ItemInfo) {
                            ItemInfo iteminfo = ((ItemInfo) info);
                            iteminfo.cellX = pos.mX;
                            iteminfo.cellY = pos.mY;
                        }
                        mDragController.move(cellInfo, pos);
                    }
                }
                // Every cell drops its fill-after translate, so it no longer shows the temporary
                // offset.
                cellInfo.cell.clearAnimation();
            }
            // Screen changes run only after all in-grid moves are done.
            if (preScreenCell != null) {
                mDragController.movePreScreen(preScreenCell);
            }
            if (nextScreenCell != null) {
                mDragController.moveNextScreen(nextScreenCell);
            }
            // Both maps now match the committed coordinates, so the next drag starts with no
            // pending paths.
            resetPosition(mCurrentPosition);
            resetPosition(mLastPosition);
        }
    }
    /**
     * If screen of workspace is changed, call this function.
     */
    public void onScreenChanged() {
        // Only clears animations; the position maps keep the planned layout.
        if (mZOrder != null) {
            final int count = mZOrder.size();
            for (int i = 0; i < count; i++) {
                CellInfo cellInfo = mZOrder.get(i);
                if (cellInfo != null && cellInfo.cell != null) {
                    cellInfo.cell.clearAnimation();
                }
            }
        }
    }
    
    public void dragExit(boolean acceptDrop) {
        // When the drop is rejected, mCurrentPosition still holds stored coordinates, so the paths
        // run from the shown layout back home. After the reset and swap, both maps equal the
        // stored coordinates.
        if (acceptDrop) {
            updateCurrenScreen();
        } else {
            List<TranslatePath> translatePaths = getTranslateSequence();
            resetPosition(mLastPosition);
            HashMap<CellInfo, Point3D> tmp = mLastPosition;
            mLastPosition = mCurrentPosition;
            mCurrentPosition = tmp;
            startAnimation(translatePaths);
        }
        mDragSource.set(-1, -1);
    }
    
    /**
     * Shortcut to obtains a valid point.
     */
    public void dragOverDiffScreen(Point3D sourcePoint, DragTargetArea targetArea) {
        // A call whose area is equal to the last one processed, per DragTargetArea.equals, is
        // ignored, so hovering over one slot does not replan.
        if (targetArea == null || mTargetArea.equals(targetArea)) {
            return;
        }
        Point3D sendPoint = null;
        int sourceScreen = mDragController.getSourceScreenIndex();
        mTargetArea.set(targetArea);
        Point3D point = mTargetArea.getPoint();
        
        // Drag type 0 searches forward and then backward for a vacant slot. Other types search
        // backward when the target screen index is after the source screen, and forward otherwise.
        if (mDragController.getDragType() == 0) {
            mTargetArea.setDirection(1);
            sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, true);
            if (sendPoint == null) {
                mTargetArea.setDirection(-1);
                sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, false);
            }
        } else {
            if (point.index > sourceScreen) {
                mTargetArea.setDirection(-1);
                sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, false);
            } else {
                mTargetArea.setDirection(1);
                sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, true);
            }
        }
        // With no vacant slot, the displaced cell is parked on POS_PRE when the target screen is
        // after the source screen and on POS_NEXT otherwise. Example: source screen 0 and target
        // screen 2 give POS_PRE.
        if (sendPoint == null) {
            sendPoint = new Point3D();
            if (point.index > sourceScreen) {
                mTargetArea.setDirection(1);
                sendPoint.set(POS_PRE);
            } else {
                mTargetArea.setDirection(-1);
                sendPoint.set(POS_NEXT);
            }
        }
        Logger.d("Drag", "dragOverDiffScreen endPoint = "+sendPoint);
        caculatorTranslate(mTargetArea, sendPoint);
        List<TranslatePath> translatePaths = getTranslateSequence();
        // The reset must follow getTranslateSequence, which reads mLastPosition as each path's
        // start. After the swap, mCurrentPosition holds stored coordinates again for the next
        // step.
        resetPosition(mLastPosition);
        HashMap<CellInfo, Point3D> tmp = mLastPosition;
        mLastPosition = mCurrentPosition;
        mCurrentPosition = tmp;
        startAnimation(translatePaths);
    }
    
    /**
     * Shortcut to Obtains a valid point.
     */
    public void dragOverDiffSource(Point3D sourcePoint, DragTargetArea targetArea) {
        dragOverDiffSource(sourcePoint, targetArea, false);
    }
    
    public void dragOverDiffSource(Point3D sourcePoint, DragTargetArea targetArea, boolean fromMenu) {
        if (targetArea == null || mDataProvider == null || mTargetArea == null) {
            return;
        }
        mTargetArea.set(targetArea);
        Point3D sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, true);
        mTargetArea.setDirection(1);
        if (sendPoint == null) {
            mTargetArea.setDirection(-1);
            sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, null, false);
        }
        // If both searches fail, the displaced cell is parked on POS_NEXT.
        if (sendPoint == null) {
            sendPoint = new Point3D();
            sendPoint.set(POS_NEXT);
        }
        Logger.d("Drag", "dragOverDiffSource sendPoint = "+sendPoint);
         Launcher launcher = Launcher.getInstance();
          // From the menu with the dock bar already holding DOCK_COUNT children, no cells are
          // shifted, although mTargetArea has already been updated.
          if(fromMenu && launcher.getDockBar().getAllChilds().size() == LauncherSettings.DOCK_COUNT){
             return;
         }
        caculatorTranslate(mTargetArea, sendPoint);
        List<TranslatePath> translatePaths = getTranslateSequence();
        resetPosition(mLastPosition);
        HashMap<CellInfo, Point3D> tmp = mLastPosition;
        mLastPosition = mCurrentPosition;
        mCurrentPosition = tmp;
        startAnimation(translatePaths);
    }
    
    /**
     * Shortcut to calculate the translate of items in same screen.
     */
    public void dragOverSameScreen(Point3D sourcePoint, DragTargetArea targetArea) {
        if (mDataProvider == null || sourcePoint == null) {
            return;
        }
        mDragSource.set(sourcePoint);
        mTargetArea.set(targetArea);
        int zOrderCodeSrc = mDataProvider.getZOrderCode(sourcePoint);
        int zOrderCodeDest = mDataProvider.getZOrderCode(mTargetArea);
        // Dragging toward a higher z-order code sets direction -1; for example, source code 2 and
        // target code 7. Otherwise the direction stays whatever mTargetArea last held, because set
        // copies only type and point.
        if (zOrderCodeSrc < zOrderCodeDest) {
            mTargetArea.setDirection(-1);
        }
        // There is no fallback slot here. A null sendPoint makes the shift pass return early,
        // although the edge adjustment in caculatorTranslate still runs.
        Point3D sendPoint = mDataProvider.getNextVacantPoint(mTargetArea, mDragSource, true);
        mTargetArea.getValidPoint();
        Logger.d("Drag", "dragOverSameScreen dragOverSameScreen sendPoint = "+sendPoint);
        caculatorTranslate(mTargetArea, sendPoint);
        List<TranslatePath> translatePaths = getTranslateSequence();
        resetPosition(mLastPosition);
        HashMap<CellInfo, Point3D> tmp = mLastPosition;
        mLastPosition = mCurrentPosition;
        mCurrentPosition = tmp;
        startAnimation(translatePaths);
        
    }
    
    /**
     * Returns the shared mValidPoint object, refreshed from the area's point; a later
     * getValidPoint call overwrites it.
     */
    public Point3D getTarget() {
        return mTargetArea.getValidPoint();
    }
    
    /**
     * True only when no shown position has the target's x and y (the screen index is not compared)
     * and neither coordinate is -1. Example: target (2, 1) with a cell shown at (2, 1) gives
     * false, and a reset area at (-1, -1) gives false.
     */
    public boolean hasValidPoint() {
        Point3D validPoint = mTargetArea.getValidPoint();
        Collection<Point3D> collection = mLastPosition.values();
        for (Point3D pos : collection) {
            if (pos.mX == validPoint.mX && pos.mY ==  validPoint.mY) {
                return false;
            }
        }
        return !(validPoint.mX == -1 || validPoint.mY == -1);
    }
    
    // Shifts the items between source and destination by one cell along the z-order
    private void caculatorTranslate(Point3D sourcePoint, Point3D destPoint) {
        // Runs only when the provider reports the target as a single cell. sourcePoint is the
        // hovered target and destPoint is the vacant slot; only mCurrentPosition is written.
        if (destPoint == null || sourcePoint == null || mZOrder == null || !mDataProvider.isSingleCell(mTargetArea.getValidPoint())) {
            return;
        }
        int sourceCode = mDataProvider.getZOrderCode(sourcePoint);
        int destCode = mDataProvider.getZOrderCode(destPoint);
        // When the target comes after the vacant slot, the loop walks backward. Each cell with a
        // code in (destCode, sourceCode] takes the previous cell's location, and the first cell in
        // range takes the vacant slot. Example: vacant 2 and target 5 move cell 5 to cell 4's
        // location, cell 4 to cell 3's, and cell 3 to the vacant slot.
        if (sourceCode > destCode) {
            for (int i = mZOrder.size() - 1; i >= 0 ; i--) {
                CellInfo cellInfo = mZOrder.get(i);
                Point3D pos = mCurrentPosition.get(cellInfo);
                int zOrderCode = mDataProvider.getZOrderCode(cellInfo);
                if (zOrderCode > destCode  && zOrderCode <= sourceCode) {
                    if ((i - 1) < 0 
                            || (mDataProvider.getZOrderCode(mZOrder.get(i - 1)) <= destCode) 
                            || (mDataProvider.getZOrderCode(mZOrder.get(i - 1)) > sourceCode)) {
                        pos.set(destPoint);
                    } else {
                        CellInfo infoPre = mZOrder.get(i - 1);
                        pos.set(mDataProvider.getLocation(infoPre));
                    }
                }
            }
        } else {
            // When the target is at or before the vacant slot, each cell with a code in
            // [sourceCode, destCode) takes the next cell's location, and the last cell in range
            // takes the vacant slot. Equal codes move nothing.
            for (int i = 0; i < mZOrder.size(); i++) {
                CellInfo cellInfo = mZOrder.get(i);
                Point3D pos = mCurrentPosition.get(cellInfo);
                int zOrderCode = mDataProvider.getZOrderCode(cellInfo);
                if (zOrderCode < destCode  && zOrderCode >= sourceCode) {
                    if ((i + 1) >= mZOrder.size() 
                            || (mDataProvider.getZOrderCode(mZOrder.get(i + 1)) >= destCode) 
                            || (mDataProvider.getZOrderCode(mZOrder.get(i + 1)) < sourceCode)) {
                        pos.set(destPoint);
                    } else {
                        CellInfo infoNext = mZOrder.get(i + 1);
                        pos.set(mDataProvider.getLocation(infoNext));
                    }
                }
            }
        }
    }
    
    /**
     * Runs the shift, then checks one neighbour of a left-half or right-half target. For
     * TYPE_LEFT, if its shown position is largerThan its new one, that position is restored and
     * the target steps one cell back. For TYPE_RIGHT, if its new position is largerThan its shown
     * one, it is restored and the target steps one cell forward.
     */
    private void caculatorTranslate(DragTargetArea targetArea, Point3D destPoint) {
        caculatorTranslate(targetArea.getValidPoint(), destPoint);
        Logger.d("Drag", " targetArea.getValidPoint() "+targetArea.getValidPoint());
        int startOrderCode ;
        // On the edge columns of the grid being dragged over, the item checked is the neighbour
        // inside the grid, one code before a right-edge target and one code after a left-edge
        // target.
        if (targetArea.getPoint().mX == (mDataProvider.getCountX() - 1) && targetArea.getType() == DragTargetArea.TYPE_RIGHT) {
            startOrderCode = mDataProvider.getZOrderCode(targetArea.getValidPoint()) - 1;    
        } else if(targetArea.getPoint().mX == 0 && targetArea.getType() == DragTargetArea.TYPE_LEFT) {
            startOrderCode = mDataProvider.getZOrderCode(targetArea.getValidPoint()) + 1;
        } else {
            startOrderCode = mDataProvider.getZOrderCode(targetArea.getValidPoint());
        }
            
        
        CellInfo cellInfo = null;
        for (CellInfo info : mZOrder) {
            if (mDataProvider.getZOrderCode(info) == startOrderCode) {
                cellInfo = info;
                break;
            }
        }
        Logger.d("Drag", " startIndex "+startOrderCode +" mDataProvider.getZOrderCode(info) "+ mDataProvider.getZOrderCode(cellInfo));
        // When no cell has startOrderCode, no adjustment is made.
        if (cellInfo != null) {
            Point3D currentPoint = mCurrentPosition.get(cellInfo);
            Point3D lastPoint = mLastPosition.get(cellInfo);
            Logger.d("Drag", " cellInfo "+cellInfo+"curPosition "+currentPoint+" lastPosition "+lastPoint);
            if (targetArea.getType() == DragTargetArea.TYPE_LEFT && lastPoint.largerThan(currentPoint)) {
                Point3D pos = mCurrentPosition.get(cellInfo);
                pos.index = lastPoint.index;
                pos.mX = lastPoint.mX;
                pos.mY = lastPoint.mY;
                mCountPoint3D.set(targetArea.getPoint());
                Logger.d("Drag", " mCountPoint3D"+mCountPoint3D);
                mCountPoint3D.rollBackward();
                Logger.d("Drag", " mCountPoint3D"+mCountPoint3D);
                // The area's point itself changes, so later getTarget and hasValidPoint calls
                // report the stepped slot.
                targetArea.setPoint(mCountPoint3D);
                Logger.d("Drag", " cellInfo TYPE_LEFT"+targetArea);
            }
            if (targetArea.getType() == DragTargetArea.TYPE_RIGHT && currentPoint.largerThan(lastPoint)) {
                Point3D pos = mCurrentPosition.get(cellInfo);
                pos.index = lastPoint.index;
                pos.mX = lastPoint.mX;
                pos.mY = lastPoint.mY;
                Logger.d("Drag", " cellInfo TYPE_RIGHT"+lastPoint);
                mCountPoint3D.set(targetArea.getPoint());
                mCountPoint3D.rollForward();
                targetArea.setPoint(mCountPoint3D);
            }
        }
    }

    /**
     * Builds one path, in z-order, for each cell whose planned position differs from its shown
     * one; that order also sets the animation stagger. Points are copied because resetPosition
     * later mutates the maps' Point3D objects in place. Returns null without a z-order list, which
     * startAnimation accepts.
     */
    private List<TranslatePath> getTranslateSequence() {
        if (mZOrder == null) {
            return null;
        }
        List<TranslatePath> translatePaths = new ArrayList<DragProcessor.TranslatePath>();
        for(CellInfo cellInfo : mZOrder) {
            Point3D curPoint = new Point3D(mCurrentPosition.get(cellInfo));
            Point3D lastPoint = new Point3D(mLastPosition.get(cellInfo));
            if (!curPoint.equals(lastPoint)) {
                TranslatePath path = new TranslatePath();
                path.cellInfo = cellInfo;
                path.mSourcePoint = lastPoint;
                path.mDestPoint = curPoint;
                translatePaths.add(path);
            }
        }
        return translatePaths;
    }

    /**
     * Durations are in milliseconds, as TranslateAnimation expects.
     */
    private static final int TRANSLATE_DURATION = 250;
    private static final int ANIMATION_OFFSET = 25;

    private void startAnimation(List<TranslatePath> translatePaths) {
        if (translatePaths != null) {
            for (int i = 0; i < translatePaths.size(); i++) {
                TranslatePath path = translatePaths.get(i);
                // Cell slots become pixel coordinates. TranslateAnimation offsets are relative to
                // the view's laid-out position, which is its stored cell.
                Point3D source = mDataProvider.cellToCoordinate(path.mSourcePoint);
                Point3D dest = mDataProvider.cellToCoordinate(path.mDestPoint);
                Point3D current = mDataProvider.cellToCoordinate(new Point3D(path.cellInfo.screenId, path.cellInfo.cellX, path.cellInfo.cellY));
                TranslateAnimation an;
                // A view returning to its stored cell animates from the shown offset to 0 and
                // needs no fillAfter. Otherwise fillAfter keeps it visually at dest after the
                // animation ends, while its layout stays at the stored cell.
                if (current.equals(dest)) {
                    an = new TranslateAnimation(
                            source.mX - dest.mX, 0, source.mY - dest.mY, 0);   
                } else {
                    an = new TranslateAnimation(
                            source.mX - current.mX, dest.mX - current.mX,
                            source.mY - current.mY, dest.mY - current.mY);
                    an.setFillAfter(true);
                }
                an.setDuration(TRANSLATE_DURATION);
                an.setInterpolator(new DecelerateInterpolator());
                // Paths start 25 ms apart; for example, path i = 3 starts after 75 ms and ends at
                // 325 ms.
                an.setStartOffset(i * ANIMATION_OFFSET);
                // Stops any previous translate first, so the new one starts from the given source
                // offset.
                path.cellInfo.cell.clearAnimation();
                path.cellInfo.cell.startAnimation(an);
            }
        }
    }
    
    /**
     * Sets each z-order cell's entry to its stored screenId, cellX and cellY, creating entries on
     * first use and mutating existing ones. Does nothing without a z-order list.
     */
    private void resetPosition(HashMap<CellInfo, Point3D> position) {
        if (mZOrder != null) {
            List<CellInfo> zOrder = mZOrder;
            for (CellInfo cellInfo : zOrder) {
                Point3D pos = position.get(cellInfo);
                if (pos == null) {
                    pos = new Point3D(cellInfo.screenId, cellInfo.cellX, cellInfo.cellY);
                    position.put(cellInfo, pos);
                } else {
                    pos.set(cellInfo.screenId, cellInfo.cellX, cellInfo.cellY);
                }
            }
        }
    }
    
    private void init() {
        if (mDataProvider != null) {
            mZOrder = mDataProvider.getZOrderList();
            mCountPoint3D.setCountXY(mDataProvider.getCountX(), mDataProvider.getCountY());
            // For example, a 5 by 4 grid gives POS_NEXT (5, 3).
            POS_NEXT.set(mDataProvider.getCountX(), mDataProvider.getCountY() - 1);
        } else {
            mZOrder = null;
        }
        // Existing maps are reused and refilled from stored coordinates, so both start equal and
        // produce no paths until a drag step plans a change.
        if (mCurrentPosition == null) {
            mCurrentPosition = new HashMap<CellInfo, Point3D>();
        } else {
            mCurrentPosition.clear();
        }
        if (mLastPosition == null) {
            mLastPosition = new HashMap<CellInfo, Point3D>();
        } else {
            mLastPosition.clear();
        }
        resetPosition(mCurrentPosition);
        resetPosition(mLastPosition);
        mDragSource.set(-1, -1);
    }
    
    /**
     * One cell's move from its shown slot (mSourcePoint) to its planned slot (mDestPoint), in cell
     * units.
     */
    class TranslatePath {
        CellInfo cellInfo;
        Point3D mDestPoint;
        Point3D mSourcePoint;
    }

    /**
     * Sets the area's type to TYPE_INVALID and its point to (x, y), leaving direction unchanged.
     */
    public void initTargetArea(int x, int y) {
        if (mTargetArea != null) {
            mTargetArea.reset(x, y);
        }
    }
    
}
