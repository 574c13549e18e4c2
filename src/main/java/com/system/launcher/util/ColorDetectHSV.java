/*
 * Finds the dominant colour family of a bitmap by converting sampled pixels to HSV and sorting
 * each into one of five classes: blue/red, yellow, green, gray/white or dark/black. The class with
 * the most votes is returned. colorDetect depends on the static hue tables that
 * iconColorDetectInit fills. Those tables must therefore be initialised before any detection.
 */
package com.system.launcher.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 此类用于在HSV空间中检测图片的主色系
 */
public class ColorDetectHSV {

    /**
     * Pixels with alpha below 40 are skipped, so transparent icon margins do not vote.
     */
    static final int alphaScope = 40;              //alpha判定范围

    /**
     * 色块的相关常量、参数
     */
    static final int colorRegionCount = 4; //分色小块数目
    /**
     * Size of the vote array; the five class constants below are its indices.
     */
    static final int colorNumber = 5;      //颜色种类数目
    static final int BLUE_RED = 0;                //对应储存颜色索引的下标
    static final int YELLOW = 1;
    static final int GREEN = 2;
    static final int GRAY_WHITE = 3;
    static final int DARK_BLACK = 4;
    /**
     * Saturation below 0.12, or no hue at all, sends a pixel to the gray/dark branch. There a
     * brightness above 0.35 means gray/white and anything lower means black. Saturated pixels with
     * brightness at or below 0.16 also count as black.
     */
    static final float S_DIVIDE = 0.12f;           //饱和度s分界点
    static final float V_DIVIDE = 0.16f;           //亮度v分界点   大于是color，小于是黑色
    static final float DARK_GRAY_DIVIDE = 0.35f;   //低饱和度时，v大于此值为灰白色，否则为黑色
    /**
     * Each row is a hue range [start, end) in degrees. The rows must be ascending and contiguous
     * because the scan in colorDetect stops at the first row whose start exceeds the hue.
     */
    static int colorRegion[][] = new int[colorRegionCount][2]; //各颜色范围数组
    static int positionToColor[] = new int[colorRegionCount];  //coloregion的下标和颜色的转换
    Bitmap qBitmap;                                       //获得bitmap对象
    ImageView qImageView ;

    /**
     * Must be called before colorDetect. With the zero-filled defaults no hue satisfies 0 <= h <
     * 0, so only gray and black pixels would be counted.
     */
    public static void iconColorDetectInit() {
        initColorRegion();
        initPositionToColor();
    }

    /*
        颜色检测方法
         */
    public static int colorDetect(Bitmap bitmap) {
        int Height = bitmap.getHeight();
        int Width = bitmap.getWidth();
        int bit[] = new int[Height * Width];
        int i = 0;
        int j = 0;
        int a, r, g, b;
        int position = -1;
        int result = -1;
        int maxCount;

        float h;//色相
        float s;//饱和度
        float v;//亮度值

        int colorState[] = new int[colorNumber];
        // Pixels arrive as packed ARGB ints, which the shifts below split into 8-bit channels.
        bitmap.getPixels(bit, 0, Width, 0, 0, Width, Height);
        // Stepping by two samples every other pixel in row-major order, which halves the work.
        for (i = 0; i < Height * Width; i += 2) {


            r = (bit[i] >> 16) & 0xff;
            g = (bit[i] >> 8) & 0xff;
            b = bit[i] & 0xff;
            a = (bit[i] >> 24) & 0xff;

            if (a >= alphaScope) {    //alpha不能太小

                // RGB  转换到 HSV
                //s跟v都被归一化0-1
                int max = Math.max(Math.max(r, g), b);
                int min = Math.min(Math.min(r, g), b);

                //h、s跟v的计算
                if (max == min) {
                    h = -1.f;   //无色相
                    s = 0;
                } else {

                    if (r == max) {
                        // The hue terms use integer division before the result is stored as a
                        // float. For pure yellow (255,255,0), red is tested first as max, giving
                        // (255-0)*60/255 = 60. That falls in region [25,63), so it counts as
                        // YELLOW.
                        h = (g - b) * 60 / (max - min);
                        if (h < 0) {
                            h += 360f;
                        }
                    } else if (g == max) {
                        h = 120 + (b - r) * 60 / (max - min);
                    } else {
                        h = 240 + (r - g) * 60 / (max - min);
                    }
                    // Saturation is (max-min)/max in 0..1; max is nonzero here because max != min
                    // and channels are non-negative.
                    s = (((max - min) * 1.f) / (max));
                }
                v = max / 255f;
                if ((h != -1.f) && (!(s < S_DIVIDE))) {
                    if (v > V_DIVIDE) {

                        //分色部分
                        for (j = 0, position = -1; j < colorRegionCount; j++) {
                            if (h >= colorRegion[j][0]) {
                                if (h < colorRegion[j][1]) {
                                    position = j;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (position != -1) {
                            colorState[positionToColor[position]]++;
                        }

                    } else {  //黑色
                        colorState[DARK_BLACK]++;
                    }
                } else {
                    if (v > DARK_GRAY_DIVIDE) {  //灰色
                        colorState[GRAY_WHITE]++;
                    } else {  //黑色
                        colorState[DARK_BLACK]++;
                    }
                }

            }
        }

        // With strict less-than, a tie goes to the lower class index. If no pixel was counted,
        // every count is 0 and the result is 0 (BLUE_RED), not -1.
        for (i = 0, maxCount = -1; i < colorNumber; i++) { //取出数量最多的颜色
            if (maxCount < colorState[i]) {
                maxCount = colorState[i];
                result = i;
            }
        }
        return result;
    }


    /*
    初始化颜色区域
    */
    private static void initColorRegion() {
        colorRegion[0][0] = 0;
        colorRegion[0][1] = 25;
        colorRegion[1][0] = 25;
        colorRegion[1][1] = 63;
        colorRegion[2][0] = 63;
        colorRegion[2][1] = 149;
        colorRegion[3][0] = 149;
        colorRegion[3][1] = 360;

    }

    private static void initPositionToColor() {
        positionToColor[0] = 0;
        positionToColor[1] = 1;
        positionToColor[2] = 2;
        // Region 3 (hues 149 up to 360) maps back to index 0. Blue, magenta and the high-degree
        // reds therefore vote together with the low reds of region 0.
        positionToColor[3] = 0;
    }
}
