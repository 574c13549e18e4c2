package com.system.launcher.model;

import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * Accepts the applications (itemType 0) of the model's list.
 */
public class ApplicationFilter implements ItemFilter {

    @Override
    public boolean accept(ItemInfo item) {
        return item instanceof QApplicationInfo && item.itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION;
    }
}
