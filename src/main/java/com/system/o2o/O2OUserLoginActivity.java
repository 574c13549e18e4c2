/*
 * Binds a phone number to the current account through an SMS verification code. The validate
 * button registers an SMS observer and sends a code request with the account's openId. On success,
 * O2OManager starts a countdown whose ticks reach onTimer, which updates the button and stops the
 * observer at zero. The observer copies the digits of a matching inbox message into the code
 * field. The login button sends the number and code in a bind request. The protocol callbacks only
 * post messages to mHandler, which shows toasts or, after a successful bind, stores the account
 * and finishes with RESULT_OK.
 */
package com.system.o2o;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqBindController;
import com.system.o2o.protocol.controller.ReqValidateController;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.util.regex.Pattern;

public class O2OUserLoginActivity extends Activity implements View.OnClickListener, O2OManager.IValidateTimerListerner{
    
    private static final String TAG = "O2OUserLoginActivity";
    
    /**
     * Message codes for mHandler: MSG_TOAST_TEXT carries the toast String in obj, while
     * MSG_BIND_ACCOUN has no payload and reads mAccount when handled.
     */
    private final static int MSG_TOAST_TEXT = 1001;
    private final static int MSG_BIND_ACCOUN = 1002;
    
    private Button mReqValidateBtn;
    private Button mLoginBtn;
    
    private EditText mInputNumber;
    private EditText mInputValidate;
    
    /**
     * Registered on each tap of the validate button, and unregistered in onPause and when the
     * countdown reaches zero.
     */
    private SmsContent mSmsContent;
    
    private CSCommonActionBar mActionBar;
    
    /**
     * Its openId goes into both requests, and a successful bind replaces it with the returned
     * account.
     */
    private UAC.AccountInfo mAccount;
    
