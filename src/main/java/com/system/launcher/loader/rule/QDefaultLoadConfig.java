/*
 * Holds the launcher's default load settings as static data: grid sizes, default screen ids and
 * names, a list of activity names to hide, and maps from a lowercase "package/class" key to a
 * resource id used to rename an app or swap its icon. getReplaceIconMap builds a new map on each
 * call, filling it first through initSystemApp and then with its own entries. Along the way it
 * calls addActiveIcon, which puts calendar and clock keys into the map that ActiveIconManager
 * returns. getScreenList returns a list with a single default screen, and the nested classes are
 * plain holders for folders, favorites, screens and internal widgets placed by screen, container
 * and x, y. The non-final static fields are public and mutable, so values read at run time can
 * differ from the ones written here.
 */
package com.system.launcher.loader.rule;

import android.view.View;

import com.dalnovex.launcher.R;
import com.system.launcher.activeicon.ActiveIconManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static and there are no instance fields. With the defaults,
 * APP_COUNT_IN_ONE_SCREEN of 16 at APP_COUNT_IN_ONE_RAW of 4 per row gives 16 / 4 = 4 rows per
 * screen. The two are separate fields, so changing one does not adjust the other.
 */
public class QDefaultLoadConfig {
	
	//一屏应用数目
	public static int APP_COUNT_IN_ONE_SCREEN = 16;
	//默认一行应用数目
	public static int APP_COUNT_IN_ONE_RAW = 4;
	//默认屏幕默认id
	public static String DEFAULT_HOME_SCREEN = "1";
	//默认屏幕默认id
	public static String DEFAULT_WIDGET_SCREEN = "2";
	
	/**
	 * Holds the same values as DEFAULT_HOME_SCREEN and DEFAULT_WIDGET_SCREEN, 1 and 2, in int
	 * form. Nothing in this class ties the two forms together, so changing one leaves the other as
	 * it was.
	 */
	public static int DEFAULT_HOME_SCREEN_ID = 1;
	//默认屏幕默认id
	public static int DEFAULT_WIDGET_SCREEN_ID = 2;
	//默认屏幕默认名称
	public static String DEFAULT_HOME_SCREEN_NAME = "homeScreen";
	//默认屏幕默认名称
	public static String DEFAULT_WIDGET_SCREEN_NAME = "widgetScreen";

	//过滤Launcher自身
	private final static String LAUNCHER_APP_STORE = "com.system.launcher.Launcher";
	//过滤Launcher中的设置
	private static final String LAUNCHER_SETTINGS = "com.android.settings.Settings$WifiSettingsActivity";
	// 过滤输入法
	private static final String LAUNCHER_INPUTMETHOD = "com.google.android.apps.inputmethod.libs.framework.core.LauncherActivity";
	private static final String LAUNCHER_INPUTMETHOD_SETUP = "com.android.inputmethod.latin.setup.SetupActivity";
	// 过滤搜索
	private static final String QUCIK_SEARCH = "com.android.quicksearchbox.SearchActivity";

	// 过滤输入法
	private static final String INPUTMETHOD_FLYTEKS = "com.android.inputmethod#";

	private static final String BLUTOOTH = "com.mediatek.bluetooth.hid.BluetoothHidActivity";
	//隐藏的列表
	static public ArrayList<String> mHideList = new ArrayList<String>();
	static {
		// Runs once when the class is initialized and adds the seven constants in this order. The
		// list is a public ArrayList, so other code can add or remove entries later and duplicates
		// are not prevented. Unlike the map keys below, these are bare class names in their
		// original case, with no package and slash in front.
		mHideList.add(LAUNCHER_APP_STORE);
		mHideList.add(QUCIK_SEARCH);
		mHideList.add(LAUNCHER_INPUTMETHOD_SETUP);
		mHideList.add(LAUNCHER_INPUTMETHOD);
		// This entry ends with '#' and is not a complete class name like the others, so a plain
		// equality check against an activity's class name would not match it. How it is matched
		// depends on the code that reads mHideList.
		mHideList.add(INPUTMETHOD_FLYTEKS);
		mHideList.add(BLUTOOTH);
		mHideList.add(LAUNCHER_SETTINGS);
	}

