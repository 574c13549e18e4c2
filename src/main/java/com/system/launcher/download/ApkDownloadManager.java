/*
 * Runs APK downloads for launcher tasks on the main thread. The two startDownload entry points
 * move onto the main looper, find or create a DownloadTask, and then resume it, restart it or
 * begin it through download(). Each running request is kept in mHttpHandlers under its appId.
 * Every TaskCallBack checks that map and the task list before acting, so callbacks from a stopped,
 * replaced or removed request are dropped. State changes go through updateState, which saves the
 * task and then notifies listeners. Stop and resume work together through the WAITING state: a
 * resume issued before the old request reports onStopped is carried out from that callback.
 */
package com.system.launcher.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.PushSvc;
import com.braveto.statistic.StatisticManager;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.system.launcher.download.utils.DownloadFileUtils;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.download.utils.PackageUtils;
import com.system.launcher.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * apk下载管理：创建、开始、暂停、续传、重新下载、删除和安装下载任务。
 *
 * 1.任务由DownloadTaskManager保存（内存和数据库），创建时读取数据库中的任务。
 * 2.续传：已下载的部分留在文件里，续传时用Range请求余下部分。
 * 3.主下载地址出错时改用备用地址（appDownload91URL）。
 * 4.所有状态和进度的回调都在主线程执行。
 */
public class ApkDownloadManager {

    private static final String TAG = "ApkDownloadManager";
    /**
     * Notification keys are this base plus the appId, so appId 25 gives 10026, the key that
     * removeDownload drops.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 10001;
    /**
     * A chnPos of this value makes the start report mark the download as cloud-issued.
     */
    private static final int DOWNLOAD_CLOUD = 2;

    private final Context mContext;
    private final DownloadTaskManager mTaskManager;
    private final HttpUtils_2 mHttpUtils;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** appId -> 正在进行的下载 */
    private final Map<Integer, HttpHandler<File>> mHttpHandlers = new HashMap<Integer, HttpHandler<File>>();
    /**
     * Each listener is kept once, and the fire methods loop over a copy, so a listener may
     * unregister itself inside its callback.
     */
    private final List<IDownloadTaskStateListener> mListeners = new ArrayList<IDownloadTaskStateListener>();

