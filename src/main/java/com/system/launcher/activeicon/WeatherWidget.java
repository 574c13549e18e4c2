/*
 * Drives a launcher home-screen widget that shows a clock, the date, an AM/PM label, the current
 * city and its weather, and opens a full-screen weather panel over a blurred background. A city
 * name comes from shared preferences or from a location callback. That name is mapped to a city
 * number through a local SQLite table, and the number goes with the widget's views to an async
 * task that fills in temperature and icon. A time broadcast receiver and a settings observer keep
 * the clock current; both are registered on attach, removed on detach, and hold the widget only
 * weakly. Clicks and HOME/BACK keys open and close the panel, with a shared 500 ms guard against
 * repeated taps.
 */
package com.system.launcher.activeicon;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherUI;
import com.system.launcher.logic.ToastManager;
import com.system.launcher.util.LauncherBlurBuilder;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.weather.DBManager;
import com.system.launcher.weather.WeatherManager;

import java.lang.ref.WeakReference;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeatherWidget extends LinearLayout implements View.OnClickListener,AMapLocationListener {
	private static final String TAG = "WeatherWidget";
	//是否打开天气界面
	private boolean weatherWidgetOpen = false;
	private Animation mOpenAlphaAnim = null;
	private WeatherView mWeatherView = null;
	private TextView mTimeView;
	private TextView mDateView;
	private TextView mAmPmView;
	private TextView mTemperaturesView;
	private TextView mLocationView;
	private ImageView mWeatherImage;
	private String mDateFormat;
	private AmPm mAmPm;
	private ContentObserver mFormatChangeObserver;
	private Calendar mCalendar;
	private View mWeatherLayout;
	private View mLocationClickArea;
	private ImageView mWeatherLoadingImage;
	public static final String CITY_INFO = "city_info";
	public static final String CITY_NUM = "city_num";
	public static final String CITY_NAME = "city_name";
	/**
	 * Set to the placeholder text in onFinishInflate and replaced only when getWeather accepts a
	 * real city name; the refresh and panel paths read it.
	 */
	private String mLocation = null;
	private String mUnlocationString = null;
	private ToastManager mToastManager = null;
	private boolean isToastShow = false;
	private Animation mLoadingAnim;
	private APNUtil util;
	private boolean isconn;
	//上次点击时间
    private static long lastClickTime = 0; 
    private static final String ANDROID_CLOCK_FONT_FILE = "/system/fonts/Roboto-Light.ttf";
    /**
     * Patterns chosen by setDateFormat: at 13:05, M24 gives "13:05" and M12 gives "01:05".
     */
    private static final String M12 = "hh:mm";
    private static final String M24 = "kk:mm";
    private Context mContext;
    private String mTimeFormat;
    public WeatherWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	public WeatherWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}
	public WeatherWidget(Context context) {
		super(context);
		this.mContext = context;
	}
	/**
	 * 判断天气界面是否打开
	 * @return
	 */
	public boolean isWeatherWidgetOpen() {
		return weatherWidgetOpen;
	}
	/**
	 * 加载布局
	 * @param layoutId
	 * @return
	 */
	public static WeatherWidget fromXML(int layoutId) {
        // Returns null when the launcher has no inflater or inflation throws InflateException; the
        // layout root must be a WeatherWidget or the cast fails.
        WeatherWidget widget = null;
        final LayoutInflater inflater = Launcher.getInstance().getLayoutInflater();
        if (inflater == null) {
        	widget = null;
        } else {
	        try {
	        	widget = (WeatherWidget) inflater.inflate(layoutId, null);
			} catch (InflateException e) {
				e.printStackTrace();
			}
        }
        return widget;
    }
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Registers under the "weatherWidget" key so other active icons can reach this view
		// through ActiveIconManager.
		ActiveIconManager.getInstance().addActiveIcon("weatherWidget", this);
		mTimeView = (TextView) this.findViewById(R.id.clock_time_text);
		// 新系统没有该字体文件(createFromFile会抛异常)，改用应用自带的同名字体
		mTimeView.setTypeface(new java.io.File(ANDROID_CLOCK_FONT_FILE).exists() ? Typeface.createFromFile(ANDROID_CLOCK_FONT_FILE)
				: Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf"));
		mTimeView.setOnClickListener(this);
		mTimeView.setOnLongClickListener(Launcher.getInstance()
				.getLauncherUI());
		mDateView = (TextView) this.findViewById(R.id.clock_date_text);
		mTemperaturesView = (TextView) this.findViewById(R.id.temperatures_text);
		mWeatherImage = (ImageView) this.findViewById(R.id.weather_img);
		mWeatherLoadingImage = (ImageView) this.findViewById(R.id.weather_loading_img);
		mLocationView = (TextView) this.findViewById(R.id.location_text);
		mLocationClickArea = this.findViewById(R.id.location_click_area);
		mLocationClickArea.setOnClickListener(this);
		mAmPmView = (TextView) this.findViewById(R.id.clock_am_pm_text);
		mWeatherLayout =  this.findViewById(R.id.weather_layout);
		mWeatherLayout.setOnClickListener(this);
		mWeatherLayout.setOnLongClickListener(Launcher.getInstance()
				.getLauncherUI());
		mLoadingAnim = AnimationUtils.loadAnimation(mContext,R.anim.weather_loading_animation);
		mLocationClickArea.setOnLongClickListener(Launcher.getInstance().getLauncherUI());
		// mAmPm must exist before setDateFormat runs, because setDateFormat calls
		// mAmPm.setShowAmPm.
		mAmPm = new AmPm(this, null);
		mCalendar = Calendar.getInstance();
		setDateFormat();
		//初始化界面渐变动画
		mOpenAlphaAnim = AnimationUtils.loadAnimation(mContext,R.anim.screen_fade_in);
		mUnlocationString = mContext.getString(R.string.unloaction);
		// Starting with the placeholder makes getWeather() do nothing until a real city is known.
		mLocation = mUnlocationString;
	}
	
	/**
	 * 启动获得定位
	 */
	public void loadLocation() {
		// getCityName returns an empty string rather than null when nothing was saved, so the
		// equals test below is the "no city yet" check.
		String cityName = getCityName(mContext);
		if (cityName.equals("")) {
			// Registers this widget for the result before starting the request, so
			// onLocationChanged(AMapLocation) receives it.
			Launcher.getInstance().setLoactionCallback(this);
			Launcher.getInstance().startLoaction();
		} else {
			this.getWeather(cityName);
		}
	}
	
	@Override
	public void setTag(Object object) {
		super.setTag(object);
	}
	/**
	 * 打开天气view
	 */
	public void openWeatherView(int index) {
		weatherWidgetOpen = true;
		ActiveIconManager.getInstance().setMove(false);//不能拖动桌面
		ActiveWifiIcon activeWifiIcon = (ActiveWifiIcon) ActiveIconManager.getInstance().getActiveIconMaps().get("wifi");
		if (activeWifiIcon != null) activeWifiIcon.stopWifiAnimation();//停止wifi连接动画
		
		// The panel is inflated once, attached to the drag layer and registered as "weatherView";
		// later opens only make it visible again, so its state persists between opens.
		if (mWeatherView == null) {
			mWeatherView = (WeatherView) Launcher.getInstance()
					.getLayoutInflater().inflate(R.layout.weather_widget_view, null);
			ActiveIconManager.getInstance().addActiveIcon("weatherView",mWeatherView);	
			Launcher.getInstance().getDragLayer().addView(mWeatherView);
		} else {
			mWeatherView.setVisibility(View.VISIBLE);
		}
		// Blurs the launcher behind the panel by replacing the drag layer background;
		// closeWeatherView puts the normal background back.
		setGaussianBlur();
		InternalWidgetManager.getInstance().setProgressRefresh(false);
		mWeatherView.setShow(index);
		mWeatherView.setLoactionText(mLocation);
		// Index 0 comes from the weather area and shows the cached WeatherManager data; index 1
		// comes from the location area and only sets the city text.
		if (index == 0) {
			mWeatherView.setWeatherData(WeatherManager.mWeatherData);
		}
		mWeatherView.setOnClickListener(this);
		mWeatherView.setWeatherWidget(this);
        Launcher.getInstance().setOpenFolder(true);
		// 打开期间取得焦点，HOME/BACK交给onKeyDown/onKeyUp关闭天气界面
		setFocusableInTouchMode(true);
		requestFocus();
	}
	/**
	 * 根据id显示提示信息
	 * @param stringId
	 * @param duration
	 */
	protected void showToast(int stringId, int duration) {
        // The toast manager is fetched on first use, and its duration is set to 1 only at that
        // point.
        if (mToastManager == null) {
            mToastManager = ToastManager.getInstance();
            mToastManager.setDuration(1);
        }
        mToastManager.show(this.getContext(), stringId);
    }
	
	/**
	 * 模糊设置 
	 */
	private void setGaussianBlur(){
    	Bitmap blurBitmap =  LauncherBlurBuilder.getGaussianBlur(Launcher.getInstance(),true);
    	View dragLayer = Launcher.getInstance().getDragLayer();
    	dragLayer.setBackground(new BitmapDrawable(Launcher.getInstance().getResources(), blurBitmap));	
    }
	
	@Override
	public void onClick(View view) {
		// Every click shares the static 500 ms guard, so a tap on one part right after a tap on
		// another is dropped too.
		if (isFastDoubleClick()) {
			return;
		}
		if (view == mWeatherLayout) {
			// When weather has already been fetched the panel opens; otherwise the tap retries the
			// fetch for the current city, or, when offline, shows a network error toast at most
			// once per 2000 ms.
			if (WeatherManager.isGetWeather) {
				openWeatherView(0);
				Launcher.getInstance().onScreenFadeOut(false);
				if(LauncherSettings.FOLDER_ANIMATION_OPEN == 1 && LauncherSettings.ANIMATION_OPEN == 1){
					this.addAlphaAnimtion();	
				}
			} else {
				if (!APNUtil.isNetworkAvailable(mContext)) {
					if (!LauncherUI.isFastDoubleClick(2000)) {
						showToast(R.string.webview_error_msg_net_refresh, 0);
					}
				} else {
					// While mLocation is still the placeholder this call does nothing, since
					// getWeather skips it.
					getWeather(mLocation);
				}
			}
			
		} else if (view == mWeatherView) {
			// The panel closes only when its isCanClose returns true.
			if (mWeatherView.isCanClose()) {
				closeWeatherView(true);
				Launcher.getInstance().onScreenFadeIn(true);
			}
		} else if (view == mLocationClickArea) {
			// The location panel opens only once the launcher has created its location manager
			// proxy.
			if (Launcher.getInstance().mLocationManagerProxy != null) {
				openWeatherView(1);
				Launcher.getInstance().onScreenFadeOut(false);
				if(LauncherSettings.FOLDER_ANIMATION_OPEN == 1 && LauncherSettings.ANIMATION_OPEN == 1){
					this.addAlphaAnimtion();
				}
			}
		} else if (view == mTimeView) {
			//打开系统时钟程序
			intentSystemDeskClock (getResolveInfos());
		}

	}

	/**
	 * 关闭天气视图
	 */
	public void closeWeatherView(boolean resetBackground) {
		// Does nothing if the panel was never created; otherwise restores the drag layer
		// background, hides keyboard and panel, and gives key focus back.
		if (mWeatherView != null) {
			Launcher.getInstance().getDockBar().clearBitmapCache();//清理dockBar位图
			Launcher.getInstance().getDragLayer().setBackgroundResource(R.drawable.launcher_bg);
			mWeatherView.hideKeyboard();
			mWeatherView.setVisibility(View.GONE);
			setFocusable(false);//交还按键
			// The flag check keeps the screen fade-in to one run per open when close is reached
			// again after the panel is already closed.
			if (weatherWidgetOpen) {
				Launcher.getInstance().onScreenFadeIn(false);
				weatherWidgetOpen = false;//打开标识
			}
			ActiveClockView activeClockView = (ActiveClockView)ActiveIconManager.getInstance().getActiveIconMaps().get("clock");
			if(activeClockView != null) activeClockView.startClockThread();//启动时钟动画
			InternalWidgetManager.getInstance().setProgressRefresh(true);
			
            Launcher.getInstance().setOpenFolder(false);
            Launcher.getInstance().getWorkspace().setAllChildViewsOnDesktopDisPlay();//显示所有桌面图标
			// If the saved city differs from the one on display, the fetched-weather flag is
			// cleared and the saved city is fetched.
			String cityName = getCityName(mContext);
			if (cityName != null && !cityName.equals("") && !cityName.equals(mLocation)) {
				WeatherManager.isGetWeather = false;
				onReceiveLoaction(cityName);
			}
		}
	}

	/**
	 * 打开天气视图时添加渐变动画
	 */
	public void addAlphaAnimtion() {
		// Must follow openWeatherView, which creates mWeatherView.
		if(mOpenAlphaAnim!=null){
			mWeatherView.startAnimation(mOpenAlphaAnim);   
		}
	}
	
	/**
	 * 防止双击事件
	 * @return
	 */
    public synchronized static boolean isFastDoubleClick() {
        // Example: a click at 1000 ms is accepted and stored; one at 1300 ms gives 300, returns
        // true and leaves lastClickTime at 1000; one at 1600 ms gives 600 and is accepted. A zero
        // or negative gap, as when the wall clock moves back, also counts as a new click.
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
    }
	
	/**
	 * 返回城市的代码
	 * @param pName
	 * @return
	 */
	public static long getCityNum(String pName) {
		// Opens the weather database on each call and reads the first row of the citys table whose
		// name matches exactly; returns 0 when there is no match or the column is null. A
		// non-numeric city_num makes Long.parseLong throw NumberFormatException.
		long citynum = 0;
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
				DBManager.DB_PATH + "/db_weather.db", null);
		Cursor cursor = sqLiteDatabase.query("citys", null, "name = ?",
				new String[] { String.valueOf(pName) }, null, null, null);
		if ((cursor != null) && (cursor.getCount() > 0)
				&& (cursor.moveToFirst())) {
			String result = cursor.getString(cursor
					.getColumnIndexOrThrow("city_num"));
			if (result != null) citynum = Long.parseLong(result);
		}
		if (cursor != null) {
			cursor.close();
		}
		sqLiteDatabase.close();
		return citynum;
	}
	/**
	 * 城市是否存在数据库
	 * @param pName
	 * @return
	 */
	public static boolean isCityExist(String pName) {
		// Same exact-name query as getCityNum, but it only tests whether any row exists.
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(
				DBManager.DB_PATH + "/db_weather.db", null);
		Cursor cursor = sqLiteDatabase.query("citys", null, "name = ?",
				new String[] { String.valueOf(pName) }, null, null, null);
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.close();
			sqLiteDatabase.close();
			return true;
		} else {
			if (cursor != null) cursor.close();
			sqLiteDatabase.close();
			return false;
		}
	}
	/**
	 * 定位成功调用此方法更新城市信息
	 * @param cityName
	 */
	public void onReceiveLoaction(String cityName) {
		// A null or empty name falls back to a fixed default city, so a failed location still
		// leads to a fetch.
		if (cityName == null || cityName.equals("")) cityName = "深圳";
		// The city number is 0 when the name is not in the citys table, and that 0 is what gets
		// saved.
		savePositionInfo(mContext, cityName, getCityNum(cityName));
		getWeather(cityName);
	}
	/**
	 * 通过城市名称更新城市天气信息
	 * @param cityName
	 */
	private void getWeather(String cityName) {
		// The placeholder text is never treated as a city, so nothing is shown or fetched for it.
		if (!cityName.equals(mUnlocationString)) {
			mLocation = cityName;
			mLocationView.setText(cityName);		
			//添加刷新动画
			mWeatherLoadingImage.setVisibility(View.VISIBLE);	
			mWeatherLoadingImage.startAnimation(mLoadingAnim);
			//更新天气信息
			mWeatherImage.setImageResource(R.drawable.csl_icon_weather_unknown_base);
			// A new task is built for each call because an AsyncTask instance can execute only
			// once. The city number is looked up again from the database rather than read from
			// preferences, and the three views are handed over for the task to update.
			WeatherManager.GetWeatherAsyncTask task = new WeatherManager.GetWeatherAsyncTask();
			task.execute(Long.valueOf(getCityNum(cityName)), mTemperaturesView, mWeatherImage,
					mWeatherLoadingImage);
		}
	}
    /**
     * 无参数更新天气
     */
	public void getWeather() {
		getWeather(mLocation);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null checks stop a second attach from registering a second receiver or observer;
		// onDetachedFromWindow nulls both, so the next attach registers fresh ones.
		if (mIntentReceiver == null) {
			mIntentReceiver = new TimeChangedReceiver(this);
			IntentFilter filter = new IntentFilter();
			// TIME_TICK arrives each minute; the other two actions cover manual clock changes and
			// time zone changes.
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			getContext().registerReceiver(mIntentReceiver, filter, null, null);
		}
		if (mFormatChangeObserver == null) {
			mFormatChangeObserver = new FormatChangeObserver(this);
			// Watches all of Settings.System, descendants included, so a 12/24-hour switch reaches
			// FormatChangeObserver.
			getContext().getContentResolver().registerContentObserver(
					Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		}
		// Draws the current time at once instead of waiting for the next tick.
		updateTime();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mIntentReceiver != null) {
			getContext().unregisterReceiver(mIntentReceiver);
		}
		if (mFormatChangeObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(
					mFormatChangeObserver);
		}
		mFormatChangeObserver = null;
		mIntentReceiver = null;
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		// Once the panel has been created, HOME and BACK are consumed here even when it cannot
		// close at that moment; before the first open they get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWeatherView != null) {
				if (mWeatherView.isCanClose()) {
					closeWeatherView(true);
				}
				handled = true;
			}else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Mirrors onKeyUp, so a single key press can run closeWeatherView on both the down and the
		// up event.
		if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWeatherView != null) {
				if (mWeatherView.isCanClose()) {
					closeWeatherView(true);
				}
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private BroadcastReceiver mIntentReceiver;
	void updateTime(Calendar c) {
		// Keeps the given calendar's zone and settings, but updateTime resets its time to now.
		mCalendar = c;
		updateTime();
	}

	/**
	 * 更新系统时间
	 */
	public void updateTime() {
		// The calendar is reset to the current wall-clock time on each call, so only its time zone
		// carries over between calls.
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		CharSequence newTime = DateFormat.format(mTimeFormat, mCalendar);
		String time = new String(newTime.toString());
		mTimeView.setText(time);
		mAmPm.setIsMorning(mCalendar.get(Calendar.AM_PM) == 0);
		String date = new String();
		String timezone = new String("");
		Context context = getContext();
		// In 12-hour mode the AM/PM label comes from getAmOrPm and is shown; in 24-hour mode the
		// label is hidden.
		boolean is24 = DateFormat.is24HourFormat(context);
		if (!is24) {
			timezone = new String(getAmOrPm());
			mAmPmView.setText(timezone);
			mAmPmView.setVisibility(View.VISIBLE);
		} else {
			mAmPmView.setVisibility(View.GONE);
		}
		CharSequence newDate = DateFormat.format(mDateFormat, mCalendar);
		date = date + newDate.toString();
		mDateView.setText(date);
	}

	/**
	 * Holds the locale's AM and PM strings from DateFormatSymbols, index 0 for AM and 1 for PM;
	 * its setters act only when a text view is attached.
	 */
	static class AmPm {
		private String mAmString, mPmString;
		private TextView mAmPmTextView;

		AmPm(View parent, Typeface tf) {
			if (mAmPmTextView != null && tf != null) {
				mAmPmTextView.setTypeface(tf);
			}
			String[] ampm = new DateFormatSymbols().getAmPmStrings();
			mAmString = new String(ampm[0]);
			mPmString = new String(ampm[1]);
		}

		void setShowAmPm(boolean show) {
			if (mAmPmTextView != null)
				mAmPmTextView.setVisibility(show ? View.VISIBLE : View.GONE);
		}

		void setIsMorning(boolean isMorning) {
			if (mAmPmTextView != null) {
				mAmPmTextView.setText(isMorning ? mAmString : mPmString);
			}
		}
	}

	/**
	 * Holds the widget through a WeakReference so the registered receiver does not keep a detached
	 * view in memory.
	 */
	private static class TimeChangedReceiver extends BroadcastReceiver {
		private WeakReference<WeatherWidget> mClock;
		private Context mContext;

		public TimeChangedReceiver(WeatherWidget clock) {
			mClock = new WeakReference<WeatherWidget>(clock);
			mContext = clock.getContext();
		}

		public void onReceive(Context context, Intent intent) {
			// Only a zone change rebuilds the calendar, since Calendar.getInstance picks up the
			// new default time zone; ticks and clock changes just redraw.
			final boolean timezoneChanged = intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED);
			final WeatherWidget clock = (WeatherWidget) mClock.get();
			if (clock != null) {
				// Posts the redraw to the widget's handler, which runs it on the thread that built
				// the widget.
				clock.mHandler.post(new Runnable() {
					public void run() {
						if (timezoneChanged) {
							clock.mCalendar = Calendar.getInstance();
						}
						clock.updateTime();
					}
				});
				return;
			} else {
				// When the widget is already gone, the receiver removes itself; the exception is
				// ignored because unregistering a receiver that is no longer registered throws.
				try {
					mContext.unregisterReceiver(this);
				} catch (RuntimeException ex) {
				}
				return;
			}
		}
	}

	/**
	 * Serves only as a target for posted runnables; it handles no messages.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private static class FormatChangeObserver extends ContentObserver {
		private WeakReference<WeatherWidget> mClock;
		private Context mContext;

		public FormatChangeObserver(WeatherWidget clock) {
			// The observer's handler belongs to the constructing thread, so onChange runs there.
			super(new Handler());
			mClock = new WeakReference<WeatherWidget>(clock);
			mContext = clock.getContext();
		}

		@Override
		public void onChange(boolean selfChange) {
			WeatherWidget digitalClock = (WeatherWidget) mClock.get();
			if (digitalClock != null) {
				// The format is read again before redrawing, so a 12/24-hour switch takes effect
				// at once.
				digitalClock.setDateFormat();
				digitalClock.updateTime();
			} else {
				try {
					mContext.getContentResolver().unregisterContentObserver(this);
				} catch (RuntimeException e) {

				}
			}
		}
	}

	/**
	 * 设置时间和日期格式
	 */
	private void setDateFormat() {
		// Picks M24 when the system uses 24-hour time and M12 otherwise, and shows the AM/PM view
		// only for M12.
		mTimeFormat = android.text.format.DateFormat.is24HourFormat(getContext()) ? M24 : M12;
		mAmPm.setShowAmPm(mTimeFormat.equals(M12));
		mDateFormat = getContext().getResources().getString(R.string.clock_date_format);
	}

	private String getAmOrPm() {
		// Uses a fresh Calendar in the default zone, not mCalendar.
		Calendar calendar = Calendar.getInstance();
		String time;
		if (calendar.get(Calendar.AM_PM) == 0) {
			time = getContext().getString(R.string.clock_time_am);
		} else {
			time = getContext().getString(R.string.clock_time_pm);
		}
		return time;
	}

	/**
	 * 保存城市名称和代码
	 */
	public static void savePositionInfo(Context context, String name, long num) {
		// Mode 0 is MODE_PRIVATE; name and number are written in two separate synchronous commits.
		SharedPreferences preferences = context.getSharedPreferences(CITY_INFO, 0);
		preferences.edit().putString(CITY_NAME, name).commit();
		preferences.edit().putLong(CITY_NUM, num).commit();
	}

	public static String getCityName(Context context) {
		return context.getSharedPreferences(CITY_INFO, 0).getString(CITY_NAME, "");
	}

	public static long getCityNum(Context context) {
		// Returns 0 when no number was saved; this overload reads preferences, while
		// getCityNum(String) reads the database.
		return context.getSharedPreferences(CITY_INFO, 0).getLong(CITY_NUM, 0);
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
	/*
	* 定位结果回调
	* */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Error code 0 marks success. On success the city string loses its last character before
		// use, so a five-character value becomes four; a null or empty city passes through
		// unchanged and falls back to the default city in onReceiveLoaction.
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0)
		{
			String cityString=aMapLocation.getCity();
			if (cityString!=null && cityString.length() > 0)
			cityString = cityString.substring(0, (cityString.length()) - 1);
			onReceiveLoaction(cityString);

		} else {
			
			// A failed or null result still triggers a fetch for the default city; the error code
			// is logged only when a result object exists.
			onReceiveLoaction(null);
			if (aMapLocation != null) {
				Log.e("AmapErr", "Location ERR:" + aMapLocation.getAMapException().getErrorCode());
			}
		}
	}
	private void intentSystemDeskClock (List<ResolveInfo> data){
		// Walks launchable activities in label order and starts the first whose package name
		// contains "deskclock", "alarmclock" or "time" and is a system or updated system app; if
		// none matches, nothing happens.
		for (int i=0;i<data.size();i++){
			String currentPkg = data.get(i).activityInfo.packageName;//当前应用包名 
			String currentClassName = data.get(i).activityInfo.name;//当前应用对应的中心Activity
			if (currentPkg.toLowerCase().contains("deskclock")||currentPkg.toLowerCase()
					.contains("alarmclock")||currentPkg.toLowerCase().contains("time")){
				PackageInfo packageInfo = getPackageInfo(currentPkg);//获取当前应用的包信息 
				// getPackageInfo returns null on failure, and such packages are skipped.
				if (packageInfo!=null&&!isUserApp(packageInfo)){
					Intent mIntent=new Intent(Intent.ACTION_MAIN)
							.addCategory(Intent.CATEGORY_LAUNCHER)
							.setComponent(new ComponentName(currentPkg,currentClassName)); 
					mContext.startActivity(mIntent);
					return;
				}
			}
		}
	}
	/**
	 * 检查手机上的所有应用
	 */
	private List<ResolveInfo> getResolveInfos() {
        // 获得所有能启动的App
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager manager = mContext.getPackageManager();
        // Finds every activity reachable with MAIN plus LAUNCHER, sorted by display label so the
        // match order in intentSystemDeskClock is stable.
        List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
        Collections.sort(apps,new ResolveInfo.DisplayNameComparator(manager));
        return apps;
    }
	/**
   * 判断是否是系统级别的应用
   * @param pInfo packageInfo包信息类
   * @return
   */
   public boolean isSystemApp(PackageInfo pInfo) {
       return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
   }
   /**
    * 判断是否是系统更新应用
    * @param pInfo packageInfo包信息类
    * @return
    */
   public boolean isSystemUpdateApp(PackageInfo pInfo) {
       return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
   }
   /**
    * 判断是否是用户级别的应用
    * @param pInfo packageInfo包信息类
    * @return
    */
   public boolean isUserApp(PackageInfo pInfo) {
       // A package counts as a user app only when neither the system flag nor the updated-system
       // flag is set.
       return (!isSystemApp(pInfo) && !isSystemUpdateApp(pInfo));
   }
   /**
    * 获取应用包信息类
    * @param packageName 应用包名
    * @return
    */
   public PackageInfo getPackageInfo(String packageName) {
       PackageInfo pInfo = null;
       try {
           // Any exception, such as NameNotFoundException for a package that is not installed, is
           // printed and yields null.
           pInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
       } catch (Exception e) {
           e.printStackTrace();
       }
       return pInfo;
   }
}
