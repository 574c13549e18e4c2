/*
 * Lists past order numbers and narrows them by substring through getFilter. It keeps two
 * containers: mOriginalList holds the full history, and list is what getCount, getItem and getView
 * show, capped at six rows. NameFilter matches against mOriginalList, and publishResults replaces
 * list with a new container of the matches. updateListView resets both containers to the one it is
 * given. Row clicks are throttled to one per 500 ms and reported by their position in the shown
 * list.
 */
package com.system.o2o.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.Interface.O2OIListItemEventListener;
import com.system.o2o.express.util.O2OListContainer;

import java.util.ArrayList;
import java.util.List;

public class O2OOrderNoHistoryAdapter extends BaseAdapter implements Filterable {

	private static final int MAX_SHOW_ITEM_NUM = 6;

	O2OIListItemEventListener mListItemEventListener = null;
	private NameFilter mNameFilter;
	/**
	 * This is reassigned inside performFiltering, which Filter runs on a worker thread.
	 */
	private List<String> mFilteredArrayList = new ArrayList<String>();

	public O2OOrderNoHistoryAdapter(Context context, O2OListContainer<String> list) {
		mContext = context;
		this.list = list;
		// Both fields start as the same container until a filter result replaces list.
		mOriginalList = list;
	}

	public void setOnItemClickListener(O2OIListItemEventListener listItemEventListener) {
		mListItemEventListener = listItemEventListener;
	}

	public void updateListView(O2OListContainer<String> list) {
		this.list = list;
		mOriginalList = list;
		notifyDataSetChanged();
	}

	/**
	 * Example: 10 matching order numbers give 6 rows.
	 */
	public int getCount() {
		int iLen = list.size();

		if (iLen > MAX_SHOW_ITEM_NUM) {
			iLen = MAX_SHOW_ITEM_NUM;
		}

		return iLen;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position indexes the shown list, which may be a filtered copy, so a listener must read
	 * the item through getItem rather than from the full history.
	 */
	private void bindItemView(ViewHolder holder, final int position) {
		holder.tvOrderNo.setText(list.get(position));
	    holder.frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFastDoubleClick()) {
		        	return;
		        }// of if

				if (null != mListItemEventListener) {
					mListItemEventListener.onItemClicked(position);
				}// of if
			}
        });
	}

	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.o2o_express_order_no_autotextview_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		bindItemView(viewHolder, position);
		return view;
	}

	private static long lastClickTime = 0;
    /**
     * This counter is separate from the one in O2OOrderInfoAdapter, so clicks in one adapter do
     * not throttle the other.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private Context mContext;
	private O2OListContainer<String> list = null;
	private O2OListContainer<String> mOriginalList = null;


	// 过滤数据的方法
	@Override
	public Filter getFilter() {
		// Created on first request, and the same filter is returned on every later call.
		if (mNameFilter == null) {
			mNameFilter = new NameFilter();
		}

		return mNameFilter;
	}

	class NameFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults filterResults = new FilterResults();
			// 每次过滤使用新的结果列表，避免累积上次的结果
			mFilteredArrayList = new ArrayList<String>();
			for (int i = 0; i < mOriginalList.size(); i++) {
				String name = mOriginalList.get(i);
				if ( name.contains(charSequence) ) {
					mFilteredArrayList.add(name);
				}
			}// of for i

			filterResults.values = mFilteredArrayList;
			filterResults.count = mFilteredArrayList.size();

			return filterResults;
		}// of performFiltering

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The matches are copied into a fresh O2OListContainer because list has that type and
			// not List.
			List<String> lst = (List<String>)results.values;
			O2OListContainer<String>   list = new O2OListContainer<String>();
			for (int i = 0; i < lst.size(); i++) {
				list.add(lst.get(i));
			}// of for i
			// From here on getCount and getItem use the filtered copy. Later filtering still
			// searches the full history, which is replaced only through updateListView.
			O2OOrderNoHistoryAdapter.this.list = list;

			// Zero matches invalidate the data set; any match only notifies a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}// of publishResults
	}// of NameFilter

	private class ViewHolder {
		View frame;
		TextView tvOrderNo;
		public ViewHolder(View view) {
			frame = view;
			tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
		}
	}
}
