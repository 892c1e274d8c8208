/*
 * Holds one course of a list as ten private Strings filled through setters by a mapper or caller.
 * Dates such as createDate and startDate stay as received text; nothing here parses or orders
 * them.
 */
package com.cyvonex.bean.live;

/**
 * 我发布的一门课程
 */
public class CourseItemBean {
    private String mid;
    private String name;
    private String userPic;
    /**
     * videoNum is text; parse it before using it as a count.
     */
    private String videoNum;
    private String area;
    private String createDate;
    private String startDate;
    private String user;
    private String title;
    private String company;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
