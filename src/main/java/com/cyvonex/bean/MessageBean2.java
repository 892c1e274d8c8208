/*
 * Public fields, read directly by ActivityinfoAdapter. Only msgView has a getter.
 */
package com.cyvonex.bean;

/**
 * 交易中心通知（Messagez_List，msgType 1）。
 */
public class MessageBean2 {
	public String msgView;
	public String mid;
	public String msgTitle;
	public String date;

	public String getMsgView() {
		return msgView;
	}
}
