/*
 * Supplies a group header row whose title, null until setHeaderTitle is called, is returned
 * through the overridden getHeaderTitle.
 */
package com.system.o2o.express.bean;

import com.system.o2o.express.Interface.O2OIItemExpressTypeInfo;

/**
 * 分组的表头信息
 */
public class O2OExpressItemHeader extends O2OIItemExpressTypeInfo {
    private String mTitle = null;

    @Override
    public String getHeaderTitle() {
        return mTitle;
    }

    public void setHeaderTitle(String title) {
        this.mTitle = title;
    }

}
