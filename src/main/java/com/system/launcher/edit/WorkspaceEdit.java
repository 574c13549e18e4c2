/*
 * Runs the launcher's bottom edit bar. The bar is one horizontal grid view whose adapter and click
 * listener are swapped to show a tool menu, a screen-transition effect list, a wallpaper list or a
 * strip of picked workspace items. mMode records which panel is showing, and onBackPressed uses it
 * to return to the tool menu or to hand picked items back through the PickTarget. A pick starts a
 * DragLayer pick animation with this view as listener, and onPickAnimationEnd then puts the view
 * at the front of mPickViews, which the add and remove paths keep ending with a folder view.
 * Choosing an effect stores it and posts handler messages that scroll the workspace one screen and
 * back as a preview, while enter and exit play two prebuilt fade-and-slide animator sets and pass
 * the bar's rectangle to the DragLayer as the edit region.
 */
package com.system.launcher.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherUI;
import com.system.launcher.activeicon.WeatherWidget;
import com.system.launcher.animation.PickOrDropAnimationListener;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.Workspace;
import com.system.launcher.draganddrop.PickAndDropController;
import com.system.launcher.draganddrop.PickTarget;
import com.system.launcher.edit.gridview.TwoWayAdapterView;
import com.system.launcher.edit.gridview.TwoWayGridView;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.ToastManager;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.weather.WeatherManager;
import com.system.ringtone.ui.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Built from layout through the two-argument constructor. Its context must be a Launcher, and
 * onFinishInflate must run before any show method because that is where the grid view and adapters
 * are set up.
 */
public class WorkspaceEdit extends RelativeLayout implements PickOrDropAnimationListener {

    /**
     * Shared by the enter and exit animator sets; enterEditMode and exitEditMode replace it with 0
     * when called without animation.
     */
    public static final int EDIT_DURATION = 300;
    private static final String TAG = "WorkspaceEdit";
    /**
     * Values for mMode. onBackPressed acts only on MODE_SCREEN_ANIM and MODE_ITEM_PICK and reports
     * the back press as unhandled for any other value.
     */
    private static final int MODE_TOOL = 1001;
    private static final int MODE_CHOOSE_WIDGETS = 1002;
    private static final int MODE_SCREEN_ANIM = 1003;
    private static final int MODE_ITEM_PICK = 1004;

    ViewGroup.LayoutParams lp;

    private Context mContext;

    private Launcher mLauncher;

    private TwoWayGridView mGridView;
    private WallpaperViewAdapter mWallpaperViewAdapter;
    private PickItemAdapter mPickItemAdapter;
    private ToolViewAdapter mToolAdapter;
    private EffectViewAdapter mEffectAdapter;
    private int mMode = MODE_TOOL;
    private PickTarget mPickTarget;
    /**
     * Adapter positions that currently show a checkmark; both adapters' getView refresh them from
     * the Launcher's stored indices.
     */
    private int mCurrentEffect = 0;
    private int mCurrentWallpaper = 0;
    private ToastManager mToastManager = null;
    private boolean isToastShow = false;
    private AnimatorSet mFadeInAnim;
    private AnimatorSet mFadeOutAnim;
    /**
     * Slide distance of the bar, read before initAnimaTorSet because the animators capture it when
     * they are built.
     */
    private int mEditHeight;
    /**
     * Indexed by effect position; that same position is passed to setScreenAmination and
     * persisted, and the array length sets how many effects are listed.
     */
    private final int[] mEffectSubTitleIds = { R.string.setting_screen_animation_classic,
            R.string.setting_screen_animation_layer, R.string.setting_screen_animation_qube,
            R.string.setting_screen_animation_fade, R.string.setting_screen_animation_wheel

    };
    /**
     * Parallel to mEffectSubTitleIds, one preview image per effect position.
     */
    private final int[] mEffectSubDrawableIds = { R.drawable.launcher_screen_animation_classic,
            R.drawable.launcher_screen_animation_layer, R.drawable.launcher_screen_animation_qube,
            R.drawable.launcher_screen_animation_fade, R.drawable.launcher_screen_animation_rotate };
    /**
     * Both arrays are sized by DEFAULT_WALLPAPER_NUM and filled by addWallpapers; a slot whose
     * names do not resolve keeps 0 in both arrays.
     */
    private final int[] mWallpaperDrawableIds = new int[LauncherSettings.DEFAULT_WALLPAPER_NUM];
    private final int[] mBigWallpaperDrawableIds = new int[LauncherSettings.DEFAULT_WALLPAPER_NUM];

