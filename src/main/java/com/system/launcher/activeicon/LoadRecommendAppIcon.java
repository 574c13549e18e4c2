/*
 * Shows one recommended app as a launcher icon and runs its download and install from taps. A tap
 * first passes a shared 500 ms debounce. It then reads the QApplicationInfo from the view's tag
 * and finds the DownloadTask for its appId. Based on Wi-Fi state and the task's state, it pauses,
 * resumes, installs or opens a dialog. Callers push task changes back through updateDownloadState
 * and updateProgress, which keep the icon, progress bar, title and status-bar notification in
 * step. Every notification for an app uses the id appId + DOWNLOAD_NOTIFY_ID and is held in
 * NotificationCenter's shared map. The map is read by both update paths and cleared by the
 * dialogs.
 */
package com.system.launcher.activeicon;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.net.APNUtil;
import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReqAppInfoController;
import com.braveto.statistic.StatisticManager;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.component.CellInfo;
import com.system.launcher.customview.ActiveProgressBar;
import com.system.launcher.download.ApkDownloadManager;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.DownloadTask;
import com.system.launcher.download.DownloadTaskManager;
import com.system.launcher.download.utils.DownloadFileUtils;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;

import java.text.DecimalFormat;
import java.util.Random;
import com.system.launcher.util.QGlobalFinalVariables;

public class LoadRecommendAppIcon extends FrameLayout implements View.OnClickListener {

    /**
     * Download-source codes passed to startDownload. Cloud items also pass their cloudId and
     * intentAction, while launcher items pass -1 and null.
     */
    private static final int DOWNLOAD_LAUNCHER = 1;
    private static final int DOWNLOAD_CLOUD = 2;
    /**
     * Added to appId to form the per-app notification id, so appId 42 gives 10043. The
     * FAILED_NETWORK and FAILED_SERVER branches also use it on its own as the id for text-only
     * notifications.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 10001;

    /**
     * Message codes for the handler below. The protocol listener callbacks show their toasts by
     * sending these codes, not by touching the UI themselves.
     */
    private final static int TOAST_NOSPACE = 1001;
    private final static int TOAST_NETWORK_ERROR = 1002;
    private final static int TOAST_FAILED_BROKEN = 1003;
    private final static int TOAST_FAILED_NOEXIST = 1004;

    private static final String ACION = "android.intent.action.transitionToDialog";

    private NotificationManager mNotificationManager;
    /**
     * Replaced from the clicked view's tag on every accepted click, so it always refers to the
     * most recent tap.
     */
    private QApplicationInfo applicationInfo;
    private ImageView downLoadState;
    private ActiveProgressBar progressBar;
    private ImageView recommendIcon;
    private TextView recommendTitle;
    /**
     * These four text views are rebound each time showRecommendDescAlert builds a dialog, so they
     * point into the most recently opened dialog.
     */
    private TextView title;
    private TextView content;
    private FrameLayout progress;
    private TextView percent;
    private TextView packageSize;
    private StatisticManager mStatisticManager;
    /**
     * Static, so the debounce window is shared by every recommend icon, not kept per view.
     */
    private static long lastClickTime = 0;

    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs this view. Codes it does not know are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case TOAST_NOSPACE:
                Toast.makeText(Launcher.getInstance(), getStringById(R.string.no_space_leave), Toast.LENGTH_SHORT)
                        .show();
                break;
            case TOAST_NETWORK_ERROR:
                Toast.makeText(Launcher.getInstance(), getStringById(R.string.network_erro), Toast.LENGTH_SHORT)
                        .show();
                break;
            case TOAST_FAILED_BROKEN:
                Toast.makeText(Launcher.getInstance(), getStringById(R.string.net_error), Toast.LENGTH_SHORT).show();
                break;
            case TOAST_FAILED_NOEXIST:
                Toast.makeText(Launcher.getInstance(), getStringById(R.string.req_failed), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };

    public LoadRecommendAppIcon(Context context) {
        super(context);
    }

