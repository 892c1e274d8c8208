/*
 * Holds eleven free-text sections about a project, each a private String with one getter and one
 * setter, and no logic beyond storing and returning the reference.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;

/**
 * Every field is a String, so serializing an instance has no nested objects to check.
 */
public class MyProjectFinanceHighlightBean implements Serializable {
	private String userPainPoints;//用户痛点
	private String solution;//解决方案
	private String coreResources;//核心资源
	private String profitModel;//盈利模式
	private String marketStatus;//市场状况
	private String productAnalysis;//产品分析
	private String marketShare;//市场份额
	private String advantageAnalysis;
	/**
	 * beforeIncome and usefunds hold text, not numbers, so any figure in them must be parsed by
	 * the reader. Both return null while unset.
	 */
	private String beforeIncome;
	private String usefunds;
	private String coreTechnology;

	public String getUserPainPoints() {
		return userPainPoints;
	}

	public void setUserPainPoints(String userPainPoints) {
		this.userPainPoints = userPainPoints;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public String getCoreResources() {
		return coreResources;
	}

	public void setCoreResources(String coreResources) {
		this.coreResources = coreResources;
	}

	public String getProfitModel() {
		return profitModel;
	}

	public void setProfitModel(String profitModel) {
		this.profitModel = profitModel;
	}

	public String getMarketStatus() {
		return marketStatus;
	}

	public void setMarketStatus(String marketStatus) {
		this.marketStatus = marketStatus;
	}

	public String getProductAnalysis() {
		return productAnalysis;
	}

	public void setProductAnalysis(String productAnalysis) {
		this.productAnalysis = productAnalysis;
	}

	public String getMarketShare() {
		return marketShare;
	}

	public void setMarketShare(String marketShare) {
		this.marketShare = marketShare;
	}

	public String getAdvantageAnalysis() {
		return advantageAnalysis;
	}

	public void setAdvantageAnalysis(String advantageAnalysis) {
		this.advantageAnalysis = advantageAnalysis;
	}

	public String getBeforeIncome() {
		return beforeIncome;
	}

	public void setBeforeIncome(String beforeIncome) {
		this.beforeIncome = beforeIncome;
	}

	public String getUsefunds() {
		return usefunds;
	}

	/**
	 * Accepts null or an empty string alike; no value is trimmed or checked.
	 */
	public void setUsefunds(String usefunds) {
		this.usefunds = usefunds;
	}

	public String getCoreTechnology() {
		return coreTechnology;
	}

	public void setCoreTechnology(String coreTechnology) {
		this.coreTechnology = coreTechnology;
	}
}
