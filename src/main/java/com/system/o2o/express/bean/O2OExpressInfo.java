/*
 * Carries one express query result (brand, order number, status and a list of detail lines) and
 * can be passed between Android components as a Parcelable.
 */
package com.system.o2o.express.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递查询单条数据model
 */
public class O2OExpressInfo implements Parcelable{
    public String msBrand = null;
    public String msOrderNo = null;
    public String mStatus;
    public List<String> mDetailList = new ArrayList<>();

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.msBrand);
        parcel.writeString(this.msOrderNo);
        parcel.writeString(this.mStatus);
        parcel.writeStringList(mDetailList);
    }

    public static final Creator<O2OExpressInfo> CREATOR = new Creator<O2OExpressInfo>() {
        @Override
        public O2OExpressInfo createFromParcel(Parcel in) {
            O2OExpressInfo expressInfo = new O2OExpressInfo();
            expressInfo.msBrand = in.readString();
            expressInfo.msOrderNo = in.readString();
            expressInfo.mStatus = in.readString();
            // Fills the new object's empty list in place instead of replacing it.
            in.readStringList(expressInfo.mDetailList);
            return expressInfo;
        }

        @Override
        public O2OExpressInfo[] newArray(int size) {
            return new O2OExpressInfo[size];
        }
    };

    /**
     * Hands out the live list; resetDetailList clears that same object, so anyone holding it sees
     * it emptied.
     */
    public List<String> getDetailList() {
        return mDetailList;
    }

    public void resetDetailList() {
        this.mDetailList.clear();
    }

    public void setBrand(String sBrand) {
        this.msBrand = sBrand;
    }

    public void setOrderNo(String sOrderNo) {
        this.msOrderNo = sOrderNo;
    }

    public void setOrderStatus(String sOrderStatus) {
        this.mStatus = sOrderStatus;
    }

    public String getBrand() {
        return msBrand;
    }

    public String getOrderNo() {
        return msOrderNo;
    }

    public String getOrderStatus() {
        return mStatus;
    }

}
