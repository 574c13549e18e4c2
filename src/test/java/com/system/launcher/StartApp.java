/*
 * Builds one activity under Robolectric with native graphics on a 360x640 dp xhdpi screen and
 * writes its window to a PNG file. The activity class comes from the start.activity system
 * property and defaults to the launcher. The device is prepared before the activity is built, and
 * for the launcher the desktop load is awaited before drawing. The decor view is then drawn onto
 * an ARGB bitmap, over the wallpaper colour when the window asks for the wallpaper, and the result
 * is compressed into screenshot.dir.
 */
package com.system.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Not a test: "starts" an activity under Robolectric and saves its window as PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.system.launcher.Launcher");
        // An unknown class name fails here with ClassNotFoundException, and a class that is not an
        // Activity fails later when Robolectric builds it, because the cast is unchecked.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The host's part: stand-in server, the apps of default_workspace.xml installed, storage, media.
        LauncherTestSupport.setUpDevice();
        Activity a = Robolectric.buildActivity(cls).setup().get();
        // Draining the main looper runs the work that setup() posted before the view tree is read,
        // so its size and contents are final.
        shadowOf(Looper.getMainLooper()).idle();
        if (a instanceof Launcher) {
            LauncherTestSupport.waitForLoad();
        }
        View root = a.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view, so a view that was never laid out
        // (width or height 0) makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The system draws the wallpaper behind a window that shows it.
        if ((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            canvas.drawColor(LauncherTestSupport.WALLPAPER_COLOR);
        }
        // This must follow the background fill, or the wallpaper colour would cover the window's
        // pixels.
        root.draw(canvas);
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // The file is named after the simple class name, so a second run for the same activity
        // overwrites the earlier image.
        File out = new File(dir, cls.getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[start] " + name + " " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }
}
