/*
 * A started service that downloads the file at the intent's url into Ringtones/<musicName>.mp3 on
 * external storage. onStartCommand stores the url and name in fields and starts a new thread on
 * run. run streams the response in 4 KB chunks until the stream ends or onDestroy sets flag. The
 * finally block closes both streams, then either deletes the file after a failure or hands it to
 * the media scanner.
 */
package com.system.ringtone.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadService extends Service implements Runnable {

	private Thread downThread;
	private File download_file;
	private int total_read = 0;
	private int readLength = 0;
	private int music_length = 0;
	/**
	 * Stop request checked before each read, so destroying the service ends the loop at the next
	 * chunk.
	 */
	private boolean flag = false;
	private String URL_str,musicName;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.e("DownLoadService", "intent");
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.e("DownLoadService", "oncreate");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent must carry an extras bundle; getExtras returns null without one, and this
		// line then throws.
		URL_str = intent.getExtras().getString("url");
		musicName = intent.getExtras().getString("musicName");
		Log.e("DownLoadService", "URL_str="+URL_str);
		Log.e("DownLoadService", "musicName="+musicName);
		downThread = new Thread(this);
		Log.e("downThread", "初始化下载线程");
		downThread.start();
		Log.e("downThread", "start()");
		// If the process is killed, the system does not restart the service, so an interrupted
		// download is not resumed.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
	 flag = true;
	}
	
	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fileOutput = null;
		boolean failed = false;
		try {
			try {
				URL url = new URL(URL_str);
				Log.e("run", "new--"+URL_str);
				HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
				Log.e("run", "openConnection()");
				int contentLength = httpConnection.getContentLength();
				Log.e("down", "长度 :" + contentLength);
				
				File file = new File(Environment.getExternalStorageDirectory() + "/Ringtones");
				Log.e("run","判断文件夹是否存在"+","+"如果不存在则创建文件夹"+Environment.getExternalStorageDirectory() + "/Ringtones");
				if (!file.exists()) {
					Log.e("run", "创建文件夹");
					file.mkdir();
				}
				
				download_file = new File(Environment.getExternalStorageDirectory() + "/Ringtones/" +musicName+".mp3");
				// The canonical path resolves segments such as ../ in musicName, so a name that
				// leads outside Ringtones is refused.
				if (!isInsideFolder(file, download_file)) {
					throw new IOException("Invalid music name: " + musicName);
				}
				// Append mode: an existing file with the same name is extended, not replaced.
				fileOutput = new FileOutputStream(download_file, true);
				
				total_read = 0;//已经下载的大小
				// The value is -1 when the server sends no length; total_read then never matches
				// it, and only the end of the stream stops the loop.
				music_length = httpConnection.getContentLength();//文件总长度
				is = httpConnection.getInputStream();
				Log.e("run", "getInputStream()");
				if (is == null) {
					Log.i("info", "donload failed...");
					return;
				}
				byte[] buf = new byte[4096];
				readLength = 0;
				Log.i("info", "download start...");// 开始下载
				while ((readLength != -1) && !flag) {
					readLength = is.read(buf);
					if (readLength > 0) {
						fileOutput.write(buf, 0, readLength);
						total_read += readLength;
					}
					// Reaching the advertised length only logs; the loop still runs until read
					// returns -1.
					if (total_read == music_length) {
						
						flag = false;
						Log.i("info", "download complete...");// 下载完成
				
						Log.e("scanFile1", Environment.getExternalStorageDirectory() + "/Ringtones/" + musicName);
						Log.e("scanFile2", Environment.getExternalStorageDirectory() + "/Ringtones");
					}
					// Example: 2048 of 8192 bytes gives 25.0, which is kept as its first four
					// characters, "25.0".
					Log.i("info", "download process : " + ("" + (total_read + 0.0) / music_length * 100.0).substring(0, 4) + "%");// 下载的百分比
				}
			} catch (Exception e) {
				Log.e("finish", "errrrrr");
				failed = true;
				Intent intent = new Intent();
				sendBroadcast(intent);
				e.printStackTrace();
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fileOutput != null) {
					fileOutput.close();
				}
				// The scan is requested after both streams are closed, for a finished download only;
				// its callback broadcasts com.ringtones.downloadcompleted with the ring name. A
				// failed download leaves no partial file behind, so a later tap starts it again.
				if (failed) {
					// Deletes only when the output stream was opened in this run, so a failure
					// before that point, such as a refused name, removes no file.
					if (fileOutput != null) download_file.delete();
				} else
				MediaScannerConnection.scanFile(this, new String[] { Environment.getExternalStorageDirectory() + "/Ringtones/" +musicName+".mp3" }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								Intent intent = new Intent();
								intent.setAction("com.ringtones.downloadcompleted");
								intent.putExtra("ringName", musicName);
								sendBroadcast(intent);
								Log.i("ExternalStorage", "Scanned " + path + ":");
								Log.i("ExternalStorage", "-> uri=" + uri);
							}
						});
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("close", " is.close()");
		}
	}
	
	private static boolean isInsideFolder(File folder, File child) throws IOException {
		// The trailing separator makes the folder itself, and siblings such as Ringtones2, fail
		// the prefix test.
		String base = folder.getCanonicalPath() + File.separator;
		return child.getCanonicalPath().startsWith(base);
	}
	
}
