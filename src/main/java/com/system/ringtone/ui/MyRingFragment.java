/*
 * Shows two ringtone lists: audio files under the external "<sd>/Ringtones" folder, and
 * internal-storage system sounds filtered by length (short under 5000 ms, long 5000 ms and up, or
 * all). Each query is steered by writing the static AppConfig URI, WHERE and LIMIT fields and then
 * calling MusicList.getMusicData, so every write must come before its call and is left behind for
 * the next query. Filter buttons send message pairs to ringHandler. The first message recolours
 * the buttons, reloads the external list and shows a system cache of up to 30 rows that
 * FIRST_RING_MSG fills at startup; the second reloads the system list without a limit. Tapping a
 * row plays it through the shared Player and polls progress into that row's circular bar until
 * playback stops.
 */
package com.system.ringtone.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.ringtone.adaper.OtherRingAdapter;
import com.system.ringtone.utils.Music;
import com.system.ringtone.utils.MusicList;
import com.system.ringtone.utils.Player;
import com.system.ringtone.utils.Tool;
import com.system.ringtone.view.CircleProgressBarView;

import java.util.List;
import java.util.Map;

public class MyRingFragment extends Fragment {
	/** 筛选所有系统音频 **/
	private final static int ALL_RING_MSG = 0x0203;
	/** 筛选短音频 **/
	private final static int SHORT_RING_MSG = 0x0202;
	/** 筛选长音频 **/
	private final static int LONG_RING_MSG = 0x0201;
	/** 筛选最初的音频 **/
	private final static int FIRST_RING_MSG = 0x0204;
	/** 筛选所有系统音频 **/
	private final static int ALL_TOTAL_RING_MSG = 0x0207;
	/** 筛选短音频 **/
	private final static int SHORT_TOTAL_RING_MSG = 0x0206;
	/** 筛选长音频 **/
	private final static int LONG_TOTAL_RING_MSG = 0x0205;
	private ListView myWebRingList, systemRingList;
	/**
	 * webListMusic holds the rows under the Ringtones prefix, and systemlistMusic is the system
	 * list handed to the player on a tap. The long, short and all lists are the capped caches
	 * filled by FIRST_RING_MSG and shown while the full system list reloads.
	 */
	List<Music> systemlistMusic, allSystemlistMusic, longSystemlistMusic,
			shortSystemlistMusic, webListMusic;
	Player mPlayer;
	private Button otherRingBtn, longRingBtn, shortRingBtn, allRingBtn;
	/**
	 * Prefix for the LIKE path filter; set before any query here and reset in SHORT_RING_MSG and
	 * weblistview_refresh.
	 */
	private String webRingPath;
	private String systemRingPath;
	private TextView downRongtoneTextView;
	OtherRingAdapter webAdapter, systemAdapter;
	Handler handler, ringHandler;
	Runnable updateThread;
	/**
	 * Bar of the row tapped most recently; updateThread writes to whatever this points at, so a
	 * new tap moves polling to the new row.
	 */
	public CircleProgressBarView mCircleProgressBarView;
	List<Map<String, Object>> list;
	Map<String, Object> map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = inflater.inflate(R.layout.activity_my_ring, container, false);
		myWebRingList = (ListView) v.findViewById(R.id.myWebRingListView);
		systemRingList = (ListView) v.findViewById(R.id.systemListView);
		otherRingBtn = (Button) v.findViewById(R.id.btn_otherring);
		longRingBtn = (Button) v.findViewById(R.id.btn_long);
		shortRingBtn = (Button) v.findViewById(R.id.btn_short);
		allRingBtn = (Button) v.findViewById(R.id.btn_all);
		webRingPath = Environment.getExternalStorageDirectory() + "/Ringtones";
		downRongtoneTextView = (TextView) v
				.findViewById(R.id.download_ringtoe_text_view);

		/**
		 * 应用模式为2时筛选短音频，否则筛选长音频
		 **/

