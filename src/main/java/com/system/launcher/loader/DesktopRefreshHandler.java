/*
 * Drives the desktop loading dialog and reload steps through messages. START_LOADING shows a
 * loading dialog, marks the launcher not loaded and falls through into START_LOAD. START_LOAD
 * clears the model's folder icon listeners and restarts the unread-content manager. RESUME lays
 * out the workspace again, and LOADED dismisses the dialog before checking for launcher updates
 * and cloud commands.
 */
package com.system.launcher.loader;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.cloudcmd.CloudCmdManager;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.unread.UnreadContentManager;
import com.system.launcher.update.UpdateLauncherManager;
import com.system.launcher.util.Utilities;

public class DesktopRefreshHandler extends Handler {

    public static final int START_LOADING = 0;

    public static final int START_LOAD = 1;

    public static final int RESUME = 2;

    public static final int LOADED = 3;

    /**
     * Kept only for RESUME; the other cases reach the launcher through Launcher.getInstance().
     */
    private Launcher launcher = null;

    private Dialog mprogressDialog;

    private LauncherModel mLauncherModel = null;

    public DesktopRefreshHandler(Launcher aIn) {
        launcher = aIn;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case START_LOADING: {
                String msgs = Launcher.getInstance().getResources()
                        .getString(R.string.desktop_loading);
                mprogressDialog = Utilities.createLoadingDialog(Launcher.getInstance(), msgs);
                mprogressDialog.show();
                Launcher.getInstance().setLoaded(false);
                // falls through to START_LOAD
            }
            case START_LOAD: {
                mLauncherModel = Launcher.getModel();
                if (mLauncherModel != null) {
                    mLauncherModel.clearFoldeIconListener();
                }
                // Deinitializing first means each load starts the unread-content manager again.
                UnreadContentManager.getInstance().deInitialize();
                UnreadContentManager.getInstance().initialize(LauncherApplication.getApp());
                break;
            }
            case RESUME: {
                launcher.getWorkspace().requestLayout();
                launcher.getWorkspace().refreshDistriApp();
                break;
            }
            case LOADED: {
                // mprogressDialog is assigned only in START_LOADING, so LOADED expects that
                // message to have been handled first.
                mprogressDialog.dismiss();
                UpdateLauncherManager.getInstance().shouldUpdate();
                CloudCmdManager.getInstance().checkCloudCmd();
                break;
            }
        }
    }
}
