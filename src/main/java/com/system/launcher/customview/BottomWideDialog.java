/*
 * Base for bottom-anchored dialogs such as MessageDialog: the constructor applies the translucent
 * no-title style, bottom gravity and the dialog animation, and keeps the window in mWindow for
 * subclasses.
 */
package com.system.launcher.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.dalnovex.launcher.R;

public abstract class BottomWideDialog extends Dialog implements DialogInterface {

    protected Window mWindow = null;
    
    public BottomWideDialog(Context context) {
        super(context, R.style.Dialog_Translucent_NoTitle);
        mWindow = this.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.DialogAnimation);
    }
}
