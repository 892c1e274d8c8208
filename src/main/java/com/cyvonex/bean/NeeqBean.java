/*
 * One class serves both a short list entry and a full profile, so fields that were never assigned
 * stay null. All fourteen fields are public strings with read-only getters and no logic.
 */
package com.cyvonex.bean;

/**
 * 公司/机构：列表项（mid、name、seat、href、trade）与简介（Exchange_Info 的 data）。
 */
public class NeeqBean {
	public String mid;
	public String name;
	public String seat;
	public String href;
	public String trade;
	public String capital;
	public String code;
	public String financeCompanyLogo;
	public String introduce;
	public String webAddr;
	public String referee;
	public String refereeContact;
	public String refereeContactPhone;
	public String reference;

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getSeat() {
		return seat;
	}

	public String getHref() {
		return href;
	}

	public String getTrade() {
		return trade;
	}

	public String getCapital() {
		return capital;
	}

	public String getCode() {
		return code;
	}

	public String getFinanceCompanyLogo() {
		return financeCompanyLogo;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getWebAddr() {
		return webAddr;
	}

	public String getReferee() {
		return referee;
	}

	public String getRefereeContact() {
		return refereeContact;
	}

	public String getRefereeContactPhone() {
		return refereeContactPhone;
	}

	public String getReference() {
		return reference;
	}
}
