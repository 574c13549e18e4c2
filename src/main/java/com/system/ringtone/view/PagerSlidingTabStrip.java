/*
 * Builds one tab view per ViewPager page inside a horizontal LinearLayout and sends tab clicks to
 * the pager. setViewPager must be called once the pager has an adapter: it installs a page
 * listener and builds the tabs. Scroll callbacks store the current page and offset, and onDraw
 * blends these to slide the indicator between two tabs. Selection callbacks also mark the selected
 * tab and pass the page index to the optional main-UI listener. Dividers and an underline are
 * painted over the tabs in the same onDraw.
 */
package com.system.ringtone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;

/**
 * ViewPager 的标签条: 每页一个标签, 点标签翻页, 翻页时移动指示条并通知主界面
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** 适配器实现它时, 每个标签由它给出的布局生成 */
	public interface LayoutTabProvider {
		/**
		 * The returned layout is inflated as the tab for that page. If its root is a TextView, it
		 * also gets the page title.
		 */
		public int getPageLayoutResId(int position);
	}

	/** 页面切换后刷新主界面 */
	public interface OnPageChangedRefreshMainUIListener {
		void onPageChangedRefreshMainUI(int index);
	}

	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	private OnPageChangedRefreshMainUIListener mOnPageChangeRefreshMainUIListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * After notifyDataSetChanged, this equals the number of children in mTabsContainer; onDraw and
	 * updateTabStyles index children by it.
	 */
	private int mTabCount;
	private int mCurrentPosition = 0;
	private float mCurrentPositionOffset = 0f;

	private int mIndicatorColor;
	private int mUnderlineColor;
	private int mDividerColor;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private int mDividerPadding;
	private int mDividerWidth;
	private int mTabPaddingLeftRight;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport lets the weighted tabs stretch to the full width. A ViewGroup skips onDraw
		// unless willNotDraw is cleared, and the indicator is drawn there.
		setFillViewport(true);
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);

		// These are fallback sizes when attributes are absent: 3, 12 and 24 dp. At density 2 they
		// become 6, 24 and 48 px.
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CSPagerSlidingTabStrip);
		mIndicatorColor = a.getColor(R.styleable.CSPagerSlidingTabStrip_indicatorColor,
				getResources().getColor(R.color.csl_tab_indicator_color));
		mUnderlineColor = a.getColor(R.styleable.CSPagerSlidingTabStrip_underlineColor,
				getResources().getColor(R.color.csl_tab_underline_color));
		mDividerColor = a.getColor(R.styleable.CSPagerSlidingTabStrip_dividerColor,
				getResources().getColor(R.color.csl_tab_divider_color));
		mIndicatorHeight = a.getDimensionPixelSize(R.styleable.CSPagerSlidingTabStrip_indicatorHeight,
				(int) (3 * density));
		mUnderlineHeight = a.getDimensionPixelSize(R.styleable.CSPagerSlidingTabStrip_underlineHeight,
				getResources().getDimensionPixelSize(R.dimen.csl_tab_actionbar_underline_width));
		mDividerPadding = a.getDimensionPixelSize(R.styleable.CSPagerSlidingTabStrip_dividerPadding,
				(int) (12 * density));
		mTabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.CSPagerSlidingTabStrip_tabPaddingLeftRight,
				(int) (24 * density));
		a.recycle();
		mDividerWidth = getResources().getDimensionPixelSize(R.dimen.csl_tab_actionbar_divider);
	}

	/**
	 * setOnPageChangeListener replaces any listener the pager already had, so page events now
	 * reach only PageListener.
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * Removes every tab and rebuilds one per adapter page, so it can run again after the page
	 * count changes.
	 */
	private void notifyDataSetChanged() {
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mPager.getAdapter();
		mTabCount = adapter.getCount();
		for (int i = 0; i < mTabCount; i++) {
			View tab;
			if (adapter instanceof LayoutTabProvider) {
				tab = LayoutInflater.from(getContext()).inflate(
						((LayoutTabProvider) adapter).getPageLayoutResId(i), mTabsContainer, false);
			} else {
				tab = new TextView(getContext());
			}
			if (tab instanceof TextView) {
				((TextView) tab).setText(adapter.getPageTitle(i));
			}
			addTab(i, tab);
		}
		// Starting from the pager's current item puts the indicator on the right tab before any
		// scroll happens.
		mCurrentPosition = mPager.getCurrentItem();
		updateTabStyles();
	}

	/**
	 * Each click listener captures its own final position, so a tap on tab 2 always selects page
	 * 2.
	 */
	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(position);
			}
		});
		tab.setPadding(mTabPaddingLeftRight, tab.getPaddingTop(), mTabPaddingLeftRight, tab.getPaddingBottom());
		// A width of 0 with weight 1 gives every tab an equal share of the container. Inserting at
		// the given index keeps children in page order.
		mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	/** 当前页的标签为选中状态 */
	private void updateTabStyles() {
		for (int i = 0; i < mTabCount; i++) {
			// This reads the pager's current item, not mCurrentPosition, which a swipe in progress
			// may already have moved.
			mTabsContainer.getChildAt(i).setSelected(i == mPager.getCurrentItem());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returning with no tabs avoids getChildAt returning null for mCurrentPosition.
		if (isInEditMode() || mTabCount == 0) {
			return;
		}
		final int height = getHeight();
		// 指示条, 随翻页偏移在两个标签之间滑动
		mPaint.setColor(mIndicatorColor);
		View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// While the page is moving, both edges are blended linearly toward the next tab. With
		// offset 0.25, a current tab at 0..240 and the next at 240..480, the indicator spans
		// 60..300.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
			View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
			lineLeft = (mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft);
			lineRight = (mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight);
		}
		canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mPaint);
		// 底线
		mPaint.setColor(mUnderlineColor);
		// The underline spans the whole container width, including tabs scrolled out of view.
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
		// 分隔线
		mPaint.setColor(mDividerColor);
		// A divider goes at the right edge of every tab except the last, so n tabs get n-1
		// dividers. Each is inset from top and bottom by mDividerPadding.
		for (int i = 0; i < mTabCount - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawRect(tab.getRight(), mDividerPadding, tab.getRight() + mDividerWidth, height - mDividerPadding, mPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// During a swipe, position is the left page of the pair and positionOffset runs from 0
			// to 1 toward the next page.
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
			// The offset is reset so the indicator rests exactly on the selected tab.
			mCurrentPosition = position;
			mCurrentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (mOnPageChangeRefreshMainUIListener != null) {
				mOnPageChangeRefreshMainUIListener.onPageChangedRefreshMainUI(position);
			}
		}
	}

	/**
	 * The listener is called only from onPageSelected, after the tab styles are updated.
	 */
	public void setmOnPageChangeRefreshMainUIListener(OnPageChangedRefreshMainUIListener listener) {
		mOnPageChangeRefreshMainUIListener = listener;
	}

	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		mUnderlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		mDividerColor = getResources().getColor(resId);
		invalidate();
	}

	/**
	 * The padding is applied to existing tabs and also stored for tabs that addTab builds later.
	 */
	public void setTabPaddingLeftRight(int paddingPx) {
		mTabPaddingLeftRight = paddingPx;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			View tab = mTabsContainer.getChildAt(i);
			tab.setPadding(paddingPx, tab.getPaddingTop(), paddingPx, tab.getPaddingBottom());
		}
	}
}
