/*
 * Holds one wallet transaction. type and status are ints, so until their setters run they read 0,
 * which matches none of the status codes 1 to 3 listed above.
 */
package com.cyvonex.bean;

/**
 * 钱包交易记录：inOut 为 in/out，type 为交易类型，status 为 1 审核中 2 成功 3 失败
 */
public class TransactionRecordData {

	private String inOut;
	private int type;
	private int status;
	/**
	 * amount stays text, so it keeps the sender's formatting and must be parsed before any sum.
	 */
	private String amount;
	private String createDate;

	public String getInOut() {
		return inOut;
	}

	public void setInOut(String inOut) {
		this.inOut = inOut;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
