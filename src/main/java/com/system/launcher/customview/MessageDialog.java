/*
 * Bottom dialog with a title, a message and up to three buttons. Each button setter shows the
 * button and the button bar, wraps the listener so the dialog dismisses after it runs, and records
 * the button in a bitmask that picks the background drawables. Message alignment is chosen in the
 * constructor and reapplied on every setMessage. When blur is on, which is the default, show
 * clears the dock bar's bitmap cache and puts a blurred capture of the screen's bottom strip, as
 * tall as the dialog, behind it; dismiss clears the cache again.
 */
package com.system.launcher.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.launcher.Launcher;
import com.system.launcher.util.LauncherBlurBuilder;
import com.system.launcher.util.Utilities;

public class MessageDialog extends BottomWideDialog {

    private static final String TAG = MessageDialog.class.getName();
    
    private TextView mTitle;
    private TextView mMsg;
    private Button mPositiveBtn;
    private Button mNeutralBtn;
    private Button mNegativeBtn;
    private View mButtonsBar;
    
    private View mBlurView;
    private View mDialogView;
    
    /**
     * A bitmask of the buttons shown, not a count: 0x01 positive, 0x10 neutral, 0x100 negative.
     * Bits are only ever added.
     */
    private int mBtnCount = 0;
    /**
     * Gravity used for both the message's layout params and its text.
     */
    private int mAlignGravity = Gravity.CENTER;
    /**
     * Whether show builds the blurred background; only the boolean constructor can turn it off.
     */
    private boolean isNeedGause = true;

