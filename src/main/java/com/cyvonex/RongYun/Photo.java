/*
 * One member cell for PhotoAdapter: the photo is loaded into the cell, realName labels it, and mid
 * is compared with the current user id to decide on a delete mark.
 */
package com.cyvonex.RongYun;

/**
 * 聊天设置页成员格子里的一个成员（Chat_Api getUserInfo 的 list）。
 */
public class Photo {
    private String mid;
    private String photo;
    private String realName;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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
