/*
 * Base dialog for toast-like popups: the constructor applies the translucent, title-less style,
 * pins the window to the bottom of the screen, sets its animation and keeps the window in mWindow
 * for subclasses.
 */
package com.system.launcher.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.dalnovex.launcher.R;

public abstract class AbsPopupWindowToast extends Dialog {

    protected Window mWindow = null;
    
    public AbsPopupWindowToast(Context context) {
        super(context, R.style.Dialog_Translucent_NoTitle);
        mWindow = this.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.DialogAnimation);
    }
}
