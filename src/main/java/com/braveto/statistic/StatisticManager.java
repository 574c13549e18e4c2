package com.braveto.statistic;

import com.braveto.protocol.controller.AbstractNetController;
import com.braveto.protocol.controller.ReqDownResultController;
import com.system.launcher.LauncherApplication;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * Sends download status reports through ReqDownResultController; start, success and failure also
 * raise a custom MTA event.
 */
public class StatisticManager {

	// 用于设置桌面关注APP的位置类型
	public static final String APP_POS_TYPE = "app_pos_type";
	// 用于插入桌面关注APP位置的id
	public static final String APP_POS_POSITION = "app_pos_position";

	// 用于统计'新人有礼的'下载量。
	public static final int STAC_APP_POSITION_NEW_PERSON = 1000000;

	// 用于统计'安装过的,下载过的'下载量。
	public static final int STAC_APP_POSITION_FIRST_PAGE = 2000000;

	// 用于统计'APP排行游戏榜安装过的,下载过的'下载量。
	public static final int STAC_APP_POSITION_RANK_GAME = 3000000;

	// 用于统计'APP排行游戏WEB页用的'下载量。
	public static final int STAC_APP_POSITION_WEB_GAME = 3100000;

	// 用于统计'APP排行本地游戏'下载量。
	public static final int STAC_APP_POSITION_LOCAL_GAME = 3200000;

	// 用于统计'APP详情界面'下载量。
	public static final int STAC_APP_POSITION_APP_DETAIL = 5000000;

	// 用于统计'发现有趣-游戏专题安装过的,下载过的'下载量。
	public static final int STAC_APP_POSITION_GROUP_GAME = 6000000;

	/**
	 * Sub-position of the 6000000 group. It uses the same +100000 step as 3100000 and 3200000
	 * under 3000000.
	 */
	public static final int STAC_APP_POSITION_GROUP_GAME_APP = 6100000;

	// 用于统计'发现有趣-游戏今日推荐处安装过的,下载过的,主页'下载量。
	public static final int STAC_APP_POSITION_TIP_GAME = 7000000;

	/**
	 * Sub-position of the 7000000 group, one +100000 step above it.
	 */
	public static final int STAC_APP_POSITION_TIP_GAME_APP = 7100000;

	// 用于统计'搜索框Edit下方热词ImageView中'下载量。
	public static final int STAC_APP_POSITION_SEARCH_GAME_APP = 8000000;

	// 循环热词图加搜索图
	public static final int STAC_APP_POSITION_SEARCH_HOT_GAME_APP = 8100000;
	// 循环词汇
	public static final int STAC_APP_POSITION_SEARCH_HOT_WORD_APP = 8200000;

	// 下载管理中APP
	public static final int STAC_APP_POSITION_DOWNLOAD_MANAGER_APP = 9000000;

	/**
	 * MTA上报事件号基数
	 */
	private static final int STAC_BASE = 40000;
	/**
	 * 下载成功
	 */
	public static final int STAC_DOWNLOAD_APK_SUCCESS = 0;
	/**
	 * 准备下载
	 */
	public static final int STAC_DOWNLOAD_APK_START = 1;
	/**
	 * 下载失败
	 */
	public static final int STAC_DOWNLOAD_APK_FAIL = 3;

	/**
	 * 开始检查更新
	 */
	public static final int STAC_UPGRADE_DOWNLOAD_APK_START = 2;
	/**
	 * 停止下载(用户主动停止)
	 */
	public static final int STAC_DOWNLOAD_APK_USER_ACTIVE_STOP = 11;

	/**
	 * 停止下载(网络中断停止)
	 */
	public static final int STAC_DOWNLOAD_APK_NETWORK_INTERRUPT_STOP = 12;
	/**
	 * 停止下载(服务器忙)
	 */
	public static final int STAC_DOWNLOAD_APK_SERVER_BUSY_STOP = 13;

