/*
 * Short-lived activity that uses the intent's filePath, packageName and appName either to install
 * a finished download or to ask the user about a missing one, and then finishes inside onCreate. A
 * non-empty regular file at filePath goes to the download manager for install. Anything else opens
 * a dialog on the launcher. One button restarts the package's download; the other removes the app
 * from the workspace, its notification, the widget manager and the download list.
 */
package com.system.launcher.activeicon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.download.ApkDownloadManager;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.DownloadTask;
import com.system.launcher.download.utils.NotificationCenter;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.Utilities;

import java.io.File;
import com.system.launcher.util.QGlobalFinalVariables;

public class TransitionActivity extends Activity {

	private ApkDownloadManager apkDownloadManager;
	private DownloadTask downloadTask;
	
	/**
	 * Offset added to an app id to form its download notification id: app id 7 gives 10008.
	 */
	private static final int DOWNLOAD_NOTIFY_ID = 10001;
	private String filePath;
	private String packageName;
	private String appName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields come from the intent extras; filePath must be present, since new File throws on a
		// null path.
		apkDownloadManager = DownloadService.getDownloadManager();
		Intent intent = getIntent();
		filePath = intent.getStringExtra("filePath");
		packageName = intent.getStringExtra("packageName");
		appName = intent.getStringExtra("appName");
		downloadTask = apkDownloadManager.getDownloadTaskByPackageName(packageName);
		File file = new File(filePath);
		// Only an existing, non-empty regular file counts as a finished download; a directory or a
		// zero-length file leads to the dialog.
		if (file!=null && file.exists() && file.isFile() && file.length()>0) {
			downloadTask = apkDownloadManager.getDownloadTaskByPackageName(packageName);
			apkDownloadManager.installDownload(downloadTask, false);
		}else{
			showApkPackgeDialog();
		}
		// finish() runs in both cases, right after the install call or after the dialog is shown.
		this.finish();
	}
	
	private void showApkPackgeDialog()
	{
		// The dialog is built on the launcher instance rather than on this activity, which
		// finishes straight after showing it.
		final AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance()).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.custom_dialog);
        Button ok = (Button)window.findViewById(R.id.btn_ok);
        TextView title = (TextView)window.findViewById(R.id.title);
        title.setText(appName);
        String showMessage = Utilities.getStringFromResourceFile(R.string.warning_msg);
        TextView content = (TextView)window.findViewById(R.id.message);
        content.setText(showMessage);
        ok.setText(R.string.restart_download);
        ok.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				
				// The task is looked up again by package name at the moment the button is pressed.
				DownloadService.getDownloadManager().restartDownload(apkDownloadManager.getDownloadTaskByPackageName(packageName));
				dlg.dismiss();
			}
        });
        Button cancel = (Button)window.findViewById(R.id.btn_cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) {
				// The item is found by package name in the widget manager's map and removed from
				// the workspace; its appId then gives the notification id to cancel.
				QApplicationInfo applicationInfo = (QApplicationInfo)InternalWidgetManager.getInstance().getHashMap().get(packageName);
				Launcher.getInstance().getWorkspace().removeInfo(applicationInfo);
				NotificationCenter.getInstance().sendCancelNotification(applicationInfo.appId + DOWNLOAD_NOTIFY_ID);
				DownloadTask task = apkDownloadManager.getDownloadTaskByPackageName(packageName);
				// The task is read before removeDownload(packageName) is called, and its appId is
				// used to remove the entry.
				InternalWidgetManager.getInstance().removeDisApp(task.appId);
				apkDownloadManager.removeDownload(packageName);
				// Only an item on the desktop container has its screen passed to deleteNullScreen.
				if (applicationInfo.container == QGlobalFinalVariables.CONTAINER_DESKTOP) {
					Launcher.getInstance().deleteNullScreen(applicationInfo.screenId);
				}
				dlg.dismiss();
			}
        });
        
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
			@Override
			public void onCancel(DialogInterface dialog) {
				dlg.dismiss();
			}
        });
	}
}
