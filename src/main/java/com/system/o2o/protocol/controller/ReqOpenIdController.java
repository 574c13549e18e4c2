/*
 * Sends an open id and a token, either of which may be left out, and reports the account returned
 * in RspOpenId to a ReqOpenIdListener. The hooks supply the body, the ReqOpenId/RspOpenId action
 * pair, a zero mask and the open-id server URL, the same URL the bind and query-config controllers
 * use. handleResponseBody parses the reply and splits on its result code.
 */
package com.system.o2o.protocol.controller;

import android.text.TextUtils;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.UAC;

public class ReqOpenIdController extends AbstractNetController {
    private final String Tag = "ReqOpenIdController";
    private final O2OProtocolListener.ReqOpenIdListener mListener;
    private final String mOpenId;
    private final String mToken;
    public ReqOpenIdController(O2OProtocolListener.ReqOpenIdListener listener, String OpenId, String token) {
        mListener = listener;
        mOpenId = OpenId;
        mToken = token;
    }

    @Override
    protected ByteString getRequestBody() {
        UAC.ReqOpenId.Builder builder = UAC.ReqOpenId.newBuilder();
        // Each field is set only when it is non-empty, so null or "" leaves it unset. When both
        // are empty, the request body is an empty message.
        if (!TextUtils.isEmpty(mOpenId))
            builder.setOpenId(mOpenId);
        if (!TextUtils.isEmpty(mToken))
            builder.setToken(mToken);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_OPENID;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_OPENID_RESPONSE;   
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            UAC.RspOpenId resBody = UAC.RspOpenId.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            
            // On success only the account is passed on, not the reply; a nonzero code goes to
            // onReqOpenIdFailed together with the server message.
            if (resCode == 0) {
                if (mListener != null)
                    mListener.onReqOpenIdSucceed(resBody.getAccount());
            } else {
                if (mListener != null)
                    mListener.onReqOpenIdFailed(resCode, resMsg);
            }           
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // Parse failures are reported through onNetError with ERROR_BAD_PACKET (4097).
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
