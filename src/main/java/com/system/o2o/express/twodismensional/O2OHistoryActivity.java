package com.system.o2o.express.twodismensional;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.LauncherApplication;
import com.system.o2o.express.twodismensional.db.O2OQRHistoryDBOperate;
import com.system.o2o.express.twodismensional.db.O2OQRHistoryOpenHelper;
import com.system.o2o.express.twodismensional.type.O2OBaseType;
import com.system.o2o.express.twodismensional.type.O2OTypeObject;
import com.system.o2o.express.twodismensional.utils.O2OCommonUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 扫描记录：点一条重新打开结果，长按进入多选删除
 */
public class O2OHistoryActivity extends Activity implements OnClickListener {

	private ListView mListView;
	private TextView mNoHistory;
	private View mCommBar;
	private SQLiteDatabase db;
	private O2OQRHistoryDBOperate operate;
	private final ArrayList<HistoryItem> mItems = new ArrayList<HistoryItem>();
	private final HashSet<Integer> mSelected = new HashSet<Integer>();
	private boolean mIsEditMode = false;
	private HistoryAdapter mAdapter;

	static final class HistoryItem {
		int id;
		int type;
		String content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.o2o_history);
		db = LauncherApplication.getOpenHelper().getWritableDatabase();
		operate = O2OQRHistoryDBOperate.getInstance();
		mListView = (ListView) findViewById(R.id.qr_history);
		mNoHistory = (TextView) findViewById(R.id.cs_no_qr_history);
		mCommBar = findViewById(R.id.cs_comm_bar);
		findViewById(R.id.cs_image_back).setOnClickListener(this);
		findViewById(R.id.cs_title_selector).setOnClickListener(this);
		findViewById(R.id.cs_comm_action_bar_delete).setOnClickListener(this);
		mAdapter = new HistoryAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryItem item = mItems.get(position);
				if (mIsEditMode) {
					toggle(item.id);
				} else {
					O2OCommonUtils.resultOperate(O2OHistoryActivity.this, new O2OBaseType(item.content));
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!mIsEditMode) {
					setEditMode(true);
				}
				toggle(mItems.get(position).id);
				return true;
			}
		});
		loadHistory();
	}

	private void loadHistory() {
		mItems.clear();
		Cursor cursor = operate.queryHistory(db);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HistoryItem item = new HistoryItem();
				item.id = cursor.getInt(cursor.getColumnIndex(O2OQRHistoryOpenHelper.HistoryTable.QR_ID));
				item.type = cursor.getInt(cursor.getColumnIndex(O2OQRHistoryOpenHelper.HistoryTable.QR_TYPE));
				item.content = cursor.getString(cursor.getColumnIndex(O2OQRHistoryOpenHelper.HistoryTable.QR_CONTENT));
				mItems.add(item);
			}
			cursor.close();
		}
		mNoHistory.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
		mListView.setVisibility(mItems.isEmpty() ? View.GONE : View.VISIBLE);
		if (mItems.isEmpty()) {
			setEditMode(false);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void setEditMode(boolean editMode) {
		mIsEditMode = editMode;
		mSelected.clear();
		mCommBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
		findViewById(R.id.cs_title_selector).setVisibility(editMode ? View.VISIBLE : View.GONE);
		mAdapter.notifyDataSetChanged();
	}

	private void toggle(int id) {
		if (!mSelected.remove(id)) {
			mSelected.add(id);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cs_image_back:
			if (mIsEditMode) {
				setEditMode(false);
			} else {
				finish();
			}
			break;
		case R.id.cs_title_selector:
			// 全选 / 全不选
			if (mSelected.size() == mItems.size()) {
				mSelected.clear();
			} else {
				for (HistoryItem item : mItems) {
					mSelected.add(item.id);
				}
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.cs_comm_action_bar_delete:
			for (Integer id : mSelected) {
				operate.deleteHistory(db, id);
			}
			setEditMode(false);
			loadHistory();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mIsEditMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	private static int typeIcon(int type) {
		switch (type) {
		case O2OTypeObject.TYPE_WEB_SITE: return R.drawable.cs_list_url;
		case O2OTypeObject.TYPE_NAME_CARD: return R.drawable.cs_list_card;
		case O2OTypeObject.TYPE_WIFI: return R.drawable.cs_list_wifi;
		case O2OTypeObject.TYPE_TELEPHONE: return R.drawable.cs_list_phnone;
		case O2OTypeObject.TYPE_MESSAGE: return R.drawable.cs_list_message;
		case O2OTypeObject.TYPE_MAIL: return R.drawable.cs_list_email;
		default: return R.drawable.cs_list_text;
		}
	}

	private static int typeName(int type) {
		switch (type) {
		case O2OTypeObject.TYPE_WEB_SITE: return R.string.cs_type_url;
		case O2OTypeObject.TYPE_NAME_CARD: return R.string.cs_type_card;
		case O2OTypeObject.TYPE_WIFI: return R.string.cs_type_wifi;
		case O2OTypeObject.TYPE_TELEPHONE: return R.string.cs_type_telphone;
		case O2OTypeObject.TYPE_MESSAGE: return R.string.cs_type_message;
		case O2OTypeObject.TYPE_MAIL: return R.string.cs_type_email;
		default: return R.string.cs_type_text;
		}
	}

	private class HistoryAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		HistoryAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mItems.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.o2o_history_item, parent, false);
			}
			HistoryItem item = mItems.get(position);
			((ImageView) convertView.findViewById(R.id.cs_history_item_icon)).setImageResource(typeIcon(item.type));
			((TextView) convertView.findViewById(R.id.cs_history_item_type)).setText(typeName(item.type));
			((TextView) convertView.findViewById(R.id.cs_history_item_aux)).setText(item.content);
			CheckBox flag = (CheckBox) convertView.findViewById(R.id.cs_history_item_selector_flag);
			flag.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
			flag.setChecked(mSelected.contains(item.id));
			return convertView;
		}
	}
}
