package com.system.launcher.edit.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由Adapter提供子View的容器基类，点击子View时通知OnItemClickListener。
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

	/** 第一个子View对应的Adapter位置（子View不回收，总为0） */
	protected int mFirstPosition = 0;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
	}

	public TwoWayAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public int getFirstVisiblePosition() {
		return mFirstPosition;
	}

	/** 子View被点击时调用 */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}
}
