package com.system.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import android.content.Intent;
import android.database.Cursor;

import com.system.launcher.component.CellLayout;
import com.system.launcher.customview.Workspace;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.itemtype.QApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 6: editing the home screen with touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherEditJobsTest {

    static View findByTitle(View parent, String title) {
        if (parent instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTitle(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        Object tag = parent.getTag();
        CharSequence t = tag instanceof QApplicationInfo ? ((QApplicationInfo) tag).title
                : tag instanceof FolderInfo ? ((FolderInfo) tag).title : null;
        return t != null && title.equals(t.toString()) ? parent : null;
    }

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
    public void dropAppOnAppMakesFolder() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View gallery = findByTitle(launcher.getWorkspace(), "图库");
        LauncherTestSupport.drag(LauncherTestSupport.centerInWindow(findByTitle(launcher.getWorkspace(), "相机")),
                LauncherTestSupport.centerInWindow(gallery));
        CellLayout page = launcher.getWorkspace().getCurrentScreen();
        View folder = page.getChild(2, 2);
        UserFolderInfo info = (UserFolderInfo) folder.getTag();
        assertEquals(2, info.contents.size());
        assertNull(findByTitle(page, "相机"));
        Thread.sleep(300); // the data saver thread writes the rows
        assertEquals(info.id, containerOf(launcher, "相机"));
        assertEquals(info.id, containerOf(launcher, "图库"));
    }

    @Test
    public void dropAppOnFolderPutsItIn() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View folder = findByTitle(launcher.getWorkspace(), "文件夹");
        LauncherTestSupport.drag(LauncherTestSupport.centerInWindow(findByTitle(launcher.getWorkspace(), "设置")),
                LauncherTestSupport.centerInWindow(folder));
        UserFolderInfo info = (UserFolderInfo) folder.getTag();
        assertEquals(4, info.contents.size());
        assertNull(findByTitle(launcher.getWorkspace().getCurrentScreen(), "设置"));
        Thread.sleep(300);
        assertEquals(info.id, containerOf(launcher, "设置"));
    }

    @Test
    public void dropAppOnDeleteZoneUninstallsIt() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        View settings = findByTitle(launcher.getWorkspace(), "设置");
        int[] from = LauncherTestSupport.centerInWindow(settings);
        int[] top = { from[0], 10 };
        LauncherTestSupport.drag(from, top);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.settings", uninstall.getDataString());
    }

    @Test
    public void editModeOffersANewPageAndLeavingRemovesIt() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        int pages = workspace.getChildCount();
        workspace.getChildAt(workspace.getCurrentScreenIndex()).performLongClick();
        LauncherTestSupport.runFrames(500);
        assertTrue(workspace.isEditMode());
        assertEquals(View.VISIBLE, launcher.findViewById(com.dalnovex.launcher.R.id.editbar).getVisibility());
        assertEquals(pages + 1, workspace.getChildCount());
        launcher.onBackPressed(); // the guide
        LauncherTestSupport.runFrames(500);
        launcher.onBackPressed();
        LauncherTestSupport.runFrames(500);
        assertEquals(pages, workspace.getChildCount());
    }
}
