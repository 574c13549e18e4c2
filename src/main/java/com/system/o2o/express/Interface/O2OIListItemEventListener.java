/*
 * Callback through which the list adapters report a click on a row by its position.
 */
package com.system.o2o.express.Interface;

public interface O2OIListItemEventListener {
	/**
	 * 此方法又每个使用本控件的activity重载该方法来实现具体的item点击后动作
	 *
	 * @param position item在list列表中的具体位置
	 */
	public void onItemClicked(int position);
}
