package com.system.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalnovex.launcher.R;
import com.dalnovex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the program in a test as a phone would run it: the stand-in server is up, the apps that
 * res/xml/default_workspace.xml names are installed in Robolectric's package manager as the
 * phone's system apps (each with a MAIN/LAUNCHER activity and a Chinese label), then the Launcher
 * activity is created and its desktop load is waited for.
 */
public final class LauncherTestSupport {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    /** Labels of the apps the default layout names, as a phone would show them. */
    private static final Map<String, String> LABELS = new LinkedHashMap<String, String>();
    static {
        LABELS.put("com.android.dialer", "拨号");
        LABELS.put("com.android.contacts", "联系人");
        LABELS.put("com.android.mms", "信息");
        LABELS.put("com.android.browser", "浏览器");
        LABELS.put("com.android.camera2", "相机");
        LABELS.put("com.android.gallery3d", "图库");
        LABELS.put("com.android.settings", "设置");
        LABELS.put("com.android.calendar", "日历");
        LABELS.put("com.android.deskclock", "时钟");
        LABELS.put("com.android.calculator2", "计算器");
    }

    /** Colour of the wallpaper setUpDevice sets. */
    public static final int WALLPAPER_COLOR = 0xff2e5d8a;

    private static ActivityController<Launcher> sController;

    private LauncherTestSupport() {
    }

    /**
     * Installs every app named by a favorite of default_workspace.xml. Returns the components in
     * the order of the file.
     */
    public static java.util.List<ComponentName> installDefaultApps() throws Exception {
        java.util.List<ComponentName> installed = new java.util.ArrayList<ComponentName>();
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources()
                .getXml(R.xml.default_workspace);
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "favorite".equals(parser.getName())) {
                String pkg = parser.getAttributeValue(NS, "packageName");
                String cls = parser.getAttributeValue(NS, "className");
                if (pkg != null && cls != null) {
                    String label = LABELS.containsKey(pkg) ? LABELS.get(pkg) : pkg;
                    installed.add(installApp(pkg, cls, label, true));
                }
            }
        }
        parser.close();
        return installed;
    }

    /** Installs one user app with one launcher activity, as a package broadcast would find it. */
    public static ComponentName installApp(String pkg, String cls, String label) {
        return installApp(pkg, cls, label, false);
    }

    /** Installs one app with one launcher activity; system apps come with the phone. */
    public static ComponentName installApp(String pkg, String cls, String label, boolean system) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(pkg, cls);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        activity.exported = true;
        activity.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = app;
        spm.installPackage(info);
        spm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /**
     * The phone before the Launcher starts: stand-in server up (proxy set), the default apps
     * installed, a wallpaper set, its storage mounted and its media player able to play the app's
     * sounds.
     */
    public static void setUpDevice() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the QR scanner's beep (assets/qrbeep.ogg) lasts 150 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        installDefaultApps();
        Bitmap wallpaper = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(WALLPAPER_COLOR);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
    }

    /** setUpDevice, then the Launcher created from its intent and its desktop loaded. */
    public static Launcher startLauncher() throws Exception {
        setUpDevice();
        sController = Robolectric.buildActivity(Launcher.class).setup();
        waitForLoad();
        return sController.get();
    }

    /** The Home key: the system hands the running Launcher its MAIN/HOME intent again. */
    public static void pressHome() {
        sController.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
    }

    /** The activity controller of the Launcher startLauncher started (to pause, stop, destroy it). */
    public static ActivityController<Launcher> controller() {
        return sController;
    }

    /**
     * Runs the main looper until the loader thread has bound every item (at most 10 s). The
     * loader and the data saver run on their own threads; their results come back as messages.
     */
    public static void waitForLoad() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            Launcher launcher = Launcher.getInstance();
            // loaded, and the blurred wallpaper (a worker thread makes it) is there for folders
            // and dialogs
            if (launcher != null && Launcher.getModel() != null && Launcher.getModel().isLoadFinished()
                    && launcher.isSnapToScreenAndAnimantion()
                    && launcher.getDragLayer().getBlurWallpaper() != null) {
                break;
            }
            Thread.sleep(20);
        }
        idle();
    }

    /**
     * Lets time pass on screen: every 16 ms the main looper runs and the window is drawn, which
     * drives scrolling pages (computeScroll) and running animations.
     */
    public static void runFrames(long millis) {
        android.view.View root = Launcher.getInstance().getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(new android.graphics.Canvas(frame));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The icon (app or folder) with this title inside parent, or null. */
    public static android.view.View findByTitle(android.view.View parent, String title) {
        if (parent instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByTitle(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        Object tag = parent.getTag();
        CharSequence t = tag instanceof com.system.launcher.itemtype.QApplicationInfo
                ? ((com.system.launcher.itemtype.QApplicationInfo) tag).title
                : tag instanceof com.system.launcher.itemtype.FolderInfo
                        ? ((com.system.launcher.itemtype.FolderInfo) tag).title : null;
        return t != null && title.equals(t.toString()) ? parent : null;
    }

    /** Centre of a view in window coordinates (where a finger would touch it). */
    public static int[] centerInWindow(android.view.View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new int[] { loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2 };
    }

    /** One touch event given to the window, as the finger makes it. */
    public static void touch(int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(sDownTime, now, action, x, y, 0);
        Launcher.getInstance().getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static long sDownTime;

    /** A quick finger swipe from one point to another (a fling), then the page settles. */
    public static void swipe(int[] from, int[] to) {
        sDownTime = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (int i = 1; i <= 5; i++) {
            runFrames(16);
            touch(android.view.MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 5,
                    from[1] + (to[1] - from[1]) * i / 5);
        }
        touch(android.view.MotionEvent.ACTION_UP, to[0], to[1]);
        runFrames(800);
    }

    /** A finger tap at a point of the window. */
    public static void tap(int[] at) {
        sDownTime = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, at[0], at[1]);
        runFrames(48);
        touch(android.view.MotionEvent.ACTION_UP, at[0], at[1]);
        runFrames(300);
    }

    /**
     * Long press at the first point, then move the finger in steps through the others, holding
     * 1.5 s at each (frames drawn, so pages scroll at an edge), and lift it at the last.
     */
    public static void drag(int[]... points) {
        // a long press takes wall-clock time too: DragLayer ignores a drag begun within 500 ms of the last
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        sDownTime = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        runFrames(800);
        for (int p = 1; p < points.length; p++) {
            int[] from = points[p - 1];
            int[] to = points[p];
            int steps = 10;
            for (int i = 1; i <= steps; i++) {
                touch(android.view.MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / steps,
                        from[1] + (to[1] - from[1]) * i / steps);
                runFrames(32);
            }
            runFrames(p < points.length - 1 ? 1500 : 600);
        }
        int[] last = points[points.length - 1];
        touch(android.view.MotionEvent.ACTION_MOVE, last[0], last[1]);
        runFrames(300);
        touch(android.view.MotionEvent.ACTION_UP, last[0], last[1]);
        runFrames(800);
    }

    /** Runs what is posted to the main looper now, and what the 100 ms after brings. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
