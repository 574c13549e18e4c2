/*
 * Drives the ringtone app through Robolectric as a user would: opening the main screen,
 * downloading from the store page through its JavaScript bridge, setting sounds as ringtone, alarm
 * or notification, filtering the sound lists, previewing, and browsing other audio. Before each
 * test, setUp mounts external storage, registers an in-memory SQLite media provider, starts the
 * stub HTTP server and opens the launcher. Sounds reach the provider either directly through
 * addSound or through the shadowed media scanner, which adds a row for each downloaded file and
 * reports its URI back. Queued main-looper work runs only when a test idles the looper, so the
 * helpers poll and idle until a dialog or list contents appear.
 */
package com.system.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.dalnovex.stub.StubServer;
import com.system.launcher.LauncherTestSupport;
import com.system.ringtone.service.DownLoadService;
import com.system.ringtone.ui.AppConfig;
import com.system.ringtone.ui.MainActivity;
import com.system.ringtone.ui.OtherRingActivity;
import com.system.ringtone.ui.WebRingFragment;
import com.system.ringtone.view.ListDialog;
import com.system.ringtone.view.PagerSlidingTabStrip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ringtone store's jobs, acted out as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RingtoneJobsTest.ShadowScanner.class, RingtoneJobsTest.ShadowAudioMedia.class})
public class RingtoneJobsTest {
    // Page the store's web view must load; fetch reads the same page from the stub server to find
    // the store's setRing calls.
    private static final String STORE_URL = "http://m.diyring.cc/friend/YOUR_FRIEND_ID";

