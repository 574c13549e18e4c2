/*
 * Shows a scanned business card as a screen of text fields and offers to add it to the device
 * contacts. onCreate copies the O2ONameCardType passed in the launching intent into a MyCard and
 * fills the fields from it. Touching the phone, mail or website fields opens a context menu dialog
 * whose choices call, text, mail or open the URL, using the field's current text. The add button
 * passes the card to the system contact editor through an ACTION_INSERT intent. insertContact can
 * instead write the same data straight into the contacts provider, and InsertTask runs it off the
 * UI thread.
 */
package com.system.o2o.express.twodismensional.result;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Intents.Insert;
import android.provider.ContactsContract.RawContacts;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnovex.launcher.R;
import com.system.o2o.express.twodismensional.type.O2ONameCardType;
import com.system.o2o.express.twodismensional.utils.O2OIntentUtils;
import com.system.o2o.express.twodismensional.utils.O2OListUtils;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog.ContextMenuItem;
import com.system.o2o.express.twodismensional.view.O2OContextMenuDialog.Listener;
import com.system.o2o.express.twodismensional.view.O2OTouchEditText;

/**
 * 
 * 
 * 名片
 * 
 *
 */
public class O2OCardActivity extends O2OBroadReceiveActivity  implements O2OTouchEditText.TouchListen {
	/** 姓名 */
	private O2OTouchEditText textName;
	/** 电话1 */
	private O2OTouchEditText textPhone1;
	/** 电话2 */
	private O2OTouchEditText textPhone2;
	/** 公司 */
	private O2OTouchEditText textCompany;
	/** 工作 */
	private O2OTouchEditText textJob;
	/** 邮箱 */
	private O2OTouchEditText textMail;
	/** 网址 */
	private O2OTouchEditText textWebsite;
	/** 标题 */
	private TextView textTitle;
	/** 备注 */
	private O2OTouchEditText textRemark;
	/** 后退按钮 */
	private ImageView imageBack;
	/** 加入通讯录按钮 */
	private Button buttonAdd;
	
	/** 名片 */
	private MyCard card;
	/** 监听 */
	private ViewFocusChangeListen viewFocusListen;
	/** 监听 */
	private ViewListen viewListen;

	/** 调试用 */
	protected static final String TAG = "cardActivity";
	/** 数据 */
	public static final String INTENT_FLAG = "CARD_INTENT_FLAG";
	public static final int MSG_ADD_CONTACTS = 100;
	/**
	 * Card sent by the caller under INTENT_FLAG; null when the intent has no such extra, and then
	 * card also stays null.
	 */
	private O2ONameCardType cardType;
	
	/**
	 * Views must be looked up before initLayout, which reads imageBack and textTitle, and before
	 * the fields are filled from the card.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_card_activity);
		
		findView();
		initLayout();
		// The cast assumes the extra was put as an O2ONameCardType; any other Serializable under
		// this key throws ClassCastException here.
		cardType = (O2ONameCardType) getIntent().getSerializableExtra(INTENT_FLAG);
		if (cardType != null) {
			// card exists only when an extra arrived, which is what the add button checks before
			// building its intent.
			card = new MyCard();
			card.initWithCardType(cardType);
			textName.setText(card.name);
			textPhone1.setText(card.phone1);
			textPhone2.setText(card.phone2);
			textCompany.setText(card.company);
			textJob.setText(card.job);
			textMail.setText(card.mail);
			textWebsite.setText(card.website);
			textRemark.setText(card.remark);
		}
		
	}
	/**
	 * 
	 * 数据
	 *
	 */
	final class InsertTask extends AsyncTask<String, Void, Void> {

		/**
		 * Expects exactly eight strings in insertContact's order: name, phone1, phone2, company,
		 * mail, website, job, remark; fewer throw ArrayIndexOutOfBoundsException.
		 */
		@Override
		protected Void doInBackground(String... params) {
			// Runs the blocking content-resolver inserts on the background thread.
			insertContact(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7]);
			return null;

		}

