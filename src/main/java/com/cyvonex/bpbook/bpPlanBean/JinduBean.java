/*
 * Holds a plan's progress section: a completion flag and count, a stage key and several business
 * figures, each a private String with getter and setter. Serializable, so the section can be
 * passed whole through Java serialization. Every figure stays text, so arithmetic or comparison
 * needs parsing first.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：项目进度
 */
public class JinduBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	/**
	 * To get numbers, split on the slash: "2/3" gives 2 filled of 3, so the section is done when
	 * both sides match.
	 */
	private String complete;//已填项数，如 "2/3"
	/**
	 * Compare with equals against the four keys; any other value, null included, matches none of
	 * them.
	 */
	private String progress;//planning/development/finalize/havecustomer
	private String total;
	private String active;
	private String monthlynumber;
	private String monthlTotal;
	private String monthlySales;
	private String numberOfStores;
	private String marketShare;
	private String businessDevelopment;

	public String getMustComplete() {
		return mustComplete;
	}

	public void setMustComplete(String mustComplete) {
		this.mustComplete = mustComplete;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getMonthlynumber() {
		return monthlynumber;
	}

	public void setMonthlynumber(String monthlynumber) {
		this.monthlynumber = monthlynumber;
	}

	public String getMonthlTotal() {
		return monthlTotal;
	}

	public void setMonthlTotal(String monthlTotal) {
		this.monthlTotal = monthlTotal;
	}

	public String getMonthlySales() {
		return monthlySales;
	}

	public void setMonthlySales(String monthlySales) {
		this.monthlySales = monthlySales;
	}

	public String getNumberOfStores() {
		return numberOfStores;
	}

	public void setNumberOfStores(String numberOfStores) {
		this.numberOfStores = numberOfStores;
	}

	public String getMarketShare() {
		return marketShare;
	}

	public void setMarketShare(String marketShare) {
		this.marketShare = marketShare;
	}

	public String getBusinessDevelopment() {
		return businessDevelopment;
	}

	public void setBusinessDevelopment(String businessDevelopment) {
		this.businessDevelopment = businessDevelopment;
	}

}
