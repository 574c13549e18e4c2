/*
 * A ScrollView whose first child can be pulled past either scroll end and slides back on release.
 * onTouchEvent routes each event through commOnTouchEvent before the normal scrolling. At either
 * end, moves shift the child by a quarter of the finger travel. On release, animation restores the
 * bounds saved when the pull began.
 */
package com.system.o2o.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义下拉回弹ScrollView，
 * 回弹的内容视图为第一个子View，在onFinishInflate中获取
 *
 */
public class O2OSpringbackScrollView extends ScrollView {

	private static final int SCROLL_RATIO = 4;//调整滑动速度，值越大，滑动越慢
	/**
	 * Child's resting bounds, saved at the start of a pull; empty means no pull is in progress.
	 */
	private Rect mInitRect = new Rect();
	private View mContenView;
	private float mScrollY;

	public O2OSpringbackScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public O2OSpringbackScrollView(Context context ) {
		this(context,null,0);
	}

	public O2OSpringbackScrollView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount()>0) {
			mContenView = getChildAt(0);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean re;
		if (mContenView == null) {
			re  = super.onTouchEvent(ev);
		}else {
			commOnTouchEvent(ev);
			re = super.onTouchEvent(ev);
		}
		return re;
	}

	public void  commOnTouchEvent(MotionEvent ev){
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mScrollY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (isNeedAnimation()) {
				animation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float preY = mScrollY;
			final float nowY = ev.getY();
			// The cast applies before the integer division: a 40 px finger move gives 10, and a 3
			// px move gives 0.
			int deltaY = (int) (nowY - preY)/SCROLL_RATIO;
			mScrollY = nowY;
			if (isNeedMove()) {
				// The first move at an edge only saves the resting bounds and skips shifting, so
				// the restored position is the one before any offset.
				if(mInitRect.isEmpty()){
					mInitRect.set(mContenView.getLeft(), mContenView.getTop(),
							mContenView.getRight(), mContenView.getBottom());
					break;
				}
				mContenView.layout(mContenView.getLeft(),
						mContenView.getTop() + deltaY,
						mContenView.getRight(),
						mContenView.getBottom() + deltaY );
			}
			break;
		}
	}

	//平移动画
	public void animation(){
		TranslateAnimation ta = new TranslateAnimation(0, 0, mContenView.getTop()
				- mInitRect.top, 0);
		ta.setDuration(300);
		mContenView.startAnimation(ta);
		mContenView.layout(mInitRect.left, mInitRect.top, mInitRect.right,
				mInitRect.bottom);
		mInitRect.setEmpty();
	}

	//判断是否需要动画
	public boolean isNeedAnimation() {
		return !mInitRect.isEmpty();
	}

	//判断是否移动layout布局
	public boolean isNeedMove() {
		// offset is the scrollY at the bottom end, e.g. 500 for a 1500 px child in a 1000 px view;
		// scrollY 0 is the top end.
		int offset = mContenView.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset) {

			return true;
		}
		return false;
	}

}
