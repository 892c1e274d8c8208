/*
 * Read-only holder for one user in a fan or follow list: six public string fields, each with a
 * getter and none with a setter, so values are filled by assigning the fields directly.
 */
package com.cyvonex.entity;

/**
 * 粉丝/关注列表中的一个用户
 */
public class Fans {
    public String mid;
    public String userId;
    public String name;
    public String photo;
    public String position;
    public String company;

    public String getMid() {
        return mid;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }
}
