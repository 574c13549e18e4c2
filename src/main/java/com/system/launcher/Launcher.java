/*
 * Home-screen Activity that wires its views together, starts loading the desktop, and carries out
 * item placement and removal for other components. onCreate publishes the static instance and
 * model before inflating the layout; setupViews then links the Workspace, Dock bar, delete zone
 * and optional walker to the DragLayer, and the loaders start last. Adding, moving and removing
 * items updates the views, the icon view map keyed by getViewKey, and the model together. Location
 * is requested once per startLoaction through the AMap proxy, and registered callbacks are served
 * a single time or dropped after a 10 s timeout.
 */
package com.system.launcher;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dalnovex.launcher.R;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.activeicon.WeatherWidget;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DeleteZone;
import com.system.launcher.component.DockBar;
import com.system.launcher.component.DragLayer;
import com.system.launcher.component.PositionDockBar;
import com.system.launcher.config.DefaultScreenManager;
import com.system.launcher.customview.Folder;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.icon.IconViewFactory;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.loader.DesktopRefreshHandler;
import com.system.launcher.loader.rule.QDefaultLoadConfig.FavoriteItem;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.walker.WalkerView;
import com.system.launcher.weather.WeatherManager;
import com.system.o2o.O2OManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * 桌面主Activity：创建桌面各个View并把它们互相连接起来，启动桌面数据加载。
 * 静态实例在setContentView之前设置，布局中的View在构造时即可取到。
 */
public class Launcher extends Activity {

	private static final String TAG = "Launcher";

	private static final int MSG_REQUEST_LOCATION_TIMEOUT = 1;
	/**
	 * Passed to requestLocationData as the minimum time (ms) and minimum distance (m) between
	 * updates; only the first result is used in any case.
	 */
	private static final long LOCATION_MIN_TIME = 2000;
	private static final float LOCATION_MIN_DISTANCE = 10;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the instance being
	 * destroyed, so an older Launcher finishing later does not clear a newer one.
	 */
	private static Launcher sInstance;
	/**
	 * Static model obtained from LauncherApplication.setLauncher in onCreate.
	 */
	private static LauncherModel mModel;

	private LauncherUI mLauncherUI;
	private DragLayer mDragLayer;
	private Workspace mWorkspace;
	private View mBottomBar;
	private PositionDockBar mDockBar;
	private DeleteZone mDeleteZone;
	private WalkerView mWalker;
	private View mGuideView;
	private DesktopRefreshHandler mRefresh;

	/**
	 * Becomes true once finishBindDesktopItems runs (or after setLoaded(true)); until then
	 * onResume sends no RESUME and isSnapToScreenAndAnimantion returns false.
	 */
	private boolean mLoaded = false;
	private boolean mOpenFolder = false;
	private boolean mIsNewFolder = false;
	private boolean mSortIconStart = false;
	private boolean mHasFocus = false;
	private int mEffectIndex;
	private int mWallPaperIndex;
	public boolean isWallpaperChange = false;

	private final HashMap<String, Integer> mUnreadHashMap = new HashMap<String, Integer>();
	/**
	 * Icon views keyed by getViewKey, filled by createIconView and pruned by removeViewOf; a
	 * second view for the same key replaces the first.
	 */
	private final HashMap<String, View> mViewHashMap = new HashMap<String, View>();
	private final List<View> mImportIconsList = new ArrayList<View>();

