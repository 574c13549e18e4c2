/*
 * Keeps the launcher's in-memory model of desktop items, folders and resolved app entries, and
 * keeps it in step with the package manager and the favorites content provider. System and
 * launcher broadcasts arrive through onReceive, which either acts at once or posts numbered
 * messages to the shared static DesktopItemHandler. The synchronized addPackage, removePackage,
 * updatePackage and replacePackage methods match mDataList and the ComponentName-keyed
 * mAppInfoCache against the launcher activities that findActivitiesForPackage finds. The request
 * methods queue database writes to a DataSaver on a background HandlerThread, while the other
 * database helpers write through the ContentResolver directly. initialize must supply a Launcher
 * before any path that builds icons or posts to the desktop handler.
 */
package com.system.launcher.model;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.braveto.statistic.UserStat;
import com.cs.debug.Debug;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.activeicon.ActiveClockView;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.ActiveWifiIcon;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.activeicon.RecommendAppsFolder;
import com.system.launcher.activeicon.WeatherWidget;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.DockBar;
import com.system.launcher.config.DefaultScreenManager;
import com.system.launcher.customview.Workspace;
import com.system.launcher.customview.WorkspaceScreen;
import com.system.launcher.customview.icon.IconViewFactory;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.DownloadTask;
import com.system.launcher.download.DownloadTaskStateListener;
import com.system.launcher.download.utils.ApkInstalledManager;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.LauncherAppWidgetInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.loader.DesktopItemHandler;
import com.system.launcher.loader.DesktopLoader;
import com.system.launcher.loader.rule.QDefaultLoadConfig;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.FastBitmapDrawable;
import com.system.launcher.util.LauncherProvider;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;
import com.system.o2o.O2OManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * Extending BroadcastReceiver lets one instance be both the receiver that dispatches broadcasts in
 * onReceive and the model whose lists and caches those broadcasts update.
 */
public class LauncherModel extends BroadcastReceiver {

	/**
	 * Name of the private SharedPreferences file where onReceive stores the theme id carried by
	 * ACTION_THEME, under the key DEFAULT_THEME_PREFER_ID below.
	 */
	private static final String THEME_PREFER = "ThemePrefer";

	private static final String DEFAULT_THEME_PREFER_ID = "DefaultThemeId";

	private static final String TAG = "LauncherModel";

	/**
	 * Default Theme
	 */
	public static boolean isDefaultTheme = true;

	/**
	 * 通知launcher重启
	 */
	public static final String LAUNCHER_RESTART = "com.pada.launcher.RESTART";
	/**
	 * 通知launcher关闭
	 */
	public static final String LAUNCHER_STOP = "com.pada.launcher.STOP";

	/**
	 * 用于接收未读发出的广播来更新未读状态
	 */
	public static final String LAUNCHER_RECEIVER_UNREAD = "com.pada.launcher.RECEIVE_UNREAD";

	// 主题切换的action
	public static final String ACTION_THEME = "com.nanjilauncher.themeid";
	// 默认主题的id
	public static final int DEFAULT_THEME_ID = -10000;
	// 图片目录
	public final static String ICON_PATH = "/data/theme/icons/";

	/** 应用程序的加载列表 */
	private List<ItemInfo> mDataList;

	/** 需要隐藏的应用类名列表 */
	private ArrayList<String> mHideAppList;
	/** 应用程序的信息缓存列表 ApplicationInfo */
	private final HashMap<ComponentName, QApplicationInfo> mAppInfoCache = new HashMap<ComponentName, QApplicationInfo>(
			50);

	/**
	 * Folders keyed by their database id. Filled by addFolder, by addItemToDatabase for new user
	 * folders and by findOrMakeUserFolder, and read by findFolderById and getFolders.
	 */
	private HashMap<Long, FolderInfo> mFolders = new HashMap<Long, FolderInfo>();
	/**
	 * Workspace or all apps left cell width.
	 */
	private int mCellWidth;

	/**
	 * Workspace or all apps left cell height.
	 */
	private int mCellHeight;
	/**
	 * Set by externalApplicationsAvailable and cleared by externalApplicationsUnavailable. The
	 * icon-refresh loops in onExternalApplicationsAvailable and onExternalApplicationsUnavailable
	 * re-read it on each pass, so they stop early once it changes.
	 */
	private boolean externalApplicationsAvailable = true;
	// To see the project has finished loading
	private boolean isFinishLoad = false;
	/**
	 * 桌面应用，文件夹，widget的加载 The loaders for add or remove entries in screen.
	 */
	private DesktopLoader mDesktopLoader = null;

	// Handler of desktop items.
	private static DesktopItemHandler mDesktopItemHandler;

	/**
	 * Handler on the DATA_SAVER background looper. The request methods post to it, so their
	 * database work runs off the calling thread, one message at a time, in the order it was
	 * posted.
	 */
	private DataSaver mDataSaver;

	/**
	 * Told about every package add and remove broadcast in onReceive, whether or not the package
	 * is being replaced.
	 */
	private final ApkInstalledManager mApkInstalledManager;
	/**
	 * Null until initialize runs; icon building, view creation and the broadcast handlers read it.
	 */
	private Launcher mLauncher;
	/**
	 * Context for the content resolver, the package manager and the shared preferences used
	 * throughout.
	 */
	private LauncherApplication mApp;

	/**
	 * 注销标识
	 */
	private boolean mRegisterState = false;

	/**
	 * Keys are either the lower-cased file names found under ICON_PATH, each mapped to 0, or the
	 * default map from QDefaultLoadConfig. Lookups use the exact string given, so a caller must
	 * pass a key in the same form.
	 */
	private HashMap<String, Integer> mReplaceIconMap = null;

	/**
	 * Filled from the same file names as mReplaceIconMap when a theme directory is present,
	 * otherwise from QDefaultLoadConfig's title map.
	 */
	private HashMap<String, Integer> mReplaceTitleMap = null;

	/**
	 * 检查是否需要更新用于检验的变量
	 */
	private boolean needVersionUpdate = false;

	/**
	 * Forwards each download task's state and progress to InternalWidgetManager; task-list updates
	 * are ignored.
	 */
	private DownloadTaskStateListener mDownloadTaskStateListener = new DownloadTaskStateListener() {

		@Override
		public void onUpdateTaskState(DownloadTask task) {
			InternalWidgetManager.getInstance().updateDownloadState(task);
		}

		@Override
		public void onUpdateTaskProgress(DownloadTask task) {
			InternalWidgetManager.getInstance().updateDownloadProgress(task);
		}

		@Override
		public void onUpdateTaskList(Object obj) {
		}
	};

