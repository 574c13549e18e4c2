package com.system.launcher.edit.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.dalnovex.launcher.R;

/**
 * A grid of adapter items laid out column by column in numRows rows and scrolled horizontally
 * with the finger (the edit bar of the launcher). Every item of the adapter has a child view.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private boolean mDataChanged = true;

    private int mHorizontalSpacing = 0;
    private int mVerticalSpacing = 0;
    private int mColumnWidth = 0;
    private int mRowHeight = 0;
    private int mNumRows = 1;

    private int mContentWidth = 0;
    private int mMeasuredColumnWidth;
    private int mMeasuredRowHeight;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mIsBeingDragged;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoWayGridView, defStyle, 0);
        mHorizontalSpacing = a.getDimensionPixelOffset(R.styleable.TwoWayGridView_horizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelOffset(R.styleable.TwoWayGridView_verticalSpacing, 0);
        mColumnWidth = a.getDimensionPixelOffset(R.styleable.TwoWayGridView_columnWidth, 0);
        mRowHeight = a.getDimensionPixelOffset(R.styleable.TwoWayGridView_rowHeight, 0);
        mNumRows = Math.max(1, a.getInt(R.styleable.TwoWayGridView_numRows, 1));
        a.recycle();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Views of another adapter can't be reused.
        removeAllViewsInLayout();
        mFirstPosition = 0;
        mDataChanged = true;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if (horizontalSpacing != mHorizontalSpacing) {
            mHorizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    /**
     * Makes one child per adapter item, handing the old child at that index to getView for reuse.
     */
    private void fillChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addViewInLayout(child, i, lp, true);
        }
        mDataChanged = false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int vertPadding = getPaddingTop() + getPaddingBottom();

        int rowHeight = mRowHeight;
        if (rowHeight <= 0 && heightMode != MeasureSpec.UNSPECIFIED) {
            rowHeight = (heightSize - vertPadding - mVerticalSpacing * (mNumRows - 1)) / mNumRows;
        }
        int childHeightSpec = rowHeight > 0
                ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childWidthSpec = mColumnWidth > 0
                ? MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int columnWidth = mColumnWidth;
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            columnWidth = Math.max(columnWidth, child.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        if (rowHeight <= 0) {
            rowHeight = maxChildHeight;
        }

        int columns = (getChildCount() + mNumRows - 1) / mNumRows;
        mContentWidth = getPaddingLeft() + getPaddingRight()
                + Math.max(0, columns * columnWidth + (columns - 1) * mHorizontalSpacing);
        mMeasuredColumnWidth = columnWidth;
        mMeasuredRowHeight = rowHeight;

        int width = resolveSize(mContentWidth, widthMeasureSpec);
        int height = resolveSize(vertPadding + mNumRows * rowHeight + (mNumRows - 1) * mVerticalSpacing,
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i / mNumRows;
            int row = i % mNumRows;
            int left = getPaddingLeft() + column * (mMeasuredColumnWidth + mHorizontalSpacing)
                    + (mMeasuredColumnWidth - child.getMeasuredWidth()) / 2;
            int top = getPaddingTop() + row * (mMeasuredRowHeight + mVerticalSpacing)
                    + (mMeasuredRowHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        int max = Math.max(0, mContentWidth - getWidth());
        return Math.max(0, Math.min(max, x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mIsBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mIsBeingDragged = true;
                mLastX = ev.getX();
            }
            break;
        default:
            break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mIsBeingDragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                int dx = (int) (mLastX - ev.getX());
                scrollTo(clampScroll(getScrollX() + dx), 0);
                mLastX = ev.getX();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!mIsBeingDragged) {
                int index = findChildIndexAt((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
                if (index >= 0) {
                    int position = mFirstPosition + index;
                    performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                }
            }
            mIsBeingDragged = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            return true;
        default:
            return true;
        }
    }

    private int findChildIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
