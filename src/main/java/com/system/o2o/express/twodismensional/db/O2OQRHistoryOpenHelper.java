/*
 * Creates the QR history table the first time Android opens this database. The table has an
 * autoincrementing _id, an integer qr_type that defaults to 1001 and a text qr_content.
 * HistoryTable supplies the column names used here and by O2OQRHistoryDBOperate.
 */
package com.system.o2o.express.twodismensional.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class O2OQRHistoryOpenHelper extends SQLiteOpenHelper {
	
	private static final String TAG = "QRHistoryDB";

	private static final int QR_VERSION = 1;
	
	public static final String QR_TABLE_NAME = "qr_history_table";
	
	public static final String CREATE_QR_TABLE = "CREATE TABLE IF NOT EXISTS " + QR_TABLE_NAME + " ( " +
			HistoryTable.QR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			HistoryTable.QR_TYPE + " INTEGER NOT NULL DEFAULT 1001," +
			HistoryTable.QR_CONTENT + " TEXT );";

	public O2OQRHistoryOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The version parameter is not passed on; the helper always opens at QR_VERSION, so
		// upgrades follow that constant alone.
		super(context, name, factory, QR_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "SQLite Create");
		// IF NOT EXISTS lets this statement run against a file that already holds the table
		// without error.
		db.execSQL(CREATE_QR_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public interface HistoryTable {
		String QR_ID = "_id";
		String QR_TYPE = "qr_type";
		String QR_CONTENT = "qr_content";
	}

}
