/*
 * Holds one evaluation entry as five private String fields: a photo reference, a name, a date
 * string, a topic title and an identifier. Each field has a getter and setter that only read or
 * assign it, so whatever a caller stores, null included, comes back unchanged.
 */
package com.cyvonex.bean;

public class MeetPingjiaBean {
	private String stuPhoto;//图片
	private String stuName;//人的名字
	private String commentDateStr;//课时
	private String topicTitle;//课程名
	private String mid;//课程Id
	public String getStuPhoto() {
		return stuPhoto;
	}
	public void setStuPhoto(String stuPhoto) {
		this.stuPhoto = stuPhoto;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getCommentDateStr() {
		return commentDateStr;
	}
	public void setCommentDateStr(String commentDateStr) {
		this.commentDateStr = commentDateStr;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
}