    public LoadRecommendAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadRecommendAppIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates resId with no parent. Returns null when the launcher has no inflater or inflation
     * throws InflateException, so callers must check for null.
     */
    public static LoadRecommendAppIcon fromXML(int resId) {
        LoadRecommendAppIcon applicationIcon = null;
        if (Launcher.getInstance().getLayoutInflater() == null) {
            return null;
        }
        try {
            applicationIcon = (LoadRecommendAppIcon) Launcher.getInstance().getLayoutInflater()
                    .inflate(resId, null);
        } catch (InflateException ine) {
            ine.printStackTrace();
        }
        return applicationIcon;
    }

    /**
     * Caches the child views the click and update paths rely on, so the inflated layout must
     * contain every one of these ids. The progress frame starts hidden and the state badge starts
     * as the rounded download icon.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        downLoadState = (ImageView) findViewById(R.id.recommend_app_state);
        progressBar = (ActiveProgressBar) findViewById(R.id.download_progress);
        recommendIcon = (ImageView) findViewById(R.id.recommend_app);
        recommendTitle = (TextView) findViewById(R.id.recommend_app_title);
        progress = (FrameLayout) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        Bitmap bitmap = BitmapUtils.drawable2bitmap(Launcher.getInstance().getResources().getDrawable(R.mipmap.icon_download2));
        Bitmap circle = BitmapUtils.getRoundedBitmap(bitmap, Launcher.getInstance());
        downLoadState.setImageBitmap(circle);
        // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
        mNotificationManager = (NotificationManager) (LauncherApplication.getApp().getSystemService("notification"));
        mStatisticManager = StatisticManager.getInstance();
        // The view listens to its own clicks. onClick reads the tag of the clicked view, so a
        // QApplicationInfo must be set as the tag before the first tap.
        setOnClickListener(this);
    }

    public void onClick(final View v) {
        // A tap inside the debounce window is dropped with no feedback.
        if (isFastDoubleClick()) {
        } else {
            ConnectivityManager manager = (ConnectivityManager) LauncherApplication.getApp().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // The cast fails if the tag is anything other than a QApplicationInfo. A null tag
            // makes the appId read on the next line throw.
            applicationInfo = (QApplicationInfo) v.getTag();
            DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance();
            DownloadTask downloadTask = downloadTaskManager.getTask(applicationInfo.appId);
            final ApkDownloadManager apkDownloadManager = DownloadService.getDownloadManager();
            // Only Wi-Fi counts as connected here. A device on mobile data alone takes the
            // no-network branch.
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = null;
            if (wifiInfo != null) {
                state = wifiInfo.getState();
            }
            // Without Wi-Fi, the only action still allowed is installing a download that already
            // finished. Every other case just shows the network-error toast.
            if (state == null || state != NetworkInfo.State.CONNECTED) {
                if (downloadTask != null && downloadTask.getState() == DownloadTask.TaskState.SUCCEEDED) {
                    apkDownloadManager.installDownload(downloadTask, false);
                } else {
                    handler.sendEmptyMessage(TOAST_NETWORK_ERROR);
                }
            } else {
                // Free space is checked only for a task that already exists. A 20 MB file needs at
                // least 30 MB free once the 10 MB reserve is added. A brand-new download goes to
                // the dialog without this check.
                if (downloadTask != null && !isDiskFreeSpaceAvailable(downloadTask.fileLength)) {
                    handler.sendEmptyMessage(TOAST_NOSPACE);
                } else {
                    if (downloadTask != null) {

                        Logger.d("resumeDownlaod", "downloadTask.getState( ):" + downloadTask.getState());
                        // Active states pause, SUCCEEDED opens the install screen, stopped or
                        // retryable failures resume, and a broken or deleted package asks the user
                        // what to do. FAILED_NOEXIST drops the task without any message.
                        switch (downloadTask.getState()) {
                        case PREPARING:
                        case WAITING:
                        case STARTED:
                        case LOADING:
                            apkDownloadManager.stopDownload(downloadTask);
                            recommendTitle.setText(R.string.app_pausing);
                            // Logs the stop with the task's channel position, app id, package id
                            // and source position. The resume report further down has the same
                            // shape.
                            mStatisticManager.reportDownloadStop(downloadTask.chnPos, downloadTask.appId,
                                    downloadTask.packId, downloadTask.nFromPos, 11, "");
                            break;
                        case SUCCEEDED:
                            Intent intent = new Intent();
                            intent.setClass(LauncherApplication.getApp(), TransitionActivity.class);
                            intent.putExtra("packageName", downloadTask.packageName);
                            intent.putExtra("filePath", downloadTask.fileSavePath);
                            intent.putExtra("appName", downloadTask.appName);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from the application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LauncherApplication.getApp().startActivity(intent);
                            recommendTitle.setText(R.string.app_installing);
                            break;
                        case STOPPED:
                        case FAILED_NETWORK:
                        case FAILED_SERVER:
                        case FAILED_NOFREESPACE:
                            apkDownloadManager.resumeDownload(downloadTask);
                            recommendTitle.setText(R.string.app_downloading);
                            mStatisticManager.reportDownloadResume(downloadTask.chnPos, downloadTask.appId,
                                    downloadTask.packId, downloadTask.nFromPos, 21, "");
                            break;
                        case FAILED_BROKEN:
                        case DELETED:
                            showPackageBrokenAlert(applicationInfo, apkDownloadManager);
                            recommendTitle.setText(R.string.app_downloading);
                            break;
                        case FAILED_NOEXIST:
                            apkDownloadManager.removeDownload(downloadTask);
                            break;
                        default:
                            break;
                        }
                    } else {
                        // With no task yet, the dialog describes the app. Its confirm button is
                        // what requests app info and starts the first download.
                        showRecommendDescAlert(applicationInfo, apkDownloadManager);
                    }
                }
            }
        }
    }

    /**
     * Turns a byte count into a whole percent, rounded down: 3,500,000 of 7,000,000 gives 50. A
     * totalsize of 0 makes the double division give NaN or Infinity, and the int cast turns those
     * into 0 or Integer.MAX_VALUE.
     */
    public void updateProgress(DownloadTask task, int dlsize, int totalsize) {
        int percent = (int) ((double) dlsize / totalsize * 100);
        InternalWidgetManager iwm = InternalWidgetManager.getInstance();
        // The on-screen bar moves only while InternalWidgetManager allows refreshes. The
        // notification below is updated either way.
        boolean flag = iwm.isProgressRefresh();
        if (flag) {
            progressBar.setProgress(percent);
        }
        // The notification exists only if the loading branch of updateDownloadState already
        // created it. Before that, only the bar is updated.
        Notification notification = NotificationCenter.getInstance().getNotifications().get(task.appId + DOWNLOAD_NOTIFY_ID);
        if (notification != null) {
            notification.contentView.setProgressBar(R.id.recommendApp_progress, 100, percent, false);
            // Converting fileLength through a String requires it to fit in an int. A file over
            // Integer.MAX_VALUE bytes makes Integer.valueOf throw NumberFormatException.
            notification.contentView.setTextViewText(
                    R.id.recommendApp_load_percent,
                    NotificationCenter.getInstance().getFormat(task, percent,
                            Integer.valueOf(String.valueOf(task.fileLength))));
            // Any exception from notify is swallowed, so a failing notification never stops
            // progress updates.
            try {
                mNotificationManager.notify(task.appId + DOWNLOAD_NOTIFY_ID, notification);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Maps each task state to a badge image, progress-frame visibility, bar animation and title
     * text. A null task is ignored.
     */
    public void updateDownloadState(DownloadTask task) {
        if (task != null) {
            ApkDownloadManager apkDownloadManager = DownloadService.getDownloadManager();
            switch (task.getState()) {
            case PREPARING:
            case WAITING:
            case STARTED:
            case LOADING:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.loading_cover_view));
                progress.setVisibility(View.VISIBLE);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progressBar.startDrive();
                recommendTitle.setText(R.string.app_downloading);
                // The containsKey check makes the download notification get created once per
                // download, not again on every state callback. It starts at progress 0.
                if (!NotificationCenter.getInstance().getNotifications().containsKey(task.appId + DOWNLOAD_NOTIFY_ID)) {
                    NotificationCenter.getInstance().sendDownloadNotification(
                            Integer.valueOf(String.valueOf(task.fileLength)).intValue(), 0, task,
                            recommendIcon.getDrawable(), R.string.download_notify_app);
                }
                break;
            // A finished download shows the install badge and the app name in place of a status
            // string.
            case SUCCEEDED:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.icon_installation));
                progress.setVisibility(View.GONE);
                recommendTitle.setText(task.appName);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                Notification notification = NotificationCenter.getInstance().getNotifications()
                        .get(task.appId + DOWNLOAD_NOTIFY_ID);
                if (notification != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(LauncherApplication.getApp(), TransitionActivity.class);
                        intent.putExtra("packageName", task.packageName);
                        intent.putExtra("filePath", task.fileSavePath);
                        intent.putExtra("appName", task.appName);
                        // The extras match the ones a tap on the icon sends. The request code is
                        // appId, so each app keeps its own PendingIntent, and FLAG_UPDATE_CURRENT
                        // swaps in the latest extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(Launcher.getInstance()
                                .getApplicationContext(), task.appId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.contentIntent = pendingIntent;
                        // Reposting under the same id turns the progress notification into one
                        // that opens the install screen when tapped.
                        mNotificationManager.notify(task.appId + DOWNLOAD_NOTIFY_ID, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case INSTALLING:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.icon_installation));
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progress.setVisibility(View.GONE);
                recommendTitle.setText(R.string.app_installing);
                break;
            case STOPPED:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.loading_cover_view));
                progress.setVisibility(View.VISIBLE);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progressBar.stopDrive();
                recommendTitle.setText(R.string.app_pausing);
                break;
            case FAILED_NETWORK:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.loading_cover_view));
                progress.setVisibility(View.VISIBLE);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progressBar.stopDrive();
                recommendTitle.setText(R.string.app_pausing);
                // The "network stopped" notice is posted only when APNUtil reports no network at
                // all. Otherwise the download is just shown as paused.
                if (!APNUtil.isNetworkAvailable(Launcher.getInstance())) {
                    NotificationCenter.getInstance().sendEmptyNotification(getStringById(R.string.network_erro_stop),
                            DOWNLOAD_NOTIFY_ID);
                }
                break;
            // A server failure leaves the icon, bar and title as they were and only posts the
            // shared text notification.
            case FAILED_SERVER:
                NotificationCenter.getInstance().sendEmptyNotification(getStringById(R.string.net_error),
                        DOWNLOAD_NOTIFY_ID);
                break;
            case FAILED_BROKEN:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.loading_cover_view));
                progress.setVisibility(View.VISIBLE);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progressBar.stopDrive();
                recommendTitle.setText(R.string.app_pausing);
                // The task carries only a package name, so the matching QApplicationInfo is found
                // in InternalWidgetManager's map. It is null if the package was never registered
                // there.
                QApplicationInfo info = (QApplicationInfo) InternalWidgetManager.getInstance().getHashMap()
                        .get(task.packageName);
                showPackageBrokenAlert(info, apkDownloadManager);
                break;
            case FAILED_NOEXIST:
                downLoadState.setImageBitmap(getRoundBitmap(R.mipmap.loading_cover_view));
                progress.setVisibility(View.VISIBLE);
                InternalWidgetManager.getInstance().updateDownloadProgress(task);
                progressBar.stopDrive();
                recommendTitle.setText(R.string.app_pausing);
                QApplicationInfo info2 = (QApplicationInfo) InternalWidgetManager.getInstance().getHashMap()
                        .get(task.packageName);
                // The task is removed before the dialog opens. Every button of that dialog then
                // removes the download again, this time by package name.
                apkDownloadManager.removeDownload(task);
                showFailedServerAlert(info2, apkDownloadManager, task);
                break;
            default:
                break;
            }
        }
    }

    // Keeps a 10 MB reserve on top of the file size.
    private boolean isDiskFreeSpaceAvailable(long nSize) {
        // Compares against the size reported by DownloadFileUtils. Unlike fileLength, the 10 MB
        // reserve is computed in int arithmetic.
        long availableSize = DownloadFileUtils.getAvailableStorageSize();
        return availableSize >= nSize + (10 * 1024 * 1024);
    }

    /**
     * Decodes the drawable and builds a new rounded bitmap on every call, so each state change
     * allocates a fresh badge.
     */
    private Bitmap getRoundBitmap(int recourse) {
        Resources resources = Launcher.getInstance().getResources();
        Bitmap bitmapTemp = BitmapUtils.drawable2bitmap(resources.getDrawable(recourse));

        return BitmapUtils.getRoundedBitmap(bitmapTemp, Launcher.getInstance());
    }

    /**
     * show() runs before setContentView so the custom layout replaces the content the AlertDialog
     * installs when it is first shown. The dialog is built on the launcher activity and not on
     * this view's context.
     */
    private void showRecommendDescAlert(final QApplicationInfo info, final ApkDownloadManager apkDownloadManager) {
        final AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance()).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.recommend_app_dialog);
        title = (TextView) window.findViewById(R.id.title);
        // Only the part of the title before the first '#' is shown: "Chess#v2" is shown as
        // "Chess".
        if (info.title.toString().contains("#")) {
            title.setText(info.title.toString().split("#")[0]);
        } else {
            title.setText(info.title);
        }
        content = (TextView) window.findViewById(R.id.message);
        content.setText(info.recommendWord);
        percent = (TextView) window.findViewById(R.id.percent);
        percent.setText(getUserPercent(info.recommendLevel));
        packageSize = (TextView) window.findViewById(R.id.package_size);
        packageSize.setText(getFormatString(info.mainPackageSize));
        // In this layout, the view with id btn_cancel carries the confirm action and btn_ok
        // carries "later".
        Button ok = (Button) window.findViewById(R.id.btn_cancel);
        ok.setText(R.string.confirm);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                // The dialog is dismissed before the request starts, so the outcome is reported
                // only through the handler's toasts or through later download-state callbacks.
                ReqAppInfoController controller = new ReqAppInfoController(info.appId, 0, 2,
                        new ProtocolListener.ReqAppInfoListener() {

                            @Override
                            public void onNetError(int errCode, String success) {
                                // A network error shows net_error, a refused request req_failed.
                                handler.sendEmptyMessage(TOAST_FAILED_BROKEN);
                            }

                            @Override
                            public void onReqFailed(int statusCode, String rpc_stat) {
                                handler.sendEmptyMessage(TOAST_FAILED_NOEXIST);
                            }

                            @Override
                            public void onReqAppInfoSucceed(AppsLauncher.AppInfo appInfo, String strCacheVer) {
                                // The source code and extra arguments given to startDownload
                                // depend on whether the item came from the cloud.
                                if (info.isFromCloud) {
                                    apkDownloadManager.startDownload(appInfo, 0, DOWNLOAD_CLOUD, info.cloudId,
                                            info.intentAction);
                                } else {
                                    apkDownloadManager.startDownload(appInfo, 0, DOWNLOAD_LAUNCHER, -1, null);
                                }
                            }
                        });
                controller.doRequest();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_ok);
        cancel.setText(R.string.later);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Cancelling by back or outside touch dismisses the dialog without starting anything.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dlg.dismiss();
            }
        });
    }

    /**
     * The result is the computed number, a percent sign and the app_distri_info text joined
     * together.
     */
    private String getUserPercent(int startNum) {
        // Gives a band of ten per level plus a random offset. Level 5 gives 40 to 49, and the
        // value changes each time the dialog opens. The result is kept between 0 and 100.
        int percent = (startNum - 1) * 10 + new Random().nextInt(10);
        percent = Math.max(0, Math.min(100, percent));
        String msg = percent + "%" + LauncherApplication.getApp().getString(R.string.app_distri_info);
        return msg;
    }

    /**
     * Converts bytes to megabytes with one decimal. 5,767,168 gives "5.5M". Because the pattern
     * keeps one integer digit, 512,000 gives "0.5M".
     */
    private String getFormatString(int arg) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return getStringById(R.string.package_size) + decimalFormat.format(arg * 1.0f / (1024 * 1024f) * 1.0f) + "M";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The confirm button, labelled with rename_action, deletes the item everywhere: folder or
     * desktop, download, notification, tracking map and favorites row. The cancel button and back
     * both remove the item from the screen and place it again at the same cell as 1x1, then drop
     * only the download and its notification.
     */
    private void showFailedServerAlert(final QApplicationInfo info, final ApkDownloadManager apkDownloadManager,
            final DownloadTask dinfo) {
        AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance()).create();
        final AlertDialog ad = dlg;
        // Unlike the other dialogs, the window is fetched before show(). The content is still set
        // only after show() so it replaces the default layout.
        final Window window = ad.getWindow();
        ad.show();
        window.setContentView(R.layout.custom_dialog);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView tv = (TextView) window.findViewById(R.id.title);
        tv.setText(R.string.info);
        String msg = getStringById(R.string.sorry);
        String showMessage = msg + dinfo.appName + " "
                + Utilities.getStringFromResourceFile(R.string.dismiss_failed_server_dialog_message);
        TextView content = (TextView) window.findViewById(R.id.message);
        content.setText(showMessage);
        ok.setText(R.string.rename_action);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A positive container means the item sits in a user folder, so it is removed from
                // the folder's contents and not from the workspace directly.
                if (info.container > 0) {
                    UserFolderInfo uInfo = (UserFolderInfo) Launcher.getModel().getFolderById(Launcher.getInstance(),
                            info.container);
                    if (uInfo != null) {
                        for (int i = 0; i < uInfo.contents.size(); i++) {
                            QApplicationInfo applicationInfo = uInfo.contents.get(i);
                            // Entries are matched by package name. Each match hides its icon from
                            // the tracked map, which must hold an icon for info.appId.
                            if (applicationInfo.packageName.equals(info.packageName)) {
                                uInfo.contents.remove(i);
                                LoadRecommendAppIcon icon = InternalWidgetManager.getInstance().getmDisAppData()
                                        .get(info.appId);
                                icon.setVisibility(View.GONE);
                                // A folder left with one item or none is closed and handed to the
                                // launcher for automatic dismissal.
                                if (uInfo.contents.size() <= 1) {
                                    FolderManager.getInstance().closeFolder();
                                    Launcher.getInstance().onAutoDismissFolder(uInfo);
                                }
                            }
                        }
                        // Tells listeners the folder changed, even when nothing matched.
                        uInfo.fireContentChanged();
                    }
                } else {
                    Launcher.getInstance().onRemoveInfo(info);
                }
                ApkDownloadManager mApkDownloadManager = DownloadService.getDownloadManager();
                // Cleanup runs in this order: download, notification and its map entry, tracked
                // app, then the favorites row for info.id. Removing the map entry keeps
                // updateProgress from reusing a cancelled notification.
                mApkDownloadManager.removeDownload(info.packageName);

                NotificationCenter notificationCenter = NotificationCenter.getInstance();
                notificationCenter.sendCancelNotification(info.appId + DOWNLOAD_NOTIFY_ID);
                notificationCenter.getNotifications().remove(info.appId + DOWNLOAD_NOTIFY_ID);
                InternalWidgetManager.getInstance().removeDisApp(info.appId);
                ContentResolver cr = Launcher.getInstance().getContentResolver();
                cr.delete(LauncherSettings.Favorites.getContentUri(info.id, false), null, null);
                // Removing a desktop item can leave its screen empty, so the launcher is asked to
                // delete that screen.
                if (info.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
                    Launcher.getInstance().deleteNullScreen(info.screenId);
                }
                ad.dismiss();
            }

        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setText(R.string.cancel_action);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the item off the screen and puts it back in the same cell as a 1x1 span.
                // The icon stays, while the download and its notification are dropped.
                Launcher.getInstance().onRemoveFromScreen(info);

                CellInfo cellInfo = new CellInfo();
                cellInfo.cellX = info.cellX;
                cellInfo.cellY = info.cellY;
                cellInfo.screenId = info.screenId;
                cellInfo.spanY = 1;
                cellInfo.spanX = 1;
                Launcher.getInstance().onRecoverFromScreen(info, cellInfo, true);
                apkDownloadManager.removeDownload(info.packageName);
                NotificationCenter notificationCenter = NotificationCenter.getInstance();
                notificationCenter.sendCancelNotification(dinfo.appId + DOWNLOAD_NOTIFY_ID);
                notificationCenter.getNotifications().remove(dinfo.appId + DOWNLOAD_NOTIFY_ID);
                ad.dismiss();
            }
        });

        // Back or an outside touch does the same as the cancel button.
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Launcher.getInstance().onRemoveFromScreen(info);

                CellInfo cellInfo = new CellInfo();
                cellInfo.cellX = info.cellX;
                cellInfo.cellY = info.cellY;
                cellInfo.screenId = info.screenId;
                cellInfo.spanY = 1;
                cellInfo.spanX = 1;

                Launcher.getInstance().onRecoverFromScreen(info, cellInfo, true);
                apkDownloadManager.removeDownload(info.packageName);
                NotificationCenter notificationCenter = NotificationCenter.getInstance();
                notificationCenter.sendCancelNotification(dinfo.appId + DOWNLOAD_NOTIFY_ID);
                notificationCenter.getNotifications().remove(dinfo.appId + DOWNLOAD_NOTIFY_ID);
                ad.dismiss();
            }
        });
    }

    /**
     * Resolves strings through the launcher activity's resources and not through this view's own
     * context.
     */
    private String getStringById(int stringId) {
        Resources resources = Launcher.getInstance().getResources();
        return resources.getString(stringId);
    }

    /**
     * Offers to restart a broken download or abandon it. Abandoning removes the workspace item,
     * notification, tracked app and download, and deletes its desktop screen if it is left empty.
     */
    private void showPackageBrokenAlert(final QApplicationInfo info, final ApkDownloadManager apkDownloadManager) {
        AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance()).create();
        final AlertDialog ad = dlg;
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.custom_dialog);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView tv = (TextView) window.findViewById(R.id.title);
        tv.setText(R.string.info);
        String msg = Utilities.getStringFromResourceFile(R.string.sorry);
        String showMessage = msg + info.title
                + Utilities.getStringFromResourceFile(R.string.dismiss_failed_broken_dialog_message);
        TextView content = (TextView) window.findViewById(R.id.message);
        content.setText(showMessage);
        ok.setText(R.string.restart_download);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ApkDownloadManager mApkDownloadManager = DownloadService.getDownloadManager();
                // The task is looked up through the manager passed in, but restarted through the
                // one DownloadService currently returns.
                DownloadTask downTask = apkDownloadManager.getDownloadTaskByPackageName(info.packageName);
                mApkDownloadManager.restartDownload(downTask);
                ad.dismiss();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setText(R.string.cancel_action);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item to remove is found by package name in InternalWidgetManager's map. The
                // container check below needs this entry to be present.
                QApplicationInfo applicationInfo = (QApplicationInfo) InternalWidgetManager.getInstance().getHashMap()
                        .get(info.packageName);
                Launcher.getInstance().getWorkspace().removeInfo(applicationInfo);

                NotificationCenter notificationCenter = NotificationCenter.getInstance();
                // Unlike the failed-server dialog, this path cancels the notification but leaves
                // its entry in NotificationCenter's map.
                notificationCenter.sendCancelNotification(info.appId + DOWNLOAD_NOTIFY_ID);

                DownloadTask task = apkDownloadManager.getDownloadTaskByPackageName(info.packageName);
                // The tracked-app entry is removed only if a task still exists for the package.
                if (task != null) {
                    InternalWidgetManager.getInstance().removeDisApp(task.appId);
                }

                apkDownloadManager.removeDownload(info.packageName);
                if (applicationInfo.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
                    Launcher.getInstance().deleteNullScreen(applicationInfo.screenId);
                }
                ad.dismiss();
            }
        });

        // Back or an outside touch just closes the dialog. The task stays in its broken state.
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                ad.dismiss();
            }
        });

    }

    // Returns true when called again within 500 ms of the last accepted click.
    public static synchronized boolean isFastDoubleClick() {
        // lastClickTime moves only on accepted clicks. Taps at 0, 400 and 600 ms are accepted,
        // rejected and accepted, because 600 is measured from 0. A zero or negative gap, such as
        // after the clock moves back, counts as a new click.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
