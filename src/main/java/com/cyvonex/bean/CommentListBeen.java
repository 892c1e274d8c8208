/*
 * Holds one comment as public text fields plus a list of nested Items records, and each Items
 * record repeats the comment fields (id, user, remarks, date) for its own entry. Several fields
 * are declared below the accessors that use them, which Java allows. Each accessor reads or writes
 * the same storage as direct field access.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 评论
 */
public class CommentListBeen implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the class's members changes the derived value
     * and breaks reading objects serialized earlier.
     */
    public String comment_id;//评论id

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * The accessor keeps the underscore, so bean-style property lookup sees the name comment_id.
     */
    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentPhoto() {
        return commentPhoto;
    }

    public void setCommentPhoto(String commentPhoto) {
        this.commentPhoto = commentPhoto;
    }

    public String remarks;//评论内容
    public String createDate;//评论时间
    /**
     * head_img has no accessor and is reached only as a field; it is independent of commentPhoto.
     */
    public String head_img;//用户头像

    public String school_id;//课程id
    public String comment_user_id;//用户id

    /**
     * Non-static inner class: an Items instance needs an enclosing CommentListBeen, and
     * serializing it also writes that outer object. Its String field items is unrelated to the
     * outer list of the same name.
     */
    public class Items implements Serializable {

        public String commentPhoto;
        public String commentUserName;
        public String remarks;
        public String dateInfo;
        public String school_id;
        public String comment_user_id;
        public String comment_id;
        public String items;
        public String reply;

    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this object; the value is null until set.
     */
    public ArrayList<Items> getItems() {
        return items;
    }

    public void setItems(ArrayList<Items> items) {
        this.items = items;
    }

    public ArrayList<Items> items;

    public String getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public String commentUserName;
    public String commentPhoto;

    public String dateInfo;

}
