/*
 * Launcher icon view that, once the user confirms, lays out every desktop item in the first free
 * cells, scanning screens from the first one. It moves views between screen layouts and asks the
 * model to store each new position. A click passes a 500 ms debounce shared by all instances, then
 * opens a confirm dialog whose continue button calls sort(). sort() runs on the clicking thread
 * behind a loading dialog held in a field, then posts a message; the handler dismisses that
 * dialog, clears the launcher's sort flag and shows a toast. Screens the items came from are
 * passed to deleteNullScreen.
 */
package com.system.launcher.activeicon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellLayout;
import com.system.launcher.customview.Workspace;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.Logger;
import com.system.launcher.util.QGlobalFinalVariables;
import com.system.launcher.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Desktop icon that, after the user confirms, lays out every desktop item row by row on screens of
 * NUMBER_CELLS_X x NUMBER_CELLS_Y cells, each in cells of its own.
 */
public class SortAppsIcon extends FrameLayout implements View.OnClickListener{
	
	private ImageView sortImage;
	private TextView sortTitle;
	/**
	 * Screen ids the items had before the sort, one entry per placed item, so one screen can
	 * appear many times; emptied at the end of each sort.
	 */
	private Vector<Integer> vector;
	/**
	 * Loading dialog shown by sort() and dismissed by the handler, so it must be set before the
	 * finish message is sent.
	 */
	private Dialog dialog;
	
	public SortAppsIcon(Context context) {
		super(context);
	}
	
	public SortAppsIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortAppsIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns null when the launcher has no inflater or inflation throws InflateException; the
	 * layout's root must be a SortAppsIcon or the cast fails.
	 */
	public static SortAppsIcon fromXML(int id) {
		if(Launcher.getInstance().getLayoutInflater() == null){
			return null;
		}
		SortAppsIcon icon = null;
		try{
			icon = (SortAppsIcon) Launcher.getInstance().getLayoutInflater()
					.inflate(id, null);
		}catch(InflateException e){
			e.printStackTrace();
		}
		
		return icon;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Child views exist only once inflation has finished. The vector is also created here, so
		// sort() needs an icon that was inflated from XML.
		sortImage = (ImageView) findViewById(R.id.sort_icon_app);
		Bitmap bitmap = BitmapUtils.getRoundedBitmap(BitmapUtils
				.drawable2bitmap(Launcher.getInstance().getResources()
						.getDrawable(R.mipmap.mainicon_sort)),
				Launcher.getInstance());
		sortImage.setImageBitmap(bitmap);
		
		sortTitle = (TextView) findViewById(R.id.sort_icon_title);
		sortTitle.setText(R.string.sort_app_title);
		vector = new Vector<Integer>();
		
		setOnClickListener(this);
	}
	
