/*
 * Shows a title, a message and up to three buttons in a dialog that inherits bottom placement and
 * animation from BottomWideDialog. The constructor sets the layout and finds the views. Each
 * button setter wraps the caller's listener so that it runs first and the dialog then dismisses.
 * The setter also shows the button and the bar, and records the button for setUpBtn. setUpBtn
 * picks backgrounds from how many distinct buttons have been added, using the same bit codes and
 * arrangement as ListDialog.
 */
package com.system.ringtone.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalnovex.launcher.R;

/**
 * 底部宽屏提示对话框
 */
public class MessageDialog extends BottomWideDialog {

	/**
	 * A bit set of BTN_ codes for the buttons added so far; bits are never cleared.
	 */
	private int mBtnCount = 0;
	
	private TextView mTitle;
	private TextView mMsg;
	private Button mPositiveBtn;
	private Button mNeutralBtn;
	private Button mNegativeBtn;
	private View mButtonsBar;
	
	public MessageDialog(Context context) {
		// super configures the window first. The setContentView call below goes through this
		// class's override, which passes straight to Dialog.
		super(context);
		this.setContentView(R.layout.message_dialog);
		mTitle = (TextView) this.findViewById(R.id.title);
		mMsg = (TextView) this.findViewById(R.id.message);
		mPositiveBtn = (Button)this.findViewById(R.id.recharge_finish);
		mNeutralBtn = (Button)this.findViewById(R.id.button3);
		mNegativeBtn = (Button)this.findViewById(R.id.button2);
		mButtonsBar = findViewById(R.id.buttons_bar);
	}
	
	/**
	 * Unlike ListDialog, this does not change the title's visibility.
	 */
	@Override
	public void setTitle(int resid){
		mTitle.setText(resid);
	}
	
	@Override
	public void setTitle(CharSequence text){
		mTitle.setText(text);
	}
	
	public void setMessage(int resid){
		mMsg.setText(resid);
	}
	
	public void setMessage(CharSequence text){
		mMsg.setText(text);
	}
	
	public void setPositiveButton(CharSequence text,final View.OnClickListener listener){
		mPositiveBtn.setText(text);
		
		// Copied into a final local so the anonymous class can use it; the listener may be null.
		final View.OnClickListener mListener = listener;
		mPositiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, so it still sees the dialog showing;
				// dismiss runs even when no listener was given.
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mPositiveBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_POSITIVE);
	}
	
	public void setPositiveButton(int resid,final View.OnClickListener listener){
		mPositiveBtn.setText(resid);
		
		final View.OnClickListener mListener = listener;
		mPositiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mPositiveBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_POSITIVE);
	}
	
	public void setNegativeButton(CharSequence text,final View.OnClickListener listener){
		mNegativeBtn.setText(text);

		final View.OnClickListener mListener = listener;
		mNegativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mNegativeBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEGATIVE);
	}

	public void setNegativeButton(int resid,final View.OnClickListener listener){
		mNegativeBtn.setText(resid);
		
		final View.OnClickListener mListener = listener;
		mNegativeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mNegativeBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEGATIVE);
	}
	
	public void setNeutralButton(CharSequence text,final View.OnClickListener listener){
		mNeutralBtn.setText(text);
		
		final View.OnClickListener mListener = listener;
		mNeutralBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mNeutralBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEUTRAL);
	}

	public void setNeutralButton(int resid,final View.OnClickListener listener){
		mNeutralBtn.setText(resid);
		
		final View.OnClickListener mListener = listener;
		mNeutralBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick(v);
				dismiss();
			}
		});
		mNeutralBtn.setVisibility(View.VISIBLE);
		mButtonsBar.setVisibility(View.VISIBLE);
		setUpBtn(BTN_NEUTRAL);
	}
	
	/**
	 * Single distinct bits 1, 256 and 16, so OR-ing them forms a set, and the sums in setUpBtn
	 * equal the ORs (17, 257 and 272).
	 */
	private static final int BTN_POSITIVE = 1 << 0;
	private static final int BTN_NEGATIVE = 1 << 8;
	private static final int BTN_NEUTRAL = 1 << 4;
	
	private void setUpBtn(int btnCode){
		mBtnCount = mBtnCount | btnCode;
		//根据按钮类型个数，设置按钮的背景样式
		switch (Integer.bitCount(mBtnCount)) {
		// With one button, btnCode is that button, so it gets the full-width background.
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
		// In every pair, positive sits on the right and negative on the left, and a neutral button
		// takes the free side. Both buttons are restyled, so any full-width background from the
		// first call is replaced.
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
		// With all three buttons, the order from left to right is negative, neutral, positive.
		case 3:
			mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
			mNeutralBtn.setBackgroundResource(R.drawable.dialog_middle_btn);
			mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
			break;
		}
	}
	
	/**
	 * These overrides only pass their arguments on to Dialog.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}
}
