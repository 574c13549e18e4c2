package com.system.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 广告位进度点: 一屏一个点, 当前屏为选中图标
 */
public class O2ODotProgressBar extends LinearLayout {

	private int mTotalNum = 0;
	private int mCurProgress = 0;
	private int mSelectedRes = 0;
	private int mNormalRes = 0;

	public O2ODotProgressBar(Context context) {
		this(context, null);
	}

	public O2ODotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setTotalNum(int totalNum) {
		mTotalNum = totalNum;
	}

	/** 按个数重建圆点 */
	public void setDotbarNum(int num) {
		mTotalNum = num;
		removeAllViews();
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < num; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			addView(dot, lp);
		}
		if (mCurProgress >= num) {
			mCurProgress = 0;
		}
		updateDots();
	}

	public void setDotbarIconResource(int selectedRes, int normalRes) {
		mSelectedRes = selectedRes;
		mNormalRes = normalRes;
		updateDots();
	}

	public void setCurProgress(int progress) {
		if (progress < 0 || progress >= mTotalNum) {
			return;
		}
		mCurProgress = progress;
		updateDots();
	}

	public int getCurProgress() {
		return mCurProgress;
	}

	private void updateDots() {
		for (int i = 0; i < getChildCount(); i++) {
			int res = i == mCurProgress ? mSelectedRes : mNormalRes;
			if (res != 0) {
				((ImageView) getChildAt(i)).setImageResource(res);
			}
		}
	}
}
