/*
 * Icon cell built as a ViewGroup. applyIconInfo binds an item together with its icon and delete
 * ImageViews. onMeasure sizes the children to fit above a title band, and onLayout centres icon
 * and title as one block. dispatchDraw then paints the title, an unread or new-app badge and a
 * selection check over the children. setCellSize should run before measuring, because the measured
 * size comes from the stored cell width and height. Unread counts come from the launcher's map,
 * keyed by package/class.
 */
package com.system.launcher.customview.icon;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.system.launcher.Launcher;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.LauncherSettings;

import java.util.Map;

/**
 * 桌面应用图标：上部为图标（R.id.icon_view），右上角为删除标记（R.id.icon_view_delete），
 * 下部由本View画出应用名；右上角另画未读数或新应用标记。
 */
public class LaucherIconViewGroup extends ViewGroup {

	// 与LauncherSettings中同名比例相同，由LauncherSettings.loadDimension读入
	public static float SCALE_HEIGHT = LauncherSettings.SCALE_HEIGHT;
	public static float SCALE_ROUND_ICON = LauncherSettings.SCALE_ROUND_ICON;
	public static float SCALE_TOP_TITLE = LauncherSettings.SCALE_TOP_TITLE;
	public static float SCALE_ICON = LauncherSettings.SCALE_ICON;
	public static float SCALE_FOLDER_THUMB_GAP = LauncherSettings.SCALE_FOLDER_THUMB_GAP;

	/**
	 * Shared by every instance: each setCellSize call overwrites it with 90% of that cell width,
	 * so getmTitleWidth reports the last cell size set.
	 */
	private static float mTitleWidth = 0;

	protected int mCellWidth;
	protected int mCellHeight;
	protected ImageView mIconView;
	protected ImageView mDeleteView;
	protected ItemInfo mInfo;
	protected int mContainer;
	protected CharSequence mTitle;
	private boolean mShowAppName = true;
	private boolean mChooseState = false;
	protected int mUnreadCount = 0;
	private boolean mIsNewApp = false;

	protected Paint mTitlePaint;
	private Paint mBadgePaint;
	private Paint mBadgeTextPaint;

	public LaucherIconViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTitlePaint.setColor(Color.WHITE);
		mTitlePaint.setTextSize(12 * density);
		mTitlePaint.setTextAlign(Paint.Align.CENTER);
		mTitlePaint.setShadowLayer(2, 0, 1, 0x4c000000);
		mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBadgePaint.setColor(0xffe53935);
		mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBadgeTextPaint.setColor(Color.WHITE);
		mBadgeTextPaint.setTextSize(10 * density);
		mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** 用Launcher的LayoutInflater生成图标（Context须为Launcher） */
	public static LaucherIconViewGroup fromXML(int layoutRes) {
		return (LaucherIconViewGroup) Launcher.getInstance().getLayoutInflater().inflate(layoutRes, null);
	}

	public static float getmTitleWidth() {
		return mTitleWidth;
	}

	public void setCellSize(int cellWidth, int cellHeight) {
		mCellWidth = cellWidth;
		mCellHeight = cellHeight;
		mTitleWidth = cellWidth * 0.9f;
	}

	public void applyIconInfo(int container, ItemInfo info, ImageView icon, ImageView delete) {
		mContainer = container;
		mInfo = info;
		mIconView = icon;
		mDeleteView = delete;
		setTag(info);
		// Items that are neither apps nor folders keep whatever title was set before.
		if (info instanceof QApplicationInfo) {
			mTitle = ((QApplicationInfo) info).title;
		} else if (info instanceof FolderInfo) {
			mTitle = ((FolderInfo) info).title;
		}
		setContentDescription(mTitle);
		refreshIcon();
		refreshStateIcon();
	}

	/** 重新取图标图片 */
	public void refreshIcon() {
		// Before an icon view is supplied, or for non-app items, this method only triggers a
		// redraw.
		if (mIconView != null && mInfo instanceof QApplicationInfo) {
			QApplicationInfo app = (QApplicationInfo) mInfo;
			mTitle = app.title;
			mIconView.setImageDrawable(app.icon);
		}
		invalidate();
	}

	/** 刷新未读数和新应用标记 */
	public void refreshStateIcon() {
		// Both values are reset first, so a non-app item, or an app without a component key, shows
		// no badge.
		mUnreadCount = 0;
		mIsNewApp = false;
		if (mInfo instanceof QApplicationInfo) {
			QApplicationInfo app = (QApplicationInfo) mInfo;
			mIsNewApp = app.isNewApp;
			String key = getComponentKey(app);
			Launcher launcher = Launcher.getInstance();
			if (key != null && launcher != null) {
				Map<String, Integer> unread = launcher.getUnreadHashMap();
				Integer count = unread.get(key);
				// An app with no entry in the map counts as zero.
				mUnreadCount = count == null ? 0 : count;
			}
		}
		invalidate();
	}

	static String getComponentKey(QApplicationInfo app) {
		// Returns null when there is no intent or it has no explicit component; package a.b with
		// class a.b.Main gives "a.b/a.b.Main".
		if (app.intent == null) {
			return null;
		}
		ComponentName cn = app.intent.getComponent();
		return cn == null ? null : cn.getPackageName() + "/" + cn.getClassName();
	}

