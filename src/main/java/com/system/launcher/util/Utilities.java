/*
 * Static helpers for the launcher that compose icon and folder thumbnails onto rounded background
 * plates, check and append files under an external-storage directory, query screen metrics, shift
 * animation rectangles, and run small lookups such as regex matches and nearest-value searches.
 * The icon builders share static state. sIconWidth, sIconHeight and mSystemIconWidth are set by
 * the page-size createIconThumbnail variants, or lazily from R.dimen.icon_height, and are read by
 * the other builders, so results depend on which builder ran before. The static block needs the
 * application object when the class loads, and init must run before getBitmapWithNoScale uses
 * mCanvas and mPaint. Scratch objects such as sPaint, sMatrix, sBounds and sOldBounds are reused
 * across calls without locking. Many helpers reach resources and the window manager through
 * Launcher.getInstance, so they need a live launcher.
 */
package com.system.launcher.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.component.CellLayout;
import com.system.launcher.customview.icon.IconViewFactory;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.SpecialAppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Various utilities shared amongst the Launcher's classes.
 */
public final class Utilities {
    /**
     * Log tag; Class.getName gives the fully qualified class name.
     */
    private static final String TAG = Utilities.class.getName();
    /**
     * Tile side in pixels shared by the icon builders; -1 means not yet set. Several methods fill
     * it lazily from R.dimen.icon_height, while the page-size createIconThumbnail variants
     * overwrite it from the page height, so its value depends on which builder ran last. Every
     * assignment sets width and height together, so the tile stays square.
     */
    private static int sIconWidth = -1;
    private static int sIconHeight = -1;
    /**
     * Screen size caches for getScreenWidth and getScreenHeight; -1 means not yet read, and once
     * filled they are never refreshed.
     */
    private static int sScreenWidth = -1;
    private static int sScreenHeight = -1;

    /**
     * Scratch matrix reused by createScaleBitmap, which resets its scale with setScale before each
     * draw.
     */
    private static Matrix sMatrix = new Matrix();

    /**
     * Filtered, anti-aliased paint shared by the thumbnail and scaling methods; those callers set
     * dither off and filtering on again before drawing, so changes made by one call carry no
     * further than the next setup.
     */
    private static final Paint sPaint = new Paint();

    /**
     * DST_OVER paint: anything drawn with it lands behind pixels already on the canvas.
     */
    private static final Paint sPaintIcon = new Paint();

    /**
     * Scratch destination rectangle for the createBitmapThumbnail methods; overwritten on every
     * call.
     */
    private static final Rect sBounds = new Rect();

    /**
     * Scratch rectangle used both to save a drawable's bounds across a draw and as a source
     * rectangle, so its contents only hold within one call.
     */
    private static final Rect sOldBounds = new Rect();

    /**
     * Fraction of the tile an app icon covers when a background plate is drawn under it; with a
     * 100 px tile the icon box is 90 px.
     */
    public static final float ICON_SCALE = 0.9f;
    private static final int ALPHA_BLUR = 200;
    private static final int EDGE_WIDTH = 5;
    /**
     * Bit width used by the fallback byte scrambling in encryption; the flipped bit positions stay
     * within 0 to 7.
     */
    private static final int BIT_COUNT = 8; // 2^8 = 256
    /**
     * Side in pixels that icon bitmaps are scaled to before rounding. The page-size builders set
     * it to icon size times SCALE_ICON, some branches reset it to an icon's own width, and the
     * Bitmap and Drawable builders read it to size their background, so it carries state between
     * calls.
     */
    public static float mSystemIconWidth = 144f;
    /**
     * sSpecialeffect, mRound and isJianUICommon are read once from integer resources when the
     * class loads; of these, only mRound can be reassigned afterwards.
     */
    public static final int sSpecialeffect;
    public static int mRound;
    public static final int isJianUICommon;
    /**
     * Default app icon drawable, loaded from resources when the class loads.
     */
    public static Drawable mDefaultIcon = null;

    /**
     * Canvas created only by init(); getBitmapWithNoScale draws through it, so init must run
     * first. The canvas is detached from its bitmap after every draw.
     */
    private static Canvas mCanvas;

    /**
     * SRC_IN keeps only the parts of the source that fall on pixels already present, so drawing an
     * icon over a freshly painted rounded rectangle clips it to that shape.
     */
    private static Paint mPaint;

    static {
        // Runs when the class is first touched, so the application object must already exist; the
        // resources read here fill the static configuration fields.
        Resources r = LauncherApplication.getApp().getResources();
        sPaintIcon.setXfermode(new PorterDuffXfermode(Mode.DST_OVER));
        sPaintIcon.setAntiAlias(true);
        sPaint.setFilterBitmap(true);
        sPaint.setAntiAlias(true);
        sSpecialeffect = r.getInteger(R.integer.special_effects);
        mRound = r.getInteger(R.integer.round);
        mDefaultIcon = r.getDrawable(R.mipmap.mainicon_default);
        isJianUICommon = r.getInteger(R.integer.is_jianui_common);
    }

    /**
     * Builds the canvas and clipping paint used by getBitmapWithNoScale; calling it again replaces
     * them with fresh objects.
     */
    public static void init(Context context) {
        mCanvas = new Canvas();
        mPaint = new Paint();
        mPaint.setFilterBitmap(false);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
    }

