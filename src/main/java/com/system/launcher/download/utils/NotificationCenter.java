/*
 * Builds and posts Android status-bar notifications for download progress, cloud-pushed download
 * and jump commands, and batched app updates, plus a short info notice that removes itself. A
 * lazily created singleton holds the NotificationManager and some shared mutable state. That state
 * is a counter that starts at 2000 and supplies request codes and ids, a map of the last built
 * progress notification per id, and the builder of the current update notice. Download notices use
 * appId plus 10001 as their id, so each progress call replaces the previous one and a cancel can
 * target it. The update path starts an image load whose completion callback rebuilds and reposts
 * the update notice with the loaded icon.
 */
package com.system.launcher.download.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.PushSvc;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.cloudcmd.CloudCmdInfor;
import com.system.launcher.cloudcmd.CloudDownload;
import com.system.launcher.download.DownloadTask;
import com.system.launcher.logic.DisplayOptions;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Logger;
import com.system.launcher.util.QGlobalFinalVariables;
import com.system.launcher.util.Utilities;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 发送下载、更新及云指令相关的Notification和Dialog
 */
public class NotificationCenter {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NotificationCenter mInstance = null;
    private final NotificationManager mNotificationManager;
    /**
     * Each use post-increments this counter; the jump path uses it twice per notice, for example
     * request code 2000 and notification id 2001.
     */
    private int notifyId = 2000;
    /**
     * Holds the last built progress notification, keyed by appId plus 10001; only the progress
     * method fills it.
     */
    private HashMap<Integer, Notification> notifications = new HashMap<Integer, Notification>();
    /**
     * Written by the image-loader callbacks and returned by getLoadBitmap.
     */
    private Bitmap bitmap = null;
    private Notification updateNotification;
    /**
     * Lets the icon callback rebuild the posted update notice; it is reset at the start of each
     * update send and set again after posting.
     */
    private Notification.Builder updateBuilder;

