/*
 * Serializable holder for one roadshow live listing. It keeps room and group ids, the live type
 * and its id, the host name and id, the title, cover, company, start date, mid, host head image,
 * name and type, all as strings. Each field has a getter and setter pair that reads or writes it
 * unchanged.
 */
package com.cyvonex.fragment.roadshow.bean;

import java.io.Serializable;

public class RoadshowLivingListBean implements Serializable{
	/**
	 * The public fields can be read or written directly as well as through their accessors, and
	 * both paths touch the same value.
	 */
	public String startDate;
	/**
	 * Ids are kept as strings, so no numeric conversion or check happens here.
	 */
	private String liveRoomId;
	private String liveGroupId;
	private String liveType;
	private String liveTypeId;
	private String liveBy;
	private String liveById;
	public String liveTitle;
	public String liveCover;
	public String liveByCompany;
	public String name;
	public String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getLiveRoomId() {
		return liveRoomId;
	}
	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}
	public String getLiveGroupId() {
		return liveGroupId;
	}
	public void setLiveGroupId(String liveGroupId) {
		this.liveGroupId = liveGroupId;
	}
	public String getLiveType() {
		return liveType;
	}
	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}
	public String getLiveTypeId() {
		return liveTypeId;
	}
	public void setLiveTypeId(String liveTypeId) {
		this.liveTypeId = liveTypeId;
	}
	public String getLiveBy() {
		return liveBy;
	}
 
	public void setLiveBy(String liveBy) {
		this.liveBy = liveBy;
	}
	
	
	
	public String getLiveById() {
		return liveById;
	}

	public void setLiveById(String liveById) {
		this.liveById = liveById;
	}

	
	
	
	public String getLiveTitle() {
		return liveTitle;
	}
	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
	
	
	
	
	public String getLiveCover() {
		return liveCover;
	}
	public void setLiveCover(String liveCover) {
		this.liveCover = liveCover;
	}
	
	

	public String getLiveByCompany() {
		return liveByCompany;
	}
	public void setLiveByCompany(String liveByCompany) {
		this.liveByCompany = liveByCompany;
	}
	/**
	 * mid and liveByHeadImg are declared between the methods, but they are ordinary fields like
	 * the rest.
	 */
	public String mid;
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String liveByHeadImg;
	public String getLiveByHeadImg() {
		return liveByHeadImg;
	}
	public void setLiveByHeadImg(String liveByHeadImg) {
		this.liveByHeadImg = liveByHeadImg;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
