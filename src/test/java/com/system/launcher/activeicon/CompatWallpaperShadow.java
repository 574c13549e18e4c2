package com.system.launcher.activeicon;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and can't load on SDK 35;
 * this one stands in for it with a plain static wallpaper, as a phone has one.
 */
@Implements(WallpaperManager.class)
public class CompatWallpaperShadow {
    private static BitmapDrawable sWallpaper;

    @Implementation
    protected Drawable getDrawable() {
        if (sWallpaper == null) {
            Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff336699);
            sWallpaper = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
        return sWallpaper;
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float xStep, float yStep) {
    }
}
