/*
 * Requests one page of pay orders for an open id and token, along with a times string and an
 * operation code, and reports the RspPayOrderList reply to a ReqPayOrderListListener. The hooks
 * supply the body, the ReqPayOrderList/RspPayOrderList action pair, a zero mask and the phone-pay
 * URL. handleResponseBody parses the reply and routes it by result code, and parse failures go out
 * as net errors.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.Pay;

public class ReqPayOrderListController extends AbstractNetController {
    private final String Tag = "ReqRechargeController";
    private final O2OProtocolListener.ReqPayOrderListListener mListener;
    
    private final String mOpenId;
    private final String mToken;
    /**
     * Kept and sent as a string; it is neither parsed nor checked here.
     */
    private final String mTimes;  
    private final int mPage;
    private final int mOperation;
    public ReqPayOrderListController(O2OProtocolListener.ReqPayOrderListListener listener, 
            String OpenId, String token, String times, int Page, int Operation) {
        mListener = listener;
        mOpenId = OpenId;
        mToken = token;
        mTimes = times;      
        mPage = Page;
        mOperation = Operation;
    }

    @Override
    protected ByteString getRequestBody() {
        Pay.ReqPayOrderList.Builder builder = Pay.ReqPayOrderList.newBuilder();
        // All three strings are set without checks, and generated protobuf setters reject null, so
        // each must be non-null. The page and operation values are sent exactly as given.
        builder.setOpenId(mOpenId);
        builder.setToken(mToken);     
        builder.setTimes(mTimes);
        builder.setPage(mPage);
        builder.setOperation(mOperation);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_PAY_ORDER;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_PAY_ORDER_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            Pay.RspPayOrderList resBody = Pay.RspPayOrderList.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            
            // Zero passes the whole parsed reply on; any nonzero code goes to
            // onReqPayOrderListFailed together with the server message.
            if (resCode == 0) {
                if (mListener != null)
                    mListener.onReqPayOrderListSucceed(resBody);
            } else {
                if (mListener != null)
                    mListener.onReqPayOrderListFailed(resCode, resMsg);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A body that cannot be parsed reaches the listener through onNetError with
            // ERROR_BAD_PACKET (4097).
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