		if (AppConfig.APP_MODEL == 2) {
			// 0x7fffffff is white at about half alpha, dimming the inactive filter buttons while
			// the active one is opaque white.
			longRingBtn.setTextColor(0x7fffffff);
			shortRingBtn.setTextColor(Color.WHITE);
			AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			// The strict "< 5000" here and "> 4999" in the long branch split whole-millisecond
			// durations with no gap or overlap: 4999 is short and 5000 is long. SQL_LIMIT is not
			// set before this query, so it uses whatever value is already in AppConfig.
			AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '" + webRingPath
					+ "%'" + " and " + MediaStore.Audio.Media.DURATION + "<"
					+ 5000;
			webListMusic = MusicList.getMusicData(getActivity());
			// The download text is shown only when the external list has at least one row; every
			// reload of webListMusic repeats this check.
			if (webListMusic.size() > 0) {
				downRongtoneTextView.setVisibility(View.VISIBLE);
			} else {
				downRongtoneTextView.setVisibility(View.GONE);
			}
			AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
			AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + "<"
					+ 5000;
			// Caps the first system list at 30 rows. The second message of each filter button
			// reloads it with an empty limit.
			AppConfig.SQL_LIMIT = " LIMIT 30";
			systemlistMusic = MusicList.getMusicData(getActivity());

		} else {
			AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '" + webRingPath
					+ "%'" + " and " + MediaStore.Audio.Media.DURATION + ">"
					+ 4999;
			webListMusic = MusicList.getMusicData(getActivity());
			if (webListMusic.size() > 0) {
				downRongtoneTextView.setVisibility(View.VISIBLE);
			} else {
				downRongtoneTextView.setVisibility(View.GONE);
			}

			AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
			AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + ">"
					+ 4999;
			AppConfig.SQL_LIMIT = " LIMIT 30";
			systemlistMusic = MusicList.getMusicData(getActivity());
		}
		// Each adapter is created once and later given new lists through setOtherRingAdapter, so
		// both ListViews keep the same adapter objects.
		webAdapter = new OtherRingAdapter(getActivity(), webListMusic);
		myWebRingList.setAdapter(webAdapter);

