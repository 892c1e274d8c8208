/*
 * Holds one city as an id and a name; Serializable, so it can be passed whole, such as an Intent
 * extra.
 */
package com.cyvonex.bean.live;

import java.io.Serializable;

/**
 * <b>功能描述：</b>城市<br>
 */
public class City_Address implements Serializable {
    private String mid;
    private String name;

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
}
