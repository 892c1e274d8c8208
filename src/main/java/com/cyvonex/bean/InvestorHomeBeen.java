/*
 * Carries five public string fields for one list row. The getters only read them, so values are
 * set by assigning the fields directly.
 */
package com.cyvonex.bean;

/**
 * 投资人列表项（Investor_Second_Api）。
 */
public class InvestorHomeBeen {
	public String mid;
	public String name;
	public String seat;
	public String href;
	public String trade;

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
}
