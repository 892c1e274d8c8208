/*
 * Holds one comment entry as plain strings: the commenter's ids, name and photo, the comment text,
 * its time and a watch flag. Every accessor stores or returns the raw value with no parsing or
 * checks.
 */
package com.cyvonex.entity.college;

/**
 * 类描述：评论类
 */

public class CommitItem {

    /**
     * mid and commentUserId are separate fields, so setting one never changes the other.
     */
    private String mid; //评论人Id
    private String commentUserName;//评论人
    private String remarks;//评论内容
    /**
     * The time is kept as the string it was given and is never parsed in this class.
     */
    private String dateInfo;//时间
    private String commentUserPhoto; //评论人图片
    private String commentUserId;//评论人memID
    /**
     * isWatch is a String rather than a boolean, so callers must compare its text, and it is null
     * until it is set.
     */
    private String isWatch; //观看标志

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public String getCommentUserPhoto() {
        return commentUserPhoto;
    }

    public void setCommentUserPhoto(String commentUserPhoto) {
        this.commentUserPhoto = commentUserPhoto;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }
}