    /**
     * Builds, but does not show, a dialog whose inflated loading layout is stretched to match the
     * parent in both directions.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;

    }

    /**
     * Pads a bitmap up to at least w by h. When either side is short, the result is a new RGB_565
     * bitmap of max(width, w) by max(height, h), filled with the window background color, with the
     * source centered. Otherwise the same instance comes back, so callers cannot assume a copy.
     * RGB_565 has no alpha, so transparent source pixels show the fill color.
     */
    public static Bitmap centerToFit(Bitmap bitmap, int w, int h, Context context) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < w || height < h) {
            int backgroundColor = context.getResources().getColor(R.color.window_background);
            // 创建一个指定大小的新图片
            Bitmap newbmp = Bitmap.createBitmap((width < w ? w : width), (height < h ? h : height),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(newbmp);
            canvas.drawColor(backgroundColor); // 填充背景

            // Centering offset as a float; e.g. a 100x50 source padded to 80x80 gives a 100x80
            // bitmap with left 0 and top 15.
            float left = (newbmp.getWidth() - width) / (float) 2;
            float top = (newbmp.getHeight() - height) / (float) 2;
            canvas.drawBitmap(bitmap, left, top, null);
            return newbmp;
        } else {
            return bitmap;
        }
    }

    /**
     * Checks whether the screen holds a special app item.
     */
    public static boolean hasImportItem(CellLayout screen) {
        // A null screen counts as having none; only direct children's tags are checked, and the
        // first SpecialAppInfo tag ends the scan.
        if (screen != null) {
            for (int i = 0, count = screen.getChildCount(); i < count; i++) {
                View view = screen.getChildAt(i);
                if (view.getTag() instanceof SpecialAppInfo) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a folder thumbnail: a rounded background plate with up to nine icons in a 3x3 grid on
     * top. The tile side comes from the page height times SCALE_ROUND_ICON and is stored in
     * sIconWidth, sIconHeight and mSystemIconWidth for later builders. With bFastBitmap, the
     * bitmap grows by the shadow sizes and everything shifts by the half-shadow offsets. The
     * result wraps the new bitmap in a FastBitmapDrawable.
     */
    public static Drawable createIconThumbnail(int shortPageWidth, int shortPageHeight, ArrayList<Bitmap> icons,
            Context context, int backgroudResId, boolean bFastBitmap, boolean bBackgroundShow, boolean bShowDrawable) {
        Drawable backImg = context.getResources().getDrawable(backgroudResId);
        // Alpha 0 hides the plate, but it is still converted and drawn, so the bitmap layout is
        // the same whether or not the background shows.
        backImg.setAlpha(bBackgroundShow ? 255 : 0);

        Bitmap back_ = BitmapUtils.drawable2bitmap(backImg);
        back_ = BitmapUtils.getRoundedBitmap(back_, context, false);

        Resources resources = context.getResources();
        BitmapDrawable backgroud = new BitmapDrawable(resources, back_);
        float icon_size = shortPageHeight * LauncherSettings.SCALE_ROUND_ICON;
        mSystemIconWidth = icon_size * LaucherIconViewGroup.SCALE_ICON;
        // Stores the tile side in the shared statics; later builders that check for -1 will reuse
        // this value instead of the dimension resource.
        sIconWidth = sIconHeight = (int) icon_size;

        Config c = Config.ARGB_8888;
        Bitmap thumb = null;
        try {
            thumb = Bitmap.createBitmap(sIconWidth + (bFastBitmap ? LauncherSettings.ICON_SHADOW_X : 0), sIconHeight
                    + (bFastBitmap ? LauncherSettings.ICON_SHADOW_Y : 0), c);
        } catch (OutOfMemoryError e) {
            thumb = Bitmap.createBitmap(sIconWidth + (bFastBitmap ? LauncherSettings.ICON_SHADOW_X : 0), sIconHeight
                    + (bFastBitmap ? LauncherSettings.ICON_SHADOW_Y : 0), c);
            e.printStackTrace();
        }
        Canvas canvas = new Canvas();
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.setDrawFilter(pfd);
        canvas.setBitmap(thumb);
        // The plate is drawn at the tile size, offset by the half-shadow amounts so the extra
        // shadow margin surrounds it.
        backgroud.setBounds(bFastBitmap ? LauncherSettings.ICON_SHADOW_HALF_X : 0,
                bFastBitmap ? LauncherSettings.ICON_SHADOW_Y_T : 0, sIconWidth
                        + (bFastBitmap ? LauncherSettings.ICON_SHADOW_HALF_X : 0), sIconHeight
                        + (bFastBitmap ? LauncherSettings.ICON_SHADOW_Y_T : 0));
        backgroud.draw(canvas);

        // Icons past the ninth are ignored because the grid has nine cells; an empty list draws
        // only the plate.
        int maxSize;
        if (icons.size() < 9) {
            maxSize = icons.size();
        } else {
            maxSize = 9;
        }

        Rect ret = new Rect(0, 0, sIconWidth + (bFastBitmap ? LauncherSettings.ICON_SHADOW_HALF_X : 0), sIconHeight
                + (bFastBitmap ? LauncherSettings.ICON_SHADOW_Y_T : 0));
        // Four gaps and three cells share the tile width. With a 120 px tile and a 6 px gap, each
        // cell is (120 - 24) / 3 = 32 px, and the third column starts at 6 + 38 * 2 = 82 and ends
        // at 114, leaving a final 6 px gap.
        int folderThumbGap = (int) (sIconWidth * LaucherIconViewGroup.SCALE_FOLDER_THUMB_GAP);
        int folderThumbSize = (sIconWidth - folderThumbGap * 4) / 3;
        Log.d(TAG, "folderThumbGap = " + folderThumbGap + "  folderThumbSize = " + folderThumbSize);
        Rect dest = new Rect(0, 0, folderThumbSize, folderThumbSize);
        if (bShowDrawable) {
            // lay the icons out in a 3x3 grid
            for (int i = 0; i < maxSize; i++) {
                // Cells fill row by row: i = 4 lands in row 1, column 1, the center cell.
                int row = i / 3;
                int column = i % 3;
                int left = folderThumbGap + (folderThumbGap + folderThumbSize) * column
                        + (bFastBitmap ? LauncherSettings.ICON_SHADOW_HALF_X : 0);
                int top = folderThumbGap + (folderThumbGap + folderThumbSize) * row
                        + (bFastBitmap ? LauncherSettings.ICON_SHADOW_Y_T : 0);
                // dest is moved into place for this cell and moved back after drawing, so it is
                // back at the origin before the next offset.
                dest.offset(left, top);
                // A null entry leaves its cell empty but still takes its slot in the grid; each
                // icon is rounded through BitmapUtils with the launcher instance as context.
                if (icons.get(i) != null)
                    canvas.drawBitmap(
                            BitmapUtils.getRoundedBitmap(icons.get(i), Launcher.getInstance(), 3),
                            ret, dest, sPaint);
                dest.offset(-left, -top);
            }
        }
        Drawable iconFast = new FastBitmapDrawable(thumb);
        // Detaches the canvas so it no longer references the bitmap now held by the returned
        // drawable.
        canvas.setBitmap(null);
        return iconFast;
    }

    public static Drawable createIconThumbnail(Drawable icon, Context context, int backgroudResId,
            QApplicationInfo application) {
        return null;
    }

    /**
     * Centers an icon on a background plate without scaling the icon to the plate. background must
     * be a BitmapDrawable, and init must have run because the clipping draws use mCanvas and
     * mPaint. The box that decides whether the icon needs clipping is built from four integer
     * margin resources, so its width is right minus left.
     */
    public static Bitmap getBitmapWithNoScale(Drawable background, Bitmap icon, Drawable shade, Context context) {
        Rect rectSource = new Rect();

        rectSource.left = Launcher.getInstance().getBaseContext().getResources().getInteger(R.integer.app_icon_left_margin);
        rectSource.top = Launcher.getInstance().getBaseContext().getResources().getInteger(R.integer.app_icon_top_margin);
        rectSource.right = Launcher.getInstance().getBaseContext().getResources().getInteger(R.integer.app_icon_right_margin);
        rectSource.bottom = Launcher.getInstance().getBaseContext().getResources().getInteger(R.integer.app_icon_buttom_margin);

        // Corner radius, in pixels, for the rounded clip applied to oversized icons.
        int radian = Launcher.getInstance().getBaseContext().getResources().getInteger(R.integer.app_icon_radian_adjuest);
        Bitmap bgBitmap = ((BitmapDrawable) background).getBitmap();
        // The plate is shrunk to three quarters and then copied as a mutable ARGB_8888 bitmap,
        // because a Canvas can only draw into a mutable bitmap.
        bgBitmap = createScaleBitmap(bgBitmap, 0.75F);
        bgBitmap = bgBitmap.copy(Config.ARGB_8888, true);
        Bitmap bmpSource = null;
        try {
            // Only this bitmap's width and height are read below; it serves as the size of the
            // icon box.
            bmpSource = Bitmap.createBitmap(rectSource.width(), rectSource.height(), Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            bmpSource = Bitmap.createBitmap(rectSource.width(), rectSource.height(), Config.ARGB_8888);
            e.printStackTrace();
        }
        // Icons reaching 90% of the box on either side are stretched to 94% of both sides, without
        // keeping aspect ratio, and then clipped. E.g. with a 100x100 box and a 95x60 icon, 95 >=
        // 90, so the icon becomes 94x94. Smaller icons skip this and keep their size.
        if (icon.getWidth() >= (0.9f * bmpSource.getWidth()) || icon.getHeight() >= (0.9f * bmpSource.getHeight())) {
            icon = Bitmap.createScaledBitmap(icon, (int) (0.94f * bmpSource.getWidth()),
                    (int) (0.94f * bmpSource.getHeight()), true);
            Rect rect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
            RectF rectF = new RectF(rect);
            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            paint.setAntiAlias(true);
            paint.setDither(true);

            // clip the icon to a rounded rectangle
            Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Config.ARGB_8888);
            mCanvas.setBitmap(output);
            // The rounded rectangle is drawn first so the SRC_IN paint on the next draw keeps only
            // icon pixels inside it.
            mCanvas.drawRoundRect(rectF, (float) radian, (float) radian, paint);
            mCanvas.drawBitmap(icon, 0, 0, mPaint);
            mCanvas.setBitmap(null);
            icon = output;
        }

        mCanvas.setBitmap(bgBitmap);
        // Centers the icon on the plate; an icon larger than the plate spills past its edges and
        // is cut off.
        mCanvas.drawBitmap(icon, (float) (bgBitmap.getWidth() - icon.getWidth()) / 2.0F, (float) (bgBitmap.getHeight() - icon.getHeight()) / 2.0F, null);
        mCanvas.setBitmap(null);

        return bgBitmap;
    }

    /**
     * Builds an app icon tile sized from the page height, either on a background plate chosen by
     * hue or as a rounded icon alone. The plate path runs only when backgroudResId is not -1 and
     * BitmapUtils.bounaryBitmapAplah returns true for the icon bitmap. Like the folder builder, it
     * writes the tile side into sIconWidth, sIconHeight and mSystemIconWidth. qApplicationInfo is
     * read in the plain path, so it must be non-null there.
     */
    public static Drawable createIconThumbnail(int shortPageWidth, int shortPageHeight, Drawable icon, Context context,
            int backgroudResId, boolean bFastBitmap, QApplicationInfo qApplicationInfo) {
        float icon_size = shortPageHeight * LauncherSettings.SCALE_ROUND_ICON;
        mSystemIconWidth = icon_size * LaucherIconViewGroup.SCALE_ICON;
        sIconWidth = sIconHeight = (int) (icon_size);

        Config c = Config.ARGB_8888;
        Bitmap thumb = null;
        try {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
        } catch (OutOfMemoryError e) {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
            e.printStackTrace();
        }
        Canvas canvas = new Canvas();
        canvas.setBitmap(thumb);

        Drawable icon_ = null;
        boolean bBackFlag = false;

        Bitmap bm = BitmapUtils.drawable2bitmap(icon);
        // The plate is picked from the hue of backgroudResId, which findNearest(float) maps to one
        // of the stock backgrounds. That background is rendered at mSystemIconWidth, rounded, and
        // stretched by a matrix to exactly fill the tile.
        if (backgroudResId != -1 && BitmapUtils.bounaryBitmapAplah(bm)) {
            float backgroudResHue = BitmapUtils.hue(backgroudResId);
            int backid = findNearest(backgroudResHue);

            Drawable dd = context.getResources().getDrawable(backid);
            Bitmap backBitmap = BitmapUtils.drawable2bitmap(dd, (int) mSystemIconWidth, (int) mSystemIconWidth);
            backBitmap = BitmapUtils.getRoundedBitmap(backBitmap, context);
            int w = backBitmap.getWidth();
            int h = backBitmap.getHeight();
            // 拷贝背景图片
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) sIconWidth / w);
            float scaleHeight = ((float) sIconHeight / h);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(backBitmap, 0, 0, w, h, matrix, true);
            canvas.drawBitmap(resizeBmp, 0, 0, null);

            bBackFlag = true;
            /***
             * 图片缩放，缩放至与背景匹配
             */
            bm = createScaleBitmap(bm, ICON_SCALE);
        }else{
            // Without a plate, a system app's icon is scaled to the intrinsic width of its stored
            // icon. Other apps keep their width, which makes the scale 1, so createScaleBitmap
            // hands back the same bitmap. Either way mSystemIconWidth is overwritten here, and
            // later builders read the new value.
            if( qApplicationInfo.isSystemApp ){
                mSystemIconWidth = 1.0f * qApplicationInfo.icon.getIntrinsicWidth();
            }else{
                mSystemIconWidth = 1.0f * bm.getWidth();
            }
            float scale = 1.0f * mSystemIconWidth / bm.getWidth();
            bm = createScaleBitmap(bm, 1.0f*scale);
            bm = BitmapUtils.getRoundedBitmap(bm, context);
        }

        int x = 0;
        Rect bounds = null;
        sOldBounds.set(icon.getBounds());
        if (sSpecialeffect == 1) {
        }
        icon_ = new BitmapDrawable(context.getResources(), bm);

        // With a plate, the icon is drawn in a centered box of icon_size * ICON_SCALE; for
        // icon_size 100 that is 90, x = 50 - 45 = 5, so the box spans 5 to 95. Without a plate it
        // spans from x = 1 to icon_size.
        if (bBackFlag) {
            int bm_icon_size_max = new Double(icon_size * ICON_SCALE).intValue();
            x = (int) (icon_size / 2) - (int) (bm_icon_size_max / 2);
            bounds = new Rect(x, x, x + (int) (bm_icon_size_max), x + (int) (bm_icon_size_max));
        } else {
            bounds = new Rect(1, 0, (int) (icon_size), (int) (icon_size));
        }
        icon_.setBounds(bounds);
        icon_.draw(canvas);

        icon_.setBounds(sOldBounds);
        // The returned drawable wraps the tile bitmap, not the caller's icon.
        icon = new FastBitmapDrawable(thumb);

        canvas.setBitmap(null);
        return icon;
    }

    /**
     * Draws a drawable centered on a square tile while keeping its aspect ratio. With resize, the
     * target size is the tile side; otherwise ICON_IMAGE_STAND_SIZE is used, which may differ from
     * the tile. When the target is not positive, the input drawable is returned untouched.
     */
    public static Drawable createIconThumbnail(Drawable icon, Context context, boolean resize) {
        // Falls back to R.dimen.icon_height when no builder has set the tile size yet.
        if (sIconWidth == -1) {
            sIconWidth = sIconHeight = (int) context.getResources().getDimension(R.dimen.icon_height);
            Log.d("99999", "-----3------");
        }

        // Intrinsic size is read before a PaintDrawable is given the target size, so the aspect
        // ratio uses the original values.
        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();
        int widthImage, heightImage;
        if (resize) {
            widthImage = sIconWidth;
            heightImage = sIconHeight;
        } else {
            widthImage = LauncherSettings.ICON_IMAGE_STAND_SIZE;
            heightImage = LauncherSettings.ICON_IMAGE_STAND_SIZE;
        }

        if (icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) icon;
            painter.setIntrinsicWidth(widthImage);
            painter.setIntrinsicHeight(heightImage);
        }

        if (widthImage > 0 && heightImage > 0) {
            // Ensure the aspect ratio is maintained
            float ratio = (float) iconWidth / iconHeight;
            // The longer side keeps the target and the shorter side shrinks: a 200x100 icon with
            // target 96 gets ratio 2 and height 48. Square icons keep both sides at the target.
            if (iconWidth > iconHeight) {
                heightImage = (int) (widthImage / ratio);
            } else if (iconHeight > iconWidth) {
                widthImage = (int) (heightImage * ratio);
            }

            Config c = Config.ARGB_8888;
            Bitmap thumb = null;
            try {
                thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
            } catch (OutOfMemoryError e) {
                thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
                e.printStackTrace();
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap(thumb);
            // Draw the icon in the canvas
            sOldBounds.set(icon.getBounds());
            // Centering offset; when the target exceeds the tile, x and y go negative and the
            // edges fall outside the bitmap.
            int x = (sIconWidth - widthImage) >> 1;
            int y = (sIconHeight - heightImage) >> 1;
            icon.setBounds(x, y, x + widthImage, y + heightImage);
            icon.draw(canvas);
            // Puts back the bounds saved before drawing, so the caller's drawable keeps the layout
            // it had.
            icon.setBounds(sOldBounds);
            icon = new FastBitmapDrawable(thumb);

            canvas.setBitmap(null);
        }

        return icon;
    }

    /**
     * Scales the bitmap down to the icon size, keeping its aspect ratio, if it
     * is larger than the icon size.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, Context context) {
        // Reuses the shared tile size or lazily sets it. A bitmap that already fits on both sides
        // is returned as the same instance, with no copy.
        if (sIconWidth == -1) {
            sIconWidth = sIconHeight = (int) context.getResources().getDimension(R.dimen.icon_height);
            Log.d("99999", "-----4------");
        }
        int width = sIconWidth;
        int height = sIconHeight;

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        if (width > 0 && height > 0 && (width < bitmapWidth || height < bitmapHeight)) {
            final float ratio = (float) bitmapWidth / bitmapHeight;

            // Keeps aspect ratio: for a 96 px tile and a 192x128 bitmap, the ratio is 1.5 and
            // height becomes 64, centered at top 16.
            if (bitmapWidth > bitmapHeight) {
                height = (int) (width / ratio);
            } else if (bitmapHeight > bitmapWidth) {
                width = (int) (height * ratio);
            }

            // The source config is kept only when the fitted size equals the tile, as for square
            // sources; otherwise the thumbnail is ARGB_4444, which stores fewer bits per channel.
            final Config c = (width == sIconWidth && height == sIconHeight) ? bitmap.getConfig() : Config.ARGB_4444;
            final Bitmap thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
            final Canvas canvas = new Canvas();
            final Paint paint = sPaint;
            canvas.setBitmap(thumb);
            paint.setDither(false);
            paint.setFilterBitmap(true);

            final int left = (sIconWidth - width) / 2;
            final int top = (sIconHeight - height) / 2;
            sBounds.set(left, top, left + width, top + height);
            // Here sOldBounds holds the full source rectangle, not saved bounds.
            sOldBounds.set(0, 0, bitmapWidth, bitmapHeight);
            canvas.drawBitmap(bitmap, sOldBounds, sBounds, paint);
            return thumb;
        }

        return bitmap;
    }

    /**
     * Renders the rectsrc region of a bitmap into a new ARGB_8888 bitmap, over the same region of
     * an optional background. Returns null for a null bitmap; back_, when given, must be a
     * BitmapDrawable.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, Drawable back_, Rect rectsrc,
            Rect rectdest, Context context) {
        if (bitmap == null)
            return null;
        int width = rectdest.width();
        int height = rectdest.height();

        final int bitmapWidth = rectsrc.width();
        final int bitmapHeight = rectsrc.height();

        // Per-axis scale factors from source to destination.
        float caleX = (float)width / bitmapWidth;
        float caleY = (float)height / bitmapHeight;

        // fit the source into the destination, keeping its aspect ratio
        if( caleX > caleY ){
            // The axis with the larger factor keeps the destination size, and the other follows
            // the source aspect ratio. E.g. a 200x200 source and a 100x50 destination give factors
            // 0.5 and 0.25, so width stays 100 and height becomes 100.
            height = (int) (((float)bitmapHeight/bitmapWidth)*width);
        }else{
            width = (int) (((float)bitmapWidth/bitmapHeight)*height);
        }

        final Bitmap thumb = Bitmap.createBitmap(width, height, Config.ARGB_8888);

        final Canvas canvas = new Canvas();
        final Paint paint = sPaint;
        canvas.setBitmap(thumb);
        paint.setDither(false);
        paint.setFilterBitmap(true);

        sBounds.set(0, 0, width, height);
        // The background is drawn first so the bitmap lands on top; both use rectsrc as the source
        // area.
        if (back_ != null) {
            BitmapDrawable bd = (BitmapDrawable) back_;
            if( bd != null )
                canvas.drawBitmap(bd.getBitmap(), rectsrc, sBounds, paint);
        }

        canvas.drawBitmap(bitmap, rectsrc, sBounds, paint);
        return thumb;
    }

    /**
     * Returns a copy of the view's drawing cache.
     */
    public static Bitmap getViewBitmap(View v) {
        // Drops focus and pressed state so those highlights do not appear in the captured image.
        v.clearFocus();
        v.setPressed(false);

        // Caching is forced on for the capture; the previous flag is restored on every exit path.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built earlier with a non-zero background color is discarded so the next build
        // uses the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }

        Bitmap bitmap = null;
        try {
            v.buildDrawingCache();
            Bitmap cacheBitmap = v.getDrawingCache();
            // A null cache, for instance when the view has no size, restores the view state and
            // returns null.
            if (cacheBitmap == null) {
                Log.e("", "failed getViewBitmap(" + v + ")");
                v.setWillNotCacheDrawing(willNotCache);
                v.setDrawingCacheBackgroundColor(color);
                return null;
            }
            // Copies the cache because destroyDrawingCache below recycles the cached bitmap. On
            // OutOfMemoryError, bitmap stays null, but the view is still restored.
            bitmap = Bitmap.createBitmap(cacheBitmap);
        } catch (OutOfMemoryError e) {
            Log.e("", "OOM while at getViewBitmap(" + v + ")" + e);
        }

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Returns a copy of the bitmap scaled by the given factor.
     * 
     * @param bitmap
     *            The bitmap to scale.
     * @param scale
     *            Scale of width and height
     * @return The scaled bitmap, the bitmap itself if the scale is not
     *         positive or is 1, or null if there was not enough memory.
     */
    public static Bitmap createScaleBitmap(Bitmap bitmap, float scale) {
        // Sizes truncate toward zero: 100x50 at 0.9 gives 90x45. A factor that truncates a side to
        // 0 makes createBitmap throw IllegalArgumentException, which is not caught here.
        if (scale <= 0 || scale == 1.0f) {
            return bitmap;
        }

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        int width = (int) (bitmapWidth * scale);
        int height = (int) (bitmapHeight * scale);

        final Config c = Config.ARGB_8888;
        Bitmap thumb = null;
        try {
            thumb = Bitmap.createBitmap(width, height, c);
            final Canvas canvas = new Canvas();
            final Paint paint = sPaint;
            // Draws with the shared sMatrix and sPaint, so concurrent calls from different threads
            // would share them.
            final Matrix matrix = sMatrix;
            canvas.setBitmap(thumb);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            matrix.setScale(scale, scale);
            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (OutOfMemoryError e) {
            Log.e("", "OOM while at createScaleBitmap()" + e);
        }

        return thumb;
    }

    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount or a removed card gives false.
        String sdCardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getStringFromResourceFile(int resId) {
        // Returns the literal "NULL" when the lookup throws, including for a missing resource or
        // no Launcher instance, so callers cannot tell a failure from a string with that text.
        String resStr = "NULL";
        try {
            resStr = Launcher.getInstance().getResources().getString(resId);
        } catch (NotFoundException e) {
        } catch (RuntimeException e) {
        }
        return resStr;
    }

    public static String checkIfHasBackupBefore() {
        // Returns the last-modified time of the backup file formatted as year/month/day
        // hour:minute with US locale digits, or null when storage is not mounted or the file is
        // missing. Calling it may create the directory through getFilePathOnSDCard.
        String lastBackupDate = null;
        // judge if there has valueable backup data
        String sdCardPath = getFilePathOnSDCard();
        if (sdCardPath != null) {
            String fileName = getStringFromResourceFile(R.string.db_file_store_name);
            // Joins the name as a child of the directory, whereas isDatabaseValid and
            // recordDataToFile concatenate strings; those reach the same directory only when the
            // path resource ends with a separator.
            File dateFile = new File(sdCardPath, fileName);
            if (dateFile.exists()) {
                long lastTime = dateFile.lastModified();
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
                lastBackupDate = dateFormat.format(new Date(lastTime));
            }
        }
        return lastBackupDate;
    }

    public static boolean isDatabaseValid() {
        // True only when the private file's bytes equal encryption() of the current DB version
        // string, byte for byte. A missing file, an empty file, a length mismatch, any differing
        // byte or an IOException all give false.
        boolean isValid = false;
        String path = getFilePathOnSDCard();

        String fileName = getStringFromResourceFile(R.string.private_file_name);

        try {
            FileInputStream fis = new FileInputStream(path + fileName);
            if (fis != null) {
                try {
                    // available() serves as the file length, and the whole file is read in one
                    // call.
                    int recordLenght = fis.available();
                    if (recordLenght > 0) {
                        byte[] recordTime = new byte[recordLenght];
                        if (recordTime != null) {
                            fis.read(recordTime);
                            fis.close();
                            String dbVerString = LauncherProvider.getCurrentDBVersion();
                            byte[] currentVerByte = Utilities.encryption(dbVerString);
                            if (currentVerByte != null) {
                                int lengthNum = currentVerByte.length;
                                // Lengths must match before any byte is compared: the MD5 digest
                                // is 16 bytes, while the fallback in encryption keeps the input
                                // length.
                                if (lengthNum == recordLenght) {
                                    try {
                                        // judge if the db matched currentDB
                                        // version
                                        for (int i = 0; i < recordLenght; i++) {
                                            if (!(recordTime[i] == currentVerByte[i])) {
                                                return false;
                                            }

                                        }
                                        isValid = true;
                                    } catch (ArrayIndexOutOfBoundsException ex) {
                                        return false;
                                    }
                                }

                            }
                        }
                    }
                } catch (IOException e) {
                } finally {
                    // The stream may already be closed above; closing a FileInputStream a second
                    // time has no effect.
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (FileNotFoundException e) {
        }

        return isValid;
    }

    public static String getFilePathOnSDCard() {
        // Returns the external storage root plus the path resource, creating the directory tree
        // when absent, or null when storage is not mounted.
        String path = null;
        if (isSDCardAvailable()) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String dbPathSuffix = getStringFromResourceFile(R.string.db_file_store_path);
            path = sdCardDir.getPath() + dbPathSuffix; // get by resource
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return path;
    }

    public static void recordDataToFile(String filename, String info) {
        String path = getFilePathOnSDCard();
        if (path != null) {
            FileWriter fileWriter = null;
            try {
                // Appends; an IOException is logged, and nothing happens without storage.
                fileWriter = new FileWriter(path + filename, true);
                // Text is written as given, with no line separator added, so successive records
                // run together unless info carries its own.
                fileWriter.write(info);
                fileWriter.close();
            } catch (IOException e) {
                Log.e(TAG, "recordDataToFile failed", e);
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }
    }

    /**
     * Calculate how many days from now to previous time, the meaning of return
     * value is as follow: 0 -- Today, 1 -- Yesterday, -1 -- Others in the same
     * year, -2 -- Other years or a time after now
     * 
     * @param now
     *            Current time
     * @param time
     *            Previous time
     */
    public static final int dayOffset(long now, long time) {
        // Starts at -2, which also covers a time after now. Fields come from the deprecated Date
        // getters in the default time zone. The yesterday test needs the same month, so a time on
        // the last day of the previous month, checked on the 1st, returns -1 rather than 1.
        int offset = -2;
        long diff = now - time;
        if (diff >= 0) {
            Date nowDate = new Date(now);
            Date timeDate = new Date(time);
            if (nowDate.getYear() == timeDate.getYear()) {
                if (nowDate.getMonth() == timeDate.getMonth()
                        && nowDate.getDate() == timeDate.getDate()) {
                    offset = 0;
                } else if (nowDate.getMonth() == timeDate.getMonth()
                        && (nowDate.getDate() - timeDate.getDate()) == 1) {
                    offset = 1;
                } else {
                    offset = -1;
                }
            }
        }
        return offset;
    }

    static public byte[] encryption(String str) {
        // Hashes the string's default-charset bytes with MD5 into a 16-byte array; a null string
        // returns null.
        if (str == null) {
            return null;
        }
        byte[] bt = str.getBytes();
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // no md5 algorithm, use bit shifting
            int length = bt.length;
            // Fallback when MD5 is absent: each byte is XORed with one bit. Even indexes flip bit
            // i % 8 and odd indexes flip bit 8 - i % 8, so index 1 flips 0x80 and index 2 flips
            // 0x04. The output keeps the input's length.
            for (int i = 0; i < length; i++) {
                if ((i % 2) == 0) {
                    bt[i] = (byte) (bt[i] ^ (byte) (1 << (i % (BIT_COUNT))));
                } else {
                    bt[i] = (byte) (bt[i] ^ (byte) (1 << (BIT_COUNT - (i % (BIT_COUNT)))));
                }
            }
            return bt;
        }
        messageDigest.update(bt);
        return messageDigest.digest();
    }

    public static int getScreenWidth() {
        // The first call reads the default display through the Launcher's window manager; later
        // calls return the cached value even if the display changes.
        if (sScreenWidth < 0) {
            Launcher launcher = Launcher.getInstance();

            WindowManager manage = launcher.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            manage.getDefaultDisplay().getMetrics(dm);
            sScreenWidth = dm.widthPixels;
        }

        return sScreenWidth;
    }

    public static int getScreenHeight() {
        // Same caching as getScreenWidth, applied to the height.
        if (sScreenHeight < 0) {
            Launcher launcher = Launcher.getInstance();

            WindowManager manage = launcher.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            manage.getDefaultDisplay().getMetrics(dm);
            sScreenHeight = dm.heightPixels;
        }

        return sScreenHeight;
    }

    public static void adjustDropAnimRect(View droppedView, Rect r) {
        // Shifts r in place for a drop animation, based on the dropped view's tag. Resources are
        // fetched before the null check, so a Launcher instance is needed even for a null view,
        // which leaves r unchanged.
        Resources res = Launcher.getInstance().getResources();
        if (droppedView != null) {
            Object itemInfo = droppedView.getTag();
            if (itemInfo instanceof LauncherAppWidgetInfo) {
                // widget top margin
                r.top += (int) res.getDimension(R.dimen.widget_top_margin_adjust);
            } else if (itemInfo instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) itemInfo;
                // Only items with a negative container value get the icon margins; other items and
                // unknown tags leave r as it is.
                if (item.container < 0) {
                    // top margin
                    r.top += (int) res.getDimension(R.dimen.appicon_top_margin_adjust);

                    // left margin
                    r.left += (int) res.getDimension(R.dimen.appicon_left_margin_adjust);
                }
            }
        }
    }

    /**
     * Shifts r in place by mode. -1 applies the dock and workspace exchange margins, and 1 applies
     * the first and then the second folder margins. Any other value treats mode as a 1-based cell
     * of a 3x3 folder grid.
     */
    public static void adjustDropOrTargetAnimRect(Rect r, int mode) {
        Log.i(TAG, "mode = " + mode);
        Resources res = Launcher.getInstance().getResources();
        if (mode == -1) {
            // icon margin left
            r.left += (int) res.getDimension(R.dimen.dock_workspace_exchange_left_margin_adjust);

            // icon margin top
            r.top += (int) res.getDimension(R.dimen.dock_workspace_exchange_top_margin_adjust);

        } else if (mode == 1) {
            // icon margin left
            r.left += (int) res.getDimension(R.dimen.folder_first_left_margin_adjust);

            // icon margin top
            r.top += (int) res.getDimension(R.dimen.folder_first_top_margin_adjust);

            // icon margin left
            r.left += (int) res.getDimension(R.dimen.folder_second_left_margin_adjust);

            // icon margin top
            r.top += (int) res.getDimension(R.dimen.folder_second_top_margin_adjust);
        } else {
            r.top -= (int) res.getDimension(R.dimen.folder_top_adjust);

            // Cells above 9 are clamped to 9. Offsets are relative to the center cell (1,1): mode
            // 3 gives cellx 2 and celly 0, so left grows by one left adjustment and top shrinks by
            // one top adjustment; mode 5 moves neither.
            if (mode > 9) {
                mode = 9;
            }
            // Java's remainder keeps the sign, so mode 0 gives cellx -1 and celly 0, moving left
            // back by two adjustments.
            int cellx = ((mode - 1) % 3);
            int celly = ((mode - 1) / 3);

            // icon margin left
            r.left += (cellx - 1) * (int) res.getDimension(R.dimen.folder_left_margin_adjust);

            // icon margin top
            r.top += (celly - 1) * (int) res.getDimension(R.dimen.folder_top_margin_adjust);
        }
    }

    public static boolean isInstallOnSDCard(String packageName) {
        // True only when the package's flags include FLAG_EXTERNAL_STORAGE; an unknown package
        // prints its stack trace and yields false.
        boolean bInstallOnSDCard = false;
        Context context = LauncherApplication.getApp();

        PackageManager pManager = context.getPackageManager();
        ApplicationInfo pInfo;
        try {
            pInfo = pManager.getApplicationInfo(packageName, 0);
            if ((pInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                bInstallOnSDCard = true;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return bInstallOnSDCard;
    }

    /**
     * Plays the fade and scale animation on an icon view.
     * 
     * @param appView
     * @param isForIn
     *            :true for comein, false for comeout
     */
    public static void iconViewScaleAnim(View appView, boolean isForIn) {
        // A null view is ignored. The set shares one interpolator, and the fade takes 166 ms while
        // the scale takes 290 ms, so the view is fully opaque before it reaches full size. Scaling
        // in grows from 38% and scaling out shrinks to nothing, both pivoting on the view's
        // top-left corner, the default pivot of this ScaleAnimation constructor.
        if (appView != null) {
            Animation alphaAnimation, scaleAnimation;
            AnimationSet iconAnimationSet = new AnimationSet(true);
            if (isForIn) {
                alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                scaleAnimation = new ScaleAnimation(0.38f, 1.0f, 0.38f, 1.0f);
            } else {
                alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
            }
            alphaAnimation.setDuration(166);
            iconAnimationSet.addAnimation(alphaAnimation);
            scaleAnimation.setDuration(290);
            iconAnimationSet.addAnimation(scaleAnimation);
            appView.startAnimation(iconAnimationSet);
        }
    }

    /**
     * Density from the Launcher's resource metrics, as opposed to getDensityFromDisplay, which
     * queries the default display through the window manager.
     */
    public static float getDensityFromResource() {
        float density = Launcher.getInstance().getResources().getDisplayMetrics().density;
        return density;

    }

    /**
     * Density dpi from the Launcher's resource metrics.
     */
    public static int getDpiFromResource() {
        int dpi = Launcher.getInstance().getResources().getDisplayMetrics().densityDpi;
        return dpi;
    }

    /**
     * Fills fresh DisplayMetrics from the default display on every call; nothing is cached.
     */
    public static float getDensityFromDisplay() {
        float density;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = Launcher.getInstance().getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        density = dm.density;
        return density;
    }

    /**
     * Display-based counterpart of getDpiFromResource, read again on every call.
     */
    public static int getDpiFromDisplay() {
        int dpi;
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = Launcher.getInstance().getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metric);
        dpi = metric.densityDpi;
        return dpi;
    }

    public static boolean isTitaRom() {
        // Always returns false.
        boolean retValue = false;
        return retValue;
    }

    public static boolean isJellyBean() {
        // Compares the first three characters of the release string: "4.1.2" becomes "4.1" and
        // matches, while "4.2" or a release shorter than three characters does not.
        String RELEASE = Build.VERSION.RELEASE;
        String Version_Code = RELEASE.length() < 3 ? RELEASE : RELEASE.substring(0, 3);
        return Version_Code.equals("4.1");
    }

    public static boolean isSystemApp(PackageInfo pInfo) {
        // True only for preinstalled apps that were never updated: FLAG_SYSTEM set and
        // FLAG_UPDATED_SYSTEM_APP clear. pInfo and its applicationInfo must be non-null.
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public static boolean IsExistFile(String name) {
        // Relative names resolve against the process working directory.
        File f = new File(name);
        return f.exists();
    }

    public static void showNotification() {
        // Opens the notification panel through reflection on StatusBarManager: API 16 and lower
        // call expand(), later releases call expandNotificationsPanel(). Any exception, such as a
        // missing method or refused access, is printed and swallowed, and a null service does
        // nothing.
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            Object service = Launcher.getInstance().getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand;
            if (service != null) {
                if (currentapiVersion <= 16) {
                    expand = statusbarManager.getMethod("expand");
                } else {
                    expand = statusbarManager.getMethod("expandNotificationsPanel");
                }

                expand.setAccessible(true);
                expand.invoke(service);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static int getColorFromResourceFile(int resId) {
        // Returns 0 when the lookup throws, which equals fully transparent black, so a failed
        // lookup and a real transparent color look the same.
        int color = 0;

        try {
            color = Launcher.getInstance().getResources().getColor(resId);
        } catch (NotFoundException e) {
        } catch (RuntimeException e) {
        }

        return color;
    }

    /**
     * Get imei, if failed and force is true, create a random id instead.
     */
    public static String getImei(Context context, boolean force) {
        // A null context gives null. If the telephony lookup throws or returns null and force is
        // set, an id stored under "imei" in the "launcher" preferences is used. If none is stored,
        // one is generated as "IMEI" plus a random number below 100000000 and committed
        // synchronously, so later calls return the same value. Without force, null can come back.
        if (context == null)
            return null;
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (imei == null && force) {
            SharedPreferences sp = context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
            imei = sp.getString("imei", null);
            if (imei == null) {
                imei = "IMEI" + (long) (Math.random() * 100000000);
                sp.edit().putString("imei", imei).commit();
            }
        }

        return imei;
    }

    /**
     * Builds an app icon tile from a bitmap, using the mSystemIconWidth left by earlier calls; the
     * bitmap is first scaled so its width equals that value. When BitmapUtils.bounaryBitmapAplah
     * returns true, a blank square of that side gets BitmapUtils.getBackgroundBitmap for
     * backgroudResId, is rounded, and is stretched to the tile. Unlike the Drawable variant, this
     * one does not check for -1.
     */
    public static Drawable createIconThumbnail(Bitmap icon, Context context, int backgroudResId) {
        if (sIconWidth == -1) {
            Resources resources = context.getResources();
            sIconWidth = sIconHeight = (int) resources.getDimension(R.dimen.icon_height);
            Log.d("99999", "-----5------");
        }

        Config c = Config.ARGB_8888;
        Bitmap thumb = null;
        try {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
        } catch (OutOfMemoryError e) {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
            e.printStackTrace();
        }

        Canvas canvas = new Canvas();
        canvas.setBitmap(thumb);

        Drawable icon_ = null;
        Bitmap back_ = null;
        boolean bBackFlag = false;

        // The icon box size comes from R.dimen.icon_height, not the shared sIconWidth, so the two
        // differ when a page-size builder has set the tile.
        float icon_size = context.getResources().getDimension(R.dimen.icon_height);
        // Factor example: mSystemIconWidth 144 and a 96 px wide bitmap give 1.5, applied to both
        // sides; a factor of exactly 1 returns the same bitmap.
        Bitmap bm = createScaleBitmap(icon, mSystemIconWidth / icon.getWidth() * 1.0f);
        Bitmap roundBitmap;
        if (BitmapUtils.bounaryBitmapAplah(bm)) {

            try {
                back_ = Bitmap.createBitmap((int) mSystemIconWidth, (int) mSystemIconWidth,
                        Config.ARGB_8888);
            } catch (Exception e1) {
                back_ = Bitmap.createBitmap((int) mSystemIconWidth, (int) mSystemIconWidth,
                        Config.ARGB_8888);
            }
            back_ = BitmapUtils.getBackgroundBitmap(back_, backgroudResId);
            back_ = BitmapUtils.getRoundedBitmap(back_, context);

            int w = back_.getWidth();
            int h = back_.getHeight();
            // 拷贝背景图片
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) sIconWidth / w);
            float scaleHeight = ((float) sIconHeight / h);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(back_, 0, 0, w, h, matrix, true);
            canvas.drawBitmap(resizeBmp, 0, 0, null);
            bBackFlag = true;
            /***
             * 图片缩放，缩放至与背景匹配
             */
            roundBitmap = createScaleBitmap(bm, ICON_SCALE);
        } else {
            // bm already has a width at or near mSystemIconWidth, so this factor is at or near 1
            // and mostly only the rounding applies.
            float scale = 1.0f * mSystemIconWidth / bm.getWidth();
            bm = createScaleBitmap(bm, scale);
            roundBitmap = BitmapUtils.getRoundedBitmap(bm, context);
        }

        icon_ = new BitmapDrawable(context.getResources(), roundBitmap);

        sOldBounds.set(icon_.getBounds());
        // setBounds takes right and bottom, not sizes, so the drawn box runs from x to
        // bm_icon_size_max: for icon_size 100, the max is 90 and x = 50 - 45 + 2 = 7, giving 83 px
        // from 7 to 90.
        if (bBackFlag) {
            int bm_icon_size_max = new Double(icon_size * ICON_SCALE).intValue();
            int x = (int) (icon_size / 2) - (int) (bm_icon_size_max / 2) + 2;
            icon_.setBounds(x, x, (int) (bm_icon_size_max), (int) (bm_icon_size_max));
        } else {
            icon_.setBounds(1, 0, (int) (icon_size), (int) (icon_size));
        }
        icon_.draw(canvas);

        icon_.setBounds(sOldBounds);
        icon_ = new FastBitmapDrawable(thumb);

        canvas.setBitmap(null);
        return icon_;
    }

    /**
     * Builds an app icon tile from a drawable. The plate path needs a backgroudResId other than -1
     * and a true result from BitmapUtils.bounaryBitmapAplah. The plate is a blank square of
     * mSystemIconWidth given the background by BitmapUtils.getBackgroundBitmap, then rounded and
     * stretched to the tile.
     */
    public static Drawable createIconThumbnail(Drawable icon, Context context, int backgroudResId) {
        if (sIconWidth == -1) {
            Resources resources = context.getResources();
            sIconWidth = sIconHeight = (int) resources.getDimension(R.dimen.icon_height);
            Log.d("99999", "-----6------");
        }

        Config c = Config.ARGB_8888;
        Bitmap thumb = null;
        try {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
        } catch (OutOfMemoryError e) {
            thumb = Bitmap.createBitmap(sIconWidth, sIconHeight, c);
            e.printStackTrace();
        }

        Canvas canvas = new Canvas();
        canvas.setBitmap(thumb);

        Drawable icon_ = null;
        Bitmap back_ = null;
        boolean bBackFlag = false;
        float icon_size = context.getResources().getDimension(R.dimen.icon_height);

        Bitmap bm = BitmapUtils.drawable2bitmap(icon);
        Bitmap roundBitmap;
        if (backgroudResId != -1 && BitmapUtils.bounaryBitmapAplah(bm)) {
            try {
                back_ = Bitmap.createBitmap((int) mSystemIconWidth, (int) mSystemIconWidth,
                        Config.ARGB_8888);
            } catch (Exception e1) {

                back_ = Bitmap.createBitmap((int) mSystemIconWidth, (int) mSystemIconWidth,
                        Config.ARGB_8888);
                e1.printStackTrace();
            }

            back_ = BitmapUtils.getBackgroundBitmap(back_, backgroudResId);
            back_ = BitmapUtils.getRoundedBitmap(back_, context);

            int w = back_.getWidth();
            int h = back_.getHeight();
            // 拷贝背景图片
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) sIconWidth / w);
            float scaleHeight = ((float) sIconHeight / h);
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(back_, 0, 0, w, h, matrix, true);
            canvas.drawBitmap(resizeBmp, 0, 0, null);

            bBackFlag = true;
            /***
             * 图片缩放，缩放至与背景匹配
             */
            roundBitmap = createScaleBitmap(bm, ICON_SCALE);

        } else {
            // Without a plate, mSystemIconWidth is reset to this bitmap's width, so the scale is
            // exactly 1 and createScaleBitmap returns bm itself; only the rounding changes it.
            // Later builders read the new width.
            mSystemIconWidth = 1.0f * bm.getWidth();
            float scale = 1.0f * mSystemIconWidth / bm.getWidth();
            bm = createScaleBitmap(bm, scale);
            roundBitmap = BitmapUtils.getRoundedBitmap(bm, context);
        }

        sOldBounds.set(icon.getBounds());
        if (sSpecialeffect == 1) {
        }
        int x = 0;
        // Same bounds as the Bitmap variant: right and bottom equal bm_icon_size_max, so with
        // icon_size 100 the icon spans 7 to 90.
        if (bBackFlag) {
            int bm_icon_size_max = new Double(icon_size * ICON_SCALE).intValue();
            x = (int) (icon_size / 2) - (int) (bm_icon_size_max / 2) + 2;
            icon_ = new BitmapDrawable(context.getResources(), roundBitmap);
            icon_.setBounds(x, x, (int) (bm_icon_size_max), (int) (bm_icon_size_max));
        } else {
            icon_ = new BitmapDrawable(context.getResources(), roundBitmap);
            icon_.setBounds(1, 0, (int) (icon_size), (int) (icon_size));
        }
        icon_.draw(canvas);
        icon_.setBounds(sOldBounds);
        icon_ = new FastBitmapDrawable(thumb);
        canvas.setBitmap(null);
        return icon_;
    }

    /**
     * 判断指定的字符串是否包含在spell中
     */
    public static boolean isPattern(String spell, String str) {
        // Compiles spell as a regex on each call and matches it against the whole of str, not a
        // substring: ("a.c", "abc") is true and ("b", "abc") is false. An invalid pattern throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(spell);
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * 返回一个Matcher类型，Matcher.start获取不等字符的起始位置
     */
    public static Matcher strPattern(String spell, String str) {
        // Returns a matcher that has not run yet; find, matches or lookingAt must succeed before
        // start() can be read.
        Pattern pattern = Pattern.compile(spell);
        Matcher match = pattern.matcher(str);
        return match;
    }

    /**
     * 判断指定的字符串是否包含在spell中
     */
    public static boolean isPattern(String spell, CharSequence str) {
        // Same whole-string match as the String overload, for any CharSequence.
        Pattern pattern = Pattern.compile(spell);
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * 返回一个Matcher类型，Matcher.start获取不等字符的起始位置
     */
    public static Matcher strPattern(String spell, CharSequence str) {
        // CharSequence counterpart of strPattern; the same not-yet-run matcher rule holds.
        Pattern pattern = Pattern.compile(spell);
        Matcher match = pattern.matcher(str);
        return match;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round: 3 dp at density 1.5 is 4.5, giving 5. Negative
        // inputs truncate toward zero after the shift, so -3 dp gives -4.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Activity context) {
        // Reads the top of the decor view's visible display frame, so the value is whatever space
        // lies above that frame and reflects the status bar only when the window sits below one.
        View view = context.getWindow().getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        return statusBarHeights;
    }

    /**
     * Sorts the array and returns the index of the value nearest to target.
     */
    public static int findNearest(int target, int[] mainBg) {
        // Sorts the caller's array in place, so the returned index refers to sorted order. An
        // empty array gives -1 and one element gives 0.
        Arrays.sort(mainBg);
        Log.d(TAG, "target = " + target);
        Debug.debug2Array(TAG, "mainBg", mainBg);
        // 二分法查找

        Integer middle, high, low;
        int iResult = -1;
        if (mainBg.length == 0) {
            return iResult;
        } else if (mainBg.length == 1) {
            iResult = 0;
            return iResult;
        }
        low = 0;
        high = mainBg.length - 1;
        middle = (low + high) / 2;
        // Narrows low and high until they are adjacent, returning early only when the middle value
        // equals target; the nearer of the two then wins, with ties going to low. With [10, 20,
        // 30, 40] and target 26, low moves to 1 and high to 2, and 30 - 26 = 4 beats 6, so index 2
        // is returned. Target 25 returns 1, target 5 returns 0 and target 50 returns 3.
        while (high - low > 1) {
            if (target == mainBg[middle]) {
                return middle;
            } else if (target < mainBg[middle])
                high = middle;
            if (target > mainBg[middle])
                low = middle;
            middle = (low + high) / 2;
        }
        // pick the closer of the two remaining neighbours
        iResult = (mainBg[high] - target) >= (target - mainBg[low]) ? low : high;
        return iResult;
    }

    /**
     * Sorts the array and returns the index of the value nearest to target.
     */
    public static int findNearest(float target, float[] mainBg) {
        // Same search as the int version: the array is sorted in place, empty gives -1, one
        // element gives 0, and ties go to low. E.g. with [0.1, 0.5, 0.9] and target 0.6, the loop
        // ends with low 1 and high 2; 0.3 is not less than 0.1, so index 1 is returned.
        Arrays.sort(mainBg);
        Debug.debug2Array(TAG, "mainBg", mainBg, "target = " + target);
        // 二分法查找

        int middle, high, low;
        int iResult = -1;
        if (mainBg.length == 0) {
            return iResult;
        } else if (mainBg.length == 1) {
            iResult = 0;
            return iResult;
        }
        low = 0;
        high = mainBg.length - 1;
        middle = (low + high) / 2;
        while (high - low > 1) {
            if (target == mainBg[middle]) {
                return middle;
            } else if (target < mainBg[middle])
                high = middle;
            if (target > mainBg[middle])
                low = middle;
            middle = (low + high) / 2;
        }
        // pick the closer of the two remaining neighbours
        iResult = !((mainBg[high] - target) < (target - mainBg[low])) ? low : high;
        return iResult;
    }

    /**
     * 从颜色色相区域，判断图标的背景颜色
     */
    public static int findNearest(float hue) {
        // Maps a hue to a stock icon background by range: e.g. 0.5 falls in 0.4278 to 0.7333 and
        // returns MAINICON_BGS[0]. A value on a shared bound such as 0.9333 takes the earlier
        // branch, index 5. Values in the small gaps between ranges, such as 0.06945, and anything
        // outside 0 to 1 fall through to index 2.
        int resId;
        if (hue >= 0f && hue <= 0.0694) {
            resId = IconViewFactory.MAINICON_BGS[4];
        } else if (hue >= 0.0695 && hue <= 0.1555) {
            resId = IconViewFactory.MAINICON_BGS[6];
        } else if (hue >= 0.1556 && hue <= 0.4277) {
            resId = IconViewFactory.MAINICON_BGS[3];
        } else if (hue >= 0.4278 && hue <= 0.7333) {
            resId = IconViewFactory.MAINICON_BGS[0];
        } else if (hue >= 0.7334 && hue <= 0.9333) {
            resId = IconViewFactory.MAINICON_BGS[5];
        } else if (hue >= 0.9333 && hue <= 1.f) {
            resId = IconViewFactory.MAINICON_BGS[1];
        } else {
            resId = IconViewFactory.MAINICON_BGS[2];
        }
        return resId;
    }

}
