/*
 * Lays out a desktop clock icon cell: an ActiveClockView as child 0 and an optional label as child
 * 1, sized by the cell dimensions passed to setCellSize. onMeasure sizes the clock view as a
 * square scaled from the cell height. onLayout centres it and places the label beneath it. draw
 * paints the children first and then the title text under the icon area. Instances are built from
 * a layout resource through fromXML, which returns null when inflation is not possible.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.util.LauncherSettings;

public class ActiveClockIcon extends FrameLayout {
	private static final String TAG = "ActiveClockIcon";
	/** 外部图标 */
	public static final int ICON_VIEW = 0;
	/** 标签 */
	public static final int ICON_VIEW_TITLE = 1;

	/** 图标高度缩放 */
	public static float SCALE_HEIGHT = LaucherIconViewGroup.SCALE_HEIGHT;
	/** 外部背景缩放 */
	public static float SCALE_ROUND_ICON = LaucherIconViewGroup.SCALE_ROUND_ICON;
	/** 标签高度缩放 */
	public static float SCALE_TOP_TITLE = LaucherIconViewGroup.SCALE_TOP_TITLE;
	/** 图标缩放 */
	public static float SCALE_ICON = LaucherIconViewGroup.SCALE_ICON;

	/** 文件夹里的缩略图的间距值 */
	public static float SCALE_FOLDER_THUMB_GAP = LaucherIconViewGroup.SCALE_FOLDER_THUMB_GAP;

	/** 图标宽度 */
	protected int mIconWidth;

	/** 图标高度 */
	protected int mIconHeight;

	/** 子元素的高度 */
	protected int mCellHeight;
	/** 子元素的宽度 */
	protected int mCellWidth;

	/** icon区域 */
	private final Rect mRect = new Rect();

	/** 标题 */
	private TextPaint mTitlePaint;
	/**
	 * Title text loaded from string resources; drawTitle paints it centred under the icon.
	 */
	protected String mBestTile;
	public ActiveClockIcon(Context context) {
		super(context);
		init();
	}

	public ActiveClockIcon(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public ActiveClockIcon(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	private void init() {
		initTitlePaint();
		mBestTile = getResources().getString(R.string.app_clock_title);
	}

	/**
	 * 设置标题的paint属性
	 */
	private void initTitlePaint() {
		mTitlePaint = new TextPaint();
		mTitlePaint.setColor(0xffffffff);
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setFilterBitmap(true);
		// Requires Launcher.getInstance() to be available at construction time.
		mTitlePaint.setTextSize(Launcher.getInstance().getResources()
				.getDimension(R.dimen.dockbar_text_size));
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		View childView = null;
		// 坐标在循环外初始化，其他子元素沿用上一个子元素的位置
		l = 0;
		t = 0;
		r = 0;
		b = 0;
		for (int i = 0; i < childCount; i++) {
			childView = getChildAt(i);

			if (i == 0) {
				mIconWidth = childView.getMeasuredWidth();
				mIconHeight = childView.getMeasuredHeight();
			}

			switch (i) {
			case 0: {
				// Centres the clock horizontally: a 100 cell with a 60 icon gives l = 20 and r =
				// 80.
				l = (mCellWidth - mIconWidth) >> 1;
				// The top offset is a fraction of the cell height, and the static SCALE_HEIGHT
				// applies to every instance.
				t = (int) (mCellHeight * SCALE_HEIGHT);
				r = l + mIconWidth;
				b = t + mIconHeight;
				// Records the icon area for drawTitle and the label; the child receives this same
				// Rect object.
				mRect.set(l, t, r, b);
				((ActiveClockView) childView).setRect(mRect);
				((ActiveClockView) childView).setCellHeight(mCellHeight);
			}
				break;
			case 1: {
				l = (mCellWidth - childView.getMeasuredWidth()) >> 1;
				// Aligns the label's bottom with the title baseline in drawTitle, so a 20 px tall
				// label with baseline 110 spans 90 to 110.
				t = (int) (mRect.bottom + (mCellHeight * SCALE_TOP_TITLE))
						- childView.getMeasuredHeight();
				r = l + childView.getMeasuredWidth();
				b = t + childView.getMeasuredHeight();
			}
				break;
			}

			childView.layout(l, t, r, b);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int w = 0, h = 0;
		// Static, so each measure refreshes the scale for all clock icons from LauncherSettings.
		SCALE_ROUND_ICON = LauncherSettings.SCALE_ROUND_ICON;
		for (int i = 0; i < count; i++) {
			if (getChildAt(i) instanceof ActiveClockView) {
				// Square side taken from the cell height: 120 times 0.75 gives 90.
				w = h = (int) (mCellHeight * SCALE_ROUND_ICON);
				((ActiveClockView) getChildAt(i)).setIconSize(w, h);
			}
			// A zero spec is UNSPECIFIED, which lets each child choose its own measured size for
			// onLayout.
			getChildAt(i).measure(0, 0);
		}
		// Uses the cell size from setCellSize whatever the parent's specs are.
		setMeasuredDimension(mCellWidth, mCellHeight);
	}

	protected void drawTitle(Canvas canvas) {
		// The integer sum is halved before conversion, so edges at 20 and 81 give 50.
		float x = (mRect.right + mRect.left) / 2;
		//默认的本地化顶部间距
		float y = mRect.bottom + (mCellHeight * SCALE_TOP_TITLE);
		canvas.drawText(mBestTile, x, y, mTitlePaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// Children are drawn first and the title after, so the text sits on top of anything that
		// overlaps it.
		super.draw(canvas);
		drawTitle(canvas);
	}

	/**
	 * 
	 * 从xml布局文件里获得ActiveClockIcon对象
	 * 
	 * @param id 布局资源
	 * @return ActiveClockIcon对象，失败时为null
	 */
	public static ActiveClockIcon fromXML(int id) {
		ActiveClockIcon tempChild;
		// Without an inflater no view is built, so callers must handle null here just as they do
		// after an inflate error.
		if (Launcher.getInstance().getLayoutInflater() == null) {
			tempChild = null;
		} else {
			try {
				tempChild = (ActiveClockIcon) Launcher.getInstance()
						.getLayoutInflater()
						.inflate(id, null /* root is unused */);
			} catch (InflateException e) {
				e.printStackTrace();
				tempChild = null;
			}
		}

		return tempChild;
	}

	/** 设置图标宽高 */
	public void setCellSize(float w, float h) {
		// Truncates toward zero; set this before measuring, because onMeasure and onLayout depend
		// on it.
		mCellWidth = (int) w;
		mCellHeight = (int) h;
	}
}
