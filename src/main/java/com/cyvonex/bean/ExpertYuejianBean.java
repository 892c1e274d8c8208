/*
 * Holds one record linking a teacher and a student, with meeting, topic, order and comment
 * details, as private text fields. Each field has a getter and setter pair with no logic between
 * them. Field declarations are spread through the class between accessors, which Java allows.
 * Several values come in separate, unlinked pairs, such as commentDate and commentDateStr, qxDate
 * and qxDateStr, meetAddr and meetAddrName, or teacherPhone and teacherMobile; setting one never
 * updates its partner.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 我的约见
 */
public class ExpertYuejianBean implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class's members. Adding,
     * removing or renaming any field or accessor changes it, and copies serialized earlier then
     * fail to deserialize with InvalidClassException.
     */
    private String mid;
    /**
     * commentDate and commentDateStr are stored separately with no conversion between them, so a
     * caller that sets only one leaves the other null.
     */
    private String commentDate;
    private String commentDateStr;
    private String teacherName;
    private String createDate;
    /**
     * orderId, topicId, teacherId and studentId are independent identifiers; nothing here checks
     * that any of them is present or well formed.
     */
    private String orderId;
    private String qxReason;
    private String topicTitle;
    private String teacherPhoto;
    /**
     * teacherPhone and teacherMobile are independent fields; either may be null while the other is
     * set.
     */
    private String teacherPhone;
    private String stuName;
    /**
     * muchOnce and timeOnce, like vipPrice and score further down, are text, so any price,
     * duration or rating arithmetic must parse them first; nothing here checks their format.
     */
    private String muchOnce;
    /**
     * meetAddrName is not derived from meetAddr, so code that shows a name must read meetAddrName
     * itself.
     */
    private String meetAddrName;
    private String teacherId;
    private String teacherLoginName;
    private String stuLoginName;
    private String studentId;
    /**
     * status, meetStatus and authStatus are three separate text fields; nothing here maps between
     * them or limits their values.
     */
    private String status;
    private String problem;
    private String timeOnce;
    private String topicTag;
    /**
     * qxDate and qxDateStr follow the same rule as the comment dates: two stored fields with no
     * conversion, and either one may be null.
     */
    private String qxDate;
    private String topicId;
    private String qxDateStr;
    private String meetDate;
    private String commentContent;//专家评语
    private String authStatus;//认证身份

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCommentDateStr() {
        return commentDateStr;
    }

    public void setCommentDateStr(String commentDateStr) {
        this.commentDateStr = commentDateStr;
    }

    public String getQxDateStr() {
        return qxDateStr;
    }

    public void setQxDateStr(String qxDateStr) {
        this.qxDateStr = qxDateStr;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMeetAddrName() {
        return meetAddrName;
    }

    public void setMeetAddrName(String meetAddrName) {
        this.meetAddrName = meetAddrName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQxDate() {
        return qxDate;
    }

    public void setQxDate(String qxDate) {
        this.qxDate = qxDate;
    }

    private String topicContent;  //其他说明
    private String meetWeek;
    private String score;   //回顾评分


    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getMuchOnce() {
        return muchOnce;
    }

    public void setMuchOnce(String muchOnce) {
        this.muchOnce = muchOnce;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getStuPhone() {
        return stuPhone;
    }

    public void setStuPhone(String stuPhone) {
        this.stuPhone = stuPhone;
    }

    public String getMeetAddr() {
        return meetAddr;
    }

    public void setMeetAddr(String meetAddr) {
        this.meetAddr = meetAddr;
    }

    public String getMeetStatus() {
        return meetStatus;
    }

    public void setMeetStatus(String meetStatus) {
        this.meetStatus = meetStatus;
    }

    public String getTeacherLoginName() {
        return teacherLoginName;
    }

    public void setTeacherLoginName(String teacherLoginName) {
        this.teacherLoginName = teacherLoginName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStuLoginName() {
        return stuLoginName;
    }

    public void setStuLoginName(String stuLoginName) {
        this.stuLoginName = stuLoginName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


    private String stuPhone;
    private String meetAddr;
    private String meetStatus;

    public String getMyIntroduce() {
        return myIntroduce;
    }

    public void setMyIntroduce(String myIntroduce) {
        this.myIntroduce = myIntroduce;
    }

    private String myIntroduce; //我的简介
    private String stuPhoto; //学生头像

    public String getStuPhoto() {
        return stuPhoto;
    }

    public void setStuPhoto(String stuPhoto) {
        this.stuPhoto = stuPhoto;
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

    private String teacherMobile;



    public String getQxReason() {
        return qxReason;
    }

    public void setQxReason(String qxReason) {
        this.qxReason = qxReason;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMeetDate() {
        return meetDate;
    }

    public void setMeetDate(String meetDate) {
        this.meetDate = meetDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getTimeOnce() {
        return timeOnce;
    }

    public void setTimeOnce(String timeOnce) {
        this.timeOnce = timeOnce;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    private String vipPrice;//vip价格
    private String isUpdated;//是否是修改

    /**
     * Because isUpdated is a String, the getter is getIsUpdated rather than a boolean-style
     * isUpdated(), and bean tools see a property named isUpdated.
     */
    public String getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        this.isUpdated = isUpdated;
    }
}