    /**
     * Centers the message; this is also the setup used by the blur-flag constructor.
     */
    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.message_dialog);
        mBlurView = findViewById(R.id.blurView);
        mDialogView = findViewById(R.id.dialogView);
        mTitle = (TextView) findViewById(R.id.title);
        mMsg = (TextView) findViewById(R.id.message);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;
        mMsg.setLayoutParams(lp);
        mAlignGravity = Gravity.CENTER;
        mMsg.setGravity(lp.gravity);

        mPositiveBtn = (Button) findViewById(R.id.recharge_finish);
        mNeutralBtn = (Button) findViewById(R.id.button3);
        mNegativeBtn = (Button) findViewById(R.id.button2);
        mButtonsBar = findViewById(R.id.buttons_bar);
    }
    /**
     * Same setup as the first constructor, but the message uses the given gravity, which every
     * later setMessage restores.
     */
    public MessageDialog(Context context, int alignGravity) {
        super(context);
        setContentView(R.layout.message_dialog);
        mBlurView = findViewById(R.id.blurView);
        mDialogView = findViewById(R.id.dialogView);
        mTitle = (TextView) findViewById(R.id.title);
        mMsg = (TextView) findViewById(R.id.message);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = alignGravity;
        mMsg.setLayoutParams(lp);
        mMsg.setGravity(lp.gravity);
        mAlignGravity = alignGravity;

        mPositiveBtn = (Button) findViewById(R.id.recharge_finish);
        mNeutralBtn = (Button) findViewById(R.id.button3);
        mNegativeBtn = (Button) findViewById(R.id.button2);
        mButtonsBar = findViewById(R.id.buttons_bar);
    }

    public MessageDialog(Context context, boolean needGause) {
        // Chains to the one-argument constructor, so the message is centered and only the blur
        // flag differs.
        this(context);
        isNeedGause = needGause;
    }

    /**
     * Measures the dialog at its natural height and blurs the matching full-width strip at the
     * bottom of the screen. With a screen 1920 px high and a dialog 600 px high, the strip starts
     * at y 1320 and is 600 px tall.
     */
    private void setGaussianBlur() {
        int height = Utilities.getScreenHeight();
        int width = Utilities.getScreenWidth();
        
        // Specs of 0 mean UNSPECIFIED with size 0, so the dialog reports the height its content
        // wants.
        mDialogView.measure(0, 0);
        int iHeight = mDialogView.getMeasuredHeight();
        Log.d(TAG, "iHeight = " + iHeight + " width = " + width + " height = " + height);
        
        int iX = 0, iY = height - iHeight, iW = width, iH = iHeight;
        Bitmap blurBitmap = LauncherBlurBuilder.getGaussianBlur(Launcher.getInstance(), iX, iY, iW, iH);
        mBlurView.setBackground(new BitmapDrawable(Launcher.getInstance().getResources(), blurBitmap));
    }
    
    @Override
    public void setTitle(int resid) {
        mTitle.setText(resid);
    }

    @Override
    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    public void setTitleVisible(boolean visible){
    	if(visible){
    		mTitle.setVisibility(View.VISIBLE);
    	}else{
    		// GONE, not INVISIBLE, so the title takes no space.
    		mTitle.setVisibility(View.GONE);
    	}
    }
    public void setMessage(int resid) {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)mMsg.getLayoutParams();
        // Layout params are rebuilt only when their gravity no longer matches the alignment; the
        // text gravity is reset every time.
        if (lp1.gravity != mAlignGravity) {
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = mAlignGravity;
            mMsg.setLayoutParams(lp);
        }
        mMsg.setGravity(mAlignGravity);
        mMsg.setText(resid);
    }
    
    /**
     * Does nothing if the layout has no message_layout. Hiding the message centers the title with
     * 8 dp of top padding; showing it restores 33 dp and horizontal centering.
     */
    public void setMessageGone(boolean noMessage) {
    	View messageLayout = findViewById(R.id.message_layout);
    	if (messageLayout != null) {
    		if (noMessage) {
    			mTitle.setGravity(Gravity.CENTER);
    			mTitle.setPadding(0, Utilities.dip2px(getContext(), 8), 0, 0);
    			messageLayout.setVisibility(View.GONE);
    		} else {
    			mTitle.setPadding(0, Utilities.dip2px(getContext(), 33), 0, 0);
    			mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
    			messageLayout.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    public void setMessage(CharSequence text) {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)mMsg.getLayoutParams();
        // Same alignment check as the resource-id overload.
        if (lp1.gravity != mAlignGravity) {
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = mAlignGravity;
            mMsg.setLayoutParams(lp);
        }
        mMsg.setGravity(mAlignGravity);
        
        mMsg.setText(text);
    }

    public void setPositiveButton(CharSequence text,
			final View.OnClickListener listener) {
    	 mPositiveBtn.setText(text);
    	 // The listener may be null; the button still dismisses the dialog.
    	 final View.OnClickListener mListener = listener;
         mPositiveBtn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 if (mListener != null) {
                	 mListener.onClick(v);
                 }
                 dismiss();
             }
         });
         mPositiveBtn.setVisibility(View.VISIBLE);
         mButtonsBar.setVisibility(View.VISIBLE);
         // Calling a setter again for the same button sets a bit that is already set, so the
         // background choice does not change.
         setUpBtn(0x01);
	}
	
    public void setPositiveButton(int resid,
            final View.OnClickListener listener) {
	   	 mPositiveBtn.setText(resid);
	   	 final View.OnClickListener mListener = listener;
	        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                if (mListener != null) {
	               	 mListener.onClick(v);
	                }
	                dismiss();
	            }
	        });
	        mPositiveBtn.setVisibility(View.VISIBLE);
	        mButtonsBar.setVisibility(View.VISIBLE);
	        setUpBtn(0x01);
	}
    
    public void setNegativeButton(CharSequence text,
			final View.OnClickListener listener) {
    	 mNegativeBtn.setText(text);
    	 final View.OnClickListener mListener = listener;
         mNegativeBtn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 if (mListener != null) {
                	 mListener.onClick(v);
                 }
                 dismiss();
             }
         });
         mNegativeBtn.setVisibility(View.VISIBLE);
         mButtonsBar.setVisibility(View.VISIBLE);
     	 mButtonsBar.setVisibility(View.VISIBLE);
         setUpBtn(0x100);
	}
	
    public void setNegativeButton(int resid,
            final View.OnClickListener listener) {
	   	 mNegativeBtn.setText(resid);
	   	 final View.OnClickListener mListener = listener;
	        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                if (mListener != null) {
	               	 mListener.onClick(v);
	                }
	                dismiss();
	            }
	        });
	        mNegativeBtn.setVisibility(View.VISIBLE);
	        mButtonsBar.setVisibility(View.VISIBLE);
	        setUpBtn(0x100);
	}
    
    public void setNeutralButton(CharSequence text,
			final View.OnClickListener listener) {
    	 mNeutralBtn.setText(text);
    	 final View.OnClickListener mListener = listener;
         mNeutralBtn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 if (mListener != null) {
                	 mListener.onClick(v);
                 }
                 dismiss();
             }
         });
         mNeutralBtn.setVisibility(View.VISIBLE);
         mButtonsBar.setVisibility(View.VISIBLE);
         setUpBtn(0x10);
	}
	
    public void setNeutralButton(int resid,
            final View.OnClickListener listener) {
	   	 mNeutralBtn.setText(resid);
	   	 final View.OnClickListener mListener = listener;
	        mNeutralBtn.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                if (mListener != null) {
	               	 mListener.onClick(v);
	                }
	                dismiss();
	            }
	        });
	        mNeutralBtn.setVisibility(View.VISIBLE);
	        mButtonsBar.setVisibility(View.VISIBLE);
	        setUpBtn(0x10);
	}
	
	
	/**
	 * ORs the button's bit into the mask and counts the set bits to learn how many buttons are
	 * shown. With one bit, the mask equals code, so code names the only button, which gets the
	 * full-width background. Order is always negative left, neutral middle, positive right: for
	 * example, positive and then negative gives mask 0x101, two bits, so negative takes the left
	 * drawable and positive the right. Adding a button restyles the ones already shown.
	 */
	private void setUpBtn(int code) {
		mBtnCount |= code;
		int bitCount = Integer.bitCount(mBtnCount);
		Button onlyButton = null;
		switch (bitCount) {
		case 1:
			switch (code) {
			case 0x01:
				onlyButton = mPositiveBtn;
				break;
			case 0x10:
				onlyButton = mNeutralBtn;
				break;
			case 0x100:
				onlyButton = mNegativeBtn;
				break;
			default:
				break;
			}
			if (onlyButton != null) {
				onlyButton.setBackgroundResource(R.drawable.dialog_full_btn);
				onlyButton.setGravity(Gravity.CENTER);
			}
			break;
		case 2:
			switch (mBtnCount) {
			case 0x10 | 0x01:
				mNeutralBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			case 0x10 | 0x100:
				mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mNeutralBtn.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			case 0x01 | 0x100:
				mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
				mPositiveBtn
						.setBackgroundResource(R.drawable.dialog_right_btn);
				break;
			default:
				break;
			}
			break;
		case 3:
			mNegativeBtn.setBackgroundResource(R.drawable.dialog_left_btn);
			mNeutralBtn.setBackgroundResource(R.drawable.dialog_middle_btn);
			mPositiveBtn.setBackgroundResource(R.drawable.dialog_right_btn);
			break;
		default:
			break;
		}

	}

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
    
    @Override
    public void show() {
        // The blur is rebuilt before each show, so it captures the screen as it is now.
        if (isNeedGause) {
            Launcher.getInstance().getDockBar().clearBitmapCache();
            setGaussianBlur();
        }
        super.show();
    }
    
    @Override
    public void dismiss() {
        if (isNeedGause) {
            // Clears the dock bar's cache again, only when blur was in use.
            Launcher.getInstance().getDockBar().clearBitmapCache();
        }
        super.dismiss();
    }
}
