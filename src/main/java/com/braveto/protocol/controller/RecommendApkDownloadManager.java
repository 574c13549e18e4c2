/*
 * Keeps the latest app group distributed for one fixed group class and type. sendAppDetailRequest
 * starts an asynchronous request. On success with a non-null result the callback overwrites
 * groupElems. Failures are only logged and leave the previous value in place. A read of
 * getGroupElems right after the request may still see the old value or null.
 */
package com.braveto.protocol.controller;

import com.braveto.protocol.AppsLauncher;
import com.system.launcher.util.Logger;

public class RecommendApkDownloadManager {
	
	public AppsLauncher.GroupElems groupElems;
	public static final int GROUP_TYPE = 5101 ;
	public static final int GROUP_CLASS = 51 ;

	
	public AppsLauncher.GroupElems getGroupElems() {
		return  groupElems;
	}

	public void setGroupElems(AppsLauncher.GroupElems groupElems) {
		this.groupElems = groupElems;
	}

	private static RecommendApkDownloadManager recommendApkDownloadManager;
	/**
	 * Lazy singleton with no synchronization; the first call creates the instance.
	 */
	public static RecommendApkDownloadManager getInstance(){
			if (recommendApkDownloadManager == null) {
				recommendApkDownloadManager = new RecommendApkDownloadManager();
			}
			return recommendApkDownloadManager; 
	}
	
	/**
	 * The paging arguments are forwarded unchanged, in that order, after GROUP_CLASS and
	 * GROUP_TYPE.
	 */
	public void sendAppDetailRequest(int pageSize,int pageIdex,int orderby){
		/*请求分发的应用信息*/
		ReqDistributeAppsController reqDistributeAppsController =new ReqDistributeAppsController(new ProtocolListener.ReqDistributeAppsListener() {
			
			@Override
			public void onNetError(int errCode, String errMsg) {
				String errMess="errorCode=" + errCode + "|msg=" + errMsg;
				Logger.d("test","onNetError:"+errMess);
			}
			
			@Override
			public void onReqFailed(int errCode, String errMsg) {
				String errMess="errorCode=" + errCode + "|msg=" + errMsg;
				Logger.d("test","onReqFailed:"+errMess);
			}
			
			@Override
			public void onReqDistributeAppSucceed(AppsLauncher.GroupElems groupElems,
					String serverDataVer) {
				if (groupElems != null) {
						Logger.d("test","groupElems:"+groupElems.getGroupElemInfoCount());
						// Writes the field of the enclosing manager; a null result keeps the
						// earlier group.
						RecommendApkDownloadManager.this.groupElems = groupElems;
				}
			}
		}, GROUP_CLASS, GROUP_TYPE, pageSize, pageIdex, orderby);
		reqDistributeAppsController.doRequest();
	}
}
