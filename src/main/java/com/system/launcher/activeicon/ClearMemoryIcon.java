/*
 * Shows memory use as an arc on a launcher icon and, when tapped, asks MemoryUtils to free memory
 * and animates the result. A tap passes the double-click and clickable checks, records the
 * starting memory and arc angle, then starts a worker thread. That thread sweeps the arc up to 360
 * degrees and back down to the angle given by clearMemory, sending a message per step to the
 * handler, which redraws the arc and percent text. A closing message shows a toast with the memory
 * gained and starts a fade-in, whose end listener makes the icon tappable again.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.customview.icon.ClearMemoryView;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Logger;

public class ClearMemoryIcon extends FrameLayout implements View.OnClickListener,
		Runnable, Animation.AnimationListener {
	private final static int FINISH_CLEAR = 2;
	private final static int FINISH_CLEAR_DELAY = 3;
	private ClearMemoryView clearMemoryView = null;
	private ImageView background = null;
	private ImageView middle = null;
	private ImageView foreground = null;
	private TextView percent = null;
	private LinearLayout linearLayout = null;
	/**
	 * Arc angle returned by MemoryUtils.clearMemory, where the sweep stops.
	 */
	private float endArgee;
	private int startArgee;
	private int startAvailMemory;
	/**
	 * Static, so the 500 ms double-click window is shared by every instance.
	 */
	private static long lastClickTime = 0L;
	private Animation fade_in = null;
	/**
	 * Cleared on each accepted tap and only set back when the fade-in ends, so a new clear cannot
	 * start while one is animating.
	 */
	private boolean clickable = true;

	public ClearMemoryIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClearMemoryIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearMemoryIcon(Context context) {
		super(context);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Per-step update: arg1 is the arc angle, arg2 the percent, and a negative percent is
			// shown as 0; updates are dropped while the launcher reports icon sorting.
			case 1:
				if (Launcher.getInstance().isSortIconStart())
					return;
				clearMemoryView.setEndAgree(msg.arg1);
				clearMemoryView.invalidate();
				percent.setText(msg.arg2 > 0 ? msg.arg2 + "" : 0 + "");
				break;
			case FINISH_CLEAR:
				// Compares available memory now with the value saved before clearing; no gain
				// gives the "clean" toast, otherwise the gain and current figure are shown.
				if (MemoryUtils.getAvailMemory(Launcher.getInstance())
						- startAvailMemory <= 0) {
					Toast.makeText(Launcher.getInstance(),
							R.string.clear_clean, 0).show();
				} else {
					Toast.makeText(
							Launcher.getInstance(),
							Launcher.getInstance().getString(
									R.string.clear_finish)
									+ format(MemoryUtils
											.getAvailMemory(Launcher
													.getInstance())
											- startAvailMemory)
									+ "M\n"
									+ Launcher
											.getInstance()
											.getString(R.string.able_memory)
									+ format(MemoryUtils
											.getAvailMemory(Launcher
													.getInstance())) + "M", 0)
							.show();
				}
				foreground.startAnimation(fade_in);
				break;
			}
		}

	};

	// 格式化
	private String format(long str) {
		String s = String.valueOf(str);
		// Right-aligns to width 5, e.g. 42 becomes "   42".
		return String.format("%" + 5 + "s", s);
	}

	public static ClearMemoryIcon fromXML(int resId) {
		ClearMemoryIcon cellLayout = null;
		// Returns null when there is no inflater or inflation throws InflateException.
		if (Launcher.getInstance().getLayoutInflater() == null) {
			return null;
		}
		try {
			cellLayout = (ClearMemoryIcon) Launcher.getInstance()
					.getLayoutInflater().inflate(resId, null);
		} catch (InflateException e) {
			e.printStackTrace();
		}
		return (ClearMemoryIcon) cellLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		clearMemoryView = (ClearMemoryView) findViewById(R.id.clearing);
		foreground = (ImageView) findViewById(R.id.foreground);
		middle = (ImageView) findViewById(R.id.middleground);
		background = (ImageView) findViewById(R.id.background);
		percent = (TextView) findViewById(R.id.percent_num);
		linearLayout = (LinearLayout) findViewById(R.id.percent);
		Resources r = Launcher.getInstance().getResources();
		Bitmap bitmap = BitmapUtils.getRoundedBitmap(
				BitmapUtils.drawable2bitmap(r.getDrawable(R.mipmap.memory_fore)),
				Launcher.getInstance());
		middle.setBackgroundDrawable(new BitmapDrawable(r, bitmap));

		bitmap = BitmapUtils.getRoundedBitmap(
				BitmapUtils.drawable2bitmap(r
						.getDrawable(R.mipmap.memory_back)),
				Launcher.getInstance());
		background.setBackgroundDrawable(new BitmapDrawable(r, bitmap));

		fade_in = AnimationUtils.loadAnimation(Launcher.getInstance(),
				R.anim.screen_fade_in);
		// This view is the listener, so onAnimationStart hides the percent and onAnimationEnd
		// restores the foreground and clickability.
		fade_in.setAnimationListener(this);
		setOnClickListener(this);

	}

	public void setTag(Object item) {

		super.setTag(item);
	}

	@Override
	public void onClick(View v) {
		if (isFastDoubleClick()) {

		} else {
			if (clickable) {
				foreground.setVisibility(View.GONE);
				linearLayout.setVisibility(View.VISIBLE);
				percent.setVisibility(View.VISIBLE);
				onStartClearMemory();
				// Drops FINISH_CLEAR or FINISH_CLEAR_DELAY messages still queued from an earlier
				// run.
				if (handler.obtainMessage(FINISH_CLEAR) != null) {
					handler.removeMessages(FINISH_CLEAR);
				}
				if (handler.obtainMessage(FINISH_CLEAR_DELAY) != null) {
					handler.removeMessages(FINISH_CLEAR_DELAY);
				}
			}
			clickable = false;
		}
	}

	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A zero or negative gap is not counted as a double click; a rejected tap leaves
		// lastClickTime unchanged.
		long timeD = time - lastClickTime;
		if ((0 < timeD) && (timeD < 500)) {
			return true;
		}
		lastClickTime = time;
		return false;

	}

	public void onStartClearMemory() {
		if (clickable) {
			startAvailMemory = (int) MemoryUtils.getAvailMemory(Launcher
					.getInstance());
			// Used fraction times 360, e.g. total 4000 and available 1000 gives 3000/4000*360 =
			// 270.
			startArgee = (int) ((MemoryUtils.getTotalMemory(getContext()) - MemoryUtils
					.getAvailMemory(getContext()))
					* 1.0f
					/ MemoryUtils.getTotalMemory(getContext())
					* 1.0f
					* 360.0f);
			endArgee = MemoryUtils.clearMemory();
			new Thread(this).start();
		}
	}

	@Override
	public void run() {
		clearMemoryAnimation(startArgee, (int) endArgee);
	}

	private void clearMemoryAnimation(int startAngle, int endAngle) {
		// The up phase takes (360-start)/2 steps and the down phase (360-end)/2, which add up to
		// useTime. With start 270 and end 180, useTime is 135, startPercent 25, endPercent 50 and
		// step 75/135 ≈ 0.56, so the percent drops to about 0 at 360 and climbs to about 50 at
		// 180.
		int useTime = (720 - (startAngle + endAngle)) / 2;
		float startPercent = 100.0f - (startAngle * 1.0f / 360.0f) * 100;
		float endPercent = 100 - (int) (endAngle * 1.0f / 360.0f * 100.0f);

		float step = ((startPercent + endPercent) * 1.0f) / (useTime * 1.0f);
		Logger.d("test", "startAngle:" + startAngle);

		while (startAngle < 360) {
			try {
				new Thread();
				// Each 2-degree step waits 10 ms, so the example above runs for about 1.35 s.
				Thread.sleep(10);
				startAngle = startAngle + 2;
				startPercent -= step;
				Message message = new Message();
				message.what = 1;
				message.arg1 = startAngle;
				message.arg2 = (int) startPercent;
				// Sent from the worker thread, the handler applies the update on the thread it was
				// created on.
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		while (startAngle > endAngle) {
			try {
				new Thread();
				Thread.sleep(10);
				startAngle = startAngle - 2;
				startPercent += step;
				Message message = new Message();
				message.what = 1;
				message.arg1 = startAngle;
				message.arg2 = (int) startPercent;
				handler.sendMessage(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Message message = new Message();
		// Value 2 is FINISH_CLEAR, sent once both loops end.
		message.what = 2;
		handler.sendMessage(message);

	}

	/**
	 * Redraws the arc from current memory use, e.g. 3000 used of 4000 gives 270 degrees, and shows
	 * the foreground again.
	 */
	public void refreshIcon() {
		Launcher launcher = Launcher.getInstance();
		long totalMemory = MemoryUtils.getTotalMemory(launcher);
		long avaliMemory = MemoryUtils.getAvailMemory(launcher);
		long useMemory = totalMemory - avaliMemory;
		int useAgree = (int) (useMemory * 1.0f / totalMemory * 1.0f * 360f);
		foreground.setVisibility(View.VISIBLE);
		clearMemoryView.setEndAgree(useAgree);
		clearMemoryView.invalidate();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs after the closing fade-in, ending the clear cycle so the next tap is accepted.
		foreground.setVisibility(View.VISIBLE);
		clickable = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		linearLayout.setVisibility(View.GONE);
		percent.setVisibility(View.GONE);
	}

}
