/*
 * All six values are public Strings with getters only. auditStatus and recordTime stay as text, so
 * any numeric comparison or duration arithmetic needs the caller to parse them first.
 */
package com.cyvonex.activity.myproject.bean;

/**
 * 路演状态：auditStatus -1未提交 0审核中 1审核通过 2审核未通过；recordTime 为秒数
 */
public class MyProjectStateBean {
	public String mid;
	public String name;
	public String user;
	public String logo;
	public String recordTime;
	public String auditStatus;

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getUser() {
		return user;
	}

	public String getLogo() {
		return logo;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getAuditStatus() {
		return auditStatus;
	}
}
