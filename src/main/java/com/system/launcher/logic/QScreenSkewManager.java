/*
 * Keeps the workspace view mode and an animation-preview flag in static fields shared by all
 * callers, with mode constants counting up from 0x111, so EDIT_MODE is 0x112. Changing the mode
 * notifies the launcher's workspace; the flag is only stored.
 */
package com.system.launcher.logic;

import com.system.launcher.Launcher;

/**
 * <p>Description:管理屏幕状态的类</p>
 */
public class QScreenSkewManager {
	
	public static final int NORMAL_MODE = 0x111;//默认的并列平行 (普通状态)
	public static final int EDIT_MODE = NORMAL_MODE + 1;
	public static final int BATCH_IMPORT_MODE = NORMAL_MODE + 2;
	public static final int ANIMATION_PREVIEW_MODE  = NORMAL_MODE + 3;
	public static final int ENTER_ANIMATION  = NORMAL_MODE + 4;
	public static final int EXIT_ANIMATION  = NORMAL_MODE + 5;
	
	public static final float ZOOM_OUT_SCALE = 0.85f;
	public static final int ANIMATION_DURATION = 500;
	public static final int ANIMATION_GAP_TIME = 200;

	private static int mScreenViewMode = NORMAL_MODE;

	private static boolean mScreenViewIsAnimPre = false;

	
	/**
	 * 获取屏幕当前屏幕模式
	 */
	public static int getScreenViewMode() {
		return mScreenViewMode;
	}
	/**
	 * <p>Description:设置屏幕显示模式</p>
	 *  @param curViewMode
	 */
	public static void setScreenViewMode(final int curViewMode) {
		// Only a real change calls fireHostSizeChanged(false), so setting the current mode again
		// does nothing; a change needs Launcher.getInstance() and its workspace to exist.
		final boolean changed = mScreenViewMode != curViewMode;
		mScreenViewMode = curViewMode;
		if (changed) {
			Launcher.getInstance().getWorkspace().fireHostSizeChanged(false);
		}
	}
	/**
	 * <p>Description:设置屏幕的状态</p>
	 *  @param isAnimPre
	 */
	public static void setScreenViewIsAnimPre(final boolean isAnimPre) {
		mScreenViewIsAnimPre = isAnimPre;
	}

	public static boolean getScreenViewIsAnimPre() {
		return mScreenViewIsAnimPre;
	}

}
