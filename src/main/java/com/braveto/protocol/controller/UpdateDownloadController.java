/*
 * Downloads a launcher update APK named in an RspUpdate reply, then records it and notifies a
 * handler once the file passes a check. One shared instance holds the handler set through
 * setmHandler. startDonwloadApk prepares an empty target file, starts an HttpUtils_2 download into
 * it and acts only in onSuccess. There a broken APK triggers a fresh download; otherwise the
 * version details go to DataPreferance, the update dialog flag is set, and a message with the file
 * path and prompt texts is sent if a handler is present. Failures are only logged.
 */
package com.braveto.protocol.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.braveto.protocol.Updater;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.system.launcher.LauncherApplication;
import com.system.launcher.download.utils.DownloadFileUtils;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.FileUtils;
import com.system.launcher.util.Logger;

import java.io.File;
import java.io.IOException;

public class UpdateDownloadController {

    /**
     * Created on the first getInstance call and reused afterwards, so the handler set on it is
     * shared by every caller.
     */
    private static UpdateDownloadController mInstance = null;
    private final NotificationCenter mNotificationCenter;
    /**
     * Read only when a download succeeds, so the message goes to whichever handler is set at that
     * moment, or nowhere if none is.
     */
    private Handler mHandler;
    public static String KEY_UPDATEPROMPT = "updatePrompt";
    public static String KEY_UPDATEDESC = "updatedesc";
    
    public void setmHandler(Handler msgHandler){
        mHandler=msgHandler;
    }

    private UpdateDownloadController() {
        mNotificationCenter = NotificationCenter.getInstance();
    }

    public static UpdateDownloadController getInstance() {
        if (mInstance == null) {
            mInstance = new UpdateDownloadController();
        }
        return mInstance;
    }

    public void startDonwloadApk(final Updater.RspUpdate wrapper) {

        // createFile deletes any earlier Launcher.apk and leaves an empty file at the same fixed
        // path, which is the target of every download.
        final String filePath = createFile();
        Logger.d("UpdateDownloadController", "url =" + wrapper.getPackUrl());
        Logger.d("UpdateDownloadController", "filePath =" + filePath);
        PowerManager pm = (PowerManager) LauncherApplication.getApp()
                .getSystemService(Context.POWER_SERVICE);
        try {
            // A new client is made for each call, given the PowerManager and limited to one
            // request thread.
            final HttpUtils_2 http = new HttpUtils_2(pm);
            http.configRequestThreadPoolSize(1);
            Logger.d("UpdateDownloadController", "start");
            
            // 开始下载
            http.download(wrapper.getPackUrl(), filePath, true, false,
                    new RequestCallBack<File>() {

                        // 下载异常
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed download only logs the message; nothing is saved and no
                            // handler message is sent.
                            Logger.d("UpdateDownloadController", "msg = " + msg);
                        }

                        // 下载开始
                        @Override
                        public void onStart() {
                            Logger.d("UpdateDownloadController", "---onStart");
                        }

                        // 下载暂停
                        @Override
                        public void onStopped() {
                            Logger.d("UpdateDownloadController", "---onStopped");

                        }

                        // 下载中状态,回调
                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.d("UpdateDownloadController",
                                    "---onLoading");
                        }

                        // 下载成功，文件损坏时重新下载
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            Logger.d("UpdateDownloadController", "responseInfo="
                                    + responseInfo.toString());
                            Logger.d("UpdateDownloadController", "responseInfo="
                                    + responseInfo.toString());
                            Logger.d("UpdateDownloadController",
                                    "responseInfo's path ="
                                            + responseInfo.result.getPath());
                            // A broken APK restarts the whole method with the same reply, which
                            // recreates the file and begins another download instead of reporting
                            // success.
                            if (DownloadFileUtils.isApkFileBroken(responseInfo.result
                                    .getPath())) {
                                startDonwloadApk(wrapper);
                                return;
                            }
                            // Joins four parts with '#': new version name "2.1", prompt "p" and
                            // description "d" give "2.1#p#d#" followed by the file path.
                            String updateVersionInfo = wrapper
                                    .getNewVerName()
                                    + "#"
                                    + wrapper.getUpdatePrompt()
                                    + "#"
                                    + wrapper.getUpdateDesc()
                                    + "#"
                                    + filePath;
                            // The entry is keyed by the new version code as text, so code 21 is
                            // stored under "21".
                            DataPreferance.saveLauncherVersion(
                                    String.valueOf(wrapper.getNewVerCode()),
                                    updateVersionInfo);

                            // The dialog flag is set before the handler check, so it stays set
                            // even when no handler receives the message.
                            DataPreferance.setDialogShow(true);

                            if (mHandler != null) {
                                Message msg = Message.obtain();
                                // Message code 0x21 carries the file path as obj, with the prompt
                                // and description in the bundle under KEY_UPDATEPROMPT and
                                // KEY_UPDATEDESC.
                                msg.what = 0x21;
                                msg.obj = filePath;
                                Bundle bundle =new Bundle();
                                bundle.putString(KEY_UPDATEPROMPT, wrapper.getUpdatePrompt());
                                bundle.putString(KEY_UPDATEDESC, wrapper.getUpdateDesc());
                                msg.setData(bundle);
                                mHandler.sendMessage(msg);
                                Log.d("UpdateLauncherManager", " UpdateDownloadController send MSG_UPDATE_LAUNCHER_SUCCEED");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String createFile() {
        // The file name is appended directly, so the store path is expected to end with a
        // separator.
        String path = getApkDownloadPath() + "Launcher.apk";
        
        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }

        // An IOException is only printed; the path is returned either way and the download still
        // targets it.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Creates the update folder with mkdirs when it is missing, without checking whether that
     * succeeded.
     */
    private static String getApkDownloadPath() {
        String path = FileUtils.getStorePath("/Newplay/NewplayLauncher/update/");
        // init folder
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