    /**
     * Resolves the package name from one of the app's own resources, so getIdentifier looks up
     * drawables in this app's package.
     */
    private void findWallpapers() {
        Resources resources = getResources();
        String packageName = resources.getResourcePackageName(R.array.wallpapers);

        addWallpapers(resources, packageName, R.array.wallpapers, R.array.wallpapers_small);
    }

    /**
     * Pairs the two name arrays by index and stores a slot only when both the full-size and the
     * thumbnail names resolve to non-zero ids. For example, if extras[2] resolves but
     * extrasSmall[2] does not, slot 2 stays 0. The small array must be at least as long as the big
     * one, and the big array must not exceed DEFAULT_WALLPAPER_NUM entries.
     */
    private void addWallpapers(Resources resources, String packageName, int bigListId, int smallListId) {

        final String[] extras = resources.getStringArray(bigListId);
        final String[] extrasSmall = resources.getStringArray(smallListId);

        for (int i = 0; i < extras.length; i++) {
            int res = resources.getIdentifier(extras[i], "drawable", packageName);
            if (res != 0) {
                int resSmall = resources.getIdentifier(extrasSmall[i], "drawable", packageName);
                if (resSmall != 0) {
                    mBigWallpaperDrawableIds[i] = res;
                    mWallpaperDrawableIds[i] = resSmall;
                }
            }

        }
    }

