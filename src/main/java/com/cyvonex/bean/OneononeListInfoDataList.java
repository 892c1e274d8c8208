/*
 * Describes one one-on-one topic entry. It holds area names and ids at two levels, the topic
 * title, content, tag and type, audit details, per-session terms, a score, an identifier and an
 * open-meet sign. It implements Serializable and holds only String fields, so an instance can be
 * serialized whole. Every field is private and reachable only through its getter and setter, which
 * simply read or assign.
 */
package com.cyvonex.bean;

import java.io.Serializable;

public class OneononeListInfoDataList implements Serializable {
	private String oneAreaStr;//一级地区
	private String twoAreaStr;//二级地区
	/**
	 * The type is stored as a String and never checked here, so a code outside the listed values
	 * is kept as given; any comparison must use string codes such as "0", not ints.
	 */
	private String topicType;//0更换企业,1是ceo,3是给金额，3是给股权
	/**
	 * Ids and their display strings are set independently and nothing keeps oneAreaId consistent
	 * with oneAreaStr, so both must be updated together.
	 */
	private String oneAreaId;//一级地区id
	private String twoAreaId;//二级地区id
	private String remarks;//所属区域描述
	private String epId;
	private String topicTitle;//一对一标题
	private String topicContent;//一对一内容
	private String topicTag;//标签
	/**
	 * Audit status, opinion and date have no enforced relation to each other; a reader should not
	 * assume auditOpinion is set for any particular status.
	 */
	private String auditStatus;//审核状态
	private String auditOpinion;//审核内容
	private String auditDate;//审核日期
	/**
	 * timeOnce, muchOnce and score read like numbers but are Strings, so arithmetic needs parsing,
	 * and null or non-numeric text is the caller's to handle.
	 */
	private String timeOnce;//每次期限
	private String muchOnce;//一般数量
	private String score;//价格
	private String mid;
	private String openMeetSign;//开放活动标签
	
	
	
	public String getOneAreaStr() {
		return oneAreaStr;
	}
	public void setOneAreaStr(String oneAreaStr) {
		this.oneAreaStr = oneAreaStr;
	}
	public String getTwoAreaStr() {
		return twoAreaStr;
	}
	public void setTwoAreaStr(String twoAreaStr) {
		this.twoAreaStr = twoAreaStr;
	}
	public String getTopicType() {
		return topicType;
	}
	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}
	public String getOneAreaId() {
		return oneAreaId;
	}
	public void setOneAreaId(String oneAreaId) {
		this.oneAreaId = oneAreaId;
	}
	public String getTwoAreaId() {
		return twoAreaId;
	}
	public void setTwoAreaId(String twoAreaId) {
		this.twoAreaId = twoAreaId;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getEpId() {
		return epId;
	}
	public void setEpId(String epId) {
		this.epId = epId;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public String getTopicTag() {
		return topicTag;
	}
	public void setTopicTag(String topicTag) {
		this.topicTag = topicTag;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getAuditOpinion() {
		return auditOpinion;
	}
	public void setAuditOpinion(String auditOpinion) {
		this.auditOpinion = auditOpinion;
	}
	public String getAuditDate() {
		return auditDate;
	}
	public void setAuditDate(String auditDate) {
		this.auditDate = auditDate;
	}
	public String getTimeOnce() {
		return timeOnce;
	}
	public void setTimeOnce(String timeOnce) {
		this.timeOnce = timeOnce;
	}
	public String getMuchOnce() {
		return muchOnce;
	}
	public void setMuchOnce(String muchOnce) {
		this.muchOnce = muchOnce;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getOpenMeetSign() {
		return openMeetSign;
	}
	public void setOpenMeetSign(String openMeetSign) {
		this.openMeetSign = openMeetSign;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	
}
