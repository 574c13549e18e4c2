/*
 * Lets the user pick an express delivery company from a list and returns the chosen display name
 * to the caller. On create it first builds the list data: hot companies under one header, then
 * every company under a header for the first letter of its spelling, all sorted together. It then
 * binds that data to a pinned-header list and a letter side bar. The data lives in one container
 * created in the constructor, which the adapter receives and loadExpressListDB refills in place,
 * so initData must run before initView. Tapping a company row sets RESULT_OK with the name and
 * finishes.
 */
package com.system.o2o.express;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalnovex.launcher.R;
import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo;
import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE;
import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo.ITEM_SUB_TYPE;
import com.system.o2o.express.adapter.O2OComListAdapter;
import com.system.o2o.express.bean.O2OExpressItem;
import com.system.o2o.express.bean.O2OExpressItemHeader;
import com.system.o2o.express.component.O2OSideBar;
import com.system.o2o.express.component.PinnedHeaderListView;
import com.system.o2o.express.util.O2OExpressCompanyList;
import com.system.o2o.express.util.O2OExpressItemComparator;
import com.system.o2o.express.util.O2OListContainer;
import com.system.o2o.express.util.O2OPinYinUtil;
import com.system.o2o.tool.SystemBarTintManager;
import com.system.ringtone.view.CSCommonActionBar;

import java.util.ArrayList;
import java.util.Collections;

public class O2OCompanyList extends Activity {
	
	private static final String TAG = O2OCompanyList.class.getName();
	private O2OComListAdapter adapter;
	private PinnedHeaderListView sortListView;
	private O2OSideBar sideBar;
	private TextView dialog;
	private CSCommonActionBar mActionBar;
	/**
	 * Created in the constructor so it exists before onCreate; loadExpressListDB clears and
	 * refills this same instance, and the adapter reads from it.
	 */
	private O2OListContainer<O2OIItemExpressTypeInfo> mListExpressInfo;
	
