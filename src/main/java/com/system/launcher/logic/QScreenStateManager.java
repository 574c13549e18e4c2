/*
 * Holds the workspace display mode, a separate screen state and an animation-preview flag as
 * static values shared by all callers. Mode and state constants share one sequence from 0x111, so
 * NORMAL_STATE is 0x117 and never equals NORMAL_MODE, and HIDE_ANIM jumps to 0x114. Only
 * setScreenViewMode triggers a workspace update.
 */
package com.system.launcher.logic;

import com.system.launcher.Launcher;

/**
 * <p>Description:
 * 管理屏幕状态的类
 * [普通显示模式NORMAL_MODE,
 * 缩略图状态ZOOM_OUT_MODE]
 */
public class QScreenStateManager {
	
	public static final int NORMAL_MODE = 0x111;//默认的并列平行 (普通状态)
	public static final int ZOOM_OUT_MODE = NORMAL_MODE + 1;
	public static final int HIDE_ANIM  = NORMAL_MODE + 3;
	public static final int SHOW_ANIM  = NORMAL_MODE + 4;
	public static final int MASK_STATE  = NORMAL_MODE + 5;
	public static final int NORMAL_STATE  = NORMAL_MODE + 6;
	
	public static final float ZOOM_OUT_SCALE = 0.85f;
	
	private static int sScreenViewMode = NORMAL_MODE;
	private static int sScreenState = NORMAL_STATE;

	private static boolean sAnimPreviewState = false;

	
	/**
	 * 获取屏幕当前屏幕模式
	 */
	public static int getScreenViewMode() {
		return sScreenViewMode;
	}
	/**
	 * <p>Description:设置屏幕显示模式</p>
	 *  @param curViewMode NORMAL_MODE, ZOOM_OUT_MODE
	 */
	public static void setScreenViewMode(final int curViewMode) {
		// Compares before storing so that fireHostSizeChanged(false) runs only on an actual
		// change, e.g. NORMAL_MODE to ZOOM_OUT_MODE.
		final boolean changed = sScreenViewMode != curViewMode;
		sScreenViewMode = curViewMode;
		if (changed) {
			Launcher.getInstance().getWorkspace().fireHostSizeChanged(false);
		}
	}
	/**
	 * <p>Description:设置屏幕的动画状态</p>
	 *  @param state
	 */
	public static void setAnimPreviewState(final boolean state) {
		sAnimPreviewState = state;
	}

	public static boolean getAnimPreviewState() {
		return sAnimPreviewState;
	}
	/**
	 * 
	 * <p>Description: 设置当前桌面是否需要显示蒙版层</p> 
	 */
	public static void setScreenState(int state) {
		// Stored without notifying the workspace; readers must call getScreenState.
		sScreenState = state;
	}
	public static int getScreenState() {
		return sScreenState;
	}
}
