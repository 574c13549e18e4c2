/*
 * Extends SimpleAdapter to recolour the order status text after the normal binding. Each row map's
 * o2o_pay_order_status_color entry picks the colour.
 */
package com.system.o2o.pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalnovex.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值订单列表的适配器: 状态文字按订单状态着色 (2 成功为强调色, 其余为弱色)
 */
public class O2OMySimpleAdapter extends SimpleAdapter {

	private ArrayList<HashMap<String, Object>> mData;

	public O2OMySimpleAdapter(Context context, ArrayList<HashMap<String, Object>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		// Keeps the same list given to SimpleAdapter, so positions here match the rows it binds.
		mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Object status = mData.get(position).get("o2o_pay_order_status_color");
		TextView statusView = (TextView) view.findViewById(R.id.o2o_pay_order_status);
		// A row whose value is missing or not an Integer keeps the view's current text colour,
		// which for a recycled view may come from an earlier row. Any Integer other than 2 gets
		// the weak colour.
		if (statusView != null && status instanceof Integer) {
			int color = (Integer) status == 2 ? R.color.o2o_recharge_price_select_color
					: R.color.o2o_pay_order_list_item_text_weak_color;
			statusView.setTextColor(view.getResources().getColor(color));
		}
		return view;
	}
}
