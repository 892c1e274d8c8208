package com.cyvonex.RongYun.pinyin;

/**
 * 通讯录里按拼音排序的一个人。
 */
public class SortModel {
    private String mid;
    private String name;
    private String photo;
    private String sortLetters; // 拼音首字母，非字母为 #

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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
