/*
 * A RelativeLayout that shows one folder: after inflation it finds its FolderSpace content and
 * title, and bind stores a FolderInfo, resolves its title, sorts it and tags the content view with
 * it. setLauncher and setDragger forward to the content, so they must be called after inflation.
 * Both a click and a long click close the folder through the FolderManager singleton, and onClose
 * returns focus to the workspace's current screen.
 */
package com.system.launcher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.FolderSpace;
import com.system.launcher.draganddrop.DragController;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.logic.FolderManager;

/**
 * Base of all folders in the launcher
 *
 */
public class Folder extends RelativeLayout implements DragSource, View.OnClickListener,
		View.OnLongClickListener {

	private static final String TAG = "Folder";
	/**
	 * Set in onFinishInflate; null before that.
	 */
	public FolderSpace mContent;
	protected ImageView mClose, mDivide;
	protected FolderInfo mInfo;

	protected Launcher mLauncher;
	protected DragController mDragger;
	protected QApplicationInfo mDragItem;
	protected TextView mTitle;

    private Context mContext;

	public Folder(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
        mContext = aContext;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContent = (FolderSpace) findViewById(R.id.content);
		mTitle = (TextView) findViewById(R.id.folder_title);
	}

	@Override
	public void onClick(View v) {
		FolderManager.getInstance().closeFolder(this);
	}

	@Override
	public boolean onLongClick(View v) {
		FolderManager.getInstance().closeFolder(this);
		// Returning true marks the long click as handled, so no click follows it.
		return true;
	}

	@Override
	public void setDragger(DragController dragger) {
		mDragger = dragger;
		mContent.setDragger(dragger);
	}

	@Override
	public void onDropCompleted(View target, boolean success) {

	}

	public void setContentAdapter(ListAdapter aAdapter) {

	}

	public void setLauncher(Launcher aLauncher) {
		mLauncher = aLauncher;
		mContent.setLauncher(aLauncher);
	}

	public FolderInfo getInfo() {
		return mInfo;
	}

	/**
	 * Called when folder is opened
	 */
	public void onOpen(boolean aIsAutoOpen) {
		mContent.requestLayout();
	}

	/**
	 * Called when before folder is closed
	 */
	public void onClose(boolean aNeedAnim) {
	    // Needs setLauncher to have been called first, since mLauncher is used without a null
	    // check.
	    Workspace workspace = mLauncher.getWorkspace();
	    workspace.getChildAt(workspace.getCurrentScreenIndex()).requestFocus();
	}

	/**
	 * Bind data with views
	 */
	public void bind(FolderInfo aInfo) {
		mInfo = aInfo;
        int titleId;
        // A title may hold a string resource id written as a decimal number; it is resolved
        // through the launcher's resources. Any failure, such as a plain title like "Games"
        // throwing NumberFormatException, falls back to showing the title text as it is.
        try{
            titleId = Integer.parseInt(aInfo.title.toString());
            mTitle.setText(Launcher.getInstance().getResources().getString(titleId));
        }catch(Exception e){
            mTitle.setText(aInfo.title);
        }
		// Sorting happens before the info is set as the content's tag.
		mInfo.sort();
		mContent.setTag(mInfo);
	}

	public FolderSpace getFolderSpace() {
		if (mContent != null) {
			return mContent;
		} else {
			return null;
		}
	}
}
