/*
 * Runs the launcher's download, install, cloud-command and self-update jobs from application start
 * against StubServer services. FreshApplication clears the static singletons through reflection
 * before each start, and start() routes the APK host through a handler that counts requests and
 * can be held shut by the static latch sGate, so a test can keep a download in progress and then
 * let it finish. Helpers place a downloadable icon, tap it at more than 500 ms intervals, and poll
 * download tasks, server reports and notifications until a 10-second deadline. tearDown opens any
 * latch still set so that a held request does not wait out its full timeout.
 */
package com.system.launcher.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.braveto.statistic.UserStat;
import com.dalnovex.launcher.R;
import com.dalnovex.stub.AppStoreService;
import com.dalnovex.stub.PacketService;
import com.dalnovex.stub.StatReportService;
import com.dalnovex.stub.StubServer;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.LauncherTestSupport;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.activeicon.LoadRecommendAppIcon;
import com.system.launcher.activeicon.TransitionActivity;
import com.system.launcher.cloudcmd.CloudDownload;
import com.system.launcher.component.CellInfo;
import com.system.launcher.customview.MessageDialog;
import com.system.launcher.download.utils.ApkInstalledManager;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.update.UpdateLauncherManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads, install, cloud commands and self-update, each run from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DownloadJobsTest.FreshApplication.class, shadows = DownloadJobsTest.WallpaperShadow.class)
public class DownloadJobsTest {

    /**
     * App ids of the server's catalogue used by these tests; notification ids are derived from
     * them, e.g. NOTES + 10001 = 11002.
     */
    private static final int NOTES = 1001;
    private static final int READER = 1002;
    private static final int BROKEN = 1003;

    /** A fresh process: the download singletons of an earlier test are dropped before the app starts. */
    public static class FreshApplication extends LauncherApplication {
        @Override
        public void onCreate() {
            // Each field is static and set to null, so the next access builds a new instance; this
            // runs before super.onCreate so that startup code does not reach an old instance.
            reset(DownloadService.class, "mDownloadManager");
            reset(DownloadTaskManager.class, "mDownloadInfoManager");
            reset(ApkInstalledManager.class, "mInstance");
            reset(NotificationCenter.class, "mInstance");
            reset(InternalWidgetManager.class, "mInstance");
            reset(UpdateLauncherManager.class, "updateLauncherManager");
            reset(com.braveto.protocol.controller.UpdateDownloadController.class, "mInstance");
            super.onCreate();
        }
    }

