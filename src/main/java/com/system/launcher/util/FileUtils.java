/*
 * Reads whole files into byte arrays, looks up replacement icon and title resources for a package
 * through Launcher.getModel(), formats activity identifiers from ResolveInfo, and keeps an integer
 * update record in updateRecord.txt. getUpdateDir resolves that file's directory through
 * getStorePath and creates it. getStorePath uses external storage when it is mounted and writable
 * and falls back to the app's internal files directory. Read and write failures are caught and
 * logged, and the method returns null or 0.
 */
package com.system.launcher.util;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	public static final String BASE_DIR = "/Example/ExampleLauncher/";
	public static final String UPDATE_PATH = BASE_DIR + "update/";
	/**
	 * Copies the file in 1024-byte chunks until read returns 0 or -1. Returns null when the file
	 * does not exist or any exception is thrown; the stream is closed in finally either way.
	 */
	public static byte[] readResource(File f) {
		if (f.exists()) {
			try {
				InputStream inStream = new FileInputStream(f);
				try {
					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] temp = new byte[1024];
					int length = 0;
					while ((length = inStream.read(temp)) > 0) {
						outStream.write(temp, 0, length);
					}

					return outStream.toByteArray();
				} finally {
					inStream.close();
				}
			} catch (Exception e) {
				Logger.d(e.getMessage());
			}
		}
		return null;

	}

	
	
	/**
	 * Null when the model reports no replacement for the package or a resource id of 0.
	 */
	public static Drawable getCustomerAppIcon(Context context ,String packageName) {
		if (Launcher.getModel().isReplaceIcon(packageName)) {
			int tempPicId = Launcher.getModel().getRepalceIcon(packageName);
			if (tempPicId != 0) {
				return context.getResources().getDrawable(tempPicId);
			}
		}
		return null;
	}
	
	public static String getCustomerAppTitle(Context context , String packageName) {
		if (Launcher.getModel().isReplaceTitle(packageName)) {
			int tempTitleId = Launcher.getModel().getRepalceTitle(packageName);
			if (tempTitleId != 0) {
				return context.getResources().getString(tempTitleId);
			}
		}
		return null;
	}
	
	/**
	 * Lowercased "package/activity". For example, package "Com.Example" with activity
	 * "Com.Example.Main" gives "com.example/com.example.main". A null resolveinfo gives null.
	 */
	public static String getPackageName(ResolveInfo resolveinfo) {
		return resolveinfo == null ? null : 
			resolveinfo.activityInfo.packageName.toLowerCase() + "/"
			+ resolveinfo.activityInfo.name.toLowerCase();
	}
	
	public static String getPackageNameUp(ResolveInfo resolveinfo) {
		return resolveinfo == null ? null : 
			resolveinfo.activityInfo.packageName;
	}
	
	/**
	 * Overwrites the file with the decimal text of updateRecord, for example 12 becomes "12".
	 */
	public static void save(int updateRecord) {
		File file = new File(getUpdateDir(), "updateRecord.txt");
		FileWriter writer;
		try {
			writer = new FileWriter(file);
			try {
				writer.write(String.valueOf(updateRecord));
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}                              
	}
	
	/**
	 * Joins every line with no separator and parses the result. A missing file throws
	 * FileNotFoundException, an IOException, so the method returns 0. Non-numeric content throws
	 * NumberFormatException, which this catch does not cover.
	 */
	public static int getUpdateRecord() {
		int updateRecord = 0;
		File file = new File(getUpdateDir(), "updateRecord.txt");
		FileReader reader;
		try {
			StringBuffer sb = new StringBuffer();
			reader = new FileReader(file);
			BufferedReader br = new BufferedReader(reader);
			try {
				String str;
				while ((str = br.readLine()) != null) {
					sb.append(str);
				}
			} finally {
				br.close();
			}
			updateRecord = Integer.valueOf(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return updateRecord;
	}
	
	public static String getUpdateDir() {
		String path = getStorePath(UPDATE_PATH);
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	/**
	 * On mounted, writable external storage this returns the external root plus path, creating the
	 * directories and ensuring a trailing "/". Otherwise it returns the internal files directory
	 * with a trailing "/", without appending path.
	 */
	public static String getStorePath(String path) {
		String state = Environment.getExternalStorageState();
		String newPath = "";
		if (Environment.MEDIA_MOUNTED.equals(state) &&
				Environment.getExternalStorageDirectory().canWrite()) {
			File f = new File(Environment.getExternalStorageDirectory().getPath() + path);
			if (!f.exists()) {
				f.mkdirs();
			}
			newPath = f.getAbsolutePath();
			if (!newPath.endsWith("/")) {
				newPath += "/";
			}
		} else {
			newPath = LauncherApplication.getApp().getFilesDir().getAbsolutePath();
			if (!newPath.endsWith("/")) {
				newPath += "/";
			}
		}
		return newPath;
	}
}
