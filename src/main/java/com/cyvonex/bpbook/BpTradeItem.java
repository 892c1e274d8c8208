/*
 * Holds one industry entry, a mid and a trade name, parsed from a plan's trades JSON.
 */
package com.cyvonex.bpbook;

/**
 * 暂定为BP行业领域
 */
class BpTradeItem {

	private String mid;
	private String trade;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

}
