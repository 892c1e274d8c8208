/*
 * Read-only list-item bean: id, name, user, company and two separate image fields, videoImg and
 * firstImg, set only by assigning the public fields; each getter returns its field unchanged, or
 * null if the field was never set.
 */
package com.cyvonex.exchange;

/**
 * 地方政府视频（videozList）或路演（roadshowlist）列表项。
 */
public class InfoBean {
    public String mid;
    public String name;
    public String user;
    public String videoImg;
    public String company;
    public String firstImg;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getCompany() {
        return company;
    }

    public String getFirstImg() {
        return firstImg;
    }
}
