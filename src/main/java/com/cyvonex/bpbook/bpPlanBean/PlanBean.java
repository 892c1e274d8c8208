/*
 * Holds a plan's financing section: completion flag, round id and name, amount, equity, fund
 * period, six spending shares, goal, strategy and forecast. Every value is a private String with
 * getter and setter; Serializable, so the section can be passed whole through Java serialization.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：融资计划
 */
public class PlanBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	/**
	 * areaStage and areaStageName form a pair, the round's id and its display text; set both
	 * together, or a saved id can disagree with the name shown.
	 */
	private String areaStage;//融资轮次 id
	private String areaStageName;//融资轮次
	private String num;//融资金额
	private String stockPercentage;//股权
	private String lifeCycle;//使用周期
	/**
	 * The six shares from expansion to market are separate texts; nothing here parses them or
	 * checks the total, so 30, 10, 10, 20, 15 and 15 make 100 only if the caller adds and checks
	 * them.
	 */
	private String expansion;//团队占比
	private String rent;//水电占比
	private String office;//办公占比
	private String extension;//运营占比
	private String product;//产品占比
	private String market;//市场占比
	private String target;//战略目标
	private String strategy;//达成策略
	private String financialForecast;//财务预测

	public String getMustComplete() {
		return mustComplete;
	}

	public void setMustComplete(String mustComplete) {
		this.mustComplete = mustComplete;
	}

	public String getAreaStage() {
		return areaStage;
	}

	public void setAreaStage(String areaStage) {
		this.areaStage = areaStage;
	}

	public String getAreaStageName() {
		return areaStageName;
	}

	public void setAreaStageName(String areaStageName) {
		this.areaStageName = areaStageName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getStockPercentage() {
		return stockPercentage;
	}

	public void setStockPercentage(String stockPercentage) {
		this.stockPercentage = stockPercentage;
	}

	public String getLifeCycle() {
		return lifeCycle;
	}

	public void setLifeCycle(String lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	public String getExpansion() {
		return expansion;
	}

	public void setExpansion(String expansion) {
		this.expansion = expansion;
	}

	public String getRent() {
		return rent;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getFinancialForecast() {
		return financialForecast;
	}

	public void setFinancialForecast(String financialForecast) {
		this.financialForecast = financialForecast;
	}

}
