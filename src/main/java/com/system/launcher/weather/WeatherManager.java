/*
 * Fetches a three-entry forecast from a signed HTTP weather interface, parses it into the shared
 * mWeatherData array and shows the first entry in launcher views. GetWeatherAsyncTask drives the
 * flow: doInBackground calls getWeather, which builds an HMAC-SHA1 signed address with getKey and
 * getCurrentTime and downloads JSON through a client from getDefaultHttpClient. onPostExecute then
 * runs parseWeatherJSONString and, after a success now or earlier, showWeather. The static fields
 * isGetWeather, mLastTimeReqWeatherDate and mWeatherData carry state between task runs, so later
 * runs reuse stored data until the day changes; separate helpers keep a widget-exists flag in
 * SharedPreferences.
 */
package com.system.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherManager {

    // 从服务器中读到的参数的个数
    public static int WEATHER_DATA_LENGHT = 3;

    // 服务器返回空值时使用的占位值
    public static final int DATA_NULL = -12345;

    // 天气信息中的图片数组
    public static int[] mWeatherImageArray = { R.drawable.csl_icon_weather_sunny,
            R.drawable.csl_icon_weather_cloudy, R.drawable.csl_icon_weather_overcast,
            R.drawable.csl_icon_weather_shower, R.drawable.csl_icon_weather_thundershower,
            R.drawable.csl_icon_weather_thundershowerwithhail, R.drawable.csl_icon_weather_sleet,
            R.drawable.csl_icon_weather_lightrain, R.drawable.csl_icon_weather_moderaterain,
            R.drawable.csl_icon_weather_heavyrain, R.drawable.csl_icon_weather_storm,
            R.drawable.csl_icon_weather_heavystorm, R.drawable.csl_icon_weather_severestorm,
            R.drawable.csl_icon_weather_snowflurry, R.drawable.csl_icon_weather_lightsnow,
            R.drawable.csl_icon_weather_moderatesnow, R.drawable.csl_icon_weather_heavysnow,
            R.drawable.csl_icon_weather_snowstorm, R.drawable.csl_icon_weather_foggy,
            R.drawable.csl_icon_weather_icerain, R.drawable.csl_icon_weather_duststorm,
            R.drawable.csl_icon_weather_lighttomoderaterain, R.drawable.csl_icon_weather_moderatetoheavyrain,
            R.drawable.csl_icon_weather_heavyraintostorm, R.drawable.csl_icon_weather_stormtoheavystorm,
            R.drawable.csl_icon_weather_heavytoseverestorm, R.drawable.csl_icon_weather_lighttomoderatesnow,
            R.drawable.csl_icon_weather_moderatetoheavysnow, R.drawable.csl_icon_weather_heavysnowtosnowstorm,
            R.drawable.csl_icon_weather_dust, R.drawable.csl_icon_weather_sand,
            R.drawable.csl_icon_weather_sandstorm, R.drawable.csl_icon_weather_haze,
            R.drawable.csl_icon_weather_unknown };

    // 天气字的数组
    public static int[] mWeatherStringArray = { R.string.sunny, R.string.cloudy, R.string.overcast,
            R.string.shower, R.string.thundershower, R.string.thundershower_with_hail, R.string.sleet, R.string.light_rain,
            R.string.moderate_rain, R.string.heavy_rain, R.string.storm, R.string.heavy_storm,
            R.string.severe_storm, R.string.snow_flurry, R.string.light_snow, R.string.moderate_snow,
            R.string.heavy_snow, R.string.snowstorm, R.string.foggy, R.string.ice_rain, R.string.duststorm,
            R.string.light_to_moderate_rain, R.string.moderate_to_heavy_rain, R.string.heavy_rain_to_storm,
            R.string.storm_to_heavy_storm, R.string.heavy_to_severe_storm, R.string.light_to_moderate_snow,
            R.string.moderate_to_heavy_snow, R.string.heavy_snow_to_snowstorm, R.string.dust, R.string.sand,
            R.string.sandstorm, R.string.haze, R.string.unknown };

    /**
     * parseWeatherJSONString writes one entry per array element, and showWeather reads only index
     * 0; the size matches WEATHER_DATA_LENGHT, which the parser requires as the exact entry count.
     * Entries are null until the parser writes them.
     */
    public static WeatherData[] mWeatherData = new WeatherData[3];// 从服务器读下来的数据

    private static String WEATHER_WIDGET_INFO = "weather_widget_info";

    /**
     * isWeatherWidgetExist reads true for this key while it has never been written.
     */
    private static String IS_WEAHTER_WIDGET_EXIST = "weather_widget_exist";

    /**
     * Once set true it stays true in the shown code; with mLastTimeReqWeatherDate it lets
     * doInBackground skip a request and onPostExecute show data parsed earlier.
     */
    public static boolean isGetWeather = false;

    // 天气接口的app key
    private static String APP_ID = "YOUR_APP_ID";

    /**
     * The short id goes into the address actually requested, while APP_ID appears only in the text
     * that gets signed.
     */
    private static String APP_ID_SHORT = "YOUR_APP_ID_SHORT";

    // 天气接口的私钥
    private static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    // 天气接口的类型, alarm(灾害预警),observe(实时天气),forecast_v(天气预报)
    private static String ALARM_TYPE = "alarm";

    private static String OBSERVE_TYPE = "observe";

    private static String INDEX_TYPE = "index";

    private static String FORECASE_V_TYPE = "forecast_v";

    // 时间类型，包含分
    private static String TIME = "yyyyMMddHHmm";

    // 只到日
    private static String DATE = "yyyyMMdd";

    /**
     * The yyyyMMdd day of the last successful parse, or null before any success.
     */
    private static String mLastTimeReqWeatherDate = null;

    // 根据城市id得到天气的json字符串
    public static String getWeather(String cityId) {
        // Returns the raw JSON body for a city, or null when the status is not 200 or an exception
        // is thrown. One timestamp fills both format strings, so the signed text and the requested
        // address carry the same time.
        String jsonString = null;
        // 用于生成签名的未签名请求地址
        String currentTime = getCurrentTime(TIME);
        // Formatted from weather_uri_for_public_key with city id, forecast type, time and APP_ID;
        // it only serves as input to getKey and is never requested itself.
        String publicKey = String.format(Launcher.getInstance().getResources()
                .getString(R.string.weather_uri_for_public_key), cityId, FORECASE_V_TYPE,
                currentTime, APP_ID);
        // key，基于私钥对publicKey做HmacSHA1签名后的Base64字符串
        String weatherURI = String.format(Launcher.getInstance().getResources()
                .getString(R.string.weather_uri), cityId, FORECASE_V_TYPE,
                currentTime, APP_ID_SHORT, getKey(PRIVATE_KEY, publicKey));

        // Each call builds its own client and connection manager, and the finally block shuts that
        // manager down, so no connection outlives the request.
        DefaultHttpClient client = getDefaultHttpClient();
        try {
            // 建立HttpGet对象
            HttpGet mothod = new HttpGet(weatherURI);

            // 发送HTTP GET请求
            HttpResponse httpResponse = client.execute(mothod);
            // 读返回数据
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The body is decoded as gb2312 whatever the response headers declare; any other
                // status leaves jsonString null.
                jsonString = EntityUtils.toString(httpResponse.getEntity(), "gb2312");
            }
        } catch (Exception ex) {
            // Errors such as a malformed address or a timeout are only printed, and the method
            // still returns null.
            ex.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return jsonString;
    }

    /**
     * Builds a client that routes through the system default proxy when one is set and waits at
     * most 20 s to connect and 20 s for data.
     */
    private static DefaultHttpClient getDefaultHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        if (host != null) {
            // 通过代理连接网络时需要设置代理参数
            HttpHost httpHost = new HttpHost(host, port);
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
        }
        // 设置连接超时和读写超时时间均为20秒
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);

        // Registers http on port 80 and https on 443 for the thread-safe connection manager that
        // the client uses.
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        DefaultHttpClient client = new DefaultHttpClient(conMgr, httpParams);
        return client;
    }

    /**
     * Signs publicKey with HMAC-SHA1 keyed by privateKey and returns the digest as Base64. Both
     * strings become bytes in the platform default charset, so non-ASCII text depends on it. The
     * 20-byte digest encodes to 28 Base64 characters (7 groups of 3 bytes, 4 characters each, the
     * last padded).
     */
    private static String getKey(String privateKey, String publicKey) {
        SecretKeySpec signingKey = new SecretKeySpec(privateKey.getBytes(), "HmacSHA1");
        Mac mac;
        byte[] rawHmac = null;
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            rawHmac = mac.doFinal(publicKey.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return new String(Base64.encodeBase64(rawHmac));
    }

    /**
     * Formats the current moment in the default time zone; TIME gives 12 digits (year, month, day,
     * hour, minute) and DATE the first 8 of them, which is what the once-a-day check compares.
     */
    private static String getCurrentTime(String type) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(type);
        String date = sDateFormat.format(new Date());
        return date;
    }

    /**
     * Must be executed with four params in order: city id, temperature TextView, weather ImageView
     * and loading ImageView. doInBackground stores the views in fields so onPostExecute, on the
     * main thread, can update them.
     */
    public static class GetWeatherAsyncTask extends AsyncTask {
        private TextView mTemperaturesView;

        private ImageView mWeatherImage;

        private ImageView mWeatherLoadingImage;

        @Override
        protected void onPostExecute(Object result) {
            // A null result from a skipped request makes parsing fail; isGetWeather is then
            // already true, so the else branch redraws the data parsed before.
            boolean isParseSuccess = parseWeatherJSONString((String) result);
            if (isParseSuccess) {
                // Only the day is stored, so after a success further requests are skipped until
                // the calendar day changes.
                mLastTimeReqWeatherDate = getCurrentTime(DATE);
            }
            // The error text appears only while no parse has ever succeeded; a failed refresh
            // after an earlier success keeps showing the previous data. The null checks cover
            // views never assigned.
            if (!isParseSuccess && isGetWeather == false) {
                isGetWeather = false;
                if (mTemperaturesView != null && mWeatherImage != null && mWeatherLoadingImage != null) {
                    mWeatherLoadingImage.clearAnimation();
                    mTemperaturesView.setText(R.string.get_weather_error);
                }
            } else {
                // Reached after any success, current or earlier, so showWeather can rely on
                // mWeatherData[0] having been written.
                isGetWeather = true;
                showWeather();
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // A view of the wrong type at indices 1–3 throws ClassCastException on the background
            // thread.
            mTemperaturesView = (TextView) params[1];
            mWeatherImage = (ImageView) params[2];
            mWeatherLoadingImage = (ImageView) params[3];
            String nowDate = getCurrentTime(DATE);
            // A request is skipped only when a fetch has already succeeded and it was on the
            // current yyyyMMdd day.
            if (isGetWeather == true && nowDate.equals(mLastTimeReqWeatherDate)) {
                // Null here tells onPostExecute to reuse mWeatherData instead of reading a new
                // body.
                return null;
            } else
                return getWeather("" + params[0]);
        }

        /**
         * Shows only mWeatherData[0]: before noon its day code, after noon its night code.
         * whole_day_temperatures receives the night temperature first, then the day temperature.
         */
        private void showWeather() {
            boolean isAM = true;
            if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
                isAM = true;
            } else {
                isAM = false;
            }
            int meteorology;
            // 白天数据为空时只显示晚间数据
            if (mWeatherData[0].mDayTemperature != DATA_NULL && mWeatherData[0].mDayMeteorology != DATA_NULL) {
                if (isAM) {
                    meteorology = mWeatherData[0].mDayMeteorology;
                } else {
                    meteorology = mWeatherData[0].mNightMeteorology;
                }
                // Codes 53 and 99 lie outside the 34-entry arrays and map to index 32 (haze) and
                // 33 (unknown); any other negative or too-large code also becomes 33. Code 7, for
                // example, stays 7 and selects light_rain.
                if (meteorology == 53) {
                    meteorology = 32;
                } else if (meteorology == 99) {
                    meteorology = 33;
                }
                if (meteorology < 0 || meteorology >= mWeatherStringArray.length
                        || meteorology >= mWeatherImageArray.length) {
                    meteorology = 33;
                }
                mTemperaturesView.setText(String.format(Launcher.getInstance().getResources()
                        .getString(R.string.whole_day_temperatures), mWeatherData[0].mNightTemperature,
                        mWeatherData[0].mDayTemperature)
                        + "   "
                        + Launcher.getInstance().getResources()
                                .getString(mWeatherStringArray[meteorology]));
            } else {
                // The night code is used here even before noon, and night_temperatures formats
                // only the night temperature.
                meteorology = mWeatherData[0].mNightMeteorology;
                if (meteorology == 53) {
                    meteorology = 32;
                } else if (meteorology == 99) {
                    meteorology = 33;
                }
                if (meteorology < 0 || meteorology >= mWeatherStringArray.length
                        || meteorology >= mWeatherImageArray.length) {
                    meteorology = 33;
                }
                mTemperaturesView.setText(String.format(Launcher.getInstance().getResources()
                        .getString(R.string.night_temperatures), mWeatherData[0].mNightTemperature)
                        + "   "
                        + Launcher.getInstance().getResources()
                                .getString(mWeatherStringArray[meteorology]));
            }
            // The icon comes from the same index as the text, so both always describe one
            // condition.
            mWeatherLoadingImage.clearAnimation();
            mWeatherLoadingImage.setVisibility(View.GONE);
            mWeatherImage.setImageResource(mWeatherImageArray[meteorology]);
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE; commit writes synchronously and its result is ignored.
     */
    public static void setWeatherWidgetExist(Context context, boolean isExist) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEATHER_WIDGET_INFO, 0);
        sharedPreferences.edit().putBoolean(IS_WEAHTER_WIDGET_EXIST, isExist).commit();
    }

    public static boolean isWeatherWidgetExist(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEATHER_WIDGET_INFO, 0);
        // Defaults to true, so the widget counts as present until false is stored.
        return sharedPreferences.getBoolean(IS_WEAHTER_WIDGET_EXIST, true);
    }

    // 解析天气接口的返回出来的json数据，并保存到全局变量当中
    private static boolean parseWeatherJSONString(String JSONString) {
        // 防止返回为空
        if (JSONString != null) {
            // Null input, from a skipped or failed download, skips this block and returns false;
            // the log prints the whole body under an empty tag.
            Log.d("", "weather json string :" + JSONString);
            JSONArray weatherDataArray = null;
            try {
                // Expects object "f" holding array "f1"; any other shape throws JSONException,
                // which leads to false.
                weatherDataArray = new JSONObject(JSONString).getJSONObject("f").getJSONArray(
                        "f1");
                int lenght = weatherDataArray.length();
                // Exactly three entries are required; two or four are rejected before any entry is
                // written.
                if (lenght != WEATHER_DATA_LENGHT) {
                    return false;
                }
                JSONObject jsonObject;
                String dayMeteorology;
                String dayTemperature;
                WeatherData weatherData;
                for (int i = 0; i < lenght; i++) {
                    jsonObject = weatherDataArray.getJSONObject(i);
                    // Per entry: fa is the day code, fc the day temperature, fd the night
                    // temperature and fb the night code, in the constructor's argument order.
                    dayMeteorology = jsonObject.getString("fa");
                    // 当天气信息为空的时候由于天气返回的是字符串数据，转型为整型要发生错误
                    if (dayMeteorology.equals("")) {
                        // Only fa and fc may be empty and become DATA_NULL; fd and fb are read
                        // with getInt, so a non-numeric value there throws JSONException.
                        dayMeteorology = DATA_NULL + "";
                    }
                    dayTemperature = jsonObject.getString("fc");
                    if (dayTemperature.equals("")) {
                        dayTemperature = DATA_NULL + "";
                    }
                    // Integer.valueOf throws NumberFormatException for non-integer fa or fc text
                    // such as a decimal.
                    weatherData = new WeatherData(Integer.valueOf(dayTemperature), jsonObject
                            .getInt("fd"), Integer.valueOf(dayMeteorology), jsonObject.getInt("fb"));
                    // Entries are stored as parsed, so an exception on entry 2 leaves entries 0
                    // and 1 replaced while the method returns false.
                    mWeatherData[i] = weatherData;
                    Log.d("", "weatherData :" + weatherData.toString());
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Reached for null input and after either caught exception.
        return false;
    }
}
