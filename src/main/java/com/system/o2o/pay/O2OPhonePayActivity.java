/*
 * Runs the phone top-up screen as a chain of network requests. Each listener posts its result to
 * mHandler, so the next step and all view changes run on the main thread. A valid number triggers
 * a price request once an account is known, fetching the account first if it is absent. The reply
 * fills a row of price buttons and selects the first. Paying submits an order for the selected par
 * value and then sends a pay notice for the returned order number. The status in that reply picks
 * the success or failure text on the finish page.
 */
package com.system.o2o.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.O2OManager;
import com.system.o2o.protocol.Pay;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqPayNoticeController;
import com.system.o2o.protocol.controller.ReqRechargeController;
import com.system.o2o.protocol.controller.ReqRechargeInfoController;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值: 输入号码后取归属地与面额, 选面额提交订单, 支付后发送支付通知并显示结果
 */
public class O2OPhonePayActivity extends Activity {

	/**
	 * Message codes for mHandler. The listeners below only store data and post these codes; they
	 * never touch views.
	 */
	private static final int MSG_RECHARGE_INFO = 0;
	private static final int MSG_SUBMIT_ORDER_SUCCEED = 1;
	private static final int MSG_PAY_NOTICE = 2;
	private static final int MSG_FAILED = 3;
	private static final int MSG_GET_RECHARGE_INFO = 4;

	/** 充值业务类型: 话费 */
	private static final int OPERATION_PHONE = 1;
	private static final int PAY_TYPE = 1;
	/** 订单状态: 充值成功 */
	private static final int STATUS_SUCCESS = 2;

	private EditText mNumberEt;
	private TextView mAreaTv;
	private LinearLayout mPriceContent;
	private TextView mSalePriceTv;
	private Button mPayBtn;
	private View mPayPage;
	private View mFinishPage;
	private TextView mResultTv;

