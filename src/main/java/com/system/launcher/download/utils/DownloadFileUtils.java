/*
 * Supplies the download directory, its free space and an APK parse check, which are used before
 * and after downloads.
 */
package com.system.launcher.download.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.system.launcher.LauncherApplication;

import java.io.File;

/**
 * 下载文件相关：保存目录、剩余空间、apk文件是否损坏
 */
public class DownloadFileUtils {

    private static final String DOWNLOAD_PATH = "/Newplay/NewplayLauncher/download/";

    /** apk保存目录，以"/"结尾；没有可写的外部存储时用应用自己的目录 */
    public static String getDownloadDir() {
        File dir;
        // External storage is used only when it is mounted and writable. Otherwise files go to
        // <app files dir>/download/.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()) {
            dir = new File(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_PATH);
        } else {
            dir = new File(LauncherApplication.getApp().getFilesDir(), "download");
        }
        if (!dir.exists()) {
            // The directory is created on any call that finds it missing.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /** 保存目录所在存储的剩余字节数 */
    public static long getAvailableStorageSize() {
        // getUsableSpace counts the bytes this app may write, and it is 0 when the path names no
        // partition.
        return new File(getDownloadDir()).getUsableSpace();
    }

    /** 文件不存在，或包管理器解析不出包信息时为损坏 */
    public static boolean isApkFileBroken(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return true;
        }
        Context context = LauncherApplication.getApp();
        PackageManager pm = context.getPackageManager();
        // A file the package manager cannot parse, such as one cut off partway, counts as broken.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        return info == null || info.applicationInfo == null;
    }
}
