/*
 * Holds one district name as a private String with getter and setter.
 */
package com.cyvonex.bean.live;

/**
 * <b>功能描述：</b>区县<br>
 */
public class Area_add {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
