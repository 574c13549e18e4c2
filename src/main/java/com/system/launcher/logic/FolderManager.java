package com.system.launcher.logic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnovex.launcher.R;

import com.system.launcher.Launcher;
import com.system.launcher.LauncherApplication;
import com.system.launcher.component.DragLayer;
import com.system.launcher.customview.Folder;
import com.system.launcher.customview.UserFolder;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.walker.WalkerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件夹管理：打开、关闭文件夹，记录当前打开的文件夹。
 * 打开时把UserFolder加到DragLayer上，关闭时移除。
 */
public class FolderManager {

	/** 批量导入后重新打开 */
	public static final int OPEN_MODE_IMPORT = 276;
	/** 拖放交换后重新打开 */
	public static final int OPEN_MODE_EXCHANGE = 277;

	private static FolderManager sInstance;

	private final ArrayList<Folder> mOpenFolders = new ArrayList<Folder>();
	/** 打开时的标题：关闭动画结束时与当前标题比较，不同则保存改名 */
	private final HashMap<Folder, String> mOpenTitles = new HashMap<Folder, String>();
	private boolean mHasRenamedFolder = false;
	private UserFolder mCurBatchImportFolder;

	private FolderManager() {
	}

	public static synchronized FolderManager getInstance() {
		if (sInstance == null) {
			sInstance = new FolderManager();
		}
		return sInstance;
	}

	public void openFolder(Launcher launcher, FolderInfo info) {
		openFolder(launcher, info, 0, true);
	}

	/**
	 * @param mode 276 批量导入后重新打开，277 拖放交换后重新打开，其它为点击打开
	 */
	public void openFolder(Launcher launcher, FolderInfo info, int mode, boolean anim) {
		if (launcher == null || !(info instanceof UserFolderInfo)) {
			return;
		}
		// 同一时间只开一个文件夹
		closeFolders(false);
		UserFolder folder = UserFolder.fromXml(launcher);
		if (folder == null) {
			return;
		}
		DragLayer dragLayer = launcher.getDragLayer();
		folder.setDragger(dragLayer);
		folder.setLauncher(launcher);
		folder.bind(info);
		// 编辑模式下文件夹放在编辑栏下面，编辑栏仍可点击
		int index = launcher.getWorkspace().isEditMode() ? dragLayer.indexOfChild(dragLayer.findViewById(R.id.editbar)) : -1;
		dragLayer.addView(folder, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dragLayer.addDragScroller(folder.getFolderSpace());
		mOpenFolders.add(folder);
		mOpenTitles.put(folder, ((TextView) folder.findViewById(R.id.folder_title)).getText().toString());
		info.opened = true;
		launcher.setOpenFolder(true);
		folder.onOpen(mode == OPEN_MODE_IMPORT);
		if (anim && info.mFolderIcon != null) {
			View iconView = launcher.getLauncherUI().getCurrentClickFolderView();
			folder.addOpenAnimation(mode == OPEN_MODE_IMPORT, iconView != null ? iconView : info.mFolderIcon);
		}
	}

	public void closeFolder() {
		Folder folder = getOpenFolder();
		if (folder != null) {
			closeFolder(folder, true);
		}
	}

	public void closeFolder(Folder folder) {
		closeFolder(folder, true);
	}

	public void closeFolder(Folder folder, boolean anim) {
		if (folder == null || !mOpenFolders.contains(folder)) {
			return;
		}
		FolderInfo info = folder.getInfo();
		boolean withAnim = anim && folder instanceof UserFolder && info != null
				&& info.mFolderIcon != null;
		folder.onClose(withAnim);
		if (info != null) {
			info.opened = false;
		}
		Launcher launcher = Launcher.getInstance();
		if (withAnim) {
			// 关闭动画结束时UserFolder调用removeFolder
			((UserFolder) folder).addCloseAnimation(mOpenTitles.get(folder), info.mFolderIcon);
			folder.invalidate();
		} else {
			mOpenFolders.remove(folder);
			removeFolderView(folder);
		}
		mOpenFolders.remove(folder);
		mOpenTitles.remove(folder);
		if (launcher != null) {
			launcher.setOpenFolder(!mOpenFolders.isEmpty());
			launcher.sendBroadcast(new Intent(LauncherApplication.CLOSE_FOLDER));
		}
	}

	public void closeFolders(boolean anim) {
		ArrayList<Folder> folders = new ArrayList<Folder>(mOpenFolders);
		for (Folder folder : folders) {
			closeFolder(folder, anim);
		}
	}

	public void closeFolderNoAnim() {
		closeFolders(false);
	}

	/** 关闭开在该屏上的文件夹 */
	public void closeFolderIfPossible(int screenId) {
		Folder folder = getOpenFolder(screenId);
		if (folder != null) {
			closeFolder(folder, false);
		}
	}

	/** 关闭动画结束后把文件夹从DragLayer上移除 */
	public void removeFolder(UserFolder folder) {
		mOpenFolders.remove(folder);
		removeFolderView(folder);
	}

	private void removeFolderView(Folder folder) {
		Launcher launcher = Launcher.getInstance();
		if (folder.getParent() instanceof ViewGroup) {
			((ViewGroup) folder.getParent()).removeView(folder);
		}
		if (launcher == null) {
			return;
		}
		DragLayer dragLayer = launcher.getDragLayer();
		dragLayer.removeDragScroller(folder.getFolderSpace());
		// 去掉打开文件夹时设置的模糊背景，恢复翻页指示器
		if (mOpenFolders.isEmpty()) {
			dragLayer.setBackground(null);
			WalkerView walker = launcher.getWalker();
			if (walker != null) {
				walker.setAlpha(1.0f);
			}
		}
		FolderInfo info = folder.getInfo();
		if (info != null && info.mFolderIcon != null) {
			info.mFolderIcon.setVisibility(View.VISIBLE);
		}
	}

	public Folder getOpenFolder() {
		return mOpenFolders.isEmpty() ? null : mOpenFolders.get(mOpenFolders.size() - 1);
	}

	public Folder getOpenFolder(int screenId) {
		for (Folder folder : mOpenFolders) {
			FolderInfo info = folder.getInfo();
			if (info != null && info.screenId == screenId) {
				return folder;
			}
		}
		return null;
	}

	public boolean isFolderOpen() {
		return !mOpenFolders.isEmpty();
	}

	public boolean hasOpenFolders() {
		return !mOpenFolders.isEmpty();
	}

	public void setHasRenamedFolder(boolean renamed) {
		mHasRenamedFolder = renamed;
	}

	public void setCurBatchImportFolder(UserFolder folder) {
		mCurBatchImportFolder = folder;
	}

	public Folder getCurBatchImportFolder() {
		return mCurBatchImportFolder;
	}

	public void clearCurBatchImportFolder() {
		mCurBatchImportFolder = null;
	}
}
