/*
 * Fetches cookies from a page on a background thread and keeps them in a static list, then copies
 * them into the platform WebView cookie store; it also has a helper that appends a uid query
 * parameter. getCookies signals completion with MSG_SEND_LOCATE_DIANPING_SETCOOKIE, and only after
 * that does setCookies have anything to copy. Until then mCookies is null, and setCookies only
 * clears session cookies.
 */
package com.system.o2o;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class O2ODianpingCookiesManager {
	public static final String BEFROE_URL = "http://lite.m.dianping.com/XsIjfqttAr?";
	
	public static final int MSG_SEND_LOCATE_DIANPING_SETCOOKIE = 101003;
	public static final int MSG_SEND_LOCATE_ERROR = 101005;
	
	public static List<Cookie> mCookies = null;
	public static void getCookies(final String indexUrl, final Handler handle) {
		new Thread() {
			public void run() {
				// Cleared first, so a failed request leaves null rather than an older cookie list.
				mCookies = null;
		    	DefaultHttpClient httpclient = new DefaultHttpClient();
		    	// 走系统代理设置 (http.proxyHost/http.proxyPort)
		    	httpclient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
		        HttpGet httpget = new HttpGet(indexUrl);
		        try {
					HttpResponse response = httpclient.execute(httpget);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						mCookies = httpclient.getCookieStore().getCookies();
					} else {
						if (null != handle) handle.sendEmptyMessage(O2ODianpingCookiesManager.MSG_SEND_LOCATE_ERROR);
					}
				} catch (ClientProtocolException e) {
					if (null != handle) handle.sendEmptyMessage(O2ODianpingCookiesManager.MSG_SEND_LOCATE_ERROR);
				} catch (IOException e) {
					if (null != handle) handle.sendEmptyMessage(O2ODianpingCookiesManager.MSG_SEND_LOCATE_ERROR);
				} finally {
					httpclient.getConnectionManager().shutdown();
			    	// Runs on every path, so after a failure the handler gets
			    	// MSG_SEND_LOCATE_ERROR first and then this message too, with mCookies still
			    	// null.
			    	if (null != handle) handle.sendEmptyMessage(O2ODianpingCookiesManager.MSG_SEND_LOCATE_DIANPING_SETCOOKIE);
				}
		    }
		}.start();
	}
	
	public static void setCookies(Context context) {
    	CookieSyncManager.createInstance(context);
    	CookieManager cookieManager = CookieManager.getInstance();
    	cookieManager.setAcceptCookie(true);
    	cookieManager.removeSessionCookie();

    	if (null != O2ODianpingCookiesManager.mCookies) {
    	    for (Cookie sessionInfo : O2ODianpingCookiesManager.mCookies){
    	    	String cookieString = sessionInfo.getName() + "=" + sessionInfo.getValue()
                        + "; domain=" + sessionInfo.getDomain();
    	    	cookieManager.setCookie(sessionInfo.getDomain(), cookieString);
    	        CookieSyncManager.getInstance().sync();
             }
    	}
	}
	
	public static String addUid(String url, String uid) {
        String urlUid = url;
        if (null != url && null != uid) {
        	if (url.contains("?"))
        		urlUid = url + "&uid=" + uid;
        	else
        		urlUid = url + "?uid=" + uid;
        }
        return urlUid;
	}
}