	/**
	 * 停止下载(其他)
	 */
	public static final int STAC_DOWNLOAD_APK_OTHERS_STOP = 14;
	/**
	 * 断点续传
	 */
	public static final int STAC_DOWNLOAD_APK_STOP_BREAKPOINT_RESUME = 21;
	/**
	 * 主动取消下载
	 */
	public static final int STAC_DOWNLOAD_APK_CANCEL_TASK = 22;

	// 以下为错误号

	/**
	 * 文件损坏
	 */
	public static final int STAC_DOWNLOAD_APK_ERROR_FILE_BROKEN = 20001;
	/**
	 * 文件重命名错误
	 */
	public static final int STAC_DOWNLOAD_APK_ERROR_RENAME = 20002;

	/**
	 * 文件实际大小大于"大小"字段或者小于
	 */
	public static final int STAC_DOWNLOAD_APK_ERROR_OVERSIZE = 20003;
	/**
	 * 网络原因
	 */
	public static final int STAC_DOWNLOAD_APK_ERROR_NETWORK = 20004;

	
	/**
	 * 单例
	 */
	private static StatisticManager mInstance;

	private StatisticManager() {
	}

	public static StatisticManager getInstance() {
		if (mInstance == null) {
			mInstance = new StatisticManager();
		}
		return mInstance;
	}

	/**
	 * 上报下载成功事件
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appId
	 *            应用id
	 * @param packId
	 *            应用包id
	 * @param cliPos
	 *            客户端上报提交文件位置
	 */
	public void reportDownloadSucceed(int chnId, int appId, int packId, int cliPos) {
		// Sends status 0 with an empty message and the six-argument constructor. Unlike
		// reportDownloadSuccessed, it leaves the channel number unset and raises no MTA event.
		final ReqDownResultController con = new ReqDownResultController(chnId,
				appId, packId, STAC_DOWNLOAD_APK_SUCCESS, "", null);
		con.setClientPos(cliPos);
		con.doRequest();
	}

	/**
	 * 上报开始下载事件
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cliPos
	 *            客户端上报提交文件位置
	 * @param iscloud
	 *            为true时设置渠道号4
	 */
	public void reportDownloadStart(int chnId, int appid, int packid, int cliPos, boolean iscloud) {
		final ReqDownResultController con = new ReqDownResultController(chnId,
				appid, packid, STAC_DOWNLOAD_APK_START, "", "", "", null);
		if (iscloud) {
			// Cloud downloads are tagged with channel number 4; otherwise the controller keeps its
			// own channel number.
			con.setChnNo(4);
		}
		// The client position must be set before doRequest sends the request.
		con.setClientPos(cliPos);
		con.doRequest();

		// The MTA event id is base plus status: 40000 + 1 gives "40001", with an empty message.
		reportMTA(STAC_BASE + STAC_DOWNLOAD_APK_START, getProperties(appid, packid, ""));
	}

	/**
	 * 上报开始检查更新事件
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cliPos
	 *            客户端上报提交文件位置
	 */
	public void reportUpgradeDownloadStart(int chnId, int appid, int packid,
			int cliPos) {
		// Status 2 goes only to the server report; no MTA event is raised here.
		ReqDownResultController con = new ReqDownResultController(chnId, appid,
				packid, STAC_UPGRADE_DOWNLOAD_APK_START, "", "", "", null);
		con.setClientPos(cliPos);
		con.doRequest();

	}

	/**
	 * 上报手动停止下载事件
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cli_pos
	 *            客户端上报提交文件位置
	 * @param errId
	 *            下载状态代码
	 * @param errString
	 *            备注信息
	 */
	public void reportDownloadStop(int chnId, int appid, int packid,
			int cli_pos, int errId, String errString) {

		final ReqDownResultController con = new ReqDownResultController(chnId,
				appid, packid, errId, errString, null);
		// Stop reports always carry channel number 4, independent of chnId.
		con.setChnNo(4);
		con.setClientPos(cli_pos);
		con.doRequest();
	}

