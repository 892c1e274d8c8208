/*
 * Holds a plan's business-model section: completion flag and count, product, function,
 * positioning, revenue model, turnover and profit flags with amounts, channels, strategy, risk,
 * control and product pictures. Every value is a private String with getter and setter;
 * Serializable, so the whole section can be passed through Java serialization.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：商业模式
 */
public class MoshiBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	private String complete;//已填项数，如 "2/3"
	private String productType;//产品类型
	private String function;//功能服务
	private String market;//市场定位
	private String gain;//盈利模式
	/**
	 * flow and gainFlag hold "0" or "1" as text; Boolean.parseBoolean("1") returns false, so test
	 * them with "1".equals(flow) rather than converting to boolean.
	 */
	private String flow;//有无流水 0/1
	private String money;//每月流水
	private String gainFlag;//盈利状况 0/1
	private String gainMoney;//每月营业
	private String channel;
	private String strategy;
	private String risk;
	private String control;
	/**
	 * pics is JSON array text of image addresses; parse it into a list to feed an image grid, and
	 * turn the list back into a string before setPics.
	 */
	private String pics;//图片地址的 JSON 数组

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

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getGainFlag() {
		return gainFlag;
	}

	public void setGainFlag(String gainFlag) {
		this.gainFlag = gainFlag;
	}

	public String getGainMoney() {
		return gainMoney;
	}

	public void setGainMoney(String gainMoney) {
		this.gainMoney = gainMoney;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public String getControl() {
		return control;
	}

	public void setControl(String control) {
		this.control = control;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

}
