/*
 * Robolectric tests that drive the home screen with simulated touches and check the result both in
 * the views and in the favorites table. LauncherTestSupport starts the launcher, runs frames and
 * turns coordinates into taps, swipes and drags. The fixed 360x640dp xhdpi screen keeps those
 * coordinates stable. Drags to y 10 reach the delete zone at the top. Database checks come after a
 * short sleep, since saving happens off the UI thread.
 */
package com.system.launcher;

import static com.system.launcher.LauncherTestSupport.findByTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import android.content.Intent;
import android.database.Cursor;

import android.view.KeyEvent;

import com.system.launcher.component.CellLayout;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.customview.Workspace;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.itemtype.QApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Editing the home screen with touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherEditJobsTest {

    /**
     * Returns Long.MIN_VALUE when no row has the title, a value that can't equal any container id
     * the asserts expect, such as -100.
     */
    private static long containerOf(Launcher launcher, String title) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "container" }, "title=?", new String[] { title }, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : Long.MIN_VALUE;
        } finally {
            c.close();
        }
    }

    @Test
    public void userAppDroppedOnDeleteZoneIsUninstalled() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        LauncherTestSupport.installApp("com.example.diary", "com.example.diary.DiaryActivity", "日记");
        // The PACKAGE_ADDED broadcast makes the launcher add the newly installed app. The swipe
        // then moves to the next page, where the test looks for the new icon.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.diary")));
        LauncherTestSupport.runFrames(500);
        int y = workspace.getHeight() / 3;
        // A swipe from 4/5 to 1/5 of the width at a third of the height goes one page to the
        // right.
        LauncherTestSupport.swipe(new int[] { workspace.getWidth() * 4 / 5, y }, new int[] { workspace.getWidth() / 5, y });
        int[] from = LauncherTestSupport.centerInWindow(findByTitle(workspace.getCurrentScreen(), "日记"));
        // Dropping at y 10 lands on the delete zone. For an installed app this starts an uninstall
        // request instead of just removing the icon.
        LauncherTestSupport.drag(from, new int[] { from[0], 10 });
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The uninstall intent carries the app as a package: uri.
        assertEquals("package:com.example.diary", uninstall.getDataString());
    }

    @Test
    public void renamedFolderTitleIsSaved() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View icon = findByTitle(launcher.getWorkspace(), "文件夹");
        // Clicking the folder icon opens the folder. Clicking its title then shows the rename
        // field.
        icon.performClick();
        LauncherTestSupport.runFrames(300);
        View folder = (View) FolderManager.getInstance().getOpenFolder();
        folder.findViewById(com.dalnovex.launcher.R.id.folder_title).performClick();
        LauncherTestSupport.runFrames(100);
        android.widget.EditText rename = folder.findViewById(com.dalnovex.launcher.R.id.folder_rename);
        rename.setText("工具");
        // Enter is sent as both down and up, a full key press, to commit the new name.
        rename.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        rename.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        launcher.onBackPressed();
        LauncherTestSupport.runFrames(800);
        assertNull(FolderManager.getInstance().getOpenFolder());
        // The sleep gives the off-thread save time to write the new title before the row is read.
        Thread.sleep(300);
        // The icon's tag is the folder's info, whose id is the folder's _id in favorites.
        long id = ((FolderInfo) icon.getTag()).id;
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "title" }, "_id=?", new String[] { String.valueOf(id) }, null);
        assertTrue(c.moveToFirst());
        assertEquals("工具", c.getString(0));
        c.close();
    }

    @Test
    public void chosenPageEffectIsKept() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // A long click on the current page enters edit mode. The first back press then closes the
        // guide shown over it.
        workspace.getChildAt(workspace.getCurrentScreenIndex()).performLongClick();
        LauncherTestSupport.runFrames(500);
        launcher.onBackPressed(); // the guide
        LauncherTestSupport.runFrames(500);
        android.view.ViewGroup grid = launcher.findViewById(com.dalnovex.launcher.R.id.edit_menu);
        // The second child of the edit menu opens the page effects. The next tap picks the fourth
        // child of the list that replaces them.
        LauncherTestSupport.tap(LauncherTestSupport.centerInWindow(grid.getChildAt(1))); // 特效
        LauncherTestSupport.tap(LauncherTestSupport.centerInWindow(grid.getChildAt(3))); // 淡入淡出
        assertEquals(3, DataPreferance.getScreenAnimtype());
        // The chosen index 3 is stored in both the preferences and the running launcher.
        assertEquals(3, launcher.getmEffectIndex());
    }

    @Test
    public void swipeGoesToTheNextPage() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // A second page is needed, or the swipe would have nowhere to go.
        workspace.addScreenView();
        LauncherTestSupport.runFrames(100);
        int y = workspace.getHeight() / 3;
        LauncherTestSupport.swipe(new int[] { workspace.getWidth() * 4 / 5, y }, new int[] { workspace.getWidth() / 5, y });
        assertEquals(1, workspace.getCurrentScreenIndex());
        // Pages are one workspace width wide, so page 1 ends at a scroll of one full width.
        assertEquals(workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void builtInWallpaperIsSet() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        workspace.getChildAt(workspace.getCurrentScreenIndex()).performLongClick();
        LauncherTestSupport.runFrames(500);
        launcher.onBackPressed(); // the guide
        LauncherTestSupport.runFrames(500);
        android.view.ViewGroup grid = launcher.findViewById(com.dalnovex.launcher.R.id.edit_menu);
        // The third child opens the wallpapers. After this tap the grid's children are wallpaper
        // thumbnails, each with its own select mark.
        LauncherTestSupport.tap(LauncherTestSupport.centerInWindow(grid.getChildAt(2))); // 壁纸
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(com.dalnovex.launcher.R.id.wallpaper_select).getVisibility());
        LauncherTestSupport.tap(LauncherTestSupport.centerInWindow(grid.getChildAt(1)));
        // Tapping the second thumbnail sets wallpaper_01 as a resource wallpaper through
        // WallpaperManager.
        assertTrue(android.app.WallpaperManager.getInstance(launcher)
                .hasResourceWallpaper(com.dalnovex.launcher.R.drawable.wallpaper_01));
        // the mark follows the wallpaper that is set
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(com.dalnovex.launcher.R.id.wallpaper_select).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(com.dalnovex.launcher.R.id.wallpaper_select).getVisibility());
    }

    @Test
    public void folderDroppedOnDeleteZoneGoesAndItsAppsStay() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View folder = findByTitle(launcher.getWorkspace(), "文件夹");
        long folderId = ((FolderInfo) folder.getTag()).id;
        int[] from = LauncherTestSupport.centerInWindow(folder);
        LauncherTestSupport.drag(from, new int[] { from[0], 10 });
        // Deleting a folder removes only the folder. Its calendar and calculator stay as icons on
        // the workspace.
        assertNull(findByTitle(launcher.getWorkspace(), "文件夹"));
        assertNotNull(findByTitle(launcher.getWorkspace(), "日历"));
        assertNotNull(findByTitle(launcher.getWorkspace(), "计算器"));
        Thread.sleep(300);
        // After the save, the calendar belongs to the desktop (-100) and the folder's row is gone.
        assertEquals(-100L, containerOf(launcher, "日历"));
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "_id=?", new String[] { String.valueOf(folderId) }, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void appDraggedOutOfAFolderLandsOnTheDesktop() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        // a free cell: the camera goes into a new folder with the gallery
        int[] freed = LauncherTestSupport.centerInWindow(findByTitle(workspace, "相机"));
        // Dropping the camera on the gallery makes a folder in the gallery's cell (2,2) and frees
        // the camera's cell (1,2).
        LauncherTestSupport.drag(freed, LauncherTestSupport.centerInWindow(findByTitle(workspace, "图库")));
        Thread.sleep(600); // past the double-tap guard
        LauncherTestSupport.tap(LauncherTestSupport.centerInWindow(workspace.getCurrentScreen().getChild(2, 2)));
        View folder = (View) FolderManager.getInstance().getOpenFolder();
        assertNotNull(folder);
        // The drag goes through a point at 1/8 of the workspace height before ending on the freed
        // cell. Leaving the open folder this way closes it, so the drop lands on the desktop.
        LauncherTestSupport.drag(LauncherTestSupport.centerInWindow(findByTitle(folder, "相机")),
                new int[] { freed[0], workspace.getHeight() / 8 }, freed);
        assertNull(FolderManager.getInstance().getOpenFolder());
        CellLayout page = workspace.getCurrentScreen();
        assertEquals("相机", String.valueOf(((QApplicationInfo) page.getChild(1, 2).getTag()).title));
        // the folder kept one app only, so it gave way to that app
        assertEquals("图库", String.valueOf(((QApplicationInfo) page.getChild(2, 2).getTag()).title));
        Thread.sleep(300);
        // Both apps now have the desktop as container in the saved rows.
        assertEquals(-100L, containerOf(launcher, "相机"));
        assertEquals(-100L, containerOf(launcher, "图库"));
    }
}
