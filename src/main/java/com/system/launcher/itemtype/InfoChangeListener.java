package com.system.launcher.itemtype;

/**
 * Implementations are told of single items entering or leaving a folder.
 */
public interface InfoChangeListener {
	/**
	 * called when item is removed from folder, aInfo indicates the item. 
	 * @param aInfo
	 */
	public void onRemove(ItemInfo aInfo);
	/**
	 * called when item is added to folder, aInfo indicates the item.
	 * @param aInfo
	 */
	public void onAdd(ItemInfo aInfo);
}
