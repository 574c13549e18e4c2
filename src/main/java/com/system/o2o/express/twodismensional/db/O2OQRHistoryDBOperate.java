/*
 * Provides one lazily created instance that inserts, lists and deletes rows of the QR history
 * table. It keeps no connection of its own: each call works on the SQLiteDatabase that the caller
 * passes in. The table and column names come from O2OQRHistoryOpenHelper, so the two classes must
 * agree on the schema.
 */
package com.system.o2o.express.twodismensional.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class O2OQRHistoryDBOperate {
	
	private static final String TAG = "QRHistoryDBOperate";
	
	private static O2OQRHistoryDBOperate operate = null;

	public static O2OQRHistoryDBOperate getInstance() {
		if (operate == null) {
			operate = new O2OQRHistoryDBOperate();
		}
		return operate;
	}

	private O2OQRHistoryDBOperate() {
		super();
	}

	public void insertHistory(SQLiteDatabase db, int typeName,
			String content) {
		ContentValues cv = new ContentValues();
		cv.put(O2OQRHistoryOpenHelper.HistoryTable.QR_TYPE,
				typeName);
		cv.put(O2OQRHistoryOpenHelper.HistoryTable.QR_CONTENT,
				content);
		db.insert(O2OQRHistoryOpenHelper.QR_TABLE_NAME, null, cv);
	}

	public Cursor queryHistory(SQLiteDatabase db) {
		// Returns all columns of every row, newest first by descending _id; the caller is
		// responsible for closing the cursor.
		Cursor cursor = db.query(O2OQRHistoryOpenHelper.QR_TABLE_NAME,
				null, null, null, null, null, O2OQRHistoryOpenHelper.HistoryTable.QR_ID + " desc");
		return cursor;
	}
	
	public void deleteHistory(SQLiteDatabase db, int id) {
		String where = O2OQRHistoryOpenHelper.HistoryTable.QR_ID + "=?";
		// Deletes the row whose _id equals id, passed as a bound argument; an id with no matching
		// row deletes nothing.
		db.delete(O2OQRHistoryOpenHelper.QR_TABLE_NAME, where, new String[]{String.valueOf(id)});
	}

}
