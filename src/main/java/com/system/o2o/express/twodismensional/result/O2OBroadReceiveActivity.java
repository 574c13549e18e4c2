/*
 * Base activity that shows toasts for SMS send and delivery results. onCreate builds the receiver
 * for the "send" action. onStart registers that receiver together with a new receiver for
 * "delivered", and onStop unregisters both, so they listen only while the activity is started.
 * Each receiver picks its message from getResultCode() of the incoming broadcast. A result of
 * RESULT_OK shows a localized success string; known SmsManager error codes get their own text, and
 * any other code falls back to a generic failure message.
 */
package com.system.o2o.express.twodismensional.result;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.dalnovex.launcher.R;

public abstract class O2OBroadReceiveActivity extends Activity{

    /**
     * Broadcasts are caught only if their action is exactly one of these two strings.
     */
    private static final String SEND_ACTION = "send";
	
	private static final String DELIVERED_ACTION = "delivered";

	private BroadcastReceiver deliveredReceiver = null;
	private BroadcastReceiver receiver = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built once per activity instance but registered only in onStart, so it must exist before
		// the first onStart runs.
		receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// RESULT_OK shows the localized success string, and the three SmsManager errors
				// listed below get their own text. Generic failure also uses a localized string.
				switch (getResultCode()) {
				case Activity.RESULT_OK: {
					Toast.makeText(
							O2OBroadReceiveActivity.this,
							O2OBroadReceiveActivity.this.getResources()
									.getString(R.string.mail_send_succed),
							Toast.LENGTH_SHORT).show();
				}
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(
							O2OBroadReceiveActivity.this, O2OBroadReceiveActivity.this.getResources()
									.getString(R.string.mail_send_error),
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(O2OBroadReceiveActivity.this,
							"Send Failed because radio was explicitly turned off.",
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(O2OBroadReceiveActivity.this,
							"Send Failed because no pdu provided.",
							Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(O2OBroadReceiveActivity.this,
							"Send Failed because service is currently unavailable.",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					Toast.makeText(O2OBroadReceiveActivity.this, "Send Failed.",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

	}

	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(receiver,
				new IntentFilter(SEND_ACTION));

		// A new delivery receiver is created on each start and kept in the field, so that onStop
		// unregisters that same instance.
		registerReceiver(deliveredReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(
							O2OBroadReceiveActivity.this,
							O2OBroadReceiveActivity.this.getResources().getString(
									R.string.mail_deliever_succed),
							Toast.LENGTH_SHORT).show();
					break;

				default:
					Toast.makeText(O2OBroadReceiveActivity.this, "Delivered Failed!",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}, new IntentFilter(DELIVERED_ACTION));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Registration and unregistration are paired across onStart and onStop; unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
		unregisterReceiver(deliveredReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
