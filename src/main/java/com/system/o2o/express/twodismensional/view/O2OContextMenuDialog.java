/*
 * Shows a list of menu items with an optional title, in a dialog whose window sits at the bottom
 * of the screen. Callers pass items to setMenu, which installs an adapter that reads the shared
 * mMenuItems list, and register a Listener that receives the tapped ContextMenuItem. The order of
 * setMenu and setListener does not matter, since the click handler reads mListener only when a row
 * is tapped.
 */
package com.system.o2o.express.twodismensional.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;

import java.util.ArrayList;

public class O2OContextMenuDialog extends Dialog implements DialogInterface{

	private TextView mTitle;
	private ListView mListView;
	
	private Context mContext;
	
	private ArrayList<ContextMenuItem> mMenuItems;
	
	public O2OContextMenuDialog(Context context) {
		super(context,R.style.Dialog_Translucent_NoTitle);
		
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.DialogAnimation);
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.o2o_context_menu_dialog);
		
		mTitle = (TextView) findViewById(R.id.title);
		mListView = (ListView)findViewById(R.id.list);
		
		mContext = context;
	}
	
	
	
	
	
	
	
	//---------------------------------Adapter---------------------------
	
	private class MenuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mMenuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMenuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returning menuid makes the id passed to onItemClick match the item's own id.
			return mMenuItems.get(position).menuid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			
			
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call instead of reusing convertView, and its label
			// comes from the item's string resource id.
			View view = inflater.inflate(R.layout.o2o_context_menu_item, null);
			
			TextView textview = (TextView) view.findViewById(R.id.title);
			textview.setText(mMenuItems.get(position).resid);
			return view;
		}
		
	}
	//---------------------------------MENU---------------------------
	public static class ContextMenuItem{
		/**
		 * menuid identifies the action, resid is the string resource shown as the label, and obj
		 * is an optional payload that the two-argument constructor leaves null.
		 */
		public int menuid;
		public int resid;
		public Object obj;
		public ContextMenuItem(int menuid,int resid){
			this.menuid = menuid;
			this.resid = resid;
		}
		public ContextMenuItem(int menuid,int resid,Object obj){
			this.menuid = menuid;
			this.resid = resid;
			this.obj = obj;
		}
		
	}
	

	@Override
	public void setTitle(int resid) {
		mTitle.setText(resid);
		// Both setTitle overloads make the title view visible once a title is set.
		mTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence text) {
		mTitle.setText(text);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	
	public void setMenu(ArrayList<ContextMenuItem> menuItems) {
		mMenuItems = menuItems;

		MenuAdapter adapter;
		// With a null list no adapter or click handler is installed, and any earlier adapter stays
		// on the list.
		if (mMenuItems != null) {
			adapter = new MenuAdapter();
			mListView.setAdapter(adapter);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mListener != null && mMenuItems != null) {
						// The listener's boolean result is ignored and the dialog is not dismissed
						// here, so the listener has to close it.
						mListener.onContextItemSelected(mMenuItems.get(position));
					}
				}
			});

		}
	}
	
	
	//-----------------------------------LISTERNER----------------------
	public interface Listener {
		boolean onContextItemSelected(ContextMenuItem item);
	}
	
	
	private Listener mListener;

	public void setListener(Listener listener) {
		mListener = listener;
	}
	
}
