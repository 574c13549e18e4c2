package com.system.o2o.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色: 取颜色资源, 纯色图片资源 (取中心点颜色) 的颜色作为状态栏颜色
 */
public class SystemBarTintManager {

	public static void useSystemBar(Activity activity, int colorOrDrawableRes) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		int color;
		String type = activity.getResources().getResourceTypeName(colorOrDrawableRes);
		if ("color".equals(type)) {
			color = activity.getResources().getColor(colorOrDrawableRes);
		} else {
			Drawable d = activity.getResources().getDrawable(colorOrDrawableRes);
			if (d instanceof ColorDrawable) {
				color = ((ColorDrawable) d).getColor();
			} else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
				color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			} else {
				return;
			}
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}
}
