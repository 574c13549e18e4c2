/*
 * Asks for the config entries of an open id and hands the list from the RspQueryConfig reply to a
 * ReqQueryConfigListener. The hooks supply the body, the ReqQueryConfig/RspQueryConfig action
 * pair, a zero mask and the open-id server URL.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.UAC;

public class ReqQueryConfigController extends AbstractNetController {
    private final String Tag = "ReqQueryConfigController";
    private final O2OProtocolListener.ReqQueryConfigListener mListener;
    private final String mOpenId;

    public ReqQueryConfigController(O2OProtocolListener.ReqQueryConfigListener listener, String OpenId) {
        mListener = listener;
        mOpenId = OpenId;
    }

    @Override
    protected ByteString getRequestBody() {
        UAC.ReqQueryConfig.Builder builder = UAC.ReqQueryConfig.newBuilder();
        // A null open id makes the generated protobuf setter throw, so callers must pass a string.
        builder.setOpenId(mOpenId);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_QUERYCONFIG;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_QUERYCONFIG_RESPONSE; 
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            // No result code is read from this reply. Any body that parses goes to
            // onReqQueryConfigSucceed with its list, which may be empty, and
            // onReqQueryConfigFailed is never called from here.
            UAC.RspQueryConfig resBody = UAC.RspQueryConfig.parseFrom(byteString);
            if (mListener != null)
                mListener.onReqQueryConfigSucceed(resBody.getQueryConfigList());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // Parse failures are the only error this method reports, and they go out as
            // onNetError(ERROR_BAD_PACKET = 4097, message).
            handleResponseError(O2OProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
        }
    }

    @Override
    protected void handleResponseError(int errCode, String strErr) {
        if (mListener != null) 
            mListener.onNetError(errCode, strErr);
    }
    
    @Override
    protected String getServerUrl() {
        return O2OConstants.getO2OOpenIdUrl();
    } 
}
