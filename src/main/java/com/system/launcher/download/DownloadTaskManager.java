/*
 * Keeps the in-memory set of download tasks and mirrors it to the launcher's content provider.
 * Static createTask overloads build PREPARING tasks from three protocol message types, and
 * addNewTask registers a task in both a list and an appId-keyed map, rejecting duplicates by
 * appId. Tasks are read back from the provider by LoadAllTaskFromDB and written one at a time with
 * saveTaskToDB or all together with saveAllTaskToDB. removeTask drops a task from memory and
 * deletes its row. The synchronized methods that change the list take the instance monitor first
 * and then removelock.
 */
package com.system.launcher.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.PushSvc;
import com.braveto.protocol.Updater;
import com.lidroid.xutils.util.LogUtils;
import com.system.launcher.LauncherApplication;
import com.system.launcher.download.utils.ThreadTask;
import com.system.launcher.util.LauncherProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**下载任务管理，更新，删除，读取，查询
 *
 * 1.下载的任务会存到类属性mDownloadInfoList, mAppid2DownloadInfoMap的Map里面。
 *   添加成功后才会保存下来，如果添加失败，则不保存
 *
 *
 */
public class DownloadTaskManager {
    /**
     * Index of the same tasks as mDownloadInfoList, keyed by appId; the lookup methods scan its
     * values rather than using get.
     */
    private final Map<Integer, DownloadTask> mAppid2DownloadInfoMap = new ConcurrentHashMap<Integer, DownloadTask>();
    /**
     * Insertion-ordered list of tasks; adds, removes and the counting and saving loops over it run
     * while holding removelock.
     */
    private final ArrayList<DownloadTask> mDownloadInfoList = new ArrayList<DownloadTask>();
    /**
     * Secondary lock that lets the saving thread and getDownloadingTaskCount keep out list changes
     * without taking the instance monitor.
     */
    private final Object removelock = new Object();
    private static DownloadTaskManager mDownloadInfoManager;

    private DownloadTaskManager() {
    }

    /**
     * Creates the single manager lazily on the first call and returns that same object afterwards.
     */
    public static  DownloadTaskManager getInstance() {
        if (mDownloadInfoManager == null) {
        	mDownloadInfoManager = new DownloadTaskManager();
        }
        return mDownloadInfoManager;
    }

