/*
 * Runs a page-flip animation over a calendar icon by snapshotting the view onto a scaled, rounded
 * calendar bitmap and rotating its halves with a Camera. startRotate arms the animation. Once
 * ActiveIconManager reports isMove(), dispatchDraw calls prepareRotate to split the snapshot into
 * top and bottom halves, flips the top half down to edge-on, then unfolds a freshly captured
 * bottom half from edge-on to flat. getInterpolator measures progress against mStartTime, and
 * every frame asks for another redraw until progress reaches 1, when stopRotate recycles the
 * halves and disarms the animation.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.dalnovex.launcher.R;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Utilities;

public class ActiveCalendarIconView extends RelativeLayout {
	/** 图标宽度 */
	protected int mIconWidth;

	/** 图标高度 */
	protected int mIconHeight;

	/** 子元素的高度 */
	protected int mCellHeight;

	/**
	 * Halves of the first snapshot, plus the bottom half of a second snapshot taken mid-flip;
	 * stopRotate sets all of them back to null.
	 */
	private Bitmap mBottomBitmap1;
	private Bitmap mTopBitmap1;
	private Bitmap mBottomBitmap2;
	private Context mContext;
	public ActiveCalendarIconView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Used both as the start delay and as the flip length, in milliseconds.
	 */
	private final float mDuration = 500;// 500ms
	private long mStartTime;

	public void startRotate() {
		mStartingAnim = true;
	}

	public boolean needPrepRotate() {
		return mStartingAnim && !mPrepAnim;
	}

	public void prepareRotate() {
		// Runs at most once per animation; stopRotate clears mPrepAnim so the next animation can
		// prepare again.
		if (mPrepAnim || getVisibility() != VISIBLE) {
			return;
		}
		if (getWidth() <= 0 || getHeight() <= 0)
			return;
		Bitmap bitclock = BitmapUtils.drawable2bitmap(getContext()
				.getResources().getDrawable(R.mipmap.mainicon_calendar2));
		// Scales the drawable to the launcher icon height: a 240 pixel tall image with ICON_HEIGHT
		// 120 gives 0.5.
		float scale = LauncherSettings.ICON_HEIGHT * 1.0f
				/ bitclock.getHeight() * 1.0f;
		bitclock = Utilities.createScaleBitmap(bitclock, scale);
		bitclock = BitmapUtils.getRoundedBitmap(bitclock, getContext());
		Canvas canvas = new Canvas(bitclock);
		// Paints this view's current content over the background image, so the halves show what is
		// on screen at this moment.
		this.draw(canvas);
		// For an odd height the bottom half gets the extra row: 121 gives 60 rows on top and 61
		// below.
		int half = bitclock.getHeight() / 2;
		mTopBitmap1 = Bitmap.createBitmap(bitclock, 0, 0, bitclock.getWidth(), half);
		mBottomBitmap1 = Bitmap.createBitmap(bitclock, 0, half,
				bitclock.getWidth(), bitclock.getHeight() - half);
		mStartingAnim = true;
		mPrepAnim = true;
	}

	public void stopRotate() {
		mStartingAnim = false;
		mPrepAnim = false;
		mRealRotating = false;
		// Recycling frees the pixel memory, and the fields are nulled so the next animation
		// rebuilds them.
		if (mTopBitmap1 != null)
			mTopBitmap1.recycle();
		mTopBitmap1 = null;
		if (mBottomBitmap1 != null) {
			mBottomBitmap1.recycle();
		}
		mBottomBitmap1 = null;
		if (mBottomBitmap2 != null) {
			mBottomBitmap2.recycle();
		}
		mBottomBitmap2 = null;
	}

	/**
	 * mStartingAnim means armed and starts true, so a new view flips on its first qualifying draw;
	 * mRealRotating means mStartTime is set; mPrepAnim means the first halves exist.
	 */
	private boolean mStartingAnim = true;
	private boolean mRealRotating = false;
	private boolean mPrepAnim = false;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 预处理
		if (mStartingAnim && !mPrepAnim && !mGenBitmap
				&& ActiveIconManager.getInstance().isMove()) {
			mGenBitmap = true;
			prepareRotate();
			mGenBitmap = false;
		}
		if (mStartingAnim && !mGenBitmap && mPrepAnim
				&& ActiveIconManager.getInstance().isMove()) {
			if (!mRealRotating) {
				// Progress stays clamped at 0 for the first 500 ms, then runs from 0 to 1 over the
				// next 500 ms.
				mStartTime = System.currentTimeMillis() + (long) mDuration;// 500ms后启动
				mRealRotating = true;
			}
			float curr = getInterpolator();
			canvas.save();
			// First phase: the top half turns from 0 to -90 degrees about its bottom edge, while
			// the bottom half stays flat beneath it.
			if (curr <= 0.5f) {
				canvas.drawBitmap(mBottomBitmap1, 0, mTopBitmap1.getHeight(),
						mPaint);
				// 第一步 0~180 ,0~0.5
				mCamera.save();
				mCamera.rotateX(-180 * curr);
				mCamera.getMatrix(mMatrix);
				mCamera.restore();
				// 下面这两句是为了让图片绕着中心点旋转
				mMatrix.preTranslate(-mTopBitmap1.getWidth() >> 1, -(mTopBitmap1.getHeight()));// 反向移
				mMatrix.postTranslate((mTopBitmap1.getWidth() >> 1),
						(mTopBitmap1.getHeight()));
				canvas.drawBitmap(mTopBitmap1, mMatrix, mPaint);
			} else {// 0.5~1
				canvas.drawBitmap(mBottomBitmap1, 0, mTopBitmap1.getHeight(),
						mPaint);
				// Taken once, at the midpoint, so the new bottom half shows content drawn after
				// the flip started.
				if (mBottomBitmap2 == null) {
					Bitmap bitclock = null;
					bitclock = BitmapUtils.drawable2bitmap(getContext()
							.getResources().getDrawable(
									R.mipmap.mainicon_calendar2));
					float scale = LauncherSettings.ICON_HEIGHT * 1.0f
							/ bitclock.getHeight() * 1.0f;
					bitclock = Utilities.createScaleBitmap(bitclock, scale);
					bitclock = BitmapUtils.getRoundedBitmap(bitclock,
							getContext());

					Canvas canvas1 = new Canvas(bitclock);
					mGenBitmap = true;

					this.draw(canvas1);
					mGenBitmap = false;
					int half = bitclock.getHeight() / 2;
					mBottomBitmap2 = Bitmap.createBitmap(bitclock, 0, half,
							bitclock.getWidth(), bitclock.getHeight() - half);
				}
				// 第二步 180~360 0.5~1.0
				mCamera.save();
				// Second phase: 180 - 180 * curr goes from 90 at 0.5 to 0 at 1.0, so the new
				// bottom half unfolds from edge-on to flat, hinged just below the top half.
				mCamera.rotateX(180 - 180 * curr);
				mCamera.getMatrix(mMatrix);
				mCamera.restore();
				// 下面这两句是为了让图片绕着中心点旋转
				mMatrix.preTranslate(-mBottomBitmap2.getWidth() >> 1, 0);// 反向移
				mMatrix.postTranslate((mBottomBitmap2.getWidth() >> 1),
						(mTopBitmap1.getHeight()));
				canvas.drawBitmap(mBottomBitmap2, mMatrix, mPaint);
			}
			canvas.restore();
			// Keeps frames coming until progress reaches 1, at which point stopRotate ends the
			// loop.
			postInvalidate();
			if (curr >= 1.0) {
				stopRotate();
			}
		}
	}

	private Rect mRect = new Rect();

	public void setIconSize(float w, float h) {
		mIconWidth = (int) w;
		mIconHeight = (int) h;
	}

	public void setRect(Rect rect) {
		this.mRect = rect;
	}

	public void setCellHeight(int h) {
		mCellHeight = h;
	}

	private Paint mPaint = new Paint();
	private Camera mCamera = new Camera();
	private Matrix mMatrix = new Matrix();
	private boolean mGenBitmap = false;

	private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

	private float getInterpolator() {
		long curr = System.currentTimeMillis();
		// Elapsed time over 500 ms, clamped to 0..1 before easing; the accelerate-decelerate curve
		// maps 0.5 to 0.5, so the phase switch falls at mid-time.
		float in = (curr - mStartTime) / mDuration;
		if (in < 0) {
			in = 0;
		} else if (in > 1) {
			in = 1.0f;
		}
		return mInterpolator.getInterpolation(in);
	}
}
