/*
 * Letter rows come from the one-argument constructor and have only a name. Place rows use the
 * no-argument constructor and setters, where setPovince(true) marks a province. Every other field
 * stays null on letter rows.
 */
package com.cyvonex.bean;

/**
 * 城市选择列表的一行：字母、省份或城市。
 */
public class LocationItem {
    private String mid;
    private String name;
    private String shortName;
    private String zipcode;
    /**
     * Defaults to false, so any row that is not explicitly marked counts as not a province.
     */
    private boolean povince; // 是否省份行

    public LocationItem() {
    }

    /** 字母分组行：只有名字，没有ID */
    public LocationItem(String name) {
        this.name = name;
    }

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

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public boolean isPovince() {
        return povince;
    }

    public void setPovince(boolean povince) {
        this.povince = povince;
    }
}
