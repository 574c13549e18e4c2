/*
 * Shows the Wi-Fi name, password and security type passed in as an intent extra, keeps those
 * fields read-only while the screen is in the foreground, and joins that network when the connect
 * button is pressed. A press queues a progress dialog, starts a background connect task and posts
 * a timeout message. All three outcomes report through msgHandler on the main thread, and each one
 * dismisses the dialog. A CONNECTED broadcast while the flag is false is a success and cancels the
 * timeout. A false result from the task is a failure and also cancels it. The timeout firing is
 * the third outcome. The receiver is registered only between onStart and onStop.
 */
package com.system.o2o.express.twodismensional.result;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.o2o.express.twodismensional.type.O2OWifiType;

public class O2OWifiActivity extends Activity {
	public static final String TAG = "wifiActivity";
	private TextView textTitle = null;
	private EditText textNumber = null;
	private EditText textPasswd = null;
	private EditText textType = null;
	
	private ImageView imageBack = null;
	private Button buttonLink = null;
	
	private O2OWifiType wifiType = null;
	private ViewListen viewListen;
	private ProgressDialog wifiConnectedDialog;
	private WifiConnectedBroadCast wifiReceive;
	/**
	 * Whether Wi-Fi was connected at the last check; seeded in onCreate and updated by the
	 * receiver, so success is reported only on a change from false to true.
	 */
	private boolean wifiConnectedBefore;
	public static final int MSG_DISM_DIALOG = 100;
	public static final int MSG_SHOW_DIALOG = 101;
	public static final int MSG_CONNECTED_TIMEOUT = 102;
	public static final String INTENT_FLAG = "WIFI_INTENT_FLAG";
	/**
	 * Delay in milliseconds for sendEmptyMessageDelayed, so the timeout fires 15 seconds after a
	 * connect press.
	 */
	public static final int WIFI_TIMEOUT = 15000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_wifi_activity);
		findView();
		initLayout();
		// With no extra the three fields stay empty, and pressing connect then gives the format
		// error toast.
		wifiType = (O2OWifiType)getIntent().getSerializableExtra(INTENT_FLAG);
		
		if(wifiType != null) {
			textNumber.setText(wifiType.getWifiName());
			textPasswd.setText(wifiType.getWifiPassword());
			textType.setText(wifiType.getWifiType());
		}
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Seeding from the current state means a connection that already exists when the screen
		// opens is not counted as a new success.
		wifiConnectedBefore = mWifi.isConnected();
	}
	private void findView() {
		viewListen = new ViewListen();
		
		textTitle = (TextView)findViewById(R.id.textTitle);
		
		textNumber = (EditText)findViewById(R.id.textNumber);
		
		textPasswd = (EditText)findViewById(R.id.textPasswd);
		
		textType = (EditText)findViewById(R.id.textType);
		
		imageBack  = (ImageView)findViewById(R.id.imageBack);
		imageBack.setOnClickListener(viewListen);
		
		buttonLink  = (Button)findViewById(R.id.buttonLink);
		buttonLink.setOnClickListener(viewListen);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fields are filled in onCreate before this lock is installed; filters also apply to
		// setText, so filling them after the lock would leave them empty.
		editonchange(false);
	}
	private void editonchange( boolean  can) {

		canCut(textNumber, can);
		canCut(textPasswd, can);
		canCut(textType, can);
	}
	/**
	 * Replaces any filters already on the field; when can is false each edit's replacement is the
	 * range's own old text, so typing, deleting and pasting change nothing.
	 */
	private void canCut(EditText e, final boolean can) {
		e.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// when editing is locked, keep the text that is already there
				return can ? source : dest.subSequence(dstart, dend);
			}
		} });
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiReceive = new WifiConnectedBroadCast();
		// A new receiver is made on each start and is paired with the unregister in onStop.
		registerReceiver(wifiReceive, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(wifiConnectedDialog != null && wifiConnectedDialog.isShowing()) {
			wifiConnectedDialog.dismiss();
		}
		editonchange(true);
		Log.i(TAG, "onPause");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(wifiReceive);
	}
	
	  final class ViewListen implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.imageBack:
				finish();
				break;
			case R.id.buttonLink:
				// The name must be non-empty, but the type is only null-checked and the password
				// is not checked, so an empty type or password passes.
				if(textNumber.getText() != null && !textNumber.getText().toString().equals("") && textType.getText() != null) {
					// The dialog show is queued before the task starts. The timeout is posted
					// last, and the receiver, the task's failure path or the timeout later dismiss
					// the dialog.
					msgHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
					ConnectTask task = new ConnectTask();
					task.execute((Void[])null);
					msgHandler.sendEmptyMessageDelayed(MSG_CONNECTED_TIMEOUT, WIFI_TIMEOUT);
				}else {
					// A duration of 1 is Toast.LENGTH_LONG.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.formart_error), 1).show();
				}
				break;
			}
			
		}
	}
	
	/**
	 * Measures the back icon and the title at their natural size and sets the title's bottom
	 * margin to half the height difference, for example (48 - 32) / 2 = 8. The margin is negative
	 * if the title is taller, and the cast needs the title's parent to be a RelativeLayout.
	 */
	private void initLayout() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		
		imageBack.measure(w, h); 
		textTitle.measure(w, h); 
		
		int hImgBack = imageBack.getMeasuredHeight();
		int hTxtTitle = textTitle.getMeasuredHeight();
		 
		RelativeLayout.LayoutParams imgLP =
			  (android.widget.RelativeLayout.LayoutParams) textTitle.getLayoutParams();
		
		imgLP.bottomMargin = (hImgBack - hTxtTitle)/2;
			
		textTitle.setLayoutParams(imgLP);
	}
	
	/**
	 * Built in the field initializer on the main thread, so every message below runs on the UI
	 * thread; the dialog shown is indeterminate and cannot be cancelled by the user.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_DISM_DIALOG:
				if(wifiConnectedDialog !=null && wifiConnectedDialog.isShowing()) {
					wifiConnectedDialog.dismiss();
				}
				break;
			case MSG_SHOW_DIALOG:
				wifiConnectedDialog = ProgressDialog.show(O2OWifiActivity.this, null, getResources().getString(R.string.wifi_connectting), true, false);
				break;
			case MSG_CONNECTED_TIMEOUT:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifi_connectederror), 1).show();
				// The dismissal is queued through the handler, like the other paths, rather than
				// done directly.
				msgHandler.sendEmptyMessage(MSG_DISM_DIALOG);
				break;
			}
		}
	};
	
	public class WifiConnectedBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				Log.i(TAG, "wifi state change");
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					NetworkInfo.State state = networkInfo.getState();
					// Only State.CONNECTED counts; CONNECTING, DISCONNECTED and all other states
					// are treated as not connected.
					boolean isConnected = state ==
						NetworkInfo.State.CONNECTED ? true : false;
					if(isConnected && !wifiConnectedBefore) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifi_connectedsuccess), 1).show();
						// Removing the pending timeout stops the error toast from following a
						// success.
						msgHandler.removeMessages(MSG_CONNECTED_TIMEOUT);
						msgHandler.sendEmptyMessage(MSG_DISM_DIALOG);
						wifiConnectedBefore = true;
					}else{
						// Any other event keeps the flag in step with the current state, so only
						// a CONNECTED broadcast after a disconnect counts as a new connection.
						wifiConnectedBefore = isConnected;
					}
				}
			}
		}
		
	}
	/**
	 * doInBackground reads the three fields and calls the connect helper off the UI thread;
	 * onPostExecute runs on the UI thread and handles only failure.
	 */
	final class ConnectTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			O2OWifiConnect con = new O2OWifiConnect(
					(WifiManager) getSystemService(WIFI_SERVICE));
			boolean connected = con.Connect(textNumber.getText().toString(), textPasswd.getText().toString(), con.checkWifiType(textType.getText().toString()));
			return connected;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A true result leaves the dialog and the timeout in place, so success is confirmed
			// only by the network broadcast or ended by the timeout.
			if(!result) {
				msgHandler.removeMessages(MSG_CONNECTED_TIMEOUT);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifi_connectederror), 1).show();
				msgHandler.sendEmptyMessage(MSG_DISM_DIALOG);
			}
		}
	}
	
}
