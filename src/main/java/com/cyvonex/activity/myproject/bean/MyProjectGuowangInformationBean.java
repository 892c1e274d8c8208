/*
 * Describes a project's financing round, mostly as text fields plus two int fields, and keeps a
 * nested list of entries of the same type. Most fields are public and also have accessors, but
 * financingDateEnd is private and can be reached only through getFinancingDateEnd and
 * setFinancingDateEnd. Nothing here checks that dates are in order or that amounts are numeric.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;
import java.util.List;

public class MyProjectGuowangInformationBean implements Serializable {
	public String mid;//项目id
	 public String areaStageId;//融资阶段
	public String areaStageName;//融资阶段名称
	 public String name;//项目名称
	 public String introduction;//项目简介
	 public String amount;//融资金额
	 /**
	  * Because the element type is this class, a tree of any depth can be built. Java
	  * serialization follows every nested entry and writes a back-reference to an ancestor only
	  * once, by reference.
	  */
	 public List<MyProjectGuowangInformationBean> beforePeopleList;//前文
	public String valuation;//融资估值
	 public String financingDate;//融资日期
	public String firstName;//最近投资机构
	public String firstJieshao;//最近投资简介
	public String secondName;//次近投资机构
	/**
	 * The accessors use the same spelling, getSedondJieshao and setSedondJieshao, so any lookup by
	 * name must match it exactly.
	 */
	public String sedondJieshao;//次近投资简介
	public String guowangTime;//国网采访日期
	/**
	 * These two are int, so an unset value reads as 0 and cannot be told apart from a real zero.
	 * Values above 2147483647 cannot be stored.
	 */
	public int touziJine;//贵公司拟投资
	public int touziGuzhi;//贵公司拟投估值

	/**
	 * These accessors appear before the field they use, which Java allows because field order
	 * inside a class does not affect access from methods.
	 */
	public String getFinancingDateEnd() {
		return financingDateEnd;
	}

	public void setFinancingDateEnd(String financingDateEnd) {
		this.financingDateEnd = financingDateEnd;
	}

	/**
	 * Unlike the other fields, this one is private, so code that reads the public fields directly
	 * must call the getter for this one.
	 */
	private String financingDateEnd;//融资日期(到)


	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getAreaStageId() {
		return areaStageId;
	}

	public void setAreaStageId(String areaStageId) {
		this.areaStageId = areaStageId;
	}

	public String getAreaStageName() {
		return areaStageName;
	}

	public void setAreaStageName(String areaStageName) {
		this.areaStageName = areaStageName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getFinancingDate() {
		return financingDate;
	}

	public void setFinancingDate(String financingDate) {
		this.financingDate = financingDate;
	}

	public List<MyProjectGuowangInformationBean> getBeforePeopleList() {
		return beforePeopleList;
	}

	public void setBeforePeopleList(List<MyProjectGuowangInformationBean> beforePeopleList) {
		this.beforePeopleList = beforePeopleList;
	}

	public int getTouziJine() {
		return touziJine;
	}

	/**
	 * Takes a plain int, so a caller converting from a text amount must parse it and handle
	 * NumberFormatException for input such as an empty string.
	 */
	public void setTouziJine(int touziJine) {
		this.touziJine = touziJine;
	}

	public int getTouziGuzhi() {
		return touziGuzhi;
	}

	public void setTouziGuzhi(int touziGuzhi) {
		this.touziGuzhi = touziGuzhi;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstJieshao() {
		return firstJieshao;
	}

	public void setFirstJieshao(String firstJieshao) {
		this.firstJieshao = firstJieshao;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public String getSedondJieshao() {
		return sedondJieshao;
	}

	public void setSedondJieshao(String sedondJieshao) {
		this.sedondJieshao = sedondJieshao;
	}

	public String getGuowangTime() {
		return guowangTime;
	}

	public void setGuowangTime(String guowangTime) {
		this.guowangTime = guowangTime;
	}
}