    private NotificationCenter() {
        // Looked up from the application context; several posting paths skip the notify call when
        // this is null.
        mNotificationManager = (NotificationManager) LauncherApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 得到實例
     *
     * @return mInstance
     */
    public static NotificationCenter getInstance() {
        // Created lazily on the first call, with no locking.
        if (mInstance == null) {
            mInstance = new NotificationCenter();
        }
        return mInstance;
    }

    /**
     * Offset added to appId for download ids, for example appId 5 gives id 10006; progress and
     * cloud download notices for the same app share that id.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 10001;
    /**
     * One fixed id for the update notice, so a newer update notice replaces the older one.
     */
    private static final int UPDATE_NOTIFY_ID = 30000;

    /**
     * 使用NotificationManager发送下载进度Notification
     */
    public void sendDownloadNotification(int len, int percent, DownloadTask task, Drawable iconDrawable, int titleId) {
        // The same ticker, when and icon setup, with `when` one second ahead, is repeated in the
        // other builder-based methods.
        Notification.Builder nb = new Notification.Builder(LauncherApplication.getApp());
        nb.setTicker(task.appName + " " + LauncherApplication.getApp().getString(titleId));
        nb.setWhen(System.currentTimeMillis() + 1000);
        nb.setSmallIcon(R.drawable.recommend_small);

        RemoteViews remoteViews = new RemoteViews(LauncherApplication.getApp().getPackageName(), R.layout.notification_layout);
        // Converts the drawable to a bitmap and rounds it, using the Launcher instance as context.
        remoteViews.setImageViewBitmap(R.id.recommendApp_image, BitmapUtils.getRoundedBitmap(BitmapUtils.drawable2bitmap(iconDrawable), Launcher.getInstance()));
        remoteViews.setTextViewText(R.id.recommendApp_title, task.appName);
        // The text depends on the task state; see getFormat.
        remoteViews.setTextViewText(R.id.recommendApp_load_percent, getFormat(task, percent, len));
        // percent is read as 0 to 100 because the bar's max is 100 and it is determinate.
        remoteViews.setProgressBar(R.id.recommendApp_progress, 100, percent, false);

        nb.setContent(remoteViews);
        // Builds twice: one copy is kept in the map and a separate copy is posted.
        notifications.put(task.appId + DOWNLOAD_NOTIFY_ID, nb.build());
        if (mNotificationManager != null) {
            mNotificationManager.notify(task.appId + DOWNLOAD_NOTIFY_ID, nb.build());
        }
    }

    /**
     * 使用NotificationManager发送Notification
     */
    public void sendDownloadNotification(PushSvc.CloudCmd cloudCmd) {
        Notification.Builder nb = new Notification.Builder(LauncherApplication.getApp());
        nb.setTicker(cloudCmd.getNotificationTitle());
        nb.setWhen(System.currentTimeMillis() + 1000);
        nb.setSmallIcon(R.drawable.recommend_small);
        nb.setContentTitle(cloudCmd.getNotificationTitle());
        nb.setContentText(cloudCmd.getNotificationContent());

        // A command without app info posts nothing.
        PushSvc.AppInfo appInfo = cloudCmd.getAppInfo();
        if (appInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("appInfo", appInfo);
            intent.setClass(LauncherApplication.getApp(), CloudDownload.class);

            // appId as request code with FLAG_UPDATE_CURRENT means a repeat for the same app
            // reuses the PendingIntent and replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(LauncherApplication.getApp(), appInfo.getAppId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(pendingIntent);

            if (mNotificationManager != null) {
                mNotificationManager.notify(appInfo.getAppId() + DOWNLOAD_NOTIFY_ID, nb.build());
            }
        }
    }

    /**
     * 打开下载页面代替Notification
     *
     * @param cloudCmd
     */
    public void sendDownloadDialog(PushSvc.CloudCmd cloudCmd) {
        PushSvc.AppInfo appInfo = cloudCmd.getAppInfo();
        // Opens CloudDownload directly through the Launcher instance instead of posting a notice;
        // missing app info does nothing.
        if (appInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("appInfo", appInfo);
            intent.setClass(LauncherApplication.getApp(), CloudDownload.class);
            Launcher.getInstance().startActivity(intent);
        }
    }

    /**
     * 使用NotificationManager发送更新Notification
     */
    public int sendUpdateNotification(List<AppsLauncher.AppInfo> appInfos, CloudCmdInfor cloudCmdInfor) {

        // An empty list posts nothing, but the fixed id is still returned.
        if (appInfos.size() > 0) {

            Notification.Builder nb = new Notification.Builder(LauncherApplication.getApp());
            nb.setTicker(getStringById(R.string.apps_update1) + appInfos.size() + getStringById(R.string.apps_update2));
            nb.setWhen(System.currentTimeMillis() + 1000);
            nb.setSmallIcon(R.drawable.recommend_small);
            // Cleared before the icon load so a callback that completes during getLoadBitmap
            // cannot repost the previous update notice with the new icon.
            updateBuilder = null;
            // Gets whatever bitmap the field holds when getLoadBitmap returns; a later load
            // completion reposts the notice with the real icon.
            nb.setLargeIcon(getLoadBitmap(cloudCmdInfor.getCloudCmd().getIconUrl(), DisplayOptions.optionsRecommendApps));
            nb.setContentTitle(getStringById(R.string.apps_update1) + appInfos.size() + getStringById(R.string.apps_update2));
            nb.setContentText(formatString(appInfos));

            Intent intent = new Intent();
            intent.setAction(cloudCmdInfor.getCloudCmd().getIntentAction());
            // The URI string is trimmed before parsing.
            intent.setData(Uri.parse(cloudCmdInfor.getCloudCmd().getIntentUri().trim()));


            // A fresh request code per update keeps earlier update PendingIntents separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(LauncherApplication.getApp(), notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(pendingIntent);
            if (mNotificationManager != null) {

                // Stored together with the builder so the icon callback can rebuild and repost
                // under the same id.
                updateNotification = nb.build();
                updateBuilder = nb;
                mNotificationManager.notify(UPDATE_NOTIFY_ID, updateNotification);
            }

        }
        return UPDATE_NOTIFY_ID;
    }

    /**
     * 格式化字符串
     *
     * @param appInfos
     * @return
     */
    private String formatString(List<AppsLauncher.AppInfo> appInfos) {

        // Joins show names with commas, drops the trailing comma and appends a suffix, for example
        // A and B give "A,B" plus the suffix; the caller calls it only for a non-empty list.
        StringBuffer br = new StringBuffer();

        for (int i = 0; i < appInfos.size(); i++) {
            br.append(appInfos.get(i).getShowName()).append(",");
        }
        String str = br.substring(0, br.length() - 1).toString();
        return str + Launcher.getInstance().getResources().getString(R.string.apps_update3);

    }


    /**
     * 發送跳轉APP呼叫事件APP事件
     *
     * @param cloudCmd
     */
    public void sendJumpToAppNotification(PushSvc.CloudCmd cloudCmd) {
        Notification.Builder nb = new Notification.Builder(LauncherApplication.getApp());
        nb.setTicker(cloudCmd.getNotificationTitle());
        nb.setWhen(System.currentTimeMillis() + 1000);
        nb.setSmallIcon(R.drawable.recommend_small);
        nb.setContentTitle(cloudCmd.getNotificationTitle());
        nb.setContentText(cloudCmd.getNotificationContent());

        Logger.d("CMD","sendJumpToAppNotification:" + cloudCmd.getIntentAction());
        // A non-empty action selects the action branch; an empty action falls back to an explicit
        // package and activity.
        if (!cloudCmd.getIntentAction().equals("")) {
            Logger.d("CMD","sendJumpToAppNotification:Action");
            Intent intent = new Intent();
            String action = cloudCmd.getIntentAction();
            if (action != null) {
                intent.setAction(action);
            }
            String uriString = cloudCmd.getIntentUri();
            if (uriString != null) {
                Uri uri = Uri.parse(uriString);
                intent.setData(uri);
            }
            // Each jump intent carries the launcher client id as the chnNo extra.
            intent.putExtra("chnNo", QGlobalFinalVariables.LAUNCHER_CLIENT_ID);

            // Uses two counter values, one for the request code and the next for the notification
            // id, so every jump notice stays separate.
            PendingIntent pendingIntent = PendingIntent.getActivity(LauncherApplication.getApp(), notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(pendingIntent);
            mNotificationManager.notify(notifyId++, nb.build());
        } else {
            Logger.d("CMD","cloudCmd.getJumpActivityName( ):" + cloudCmd.getJumpActivityName( )+"   cloudCmd.getJumpPackageName( ):"+cloudCmd.getJumpPackageName( ));
            // Both names are required; if either is null, nothing is posted.
            if (cloudCmd.getJumpActivityName() != null && cloudCmd.getJumpPackageName() != null) { //跳轉指定應用
                Intent intent = new Intent();
                String activityName = cloudCmd.getJumpActivityName();
                String packageName = cloudCmd.getJumpPackageName();
                ComponentName componentName = new ComponentName(packageName, activityName); //包名和类名,参数(应用程序包名，启动类名)
                intent.setComponent(componentName);

                String uriString = cloudCmd.getIntentUri();
                if (uriString != null) {
                    Uri uri = Uri.parse(uriString);
                    intent.setData(uri);
                }
                intent.putExtra("chnNo", QGlobalFinalVariables.LAUNCHER_CLIENT_ID);
                PendingIntent pendingIntent = PendingIntent.getActivity(LauncherApplication.getApp(), notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                nb.setContentIntent(pendingIntent);
                mNotificationManager.notify(notifyId++, nb.build());
            }
        }

    }


    /**
     * 加載通知圖標
     */
    public Bitmap getLoadBitmap(String url, DisplayImageOptions displayOptions) {


        // Every callback writes the shared bitmap field, either with the placeholder or with the
        // processed image.
        ImageLoader.getInstance().loadImage(url, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

                // Sets the placeholder so a caller that reads the field before completion gets a
                // usable icon.
                bitmap = getDefaultDrawable();

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                bitmap = getDefaultDrawable();

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap0) {


                if (bitmap0 != null) {
                    // Builds a thumbnail tinted from the image's average color, then scales it to
                    // 0.8.
                    Drawable drawable = Utilities.createIconThumbnail(bitmap0, Launcher.getInstance(), BitmapUtils.averageRGB(bitmap0));
                    bitmap = Utilities.createScaleBitmap(BitmapUtils.drawable2bitmap(drawable), 0.8f);
                    // Reposts only when an update builder is set, that is after
                    // sendUpdateNotification has posted its notice.
                    if (updateBuilder != null && mNotificationManager != null) {
                        updateBuilder.setLargeIcon(bitmap);
                        updateNotification = updateBuilder.build();
                        mNotificationManager.notify(UPDATE_NOTIFY_ID, updateNotification);
                    }
                } else {
                    bitmap = getDefaultDrawable();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                bitmap = getDefaultDrawable();

            }

            // The placeholder is the loading mipmap, scaled to 0.6 and rounded.
            private Bitmap getDefaultDrawable() {


                Drawable defualt = Launcher.getInstance().getResources().getDrawable(R.mipmap.loading);

                Bitmap  bitmap = Utilities.createScaleBitmap(BitmapUtils.drawable2bitmap(defualt), 0.6f);
                return BitmapUtils.getRoundedBitmap(bitmap, Launcher.getInstance());

            }

        });

        // Returns the field's value at this moment, which may be the placeholder or a result left
        // by an earlier load.
        return bitmap;
    }


    /**
     * 显示提示信息的Notification，2秒后自动取消
     *
     * @param msg
     * @param notifyId
     */
    public void sendEmptyNotification(String msg, final int notifyId) {
        // Uses the legacy Notification fields and setLatestEventInfo with no content intent.
        Notification notification = new Notification();
        notification.tickerText = msg;
        notification.icon = R.drawable.recommend_small;
        notification.when = System.currentTimeMillis() + 1000;
        notification.largeIcon = BitmapUtils.getRoundedBitmap(BitmapUtils.drawable2bitmap(Launcher.getInstance().getResources().getDrawable(R.mipmap.mainicon_recommend)), Launcher.getInstance());
        notification.setLatestEventInfo(Launcher.getInstance(), getStringById(R.string.info), msg, null);
        mNotificationManager.notify(notifyId, notification);
        // The Handler binds to the calling thread's looper and cancels the notice after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationManager.cancel(notifyId);
            }
        }, 2000);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(HashMap<Integer, Notification> notifications) {
        this.notifications = notifications;
    }

