/*
 * Serializable record of one appointment between a student and a teacher on a topic, with order,
 * status, time, place, comment and other strings. Every field is a String reached only through its
 * getter and setter, so codes, dates, counts and scores must be parsed or compared as text by
 * callers. No field is validated or defaulted; any one may be null.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes older serialized copies fail to deserialize.
 */
public class StudentInfo implements Serializable {
	/**
	 * Price kept as text; nothing here checks that it is numeric.
	 */
	private String vipPrice;
	/**
	 * Flag kept as a string, not a boolean, so callers must compare its text value.
	 */
	private String isUpdated;
	private String orderId;// 订单编号
	private String stuPhoto;// 学生头像
	private String stuLoginName;// 学生昵称
	private String createDate;// 创建时间
	/**
	 * Codes are strings, so compare them with equals against "0" to "3"; == compares references,
	 * and parsing is left to callers.
	 */
	private String authStatus;// 认证状态 0:全未认证,1:pc推送成功,2:APP认证不成功,3:APP认证成功
	/**
	 * Same string-compare rule as authStatus; code 7 is stored like the others, not worked out
	 * from meetDate.
	 */
	private String meetStatus;// 约见状态1:等待接单，2：已接单待实操，3：等待对方接单，4：人工客服已联系，5：预约成功待提问，6：预约成功待评论,7.已过期
	private String stuName;// 真实姓名
	private String stuPhone;// 手机号
	private String problem;// 想提问的问题（私密）
	private String myIntroduce;// 我的简介（公开）
	private String timeOnce;// 预约时间
	private String teacherId;// 老师id
	private String teacherLoginName;// 老师昵称
	private String teacherName;// 老师姓名
	private String teacherPhoto;// 老师头像
	private String studentId;// 用户id
	private String topicId;// 话题id
	private String topicTitle;// 话题标题
	private String topicContent;// 话题内容
	/**
	 * A count held as text; arithmetic needs parsing, and Integer.parseInt throws on null or
	 * non-numeric values.
	 */
	private String muchOnce;// 预约人数
	/**
	 * Independent of orderId, studentId, teacherId and topicId; nothing links its value to them.
	 */
	private String mid;
	/**
	 * Date kept as text with no parsing here, so any format checks belong to callers.
	 */
	private String meetDate;
	private String meetAddr;
	/**
	 * Kept apart from meetAddr; nothing here keeps the two consistent, so update both together.
	 */
	private String meetAddrName;
	private String commentContent;//评论内容
	private String qxDate;
	/**
	 * Separate from qxDate; setting one leaves the other unchanged, so callers that need both must
	 * set both.
	 */
	private String qxDateStr;
	/**
	 * Score held as text; parse it before comparing numerically.
	 */
	private String score;
	private String qxReason;
	/**
	 * Held independently of meetDate; it is not computed from it, so a caller that changes the
	 * date must set this as well.
	 */
	private String meetWeek;
	/**
	 * Stored apart from stuPhone; the two setters never copy between each other.
	 */
	private String stuMobile;
	private String teacherMobile;
	
	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
	}

	public String getStuMobile() {
		return stuMobile;
	}

	public void setStuMobile(String stuMobile) {
		this.stuMobile = stuMobile;
	}

	public String getTeacherMobile() {
		return teacherMobile;
	}

	public void setTeacherMobile(String teacherMobile) {
		this.teacherMobile = teacherMobile;
	}

	public String getMeetWeek() {
		return meetWeek;
	}

	public void setMeetWeek(String meetWeek) {
		this.meetWeek = meetWeek;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getStuPhone() {
		return stuPhone;
	}

	public void setStuPhone(String stuPhone) {
		this.stuPhone = stuPhone;
	}

	public String getMeetAddrName() {
		return meetAddrName;
	}

	public void setMeetAddrName(String meetAddrName) {
		this.meetAddrName = meetAddrName;
	}

	public String getMeetAddr() {
		return meetAddr;
	}

	public void setMeetAddr(String meetAddr) {
		this.meetAddr = meetAddr;
	}

	public String getQxReason() {
		return qxReason;
	}

	public void setQxReason(String qxReason) {
		this.qxReason = qxReason;
	}

	public String getQxDate() {
		return qxDate;
	}

	public void setQxDate(String qxDate) {
		this.qxDate = qxDate;
	}

	public String getQxDateStr() {
		return qxDateStr;
	}

	public void setQxDateStr(String qxDateStr) {
		this.qxDateStr = qxDateStr;
	}

	public String getMeetDate() {
		return meetDate;
	}

	public void setMeetDate(String meetDate) {
		this.meetDate = meetDate;
	}

	public String getTimeOnce() {
		return timeOnce;
	}

	public void setTimeOnce(String timeOnce) {
		this.timeOnce = timeOnce;
	}

	public String getStuLoginName() {
		return stuLoginName;
	}

	public void setStuLoginName(String stuLoginName) {
		this.stuLoginName = stuLoginName;
	}

	public String getStuPhoto() {
		return stuPhoto;
	}

	public void setStuPhoto(String stuPhoto) {
		this.stuPhoto = stuPhoto;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getTeacherLoginName() {
		return teacherLoginName;
	}

	public void setTeacherLoginName(String teacherLoginName) {
		this.teacherLoginName = teacherLoginName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherPhoto() {
		return teacherPhoto;
	}

	public void setTeacherPhoto(String teacherPhoto) {
		this.teacherPhoto = teacherPhoto;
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

	public String getMuchOnce() {
		return muchOnce;
	}

	public void setMuchOnce(String muchOnce) {
		this.muchOnce = muchOnce;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getMeetStatus() {
		return meetStatus;
	}

	public void setMeetStatus(String meetStatus) {
		this.meetStatus = meetStatus;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getMyIntroduce() {
		return myIntroduce;
	}

	public void setMyIntroduce(String myIntroduce) {
		this.myIntroduce = myIntroduce;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

}
