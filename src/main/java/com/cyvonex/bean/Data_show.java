/*
 * Holds one saved project or roadshow record as private text fields, each reached only through its
 * own getter and setter pair. No code here converts, checks or links values: every setter stores
 * its argument as given, null included, and every getter returns the stored value, which is null
 * until set. Fields with related names are independent copies, for example company, companyName
 * and companyAbs, or photo, firstImg and carouselImg. The class is not Serializable, so writing an
 * instance with ObjectOutputStream throws NotSerializableException.
 */
package com.cyvonex.bean;

/**
 * 我的收藏项目
 */
public class Data_show {

    //公共区域通用
    private String mid;
    private String areaId;
    private String areaName;
    private String name;
    private String piTag;
    private String firstImg;
    private String carouselImg;
    private String photo;
    private String company;
    private String companyAbs;
    private String companyName;
    private String companyArea;
    private String exchangeId;
    private String exchangeName;

    private String userId;
    private String userName;
    private String roadShoworAbs;
    private String authorName;
    /**
     * financeAmount is a string; nothing here checks its format, so any arithmetic must parse it
     * first and handle null.
     */
    private String financeAmount;
    private String roadShowTime;
    private String projectAbs;
    /**
     * praiseFlag and collectFlag are text rather than booleans, so any test must compare strings,
     * and null is possible until a setter runs.
     */
    private String praiseFlag;
    private String collectFlag;
    private String focus;
    private String home;  //点击进详情地址
    /**
     * The accessors getSocre and setSocre make the bean property name socre; any lookup by
     * property name must use that exact spelling.
     */
    private String socre;
    private String projectId;
    private String auditStatus;
    private String auditOpinion;
    private String recordTime;
    private String userRole;
    private String top;
    private String headUrl; //头部banner地址
    private String endUrl;  //尾部banner地址
    private String roadUri; //直播ID

    private String otherName;
    private String projectLevel;
    private String tradeInfo; //可能为分类
    private String briefIntroduction;  //可能为项目简介
    private String logo;

    public String getRoadUri() {
        return roadUri;
    }

    public void setRoadUri(String roadUri) {
        this.roadUri = roadUri;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPiTag() {
        return piTag;
    }

    public void setPiTag(String piTag) {
        this.piTag = piTag;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyAbs() {
        return companyAbs;
    }

    public void setCompanyAbs(String companyAbs) {
        this.companyAbs = companyAbs;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This getter gives the bean property name roadShoworAbs exactly as written, with a lower-case
     * "or".
     */
    public String getRoadShoworAbs() {
        return roadShoworAbs;
    }

    public void setRoadShoworAbs(String roadShoworAbs) {
        this.roadShoworAbs = roadShoworAbs;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getFinanceAmount() {
        return financeAmount;
    }

    public void setFinanceAmount(String financeAmount) {
        this.financeAmount = financeAmount;
    }

    public String getRoadShowTime() {
        return roadShowTime;
    }

    public void setRoadShowTime(String roadShowTime) {
        this.roadShowTime = roadShowTime;
    }

    public String getProjectAbs() {
        return projectAbs;
    }

    public void setProjectAbs(String projectAbs) {
        this.projectAbs = projectAbs;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getSocre() {
        return socre;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    /**
     * projectId and mid are separate identifiers; setting one does not fill the other.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * auditStatus and auditOpinion are independent; nothing ties a status value to whether an
     * opinion is present.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    /**
     * recordTime and roadShowTime are plain text with no date parsing. Their format is whatever
     * the setter received, and comparing them as strings orders them correctly only if that format
     * sorts lexically.
     */
    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * top is text; any ordering or pinning test must interpret the string itself.
     */
    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    /**
     * userRole is stored as given; no set of allowed values is enforced here.
     */
    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getProjectLevel() {
        return projectLevel;
    }

    public void setProjectLevel(String projectLevel) {
        this.projectLevel = projectLevel;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
