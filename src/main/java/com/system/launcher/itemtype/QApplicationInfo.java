/*
 * App entry holding title, launch intent and icon data, persisted by adding the title and the
 * intent's URI to ItemInfo's own columns. Equality delegates to the intents' equals, and the copy
 * constructor duplicates the intent and icon resource while sharing the Drawable.
 */
package com.system.launcher.itemtype;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Represents an app in AllAppsView.
 */
public class QApplicationInfo extends ItemInfo{

    public CharSequence title;
    public Intent intent;
    
    public Drawable icon;
    public Intent.ShortcutIconResource iconResource;
    
    public boolean filtered;
    public boolean customIcon;
    public boolean isSystemApp = false;
    
	public boolean replaceIcon = false;
	public boolean replaceTitle = false;
    public int backgroundIndex = -1;
    
    public boolean isNewApp = false; // new installed app flag
    
    public boolean isInstall=false;
    
    public boolean isFromCloud = false;
	public int cloudId = -1;
	public String intentAction = null;

    public QApplicationInfo() {
        // Item type 0 is the same value setActivity assigns.
        itemType = 0;
    }

    public QApplicationInfo(QApplicationInfo info) {
        super(info);
        // The title is copied as a String; a null source title throws a NullPointerException here.
        title = info.title.toString();
        intent = new Intent(info.intent);
        if (info.iconResource != null) {
            iconResource = new Intent.ShortcutIconResource();
            iconResource.packageName = info.iconResource.packageName;
            iconResource.resourceName = info.iconResource.resourceName;
        }
        // The Drawable is shared between both entries, not copied.
        icon = info.icon;
        filtered = info.filtered;
        customIcon = info.customIcon;
        isSystemApp = info.isSystemApp;
        // Fields not set here, such as isNewApp, replaceIcon, cloudId and intentAction, keep their
        // defaults in the copy.
        backgroundIndex = info.backgroundIndex;
    }

    public final void setActivity(ComponentName className, int launchFlags) {
        // Replaces any earlier intent with a main/launcher intent for the given component.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        intent.setFlags(launchFlags);
        itemType = 0;
    }
    
	@Override
	public void onAddToDatabase(ContentValues values) {
		super.onAddToDatabase(values);
		
		String titleStr = title != null ? title.toString() : null;
		values.put("title", titleStr);
		
		// Stored as a URI string with flags 0; a null title or intent is stored as null.
		String uri = intent != null ? intent.toUri(0) : null;
		values.put("intent", uri);
	}
	
    @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Application[ title = " + title);
		builder.append("   screenId = " + screenId);
		builder.append("   cellX = " + cellX);
		builder.append("   cellY = " + cellY);
		builder.append("   packageName = " + packageName);
		builder.append("]");
		
		return builder.toString() + "     " +super.toString();
	}
    
    public boolean mForceAddToDB = false;

	@Override
	public boolean equals(Object o) {
		boolean rc = false;
		
		if (o != null && o instanceof QApplicationInfo) {
			QApplicationInfo info = (QApplicationInfo) o;
			// With a null intent this entry equals nothing, not even itself.
			if (this.intent != null) {
				rc = this.intent.equals(info.intent);
			}
		}
		
		return rc;
	}
}
