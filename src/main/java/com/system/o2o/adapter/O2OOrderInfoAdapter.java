/*
 * Shows a list of order-type entries, each with an icon and a title, and can add a final row that
 * logs the user out. getCount and bindItemView share one rule: the extra row exists only while a
 * quit listener is set, and it sits at index infoList.size(). Tapping a config row turns its
 * action string into a LifePage.Action and opens either the pay-order list or the browse screen.
 * It then records a visit statistic. A static time gate drops taps that follow too closely.
 */
package com.system.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.system.launcher.logic.DisplayOptions;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OManager;
import com.system.o2o.pay.O2OPayOrderListAtivity;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.UAC.QueryConfigInfo;
import com.system.o2o.statistic.O2OUserStat;

import java.util.ArrayList;
import java.util.List;

public class O2OOrderInfoAdapter extends BaseAdapter {

	private Context mContext = null;

	private LayoutInflater mInflater = null;

	/**
	 * addData and the two-argument constructor replace this reference rather than copying the
	 * list, so later changes the caller makes to that list appear here on the next bind.
	 */
	private List<QueryConfigInfo> infoList = new ArrayList<QueryConfigInfo>();

	/**
	 * When non-null, this adds one trailing quit row; getCount and bindItemView both check it, so
	 * they stay consistent.
	 */
	private OnClickListener mQuitAccountListener;

	public O2OOrderInfoAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public O2OOrderInfoAdapter(Context context, ArrayList<QueryConfigInfo> infoList) {
		mContext = context;
		this.infoList = infoList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addData(List<QueryConfigInfo> data) {
		this.infoList = data;
	}

	public void setQuitAccount(OnClickListener quitAccountListener) {
		mQuitAccountListener = quitAccountListener;
	}

	@Override
	public int getCount() {
		int nCount = infoList.size();
		// With 3 configs and a quit listener the count is 4: rows 0 to 2 are configs and row 3 is
		// the quit row; without the listener it is 3.
		return nCount + (mQuitAccountListener == null ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the QueryConfigInfo, so callers must index
		// infoList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.o2o_order_type_item, null);
			holder = new ItemHolder(convertView);
			// The holder is kept in the view tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		bindItemView(holder, position);

		return convertView;
	}

	private void bindItemView(ItemHolder holder, int position) {

		// The row just past the last config is the quit row; any other position must be a valid
		// index into infoList.
		if (mQuitAccountListener != null && position == infoList.size()) {
			holder.icon.setImageResource(R.drawable.o2o_login_exit);
			holder.title.setText(R.string.o2o_quit_login);
			// The click listener is set again on every bind because a recycled view can move
			// between the quit row and config rows.
			holder.frame.setOnClickListener(mQuitAccountListener);
		} else {
			final QueryConfigInfo info = infoList.get(position);

			ImageLoader.getInstance().displayImage(info.getPicUrl(), holder.icon,
					DisplayOptions.o2oOrderTypeOptions);
			holder.title.setText(info.getConfigName());

			holder.frame.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Shares the static gate with every instance of this adapter, so a tap in one
					// list can block a tap in another within 500 ms.
					if (isFastDoubleClick()) {
						return;
					}

					LifePage.Action action = O2OManager.getLPAction(info
							.getAction());
					Intent intent;
					// Only this exact flag opens the pay-order list; any other flag opens the
					// browse screen, which also gets the account, mobile and location extras.
					if (action.getActionFlag().equals(
							"com.newplay.action.PAYORDERLIST")) {
						intent = new Intent(mContext,
								O2OPayOrderListAtivity.class);
					} else {
						intent = new Intent(mContext,
								O2OBrowseActivity.class);

						intent.putExtra("account",
								O2OManager.getInstance(mContext).getAccount());
						intent.putExtra("mobile",
								O2OManager.getInstance(mContext).getMobile());
						Log.e("putExtra", "putExtra="+O2OManager.getInstance(mContext).getLocation());
						intent.putExtra("location",
								O2OManager.getInstance(mContext).getLocation());

					}
					intent.setAction(action.getActionFlag());
					intent.putExtra("action", action);
					intent.putExtra("order_flag", true);
					// mContext must be an Activity, because the next line casts it in order to set
					// the transition animations.
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);

					O2OUserStat.getInstance().addWalletVisitOrderStat(
							info.getAction());
				}
			});
		}
	}

	private class ItemHolder {
		View frame;
		TextView title;
		ImageView icon;

		public ItemHolder(View view) {
			frame = view;
			title = (TextView) view.findViewById(R.id.title);
			icon = (ImageView) view.findViewById(R.id.icon);
		}
	}

	private static final int MIN_DELAY_TIME = 500;// 两次点击间隔不能少于500ms
    private static long lastClickTime;
    /**
     * With the last accepted tap at 1000 ms, a tap at 1300 (gap 300) is rejected and leaves the
     * stamp alone, and a tap at 1600 (gap 600) is accepted and stores 1600. A gap of 0 or less,
     * such as after a clock change, also counts as accepted.
     */
    public static synchronized boolean isFastDoubleClick() {
        boolean flag = true;
        long currentClickTime=System.currentTimeMillis();
        long timeD = currentClickTime - lastClickTime;
        if (0 < timeD && timeD < MIN_DELAY_TIME) {     
            flag = true;
        }else{
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
