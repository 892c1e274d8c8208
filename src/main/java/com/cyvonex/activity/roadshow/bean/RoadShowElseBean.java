/*
 * Holds one road-show list entry as four strings: name, userName, photo and roadUri. Each has a
 * plain getter and setter with no checks, so any field stays null until its setter is called.
 */
package com.cyvonex.activity.roadshow.bean;

/**
 * 路演列表（交易所等）的一项
 */
public class RoadShowElseBean {
    private String name;
    private String userName;
    private String photo;
    private String roadUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRoadUri() {
        return roadUri;
    }

    public void setRoadUri(String roadUri) {
        this.roadUri = roadUri;
    }
}
