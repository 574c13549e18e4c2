/*
 * Full-screen view for an open user folder on the launcher: on open it sizes its side margins from
 * the workspace cell height, then a delayed message on its own Handler builds one icon view per
 * folder item and places each into the folder's paged content. Open and close scale animations
 * pivot on a point computed from the folder icon's on-screen position. Renaming swaps the title
 * for an edit box; closing the edit box copies its text to the title, and onCommit later writes it
 * to the database and the folder icon label. A static import list collects apps for batch import;
 * doImportCommit removes them from their screens and adds them to this folder, and the open
 * animation's end animates them in and clears the list. LoadTask offers a second loading path that
 * builds icons on a background thread and hands them to the UI thread in batches through
 * mTmpViewList.
 */
package com.system.launcher.customview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.activeicon.ActiveCalendarIcon;
import com.system.launcher.activeicon.ActiveClockIcon;
import com.system.launcher.activeicon.ActiveClockView;
import com.system.launcher.activeicon.ActiveIconManager;
import com.system.launcher.activeicon.ClearMemoryIcon;
import com.system.launcher.component.CellInfo;
import com.system.launcher.component.CellLayout;
import com.system.launcher.component.FolderRename;
import com.system.launcher.customview.icon.LaucherIconViewGroup;
import com.system.launcher.customview.icon.LauncherFolderIconView;
import com.system.launcher.itemtype.CountPoint3D;
import com.system.launcher.itemtype.FolderInfo;
import com.system.launcher.itemtype.ItemInfo;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.itemtype.UserFolderInfo;
import com.system.launcher.logic.FolderManager;
import com.system.launcher.logic.QScreenStateManager;
import com.system.launcher.model.LauncherModel;
import com.system.launcher.unread.UnreadContentManager;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.LauncherBlurBuilder;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;
import com.system.launcher.util.Utilities;
import com.system.launcher.walker.WalkerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import com.system.launcher.util.QGlobalFinalVariables;

/**
 * Adds renaming, batch import, animated open and close, and blurred backgrounds to Folder; it is
 * its own click listener for the title, the clear button and its background, and its own
 * long-click listener for the title.
 */
public class UserFolder extends Folder implements FolderRename.FolderRenameObserver, View.OnLongClickListener {

    /**
     * Not read anywhere in this class.
     */
    public final static float WORKSPACE_CELL_RATIO = 0.0f;

    private static final String TAG = "UserFolder";

    /**
     * Public constant; nothing in this class reads it.
     */
    public static final int ICON_COUNT_IN_ONE_SCREEN = 20;

    // 文件夹的头部约占界面的1/5距离。
    public static final float FOLDER_TOP_RATIO = 0.20f;

    public final static float PADDING_H_FOLDER_RATIO = 0.1325f;

    public final static float PADDING_V_FOLDER_RATIO = 0.1225f;

    public final static float PADDING_H_RATIO = 0.02f;

    public final static float PADDING_V_RATIO = 0.03f;

    /**
     * Batch size for LoadTask: each time this many views are built in the background, they are
     * handed to the UI thread.
     */
    private static final int LOAD_STEP = 16;

    /**
     * What codes handled by mHanlder; each one selects a single step run later on the thread that
     * built the view.
     */
    private static final int MSG_SHOW_INPUTMETHOD = 1;
    private static final int MSG_REMOVELIST_AFTERINPORT = 2;
    private final static int MSG_NOT_FULLSCREEN_SET = 3;
    private final static int MSG_FULLSCREEN_SET = 4;
    /**
     * Open and close scale durations in milliseconds, passed to createAnimation.
     */
    public static final int OPEN_ANIMATION_DURATION_TIME = 200;
    public static final int CLOSE_ANIMATION_DURATION_TIME = 300;

    /** 启动数据加载的线程消息. */
    private static final int MSG_OPEN_FOLDER_LOAD_DATA = 5;
    /** 数据加载的延迟时间(毫秒). */
    private static final int LOAD_DATA_DELAY_TIME = 50;

    /**
     * Makes the handler re-run setGaussianBlur.
     */
    private final static int MSG_BLUR_DRAWABLE = 6;
    /**
     * Static, so every UserFolder instance shares the same pending import list; importOneItem
     * fills it, doImportCommit reads it, and only the open animation's end clears it.
     */
    private static ArrayList<QApplicationInfo> importList = new ArrayList<QApplicationInfo>();

    public View mFolderContainer;
    protected FolderRename mFolderRename;

    private View mTitleView = null;
    private View mRenamellayout = null;

    /**
     * Button inside the rename row that empties the edit box; touches on it do not close renaming.
     */
    private View mClearView = null;
    // 文件夹展开时的左右上下边框尺寸，单位：Pixel。
    private int mFolderMarginLeft;
    /**
     * Side margins are first set from resources in onFinishInflate, then replaced in loadData so
     * the content is centred; the top margin is forced to 0 by caculateMarginTopAndBottom.
     */
    private int mFolderMarginRigth;
    private int mFolderMarginTop;
    private int mFolderMarginBottom;
    private Animation mOpenAlphaAnim = null;
    private Rect mRect = new Rect();
    private Rect mClearRect = new Rect();
    /**
     * Reused cursor for placing items: reset before each full load and advanced once per item.
     */
    private CountPoint3D mCountPoint = new CountPoint3D();

    // 用于存放一个大线程搬出来的一些View。
    private ArrayList<View> mTmpViewList = new ArrayList<View>(LOAD_STEP);
    /**
     * Folder whose contents the delayed load message will build; set by loadData before that
     * message is sent.
     */
    private UserFolderInfo mUserFolderInfo;

    private View mBatchImportButton;

    protected WalkerView mWalkerView;

    /**
     * Set to true whenever the rename box is opened, even if the text is unchanged; onCommit and
     * onCommitConfirm write the title only while it is true.
     */
    private boolean mHasRenamed = false;

    private Context context;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that runs the constructor, normally the UI thread.
     */
    private Handler mHanlder;

