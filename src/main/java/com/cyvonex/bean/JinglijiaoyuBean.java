/*
 * One class is used for both kinds of entry, so readers must choose the fields by context.
 * startDate and endDate are plain strings that are never parsed here. It is Serializable because
 * RegardData, which holds lists of it, is serialized as a whole.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 一条工作经历（company、position）或教育经历（school、education、major）
 */
public class JinglijiaoyuBean implements Serializable {
	public String mid;
	public String company;
	public String position;
	public String school;
	public String education;
	public String major;
	public String startDate;
	public String endDate;

	public String getMid() {
		return mid;
	}

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}

	public String getSchool() {
		return school;
	}

	public String getEducation() {
		return education;
	}

	public String getMajor() {
		return major;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
