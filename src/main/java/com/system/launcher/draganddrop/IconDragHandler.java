/*
 * Base for handling icon drags over a paged grid container. It turns pointer positions into target
 * cells and a highlight rect, limits how often subclasses act on drag-over events, and animates
 * the dropped view into its final cell. Subclasses must set mDragContainer and mDragProcessor
 * before any drag event arrives. The expected order is: onDragEnter makes the current screen the
 * processor's z-order provider and starts the timer; each onDragOver reports acceptance and the
 * drop rect, then calls dragOver; onDragExit clears acceptance and, on a drop, runs one final
 * dragOver with last set. clearDataProvider detaches the provider afterwards.
 */
package com.system.launcher.draganddrop;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.Utilities;
import com.system.launcher.util.QGlobalFinalVariables;

public abstract class IconDragHandler {
	private static final String TAG = "IconDragHandler";
	/**
	 * Values a subclass returns from getDragType.
	 */
	public static final int DRAG_TYPE_RANDOM = 0;
	public static final int DRAG_TYPE_SEQUENCE = 1;

	/**
	 * acceptDrag treats the pointer as resting when it moved at most 2 px on both axes and more
	 * than 30 ms passed since the timer was last reset.
	 */
	private static final int DRAG_INTERVAL = 30;
	private static final int DRAG_SLOP = 2;

	protected DragContainer mDragContainer;
	protected DragProcessor mDragProcessor;
	protected DragController mDragController;
	protected CellInfo mDragInfo;
	/**
	 * Scratch cell coordinates and rect, reused by onDragOver, showDropAnimation and subclasses,
	 * so each call overwrites the last result.
	 */
	protected int mCellXY[] = new int[2];
	protected View mDroppedView;
	protected Point3D mSourcePoint;
	protected View mCurrentCoveredTarget;
	protected Rect mRect = new Rect();
	protected DragTargetArea mDragArea = new DragTargetArea();
	private long mDragTime;
	private int mLastX;
	private int mLastY;
	/**
	 * Set by a subclass when the drop came from the dock. showDropAnimation applies the margin and
	 * resets the flag.
	 */
	protected boolean mDragSourceDock = false;

	public abstract void startDrag(CellInfo cell);

	public abstract boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

