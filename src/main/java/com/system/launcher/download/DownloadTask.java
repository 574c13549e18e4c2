/*
 * Holds one download's app details, addresses, file path, byte counts and state.
 * ApkDownloadManager changes these public fields directly, and TaskState numbers are what the
 * database stores.
 */
package com.system.launcher.download;

import android.text.TextUtils;

/**
 * 一个apk下载任务：应用信息、下载地址、保存路径、进度和状态。
 * 状态以数值存入数据库（state列），各状态的数值不可改变。
 */
public class DownloadTask {

    public enum TaskState {
        PREPARING(0), WAITING(1), STARTED(2), LOADING(3), SUCCEEDED(4), INSTALLING(5), STOPPED(6),
        FAILED_NETWORK(7), FAILED_SERVER(8), FAILED_NOFREESPACE(9), FAILED_BROKEN(10), FAILED_NOEXIST(11),
        DELETED(12);

        private final int mValue;

        TaskState(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /** 数据库中的数值转为状态，未知数值当作已停止 */
        public static TaskState valueOf(int value) {
            for (TaskState state : values()) {
                if (state.mValue == value) {
                    return state;
                }
            }
            return STOPPED;
        }
    }

    public String appName;
    public String packageName;
    public String appIconURL;
    public String appDownloadURL;
    /** 备用下载地址，主地址失败后使用 */
    public String appDownload91URL;
    public String intentAction;
    public String fileSavePath;

    public int appId;
    public int nFromPos;
    public int packId;
    public int chnPos;
    public int cloudId;

    /** 已下载字节数 */
    public long progress;
    /** 文件总字节数 */
    public long fileLength;

    /**
     * The field is volatile, so a state set on one thread is seen by readers on another. New tasks
     * start as PREPARING.
     */
    private volatile TaskState mState = TaskState.PREPARING;

    public DownloadTask() {
    }

    public void setState(TaskState state) {
        mState = state;
    }

    public TaskState getState() {
        return mState;
    }

    /** 已下载完成的文件被删除：回到已删除状态，进度清零 */
    public void resetForDeleted() {
        progress = 0;
        mState = TaskState.DELETED;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    /** 主地址为空时（见DownloadTaskManager.update）使用备用地址 */
    public String getDownloadUrl() {
        // An empty or null primary address falls back to the backup, which may itself be empty.
        if (TextUtils.isEmpty(appDownloadURL)) {
            return appDownload91URL;
        }
        return appDownloadURL;
    }

    @Override
    public String toString() {
        return "DownloadTask{appId=" + appId + ", packageName=" + packageName + ", state=" + mState
                + ", progress=" + progress + "/" + fileLength + "}";
    }
}
