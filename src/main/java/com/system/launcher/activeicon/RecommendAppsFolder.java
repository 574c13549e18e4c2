/*
 * Shows a grid of server-recommended apps and lets the user pick one. The pick animates the icon
 * away, places a new icon on the launcher workspace, stores it in the favorites table and starts
 * downloading the package. The full server list is kept in groupElemInfos. handleData copies up to
 * nine entries that are not installed or already placed into mAdaperData, walking the list with
 * the persistent cursor mShowIndex so each refresh shows the next slice. Network callbacks report
 * back through the handler, which switches between the grid, a loading or failure hint and an
 * empty hint, or shows a toast.
 */
package com.system.launcher.activeicon;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.protocol.AppsLauncher;
import com.braveto.protocol.controller.ProtocolListener;
import com.braveto.protocol.controller.ReqAppInfoController;
import com.braveto.protocol.controller.ReqDistributeAppsController;
import com.braveto.statistic.UserStat;
import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.component.CellInfo;
import com.system.launcher.download.ApkDownloadManager;
import com.system.launcher.download.DownloadService;
import com.system.launcher.download.utils.ApkInstalledManager;
import com.system.launcher.download.utils.ParabolaAnimation;
import com.system.launcher.itemtype.QApplicationInfo;
import com.system.launcher.recommendapp.RecommendAppsAdapter;
import com.system.launcher.util.BitmapUtils;
import com.system.launcher.util.DataPreferance;
import com.system.launcher.util.LauncherSettings;
import com.system.launcher.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Meant to be inflated from XML (see fromeXML), since onFinishInflate looks up every child view by
 * id; the three constructors only cache the context and its resources.
 */
public class RecommendAppsFolder extends FrameLayout {

    /**
     * Page size asked for in each distribute-apps request.
     */
    private static final int PULL_SIZE = 50;
    /**
     * Maximum number of recommendations shown at once; handleData fills mAdaperData up to this
     * count.
     */
    private static final int FOLDER_SIZE = 9;
    /**
     * Message codes handled by handler: MSG_GET_DATA shows the loaded slice, MSG_GET_DATA_FAIL
     * switches to the failure hint.
     */
    private static final int MSG_GET_DATA = 10001;
    private static final int DOWNLOAD_NOTIFY_ID = 10001;
    private static final int MSG_GET_DATA_FAIL = 10002;

    /**
     * Group identifiers sent with every distribute-apps request.
     */
    public static final int GROUP_CLASS = 51;
    public static final int GROUP_TYPE = 5101;

    /**
     * Also handler message codes; they only choose which toast is shown after an app info request
     * fails.
     */
    private static final int TOAST_FAILED_BROKEN = 1003; //应用信息获取失败，请确认您的网络是否正常
    private static final int TOAST_FAILED_NOEXIST = 1004; //应用信息不存在，请重新尝试
    
    private ImageView refreshRecommendApps;
    private GridView recommendApps;
    private RecommendAppsAdapter recommendAppsAdpter;
    /**
     * Every recommendation from the last successful request, replaced as a whole on each success.
     */
    private ArrayList<AppsLauncher.GroupElemInfo> groupElemInfos = new ArrayList<>();
    /**
     * The slice currently bound to the grid; grid positions index into this list, which is why
     * clicks and removal use the adapter position.
     */
    private ArrayList<AppsLauncher.GroupElemInfo> mAdaperData = new ArrayList<>();

    private LinearLayout mRelativeLayout;
    private ImageView mRecommendLoadView;
    private TextView mHintText;

    /**
     * Cleared after handleData has shown the toast that no more apps can be filled in, which
     * blocks the next refill; handleData sets it back in every other outcome.
     */
    private boolean isRefresh = true;
    private ApkInstalledManager mApkInstalledManager;
    private InternalWidgetManager mInternalWidgetManager;

    private ImageView mDownloadAnimationView;

