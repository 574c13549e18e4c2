/*
 * Holds one forecast entry that WeatherManager parses: day and night temperatures plus day and
 * night weather codes. DATA_NULL marks a day value the server left empty.
 */
package com.system.launcher.weather;

//用来描述从服务器提取的天气数据

public class WeatherData {
    public int mDayTemperature;// 白天温度
    public int mNightTemperature;// 晚间温度
    public int mDayMeteorology;// 白天气象
    public int mNightMeteorology;// 晚间气象

    public WeatherData(int dayTemperature, int nightTemperature, int dayMeteorology, int nightMeteorology) {
        mDayTemperature = dayTemperature;
        mNightTemperature = nightTemperature;
        mDayMeteorology = dayMeteorology;
        mNightMeteorology = nightMeteorology;
    }

    /**
     * Lists all four fields as name = value pairs separated by semicolons.
     */
    @Override
    public String toString() {
        return "mDayTemperature = " + mDayTemperature + ";mNightTemperature = " + mNightTemperature
                + ";mDayMeteorology = " + mDayMeteorology + ";mNightMeteorology = " + mNightMeteorology;
    }
}
