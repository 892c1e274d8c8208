/*
 * Holds one recommended investor as four string fields with plain getters and setters. Nothing is
 * checked or derived, so each getter returns exactly what its setter last stored, or null before
 * any set.
 */
package com.cyvonex.onlineactivity.bean;

/**
 * 推荐的投资人
 */
public class OnlineTouzirenBean {
    private String mid;
    private String name;
    private String introduce;//简介
    private String href;//头像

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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
