/*
 * One recommended online course: id, course name, teacher user and picture, title and company,
 * each in a private field with a getter and setter.
 */
package com.cyvonex.onlineactivity.bean;

/**
 * 推荐的在线课程
 */
public class OnlineScoolInfoBean {
    private String mid;
    private String name;
    private String user;
    private String userPic;
    /**
     * MessageYoulikeonlineAdapter does not read this field; its getTitle uses name instead.
     */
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
