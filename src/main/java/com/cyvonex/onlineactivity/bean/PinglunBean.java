/*
 * One comment entry: who wrote it, their photo, the text, when it was written and the id it
 * belongs to. PingjiaListActivity builds a list of these from the "comments" JSON array with
 * fastjson, which fills each object through these setters, so a JSON key with no matching setter
 * is not stored.
 */
package com.cyvonex.onlineactivity.bean;

import java.sql.Date;

public class PinglunBean {
    private String beCommentId;//发布评论的id
    private String remarks;// 评论内容
    private String commentUserId;//评论人id
    private String commentUserName;//评论人姓名
    private String commentUserPhoto;//评论人头像
    private String dateInfo;//时间
    private String mid;//id
    /**
     * The field is java.sql.Date, per the import, which is a subclass of java.util.Date; it keeps
     * a millisecond value but its toString prints only the date. dateInfo is a separate string
     * kept for display.
     */
    private Date createDate;//创建日期
    public String getCommentUserPhoto() {
        return commentUserPhoto;
    }
    public void setCommentUserPhoto(String commentUserPhoto) {
        this.commentUserPhoto = commentUserPhoto;
    }
    public String getBeCommentId() {
        return beCommentId;
    }
    public void setBeCommentId(String beCommentId) {
        this.beCommentId = beCommentId;
    }
    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getCommentUserName() {
        return commentUserName;
    }
    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }
    public String getDateInfo() {
        return dateInfo;
    }
    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public Date getCreateDate() {
        return createDate;
    }
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    public String getCommentUserId() {
        return commentUserId;
    }
    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }
   
}
