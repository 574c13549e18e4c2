/*
 * Renders one life-page module as a title bar above a grid of image cards. bindData sets the title
 * and the header action, then sorts the module's elements by order number and packs them into rows
 * of CARD_ROW_COUNT cards, which it adds to the content layout. When the show-row value is 1, only
 * the first row is visible, and an "expand" header action toggles the others. Each card and the
 * header carry their data object as the view tag, and one shared click listener reads that tag to
 * launch an activity or toggle expansion. Failed card images are retried after a delay, using
 * per-URL fail counts and views kept in two maps.
 */
package com.system.o2o.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.system.launcher.Launcher;
import com.system.launcher.logic.DisplayOptions;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OManager;
import com.system.o2o.express.O2OExpress;
import com.system.o2o.pay.O2OPhonePayActivity;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.protocol.LifePage.Action;
import com.system.o2o.protocol.LifePage.ModuleElem;
import com.system.o2o.protocol.LifePage.ModuleInfo;
import com.system.o2o.statistic.O2OUserStat;
import com.system.o2o.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class O2OLifeCardModuleView extends LinearLayout {

    private TextView mModuleNameTv;
    private TextView mModuleActionTv;
    private LinearLayout mModuleContent;
    private LifePage.ModuleInfo mModuleInfo;

    private View mTitleLayout;

    /**
     * Rows in display order. The collapse logic always leaves index 0 visible, and the expand
     * toggle walks this whole list.
     */
    private List<View> mRows = new ArrayList<View>();
    /**
     * Rows built by handleModuleRows for the current bind. The list is cleared before each build,
     * then its rows are moved into mModuleContent and mRows.
     */
    private ArrayList<O2ORowCellLayout> mViewRows = new ArrayList<O2ORowCellLayout>();

    // 列数
    private final int CARD_ROW_COUNT;
    // 卡片圆角
    private final float CARD_CORNER_FLOAT;
    // 展开收起标志位
    private boolean mExpanded;

    public O2OLifeCardModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Number of cards per row. handleModuleRows starts a new row each time this many cards
        // have been placed.
        CARD_ROW_COUNT = getContext().getResources().getInteger(R.integer.o2o_lifecard_column);
        // The radius is read as an integer resource and widened to float for
        // RoundedImageView.setCornerRadius.
        CARD_CORNER_FLOAT = getContext().getResources().getInteger(R.integer.o2o_corner_radius);
        // One LayoutParams object is shared by every row added to mModuleContent, so all rows get
        // the same full width and the same top margin.
        row_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row_lp.topMargin = getContext().getResources().getDimensionPixelSize(
                R.dimen.o2o_lifecard_row_margin);
    }

    public O2OLifeCardModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindData uses these children, so it can only run after inflation has finished.
        mModuleNameTv = (TextView) findViewById(R.id.module_title);
        mModuleActionTv = (TextView) findViewById(R.id.module_action);
        mModuleContent = (LinearLayout) findViewById(R.id.module_content);
        mTitleLayout = findViewById(R.id.title_layout);
    }

    public void bindData(LifePage.ModuleInfo moduleInfo) {
        // Resetting the fail bookkeeping drops retry state from the previous bind. A delayed
        // reload still queued for an old URL then finds no view and does nothing.
        mLoadedFailMap.clear();
        mLoadedFailViewMap.clear();

        this.mModuleInfo = moduleInfo;
        // A null or empty module name hides the whole title layout, including the header action.
        if (TextUtils.isEmpty(moduleInfo.getModuleName())) {
            mTitleLayout.setVisibility(GONE);
        } else {
            mTitleLayout.setVisibility(VISIBLE);
            mModuleNameTv.setText(moduleInfo.getModuleName());
        }
        Action action = moduleInfo.getAction();
        List<ModuleElem> moduleElemList = moduleInfo.getModuleElemList();
        int showRow = moduleInfo.getShowRow();
        // Only a show-row value of 1 starts collapsed. Any other value, including 0, counts as
        // expanded.
        this.mExpanded = showRow != 1;
        if (null != action) {
            if ("expand".equals(action.getActionType())) {
                // The toggle appears only when the elements need more than one row. For example,
                // with 4 per row, 4 elements make a single row. INVISIBLE rather than GONE keeps
                // the title layout's spacing.
                if (moduleElemList.size() > CARD_ROW_COUNT) {
                    mModuleActionTv.setText(mExpanded ? R.string.o2o_retract_label
                            : R.string.o2o_expand_label);
                    mModuleActionTv.setVisibility(View.VISIBLE);
                } else {
                    mModuleActionTv.setVisibility(View.INVISIBLE);
                }
            } else if ("do".equals(action.getActionType())) {
                mModuleActionTv.setText(moduleInfo.getAction().getActionName());
            } else {
                mModuleActionTv.setVisibility(View.INVISIBLE);
            }
            // The ModuleInfo tag lets the shared listener tell a header click from a card click,
            // since cards carry a ModuleElem tag instead.
            mModuleActionTv.setTag(moduleInfo);
            mModuleActionTv.setOnClickListener(mOnClickListener);
        }
        mViewRows.clear();
        handleModuleRows(moduleElemList);

        O2ORowCellLayout rowlayout;
        for (int i = 0; i < mViewRows.size(); i++) {
            rowlayout = mViewRows.get(i);
            mModuleContent.addView(rowlayout, row_lp);
            // With show-row 1, every row after the first starts GONE, which matches mExpanded
            // being false.
            if (i > 0 && showRow == 1) {
                rowlayout.setVisibility(View.GONE);
            }
            mRows.add(rowlayout);
        }
    }

    /**
     * Sorts a copy, so the caller's list keeps its order. Example with 3 per row and 7 elements:
     * line runs 0,1,2,0,1,2,0, so rows are inflated at i=0, 3 and 6 and recorded at i=2, 5 and 6,
     * giving rows of 3, 3 and 1 cards.
     */
    private void handleModuleRows(List<ModuleElem> list) {
        final List<ModuleElem> mTempData = new ArrayList<ModuleElem>();
        mTempData.addAll(list);
        Collections.sort(mTempData, new Comparator<ModuleElem>() {
            public int compare(ModuleElem lhs, ModuleElem rhs) {
                // Ascending by order number. Collections.sort is stable, so elements with equal
                // order numbers keep their input order.
                return lhs.getOrderNo() > rhs.getOrderNo() ? 1
                        : (lhs.getOrderNo() == rhs.getOrderNo() ? 0 : -1);
            }
        });
        O2ORowCellLayout rowlayout = null;
        int line = 0;
        for (int i = 0; i < mTempData.size(); i++) {
            ModuleElem moduleElem = mTempData.get(i);
            // Wraps back to 0 after CARD_ROW_COUNT cards, which triggers a new row below.
            line = line % CARD_ROW_COUNT;
            if (line == 0) {
                rowlayout = (O2ORowCellLayout) View.inflate(getContext(),
                        R.layout.o2o_lifecard_rowcell_layout, null);
            }
            O2ORowCellLayout.LayoutParams cellLP = new O2ORowCellLayout.LayoutParams(line);
            View cardView = getCardView(moduleElem);
            rowlayout.addView(cardView, cellLP);
            // A row is recorded when it is full or when the last element has been placed, so a
            // partial final row is still kept. An empty list records no rows.
            if (line == CARD_ROW_COUNT - 1 || i == mTempData.size() - 1) {
                mViewRows.add(rowlayout);
            }
            line++; // increase
        }
    }

    private final LinearLayout.LayoutParams row_lp;

    /* 初始化图标布局 */
    private View getCardView(ModuleElem elem) {
        // The item layout's root view must be a RoundedImageView for this cast to work.
        View rowView = View.inflate(getContext(), R.layout.o2o_lifecard_item_layout, null);
        RoundedImageView imageView = (RoundedImageView) rowView;
        imageView.setCornerRadius(CARD_CORNER_FLOAT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(elem);
        // Passing mImageLoadingListener sends every failure into the retry bookkeeping below.
        ImageLoader.getInstance().displayImage(elem.getElemPic(), imageView,
                DisplayOptions.o2oLifecardOptions, mImageLoadingListener);
        imageView.setOnClickListener(mOnClickListener);
        return imageView;
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            Action action = null;
            ModuleElem moduleElem = null;
            ModuleInfo moduleInfo = null;
            Object data = v.getTag();
            if (data instanceof ModuleElem) {
                moduleElem = (ModuleElem) data;
                action = moduleElem.getAction();
            } else if (data instanceof ModuleInfo) {
                moduleInfo = (ModuleInfo) data;
                action = moduleInfo.getAction();

            }
            // Flag RECHARGE opens phone pay and Express opens express lookup. Any other flag opens
            // the browse activity with an element id plus account, mobile and location extras.
            if ("do".equals(action.getActionType())) {
                String actionFlag = action.getActionFlag();
                Intent intent;
                if(actionFlag.equals("com.newplay.action.RECHARGE")){//话费充值
                	Log.e("话费充值", actionFlag+"");
                	 intent = new Intent(getContext(),O2OPhonePayActivity.class);
                }else if(actionFlag.equals("com.newplay.action.Express")){//快递查询
                	intent = new Intent(getContext(),O2OExpress.class);
                }else{
                	intent = new Intent(getContext(),O2OBrowseActivity.class);
                	if (moduleElem != null || moduleInfo != null) {
                		// The prefix tells the browse activity whether a card or the header was
                		// clicked. For example, card element 12 sends "moduleElem:12".
                		intent.putExtra("element_id", moduleElem != null ? 
                				"moduleElem:" + moduleElem.getElemId() : 
                                	"moduleInfo:" + moduleInfo.getModuleId());
                	}
                	intent.putExtra("account", O2OManager.getInstance(
                			getContext()).getAccount());
                	intent.putExtra("mobile", O2OManager.getInstance(
                			getContext()).getMobile());
                	intent.putExtra("location", O2OManager.getInstance(
                			getContext()).getLocation());
                }
            	// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is
            	// not an Activity.
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	intent.setAction(actionFlag);
            	intent.putExtra("action", action);
                // Full screen is turned off before launching. The zoom transition must follow
                // startActivity to apply to that launch.
                Launcher.getInstance().setFullScreen(false);
                getContext().startActivity(intent);
                Launcher.getInstance().overridePendingTransition(R.anim.o2o_zoom_enter,
                        R.anim.o2o_zoom_enter);
                // Header clicks have no element, so the statistic records -1 as the element id.
                O2OUserStat.getInstance().addLifeCardClickStat(action,
                        moduleElem == null ? -1 : moduleElem.getElemId());
            } else if ("expand".equals(action.getActionType())) {

                // Collapsing hides every row except the first, and expanding shows all rows. The
                // flag and label are flipped afterwards.
                if (mExpanded) {
                    for (int i = 1; i < mRows.size(); i++) {
                        mRows.get(i).setVisibility(View.GONE);
                    }
                } else {
                    for (View item : mRows) {
                        item.setVisibility(View.VISIBLE);
                    }
                }
                mExpanded = !mExpanded;
                mModuleActionTv.setText(mExpanded ? R.string.o2o_retract_label
                        : R.string.o2o_expand_label);
            }
        }
    };

    /**
     * Both maps are keyed by URL. Cards sharing a URL therefore share one fail count, and only the
     * most recently failed view is kept for reloading.
     */
    private HashMap<String, Integer> mLoadedFailMap = new HashMap<String, Integer>();
    private HashMap<String, View> mLoadedFailViewMap = new HashMap<String, View>();
    private final int RETRY_COUNT = 3;
    /**
     * Milliseconds to wait before a failed image is requested again.
     */
    private final long RELOAD_DEALY = 3000;

    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            // A true result schedules one reload of this URL through mHandler after RELOAD_DEALY.
            if (onLoadFail(arg0, arg1)) {
                /* 需要在3秒后重新加载图片 */
                Message msg = mHandler.obtainMessage(MSG_IMAGE_RELOAD, arg0);
                mHandler.sendMessageDelayed(msg, RELOAD_DEALY);
            }
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            // A successful load removes the URL from both maps, ending its retry cycle.
            onLoadComplete(arg0);
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }
    };

    /**
     * Trace for one URL: failures 1 to 3 store counts 1, 2 and 3 and return true, giving three
     * delayed retries. Failure 4 sees 3, resets the count to 0 and returns false. The view stays
     * in the view map, so retryFailImageView can restart the cycle later.
     */
    private synchronized boolean onLoadFail(String url, View imageView) {
        boolean toLoad = true;
        int loadedTime = 0;
        if (mLoadedFailMap.containsKey(url)) {
            loadedTime = mLoadedFailMap.get(url);
            if (loadedTime == RETRY_COUNT) {
                // 加载3次后失败不再加载
                toLoad = false;
                mLoadedFailMap.put(url, 0);
                return toLoad;
            }
        }
        loadedTime++;
        mLoadedFailViewMap.put(url, imageView);
        mLoadedFailMap.put(url, loadedTime);
        return toLoad;
    }

    private synchronized void onLoadComplete(String url) {
        mLoadedFailViewMap.remove(url);
        mLoadedFailMap.remove(url);
    }

    private final int MSG_IMAGE_RELOAD = 0x2711;
    /**
     * Created without a Looper argument, so the handler runs on the thread that constructs this
     * view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_IMAGE_RELOAD:
                String url = (String) msg.obj;
                // Looks the view up by URL, so a reload does nothing once a success or a new bind
                // has cleared that URL.
                View view = mLoadedFailViewMap.get(url);
                if (view != null && view instanceof ImageView) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) view,
                            DisplayOptions.o2oLifecardOptions, mImageLoadingListener);
                }
            default:
                break;
            }
        }
    };

    /**
     * 重新加载图片
     */
    public synchronized void retryFailImageView() {
        if (mLoadedFailViewMap.size() == 0) {
            return;
        }
        // Reloads every view still in the map, including URLs that have used up their retries. The
        // same listener is used, so these loads re-enter the fail counting.
        for (Iterator<Map.Entry<String, View>> iter = mLoadedFailViewMap.entrySet().iterator(); iter
                .hasNext();) {
            Map.Entry<String, View> entry = (iter.next());
            String url = entry.getKey();
            View view = entry.getValue();
            ImageLoader.getInstance().displayImage(url, (ImageView) view,
                    DisplayOptions.o2oLifecardOptions, mImageLoadingListener);
        }
    }
}
