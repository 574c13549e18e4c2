package com.system.launcher;

import static com.system.launcher.LauncherTestSupport.findByTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.system.launcher.component.CellLayout;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.customview.UserFolder;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.LauncherSettings;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The program starts, shows its home screen, starts apps, follows Back and Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStartTest {

    private static List<String> titles(CellLayout layout) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            Object tag = layout.getChildAt(i).getTag();
            if (tag instanceof QApplicationInfo) {
                titles.add(String.valueOf(((QApplicationInfo) tag).title));
            } else if (tag instanceof FolderInfo) {
                titles.add(String.valueOf(((FolderInfo) tag).title));
            }
        }
        return titles;
    }

    @Test
    public void firstStartShowsDefaultWorkspaceAndDock() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getCurrentScreen();
        List<String> onPage = titles(page);
        assertTrue(onPage.toString(), onPage.containsAll(java.util.Arrays.asList("相机", "图库", "设置", "文件夹")));
        View folder = findByTitle(page, "文件夹");
        assertTrue(folder instanceof LauncherFolderIconView);
        assertEquals(3, ((com.system.launcher.itemtype.UserFolderInfo) folder.getTag()).contents.size());
        CellLayout dock = ((PositionDockBar) launcher.getDockBar()).getCurrentScreen();
        assertEquals(java.util.Arrays.asList("拨号", "联系人", "信息", "浏览器"), titles(dock));
        // the loading dialog came first and is gone
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getShownDialogs().get(0);
        assertFalse(loading.isShowing());
        // the layout is in the database: the second start reads it from there
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "title=?", new String[] { "相机" }, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void tappingAppIconStartsItsActivity() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View camera = findByTitle(launcher.getWorkspace(), "相机");
        camera.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.camera2", started.getComponent().getPackageName());
        assertNotNull(started.getSourceBounds());
        StatService.Event last = StatService.getEvents().get(StatService.getEvents().size() - 1);
        assertEquals("20004", last.eventId);
        assertEquals("com.android.camera2", last.properties.getProperty("packagename"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a recycled bitmap can't be drawn into, as on a phone
    public void tappingFolderOpensItAndBackClosesIt() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        findByTitle(launcher.getWorkspace(), "文件夹").performClick();
        LauncherTestSupport.idle();
        UserFolder folder = (UserFolder) FolderManager.getInstance().getOpenFolder();
        assertNotNull(folder);
        assertNotNull(findByTitle(folder, "日历"));
        assertNotNull(findByTitle(folder, "计算器"));
        launcher.onBackPressed();
        LauncherTestSupport.runFrames(500);
        assertNull(FolderManager.getInstance().getOpenFolder());
        assertFalse(launcher.isFinishing());
        // open again (after the 500 ms double-tap guard); a tap outside its content closes it too
        Thread.sleep(600);
        findByTitle(launcher.getWorkspace(), "文件夹").performClick();
        LauncherTestSupport.runFrames(600);
        View reopened = (View) FolderManager.getInstance().getOpenFolder();
        reopened.performClick(); // a tap on the folder's backdrop, around its content
        LauncherTestSupport.runFrames(500);
        assertNull(FolderManager.getInstance().getOpenFolder());
        // Home closes it at once, and the blurred backdrop goes with it
        Thread.sleep(600);
        findByTitle(launcher.getWorkspace(), "文件夹").performClick();
        LauncherTestSupport.runFrames(600);
        assertNotNull(launcher.getDragLayer().getBackground());
        LauncherTestSupport.pressHome();
        assertNull(FolderManager.getInstance().getOpenFolder());
        assertNull(launcher.getDragLayer().getBackground());
    }

    @Test
    public void backLeavesEditModeAndHomeReturnsToDefaultPage() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // Back on the desktop changes nothing
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        assertFalse(workspace.isEditMode());
        // long press on a page: edit mode; Back: out again
        workspace.getChildAt(workspace.getCurrentScreenIndex()).performLongClick();
        LauncherTestSupport.idle();
        assertTrue(workspace.isEditMode());
        // the first time the guide shows; Back dismisses it first, then leaves edit mode
        View guide = launcher.getGuideView();
        assertEquals(View.VISIBLE, guide.getVisibility());
        launcher.onBackPressed();
        LauncherTestSupport.idle();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(workspace.isEditMode());
        launcher.onBackPressed();
        LauncherTestSupport.idle();
        assertFalse(workspace.isEditMode());
        // Home on another page goes back to the default page
        int defaultIndex = workspace.getDefaultScreenIndex();
        workspace.addScreenView();
        workspace.setCurrentScreen(defaultIndex + 1);
        LauncherTestSupport.pressHome();
        LauncherTestSupport.runFrames(600);
        assertEquals(defaultIndex, workspace.getCurrentScreenIndex());
    }

    @Test
    public void secondStartBringsBackTheSavedLayout() throws Exception {
        java.util.Set<Thread> walkers = walkerThreads();
        LauncherTestSupport.startLauncher();
        java.util.Set<Thread> first = walkerThreads();
        first.removeAll(walkers);
        assertEquals(1, first.size());
        LauncherTestSupport.controller().pause().stop().destroy();
        // the first Launcher's walker thread ends with it
        first.iterator().next().join(2000);
        assertFalse(first.iterator().next().isAlive());
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherTestSupport.waitForLoad();
        List<String> onPage = titles(again.getWorkspace().getCurrentScreen());
        assertEquals(1, java.util.Collections.frequency(onPage, "相机"));
        assertTrue(onPage.contains("文件夹"));
        assertEquals(4, ((PositionDockBar) again.getDockBar()).getCurrentScreen().getChildCount());
        Cursor c = again.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "title=?", new String[] { "相机" }, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    private static java.util.Set<Thread> walkerThreads() {
        java.util.Set<Thread> threads = new java.util.HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("com.pada.Launcher.walker")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void installedAppGetsAFreeCellAndRemovedAppLeaves() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        LauncherTestSupport.installApp("com.example.diary", "com.example.diary.DiaryActivity", "日记");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.diary")));
        LauncherTestSupport.runFrames(500);
        assertNotNull(findByTitle(launcher.getWorkspace(), "日记"));
        Thread.sleep(300); // the data saver thread writes the row
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "title=?", new String[] { "日记" }, null);
        assertEquals(1, c.getCount());
        c.close();

        shadowOf(launcher.getPackageManager()).removePackage("com.example.diary");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.diary")));
        LauncherTestSupport.runFrames(500);
        assertNull(findByTitle(launcher.getWorkspace(), "日记"));
        Thread.sleep(300);
        c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "title=?", new String[] { "日记" }, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void updatedOrChangedAppShowsItsNewName() throws Exception {
        LauncherTestSupport.installApp("org.demo.run", "org.demo.run.RunActivity", "跑步记录");
        Launcher launcher = LauncherTestSupport.startLauncher();
        assertNotNull(findByTitle(launcher.getWorkspace(), "跑步记录"));
        String[] labels = { "跑步助手", "跑步计划" };
        String[] actions = { Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_CHANGED };
        for (int i = 0; i < 2; i++) {
            LauncherTestSupport.installApp("org.demo.run", "org.demo.run.RunActivity", labels[i]);
            launcher.sendBroadcast(new Intent(actions[i], Uri.parse("package:org.demo.run"))
                    .putExtra(Intent.EXTRA_REPLACING, true));
            LauncherTestSupport.runFrames(500);
            assertNotNull(labels[i], findByTitle(launcher.getWorkspace(), labels[i]));
            Thread.sleep(300); // the data saver thread writes the row
            Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[] { "title" }, "intent like ?", new String[] { "%org.demo.run/%" }, null);
            assertTrue(c.moveToFirst());
            assertEquals(labels[i], c.getString(0));
            c.close();
        }
    }

    @Test
    public void unreadBroadcastShowsTheCountOnTheIcon() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Intent unread = new Intent("com.pada.launcher.RECEIVE_UNREAD");
        unread.putExtra("packageAndClassName", "com.android.mms/com.android.mms.ui.ConversationList");
        unread.putExtra("unread", 3);
        launcher.sendBroadcast(unread);
        LauncherTestSupport.idle();
        View messages = findByTitle(launcher.getDockBar() instanceof View ? (View) launcher.getDockBar() : null, "信息");
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        messages.draw(canvas);
        org.robolectric.shadows.ShadowLegacyCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("信息"));
        assertTrue(texts.toString(), texts.contains("3"));
    }

    @Test
    public void tappingAnAppWhoseActivityIsGoneShowsAToast() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(launcher.getPackageManager()).removePackage("com.android.camera2");
        findByTitle(launcher.getWorkspace(), "相机").performClick();
        LauncherTestSupport.idle();
        assertEquals(launcher.getString(com.dalnovex.launcher.R.string.activity_not_found),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void locationFixReachesTheCallbackOnceAndStops() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        android.location.LocationManager lm = (android.location.LocationManager) launcher
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        final List<com.amap.api.location.AMapLocation> got = new ArrayList<com.amap.api.location.AMapLocation>();
        launcher.setLoactionCallback(new com.amap.api.location.AMapLocationListener() {
            public void onLocationChanged(com.amap.api.location.AMapLocation location) { got.add(location); }
            public void onLocationChanged(android.location.Location location) { }
            public void onStatusChanged(String provider, int status, android.os.Bundle extras) { }
            public void onProviderEnabled(String provider) { }
            public void onProviderDisabled(String provider) { }
        });
        launcher.startLoaction();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf(lm).simulateLocation(fix);
        LauncherTestSupport.idle();
        shadowOf(lm).simulateLocation(fix); // located once: no more updates are asked for
        LauncherTestSupport.idle();
        assertEquals(1, got.size());
        assertEquals(22.54, got.get(0).getLatitude(), 1e-6);
        // the geocoder knows no city here: the fix says so (callers then keep their saved city)
        assertEquals("", got.get(0).getCity());
        assertEquals(1, got.get(0).getAMapException().getErrorCode());
    }

    @Test
    public void restartBroadcastRelaunchesTheLauncher() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        launcher.sendBroadcast(new Intent("com.pada.launcher.RESTART"));
        LauncherTestSupport.idle();
        assertTrue(launcher.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        android.app.AlarmManager am = (android.app.AlarmManager) launcher.getSystemService(android.content.Context.ALARM_SERVICE);
        Intent relaunch = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Launcher.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void otherInstalledAppsGetFreeCellsOnFirstStart() throws Exception {
        LauncherTestSupport.installApp("com.example.diary", "com.example.diary.DiaryActivity", "日记");
        Launcher launcher = LauncherTestSupport.startLauncher();
        // the first page is full, so a page is added for it
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getChildCount());
        assertNotNull(findByTitle(workspace.getScreenView(1), "日记"));
        Thread.sleep(300);
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "screen" }, "title=?", new String[] { "日记" }, null);
        assertTrue(c.moveToFirst());
        assertEquals(workspace.getScreenView(1).getScreenId(), c.getInt(0));
        c.close();
    }
}
