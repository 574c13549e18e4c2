/*
 * Draws a vertical A to Z index strip, optionally topped by an icon row, and turns touches on it
 * into list sections. onDraw splits the height left after the static paddings into equal rows and
 * stores the row height, which onTouchEvent uses to map a touch to a row. That row goes through
 * the SectionIndexer to a position and back to a section, whose letter goes to the HandleLetter
 * callback. setIndexter has to be called before the strip is touched.
 */
package com.system.o2o.express.component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import com.dalnovex.launcher.R;

public class O2OSideBar extends View {

    private static final String TAG = O2OSideBar.class.getName();

    /**
     * index has 27 entries, '_' then A to Z, so index[k] is letter k with A at 1; indexLetter
     * holds only A to Z and sets the row count.
     */
    private char[] index;
    private char[] indexLetter;

    private Paint paint;
    private int width;
    private int height;
    private SectionIndexer sectionIndexter = null;
    private boolean isPress = false;
    private boolean mShowStarred = false;
    /**
     * Static, so the dimensions read by the latest constructed instance apply to every instance.
     */
    public static int PADDING_TOP_SIZE = 10;
    public static int PADDING_BOTTOM_SIZE = 10;
    // 索引字体大小
    private float textsize;
    private Context mContext;
    /**
     * Static and set once, by the first instance, to DEFAULT_TEXT_SIZE in both directions.
     */
    private static int mStarredDrawableWidth = -1;
    private static int mStarredDrawableHeight = -1;
    private static final int DEFAULT_TEXT_SIZE = 35;
    public static String STARRED = null;
    private Drawable mStarredDrawable;

    public O2OSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        // 获取自定义属性,字体大小
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.com_system_o2o_express_component_O2OSideBar);
        textsize = typedArray.getDimension(0, DEFAULT_TEXT_SIZE);
        typedArray.recycle();
        Resources res = getResources();
        mStarredDrawable = res.getDrawable(R.drawable.o2o_icon_16);
        PADDING_TOP_SIZE = (int) res.getDimension(R.dimen.index_list_padding_top);
        PADDING_BOTTOM_SIZE = (int) res.getDimension(R.dimen.index_list_padding_bottom);
        if (mStarredDrawableWidth == -1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, R.drawable.o2o_icon_16, options);
            mStarredDrawableWidth = DEFAULT_TEXT_SIZE;
            mStarredDrawableHeight = DEFAULT_TEXT_SIZE;
        }
    }

    private void init() {
        index = new char[]{'_', 'A', 'B', 'C', 'D', 'E',
                'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
                'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        indexLetter = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
                'U', 'V', 'W', 'X', 'Y', 'Z'};
        paint = new Paint();
        // STARRED is static and holds "__", the name of the hot sub type that row 0 stands for.
        STARRED = "__";
    }

    public void setStarred(boolean isShowStarred) {
        mShowStarred = isShowStarred;
        invalidate();
    }

    public void setIndexter(SectionIndexer sectionIndexter) {
        this.sectionIndexter = sectionIndexter;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getMeasuredWidth();
        // For example 1060 px tall with 10 px padding each side and the icon row on gives (1060 -
        // 20) / 27 = 38 px per row, integer division dropping the remainder.
        height = (getMeasuredHeight() - PADDING_TOP_SIZE
                - PADDING_BOTTOM_SIZE) / (indexLetter.length + (mShowStarred ? 1 : 0));
        if(height <= 0) {
            return;
        }
        paint.setColor(mContext.getResources().getColor(R.color.black_7f));
        paint.setTextSize(textsize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        float widthCenter = getMeasuredWidth() / 2;
        Log.d(TAG, "onDraw item height =" + height);

        for (int i = 0; i < index.length; i++) {
            if (mShowStarred && i == 0) {
                int left = (width - mStarredDrawableWidth)/2;
                // Centres a DEFAULT_TEXT_SIZE tall icon in row 0; with 38 px rows and 10 px top
                // padding its top is 10 + 1 = 11.
                int top = PADDING_TOP_SIZE + height * i + (height - DEFAULT_TEXT_SIZE)/2;
                int bottom = top + mStarredDrawableHeight;
                mStarredDrawable.setBounds(left, top, left
                        + mStarredDrawableWidth, top + mStarredDrawableHeight);
                mStarredDrawable.draw(canvas);
                Log.d(TAG, "onDraw i = " + i + " position top = " + top
                        + " bottom = " + bottom + " height =" + mStarredDrawableHeight);
            }
            // The text baseline sits on the bottom edge of row i, so row 2 with 38 px rows is
            // drawn at y = 10 + 76 + 38 = 124.
            int position = PADDING_TOP_SIZE + height * i + height;
            if (mShowStarred && i == 0) {
                canvas.drawText("", widthCenter, position,
                        paint);
            } else {
                canvas.drawText(String.valueOf(index[i]), widthCenter, position,
                        paint);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int curHeigth = (int) event.getY();
        // height is only set by onDraw; before a usable draw this avoids a division by zero.
        if(height <= 0) {
            return true;
        }
        // Touches above or below the strip clamp to the first or last row; for example y = 130
        // with 10 px padding and 38 px rows gives (130 - 10) / 38 = 3.
        int sIndex = (curHeigth - PADDING_TOP_SIZE) / height;
        if (sIndex >= indexLetter.length + (mShowStarred ? 1 : 0)) {
            sIndex = indexLetter.length + (mShowStarred ? 1 : 0) - 1;
        } else if (sIndex < 0) {
            sIndex = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isPress = true;
                invalidate();
            }
            // Row numbers are taken as section numbers; a position of -1 leaves the callback
            // untouched.
            int position = sectionIndexter.getPositionForSection(sIndex);
            if (position != -1) {
                int section = sectionIndexter.getSectionForPosition(position);
                if (section < 0 && section >= indexLetter.length + (mShowStarred ? 1 : 0)) {
                    return true;
                }
                if (mHandleLetter != null){
                    if (mShowStarred && section == 0) {
                        mHandleLetter.showLetter(STARRED);
                    } else {
                        // Without the icon row, section 0 is A, so the index shifts by one past
                        // the '_' entry; with it, section k already lines up with index[k].
                        mHandleLetter.showLetter(String.valueOf(index[section + (mShowStarred ? 0 : 1)]));
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isPress = false;
            invalidate();
            if (mHandleLetter != null){
                mHandleLetter.hideLetter();
            }
        }

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }


    private HandleLetter mHandleLetter;

    public void setHandleLetter(HandleLetter handleLetter){
        mHandleLetter = handleLetter;
    }

    /**
     * Receives the letter to show while the strip is pressed or dragged, and the hide call on
     * release or cancel.
     */
    public interface HandleLetter{
        void showLetter(String letter);
        void hideLetter();
    }

}
