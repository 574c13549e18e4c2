/*
 * Shows a list with up to three buttons in a bottom-anchored dialog, with the same style and
 * animation as BottomWideDialog but without extending it. The constructor sets the content and
 * finds the views once, and setAdapter sizes the list. Each button setter shows its button and the
 * button bar, then records that button in a bit set. setUpBtn uses the bit set to give buttons
 * left, middle, right or full-width backgrounds, based on how many distinct buttons exist. A
 * button with no listener dismisses the dialog; a supplied listener replaces that behavior and
 * leaves dismissing to the caller.
 */
package com.system.ringtone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnovex.launcher.R;

/**
 * 提供按钮的列表式对话框
 */
public class ListDialog extends Dialog {
	
	/**
	 * A bit set of BTN_ codes for the buttons added so far, not a count; bits are only ever added.
	 */
	private int mBtnCount = 0;
	
	private TextView mTitle;
	private ListView mListView;
	private Button mPositiveBtn;
	private Button mNeutralBtn;
	private Button mNegativeBtn;
	private View mButtonsBar;
	
	public ListDialog(Context context) {
		super(context,R.style.Dialog_Translucent_NoTitle);
		this.getWindow().setGravity(Gravity.BOTTOM);
		this.getWindow().setWindowAnimations(R.style.DialogAnimation);
		this.setContentView(R.layout.list_dialog);
		mTitle = (TextView) this.findViewById(R.id.title);
		mListView = (ListView) this.findViewById(R.id.list);
		// The positive button is the view with id recharge_finish.
		mPositiveBtn = (Button)this.findViewById(R.id.recharge_finish);
		mNeutralBtn = (Button)this.findViewById(R.id.button3);
		mNegativeBtn = (Button)this.findViewById(R.id.button2);
		mButtonsBar = findViewById(R.id.buttons_bar);
	}
	
	/**
	 * Also makes the title visible, as the other overload does.
	 */
	@Override
	public void setTitle(int resid){
		mTitle.setText(resid);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setTitle(CharSequence text){
		mTitle.setText(text);
		mTitle.setVisibility(View.VISIBLE);
	}
	
	public void setAdapter(ListAdapter adapter){
		// The adapter must be non-null, because its count is read next.
		mListView.setAdapter(adapter);
		LinearLayout.LayoutParams params;
		//如果条目数大于5，则显示为5个条目的高度，否则就为包裹类型
		if(adapter.getCount()>5){
			// Only the first row is measured, so all rows are treated as the same height. For
			// example, 8 items with a 48px first row cap the list at 240px, and the rest scroll.
			// measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the row's natural
			// size.
			View viewItem = adapter.getView(0, null, mListView);
			viewItem.measure(0, 0);
			int height = viewItem.getMeasuredHeight()*5;
			// LinearLayout params assume the list's parent is a LinearLayout.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height); 
		}else{
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mListView.setLayoutParams(params);
	}
	
	public void setPositiveButton(CharSequence text,final View.OnClickListener listener){
		mPositiveBtn.setText(text);
		// A null listener installs a handler that only dismisses; a non-null listener is used as
		// it is and does not dismiss.
		if(listener == null){
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mPositiveBtn.setOnClickListener(listener);
		}
		mPositiveBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		// Runs after the button is made visible; setUpBtn restyles every button in the current
		// set.
		setUpBtn(BTN_POSITIVE);
	}
	
	public void setPositiveButton(int resid,final View.OnClickListener listener){
		mPositiveBtn.setText(resid);
		if(listener == null){
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mPositiveBtn.setOnClickListener(listener);
		}
		mPositiveBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_POSITIVE);
	}
	
	public void setNegativeButton(CharSequence text,View.OnClickListener listener){
		mNegativeBtn.setText(text);
		if(listener == null){
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mNegativeBtn.setOnClickListener(listener);
		}
		mNegativeBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEGATIVE);
	}

	public void setNegativeButton(int resid,View.OnClickListener listener){
		mNegativeBtn.setText(resid);
		if(listener == null){
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mNegativeBtn.setOnClickListener(listener);
		}
		mNegativeBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEGATIVE);
	}
	
	public void setNeutralButton(CharSequence text,View.OnClickListener listener){
		mNeutralBtn.setText(text);
		if(listener == null){
			mNeutralBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mNeutralBtn.setOnClickListener(listener);
		}
		mNeutralBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEUTRAL);
	}

	public void setNeutralButton(int resid,View.OnClickListener listener){
		mNeutralBtn.setText(resid);
		if(listener == null){
			mNeutralBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			mNeutralBtn.setOnClickListener(listener);
		}
		mNeutralBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEUTRAL);
	}
	
	/**
	 * Single distinct bits (1, 256 and 16), so OR-ing them into mBtnCount forms a set, and calling
	 * the same setter twice changes nothing.
	 */
	private static final int BTN_POSITIVE = 1 << 0;
	private static final int BTN_NEGATIVE = 1 << 8;
	private static final int BTN_NEUTRAL = 1 << 4;
	
	private void setUpBtn(int btnCode){
		mBtnCount = mBtnCount | btnCode;
		//根据按钮类型个数，设置按钮的背景样式
		switch (Integer.bitCount(mBtnCount)) {
		// With one button, btnCode is that button, so it alone gets the full-width background.
		case 1:
			Button onlyButton = null;
			switch (btnCode) {
			case BTN_POSITIVE:
				onlyButton = mPositiveBtn;
				break;
			case BTN_NEUTRAL:
				onlyButton = mNeutralBtn;
				break;
			case BTN_NEGATIVE:
				onlyButton = mNegativeBtn;
				break;
			}
			if(onlyButton != null)
				onlyButton.setBackgroundResource(R.drawable.dialog_full_btn);
			break;
		// The bits do not overlap, so these sums equal the ORs: 17, 257 and 272. For example,
		// setPositiveButton then setNegativeButton gives 1, then 257 with bitCount 2. Negative
		// goes left and positive right, replacing the full-width background from the first call.
		case 2:
			switch (mBtnCount) {
			case BTN_POSITIVE+BTN_NEUTRAL:
				mNeutralBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			case BTN_POSITIVE + BTN_NEGATIVE:
				mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			case BTN_NEUTRAL + BTN_NEGATIVE:
				mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mNeutralBtn.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			}
			break;
		// The fixed order from left to right is negative, neutral, positive.
		case 3:
			mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
			mNeutralBtn.setBackgroundResource(R.drawable.dialog_middle_btn);
			mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
			break;
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		mListView.setOnItemClickListener(onItemClickListener);
	}

	public ListView getListView() {
		return mListView;
	}
	
}
