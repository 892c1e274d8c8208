/*
 * Carries one mentor's profile and live-session topic as plain strings for display; each accessor
 * only reads or writes its own field.
 */
package com.cyvonex.onlineactivity.bean;

public class OnlineOnetoOneBean {
    private String epId;//导师id
    private String realName;//导师姓名
    private String ePosition;//导师职位
    private String expertPhoto;//导师头像
    private String topicTitle;//直播主题
    private String company;//导师公司名称
    private String title;//导师职位
    public String getEpId() {
        return epId;
    }
    public void setEpId(String epId) {
        this.epId = epId;
    }
    /**
     * The accessor pair is spelled getEPosition/setEPosition, so under standard JavaBeans
     * introspection the property name is EPosition, not ePosition, and anything matching by
     * property name sees that spelling.
     */
    public String getEPosition() {
        return ePosition;
    }
    public void setEPosition(String ePosition) {
        this.ePosition = ePosition;
    }
    public String getExpertPhoto() {
        return expertPhoto;
    }
    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getTopicTitle() {
        return topicTitle;
    }
    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
   
}
