/*
 * Saves protobuf responses through the content provider on whatever thread runs the looper passed
 * in, so callers hand off database work by sending a message instead of doing it themselves. A
 * sender sets what to TYPE_INSERT, TYPE_UPDATE or TYPE_DELETE and obj to the response;
 * handleMessage routes it to the matching operation. Each operation first maps the message class
 * to a data_type number, and that number is both the stored tag and the key that update and delete
 * match on.
 */
package com.system.o2o.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.News;
import com.system.o2o.protocol.UAC;
import com.system.o2o.provider.O2ODataProvider;

public class O2ODataSaver extends Handler {
	public static final int TYPE_INSERT = 1000;
	public static final int TYPE_UPDATE = 1001;
	public static final int TYPE_DELETE = 1002;
	
	private Context mContext;
	private ContentResolver mContentResolver;
	
	/**
	 * The looper decides which thread runs handleMessage and therefore every provider call below.
	 */
	public O2ODataSaver(Looper looper, Context ctx){
		super(looper);
		mContext=ctx;
		mContentResolver = mContext.getContentResolver();
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a protobuf Message for every message, or this cast throws.
		com.google.protobuf.Message message = (com.google.protobuf.Message) msg.obj;
		switch(msg.what) {
		case TYPE_INSERT:
			insertToDB(message);
			break;
		case TYPE_UPDATE:
			updateToDB(message);
			break;
		case TYPE_DELETE:
			deleteFromDB(message);
			break;
		default:
			break;
		}
	}
	
	private void insertToDB(com.google.protobuf.Message message) {
		int dataType = getDataType(message);
		if(dataType > 0) {
			ContentValues values = new ContentValues();
			values.put("data_type", dataType);
			// The whole message is stored as serialized bytes beside its type number, so the row
			// carries no per-field columns.
			values.put("data_byte", message.toByteArray());
			mContentResolver.insert(O2ODataProvider.O2OINFO_CONTENT_URI, values);
		}
	}
	
	private void updateToDB(com.google.protobuf.Message message) {
		int dataType = getDataType(message);
		if(dataType > 0) {
			ContentValues values = new ContentValues();
			values.put("data_type", dataType);
			values.put("data_byte", message.toByteArray());
			// Rewrites every row that has this data_type; nothing is inserted if no such row
			// exists yet.
			mContentResolver.update(O2ODataProvider.O2OINFO_CONTENT_URI, values, 
					"data_type" + " = " + dataType, null);
		}
	}
	
	/**
	 * Only the class of the message matters here, since it picks the data_type whose rows are
	 * removed.
	 */
	private void deleteFromDB(com.google.protobuf.Message message) {
		int dataType = getDataType(message);
		if(dataType > 0) {
			mContentResolver.delete(O2ODataProvider.O2OINFO_CONTENT_URI, 
					"data_type" + " = " + dataType, null);
		}
	}
	
	/**
	 * Returns 1, 2, 3 or 4 for the four known message classes; anything else gets -1, which every
	 * operation above skips.
	 */
	private int getDataType(com.google.protobuf.Message message) {
		if(message instanceof LifePage.RspIndex) {
			return 1;
		}else if(message instanceof News.RspNews) {
			return 2;
		}else if(message instanceof UAC.AccountInfo) {
			return 3;
		}else if(message instanceof LifePage.RspHotKeys) {
			return 4;
		}
		return -1;
	}

}
