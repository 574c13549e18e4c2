/*
 * Fetches cloud commands from the push server and turns each one into a notification on the main
 * thread. checkCloudCmd sends the stored server cache version with the app version name. On
 * success it saves the new cache version, wraps the commands and posts the list to a main-looper
 * handler, which routes each command through handleCloudCmd. Update commands need a second
 * request: checkAppsUpdate sends the installed non-system packages and posts an update
 * notification only when the server returns at least one app. Failures of either request are only
 * logged, and after a failed first request the saved cache version stays as it was.
 */
package com.system.launcher.cloudcmd;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.PushSvc;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReqAppsUpdateController;
import com.braveto.protocol.controller.ReqCloudCmdController;
import com.braveto.statistic.UserStat;
import com.system.launcher.LauncherApplication;
import com.system.launcher.download.utils.ApkInstalledManager;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 云指令：桌面加载完成后向推送服务器请求云指令，按指令发通知
 * （带应用信息的为"下载应用"；没有通知标题、带intentAction的为"N个应用可以更新"，
 * 先向服务器查询已安装应用的新版本；其余为跳转）。服务器的缓存版本存下来，下次请求时带上，
 * 已收到的指令不再重复下发。
 */
public class CloudCmdManager {

    private static final String TAG = "CloudCmdManager";
    private static final String PREFERENCES = "cloud_cmd";
    private static final String KEY_CACHE_VER = "cache_ver";
    private static final int MSG_CLOUD_CMD = 1;

    /**
     * Created lazily; getInstance is synchronized so concurrent first calls share one instance.
     */
    private static CloudCmdManager mInstance;

    /**
     * Bound to the main looper, so notifications are built there whichever thread delivers the
     * network callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_CLOUD_CMD:
                // msg.obj is the list built in onReqCloudCmdSucceed, the only sender of
                // MSG_CLOUD_CMD here.
                for (CloudCmdInfor infor : (List<CloudCmdInfor>) msg.obj) {
                    handleCloudCmd(infor);
                }
                break;
            default:
                break;
            }
        }
    };

    public static synchronized CloudCmdManager getInstance() {
        if (mInstance == null) {
            mInstance = new CloudCmdManager();
        }
        return mInstance;
    }

    public void checkCloudCmd() {
        final SharedPreferences prefer = LauncherApplication.getApp().getSharedPreferences(PREFERENCES,
                Context.MODE_PRIVATE);
        // With nothing stored yet, the request carries an empty string as the cache version.
        ReqCloudCmdController controller = new ReqCloudCmdController(prefer.getString(KEY_CACHE_VER, ""),
                LauncherApplication.mVerName, new ProtocolListener.ReqCloudCmdListener() {

                    @Override
                    public void onReqCloudCmdSucceed(List<PushSvc.CloudCmd> cloudCmds, String serverCacheVer) {
                        // Saved with commit() before any command is dispatched, so the next
                        // request reports this version however the handling goes.
                        prefer.edit().putString(KEY_CACHE_VER, serverCacheVer).commit();
                        List<CloudCmdInfor> infors = new ArrayList<CloudCmdInfor>();
                        for (PushSvc.CloudCmd cloudCmd : cloudCmds) {
                            infors.add(new CloudCmdInfor(cloudCmd));
                        }
                        mHandler.obtainMessage(MSG_CLOUD_CMD, infors).sendToTarget();
                    }

                    @Override
                    public void onReqFailed(int errCode, String errMsg) {
                        Logger.d(TAG, "onReqFailed " + errCode + " " + errMsg);
                    }

                    @Override
                    public void onNetError(int errCode, String errMsg) {
                        Logger.d(TAG, "onNetError " + errCode + " " + errMsg);
                    }
                });
        controller.doRequest();
    }

    private void handleCloudCmd(CloudCmdInfor infor) {
        PushSvc.CloudCmd cloudCmd = infor.getCloudCmd();
        NotificationCenter notificationCenter = NotificationCenter.getInstance();
        // Checks run in order, so app info wins: a command with both app info and an intent action
        // becomes a download notification.
        if (cloudCmd.hasAppInfo()) {
            // 已安装的应用不再推荐下载
            if (ApkInstalledManager.getInstance().hasApkInstalled(cloudCmd.getAppInfo().getPackName())) {
                // Returning here also skips the start statistic below, so only commands that lead
                // to a notification or an update check are counted.
                return;
            }
            notificationCenter.sendDownloadNotification(cloudCmd);
        } else if (!cloudCmd.hasNotificationTitle() && cloudCmd.hasIntentAction()) {
            // 更新通知的标题由应用个数组成，指令本身不带标题
            checkAppsUpdate(infor);
        } else {
            notificationCenter.sendJumpToAppNotification(cloudCmd);
        }
        UserStat.getInstance().addStatAct(UserStat.STATIC_CLOUD_CMD_START,
                new String[] { cloudCmd.getNotificationTitle() });
    }

    /**
     * 把手机上装的（非系统）应用发给服务器，有可以更新的应用时发更新通知
     */
    private void checkAppsUpdate(final CloudCmdInfor infor) {
        // Only packages without FLAG_SYSTEM are sent; entries with no applicationInfo are skipped
        // as well.
        List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        for (PackageInfo info : LauncherApplication.getApp().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageInfos.add(info);
            }
        }
        new ReqAppsUpdateController(packageInfos, new ProtocolListener.RepAppsUpdateListener() {

            @Override
            public void onRepAppsUpdateSucceed(final List<AppsLauncher.AppInfo> appInfos) {
                // An empty reply produces no notification.
                if (!appInfos.isEmpty()) {
                    // Posted to the main handler so this notification, like the other command
                    // types, is built on the main thread; the original command goes along with the
                    // app list.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NotificationCenter.getInstance().sendUpdateNotification(appInfos, infor);
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(int errCode, String errMsg) {
                Logger.d(TAG, "onReqFailed " + errCode + " " + errMsg);
            }

            @Override
            public void onNetError(int errCode, String errMsg) {
                Logger.d(TAG, "onNetError " + errCode + " " + errMsg);
            }
        }).doRequest();
    }
}
