/*
 * Builds a configurable top bar from a base layout plus optional icon sub-layouts. The constructor
 * reads flags from styled attributes and inflates the base layout into the bar itself.
 * onFinishInflate then finds the title and logo views, applies those flags, and appends each
 * enabled icon to the left or right container. Every clickable icon carries one of the
 * OnActionBarClickListener codes as its tag, and onClick passes that tag to the single registered
 * listener. Getters and setters check for null because an optional view exists only if its flag
 * was set and onFinishInflate has run.
 */
package com.system.ringtone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;

public class CSCommonActionBar extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Codes stored as view tags and handed to onActionBarClicked; each value from 2 to 8 names
	 * which icon was tapped.
	 */
	public static interface OnActionBarClickListener {
		public static final int MANAGE_BNT = 2;
		public static final int SETTING_BNT = 3;
		public static final int SEARCH_BNT = 4;
		public static final int RETURN_BNT = 5;
		public static final int LEFT_BNT = 6;
		public static final int RIGHT_EDIT_BNT = 7;
		public static final int RIGHT_EDIT_ICON = 8;

		void onActionBarClicked(int actionBarBnt);
	}

	private Context mContext;
	private CharSequence mTitle;
	private CharSequence mLogoTitle;
	private int mLogoIcon;

	private TextView mTitleView = null;
	private ImageView mLogoImageView = null;
	private TextView mLogoTextView;

	/** mTipView(ActionBar上账户Icon的tip) */
	private TextView mTipView = null;
	/** 账户按钮 */
	private ImageView mDownloadButton = null;
	/** 设置按钮Icon */
	private ImageView mSettingButton = null;
	/** 设置按钮的小红点 */
	private ImageView mSettingTipView = null;
	/** 搜索按钮 */
	private ImageView mSearchButton = null;
	/** 编辑按钮 */
	private Button mLeftEditButton = null;
	/** 左侧返回按钮 */
	private FrameLayout mReturnButton = null;
	/** 编辑状态下，右侧的取消按钮 */
	private ImageView mRightEditButton = null;
	/** 编辑状态下，右侧按钮 */
	private ImageView mRightEditIcon = null;

	private boolean mShowTitle = false;
	private boolean mShowLogo = false;
	private boolean mShowSetting = true;
	private boolean mShowManage = true;
	private boolean mShowSearch = false;
	private boolean mShowLogoTitle = true;

	private boolean mShowLeftEdit = false;
	private boolean mShowRightEdit = false;
	private boolean mShowReturn = false;
	private boolean mShowRightEditButton = false;
	/** 编辑状态下，右侧按钮 */
	private boolean mShowRightEditIcon = false;

	private int mDownloadBtnLeft = 0;
	/**
	 * Only one listener is kept; while it is null, clicks are ignored.
	 */
	private OnActionBarClickListener mOnActionBarListener = null;

	public CSCommonActionBar(Context context) {
		this(context, null);
	}

	public CSCommonActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.plCSActionBarStyle);
	}

	public CSCommonActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		// Attributes are read by their position in the R.styleable.CSCommonActionBar array, not by
		// named constant, so the indices below must follow that array's order. The style passed as
		// defStyle supplies any attribute the XML leaves out.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CSCommonActionBar, defStyle, 0);
		mTitle = a.getString(0);
		mShowTitle = a.getBoolean(1, false);
		// The two logo defaults come from CSLibSettings at construction time, so changing those
		// static flags affects only bars built afterwards.
		mShowLogo = a.getBoolean(2, CSLibSettings.ACTION_BAR_SHOW_LOGO_ICON);
		mShowLogoTitle = a.getBoolean(3, CSLibSettings.ACTION_BAR_SHOW_LOGO_TITLE);
		mLogoTitle = a.getString(4);
		mLogoIcon = a.getResourceId(5, 0);
		mShowSetting = a.getBoolean(6, true);
		mShowManage = a.getBoolean(7, true);
		mShowSearch = a.getBoolean(8, false);
		mShowReturn = a.getBoolean(13, false);
		mShowLeftEdit = a.getBoolean(12, false);
		mShowRightEdit = a.getBoolean(9, false);
		mShowRightEditButton = a.getBoolean(11, false);
		mShowRightEditIcon = a.getBoolean(10, false);

		// Inflating with this as root attaches the base layout's views as children of the bar, and
		// onFinishInflate later searches those children.
		LayoutInflater.from(context).inflate(
				R.layout.csl_cs_comm_actionbar, this);

		// Called only after every read, since the TypedArray may not be used once it is recycled.
		a.recycle();
	}

	private void addSearchIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// Because a root is passed, inflate attaches the icon to parent and returns parent, so
		// findViewById searches the whole container.
		ViewGroup vg = (ViewGroup) layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_search, parent);
		mSearchButton = (ImageView) vg.findViewById(R.id.search_icon);
		// onClick reports this tag, so every clickable view needs an Integer tag.
		mSearchButton.setTag(OnActionBarClickListener.SEARCH_BNT);
		mSearchButton.setOnClickListener(this);
	}

	private void addManangerIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		ViewGroup vg = (ViewGroup) layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_manage, parent);
		mDownloadButton = (ImageView) vg.findViewById(R.id.manage_icon);
		// The tip is looked up across the whole bar, not only within the inserted manage layout.
		mTipView = (TextView) findViewById(R.id.tip_accoute_view);

		mDownloadButton.setTag(OnActionBarClickListener.MANAGE_BNT);
		mDownloadButton.setOnClickListener(this);
	}
	
	public int getDownLoadBtnLeft(){
		return mDownloadBtnLeft;
	}

	private void addReturnIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View findViewById = layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_left_return, parent);
		mReturnButton = (FrameLayout) findViewById
				.findViewById(R.id.return_icon_frame);
		// The frame and the inner icon both carry RETURN_BNT, so a tap on either one reports the
		// same code.
		mReturnButton.setTag(OnActionBarClickListener.RETURN_BNT);
		mReturnButton.setOnClickListener(this);
		View returnIcon = findViewById.findViewById(R.id.return_icon);
		returnIcon.setTag(OnActionBarClickListener.RETURN_BNT);
		returnIcon.setOnClickListener(this);
	}

	private void addLeftEditIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		ViewGroup vg = (ViewGroup) layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_left_edit, parent);
		mLeftEditButton = (Button) vg.findViewById(R.id.left_icon);
		mLeftEditButton.setTag(OnActionBarClickListener.LEFT_BNT);
		// Starts hidden; callers show it through the view returned by getmLeftEditButton.
		mLeftEditButton.setVisibility(View.GONE);
		mLeftEditButton.setOnClickListener(this);
	}

	private void addRightEditIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View findViewById = layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_right_edit, parent);
		mRightEditIcon = (ImageView) findViewById.findViewById(R.id.right_icon);
		mRightEditIcon.setTag(OnActionBarClickListener.RIGHT_EDIT_ICON);
		mRightEditIcon.setOnClickListener(this);
		mRightEditButton = (ImageView) findViewById
				.findViewById(R.id.right_button);
		mRightEditButton.setTag(OnActionBarClickListener.RIGHT_EDIT_BNT);
		mRightEditButton.setOnClickListener(this);

		// These two views keep the visibility set in their layout unless the matching flag is
		// true.
		if (mShowRightEditButton) {
			mRightEditButton.setVisibility(View.VISIBLE);
		}
		if (mShowRightEditIcon) {
			mRightEditIcon.setVisibility(View.VISIBLE);
		}

	}

	private void addSettingIcon(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View adddView = layoutInflater.inflate(
				R.layout.csl_cs_comm_actionbar_settting, parent);
		// The red dot gets no tag and no click listener; only setSettingTipVisible changes it.
		mSettingTipView = (ImageView) adddView
				.findViewById(R.id.setting_tip_view);
		mSettingButton = (ImageView) adddView.findViewById(R.id.setting_icon);
		mSettingButton.setTag(OnActionBarClickListener.SETTING_BNT);
		mSettingButton.setOnClickListener(this);
	}

	/**
	 * Runs when the bar itself is inflated from XML. A bar created with new in code does not get
	 * this call from the framework, so its title, logo and icon fields stay null. Each add call
	 * appends to its container, so the order of the checks below is the on-screen order: search,
	 * manage, setting, then right edit on the right; left edit, then return on the left.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTitleView = (TextView) findViewById(R.id.actionbar_title);
		mLogoImageView = (ImageView) findViewById(R.id.logo);
		mLogoTextView = (TextView) findViewById(R.id.logo_text);
		if (mShowTitle) {
			mTitleView.setText(mTitle);
			mTitleView.setVisibility(View.VISIBLE);
		}else{
			//隐藏标题但保留其占位
			mTitleView.setVisibility(View.INVISIBLE);
		}
		mLogoImageView.setVisibility(mShowLogo ? View.VISIBLE : View.GONE);
		mLogoImageView.setImageResource(mLogoIcon);
		mLogoTextView.setVisibility(mShowLogoTitle ? View.VISIBLE : View.GONE);
		mLogoTextView.setText(mLogoTitle);
		
		ViewGroup rightFunctionIcons = (ViewGroup) findViewById(R.id.right_function_icons);
		if (mShowSearch) {
			addSearchIcon(rightFunctionIcons);
		}
		if (mShowManage) {
			addManangerIcon(rightFunctionIcons);
		}
		if (mShowSetting) {
			addSettingIcon(rightFunctionIcons);
		}
		ViewGroup leftFunctionIcons = (ViewGroup) findViewById(R.id.left_function_icons);
		if (mShowLeftEdit) {
			addLeftEditIcon(leftFunctionIcons);
		}
		if (mShowRightEdit) {
			addRightEditIcon(rightFunctionIcons);
		}
		if (mShowReturn) {
			addReturnIcon(leftFunctionIcons);
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before a listener is set are dropped. The tag is unboxed from
		// Integer, so a clickable view without an Integer tag would fail here.
		if (mOnActionBarListener != null) {
			mOnActionBarListener.onActionBarClicked((Integer) v.getTag());
		}
	}

	public void SetOnActionBarClickListener(OnActionBarClickListener l) {
		this.mOnActionBarListener = l;
	}

	/**
	 * Changes only the text; the visibility chosen in onFinishInflate stays, so a bar with its
	 * title flag off keeps the title invisible.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		if (null != mTitleView) {
			mTitleView.setText(title);
		}
	}

	public void setLogoTitle(CharSequence title) {
		mLogoTitle = title;
		if (null != mLogoTextView) {
			mLogoTextView.setText(title);
		}
	}

	/**
	 * Visibility depends only on bConnect, and the count is shown as decimal text, so 3 becomes
	 * "3". Nothing happens if the manage icon was not added.
	 */
	public void setManageTipVisible(boolean bConnect, int newMessageCount) {
		if (null != mTipView) {
			mTipView.setVisibility(bConnect ? View.VISIBLE : View.GONE);
			mTipView.setText(newMessageCount + "");
		}
	}

	public TextView getmTitleView() {
		return mTitleView;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setSettingTipVisible(int visible) {
		if (null != mSettingTipView) {
			mSettingTipView.setVisibility(visible);
		}
	}

	public Button getmLeftEditButton() {
		// Applies 14dp left and right padding again on every call, for example 28px per side at
		// density 2.0, and sets top and bottom padding to zero.
		int paddingLeftRight = dpTopx(mContext, 14);
		if (null != mLeftEditButton) {
			mLeftEditButton.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
		}
		return mLeftEditButton;
	}

	/**
	 * Replaces only the field; the view in the layout is untouched, and later setLogoTitle calls
	 * write to the view passed here.
	 */
	public void setmLogoTextView(TextView mLogoTextView) {
		this.mLogoTextView = mLogoTextView;
	}

	public TextView getmLogoTextView() {
		return mLogoTextView;
	}

	public FrameLayout getmReturnButton() {
		return mReturnButton;
	}

	public ImageView getmRightEditIcon() {
		return mRightEditIcon;
	}

	public ImageView getmRightEditButton() {
		// Uses the same 14dp padding as getmLeftEditButton; returns null if the right edit layout
		// was not added.
		int paddingLeftRight = dpTopx(mContext, 14);
		if (null != mRightEditButton) {
			mRightEditButton.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
		}
		return mRightEditButton;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dpTopx(Context context, int dpValue) {
		// 获取屏幕DisplayMetrics
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
		// applyDimension multiplies dp by the display density and the cast truncates, so 14dp at
		// density 1.33 gives 18.62 and then 18.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, dm);
	}

}
