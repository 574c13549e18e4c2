/*
 * Toggles Wi-Fi from a launcher icon and keeps its image in step with the radio. Clicks call
 * WifiManager directly. State and connection broadcasts arrive through handleEvent and drive two
 * self-rescheduling loops on one handler: a frame loop that cycles the opening images every 300 ms
 * while Wi-Fi is enabling, and a scan loop that calls startScan every 10 s while Wi-Fi is on but
 * no network is joined. mWifiImage and mWifiManager are set only in onFinishInflate, and most
 * methods dereference them, so the view must be built by layout inflation, as fromXML does.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;

/**
 * Wi-Fi开关图标：点击打开或关闭Wi-Fi，打开过程中播放动画；
 * 状态广播经WifiController交给handleEvent，图标随状态变化。注册为"wifi"。
 */
public class ActiveWifiIcon extends FrameLayout implements View.OnClickListener {
	private static final String TAG = "ActiveWifiIcon";
	private static final int MSG_WIFI_ANIMATION = 1;
	private static final int MSG_SCAN_WIFI = 2;
	/** 动画帧间隔 */
	private static final long ANIMATION_INTERVAL = 300L;
	/** 未连接时的扫描间隔 */
	private static final long SCAN_INTERVAL = 10000L;
	private static final int[] OPENING_FRAMES = { R.mipmap.wifi_open_1,
			R.mipmap.wifi_open_2, R.mipmap.wifi_open_3 };

	/**
	 * Static, so the 500 ms debounce window is shared by every instance of this class.
	 */
	private static long lastClickTime = 0L;
	private ImageView mWifiImage;
	private WifiManager mWifiManager;
	/**
	 * Index of the next opening frame; it keeps growing and is wrapped with a modulo when used.
	 */
	private int mFrame = 0;
	private boolean mAnimating = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WIFI_ANIMATION:
				// Frames cycle 0,1,2,0,... through mFrame % 3, and the message reposts itself
				// until stopWifiAnimation removes it.
				mWifiImage.setImageResource(OPENING_FRAMES[mFrame % OPENING_FRAMES.length]);
				mFrame++;
				sendEmptyMessageDelayed(MSG_WIFI_ANIMATION, ANIMATION_INTERVAL);
				break;
			case MSG_SCAN_WIFI:
				// 已打开但未连接时定时扫描
				if (mWifiManager.isWifiEnabled() && !isConnected()) {
					mWifiManager.startScan();
					// Rescheduling happens only inside the check, so the loop ends for good once
					// Wi-Fi is off or a network is joined; startScanWifi must run to begin it
					// again.
					sendEmptyMessageDelayed(MSG_SCAN_WIFI, SCAN_INTERVAL);
				}
				break;
			}
		}
	};

	public ActiveWifiIcon(Context context) {
		super(context);
	}

	public ActiveWifiIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActiveWifiIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static ActiveWifiIcon fromXML(int resId) {
		ActiveWifiIcon icon = null;
		if (Launcher.getInstance().getLayoutInflater() == null) {
			// Returns null when no inflater is available or when inflation throws
			// InflateException.
			return null;
		}
		try {
			// Inflated with no parent, so layout params from the root tag are not applied; the
			// caller attaches the view.
			icon = (ActiveWifiIcon) Launcher.getInstance().getLayoutInflater()
					.inflate(resId, null);
		} catch (InflateException e) {
			e.printStackTrace();
		}
		return icon;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mWifiImage = (ImageView) findViewById(R.id.wifi);
		mWifiManager = (WifiManager) getContext().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		setOnClickListener(this);
		ActiveIconManager.getInstance().addActiveIcon("wifi", this);
		// Syncs the image with the radio right after registration, since broadcasts only report
		// later changes.
		resume();
	}

	@Override
	public void onClick(View v) {
		if (isFastDoubleClick()) {
			return;
		}
		if (mWifiManager.isWifiEnabled()) {
			// Turning Wi-Fi off cancels scanning and the animation at once rather than waiting for
			// the state broadcast.
			mWifiManager.setWifiEnabled(false);
			stopScanWifi();
			stopWifiAnimation();
			showToast(R.string.wifi_connect_close);
		} else {
			mWifiManager.setWifiEnabled(true);
			// The animation starts before any ENABLING broadcast; the mAnimating guard keeps that
			// later broadcast from restarting it at frame 0.
			startWifiAnimation();
			showToast(R.string.wifi_opening_step1);
		}
	}

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: clicks at 1000 and 1300 ms are 300 apart, so the second is dropped and
		// lastClickTime stays 1000; a click at 1600 then passes. A zero or negative gap counts as
		// a normal click.
		if ((0 < timeD) && (timeD < 500)) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * WifiController转来的广播
	 */
	public void handleEvent(Intent intent) {
		String action = intent.getAction();
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_UNKNOWN);
			// ENABLING animates. ENABLED shows the open image and starts scanning. Every other
			// state, including UNKNOWN when the extra is missing, stops both loops and shows the
			// closed image.
			if (state == WifiManager.WIFI_STATE_ENABLING) {
				startWifiAnimation();
			} else if (state == WifiManager.WIFI_STATE_ENABLED) {
				stopWifiAnimation();
				mWifiImage.setImageResource(R.mipmap.wifi_open);
				startScanWifi();
			} else {
				stopScanWifi();
				stopWifiAnimation();
				mWifiImage.setImageResource(R.mipmap.wifi_close);
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Only a connected NetworkInfo acts here; disconnect events are ignored.
			if (info != null && info.isConnected()) {
				stopScanWifi();
				stopWifiAnimation();
				showToast(R.string.wifi_connect_done);
			}
		} else if (LauncherApplication.OPEN_FOLDER.equals(action)) {
			// Opening a folder stops the frame loop; closing it calls resume, which restarts the
			// loop only if Wi-Fi is still enabling.
			stopWifiAnimation();
		} else if (LauncherApplication.CLOSE_FOLDER.equals(action)) {
			resume();
		}
	}

	/**
	 * 按当前Wi-Fi状态刷新图标
	 */
	public void resume() {
		int state = mWifiManager.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLING) {
			startWifiAnimation();
		} else {
			stopWifiAnimation();
		}
	}

	private void startWifiAnimation() {
		// The guard makes repeated calls harmless while the loop is already running.
		if (!mAnimating) {
			mAnimating = true;
			mFrame = 0;
			mHandler.sendEmptyMessage(MSG_WIFI_ANIMATION);
		}
	}

	public void stopWifiAnimation() {
		mAnimating = false;
		mHandler.removeMessages(MSG_WIFI_ANIMATION);
		// Falls back to the open or closed image according to the radio's current enabled state.
		mWifiImage.setImageResource(mWifiManager.isWifiEnabled() ? R.mipmap.wifi_open
				: R.mipmap.wifi_close);
	}

	private void startScanWifi() {
		// Removing first keeps a single scan chain alive when ENABLED arrives more than once.
		mHandler.removeMessages(MSG_SCAN_WIFI);
		mHandler.sendEmptyMessage(MSG_SCAN_WIFI);
	}

	public void stopScanWifi() {
		mHandler.removeMessages(MSG_SCAN_WIFI);
	}

	private boolean isConnected() {
		// A network id of -1 means the connection info names no configured network.
		return mWifiManager.getConnectionInfo() != null
				&& mWifiManager.getConnectionInfo().getNetworkId() != -1;
	}

	private void showToast(int stringId) {
		Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
	}
}
