/*
 * Serializable record for one circle post. fastjson fills it from the server's data array in
 * MyCircleActivity, and whole lists of it travel through Intent extras to the photo screens.
 */
package com.cyvonex.friendscircle;

import java.io.Serializable;

/**
 * 自己+别人说说的接口返回实体类
 */
public class ListBean implements Serializable{
    /**
     * Holds the text of a JSON array of image addresses, not a single URL; ImageZoomActivity2
     * turns each element into one page.
     */
    private String pics;//分享图片集合
    private String mid;//主键ID号
    private String abstractz;//内容
    private String data;//时间戳
    private String userName;//用户的姓名
    private String topPic;//顶部的背景图
    private String usePic;//用户的头像


    /**
     * fastjson binds response keys through these getter and setter pairs, so renaming a property
     * changes which key fills it.
     */
    public String getUsePic() {
        return usePic;
    }

    public void setUsePic(String usePic) {
        this.usePic = usePic;
    }

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAbstractz() {
        return abstractz;
    }

    public void setAbstractz(String abstractz) {
        this.abstractz = abstractz;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