    public WorkspaceEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The cast throws ClassCastException unless the view is inflated with the Launcher
        // activity as its context.
        mLauncher = (Launcher) context;
        mEditHeight = context.getResources().getDimensionPixelSize(R.dimen.desktop_edit_dock_height);
        initAnimaTorSet();
        // Cached here for setMargin, which switches between full, half and zero side margins.
        left_margin = this.getResources().getDimensionPixelSize(R.dimen.launcher_edit_gridview_left_margin);
        right_margin = this.getResources().getDimensionPixelSize(R.dimen.launcher_edit_gridview_right_margin);
        top_margin = this.getResources().getDimensionPixelSize(R.dimen.launcher_edit_gridview_top_margin);
        findWallpapers();
    }

    /**
     * mPickTarget is used without a null check by the weather tool, the pick strip clicks and
     * cancelPickMode, so it must be set before those run; only addPickItem checks for null.
     */
    public void setPickTarget(PickTarget pickTarget) {
        mPickTarget = pickTarget;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGridView = (TwoWayGridView) findViewById(R.id.edit_menu);
        // Each adapter is created once and reused every time the grid switches panels.
        mToolAdapter = new ToolViewAdapter();
        mEffectAdapter = new EffectViewAdapter();
        mWallpaperViewAdapter = new WallpaperViewAdapter();
        mPickItemAdapter = new PickItemAdapter();
    }

    /**
     * Restores the default tool panel: full side margins, no top margin, spacing computed for four
     * tool icons, and MODE_TOOL.
     */
    public void showToolsBar() {
        setMargin(-1);
        float image_width = this.getResources().getDimension(R.dimen.launcher_edit_tool_item_image_width);
        mGridView.setHorizontalSpacing(getHorizontalSpacing(image_width, 4f, -1));
        mGridView.setAdapter(mToolAdapter);
        mGridView.setOnItemClickListener(mToolViewItemClickListener);

        mMode = MODE_TOOL;
    }

    private int left_margin = 0;
    private int right_margin = 0;
    private int top_margin = 0;

    /**
     * The flag picks a margin layout. 1 gives half side margins and no top margin (effects), 2
     * gives zero side margins and leaves topMargin unchanged (wallpapers), and 5 gives zero side
     * margins plus top_margin (pick strip). Any other value gives full side margins and no top
     * margin.
     */
    private void setMargin(int flag) {
        android.widget.RelativeLayout.LayoutParams gridParams;
        gridParams = (RelativeLayout.LayoutParams) mGridView.getLayoutParams();
        if (flag == 1) {
            gridParams.leftMargin = left_margin / 2;
            gridParams.rightMargin = right_margin / 2;
            gridParams.topMargin = 0;
        } else if (flag == 2) {
            gridParams.leftMargin = 0;
            gridParams.rightMargin = 0;
        } else if (flag == 5) {
            gridParams.leftMargin = 0;
            gridParams.rightMargin = 0;
            gridParams.topMargin = top_margin;
        } else {
            gridParams.leftMargin = left_margin;
            gridParams.rightMargin = right_margin;
            gridParams.topMargin = 0;
        }
        mGridView.setLayoutParams(gridParams);
    }

    /**
     * Spreads number items of image_width across the display width minus the two margins. The
     * result is (width - left - right - number * image_width) / (number - 1), truncated to int.
     * For example, width 1080, margins 40 and 40, and four 200-px icons give (1080 - 80 - 800) / 3
     * = 66.67, which becomes 66. A flag of 1 uses the effect item margins and any other flag uses
     * the grid margins. The height and density values are only logged.
     */
    private int getHorizontalSpacing(float image_width, float number, int flag) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        float width = windowManager.getDefaultDisplay().getWidth();
        float height = windowManager.getDefaultDisplay().getHeight();
        float density = metric.density;
        float gridview_left_margin;
        float gridview_right_margin;
        if (flag == 1) {
            gridview_left_margin = getResources().getDimension(R.dimen.launcher_edit_effect_item_left_margin);
            gridview_right_margin = getResources().getDimension(R.dimen.launcher_edit_effect_item_right_margin);
        } else {
            gridview_left_margin = this.getResources().getDimension(R.dimen.launcher_edit_gridview_left_margin);
            gridview_right_margin = this.getResources().getDimension(R.dimen.launcher_edit_gridview_right_margin);
        }

        // The result is negative when the items are wider than the space left; number must be
        // greater than 1 for the divisor to be non-zero.
        float horizontalSpacing = (width - gridview_left_margin - gridview_right_margin - number * image_width)
                / (number - 1f);
        int spacing = (int) horizontalSpacing;
        Log.e("屏幕宽度", "宽=" + width + ",高=" + height);
        Log.e("density", "density=" + density);
        Log.e("gridviewLeftMargin", "gridviewLeftMargin=" + gridview_left_margin);
        Log.e("gridviewRightMargin", "gridviewRightMargin=" + gridview_right_margin);
        Log.e("imageWidth", "imageWidth=" + image_width);
        Log.e("horizontalSpacing", "horizontalSpacing=" + horizontalSpacing);
        Log.e("spacing", "spacing=" + spacing);
        return spacing;

    }

    /**
     * ToastManager is fetched lazily and set to LENGTH_LONG once, so the shown duration comes from
     * that setting and not from length.
     */
    protected void showToast(int msgId, int length) {
        if (mToastManager == null) {
            mToastManager = ToastManager.getInstance();
            mToastManager.setDuration(Toast.LENGTH_LONG);
        }
        mToastManager.show(this.getContext(), msgId);
    }

    /**
     * Positions follow the order of the tool adapter's icon array and the edit_actions labels.
     */
    private TwoWayAdapterView.OnItemClickListener mToolViewItemClickListener = new TwoWayAdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
            // 0:WEATHER WIDGET, 1:SCREEN ANIMATION, 2:WALLPAPER, 3:MUSIC
            if (position == 0) {
                // Checks whether a weather widget already exists before placing one, so only one
                // can be added through this menu.
                boolean showToast = WeatherManager.isWeatherWidgetExist(mLauncher);
                // Nothing happens when LauncherUI.isFastDoubleClick(2000) returns true, so rapid
                // repeated taps are filtered out.
                if (!LauncherUI.isFastDoubleClick(2000)) {
                    if (showToast) {
                        showToast(R.string.weather_wiget_add_already, Toast.LENGTH_SHORT);
                    } else {
                        // The new view is tagged with its info before onPlaceView, and the
                        // existence flag is set only after a successful placement, so a failed
                        // attempt can be tried again.
                        LauncherAppWidgetInfo info = newWeatherWidgetInfo();
                        View pickView = mLauncher.createIconView(info);
                        pickView.setTag(info);
                        boolean success = mPickTarget.onPlaceView(pickView);
                        if (success) {
                            WeatherManager.setWeatherWidgetExist(mLauncher, true);
                            ((WeatherWidget) pickView).loadLocation();
                        } else {
                            showToast(R.string.weather_wiget_add_error, Toast.LENGTH_SHORT);
                        }
                    }
                }
            } else if (position == 1) {
                // Passing position 1 to setMargin selects half side margins, and the spacing is
                // computed for five effect items with the effect margins (flag 1).
                setMargin(position);
                float image_width = WorkspaceEdit.this.getResources().getDimension(R.dimen.launcher_edit_effect_item_image_width);
                mGridView.setHorizontalSpacing(getHorizontalSpacing(image_width, 5f, 1));
                mGridView.setAdapter(mEffectAdapter);
                mGridView.setOnItemClickListener(mEffectlViewItemClickListener);
                mMode = MODE_SCREEN_ANIM;
            } else if (position == 2) {
                // Passing position 2 to setMargin clears the side margins, and wallpaper
                // thumbnails use a fixed 8-px spacing instead of a computed one.
                setMargin(position);
                mGridView.setHorizontalSpacing(8);
                mGridView.setAdapter(mWallpaperViewAdapter);
                mGridView.setOnItemClickListener(mWallpaperViewItemClickListener);
                // The effect and wallpaper panels both use MODE_SCREEN_ANIM, so a back press from
                // either returns to the tool menu.
                mMode = MODE_SCREEN_ANIM;
            } else if (position == 3) {
                // The music tool leaves the edit bar and opens the ringtone MainActivity.
                Intent it = new Intent();
                it.setClass(mContext, MainActivity.class);
                mContext.startActivity(it);
            }

        }
    };

    /**
     * Applies the tapped wallpaper, moves the checkmark from the previous entry to the new one,
     * and stores the index in the Launcher so adapter rebinds show the same selection.
     */
    private TwoWayAdapterView.OnItemClickListener mWallpaperViewItemClickListener = new TwoWayAdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored when LauncherUI.isFastDoubleClick(1000) returns true.
            if (!LauncherUI.isFastDoubleClick(1000)) {
                long start = System.currentTimeMillis();
                setScreenWallpaper(position);
                Log.d(TAG, (System.currentTimeMillis() - start) + "");
                setScreenWallpaper(position);
                // The old mark is cleared before mCurrentWallpaper is overwritten; reversing these
                // steps would lose the index of the entry to clear.
                setWallpaperChecked(mCurrentWallpaper, false);
                mLauncher.setmWallPaperIndex(position);
                mCurrentWallpaper = position;
                setWallpaperChecked(position, true);
            }
        }
    };

    /**
     * Grid children exist only for visible rows, so the adapter position is shifted by the first
     * visible position. A null child means the entry is off-screen, and getView marks it correctly
     * when it scrolls into view.
     */
    private void setWallpaperChecked(int position, boolean checked) {
        View child = mGridView.getChildAt(position - mGridView.getFirstVisiblePosition());
        if (child != null) {
            WallpaperViewAdapter.ViewHolder holder = (WallpaperViewAdapter.ViewHolder) child.getTag();
            holder.wallpaperSelect.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sets the system wallpaper from the full-size resource of that slot. An IOException is only
     * logged, and isWallpaperChange is set to true either way.
     */
    private void setScreenWallpaper(int position) {
        WallpaperManager wpm = WallpaperManager.getInstance(mContext);
        try {
            wpm.setResource(mBigWallpaperDrawableIds[position]);
        } catch (IOException e) {
            Log.d(TAG, "exception = " + e.toString());
            e.printStackTrace();
        }
        mLauncher.isWallpaperChange = true;
    }

    /**
     * Applies and persists the effect, moves the checkmark, stores the index in the Launcher, and
     * then starts the two-step scroll preview through the handler.
     */
    private TwoWayAdapterView.OnItemClickListener mEffectlViewItemClickListener = new TwoWayAdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
            setScreenScrollEffect(position);
            setChecked(mCurrentEffect, false);
            setChecked(position, true);
            mLauncher.setmEffectIndex(position);
            mCurrentEffect = position;
            Log.d(TAG, "WorkspaceEdit onItemClick ");

            handler.sendEmptyMessage(MSG_PREVIEW_ANIMATION_LEFT);

        }
    };

    /**
     * Uses position directly as the child index, which matches the adapter position only while the
     * list's first child is position 0.
     */
    private void setChecked(int position, boolean checked) {
        View child = mGridView.getChildAt(position);
        EffectViewAdapter.ViewHolder holder = (EffectViewAdapter.ViewHolder) child.getTag();
        holder.select.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The workspace applies the effect at once, and DataPreferance persists it so the choice can
     * be read back later.
     */
    private void setScreenScrollEffect(int position) {
        mLauncher.getWorkspace().setScreenAmination(position);
        DataPreferance.setScreenAnimType(position);
    }

    /**
     * Labels come from the edit_actions string array and icons from resIds. getCount follows the
     * label array, so it must not have more entries than the four icons.
     */
    private class ToolViewAdapter extends BaseAdapter {

        /**
         * This initializer runs when the adapter is constructed in onFinishInflate, after the view
         * has resources.
         */
        private String[] data = getContext().getResources().getStringArray(R.array.edit_actions);

        private int[] resIds = { R.drawable.launcher_edit_tool_item_weather_press,
                R.drawable.launcher_edit_tool_item_cut_press, R.drawable.launcher_edit_tool_item_wallpaper_press,
                R.drawable.launcher_edit_tool_item_music_press

        };

        public ToolViewAdapter() {
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // The item id is the icon's drawable resource id, not the position.
            return resIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled views reuse the ViewHolder kept in their tag; only new views are inflated
            // and have their children looked up.
            if (convertView == null) {
                LayoutInflater lif = LayoutInflater.from(getContext());
                holder = new ViewHolder();
                convertView = lif.inflate(R.layout.launcher_edit_tool_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.action_icon);
                holder.title = (TextView) convertView.findViewById(R.id.action_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(resIds[position]);
            holder.title.setText(data[position]);
            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView title;
        }

    }

    /**
     * 屏幕切换效果列表适配器
     */
    private class EffectViewAdapter extends BaseAdapter {

        public EffectViewAdapter() {

        }

        @Override
        public int getCount() {
            // The effect count is the length of the title array, five entries.
            return mEffectSubTitleIds.length;
        }

        @Override
        public Object getItem(int position) {
            return mEffectSubTitleIds[position];
        }

        @Override
        public long getItemId(int position) {
            // The string resource id of the effect title serves as the item id.
            return mEffectSubTitleIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater lif = LayoutInflater.from(getContext());
                convertView = lif.inflate(R.layout.launcher_edit_effect_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.edit_image);
                holder.select = (ImageView) convertView.findViewById(R.id.edit_select);
                holder.title = (TextView) convertView.findViewById(R.id.edit_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Re-reads the Launcher's effect index on every bind so the checkmark matches the
            // stored choice after panel switches.
            mCurrentEffect = mLauncher.getmEffectIndex();

            if (position == mCurrentEffect) {
                holder.select.setVisibility(View.VISIBLE);
                Log.e("VISIBLE", "VISIBLE" + position);
            } else {
                holder.select.setVisibility(View.INVISIBLE);
                Log.e("GONE", "GONE" + position);
            }
            // The bounds checks guard the title and image arrays separately, since each could hold
            // fewer entries than getCount reports.
            if (position >= 0 && position < mEffectSubTitleIds.length) {
                holder.title.setText(mEffectSubTitleIds[position]);
            }
            if (position >= 0 && position < mEffectSubDrawableIds.length) {
                holder.image.setImageResource(mEffectSubDrawableIds[position]);
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
            public ImageView select;
            public TextView title;
        }
    }

    /**
     * 壁纸列表适配器
     */
    private class WallpaperViewAdapter extends BaseAdapter {

        public WallpaperViewAdapter() {

        }

        @Override
        public int getCount() {
            // The count is the fixed slot count, including any slot left at 0 by addWallpapers.
            return mWallpaperDrawableIds.length;
        }

        @Override
        public Object getItem(int position) {
            return mWallpaperDrawableIds[position];
        }

        @Override
        public long getItemId(int position) {
            return mWallpaperDrawableIds[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater lif = LayoutInflater.from(getContext());
                convertView = lif.inflate(R.layout.launcher_edit_wallpaper_item, null);
                holder = new ViewHolder();
                holder.wallpaperImage = (ImageView) convertView.findViewById(R.id.wallpaper_image);
                holder.wallpaperSelect = (ImageView) convertView.findViewById(R.id.wallpaper_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Same refresh as in the effect adapter: the checked entry follows the Launcher's
            // stored wallpaper index.
            mCurrentWallpaper = mLauncher.getmWallPaperIndex();
            if (position == mCurrentWallpaper) {
                holder.wallpaperSelect.setVisibility(View.VISIBLE);
            } else {
                holder.wallpaperSelect.setVisibility(View.INVISIBLE);
            }
            if (position >= 0 && position < mWallpaperDrawableIds.length) {
                holder.wallpaperImage.setImageResource(mWallpaperDrawableIds[position]);
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView wallpaperImage;
            public ImageView wallpaperSelect;
        }

    }

    /**
     * Builds a new 4-by-2 weather widget info. Title and package name both hold the internal
     * widget identifier, and container and itemType are fixed constants.
     */
    private LauncherAppWidgetInfo newWeatherWidgetInfo() {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo();
        info.container = -100L;
        info.title = "com.system.internalwidget.weather";
        info.packageName = "com.system.internalwidget.weather";
        info.spanX = 4;
        info.spanY = 2;
        info.itemType = 5;
        return info;
    }

    /**
     * Set lazily to the launcher's DragLayer the first time createPickAnimation runs.
     */
    private PickAndDropController mPickAndDropController;

    /**
     * The pick animation starts before the target is told about the view, and the target is
     * skipped when none has been set.
     */
    public void addPickItem(View view) {
        createPickAnimation(view);
        if (mPickTarget != null) {
            mPickTarget.onPickView(view);
        }
    }
    
    /**
     * The empty Rect is offset to the grid view's top-left corner in DragLayer coordinates and
     * serves as the destination of the pick animation. Registering this view as listener routes
     * onPickAnimationEnd here. The drop and cancel flags are cleared so the DragLayer treats the
     * move as a pick.
     */
    public void createPickAnimation(View slowView){
        Rect r = new Rect();
        mLauncher.getDragLayer().offsetDescendantRectToMyCoords(mGridView, r);
        if (mPickAndDropController == null) {
            mPickAndDropController = mLauncher.getDragLayer();
        }
        mLauncher.getDragLayer().setPickOrDropAnimationListener(this);
        mLauncher.getDragLayer().setIsDrop(false);
        ((DragLayer) mPickAndDropController).setIsCancel(false);
        mPickAndDropController.startPickOrDrop(slowView, null, null, 0, false);
        mPickAndDropController.onPickOrDroppedView(slowView, r, true, 1.0f);
    }

    /**
     * Returns true when the back press was handled. In pick mode it tries to return every picked
     * item. If some remain (size above 1, since the last entry is the folder), it resets their
     * containers and tries again, keeping the strip only if items are still left. For example,
     * with [a, b, c, folder], if a and b return, the list becomes [c, folder]. If c then succeeds
     * after the reset, only [folder] is left and the tool menu is shown.
     */
    public boolean onBackPressed() {
        boolean retValue = true;
        if (mMode == MODE_SCREEN_ANIM) {
            showToolsBar();
            Log.d(TAG, "value WorkspaceEdit onBackPressed ");
        } else if (mMode == MODE_ITEM_PICK) {
            cancelPickMode();
            Debug.debug(TAG, "----cancelPickMode----01 mPickViews.size( ) = " + mPickViews.size() + "  mPickViews = "
                    + mPickViews);
            if (mPickViews.size() > 1) {
                folderOccupancyFull();
                if (mPickViews.size() > 1) {
                    // mMode stays MODE_ITEM_PICK here because the remaining items are still on
                    // show.
                    mGridView.setAdapter(mPickItemAdapter);
                } else {
                    showToolsBar();
                }
            } else {
                showToolsBar();
            }
        } else {
            retValue = false;
        }
        return retValue;
    }

    /**
     * Gives every picked item except the trailing folder the fixed container value -100 and then
     * runs the cancel pass again.
     */
    private void folderOccupancyFull() {
        View view;
        for (int i = 0; i < mPickViews.size() - 1; i++) {
            view = mPickViews.get(i);
            if (view.getTag() instanceof ItemInfo) {
                ((ItemInfo) view.getTag()).container = -100L;
            }
        }
        cancelPickMode();
    }

    /**
     * Offers each picked view except the last (the folder) back to the target, together with the
     * grid child at the same index. Views the target refuses are kept in order, a folder view is
     * appended, and the result replaces mPickViews.
     */
    private void cancelPickMode() {
        ArrayList<View> views = new ArrayList<View>();
        Debug.debug(TAG, "mPickViews.size= " + mPickViews.size() + "   11111  mPickViews = " + mPickViews);
        for (int i = 0; i < mPickViews.size() - 1; i++) {
            View item = mPickViews.get(i);
            View view = mGridView.getChildAt(i);
            boolean success = mPickTarget.onCancelView(mGridView, view, item);
            if (!success) {
                Debug.debug(TAG, "mPickViews.size= " + mPickViews.size() + "   33333  mPickViews = " + mPickViews);
                views.add(item);
            }
        }
        addFolderPickViewIfNeeded(views);
        mPickViews = views;
    }

    /**
     * Each call builds a new folder info and a new icon view, so the folder entry is never shared
     * between lists.
     */
    private View createFolderView() {
        UserFolderInfo folderInfo = new UserFolderInfo();
        folderInfo.title = String.valueOf(R.string.folder_name);
        return mLauncher.createIconView(folderInfo);
    }

    /**
     * Holds the picked views, newest first, with a folder view as the last entry once a pick has
     * finished. PickItemAdapter reads directly from this list.
     */
    private ArrayList<View> mPickViews = new ArrayList<View>();

    /**
     * Appends a folder only when the list is empty or its last entry is not a folder, so repeated
     * calls never stack folders. For example, [a] becomes [a, folder], and [a, folder] stays
     * unchanged.
     */
    private void addFolderPickViewIfNeeded() {
        if (mPickViews.size() == 0 || !(mPickViews.get(mPickViews.size() - 1).getTag() instanceof UserFolderInfo)) {
            mPickViews.add(createFolderView());
        }
    }

    /**
     * Same rule as the method above, applied to the list being built by cancelPickMode before it
     * replaces mPickViews.
     */
    private void addFolderPickViewIfNeeded(ArrayList<View> views) {
        if (views.size() == 0 || !(views.get(views.size() - 1).getTag() instanceof UserFolderInfo)) {
            views.add(createFolderView());
        }
    }

    /**
     * The enter set animates from fully transparent and shifted down by mEditHeight to opaque and
     * in place. The exit set gives only end values, so it starts from wherever the view currently
     * is and can reverse an enter midway.
     */
    private void initAnimaTorSet() {
        // Enter
        ObjectAnimator alphaAnimIn = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 1.0F });
        ObjectAnimator translation = ObjectAnimator.ofFloat(this, "translationY", new float[] { mEditHeight, 0F });

        mFadeInAnim = new AnimatorSet();
        mFadeInAnim.play(alphaAnimIn).with(translation);
        mFadeInAnim.setDuration(EDIT_DURATION);

        // Exit
        alphaAnimIn = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F });
        translation = ObjectAnimator.ofFloat(this, "translationY", new float[] { mEditHeight });

        mFadeOutAnim = new AnimatorSet();
        mFadeOutAnim.play(alphaAnimIn).with(translation);
        mFadeOutAnim.setDuration(EDIT_DURATION);
    }

    public void enterEditMode(boolean animate) {
        // The opposite set is cancelled first so the two never drive alpha and translationY at the
        // same time; a duration of 0 jumps straight to the end state.
        mFadeOutAnim.cancel();
        mFadeInAnim.setDuration(animate ? EDIT_DURATION : 0);
        mFadeInAnim.start();

        DragLayer dragLayer = mLauncher.getDragLayer();
        RectF rect = getViewRegion();
        // getDragLayer is declared to return a DragLayer, so this check only skips the call when
        // it returns null.
        if (dragLayer instanceof DragLayer) {
            dragLayer.setEditRegion(rect);
        }
    }

    public void exitEditMode(boolean animate) {
        mFadeInAnim.cancel();
        mFadeOutAnim.setDuration(animate ? EDIT_DURATION : 0);
        mFadeOutAnim.start();

        DragLayer dragLayer = mLauncher.getDragLayer();
        if (dragLayer instanceof DragLayer) {
            RectF rect = new RectF();
            // An empty rectangle clears the edit region in the DragLayer.
            dragLayer.setEditRegion(rect);
        }
    }

    /**
     * pick the Widget to edit bar,
     */
    @Override
    public void onPickAnimationEnd(View view) {
        // 将Widget放于首位
        mPickViews.add(0, view);
        // The picked view has just been put at index 0; a folder is added only if none is at the
        // end yet. The strip then uses top margins and spacing for four items as wide as a cell of
        // screen 0.
        addFolderPickViewIfNeeded();
        setMargin(5);
        CellLayout screenView = mLauncher.getWorkspace().getScreenView(0);
        float width = screenView.getCellWidth();
        int horizontalSpacing = getHorizontalSpacing(width, 4f, -1);
        mGridView.setHorizontalSpacing(horizontalSpacing);
        mGridView.setAdapter(mPickItemAdapter);
        mMode = MODE_ITEM_PICK;
    }

    /**
     * Removes the strip entry at mPosition, which PickItemAdapter's click handler sets just before
     * it asks the target to place the view. The folder is then re-checked and the adapter reset so
     * the grid rebinds from the changed list.
     */
    @Override
    public void onDropAnimationStart(View viewPosition) {
        // 将Widget从编辑栏中移除
        mPickViews.remove(mPosition);
        addFolderPickViewIfNeeded();
        mGridView.setAdapter(mPickItemAdapter);
    }

    @Override
    public void onCancelAnimationStart(View view) {

    }

    /**
     * Strip position of the item being placed, written by PickItemAdapter's click handler and read
     * by onDropAnimationStart.
     */
    private int mPosition;

    /**
     * Item ids are positions, and each row is a new icon view built from the stored view's tag,
     * which must be an ItemInfo.
     */
    private class PickItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPickViews.size();
        }

        @Override
        public Object getItem(int position) {
            return mPickViews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            ItemInfo ii = (ItemInfo) mPickViews.get(position).getTag();
            View view = mLauncher.createIconView(ii);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registers this view again before placing, so the drop callbacks reach
                    // onDropAnimationStart and mPosition is read there.
                    mLauncher.getDragLayer().setPickOrDropAnimationListener(WorkspaceEdit.this);
                    mPosition = position;
                    // Passes both the tapped strip view and the stored picked view to the target.
                    mPickTarget.onPlaceView(v, mPickViews.get(position));
                }
            });
            return view;
        }
    }

    // 相对坐标
    public RectF getViewRegion() {
        // Left, top and right come from this view's position in its parent; the bottom extends to
        // the bottom of the window's decor view.
        RectF editRect = new RectF();
        editRect.set(getLeft(), this.getTop(), getRight(), mLauncher.getWindow().getDecorView().getBottom());
        return editRect;
    }

    /*--------------------------------------SetScreenEffectAnim--------------------------------------------------*/
    private static final int MSG_PREVIEW_ANIMATION_TIME_DELAY = 1200 + 600;
    /**
     * Message codes for the two steps of the effect preview: scroll away, then scroll back after
     * the delay.
     */
    private static final int MSG_PREVIEW_ANIMATION_LEFT = 0x100;
    private static final int MSG_PREVIEW_ANIMATION_RIGHT = 0x101;
    /**
     * Length of each preview scroll; the delay before the return scroll adds 600 ms to it, 1800 ms
     * in all.
     */
    private static final int MSG_PREVIEW_ANIMATION_DURATION = 1200; // ms
    /**
     * Carried in arg2 of the second message to record which way the first scroll went.
     */
    private static final int PARAM_TOLEFT = 1;
    private static final int PARAM_TORIGHT = 2;
    /**
     * Bound to the main looper so the scrolls run on the UI thread. Workspace touch is disabled
     * from the first step until the return scroll starts.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_PREVIEW_ANIMATION_LEFT: {
                Workspace workspace = mLauncher.getWorkspace();
                workspace.setEnableTouch(false);

                int curScreenId = workspace.getCurrentScreenId();
                int dstScreenId = 0;
                // Screens 0 and 1 step to the next screen, and so does any index from 2 up to
                // childCount - 1. Only an index above childCount - 1 steps back. For example, with
                // 5 screens and current screen 1, the destination is 2 and the workspace scrolls
                // right.
                if (curScreenId < 2) {
                    dstScreenId = curScreenId + 1;
                } else if (curScreenId > workspace.getChildCount() - 1) {
                    dstScreenId = curScreenId - 1;
                } else {
                    dstScreenId = curScreenId + 1;
                }
                Log.d(TAG, "MSG_PREVIEW_ANIMATION_LEFT handleMessage curScreenId = " + curScreenId
                        + " targetScreenId = " + dstScreenId + " workspace.getChildCount( ) = "
                        + workspace.getChildCount());
                // arg1 holds the starting screen, which the second step only logs, and arg2 holds
                // the direction to reverse.
                Message msg1 = Message.obtain();
                if (dstScreenId < curScreenId) {
                    workspace.scrollLeft(MSG_PREVIEW_ANIMATION_DURATION);
                    msg1.arg2 = PARAM_TOLEFT;
                } else {
                    workspace.scrollRight(MSG_PREVIEW_ANIMATION_DURATION);
                    msg1.arg2 = PARAM_TORIGHT;
                }
                msg1.what = MSG_PREVIEW_ANIMATION_RIGHT;
                msg1.arg1 = curScreenId;
                sendMessageDelayed(msg1, MSG_PREVIEW_ANIMATION_TIME_DELAY);
                break;
            }

            case MSG_PREVIEW_ANIMATION_RIGHT: {
                Workspace workspace = mLauncher.getWorkspace();

                int curScreenId = msg.arg1;
                // Scrolls the opposite way from the first step so the workspace ends on the screen
                // where the preview began.
                if (PARAM_TORIGHT == msg.arg2) {
                    workspace.scrollLeft(MSG_PREVIEW_ANIMATION_DURATION);
                } else {
                    workspace.scrollRight(MSG_PREVIEW_ANIMATION_DURATION);
                }
                Log.d(TAG, "MSG_PREVIEW_ANIMATION_RIGHT handleMessage curScreenId = " + curScreenId);
                workspace.setEnableTouch(true);
                break;
            }
            }
        };
    };

}
