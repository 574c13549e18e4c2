/*
 * Runs the launcher's O2O life page as a process-wide singleton: it loads cached protobuf data
 * through a content provider, builds the module list into the main frame's content container, and
 * refreshes index, news, account and hot-key data through request controllers. Each success
 * callback persists the new response on a background data-saver looper and posts a message to the
 * UI handler, which rebuilds or rebinds the views. A location fix, or a 5 s fallback when none
 * arrives, triggers the index and account requests and a cookie fetch, and AlarmManager broadcasts
 * schedule the next index and news refreshes. Callers must call setO2OMainView before
 * startLoadData, since page setup writes into the content container and every success callback
 * needs the data saver.
 */
package com.system.o2o;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.DragLayer;
import com.system.o2o.component.O2OHomeCirculeAdvView;
import com.system.o2o.component.O2OLifeCardModuleView;
import com.system.o2o.component.O2OMainFrameView;
import com.system.o2o.component.O2ONewsModuleView;
import com.system.o2o.component.O2OSearchModuleView;
import com.system.o2o.component.O2OSearchView;
import com.system.o2o.component.O2OTitleModuleView;
import com.system.o2o.model.O2ODataSaver;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.News;
import com.system.o2o.protocol.UAC;
import com.system.o2o.protocol.controller.O2OProtocolListener;
import com.system.o2o.protocol.controller.ReqHotKeysController;
import com.system.o2o.protocol.controller.ReqIndexController;
import com.system.o2o.protocol.controller.ReqNewsController;
import com.system.o2o.protocol.controller.ReqOpenIdController;
import com.system.o2o.provider.O2ODataProvider;
import com.system.o2o.statistic.O2OUserStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * O2O 真正的控制器
 * <p/>
 * 获取数据，控制显示
 */
public class O2OManager implements DragLayer.O2OShowListener {

    private static final String TAG = "O2OManager";

    /**
     * Created lazily by getInstance; holds the context passed on the first call.
     */
    private static O2OManager mInstance;

    /**
     * Column order matters: handleCursor reads data_type at index 0 and data_byte at index 1.
     */
    private static final String[] O2O_QUERY_PROJECTION = {"data_type", "data_byte", "data1", "data2", "data3"};

    /**
     * The module type codes are matched against ModuleInfo.getModuleType() in getViewByModule; any
     * other code yields no view.
     */
    public final static int MODULE_TYPE_SEARCHVIEW = 1; // 搜索条

    public final static int MODULE_TYPE_BANNER = 2; // 轮播图

    public final static int MODULE_TYPE_CARD = 4; // 业务入口生活卡

    public final static int MODULE_TYPE_NEWS = 3; // 头条

    public static final int MODULE_TYPE_TITLE = 5; // 模块标题

    /**
     * Request code for the index alarm's PendingIntent; the news alarm uses 1025, so the two
     * alarms never replace each other.
     */
    private static final int REQ_INDEX_CODE = 1024;

    /**
     * Posted LOCATE_DELAY after a location request starts, so the page still loads when no fix
     * arrives in time.
     */
    private static final int MSG_SEND_LOCATE = 4001;

    /**
     * 30 * 60,000 = 1,800,000 ms between scheduled index refreshes.
     */
    private static final long REQ_INDEX_GAP = 30 * DateUtils.MINUTE_IN_MILLIS; // 请求O2O
                                                                               // Index接口的间隔时间，30分钟

    private static final int REQ_NEWS_CODE = REQ_INDEX_CODE + 1;

    /**
     * 10 * 60,000 = 600,000 ms; the alarm is re-armed after every successful news response.
     */
    private static final long REQ_NEWS_GAP = 10 * DateUtils.MINUTE_IN_MILLIS; // 请求头条的间隔时间，10分钟

    public static final String ACTION_REQINDEX = "com.dalnovex.launcher.ACTION_REQINDEX";

    public static final String ACTION_REQNEWS = "com.dalnovex.launcher.ACTION_REQNEWS";

    private LinearLayout mContentView; // container

    private UAC.AccountInfo mCurrentAccount; // 账户信息

    private LifePage.RspIndex mCurrentIndex; // index

    private LifePage.RspHotKeys mCurrentHotKeys; // hot keys

    private News.RspNews mCurrentNews; // news

    private String mLastLoginNumber; // 最近一次登录账号

    private O2OMainFrameView mMainView;

    private O2OSearchView mSearchView; // 搜索界面, 第一次点搜索条时加到面板上

    private String mNewsTitle;

    /**
     * Every banner currently on screen, so show, hide, stop and resume can start or stop all
     * carousels together.
     */
    private ArrayList<O2OHomeCirculeAdvView> mBanners = new ArrayList<O2OHomeCirculeAdvView>();