	//重命名列表
	public static HashMap<String, Integer> getReplaceTitleMap(){
		// Returns a new map on every call, so a caller may change it without affecting later
		// calls. The value is a string resource id for the replacement title, not an icon. The
		// capacity of 50 is only a sizing hint for a map that ends up with one entry.
		HashMap<String, Integer> replaceMap=new HashMap<String, Integer>(50);
		// Uses the key format shared with getReplaceIconMap: package name, a slash, then the
		// activity class name, all lowercase. HashMap lookups are case-sensitive, so a key built
		// from mixed-case names must be lowercased before it can match.
		replaceMap.put("com.pada.gamecenter/com.pada.gamecenter.activity.splashactivity",R.string.rename_gamecenter);
		return replaceMap;
	}
	//图标替换列表
	public static HashMap<String, Integer> getReplaceIconMap() {
		// HashMap rounds the capacity of 50 up to 64 buckets, which resize after 48 entries at the
		// default load factor of 0.75. This method puts well over a hundred entries, so the table
		// grows while it is filled. initSystemApp runs first, and a later put with the same key
		// replaces its value. addActiveIcon changes only ActiveIconManager's map, not replaceMap,
		// and runs again on every call.
		HashMap<String, Integer> replaceMap = new HashMap<String, Integer>(50);
		// 系统基本应用 start
		initSystemApp(replaceMap);

		// 系统基本应用 end

		// 激活主题 start
		addActiveIcon();
		// 激活主题 end

		// 第三方应用 start
		replaceMap.put("com.android.update/com.android.update.updatemain", R.mipmap.mainicon_update);
		// Many keys share one icon: every update entry in this group resolves to
		// R.mipmap.mainicon_update. A lookup therefore tells which icon to draw, not which app the
		// key came from.
		replaceMap.put("com.android.ota.update/com.android.ota.update.updatemain",
				R.mipmap.mainicon_update);
		replaceMap.put("com.amlapp.update.otaupgrade/com.amlapp.update.otaupgrade.mainactivity",
				R.mipmap.mainicon_update);
		replaceMap.put("com.ccapp.update.otaupgrade/com.ccapp.update.otaupgrade.mainactivity",
				R.mipmap.mainicon_update);
		replaceMap.put("com.cs.appstore/com.cs.appstore.activity.homepageactivity",
				R.mipmap.mainicon_market);

		replaceMap.put("com.jingdong.app.reader/com.jingdong.app.reader.lunchactivity",
				R.mipmap.mainicon_jd_dushu);
		replaceMap.put("cn.kuwo.player/cn.kuwo.player.activities.entryactivity",
				R.mipmap.mainicon_kuwo);
		// initSystemApp already puts this key with the same icon. The put here replaces the value
		// with an equal one, so the entry count does not grow and the result is unchanged. The
		// same holds for the contacts, dialer and mms keys further down.
		replaceMap.put("com.android.soundrecorder/com.android.soundrecorder.soundrecorder",
				R.mipmap.mainicon_record);
		replaceMap.put("com.oupeng.browser/com.opera.android.oupengstartactivity",
				R.mipmap.mainicon_open);
		replaceMap.put("com.oupeng.mini.android/com.opera.mini.android.browser",
				R.mipmap.mainicon_open);
		replaceMap.put("com.sohu.tv/com.sohu.tv.activity.welcomeactivity",
				R.mipmap.mainicon_sohu);
		replaceMap.put("com.sohu.sohuvideo/com.sohu.sohuvideo.firstnavigationactivitygroup",
				R.mipmap.mainicon_sohu);
		replaceMap.put("com.softwinner.update/com.softwinner.update.updateactivity",
				R.mipmap.mainicon_update);
		replaceMap.put("com.uc.browser.hd/com.ucweb.activity.mainactivity",
				R.mipmap.mainicon_uc);
		replaceMap.put("com.ucmobile/com.ucmobile.main.ucmobile", R.mipmap.mainicon_uc);
		replaceMap.put("cn.wps.moffice/cn.wps.moffice.documentmanager.prestartactivity",
				R.mipmap.mainicon_wps);
		replaceMap.put("cn.wps.moffice_eng/cn.wps.moffice.documentmanager.prestartactivity",
				R.mipmap.mainicon_wps);

		// google start
		replaceMap.put(
				"com.google.android.gms/com.google.android.gms.common.settings.googlesettingsactivity",
				R.mipmap.mainicon_google_set);
		replaceMap.put(
				"com.google.android.gms/com.google.android.gms.app.settings.googlesettingsactivity",
				R.mipmap.mainicon_google_set);
		// Icons are chosen per activity, not per package. This key and the voice search key in
		// initSystemApp share the package com.google.android.googlequicksearchbox but map to
		// mainicon_google and mainicon_voice.
		replaceMap.put(
				"com.google.android.googlequicksearchbox/com.google.android.googlequicksearchbox.searchactivity",
				R.mipmap.mainicon_google);
		replaceMap.put("com.onda.gfan/com.onda.gfan.ui.splashactivity",
				R.mipmap.mainicon_androidmarket);
		replaceMap.put("com.allwinnertech.reader/com.allwinnertech.reader.readeractivity",
				R.mipmap.mainicon_yuduqi);
		// google end

		// letv start
		replaceMap.put("com.letv.android.client.pad/com.letv.android.client.pad.welcomeactivity",
				R.mipmap.mainicon_letv);
		// letv end
		replaceMap.put("com.tencent.mm/com.tencent.mm.ui.launcherui", R.mipmap.mainicon_qqweixin);
		// contacts
		replaceMap.put("com.android.contacts/com.android.contacts.activities.peopleactivity",
				R.mipmap.mainicon_ponebook);
		replaceMap.put("so.contacts.hub/so.contacts.hub.ui.maintocontactsactivity",
				R.mipmap.mainicon_ponebook);
		replaceMap.put("com.android.contacts/com.android.contacts.activities.dialtactsactivity",
				R.mipmap.mainicon_pone);

		replaceMap.put("com.android.dialer/com.android.dialer.dialtactsactivity",
				R.mipmap.mainicon_pone);
		replaceMap.put("so.contacts.hub/so.contacts.hub.ui.maintodialeractivity",
				R.mipmap.mainicon_pone);

		replaceMap.put("com.duokan.reader/com.duokan.reader.dkreaderlauncheractivity",
				R.mipmap.mainicon_duokanread);
		// 凡客
		replaceMap.put("com.vancl.activity/com.vancl.vancl.activity.welcomeactivity",
				R.mipmap.mainicon_vancle);
		// 凯立德导航 
		replaceMap.put("cld.navi.mainframe/cld.navi.mainframe.navioneactivity",
				R.mipmap.mainicon_kailide);
		replaceMap.put("cn.ibuka.manga.ui/cn.ibuka.manga.ui.activitystartup",
				R.mipmap.mainicon_bukacartoon);
		replaceMap.put("com.android.mms/com.android.mms.ui.bootactivity", R.mipmap.mainicon_message);
		replaceMap.put("com.android.mms/com.android.mms.ui.conversationlist", R.mipmap.mainicon_message);

		// This key is all lowercase, while the hide list's LAUNCHER_SETTINGS holds the same name
		// as "com.android.settings.Settings$WifiSettingsActivity". A lookup with that mixed-case
		// text misses even behind the "com.android.settings/" prefix, because HashMap compares
		// strings exactly. The '$' before the nested class name is kept in the key.
		replaceMap.put("com.android.settings/com.android.settings.settings$wifisettingsactivity",
				R.mipmap.mainicon_wifi);

		replaceMap.put("com.mediatek.todos/com.mediatek.todos.todosactivity", R.mipmap.mainicon_tips);
		replaceMap.put("com.example.android.notepad/com.example.android.notepad.noteslist",R.mipmap.mainicon_tips);
		replaceMap.put("com.mediatek.fmradio/com.mediatek.fmradio.fmradioactivity", R.mipmap.mainicon_fm);

		replaceMap.put("com.marvell.fmradio/com.marvell.fmradio.mainactivity", R.mipmap.mainicon_fm);

		replaceMap.put("com.taclast.pad.gfan/com.taclast.pad.gfan.ui.splashactivity",
				R.mipmap.mainicon_androidmarket);
		// app
		replaceMap.put("com.baidu.searchbox/com.baidu.searchbox.mainactivity",
				R.mipmap.mainicon_baidu);
		replaceMap.put("com.changba/com.changba.activity.welcome", R.mipmap.mainicon_changbaktv);
		replaceMap.put("com.dianping.v1/com.dianping.v1.splashscreenactivity",
				R.mipmap.mainicon_public_comment);
		replaceMap.put("com.sankuai.meituan/com.sankuai.meituan.activity.welcome",
				R.mipmap.mainicon_meituan);
		replaceMap.put("com.sankuai.meituanhd/com.sankuai.meituanhd.welcome",
				R.mipmap.mainicon_meituan);
		replaceMap.put("com.autonavi.minimap/com.autonavi.minimap.splashy",
				R.mipmap.mainicon_gaodemap);
		replaceMap.put("com.mt.mtxx.mtxx/com.mt.mtxx.mtxx.topviewactivity",
				R.mipmap.mainicon_tuxiuxiu);
		replaceMap.put("com.netease.newsreader.activity/com.netease.nr.biz.ad.adactivity",
				R.mipmap.mainicon_163e);
		replaceMap.put(
				"com.netease.newsreader.activity/com.netease.newsreader.activity.mainindexactivity",
				R.mipmap.mainicon_163e);
		replaceMap.put("com.netease.pris/com.netease.pris.activity.prisactivityflasscreen",
				R.mipmap.mainicon_163cloudreading);
		replaceMap.put("com.netease.mobimail/com.netease.mobimail.activity.launchactivity",
				R.mipmap.mainicon_163mail);
		replaceMap.put("com.pplive.androidphone/com.pplive.androidphone.ui.firstactivity",
				R.mipmap.mainicon_pptv);
		replaceMap.put("tv.pps.mobile/tv.pps.mobile.welcomeactivity", R.mipmap.mainicon_pps);
		replaceMap.put("com.qzone/com.tencent.sc.activity.splashactivity",
				R.mipmap.mainicon_qzone);
		replaceMap.put("com.tencent.hd.qzone/com.tencent.hd.qzone.qzoneloginactivity",
				R.mipmap.mainicon_qzone);
		replaceMap.put("com.renren.mobile.android/com.renren.mobile.android.ui.welcomescreen",
				R.mipmap.mainicon_renren);
		replaceMap.put("com.sina.weibo/com.sina.weibo.splashactivity",
				R.mipmap.mainicon_sinaweibo);
		replaceMap.put("com.sina.weibotab/com.sina.weibotab.ui.activitysplash",
				R.mipmap.mainicon_sinaweibo);
		replaceMap.put("com.sina.news/com.sina.news.ui.poweronscreen",
				R.mipmap.mainicon_sinanews);
		replaceMap.put(
				"com.sohu.inputmethod.sogou/com.sohu.inputmethod.sogou.sogouimelauncher",
				R.mipmap.mainicon_sogouinputmethod);
		replaceMap.put("one.hh.oneclient/one.hh.oneclient.activitys.welcomeactivity",
				R.mipmap.mainicon_yige);
		replaceMap.put("com.evernote/com.evernote.ui.homeactivity",R.mipmap.mainicon_evernote);
		replaceMap.put("com.zdworks.android.zdclock/com.zdworks.android.zdclock.ui.mainactivity",R.mipmap.mainicon_alarmclock);
		replaceMap.put("com.zdworks.android.pad.zdclock/com.zdworks.android.pad.zdclock.ui.mainactivity",R.mipmap.mainicon_alarmclock);
		replaceMap.put("com.zdworks.android.toolbox/com.zdworks.android.toolbox.ui.homeactivity",R.mipmap.mainicon_zdtoolbox);
		replaceMap.put("com.tencent.qqpinyin/com.tencent.qqpinyin.activity.guidedialogactivity",R.mipmap.mainicon_qqinput_method);
		replaceMap.put("com.tencent.qqpinyin.pad/com.tencent.qqpinyin.settingsactivity",R.mipmap.mainicon_qqinput_method);
		//where
		replaceMap.put("com.qunar/com.qunar.noteactivity", R.mipmap.mainicon_where);
		
		replaceMap.put("com.sohu.newsclient/com.sohu.newsclient.app.splashactivity",R.mipmap.mainicon_sohunews);
		replaceMap.put("com.taobao.taobao/com.taobao.tao.welcome",R.mipmap.mainicon_taobao);
		replaceMap.put("com.taobao.apad/com.taobao.apad.activity.mainactivity",R.mipmap.mainicon_taobao);
		
		//百度音乐
		replaceMap.put("com.ting.mp3.android/com.baidu.music.ui.splash.splashactivity",R.mipmap.mainicon_baidumusic);
		//百度贴吧
		replaceMap.put("com.baidu.tieba/com.baidu.tieba.logoactivity",R.mipmap.mainicon_baiduteiba);
		//百度视频
		replaceMap.put("com.baidu.video/com.baidu.video.ui.welcomactivity",R.mipmap.mainicon_baidu_video);
		//ZAKER
		replaceMap.put("com.myzaker.zaker_phone/com.myzaker.zaker_phone.view.logoactivity",R.mipmap.mainicon_zaker);
		//相机360
		replaceMap.put("vstudio.android.camera360/vstudio.android.camera360.activity.firstinitactivity",R.mipmap.mainicon_camera360);
		//土豆
		replaceMap.put("com.tudou.android/com.tudou.ui.activity.welcomeactivity",R.mipmap.mainicon_tudouvideo);
		replaceMap.put("com.tudou.xoom.android/com.tudou.ui.activity.welcomeactivity",R.mipmap.mainicon_tudouvideo);
		//头条
		replaceMap.put("com.ss.android.article.news/com.ss.android.article.news.activity.splashactivity",R.mipmap.mainicon_today_headlines);
		//lbbrowser
		replaceMap.put("com.ijinshan.browser/com.ijinshan.browser.screen.splashactivity",R.mipmap.mainicon_lbbrowser);
		//58
		replaceMap.put("com.wuba/com.wuba.activity.launch.launchactivity",R.mipmap.mainicon_58);
		replaceMap.put("com.jingdong.app.mall/com.jingdong.app.mall.mainactivity",R.mipmap.mainicon_jd);
		replaceMap.put("com.jingdong.app.pad/com.jingdong.app.pad.startactivity",R.mipmap.mainicon_jd);
		replaceMap.put("com.kugou.android/com.kugou.android.app.splash.splashactivity",R.mipmap.mainicon_kugoumusic);
		replaceMap.put("com.hiapk.marketpho/com.hiapk.marketpho.marketmainframe",R.mipmap.mainicon_androidmarket);
		
		//墨迹天气
		replaceMap.put("com.moji.mjweather/com.moji.mjweather.csplashscreen",R.mipmap.mainicon_mojitianqi);
		replaceMap.put("com.tencent.qqmusic/com.tencent.qqmusic.activity.appstarteractivity",R.mipmap.mainicon_qqmusic);
		//一号店
		replaceMap.put("com.thestore.main/com.thestore.main.activity.loadingactivity",R.mipmap.mainicon_yihaodian);
		//快图流览
		replaceMap.put("com.alensw.picfolder/com.alensw.picfolder.galleryactivity",R.mipmap.mainicon_kuaituliulan);
		replaceMap.put("com.kingsoft.android/com.kingsoft.android.bin.launch",R.mipmap.mainicon_kingsoft);
		//开卷有益
		replaceMap.put("com.kingreader.framework/com.kingreader.framework.os.android.ui.activity.home2activity",R.mipmap.mainicon_kaijuanyouyi);
		replaceMap.put("com.icson/com.icson.portal.portalactivity",R.mipmap.mainicon_yixunnetworky);
		replaceMap.put("com.instagram.android/com.instagram.android.activity.maintabactivity",R.mipmap.mainicon_instagram);
		//QQ浏览器
		replaceMap.put("com.tencent.mtt/com.tencent.mtt.splashactivity",R.mipmap.mainicon_qqbrowser);
		//米聊
		replaceMap.put("com.xiaomi.channel/com.xiaomi.channel.ui.channellauncheractivity",R.mipmap.mainicon_mchat);
		//天猫
		replaceMap.put("com.tmall.wireless/com.tmall.wireless.activity.tmsplashactivity",R.mipmap.mainicon_tmall);
		replaceMap.put("com.autonavi.xmgd.navigator/com.autonavi.xmgd.navigator.logo",R.mipmap.mainicon_gaodeavigation);
		replaceMap.put("com.youdao.dict/com.youdao.dict.activity.dictsplashactivity",R.mipmap.mainicon_youdaodictionary);
		//腾讯
		replaceMap.put("com.tencent.research.drop/com.tencent.research.drop.filemanager",R.mipmap.mainicon_qqvideo);
		replaceMap.put("com.tencent.qqlive/com.tencent.qqlive.activity.welcomeactivity",R.mipmap.mainicon_tencentvideo);
		replaceMap.put("com.tencent.androidqqmail/com.tencent.qqmail.laucheractivity",R.mipmap.mainicon_qqmail);
		replaceMap.put("com.qq.reader/com.qq.reader.splashactivity",R.mipmap.mainicon_qqreading);
		replaceMap.put("com.storm.smart/com.storm.smart.logoactivity",R.mipmap.mainicon_baofengvideo);
		replaceMap.put("com.tencent.news/com.tencent.news.activity.splashactivity",R.mipmap.mainicon_tencentnews);
		replaceMap.put("com.tencent.wblog/com.tencent.wblog.activity.wblogfirstrun",R.mipmap.mainicon_tencentweibo);
		replaceMap.put("com.baidu.baidumap/com.baidu.baidumap.baidumap",R.mipmap.mainicon_baidu_map);
		replaceMap.put("com.tencent.minihd.qq/com.tencent.qq.splashactivity",R.mipmap.mainicon_qq);
		//优酷
		replaceMap.put("com.youku.phone/com.youku.phone.activitywelcome",R.mipmap.mainicon_youku);
		replaceMap.put("com.pm.market/com.pm.market.activity.welcomeactivity",R.mipmap.mainicon_androidmarket);
		//视频编辑
		replaceMap.put("com.android.videoeditor/com.android.videoeditor.projectsactivity",R.mipmap.mainicon_movie);
		replaceMap.put("com.caf.fmradio/com.caf.fmradio.fmradio",R.mipmap.mainicon_fm);
		//sim卡图标
		replaceMap.put("com.android.stk/com.android.stk.stklaunchersctivity2",R.mipmap.mainicon_sim);
		//第三方应用 end
		return replaceMap;
	}