	/** 定位服务代理，initLocation之前为null */
	public LocationManagerProxy mLocationManagerProxy;
	/** 等待这次定位结果的回调（天气组件和生活服务都会请求定位） */
	private final List<AMapLocationListener> mLocationCallbacks = new ArrayList<AMapLocationListener>();
	private final AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// 只定位一次，拿到结果后停止定位
			stopLocation();
			// The callbacks are copied and the list is cleared before dispatch. As a result, each
			// registered callback runs once per result, and a callback that registers again from
			// inside onLocationChanged waits for the next request instead of changing the list
			// being iterated.
			List<AMapLocationListener> callbacks = new ArrayList<AMapLocationListener>(mLocationCallbacks);
			mLocationCallbacks.clear();
			for (AMapLocationListener callback : callbacks) {
				callback.onLocationChanged(location);
			}
		}

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Created with the no-argument Handler constructor while the Activity is constructed, so
	 * timeout messages run on the main thread's looper.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REQUEST_LOCATION_TIMEOUT:
				// On timeout the pending callbacks are dropped without being called.
				stopLocation();
				mLocationCallbacks.clear();
				break;
			}
		}
	};

	public static Launcher getInstance() {
		return sInstance;
	}

	public static LauncherModel getModel() {
		return mModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 布局中的View在构造时会取Launcher实例，必须在setContentView之前设置
		sInstance = this;
		LauncherSettings.loadDimension(this);
		mEffectIndex = DataPreferance.getScreenAnimtype();
		mLauncherUI = new LauncherUI();
		mRefresh = new DesktopRefreshHandler(this);
		LauncherApplication app = (LauncherApplication) getApplication();
		// mModel is assigned here too, before setContentView, so both statics are already set
		// while the layout inflates.
		mModel = app.setLauncher(this);

		setContentView(R.layout.launcher);
		setupViews();

		// The first-run, locale and version checks are all done before startLoaders, which
		// receives their results.
		boolean isFirst = DataPreferance.checkFirstRun();
		boolean localeChanged = DataPreferance.checkForLocaleChange();
		mModel.checkVersionUpdate();
		// 加载对话框和清理旧的文件夹监听要在加载线程开始之前完成
		mRefresh.dispatchMessage(mRefresh.obtainMessage(DesktopRefreshHandler.START_LOADING));
		mModel.startLoaders(isFirst, localeChanged, mModel.needVersionUpdate());
	}

	/**
	 * Views are looked up first and then given this Launcher and the DragLayer as their drag
	 * controller; the walker is optional and is only wired when the layout contains one.
	 */
	private void setupViews() {
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
		mBottomBar = findViewById(R.id.bottombar);
		mDockBar = (PositionDockBar) mBottomBar.findViewById(R.id.dockbar);
		mDeleteZone = (DeleteZone) findViewById(R.id.delete_zone);
		mGuideView = findViewById(R.id.guide_view_zone);
		mWalker = findWalker(mDragLayer);

		mWorkspace.setLauncher(this);
		mWorkspace.setDragger(mDragLayer);
		mDockBar.setLauncher(this);
		mDockBar.setDragger(mDragLayer);
		// Dock栏的项以屏幕1保存（与默认布局、放入Dock栏时相同），移动时也一样
		mDockBar.getCurrentScreen().setScreenInfo(1, "", false);
		mDeleteZone.setLauncher(this);
		mDeleteZone.setDragController(mDragLayer);

		// The Workspace receives drag scrolling, and the delete zone (plus the walker, if present)
		// listens for drags.
		mDragLayer.addDragScroller(mWorkspace);
		mDragLayer.addDragListener(mDeleteZone);
		if (mWalker != null) {
			mDragLayer.addDragListener(mWalker);
			mWalker.setHostAdapter(mWorkspace);
			mWalker.setWalkerGrabbedListener(mDragLayer.getDragAndDropDrawer());
		}

		// LauncherUI is set up only after every view above has been found and connected.
		mLauncherUI.setupViews(this);
		// DragLayer构造时还取不到Workspace，这里让它取到并读入壁纸
		mWorkspace.resume();
	}

	/**
	 * Depth-first search that returns the first WalkerView in child order, or null when the tree
	 * has none.
	 */
	private static WalkerView findWalker(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof WalkerView) {
				return (WalkerView) child;
			} else if (child instanceof ViewGroup) {
				WalkerView walker = findWalker((ViewGroup) child);
				if (walker != null) {
					return walker;
				}
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWorkspace.resume();
		mDockBar.resume();
		// RESUME is only sent once desktop items have been bound.
		if (mLoaded) {
			mRefresh.sendEmptyMessage(DesktopRefreshHandler.RESUME);
		}
		// 生活面板显示时恢复全屏和广告轮播
		if (mDragLayer.isO2OShow()) {
			O2OManager.getInstance(this).onLauncherResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		O2OManager.getInstance(this).onLauncherStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Home键：关闭文件夹、退出编辑模式，回到默认屏
		if (Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.hasCategory(Intent.CATEGORY_HOME)) {
			FolderManager.getInstance().closeFolders(false);
			// Home键交给天气组件，打开的天气界面由它关闭
			View weather = ActiveIconManager.getInstance().getActiveIconMaps().get("weatherWidget");
			if (weather instanceof WeatherWidget && ((WeatherWidget) weather).isWeatherWidgetOpen()) {
				weather.onKeyUp(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HOME));
			}
			// Leaving edit mode takes priority; only outside edit mode does Home snap back to the
			// default screen, and nothing happens when that screen is already showing.
			if (mWorkspace.isEditMode()) {
				mLauncherUI.exitEditMode();
			} else if (mWorkspace.getCurrentScreenIndex() != mWorkspace.getDefaultScreenIndex()) {
				mWorkspace.snapToScreen(mWorkspace.getDefaultScreenIndex(), false, -1);
			}
		}
	}

	/**
	 * super.onBackPressed is never called, which is what keeps Back from finishing the home
	 * Activity.
	 */
	@Override
	public void onBackPressed() {
		// 先关文件夹；编辑模式下交给LauncherUI；生活面板上交给O2OManager；桌面上Back不做任何事
		if (FolderManager.getInstance().hasOpenFolders()) {
			FolderManager.getInstance().closeFolder();
		} else if (mWorkspace.isEditMode()) {
			mLauncherUI.onBackPressed();
		} else if (mDragLayer.isO2OShow()) {
			O2OManager.getInstance(this).onO2OBackPressed();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mHasFocus = hasFocus;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending location updates and the timeout, so neither fires after destruction.
		stopLocation();
		if (sInstance == this) {
			((LauncherApplication) getApplication()).clearModel();
			sInstance = null;
		}
	}

	// ------------------------------------------------------------------ 各部件

	public DragLayer getDragLayer() {
		return mDragLayer;
	}

	public Workspace getWorkspace() {
		return mWorkspace;
	}

	public DockBar getDockBar() {
		return mDockBar;
	}

	public View getBottomBar() {
		return mBottomBar;
	}

	public DeleteZone getDeleteZone() {
		return mDeleteZone;
	}

	public WalkerView getWalker() {
		return mWalker;
	}

	public View getGuideView() {
		return mGuideView;
	}

	public LauncherUI getLauncherUI() {
		return mLauncherUI;
	}

	public Handler getRefresh() {
		return mRefresh;
	}

	// ------------------------------------------------------------------ 图标

	public View createIconView(ItemInfo info) {
		// The item's long container value is narrowed to int before a cell size is chosen.
		return createIconView((int) info.container, info);
	}

	/**
	 * 按容器取格子大小：Dock栏用Dock格子，其余用桌面格子。
	 */
	public View createIconView(int container, ItemInfo info) {
		// The cell size comes from, in order: the Dock's current screen for Dock items, else
		// Workspace screen 0, else the LauncherSettings defaults. For example, a Dock item created
		// before mDockBar exists gets screen 0's size.
		CellLayout cellLayout = null;
		if (container == QGlobalFinalVariables.CONTAINER_DOCK && mDockBar != null) {
			cellLayout = mDockBar.getCurrentScreen();
		}
		if (cellLayout == null && mWorkspace != null) {
			cellLayout = mWorkspace.getScreenView(0);
		}
		int cellWidth = cellLayout != null ? cellLayout.getCellWidth() : LauncherSettings.APP_CELL_WIDTH;
		int cellHeight = cellLayout != null ? cellLayout.getCellHeight() : LauncherSettings.APP_CELL_HEIGTH;
		return createIconView(cellWidth, cellHeight, container, info);
	}

	public View createIconView(int cellWidth, int cellHeight, int container, ItemInfo info) {
		View view = IconViewFactory.buildIconView(cellWidth, cellHeight, container, info, 0, this);
		// Only successfully built views enter the view map.
		if (view != null) {
			mViewHashMap.put(getViewKey(info), view);
		}
		return view;
	}

	/** 应用为"包名/类名"，文件夹为"ItemInfo"加id */
	private static String getViewKey(ItemInfo info) {
		// For example, an app whose component is com.a/com.a.Main gets "com.a/com.a.Main", while a
		// folder, or an app without a component, with id 42 gets "ItemInfo42".
		if (info instanceof QApplicationInfo) {
			Intent intent = ((QApplicationInfo) info).intent;
			ComponentName cn = intent == null ? null : intent.getComponent();
			if (cn != null) {
				return cn.getPackageName() + "/" + cn.getClassName();
			}
		}
		return "ItemInfo" + info.id;
	}

	public Map<String, Integer> getUnreadHashMap() {
		return mUnreadHashMap;
	}

	public Map<String, View> getViewHashMap() {
		return mViewHashMap;
	}

	public void refreshAllIconState() {
		for (View view : mViewHashMap.values()) {
			if (view instanceof LaucherIconViewGroup) {
				((LaucherIconViewGroup) view).refreshStateIcon();
			}
		}
	}

	public List<View> getImportIconsList() {
		return mImportIconsList;
	}

	// ------------------------------------------------------------------ 启动应用

	public void startActivitySafely(Intent intent) {
		// The flag is added to the caller's Intent itself, and both a missing activity and a
		// SecurityException show the same toast instead of propagating.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	// ------------------------------------------------------------------ 添加与查找空位

	/**
	 * 从当前屏开始在各屏中找能放下spanX*spanY的空位，都满时新加一屏。
	 */
	public CellInfo findSlotInAllScreen(ItemInfo info, int spanX, int spanY) {
		int count = mWorkspace.getChildCount();
		// Screens are tried starting from the current one and wrap around: with 5 screens and
		// current index 3, the order is 3, 4, 0, 1, 2. A negative current index starts the search
		// at 0, and with no screens the loop is skipped.
		int start = Math.max(0, mWorkspace.getCurrentScreenIndex());
		for (int i = 0; i < count; i++) {
			CellLayout layout = mWorkspace.getScreenView((start + i) % count);
			CellInfo cell = layout.findSlot(spanX, spanY);
			if (cell != null) {
				return cell;
			}
		}
		// Every screen is full, so a new screen is added and searched; null is returned if no
		// screen could be added.
		CellLayout layout = mWorkspace.addScreenView();
		return layout == null ? null : layout.findSlot(spanX, spanY);
	}

	public CellInfo findCellAddNew() {
		return findSlotInAllScreen(null, 1, 1);
	}

	/**
	 * 为没有位置的项找一个空位，放到桌面上并写库。
	 */
	public void completeAddItem(ItemInfo info) {
		// Uses the item's own span; when no slot is found, nothing is added to the view or the
		// model.
		CellInfo cell = findSlotInAllScreen(info, info.spanX, info.spanY);
		if (cell == null) {
			return;
		}
		addToDesktop(info, cell.screenId, cell.cellX, cell.cellY);
	}

	/**
	 * 新安装的应用：默认布局中缺席的应用放回布局中的位置（文件夹或桌面），其余找空位。
	 */
	public void completeAddItem(QApplicationInfo info, boolean isDownload, boolean isAbsent, boolean snap) {
		// These flags are set on info before any placement, on both the configured path and the
		// free-slot path.
		info.isNewApp = isDownload;
		info.hasAddAnimation = true;
		if (isAbsent) {
			DefaultScreenManager dsm = DefaultScreenManager.getInstance(this);
			FavoriteItem item = dsm.isAppInAbsenceList(info);
			// The app leaves the absence list whether or not its configured position can still be
			// used; if that placement fails, it falls through to a free 1x1 slot.
			dsm.removeFromAbsenceList(info);
			if (item != null && placeConfigedItem(info, item)) {
				return;
			}
		}
		CellInfo cell = findSlotInAllScreen(info, 1, 1);
		if (cell == null) {
			return;
		}
		addToDesktop(info, cell.screenId, cell.cellX, cell.cellY);
		if (snap) {
			// Snapping only happens on the free-slot path, never after a configured placement.
			mWorkspace.snapToScreen(cell.screenId);
		}
	}

	/**
	 * Returns true only when info was placed at the configured spot; false lets the caller fall
	 * back. A non-negative container is looked up as a folder id, the Dock container uses item.x
	 * as the Dock position, and anything else is treated as a desktop cell.
	 */
	private boolean placeConfigedItem(QApplicationInfo info, FavoriteItem item) {
		if (item.container >= 0) {
			FolderInfo folder = mModel.findFolderById(item.container);
			// Only a user folder accepts the app; any other folder type, or a missing folder,
			// makes placement fail.
			if (folder instanceof UserFolderInfo) {
				mModel.add(info);
				info.container = item.container;
				((UserFolderInfo) folder).add(info, true, true);
				return true;
			}
			return false;
		}
		int screenId;
		try {
			// The screen is parsed before the Dock check, so a non-numeric screen makes Dock
			// placement fail too.
			screenId = Integer.parseInt(item.screen);
		} catch (NumberFormatException e) {
			return false;
		}
		if (item.container == QGlobalFinalVariables.CONTAINER_DOCK) {
			if (!mDockBar.isValidPos(item.x)) {
				return false;
			}
			info.cellX = item.x;
			info.cellY = 0;
			info.screenId = screenId;
			mModel.add(info);
			mDockBar.addItem(info);
			// -200L is the container value this class passes with Dock items, and -100L with
			// desktop items; Dock items are stored with cellY 0.
			mModel.requestAdd(info, -200L, screenId, item.x, 0, false);
			return true;
		}
		CellLayout layout = mWorkspace.getScreenViewByIdWithoutAddScreenView(screenId);
		// The configured screen must already exist (it is not created here), and its target cell
		// must be empty.
		if (layout == null || layout.getChild(item.x, item.y) != null) {
			return false;
		}
		addToDesktop(info, screenId, item.x, item.y);
		return true;
	}

	private void addToDesktop(ItemInfo info, int screenId, int cellX, int cellY) {
		// If no view can be built, nothing is written to the model or the database; otherwise the
		// model, the screen and the database are updated in that order.
		View view = createIconView(-100, info);
		if (view == null) {
			return;
		}
		mModel.add(info);
		view.setOnLongClickListener(mLauncherUI);
		mWorkspace.addInScreenBaseId(view, screenId, cellX, cellY, info.spanX, info.spanY, false);
		mModel.requestAdd(info, -100L, screenId, cellX, cellY, info.spanX, info.spanY, false);
	}

	// ------------------------------------------------------------------ 删除

	/**
	 * 拖到垃圾桶：应用卸载（图标在卸载广播到来时去掉），文件夹和桌面小部件直接删除。
	 */
	public void doDeleteItem(ItemInfo info) {
		// Apps and shortcuts are not removed here: an uninstall request is started for their
		// package, and without a component nothing happens at all.
		if (info instanceof QApplicationInfo && (info.itemType == QGlobalFinalVariables.ITEM_TYPE_APPLICATION || info.itemType == QGlobalFinalVariables.ITEM_TYPE_SHORTCUT)) {
			Intent intent = ((QApplicationInfo) info).intent;
			ComponentName cn = intent == null ? null : intent.getComponent();
			if (cn != null) {
				Intent uninstall = new Intent(Intent.ACTION_DELETE,
						Uri.fromParts("package", cn.getPackageName(), null));
				startActivitySafely(uninstall);
			}
			return;
		}
		// The folder is removed first, so its own cell is free when its contents look for slots.
		onRemoveInfo(info);
		if (info instanceof UserFolderInfo) {
			// 删除文件夹时其中的应用放回桌面空位
			ArrayList<QApplicationInfo> contents = new ArrayList<QApplicationInfo>(((UserFolderInfo) info).contents);
			((UserFolderInfo) info).contents.clear();
			for (QApplicationInfo app : contents) {
				mModel.remove(app);
				app.container = -1;
				completeAddItem(app);
			}
		}
		// This runs after the contents are placed, so a screen that received any of them is no
		// longer empty and stays.
		if (info.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
			deleteNullScreen(info.screenId);
		}
		// 天气组件删掉后，编辑栏可以再添加
		if (info instanceof QApplicationInfo && InternalWidgetManager.INTERNAL_WIDGET_WEATHER.equals(String.valueOf(((QApplicationInfo) info).title))) {
			WeatherManager.setWeatherWidgetExist(this, false);
		}
	}

	/** 从桌面、Dock栏或文件夹中去掉该项的图标，并从数据库删除 */
	public void onRemoveInfo(ItemInfo info) {
		// The order is: drop the view, detach the item from its folder when the container is a
		// folder id, then remove it from the model.
		removeViewOf(info);
		if (info.container >= 0 && info instanceof QApplicationInfo) {
			FolderInfo folder = mModel.findFolderById(info.container);
			if (folder instanceof UserFolderInfo) {
				((UserFolderInfo) folder).remove((QApplicationInfo) info, false);
			}
		}
		mModel.remove(info);
	}

	/** 只去掉图标，数据库不动 */
	public void onRemoveFromScreen(QApplicationInfo info) {
		removeViewOf(info);
	}

	/** 把图标放回cellInfo所指的桌面格子，save为true时写库 */
	public void onRecoverFromScreen(QApplicationInfo info, CellInfo cellInfo, boolean save) {
		// The cell's own span is used rather than the item's, and saving records a move rather
		// than a new add.
		View view = createIconView(-100, info);
		if (view == null) {
			return;
		}
		view.setOnLongClickListener(mLauncherUI);
		mWorkspace.addInScreenBaseId(view, cellInfo.screenId, cellInfo.cellX, cellInfo.cellY,
				cellInfo.spanX, cellInfo.spanY, false);
		if (save) {
			mModel.requestMove(info, -100L, cellInfo.screenId, cellInfo.cellX, cellInfo.cellY);
		}
	}

	private void removeViewOf(ItemInfo info) {
		View view = null;
		if (info.container == QGlobalFinalVariables.CONTAINER_DOCK) {
			view = mDockBar.getChildViewByInfo(info);
			if (view != null) {
				mDockBar.removeInfo(info);
			}
		} else if (info.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
			CellLayout layout = mWorkspace.getScreenViewByIdWithoutAddScreenView(info.screenId);
			if (layout != null) {
				// Children are scanned from the end so that removing one does not shift those not
				// yet visited; matching is by tag identity with info.
				for (int i = layout.getChildCount() - 1; i >= 0; i--) {
					View child = layout.getChildAt(i);
					if (child.getTag() == info) {
						view = child;
						layout.removeView(child);
					}
				}
			}
		}
		String key = getViewKey(info);
		// The map entry is removed when a view was removed, or when the mapped view's tag is this
		// very item, so a different item sharing the key keeps its view registered.
		if (view != null || mViewHashMap.get(key) != null && mViewHashMap.get(key).getTag() == info) {
			mViewHashMap.remove(key);
		}
	}

	/** 空屏（不是默认屏，且不在编辑模式）删除 */
	public void deleteNullScreen(int screenId) {
		// Nothing is deleted in edit mode or when only one screen remains, and an unknown screen
		// id is ignored.
		if (mWorkspace.isEditMode() || mWorkspace.getChildCount() <= 1) {
			return;
		}
		CellLayout layout = mWorkspace.getScreenViewByIdWithoutAddScreenView(screenId);
		if (layout != null && layout.isEmpty()) {
			mWorkspace.removeScreenView(screenId);
		}
	}

	/** 文件夹只剩一个或没有应用时解散：剩下的应用放回文件夹原来的位置 */
	public void onAutoDismissFolder(UserFolderInfo folderInfo) {
		// 拖出一个应用后FolderSpace也会调用：还有两个以上应用的文件夹保留
		if (folderInfo.contents.size() > 1) {
			return;
		}
		// An open Folder view that shows this folder is closed before the folder is removed.
		Folder folder = FolderManager.getInstance().getOpenFolder();
		if (folder != null && folder.getInfo() == folderInfo) {
			FolderManager.getInstance().closeFolder(folder, false);
		}
		QApplicationInfo last = folderInfo.contents.isEmpty() ? null : folderInfo.contents.get(0);
		// The folder's container and position are saved so the remaining app can take its place.
		// For example, a folder at screen 2, cell (1,3) holding one app leaves that app at screen
		// 2, cell (1,3). An empty folder is simply removed.
		long container = folderInfo.container;
		int screenId = folderInfo.screenId;
		int cellX = folderInfo.cellX;
		int cellY = folderInfo.cellY;
		onRemoveInfo(folderInfo);
		if (last != null) {
			folderInfo.contents.remove(last);
			if (container == QGlobalFinalVariables.CONTAINER_DOCK) {
				last.cellX = cellX;
				last.cellY = cellY;
				mDockBar.addItem(last);
				// On the Dock, the app keeps cellY in memory but is stored with y 0.
				mModel.requestMove(last, -200L, screenId, cellX, 0);
			} else {
				View view = createIconView(-100, last);
				view.setOnLongClickListener(mLauncherUI);
				// On the desktop, the app always occupies a single 1x1 cell.
				mWorkspace.addInScreenBaseId(view, screenId, cellX, cellY, 1, 1, false);
				mModel.requestMove(last, -100L, screenId, cellX, cellY);
			}
			// The app is added back to the model only after it has been placed.
			mModel.add(last);
		}
	}

	// ------------------------------------------------------------------ 文件夹与加载状态

	public boolean isOpenFolder() {
		return mOpenFolder;
	}

	public void setOpenFolder(boolean open) {
		mOpenFolder = open;
	}

	public boolean getIsNewFolder() {
		return mIsNewFolder;
	}

	/** 新建文件夹后的翻页结束：清掉新建标记 */
	public void requestAfterCreateUserFolder() {
		mIsNewFolder = false;
	}

	public void setLoaded(boolean loaded) {
		mLoaded = loaded;
	}

	public void finishBindDesktopItems() {
		mLoaded = true;
		// 放下小部件时按格子中心定位，DragLayer需要格子大小
		CellLayout screen = mWorkspace.getScreenView(0);
		if (screen != null) {
			mDragLayer.setCellWidth(screen.getCellWidth());
			mDragLayer.setCellHeight(screen.getCellHeight());
		}
		mWorkspace.requestLayout();
		mDockBar.resume();
	}

	/** 桌面在默认状态（加载完成、不在编辑模式、没有打开的文件夹）时才翻页并播放动画 */
	public boolean isSnapToScreenAndAnimantion() {
		return mLoaded && !mWorkspace.isEditMode() && !FolderManager.getInstance().hasOpenFolders();
	}

	public boolean isHasFocus() {
		return mHasFocus;
	}

	public boolean isSortIconStart() {
		return mSortIconStart;
	}

	public void setSortIconStart(boolean start) {
		mSortIconStart = start;
	}

	// ------------------------------------------------------------------ 淡入淡出、窗口

	/** 桌面图标和Dock栏淡入 */
	public void onScreenFadeIn(boolean anim) {
		fade(mWorkspace, 1.0f, anim);
		fade(mBottomBar, 1.0f, anim);
		if (mWalker != null) {
			fade(mWalker, 1.0f, anim);
		}
	}

	/** 桌面图标和Dock栏淡出（弹出天气、推荐应用等面板时） */
	public void onScreenFadeOut(boolean anim) {
		fade(mWorkspace, 0.0f, anim);
		fade(mBottomBar, 0.0f, anim);
		if (mWalker != null) {
			fade(mWalker, 0.0f, anim);
		}
	}

	private static void fade(View view, float alpha, boolean anim) {
		// Cancelling first stops a running fade from overriding the new alpha, for example a
		// fade-in started during a fade-out; animated fades last 300 ms.
		view.animate().cancel();
		if (anim) {
			view.animate().alpha(alpha).setDuration(300).start();
		} else {
			view.setAlpha(alpha);
		}
	}

	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** 系统壁纸可用时窗口透明显示壁纸，否则用窗口底色 */
	public void setWindowBackground(boolean wallpaperSupport) {
		if (wallpaperSupport) {
			// A transparent background plus FLAG_SHOW_WALLPAPER lets the system wallpaper show
			// through the window.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		} else {
			getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.window_background)));
		}
	}

	public int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension and returns 0 when it does not
		// exist.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
	}

	public int getmEffectIndex() {
		return mEffectIndex;
	}

	public void setmEffectIndex(int index) {
		mEffectIndex = index;
	}

	public int getmWallPaperIndex() {
		return mWallPaperIndex;
	}

	public void setmWallPaperIndex(int index) {
		mWallPaperIndex = index;
	}

	// ------------------------------------------------------------------ 定位（交给高德定位）

	public void initLocation() {
		// Creates the proxy only once; startLoaction calls this itself, so callers need not.
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		}
	}

	public void setLoactionCallback(AMapLocationListener callback) {
		// Null and already registered callbacks are ignored, so each callback is called once per
		// result.
		if (callback != null && !mLocationCallbacks.contains(callback)) {
			mLocationCallbacks.add(callback);
		}
	}

	/** 发起一次网络定位，10秒内没有结果则停止 */
	public void startLoaction() {
		initLocation();
		mLocationManagerProxy.requestLocationData(LocationManager.NETWORK_PROVIDER,
				LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE, mLocationListener);
		// Each call restarts the 10 s timeout from now, replacing any earlier one.
		mHandler.removeMessages(MSG_REQUEST_LOCATION_TIMEOUT);
		mHandler.sendEmptyMessageDelayed(MSG_REQUEST_LOCATION_TIMEOUT, 10000);
	}

	private void stopLocation() {
		// Callable before initLocation, since the proxy is null-checked.
		mHandler.removeMessages(MSG_REQUEST_LOCATION_TIMEOUT);
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(mLocationListener);
		}
	}

	// ------------------------------------------------------------------ 重启与退出

	/** 一秒后重新打开桌面，然后退出当前进程 */
	public void restartApplication() {
		Intent intent = new Intent(this, Launcher.class);
		// The alarm fires 1 s later in wall-clock time. Because the process is killed right after,
		// the alarm is what reopens the Launcher, in a fresh task since CLEAR_TASK is set.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pending = PendingIntent.getActivity(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);
		stopApplication();
	}

	public void stopApplication() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
