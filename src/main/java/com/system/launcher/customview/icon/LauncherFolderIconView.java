/*
 * Folder icon that draws a thumbnail of up to nine of the folder's app icons, shows the sum of
 * their unread counts as its badge, and accepts dropped apps. applyIconInfo links both ways: it
 * sets the folder's mFolderIcon to this view and registers this view for content changes, so
 * onContentChanged refreshes the thumbnail and the badge. A drop adds the app to the folder and
 * redraws the thumbnail.
 */
package com.system.launcher.customview.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.draganddrop.DragSource;
import com.system.launcher.draganddrop.DropTarget;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;
import java.util.Map;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * 桌面文件夹图标：图标为文件夹内前9个应用的缩略图，应用拖到上面即放入文件夹。
 */
public class LauncherFolderIconView extends LaucherIconViewGroup implements DropTarget,
		UserFolderInfo.IContentChangeListener {

	private boolean mShowThumb = true;
	private boolean mHasMoved = false;

	public LauncherFolderIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void applyIconInfo(int container, ItemInfo info, ImageView icon, ImageView delete) {
		// info must be a FolderInfo or the cast below fails; unlike the base method, no content
		// description is set.
		mContainer = container;
		mInfo = info;
		mIconView = icon;
		mDeleteView = delete;
		setTag(info);
		FolderInfo folderInfo = (FolderInfo) info;
		folderInfo.mFolderIcon = this;
		refreshIcon();
		if (info instanceof UserFolderInfo) {
			((UserFolderInfo) info).setContentChangeListener(this);
		}
		refreshThumb();
		refreshFolderUnreadCount();
	}

	@Override
	public void refreshIcon() {
		if (mInfo instanceof FolderInfo) {
			// a new folder's title is its string resource id as text, shown as Folder.bind shows it
			try {
				mTitle = getResources().getString(Integer.parseInt(((FolderInfo) mInfo).title.toString()));
			} catch (Exception e) {
				mTitle = ((FolderInfo) mInfo).title;
			}
		}
		invalidate();
	}

	public void refreshThumb() {
		refreshThumb(true);
	}

	/** 重画缩略图；showBackground为false时只画内容不画底板 */
	public void refreshThumb(boolean showBackground) {
		if (!(mInfo instanceof UserFolderInfo) || mIconView == null) {
			return;
		}
		UserFolderInfo info = (UserFolderInfo) mInfo;
		ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
		// Stops after nine bitmaps; apps without an icon are skipped and take no slot, so later
		// apps can fill them.
		for (int i = 0; i < info.contents.size() && icons.size() < 9; i++) {
			Drawable d = info.contents.get(i).icon;
			if (d != null) {
				icons.add(BitmapUtils.drawable2bitmap(d));
			}
		}
		Launcher launcher = Launcher.getInstance();
		// When setCellSize has not run, the laid-out view height is used as the cell height.
		int cellHeight = mCellHeight > 0 ? mCellHeight : getHeight();
		Drawable thumb = Utilities.createIconThumbnail(mCellWidth, cellHeight, icons, launcher,
				R.mipmap.folder_icon, false, showBackground, mShowThumb);
		mIconView.setImageDrawable(thumb);
		invalidate();
	}

	/**
	 * Only stores the flag, which takes effect on the next refreshThumb.
	 */
	public void isShowThumb(boolean show) {
		mShowThumb = show;
	}

	public void updateText(String title) {
		mTitle = title;
		invalidate();
	}

	/** 文件夹内各应用未读数之和 */
	public void refreshFolderUnreadCount() {
		int total = 0;
		Launcher launcher = Launcher.getInstance();
		if (mInfo instanceof UserFolderInfo && launcher != null) {
			Map<String, Integer> unread = launcher.getUnreadHashMap();
			for (QApplicationInfo app : ((UserFolderInfo) mInfo).contents) {
				String key = getComponentKey(app);
				// Apps without a component key or a map entry add nothing; for example, counts 3
				// and 5 with one app missing give 8.
				Integer count = key == null ? null : unread.get(key);
				if (count != null) {
					total += count;
				}
			}
		}
		mUnreadCount = total;
		invalidate();
	}

	@Override
	public void refreshStateIcon() {
		// Folders show only the summed count; the new-app dot never shows because nothing here
		// sets mIsNewApp.
		refreshFolderUnreadCount();
	}

	public boolean hasMoved() {
		return mHasMoved;
	}

	@Override
	public void onContentChanged() {
		refreshThumb();
		refreshFolderUnreadCount();
	}

	// ------------------------------------------------------------------ DropTarget

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// Accepts only apps that are not of the internal widget type, and only while this icon
		// holds a user folder.
		return dragInfo instanceof QApplicationInfo && ((QApplicationInfo) dragInfo).itemType != QGlobalFinalVariables.ITEM_TYPE_WIDGET_INTERNAL
				&& mInfo instanceof UserFolderInfo;
	}

	@Override
	public boolean acceptDrag(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// A drag hovering over the icon is judged by the same rule as a drop.
		return acceptDrop(source, x, y, xOffset, yOffset, dragInfo);
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		// The check is repeated so the casts below always hold.
		if (!acceptDrop(source, x, y, xOffset, yOffset, dragInfo)) {
			return;
		}
		UserFolderInfo folder = (UserFolderInfo) mInfo;
		QApplicationInfo item = (QApplicationInfo) dragInfo;
		// 放入文件夹并写库（容器改为文件夹id）
		folder.add(item, true, true);
		refreshThumb();
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
		mHasMoved = false;
		// Enlarging to 110% marks the icon as the current target, and onDragExit restores it to
		// 100%.
		setScaleX(1.1f);
		setScaleY(1.1f);
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo) {
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, Object dragInfo,
			boolean accept) {
		setScaleX(1.0f);
		setScaleY(1.0f);
	}
}
