/*
 * Keeps a map from package name to package info for installed packages. The map is filled once
 * from the package manager and then changed by the install and uninstall handlers. An install also
 * drops the app's download task and APK through the DownloadService manager, and removes the
 * launcher's download icon for that package. The map is a ConcurrentHashMap, so other threads can
 * read it while broadcasts update it.
 */
package com.system.launcher.download.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.activeicon.InternalWidgetManager;
import com.system.launcher.download.DownloadService;
import com.system.launcher.itemtype.QApplicationInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已安装应用表：包名 -> PackageInfo。启动时读取，随应用安装、卸载的广播更新。
 */
public class ApkInstalledManager {

    private static ApkInstalledManager mInstance;
    private final Map<String, PackageInfo> mPackageInfoMap = new ConcurrentHashMap<String, PackageInfo>();

    private ApkInstalledManager() {
        PackageManager pm = LauncherApplication.getApp().getPackageManager();
        // Flag 0 asks for basic package info only.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                mPackageInfoMap.put(info.packageName, info);
            }
        }
    }

    public static synchronized ApkInstalledManager getInstance() {
        if (mInstance == null) {
            mInstance = new ApkInstalledManager();
        }
        return mInstance;
    }

    public boolean hasApkInstalled(String packageName) {
        // A null name is reported as not installed instead of being passed to the map, which
        // rejects null keys.
        return packageName != null && mPackageInfoMap.containsKey(packageName);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect every lookup.
     */
    public Map<String, PackageInfo> getmPackageInfoMap() {
        return mPackageInfoMap;
    }

    /**
     * 应用安装（或覆盖安装）：记下新的包信息，该包的下载任务已完成使命，删除任务和安装包，
     * 桌面上的下载图标也去掉
     */
    public void onApkInstalled(Context context, Intent intent) {
        String packageName = getPackageName(intent);
        if (packageName == null) {
            return;
        }
        try {
            // If the package cannot be found, the map keeps its old entry, but the download task
            // is still removed below.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            mPackageInfoMap.put(packageName, info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DownloadService.getDownloadManager().onApkInstalled(packageName);
        // 桌面上该应用的下载图标让位给安装好的应用图标
        QApplicationInfo info = InternalWidgetManager.getInstance().getHashMap().remove(packageName);
        if (info != null && Launcher.getInstance() != null) {
            Launcher.getInstance().onRemoveInfo(info);
            InternalWidgetManager.getInstance().removeDisApp(info.appId);
        }
    }

    /** 应用卸载：覆盖安装时随后会收到安装广播，不删除 */
    public void onApkUnInstalled(Context context, Intent intent) {
        String packageName = getPackageName(intent);
        // During a replacing install, EXTRA_REPLACING is true and the entry stays.
        if (packageName != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            mPackageInfoMap.remove(packageName);
        }
    }

    private static String getPackageName(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        // Package broadcasts carry a package: URI, so the scheme-specific part is the bare package
        // name.
        return intent.getData().getSchemeSpecificPart();
    }
}