	private static void initAddSystemApp(HashMap<String, Integer> replaceMap) {
	}

	/**
	 * Puts the system and localized app entries into the map passed in by getReplaceIconMap. That
	 * method calls this one first, so its own puts for the same keys are applied last. This method
	 * only adds to the caller's map and returns nothing, and a null map fails on the first put.
	 */
	private static void initSystemApp(HashMap<String, Integer> replaceMap) {
		// 系统基本应用 start
		replaceMap.put("com.softwinner.explore/com.softwinner.explore.main", R.mipmap.mainicon_filemanager);
		replaceMap.put("com.mediatek.filemanager/com.mediatek.filemanager.filemanageroperationactivity",
				R.mipmap.mainicon_filemanager);
		replaceMap.put("com.fb.filebrower/com.fb.filebrower.filebrower", R.mipmap.mainicon_filemanager);
		replaceMap.put("com.intel.filemanager/com.intel.filemanager.filemainactivity",
				R.mipmap.mainicon_filemanager);
		replaceMap.put("com.android.rk/com.android.rk.rockexplorer", R.mipmap.mainicon_filemanager);
		replaceMap.put("com.cs.filemanager/com.cs.filemanager.fileexploreractivity",
				R.mipmap.mainicon_filemanager);
		replaceMap.put("com.android.music/com.android.music.musicbrowseractivity",
				R.mipmap.mainicon_music);
		replaceMap.put("com.google.android.apps.maps/com.google.android.maps.placesactivity",
				R.mipmap.mainicon_local);
		replaceMap.put(
				"com.google.android.apps.maps/com.google.android.maps.driveabout.app.destinationactivity",
				R.mipmap.mainicon_navigation);
		// The part after the slash is the full class name, which may lie in a different package
		// from the one before it. Here com.android.gallery3d launches
		// com.android.camera.cameralauncher, and the same class under com.android.camera2 and
		// com.android.awgallery gets a key of its own.
		replaceMap.put("com.android.gallery3d/com.android.camera.cameralauncher",
				R.mipmap.mainicon_camera);
		replaceMap.put("com.android.camera2/com.android.camera.cameralauncher",
				R.mipmap.mainicon_camera);
		replaceMap.put("com.android.awgallery/com.android.camera.cameralauncher",
				R.mipmap.mainicon_camera);
		// intel
		replaceMap.put("com.intel.camera22/com.intel.camera22.camera", R.mipmap.mainicon_camera);
		replaceMap.put("com.android.gallery3d/com.android.gallery3d.app.gallery",
				R.mipmap.mainicon_gallary);
		replaceMap.put("com.android.gallery3d/com.android.gallery3d.app.galleryactivity",
				R.mipmap.mainicon_gallary);
		replaceMap.put("com.google.android.gallery3d/com.android.gallery3d.app.galleryactivity",
				R.mipmap.mainicon_gallary);
		replaceMap.put("com.intel.android.gallery3d/com.intel.android.gallery3d.app.gallery",
				R.mipmap.mainicon_gallary);
		replaceMap.put("com.cs.gallery3d/com.cs.gallery3d.app.gallery", R.mipmap.mainicon_gallary);
		replaceMap.put(
				"com.google.android.googlequicksearchbox/com.google.android.googlequicksearchbox.voicesearchactivity",
				R.mipmap.mainicon_voice);
		replaceMap.put("com.adobe.flashplayer/com.adobe.flashplayer.settingsmanager",
					R.mipmap.mainicon_flash);
		replaceMap.put("yuku.mp3recorder.full/yuku.perekammp3.rekamactivity", R.mipmap.mainicon_record);

		replaceMap.put("com.android.vending/com.android.vending.assetbrowseractivity",
				R.mipmap.mainicon_googlestore);
		replaceMap.put("com.tencent.mobileqq/com.tencent.mobileqq.activity.splashactivity",
				R.mipmap.mainicon_qq);
		replaceMap.put("com.tencent.android.pad/com.tencent.android.pad.paranoid.desktop.desktopactivity",
				R.mipmap.mainicon_qq);
		replaceMap.put("com.android.calendar/com.android.calendar.allinoneactivity",
				R.mipmap.mainicon_calendar);
		replaceMap.put("com.google.android.calendar/com.android.calendar.allinoneactivity",
				R.mipmap.mainicon_calendar);
		replaceMap.put("com.android.calculator2/com.android.calculator2.calculator",
				R.mipmap.mainicon_caculator);
		// Keys are matched whole, so this "-dark" variant needs its own entry next to the plain
		// calculator key, even though both map to the same icon.
		replaceMap.put("com.android.calculator2/com.android.calculator2.calculator-dark",
				R.mipmap.mainicon_caculator);
		replaceMap.put("com.android.calculator/com.android.calculator.calculator",
				R.mipmap.mainicon_caculator);
		replaceMap.put("com.android.browser/com.android.browser.browseractivity",
				R.mipmap.mainicon_browser);
		replaceMap.put("com.android.chrome/com.google.android.apps.chrome.main",
				R.mipmap.mainicon_googlebrowser);
		replaceMap.put("com.android.deskclock/com.android.deskclock.deskclock",
				R.mipmap.mainicon_clock);
		replaceMap.put("com.google.android.deskclock/com.android.deskclock.deskclock",
				R.mipmap.mainicon_clock);
		replaceMap.put("com.google.android.music/com.android.music.activitymanagement.toplevelactivity",
				R.mipmap.mainicon_music);
		replaceMap.put("com.android.email/com.android.email.activity.welcome", R.mipmap.mainicon_mail);
		replaceMap.put("com.google.android.email/com.android.email.activity.welcome",
				R.mipmap.mainicon_mail);
		replaceMap.put("com.google.android.gm/com.google.android.gm.conversationlistactivitygmail",
				R.mipmap.mainicon_gmail);
		replaceMap.put("com.android.settings/com.android.settings.settings",
				R.mipmap.mainicon_setting);
		replaceMap.put("com.android.settings/com.android.settings.juisettings",
				R.mipmap.mainicon_setting);

		replaceMap.put("com.android.providers.downloads.ui/com.android.providers.downloads.ui.downloadlist",
				R.mipmap.mainicon_download);
		replaceMap.put("com.android.stk/com.android.stk.stklauncheractivity", R.mipmap.mainicon_sim);

		replaceMap.put("com.mediatek.stkselection/com.mediatek.stkselection.stkselection",R.mipmap.mainicon_sim);
		// 本地化应用 start
		replaceMap.put("com.dataviz.docstogo/com.dataviz.dxtg.common.launcher.android.launcheractivity",
				R.mipmap.mainicon_documentstogo);
		replaceMap.put("com.iqbs.android.appinstaller/com.iqbs.android.appinstaller.maintabs",
				R.mipmap.mainicon_appinstaller);
		replaceMap.put("com.android.apkinstaller/com.android.apkinstaller.apkinstaller",
				R.mipmap.mainicon_appinstaller);
		replaceMap.put("com.android.music/com.android.music.videobrowseractivity",
					R.mipmap.mainicon_movie);
		replaceMap.put("com.android.cs.flashlight/com.android.cs.flashlight.flashlightactivity",
				R.mipmap.mainicon_light);
		replaceMap.put("com.cs.android.twodismensional/com.cs.android.twodismensional.twodimensionalactivity",
				R.mipmap.mainicon_scan);

		replaceMap.put("com.android.soundrecorder/com.android.soundrecorder.soundrecorder",
				R.mipmap.mainicon_record);
		replaceMap.put("com.android.soundrecorder2/com.android.soundrecorder.recorderactivity",
				R.mipmap.mainicon_record);

		// getReplaceIconMap puts this key and the dialer and mms keys below again after this
		// method returns, with the same icon ids. If only one place is changed, the value written
		// in getReplaceIconMap is the one the map keeps.
		replaceMap.put("com.android.contacts/com.android.contacts.activities.peopleactivity",
				R.mipmap.mainicon_ponebook);

		// One package can have several icons. com.dalnovex.contacts maps contactsactivity to
		// mainicon_ponebook, mainactivity to mainicon_pone and messagesactivity to
		// mainicon_message.
		replaceMap.put("com.dalnovex.contacts/com.dalnovex.contacts.contactsactivity",
				R.mipmap.mainicon_ponebook);

		replaceMap.put("com.android.contacts/com.android.contacts.activities.dialtactsactivity",
				R.mipmap.mainicon_pone);

		replaceMap.put("com.android.dialer/com.android.dialer.dialtactsactivity",
				R.mipmap.mainicon_pone);

		replaceMap.put("com.dalnovex.contacts/com.dalnovex.contacts.mainactivity",
				R.mipmap.mainicon_pone);
		replaceMap.put("com.android.mms/com.android.mms.ui.bootactivity",
				R.mipmap.mainicon_message);
		replaceMap.put("com.android.mms/com.android.mms.ui.conversationlist",
				R.mipmap.mainicon_message);
		replaceMap.put("com.dalnovex.contacts/com.dalnovex.contacts.messagesactivity",
				R.mipmap.mainicon_message);
		replaceMap.put("com.dalnovex.csmms/com.dalnovex.csmms.messagesactivity",
				R.mipmap.mainicon_message);

		replaceMap.put("com.mx.browser/com.mx.browser.mxbrowseractivity",
				R.mipmap.mainicon_browser);
		replaceMap.put("net.cactii.flash2/net.cactii.flash2.mainactivity",
				R.mipmap.mainicon_light);
		replaceMap.put("com.adups.nurse/com.adups.nurse.systemwelcome",
				R.mipmap.mainicon_content);
		replaceMap.put("com.mediatek.videoplayer/com.mediatek.videoplayer.movielistactivity",
				R.mipmap.mainicon_4k);
		replaceMap.put("com.iflytek.inputmethod/com.iflytek.inputmethod.wizardactivity",
				R.mipmap.mainicon_ifly);
		replaceMap.put("com.chaozh.ireaderfree/com.chaozh.ireader.ui.activity.welcomeactivity",
				R.mipmap.mainicon_ireader);
		replaceMap.put("com.mediatek.notebook/com.mediatek.notebook.noteslist",
				R.mipmap.mainicon_notebook);
		replaceMap.put("com.android.bguistore/com.ibingo.uistore.switchthemeactivity",
				R.mipmap.mainicon_theme);
		replaceMap.put("com.tencent.qqpimsecure/com.tencent.server.fore.quickloadactivity",
				R.mipmap.mainicon_qqsafe);
		replaceMap.put("com.macxen/com.macxen.welcomeactivity",R.mipmap.mianicon_mx);
		// 系统基本应用 end

	}

