/*
 * Shows at most twelve order rows from a container, each with a company logo, display name, order
 * number and status. The logo and display name are resolved through the O2OExpressCompanyList
 * singleton by company name. A click on a row's view is dropped if it comes within 500 ms of the
 * last accepted click. Otherwise it is passed by position to the listener given to
 * setOnItemClickListener.
 */
package com.system.o2o.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.Interface.O2OIListItemEventListener;
import com.system.o2o.express.bean.O2OOrderInfo;
import com.system.o2o.express.util.O2OExpressCompanyList;
import com.system.o2o.express.util.O2OListContainer;

public class O2OOrderInfoAdapter extends BaseAdapter {
	private static final int MAX_SHOW_ITEM_NUM = 12;

	O2OIListItemEventListener mListItemEventListener = null;

	public O2OOrderInfoAdapter(Context context, O2OListContainer<O2OOrderInfo> list) {
		mContext = context;
		this.list = list;
	}

	public void setOnItemClickListener(O2OIListItemEventListener listItemEventListener) {
		mListItemEventListener = listItemEventListener;
	}

	public void updateListView(O2OListContainer<O2OOrderInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Example: 20 orders give 12 rows at positions 0 to 11; orders beyond the cap are never shown.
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

	private void bindItemView(final ViewHolder holder, final int position) {
		// A stored logo of -1 means none was set, so the logo is looked up by company name
		// instead.
		holder.ivLogo.setImageResource((list.get(position).getLogo()) !=-1 ?
				list.get(position).getLogo() : O2OExpressCompanyList.getInstance(mContext).getCompanyLogoResId(list.get(position).getName()));
		holder.tvOrderState.setText(list.get(position).getOrderStatus());
		holder.tvName.setText(O2OExpressCompanyList.getInstance(mContext).getCompanyShowNameByCompanyName(list.get(position).getName()));
		holder.tvOrderNo.setText(list.get(position).getOrderNo());
	    // The click listener is replaced on every bind, so a recycled view reports the position it
	    // currently shows and not the one it was created for.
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
			view = LayoutInflater.from(mContext).inflate(R.layout.o2o_search_order_info_item, null);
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
     * lastClickTime is static, so the throttle spans every instance of this adapter. Example: a
     * click at 1000 ms is accepted and stored, one at 1300 ms is rejected and leaves the time
     * unchanged, and one at 1600 ms is accepted. A gap of zero or less, as on a clock moved back,
     * is accepted.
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
	private O2OListContainer<O2OOrderInfo> list = null;
	private class ViewHolder {
		View frame;
		ImageView ivLogo;
		TextView tvName;
		TextView tvBrand;
		TextView tvOrderNo;
		TextView tvOrderState;
		public ViewHolder(View view) {
			frame = view;
			ivLogo = (ImageView) view.findViewById(R.id.company_item_logo);
			tvName = (TextView) view.findViewById(R.id.company_item_name);
			tvOrderNo = (TextView) view.findViewById(R.id.company_item_order_no);
			tvOrderState = (TextView) view.findViewById(R.id.company_item_order_status);
		}
	}
}
