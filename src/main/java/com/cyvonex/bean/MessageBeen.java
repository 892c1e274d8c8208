/*
 * Carries one message record for display. It has a titled message with remarks, a second titled
 * block with a digest and links, and a third block of msg-prefixed area, body, digest, view, place
 * and picture values plus a creator. Every field is public and also has a getter and setter, so
 * callers can use either route; the accessors only read or assign. Only data holds a
 * java.util.Date, and every other value, timestamps included, is kept as a String.
 */
package com.cyvonex.bean;

import java.util.Date;

public class MessageBeen {
	/**
	 * data and date are separate fields with no link between them, so setting one leaves the other
	 * untouched; code that fills one must not expect the other to follow.
	 */
	public Date data;
	public String date;
	public String name;//消息标题
	public String message; //消息二级标题
	public String remarks; //消息内容
	
	/**
	 * Creation and update times are held as preformatted strings, so any parsing or ordering is
	 * left to the caller. Comparing them as strings orders them correctly only if the format is
	 * fixed-width with the most significant part first.
	 */
	public String createDate;
	public String updateDate;
	public String activeTitle;//小投服消息内容标题
	public String activeDigest;//小投服消息发布时间
	public String activeUrl;//小投服消息内容
	public String viewUrl;//链接
	public String mid;
	public Date getData() {
		return data;
	}
	public void setData(Date data) {
		this.data = data;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getActiveTitle() {
		return activeTitle;
	}
	public void setActiveTitle(String activeTitle) {
		this.activeTitle = activeTitle;
	}
	public String getActiveDigest() {
		return activeDigest;
	}
	public void setActiveDigest(String activeDigest) {
		this.activeDigest = activeDigest;
	}
	public String getActiveUrl() {
		return activeUrl;
	}
	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}
	public String getViewUrl() {
		return viewUrl;
	}
	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	/**
	 * These msg-prefixed fields are declared after the first group's accessors; Java fields are
	 * visible throughout the class, so the placement has no effect on behavior.
	 */
	public String msgTitle;
	public String msgArea;
	public String msgBody;
	public String msgDigest;
	public String msgView;
	public String msgPlace;
	public String msgzPic;
	public String creator;
	
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public String getMsgArea() {
		return msgArea;
	}
	public void setMsgArea(String msgArea) {
		this.msgArea = msgArea;
	}
	public String getMsgBody() {
		return msgBody;
	}
	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
	public String getMsgDigest() {
		return msgDigest;
	}
	public void setMsgDigest(String msgDigest) {
		this.msgDigest = msgDigest;
	}
	public String getMsgView() {
		return msgView;
	}
	public void setMsgView(String msgView) {
		this.msgView = msgView;
	}
	public String getMsgPlace() {
		return msgPlace;
	}
	public void setMsgPlace(String msgPlace) {
		this.msgPlace = msgPlace;
	}
	public String getMsgzPic() {
		return msgzPic;
	}
	public void setMsgzPic(String msgzPic) {
		this.msgzPic = msgzPic;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	
}
