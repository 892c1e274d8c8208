/*
 * Holds one list entry as six private String fields: an identifier, two per-session terms, topic
 * content and title, and a score. Each has a getter and setter that only read or assign it. Unlike
 * the one-on-one bean that shares these field names, it does not implement Serializable, so
 * writing it with ObjectOutputStream fails with NotSerializableException.
 */
package com.cyvonex.bean;

public class OstListBean {
	private String mid;//id
	private String muchOnce;//投资数量
	private String timeOnce;//投资期限
	private String topicContent;//课程简介
	private String topicTitle;//课时
	private String score;
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getMuchOnce() {
		return muchOnce;
	}
	public void setMuchOnce(String muchOnce) {
		this.muchOnce = muchOnce;
	}
	public String getTimeOnce() {
		return timeOnce;
	}
	public void setTimeOnce(String timeOnce) {
		this.timeOnce = timeOnce;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
}
