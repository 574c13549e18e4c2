/*
 * Displays an email address received in the launching intent and lets the user act on it. onCreate
 * builds the views in findView, aligns the title with the back icon in initLayout, then fills the
 * field from an O2OEmailType extra. While the activity is resumed, the field carries an input
 * filter that rejects every edit; onPause swaps in a filter that accepts edits. Touching the field
 * opens a context menu, and both its send item and the send button pass the trimmed address to
 * O2OIntentUtils.sendMail.
 */
package com.system.o2o.express.twodismensional.result;

import android.app.Activity;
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
import com.system.o2o.express.twodismensional.type.O2OEmailType;
import com.system.o2o.express.twodismensional.utils.O2OIntentUtils;
import com.system.o2o.express.twodismensional.utils.O2OListUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OTouchEditText;

public class O2OMailActivity extends Activity implements O2OTouchEditText.TouchListen {
	private TextView textTitle;
	private O2OTouchEditText textAll;//邮箱地址
	private Button buttonSend;//发送按钮
	private ImageView imageBack;//返回按钮
	private ViewListen viewListen;
	/**
	 * Extra key under which a caller puts a Serializable O2OEmailType; if the extra is absent the
	 * field stays empty.
	 */
	public static final String INTENT_FLAG = "MEIL_INTENT_FLAG";
	private O2OEmailType eType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_mail_activity);
		// findView must run before initLayout, because initLayout reads imageBack and textTitle,
		// which stay null until findView assigns them.
		findView();
		initLayout();
		// The text is set here, before onResume installs the rejecting filter. TextView.setText
		// passes its text through the filters, so setting it after onResume would leave the field
		// empty.
		eType	= (O2OEmailType) getIntent().getSerializableExtra(INTENT_FLAG);
		if(eType!=null){
			textAll.setText(eType.getEmail());
		}
	}
	/**
	 * 查找控件
	 */
	private void findView(){
		viewListen = new ViewListen();
		textTitle = (TextView) findViewById(R.id.textTitle);
		textAll	  = (O2OTouchEditText) findViewById(R.id.textAll);
		textAll.setTouchDown(this);
		imageBack = (ImageView) findViewById(R.id.imageBack);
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
				// Returning the span of dest that is being replaced keeps the old text, so with
				// can false every insert, delete or cut is undone. For example, deleting "ab" at
				// 3..5 returns dest[3..5] = "ab", and the text stays unchanged.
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
		// This cast requires the title's parent to be a RelativeLayout; with any other parent it
		// throws ClassCastException.
		RelativeLayout.LayoutParams imgLP = (RelativeLayout.LayoutParams) textTitle
				.getLayoutParams();
		// Half the height gap lifts the title toward the icon's vertical centre. An icon of 48 and
		// a title of 20 give 14, and an odd gap truncates (27 / 2 = 13); a taller title gives a
		// negative margin.
		imgLP.bottomMargin = (hImgBack - hTxtTitle) / 2;
		textTitle.setLayoutParams(imgLP);
	}
	/**
	 * 显示对话框
	 */
	@Override
	public void touch(View v) {
		switch (v.getId()) {
		case R.id.textAll:
			O2OContextMenuDialog dialogMail = new O2OContextMenuDialog(this);
			dialogMail.setMenu(O2OListUtils.getmailList());
			dialogMail.setTitle(textAll.getText().toString().trim());
			dialogMail.setListener(new O2OContextMenuDialog.Listener() {
				@Override
				public boolean onContextItemSelected(O2OContextMenuDialog.ContextMenuItem item) {
					// Only menu id 3 acts here; any other item does nothing, and the listener
					// returns false in every case.
					switch (item.menuid) {
					case 3://发送邮件
						O2OIntentUtils.sendMail(O2OMailActivity.this,
								textAll.getText().toString().trim());
						break;
					}
					return false;
				}
			});
			dialogMail.show();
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
				O2OMailActivity.this.finish();
				break;
			case R.id.buttonSend://发送按钮点击
				//发送邮箱
				if (textAll.getText()!=null&&!textAll.getText().toString().trim().equals("")) {
					O2OIntentUtils.sendMail(getApplicationContext(),
							textAll.getText().toString().trim());
				}
				else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.formart_error), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}
	
}
