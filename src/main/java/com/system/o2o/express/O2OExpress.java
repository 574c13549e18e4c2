/*
 * Runs a parcel-tracking screen: the user types or scans an order number, picks a courier, and
 * opens a details screen for that order. Two static lists hold the state shared by every method
 * here: the searched orders with their last known status, and the order numbers typed before for
 * the autocomplete dropdown. Each list is mirrored in its own content-provider table through one
 * of the two nested singleton proxies. onCreate loads both lists before it builds any views, then
 * asks the controller for a fresh status for every saved order on a background thread, and those
 * results return through the handler. A successful result from the details screen moves its order
 * to index 0 of both the list and the table.
 */
package com.system.o2o.express;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.system.launcher.customview.MessageDialog;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OConstants;
import com.system.o2o.O2OManager;
import com.system.o2o.express.Interface.O2OIListItemEventListener;
import com.system.o2o.express.adapter.O2OOrderInfoAdapter;
import com.system.o2o.express.bean.O2OExpressInfo;
import com.system.o2o.express.bean.O2OOrderInfo;
import com.system.o2o.express.controller.O2OReqOrderInfoController;
import com.system.o2o.express.debug.O2ODebug;
import com.system.o2o.express.twodismensional.O2OTwoDimensionalActivity;
import com.system.o2o.express.util.O2OExpressCompanyList;
import com.system.o2o.express.util.O2OExpressConstants;
import com.system.o2o.express.util.O2OListContainer;
import com.system.o2o.provider.O2ODataProvider;
import com.system.o2o.statistic.O2OUserStat;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the scan, clear, company and send/query views wired in initView,
 * so one switch in onClick handles them all.
 */
public class O2OExpress extends Activity implements View.OnClickListener {
    private static final String TAG = "O2OExpress";

    /**
     * Debounce delay before the order list is redrawn after a status update: each message 1
     * removes any pending message 3 and posts a new one, so a burst of results gives one redraw.
     */
    private static final int DELAY_TIME_MS = 500;

    /**
     * Static, so the nested static proxies can reach it; it is set in PreInitData, and every proxy
     * database call depends on that having run first.
     */
    private static ContentResolver mContentResolver = null;
    /**
     * Searched orders, newest first. This single container is shared by the list adapter, the
     * handler, the background refresh thread and OrderInfoDataBaseControlProxy.
     */
    static private O2OListContainer<O2OOrderInfo> mExistOrderInfoList = new O2OListContainer<O2OOrderInfo>();
    /**
     * Order numbers the user has queried, newest first, with no duplicates; the autocomplete
     * dropdown adapter is rebuilt from it.
     */
    static private O2OListContainer<String> mHistoryOrderNoList = new O2OListContainer<String>();

    /**
     * Columns read back from the order table; the brand column together with the order number
     * forms the key used for lookups and updates.
     */
    private static final String[] O2O_QUERY_PROJECTION = { "data_order_no",
            "data_company_name", "data_order_state", "data_order_brand_name" };
    private static final String[] O2O_QUERY_HISTORY_PROJECTION = { "data_order_no" };

    /**
     * These defaults match the projection order, but queryDb overwrites them with getColumnIndex
     * before any row is read.
     */
    private static int COLUMN_ORDER_NO_INDEX = 0;
    private static int COLUMN_ORDER_COMPANY_NAME = 1;
    private static int COLUMN_ORDER_STATE_INDEX = 2;
    private static int COLUMN_ORDER_BRAND_NAME_INDEX = 3;
    private static int COLUMN_ORDER_NO_HISTORY_INDEX = 0;

    private O2ODebug debug;
    private AutoCompleteTextView actvExpressOrderNo;
    private EditText editTextCompany;
    private ImageView ivCompany;
    private ImageView ivTwoDimensionalCode;// 二维码扫描
    private ImageView ivDeleteOrderNo;
    private ListView lvExpressSerachOrderHistory;
    private Button send;
    private Button query;

    private static Context mContext = null;
    private static Resources mRes = null;
    private FrameLayout flListHistorySection;
    private RelativeLayout viewNoSearchView;

    CSCommonActionBar mActionBar;

    /**
     * Used only by updateAllOrderListStatus, which passes it this activity's handler so the status
     * results can reach the UI thread.
     */
    private O2OReqOrderInfoController reqOrderInfoController = new O2OReqOrderInfoController();

    /**
     * Built in initView over mExistOrderInfoList itself, so a change to that list appears only
     * after notifyDataSetChanged is called.
     */
    O2OOrderInfoAdapter mSearchHistoryOrderInfoAdapter = null;
    O2OIListItemEventListener iListItemEventListener = null;

    /**
     * Last company and brand resolved from the picker or from a returned query result; number is
     * the last order number queried or scanned.
     */
    private String mCompanyName;
    private String mBrand;
    private String number;
    SimpleAdapter mHistoryOrderNoListAdapter;

