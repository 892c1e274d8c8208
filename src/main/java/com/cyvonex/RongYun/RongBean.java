/*
 * Plain holder filled from two different responses. The BP record fills the id, user, project and
 * target fields, and the chat profile fills photo and realName. Fields absent from a response keep
 * their defaults: null for strings and 0 for the two ints.
 */
package com.cyvonex.RongYun;

/**
 * 聊天页的BP记录（ProjectzBPUser_Api findInfo 的 data）和聊天对象资料（Chat_Api getUserInfo 的 list）。
 */
public class RongBean {
    private String mid; // 记录ID
    private String userId; // 当前用户
    private String createById; // 发起人
    private String targetUserId; // 对方用户
    private String projectzId; // 项目ID
    private String projectzName; // 项目名称
    private String briefIntroduction; // 项目简介
    private String logo; // 项目logo
    private String businessPlan; // 商业计划书
    private String targetRealName;
    private String targetPhoto;
    private String targetCompany;
    private String targetPosition;
    /**
     * Because status is an int, a response without it leaves 0, which the codes above read as in
     * progress rather than -1.
     */
    private int status; // -1未投递/申请 0进行中 1已同意 2已拒绝
    /**
     * Also an int, so it reads 0 when the response leaves it out.
     */
    private int type;
    private String photo; // 头像
    private String realName; // 姓名

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getProjectzId() {
        return projectzId;
    }

    public void setProjectzId(String projectzId) {
        this.projectzId = projectzId;
    }

    public String getProjectzName() {
        return projectzName;
    }

    public void setProjectzName(String projectzName) {
        this.projectzName = projectzName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessPlan() {
        return businessPlan;
    }

    public void setBusinessPlan(String businessPlan) {
        this.businessPlan = businessPlan;
    }

    public String getTargetRealName() {
        return targetRealName;
    }

    public void setTargetRealName(String targetRealName) {
        this.targetRealName = targetRealName;
    }

    public String getTargetPhoto() {
        return targetPhoto;
    }

    public void setTargetPhoto(String targetPhoto) {
        this.targetPhoto = targetPhoto;
    }

    public String getTargetCompany() {
        return targetCompany;
    }

    public void setTargetCompany(String targetCompany) {
        this.targetCompany = targetCompany;
    }

    public String getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(String targetPosition) {
        this.targetPosition = targetPosition;
    }

    /**
     * Returns the raw code; a value outside -1 to 2 is passed through unchanged.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
