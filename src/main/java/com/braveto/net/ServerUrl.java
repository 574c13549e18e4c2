/*
 * Picks the address for each backend service from the shared CONNECT_TO switch. When it equals
 * DEBUG_SERVER, the report, apps, update and cloud-command getters join the inner debug root with
 * a per-service path suffix; otherwise each returns its fixed public address. The weather getter
 * ignores the switch. Because CONNECT_TO is static, one setting applies to every caller in the
 * process.
 */
package com.braveto.net;

public final class ServerUrl
{
    /*
     * 系统为了调试共有两个后台，外网地址和内网地址。
     */
	private static final String DEBUG_URL_ROOT_INNER = "http://192.168.1.12/";	    // 内网地址 Debug
	private static final String DEBUG_URL_ROOT = "http://debug.example:8002/"; // 外网地址 Debug
	private static final String PUBLIC_APPS_URL = "http://appstore.api.example/";// 外网地址 Public
	private static final String PUBLIC_WEATHER_URL = "http://weather.api.example/api";// 外网地址
																						  // weather
	private static final String PUBLIC_UPDATE_URL = "http://update.api.example/api";// 外网地址
																		      		  // update
	private static final String PUBLIC_CLOUD_URL = "http://pushsvc.api.example/api";// 外网地址
																					 // cloudCmd
	// 外网地址 report
	private static final String PUBLIC_REPORT_URL = "http://stat.api.example/";   
	private static final String URL_APPS2 = "apps2";                                // 内网AppsUrl
	private static final String URL_REPORT = "action";                              // 内网reprot
    private static final String URL_REPORT_DEBUG = "action_api";                    // 内网reprot_debug
	private static final String URL_UPDATE = "updater";                             // 内网update
    private static final String URL_CLOUND_CMD = "pushsvc_api/api";                 // 内网 cloudCmd

	private static final int DEBUG_SERVER = 1001;                                   // 标识EDebug
	private static final int PUBLIC_SERVER = 1002;                                  // 标识EPublic
	/**
	 * Read by every getter except the weather one. No method in this class changes it, so while it
	 * holds PUBLIC_SERVER each getter returns its public address.
	 */
	private static int CONNECT_TO =PUBLIC_SERVER;

	// 返回ServerReportUrl
	public static String getServerUrlReport()
	{
	    if(CONNECT_TO == DEBUG_SERVER){
	    	// The inner root already ends in a slash, so the suffix is appended directly with no
	    	// separator. In debug mode the report path uses the debug-specific suffix.
	    	return DEBUG_URL_ROOT_INNER + URL_REPORT_DEBUG ;
	    }
		return PUBLIC_REPORT_URL ;  
	}
	
	// 返回ServerAppsUrl
	public static String getServerUrlApp()
	{
		// Same pattern as the report getter: debug root plus suffix, otherwise the public address,
		// which is returned as is.
		if(CONNECT_TO == DEBUG_SERVER)return DEBUG_URL_ROOT_INNER + URL_APPS2 ;
		return PUBLIC_APPS_URL;
	}
	
	// 返回ServerUpdateUrl
	public static String getServerUrlUpdate()
	{
		if(CONNECT_TO == DEBUG_SERVER)return DEBUG_URL_ROOT_INNER + URL_UPDATE;
		return PUBLIC_UPDATE_URL;
	}
	
	// 返回 ServerUrlCloudCmd
	public static String getServerUrlCloudCmd()
	{
		if(CONNECT_TO == DEBUG_SERVER){
			return DEBUG_URL_ROOT_INNER + URL_CLOUND_CMD ;
		}
		return PUBLIC_CLOUD_URL;
	}
	
	// 返回ServerWeatherUrl
	public static String getServerUrlWeather(){
		// Returns the public weather address whatever CONNECT_TO holds.
		return PUBLIC_WEATHER_URL;
	}
	
}