    /**
     * Called by the layout inflater; fromXml is the usual way to create one.
     */
    public UserFolder(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        // Each message runs one deferred step; the delays used elsewhere let the current touch or
        // layout pass finish before the step runs.
        mHanlder = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                int code = msg.what;
                switch (code){
                    case MSG_SHOW_INPUTMETHOD:
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Showing the keyboard is posted rather than called directly in onClick,
                        // so it runs after renameFolderOpen has made the edit box visible and
                        // focused.
                        imm.showSoftInput(mFolderRename, 0);
                        break;
                    case MSG_REMOVELIST_AFTERINPORT:
                        doImportCommit();
                        break;
                    case MSG_NOT_FULLSCREEN_SET:
                        Logger.d(TAG, "MSG_NOT_FULLSCREEN_SET");
                        Launcher.getInstance().setFullScreen(false);
                        break;
                    case MSG_FULLSCREEN_SET:
                        Logger.d(TAG, "MSG_FULLSCREEN_SET");
                        Launcher.getInstance().setFullScreen(true);
                        break;
                    case MSG_OPEN_FOLDER_LOAD_DATA:
                        syncLoadDateByHanlder();
                        break;
                    case MSG_BLUR_DRAWABLE:
                        // Blur case has no break, so it falls into default, which only breaks.
                        setGaussianBlur();
                    default:
                        break;
                }
            }
        };

        // Lets the folder take focus back when renameFolderClose calls requestFocus.
        setFocusableInTouchMode(true);
    }

    /**
     * Wires up children after inflation; every findViewById target must exist in the user_folder
     * layout or the calls below throw NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setClickable(true);
        setOnClickListener(this);

        mFolderRename = (FolderRename) findViewById(R.id.folder_rename);
        mFolderRename.setObserver(this);
        mRenamellayout = findViewById(R.id.rename_ll);
        mClearView = findViewById(R.id.clear_edit_txt);
        mClearView.setFocusable(true);
        mClearView.setClickable(true);
        mClearView.setOnClickListener(this);

        mTitle.setOnClickListener(this);
        mTitle.setOnLongClickListener(this);

        // Converts the integer margin resources from density-independent units to pixels: at 480
        // dpi the scale is 3.0, so a value of 10 becomes 30 px.
        float scale = BitmapUtils.getDensityDpi() / 160.0f;

        mFolderMarginLeft = (int) (getResources().getInteger(R.integer.folder_celllayout_marginleft) * scale);
        mFolderMarginRigth = (int) (getResources().getInteger(R.integer.folder_celllayout_marginrigth) * scale);
        mFolderMarginTop = (int) (getResources().getInteger(R.integer.folder_celllayout_margintop) * scale);
        mFolderMarginBottom = (int) (getResources().getInteger(R.integer.folder_celllayout_marginbottom) * scale);

        mFolderContainer = findViewById(R.id.folder_container);
        // The container starts without a background; onOpen chooses folder_bg2 or leaves it empty.
        mFolderContainer.setBackground(null);

        mTitleView = findViewById(R.id.folder_layout);

        mOpenAlphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_fast);
    }

    /**
     * Only direct children of mContent that are LaucherIconViewGroup are refreshed; other children
     * are skipped.
     */
    public void refreshIcon() {

        int count = mContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mContent.getChildAt(i);
            if (view instanceof LaucherIconViewGroup) {
                LaucherIconViewGroup icon = (LaucherIconViewGroup) view;
                icon.refreshIcon();
            }

        }
    }

    /**
     * Inflates the folder from R.layout.user_folder without a parent; returns null when inflation
     * runs out of memory, so callers must check the result.
     */
    public static UserFolder fromXml(Context context) {
        UserFolder folder = null;

        try {
            folder = (UserFolder) LayoutInflater.from(context).inflate(R.layout.user_folder, null, false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return folder;
    }

    /**
     * 计算上下的间距
     */
    private void caculateMarginTopAndBottom() {
        // Only the top margin is reset here; the left, right and bottom values keep what
        // onFinishInflate or loadData stored, and all four become the view padding.
        mFolderMarginTop = 0;

        setPadding(mFolderMarginLeft, mFolderMarginTop, mFolderMarginRigth, mFolderMarginBottom);
    }

    public void loadData(UserFolderInfo aInfo) {
        loadData(aInfo, false);
    }

    /**
     * Clears the content, creates enough screens for the item count, centres the content
     * horizontally, and defers the heavy item building by LOAD_DATA_DELAY_TIME ms through the
     * handler; aIsAutoOpen is accepted but does not change this path.
     */
    public void loadData(final UserFolderInfo aInfo, boolean aIsAutoOpen) {
        ArrayList<QApplicationInfo> contents = aInfo.contents;

        mContent.removeAllViews();
        mContent.loadScreens(contents.size());

        mUserFolderInfo = aInfo;

        // The content width is derived from the workspace's first screen: one workspace cell
        // height times the folder's column count.
        int cellHeight = Launcher.getInstance().getWorkspace().getScreenView(0).getCellHeight();
        int contentHeight = cellHeight  * getResources().getInteger(R.integer.folder_cellCount_X);

        // Example: screen width 1080, cell height 270 and 3 columns give 810 px of content, so
        // each side margin is (1080 - 810) / 2 = 135 px; a wider content than the screen yields
        // negative margins.
        mFolderMarginLeft = (Utilities.getScreenWidth() - contentHeight) / 2;
        mFolderMarginRigth = mFolderMarginLeft;
        caculateMarginTopAndBottom();

        // 通过Handler延迟加载文件夹内容
        mHanlder.sendEmptyMessageDelayed(MSG_OPEN_FOLDER_LOAD_DATA,
                LOAD_DATA_DELAY_TIME);
    }

    /**
     * Integer division happens before the float conversion, so space 700 and count 3 return 233.0,
     * not 233.33; a count of 0 throws ArithmeticException, and ratio does not affect the result.
     */
    public static float computeCell(int space, int count, float ratio) {
        // Both operands are ints, so the fraction is dropped here.
        float cell = space / count;
        return cell;
    }

    /**
     * Sorts the folder contents and starts LoadTask; the -1 argument is not read by
     * doInBackground.
     */
    private void asyncLoad(UserFolderInfo aInfo) {
        aInfo.sort();
        LoadTask task = new LoadTask();
        // AsyncTask.execute must be called on the UI thread, and each LoadTask instance can be
        // executed only once, hence a new task per call.
        task.execute(new Integer[] {
                -1
        });

    }

    /**
     * 完全同步执行装载一个文件夹。这个方法比较耗时。如果用同步执行的方式，则要使用另外线程方式执行。
     */
    private void syncLoadAllItem(UserFolderInfo aInfo) {

        // Runs entirely on the calling thread, assigning each item a screen and cell in list order
        // and adding its view immediately; LoadTask does the same building off the UI thread.
        ArrayList<QApplicationInfo> contents = aInfo.contents;
        int count = contents.size();
        mCountPoint.set(1, 0, 0);
        mCountPoint.setCountXY(mContent.getCountX(), mContent.getCountY());

        for (int i = 0; i < count; i++) {
            QApplicationInfo info = contents.get(i);

            // Icon views are built by the launcher with the folder's id as the container; some
            // dynamic icon types need a refresh or a started clock thread before they show correct
            // content.
            View view = mLauncher.createIconView((int) mInfo.id, info);
            if(view instanceof ClearMemoryIcon){
                ClearMemoryIcon clearMemoryIcon = (ClearMemoryIcon)view;
                clearMemoryIcon.refreshIcon();
            }else if(view instanceof ActiveCalendarIcon){
                ActiveCalendarIcon activeCalendarIcon = (ActiveCalendarIcon)view;
                activeCalendarIcon.refreshIcon();
            }else if(view instanceof ActiveClockIcon){
                ActiveClockView activeClockView = (ActiveClockView) ActiveIconManager.getInstance().getActiveIconMaps().get("clock");
                if(activeClockView!=null){
                    activeClockView.startClockThread();
                }
            }
            // Item positions are rewritten from the cursor, so stored cellX/cellY values are
            // replaced by list order: the first item goes to screen index 1, cell (0, 0), and each
            // later item to the cursor's next slot.
            info.screenId = mCountPoint.index;
            info.cellX = mCountPoint.mX;
            info.cellY = mCountPoint.mY;

            mContent.addInScreenBaseId(view, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY, false);

            // Advances the cursor to the next cell using the column and row counts set above.
            mCountPoint.rollForward();
        }

        // 等到所有的完成后，再添加
        Intent intent = new Intent();
        // Broadcast only after every item has been added, so receivers see a fully populated
        // folder.
        intent.setAction("com.system.launcher.openfolder");
        Launcher.getInstance().sendBroadcast(intent);
    }

    /**
     * Target of MSG_OPEN_FOLDER_LOAD_DATA; reads the cell width from the first screen, which
     * loadScreens created in loadData, so a folder with no screens would fail here.
     */
    private void syncLoadDateByHanlder() {
        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "load data 3 = " + currentTime);
        int cellWidth = ((CellLayout) mContent.getChildAt(0)).getCellWidth();
        Log.d(TAG, "  cellWidth " + cellWidth);

        // The cell width is passed for both width and height, making every icon view square.
        syncLoadAllItem(cellWidth, cellWidth, mUserFolderInfo);

        requestLayout();

        postInvalidate();
        long currentTime2 = System.currentTimeMillis();
        Log.d(TAG, "load data 4 = " + currentTime2 );
    }

    /**
     * Same placement as the other syncLoadAllItem, but each icon view is created with an explicit
     * cell size.
     */
    private void syncLoadAllItem(int cellWidth, int cellHeigh, UserFolderInfo aInfo) {

        ArrayList<QApplicationInfo> contents = aInfo.contents;
        int count = contents.size();
        mCountPoint.set(1, 0, 0);
        mCountPoint.setCountXY(mContent.getCountX(), mContent.getCountY());

        for (int i = 0; i < count; i++) {
            QApplicationInfo info = contents.get(i);

            View view = mLauncher.createIconView(cellWidth, cellHeigh, (int) mInfo.id, info);
            if(view instanceof ClearMemoryIcon){
                ClearMemoryIcon clearMemoryIcon = (ClearMemoryIcon)view;
                clearMemoryIcon.refreshIcon();
            }else if(view instanceof ActiveCalendarIcon){
                ActiveCalendarIcon activeCalendarIcon = (ActiveCalendarIcon)view;
                activeCalendarIcon.refreshIcon();
            }else if(view instanceof ActiveClockIcon){
                ActiveClockView activeClockView = (ActiveClockView) ActiveIconManager.getInstance().getActiveIconMaps().get("clock");
                if(activeClockView!=null){
                    activeClockView.startClockThread();
                }
            }
            info.screenId = mCountPoint.index;
            info.cellX = mCountPoint.mX;
            info.cellY = mCountPoint.mY;

            mContent.addInScreenBaseId(view, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY, false);

            mCountPoint.rollForward();
        }

        // 等到所有的完成后，再添加
        Intent intent = new Intent();
        intent.setAction("com.system.launcher.openfolder");
        Launcher.getInstance().sendBroadcast(intent);
    }

    /**
     * Called at the end of LoadTask.onPostExecute; its body is empty.
     */
    private void addSpecial(UserFolderInfo aInfo) {
    }

    /**
     * Intercepts touches so a tap outside the rename field closes renaming, and keeps the gesture
     * alive when no child consumes its DOWN event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果在重命名的状态的话，单击了重命名文本框以外的部分，要自动的关闭文本框的键盘，并且要输入过文件夹名字
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            // The field and clear-button rectangles are converted into this view's coordinates so
            // they can be compared with the event position, which is also in this view's
            // coordinates.
            if (isRenameOpen()) {
                mFolderRename.getDrawingRect(mRect);
                mClearView.getDrawingRect(mClearRect);
                offsetDescendantRectToMyCoords(mFolderRename, mRect);
                offsetDescendantRectToMyCoords(mClearView, mClearRect);

                // Only an ACTION_UP outside both the edit box and the clear button counts; tapping
                // the clear button must keep the box open so it can empty the text.
                if ((!mRect.contains((int) ev.getX(), (int) ev.getY()))
                        && (!mClearRect.contains((int) ev.getX(), (int) ev.getY()))) {
                    renameFolderClose();
                    // Turning the UP into CANCEL before dispatch stops the child under the finger
                    // from treating the same tap as a click after renaming has closed.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }

        // Returning true for an unhandled DOWN makes the framework keep sending this gesture's
        // MOVE and UP events here, so swipes across empty space still reach the folder.
        boolean rc = super.dispatchTouchEvent(ev);
        // 如果内层的View对这个事件序列没有处理，则外层也不再处理。然而对于DOWN事件，为了继续受到本软件内的滑动操作，要返回ture
        if ((!rc) && (ev.getAction() == MotionEvent.ACTION_DOWN)) {
            rc = true;
        }

        return rc;
    }

    /**
     * Shrinks only the width; the height spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
 
        float scale = 1.0f;
        // In any screen view mode other than 273 the measured width is 85% of the offered size,
        // for example 1080 becomes 918, with the spec mode kept.
        if (273 != QScreenStateManager.getScreenViewMode()) {
            scale = 0.85f;
        }
        int measureWidth = MeasureSpec.makeMeasureSpec((int) (widthSpecSize*scale), widthSpecMode);
        int measureHeight = MeasureSpec.makeMeasureSpec((int) (heightSpecSize), heightSpecMode);

        super.onMeasure(measureWidth, measureHeight);
    }
    
   

    /**
     * Branch order matters: while renaming is open, any click except the clear button commits the
     * text, so the batch-import and background branches are reached only when renaming is closed.
     */
    @Override
    public void onClick(View v) {
        if (v == mTitle) {
            renameFolderOpen();
            // Keyboard display is posted through the handler rather than called here; see
            // MSG_SHOW_INPUTMETHOD.
            mHanlder.sendEmptyMessage(MSG_SHOW_INPUTMETHOD);
        } else if (isRenameOpen() && v.getId() != R.id.clear_edit_txt) {
        	onTextChanged(true, mFolderRename.getText().toString());
        } else if (v == mBatchImportButton) {
            enterBatchImportView();
        } else if (v == mClearView) {
            mFolderRename.setText("");
            mClearView.setVisibility(View.INVISIBLE);
        }else if (v == this) {
            FolderManager.getInstance().closeFolder();
        }
        Logger.d(TAG, "onClick v=" + v.toString());
    }

    /**
     * Consumes long clicks only in screen view mode 273; in other modes it returns false so the
     * event passes on.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean isScdxMoedle = false;
        Log.d(TAG, "------onLongClick-----");
        // A drag starts only when the long-pressed view is an icon and the current screen carries
        // a CellInfo tag describing the pressed cell.
        if (273 == QScreenStateManager.getScreenViewMode()) {
            if ((v instanceof LaucherIconViewGroup) && (null != mContent.getCurrentScreen().getTag())) {
                CellInfo dragInfo = (CellInfo) mContent.getCurrentScreen().getTag();
                mContent.startDrag(dragInfo);
            }
            isScdxMoedle = true;
        }
        return isScdxMoedle;
    }

    /**
     * Shows the rename row with the current title, caret at the end, and hides the static title;
     * the launcher goes full screen 300 ms later through the handler.
     */
    private void renameFolderOpen() {
        mFolderRename.setVisibility(View.VISIBLE);
        mRenamellayout.setVisibility(View.VISIBLE);
        mFolderRename.requestFocus();
        mFolderRename.setText(mTitle.getText());
        mClearView.setVisibility(View.VISIBLE);
        // A failing setSelection is logged and ignored, so the edit box still opens.
        try{
        	mFolderRename.setSelection(mTitle.getText().length());
        }catch(Exception e){
        	Log.d(TAG, e.toString());
         }
        mTitle.setVisibility(View.GONE);
        // Marks this folder, and FolderManager globally, as renamed, which later lets onCommit
        // write the title.
        mHasRenamed = true;
        FolderManager.getInstance().setHasRenamedFolder(true);
        mHanlder.sendEmptyMessageDelayed(MSG_FULLSCREEN_SET, 300);
    }

    /**
     * Public entry that opens renaming without the keyboard message that onClick sends.
     */
    public void requestRenameFloder() {
        renameFolderOpen();
    }

    /**
     * Same test as getFolderRenameState: renaming counts as open exactly while the edit box is
     * visible.
     */
    public boolean isRenameOpen() {
        return (mFolderRename.getVisibility() == View.VISIBLE);
    }

    /**
     * Does nothing when the edit box is already hidden, so repeated calls are harmless; otherwise
     * hides the keyboard and rename row, restores the title and stores the text in mInfo.title.
     */
    public void renameFolderClose() {
        // This check also keeps the delayed full-screen exit message from being sent twice.
        if (getFolderRenameState()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            mRenamellayout.setVisibility(View.GONE);
            mFolderRename.setVisibility(View.GONE);
            mFolderRename.clearFocus();
            mTitle.setVisibility(View.VISIBLE);

            setFocusable(true);
            requestFocus();

            // Only the in-memory title changes here; the database and folder icon label are
            // updated later by onCommit.
            mInfo.title = mFolderRename.getText().toString();
            // 标题不能为空
            if (((String) mInfo.title).trim().equals("")) {
                // A blank or whitespace-only name falls back to the folder_name string resource.
                mInfo.title = Launcher.getInstance().getResources().getString(R.string.folder_name);
            }
            Log.d("test", "renameFolderClose = " + mInfo.title);
            // Leaves full screen 300 ms later, mirroring the delay used when renaming opened.
            mHanlder.sendEmptyMessageDelayed(MSG_NOT_FULLSCREEN_SET, 300);
        }
    }

    public void requestRenameFloderClose() {
        renameFolderClose();
    }

    /**
     * Identical to isRenameOpen.
     */
    public boolean getFolderRenameState() {
        return (mFolderRename.getVisibility() == View.VISIBLE);
    }

    /**用于导入应用程序等*/
    public void importOneItem(ItemInfo info) {
        // Items that are not QApplicationInfo throw ClassCastException, which is printed and the
        // item skipped; accepted items wait in the shared static list until committed.
        try {
            QApplicationInfo item = (QApplicationInfo) info;
            importList.add(item);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**提交已导入的应用程序*/
    public void importCommit() {
        // Skips the commit when nothing has been queued; the handler's MSG_REMOVELIST_AFTERINPORT
        // path calls doImportCommit without this check.
        if (importList.size() > 0) {
            doImportCommit();
        }
    }

    /**
     * Removes each queued app from wherever it sits on the launcher screens, then adds and saves
     * the whole list to this folder; the list is not cleared here, because the open animation's
     * end still needs it.
     */
    private void doImportCommit() {

        if (importList != null) {
            for (QApplicationInfo info : importList) {
                Launcher.getInstance().onRemoveFromScreen(info);
            }
        }

        // 把应用添加到文件夹
        UserFolderInfo uInfo = (UserFolderInfo) mInfo;
        // Assumes mInfo is a UserFolderInfo; another FolderInfo type would throw
        // ClassCastException.
        uInfo.addAndSaveList(importList);
    }

    /**
     * Order matters: super.onOpen runs first, then listeners and the container id are set on the
     * content before loadData clears it and schedules the item load.
     */
    @Override
    public void onOpen(boolean aIsAutoOpen) {
        Log.d("folder", "---2---");
        super.onOpen(aIsAutoOpen);
        // Clicks and long clicks on the folder content go to the launcher's UI handler, not to
        // this view.
        mContent.setOnLongClickListener(mLauncher.getLauncherUI());
        mContent.setOnClickListener(mLauncher.getLauncherUI());
        mContent.setContainerId(mInfo.id);
        loadData((UserFolderInfo) mInfo, aIsAutoOpen);

        mContent.setInfoChangeListener((UserFolderInfo) mInfo);

        // The batch-import button stays visible only in screen view mode 273.
        if (mBatchImportButton != null) {
            if (QScreenStateManager.getScreenViewMode() != 273) {
                mBatchImportButton.setVisibility(View.GONE);
            }
        }
        requestLayout();
        requestFocus();
        // Focus moves to the first screen, which loadData has just created; onOpen would fail if
        // no screen existed.
        mContent.getChildAt(0).setFocusable(true);
        mContent.getChildAt(0).requestFocus();
        // In edit mode the folder has no blur and uses the folder_bg2 background; otherwise the
        // drag layer gets a blurred background, and empty folders also get folder_bg2.
        boolean isEdit = mContent.mLauncher.getWorkspace().isEditMode();
        //如果是编辑模式关闭模糊背景
        if(isEdit){
            setBackground(null);
            mFolderContainer.setBackgroundResource(R.drawable.folder_bg2);
        }else{
            if(((UserFolderInfo) mInfo).getFolderContentSize() == 0){
                mFolderContainer.setBackgroundResource(R.drawable.folder_bg2);
            }
            setGaussianBlur();
        }
    }

    /**
     * Builds a blurred bitmap from the launcher, clears the dock bar's bitmap cache, and sets the
     * bitmap as the drag layer background; it is also reachable through MSG_BLUR_DRAWABLE.
     */
    private void setGaussianBlur(){
        Bitmap bmp = LauncherBlurBuilder.getGaussianBlur(mLauncher, true);
        Launcher.getInstance().getDockBar().clearBitmapCache();
        View dragLayer = (View) Launcher.getInstance().getDragLayer();
        dragLayer.setBackground(new BitmapDrawable(mLauncher.getResources(), bmp));
    }

    /**
     * Looks up the platform's status_bar_height dimension through reflection on
     * com.android.internal.R$dimen; any failure prints the stack trace and returns 0.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reflection is needed because this internal resource class is not part of the public
            // SDK.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Decodes a bitmap from a file in the app's private storage; returns null when the file is
     * missing or when BitmapFactory cannot decode it, and closes the stream in every case.
     */
    public Bitmap getBitmap(String name) {
        Bitmap bitmap = null;
        FileInputStream inStream = null;
        try {
            inStream = mLauncher.openFileInput(name);
            if (inStream != null) {
                bitmap = BitmapFactory.decodeStream(inStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 PNG named "bg" in the app's files directory, replacing
     * any earlier file; I/O errors are printed, not thrown.
     */
    @SuppressWarnings("unused")
	private void saveToFile(Bitmap bmp) throws IOException {
        File dir = mLauncher.getFilesDir();// 文件夹路径
        File file = new File(dir, "bg");// 文件
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);// 把位图输出到指定的文件中
                fos.flush();
                fos.close();
                Log.d("UserFolder", "saveTo" + "1111" + " bg");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every screen of the folder and every child on it; only icons tagged with a
     * QApplicationInfo that UnreadContentManager marks for attention are unregistered, so other
     * children are left alone.
     */
    private void unregisterAllUnreadListeners() {
        int folderScreenCount = mContent.getChildCount();
        for (int j = 0; j < folderScreenCount; j++) {
            CellLayout cell = (CellLayout) mContent.getChildAt(j);
            int childCount = cell.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = cell.getChildAt(i);
                Object tag = child.getTag();
                if ((child instanceof LaucherIconViewGroup) && (tag instanceof QApplicationInfo)) {
                    LaucherIconViewGroup icon = (LaucherIconViewGroup) child;
                    QApplicationInfo appInfo = (QApplicationInfo) tag;
                    if (UnreadContentManager.shouldAttention(appInfo)) {
                        UnreadContentManager.getInstance().unregisterUnreadListener(appInfo, icon);
                    }
                }
            }
        }
    }

    /**
     * Runs the base close, hides the keyboard, stops the folder content from being a drag scroll
     * target, and drops unread-count listeners for its icons.
     */
    @Override
    @Deprecated
    public void onClose(boolean aNeedAnim) {
        super.onClose(aNeedAnim);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit box's window token, so the keyboard closes even if renaming was still
        // open.
        imm.hideSoftInputFromWindow(mFolderRename.getWindowToken(), 0);

        invalidate();
        mDragger.removeDragScroller(mContent);
        // Without a close animation, addCloseAnimation's end callback will not call
        // onCommitConfirm, so the title is committed here instead.
        if (!aNeedAnim) {
            onCommit(); // 可能和闭合动画onAnimationEnd重复执行
        }
        unregisterAllUnreadListeners();
    }

    /**
     * Writes the current title only if renaming was ever opened in this folder.
     */
    @Deprecated
    public void onCommit() {
        if (mHasRenamed) {
            Logger.d("test", "mInfo:" + mInfo.title.toString()
                    + "mTitle:" + mTitle.getText() + "equals:" + (mInfo.title.toString().equals(mTitle.getText())));
            onCommit(true, mTitle.getText());
        }
    }
    
    /**
     * Called when the close animation ends with the title captured when it started; writes only if
     * renaming happened and the current title differs from that value.
     */
    public void onCommitConfirm(String title) {
    	Log.d("UserFolder", "title = " + title + "   mHasRenamed = " + mHasRenamed);
    	
        if (mHasRenamed && !title.equals(mTitle.getText())) {
            String tmp = (String)mTitle.getText();
            Log.e("test", "------onCommit-----tmp = " + tmp);
            onCommit(true, mTitle.getText());
        }
    }
    
    /**
     * Saves the title to the database, then shortens it to the icon label width measured with the
     * dock bar text size and sets it on the folder icon if one is attached; the full title stays
     * in the info.
     */
    private void onCommit(boolean commited, CharSequence text) {
        Log.e("test", "------onCommit-----text = " + text);
    	UserFolderInfo info = (UserFolderInfo) mInfo;
        info.title = text;
        // The database write happens before the label update, so the stored title is never the
        // truncated one.
        LauncherModel.updateItemInDatabase(mLauncher, info);
        Paint titlePaint = new TextPaint();
        titlePaint.setTextSize(Launcher.getInstance().getResources().getDimension(R.dimen.dockbar_text_size));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        String tmp = text.toString();
        // See getBestShowTitle for how the label is cut to fit, with "..." appended.
        String sb = getBestShowTitle(tmp, titlePaint);
        LauncherFolderIconView icon = info.mFolderIcon;
        if(icon != null){
        	icon.updateText(sb);
        }
        
    }

    /**
     * 添加文件夹开启动画.
     */
    public void addOpenAnimation(final boolean isFolderImport, final View view) {

        // Only user folders animate; the scale grows from 0 to 1 around the folder icon's point
        // over OPEN_ANIMATION_DURATION_TIME ms.
        if (mInfo instanceof UserFolderInfo) {
            Point startPos = getFolderIconLocation();

            AnimationSet aniSet = createAnimation(START_SCALE, END_SCALE, START_ALPHA, END_ALPHA, startPos,
                    OPEN_ANIMATION_DURATION_TIME, OPEN_ANIM);

            aniSet.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    // For a batch import the padding is reapplied at start; for a normal open the
                    // folder icon's thumbnail preview is hidden while the folder is shown.
                    if (isFolderImport) {
                        setPadding(mFolderMarginLeft, mFolderMarginTop, mFolderMarginRigth, mFolderMarginBottom);
                    } else {
                        if (view instanceof LauncherFolderIconView) {
                            showThumbContent(view, false);
                        }
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                @SuppressWarnings("unchecked")
                public void onAnimationEnd(Animation animation) {
                    // Imported apps are animated into the last screen; the static list is cleared
                    // only here, after doImportCommit has already saved them.
                    if (isFolderImport && importList.size() > 0) {

                        // 设置导入应用程序的容器
                        ArrayList<ItemInfo> animAppList = new ArrayList<ItemInfo>();
                        for (ItemInfo itemInfo : importList) {
                            animAppList.add(itemInfo);
                        }
                        // Snapping to the last screen first makes the newly added icons visible as
                        // they animate.
                        mContent.snapToScreen(mContent.getChildCount() - 1, false, -1);
                        Log.e("Trace", "snapToScreen3");

                        mContent.animationAppIconComeOut(animAppList, mContent.getChildCount() - 1);
                        importList.clear();
                    }
                }
            });
            setAnimation(aniSet);
        }
    }

    /**
     * Plays the fade_in_fast animation loaded in onFinishInflate; both arguments are not used.
     */
    public void addAlphaAnimtion(Launcher aLauncher, FolderInfo aInfo) {
        if (mOpenAlphaAnim != null) {
            setAnimation(mOpenAlphaAnim);
        }
    }

    /**
     * Alpha bounds are passed to createAnimation, which builds only a scale animation.
     */
    private final static float START_ALPHA = 0f;

    private final static float END_ALPHA = 0.5f;

    private final static float START_SCALE = 0f;

    private final static float END_SCALE = 1.0f;

    /**
     * Animation type codes passed to createAnimation, which does not use them.
     */
    private final static int OPEN_ANIM = 1809;
    
    private final static int CLOSE_ANIM = 2321;
    /**
     * 添加文件夹结束动画.
     */
    public void addCloseAnimation(final String title, final View view) {
        // Before closing, item names on the first screen are hidden and items from index 9 on are
        // made invisible; the folder then shrinks from 1 to 0.14 toward the folder icon point.
        clearAnimation();
        Log.i("UserFolder", "addCloseAnimation");
        // Only the first screen is processed, and the loop runs to the folder's total item count,
        // so getChildAt returns null past that screen's children.
        final CellLayout cell = (CellLayout) getFolderSpace().getChildAt(0);
        for (int i = 0; i < ((UserFolderInfo) mInfo).getFolderContentSize(); i++) {
            showAppName(cell.getChildAt(i), false);
            // 隐藏前9个之后的应用程序
            if(cell!=null && cell.getChildAt(i)!= null && i>=9){
            	// The first nine items stay visible, matching the nine-slot preview of the folder
            	// icon.
            	cell.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        if (mInfo instanceof UserFolderInfo) {
            final Point endPos = getFolderIconLocation();

            // Ending at 0.14 rather than 0 leaves a small folder at the icon position when the
            // animation finishes.
            final AnimationSet aniSet = createAnimation(END_SCALE, START_SCALE + 0.14f, END_ALPHA, START_ALPHA,
                    endPos, CLOSE_ANIMATION_DURATION_TIME, CLOSE_ANIM);
            final UserFolder folder = this;
            aniSet.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    mFolderContainer.setBackground(null);
                    setBackground(null);

                }

                public void onAnimationRepeat(Animation animation) {
                }

                // Order: commit the title first, then remove the folder through FolderManager,
                // then show the icon thumbnail again.
                public void onAnimationEnd(Animation animation) {
                    onCommitConfirm(title);
                    FolderManager.getInstance().removeFolder(folder);
                    mFolderContainer.setBackground(null);
                    if (view instanceof LauncherFolderIconView) {
                        showThumbContent(view, true);
                    }

                }
            });

            setAnimation(aniSet);

        }
    }

    /**
     * Non-icon views are ignored, so null or other children are safe to pass.
     */
    private void showAppName(View view, boolean isShow) {
        if (view instanceof LaucherIconViewGroup) {
            LaucherIconViewGroup laucherIconViewGroup = (LaucherIconViewGroup) view;
            laucherIconViewGroup.setShowAppName(isShow);
        }
    }

    /**
     * Casts without checking, so the caller must pass a LauncherFolderIconView; the thumbnail is
     * redrawn after its visibility changes.
     */
    public void showThumbContent(View view, boolean isShow) {
        LauncherFolderIconView thumbView = (LauncherFolderIconView) view;
        thumbView.isShowThumb(isShow);
        thumbView.refreshThumb(true);
    }

    /**
     * Only a scale animation is added; the alpha values, animType and startAlpha/endAlpha are
     * accepted but not used, and the set shares an overshoot interpolator.
     */
    private AnimationSet createAnimation(float startScale, float endScale, float startAlpha, float endAlpha,
            Point startPos, int duration, int animType) {
        AnimationSet aniSet = new AnimationSet(true);
        // A tension of 0.5 gives a slight overshoot past the end scale before settling.
        aniSet.setInterpolator(new OvershootInterpolator(0.5f));
        // With this constructor the pivot values are absolute pixels relative to this view, so the
        // folder appears to grow from, or shrink into, the given point.
        ScaleAnimation scaleAni = new ScaleAnimation(startScale, endScale, startScale, endScale, startPos.x,
                startPos.y);
        scaleAni.setDuration(duration);
        aniSet.addAnimation(scaleAni);
        return aniSet;
    }

    /**
     * Starts from the folder icon's on-screen position and adds fixed offsets from
     * LauncherSettings that depend on the icon's cell, the folder size, edit mode and whether the
     * folder sits in the dock.
     */
    private Point getFolderIconLocation() {
        Point position = new Point(0,0);
        // 位置矫正
        int[] location = new int[2];
        // Assumes the folder icon is attached; a null mFolderIcon would throw here.
        mInfo.mFolderIcon.getLocationOnScreen(location);
        Log.i("UserFolder", "mInfo.cellX = " + mInfo.cellX + " mInfo.cellY = " + mInfo.cellY);
        // The offsets grow with the icon's cell column and row, so icons further right or lower
        // get larger shifts.
        position.x = location[0] + LauncherSettings.X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION + mInfo.cellX
                * LauncherSettings.PUBLIC_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION;
        position.y = location[1] + LauncherSettings.Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION + mInfo.cellY
                * LauncherSettings.PUBLIC_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION;

        // Size bands: 0-3, 4-6 and 7-9 items move the point up by their own offsets, more than 9
        // moves it down; 5 items, for example, subtract OFFSET_6.
        int appCount = ((UserFolderInfo) mInfo).getFolderContentSize();
        if (appCount <= 3) {
            position.y -= LauncherSettings.OFFSET_3_FOR_CLOSE_FOLDER_ANIMATION;
        } else if (appCount <= 6 && appCount > 3) {
            position.y -= LauncherSettings.OFFSET_6_FOR_CLOSE_FOLDER_ANIMATION;
        } else if (appCount <= 9 && appCount > 6) {
            position.y -= LauncherSettings.OFFSET_9_FOR_CLOSE_FOLDER_ANIMATION;
        } else if (appCount > 9) {
            position.y += LauncherSettings.OFFSET_MORE_9_FOR_CLOSE_FOLDER_ANIMATION;
        }
        
        Log.i("UserFolder"," isEditMode() = " + mLauncher.getWorkspace().isEditMode());
        // Edit mode adds a fixed shift and then subtracts per-cell amounts, reversing part of the
        // per-cell offset above.
        if (mLauncher.getWorkspace().isEditMode()) {
            position.x += LauncherSettings.EDIT_X_FOR_CLOSE_FOLDER_ANIMATION;
            position.y += LauncherSettings.EDIT_Y_FOR_CLOSE_FOLDER_ANIMATION;
            position.x -= mInfo.cellX * LauncherSettings.EDIT_X_OFFSET_FOR_CLOSE_FOLDER_ANIMATION;
            position.y -= mInfo.cellY * LauncherSettings.EDIT_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION;
        }
        
        // 文件夹位于Dock栏时的偏移
        if(mInfo.container == QGlobalFinalVariables.CONTAINER_DOCK){
            // Dock folders get an extra vertical shift on top of all other offsets.
            position.y += LauncherSettings.DOCK_Y_OFFSET_FOR_CLOSE_FOLDER_ANIMATION;
        }
        return position;
    }


    /**
     * Counts characters at or above U+0080 as 2 and others as 1: "ab" plus two CJK characters
     * gives 1 + 1 + 2 + 2 = 6.
     */
    private int calculateLength(String etstring) {
        char[] ch = etstring.toCharArray();
        int varlength = 0;
        for (int i = 0; i < ch.length; i++) {
            // Any character from U+0080 up already matches the last test, so the first two ranges
            // add nothing to the result.
            if ((ch[i] >= '\u2e80' && ch[i] <= '\ufe4f') || (ch[i] >= '\ua13f' && ch[i] <= '\uaa40') || (ch[i] >= '\u0080')) {
                varlength += 2;
            } else {
                varlength += 1;
            }
        }
        return varlength;

    }

    /**
     * Adds the width of one character at a time until the label width is reached; an empty title
     * comes back unchanged.
     */
    private String getBestShowTitle(String title, Paint titlePaint) {
        float titleWidth = LaucherIconViewGroup.getmTitleWidth();
        String titleTxt = title.toString();
        float bestWidth = 0;
        // Example with label width 30 and characters 10 px wide: "abcd" reaches exactly 30 at
        // index 2, which is not the last, so it returns "ab..."; "abc" reaches 30 on its last
        // character and is kept whole.
        for (int i = 0; i < titleTxt.length(); i++) {
            String sb = new String();
            sb += titleTxt.charAt(i);
            bestWidth = bestWidth + measureStringWidth(titlePaint, sb);
            // Going past the width at index i keeps the first i characters and appends "...", so
            // the ellipsis itself may still exceed the label width.
            if (bestWidth < titleWidth) {
                continue;
            } else if (bestWidth == titleWidth) {
                if (i == titleTxt.length() - 1) {
                    titleTxt = titleTxt.substring(0, i + 1);
                } else {
                    titleTxt = (titleTxt.substring(0, i)) + "...";
                }
                break;
            } else {
                titleTxt = (titleTxt.substring(0, i)) + "...";
                break;
            }
        }
        return titleTxt;
    }

    /**
     * Width in pixels of the text drawn with the given paint.
     */
    public float measureStringWidth(Paint titlePaint, String txt) {
        return titlePaint.measureText(txt);
    }

    /**
     * Called by FolderRename and by onClick; an empty or whitespace-only text shows the default
     * folder name instead, and a true aCommited also closes renaming.
     */
    @Override
    public void onTextChanged(boolean aCommited, String aText) {
    	// For blank text the clear button is left as it is; for any other text it is shown.
    	if(aText.trim().equals("")) {
            int resId = R.string.folder_name;
              aText = getResources().getString(resId);
        }else{
        	mClearView.setVisibility(View.VISIBLE);
        }
    	mTitle.setText(aText);
        if (aCommited) {
            renameFolderClose();
        }
        
    }

    /**
     * 第一步进入批量导入模式快捷方式.
     */
    private void enterBatchImportView() {
        // Does nothing when the workspace is missing; otherwise closes renaming, registers this
        // folder as the batch-import target and closes it without animation before hiding its icon
        // and zooming out.
        if (Launcher.getInstance().getWorkspace() != null) {

            // Closing renaming first stores any typed title before the folder disappears.
            renameFolderClose();
            FolderManager.getInstance().setCurBatchImportFolder(this);
            // Closing without animation means onClose commits the title directly.
            FolderManager.getInstance().closeFolderNoAnim();

            View folderIcon = getInfo().mFolderIcon;
            if (folderIcon != null) {
                folderIcon.clearAnimation();
                folderIcon.setVisibility(View.INVISIBLE);

            }

            // 文件夹窗口深度缩放
            Launcher.getInstance().getWorkspace().onScreenZoomOut();

        }
    }

    /**
     * Reapplies the stored margins as padding, since a configuration change can re-layout the
     * view.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setPadding(mFolderMarginLeft, mFolderMarginTop, mFolderMarginRigth, mFolderMarginBottom);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setTitleVisible(int visibleID){
    	mTitleView.setVisibility(visibleID);
    }

    /**
     * Builds icon views on a background thread and adds them to the content on the UI thread in
     * batches of LOAD_STEP, using each item's stored screen and cell.
     */
    class LoadTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Returns the number of items processed, or 0 if preparing a Looper fails; every built
         * view goes into mTmpViewList and a progress update is published whenever the list reaches
         * LOAD_STEP.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Gives the worker thread a Looper, so view code that creates a Handler there
                // finds one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
            } catch (Exception e) {
                return 0;
            }
            // Reads the live contents list, so it must not change while the task runs.
            ArrayList<QApplicationInfo> contents = ((UserFolderInfo) mInfo).contents;
            int count = contents.size();
            int i = 0;
            for (i = 0; i < count; i++) {
                QApplicationInfo info = contents.get(i);

                View view = mLauncher.createIconView((int) mInfo.id, info);
                // 批量导入模式下，标记已在导入列表中的图标
                if (274 == QScreenStateManager.getScreenViewMode()) {
                    // The item counts as already imported when any icon in the launcher's import
                    // list carries a QApplicationInfo with the same id.
                    boolean isInImportList = false;
                    for (View aView : mLauncher.getImportIconsList()) {
                        if (aView.getTag() instanceof QApplicationInfo) {
                            QApplicationInfo aAppInfo = (QApplicationInfo) aView.getTag();
                            if (aAppInfo.id == info.id) {
                                isInImportList = true;
                                break;
                            }
                        }
                    }
                    if (view instanceof LaucherIconViewGroup) {
                        if (isInImportList) {
                            ((LaucherIconViewGroup) view).setChooseState(true);
                        } else {
                            ((LaucherIconViewGroup) view).setChooseState(false);
                        }
                        ((LaucherIconViewGroup) view).refreshStateIcon();
                    }
                }
                // Shared with the UI thread; onProgressUpdate clears it after each batch.
                mTmpViewList.add(view);
                // Progress reports the index of the last item in the batch: the first full batch
                // sends 15.
                if (mTmpViewList.size() == LOAD_STEP) {
                    publishProgress(new Integer[] {
                        i
                    });
                }
                Logger.d(TAG, "doInBackground " + i);
            }

            // After the loop i equals the item count, which onPostExecute uses to find the
            // leftover items.
            return i;
        }

        /**
         * For a reported index pro, the views in mTmpViewList map to items pro + 1 - LOAD_STEP
         * through pro: 15 covers items 0 to 15.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            ArrayList<QApplicationInfo> contents = ((UserFolderInfo) mInfo).contents;
            int pro = progress[0];
            // Out-of-range indexes skip the adding and keep the buffered views.
            if ((pro >= 0) && (pro < contents.size())) {
                Logger.d(TAG, "onProgressUpdate " + pro);

                int j = 0;
                // Items are placed at their stored screenId and cells, not at positions computed
                // by a cursor.
                for (int i = pro + 1 - LOAD_STEP; i <= pro; i++) {
                    QApplicationInfo info = contents.get(i);

                    // Guards the list read with <=, so an index equal to the size still reaches
                    // get.
                    if (j <= mTmpViewList.size()) {
                        mContent.addInScreenBaseId(mTmpViewList.get(j), info.screenId, info.cellX, info.cellY,
                                info.spanX, info.spanY, false);
                    }
                    j++;
                }
                // Clearing empties the buffer for the next batch of LOAD_STEP views.
                mTmpViewList.clear();
            }
        }

        /**
         * Adds the views still buffered after the last full batch, then calls addSpecial and
         * requests layout.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ArrayList<QApplicationInfo> contents = ((UserFolderInfo) mInfo).contents;
            // Example: 20 items give result 20 and count 19; with 4 buffered views, j starts at 19
            // + 1 - 4 = 16, so they map to items 16 to 19.
            int count = result.intValue() - 1;
            Logger.d(TAG, "onPostExecute " + count);
            if ((count >= 0) && (count < contents.size())) {
                // The leftover views are matched to the last items of the list, counting back from
                // count.
                int j = count + 1 - mTmpViewList.size();
                for (int i = 0; i < mTmpViewList.size(); i++) {
                    Logger.d(TAG, " " + j);
                    if ((j >= 0) && (j < contents.size())) {
                        QApplicationInfo info = contents.get(j);
                        mContent.addInScreenBaseId(mTmpViewList.get(i), info.screenId, info.cellX, info.cellY,
                                info.spanX, info.spanY, false);
                    }
                    j++;
                }
            }
            // Cleared whether or not anything was added, so nothing carries over to a later load.
            mTmpViewList.clear();
            // addSpecial is an empty hook, so after it only the layout request follows.
            addSpecial((UserFolderInfo) mInfo);

            requestLayout();
        }

    }

}