	/**
	 * Returns a new list on each call holding one ScreenItem, the home screen, marked as default.
	 * No widget screen is included, even though DEFAULT_WIDGET_SCREEN_ID is 2.
	 */
	public static ArrayList<ScreenItem> getScreenList() {

		ArrayList<ScreenItem> screenList = new ArrayList<ScreenItem>();
		// Uses the literals 1 and "homeScreen" rather than DEFAULT_HOME_SCREEN_ID and
		// DEFAULT_HOME_SCREEN_NAME. They match as written, but changing those fields does not
		// change this list.
		screenList.add(new ScreenItem(1, "homeScreen", true));
		return screenList;
	}
	/**
	 * 写激活主题的数据
	 * @see ActiveIconManager
	 */
	public static void addActiveIcon() {
		// The keys go into whatever map getActiveIconMaps returns, in the same lowercase
		// "package/class" format as the icon maps. Each value is null, so an entry only marks the
		// component and carries no View.
		ActiveIconManager activeIconManager = ActiveIconManager.getInstance();
		HashMap<String, View> activeIcons = activeIconManager.getActiveIconMaps();
		// Each call puts null under these keys again, so any View already stored under one of them
		// in that map is replaced by null. Because getReplaceIconMap calls this method, each of
		// its calls does the same. HashMap accepts null values, and repeated calls add no new
		// keys.
		activeIcons.put("com.android.calendar/com.android.calendar.allinoneactivity", null);
		activeIcons.put("com.google.android.calendar/com.android.calendar.allinoneactivity", null);
		activeIcons.put("com.android.deskclock/com.android.deskclock.deskclock", null);
		activeIcons.put("com.google.android.deskclock/com.android.deskclock.deskclock", null);
		// This deskclock component has no entry in the icon maps built here. The other four keys
		// match calendar and clock keys in initSystemApp.
		activeIcons.put("com.android.cs.deskclock/com.android.cs.deskclock.csdeskclock", null);
	}

