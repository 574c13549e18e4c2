package com.system.launcher.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.system.launcher.LauncherApplication;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

/**
 * Writes the requests of LauncherModel (requestAdd/Move/Delete/...) to the launcher database on
 * the thread of the looper passed in ("DATA_SAVER").
 */
public class DataSaver extends Handler {
    private static final String TAG = "DataSaver";

    public static final int REQ_ADD = 0;
    public static final int REQ_MOVE = 1;
    public static final int REQ_DELETE = 2;
    public static final int REQ_MOVE_SCREEN = 3;
    public static final int REQ_CHANGE_STATE = 4;
    public static final int REQ_RENAME = 5;
    public static final int REQ_BACKGROUND_INDEX = 6;
    public static final int REQ_INSERT = 7;

    private LauncherModel mModel;

    public DataSaver(Looper looper, LauncherModel model) {
        super(looper);
        mModel = model;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.d(TAG, "handleMessage " + msg.what);
        switch (msg.what) {
        case REQ_ADD:
            mModel.addItemToDatabase((ItemInfo) msg.obj, true);
            break;
        case REQ_MOVE:
            mModel.moveItemInDatabase((ItemInfo) msg.obj);
            break;
        case REQ_DELETE:
            LauncherModel.deleteItemFromDatabase(LauncherApplication.getApp(), (Long) msg.obj);
            break;
        case REQ_MOVE_SCREEN:
            LauncherSettings.Screens.updateScreenIndex(LauncherApplication.getApp().getContentResolver(),
                    (Long) msg.obj, msg.arg1);
            break;
        case REQ_CHANGE_STATE:
            mModel.changeStateItemInDatabase((ItemInfo) msg.obj);
            break;
        case REQ_RENAME:
            mModel.renameIconViewInDatabase(msg.arg1, (String) msg.obj);
            break;
        case REQ_BACKGROUND_INDEX:
            mModel.updateBackgroundIndex((QApplicationInfo) msg.obj);
            break;
        case REQ_INSERT:
            ItemInfo info = (ItemInfo) msg.obj;
            info.id = mModel.insertItemInDatabase(info);
            break;
        default:
            break;
        }
    }
}
