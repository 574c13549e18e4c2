package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.UAC;

/**
 * Asks the open-id server to send a validation code by SMS to the mobile number that is to be bound
 * to the open id. A null listener turns every callback into a no-op.
 */
public class ReqValidateController extends AbstractNetController {
    private final String Tag = "ReqValidateController";
    private final O2OProtocolListener.ReqValidateListener mListener;

    private final String mOpenId;
    private final String mMobile;

    public ReqValidateController(O2OProtocolListener.ReqValidateListener listener, String openId, String mobile) {
        mListener = listener;
        mOpenId = openId;
        mMobile = mobile;
    }

    @Override
    protected ByteString getRequestBody() {
        UAC.ReqValidate.Builder builder = UAC.ReqValidate.newBuilder();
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
        return O2OProtocolListener.ACTION.ACTION_VALIDATE;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_VALIDATE_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            UAC.RspValidate resBody = UAC.RspValidate.parseFrom(byteString);
            int resCode = resBody.getRescode();
            // Only rescode 0 counts as success; any other value goes to onReqValidateFailed
            // together with the server's message.
            if (resCode == 0) {
                if (mListener != null) {
                    mListener.onReqValidateSucceed();
                }
            } else {
                if (mListener != null) {
                    mListener.onReqValidateFailed(resCode, resBody.getResmsg());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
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
