/*
 * Base for protobuf request/response exchanges over HTTP POST. doRequest opens a session for the
 * subclass's URL, registers the shared callback and posts a ReqPacket. That packet holds the
 * subclass's mask, action and body, plus device info, a process-wide sequence number and the
 * channel and client fields given to the setters. The callback parses the RspPacket. A zero
 * rescode whose first action matches getResponseAction hands the first params entry to
 * handleResponseBody; a mismatch, a nonzero rescode, a parse failure or a session error goes to
 * handleResponseError. The setters must run before doRequest, because makePacket reads them only
 * then.
 */
package com.braveto.protocol.controller;

import android.util.Log;

import com.braveto.net.AsyncHttpPostSession;
import com.braveto.net.AsyncHttpSession;
import com.braveto.net.HttpSessionCallBack;
import com.braveto.protocol.Packet;
import com.braveto.statistic.DeviceInfo;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.launcher.LauncherApplication;
import com.system.launcher.util.QGlobalFinalVariables;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络请求抽象类.<br>
 * 负责组包、发包、收包以及对protobuf数据包的解包，具体请求由子类实现。
 */

public abstract class AbstractNetController {

	protected abstract int getRequestMask();

	protected abstract String getRequestAction();

	protected abstract ByteString getRequestBody();

	protected abstract String getServerUrl();

	protected abstract String getResponseAction();

	protected abstract void handleResponseBody(ByteString dataBuf);

	protected abstract void handleResponseError(int errCode, String strErr);

	/**
	 * Static, so every controller instance shares one counter; getAndIncrement hands out 0, 1, 2
	 * and so on with no duplicates, even across threads.
	 */
	private static AtomicInteger mRequestSeq = new AtomicInteger(0);
	/**
	 * Replaced on each doRequest, so getSession returns the latest session, or null before the
	 * first request.
	 */
	private AsyncHttpPostSession mSession;
	private final String TAG = "AbstractNetController";

	/**
	 * Sent as 0 when setChnNo was never called; the same default applies to chnPos and clientPos.
	 */
	private int chnNo = 0;

	public void setChnNo(int chnNo) {
		this.chnNo = chnNo;
	}

	private int chnPos = 0; 

	public void setChnPos(int chnPos) {
		this.chnPos = chnPos;
	}

	private int clientPos = 0;

	public void setClientPos(int clientPos) {
		this.clientPos = clientPos;
	}

	protected AbstractNetController() {
	}

	public AsyncHttpSession getSession() {
		return mSession;
	}

	private final HttpSessionCallBack mHttpSessionCallBack = new HttpSessionCallBack() {
		@Override
		public void onSucceed(byte[] rspData) {

			try {
				String resAction;
				int rescode;
				Packet.RspPacket resPacket = Packet.RspPacket.parseFrom(rspData);
				rescode = resPacket.getRescode();

				if (rescode == 0) {
					// The response must carry at least one action and one params entry, because
					// the indexed protobuf getters throw on an empty list. Only index 0 is ever
					// read.
					resAction = resPacket.getAction(0);

					// For a request sent as "ReqReported", the server must answer "RspReported";
					// any other name yields ERROR_ACTION_MISMATCH.
					if (resAction.equals(getResponseAction())) {
						handleResponseBody(preHandleResponseBody((resPacket.getParams(0)), resPacket.getMask()));
					} else {
						handleResponseError(ProtocolListener.ERROR.ERROR_ACTION_MISMATCH, "Action from server is misMatch, reqAction:"
								+ getRequestAction() + ",resAction:" + resAction);
					}
				} else {
					// With a nonzero rescode the server message goes to the subclass as
					// ERROR_ACTION_FAIL, and no body is decoded.
					String msg = resPacket.getResmsg();

					// 返回失败只做返回
					handleResponseError(ProtocolListener.ERROR.ERROR_ACTION_FAIL, msg);
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
				// The outer packet failed to parse; the subclass gets ERROR_BAD_PACKET with the
				// exception message.
				handleResponseError(ProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
			}
		}

		@Override
		public void onError(int errCode, String strErr) {
			// Session errors reach the subclass with their code and text unchanged.
			handleResponseError(errCode, strErr);
		}
	};

	/**
	 * 向服务器发起请求
	 */
	public void doRequest() {
		// A fresh session per call lets one controller be reused; the same callback object is
		// registered each time.
		mSession = new AsyncHttpPostSession(getServerUrl());
		mSession.registerCallBack(mHttpSessionCallBack);
		mSession.doPost(makePacket());
	}

	private byte[] makePacket() {
		com.braveto.protocol.Packet.ReqPacket.Builder builder = com.braveto.protocol.Packet.ReqPacket.newBuilder();

		builder.setMask(getRequestMask());
		builder.setUdi(getDeviceInfo());
		builder.addAction(getRequestAction());
		builder.addParams(preHandleRequestBody(getRequestBody()));
		// The number is fixed before logging and sending, so the log line and the packet show the
		// same sequence value.
		int reqNo = getRequestSequence();
		builder.setReqNo(reqNo);
		builder.setChnNo(chnNo);// 渠道号
		builder.setChnPos(chnPos);
		builder.setClientId(QGlobalFinalVariables.LAUNCHER_CLIENT_ID);
		builder.setClientPos(clientPos);
		builder.setClientVer(LauncherApplication.mVerName);

		Log.d(TAG, "Prepare send packet: squence=" + reqNo + "&action=" + getRequestAction());

		return builder.build().toByteArray();
	}

    /*
     * AbstractNetController 最底层的数据处理
     */
	private ByteString preHandleRequestBody(ByteString data) {
		ByteString body = data;

		if ((getRequestMask() | 0xFF) == 2) {
		}
		else if ((getRequestMask() | 0xFF) == 1) {
		}

		return body;
	}

	private ByteString preHandleResponseBody(ByteString body, int mask) {
		ByteString handledBody = body;
		return handledBody;
	}

	/**
	 * Subclasses may override this; ReportController does so to pass an openId.
	 */
	protected String getDeviceInfo() {
		return DeviceInfo.getDeviceInfo();
	}

	private int getRequestSequence() {
		return mRequestSeq.getAndIncrement();
	}

}
