/*
 * Shows a three-day forecast and, in a second layout, a city picker where the user changes the
 * weather location by typing a name, tapping a hot-city grid cell or using device location.
 * onFinishInflate binds the child views, wires the listeners and sends a hot-city request; each
 * outcome of that request posts LOAD_DATA, so the grid is filled by the handler. A selection that
 * WeatherWidget recognises is saved through it, and the attached widget is asked to close this
 * view. A location request posts a timeout and clears isCanClose until the callback or the timeout
 * calls removeLoaction.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.braveto.protocol.Weather;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReqWeatherHotCitysController;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.logic.ToastManager;
import com.system.launcher.weather.WeatherData;
import com.system.launcher.weather.WeatherManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class WeatherView extends FrameLayout{

    /**
     * Values for setShow; any value other than WEATHER shows the location layout.
     */
    public static final int WEATHER = 0;
    public static final int LOCATION = 1;
    /**
     * Handler message codes: LOAD_DATA fills the hot-city grid, LOCATION_TIME_OUT ends a location
     * attempt whose callback did not arrive in time.
     */
    private static final int LOAD_DATA = 10001;
    private static final int LOCATION_TIME_OUT = 10002;

    /**
     * Backing list of mCityNameAdapter; each map holds "city_name", shown in the grid, and
     * "city_num", read back on click. The adapter keeps this same list object, so it is appended
     * in place and never replaced.
     */
    private ArrayList<HashMap<String, Object>> mCityList = new ArrayList<HashMap<String, Object>>();

    private Context mContext;
    private Resources mResources;

    private ImageView mTodayWeatherImage;
    private ImageView mTomorrowWeatherImage;
    private ImageView mTheDayAfterTomorrowWeatherImage;

    private TextView mLoactionText;
    private TextView mTodayTemperaturesText;
    private TextView mTomorrowTemperaturesText;
    private TextView mTheDayAfterTomorrowTemperaturesText; 
    
    private TextView mTodayMeteorologyText;
    private TextView mTomorrowMeteorologyText;
    private TextView mTheDayAfterTomorrowMeteorologyText;


    private TextView mTodayText;
    private TextView mTomorrowText;
    private TextView mTheDayAfterTomorrowText;  

    private EditText mEditText;
    private GridView mHotCityGrid;
    private ImageView mLocationIcon;
    private View mPositioning;
    private View mWeatherLayout;
    private View mLocationLayout;

    private WeatherWidget mWeatherWidget;
    private SimpleAdapter mCityNameAdapter;

    /**
     * Parallel arrays: entry i of the name array pairs with entry i of the number array. Every
     * constructor loads them from resources, and a hot-city response overwrites them entry by
     * entry.
     */
    private String[] mHotCityName;
    private String[] mHotCityNum;

    /**
     * False while a location request is running; removeLoaction sets it back to true, and callers
     * read it through isCanClose().
     */
    private boolean isCanClose = true;

    /**
     * 调用EditText软键盘回车键
     */
    View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        // Acts only on key-up of the search or enter key, so one press saves once. Those keys
        // return true on both down and up, so the EditText does not handle them too; any other key
        // returns false. A typed name is saved only when WeatherWidget recognises it, and the same
        // text is used to look up its number.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = true;
            if ( keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER ) {
                if ( event.getAction() == KeyEvent.ACTION_UP ) {
                    hideKeyboard();
                    if (WeatherWidget.isCityExist(mEditText.getText().toString())) {
                        WeatherWidget.savePositionInfo(mContext, mEditText.getText().toString(), WeatherWidget.getCityNum(mEditText.getText().toString()));
                        if (mWeatherWidget != null) {
                            mWeatherWidget.closeWeatherView(true);
                        }
                    } else {
                        ToastManager mToastManager  = ToastManager.getInstance();
                        mToastManager.show(getContext(), R.string.city_name_error);
                    }
                }
            } else {
                result = false;
            }
            return result;
        }
    };

    /**
     * Created on the thread that builds the view, so the grid update and the timeout toast run
     * there and not on the protocol callback's thread.
     */
    private final Handler mLoadDataHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOAD_DATA:
                loadCityNameData();
                break;
            // Timeout path: restore the input controls and allow closing again, then tell the
            // user. The location callback removes this message when it arrives first.
            case LOCATION_TIME_OUT:
                removeLoaction();
                ToastManager mToastManager = ToastManager.getInstance();
                mToastManager.show(getContext(), R.string.laction_time_out);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Each outcome posts LOAD_DATA, so the grid is filled either with server values on success or
     * with the bundled resource values after a network or request failure.
     */
    private ProtocolListener.ReqWeatherHotCitysListener mReqWeatherHotCitysListener = new ProtocolListener.ReqWeatherHotCitysListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            mLoadDataHandler.sendEmptyMessage(LOAD_DATA);

        }

        @Override
        public void onReqWeatherHotCitysSucceed(Weather.RspHotCities updateInfo) {
            final List<Weather.CityInfo> city = updateInfo.getCityInfoList();
            final int size = city.size();
            // Response entry i replaces bundled entry i, and entries past the response's size keep
            // their resource values. For example, a response of 10 cities replaces indices 0 to 9
            // and leaves the rest as loaded. The numeric city code becomes a String by
            // concatenation with "".
            for(int i = 0; i < size; i++){
                final Weather.CityInfo cityInfo = city.get(i);
                mHotCityNum[i] = cityInfo.getCityCode()+"";
                mHotCityName[i] = cityInfo.getCityName();
            }
            mLoadDataHandler.sendEmptyMessage(LOAD_DATA);
        }

        @Override
        public void onReqFailed(int statusCode, String errorMsg) {
            mLoadDataHandler.sendEmptyMessage(LOAD_DATA);

        }

    };

    /**
     * Each constructor only loads the bundled hot-city arrays; child views stay null until
     * onFinishInflate.
     */
    public WeatherView(Context context) {
        super(context);
        mContext = context;
        mResources = mContext.getResources();
        mHotCityName = mResources.getStringArray(R.array.hot_city_name);
        mHotCityNum = mResources.getStringArray(R.array.hot_city_num);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mResources = mContext.getResources();
        mHotCityName = mResources.getStringArray(R.array.hot_city_name);
        mHotCityNum = mResources.getStringArray(R.array.hot_city_num);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mResources = mContext.getResources();
        mHotCityName = mResources.getStringArray(R.array.hot_city_name);
        mHotCityNum = mResources.getStringArray(R.array.hot_city_num);
    }

    /**
     * Inflates the layout through the Launcher's inflater with no parent. Returns null when the
     * Launcher has no inflater or inflation throws InflateException. The layout's root must be a
     * WeatherView for the cast to succeed.
     */
    public static WeatherView fromeXML(int resourceLayoutId) {
        WeatherView weatherView;
        if (Launcher.getInstance().getLayoutInflater() == null) {
            weatherView = null;
        } else {
            try {
                weatherView = (WeatherView) Launcher.getInstance()
                        .getLayoutInflater().inflate(resourceLayoutId, null);
            } catch (InflateException e) {
                e.printStackTrace();
                weatherView = null;
            }
        }
        return weatherView;
    }

    public boolean isCanClose(){
        return isCanClose;
    }

    public void setWeatherWidget(WeatherWidget weatherWidget) {
        mWeatherWidget = weatherWidget;
    }

    public void setLoactionText(final String loaction){
        mLoactionText.setText(loaction);
    }

    /**
     * Clears the search box on each visibility change, so earlier text is gone when the view
     * reappears. mEditText is bound in onFinishInflate, so this needs an inflated view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mEditText.setText("");
    }

    /**
     * The two layouts are exclusive: exactly one of them is visible after each call.
     */
    public void setShow(final int show) {
        if (show == WEATHER) {
            mLocationLayout.setVisibility(View.GONE);
            mWeatherLayout.setVisibility(View.VISIBLE);
        } else {
            mLocationLayout.setVisibility(View.VISIBLE);
            mWeatherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only an array of exactly three entries (today, tomorrow, the day after) is applied; any
     * other length leaves every row unchanged.
     */
    public void setWeatherData(final WeatherData[] weatherData) {

        if (weatherData.length == 3) {
            bindWeatherData(weatherData[0], mTodayTemperaturesText,
                    mTodayMeteorologyText, mTodayWeatherImage);
            bindWeatherData(weatherData[1], mTomorrowTemperaturesText,
                    mTomorrowMeteorologyText, mTomorrowWeatherImage);
            bindWeatherData(weatherData[2],
                    mTheDayAfterTomorrowTemperaturesText,
                    mTheDayAfterTomorrowMeteorologyText,
                    mTheDayAfterTomorrowWeatherImage);

            // Each row label is the localized day word followed by the date formatted as month/day
            // from the current clock.
            final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            final Calendar cal = Calendar.getInstance();

            mTodayText.setText(Launcher.getInstance().getResources().getString(R.string.today) + sdf.format(cal.getTime()));
            // The calendar moves +1 for tomorrow, -1 back to today, then +2, so the third label is
            // two days after today. Calendar.add carries over month and year ends.
            cal.add(Calendar.DATE, 1);
            mTomorrowText.setText(Launcher.getInstance().getResources().getString(R.string.tomorrow) + sdf.format(cal.getTime()));
            cal.add(Calendar.DATE, -1);

            cal.add(Calendar.DATE, 2);
            mTheDayAfterTomorrowText.setText(Launcher.getInstance().getResources()
                    .getString(R.string.the_day_after_tomorrow)
                    + sdf.format(cal.getTime()));
        }
    }

    /**
     * Picks the temperature text and one weather code for a day, then uses that code as an index
     * into WeatherManager's parallel string and image arrays.
     */
    private void bindWeatherData(final WeatherData data
            , final TextView temperaturesView
            , final TextView meteorologyView
            , final ImageView weatherImage) {
        String temperatures;
        int meteorology = 0;

        final Calendar calendar = Calendar.getInstance();
        // Taken from the current time, not from the forecast day: before noon the daytime code is
        // shown for all three days, otherwise the night code.
        boolean isAM = calendar.get(Calendar.AM_PM) == Calendar.AM;

        // -12345 marks a missing daytime value
        if ((data.mDayTemperature == -12345)
                || (data.mDayMeteorology == -12345)) {
            // When the daytime value is missing, only the night temperature is formatted, and the
            // night weather code is used whatever the time.
            temperatures = String.format(Launcher.getInstance().getResources()
                    .getString(R.string.night_temperatures),
                    data.mNightTemperature
                    );
            meteorology = data.mNightMeteorology;
        } else {
            // The format string receives the night temperature first and the day temperature
            // second.
            temperatures = String.format(Launcher.getInstance().getResources()
                    .getString(R.string.whole_day_temperatures),
                    data.mNightTemperature,
                    data.mDayTemperature);

            if (isAM) {
                meteorology = data.mDayMeteorology;
            } else {
                meteorology = data.mNightMeteorology;
            }
        }
        // Codes 53 and 99 are mapped onto indices 32 and 33; any other code outside both
        // WeatherManager arrays falls back to 33, as in WeatherManager.showWeather.
        if (meteorology == 53) { 
            meteorology =32;
        }else if (meteorology == 99) {
            meteorology =33;
        }
        if (meteorology < 0 || meteorology >= WeatherManager.mWeatherStringArray.length) meteorology = 33;
        temperaturesView.setText(temperatures);
        meteorologyView.setText(WeatherManager.mWeatherStringArray[meteorology]);
        weatherImage.setImageResource(WeatherManager.mWeatherImageArray[meteorology]);
    }

    /**
     * Runs once the layout's children exist: it binds them, starts in the non-loading state and
     * sends the hot-city request. The grid stays empty until LOAD_DATA arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTodayWeatherImage = (ImageView) findViewById(R.id.weather_img);
        mTomorrowWeatherImage = (ImageView) findViewById(R.id.tommorrow_weather_img);
        mTheDayAfterTomorrowWeatherImage = (ImageView) findViewById(R.id.the_day_after_tommorrow_weather_img);
        mLoactionText = (TextView) findViewById(R.id.location_text);
        // Tapping the location label switches to the city-picker layout.
        mLoactionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShow(LOCATION);
            }
        });
        
        mTodayTemperaturesText = (TextView) findViewById(R.id.temperatures_text);
        mTomorrowTemperaturesText = (TextView) findViewById(R.id.tommorrow_temperatures_text);
        mTheDayAfterTomorrowTemperaturesText = (TextView) findViewById(R.id.the_day_after_tommorrow_temperatures_text);

        mTodayMeteorologyText = (TextView) findViewById(R.id.meteorology_text);
        mTomorrowMeteorologyText = (TextView) findViewById(R.id.tommorrow_meteorology_text);
        mTheDayAfterTomorrowMeteorologyText = (TextView) findViewById(R.id.the_day_after_tommorrow_meteorology_text);

        mTodayText = (TextView) findViewById(R.id.today_text);
        mTomorrowText = (TextView) findViewById(R.id.tommorrow_text);
        mTheDayAfterTomorrowText = (TextView) findViewById(R.id.the_day_after_tommorrow_text);

        mHotCityGrid = (GridView) findViewById(R.id.hot_city);
        mEditText = (EditText) findViewById(R.id.position_input);;
        mLocationIcon = (ImageView) findViewById(R.id.location_icon);
        mPositioning = findViewById(R.id.positioning);
        mWeatherLayout = findViewById(R.id.weather_layout);
        mLocationLayout = findViewById(R.id.location_layout);

        mEditText.setOnKeyListener(mOnKeyListener);
        isShowLoading(false);

        // Only "city_name" is bound to R.id.city_name in each grid item; "city_num" stays in the
        // map for the click handler.
        mCityNameAdapter = new SimpleAdapter(mContext, mCityList, R.layout.hot_city_item,
                new String[] {
                    "city_name",
                },
                new int[] {
                    R.id.city_name,
                });
        mHotCityGrid.setAdapter(mCityNameAdapter);
        mHotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored number is a String, parsed with Long.valueOf, which throws
                // NumberFormatException on non-numeric text.
                WeatherWidget.savePositionInfo(mContext, (String) mCityList.get(position).get("city_name"), Long.valueOf(String.valueOf(mCityList.get(position).get("city_num"))));
                if (mWeatherWidget != null) {
                    mWeatherWidget.closeWeatherView(true);
                }
            }
        });

        mLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap registers a new callback with the Launcher; of its methods, only
                // onLocationChanged(AMapLocation) acts.
                Launcher.getInstance().setLoactionCallback(new AMapLocationListener() {
                    
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        
                    }
                    
                    @Override
                    public void onProviderEnabled(String provider) {
                        
                    }
                    
                    @Override
                    public void onProviderDisabled(String provider) {
                        
                    }
                    
                    @Override
                    public void onLocationChanged(Location location) {
                        
                    }
                    
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // The pending timeout is cancelled first, so a result is not followed by a
                        // timeout toast. A result counts only when the location is non-null and
                        // its error code is 0.
                        mLoadDataHandler.removeMessages(LOCATION_TIME_OUT);
                        if (amapLocation != null
                                && amapLocation.getAMapException().getErrorCode() == 0) {
                            String cityString = amapLocation.getCity();
                            if (cityString != null) {
                                // The last character is dropped before lookup, so an n-character
                                // name becomes n-1. An empty name is treated as no result.
                                cityString = cityString.length() > 0
                                        ? cityString.substring(0, cityString.length() - 1) : null;
                            }
                            onReceiveLoaction(cityString);
                        } else {
                            ToastManager mToastManager  = ToastManager.getInstance();
                            mToastManager.show(getContext(), R.string.laction_fail);
                            Log.e("AmapErr","Location ERR:" + (amapLocation != null
                                    ? amapLocation.getAMapException().getErrorCode() : "null"));
                        }
                        // Runs on both the success and the failure path, showing the input
                        // controls again and allowing closing.
                        removeLoaction();
                    }
                    // Null means no usable city name and shows laction_fail. A name that
                    // WeatherWidget does not know shows city_name_error and leaves the picker
                    // open.
                    public void onReceiveLoaction(String cityString){
                        if (cityString != null) {
                            if (WeatherWidget.isCityExist(cityString)) {
                                WeatherWidget.savePositionInfo(mContext, cityString, WeatherWidget.getCityNum(cityString));
                                if (mWeatherWidget != null) {
                                    mWeatherWidget.closeWeatherView(true);
                                }
                            } else {
                                ToastManager mToastManager  = ToastManager.getInstance();
                                mToastManager.show(getContext(), R.string.city_name_error);
                            }
                        } else {
                            ToastManager mToastManager  = ToastManager.getInstance();
                            mToastManager.show(getContext(), R.string.laction_fail);
                        }
                    }
                });
                //添加超时机制
                mLoadDataHandler.sendEmptyMessageDelayed(LOCATION_TIME_OUT, 3000);
                // The 3000 ms timeout is posted before location starts. If no callback arrives
                // within three seconds, LOCATION_TIME_OUT restores the controls.
                Launcher.getInstance().startLoaction();
                // Closing is blocked and the progress view replaces the input until the attempt
                // ends.
                isCanClose = false;
                isShowLoading(true);
            }
        });
        ReqWeatherHotCitysController  controller = new ReqWeatherHotCitysController(mReqWeatherHotCitysListener);
        controller.doRequest();
    }

    /**
     * true hides the text box and location icon and shows the progress view; false does the
     * reverse.
     */
    private void isShowLoading(boolean isLoading){
        mEditText.setVisibility(isLoading?View.GONE:View.VISIBLE);
        mLocationIcon.setVisibility(isLoading?View.GONE:View.VISIBLE);
        mPositioning.setVisibility(isLoading?View.VISIBLE:View.GONE);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(){
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the soft keyboard of that window is hidden.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Adds 16 entries, each pairing a name and number from the same index, to the end of the
     * adapter's list, then refreshes the grid.
     */
    private void loadCityNameData(){
        for (int i = 0; i < 16; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("city_name", mHotCityName[i]);
            map.put("city_num", mHotCityNum[i]);
            mCityList.add(map);
        }
        mCityNameAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a location attempt from either the callback or the timeout.
     */
    private void removeLoaction() {
        isCanClose = true;
        isShowLoading(false);
    }
}
