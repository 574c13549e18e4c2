/*
 * Shows a news module as two columns of small items, with a header button that refreshes the news.
 * Each item opens its URL in the browse activity and records a click statistic, but only when a
 * network is available. The refresh button asks O2OManager for news at most once every
 * REQ_NEWS_GAP milliseconds and shows a progress bar in its place while waiting. Both bindData and
 * onReqNewsFail hide the progress bar and show the button again, ending the loading state.
 */
package com.system.o2o.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braveto.net.APNUtil;
import com.dalnovex.launcher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.system.launcher.Launcher;
import com.system.launcher.logic.DisplayOptions;
import com.system.launcher.logic.ToastManager;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OManager;
import com.system.o2o.protocol.News;
import com.system.o2o.statistic.O2OUserStat;

import java.util.List;

public class O2ONewsModuleView extends LinearLayout {

    private TextView mModuleNameTv;
    private View mModuleActionTv;
    private ProgressBar mLoadingProgress;

    private LinearLayout mContentLeft, mContentRight;
    private LayoutParams mLayoutParams;

    private static final long REQ_NEWS_GAP = 3000l;
    /**
     * Starts at 0, so the first refresh tap always passes the throttle check.
     */
    private long mLastReqNewsTime;

    public O2ONewsModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public O2ONewsModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mModuleNameTv = (TextView) findViewById(R.id.module_title);
        mModuleActionTv = findViewById(R.id.module_action);
        mLoadingProgress = (ProgressBar) findViewById(R.id.module_loading_progress);
        mContentLeft = (LinearLayout) findViewById(R.id.news_column_left);
        mContentRight = (LinearLayout) findViewById(R.id.news_column_right);
        // One shared LayoutParams gives every news item full width and the same top margin.
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.topMargin = getResources().getDimensionPixelSize(
                R.dimen.o2o_news_inner_margin);
    }

    /**
     * Even item i goes to row i/2 of the left column, and odd item i to row (i-1)/2 of the right;
     * e.g. item 5 is right row 2. Existing child views are rebound in place, and views are
     * inflated only past them. Children beyond the new list's size are removed.
     */
    public void bindData(String moduleName, List<News.NewsInfo> datas) {
        mModuleNameTv.setText(moduleName);
        mLoadingProgress.setVisibility(View.GONE);
        mModuleActionTv.setVisibility(View.VISIBLE);
        for (int i = 0; i < datas.size(); i++) {
            boolean isLeft;
            int index;
            LinearLayout mLayout;
            if (i % 2 == 0) {
                index = i / 2;
                isLeft = true;
                mLayout = mContentLeft;
            } else {
                isLeft = false;
                index = (i - 1) / 2;
                mLayout = mContentRight;
            }
            boolean needAdd = true;
            View view;
            if (mLayout.getChildAt(index) != null) {
                view = mLayout.getChildAt(index);
                needAdd = false;
            } else {
                view = View.inflate(getContext(), R.layout.o2o_news_item_small_layout, null);
            }
            bindView(view, datas.get(i));
            if (needAdd) {
                if (isLeft) {
                    mContentLeft.addView(view, mLayoutParams);
                } else {
                    mContentRight.addView(view, mLayoutParams);
                }
            }
        }
        // The left column keeps ceil(n/2) items and the right keeps floor(n/2). For example, 5
        // items leave 3 on the left and 2 on the right. An empty list removes every child from
        // both.
        while (mContentLeft.getChildCount() > (datas.size() + 1) / 2) {
            mContentLeft.removeViewAt(mContentLeft.getChildCount() - 1);
        }
        while (mContentRight.getChildCount() > datas.size() / 2) {
            mContentRight.removeViewAt(mContentRight.getChildCount() - 1);
        }
        mModuleActionTv.setOnClickListener(mRefreshClickListener);
    }

    private void bindView(View view, News.NewsInfo data) {
        TextView name = (TextView) view.findViewById(R.id.news_title);
        ImageView logo = (ImageView) view.findViewById(R.id.news_thumb);
        name.setText(data.getTitle());
        ImageLoader.getInstance().displayImage(data.getPicUrl(), logo,
                DisplayOptions.o2oNewsOptions);
        // The click handler reads the news item from this tag, so a rebound view opens the data it
        // currently shows.
        view.setTag(data);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, the user sees a toast and no activity is started.
                if (!APNUtil.isNetworkAvailable(getContext())) {
                    ToastManager.getInstance().show(getContext(), R.string.o2o_network_fail);
                    return;
                }
                News.NewsInfo data = (News.NewsInfo) v.getTag();
                Intent mIntent = new Intent(getContext(), O2OBrowseActivity.class);
                mIntent.setAction("com.newplay.action.WEB");
                mIntent.putExtra("url", data.getUrl());
                // The "news:" prefix marks the element id as a news item, for example "news:42".
                mIntent.putExtra("element_id", "news:" + data.getNewsId());
                mIntent.putExtra("account", O2OManager.getInstance(
                        getContext()).getAccount());
                mIntent.putExtra("mobile", O2OManager.getInstance(
                        getContext()).getMobile());
                getContext().startActivity(mIntent);
                Launcher.getInstance().overridePendingTransition(R.anim.o2o_zoom_enter,
                        R.anim.o2o_zoom_enter);
                O2OUserStat.getInstance().addNewsClickStat(data.getNewsId(), data.getTitle());
            }
        });
    }

    private OnClickListener mRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!APNUtil.isNetworkAvailable(getContext())) {
                ToastManager.getInstance().show(getContext(), R.string.o2o_network_fail);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a tap at t passes, a tap at t+2000 gets the too-quick toast, and a tap at
            // t+3000 passes again. Rejected taps do not move mLastReqNewsTime.
            if (currentTimeMillis - mLastReqNewsTime < REQ_NEWS_GAP) {
                ToastManager.getInstance().show(getContext(), R.string.o2o_fresh_too_quick);
                return;
            }
            mLastReqNewsTime = currentTimeMillis;
            // Hiding the button prevents another request until bindData or onReqNewsFail shows it
            // again.
            mLoadingProgress.setVisibility(View.VISIBLE);
            mModuleActionTv.setVisibility(View.GONE);
            O2OManager.getInstance(getContext()).getNewsInfo();
        }
    };

    /**
     * Ends the loading state started by the refresh click and tells the user the refresh failed.
     */
    public void onReqNewsFail() {
        mLoadingProgress.setVisibility(View.GONE);
        mModuleActionTv.setVisibility(View.VISIBLE);
        ToastManager.getInstance().show(getContext(), R.string.o2o_fresh_fail);
    }
}
