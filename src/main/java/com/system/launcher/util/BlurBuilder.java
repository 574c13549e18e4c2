package com.system.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 模糊位图: 先按比例缩放, 再做盒式模糊 (横竖各三遍, 接近高斯模糊). 纯 Java 实现.
 */
public class BlurBuilder {

    // 模糊半径 (像素, 缩放之后)
    private static final int BLUR_RADIUS = 8;
    private static final int BLUR_PASSES = 3;

    private static BlurBuilder sInstance;

    private BlurBuilder() {
    }

    public static synchronized BlurBuilder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlurBuilder();
        }
        return sInstance;
    }

    /**
     * @param src 原图
     * @param scale 模糊前的缩放比例
     * @param recycleSrc 原图不再使用时为 true, 原图会被回收
     * @return 新的模糊位图, 没有原图时为 null
     */
    public Bitmap blur(Bitmap src, float scale, boolean recycleSrc) {
        if (src == null) {
            return null;
        }
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        Bitmap output = scaled == src ? src.copy(Bitmap.Config.ARGB_8888, true)
                : scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != src) {
            scaled.recycle();
        }
        if (recycleSrc && !src.isRecycled()) {
            src.recycle();
        }

        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < BLUR_PASSES; i++) {
            boxBlur(pixels, temp, width, height, BLUR_RADIUS, true);
            boxBlur(temp, pixels, width, height, BLUR_RADIUS, false);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * 一行 (或一列) 的滑动窗口平均, 边缘像素向外延伸.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius,
            boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int pOut = in[start + clamp(i - radius, length) * step];
                int pIn = in[start + clamp(i + radius + 1, length) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
