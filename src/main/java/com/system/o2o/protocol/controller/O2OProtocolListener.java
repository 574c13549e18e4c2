/*
 * Defines the callback contracts and the shared string and code constants used by the O2O request
 * controllers in this package. Each nested listener pairs a Failed callback with a Succeed
 * callback. The controllers call Failed with a nonzero server result code and its message. Succeed
 * receives the parsed protobuf reply, or a part of it. Every listener extends AbstractNetListener,
 * so the same object also receives onNetError for errors that never reach a parsed result code,
 * including replies that fail to parse. ACTION holds the request and response action names each
 * controller returns, and ERROR holds locally assigned error codes.
 */
package com.system.o2o.protocol.controller;

import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.News;
import com.system.o2o.protocol.Pay;
import com.system.o2o.protocol.UAC;

import java.util.List;

/**
 * Serves only as a namespace: it declares no methods of its own, and callers implement the nested
 * interfaces instead.
 */
public interface O2OProtocolListener {
    
    /**
     * Succeed receives only the account taken from the bind reply, not the whole reply, the same
     * shape as ReqOpenIdListener.
     */
    public interface ReqBindListener extends AbstractNetListener {
        public void onReqBindFailed(int errcode, String errmsg);
        public void onReqBindSucceed(UAC.AccountInfo account);
    }
    
    public interface ReqValidateListener extends AbstractNetListener {
        public void onReqValidateFailed(int errcode, String errmsg);
        public void onReqValidateSucceed();
    }
    
    public interface ReqPayOrderListListener extends AbstractNetListener {
        public void onReqPayOrderListFailed(int errcode, String errmsg);
        public void onReqPayOrderListSucceed(Pay.RspPayOrderList rspPayOrderList);
    }
    
    public interface ReqPayNoticeListener extends AbstractNetListener {
        public void onReqPayNoticeFailed(int errcode, String errmsg);
        public void onReqPayNoticeSucceed(Pay.RspPayNotice rspPayNotice);
    }
    
    public interface ReqRechargeListener extends AbstractNetListener {
        public void onReqRechargeFailed(int errcode, String errmsg);
        public void onReqRechargeSucceed(Pay.RspSubmitOrder rspSubmitOrder);
    }
    
    public interface ReqRechargeInfoListener extends AbstractNetListener {
        public void onReqRechargeInfoFailed(int errcode, String errmsg);
        public void onReqRechargeInfoSucceed(Pay.RspRechargeInfo rspRechargeInfo);
    }
    
    public interface ReqHotKeysListener extends AbstractNetListener {
        public void onReqHotKeysFailed(int errcode, String errmsg);
        public void onReqHotKeysSucceed(LifePage.RspHotKeys rspHotKeys);
    }
    
    public interface ReqQueryConfigListener extends AbstractNetListener {
        public void onReqQueryConfigFailed(int errcode, String errmsg);
        /**
         * Receives the config list taken out of the reply rather than the reply itself;
         * ReqQueryConfigController calls it for any reply body that parses.
         */
        public void onReqQueryConfigSucceed(List<UAC.QueryConfigInfo> queryConfigList);
    }
    
    public interface ReqOpenIdListener extends AbstractNetListener {
        public void onReqOpenIdFailed(int errcode, String errmsg);
        public void onReqOpenIdSucceed(UAC.AccountInfo account);
    }
    
    public interface ReqNewsListener extends AbstractNetListener {
        public void onReqNewsFailed(int errcode, String errmsg);
        public void onReqNewsSucceed(News.RspNews rspNews);
    }
   
    public interface ReqIndexListener extends AbstractNetListener {
        public void onReqIndexFailed(int errcode, String errmsg);
        public void onReqIndexSucceed(LifePage.RspIndex rspIndex);
    }  
    
    /**
     * Base of every listener above; onNetError carries either a code from the network layer or one
     * of the ERROR codes, such as ERROR_BAD_PACKET when a reply body cannot be parsed.
     */
    public interface AbstractNetListener {
        public void onNetError(int code, String errormsg);
    }

    
    /**
     * Request and response names come in pairs, one pair per controller. The recharge pair goes
     * out as "ReqSubmitOrder" and "RspSubmitOrder", so the wire names do not follow the constant
     * names. Editing a string changes what the server is asked for.
     */
    public final static class ACTION {
        public static String ACTION_INDEX     = "ReqIndex";
        public static String ACTION_INDEX_RESPONSE = "RspIndex";
        public static String ACTION_NEWS      = "ReqNews";
        public static String ACTION_NEWS_RESPONSE = "RspNews";
        public static String ACTION_OPENID   = "ReqOpenId";
        public static String ACTION_OPENID_RESPONSE = "RspOpenId";
        public static String ACTION_QUERYCONFIG = "ReqQueryConfig";
        public static String ACTION_QUERYCONFIG_RESPONSE = "RspQueryConfig";
        public static String ACTION_HOTKEYS    = "ReqHotKeys";
        public static String ACTION_HOTKEYS_RESPONSE = "RspHotKeys";
        public static String ACTION_RECHARGEINFO = "ReqRechargeInfo";
        public static String ACTION_RECHARGEINFO_RESPONSE = "RspRechargeInfo";
        public static String ACTION_RECHARGE   = "ReqSubmitOrder";
        public static String ACTION_RECHARGE_RESPONSE = "RspSubmitOrder";
        public static String ACTION_PAY_ORDER   = "ReqPayOrderList";
        public static String ACTION_PAY_ORDER_RESPONSE = "RspPayOrderList";
        public static String ACTION_PAY_NOTICE   = "ReqPayNotice";
        public static String ACTION_PAY_NOTICE_RESPONSE = "RspPayNotice";
        public static String ACTION_VALIDATE      = "ReqValidate";
        public static String ACTION_VALIDATE_RESPONSE= "RspValidate";
        public static String ACTION_BIND     = "ReqBind";
        public static String ACTION_BIND_RESPONSE   = "RspBind";
    }
    
    /**
     * Codes are written in hex: 0x1000 is 4096, 0x1001 is 4097 and 0x1002 is 4098.
     * ERROR_BAD_PACKET (4097) is what the controllers pass to onNetError when parseFrom throws.
     */
    public final static class ERROR {
        public static int ERROR_ACTION_MISMATCH = 0x1000;
        public static int ERROR_BAD_PACKET = 0x1001;
        public static int ERROR_ACTION_FAIL = 0x1002;
    }
}
