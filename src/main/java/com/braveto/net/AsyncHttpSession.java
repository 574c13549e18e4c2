/*
 * Runs one HTTP request per execute call on a new thread and reports the outcome through the
 * registered callback. mCallBack is read only when the request finishes, so a callback that is
 * still null at that moment drops the result.
 */
package com.braveto.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步HTTP会话.<br>
 * 在后台线程中用HttpURLConnection访问mUrl，结果通过HttpSessionCallBack返回：
 * HTTP 200 时回调onSucceed(响应体)，其它状态码回调onError(状态码, 状态描述)，
 * 无法连接或读写失败回调onError(ERROR_NETWORK, 异常信息)。回调在后台线程中执行。
 */
public abstract class AsyncHttpSession {

	/** 网络异常（无法连接、超时、读写失败），负数以免与HTTP状态码及协议错误码0x1000~0x1002冲突 */
	public static final int ERROR_NETWORK = -1;

	private static final String TAG = "AsyncHttpSession";
	/**
	 * Timeouts in milliseconds: 15 s to connect, 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	protected final String mUrl;
	private HttpSessionCallBack mCallBack;

	public AsyncHttpSession(String url) {
		mUrl = url;
	}

	public void registerCallBack(HttpSessionCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * 在后台线程中发出请求
	 * 
	 * @param method "GET" 或 "POST"
	 * @param body POST 的数据，GET 时为 null
	 */
	protected void execute(final String method, final byte[] body) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(method, body);
			}
		}, TAG).start();
	}

	private void request(String method, byte[] body) {
		HttpURLConnection conn = null;
		int code;
		byte[] data;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestMethod(method);
			// Fixed-length streaming sends a Content-Length equal to body.length without buffering
			// the body; GET passes null and sends no body at all.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/octet-stream");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, goes to onError with the
			// status line text, and the body is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				Log.d(TAG, method + " " + mUrl + " failed: " + code);
				notifyError(code, conn.getResponseMessage());
				return;
			}
			data = readAll(conn.getInputStream());
		} catch (IOException e) {
			Log.d(TAG, method + " " + mUrl + " failed: " + e);
			// String.valueOf turns a null exception message into the text "null" rather than
			// passing null on.
			notifyError(ERROR_NETWORK, String.valueOf(e.getMessage()));
			return;
		} finally {
			// The connection is disconnected on every path: after notifyError on failures, but
			// before onSucceed, which only needs the bytes already read.
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (mCallBack != null) {
			mCallBack.onSucceed(data);
		}
	}

	private void notifyError(int code, String msg) {
		if (mCallBack != null) {
			mCallBack.onError(code, msg);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bos.toByteArray();
	}
}
