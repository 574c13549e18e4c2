/*
 * Sends a bind request carrying an open id, a mobile number and a verification code, and reports
 * the outcome to a ReqBindListener. The overridden hooks give the base controller the protobuf
 * body, the ReqBind/RspBind action pair, a zero request mask and the open-id server URL.
 * handleResponseBody parses the RspBind reply and routes it by result code.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.UAC;

public class ReqBindController extends AbstractNetController {
    private final String Tag = "ReqBindController";
    /**
     * May be null; every callback site checks it first, so a null listener simply drops the
     * outcome.
     */
    private final O2OProtocolListener.ReqBindListener mListener;

    private final String mOpenId;
    private final String mMobile;
    private final String mValiCode;

    public ReqBindController(O2OProtocolListener.ReqBindListener listener, String openId, String mobile, String valiCode) {
        mListener = listener;
        mOpenId = openId;
        mMobile = mobile;
        mValiCode = valiCode;
    }

    @Override
    protected ByteString getRequestBody() {
        UAC.ReqBind.Builder builder = UAC.ReqBind.newBuilder();
        builder.setOpenId(mOpenId);
        builder.setMobile(mMobile);
        // The value passed in as valiCode goes into the protobuf field named verCode. Generated
        // protobuf setters reject null, so all three strings must be non-null or building the body
        // throws.
        builder.setVerCode(mValiCode);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_BIND;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_BIND_RESPONSE; 
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        UAC.RspBind resBody;
        try {
            resBody = UAC.RspBind.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();

            // Result code 0 means success and passes only the account on; any other code goes to
            // onReqBindFailed together with the server message.
            if (resCode == 0) {
                if (mListener != null) {
                    mListener.onReqBindSucceed(resBody.getAccount());
                }
            } else {
                if (mListener != null) {
                    mListener.onReqBindFailed(resCode, resMsg);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A body that cannot be parsed is reported through onNetError with ERROR_BAD_PACKET
            // (4097), not through onReqBindFailed, so callers have to handle both paths.
            handleResponseError(O2OProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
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
        return O2OConstants.getO2OOpenIdUrl();
    } 
}
