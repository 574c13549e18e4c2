/*
 * Confirmation screen opened from a download notification. It reads a serialized AppInfo from the
 * "appInfo" extra, logs the click, cancels that notification and shows the app's name and size. On
 * confirm it places a one-cell download icon on the desktop and writes it to the favorites table.
 * It then starts the download through DownloadService and closes; the later button only closes. A
 * missing extra finishes the activity at once.
 */
package com.system.launcher.cloudcmd;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braveto.protocol.PushSvc;
import com.braveto.statistic.UserStat;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.component.CellInfo;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.LauncherSettings;

import java.text.DecimalFormat;

/**
 * 云指令下载页：点击"下载应用"的通知后打开，显示应用名称和大小，确认后在桌面放下载图标并开始下载
 */
public class CloudDownload extends Activity {

    private static final int DOWNLOAD_CLOUD = 2;
    /**
     * Added to the app id to form the notification id cancelled in onCreate, e.g. appId 25 gives
     * 10026.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 10001;

    private PushSvc.AppInfo mAppInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppInfo = (PushSvc.AppInfo) getIntent().getSerializableExtra("appInfo");
        if (mAppInfo == null) {
            finish();
            return;
        }
        UserStat.getInstance().addStatAct(UserStat.STATIC_CLOUD_CMD_CLICK,
                new String[] { String.valueOf(mAppInfo.getAppId()), mAppInfo.getPackName() });
        // 通知已点开，不再保留
        NotificationCenter.getInstance().sendCancelNotification(mAppInfo.getAppId() + DOWNLOAD_NOTIFY_ID);

        setContentView(R.layout.recommend_app_dialog);
        ((TextView) findViewById(R.id.title)).setText(mAppInfo.getShowName());
        findViewById(R.id.message).setVisibility(View.GONE);
        findViewById(R.id.percent).setVisibility(View.GONE);
        // Bytes are shown as megabytes with one decimal, e.g. 5,767,168 / 1,048,576 = 5.5, shown
        // as "5.5M".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        ((TextView) findViewById(R.id.package_size)).setText(getString(R.string.package_size)
                + decimalFormat.format(mAppInfo.getPackSize() / (1024 * 1024f)) + "M");
        // 与其他下载对话框相同：btn_cancel为确认，btn_ok为以后再说
        Button ok = (Button) findViewById(R.id.btn_cancel);
        ok.setText(R.string.download_start);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserStat.getInstance().addStatAct(UserStat.STATIC_CLOUD_CMD_DOWNLOAD,
                        new String[] { String.valueOf(mAppInfo.getAppId()), mAppInfo.getPackName() });
                placeOnDesktop(mAppInfo);
                // The download starts whether or not placeOnDesktop actually added an icon.
                DownloadService.getDownloadManager().startDownload(mAppInfo, 0, DOWNLOAD_CLOUD, -1, null);
                finish();
            }
        });
        Button later = (Button) findViewById(R.id.btn_ok);
        later.setText(R.string.later);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 与推荐应用一样在桌面放一个下载图标（显示进度、暂停和续传），并写入数据库
     */
    private void placeOnDesktop(PushSvc.AppInfo appInfo) {
        Launcher launcher = Launcher.getInstance();
        // Skips placement when there is no Launcher instance or an icon for this app id is already
        // shown, so repeated confirms do not stack duplicate icons.
        if (launcher == null || InternalWidgetManager.getInstance().hasIconShowAlready(appInfo.getAppId())) {
            return;
        }
        CellInfo cellInfo = launcher.findCellAddNew();
        // With no free cell the desktop is left untouched, but the download still runs.
        if (cellInfo == null) {
            return;
        }
        QApplicationInfo info = new QApplicationInfo();
        // Same value as CellLayout.LayoutParams' default containerType.
        info.container = -100L;
        info.screenId = cellInfo.screenId;
        info.cellX = cellInfo.cellX;
        info.cellY = cellInfo.cellY;
        info.spanX = 1;
        info.spanY = 1;
        info.itemType = 5;
        info.title = appInfo.getShowName();
        info.appId = appInfo.getAppId();
        info.packageName = appInfo.getPackName();
        info.iconUrl = appInfo.getIconUrl();
        info.recommendWord = appInfo.getShowName();
        info.mainPackageSize = appInfo.getPackSize();
        info.recommendLevel = 3;
        info.isFromCloud = true;

        ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("screen", info.screenId);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("itemType", info.itemType);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("title", info.title.toString());
        // The intent column packs six fields joined by '#', in this order: appId, icon URL,
        // package, recommend word, size, level. An example is "25#<url>#pkg#name#5767168#3", and
        // whatever reads it back must split in the same order.
        values.put("intent", info.appId + "#" + info.iconUrl + "#" + info.packageName + "#" + info.recommendWord + "#"
                + info.mainPackageSize + "#" + info.recommendLevel);
        Uri uri = getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        if (uri != null) {
            // The second path segment of the returned URI is parsed as the new row id; a null URI
            // leaves info.id at its default.
            info.id = Long.parseLong(uri.getPathSegments().get(1));
        }
        // The view is built from the same info that was written to the database, so the row and
        // the icon share cell and app data.
        View view = launcher.createIconView(info);
        launcher.getWorkspace().addInScreenBaseId(view, info.screenId, info.cellX, info.cellY, 1, 1, true);
    }
}
