/*
 * Holds one course or video record as private properties, each with a getter and setter.
 * TagInfoActivity builds lists of it from the JSON data array with fastjson, and
 * OnlineTwoListAdapter reads a subset for each row. Most values are kept as strings; clickRate is
 * the only numeric one, and fields absent from the JSON stay null or 0.
 */
package com.cyvonex.onlineactivity;

public class OnlinetwoBean {
    /**
     * Shown by the list adapter as the view count; stays 0 when the JSON has no such key.
     */
    private int clickRate;// 观看人数
    private String remarks;// 详细备注
    private String href;// 视频地址
    private String title;
    private String teachPosition;// 教师职位
    private String courseAbs;

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(String scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    /**
     * A string count held apart from clickRate; the list adapter does not read it.
     */
    private String lookCount;// 多媒体用户访客数
    /**
     * Loaded into a row's second image view only when its main image has no drawable.
     */
    private String photo;// 图片地址
    private String teachName;// 人名
    private String teachCompany;// 公司名
    /**
     * Passed as the mid extra to the detail screen when a row is clicked.
     */
    private String mid;// 数据的id

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    private String uri;
    /**
     * Shown as the row title and sent as the name in the click analytics event.
     */
    private String name;
    private String area;
    /**
     * Source of the row image when the adapter runs with its boolean mode set.
     */
    private String videoImg;
    /**
     * Shown in the name label, or in the guider label when the adapter's mode is set.
     */
    private String user;
    /**
     * Joined with title as company,title in the guider label outside that mode.
     */
    private String company;
    private String commentStatus;
    private String scoreStatus;
    private String collectionStatus;
    /**
     * Source of the row image outside the adapter's boolean mode.
     */
    private String userPic;

    public int getClickRate() {
        return clickRate;
    }

    public void setClickRate(int clickRate) {
        this.clickRate = clickRate;
    }

    private String avgScore;

    private String totalComments;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(String totalComments) {
        this.totalComments = totalComments;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String toString() {
        // Prints only title, remarks, mid, lookCount, href and the teach-prefixed fields, none of
        // name, user, company or the image fields the list rows use.
        return "OnlinetwoBean [teachName=" + teachName + ", title=" + title
                + ", remarks=" + remarks + ", teachCompany=" + teachCompany
                + ", mid=" + mid + ", lookCount=" + lookCount + ", href=" + href
                + ", teachPosition=" + teachPosition + "]";
    }

    public String getTeachName() {
        return teachName;
    }

    public void setTeachName(String teachName) {
        this.teachName = teachName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTeachCompany() {
        return teachCompany;
    }

    public void setTeachCompany(String teachCompany) {
        this.teachCompany = teachCompany;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLookCount() {
        return lookCount;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTeachPosition() {
        return teachPosition;
    }

    public void setTeachPosition(String teachPosition) {
        this.teachPosition = teachPosition;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
