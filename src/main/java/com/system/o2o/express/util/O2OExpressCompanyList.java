/*
 * Loads express-company data from Android string-array resources into one shared instance and
 * answers lookups between a company's brand, name, display name and short name, plus its logo
 * drawable. Within each set, the string arrays and the logo table are parallel: index i in every
 * array describes the same company. Each lookup scans one array for the first match, then reads
 * the same index from another. A separate hot set holds a shorter list in the same layout. The
 * arrays are filled only by the constructor, which getInstance runs on its first call with a
 * Context.
 */
package com.system.o2o.express.util;

import android.content.Context;
import android.content.res.Resources;

import com.dalnovex.launcher.R;

public class O2OExpressCompanyList {

    // debug
    @SuppressWarnings("unused")
    private static final String TAG = O2OExpressCompanyList.class.getName();

    /**
     * Single shared instance, kept in a static field, so after the first getInstance call every
     * later Context argument is ignored.
     */
    static private O2OExpressCompanyList mO2OExpressCompanyList = null;

    /**
     * Full company set; these four arrays come from resources in the constructor and must list
     * companies in the same order, so that one index links brand, name, display name and short
     * name.
     */
    private String[] mCompanyBrand = null;                      //品牌
    private String[] mCompanyShowName = null;                   //显示名称
    private String[] mCompanyName = null;                       //名称
    private String[] mCompanyShortName = null;                  //简写名称

    /**
     * Hot set, in the same parallel layout as the full set but read from the separate hot resource
     * arrays.
     */
    private String[] mCompanyBrandHot = null;                   //品牌
    private String[] mCompanyNameHot = null;                    //名称
    private String[] mCompanyShowNameHot = null;                //显示名称
    private String[] mCompanyShortNameHot = null;               //简写名称

    /**
     * Index titles for the list header, handed out as-is by getCompanyHeaderTitleArray; no lookup
     * in this class reads them.
     */
    private String[] mListHeaderTitle = null;                   //对应内容，最上边显示的索引

    /**
     * Drawable ids for the hot set, exposed only through getCompanyLogoHotArray; no lookup here
     * reads them.
     */
    private final int[] mCompanyLogosHot = {                    //热门快递
            R.drawable.o2o_express_shunfeng,                //顺丰速运
            R.drawable.o2o_express_ems,                     //EMS邮政快递
            R.drawable.o2o_express_zhaijisong,              //宅急送快递
            R.drawable.o2o_express_yuantong,                //圆通速递
            R.drawable.o2o_express_shentong,                //申通E物
            R.drawable.o2o_express_zhongtong,               //中通速递
            R.drawable.o2o_express_yunda,                   //韵达快运
            R.drawable.o2o_express_yousu,                   //优速快递
    };

    /**
     * Drawable ids for the full set; getCompanyLogoResId pairs entry i with index i of the name
     * arrays, so inserting or reordering a logo here needs the same change in the string-array
     * resources.
     */
    private final int[] mCompany_logos = {                      //所有快递
            R.drawable.o2o_express_guotong,                 //国通快递
            R.drawable.o2o_express_huitong,                 //汇通快递
            R.drawable.o2o_express_huiqiang,
            R.drawable.o2o_express_jingdong,                //京东快递
            R.drawable.o2o_express_kuaijie,                 //快捷速递
            R.drawable.o2o_express_dhl,                     //DHL-德国邮政
            R.drawable.o2o_express_ups,                     //UPS
            R.drawable.o2o_express_longbang,                //龙邦速递
            R.drawable.o2o_express_lianbangguoji,           //联邦快递(国际)
            R.drawable.o2o_express_lianbangguonie,          //联邦快递(国内)
            R.drawable.o2o_express_lianhaotong,             //联昊通速递
            R.drawable.o2o_express_nengda,
            R.drawable.o2o_express_quanyi,                  //全一快递
            R.drawable.o2o_express_quanfeng,                //全峰物流/乐速通
            R.drawable.o2o_express_quanritong,              //全日通快递
            R.drawable.o2o_express_rufengda,                //如风达快递
            R.drawable.o2o_express_shentong,                //申通E物
            R.drawable.o2o_express_shunfeng,                //顺丰速运
            R.drawable.o2o_express_suer,                    //速尔快递
            R.drawable.o2o_express_tiantian,                //天天快递
            R.drawable.o2o_express_yuantong,                //圆通速递
            R.drawable.o2o_express_yunda,                   //韵达快运
            R.drawable.o2o_express_yousu,                   //优速快递
            R.drawable.o2o_express_youzheng,                //邮政快递
            R.drawable.o2o_express_zhongtong,               //中通速递
            R.drawable.o2o_express_ems,                     //邮政EMS
            R.drawable.o2o_express_debang,                  //德邦快递
            R.drawable.o2o_express_zhaijisong               //宅急送快递
    };

    /**
     * Private so instances come only from getInstance; getStringArray throws
     * Resources.NotFoundException if an array id is absent.
     */
    private O2OExpressCompanyList(Context context) {
        Resources rs = context.getResources();
        mCompanyBrand = rs.getStringArray(R.array.company_brand);
        mCompanyName = rs.getStringArray(R.array.company_name);
        mCompanyShowName = rs.getStringArray(R.array.company_show_name);
        mCompanyShortName = rs.getStringArray(R.array.company_short_name);

        mCompanyBrandHot = rs.getStringArray(R.array.company_brand_hot);
        mCompanyNameHot = rs.getStringArray(R.array.company_name_hot);
        mCompanyShowNameHot = rs.getStringArray(R.array.company_show_name_hot);
        mCompanyShortNameHot = rs.getStringArray(R.array.company_short_name_hot);

        mListHeaderTitle = rs.getStringArray(R.array.company_index_title);
    }

