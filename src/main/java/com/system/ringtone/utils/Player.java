/*
 * Plays tracks from a list of Music entries through a single MediaPlayer, opening each entry's
 * getUrl() as a file path, and shows a progress overlay in the ListView row being played. setList
 * and setListView must be called before plays or play, since playback reads mList and the row
 * overlay. Playing state is mirrored into AppConfig.ISPLAYING and the current index into
 * AppConfig.PLAYING_POS.
 */
package com.system.ringtone.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnovex.launcher.R;
import com.system.ringtone.ui.AppConfig;

import java.util.List;

public class Player{
	MediaPlayer media;
	private boolean playing=false;
	private Context mContext;
	private int mPosition=-1; //存储 当前操作的位置
	private boolean IsSameList=true; //判断进来的是不是同一个列表
	private ListView mListView;
	/**
	 * Overlay of the previously selected row, kept so setListView can hide it when another row is
	 * chosen; mFrameLayout holds the current row's overlay.
	 */
	private FrameLayout mmFrameLayout;
	private FrameLayout mFrameLayout;
	
	private List<Music> mList;
	@SuppressWarnings("unused")
	private int mNumber=0;
	
	public Player(Context context){
		this.mContext=context;
	}
	/**
	 * A ListView has child views only for its visible rows, so the list position is shifted by the
	 * first visible position; for example, position 12 with row 10 at the top reads child 2.
	 */
	public void setListView(ListView listView,int position){
		this.mListView=listView;
		Log.e("定位到setListView", "------"+mListView);
		mFrameLayout=(FrameLayout) mListView.getChildAt(position-mListView.getFirstVisiblePosition()).findViewById(R.id.RoundProgressBarlayout);
		Log.e("定位到mFrameLayout", "------"+mFrameLayout);
		Log.e("定位到position", "------"+position);
		Log.e("定位到getFirstVisiblePosition", "------"+mListView.getFirstVisiblePosition());
		if(mmFrameLayout==null){
			Log.e("定位到mFrameLayout", "------null=");
			mmFrameLayout=(FrameLayout) mListView.getChildAt(position-mListView.getFirstVisiblePosition()).findViewById(R.id.RoundProgressBarlayout);
			
		}
		if(mFrameLayout!=mmFrameLayout){
			Log.e("定位到mFrameLayout", "------buxiangtong");
			mmFrameLayout.setVisibility(View.GONE);
			mmFrameLayout=mFrameLayout;
		}
		
	}
	public void setList(List<Music> musics){
		// Compares references, not contents, so only the very same list object counts as the same
		// list in plays.
		if(mList==musics){
			IsSameList=true;
		}else{
			IsSameList=false; 
		}
		this.mList = musics;
	}
	public List<Music> getList(){
		return mList;
	}
	public int getListPosition(){
		return mPosition;
	}
	public int getDuration(){
		return media!=null?media.getDuration():0;
	}
	public int getCurrentPosition(){
		return media!=null?media.getCurrentPosition():0;
	}
	public void seekTo(int msec){
		if(media!=null){
			media.seekTo(msec);
		}
	}
	public Boolean getPlaying(){
		return media!=null && media.isPlaying();
	}
	
	/**
	 * Tapping the current index of the same list toggles playback: pause and hide the overlay if
	 * playing, resume if a player exists, otherwise start fresh. Any other index, or a new list,
	 * goes straight to play.
	 */
	public void plays(int position){
		if(mPosition == position && IsSameList){
			if(playing){
				media.pause();
				playing=false;
				AppConfig.ISPLAYING=false;
				mFrameLayout.setVisibility(View.GONE);
			}else if(media!=null){
				media.start();
				playing=true;
				AppConfig.ISPLAYING=true;
				mFrameLayout.setVisibility(View.VISIBLE);
			}else{
				play(position);
			}
		}else{
			play(position);
		}
		
	}
	
	/**
	 * Releases any earlier player before creating the next one. MediaPlayer.create returns null
	 * when the file cannot be opened, which leaves playing false without touching the overlay.
	 */
	public void play(int position){
	
			if(media!=null){
			 	  media.release();
			 	  media=null;
			 	}
			AppConfig.PLAYING_POS=position;
			mPosition=position;
			media = MediaPlayer.create(mContext, Uri
					.parse("file://" + mList.get(mPosition).getUrl()));
			if(media==null){
				playing=false;
				AppConfig.ISPLAYING=false;
				return;
			}
			media.start();
			mFrameLayout.setVisibility(View.VISIBLE);
			playing=true; 
			AppConfig.ISPLAYING=true;
			// When a track ends, the overlay hides and playing becomes false, so the next plays
			// call on this index restarts it through media.start().
			media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	            	mFrameLayout.setVisibility(View.GONE);
	            	playing=false;
	            	AppConfig.ISPLAYING=false;
	            	Log.e("播放结束", "播放结束啦");
	            }
	        });
		
	}
	
	
	/**
	 * After release, getDuration, getCurrentPosition and getPlaying return their defaults, and the
	 * next plays call creates a new player.
	 */
	public void destroy(){
		playing=false;
		if(media!=null) media.release();
		media=null;
	}
}
