/*
 * Activity that shows the tracking history of one waybill. onCreate reads the brand and order
 * number from the launching Intent, fills the header from the company list and starts a query on a
 * worker thread, whose replies come back as Handler messages on the main thread. Each query posts
 * a 10-second timeout message; a reply cancels it, and a fired timeout sets a flag that makes the
 * next reply be ignored. A reply with code 1 reverses the detail lines, splits each into time and
 * description and refreshes the list, and pressing back returns the latest express info to the
 * caller.
 */
package com.system.o2o.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.express.adapter.O2ODetailAdapter;
import com.system.o2o.express.bean.O2ODetailModel;
import com.system.o2o.express.bean.O2OExpressInfo;
import com.system.o2o.express.controller.O2OReqOrderInfoController;
import com.system.o2o.express.debug.O2ODebug;
import com.system.o2o.express.util.O2OExpressCompanyList;
import com.system.o2o.express.util.O2OExpressConstants;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class O2OWaybillDetails extends Activity implements View.OnClickListener {

	private final static String TAG = "O2OWaybillDetails";

	private ListView mDetailListView;
	private O2ODetailAdapter mDetailAdapter;
	private ImageView mDetailsLogo, mDetailRefresh;
	private TextView mDetailsName, mDetailsNo, mDetailsStatus;
	private O2OExpressCompanyList mExpressCompanyList;
	private LinearLayout mLayoutQuerySuccess, mLayoutQueryFail;
	private List<String> mDetailList;
	private CSCommonActionBar mActionBar;
	private ProgressDialog mProgressDialog;

	private O2OReqOrderInfoController mController;
	private String mBrand, mNo, mCompanyName;
	private ViewStub mLayoutQueryProg;
	private Button mRetry;
	private TextView mTVNo, mTVFail;
	private int mLogoID;
	private O2ODetailModel mDetailModel;
	/**
	 * The adapter holds this same list instance, so doDetail clears and refills it in place rather
	 * than replacing it, and notifyDataSetChanged then shows the new rows.
	 */
	private List<O2ODetailModel> mDetailModelList = new ArrayList<O2ODetailModel>();
	/**
	 * Written on the worker thread from the controller's return value; onBackPressed reads it to
	 * choose the result code.
	 */
	private Boolean mISQuerySuccess = false;
	private Boolean mISNetwork = false;

	private O2OExpressInfo mExpressInfo;
	private APNUtil mAnpUtil;
	/**
	 * Set when the timeout fires; the next reply that arrives is then dropped and clears it again.
	 */
	private boolean mIsQueryTimeOut = false;
	/**
	 * Only a reply with code 1 sets this to true; every failure, the timeout and each new query
	 * reset it.
	 */
	private Boolean mIsSearchOrderSucceed = false;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			O2ODebug.debug(TAG, "handleMessage msg.what = " + msg.what);
			// 任何应答都取消这次查询的超时
			if (msg.what != 5) {
				removeMessages(5);
			}
			switch (msg.what) {
			case 8: {
				// The info is stored before the timeout check, so even a late, ignored reply
				// updates what onBackPressed returns.
				mExpressInfo = (O2OExpressInfo) msg.obj;

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				mLayoutQueryProg.setVisibility(View.GONE);
				mLayoutQuerySuccess.setVisibility(View.GONE);
				mDetailRefresh.setVisibility(View.GONE);
				mLayoutQueryFail.setVisibility(View.VISIBLE);
				mTVNo.setText(mNo);
				// Unlike code 2 and the default case, this reply replaces the failure text with
				// the server-failure message.
				mTVFail.setText(R.string.express_query_fail_server);

				mIsSearchOrderSucceed = false;

				break;
			}
			case 6: {
				mExpressInfo = (O2OExpressInfo) msg.obj;

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				Bundle bundle = msg.getData();
				// Reads the "NETWORK" flag from the message's data bundle; the screen only loses
				// its progress view and shows a toast.
				mISNetwork = bundle.getBoolean("NETWORK");
				mLayoutQueryProg.setVisibility(View.GONE);
				ToastManager.getInstance().show(O2OWaybillDetails.this,
						getString(R.string.express_no_network));

				mIsSearchOrderSucceed = false;

				break;
			}
			case 7: {
				mExpressInfo = (O2OExpressInfo) msg.obj;

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				mLayoutQueryProg.setVisibility(View.GONE);
				ToastManager.getInstance().show(O2OWaybillDetails.this,
						getString(R.string.express_no_network_false));
				mIsSearchOrderSucceed = false;

				break;
			}
			case 1: {
				mExpressInfo = (O2OExpressInfo) msg.obj;

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				mLayoutQueryProg.setVisibility(View.GONE);
				mLayoutQueryFail.setVisibility(View.GONE);
				mDetailRefresh.setVisibility(View.VISIBLE);

				// Code 1 expects msg.obj to be a non-null O2OExpressInfo; its status fills the
				// header before the rows are built.
				mDetailsStatus.setText(mExpressInfo.getOrderStatus());

				mIsSearchOrderSucceed = true;

				doQuery(mExpressInfo);
				break;
			}
			case 2: {

				mExpressInfo = (O2OExpressInfo) msg.obj;

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				mLayoutQueryProg.setVisibility(View.GONE);
				mLayoutQuerySuccess.setVisibility(View.GONE);
				mDetailRefresh.setVisibility(View.GONE);
				mLayoutQueryFail.setVisibility(View.VISIBLE);
				mTVNo.setText(mNo);

				mIsSearchOrderSucceed = false;

				break;
			}
			case 5:
				// query timed out
				processQueryExpressTimeOut();
				break;
			default: {

				// Any unlisted code lands here; msg.obj is kept only when it is an O2OExpressInfo,
				// so a null or other object leaves the previous info in place.
				if (null != msg.obj) {
					if (msg.obj instanceof O2OExpressInfo) {
						mExpressInfo = (O2OExpressInfo) msg.obj;
					}
				}

				if (mIsQueryTimeOut) {
					mIsQueryTimeOut = false;
					break;
				}

				mLayoutQueryProg.setVisibility(View.GONE);
				mLayoutQuerySuccess.setVisibility(View.GONE);
				mDetailRefresh.setVisibility(View.GONE);
				mLayoutQueryFail.setVisibility(View.VISIBLE);
				mTVNo.setText(mNo);

				mIsSearchOrderSucceed = false;

				break;
			}
			}
		}

	};

	/**
	 * If rows from an earlier successful query are on screen, they stay and only the toast
	 * appears; otherwise the failure panel shows the timeout text. isShown is true only when the
	 * layout and all its ancestors are visible.
	 */
	private void processQueryExpressTimeOut() {
		mIsQueryTimeOut = true;
		mLayoutQueryProg.setVisibility(View.GONE);
		ToastManager.getInstance().show(this, R.string.express_query_timeout_server);

		mIsSearchOrderSucceed = false;

		if (mLayoutQuerySuccess.isShown()) {
			if (mDetailModelList == null || mDetailModelList.size() <= 0) {
				mLayoutQuerySuccess.setVisibility(View.GONE);
				mDetailRefresh.setVisibility(View.GONE);
				mLayoutQueryFail.setVisibility(View.VISIBLE);
				mTVFail.setText(R.string.express_query_timeout);
				mTVNo.setText(mNo);
			}
		} else {
			mLayoutQuerySuccess.setVisibility(View.GONE);
			mDetailRefresh.setVisibility(View.GONE);
			mLayoutQueryFail.setVisibility(View.VISIBLE);
			mTVFail.setText(R.string.express_query_timeout);
			mTVNo.setText(mNo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_express_waybill_details);
		SystemBarTintManager.useSystemBar(this,
				R.drawable.csl_actionbar_bg);
		initView();
		Intent intent = getIntent();
		// A missing extra gives 0; only a value equal to ACTION_QUERY_SEARCH_ORDER fills the
		// header and starts a query.
		int action = intent
				.getIntExtra("ACTION_QUERY_SEARCH_ORDER",
						0x00);
		mBrand = intent.getStringExtra("KEY_BRAND");
		mNo = intent.getStringExtra("KEY_ORDER_NO");

		if (action == O2OExpressConstants.ACTION_QUERY_SEARCH_ORDER) {
			mLayoutQueryProg.setVisibility(View.VISIBLE);
			mExpressCompanyList = O2OExpressCompanyList
					.getInstance(this);
			mCompanyName = mExpressCompanyList.getCompanyNameByBrand(mBrand);
			mLogoID = mExpressCompanyList.getCompanyLogoResId(mCompanyName);
			mDetailsLogo.setImageResource(mLogoID);
			mDetailsName.setText(mExpressCompanyList
					.getCompanyShowNameByCompanyName(mCompanyName));
			mDetailsNo.setText(mNo);
			mTVNo.setText(mNo);

			// Seeded with brand and number so the refresh button and the back result have an
			// object before any reply arrives.
			mExpressInfo = new O2OExpressInfo();
			mExpressInfo.setBrand(mBrand);
			mExpressInfo.setOrderNo(mNo);

			mController = new O2OReqOrderInfoController();

			queryExpressInfo();

		} else {
			mLayoutQueryProg.setVisibility(View.GONE);
		}

	}

	private void initView() {
		mLayoutQueryFail = (LinearLayout) findViewById(R.id.layout_query_fail);
		// A ViewStub inflates its layout the first time it is made visible, so later setVisibility
		// calls toggle the inflated view.
		mLayoutQueryProg = (ViewStub) findViewById(R.id.layout_pb_query);
		mRetry = (Button) findViewById(R.id.bt_query_retry);
		mDetailRefresh = (ImageView) findViewById(R.id.details_refresh);
		mRetry.setOnClickListener(this);
		mDetailRefresh.setOnClickListener(this);
		mTVNo = (TextView) findViewById(R.id.tv_num);
		mTVFail = (TextView) findViewById(R.id.tv_query_fail);

		mLayoutQuerySuccess = (LinearLayout) findViewById(R.id.layout_query_success);
		mDetailsLogo = (ImageView) findViewById(R.id.details_logo);
		mDetailsName = (TextView) findViewById(R.id.details_name);
		mDetailsNo = (TextView) findViewById(R.id.details_no_et);
		mDetailsStatus = (TextView) findViewById(R.id.details_status);
		mDetailListView = (ListView) findViewById(R.id.details_list);
		mDetailAdapter = new O2ODetailAdapter(O2OWaybillDetails.this,
				mDetailModelList);
		mDetailListView.setAdapter(mDetailAdapter);
		mActionBar = (CSCommonActionBar) findViewById(R.id.browser_back);
		mActionBar
				.SetOnActionBarClickListener(new CSCommonActionBar.OnActionBarClickListener() {

					@Override
					public void onActionBarClicked(int type) {
						switch (type) {
						case 5:
							// back button of the action bar
							O2OWaybillDetails.this.onBackPressed();
							break;
						default:
							break;
						}
					}
				});
		mActionBar.setTitle(getString(R.string.express_detail_title));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_query_retry:
			// Connectivity is checked first, so without a network no query thread starts and no
			// timeout is posted.
			if (mController.isNetWork(O2OWaybillDetails.this)) {
				mLayoutQueryProg.setVisibility(View.VISIBLE);
				queryExpressInfo();
			} else {
				mLayoutQueryProg.setVisibility(View.GONE);
				ToastManager.getInstance().show(this,
						getString(R.string.express_no_network));
			}
			break;
		case R.id.details_refresh:

			if (mController.isNetWork(O2OWaybillDetails.this)) {
				mLayoutQueryProg.setVisibility(View.VISIBLE);
				// Re-queries only while some express info exists; otherwise it falls straight to
				// the failure panel without starting a thread.
				if (mExpressInfo != null) {
					queryExpressInfo();
				} else {
					mLayoutQueryProg.setVisibility(View.GONE);
					mLayoutQuerySuccess.setVisibility(View.GONE);
					mDetailRefresh.setVisibility(View.GONE);
					mLayoutQueryFail.setVisibility(View.VISIBLE);
					mTVNo.setText(mNo);
					mIsSearchOrderSucceed = false;
				}
			} else {
				mLayoutQueryProg.setVisibility(View.GONE);
				ToastManager.getInstance().show(this,
						getString(R.string.express_no_network));
			}

			break;
		}
	}

	public void queryExpressInfo() {
		// Both flags are reset so a timeout left over from an earlier query does not swallow this
		// query's reply.
		mIsSearchOrderSucceed = false;
		mIsQueryTimeOut = false;
		// report a timeout if no result arrives within 10 seconds
		mHandler.sendEmptyMessageDelayed(
				5,
				10000L);
		// The controller call blocks off the main thread and reports through mHandler; its boolean
		// return lands in mISQuerySuccess.
		new Thread() {
			@Override
			public void run() {
				mISQuerySuccess = mController.queryExpressUtil(mBrand, mNo,
						mHandler, O2OWaybillDetails.this);
			}
		}.start();
	}

	/**
	 * The parameter shadows the field of the same name; the handler passes the field itself.
	 */
	public void doQuery(O2OExpressInfo mExpressInfo) {

		mDetailModelList = doDetail(mExpressInfo);
		mDetailAdapter.notifyDataSetChanged();

		mLayoutQueryProg.setVisibility(View.GONE);
		mLayoutQuerySuccess.setVisibility(View.VISIBLE);

	}

	public List<O2ODetailModel> doDetail(O2OExpressInfo mExpressInfo) {

		// The list returned by getDetailList is reversed in place and then read in that order.
		mDetailList = mExpressInfo.getDetailList();
		mDetailModelList.clear();

		Collections.reverse(mDetailList);

		for (int i = 0; i < mDetailList.size(); i++) {
			String detailInfo = mDetailList.get(i);
			// Each line must have at least 20 characters: the first 20 are the time and the rest
			// the description, so a 35-character line yields a 20-character time and a
			// 15-character description, while a shorter line throws
			// StringIndexOutOfBoundsException.
			String detailTime = detailInfo.substring(0, 20);
			String detailDescribe = detailInfo.substring(20);

			// The shared field is overwritten on each pass; only the list keeps every model.
			mDetailModel = new O2ODetailModel(detailTime, detailDescribe,
					mDetailModelList);

			mDetailModel.setmDetailTime(detailTime);
			mDetailModel.setmDetailDescribe(detailDescribe);
			mDetailModelList.add(mDetailModel);
		}

		return mDetailModelList;
	}

	@Override
	public void onBackPressed() {

		mLayoutQueryProg.setVisibility(View.GONE);

		// RESULT_OK needs both the worker's return value and a handled code-1 reply; either way
		// the current express info, possibly from a failed reply, goes back in the same Bundle
		// key.
		if (mISQuerySuccess && mIsSearchOrderSucceed) {
			Intent i = new Intent();
			Bundle bm = new Bundle();
			bm.putParcelable("KEY_O2OEXPRESS_INFO", mExpressInfo);
			i.putExtras(bm);
			setResult(Activity.RESULT_OK, i);
		} else {
			Intent i = new Intent();
			Bundle bm = new Bundle();
			bm.putParcelable("KEY_O2OEXPRESS_INFO", mExpressInfo);
			i.putExtras(bm);
			setResult(Activity.RESULT_CANCELED, i);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending timeout and any queued replies so no message touches the views after
		// the Activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
