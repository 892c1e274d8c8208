/*
 * Holds one list item as seven public String fields, six prefixed mytheme_ plus mid, each paired
 * with a getter and setter that only read or assign it. It mirrors the myproject_ item bean,
 * except that jishu and dianji are absent and jianguo is added.
 */
package com.cyvonex.bean;

public class MythemeListItemBean {
	public String mytheme_myimg;
	public String mytheme_title;
	public String mytheme_myname;
	public String mytheme_zhiwei;
	public String mytheme_gongsi;
	public String mytheme_jianguo;
	/**
	 * As in the other item bean, mid has no prefix, and values pass through without checks, null
	 * included.
	 */
	public String mid;

	public String getMytheme_title() {
		return mytheme_title;
	}
	public void setMytheme_title(String mytheme_title) {
		this.mytheme_title = mytheme_title;
	}
	public String getMytheme_myname() {
		return mytheme_myname;
	}
	public void setMytheme_myname(String mytheme_myname) {
		this.mytheme_myname = mytheme_myname;
	}
	public String getMytheme_zhiwei() {
		return mytheme_zhiwei;
	}
	public void setMytheme_zhiwei(String mytheme_zhiwei) {
		this.mytheme_zhiwei = mytheme_zhiwei;
	}
	public String getMytheme_gongsi() {
		return mytheme_gongsi;
	}
	public void setMytheme_gongsi(String mytheme_gongsi) {
		this.mytheme_gongsi = mytheme_gongsi;
	}
	public String getMytheme_jianguo() {
		return mytheme_jianguo;
	}
	public void setMytheme_jianguo(String mytheme_jianguo) {
		this.mytheme_jianguo = mytheme_jianguo;
	}
	public String getMytheme_myimg() {
		return mytheme_myimg;
	}
	public void setMytheme_myimg(String mytheme_myimg) {
		this.mytheme_myimg = mytheme_myimg;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}

}
