/*
 * Carries five string fields with getter/setter pairs and no logic. Every field stays null until
 * its setter runs, so anything that reads them must allow for null, for example a missing headImg
 * or company.
 */
package com.cyvonex.bean;

/**
 * 关注/观众/咨询列表的一个用户
 */
public class CourseData {
	private String mid;// 用户id
	private String name;
	private String headImg;
	private String position;
	private String company;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