    // Robolectric's application, used for system services and for the intents and services the app
    // starts.
    private Application mApp;
    // External storage root; downloads land under its Ringtones folder, and paths below it count
    // as external media.
    private File mExt;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        // Mounted state lets the app treat external storage as writable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mExt = Environment.getExternalStorageDirectory();
        // MediaProvider answers the media authority, so the app's MediaStore queries and the
        // scanner's inserts reach its in-memory table.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        StubServer.start();
        // These are static fields, so each test sets them rather than relying on state left by an
        // earlier test.
        AppConfig.AppFromDesk = true;
        AppConfig.APP_MODEL = 0;
        // Reset so a test can count only its own scans.
        ShadowScanner.sScanned = 0;
        // the ringtone app is opened from the launcher, which runs as the home screen
        LauncherTestSupport.startLauncher();
    }

    @Test
    public void opensOnMySoundsWithoutNetworkAndBackLeaves() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) a.findViewById(R.id.tabs);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals("铃声商店", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("我的铃声", ((TextView) strip.getChildAt(1)).getText().toString());
        // Offline, the pager opens on the second tab, the downloaded sounds, rather than the
        // store.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());

        strip.getChildAt(0).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The back icon in the title bar finishes the activity.
        a.findViewById(R.id.return_icon).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeDownloadsTheRingThenAsksHowToSetIt() throws Exception {
        // the phone was turned once: the activity is made again with the pager's saved pages
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Even after recreation the web view has loaded the store page.
        WebView web = (WebView) a.findViewById(R.id.webView1);
        assertEquals(STORE_URL, shadowOf(web).getLastLoadedUrl());

        // the page's "set as ringtone" button for its first ringtone
        Matcher m = Pattern.compile("KuYinExt\\.setRing\\('(\\d+)','([^']+)','([^']+)'\\)").matcher(fetch(STORE_URL));
        assertTrue(m.find());
        // The object the app registered under the name KuYinExt is what the page's script calls.
        WebRingFragment.JavaScripdtObject page = (WebRingFragment.JavaScripdtObject) shadowOf(web).getJavascriptInterface("KuYinExt");
        page.setRing(m.group(1), m.group(2), m.group(3));
        // Lets the main looper run what setRing queued, which starts the download service.
        idle();
        runStartedDownload();

        // Downloads are saved as Ringtones/<display name>.mp3 under external storage.
        File ring = new File(mExt, "Ringtones/" + m.group(3) + ".mp3");
        Dialog dialog = waitForDialog();
        assertTrue(dialog instanceof ListDialog);
        assertEquals(m.group(3), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The saved file holds exactly the stub's data, so the first ring on the page is served
        // from the stub's morning.mp3.
        assertEquals(StubServer.readData("ringtone/morning.mp3").length, ring.length());
        assertTrue(requested("/ring/morning.mp3"));

        // already downloaded: the dialog comes at once, nothing is fetched again
        dialog.dismiss();
        page.setRing(m.group(1), m.group(2), m.group(3));
        idle();
        // A second tap on a ring whose file exists starts no service.
        assertNull(shadowOf(mApp).getNextStartedService());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storeRefusesNonMp3AndLeavesNothingOfAFailedDownload() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Remembered so the end of the test can show that the failed download opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        WebRingFragment.JavaScripdtObject page = (WebRingFragment.JavaScripdtObject)
                shadowOf((WebView) a.findViewById(R.id.webView1)).getJavascriptInterface("KuYinExt");

        // A wav URL and a URL that is only the text mp3 are both refused: no download service
        // starts for either.
        page.setRing("9", "http://m.diyring.cc/ring/x.wav", "波形");
        page.setRing("9", "mp3", "短");
        idle();
        assertNull(shadowOf(mApp).getNextStartedService());

        page.setRing("8", "http://m.diyring.cc/ring/gone.mp3", "下架");
        idle();
        // This URL does start a download, and it is requested from the server.
        runStartedDownload();
        assertTrue(requested("/ring/gone.mp3"));
        // Yet no file is kept, nothing is scanned and no dialog appears.
        assertFalse(new File(mExt, "Ringtones/下架.mp3").exists());
        assertEquals(0, ShadowScanner.sScanned);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void setsADownloadedSoundAsRingtoneAndAlarm() {
        // 8000 ms puts this sound in the long list, which is the one shown by default.
        long id = addSound(mExt + "/Ringtones/长铃.mp3", 8000);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView downloaded = (ListView) a.findViewById(R.id.myWebRingListView);
        shadowOf(downloaded).populateItems();

        // The button on a downloaded row opens the dialog of ways to use the sound.
        downloaded.getChildAt(0).findViewById(R.id.songPlgyBtn).performClick();
        ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        shadowOf(choices).populateItems();
        // Three choices; ticking the first and third then confirming sets ringtone and alarm but
        // not notification, as the asserts below show.
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(0).performClick();
        choices.getChildAt(2).performClick();
        dialog.findViewById(R.id.recharge_finish).performClick();

        Uri sound = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(mApp, RingtoneManager.TYPE_RINGTONE));
        assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(mApp, RingtoneManager.TYPE_ALARM));
        assertFalse(sound.equals(RingtoneManager.getActualDefaultRingtoneUri(mApp, RingtoneManager.TYPE_NOTIFICATION)));
        assertEquals("铃声设置成功", toastText());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openedForNotificationsATapOnTheRowsRightEdgeSetsItOnce() {
        long id = addSound(mExt + "/Ringtones/短铃.mp3", 3000);
        // Opened with the notification model, the app works as a picker for the notification
        // sound.
        Intent open = new Intent(mApp, MainActivity.class).putExtra("RingToneModel", AppConfig.APP_NOTIFICATION);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ListView downloaded = (ListView) a.findViewById(R.id.myWebRingListView);
        shadowOf(downloaded).populateItems();
        assertEquals("短铃|", names(downloaded));

        View row = downloaded.getChildAt(0);
        // Two pixels inside the screen's right edge, where the row's set control sits.
        float x = a.getResources().getDisplayMetrics().widthPixels - 2;
        // A down at time 0 and an up at 50 ms on the same spot form one tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 10, 0));

        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                RingtoneManager.getActualDefaultRingtoneUri(mApp, RingtoneManager.TYPE_NOTIFICATION));
        // Exactly one toast, so the tap set the sound once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("铃声设置成功", toastText());
    }

    @Test
    public void mySoundsFiltersLongShortAndAll() {
        // Two downloaded sounds (8000 and 3000 ms) and two internal system ones (20000 and 1500
        // ms) cover both lists and both lengths.
        addSound(mExt + "/Ringtones/长铃.mp3", 8000);
        addSound(mExt + "/Ringtones/短铃.mp3", 3000);
        addSound("/system/media/audio/ringtones/Orbit.ogg", 20000);
        addSound("/system/media/audio/notifications/Tick.ogg", 1500);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView downloaded = (ListView) a.findViewById(R.id.myWebRingListView);
        ListView system = (ListView) a.findViewById(R.id.systemListView);
        // The system list fills after main-looper work, so the looper is idled before reading it.
        idle();
        // By default each list shows only its longer sounds.
        assertEquals("长铃|", names(downloaded));
        assertEquals("Orbit|", names(system));

        // Short keeps only the 3000 and 1500 ms sounds; the system list is re-read after the
        // click, so the test polls for it.
        a.findViewById(R.id.btn_short).performClick();
        waitFor(system, "Tick|");
        assertEquals("短铃|", names(downloaded));

        // All shows every sound, with the downloaded list putting the short sound first.
        a.findViewById(R.id.btn_all).performClick();
        waitFor(system, "Orbit|Tick|");
        assertEquals("短铃|长铃|", names(downloaded));
    }

    @Test
    public void tapPlaysWithTheProgressCircleTapAgainPauses() {
        addSound(mExt + "/Ringtones/长铃.mp3", 8000);
        // Any source the player opens reports an 8000 ms length and is ready with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ((AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView downloaded = (ListView) a.findViewById(R.id.myWebRingListView);
        shadowOf(downloaded).populateItems();
        View row = downloaded.getChildAt(0);

        downloaded.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.RoundProgressBarlayout).getVisibility());
        assertTrue(AppConfig.ISPLAYING);
        assertEquals("当前为静音，请调大音量试听", toastText());

        // A second click on the playing row pauses it and hides its progress circle.
        downloaded.performItemClick(row, 0, 0);
        assertEquals(View.GONE, row.findViewById(R.id.RoundProgressBarlayout).getVisibility());
        assertFalse(AppConfig.ISPLAYING);
    }

    @Test
    public void otherSoundsListsEveryOtherAudioFileOrTheEmptyPage() {
        Intent open = new Intent(mApp, OtherRingActivity.class);
        // With no audio rows at all, the page shows its empty notice.
        OtherRingActivity empty = Robolectric.buildActivity(OtherRingActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_other_music).getVisibility());

        addSound(mExt + "/Ringtones/长铃.mp3", 8000);
        // Only the Music file is listed below, so sounds in Ringtones are not counted as other
        // sounds.
        addSound(mExt + "/Music/晚风.mp3", 60000);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts OtherRingActivity, which the test then builds from that same intent.
        a.findViewById(R.id.btn_otherring).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherRingActivity.class.getName(), started.getComponent().getClassName());
        OtherRingActivity other = Robolectric.buildActivity(OtherRingActivity.class, started).setup().get();
        assertEquals("晚风|", names((ListView) other.findViewById(R.id.list_otherring)));
        assertEquals(View.GONE, other.findViewById(R.id.no_other_music).getVisibility());
        other.findViewById(R.id.other_back).performClick();
        assertTrue(other.isFinishing());
    }

    // ---- helpers ----


    private static void idle() {
        // Runs every task queued on the main looper, including ones posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's part: it runs the service the app started; returns when its download thread ends. */
    private void runStartedDownload() throws Exception {
        // Fails with a null pointer if the app started no service.
        Intent service = shadowOf(mApp).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        // Calls onCreate then onStartCommand with flags 0 and start id 1.
        DownLoadService s = Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1).get();
        // The service's download thread is a private field, read through reflection so the test
        // can wait on it.
        Field thread = DownLoadService.class.getDeclaredField("downThread");
        thread.setAccessible(true);
        ((Thread) thread.get(s)).join(10000);
    }

    // Polls up to 100 times at 50 ms, about 5 s, idling the looper each round, until the latest
    // dialog is showing; after that it returns whatever dialog is latest, possibly null or hidden.
    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    // Polls up to 100 times at 20 ms, about 2 s, idling each round, then asserts; an interrupt
    // returns early without asserting.
    private static void waitFor(ListView list, String names) {
        for (int i = 0; i < 100 && !names.equals(names(list)); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            idle();
        }
        assertEquals(names, names(list));
    }

    // Builds each row with no recycled view, so rows not laid out are read too; two songs give
    // e.g. 短铃|长铃|, an empty list gives an empty string.
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.songNameTxtView)).getText()).append('|');
        }
        return sb.toString();
    }

    private static String toastText() {
        // The app's toasts use a custom view whose text lives in toast_msg.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    // True if the stub server's request log holds a request for exactly this path.
    private static boolean requested(String path) throws Exception {
        for (StubServer.Request r : StubServer.start().requests()) {
            if (r.path().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private long addSound(String path, long durationMs) {
        // The inserted row's URI ends in its id, which is what the tests compare against.
        return ContentUris.parseId(MediaProvider.add(mApp, path, durationMs));
    }

    /** Stand-in for the phone's media store: audio rows in SQLite, internal and external volumes. */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database created in onCreate; rows live as long as the provider.
         */
        private SQLiteDatabase mDb;

        /**
         * The path decides the volume through getContentUriForPath, so files under external
         * storage become external rows and others internal ones.
         */
        static Uri add(Context context, String path, long durationMs) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, path);
            v.put(MediaStore.Audio.Media.DURATION, durationMs);
            return context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), v);
        }

        @Override
        public boolean onCreate() {
            // Passing null creates a database held only in memory.
            mDb = SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, title_key TEXT, duration INTEGER)");
            return true;
        }

        private static String volume(Uri uri) {
            // First path segment is the volume name: external or internal.
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query is limited to the URI's volume, and any selection from the caller is
            // added in parentheses so its own or clauses stay inside.
            String where = "volume='" + volume(uri) + "'" + (selection == null || selection.isEmpty() ? "" : " and (" + selection + ")");
            if (uri.getPathSegments().size() > 3) {
                where += " and _id=" + ContentUris.parseId(uri);
            }
            return mDb.query("audio", projection, where, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Display name, title and title key are derived from the file name: 长铃.mp3 gives title
            // 长铃.
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            String name = new File(path).getName();
            values.put("volume", volume(uri));
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
            values.put(MediaStore.Audio.Media.TITLE_KEY, name.substring(0, name.lastIndexOf('.')));
            // The returned URI is the collection URI with the new row id appended.
            return ContentUris.withAppendedId(uri, mDb.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same mp3 type.
            return "audio/mpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The phone's rule for the volume of a path (files under external storage are on the external
     * volume); Robolectric's storage folders lie outside the storage root that its own rule looks at.
     */
    @Implements(MediaStore.Audio.Media.class)
    public static class ShadowAudioMedia {
        @Implementation
        protected static Uri getContentUriForPath(String path) {
            // /system/media/audio/ringtones/Orbit.ogg does not start with the external root, so it
            // goes to the internal volume.
            return path.startsWith(Environment.getExternalStorageDirectory().getPath())
                    ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        }
    }

    /** Stand-in for the phone's media scanner: files it is given become media rows, then it reports back. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        /**
         * Number of paths scanned since setUp reset it.
         */
        static int sScanned;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // Each path counts once, even when it was already scanned.
                sScanned++;
                // the store's mp3s are 8 kbit/s: one byte a millisecond
                Uri uri = MediaProvider.add(context, path, new File(path).length());
                // Callers may pass no listener; the row is still added.
                if (callback != null) {
                    callback.onScanCompleted(path, uri);
                }
            }
        }
    }
}
