/*
 * Holds one header or featured course entry. It has a video address, guide and carousel images,
 * several other picture fields, area, company, score, counts, status flags, a summary, links and
 * teacher details, plus a picture title, object id and type. It implements Serializable and every
 * field is a String. Each field except videoUri has a getter and setter that only read or assign
 * it. videoUri has a getter only and is the one field renamed for fastjson.
 */
package com.cyvonex.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OnlineCillegeHeadBean implements Serializable {
	/**
	 * The fastjson JSONField annotation binds this field to the JSON key pRoadShowUri instead of
	 * videoUri. JSON handled by fastjson therefore carries this value under pRoadShowUri, and
	 * changing that key in the annotation or in the data breaks the binding.
	 */
	@JSONField(name = "pRoadShowUri")
	private String videoUri;//视频地址
	public String picUrl;//播放视频引导图
	public String area;//地区
	public String avgScore;
	public String company;//公司
	public String name;
	public String collectionStatus;
	public String user;
	public String clickRate;//视频观看数量
	/**
	 * Besides picUrl, the class keeps carouselImg, head_img, photo, firstImg, financeCompanyPic
	 * and financeCompanyLogo as separate image references. None falls back to another, so a view
	 * must pick which one to show and handle nulls itself.
	 */
	public String carouselImg;
	String head_img;
	String photo;
	public String firstImg;
	String financeCompanyPic;
	String financeCompanyLogo;
	/**
	 * These status flags are held as text, and this class attaches no meaning to their values, so
	 * any check must compare strings.
	 */
	public String commentStatus;//评价状态
	public String scoreStatus;//判断评分
	public String courseAbs;//课程简介
	public String totalComments;//评论总数量
	public String viewUrl;//查看更多链接
	public String userPic;//老师头像
	/**
	 * videoNum and clickRate both hold counts as strings and are independent; neither is derived
	 * from the other.
	 */
	public String videoNum;//总观看量
	String mid;
	String title;
	String href;
	String teachCompany;
	String teachName;
	
	/**
	 * picTitle, objectId and type are public with accessors like the rest, and they are set
	 * separately from title and mid, which are package-private.
	 */
	public String picTitle;
	public String objectId;
	
	public String type;
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	

	/**
	 * @return the videoUri
	 */
	public String getVideoUri() {
		// With the field private and no setter declared, callers cannot assign it through ordinary
		// method calls and can only read it here.
		return videoUri;
	}


	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public String getPicTitle() {
		return picTitle;
	}

	public void setPicTitle(String picTitle) {
		this.picTitle = picTitle;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCarouselImg() {
		return carouselImg;
	}

	public void setCarouselImg(String carouselImg) {
		this.carouselImg = carouselImg;
	}

	public String getFirstImg() {
		return firstImg;
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
	}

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

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getFinanceCompanyPic() {
		return financeCompanyPic;
	}

	public void setFinanceCompanyPic(String financeCompanyPic) {
		this.financeCompanyPic = financeCompanyPic;
	}

	public String getFinanceCompanyLogo() {
		return financeCompanyLogo;
	}

	public void setFinanceCompanyLogo(String financeCompanyLogo) {
		this.financeCompanyLogo = financeCompanyLogo;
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

	/**
	 * teachPosition is declared near the end of the class; field scope spans the whole class, so
	 * its placement has no effect.
	 */
	String teachPosition;
	
	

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

}
