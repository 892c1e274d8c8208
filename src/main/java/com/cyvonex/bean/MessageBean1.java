/*
 * Public fields, read directly by ActivityInfoAdapter2. Only msgView has a getter.
 */
package com.cyvonex.bean;

/**
 * 交易中心动态（Messagez_List，msgType 0）。
 */
public class MessageBean1 {
	public String msgView;
	public String mid;
	public String msgTitle;
	public String msgDigest;
	public String msgzPic;
	public String date;

	public String getMsgView() {
		return msgView;
	}
}
