/*
 * Holds the keys and action strings used in life page action data, plus a static switch that picks
 * a test or a production base address for each backend service. The switch isTest starts false, so
 * every getter returns the production address until setServerEnvironment(true) is called. Each
 * getter reads the flag on every call, so flipping it changes the addresses that later calls
 * return.
 */
package com.system.o2o;

public class O2OConstants {
	private static final String O2OServerUrlTest = "http://test.o2o-server.example:8061/lifepage_api/api";
	private static final String O2OServerUrl = "http://lifepage.api.o2o-server.example/api";
	
	private static final String O2OOpenIdUrlTest = "http://test.o2o-server.example:8061/uac_api/api";
	private static final String O2OOpenIdUrl = "http://uac.api.o2o-server.example/api";
	
	private static final String O2ONewsUrlTest = "http://test.o2o-server.example:8061/news_api/api";
	private static final String O2ONewsUrl = "http://news.api.o2o-server.example/api";
	
	private static final String O2ORechargeTest = "http://test.o2o-server.example:8061/pay_api/api";
	private static final String O2ORecharge = "http://pay.api.o2o-server.example/api";
	
	private static final String O2OStatisticUrlTest = "http://test.o2o-server.example:8061/stat_api";
	private static final String O2OStatisticUrl = "http://stat.api.o2o-server.example/";
	
	private static final String TEST_YELLOWPAGE_SEND_EXPRESS_URL = "http://test.o2o-server.example:8061/yellowpage_web/menulist?className=快递物流";
	private static final String PUBLIC_YELLOWPAGE_SEND_EXPRESS_URL = "http://yellowpage.web.o2o-server.example/menulist?className=快递物流";
	
	public static final String KEY_SEARCH_FLAG = "search_flag";
	
	/**
	 * Shared by all the URL getters below; it is stored boxed but only set and read through the
	 * primitive boolean methods, so this API never makes it null.
	 */
	private static Boolean isTest = false;
	public static final void setServerEnvironment(boolean isTestEnvironment){
		isTest = isTestEnvironment;
	}
	public static final boolean getServerEnvironment(){
		return isTest;
	}

	//本地类型
    public static final String MODULE_INFO_PRE = "moduleInfo:";
    //本地类型
    public static final String MODULE_ELEM_PRE = "moduleElem:";
    //本地类型
    public static final String NEWS_PRE = "news:"; 
    
    /**
     * Action type values; the default page builder gives every one of its elements ACTION_TYPE_DO.
     */
    public static final String ACTION_TYPE_EXPAND = "expand";
    public static final String ACTION_TYPE_DO = "do"; 
    
    
    //代驾
    public static final String ACTION_DAIJIA = "com.newplay.action.DAIJIA";
    //团购
    public static final String ACTION_DIANPING = "com.newplay.action.DIANPING";
    //订单列表
    public static final String ACTION_PAYORDERLIST = "com.newplay.action.PAYORDERLIST";
    //麦座影院
    public static final String ACTION_MAIZUO = "com.newplay.action.MAIZUO";
    //阅读
    public static final String ACTION_READ = "com.newplay.action.READ";
    //彩票
    public static final String ACTION_LOTTERY = "com.newplay.action.LOTTERY";
    //话费充值
    public static final String ACTION_RECHARGE = "com.newplay.action.RECHARGE";
    //外卖
    public static final String ACTION_WAIMAI = "com.newplay.action.WAIMAI";
    //web
    public static final String ACTION_WEB = "com.newplay.action.WEB";
    //快递
    public static final String ACTION_EXPRESS = "com.newplay.action.Express";
    //taxi
    public static final String ACTION_TAXI = "com.newplay.action.TAXI";
	
    /* actionParam 参数中使用到的key*/
    public static final String KEY_URL = "url";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_ORDER_FLAG = "order_flag";
    
    public static final String KEY_LOCATION = "location";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ELEMENT_ID = "element_id";
    /**
     * Each getter is a plain ternary on isTest; for example, with isTest true this returns the
     * test host on port 8061 under the lifepage_api path.
     */
    public static final String getO2OServerUrl(){
    	return isTest ? O2OServerUrlTest : O2OServerUrl;
    };
    public static final String getO2OOpenIdUrl(){
    	return isTest ? O2OOpenIdUrlTest : O2OOpenIdUrl;		   	
    };
    public static final String getO2ONewsUrl(){
    	return isTest ? O2ONewsUrlTest : O2ONewsUrl;		   	
    };
    public static final String getO2OPhonePayUrl() {
    	return isTest ? O2ORechargeTest : O2ORecharge;	
    };
    /**
     * Both candidates already carry a className query parameter, so the returned string always
     * contains '?'.
     */
    public static final String getSendExpressUrl() {
    	return isTest ? TEST_YELLOWPAGE_SEND_EXPRESS_URL : PUBLIC_YELLOWPAGE_SEND_EXPRESS_URL;	
    };
    public static final String getO2OStatisticUrl() {
    	return isTest ? O2OStatisticUrlTest : O2OStatisticUrl;	
    };
}
