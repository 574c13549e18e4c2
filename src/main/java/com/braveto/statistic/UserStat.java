/*
 * Collects launcher usage statistics as ReportedInfo records in two pending lists, one for actions
 * and one for cloud command clicks, and sends them to the server through ReportController, while
 * also forwarding events to MTA via StatService. Action records accumulate in mActData and are
 * sent in two cases: when the first-report check passes, or when more than REPORT_GAP has passed
 * since the last successful send and the list size is a multiple of five. A successful action
 * report clears both lists and saves the send time. A cloud command click replaces any pending
 * cloud record and is sent at once.
 */
package com.braveto.statistic;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.braveto.net.APNUtil;
import com.braveto.protocol.Reported.ReportedInfo;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReportController;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.update.UpdateLauncherManager;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.Logger;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class UserStat {
	private static final String TAG = "US";
	/**
	 * Minimum gap in milliseconds between timed action reports, measured against mLastReportTime.
	 */
	private static final long REPORT_GAP = 60000;
	private static UserStat mInstance;

	private ArrayList<ReportedInfo> mInfoData = new ArrayList<ReportedInfo>();
	/**
	 * Pending action records, removed only when an action report succeeds, so records from a
	 * failed send go out again with the next batch.
	 */
	private ArrayList<ReportedInfo> mActData = new ArrayList<ReportedInfo>();
	/**
	 * Holds at most one record, because each cloud command click clears the list before adding its
	 * own.
	 */
	private ArrayList<ReportedInfo> mCloudCmdData = new ArrayList<ReportedInfo>();

	private final HashMap<String, PackageInfo> mPackageInfoMap = new HashMap<String, PackageInfo>();
	private final PackageManager mPackageManager;
	/**
	 * Formats action times as a 14-digit local timestamp to the second.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Epoch milliseconds of the last successful action report; it starts from the persisted value,
	 * so the gap check carries over between runs.
	 */
	private long mLastReportTime = 0;

	public static final int STATIC_FIRST_APPINFO = 20001;
	public static final int STATIC_INSTALL_APPINFO = 20002;
	public static final int STATIC_UNINSTALL_APPINFO = 20003;
	public static final int STATIC_LAUCNCH_APPINFO = 20004;

	public static final int STATIC_LUNCHER_UPDATE_DOWNLOAD_SUCCESS = 20010;
	/**
	 * 启动器升级成功
	 */
	public static final int STATIC_LUNCHER_UPDATE_SUCCESS = 20011;
	
	public static final int STATIC_CLOUD_CMD_START = 20005;
	
	private Context mContext;
	/**
	 * 下发cmd点击的统计项
	 */
	public static final int STATIC_CLOUD_CMD_CLICK = 20006;
	
	public static final int STATIC_CLOUD_CMD_UNINSTALL_SUCCESS = 20007 ;
	
	public static final int STATIC_CLOUD_CMD_UNINSTALL_FAILAD = 20008 ;
	
	public static final int STATIC_CLOUD_CMD_JUMP_FAILAD = 20009 ; 
	public static final int STATIC_CLOUD_CMD_DOWNLOAD_EXIST = 20012; // 上报下载原始文件已经存在
	public static final int STATIC_CLOUD_CMD_DOWNLOAD = 20013 ; // 上报下载预案事件
	public static final int STATIC_CLOUD_CMD_DOWNLOAD_SUCCESS = 20014;
	
	public static final int STATIC_REQ_RECOMMEND_APP = 30001; // 通知请求推荐应用下载
	

	/**
	 * Later calls to either overload return this same instance, so whichever overload runs first
	 * decides the context.
	 */
	public static UserStat getInstance() {
		if (mInstance == null) {
			mInstance = new UserStat();
		}
		return mInstance;
	}

	/**
	 * 以给定的context获取单例
	 * @param context
	 * @return
	 */
	public static UserStat getInstance(Context context) {
		// When an instance already exists, the given context is ignored.
		if (mInstance == null) {
			mInstance = new UserStat(context);
		}
		return mInstance;
	}

	private UserStat(Context context) {
		mPackageManager = context.getPackageManager();
		mLastReportTime = DataPreferance.getActInfoReport();
		mContext = context;
	}

	private UserStat() {
		// Uses Launcher.getInstance() as the Context, so the Launcher must already exist.
		this(Launcher.getInstance());
	}

	/**
	 * 添加一次动作数据,已经给出了actid
	 * 
	 * @param actId
	 */
	public void addStatAct(int actId) {
		ReportedInfo.Builder info = ReportedInfo.newBuilder();
		info.setStatActId(actId);
		info.setActionTime(mDateFormat.format(new Date()));
		mActData.add(info.build());

		// This overload checks only the first-report condition, not the timed gap.
		checkfirstReport();
	}

	public void addMTAStat(int actId){
		// Sends to MTA only; nothing is added to the pending lists.
		StatService.trackCustomKVEvent(mContext, String.valueOf(actId), LauncherApplication.getMTAProperties());
	}

	private void checkfirstReport() {
		
		// On a pass, the whole pending action list is sent; mReportActListener writes the
		// first-report flag as 1 on success and 0 on failure or network error.
		if (APNUtil.isNetworkAvailable(Launcher.getInstance()) && DataPreferance.checkFirstReport()) {
			sendActInfoReport();
			// The MTA event fires whenever the check passes, whether or not the server send later
			// succeeds.
			StatService.trackCustomKVEvent(mContext, String.valueOf(STATIC_FIRST_APPINFO), LauncherApplication.getMTAProperties());
		}
	}

	/**
	 * 是APP的时候，把该APP的包名等信息传过去
	 * 
	 * @param actId
	 * @param qinfo
	 */
	public void addStatAct(int actId, QApplicationInfo qinfo) {
		Log.e("LauncherUI", "addStatAct ");
		// Items without an intent add no record and no MTA event, but the timed report check below
		// still runs.
		if (qinfo.intent != null) {

			ComponentName cn = qinfo.intent.getComponent();
			ReportedInfo.Builder info = ReportedInfo.newBuilder();
			info.setStatActId(actId);
			info.setActionTime(mDateFormat.format(new Date()));
			// ext1 carries the item title and ext2 the package name of the launched component.
			info.setExt1(qinfo.title.toString());
			info.setExt2(cn.getPackageName());
			mActData.add(info.build());

			Properties prop = LauncherApplication.getMTAProperties();
			prop.put("packagename", cn.getPackageName());
			prop.put("appname", qinfo.title.toString());
			StatService.trackCustomKVEvent(mContext, String.valueOf(actId),
					prop);
		}
		checkAndSendReport();
	}

	/**
	 * 下发cmd点击之后的上报数据
	 * @param actId
	 * @param datas
	 */
	public void addStatAct(int actId, String[] datas) {
			// Only the latest click is kept, so an unsent earlier click is dropped here.
			mCloudCmdData.clear();// 仅仅只有一个点击情况

			ReportedInfo.Builder info = ReportedInfo.newBuilder();
			info.setStatActId(actId);
			info.setActionTime(mDateFormat.format(new Date()));

			Logger.d(TAG, "length:" + datas.length);
			// Array positions 0 to 4 fill ext1 to ext5, so {"a","b"} sets only ext1 and ext2;
			// elements after index 4 are left out of the record, but the whole array still goes to
			// MTA below.
			for (int i = 0; i < datas.length; i++) {
				switch (i) {
				case 0:
					info.setExt1(datas[i]);
					break;
				case 1:
					info.setExt2(datas[i]);
					break;
				case 2:
					info.setExt3(datas[i]);
					break;
				case 3:
					info.setExt4(datas[i]);
					break;
				case 4:
					info.setExt5(datas[i]);
					break;
				}
			}
			mCloudCmdData.add(info.build());
			Logger.d(TAG, "" + info.build().toString());
			// Sent right away with no network check; only a success clears the record.
			sendCloudCmdReport();
			
			StatService.trackCustomEvent(mContext, String.valueOf(actId), datas);
	}

	/**
	 * Returns the live list rather than a copy, so changes by callers alter what is sent.
	 */
	public ArrayList<ReportedInfo> getActData() {
		return mActData;
	}

	private void checkAndSendReport() {
		long now = System.currentTimeMillis();
		// All three conditions must hold: the clock is ahead of the last report, more than 60000
		// ms have passed, and the size is a multiple of five. For example, with a last report at 0
		// and now at 90000, 10 records are sent but 7 wait. A size of 0 also passes the modulo
		// test.
		if (now > mLastReportTime && now - mLastReportTime > REPORT_GAP
				&& mActData.size() % 5 == 0) {
			sendActInfoReport();
			// The launcher update check runs on the same cadence as timed reports.
			UpdateLauncherManager.getInstance().shouldUpdate();
		}
	}

	private void sendActInfoReport() {
		Logger.d(TAG, "sendActInfoReport");
		// Sends every pending record; records leave the list only when mReportActListener sees
		// success.
		ReportController con = new ReportController(mActData,
				mReportActListener);
		con.doRequest();
	}
	
	private void sendCloudCmdReport() {
		ReportController con = new ReportController(mCloudCmdData, mReportCloudCmdListener);
		con.doRequest();
	}

	/**
	 * On success, clears only the pending cloud command records; action records and the report
	 * time are left as they are.
	 */
	private ProtocolListener.ReqReportListener mReportCloudCmdListener = new ProtocolListener.ReqReportListener() {

		@Override
		public void onNetError(int errCode, String errorMsg) {
			// Errors are only logged; the record stays pending until the next click replaces it or
			// an action report success clears it.
			Logger.d(TAG, "onNetError mReportCloudCmdListener errCode:" + errCode
					+ ",errorMsg:" + errorMsg);
		}

		@Override
		public void onReportSucceed() {
			Logger.d(TAG, "mReportCloudCmdListener onReportSucceed");
			mCloudCmdData.clear();
		}

		@Override
		public void onReportFailed(int statusCode, String errorMsg) {
			Logger.d(TAG, "onReportFailed mReportCloudCmdListener errCode:"
					+ statusCode + ",errorMsg:" + errorMsg);
		}
	};


	private ProtocolListener.ReqReportListener mReportInfoListener = new ProtocolListener.ReqReportListener() {

		@Override
		public void onNetError(int errCode, String errorMsg) {
			Log.e(TAG, "onNetError setStartInfoReport( false ) errCode:"
					+ errCode + ",errorMsg:" + errorMsg);
			DataPreferance.setStartInfoReport(false);
		}

		@Override
		public void onReportSucceed() {
			Log.e(TAG, "mReportInfoListener onReportSucceed");
			DataPreferance.setStartInfoReport(true);
		}

		@Override
		public void onReportFailed(int statusCode, String errorMsg) {
			Log.e(TAG, "onReportFailed setStartInfoReport( false ) errCode:"
					+ statusCode + ",errorMsg:" + errorMsg);
			DataPreferance.setStartInfoReport(false);
		}
	};

	private ProtocolListener.ReqReportListener mReportActListener = new ProtocolListener.ReqReportListener() {

		@Override
		public void onNetError(int errCode, String errorMsg) {
			Logger.d(TAG, "onNetError mReportActListener errCode:" + errCode
					+ ",errorMsg:" + errorMsg);
			// Resetting the flag to 0 lets checkfirstReport try again on a later action.
			DataPreferance.setFisrstReport(0);
		}

		@Override
		public void onReportSucceed() {
			Logger.d(TAG, "onReportSucceed");
			// The persisted time and the in-memory time both come from separate clock reads taken
			// here.
			DataPreferance.setActInfoReport(System.currentTimeMillis());
			mLastReportTime = System.currentTimeMillis();
			mActData.clear();
			// Pending cloud command records are cleared here too, even though they travel in their
			// own request.
			mCloudCmdData.clear();
			DataPreferance.setFisrstReport(1);
		}

		@Override
		public void onReportFailed(int statusCode, String errorMsg) {
			Logger.d(TAG, "onReportFailed mReportActListener errCode:"
					+ statusCode + ",errorMsg:" + errorMsg);
			DataPreferance.setFisrstReport(0);
		}
	};
}
