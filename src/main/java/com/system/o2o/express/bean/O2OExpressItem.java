package com.system.o2o.express.bean;

import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo;

/**
 * 快递公司列表中的一行（公司名、品牌、logo）
 */
public class O2OExpressItem extends O2OIItemExpressTypeInfo {
    private String mName;
    private String mBrand;
    private int mLogo;

    public O2OExpressItem() {
    }

    /**
     * 公司行没有表头
     */
    @Override
    public String getHeaderTitle() {
        return null;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String name) {
        this.mName = name;
    }

    public String getmBrand() {
        return mBrand;
    }

    public void setmBrand(String brand) {
        this.mBrand = brand;
    }

    public int getmLogo() {
        return mLogo;
    }

    public void setmLogo(int logo) {
        this.mLogo = logo;
    }
}
