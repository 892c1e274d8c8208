/*
 * Carries one proposed meeting as four private Strings, each with a getter and setter, so a mapper
 * or caller can fill it by property name.
 */
package com.cyvonex.bean;

/**
 * 学员提出的约见时间和地点
 */
public class SelectDataAddressBean {
	private String mid;
	/**
	 * Kept as plain text; nothing here parses or checks the date.
	 */
	private String meetDate;//约见时间
	private String meetAddr;//约见地址
	private String meetAddrName;//地点名称

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMeetDate() {
		return meetDate;
	}

	public void setMeetDate(String meetDate) {
		this.meetDate = meetDate;
	}

	public String getMeetAddr() {
		return meetAddr;
	}

	public void setMeetAddr(String meetAddr) {
		this.meetAddr = meetAddr;
	}

	public String getMeetAddrName() {
		return meetAddrName;
	}

	public void setMeetAddrName(String meetAddrName) {
		this.meetAddrName = meetAddrName;
	}
}
