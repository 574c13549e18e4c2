/*
 * Holds what the user enters for an express order (name, logo resource, brand, number and status)
 * and checks the number and brand before use. The number check is purely local, while the brand
 * check compares against the brand array of the O2OExpressCompanyList instance obtained with the
 * application context. It can also show a confirm and cancel dialog with a given message.
 */
package com.system.o2o.express.bean;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dalnovex.launcher.R;
import com.system.launcher.LauncherApplication;
import com.system.launcher.customview.MessageDialog;
import com.system.o2o.express.util.O2OExpressCompanyList;

/**
 * 供用户输入使用的信息
 */
public class O2OOrderInfo {

    private static final String TAG = O2OOrderInfo.class.getName();
    /**
     * Default logo value meaning no logo resource has been set.
     */
    private final int INVALID_RES_ID = -1;
    private String msName = null;
    private int miLogo = INVALID_RES_ID;
    private String msStatus = null;
    private String msBrand = null;
    private String msOrderNo = null;
    private final int ORDERNO_MIN_LENGTH = 5;
    private final int ORDERNO_MAX_LENGTH = 26;
    public O2OOrderInfo(){
    }

    /**
     * 检验单号是否有效
     * @return true表示订单号合法，false为不合法
     */
    public boolean isOrderNoValidate() {
        boolean bRet = false;
        // Valid means 5 to 26 characters, each a letter or digit; for example SF1234 passes, 1234
        // is too short and SF-1234 fails on the hyphen. Character.isLetter also accepts non-Latin
        // letters.
        int iLen = this.msOrderNo == null ? 0 : this.msOrderNo.length();
        if(msOrderNo != null && iLen >= ORDERNO_MIN_LENGTH && iLen <= ORDERNO_MAX_LENGTH) {
            for(int i = 0; i < msOrderNo.length(); i ++) {
                char ch = msOrderNo.charAt(i);
                if(! (Character.isDigit(ch) || Character.isLetter(ch)) ) {
                    return bRet;
                }
            }
            bRet = true;
        }
        return bRet;
    }

    public boolean isBrandValidate() {
        boolean bRet = false;
        Log.d(TAG, "isBrandValidate msBrand ="+ msBrand);
        // A null or blank brand fails at once; otherwise it must equal one array entry exactly,
        // case and surrounding spaces included.
        if (msBrand != null && !msBrand.trim().isEmpty()) {
            boolean bExist = false;
            Context context = LauncherApplication.getAppContext();
            String[] sBrand = O2OExpressCompanyList.getInstance(context).getCompanyBrandArray();
            for(String brand : sBrand) {
                if(msBrand.equals(brand)) {
                    bExist = true;
                }
            }
            if( bExist == false ) {
                Log.d(TAG, "isBrandValidate bExist =" + bExist);
            } else {
                bRet = true;
            }
        }
        return bRet;
    }

    public int getLogo() {
        return miLogo;
    }

    public void setLogo(int mLogo) {
        this.miLogo = mLogo;
    }

    public String getBrand() {
        return msBrand;
    }

    public void setBrand(String mBrand) {
        this.msBrand = mBrand;
    }

    public String getName() {
        return msName;
    }

    public void setName(String name) {
        this.msName = name;
    }

    public String getOrderNo() {
        return msOrderNo;
    }

    public void setOrderNo(String sOrderNo) {
        this.msOrderNo = sOrderNo;
        // Trimming here means the validity check and getOrderNo both see the number without
        // surrounding spaces.
        this.msOrderNo = this.msOrderNo.trim();
    }

    public String getOrderStatus() {
        return msStatus;
    }

    public void setOrderStatus(String sOrderStatus) {
        this.msStatus = sOrderStatus;
    }

    /**
     * 弹出带确认和取消按钮的提示对话框
     */
    public void showOrderInfoInvalidValidateDialog(Context mContext, String strMsg, View.OnClickListener positiveButtonlistener) {
        MessageDialog messageDialog = new MessageDialog(mContext);
        messageDialog.setTitle(R.string.o2o_quit_title);
        messageDialog.setMessage(strMsg);
        // Touching outside the dialog cancels it as well.
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setPositiveButton(R.string.confirm,positiveButtonlistener);
        // The cancel listener does nothing of its own; the confirm button runs the caller's
        // listener.
        messageDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        messageDialog.show();
    }


}
