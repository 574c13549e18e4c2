/*
 * Shows a list of labels, each with an icon and a checkbox, and remembers whether the rows at
 * positions 0, 1 and 2 are checked. A tap on a row flips its checkbox and copies the new state
 * into that position's flag. Callers read the flags through the three getters and clear them with
 * initCheckBox before reuse.
 */
package com.system.ringtone.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.launcher.R;

import java.util.List;

public class GroupListAdapter extends BaseAdapter{
	private final Context mContext;
	private List<String> mList;
	
	//0:来电铃声 1：通知声音 2：闹铃
	private Boolean ringToneCheckBox = false;
	private Boolean notificationCheckBox = false;
	private Boolean alarmCheckBox = false;
	
	public GroupListAdapter(Context context,List<String> list) {
		mContext = context;
		mList = list;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 if (convertView == null) {//判断缓存是否为空
			 convertView = LayoutInflater.from(mContext).inflate(R.layout.group_list_item_layout, null);
			 ViewHolder holder = new ViewHolder();
			 holder.ico = (ImageView) convertView.findViewById(R.id.icoImageView);
			 holder.title = (TextView)  convertView.findViewById(R.id.contact_name_tv);
			 holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			 convertView.setTag(holder);
		}
		 // The click listener is set again on every bind, so the captured holder and position
		 // always belong to the row being shown.
		 final ViewHolder holder = (ViewHolder) convertView.getTag();
		 holder.title.setText(mList.get(position));
		 switch (position) {
		case 0:
			  holder.ico.setImageResource(R.drawable.phone);
			break;
		case 1:
			 holder.ico.setImageResource(R.drawable.notic);
			break;
		case 2:
			 holder.ico.setImageResource(R.drawable.clock);
			break;
		}
		 
		 
		 //Item点击回调处理函数
		 convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                // A toggle on a row past position 2 changes only the box; no flag records it.
                switch (position) {
				case 0:ringToneCheckBox =  holder.checkBox.isChecked();
					break;
				case 1:notificationCheckBox =  holder.checkBox.isChecked();
					break;
				case 2:alarmCheckBox =  holder.checkBox.isChecked();
					break;
				default:
					break;
				} 
			}
		});
		 holder.checkBox.setChecked(holder.checkBox.isChecked());
		return convertView;
	}
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public Boolean getRingToneCheckBox() {
		return ringToneCheckBox;
	}

	public Boolean getnotificationCheckBox() {
		return notificationCheckBox;
	}
	
	public Boolean getalarmCheckBox() {
		return alarmCheckBox;
	}
	
	/**
	 * Clears the stored flags only; CheckBox views already created keep their checked state.
	 */
	public void initCheckBox() {
		ringToneCheckBox = false;
		notificationCheckBox = false;
		alarmCheckBox = false;
	}
	
	/**
	 * Kept in each row's tag so the child lookups run only when a row is first inflated.
	 */
	private static class ViewHolder {
        ImageView ico;
        TextView title;
        CheckBox checkBox;
    }
	
}
