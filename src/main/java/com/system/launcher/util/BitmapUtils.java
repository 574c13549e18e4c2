package com.system.launcher.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.system.launcher.itemtype.QApplicationInfo;

/**
 * 图标位图工具: Drawable 转位图, 圆角, 平均色, 色相, 背景板.
 */
public class BitmapUtils {

    // 圆角半径占图标边长的比例
    private static final float ROUND_RATIO = 0.2f;

    // 边缘透明像素超过这个比例时, 图标需要背景板
    private static final float BOUNDARY_ALPHA_RATIO = 0.5f;

    public static Bitmap drawable2bitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        return drawable2bitmap(drawable, w > 0 ? w : 1, h > 0 ? h : 1);
    }

    public static Bitmap drawable2bitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    public static Bitmap getRoundedBitmap(Bitmap bitmap, Context context) {
        return getRoundedBitmap(bitmap, context, false);
    }

    /**
     * @param recycle 原图不再使用时为 true, 原图会被回收
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, Context context, boolean recycle) {
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * ROUND_RATIO;
        Bitmap output = roundBitmap(bitmap, radius);
        if (recycle && output != bitmap) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * @param radius 圆角半径 (像素)
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, Context context, int radius) {
        return roundBitmap(bitmap, radius);
    }

    private static Bitmap roundBitmap(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(0xff000000);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 图标四边透明像素较多 (不是满版图标) 时返回 true, 这样的图标要画在背景板上.
     */
    public static boolean bounaryBitmapAplah(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int total = 0;
        int transparent = 0;
        for (int x = 0; x < w; x++) {
            total += 2;
            transparent += isTransparent(bitmap.getPixel(x, 0)) ? 1 : 0;
            transparent += isTransparent(bitmap.getPixel(x, h - 1)) ? 1 : 0;
        }
        for (int y = 1; y < h - 1; y++) {
            total += 2;
            transparent += isTransparent(bitmap.getPixel(0, y)) ? 1 : 0;
            transparent += isTransparent(bitmap.getPixel(w - 1, y)) ? 1 : 0;
        }
        return transparent > total * BOUNDARY_ALPHA_RATIO;
    }

    private static boolean isTransparent(int color) {
        return Color.alpha(color) < 0x80;
    }

    public static int averageRGB(Bitmap bitmap) {
        return averageRGB(bitmap, true);
    }

    /**
     * 图标的平均颜色 (不透明 ARGB), 没有可取的像素时返回 -1.
     *
     * @param opaqueOnly true 时只统计不透明的像素, false 时统计所有非全透明像素
     */
    public static int averageRGB(Bitmap bitmap, boolean opaqueOnly) {
        if (bitmap == null || bitmap.isRecycled()) {
            return -1;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int pixel : pixels) {
            int alpha = Color.alpha(pixel);
            if (opaqueOnly ? isTransparent(pixel) : alpha == 0) {
                continue;
            }
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
            count++;
        }
        if (count == 0) {
            return -1;
        }
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }

    /**
     * 颜色的色相, 0..1.
     */
    public static float hue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0] / 360f;
    }

    /**
     * 用颜色填满画布位图, 作为图标背景板.
     */
    public static Bitmap getBackgroundBitmap(Bitmap canvasBmp, int color) {
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawColor(color | 0xff000000);
        return canvasBmp;
    }

    public static int getDensityDpi() {
        return getDisplayMetrics().densityDpi;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 从网络加载图标, 圆角后显示到 imageView, 同时存入 info.icon.
     */
    public static void getLoadBitmap(final QApplicationInfo info, String url, final ImageView imageView,
            DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                Bitmap rounded = getRoundedBitmap(loadedImage, imageView.getContext());
                imageView.setImageBitmap(rounded);
                info.icon = new BitmapDrawable(imageView.getResources(), rounded);
            }
        });
    }
}
