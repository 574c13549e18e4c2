/*
 * Displays plain text received in the launching intent and copies it to the clipboard. onCreate
 * inflates the layout, wires the back and copy buttons, aligns the title with the back icon, then
 * stores the extra in intentString and shows it. The field is a plain EditText with no context
 * menu. While the activity is resumed an input filter rejects every edit, and onPause replaces it
 * with one that accepts edits.
 */
package com.system.o2o.express.twodismensional.result;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

public class O2OTextActivity extends Activity {
	private static final String TAG = "TextActivity";
	private TextView textTitle;
	private EditText textAll;
	private Button buttonControl;
	private ImageView imageBack;//返回按钮
	private ViewListen viewListen;
	public static final String INTENT_FLAG = "TEXT_INTENT_FLAG";
	/**
	 * Text exactly as received, or "" when the extra is missing; it is never null after onCreate.
	 */
	private String intentString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_text_activity);
		findViewAndListen();
		initLayout();
		intentString = getIntent().getStringExtra(INTENT_FLAG);
		if(intentString!=null){
			// setText passes through the input filters, so the text has to be set here, before
			// onResume installs the filter that blocks changes.
			textAll.setText(intentString);
		}else{intentString = "";}
	}
	/**
	 * 查找控件和监听事件
	 */
	private void findViewAndListen() {
		viewListen = new ViewListen();
		textTitle = (TextView) findViewById(R.id.textTitle);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(viewListen);
		buttonControl = (Button) findViewById(R.id.buttonControl);
		buttonControl.setOnClickListener(viewListen);
		textAll =  (EditText) findViewById(R.id.textAll);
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
	canCut(textAll,can);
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
			// Returning dest's replaced range cancels the change when can is false; when can is
			// true the incoming source is kept.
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
		// For example, a 48-high icon and a 24-high title give a bottom margin of 12; a title
		// taller than the icon gives a negative margin.
		imgLP.bottomMargin = (hImgBack - hTxtTitle) / 2;
		textTitle.setLayoutParams(imgLP);
	}
	/**
	 * 监听事件处理
	 */
	final class ViewListen implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageBack:
				//返回按钮
				O2OTextActivity.this.finish();
				break;
			case R.id.buttonControl:
				ClipboardManager cbm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied value is intentString as received, not the field's current content;
				// with no extra it copies "".
				ClipData clipData = ClipData.newPlainText(null, intentString);//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
				cbm.setPrimaryClip(clipData);
				//Toast
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_copy_success), Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}
}
