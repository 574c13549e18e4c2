/*
 * Holds one express company's name, logo and brand strings and stores them in SharedPreferences
 * under keys that end in an index, so several companies can share one preferences file.
 */
package com.system.o2o.express.bean;

import android.content.SharedPreferences;

public class O2OCompanyInfo {
    /**
     * Each prefix is joined with the index, so index 3 gives keys such as company_name_3, and
     * reading and saving must use the same index.
     */
    private static final String COMPANY_NAME = "company_name_";
    private static final String COMPANY_LOGO = "company_logo_";
    private static final String COMPANY_BRAND = "compay_brand_";

    public String mCompanyName;
    public String mCompanyLogo;
    public String mCompanyBrand;

    public O2OCompanyInfo(String name, String logo, String brand) {
        mCompanyName = name;
        mCompanyLogo = logo;
        mCompanyBrand = brand;
    }

    public String toString() {
        return "CompanyInfo{name=" + mCompanyName + ", logo=" + mCompanyLogo
                + ", brand=" + mCompanyBrand + "}";
    }

    /**
     * Any key that is absent reads back as null.
     */
    public O2OCompanyInfo(SharedPreferences prefs, int index) {
        this.mCompanyName = prefs.getString(COMPANY_NAME + index, null);
        this.mCompanyLogo = prefs.getString(COMPANY_LOGO + index,null);
        this.mCompanyBrand = prefs.getString(COMPANY_BRAND + index, null);
    }

    /**
     * Only puts values into the editor; they reach storage once the caller commits or applies it.
     */
    public void saveCityToSharedPrefs(SharedPreferences.Editor editor,
                                      int index) {
        editor.putString(COMPANY_NAME + index, this.mCompanyName);
        editor.putString(COMPANY_LOGO + index, this.mCompanyLogo);
        editor.putString(COMPANY_BRAND + index, this.mCompanyBrand);
    }
}
