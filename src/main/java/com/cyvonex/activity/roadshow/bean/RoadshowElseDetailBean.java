/*
 * Serializable value holder for one roadshow project's detail record. It covers the project, the
 * company, the financing terms, the lead investor, the team and free-text analysis sections, plus
 * two untyped lists. It only carries values: nothing is validated, converted or derived, and
 * amounts, dates and flags are all kept as strings. Most fields are public and also have a getter
 * and setter, so both routes reach the same storage. The private ones can be reached only through
 * their accessors.
 */
package com.cyvonex.activity.roadshow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field listed here. An instance can be serialized
 * only if the objects inside teamList and dynamicList are themselves serializable.
 */
public class RoadshowElseDetailBean implements Serializable {
    public String businessPlan;
    public String bpApply;
    public String d4aFlag;
    public String bpFlag;
    public String logo;
    public String collectFlag;
    public String authorName;
    public String authorAbs;
    /**
     * The getter and setter repeat this spelling. Renaming the field alone leaves getSocre and
     * setSocre pointing at nothing.
     */
    public String socre;
    public String focus;
    public String name;
    public String company;
    public String advantage;
    public String androidLink;
    public String iPublicNum;
    public String webLink;
    public String headImg;
    public String realName;
    public String userName;
    public String ePosition;
    public String individualResume;
    public String leadPhoto;
    public String leadName;
    public String leadUserId;
    public String leadReason;
    public String leadBackAbs;
    public String leadAbs;
    public String carouselImg;
    public String roadShoworAbs;
    /**
     * Unlike startDate, this field is private and is read and written only through getEndDate and
     * setEndDate.
     */
    private String endDate;
    public String companyName;
    public String briefIntroduction; // 项目简介
    public String photo;
    public String startDate;// 开始时间
    /**
     * Money and percentage values here are held as text exactly as they were set. A caller doing
     * arithmetic must parse them itself, and null or non-numeric text passes through unchanged.
     */
    public String minMoney;// 最小融资金额
    public String amount; // 融资金额
    public String valuation; // 估值
    public String stockPercentage;// 出让股权占比
    public String areaStageName; // 项目阶段
    public String areaName; // 所属领域
    public String companyAddress; //公司地址
    public String tradeInfo;
    public String roadUri;
    public String firstImg;
    /**
     * These four private text sections are reachable only through the accessors at the end of the
     * class.
     */
    private String advantageAnalysis;
    private String beforeIncome;
    private String usefunds;
    private String coreTechnology;
    public String projectImg;
    public String createById;
    /**
     * Kept private, unlike userId and createById, so the identifier changes only through
     * setRoadShowId.
     */
    private String roadShowId;
    private String totalAmount;
    public String businessData;
    public String marketSize;
    public String futurePlanning;
    public String productsFuture;
    /**
     * A raw List, so the element type is not fixed here and readers must cast what they take out.
     * A null list is stored as given.
     */
    public List teamList;
    public List dynamicList;
    public String pRoadShowUri;
    public String userId;
    public String teamAdvantage;
    public String projectAbs;
    /**
     * headUrl, endUrl, isWatch, backstage and mid are all private and go only through their
     * accessors.
     */
    private String headUrl;
    private String endUrl;
    private String isWatch;
    private String backstage;
    private String mid;
    /**
     * The only primitive field. If it is never set it reads 0, whereas every String field reads
     * null.
     */
    private int exitMechanism;
    public String financingAdvantage;
    public String companyAbs;
    /**
     * This private block of analysis text, down to topPic, has accessors only, placed near the
     * class's start and end.
     */
    private String userPainPoints;
    private String solution;
    private String coreResources;
    private String profitModel;
    private String marketStatus;
    private String productAnalysis;
    private String marketShare;
    private String topPic;

    /**
     * Returns null until setTopPic has been called, since there is no default.
     */
    public String getTopPic() {
        return topPic;
    }

    public void setTopPic(String topPic) {
        this.topPic = topPic;
    }

