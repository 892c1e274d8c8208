/*
 * Holds one course entry for a list: teacher name, company and position, title, link, picture,
 * summary, counts, score and status flags. Every field is a String and the class implements
 * Serializable, so an instance serializes as a unit. Some fields are public and the rest
 * package-private, yet every one of them has a getter and setter that only read or assign.
 */
package com.cyvonex.bean;

import java.io.Serializable;

public class OnlineCillegeFooterBean implements Serializable{
	public String area;
	/**
	 * Scores and counts such as avgScore, clickRate and videoNum are strings, so a value like
	 * "4.5" must be parsed before any math, and null or non-numeric text is the caller's to
	 * handle.
	 */
	public String avgScore;
	public String company;
	public String name;
	public String collectionStatus;
	public String user;
	public String clickRate;
	public String videoNum;//用户观看视频总数
	
	public String commentStatus;
	public String scoreStatus;
	public String courseAbs;
	/**
	 * These fields have no access modifier, so code outside com.cyvonex.bean must go through the
	 * accessors, while the public fields above can also be used directly.
	 */
	String mid;
	String title;
	String href;
	String teachCompany;
	String teachName;
	
	
	
	public String userPic;
	public String totalComments;//评论总数量
	String remarks;
	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(String totalComments) {
		this.totalComments = totalComments;
	}

	public String getCourseAbs() {
		return courseAbs;
	}

	public void setCourseAbs(String courseAbs) {
		this.courseAbs = courseAbs;
	}

	public String getScoreStatus() {
		return scoreStatus;
	}

	public void setScoreStatus(String scoreStatus) {
		this.scoreStatus = scoreStatus;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}

	/**
	 * lookCount and teachPosition are declared between accessors; Java field scope covers the
	 * whole class, so getTeachPosition compiles even though its field appears later.
	 */
	String lookCount;

	public String getTeachPosition() {
		return teachPosition;
	}

	public void setTeachPosition(String teachPosition) {
		this.teachPosition = teachPosition;
	}

	public String getTeachName() {
		return teachName;
	}

	public void setTeachName(String teachName) {
		this.teachName = teachName;
	}

	public String getTeachCompany() {
		return teachCompany;
	}

	public void setTeachCompany(String teachCompany) {
		this.teachCompany = teachCompany;
	}

	String teachPosition;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCollectionStatus() {
		return collectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		this.collectionStatus = collectionStatus;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getClickRate() {
		return clickRate;
	}

	public void setClickRate(String clickRate) {
		this.clickRate = clickRate;
	}

	public String getLookCount() {
		return lookCount;
	}

	public void setLookCount(String lookCount) {
		this.lookCount = lookCount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

}
