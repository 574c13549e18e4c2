/*
 * Shows the user's wallet: a list of order or config entries fetched for the current account, with
 * a loading view, a network-error view and a login button or mobile number. Each start shows the
 * loading view, then either asks O2OManager for the account first or goes straight to the order
 * request. Network callbacks only post messages to mHandler, which switches views, fills the
 * adapter and refreshes the user label. Order requests need mCurrentAccount set first, and
 * isGetData records whether a non-empty list has arrived; it gates both the user label and
 * refetching on network changes.
 */
package com.system.o2o;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.customview.MessageDialog;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.adapter.O2OOrderInfoAdapter;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqQueryConfigController;
import com.system.o2o.statistic.O2OUserStat;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.util.List;

/**
 * 个人钱包Activity
 */
public class O2OWalletActivity extends Activity implements View.OnClickListener, O2OOnNetworkChangedListener {

    private static final String TAG = "O2OWalletActivity";

    /**
     * Request code for the login screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * What codes for mHandler; they need to stay distinct from each other and from
     * ON_GET_ACCOOUNT, since one switch reads them all.
     */
    private static final int REQ_ORDER_INFO = 10001;

    private static final int RES_ORDER_INFO = 10002;

    private static final int UPDATE_DISPLAY = 10003;

    /**
     * Values carried in arg1 of UPDATE_DISPLAY messages and read by setDisplayStatus; any other
     * value changes no view but still refreshes the label.
     */
    private static final int STATUS_NORMAL = 0;

    private static final int STATUS_LOADING = 1;

    private static final int STATUS_NO_NETWORK = 2;

    private static final int ON_GET_ACCOOUNT = 10000;

    /**
     * Number of consecutive fast portrait clicks that toggles the server environment.
     */
    private static final int CLICK_TIMES = 10;

    private CSCommonActionBar mActionBar;

    private ListView mList;

    private O2OOrderInfoAdapter mAdapter;

    private View mNetworkErrorLayout;

    private View mLoadingView;

    private Button mLoginBtn;

    private TextView mMobileTv;

    private ToastManager mToastManager;

    /**
     * Null until O2OManager has an account; getQueryConfig reads its open id, so order requests
     * are only posted once it is set.
     */
    private UAC.AccountInfo mCurrentAccount;

    private Button mSetNetworkBtn;

    private ImageView mPortraitView;

    /**
     * Set true only when a non-empty config list arrives; until then the user label stays hidden
     * and every network change triggers a new fetch.
     */
    private boolean isGetData = false;

    private int mFastClickCount = 0;

    /**
     * Resets isGetData before building views, and registers for network changes; onDestroy removes
     * that registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o2o_wallet_layout);
        Log.d(TAG, "onCreate");

        SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);
        O2OManager.getInstance(this).addNetWorkChangedListener(this);
        isGetData = false;
        initViews();
    }

    /**
     * Runs on every start, including a return from another screen, so the account, loading state
     * and order list are refreshed each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mCurrentAccount = O2OManager.getInstance(this)
                .getCurrentAccount();
        updateWalletDisplay(STATUS_LOADING);
        setUserLabel();
        getOrderInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        mActionBar = (CSCommonActionBar) findViewById(R.id.ActionBar);
        mActionBar.SetOnActionBarClickListener(mActionBarListener);
        mActionBar.setTitle(getString(R.string.o2o_my_wallet));
        mList = (ListView) findViewById(R.id.list);
        mAdapter = new O2OOrderInfoAdapter(this);
        mList.setAdapter(mAdapter);
        mLoginBtn = (Button) findViewById(R.id.loginbtn);
        mLoginBtn.setOnClickListener(this);
        mSetNetworkBtn = (Button) findViewById(R.id.set_network_btn);
        mSetNetworkBtn.setOnClickListener(this);
        mNetworkErrorLayout = findViewById(R.id.network_error_layout);
        mLoadingView = findViewById(R.id.networkingLoading);
        mMobileTv = (TextView) findViewById(R.id.usermobile);
        mPortraitView = (ImageView) findViewById(R.id.portrait_icon);
        mPortraitView.setOnClickListener(this);
    }

    /**
     * Posts rather than calling setDisplayStatus directly, so view changes requested from the
     * request listeners run through mHandler.
     */
    private void updateWalletDisplay(int status) {
        Message msg = new Message();
        msg.what = UPDATE_DISPLAY;
        msg.arg1 = status;
        mHandler.sendMessage(msg);
    }

