/*
 * Lays out a desktop calendar icon cell: a square icon view as child 0 and an optional label view
 * as child 1, inside a cell whose size comes from setCellSize. Instances come from fromXML. After
 * inflation, onFinishInflate gives the icon view a rounded calendar bitmap as its background,
 * registers it with ActiveIconManager under "calendar" and loads the weekday names. Each draw
 * paints the title text under the icon area, then pushes the current weekday and day of month into
 * the icon view through refreshIcon, and only then draws the children.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;

import java.util.Calendar;

public class ActiveCalendarIcon extends FrameLayout {
	private static final String TAG = "ActiveCalendarIcon";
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
	 * Title text drawn under the icon; init loads it from string resources.
	 */
	protected String mBestTile;

	/**
	 * Found by id in onFinishInflate; refreshIcon needs it set, so refreshIcon cannot run before
	 * inflation finishes.
	 */
	private NActiveCalendarIconView background = null;
	private TextView mWeekLabel = null;
	private TextView mDayLabel = null;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so the array needs at least seven entries with
	 * Sunday at index 0.
	 */
	private String mWeekdays[] = null;
	public ActiveCalendarIcon(Context context) {
		super(context);
		init();
	}

	public ActiveCalendarIcon(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public ActiveCalendarIcon(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init();
	}

	private void init() {
		initTitlePaint();
		mBestTile = getResources().getString(R.string.app_calendar_title);
	}

	/**
	 * 设置标题的paint属性
	 */
	private void initTitlePaint() {
		mTitlePaint = new TextPaint();
		mTitlePaint.setColor(0xffffffff);
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setFilterBitmap(true);
		// Text size comes from the Launcher singleton's resources, so Launcher.getInstance() must
		// be available before this view is constructed.
		mTitlePaint.setTextSize(Launcher.getInstance().getResources()
				.getDimension(R.dimen.dockbar_text_size));
		// With centre alignment, the x passed to drawText is the middle of the text, which
		// drawTitle sets to the icon's horizontal centre.
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
	}

	protected void drawTitle(Canvas canvas) {
		// The sum is halved in integer arithmetic before it becomes a float, so an icon spanning
		// 20 to 81 gives x = 50.
		float x = (mRect.right + mRect.left) / 2;
		// 默认的本地化顶部间距
		float y = mRect.bottom + mCellHeight * ActiveClockIcon.SCALE_TOP_TITLE;
		canvas.drawText(mBestTile, x, y, mTitlePaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// The title is painted before the children, and refreshIcon runs on every frame, so the
		// weekday and day shown update whenever the cell redraws.
		drawTitle(canvas);
		refreshIcon();
		super.draw(canvas);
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
				// Centres the icon: a 100-wide cell with a 60-wide icon gives l = 20 and r = 80.
				l = (mCellWidth - mIconWidth) >> 1;
				t = (int) (mCellHeight * SCALE_HEIGHT);
				r = l + mIconWidth;
				b = t + mIconHeight;
				// mRect is the icon area that drawTitle and the label position depend on; the
				// child receives this same Rect object.
				mRect.set(l, t, r, b);
				((NActiveCalendarIconView) childView).setRect(mRect);
				((NActiveCalendarIconView) childView).setCellHeight(mCellHeight);
			}
				break;
			case 1: {
				l = (mCellWidth - childView.getMeasuredWidth()) >> 1;
				// Bottom-aligns the label on the title baseline that drawTitle uses.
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
		// Writes a static field, so every instance shares whatever value was read here last.
		SCALE_ROUND_ICON = LauncherSettings.SCALE_ROUND_ICON;
		for (int i = 0; i < count; i++) {
			if (getChildAt(i) instanceof NActiveCalendarIconView) {
				// The icon view gets a square side equal to the cell height times the scale; a 120
				// cell with 0.75 gives 90.
				w = h = (int) (mCellHeight * SCALE_ROUND_ICON);
				((NActiveCalendarIconView) getChildAt(i)).setIconSize(w, h);
			}
			// A spec of 0 is an UNSPECIFIED spec, so each child picks its own size, and onLayout
			// reads those measured sizes.
			getChildAt(i).measure(0, 0);
		}
		// The parent's specs are ignored; the size is whatever setCellSize last set, or 0 by 0 if
		// it was never called.
		setMeasuredDimension(mCellWidth, mCellHeight);
	}

	/**
	 * 
	 * 从xml布局文件里获得ActiveCalendarIcon对象
	 * 
	 * @param id 布局资源
	 * @return ActiveCalendarIcon对象，失败时为null
	 */
	public static ActiveCalendarIcon fromXML(int id) {
		ActiveCalendarIcon tempChild;
		// Without an inflater no view is built, and callers get null just as they do when
		// inflation fails.
		if (Launcher.getInstance().getLayoutInflater() == null) {
			tempChild = null;
		} else {
			try {
				// The layout's root must be an ActiveCalendarIcon for this cast to succeed.
				tempChild = (ActiveCalendarIcon) Launcher
						.getInstance()
						.getLayoutInflater()
						.inflate(id, null /* root is unused */);
			} catch (InflateException e) {
				e.printStackTrace();
				tempChild = null;
			}
		}

		return tempChild;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain a view with id background, because the following lines call
		// methods on it.
		background = (NActiveCalendarIconView) findViewById(R.id.background);
		
		Resources mRes = Launcher.getInstance().getResources();
		
		 Bitmap bitcalendar =
		 BitmapUtils.drawable2bitmap(mRes.getDrawable(R.mipmap.mainicon_calendar2));
		 bitcalendar = BitmapUtils.getRoundedBitmap(bitcalendar, Launcher.getInstance());
		 
		 background.setBackgroundDrawable(new
		 BitmapDrawable(mRes, bitcalendar));
		 
		 ActiveIconManager.getInstance().addActiveIcon("calendar", background);

		// Must be loaded before the first refreshIcon, which every draw calls.
		mWeekdays = mRes.getStringArray(R.array.weekdays);

	}

	/**
	 * 桌面逻辑里的方法
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
	}

	/**
	 * 自定义动态方法
	 */

	public void refreshIcon() {
		// Reads the current date in the default time zone and locale on each call.
		Calendar date = Calendar.getInstance();
		int day = date.get(Calendar.DAY_OF_MONTH);
		int week = date.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so week - 1 maps to indices 0 to 6; a Tuesday
		// gives index 2.
		String strweekday = mWeekdays[week - 1];
		final String txtWeek = "星期" + strweekday;
		// Day of month with no padding, so the 5th shows as 5.
		final String txtDay = day + "";
		background.setWeekTxt(txtWeek);
		background.setDayTxt(txtDay);
	}

	/** 设置图标宽高 */
	public void setCellSize(float w, float h) {
		// Fractions are truncated, so 99.9 becomes 99; call this before measuring, because
		// onMeasure and onLayout read these fields.
		mCellWidth = (int) w;
		mCellHeight = (int) h;
	}
}