    /**
     * Builds the instance from the given Context's resources on the first call; every later call
     * returns that same object.
     */
    static public O2OExpressCompanyList getInstance(Context context) {
        if (mO2OExpressCompanyList == null) {
            mO2OExpressCompanyList = new O2OExpressCompanyList(context);
        }

        return mO2OExpressCompanyList;
    }

    /**
     * These getters return the internal arrays themselves, not copies, so a caller that writes
     * into one changes what every lookup here sees.
     */
    public String[] getCompanyHeaderTitleArray() {
        return mListHeaderTitle;
    }

    public int[] getCompanyLogoArray() {
        return mCompany_logos;
    }

    public String[] getCompanyNameArray() {
        return mCompanyName;
    }

    public String[] getCompanyShowNameArray() {
        return mCompanyShowName;
    }

    public String[] getCompanyShortNameArray() {
        return mCompanyShortName;
    }

    public String[] getCompanyBrandArray() {
        return mCompanyBrand;
    }

    public int[] getCompanyLogoHotArray() {
        return mCompanyLogosHot;
    }

    public String[] getCompanyNameHotArray() {
        return mCompanyNameHot;
    }

    public String[] getCompanyShowNameHotArray() {
        return mCompanyShowNameHot;
    }

    public String[] getCompanyShortNameHotArray() {
        return mCompanyShortNameHot;
    }

    public String[] getCompanyBrandHotArray() {
        return mCompanyBrandHot;
    }

    /**
     * Returns the logo of the first company, in logo-table order, whose name, short name or
     * display name contains the argument as a substring, or -1 if none does. The loop runs to the
     * logo count, so the three name arrays need at least that many entries or indexing throws.
     * Example: if the argument occurs inside the name at index 3 and the short name at index 7,
     * the loop stops at 3 and returns the logo at position 3.
     */
    public int getCompanyLogoResId(String companyNameorShowNameorShortName) {
        int resId = -1;
        int logoLength = mCompany_logos.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyName[i].contains(companyNameorShowNameorShortName) ||
                    mCompanyShortName[i].contains(companyNameorShowNameorShortName) ||
                    mCompanyShowName[i].contains(companyNameorShowNameorShortName)) {
                resId = mCompany_logos[i];
                break;
            }
        }

        return resId;
    }

    /**
     * Exact, case-sensitive match on display names; the first matching index gives the name. Null
     * comes back when nothing matches, including for a null argument, since equals(null) is false.
     */
    public String getCompanyNameByCompanyShowName(String name) {
        String companyName = null;
        int logoLength = mCompanyShowName.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyShowName[i].equals(name)) {
                companyName = mCompanyName[i];
                break;
            }
        }

        return companyName;
    }

    /**
     * Reverse of the lookup above, scanning names instead, with the same first-match and null
     * rules.
     */
    public String getCompanyShowNameByCompanyName(String name) {
        String showName = null;
        int logoLength = mCompanyName.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyName[i].equals(name)) {
                showName = mCompanyShowName[i];
                break;
            }
        }

        return showName;
    }

    /**
     * The three brand lookups share one pattern: find the first brand equal to the argument and
     * read the name, display name or short name at that index, or return null.
     */
    public String getCompanyNameByBrand(String name) {
        String showName = null;
        int logoLength = mCompanyBrand.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyBrand[i].equals(name)) {
                showName = mCompanyName[i];
                break;
            }
        }

        return showName;
    }

    public String getCompanyShowNameByBrand(String name) {
        String showName = null;
        int logoLength = mCompanyBrand.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyBrand[i].equals(name)) {
                showName = mCompanyShowName[i];
                break;
            }
        }

        return showName;
    }

    public String getCompanyShortNameByBrand(String name) {
        String showName = null;
        int logoLength = mCompanyBrand.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyBrand[i].equals(name)) {
                showName = mCompanyShortName[i];
                break;
            }
        }

        return showName;
    }

    /**
     * The three reverse lookups return the brand at the first index whose short name, display name
     * or name equals the argument, or null; with duplicate entries only the earliest index is
     * reachable.
     */
    public String getBrandByCompanyShortName(String name) {
        String brand = null;
        int logoLength = mCompanyShortName.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyShortName[i].equals(name)) {
                brand = mCompanyBrand[i];
                break;
            }
        }

        return brand;
    }

    public String getBrandByCompanyShowName(String name) {
        String brand = null;
        int logoLength = mCompanyShowName.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyShowName[i].equals(name)) {
                brand = mCompanyBrand[i];
                break;
            }
        }

        return brand;
    }

    public String getBrandByCompanyName(String name) {
        String brand = null;
        int logoLength = mCompanyName.length;
        for (int i = 0; i < logoLength; i++) {
            if (mCompanyName[i].equals(name)) {
                brand = mCompanyBrand[i];
                break;
            }
        }

        return brand;
    }
}
