/*
 * Holds one list item as eight public String fields, seven prefixed myproject_ plus mid, each with
 * a getter and setter that only read or assign it. Because the fields are public, list code can
 * also set them directly with the same effect. Nothing is checked or converted, so null or empty
 * values pass through unchanged.
 */
package com.cyvonex.bean;

public class MyprojectListItemBean {
	public String myproject_myimg;
	public String myproject_title;
	public String myproject_myname;
	public String myproject_zhiwei;
	public String myproject_jishu;
	public String myproject_dianji;
	public String myproject_gongsi;
	/**
	 * mid has no myproject_ prefix, so code that builds or reads keys from the prefixed names must
	 * treat it as a separate case.
	 */
	public String mid;

	public String getMyproject_gongsi() {
		return myproject_gongsi;
	}
	public void setMyproject_gongsi(String myproject_gongsi) {
		this.myproject_gongsi = myproject_gongsi;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMyproject_myimg() {
		return myproject_myimg;
	}
	public void setMyproject_myimg(String myproject_myimg) {
		this.myproject_myimg = myproject_myimg;
	}
	public String getMyproject_title() {
		return myproject_title;
	}
	public void setMyproject_title(String myproject_title) {
		this.myproject_title = myproject_title;
	}
	public String getMyproject_myname() {
		return myproject_myname;
	}
	public void setMyproject_myname(String myproject_myname) {
		this.myproject_myname = myproject_myname;
	}
	public String getMyproject_zhiwei() {
		return myproject_zhiwei;
	}
	public void setMyproject_zhiwei(String myproject_zhiwei) {
		this.myproject_zhiwei = myproject_zhiwei;
	}
	public String getMyproject_jishu() {
		return myproject_jishu;
	}
	public void setMyproject_jishu(String myproject_jishu) {
		this.myproject_jishu = myproject_jishu;
	}
	public String getMyproject_dianji() {
		return myproject_dianji;
	}
	public void setMyproject_dianji(String myproject_dianji) {
		this.myproject_dianji = myproject_dianji;
	}

}
