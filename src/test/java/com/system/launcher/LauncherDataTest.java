/*
 * Robolectric tests of the favorites table behind the home screen. The first two tests check the
 * seeding from the default layout through ConfigRule. Two more cover LauncherModel requests, whose
 * writes land on a data saver thread, so each check polls the table in 20 ms steps for up to 5 s
 * before asserting. The later tests start a full Launcher through LauncherTestSupport and check
 * folder repacking, a layout that survives a restart, and a missed-call badge fed by an in-memory
 * call log provider. The static helpers render rows as pipe-joined strings, so one assertEquals
 * can compare a whole row.
 */
package com.system.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

import com.dalnovex.launcher.R;
import com.system.launcher.component.CellLayout;
import com.system.launcher.config.DefaultScreenManager;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.loader.rule.Condition;
import com.system.launcher.loader.rule.ConfigRule;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherDataTest {

    /** Rows of the favorites table as "title|container|screen|cellX|cellY|spanX|spanY|itemType". */
    private static List<String> rows(String selection, String... args) {
        // Each test gets its own application under Robolectric, so every query here sees only the
        // rows that the current test produced.
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Sorting by _id keeps rows in insertion order, so expected lists such as the folder's
        // three apps are compared in the order they were written.
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, selection, args, "_id");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("title")) + "|" + c.getInt(c.getColumnIndex("container"))
                    + "|" + c.getInt(c.getColumnIndex("screen")) + "|" + c.getInt(c.getColumnIndex("cellX"))
                    + "|" + c.getInt(c.getColumnIndex("cellY")) + "|" + c.getInt(c.getColumnIndex("spanX"))
                    + "|" + c.getInt(c.getColumnIndex("spanY")) + "|" + c.getInt(c.getColumnIndex("itemType")));
        }
        c.close();
        return rows;
    }

    private static String titles(String selection, String... args) {
        List<String> titles = new ArrayList<String>();
        // The title is everything before the first pipe, so a title that itself held a pipe would
        // be cut short; List.toString then yields the form "[a, b, c]" used by the assertions.
        for (String row : rows(selection, args)) {
            titles.add(row.substring(0, row.indexOf('|')));
        }
        return titles.toString();
    }

    private static long id(String selection, String... args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI, null, selection, args, null);
        // -1 marks "no matching row"; used as a container id it would match nothing, so a missing
        // folder shows up as an empty title list.
        long id = c.moveToFirst() ? c.getLong(c.getColumnIndex("_id")) : -1;
        c.close();
        return id;
    }

    /** Installs an app with one launcher activity, as a phone has it. */
    private static void install(String pkg, String cls, String label) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(pkg, cls);
        // The MAIN/LAUNCHER filter added below is what makes the activity show up where launcher
        // apps are queried, and the label set here becomes its title in the favorites rows.
        ActivityInfo activity = spm.addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
    }

    private static Condition firstLoad(int phase) {
        // The test below shows that a Condition built with false, false fails to match, and so
        // does this one at load phase 3, while phase 1 matches.
        Condition condition = new Condition(true, false);
        condition.setLoadPhase(phase);
        return condition;
    }

    /** Waits (at most 5 s) for the data saver thread to leave the favorites table as expected. */
    private static void waitForRows(int count, String selection, String... args) throws InterruptedException {
        // Polls for up to 250 × 20 ms = 5 s, then returns silently; on a timeout the caller's
        // following assert is what reports the failure.
        for (int i = 0; i < 250 && rows(selection, args).size() != count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void firstLoadSeedsFavoritesFromDefaultWorkspace() {
        // every app of the layout is on the phone but the browser
        install("com.android.calendar", "com.android.calendar.AllInOneActivity", "日历");
        install("com.android.deskclock", "com.android.deskclock.DeskClock", "时钟");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "计算器");
        install("com.android.camera2", "com.android.camera.CameraLauncher", "相机");
        install("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", "图库");
        install("com.android.settings", "com.android.settings.Settings", "设置");
        install("com.android.dialer", "com.android.dialer.DialtactsActivity", "拨号");
        install("com.android.contacts", "com.android.contacts.activities.PeopleActivity", "联系人");
        install("com.android.mms", "com.android.mms.ui.ConversationList", "信息");
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();

        ConfigRule rule = new ConfigRule(app);
        // matched must be true before applyRule; applyRule writes the default workspace straight
        // into the favorites table.
        assertTrue(rule.matched(firstLoad(1)));
        rule.applyRule();

        // the folder of the first page is titled by its string id and holds three apps
        assertEquals("[" + R.string.folder_name + "|-100|1|0|2|1|1|2]", rows("itemType=2").toString());
        long folder = id("itemType=2");
        assertEquals("[日历, 时钟, 计算器]", titles("container=?", String.valueOf(folder)));
        // container -100 with itemType 0 selects plain apps on the desktop, which leaves out the
        // folder and the widgets.
        assertEquals("[相机, 图库, 设置]", titles("container=? AND itemType=0", "-100"));
        // the dock has no browser row: it waits in the absence list for its install
        assertEquals("[拨号, 联系人, 信息]", titles("container=?", "-200"));
        QApplicationInfo browser = new QApplicationInfo();
        browser.intent = new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        // A non-null result means the browser's dock slot is held until that package appears.
        assertNotNull(DefaultScreenManager.getInstance(app).isAppInAbsenceList(browser));
        // internal widgets: weather 4x2 on top, four 1x1 tools on the last row
        assertEquals("[com.system.internalwidget.weather|-100|1|0|0|4|2|5]",
                rows("title=?", "com.system.internalwidget.weather").toString());
        // Five itemType-5 rows: the weather widget plus the four 1x1 tools.
        assertEquals(5, rows("itemType=5").size());
    }

    @Test
    public void defaultLayoutIsLoadedOnlyOnFirstLoad() {
        ConfigRule rule = new ConfigRule((LauncherApplication) RuntimeEnvironment.getApplication());
        assertFalse(rule.matched(new Condition(false, false)));
        assertFalse(rule.matched(firstLoad(3)));
        // Neither failed match wrote anything, since the favorites table is still empty.
        assertEquals(0, rows(null).size());
    }

    @Test
    public void modelRequestsAreSavedInFavorites() throws Exception {
        LauncherModel model = new LauncherModel((LauncherApplication) RuntimeEnvironment.getApplication());
        // a weather widget placed from the edit bar is new (container -1): added with its span
        LauncherAppWidgetInfo weather = new LauncherAppWidgetInfo();
        weather.title = "com.system.internalwidget.weather";
        weather.itemType = 5;
        weather.spanX = 4;
        weather.spanY = 2;
        // The model saves on another thread, so the widget's id stays negative until the insert
        // has run; the loop below waits on that id rather than on the table.
        model.requestAddOrMove(weather, -100, 1, 0, 1);
        for (int i = 0; i < 250 && weather.id < 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("[com.system.internalwidget.weather|-100|1|0|1|4|2|5]", rows("itemType=5").toString());
        // The model writes the new row's id back into the same info object, so later moves and the
        // delete act on that row.
        assertEquals(id("itemType=5"), weather.id);

        // moved later: the same row follows it
        model.requestAddOrMove(weather, -100, 1, 0, 2);
        // Only cellY changes, from 1 to 2, so waiting for a row at cellY=2 tells the update from
        // the original insert.
        waitForRows(1, "cellY=2");
        assertEquals("[com.system.internalwidget.weather|-100|1|0|2|4|2|5]", rows("itemType=5").toString());

        model.requestDelete(weather);
        waitForRows(0, "itemType=5");
        assertEquals(0, rows("itemType=5").size());
    }

    @Test
    public void folderRepacksItsAppsAfterOneIsTakenOut() throws Exception {
        LauncherTestSupport.startLauncher();
        // The first folder from the default layout holds calendar, clock and calculator, in cells
        // 0, 1 and 2 of its first page.
        UserFolderInfo folder = (UserFolderInfo) Launcher.getModel().listFolders().get(0);
        QApplicationInfo calendar = null;
        for (QApplicationInfo app : folder.contents) {
            if ("日历".equals(String.valueOf(app.title))) {
                calendar = app;
            }
        }
        String container = String.valueOf(folder.id);

        // If the calendar is not found, null is passed on here.
        folder.remove(calendar);
        // the removal is batched for 150 ms, then the moves go through the data saver
        for (int i = 0; i < 250 && rows("title=? AND cellX=1", "计算器").size() != 1; i++) {
            LauncherTestSupport.idle();
            Thread.sleep(20);
        }

        // the apps left close the gap: first and second cell of the folder's first page
        assertEquals("[时钟|" + container + "|1|0|0|1|1|0]", rows("title=?", "时钟").toString());
        assertEquals("[计算器|" + container + "|1|1|0|1|1|0]", rows("title=?", "计算器").toString());
    }

    private static QApplicationInfo app(String title) {
        // Linear search by title; returns null when no app has that title.
        for (QApplicationInfo app : Launcher.getModel().listApplications()) {
            if (title.equals(String.valueOf(app.title))) {
                return app;
            }
        }
        return null;
    }

    @Test
    public void nextStartShowsTheSavedLayout() throws Exception {
        LauncherTestSupport.startLauncher();
        // the user swapped camera and settings: the model saved both moves
        QApplicationInfo camera = app("相机");
        QApplicationInfo settings = app("设置");
        // Camera goes to (3,2) and settings to (1,2), swapping the two cells they held in the
        // default layout.
        Launcher.getModel().requestMove(camera, -100, camera.screenId, 3, 2);
        Launcher.getModel().requestMove(settings, -100, settings.screenId, 1, 2);
        // Settings is the second move requested, so waiting for its row makes it likely both moves
        // are saved before the launcher is torn down.
        for (int i = 0; i < 250 && rows("title=? AND cellX=1", "设置").isEmpty(); i++) {
            LauncherTestSupport.idle();
            Thread.sleep(20);
        }
        LauncherTestSupport.idle();
        // Destroying the first activity and building a second one makes the layout come back from
        // the favorites table, not from in-memory views.
        LauncherTestSupport.controller().pause().stop().destroy();

        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherTestSupport.waitForLoad();
        CellLayout page = second.getWorkspace().getCurrentScreen();
        assertEquals("相机", String.valueOf(((QApplicationInfo) page.getChild(3, 2).getTag()).title));
        assertEquals("设置", String.valueOf(((QApplicationInfo) page.getChild(1, 2).getTag()).title));
        // One camera row shows the move updated the existing row instead of inserting a copy.
        assertEquals(1, rows("title=?", "相机").size());
    }

    /** The phone's call log: one table of calls. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * In-memory database made by SQLiteDatabase.create(null), so the call log exists only for
         * this provider instance.
         */
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            mDb = SQLiteDatabase.create(null);
            // The column names match CallLog.Calls.NUMBER, TYPE and NEW, which the test below
            // fills in.
            mDb.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, new INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query reads the one calls table.
            return mDb.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, mDb.insert("calls", null, values));
            // The change notification is what lets an observer on the call log uri see the new
            // call.
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // update and delete change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void missedCallShowsItsCountOnTheDialerIcon() throws Exception {
        // The provider is registered under the CallLog authority before the launcher starts, so
        // the launcher's call log queries reach this table.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Launcher launcher = LauncherTestSupport.startLauncher();

        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "10086");
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.NEW, 1);
        // One missed call with NEW set to 1 is expected to give a badge count of 1.
        launcher.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        LauncherTestSupport.idle();

        // Icon views are keyed by package and class joined with a slash.
        View dialer = launcher.getViewHashMap().get("com.android.dialer/com.android.dialer.DialtactsActivity");
        Canvas canvas = new Canvas();
        dialer.draw(canvas);
        // The legacy canvas shadow records every drawText call, which lets the test see the drawn
        // badge text without checking pixels.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        // The failure message lists all drawn texts, to show what the icon drew instead.
        assertTrue(texts.toString(), texts.contains("1"));
    }
}
