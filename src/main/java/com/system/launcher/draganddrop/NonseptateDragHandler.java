/*
 * Drag handler for a container whose items fill positions in sequence, so a target can never lie
 * past the last filled position of a screen. dragOver maps the pointer to a cell through
 * findTarget, clamps it, and hands the target to DragProcessor. Which processor call it uses
 * depends on whether the drag comes from this container and from the same screen. onDrop
 * recomputes the target, takes the processor's chosen point, and then either has the container
 * build an external item or moves the dragged view. It finishes by notifying a UserFolderInfo tag
 * and animating the drop.
 */
package com.system.launcher.draganddrop;

import android.view.View;

import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.UserFolderInfo;

public class NonseptateDragHandler extends IconDragHandler {
	/**
	 * Links the processor back to this handler. The drag controller is supplied separately through
	 * setDragController.
	 */
	public NonseptateDragHandler(DragContainer dragContainer) {
		mDragContainer = dragContainer;
		mDragProcessor = new DragProcessor(this);
		mSourcePoint = new Point3D();
	}

	public void move(CellInfo cellInfo, Point3D target) {
		mDragContainer.move(cellInfo, target);
	}

	public void startDrag(CellInfo cellInfo) {
		mDragInfo = cellInfo;
		mDroppedView = null;
	}

	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// Rejects only when the target area's type is 2. findTarget always sets type 0, so a 2 can
		// only come from code that mDragArea is passed to.
		if (mDragArea.getType() == 2) {
			return false;
		} else {
			return true;
		}
	}
    
    /**
     * An internal drag already counts the dragged item, so the last usable position is count - 1.
     * An external item may take the slot after the last one. With 10 items, a pointer on position
     * 15 is clamped to 9 internally and to 10 externally.
     */
    private void findTarget(DragSource source, int x, int y) {
		int currentIndex = mDragContainer.getCurrentScreenIndex();
		CellLayout currentScreen = mDragContainer.getCurrentScreen();
		currentScreen.pointToCellExact(x, y, mCellXY);

		Point3D location;
		int lastLocation;
		
		int count = getCurrentScreenItemCount(currentIndex);
		
		if (source == mDragContainer) {
			lastLocation = count - 1;
		} else {
			lastLocation = count;
		}

		mDragArea.setPoint(currentIndex, mCellXY[0], mCellXY[1]);
		mDragArea.setType(0);

		// Clamp the target to the last occupied position on this screen
		if (currentScreen.getZOrderCode(mDragArea) > lastLocation) {
			location = currentScreen.getLocation(lastLocation);
			location.index = currentIndex;
			mDragArea.setPoint(location);
		}
	}

    public void dragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean drop) {
		// When the pointer is not resting and this is not the final call, only internal drags
		// whose source screen differs from the current one are skipped. Same-screen and external
		// drags are processed on every event.
		if (!acceptDrag(source, x, y, xOffset, yOffset, dragInfo) && !drop) {
			if (mDragInfo != null) {
				int zIndex = mDragContainer.getScreenIndex(mDragInfo.screenId);
				int currentIndex = mDragContainer.getCurrentScreenIndex();
				if (zIndex != currentIndex) {
					return;
				}
			}
		}
		
		findTarget(source, x, y);

		int currentIndex = mDragContainer.getCurrentScreenIndex();
		if (source == mDragContainer) {
			if (mDragInfo != null) {
				int sourceIndex = mDragContainer.getScreenIndex(mDragInfo.screenId);
				if (sourceIndex == currentIndex) {
					mSourcePoint.set(currentIndex, mDragInfo.cellX, mDragInfo.cellY);
					mDragProcessor.dragOverSameScreen(mSourcePoint, mDragArea);
				} else {
					mDragProcessor.dragOverDiffScreen(null, mDragArea);
				}
			}
		} else {
			mDragProcessor.dragOverDiffSource(null, mDragArea);
		}
	}
	
    /**
     * Counts the items on a screen, assuming items fill screens in order and each screen holds
     * columns × rows. In a 4×4 grid with 40 items, screen 2 gets 40 - 32 = 8, screen 1 gets 16 and
     * screen 3 gets 0.
     */
    private int getCurrentScreenItemCount(int currentIndex){
		int count = 0;
		CellLayout curCellLayout = mDragContainer.getCurrentScreen();
		int locationCol = curCellLayout.getCountX();
		int locationRow = curCellLayout.getCountY();
		int cellTotal = locationCol * locationRow;

		int total = mDragContainer.getContainCount();

		int last = total - currentIndex * cellTotal;
		if(last > 0){
			if (last > cellTotal) {
				count = cellTotal;
			} else { 
				count = last;
			}
		}
		
		return count;
	}

    public int getDragType() {
        return DRAG_TYPE_SEQUENCE;
    }
    
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		CellLayout currentScreen = mDragContainer.getCurrentScreen();
		findTarget(source, x, y);
		Point3D mTargetPoint = mDragProcessor.getTarget();
		
		// For external items, the target cell is converted to point coordinates and the container
		// creates the view.
		if (source != mDragContainer) {
			currentScreen.cellToPoint(mTargetPoint.mX, mTargetPoint.mY, mCellXY);
			mDroppedView = mDragContainer.onDropExternal(mCellXY[0], mCellXY[1], dragInfo, currentScreen);
		} else {
			int cellLocation = currentScreen.getZOrderCode(mTargetPoint);
			int count = currentScreen.getCountX() * currentScreen.getCountY(); 
			// A negative order code sends the item to the previous screen and one beyond the cell
			// count sends it to the next. Neither branch sets mDroppedView. A code equal to the
			// count falls into the in-screen branch.
			if(cellLocation < 0) {
				mDragContainer.movePreScreen(mDragInfo);
			} else if(cellLocation > count) {
				mDragContainer.moveNextScreen(mDragInfo);
			} else {
				mDroppedView = mDragInfo.cell;
				int sourceIndex = mDragContainer.getScreenIndex(mDragInfo.screenId);
				// The view is re-parented only when the target screen differs from the one it came
				// from.
				if (sourceIndex != mTargetPoint.index) {
					removeFromParent(mDroppedView);
					currentScreen.addView(mDroppedView);
				}
				currentScreen.onDropCellChild(mDroppedView, mTargetPoint.mX, mTargetPoint.mY);
				move(mDragInfo, mTargetPoint);
			}
		}
		
		Object obj = mDragContainer.getTag();
		if (obj instanceof UserFolderInfo) {
			UserFolderInfo info = (UserFolderInfo) obj;
			info.fireContentChanged();
		}

		// Recorded just before showDropAnimation, which applies the dock margin and clears the
		// flag.
		mDragSourceDock = (source instanceof PositionDockBar) ? true : false;
		showDropAnimation();
	}

    /**
     * A failed drop back onto this container, while the source screen is showing, animates the
     * view back to its cell. Other failures notify the controller with a null rect, and success
     * does nothing. mDragInfo must be non-null whenever the target is this container.
     */
    public void onDropCompleted(View target, boolean success) {
		if (target == mDragContainer && !success && mDragInfo.screenId == mDragContainer.getCurrentScreen().getScreenId()) {
			showDropAnimation();
		} else if (!success) {
            mDragController.onDroppedView(getDroppedView(), null, false, 1.0f);
        }
	}
}
