/*
 * Checks a server for a newer launcher build, downloads it, and offers to install it through a
 * dialog. sendCheckUpdate sends the request through ReqUpdateController. A successful reply with
 * rescode 0 and a non-zero update type goes to a local Handler. The Handler gives itself to
 * UpdateDownloadController and starts the download. It later receives MSG_UPDATE_LAUNCHER_SUCCEED
 * with the file path and texts, and calls showUpdateDialog. The manager is a lazily created single
 * instance, so its one MessageDialog is reused across checks.
 */
package com.system.launcher.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.braveto.protocol.Updater;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReqUpdateController;
import com.braveto.protocol.controller.UpdateDownloadController;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.customview.MessageDialog;
import com.system.launcher.download.utils.PackageUtils;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.FileUtils;
import com.system.launcher.util.Logger;

import java.io.File;
import java.io.IOException;

public class UpdateLauncherManager {
	private static UpdateLauncherManager updateLauncherManager;
	private static final String PACKAGE_NAME = "com.dalnovex.launcher";
	/**
	 * Internal message code for an update reply that should start a download; it only needs to
	 * differ from MSG_UPDATE_LAUNCHER_SUCCEED.
	 */
	private static final int MSG_QUERY_UPDATE_LAUNCHER = 32;
	/**
	 * Public so the download controller, which holds the Handler, can report a finished download;
	 * obj carries the file path and the Bundle carries the prompt and description.
	 */
	public static final int MSG_UPDATE_LAUNCHER_SUCCEED = 33;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static UpdateLauncherManager getInstance() {
		if (updateLauncherManager == null) {
			updateLauncherManager = new UpdateLauncherManager();
		}
		return updateLauncherManager;
	}

	/**
	 * Kept between calls so that a second showUpdateDialog sees the dialog that is already open
	 * instead of stacking a new one.
	 */
	private MessageDialog messageDialog;

	public void shouldUpdate() {
		sendCheckUpdate();
	}

	@SuppressLint("HandlerLeak")
	public void sendCheckUpdate() {
		// The no-argument Handler binds to the Looper of the calling thread, so sendCheckUpdate
		// must run on a thread that has one, such as the UI thread.
		Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_QUERY_UPDATE_LAUNCHER:
					Updater.RspUpdate info = (Updater.RspUpdate) msg.obj;
					UpdateDownloadController donwloadController = UpdateDownloadController
							.getInstance();
					// Handing over this Handler is how the download controller routes its
					// completion message back into the MSG_UPDATE_LAUNCHER_SUCCEED case below.
					donwloadController.setmHandler(this);
					donwloadController.startDonwloadApk(info);
					break;

				case MSG_UPDATE_LAUNCHER_SUCCEED:
					
					// The path and both texts may be null; showUpdateDialog then falls back to
					// fields of the stored launcher version string.
					String filePath = (String) msg.obj;
					String sPrompt = msg.getData().getString(UpdateDownloadController.KEY_UPDATEPROMPT);
					String sDesc = msg.getData().getString(UpdateDownloadController.KEY_UPDATEDESC);
					showUpdateDialog(filePath,sPrompt,sDesc);

					break;
				default:
					break;
				}
			}
		};
		ReqUpdateController updateConroller = new ReqUpdateController(
				new ProtocolListener.ReqUpdateListener() {

					@Override
					public void onNetError(int errCode, String errorMsg) {
						Logger.d("LauncherUpdate", "ReqUpdateController  onNetError:errCode "+errCode+"  errorMsg"+errorMsg);
					}

					@Override
					public void onRequpdateSucceed(Updater.RspUpdate updateInfo) {
						Logger.d("LauncherUpdate", "ReqUpdateController  onRequpdateSucceedupdateInfo:"+updateInfo);
						// Both conditions must hold: rescode 0 and a non-zero update type. A reply
						// such as rescode 0 with update type 0 is only logged, and no download
						// starts.
						if (updateInfo.getRescode() == 0) {
							if (updateInfo.getUpdateType() != 0) {
								Logger.d("LauncherUpdate", "startDonwloadApk");
								// Posting instead of calling the download controller directly
								// moves the download start from the request callback onto the
								// Handler's thread.
								Message message = new Message();
								message.obj = updateInfo;
								message.what = MSG_QUERY_UPDATE_LAUNCHER;
								handler.sendMessage(message);
							}
						}
					}

					@Override
					public void onReqFailed(int statusCode, String errorMsg) {
						Logger.d("LauncherUpdate", "ReqUpdateController  onNetError");
						
					}

				});
		// Network errors and failed requests are only logged, so a failed check ends here without
		// a retry.
		updateConroller.doRequest();
		Log.e("LauncherUI", "sendCheckUpdate");
	}

	public  void showUpdateDialog(String filePath,String sPrompt,String sDesc){
			if (messageDialog == null) {
				messageDialog = new MessageDialog(Launcher.getInstance(), 3);
			}
			// The dialog appears only if it is not already on screen and the stored dialog-show
			// flag is true.
			if (!messageDialog.isShowing() ) {
				if (	DataPreferance.getDialogShow()) {

					// The flag is cleared before showing, so later successful downloads do not
					// reopen the dialog until the flag is set true again.
					DataPreferance.setDialogShow(false);
					messageDialog.setTitle(R.string.title_selfupdate);
					messageDialog.setCanceledOnTouchOutside(false);
					
					// The second stored version entry is a '#'-separated string. For "x#y#New
					// features#/sdcard/a.apk", field 2 ("New features") is the fallback message
					// and field 3 ("/sdcard/a.apk") is the fallback install path.
					final String string = DataPreferance.getLauncherVersion()[1];
					Log.d("UpdateLauncherManager", "string = "+string+" message = "+string.split("#")[2] + " string filePath = "+string.split("#")[3] +" sDesc = "+sDesc);
					messageDialog.setMessage(sDesc == null ?string.split("#")[2] :sDesc);
					messageDialog.setPositiveButton(R.string.update_now, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// Uses the downloaded file when the message carried one, otherwise the
							// path stored in field 3 of the version string.
							PackageUtils.installNormal(LauncherApplication.getApp(), filePath !=null ? filePath : string.split("#")[3]);

						}
					});
					messageDialog.setNegativeButton(R.string.update_no, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}

					});
					messageDialog.show();
				}
			}
	
	}

	private String createFile() {
		String pathname = getApkDownloadPath() + "Launcher.apk";
		File file = new File(pathname);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pathname;
		
	}

	private String getApkDownloadPath() {

		String path = FileUtils.getStorePath("/Newplay/NewplayLauncher/update/");
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}
}
