/*
 * Holds one user from the search result (member id, name and photo URL), filled through the
 * setters and read by ListAdapter for each row.
 */
package com.cyvonex.RongYun;

/**
 * 搜索到的用户（Chat_Api serachAuthUser 的 data）。
 */
public class B {
    private String mid;
    private String name;
    private String photo;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
