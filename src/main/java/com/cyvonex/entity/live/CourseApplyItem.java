/*
 * Serializable bean for one apply entry: ids for the entry, its project and roadshow, name and
 * image, start date, area and area id, stream summary, opinion and timeout text. status and flag
 * are ints, while statusVal is a string, so the numeric stage and its text are stored separately
 * and nothing here keeps them in agreement. Every field is a String or an int, so the whole item
 * can be put into an Intent or Bundle as one Serializable extra.
 */
package com.cyvonex.entity.live;

import java.io.Serializable;

/**
 * 一条互动申请（课程或路演），status 为审核阶段
 */
public class CourseApplyItem implements Serializable {
	private String mid;
	private String name;
	private String img;
	/**
	 * Because status and flag are ints, a value that was never set reads as 0 rather than null.
	 */
	private int status;
	private String projectzId;
	private String roadShowId;
	private String statusVal;
	private int flag;
	private String startDate;
	private String opinion;
	private String area;
	private String areaId;
	private String liveStreamAbs;
	private String timeOut;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getProjectzId() {
		return projectzId;
	}

	public void setProjectzId(String projectzId) {
		this.projectzId = projectzId;
	}

	public String getRoadShowId() {
		return roadShowId;
	}

	public void setRoadShowId(String roadShowId) {
		this.roadShowId = roadShowId;
	}

	public String getStatusVal() {
		return statusVal;
	}

	public void setStatusVal(String statusVal) {
		this.statusVal = statusVal;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getLiveStreamAbs() {
		return liveStreamAbs;
	}

	public void setLiveStreamAbs(String liveStreamAbs) {
		this.liveStreamAbs = liveStreamAbs;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}
}
