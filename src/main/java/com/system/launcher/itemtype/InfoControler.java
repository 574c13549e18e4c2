package com.system.launcher.itemtype;

import java.util.ArrayList;

/**
 * Implementations change the list and each item's screenId, cellX and cellY in place, so list
 * order and stored slots must agree. addItem and addList only change slots and never save.
 */
public interface InfoControler {
	/**
	 * add the item to List. only update the position of item, NO DATABASE UPDATE
	 * @param aInfo
	 * @param aList
	 */
	public void addItem(QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList);
	
	/**
	 * remove the item from List. update the position of items below the removed one
	 * @param aNeedSave: whether need to update positon of those items below the aItem to database or not
	 * @param aItem
	 * @param aList
	 */
	public void removeItem(boolean aNeedSave, QApplicationInfo aItem, ArrayList<QApplicationInfo> aList);
	
	/**
	 * add item to the bottom of List. update position and add to database. 
	 * @param container: which folder the item added to. -1 keeps the item's current container
	 * @param aInfo
	 * @param aList
	 */
	public void addAndSaveItem(long container, QApplicationInfo aInfo, ArrayList<QApplicationInfo> aList);

	/**
	 * add all the items in src position by position in the dst list. Should keep the items in src in order. which means 
	 * we just have to copy each from the top to the bottom
	 */
	public void addList(ArrayList<QApplicationInfo> srcList, ArrayList<QApplicationInfo> dstList);

	/**
	 * remove listed items in dstList and re-arrange the remain items in dstList position by position. 
	 * @param aNeedSave -- whether update the remain items to database
	 * @param srcList -- the list will be removed
	 * @param dstList -- the list will be operated upon
	 */
	public void removeList(boolean aNeedSave, ArrayList<QApplicationInfo> srcList, ArrayList<QApplicationInfo> dstList);
}
