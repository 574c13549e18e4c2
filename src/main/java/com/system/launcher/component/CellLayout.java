/*
 * Lays out children on a countX by countY grid. The cell size comes from attributes or, when the
 * parent fixes the size, from splitting the available space. Each child's CellLayout.LayoutParams
 * holds its top-left cell and span; measure and layout turn these into pixels, and the finders
 * rebuild an occupancy matrix from the children on every call instead of caching one. A touch-down
 * records the cell under the finger as the view tag, drag code asks for target areas and vacant
 * cells, and the ZOrderProvider methods expose cells as linear codes. The scratch fields mRect and
 * mCellXY are overwritten by most calls, so read their contents before the next call.
 */
package com.system.launcher.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.launcher.R;
import com.system.launcher.draganddrop.DragTargetArea;
import com.system.launcher.draganddrop.FolderRingAnimator;
import com.system.launcher.draganddrop.ZOrderProvider;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.Point3D;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.util.QGlobalFinalVariables;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面、Dock栏和文件夹中的单元格布局：countX*countY个格子，子View按LayoutParams中的格子位置摆放。
 * 格子的线性顺序码为 y*countX+x。
 */
public class CellLayout extends ViewGroup implements ZOrderProvider<CellInfo> {

	/**
	 * Starts from attributes and is overwritten in onMeasure whenever the parent limits the size,
	 * so later measures reuse the last computed value.
	 */
	private int mCellWidth;
	private int mCellHeight;
	private int mCountX;
	private int mCountY;

	/**
	 * Stays -1 until setScreenInfo; every CellInfo and Point3D built here carries this value.
	 */
	private int mScreenId = -1;

	private boolean mLastDownOnOccupiedCell = false;
	private final Rect mRect = new Rect();
	/**
	 * Output of pointToCellExact and cellToPoint, shared by many methods.
	 */
	private final int[] mCellXY = new int[2];
	private final ArrayList<FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderRingAnimator>();
	private int mViewMode = QScreenStateManager.NORMAL_MODE;
	private Paint mCellBgPaint;

