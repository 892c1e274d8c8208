/*
 * Holds three text properties, each exposed through a getter and setter that store and return the
 * value unchanged, so any property never set reads back as null.
 */
package com.cyvonex.bean.live;

/**
 * <b>功能描述：</b>预告详情bean<br>
 */

public class ForeshowDetailBean {
    private String foreshow_title;
    private String foresow_time;
    private String foreshow_info;

    public String getForeshow_title() {
        return foreshow_title;
    }

    public void setForeshow_title(String foreshow_title) {
        this.foreshow_title = foreshow_title;
    }

    public String getForesow_time() {
        return foresow_time;
    }

    public void setForesow_time(String foresow_time) {
        this.foresow_time = foresow_time;
    }

    public String getForeshow_info() {
        return foreshow_info;
    }

    public void setForeshow_info(String foreshow_info) {
        this.foreshow_info = foreshow_info;
    }
}
