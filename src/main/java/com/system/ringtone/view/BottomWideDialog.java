/*
 * Base for dialogs anchored to the screen's bottom edge: the constructor applies the translucent
 * no-title style, keeps the window in mWindow for subclasses, and sets its gravity and animation.
 */
package com.system.ringtone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.dalnovex.launcher.R;

/**
 * 显示于窗体底部的宽屏对话框
 */
public abstract class BottomWideDialog extends Dialog implements DialogInterface {

	protected Window mWindow;
	public BottomWideDialog(Context context) {
		super(context,R.style.Dialog_Translucent_NoTitle);
		mWindow = this.getWindow();
		this.mWindow.setGravity(Gravity.BOTTOM);
		this.mWindow.setWindowAnimations(R.style.DialogAnimation);
	}
	 
}
