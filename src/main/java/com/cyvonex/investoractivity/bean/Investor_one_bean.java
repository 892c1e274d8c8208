/*
 * Holds one project record as twenty String fields, each with its own public getter and setter and
 * no other behaviour. Under the implicit no-argument constructor an instance starts with every
 * field null and is then filled field by field. Setters store whatever is passed, null included,
 * and getters hand it back unchanged. No field depends on another, so the order of setter calls
 * makes no difference.
 */
package com.cyvonex.investoractivity.bean;

public class Investor_one_bean {

    private String mid;
    /**
     * projectzId is spelled this way in the field and in both getProjectzId and setProjectzId, so
     * callers have to use that exact spelling.
     */
    private String projectzId;
    private String areaName;
    private String briefIntroduction;
    private String logo;
    private String companyAddress;
    private String exchangeName;
    /**
     * collectFlag is a String rather than a boolean, so an unset flag reads as null and a set flag
     * holds whatever text was stored, not true or false.
     */
    private String collectFlag;
    private String companyName;
    private String authorAbs;
    /**
     * auditStatus is plain text; no allowed values are enforced here, so any string, or null, is
     * accepted.
     */
    private String auditStatus;
    private String tradeInfo;
    private String advantage;
    private String auditFinancing;
    /**
     * praiseFlag, like collectFlag, is a String, so a check on it compares text and has to allow
     * for null.
     */
    private String praiseFlag;
    private String authorName;
    private String companyAbs;
    private String name;
    /**
     * projectFinancing and auditFinancing are held as text, so setting them involves no numeric
     * parsing or range check.
     */
    private String projectFinancing;
    private String auditOpinion;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getProjectzId() {
        return projectzId;
    }

    public void setProjectzId(String projectzId) {
        this.projectzId = projectzId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAuthorAbs() {
        return authorAbs;
    }

    public void setAuthorAbs(String authorAbs) {
        this.authorAbs = authorAbs;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getAuditFinancing() {
        return auditFinancing;
    }

    public void setAuditFinancing(String auditFinancing) {
        this.auditFinancing = auditFinancing;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCompanyAbs() {
        return companyAbs;
    }

    public void setCompanyAbs(String companyAbs) {
        this.companyAbs = companyAbs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectFinancing() {
        return projectFinancing;
    }

    public void setProjectFinancing(String projectFinancing) {
        this.projectFinancing = projectFinancing;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }
}
