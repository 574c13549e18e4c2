package com.system.launcher.itemtype;

import com.system.launcher.customview.Folder;
import com.system.launcher.customview.icon.LauncherFolderIconView;

public abstract class FolderInfo extends ItemInfo{	
	
	public CharSequence title;
	public boolean opened;
	
	//this is used to store the reference of those 'real view'. when the item is an UserFolder, the mFolderIcon is the itemView which is added to cellLayout.
	//when the item is an AppFolder, the mFolderCache is the real folder view which can be open by user.
	public LauncherFolderIconView mFolderIcon;
	/**
	 * Stays null until setFolderCache is called, so getFolderCache may return null.
	 */
	public Folder mFolderCache = null;
	
	public void setFolderCache(Folder aCache) {
		mFolderCache = aCache;
	}
	
	/**
	 * Each call also clears any running animation on the cached folder.
	 */
	public Folder getFolderCache() {
		//clear Animation of folder when get it, to avoid the animation remain shown
		if(mFolderCache != null) mFolderCache.clearAnimation();
		return mFolderCache;
	}
	
	/**
	 * No-op at this level.
	 */
	public void sort() {}
}
