/*
 * Defines the callback interfaces that controllers use to report results, plus the action names
 * and local error codes shared by the request layer. Every listener extends AbstractNetListener.
 * In the controllers shown, transport failures and packet-level errors arrive through onNetError,
 * while a nonzero rescode inside a parsed body arrives through the interface's own failure method.
 * Action names come in pairs: the request name is sent in ReqPacket, and the paired response name
 * must equal the first action of RspPacket.
 */
package com.braveto.protocol.controller;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.PushSvc;
import com.braveto.protocol.Updater;
import com.braveto.protocol.Weather;

import java.util.List;

public interface ProtocolListener
{

	/**
	 * 通用网络错误类
	 */
	interface AbstractNetListener
	{
		/**
		 * errCode is either a session error code passed through unchanged or one of the ERROR
		 * constants below.
		 */
		void onNetError(int errCode, String errMsg);
	}

	/*=================================上报相关==================================================*/
	interface ReqReportListener extends AbstractNetListener
	{
		/**
		 * In ReportController, called only when the decoded report body has rescode 0.
		 */
		void onReportSucceed();

		/**
		 * errCode here is the nonzero rescode from the report body, not an ERROR constant.
		 */
		void onReportFailed(int errCode, String errMsg);
	}
	
	/*=================================上报相关==================================================*/

	/*=====================================在线升级相关=================================*/
	interface RepAppsUpdateListener extends AbstractNetListener
	{
		void onRepAppsUpdateSucceed(List<AppsLauncher.AppInfo> appInfos);

		void onReqFailed(int errCode, String errMsg);
	}

	interface ReqDownResultListener extends AbstractNetListener
	{
		void onReqDownResultSucceed();

		void onReqFailed(int errCode, String errMsg);
	}

	/*=====================================在线升级相关=================================*/
	
	/*=====================================应用推荐相关=================================*/
    //获得应用具体信息
	interface ReqAppInfoListener extends AbstractNetListener
	{
		void onReqAppInfoSucceed(AppsLauncher.AppInfo appInfo, String serverDataVer);

		void onReqFailed(int errCode, String errMsg);
	}
	
	/*请求应用显示结构相关*/
	interface ReqDistributeAppsListener extends AbstractNetListener{
		
		void onReqDistributeAppSucceed(AppsLauncher.GroupElems groupElems, String serverDataVer);

		void onReqFailed(int errCode, String errMsg);
		
	}
	
	/*=====================================应用推荐相关=================================*/
	
	/*=====================================云命令相关=================================*/
	
	interface ReqCloudCmdListener extends AbstractNetListener
	{
		/**
		 * In ReqCloudCmdController, the list and the cache version both come from a RspCloudCmd
		 * body whose rescode is 0.
		 */
		void onReqCloudCmdSucceed(List<PushSvc.CloudCmd> cloudCmds, String serverCacheVer);

		/**
		 * In ReqCloudCmdController, errCode is the body's nonzero rescode, with its message.
		 */
		void onReqFailed(int errCode, String errMsg);
	}
	/*=====================================云命令相关=================================*/
	
	
	/*==========================升级相关=======================*/
	interface ReqUpdateListener extends AbstractNetListener
	{
		void onRequpdateSucceed(Updater.RspUpdate rspUpdate);
		void onReqFailed(int errCode, String errMsg);
	}
	/*==========================升级相关=======================*/
	
	
	/*====================天气请求相关===================*/
	interface ReqWeatherHotCitysListener extends AbstractNetListener
	{
		void onReqWeatherHotCitysSucceed(Weather.RspHotCities rspHotCities);
		void onReqFailed(int errCode, String errMsg);
	}
	/*====================天气请求相关===================*/
	final class ACTION
	{
		//Action 定义
		//上报
		public static String ACTION_REPORT = "ReqReported";
		/**
		 * AbstractNetController compares this paired response name with the first action in
		 * RspPacket. These fields are not final, so the value is read at the moment each response
		 * is checked.
		 */
		public static String ACTION_REPORT_RESPONSE = "RspReported";
		//更新
		public static String ACTION_APPS_UPDATE = "ReqAppsUpdate";
		public static String ACTION_APPS_UPDATE_RESPONSE = "RspAppsUpdate";
		
		/**
		 * Request and response names for each feature come in pairs, like the report pair above,
		 * and each controller returns both from its overrides.
		 */
		public static String ACTION_DOWN_RESULT = "ReqDownRes";
		public static String ACTION_DOWN_RESULT_RESPONSE = "RspDownRes";
		//在线应用
		public static String ACTION_APPINFO = "ReqAppInfo";
		public static String ACTION_APPINFO_RESPONSE = "RspAppInfo";
		//分发 应用的结构
		public static String ACTION_DISTRIBUTEAPPS = "ReqDistributeApps";
		
		public static String ACTION_DISTRIBUTEAPPS_RESPONSE = "RspDistributeApps";
		//云命令
		public static String ACTION_CLOUDCMD = "ReqCloudCmd";
		public static String ACTION_CLOUDCMD_RESPONSE = "RspCloudCmd";
		//升级
		public static String ACTION_UPDATE = "ReqUpdate";
		public static String ACTION_UPDATE_RESPONSE = "RspUpdate";
		//请求天气热门城市
		public static String ACTION_WEAHTER_HOT_CITY = "ReqHotCities";
		public static String ACTION_WEAHTER_HOT_CITY_RESPONSE = "RspHotCities";
	}

	/**
	 * Codes raised inside the controllers themselves, 0x1000 through 0x1002, which is 4096 to 4098
	 * in decimal.
	 */
	final class ERROR
	{
		public static int ERROR_ACTION_MISMATCH = 0x1000;// Action返回数据不一致
		/**
		 * Used both when the outer RspPacket fails to parse and when a controller's inner body
		 * fails to parse.
		 */
		public static int ERROR_BAD_PACKET = 0x1001;// 服务器解析协议错误
		public static int ERROR_ACTION_FAIL = 0x1002;// 返回响应错误

	}
}
