/*
 * Draws a calendar icon as two lines of centred text, a week label near the top and a day label
 * lower down, inside the rectangle given to setRect. onMeasure ignores the parent's measure specs
 * and reports the size last passed to setIconSize, so that call has to come before layout.
 * setWeekTxt and setDayTxt each trigger a redraw.
 */
package com.system.launcher.activeicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;

public class NActiveCalendarIconView extends View {
    private static final String TAG = "NActiveCalendarIconView";
    private Context mContext;
    private static final int WEEK_TXT_COLOR = 0XFFF17609;
    private static final int DAY_TXT_COLOR = 0XFF4D4D4D;

    //position relatively high quite upper
    private static final float WEEK_TOP_SCALE = 0.05f;
    //position a bit close top
    private static final float DAY_TOP_SCALE = 0.56f;

    private TextPaint mWeekPaint;
    private TextPaint mDayPaint;

    private String mWeekTxt;
    private String mDayTxt;
    private Rect mRect = new Rect();
    protected int mIconWidth;
    protected int mIconHeight;
    protected int mCellHeight;
    public NActiveCalendarIconView(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public NActiveCalendarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public NActiveCalendarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }


    private void init(){
        initWeekPaint();
        initDayPaint();
    }

    private void initWeekPaint(){
        mWeekPaint=new TextPaint();
        mWeekPaint.setColor(getResources().getColor(R.color.calendar_week_color));
        mWeekPaint.setAntiAlias(true);
        mWeekPaint.setFilterBitmap(true);
        mWeekPaint.setTextSize(Launcher.getInstance()
                .getResources().getDimension(R.dimen.calendar_week_text_size));
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDayPaint(){
        mDayPaint=new TextPaint();
        mDayPaint.setColor(getResources().getColor(R.color.calendar_day_color));
        mDayPaint.setAntiAlias(true);
        mDayPaint.setFilterBitmap(true);
        // Loads the typeface from assets on every construction, so each instance creates its own
        // Typeface.
        Typeface typeFace = Typeface.createFromAsset(Launcher.getInstance().getAssets(), "fonts/Roboto-Light.ttf");
        mDayPaint.setTypeface(typeFace);
        mDayPaint.setTextSize(Launcher.getInstance()
                .getResources().getDimension(R.dimen.calendar_day_text_size));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawTopWeek(Canvas canvas){
        // Integer division on the rect width happens before the float conversion, so a width of 75
        // gives x = 37. The value is measured from the view's left edge, not from mRect.left.
        float x = (mRect.right - mRect.left) / 2;

        float y = mRect.top + ((mRect.bottom - mRect.top) * WEEK_TOP_SCALE);
        // drawText treats y as the baseline, and CENTER alignment makes x the horizontal middle of
        // the string.
        canvas.drawText(mWeekTxt, x, y, mWeekPaint);
    }

    private void drawMidDay(Canvas canvas){
        float x = (mRect.right - mRect.left) / 2;

        float y = mRect.top + ((mRect.bottom - mRect.top) * DAY_TOP_SCALE);
        canvas.drawText(mDayTxt, x, y, mDayPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTopWeek(canvas);
        drawMidDay(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the measured size with the stored icon size, which is 0 by 0 until setIconSize
        // has been called.
        setMeasuredDimension(mIconWidth, mIconHeight);
    }
    public void setIconSize(float width, float height) {
        mIconWidth = (int)width;
        mIconHeight = (int)height;
    }

    /**
     * Keeps the caller's Rect instance instead of copying it, so later changes the caller makes to
     * that Rect move the text on the next draw.
     */
    public void setRect(Rect rect){
        this.mRect = rect;
    }

    public void setCellHeight(int h) {
        this.mCellHeight = h;
    }

    public void setWeekTxt(String week){
        mWeekTxt = week;
        invalidate();
    }

    public void setDayTxt(String day){
        mDayTxt = day;
        invalidate();
    }
}