    /**
     * Filled only from a successful location fix; sent with each index request and used for cookie
     * coordinates.
     */
    private LifePage.O2OLocation mLocation; // 定位信息

    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; this one instance is passed for
     * every module added to the container.
     */
    private LinearLayout.LayoutParams mModuleAddLayoutParams; // 添加模块的布局信息

    /**
     * A handler on a background HandlerThread; messages with what 1000 or 1001 and a protobuf
     * object as obj are processed on that thread.
     */
    private O2ODataSaver mDataSaver; // database saver

    /**
     * Zero until the first index success, so at startup the refresh check in checkToGetO2OIndex
     * always passes the time test.
     */
    private long mLastReqIndex = 0; // ms 上一次请求Index的时间

    /**
     * Lets a check that comes up to 10 s early still refresh: the test is elapsed > 1,800,000 -
     * 10,000 = 1,790,000 ms.
     */
    private static final long REQ_INDEX_ADJUSTED_VALUE = 10000; // align下一次请求时间的调整周期，10秒钟

    private Context mContext;

    /**
     * Notified in registration order at the end of onNetworkChanged; duplicates are kept and
     * notified twice.
     */
    private ArrayList<O2OOnNetworkChangedListener> mNetworkListenerList = new ArrayList<O2OOnNetworkChangedListener>();

    /**
     * Failures and network errors are ignored, so the page keeps showing the cached or default
     * index.
     */
    private O2OProtocolListener.ReqIndexListener mReqIndexListener = new O2OProtocolListener.ReqIndexListener() {

        @Override
        public void onReqIndexFailed(int resultCode, String msg) {

        }

        @Override
        public void onReqIndexSucceed(LifePage.RspIndex rsp) {
            // Stamped on any success, even when the version has not changed, which pushes back the
            // next time-based refresh.
            mLastReqIndex = System.currentTimeMillis();
            // Only a new cache version, or a first response, is saved and redrawn; an identical
            // version leaves the page untouched.
            if (mCurrentIndex == null || !rsp.getCacheVer().equals(mCurrentIndex.getCacheVer())) {
                // 1000: 插入, 1001: 更新
                Message msg =
                        mDataSaver.obtainMessage(
                                mCurrentIndex == null ? 1000
                                        : 1001, rsp);
                msg.sendToTarget();
                mCurrentIndex = rsp;
                // View work is handed to mHandler instead of being done in the callback.
                mHandler.sendEmptyMessage(REQ_INDEX_SUCCESS);
            }
        }

        @Override
        public void onNetError(int errorCode, String msg) {

        }
    };

    /**
     * Unlike the index and hot keys, news is saved and redrawn on every success without a version
     * check.
     */
    private O2OProtocolListener.ReqNewsListener mReqNewsListener =
            new O2OProtocolListener.ReqNewsListener() {

                @Override
                public void onReqNewsFailed(int errorCode, String msg) {
                    Log.e("oom", "onReqNewsFailed:" + msg);
                    mHandler.sendEmptyMessage(REQ_NEWS_FAILED);
                }

                @Override
                public void onReqNewsSucceed(News.RspNews rsp) {
                    Log.e("oom", "onReqNewsSucceed");
                    Log.d(TAG, "datasaver 4 mCurrentIndex == null ？ " + (mCurrentIndex == null));
                    // The insert/update choice is made before mCurrentNews is replaced, so it
                    // reflects whether news existed before this response.
                    Message msg =
                            mDataSaver.obtainMessage(
                                    mCurrentNews == null ? 1000
                                            : 1001, rsp);
                    msg.sendToTarget();
                    mCurrentNews = rsp;
                    // The page number rides in obj and is cast back to Integer by the handler for
                    // the refresh statistic.
                    msg = mHandler.obtainMessage(REQ_NEWS_SUCCESS, mCurrentNews.getNewsPage());
                    mHandler.sendMessage(msg);
                    // Only a successful response re-arms the 10-minute news alarm.
                    setReqNewsAlarm();
                }

                @Override
                public void onNetError(int errorCode, String msg) {
                    Log.e("oom", "ReqNewsListener onNetError");
                    mHandler.sendEmptyMessage(REQ_NEWS_FAILED);
                }

            };

