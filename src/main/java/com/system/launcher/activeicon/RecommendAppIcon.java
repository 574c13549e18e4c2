/*
 * A desktop icon that opens a full-screen recommended-apps folder when tapped. onFinishInflate
 * wires up the child views and makes the icon its own click listener. The first open inflates the
 * folder, registers it with ActiveIconManager and adds it to the drag layer, and later opens only
 * make it visible again. Opening pauses the wifi animation, stops the calendar rotation on the
 * first open, and clears InternalWidgetManager's progressRefresh flag. Closing hides the folder,
 * restarts the clock thread and sets the flag back. A 500 ms debounce, shared by all instances,
 * filters clicks.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

public class RecommendAppIcon extends FrameLayout implements View.OnClickListener {
	private ImageView recommend = null;

	private TextView recommendTitle = null;

	private RelativeLayout relativeLayout = null;

	private Rect mRect = new Rect();

	private RecommendAppsFolder recommendAppsFolder = null;

	private boolean recommendFolderOpen = false;

	private Animation mOpenAlphaAnim = null;
	private static long lastClickTime = 0;
	private GridView recommendGridView;

	public boolean isRecommendFolderOpen() {
		return recommendFolderOpen;
	}

	public RecommendAppIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public RecommendAppIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecommendAppIcon(Context context) {
		super(context);
	}

	/**
	 * Returns null when the launcher has no inflater or inflation throws InflateException; a
	 * layout whose root is not a RecommendAppIcon makes the cast throw instead.
	 */
	public static RecommendAppIcon fromXML(int resId) {

		RecommendAppIcon icon = null;

		if (Launcher.getInstance().getLayoutInflater() == null) {

			return icon;

		}
		try {
			icon = (RecommendAppIcon) Launcher.getInstance()
					.getLayoutInflater().inflate(resId, null);
		} catch (InflateException e) {
			e.printStackTrace();
		}

		return icon;

	}

	/**
	 * Runs after the children are inflated, so the recommend_app and recommend_app_title lookups
	 * succeed only if the layout defines both ids.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recommend = (ImageView) findViewById(R.id.recommend_app);
		recommendTitle = (TextView) findViewById(R.id.recommend_app_title);

		// set background
		Resources res = Launcher.getInstance().getResources();
		Drawable drawable = res.getDrawable(R.mipmap.mainicon_recommend);
		Bitmap bm = BitmapUtils.drawable2bitmap(drawable);
		bm = BitmapUtils.getRoundedBitmap(bm, Launcher.getInstance());
		recommend.setBackgroundDrawable(new BitmapDrawable(res, bm));

		// change text
		recommendTitle.setText(R.string.recomendApps_title);

		mOpenAlphaAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.screen_fade_in);

		setOnClickListener(this);

	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
	}

	/**
	 * Order matters: the folder must exist or be visible before reqDistriData and onFolderOpen run
	 * on it. Making the icon the folder's click listener routes folder taps to the second branch
	 * of onClick.
	 */
	public void openRecommendAppsFolder() {

		recommendFolderOpen = true;

		ActiveIconManager.getInstance().setMove(false);
		ActiveWifiIcon wifi = (ActiveWifiIcon) ActiveIconManager.getInstance()
				.getActiveIconMaps().get("wifi");
		if (wifi != null) {
			wifi.stopWifiAnimation();
		}

		if (recommendAppsFolder == null) {
			View calendarView = ActiveIconManager
					.getInstance().getActiveIconMaps().get("calendar");
			if (calendarView instanceof ActiveCalendarIconView) {
				((ActiveCalendarIconView) calendarView).stopRotate();
			}

			recommendAppsFolder = (RecommendAppsFolder) Launcher.getInstance()
					.getLayoutInflater()
					.inflate(R.layout.dialog_recommend_app, null);

			ActiveIconManager.getInstance().addActiveIcon("recommendApp",
					recommendAppsFolder);

			Launcher.getInstance().getDragLayer()
					.addView(recommendAppsFolder);
		} else {
			recommendAppsFolder.setVisibility(VISIBLE);
		}

		InternalWidgetManager.getInstance().setProgressRefresh(false);

		recommendAppsFolder.reqDistriData();
		recommendAppsFolder.onFolderOpen();
		recommendAppsFolder.setOnClickListener(this);
		
		Launcher.getInstance().setOpenFolder(true);
		
	}

	@Override
	public void onClick(View v) {

		if (RecommendAppIcon.isFastDoubleClick()) {
			return;
		}

		if (v == this) {
			openRecommendAppsFolder();
			Launcher.getInstance().onScreenFadeOut(false);

			// The fade-in animation plays only when both the folder-animation and global-animation
			// settings equal 1.
			if (LauncherSettings.FOLDER_ANIMATION_OPEN == 1
					&& LauncherSettings.ANIMATION_OPEN == 1) {

				addAlphaAnimtion();
			}

		} else if (v == recommendAppsFolder) {
			// Taps on the folder close it only when the folder reports that closing is allowed.
			if(recommendAppsFolder.isRecommendCloseEnable()){
				closeRecommendFolder(true);
			}
		}

	}

	/**
	 * Expects the folder to exist. The screen fades back in only if this icon marked the folder
	 * open, so repeated closes fade in at most once.
	 */
	public void closeRecommendFolder(boolean anim) {
		Logger.d("test", "closeRecommendFolder");

		recommendAppsFolder.setVisibility(GONE);

		if (recommendFolderOpen) {
			Launcher.getInstance().onScreenFadeIn(false);
			recommendFolderOpen = false;
		}

		ActiveClockView clock = (ActiveClockView) ActiveIconManager
				.getInstance().getActiveIconMaps().get("clock");
		if (clock != null) {
			clock.startClockThread();
		}
		InternalWidgetManager.getInstance().setProgressRefresh(true);
		Launcher.getInstance().setOpenFolder(false);
		Launcher.getInstance().getWorkspace().setAllChildViewsOnDesktopDisPlay();

	}

	/**
	 * HOME and BACK are consumed even when no folder has been created. Because onKeyDown does the
	 * same, one key press calls closeRecommendFolder twice.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				if (recommendAppsFolder != null) {
					closeRecommendFolder(true);
				}
				return true;
			default:
				return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				if (recommendAppsFolder != null) {
					closeRecommendFolder(true);
				}
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	public void addAlphaAnimtion() {
		if (mOpenAlphaAnim != null) {
			recommendAppsFolder.startAnimation(mOpenAlphaAnim);
		}
	}

	/**
	 * Static, so the 500 ms window covers every instance together. A rejected click does not move
	 * lastClickTime. For example, with clicks at 1000, 1300 and 1600 ms, the one at 1300 is
	 * dropped (gap 300) and the one at 1600 is accepted (gap 600). A gap of zero or less, such as
	 * two clicks in the same millisecond, is accepted.
	 */
	public synchronized static boolean isFastDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long count = currentTime - lastClickTime;
		if (0 < count && count < 500) {
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}
	}

}