    /**
     * Hands the fetched list to mHandler as msg.obj; the RES_ORDER_INFO case casts it back to a
     * list of QueryConfigInfo.
     */
    private void setLoadDataMsg(Object configs) {
        Message msg = Message.obtain();
        msg.what = RES_ORDER_INFO;
        msg.obj = configs;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo() {
        // With no cached account, the order request waits: mReqOpenIdListener receives the account
        // and only then posts REQ_ORDER_INFO.
        if (mCurrentAccount == null) {
            Log.d(TAG, "getOrderInfo mCurrentAccount == null");
            O2OManager.getInstance(this).setRepAccountInfoExternListener(mReqOpenIdListener);
            O2OManager.getInstance(this).getAccountInfo();
        } else {
            Log.d(TAG, "getOrderInfo mCurrentAccount != null");
            // The account is already known, so the config request can start at once through the
            // handler.
            mHandler.sendEmptyMessage(REQ_ORDER_INFO);
        }
    }

    /**
     * 已获取数据时，账户无手机号则显示登录按钮，否则显示手机号
     */
    private void setUserLabel() {
        // Both widgets stay hidden while loading or after an empty result, even for a known
        // account, because isGetData is still false.
        if (mCurrentAccount != null && isGetData) {
            if (TextUtils.isEmpty(mCurrentAccount.getMobile())) {
                mLoginBtn.setVisibility(View.VISIBLE);
                mMobileTv.setVisibility(View.GONE);
            } else {
                mLoginBtn.setVisibility(View.GONE);
                mMobileTv.setVisibility(View.VISIBLE);
                mMobileTv.setText(mCurrentAccount.getMobile());
            }
        } else {
            mLoginBtn.setVisibility(View.GONE);
            mMobileTv.setVisibility(View.GONE);
        }
    }

    private void getQueryConfig() {
        // Needs a non-null mCurrentAccount; both paths that post REQ_ORDER_INFO set it first.
        ReqQueryConfigController controller = new ReqQueryConfigController(mReqQueryConfigListener,
                mCurrentAccount.getOpenId());
        controller.doRequest();
    }

    /**
     * 加载数据
     */
    private void loadData(List<UAC.QueryConfigInfo> data) {
        mAdapter.addData(data);
        // The quit-account action is given to the adapter only for an account with a mobile
        // number; otherwise null is passed.
        mAdapter.setQuitAccount(mCurrentAccount != null && !TextUtils.isEmpty(mCurrentAccount.getMobile())
                ? mQuitAccountListener : null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取账户信息结果监听
     */
    private O2OProtocolListener.ReqOpenIdListener mReqOpenIdListener = new O2OProtocolListener.ReqOpenIdListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            updateWalletDisplay(STATUS_NO_NETWORK);
            Log.d(TAG, "mReqQueryConfigListener onNetError");
        }

        @Override
        public void onReqOpenIdFailed(int statusCode, String errorMsg) {
            updateWalletDisplay(STATUS_NO_NETWORK);
            Log.d(TAG, "mReqQueryConfigListener onReqOpenIdFailed");
        }

        @Override
        public void onReqOpenIdSucceed(UAC.AccountInfo account) {
            // Stores the account before posting, so the REQ_ORDER_INFO handled next finds it set;
            // ON_GET_ACCOOUNT is posted first, so the label refresh runs before the request.
            mCurrentAccount = account;
            mHandler.sendEmptyMessage(ON_GET_ACCOOUNT);
            mHandler.sendEmptyMessage(REQ_ORDER_INFO);
            Log.d(TAG, "mReqQueryConfigListener onReqOpenIdSucceed");
        }
    };

    /**
     * 获取订单信息监听
     */
    private O2OProtocolListener.ReqQueryConfigListener mReqQueryConfigListener = new O2OProtocolListener.ReqQueryConfigListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            updateWalletDisplay(STATUS_NO_NETWORK);
            Log.d(TAG, "mReqQueryConfigListener onNetError");
        }

        @Override
        public void onReqQueryConfigFailed(int statusCode, String errorMsg) {
            updateWalletDisplay(STATUS_NO_NETWORK);
            Log.d(TAG, "mReqQueryConfigListener onReqQueryConfigFailed");
        }

