/*
 * Sends a batch of ReportedInfo records as a ReqReported body to the statistics URL and decodes
 * the RspReported reply for the listener. A zero rescode in the body calls onReportSucceed; a
 * nonzero one calls onReportFailed with the server's code and message. Base-class errors and a
 * body that fails to parse reach onNetError. When a non-empty openId is given, the device info
 * variant that takes it is used.
 */
package com.braveto.protocol.controller;

import android.text.TextUtils;

import com.braveto.protocol.Reported;
import com.braveto.statistic.DeviceInfo;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.system.o2o.O2OConstants;

import java.util.ArrayList;

/**
 * 上报控制器
 * 
 */
public class ReportController extends AbstractNetController {
	private ArrayList<Reported.ReportedInfo> mInfoes;
    private ProtocolListener.ReqReportListener mReqReportListener;

    private static final String TAG = "ReportController";
    private String mOpenId;

    /**
     * mOpenId stays null here, so getDeviceInfo uses the plain variant.
     */
    public ReportController(ArrayList<Reported.ReportedInfo> _mInfoes, ProtocolListener.ReqReportListener mReqReportListener) {
        this.mInfoes = _mInfoes;
        this.mReqReportListener =  mReqReportListener;
    }
	public ReportController(ArrayList<Reported.ReportedInfo> _mInfoes, ProtocolListener.ReqReportListener mReqReportListener,String openId) {
		this.mInfoes = _mInfoes;
		this.mReqReportListener =  mReqReportListener;
		this.mOpenId = openId;
	}

    @Override
    protected ByteString getRequestBody() {
    	Reported.ReqReported.Builder builder = Reported.ReqReported.newBuilder();
        // The list is read when doRequest builds the packet, not at construction, so entries added
        // before doRequest are sent.
        builder.addAllReportedInfo(mInfoes);
        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return ProtocolListener.ACTION.ACTION_REPORT;
    }

    @Override
    protected String getResponseAction() {
        return ProtocolListener.ACTION.ACTION_REPORT_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString resBody) {
        try {
        	Reported.RspReported  rspBody = Reported.RspReported.parseFrom(resBody);
        	if (mReqReportListener != null){
        		int resCode = rspBody.getRescode();
        		String resMsg;
        		if (resCode == 0){
        			mReqReportListener.onReportSucceed();
        		}
        		else{
        			resMsg = rspBody.getResmsg();
        			mReqReportListener.onReportFailed(resCode, resMsg);
        		}
        	}
		} catch (InvalidProtocolBufferException e) {
            // Routed through handleResponseError, so a bad body reaches onNetError as
            // ERROR_BAD_PACKET.
            handleResponseError(ProtocolListener.ERROR.ERROR_BAD_PACKET, e.getMessage());
			e.printStackTrace();
		}
    }

    @Override
	protected void handleResponseError(int errCode, String strErr) {
		if (mReqReportListener != null) {
			mReqReportListener.onNetError(errCode, strErr);
		}
	}
    
    @Override
    protected String getDeviceInfo() {
    	// TextUtils.isEmpty is true for both null and "", so either one falls back to the plain
    	// device info.
    	return !TextUtils.isEmpty(mOpenId) ? DeviceInfo.getDeviceInfo(mOpenId) : DeviceInfo.getDeviceInfo();
    }
    
    @Override
    protected String getServerUrl() {
    	String url = null;
    	
    	// The address comes from O2OConstants rather than ServerUrl, so CONNECT_TO does not affect
    	// reports.
    	url = O2OConstants.getO2OStatisticUrl();
    	
    	return url;
    }
}
