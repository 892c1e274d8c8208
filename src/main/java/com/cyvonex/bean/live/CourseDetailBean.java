/*
 * Holds the header data of a course detail view: id, name, description, the author's name and
 * picture, and the video count. Each value is a private String with getter and setter, so a mapper
 * can bind it by property name.
 */
package com.cyvonex.bean.live;

/**
 * 课程详情头部（第一门课程）
 */
public class CourseDetailBean {
    private String mid;
    private String courseName;
    private String courseInfo;
    private String userName;
    private String userPic;
    /**
     * videoNum is kept as text and must be parsed before it is used as a number.
     */
    private String videoNum;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }
}
