/*
 * Shows toasts with one shared layout through a lazily created single instance, which keeps one
 * Toast plus gravity, offsets and duration for later calls. show inflates a fresh view each time,
 * reuses the Toast until cancelToast drops it, and places it below the status bar unless a y
 * offset was set. setText only changes or prepares the text without showing it.
 */
package com.system.launcher.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;

public class ToastManager {
	// 统一toast显示效果
	private Toast mToast;
	/**
	 * Toasts appear at the top unless setGravity changes it.
	 */
	private int mGravity = Gravity.TOP;
	private int mXOffset;
	private int mYOffset;
	private int mDuration;
	private static String TAG = "ToastManager";
	private static ToastManager sInstance = null;
	private boolean isShow;

	private ToastManager() {
	}

	public static ToastManager getInstance() {
		if (sInstance == null) {
			// Created on the first call and kept for the process.
			return sInstance = new ToastManager();
		}

		return sInstance;

	}

	/***
	 * 设置显示位置 {@link Toast#setGravity(int, int, int)}和
	 * {@link #setGravity(int, int, int)}
	 * 
	 * @param gravity
	 *            位置调整{Gravity}
	 */
	public void setGravity(int gravity) {
		setGravity(gravity, 0, 0);
	}

	/**
	 * 设置显示位置 {@link Toast#setGravity(int, int, int)}和
	 * {@link #setGravity(int, int, int)}
	 * 
	 * @param gravity
	 *            位置调整{Gravity}
	 * @param xOffset
	 *            x方向偏移量
	 * @param yOffset
	 *            y方向偏移量
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		mGravity = gravity;
		mXOffset = xOffset;
		mYOffset = yOffset;
	}

	/**
	 * 设置显示时间;见{@link Toast#setDuration(int)}
	 * 
	 * @see Toast#LENGTH_LONG
	 * @see Toast#LENGTH_SHORT
	 * 
	 * @param duration
	 */
	public void setDuration(int duration) {
		mDuration = duration;
	}

	public void show(Context context, int resId) {

		String msg = context.getResources().getString(resId);
		show(context, msg);
	}

	/**
	 * 使用自定义布局显示文字
	 * @param context
	 * @param msg
	 */
	public void show(Context context, String msg) {
		// 使用LayoutInflater来加载该View
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated per call, so text never carries over from the previous toast.
		View toastView = inflater.inflate(R.layout.toast_layout, null);
		TextView text = (TextView) toastView.findViewById(R.id.toast_msg);
		text.setText(msg);

		if (mToast == null) {
			mToast = new Toast(context);
		}
		// A zero y offset is replaced by the status bar height plus a margin and then kept, so a
		// later setGravity(g, x, 0) gets the same replacement on the next show.
		if (mYOffset == 0) {
			mYOffset = getYOffset(context);// 设置toast从statusbar底下显示
		}
		mToast.setGravity(mGravity, mXOffset, mYOffset);
		mToast.setView(toastView);
		// Zero means no duration was set and maps to Toast.LENGTH_SHORT, which is itself 0.
		if (mDuration == 0) {
			mToast.setDuration(Toast.LENGTH_SHORT);
		} else {
			mToast.setDuration(mDuration);
		}
		mToast.show();
		isShow = true;
	}

	/**
	 * 设置toast显示位置为statusBar下方
	 * @param context
	 * @return
	 */
	private int getYOffset(Context context) {
		int statusHeight = Launcher.getInstance().getStatusBarHeight();

		float topMargin = context.getResources().getDimension(R.dimen.toast_top_statusbar_height);
		// Truncates the sum, e.g. 50 px plus 12.5 px yields 62.
		return (int) (statusHeight + topMargin);
	}

	/**
	 * 设置文字
	 * 
	 * @param context
	 * @param resId
	 */
	public void setText(Context context, int resId) {
		// Without an existing toast view, this builds a new Toast and view but neither shows it
		// nor applies gravity.
		if (mToast != null && mToast.getView() != null) {
			TextView text = (TextView) mToast.getView().findViewById(R.id.toast_msg);
			text.setText(resId);
		} else {
			mToast = new Toast(context);
			View toastView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
			TextView text = (TextView) toastView.findViewById(R.id.toast_msg);
			text.setText(resId);
			mToast.setView(toastView);
		}

	}

	/**
	 * 取消Toast显示
	 */
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
			isShow = false;
			// Dropping the Toast makes the next show or setText create a new one.
			mToast = null;
		}
	}

	/**
	 * 查看状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Activity context) {
		View view = context.getWindow().getDecorView();
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top edge of the window's visible frame, which sits below the status bar when it is
		// showing.
		int statusBarHeights = rect.top;
		return statusBarHeights;
	}
}
