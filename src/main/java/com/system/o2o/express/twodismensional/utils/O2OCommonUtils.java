/*
 * Holds two static helpers: a dp-to-pixel conversion, and a dispatcher that opens the result
 * screen matching a decoded code's numeric type. For types 1001 and 1002 the raw content string is
 * passed on as the extra; for 1003 to 1007 the content is first parsed into the matching type
 * object, and that object is sent as the intent extra.
 */
package com.system.o2o.express.twodismensional.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.system.o2o.express.twodismensional.result.O2OCardActivity;
import com.system.o2o.express.twodismensional.result.O2OMailActivity;
import com.system.o2o.express.twodismensional.result.O2OPhoneActivity;
import com.system.o2o.express.twodismensional.result.O2OSmsActivity;
import com.system.o2o.express.twodismensional.result.O2OTextActivity;
import com.system.o2o.express.twodismensional.result.O2OUrlActivity;
import com.system.o2o.express.twodismensional.result.O2OWifiActivity;
import com.system.o2o.express.twodismensional.type.O2OBaseType;
import com.system.o2o.express.twodismensional.type.O2OEmailType;
import com.system.o2o.express.twodismensional.type.O2OMessageType;
import com.system.o2o.express.twodismensional.type.O2ONameCardType;
import com.system.o2o.express.twodismensional.type.O2OTelType;
import com.system.o2o.express.twodismensional.type.O2OWifiType;

public class O2OCommonUtils {

	private static final String TAG = "CommonUtils"; 
	public static int dip2px(float dpValue,Context context){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.
		return (int)(dpValue*scale+0.5f);
	}
	
    public static void resultOperate(Context context,O2OBaseType baseType){
    	
    	Intent intent = null;
    	String content = baseType.getContent();
		
		switch(baseType.getType())
        {
            case 1001:
            	intent = new Intent(context, O2OTextActivity.class);
            	intent.putExtra("TEXT_INTENT_FLAG", content);
            	break;
            case 1002:
            	intent = new Intent(context, O2OUrlActivity.class);
            	intent.putExtra("URL_INTENT_FLAG", content);
            	break;
            case 1003:
            	// The parsed objects go through putExtra, which accepts them only as Serializable
            	// or Parcelable, so these type classes must stay one of those.
            	O2ONameCardType n = new O2ONameCardType(content);
            	intent = new Intent(context, O2OCardActivity.class);
            	intent.putExtra("CARD_INTENT_FLAG", n);
            	break;
            case 1004:
            	O2OWifiType w = new O2OWifiType(content);
            	intent = new Intent(context, O2OWifiActivity.class);
            	intent.putExtra("WIFI_INTENT_FLAG", w);
            	break;
            case 1005:
            	O2OTelType t = new O2OTelType(content);
            	intent = new Intent(context, O2OPhoneActivity.class);
            	intent.putExtra("PHONE_INTENT_FLAG", t);
            	break;
            case 1006:
            	O2OMessageType m = new O2OMessageType(content);
            	intent = new Intent(context, O2OSmsActivity.class);
            	intent.putExtra("SMS_INTENT_FLAG", m);
            	break;
            case 1007:
            	O2OEmailType e = new O2OEmailType(content);
            	intent = new Intent(context, O2OMailActivity.class);
            	intent.putExtra("MEIL_INTENT_FLAG", e);
            	break;
            // An unknown type leaves intent null, so only a log line is written and no screen
            // opens.
            default:
            	 Log.i(TAG, "未找到任何类型");
            	 break;
        }
		
		// No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
		if(intent != null){
			context.startActivity(intent);
		}
		
		
    }
	
}
