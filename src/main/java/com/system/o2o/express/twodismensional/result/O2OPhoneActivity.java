/*
 * Displays a phone number received in the launching intent and offers to call it or text it; the
 * class extends O2OBroadReceiveActivity. onCreate inflates the layout, wires the views, aligns the
 * title with the back icon, then fills the number field from an O2OTelType extra. While the
 * activity is resumed, an input filter rejects every edit to the field, and onPause replaces it
 * with one that accepts edits. Touching the field opens a context menu with call and SMS items,
 * and the call button dials the trimmed number directly.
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
import com.system.o2o.express.twodismensional.type.O2OTelType;
import com.system.o2o.express.twodismensional.utils.O2OIntentUtils;
import com.system.o2o.express.twodismensional.utils.O2OListUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OTouchEditText;

public class O2OPhoneActivity extends O2OBroadReceiveActivity implements O2OTouchEditText.TouchListen
{
	private TextView textTitle;
	private O2OTouchEditText textNumber;//电话号码
	private Button buttonCall;//拨打电话
	private ImageView imageBack;//返回按钮
	private ViewListen viewListen;
	/**
	 * Extra key under which a caller puts a Serializable O2OTelType; without it the number field
	 * stays empty.
	 */
	public static final String INTENT_FLAG = "PHONE_INTENT_FLAG";
	private O2OTelType telType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_phone_activity);
		findView();
		initLayout();
		telType = (O2OTelType) getIntent().getSerializableExtra(INTENT_FLAG);
		if(telType!=null){
			// The number is filled in before onResume adds the rejecting filter, because setText
			// also runs through the filters and would otherwise store an empty string.
			textNumber.setText(telType.getTel());
		}
	}
	/**
	 * 查找控件
	 */
	private void findView() {
		viewListen = new ViewListen();
		textTitle  = (TextView) findViewById(R.id.textTitle);
		textNumber = (O2OTouchEditText) findViewById(R.id.textNumber);
		textNumber.setTouchDown(this);
		imageBack  = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(viewListen);
		buttonCall = (Button) findViewById(R.id.buttonCall);
		buttonCall.setOnClickListener(viewListen);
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
	}
	/**
	 * 设置是否可以剪切文本内容
	 * @param edit
	 * @param can=true可以剪切
	 */
	private void canCut(EditText edit,final boolean can){
		// Each call replaces the whole filter array, so this filter is the field's only one, and
		// any filter declared in the layout is dropped.
		edit.setFilters(new InputFilter[]{new InputFilter() {
						//开始位置,结束位置,当前被观察的文本，文本开始位置，文本结束位置
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// With can false the replaced part of dest is returned unchanged, which cancels
				// typing, pasting and cutting alike. With can true the new source text is
				// accepted.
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
		// Measuring with 0/UNSPECIFIED gives natural heights; for example, icon 40 and title 18
		// produce a margin of 11, which roughly centres the title on the icon.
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
					// Item 0 dials and item 1 opens SMS with a null body, both using the trimmed
					// field text; other ids are ignored.
					switch (item.menuid) {
					case 0:
						//拨打电话
						O2OIntentUtils.callPhone(O2OPhoneActivity.this,
								textNumber.getText().toString().trim());
						break;
					case 1:
						//发送短信
						O2OIntentUtils.sendSmsTo(O2OPhoneActivity.this,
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
				O2OPhoneActivity.this.finish();
				break;
			case R.id.buttonCall://拨打电话
				// The number must be non-null and non-blank after trimming; otherwise the
				// format-error toast appears instead of a call.
				if (textNumber.getText()!=null&&!textNumber.getText().toString().trim().equals("")) {
					O2OIntentUtils.callPhone(getApplicationContext(),
							textNumber.getText().toString().trim());
				}
				else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.formart_error), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}
	
}