	public O2OCompanyList(){
		super();
		mListExpressInfo = new O2OListContainer<O2OIItemExpressTypeInfo>();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2o_express_company_list);
		SystemBarTintManager.useSystemBar(this, R.drawable.csl_actionbar_bg);
		initData();
		initView();
	}
    
    private void initData(){
    	
        // The returned container is not used here; when the arrays are inconsistent the method
        // returns null and mListExpressInfo is left as it was.
        loadExpressListDB(this);
    }

	private void initView() {
		mActionBar = (CSCommonActionBar) findViewById(R.id.browser_back);
		mActionBar.SetOnActionBarClickListener(new CSCommonActionBar.OnActionBarClickListener() {

			@Override
			public void onActionBarClicked(int position) {
				switch (position) {
				// Action bar position 5 triggers back navigation; every other position is ignored.
				case 5:
					O2OCompanyList.this.onBackPressed();
					break;

				default:
					break;
				}
			}
		});
		mActionBar.setTitle(getString(R.string.express_title));
		
		sortListView = (PinnedHeaderListView) findViewById(R.id.company_list);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (adapter != null) {
					O2OIItemExpressTypeInfo itemTypeInfo = (O2OIItemExpressTypeInfo) adapter.getItem(position);
					// Only body rows return a result; tapping a header row does nothing.
					if (itemTypeInfo.getItemMainType() == ITEM_MAIN_TYPE.B_MAIN_TYPE_ITEM_BODY) {
					    // pick company, go and return
					    String sCompanyShowName = ((O2OExpressItem)adapter.getItem(position)).getmName();
					    Intent data = new Intent();
					    Bundle bundle = new Bundle();
					    bundle.putString("KEY_O2OEXPRESS_COMPANY", sCompanyShowName);
					    data.putExtras(bundle);
					    // The caller reads the company name from the result extras under the key
					    // KEY_O2OEXPRESS_COMPANY.
					    setResult(RESULT_OK, data);
					    finish();
					    // Called right after finish so the zoom resources replace the default exit
					    // transition.
					    overridePendingTransition(R.anim.o2o_zoom_null, R.anim.o2o_zoom_null);
					}
				}
			}
		});

		sortListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.o2o_express_company_item_header, sortListView, false));

		adapter = new O2OComListAdapter(this, mListExpressInfo);
		adapter.setSectionHeaders(O2OIItemExpressTypeInfo.subTypesToArrayList(O2OCompanyList.this));

		sortListView.setAdapter(adapter);
		sortListView.setOnScrollListener(adapter);

		sideBar = (O2OSideBar) findViewById(R.id.sidrbar);
		// The adapter also serves as the side bar's section indexer.
		sideBar.setIndexter(adapter);
		sideBar.setStarred(true);
		sideBar.setHandleLetter(new O2OSideBar.HandleLetter() {

			@Override
			public void showLetter(String word) {
				// Maps the touched letter to the ordinal of the ITEM_SUB_TYPE whose name equals
				// it; an unmatched letter keeps -1, and the list only moves when the adapter
				// returns an index other than -1.
				int position = -1;
				for (int i = 0; i < ITEM_SUB_TYPE.values().length; i++) {
					String sSubType = ITEM_SUB_TYPE.values()[i].toString();
					if (sSubType.equals(word)) {
						position = i;
						break;
					}
				}
				// 该字母首次出现的位置
				int index = adapter.getPositionForSection(position);
				if (index != -1) {
					sortListView.setSelection(index);
				}
			}

			@Override
			public void hideLetter() {
				
			}
		});
	}

    /**
     * Builds the whole list from the company arrays. The hot arrays must match each other in
     * length, and so must the full arrays; otherwise nothing is built and null is returned. The
     * header title array must have at least one entry, because its first entry titles the hot
     * section.
     */
    public O2OListContainer<O2OIItemExpressTypeInfo> loadExpressListDB(Context c) {
        
        int[] iCompanyLogoHot = O2OExpressCompanyList.getInstance(c).getCompanyLogoHotArray();
        String[] sCompanyShowNameHot = O2OExpressCompanyList.getInstance(c).getCompanyShowNameHotArray();
        String[] sBrandNameHot = O2OExpressCompanyList.getInstance(c).getCompanyBrandHotArray();
        int[] iCompanyLogo = O2OExpressCompanyList.getInstance(c).getCompanyLogoArray();
        String[] sCompanyShowName = O2OExpressCompanyList.getInstance(c).getCompanyShowNameArray();
        String[] sBrandName = O2OExpressCompanyList.getInstance(c).getCompanyBrandArray();
        String[] sCompanyHeaderTitle = O2OExpressCompanyList.getInstance(c).getCompanyHeaderTitleArray();
        
        if (iCompanyLogo.length != sCompanyShowName.length ||
                sBrandName.length != sCompanyShowName.length ||
                iCompanyLogoHot.length != sCompanyShowNameHot.length ||
                sCompanyShowNameHot.length != sBrandNameHot.length) {
            Log.e(TAG,"ExpressInfo lists sizes are not the same, cannot use the data");
            return null;
        }
        
        ArrayList<O2OIItemExpressTypeInfo> mAllExpressList = new ArrayList<O2OIItemExpressTypeInfo>();
        //add hot list first
        for (int i = 0; i < iCompanyLogoHot.length; i++) {
            O2OExpressItem hotBody = new O2OExpressItem();
            hotBody.setItemMainType(O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE.B_MAIN_TYPE_ITEM_BODY);
            // Every hot company shares subtype __, the same subtype as the hot header.
            hotBody.setItemSubType(O2OIItemExpressTypeInfo.ITEM_SUB_TYPE.__);
            hotBody.setmBrand(sBrandNameHot[i]);
            hotBody.setmLogo(iCompanyLogoHot[i]);
            hotBody.setmName(sCompanyShowNameHot[i]);
            mAllExpressList.add(hotBody);
        }
        ArrayList<O2OIItemExpressTypeInfo> sections = new ArrayList<O2OIItemExpressTypeInfo>();
        O2OExpressItemHeader hotHeader = new O2OExpressItemHeader();
        hotHeader.setItemMainType(O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE.A_MAIN_TYPE_ITEM_HEADER);
        hotHeader.setItemSubType(O2OIItemExpressTypeInfo.ITEM_SUB_TYPE.__);
        hotHeader.setHeaderTitle(sCompanyHeaderTitle[0]);
        // The hot header goes in at index 0, ahead of the hot bodies already added.
        mAllExpressList.add(0,hotHeader);
        sections.add(hotHeader);
        //add the other companies, with a letter header for each new first letter
        for (int i = 0; i < iCompanyLogo.length; i++) {
            String sPinyin = null;
            try {
                // Only the first character of the name is spelled; the first letter of that
                // spelling, uppercased, picks the section, so a spelling starting with k gives
                // section K.
                sPinyin = O2OPinYinUtil.getFirstSpell(sCompanyShowName[i].substring(0, 1));
                O2OExpressItemHeader header = null;
                
                String chWordFirstLetter = String.valueOf(Character.toUpperCase(sPinyin.charAt(0)));
                //look for an existing header with the same letter
                int iLen = mAllExpressList.size();
                int k;
                for (k = 0; k < iLen; k++) {
                    O2OIItemExpressTypeInfo info = mAllExpressList.get(k);
                    if (info.getItemMainType() == ITEM_MAIN_TYPE.A_MAIN_TYPE_ITEM_HEADER &&
                            chWordFirstLetter.equals(info.getItemSubType())) {
                        break;
                    }
                }
                
                if (k >= iLen) {
                    header = new O2OExpressItemHeader();
                    header.setItemMainType(O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE.A_MAIN_TYPE_ITEM_HEADER);
                    header.setItemSubType(String.valueOf(Character.toUpperCase(sPinyin.charAt(0))));
                    // The header title is the first entry of the title array that matches the
                    // letter, ignoring case, stored uppercased; if no entry matches, the title
                    // stays unset.
                    for (int j = 0; j < sCompanyHeaderTitle.length; j++) {
                        if (chWordFirstLetter.toUpperCase()
                                .equals(sCompanyHeaderTitle[j].toUpperCase())) {
                            header.setHeaderTitle(sCompanyHeaderTitle[j].toUpperCase());
                            break;
                        }
                    }
                    mAllExpressList.add(header);
                    sections.add(header);
                }
            } catch (Exception e) {
                sPinyin = null;
            }

            O2OExpressItem body = new O2OExpressItem();
            body.setItemMainType(O2OIItemExpressTypeInfo.ITEM_MAIN_TYPE.B_MAIN_TYPE_ITEM_BODY);
            // If spelling or the letter's subtype failed, sPinyin is null and the body gets subtype
            // "__" and no header of its own.
            if (sPinyin != null) {
                body.setItemSubType(String.valueOf(Character.toUpperCase(sPinyin.charAt(0))));
            } else {
                body.setItemSubType("__");
            }
            body.setmBrand(sBrandName[i]);
            body.setmLogo(iCompanyLogo[i]);
            body.setmName(sCompanyShowName[i]);
            mAllExpressList.add(body);
        }
        
        // Items are appended in the order they are read; the final order of headers and bodies
        // comes only from this comparator.
        Collections.sort(mAllExpressList, new O2OExpressItemComparator());
        // Refilled in place so the adapter, which holds this same container, sees the new data.
        this.mListExpressInfo.clear();
        this.mListExpressInfo.addAll(mAllExpressList);
        return this.mListExpressInfo;
    }
    
    /**
     * Debug helper that logs each entry's index, main type and subtype, plus the header title for
     * header rows or the company name for body rows.
     */
    public void printExpressInfoList (ArrayList<O2OIItemExpressTypeInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            O2OIItemExpressTypeInfo typeInfo = list.get(i);
            String strLog = "i = " + i + " Maintype = " + typeInfo.getItemMainType() + " subtype = " + typeInfo.getItemSubType();
            switch(typeInfo.getItemMainType()) {
            case A_MAIN_TYPE_ITEM_HEADER:
                O2OExpressItemHeader header = (O2OExpressItemHeader)typeInfo;
                strLog = strLog + " header title = " + header.getHeaderTitle();
                break;
            case B_MAIN_TYPE_ITEM_BODY:
                O2OExpressItem body = (O2OExpressItem)typeInfo;
                strLog = strLog + " body Name = " + body.getmName();
                break;
                default:
                    break;
            }
            Log.d(TAG, strLog);
        }
    }
    
    /**
     * Same log lines for entries held in an O2OListContainer instead of an ArrayList.
     */
    public void printExpressInfoList (O2OListContainer<O2OIItemExpressTypeInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            O2OIItemExpressTypeInfo typeInfo = list.get(i);
            String strLog = "i = " + i + "Maintype = " + typeInfo.getItemMainType() + " subtype = " + typeInfo.getItemSubType();
            switch(typeInfo.getItemMainType()) {
            case A_MAIN_TYPE_ITEM_HEADER:
                O2OExpressItemHeader header = (O2OExpressItemHeader)typeInfo;
                strLog = strLog + " header title = " + header.getHeaderTitle();
                break;
            case B_MAIN_TYPE_ITEM_BODY:
                O2OExpressItem body = (O2OExpressItem)typeInfo;
                strLog = strLog + " body Name = " + body.getmName();
                break;
                default:
                    break;
            }
            Log.d(TAG, strLog);
        }
    }

    /**
     * Only delegates to the default back handling, which finishes the activity without setting a
     * result.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

}
