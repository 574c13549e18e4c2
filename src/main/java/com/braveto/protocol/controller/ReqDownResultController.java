/*
 * Reports the outcome of an app package download to the app server. Either constructor records the
 * app and package ids, the result code, the remark and optional time and speed strings, and passes
 * chnpos to setChnPos. getRequestBody turns these values into a ReqDownRes message.
 * handleResponseBody decodes RspDownRes and calls onReqDownResultSucceed on code 0, or onReqFailed
 * otherwise. Decode failures and network errors both arrive at the listener's onNetError.
 */
package com.braveto.protocol.controller;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.AppsLauncher;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.launcher.util.Logger;

public class ReqDownResultController extends AbstractNetController {
    private final static String TAG = ReqDownResultController.class.getName();

    private ProtocolListener.ReqDownResultListener mListener = null;
    private int appId;
    private int packId;
    private int downloadRes;
    private String remark;
    private String timeConsume;
    private String downloadSpeed;

    /**
     * This form carries no timing data, so both strings default to empty; generated protobuf
     * string setters reject null, and the defaults keep getRequestBody from failing on these two
     * fields.
     */
    public ReqDownResultController(int chnpos, int appid, int packid, int downloadres, String remarks,
            ProtocolListener.ReqDownResultListener listener) {
        mListener = listener;
        appId = appid;
        packId = packid;
        downloadRes = downloadres;
        remark = remarks;
        timeConsume = "";
        downloadSpeed = "";

        // chnpos is not kept in a field here; it goes straight to the inherited setChnPos and is
        // otherwise only logged under the tag US.
        setChnPos(chnpos);
        Logger.d("US", "setChnPos:" + chnpos);
    }

    /**
     * 同时上报下载耗时和下载速度
     * 
     * @param chnpos
     * @param appid
     * @param packid
     * @param downloadres
     * @param remarks
     * @param timeconsume
     * @param downloadspeed
     * @param listener
     */
    public ReqDownResultController(int chnpos, int appid, int packid, int downloadres, String remarks,
            String timeconsume, String downloadspeed, ProtocolListener.ReqDownResultListener listener) {
        mListener = listener;
        appId = appid;
        packId = packid;
        downloadRes = downloadres;
        remark = remarks;
        // The time and speed strings are sent exactly as passed, so their format is set by the
        // caller; a null here would make the protobuf setter throw when the body is built.
        timeConsume = timeconsume;
        downloadSpeed = downloadspeed;

        setChnPos(chnpos);
        Logger.d("US", "setChnPos:" + chnpos);
    }

    @Override
    protected ByteString getRequestBody() {

        AppsLauncher.ReqDownRes.Builder builder = AppsLauncher.ReqDownRes.newBuilder();
        builder.setAppId(appId);
        builder.setPackId(packId);
        builder.setDownloadRes(downloadRes);
        builder.setRemark(remark);
        builder.setTimeConsume(timeConsume);
        builder.setDownloadSpeed(downloadSpeed);

        Logger.d(TAG, "ReqDownRes request is start");
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return ProtocolListener.ACTION.ACTION_DOWN_RESULT;
    }

    @Override
    protected String getResponseAction() {
        return ProtocolListener.ACTION.ACTION_DOWN_RESULT_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString body) {

        // As in the other app controllers, with no listener the response is ignored entirely, not
        // even decoded.
        if (mListener != null) {
            try {
                AppsLauncher.RspDownRes resBody = AppsLauncher.RspDownRes
                        .parseFrom(body);
                int resCode = resBody.getRescode();
                // Success carries no payload, so the listener learns only that the server accepted
                // the report.
                if (resCode == 0) {
                    mListener.onReqDownResultSucceed();
                } else {
                    String resMsg = resBody.getResmsg();
                    mListener.onReqFailed(resCode, resMsg);
                }
            } catch (InvalidProtocolBufferException e) {
                // A packet that cannot be decoded is reported as ERROR_BAD_PACKET through the
                // network error path.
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
