/*
 * Sets up process-wide state at startup: static handles to the application and its context, a
 * first-run database cleanup, the launcher model, package version info and the image loader. The
 * model also acts as a broadcast receiver. qRegisterReceiver registers it, together with the Wi-Fi
 * controller, for package, storage, wallpaper, network, screen and custom actions. clearModel and
 * setLauncher tear down and rebuild the model together with those registrations.
 */
package com.system.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.braveto.statistic.DeviceInfo;
import com.braveto.wifi.WifiController;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherProvider;
import com.system.launcher.util.QGlobalFinalVariables;
import com.system.launcher.weather.DBManager;
import com.system.o2o.express.twodismensional.db.O2OQRHistoryOpenHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Properties;

public class LauncherApplication extends Application {

	public static final String OPEN_FOLDER = "com.system.launcher.openfolder";
	public static final String CLOSE_FOLDER = "com.system.launcher.closefolder";

	static LauncherApplication app = null;
	public static boolean mFirstRun = true;

	private static Context context = null;

	// A helper/caching class for o2o qrcode.
	private static O2OQRHistoryOpenHelper helper;

	public static LauncherApplication getApp() {
		return app;
	}

	WeakReference<LauncherProvider> mLauncherProvider;
	public DBManager dbHelper;

	private LauncherModel mModel;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that getApp and getAppContext return non-null values for everything
		// that runs afterward.
		app = this;
		context = getApplicationContext();
		QGlobalFinalVariables.init(context);
		clearFormerDateBase();

		mModel = new LauncherModel(this);
		// qRegisterReceiver does nothing while mModel is null, so the model must be created on the
		// line above first.
		qRegisterReceiver();

		DeviceInfo.setDeviceInfo(getApplicationContext());