		systemAdapter = new OtherRingAdapter(getActivity(), systemlistMusic);
		systemRingList.setAdapter(systemAdapter);
		mPlayer = new Player(getActivity());
		// The listeners below read ringHandler, handler and updateThread only when they fire,
		// which is after onCreateView has assigned them further down.
		otherRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getActivity(), OtherRingActivity.class);
				startActivity(it);
			}
		});

		longRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ringHandler was created on the main thread, so both queries still run there, in
				// the order sent. The worker thread and its 10 ms sleep only space the two posts.
				new Thread(new Runnable() {

					@Override
					public void run() {
						ringHandler.sendEmptyMessage(LONG_RING_MSG);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ringHandler.sendEmptyMessage(LONG_TOTAL_RING_MSG);
					}
				}).start();
			}
		});
		shortRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new Thread(new Runnable() {

					@Override
					public void run() {
						ringHandler.sendEmptyMessage(SHORT_RING_MSG);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ringHandler.sendEmptyMessage(SHORT_TOTAL_RING_MSG);
					}
				}).start();
			}
		});
		allRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						ringHandler.sendEmptyMessage(ALL_RING_MSG);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						ringHandler.sendEmptyMessage(ALL_TOTAL_RING_MSG);
					}
				}).start();
			}
		});
		myWebRingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records which list the tap came from: 1 here, 2 for the system list, 3 in
				// OtherRingActivity.
				AppConfig.PLAYING_LISTVIEW = 1;
				webAdapter
						.setPlayLis(1);
				mPlayer.setListView(myWebRingList, position);
				mPlayer.setList(webListMusic);
				mPlayer.plays(position);

				// ListView keeps child views only for the visible rows, so the tapped row's child
				// index is position minus the first visible position. Tapping position 12 with row
				// 10 at the top gives child 2.
				mCircleProgressBarView = ((CircleProgressBarView) myWebRingList
						.getChildAt(
								position - myWebRingList.getFirstVisiblePosition())
						.findViewById(R.id.circleProgressBar));

				handler.post(updateThread);

				// system自带的音量调节

				Tool.isVolume(getActivity());

			}
		});

		/** 实例化进度条相关变量 **/

		handler = new Handler();
		// Runs on the main thread through handler: copies the duration and current position into
		// the bar, then schedules itself 500 ms later. The reschedule comes before the playing
		// check so that removeCallbacks can cancel it. While a sound plays the bar refreshes twice
		// a second, and once it stops the pending run is removed and polling ends.
		updateThread = new Runnable() {

			@Override
			public void run() {
				System.out.println("updateThread");
				mCircleProgressBarView.setMax(mPlayer.getDuration());
				mCircleProgressBarView .setProgress(mPlayer.getCurrentPosition());
				
				handler.postDelayed(updateThread, 500);

				if (mPlayer.getPlaying() == false) {
					handler.removeCallbacks(updateThread);
				}
			}
		};

		// Every case runs its queries on the main thread. The plain _RING_MSG cases switch the
		// buttons and the external list at once, and the matching _TOTAL_ case then replaces the
		// cached system list with a full query.
		ringHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SHORT_RING_MSG:
					longRingBtn.setTextColor(0x7fffffff);
					shortRingBtn.setTextColor(Color.WHITE);
					allRingBtn.setTextColor(0x7fffffff);
					// Restores the prefix before building the filter; the LONG and ALL cases reuse
					// the current webRingPath as it stands.
					webRingPath = Environment.getExternalStorageDirectory()
							+ "/Ringtones";
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '"
							+ webRingPath + "%'" + " and "
							+ MediaStore.Audio.Media.DURATION + "<"
							+ 5000;
					webListMusic = MusicList.getMusicData(getActivity());
					if (webListMusic.size() > 0) {
						downRongtoneTextView.setVisibility(View.VISIBLE);
					} else {
						downRongtoneTextView.setVisibility(View.GONE);
					}
					webAdapter.setOtherRingAdapter(getActivity(), webListMusic);
					webAdapter.notifyDataSetChanged();

					// Shows the cached short list right away; systemlistMusic is reassigned only
					// when SHORT_TOTAL_RING_MSG follows.
					systemAdapter.setOtherRingAdapter(getActivity(),
							shortSystemlistMusic);
					systemAdapter.notifyDataSetChanged();

					break;
				case LONG_RING_MSG:
					longRingBtn.setTextColor(Color.WHITE);
					shortRingBtn.setTextColor(0x7fffffff);
					allRingBtn.setTextColor(0x7fffffff);
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '"
							+ webRingPath + "%'" + " and "
							+ MediaStore.Audio.Media.DURATION + ">"
							+ 4999;
					webListMusic = MusicList.getMusicData(getActivity());
					if (webListMusic.size() > 0) {
						downRongtoneTextView.setVisibility(View.VISIBLE);
					} else {
						downRongtoneTextView.setVisibility(View.GONE);
					}
					
					webAdapter.setOtherRingAdapter(getActivity(), webListMusic);
					webAdapter.notifyDataSetChanged();
					
					systemAdapter.setOtherRingAdapter(getActivity(),
							longSystemlistMusic);
					systemAdapter.notifyDataSetChanged();
					break;
				case LONG_TOTAL_RING_MSG:

					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + ">"
							+ 4999;
					// Clearing the limit makes this reload return every long system sound, not
					// only the cached ones.
					AppConfig.SQL_LIMIT = "";
					systemlistMusic = MusicList.getMusicData(getActivity());
					systemAdapter
							.setOtherRingAdapter(getActivity(), systemlistMusic);
					systemAdapter.notifyDataSetChanged();
					break;

				case ALL_RING_MSG:
					longRingBtn.setTextColor(0x7fffffff);
					shortRingBtn.setTextColor(0x7fffffff);
					allRingBtn.setTextColor(Color.WHITE);
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					// No duration clause: this matches every audio path that starts with the
					// Ringtones prefix.
					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '"
							+ webRingPath + "%'";
					webListMusic = MusicList.getMusicData(getActivity());
					if (webListMusic.size() > 0) {
						downRongtoneTextView.setVisibility(View.VISIBLE);
					} else {
						downRongtoneTextView.setVisibility(View.GONE);
					}
					webAdapter.setOtherRingAdapter(getActivity(), webListMusic);
					webAdapter.notifyDataSetChanged();
					systemAdapter.setOtherRingAdapter(getActivity(),
							allSystemlistMusic);
					systemAdapter.notifyDataSetChanged();
					break;
				case FIRST_RING_MSG:

					// Fills the three caches once at startup. SQL_LIMIT is not changed between the
					// three queries, so each cache holds at most 30 rows. The all cache uses a
					// null WHERE in place of a duration clause.
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + ">"
							+ 4999;
					AppConfig.SQL_LIMIT = " LIMIT 30";
					longSystemlistMusic = MusicList.getMusicData(getActivity());
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + "<"
							+ 5000;

					shortSystemlistMusic = MusicList
							.getMusicData(getActivity());
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					AppConfig.SQL_WHERE = null;
					allSystemlistMusic = MusicList.getMusicData(getActivity());
					break;
				case SHORT_TOTAL_RING_MSG:
					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					AppConfig.SQL_WHERE = MediaStore.Audio.Media.DURATION + "<"
							+ 5000;
					AppConfig.SQL_LIMIT = "";
					systemlistMusic = MusicList.getMusicData(getActivity());
					systemAdapter
							.setOtherRingAdapter(getActivity(), systemlistMusic);
					systemAdapter.notifyDataSetChanged();

					break;
				case ALL_TOTAL_RING_MSG:

					AppConfig.AUDIO_URI = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
					// The limit is cleared for the full list; the all cache filled at startup
					// keeps its 30-row cap.
					AppConfig.SQL_WHERE = null;
					AppConfig.SQL_LIMIT = "";
					systemlistMusic = MusicList.getMusicData(getActivity());

					systemAdapter
							.setOtherRingAdapter(getActivity(), systemlistMusic);

					systemAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

		};

		systemRingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same sequence as the external list, using the system list and index 2.
				AppConfig.PLAYING_LISTVIEW = 2;
				systemAdapter
						.setPlayLis(2);
				mPlayer.setListView(systemRingList, position);
				mPlayer.setList(systemlistMusic);
				mPlayer.plays(position);
				mCircleProgressBarView = ((CircleProgressBarView) systemRingList
						.getChildAt(
								position
										- systemRingList
												.getFirstVisiblePosition())
						.findViewById(R.id.circleProgressBar));

				handler.post(updateThread);

				// system自带的音量调节

				Tool.isVolume(getActivity());

			}
		});
		/**
		 * 获取系统铃声数据
		 * */
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sent from a worker thread but handled on the main thread, after onCreateView has
				// returned and the view is set up.
				ringHandler.sendEmptyMessage(FIRST_RING_MSG);
			}
		}).start();

		return v;
	}

	@Override
	public void onStart() {
		Log.d(getTag(), "onStart");

		super.onStart();
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	/** 刷新彩铃界面 **/
	public void weblistview_refresh() {
		// Same query as the ALL filter, without a row limit.
		webRingPath = Environment.getExternalStorageDirectory() + "/Ringtones";
		// The cleared limit stays in AppConfig for whichever query runs next. The button colours
		// and the system list are left unchanged.
		AppConfig.SQL_LIMIT = "";
		AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " like '" + webRingPath + "%'";
		webListMusic = MusicList.getMusicData(getActivity());
		if (webListMusic.size() > 0) {
			downRongtoneTextView.setVisibility(View.VISIBLE);
		} else {
			downRongtoneTextView.setVisibility(View.GONE);
		}
		webAdapter.setOtherRingAdapter(getActivity(), webListMusic);
		webAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		Log.d(getTag(), "onPause");
		super.onPause();
		// Polling stops before the player is destroyed, so updateThread does not read from a
		// destroyed player.
		handler.removeCallbacks(updateThread);
		mPlayer.destroy();
	}

	@Override
	public void onStop() {
		Log.d(getTag(), "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(getTag(), "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.d(getTag(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Log.d(getTag(), "onDetach");
		super.onDetach();
	}

}