    /**
     * An SMS body must contain this marker before its digits are taken as the verification code.
     */
    private static final String SMS_TAG = "示例公司";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.o2o_login_layout);
        SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);
        
        initViews();
        // Must follow initViews, because mInputValidate is only assigned there and the observer
        // writes the code into it.
        mSmsContent = new SmsContent(this, new Handler(), mInputValidate);
        
        mAccount = O2OManager.getInstance(this).getCurrentAccount();

        // Lets O2OManager deliver countdown ticks to onTimer; onDestroy clears it again.
        O2OManager.getInstance(this).setValidateTimerListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        getContentResolver().unregisterContentObserver(mSmsContent);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // The trimmed number, which may be empty, is saved so that initViews can prefill it the
        // next time this screen opens.
        String inputNumber = mInputNumber.getText().toString().trim();
        O2OManager.getInstance(this).setLastLoginNumber(inputNumber);
        // Detaching here stops timer ticks from reaching this activity after it is gone.
        O2OManager.getInstance(this).setValidateTimerListener(null);
    }
    
    private void initViews() {
        mActionBar =  (CSCommonActionBar) findViewById(R.id.ActionBar);
        mActionBar.SetOnActionBarClickListener(mActionBarListener);
        mActionBar.setTitle(getString(R.string.o2o_quick_login));
        
        mReqValidateBtn = (Button) findViewById(R.id.validate_btn);
        mReqValidateBtn.setOnClickListener(this);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);  
        
        mInputNumber = (EditText) findViewById(R.id.mobile_et);
        mInputValidate = (EditText) findViewById(R.id.validate_et);
        
        // The count is read from O2OManager, so reopening the screen during a running countdown
        // shows the button disabled with the remaining count.
        initialReqValidateBtn(O2OManager.getInstance(this).getValidateTimer());
        
        TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tMgr.getLine1Number();
        // TextUtils.isEmpty treats both a null and an empty line number as missing.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Strips the country prefix, so "+8612345678901" and "8612345678901" both become
            // "12345678901", the 11 digits that invalidateNumber requires.
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3, phoneNumber.length());
            } else if (phoneNumber.startsWith("86")) {
                phoneNumber = phoneNumber.replaceFirst("86", "");
            }
            
            mInputNumber.setText(phoneNumber);
            mInputNumber.setSelection(phoneNumber.length());
        }
        
        // This runs after the SIM prefill, so a saved last-login number wins whenever both exist.
        String lastNumber = O2OManager.getInstance(this).getLastLoginNumber();
        if (!TextUtils.isEmpty(lastNumber)) {
            mInputNumber.setText(lastNumber);
            mInputNumber.setSelection(lastNumber.length());
        }
    }
    
    /**
     * Only a count of exactly 0 enables the button; any other value disables it and formats the
     * count into the delay text.
     */
    private void initialReqValidateBtn(int count) {
        if (count == 0) {
            mReqValidateBtn.setEnabled(true);
            mReqValidateBtn.setTextColor(getResources().getColor(R.color.o2o_green));
            mReqValidateBtn.setText(R.string.o2o_obtain_validate);
        } else {
            mReqValidateBtn.setEnabled(false);
            mReqValidateBtn.setTextColor(getResources().getColor(R.color.o2o_et_hint_color));
            mReqValidateBtn.setText(getString(R.string.o2o_validate_delay, count));
        }
    }
    
    private void sendValidateReq() {
        // On invalid input a toast is shown and nothing is sent; the reply arrives later through
        // mReqValidateListener.
        if (invalidateNumber()) {
            String inputNumber = mInputNumber.getText().toString().trim();
            ReqValidateController controller = new ReqValidateController(mReqValidateListener, 
                    mAccount.getOpenId(), inputNumber);
            controller.doRequest();
        }
    }

    private void sendBindReq() {
        // Short-circuit order checks the number first, so a bad number and a bad code together
        // give only the number toast.
        if (invalidateNumber() && invalidateCode()) {
            String valiCode = mInputValidate.getText().toString().trim();
            String inputNumber = mInputNumber.getText().toString().trim();
            ReqBindController controller = new ReqBindController(mReqBindListener, 
                    mAccount.getOpenId(), inputNumber, valiCode);
            controller.doRequest();
        }
    }

    /**
     * Returns true when the trimmed text is exactly 11 characters long; an empty and a
     * wrong-length number show the same hint, and the characters are not checked to be digits.
     */
    private boolean invalidateNumber() {
        boolean valid = false;
        String inputNumber = mInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(inputNumber)) {
            ToastManager.getInstance().show(this, R.string.o2o_noinput_hint);
        } else if (inputNumber.length() != 11) {
            ToastManager.getInstance().show(this, R.string.o2o_noinput_hint);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns true only for a trimmed code of exactly 4 characters.
     */
    private boolean invalidateCode() {
        boolean valid = false;
        String valiCode = mInputValidate.getText().toString().trim();
        if (TextUtils.isEmpty(valiCode)) {
            ToastManager.getInstance().show(this, R.string.o2o_noinput_validate_hint);
        } else if (valiCode.length() != 4) {
            ToastManager.getInstance().show(this, R.string.o2o_noinput_validate_hint);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validate_btn:
                // The observer is registered before the request goes out, so a quick reply SMS is
                // not missed; notifyForDescendants is true, so inbox changes under this URI also
                // trigger onChange.
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsContent);
                sendValidateReq();
                break;

            case R.id.login_btn:
                sendBindReq();
                break;

            default:
                break;
        }
    }
    

    /**
     * These callbacks only post messages, so the toasts are shown on the thread that owns
     * mHandler.
     */
    private O2OProtocolListener.ReqValidateListener mReqValidateListener = new O2OProtocolListener.ReqValidateListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            msg.obj = getString(R.string.o2o_reqnet_fail);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReqValidateFailed(int statusCode, String errorMsg) {
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            msg.obj = getString(R.string.o2o_reqvalidate_fail);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReqValidateSucceed() {
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            msg.obj = getString(R.string.o2o_reqvalidate_succeed);
            mHandler.sendMessage(msg);
            
            // The countdown starts only after a successful request, so a failed request leaves the
            // button enabled for another try.
            O2OManager.getInstance(O2OUserLoginActivity.this).startValidateTimer();
        }
        
    };
    

    private O2OProtocolListener.ReqBindListener mReqBindListener = new O2OProtocolListener.ReqBindListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            msg.obj = getString(R.string.o2o_reqnet_fail);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReqBindFailed(int statusCode, String errorMsg) {
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            // A bind failure shows the server's own message, while validate failures show fixed
            // strings.
            msg.obj = errorMsg;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReqBindSucceed(UAC.AccountInfo account) {
            // 登录成功! 账号绑定成功!
            mAccount = account;
            Message msg = mHandler.obtainMessage(MSG_TOAST_TEXT);
            msg.obj = getString(R.string.o2o_reqbind_succeed);
            mHandler.sendMessage(msg);
            
            // Sent after the toast message on the same handler, so the toast is handled before the
            // account is stored and the activity finishes.
            mHandler.sendEmptyMessage(MSG_BIND_ACCOUN);
        }
        
    };
    
    @Override
    public void onTimer(int count) {
        initialReqValidateBtn(count);
        // Once the countdown ends, no further SMS is read into the code field until the button is
        // tapped again.
        if (count <= 0) {
            getContentResolver().unregisterContentObserver(mSmsContent);
        }
    }
    
    /**
     * On any SMS change, it reads the unread inbox messages newest first and looks at the first
     * row only.
     */
    public class SmsContent extends ContentObserver {
        public static final String SMS_URI_INBOX = "content://sms/inbox";
        private Activity mActivity = null;
        private String mSmsContent = "";
        private EditText mVerifyText = null;

        public SmsContent(Activity activity, Handler handler, EditText verify) {
            super(handler);
            mActivity = activity;
            mVerifyText = verify;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = null;
            cursor = mActivity.getContentResolver().query(Uri.parse(SMS_URI_INBOX), new String[] {
                    "_id", "address", "body", "read"
            }, "read=?", new String[] {
                "0"
            }, "date desc");
            if (cursor != null) {
                cursor.moveToFirst();
                // The result of the first moveToFirst is ignored; this second call is what skips
                // an empty cursor.
                if (cursor.moveToFirst()) {
                    String smsbody = cursor.getString(cursor.getColumnIndex("body"));
                    Log.d(TAG, "sms body received");
                    // Every non-digit is removed, so a body with the marker and "code 1234" yields
                    // "1234"; any other digits in the body are kept as well.
                    if (smsbody.contains(SMS_TAG)) {
                        String regEx = "[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        mSmsContent = p.matcher(smsbody.toString()).replaceAll("").trim().toString();
                        mVerifyText.setText(mSmsContent);
                    }
                }
                cursor.close();
            }
        }
    }
    
    private final CSCommonActionBar.OnActionBarClickListener mActionBarListener = new CSCommonActionBar.OnActionBarClickListener() {

        @Override
        public void onActionBarClicked(int position) {
            switch (position) {
                case 5:
                    onBackPressed();
                    break;
                    
                default:
                    break;
            }
        }
        
    };
    
    
    
    /**
     * Created with the activity, so handleMessage runs on the thread that built the activity.
     */
    private Handler mHandler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST_TEXT:
                    String text = (String) msg.obj;
                    ToastManager.getInstance().show(O2OUserLoginActivity.this, text);
                    break;

                case MSG_BIND_ACCOUN:
                    // The bound account is stored in O2OManager before finishing, and the caller
                    // receives RESULT_OK with no data Intent.
                    O2OManager.getInstance(O2OUserLoginActivity.this).setAccount(mAccount);
                    setResult(RESULT_OK, null);
                    finish();
                    break;
                    
                default:
                    break;
            }
        }
        
    };
    
}
