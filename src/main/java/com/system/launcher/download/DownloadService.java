/*
 * Holds the single ApkDownloadManager that the download code shares. Starting the service keeps
 * downloads running, and destroying it saves every task's progress.
 */
package com.system.launcher.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.system.launcher.LauncherApplication;

/**
 * 下载服务：持有ApkDownloadManager，让下载在桌面界面退出后继续进行。
 * getDownloadManager()在服务启动前也可用。
 */
public class DownloadService extends Service {

    private static ApkDownloadManager mDownloadManager;

    public static synchronized ApkDownloadManager getDownloadManager() {
        // The manager is created lazily from the application context, and the synchronized getter
        // makes only one instance.
        if (mDownloadManager == null) {
            mDownloadManager = new ApkDownloadManager(LauncherApplication.getApp());
        }
        return mDownloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getDownloadManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after the system kills it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // 保存所有任务的当前进度
        DownloadTaskManager.getInstance().saveAllTaskToDB();
        super.onDestroy();
    }
}
