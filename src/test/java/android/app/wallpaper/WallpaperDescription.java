/*
 * Test-scope stand-in: Robolectric 4.18's ShadowWallpaperManager declares members of this SDK 36
 * type, which android-all 15 (SDK 35) lacks, so WallpaperManager could not be initialised under
 * Robolectric (NoClassDefFoundError). The app never uses it; only its name must resolve.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
