/*
 * Holds launcher layout metrics as public static fields and gives helper access to the favorites
 * and screens tables of a content provider. loadDimension fills almost every field from the
 * Resources of the given context and overwrites the previous values on each call. Until it runs,
 * most fields hold 0 and a few hold built-in defaults. Favorites supplies column names and URIs
 * and rewrites rows by container. Screens supplies URIs and queries, inserts, deletes and reorders
 * screen rows through a ContentResolver, sorting them by sequence and then by id.
 */
package com.system.launcher.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.dalnovex.launcher.R;
import com.system.launcher.LauncherApplication;

/**
 * Static holder with no instance state; the fields act as process-wide values that loadDimension
 * sets and other code reads.
 */
public class LauncherSettings {
    public static int ICON_SHADOW_X = 16;
    public static int ICON_SHADOW_HALF_X = 8;
    public static int ICON_SHADOW_Y_T = 4;
    public static int ICON_SHADOW_Y_B = 0;
    public static int ICON_SHADOW_Y = 16;
    public static int ICON_SHADOW_OFFSET_X = 5;
    public static int FOLDER_MARGIN_BOTTOM = 0;
    /**
     * The scale factors default to plain fractions; loadDimension replaces them with getDimension
     * results, which apply the resource's unit conversion.
     */
    public static float SCALE_HEIGHT = 0.125f;
    public static float SCALE_ROUND_ICON = 0.53f;
    public static float SCALE_TOP_TITLE = 0.19f;
    public static float SCALE_ICON = 1.2f;
    public static float SCALE_FOLDER_THUMB_GAP = 0.10f;
    public static float SCALE_TITLE_WIDTH = 1.3f;
    /**
     * Every field from here to the end of the list stays at 0, or false for EX_HIGH_DENSITY, until
     * loadDimension assigns it.
     */
    public static int FOLDER_MARGIN_TOP_IN_EDIT_MODE = 0;
    public static int FOLDER_MARGIN_BOTTOM_IN_EDIT_MODE = 0;
    public static int FOLDER_THUMB_MARGIN_LEFT = 0;
    public static int FOLDER_THUMB_MARGIN_TOP = 0;
    public static int FOLDER_THUMB_SIZE = 0;
    /**
     * Declared as a float, but loadDimension stores a rounded value, so it only ever holds whole
     * numbers, for example 1.0 for a 1.2 px resource.
     */
    public static float DRAG_SCALE = 0;
    public static int AUTO_SCROLL_MARGIN = 0;
    public static int AUTO_SCROLL_MARGIN_EDIT_MODE = 0;
    public static int FOLDER_THUMB_GAP = 0;
    public static int X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int OFFSET_3_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int OFFSET_6_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int OFFSET_9_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int OFFSET_MORE_9_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int EDIT_X_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int EDIT_Y_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int GAP_BETWEEN_SCREEN = 0;
    public static int APP_ICON_TOP_MARGIN_IN_FOLDER_SMALL = 0;
    public static int APP_TITLE_BOTTOM_MARGIN_IN_FOLDER_LARGE = 0;
    public static int APP_TITLE_BOTTOM_MARGIN_IN_FOLDER_SMALL = 0;
    public static int EDIT_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int EDIT_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int DOCK_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int PUBLIC_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int PUBLIC_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = 0;
    public static int ANIMATION_PREVIEW_TOP_MARGIN = 0;
    public static int ANIMATION_PREVIEW_LEFT_MARGIN = 0;
    public static int ANIMATION_PREVIEW_RIGHT_MARGIN = 0;
    public static int ANIMATION_PREVIEW_PAGE_MARGIN = 0;
    public static int ANIMATION_PREVIEW_ITEM_WIDTH = 0;
    public static int ICON_WIDTH = 0;
    public static int ICON_HEIGHT = 0;
    public static int CELL_TOP_OFFSET_IN_EDIT_MODE = 0;
    public static int CELL_BOTTOM_OFFSET_IN_EDIT_MODE = 0;
    public static int GAP_BETWEEN_CELL_IN_EDIT_MODE = 0;
    public static int SCREEN_PREVIEW_WIDTH = 0;
    public static int SCREEN_PREVIEW_HEIGHT = 0;
    public static int CELL_TOP_MARGIN = 0;
    public static int CELL_BOTTOM_MARGIN = 0;
    public static int CELL_LEFT_MARGIN = 0;
    public static int CELL_RIGHT_MARGIN = 0;
    public static int FOLDER_HEIGHT_THRESHOLD = 0;
    public static int ICON_BOTTOM_MARGIN_IN_DOCK = 0;
    public static int ICON_LEFT_MARGIN_IN_DOCK = 0;
    public static int ICON_RIGHT_MARGIN_IN_DOCK = 0;
    public static int ICON_IMAGE_STAND_SIZE = 0;
    public static int ICON_PADDING = 0;
    public static int ICON_DRAGOVER_BOUND = 0;
    public static int UNREAD_NUM_BG_OFFSET = 0;
    public static int UNREAD_NUM_SHORT_OFFSET = 0;
    public static int UNREAD_NUM_LONG_OFFSET = 0;
    public static int UNREAD_NUM_TOP_OFFSET = 0;
    public static int UNREAD_NUM_TEXT_SIZE = 0;
    public static int NEW_APP_OFFSET = 0;
    public static int SCROLL_THRESHOLD = 0;
    public static boolean EX_HIGH_DENSITY = false;
    public static int SWITCH_WIDGET_WIDTH = 0;
    public static int SWITCH_WIDGET_HEIGHT = 0;
    public static int SWITCH_WIDGET_TOP_PADDING = 0;
    public static int SWITCH_WIDGET_BOTTOM_PADDING = 0;
    public static int SWITCH_WIDGET_TEXTVIEW_TOP_PADDING = 0;
    public static int SWITCH_WIDGET_HORIZONTAL_OFFSET = 0;
    public static int PADDING_BETWEEN_TEXT_IMAGE = 0;
    public static int SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_SMALL_SCREEN = 0;
    public static int SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_MIDDLE_SCREEN = 0;
    public static int SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_LARGE_SCREEN = 0;
    public static int SWITCH_FIRST_LEFT = 0;
    public static int SWITCH_ICON_SPACE = 0;
    public static int SWITCH_ICON_TOP = 0;
    public static int SWITCH_LINE_LEFT = 0;
    public static int SWITCH_LINE_HEIGHT = 0;
    public static int SWITCH_TEXT_LEFT = 0;
    public static int SWITCH_TEXT_TOP = 0;
    public static int SWITCH_LINE_TOP = 0;
    public static float SWITCH_ICON_TEXT_SIZE = 0;
    /**
     * The fields from here down are read with getInteger, except the cell sizes, so they hold raw
     * configured numbers rather than pixel values scaled by density.
     */
    public static int DOCK_COUNT = 0;
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGT = 0;
    public static int APP_CELL_WIDTH = 0;
    public static int APP_CELL_HEIGTH = 0;
    public static int WALKRHEIGTH = 0;
    public static int ADJUST_WALKER_BOOTMMARGIN_LAND = 0;
    public static int ADJUST_WALKER_BOOTMMARGIN_PORT = 0;
    public static int ADJUST_WORKSPACE_WIDTH = 0;
    public static int ADJUST_WORKSPACE_HEIGTH = 0;
    public static int ADJUST_WORKSPACE_HEIGTH_PORT = 0;
    public static int ADJUST_DOCK_LEFTMARGIN_PORT = 0;
    public static int ADJUST_DOCK_LEFTMARGIN_LAND = 0;
    public static int ADJUST_DOCK_TOPMARGIN_LAND = 0;
    public static int ADJUST_DOCK_BOOTOMMARGIN_LAND = 0;
    public static int ADJUST_DOCK_PORT_HORIZEN = 0;
    public static int THE_CHANEL_NUMBEBR = 0;
    public static int ANIMATION_OPEN = 0;
    public static int FOLDER_ANIMATION_OPEN = 0;
    public static int DEFAULT_WALLPAPER = 0;
    public static int DEFAULT_WALLPAPER_NUM = 0;

