/*
 * Describes one tracking step of an express query as a time and a description, and can carry a
 * nested list of further steps of the same type.
 */
package com.system.o2o.express.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递查询结果的model
 */
public class O2ODetailModel {
    private String mDetailTime;
    private String mDetailDescribe;
    private List<O2ODetailModel> mDetailModelList = new ArrayList<>();

    public O2ODetailModel(String mDetailTime,String mDetailDescribe,List<O2ODetailModel> detailModelList) {
        this.mDetailTime = mDetailTime;
        this.mDetailDescribe = mDetailDescribe;
        // Replaces the initial empty list with the argument, so a null argument leaves the list
        // null.
        this.mDetailModelList = detailModelList;
    }

    public String getmDetailTime() {
        return mDetailTime;
    }

    public void setmDetailTime(String mDetailTime) {
        this.mDetailTime = mDetailTime;
    }

    public String getmDetailDescribe() {
        return mDetailDescribe;
    }

    public void setmDetailDescribe(String mDetailDescribe) {
        this.mDetailDescribe = mDetailDescribe;
    }

    /**
     * Returns the held list itself, so changes made through it show in this model.
     */
    public List<O2ODetailModel> getmDetailModelList() {
        return mDetailModelList;
    }

    public void setmDetailModelList(List<O2ODetailModel> mDetailModelList) {
        this.mDetailModelList = mDetailModelList;
    }
}