	/**
	 * Constructor of Model.
	 * 
	 * @param launcherapp
	 *            A LauncherApplication object.
	 */
	public LauncherModel(LauncherApplication launcherapp) {
		mApp = launcherapp;
		// Builds the hide list and the replacement maps before any caller can query isHideApp or
		// isReplaceIcon.
		initData();
		// A dedicated thread at background priority, so saver work does not run on the thread that
		// calls the request methods.
		HandlerThread tlc = new HandlerThread("DATA_SAVER",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		tlc.start();
		// DataSaver gets this model. It sits in the same package, so it can reach the
		// package-private database helpers such as addItemToDatabase, moveItemInDatabase and
		// renameIconViewInDatabase.
		mDataSaver = new DataSaver(tlc.getLooper(), this);

		mApkInstalledManager = ApkInstalledManager.getInstance();
		// Registration ties download-state updates to mDownloadTaskStateListener for as long as
		// the download manager keeps it.
		DownloadService.getDownloadManager().registerListener(mDownloadTaskStateListener);
	}

	/**
	 * Must run before loading, icon building or any handler message. mDesktopItemHandler is
	 * static, so each call replaces the handler for every instance and for the static
	 * onDesktopItemsLoaded and onRemoveOneItem.
	 */
	public void initialize(Launcher launcher) {
		Logger.d("test","LauncherModel initialize");
		mLauncher = launcher;
		mDesktopItemHandler = new DesktopItemHandler(launcher);
	}

	private void initData() {
		mDataList = new ArrayList<ItemInfo>(50);
		mHideAppList = new ArrayList<String>(50);
		// Seeded from the static default hide list; isHideAppImpl later matches class names
		// against these entries.
		mHideAppList.addAll(QDefaultLoadConfig.mHideList);
		initReplaceIconsList();
	}

	/**
	 * A theme counts as present only when ICON_PATH exists and lists at least one file. Then both
	 * maps get every file name, lower-cased, with value 0, and isDefaultTheme becomes false. A
	 * missing directory, one that cannot be listed (list returns null) or an empty one falls back
	 * to the default maps. Example: files Foo.png and bar.png give the keys foo.png and bar.png in
	 * both maps.
	 */
	private void initReplaceIconsList() {
		File file = new File(ICON_PATH);
		// 假如默认目录没有要替换的图片
		if (!file.exists()) {
			initDefaultReplaceIcons();
		} else {
			String[] iconNames = file.list();
			if (iconNames != null && iconNames.length > 0) {
				// Created only when null, so a repeat call would add to the existing entries
				// rather than replace them.
				if (mReplaceIconMap == null) {
					mReplaceIconMap = new HashMap<String, Integer>();
				}
				for (String iconName : iconNames) {
					mReplaceIconMap.put(iconName.toLowerCase(), 0);
				}
				if (mReplaceTitleMap == null) {
					mReplaceTitleMap = new HashMap<String, Integer>();
				}
				for (String iconName : iconNames) {
					mReplaceTitleMap.put(iconName.toLowerCase(), 0);
				}

				isDefaultTheme = false;
			} else {
				initDefaultReplaceIcons();
			}
		}
	}

	/**
	 * Uses whatever maps QDefaultLoadConfig returns as they are and marks the default theme as
	 * active.
	 */
	private void initDefaultReplaceIcons() {
		mReplaceIconMap = QDefaultLoadConfig.getReplaceIconMap();
		mReplaceTitleMap = QDefaultLoadConfig.getReplaceTitleMap();
		isDefaultTheme = true;
	}

	public boolean isReplaceIcon(String aPkgName) {
		// With no map at all the answer is false rather than an exception.
		return mReplaceIconMap != null ? mReplaceIconMap.containsKey(aPkgName): false;
	}

	public boolean isReplaceTitle(String aPkgName) {
		return mReplaceTitleMap != null?mReplaceTitleMap.containsKey(aPkgName): false;
	}

	/**
	 * Returns the mapped resource id, or R.mipmap.mainicon_default when no map exists. With a
	 * themed directory every stored value is 0, so any listed name returns 0.
	 */
	public int getRepalceIcon(String aPkgName) {
		return (mReplaceIconMap != null) ? mReplaceIconMap.get(aPkgName)
				: R.mipmap.mainicon_default;
	}

	public int getRepalceTitle(String aPkgName) {
		// Returns 0 when no title map exists; with a themed directory every listed name also maps
		// to 0.
		return (mReplaceTitleMap != null) ? mReplaceTitleMap.get(aPkgName) : 0;
	}

	/**
	 * Return the list of entries.
	 * 
	 * @return List.
	 */
	public List<ItemInfo> listAll() {
		// The live list, not a copy: changes a caller makes to it change the model.
		return mDataList;
	}

	/**
	 * List the filtered entries which filter means this entry is not filtered.
	 * 
	 * @return List<T>.
	 */
	public <T> List<T> list(ItemFilter filter) {
		// A null filter returns null, not an empty list.
		if (filter == null) {
			return null;
		}

		List<T> list = new ArrayList<T>();
		// The cast to T is unchecked, so a filter that accepts an item of another type fails only
		// later, where the caller reads the element. Any exception while iterating, such as a
		// concurrent change to mDataList, is printed, and the items collected so far are returned.
		try {

			for (ItemInfo item : mDataList) {
				if (filter.accept(item)) {
					list.add((T) item);
				}
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		return list;
	}

	/**
	 * A fresh copy of the folder values, so callers may change the list without touching mFolders.
	 */
	public List<FolderInfo> listFolders() {
		List<FolderInfo> list = new ArrayList<FolderInfo>();
		list.addAll(mFolders.values());
		return list;
	}

	/**
	 * List all sorted applications.
	 */
	public List<QApplicationInfo> listApplications() {
		// The result keeps mDataList's order; no sorting happens here.
		ApplicationFilter filter = new ApplicationFilter();
		return list(filter);
	}

	/**
	 * 
	 * Add a entry into the screen list.
	 * 
	 * @param info
	 *            A ItemInfo.
	 */
	public void add(ItemInfo info) {
		// Duplicates are found with equals through a linear scan, so adding an item that is
		// already present does nothing.
		if (mDataList != null && !mDataList.contains(info)) {
			mDataList.add(info);
		}

	}

	/**
	 * Drops the item from memory first, then queues a delete by its id on the saver thread.
	 */
	public void remove(ItemInfo info) {
		removeCache(info);
		requestDelete(info);
	}

	/**
	 * Touches memory only. It removes the item from mDataList and, for an app with an intent, the
	 * cache entry keyed by its component. mFolders is left alone, so a folder removed here can
	 * still be found by id.
	 */
	public void removeCache(ItemInfo info) {
		Logger.d("LauncherModel", "removeCache " + info);
		if (mDataList != null) {
			mDataList.remove(info);
		}
		if (info instanceof QApplicationInfo) {
			QApplicationInfo appInfo = (QApplicationInfo) info;
			if (appInfo.intent != null) {
				mAppInfoCache.remove(appInfo.intent.getComponent());
			}
		}
		return;
	}

	/**
	 * Overwrites any entry already stored under the same component.
	 */
	public void cache(ComponentName componentName, QApplicationInfo info) {
		mAppInfoCache.put(componentName, info);
	}

	/**
	 * Find a folder by id from the launcher folders.
	 * 
	 * @param id
	 *            The id of folder.
	 * @return FolderInfo.
	 */
	public FolderInfo findFolderById(long id) {
		// Returns null for an id that was never added.
		return mFolders.get(id);
	}

	/**
	 * Start to load the entries and folders and widgets from DB.
	 */
	public void startLoaders(boolean isFirst, boolean localeChanged,
			boolean isUpdate) {
		// isFirst and localeChanged swap places here: loadDesktopItems takes localeChanged before
		// isFirst, so this call passes them in that order.
		loadDesktopItems(mLauncher, localeChanged, isFirst, isUpdate);
	}

	/**
	 * Stop load.
	 */
	public synchronized void abortLoaders() {
		// Synchronized with the package methods so a loader is not stopped halfway through a
		// package update. mDesktopLoader keeps pointing at the stopped loader.
		if (mDesktopLoader != null) {
			mDesktopLoader.stopLoader();
		}
	}

	/**
	 * Get the cache of all loaded activities.
	 * 
	 * @return HashMap.
	 */
	public HashMap<ComponentName, QApplicationInfo> getApplicationCache() {
		return mAppInfoCache;
	}

	/**
	 * A package is installed.
	 * 
	 * @param launcher
	 *            Launcher.
	 * @param packageName
	 *            The package name.
	 */
	public synchronized List<ItemInfo> addPackage(Launcher launcher,
			String packageName, boolean isDownload) {
		// Collects only the entries newly handed to the launcher. It stays empty when packageName
		// is null or empty, or when every activity was already handled by the default-screen
		// configuration.
		List<ItemInfo> infos = new ArrayList<ItemInfo>();
		if (packageName != null && packageName.length() > 0) {
			final PackageManager packageManager = launcher.getPackageManager();
			// One ResolveInfo per launcher-category activity, so a package with two entry
			// activities yields two items.
			final List<ResolveInfo> apps = findActivitiesForPackage(
					packageManager, packageName);
			int count = apps.size();
			for (int i = 0; i < count; i++) {
				// Reuses an existing cache entry for the component if there is one, refreshing its
				// title and icon, and resets its container to -1.
				QApplicationInfo application = makeAndCacheApplicationInfo(
						packageManager, apps.get(i));

				// An app the default-screen configuration has already handled is only taken off
				// the configured list, so it is not added twice. Any other app goes through
				// completeAddItem and is reported to UserStat. isAbsent tells the launcher whether
				// the app is on the absence list.
				boolean isExist = DefaultScreenManager.getInstance(mApp)
						.packageAlreadyHandled(application);
				if (isExist) {
					DefaultScreenManager.getInstance(mApp)
							.removeFromConfigedList(application);
				} else {
					boolean isAbsent = DefaultScreenManager.getInstance(mApp)
							.isAppInAbsenceList(application) != null;
					launcher.completeAddItem(application, isDownload, isAbsent,
							false);
					infos.add(application);

					/**
					 * statist the install package!!!
					 */
					UserStat.getInstance().addStatAct(20002, application);
				}
			}
		}
		return infos;
	}

	/**
	 * Removes at most one shortcut: the first one in the same screen, container and cell as info.
	 * Only the position is compared, not identity or intent.
	 */
	public synchronized void removeShortCut(ItemInfo info) {
		if (info != null) {
			List<ItemInfo> removeList = new ArrayList<ItemInfo>();
			Iterator<ItemInfo> ic;
			for (ic = mDataList.iterator(); ic.hasNext();) {
				ItemInfo item = ic.next();
				if (item.itemType != QGlobalFinalVariables.ITEM_TYPE_SHORTCUT) {
					continue;
				}
				if (item.screenId == info.screenId
						&& item.container == info.container
						&& item.cellX == info.cellX
						&& item.cellY == info.cellY) {
					removeList.add(item);
					// Stops after the first match, so removeList holds at most one entry.
					break;
				}
			}
			// The launcher callback runs after the scan, outside the iteration over mDataList.
			for (Iterator<ItemInfo> is = removeList.iterator(); is.hasNext();) {
				ItemInfo itemInfo = (ItemInfo) is.next();
				mLauncher.onRemoveInfo(itemInfo);
			}
		}
	}

	/**
	 * A package is removed.
	 * 
	 * or remove all apps of the package.
	 * 
	 * @param launcher
	 *            Launcher.
	 * @param packageName
	 *            The package name.
	 */
	public synchronized void removePackage(Launcher launcher, String packageName) {
		if (packageName != null && packageName.length() > 0) {

			// Matches are gathered first and handed to the launcher only after the scan, keeping
			// the callback out of the iteration over mDataList.
			List<ItemInfo> removeList = new ArrayList<ItemInfo>();
			Iterator<ItemInfo> ic;
			for (ic = mDataList.iterator(); ic.hasNext();) {
				ItemInfo info = (ItemInfo) ic.next();
				QApplicationInfo appInfo = null;
				// Items of type 0 and 1 are cast to QApplicationInfo and matched by the package of
				// their component. Type 2 is cast to UserFolderInfo and its contents are checked.
				// Type 4 is cast to LauncherAppWidgetInfo and matched by its owner's package.
				// Other types are left alone.
				switch (info.itemType) {
				case 0:
				case 1:
					appInfo = (QApplicationInfo) info;
					final Intent intent = appInfo.intent;
					ComponentName componentName = intent.getComponent();
					if (componentName != null
							&& packageName.equals(componentName
									.getPackageName())) {
						removeList.add(appInfo);
						// Top-level apps also leave the component cache and the default-screen
						// configured list, and the removal is reported to UserStat.
						mAppInfoCache.remove(componentName);
						DefaultScreenManager.getInstance(mApp)
								.removeFromConfigedList(appInfo);
						/**
						 * statist the uninstall package!!!
						 */
						UserStat.getInstance().addStatAct(20003, appInfo);
					}
					break;
				case 2:
					UserFolderInfo folderInfo = (UserFolderInfo) info;
					List<QApplicationInfo> contents = folderInfo.contents;
					// Folder contents are matched the same way and leave the cache, but they are
					// not taken off the configured list or reported.
					for (int j = 0; j < contents.size(); j++) {
						QApplicationInfo folderApp = contents.get(j);
						Intent folderIntent = folderApp.intent;
						if (folderIntent != null) {
							ComponentName component = folderIntent
									.getComponent();
							if (component != null
									&& packageName.equals(component
											.getPackageName())) {
								removeList.add(folderApp);
								mAppInfoCache.remove(component);
							}
						}
					}
					break;
				// 如果是插件widget，在后面清除
				case 4:
					// A widget is matched by its owner component's package; it is not removed from
					// the cache because it is not a cached app.
					LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) info;
					if (widgetInfo.mOwner != null
							&& packageName.equals(widgetInfo.mOwner
									.getPackageName())) {
						removeList.add(widgetInfo);
					}
					break;
				default:
					break;
				}
			}

			// Each match goes to mLauncher.onRemoveInfo; the launcher argument of this method is
			// not used for removal.
			for (Iterator<ItemInfo> is = removeList.iterator(); is.hasNext();) {
				ItemInfo itemInfo = (ItemInfo) is.next();
				mLauncher.onRemoveInfo(itemInfo);
			}
		}

	}

	/**
	 * A package is updated.
	 * 
	 * @param launcher
	 *            Launcher.
	 * @param packageName
	 *            The package name.
	 */
	public synchronized void updatePackage(Launcher launcher, String packageName) {
		if (packageName != null && packageName.length() > 0) {
			Logger.d("LauncherModel", "updatePackage packageName "
					+ packageName);
			// Activities that could not be matched to a cached item or restored from an invalid
			// record. At the end each one either takes over a leftover related item or becomes a
			// new item.
			List<ResolveInfo> unresolved = new ArrayList<ResolveInfo>();

			PackageManager packageManager = launcher.getPackageManager();
			final List<ResolveInfo> matches = findActivitiesForPackage(
					packageManager, packageName);
			// relatedList holds every model item that is an app of this package, found by the
			// package of its intent's component; items without an intent or component are skipped.
			List<QApplicationInfo> relatedList = list(new ItemFilter() {

				@Override
				public boolean accept(ItemInfo item) {
					if (item instanceof QApplicationInfo) {
						QApplicationInfo info = (QApplicationInfo) item;
						final Intent intent = info.intent;
						ComponentName component = intent != null ? intent.getComponent() : null;
						Logger.d("LauncherModel", "ComponentName " + component);
						if (component != null
								&& packageName.equals(component
										.getPackageName())) {
							return true;
						}
					}
					return false;
				}
			});

			Logger.d("LauncherModel", "updatePackage matches.size = "
					+ matches.size() + ", relatedList = " + relatedList);

			if (matches != null) {
				// Fast path: a single activity and a single existing item are paired directly,
				// even if the activity class changed, and the item's intent and title are written
				// to its row. A hidden activity leaves the item as it was.
				if (matches.size() == 1 && relatedList.size() == 1) {
					ResolveInfo info = matches.get(0);
					QApplicationInfo appInfo = relatedList.get(0);
					if (appInfo != null && info != null
							&& !isHideApp(info.activityInfo.name)) {
						updateAndCacheApplicationInfo(packageManager, info,
								appInfo);
						updateItemInfoInDatabase(appInfo);
					}
				} else {
					// 获取无效记录表
					HashMap<String, QApplicationInfo> invalidRecordsMap = null;
					// Records the loader holds under package/class keys. This method also adds to
					// them at the end, parking items whose activities are gone.
					if (mDesktopLoader != null) {
						invalidRecordsMap = mDesktopLoader
								.getInvalidRecordsMap();
					}

					int size = matches.size();
					// 遍历可显示的用于更新
					for (int i = 0; i < size; i++) {
						ResolveInfo info = matches.get(i);

						// Succeeds only when the exact package and class of the activity are
						// already in mAppInfoCache.
						QApplicationInfo appInfo = findRelateApp(relatedList,
								info.activityInfo.applicationInfo.packageName,
								info.activityInfo.name);
						if (appInfo != null) {
							updateAndCacheApplicationInfo(packageManager, info,
									appInfo);
							// Matched items leave relatedList, so whatever remains at the end are
							// the items with no activity left.
							relatedList.remove(appInfo);
						} else {
							if (!isHideApp(info.activityInfo.name)) {
								Logger.d("LauncherModel",
										"updatePackage info.activityInfo.name = "
												+ info.activityInfo.name);

								// The key form used by invalidRecordsMap: package p with class
								// p.Main gives "p/p.Main".
								String activityName = info.activityInfo.packageName
										+ "/" + info.activityInfo.name;
								if (invalidRecordsMap != null
										&& invalidRecordsMap
												.containsKey(activityName)) {
									QApplicationInfo storedInfo = invalidRecordsMap
											.get(activityName);
									QApplicationInfo application = makeAndCacheApplicationInfo(
											packageManager, info);

									Logger.d("LauncherModel",
											"updatePackage storedInfo x = "
													+ storedInfo.cellX
													+ ", Y = "
													+ storedInfo.cellY
													+ ", container = "
													+ storedInfo.container
													+ ", screenId = "
													+ storedInfo.screenId);
									// Copies the stored id, position, background index and item
									// type onto the fresh entry so that it returns to its old
									// place, then rewrites its row with the current intent and
									// title.
									if (storedInfo != null) {
										application.id = storedInfo.id;
										application.cellX = storedInfo.cellX;
										application.cellY = storedInfo.cellY;
										application.container = storedInfo.container;
										application.screenId = storedInfo.screenId;
										application.backgroundIndex = storedInfo.backgroundIndex;
										application.itemType = storedInfo.itemType;

										updateItemInfoInDatabase(application);
										add(application);
										// Any container other than desktop or dock is taken as a
										// folder id. If that folder is not loaded, the entry is
										// removed through the launcher and the activity falls back
										// to unresolved.
										if (application.container != QGlobalFinalVariables.CONTAINER_DESKTOP
												&& application.container != QGlobalFinalVariables.CONTAINER_DOCK) {
											FolderInfo folderInfo = findFolderById(application.container);
											if (folderInfo != null) {
												((UserFolderInfo) folderInfo)
														.add(application, false);
											} else {
												// 删除桌面/数据库对应item
												launcher.onRemoveInfo(application);
												unresolved.add(info);
											}
										} else {
											View view = mLauncher.createIconView(
													(int) application.container,
													application);

											// The view is placed only if mDesktopItemHandler still
											// accepts the stored location. Otherwise the entry is
											// removed from memory and the database, and the
											// activity goes to unresolved so that it is placed
											// again below.
											if (view != null
													&& mDesktopItemHandler
															.isLocationValid(storedInfo)) {

												Logger.d("LauncherModel",
														"updatePackage isLocationValid");
												if (application.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
													view.setOnLongClickListener(Launcher
															.getInstance()
															.getLauncherUI());

													mLauncher
															.getWorkspace()
															.addInScreenBaseId(
																	view,
																	application.screenId,
																	application.cellX,
																	application.cellY,
																	application.spanX,
																	application.spanY,
																	false);
												} else if (application.container == QGlobalFinalVariables.CONTAINER_DOCK) {
													view.setOnLongClickListener(Launcher
															.getInstance()
															.getLauncherUI());
													mLauncher
															.getDockBar()
															.addItem(
																	application);
												}
											} else {
												Logger.d("LauncherModel",
														"updatePackage the place had icon");
												// 删除返回列表/数据库
												remove(application);
												unresolved.add(info);
											}
										}
									}

									// The record is used up whether or not it could be restored,
									// so a later update will not apply it again.
									invalidRecordsMap.remove(activityName);
								} else {
									// An activity with no cached item and no stored record waits
									// for the unresolved pass.
									unresolved.add(info);
								}
							}

						}
					}

					// 处理无位置、无缓存的情况
					int unresolvedSize = unresolved.size();
					// Each unresolved activity first takes over a leftover related item in list
					// order, rebinding its component and cache key. Only when none are left is a
					// new entry made and added with isAbsent true. Example: two leftovers and
					// three unresolved activities give two reused items and one new item.
					for (int i = 0; i < unresolvedSize; i++) {
						ResolveInfo info = unresolved.get(i);
						if (relatedList.size() > 0) {
							QApplicationInfo appInfo = relatedList.get(0);
							updateAndCacheApplicationInfo(packageManager, info,
									appInfo);
							relatedList.remove(appInfo);

						} else {
							QApplicationInfo application = makeAndCacheApplicationInfo(
									packageManager, unresolved.get(i));
							launcher.completeAddItem(application, false, true,
									false);
						}
					}
					// 剩下的直接删除
					unresolvedSize = relatedList.size();
					// The remaining items have no activity. They are taken off the screen and out
					// of memory, and they are parked in invalidRecordsMap under package/class so
					// that a later update or a storage mount can restore them.
					for (int i = 0; i < unresolvedSize; i++) {
						QApplicationInfo applicationInfo = relatedList.get(i);
						launcher.onRemoveFromScreen(applicationInfo);
						removeCache(applicationInfo);
						if (invalidRecordsMap != null) {
							invalidRecordsMap.put(applicationInfo.intent
									.getComponent().getPackageName()
									+ "/"
									+ applicationInfo.intent.getComponent()
											.getClassName(), applicationInfo);
							Logger.d("LauncherModel",
									"updatePackage removeCache and put invalidRecordsMap "
											+ applicationInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * Refreshes only the title and icon and rewrites the row, and only when the package has
	 * exactly one launcher activity and exactly one related item. The component and the cache key
	 * stay as they were; any other shape does nothing.
	 */
	public synchronized void replacePackage(Launcher launcher, String packageName) {
		if (packageName != null && packageName.length() > 0) {
			Logger.d("LauncherModel", "replacePackage packageName "
					+ packageName);
			PackageManager packageManager = launcher.getPackageManager();
			final List<ResolveInfo> matches = findActivitiesForPackage(
					packageManager, packageName);
			List<QApplicationInfo> relatedList = list(new ItemFilter() {

				@Override
				public boolean accept(ItemInfo item) {
					if (item instanceof QApplicationInfo) {
						QApplicationInfo info = (QApplicationInfo) item;
						final Intent intent = info.intent;
						ComponentName component = intent != null ? intent.getComponent() : null;
						Logger.d("LauncherModel", "ComponentName " + component);
						if (component != null
								&& packageName.equals(component
										.getPackageName())) {
							return true;
						}
					}
					return false;
				}
			});
			Logger.d("LauncherModel", "matches " + matches);
			Logger.d("LauncherModel", "relatedList " + relatedList);
			if (matches != null && matches.size() == 1 && relatedList.size() == 1) {
				ResolveInfo info = matches.get(0);
				QApplicationInfo appInfo = relatedList.get(0);
				if (appInfo != null && info != null
						&& !isHideApp(info.activityInfo.name)) {
					updateApplicationInfoTitleAndIcon(packageManager, info,
							appInfo);
					updateItemInfoInDatabase(appInfo);
				}
			}
		}

	}

	/**
	 * relatedList is not consulted: the result comes from mAppInfoCache alone, so it is null when
	 * the related item is cached under another class.
	 */
	private QApplicationInfo findRelateApp(List<QApplicationInfo> relatedList,
			String packageName, String activityName) {
		QApplicationInfo application = null;
		application = mAppInfoCache.get(new ComponentName(packageName,
				activityName));
		return application;
	}

	/**
	 * Rebinds an existing item to the activity in info. It refreshes the title and icon, points
	 * the intent at the new component with NEW_TASK and RESET_TASK_IF_NEEDED, and recomputes
	 * isSystemApp (false when the package cannot be found). Then it moves the cache entry from the
	 * old component key to the new one.
	 */
	private void updateAndCacheApplicationInfo(PackageManager packageManager,
			ResolveInfo info, QApplicationInfo appInfo) {
		// Read before setActivity replaces the intent's component, because it is needed as the old
		// cache key at the end.
		ComponentName old_componentName = appInfo.intent.getComponent();
		Logger.d("LauncherModel", "updateAndCacheApplicationInfo true "
				+ old_componentName);
		updateApplicationInfoTitleAndIcon(packageManager, info, appInfo);

		ComponentName new_componentName = new ComponentName(
				info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
		appInfo.title = info.loadLabel(packageManager);
		appInfo.setActivity(
				new_componentName,
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Cleared first so that a failed lookup or a non-system package leaves it false.
		appInfo.isSystemApp = false;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					info.activityInfo.applicationInfo.packageName, 0);
			Logger.d("LauncherModel",
					"isSystemApp packageInfo " + packageInfo.applicationInfo);
			if (Utilities.isSystemApp(packageInfo)) {
				Logger.d("LauncherModel",
						"isSystemApp true "
								+ info.activityInfo.applicationInfo.packageName);

				appInfo.isSystemApp = true;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}

		// When the component is unchanged, removing and then putting leaves the same key mapped to
		// appInfo.
		mAppInfoCache.remove(old_componentName);
		mAppInfoCache.put(new_componentName, appInfo);
	}

	/**
	 * Find all related info of the package. e.g. activity info
	 * 
	 * @param packageManager
	 * @param packageName
	 * @return
	 */
	public static List<ResolveInfo> findActivitiesForPackage(
			PackageManager packageManager, String packageName) {
		// MAIN plus LAUNCHER, restricted to one package, selects the activities a launcher shows.
		// Flags 0 adds no extra match filtering.
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		return packageManager.queryIntentActivities(mainIntent, 0);
	}

	/**
	 * Make info and cache.
	 * 
	 * @param packageManager
	 *            PackageManager.
	 * @param info
	 *            ResolveInfo.
	 * @return QApplicationInfo.
	 */
	public QApplicationInfo makeAndCacheApplicationInfo(
			PackageManager packageManager, ResolveInfo info) {
		// The key is built from the application's package and the activity's class name.
		ComponentName componentName = new ComponentName(
				info.activityInfo.applicationInfo.packageName, info.activityInfo.name);

		return makeAndCacheApplicationInfo(packageManager, info, componentName);
	}

	/**
	 * Make info and cache.
	 */
	public QApplicationInfo makeAndCacheApplicationInfo(
			PackageManager packageManager, ResolveInfo info,
			ComponentName componentName) {
		// Reuses any cached object for the component, so every holder of that reference sees the
		// refresh. Setting container to -1 marks the entry as not yet stored, and requestAddOrMove
		// then adds it rather than moving it.
		QApplicationInfo application = mAppInfoCache.get(componentName);
		if (application == null) {
			application = new QApplicationInfo();
			mAppInfoCache.put(componentName, application);
		}

		application.container = -1L;
		application.packageName = componentName.getPackageName();
		application.setActivity(componentName,
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// This only ever sets the flag to true, so a reused entry keeps true even when the lookup
		// fails.
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					info.activityInfo.applicationInfo.packageName, 0);
			if (Utilities.isSystemApp(packageInfo)) {
				application.isSystemApp = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Runs last so that the icon builder receives an entry whose package, intent and system
		// flag are already set.
		updateApplicationInfoTitleAndIcon(packageManager, info, application);

		return application;
	}

	/**
	 * Update application title and icon.
	 * 
	 * @param packageManager
	 *            PackageManager.
	 * @param info
	 *            ResolveInfo.
	 * @param application
	 *            QApplicationInfo.
	 */
	private void updateApplicationInfoTitleAndIcon(
			PackageManager packageManager, ResolveInfo info,
			QApplicationInfo application) {
		// Falls back to the activity class name when the label is null.
		application.title = info.loadLabel(packageManager);
		if (application.title == null) {
			application.title = info.activityInfo.name;
		}

		// The icon is sized to the first workspace screen's cell, so mLauncher and its workspace
		// must exist before this runs.
		CellLayout celLayout = mLauncher.getWorkspace().getScreenView(0);
		int width = celLayout.getCellWidth();
		int height = celLayout.getCellHeight();

		application.icon = IconViewFactory.getIcon(packageManager, width, height, info,
				application);
		// Cleared each time the title and icon are refreshed.
		application.filtered = false;
	}

	public boolean isLoadFinished() {
		return isFinishLoad;
	}

	/**
	 * Posts message 10 to the desktop handler if one exists, calls DataPreferance.setFisrstRun(1),
	 * then sets isFinishLoad. onReceive checks that flag before calling removePackage.
	 */
	public void setLoadFinished() {
		if (mDesktopItemHandler != null) {
			Message msg = mDesktopItemHandler.obtainMessage(10);
			msg.sendToTarget();
		}
		DataPreferance.setFisrstRun(1);
		isFinishLoad = true;
	}

	public void loadDesktopItems(Launcher launcher, boolean localeChanged,
			boolean isFirst, boolean isUpdate) {
		// The old loader is told to stop before the new one replaces it. The launcher argument is
		// not used; the loader gets mApp and this model.
		abortLoaders();
		mDesktopLoader = new DesktopLoader(mApp, this, localeChanged, isFirst);
		mDesktopLoader.startLoader(isUpdate);
	}

	/**
	 * Ignored until a loader exists or when packages is null. The flag is set before delegating so
	 * that the available pass can run.
	 */
	public void externalApplicationsAvailable(String[] packages) {
		if (mDesktopLoader != null && packages != null) {
			externalApplicationsAvailable = true;
			mDesktopLoader.externalApplicationsAvailable(packages);
		}
	}

	/**
	 * For each newly mounted package this refreshes the title and icon of cached activities. An
	 * uncached activity gets a new entry, has its old position restored from the invalid-record
	 * map when that position and container are still usable, and is posted to the desktop handler.
	 * Records left in the map are then posted for removal, and the workspace is refreshed while
	 * storage is still available.
	 */
	public void onExternalApplicationsAvailable(String[] packages) {
		QApplicationInfo application;
		ResolveInfo info;
		PackageManager packageManager = mApp.getPackageManager();

		HashMap<String, QApplicationInfo> invalidRecordsMap = null;

		if (mDesktopLoader != null) {
			invalidRecordsMap = mDesktopLoader.getInvalidRecordsMap();
		}

		// packages must be non-null; this method has no null check of its own.
		int packagesLength = packages.length;
		for (int i = 0; i < packagesLength; i++) {
			List<ResolveInfo> apps;
			int count;
			int tryCount = 0;
			// Queries at most 10 times, 100 ms apart, and only while the query yields null and
			// storage stays available; a non-null list ends the loop at once.
			do {
				apps = findActivitiesForPackage(packageManager, packages[i]);
				if (apps != null || !externalApplicationsAvailable
						|| ++tryCount >= 10) {
					break;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}

			} while (true);

			if (null == apps) {
				Logger.d("LauncherModel", " null == matches:" + packages[i]);
				continue;
			} else {
				count = apps.size();
			}

			if (count <= 0) {
				continue;
			}

			// Stops part-way through a package if storage becomes unavailable again.
			for (int j = 0; j < count && externalApplicationsAvailable; j++) {
				info = apps.get(j);
				application = getCachedApplication(info);
				if (application != null) {
					updateApplicationInfoTitleAndIcon(packageManager, info,
							application);
				} else {
					application = makeAndCacheApplicationInfo(packageManager,
							info);
					Logger.d("LauncherModel", " makeAndCacheApplicationInfo2:"
							+ application);
					// The same package/class key that updatePackage uses for parked records.
					String activityName = info.activityInfo.packageName + "/"
							+ info.activityInfo.name;
					if (invalidRecordsMap != null
							&& invalidRecordsMap.containsKey(activityName)) {
						QApplicationInfo storedInfo = invalidRecordsMap
								.get(activityName);
						Logger.d("LauncherModel", " storedInfo:" + storedInfo);
						// A stored record is dropped, from memory and by a queued database delete,
						// when its location is not valid, or when its container is neither desktop
						// nor dock and getFolderById finds no folder row with that id.
						if (storedInfo != null
								&& (!mDesktopItemHandler.isLocationValid(
										storedInfo.container,
										storedInfo.screenId, new int[] {
												storedInfo.cellX,
												storedInfo.cellY }) || (storedInfo.container != QGlobalFinalVariables.CONTAINER_DESKTOP
										&& storedInfo.container != QGlobalFinalVariables.CONTAINER_DOCK && getFolderById(
										Launcher.getInstance(),
										storedInfo.container) == null))) {
							Logger.d(info.activityInfo.packageName
									+ " is not valid location or folder not exist.");
							remove(invalidRecordsMap.get(activityName));
							invalidRecordsMap.remove(activityName);
						} else if (storedInfo != null) {
							application.id = storedInfo.id;
							application.cellX = storedInfo.cellX;
							application.cellY = storedInfo.cellY;
							application.container = storedInfo.container;
							application.screenId = storedInfo.screenId;
							application.backgroundIndex = storedInfo.backgroundIndex;
							application.itemType = storedInfo.itemType;

							updateItemInfoInDatabase(application);
							add(application);
						}

						// The entry is removed in every case, including after a drop, so each
						// record is used at most once.
						if (invalidRecordsMap != null) {
							invalidRecordsMap.remove(activityName);
						}
					}

					Logger.d("LauncherModel", "onExternalApplicationsAvailable:"
							+ application.toString());
					// Posted with needMove true, whether the entry was restored or is fresh.
					onDesktopItemsLoaded(application, true);
				}
			}
		}
		// Every record still in the map is posted for removal, including records of packages that
		// were not in this broadcast.
		if (invalidRecordsMap != null) {
			for (QApplicationInfo item : invalidRecordsMap.values()) {
				onRemoveOneItem(item);
			}
		}
		// Skipped when storage went away again during the pass.
		if (externalApplicationsAvailable) {
			mLauncher.getWorkspace().refresh();
		}
	}

	/**
	 * Ignored until a loader exists or when packages is null. The flag is cleared before
	 * delegating, which also cuts short any available pass that is still running.
	 */
	public void externalApplicationsUnavailable(String[] packages) {
		if (mDesktopLoader != null && packages != null) {
			externalApplicationsAvailable = false;
			mDesktopLoader.externalApplicationsUnavailable(packages);
		}
	}

	/**
	 * Reload the icons of workspace and dock bar items whose package became
	 * unavailable.
	 * 
	 * @param packages
	 *            String[]
	 */
	public void onExternalApplicationsUnavailable(String[] packages) {
		// Only icons are rebuilt; items keep their places. Desktop screens are walked while the
		// flag stays false; the dock is walked regardless.
		Workspace workspace = mLauncher.getWorkspace();
		int work_layout_count = workspace.getChildCount();
		// Cell size is taken from the first screen and used for every rebuilt icon, on the desktop
		// and in the dock alike.
		CellLayout celLayout = workspace.getScreenView(0);
		int width = celLayout.getCellWidth();
		int height = celLayout.getCellHeight();

		// Each workspace child is cast to WorkspaceScreen, and only its cell layout's children are
		// inspected.
		for (int k = 0; k < work_layout_count
				&& !externalApplicationsAvailable; k++) {
			CellLayout workspaceScreen = ((WorkspaceScreen) workspace
					.getChildAt(k)).getCellLayout();

			int count = workspaceScreen.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = (View) workspaceScreen.getChildAt(i);
				if (v instanceof LaucherIconViewGroup) {
					Object tag = v.getTag();
					if (tag instanceof QApplicationInfo) {
						QApplicationInfo app = (QApplicationInfo) tag;
						for (int j = 0; j < packages.length; j++) {
							if (app.intent.getComponent() != null
									&& packages[j].equals(app.intent
											.getComponent().getPackageName())) {
								app.icon = null;
								app.icon = IconViewFactory.getIcon(width, height, app);
								break;
							}
						}
					}
				}
			}
		}

		// The dock is reached through Launcher.getInstance rather than mLauncher.
		DockBar dockBar = Launcher.getInstance().getDockBar();
		List<View> list = dockBar.getAllChilds();
		if (list != null) {
			for (View itemView : list) {
				if (itemView instanceof LaucherIconViewGroup) {
					Object tag = itemView.getTag();
					if (tag instanceof QApplicationInfo) {
						QApplicationInfo app = (QApplicationInfo) tag;
						for (int j = 0; j < packages.length; j++) {
							if (app.intent.getComponent() != null
									&& packages[j].equals(app.intent
											.getComponent().getPackageName())) {
								app.icon = null;
								app.icon = IconViewFactory.getIcon(width, height, app);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same key form as makeAndCacheApplicationInfo, so the two agree on which entry belongs to an
	 * activity.
	 */
	private QApplicationInfo getCachedApplication(ResolveInfo info) {
		ComponentName componentName = new ComponentName(
				info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
		return mAppInfoCache.get(componentName);
	}

	/**
	 * Replaces any folder already stored under the same id.
	 */
	public void addFolder(FolderInfo folderInfo) {
		mFolders.put(folderInfo.id, folderInfo);
	}

	/**
	 * Scans the component cache, not mDataList, and picks the entries whose container is
	 * CONTAINER_SECRET; a fresh list is returned each time.
	 */
	public List<QApplicationInfo> getSecretAppList() {
		List<QApplicationInfo> mSecretList = new ArrayList<QApplicationInfo>();
		Collection<QApplicationInfo> appList = mAppInfoCache.values();
		for (QApplicationInfo info : appList) {
			if (info.container == QGlobalFinalVariables.CONTAINER_SECRET) {
				mSecretList.add(info);
			}
		}
		return mSecretList;
	}

	/**
	 * Return the folders list.
	 * 
	 * @return Collection<FolderInfo>.
	 */
	public Collection<FolderInfo> getFolders() {
		// A live view of the map's values: later additions show up in it, and removing through it
		// removes folders from the model.
		return mFolders.values();
	}

	/**
	 * The folder icon loader for unbinding.
	 */
	public void clearFoldeIconListener() {
		// Uses the same lock as the synchronized package methods, so it does not run while one of
		// them is changing folders.
		synchronized (this) {
			for (ItemInfo info : mDataList) {
				if (info instanceof UserFolderInfo) {
					UserFolderInfo folerInfo = (UserFolderInfo) info;
					folerInfo.setAppCountChangeListener(null);
					folerInfo.setContentChangeListener(null);
					folerInfo.mFolderIcon = null;
				}
			}
		}
	}

	/**
	 * Return a folder by id, if not exsit, then make a new one and add into
	 * launcher.
	 * 
	 * @param id
	 *            The folder id.
	 * @return UserFolderInfo.
	 */
	public UserFolderInfo findOrMakeUserFolder(long id) {
		// A missing id, or one held by a folder that is not a UserFolderInfo, gets a new empty
		// UserFolderInfo stored under that id. Its id field is not set here; getFolderById sets it
		// afterwards.
		FolderInfo folderInfo = mFolders.get(id);
		if (folderInfo == null || !(folderInfo instanceof UserFolderInfo)) {
			folderInfo = new UserFolderInfo();
			mFolders.put(id, folderInfo);
		}
		return (UserFolderInfo) folderInfo;
	}

	/**
	 * Clears the drawable callbacks so that cached icons no longer call back into the views they
	 * were drawn in.
	 */
	public void unbind() {
		unbindCachedIconDrawables();
	}

	/**
	 * Unbind cached icons.
	 */
	private void unbindCachedIconDrawables() {
		for (QApplicationInfo appInfo : mAppInfoCache.values()) {
			if (appInfo != null && appInfo.icon != null) {
				appInfo.icon.setCallback(null);
			}
		}
	}

	/**
	 * Builds a ComponentName from the package and class names and checks it against the cache.
	 */
	public boolean hasCached(String name, String activityName) {
		ComponentName tmpComponent = new ComponentName(name, activityName);
		return mAppInfoCache.containsKey(tmpComponent);
	}

	public boolean hasCached(ComponentName componentName) {
		return mAppInfoCache.containsKey(componentName);
	}

	public QApplicationInfo getAppInfo(ComponentName componentName) {
		return mAppInfoCache.get(componentName);
	}

	/**
	 * Returns an entry only when the intent resolves to a default activity and its package/class
	 * string is in the loader's mAllEntryActivities; otherwise it returns null. Needs a loader and
	 * an intent with a component.
	 */
	public QApplicationInfo getApplicationInfo(PackageManager manager,
			Intent intent) {
		final ResolveInfo resolveInfo = manager.resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// Entries in this list use the package/class form built on the next line.
		List<String> all_apps_list = mDesktopLoader.mAllEntryActivities;
		boolean is_allowed = all_apps_list.contains(intent.getComponent()
				.getPackageName()
				+ "/"
				+ intent.getComponent().getClassName());
		return (resolveInfo != null && is_allowed) ? makeAndCacheApplicationInfo(
				manager, resolveInfo, intent.getComponent()) : null;
	}

	/**
	 * Deletes by id only, so info must already carry its database id.
	 */
	public void requestDelete(ItemInfo info) {
		requestDelete(info.id);
	}

	/**
	 * The id is boxed into obj for the saver.
	 */
	public void requestDelete(long id) {
		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_DELETE, id);
		msg.sendToTarget();
	}

	/**
	 * A container of -1 marks an item not yet stored. mForceAddToDB forces an add once: it is read
	 * and then cleared, so a second call for the same item moves it instead.
	 */
	public void requestAddOrMove(ItemInfo info, long container, int screenId,
			int cellX, int cellY) {
		boolean forceAddToDB = false;
		if (info instanceof QApplicationInfo) {
			forceAddToDB = ((QApplicationInfo) info).mForceAddToDB;
			Debug.debug("LauncherModel", "forceAddToDB = " + forceAddToDB
					+ "   item.container = " + info.container);
			if (forceAddToDB) {
				((QApplicationInfo) info).mForceAddToDB = false;
			}
		}
		if (info.container == -1L || forceAddToDB) {
			/**
			 * item is not in the db (new item)
			 */
			requestAdd(info, container, screenId, cellX, cellY, false);
		} else {
			requestMove(info, container, screenId, cellX, cellY);
		}
	}

	/**
	 * Keeps the item's current spans.
	 */
	public void requestAdd(ItemInfo info, long container, int screenId,
			int cellX, int cellY, boolean needMove) {
		requestAdd(info, container, screenId, cellX, cellY, info.spanX, info.spanY, needMove);
	}

	/**
	 * Request DataSave to add a new info.
	 * 
	 * @param info
	 *            The info.
	 * @param container
	 *            The container. eg DESKTOP.
	 * @param screenId
	 *            The screen id.
	 * @param cellX
	 *            The cell x of grid.
	 * @param cellY
	 *            The cell y of grid.
	 * @param spanX
	 *            The span x.
	 * @param spanY
	 *            The span y.
	 * @param needMove
	 *            Passed to the saver as the message flag.
	 */
	public void requestAdd(ItemInfo info, long container, int screenId,
			int cellX, int cellY, int spanX, int spanY, boolean needMove) {
		// The in-memory item is updated at once, so the caller sees the new position before the
		// saver writes it.
		info.container = container;
		info.screenId = screenId;
		info.cellX = cellX;
		info.cellY = cellY;
		info.spanX = spanX;
		info.spanY = spanY;

		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_ADD, info);
		Log.d("ModelTrace", "requestAdd = " + info);
		// arg1 carries the needMove flag as 1 or 0.
		msg.arg1 = needMove ? 1 : 0;
		msg.sendToTarget();
		return;
	}

	/**
	 * arg1 carries isScaleX as 1 or 0; the item's fields are not changed here.
	 */
	public void requestInsert(ItemInfo info, boolean isScaleX) {
		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_INSERT, info);
		Log.d("ModelTrace", "requestInsert = " + info);
		msg.arg1 = isScaleX ? 1 : 0;
		msg.sendToTarget();
		return;
	}

	/**
	 * Request DataSave to move an existed info.
	 * 
	 * @param info
	 *            The info.
	 * @param container
	 *            The container. eg DESKTOP.
	 * @param screenId
	 *            The screen id.
	 * @param cellX
	 *            The cell x of grid.
	 * @param cellY
	 *            The cell y of grid.
	 */
	public void requestMove(ItemInfo info, long container, int screenId,
			int cellX, int cellY) {
		// Spans stay as they are; only the container, screen and cell change.
		info.container = container;
		info.screenId = screenId;
		info.cellX = cellX;
		info.cellY = cellY;
		Logger.d("DataSave", " REQ_MOVE " + info + "  container = " + container);

		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_MOVE, info);
		msg.sendToTarget();
		return;
	}

	public void requestChangeState(ItemInfo info, boolean isSetHide,
			boolean isSetSecert) {
	}

	/**
	 * The id is narrowed to int in arg1 to match renameIconViewInDatabase's parameter, and the
	 * title travels in obj.
	 */
	public void requestRenameIconView(ItemInfo info, String title) {
		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_RENAME,
				(int) info.id, 0, title);
		msg.sendToTarget();
	}

	public void requestUpdateBackgroundIndex(QApplicationInfo info) {
		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_BACKGROUND_INDEX, info);
		msg.sendToTarget();
	}

	/**
	 * Returns the number of rows updated, 0 when no row has that id.
	 */
	int renameIconViewInDatabase(int id, String title) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		final ContentResolver cr = mApp.getContentResolver();
		int updateCount = 0;
		updateCount = cr.update(LauncherSettings.Favorites.getContentUri(id,
				false), values, null, null);
		return updateCount;
	}

	/**
	 * Request DataSave to handle a screen move.
	 * 
	 * @param id
	 * @param screenIndex
	 */
	public void requestMoveScreen(long id, int screenIndex) {
		// The id goes boxed in obj and the target screen index in arg1.
		Message msg = mDataSaver.obtainMessage(DataSaver.REQ_MOVE_SCREEN);
		msg.obj = id;
		msg.arg1 = screenIndex;
		msg.sendToTarget();
	}

	/**
	 * Add a info to database. After it is inserted, the new id is set to the
	 * info, and a folder info is cached to launcherModel.
	 * 
	 * @param info
	 *            The info should be added.
	 * @param notify
	 *            If true, notify a content change.
	 */
	void addItemToDatabase(ItemInfo info, boolean notify) {
		// onAddToDatabase fills the columns. notify chooses between the notifying and the silent
		// favorites URI.
		final ContentValues values = new ContentValues();
		final ContentResolver cr = mApp.getContentResolver();
		info.onAddToDatabase(values);
		Uri result = cr
				.insert(notify ? LauncherSettings.Favorites.CONTENT_URI
						: LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
						values);
		if (result != null) {
			// Set the id, for updateItemInDatabase()
			long id = Integer.parseInt(result.getPathSegments().get(1));
			info.updateId(id);
			// A new user folder is registered in mFolders under its fresh id, so findFolderById
			// can find it at once.
			if (info.itemType == QGlobalFinalVariables.ITEM_TYPE_USER_FOLDER) {
				addFolder((FolderInfo) info);
			}
		}
	}

	/**
	 * @param info
	 *            ItemInfo
	 */
	public void updateItemInfoInDatabase(QApplicationInfo info) {
		// Writes only the intent (in toURI form) and the title; position and type are left as they
		// are. Needs a non-null intent and title.
		final ContentValues values = new ContentValues();
		final ContentResolver cr = mApp.getContentResolver();
		values.put("intent", info.intent.toURI());
		values.put("title", info.title.toString());
		cr.update(LauncherSettings.Favorites.getContentUri(info.id, false),
				values, null, null);
	}

	/**
	 * Writes the container, cell and screen, but not the spans; compare updateItemInDatabase,
	 * which writes every column onAddToDatabase fills.
	 */
	void moveItemInDatabase(ItemInfo info) {
		Logger.d("AAA", "moveItemInDatabase");
		long start = System.currentTimeMillis();
		final ContentValues values = new ContentValues();
		final ContentResolver cr = mApp.getContentResolver();

		values.put("container", info.container);
		values.put("cellX", info.cellX);
		values.put("cellY", info.cellY);
		values.put("screen", info.screenId);
		int m = cr.update(
				LauncherSettings.Favorites.getContentUri(info.id, false), values,
				null, null);
		Logger.d("AAA", "updateId:" + m + "----------- values:" + values);
	}

	void changeStateItemInDatabase(ItemInfo info) {
	}

	/**
	 * Whether the shortcut exists.
	 * 
	 * @param context
	 *            Context.
	 * @param title
	 *            The title.
	 * @param intent
	 *            The intent.
	 * @return Returns true if it exists, else false.
	 */
	public static boolean shortcutExists(Context context, String title,
			Intent intent) {
		// Requires an exact match on both the title and the intent's URI string, so the same
		// target saved under another title counts as absent.
		final ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[] {
				"title", "intent" },
				"title=? and intent=?",
				new String[] { title, intent.toURI() }, null);
		boolean result = false;
		try {
			if (c.moveToFirst()) {
				result = true;
			}
		} finally {
			c.close();
		}
		return result;
	}

	/**
	 * intent 是否是应用
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public boolean intentIsApp(Context context, final Intent intent) {
		// An intent counts as an app when its action is MAIN (ignoring case) and it has category
		// LAUNCHER, or when its component is cached. Any exception, for example from a null
		// intent, gives false.
		boolean isApp = false;
		try {
			String action = intent.getAction();
			Set<String> categories = intent.getCategories();
			if (action != null
					&& action.equalsIgnoreCase(Intent.ACTION_MAIN)
					&& (categories != null && (categories
							.contains(Intent.CATEGORY_LAUNCHER)))) {
				Logger.d("intentIsApp intent.getAction() " + intent.getAction()
						+ ", component = " + intent.getComponent());
				isApp = true;
			} else {
				// Lets an intent without MAIN/LAUNCHER still count as an app when its component
				// was already loaded.
				if (hasCached(intent.getComponent())) {
					Logger.d("intentIsApp hasCached intent.getComponent() "
							+ intent.getComponent());
					isApp = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isApp;
	}

	/**
	 * Load a folder record by id from the database.
	 * 
	 * @param context
	 *            Context.
	 * @param id
	 *            The folder id.
	 * @return FolderInfo, or null if no such record.
	 */
	public FolderInfo getFolderById(Context context, long id) {
		// Returns null when no row matches. Only type 2 builds a folder, taken from or added to
		// mFolders through findOrMakeUserFolder, and that object's fields are then overwritten
		// from the row.
		final ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null,
				"_id=? and (itemType=? or itemType=?)", new String[] {
						String.valueOf(id), String.valueOf(2) }, null);
		FolderInfo folderInfo;
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
			final int titleIndex = c.getColumnIndexOrThrow("title");
			final int containerIndex = c.getColumnIndexOrThrow("container");
			final int screenIdIndex = c.getColumnIndexOrThrow("screen");
			final int cellXIndex = c.getColumnIndexOrThrow("cellX");
			final int cellYIndex = c.getColumnIndexOrThrow("cellY");

			folderInfo = null;
			// The row's itemType, not the id alone, decides whether a folder object is made.
			switch (c.getInt(itemTypeIndex)) {
			case 2:
				folderInfo = findOrMakeUserFolder(id);
				break;
			default:
				break;
			}

			folderInfo.title = c.getString(titleIndex);
			folderInfo.id = id;
			folderInfo.container = c.getInt(containerIndex);
			folderInfo.screenId = c.getInt(screenIdIndex);
			folderInfo.cellX = c.getInt(cellXIndex);
			folderInfo.cellY = c.getInt(cellYIndex);
		} finally {
			c.close();
		}
		return folderInfo;
	}

	/**
	 * Updates the item in memory first, then writes every column of its row synchronously.
	 */
	public static void resizeItemInDatabase(Context context, ItemInfo item,
			int cellX, int cellY, int cellHSpan, int cellVSpan) {
		item.cellX = cellX;
		item.cellY = cellY;
		item.spanX = cellHSpan;
		item.spanY = cellVSpan;
		updateItemInDatabase(context, item);
	}

	/**
	 * Runs on the caller's thread, not on the saver.
	 */
	public static void updateItemInDatabase(Context context, ItemInfo item) {
		final ContentValues values = new ContentValues();
		final ContentResolver cr = context.getContentResolver();
		item.onAddToDatabase(values);
		cr.update(LauncherSettings.Favorites.getContentUri(item.id, false),
				values, null, null);
	}

	public static void deleteItemFromDatabase(Context context, ItemInfo item) {
		deleteItemFromDatabase(context, item.id);
	}

	/**
	 * Deletes the row with that id on the caller's thread; memory is not touched.
	 */
	public static void deleteItemFromDatabase(Context context, long itemId) {
		final ContentResolver cr = context.getContentResolver();
		cr.delete(LauncherSettings.Favorites.getContentUri(itemId, false),
				null, null);
	}

	/**
	 * Insert an application item into the database.
	 * 
	 * @return The id of the new row.
	 */
	public long insertItemInDatabase(ItemInfo info) {
		// info must be a QApplicationInfo with a title and an intent. The new row id is returned,
		// but info.id is not updated.
		final ContentValues values = new ContentValues();
		final ContentResolver cr = mApp.getContentResolver();
		Debug.debug("LauncherModel", info.toString());
		values.put("title", ((QApplicationInfo) info).title.toString());
		values.put("intent", ((QApplicationInfo) info).intent.toUri(0));
		values.put("container", info.container);
		values.put("screen", info.screenId);
		values.put("cellX", info.cellX);
		values.put("cellY", info.cellY);
		values.put("spanX", info.spanX);
		values.put("spanY", info.spanY);
		values.put("itemType", info.itemType);
		Debug.debug("LauncherModel", "values = " + values);
		Uri uri = cr.insert(LauncherSettings.Favorites.getContentUri(), values);
		return ContentUris.parseId(uri);
	}

	/**
	 * Clears the three in-memory stores only; the database and the loader are untouched.
	 */
	public void cleadAllDataCache() {
		if (mFolders != null) {
			mFolders.clear();
		}
		if (mAppInfoCache != null) {
			mAppInfoCache.clear();
		}
		if (mDataList != null) {
			mDataList.clear();
		}
	}

	int updateBackgroundIndex(QApplicationInfo info) {
		return -1;
	}

	public boolean isHideApp(String appClassName) {
		return isHideAppImpl(appClassName);
	}

	/**
	 * Exact names hide only themselves; an entry ending in # hides every class whose name starts
	 * with the rest. Example: a.b.# hides a.b.C and a.b.D.E, while a.b.C hides only a.b.C.
	 */
	private boolean isHideAppImpl(String className) {
		boolean ret = false;
		for (int i = 0; i < mHideAppList.size(); i++) {
			String hideName = mHideAppList.get(i);
			if (className.equals(hideName)) {
				ret = true;
				break;
			}
			// An entry ending with '#' matches every class name with that prefix
			if (hideName.endsWith("#")
					&& className.startsWith(hideName.substring(0,
							hideName.length() - 1))) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Build a shortcut info from a database cursor.
	 * 
	 * @param c
	 *            Cursor.
	 * @param context
	 *            Context.
	 * @param iconTypeIndex
	 *            The index of iconType in database.
	 * @param iconPackageIndex
	 *            The index of iconPackage in database.
	 * @param iconResourceIndex
	 *            The index of iconResource in database.
	 * @param iconIndex
	 *            The index of icon in database.
	 * @param titleIndex
	 *            The index of title in database.
	 * @return QApplicationInfo.
	 */
	@Deprecated
	public QApplicationInfo getShortcutInfo(Cursor c, Context context,
			int iconTypeIndex, int iconPackageIndex, int iconResourceIndex,
			int iconIndex, int titleIndex) {
		// Builds a shortcut of item type 1 from one row. Only the title and icon are read: the
		// intent and position are left unset.
		QApplicationInfo info = new QApplicationInfo();
		info.itemType = 1;
		info.title = c.getString(titleIndex);

		// Type 0 loads the named resource from the given package and falls back to the stored
		// bitmap. Type 1 uses the stored bitmap and sets customIcon when one is present. Other
		// types get no icon.
		int iconType = c.getInt(iconTypeIndex);
		switch (iconType) {
		case 0:
			String packageName = c.getString(iconPackageIndex);
			String resourceName = c.getString(iconResourceIndex);
			PackageManager packageManager = context.getPackageManager();
			info.customIcon = false;
			// the resource
			try {
				// Any failure while loading the package's resources is swallowed, leaving the icon
				// null for the fallback below.
				Resources resources = packageManager
						.getResourcesForApplication(packageName);
				if (resources != null) {
					final int id = resources.getIdentifier(resourceName, null,
							null);
					info.icon = resources.getDrawable(id);
				}
			} catch (Exception e) {
			}
			// the db
			if (info.icon == null) {
				// The stored bitmap is used when the resource could not be loaded; customIcon
				// stays false.
				info.icon = getIconFromCursor(c, iconIndex, context);
			}
			break;
		case 1:
			info.icon = getIconFromCursor(c, iconIndex, context);
			if (info.icon == null) {
				info.customIcon = false;
			} else {
				info.customIcon = true;
			}
			break;
		default:
			info.customIcon = false;
			break;
		}
		return info;
	}

	/**
	 * Get the icon from cursor.
	 * 
	 * @param c
	 *            Cursor.
	 * @param iconIndex
	 *            The index of icon.
	 * @param context
	 *            Context
	 * @return Drawable.
	 */
	@Deprecated
	public Drawable getIconFromCursor(Cursor c, int iconIndex, Context context) {
		// A null blob makes data.length throw, and the catch turns that into null.
		byte[] data = c.getBlob(iconIndex);
		try {
			return (new FastBitmapDrawable(BitmapFactory.decodeByteArray(data,
					0, data.length)));
		} catch (Exception e) {
			return null;
		}
	}

	@Deprecated
	public QApplicationInfo infoFromShortcutIntent(Context context, Intent data,
			boolean forceNotDuplicate) {
		// Reads the target intent, name and icon from the standard shortcut extras. A bitmap icon
		// wins and sets customIcon. Otherwise an icon resource is loaded from its package.
		Intent intent = data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		Drawable icon = null;
		boolean customIcon = false;
		Intent.ShortcutIconResource iconResource = null;

		// instanceof already rules out null, so the null check adds nothing to the test.
		if (bitmap != null && bitmap instanceof Bitmap) {
			icon = new FastBitmapDrawable((Bitmap) bitmap);
			customIcon = true;
		} else {
			Parcelable extra = data
					.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (extra != null && extra instanceof Intent.ShortcutIconResource) {
				try {
					// An app target returns null unless forceNotDuplicate is set. This check runs
					// only on the resource branch, so a bitmap shortcut to an app is still
					// returned.
					if (intentIsApp(context, intent) && !forceNotDuplicate) {
						Logger.d("infoFromShortcutIntent intentIsApp intent = "
								+ intent);
						return null;
					}

					iconResource = (Intent.ShortcutIconResource) extra;
					final PackageManager packageManager = context
							.getPackageManager();
					Resources resources = packageManager
							.getResourcesForApplication(iconResource.packageName);
					final int id = resources.getIdentifier(
							iconResource.resourceName, null, null);
					icon = resources.getDrawable(id);
				} catch (Exception e) {
					Logger.d("infoFromShortcutIntent Could not load shortcut icon: "
							+ extra);
					return null;
				}
			}
		}
		QApplicationInfo info = new QApplicationInfo();
		info.itemType = 1;
		info.icon = icon;
		info.title = name;
		info.intent = intent;
		info.customIcon = customIcon;
		info.iconResource = iconResource;
		return info;
	}

	public QApplicationInfo infoFromShortcutIntent(int width, int height,
			Context context, Intent data, boolean forceNotDuplicate) {
		// Same as the variant above, except that the icon is then rebuilt for the given cell width
		// and height.
		Intent intent = data
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		Drawable icon = null;
		boolean customIcon = false;
		Intent.ShortcutIconResource iconResource = null;

		if (bitmap != null && bitmap instanceof Bitmap) {
			icon = new FastBitmapDrawable((Bitmap) bitmap);
			customIcon = true;
		} else {
			Parcelable extra = data
					.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			if (extra != null && extra instanceof Intent.ShortcutIconResource) {
				try {
					if (intentIsApp(context, intent) && !forceNotDuplicate) {
						Logger.d("infoFromShortcutIntent intentIsApp intent = "
								+ intent);
						return null;
					}

					iconResource = (Intent.ShortcutIconResource) extra;
					final PackageManager packageManager = context
							.getPackageManager();
					Resources resources = packageManager
							.getResourcesForApplication(iconResource.packageName);
					final int id = resources.getIdentifier(
							iconResource.resourceName, null, null);
					icon = resources.getDrawable(id);

				} catch (Exception e) {
					Logger.d("infoFromShortcutIntent Could not load shortcut icon: "
							+ extra);
					return null;
				}
			}
		}
		QApplicationInfo info = new QApplicationInfo();
		info.itemType = 1;
		info.icon = icon;
		// The raw icon is stored first so that the info passed to getShortcutIcon carries it; the
		// result then replaces it.
		info.icon = IconViewFactory.getShortcutIcon(width, height, info);
		info.title = name;
		info.intent = intent;
		info.customIcon = customIcon;
		info.iconResource = iconResource;
		return info;
	}

	/**
	 * Add a shortcut info.
	 */
	@Deprecated
	public QApplicationInfo addShortcut(Context context, Intent data) {
		// Posted with needMove true; null, for an app target or an unloadable icon, posts nothing.
		QApplicationInfo info = infoFromShortcutIntent(context, data, false);
		if (info != null) {
			onDesktopItemsLoaded(info, true);
		}
		return info;
	}

	public boolean haveItemInfo(ItemInfo item) {
		return mDataList.contains(item);
	}

	public void setRegisterState(boolean state) {
		mRegisterState = state;
	}

	public boolean getRegisterState() {
		return mRegisterState;
	}

	/**
	 * The flag is true only when the provider's OldVersion is below getCurrentDBVersion(0): 3
	 * against 4 gives true, 4 against 4 gives false.
	 */
	public void checkVersionUpdate() {
		int oldVersion = LauncherProvider.OldVersion;
		int curVersion = LauncherProvider.getCurrentDBVersion(0);// 当前信息版本
		Logger.d("LauncherModel", "checkVersionUpdate  oldVersion" + oldVersion
				+ " curVersion  " + curVersion);
		if (oldVersion < curVersion) {
			needVersionUpdate = true;
		} else {
			needVersionUpdate = false;
		}
	}

	public boolean needVersionUpdate() {
		return needVersionUpdate;
	}

	public boolean doVersionUpdate(ItemInfo info) {
		return false;
	}

	/**
	 * Needs a loader; the map returned is the loader's own.
	 */
	public HashMap<String, QApplicationInfo> getLoaderRemainList() {
		return mDesktopLoader.getLoadRemainRecordsMap();
	}

	public boolean isRunning() {
		return mDesktopLoader != null ? mDesktopLoader.isRunning() : false;
	}

	/**
	 * Broadcast action sent on screen off, and after unlock when the launcher lacks focus.
	 */
	public static final String STATUSBAR_TRANSPARENT_OFF = "statusbar_transparent_off";

	/**
	 * Notify the desktop handler that loading has started.
	 */
	public void onDesktopStartLoaded() {
		// Posts message 2; unlike the other helpers there is no null check, so initialize must
		// have run.
		Message msg = mDesktopItemHandler.obtainMessage(2, null);
		msg.sendToTarget();
	}

	/**
	 * Post an item to the desktop handler.
	 * 
	 * @param info
	 *            The info which will be added.
	 * @param needMove
	 *            If true, the item should be saved.
	 */

	public static void onDesktopItemsLoaded(ItemInfo info, boolean needMove) {
		// Message 0 carries the item, with arg1 set to 1 when needMove is true. The handler is not
		// null-checked here.
		if (info != null) {
			Message msg = mDesktopItemHandler.obtainMessage(0, info);
			msg.arg1 = needMove ? 1 : 0;
			msg.sendToTarget();
		}
	}

	/**
	 * Message 7; does nothing when either the item or the handler is null.
	 */
	public static void onRemoveOneItem(QApplicationInfo info) {
		if (info != null && mDesktopItemHandler != null) {
			Message msg = mDesktopItemHandler.obtainMessage(7, info);
			msg.sendToTarget();
		}
	}

	public static void onDesktopItemsLoaded(List<ItemInfo> infos,
			boolean needMove) {
		if (infos != null && mDesktopItemHandler != null) {
			// Message 1 carries the whole list, with the same arg1 flag as the single-item form.
			Message msg = mDesktopItemHandler.obtainMessage(1, infos);
			msg.arg1 = needMove ? 1 : 0;
			msg.sendToTarget();
		}
	}

	public void onReceive(final Context context, Intent intent) {
		// Connectivity and theme actions are handled even before initialize; every other action is
		// ignored until mDesktopItemHandler exists.
		final String action = intent.getAction();
		Log.i(TAG, "action = " + action);
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			final boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			// Reacts only when connectivity is present.
			if (!noConnectivity) {
				O2OManager.getInstance(context).onNetworkChanged();
			}
		} else if (ACTION_THEME.equals(action)) {
			// A missing id falls back to DEFAULT_THEME_ID; commit writes synchronously on the
			// receiver's thread.
			int id = intent.getIntExtra("id", DEFAULT_THEME_ID);
			SharedPreferences pre = mApp.getSharedPreferences(
					THEME_PREFER, Context.MODE_PRIVATE);
			SharedPreferences.Editor editAddP = pre.edit();
			editAddP.putInt(DEFAULT_THEME_PREFER_ID, id);
			editAddP.commit();
		} else {
			if (mDesktopItemHandler != null) {
				String packageName = null;
				if (intent.getData() != null) {
					// Package broadcasts carry a package: URI, so the scheme-specific part is the
					// package name; other actions leave it null.
					packageName = intent.getData().getSchemeSpecificPart();
				}
				boolean replacing = intent.getBooleanExtra(
						Intent.EXTRA_REPLACING, false);
				Log.i(TAG, "onReceive replacing =  " + replacing);
				// A changed package and a replacing add both post message 8; a replaced package
				// posts 9.
				if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
					Logger.d("get package changed!!!");
					Message msg = mDesktopItemHandler.obtainMessage(8);
					msg.obj = packageName;
					msg.sendToTarget();
				} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
					Logger.d(TAG, "get package replaced!!!");
					Message msg = mDesktopItemHandler.obtainMessage(9);
					msg.obj = packageName;
					msg.sendToTarget();
				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
					Logger.d(TAG, "get package removed!!!:" + replacing);
					// During a replace the removal is skipped, since the platform follows it with
					// a replacing add. Removal from the model waits until loading has finished,
					// but message 6 is posted either way.
					if (!replacing) {
						if (isFinishLoad) {
							removePackage(mLauncher, packageName);
						}
						Message msg = mDesktopItemHandler.obtainMessage(6);
						msg.obj = packageName;
						msg.sendToTarget();
					}
					mApkInstalledManager.onApkUnInstalled(context, intent);
				} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					// A fresh install posts message 5 with the package name.
					if (!replacing) {
						Message msg = mDesktopItemHandler.obtainMessage(5);
						msg.obj = packageName;
						msg.sendToTarget();
					} else {
						Message msg = mDesktopItemHandler.obtainMessage(8);
						msg.obj = packageName;
						msg.sendToTarget();
					}
					mApkInstalledManager.onApkInstalled(context, intent);
				} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE
						.equals(action)) {
					String[] packages = intent
							.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
					// A missing or empty list ends onReceive here.
					if (packages == null || packages.length == 0) {
						return;
					}
					for (int i = 0; i < packages.length; i++) {
						Log.e("LM1", "EXTRA_CHANGED_PACKAGE_LIST:"
								+ packages[i]);
					}
					externalApplicationsAvailable(packages);
				} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE
						.equals(action)) {
					String[] packages = intent
							.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
					if (packages == null || packages.length == 0) {
						return;
					}
					externalApplicationsUnavailable(packages);
				} else if (LAUNCHER_RESTART.equals(action)) {// 用于接收通知launcher重启
					Logger.d("test", "LauncherModel");
					Launcher.getInstance().restartApplication();
				} else if (LAUNCHER_STOP.equals(action)) {
					Launcher.getInstance().stopApplication();
				} else if (LAUNCHER_RECEIVER_UNREAD.equals(action)) {
					// The count defaults to 0. It is stored in the launcher's in-memory map and in
					// the app_unread_count preferences under the same package-and-class key. Then
					// the matching icon and every folder icon registered under a key starting with
					// ItemInfo are refreshed.
					String packagwAndclassName = intent
							.getStringExtra("packageAndClassName");
					int unreadCount = intent.getIntExtra("unread", 0);
					Logger.d("CMD", "unreadCount:" + unreadCount);
					Launcher launcher = Launcher.getInstance();
					launcher.getUnreadHashMap()
							.put(packagwAndclassName, unreadCount);
					SharedPreferences sPreferences = LauncherApplication
							.getApp().getSharedPreferences(
									"app_unread_count",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor mEditor = sPreferences.edit();
					mEditor.putInt(packagwAndclassName, unreadCount);
					mEditor.commit();
					View view = (View) launcher.getViewHashMap().get(
							packagwAndclassName);
					if (view instanceof LaucherIconViewGroup) {
						LaucherIconViewGroup iconViewGroup = (LaucherIconViewGroup) view;
						iconViewGroup.refreshStateIcon();
					}
					// 刷新文件夹上的未读数目
					Iterator<String> it = Launcher.getInstance()
							.getViewHashMap().keySet().iterator();
					String key;
					while (it.hasNext()) {
						key = it.next();
						if (key.startsWith("ItemInfo")) {
							view = (View) launcher.getViewHashMap().get(key);
							if (view instanceof LauncherFolderIconView) {
								LauncherFolderIconView iconView = (LauncherFolderIconView) view;
								iconView.refreshFolderUnreadCount();
							}
						}
					}

				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					// On screen off, this broadcast goes out first, then wifi scanning and
					// animation stop, and the recommended-apps folder, if present, is hidden and
					// the screen faded back in.
					Intent mIntent = new Intent(STATUSBAR_TRANSPARENT_OFF);
					Launcher.getInstance().sendBroadcast(mIntent);
					// 慢滑
					ActiveIconManager.getInstance().setMove(false);
					// Active icons are looked up by fixed keys in ActiveIconManager's map; a
					// missing entry is skipped.
					ActiveWifiIcon mWifiIcon = (ActiveWifiIcon) ActiveIconManager
							.getInstance()
							.getActiveIconMaps()
							.get("wifi");
					if (mWifiIcon != null) {
						mWifiIcon.stopScanWifi();
						mWifiIcon.stopWifiAnimation();
					}
					// The screen fade-in runs only when this folder exists.
					RecommendAppsFolder recommendAppsFolder = (RecommendAppsFolder) ActiveIconManager
							.getInstance()
							.getActiveIconMaps()
							.get("recommendApp");
					if (recommendAppsFolder != null) {
						recommendAppsFolder.setVisibility(View.GONE);
						mLauncher.onScreenFadeIn(true);
					}
				} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
					// On screen on, the clock thread restarts, sliding is re-enabled, the weather
					// refreshes if its widget exists, and the index is checked.
					ActiveClockView mClockView = (ActiveClockView) ActiveIconManager
							.getInstance()
							.getActiveIconMaps()
							.get("clock");
					if (mClockView != null) {
						mClockView.startClockThread();
					}
					// 慢滑
					ActiveIconManager.getInstance().setMove(true);
					// Skipped when no widget is stored under this key.
					WeatherWidget mWeatherWidget = (WeatherWidget) ActiveIconManager
							.getInstance()
							.getActiveIconMaps()
							.get("weatherWidget");
					if (mWeatherWidget != null) {
						mWeatherWidget.getWeather();
					}
					// Runs on every screen-on, whether or not any active icons exist.
					O2OManager.getInstance(context).checkToGetO2OIndex();
				} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
					// After a 100 ms pause on a separate thread, sends statusbar_transparent_on if
					// the launcher has focus, otherwise the off action.
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (mLauncher.isHasFocus()) {
								Intent mIntent = new Intent("statusbar_transparent_on");
								mLauncher.sendBroadcast(mIntent);
							} else {
								Intent mIntent = new Intent(STATUSBAR_TRANSPARENT_OFF);
								mLauncher.sendBroadcast(mIntent);
							}

						};
					}.start();

				}
				// These checks sit after the else-if chain, so these two custom actions are
				// matched on their own, but they still need mDesktopItemHandler to be set.
				if ("com.dalnovex.launcher.ACTION_REQINDEX".equals(action)) {
					O2OManager.getInstance(context).checkToGetO2OIndex();
				}
				if ("com.dalnovex.launcher.ACTION_REQNEWS".equals(action)) {
					O2OManager.getInstance(context).getNewsInfo();
				}
			}
		}
	}
}