    private TextView mDxpressData;// 物流信息
    /**
     * The Handler is created during field initialization on the activity's main thread, so
     * handleMessage runs there. What 1 applies a returned status, 2 records a failed check, 3
     * redraws the order list, and 4 syncs the input's selected state with its dropdown.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                O2OExpressInfo expressInfo = (O2OExpressInfo) msg.obj;
                if (expressInfo != null) {
                    String companyName = O2OExpressCompanyList.getInstance(
                            mContext).getCompanyNameByBrand(
                            expressInfo.getBrand());
                    O2OUserStat.getInstance().addExpressCheckSuccedStat(
                            companyName, expressInfo.getOrderNo());

                    // Cancels the redraw that is already waiting, so several results arriving
                    // within 500 ms share the single redraw posted below.
                    this.removeMessages(3);

                    // An order matches only when both its number and its brand match, so the same
                    // number under two couriers stays as two entries; only the first match is
                    // updated.
                    final int iLen = mExistOrderInfoList.size();

                    for (int i = 0; i < iLen; i++) {
                        O2OOrderInfo info = mExistOrderInfoList.get(i);
                        if (info.getOrderNo().equals(expressInfo.getOrderNo())
                                && info.getBrand().equals(
                                        expressInfo.getBrand())) {
                            info.setOrderStatus(expressInfo.getOrderStatus());
                            mExistOrderInfoList.set(i, info);
                            break;
                        }
                    }
                   
                    // Writes the new status and company name to the table and also refreshes
                    // data_date, which moves this order up in the newest-first ordering the next
                    // time the table is loaded.
                    OrderInfoDataBaseControlProxy.getInstance().update(
                            expressInfo.getOrderNo(), expressInfo.getBrand(),
                            expressInfo.getOrderStatus(), companyName);

                    this.sendEmptyMessageDelayed(3, DELAY_TIME_MS);
                }
                break;
            case 2:
                // A failed check only records a statistic; the list and the table keep the old
                // status.
                expressInfo = (O2OExpressInfo) msg.obj;
                if (expressInfo != null) {
                    String companyName = O2OExpressCompanyList.getInstance(
                            mContext).getCompanyNameByBrand(
                            expressInfo.getBrand());
                    O2OUserStat.getInstance().addExpressCheckFailStat(
                            companyName, expressInfo.getOrderNo(), "");
                }
                break;
            case 3:
                // Redraws the order list after the debounce; this depends on initView having
                // created the adapter.
                mSearchHistoryOrderInfoAdapter.notifyDataSetChanged();
                break;
            case 4:
                // Posted 20 ms after each text change, so the selected state follows whether the
                // dropdown is showing after that change has been handled.
                if (actvExpressOrderNo.isPopupShowing()) {
                    actvExpressOrderNo.setSelected(true);
                } else {
                    actvExpressOrderNo.setSelected(false);
                }
                break;
            }
        };
    };
    /**
     * The order matters: PreInitData fills the static lists that initView reads to size the
     * history section and build both adapters, and AfterInitData runs last because its results
     * arrive in the handler, which redraws through the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.o2o_express_layout);

        SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);

        PreInitData();

        initView();

        /**
         * 在初始化了UI后处理进行需要处理的事情
         */
        AfterInitData();

    }

    /**
     * Sets the static resolver and context that the proxies and the handler use, then loads both
     * tables synchronously on the UI thread.
     */
    private void PreInitData() {
        mContentResolver = getContentResolver();
        mContext = this;
        mRes = mContext.getResources();

        OrderInfoDataBaseControlProxy.getInstance().queryDb();

        OrderNoHistoryDataBaseControlProxy.getInstance().queryDb();
        
        Log.d(TAG, "list readfrom DB");
        printList(mHistoryOrderNoList);
        
    }

    /**
     * Starts refreshing the status of every saved order once the views and adapters exist.
     */
    private void AfterInitData() {
        updateAllOrderListStatus();
    }

    /**
     * Finds and wires the views, then shows either the history list or the empty view, depending
     * on whether any saved order was loaded.
     */
    private void initView() {
        initAutoCompleteTextView();
        ivTwoDimensionalCode = (ImageView) findViewById(R.id.ivTwoDimensionalCode);
        ivDeleteOrderNo = (ImageView) findViewById(R.id.ivDeleteOrderNo);
        ivCompany = (ImageView) findViewById(R.id.ivSelCompany);
        editTextCompany = (EditText) findViewById(R.id.etSelCompany);
        flListHistorySection = (FrameLayout) findViewById(R.id.flListHistorySection);
        viewNoSearchView = (RelativeLayout) findViewById(R.id.viewNoSearchHistory);

        lvExpressSerachOrderHistory = (ListView) findViewById(R.id.list_express_serach_order_history);
        send = (Button) findViewById(R.id.btn_send);
        query = (Button) findViewById(R.id.btn_query);

        ivTwoDimensionalCode.setOnClickListener(this);
        ivDeleteOrderNo.setOnClickListener(this);
        ivCompany.setOnClickListener(this);
        editTextCompany.setOnClickListener(this);

        send.setOnClickListener(this);
        query.setOnClickListener(this);

        mActionBar = (CSCommonActionBar) findViewById(R.id.browser_back);

        mActionBar
                .SetOnActionBarClickListener(new CSCommonActionBar.OnActionBarClickListener() {

                    @Override
                    public void onActionBarClicked(int position) {

                        // Position 5 of the action bar is treated as back; every other position is
                        // ignored.
                        switch (position) {
                        case 5:
                            onBackPressed();
                            break;

                        default:
                            break;
                        }

                    }
                });
        mActionBar.setTitle(getString(R.string.express_title));

        // Exactly one of the empty view and the history section is visible; with zero loaded
        // orders the empty view is shown.
        viewNoSearchView.setVisibility(View.GONE);

        if (mExistOrderInfoList.size() <= 0) {
            flListHistorySection.setVisibility(View.GONE);
            viewNoSearchView.setVisibility(View.VISIBLE);
        } else {
            flListHistorySection.setVisibility(View.VISIBLE);
            viewNoSearchView.setVisibility(View.GONE);
        }

        // The header is inflated with no parent and holds the clear-all button, which removes
        // every saved order only after the user confirms.
        mSearchHistoryOrderInfoAdapter = new O2OOrderInfoAdapter(mContext,
                mExistOrderInfoList);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.search_order_info_headview,
                null);
        ImageView ivDelSearchHistoryList = (ImageView) headerView
                .findViewById(R.id.ivDelSearchHistoryList);
        ivDelSearchHistoryList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MessageDialog messageDialog = new MessageDialog(mContext);
                messageDialog.setTitle(R.string.o2o_quit_title);
                messageDialog
                        .setMessage(getString(R.string.clear_all_history));
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.setPositiveButton(R.string.confirm,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Clears the table first and then the in-memory list, and redraws
                                // before it switches to the empty view; the autocomplete history
                                // is left as it is.
                                OrderInfoDataBaseControlProxy.getInstance().deleteDb();
                                mExistOrderInfoList.clear();
                                mSearchHistoryOrderInfoAdapter
                                        .notifyDataSetChanged();
                                viewNoSearchView.setVisibility(View.VISIBLE);
                                flListHistorySection.setVisibility(View.GONE);
                            }
                        });

                messageDialog.setNegativeButton(R.string.cancel,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });
                messageDialog.show();
            }
        });
        // The header is added before setAdapter; on older Android versions, adding a header after
        // setAdapter throws an exception.
        lvExpressSerachOrderHistory.addHeaderView(headerView);
        lvExpressSerachOrderHistory.setAdapter(mSearchHistoryOrderInfoAdapter);

        // Reopens the details page for a tapped order with its stored company name;
        // jumpExpressOrderDetailsPage then derives the brand from that name again.
        iListItemEventListener = new O2OIListItemEventListener() {

            @Override
            public void onItemClicked(int iPosition) {
                O2OOrderInfo info = mExistOrderInfoList.get(iPosition);
                jumpExpressOrderDetailsPage(info.getOrderNo(), info.getName());
            }
        };
        mSearchHistoryOrderInfoAdapter
                .setOnItemClickListener(iListItemEventListener);
    }

    /**
     * Sets up the order-number input: a dropdown fed from mHistoryOrderNoList, a tappable hint
     * that clears that history, row taps that fill the input, and a text watcher that swaps the
     * scan and clear icons.
     */
    private void initAutoCompleteTextView() {
        this.actvExpressOrderNo = (AutoCompleteTextView) findViewById(R.id.actvExpressOrderNo);
        // Shifts the dropdown down by 1 pixel from the input.
        this.actvExpressOrderNo.setDropDownVerticalOffset(1);

        // 为了处理提示的AutoCompleteTextView getCompletionHint方法无论是返回null或者非空的TextView
        // 都不好处理点击效果
        // 的问题，不得不通过反射机制来获得CompletionHint并使用点击响应
        TextView hintView = null;
        // If the private field is absent or cannot be read, the exception is only printed,
        // hintView stays null, and the clear-history tap below is never wired.
        Field privateStringField = null;
        try {
            privateStringField = AutoCompleteTextView.class
                    .getDeclaredField("mHintView");
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        if (privateStringField != null) {
            privateStringField.setAccessible(true);
            try {
                hintView = (TextView) privateStringField.get(actvExpressOrderNo);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The adapter is built here as well, so the dropdown has its history before the first
        // keystroke.
        updateAutoCompleteTextViewAdapterData();

        actvExpressOrderNo.getCompletionHint();
        if (hintView != null) {
        hintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the history in the table and in memory, rebuilds an empty adapter so the
                // dropdown no longer lists the old numbers, then closes it.
                OrderNoHistoryDataBaseControlProxy.getInstance().deleteDb();
                mHistoryOrderNoList.clear();
                updateAutoCompleteTextViewAdapterData();
                actvExpressOrderNo.dismissDropDown();
                ToastManager.getInstance().show(mContext,
                        getString(R.string.cleared_history));
            }
        });
        }

        actvExpressOrderNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Takes the number from the row's tvOrderNo view instead of the adapter item, and
                // puts the cursor at the end of the text.
                if (null != arg1) {
                    TextView tv = (TextView) arg1.findViewById(R.id.tvOrderNo);
                    if (null != tv) {
                        actvExpressOrderNo.setText(tv.getText().toString());
                        actvExpressOrderNo.setSelection(actvExpressOrderNo
                                .length());
                    }
                }

            }
        });

        this.actvExpressOrderNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Queues message 4 so the selected state is checked again after each edit.
                handler.sendEmptyMessageDelayed(4, 20);
                final int iLen = s.length();
                // With an empty input the scan icon shows; once there is any text, the clear icon
                // replaces it.
                if (iLen > 0) {
                    ivTwoDimensionalCode.setVisibility(View.GONE);
                    ivDeleteOrderNo.setVisibility(View.VISIBLE);
                } else {
                    ivTwoDimensionalCode.setVisibility(View.VISIBLE);
                    ivDeleteOrderNo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The request codes used here pair each started activity with its branch in
        // onActivityResult.
        switch (v.getId()) {
        case R.id.ivTwoDimensionalCode:
            try {
                Intent intentTwoDimensionalCode = new Intent(this,
                        O2OTwoDimensionalActivity.class);
                // The scanner receives this action and extra; its result returns under 8272 with
                // the key qr_external_result.
                intentTwoDimensionalCode.setAction("com.cs.android.twodismensional.without.enter");
                intentTwoDimensionalCode.putExtra("qr_external_enter", true);
                startActivityForResult(intentTwoDimensionalCode, 8272);
                overridePendingTransition(R.anim.o2o_zoom_null,
                        R.anim.o2o_zoom_null);
            } catch (ActivityNotFoundException ex) {
                Log.d(TAG, "ActivityNotFoundException");
                ToastManager.getInstance().show(
                        mContext,
                        getString(R.string.o2o_not_found_two_dimensional));
            }
            break;
        case R.id.ivDeleteOrderNo:
            // Resets the input and its selected state, and restores the scan icon, as
            // afterTextChanged does for empty text.
            actvExpressOrderNo.setText("");
            actvExpressOrderNo.setSelected(false);
            ivTwoDimensionalCode.setVisibility(View.VISIBLE);
            ivDeleteOrderNo.setVisibility(View.GONE);
            break;
        // Both the company field and its icon open the picker; the chosen display name returns
        // under 8265.
        case R.id.etSelCompany:
        case R.id.ivSelCompany:
            Intent intent = new Intent(this, O2OCompanyList.class);
            startActivityForResult(intent, 8265);
            overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);
            break;
        case R.id.btn_send:
            jumpSendExpressUrl(O2OConstants.getSendExpressUrl());
            break;
        case R.id.btn_query:
            // The company field shows a display name, which is mapped to the stored company name
            // before the brand is looked up from it.
            number = actvExpressOrderNo.getText().toString();
            mCompanyName = O2OExpressCompanyList.getInstance(mContext)
                    .getCompanyNameByCompanyShowName(
                            editTextCompany.getText().toString());

            Log.d(TAG, "number = " + number + " mCompany = "
                    + mCompanyName);
            jumpExpressOrderDetailsPage(number, mCompanyName);
            // The check statistic is recorded whether or not validation then succeeds.
            O2OUserStat.getInstance().addExpressCheckStat();
            break;
        default:
            break;
        }
    }

    /**
     * Opens the in-app browser at the given URL and passes the account and mobile number from
     * O2OManager as extras.
     */
    public void jumpSendExpressUrl(String sUrl) {
        Intent intent = new Intent(mContext, O2OBrowseActivity.class);
        intent.setAction("com.newplay.action.WEB");
        intent.putExtra("url", sUrl);
        intent.putExtra("account",
                O2OManager.getInstance(mContext).getAccount());
        intent.putExtra("mobile", O2OManager.getInstance(mContext).getMobile());
        mContext.startActivity(intent);

        overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);
    }

    /**
     * Validates the order, records the number in the autocomplete history, and starts the details
     * screen when a network is available. The brand is looked up first by full company name and
     * then by short name, so both the picker path and saved orders resolve. The order number is
     * checked before the brand, so at most one error toast appears.
     */
    public void jumpExpressOrderDetailsPage(String sOrderNo, String sCompany) {

        String brand = O2OExpressCompanyList.getInstance(mContext)
                .getBrandByCompanyName(sCompany);
        if (brand == null) {
            brand = O2OExpressCompanyList.getInstance(mContext)
                    .getBrandByCompanyShortName(sCompany);
        }

        Log.d(TAG, "number = " + number + " mCompany = " + mCompanyName
                + " brand = " + brand);

        O2OOrderInfo orderInfo = new O2OOrderInfo();
        orderInfo.setOrderNo(sOrderNo);
        orderInfo.setBrand(brand);

        Log.d(TAG, "jumpExpressOrderDetailsPage sCompany = " + sCompany
                + " brand = " + brand);
        if (!orderInfo.isOrderNoValidate()) {
            ToastManager.getInstance().show(mContext, R.string.order_no_invalidate);
        } else if (!orderInfo.isBrandValidate()) {
            ToastManager.getInstance().show(mContext, R.string.brand_invalidate);
        } else {

            Log.d(TAG, "number before insert");
            printList(mHistoryOrderNoList);
            // Moves the number to the front. For example, with history [A, B, C], querying B
            // refreshes B's date in the table and gives [B, A, C], while a new D gives [D, A, B,
            // C] and a new row.
            boolean bExist = false;
            int i = 0;
            for (; i < mHistoryOrderNoList.size(); i++) {
                String orderNo = mHistoryOrderNoList.get(i);
                if (orderNo.equals(sOrderNo)) {
                    bExist = true;
                    break;
                }
            }
            if (bExist) {
                OrderNoHistoryDataBaseControlProxy.getInstance().update(sOrderNo);
                Log.d(TAG,
                        "bExist = true jumpExpressOrderDetailsPage add sOrderNo number = "
                                + sOrderNo);
                mHistoryOrderNoList.remove(i);
                mHistoryOrderNoList.add(0, sOrderNo);
            } else {
                Log.d(TAG,
                        "bExist = false jumpExpressOrderDetailsPage add sOrderNo number = "
                                + sOrderNo);
                mHistoryOrderNoList.add(0, sOrderNo);
                OrderNoHistoryDataBaseControlProxy.getInstance().insert(sOrderNo);
            }
            // Rebuilds the dropdown adapter so it shows the new order of the history.
            updateAutoCompleteTextViewAdapterData();
            Log.d(TAG, "number after iupdateAutoCompleteTextViewAdapterData( ) insert");
            // The no-network toast appears only when all three checks are false; the history above
            // is updated even when offline.
            if (APNUtil.isMobileDataEnable(mContext) == false && APNUtil.isWifiDataEnable(mContext) == false && APNUtil.isNetworkAvailable(mContext) == false) {
                ToastManager.getInstance().show(mContext, R.string.o2o_no_network);
            } else {
                // The details screen gets the order number and brand, and its result returns under
                // 8264.
                Intent intentQuerySearchOrder = new Intent(this,
                        O2OWaybillDetails.class);
                intentQuerySearchOrder.putExtra(
                        "ACTION_QUERY_SEARCH_ORDER",
                        O2OExpressConstants.ACTION_QUERY_SEARCH_ORDER);
                intentQuerySearchOrder.putExtra(
                        "KEY_ORDER_NO", sOrderNo);
                intentQuerySearchOrder.putExtra("KEY_BRAND",
                        brand);
                startActivityForResult(intentQuerySearchOrder,
                        8264);

                overridePendingTransition(R.anim.o2o_zoom_null,
                        R.anim.o2o_zoom_null);
            }

        }
    }

    /**
     * Does nothing when there are no saved orders, and only shows a toast when no network is
     * available. Otherwise it asks the controller for the status of each order that passes both
     * validity checks, on a new thread so the UI thread does not block. The results come back to
     * the handler as messages 1 and 2.
     */
    public void updateAllOrderListStatus() {
        if (mExistOrderInfoList != null) {
            final int iLen = mExistOrderInfoList.size();
            if (iLen > 0) {
                if (APNUtil.isMobileDataEnable(mContext) == false
                        && APNUtil.isWifiDataEnable(mContext) == false
                        && APNUtil.isNetworkAvailable(mContext) == false) {
                    ToastManager.getInstance().show(mContext,
                            R.string.o2o_no_network);
                } else {
                    new Thread() {
                        public void run() {
                            // Loops over the list returned by copyList, using the count iLen taken
                            // on the UI thread before the thread started.
                            List<O2OOrderInfo> list = mExistOrderInfoList
                                    .copyList();
                            for (int i = 0; i < iLen; i++) {
                                O2OOrderInfo info = (O2OOrderInfo) list.get(i);
                                if (info.isBrandValidate()
                                        && info.isOrderNoValidate()) {
                                    reqOrderInfoController.queryExpressUtil(
                                            info.getBrand(), info.getOrderNo(),
                                            handler, O2OExpress.this);
                                }
                            }
                        };
                    }.start();
                }
            }
        }
    }

    /**
     * Handles the three request codes started from this screen; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 8272:
            Log.e(TAG, "REQ_CODE_GET_TWO_DIMENSIONAL  resultCode ="
                    + resultCode);
            switch (resultCode) {
            case RESULT_OK:
                // The scanned text is trimmed and then checked as an order number; only a valid
                // number goes into the input, with the cursor at the end, and no query starts
                // until the user presses query.
                String sTwoDismenstional = data
                        .getStringExtra("qr_external_result");
                Log.e(TAG, "sTwoDismenstional =" + sTwoDismenstional);

                sTwoDismenstional = sTwoDismenstional.trim();

                O2OOrderInfo oInfo = new O2OOrderInfo();
                oInfo.setOrderNo(sTwoDismenstional);
                if (!oInfo.isOrderNoValidate()) {
                    ToastManager.getInstance().show(mContext, R.string.order_no_invalidate);
                } else {
                    this.number = sTwoDismenstional;
                    actvExpressOrderNo.setText(number);
                    actvExpressOrderNo.setSelection(actvExpressOrderNo.length());
                }

                break;
            default:
                break;
            }
            break;
        case 8265:
            switch (resultCode) {
            case RESULT_OK:
                // The picker returns a display name, from which the brand and the company name are
                // both derived; a null name leaves the current choice unchanged.
                String companyShowName = data.getExtras().getString(
                        "KEY_O2OEXPRESS_COMPANY");
                if (companyShowName != null) {
                    mBrand = O2OExpressCompanyList.getInstance(mContext)
                            .getBrandByCompanyShowName(companyShowName);
                    mCompanyName = O2OExpressCompanyList.getInstance(mContext)
                            .getCompanyNameByCompanyShowName(companyShowName);

                    editTextCompany.setText(companyShowName);
                }
                break;
            }
            break;
        case 8264:
            switch (resultCode) {
            case RESULT_OK:
                Log.e(TAG,
                        "expressInfo onActivityResult REQ_CODE_QUERY_SEARCH_ORDER RESULT_OK");
                // On success, the returned info becomes a new list entry, the success statistic is
                // recorded, the input is cleared, and the company field shows the display name of
                // the returned courier.
                O2OExpressInfo expressInfo = (O2OExpressInfo) data.getExtras()
                        .getParcelable("KEY_O2OEXPRESS_INFO");
                Log.e(TAG, "expressInfo  OrderNo = "
                        + expressInfo.getOrderNo()
                        + " expressInfo  OrderStatus = "
                        + expressInfo.getOrderStatus()
                        + " expressInfo  brandname = " + expressInfo.getBrand());

                O2OOrderInfo orderInfo = new O2OOrderInfo();
                orderInfo.setBrand(expressInfo.msBrand);
                orderInfo.setOrderNo(expressInfo.msOrderNo);
                orderInfo.setOrderStatus(expressInfo.mStatus);
                String companyName = O2OExpressCompanyList.getInstance(mContext)
                        .getCompanyNameByBrand(expressInfo.msBrand);
                O2OUserStat.getInstance().addExpressCheckSuccedStat(companyName,
                        expressInfo.getOrderNo());
                mCompanyName = companyName;
                mBrand = expressInfo.msBrand;

                number = expressInfo.msOrderNo;
                actvExpressOrderNo.setText("");
                actvExpressOrderNo.dismissDropDown();
                editTextCompany.setText(O2OExpressCompanyList.getInstance(
                        mContext).getCompanyShowNameByCompanyName(mCompanyName));

                orderInfo.setName(companyName);
                // Moves the order to the front, matching on number and brand. For example, a list
                // [(X, b1), (Y, b2)] with a result for (Y, b2) updates that row in the table and
                // becomes [(Y, b2), (X, b1)].
                boolean bExist = false;
                int i = 0;
                for (; i < mExistOrderInfoList.size(); i++) {
                    O2OOrderInfo oInfo = mExistOrderInfoList.get(i);
                    if (oInfo.getOrderNo().equals(expressInfo.msOrderNo)
                            && oInfo.getBrand().equals(expressInfo.msBrand)) {
                        bExist = true;
                        break;
                    }
                }
                if (bExist) {
                    OrderInfoDataBaseControlProxy.getInstance().update(
                            orderInfo.getOrderNo(), orderInfo.getBrand(),
                            orderInfo.getOrderStatus(), companyName);
                    mExistOrderInfoList.remove(i);
                    mExistOrderInfoList.add(0, orderInfo);
                } else {
                    mExistOrderInfoList.add(0, orderInfo);
                    OrderInfoDataBaseControlProxy.getInstance().insert(
                            orderInfo.getOrderNo(), companyName,
                            orderInfo.getOrderStatus(), orderInfo.getBrand());
                }

                // Switches between the empty view and the list section, and redraws the list when
                // it is shown.
                if (mExistOrderInfoList.size() <= 0) {
                    viewNoSearchView.setVisibility(View.VISIBLE);
                    flListHistorySection.setVisibility(View.GONE);
                } else {
                    viewNoSearchView.setVisibility(View.GONE);
                    flListHistorySection.setVisibility(View.VISIBLE);
                    mSearchHistoryOrderInfoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // A result that is not OK clears the input and, when the details screen returned
                // an info object, records a failed check for its courier.
                actvExpressOrderNo.setText("");
                expressInfo = (O2OExpressInfo) data.getExtras().getParcelable(
                        "KEY_O2OEXPRESS_INFO");
                if (expressInfo != null) {
                    companyName = O2OExpressCompanyList.getInstance(mContext)
                            .getCompanyNameByBrand(expressInfo.getBrand());
                    Log.d(TAG, "onActivityResult query failed!");
                    O2OUserStat.getInstance().addExpressCheckFailStat(
                            companyName, expressInfo.getOrderNo(), "");
                }
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Delegates to the default behavior; the action bar's back position calls this method.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Writes the size of the order list to the debug log, then one line for each entry with its
     * number, status, brand and company.
     */
    public void printOrderInfoList(O2OListContainer<O2OOrderInfo> list) {
        String strLog = " list size = " + list.size();
        Log.d(TAG, strLog);

        for (int i = 0; i < list.size(); i++) {
            O2OOrderInfo orderInfo = list.get(i);
            String strSubLog = " i = " + i + " OrderNo = "
                    + orderInfo.getOrderNo() + " OrderStatus = "
                    + orderInfo.getOrderStatus() + " Brand = "
                    + orderInfo.getBrand() + " CompanyName = "
                    + orderInfo.getName();
            Log.d(TAG, strSubLog);
        }
    }

    /**
     * Writes the size of a string list to the debug log, then one line for each entry; used to
     * trace the autocomplete history.
     */
    public void printList(O2OListContainer<String> list) {
        String strLog = " list size = " + list.size();
        Log.d(TAG, strLog);

        for (int i = 0; i < list.size(); i++) {
            String strSubLog = " i = " + i + " String = " + list.get(i);
            Log.d(TAG, strSubLog);
        }
    }

    /**
     * Builds a new SimpleAdapter on each call, mapping KEY_ORDER_NO to tvOrderNo in each dropdown
     * row. The adapter is attached and stored only once the input view exists.
     */
    public void updateAutoCompleteTextViewAdapterData() {
        Log.d(TAG, "updateAutoCompleteTextViewAdapterData");
        printList(mHistoryOrderNoList);
        List<Map<String, String>> list = historyOrderListToMapList();
        SimpleAdapter historyOrderNoListAdapter = new SimpleAdapter(mContext,
                list, R.layout.o2o_express_order_no_autotextview_item,
                new String[] { "KEY_ORDER_NO" }, new int[] { R.id.tvOrderNo });
        if (actvExpressOrderNo != null) {
            actvExpressOrderNo.setAdapter(historyOrderNoListAdapter);
            mHistoryOrderNoListAdapter = historyOrderNoListAdapter;
        }
    }

    /**
     * Wraps each history number in a one-entry map, as SimpleAdapter requires; for example,
     * ["123", "456"] becomes [{KEY_ORDER_NO=123}, {KEY_ORDER_NO=456}].
     */
    public List<Map<String, String>> historyOrderListToMapList() {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.clear();

        for (int i = 0; i < mHistoryOrderNoList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("KEY_ORDER_NO", mHistoryOrderNoList.get(i));
            list.add(map);
        }

        return list;
    }

    /**
     * Singleton for the order-number history table, created on the first getInstance call. It
     * works through the static mContentResolver, so PreInitData must run first, and its writes
     * hold a class-wide lock.
     */
    public static class OrderNoHistoryDataBaseControlProxy {
        private static final int MAX_HISTORY_SUM = 64;
        private static Object mOrderInfoAccessLock = new Object();
        private static OrderNoHistoryDataBaseControlProxy mProxy = null;

        public static OrderNoHistoryDataBaseControlProxy getInstance() {
            if (mProxy == null) {
                mProxy = new OrderNoHistoryDataBaseControlProxy();
            }

            return mProxy;
        }

        private OrderNoHistoryDataBaseControlProxy() {

        }

        /**
         * Reads the 64 newest rows by data_date and rebuilds mHistoryOrderNoList in that order.
         * The list is cleared only when rows exist, so an empty table leaves the in-memory list
         * unchanged.
         */
        public void queryDb() {
            synchronized (mOrderInfoAccessLock) {
                Cursor cursor = mContentResolver.query(
                        O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI,
                        O2O_QUERY_HISTORY_PROJECTION, null, null,
                        "data_date DESC LIMIT 64");
                if (cursor != null) {
                    COLUMN_ORDER_NO_HISTORY_INDEX = cursor
                            .getColumnIndex("data_order_no");
                }

                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        mHistoryOrderNoList.clear();
                        while (!cursor.isAfterLast()) {
                            handleCursor(cursor);
                            cursor.moveToNext();
                        }
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // 处理查询的Cursor,
        public void handleCursor(Cursor cursor) {
            // Skips numbers already in the list by a linear scan, so rows A, B, A give [A, B].
            String orderNo = cursor.getString(COLUMN_ORDER_NO_HISTORY_INDEX);
            for (int i = 0; i < mHistoryOrderNoList.size(); i++) {
                if (mHistoryOrderNoList.get(i).equals(orderNo)) {
                    return;
                }
            }
            mHistoryOrderNoList.add(orderNo);
        }

        /**
         * True when any row has this order number; the cursor is closed in both cases.
         */
        public boolean queryItemIsExist(String orderNo) {
            boolean bRet = false;

            Cursor cursor = mContentResolver.query(
                    O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI,
                    O2O_QUERY_HISTORY_PROJECTION, "data_order_no=?",
                    new String[] { String.valueOf(orderNo) }, "data_date DESC LIMIT 64");
            if (cursor != null && cursor.getCount() > 0) {
                bRet = true;
            }

            if (cursor != null) {
                cursor.close();
            }

            return bRet;
        }

        /**
         * Does nothing when the number already exists; otherwise it stamps the current time so the
         * row sorts first on the next load.
         */
        public void insert(String orderNo) {
            if (queryItemIsExist(orderNo)) {
                return;
            }

            ContentValues values = new ContentValues();

            long now = System.currentTimeMillis();
            values.put("data_order_no", orderNo);
            values.put("data_date", now);

            synchronized (mOrderInfoAccessLock) {
                mContentResolver.insert(
                        O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI,
                        values);
            }
        }

        /**
         * Deletes every history row; the caller clears the in-memory list separately.
         */
        public void deleteDb() {
            synchronized (mOrderInfoAccessLock) {
                mContentResolver.delete(
                        O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI,
                        null, null);
            }
        }

        /**
         * Refreshes only data_date, which moves the number to the top on the next load; when no
         * row matches, nothing changes.
         */
        public void update(String orderNo) {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("data_date", now);

            synchronized (mOrderInfoAccessLock) {
                mContentResolver.update(
                        O2ODataProvider.O2O_ORDER_INFO_HISTORY_CONTENT_URI,
                        values, "data_order_no=?",
                        new String[] { String.valueOf(orderNo) });
            }
        }

    }

    /**
     * Singleton for the searched-order table, keyed on order number and brand together, and used
     * the same way as the history proxy above: the resolver must be set first, and writes hold its
     * own lock.
     */
    public static class OrderInfoDataBaseControlProxy {
        private static final int MAX_HISTORY_SUM = 64;
        private static Object mOrderInfoAccessLock = new Object();
        private static OrderInfoDataBaseControlProxy mProxy = null;

        public static OrderInfoDataBaseControlProxy getInstance() {
            if (mProxy == null) {
                mProxy = new OrderInfoDataBaseControlProxy();
            }

            return mProxy;
        }

       private OrderInfoDataBaseControlProxy() {

        }

        /**
         * Reads the 64 newest orders and resolves all four column indexes before any row is read,
         * so handleCursor reads the right columns. An empty table leaves mExistOrderInfoList
         * unchanged.
         */
        public void queryDb() {
            synchronized (mOrderInfoAccessLock) {
                Cursor cursor = mContentResolver.query(
                        O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI,
                        O2O_QUERY_PROJECTION, null, null,
                        "data_date DESC LIMIT 64");
                if (cursor != null) {
                    COLUMN_ORDER_NO_INDEX = cursor
                            .getColumnIndex("data_order_no");
                    COLUMN_ORDER_COMPANY_NAME = cursor
                            .getColumnIndex("data_company_name");
                    COLUMN_ORDER_STATE_INDEX = cursor
                            .getColumnIndex("data_order_state");
                    COLUMN_ORDER_BRAND_NAME_INDEX = cursor.getColumnIndex("data_order_brand_name");
                }

                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        mExistOrderInfoList.clear();
                        while (!cursor.isAfterLast()) {
                            handleCursor(cursor);
                            cursor.moveToNext();
                        }
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        // 处理查询的Cursor,
        public void handleCursor(Cursor cursor) {
            // Builds one order from the current row, taking the logo resource from the stored
            // company name; unlike the history loader, it adds duplicates as they come.
            O2OOrderInfo orderInfo = new O2OOrderInfo();
            orderInfo.setBrand(cursor.getString(COLUMN_ORDER_BRAND_NAME_INDEX));
            orderInfo.setName(cursor.getString(COLUMN_ORDER_COMPANY_NAME));
            orderInfo.setLogo(O2OExpressCompanyList.getInstance(mContext)
                    .getCompanyLogoResId(orderInfo.getName()));
            orderInfo.setOrderNo(cursor.getString(COLUMN_ORDER_NO_INDEX));
            orderInfo.setOrderStatus(cursor.getString(COLUMN_ORDER_STATE_INDEX));
            mExistOrderInfoList.add(orderInfo);
        }

        /**
         * Checks both key columns; the single-column projection is enough here, because only the
         * row count is used.
         */
        public boolean queryItemIsExist(String orderNo, String brand) {
            boolean bRet = false;

            Cursor cursor = mContentResolver.query(
                    O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI,
                    O2O_QUERY_HISTORY_PROJECTION, "data_order_no=?" + " and "
                            + "data_order_brand_name=?",
                    new String[] { String.valueOf(orderNo), String.valueOf(brand) },
                    "data_date DESC LIMIT 64");
            if (cursor != null && cursor.getCount() > 0) {
                bRet = true;
            }

            if (cursor != null) {
                cursor.close();
            }

            return bRet;
        }

        /**
         * Skips the insert when the number and brand pair already exists, so each pair has at most
         * one row; data_date is set to now.
         */
        public void insert(String orderNo, String companyName,
                String orderState, String brand) {
            if (queryItemIsExist(orderNo, brand)) {
                return;
            }

            ContentValues values = new ContentValues();
            Log.d(TAG,
                    "OrderInfoDataBaseControlProxy insert companyName = "
                            + companyName + " orderNo = " + orderNo
                            + " orderState = " + orderState + " brand = "
                            + brand);
            long now = System.currentTimeMillis();
            values.put("data_order_no", orderNo);
            values.put("data_company_name", companyName);
            values.put("data_order_state", orderState);
            values.put("data_order_brand_name", brand);
            values.put("data_date", now);

            synchronized (mOrderInfoAccessLock) {
                mContentResolver.insert(
                        O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI, values);
            }
        }

        public void deleteDb() {
            synchronized (mOrderInfoAccessLock) {
                mContentResolver.delete(O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI,
                        null, null);
            }
        }

        /**
         * Updates the status, company and date of the row matching both number and brand; when no
         * row matches, nothing changes.
         */
        public void update(String orderNo, String brand, String orderState,
                String companyName) {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("data_order_state", orderState);
            values.put("data_company_name", companyName);
            values.put("data_date", now);

            synchronized (mOrderInfoAccessLock) {
                mContentResolver.update(
                        O2ODataProvider.O2O_ORDER_INFO_CONTENT_URI, values,
                        "data_order_no=?" + " and "
                                + "data_order_brand_name=?",
                        new String[] { String.valueOf(orderNo), String.valueOf(brand) });
            }
        }

    }

}
