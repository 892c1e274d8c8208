/*
 * Adds a meeting count and a topic type, both kept as strings, to the fields of OtoExpListBean.
 */
package com.cyvonex.bean;

/**
 * 一对一学院首页推荐的专家主题
 */
public class OneOnOneCillegeFooterBean extends OtoExpListBean {
	private String meetCount;//见过人数
	private String topicType;//主题类型

	public String getMeetCount() {
		return meetCount;
	}

	public void setMeetCount(String meetCount) {
		this.meetCount = meetCount;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}
}