	public abstract void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo);

	public abstract int getDragType();

	public void onDropCompleted(View target, boolean success) {
	}

	/**
	 * Finds the rect of the dropped view's cell on the current screen, converts it to drag layer
	 * coordinates and asks the controller to animate the view into it. With no dropped view, mRect
	 * keeps whatever onDragOver last wrote.
	 */
	protected void showDropAnimation() {
		Rect r = mRect;
		if (getDroppedView() != null) {
			CellLayout.LayoutParams cellLayoutParams = (CellLayout.LayoutParams) getDroppedView().getLayoutParams();		
			
			CellLayout currentScreen = mDragContainer.getCurrentScreen();
			currentScreen.cellToRect(cellLayoutParams.cellX, cellLayoutParams.cellY,
					cellLayoutParams.cellHSpan, cellLayoutParams.cellVSpan, r);
			
			int currentIndex = mDragContainer.getCurrentScreenIndex();
			View dropView = getDroppedView();
			if(dropView instanceof LaucherIconViewGroup){//预标图标需要偏移x坐标位置
				Object info = dropView.getTag();
				if(info instanceof ItemInfo && ((ItemInfo)info).container == QGlobalFinalVariables.CONTAINER_DESKTOP){
					// A desktop icon on another screen is shifted by whole screen widths. With
					// current screen 2, the view on screen 0 and a 1080 px width, left and right
					// each drop by 2160.
					int viewScreenIndex = mDragContainer.getScreenIndex(((ItemInfo)info).screenId);
					r.left -= ((currentIndex-viewScreenIndex)*Utilities.getScreenWidth());
					r.right -= ((currentIndex-viewScreenIndex)*Utilities.getScreenWidth());
				}
			}
			
			((DragLayer)mDragController).offsetDescendantRectToMyCoords(currentScreen, r);
		}
		// The flag is reset here so the next drop is not shifted as well.
		if (mDragSourceDock) {
			r.left += (int) Launcher.getInstance().getResources().getDimension(R.dimen.appicon_from_dock_left_margin_adjust);
			mDragSourceDock = false;
		}
		Utilities.adjustDropAnimRect(getDroppedView(), r);
		mDragController.onDroppedView(getDroppedView(), r, true, 1.0f);
	}

	protected View getDroppedView() {
		// Prefers the view the drop created, such as one built for an external item, then the
		// dragged cell's view; null when neither exists.
		return mDroppedView != null ? mDroppedView : (mDragInfo != null ? mDragInfo.cell : null);
	}

	public int getSourceScreenIndex() {
		// Returns screen 0 when no drag has started.
		return mDragInfo != null ? mDragContainer.getScreenIndex(mDragInfo.screenId) : 0;
	}

	public void setDragController(DragController dragController) {
		mDragController = dragController;
	}

	public abstract void move(CellInfo cellInfo, Point3D target);

	/**
	 * Resetting the timer makes the new screen wait a full interval before acceptDrag can pass.
	 * The processor is then pointed at the new screen.
	 */
	public void onScreenChanged() {
		mDragTime = System.currentTimeMillis();
		mDragProcessor.onScreenChanged();
		mDragProcessor.setZOrderProvider(mDragContainer.getCurrentScreen());
	}

	public void moveNextScreen(CellInfo cellInfo) {
		mDragContainer.moveNextScreen(cellInfo);
	}

	public void movePreScreen(CellInfo cellInfo) {
		mDragContainer.movePreScreen(cellInfo);
	}

	protected abstract void dragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean last);

	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		mDragProcessor.setZOrderProvider(mDragContainer.getCurrentScreen());
		mDragTime = System.currentTimeMillis();
	}

	/**
	 * For ItemInfo data, widgets map by the exact point minus the touch offsets, multi-span apps
	 * by a strict area that uses their span, and everything else by a strict area from the raw
	 * point. The rect is then reported. For other data, mRect keeps its previous value.
	 */
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		if(mDragController != null) {
			CellLayout currentScreen = mDragContainer.getCurrentScreen();
			if (dragInfo instanceof ItemInfo) {
				boolean shouldShown = true;
				ItemInfo item = (ItemInfo) dragInfo;
				// A 1×1 app skips the span-aware lookup and takes the last branch. Widgets are
				// tested first, so a 1×1 widget still uses the exact lookup.
				if (item.spanX == 1 && item.spanY == 1) {
					shouldShown = false;
				} else {
					shouldShown = true;
				}

				if (item instanceof LauncherAppWidgetInfo) {
					currentScreen.pointToCellExact(x - xOffset, y - yOffset, mCellXY);
				} else if (item instanceof QApplicationInfo && shouldShown == true) {
					Point3D point = currentScreen.getDragAreaStrict(x, y, xOffset, yOffset, item.spanX, item.spanY).getPoint();
					mCellXY[0] = point.mX;
					mCellXY[1] = point.mY;
				} else {
					Point3D point = currentScreen.getDragAreaStrict(x, y).getPoint();
					mCellXY[0] = point.mX;
					mCellXY[1] = point.mY;
				}
				currentScreen.cellToExactRect(mCellXY[0], mCellXY[1], item.spanX, item.spanY, mRect);
			}
			// acceptDrop runs before dragOver in the same event, so a subclass decides using state
			// left by the previous event.
			mDragController.onDropParam(acceptDrop(source, x, y, xOffset, yOffset, dragInfo), false);
			mDragController.onDropAreaChanged(currentScreen, mRect);
		}

		dragOver(source, x, y, xOffset, yOffset, dragInfo, false);
	}

	/**
	 * Returns true only when the pointer rests. From last (100, 100), a move to x 101 after 40 ms
	 * gives a slop of 1 ≤ 2 and 40 > 30, so it returns true and resets the timer. A move to x 105
	 * only records the position and returns false. The time is measured from the last reset, not
	 * from the last movement.
	 */
	public boolean acceptDrag(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		boolean rc = false;
		int slopX = Math.abs(mLastX - x);
		int slopY = Math.abs(mLastY - y);
		long t = System.currentTimeMillis() - mDragTime;
		if (slopX > DRAG_SLOP || slopY > DRAG_SLOP) {
			mLastX = x;
			mLastY = y;
		} else if (t > DRAG_INTERVAL) {
			mLastX = x;
			mLastY = y;
			mDragTime = System.currentTimeMillis();
			rc = true;
		}
		return rc;
	}

	/**
	 * With drop set, a final dragOver runs with last true, which lets the subclass bypass its
	 * limiting before the processor is told the drag ended.
	 */
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean drop) {
		if(mDragController != null) {
			mDragController.onDropParam(false, false);
		}

		if (drop) {
			dragOver(source, x, y, xOffset, yOffset, dragInfo, true);
		}

		mDragProcessor.dragExit(drop);
	}

	/**
	 * Detaches only when the parent is a ViewGroup; a null cell or any other parent does nothing.
	 */
	public void removeFromParent(View cell) {
		if (cell != null) {
			ViewParent parent = cell.getParent();
			if (parent instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) cell.getParent();
				vg.removeView(cell);
			}
		}
	}

	public void clearDataProvider() {
		mDragProcessor.setZOrderProvider(null);
	}
}
