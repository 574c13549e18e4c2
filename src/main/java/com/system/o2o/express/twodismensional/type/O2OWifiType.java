/*
 * Parses a QR payload of one-letter keyed fields into the network name (key N or S), type (T) and
 * password (P). The constructor passes the raw text to the base type, then getInformation drops
 * everything up to the first colon, splits the rest into fields and stores each value by its key.
 */
package com.system.o2o.express.twodismensional.type;

import android.util.Log;

import com.system.o2o.express.twodismensional.utils.O2OStringUtils;

import java.util.StringTokenizer;

public class O2OWifiType extends O2OBaseType {

  public O2OWifiType(String content)
  {
    super(content);
    // Field initializers run right after super(), so the values parsed here are not reset to empty
    // afterwards.
    getInformation(content); 
  }
  
  private void getInformation(String qrCodeStr)
  {
    // With no colon, indexOf returns -1, so the whole string is kept.
    String subContent = qrCodeStr.substring(qrCodeStr.indexOf(":") + 1, qrCodeStr.length());
    Log.i("BaseType", "subContent = " + subContent);

    StringTokenizer token;

    // Fields are split on newlines when the text has any, otherwise on semicolons; for
    // S:home;T:WPA;P:pw;; the tokens are S:home, T:WPA and P:pw, since StringTokenizer skips empty
    // tokens.
    if (qrCodeStr.contains("\n"))
    {
      token = new StringTokenizer(subContent, "\n");
    }
    else
    {
      token = new StringTokenizer(subContent, ";");

    }

    while (token.hasMoreTokens())
    {
      String s = token.nextToken();
      System.out.println(s);
      String tail = O2OStringUtils.stringTailCut(s, ":");
      String title = O2OStringUtils.stringTitleCut(s, ":");

      // Other keys are ignored, a repeated key keeps its last value, and a missing key leaves its
      // field as an empty string.
      if (title.equals("N") || title.equals("S"))
      {
        this.wifiName = tail;
      }
      else if (title.equals("T"))
      {
        this.wifiType = tail;
      }
      else if (title.equals("P"))
      {
        this.wifiPassword = tail;
      }

    }

  }
  
  @Override
  public String toString()
  {
    return "" + wifiName + " " + wifiPassword + " " + wifiType;
  }
  //wifi的ssid 就是 service name ， 服务的名字 用来做连接ap
  private String wifiName = "";
  //wifi的类型
  private String wifiType = "";
  //wifi的keys ， 密码
  private String wifiPassword = "";

  public String getWifiName()
  {
    return wifiName;
  }

  public void setWifiName(String wifiName)
  {
    this.wifiName = wifiName;
  }

  public String getWifiType()
  {
    return wifiType;
  }

  public void setWifiType(String wifiType)
  {
    this.wifiType = wifiType;
  }

  public String getWifiPassword()
  {
    return wifiPassword;
  }

  public void setWifiPassword(String wifiPassword)
  {
    this.wifiPassword = wifiPassword;
  }
}
