/*
 * Callback for an HTTP session: raw response bytes on success, or an error code and message.
 */
package com.braveto.net;

public interface HttpSessionCallBack
{
    void onSucceed(byte[] rspData);

    void onError(int errCode, String strErr);
}
