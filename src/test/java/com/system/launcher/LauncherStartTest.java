package com.system.launcher;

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

import java.util.ArrayList;
import java.util.List;

/** Issue 5: the program starts, shows its home screen, starts apps, follows Back and Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStartTest {

    private static View findByTitle(View parent, String title) {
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
    public void tappingFolderOpensItAndBackClosesIt() throws Exception {
        Launcher launcher = LauncherTestSupport.startLauncher();
        findByTitle(launcher.getWorkspace(), "文件夹").performClick();
        LauncherTestSupport.idle();
        UserFolder folder = (UserFolder) FolderManager.getInstance().getOpenFolder();
        assertNotNull(folder);
        assertNotNull(findByTitle(folder, "日历"));
        assertNotNull(findByTitle(folder, "计算器"));
        launcher.onBackPressed();
        LauncherTestSupport.idle();
        assertNull(FolderManager.getInstance().getOpenFolder());
        assertFalse(launcher.isFinishing());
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
        launcher.onBackPressed();
        LauncherTestSupport.idle();
        assertFalse(workspace.isEditMode());
        // Home on another page goes back to the default page
        int defaultIndex = workspace.getDefaultScreenIndex();
        workspace.addScreenView();
        workspace.setCurrentScreen(defaultIndex + 1);
        LauncherTestSupport.pressHome();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(defaultIndex, workspace.getCurrentScreenIndex());
    }
}
