package com.system.launcher.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.customview.Workspace;

/**
 * Builds blurred snapshots of the launcher screen (wallpaper, workspace and dock bar).
 * Snapshots are composed at a quarter of the screen size.
 * */
public class LauncherBlurBuilder {

	private static final String TAG = "LauncherBlurBuilder";

	/**
	 * Works on quarter-size bitmaps, so every offset is divided by 4. The status bar height
	 * becomes the workspace's top offset.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap getGaussianBlur(Activity activity, boolean needCover) {
		// Launcher wall paper
		int mStatusBarHeight = Utilities.getStatusBarHeight(activity);
		Resources res = activity.getResources();
		Workspace workspace = Launcher.getInstance().getWorkspace();
		Bitmap wallpaperBitmap = Launcher.getInstance().getDragLayer()
				.getBlurWallpaper();
		// Current workspace screen
		Bitmap workspaceBitmap = workspace.getCurrentScreenBitmap();
		// Dock bar
		Bitmap dockBarBitmap = Launcher.getInstance().getDockBar()
				.getScreenBitmap();
		// Merge the launcher rough image and dock bar(little bitmap);
		int top = mStatusBarHeight;
		int left = 0;
		// For example, a 96 px status bar places the workspace 24 px down in the quarter-size
		// image.
		Bitmap mBmp = toConformBitmap(wallpaperBitmap, workspaceBitmap, left, top / 4 );
		// The dock starts below the status bar and workspace. A quarter of (dock height − cell
		// height − walker height) is added to that.
		Bitmap result = toConformBitmap(mBmp, dockBarBitmap, left, (top
				+ workspace.getHeight()) / 4 + (int) (res
					.getDimension(R.dimen.desktop_dock_height)
					- res.getDimension(R.dimen.dockbar_cellHeight) - res
					.getDimension(R.dimen.activity_walker_height)) / 4);
		Bitmap blurBitmap = BlurBuilder.getInstance(activity).blur(result, 1.f,
				true);
		return getCoverBitmap(blurBitmap, needCover);
	}

	/**
	 * Alpha 106 of 255 lays roughly 42% black over a new bitmap and leaves the input untouched.
	 * Without a cover, or without a bitmap (the wallpaper blur isn't ready), the input itself is
	 * returned.
	 */
	public static Bitmap getCoverBitmap(Bitmap mBmp, boolean needCover) {
		if (needCover && mBmp != null) {
			Bitmap coverBitmap = Bitmap.createBitmap(mBmp.getWidth(),
					mBmp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(coverBitmap);
			canvas.drawBitmap(mBmp, 0, 0, null);
			canvas.drawARGB(106, 0, 0, 0);
			return coverBitmap;
		} else {
			return mBmp;
		}
	}

	/**
	 * Takes the region in full-screen pixels. It is divided by 4 to crop the quarter-size blur,
	 * then scaled back up by 4. Integer division truncates: bx=10 gives 2 (8 px at full scale),
	 * and bw=101 gives 25 (100 px wide). Null while the wallpaper blur isn't ready.
	 */
	public static Bitmap getGaussianBlur(Activity activity, int bx, int by,
			int bw, int bh) {
		Bitmap blurBitmap = getGaussianBlur(activity, false);
		if (blurBitmap == null) {
			return null;
		}
		// the blurred bitmap is a quarter of the screen size
		bx /= 4;
		by /= 4;
		bw /= 4;
		bh /= 4;
		Bitmap result = Bitmap.createBitmap(blurBitmap, bx, by, bw, bh);
		Bitmap mBmp = Bitmap.createScaledBitmap(result, result.getWidth() * 4,
				result.getHeight() * 4, false);
		return mBmp;
	}

	/**
	 * Returns null if background is null. The foreground is drawn at a quarter of its size and
	 * then recycled, so callers must not use it afterwards. The background keeps its size.
	 */
	private static Bitmap toConformBitmap(Bitmap background, Bitmap foreground,
			int offsetLeft, int offsetTop) {
		if (background == null) {
			return null;
		}
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		Log.i(TAG, "bgWidth = " + bgWidth + " : " + "bgHeight = " + bgHeight);
		Bitmap inputBitmap = Bitmap.createScaledBitmap(foreground,
				foreground.getWidth() / 4, foreground.getHeight() / 4, false);
		Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight,
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(background, 0, 0, null);
		cv.drawBitmap(inputBitmap, offsetLeft, offsetTop, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		if (!foreground.isRecycled()) {
			foreground.recycle();
		}
		return newbmp;
	}
}
