/*
 * Widget entry that reuses QApplicationInfo's fields and copy constructor, adding the owning
 * component in mOwner.
 */
package com.system.launcher.itemtype;

import android.content.ComponentName;

/**
 * Represents a widget in the launcher.
 */
public class LauncherAppWidgetInfo extends QApplicationInfo {

    public ComponentName mOwner;

    public LauncherAppWidgetInfo() {
    }

    public LauncherAppWidgetInfo(QApplicationInfo qApplicationInfo) {
        super(qApplicationInfo);
    }
}