	public CellLayout(Context context) {
		this(context, null);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
		mCellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, 0);
		mCellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, 0);
		mCountX = a.getInt(R.styleable.CellLayout_cellCountX, QGlobalFinalVariables.NUMBER_CELLS_X);
		mCountY = a.getInt(R.styleable.CellLayout_cellCountY, QGlobalFinalVariables.NUMBER_CELLS_Y);
		a.recycle();
		// ViewGroups skip onDraw by default; this turns it on for the cell backgrounds and folder
		// rings.
		setWillNotDraw(false);
		mCellBgPaint = new Paint();
		mCellBgPaint.setColor(0x22ffffff);
	}

	public void setScreenInfo(int screenId, String name, boolean isDefault) {
		mScreenId = screenId;
	}

	public int getScreenId() {
		return mScreenId;
	}

	@Override
	public int getCountX() {
		return mCountX;
	}

	@Override
	public int getCountY() {
		return mCountY;
	}

	public void setCountXY(int countX, int countY) {
		mCountX = countX;
		mCountY = countY;
		requestLayout();
	}

	public int getCellWidth() {
		return mCellWidth;
	}

	public int getCellHeight() {
		return mCellHeight;
	}

	// ------------------------------------------------------------------ 测量与布局

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int hPad = getPaddingLeft() + getPaddingRight();
		int vPad = getPaddingTop() + getPaddingBottom();
		// 尺寸确定时格子平分空间；否则按属性中的格子大小撑开（AT_MOST时不超过上限）
		if (widthMode == MeasureSpec.EXACTLY && width > hPad
				|| widthMode == MeasureSpec.AT_MOST && mCellWidth * mCountX + hPad > width) {
			// Example: EXACTLY 720 px with 20 px padding each side and 4 columns gives (720-40)/4
			// = 170. AT_MOST 600 with 170 px cells would need 720, so cells shrink to (600-40)/4 =
			// 140 and the width stays 600. Math.max guards a zero count.
			mCellWidth = (width - hPad) / Math.max(1, mCountX);
		} else {
			// Otherwise the grid sizes itself from the cell size, e.g. 4*170+40 = 720; an EXACTLY
			// spec no larger than the padding also ends up here.
			width = mCellWidth * mCountX + hPad;
		}
		if (heightMode == MeasureSpec.EXACTLY && height > vPad
				|| heightMode == MeasureSpec.AT_MOST && mCellHeight * mCountY + vPad > height) {
			mCellHeight = (height - vPad) / Math.max(1, mCountY);
		} else {
			height = mCellHeight * mCountY + vPad;
		}
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Each child gets an exact size of span times cell minus its margins, clamped at 0;
			// its own width and height params are not consulted.
			int w = Math.max(0, lp.cellHSpan * mCellWidth - lp.leftMargin - lp.rightMargin);
			int h = Math.max(0, lp.cellVSpan * mCellHeight - lp.topMargin - lp.bottomMargin);
			child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Gone children are skipped here, though onMeasure still measures them.
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// The l and t arguments are not used; positions are measured from this view's padding.
			int left = getPaddingLeft() + lp.cellX * mCellWidth + lp.leftMargin;
			int top = getPaddingTop() + lp.cellY * mCellHeight + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Any other params are converted by generateLayoutParams(p), which keeps only width and
		// height and puts the child at cell (0,0) with a 1x1 span.
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, 1, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 缩小（编辑）状态下画出各个格子的底
		if (mViewMode == QScreenStateManager.ZOOM_OUT_MODE) {
			for (int x = 0; x < mCountX; x++) {
				for (int y = 0; y < mCountY; y++) {
					cellToRect(x, y, 1, 1, mRect);
					// Each cell is inset 2 px on every side so gaps show between the backgrounds.
					mRect.inset(2, 2);
					canvas.drawRect(mRect, mCellBgPaint);
				}
			}
		}
		// 拖入文件夹时在目标格子上画出接收圈
		for (int i = 0; i < mFolderOuterRings.size(); i++) {
			FolderRingAnimator fra = mFolderOuterRings.get(i);
			// All rings share one static drawable, so alpha and bounds are set just before each
			// draw. Because onDraw runs before children are drawn, rings sit beneath the icons.
			Drawable d = FolderRingAnimator.sSharedInnerRingDrawable;
			if (d == null) {
				continue;
			}
			// Example: a 170 px cell at (20,20) with ring size 100 has its center at (105,105),
			// giving bounds 55..155 on both axes.
			cellToPoint(fra.mCellX, fra.mCellY, mCellXY);
			int size = (int) fra.getInnerRingSize();
			int cx = mCellXY[0] + mCellWidth / 2;
			int cy = mCellXY[1] + mCellHeight / 2;
			d.setAlpha(fra.mRingAlpha);
			d.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
			d.draw(canvas);
		}
	}

	// ------------------------------------------------------------------ 触摸：记录按下的格子

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN updates the tag, and returning false means this layout never takes
			// the gesture away from its children.
			setTag(createCellInfo((int) ev.getX(), (int) ev.getY()));
		}
		return false;
	}

	private CellInfo createCellInfo(int x, int y) {
		CellInfo cellInfo = new CellInfo();
		cellInfo.screenId = mScreenId;
		// On a child, the info copies that child's cell, span and hit rect instead of the raw
		// touched cell.
		View child = findChildAtPoint(x, y);
		if (child != null) {
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			cellInfo.cell = child;
			cellInfo.cellX = lp.cellX;
			cellInfo.cellY = lp.cellY;
			cellInfo.spanX = lp.cellHSpan;
			cellInfo.spanY = lp.cellVSpan;
			cellInfo.valid = true;
			child.getHitRect(cellInfo.current);
			mLastDownOnOccupiedCell = true;
		} else {
			pointToCellExact(x, y, mCellXY);
			cellInfo.cell = null;
			cellInfo.cellX = mCellXY[0];
			cellInfo.cellY = mCellXY[1];
			cellInfo.spanX = 1;
			cellInfo.spanY = 1;
			// A point in the padding or outside the grid gives an invalid info with zero vacant
			// span.
			cellInfo.valid = mCellXY[0] >= 0 && mCellXY[1] >= 0;
			cellInfo.maxVacantSpanX = cellInfo.valid ? 1 : 0;
			cellInfo.maxVacantSpanY = cellInfo.valid ? 1 : 0;
			mLastDownOnOccupiedCell = false;
		}
		return cellInfo;
	}

	private View findChildAtPoint(int x, int y) {
		// Walks from the last child, which is drawn on top, so overlapping hits return the topmost
		// view.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			// Invisible children are still hit while an animation is attached to them.
			if (child.getVisibility() != VISIBLE && child.getAnimation() == null) {
				continue;
			}
			child.getHitRect(mRect);
			// Hit rects are in content coordinates, so the touch point is shifted by the scroll
			// offset.
			if (mRect.contains(x + getScrollX(), y + getScrollY())) {
				return child;
			}
		}
		return null;
	}

	public boolean lastDownOnOccupiedCell() {
		return mLastDownOnOccupiedCell;
	}

	/** 该点是否落在一个跨多格的控件上 */
	public boolean isPointInWidget(int x, int y) {
		View child = findChildAtPoint(x, y);
		if (child == null) {
			return false;
		}
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		// Only multi-cell children count; a 1x1 icon gives false.
		return lp.cellHSpan > 1 || lp.cellVSpan > 1;
	}

	// ------------------------------------------------------------------ 坐标换算

	public void cellToPoint(int cellX, int cellY, int[] result) {
		// Top-left pixel of the cell without child margins; cellToExactRect applies those.
		result[0] = getPaddingLeft() + cellX * mCellWidth;
		result[1] = getPaddingTop() + cellY * mCellHeight;
	}

	public void cellToRect(int cellX, int cellY, int cellHSpan, int cellVSpan, Rect dragRect) {
		int x = getPaddingLeft() + cellX * mCellWidth;
		int y = getPaddingTop() + cellY * mCellHeight;
		dragRect.set(x, y, x + cellHSpan * mCellWidth, y + cellVSpan * mCellHeight);
	}

	/** 与cellToRect相同，但按子View实际的边距收缩 */
	public void cellToExactRect(int cellX, int cellY, int cellHSpan, int cellVSpan, Rect dragRect) {
		cellToRect(cellX, cellY, cellHSpan, cellVSpan, dragRect);
		// getChild includes spans, so a widget reaching into this cell from another cell also
		// supplies the margins.
		View child = getChild(cellX, cellY);
		if (child != null) {
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			dragRect.left += lp.leftMargin;
			dragRect.top += lp.topMargin;
			dragRect.right -= lp.rightMargin;
			dragRect.bottom -= lp.bottomMargin;
		}
	}

	/** 像素点转格子，超出网格时返回-1 */
	public void pointToCellExact(int x, int y, int[] result) {
		// Before measuring, cell size can be 0; every point then maps to -1 instead of dividing by
		// zero.
		if (mCellWidth <= 0 || mCellHeight <= 0) {
			result[0] = -1;
			result[1] = -1;
			return;
		}
		int cx = (x - getPaddingLeft()) / mCellWidth;
		int cy = (y - getPaddingTop()) / mCellHeight;
		// x below the padding is tested separately because integer division truncates toward zero:
		// with 20 px padding and 170 px cells, x=15 gives (15-20)/170 = 0, which would read as
		// column 0. x=400 gives column 2, and x=720 gives 4, past a 4-column grid, so it becomes
		// -1.
		if (x < getPaddingLeft() || cx >= mCountX) {
			cx = -1;
		}
		if (y < getPaddingTop() || cy >= mCountY) {
			cy = -1;
		}
		result[0] = cx;
		result[1] = cy;
	}

	public DragTargetArea getDragAreaStrict(int x, int y) {
		DragTargetArea area = new DragTargetArea();
		pointToCellExact(x, y, mCellXY);
		int cx = mCellXY[0];
		int cy = mCellXY[1];
		if (cx < 0 || cy < 0) {
			area.reset();
			return area;
		}
		area.setPoint(mScreenId, cx, cy);
		View child = getChild(cx, cy);
		if (child == null) {
			// An empty cell is TYPE_NULL; a point outside the grid resets the area instead.
			area.setType(DragTargetArea.TYPE_NULL);
			return area;
		}
		// 图标中间一半为中心区（合并成文件夹），两侧为左右区（挤开图标）
		int left = getPaddingLeft() + cx * mCellWidth;
		int offset = x - left;
		// Example with 170 px cells: an offset below 42 (170/4) is left, above 127 (170*3/4) is
		// right, and 42..127 is center. Cells covered by a spanning widget are split the same way.
		if (offset < mCellWidth / 4) {
			area.setType(DragTargetArea.TYPE_LEFT);
		} else if (offset > mCellWidth * 3 / 4) {
			area.setType(DragTargetArea.TYPE_RIGHT);
		} else {
			area.setType(DragTargetArea.TYPE_CENTER);
		}
		return area;
	}

	/** 多格图标：以拖动图像左上角所在格子为准，整块必须在网格内 */
	public DragTargetArea getDragAreaStrict(int x, int y, int xOffset, int yOffset, int spanX, int spanY) {
		DragTargetArea area = new DragTargetArea();
		// x - xOffset is the drag image's left edge, and adding half a cell rounds to the nearest
		// cell. Example with 20 px padding and 170 px cells: an edge at 100 maps to column 0 and
		// an edge at 110 to column 1.
		pointToCellExact(x - xOffset + mCellWidth / 2, y - yOffset + mCellHeight / 2, mCellXY);
		int cx = mCellXY[0];
		int cy = mCellXY[1];
		if (cx < 0 || cy < 0 || cx + spanX > mCountX || cy + spanY > mCountY) {
			area.reset();
			return area;
		}
		area.setPoint(mScreenId, cx, cy);
		// No view is ignored, so any child inside the block, including one being dragged from this
		// layout, makes the area TYPE_BOUNDARY.
		area.setType(isRegionVacant(cx, cy, spanX, spanY, null) ? DragTargetArea.TYPE_NULL
				: DragTargetArea.TYPE_BOUNDARY);
		return area;
	}

	// ------------------------------------------------------------------ 子View查询

	public View getChild(int x, int y) {
		return getChild(x, y, true);
	}

	/**
	 * 找出占据格子(x,y)的子View。includeSpan为false时只匹配左上角正好在该格的子View。
	 */
	public View getChild(int x, int y, boolean includeSpan) {
		int count = getChildCount();
		// Linear scan in child order; if children overlap, the first match wins.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (includeSpan) {
				if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y
						&& y < lp.cellY + lp.cellVSpan) {
					return child;
				}
			} else if (lp.cellX == x && lp.cellY == y) {
				return child;
			}
		}
		return null;
	}

	public List<ItemInfo> getAllChildsInfo() {
		List<ItemInfo> infos = new ArrayList<ItemInfo>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			Object tag = getChildAt(i).getTag();
			if (tag instanceof ItemInfo) {
				infos.add((ItemInfo) tag);
			}
		}
		return infos;
	}

	public boolean isEmpty() {
		return getChildCount() == 0;
	}

	// ------------------------------------------------------------------ 空位查找

	private boolean[][] buildOccupied(View ignore) {
		// Indexed [x][y] and rebuilt from scratch on each call, so it always reflects the current
		// children.
		boolean[][] occupied = new boolean[mCountX][mCountY];
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child == ignore) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan; x++) {
				for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan; y++) {
					// Cells outside the grid are dropped, so a child with out-of-range coordinates
					// cannot cause an index error here.
					if (x >= 0 && x < mCountX && y >= 0 && y < mCountY) {
						occupied[x][y] = true;
					}
				}
			}
		}
		return occupied;
	}

	private boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
		// A block that leaves the grid is never vacant.
		if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
			return false;
		}
		boolean[][] occupied = buildOccupied(ignore);
		for (int x = cellX; x < cellX + spanX; x++) {
			for (int y = cellY; y < cellY + spanY; y++) {
				if (occupied[x][y]) {
					return false;
				}
			}
		}
		return true;
	}

	private CellInfo newCellInfo(int cellX, int cellY, int spanX, int spanY) {
		CellInfo info = new CellInfo();
		info.cellX = cellX;
		info.cellY = cellY;
		info.spanX = spanX;
		info.spanY = spanY;
		info.screenId = mScreenId;
		info.valid = true;
		info.maxVacantSpanX = spanX;
		info.maxVacantSpanY = spanY;
		return info;
	}

	/** 按行优先找第一个能放下spanX*spanY的空位，没有则返回null */
	public CellInfo findSlot(int spanX, int spanY) {
		// Rows are scanned top to bottom and each row left to right, so the first fit is the
		// topmost, then the leftmost.
		for (int y = 0; y + spanY <= mCountY; y++) {
			for (int x = 0; x + spanX <= mCountX; x++) {
				if (isRegionVacant(x, y, spanX, spanY, null)) {
					return newCellInfo(x, y, spanX, spanY);
				}
			}
		}
		return null;
	}

	/** 找(cellX,cellY)开始按顺序的第一个空格，到末尾后再从头找 */
	public CellInfo findNewCellSlot(int cellX, int cellY) {
		boolean[][] occupied = buildOccupied(null);
		int total = mCountX * mCountY;
		// Example in a 4x4 grid starting at (3,1): codes 7..15 are checked, then 0..6. A negative
		// start coordinate begins at 0, and a full grid gives null.
		int start = (cellX < 0 || cellY < 0) ? 0 : cellY * mCountX + cellX;
		for (int i = 0; i < total; i++) {
			int code = (start + i) % total;
			int x = code % mCountX;
			int y = code / mCountX;
			if (!occupied[x][y]) {
				return newCellInfo(x, y, 1, 1);
			}
		}
		return null;
	}

	/** 在(cellX,cellY)放spanX*spanY是否可行（忽略ignore自身） */
	public boolean acceptChildDropExt(int x, int y, int spanX, int spanY, View ignore) {
		// Takes pixel coordinates and converts them to a cell first; a point outside the grid
		// gives false.
		pointToCellExact(x, y, mCellXY);
		return isRegionVacant(mCellXY[0], mCellXY[1], spanX, spanY, ignore);
	}

	/**
	 * 把target插到第一个格子，其余单格图标依次后移一格；被挤出最后一格的图标以CellInfo返回，没有则返回null。
	 */
	public CellInfo addStartSingleCell(CellInfo target) {
		return shiftInsert(target, true);
	}

	/** 把target放到最后一个格子，其余单格图标依次前移；被挤出第一格的图标返回 */
	public CellInfo addEndSingleCell(CellInfo target) {
		return shiftInsert(target, false);
	}

	private CellInfo shiftInsert(CellInfo target, boolean atStart) {
		int total = mCountX * mCountY;
		View[] slots = new View[total];
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Only 1x1 children inside the grid take part; cells covered by larger items stay null
			// and count as free here.
			if (lp.cellHSpan == 1 && lp.cellVSpan == 1 && lp.cellX >= 0 && lp.cellY >= 0
					&& lp.cellX < mCountX && lp.cellY < mCountY) {
				slots[lp.cellY * mCountX + lp.cellX] = child;
			}
		}
		int insertCode = atStart ? 0 : total - 1;
		// 从插入点开始，挤到第一个空格为止
		int step = atStart ? 1 : -1;
		int code = insertCode;
		// Example, 4x4 grid inserting at the start with codes 0..2 filled and 3 free: the scan
		// stops at 3, icons move 2 to 3, 1 to 2 and 0 to 1, and the target takes 0. With all 16
		// cells filled, the scan runs off the end and the icon at 15 is pushed out while every
		// other icon moves up by one.
		while (code >= 0 && code < total && slots[code] != null) {
			code += step;
		}
		View pushedOut = null;
		int end = code;
		if (code < 0 || code >= total) {
			end = atStart ? total - 1 : 0;
			pushedOut = slots[end];
		}
		// Walks back from the free cell toward the insert point, moving each icon one step away
		// from it; the insert cell itself is left for the target.
		for (int c = end; c != insertCode; c -= step) {
			View moved = slots[c - step];
			if (moved != null) {
				LayoutParams lp = (LayoutParams) moved.getLayoutParams();
				lp.cellX = c % mCountX;
				lp.cellY = c / mCountX;
				updateItemCell(moved, lp.cellX, lp.cellY);
			}
		}
		CellInfo result = null;
		if (pushedOut != null) {
			removeView(pushedOut);
			// The returned info carries the removed view but cell (0,0), not the view's old
			// position.
			result = newCellInfo(0, 0, 1, 1);
			result.cell = pushedOut;
		}
		if (target != null && target.cell != null) {
			View view = target.cell;
			// A view can have only one parent, so it is detached from its current one before being
			// added here.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			LayoutParams lp = new LayoutParams(insertCode % mCountX, insertCode / mCountX, 1, 1);
			addView(view, lp);
			updateItemCell(view, lp.cellX, lp.cellY);
		}
		requestLayout();
		return result;
	}

	private void updateItemCell(View view, int cellX, int cellY) {
		Object tag = view.getTag();
		if (tag instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) tag;
			info.cellX = cellX;
			info.cellY = cellY;
			// Writes the new cell and this layout's screen id into the item data, so the model
			// follows the view.
			info.screenId = mScreenId;
		}
	}

	// ------------------------------------------------------------------ 拖放

	public void onDragChild(View child) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		// The child stays attached and its cells stay occupied during the drag; only its
		// visibility changes.
		lp.isDragging = true;
		child.setVisibility(INVISIBLE);
	}

	public void onDropAborted(View child) {
		if (child != null) {
			((LayoutParams) child.getLayoutParams()).isDragging = false;
			child.setVisibility(VISIBLE);
			requestLayout();
		}
	}

	/**
	 * 以像素位置放下子View：取该点所在格子，若被占用则取最近的空格。
	 */
	public void onDropChild(View child, int x, int y, boolean exact) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		pointToCellExact(x, y, mCellXY);
		int cx = mCellXY[0];
		int cy = mCellXY[1];
		if (!exact) {
			// 按图像中心取格子
			pointToCellExact(x + mCellWidth / 2, y + mCellHeight / 2, mCellXY);
			cx = mCellXY[0];
			cy = mCellXY[1];
		}
		// The child's own cells are ignored, so dropping it back on its own spot is accepted.
		if (cx < 0 || cy < 0 || !isRegionVacant(cx, cy, lp.cellHSpan, lp.cellVSpan, child)) {
			// Negative cells are clamped to 0 only to measure distance. If no block fits anywhere,
			// the child keeps its previous cell.
			int[] nearest = findNearestVacant(Math.max(cx, 0), Math.max(cy, 0), lp.cellHSpan,
					lp.cellVSpan, child);
			if (nearest != null) {
				cx = nearest[0];
				cy = nearest[1];
			} else {
				cx = lp.cellX;
				cy = lp.cellY;
			}
		}
		onDropCellChild(child, cx, cy);
	}

	private int[] findNearestVacant(int cellX, int cellY, int spanX, int spanY, View ignore) {
		int[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int y = 0; y + spanY <= mCountY; y++) {
			for (int x = 0; x + spanX <= mCountX; x++) {
				if (isRegionVacant(x, y, spanX, spanY, ignore)) {
					// Distance is Euclidean between top-left cells, and ties keep the earlier cell
					// in row order because the test is strict. Example: from (2,1), cells (0,0)
					// and (3,3) are both about 2.24 away, and (0,0) wins.
					double d = Math.hypot(x - cellX, y - cellY);
					if (d < bestDistance) {
						bestDistance = d;
						best = new int[] { x, y };
					}
				}
			}
		}
		return best;
	}

	public void onDropCellChild(View child, int cellX, int cellY) {
		if (child == null) {
			return;
		}
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		// Only the layout params change; the item data in the tag is not updated here, unlike in
		// shiftInsert.
		lp.cellX = cellX;
		lp.cellY = cellY;
		lp.isDragging = false;
		child.setVisibility(VISIBLE);
		child.requestLayout();
		requestLayout();
		invalidate();
	}

	public void showFolderAccept(FolderRingAnimator fra) {
		// No duplicates are added, so each animator is drawn at most once per frame.
		if (!mFolderOuterRings.contains(fra)) {
			mFolderOuterRings.add(fra);
		}
		invalidate();
	}

	public void hideFolderAccept(FolderRingAnimator fra) {
		mFolderOuterRings.remove(fra);
		invalidate();
	}

	// ------------------------------------------------------------------ 外观

	/** 缩小状态（QScreenStateManager.ZOOM_OUT_MODE）时显示格子的底，其它状态去掉 */
	public void updateBackGroundBg(int viewMode) {
		mViewMode = viewMode;
		invalidate();
	}

	public void invalidatePreviewBitmap() {
		// Clears the cached drawing so the next cache captures the current content.
		destroyDrawingCache();
		invalidate();
	}

	public void onFadeIn() {
		// A 300 ms alpha animation; onFadeOut runs the same animation toward 0.
		animate().alpha(1.0f).setDuration(300).start();
	}

	public void onFadeOut() {
		animate().alpha(0.0f).setDuration(300).start();
	}

	public void updateChildsLayerType(int layerType) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setLayerType(layerType, null);
		}
	}

	// ------------------------------------------------------------------ ZOrderProvider

	@Override
	public List<CellInfo> getZOrderList() {
		int total = mCountX * mCountY;
		CellInfo[] ordered = new CellInfo[total];
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Each child goes into the array slot for its top-left code, which sorts the list in
			// reading order. Children outside the grid are left out, and a later child with the
			// same code replaces an earlier one.
			int code = lp.cellY * mCountX + lp.cellX;
			if (code < 0 || code >= total) {
				continue;
			}
			CellInfo info = newCellInfo(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
			info.cell = child;
			ordered[code] = info;
		}
		List<CellInfo> list = new ArrayList<CellInfo>();
		for (CellInfo info : ordered) {
			if (info != null) {
				list.add(info);
			}
		}
		return list;
	}

	@Override
	public int getZOrderCode(CellInfo target) {
		if (target == null) {
			return -1;
		}
		// A null target gives -1.
		return target.cellY * mCountX + target.cellX;
	}

	@Override
	public Point3D getLocation(CellInfo target) {
		return new Point3D(mScreenId, target.cellX, target.cellY);
	}

	@Override
	public Point3D getLocation(int code) {
		// Inverse of the code, e.g. code 6 with 4 columns is (2,1).
		return new Point3D(mScreenId, code % mCountX, code / mCountX);
	}

	@Override
	public int getZOrderCode(Point3D point) {
		return point.mY * mCountX + point.mX;
	}

	@Override
	public int getZOrderCode(DragTargetArea target) {
		return getZOrderCode(target.getPoint());
	}

	@Override
	public Point3D cellToCoordinate(Point3D point) {
		cellToPoint(point.mX, point.mY, mCellXY);
		// Keeps the point's index and returns the pixel top-left of the cell.
		return new Point3D(point.index, mCellXY[0], mCellXY[1]);
	}

	/**
	 * 从目标格子开始沿顺序码向后(forward)或向前找第一个空格；vacantCell（拖动图标原来的格子）也算空格。
	 */
	@Override
	public Point3D getNextVacantPoint(DragTargetArea terminalArea, Point3D vacantCell, boolean forward) {
		Point3D p = terminalArea.getPoint();
		if (p.mX < 0 || p.mY < 0) {
			return null;
		}
		int start = getZOrderCode(p);
		// 同屏拖动：朝拖动图标原来的格子方向找，两者之间的图标依次挪一格
		if (vacantCell != null && vacantCell.mX >= 0 && vacantCell.mY >= 0) {
			// When the dragged icon's old cell is on this layout, the search turns toward it
			// whatever forward says. Example: target code 2 and old cell code 6 search upward and
			// can stop at 6, since that cell counts as free.
			forward = getZOrderCode(vacantCell) > start;
		}
		return searchVacant(start, vacantCell, forward);
	}

	@Override
	public Point3D getNextVacantPoint(Point3D currentCell, Point3D endCell, boolean forward) {
		if (currentCell == null || currentCell.mX < 0 || currentCell.mY < 0) {
			return null;
		}
		Point3D found = searchVacant(getZOrderCode(currentCell), null, forward);
		if (found != null && endCell != null) {
			int end = getZOrderCode(endCell);
			int code = getZOrderCode(found);
			// A vacancy beyond endCell in the search direction counts as none.
			if (forward ? code > end : code < end) {
				return null;
			}
		}
		return found;
	}

	private Point3D searchVacant(int start, Point3D vacantCell, boolean forward) {
		boolean[][] occupied = buildOccupied(null);
		int total = mCountX * mCountY;
		int step = forward ? 1 : -1;
		// The start code is included, and the search stops at either end of the grid without
		// wrapping.
		for (int code = start; code >= 0 && code < total; code += step) {
			int x = code % mCountX;
			int y = code / mCountX;
			if (!occupied[x][y] || (vacantCell != null && vacantCell.mX == x && vacantCell.mY == y)) {
				return new Point3D(mScreenId, x, y);
			}
		}
		return null;
	}

	@Override
	public boolean isSingleCell(Point3D point) {
		View child = getChild(point.mX, point.mY);
		if (child == null) {
			// An empty cell counts as single.
			return true;
		}
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		return lp.cellHSpan == 1 && lp.cellVSpan == 1;
	}

	/**
	 * 子View的格子位置与跨度；containerType为所在容器（-100桌面，-200 Dock栏，-300文件夹）。
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int cellX;
		public int cellY;
		public int cellHSpan;
		public int cellVSpan;
		public long containerType = -100;
		boolean isDragging;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			// Inflated params start at cell (0,0) with a 1x1 span.
			cellHSpan = 1;
			cellVSpan = 1;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			cellHSpan = 1;
			cellVSpan = 1;
		}

		public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
			// Width and height are set to MATCH_PARENT, but onMeasure sizes children from their
			// spans alone.
			super(MATCH_PARENT, MATCH_PARENT);
			this.cellX = cellX;
			this.cellY = cellY;
			this.cellHSpan = cellHSpan;
			this.cellVSpan = cellVSpan;
		}

		public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan, long containerType) {
			this(cellX, cellY, cellHSpan, cellVSpan);
			this.containerType = containerType;
		}
	}
}
