/*
 * Holds one grid cell's view, position, span, screen and vacancy fields as plain mutable state.
 * toString adds the view's tag and casts it to ItemInfo, so a view whose tag is another type
 * throws.
 */
package com.system.launcher.component;

import android.graphics.Rect;
import android.view.View;

import com.system.launcher.itemtype.ItemInfo;

public final class CellInfo {
	public View cell;
	public int cellX;
	public int cellY;
	public int spanX;
	public int spanY;
	final Rect current = new Rect();
	int maxVacantSpanX;
	int maxVacantSpanY;
	public int screenId;
	public boolean valid;
	public boolean hasBeenRemoved;
	int maxVacantSpanXSpanY;
	int maxVacantSpanYSpanX;

	@Override
	public String toString() {
		final ItemInfo temp = cell == null ? null : (ItemInfo) cell.getTag();
		return "Cell[view=" + cell + " x = " + cellX + " y = " + cellY
				+ "] ItemInfo:" + temp;
	}

}
