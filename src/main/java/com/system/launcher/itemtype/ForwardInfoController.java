/*
 * Lays out folder items in list order, filling each page row by row, so list position i maps to
 * page i / (cols*rows) + 1 and a cell within that page. addItem appends at the next slot,
 * removeItem and removeList shift the later items up to close gaps, and addList continues after
 * the last destination item using CountPoint3D. Grid size comes from the folder cell-count
 * resources, and positions are persisted through Launcher.getModel().requestAddOrMove.
 */
package com.system.launcher.itemtype;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ForwardInfoController implements InfoControler {
	
	private static final String TAG = "ForwardInfoController";
	
	@Override
	public void addItem(QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList) {
		int count = aList.size();
		int countx = (int)Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_X);
		int county = (int)Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_Y);
		int countScreen = countx * county;
			
		// With a 3x3 grid and 10 existing items, the new item gets page 10/9+1 = 2, remainder 1,
		// so x = 1 and y = 0.
		int screenId = count/countScreen + 1;
		int countLeave = count % countScreen;
		int x = countLeave % countx;
		int y = countLeave / countx;
		
		aInfo.screenId = screenId;
		aInfo.cellX = x;
		aInfo.cellY = y;
		
		aList.add(aInfo);
	}

	@Override
	public void removeItem(boolean aNeedSave, QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList) {
		boolean hasFound = false;
		int found = -1;
			
		int screenId = 0;
		int x = 0;
		int y = 0;
		
		for (int i = 0; i < aList.size(); i++) {
			ItemInfo info = aList.get(i);
			
			// Only the first identity match counts; its slot is computed from index i, and each
			// following item then moves into its predecessor's old slot.
			if (info == aInfo && !hasFound) {
				int countx = (int)Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_X);
				int county = (int)Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_Y);
				int countScreen = countx * county;
				
				hasFound = true;
				
				screenId = i/countScreen + 1;
				int countLeave = i % countScreen;
				x = countLeave % countx;
				y = countLeave / countx;
				found = i;
			} else if(hasFound){
				// Hold this item's old slot before overwriting it, so the next item moves into it.
				int tmpScreenId = info.screenId;
				int tmpX = info.cellX;
				int tmpY = info.cellY;
				
				info.screenId = screenId;
				info.cellX = x;
				info.cellY = y;
				
				screenId = tmpScreenId;
				x = tmpX;
				y = tmpY;
				
				if (aNeedSave) {
					Launcher.getModel().requestAddOrMove(info, info.container, info.screenId, info.cellX, info.cellY);
				}
			}
		}
		
		if (hasFound) {
			// Removal waits until after the loop so the indexes used above stay valid; if aInfo is
			// absent the list is unchanged.
			aList.remove(found);
		}
	}

	@Override
	public void addAndSaveItem(long ContainerId, QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList) {
		Debug.debug(TAG, "ContainerId = " + ContainerId);
		
		if (ContainerId != -1L) {
			aInfo.container = ContainerId;
		}
		
		addItem(aInfo, aList);
		// Persisted after addItem so the stored position is the one just assigned.
		Launcher.getModel().requestAddOrMove(aInfo, aInfo.container, aInfo.screenId, aInfo.cellX, aInfo.cellY);
	}

	@Override
	public void addList(ArrayList<QApplicationInfo> srcList, ArrayList<QApplicationInfo> dstList) {
		CountPoint3D point = new CountPoint3D();
		point.setCountXY(Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_X), Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_Y));
		
		if (dstList.size() > 0) {
			QApplicationInfo lastInfo = dstList.get(dstList.size()-1);
			
			point.set(lastInfo.screenId, lastInfo.cellX, lastInfo.cellY);
		} else {
			
			// Starting at x = -1 on page 1 makes the first rollForward land on page 1, cell (0,
			// 0).
			point.set(1, -1, 0);
		}
		
		for (QApplicationInfo info : srcList) {
			// Roll before assigning: with 3 columns, a last item at page 1, (2, 0) makes the next
			// one page 1, (0, 1).
			point.rollForward();
			
			info.cellX = point.mX;
			info.cellY = point.mY;
			info.screenId = point.index;
			
			dstList.add(info);
		}
	}

	@Override
	public void removeList(boolean aNeedSave, ArrayList<QApplicationInfo> srcList, ArrayList<QApplicationInfo> dstList) {
        Comparator<QApplicationInfo> compare = new Comparator<QApplicationInfo>() {
            @Override
            public int compare(QApplicationInfo v1, QApplicationInfo v2) {
                // Orders by linear index using the current workspace screen's grid size; in a 4x4
                // grid, page 2, x 1, y 2 gives 16 + 8 + 1 = 25.
                int x = (int) Launcher.getInstance().getWorkspace().getCurrentScreen().getCountX();
                int y = (int) Launcher.getInstance().getWorkspace().getCurrentScreen().getCountY();
                // Page ids at or below 0 are rewritten to 1 on the item itself while comparing.
                if (v1.screenId <= 0) v1.screenId = 1;
                if (v2.screenId <= 0) v2.screenId = 1;
                int index1 = (v1.screenId - 1) * x * y + v1.cellY * x + v1.cellX;
                int index2 = (v2.screenId - 1) * x * y + v2.cellY * x + v2.cellX;
                if (index1 <= index2) {
                    if (index1 == index2) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                return 1;
            }
        };
        // Both lists share one order so removed items can be matched against dstList in a single
        // pass.
        Collections.sort(srcList, compare);
        Collections.sort(dstList, compare);

		int count = 0;
		CountPoint3D point = new CountPoint3D();
		point.setCountXY(Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_X), Launcher.getInstance().getResources().getInteger(R.integer.folder_cellCount_Y));
		point.set(1, 0, 0);
		
		for (Iterator<QApplicationInfo> iterator = dstList.iterator(); iterator.hasNext();) {
			QApplicationInfo info = iterator.next();
			
			// Matched items are skipped and take no slot, so survivors close up behind them.
			if (count < srcList.size() && info == srcList.get(count)) {
				count++;
				continue;
			}
			
			boolean needSave = false;
			if (aNeedSave) {
				// With aNeedSave, only items whose slot actually changes are written back.
				if (info.cellX != point.mX || info.cellY != point.mY || info.screenId != point.index) {
					needSave = true;
				}
			}
			info.screenId = point.index;
			info.cellX = point.mX;
			info.cellY = point.mY;
			
			// Rolled after assignment because packing starts at page 1, cell (0, 0).
			point.rollForward();
			
			if (needSave) {
				Launcher.getModel().requestAddOrMove(info, info.container, info.screenId, info.cellX, info.cellY);
			}
		}
		
		// Removed by identity, since List.remove uses equals, which compares intents.
		for (Iterator<QApplicationInfo> iterator = srcList.iterator(); iterator.hasNext();) {
			QApplicationInfo info = iterator.next();
			for (int i = 0; i < dstList.size(); i++) {
				if (dstList.get(i) == info) {
					dstList.remove(i);
					break;
				}
			}
		}
	}
}