		// If the lookup fails, the version fields keep their defaults (null, 0, null) and startup
		// continues.
		try {
			mVerName = getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(), 0).versionName;
			mVerCode = getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(), 0).versionCode;
			mPackageName = getPackageManager().getPackageInfo(
					getApplicationContext().getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		dbHelper = new DBManager(this);
		dbHelper.openDatabase();
		dbHelper.closeDatabase();
		
		//init ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCacheSize(2 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheSize(50 * 1024 * 1024)
				.threadPoolSize(3)
				.build();
		
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Rebuilds the model and its registrations if clearModel dropped it, then binds it to the
	 * given launcher. Callers get the same model until clearModel runs.
	 */
	public LauncherModel setLauncher(Launcher launcher) {
		if (mModel == null) {
			mModel = new LauncherModel(this);
			qRegisterReceiver();
		}
		mModel.initialize(launcher);
		return mModel;
	}

	/**
	 * Releases caches, bindings and loaders and unregisters the receivers before dropping the
	 * reference, so a later setLauncher starts from a new model.
	 */
	public void clearModel() {
		if (mModel != null) {
			mModel.cleadAllDataCache();
			mModel.unbind();
			mModel.abortLoaders();
			qUnRegisterReceiver();
		}
		mModel = null;
	}

	private void clearFormerDateBase() {
		mFirstRun = DataPreferance.checkFirstRun();
		if (mFirstRun) {
			try {
				LauncherProvider.cleanDataBase();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void qRegisterReceiver() {
		if (mModel != null) {
			// Register for package addition/removal
			final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			// The model is registered once per filter and so receives every action in any of them.
			// The "package" data scheme is needed because package broadcasts carry a package: URI.
			registerReceiver(mModel, filter); // for app change
			// Register for external sdcard availablity changes
			final IntentFilter externalSdCardFilter = new IntentFilter();
			externalSdCardFilter
					.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
			externalSdCardFilter
					.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
			registerReceiver(mModel, externalSdCardFilter); // for sdcard

			// Register for wallpaper changes
			final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
			registerReceiver(mModel, wallpaperFilter); // 监听壁纸变化

			// for themeid
			final IntentFilter themeIdFilter = new IntentFilter();
			themeIdFilter.addAction("com.nanjilauncher.themeid");
			registerReceiver(mModel, themeIdFilter);

			// for QLauncher changed
			final IntentFilter launcherFilter = new IntentFilter();
			launcherFilter.addAction("com.pada.launcher.RESTART");
			launcherFilter.addAction("com.pada.launcher.STOP");
			registerReceiver(mModel, launcherFilter);

			// for dora UnReadNumber change
			final IntentFilter receiveUnreadFilter = new IntentFilter();
			receiveUnreadFilter.addAction("com.pada.launcher.RECEIVE_UNREAD");
			registerReceiver(mModel, receiveUnreadFilter);

			// for UMS changes
			final IntentFilter umsFilter = new IntentFilter();
			umsFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			umsFilter.addAction("android.intent.action.UMS_CONNECTED");
			umsFilter.addAction("android.intent.action.UMS_DISCONNECTED");
			registerReceiver(mModel, umsFilter);

			// for network connect
			final IntentFilter networkFilter = new IntentFilter();
			networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mModel, networkFilter);

			// qUnRegisterReceiver sets this back to false.
			mModel.setRegisterState(true);

			// the launcher filter is reused for the wifi icon, extended with the folder and Wi-Fi state actions
			launcherFilter.addAction(OPEN_FOLDER);
			launcherFilter.addAction(CLOSE_FOLDER);
			launcherFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			launcherFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			// getInstance returns the single shared controller, so the register and unregister
			// calls act on the same object.
			registerReceiver(WifiController.getInstance(this), launcherFilter);

			// screen on/off
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction(Intent.ACTION_SCREEN_ON);
			screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(mModel, screenFilter);

			IntentFilter filterPresent = new IntentFilter();
			filterPresent.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(mModel, filterPresent);
			
			IntentFilter quickIndex = new IntentFilter();
			quickIndex.addAction("com.dalnovex.launcher.ACTION_REQINDEX");
			quickIndex.addAction("com.dalnovex.launcher.ACTION_REQNEWS");
			registerReceiver(mModel, quickIndex);
			
		}
	}

	/**
	 * A single unregisterReceiver call removes every filter registered for that receiver. Android
	 * throws IllegalArgumentException for a receiver that is not currently registered.
	 */
	public void qUnRegisterReceiver() {
		if (mModel != null) {
			unregisterReceiver(mModel);
			unregisterReceiver(WifiController.getInstance(this));
			mModel.setRegisterState(false);
		}
	}

	// !!! For 应用内安装
	private void installApp(String apkFileName) {
		String apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
		File apkFile = new File(apkFilePath + "/" + apkFileName);
		if (apkFile != null && apkFile.exists()) {
			Uri data = Uri.fromFile(apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The flag is needed because an Application context has no activity task to start
			// into.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	public static String mVerName = null;
	public static int mVerCode = 0;
	public static String mPackageName = null;
	/**
	 * 获取版本信息
	 */
	public static Properties getMTAProperties() {
		// versionCode is stored as text, so 12 becomes "12". Properties extends Hashtable, which
		// throws NullPointerException if mVerName is still null.
		Properties prop = new Properties();
		prop.put("versionCode", String.valueOf(mVerCode));
		prop.put("versionName", mVerName);
		return prop;
	}

	
	
	public static Context getAppContext() {
		return context;
	}

	public static O2OQRHistoryOpenHelper getOpenHelper() {
		// Builds a new helper on each call, replacing the stored one. It reads the static context,
		// so onCreate must have run first.
		helper = new O2OQRHistoryOpenHelper(context, "qr_history_table", null, 1);
		return helper;
	}

	public static String packageName() {
		return getAppContext().getPackageName();
	}
	
	  /**
	   * Computed once at class load; it is true below API 11, where View has no
	   * isHardwareAccelerated method.
	   */
	  public static boolean sLessHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	  
		/**
		 * Indicates whether the specified view is hardware accelerated.
		 */
		public static boolean isHardwareAccelerated(View view) {
			// Returning early avoids calling a method that older platforms lack; any Throwable
			// from the call is also reported as false.
			if (LauncherApplication.sLessHoneycomb) return false;
			try {
				return view.isHardwareAccelerated();
			} catch (Throwable t) {
				return false;
			}
		}
}
