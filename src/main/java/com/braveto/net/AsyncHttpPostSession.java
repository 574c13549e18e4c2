/*
 * Posts a raw byte body to the URL fixed at construction, on a background thread.
 */
package com.braveto.net;

/**
 * 异步POST会话：把protobuf数据包原样POST到服务器，结果回调见AsyncHttpSession
 */
public class AsyncHttpPostSession extends AsyncHttpSession {

	public AsyncHttpPostSession(String url) {
		super(url);
	}

	public void doPost(byte[] body) {
		execute("POST", body);
	}
}
