/*
 * Only stores the context, music list, list view and row position passed to its constructor; no
 * code in the class reads them back.
 */
package com.system.ringtone.utils;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

public class PlayCircleProcess {
	private Context context;
	private List<Music> listMusic;
	private ListView listView;
	private int position;
	public PlayCircleProcess(Context context,List<Music> listMusic ,ListView listView,int position){
		this.context=context;
		this.listMusic=listMusic;
		this.listView=listView;
		this.position=position;
		
		
	}
}
