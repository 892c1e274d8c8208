/*
 * Holds one followed user as parsed by AddressBookActivity: the user id becomes the chat target
 * and cache key, and the name and photo feed both the sorted list and the RongIM user cache.
 */
package com.cyvonex.RongYun;

/**
 * 关注的人（Collection_Tools_List getAllFollow 的 data）。
 */
public class Bean {
    private String userId;
    private String name;
    private String photo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
