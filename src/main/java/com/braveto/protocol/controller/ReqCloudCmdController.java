/*
 * Requests cloud commands by sending the client's cache version and desktop version in a
 * ReqCloudCmd body to the address from ServerUrl. When the decoded RspCloudCmd has rescode 0, the
 * listener gets the command list and the server cache version; otherwise it gets onReqFailed with
 * the code and message. Base-class errors and body parse failures reach onNetError. With a null
 * listener every response is ignored, and the body is never parsed.
 */
package com.braveto.protocol.controller;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.PushSvc;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.launcher.util.Logger;

import java.util.List;

public class ReqCloudCmdController extends AbstractNetController{

	private static final String TAG = ReqCloudCmdController.class.getName();

	private ProtocolListener.ReqCloudCmdListener mListener = null;
	private String clientCacheVer;
	private String desktopVersion;

	public ReqCloudCmdController(String clientCacheVer , String desktopVersion , ProtocolListener.ReqCloudCmdListener listener) {
		super();
		this.mListener = listener;
		this.clientCacheVer = clientCacheVer ;
		this.desktopVersion = desktopVersion ;
	}
	@Override
	protected ByteString getRequestBody() {
		PushSvc.ReqCloudCmd.Builder builder = PushSvc.ReqCloudCmd.newBuilder();
		// Protobuf setters reject null, so both version strings must be non-null before doRequest,
		// which is when this body is built.
		builder.setClientCacheVer(clientCacheVer);
		builder.setDesktopVersion(desktopVersion);
		Logger.d(TAG, "ReqCloudCmd request is start");
		return builder.build().toByteString();
	}
	
	@Override
	protected int getRequestMask() {
        return 0;
	}

	@Override
	protected String getRequestAction() {
		return ProtocolListener.ACTION.ACTION_CLOUDCMD;
	}
	@Override
	protected String getResponseAction() {
		return ProtocolListener.ACTION.ACTION_CLOUDCMD_RESPONSE;
	}
	
	@Override
	protected void handleResponseBody(ByteString resBody) {
		// Checked before parsing, so a null listener skips decoding entirely.
		if (mListener != null) {
			try {
				PushSvc.RspCloudCmd rpgBody = PushSvc.RspCloudCmd.parseFrom(resBody);
				
				int resCode = rpgBody.getRescode();
				String resMsg;
				
				if (resCode == 0) {
					List<PushSvc.CloudCmd> cloudCmd = rpgBody.getCloudCmdList();
					mListener.onReqCloudCmdSucceed(cloudCmd, rpgBody.getServerCacheVer());
				} else {
					resMsg = rpgBody.getResmsg();
					mListener.onReqFailed(resCode, resMsg);
				}
				
			}catch(InvalidProtocolBufferException e) {
				// A body parse failure is reported as ERROR_BAD_PACKET through onNetError.
				handleResponseError(ProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void handleResponseError(int errCode, String strErr) {
		if (mListener != null) {
			mListener.onNetError(errCode, strErr);
		}
	}
	@Override
	protected String getServerUrl() {
		// Follows the CONNECT_TO switch: the debug root plus the cloud-command suffix, or the
		// public address.
		return ServerUrl.getServerUrlCloudCmd();
	}
}
