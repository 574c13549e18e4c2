package com.system.o2o.express.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braveto.net.APNUtil;
import com.system.o2o.O2OConstants;
import com.system.o2o.express.bean.O2OExpressInfo;
import com.system.o2o.express.util.O2OExpressConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 快递单查询：GET 查询服务器（参数 brand、no），应答为 JSON：
 * {"result":0,"brand":..,"no":..,"company":..,"status":..,"details":[{"time":..,"context":..}]}，
 * result 非 0 表示查不到此单（msg 说明原因）。结果以 Message 发给调用者的 Handler：
 * 1 成功，2 查无此单，6 无网络，7 网络异常，8 服务器异常。
 */
public class O2OReqOrderInfoController {

	private static final String TAG = "O2OReqOrderInfoController";

	private static final String EXPRESS_QUERY_URL_TEST = "http://test.o2o-server.example:8061/express_api/query";
	private static final String EXPRESS_QUERY_URL = "http://express.api.o2o-server.example/query";

	private static final int TIMEOUT_MS = 10000;
	/** 每条物流记录前 20 个字符是时间 */
	private static final int DETAIL_TIME_LENGTH = 20;

	public O2OReqOrderInfoController() {
	}

	public static String getExpressQueryUrl() {
		return O2OConstants.getServerEnvironment() ? EXPRESS_QUERY_URL_TEST : EXPRESS_QUERY_URL;
	}

	/**
	 * 在工作线程里调用，会阻塞到应答返回；查询成功返回 true
	 */
	public boolean queryExpressUtil(String brand, String orderNo, Handler handler, Context ctx) {
		O2OExpressInfo info = new O2OExpressInfo();
		info.setBrand(brand);
		info.setOrderNo(orderNo);

		if (!isNetWork(ctx)) {
			Message msg = handler.obtainMessage(O2OExpressConstants.MSG_ISNETWORK, info);
			Bundle bundle = new Bundle();
			bundle.putBoolean("NETWORK", false);
			msg.setData(bundle);
			handler.sendMessage(msg);
			return false;
		}

		String body;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(getExpressQueryUrl() + "?brand=" + URLEncoder.encode(brand == null ? "" : brand, "UTF-8")
					+ "&no=" + URLEncoder.encode(orderNo == null ? "" : orderNo, "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "server answered " + code);
				handler.sendMessage(handler.obtainMessage(O2OExpressConstants.MSG_SERVEREXCEPTION, info));
				return false;
			}
			body = readAll(conn.getInputStream());
		} catch (IOException e) {
			Log.w(TAG, "query failed", e);
			handler.sendMessage(handler.obtainMessage(O2OExpressConstants.MSG_NETWORKEXCEPTION, info));
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			JSONObject json = new JSONObject(body);
			if (json.optInt("result", -1) != 0) {
				Log.d(TAG, "no such order: " + json.optString("msg"));
				handler.sendMessage(handler.obtainMessage(O2OExpressConstants.MSG_SEARCH_ORDER_RESULT_FAILED, info));
				return false;
			}
			info.setOrderStatus(json.optString("status"));
			JSONArray details = json.optJSONArray("details");
			// 服务器按时间先后给出，界面倒序显示（最新的在上）
			for (int i = 0; details != null && i < details.length(); i++) {
				JSONObject item = details.getJSONObject(i);
				info.getDetailList().add(fixTime(item.optString("time")) + item.optString("context"));
			}
		} catch (JSONException e) {
			Log.w(TAG, "bad answer", e);
			handler.sendMessage(handler.obtainMessage(O2OExpressConstants.MSG_SERVEREXCEPTION, info));
			return false;
		}
		handler.sendMessage(handler.obtainMessage(O2OExpressConstants.MSG_SEARCH_ORDER_RESULT, info));
		return true;
	}

	/**
	 * 时间补齐或截成 20 个字符
	 */
	private static String fixTime(String time) {
		StringBuilder sb = new StringBuilder(time);
		while (sb.length() < DETAIL_TIME_LENGTH) {
			sb.append(' ');
		}
		return sb.substring(0, DETAIL_TIME_LENGTH);
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public boolean isNetWork(Context ctx) {
		return APNUtil.isNetworkAvailable(ctx);
	}
}
