/*
 * A FrameLayout that inflates a progress bar, a background image and a cover image, and keeps the
 * cover laid over the unfilled part of the bar. setProgress and onMeasure both turn the stored
 * percent and the measured width into the cover's left margin and width, so the cover stays right
 * whichever of the two changes first. The child views are looked up only in onFinishInflate, so
 * the view must come from XML inflation before setProgress, startDrive, stopDrive or the drawable
 * setters are used.
 */
package com.system.launcher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnovex.launcher.R;

public class ActiveProgressBar extends FrameLayout {
    
    private static final String TAG = "ActivieProgressBar";
    
    /**
     * Last measured width in pixels, used to turn percent progress into a pixel offset; it is zero
     * until the first measure pass.
     */
    private int width;
    private int height;
    private ProgressBar bar = null;
    private ImageView coverView = null; // 划痕，左、右边界溢出部分按照他的变化进行覆盖
    private ImageView barBackGroud = null; // 进度条背景图
    /**
     * One LayoutParams object reused for the cover; onMeasure compares the cover's params with it
     * by identity to tell whether setProgress has run yet.
     */
    private FrameLayout.LayoutParams coverlp = null;
    /**
     * Last percent given to setProgress, kept so onMeasure can reapply it when the width changes.
     */
    private int progress;

    public ActiveProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ActiveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActiveProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    @Override
    protected void onFinishInflate() {
        Log.i(TAG, "onFinishInflate()");
        // Children are attached to this layout first, so the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.active_progress_bar, this, true);
        bar = (ProgressBar) findViewById(R.id.download_progress_zh_bar);
        coverView = (ImageView) findViewById(R.id.download_cover_view);
        barBackGroud = (ImageView) findViewById(R.id.bar_backgroud);
        super.onFinishInflate();
    }
    
    private void init(Context context) {
        coverlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coverlp.gravity = Gravity.CENTER_VERTICAL;
    }

    public void stopDrive() {
        coverView.setVisibility(View.GONE);
    }
    
    public void startDrive() {
        coverView.setVisibility(View.VISIBLE);
    }
    
    public void setBackgroud(int id) {
        barBackGroud.setBackgroundResource(id);
    }
    
    public void setCoverDraw(int id) {
        coverView.setBackgroundResource(id);
    }
    
    
    public void setProgress(int progress) {
        this.progress = progress;
        // Progress is read as a percent of 0 to 100. With width 400 and progress 25, dis is 100,
        // so the cover starts 100 px in and is 300 px wide, covering the right 75 percent.
        int dis = (int) ((progress * 1.0 / 100) * width);
        coverlp.width = width - dis;
        coverlp.leftMargin = dis;
        coverlp.height = LayoutParams.MATCH_PARENT;
        
        coverView.setLayoutParams(coverlp);
        bar.setProgress(progress);
        // Only exactly 100 hides the cover; it stays hidden until startDrive is called, even if
        // progress later drops.
        if (progress == 100) {
            stopDrive();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec));

        // width follows the measured size; when it changes, the cover is resized to the last
        // progress and the children are measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() != width) {
            width = getMeasuredWidth();
            // The cover is resized here only once setProgress has installed coverlp; before that,
            // the stored progress has never been applied.
            if (coverView != null && coverView.getLayoutParams() == coverlp) {
                int dis = (int) ((progress * 1.0 / 100) * width);
                coverlp.width = width - dis;
                coverlp.leftMargin = dis;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        height = getMeasuredHeight();
    }
    
    /**
     * Rounds to the nearest pixel: with density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f); 
    }

}
