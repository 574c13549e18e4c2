/*
 * An EditText that reports each touch-down to one listener and then lets EditText handle the event
 * as usual.
 */
package com.system.o2o.express.twodismensional.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 按下时通知监听者的输入框（结果界面用它弹出操作菜单）
 */
public class O2OTouchEditText extends EditText {

	private TouchListen mTouchListen;

	public interface TouchListen {
		void touch(View v);
	}

	public O2OTouchEditText(Context context) {
		super(context);
	}

	public O2OTouchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchDown(TouchListen listen) {
		// Replaces any earlier listener; null turns reporting off.
		mTouchListen = listen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fires before the default handling, and the result of super is still returned, so focus
		// and cursor behaviour stay unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN && mTouchListen != null) {
			mTouchListen.touch(this);
		}
		return super.onTouchEvent(event);
	}
}
