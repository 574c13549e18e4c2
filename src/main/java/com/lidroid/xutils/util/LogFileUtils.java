/*
 * Appends timestamped lines to one debug log file on external storage. createDebugLogFile must run
 * first: it creates the directory and file and stores the path in a static field. writeDebugLog
 * does nothing until that path is set and the file exists.
 */
package com.lidroid.xutils.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtils {
	
	private static LogFileUtils instance = null;
	
	public static LogFileUtils getInstance() {
		if (instance == null) {
			instance = new LogFileUtils();
		}
		return instance;
	}

	private static final String DEBUG_LOG_PATH = "/xutils/log/";

	private static String DEBUG_PATH = null;

	/** 创建debug log日志文件 每次在程序启动的时候创建一次就好*/
	public String createDebugLogFile() {
		String path = DEBUG_LOG_PATH;
		String preFileName = "debug";
		boolean flag = false;
		String sdCardDir = Environment.getExternalStorageDirectory().getPath();
		String absPath = sdCardDir + path;
		// Cuts at the last slash to get the directory, so "<root>/xutils/log/" becomes
		// "<root>/xutils/log".
		File dirPath = new File(absPath.substring(0, absPath.lastIndexOf("/")));
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}
		// The name is always "debug.log", so an existing file is reused and appended to rather
		// than replaced.
		String timeStamp = preFileName;
		String fileName = absPath + timeStamp + ".log";
		DEBUG_PATH = fileName;
		File tFile = new File(fileName);
		if (!tFile.exists()) {
			try {
				flag = tFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.e("create xutils debug file error!");
			}
		} else {
			flag = true;
		}
		if (flag) {
			return fileName;
		} else {
			return null;
		}
	}

	/** 记录异步写入内容 */
	public synchronized void writeDebugLog(final String info) {
		StringBuffer sbf = new StringBuffer("");
		// Each entry is the yyyyMMddHHmmss timestamp, a colon, the text and CRLF.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateTimeStr = sdf.format(new Date());
		sbf.append(dateTimeStr + ": ");
		sbf.append(info);
		sbf.append("\r\n");
		// Returns quietly if no path has been set yet or if the file was removed since.
		if (DEBUG_PATH == null)
			return;
		File fp = new File(DEBUG_PATH);
		if (!fp.exists()) {
			return;
		}
		final String path = DEBUG_PATH;
		// Each call starts its own thread, which opens the file in append mode; the synchronized
		// lock covers only the work done before that thread starts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FileWriter fw = new FileWriter(path, true);
					BufferedWriter bw = new BufferedWriter(fw);
					bw.write(sbf.toString());
					bw.close();

				} catch (IOException ee) {
					LogUtils.e("write file error!");
				}
			}
		}).start();
	}
}
