/*
 * Fetches the hot-city list from the weather server. The request is a ReqHotCities message whose
 * cache version is always empty. The decoded RspHotCities is passed whole to
 * onReqWeatherHotCitysSucceed when the result code is 0; otherwise its code and message go to
 * onReqFailed. Parse failures and network errors reach onNetError.
 */
package com.braveto.protocol.controller;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.Weather;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public class ReqWeatherHotCitysController extends AbstractNetController {

	private final String PACKAGE_NAME = "com.dalnovex.launcher";
	private final String Tag = "ReqUpdateController";
	private final ProtocolListener.ReqWeatherHotCitysListener mListener;
	
	public ReqWeatherHotCitysController(ProtocolListener.ReqWeatherHotCitysListener listener){
		mListener = listener;
	}
	@Override
	protected ByteString getRequestBody() {
		Weather.ReqHotCities.Builder builder = Weather.ReqHotCities.newBuilder();
		// An empty cache version is sent on every call, so the request never carries a version
		// from an earlier reply.
		String tempCacheVer = "";
		builder.setCacheVer(tempCacheVer);
		return builder.build().toByteString();
	}

	@Override
	protected int getRequestMask() {
		return 0;
	}

	@Override
	protected String getRequestAction() {
		return ProtocolListener.ACTION.ACTION_WEAHTER_HOT_CITY;
	}

	@Override
	protected String getResponseAction() {
		return ProtocolListener.ACTION.ACTION_WEAHTER_HOT_CITY_RESPONSE;
	}

	@Override
	protected void handleResponseBody(ByteString body) {

		try {
			// The reply is decoded before the listener is checked; since mListener is final, it is
			// either set for the controller's whole life or never.
			Weather.RspHotCities resBody = Weather.RspHotCities.parseFrom(body);
			
			int resCode = resBody.getRescode();
			String resMsg = resBody.getResmsg();
			
			if(resCode == 0){
				if(mListener != null){
					mListener.onReqWeatherHotCitysSucceed(resBody);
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
		return ServerUrl.getServerUrlWeather();
	}

}
