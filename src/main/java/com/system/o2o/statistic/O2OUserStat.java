/*
 * Records user actions in the O2O screens and sends each one two ways. Each event becomes a
 * Reported.ReportedInfo added to an in-memory queue, and is also tracked at once with
 * StatService.trackCustomKVEvent. The queue is sent in batches through ReportController, only
 * after more than five minutes since the last successful batch and only when its size is a
 * multiple of five. Order events skip the queue and are sent at once with their own listener. One
 * instance, created lazily against the Launcher, holds the queue, the send count and the last
 * report time.
 */
package com.system.o2o.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.braveto.protocol.Reported;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReportController;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.util.DataPreferance;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.UAC;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

public class O2OUserStat {

    /**
     * Category ids go into StatActId. For tracking, the category id is joined as text with the
     * sub-action id, so news refresh (50004 and 1) becomes the event name "500041".
     */
    public static final int O2O_STATIC_SRCOLLINO2O = 50001;
    public static final int O2O_STATIC_BANNER = 50002;
    public static final int O2O_STATIC_LIFECARD = 50003;
    public static final int O2O_STATIC_NEWS = 50004;
    public static final int O2O_STATIC_SEARCH = 50005;
    public static final int O2O_STATIC_WALLET = 50006;
    public static final int O2O_STATIC_EXPRESS = 50007;
    public static final int O2O_STATIC_ORDER = 50009;
    public static final int O2O_STATIC_LOGIN_CLICK = 50010;

    /**
     * Sub-action ids go into StatActId2 and repeat across categories, so a value such as 1 only
     * has meaning together with its category.
     */
    public static final int O2O_STATIC_BANNER_CLICK = 1;
    public static final int O2O_STATIC_BANNER_BTN_CLICK = 2;
    public static final int O2O_STATIC_LIFECARD_CLICK = 1;
    public static final int O2O_STATIC_NEWS_REFRESH = 1;
    public static final int O2O_STATIC_NEWS_CLICK = 2;
    public static final int O2O_STATIC_SEARCH_IN = 1;
    // HotKey点击
    public static final int O2O_STATIC_SEARCH_HOTKEY_CLICK = 2;
    public static final int O2O_STATIC_SEARCH_SEARCH_WORD = 3;
    public static final int O2O_STATIC_WALLET_IN = 1;
    public static final int O2O_STATIC_WALLET_INTOOREDER = 2;
    public static final int O2O_STATIC_EXPRESS_CLICK = 1;
    public static final int O2O_STATIC_EXPRESS_CHECK_SUCCED = 2;
    public static final int O2O_STATIC_EXPRESS_CHECK_FAIL = 3;

    /**
     * Created on the first getInstance call and kept for the life of the process, so the queue
     * survives between screens.
     */
    private static O2OUserStat mInstance;

    private Context mContext;
    /**
     * Holds records waiting for a batch send, oldest first. Records that were sent are cleared
     * from the front only after the server confirms them.
     */
    private ArrayList<Reported.ReportedInfo> mActData = new ArrayList<Reported.ReportedInfo>();
    /**
     * Formats each action's local time as a 14-digit string, from year down to second. One
     * instance is shared by every add method.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Starts at 0, so the five-minute gap counts as passed for the first check. After that it is
     * updated only when a batch succeeds.
     */
    private long mLastReportTime = 0;
    /**
     * Size of the queue when the last batch was sent. It tells onReportSucceed how many records at
     * the front belong to that batch.
     */
    private int mSentCount = 0;
    /**
     * 300000 ms, which is five minutes.
     */
    private static final long REPORT_GAP = 1000 * 60 * 5;

    public static O2OUserStat getInstance() {
        if (mInstance == null) {
            mInstance = new O2OUserStat(Launcher.getInstance());
        }
        return mInstance;
    }

    private O2OUserStat(Context context) {
        mContext = context;
    }
    
