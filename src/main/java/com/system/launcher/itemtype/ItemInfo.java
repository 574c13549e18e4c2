package com.system.launcher.itemtype;

import android.content.ContentValues;

/**
 * Base of every item on the desktop, the dock and in folders: one row of the favorites table.
 */
public class ItemInfo {

    /** Row id in the favorites table, -1 while the item is not in the database. */
    public long id = -1;

    /** 0 app, 1 shortcut, 2 user folder, 4 appwidget, 5 internal widget / recommended app. */
    public int itemType;

    /** -100 desktop, -200 dock, -300 folder space, or the id of the folder holding the item. */
    public long container = -1;

    public int screenId = -1;

    public int cellX = -1;
    public int cellY = -1;

    public int spanX = 1;
    public int spanY = 1;

    /** Load order of the item. */
    public int index;

    public String packageName;

    public boolean hasAddAnimation;

    // recommended app, packed into the intent column as
    // appId#iconUrl#packageName#recommendWord#mainPackageSize#recommendLevel
    public int appId;
    public String iconUrl;
    public String recommendWord;
    public int recommendLevel;
    public int mainPackageSize;

    public ItemInfo() {
    }

    public ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        index = info.index;
        packageName = info.packageName;
    }

    /**
     * Writes the fields common to all items into the values of a favorites row.
     */
    public void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    public void updateId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
