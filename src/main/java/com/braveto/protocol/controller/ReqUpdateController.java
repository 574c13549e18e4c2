/*
 * Asks the update server whether a newer build of a fixed launcher package is available.
 * getRequestBody reads that package's installed version name and code from PackageManager and
 * sends them with the name in a ReqUpdate message. handleResponseBody decodes RspUpdate and passes
 * the whole message to onRequpdateSucceed on code 0, or the code and message to onReqFailed.
 * Undecodable replies become ERROR_BAD_PACKET network errors.
 */
package com.braveto.protocol.controller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.Updater;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.launcher.LauncherApplication;

public class ReqUpdateController extends AbstractNetController {

	/**
	 * The package whose installed version is looked up; the same name is sent as the pack name.
	 */
	private final String PACKAGE_NAME = "com.dalnovex.launcher";
	private final String Tag = "ReqUpdateController";
	private final ProtocolListener.ReqUpdateListener mListener;
	
	public ReqUpdateController(ProtocolListener.ReqUpdateListener listener){
		mListener = listener;
	}
	@Override
	protected ByteString getRequestBody() {
		Updater.ReqUpdate.Builder builder = Updater.ReqUpdate.newBuilder();
		builder.setPackName(PACKAGE_NAME);
		PackageManager packageManager = LauncherApplication.getApp()
				.getPackageManager();
		PackageInfo packageInfo;
		try {
			// If the package is not installed, the exception is only printed and the request goes
			// out with the name but without version fields.
			packageInfo = packageManager.getPackageInfo(PACKAGE_NAME,
					PackageManager.GET_SIGNATURES);
			builder.setVerName(packageInfo.versionName);
			builder.setVerCode(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return builder.build().toByteString();
	}

	@Override
	protected int getRequestMask() {
		return 0;
	}

	@Override
	protected String getRequestAction() {
		return ProtocolListener.ACTION.ACTION_UPDATE;
	}

	@Override
	protected String getResponseAction() {
		return ProtocolListener.ACTION.ACTION_UPDATE_RESPONSE;
	}

	@Override
	protected void handleResponseBody(ByteString body) {
		try {
			// Parsing happens before the listener check, so a bad packet still reaches
			// handleResponseError, which drops it when the listener is null.
			Updater.RspUpdate resBody = Updater.RspUpdate.parseFrom(body);
			int resCode = resBody.getRescode();
			String resMsg = resBody.getResmsg();
			
			if(resCode == 0){
				if(mListener != null){
					mListener.onRequpdateSucceed(resBody);
				}
			}else{
				if(mListener != null){
					mListener.onReqFailed(resCode, resMsg);
				}
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			handleResponseError(ProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
		}
	}

	@Override
	protected void handleResponseError(int errCode, String strErr) {
		if(mListener != null){
			mListener.onNetError(errCode, strErr);
		}

	}

	@Override
	protected String getServerUrl() {
		// Update checks go to the update server URL, not the app server used for app requests.
		return ServerUrl.getServerUrlUpdate();
	}

}
