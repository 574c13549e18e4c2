/*
 * Builds and edits the workspace pages: each screen is both a row in the Screens provider and a
 * WorkspaceScreen child of the QViewPager. mScreenMapping, read by getScreenIndexById, maps screen
 * ids to child positions, so every insert, removal or reorder of children must update it.
 * LoadScreens fills the pager from the provider, and the add, remove and move methods change the
 * rows and the pages together.
 */
package com.system.launcher.logic;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.QViewPager;
import com.system.launcher.customview.WorkspaceScreen;
import com.system.launcher.util.LauncherSettings.Screens;

import java.util.HashMap;

public class ScreensManageDelegator {
	/*
	 * Adds and removes screens and keeps them in sync with the data.
	 */
	private static String tag = "ScreensManageDelegator";
	private QViewPager mWorkspaceLayout;
	private LayoutInflater mInflater;
	/**
	 * Screen id to child position; rebuilt from the children after any removal or move, because
	 * later positions shift.
	 */
	private HashMap<Integer, Integer> mScreenMapping = new HashMap<Integer, Integer>();
	private int mScreenLayout = R.layout.launcher_workspace_screen;
	/**
	 * Children before this index are not counted as screens; LoadScreens resets it to 0.
	 */
	private int mScreenIndexOffset = 0;

