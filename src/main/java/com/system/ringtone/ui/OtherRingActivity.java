/*
 * Lists audio files on mounted external storage outside the Ringtones folder, plays a tapped file
 * and animates that row's circular progress bar. When storage is not mounted, existSDcard shows a
 * toast, no list or player is created, and the screen stays empty. The query is set through the
 * shared AppConfig fields before MusicList.getMusicData runs, and a placeholder page appears when
 * it finds no rows. Progress polling runs on a main-thread Handler every 200 ms until the player
 * stops, and onDestroy cancels it.
 */
package com.system.ringtone.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.adaper.GroupListAdapter;
import com.system.ringtone.adaper.OtherRingAdapter;
import com.system.ringtone.utils.Music;
import com.system.ringtone.utils.MusicList;
import com.system.ringtone.utils.Player;
import com.system.ringtone.view.CircleProgressBarView;
import com.system.ringtone.view.ListDialog;

import java.util.List;

public class OtherRingActivity extends Activity {

	private ListView mListView;
	private Button backBtn;
	private OtherRingAdapter adapter;
	private GroupListAdapter mGroupListAdapter;
	private ListDialog mListDialog;
	private Player otherPlayer;
	private List<Music> listMusic;
	private int i = 0;
	private Handler handler;
	private Runnable updateThread;
	private CircleProgressBarView mCircleProgressBarView;
	private View mNoMusicPage = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_ring);
		SystemBarTintManager.useSystemBar(this,
				R.color.background_tab_normal);
		// The ViewStub is inflated once and hidden at once; it becomes visible only when the query
		// finds no files.
		mNoMusicPage = ((ViewStub)findViewById(R.id.nomusic)).inflate();
		mListView = (ListView) findViewById(R.id.list_otherring);
		mNoMusicPage.setVisibility(View.GONE);
		backBtn = (Button) findViewById(R.id.other_back);
		  if(existSDcard(this)){
		    String	    otherRingPath = Environment.getExternalStorageDirectory() + "/";
		    String	    webRingPath = Environment.getExternalStorageDirectory() + "/Ringtones";
		   
		    // 外部存储中除 Ringtones 目录以外的音频
		    AppConfig.AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			// With root "<sd>/", "<sd>/Ringtones/a.mp3" is excluded and "<sd>/Music/b.mp3" is
			// included. No row limit.
			AppConfig.SQL_LIMIT = "";
			AppConfig.SQL_WHERE = MediaStore.Audio.Media.DATA + " not like '"+ webRingPath + "/%'"+" and " + MediaStore.Audio.Media.DATA + " like '" + otherRingPath + "%'";
		   
			
			
			// getMusicData takes only a context, so the query comes from the AppConfig fields
			// assigned just above. MyRingFragment also writes these fields, so all three are set
			// here.
			listMusic = MusicList.getMusicData(getApplicationContext());
			if(listMusic.size()==0){
				mNoMusicPage.setVisibility(View.VISIBLE);
				
			}
			adapter = new OtherRingAdapter(this, listMusic);
			mListView.setAdapter(adapter);
			
			otherPlayer = new Player(this);
			
			
			
		}
		backBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// IllegalArgument, Security and IllegalState exceptions thrown while starting
				// playback are printed, and progress polling is then not started for that tap.
				try{
					AppConfig.PLAYING_LISTVIEW = 3;
					adapter.setPlayLis(3);
					otherPlayer.setListView(mListView, position);
					otherPlayer.setList(listMusic);
					otherPlayer.plays(position); 
					
					// The child index is position minus the first visible row, because ListView
					// holds views only for the visible rows.
					mCircleProgressBarView = ((CircleProgressBarView) mListView
							.getChildAt(
									position - mListView.getFirstVisiblePosition())
							.findViewById(R.id.circleProgressBar));
					
					handler.post(updateThread);
				
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}catch(SecurityException e){
					e.printStackTrace();
				}catch(IllegalStateException e){
					e.printStackTrace();
				}
				
			}
		});
		
		
		/** 实例化进度条相关变量 **/
				
				handler = new Handler();
				updateThread = new Runnable() {

					@Override
					public void run() {
						System.out.println("updateThread");
						mCircleProgressBarView.setMax(otherPlayer.getDuration());
						mCircleProgressBarView .setProgress(otherPlayer.getCurrentPosition());
						
						// Rescheduled before the playing check so that removeCallbacks cancels it
						// once playback stops.
						handler.postDelayed(updateThread, 200);

						if (otherPlayer.getPlaying() == false) {
							handler.removeCallbacks(updateThread);
						}
					}
				};
	}

	/** 判断是否存在SD卡 **/

	public static boolean existSDcard(Context mContext) {
		// Returns true only when external storage is mounted with read-write access. Any other
		// state shows the no-SD-card toast and returns false.
		boolean isMounted = Environment.MEDIA_MOUNTED.equals((Environment
				.getExternalStorageState())) ? true : false;
		if (isMounted) {
			return true;
		} else {
			ToastManager mToastManager = ToastManager.getInstance();
			mToastManager.show(mContext,mContext.getResources().getString(R.string.otherring_no_sdcard));
			
			return false;
		}
	}
	
	@Override
	public void onDestroy(){
		handler.removeCallbacks(updateThread);
		// 没有SD卡时不会创建播放器
		if (otherPlayer != null) {
			otherPlayer.destroy();
		}
		super.onDestroy();
	}


}
