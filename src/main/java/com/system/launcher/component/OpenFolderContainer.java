/*
 * Root layout of an open folder that holds on to the Back key and filters touch-downs by vertical
 * position. When a key dispatcher state exists, a first Back press is tracked and consumed, and
 * its matching, uncancelled release is consumed too, so Back does not reach the parent class. A
 * touch-down that comes more than 300 ms after the previous touch event reaches RelativeLayout
 * only inside the band from mFolderUpY to mFolderDownY; outside the band it is consumed. Every
 * other event is passed to the parent class unchanged.
 */
package com.system.launcher.component;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class OpenFolderContainer extends RelativeLayout {
    /**
     * Time of the previous touch event of any kind, not only downs.
     */
    long lasttime = 0;
    boolean isvalid = false;
    
    /**
     * Lower edge of the band in view coordinates; the two-argument constructor passes it second,
     * as down.
     */
    int mFolderDownY;

    int mFolderUpY;
    
    public OpenFolderContainer(Context context) {
        super(context);
    }

    public OpenFolderContainer(Context context, int up, int down) {
        super(context);
        mFolderDownY = down;
        mFolderUpY = up;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean retValue;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 屏蔽back键
            if (getKeyDispatcherState() == null)
                retValue = super.dispatchKeyEvent(event);
            else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                retValue = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null && state.isTracking(event)
                        && !event.isCanceled()) {
                    retValue = true;
                } else {
                    retValue = super.dispatchKeyEvent(event);
                }
            } else {
                retValue = super.dispatchKeyEvent(event);
            }
        } else {
            retValue = super.dispatchKeyEvent(event);
        }
        return retValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        int eventY = (int)event.getY();

        long currentmillTime = System.currentTimeMillis();
        long tmepvalue = currentmillTime - lasttime;
        // A down that comes within 300 ms of the previous event skips the band check below and
        // goes straight to the parent class.
        if(tmepvalue > 300){
            isvalid = true;
        }else{
            isvalid = false;
        }
        lasttime = currentmillTime;
        if (MotionEvent.ACTION_DOWN == event.getAction() && isvalid) {
            // touches outside the folder area are consumed
            if (eventY >= mFolderUpY && eventY <= mFolderDownY) {
                ret = super.onTouchEvent(event);
            }
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }
}
