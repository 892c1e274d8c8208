/*
 * Holds one bank type name, which AllBanksInfoAdapter reads for its rows.
 */
package com.cyvonex.bean;

/**
 * 银行类型（字典 bank_type 的一项）
 */
public class AllBanksInfo {

	private String bankName;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