    /**
     * Saves the account, then forwards every outcome to the external listener if one is set.
     */
    private O2OProtocolListener.ReqOpenIdListener mReqOpenIdListener =
            new O2OProtocolListener.ReqOpenIdListener() {

                @Override
                public void onReqOpenIdFailed(int errorCode, String msg) {
                    if (mReqOpenIdExternListener != null) {
                        mReqOpenIdExternListener.onReqOpenIdFailed(errorCode, msg);
                    }
                }

                @Override
                public void onReqOpenIdSucceed(UAC.AccountInfo rsp) {
                    Log.d(TAG, "datasaver 5 mCurrentAccount == null ？ " + (mCurrentAccount == null));
                    // The insert/update choice is based on the account held before this response.
                    Message msg =
                            mDataSaver.obtainMessage(
                                    mCurrentAccount == null ? 1000
                                            : 1001, rsp);
                    msg.sendToTarget();
                    mCurrentAccount = rsp;
                    if (mReqOpenIdExternListener != null) {
                        mReqOpenIdExternListener.onReqOpenIdSucceed(rsp);
                    }
                }

                @Override
                public void onNetError(int errorCode, String msg) {
                    if (mReqOpenIdExternListener != null) {
                        mReqOpenIdExternListener.onNetError(errorCode, msg);
                    }
                }
            };

    /**
     * Redraw happens only when the hot-key cache version changes; failures are ignored.
     */
    private O2OProtocolListener.ReqHotKeysListener mReqHotKeysListener =
            new O2OProtocolListener.ReqHotKeysListener() {

                @Override
                public void onReqHotKeysFailed(int errorCode, String msg) {

                }

                @Override
                public void onReqHotKeysSucceed(LifePage.RspHotKeys rsp) {
                    if (mCurrentHotKeys == null
                            || !rsp.getCacheVer().equals(mCurrentHotKeys.getCacheVer())) {
                        Log.d(TAG,
                                "datasaver 6 mCurrentAccount == null ？ "
                                        + (mCurrentHotKeys == null));
                        Message msg =
                                mDataSaver.obtainMessage(
                                        mCurrentHotKeys == null ? 1000
                                                : 1001, rsp);
                        msg.sendToTarget();
                        mCurrentHotKeys = rsp;
                        mHandler.sendEmptyMessage(REQ_HOTKEYS_SUCCESS);
                    }
                }

                @Override
                public void onNetError(int errorCode, String msg) {

                }
            };

    /**
     * Set through setRepAccountInfoExternListener; only one external listener is kept, the last
     * one set.
     */
    private O2OProtocolListener.ReqOpenIdListener mReqOpenIdExternListener;

    private static final int REQ_INDEX_SUCCESS = 2001;

    private static final int REQ_NEWS_SUCCESS = 2002;

    private static final int REQ_HOTKEYS_SUCCESS = 2003;

    private static final int REQ_LOCATION_RESULT = 2004;

    private static final int REQ_NEWS_FAILED = 2005;

    /**
     * Repeats once per second while the countdown started by startValidateTimer runs.
     */
    private static final int REFRESH_VALIDATE_TIMER = 3001;

    /**
     * Countdown length in one-second ticks.
     */
    private static final int VALIDATE_GAP = 90;

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; its cases touch views and start requests on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_INDEX_SUCCESS:
                    setupIndexPage();
                    break;
                case REQ_HOTKEYS_SUCCESS:
                    // Rebinds the search view with the newly arrived hot keys.
                    mSearchView.bindData(mMainView, mCurrentHotKeys);
                    break;
                case REQ_NEWS_SUCCESS:
                    addNewsModuleView();
                    // Requires msg.obj to be the Integer page number posted by onReqNewsSucceed.
                    O2OUserStat.getInstance().addNewsRefreshStat((Integer) msg.obj);
                    break;
                // Reached once a fix arrives or the fallback fires: starts the index and account
                // requests, arms the index alarm, and fetches cookies if a location is known.
                case REQ_LOCATION_RESULT:
                    getLifePageIfNeeded();
                    getCookies();
                    break;
                // The listener sees 90, 89, ..., 0: 91 callbacks one second apart, and the tick
                // that reports 0 does not reschedule.
                case REFRESH_VALIDATE_TIMER:
                    if (mIValidateTimerListerner != null) {
                        mIValidateTimerListerner.onTimer(mCurrentTimer);
                    }

                    if (mCurrentTimer != 0) {
                        mHandler.sendEmptyMessageDelayed(REFRESH_VALIDATE_TIMER, 1000);
                        mCurrentTimer--;
                    }

                    break;

                // Lets an existing news module show its failure state; nothing happens before one
                // is built.
                case REQ_NEWS_FAILED:
                    if (mNewsModuleView != null) {
                        mNewsModuleView.onReqNewsFail();
                    }
                    break;

                // Fallback path: treats the request as answered with whatever location is already
                // stored, possibly none.
                case MSG_SEND_LOCATE:
                    mHandler.sendEmptyMessage(REQ_LOCATION_RESULT);
                    break;

