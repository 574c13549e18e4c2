/*
 * Shows the current account's recharge order history, loading it first from the content provider
 * and then refreshing it from the server with pull-down and pull-up gestures. When the stored
 * history is empty, the screen first resolves the account, fetches orders, writes them to the
 * provider and then re-reads the provider to build the list and its adapter. Otherwise, the stored
 * rows are shown at once and a pull refresh is requested, whose server results are merged into the
 * in-memory list by order number before the provider is updated. Network callbacks only post
 * messages to mHandler, so list, view and provider changes happen on the thread that created the
 * activity. mIsStart, mTimes and mPage, set by the refresh listener, carry the paging direction
 * into the request and into where new rows are placed.
 */
package com.system.o2o.pay;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.O2OManager;
import com.system.o2o.pay.view.PullToRefreshBase;
import com.system.o2o.pay.view.PullToRefreshListView;
import com.system.o2o.protocol.Pay;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqPayOrderListController;
import com.system.o2o.provider.O2ODataProvider;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class O2OPayOrderListAtivity extends Activity {
	private static final int MSG_RSP_PAY_ORDERLIST_INSERT_DB = 0;
	private static final int MSG_GET_PAY_ORDERLIST_DATA = 1;
	protected static final int MSG_QUERYDB = 2;
	protected static final int MSG_SET_PULLLISTVIEW = 3;
	protected static final int MSG_REFRESH_LIST = 4;
	protected static final int MSG_REFRESH_FINISH = 5;
	protected static final int MSG_GET_ACCOUNT_INFO = 6;
	protected static final int MSG_RSP_ONNETERROR = 7;
	protected static final int MSG_RSP_FAILED = 8;
	protected static final int MSG_RSP_NO_ORDER = 9;
	private LinearLayout mLinearLayoutRoot;
	private PullToRefreshListView mPullListView;
	private TextView mNoOrderText;
	private Pay.RspPayOrderList mRspPayOrderList;
	private O2OMySimpleAdapter mSimpleAdapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private CSCommonActionBar mActionBarBack;
	/**
	 * Backing rows for the adapter; each map is keyed by the adapter's "from" names plus
	 * o2o_pay_order_status_color, which holds the raw status number.
	 */
	private ArrayList<HashMap<String, Object>> mHistoryListItem;
	private ContentResolver mContentResolver;
	private UAC.AccountInfo mCurrentAccount;
	private ListView mListView;
	/**
	 * True for pull-down and false for pull-up; it chooses the sort order for mTimes and whether
	 * new orders go to the top or the bottom of the list.
	 */
	private boolean mIsStart = true;
	/**
	 * Blocks a second refresh from starting until the current one ends through refreshFinish or an
	 * error or no-order message.
	 */
	private boolean mIsRefeshing = false;
	
	/**
	 * Set when the provider held no rows at startup; while true, server results bypass refreshList
	 * and the list is rebuilt from the provider after insertion, because no adapter exists yet.
	 */
	private Boolean mIsFirstDbNull = false;
	
	private String mTimes = "";
	private int mPage = 0;

	private static final String[] O2O_QUERY_PROJECTION = new String[] {
			"data_parvalue",
			"data_saleprice",
			"data_mobile",
			"data_createdate",
			"data_status",
			"data_orderno",
			"data_finishtime",
			"data_openid"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentResolver = getContentResolver();
		setContentView(R.layout.o2o_pay_order_list);
		SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);
		// initPullListView must run before initGetDatafromDb, which uses mPullListView.
		initView();
		initPullListView();
		initGetDatafromDb();
	}

	private void initGetDatafromDb() {
		mHistoryListItem = new ArrayList<HashMap<String, Object>>();
		// queryDb fills mHistoryListItem with the stored rows and returns their count, or 0 if the
		// cursor is null.
		int count = queryDb();
		if(0 == count){
			mIsFirstDbNull = true;
			getAccountInfo();
		} else {
			mNoOrderText.setVisibility(View.GONE);
			// Posting the adapter setup rather than calling it runs it after the current step,
			// before the queued refresh messages.
			mHandler.sendEmptyMessage(MSG_SET_PULLLISTVIEW);
			// Asks the pull view to begin refreshing so the stored history gets updated from the
			// server.
			mPullListView.doPullRefreshing(true, 0);
		}
	}

	private void initView() {
		mNoOrderText = (TextView)findViewById(R.id.o2o_pay_order_no_order_text);
		mActionBarBack = (CSCommonActionBar) findViewById(R.id.pay_order_action_bar);
		mActionBarBack.SetOnActionBarClickListener(new CSCommonActionBar.OnActionBarClickListener() {
					@Override
					public void onActionBarClicked(int position) {
						switch (position) {
						// Position 5 closes the page using the o2o_zoom_null animation for both
						// directions.
						case 5:
							finish();
							overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);
							break;
						}
					}
				});
	}
	
	private void initPullListView(){
		mIsRefeshing = false;
		mPullListView = new PullToRefreshListView(this);
		mPullListView.setPullLoadEnabled(true);
		// Pull-up and scroll loading are enabled so reaching the bottom can page in older orders.
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		mLinearLayoutRoot = (LinearLayout)findViewById(R.id.o2o_phone_pay_root);
		mLinearLayoutRoot.addView(mPullListView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!mIsRefeshing){
					mIsRefeshing = true;
					mIsStart = true;
					// mTimes must be read after mIsStart is set, because getFinishTimeFromDb sorts
					// by it: the newest finish time for pull-down, the oldest for pull-up.
					mTimes = getFinishTimeFromDb();
					mPage = 0;
					mHandler.sendEmptyMessage(MSG_GET_ACCOUNT_INFO);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!mIsRefeshing){
					mIsRefeshing = true;
					mIsStart = false;
					mTimes = getFinishTimeFromDb();
					mPage = 1;
					mHandler.sendEmptyMessage(MSG_GET_ACCOUNT_INFO);
				}
			}
		});
	}
	
	private void setPullListView(){
		// The adapter keeps a reference to mHistoryListItem, so later edits to that list appear
		// after notifyDataSetChanged.
		mSimpleAdapter = new O2OMySimpleAdapter(this, mHistoryListItem,//数据源
				R.layout.o2o_pay_order_list_item,//ListItem的XML实现
				//动态数组与ListItem对应的子项           
				new String[] {"o2o_pay_order_phone", "o2o_pay_order_sale","o2o_pay_order_date","o2o_pay_order_status","o2o_pay_order_orderno"},     
				//ListItem的XML文件里面的TextView ID
				new int[] {R.id.o2o_pay_order_phone,R.id.o2o_pay_order_sale,
						R.id.o2o_pay_order_date,R.id.o2o_pay_order_status,R.id.o2o_pay_order_orderno});
		mListView.setAdapter(mSimpleAdapter);
	}
	
	/**
	 * Returns the newest finish time on pull-down (DESC) and the oldest on pull-up (ASC) among the
	 * current account's rows; returns an empty string when there are no such rows.
	 */
	protected String getFinishTimeFromDb() {
		String sortOrder;
		String finishiTime = "";
		if(mIsStart){
			sortOrder = " DESC";
		}else{
			sortOrder = " ASC";
		}
		String where = null;
		String[] whereArgs = null;
		// Without a current account, no filter is applied and the time comes from every stored
		// row.
		UAC.AccountInfo account = O2OManager.getInstance(this).getCurrentAccount();
		if(account != null){
			where = "data_openid" + "=?";
			whereArgs = new String[] {String.valueOf(account.getOpenId())};
		}
		
		Cursor cursor = getContentResolver().query(
				O2ODataProvider.O2ORechargeHistory_CONTENT_URI, 
				new String[]{"data_finishtime"}, 
				where, 
				whereArgs, 
				"data_finishtime"+sortOrder);
		
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			finishiTime = cursor.getString(0);
		}
		if(cursor != null){
			cursor.close();
		}
		
		return finishiTime;
	}

	private String formatDateTime(long mseconds) {
		return 0 == mseconds ? "" : mDateFormat.format(new Date(mseconds));
	}

	private void getAccountInfo() {
		// A cached account skips the network lookup; otherwise mReqOpenIdListener receives the
		// result and continues the same flow.
		mCurrentAccount = O2OManager.getInstance(this).getCurrentAccount();
		if(mCurrentAccount == null){
			O2OManager.getInstance(this).setRepAccountInfoExternListener(mReqOpenIdListener);
			O2OManager.getInstance(this).getAccountInfo();
		}else{
			mHandler.sendEmptyMessage(MSG_GET_PAY_ORDERLIST_DATA);
		}
	}
	
	private void getPayOrderListData() {
		String OpenId = mCurrentAccount.getOpenId();
		String Token = mCurrentAccount.getToken();
		// The fixed operation value 1 is sent along with the paging state chosen by the refresh
		// listener.
		int mOperation = 1;
		ReqPayOrderListController controller = new ReqPayOrderListController(
				mReqPayOrderListListener, OpenId, Token, mTimes, mPage, mOperation);
		controller.doRequest();
	}

	private O2OProtocolListener.ReqOpenIdListener mReqOpenIdListener = new O2OProtocolListener.ReqOpenIdListener() {
		@Override
		public void onNetError(int errCode, String errorMsg) {
			Message msg = Message.obtain();
			msg.what = MSG_RSP_ONNETERROR;
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onReqOpenIdFailed(int statusCode, String errorMsg) {
			Message msg = Message.obtain();
			msg.what = MSG_RSP_FAILED;
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onReqOpenIdSucceed(UAC.AccountInfo account) {
			// The account is stored before the order request is posted, because
			// getPayOrderListData reads its open id and token.
			mCurrentAccount = account;
			mHandler.sendEmptyMessage(MSG_GET_PAY_ORDERLIST_DATA);
		}
	};
	
	private O2OProtocolListener.ReqPayOrderListListener mReqPayOrderListListener = new O2OProtocolListener.ReqPayOrderListListener() {
		@Override
		public void onNetError(int errCode, String errorMsg) {
			Message msg = Message.obtain();
			msg.what = MSG_RSP_ONNETERROR;
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);
		}
		
		@Override
		public void onReqPayOrderListSucceed(
				Pay.RspPayOrderList rsppayOrderList) {
			// The response is kept in a field because refreshList and insertDataTODb read it later
			// on the handler, in the order their messages were queued.
			mRspPayOrderList = rsppayOrderList;
			// Skipped on the first, empty-history load because no adapter exists yet; the list is
			// built from the provider after insertion instead.
			if(!mIsFirstDbNull){
				mHandler.sendEmptyMessage(MSG_REFRESH_LIST);
			}
			mHandler.sendEmptyMessage(MSG_RSP_PAY_ORDERLIST_INSERT_DB);
		}
		
		@Override
		public void onReqPayOrderListFailed(int statusCode, String errorMsg) {
			// Status 3 is shown only while the no-order text is hidden; every failure ends the
			// refresh.
			if (statusCode == 3 && mNoOrderText.isShown()) {
				mHandler.sendEmptyMessage(MSG_RSP_NO_ORDER);
			} else {
				Message msg = Message.obtain();
				msg.what = MSG_RSP_FAILED;
				msg.obj = errorMsg;
				mHandler.sendMessage(msg);
			}
		}
	};
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_RSP_PAY_ORDERLIST_INSERT_DB:
				insertDataTODb();
				break;
			case MSG_GET_PAY_ORDERLIST_DATA:
				getPayOrderListData();
				break;
			case MSG_QUERYDB:
				queryDb();
				break;
			case MSG_SET_PULLLISTVIEW:
				setPullListView();
				break;
			case MSG_REFRESH_LIST:
				 refreshList();
				break;
			case MSG_REFRESH_FINISH:
				refreshFinish();
				break;
			case MSG_GET_ACCOUNT_INFO:
				getAccountInfo();
				break;
			case MSG_RSP_ONNETERROR:
				// Shows the error text and ends both refresh indicators, so a new pull can start.
				ToastManager.getInstance().show(O2OPayOrderListAtivity.this, msg.obj.toString());
				mIsRefeshing = false;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				break;
			case MSG_RSP_FAILED:
				// No break: after the toast, control falls into MSG_RSP_NO_ORDER, which clears the
				// refreshing flag and the indicators.
				ToastManager.getInstance().show(O2OPayOrderListAtivity.this, msg.obj.toString());
			case MSG_RSP_NO_ORDER:
				mIsRefeshing = false;
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				break;
			}
		}

		private void refreshFinish() {
			mIsRefeshing = false;
			mSimpleAdapter.notifyDataSetChanged();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			// Marks more data as available again after each successful refresh, re-enabling
			// pull-up loading.
			mPullListView.setHasMoreData(true);
		}

		private void refreshList() {
			List<Pay.PayOrder> data = mRspPayOrderList.getOrderListList();
			if(data.size()>0){
				mNoOrderText.setVisibility(View.GONE);
			}
			// For pull-down, each new order is inserted at index 0, so walking the response
			// backwards keeps its order; for example, A, B, C is added as C, B, A and ends up as
			// A, B, C at the top.
			if (mIsStart) {
				for (int i = data.size() - 1; i >= 0; i--) {
					Pay.PayOrder payOrder = data.get(i);
					this.refresh(payOrder);
				}
			} else {
				for (int i = 0; i < data.size(); i++) {
					Pay.PayOrder payOrder = data.get(i);
					this.refresh(payOrder);
				}
			}
			// Posted rather than called directly, so the adapter is notified once after every row
			// change has been made.
			mHandler.sendEmptyMessage(MSG_REFRESH_FINISH);
		}

		private void refresh(Pay.PayOrder payOrder) {
			String orderNo = payOrder.getOrderNo();
			int status = payOrder.getStatus();
			for(int i = 0; i<mHistoryListItem.size();i++){
				// A matching order number only updates the status text and color; other fields
				// shown for that order stay as they were.
				if(mHistoryListItem.get(i).get("o2o_pay_order_orderno").equals(orderNo)){
						mHistoryListItem.get(i).put("o2o_pay_order_status", getStatus(status));
						mHistoryListItem.get(i).put("o2o_pay_order_status_color", status);
						return;
				}
			}
			addTOHistoryListItemTop(payOrder);
		}
		
		private void addTOHistoryListItemTop(Pay.PayOrder payOrder) {
			 HashMap<String, Object> map = new HashMap<String, Object>();
			 int parValue = payOrder.getParValue();
			 int salePrice = payOrder.getSalePrice();
			 String mobile = payOrder.getMobile();
			 // Amounts are divided by 100 for display: par value uses integer division, so 5050
			 // becomes 50, while the sale price keeps the fraction, so 4980 becomes 49.8.
			 int yparValue = parValue/100;
			 float ysalePrice = (float)(salePrice/100.0);
			 String orderPhone = 
					getResources().getString(R.string.o2o_pay_order_list_recharge_text) +
					yparValue + 
					getResources().getString(R.string.o2o_pay_order_list_yuan_text) + 
					"-" + mobile;
			 String orderSale = 
					 ysalePrice + 
					 getResources().getString(R.string.o2o_pay_order_list_yuan_text);
			 int status = payOrder.getStatus();
			 String orderStatus = getStatus(status);
			 map.put("o2o_pay_order_phone", orderPhone);
			 map.put("o2o_pay_order_sale", orderSale);
			 map.put("o2o_pay_order_date", payOrder.getCreateDate());
			 map.put("o2o_pay_order_status", orderStatus);
			 map.put("o2o_pay_order_orderno", payOrder.getOrderNo());
			 map.put("o2o_pay_order_status_color", status);
			 // Pull-down results go to the top as newer orders; pull-up results are appended as
			 // older ones.
			 if(mIsStart){
				 mHistoryListItem.add(0, map);
			 }else{
				 mHistoryListItem.add(map);
			 }
		}
	};

	private void insertDataTODb() {
		List<String> noList = new ArrayList<String>();
		// Collects the order numbers of all stored rows, not only the current account's, to decide
		// between update and insert.
		noList = this.getNoLIstFromDb();
		List<Pay.PayOrder> data = mRspPayOrderList.getOrderListList();
		if(data.size()>0){
			mNoOrderText.setVisibility(View.GONE);
		}
		for (int i = 0; i < data.size(); i++) {
			Pay.PayOrder payOrder = data.get(i);
			if(this.isExistOrderNo(noList, payOrder.getOrderNo())){
				// For an order already stored, only its finish time and status are refreshed; the
				// other columns keep their saved values.
				updateDb(payOrder, payOrder.getOrderNo());
			}else{
				insertDb(payOrder);
			}
		}
		// On the first load, re-reading the provider is what builds the visible list and then the
		// adapter.
		if(mIsFirstDbNull){
			mHandler.sendEmptyMessage(MSG_QUERYDB);
		}
	}

	private List<String> getNoLIstFromDb() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(
				O2ODataProvider.O2ORechargeHistory_CONTENT_URI, 
				new String[]{"data_orderno"}, 
				null, 
				null, 
				"data_finishtime");
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			while (!cursor.isAfterLast()) {
				String no = cursor.getString(0);
				list.add(no);
				cursor.moveToNext();
			}
		}
		
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	private void updateDb(Pay.PayOrder payOrder, String orderNo) {
		ContentValues values = new ContentValues();
		values.put("data_finishtime", payOrder.getFinishTime());
		values.put("data_status", payOrder.getStatus());
		mContentResolver.update(
				O2ODataProvider.O2ORechargeHistory_CONTENT_URI, 
				values, 
				"data_orderno" + " = ?", 
				new String[] {String.valueOf(orderNo)});
	}

	/**
	 * Linear scan with equals, so each response order costs one pass over every stored number.
	 */
	private boolean isExistOrderNo(List<String> noList, String orderNo) {
		for(int i = 0;i<noList.size();i++){
			if (noList.get(i).equals(orderNo)) {
				return true;
			}
		}
		return false;
	}

	private void insertDb(Pay.PayOrder payOrder) {
		ContentValues values = new ContentValues();
		values.put("data_orderno", payOrder.getOrderNo());
		values.put("data_openid", payOrder.getOpenId());
		values.put("data_parvalue", payOrder.getParValue());
		values.put("data_saleprice", payOrder.getSalePrice());
		values.put("data_mobile", payOrder.getMobile());
		values.put("data_operation", payOrder.getOperation());
		values.put("data_params", payOrder.getParams());
		values.put("data_paytype", payOrder.getPayType());
		values.put("data_transactionno", payOrder.getTransactionNo());
		values.put("data_createdate", payOrder.getCreateDate());
		values.put("data_finishtime", payOrder.getFinishTime());
		values.put("data_status", payOrder.getStatus());
		// Stores every field of the order, including the open id that queryDb and
		// getFinishTimeFromDb filter on.
		mContentResolver.insert(O2ODataProvider.O2ORechargeHistory_CONTENT_URI, values);
	}
	
	private int queryDb() {
		String where = null;
		String[] whereArgs = null;
		// Also refreshes mCurrentAccount, so it is filled on return if the manager already holds
		// an account.
		mCurrentAccount = O2OManager.getInstance(this).getCurrentAccount();
		if(mCurrentAccount != null){
			String openId = mCurrentAccount.getOpenId();
			where = "data_openid" + "=?";
			whereArgs = new String[] {String.valueOf(openId)};
		}
		Cursor cursor = getContentResolver().query(
				O2ODataProvider.O2ORechargeHistory_CONTENT_URI, 
				O2O_QUERY_PROJECTION, 
				where, 
				whereArgs, 
				"data_finishtime" + " DESC");
		if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
			// The list is cleared only when rows exist; if the query returns none, any existing
			// items are kept.
			mHistoryListItem.clear();
			while (!cursor.isAfterLast()) {
				handleCursor(cursor);
				cursor.moveToNext();
			}
		}
		
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		// Only the first, empty-history path sets this flag, so the adapter is created here once,
		// and clearing it lets later successes go through refreshList.
		if(mIsFirstDbNull){
			mHandler.sendEmptyMessage(MSG_SET_PULLLISTVIEW);
			mIsFirstDbNull = false;
		}
		return count;
	}
	
	private void handleCursor(Cursor cursor) {
		 HashMap<String, Object> map = new HashMap<String, Object>();
		 // Column indexes follow O2O_QUERY_PROJECTION: 0 par value, 1 sale price, 2 mobile, 3
		 // create date, 4 status, 5 order number; finish time and open id are not read here.
		 int parValue = cursor.getInt(0);
		 int salePrice = cursor.getInt(1);
		 String mobile = cursor.getString(2);
		 int yparValue = parValue/100;
		 float ysalePrice = (float)(salePrice/100.0);
		 // Rows read from the provider use the recharge_finish string resources, while network
		 // rows built in addTOHistoryListItemTop use the o2o_pay_order_list ones.
		 String orderPhone = 
				getResources().getString(R.string.recharge_finish_page_pay) +
				yparValue + 
				getResources().getString(R.string.recharge_finish_yuan) + 
				"-" + mobile;
		 String orderSale = 
				 ysalePrice + 
				 getResources().getString(R.string.recharge_finish_yuan);
		 int status = cursor.getInt(4);
		 String orderStatus = getStatus(status);
		 map.put("o2o_pay_order_phone", orderPhone);
		 map.put("o2o_pay_order_sale", orderSale);
		 map.put("o2o_pay_order_date", cursor.getString(3));
		 map.put("o2o_pay_order_status", orderStatus);
		 map.put("o2o_pay_order_orderno", cursor.getString(5));
		 map.put("o2o_pay_order_status_color", status);
		 mHistoryListItem.add(map);
	}

	/**
	 * Maps status 0 through 5 to their strings; any other value returns null, which is then stored
	 * as the row's status text.
	 */
	private String getStatus(int status) {
		String orderStatus = null;
		switch (status) {
		case 0:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_0);
			break;
		case 1:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_1);
			break;
		case 2:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_2);
			break;
		case 3:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_3);
			break;
		case 4:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_4);
			break;
		case 5:
			orderStatus = getResources().getString(
					R.string.o2o_pay_order_list_status_5);
			break;
		}
		return orderStatus;
	}
}
