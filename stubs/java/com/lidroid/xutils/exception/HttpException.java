/*
 * Stand-in for xUtils' HttpException (com.lidroid.xutils, not served by any package registry):
 * the failure handed to RequestCallBack.onFailure, with the HTTP status (0 for a transport error).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
