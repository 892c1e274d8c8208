/*
 * Groups five descriptive text fields behind private storage, so they can be reached only through
 * the getters and setters. Its field names match fields in MyProjectBean, but nothing here links
 * the two, so values must be copied across field by field.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;

public class MyProjectFinanceDetailBean implements Serializable {
	private String marketSize;//市场规模
	private String businessData;//市场状态
	private String productsFuture;
	private String futurePlanning;
	/**
	 * Each value stays null until its setter runs.
	 */
	private String advantage;

	public String getMarketSize() {
		return marketSize;
	}

	public void setMarketSize(String marketSize) {
		this.marketSize = marketSize;
	}

	public String getBusinessData() {
		return businessData;
	}

	public void setBusinessData(String businessData) {
		this.businessData = businessData;
	}

	public String getProductsFuture() {
		return productsFuture;
	}

	public void setProductsFuture(String productsFuture) {
		this.productsFuture = productsFuture;
	}

	public String getFuturePlanning() {
		return futurePlanning;
	}

	public void setFuturePlanning(String futurePlanning) {
		this.futurePlanning = futurePlanning;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
}
