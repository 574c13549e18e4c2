/*
 * Requests one page of grouped app listings from the app server and hands the decoded groups to a
 * listener. The constructor captures the grouping, paging and order values, and getRequestBody
 * packs them into a ReqDistributeApps protobuf message. handleResponseBody decodes
 * RspDistributeApps and routes it by result code. Network errors and undecodable packets both
 * reach the listener through onNetError.
 */
package com.braveto.protocol.controller;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.AppsLauncher;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public class ReqDistributeAppsController extends AbstractNetController {
    private static final String TAG = ReqDistributeAppsController.class.getName();

    ProtocolListener.ReqDistributeAppsListener mListener = null;
    private int groupClass;
    private int groupType;
    private int pageSize;
    private int pageIndex;
    private int orderType;

    /**
     * The values are stored as given, with no range checks, and are copied unchanged into every
     * request this controller builds.
     */
    public ReqDistributeAppsController(ProtocolListener.ReqDistributeAppsListener listener, int groupclass, int grouptype, int pagesize, int pageindex, int ordertype) {
        mListener = listener;
        groupClass = groupclass;
        groupType = grouptype;
        pageSize = pagesize;
        pageIndex = pageindex;
        orderType = ordertype;
    }

    @Override
    protected ByteString getRequestBody() {

        AppsLauncher.ReqDistributeApps.Builder builder = AppsLauncher.ReqDistributeApps.newBuilder();
        builder.setGroupClass(groupClass);
        builder.setGroupType(groupType);
        builder.setPageSize(pageSize);
        builder.setPageIndex(pageIndex);
        builder.setOrderType(orderType);

        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return ProtocolListener.ACTION.ACTION_DISTRIBUTEAPPS;
    }

    @Override
    protected String getResponseAction() {
        return ProtocolListener.ACTION.ACTION_DISTRIBUTEAPPS_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString body) {

        // With no listener the body is not parsed at all, so a malformed packet goes unreported.
        if (mListener != null) {
            try {
                AppsLauncher.RspDistributeApps resBody = AppsLauncher.RspDistributeApps
                        .parseFrom(body);
                int resCode = resBody.getRescode();
                // Result code 0 marks success; any other code goes to onReqFailed together with
                // the server's message text.
                if (resCode == 0) {
                    // The group list arrives as an embedded byte field, so it needs a second
                    // parse; a failure there lands in the same catch as a bad outer packet.
                    AppsLauncher.GroupElems GroupElemInfos = AppsLauncher.GroupElems.parseFrom(resBody.getGroupElems());
                    mListener.onReqDistributeAppSucceed(GroupElemInfos, resBody.getServerDataVer());
                } else {
                    String resMsg = resBody.getResmsg();
                    mListener.onReqFailed(resCode, resMsg);
                }
            } catch (InvalidProtocolBufferException e) {
                // Decode failures go through handleResponseError with ERROR_BAD_PACKET, so the
                // listener sees them as network errors rather than request failures.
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
