/*
 * Draws an animated clock icon by layering a dial bitmap and three hand bitmaps. Each bitmap is
 * scaled to the whole view and rotated about its center by an angle taken from the current time. A
 * background daemon thread posts a refresh message once per second, the handler turns it into
 * invalidate() on the thread that created the view, and onDraw reads the clock afresh each time.
 * The thread ends once ActiveIconManager.isMove() turns false or the view leaves the window, and
 * attaching again restarts it. The size comes only from setIconSize; until that is called the view
 * measures 0x0 and draws nothing.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dalnovex.launcher.R;

import java.util.Calendar;

/**
 * 动态时钟图标：表盘(mainicon_clock0)上画时针、分针、秒针(mainicon_clock1..3)，
 * 时钟线程每秒刷新一次，ActiveIconManager.isMove()为false或图标离开窗口时停止。注册为"clock"。
 */
public class ActiveClockView extends View {
	private static final String TAG = "ActiveClockView";
	private static final int MSG_REFRESH_CLOCK = 1;
	private static final long CLOCK_INTERVAL = 1000L;

	/** icon区域 */
	private Rect mRect = new Rect();
	protected int mIconWidth;
	protected int mIconHeight;
	protected int mCellHeight;

	private Bitmap mDial;
	private Bitmap mHourHand;
	private Bitmap mMinuteHand;
	private Bitmap mSecondHand;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Rect mDst = new Rect();

	/** 时钟线程 */
	private Thread mClockThread;

	/**
	 * invalidate() must run on the view's own thread, so the clock thread only sends messages and
	 * this handler does the redraw.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_CLOCK:
				invalidate();
				break;
			}
		}
	};

	public ActiveClockView(Context context) {
		super(context);
		init();
	}

	public ActiveClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ActiveClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mDial = getBitmap(R.drawable.mainicon_clock0);
		mHourHand = getBitmap(R.drawable.mainicon_clock1);
		mMinuteHand = getBitmap(R.drawable.mainicon_clock2);
		mSecondHand = getBitmap(R.drawable.mainicon_clock3);
		// Every constructor path runs init, so each new instance registers itself under "clock".
		ActiveIconManager.getInstance().addActiveIcon("clock", this);
	}

	private Bitmap getBitmap(int id) {
		Drawable drawable = getResources().getDrawable(id);
		// A drawable that is not a BitmapDrawable yields null, and drawBitmap then skips that
		// layer instead of failing.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/**
	 * 启动时钟线程；同时恢复图标动画(isMove)，已在运行时不重复启动
	 */
	public synchronized void startClockThread() {
		// The shared move flag is set before the alive check, so calling this while the thread is
		// already running still turns the flag back on.
		ActiveIconManager.getInstance().setMove(true);
		// Together with synchronized, this check keeps at most one live clock thread per view.
		if (mClockThread != null && mClockThread.isAlive()) {
			return;
		}
		mClockThread = new Thread(TAG) {
			@Override
			public void run() {
				// 图标离开窗口或停止动画时结束
				while (ActiveIconManager.getInstance().isMove() && isAttachedToWindow()) {
					// The first refresh goes out at once, then one follows every CLOCK_INTERVAL.
					mHandler.sendEmptyMessage(MSG_REFRESH_CLOCK);
					try {
						Thread.sleep(CLOCK_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// As a daemon, the thread does not keep the VM alive on its own.
		mClockThread.setDaemon(true);
		mClockThread.start();
	}

	/** 指针角度：时、分、秒，0度指向12点 */
	float[] getHandAngles() {
		Calendar c = Calendar.getInstance();
		// HOUR runs 0..11, so both noon and midnight give 0.
		int hour = c.get(Calendar.HOUR);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		// Example at 3:30:15: hour 3*30+30*0.5 = 105, minute 30*6+15*0.1 = 181.5, second 15*6 = 90
		// degrees, so the hour and minute hands creep between marks instead of jumping.
		return new float[] { hour * 30f + minute * 0.5f, minute * 6f + second * 0.1f, second * 6f };
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startClockThread();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any refresh already queued so no invalidate arrives after detach; the thread
		// itself exits on its next isAttachedToWindow check.
		mHandler.removeMessages(MSG_REFRESH_CLOCK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		mDst.set(0, 0, w, h);
		float[] angles = getHandAngles();
		// Draw order sets the stacking: dial at the bottom, then hour, minute, and the second hand
		// on top.
		drawBitmap(canvas, mDial, 0);
		drawBitmap(canvas, mHourHand, angles[0]);
		drawBitmap(canvas, mMinuteHand, angles[1]);
		drawBitmap(canvas, mSecondHand, angles[2]);
	}

	private void drawBitmap(Canvas canvas, Bitmap bitmap, float degrees) {
		if (bitmap == null) {
			return;
		}
		canvas.save();
		// Every layer turns about the exact center of the full view rect, so each hand image has
		// to be drawn with its pivot at the image center.
		canvas.rotate(degrees, mDst.exactCenterX(), mDst.exactCenterY());
		canvas.drawBitmap(bitmap, null, mDst, mPaint);
		canvas.restore();
	}

	/**
	 * The parent's measure specs are ignored entirely.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 与日历图标一样，尺寸由setIconSize决定
		setMeasuredDimension(mIconWidth, mIconHeight);
	}

	public void setIconSize(float width, float height) {
		// Fractions are truncated, e.g. 95.8 becomes 95.
		mIconWidth = (int) width;
		mIconHeight = (int) height;
	}

	public void setRect(Rect rect) {
		this.mRect = rect;
	}

	public void setCellHeight(int h) {
		this.mCellHeight = h;
	}
}
