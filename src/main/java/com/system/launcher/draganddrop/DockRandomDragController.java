/*
 * Handles drag and drop onto the dock, whose item count is capped at LauncherSettings.DOCK_COUNT.
 * While a drag moves, dragOver picks one of three paths: highlight a folder icon with a ring
 * animation so the item drops into it, hide a covered icon to mark a swap, or ask the drag
 * processor to reflow the cells. That choice is kept in mOpenedFolder and mLastCoveredTarget,
 * which acceptDrop, onDrop, onDragExit and onDropCompleted then read. onDragEnter clears the
 * covered icon so each drag starts without a pending swap.
 */
package com.system.launcher.draganddrop;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DragLayer;
import com.system.launcher.component.FolderSpace;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;

/**
 * Fields such as mDragArea, mOpenedFolder, mDragInfo, mDragProcessor and mDragController are not
 * declared here and come from RandomDragHandler.
 */
public class DockRandomDragController extends RandomDragHandler {

	/**
	 * Read once in the constructor; acceptDrag and acceptDrop compare the container's item count
	 * against it.
	 */
	private final int DOCK_MAX;
	/**
	 * Icon hidden while the drag hovers over it; when non-null, the drop swaps with it, and it
	 * must be made visible again whenever the hover moves on.
	 */
	private View mLastCoveredTarget;
	private Toast toast = null;
	
	/**
	 * The toast is created on first use with the launcher as context; later calls only replace its
	 * text, so the duration given on later calls is not applied.
	 */
	protected void showToast(int infoId, int duration) {
		if (toast == null) {
			toast = Toast.makeText(Launcher.getInstance(),infoId, duration);
		} else {
			toast.setText(infoId);
		}
		toast.show();
	}
	
	private static final String TAG = "DockRandomDragController";

	public DockRandomDragController(DragContainer dc) {
		super(dc);
		DOCK_MAX = LauncherSettings.DOCK_COUNT;
	}

	@Override
	public boolean acceptDrag(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// A full dock refuses items from other sources, but a drag that started in the dock still
		// passes because it only rearranges; with DOCK_COUNT 4 and four items, a workspace app is
		// refused while reordering dock icons works.
		if (mDragContainer.getContainCount() >= DOCK_MAX && source != mDragContainer) {
			return false;
		}
		Logger.d(TAG, "acceptDragOver ");
		return super.acceptDrag(source, x, y, xOffset, yOffset, dragInfo);
	}

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		Logger.d(TAG,"mDragArea "+ mDragArea.getType() +" mLastCoveredTarget "+ mLastCoveredTarget);
		
		// Widgets are never accepted, nor is a drop onto a folder icon when the drag area type is
		// 2.
		if (dragInfo instanceof LauncherAppWidgetInfo|| (mCurrentCoveredTarget instanceof LauncherFolderIconView  && mDragArea.getType() == 2)) {
			return false;
		}

