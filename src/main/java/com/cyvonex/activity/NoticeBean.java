/*
 * Holds a single message title behind a plain getter and setter.
 */
package com.cyvonex.activity;

class NoticeBean {
	private String msgTitle;

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
}
