package com.system.launcher.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalnovex.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//把随应用发布的城市数据库(res/raw/db_weather)拷贝到应用的数据库目录

public class DBManager {
    private static final String TAG = "DBManager";

    // 数据库文件名
    public static final String DB_NAME = "db_weather.db";

    // 数据库所在目录，由构造时的Context决定
    public static String DB_PATH;

    private Context mContext;

    private SQLiteDatabase mDatabase;

    public DBManager(Context context) {
        mContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    // 打开城市数据库，不存在时先从raw资源拷贝
    public SQLiteDatabase openDatabase() {
        File file = new File(DB_PATH, DB_NAME);
        if (!file.exists()) {
            copyDatabase(file);
        }
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
        return mDatabase;
    }

    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    private void copyDatabase(File file) {
        file.getParentFile().mkdirs();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = mContext.getResources().openRawResource(R.raw.db_weather);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "copy db_weather failed", e);
            file.delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
