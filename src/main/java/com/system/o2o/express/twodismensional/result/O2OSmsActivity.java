/*
 * Displays an SMS recipient and message body received in the launching intent and sends them on
 * request; the class extends O2OBroadReceiveActivity. onCreate builds the views, aligns the title,
 * then fills both fields from an O2OMessageType extra. Both fields are locked against edits while
 * the activity is resumed and unlocked in onPause. Only the number field is registered for
 * touches, so only it opens the call/SMS context menu; the send button requires both fields to be
 * non-blank.
 */
package com.system.o2o.express.twodismensional.result;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.o2o.express.twodismensional.type.O2OMessageType;
import com.system.o2o.express.twodismensional.utils.O2OIntentUtils;
import com.system.o2o.express.twodismensional.utils.O2OListUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OTouchEditText;

public class O2OSmsActivity extends O2OBroadReceiveActivity implements O2OTouchEditText.TouchListen {
	private TextView textTitle;
	private O2OTouchEditText textNumber;//电话号码
	private O2OTouchEditText textCotent;//短信内容
	private Button buttonSend;//发送按钮
	private ImageView imageBack;//返回按钮
	private ViewListen viewListen;
	/**
	 * Extra key for a Serializable O2OMessageType carrying the number and the message; if it is
	 * absent both fields stay empty.
	 */
	public static final String INTENT_FLAG = "SMS_INTENT_FLAG";
	private O2OMessageType messType;
	public static final String TAG = "smsActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_sms_activity);
		findView();
		initLayout();
		messType	= (O2OMessageType) getIntent().getSerializableExtra(INTENT_FLAG);
		if(messType!=null){
			// Both fields are filled while no rejecting filter is set yet; setText runs through
			// the filters, so filling them after onResume would blank them.
			textNumber.setText(messType.getTel());
			textCotent.setText(messType.getMessage());
		}
	}
	/**
	 * 查找控件
	 */
	private void findView(){
		viewListen = new ViewListen();
		textTitle  = (TextView) findViewById(R.id.textTitle);
		textNumber = (O2OTouchEditText) findViewById(R.id.textNumber);
		textNumber.setTouchDown(this);
		// textCotent gets no touch listener, so touching the message body opens no menu.
		textCotent = (O2OTouchEditText) findViewById(R.id.textCotent);
		imageBack  = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(viewListen);
		buttonSend = (Button) findViewById(R.id.buttonSend);
		buttonSend.setOnClickListener(viewListen);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		editonchange(false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		editonchange(true);
	}
	/**
	 * EditText是否可以编辑文字
	 * @param can=true可以剪切
	 */
	private void editonchange(boolean can){
		canCut(textNumber,can);
		// Both fields get the same mode, so the body is locked and unlocked together with the
		// number.
		canCut(textCotent,can);
	}
	/**
	 * 设置是否可以剪切文本内容
	 * @param edit
	 * @param can=true可以剪切
	 */
	private void canCut(EditText edit,final boolean can){
		edit.setFilters(new InputFilter[]{new InputFilter() {
						//开始位置,结束位置,当前被观察的文本，文本开始位置，文本结束位置
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// With can false, returning dest's replaced span keeps the current text; for
				// example, typing "x" at position 2 replaces the empty span 2..2 with "", so
				// nothing is inserted.
				return can?source:dest.subSequence(dstart, dend);
			}
		}});
	}
	/**
	 * 计算控件大小
	 */
	private void initLayout() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		imageBack.measure(w, h);
		textTitle.measure(w, h);
		int hImgBack = imageBack.getMeasuredHeight();
		int hTxtTitle = textTitle.getMeasuredHeight();
		RelativeLayout.LayoutParams imgLP = (RelativeLayout.LayoutParams) textTitle
				.getLayoutParams();
		// The margin is half the height gap between the icon and the title; for example, 44 and 17
		// give 13, because integer division truncates 27 / 2.
		imgLP.bottomMargin = (hImgBack - hTxtTitle) / 2;
		textTitle.setLayoutParams(imgLP);
	}
	/**
	 * 显示对话框
	 */
	@Override
	public void touch(View v) {
		switch (v.getId()) {
		case R.id.textNumber:
			O2OContextMenuDialog dialog = new O2OContextMenuDialog(this);
			dialog.setMenu(O2OListUtils.getphoneList());
			dialog.setTitle(textNumber.getText().toString().trim());
			dialog.setListener(new O2OContextMenuDialog.Listener() {
				@Override
				public boolean onContextItemSelected(O2OContextMenuDialog.ContextMenuItem item) {
					// Item 0 calls the number and item 1 opens SMS with a null body, not the body
					// shown in the message field.
					switch (item.menuid) {
					case 0:
						//拨打电话
						O2OIntentUtils.callPhone(O2OSmsActivity.this,
								textNumber.getText().toString().trim());
						break;
					case 1:
						//发送短信
						O2OIntentUtils.sendSmsTo(O2OSmsActivity.this,
								textNumber.getText().toString().trim(),null);
						break;
					}
					return false;
				}
			});
			dialog.show();
			break;
		}
	}
	/**
	 * 监听事件处理
	 */
	final class ViewListen implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageBack://返回按钮点击
				O2OSmsActivity.this.finish();
				break;
			case R.id.buttonSend://发送按钮点击
				// Both the number and the content must be non-null and non-blank after trimming;
				// if either fails, only the error toast is shown.
				if (textNumber.getText()!=null&&!textNumber.getText().toString().trim().equals("")&&
						textCotent.getText()!=null&&!textCotent.getText().toString().trim().equals("")) {//内容不为空
					// Both values are trimmed, so leading and trailing whitespace in the message
					// is not sent.
					O2OIntentUtils.sendSms(O2OSmsActivity.this,
							textNumber.getText().toString().trim(),
							textCotent.getText().toString().trim());
				}
				else {
					Toast.makeText(O2OSmsActivity.this, getResources().getString(R.string.formart_error), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}
	
}
