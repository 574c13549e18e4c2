package com.system.launcher.model;

import com.system.launcher.itemtype.ItemInfo;

/**
 * Picks the items of the model's list that LauncherModel.list(ItemFilter) returns.
 */
public interface ItemFilter {
    boolean accept(ItemInfo item);
}