	/**
	 * Static, so clicks on any sort icon count against the same 500 ms window.
	 */
	private static long lastClickTime = 0;
	public static synchronized boolean isFastDoubleClick(){
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only an accepted click moves lastClickTime. With a click accepted at 1000 ms, one at
		// 1300 ms is dropped (gap 300), and one at 1600 ms is accepted (gap 600 from 1000). A gap
		// of zero or less, as after a clock change, is also accepted.
		if(0 < timeD && timeD < 500){
			return true;
		}else{
			lastClickTime = time;
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		if(isFastDoubleClick()){
			return;
		}
		showDeleteInternalWidgetAlert();
		Logger.d("test", "getSystemTitleBarHeight:" + getSystemTitleBarHeight(Launcher.getInstance()));
	}
	
	/**
	 * Made without a Looper argument, so it binds to the looper of the thread that builds the icon
	 * and runs handleMessage there; only what == 1 is acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1){
				dialog.dismiss();
				Logger.d("test", "SortAppsIcon handleMessage");
				Launcher.getInstance().setSortIconStart(false);
				Launcher.getInstance().getWorkspace().setAllChildViewsOnDesktopDisPlay();
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.sort_success), 0).show();
				
			}
		}
	};
	
	private void sort(){
		// The sort flag is set first and is cleared only by the handler, once the finish message
		// is handled.
		Launcher.getInstance().setSortIconStart(true);
		FolderManager.getInstance().closeFolderNoAnim();
		dialog = Utilities.createLoadingDialog(Launcher.getInstance(), Launcher.getInstance().getResources().getString(R.string.sort_app));
		dialog.show();
		Workspace workspace = Launcher.getInstance().getWorkspace();
		ArrayList<View> views = workspace.getAllChildsInDeskTop();
		int index = 0;
		
		int Y = QGlobalFinalVariables.NUMBER_CELLS_Y;
		int X = QGlobalFinalVariables.NUMBER_CELLS_X;
		// Screens are numbered from 1. Each view takes the first free spanX x spanY area, walking
		// the cells row by row from the first screen; taken holds the cells given out per screen.
		ArrayList<boolean[][]> taken = new ArrayList<boolean[][]>();
		// i goes up one step at a time from 1, and takeCells relies on this to add one grid for
		// each newly reached screen. The loop ends only once every view has been placed.
		screens:
		for(int i = 1; index < views.size(); i++){
			for(int n = 0; n < Y; n++){
				for(int m = 0; m < X; m++){
					// With 1x1 items, the first view takes (0,0) of screen 1. The second view
					// starts again at screen 1, finds (0,0) taken and takes (1,0).
					if(takeCells(taken, i, m, n, (ItemInfo) views.get(index).getTag())){
						View view = views.get(index ++);
						ItemInfo item = (ItemInfo) view.getTag();
						// The screen the item came from, kept so that screen can be handed to
						// deleteNullScreen after all the moves.
						vector.add(item.screenId);
						Logger.d("test", "index:" + index + "\tview:" + view.getTag());
						//如果当前图标的摆放位置错误则调整图标位置
						if((item.screenId != i || item.cellX != m || item.cellY != n)){
							if(i == item.screenId){//单一页面位置调整
								CellLayout.LayoutParams params = (CellLayout.LayoutParams) view.getLayoutParams();
								params.cellX = m;
								params.cellY = n;
								// Same-screen move: the cell is updated in place, and the model is
								// told with container -100L, screen i and the new cell.
								Launcher.getModel().requestMove(item, -100L, i, m, n);
							}else{//不同页面位置调整，删除该图标并重新添加至对应的CellLayout中
								ViewGroup parent = (ViewGroup) view.getParent();
								// The view has to leave its old parent before another CellLayout
								// can add it.
								parent.removeView(view);
								
								CellLayout.LayoutParams params = (CellLayout.LayoutParams) view.getLayoutParams();
								params.cellX = m;
								params.cellY = n;
								
								// Screens are counted from 1 here, but getScreenView takes i-1.
								// When no layout exists there, a new screen is added, and that
								// layout's own screen id is stored rather than i.
								CellLayout cellLayout = Launcher.getInstance().getWorkspace().getScreenView(i-1);
								if(cellLayout == null){
									Logger.d("test", "addScreenView");
									cellLayout = Launcher.getInstance().getWorkspace().addScreenView();
								}
								cellLayout.addView(view, params);
								Launcher.getModel().requestMove(item, -100L, cellLayout.getScreenId(), m, n);
							}
						}
						view.requestLayout();
						// the next view looks for its cells from the first screen again
						i = 0;
						continue screens;
					}
				}
			}
		}
		
		// Each recorded id goes to deleteNullScreen once per item, so a screen that gave up three
		// items is passed three times.
		Iterator it = vector.iterator();
		while (it.hasNext()) {
			Integer screenId = (Integer) it.next();
			Launcher.getInstance().deleteNullScreen(screenId);
		}
		vector.clear();
		views.clear();
		
		// The message is queued on the handler's looper, so the finishing steps run after sort()
		// returns.
		if(index >= views.size()){
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Takes the item's spanX x spanY cells from (m, n) of screen i if they are all on the screen
	 * and free. A grid is added for each screen reached.
	 */
	private static boolean takeCells(ArrayList<boolean[][]> taken, int i, int m, int n, ItemInfo item) {
		// One grid is added per call, which is enough because the caller reaches each new screen
		// one step at a time. Grids are indexed [x][y].
		if (taken.size() < i) {
			taken.add(new boolean[QGlobalFinalVariables.NUMBER_CELLS_X][QGlobalFinalVariables.NUMBER_CELLS_Y]);
		}
		boolean[][] cells = taken.get(i - 1);
		// The area must fit on the screen. With a width of 4, a 2-wide item fits at m = 2 (2 + 2 =
		// 4) but not at m = 3 (3 + 2 = 5 > 4).
		if (m + item.spanX > cells.length || n + item.spanY > cells[0].length) {
			return false;
		}
		// Every cell is checked before any cell is marked, so a refused area leaves the grid
		// unchanged.
		for (int x = m; x < m + item.spanX; x++) {
			for (int y = n; y < n + item.spanY; y++) {
				if (cells[x][y]) {
					return false;
				}
			}
		}
		for (int x = m; x < m + item.spanX; x++) {
			for (int y = n; y < n + item.spanY; y++) {
				cells[x][y] = true;
			}
		}
		return true;
	}

	private void showDeleteInternalWidgetAlert() {
		// The content view is set after show(), once the dialog has built its own content, so the
		// custom layout replaces it.
		final AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance())
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.custom_dialog);
		// The button with id btn_cancel gets the continue label and starts the sort; btn_ok below
		// gets the cancel label and only closes the dialog.
		Button ok = (Button) window.findViewById(R.id.btn_cancel);
		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText(R.string.info);
		String showMessage = Utilities.getStringFromResourceFile(R.string.sort_info);
		TextView content = (TextView) window.findViewById(R.id.message);
		content.setText(showMessage);
		ok.setText(R.string.continus);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// sort() runs to completion within this click, before the confirm dialog is
				// dismissed.
				sort();
				dlg.dismiss();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_ok);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Returns the top edge of the decor view's visible display frame, that is, the space above the
	 * window content. The Rect starts at zero, so a null activity gives 0.
	 */
	public static int getSystemTitleBarHeight(Activity activity){
        Rect outRect1 = new Rect();  
        if (activity != null) {
            //获取主窗体  
            View cv = activity.getWindow().getDecorView();  
              
            //获取显示View的矩形区域  
            cv.getWindowVisibleDisplayFrame(outRect1);  
        }
        int statusBarHeight1 = outRect1.top;  
        return statusBarHeight1;  
    }
}