    /**
     * Builds a fresh task at progress 0 in PREPARING state from an app listing entry, copying both
     * download URLs and the caller's position, channel, cloud and intent values; returns null for
     * a null entry. The task is not registered until it is passed to addNewTask.
     */
    public static DownloadTask createTask(AppsLauncher.AppInfo appInfo, int nFromPos, int chnPos,int cloudId,String intentAction) {
        DownloadTask dinfo = null;
        if (appInfo == null) {
            LogUtils.e("appInfo is null!");
            return dinfo;
        }

        dinfo = new DownloadTask();
        dinfo.appName = appInfo.getShowName();
        dinfo.packageName = appInfo.getPackName();
        dinfo.appId = appInfo.getAppId();
        dinfo.appIconURL = appInfo.getIconUrl();
        dinfo.progress = 0;
        dinfo.setState(DownloadTask.TaskState.PREPARING);
        dinfo.nFromPos = nFromPos;
        dinfo.appDownloadURL = appInfo.getPackUrl();
        dinfo.packId = appInfo.getPackId();
        dinfo.fileLength = appInfo.getPackSize();
        dinfo.chnPos = chnPos;
        dinfo.appDownload91URL = appInfo.getPackUrl2();
        dinfo.cloudId = cloudId;
        dinfo.intentAction = intentAction;
        return dinfo;
    }
    /**
     * Clears the primary download URL on the given task in place and returns the same object.
     */
    public static DownloadTask update(DownloadTask downloadTask){
        downloadTask.appDownloadURL = null;
        return downloadTask;
    }
    /**
     * Builds a task from an update response: the name packs three fields with '#', so version name
     * 2.1, prompt P and description D give 2.1#P#D. The new version code fills both appId and
     * packId, the icon URL is empty, and the channel, cloud, intent and second-URL fields keep
     * their defaults.
     */
    public static DownloadTask createTask(Updater.RspUpdate appInfo, int nFromPos) {
        DownloadTask dinfo = null;
        if (appInfo == null) {
            LogUtils.e("appInfo is null!");
            return dinfo;
        }

        dinfo = new DownloadTask();
        dinfo.appName = appInfo.getNewVerName()+"#"+appInfo.getUpdatePrompt()+"#"+appInfo.getUpdateDesc();
        dinfo.packageName = appInfo.getPackName();
        dinfo.appId = appInfo.getNewVerCode();
        dinfo.appIconURL = "";
        dinfo.progress = 0;
        dinfo.setState(DownloadTask.TaskState.PREPARING);
        dinfo.nFromPos = nFromPos;
        dinfo.appDownloadURL = appInfo.getPackUrl();
        dinfo.packId = appInfo.getNewVerCode();
        dinfo.fileLength = appInfo.getPackSize();
        return dinfo;
    }
    /**
     * Same as the app listing overload, but reads a push message entry.
     */
    public static DownloadTask createTask(PushSvc.AppInfo appInfo, int nFromPos, int chnPos,int cloudId,String intentAction) {
        DownloadTask dinfo = null;
        if (appInfo == null) {
            LogUtils.e("appInfo is null!");
            return dinfo;
        }

        dinfo = new DownloadTask();
        dinfo.appName = appInfo.getShowName();
        dinfo.packageName = appInfo.getPackName();
        dinfo.appId = appInfo.getAppId();
        dinfo.appIconURL = appInfo.getIconUrl();
        dinfo.progress = 0;
        dinfo.setState(DownloadTask.TaskState.PREPARING);
        dinfo.nFromPos = nFromPos;
        dinfo.chnPos = chnPos;
        dinfo.appDownloadURL = appInfo.getPackUrl();
        dinfo.packId = appInfo.getPackId();
        dinfo.fileLength = appInfo.getPackSize();
        dinfo.appDownload91URL = appInfo.getPackUrl2();
        dinfo.cloudId = cloudId;
        dinfo.intentAction = intentAction;
        return dinfo;
    }
    
    /**
     * Refreshes a tracked task in place from a newer listing entry, found by its appId; state,
     * progress and the save path are left as they are. Returns null when the entry is null or no
     * task has that appId.
     */
    public DownloadTask updateTask(AppsLauncher.AppInfo appInfo) {
    	DownloadTask dinfo = null;
    	if (appInfo == null) {
    		LogUtils.e("appInfo is null!");
    		return dinfo;
    	}
    	
    	dinfo = mAppid2DownloadInfoMap.get(appInfo.getAppId());
    	if (dinfo == null) {
    		LogUtils.e(" not find DownloadInfo appid=" + appInfo.getAppId());
    		return dinfo;
    	}
    	
    	dinfo.appName = appInfo.getShowName();
    	dinfo.packageName = appInfo.getPackName();
    	dinfo.appIconURL = appInfo.getIconUrl();
    	dinfo.appDownloadURL = appInfo.getPackUrl();
    	dinfo.packId = appInfo.getPackId();
    	dinfo.fileLength = appInfo.getPackSize();
    	return dinfo;
    }
    
