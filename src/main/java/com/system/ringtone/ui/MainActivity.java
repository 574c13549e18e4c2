/*
 * Hosts two tab pages in a ViewPager driven by a custom action bar's tab strip, and reacts to
 * download-completed broadcasts by offering to apply the new file. onCreate reads the launch mode
 * into AppConfig, builds the dialogs and adapter, wires the tabs and registers the receiver that
 * onDestroy removes. On each broadcast the receiver refreshes the local list, checks that the file
 * lies under the external Ringtones folder, then posts a dialog to the main thread. Desk launches
 * get a checkbox list of uses, while launches with a given mode get a yes/no prompt for that mode.
 */
package com.system.ringtone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.adaper.GroupListAdapter;
import com.system.ringtone.utils.GroupDialogList;
import com.system.ringtone.utils.Tool;
import com.system.ringtone.view.CSDownloadManageActionBar;
import com.system.ringtone.view.ListDialog;
import com.system.ringtone.view.MessageDialog;
import com.system.ringtone.view.PagerSlidingTabStrip;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 类介绍：主类<br>
 */
public class MainActivity extends FragmentActivity {
	private PagerSlidingTabStrip tabs;
	private Handler mHandler = new Handler();
	private DisplayMetrics dm;
	private MessageDialog myMessageDialog;
	private ListDialog myListDialog;
	private GroupListAdapter mGroupListAdapter;
	private MyBroadcastReciver myBroadcastReciver;

	public Button leftBtn;
	public Button rightBtn;

