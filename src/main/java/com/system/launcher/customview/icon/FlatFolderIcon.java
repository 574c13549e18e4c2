/*
 * Title-only folder icon: applyIconInfo tags the view with its item and shows the title when the
 * item is a FolderInfo, and fromXML inflates a layout with the launcher's inflater.
 */
package com.system.launcher.customview.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.system.launcher.Launcher;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;

/**
 * 旧式文件夹图标：文件夹图片在上，标题在下。
 */
public class FlatFolderIcon extends TextView {

	public FlatFolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static android.view.View fromXML(int layoutRes) {
		return Launcher.getInstance().getLayoutInflater().inflate(layoutRes, null);
	}

	public void applyIconInfo(int container, ItemInfo info) {
		setTag(info);
		if (info instanceof FolderInfo) {
			setText(((FolderInfo) info).title);
		}
	}
}
