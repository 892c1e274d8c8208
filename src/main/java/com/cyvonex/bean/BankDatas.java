/*
 * Holds one bound card as four strings plus a local selection flag, each with a getter and setter.
 * WalletPayCardListAdapter shows its bankName and certifId.
 */
package com.cyvonex.bean;

/**
 * 用户绑定的银行卡
 */
public class BankDatas {

	private String mid;
	private String accNo;
	private String bankName;
	private String certifId;
	/** 列表中是否选中，只在本地使用 */
	private boolean ischeck;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCertifId() {
		return certifId;
	}

	public void setCertifId(String certifId) {
		this.certifId = certifId;
	}

	/**
	 * The getter uses the get prefix, not is. The flag is false until setIscheck is called.
	 */
	public boolean getIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
