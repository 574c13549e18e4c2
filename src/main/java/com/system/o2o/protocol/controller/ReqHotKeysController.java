/*
 * Requests the hot-key list, optionally sending the cache version the caller already holds, and
 * reports the RspHotKeys reply to a ReqHotKeysListener. The hooks supply the body, the
 * ReqHotKeys/RspHotKeys action pair, a zero mask and the main O2O server URL. handleResponseBody
 * parses the reply and routes it by result code, and parse failures go out as net errors.
 */
package com.system.o2o.protocol.controller;

import android.text.TextUtils;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.LifePage;

public class ReqHotKeysController extends AbstractNetController {
    private final String Tag = "ReqHotKeysController";
    private final O2OProtocolListener.ReqHotKeysListener mListener;
    
    /**
     * May be null or empty; in both cases the field is left unset in the request.
     */
    private final String mCacheVer;
    public ReqHotKeysController(
            O2OProtocolListener.ReqHotKeysListener listener,
            String cacheVer) {
        mListener = listener;
        mCacheVer = cacheVer;
    }

    @Override
    protected ByteString getRequestBody() {
        LifePage.ReqHotKeys.Builder builder = LifePage.ReqHotKeys.newBuilder();
        // TextUtils.isEmpty is true for both null and "", so the setter, which rejects null, is
        // only ever called with actual text.
        if (!TextUtils.isEmpty(mCacheVer))
            builder.setCacheVer(mCacheVer);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_HOTKEYS;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_HOTKEYS_RESPONSE; 
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            LifePage.RspHotKeys resBody = LifePage.RspHotKeys.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();

            // On code 0 the whole parsed reply is handed over, including its result code and
            // message; any other code goes to the Failed callback.
            if (resCode == 0) {
                if (mListener != null)
                    mListener.onReqHotKeysSucceed(resBody);
            } else {
                if (mListener != null)
                    mListener.onReqHotKeysFailed(resCode, resMsg);
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure becomes onNetError(ERROR_BAD_PACKET, message), which is code 4097,
            // rather than a call to onReqHotKeysFailed.
            e.printStackTrace();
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