    /**
     * Has no sub-action, so the tracked event name is just "50001".
     */
    public void addScrollToO2OStat() {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_SRCOLLINO2O);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_SRCOLLINO2O),
                LauncherApplication.getMTAProperties());
    }

    /**
     * Both banner methods share addStat under category 50002. Only the sub-action differs: 1 for a
     * banner click, 2 for a button click.
     */
    public void addBannerClickStat(LifePage.Action action, int elementId) {
        addBannerStat(action, elementId, O2O_STATIC_BANNER_CLICK);
    }
    
    public void addBannerBtnClickStat(LifePage.Action action, int elementId) {
        addBannerStat(action, elementId, O2O_STATIC_BANNER_BTN_CLICK);
    }
    
    private void addBannerStat(LifePage.Action action, int elementId, int action2) {
        addStat(O2O_STATIC_BANNER, action2, action, elementId);
    }
    
    public void addLifeCardClickStat(LifePage.Action action, int elementId) {
        addStat(O2O_STATIC_LIFECARD, O2O_STATIC_LIFECARD_CLICK, action, elementId);
    }
    
    /**
     * The page number goes into ext1 as text in both the queued record and the tracked properties.
     */
    public void addNewsRefreshStat(int newsPage) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_NEWS);
        builder.setStatActId2(O2O_STATIC_NEWS_REFRESH);
        builder.setExt1(String.valueOf(newsPage));
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ext1", String.valueOf(newsPage));
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_NEWS)
                + String.valueOf(O2O_STATIC_NEWS_REFRESH), mtaProps);
    }

    /**
     * Records the news id in ext1 and the title in ext2, and tracks them under event name
     * "500042".
     */
    public void addNewsClickStat(String newsId, String newsTitle) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_NEWS);
        builder.setStatActId2(O2O_STATIC_NEWS_CLICK);
        builder.setExt1(newsId);
        builder.setExt2(newsTitle);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ext1", newsId);
        mtaProps.put("ext2", newsTitle);
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_NEWS)
                + String.valueOf(O2O_STATIC_NEWS_CLICK), mtaProps);
    }
    
    public void addInSearchStat() {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_SEARCH);
        builder.setStatActId2(O2O_STATIC_SEARCH_IN);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_SEARCH)
                + String.valueOf(O2O_STATIC_SEARCH_IN), LauncherApplication.getMTAProperties());
    }

    /**
     * An empty or null order is treated as a typed search word (sub-action 3). Otherwise it is a
     * hot-key click (sub-action 2). For example, key "a" with order null is tracked as "500053"
     * and has no ext2.
     */
    public void addHotKeyClick(String key, String mOrder) {
        int actionType;
        if (TextUtils.isEmpty(mOrder)) {
            actionType = O2O_STATIC_SEARCH_SEARCH_WORD;
        } else {
            actionType = O2O_STATIC_SEARCH_HOTKEY_CLICK;
        }
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_SEARCH);
        builder.setStatActId2(actionType);
        builder.setExt1(key);
        // ext2 is set only for hot-key clicks, so typed-word records leave it unset.
        if (!TextUtils.isEmpty(mOrder)) {
            builder.setExt2(mOrder);
        }
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ext1", key);
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_SEARCH)
                + String.valueOf(actionType), mtaProps);
    }

    public void addInWalletStat() {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_WALLET);
        builder.setStatActId2(O2O_STATIC_WALLET_IN);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_WALLET)
                + String.valueOf(O2O_STATIC_WALLET_IN), LauncherApplication.getMTAProperties());
    }

    /**
     * Takes the query action's type and flag into ext2 and ext3. ext1 stays unset.
     */
    public void addWalletVisitOrderStat(UAC.QueryAction action) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_WALLET);
        builder.setStatActId2(O2O_STATIC_WALLET_INTOOREDER);
        builder.setExt2(action.getType());
        builder.setExt3(action.getFlag());
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ex2", action.getType());
        mtaProps.put("ext3", action.getFlag());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_WALLET)
                + String.valueOf(O2O_STATIC_WALLET_INTOOREDER), mtaProps);
    }
    
    /**
     * Unlike the other methods, this builds a one-record list and sends it at once with the
     * caller's openId. It never touches mActData, mSentCount or mLastReportTime, so order reports
     * neither wait for nor reset the batch timer.
     */
    public void addTuangouOrderInfoStat(String dealGroupId, String cnt,
            String status, String orderId, String money, String openId) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_ORDER);
        builder.setExt1(dealGroupId);
        builder.setExt2(cnt);
        builder.setExt3(status);
        // Order id and amount are joined with "_", so order "123" and money "5" give "123_5". Java
        // string concatenation turns a null part into "null".
        builder.setExt4(orderId+"_"+money);
        builder.setActionTime(mDateFormat.format(new Date()));
        ArrayList<Reported.ReportedInfo> list = new ArrayList<Reported.ReportedInfo>();
        list.add(builder.build());
        ReportController controller = new ReportController(list, mOrderReportListener,openId);
        controller.doRequest();
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ex1", dealGroupId);
        mtaProps.put("ex2", cnt);
        mtaProps.put("ext3", status);
        mtaProps.put("ext4", orderId+"_"+money);
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_ORDER), mtaProps);
    }
    
    /**
     * Has no sub-action, like the scroll event, and is tracked as "50010".
     */
    public void addWalletLoginClickStat() {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_LOGIN_CLICK);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_LOGIN_CLICK),
                LauncherApplication.getMTAProperties());
    }
    
    /**
     * A check click is sub-action 1. The success and failure methods below use 2 and 3 under the
     * same express category.
     */
    public void addExpressCheckStat() {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_EXPRESS);
        builder.setStatActId2(O2O_STATIC_EXPRESS_CLICK);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_EXPRESS)
                + String.valueOf(O2O_STATIC_EXPRESS_CLICK), LauncherApplication.getMTAProperties());
    }
    
    /**
     * Stores the express type in ext1 and the number in ext2 before queuing.
     */
    public void addExpressCheckSuccedStat(String type, String no) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_EXPRESS);
        builder.setStatActId2(O2O_STATIC_EXPRESS_CHECK_SUCCED);
        builder.setExt1(type);
        builder.setExt2(no);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ex1", type);
        mtaProps.put("ex2", no);
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_EXPRESS)
                + String.valueOf(O2O_STATIC_EXPRESS_CHECK_SUCCED), mtaProps);
    }
    
    /**
     * Adds the check result in ext3, on top of the type and number.
     */
    public void addExpressCheckFailStat(String type, String no, String result) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(O2O_STATIC_EXPRESS);
        builder.setStatActId2(O2O_STATIC_EXPRESS_CHECK_FAIL);
        builder.setExt1(type);
        builder.setExt2(no);
        builder.setExt3(result);
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        mtaProps.put("ex1", type);
        mtaProps.put("ex2", no);
        mtaProps.put("ex3", result);
        StatService.trackCustomKVEvent(mContext, String.valueOf(O2O_STATIC_EXPRESS)
                + String.valueOf(O2O_STATIC_EXPRESS_CHECK_FAIL), mtaProps);
    }

    /**
     * Shared by the banner and life-card stats. Both the queued record and the tracked properties
     * carry the same fields.
     */
    private void addStat(int actionId, int type, LifePage.Action action, int elementId) {
        Reported.ReportedInfo.Builder builder = Reported.ReportedInfo.newBuilder();
        builder.setStatActId(actionId);
        builder.setStatActId2(type);
        // Without an action, ext1 to ext3 are left unset, but ext4 still carries the element id.
        if (action != null) {
            builder.setExt1(String.valueOf(action.getActionId()));
            builder.setExt2(action.getActionType());
            builder.setExt3(action.getActionFlag());
        }
        builder.setExt4(String.valueOf(elementId));
        builder.setActionTime(mDateFormat.format(new Date()));
        addStatData(builder.build());
        Properties mtaProps = LauncherApplication.getMTAProperties();
        if (action != null) {
            mtaProps.put("ext1", String.valueOf(action.getActionId()));
            mtaProps.put("ext2", action.getActionType());
            mtaProps.put("ext3", action.getActionFlag());
        }
        mtaProps.put("ext4", String.valueOf(elementId));
        // The event name joins category and sub-action as text, so a life-card click (50003 and 1)
        // is tracked as "500031".
        StatService.trackCustomKVEvent(mContext, String.valueOf(actionId)
                + String.valueOf(type), mtaProps);
    }

    /**
     * Handles replies for queued batches. Only a confirmed success moves the timer or removes
     * records.
     */
    private ProtocolListener.ReqReportListener mReportActListener = new ProtocolListener.ReqReportListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            // A network error leaves mLastReportTime and the queue unchanged. The gap therefore
            // still counts as passed, and the next multiple-of-five size resends everything.
            DataPreferance.setFisrstReport(0);
        }

        @Override
        public void onReportSucceed() {
            // Success removes the records that were sent and restarts the five-minute gap from now.
            DataPreferance.setActInfoReport(System.currentTimeMillis());
            mLastReportTime = System.currentTimeMillis();
            // New records are only appended, so the sent batch is always at the front. min() keeps
            // the range inside the list if it has fewer items than were sent; for example, with 5
            // sent and 2 added meanwhile, 2 remain.
            mActData.subList(0, Math.min(mSentCount, mActData.size())).clear();
            DataPreferance.setFisrstReport(1);
        }

        @Override
        public void onReportFailed(int statusCode, String errorMsg) {
            DataPreferance.setFisrstReport(0);
        }
    };

    /**
     * Used only for immediate order reports. It updates the first-report flag and nothing else.
     */
    private ProtocolListener.ReqReportListener mOrderReportListener = new ProtocolListener.ReqReportListener() {

        @Override
        public void onNetError(int errCode, String errorMsg) {
            DataPreferance.setFisrstReport(0);
        }

        @Override
        public void onReportSucceed() {
            DataPreferance.setFisrstReport(1);
        }

        @Override
        public void onReportFailed(int statusCode, String errorMsg) {
            DataPreferance.setFisrstReport(0);
        }
    };

    /**
     * Every queued action passes through here, so each add may start a batch send.
     */
    private void addStatData(Reported.ReportedInfo info) {
        mActData.add(info);
        checkAndSendReport();
    }
    
    // Sends the pending records once the gap has passed and the count is a multiple of 5
    private void checkAndSendReport() {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so a batch starts only once more than 300000 ms have passed
        // since the last success.
        if ((currentTime - mLastReportTime) > REPORT_GAP) {
            int dateSize = mActData.size();
            // Adding one record at a time makes the size reach each multiple of five in turn. For
            // example, sizes 5 and 10 send, while 7 waits for more records.
            if (dateSize % 5 == 0) {
                sendActInfoReport();
            }
        }
    }
    
    private void sendActInfoReport() {
        // A copy of the queue is passed here. Sent records are removed only in onReportSucceed, so
        // after a failure the records stay queued and go out again with later ones.
        mSentCount = mActData.size();
        ReportController controller = new ReportController(
                new ArrayList<Reported.ReportedInfo>(mActData), mReportActListener);
        controller.doRequest();
    }
}
