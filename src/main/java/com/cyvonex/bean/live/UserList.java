/*
 * Holds one nearby user shown on a map: id, name, avatar and several profile texts, each a private
 * String with getter and setter so a mapper can fill it by property name.
 */
package com.cyvonex.bean.live;

/**
 * 地图上附近的一个用户。
 */
public class UserList {
    private String mid;
    private String name;
    private String headImg;
    private String title;
    private String company;
    private String position;
    private String cposition;
    private String ecompany;
    private String organization;
    /**
     * Under the inline rule, any value other than "0", null and empty string included, counts as
     * active; "0".equals(flag) tests it without a NullPointerException when flag is null.
     */
    private String flag; // "0" 潜水，其他 活跃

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCposition() {
        return cposition;
    }

    public void setCposition(String cposition) {
        this.cposition = cposition;
    }

    public String getEcompany() {
        return ecompany;
    }

    public void setEcompany(String ecompany) {
        this.ecompany = ecompany;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
