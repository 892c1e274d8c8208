/*
 * Carries one achievement entry whose dataModelType string, such as "RoadShow", "Projectz" or
 * "videoz", is one of the codes that HardConfig.getAchievementsType turns into a display label.
 * The type decides which of the other fields are expected to carry data, as the per-field notes
 * list. A field that is never set stays null, so a view showing several module types has to check
 * each field before use. The class only stores values: every accessor gets or sets a single field
 * with no checks, conversion or derived state.
 */
package com.cyvonex.entity;

public class Achievement {
    /**
     * No comment in this class gives the meaning of mid, epId, title, name, realName or position.
     * None of them is tied to a dataModelType, so nothing shown limits which entries fill them.
     */
    private String mid;
    private String epId;
    private String title;
    private String name;
    private String realName;
    private String position;
    private String expertPhoto; //内容右上角团队图片  --：如果dataModelType=RoadShow会存在
    /**
     * The trailing z keeps the field name legal, because "abstract" is a reserved word in Java.
     */
    private String abstractz;  //内容概述  --：如果dataModelType=GovRoadShow会存在
    private String company;//内容公司
    /**
     * roadShowId and projectId are kept in separate fields, so a road show entry and a project
     * entry can each carry its own id.
     */
    private String roadShowId; //路演/地方政府说/招商路演 id--：如果dataModelType=RoadShow||GovRoadShow||AttractRoadShow会存在
    private String projectImg; //项目路演入口 图片---：如果dataModelType=RoadShow||GovRoadShowz||AttractRoadShow会存在
    private String projectLevel; //路演评级--：如果dataModelType=RoadShow||GovRoadShow||AttractRoadShow||Projectz会存在
    private String videoImg;//项目视频入口 图片  --：dataModelType=FinanceCoursez||OnLineSchool||videoz||OtoSchoolTopic||Projectz会存在
    private String areaName;//地方路演(省)  --：dataModelType=GovRoadShowz会存在
    private String projectId; //项目路演 id
    private String topPic; //招商路演/地方政府施策 顶部图片  --：如果dataModelType=RoadShow||GovRoadShow会存在
    private String picTitle;//顶部标题 --：如果dataModelType=RoadShow||GovRoadShow||AttractRoadShow会存在
    private String user;//专家投资人 --：如果dataModelType=videoz||OtoSchoolTopic||FinanceCoursez||OnLineSchool会存在
    private String userPic;//专家图片 --：如果dataModelType=videoz||OtoSchoolTopic||FinanceCoursez||OnLineSchool会存在
    private String briefIntroduction;//内容简介  --：如果dataModelType=OnLineSchool||videoz||FinanceCoursez||Projectz||RoadShow||Projectz||GovRoadShow||AttractRoadShow会存在
    private String logo; //公司图片 --：部分项目会存在 --：如果dataModelType=GovRoadShow||GovRoadShowz||AttractRoadShow||Projectz会存在
    /**
     * This string is the switch for reading the entry. Code that displays it should branch on this
     * value first and then read only the fields that the notes above list for that type.
     */
    private String dataModelType; //数据模块类型
    /**
     * This is stored separately from dataModelType and set only through its setter. Nothing here
     * derives it from the type code, so the two can disagree if a caller sets only one of them.
     */
    private String dataModelTypeName; //数据模块类型名称


    private String tradeInfo;//行业简介


    /**
     * Like every accessor below, this returns the stored reference as it is, or null if nothing
     * was set. No trimming, defaulting or copying happens in this class.
     */
    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getDataModelType() {
        return dataModelType;
    }

    public void setDataModelType(String dataModelType) {
        this.dataModelType = dataModelType;
    }

    public String getDataModelTypeName() {
        return dataModelTypeName;
    }

    public void setDataModelTypeName(String dataModelTypeName) {
        this.dataModelTypeName = dataModelTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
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

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getExpertPhoto() {
        return expertPhoto;
    }

    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getAbstractz() {
        return abstractz;
    }

    public void setAbstractz(String abstractz) {
        this.abstractz = abstractz;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRoadShowId() {
        return roadShowId;
    }

    public void setRoadShowId(String roadShowId) {
        this.roadShowId = roadShowId;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public String getProjectLevel() {
        return projectLevel;
    }

    public void setProjectLevel(String projectLevel) {
        this.projectLevel = projectLevel;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }
}
