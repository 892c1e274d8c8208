/*
 * Holds one plan section as private Strings with getters and setters; Serializable, so the section
 * can be passed whole through Java serialization.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：项目概述
 */
public class BpPlanBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	private String name;
	private String number;
	private String startDate;//yyyy-MM-dd
	/**
	 * trades is JSON text, so it must be parsed into a list before use and turned back into a
	 * string before setTrades.
	 */
	private String trades;//行业领域的 JSON 数组

	public String getMustComplete() {
		return mustComplete;
	}

	public void setMustComplete(String mustComplete) {
		this.mustComplete = mustComplete;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTrades() {
		return trades;
	}

	public void setTrades(String trades) {
		this.trades = trades;
	}

}