	public ScreensManageDelegator(QViewPager aWL) {
		mWorkspaceLayout = aWL;
		mInflater = (LayoutInflater) mWorkspaceLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setScreenLayout(int aScreenLayout) {
		mScreenLayout = aScreenLayout;
	}

	public void LoadScreens() {
		Context context = mWorkspaceLayout.getContext();
		Cursor c = Screens.getScreens(context.getContentResolver());
		// Stays 0 when there is no cursor or no default row, so the first page is shown.
		int currentIndex = 0;
		if (c != null && !c.isClosed()) {
			try {
				int idIndex = c.getColumnIndex(Screens.ID);
				int titleIndex = c.getColumnIndex(Screens.NAME);
				int flagIndex = c.getColumnIndex(Screens.FLAG);
				int index = 0;
				c.moveToFirst();
				mScreenIndexOffset = 0;
				index = mScreenIndexOffset;
				while (!c.isAfterLast()) {
					int id = c.getInt(idIndex);
					// If several rows are flagged default, the last one sets both the current
					// index and the default id.
					boolean isDefault = Screens.isDefault(c.getInt(flagIndex));
					addScreenView(id, c.getString(titleIndex), isDefault);
					if (isDefault) {
						currentIndex = index;
						mWorkspaceLayout.setDefaultScreenId(id);
					}
					c.moveToNext();
					++index;
				}
			} finally {
				c.close();
			}
		}
		mWorkspaceLayout.setCurrentScreenIndex(currentIndex);
		// Scrolls straight to the selected page, e.g. a child width of 720 and index 2 give x =
		// 1440.
		mWorkspaceLayout.scrollTo(mWorkspaceLayout.getChildWidth() * currentIndex, 0);
	}

	private WorkspaceScreen addScreenViewInternal(int screenId, String name, boolean isDefault) {
		// Inflated with attachToRoot false and then appended, so childCount - 1 is its position.
		WorkspaceScreen wss = (WorkspaceScreen) (mInflater.inflate(mScreenLayout, mWorkspaceLayout, false));
		wss.getCellLayout().setScreenInfo(screenId, name, isDefault);
		mWorkspaceLayout.addView(wss);
		addScreenMapping(screenId, mWorkspaceLayout.getChildCount() - 1);

		/* when a new screen is added when not in normal mod, update bg. */
		if (QScreenStateManager.getScreenViewMode() != QScreenStateManager.NORMAL_MODE) {
			mWorkspaceLayout.updateChildsBackGroundBg(QScreenStateManager.ZOOM_OUT_MODE);
		}

		return wss;
	}

	public boolean screenViewShouldCreate() {
		// Caps pages at 18 beyond the offset: with offset 0, 17 children allow another page and 18
		// do not.
		return mWorkspaceLayout.getChildCount() - mScreenIndexOffset < 18;
	}

	public WorkspaceScreen addScreenView() {
		int screenIndex = mWorkspaceLayout.getChildCount();
		Context context = mWorkspaceLayout.getContext();
		// The provider row is inserted first, at a position equal to the current child count, and
		// its returned id keys the new page.
		int screenId = Screens.addScreen(context.getContentResolver(), "", screenIndex);
		return addScreenView(screenId, "", false);
	}

	public WorkspaceScreen addScreenView(int screenId, String name, boolean isDefault) {
		WorkspaceScreen wss = addScreenViewInternal(screenId, name, isDefault);
		wss.setOnLongClickListener(mWorkspaceLayout.getOnLongClickListener());
		return wss;
	}

	public void removeScreenView(int screenId) {
		int screenIndex = getScreenIndexById(screenId);
		// Unknown ids and the default screen are ignored, so the default page is never removed
		// here.
		if (screenIndex < 0 || screenIndex == mWorkspaceLayout.getDefaultScreenIndex()) {
			return;
		}
		Screens.deleteScreen(mWorkspaceLayout.getContext().getContentResolver(), screenId);
		mWorkspaceLayout.clearFocus();
		mWorkspaceLayout.removeViewAt(screenIndex);
		int defaultScreenIndex = mWorkspaceLayout.getDefaultScreenIndex();
		int currentScreenIndex = mWorkspaceLayout.getCurrentScreenIndex();
		// Decrements the local default index when the removed page came before it.
		if (screenIndex < defaultScreenIndex) {
			--defaultScreenIndex;
		}
		// If the shown page was removed, the previous page is shown, or the default one when page
		// 0 went; e.g. a default at 2 with page 0 removed leaves 1 as both default and current.
		if (screenIndex == currentScreenIndex) {
			if (screenIndex > 0) {
				mWorkspaceLayout.setCurrentScreenIndex(screenIndex - 1);
			} else {
				mWorkspaceLayout.setCurrentScreenIndex(defaultScreenIndex);
			}
		} else if (screenIndex < currentScreenIndex) {
			mWorkspaceLayout.setCurrentScreenIndex(currentScreenIndex - 1);
		}
		// Rebuilt from the remaining children, since later pages moved one slot left.
		clearScreenMapping();
		for (int i = 0, count = mWorkspaceLayout.getChildCount(); i < count; ++i) {
			CellLayout cl = ((WorkspaceScreen) mWorkspaceLayout.getChildAt(i)).getCellLayout();
			final int id = cl.getScreenId();
			addScreenMapping(id, i);
		}
	}

	public void removeAllScreens() {
		// Clears only the id mapping; pages and provider rows stay.
		clearScreenMapping();
	}

	public void moveScreenView(int screenId, int index) {
		int viewIndexOld = getScreenIndexById(screenId);
		// The second argument is looked up as a screen id, so the target is the slot that screen
		// currently holds.
		int viewIndexNew = getScreenIndexById(index);
		if (viewIndexOld > -1) {
			if (viewIndexOld != viewIndexNew) {
				View child = mWorkspaceLayout.getChildAt(viewIndexOld);
				child.clearAnimation();
				mWorkspaceLayout.removeView(child);
				mWorkspaceLayout.addView(child, viewIndexNew);

				// now take out old mapping and build new index mapping
				clearScreenMapping();

				for (int i = 0, count = mWorkspaceLayout.getChildCount(); i < count; ++i) {
					CellLayout cl = ((WorkspaceScreen) mWorkspaceLayout.getChildAt(i)).getCellLayout();
					final int id = cl.getScreenId();
					addScreenMapping(id, i);
				}
			}
			// The model is told even when the page already sat at the target slot, as long as the
			// moved id was known.
			Launcher.getModel().requestMoveScreen(screenId, viewIndexNew);
		}

	}

	public int getScreenIndexById(int screenId) {
		Integer objIndex = mScreenMapping.get(screenId);
		return objIndex != null ? objIndex : -1;
	}

	private void addScreenMapping(int screenId, int screenIndex) {
		mScreenMapping.put(screenId, screenIndex);
	}

	private void clearScreenMapping() {
		mScreenMapping.clear();
	}

	public int getScreenIndexOffset() {
		return mScreenIndexOffset;
	}
}
