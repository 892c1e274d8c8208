/*
 * Holds one live listing as fourteen text properties, each with a getter and setter and nothing
 * more. Type codes such as liveType, liveTypeId and type arrive as strings like "1" or "2", so
 * comparisons against them need string equality, and an unset code is null rather than zero.
 */
package com.cyvonex.bean.live;

public class LiveItemBean {
    private String mid; // 投融直播id
    private String liveTitle; // liveTitle":"直播项目222", 直播的标题
    private String liveCover;// 直播展示的封面地址
    private String liveRoomId;// 展示tim的ID
    private String liveGroupId;// 直播的房间号
    private String liveType;//liveType":"1", 直播类型 1路演 2：产品展示  3
    private String liveTypeId;//liveTypeId":"1",  直播类型id （路演） 1
    private String liveBy;// 路演项目title
    private String liveById;// 路演项目的mid
    private String liveByCompany;// 路演公司
    private String liveByTitle;//liveByTitle":"产品经理", 直播项目title
    private String type;//type":"2", 类型为2
    private String liveStreamAbs;//liveStreamAbs":"1.第一直播摘要1"
    private String roadShow;//地图显示

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    /**
     * liveRoomId and liveGroupId are separate properties with no link between them here; setting
     * one leaves the other as it was.
     */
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

    /**
     * Returns the code exactly as set; "1" == value would compare references, so a check for the
     * roadshow type needs "1".equals(value), which also yields false when nothing was set.
     */
    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public String getLiveBy() {
        return liveBy;
    }

    public void setLiveBy(String liveBy) {
        this.liveBy = liveBy;
    }

    public String getLiveById() {
        return liveById;
    }

    public void setLiveById(String liveById) {
        this.liveById = liveById;
    }

    public String getLiveByCompany() {
        return liveByCompany;
    }

    public void setLiveByCompany(String liveByCompany) {
        this.liveByCompany = liveByCompany;
    }

    public String getLiveByTitle() {
        return liveByTitle;
    }

    public void setLiveByTitle(String liveByTitle) {
        this.liveByTitle = liveByTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The summary text keeps whatever numbering it arrives with, such as the leading "1." in the
     * sample on the field.
     */
    public String getLiveStreamAbs() {
        return liveStreamAbs;
    }

    public void setLiveStreamAbs(String liveStreamAbs) {
        this.liveStreamAbs = liveStreamAbs;
    }

    /**
     * Returns the stored text unchanged; this class neither parses it nor relates it to any other
     * field.
     */
    public String getRoadShow() {
        return roadShow;
    }

    public void setRoadShow(String roadShow) {
        this.roadShow = roadShow;
    }
}
