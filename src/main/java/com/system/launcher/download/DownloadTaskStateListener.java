package com.system.launcher.download;

/**
 * 下载任务状态、进度和列表变化的监听，与IDownloadTaskStateListener相同，
 * 由ApkDownloadManager.registerListener注册，在主线程回调。
 */
public interface DownloadTaskStateListener extends IDownloadTaskStateListener {
}
