package com.system.launcher.component;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.system.launcher.Launcher;
import com.system.launcher.itemtype.ItemInfo;

import java.util.ArrayList;

/**
 * Declares what a dock bar provides: setup with a Launcher, adding and removing items by ItemInfo,
 * position checks, lookup of child views, a bitmap snapshot with cache clearing, and a theme
 * drawable.
 */
public interface DockBar {

	public void init();

	public void clearBitmapCache();

	public void removeInfo(ItemInfo item);

	public void addItem(ItemInfo bi);

	public boolean isValidPos(int pos);

	public void setLauncher(Launcher l);

	public ArrayList<View> getAllChilds();

	public Bitmap getScreenBitmap();

	public View getChildViewByInfo(ItemInfo info);

	public void setTheme(Drawable dw);

}
