/*
 * Holds one map marker at lat and lon carrying either one person in user or a group in userList,
 * as dataType says. Nothing here ties the fields together: count, user and userList are set on
 * their own, so readers branch on dataType and null-check the field they use; lat and lon are text
 * and need parsing to form a coordinate.
 */
package com.cyvonex.bean.live;

import java.util.List;

/**
 * 地图上的一个标记点：一处的多个人，或一个人。
 */
public class TitUserlist {
    private String dataType; // "userList" 一处的多人，"user" 一个人
    private String lat;
    private String lon;
    private String count; // 人数
    private UserAuthList user;
    private List<UserList> userList;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public UserAuthList getUser() {
        return user;
    }

    public void setUser(UserAuthList user) {
        this.user = user;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }
}
