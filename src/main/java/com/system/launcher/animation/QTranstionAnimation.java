/*
 * Base for screen transition effects that keeps a Camera, a Matrix and one reusable TransformInfo,
 * plus the screen size and the current and next screen ids set by callers. The base
 * getTransformInfo returns that shared instance unchanged whatever the arguments, and doMatrixing
 * does nothing, so subclasses supply the actual transform.
 */
package com.system.launcher.animation;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

import com.system.launcher.Launcher;

public abstract class QTranstionAnimation {
	protected Camera mCamera = null;
	protected Matrix mMatrix = null;
	protected Canvas mCanvas = null;
	protected TransformInfo mTransformInfo = null;
	protected int mScreenWidth = -1;
	protected int mScreenHeight = -1;
	protected int mCurrentScreenID = -1;
	protected int mNextScreenID = -1;
	
	
	public static final String KEY_FOR_STORE_SCROLL_ANIM_TYPE = "store_scroll_anim_type";	
	public static final String KEY_DEFAULT = "default";
	
	public QTranstionAnimation() {
		mCamera = new Camera();
		mMatrix = new Matrix();
		mTransformInfo = new TransformInfo();
		// If the Launcher instance or its window manager is not yet available, the
		// NullPointerException is swallowed and both sizes stay -1.
		try {
			WindowManager manage = Launcher.getInstance().getWindowManager();
			Display display = manage.getDefaultDisplay();
			// 获取屏幕的高宽
			mScreenHeight = display.getHeight();
			mScreenWidth = display.getWidth();

		} catch (NullPointerException ex) {
			// Launcher 尚未就绪时保留默认的屏幕尺寸
		}
	}
	
	public void doMatrixing(int scrollX, int screenID) {
		
	}
	
	public void setCurrentScreenId(int cscreenid) {
		mCurrentScreenID = cscreenid;
	}
	
	public void setNextScreenId(int nscreenid) {
		mNextScreenID = nscreenid;
	}
	
	public TransformInfo getTransformInfo(int scrollX, int screenID) {
		return mTransformInfo;
	}	
	
	/**
	 * 用来保存变化的矩阵和对应的透明度
	 */
	public static class TransformInfo {
		public Matrix mTransformMatrix;
		public float mAlpha = 1.0f;
		
	}
	
}
