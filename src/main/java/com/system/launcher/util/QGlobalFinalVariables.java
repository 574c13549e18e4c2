/*
 * Holds launcher-wide constants: channel ids, container and item type codes, icon types, grid
 * size, folder drop states, animation durations, densities, fling velocities and a screen limit.
 * Every field is final except LAUNCHER_CLIENT_ID, which stays 10 until init reads the
 * client_id_config integer resource, so init has to run before that field is read for the
 * configured id to apply.
 */
package com.system.launcher.util;

import android.content.Context;

import com.dalnovex.launcher.R;

public class QGlobalFinalVariables {

    // Channel ids
    public final static int ONDA_CHANEL = 0;
    public final static int PLOYER_CHANEL = 30;
    public final static int COLOR_CHANEL = 20;
    public final static int PADA_CHANEL = 90;
    public final static int TECLAST_CHANEL = 10;
    public final static int CHUWEI_CHANEL = 60;
    // Container Type
    public final static int CONTAINER_NONE = -20000;
    public final static int CONTAINER_DESKTOP = -100;
    public final static int CONTAINER_DOCK = -200;
    public final static int CONTAINER_USERFOLDER = -300;
    public final static int CONTAINER_SCREEN_PREVIEW = -400;
    public final static int CONTAINER_SWITCHING = -500;
    public final static int CONTAINER_SECRET = -600;

    // Item types
    public final static int ITEM_TYPE_APPLICATION = 0;
    public final static int ITEM_TYPE_SHORTCUT = 1;
    public final static int ITEM_TYPE_USER_FOLDER = 2;
    public final static int ITEM_TYPE_APPWIDGET = 4;
    public final static int ITEM_TYPE_WIDGET_INTERNAL = 5;

    // Icon types
    public final static int ICON_TYPE_RESOURCE = 0;
    public final static int ICON_TYPE_BITMAP = 1;

    // Dock position exchange to workspace
    public final static int DOCK_WORKSPACE_EXCHANGE = -1;

    // Default capacity
    public final static int DEFAULT_CAPACITY = 50;

    // Number of Cells along X axis and y axis on each screen page
    public final static int NUMBER_CELLS_X = 4;
    /**
     * With NUMBER_CELLS_X, a page holds 4 × 4 = 16 cells.
     */
    public final static int NUMBER_CELLS_Y = 4;

    // Folder drop states
    public final static int DROP_NEW_FOLDER_FIRST = 1;
    public final static int DROP_NEW_FOLDER_SECOND = 2;
    public final static int DROP_FOLDER_THIRD = 3;
    public final static int DROP_FOLDER_FORTH = 4;
    public final static int DROP_FOLDER_MORE = 5;

    // Animation durations
    public static final int MEDIA_DURATION = 300;

    public static final int SHORT_DURATION = 150;
    public static final int LONG_DURATION = 400;
    public static final int EX_SHORT_DURATION = 50;
    public static final int EX_LONG_DURATION = 500;

    // Densities
    public static final int LOW_DENSITY = 120;
    public static final int MIDDLE_DENSITY = 160;
    public static final int LARGE_DENSITY = 320;
    public static final int X_LARGE_DENSITY = 320;

    public static final int ICON_ALPHA_ANIMATION_DURATION = 166;
    public static final int ICON_SCALE_ANIMATION_DURATION = 290;

    public static final int UI_NOTIFICATION_RATE = 10;

    /**
     * With the 4 × 4 grid, 18 pages give at most 18 × 16 = 288 cells.
     */
    public final static int SCREEN_NUM_MAX = 18;

    public static final String ANDROID_JELLYBEAN = "4.1";

    /**
     * Not final, because init overwrites it; code that reads it before init sees 10.
     */
    public static int LAUNCHER_CLIENT_ID = 10;

    // Minimum velocity for fling gesture
    public static final int MIN_FLING_VELOCITY = 250;

    public final static int MINIMUM_SNAP_VELOCITY = 2200;

    /**
     * Needs a Context whose resources define client_id_config, otherwise getInteger throws
     * Resources.NotFoundException.
     */
    public static void init(Context context) {
        LAUNCHER_CLIENT_ID = context.getResources().getInteger(R.integer.client_id_config);
    }
}
