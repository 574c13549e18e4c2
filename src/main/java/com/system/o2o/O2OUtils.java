/*
 * Static helpers for the O2O code: reading a query parameter from a URL, building request headers
 * that carry a Base64-encoded protobuf packet, and rejecting double clicks using a timestamp
 * shared by all callers.
 */
package com.system.o2o;

import com.braveto.protocol.Packet;
import com.braveto.statistic.DeviceInfo;
import com.system.launcher.LauncherApplication;
import com.system.launcher.util.QGlobalFinalVariables;
import com.system.o2o.pay.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class O2OUtils {

    private static final String NW_HEADER = "nw-header";
    private static final String NW_REFERER = "nw-referer";
    
    /**
     * A single value shared by every caller of isFastDoubleClick, whichever view the click came
     * from.
     */
    private static long lastClickTime = 0;// 记录上次点击时间 

    /**
     * Splits only on '&', matches segments that start with paramname, and skips one extra
     * character for '=': "a=1&b=x%20y" with "b" gives "x y". Returns null when no segment matches
     * or decoding fails.
     */
    public static String getUrlParam(String url, String paramname) {

        String paramvalue;
        String[] array = url.split("&");
        for (int i = 0; i < array.length; i++) {
            if(paramname.length() >= array[i].length()) {
                // segment too short to hold the parameter name
            } else {  
                if (array[i].substring(0, paramname.length()).equals(paramname)) {
                    paramvalue = array[i].substring(paramname.length() + 1,
                            array[i].length());
                    try {
                        return URLDecoder.decode(paramvalue,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Returns a new map holding the packet header and the referer.
     */
    public static Map<String, String> getNWHeader(String referer,String openId){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(NW_HEADER, getNWHeaderStr(openId));
        headers.put(NW_REFERER, referer);
        
        return headers;
    }
    
    public static String getNWHeaderStr(String openId){
        Packet.ReqPacket.Builder mBuilder = Packet.ReqPacket.newBuilder();
        mBuilder.setMask(0);
        mBuilder.setUdi(DeviceInfo.getDeviceInfo(openId));
        mBuilder.setReqNo(0);
        mBuilder.setClientId(QGlobalFinalVariables.LAUNCHER_CLIENT_ID);
        mBuilder.setClientVer(LauncherApplication.mVerName);
        
        // The packet is serialized and then Base64-encoded, so it can travel as a header string.
        byte[] content = mBuilder.build().toByteArray();
        return Base64.encode(content);
    }
    
    /** 
     * 判断是否快速点击了  
     */  
    public synchronized static boolean isFastDoubleClick() {  
        // Every call updates lastClickTime, so calls 300 ms apart return true; a gap of 0 ms or
        // more than 499 ms returns false.
        long time = System.currentTimeMillis();  
        long timeD = time - lastClickTime;  
        lastClickTime = time;  
        if (0 < timeD && timeD < 500) {  
            return true;  
        }  
        return false;  
    }  
    
}
