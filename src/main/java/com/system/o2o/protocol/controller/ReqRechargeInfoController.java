/*
 * Asks the phone-pay server for recharge information about a mobile number. It subclasses
 * AbstractNetController: getRequestBody encodes the openId and mobile into a Pay.ReqRechargeInfo,
 * and the response is decoded as a Pay.RspRechargeInfo. A rescode of 0 calls
 * onReqRechargeInfoSucceed with the whole response, and any other code calls
 * onReqRechargeInfoFailed. Decoding failures and base-class errors both reach the listener through
 * onNetError.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.Pay;

public class ReqRechargeInfoController extends AbstractNetController{

    private final String Tag = "ReqRechargeController";
    
    private final O2OProtocolListener.ReqRechargeInfoListener mListener;
    private final String mOpenId;
    private final String mMobile;
    
    /**
     * Both strings end up in protobuf setters, which throw NullPointerException on null, so
     * callers must pass non-null values.
     */
    public ReqRechargeInfoController(O2OProtocolListener.ReqRechargeInfoListener listener,
            String OpenId, String Mobile) {
        mListener = listener;
        mOpenId = OpenId;
        mMobile = Mobile;
    }

    @Override
    protected ByteString getRequestBody() {
        Pay.ReqRechargeInfo.Builder builder = Pay.ReqRechargeInfo.newBuilder();
        builder.setOpenId(mOpenId);
        builder.setMobile(mMobile);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_RECHARGEINFO;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_RECHARGEINFO_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            Pay.RspRechargeInfo resBody = Pay.RspRechargeInfo.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            // Only zero counts as success, and every non-zero rescode is passed on with its
            // message.
            if (resCode == 0) {
                if (mListener != null) {
                    mListener.onReqRechargeInfoSucceed(resBody);
                }
            } else {
                if (mListener != null) {
                    mListener.onReqRechargeInfoFailed(resCode, resMsg);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // The parse exception's message is passed as the error text with ERROR_BAD_PACKET, so
            // a bad packet looks like a network failure to the listener.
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
        return O2OConstants.getO2OPhonePayUrl();
    }

}
