/*
 * Holds one expert list entry as six private String fields: real name, photo, epId, topic title,
 * company and position. Each has a plain getter and setter, and nothing is validated or converted.
 */
package com.cyvonex.bean;

public class OtoExpListBean {
	private String realName;//名字
	private String expertPhoto;//图片
	private String epId;//用来跳转
	private String topicTitle;//输出名字
	private String  company;//公司
	private String ePosition;//职位
	
	
	
	
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getExpertPhoto() {
		return expertPhoto;
	}
	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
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
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * The accessors keep the field's lowercase e prefix, which gives getePosition and setePosition
	 * rather than getEPosition.
	 */
	public String getePosition() {
		return ePosition;
	}
	public void setePosition(String ePosition) {
		this.ePosition = ePosition;
	}
	
}
