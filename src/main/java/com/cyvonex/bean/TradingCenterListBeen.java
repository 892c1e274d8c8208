/*
 * Holds one listed company in public Strings, code and capital included; capital has no getter and
 * is read through the field.
 */
package com.cyvonex.bean;

/**
 * 交易中心挂牌公司。
 */
public class TradingCenterListBeen {
	public String mid;
	public String name;
	public String code;
	public String seat;
	public String financeCompanyLogo;
	public String capital;

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getSeat() {
		return seat;
	}

	public String getFinanceCompanyLogo() {
		return financeCompanyLogo;
	}
}
