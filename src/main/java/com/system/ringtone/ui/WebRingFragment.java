/*
 * Hosts a WebView that loads a ringtone site and lets the page's JavaScript ask for a song to be
 * set as ringtone, notification or alarm sound. onCreateView wires up the view, two hidden status
 * overlays and a bridge object named KuYinExt. A WebViewClient toggles the loading overlay and
 * shows the failure overlay, whose buttons retry the load or open Wi-Fi settings. Bridge calls are
 * posted to mHandler and checked against the page host and a path under the Ringtones folder. Each
 * request then either goes to DownLoadService when the file is missing, or to a dialog that ends
 * in Tool.setMyRingtone.
 */
package com.system.ringtone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.ringtone.adaper.GroupListAdapter;
import com.system.ringtone.service.DownLoadService;
import com.system.ringtone.utils.GroupDialogList;
import com.system.ringtone.utils.Tool;
import com.system.ringtone.view.ListDialog;
import com.system.ringtone.view.MessageDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WebRingFragment extends Fragment{
	/**
	 * Bound to the looper of the thread that creates the fragment; setRing posts through it so
	 * WebView and dialog calls run there rather than on the thread that delivers JavaScript calls.
	 */
	private Handler mHandler = new Handler();
	private WebView mywebview;
	private Button backButton;	
	private Button myRingButton;
	
	
	private GroupListAdapter mGroupListAdapter;
	private MessageDialog mMessageDialog;
	private ListDialog myListDialog;
	/**
	 * Failure and loading overlays are inflated once in onCreateView and afterwards only shown or
	 * hidden, so onCreateView must run before showLoadError or any WebViewClient callback touches
	 * them.
	 */
	private View mLayoutNetworkTipFailedPage = null; 
	private View mLayoutNetworkTipLoadingPage = null; 
	
	/**
	 * Start page, whose host is also what isTrustedUrl compares the current page against.
	 */
	private String WEB_URL="http://m.diyring.cc/friend/YOUR_FRIEND_ID";
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View v = inflater.inflate(R.layout.main, container, false);
			mywebview = (WebView) v.findViewById(R.id.webView1);
		
			// A ViewStub can be inflated only once, so both stubs are inflated here and kept
			// hidden until needed.
			mLayoutNetworkTipFailedPage=(View)((ViewStub) v.findViewById(R.id.networkingFailed)).inflate();
			mLayoutNetworkTipFailedPage.setVisibility(View.GONE);
			
			mLayoutNetworkTipLoadingPage=(View)((ViewStub) v.findViewById(R.id.networkingLoading)).inflate();
			mLayoutNetworkTipLoadingPage.setVisibility(View.GONE);
			
			mywebview.getSettings().setJavaScriptEnabled(true);		
			mMessageDialog = new MessageDialog(getActivity());
	    	myListDialog = new ListDialog(getActivity());
	    	List<String> mlist=GroupDialogList.getDialogData(getActivity());
	    	mGroupListAdapter = new GroupListAdapter(getActivity(),mlist);
			// Exposes a JavaScripdtObject to page scripts as KuYinExt; the page can only call it
			// because JavaScript is enabled above.
			mywebview.addJavascriptInterface(new JavaScripdtObject(),"KuYinExt");
			// Without a connected network the page is not requested at all and the failure overlay
			// is shown; its retry button loads WEB_URL later.
			if(isNetworkAvailable(getActivity())){
				mywebview.loadUrl(WEB_URL);
			}else{
				showLoadError();
			}
			
			//custom download
			mywebview.setDownloadListener(new MyWebViewDownLoadListener());  
			mywebview.setWebViewClient(new DownLoadWebViewClient(getActivity()));

			mywebview.setWebChromeClient(new WebChromeClient(){
	            public void onProgressChanged(WebView view, int progress) 
	            {
	            }
		    });
			
			// A WebView keeps only one WebViewClient, so this client, set last, is the one that
			// handles errors and page start and finish events.
			mywebview.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					showLoadError();
				};
				
				//开始加载时调用
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The loading overlay stays visible from each page start until onPageFinished
					// hides it.
					mLayoutNetworkTipLoadingPage.setVisibility(View.VISIBLE);
				}
				
				//加载结束后调用
				@Override
				public void onPageFinished(WebView view, String url) {
					  super.onPageFinished(view, url);
					  mLayoutNetworkTipLoadingPage.setVisibility(View.GONE);
					}
				
			});

		return v;
	}
	
	/**
	 * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED; a
	 * missing service, a null array or no connected entry all give false.
	 */
	public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.i("NetWorkState", "Unavailabel");
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.i("NetWorkState", "Availabel");
                        return true;
                    }
                }
            }
        }
        return false;
    }
	
	/**
	 * Shows the failure overlay and attaches both button listeners again on each call, replacing
	 * earlier ones. Retry reloads WEB_URL only while a network is connected and hides the overlay
	 * 300 ms after starting the load; with no network a tap does nothing.
	 */
	public void showLoadError() {
		if (!mLayoutNetworkTipFailedPage.isShown()) {
			mLayoutNetworkTipFailedPage.setVisibility(View.VISIBLE);
		}
		// 网络设置部分设置
		Button mRetryButton = (Button) mLayoutNetworkTipFailedPage
				.findViewById(R.id.csl_network_retry_btn);
		mRetryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				  if(isNetworkAvailable(getActivity())){
					  mywebview.loadUrl(WEB_URL); 
					  mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mLayoutNetworkTipFailedPage.setVisibility(View.GONE);
						}
					}, 300);
					  
					}
				
			}
		});
		Button settingbutton = (Button) mLayoutNetworkTipFailedPage
				.findViewById(R.id.csl_network_setting_btn);
		settingbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toActivity = null;
				toActivity = new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS);
				toActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(toActivity);
			}
		});
	}
	
	//自定义下载
	public class MyWebViewDownLoadListener implements DownloadListener {  
        @Override  
        public void onDownloadStart(String url, String userAgent,  
               String contentDisposition, String mimetype,   
               long contentLength) {  
              
        }  
    }
	
	/**
	 * Hands URL loading to the default WebViewClient behaviour; the later setWebViewClient call in
	 * onCreateView replaces this client.
	 */
	public class DownLoadWebViewClient extends WebViewClient{
		   private Context context;
		   public DownLoadWebViewClient(Context context) {
		       this.context = context;
		   }
		   @Override
		   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		       return super.shouldOverrideUrlLoading(view, url);
		   }
		}
	
	 /**
     * 检测系统是否存在SD卡
     */
    public static boolean existSDcard(Context mContext) {
        // Returns true when external storage is mounted; otherwise it shows a toast via
        // ToastManager and returns false, which makes setRing drop the request.
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
        	ToastManager.getInstance().show(mContext, R.string.webview_error_msg_existSDcard);
            return false;
        }
    }

    /**
     * Compares canonical paths so that ".." segments and links are resolved first, and the
     * trailing separator stops a sibling such as Ringtones2 from counting as inside Ringtones. For
     * example, a name of "../x" yields Ringtones/../x.mp3, which resolves outside the folder and
     * returns false. An IOException while resolving also gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts only http or https URLs whose host equals the host of WEB_URL, ignoring case; a null
     * URL or one without a host gives false.
     */
    private boolean isTrustedUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equals(scheme) || "https".equals(scheme))
                && host != null && host.equalsIgnoreCase(Uri.parse(WEB_URL).getHost());
    }
	
	/**
	 * Bridge object registered under the name KuYinExt in onCreateView.
	 */
	public class JavaScripdtObject{
		/**
		 * Page JavaScript calls this on a thread other than the UI thread, so the work is posted
		 * to mHandler, where the WebView's current URL can be read. Only URLs ending in .mp3 go
		 * on, and only while storage is mounted.
		 */
		@android.webkit.JavascriptInterface 
		public void setRing(final String wno,  final String wurl, final String wname) {
			 mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(!isTrustedUrl(mywebview.getUrl())){
						return;
					}
					final String url=wurl;
					final String musicName=wname;
					if(url.endsWith(".mp3") && existSDcard(getActivity())){
						Log.e("1", "1");	
						// Target path is <external storage>/Ringtones/<name>.mp3; the name comes
						// from the page, so the containment check right after guards it.
						final String ringNamePath=android.os.Environment.getExternalStorageDirectory()+"/Ringtones/"+musicName+".mp3";
						File ringFile = new File(ringNamePath);
						File ringDir = new File(android.os.Environment.getExternalStorageDirectory(), "Ringtones");
						if(!isInsideDir(ringDir, ringFile)){
							return;
						}
						//判断文件是否存在
						if(!ringFile.exists()){
							//判断可以联网
							if(isNetworkAvailable(getActivity())){
								// File not present yet: DownLoadService is started with the url
								// and musicName extras, and a toast reports the start.
								Intent intent= new Intent(getActivity(), DownLoadService.class);   
								intent.putExtra("url",url);  
                				intent.putExtra("musicName",musicName);
                				getActivity().startService(intent);  
                				ToastManager mToastManager=ToastManager.getInstance();
                				mToastManager.show(getActivity(), R.string.webview_Start_down);
							}else{
								showLoadError();
							}
							
						}else{
							// AppFromDesk chooses the checklist dialog, where the user picks sound
							// types, over a confirm dialog that applies the single type already
							// held in AppConfig.APP_MODEL.
							if(AppConfig.AppFromDesk){
								mGroupListAdapter.initCheckBox();
								myListDialog.setTitle(musicName);
								myListDialog.setAdapter(mGroupListAdapter);
								myListDialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_ok), new android.view.View.OnClickListener() {  
									@Override  
									public void onClick(View v) {  									 
										// Tool.setMyRingtone reads APP_MODEL to pick the sound
										// type, so each checked box sets it right before its own
										// call. With all three boxes checked, the file becomes
										// ringtone, notification and alarm, and APP_MODEL is left
										// at 3.
										if(mGroupListAdapter.getRingToneCheckBox()){
											AppConfig.APP_MODEL=1;
											Tool.setMyRingtone(getActivity(), ringNamePath);
										}
										if(mGroupListAdapter.getnotificationCheckBox()){
											AppConfig.APP_MODEL=2;
											Tool.setMyRingtone(getActivity(), ringNamePath);
										}
										if(mGroupListAdapter.getalarmCheckBox()){
											AppConfig.APP_MODEL=3;
											Tool.setMyRingtone(getActivity(), ringNamePath);
										}
										myListDialog.dismiss();      
									}  
								});  
								myListDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel), new android.view.View.OnClickListener() {  
									@Override
									public void onClick(View v) {
										// Cancel also runs the page's KY.ine.stop() script before
										// closing the dialog.
										mywebview.loadUrl("javascript:KY.ine.stop()");
										myListDialog.dismiss();
									}  
								});  
								myListDialog.show();
							}else{
								mMessageDialog.setTitle(musicName);
								// The message text and the type applied on OK both come from the
								// current APP_MODEL value.
								mMessageDialog.setMessage(Tool.getMessageString(getActivity(), AppConfig.APP_MODEL));
								mMessageDialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_ok),  new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Tool.setMyRingtone(getActivity(), ringNamePath);
									}  
								});
								mMessageDialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),  new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}  
								});
								mMessageDialog.show();	
							}
							
						}
					}
				}
			 });
		}
	}
	
	
	/**
	 * Runs the page's KY.ine.stop() script each time the fragment stops.
	 */
	@Override
	 public void onStop() {
		 super.onStop();
		 mywebview.loadUrl("javascript:KY.ine.stop()");
	   }
	
}
