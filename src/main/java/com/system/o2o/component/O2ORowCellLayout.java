package com.system.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.launcher.R;

/**
 * 生活卡片的一行: 子视图按 LayoutParams.column 放入等宽的列
 */
public class O2ORowCellLayout extends ViewGroup {

	private int mCellWidth;
	private int mCellHeight;
	private int mColumns;

	public O2ORowCellLayout(Context context) {
		this(context, null);
	}

	public O2ORowCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCellWidth = getResources().getDimensionPixelSize(R.dimen.o2o_lifecard_width);
		mCellHeight = getResources().getDimensionPixelSize(R.dimen.o2o_lifecard_height);
		mColumns = getResources().getInteger(R.integer.o2o_lifecard_column);
	}

	public void setUp(int cellWidth, int cellHeight, int columns) {
		mCellWidth = cellWidth;
		mCellHeight = cellHeight;
		mColumns = columns;
		requestLayout();
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int column;

		public LayoutParams(int column) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.column = column;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = mCellWidth * mColumns;
		}
		int cellWidth = Math.min(mCellWidth, width / Math.max(mColumns, 1));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, mCellHeight + getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int cellWidth = Math.min(mCellWidth, width / Math.max(mColumns, 1));
		int gap = (width - cellWidth * mColumns) / (mColumns + 1);
		if (gap < 0) {
			gap = 0;
		}
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int column = ((LayoutParams) child.getLayoutParams()).column;
			int left = gap + column * (cellWidth + gap);
			child.layout(left, top, left + cellWidth, top + mCellHeight);
		}
	}
}
