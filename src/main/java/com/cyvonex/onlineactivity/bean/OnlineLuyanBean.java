/*
 * Holds one project video entry (ids, cover, company, lecturer and financing text) as plain
 * strings. Each getter returns exactly what its setter last stored, or null if it was never set,
 * with no checks, trimming or conversion in between.
 */
package com.cyvonex.onlineactivity.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled one setter at a time; callers reading it must allow for any field still being
 * null.
 */
public class OnlineLuyanBean {
    private String mid;//视频id
    private String projectFinancing;//融资信息
    private String companyName;//公司名称/项目名称
    private String projectId;//项目id
    private String cover;//视频封面url
    private String briefIntroduction;//简要介绍
    private String authorAbs;//路演讲师简介
    private String tradeInfo;//行业
    private String areaName;//地区名称
    private String name;//视频名称
    /**
     * Kept as text rather than a number, so whatever format the source sends, including units or
     * separators, passes through unchanged, and any arithmetic on it needs the caller to parse it
     * first.
     */
    private String financeAmount;//融资金额
    /**
     * Also a string, so a value such as a percentage keeps whatever form it arrived in and is
     * never range-checked here.
     */
    private String shareDeal;//股权占比
    private String companyAbs;//公司简介
    private String logo;//图片二维码
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getProjectFinancing() {
        return projectFinancing;
    }
    public void setProjectFinancing(String projectFinancing) {
        this.projectFinancing = projectFinancing;
    }
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    public String getProjectId() {
        return projectId;
    }
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getBriefIntroduction() {
        return briefIntroduction;
    }
    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }
    public String getAuthorAbs() {
        return authorAbs;
    }
    public void setAuthorAbs(String authorAbs) {
        this.authorAbs = authorAbs;
    }
    public String getTradeInfo() {
        return tradeInfo;
    }
    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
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
    public String getFinanceAmount() {
        return financeAmount;
    }
    public void setFinanceAmount(String financeAmount) {
        this.financeAmount = financeAmount;
    }
    public String getShareDeal() {
        return shareDeal;
    }
    public void setShareDeal(String shareDeal) {
        this.shareDeal = shareDeal;
    }
    public String getCompanyAbs() {
        return companyAbs;
    }
    public void setCompanyAbs(String companyAbs) {
        this.companyAbs = companyAbs;
    }
    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
   
}
