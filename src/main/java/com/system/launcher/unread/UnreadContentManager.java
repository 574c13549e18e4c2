package com.system.launcher.unread;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;

import com.system.launcher.Launcher;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未接来电和未读短信的角标: 监听通话记录和短信数据库, 把未读数写入 Launcher 的未读表
 * (与 RECEIVE_UNREAD 广播同一张表, 键为 "包名/类名"), 并刷新登记的图标和桌面上的拨号/短信图标.
 */
public class UnreadContentManager {
    private static final String TAG = "UnreadContentManager";

    private static final int TYPE_NONE = 0;
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_SMS = 2;

    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    private static UnreadContentManager sInstance;

    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<LaucherIconViewGroup, QApplicationInfo> mListeners = new HashMap<LaucherIconViewGroup, QApplicationInfo>();
    private int mMissedCalls;
    private int mUnreadSms;

    private final ContentObserver mCallObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            mMissedCalls = queryCount(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                    new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
            notifyListeners(TYPE_PHONE);
        }
    };

    private final ContentObserver mSmsObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            mUnreadSms = queryCount(SMS_INBOX_URI, "read=?", new String[] { "0" });
            notifyListeners(TYPE_SMS);
        }
    };

    public static synchronized UnreadContentManager getInstance() {
        if (sInstance == null) {
            sInstance = new UnreadContentManager();
        }
        return sInstance;
    }

    public void initialize(Context context) {
        mContext = context;
        ContentResolver cr = context.getContentResolver();
        cr.registerContentObserver(CallLog.Calls.CONTENT_URI, true, mCallObserver);
        cr.registerContentObserver(SMS_URI, true, mSmsObserver);
        mCallObserver.onChange(false);
        mSmsObserver.onChange(false);
    }

    public void deInitialize() {
        if (mContext != null) {
            ContentResolver cr = mContext.getContentResolver();
            cr.unregisterContentObserver(mCallObserver);
            cr.unregisterContentObserver(mSmsObserver);
        }
        mListeners.clear();
    }

    /**
     * 拨号/通话记录和短信应用需要显示未读数.
     */
    public static boolean shouldAttention(QApplicationInfo info) {
        return getType(info) != TYPE_NONE;
    }

    public void registerUnreadListener(QApplicationInfo info, LaucherIconViewGroup icon) {
        mListeners.put(icon, info);
        updateUnread(info, icon);
    }

    public void unregisterUnreadListener(QApplicationInfo info, LaucherIconViewGroup icon) {
        mListeners.remove(icon);
    }

    public int getUnreadCount(QApplicationInfo info) {
        switch (getType(info)) {
        case TYPE_PHONE:
            return mMissedCalls;
        case TYPE_SMS:
            return mUnreadSms;
        default:
            return 0;
        }
    }

    private static int getType(QApplicationInfo info) {
        if (info == null || info.intent == null || info.intent.getComponent() == null) {
            return TYPE_NONE;
        }
        ComponentName cn = info.intent.getComponent();
        String name = (cn.getPackageName() + "/" + cn.getClassName()).toLowerCase();
        if (name.contains("mms") || name.contains("messag") || name.contains("sms")) {
            return TYPE_SMS;
        }
        if (name.contains("dialer") || name.contains("dialtacts") || name.contains("phone")
                || name.contains("calllog")) {
            return TYPE_PHONE;
        }
        return TYPE_NONE;
    }

    private int queryCount(Uri uri, String selection, String[] args) {
        if (mContext == null) {
            return 0;
        }
        Cursor c = mContext.getContentResolver().query(uri, new String[] { "_id" }, selection, args, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private void notifyListeners(int type) {
        for (Map.Entry<LaucherIconViewGroup, QApplicationInfo> entry : new ArrayList<Map.Entry<LaucherIconViewGroup, QApplicationInfo>>(mListeners.entrySet())) {
            if (getType(entry.getValue()) == type) {
                updateUnread(entry.getValue(), entry.getKey());
            }
        }
        // 桌面, Dock 和文件夹中的图标: 与 RECEIVE_UNREAD 广播一样写入未读表并刷新
        Launcher launcher = Launcher.getInstance();
        if (launcher == null || Launcher.getModel() == null) {
            return;
        }
        boolean changed = false;
        for (QApplicationInfo app : Launcher.getModel().listApplications()) {
            if (getType(app) == type) {
                ComponentName cn = app.intent.getComponent();
                String key = cn.getPackageName() + "/" + cn.getClassName();
                launcher.getUnreadHashMap().put(key, getUnreadCount(app));
                View view = launcher.getViewHashMap().get(key);
                if (view instanceof LaucherIconViewGroup) {
                    ((LaucherIconViewGroup) view).refreshStateIcon();
                }
                changed = true;
            }
        }
        if (changed) {
            for (Map.Entry<String, View> entry : launcher.getViewHashMap().entrySet()) {
                if (entry.getKey().startsWith("ItemInfo") && entry.getValue() instanceof LauncherFolderIconView) {
                    ((LauncherFolderIconView) entry.getValue()).refreshFolderUnreadCount();
                }
            }
        }
    }

    private void updateUnread(QApplicationInfo info, LaucherIconViewGroup icon) {
        Launcher launcher = Launcher.getInstance();
        if (launcher == null || info.intent == null || info.intent.getComponent() == null) {
            return;
        }
        ComponentName cn = info.intent.getComponent();
        int count = getUnreadCount(info);
        Logger.d(TAG, "unread " + cn + " = " + count);
        launcher.getUnreadHashMap().put(cn.getPackageName() + "/" + cn.getClassName(), count);
        icon.refreshStateIcon();
    }
}
