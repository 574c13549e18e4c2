/*
 * Requests one page of news for a given news version and reports the RspNews reply to a
 * ReqNewsListener. The hooks supply the body, the ReqNews/RspNews action pair, a zero mask and the
 * news server URL. handleResponseBody parses the reply and splits on its result code.
 */
package com.system.o2o.protocol.controller;

import com.braveto.protocol.controller.AbstractNetController;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;
import com.system.o2o.protocol.News;

public class ReqNewsController extends AbstractNetController {
    private final String Tag = "ReqNewsController";
    private final O2OProtocolListener.ReqNewsListener mListener;
    /**
     * Both values are copied into the request exactly as given, and the page number is sent
     * unchecked. The version must be non-null, because generated protobuf setters reject null.
     */
    private final String mNewsVer;
    private final int mNewsPage;
    public ReqNewsController(O2OProtocolListener.ReqNewsListener listener, String NewsVer, int NewsPage) {
        mListener = listener;
        mNewsVer = NewsVer;
        mNewsPage = NewsPage;
    }

    @Override
    protected ByteString getRequestBody() {
        News.ReqNews.Builder builder = News.ReqNews.newBuilder();
        builder.setNewsVer(mNewsVer);
        builder.setNewsPage(mNewsPage);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return O2OProtocolListener.ACTION.ACTION_NEWS;
    }

    @Override
    protected String getResponseAction() {
        return O2OProtocolListener.ACTION.ACTION_NEWS_RESPONSE;   
    }

    @Override
    protected void handleResponseBody(ByteString byteString) {
        try {
            News.RspNews resBody = News.RspNews.parseFrom(byteString);
            int resCode = resBody.getRescode();
            String resMsg = resBody.getResmsg();
            // Zero passes the whole parsed reply to onReqNewsSucceed; any other code goes to
            // onReqNewsFailed together with the server message.
            if (resCode == 0) {
                if (mListener != null)
                    mListener.onReqNewsSucceed(resBody);
            } else {
                if (mListener != null)
                    mListener.onReqNewsFailed(resCode, resMsg);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A body that fails to parse is reported as onNetError(ERROR_BAD_PACKET = 4097,
            // message) instead of a Failed callback.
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
        return O2OConstants.getO2ONewsUrl();
    }    
}
