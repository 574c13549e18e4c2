/*
 * Sends a notice for one order, identified by open id and order number, together with an operation
 * code, and reports the RspPayNotice reply to a ReqPayNoticeListener. The hooks supply the body,
 * the ReqPayNotice/RspPayNotice action pair, a zero mask and the phone-pay URL, which the
 * order-list controller shares. handleResponseBody parses the reply and splits on its result code.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.Pay;

public class ReqPayNoticeController extends AbstractNetController {
    private final String Tag = "ReqRechargeController";
    private final O2OProtocolListener.ReqPayNoticeListener mListener;
    
    private final String mOpenId;
    private final String mOrderNo;
    /**
     * An int passed straight into the request; nothing here checks or interprets its value.
     */
    private final int mOperation;
    public ReqPayNoticeController(O2OProtocolListener.ReqPayNoticeListener listener, String OpenId, 
            String OrderNo, int Operation) {
        mListener = listener;
        mOpenId = OpenId;
        mOrderNo = OrderNo;
        mOperation = Operation;
    }

    @Override
    protected ByteString getRequestBody() {
        Pay.ReqPayNotice.Builder builder = Pay.ReqPayNotice.newBuilder();
        // There are no null checks here. Generated protobuf setters throw on null, so the open id
        // and order number must both be non-null.
        builder.setOpenId(mOpenId);
        builder.setOrderNo(mOrderNo);
        builder.setOperation(mOperation);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_PAY_NOTICE;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_PAY_NOTICE_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            Pay.RspPayNotice resBody = Pay.RspPayNotice.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            
            // Zero hands the full reply to onReqPayNoticeSucceed; any other code goes to
            // onReqPayNoticeFailed together with the server message.
            if (resCode == 0) {
                if (mListener != null)
                    mListener.onReqPayNoticeSucceed(resBody);
            } else {
                if (mListener != null)
                    mListener.onReqPayNoticeFailed(resCode, resMsg);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // An unparseable body becomes onNetError(ERROR_BAD_PACKET, message), which is code
            // 4097, rather than onReqPayNoticeFailed.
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
        return O2OConstants.getO2OPhonePayUrl();
    } 
}
