/*
 * Drives the home page's top banner. It sorts a module's elements by orderNo and inflates one
 * child view per element, as a plain image, a group-buy card or a news card, into a circular
 * horizontal scroll layout. A dot bar tracks which page shows. A main-looper handler posts itself
 * every 2000 ms to move to the next page while isCircule is true and pages exist. Dragging stops
 * the loop and the end of a scroll restarts it. Taps resolve, by tap position, to an element or
 * widget action; goAction opens the browse screen for "do" actions and records a statistic.
 */
package com.system.o2o.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.system.launcher.logic.DisplayOptions;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OManager;
import com.system.o2o.O2OUtils;
import com.system.o2o.component.O2OHorizonScrollLayout.OnTouchScrollListener;
import com.system.o2o.protocol.LifePage.Action;
import com.system.o2o.protocol.LifePage.ModuleElem;
import com.system.o2o.protocol.LifePage.ModuleInfo;
import com.system.o2o.protocol.LifePage.Widget;
import com.system.o2o.statistic.O2OUserStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class O2OHomeCirculeAdvView {

	private static final String TAG = "HomeCirculeAdvView";

	/**
	 * Parameter names read out of an element's contentParam string by O2OUtils.getUrlParam to fill
	 * the group-buy card.
	 */
	private static final String TAG_PRICE = "price";
	private static final String TAG_ORIGINPRICE = "orginalPrice";
	private static final String TAG_LOCATION = "goodsRegion";

	private Context mContext;
	private LayoutInflater mInflater;

	private O2OHorizonScrollLayout mHorizonScrollLayout;// 横向滑动广告位
	private O2ODotProgressBar mDotProgressBar;// 广告位进度条
	private TextView mAdvName, mAdvDesc;
	private static final int MSG_HOME_CIRCULE = 0;
	/**
	 * Public so other code can post it through getHandler to show the dot bar and sync it to the
	 * current page.
	 */
	public static final int MSG_HOME_REFRESH = 1;
	private static final int TIME_CIRCULE_START = 2000;

	// banner内容类型
	private static final int BANNER_IMAGE = 0x01;
	/**
	 * Compared with ModuleElem.getElemStyle in addToCricle; any other style value falls back to
	 * the plain image view.
	 */
	private static final int BANNER_TUANGOU = 0x02;
	private static final int BANNER_NEWS = 0x03;

	// 首页大BANNER
	private TextView mBannerTitle;
	/**
	 * Kept in the same order as the scroll layout's children, because ItemTouchEvent looks up the
	 * tapped element by current screen index.
	 */
	List<ModuleElem> mModuleElemList = new ArrayList<ModuleElem>();
	private ModuleInfo mModuleInfo;

	/************************************************* 数据区域 *****************************************************/

	/** 广告的个数 */
	private int imageSum = 0;
	/**
	 * Page count from the last bindData; while it is 0 the auto-scroll loop neither advances nor
	 * reschedules.
	 */
	private boolean isCircule = true;
	private int mCurrentPage = 0;

	@SuppressLint("HandlerLeak")
	private Handler mScrollHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HOME_CIRCULE:
				// Each run schedules the next one, so a single pending message keeps the loop
				// going; clearing isCircule, or nulling the field in destoryCirclue, stops the
				// chain after this run.
				if (isCircule && imageSum > 0 && mScrollHandler != null) {
					circuleAdv();
					mScrollHandler.sendEmptyMessageDelayed(MSG_HOME_CIRCULE,
							TIME_CIRCULE_START);
				}
				break;

			case MSG_HOME_REFRESH:

				mDotProgressBar.setVisibility(View.VISIBLE);

				mDotProgressBar.setCurProgress(getCurScreen());

				break;
			}
		};
	};

	public void setmCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
	}

	public O2OHomeCirculeAdvView(View parentView, Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The parent view must contain top_ad_1, top_ad_dot and banner_title, since all three are
		// looked up here and used without a null check.
		mHorizonScrollLayout = (O2OHorizonScrollLayout) parentView
				.findViewById(R.id.top_ad_1);

		mHorizonScrollLayout.setEnableOverScroll(false);
		mHorizonScrollLayout.setLockAllWhenTouch(true);
		mHorizonScrollLayout.setScrollSlop(1.75f);

		mHorizonScrollLayout.setCircle(true);

		mDotProgressBar = (O2ODotProgressBar) parentView
				.findViewById(R.id.top_ad_dot);

		// imageSum is still 0 here, and bindData later sets the real page count.
		mDotProgressBar.setTotalNum(imageSum);

		mDotProgressBar.setDotbarIconResource(
				R.drawable.o2o_home_scroll_ad_dot_white,
				R.drawable.o2o_home_scroll_ad_dot_black);

		mDotProgressBar.setVisibility(View.VISIBLE);

		mHorizonScrollLayout.setOnTouchScrollListener(new OnTouchScrollListener() {
			@Override
			public void onScroll(View scrollView, float leftX, float screemWidth) {
			}

			@Override
			public void onScreenChange(int displayScreem, Object data) {
				mDotProgressBar.setCurProgress(displayScreem);
			}

			@Override
			public void onScrollStateChanged(int scrollState, int currentScreem) {
				// 手指拖动时暂停轮播，停止滑动后恢复
				if (1 == scrollState) {
					stopCricule();
				} else if (scrollState == 0) {
					startCricle();
				}
			}
		});

		mBannerTitle = (TextView) parentView.findViewById(R.id.banner_title);
	}

	public Handler getHandler() {
		return mScrollHandler;
	}

	private String getAdcDesc(String advdesc) {
		StringBuffer sbf = new StringBuffer("");
		int descLength = 0;
		if (!"".equals(advdesc) && advdesc != null) {
			descLength = advdesc.length();
			int start = 0;
			// Inserts a newline after every 10 characters: 25 characters give "chars 0-9\nchars
			// 10-19\nchars 20-24". Exactly 20 gives two chunks each followed by a newline and an
			// empty tail. Under 10 characters the text is returned unchanged, and null or empty
			// gives "".
			int line = descLength / 10;
			if (line == 0) {
				return advdesc;
			}
			for (int i = 1; i <= line; i++) {
				sbf.append(advdesc.substring(start, i * 10)).append("\n");
				start = i * 10;
			}
			sbf.append(advdesc.substring(start));
		}
		advdesc = sbf.toString();
		return advdesc;
	}

	/**
	 * 滑动广告位
	 */
	private void circuleAdv() {
		if (imageSum > 0) {
			// The layout was set to circle mode in the constructor, so moving past the last page
			// wraps to the first.
			mHorizonScrollLayout.displayNextScreen();
			mDotProgressBar.setCurProgress(getCurScreen());
		}
	}

	public void bindData(final ModuleInfo moduleInfo) {

		mModuleInfo = moduleInfo;

		final String moduleTitle = moduleInfo.getModuleName();
		if (TextUtils.isEmpty(moduleTitle)) {
			mBannerTitle.setVisibility(View.GONE);
		} else {
			mBannerTitle.setVisibility(View.VISIBLE);
			mBannerTitle.setText(moduleTitle);
		}

		// The source list is copied into the field, so sorting here does not reorder the module's
		// own list.
		mModuleElemList.clear();
		mModuleElemList.addAll(moduleInfo.getModuleElemList());

		// elemData对象集合按orderNo的升序进行排序
		Collections.sort(mModuleElemList, new Comparator<ModuleElem>() {

			@Override
			public int compare(ModuleElem lhs, ModuleElem rhs) {

				// Gives an ascending order by orderNo, with equal values returning 0;
				// Collections.sort is stable, so ties keep their incoming order.
				return lhs.getOrderNo() > rhs.getOrderNo() ? 1 : (lhs
						.getOrderNo() == rhs.getOrderNo() ? 0 : -1);
			}

		});
		imageSum = mModuleElemList.size();
		mDotProgressBar.setTotalNum(imageSum);
		mDotProgressBar.setDotbarNum(imageSum);

		// Children are added in the sorted order, which matches mModuleElemList index for index.
		for (ModuleElem elem : mModuleElemList) {
			addToCricle(elem);
			addWidget();
		}
	}

	public void addToCricle(final ModuleElem elem) {

		View view = null;

		switch (elem.getElemStyle()) {
		case BANNER_IMAGE:
			view = getBannerImageView(elem);
			break;

		case BANNER_TUANGOU:
			view = getTuangouView(elem);
			break;

		case BANNER_NEWS:
			view = getBannerNewsView(elem);
			break;

		default:
			view = getBannerImageView(elem);
			break;
		}

		if (view != null) {
			mHorizonScrollLayout.addView(view);
		}
	}

	private View getBannerImageView(final ModuleElem elem) {

		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.o2o_home_adv_child, null);

		O2OFirstAdvImageView imageView = (O2OFirstAdvImageView) view
				.findViewById(R.id.home_first_adv_child);

		Log.e("getElemPic", ""+elem.getElemPic());
		ImageLoader.getInstance().displayImage(elem.getElemPic(), imageView,
				DisplayOptions.bannerDisplayImageOptions);

		view.setOnTouchListener(new ItemTouchEvent());

		return view;
	}

	private OnClickListener mBuyBtnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ModuleElem elem = (ModuleElem) v.getTag();
			goAction(elem, elem.getBtnAction(), false);
		}
	};

	private View getTuangouView(final ModuleElem elem) {
		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.o2o_home_adv_tuangou_child, null);

		bindTuangouData(view, elem);

		view.setOnTouchListener(new ItemTouchEvent());

		return view;
	}

	private void bindTuangouData(ViewGroup root, final ModuleElem elem) {
		O2OFirstAdvImageView imageBg = (O2OFirstAdvImageView) root
				.findViewById(R.id.banner_bg);
		ImageLoader.getInstance().displayImage(elem.getElemPic(), imageBg,
				DisplayOptions.bannerTuangouDisplayImageOptions);
		TextView nameTv = (TextView) root.findViewById(R.id.buy_name);
		TextView valueTv = (TextView) root.findViewById(R.id.buy_value);
		TextView originValueTv = (TextView) root
				.findViewById(R.id.buy_origin_value);
		TextView locationTv = (TextView) root.findViewById(R.id.location);
		Button buyBtn = (Button) root.findViewById(R.id.buy_btn);

		nameTv.setText(elem.getElemName());

		// Price and original price are formatted into string resources; the location is shown as
		// it was read from the parameters.
		String value = mContext.getString(R.string.o2o_banner_value,
				O2OUtils.getUrlParam(elem.getContentParam(), TAG_PRICE));
		String originValue = mContext.getString(
				R.string.o2o_banner_origin_value,
				O2OUtils.getUrlParam(elem.getContentParam(), TAG_ORIGINPRICE));
		String location = O2OUtils
				.getUrlParam(elem.getContentParam(), TAG_LOCATION);

		Spannable valueSpan = new SpannableString(value);
		// Only the first character of the price text gets the small text size.
		valueSpan
				.setSpan(
						new AbsoluteSizeSpan(mContext.getResources()
								.getDimensionPixelSize(R.dimen.o2o_text_small)),
						0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		valueTv.setText(valueSpan);
		// setFlags replaces all the paint flags, leaving only anti-aliasing and strike-through on
		// the original price.
		originValueTv.getPaint().setFlags(
				Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		originValueTv.setText(originValue);
		locationTv.setText(location);

		// The shared listener reads the element back from the tag, so one listener instance serves
		// every buy button; it passes the button action with isBanner false, which logs a
		// button-click statistic.
		buyBtn.setTag(elem);
		buyBtn.setOnClickListener(mBuyBtnClickListener);

	}

	private View getBannerNewsView(final ModuleElem elem) {
		ViewGroup view = (ViewGroup) mInflater.inflate(
				R.layout.o2o_home_adv_news_child, null);

		final TextView newsTitle = (TextView) view
				.findViewById(R.id.news_title);
		newsTitle.setText(elem.getElemName());

		O2OFirstAdvImageView imageView = (O2OFirstAdvImageView) view
				.findViewById(R.id.banner_bg);

		ImageLoader.getInstance().displayImage(elem.getElemPic(), imageView,
				DisplayOptions.bannerDisplayImageOptions);

		ImageLoader.getInstance().displayImage(elem.getElemPic(), imageView,
				DisplayOptions.bannerDisplayImageOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The title's mask background is set only after the image loads; if
						// loading fails or is cancelled, the title has no mask.
						newsTitle
								.setBackgroundResource(R.drawable.o2o_banner_news_mask);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		view.setOnTouchListener(new ItemTouchEvent());

		return view;
	}

	class ItemTouchEvent implements OnTouchListener {

		List<Widget> mWidgetList;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Uses the scroll layout's current screen, not the touched view, to choose the
			// element; this works because child order matches mModuleElemList.
			ModuleElem touchElem = mModuleElemList.get(getCurScreen());

			mWidgetList = touchElem.getWidgetList();
			// Runs the element action directly on finger-up only when it has no widgets and a
			// non-null action.
			if (mWidgetList.size() == 0
					&& mModuleElemList.get(getCurScreen()).getAction() != null
					&& event.getAction() == MotionEvent.ACTION_UP) {

				goAction(mModuleElemList.get(getCurScreen()));

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The first widget hit runs its own action; a tap outside every widget runs the
				// element action once.
				Action hitAction = null;
				for (Widget mWidget : mWidgetList) {
					int x1 = mWidget.getX1();
					int y1 = mWidget.getY1();
					int x2 = mWidget.getX2();
					int y2 = mWidget.getY2();
					float xx = event.getX();
					float yy = event.getY();

					// 控件区域坐标为视图宽高的百分比
					int width = v.getWidth();
					int height = v.getHeight();
					// Widget bounds are percentages of the view size, using integer math: on a 720
					// px wide view, x1 = 10 and x2 = 50 give 72 and 360 px. The comparisons are
					// strict, so a tap exactly on an edge misses.
					int xx1 = width * x1 / 100;
					int yy1 = height * y1 / 100;
					int xx2 = width * x2 / 100;
					int yy2 = height * y2 / 100;

					if (hitAction == null && xx > xx1 && xx < xx2 && yy > yy1 && yy < yy2) {
						hitAction = mWidget.getAction();
					}
				}
				if (hitAction != null) {
					goAction(touchElem, hitAction, false);
				} else {
					goAction(touchElem, touchElem.getAction(), true);
				}
			}
			// Returning true for every event claims the whole gesture, so the action fires on
			// finger-up and not on any other event type.
			return true;
		}
	}

	public void addWidget() {
	}

	/********************************************* 事件区域 ************************************************/

	

	public void goAction(final ModuleElem elem) {
		goAction(elem, elem.getAction(), true);
	}

	public void goAction(final ModuleElem elem, Action action, boolean isBanner) {

		// With no network only a toast is shown; no screen opens and no statistic is logged.
		if (!APNUtil.isNetworkAvailable(mContext)) {
			ToastManager.getInstance().show(mContext,
					R.string.o2o_network_fail);
		} else {
			String actionType = action.getActionType();
			String actionFlag = action.getActionFlag();
			// Only actionType "do" opens the browse screen; other types fall through and are only
			// counted in statistics.
			if ("do".equals(actionType)) {

				Intent intent = new Intent(mContext, O2OBrowseActivity.class);
				intent.setAction(actionFlag);
				intent.putExtra("action", action);
				intent.putExtra("element_id",
						"moduleElem:"+elem.getElemId());
				intent.putExtra("account",
						O2OManager.getInstance(mContext).getAccount());
				intent.putExtra("mobile",
						O2OManager.getInstance(mContext).getMobile());

				mContext.startActivity(intent);
			}

			// Reads the module id from mModuleInfo, so bindData must have run before any action
			// fires.
			if (isBanner) {
				O2OUserStat.getInstance().addBannerClickStat(action,
						mModuleInfo.getModuleId());
			} else {
				O2OUserStat.getInstance().addBannerBtnClickStat(action,
						mModuleInfo.getModuleId());
			}
		}
	}

	/************************************************* 业务区域 *****************************************************/

	/**
	 * 停止轮播
	 */
	public void stopCricule() {
		isCircule = false;
		if (null != mScrollHandler) {
			mScrollHandler.removeMessages(MSG_HOME_CIRCULE);
		}
	}

	public boolean isCricle() {
		return isCircule;
	}

	/**
	 * 开启轮播
	 */
	public void startCricle() {
		isCircule = true;
		if (null != mScrollHandler) {
			// Pending loop messages are removed first, so repeated calls leave a single loop
			// running rather than several at once.
			mScrollHandler.removeMessages(MSG_HOME_CIRCULE);
			mScrollHandler.sendEmptyMessageDelayed(MSG_HOME_CIRCULE,
					TIME_CIRCULE_START);
		}
	}

	public void setCurScreen(int position) {

		// Moves the layout and the dot bar together so the indicator matches the page shown.
		mHorizonScrollLayout.setDefaultScreem(position);
		mDotProgressBar.setCurProgress(position);
	}

	public int getCurScreen() {

		return mHorizonScrollLayout.getCurScreen();
	}

	/**
	 * 开始轮播
	 */
	public void onReply() {
		Log.e("onReply", "回复首页第一个广告位的循环");
		startCricle();
	}

	/**
	 * 停止广告位的循环动作
	 */
	public void destoryCirclue() {
		Log.e("destoryCirclue", "停止广告位的循环动作");
		// After this, startCricle, stopCricule and getHandler act on null: the first two do
		// nothing and getHandler returns null. A loop message already queued still runs once but
		// does not reschedule.
		mScrollHandler = null;
	}
}
