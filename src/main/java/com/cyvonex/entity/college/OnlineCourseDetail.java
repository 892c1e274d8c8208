/*
 * Mutable bean for one online course's detail: name, summary, user name and picture, cover photo,
 * video and comment counts, scoring and collection state, and average score. Every field is a
 * private string with a getter and setter. Counts and the average score are text, so callers must
 * parse them before doing any arithmetic; a null or non-numeric value fails at that parse, not
 * here.
 */
package com.cyvonex.entity.college;

/**
 * 在线课程详情
 */
public class OnlineCourseDetail {
	private String name;
	private String courseAbs;
	private String user;
	private String userPic;
	private String photo;
	private String videoNum;
	private String totalComments;
	/**
	 * scoreStatus and collectionStatus are plain strings; no set of allowed values is enforced
	 * here.
	 */
	private String scoreStatus;
	private String avgScore;
	private String collectionStatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCourseAbs() {
		return courseAbs;
	}

	public void setCourseAbs(String courseAbs) {
		this.courseAbs = courseAbs;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getVideoNum() {
		return videoNum;
	}

	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}

	public String getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(String totalComments) {
		this.totalComments = totalComments;
	}

	public String getScoreStatus() {
		return scoreStatus;
	}

	public void setScoreStatus(String scoreStatus) {
		this.scoreStatus = scoreStatus;
	}

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public String getCollectionStatus() {
		return collectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		this.collectionStatus = collectionStatus;
	}
}
