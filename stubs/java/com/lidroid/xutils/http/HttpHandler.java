/*
 * Stand-in for xUtils' HttpHandler (com.lidroid.xutils, not served by any package registry):
 * the handle of a running download; stop() ends it and the callback gets onStopped().
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean mStopped = false;

    public void stop() {
        mStopped = true;
    }

    public boolean isStopped() {
        return mStopped;
    }
}