		/**
		 * Runs on the UI thread after the inserts finish, so the success toast can be shown here.
		 */
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.person_add_success), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * While the screen is in front, all eight fields reject edits.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		editonchange(false);
	}

	/**
	 * Filters are swapped back to pass-through when the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		editonchange(true);
	}

	/**
	 * Replaces the input filter on every editable field, so whatever filters the layout set on
	 * them are dropped.
	 */
	private void editonchange(final boolean can) {
		canCut(textPhone1, can);
		canCut(textPhone2, can);
		canCut(textCompany, can);
		canCut(textJob, can);
		canCut(textMail, can);
		canCut(textName, can);
		canCut(textRemark, can);
		canCut(textWebsite, can);
	}
	
	private void canCut(final EditText text,final boolean can) {
		// The filter's return value replaces the typed or deleted range, so returning the old
		// contents of that range makes every edit change nothing.
		text.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Example: typing "a" at the end of "abc" gives dstart = dend = 3, so an empty
				// string is inserted; deleting "c" gives range 3..4 and returns "c", which puts it
				// back.
				if(!can){
					return dest.subSequence(dstart, dend);
				}
				// Pass-through: the proposed text is accepted unchanged.
				return source;
			}
		} });
	}
	
	/**
	 * 
	 * 找到对应的控件
	 *
	 */
	private void findView() {
		// Both listeners are created here, before any view can fire an event.
		viewListen = new ViewListen();
		viewFocusListen = new ViewFocusChangeListen();
		
		textTitle = (TextView) findViewById(R.id.textTitle);
		textName = (O2OTouchEditText) findViewById(R.id.textName);
		textPhone1 = (O2OTouchEditText) findViewById(R.id.textPhone1);
		// Only phone1, phone2, mail and website report touches to touch(); name, company, job and
		// remark get no menu.
		textPhone1.setTouchDown(this);
		textPhone2 = (O2OTouchEditText) findViewById(R.id.textPhone2);
		textPhone2.setTouchDown(this);
		textCompany = (O2OTouchEditText) findViewById(R.id.textCompany);
		textMail = (O2OTouchEditText) findViewById(R.id.textMail);
		textMail.setTouchDown(this);
		textWebsite = (O2OTouchEditText) findViewById(R.id.textWebsite);
		textWebsite.setTouchDown(this);
		textJob = (O2OTouchEditText) findViewById(R.id.textJob);
		textRemark = (O2OTouchEditText) findViewById(R.id.textRemark);
		
		imageBack = (ImageView) findViewById(R.id.imageBack);
		// Back and add share one click listener that dispatches on view id.
		imageBack.setOnClickListener(viewListen);
		buttonAdd = (Button) findViewById(R.id.buttonAdd);
		buttonAdd.setOnClickListener(viewListen);
	}
	/**
	 * 设置布局
	 */
	private void initLayout() {
		// An UNSPECIFIED spec of size 0 lets each view measure at its natural size, with no
		// constraint from the parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		imageBack.measure(w, h);
		textTitle.measure(w, h);
		int hImgBack = imageBack.getMeasuredHeight();
		int hTxtTitle = textTitle.getMeasuredHeight();

		RelativeLayout.LayoutParams imgLP = (LayoutParams) textTitle
				.getLayoutParams();
		// Lifts the title by half the height difference, e.g. back image 48 px and title 30 px
		// give (48 - 30) / 2 = 9; a taller title gives a negative margin.
		imgLP.bottomMargin = (hImgBack - hTxtTitle) / 2;
		textTitle.setLayoutParams(imgLP);
	}
	
	/**
	 * 监听
	 * 
	 *
	 */
	final class ViewFocusChangeListen implements OnFocusChangeListener{
		/**
		 * When phone, mail or website gains focus it opens the same menus as touch(); losing focus
		 * and other ids do nothing.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if(hasFocus){
				switch (v.getId()){
					case R.id.textPhone1 :{
						O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
						// In the phone menu, item id 0 dials the number and id 1 opens an SMS to
						// it with no preset text.
						dialog.setMenu(O2OListUtils.getphoneList());
						dialog.setTitle(textPhone1.getText().toString().trim());
						dialog.setListener(new Listener() {
							@Override
							public boolean onContextItemSelected(ContextMenuItem menuitem) {
						         switch (menuitem.menuid) {
						         	case 0:
						         		// The number is read again when the item is chosen, so
						         		// edits made while the dialog was open are used.
						         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone1.getText().toString().trim());
									break;
									case 1:
										O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone1.getText().toString().trim(), null);
									break;
								 default:
										break;
								}
								return false;
								
							}
						});
						dialog.show();
						break;
					}
					case R.id.textPhone2 :{
						O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
						dialog.setMenu(O2OListUtils.getphoneList());
						dialog.setTitle(textPhone2.getText().toString().trim());
						dialog.setListener(new Listener() {
							@Override
							public boolean onContextItemSelected(ContextMenuItem menuitem) {
						         switch (menuitem.menuid) {
						         	case 0:
						         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone2.getText().toString().trim());
									break;
									case 1:
										O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone2.getText().toString().trim(), null);
									break;
								 default:
										break;
								}
								return false;
								
							}
						});
						dialog.show();
						break;
					}
					case R.id.textMail :{
						O2OContextMenuDialog dialogMail = new O2OContextMenuDialog(O2OCardActivity.this);
						// The mail menu acts only on item id 3, which sends mail to the trimmed
						// address.
						dialogMail.setMenu(O2OListUtils.getmailList());
						dialogMail.setTitle(textMail.getText().toString().trim());
						dialogMail.setListener(new Listener() {
							@Override
							public boolean onContextItemSelected(ContextMenuItem menuitem) {
						         switch (menuitem.menuid) {
						         	case 3:
						         		O2OIntentUtils.sendMail(O2OCardActivity.this, textMail.getText().toString().trim());
									break;
								 default:
										break;
								}
								return false;
								
							}
						});
						dialogMail.show();
						break;
					}
					case R.id.textWebsite:{
						O2OContextMenuDialog dialogUrl = new O2OContextMenuDialog(O2OCardActivity.this);
						// The URL menu acts only on item id 2, which opens the trimmed website
						// text.
						dialogUrl.setMenu(O2OListUtils.getUrlList());
						dialogUrl.setTitle(textWebsite.getText().toString().trim());
						dialogUrl.setListener(new Listener() {
							
							@Override
							public boolean onContextItemSelected(ContextMenuItem menuitem) {
						         switch (menuitem.menuid) {
						         	case 2:
						         		// Uses the application context rather than the activity,
						         		// unlike the other actions.
						         		O2OIntentUtils.connectedURL(getApplicationContext(), textWebsite.getText().toString().trim());
									break;
								 default:
										break;
								}
								return false;
								
							}
						});
						dialogUrl.show();
						break;
					}
				}
			}
		
			
		}
		

	}
	
	/**
	 * Creates one raw contact, then adds one data row per field, each tied to it by RAW_CONTACT_ID
	 * and tagged with a MIME type that says which kind of data the row holds. Blocking provider
	 * calls, so it belongs off the UI thread.
	 */
	public void insertContact(String name,String phone1,String phone2,String Company,String mail,String website,String job,String remark) {
	
		ContentValues values = new ContentValues();
		// An empty ContentValues creates a raw contact with default account values; the returned
		// URI ends in the new row id.
		Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI,
				values);
		// Every later row needs this id, so the raw contact must be inserted first; a null URI
		// here would throw before any data row is written.
		long rawContactId = ContentUris.parseId(rawContactUri);
		
		// The same ContentValues is reused, so it is cleared before each row to keep one kind's
		// columns out of the next.
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		// The whole name is stored as the given name, with no split into family and given parts.
		values.put(StructuredName.GIVEN_NAME, name);
		getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

		// Add Phone data.
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, phone1);
		// phone1 is saved as mobile and phone2 as home, matching the card's order.
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		getContentResolver().insert(Data.CONTENT_URI, values);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, phone2);
		values.put(Phone.TYPE, Phone.TYPE_HOME);
		getContentResolver().insert(Data.CONTENT_URI, values);

		// Add Company data.
		values.clear();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		// 这里对应的是公司一项的内容格式
		values.put(ContactsContract.Data.MIMETYPE,
				Organization.CONTENT_ITEM_TYPE);
		// 与Organization.TYPE_WORK对应的是公司的名称
		values
				.put(Organization.COMPANY, Company);
		values
				.put(Organization.TITLE, job);
		// Company and job title share one organization row of type work.
		values.put(Organization.TYPE, Organization.TYPE_WORK);
		ContentResolver contentResolver = getContentResolver();
		contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		// 插入email数据
		values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		// Email.DATA holds the address itself.
		values.put(Email.DATA, mail);
		values.put(Email.TYPE, Email.TYPE_WORK);
		contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
		
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		// 插入网址数据
		values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
		values.put(Website.URL, website);
		values.put(Website.TYPE, Website.TYPE_HOME);
		contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		// The remark becomes the contact's note.
		values.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
		values.put(Note.NOTE, remark);
		contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	
	/**
	 * 监听
	 * 
	 *
	 */
	final class ViewListen implements	View.OnClickListener{
		/**
		 * Dispatches clicks by view id; only imageBack and buttonAdd are registered with this
		 * listener in findView.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.imageBack: {
					finish();
					break;
				}
				case R.id.buttonAdd:{
					// With no card from the intent the add button does nothing.
					if(card!=null){
						new InsertTask();
						// Hands the data to the system contact editor, where the user confirms the
						// save.
						Intent intent = new Intent(Intent.ACTION_INSERT);
						intent.setType("vnd.android.cursor.dir/person");
						intent.setType("vnd.android.cursor.dir/contact");
						// Each setType replaces the previous type, so the intent carries the
						// raw_contact directory type.
						intent.setType("vnd.android.cursor.dir/raw_contact");
						// Values come from the card as received, not from the fields on screen.
						intent.putExtra(Insert.NAME, card.name);
						intent.putExtra(Insert.PHONE, card.phone1);
						intent.putExtra(Insert.SECONDARY_PHONE, card.phone2);
						intent.putExtra(Insert.COMPANY, card.company);
						intent.putExtra(Insert.JOB_TITLE, card.job);
						intent.putExtra(Insert.EMAIL, card.mail);
						intent.putExtra(Insert.NOTES, card.remark);
						startActivity(intent);
					}
					break;
				}
				case R.id.textPhone1 :{
					O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
					// Same phone menu as the focus path: id 0 dials, id 1 texts.
					dialog.setMenu(O2OListUtils.getphoneList());
					dialog.setTitle(textPhone1.getText().toString().trim());
					dialog.setListener(new Listener() {
						@Override
						public boolean onContextItemSelected(ContextMenuItem menuitem) {
					         switch (menuitem.menuid) {
					         	case 0:
					         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone1.getText().toString().trim());
								break;
								case 1:
									O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone1.getText().toString().trim(), null);
								break;
							 default:
									break;
							}
							return false;
							
						}
					});
					dialog.show();
					break;
				}
				case R.id.textPhone2 :{
					O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
					dialog.setMenu(O2OListUtils.getphoneList());
					dialog.setTitle(textPhone2.getText().toString().trim());
					dialog.setListener(new Listener() {
						@Override
						public boolean onContextItemSelected(ContextMenuItem menuitem) {
					         switch (menuitem.menuid) {
					         	case 0:
					         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone2.getText().toString().trim());
								break;
								case 1:
									O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone2.getText().toString().trim(), null);
								break;
							 default:
									break;
							}
							return false;
							
						}
					});
					dialog.show();
					break;
				}
				case R.id.textMail :{
					O2OContextMenuDialog dialogMail = new O2OContextMenuDialog(O2OCardActivity.this);
					// Mail menu: only id 3 acts.
					dialogMail.setMenu(O2OListUtils.getmailList());
					dialogMail.setTitle(textMail.getText().toString().trim());
					dialogMail.setListener(new Listener() {
						@Override
						public boolean onContextItemSelected(ContextMenuItem menuitem) {
					         switch (menuitem.menuid) {
					         	case 3:
					         		O2OIntentUtils.sendMail(O2OCardActivity.this, textMail.getText().toString().trim());
								break;
							 default:
									break;
							}
							return false;
							
						}
					});
					dialogMail.show();
					break;
				}
				case R.id.textWebsite:{
					O2OContextMenuDialog dialogUrl = new O2OContextMenuDialog(O2OCardActivity.this);
					// URL menu: only id 2 acts.
					dialogUrl.setMenu(O2OListUtils.getUrlList());
					dialogUrl.setTitle(textWebsite.getText().toString().trim());
					dialogUrl.setListener(new Listener() {
						
						@Override
						public boolean onContextItemSelected(ContextMenuItem menuitem) {
					         switch (menuitem.menuid) {
					         	case 2:
					         		O2OIntentUtils.connectedURL(getApplicationContext(), textWebsite.getText().toString().trim());
								break;
							 default:
									break;
							}
							return false;
							
						}
					});
					dialogUrl.show();
					break;
				}
			 default:
					break;
			}
		}
	}
	
	/** 保存名片的数据 */
	public static final class MyCard {
		/**
		 * Fields start as empty strings, so a MyCard that is never initialised holds no nulls.
		 */
		public String name = "";
		public String phone1 = "";
		public String phone2 = "";
		public String company = "";
		public String job = "";
		public String mail = "";
		public String website = "";
		public String remark = "";
		
		/**
		 * 传递参数类型换相应的数据
		 * @param cardType 参数
		 */
		public void initWithCardType(O2ONameCardType cardType) {
			// Copies each getter's value as is; phone2 comes from the local telephone and remark
			// from getRemask.
			name = cardType.getName();
			phone1 = cardType.getTel();
			phone2 = cardType.getLocalTel();
			company = cardType.getCompany();
			job = cardType.getJob();
			mail = cardType.getMail();
			website = cardType.getUrl();
			remark = cardType.getRemask();
		}

	}

	/**
	 * Called by the O2OTouchEditText fields registered in findView; opens the phone, mail or URL
	 * menu for the touched field and ignores other ids.
	 */
	@Override
	public void touch(View v) {
		switch (v.getId()){
			case R.id.textPhone1 :{
				O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
				dialog.setMenu(O2OListUtils.getphoneList());
				// The dialog title is the field's trimmed text at the moment of the touch.
				dialog.setTitle(textPhone1.getText().toString().trim());
				dialog.setListener(new Listener() {
					@Override
					public boolean onContextItemSelected(ContextMenuItem menuitem) {
				         switch (menuitem.menuid) {
				         	case 0:
				         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone1.getText().toString().trim());
							break;
							case 1:
								O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone1.getText().toString().trim(), null);
							break;
						 default:
								break;
						}
						// Every menu handler returns false whatever item was chosen.
						return false;
						
					}
				});
				dialog.show();
				break;
			}
			case R.id.textPhone2 :{
				O2OContextMenuDialog dialog = new O2OContextMenuDialog(O2OCardActivity.this);
				dialog.setMenu(O2OListUtils.getphoneList());
				dialog.setTitle(textPhone2.getText().toString().trim());
				dialog.setListener(new Listener() {
					@Override
					public boolean onContextItemSelected(ContextMenuItem menuitem) {
				         switch (menuitem.menuid) {
				         	case 0:
				         		O2OIntentUtils.callPhone(O2OCardActivity.this, textPhone2.getText().toString().trim());
							break;
							case 1:
								O2OIntentUtils.sendSmsTo(O2OCardActivity.this, textPhone2.getText().toString().trim(), null);
							break;
						 default:
								break;
						}
						return false;
						
					}
				});
				dialog.show();
				break;
			}
			case R.id.textMail :{
				O2OContextMenuDialog dialogMail = new O2OContextMenuDialog(O2OCardActivity.this);
				// Mail menu: item id 3 sends mail; other ids are ignored.
				dialogMail.setMenu(O2OListUtils.getmailList());
				dialogMail.setTitle(textMail.getText().toString().trim());
				dialogMail.setListener(new Listener() {
					@Override
					public boolean onContextItemSelected(ContextMenuItem menuitem) {
				         switch (menuitem.menuid) {
				         	case 3:
				         		O2OIntentUtils.sendMail(O2OCardActivity.this, textMail.getText().toString().trim());
							break;
						 default:
								break;
						}
						return false;
						
					}
				});
				dialogMail.show();
				break;
			}
			case R.id.textWebsite:{
				O2OContextMenuDialog dialogUrl = new O2OContextMenuDialog(O2OCardActivity.this);
				// URL menu: item id 2 opens the website; other ids are ignored.
				dialogUrl.setMenu(O2OListUtils.getUrlList());
				dialogUrl.setTitle(textWebsite.getText().toString().trim());
				dialogUrl.setListener(new Listener() {
					
					@Override
					public boolean onContextItemSelected(ContextMenuItem menuitem) {
				         switch (menuitem.menuid) {
				         	case 2:
				         		O2OIntentUtils.connectedURL(getApplicationContext(), textWebsite.getText().toString().trim());
							break;
						 default:
								break;
						}
						return false;
						
					}
				});
				dialogUrl.show();
				break;
			}
		 default:
				break;
	}
		
	}
}