	public void setChooseState(boolean choose) {
		mChooseState = choose;
		invalidate();
	}

	public void setShowAppName(boolean show) {
		mShowAppName = show;
		invalidate();
	}

	public Drawable getIconDrawable() {
		return mIconView == null ? null : mIconView.getDrawable();
	}

	/** 图标区高度：格子高度减去标题区 */
	protected int getIconAreaHeight() {
		int h = getMeasuredHeight();
		// The title band is 1.8 text sizes tall: at density 2 the text is 24 px and the band 43
		// px, so a 100 px cell leaves 57 px for the icon.
		return h - (int) (mTitlePaint.getTextSize() * 1.8f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize follows the parent's spec: EXACTLY overrides the cell size, AT_MOST caps it
		// and UNSPECIFIED takes it as is.
		int width = resolveSize(mCellWidth, widthMeasureSpec);
		int height = resolveSize(mCellHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Clamping at zero stops a cell shorter than the title band from producing a negative size
		// spec.
		int iconArea = Math.max(0, getIconAreaHeight());
		int iconSize = Math.min(width, iconArea);
		if (mIconView == null) {
			// Falls back to the first child when applyIconInfo has not run yet; that child must
			// then be an ImageView.
			mIconView = (ImageView) getChildAt(0);
		}
		// 图标图片已按格子大小生成，按其原始大小显示，放不下时缩小
		Drawable d = mIconView.getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0) {
			iconSize = Math.min(iconSize, Math.max(d.getIntrinsicWidth(), d.getIntrinsicHeight()));
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The delete mark is a third of the icon size, for example 30 px for a 90 px icon.
			int size = child == mDeleteView ? iconSize / 3 : iconSize;
			child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int iconTop = 0;
		if (mIconView != null) {
			// 图标和标题作为一个整体在格子中垂直居中
			int block = mIconView.getMeasuredHeight() + (getMeasuredHeight() - getIconAreaHeight());
			// The block is the icon height plus the title band: cell 100, band 43 and icon 57 give
			// top 0, while a 40 px icon gives a block of 83 and top 8.
			iconTop = Math.max(0, (getMeasuredHeight() - block) / 2);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int left = (width - cw) / 2;
			if (child == mDeleteView) {
				// 删除标记在图标右上角
				int iconRight = mIconView == null ? width : (width + mIconView.getMeasuredWidth()) / 2;
				// Right edge of the centred icon, (width + iconWidth) / 2, for example 80 for
				// width 100 and icon 60.
				child.layout(iconRight - cw, iconTop, iconRight, iconTop + ch);
			} else {
				// Every other child, the icon included, is centred horizontally and starts at
				// iconTop.
				child.layout(left, iconTop, left + cw, iconTop + ch);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int width = getWidth();
		if (mShowAppName && !TextUtils.isEmpty(mTitle)) {
			// Titles wider than 95% of the cell are cut with an ellipsis at the end.
			float avail = width * 0.95f;
			CharSequence title = TextUtils.ellipsize(mTitle, new android.text.TextPaint(mTitlePaint), avail,
					TextUtils.TruncateAt.END);
			int iconBottom = mIconView != null ? mIconView.getBottom() : getIconAreaHeight();
			// The baseline sits 1.3 text sizes below the icon's bottom, inside the band under it.
			float y = iconBottom + mTitlePaint.getTextSize() * 1.3f;
			canvas.drawText(title.toString(), width / 2f, y, mTitlePaint);
		}
		// The badge radius equals the badge text size (10 dp scaled), and the centre sits in the
		// top-right corner, level with the icon's top.
		float radius = mBadgeTextPaint.getTextSize();
		float cx = width - radius;
		float cy = (mIconView != null ? mIconView.getTop() : 0) + radius;
		if (mUnreadCount > 0) {
			canvas.drawCircle(cx, cy, radius, mBadgePaint);
			// Counts above 99 show as "99+", and the text is lowered by a third of the radius so
			// it sits near the circle's middle.
			String text = mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount);
			canvas.drawText(text, cx, cy + radius / 3, mBadgeTextPaint);
		} else if (mIsNewApp) {
			// The unread count takes priority: the new-app mark, a half-size dot with no text,
			// appears only when the count is zero.
			canvas.drawCircle(cx, cy, radius / 2, mBadgePaint);
		}
		if (mChooseState) {
			// 批量导入时被选中：画一个勾
			Paint p = new Paint(mBadgePaint);
			// A copy is used so that changing the colour leaves mBadgePaint unchanged for the
			// unread badge.
			p.setColor(0xff43a047);
			int iconBottom = mIconView != null ? mIconView.getBottom() : getIconAreaHeight();
			// The check goes at the icon's bottom-right, not at the badge's top-right position.
			canvas.drawCircle(width - radius, iconBottom - radius, radius, p);
			canvas.drawText("\u2713", width - radius, iconBottom - radius * 2 / 3, mBadgeTextPaint);
		}
	}
}
