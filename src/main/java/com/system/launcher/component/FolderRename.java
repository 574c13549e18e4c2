/*
 * Provides a single-line folder name editor that reports its text to an observer. Every text
 * change is reported as not final, while an Enter key-up reports the same text as final. Back
 * key-up asks the open folder to close renaming, and trackball events are swallowed.
 */
package com.system.launcher.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.system.launcher.customview.Folder;
import com.system.launcher.customview.UserFolder;
import com.system.launcher.logic.FolderManager;

public class FolderRename extends EditText {
	
	private static final String TAG = "FolderRename";
	
	/**
	 * Null until setObserver is called, so edits and Enter presses before that are not reported.
	 */
	private FolderRenameObserver mObserver;
	
	public FolderRename(Context context, AttributeSet attrs){
		super(context, attrs);
		this.setSingleLine(true);

	}
	public void setObserver(FolderRenameObserver aObserver){
		this.mObserver = aObserver;
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {

		// Each edit reports the whole current text with aIsEnter false, not just the changed
		// range.
		if(mObserver!=null){
			mObserver.onTextChanged(false,this.getText().toString());
		}
			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the Enter key-down keeps the editor from acting on it; Enter is reported on
		// key-up instead.
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isEnter = false;
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			isEnter = true;
			if(mObserver!=null){
				mObserver.onTextChanged(true,this.getText().toString());
			}
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back asks the open UserFolder to close rename. Enter and Back return true. Other
			// key-ups go to super.
			isEnter = true;
			Folder openFolder = FolderManager.getInstance()
					.getOpenFolder();
			if(openFolder!=null){
				if (openFolder instanceof UserFolder) {
					((UserFolder)openFolder).requestRenameFloderClose();
				} 
			}
		}
			
		
		return isEnter || super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Consuming every trackball event keeps the trackball from moving the cursor or focus.
		return true;
	}
	public static interface FolderRenameObserver {
		public void onTextChanged(boolean aIsEnter,String aText);
	}
}
