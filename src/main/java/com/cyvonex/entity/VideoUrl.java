/*
 * Pairs a video URL string with the boolean isHight. Both are set in the constructor and can each
 * be replaced later through its setter.
 */
package com.cyvonex.entity;

public class VideoUrl {

    private String url;
    private boolean isHight;

    public VideoUrl(String url, boolean isHight) {
        this.url = url;
        this.isHight = isHight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHight() {
        return isHight;
    }

    public void setHight(boolean hight) {
        isHight = hight;
    }
}
