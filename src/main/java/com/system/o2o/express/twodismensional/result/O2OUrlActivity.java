/*
 * Displays a URL received in the launching intent, with buttons to copy it or open it in an app
 * that handles ACTION_VIEW. onCreate wires the views, aligns the title, then stores the extra in
 * intentString and shows it in the field. While the activity is resumed the field rejects all
 * edits; onPause lifts the block. Touching the field opens a context menu whose connect item
 * passes the trimmed field text to O2OIntentUtils.connectedURL, whereas both buttons use
 * intentString as received.
 */
package com.system.o2o.express.twodismensional.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.system.o2o.express.twodismensional.utils.O2OIntentUtils;
import com.system.o2o.express.twodismensional.utils.O2OListUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OTouchEditText;

public class O2OUrlActivity extends Activity implements O2OTouchEditText.TouchListen {
	private TextView textTitle;
	private O2OTouchEditText textURL;//扫描出URL
	private Button buttonLeft;//打开(复制)
	private Button buttonRight;//打开浏览器
	private ImageView imageBack;//返回按钮
	private ViewListen viewListen;
	public static final String INTENT_FLAG = "URL_INTENT_FLAG";
	/**
	 * Holds the URL exactly as received, or "" when the extra is missing. Both buttons depend on
	 * this being non-null.
	 */
	private String intentString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_url_activity);
		findView();
		initLayout();
		intentString = getIntent().getStringExtra(INTENT_FLAG);
		if(intentString!=null){
			// The text is set before onResume adds the rejecting filter, because setText goes
			// through the filters and would otherwise leave the field blank.
			textURL.setText(intentString);
		}else{intentString = "";}
	}
	/**
	 * 查找控件
	 */
	private void findView(){
		viewListen = new ViewListen();
		textTitle = (TextView) findViewById(R.id.textTitle);
		textURL	  = (O2OTouchEditText) findViewById(R.id.textURL);
		textURL.setTouchDown(this);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(viewListen);
		buttonLeft = (Button) findViewById(R.id.buttonLeft);
		buttonLeft.setOnClickListener(viewListen);
		buttonRight = (Button) findViewById(R.id.buttonRight);
		buttonRight.setOnClickListener(viewListen);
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
		canCut(textURL,can);
	}
	/**
	 * 设置是否可以剪切文本内容
	 * @param edit
	 * @param can=true可以剪切
	 */
	private void canCut(EditText edit,final boolean can){
		// setFilters replaces the field's entire filter array, dropping any filter set in the
		// layout.
		edit.setFilters(new InputFilter[]{new InputFilter() {
						//开始位置,结束位置,当前被观察的文本，文本开始位置，文本结束位置
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// When can is false the text under replacement is returned as it stands, so the
				// change is cancelled; for example, cutting 4..9 returns those same five
				// characters.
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
		// Half the difference in height: for example, icon 50 and title 21 give 29 / 2 = 14.
		imgLP.bottomMargin = (hImgBack - hTxtTitle) / 2;
		textTitle.setLayoutParams(imgLP);
	}
	/**
	 * 显示对话框
	 */
	@Override
	public void touch(View v) {
		switch (v.getId()) {
		case R.id.textURL:
			O2OContextMenuDialog dialogUrl = new O2OContextMenuDialog(this);
			dialogUrl.setMenu(O2OListUtils.getUrlList());
			dialogUrl.setTitle(textURL.getText().toString().trim());
			dialogUrl.setListener(new O2OContextMenuDialog.Listener() {
				@Override
				public boolean onContextItemSelected(O2OContextMenuDialog.ContextMenuItem item) {
					// Only item 2 is handled; it uses the application context and the trimmed
					// field text, and every path returns false.
					switch (item.menuid) {
					case 2://连接
						O2OIntentUtils.connectedURL(getApplicationContext(),
								textURL.getText().toString().trim());
						break;
					}
					return false;
				}
			});
			dialogUrl.show();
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
				O2OUrlActivity.this.finish();
				break;
			case R.id.buttonLeft://打开(复制)
				ClipboardManager cbm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip holds the untrimmed intentString and carries a null label; when no URL
				// was received the clip is "".
				ClipData clipData = ClipData.newPlainText(null, intentString);//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
				cbm.setPrimaryClip(clipData);
				//Toast
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_copy_success), Toast.LENGTH_SHORT).show();
				break;
			case R.id.buttonRight://打开浏览器
				// An empty string skips the launch and shows nothing; any other string is parsed
				// without validation.
				if (!intentString.equals("")) {
					Uri uri = Uri.parse(intentString);
					Intent it  = new Intent(Intent.ACTION_VIEW);
					it.setData(uri);
					try {
						// If no installed app handles the URI, the ActivityNotFoundException is
						// swallowed and the user gets no message.
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						// No installed app handles this text.
					}
				}
				break;
			}
		}
	}
	
}