	/**
	 * Plain holder for a folder's default placement. screen is a String, like DEFAULT_HOME_SCREEN,
	 * while container, x and y are ints whose meaning is set by the code that reads them.
	 */
	public static class FolderItem {
		public String screen;
		public int container;
		public int x;
		public int y;
		public String title;

		public FolderItem(String screen, int container, int x, int y, String title) {
			// super() calls Object's constructor, which Java would call implicitly anyway, and it
			// does not touch the fields.
			super();
			this.screen = screen;
			this.container = container;
			this.x = x;
			this.y = y;
			this.title = title;
		}

	}

	/**
	 * Default placement for one app shortcut, with package and class kept as separate fields
	 * rather than joined into the lowercase key used by the maps above.
	 */
	public static class FavoriteItem {

		public String packageName;
		public String className;
		public String screen;
		public int container;
		public int x; // 图标默认要放到folder里面的话会有一个位置，x,y
		public int y;

		/**
		 * Takes its arguments in field order and stores them as given, with no check for null
		 * names or negative coordinates.
		 */
		public FavoriteItem(String packageName, String className, String screen,
				int container, int x, int y) {
			super();
			this.packageName = packageName;
			this.className = className;
			this.screen = screen;
			this.container = container;
			this.x = x;
			this.y = y;
		}