                // Sent back by the cookies manager after getCookies hands it this handler.
                case 101003: // 获取 Cookies 成功
                    O2ODianpingCookiesManager.setCookies(mContext);
                    break;
            }
        }
    };

    /**
     * Reset to null whenever the page is rebuilt, so the next news binding inflates a fresh view
     * for the new layout.
     */
    private O2ONewsModuleView mNewsModuleView;

    /**
     * Seconds remaining in the validation countdown; stays 0 until startValidateTimer runs.
     */
    private int mCurrentTimer = 0;

    private IValidateTimerListerner mIValidateTimerListerner;

    /**
     * Returns null until a location fix has succeeded.
     */
    public LifePage.O2OLocation getLocation() {
        return mLocation != null ? mLocation : null;
    }

    /**
     * These account getters return an empty string, never null, when no account is loaded.
     */
    public String getAccount() {
        return mCurrentAccount != null ? mCurrentAccount.getOpenId() : "";
    }

    public String getToken() {
        return mCurrentAccount != null ? mCurrentAccount.getToken() : "";
    }

    public String getMobile() {
        return mCurrentAccount != null ? mCurrentAccount.getMobile() : "";
    }

    public String getOpenId() {
        return mCurrentAccount != null ? mCurrentAccount.getOpenId() : "";
    }

    private O2OManager(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized; the context from the first call is kept and later arguments are ignored.
     */
    public static O2OManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new O2OManager(context);
        }
        return mInstance;
    }

    /**
     * 设置 O2O 主面板
     * 
     * @param mainFrameview
     */
    public void setO2OMainView(O2OMainFrameView mainFrameview) {
        // The main frame must contain a LinearLayout with id content, since the cast would fail
        // otherwise.
        this.mMainView = mainFrameview;
        mContentView = (LinearLayout) mMainView.findViewById(R.id.content);
        // The bottom margin separates consecutive modules.
        mModuleAddLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        mModuleAddLayoutParams.bottomMargin =
                mContext.getResources().getDimensionPixelSize(R.dimen.o2o_mainview_margin);
    }

    /**
     * The data saver must exist before local data loads, because loading may start requests whose
     * callbacks post to it.
     */
    public void startLoadData() {
        initialDataSaver();
        intialLocalData();
    }

    /**
     * The response wraps the index as bytes; if parsing fails the current page stays as it is.
     */
    private void setupIndexPage() {
        try {
            LifePage.Index index = LifePage.Index.parseFrom(mCurrentIndex.getIndex());
            setupIndexPageByIndex(index);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when nothing was cached, so the page shows a built-in layout before the first
     * response arrives.
     */
    private void setupDefaultIndexPage() {
        O2ODefaultPageUtil defaultPageUtil = new O2ODefaultPageUtil(mContext);
        LifePage.Index mDefaultO2OIndex = defaultPageUtil.getO2ODefaultIndex();
        setupIndexPageByIndex(mDefaultO2OIndex);
    }

    /**
     * Rebuilds the container from scratch: old modules and banner carousels are stopped and
     * dropped, then modules are added in order. A null index changes nothing.
     */
    private synchronized void setupIndexPageByIndex(LifePage.Index index) {
        if (index != null) {
            // Forces a new news view, since the old one was just removed with the rest of the
            // container.
            mNewsModuleView = null;

            mContentView.removeAllViews();
            // Stops each old carousel before its view is discarded.
            for (O2OHomeCirculeAdvView bannerView : mBanners) {
                bannerView.stopCricule();
            }
            mBanners.clear();
            List<LifePage.ModuleInfo> infoList = new ArrayList<LifePage.ModuleInfo>();
            infoList.addAll(index.getModuleListList());
            // sort it base on order no
            Collections.sort(infoList, new Comparator<LifePage.ModuleInfo>() {
                @Override
                public int compare(LifePage.ModuleInfo first, LifePage.ModuleInfo second) {
                    // Ascending by order number, so orders 3, 1, 2 become 1, 2, 3; the sort is
                    // stable, so equal numbers keep the server's order.
                    return first.getOrderNo() > second.getOrderNo() ? 1
                            : first.getOrderNo() == second.getOrderNo() ? 0 : -1;
                }

            });
            mBanners.clear();
            for (LifePage.ModuleInfo moduleInfo : infoList) {
                View view;
                // The news case adds its own view and returns null, so it is not added a second
                // time here.
                if ((view = getViewByModule(moduleInfo)) != null) {
                    mContentView.addView(view, mModuleAddLayoutParams);
                }
            }

        }
    }

    /**
     * Adds the news view only the first time; afterwards it just rebinds the existing view in
     * place.
     */
    private void addNewsModuleView() {
        if (mNewsModuleView == null) {
            mContentView.addView(getNewsView(mCurrentNews), mModuleAddLayoutParams);
        } else {
            getNewsView(mCurrentNews);
        }
    }

    /**
     * Maps one module to its view; banners are also registered in mBanners as a side effect.
     */
    private View getViewByModule(LifePage.ModuleInfo moduleInfo) {
        View view = null;
        switch (moduleInfo.getModuleType()) {
            case MODULE_TYPE_BANNER:
                view = getBannerView(moduleInfo);
                break;
            case MODULE_TYPE_CARD:
                view = getLifecardView(moduleInfo);
                break;
            case MODULE_TYPE_NEWS:
                // The module name becomes the news title, and news is requested while the view is
                // added at this position with cached or empty content.
                mNewsTitle = moduleInfo.getModuleName();
                getNewsInfo();
                addNewsModuleView();
                break;
            case MODULE_TYPE_SEARCHVIEW:
                view = getSearchView(moduleInfo);
                break;
            case MODULE_TYPE_TITLE:
                view = getTitleView(moduleInfo);
                break;
        }
        return view;
    }

    /**
     * The search overlay is inflated once on first click and added to the main frame; later clicks
     * reuse it.
     */
    private View getSearchView(LifePage.ModuleInfo moduleInfo) {
        O2OSearchModuleView searchModuleView =
                (O2OSearchModuleView) View.inflate(mContext, R.layout.o2o_search_module_layout,
                        null);
        searchModuleView.bindData(moduleInfo);
        searchModuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchView == null) {
                    mSearchView = (O2OSearchView) View.inflate(mContext, R.layout.o2o_searchview_layout, null);
                    mMainView.addView(mSearchView);
                }
                mSearchView.bindData(mMainView, mCurrentHotKeys);
                mSearchView.startEnterAnimation();
                // Hot keys are rebound at once from cache, then refreshed; a new version rebinds
                // them again through the handler.
                getSearchHotKeys();
                O2OUserStat.getInstance().addInSearchStat();
            }
        });
        return searchModuleView;
    }

    private View getBannerView(LifePage.ModuleInfo moduleInfo) {
        LayoutInflater li =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = li.inflate(R.layout.o2o_home_topic_top, null, false);
        O2OHomeCirculeAdvView mHomeAdvView = new O2OHomeCirculeAdvView(headView, mContext);
        mHomeAdvView.bindData(moduleInfo);
        // Registration lets onO2OShow and onO2OHide control this carousel.
        mBanners.add(mHomeAdvView);
        return headView;
    }

    private View getLifecardView(LifePage.ModuleInfo moduleInfo) {
        O2OLifeCardModuleView lifeModuleView =
                (O2OLifeCardModuleView) View.inflate(mContext, R.layout.o2o_lifecard_module_layout,
                        null);
        lifeModuleView.bindData(moduleInfo);
        return lifeModuleView;
    }

    /**
     * Creates the news view on first use and always rebinds it with the current title and items.
     */
    private View getNewsView(News.RspNews news) {

        if (mNewsModuleView == null) {
            mNewsModuleView =
                    (O2ONewsModuleView) View.inflate(mContext, R.layout.o2o_news_module_layout,
                            null);

        }
        List<News.NewsInfo> infos = null;
        // With no news yet, an empty list is bound, so the module shows its title without items.
        if (news == null) {
            infos = new ArrayList<News.NewsInfo>();
        } else {
            infos = news.getNewsListList();
        }
        mNewsModuleView.bindData(mNewsTitle, infos);
        return mNewsModuleView;
    }

    private View getTitleView(LifePage.ModuleInfo moduleInfo) {
        O2OTitleModuleView titleModuleView =
                (O2OTitleModuleView) View.inflate(mContext, R.layout.o2o_title_module_layout, null);
        titleModuleView.bindData(moduleInfo);
        return titleModuleView;
    }

    /**
     * Besides the index and account requests, re-arms the 30-minute index alarm, cancelling any
     * pending one.
     */
    public void getLifePageIfNeeded() {
        getIndexData();
        getAccountInfo();
        setReqIndexAlarm();
    }

    /**
     * Checks whether an index refresh is due, retries failed life-card images, then notifies
     * registered listeners.
     */
    public void onNetworkChanged() {
        checkToGetO2OIndex();
        Log.d(TAG, "onNetworkChanged");
        // Failed images in life cards get another try once the network changes.
        reconnetLifeCardModule();
        for (O2OOnNetworkChangedListener mListner : mNetworkListenerList) {
            Log.d(TAG, "onNetworkChanged123");
            mListner.onNetworkChanged();
        }
    }

    /**
     * Does nothing before startLoadData has created the data saver, or when no Launcher instance
     * exists.
     */
    public void checkToGetO2OIndex() {
        if (mDataSaver == null)
            return;
        long current = System.currentTimeMillis();
        // Example: 29 min 55 s after the last success, 1,795,000 > 1,790,000, so a new location
        // and index request start.
        if (Launcher.getInstance() != null && (current - mLastReqIndex) > REQ_INDEX_GAP
                - REQ_INDEX_ADJUSTED_VALUE) {
            // Re-opens the listener so the first fix of this new request is used.
            isLocateConsumed = false;
            Launcher.getInstance().setLoactionCallback(mLocationListener);
            Launcher.getInstance().startLoaction();
            // If no fix arrives within 5 s, the page still loads through the fallback message.
            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOCATE, LOCATE_DELAY);
        }
    }

    /**
     * Clears the account first, so it is requested with empty credentials and the save is an
     * insert (1000).
     */
    public void getO2OAllInfo() {
        // The request after the location result sends whatever account exists by then.
        mCurrentAccount = null;
        getAccountInfo();
        if (Launcher.getInstance() != null) {
            isLocateConsumed = false;
            Launcher.getInstance().setLoactionCallback(mLocationListener);
            Launcher.getInstance().startLoaction();
            mHandler.sendEmptyMessageDelayed(MSG_SEND_LOCATE, LOCATE_DELAY);
        }
    }

    /**
     * Sends the cached news version and page, or "" and 0 when none is cached.
     */
    public void getNewsInfo() {
        ReqNewsController controller =
                new ReqNewsController(mReqNewsListener, mCurrentNews == null ? "" : mCurrentNews
                        .getNewsVer(), mCurrentNews == null ? 0 : mCurrentNews.getNewsPage());
        controller.doRequest();
    }

    /**
     * Sends the stored openId and token, or empty strings when no account is held.
     */
    public void getAccountInfo() {
        Log.d(TAG, "getAccountInfo");
        ReqOpenIdController controller =
                new ReqOpenIdController(mReqOpenIdListener, mCurrentAccount == null ? ""
                        : mCurrentAccount.getOpenId(),
                        mCurrentAccount == null ? "" : mCurrentAccount.getToken());
        controller.doRequest();
    }

    /**
     * Requests with empty credentials; the result replaces the current account through the same
     * listener.
     */
    public void quitAccountLogin() {
        ReqOpenIdController controller =
                new ReqOpenIdController(mReqOpenIdListener, "", "");
        controller.doRequest();
    }

    public UAC.AccountInfo getCurrentAccount() {
        return mCurrentAccount;
    }

    /**
     * Saves the given account without a network request.
     */
    public void setAccount(UAC.AccountInfo account) {
        Log.d(TAG, "datasaver 3 ");
        // The message is obtained before the field is set, so insert or update follows the
        // previous account.
        Message msg =
                mDataSaver.obtainMessage(mCurrentAccount == null ? 1000
                        : 1001, account);
        mCurrentAccount = account;
        msg.sendToTarget();
    }

    /**
     * Replaces any earlier external listener; pass null to stop forwarding.
     */
    public void setRepAccountInfoExternListener(
            O2OProtocolListener.ReqOpenIdListener reqOpenIdListener) {
        mReqOpenIdExternListener = reqOpenIdListener;
    }

    /**
     * Sends the cached hot-key version, or "" when none is held.
     */
    public void getSearchHotKeys() {
        ReqHotKeysController controller =
                new ReqHotKeysController(mReqHotKeysListener, mCurrentHotKeys == null ? ""
                        : mCurrentHotKeys.getCacheVer());
        controller.doRequest();
    }

    /**
     * Writes to the database run on this background thread, at background priority, away from the
     * UI thread.
     */
    private void initialDataSaver() {
        HandlerThread dbThread = new HandlerThread("O2O_DATA_SAVER", Process.THREAD_PRIORITY_BACKGROUND);
        dbThread.start();
        mDataSaver = new O2ODataSaver(dbThread.getLooper(),mContext);
    }

    /**
     * Loads every cached row, draws the cached or default page, then checks whether an index
     * refresh is due.
     */
    private void intialLocalData() {
        Cursor cursor =
                mContext.getContentResolver().query(O2ODataProvider.O2OINFO_CONTENT_URI,
                        O2O_QUERY_PROJECTION, null, null, null);
        // An empty or null cursor skips loading, leaving all cached fields null.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    handleCursor(cursor);
                    cursor.moveToNext();
                }
            }
        }
        // The cursor is closed whether or not it had rows.
        if(cursor != null){
            cursor.close();
        }
        // A cached index takes priority over the built-in default page.
        if(mCurrentIndex != null){
            setupIndexPage();
        }else{
            setupDefaultIndexPage();
        }
        // At startup mLastReqIndex is 0, so the time test passes and a refresh starts whenever a
        // Launcher instance exists.
        checkToGetO2OIndex();
    }

    /**
     * Type codes outside 1 to 4 are ignored, and a row whose bytes fail to parse leaves that field
     * unchanged.
     */
    private void handleCursor(Cursor cursor) {
        // Later rows of the same type overwrite earlier ones.
        int type = cursor.getInt(0);
        byte[] data = cursor.getBlob(1);
        try {
            // 1: index, 2: news, 3: account, 4: hot keys
            switch (type) {
                case 1:
                    mCurrentIndex = LifePage.RspIndex.parseFrom(data);
                    break;

                case 3:
                    mCurrentAccount = UAC.AccountInfo.parseFrom(data);
                    break;
                case 2:
                    mCurrentNews = News.RspNews.parseFrom(data);
                    break;
                case 4:
                    mCurrentHotKeys = LifePage.RspHotKeys.parseFrom(data);
                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cached cache version, or "" for none, plus the last known location, which may be
     * null.
     */
    private void getIndexData() {
        ReqIndexController controller =
                new ReqIndexController(mReqIndexListener, mCurrentIndex == null ? ""
                        : mCurrentIndex.getCacheVer(), mLocation);
        controller.doRequest();
    }

    /**
     * Carousels rotate only while the page is shown.
     */
    @Override
    public void onO2OShow(Context ctx) {
        Launcher.getInstance().setFullScreen(true);
        for (O2OHomeCirculeAdvView bannerView : mBanners) {
            bannerView.startCricle();
        }
        O2OUserStat.getInstance().addScrollToO2OStat();
    }

    @Override
    public void onO2OHide(Context ctx) {
        Launcher.getInstance().setFullScreen(false);
        for (O2OHomeCirculeAdvView bannerView : mBanners) {
            bannerView.stopCricule();
        }
    }

    /**
     * Fades the page with the scroll distance: scrolling 540 on a 1080-wide view gives alpha 0.5.
     */
    @Override
    public void onO2OScrolling(Context ctx, int scrollValue) {
        mMainView.setAlpha((float) scrollValue / mMainView.getWidth());
    }

    /**
     * The back press is handled only when the search toolbar is visible; otherwise nothing
     * happens.
     */
    public void onO2OBackPressed() {
        if (mSearchView != null && mSearchView.findViewById(R.id.search_toolbar).getVisibility() == View.VISIBLE) {
            mSearchView.dismissSearchView();
        }
    }

    /**
     * Stops carousel rotation while the launcher is not visible.
     */
    public void onLauncherStop() {
        for (O2OHomeCirculeAdvView bannerView : mBanners) {
            bannerView.stopCricule();
        }
    }

    /**
     * Resumes full-screen mode and carousel rotation.
     */
    public void onLauncherResume() {
        Launcher.getInstance().setFullScreen(true);
        for (O2OHomeCirculeAdvView bannerView : mBanners) {
            bannerView.startCricle();
        }
    }

    /**
     * Copies name, flag, param value and type from the account query action into a life-page
     * action.
     */
    public static LifePage.Action getLPAction(com.system.o2o.protocol.UAC.QueryAction qa) {
        LifePage.Action.Builder builder = LifePage.Action.newBuilder();
        builder.setActionName(qa.getName());
        builder.setActionFlag(qa.getFlag());
        builder.setActionParam(qa.getParamValue());
        builder.setActionType(qa.getType());
        return builder.build();
    }

    /**
     * 设置下次请求RequIndex的时间
     */
    public void setReqIndexAlarm() {
        // The same action and request code return the same PendingIntent, so cancel removes the
        // alarm set previously.
        Intent intent = new Intent();
        intent.setAction(ACTION_REQINDEX);
        PendingIntent pIntent = PendingIntent.getBroadcast(mContext, REQ_INDEX_CODE, intent, 0);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first keeps a single pending index alarm.
        am.cancel(pIntent);
        // RTC does not wake the device; if asleep, the broadcast is delivered when it next wakes.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + REQ_INDEX_GAP, pIntent);
    }

    /**
     * Same pattern as the index alarm, with its own action and request code, 10 minutes ahead.
     */
    public void setReqNewsAlarm() {
        Intent intent = new Intent();
        intent.setAction(ACTION_REQNEWS);
        PendingIntent pIntent = PendingIntent.getBroadcast(mContext, REQ_NEWS_CODE, intent, 0);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pIntent);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + REQ_NEWS_GAP, pIntent);
    }

    /**
     * Called on the handler's thread once per second with the seconds remaining.
     */
    public interface IValidateTimerListerner {
        void onTimer(int timer);
    }

    /**
     * Restarts the countdown at 90; calling again while running adds another message chain on top
     * of the pending one.
     */
    public void startValidateTimer() {
        mCurrentTimer = VALIDATE_GAP;
        mHandler.sendEmptyMessageDelayed(REFRESH_VALIDATE_TIMER, 1000);
    }

    /**
     * Only one listener is kept; null silences the ticks without stopping the countdown.
     */
    public void setValidateTimerListener(IValidateTimerListerner mListener) {
        mIValidateTimerListerner = mListener;
    }

    /**
     * Reports the current remaining value, which is 0 before any countdown and after it ends.
     */
    public int getValidateTimer() {
        return mCurrentTimer;
    }

    /** 定位设置 */

    private boolean isLocateConsumed = false;

    /**
     * 5 * 1000 = 5,000 ms wait before the fallback message fires.
     */
    private static long LOCATE_DELAY = 5 * 1000;

    /**
     * 定位监听
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Only the first fix after a request is used; a failed fix still triggers loading but
            // keeps the previous location.
            if (!isLocateConsumed) {
                LifePage.O2OLocation location = handleAmapLocation(aLocation);
                if (location != null) {
                    mLocation = location;
                }
                // Cancels the pending 5 s fallback so REQ_LOCATION_RESULT is handled once, not
                // twice. While isLocateConsumed stays true, later fixes of this request are ignored.
                mHandler.removeMessages(MSG_SEND_LOCATE);
                mHandler.sendEmptyMessage(REQ_LOCATION_RESULT);
                isLocateConsumed = true;
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 处理 AMap 返回的定位结果
     * 
     * @param aLocation
     * @return LifePage.O2OLocation, 定位失败时为 null
     */
    private LifePage.O2OLocation handleAmapLocation(AMapLocation aLocation) {
        // Returns null for a null location or any nonzero AMap error code.
        LifePage.O2OLocation retLocation = null;
        if (aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
            LifePage.O2OLocation.Builder builder = LifePage.O2OLocation.newBuilder();
            // Coordinates and accuracy are stored as strings, as the protocol fields expect.
            builder.setLatitude(String.valueOf(aLocation.getLatitude()));
            builder.setLongitude(String.valueOf(aLocation.getLongitude()));
            builder.setCountry(aLocation.getCountry());
            builder.setProvince(aLocation.getProvince());
            builder.setCity(aLocation.getCity());
            builder.setDistrict(aLocation.getDistrict());
            builder.setStreet(aLocation.getStreet());
            builder.setPOIName(aLocation.getPoiName());
            builder.setCityCode(aLocation.getCityCode());
            builder.setLocationDetail(aLocation.getAddress());
            builder.setAccuracy(String.valueOf(aLocation.getAccuracy()));
            retLocation = builder.build();
        }
        return retLocation;
    }

    public String getLastLoginNumber() {
        return mLastLoginNumber;
    }

    public void setLastLoginNumber(String mLastLoginNumber) {
        this.mLastLoginNumber = mLastLoginNumber;
    }

    /**
     * The list is never null, so the null checks here and in removal always pass.
     */
    public void addNetWorkChangedListener(O2OOnNetworkChangedListener mListner) {
        if (mNetworkListenerList != null)
            mNetworkListenerList.add(mListner);
    }

    public boolean removeNetWorkChangeListener(O2OOnNetworkChangedListener mListner) {
        if (mNetworkListenerList != null) {
            return mNetworkListenerList.remove(mListner);
        }
        return false;
    }

    /**
     * Skipped until a location is known; the query carries the account's openId, longitude and
     * latitude.
     */
    private void getCookies() {
        if (mLocation != null) {
            String beforUrl =
                    "http://lite.m.dianping.com/XsIjfqttAr?";
            beforUrl =
                    O2ODianpingCookiesManager
                            .addUid(beforUrl,
                                    getAccount())
                            + "&longitude="
                            + mLocation.getLongitude()
                            + "&latitude=" + mLocation.getLatitude();

            // The result comes back to mHandler as message 101003.
            O2ODianpingCookiesManager.getCookies(beforUrl, mHandler);
        }
    }

    /**
     * Scans only the container's direct children for life-card modules.
     */
    private void reconnetLifeCardModule() {
        if (mContentView != null) {
            for (int i = 0; i < mContentView.getChildCount(); i++) {
                View child = mContentView.getChildAt(i);
                if (child instanceof O2OLifeCardModuleView)
                    ((O2OLifeCardModuleView) child).retryFailImageView();
            }
        }
    }
}
