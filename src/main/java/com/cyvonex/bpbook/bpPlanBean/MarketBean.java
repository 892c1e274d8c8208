/*
 * Holds a plan's market section: completion flag and count, target users, pain point, market size,
 * growth, two competitors, advantage and head count, each a private String with getter and setter.
 * Serializable, so the section can be passed whole through Java serialization.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：市场分析
 */
public class MarketBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	/**
	 * Splitting on the slash gives the counts: "2/3" means 2 of 3 filled.
	 */
	private String complete;//已填项数，如 "2/3"
	private String targetUser;
	private String badpoint;
	private String totalConsumption;
	private String development;
	/**
	 * There are exactly two competitor slots, competeOne and competeTwo; a third needs a new field
	 * with its own getter and setter.
	 */
	private String competeOne;
	private String competeTwo;
	private String advantage;
	private String totalPeople;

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

	public String getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(String targetUser) {
		this.targetUser = targetUser;
	}

	public String getBadpoint() {
		return badpoint;
	}

	public void setBadpoint(String badpoint) {
		this.badpoint = badpoint;
	}

	public String getTotalConsumption() {
		return totalConsumption;
	}

	public void setTotalConsumption(String totalConsumption) {
		this.totalConsumption = totalConsumption;
	}

	public String getDevelopment() {
		return development;
	}

	public void setDevelopment(String development) {
		this.development = development;
	}

	public String getCompeteOne() {
		return competeOne;
	}

	public void setCompeteOne(String competeOne) {
		this.competeOne = competeOne;
	}

	public String getCompeteTwo() {
		return competeTwo;
	}

	public void setCompeteTwo(String competeTwo) {
		this.competeTwo = competeTwo;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(String totalPeople) {
		this.totalPeople = totalPeople;
	}

}
