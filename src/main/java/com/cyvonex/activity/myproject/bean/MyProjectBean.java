/*
 * Holds one project's record as plain data: each field is a public String or List with a matching
 * getter and setter, so code can read or write either way and reach the same storage. Nothing here
 * parses, checks or derives values. Amounts, percentages, dates and status codes stay as text, and
 * callers must interpret them. Because instances are Serializable, the whole record, including its
 * lists, can be written out and passed along as one object.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds at runtime only if every object reachable from these fields is also
 * serializable. The String fields always are, but the types of the elements in the raw lists below
 * are not checked by the compiler.
 */
public class MyProjectBean implements Serializable {
	public String logo;
	public String projectLevel;//项目层级
	/**
	 * Stored as text rather than a number, so a reader must parse it and handle null or an empty
	 * string before doing any arithmetic.
	 */
	public String stockPercentage;//占股比例
	/**
	 * The element type is the same class that carries its own beforePeopleList, so entries can
	 * nest to any depth.
	 */
	public List<MyProjectGuowangInformationBean> beforePeopleList;//前文
	public String financingAdvantage;
	public String businessData;//市场现状
	public String marketSize;//市场规模
	public String productsFuture;//产品分析
	public String futurePlanning;//核心竞争力
	public String teamAdvantage;
	/**
	 * This is a raw List, so its elements come back as Object. Each read needs a cast, and a wrong
	 * element type fails only at that cast, not when it is stored.
	 */
	public List dynamicList;
	/**
	 * Also a raw List, with the same cast rule as dynamicList.
	 */
	public List teamList;
	public String projectAbs;

	public String exchangeName;//机构名
	public String introduction;//公司概况
	public String briefIntroduction;
	public String areaName;
	public String areaStageName;
	public String areaStageId;
	/**
	 * startDate and endDate are plain strings, and no format or order is enforced here. Nothing
	 * stops endDate from holding a value earlier than startDate.
	 */
	public String startDate;
	public String endDate;
	public String exitMechanism;
	public String mid;
	public String companyName;
	public String companyAddress;
	/**
	 * Codes are compared as strings, so "3" matches but " 3" or the integer 3 does not. An unset
	 * status is null, which is not the same as the "0" code.
	 */
	public String auditStatus;//审核状态：1不通过2待审核3已通过0未提交
	public String auditFinancing;//融资意向审核意见
	public String auditOpinion;
	public String authorAbs;
	public String authorName;
	public String name;
	/**
	 * amount and valuation are text, so comparing them as strings puts "90" after "100". Parse
	 * them first for any numeric work.
	 */
	public String amount;
	public String valuation;
	public String financingDate;
	public String advantage;
	public String companyAbs;
	public String businessPlan;
	public String tradeInfo;

	public String getProjectLevel() {
		return projectLevel;
	}

	public void setProjectLevel(String projectLevel) {
		this.projectLevel = projectLevel;
	}

	public String getStockPercentage() {
		return stockPercentage;
	}

	public void setStockPercentage(String stockPercentage) {
		this.stockPercentage = stockPercentage;
	}

	public List<MyProjectGuowangInformationBean> getBeforePeopleList() {
		return beforePeopleList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list show up in this bean.
	 */
	public void setBeforePeopleList(List<MyProjectGuowangInformationBean> beforePeopleList) {
		this.beforePeopleList = beforePeopleList;
	}

	public String getFinancingAdvantage() {
		return financingAdvantage;
	}

	public void setFinancingAdvantage(String financingAdvantage) {
		this.financingAdvantage = financingAdvantage;
	}

	public String getBusinessData() {
		return businessData;
	}

	public void setBusinessData(String businessData) {
		this.businessData = businessData;
	}

	public String getMarketSize() {
		return marketSize;
	}

	public void setMarketSize(String marketSize) {
		this.marketSize = marketSize;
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

	public String getTeamAdvantage() {
		return teamAdvantage;
	}

	public void setTeamAdvantage(String teamAdvantage) {
		this.teamAdvantage = teamAdvantage;
	}

	public List getDynamicList() {
		return dynamicList;
	}

	/**
	 * Stores the given list itself, so changes to it elsewhere are seen here, and passing null
	 * leaves getDynamicList returning null.
	 */
	public void setDynamicList(List dynamicList) {
		this.dynamicList = dynamicList;
	}

	public List getTeamList() {
		return teamList;
	}

	public void setTeamList(List teamList) {
		this.teamList = teamList;
	}

	public String getProjectAbs() {
		return projectAbs;
	}

	public void setProjectAbs(String projectAbs) {
		this.projectAbs = projectAbs;
	}

	public String getBriefIntroduction() {
		return briefIntroduction;
	}

	public void setBriefIntroduction(String briefIntroduction) {
		this.briefIntroduction = briefIntroduction;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaStageName() {
		return areaStageName;
	}

	public void setAreaStageName(String areaStageName) {
		this.areaStageName = areaStageName;
	}

	public String getAreaStageId() {
		return areaStageId;
	}

	public void setAreaStageId(String areaStageId) {
		this.areaStageId = areaStageId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getExitMechanism() {
		return exitMechanism;
	}

	public void setExitMechanism(String exitMechanism) {
		this.exitMechanism = exitMechanism;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getFinancingDate() {
		return financingDate;
	}

	public void setFinancingDate(String financingDate) {
		this.financingDate = financingDate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getValuation() {
		return valuation;
	}

	public void setValuation(String valuation) {
		this.valuation = valuation;
	}

	public String getTradeInfo() {
		return tradeInfo;
	}

	public void setTradeInfo(String tradeInfo) {
		this.tradeInfo = tradeInfo;
	}

	public String getAuditFinancing() {
		return auditFinancing;
	}

	public void setAuditFinancing(String auditFinancing) {
		this.auditFinancing = auditFinancing;
	}

	public String getAuditOpinion() {
		return auditOpinion;
	}

	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}

	public String getAuthorAbs() {
		return authorAbs;
	}

	public void setAuthorAbs(String authorAbs) {
		this.authorAbs = authorAbs;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyAbs() {
		return companyAbs;
	}

	public void setCompanyAbs(String companyAbs) {
		this.companyAbs = companyAbs;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getBusinessPlan() {
		return businessPlan;
	}

	public void setBusinessPlan(String businessPlan) {
		this.businessPlan = businessPlan;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	/**
	 * Accepts any string, including one outside the known codes; no check is made here.
	 */
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}
}