    private FrameLayout frameView;
    private TextView title;
    private TextView content;
    private TextView percent;
    private TextView packageSize;
    private ScaleAnimation scaleBig;
    /**
     * False while a placement animation runs, so the item click listener ignores taps and no
     * second dialog opens over a pending placement.
     */
    public boolean recommendCloseEnable = true;
    private Resources resources;
    /**
     * Read position into groupElemInfos, kept across handleData calls so each refresh continues
     * where the last one stopped.
     */
    private int mShowIndex = 0;

    private Context mContext;
    private Resources mResources;
    
    public RecommendAppsFolder(Context context) {
        super(context);
        mContext = context;
        mResources = mContext.getResources();
    }

    public RecommendAppsFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mResources = mContext.getResources();
    }

    public RecommendAppsFolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mResources = mContext.getResources();
    }

    /**
     * Inflates the folder through the launcher's inflater; returns null if there is no inflater or
     * inflation throws InflateException, so callers must check for null.
     */
    public static RecommendAppsFolder fromeXML(int resId) {
        RecommendAppsFolder folder;
        if(Launcher.getInstance().getLayoutInflater() == null) {
            folder = null;
        } else {
            try {
                folder= (RecommendAppsFolder) Launcher.getInstance().getLayoutInflater().inflate(resId, null);
            } catch (InflateException e) {
                e.printStackTrace();
                folder = null;
            }
        }
        return folder;
    }

    public boolean isRecommendCloseEnable() {
        return recommendCloseEnable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshRecommendApps = (ImageView) findViewById(R.id.refresh_recommend_app);
        recommendApps = (GridView) findViewById(R.id.recommend_apps);

        // A fully transparent color drawable replaces the default selector so pressed cells show
        // no highlight.
        recommendApps.setSelector(new ColorDrawable(0));
        mRelativeLayout = (LinearLayout) findViewById(R.id.recommend_loading);
        mRecommendLoadView = (ImageView) findViewById(R.id.recommend_load_iamge);
        mHintText = (TextView) findViewById(R.id.hint_text);
        mDownloadAnimationView = (ImageView) findViewById(R.id.anim_view);
        frameView = (FrameLayout) findViewById(R.id.recommend_app_dialog);
        // Setting even a null listener makes the frame clickable, so taps on it are consumed
        // instead of reaching views beneath.
        frameView.setOnClickListener(null);

        resources=Launcher.getInstance().getResources();
        refreshRecommendApps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //刷新推荐应用
                if(groupElemInfos.size() == 0) {
                    // With no data yet, the refresh button issues a network request; otherwise it
                    // replaces the shown slice with the next one from the stored list without any
                    // request.
                    reqDistriData();
                } else {
                    handleData(true);
                    showFolderData();
                }

            }
        });
        recommendApps.setOnItemClickListener(new ItemClickListenser());

        // groupElemInfos is still empty here, so this shows the loading spinner and hint until the
        // first data arrives.
        refreshFolder(false);
    }

    /**
     * 推荐应用点击展示详情的对话框
     * 
     * @param recommendAppInfo
     */
    private void showRecommendDescAlert(
            final AppsLauncher.GroupElemInfo recommendAppInfo, final View view,
            final int pos) {
        // Builds the detail dialog for one recommendation; view and pos are the tapped cell and
        // its adapter position, passed on so the cell can be hidden and its entry later removed
        // from mAdaperData.
        final AlertDialog dlg = new AlertDialog.Builder(Launcher.getInstance())
                .create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.recommend_app_dialog);
        title = (TextView) window.findViewById(R.id.title);
        title.setText(recommendAppInfo.getShowName());
        content = (TextView) window.findViewById(R.id.message);
        content.setText(recommendAppInfo.getRecommWord());
        percent = (TextView) window.findViewById(R.id.percent);
        // The percentage comes from getUserPercent and includes a random digit, so it can differ
        // each time the dialog opens.
        percent.setText(getUserPercent(recommendAppInfo.getRecommLevel()));
        packageSize = (TextView) window.findViewById(R.id.package_size);
        packageSize.setText(getFormatString(recommendAppInfo.getMainPackSize()));
        // The button with id btn_cancel acts as the confirm action: it closes the dialog, hides
        // the tapped cell and starts the placement animation with the cell's tag and icon.
        Button ok = (Button) window.findViewById(R.id.btn_cancel);
        ok.setText(resources.getString(R.string.rename_action));
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                view.setVisibility(View.INVISIBLE);

                startAnimation((AppsLauncher.GroupElemInfo) view.getTag(),
                        (ImageView) view.findViewById(R.id.recommend_app_cell),
                        pos);
            }
        });
        // The button with id btn_ok carries the later string and only dismisses the dialog.
        Button cancel = (Button) window.findViewById(R.id.btn_ok);
        cancel.setText(resources.getString(R.string.later));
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
     * Builds the percentage text from the recommendation level plus a random units digit in 0..9.
     */
    private String getUserPercent(int startNum){
        Random random = new Random();
        int appInstallNum = random.nextInt(10);
        int level = startNum == 0 ? 3 : startNum;
        // A level of 0 counts as 3. For example, level 5 gives (5-1)*10 plus 0..9, so 40 to 49,
        // and level 0 gives 20 to 29.
        int persent = (level - 1) * 10 + appInstallNum;
        String msg = String.valueOf(persent) + resources.getString(R.string.recommend_word_percent);
        return msg;
    }
    /**
     * Converts a byte count to megabytes with one decimal; for example 1572864 / 1048576 gives
     * "1.5M" after the package_size text, and 0 gives "0.0M".
     */
    private String getFormatString(int arg) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return getStringById(R.string.package_size) + decimalFormat.format(arg*1.0f/(1024*1024) * 1.0f) + "M";  
    }

    class ItemClickListenser implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // 显示详情
            if (recommendCloseEnable) {
                // position is used directly as an index into mAdaperData, which must be the same
                // list the adapter is showing.
                showRecommendDescAlert(
                        (AppsLauncher.GroupElemInfo) mAdaperData
                                .get((int) position), view, position);
            }
        }
        
    }

    /**
     * Writes the placed icon's container, cell, span and title into a favorites row. It packs the
     * recommendation data into the intent column as one '#'-joined string in the order appId,
     * iconUrl, packageName, recommendWord, mainPackageSize, recommendLevel, so anything splitting
     * it must use that order.
     */
    private void addQapplicationToDB(QApplicationInfo applicationInfo,
            AppsLauncher.GroupElemInfo groupElemInfo) {//对应的推荐内容
        ContentValues values;
        long appid;

        ContentResolver cr = Launcher.getInstance().getContentResolver();
        values = new ContentValues();
        values.put("container",
                applicationInfo.container);
        values.put("screen", applicationInfo.screenId);
        values.put("cellX", applicationInfo.cellX);
        values.put("cellY", applicationInfo.cellY);
        // Same item type value that ParabolaAnimationListener sets on info.itemType.
        values.put("itemType", 5);
        values.put("spanX", applicationInfo.spanX);
        values.put("spanY", applicationInfo.spanY);


        //写标题
        values.put("title", applicationInfo.title.toString());
        //写其他内容
        values.put("intent", applicationInfo.appId + "#"+applicationInfo.iconUrl+"#"+applicationInfo.packageName+"#"+applicationInfo.recommendWord+"#"+ applicationInfo.mainPackageSize+"#"+applicationInfo.recommendLevel);
        Uri result = cr.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        // The new row id is parsed from the second path segment of the returned URI and written
        // back into applicationInfo.id; a null result or a non-numeric segment throws here.
        appid = Integer.parseInt(result.getPathSegments().get(1));
        applicationInfo.id = appid;
    }

    /**
     * Sends one distribute-apps request. Both failure callbacks post MSG_GET_DATA_FAIL so the
     * failure hint is drawn by handler. Success replaces groupElemInfos, tops up the slice and
     * posts MSG_GET_DATA after 2000 ms to show it.
     */
    private void loadRecommendApps(int pageSize, int pageIdex, int orderby) {
        ReqDistributeAppsController reqDistributeAppsController = new ReqDistributeAppsController(
                new ProtocolListener.ReqDistributeAppsListener() {
                    @Override
                    public void onNetError(int errCode, String errorMsg) {
                        String errMsg = "errorCode=" + errCode + "|msg="
                                + errorMsg;
                        Logger.d("test", "onNetError:" + errMsg);
                        handler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                    }

                    @Override
                    public void onReqFailed(int statusCode, String errorMsg) {
                        String errMsg = "errorCode=" + statusCode + "|msg="
                                + errorMsg;
                        Logger.d("test", "onReqFailed:" + errMsg);
                        handler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                    }

                    @Override
                    public void onReqDistributeAppSucceed(
                            AppsLauncher.GroupElems groupElems, String serverDataVer) {
                        groupElemInfos.clear();
                        groupElemInfos.addAll(groupElems.getGroupElemInfoList());
                        // Passing false keeps the current slice and only tops it up to
                        // FOLDER_SIZE.
                        handleData(false);
                        handler.sendEmptyMessageDelayed(MSG_GET_DATA, 2000);
                        DataPreferance.setDistriData();
                        Logger.d("test",
                                "groupElemInfos.size( ):"
                                        + groupElemInfos.size());
                    }
                }, GROUP_CLASS, GROUP_TYPE, pageSize, pageIdex, orderby);
        reqDistributeAppsController.doRequest();
        // Records a usage statistic each time a request is sent, whatever its outcome.
        UserStat.getInstance(mContext).addMTAStat(30001);

    }

    /**
     * Skips the request while data is held unless DataPreferance.shouldGetDistriData allows it; it
     * always asks for page 0 of PULL_SIZE items with order 0.
     */
    public void reqDistriData() {
        if (groupElemInfos.size() == 0 || DataPreferance.shouldGetDistriData()) {
            loadRecommendApps(PULL_SIZE, 0, 0);
        }
    }

    /**
     * Fills mAdaperData up to FOLDER_SIZE from groupElemInfos, starting at mShowIndex and skipping
     * entries found by isIconAlreadyInDesktop. True replaces the slice, false only tops it up.
     * Example with 12 entries and none skipped: the first call takes indices 0 to 8, leaving
     * mShowIndex at 9; the next refresh takes 9, 10 and 11, wraps mShowIndex to 0 and takes 0 to
     * 5.
     */
    public void handleData(boolean isRefresh) {
        int dataSize = groupElemInfos.size();
        int hasIterated = 0;
        // Clearing happens only while this.isRefresh is still true, so right after the toast a
        // refresh keeps the current slice.
        if (isRefresh && this.isRefresh) {
            mAdaperData.clear();
        }
        // An empty list skips the loop, leaving mAdaperData unchanged.
        while (this.isRefresh && mAdaperData.size() < FOLDER_SIZE && dataSize > 0) {
            AppsLauncher.GroupElemInfo itemInfo = groupElemInfos.get(mShowIndex % dataSize);
            mShowIndex++;
            if (!isIconAlreadyInDesktop(itemInfo)) {
                // Reaching an entry already in the slice means the list has been walked through.
                // With 5 entries and none skipped, indices 0 to 4 are added, then 5 % 5 = 0 stops
                // the loop with 5 shown.
                if (mAdaperData.size() > 0
                        && mAdaperData.contains(itemInfo)) {
                    break;
                }
                mAdaperData.add(itemInfo);
                
                // Only lists longer than FOLDER_SIZE wrap here; shorter ones let mShowIndex grow
                // and rely on the modulo and the duplicate check above.
                if (dataSize > FOLDER_SIZE && mShowIndex == dataSize) {// 让数据循环起来
                    mShowIndex = 0;
                    hasIterated++;
                }
                continue;
            } else if ( mShowIndex < dataSize ) {
                continue;
            } else if ( hasIterated < 1) {
                mShowIndex = 0;
                hasIterated++;
                continue;
            } else {
                break;
            }
        }
        // Only a refresh (argument true) on a visible folder that still has fewer than FOLDER_SIZE
        // entries shows the toast and clears this.isRefresh; any other outcome, including a later
        // top-up with false, sets it back to true.
        if (mAdaperData.size() < FOLDER_SIZE && isRefresh && getVisibility() == View.VISIBLE) {
            Toast.makeText(Launcher.getInstance(), getStringById(R.string.recommend_all_apps),
                    Toast.LENGTH_SHORT).show();
            this.isRefresh = false;
        } else {
            this.isRefresh = true;
        }
    }

    /**
     * Tops up a partly emptied grid when the folder opens, keeping the entries still shown.
     */
    public void onFolderOpen() {
        if (mAdaperData.size() < FOLDER_SIZE && groupElemInfos.size() > 0) {
            handleData(false);
            showFolderData();
        }
    }

    /**
     * Caches both manager singletons in fields; true if the package is installed or
     * InternalWidgetManager reports the app id's icon as already shown.
     */
    private boolean isIconAlreadyInDesktop(AppsLauncher.GroupElemInfo itemInfo) {
        mApkInstalledManager = ApkInstalledManager.getInstance();
        mInternalWidgetManager = InternalWidgetManager.getInstance();
        return mApkInstalledManager.hasApkInstalled(itemInfo.getPackName())
                || mInternalWidgetManager.hasIconShowAlready(itemInfo.getAppId());
    }

    /**
     * An empty slice shows the empty hint instead of an empty grid. The adapter is created once
     * and afterwards only handed the list again.
     */
    public void showFolderData() {
        if (mAdaperData.size() == 0) {
            refreshEmptyFolder();
        } else {
            refreshFolder(false);
            if (recommendAppsAdpter == null) {
                recommendAppsAdpter = new RecommendAppsAdapter(
                        mAdaperData);
                recommendApps.setAdapter(recommendAppsAdpter);
            } else {
                recommendAppsAdpter.setData(mAdaperData);
            }
            recommendAppsAdpter.notifyDataSetChanged();
        }
    }

    /**
     * The branch depends on groupElemInfos, not on the slice: with data the grid appears and the
     * spinner stops; without data showhint chooses between the failure text and the running
     * spinner.
     */
    private void refreshFolder(boolean showhint) {
        if(groupElemInfos.size() == 0) {// 刷新的时候有数据才隐藏，否则提示加载
            recommendApps.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            if (showhint) {// 没有数据，请求网络获取数据失败
                mRecommendLoadView.clearAnimation();
                mRecommendLoadView.setVisibility(View.GONE);
                String str = Launcher.getInstance().getResources()
                        .getString(R.string.pull_data_fail);
                mHintText.setText(str);
                // On failure the hint becomes tappable and opens the system Wi-Fi settings.
                mHintText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Launcher.getInstance().startActivity(
                                new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
            } else {
                mRecommendLoadView.setVisibility(View.VISIBLE);
                mRecommendLoadView.startAnimation(AnimationUtils.loadAnimation(
                        Launcher.getInstance(), R.anim.refresh_wifi));
                mHintText.setText(R.string.pull_data);
                // Removes the settings link left by an earlier failure.
                mHintText.setOnClickListener(null);
            }
        } else {
            mRecommendLoadView.setVisibility(View.GONE);
            mRecommendLoadView.clearAnimation();
            mRelativeLayout.setVisibility(View.GONE);
            recommendApps.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike refreshFolder, this also forces the hint visible and replaces it with the
     * empty-folder text.
     */
    private void refreshEmptyFolder() {
        mRecommendLoadView.setVisibility(View.GONE);
        mRecommendLoadView.clearAnimation();
        recommendApps.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.VISIBLE);
        mHintText.setVisibility(View.VISIBLE);
        mHintText.setText(R.string.empty_folder_hint);
        mHintText.setOnClickListener(null);
    }

    /**
     * First-stage listener shared by every startAnimation call. On start it shows a toast and
     * disables item clicks; on end it starts scaleBig, the field most recently assigned by
     * startAnimation.
     */
    private final Animation.AnimationListener shakeAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            Toast.makeText(Launcher.getInstance(), resources.getString(R.string.move_to_desktop_downlaod), Toast.LENGTH_SHORT).show();
            recommendCloseEnable = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mDownloadAnimationView.startAnimation(scaleBig);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };



    /**
     * Runs placement as a chain on the overlay mDownloadAnimationView: a shake, then a bounce to
     * 1.2x, then a shrink along a parabola. ParabolaAnimationListener does the actual placement
     * when the last stage ends. scaleBig must be assigned before ta starts, because
     * shakeAnimationListener reads the field when the shake ends.
     */
    private void startAnimation(final AppsLauncher.GroupElemInfo itemInfo,
            ImageView popImageView, final int pos) {
        // The overlay copies the tapped icon's drawable and is placed with top and left margins at
        // the icon's window coordinates, so it lines up only if this frame starts at the window
        // origin.
        mDownloadAnimationView.setImageDrawable(popImageView.getDrawable());
        FrameLayout.LayoutParams lp = (LayoutParams) mDownloadAnimationView
                .getLayoutParams();
        int[] location = new int[2];
        popImageView.getLocationInWindow(location);
        lp.setMargins(location[0], location[1], 0, 0);
        mDownloadAnimationView.setVisibility(View.INVISIBLE);
        mDownloadAnimationView.setLayoutParams(lp);
        int randIconSize = mResources.getDimensionPixelSize(R.dimen.icon_image_stand_size);
        // 移动
        TranslateAnimation ta = new TranslateAnimation(-3f, 3f, 0f, 0f);
        // Shakes 3 px left and right over 200 ms, played twice because repeatCount is 1.
        ta.setInterpolator(mContext, android.R.anim.anticipate_overshoot_interpolator);
        ta.setRepeatCount(1);
        ta.setDuration(200);
        ta.setFillAfter(false);
        ta.setFillBefore(false);
        // 扩大
        scaleBig = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                randIconSize / 2,
                randIconSize / 2);
        // The pivot at half the standard icon size makes the icon grow about its centre; 300 ms
        // with a bounce.
        scaleBig.setDuration(300);
        scaleBig.setInterpolator(mContext, android.R.anim.bounce_interpolator);
        scaleBig.setFillBefore(false);
        scaleBig.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDownloadAnimationView.clearAnimation();
                final int[] location = new int[2];
                mDownloadAnimationView.getLocationInWindow(location);
                // Distances from the overlay to the bottom-right corner of the display, used as
                // the parabola's end offset. For example, at (200, 900) on a 1080 by 1920 display
                // it travels 880 right and 1020 down.
                int toX = BitmapUtils.getDisplayMetrics().widthPixels
                        - location[0];
                int toY = BitmapUtils.getDisplayMetrics().heightPixels
                        - location[1];
                // Shrinks to nothing in 200 ms while following the 300 ms parabola;
                // ParabolaAnimationListener acts when the whole set ends.
                AnimationSet set = new AnimationSet(true);
                ScaleAnimation scaleSmall = new ScaleAnimation(1.2f, 0f, 1.2f,
                        0f);
                scaleSmall.setDuration(200);
                set.addAnimation(scaleSmall);
                ParabolaAnimation pa = new ParabolaAnimation(0f, toX, 0f, toY);
                pa.setDuration(300);
                pa.setInterpolator(mContext,
                        android.R.anim.accelerate_interpolator);
                set.setFillAfter(false);
                set.setFillEnabled(false);
                set.addAnimation(pa);
                set.setAnimationListener(new ParabolaAnimationListener(itemInfo,
                        pos));
                mDownloadAnimationView.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
        });
        ta.setAnimationListener(shakeAnimationListener);
        mDownloadAnimationView.startAnimation(ta);
    }


    /**
     * Carries the chosen recommendation and its adapter position through the animation. pos must
     * still point at the same entry of mAdaperData when the animation ends, since removal is by
     * index.
     */
    private class ParabolaAnimationListener implements
            android.view.animation.Animation.AnimationListener {
        private AppsLauncher.GroupElemInfo recommendAppInfo;
        private int pos;

        public ParabolaAnimationListener(AppsLauncher.GroupElemInfo itemInfo,
                int pos) {
            recommendAppInfo = itemInfo;
            this.pos = pos;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onAnimationEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Re-enables item clicks and builds a one-cell item at the cell from findCellAddNew. It
         * adds the item's invisible icon view to the workspace and saves it. Then it drops the
         * entry from the grid and requests full app info to start the download.
         */
        private void onAnimationEnd() {
            recommendCloseEnable = true;
            final CellInfo cellInfo = Launcher.getInstance().findCellAddNew();
            final QApplicationInfo info = new QApplicationInfo();
            info.cellX = cellInfo.cellX;
            info.cellY = cellInfo.cellY;
            // container and itemType are fixed values; addQapplicationToDB writes the container
            // from here and the same item type.
            info.container = -100L;
            info.screenId = cellInfo.screenId;
            info.spanX = 1;
            info.spanY = 1;
            info.itemType = 5;
            info.title=recommendAppInfo.getShowName();
            info.appId = recommendAppInfo.getAppId();
            info.packageName = recommendAppInfo.getPackName();
            info.iconUrl = recommendAppInfo.getIconUrl();
            info.recommendWord = recommendAppInfo.getRecommWord();
            info.mainPackageSize = recommendAppInfo.getMainPackSize();
            info.recommendLevel = recommendAppInfo.getRecommLevel();
            View child = Launcher.getInstance().createIconView(info);
            child.setVisibility(View.INVISIBLE);
            Launcher.getInstance().getWorkspace().addInScreenBaseId(child, info.screenId, info.cellX, info.cellY, info.spanX,info.spanY, true);
            //接下来存入数据库
            addQapplicationToDB(info,recommendAppInfo);
            // remove(int) removes by position. When the last entry goes, handleData(true) pulls a
            // fresh slice before the grid is redrawn.
            mAdaperData.remove(pos);
            if (mAdaperData.size() == 0) {
                handleData(true);
            }
            showFolderData();
            final ApkDownloadManager apkDownloadManager = DownloadService.getDownloadManager();
            // The app info request supplies the package details for the download. Success hands
            // them to DownloadService's manager, while either failure only posts a toast message;
            // the placed icon and its database row stay either way.
            ReqAppInfoController controller = new ReqAppInfoController(info.appId, 0, 2, new ProtocolListener.ReqAppInfoListener() {
                @Override
                public void onReqAppInfoSucceed(AppsLauncher.AppInfo appInfo, String serverCacheVer) {
                    Log.e("RAF","onReqAppInfoSucceed:"+appInfo.getShowName()+","+appInfo.getPackUrl()+","+appInfo.getPackUrl2());
                    apkDownloadManager.startDownload(appInfo, 0, 1, -1, null);
                }

                @Override
                public void onNetError(int errCode, String errorMsg) {
                    handler.sendEmptyMessage(TOAST_FAILED_BROKEN);
                }

                @Override
                public void onReqFailed(int statusCode, String errorMsg) {
                    handler.sendEmptyMessage(TOAST_FAILED_NOEXIST);
                }
            });
            controller.doRequest();
        }
    }

    /**
     * Reads from the resources cached at construction.
     */
    private String getStringById(int stringId) {
        return mResources.getString(stringId);
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * this view; request callbacks post here to get their view updates and toasts run on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_GET_DATA:
                showFolderData();
                break;
            // Failure keeps the grid hidden when no data is held and shows the tappable failure
            // hint.
            case MSG_GET_DATA_FAIL:
                refreshFolder(true);
                break;
            case TOAST_FAILED_BROKEN:
                Toast.makeText(Launcher.getInstance(),getStringById(R.string.net_error),Toast.LENGTH_SHORT).show();
                break;
            case TOAST_FAILED_NOEXIST:
                Toast.makeText(Launcher.getInstance(),getStringById(R.string.req_failed), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }

        };
    };
}