		// Dropping onto a covered icon swaps the two, so the dock does not grow
		if (mLastCoveredTarget != null) {
			return true;
		}
		// Only an outside source dropping into a full dock with no open folder falls through to
		// the toast; every other case defers to the superclass.
		if (source == mDragContainer || mOpenedFolder != null || mDragContainer.getContainCount() < DOCK_MAX) {
			return super.acceptDrop(source, x, y, xOffset, yOffset, dragInfo);
		}
		showToast(R.string.toast_current_screen_full, Toast.LENGTH_SHORT);
		return false;

	}

	@Override
	public void onDropCompleted(View target, boolean success) {
		// After a successful drop into a folder, the dragged cell is removed from the dock layout
		// because the folder now holds the item.
		if (success && mOpenedFolder != null) {
			if (mDragInfo != null) {
				removeFromParent(mDragInfo.cell);
			}
			mOpenedFolder = null;
		} 
		if(!success){
			Log.e(TAG, "showDropAnimation 003");
			showDropAnimation();
			if(mOpenedFolder!=null){
			}
			
		}
		// Both fields are cleared whatever the result, ending the drag session.
		mDragInfo = null;
		Log.d("August22", " ---onDropCompleted--- ");

		mOpenedFolder = null;
	}

	@Override
	public void dragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean acceptDrop) {
	    if (dragInfo instanceof LauncherAppWidgetInfo) {
            return;
        }
		CellLayout curLayout = mDragContainer.getCurrentScreen();

		// The pointer is mapped to a drag area on the current screen, and the view at that area's
		// cell becomes the covered target.
		mDragArea.set(curLayout.getDragAreaStrict(x, y));
		Point3D cell = mDragArea.getPoint();
		mCurrentCoveredTarget = mDragProcessor.getCurrentView(cell.mX, cell.mY);
				
		int type = mDragArea.getType();
		String className = null;
		// Folders have no title check; for other items the title is compared with a fixed string
		// that excludes that item from the folder and swap paths.
		if (!(dragInfo instanceof FolderInfo)) {
			QApplicationInfo appInfo = (QApplicationInfo) dragInfo;
			className = appInfo.title.toString();
		}
		
		// Path one: a type 0 area over a folder icon with a non-folder item, so the folder will
		// take the drop.
		if ((type == 0
				&& (mCurrentCoveredTarget instanceof LauncherFolderIconView) && !(dragInfo instanceof FolderInfo) && !"com.system.internalwidget.recommend.app".equals(className))) {

			LauncherFolderIconView folder = (LauncherFolderIconView) mCurrentCoveredTarget;

			folder.onDragEnter(source, x, y, xOffset, yOffset, dragInfo);

			// The ring setup runs only when the hovered folder changes, so moving within the same
			// folder does not restart the animation; a previously opened folder gets onDragExit
			// first.
			if (mOpenedFolder != folder) {
				if (mOpenedFolder != null) {
					LauncherFolderIconView openedFolder = (LauncherFolderIconView) mOpenedFolder;
					openedFolder.onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);
				}
				mOpenedFolder = folder;
				if (mDragFolderRingAnimator == null) {
					mDragFolderRingAnimator = new FolderRingAnimator(Launcher.getInstance(), null);
				}
				mDragFolderRingAnimator.setCell(mCellXY[0], mCellXY[1]);
				mDragFolderRingAnimator.setCellLayout(curLayout);
				mDragFolderRingAnimator.animateToAcceptStateAddFolder();

				curLayout.showFolderAccept(mDragFolderRingAnimator);

				folder.refreshThumb(false);
				
				mDragController.onDragAreaChange(true);
			}

			// Moving from a swap target onto a folder restores the hidden icon.
			if (mLastCoveredTarget != null) {
				mLastCoveredTarget.setVisibility(View.VISIBLE);
				mLastCoveredTarget = null;
			}
		} else {
			// Leaving a folder closes it, returns the ring to its natural state and drops the
			// animator so a new one is built next time.
			if (mOpenedFolder != null) {
				LauncherFolderIconView openedFolder = (LauncherFolderIconView) mOpenedFolder;
				openedFolder.onDragExit(source, x, y, xOffset, yOffset, dragInfo, false);

				if (mDragFolderRingAnimator != null) {
					mDragController.onDragAreaChange(false);
					mDragFolderRingAnimator.animateToNaturalState();
					mDragFolderRingAnimator = null;
				}
				
				mDragController.onDragAreaChange(false);
				mOpenedFolder = null;

			}
			
			// Path two: a type 0 area over any other view, acted on only while mDragInfo is null.
			if (type == 0 && mCurrentCoveredTarget != null && !"com.system.internalwidget.recommend.app".equals(className)) {
				// Hide the covered icon so the dragged one can take its place
				if (mDragInfo == null) {
					// When the hover moves from one icon to another, the old one is shown and
					// scaled back before the new one is hidden.
					if(mLastCoveredTarget !=null && mLastCoveredTarget != mCurrentCoveredTarget){
						mLastCoveredTarget.setVisibility(View.VISIBLE);
						Utilities.iconViewScaleAnim(mLastCoveredTarget, true);
					}
					if(mCurrentCoveredTarget.getVisibility() == View.VISIBLE){
						mCurrentCoveredTarget.setVisibility(View.INVISIBLE);
						Utilities.iconViewScaleAnim(mCurrentCoveredTarget, false);
					}
					
					mLastCoveredTarget = mCurrentCoveredTarget;
				}
			} else {
				// Path three: any hidden icon is restored, then the cells are reflowed if the drag
				// is acceptable.
				if (mLastCoveredTarget != null) {
					mLastCoveredTarget.setVisibility(View.VISIBLE);
					Utilities.iconViewScaleAnim(mLastCoveredTarget, true);
					mLastCoveredTarget = null;
				}

				if (acceptDrag(source, x, y, xOffset, yOffset, dragInfo) || acceptDrop) {
					Logger.d(TAG, "acceptDragOver true"+mDragArea);
					// Reflow skips area types 0 and 2; a same-screen move uses the item's original
					// cell as the source, while other screens or sources pass null.
					if (mDragArea.getType() != 2 && mDragArea.getType() != 0) {
						if (source == mDragContainer) {
							if (mDragInfo == null || mDragInfo.screenId != mDragContainer.getCurrentScreen().getScreenId()) {
								mDragProcessor.dragOverDiffScreen(null, mDragArea);
							} else {
								mSourcePoint.set(mDragInfo.cellX, mDragInfo.cellY);
								mDragProcessor.dragOverSameScreen(mSourcePoint, mDragArea);
							}
						} else {
							mDragProcessor.dragOverDiffSource(null, mDragArea, true);
						}
					}

				}
			}
		}

	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		CellLayout dropScreen = mDragContainer.getCurrentScreen();
		int screenId = dropScreen.getScreenId();
		// Records whether the drag came from a PositionDockBar.
		mDragSourceDock = (source instanceof PositionDockBar);

		// Swap path: the dragged item is placed in the covered icon's cell, the source is told of
		// the exchange with the covered icon's info and view, and then that icon is removed from
		// the dock.
		if (mLastCoveredTarget != null) {
			// Swap the dragged item with the icon it covers
			ItemInfo targetInfo = (ItemInfo) mLastCoveredTarget.getTag();
			Point3D targetCell = new Point3D(targetInfo.cellX, targetInfo.cellY);
			mDroppedView = mDragContainer.onDropExternal(x, y, dragInfo, dropScreen, targetCell);
			if (source instanceof Workspace) {
				Workspace workspace = (Workspace) source;
				workspace.onExchange(targetInfo, mLastCoveredTarget);
			}else if(source instanceof FolderSpace){
				FolderSpace folder = (FolderSpace)source;
				folder.onExchange(targetInfo, mLastCoveredTarget);
			}
			
			removeFromParent(mLastCoveredTarget);

			mLastCoveredTarget = null;
			Log.e(TAG, "showDropAnimation 004");
			showDropAnimation();
		} else {
			// Outside drops place widgets at the offset-corrected point and other items at the
			// processor's target cell, unless a folder is open, in which case the folder code
			// below handles them.
			if (source != mDragContainer) {
				if (dragInfo instanceof LauncherAppWidgetInfo) {
					mDroppedView = mDragContainer.onDropExternal(x - xOffset, y - yOffset, dragInfo, dropScreen);
				} else if (mOpenedFolder == null) {
			        Logger.d(TAG, " on Drop ");
					mDroppedView = mDragContainer.onDropExternal(x, y, dragInfo, dropScreen,mDragProcessor.getTarget());
				}
			} else if (mDragInfo != null) {
				mDroppedView = mDragInfo.cell;
				if (screenId != mDragInfo.screenId) {
					removeFromParent(mDroppedView);
					dropScreen.addView(mDroppedView);
				}
				if (mDroppedView.getTag() instanceof LauncherAppWidgetInfo) {
					dropScreen.onDropChild(mDroppedView, x - xOffset, y - yOffset, true);
				} else {
					Point3D targetCell = mDragProcessor.getTarget();
					dropScreen.onDropCellChild(mDroppedView, targetCell.mX, targetCell.mY);
				}
				ItemInfo info = (ItemInfo) mDroppedView.getTag();
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mDroppedView.getLayoutParams();
				long container = -100;
				if (dragInfo instanceof ItemInfo) {
					container = ((ItemInfo) dragInfo).container;
				}
				
				Launcher.getModel().requestMove(info, container, screenId, lp.cellX, lp.cellY);

			}

			// Size counts the folder contents plus the new item, so 3 items give 4; an empty
			// folder (size 1) takes the drop at once and clears the drag bitmap.
			if (mOpenedFolder != null && dragInfo instanceof QApplicationInfo) {
			    if (mDragController != null && mDragController instanceof DragLayer) {
			        Object info = ((LauncherFolderIconView)mOpenedFolder).getTag();
			        if (info != null) {
			            if (info instanceof UserFolderInfo) {
			                int size = ((UserFolderInfo)info).contents.size();
			                size += 1;
			                if (size == 1) {
			                    LauncherFolderIconView folder = (LauncherFolderIconView) mOpenedFolder;
			                    folder.onDrop(source, x, y, xOffset, yOffset, dragInfo);
			                    ((DragLayer)mDragController).clearDragBitmap();
			                    return;
			                }
			                // Otherwise the folder animation plays, and 275 ms later the drop goes
			                // to whichever folder icon is covered when the message runs, not at
			                // drop time.
			                showDropFolderAnimation(size);
			                ((DragLayer)mDragController).setOpenFolderId(((UserFolderInfo)info).id);
			                // Drop into the folder once the folder animation has run
			                Handler folderHandler = new Handler() {

                                @Override
                                public void handleMessage(Message msg) {
                                    if (mCurrentCoveredTarget != null) {
                                        if(mCurrentCoveredTarget instanceof LauncherFolderIconView){
                                            LauncherFolderIconView folder = (LauncherFolderIconView) mCurrentCoveredTarget;
                                            folder.onDrop(source, x, y, xOffset, yOffset, dragInfo);
                                        }
                                    }
                                }
                            };
                            folderHandler.sendEmptyMessageDelayed(0, 275);
			            }
			        }
			        // These returns skip the drop animation and the mCreateFolder reset below.
			        return;
			    }
			    // Without a DragLayer controller the item drops straight into the open folder.
			    LauncherFolderIconView folder = (LauncherFolderIconView) mOpenedFolder;
                folder.onDrop(source, x, y, xOffset, yOffset, dragInfo);
                return;
			}else if(mDroppedView.getTag() instanceof LauncherAppWidgetInfo){
				
			}
			Log.e(TAG, "showDropAnimation 005");
			showDropAnimation();
		}
		mCreateFolder = false;
		Log.d("August22", " ---onDrop--- ");

	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo, boolean acceptDrop) {
		// The hidden icon is shown again, but the field keeps its reference until onDragEnter
		// clears it.
		super.onDragExit(source, x, y, xOffset, yOffset, dragInfo, acceptDrop);
		if (mLastCoveredTarget != null) {
			mLastCoveredTarget.setVisibility(View.VISIBLE); 
		}
		Log.d("August22", " ---onDragExit--- ");

	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		super.onDragEnter(source, x, y, xOffset, yOffset, dragInfo);
		mLastCoveredTarget = null;
		Log.d("August22", " ---onDragEnter--- ");
	}

}
