/*
 * Inflates the shared action-bar layout into this RelativeLayout, then uses two style flags to
 * show or hide the return button and the left button. Each clickable view carries an int code in
 * its tag, so the single onClick can forward that code to whichever listener is set. Clicks that
 * arrive before a listener is set are dropped. The tab strip from the layout is handed out so the
 * caller can bind it to a ViewPager.
 */
package com.system.ringtone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalnovex.launcher.R;

/**
 * 带标签条的ActionBar: 左侧返回键(可选左按钮), 中间是 PagerSlidingTabStrip。
 * 点击码与 CSCommonActionBar.OnActionBarClickListener 相同, 记在各 view 的 tag 里。
 */
public class CSDownloadManageActionBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * The click codes are copied from CSCommonActionBar, so the same constants match the codes of
	 * both bars.
	 */
	public static interface OnActionBarClickListener {
		public static final int RETURN_BNT = CSCommonActionBar.OnActionBarClickListener.RETURN_BNT;
		public static final int LEFT_BNT = CSCommonActionBar.OnActionBarClickListener.LEFT_BNT;

		void onActionBarClicked(int actionBarBnt);
	}

	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private OnActionBarClickListener mOnActionBarListener = null;

	/**
	 * The same default style attribute goes to super and to obtainStyledAttributes, so theme
	 * values apply to both the layout and the flags. Without attributes, the return button shows
	 * and the left button is hidden.
	 */
	public CSDownloadManageActionBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.plCSActionBarStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CSCommonActionBar, R.attr.plCSActionBarStyle, 0);
		boolean showReturn = a.getBoolean(R.styleable.CSCommonActionBar_comm_showReturn, true);
		boolean showLeftEdit = a.getBoolean(R.styleable.CSCommonActionBar_comm_showLeftEdit, false);
		a.recycle();

		LayoutInflater.from(context).inflate(R.layout.csl_cs_base_actionbar, this);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		View returnFrame = findViewById(R.id.return_icon_frame);
		View returnIcon = findViewById(R.id.return_icon);
		// The frame and the icon get the same code, so a tap on either reports RETURN_BNT. Only
		// the frame's visibility follows the showReturn flag.
		returnFrame.setTag(OnActionBarClickListener.RETURN_BNT);
		returnIcon.setTag(OnActionBarClickListener.RETURN_BNT);
		returnFrame.setOnClickListener(this);
		returnIcon.setOnClickListener(this);
		returnFrame.setVisibility(showReturn ? View.VISIBLE : View.GONE);

		View leftButton = findViewById(R.id.left_icon);
		leftButton.setTag(OnActionBarClickListener.LEFT_BNT);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(showLeftEdit ? View.VISIBLE : View.GONE);
	}

	/**
	 * The tag is cast to Integer. This holds because each view registered here was given an int
	 * tag, which was boxed.
	 */
	@Override
	public void onClick(View v) {
		if (mOnActionBarListener != null) {
			mOnActionBarListener.onActionBarClicked((Integer) v.getTag());
		}
	}

	/**
	 * Passing null stops clicks from being forwarded.
	 */
	public void SetOnActionBarClickListener(OnActionBarClickListener l) {
		this.mOnActionBarListener = l;
	}

	public PagerSlidingTabStrip getPagerSlidingTabStrip() {
		return mPagerSlidingTabStrip;
	}
}
