package com.system.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.component.CellLayout;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.LauncherSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen editing, each job run from the start with the touch events a user makes.
 * Page 1 of the default layout (720x1100, cells 180x275): weather 4x2 on top, then folder,
 * 相机, 图库, 设置 on row 2 and four tool widgets on row 3; the dock (y 1100) holds four apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditJobsTest {

    private static final int CELL_W = 180;
    private static final int CELL_H = 275;
    private static final int DOCK_Y = 1190;

    private ActivityController<Launcher> mController;
    private Launcher mLauncher;
    private View mDecor;
    private long mDownTime;

    @Before
    public void setUp() throws Exception {
        // the phone already runs the newest launcher: no update offer pops up over the desktop
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        self.versionCode = 2;
        LauncherTestSupport.setUpDevice();
        start();
    }

    /** Home leaves edit mode (its view mode is kept in a static for the next start). */
    @After
    public void leaveEditMode() {
        if (mLauncher.getWorkspace().isEditMode()) {
            mController.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            later(1000);
        }
    }

    private void start() throws InterruptedException {
        mController = Robolectric.buildActivity(Launcher.class).setup();
        LauncherTestSupport.waitForLoad();
        mLauncher = mController.get();
        mDecor = mLauncher.getWindow().getDecorView();
    }

    /** The launcher is closed and started again. */
    private void restart() throws InterruptedException {
        mController.pause().stop().destroy();
        start();
    }

    // ---------------------------------------------------------------- touch

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(mDownTime, now, action, x, y, 0);
        mDecor.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Time passes; the window draws its frames meanwhile (scrolling pages move on draws). */
    private static void later(long ms) {
        LauncherTestSupport.runFrames(ms);
    }

    /**
     * Finger down on (x, y) and held past the long-press timeout. A long press takes wall-clock
     * time too (DragLayer ignores a drag started within 500 ms of the last one).
     */
    private void longPress(float x, float y) throws InterruptedException {
        Thread.sleep(500);
        touch(MotionEvent.ACTION_DOWN, x, y);
        later(700);
    }

    /**
     * Finger moved to (x, y) in small steps, then resting there for ms, trembling by a pixel as a
     * resting finger does (the drag code throttles by wall-clock time, so real time passes too).
     */
    private float[] moveTo(float[] from, float x, float y, long ms) throws InterruptedException {
        for (int i = 1; i <= 8; i++) {
            touch(MotionEvent.ACTION_MOVE, from[0] + (x - from[0]) * i / 8, from[1] + (y - from[1]) * i / 8);
            later(20);
        }
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(35);
            touch(MotionEvent.ACTION_MOVE, x + (t / 50) % 2, y);
            later(50);
        }
        return new float[] { x, y };
    }

    /** A finger tap (taps within 500 ms of the last are taken as double taps). */
    private void tap(float[] at) throws InterruptedException {
        Thread.sleep(600);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        later(50);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);
    }

    /** Long press at from, drag to to, rest there, lift. */
    private void drag(float[] from, float[] to) throws InterruptedException {
        longPress(from[0], from[1]);
        float[] at = moveTo(from, to[0], to[1], 400);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);
    }

    /** Window point of the middle of a desktop cell of the current page. */
    private static float[] cell(int cellX, int cellY) {
        return new float[] { cellX * CELL_W + CELL_W / 2, cellY * CELL_H + CELL_H / 2 };
    }

    // ---------------------------------------------------------------- looking

    private static String title(Object tag) {
        return tag instanceof QApplicationInfo ? String.valueOf(((QApplicationInfo) tag).title)
                : tag instanceof FolderInfo ? String.valueOf(((FolderInfo) tag).title) : null;
    }

    /** Title of the icon at a cell of a page ("" for none). */
    private static String at(CellLayout layout, int cellX, int cellY) {
        View child = layout.getChild(cellX, cellY);
        return child == null ? "" : title(child.getTag());
    }

    /** Favorites rows of one title as "container|screen|cellX|cellY". */
    private static List<String> rows(String title) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI, null, "title=?", new String[] { title }, "_id");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getInt(c.getColumnIndex("container")) + "|" + c.getInt(c.getColumnIndex("screen"))
                    + "|" + c.getInt(c.getColumnIndex("cellX")) + "|" + c.getInt(c.getColumnIndex("cellY")));
        }
        c.close();
        return rows;
    }

    private static String titlesOf(List<? extends QApplicationInfo> apps) {
        List<String> titles = new ArrayList<String>();
        for (QApplicationInfo app : apps) {
            titles.add(String.valueOf(app.title));
        }
        return titles.toString();
    }

    /** Favorites row of an id as "container|screen|cellX|cellY". */
    private static List<String> rowsOfId(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI, null, "_id=?", new String[] { String.valueOf(id) }, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getInt(c.getColumnIndex("container")) + "|" + c.getInt(c.getColumnIndex("screen"))
                    + "|" + c.getInt(c.getColumnIndex("cellX")) + "|" + c.getInt(c.getColumnIndex("cellY")));
        }
        c.close();
        return rows;
    }

    /** Waits (at most 5 s) for the data saver thread to write a row of title as expected. */
    private static void waitForRow(String title, String row) throws InterruptedException {
        for (int i = 0; i < 250 && !rows(title).contains(row); i++) {
            Thread.sleep(20);
        }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void dragIconAmongNeighboursAndToNextPageIsSavedAndRestored() throws Exception {
        // no wallpaper bitmap to keep (as with a live wallpaper); 相机 held on the left edge of
        // the first page: that edge glows over the whole height
        android.app.WallpaperManager.getInstance(mLauncher).setBitmap(null);
        restart();
        CellLayout page1 = mLauncher.getWorkspace().getCurrentScreen();
        longPress(cell(1, 2)[0], cell(1, 2)[1]);
        float[] at = moveTo(cell(1, 2), 10, cell(1, 2)[1], 300);
        java.lang.reflect.Field glow = com.system.launcher.component.DragLayer.class.getDeclaredField("mBoundaryDrawable");
        glow.setAccessible(true);
        android.graphics.Rect bounds = ((android.graphics.drawable.Drawable) glow.get(mLauncher.getDragLayer())).getBounds();
        assertEquals(0 + "-" + mLauncher.getDragLayer().getHeight(), bounds.top + "-" + bounds.bottom);
        at = moveTo(at, cell(1, 2)[0], cell(1, 2)[1], 300);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);

        // 相机 (1,2) held on the left edge of 设置 (3,2): 图库 slides aside, 相机 takes its cell
        drag(cell(1, 2), new float[] { 3 * CELL_W + 20, cell(3, 2)[1] });
        assertEquals("文件夹|图库|相机|设置", at(page1, 0, 2) + "|" + at(page1, 1, 2) + "|"
                + at(page1, 2, 2) + "|" + at(page1, 3, 2));
        waitForRow("图库", "-100|1|1|2");
        assertEquals("[-100|1|1|2]", rows("图库").toString());
        assertEquals("[-100|1|2|2]", rows("相机").toString());

        // held on the right edge the next page (the scanner's) comes; 相机 is dropped on its cell (2,1)
        longPress(cell(2, 2)[0], cell(2, 2)[1]);
        at = moveTo(cell(2, 2), 710, cell(2, 2)[1], 600);
        at = moveTo(at, cell(2, 1)[0], cell(2, 1)[1], 300);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);
        assertEquals(1, mLauncher.getWorkspace().getCurrentScreenIndex());
        waitForRow("相机", "-100|2|2|1");
        assertEquals("[-100|2|2|1]", rows("相机").toString());

        restart();
        Workspace workspace = mLauncher.getWorkspace();
        assertEquals(2, workspace.getChildCount());
        assertEquals("相机", at(workspace.getScreenView(1), 2, 1));
        assertEquals("图库", at(workspace.getScreenView(0), 1, 2));
        assertEquals("", at(workspace.getScreenView(0), 2, 2));
    }

    @Test
    public void dropAppOnAppMakesFolderAndOnFolderPutsItIn() throws Exception {
        CellLayout page1 = mLauncher.getWorkspace().getCurrentScreen();
        // 图库 (2,2) held on the middle of 设置 (3,2): the ring shows, the drop makes a folder
        drag(cell(2, 2), cell(3, 2));
        View folderIcon = page1.getChild(3, 2);
        assertTrue(folderIcon instanceof LauncherFolderIconView);
        UserFolderInfo made = (UserFolderInfo) folderIcon.getTag();
        assertEquals("[设置, 图库]", titlesOf(made.contents));
        assertNull(page1.getChild(2, 2));
        waitForRow("图库", made.id + "|1|1|0");
        assertEquals("[-100|1|3|2]", rowsOfId(made.id).toString());
        // it is named 文件夹 at once; its row keeps the name's resource id, as the code writes it
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        folderIcon.draw(canvas);
        assertEquals("文件夹", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertTrue(rows("2131689686").contains("-100|1|3|2"));
        assertTrue(rows("设置").get(0).startsWith(made.id + "|"));
        assertTrue(rows("图库").get(0).startsWith(made.id + "|"));

        // 相机 (1,2) dropped on the folder of the first row: it goes in as its fourth app
        UserFolderInfo folder = (UserFolderInfo) page1.getChild(0, 2).getTag();
        drag(cell(1, 2), cell(0, 2));
        assertNull(page1.getChild(1, 2));
        assertEquals("[日历, 时钟, 计算器, 相机]", titlesOf(folder.contents));
        for (int i = 0; i < 250 && !rows("相机").get(0).startsWith(folder.id + "|"); i++) {
            Thread.sleep(20);
        }
        assertTrue(rows("相机").toString(), rows("相机").get(0).startsWith(folder.id + "|"));
    }

    private String dock() {
        CellLayout dock = ((com.system.launcher.component.PositionDockBar) mLauncher.getDockBar()).getCurrentScreen();
        StringBuilder sb = new StringBuilder();
        for (int x = 0; x < 4; x++) {
            sb.append(x == 0 ? "" : "|").append(at(dock, x, 0));
        }
        return sb.toString();
    }

    private static float[] dockCell(int x) {
        return new float[] { x * CELL_W + CELL_W / 2, DOCK_Y };
    }

    /** Two fingers on the page pinching in, one above the other. */
    private void pinchIn() throws InterruptedException {
        Thread.sleep(500);
        long down = SystemClock.uptimeMillis();
        pointers(down, MotionEvent.ACTION_DOWN, 0);
        pointers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0);
        for (int i = 1; i <= 4; i++) {
            later(20);
            pointers(down, MotionEvent.ACTION_MOVE, i);
        }
        pointers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 4);
        pointers(down, MotionEvent.ACTION_UP, 4);
        later(1000);
    }

    /** One event of the fingers at (300, 300 + 40 step) and (420, 900 - 40 step); a down has the first only. */
    private void pointers(long down, int action, int step) {
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 300 : 420;
            coords[i].y = i == 0 ? 300 + 40 * step : 900 - 40 * step;
        }
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        mDecor.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void dockTakesSwapsReordersAndRefusesWhenFull() throws Exception {
        CellLayout page1 = mLauncher.getWorkspace().getCurrentScreen();
        // the dock is full: 相机 held between 信息 and 浏览器 goes back to its cell
        drag(cell(1, 2), new float[] { 3 * CELL_W + 10, DOCK_Y });
        assertEquals("拨号|联系人|信息|浏览器", dock());
        assertEquals("相机", at(page1, 1, 2));
        assertEquals("当前屏幕已满", ShadowToast.getTextOfLatestToast());
        // 相机 held on the middle of 浏览器: the two change places
        drag(cell(1, 2), dockCell(3));
        assertEquals("拨号|联系人|信息|相机", dock());
        assertEquals("浏览器", at(page1, 1, 2));
        waitForRow("浏览器", "-100|1|1|2");
        assertEquals("[-200|1|3|0]", rows("相机").toString());
        // 拨号 held on the right edge of 信息: the dock reorders
        drag(dockCell(0), new float[] { 2 * CELL_W + 170, DOCK_Y });
        assertEquals("联系人|信息|拨号|相机", dock());
        waitForRow("拨号", "-200|1|2|0");
        assertEquals("[-200|1|0|0]", rows("联系人").toString());
        assertEquals("[-200|1|2|0]", rows("拨号").toString());
        // 联系人 out to a cell freed on the desktop, then 浏览器 into the dock
        drag(cell(2, 2), cell(3, 2));
        drag(dockCell(0), cell(2, 2));
        assertEquals("联系人", at(page1, 2, 2));
        drag(cell(1, 2), new float[] { 3 * CELL_W + 10, DOCK_Y });
        assertEquals("信息|拨号|浏览器|相机", dock());
        waitForRow("浏览器", "-200|1|2|0");
        assertEquals("[-200|1|2|0]", rows("浏览器").toString());
    }

    @Test
    public void deleteZoneRefusesSystemAppsAndFullFoldersInEditMode() throws Exception {
        // 设置 came with the phone: a system app
        CellLayout page1 = mLauncher.getWorkspace().getCurrentScreen();
        View deleteZone = mLauncher.getDeleteZone();
        // a system app held where the delete zone would be: the zone stays hidden, the app goes back
        longPress(cell(3, 2)[0], cell(3, 2)[1]);
        float[] at = moveTo(cell(3, 2), cell(3, 2)[0], 20, 300);
        assertEquals(View.GONE, deleteZone.getVisibility());
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);
        assertEquals("设置", at(page1, 3, 2));
        assertNull(shadowOf(mLauncher).getNextStartedActivity());

        // in edit mode a folder with apps is refused
        pinchIn();
        assertTrue(mLauncher.getWorkspace().isEditMode());
        drag(cell(0, 2), new float[] { cell(0, 2)[0], 20 });
        assertTrue(at(page1, 0, 2), at(page1, 0, 2).length() > 0);
        assertEquals(3, ((UserFolderInfo) page1.getChild(0, 2).getTag()).contents.size());
        assertNull(shadowOf(mLauncher).getNextStartedActivity());
    }

    @Test
    public void pinchInEntersEditModeWithGuideOnceAndBackLeavesIt() throws Exception {
        Workspace workspace = mLauncher.getWorkspace();
        View editBar = mLauncher.findViewById(R.id.editbar);
        View guide = mLauncher.getGuideView();
        int pages = workspace.getChildCount();
        pinchIn();
        assertTrue(workspace.isEditMode());
        assertEquals(View.VISIBLE, editBar.getVisibility());
        ViewGroup tools = (ViewGroup) editBar.findViewById(R.id.edit_menu);
        assertEquals(4, tools.getChildCount());
        assertEquals("天气", ((TextView) tools.getChildAt(0).findViewById(R.id.action_title)).getText().toString());
        // the first time the guide shows; Back puts it away, Back again leaves edit mode
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(pages + 1, workspace.getChildCount());
        mLauncher.onBackPressed();
        later(1000);
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(workspace.isEditMode());
        mLauncher.onBackPressed();
        later(1000);
        assertFalse(workspace.isEditMode());
        assertEquals(pages, workspace.getChildCount());
        // the second time there is no guide
        pinchIn();
        assertTrue(workspace.isEditMode());
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void appsMoveInsideAnOpenFolderAndOutToTheDesktop() throws Exception {
        CellLayout page1 = mLauncher.getWorkspace().getCurrentScreen();
        drag(cell(2, 2), cell(3, 2)); // 图库 and 设置 make a folder: cell (2,2) is free
        UserFolderInfo folder = (UserFolderInfo) page1.getChild(0, 2).getTag();
        page1.getChild(0, 2).performClick();
        later(1000);
        // the open folder shows 日历, 时钟, 计算器 in a row at y 530-750 (cells 274 wide from x -52)
        assertNotNull(FolderManager.getInstance().getOpenFolder());
        // 计算器 held on the left edge of 日历: it goes first, the others move on
        drag(new float[] { 633, 640 }, new float[] { 10, 640 });
        waitForRow("时钟", folder.id + "|1|2|0");
        assertEquals("[" + folder.id + "|1|0|0]", rows("计算器").toString());
        assertEquals("[" + folder.id + "|1|1|0]", rows("日历").toString());
        assertEquals("[" + folder.id + "|1|2|0]", rows("时钟").toString());

        // 时钟 dragged out of the folder, which closes, and dropped on the free desktop cell
        longPress(633, 640);
        float[] at = moveTo(new float[] { 633, 640 }, 633, 950, 300);
        at = moveTo(at, cell(2, 2)[0], cell(2, 2)[1], 400);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        later(1000);
        assertNull(FolderManager.getInstance().getOpenFolder());
        assertEquals("时钟", at(page1, 2, 2));
        waitForRow("时钟", "-100|1|2|2");
        assertEquals("[-100|1|2|2]", rows("时钟").toString());
        // the folder keeps the other two
        assertEquals(folder, page1.getChild(0, 2).getTag());
        assertEquals("[日历, 计算器]", titlesOf(folder.contents));
    }

    @Test
    public void pickedIconsArePlacedOnAnotherPageAndIntoANewFolder() throws Exception {
        Workspace workspace = mLauncher.getWorkspace();
        pinchIn();
        mLauncher.onBackPressed(); // the guide
        later(500);
        // a tap on 相机 in edit mode picks it into the bar, next to a new-folder placeholder
        tap(cell(1, 2));
        assertEquals("", at(workspace.getScreenView(0), 1, 2));
        ViewGroup bar = (ViewGroup) mLauncher.findViewById(R.id.edit_menu);
        assertEquals("相机", title(bar.getChildAt(0).getTag()));
        assertTrue(bar.getChildAt(1) instanceof LauncherFolderIconView);
        // on the new page offered at the end (after the scanner's), a tap on it in the bar places it there
        LauncherTestSupport.swipe(new int[] { 600, 300 }, new int[] { 100, 300 });
        LauncherTestSupport.swipe(new int[] { 600, 300 }, new int[] { 100, 300 });
        assertEquals(2, workspace.getCurrentScreenIndex());
        tap(new float[] { 90, 1178 });
        CellLayout page3 = workspace.getScreenView(2);
        assertEquals("相机", at(page3, 0, 0));
        waitForRow("相机", "-100|3|0|0");
        assertEquals("[-100|3|0|0]", rows("相机").toString());
        // the placeholder puts a new empty folder beside it
        tap(new float[] { 90, 1178 });
        View folder = page3.getChild(1, 0);
        assertTrue(folder instanceof LauncherFolderIconView);
        long id = ((UserFolderInfo) folder.getTag()).id;
        for (int i = 0; i < 250 && rowsOfId(id).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("[-100|3|1|0]", rowsOfId(id).toString());
        // Back leaves pick mode, then edit mode: the added page holds them now and stays
        mLauncher.onBackPressed();
        later(500);
        mLauncher.onBackPressed();
        later(1000);
        assertFalse(workspace.isEditMode());
        assertEquals(3, workspace.getChildCount());
        assertEquals("相机", at(workspace.getScreenView(2), 0, 0));
    }

    @Test
    public void pickedIconGoesIntoTheFolderOpenInEditMode() throws Exception {
        // touch mode, as a phone is in after its first touch (the folder, not its page, holds focus)
        mDecor.getViewRootImpl().touchModeChanged(true);
        CellLayout page1 = mLauncher.getWorkspace().getScreenView(0);
        pinchIn();
        mLauncher.onBackPressed(); // the guide
        later(500);
        // 相机 and 图库 picked; the bar holds 图库, 相机 and the new-folder placeholder
        tap(cell(1, 2));
        tap(cell(2, 2));
        ViewGroup bar = (ViewGroup) mLauncher.findViewById(R.id.edit_menu);
        assertEquals("图库", title(bar.getChildAt(0).getTag()));
        // the placeholder puts a new folder in the freed cell; it opens over the desktop
        tap(new float[] { 450, 1178 });
        UserFolderInfo folder = (UserFolderInfo) page1.getChild(1, 2).getTag();
        page1.getChild(1, 2).performClick();
        later(1000);
        assertNotNull(FolderManager.getInstance().getOpenFolder());
        // a tap on 图库 in the bar puts it into the open folder, which stays open
        tap(new float[] { 90, 1178 });
        assertNotNull(FolderManager.getInstance().getOpenFolder());
        waitForRow("图库", folder.id + "|1|0|0");
        assertEquals("[" + folder.id + "|1|0|0]", rows("图库").toString());
        assertEquals("[图库]", titlesOf(folder.contents));
        assertEquals("相机", title(bar.getChildAt(0).getTag()));
        // a tap outside the folder's content still closes it
        tap(new float[] { 360, 150 });
        assertNull(FolderManager.getInstance().getOpenFolder());
    }
}