    public synchronized boolean addNewTask(DownloadTask di) {
        boolean ret = true;
        if (null != di) {
            // The duplicate check walks the list, comparing appIds by value after boxing.
            for (int i = 0; i < mDownloadInfoList.size(); i++) {
                if (Integer.valueOf(mDownloadInfoList.get(i).appId)
                        .equals(di.appId)) {
                    ret = false;
                    break;
                }
            }

            if (ret) {
            	// List and map change together under removelock, so the saving thread and the task
            	// counter never loop over the list while it is being changed.
            	synchronized(removelock) {
            		mDownloadInfoList.add(di);
            		mAppid2DownloadInfoMap.put(di.appId, di);
            	}
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns the first task whose package name matches, in the map's unspecified iteration order,
     * or null.
     */
    public synchronized DownloadTask getTask(String packageName) {
        DownloadTask dinfo = null;
        for (DownloadTask downloadInfo : mAppid2DownloadInfoMap.values()) {
            if (downloadInfo.packageName.equals(packageName)) {
                dinfo = downloadInfo;
                break;
            }
        }
        return dinfo;
    }


    /**
     * Linear scan of the map's values for the given appId; returns null when there is no match.
     */
    public synchronized DownloadTask getTask(int appId) {

        DownloadTask dinfo = null;
        for (DownloadTask downloadInfo : mAppid2DownloadInfoMap.values()) {
            if (downloadInfo.appId == appId) {
                dinfo = downloadInfo;
                break;
            }
        }
        return dinfo;
    }

    /**
     * Removes the task from both list and map. The provider row with its app_id is deleted only
     * when the map still held that appId, so a second call for the same task just logs.
     */
    public synchronized void removeTask(DownloadTask dinfo) {

    	synchronized(removelock) {
    	
	    	if(mDownloadInfoList.contains(dinfo)) {
	    		mDownloadInfoList.remove(dinfo);
	    	} else {
	    		LogUtils.e("dinfo isnot in list=" + dinfo);
	    	}
	    	
	    	if(mAppid2DownloadInfoMap.containsKey(dinfo.appId)){
	    		mAppid2DownloadInfoMap.remove(dinfo.appId);
	                LauncherApplication.getApp().getContentResolver().delete(
	                		LauncherProvider.DOWNLOADINFO_CONTENT_URI, "app_id = " + dinfo.appId, null);
	    	} else {
	    		LogUtils.e("dinfo isnot in map=" + dinfo);
	    	}
    	
    	}
    }
    
    /**
     * True when any tracked task has this appId.
     */
    public synchronized boolean isAppInList(int appid) {
        boolean ret = false;
        for (DownloadTask downloadInfo : mAppid2DownloadInfoMap.values()) {
            if (downloadInfo.appId == appid) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the manager's own list rather than a copy, so callers see later additions and
     * removals as they happen.
     */
    public List<DownloadTask> getTaskList() {
        return mDownloadInfoList;
    }

    /**
     * Counts LOADING tasks while holding only removelock, so it can run while another thread holds
     * the instance monitor.
     */
    public int getDownloadingTaskCount() {
        int i = 0;
        synchronized(removelock) {
            for (DownloadTask task : mDownloadInfoList) {
                if (task.getState() == DownloadTask.TaskState.LOADING) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Rebuilds tasks from every provider row. Each row goes through addNewTask, so a row whose
     * appId is already tracked is dropped and the in-memory task wins. Nothing is loaded when the
     * query returns null or no rows.
     */
    public synchronized void LoadAllTaskFromDB() {

        Cursor cursor = LauncherApplication.getApp().getContentResolver().query(LauncherProvider.DOWNLOADINFO_CONTENT_URI, null, null, null, null);
        if(cursor != null && cursor.getCount() > 0){
	        if(cursor.moveToFirst()){
	            while (!cursor.isAfterLast()) {
	            	
	            	DownloadTask dinfo = createTaskFromCursor(cursor);
                    // Rows saved as SUCCEEDED, including those turned from INSTALLING into
                    // SUCCEEDED, are checked against the file on disk, and the task is reset if
                    // the file is gone.
                    if(dinfo.getState() == DownloadTask.TaskState.SUCCEEDED)
                    {
						File file = new File(dinfo.fileSavePath);

                        if(!file.exists()){
                            dinfo.resetForDeleted();
                        }
                    }
                    addNewTask(dinfo);
	                cursor.moveToNext();
	            }
	        }
        }
        
        if (cursor != null) cursor.close();
    }

    /**
     * Upserts one task keyed by app_id. The existence query and the update or insert both happen
     * inside the runnable posted to ThreadTask, and they read the task's fields when it runs.
     */
    public synchronized void saveTaskToDB(final DownloadTask info) {
        ThreadTask.postTask(new Runnable() {
            @Override
            public void run() {
                if (isDownloadInfoExistInDB(info)) {
                    LauncherApplication.getApp().getContentResolver().update(LauncherProvider.DOWNLOADINFO_CONTENT_URI,
                            createContentValues(info), "app_id = " + info.appId, null);
                } else {
                    LauncherApplication.getApp().getContentResolver().insert(LauncherProvider.DOWNLOADINFO_CONTENT_URI,
                            createContentValues(info));
                }
            }
        });
    }

    /**
     * True when the provider holds at least one row whose app_id equals the task's appId.
     */
    private synchronized static boolean isDownloadInfoExistInDB(DownloadTask dinfo) {
    	
        boolean result = false;
        Cursor cursor = LauncherApplication.getApp().getContentResolver().query(LauncherProvider.DOWNLOADINFO_CONTENT_URI, null, "app_id = " + dinfo.appId, null, null);
        if(cursor != null && cursor.getCount() > 0){
        	result = true;
        }
        
        if (cursor != null) cursor.close();
        
        return result;
    }
    
    /**
     * Maps a task to provider columns. app_rating is always 0, progress goes into donwload_size,
     * and state is stored as its numeric value, which createTaskFromCursor reads back.
     */
    private static ContentValues createContentValues(DownloadTask dinfo) {
        ContentValues values = new ContentValues();
        values.put("app_id", dinfo.appId);
        values.put("local_path", dinfo.getFileSavePath());
        values.put("app_url", dinfo.getDownloadUrl());
        values.put("package_name", dinfo.packageName);
        values.put("app_name", dinfo.appName);
        values.put("app_rating", 0);
        values.put("total_size", dinfo.fileLength);
        values.put("donwload_size", dinfo.progress);
        values.put("icon_url", dinfo.appIconURL);
        values.put("state", dinfo.getState().value());

        return values;
    }
    
    /**
     * Reads columns by position, expecting app_id at index 1 through state at index 10 in the same
     * order as createContentValues; indexes 0 and 6 are not read.
     */
    private DownloadTask createTaskFromCursor(Cursor cursor) {
        DownloadTask info = new DownloadTask();
        info.appId = cursor.getInt(1);
        info.fileSavePath = cursor.getString(2);
        info.appDownloadURL = cursor.getString(3);
        info.packageName = cursor.getString(4);
        info.appName = cursor.getString(5);
        info.fileLength = cursor.getInt(7);
        info.progress = cursor.getInt(8);
        info.appIconURL = cursor.getString(9);
        int nState = cursor.getInt(10);
        DownloadTask.TaskState enState = DownloadTask.TaskState.valueOf(nState);
        // Unfinished downloads restart as stopped; an interrupted install counts as downloaded
        switch (enState) {
            case PREPARING:
            case WAITING:
            case LOADING:
            case STARTED:
                enState = DownloadTask.TaskState.STOPPED;
                 break;
            case INSTALLING:
                enState = DownloadTask.TaskState.SUCCEEDED;
                break;
            default:
                break;
        }
        info.setState(enState);

        return info;
    }
    
    /**
     * Starts a new thread on each call that rewrites the row of every tracked task. Tasks that
     * have no row yet are not inserted, because only updates are issued.
     */
    public synchronized void saveAllTaskToDB(){
    	
    	new Thread(new SaveDataToDBRunnable(mDownloadInfoList)).start();

    }
    
	/**
	 * Holds removelock for the whole pass, so addNewTask and removeTask wait until every row has
	 * been written.
	 */
	private class SaveDataToDBRunnable implements Runnable{
		
		private final List<DownloadTask> data;
		
		private SaveDataToDBRunnable(List<DownloadTask> data) {
			super();
			this.data = data;
		}
		
		public void run(){
			
			synchronized(removelock) {
				if (data.size() <= 0) {
					LogUtils.e("no data to saveDataToDB");
					return;
				}

				for (DownloadTask info : data) {
					updateRecord(info);
				}
			}
		}
		
		/**
		 * Returns the number of rows changed, which is 0 when no row has this app_id.
		 */
		private int updateRecord(DownloadTask info) {
			
			ContentResolver resolver = LauncherApplication.getApp().getContentResolver();
			int updateRow = resolver.update(LauncherProvider.DOWNLOADINFO_CONTENT_URI,
	    			createContentValues(info), "app_id = " + info.appId, null);
			
			return updateRow;
		}
	}
    
}
