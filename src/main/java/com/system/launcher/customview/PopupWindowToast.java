/*
 * Toast-like popup built on AbsPopupWindowToast: it inflates the toast layout, exposes its message
 * text, and lets callers change the window gravity and animation after construction. A nested
 * Handler holds its Activity through a WeakReference, so the handler does not keep the activity
 * from being collected.
 */
package com.system.launcher.customview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.launcher.R;

import java.lang.ref.WeakReference;

/**
 * 从底部向上弹出的框，里面有msg
 *
 */
public class PopupWindowToast extends AbsPopupWindowToast {

    private TextView mMsg;
    /**
     * Holds only the last value passed to setGravity; it is 0 until then, even though the base
     * constructor already set bottom gravity.
     */
    private int mGravity;

    public PopupWindowToast(Context context) {
        super(context);

        setContentView(R.layout.toast_layout);
        mMsg = (TextView) findViewById(R.id.toast_msg);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        mWindow.setGravity(gravity);
    }

    public int getGravity() {
        return mGravity;
    }

    /**
     * Replaces the animation style chosen in the base constructor.
     */
    public void set(int resId) {
        mWindow.setWindowAnimations(resId);
    }

    public void setMessage(int resId) {
        mMsg.setText(resId);
    }

    public void setMessage(CharSequence text) {
        mMsg.setText(text);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    static class ShowOrHideHander extends Handler {

        /**
         * Weak, so a message waiting in the queue does not keep the activity alive.
         */
        private WeakReference<Activity> mActivity;
        public ShowOrHideHander(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
        }
    }
}