    /**
     * The phone's wallpaper as a drawable (dialogs blur it for their background). Canvas drawing
     * leaves no pixels under Robolectric, so the wallpaper set is kept as pixels of its colour.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow extends ShadowWallpaperManager {
        /**
         * Static, so the wallpaper set through any WallpaperManager instance is what every
         * getDrawable call returns.
         */
        private static Bitmap sWallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            // A bitmap of the same size is filled with WALLPAPER_COLOR, because the pixels of the
            // given bitmap may not hold what was drawn into it.
            int[] pixels = new int[fullImage.getWidth() * fullImage.getHeight()];
            Arrays.fill(pixels, LauncherTestSupport.WALLPAPER_COLOR);
            sWallpaper = Bitmap.createBitmap(pixels, fullImage.getWidth(), fullImage.getHeight(), Bitmap.Config.ARGB_8888);
            // The superclass still records the original bitmap, so the other shadowed calls behave
            // as before.
            return super.setBitmap(fullImage, visibleCropHint, allowBackup, which);
        }

        @Implementation
        protected Drawable getDrawable() {
            // Null until setBitmap has been called, as when the phone has no wallpaper.
            return sWallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), sWallpaper);
        }
    }

    /** While set, the APK server holds each download until the gate opens. */
    private static volatile CountDownLatch sGate;
    /**
     * Counts every request to the APK host across all tests, which is why the broken-download test
     * compares with a value read before its click.
     */
    private static final AtomicInteger sApkRequests = new AtomicInteger();

    private Launcher mLauncher;
    private int mAppInfoBase;
    /**
     * Static so that the static waitForReport can skip reports from earlier tests; it is read in
     * start() before the launcher runs.
     */
    private static int sReportBase;

    /** The program started as a phone runs it, with Wi-Fi connected. */
    private Launcher start() throws Exception {
        StubServer server = StubServer.start();
        // The handler runs on the server's thread, so it can block there without stalling the main
        // looper.
        server.route(AppStoreService.APK_HOST, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws java.io.IOException {
                sApkRequests.incrementAndGet();
                // The volatile field is read once into a local, so a test or tearDown clearing it
                // between the check and the await cannot cause a null dereference.
                CountDownLatch gate = sGate;
                if (gate != null) {
                    try {
                        // The wait is limited to 10 seconds, and the return value is ignored, so a
                        // latch that is never opened lets the request go on after the timeout.
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new java.io.IOException(e);
                    }
                }
                return AppStoreService.apk(request);
            }
        });
        // Request and report counts are taken before the launcher starts, so requests made during
        // startup count as this test's own.
        mAppInfoBase = PacketService.received("ReqAppInfo").size();
        sReportBase = AppStoreService.downResults().size();
        mLauncher = LauncherTestSupport.startLauncher();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked connected after startup, so the download code sees a Wi-Fi network when
        // a test taps an icon.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return mLauncher;
    }

    @After
    public void tearDown() {
        // The field is cleared before the latch is opened, so a request that arrives afterwards is
        // not held.
        CountDownLatch gate = sGate;
        sGate = null;
        if (gate != null) {
            gate.countDown();
        }
    }

    @Test
    public void tapIconDownloadsStopsResumesAndInstalls() throws Exception {
        start();
        LoadRecommendAppIcon icon = placeDownloadIcon(NOTES, "便签", "com.example.notes");
        // The gate is shut before the first tap, so the download stays STARTED until the test
        // opens it.
        sGate = new CountDownLatch(1);

        tap(icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("便签", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // In this dialog btn_cancel is the button that starts the download; the task then appears
        // and the app-info request count grows by one.
        dialog.findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(NOTES);
        assertEquals(mAppInfoBase + 1, PacketService.received("ReqAppInfo").size());
        assertEquals(DownloadTask.TaskState.STARTED, task.getState());
        assertEquals(View.VISIBLE, icon.findViewById(R.id.progress).getVisibility());
        assertNotNull(shadowOf(notifications()).getNotification(NOTES + 10001));

        tap(icon);
        // A tap on a running download stops it at once, and the icon title shows the paused text.
        assertEquals(DownloadTask.TaskState.STOPPED, task.getState());
        assertEquals("已暂停", title(icon));
        waitForReport(NOTES, 11);

        tap(icon);
        // The gate opens only after the resume tap, so the held request of the first attempt and
        // the resumed one can both complete.
        sGate.countDown();
        waitForState(task, DownloadTask.TaskState.SUCCEEDED);
        waitForReport(NOTES, 21);
        assertTrue(Arrays.equals(Files.readAllBytes(AppStoreService.apkFile("notes.apk").toPath()),
                Files.readAllBytes(new File(task.fileSavePath).toPath())));
        assertEquals("便签", title(icon));

        tap(icon);
        // A tap on a finished download goes through TransitionActivity; creating that activity is
        // what starts the package-installer intent.
        Intent transition = shadowOf(app()).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), transition.getComponent().getClassName());
        Robolectric.buildActivity(TransitionActivity.class, transition).create();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(new File(task.fileSavePath)), install.getData());
        assertEquals(DownloadTask.TaskState.INSTALLING, task.getState());
    }

    @Test
    public void restartBringsBackTheDownloadListStopped() throws Exception {
        start();
        sGate = new CountDownLatch(1);
        LoadRecommendAppIcon icon = placeDownloadIcon(NOTES, "便签", "com.example.notes");
        tap(icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(NOTES);
        // The manager is reset only once the download row is written to the provider, otherwise
        // the new manager would find nothing to restore.
        waitFor(new Condition() {
            public boolean met() {
                android.database.Cursor c = app().getContentResolver().query(
                        com.system.launcher.util.LauncherProvider.DOWNLOADINFO_CONTENT_URI, null, "app_id = ?",
                        new String[] { String.valueOf(NOTES) }, null);
                int count = c.getCount();
                c.close();
                return count == 1;
            }
        });

        // the process ends: the next manager reads the list from the database
        reset(DownloadService.class, "mDownloadManager");
        reset(DownloadTaskManager.class, "mDownloadInfoManager");
        DownloadTask restored = DownloadService.getDownloadManager().getDownloadTaskByPackageName("com.example.notes");
        assertNotNull(restored);
        assertEquals(DownloadTask.TaskState.STOPPED, restored.getState());
        assertEquals(task.fileSavePath, restored.fileSavePath);
        assertEquals(task.appDownloadURL, restored.appDownloadURL);
    }

    @Test
    public void resumeAsksTheServerForTheRestWithRange() throws Exception {
        start();
        sGate = new CountDownLatch(1);
        LoadRecommendAppIcon icon = placeDownloadIcon(NOTES, "便签", "com.example.notes");
        tap(icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(NOTES);
        // The stop tap comes while the gate still holds the request, so the download stops
        // partway.
        tap(icon);
        sGate.countDown();
        sGate = null;
        // The pause lets the released request end before the partial file is rewritten.
        Thread.sleep(500);
        LauncherTestSupport.idle();
        // what the stopped download had received
        byte[] apk = Files.readAllBytes(AppStoreService.apkFile("notes.apk").toPath());
        RandomAccessFile part = new RandomAccessFile(task.fileSavePath, "rw");
        // The file is truncated and refilled with the first 20000 bytes of the real APK, so
        // resuming must ask for the rest from offset 20000.
        part.setLength(0);
        part.write(apk, 0, 20000);
        part.close();

        // The request log is cleared so that only the resumed download's requests are searched
        // below.
        StubServer.start().clearRequests();
        tap(icon);
        waitForState(task, DownloadTask.TaskState.SUCCEEDED);
        StubServer.Request get = null;
        for (StubServer.Request r : StubServer.start().requests()) {
            if (r.path().endsWith("/notes.apk")) {
                get = r;
            }
        }
        assertEquals("bytes=20000-", get.header("Range"));
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(task.fileSavePath).toPath())));
        // Progress counts the whole file, the bytes already saved plus those fetched with the
        // range.
        assertEquals(apk.length, task.progress);
    }

    @Test
    public void brokenDownloadOffersToDownloadAgain() throws Exception {
        start();
        LoadRecommendAppIcon icon = placeDownloadIcon(BROKEN, "相册管家", "com.example.gallery");
        tap(icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(BROKEN);
        // The server answers this app with a file that fails the check; the state becomes
        // FAILED_BROKEN and the saved file is deleted.
        waitForState(task, DownloadTask.TaskState.FAILED_BROKEN);
        assertFalse(new File(task.fileSavePath).exists());
        waitForReport(BROKEN, 20001);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView restart = (TextView) dialog.findViewById(R.id.btn_ok);
        assertEquals("重新下载", restart.getText().toString());
        int before = sApkRequests.get();
        // Restarting sends a new request to the APK host and ends in FAILED_BROKEN again, since
        // the server's file is unchanged.
        restart.performClick();
        waitFor(new Condition() {
            public boolean met() {
                return task.getState() == DownloadTask.TaskState.FAILED_BROKEN && sApkRequests.get() > 0;
            }
        });
        assertTrue(sApkRequests.get() > before);
    }

    @Test
    public void deletedFileOffersRemoval() throws Exception {
        start();
        LoadRecommendAppIcon icon = placeDownloadIcon(NOTES, "便签", "com.example.notes");
        tap(icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(NOTES);
        waitForState(task, DownloadTask.TaskState.SUCCEEDED);
        // The file is deleted behind the download manager's back, while its task still says
        // SUCCEEDED.
        assertTrue(new File(task.fileSavePath).delete());

        tap(icon);
        // The tap starts TransitionActivity, and creating it finds the file missing and shows the
        // dialog instead of the installer.
        Robolectric.buildActivity(TransitionActivity.class, shadowOf(app()).getNextStartedActivity()).create();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("重新下载", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        // Declining the new download removes both the task and the desktop icon.
        dialog.findViewById(R.id.btn_cancel).performClick();
        LauncherTestSupport.idle();
        assertNull(DownloadService.getDownloadManager().getDownloadTaskByPackageName("com.example.notes"));
        assertNull(icon.getParent());
    }

    @Test
    public void installingTheDownloadedAppReplacesItsIcon() throws Exception {
        start();
        LoadRecommendAppIcon icon = placeDownloadIcon(NOTES, "便签", "com.example.notes");
        tap(icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        final DownloadTask task = waitForTask(NOTES);
        waitForState(task, DownloadTask.TaskState.SUCCEEDED);

        LauncherTestSupport.installApp("com.example.notes", "com.example.notes.MainActivity", "便签");
        // The added broadcast makes the launcher drop the download icon, task and file and put the
        // installed app in its model.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        LauncherTestSupport.idle();

        assertNull(icon.getParent());
        assertNull(DownloadService.getDownloadManager().getDownloadTaskByPackageName("com.example.notes"));
        assertFalse(new File(task.fileSavePath).exists());
        assertNotNull(Launcher.getModel().getAppInfo(new ComponentName("com.example.notes",
                "com.example.notes.MainActivity")));
    }

    @Test
    public void cloudCommandsNotifyAndLeadWhereTheySay() throws Exception {
        start();
        // The cloud commands are fetched at startup; the reader's download notification, with id
        // READER + 10001, is awaited before the other checks.
        waitFor(new Condition() {
            public boolean met() {
                return shadowOf(notifications()).getNotification(READER + 10001) != null;
            }
        });
        Notification download = shadowOf(notifications()).getNotification(READER + 10001);
        Intent page = shadowOf(download.contentIntent).getSavedIntent();
        assertEquals(CloudDownload.class.getName(), page.getComponent().getClassName());
        Notification jump = shadowOf(notifications()).getNotification(2001);
        assertEquals(Uri.parse("http://www.appstore.api.example/weekly"),
                shadowOf(jump.contentIntent).getSavedIntent().getData());

        // two app starts wait in the queue for their batch of five
        QApplicationInfo browser = new QApplicationInfo();
        browser.title = "浏览器";
        browser.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        // The statistics queue is emptied, then two app starts are added and copied, so the end of
        // the test can tell whether the cloud reports took them.
        UserStat.getInstance().getActData().clear();
        UserStat.getInstance().addStatAct(UserStat.STATIC_LAUCNCH_APPINFO, browser);
        UserStat.getInstance().addStatAct(UserStat.STATIC_LAUCNCH_APPINFO, browser);
        java.util.List<?> queued = new java.util.ArrayList<Object>(UserStat.getInstance().getActData());

        final int reported = StatReportService.reports().size();
        // The activity is built with the notification's saved intent, as a tap on the notification
        // would open it.
        Activity cloud = Robolectric.buildActivity(CloudDownload.class, page).setup().get();
        // btn_cancel here starts the download and closes the activity.
        cloud.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cloud.isFinishing());
        // the download tap reaches the statistics server
        waitFor(new Condition() {
            public boolean met() {
                java.util.List<StatReportService.Report> reports = StatReportService.reports();
                // Only reports sent after the count read above are searched, so a report from an
                // earlier test cannot match.
                for (StatReportService.Report r : reports.subList(reported, reports.size())) {
                    if (r.info.getStatActId() == UserStat.STATIC_CLOUD_CMD_DOWNLOAD
                            && "com.example.reader".equals(r.info.getExt2())) {
                        return true;
                    }
                }
                return false;
            }
        });
        final DownloadTask task = waitForTask(READER);
        // The task keeps the channel position 2 that the cloud download path gives it.
        assertEquals(2, task.chnPos);
        LoadRecommendAppIcon icon = InternalWidgetManager.getInstance().getmDisAppData().get(READER);
        assertEquals("下载中", title(icon));
        waitForState(task, DownloadTask.TaskState.SUCCEEDED);
        assertEquals("阅读", title(icon));
        // Once the download succeeds, the icon shows the app name and hides its progress view.
        assertEquals(View.GONE, icon.findViewById(R.id.progress).getVisibility());
        // the cloud-command reports took none of the queued app starts with them
        assertEquals(2, queued.size());
        assertTrue(UserStat.getInstance().getActData().containsAll(queued));
    }

    @Test
    public void appsUpdateCommandNotifiesOfOlderInstalledApps() throws Exception {
        LauncherTestSupport.installApp("com.example.ledger", "com.example.ledger.MainActivity", "记账本");
        // The installed version is set to 1 before start(), so the update command finds one app
        // older than the store's.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.example.ledger").versionCode = 1;
        start();
        waitFor(new Condition() {
            public boolean met() {
                return shadowOf(notifications()).getNotification(30000) != null;
            }
        });
        Notification update = shadowOf(notifications()).getNotification(30000);
        // The title is built from two string resources with the count of older apps, here 1,
        // between them.
        assertEquals(app().getString(R.string.apps_update1) + 1 + app().getString(R.string.apps_update2),
                update.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.appstore.api.example/updates"), intent.getData());
    }

    @Test
    public void newerLauncherIsDownloadedAndOffered() throws Exception {
        // a phone still on an older build of the launcher
        PackageInfo self = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // The launcher's own version is lowered before start(), so the update check reports a
        // newer build and its APK is downloaded.
        self.versionCode = 0;
        self.versionName = "0.9";
        start();
        waitFor(new Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof MessageDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("桌面有新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // recharge_finish is the dialog's button that opens the installer for the downloaded
        // launcher.
        dialog.findViewById(R.id.recharge_finish).performClick();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/Launcher.apk"));
        assertTrue(Arrays.equals(Files.readAllBytes(AppStoreService.apkFile("Launcher_1.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void noNewerLauncherNothingHappens() throws Exception {
        // The request count is read before start(), so only requests made by this launcher run are
        // searched.
        int requestBase = StubServer.start().requests().size();
        start();
        waitFor(new Condition() {
            public boolean met() {
                return PacketService.received("ReqUpdate").size() > 0;
            }
        });
        // After the update request, the pause gives a download that would follow time to reach the
        // server before the log is read.
        Thread.sleep(300);
        LauncherTestSupport.idle();
        java.util.List<StubServer.Request> requests = StubServer.start().requests();
        for (StubServer.Request r : requests.subList(requestBase, requests.size())) {
            assertFalse(r.path().endsWith("/Launcher_1.apk"));
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    // ---- helpers ----

    private interface Condition {
        boolean met();
    }

    private static LauncherApplication app() {
        return (LauncherApplication) RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Puts a downloadable app on the desktop as the recommended-apps folder hands it over. */
    private LoadRecommendAppIcon placeDownloadIcon(int appId, String title, String pkg) {
        // The launcher's next free cell receives the icon, so the test does not depend on which
        // cells the default layout fills.
        CellInfo cell = mLauncher.findCellAddNew();
        QApplicationInfo info = new QApplicationInfo();
        // Container -100 puts the row on the desktop, and item type 5 is the type of rows placed
        // from the recommended-apps folder, for which createIconView returns a
        // LoadRecommendAppIcon.
        info.container = -100L;
        info.screenId = cell.screenId;
        info.cellX = cell.cellX;
        info.cellY = cell.cellY;
        info.spanX = 1;
        info.spanY = 1;
        info.itemType = 5;
        info.title = title;
        info.appId = appId;
        info.packageName = pkg;
        info.iconUrl = "http://img.appstore.api.example/icon/" + appId + ".png";
        info.recommendWord = "推荐";
        info.mainPackageSize = 50050;
        info.recommendLevel = 5;
        View view = mLauncher.createIconView(info);
        // The final argument of addInScreenBaseId is passed as true for this placement.
        mLauncher.getWorkspace().addInScreenBaseId(view, info.screenId, info.cellX, info.cellY, 1, 1, true);
        LauncherTestSupport.idle();
        return (LoadRecommendAppIcon) view;
    }

    /** A tap; taps closer than 500 ms count as one. */
    private static void tap(View view) throws InterruptedException {
        // The pause comes before the click, so two taps in a row are always more than 500 ms apart
        // and are never taken as one.
        Thread.sleep(600);
        view.performClick();
        LauncherTestSupport.idle();
    }

    private static String title(View icon) {
        return ((TextView) icon.findViewById(R.id.recommend_app_title)).getText().toString();
    }

    private static DownloadTask waitForTask(final int appId) throws InterruptedException {
        waitFor(new Condition() {
            public boolean met() {
                return DownloadTaskManager.getInstance().getTask(appId) != null;
            }
        });
        // The task is fetched again after the wait, since the condition object does not return it.
        return DownloadTaskManager.getInstance().getTask(appId);
    }

    private static void waitForReport(final int appId, final int downloadRes) throws InterruptedException {
        waitFor(new Condition() {
            public boolean met() {
                java.util.List<AppStoreService.DownResult> results = AppStoreService.downResults();
                for (AppStoreService.DownResult r : results.subList(sReportBase, results.size())) {
                    // A report counts only when both the app id and the result code match, so
                    // several reports for one app can be told apart.
                    if (r.appId == appId && r.downloadRes == downloadRes) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static void waitForState(final DownloadTask task, final DownloadTask.TaskState state)
            throws InterruptedException {
        waitFor(new Condition() {
            public boolean met() {
                return task.getState() == state;
            }
        });
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls until the condition holds, draining the main looper every 20 ms; after 10 seconds
        // the assertion fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LauncherTestSupport.idle();
            Thread.sleep(20);
        }
    }

    /**
     * Only static fields can be reset this way, because null is passed as the target object; a
     * missing field or a failed access becomes an IllegalStateException that fails the start.
     */
    static void reset(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
