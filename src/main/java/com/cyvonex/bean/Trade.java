/*
 * Holds one industry and its selection state. Only status has a setter; mid and trade are set
 * through the three-argument constructor or the public fields, and the empty constructor leaves
 * all three null.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 行业（关注领域）：status 为 "1" 表示已选。
 */
public class Trade implements Serializable {
	public String mid;
	public String trade;
	public String status;

	public Trade() {
	}

	public Trade(String mid, String trade, String status) {
		this.mid = mid;
		this.trade = trade;
		this.status = status;
	}

	public String getMid() {
		return mid;
	}

	public String getTrade() {
		return trade;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
