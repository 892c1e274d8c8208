/*
 * Bundles display text, identifiers and a play address for one entry, plus a boolean living flag;
 * each accessor stores or returns its field unchanged, with no checks.
 */
package com.cyvonex.bean.live;

public class LiveAndPlayBean {
    private String title; //title":"直播项目111", 直播的标题
    private String cover;// 封面地址
    private String exchange; //exchange":"北京", 创建直播项目交流所在的城市
    private String mid;//创建者ID
    private String playUrl;//直播的地址
    private String liveRoomId;//房间ID
    private String liveGroupId;
    private String liveById;
    /**
     * A primitive boolean, so an entry never passed through setLiving reads as false rather than
     * null.
     */
    private boolean isLiving;
    /**
     * Kept as free text; nothing here restricts it to a fixed set of values.
     */
    private String dataModelType;

    public String getDataModelType() {
        return dataModelType;
    }

    public void setDataModelType(String dataModelType) {
        this.dataModelType = dataModelType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * Stores the address as given; an empty or null value is accepted without complaint.
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public void setLiveGroupId(String liveGroupId) {
        this.liveGroupId = liveGroupId;
    }

    public String getLiveById() {
        return liveById;
    }

    public void setLiveById(String liveById) {
        this.liveById = liveById;
    }

    /**
     * Named isLiving with the setter setLiving, so bean-style tools see the property as living,
     * not isLiving.
     */
    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }
}