    /**
     * Keeps the field's lowercase first letter after get and set, so the accessor name matches the
     * field name character for character. The same pattern holds for getiPublicNum and
     * getePosition.
     */
    public String getpRoadShowUri() {
        return pRoadShowUri;
    }

    public void setpRoadShowUri(String pRoadShowUri) {
        this.pRoadShowUri = pRoadShowUri;
    }

    /**
     * Like every setter here, any string is accepted, including null or empty, without a check.
     */
    public String getBusinessPlan() {
        return businessPlan;
    }

    public void setBusinessPlan(String businessPlan) {
        this.businessPlan = businessPlan;
    }

    public String getBpApply() {
        return bpApply;
    }

    public void setBpApply(String bpApply) {
        this.bpApply = bpApply;
    }

    /**
     * The flag fields d4aFlag, bpFlag and collectFlag are plain strings. This class does not
     * decide which values count as set, so callers must compare the text themselves.
     */
    public String getD4aFlag() {
        return d4aFlag;
    }

    public void setD4aFlag(String d4aFlag) {
        this.d4aFlag = d4aFlag;
    }

    /**
     * Returns the raw text stored by setMinMoney, with no comparison against amount or
     * totalAmount.
     */
    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getBpFlag() {
        return bpFlag;
    }

    public void setBpFlag(String bpFlag) {
        this.bpFlag = bpFlag;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAbs() {
        return authorAbs;
    }

    public void setAuthorAbs(String authorAbs) {
        this.authorAbs = authorAbs;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public String getiPublicNum() {
        return iPublicNum;
    }

    public void setiPublicNum(String iPublicNum) {
        this.iPublicNum = iPublicNum;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getLeadPhoto() {
        return leadPhoto;
    }

    public void setLeadPhoto(String leadPhoto) {
        this.leadPhoto = leadPhoto;
    }

    public String getLeadName() {
        return leadName;
    }

    public void setLeadName(String leadName) {
        this.leadName = leadName;
    }

    public String getLeadUserId() {
        return leadUserId;
    }

    public void setLeadUserId(String leadUserId) {
        this.leadUserId = leadUserId;
    }

    public String getLeadReason() {
        return leadReason;
    }

    public void setLeadReason(String leadReason) {
        this.leadReason = leadReason;
    }

    public String getLeadBackAbs() {
        return leadBackAbs;
    }

    public void setLeadBackAbs(String leadBackAbs) {
        this.leadBackAbs = leadBackAbs;
    }

    public String getLeadAbs() {
        return leadAbs;
    }

    public void setLeadAbs(String leadAbs) {
        this.leadAbs = leadAbs;
    }

    /**
     * The only way to read the private project identifier.
     */
    public String getRoadShowId() {
        return roadShowId;
    }

    public void setRoadShowId(String roadShowId) {
        this.roadShowId = roadShowId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getRoadShoworAbs() {
        return roadShoworAbs;
    }

    public void setRoadShoworAbs(String roadShoworAbs) {
        this.roadShoworAbs = roadShoworAbs;
    }

    /**
     * The raw date text, with no format imposed or checked, the same as startDate.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    /**
     * Yields 0 for a record whose value was never set, which callers cannot tell apart from an
     * explicit 0.
     */
    public int getExitMechanism() {
        return exitMechanism;
    }

    public void setExitMechanism(int exitMechanism) {
        this.exitMechanism = exitMechanism;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValuation() {
        return valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public String getStockPercentage() {
        return stockPercentage;
    }

    public void setStockPercentage(String stockPercentage) {
        this.stockPercentage = stockPercentage;
    }

    public String getAreaStageName() {
        return areaStageName;
    }

    public void setAreaStageName(String areaStageName) {
        this.areaStageName = areaStageName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getRoadUri() {
        return roadUri;
    }

    public void setRoadUri(String roadUri) {
        this.roadUri = roadUri;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    /**
     * Returns the text as stored. No numeric range is enforced.
     */
    public String getSocre() {
        return socre;
    }

    public void setSocre(String socre) {
        this.socre = socre;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getePosition() {
        return ePosition;
    }

    public void setePosition(String ePosition) {
        this.ePosition = ePosition;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    /**
     * Plain accessor for the private mid field.
     */
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Returns text, not a boolean, so the value must be compared as a string. A null here means it
     * was never set.
     */
    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }

    public String getBackstage() {
        return backstage;
    }

    public void setBackstage(String backstage) {
        this.backstage = backstage;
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

    public String getProjectAbs() {
        return projectAbs;
    }

    public void setProjectAbs(String projectAbs) {
        this.projectAbs = projectAbs;
    }

    public String getTeamAdvantage() {
        return teamAdvantage;
    }

    public void setTeamAdvantage(String teamAdvantage) {
        this.teamAdvantage = teamAdvantage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public List getDynamicList() {
        return dynamicList;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that list show up here
     * too.
     */
    public void setDynamicList(List dynamicList) {
        this.dynamicList = dynamicList;
    }

    public List getTeamList() {
        return teamList;
    }

    /**
     * Same reference semantics as setDynamicList: the team list is shared with the caller, not
     * copied.
     */
    public void setTeamList(List teamList) {
        this.teamList = teamList;
    }

    public String getFinancingAdvantage() {
        return financingAdvantage;
    }

    public void setFinancingAdvantage(String financingAdvantage) {
        this.financingAdvantage = financingAdvantage;
    }

    public String getMarketSize() {
        return marketSize;
    }

    public void setMarketSize(String marketSize) {
        this.marketSize = marketSize;
    }

    public String getBusinessData() {
        return businessData;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public String getProductsFuture() {
        return productsFuture;
    }

    public void setProductsFuture(String productsFuture) {
        this.productsFuture = productsFuture;
    }

    public String getFuturePlanning() {
        return futurePlanning;
    }

    public void setFuturePlanning(String futurePlanning) {
        this.futurePlanning = futurePlanning;
    }

    public String getCompanyAbs() {
        return companyAbs;
    }

    public void setCompanyAbs(String companyAbs) {
        this.companyAbs = companyAbs;
    }

    /**
     * The accessors from here to the end of the class are the only route to the private analysis
     * fields.
     */
    public String getUserPainPoints() {
        return userPainPoints;
    }

    public void setUserPainPoints(String userPainPoints) {
        this.userPainPoints = userPainPoints;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getCoreResources() {
        return coreResources;
    }

    public void setCoreResources(String coreResources) {
        this.coreResources = coreResources;
    }

    public String getProfitModel() {
        return profitModel;
    }

    public void setProfitModel(String profitModel) {
        this.profitModel = profitModel;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public String getProductAnalysis() {
        return productAnalysis;
    }

    public void setProductAnalysis(String productAnalysis) {
        this.productAnalysis = productAnalysis;
    }

    public String getMarketShare() {
        return marketShare;
    }

    public void setMarketShare(String marketShare) {
        this.marketShare = marketShare;
    }

    /**
     * Plain accessor for the private advantageAnalysis text, which stays null until set.
     */
    public String getAdvantageAnalysis() {
        return advantageAnalysis;
    }

    public void setAdvantageAnalysis(String advantageAnalysis) {
        this.advantageAnalysis = advantageAnalysis;
    }

    public String getBeforeIncome() {
        return beforeIncome;
    }

    public void setBeforeIncome(String beforeIncome) {
        this.beforeIncome = beforeIncome;
    }

    public String getUsefunds() {
        return usefunds;
    }

    public void setUsefunds(String usefunds) {
        this.usefunds = usefunds;
    }

    public String getCoreTechnology() {
        return coreTechnology;
    }

    /**
     * The last accessor. Like the others, it overwrites the previous value with no check.
     */
    public void setCoreTechnology(String coreTechnology) {
        this.coreTechnology = coreTechnology;
    }
}