    ApkDownloadManager(Context context) {
        mContext = context;
        mTaskManager = DownloadTaskManager.getInstance();
        mHttpUtils = new HttpUtils_2((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        mHttpUtils.configRequestThreadPoolSize(2);
        // Saved tasks are loaded before any lookup, so startDownload finds tasks from earlier runs
        // and continues them instead of creating new ones.
        mTaskManager.LoadAllTaskFromDB();
    }

    public void registerListener(IDownloadTaskStateListener listener) {
        // Null listeners and listeners already registered are ignored, so each listener is called
        // once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(IDownloadTaskStateListener listener) {
        mListeners.remove(listener);
    }

    public DownloadTask getDownloadTaskByPackageName(String packageName) {
        if (packageName == null) {
            return null;
        }
        return mTaskManager.getTask(packageName);
    }

    /**
     * 从桌面图标开始下载（应用详情取自ReqAppInfo）；可在任意线程调用
     */
    public void startDownload(final AppsLauncher.AppInfo appInfo, final int nFromPos, final int chnPos,
            final int cloudId, final String intentAction) {
        // Calls from other threads are posted again to the main looper with the same arguments,
        // which keeps task and map access on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startDownload(appInfo, nFromPos, chnPos, cloudId, intentAction);
                }
            });
            return;
        }
        if (appInfo == null) {
            return;
        }
        DownloadTask task = mTaskManager.getTask(appInfo.getAppId());
        if (task != null) {
            // An existing task first gets its app details refreshed from appInfo and is then
            // continued according to its state, not recreated.
            mTaskManager.updateTask(appInfo);
            continueDownload(task);
            return;
        }
        addAndStart(DownloadTaskManager.createTask(appInfo, nFromPos, chnPos, cloudId, intentAction));
    }

    /**
     * 云指令下发的下载（CloudDownload页面）；可在任意线程调用
     */
    public void startDownload(final PushSvc.AppInfo appInfo, final int nFromPos, final int chnPos,
            final int cloudId, final String intentAction) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startDownload(appInfo, nFromPos, chnPos, cloudId, intentAction);
                }
            });
            return;
        }
        if (appInfo == null) {
            return;
        }
        DownloadTask task = mTaskManager.getTask(appInfo.getAppId());
        // Unlike the launcher-icon entry point, this one continues an existing task without
        // refreshing its details from appInfo.
        if (task != null) {
            continueDownload(task);
            return;
        }
        addAndStart(DownloadTaskManager.createTask(appInfo, nFromPos, chnPos, cloudId, intentAction));
    }

    /** 已有任务再次被要求下载：未完成的继续，其余只刷新显示 */
    private void continueDownload(DownloadTask task) {
        // STOPPED and the network, server and free-space failures keep their partial file and
        // resume. Broken, missing and deleted files start over from zero. Every other state
        // (preparing, waiting, started, loading, succeeded, installing) only notifies listeners
        // again.
        switch (task.getState()) {
        case STOPPED:
        case FAILED_NETWORK:
        case FAILED_SERVER:
        case FAILED_NOFREESPACE:
            resumeDownload(task);
            break;
        case FAILED_BROKEN:
        case FAILED_NOEXIST:
        case DELETED:
            restartDownload(task);
            break;
        default:
            fireTaskState(task);
            break;
        }
    }

    private void addAndStart(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The file is named after the package inside the download directory, for example
        // <dir>/com.example.app.apk.
        task.fileSavePath = DownloadFileUtils.getDownloadDir() + task.packageName + ".apk";
        // When the task manager refuses the task, nothing else happens: no file is touched, and
        // nothing is saved or reported.
        if (!mTaskManager.addNewTask(task)) {
            return;
        }
        // 没有任务的旧文件不能续传
        new File(task.fileSavePath).delete();
        // The task is saved before listeners see the new list and before the request starts.
        mTaskManager.saveTaskToDB(task);
        fireTaskList();
        StatisticManager.getInstance().reportDownloadStart(task.chnPos, task.appId, task.packId, task.nFromPos,
                task.chnPos == DOWNLOAD_CLOUD);
        download(task);
    }

    public void stopDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The handler stays in the map after stop(). TaskCallBack.onStopped removes it, and until
        // then resumeDownload only marks the task WAITING.
        HttpHandler<File> handler = mHttpHandlers.get(task.appId);
        if (handler != null) {
            handler.stop();
        }
        // The state becomes STOPPED at once, before the request actually reports onStopped.
        updateState(task, DownloadTask.TaskState.STOPPED);
    }

    /**
     * 断点续传；上一次的下载线程还没结束时先等待，结束后再开始
     */
    public void resumeDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        // A handler still in the map means the previous request has not reported back yet. WAITING
        // tells its onStopped to call download() again.
        if (mHttpHandlers.containsKey(task.appId)) {
            updateState(task, DownloadTask.TaskState.WAITING);
        } else {
            download(task);
        }
    }

    /** 丢弃已下载的部分，从头下载 */
    public void restartDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        // Removing the handler first makes the old callback fail isCurrent, so its late onStopped
        // or onFailure cannot touch the restarted task.
        HttpHandler<File> handler = mHttpHandlers.remove(task.appId);
        if (handler != null) {
            handler.stop();
        }
        // Deleting the file and setting progress to zero makes the new request begin at byte 0.
        new File(task.fileSavePath).delete();
        task.progress = 0;
        // A task no longer in the list, such as one removed earlier, is added back, and listeners
        // get the new list.
        if (!mTaskManager.isAppInList(task.appId)) {
            mTaskManager.addNewTask(task);
            fireTaskList();
        }
        download(task);
    }

    public void removeDownload(String packageName) {
        removeDownload(getDownloadTaskByPackageName(packageName));
    }

    /** 删除任务、数据库记录、已下载的文件和通知 */
    public void removeDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        HttpHandler<File> handler = mHttpHandlers.remove(task.appId);
        if (handler != null) {
            handler.stop();
        }
        // This is computed before removal. Only tasks that have not yet succeeded or reached
        // installing are reported as cancelled.
        boolean unfinished = task.getState() != DownloadTask.TaskState.SUCCEEDED
                && task.getState() != DownloadTask.TaskState.INSTALLING;
        // Once the task is removed, getTask no longer returns this object, so any callback still
        // running for it is ignored.
        mTaskManager.removeTask(task);
        if (task.fileSavePath != null) {
            new File(task.fileSavePath).delete();
        }
        NotificationCenter notificationCenter = NotificationCenter.getInstance();
        notificationCenter.sendCancelNotification(task);
        notificationCenter.getNotifications().remove(task.appId + DOWNLOAD_NOTIFY_ID);
        if (unfinished) {
            StatisticManager.getInstance().reportDownloadStop(task.chnPos, task.appId, task.packId, task.nFromPos,
                    StatisticManager.STAC_DOWNLOAD_APK_CANCEL_TASK, "");
        }
        fireTaskList();
    }

    /**
     * 把下载好的文件交给系统安装界面；文件损坏时任务转为FAILED_BROKEN。
     * silent: 静默安装需要系统权限，桌面没有，一律走系统安装界面
     */
    public void installDownload(DownloadTask task, boolean silent) {
        if (task == null) {
            return;
        }
        // The file is parsed before the installer is launched. A missing or unparsable APK is
        // deleted and marked FAILED_BROKEN, so the next start downloads it again from zero.
        if (DownloadFileUtils.isApkFileBroken(task.fileSavePath)) {
            onFileBroken(task);
            return;
        }
        // The state moves to INSTALLING only when the installer activity was launched. A missing
        // or empty file leaves the state unchanged.
        if (PackageUtils.installNormal(mContext, task.fileSavePath)) {
            updateState(task, DownloadTask.TaskState.INSTALLING);
        }
    }

    /** 应用已安装：任务和安装包不再需要 */
    public void onApkInstalled(String packageName) {
        // Removing the task also deletes its APK and its notification. A package that has no task
        // is ignored.
        DownloadTask task = getDownloadTaskByPackageName(packageName);
        if (task != null) {
            removeDownload(task);
        }
    }

    private void download(final DownloadTask task) {
        String url = task.getDownloadUrl();
        // TextUtils.isEmpty also covers null. With neither address set, the task fails as
        // FAILED_NOEXIST, which a later start restarts from zero.
        if (TextUtils.isEmpty(url)) {
            onFailed(task, DownloadTask.TaskState.FAILED_NOEXIST, StatisticManager.STAC_DOWNLOAD_APK_OTHERS_STOP, "no url");
            return;
        }
        // Space is checked only when the total size is known, and only for the bytes still
        // missing. For example, a 50,000,000-byte file with 20,000,000 bytes done needs 30,000,000
        // bytes free.
        if (task.fileLength > 0
                && DownloadFileUtils.getAvailableStorageSize() < task.fileLength - task.progress) {
            onFailed(task, DownloadTask.TaskState.FAILED_NOFREESPACE, StatisticManager.STAC_DOWNLOAD_APK_OTHERS_STOP,
                    "no free space");
            return;
        }
        // 下载期间服务保持运行
        mContext.startService(new Intent(mContext, DownloadService.class));
        Logger.d(TAG, "download " + task.appId + " from " + url + " at " + new File(task.fileSavePath).length());
        TaskCallBack callBack = new TaskCallBack(task);
        // The same handler is stored in the callback and in the map. isCurrent compares the two,
        // so callbacks from an older request for this appId are ignored.
        callBack.mHttpHandler = mHttpUtils.download(url, task.fileSavePath, true, false, callBack);
        mHttpHandlers.put(task.appId, callBack.mHttpHandler);
        // STARTED is set after the request is queued, and the first onLoading moves the task to
        // LOADING.
        updateState(task, DownloadTask.TaskState.STARTED);
    }

    /** 一次下载的回调（主线程） */
    private class TaskCallBack extends RequestCallBack<File> {

        private final DownloadTask mTask;
        /**
         * The start time and starting byte count feed the speed reported on success, so a resumed
         * download is measured only on the bytes this request fetched.
         */
        private final long mStartTime = System.currentTimeMillis();
        private final long mStartProgress;
        private HttpHandler<File> mHttpHandler;

        TaskCallBack(DownloadTask task) {
            mTask = task;
            mStartProgress = task.progress;
        }

        /** 任务已被删除或这次下载已被替换时，回调作废 */
        private boolean isCurrent() {
            // Both checks compare by identity: the task must still be the listed object, and this
            // request must be the one mapped for its appId.
            return mTaskManager.getTask(mTask.appId) == mTask && mHttpHandlers.get(mTask.appId) == mHttpHandler;
        }

        /**
         * This clears the map entry only for the current request, so a stale callback cannot
         * remove a newer request's handler. Its result tells the caller whether to go on.
         */
        private boolean finish() {
            boolean current = isCurrent();
            if (current) {
                mHttpHandlers.remove(mTask.appId);
            }
            return current;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Progress that arrives after stop() is dropped, so a stopped task does not flip back
            // to LOADING.
            if (!isCurrent() || mHttpHandler.isStopped()) {
                return;
            }
            // A total of zero or less keeps the known length. Progress is set to the byte count
            // the request reports.
            if (total > 0) {
                mTask.fileLength = total;
            }
            mTask.progress = current;
            // The state is saved and announced once, on the first progress event. Later events
            // only notify progress, with no database write.
            if (mTask.getState() != DownloadTask.TaskState.LOADING) {
                updateState(mTask, DownloadTask.TaskState.LOADING);
            }
            fireTaskProgress(mTask);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            if (!finish()) {
                return;
            }
            File file = responseInfo.result;
            // A finished file that the package manager cannot parse is deleted and marked
            // FAILED_BROKEN instead of SUCCEEDED.
            if (DownloadFileUtils.isApkFileBroken(file.getPath())) {
                onFileBroken(mTask);
                return;
            }
            // Length and progress are both set to the real file size, so the task shows as
            // complete.
            mTask.fileLength = file.length();
            mTask.progress = file.length();
            updateState(mTask, DownloadTask.TaskState.SUCCEEDED);
            // The time is at least 1 ms, which keeps the division below from dividing by zero.
            long time = Math.max(1, System.currentTimeMillis() - mStartTime);
            // Bytes fetched by this request, times 1000, divided by 1024 and by the milliseconds,
            // gives KB per second. For example, 2,048,000 bytes in 4000 ms gives 2,000,000 / 4000
            // = 500, and the time is reported as 4 seconds.
            long speed = (mTask.progress - mStartProgress) * 1000 / 1024 / time;
            StatisticManager.getInstance().reportDownloadSuccessed(mTask.chnPos, mTask.appId, mTask.packId,
                    mTask.nFromPos, String.valueOf(time / 1000), String.valueOf(speed));
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (!finish()) {
                return;
            }
            // Progress is taken from the bytes actually on disk, so a later resume continues from
            // there.
            mTask.progress = new File(mTask.fileSavePath).length();
            int code = error.getExceptionCode();
            Logger.d(TAG, "download " + mTask.appId + " failed: " + code + " " + msg);
            // Codes of 400 and above are handled as server errors. Lower codes are treated as
            // storage or network trouble.
            if (code >= 400) {
                // 主地址出错，改用备用地址
                if (!TextUtils.isEmpty(mTask.appDownloadURL) && !TextUtils.isEmpty(mTask.appDownload91URL)) {
                    DownloadTaskManager.update(mTask);
                    new File(mTask.fileSavePath).delete();
                    mTask.progress = 0;
                    download(mTask);
                } else if (code == 404 || code == 410) {
                    onFailed(mTask, DownloadTask.TaskState.FAILED_NOEXIST,
                            StatisticManager.STAC_DOWNLOAD_APK_OTHERS_STOP, msg);
                } else {
                    onFailed(mTask, DownloadTask.TaskState.FAILED_SERVER,
                            StatisticManager.STAC_DOWNLOAD_APK_SERVER_BUSY_STOP, msg);
                }
            } else if (mTask.fileLength > 0
                    && DownloadFileUtils.getAvailableStorageSize() < mTask.fileLength - mTask.progress) {
                onFailed(mTask, DownloadTask.TaskState.FAILED_NOFREESPACE,
                        StatisticManager.STAC_DOWNLOAD_APK_OTHERS_STOP, msg);
            } else {
                onFailed(mTask, DownloadTask.TaskState.FAILED_NETWORK,
                        StatisticManager.STAC_DOWNLOAD_APK_ERROR_NETWORK, msg);
            }
        }

        @Override
        public void onStopped() {
            if (!finish()) {
                return;
            }
            // The bytes on disk become the point where a resume continues.
            mTask.progress = new File(mTask.fileSavePath).length();
            if (mTask.getState() == DownloadTask.TaskState.WAITING) {
                // 停止后又点了续传
                download(mTask);
            } else {
                // Otherwise the state is already STOPPED from stopDownload, so only the synced
                // progress is saved and shown.
                mTaskManager.saveTaskToDB(mTask);
                fireTaskProgress(mTask);
            }
        }
    }

    private void onFileBroken(DownloadTask task) {
        // Deleting the file and setting progress to zero means the FAILED_BROKEN task restarts
        // from byte 0 when it is continued.
        new File(task.fileSavePath).delete();
        task.progress = 0;
        onFailed(task, DownloadTask.TaskState.FAILED_BROKEN, StatisticManager.STAC_DOWNLOAD_APK_ERROR_FILE_BROKEN,
                "file broken");
    }

    private void onFailed(DownloadTask task, DownloadTask.TaskState state, int errId, String msg) {
        // Each failure is saved and announced through updateState and then reported, with a null
        // message sent as an empty string.
        updateState(task, state);
        StatisticManager.getInstance().reportDownloadFail(task.chnPos, task.appId, task.packId, task.nFromPos, errId,
                msg == null ? "" : msg);
    }

    private void updateState(DownloadTask task, DownloadTask.TaskState state) {
        // Each state change is written to the database before listeners hear of it.
        task.setState(state);
        mTaskManager.saveTaskToDB(task);
        fireTaskState(task);
    }

    private void fireTaskState(DownloadTask task) {
        for (IDownloadTaskStateListener listener : new ArrayList<IDownloadTaskStateListener>(mListeners)) {
            listener.onUpdateTaskState(task);
        }
    }

    private void fireTaskProgress(DownloadTask task) {
        for (IDownloadTaskStateListener listener : new ArrayList<IDownloadTaskStateListener>(mListeners)) {
            listener.onUpdateTaskProgress(task);
        }
    }

    private void fireTaskList() {
        for (IDownloadTaskStateListener listener : new ArrayList<IDownloadTaskStateListener>(mListeners)) {
            // Each listener receives the task manager's current list, read again for every
            // listener.
            listener.onUpdateTaskList(mTaskManager.getTaskList());
        }
    }
}
