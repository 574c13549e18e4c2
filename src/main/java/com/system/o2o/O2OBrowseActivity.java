package com.system.o2o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.tool.SystemBarTintManager;

/**
 * 生活服务浏览页: 打开卡片/广告/新闻/订单入口所带的网页.
 * 地址取 extra "url", 否则取 extra "action" 的 actionParam 中的 url 参数;
 * 请求头带 nw-header/nw-referer, 点评类页面先写入点评 cookie.
 */
public class O2OBrowseActivity extends Activity {

	/** 网址关键字与状态栏颜色 */
	private static final Object[][] STATUS_BAR_COLORS = {
			{ "dianping.com", R.color.o2o_browser_status_bar_bg_dianping },
			{ "maizuo.com", R.color.o2o_browser_status_bar_bg_maizuo },
			{ "edaijia.cn", R.color.o2o_browser_status_bar_bg_edaijia },
			{ "ele.me", R.color.o2o_browser_status_bar_bg_ele },
			{ "waimai", R.color.o2o_browser_status_bar_bg_waimai },
			{ "9188.com", R.color.o2o_browser_status_bar_bg_caipiao },
			{ "ctrip.com/webapp/flight", R.color.o2o_browser_status_bar_bg_ctrip_flight },
			{ "ctrip.com/webapp/hotel", R.color.o2o_browser_status_bar_bg_ctrip_hotel },
			{ "iyd.cn", R.color.o2o_browser_status_bar_bg_iyd },
			{ "myzaker.com", R.color.o2o_browser_status_bar_bg_myzaker },
			{ "91160.com", R.color.o2o_browser_status_bar_bg_91160 },
			{ "guahao", R.color.o2o_browser_status_bar_bg_guahao },
			{ "kuaidadi.com", R.color.o2o_browser_status_bar_bg_wcar },
			{ "yellowpage", R.color.o2o_browser_status_bar_bg_yellowpage },
			{ "5miao", R.color.o2o_browser_status_bar_bg_5miao } };

	private WebView mWebView;
	private TextView mTitleView;
	private String mUrl;
	private String mOpenId;
	private boolean mIsOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_browser_layout);
		mWebView = (WebView) findViewById(R.id.webView1);
		mTitleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.browser_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initWebView();
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void initWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					view.loadUrl(url, O2OUtils.getNWHeader(mUrl, mOpenId));
					return true;
				}
				return false;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (!mIsOrder && !TextUtils.isEmpty(title)) {
					mTitleView.setText(title);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				new AlertDialog.Builder(O2OBrowseActivity.this)
						.setTitle(R.string.o2o_webview_geolocation_req_title)
						.setMessage(getString(R.string.o2o_webview_geolocation_req, origin))
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						}).show();
			}
		});
	}

	private void handleIntent(Intent intent) {
		mOpenId = intent.getStringExtra(O2OConstants.KEY_ACCOUNT);
		mIsOrder = intent.getBooleanExtra(O2OConstants.KEY_ORDER_FLAG, false);
		LifePage.Action action = (LifePage.Action) intent.getSerializableExtra(O2OConstants.KEY_ACTION);
		mUrl = getUrl(intent, action);
		if (mIsOrder) {
			mTitleView.setText(R.string.o2o_browser_order_title);
		} else if (action != null && !TextUtils.isEmpty(action.getActionName())) {
			mTitleView.setText(action.getActionName());
		} else {
			mTitleView.setText(R.string.o2o_browser_actionbar_title);
		}
		SystemBarTintManager.useSystemBar(this, getStatusBarColor(mUrl));
		if (TextUtils.isEmpty(mUrl)) {
			return;
		}
		if (O2OConstants.ACTION_DIANPING.equals(intent.getAction())) {
			// 点评页面使用定位时取得的 cookie
			O2ODianpingCookiesManager.setCookies(this);
		}
		mWebView.loadUrl(mUrl, O2OUtils.getNWHeader(mUrl, mOpenId));
	}

	/** extra "url" 优先, 其次为 action 参数中的 url */
	private String getUrl(Intent intent, LifePage.Action action) {
		String url = intent.getStringExtra(O2OConstants.KEY_URL);
		if (TextUtils.isEmpty(url) && action != null && !TextUtils.isEmpty(action.getActionParam())) {
			url = O2OUtils.getUrlParam(action.getActionParam(), O2OConstants.KEY_URL);
		}
		return url;
	}

	private int getStatusBarColor(String url) {
		if (url != null) {
			for (Object[] item : STATUS_BAR_COLORS) {
				if (url.contains((String) item[0])) {
					return (Integer) item[1];
				}
			}
		}
		return R.drawable.csl_actionbar_bg;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
