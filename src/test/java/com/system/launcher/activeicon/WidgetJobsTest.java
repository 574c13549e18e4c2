/*
 * Exercises the launcher's live icons and desktop widgets through the real activity: weather,
 * clock and calendar icons, memory cleaning, Wi-Fi switching, desktop sorting and the
 * recommended-apps folder. Each test starts the launcher through LauncherTestSupport, finds a
 * widget in ActiveIconManager's map by its key, clicks or types into it, and checks views, toasts,
 * the launcher's content provider and the requests logged by StubServer and PacketService. setUp
 * clears the server log and the static state that would otherwise carry over between tests: the
 * weather flag, the displayed-apps map and the geocoder result. waitUntil polls with main-looper
 * idling, because loads and network replies finish on other threads.
 */
package com.system.launcher.activeicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.protocol.AppsLauncher;
import com.dalnovex.launcher.R;
import com.dalnovex.stub.PacketService;
import com.dalnovex.stub.StubServer;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherTestSupport;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.weather.WeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** Live icons and desktop widgets, each job run from the start as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoderShadow.class)
public class WidgetJobsTest {

    /**
     * The request log of this server is read by forecastRequest, and setUp empties it so that only
     * this test's requests are found.
     */
    private StubServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mServer = StubServer.start();
        mServer.clearRequests();
        mContext = RuntimeEnvironment.getApplication();
        // WeatherManager.isGetWeather is static, so it is reset to false before each test so that
        // a weather fetch from an earlier test does not count.
        WeatherManager.isGetWeather = false;
        // The displayed-apps map of the InternalWidgetManager singleton is cleared so that
        // recommended-app icons placed by an earlier test are not seen as already shown.
        InternalWidgetManager.getInstance().getmDisAppData().clear();
        // With an empty address list the geocoder answers no city, and only the location test sets
        // one.
        CityGeocoderShadow.sAddresses = java.util.Collections.emptyList();
    }

    // ------------------------------------------------------------------ weather widget

    @Test
    public void weatherWidgetShowsTimeDateAndTheSavedCitysWeather() throws Exception {
        // The city is saved before the launcher starts, so the widget reads it on creation and
        // asks for that city's forecast without locating the phone.
        saveCity("深圳", 101280601L);
        startLauncher();
        WeatherWidget widget = weatherWidget();
        assertNotNull(forecastRequest("101280601"));
        TextView temperatures = (TextView) widget.findViewById(R.id.temperatures_text);
        // The temperature line is filled only after the forecast reply arrives, so the test waits
        // for the degree sign before it compares the whole text.
        waitUntil(() -> temperatures.getText().toString().contains("℃"));
        assertEquals("22℃~28℃   多云", temperatures.getText().toString());
        assertEquals("深圳", text(widget, R.id.location_text));
        assertTrue(text(widget, R.id.clock_time_text).matches("\\d\\d:\\d\\d"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; in March the date text must begin with 3,
        // then the month marker, then the day of the month and the day marker.
        assertTrue(text(widget, R.id.clock_date_text).startsWith((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日"));
    }

    @Test
    public void withoutASavedCityTheWidgetLocatesAndFetchesThatCity() throws Exception {
        // The geocoder returns a single address whose locality is this string, for any
        // coordinates.
        CityGeocoderShadow.sAddresses = Arrays.asList(address("广州市"));
        // The location permissions and an enabled network provider are both set before the
        // launcher starts, so the widget can register for updates when the desktop loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LauncherTestSupport.setUpDevice();
        Robolectric.buildActivity(Launcher.class).setup();
        // the widget asks for a position once the desktop is loaded
        waitUntil(() -> !shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        // Delivering the fix triggers geocoding; the saved name asserted below is shorter than the
        // locality string, and the new city number must appear in a forecast request.
        shadowOf(lm).simulateLocation(fix);
        assertNotNull(forecastRequest("101280101"));
        assertEquals("广州", WeatherWidget.getCityName(mContext));
        assertEquals(101280101L, WeatherWidget.getCityNum(mContext));
        assertEquals("广州", text(weatherWidget(), R.id.location_text));
    }

    @Test
    public void tappingTheWeatherOpensTheThreeDayPanelAndBackOrHomeClosesIt() throws Exception {
        saveCity("深圳", 101280601L);
        startLauncher();
        WeatherWidget widget = weatherWidget();
        TextView temperatures = (TextView) widget.findViewById(R.id.temperatures_text);
        waitUntil(() -> temperatures.getText().toString().contains("℃"));
        click(widget.findViewById(R.id.weather_layout));
        WeatherView panel = weatherPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.weather_layout).getVisibility());
        assertEquals("22℃~28℃", text(panel, R.id.temperatures_text));
        assertEquals("21℃~26℃", text(panel, R.id.tommorrow_temperatures_text));
        assertEquals("23℃~30℃", text(panel, R.id.the_day_after_tommorrow_temperatures_text));
        assertEquals("晴", text(panel, R.id.the_day_after_tommorrow_meteorology_text));
        assertTrue(text(panel, R.id.today_text).startsWith("今天"));

        // Back must close the panel and clear the widget's open flag; the same widget object is
        // checked afterwards.
        pressBack();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(widget.isWeatherWidgetOpen());

        Thread.sleep(600); // a second tap within 500 ms counts as a double tap
        click(widget.findViewById(R.id.weather_layout));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Home also closes an open panel; the pressHome helper sends it through the launcher.
        LauncherTestSupport.pressHome();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void cityPickerListsTheServersHotCitiesAndSavesATypedCity() throws Exception {
        saveCity("深圳", 101280601L);
        startLauncher();
        WeatherWidget widget = weatherWidget();
        // The hot-cities request count is read before opening the picker, so exactly one new
        // request is expected after the click.
        int asked = PacketService.received("ReqHotCities").size();
        click(widget.findViewById(R.id.location_click_area));
        WeatherView panel = weatherPanel();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.location_layout).getVisibility());
        GridView hotCities = (GridView) panel.findViewById(R.id.hot_city);
        // The grid reaches 16 items only after the server's hot-city reply is merged in.
        waitUntil(() -> hotCities.getAdapter().getCount() == 16);
        assertEquals(asked + 1, PacketService.received("ReqHotCities").size());
        // the 16th city comes from the server's list, not from the resource array
        assertEquals("三亚", cityName(hotCities, 15));

        // typeCity sets the text and presses Enter; a known name is saved with its number, the
        // panel closes and a forecast is requested for that number.
        typeCity(panel, "杭州");
        assertEquals("杭州", WeatherWidget.getCityName(mContext));
        assertEquals(101210101L, WeatherWidget.getCityNum(mContext));
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(forecastRequest("101210101"));
    }

    @Test
    public void aTypedCityThatIsNotInTheCityTableIsRefused() throws Exception {
        saveCity("深圳", 101280601L);
        startLauncher();
        click(weatherWidget().findViewById(R.id.location_click_area));
        WeatherView panel = weatherPanel();
        // A name missing from the city table leaves the saved city and the open panel unchanged
        // and only shows the city_name_error toast.
        typeCity(panel, "火星");
        // toastText reads the toast's own view when it has one, because ShadowToast's plain text
        // is then empty.
        assertEquals(mContext.getString(R.string.city_name_error), toastText());
        assertEquals("深圳", WeatherWidget.getCityName(mContext));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void whenTheForecastCantBeHadTheWidgetSaysSo() throws Exception {
        saveCity("深圳", 101280601L);
        LauncherTestSupport.setUpDevice();
        // The old proxy port is kept so that the finally block can restore it for later tests in
        // the same JVM.
        String port = System.getProperty("http.proxyPort");
        // Port 1 is set before the launcher starts, so the forecast fetch made during startup
        // cannot connect and the widget shows get_weather_error.
        System.setProperty("http.proxyPort", "1");
        try {
            Robolectric.buildActivity(Launcher.class).setup();
            LauncherTestSupport.waitForLoad();
            TextView temperatures = (TextView) weatherWidget().findViewById(R.id.temperatures_text);
            waitUntil(() -> temperatures.getText().length() > 0);
            assertEquals(mContext.getString(R.string.get_weather_error), temperatures.getText().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void tappingTheTimeOpensTheClockApp() throws Exception {
        startLauncher();
        click(weatherWidget().findViewById(R.id.clock_time_text));
        // The clock text starts the desk-clock activity by explicit component, which the shadow
        // application records as the next started activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"), started.getComponent());
    }

    // ------------------------------------------------------------------ clock and calendar icons

    @Test
    public void clockAndCalendarAppsShowLiveIconsWithTheCurrentTimeAndDate() throws Exception {
        startLauncher();
        // the default layout keeps both apps in the folder of the first page
        click(findOnDesktop(LauncherFolderIconView.class));
        LauncherTestSupport.idle();
        // The map keys are component strings in lower case: package, a slash, then the activity
        // class.
        View calendarIcon = ActiveIconManager.getInstance().getActiveIconMaps()
                .get("com.android.calendar/com.android.calendar.allinoneactivity");
        View clockIcon = ActiveIconManager.getInstance().getActiveIconMaps()
                .get("com.android.deskclock/com.android.deskclock.deskclock");
        assertTrue(calendarIcon instanceof ActiveCalendarIcon);
        assertTrue(clockIcon instanceof ActiveClockIcon);
        // The clock icon's first child is the clock view, and the same object must also be
        // registered under the key "clock".
        ActiveClockView clock = (ActiveClockView) ((ActiveClockIcon) clockIcon).getChildAt(0);
        assertEquals(clock, ActiveIconManager.getInstance().getActiveIconMaps().get("clock"));
        Calendar now = Calendar.getInstance();
        float[] hands = clock.getHandAngles();
        assertEquals(now.get(Calendar.MINUTE) * 6f, hands[1], 6f);
        // The hour hand moves 30 degrees per hour plus 0.5 per minute, so 3:20 gives 90 + 10 = 100
        // degrees, and the minute hand 20 * 6 = 120 degrees; the tolerances of 1 and 6 degrees
        // allow for a minute boundary passing during the test.
        assertEquals((now.get(Calendar.HOUR) * 30f + now.get(Calendar.MINUTE) * 0.5f) % 360f, hands[0], 1f);
        assertTrue(ActiveIconManager.getInstance().isMove());
        // the calendar page paints the weekday and the day of the month
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        calendarIcon.draw(canvas);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a zero-based
        // index into the seven-character string; a Sunday picks index 0.
        String weekday = "日一二三四五六".substring(now.get(Calendar.DAY_OF_WEEK) - 1, now.get(Calendar.DAY_OF_WEEK));
        List<String> texts = new ArrayList<String>();
        // Robolectric's canvas keeps a history of drawText calls instead of pixels, so the drawn
        // strings are collected from that history.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("星期" + weekday));
        assertTrue(texts.toString(), texts.contains(String.valueOf(now.get(Calendar.DAY_OF_MONTH))));
    }

    // ------------------------------------------------------------------ memory

    @Test
    public void memoryWidgetFreesMemoryAndToastsTheFigures() throws Exception {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Before cleaning, 1024 of 4096 MB are available, so 3072 MB are in use.
        shadowOf(am).setMemoryInfo(memory(1024, 4096));
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                "com.example.music", 4321, new String[] { "com.example.music" });
        // Only a cached process is in the list, so the kill call is expected to name its package.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Arrays.asList(background));
        startLauncher();
        ClearMemoryIcon icon = (ClearMemoryIcon) widget("com.system.internalwidget.memory");
        click(icon);
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        // what the killed process held is free now
        shadowOf(am).setMemoryInfo(memory(1536, 4096));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已释放内存：  512M\n可用内存： 1536M", ShadowToast.getTextOfLatestToast());
        // the arc shows the memory in use when the cleaning ended: 3072 of 4096 M, three quarters
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        icon.findViewById(R.id.clearing).draw(canvas);
        // The arc draws the memory in use when cleaning ended: 3072 / 4096 * 360 = 270 degrees,
        // checked within 2 degrees.
        assertEquals(270f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 2f);
    }

    // ------------------------------------------------------------------ Wi-Fi

    @Test
    public void wifiWidgetSwitchesWifiAndItsIconFollowsTheState() throws Exception {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the icon must be created with the closed image.
        wifi.setWifiEnabled(false);
        startLauncher();
        View icon = widget("com.system.internalwidget.wifi");
        ImageView image = (ImageView) icon.findViewById(R.id.wifi);
        assertEquals(R.mipmap.wifi_close, shadowOf(image.getDrawable()).getCreatedFromResId());

        click(icon);
        assertTrue(wifi.isWifiEnabled());
        // The icon changes only on the state broadcast, not on the click itself, so the broadcast
        // is sent after checking that the click switched Wi-Fi on.
        broadcastWifiState(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(R.mipmap.wifi_open, shadowOf(image.getDrawable()).getCreatedFromResId());

        Thread.sleep(600); // a second tap within 500 ms counts as a double tap
        click(icon);
        assertFalse(wifi.isWifiEnabled());
        broadcastWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(R.mipmap.wifi_close, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ sort

    @Test
    public void sortWidgetLaysTheDesktopOutInOrderFromTheFirstPage() throws Exception {
        startLauncher();
        // the first page is full, so a newly installed app lands on a second page
        install("com.example.compass", "指南针");
        // The new app adds an eleventh desktop row, and its screen value is 2 because the first
        // page has no free cell.
        waitUntil(() -> desktopCells().size() == 11);
        assertEquals(2, desktopCells().get(10)[0]);
        assertEquals(2, Launcher.getInstance().getWorkspace().getChildCount());
        // 相机 and 图库 are uninstalled: their cells are free
        for (String pkg : new String[] { "com.android.camera2", "com.android.gallery3d" }) {
            shadowOf(mContext.getPackageManager()).removePackage(pkg);
            // Removing a package from the package manager alone does not change the desktop; the
            // broadcast makes the launcher drop the rows.
            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:" + pkg)));
        }
        waitUntil(() -> desktopCells().size() == 9);
        click(widget("com.system.internalwidget.sort.apps"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mContext.getString(R.string.sort_info), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // The btn_cancel button of this confirmation dialog starts the sort; the success toast is
        // then awaited.
        click(confirm.findViewById(R.id.btn_cancel));
        waitUntil(() -> mContext.getString(R.string.sort_success).equals(ShadowToast.getTextOfLatestToast()));
        // the 4x2 weather widget keeps the first two rows, the others fill the two rows below
        List<int[]> cells = desktopCells();
        assertEquals(Arrays.toString(new int[] { 1, 0, 0 }), Arrays.toString(cells.get(0)));
        for (int i = 1; i < cells.size(); i++) {
            // After the weather widget at cell (0,0), the eight remaining items fill rows 2 and 3
            // four per row: item 1 goes to (0,2), item 4 to (3,2), item 5 to (0,3) and item 8 to
            // (3,3), all on screen 1.
            assertEquals("item " + i, Arrays.toString(new int[] { 1, (i - 1) % 4, 2 + (i - 1) / 4 }), Arrays.toString(cells.get(i)));
        }
        // the emptied second page is gone
        assertEquals(1, Launcher.getInstance().getWorkspace().getChildCount());
    }

    // ------------------------------------------------------------------ recommended apps

    @Test
    public void recommendedAppsFolderShowsUninstalledAppsFromTheServerAndRefreshShowsTheNextBatch() throws Exception {
        startLauncher();
        // one of the store's apps is on the phone already
        install("com.example.music", "音乐盒");
        // The distribute-apps request count is read before the click, so exactly one new request
        // is expected from opening the folder.
        int asked = PacketService.received("ReqDistributeApps").size();
        click(widget("com.system.internalwidget.recommend.app"));
        GridView grid = recommendGrid();
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
        assertEquals(asked + 1, PacketService.received("ReqDistributeApps").size());
        assertEquals("便签", showName(grid, 0));
        assertEquals("视频播放器", showName(grid, 8));
        assertFalse(showNames(grid).contains("音乐盒"));

        click(((View) grid.getParent()).findViewById(R.id.refresh_recommend_app));
        // Refresh shows the next batch of nine without waiting, so the items must already be held
        // after the first load.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("手电筒", showName(grid, 0));
        assertFalse(showNames(grid).contains("音乐盒"));
    }

    @Test
    public void aFailedLoadShowsTheHintThatLeadsToWifiSettings() throws Exception {
        startLauncher();
        String port = System.getProperty("http.proxyPort");
        // Port 1 is set after startup but before the folder is opened, so only the folder's data
        // request fails.
        System.setProperty("http.proxyPort", "1");
        try {
            click(widget("com.system.internalwidget.recommend.app"));
            View folder = (View) ActiveIconManager.getInstance().getActiveIconMaps().get("recommendApp");
            TextView hint = (TextView) folder.findViewById(R.id.hint_text);
            waitUntil(() -> mContext.getString(R.string.pull_data_fail).equals(hint.getText().toString()));
            // The failure hint is clickable and opens the system Wi-Fi settings screen.
            click(hint);
            assertEquals(Settings.ACTION_WIFI_SETTINGS,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void choosingARecommendedAppPutsItsIconOnTheDesktop() throws Exception {
        startLauncher();
        click(widget("com.system.internalwidget.recommend.app"));
        GridView grid = recommendGrid();
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
        // A fresh item view is built from the adapter so that performItemClick has a view for
        // position 0.
        View first = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(first, 0, 0);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("便签", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // btn_cancel in this detail dialog is the button that adds the app; its title must match
        // the chosen item.
        click(detail.findViewById(R.id.btn_cancel));
        // idleFor advances the main looper clock by 2 seconds so that delayed steps of placing the
        // icon run.
        idleFor(2000);
        assertTrue(InternalWidgetManager.getInstance().hasIconShowAlready(1001));
        // The new desktop row's intent column begins with the app id 1001 and a '#', which the
        // LIKE pattern matches.
        Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                LauncherSettings.Favorites.INTENT + " LIKE ?", new String[] { "1001#%" }, null);
        assertTrue(c.moveToFirst());
        assertEquals("便签", c.getString(c.getColumnIndexOrThrow(LauncherSettings.Favorites.TITLE)));
        // Item type 5 is the type of a row placed from the recommended-apps folder.
        assertEquals(5, c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)));
        c.close();
        // The placed app leaves the grid, so its name can no longer be first.
        assertFalse("便签".equals(showName(grid, 0)));
    }

    // ------------------------------------------------------------------ helpers

    private static Launcher startLauncher() throws Exception {
        return LauncherTestSupport.startLauncher();
    }

    /**
     * Polls the condition up to 10 seconds, draining the main looper between checks so that posted
     * callbacks can change the state; the deadline is checked only while the condition is false,
     * so a condition already met returns at once.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LauncherTestSupport.idle();
            Thread.sleep(20);
        }
    }

    private static void idleFor(long ms) {
        // Moves the main looper clock forward by the given time, then drains what became due, so
        // delayed messages run without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        LauncherTestSupport.idle();
    }

    private static void click(View view) {
        assertNotNull(view);
        // performClick returns false when the view has no click listener, so a missing handler
        // fails here and not at a later assertion.
        assertTrue(view.performClick());
        LauncherTestSupport.idle();
    }

    private static void pressBack() {
        Launcher launcher = Launcher.getInstance();
        // The key is dispatched as down then up, as a real back press, in case the launcher acts
        // on the up event.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LauncherTestSupport.idle();
    }

    /** The latest toast's text, also when it shows its own view (ToastManager). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return text(toast.getView(), R.id.toast_msg);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void saveCity(String name, long num) {
        WeatherWidget.savePositionInfo(RuntimeEnvironment.getApplication(), name, num);
    }

    private static WeatherWidget weatherWidget() {
        // The key "weatherWidget" is filled once the desktop has created the widget; a null result
        // fails the test at once.
        WeatherWidget widget = (WeatherWidget) ActiveIconManager.getInstance().getActiveIconMaps().get("weatherWidget");
        assertNotNull(widget);
        return widget;
    }

    private static WeatherView weatherPanel() {
        WeatherView panel = (WeatherView) ActiveIconManager.getInstance().getActiveIconMaps().get("weatherView");
        assertNotNull(panel);
        return panel;
    }

    private static View widget(String title) {
        View view = ActiveIconManager.getInstance().getActiveIconMaps().get(title);
        // The key is also the assertion message, so a failure names the widget that is missing.
        assertNotNull(title, view);
        return view;
    }

    /**
     * Returns the first desktop child of the type, or null, in which case click() fails on its
     * null check.
     */
    private static <T extends View> T findOnDesktop(Class<T> type) {
        for (View view : Launcher.getInstance().getWorkspace().getAllChildsInDeskTop()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The forecast request the server received for a city, waiting for it. */
    private StubServer.Request forecastRequest(String cityNum) throws Exception {
        final StubServer.Request[] found = new StubServer.Request[1];
        // Each poll scans the whole log and keeps the last matching request, so a repeated
        // forecast fetch returns the newest one.
        waitUntil(() -> {
            for (StubServer.Request r : mServer.requests()) {
                // String.valueOf turns a missing query into the text "null", so a request without
                // a query never matches instead of throwing.
                if (WeatherServiceHost.equals(r.host()) && String.valueOf(r.uri.getRawQuery()).startsWith("areaid=" + cityNum + "&type=forecast_v")) {
                    found[0] = r;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static final String WeatherServiceHost = "forecast.weather.example";

    private static String cityName(GridView grid, int position) {
        // A new item view is built for the position instead of reading a child of the grid,
        // because the grid is not laid out.
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.city_name)).getText().toString();
    }

    private static void typeCity(WeatherView panel, String name) {
        EditText input = (EditText) panel.findViewById(R.id.position_input);
        input.setText(name);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        LauncherTestSupport.idle();
    }

    private static Address address(String city) {
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        return address;
    }

    private static ActivityManager.MemoryInfo memory(long availMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Megabytes are turned into bytes, e.g. 1024 MB becomes 1073741824 bytes, so the widget's
        // own conversion brings back whole megabyte figures.
        info.availMem = availMb * 1024 * 1024;
        info.totalMem = totalMb * 1024 * 1024;
        return info;
    }

    private void broadcastWifiState(int state) {
        mContext.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        LauncherTestSupport.idle();
    }

    /** (screen, cellX, cellY) of the desktop rows, in row-major order. */
    private List<int[]> desktopCells() {
        List<int[]> cells = new ArrayList<int[]>();
        // Container -100 selects the rows placed directly on the desktop, and sorting by screen,
        // then cellY, then cellX gives row-major order.
        Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                LauncherSettings.Favorites.CONTAINER + " = ?", new String[] { "-100" },
                LauncherSettings.Favorites.SCREEN + ", " + LauncherSettings.Favorites.CELLY + ", " + LauncherSettings.Favorites.CELLX);
        while (c.moveToNext()) {
            // Each entry is {screen, cellX, cellY}, which the sort assertions compare as strings.
            cells.add(new int[] { c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.SCREEN)),
                    c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLX)),
                    c.getInt(c.getColumnIndexOrThrow(LauncherSettings.Favorites.CELLY)) });
        }
        c.close();
        return cells;
    }

    private static GridView recommendGrid() {
        View folder = (View) ActiveIconManager.getInstance().getActiveIconMaps().get("recommendApp");
        assertNotNull(folder);
        return (GridView) folder.findViewById(R.id.recommend_apps);
    }

    private static List<String> showNames(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(showName(grid, i));
        }
        return names;
    }

    /** Installs an app as the phone would, with the package broadcast. */
    private void install(String pkg, String label) throws Exception {
        // The app is registered with a main activity named after the package, then the added
        // broadcast lets the launcher react as it would on a phone.
        LauncherTestSupport.installApp(pkg, pkg + ".MainActivity", label);
        mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
        LauncherTestSupport.idle();
    }

    private static String showName(GridView grid, int position) {
        // The adapter's items are the protocol's group elements, so the shown name comes from the
        // data rather than from a view.
        return ((AppsLauncher.GroupElemInfo) grid.getAdapter().getItem(position)).getShowName();
    }
}
