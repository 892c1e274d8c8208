/*
 * One course teacher's profile: user id, names, company, position, head image, resume and follow
 * flag. Each is a private string with a getter and setter and no other logic.
 */
package com.cyvonex.onlineactivity.bean;

/**
 * 课程老师
 */
public class OnlineTacherBean {
    private String mid;//老师用户id
    private String name;
    private String realName;
    private String company;
    /**
     * The accessors are named getePosition/setePosition; renaming the field or accessors changes
     * the property name that bean-style tools see.
     */
    private String ePosition;//职位
    private String headImg;
    private String individualResume;//个人简介
    /**
     * A string, not a boolean, so test it with "1".equals(getIsWatch()), which also treats null as
     * not followed.
     */
    private String isWatch;//"1"已关注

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

    public String getePosition() {
        return ePosition;
    }

    public void setePosition(String ePosition) {
        this.ePosition = ePosition;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }
}