        @Override
        public void onReqQueryConfigSucceed(List<UAC.QueryConfigInfo> configs) {
            // A null list counts as a failure and shows the error view; an empty list shows the
            // normal view but leaves isGetData false, so a later network change fetches again.
            if (configs == null) {
                updateWalletDisplay(STATUS_NO_NETWORK);
            } else if (configs.size() == 0) {
                Log.d(TAG, "mReqQueryConfigListener configs.size( ) == 0");
                updateWalletDisplay(STATUS_NORMAL);
            } else {
                // Set before the status message is posted, so setUserLabel, run at the end of
                // setDisplayStatus, already sees that data exists.
                isGetData = true;
                updateWalletDisplay(STATUS_NORMAL);
                setLoadDataMsg(configs);
                Log.d(TAG, "mReqQueryConfigListener onReqQueryConfigSucceed");
            }
        }
    };

    /**
     * Actionbar点击监听器
     */
    private final CSCommonActionBar.OnActionBarClickListener mActionBarListener = new CSCommonActionBar.OnActionBarClickListener() {
        @Override
        public void onActionBarClicked(int position) {
            // Position 5 is handled as back; every other position is ignored.
            switch (position) {
                case 5:
                    onBackPressed();
                    return;

                default:
                    break;
            }
        }

    };

    /**
     * Handler处理器
     */
    private final Handler mHandler = new Handler() {

        // Created with no looper argument, so it binds to the thread that builds the activity; all
        // view updates here run on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_ORDER_INFO: {
                    getQueryConfig();
                }
                    break;

                case RES_ORDER_INFO:
                    // The list comes from setLoadDataMsg, which is queued after the STATUS_NORMAL
                    // message, so the list becomes visible before its data is added.
                    loadData((List<UAC.QueryConfigInfo>) msg.obj);
                    break;
                case UPDATE_DISPLAY:
                    setDisplayStatus(msg.arg1);
                    break;
                // Refreshes the login button or mobile number once the account lookup succeeds.
                case ON_GET_ACCOOUNT:
                    setUserLabel();
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbtn:
                // 输入手机号界面
                Intent intent = new Intent(this, O2OUserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);
                O2OUserStat.getInstance().addWalletLoginClickStat();
                break;
            case R.id.set_network_btn:
                // 点击设置网络按钮
                Intent intent1 = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.portrait_icon:
                // 点击头像区域
                if (O2OUtils.isFastDoubleClick()) {
                    mFastClickCount++;
                } else {
                    mFastClickCount = 0;
                }
                // Clears the count first, so another full run of fast clicks is needed before the
                // next toggle.
                if (mFastClickCount >= CLICK_TIMES) {
                    mFastClickCount = 0;
                    // Flips the server environment and calls getO2OAllInfo; the toast names the
                    // new environment, which is the formal one when the old value was true.
                    boolean isTest = O2OConstants.getServerEnvironment();
                    O2OConstants.setServerEnvironment(!isTest);
                    O2OManager.getInstance(this).getO2OAllInfo();
                    if (isTest) {
                        showToast(R.string.o2o_server_environment_formal);
                    } else {
                        showToast(R.string.o2o_server_environment_test);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, reloads the account and updates the label and quit action, but
        // does not fetch the order list again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mCurrentAccount = O2OManager.getInstance(this).getCurrentAccount();
            setUserLabel();
            
            mAdapter.setQuitAccount(mCurrentAccount != null && !TextUtils.isEmpty(mCurrentAccount.getMobile())
                    ? mQuitAccountListener : null);
            mAdapter.notifyDataSetChanged();
        }

    }
    
    private View.OnClickListener mQuitAccountListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            showQuitAccountDialog();
        }
    };
    
    /**
     * show the quit account dialog.
     */
    private void showQuitAccountDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(R.string.o2o_quit_title);
        messageDialog.setMessage(R.string.o2o_quit_message);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Registers the account listener before quitting, so any account result that
                // follows goes through the same path that refreshes the label and requests orders
                // again.
                O2OManager.getInstance(O2OWalletActivity.this).setRepAccountInfoExternListener(mReqOpenIdListener);
                O2OManager.getInstance(O2OWalletActivity.this).quitAccountLogin();
            }
        });
        messageDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        messageDialog.show();

    }

    /**
     * Exactly one of the list, error layout and loading view is shown per known status.
     */
    private void setDisplayStatus(int flag) {
        switch (flag) {
            case STATUS_NORMAL:
                mList.setVisibility(View.VISIBLE);
                mNetworkErrorLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                mList.setVisibility(View.GONE);
                mNetworkErrorLayout.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATUS_NO_NETWORK:
                mList.setVisibility(View.GONE);
                mNetworkErrorLayout.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Runs for every status, so the user label always matches the current account and
        // isGetData.
        setUserLabel();
    }

    @Override
    public void onNetworkChanged() {
        // Retries only until a non-empty list has loaded; after that, network changes are ignored.
        if (!isGetData) {
            getOrderInfo();

        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Matches the listener registration made in onCreate.
        O2OManager.getInstance(this).removeNetWorkChangeListener(this);
        super.onDestroy();
    }

    /**
     * show toast
     */
    protected void showToast(int msg) {
        // The ToastManager is fetched and set to Toast.LENGTH_LONG on the first toast only; later
        // calls reuse it.
        if (mToastManager == null) {
            mToastManager = ToastManager.getInstance();
            mToastManager.setDuration(Toast.LENGTH_LONG);
        }
        mToastManager.show(this, msg);
    }

}
