/*
 * Wraps the system actions a decoded result can trigger: composing an email, sending an SMS
 * directly or through the messaging app, placing a call and opening a web address. Each method
 * builds one intent or SmsManager call from its arguments and returns without waiting for any
 * outcome.
 */
package com.system.o2o.express.twodismensional.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.ArrayList;

public class O2OIntentUtils {

	private static final String SEND_ACTION = "send";
	private static final String DELIVERED_ACTION ="delivered";
	
	public static final int ITEM_CALL1 = 1;
	public static final int ITEM_URL   = 2;
	public static final int ITEM_MAIL  = 3;
	public static final int ITEM_CALL2 = 4;
	
	
    public static void sendMail(Context context,String addr){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND); // 设置要调用的系统功能
		intent.setType("message/rfc822"); // 设置文本格式
		// 为该意图设置一个"附加项"，以便让系统执行"发送电子邮件"操作。
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { addr });
		// 设置该邮件的主题
		intent.putExtra(Intent.EXTRA_SUBJECT, "请输入标题");
		// 设置该邮件的内容
		intent
				.putExtra(Intent.EXTRA_TEXT, "请输入邮件内容");
		// The new-task flag lets this start from a non-Activity context, as in callPhone and
		// connectedURL; sendSmsTo sets no flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // 启动该意图
	    context.startActivity(intent); 
    }
    /**
     * Sends without user confirmation; the outcome is reported only through broadcasts with
     * SEND_ACTION and DELIVERED_ACTION, to any receiver registered for them.
     */
    public static void sendSms(Context context,String number,String content){
    	SmsManager  smsManger  =  SmsManager.getDefault(); 
	   
	    // Request code 0 and an unchanged action mean every call gets the same PendingIntent back
	    // rather than a new one.
	    PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SEND_ACTION),0);  
	    PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,  new Intent(DELIVERED_ACTION), 0);
	    
	    // 70 characters fit one UCS-2 message. Longer text is split by divideMessage, and the
	    // parts go out together as one multipart message with the same pending intents per part.
	    if(content.length()>70){
	    	ArrayList<String> msgs=smsManger.divideMessage(content);  
	    	ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
	    	ArrayList<PendingIntent> deliveredPIs = new ArrayList<PendingIntent>();
	    	// sendMultipartTextMessage takes one sent and one delivered intent per part, so both
	    	// lists are filled up to the part count.
	    	for(int i=0;i<msgs.size();i++)
	    	{  
	    	   sentPIs.add(sentPI);
	    	   deliveredPIs.add(deliveredPI);
	    	}  
	    	smsManger.sendMultipartTextMessage(number, null, msgs, sentPIs, deliveredPIs);
	    }else{
	    	smsManger.sendTextMessage(number, null, content, sentPI, deliveredPI);  
	    }
    	
	    
	    
    	
    }
    public static void sendSmsTo(Context context,String number,String content){
    	Uri smsUri = null;
    	Intent intent = null;
	   
        smsUri = Uri.parse("smsto:" + number);
        intent = new Intent(Intent.ACTION_VIEW, smsUri);

        // A null content leaves the composer body empty; the user still has to send the message.
        if (content != null) {
          intent.putExtra("sms_body", content);
        }
        context.startActivity(intent);
        
        
    }
    public static void callPhone(Context context,String phoneNb){
    	// ACTION_CALL dials at once instead of showing the dialer, and it needs the CALL_PHONE
    	// permission.
    	Intent intent  = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phoneNb));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
    }
    
    
    public static void connectedURL(Context context,String url){
		 if(!O2OStringUtils.isNull(url)){
			 Uri uri  ; 
			 if ((url.startsWith("https://"))|(url.startsWith("http://"))){
				 uri = Uri.parse(url);
			 }else{
		         uri = Uri.parse("http://"+url);
			 }

		     Intent it = new Intent(Intent.ACTION_VIEW);
			 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     it.setData(uri);
		     context.startActivity(it);
		 }
	 }
	
}
