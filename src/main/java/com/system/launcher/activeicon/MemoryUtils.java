/*
 * Reads system memory figures through ActivityManager in whole megabytes and frees memory.
 * clearMemory asks the system to kill the packages of every process less important than visible,
 * except this app's own package. It then turns the used share of total memory into an angle for a
 * ring display.
 */
package com.system.launcher.activeicon;

import android.app.ActivityManager;
import android.content.Context;

import com.system.launcher.Launcher;

import java.util.List;

/**
 * 内存信息与清理：数值以M为单位，clearMemory结束后返回已用内存对应的圆弧角度(0..360)。
 */
public class MemoryUtils {

	private static final long MB = 1024L * 1024L;

	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info;
	}

	/** 可用内存(M) */
	public static long getAvailMemory(Context context) {
		// Integer division truncates, e.g. 1,600,000,000 bytes gives 1525 M.
		return getMemoryInfo(context).availMem / MB;
	}

	/** 总内存(M) */
	public static long getTotalMemory(Context context) {
		return getMemoryInfo(context).totalMem / MB;
	}

	/**
	 * 结束后台进程(不含本应用)，返回清理后已用内存的圆弧角度
	 */
	public static float clearMemory() {
		Context context = Launcher.getInstance();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am
				.getRunningAppProcesses();
		if (processes != null) {
			// Importance numbers grow as importance drops, so values up to IMPORTANCE_VISIBLE are
			// the foreground and visible processes that are kept.
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// 只清理不可见的进程
				if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
						|| process.pkgList == null) {
					continue;
				}
				for (String pkg : process.pkgList) {
					if (!context.getPackageName().equals(pkg)) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
		long total = getTotalMemory(context);
		// Guards the division when total memory reads as 0.
		if (total <= 0) {
			return 0;
		}
		// Example: total 4000 M with 1000 M available gives 3000/4000*360 = 270 degrees.
		return (total - getAvailMemory(context)) * 1.0f / total * 360.0f;
	}
}
