/*
 * Requests the index page data for a cache version and an optional location, and reports the
 * RspIndex reply to a ReqIndexListener. The hooks supply the body, the ReqIndex/RspIndex action
 * pair, a zero mask and the main O2O server URL. handleResponseBody parses the reply and splits on
 * its result code.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.LifePage;

public class ReqIndexController extends AbstractNetController {
    private final String Tag = "ReqIndexController";
    private final O2OProtocolListener.ReqIndexListener mListener;
    
    /**
     * Optional; a null location is left out of the request entirely.
     */
    private final LifePage.O2OLocation mO2OLocation;
    private final String mCacheVer;
    public ReqIndexController(
            O2OProtocolListener.ReqIndexListener listener, 
            String cacheVer,
            LifePage.O2OLocation target) {
        mListener = listener;
        mCacheVer = cacheVer;
        mO2OLocation = target;
    }
    
    @Override
    protected ByteString getRequestBody() {
        LifePage.ReqIndex.Builder builder = LifePage.ReqIndex.newBuilder();
        // The cache version is set without a check, unlike the location. Generated protobuf
        // setters throw on null, so callers must pass a non-null string ("" is accepted).
        builder.setCacheVer(mCacheVer);
        if (mO2OLocation != null)
            builder.setO2OLocation(mO2OLocation);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_INDEX;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_INDEX_RESPONSE;   
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            LifePage.RspIndex resBody = LifePage.RspIndex.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();

            // Zero hands over the full reply; any nonzero code goes to onReqIndexFailed together
            // with the server message.
            if (resCode == 0){
                if (mListener != null)
                    mListener.onReqIndexSucceed(resBody);
            } else {
                if (mListener != null)
                    mListener.onReqIndexFailed(resCode, resMsg);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // An unparseable body reaches onNetError as ERROR_BAD_PACKET (4097), not
            // onReqIndexFailed.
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
        return O2OConstants.getO2OServerUrl();
    }    
}
