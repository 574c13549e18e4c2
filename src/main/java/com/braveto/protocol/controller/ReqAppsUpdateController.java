/*
 * Sends the package name and version code of each given installed app as a ReqAppsUpdate and
 * passes the RspAppsUpdate app list to the listener. A result code of 0 calls
 * onRepAppsUpdateSucceed, other codes call onReqFailed with the server message, and a body that
 * fails to parse reaches onNetError as ERROR_BAD_PACKET; nothing is reported when the listener is
 * null.
 */
package com.braveto.protocol.controller;

import android.content.pm.PackageInfo;

import com.braveto.net.ServerUrl;
import com.braveto.protocol.AppsLauncher;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/**
 * 把已安装的应用（包名、版本号）发给服务器，取回其中有新版本的应用
 */
public class ReqAppsUpdateController extends AbstractNetController {
    private static final String TAG = ReqAppsUpdateController.class.getName();

    private ProtocolListener.RepAppsUpdateListener mListener = null;
    private List<PackageInfo> packageInfos;

    /**
     * The list is stored by reference, so the request body reflects its contents at the time
     * getRequestBody runs; it must not be null, because that method iterates it.
     */
    public ReqAppsUpdateController(List<PackageInfo> packageinfos, ProtocolListener.RepAppsUpdateListener listener) {
        mListener = listener;
        packageInfos = packageinfos;
    }

    @Override
    protected ByteString getRequestBody() {
        AppsLauncher.ReqAppsUpdate.Builder builder = AppsLauncher.ReqAppsUpdate.newBuilder();
        // One InstalledApp per PackageInfo, in list order; an empty list produces a request with
        // no installed apps.
        for (PackageInfo info : packageInfos) {
            builder.addInstalledApp(AppsLauncher.InstalledApp.newBuilder().setPackName(info.packageName)
                    .setVerCode(info.versionCode));
        }

        return builder.build().toByteString();
    }

    @Override
    protected int getRequestMask() {
        return 0;
    }

    @Override
    protected String getRequestAction() {
        return ProtocolListener.ACTION.ACTION_APPS_UPDATE;
    }

    @Override
    protected String getResponseAction() {
        return ProtocolListener.ACTION.ACTION_APPS_UPDATE_RESPONSE;
    }

    @Override
    protected void handleResponseBody(ByteString body) {

        if (mListener != null) {
            try {
                AppsLauncher.RspAppsUpdate resBody = AppsLauncher.RspAppsUpdate.parseFrom(body);
                int resCode = resBody.getRescode();
                if (resCode == 0) {
                    mListener.onRepAppsUpdateSucceed(resBody.getAppInfoList());
                } else {
                    mListener.onReqFailed(resCode, resBody.getResmsg());
                }
            } catch (InvalidProtocolBufferException e) {
                // Routed through handleResponseError, so a bad packet is reported to the listener
                // like a network error.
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
        return ServerUrl.getServerUrlApp();
    }

}
