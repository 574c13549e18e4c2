/*
 * Callback for a task's state changes, progress updates and list refreshes.
 */
package com.system.launcher.download;

public interface IDownloadTaskStateListener {
    public void onUpdateTaskState(DownloadTask dinfo);
    public void onUpdateTaskProgress(DownloadTask dinfo);
    public void onUpdateTaskList(Object data);
}
