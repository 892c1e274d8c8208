/*
 * Holds one province as an id, a full name and a shortname. Serializable, so an instance can be
 * passed whole through Java serialization, for example as an Intent extra.
 */
package com.cyvonex.bean.live;

import java.io.Serializable;

/**
 * <b>功能描述：</b>省份<br>
 */
public class Province_Address implements Serializable {
    private String mid;
    private String name;
    private String shortname;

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

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