	private UAC.AccountInfo mAccount;
	private List<Pay.RechargePrice> mPrices = new ArrayList<Pay.RechargePrice>();
	/**
	 * Index into both mPrices and the price buttons, or -1 when no price is shown. submitOrder
	 * refuses to run at -1.
	 */
	private int mSelected = -1;
	/**
	 * Number used in the last price request, so repeated edits that leave the same number send
	 * only one request. It is cleared whenever the prices are cleared.
	 */
	private String mInfoMobile;
	/**
	 * Set from the submit-order reply and read by sendPayNotice.
	 */
	private String mOrderNo;
	/**
	 * True from submission until showResult or a failure message resets it, which blocks a second
	 * order in the meantime.
	 */
	private boolean mIsPaying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_phone_pay);
		SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);
		CSCommonActionBar actionBar = (CSCommonActionBar) findViewById(R.id.recharge_action_bar);
		actionBar.setTitle(getString(R.string.o2o_phonepay_actionbar_title));
		actionBar.SetOnActionBarClickListener(new CSCommonActionBar.OnActionBarClickListener() {
			@Override
			public void onActionBarClicked(int position) {
				if (position == RETURN_BNT) {
					finish();
				}
			}
		});
		mNumberEt = (EditText) findViewById(R.id.recharge_phone_contacts);
		mAreaTv = (TextView) findViewById(R.id.recharge_right_number_text);
		mPriceContent = (LinearLayout) findViewById(R.id.recharge_content);
		mSalePriceTv = (TextView) findViewById(R.id.text_price);
		mPayBtn = (Button) findViewById(R.id.recharge_pay);
		mPayPage = findViewById(R.id.recharge_pay_page);
		mFinishPage = findViewById(R.id.recharge_finish_page);
		mResultTv = (TextView) findViewById(R.id.recharge_finish_root);
		findViewById(R.id.recharge_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
		mNumberEt.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Runs on every edit. A partial or invalid number clears the prices and area text
				// at once.
				if (isMobile(s.toString())) {
					mHandler.sendEmptyMessage(MSG_GET_RECHARGE_INFO);
				} else {
					showPrices(null);
				}
			}
		});

		O2OManager manager = O2OManager.getInstance(this);
		mAccount = manager.getCurrentAccount();
		// Falls back to the last login number when the stored mobile is empty.
		String number = manager.getMobile();
		if (TextUtils.isEmpty(number)) {
			number = manager.getLastLoginNumber();
		}
		// setText below fires the watcher. With no account yet, getRechargeInfo returns early, and
		// the account callback later sends MSG_GET_RECHARGE_INFO to retry with the same number.
		if (mAccount == null) {
			// 没有账号时先取账号, 取到后再取面额
			manager.setRepAccountInfoExternListener(mReqOpenIdListener);
			manager.getAccountInfo();
		}
		if (!TextUtils.isEmpty(number)) {
			mNumberEt.setText(number);
		}
	}

	private static boolean isMobile(String number) {
		// Example: "13800138000" matches, being eleven digits starting with 1. A number with
		// spaces or a +86 prefix does not.
		return number != null && number.matches("1\\d{10}");
	}

	private void getRechargeInfo() {
		String mobile = mNumberEt.getText().toString();
		// Skips when the account is unknown, the number is invalid, or prices for this exact
		// number were already requested.
		if (mAccount == null || !isMobile(mobile) || mobile.equals(mInfoMobile)) {
			return;
		}
		mInfoMobile = mobile;
		new ReqRechargeInfoController(mReqRechargeInfoListener, mAccount.getOpenId(), mobile).doRequest();
	}

	private void showPrices(Pay.RspRechargeInfo info) {
		// Clears the old buttons and selection first. A null reply therefore leaves an empty price
		// row and resets mInfoMobile, so the same number can be requested again.
		mPrices.clear();
		mPriceContent.removeAllViews();
		mSelected = -1;
		if (info == null) {
			mInfoMobile = null;
			mAreaTv.setText("");
			mSalePriceTv.setText("");
			return;
		}
		mAreaTv.setText(getString(R.string.o2o_recharge_right_number_text, info.getMobileArea()));
		mPrices.addAll(info.getPriceListList());
		for (int i = 0; i < mPrices.size(); i++) {
			TextView price = new TextView(this);
			price.setGravity(Gravity.CENTER);
			// Integer division drops any fraction, so a par value of 5000 and one of 5050 both
			// show as 50 followed by the unit text.
			price.setText(mPrices.get(i).getParValue() / 100 + getString(R.string.recharge_finish_yuan));
			// The tag holds the index, so the shared click logic finds the matching entry in
			// mPrices.
			price.setTag(i);
			price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPrice((Integer) v.getTag());
				}
			});
			// Zero width with weight 1 splits the row equally among all prices.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					getResources().getDimensionPixelSize(R.dimen.o2o_recharge_price_height), 1);
			mPriceContent.addView(price, lp);
		}
		if (!mPrices.isEmpty()) {
			// The first price is preselected, so a valid number can be paid without a tap.
			selectPrice(0);
		}
	}

	private void selectPrice(int index) {
		mSelected = index;
		for (int i = 0; i < mPriceContent.getChildCount(); i++) {
			TextView price = (TextView) mPriceContent.getChildAt(i);
			price.setSelected(i == index);
			price.setTextColor(getResources().getColor(
					i == index ? R.color.o2o_recharge_price_select_color : R.color.o2o_recharge_price_color));
		}
		// The sale price keeps its fraction, so 4980 shows as "49.8".
		mSalePriceTv.setText(getString(R.string.o2o_recharge_sale_prices_text,
				String.valueOf(mPrices.get(index).getSalePrice() / 100.0f)));
	}

	private void submitOrder() {
		String mobile = mNumberEt.getText().toString();
		// One toast covers every missing input, and no order is sent without a valid number, a
		// selected price and a known account.
		if (!isMobile(mobile) || mSelected < 0 || mAccount == null) {
			ToastManager.getInstance().show(this, R.string.o2o_noinput_hint);
			return;
		}
		// Checked after validation, so a tap while an order is in progress does nothing.
		if (mIsPaying) {
			return;
		}
		mIsPaying = true;
		new ReqRechargeController(mReqRechargeListener, mAccount.getOpenId(), mAccount.getToken(),
				mPrices.get(mSelected).getParValue(), mobile, OPERATION_PHONE, "", PAY_TYPE).doRequest();
	}

	/** 订单提交后通知服务器支付结果, 以服务器回复的订单状态为准 */
	private void sendPayNotice() {
		// Needs mOrderNo from the submit reply, so it is called only from the
		// MSG_SUBMIT_ORDER_SUCCEED case.
		new ReqPayNoticeController(mReqPayNoticeListener, mAccount.getOpenId(), mOrderNo, OPERATION_PHONE)
				.doRequest();
	}

	private void showResult(int status) {
		// Switches to the finish page; any status other than STATUS_SUCCESS shows the failure
		// text.
		mIsPaying = false;
		mPayPage.setVisibility(View.GONE);
		mFinishPage.setVisibility(View.VISIBLE);
		mResultTv.setText(status == STATUS_SUCCESS ? R.string.o2o_recharge_text_success
				: R.string.o2o_recharge_pay_failed);
	}

	/**
	 * Built while the activity is constructed, which Android does on the main thread, so messages
	 * are handled on the main Looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_RECHARGE_INFO:
				getRechargeInfo();
				break;
			case MSG_RECHARGE_INFO:
				showPrices((Pay.RspRechargeInfo) msg.obj);
				break;
			case MSG_SUBMIT_ORDER_SUCCEED:
				mOrderNo = ((Pay.RspSubmitOrder) msg.obj).getOrder().getOrderNo();
				sendPayNotice();
				break;
			case MSG_PAY_NOTICE:
				showResult(msg.arg1);
				break;
			case MSG_FAILED:
				// Clearing the flag lets the user try again. A null message falls back to the
				// generic network-failure string.
				mIsPaying = false;
				ToastManager.getInstance().show(O2OPhonePayActivity.this,
						msg.obj == null ? getString(R.string.o2o_reqnet_fail) : msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * Posting through the handler shows the toast on the main thread, whichever thread reports the
	 * error.
	 */
	private void sendFailed(String errMsg) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_FAILED, errMsg));
	}

	private O2OProtocolListener.ReqOpenIdListener mReqOpenIdListener = new O2OProtocolListener.ReqOpenIdListener() {
		public void onNetError(int code, String errormsg) {
			sendFailed(null);
		}

		public void onReqOpenIdFailed(int errcode, String errmsg) {
			sendFailed(errmsg);
		}

		// Stores the account, then asks for prices for whatever number the field holds at that
		// moment.
		public void onReqOpenIdSucceed(UAC.AccountInfo account) {
			mAccount = account;
			mHandler.sendEmptyMessage(MSG_GET_RECHARGE_INFO);
		}
	};

	private O2OProtocolListener.ReqRechargeInfoListener mReqRechargeInfoListener = new O2OProtocolListener.ReqRechargeInfoListener() {
		public void onNetError(int code, String errormsg) {
			sendFailed(null);
		}

		public void onReqRechargeInfoFailed(int errcode, String errmsg) {
			sendFailed(errmsg);
		}

		public void onReqRechargeInfoSucceed(Pay.RspRechargeInfo rspRechargeInfo) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_RECHARGE_INFO, rspRechargeInfo));
		}
	};

	private O2OProtocolListener.ReqRechargeListener mReqRechargeListener = new O2OProtocolListener.ReqRechargeListener() {
		public void onNetError(int code, String errormsg) {
			sendFailed(null);
		}

		public void onReqRechargeFailed(int errcode, String errmsg) {
			sendFailed(errmsg);
		}

		public void onReqRechargeSucceed(Pay.RspSubmitOrder rspSubmitOrder) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SUBMIT_ORDER_SUCCEED, rspSubmitOrder));
		}
	};

	private O2OProtocolListener.ReqPayNoticeListener mReqPayNoticeListener = new O2OProtocolListener.ReqPayNoticeListener() {
		public void onNetError(int code, String errormsg) {
			sendFailed(null);
		}

		public void onReqPayNoticeFailed(int errcode, String errmsg) {
			sendFailed(errmsg);
		}

		public void onReqPayNoticeSucceed(Pay.RspPayNotice rspPayNotice) {
			// The order status travels in arg1 and is compared with STATUS_SUCCESS in showResult.
			mHandler.sendMessage(mHandler.obtainMessage(MSG_PAY_NOTICE, rspPayNotice.getStatus(), 0));
		}
	};
}
