/*
 * Holds one industry as an id and a name in public Strings.
 */
package com.cyvonex.bean;

/**
 * Trade_Api 返回的行业。
 */
public class Treades {
	public String mid;
	public String trade;

	public String getMid() {
		return mid;
	}

	public String getTrade() {
		return trade;
	}
}
