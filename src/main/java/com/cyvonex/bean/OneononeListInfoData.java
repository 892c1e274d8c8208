/*
 * Holds one expert's profile and topic list: eleven strings plus ostList, all with plain
 * getter/setter pairs. Flags and counts such as defaultPic, openMeetSign and meetCount are
 * strings, so they are compared as text, as in "0".equals(getDefaultPic()), not as numbers. Three
 * image fields sit side by side: expertPhoto, picUrl and headImg.
 */
package com.cyvonex.bean;

import java.util.List;

/**
 * 专家资料及其主题列表
 */
public class OneononeListInfoData {
	private String epId;
	private String realName;
	private String company;
	private String position;//职位
	private String city;
	private String meetCount;//见过人数
	private String expertPhoto;//背景图
	private String picUrl;//头像
	private String headImg;
	private String defaultPic;//"0"时不显示头像
	/**
	 * Comparing with "1" is false for null, for "2" and for any other text, so only the exact
	 * string "1" passes that check.
	 */
	private String openMeetSign;//1开启约见,2关闭约见
	/**
	 * Null until setOstList is called. The getter returns this same list object, so changes made
	 * through it show here.
	 */
	private List<OneononeListInfoDataList> ostList;//主题列表

	public String getEpId() {
		return epId;
	}

	public void setEpId(String epId) {
		this.epId = epId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMeetCount() {
		return meetCount;
	}

	public void setMeetCount(String meetCount) {
		this.meetCount = meetCount;
	}

	public String getExpertPhoto() {
		return expertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getDefaultPic() {
		return defaultPic;
	}

	public void setDefaultPic(String defaultPic) {
		this.defaultPic = defaultPic;
	}

	public String getOpenMeetSign() {
		return openMeetSign;
	}

	public void setOpenMeetSign(String openMeetSign) {
		this.openMeetSign = openMeetSign;
	}

	public List<OneononeListInfoDataList> getOstList() {
		return ostList;
	}

	public void setOstList(List<OneononeListInfoDataList> ostList) {
		this.ostList = ostList;
	}
}