    public void sendCancelNotification(DownloadTask task) {
        // Cancels id appId plus 10001, which covers both progress and cloud download notices for
        // that app.
        mNotificationManager.cancel(task.appId + DOWNLOAD_NOTIFY_ID);
    }

    public void sendCancelNotification(int notifyId) {
        mNotificationManager.cancel(notifyId);
    }

    /**
     * Total size is len / 1048576 MB and the downloaded part is progress/100 of it; for example
     * len 10485760 and progress 45 give "4.5M / 10.0M" after the prefix.
     */
    public String getFormat(DownloadTask taskState, int progress, int len) {
        // One decimal place, with at least one integer digit.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        float total = (float) len * 1.0f / (1024 * 1024) * 1.0f;
        String title = null;
        // Any state not listed leaves the title null.
        switch (taskState.getState()) {
            case PREPARING:
            case WAITING:
            case STARTED:
            case LOADING:

                title = getStringById(R.string.already_downlaod) + decimalFormat.format((float) (progress * 1.0f / 100) * total)
                        + "M / " + decimalFormat.format(total) + "M";
                break;
            case STOPPED:
            case FAILED_SERVER:
            case FAILED_NOFREESPACE:
            case FAILED_NETWORK:
                title = getStringById(R.string.downlaod_stop);
                break;
            case SUCCEEDED:
                title = getStringById(R.string.downlaod_finish);
                break;
            case INSTALLING:
                title = getStringById(R.string.app_installing);
                break;
        }

        return title;

    }


    /**
     * 从Launcher获取Resources
     */
    private String getStringById(int stringId) {
        // Strings come from the Launcher instance's resources.
        Resources resources = Launcher.getInstance().getResources();
        return resources.getString(stringId);
    }

}