    /**
     * Must run before layout code reads these fields, or readers get 0 or the defaults. It reads
     * every value for the given context's current configuration, so call it again after a
     * configuration change to refresh them. A missing resource id throws
     * Resources.NotFoundException part way through, which leaves earlier fields updated and later
     * ones stale.
     */
    public static void loadDimension(Context context) {
        Resources resources = context.getResources();
        // Three pixel conversions are mixed below. getDimensionPixelSize rounds and makes any
        // non-zero value at least 1 px. getDimensionPixelOffset truncates.
        // Math.round(getDimension) rounds to the nearest pixel. For 2.6 px they give 3, 2 and 3;
        // for 0.3 px they give 1, 0 and 0.
        FOLDER_MARGIN_TOP_IN_EDIT_MODE = resources.getDimensionPixelSize(R.dimen.folder_margin_top_in_edit_mode);
        FOLDER_MARGIN_BOTTOM_IN_EDIT_MODE = resources.getDimensionPixelSize(R.dimen.folder_margin_bottom_in_edit_mode);
        FOLDER_THUMB_MARGIN_LEFT = resources.getDimensionPixelSize(R.dimen.folder_thumb_margin_left);
        // Rounding with Math.round lets a small value become 0, for example 0.4 px gives 0,
        // whereas getDimensionPixelSize would give 1.
        FOLDER_THUMB_MARGIN_TOP = Math.round(resources.getDimension(R.dimen.folder_thumb_margin_top));
        FOLDER_THUMB_GAP = Math.round(resources.getDimension(R.dimen.folder_thumb_gap));
        FOLDER_THUMB_SIZE = resources.getDimensionPixelSize(R.dimen.folder_thumb_size);
        // getDimension returns a float and Math.round returns an int, which is widened back into
        // the float field.
        DRAG_SCALE = Math.round(resources.getDimension(R.dimen.drag_scale));
        AUTO_SCROLL_MARGIN = resources.getDimensionPixelSize(R.dimen.margin_to_trigger_screen_scroll);
        AUTO_SCROLL_MARGIN_EDIT_MODE = resources.getDimensionPixelSize(R.dimen.margin_to_trigger_screen_scroll_edit_mode);
        FOLDER_MARGIN_BOTTOM = resources.getDimensionPixelSize(R.dimen.folder_margin_bottom);

        X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.x_offset_for_close_folder_animation);
        Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.y_offset_for_close_folder_animation);
        OFFSET_3_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.offset_3_for_close_folder_animation);
        OFFSET_6_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.offset_6_for_close_folder_animation);
        OFFSET_9_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.offset_9_for_close_folder_animation);
        OFFSET_MORE_9_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.offset_more_9_for_close_folder_animation);
        EDIT_X_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.edit_x_for_close_folder_animation);
        EDIT_Y_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.edit_y_for_close_folder_animation);
        EDIT_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.edit_x_offset_for_close_folder_animation);
        EDIT_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.edit_y_offset_for_close_folder_animation);
        DOCK_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.dock_y_offset_for_close_folder_animation);
        PUBLIC_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.public_x_offset_for_close_folder_animation);
        PUBLIC_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION = resources.getDimensionPixelSize(R.dimen.public_y_offset_for_close_folder_animation);
        // Uses getDimensionPixelOffset, so a fractional gap is truncated: 11.8 px becomes 11.
        GAP_BETWEEN_SCREEN = resources.getDimensionPixelOffset(R.dimen.gap_between_screen);

        APP_ICON_TOP_MARGIN_IN_FOLDER_SMALL = resources.getDimensionPixelSize(R.dimen.app_icon_top_margin_in_folder_small);
        APP_TITLE_BOTTOM_MARGIN_IN_FOLDER_LARGE = resources.getDimensionPixelSize(R.dimen.app_title_bottom_margin_in_folder_large);
        APP_TITLE_BOTTOM_MARGIN_IN_FOLDER_SMALL = resources.getDimensionPixelSize(R.dimen.app_title_bottom_margin_in_folder_small);

        ANIMATION_PREVIEW_TOP_MARGIN = resources.getDimensionPixelSize(R.dimen.animation_preview_top_margin);
        ANIMATION_PREVIEW_LEFT_MARGIN = resources.getDimensionPixelSize(R.dimen.animation_preview_left_margin);
        ANIMATION_PREVIEW_RIGHT_MARGIN = resources.getDimensionPixelSize(R.dimen.animation_preview_right_margin);
        ANIMATION_PREVIEW_PAGE_MARGIN = resources.getDimensionPixelOffset(R.dimen.animation_preview_page_margin);
        ANIMATION_PREVIEW_ITEM_WIDTH = resources.getDimensionPixelOffset(R.dimen.animation_preview_item_width);

        // Icon size and cell margins use the truncating offset conversion, so 47.9 px gives 47.
        ICON_WIDTH = resources.getDimensionPixelOffset(R.dimen.icon_width);
        ICON_HEIGHT = resources.getDimensionPixelOffset(R.dimen.icon_height);
        CELL_TOP_OFFSET_IN_EDIT_MODE = resources.getDimensionPixelOffset(R.dimen.cell_top_offset_in_edit_mode);
        CELL_BOTTOM_OFFSET_IN_EDIT_MODE = resources.getDimensionPixelOffset(R.dimen.cell_bottom_offset_in_edit_mode);
        GAP_BETWEEN_CELL_IN_EDIT_MODE = resources.getDimensionPixelOffset(R.dimen.gap_between_cell_in_edit_mode);
        SCREEN_PREVIEW_WIDTH = resources.getDimensionPixelOffset(R.dimen.screen_preview_width);
        SCREEN_PREVIEW_HEIGHT = resources.getDimensionPixelOffset(R.dimen.screen_preview_height);
        CELL_TOP_MARGIN = resources.getDimensionPixelOffset(R.dimen.cell_top_margin);
        CELL_BOTTOM_MARGIN = resources.getDimensionPixelOffset(R.dimen.cell_bottom_margin);
        CELL_LEFT_MARGIN = resources.getDimensionPixelOffset(R.dimen.cell_left_margin);
        CELL_RIGHT_MARGIN = resources.getDimensionPixelOffset(R.dimen.cell_right_margin);
        FOLDER_HEIGHT_THRESHOLD = resources.getDimensionPixelOffset(R.dimen.folder_height_threshold);
        ICON_BOTTOM_MARGIN_IN_DOCK = resources.getDimensionPixelOffset(R.dimen.icon_bottom_margin_in_dock);
        ICON_LEFT_MARGIN_IN_DOCK = resources.getDimensionPixelOffset(R.dimen.icon_left_magin_in_dock);
        ICON_RIGHT_MARGIN_IN_DOCK = resources.getDimensionPixelOffset(R.dimen.icon_right_magin_in_dock);
        ICON_IMAGE_STAND_SIZE = resources.getDimensionPixelOffset(R.dimen.icon_image_stand_size);
        ICON_PADDING = resources.getDimensionPixelOffset(R.dimen.icon_padding);
        ICON_DRAGOVER_BOUND = resources.getDimensionPixelOffset(R.dimen.icon_dragover_bound);
        // The unread-count badge offsets use getDimensionPixelSize, so any non-zero offset is at
        // least 1 px even on low-density screens.
        UNREAD_NUM_BG_OFFSET = resources.getDimensionPixelSize(R.dimen.unread_num_bg_offset);
        UNREAD_NUM_SHORT_OFFSET = resources.getDimensionPixelSize(R.dimen.unread_num_short_offset);
        UNREAD_NUM_LONG_OFFSET = resources.getDimensionPixelSize(R.dimen.unread_num_long_offset);
        UNREAD_NUM_TOP_OFFSET = resources.getDimensionPixelSize(R.dimen.unread_num_top_offset);
        UNREAD_NUM_TEXT_SIZE = resources.getDimensionPixelSize(R.dimen.unread_text_size);
        NEW_APP_OFFSET = resources.getDimensionPixelSize(R.dimen.new_app_offset);
        // The scroll threshold is an integer resource, taken as written with no density scaling.
        SCROLL_THRESHOLD = resources.getInteger(R.integer.scroll_threshold);
        // The boolean resource can differ per configuration qualifier, so the flag follows
        // whichever resource set the context resolves.
        EX_HIGH_DENSITY = resources.getBoolean(R.bool.ex_high_density);
        SWITCH_WIDGET_WIDTH = resources.getDimensionPixelSize(R.dimen.switch_widget_width);
        SWITCH_WIDGET_HEIGHT = resources.getDimensionPixelOffset(R.dimen.switch_widget_height);
        SWITCH_WIDGET_TOP_PADDING = resources.getDimensionPixelSize(R.dimen.switch_widget_top_padding);
        SWITCH_WIDGET_BOTTOM_PADDING = resources.getDimensionPixelSize(R.dimen.switch_widget_bottom_padding);
        SWITCH_WIDGET_TEXTVIEW_TOP_PADDING = resources.getDimensionPixelSize(R.dimen.switch_widget_textview_top_padding);
        SWITCH_WIDGET_HORIZONTAL_OFFSET = resources.getDimensionPixelSize(R.dimen.switch_widget_horizontal_offset);
        PADDING_BETWEEN_TEXT_IMAGE = resources.getDimensionPixelSize(R.dimen.padding_between_text_and_image);
        SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_SMALL_SCREEN = resources.getDimensionPixelSize(R.dimen.celllayout_bottom_padding_for_small_screen);
        SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_MIDDLE_SCREEN = resources.getDimensionPixelSize(R.dimen.celllayout_bottom_padding_for_middle_screen);
        SWITCH_DIALOG_CELLLAYOUT_BOTTOM_PADDING_FOR_LARGE_SCREEN = resources.getDimensionPixelSize(R.dimen.celllayout_bottom_padding_for_large_screen);
        SWITCH_FIRST_LEFT = resources.getDimensionPixelSize(R.dimen.switch_icon_left_offset);
        SWITCH_ICON_SPACE = resources.getDimensionPixelSize(R.dimen.switch_icon_space);
        SWITCH_ICON_TOP = resources.getDimensionPixelSize(R.dimen.switch_icon_top_offset);
        SWITCH_LINE_LEFT = resources.getDimensionPixelSize(R.dimen.switch_line_left);
        SWITCH_TEXT_LEFT = resources.getDimensionPixelSize(R.dimen.switch_down_left_offset);
        SWITCH_LINE_HEIGHT = resources.getDimensionPixelSize(R.dimen.switch_line_height);
        SWITCH_TEXT_TOP = resources.getDimensionPixelSize(R.dimen.switch_text_top);
        SWITCH_LINE_TOP = resources.getDimensionPixelSize(R.dimen.switch_line_top);
        // Kept as the unrounded float from getDimension so a text size can hold fractional pixels.
        SWITCH_ICON_TEXT_SIZE = resources.getDimension(R.dimen.text_size_small);
        // A cast to int truncates toward zero, so 7.9 px becomes 7, unlike the Math.round calls
        // above, which would give 8.
        ICON_SHADOW_X = (int) resources.getDimension(R.dimen.desktop_icon_shadow_x);
        ICON_SHADOW_HALF_X = (int) resources.getDimension(R.dimen.desktop_icon_shadow_half_x);
        ICON_SHADOW_Y_T = (int) resources.getDimension(R.dimen.desktop_icon_shadow_y_t);
        ICON_SHADOW_Y_B = (int) resources.getDimension(R.dimen.desktop_icon_shadow_y_b);
        ICON_SHADOW_Y = (int) resources.getDimension(R.dimen.desktop_icon_shadow_y);
        // The dock count and the screen width and height come from integer resources. They are
        // fixed configured numbers and are not measured from the display.
        DOCK_COUNT = resources.getInteger(R.integer.dock_max);
        SCREEN_WIDTH = resources.getInteger(R.integer.screen_width);
        SCREEN_HEIGT = resources.getInteger(R.integer.screen_height);
        // Writes the loaded width to the error log under the tag "LS" on every call.
        Log.e("LS", "SCREEN_WIDTH:" + SCREEN_WIDTH);
        // The cell width and height are dimensions truncated by the int cast, for example 96.7 px
        // gives 96.
        APP_CELL_WIDTH = (int) resources.getDimension(R.dimen.desktop_apps_cell_width);
        APP_CELL_HEIGTH = (int) resources.getDimension(R.dimen.desktop_apps_cell_height);
        // These layout adjustments are raw integers from resources, applied as written with no
        // density conversion.
        WALKRHEIGTH = resources.getInteger(R.integer.walkerHeigth);
        ADJUST_WALKER_BOOTMMARGIN_LAND = resources.getInteger(R.integer.adjust_walker_bottomMargin_land);
        ADJUST_WALKER_BOOTMMARGIN_PORT = resources.getInteger(R.integer.adjust_walker_bottomMargin_port);
        ADJUST_WORKSPACE_WIDTH = resources.getInteger(R.integer.adjust_workspace_width);
        ADJUST_WORKSPACE_HEIGTH = resources.getInteger(R.integer.adjust_workspace_heigth);
        ADJUST_WORKSPACE_HEIGTH_PORT = resources.getInteger(R.integer.adjust_workspace_heigth_port);
        ADJUST_DOCK_LEFTMARGIN_PORT = resources.getInteger(R.integer.adjust_leftMargin_port);
        ADJUST_DOCK_LEFTMARGIN_LAND = resources.getInteger(R.integer.adjust_leftMargin_land);
        ADJUST_DOCK_TOPMARGIN_LAND = resources.getInteger(R.integer.adjust_topMargin_land);
        ADJUST_DOCK_BOOTOMMARGIN_LAND = resources.getInteger(R.integer.adjust_bottomMargin_land);
        ADJUST_DOCK_PORT_HORIZEN = resources.getInteger(R.integer.adjust_dock_port_margin_horizen);
        // The channel number and the animation switches are read as plain integers, so any meaning
        // of their values is decided by the code that reads them.
        THE_CHANEL_NUMBEBR = resources.getInteger(R.integer.the_channel_number);
        ANIMATION_OPEN = resources.getInteger(R.integer.animation_open);
        FOLDER_ANIMATION_OPEN = resources.getInteger(R.integer.folder_animation_open);
        DEFAULT_WALLPAPER = resources.getInteger(R.integer.default_wallpaper);
        // Counts the entries in the wallpapers string array rather than reading a number, so an
        // empty array gives 0.
        DEFAULT_WALLPAPER_NUM = resources.getStringArray(R.array.wallpapers).length;
        SCALE_HEIGHT = resources.getDimension(R.dimen.scale_height);
        SCALE_ROUND_ICON = resources.getDimension(R.dimen.scale_round_icon);
        SCALE_TOP_TITLE = resources.getDimension(R.dimen.scale_top_title);
        SCALE_ICON = resources.getDimension(R.dimen.scale_icon);
        SCALE_FOLDER_THUMB_GAP = resources.getDimension(R.dimen.scale_folder_thumb_gap);
        SCALE_TITLE_WIDTH = resources.getDimension(R.dimen.scale_title_width);
    }

    /**
     * Describes the favorites table: its URIs, its column names and one bulk update. BaseColumns
     * adds the _id and _count column names.
     */
    public static final class Favorites implements BaseColumns {
        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + "com.dalnovex.launcher.settings" + "/favorites?notify=true");

        /**
         * The content:// style URL for this table. When this Uri is used, no notification is
         * sent if the content changes.
         */
        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
                + "com.dalnovex.launcher.settings" + "/favorites?notify=false");

        /**
         * The content:// style URL for a given row, identified by its id.
         *
         * @param id The row id.
         * @param notify True to send a notification if the content changes.
         * @return The unique content URL for the specified row.
         */
        public static Uri getContentUri(long id, boolean notify) {
            // The boolean becomes "true" or "false" through string concatenation; id 42 with
            // notify false gives .../favorites/42?notify=false under the settings authority.
            return Uri.parse("content://" + "com.dalnovex.launcher.settings"
                    + "/favorites/" + id + "?notify=" + notify);
        }
        /**
         * Unlike CONTENT_URI, this table URI carries no notify query parameter at all.
         */
        public static Uri getContentUri() {
            return Uri.parse("content://" + "com.dalnovex.launcher.settings"
                    + "/favorites" );
        }
         /**
         * Update the info in Db.
         *
         * @param valueName update value Name.
         * @param oldValue container of the rows to update
          * @param newValue new value for update
         */
        public static void update(String valueName, int oldValue, int newValue) {
            // Takes the ContentResolver from the application object, so callers need no Context,
            // but the application must already exist.
            ContentResolver cr = LauncherApplication.getApp().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(valueName, newValue);
            // The selection always matches on CONTAINER, whatever column valueName names.
            // update(CONTAINER, 5, 7) moves every row in container 5 into container 7.
            // update(SCREEN, 3, 4) sets screen to 4 on every row whose container is 3. The values
            // are inlined into the SQL text and no selection args are passed. The count of changed
            // rows is discarded.
            cr.update(Favorites.getContentUri(), values, Favorites.CONTAINER + "=" + oldValue, null);
        }

        /**
         * The title displayed in the application label.
         * <P>Type: TEXT</P>
         */
        public static final String TITLE = "title";

        /**
         * The intent of the item.
         */
        public static final String INTENT = "intent";

        /**
         * The type of the item.
         * <P>Type: INTEGER</P>
         */
        public static final String ITEM_TYPE = "itemType";

        /**
         * The id of the screen holding the item.
         * <P>Type: INTEGER</P>
         */
        public static final String SCREEN = "screen";

        /**
         * The id of the container holding the item.
         * <P>Type: INTEGER</P>
         */
        public static final String CONTAINER = "container";

        /**
         * The position of the object in the bounds of the screen.
         * <P>Type: INTEGER</P>
         */
        public static final String CELLX = "cellX";

        /**
         * Vertical counterpart of CELLX, stored in the same way as an INTEGER column.
         */
        public static final String CELLY = "cellY";

        /**
         * The number of horizontal cells for a widget.
         * <P>Type: INTEGER</P>
         */
        public static final String SPANX = "spanX";

        /**
         * The number of vertical cells for a widget.
         * <P>Type: INTEGER</P>
         */
        public static final String SPANY = "spanY";

    }

    /**
     * Describes the screens table and wraps the ContentResolver calls that list, add, remove and
     * reorder screens.
     */
    public static final class Screens implements BaseColumns {
        /**
         * The content:// style URL
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + "com.dalnovex.launcher.settings" + "/" + Screens.TABLE_NAME);

        /**
         * Row URI built from the table name and the id, for example id 3 gives .../screens/3. It
         * has no notify parameter.
         */
        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + "com.dalnovex.launcher.settings" + "/"
                    + Screens.TABLE_NAME + "/" + id);
        }

        /** The table name */
        public static final String TABLE_NAME = "screens";

        /**
         * Not final, unlike the Favorites constants, so these column names could be reassigned at
         * run time; ID repeats the "_id" name that BaseColumns defines.
         */
        public static String ID = "_id";
        public static String NAME = "name";
        /**
         * order definition value.
         */
        public static String SEQUENCE = "sequence";
        /**
         * flag of default screen.
         */
        public static String FLAG = "flag";

        /**
         * flag of current screen has search view.
         */
        public static String HAS_SEARCH_VIEW = "searchView";

        /**
         * The default sort order for this table
         */
        private static final String DEFAULT_ORDER = Screens.SEQUENCE + " ASC, " + Screens.ID
                + " ASC";

        /**
         * Whether the flag marks the default screen.
         */
        public static boolean isDefault(int flag) {
            // Any non-zero value counts as the default, so flags written by setDefaultFlag, 1 or
            // 0, round-trip correctly.
            return flag != 0;
        }

        /**
         * Returns the flag value for the given default state; the passed flag is ignored.
         */
        public static int setDefaultFlag(int flag, boolean isDefault) {
            // Because the input is ignored, isDefault(setDefaultFlag(x, true)) is true for any x,
            // and any other bits in x are dropped.
            return isDefault ? 0x01 : 0x00;
        }

        /**
         * Returns every screen row and column. Rows with equal sequence are ordered by ascending
         * id, so sequences 2, 1, 1 with ids 9, 4, 7 come back as ids 4, 7, 9. The caller owns the
         * cursor and must close it. The cursor may be null when the query fails.
         */
        public static Cursor getScreens(ContentResolver cr) {
            return cr.query(Screens.CONTENT_URI, null, null, null, DEFAULT_ORDER);
        }

        public static boolean deleteScreen(ContentResolver cr, long id) {
            // The id is carried in the URI path, so no selection is passed.
            int ret = cr.delete(getContentUri(id), null, null);
            // Returns true when at least one row was deleted and false when no row had that id.
            return ret > 0;
        }

        /**
         * Inserts a row with the given name and sequence and returns the new row id that the
         * provider reports.
         */
        public static int addScreen(ContentResolver cr, String name, int order) {
            // The capacity passed here is only a size hint; ContentValues still grows to hold both
            // values.
            ContentValues values = new ContentValues(1);
            values.put(Screens.NAME, name);
            values.put(Screens.SEQUENCE, order);
            Uri uri = cr.insert(Screens.CONTENT_URI, values);
            // parseId reads the last path segment of the returned URI as a number and throws if
            // that segment is not numeric; the long result is then narrowed to int.
            long id = ContentUris.parseId(uri);
            return (int) id;
        }

        /**
         * Sets the sequence of the one row whose id matches and returns true when a row changed.
         * To reorder several screens, call it once per screen.
         */
        public static boolean updateScreenIndex(ContentResolver cr, long id, int index) {
            ContentValues values = new ContentValues();
            values.put(SEQUENCE, index);
            // The id is concatenated straight into the where clause, for example "_id=12".
            int ret = cr.update(CONTENT_URI, values, ID + "=" + id, null);
            return ret > 0;
        }

        /**
         * Writes 1 for true and 0 for false, the integer form of the searchView column.
         */
        public static boolean updateHasSearchViewFlag(ContentResolver cr, boolean hasSearchView) {
            ContentValues values = new ContentValues();
            values.put(HAS_SEARCH_VIEW, hasSearchView ? 1 : 0);
            // With a null where clause, every screen row gets the same value; with three screens,
            // all three are set to 1 or all to 0. The method returns true if any row changed.
            int ret = cr.update(CONTENT_URI, values, null, null);
            return ret > 0;
        }

    }
}
