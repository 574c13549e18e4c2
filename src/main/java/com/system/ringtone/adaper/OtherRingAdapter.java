/*
 * Binds Music items to rows showing a name and a formatted length, and lets the user set a row's
 * sound. A row's progress frame shows only when the shared AppConfig playback state points at this
 * position and this adapter's list id, and playback is on. The row button, or a touch far enough
 * right on the row, calls setRingtone. With AppConfig.AppFromDesk set, setRingtone opens a dialog
 * backed by a GroupListAdapter to choose where the sound goes; otherwise it passes the URL
 * straight to Tool.setMyRingtone.
 */
package com.system.ringtone.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.ringtone.ui.AppConfig;
import com.system.ringtone.utils.GroupDialogList;
import com.system.ringtone.utils.Music;
import com.system.ringtone.utils.Tool;
import com.system.ringtone.view.CircleProgressBarView;
import com.system.ringtone.view.ListDialog;

import java.util.List;

/**
 * 其他铃声适配器
 * 
 */
public class OtherRingAdapter extends BaseAdapter {

	private Context context;
	private List<Music> listMusic;
	/**
	 * Matched against AppConfig.PLAYING_LISTVIEW so a playing row is marked only in the list that
	 * started it; stays -1 until setPlayLis is called.
	 */
	private int PLAYING_LIS = -1;//播放列表标识
	private ListDialog mListDialog;
	private GroupListAdapter mGroupListAdapter;
	
	/**
	 * 设置其他铃声适配器
	 * 
	 * @param context
	 * @param list
	 */
	public OtherRingAdapter(Context context, List<Music> list) {
		this.context = context;
		this.listMusic = list;
		// The dialog and its checkbox adapter are made once here and reused by every setRingtone
		// call.
		mListDialog = new ListDialog(context);
		GroupDialogList mGroupDialogList = new GroupDialogList();//获取设置铃声对话框列表
		List<String> mList =  mGroupDialogList.getDialogData(context);
		mGroupListAdapter = new GroupListAdapter(context, mList);
	}

	/**
	 * 设置上下文和铃声列表
	 * 
	 * @param context
	 * @param list
	 */
	public void setOtherRingAdapter(Context context, List<Music> list) {
		// Neither this method nor setListItem calls notifyDataSetChanged, so the caller must do it
		// for the list to redraw.
		this.context = context;
		this.listMusic = list;
	}

	/**
	 * 设置Item
	 * 
	 * @param listMusic
	 */
	public void setListItem(List<Music> listMusic) {
		this.listMusic = listMusic;
	}

	/**
	 * 设置播放列表标识
	 * 
	 * @param pLAYING_LIS
	 */
	public void setPlayLis(int pLAYING_LIS) {
		this.PLAYING_LIS = pLAYING_LIS;
	}

	@Override
	public int getCount() {
		return listMusic.size();
	}

	@Override
	public Object getItem(int position) {
		return listMusic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
			holder.songNameTxt = (TextView) convertView.findViewById(R.id.songNameTxtView);
			holder.songLengthTxt = (TextView) convertView.findViewById(R.id.songLengthTxtView);
			holder.circleBarView = (CircleProgressBarView) convertView.findViewById(R.id.circleProgressBar);
			holder.fl = (FrameLayout) convertView.findViewById(R.id.RoundProgressBarlayout);
			holder.viewBtn = (Button) convertView.findViewById(R.id.songPlgyBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.songNameTxt.setText(Tool.getSubName(Tool.removeSuffix(listMusic
				.get(position).getName())));
		holder.songLengthTxt.setText(Tool.toTime((int) listMusic
				.get(position).getTime()));
		
		// Example: PLAYING_POS 3, with a matching list id and ISPLAYING true, shows the frame on
		// row 3 only; the else branch hides it again on recycled rows.
		if (AppConfig.PLAYING_POS != -1 && AppConfig.PLAYING_POS == position
				&& AppConfig.PLAYING_LISTVIEW == PLAYING_LIS && AppConfig.ISPLAYING) {
			holder.fl.setVisibility(View.VISIBLE);
		} else {
			holder.fl.setVisibility(View.GONE);
		}

		// 触摸屏幕右侧区域时设置铃声
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();
				boolean isOperation = false;
				// Only touches past 90% of the display width act, e.g. x above 972 on a 1080 px
				// display; returning true then consumes the event, otherwise it passes on. The
				// ringtone is set once, when the finger lifts.
				if (event.getX() > width * 0.9) {
					if (event.getAction() == MotionEvent.ACTION_UP) setRingtone(position);
					isOperation = true;
				}
				return isOperation;
			}
		});
		//设置铃声点击事件
		holder.viewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setRingtone(position);
			}
		});
		return convertView;
	}

	/**
	 * i is read again when OK is pressed, so listMusic must still hold that position while the
	 * dialog is open.
	 */
	private void setRingtone(final int i) {
		
		if (AppConfig.AppFromDesk) {
			// Flags are cleared before each show so choices from an earlier dialog do not carry
			// over.
			mGroupListAdapter.initCheckBox();
			mListDialog.setTitle(Tool.removeSuffix(listMusic
					.get(i).getName()));
			mListDialog.setAdapter(mGroupListAdapter);
			mListDialog.setPositiveButton(
					context.getResources().getString(R.string.dialog_ok),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each checked box triggers its own setMyRingtone call with APP_MODEL
							// set just before it. With several boxes checked, the sound is set
							// once per box and APP_MODEL ends at the last one's value.
							if (mGroupListAdapter.getRingToneCheckBox()) {
								AppConfig.APP_MODEL = 1;
								Tool.setMyRingtone(
										context,
										listMusic.get(i).getUrl());
							}
							if (mGroupListAdapter.getnotificationCheckBox()) {
								AppConfig.APP_MODEL = 2;
								Tool.setMyRingtone(
										context,
										listMusic.get(i).getUrl());
							}
							if (mGroupListAdapter.getalarmCheckBox()) {
								AppConfig.APP_MODEL = 3;
								Tool.setMyRingtone(
										context,
										listMusic.get(i).getUrl());
							}
							// The dialog closes even with no box checked, in which case nothing is
							// set.
							mListDialog.dismiss();
						}
					});
			mListDialog.setNegativeButton(
					context.getResources().getString(R.string.dialog_cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mListDialog.dismiss();
						}
					});
			mListDialog.show();

		} else {
			// 直接设置铃声
			Tool.setMyRingtone(
					context,
					listMusic.get(i).getUrl());
		}
	}
	

	/**
	 * 设置ViewHolder
	 * 
	 */
	public final class ViewHolder {
		public TextView songNameTxt;
		public TextView songLengthTxt;
		public CircleProgressBarView circleBarView;
		public Button viewBtn;
		public FrameLayout fl;
	}

}
