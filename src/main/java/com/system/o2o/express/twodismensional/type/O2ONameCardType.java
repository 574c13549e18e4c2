/*
 * Parses card text into name, phone, company, job, e-mail, note and URL fields when built. It
 * drops the prefix before the first ":", splits the rest into entries, and routes each entry by
 * the key before its ":". The getters and setters then work on those parsed fields only.
 */
package com.system.o2o.express.twodismensional.type;

import android.util.Log;

import com.system.o2o.express.twodismensional.utils.O2OStringUtils;

import java.util.StringTokenizer;

/**
 * 标识是名片
 */
public class O2ONameCardType extends O2OBaseType {

	private static final String TAG = "NameCardType";
	private String content = "";
	private String name = "";
	private String tel = "";
	private String localTel = "";
	private String company = "";
	private String job = "";
	private String email = "";
	private String remask = "";
	private String url = "";
	
	public O2ONameCardType(String content) {
		super(content);
		this.content = content;
		getInformation(content);
	}
	
	private void getInformation(String content) {
		// For "MECARD:N:Li;TEL:13800000000;" this leaves "N:Li;TEL:13800000000;".
		String subContent = content.substring(content.indexOf(SPLIT_SUB_FLAG) + 1, content.length());
		StringTokenizer token;
		// Any newline makes lines the entries; otherwise ";" separates them, which would split a
		// key like "TEL;CELL" in two.
		if(content.contains(O2OBaseType.SPLIT_FALG_2)) {
			token = new StringTokenizer(subContent, O2OBaseType.SPLIT_FALG_2);
		}else {
			token = new StringTokenizer(subContent, O2OBaseType.SPLIT_FALG_1);
		}
		
		// StringTokenizer skips empty tokens, so repeated or trailing separators produce no
		// entries.
		while(token.hasMoreTokens()) {
			String s = token.nextToken(); 
			System.out.println(s); 
			
			String tail = O2OStringUtils.stringTailCut(s, O2OBaseType.SPLIT_SUB_FLAG);
			String title = O2OStringUtils.stringTitleCut(s, O2OBaseType.SPLIT_SUB_FLAG);
			Log.i(TAG," [tail = " + tail +" ] [ title = "+title +"]");
			// Keys are compared case-sensitively, and an unknown key is ignored; a repeated key
			// overwrites the earlier value.
			if(title.equals("N")) {
				name = tail;
			}else if(title.equals("EMAIL")) {
				email = tail;
			}else if(title.equals("TEL")) {
				// a number starting with 0 is a local (landline) number
				if(tail.startsWith("0")) {
					localTel = tail;
				}else {
					// The first TEL not starting with "0" fills tel and any later one goes to
					// localTel. For example, TEL:138… then TEL:139… gives tel 138… and localTel
					// 139…
					if(tel.equals("")) {
						tel = tail;
					}else {
						localTel = tail;
					}
				}
			}else if(title.equals("TEL;CELL")) {
				localTel = tail;
			}else if(title.equals("ORG")) {
				company = tail;
			}else if(title.equals("URL")) {
				url = tail;
			}else if(title.equals("TITLE") || title.equals("TIL")) {
				job = tail;
			}else if(title.equals("NOTE")) {
				remask = tail;
			}
		}	
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getLocalTel() {
		return localTel;
	}
	public void setLocalTel(String localTel) {
		this.localTel = localTel;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getJob() {
		return job;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setJob(String job) {
		this.job = job;
	}
	public String getMail() {
		return email;
	}
	public void setMail(String mail) {
		this.email = mail;
	}
	public String getRemask() {
		return remask;
	}
	public void setRemask(String remask) {
		this.remask = remask;
	}

	@Override
	public String toString() {
		// Fields are joined with single spaces; url is not included.
		return (new StringBuilder()).append(name).append(" ").append(tel).append(" ").append(localTel).append(" ").append(company).append(" ").append(job).append(" ").append(email).append(" ").append(remask).toString();
	}
}
