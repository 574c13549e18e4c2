/*
 * Holds process-wide launcher settings: a GUID and a list of proxy hosts persisted in config.ini,
 * an update server address chooser, and a client descriptor string. initConfig loads the file,
 * then builds the descriptor. getRandomAddress reads the proxy list that loadConfig or
 * setProxyList supplies. saveConfig writes the GUID and list back in the same binary layout that
 * loadConfig reads.
 */
package com.system.launcher.util;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.itemtype.ItemInfo;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Config {
	
	public static final String URL_UPDATE = "http://203.0.113.10:10000";

	public static final String ACTION_CREATE_CUSTOM_WIDGET = "com.cpan.android.ACTION_CREATE_CUSTOM_WIDGET";
	public static final String ACTION_PICK_CUSTOM_WIDGET = "com.cpan.android.ACTION_PICK_CUSTOM_WIDGET";

	public static final String LC = "YOUR_LC";
	
	private String mGUID;
	private String mQUA;

	private List<String> mProxyList;

	private static Config instance;
	
	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		
		return instance;
	}
	
	private Config() {
		
	}
	
	public void initConfig() {
		loadConfig();
		initQUA();
	}
	
	/**
	 * A random proxy is used only while the list is non-empty and proxyRetry is 0 or 1. For
	 * example, three hosts and Math.random() = 0.7 give index 2. From the second retry on, or on
	 * any exception, the fixed URL_UPDATE is returned.
	 */
	public String getRandomAddress(int proxyRetry) {
		try {
			if (mProxyList != null && mProxyList.size() > 0 && proxyRetry < 2) {
				int index;
				index = (int)(Math.random() * mProxyList.size());
				return "http://" + mProxyList.get(index);
			}
		} catch (Exception ex) {}
		
		return Config.URL_UPDATE;
	}
	
	public void setProxyList(List<String> list) {
		mProxyList = list;
	}

	/**
	 * Reads a UTF GUID, a 16-bit count, then that many UTF host strings. A freshly created empty
	 * config.ini throws at the first readUTF. That exception is swallowed, so the GUID becomes ""
	 * and the proxy list keeps its previous value.
	 */
	public void loadConfig() {
		File file = getConfigFile();
		if (file != null) {
			DataInputStream input = null;
			FileInputStream inputStream = null;
			
			try {
				inputStream = new FileInputStream(file);
				input = new DataInputStream(inputStream);
				
				mGUID = input.readUTF();
				// The list is replaced only after the GUID was read. If reading stops partway, the
				// hosts read so far remain.
				mProxyList = new ArrayList<String>();
				short length = input.readShort();
				for (int i = 0; i < length; i++) {
					mProxyList.add(input.readUTF());
				}
			} catch (Exception ex) {
				
			} finally {
				// Both streams are closed in turn; closeStream ignores nulls and swallows close
				// errors, so neither close can throw.
				closeStream(input);
				closeStream(inputStream);
			}
		}

		if (mGUID == null) {
			mGUID = "";
		}
	}
	
	static void closeStream(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch(IOException ex) {}
		}
	}

	/**
	 * Writes the layout loadConfig expects: GUID (empty if null), count, then each host. A null
	 * list is stored as count 0.
	 */
	public void saveConfig() {
		File file = getConfigFile();
		if (file != null) {
			DataOutputStream out = null;
			FileOutputStream outputStream = null;
			
			try {
				outputStream = new FileOutputStream(file);
				out = new DataOutputStream(outputStream);
				out.writeUTF(mGUID == null ? "" : mGUID);
				if (mProxyList == null) {
					out.writeShort(0);
				} else {
					int length = mProxyList.size();
					out.writeShort(length);
					for (int i = 0; i < length; i++) {
						out.writeUTF(mProxyList.get(i));
					}
				}
			} catch (Exception ex) {
				
			} finally {
				closeStream(out);
				closeStream(outputStream);
			}
		}
	}

	/**
	 * Null is ignored, so an existing GUID cannot be cleared through this setter.
	 */
	public void setGUID(String guid) {
		if (guid != null) {
			mGUID = guid;
		}
	}
	
	public String getGUID() {
		return mGUID == null ? "" : mGUID;
	}
	
	/**
	 * Creates an empty config.ini in the app files directory when missing. If creation throws an
	 * IOException, null is returned, and loadConfig and saveConfig then do nothing.
	 */
	public static File getConfigFile() {
		File file = new File(Launcher.getInstance().getFilesDir(), "config.ini");
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException ex) {
			file = null;
		}
		
		return file;
	}
	
	/**
	 * Creates the directory on external storage when it does not exist.
	 */
	public static File getDownloadDir() {
		File file = new File(Environment.getExternalStorageDirectory(), "QQLauncher");
		
		if (!file.exists()) {
			file.mkdirs();
		}
		
		return file;
	}
	
	public static File getLogFile() {
		File file = new File(Launcher.getInstance().getFilesDir(), "log.log");
		return file;
	}
	
	private void initQUA() {
		try {
			StringBuilder quaBuilder = new StringBuilder();
			// Builds fixed tokens joined with '/' and '&', then appends the screen and font
			// figures, the device model and more fixed tokens, ending with "&V3".
			quaBuilder.append("ADRQL31_");
			
			/* i = 0 */
			quaBuilder.append("GA").append("/");
			/* i = 1 */
			quaBuilder.append("310170").append("&");
			/* i = 2 */
			quaBuilder.append("AMTT_3").append("/");
			/* i = 3 */
			quaBuilder.append("010170").append("&");
			/* i = 4 */
			quaBuilder.append("ADR").append("&");
			/* i = 5 */
			Resources resources = Launcher.getInstance().getResources();
			int fontWidth = resources.getDimensionPixelSize(R.dimen.text_size_small);
			WindowManager w = (WindowManager) Launcher.getInstance().getSystemService(Launcher.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			d.getMetrics(metrics);
			// The three numbers are concatenated without separators. A 1080x1920 screen with a 24
			// px small text size gives 67, 120 and 24, which become "6712024&".
			quaBuilder.append(d.getWidth()/16).append(d.getHeight()/16).append(fontWidth)
				.append("&");
			/* i = 6 */
			String deviceName = Build.MODEL.replaceAll("[ |\\/|\\_|\\&|\\|]", "");
			quaBuilder.append(deviceName).append("&");
			/* i = 7 */
			quaBuilder.append("10001").append("&");
			/* i = 8 */
			quaBuilder.append("6075").append("&V3");
			
			mQUA = quaBuilder.toString();
		} catch (Exception ex) {
				
		}
		
		mQUA = "";
	}

    /**
     * 判断itemInfo是否是系统安装包，目前始终返回false
     */
    public static boolean isSystemApp(ItemInfo itemInfo) {
        return false;
    }
}
