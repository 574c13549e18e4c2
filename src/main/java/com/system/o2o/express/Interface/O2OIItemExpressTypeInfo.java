/*
 * Models one row of a sectioned company list: each row has a main type (header or body) and a sub
 * type whose ordinal also serves as its section index. subTypesToArrayList builds one header row
 * per sub type in declaration order. Each header's title comes from the company list's header
 * title array at the sub type's ordinal, so that array needs at least as many entries as
 * ITEM_SUB_TYPE has values. subTypesToStringArray returns the sub type names in that same order.
 */
package com.system.o2o.express.Interface;

import android.content.Context;

import com.system.o2o.express.bean.O2OExpressItemHeader;
import com.system.o2o.express.util.O2OExpressCompanyList;

import java.util.ArrayList;

public abstract class O2OIItemExpressTypeInfo {
	public static String[] subTypesToStringArray() {
        String[] szSubType = new String[ITEM_SUB_TYPE.values().length];
        int i = 0;
        for (ITEM_SUB_TYPE subType : ITEM_SUB_TYPE.values()) {
        	szSubType[i++] = subType.toString();
        }
        
        return szSubType;
    }
	public static ArrayList<O2OIItemExpressTypeInfo> subTypesToArrayList(Context context) {
        ArrayList<O2OIItemExpressTypeInfo> sectionsList = new ArrayList<O2OIItemExpressTypeInfo>();
        String []sCompanyHeaderTitle
            = O2OExpressCompanyList.getInstance(context).getCompanyHeaderTitleArray();
        for (ITEM_SUB_TYPE subType : ITEM_SUB_TYPE.values()) {
        	O2OExpressItemHeader header = new O2OExpressItemHeader();
        	header.setItemMainType(ITEM_MAIN_TYPE.A_MAIN_TYPE_ITEM_HEADER);
        	header.setItemSubType(subType);
        	header.setHeaderTitle(sCompanyHeaderTitle[subType.ordinal()]);
            sectionsList.add(header);
        }
        
        return sectionsList;
    }
	
    public abstract String getHeaderTitle();

    public ITEM_MAIN_TYPE getItemMainType() { return mMainType; }
    public String getItemMainTypeString() { return mMainType.toString(); }
    /**
     * Returns the enum constant's name, such as "C", because ITEM_SUB_TYPE does not override
     * toString.
     */
    public String getItemSubType() { return mSubType.toString(); }
    public ITEM_SUB_TYPE _getItemSubType() { return mSubType; }
    
    public void setItemMainType(ITEM_MAIN_TYPE eMainType) { mMainType = eMainType; }
    public void setItemSubType(ITEM_SUB_TYPE eSubType) { mSubType = eSubType; }
    /**
     * valueOf throws IllegalArgumentException for a name that is not a constant and
     * NullPointerException for null.
     */
    public void setItemSubType(String sSubType) { mSubType = ITEM_SUB_TYPE.valueOf(sSubType); }
    
    
    ITEM_MAIN_TYPE mMainType;
    ITEM_SUB_TYPE mSubType;
    public enum ITEM_MAIN_TYPE { A_MAIN_TYPE_ITEM_HEADER, B_MAIN_TYPE_ITEM_BODY }
    /**
     * Declaration order fixes the ordinals: __ is 0, A is 1 and Z is 26, and these ordinals are
     * the section numbers the list adapter uses.
     */
    public enum ITEM_SUB_TYPE { __, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O,
                                P, Q, R, S, T, U, V, W, X, Y, Z }
}
