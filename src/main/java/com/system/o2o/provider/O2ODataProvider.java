package com.system.o2o.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 生活服务数据: 首页/新闻/账户缓存, 充值订单记录, 快递单及单号历史
 */
public class O2ODataProvider extends ContentProvider {

	public static final String AUTHORITY = "com.dalnovex.launcher.o2o";

	private static final String DB_NAME = "o2o.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_O2OINFO = "o2oinfo";
	private static final String TABLE_RECHARGE_HISTORY = "recharge_history";
	private static final String TABLE_ORDER_INFO = "order_info";
	private static final String TABLE_ORDER_INFO_HISTORY = "order_info_history";

	public static final Uri O2OINFO_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_O2OINFO);
	public static final Uri O2ORechargeHistory_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ TABLE_RECHARGE_HISTORY);
	public static final Uri O2O_ORDER_INFO_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_ORDER_INFO);
	public static final Uri O2O_ORDER_INFO_HISTORY_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ TABLE_ORDER_INFO_HISTORY);

	private static final String[] TABLES = { TABLE_O2OINFO, TABLE_RECHARGE_HISTORY, TABLE_ORDER_INFO,
			TABLE_ORDER_INFO_HISTORY };

	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		for (int i = 0; i < TABLES.length; i++) {
			sMatcher.addURI(AUTHORITY, TABLES[i], i);
		}
	}

	private DatabaseHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_O2OINFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "data_type INTEGER, data_byte BLOB, data1 TEXT, data2 TEXT, data3 TEXT)");
			db.execSQL("CREATE TABLE " + TABLE_RECHARGE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "data_orderno TEXT, data_openid TEXT, data_parvalue INTEGER, data_saleprice INTEGER,"
					+ "data_mobile TEXT, data_operation INTEGER, data_params TEXT, data_paytype INTEGER,"
					+ "data_transactionno TEXT, data_createdate TEXT, data_finishtime TEXT, data_status INTEGER)");
			db.execSQL("CREATE TABLE " + TABLE_ORDER_INFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "data_order_no TEXT, data_company_name TEXT, data_order_state TEXT,"
					+ "data_order_brand_name TEXT, data_date INTEGER)");
			db.execSQL("CREATE TABLE " + TABLE_ORDER_INFO_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "data_order_no TEXT, data_date INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			for (String table : TABLES) {
				db.execSQL("DROP TABLE IF EXISTS " + table);
			}
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	private String getTable(Uri uri) {
		int match = sMatcher.match(uri);
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return TABLES[match];
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// sortOrder 可带 LIMIT (如 "data_date DESC LIMIT 64"), 原样交给 SQLiteDatabase.query
		Cursor c = mOpenHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs,
				null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + getTable(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mOpenHelper.getWritableDatabase().insert(getTable(uri), null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
