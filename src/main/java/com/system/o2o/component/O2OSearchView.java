/*
 * Shows a search panel over the main frame: a search bar slides in, then a grid of hot keywords
 * fades in, and typing a word or tapping a keyword opens the browse activity with a search URL.
 * bindData fills the grid from a protobuf hot-key response, sorted by order number with three
 * words per row, and keeps the main frame so startSearch can find its search module.
 * startEnterAnimation and dismissSearchView each start a chain of two animations whose end
 * listeners start the next step, switch visibility and show or hide the keyboard. Dismissing
 * empties the grid, so bindData must run again before the panel next shows keywords.
 */
package com.system.o2o.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalnovex.launcher.R;
import com.system.o2o.O2OBrowseActivity;
import com.system.o2o.O2OConstants;
import com.system.o2o.O2OManager;
import com.system.o2o.O2OUtils;
import com.system.o2o.protocol.LifePage;
import com.system.o2o.statistic.O2OUserStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class O2OSearchView extends LinearLayout {
    private View mContent;
    private View mClearView;
    private TextView mSearchTitle;
    private O2OMainFrameView mMainView;
    /**
     * Number of keyword cells per row; bindData starts a new row after this many, and each row
     * layout is set up with this column count.
     */
    private static final int WORD_ROW_COUNT = 3;
    /**
     * Shared layout params for every row added to mSearchContent: full width, wrapped height, with
     * the life-card row margin on top.
     */
    private final LinearLayout.LayoutParams row_lp;
    private final int itemWidth;
    private final int itemHeight;
    private View mDivider;
    private EditText mSearchInputEditText;
    private LinearLayout mSearchContent;
    private View mSearchbar;
    private static final int ANIM_DURATION = 300;
    private AlphaAnimation mContentFadeOutAnimation;
    private AlphaAnimation mContentFadeInAnimation;
    private TranslateAnimation mSearchbarFadeOutAnim;
    private TranslateAnimation mSearchbarFadeInAnim;
    /**
     * Slide distance in pixels for both search bar animations; the bar moves between
     * -mSearchbarHeight, just above its place, and 0.
     */
    private final int mSearchbarHeight;

    public O2OSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every size from dimension resources once, so these final fields stay fixed for the
     * view's lifetime.
     */
    public O2OSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        row_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row_lp.topMargin = getResources().getDimensionPixelSize(R.dimen.o2o_lifecard_row_margin);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.o2o_searchcard_width);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.o2o_searchcard_height);
        mSearchbarHeight = getResources().getDimensionPixelSize(R.dimen.o2o_search_actionbar_height);
    }

    /**
     * Looks up the child views and wires their listeners after inflation; initialAnimation uses
     * mContent, mSearchbar and the input field, so it must run after they are found.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchTitle = (TextView) findViewById(R.id.search_title);
        mDivider = findViewById(R.id.divider);
        mSearchInputEditText = (EditText) findViewById(R.id.search_et);
        mClearView = findViewById(R.id.clear_icon);
        mClearView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged below, which hides this clear icon
                // again.
                mSearchInputEditText.getText().clear();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSearchView();
            }
        });
        mSearchContent = (LinearLayout) findViewById(R.id.search_content);
        mSearchbar = findViewById(R.id.search_toolbar);
        mContent = findViewById(R.id.content);
        initialAnimation();
        
        mSearchInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                
            	boolean ret = false;
                // Only the keyboard's search action is handled; returning true consumes it, while
                // any other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The word is trimmed but not checked for emptiness, so an empty entry still
                    // reaches startSearch; a typed word has no order, so null is passed.
                    String searchWord = mSearchInputEditText.getText().toString().trim();
                    startSearch(searchWord, null);
                    mSearchInputEditText.getText().clear();
                    ret = true;
                }
                return ret;
            }
        });

        mSearchInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the input field does not
                // shift as text appears or disappears.
                if (TextUtils.isEmpty(s.toString())) {
                    mClearView.setVisibility(View.INVISIBLE);
                } else {
                    mClearView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Stores the main frame for later searches even when resHotKeys is null; only a non-null
     * response rebuilds the keyword grid.
     */
    public void bindData(O2OMainFrameView mainview, LifePage.RspHotKeys resHotKeys) {
        mMainView = mainview;
        if (resHotKeys != null) {
            // Old rows are removed first so repeated calls do not stack keyword rows.
            mSearchContent.removeAllViews();
            LifePage.HotKeys hotKeys = null;
            mSearchTitle.setText(R.string.o2o_hotkeys_label);
            mDivider.setVisibility(View.VISIBLE);
            // The hot keys arrive as serialized bytes inside the response; if parsing fails the
            // error is printed, hotKeys stays null and the grid stays empty with the title and
            // divider already shown.
            try {
                hotKeys = LifePage.HotKeys.parseFrom(resHotKeys.getHotKeys());
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            if (hotKeys != null) {
                List<LifePage.HotKey> data = hotKeys.getHotKeyList();
                // The keys are copied into a new list and sorted there, so the message's own list
                // is left as it is.
                List<LifePage.HotKey> sortedData = new ArrayList<LifePage.HotKey>();
                sortedData.addAll(data);
                Collections.sort(sortedData, new Comparator<LifePage.HotKey>() {
                    @Override
                    public int compare(LifePage.HotKey lhs, LifePage.HotKey rhs) {
                        // Ascending by order number; equal numbers compare as 0, and since
                        // Collections.sort is stable they keep their received order.
                        return lhs.getOrderNo() > rhs.getOrderNo()  ? 1 : (lhs.getOrderNo() == rhs.getOrderNo()  ? 0 : -1);
                    }
                });
                int rowIndex = 0;
                O2ORowCellLayout rowLayout = null;
                for (int i = 0; i < sortedData.size(); i++) {
                    LifePage.HotKey hotKey = sortedData.get(i);
                    // rowIndex runs 0 to 2 within a row. With 7 keys, rows are built for i 0-2,
                    // 3-5 and 6; each row is added when its column 2 is filled or when the last
                    // key is placed, giving rows of 3, 3 and 1 cells.
                    rowIndex %= WORD_ROW_COUNT;
                    if (rowIndex == 0) {
                        rowLayout = (O2ORowCellLayout) View.inflate(getContext(),
                                R.layout.o2o_lifecard_rowcell_layout, null);
                        rowLayout.setUp(itemWidth, itemHeight, WORD_ROW_COUNT);
                    }
                    // The cell's column inside the row is carried by its layout params.
                    O2ORowCellLayout.LayoutParams lp = new O2ORowCellLayout.LayoutParams(rowIndex);
                    rowLayout.addView(getItemView(hotKey), lp);
                    if (rowIndex == WORD_ROW_COUNT - 1 || i == sortedData.size() - 1) {
                        mSearchContent.addView(rowLayout, row_lp);
                    }
                    rowIndex++;
                }
                // Both touch handlers return true and consume every touch on the bar and the
                // content, so taps on empty space do not fall through to views behind the panel.
                mSearchbar.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                mContent.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Builds one centred white keyword cell; tapping it clears the input and searches for its
     * text, passing the key's order number as a string for the click statistic.
     */
    private View getItemView(final LifePage.HotKey hotKey) {
        final TextView textview = new TextView(getContext());
        textview.setGravity(Gravity.CENTER);
        textview.setText(hotKey.getKeyName());
        textview.setTextColor(getResources().getColor(R.color.o2o_color_white));
        textview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSearchInputEditText.getText().clear();
                startSearch(textview.getText().toString(), String.valueOf(hotKey.getOrderNo()));
            }
        });
        return textview;
    }

    /**
     * Records the click, then scans the main frame's content children and starts O2OBrowseActivity
     * for each search module view it finds; with no such module nothing opens. mMainView must
     * already be set by bindData.
     */
    private void startSearch(String searchWord, String order) {
        O2OUserStat.getInstance().addHotKeyClick(searchWord, order);
        // The search URL is the "search" parameter of the action of the panel's search module.
        LinearLayout modules = (LinearLayout) mMainView.findViewById(R.id.content);
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (modules.getChildAt(i) instanceof O2OSearchModuleView) {
                LifePage.Action action = ((O2OSearchModuleView) modules.getChildAt(i)).getSearchModuleInfo().getAction();
                Intent intent = new Intent(getContext(), O2OBrowseActivity.class);
                intent.setAction(action.getActionFlag());
                intent.putExtra(O2OConstants.KEY_ACTION, action);
                // The URL is the module action's search parameter with the URL-encoded word
                // appended, so for example a space in the word becomes %20.
                intent.putExtra(O2OConstants.KEY_URL, O2OUtils.getUrlParam(action.getActionParam(),
                        O2OConstants.KEY_SEARCH) + Uri.encode(searchWord));
                intent.putExtra(O2OConstants.KEY_ACCOUNT, O2OManager.getInstance(getContext()).getAccount());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Starts the exit chain: the content fades out, then the keyboard is hidden and the search bar
     * slides up, then the bar is hidden and the grid emptied.
     */
    public void dismissSearchView() {
        mContent.startAnimation(mContentFadeInAnimation);
    }

    /**
     * Starts the enter chain: the search bar slides down into place, then the content fades in,
     * then the input takes focus and the keyboard opens.
     */
    public void startEnterAnimation() {
        mSearchbar.startAnimation(mSearchbarFadeOutAnim);
    }

    /**
     * init alpha and translate animations
     */
    private void initialAnimation() {
        // Runs alpha 0 to 1, fading the content in as the second step of the chain started by
        // startEnterAnimation.
        mContentFadeOutAnimation = new AlphaAnimation(0f, 1f);
        mContentFadeOutAnimation.setDuration(ANIM_DURATION);
        mContentFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContent.setVisibility(View.VISIBLE);
                // Focus and the keyboard are requested only once the fade has finished and the
                // content is visible.
                mSearchInputEditText.setFocusable(true);
                mSearchInputEditText.requestFocus();
                showInputMethod(mSearchInputEditText);
            }
        });

        // The arguments are fromX, toX, fromY, toY: the bar moves from mSearchbarHeight pixels
        // above its place down to it.
        mSearchbarFadeOutAnim = new TranslateAnimation(0, 0f, -mSearchbarHeight, 0f);
        mSearchbarFadeOutAnim.setDuration(ANIM_DURATION);
        mSearchbarFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSearchbar.setVisibility(View.VISIBLE);
                mContent.startAnimation(mContentFadeOutAnimation);
            }
        });

        // Runs alpha 1 to 0, fading the content out as the first step of the chain started by
        // dismissSearchView.
        mContentFadeInAnimation = new AlphaAnimation(1f, 0f);
        mContentFadeInAnimation.setDuration(ANIM_DURATION);
        mContentFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContent.setVisibility(View.INVISIBLE);
                hideInputMethod(mSearchInputEditText);
                mSearchbar.startAnimation(mSearchbarFadeInAnim);
            }
        });

        // Moves the bar from its place up by mSearchbarHeight pixels, the last step of dismissing.
        mSearchbarFadeInAnim = new TranslateAnimation(0, 0f, 0f, -mSearchbarHeight);
        mSearchbarFadeInAnim.setDuration(ANIM_DURATION);
        mSearchbarFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSearchbar.setVisibility(View.INVISIBLE);
                // Removing the keyword rows here leaves the next showing empty until bindData runs
                // again.
                mSearchContent.removeAllViews();
            }
        });
    }

    /**
     * Asks the input method service to show the keyboard for the given view, with no flags.
     */
    public void showInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard using the window token of the given view, so the view must be attached to
     * a window.
     */
    public void hideInputMethod(View view) {
        InputMethodManager im = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
