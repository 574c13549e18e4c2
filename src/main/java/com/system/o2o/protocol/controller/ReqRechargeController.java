/*
 * Sends a recharge order and hands the outcome to a listener. It overrides the hooks of
 * AbstractNetController: getRequestBody packs the constructor values into a Pay.ReqSubmitOrder,
 * and the action names and getServerUrl tell the base class where and how to send it.
 * handleResponseBody decodes a Pay.RspSubmitOrder and calls onReqRechargeSucceed or
 * onReqRechargeFailed. A packet that cannot be decoded goes to onNetError through
 * handleResponseError. With a null listener every outcome is dropped silently.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.Pay;

public class ReqRechargeController extends AbstractNetController {

    private final String Tag = "ReqRechargeController";
    
    private final O2OProtocolListener.ReqRechargeListener mListener;
    private final String mOpenId;
    private final String mToken;
    private final int mPrice;
    private final String mMobile;
    private final int mOperation;
    private final String mParams;
    private final int mPayType;
    
    /**
     * Values are stored as given and checked only when the body is built. Generated protobuf
     * setters reject null, so a null openId, token, mobile or params makes getRequestBody throw
     * NullPointerException.
     */
    public ReqRechargeController(O2OProtocolListener.ReqRechargeListener listener,
            String OpenId, String token, int price, String mobile, int operation,
            String params, int payType) {
        mListener = listener;
        mOpenId = OpenId;
        mToken = token;
        mPrice = price;
        mMobile = mobile;
        mOperation = operation;
        mParams = params;
        mPayType = payType;
    }

    @Override
    protected ByteString getRequestBody() {
        Pay.ReqSubmitOrder.Builder builder = Pay.ReqSubmitOrder.newBuilder();
        builder.setOpenId(mOpenId);
        builder.setToken(mToken);
        builder.setPrice(mPrice);
        builder.setMobile(mMobile);
        builder.setOperation(mOperation);
        builder.setParams(mParams);
        builder.setPayType(mPayType);
        // The built message is serialized to protobuf wire bytes, and the base class sends those
        // bytes as the request payload.
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_RECHARGE;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_RECHARGE_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            Pay.RspSubmitOrder resBody = Pay.RspSubmitOrder.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            // Only a rescode of exactly 0 counts as success. Any other value, including negatives,
            // goes to the failure callback with the server's code and message.
            if (resCode == 0) {
                if (mListener != null) {
                    mListener.onReqRechargeSucceed(resBody);
                }
            } else {
                if (mListener != null) {
                    mListener.onReqRechargeFailed(resCode, resMsg);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A malformed response is turned into ERROR_BAD_PACKET, so the listener receives it
            // through the same onNetError path as transport errors.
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