	/**
	 * 上报断点续传事件
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cli_pos
	 *            客户端上报提交文件位置
	 * @param errId
	 *            下载状态代码
	 * @param errString
	 *            备注信息
	 */
	public void reportDownloadResume(int chnId, int appid, int packid,
			int cli_pos, int errId, String errString) {
		ReqDownResultController con = new ReqDownResultController(chnId, appid,
				packid, errId, errString, null);
		con.setChnNo(4);
		con.setClientPos(cli_pos);
		con.doRequest();
	}

	/**
	 * 下载成功
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cliPos
	 *            客户端上报提交文件位置
	 * @param timeConsume
	 *            操作耗时
	 * @param downloadspeed
	 *            下载速度
	 */
	public void reportDownloadSuccessed(int chnId, int appid,
			int packid, int cliPos, String timeConsume, String downloadspeed) {

		// The eight-argument form carries time spent and download speed as strings.
		final ReqDownResultController con = new ReqDownResultController(chnId,
				appid, packid, STAC_DOWNLOAD_APK_SUCCESS, "", timeConsume,
				downloadspeed, null);
		con.setChnNo(4);
		con.setClientPos(cliPos);
		con.doRequest();
		
		// Event "40000" (base + 0); msg reads, for example, "timeconsume:12,downloadspeed:300".
		reportMTA(STAC_BASE + STAC_DOWNLOAD_APK_SUCCESS, getProperties(appid, packid, "timeconsume:"
				+ timeConsume + ",downloadspeed:" + downloadspeed));
	}

	/**
	 * 下载失败
	 *
	 * @param chnId
	 *            渠道位置
	 * @param appid
	 *            应用id
	 * @param packid
	 *            应用包id
	 * @param cli_pos
	 *            客户端上报提交文件位置
	 * @param errId
	 *            下载状态代码
	 * @param errString
	 *            错误信息
	 */
	public void reportDownloadFail(int chnId, int appid, int packid,
			int cli_pos, int errId, String errString) {

		final ReqDownResultController con = new ReqDownResultController(chnId,
				appid, packid, errId, errString, null);
		con.setClientPos(cli_pos);
		con.doRequest();
		
		// The MTA event id is fixed at 40003 whatever errId is; the specific errId reaches only
		// the server report.
		reportMTA(STAC_BASE + STAC_DOWNLOAD_APK_FAIL, getProperties(appid, packid,errString));
	}

	/**
	 * 设置上报的位置信息
	 *
	 * @param con
	 *            AbstractNetController
	 *            doRequest()前调用此方法。
	 */
	public void reportAppPosition(AbstractNetController con, int position) {
		con.setClientPos(position);
	}

	/**
	 * 在url后追加packid参数
	 *
	 * @param url
	 * @return
	 */
	public String appDetialReprotUrl(String url) {
		// The parameter is joined with '&', so url must already hold a query string. The value is
		// the literal "xx".
		return url + "&packid=xx";
	}

	/**
	 * 得到位置信息，目前总是返回0
	 *
	 * @param type
	 *            为position位置id 的类型
	 * @return
	 */
	public int reportPos(int type) {
		return 0;
	}
	
	
	/**
	 * Writes appId, packId and msg into the MTA properties, replacing earlier values for these
	 * keys. msg must not be null, because Properties rejects null values.
	 */
	private Properties getProperties(int appId, int packId,String msg){
		Properties prop = LauncherApplication.getMTAProperties();
		prop.put("appId", String.valueOf(appId));
		prop.put("packId", String.valueOf(packId));
		prop.put("msg", msg);
		return prop;
	}
	
	private void reportMTA(int result, Properties prop){
		// The event id is sent as its decimal string, for example 40003 becomes "40003".
		StatService.trackCustomKVEvent(LauncherApplication.getApp(), String.valueOf(result), prop);
	}
}
