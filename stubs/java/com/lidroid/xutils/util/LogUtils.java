/*
 * Stand-in for xUtils' LogUtils (com.lidroid.xutils, not served by any package registry):
 * error log with the calling class as tag.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String tag = caller.getClassName();
        tag = tag.substring(tag.lastIndexOf('.') + 1) + "." + caller.getMethodName();
        Log.e(tag, content);
    }
}
