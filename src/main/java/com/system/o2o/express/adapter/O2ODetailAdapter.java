/*
 * Turns a list of O2ODetailModel entries into waybill detail rows, one per entry in list order.
 * The first row is drawn in green with the green marker and a visible padding line. Every other
 * row uses the subject title color and the gray marker. Only the last row shows the extra end
 * marker. A null list yields zero rows.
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
import com.system.o2o.express.bean.O2ODetailModel;

import java.util.List;

public class O2ODetailAdapter extends BaseAdapter {
	Context context;
	List<O2ODetailModel> list;

	public O2ODetailAdapter(Context context,List<O2ODetailModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// On a null list this returns null instead of throwing, which matches the zero count.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		// The holder is kept as the view's tag, but its fields are looked up again below on every
		// call, whether or not the view was recycled.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.o2o_express_waybill_details_item, null);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.mDetailDescribe = (TextView) convertView.findViewById(R.id.right_describe);
		hold.mDetailTime = (TextView) convertView.findViewById(R.id.right_time);
		hold.mLeftImageView = (ImageView) convertView.findViewById(R.id.left_imageview);
		hold.mLastLeftImageView = (ImageView) convertView.findViewById(R.id.lastleft_imageview);
		hold.mPaddingLineView = convertView.findViewById(R.id.paddingLine);
        hold.mDetailDescribe.setText(list.get(position).getmDetailDescribe());
        hold.mDetailTime.setText(list.get(position).getmDetailTime());
        // Both branches set visibility, both text colors and the marker image, so a recycled view
        // that once showed the first row does not carry its green styling into another position.
        if(position == 0){
        	hold.mPaddingLineView.setVisibility(View.VISIBLE);
    		hold.mDetailDescribe.setTextColor(context.getResources().getColor(R.color.green_text_color));
    		hold.mDetailTime.setTextColor(context.getResources().getColor(R.color.green_text_color));
    		hold.mLeftImageView
    				.setImageResource(R.drawable.o2o_express_green);
        }else{
        	hold.mPaddingLineView.setVisibility(View.GONE);
    		hold.mDetailDescribe.setTextColor(context.getResources().getColor(R.color.subject_title_text_color));
    		hold.mDetailTime.setTextColor(context.getResources().getColor(R.color.subject_title_text_color));
    		hold.mLeftImageView
    				.setImageResource(R.drawable.o2o_express_gray);
        }
		
		// Example: with 4 entries only position 3 shows the end marker; with a single entry,
		// position 0 is both the green first row and the last row.
		if((getCount()-1) == position){
			hold.mLastLeftImageView.setVisibility(View.VISIBLE);
		}else{
			hold.mLastLeftImageView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class ViewHold {
		public TextView mDetailDescribe;
		public TextView mDetailTime;
		public ImageView mLeftImageView;
		public ImageView mLastLeftImageView;
		public View mPaddingLineView;
	}

}