		/**
		 * Leaves out className and container, so two items that differ only in those fields print
		 * the same text.
		 */
		@Override
		public String toString() {
			return "packageName = " + packageName + "   screen = " + screen + "  x = " + x
					+ "   y = " + y;
		}
	}

	/**
	 * One screen in the list from getScreenList. id is an int here, while the other holders refer
	 * to a screen by a String.
	 */
	public static class ScreenItem {
		public int id;
		public String name;
		/**
		 * getScreenList sets this to true for its only entry, the home screen.
		 */
		public boolean isDefalut;

		public ScreenItem(int id, String name, boolean isDefalut) {
			this.id = id;
			this.name = name;
			this.isDefalut = isDefalut;
		}
	}

	/**
	 * Holds a built-in widget's placement: the start position x, y and the extent spanX, spanY,
	 * together with the widget's className and an extraInfo string.
	 */
	public static class InternalWidgetItem {
		public String screen;
		public int container;
		public int x;
		public int y;
		public int spanX;
		public int spanY;
		public String className;
		public String extraInfo;

		/**
		 * The constructor takes className first, although the fields list it near the end.
		 * Arguments are matched by position, so callers must follow this order. extraInfo is
		 * stored as given, including null.
		 */
		public InternalWidgetItem(String className, String screen, int container, int x, int y,
				int spanX, int spanY, String extraInfo) {
			super();
			this.screen = screen;
			this.container = container;
			this.x = x;
			this.y = y;
			this.spanX = spanX;
			this.spanY = spanY;
			this.className = className;
			this.extraInfo = extraInfo;
		}

	}

}
