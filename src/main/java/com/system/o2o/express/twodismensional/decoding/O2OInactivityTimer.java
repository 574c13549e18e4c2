/*
 * Schedules activity.finish on the main Looper after a fixed idle delay. Each onActivity call
 * cancels the pending finish and posts a new one, so at most one is pending. The constructor
 * starts the countdown, and shutdown cancels it without rescheduling.
 */
package com.system.o2o.express.twodismensional.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面空闲一段时间后自动关闭
 */
public final class O2OInactivityTimer {

	/** 空闲 5 分钟后关闭 */
	public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	/**
	 * The main Looper makes finish run on the UI thread, whichever thread calls onActivity.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public O2OInactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * 有操作（如识别到结果）时重新计时
	 */
	public void onActivity() {
		handler.removeCallbacks(finishRunnable);
		handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishRunnable);
	}
}
