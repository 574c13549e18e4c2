/*
 * Asks the server for one app's details: the request body is a ReqAppInfo carrying the app and
 * pack ids, and the RspAppInfo reply is parsed and routed to the listener. Result code 0 yields
 * onReqAppInfoSucceed with the app info and server data version, any other code yields onReqFailed
 * with the server message, and an unparsable body reaches onNetError as ERROR_BAD_PACKET. With a
 * null listener the reply is ignored.
 */
package com.braveto.protocol.controller;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.AppsLauncher;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 获取应用具体信息（下载地址、大小等），下载前调用
 */
public class ReqAppInfoController extends AbstractNetController {
    private static final String TAG = ReqAppInfoController.class.getName();

    private ProtocolListener.ReqAppInfoListener mListener = null;
    private int appId;
    private int packId;

    /**
     * chnpos is handed to the base class through setChnPos; appid and packid are kept for
     * getRequestBody.
     */
    public ReqAppInfoController(int appid, int packid, int chnpos, ProtocolListener.ReqAppInfoListener listener) {
        mListener = listener;
        appId = appid;
        packId = packid;

        setChnPos(chnpos);
    }

    @Override
    protected ByteString getRequestBody() {
        AppsLauncher.ReqAppInfo.Builder builder = AppsLauncher.ReqAppInfo.newBuilder();
        builder.setAppId(appId);
        builder.setPackId(packId);

        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return ProtocolListener.ACTION.ACTION_APPINFO;
    }

    @Override
    protected String getResponseAction() {
        return ProtocolListener.ACTION.ACTION_APPINFO_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString body) {

        if (mListener != null) {
            try {
                AppsLauncher.RspAppInfo resBody = AppsLauncher.RspAppInfo.parseFrom(body);
                int resCode = resBody.getRescode();
                if (resCode == 0) {
                    mListener.onReqAppInfoSucceed(resBody.getAppInfo(), resBody.getServerDataVer());
                } else {
                    mListener.onReqFailed(resCode, resBody.getResmsg());
                }
            } catch (InvalidProtocolBufferException e) {
                // Parse failures go through handleResponseError, so the listener sees them as
                // network errors and not as onReqFailed.
                handleResponseError(ProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void handleResponseError(int errCode, String strErr) {
        if (mListener != null) {
            mListener.onNetError(errCode, strErr);
        }
    }

    @Override
    protected String getServerUrl() {
        return ServerUrl.getServerUrlApp();
    }

}