	public static final int MSG_LEFT = 3002;
	public static final int MSG_RIGHT = 3003;
	private CSDownloadManageActionBar mActionBar;
	private MyRingFragment myRingFragment;
	private WebRingFragment webRingFragment;
	/**
	 * 刷新主界面
	 */
	private PagerSlidingTabStrip.OnPageChangedRefreshMainUIListener mOnPageChangeRefreshMainUIListener = new PagerSlidingTabStrip.OnPageChangedRefreshMainUIListener() {

		// Runs when the tab strip changes page: index 0 pauses myRingFragment and index 1 stops
		// webRingFragment, and either index also queues its message on mHandler.
		@Override
		public void onPageChangedRefreshMainUI(int index) {
			switch (index) {
			case 0:
				if (myRingFragment != null) {
					myRingFragment.onPause();
				}
				mHandler.sendEmptyMessage(MSG_LEFT);
				break;
			case 1:
				if (webRingFragment != null) {
					webRingFragment.onStop();
				}
				mHandler.sendEmptyMessage(MSG_RIGHT);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SystemBarTintManager.useSystemBar(this, R.color.background_tab_normal);
		// A missing extra reads as 0; in that case APP_MODEL is left untouched, so it keeps
		// whatever an earlier launch or dialog choice stored in the static field.
		int MODEL = getIntent().getIntExtra("RingToneModel", 0);
		if (MODEL == 0) {
			AppConfig.AppFromDesk = true;
		} else {
			AppConfig.AppFromDesk = false;
			AppConfig.APP_MODEL = MODEL;
		}
		myMessageDialog = new MessageDialog(this);
		myListDialog = new ListDialog(this);
		new GroupDialogList();
		List<String> list = GroupDialogList.getDialogData(this);
		mGroupListAdapter = new GroupListAdapter(this, list);
		dm = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		mActionBar = (CSDownloadManageActionBar) findViewById(R.id.ActionBar);
		leftBtn = (Button) pager.findViewById(R.id.left_btn);
		rightBtn = (Button) pager.findViewById(R.id.right_btn);
		mActionBar.SetOnActionBarClickListener(actionBarListener);
		tabs = mActionBar.getPagerSlidingTabStrip();
		tabs.setUnderlineColorResource(R.color.background_tab_normal);
		tabs.setIndicatorColorResource(R.color.background_tab_normal);
		tabs.setDividerColorResource(R.color.background_tab_pressed);
		tabs.setmOnPageChangeRefreshMainUIListener(mOnPageChangeRefreshMainUIListener);
		tabs.setTabPaddingLeftRight(0);
		FragmentManager manager = this.getSupportFragmentManager();
		pager.setAdapter(new MyPagerAdapter(manager));
		tabs.setViewPager(pager);
		// With no network the pager opens on page 1, which getItem maps to the local list instead
		// of the web list.
		if (!APNUtil.isNetworkAvailable(Launcher.getInstance())) {
			pager.setCurrentItem(1);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ringtones.downloadcompleted");

		myBroadcastReciver = new MyBroadcastReciver();
		// Registered here and unregistered in onDestroy, so the receiver only lives while this
		// activity exists.
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	@Override
	public void onDestroy() {
		Log.d("onDestroy", "onDestroy");
		super.onDestroy();
		// Pairs with registration in onCreate; removing it from there would leave onDestroy
		// unregistering a receiver that was never registered.
		unregisterReceiver(myBroadcastReciver);
	}

	private CSDownloadManageActionBar.OnActionBarClickListener actionBarListener = new CSDownloadManageActionBar.OnActionBarClickListener() {

		@Override
		public void onActionBarClicked(int resId) {
			switch (resId) {
			// 5 goes back like the system Back key, and 6 only shows a toast.
			case 5:
				MainActivity.this.onBackPressed();
				break;
			case 6:
				ToastManager mToastManager = ToastManager.getInstance();
				mToastManager.show(MainActivity.this, "1234");
				break;
			}
		}
	};

	public class MyPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider {
		/**
		 * Fixes the page count at two; the titles are read once, when the adapter is built.
		 */
		private final String[] titles = { getResources().getString(R.string.actionbar_tab_left),
				getResources().getString(R.string.actionbar_tab_right) };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getPageLayoutResId(int position) {
			switch (position) {
			case 0:
				return R.layout.download_manage_tab_item_left;
			case 1:
				return R.layout.download_manage_tab_item_right;
			default:
				// Positions other than 0 and 1 fall through to a plain 1, not a layout resource.
				return 1;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments are made lazily and cached in the outer fields, so the page-change
			// listener and the receiver can reach them; any position but 0 or 1 yields null.
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (webRingFragment == null) {
					webRingFragment = new WebRingFragment();
				}
				fragment = webRingFragment;
				break;
			case 1:
				if (myRingFragment == null) {
					myRingFragment = new MyRingFragment();
				}
				fragment = myRingFragment;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After the activity is recreated, the FragmentManager can hand back restored
			// fragments without calling getItem, so the fields are reset here to the instances
			// actually shown.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				webRingFragment = (WebRingFragment) item;
			} else if (position == 1) {
				myRingFragment = (MyRingFragment) item;
			}
			return item;
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		private boolean isInsideFolder(File base, String path) {
			try {
				// The trailing separator stops a sibling such as Ringtones2 from matching the
				// prefix. Canonical paths resolve "..", so a ringName of "../x" gives
				// Ringtones/../x.mp3, which becomes x.mp3 directly under external storage and
				// fails the check.
				String basePath = base.getCanonicalPath() + File.separator;
				return new File(path).getCanonicalPath().startsWith(basePath);
			} catch (IOException e) {
				// If either path cannot be resolved, the file counts as outside the folder and the
				// broadcast is ignored.
				return false;
			}
		}

		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.ringtones.downloadcompleted")) {
				final String ringName = intent.getStringExtra("ringName");
				System.out.println("ringName==>" + ringName);
				if (myRingFragment != null) {
					// The list refresh happens before the path check, so it runs even for names
					// that are then rejected.
					myRingFragment.weblistview_refresh();
				}
				final String ringNamePath = Environment.getExternalStorageDirectory() + "/Ringtones/" + ringName + ".mp3";
				if (!isInsideFolder(new File(Environment.getExternalStorageDirectory(), "Ringtones"), ringNamePath)) {
					return;
				}
				// The dialog work is posted to mHandler, which was made on the main thread when
				// the activity was built, so it runs there.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (AppConfig.AppFromDesk) {
							// The checkboxes are reset first, so choices from an earlier download
							// do not carry over into this dialog.
							mGroupListAdapter.initCheckBox();
							myListDialog.setTitle(ringName);
							myListDialog.setAdapter(mGroupListAdapter);
							myListDialog.setPositiveButton(context.getResources().getString(R.string.dialog_ok), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// APP_MODEL is set just before each call, so each call runs
									// under that mode. After the click it holds the last checked
									// mode; with ringtone and alarm both checked, it ends at 3.
									if (mGroupListAdapter.getRingToneCheckBox()) {
										AppConfig.APP_MODEL = 1;
										Tool.setMyRingtone(getApplicationContext(), ringNamePath);
									}
									if (mGroupListAdapter.getnotificationCheckBox()) {
										AppConfig.APP_MODEL = 2;
										Tool.setMyRingtone(getApplicationContext(), ringNamePath);
									}
									if (mGroupListAdapter.getalarmCheckBox()) {
										AppConfig.APP_MODEL = 3;
										Tool.setMyRingtone(getApplicationContext(), ringNamePath);
									}
									myListDialog.dismiss();
								}
							});
							myListDialog.setNegativeButton(context.getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									myListDialog.dismiss();
								}
							});
							myListDialog.show();
						} else {
							myMessageDialog.setTitle(ringName);
							// The prompt text is taken from the mode fixed at launch, and OK
							// applies the file under that same mode.
							myMessageDialog.setMessage(Tool.getMessageString(context, AppConfig.APP_MODEL));
							myMessageDialog.setPositiveButton(context.getResources().getString(R.string.dialog_ok), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Tool.setMyRingtone(getApplicationContext(), ringNamePath);
								}
							});
							myMessageDialog.setNegativeButton(getResources().getString(R.string.dialog_cancel), new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							});
							myMessageDialog.show();
						}
					}
				});
			}
		}
	}
}
