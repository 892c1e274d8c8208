/*
 * Holds one project's detail record as twenty-nine String fields plus a single int status, each
 * with a public getter and setter. The implicit no-argument constructor leaves every String null
 * and status at zero. Setters overwrite values without any checks. Some fields share a prefix,
 * such as the lead fields and the company fields, but no method links them, so each has to be set
 * on its own.
 */
package com.cyvonex.investoractivity.bean;

public class Message_three_info_Bean {

        private String leadBackAbs;
        private String leadReason;
        private String leadPhoto;
        private String leadAbs;
        /**
         * projectWithList and beforeFinancingList are single Strings, so any list they represent
         * is kept as raw text and is not parsed here.
         */
        private String projectWithList;
        private String businessPlan;
        /**
         * totalAmount is text, so setting it involves no numeric parsing, rounding or range check;
         * it is also unrelated to projectFinancing.
         */
        private String totalAmount;
        private String projectFinancing;
        private String auditOpinion;
        private String beforeFinancingList;
        private String logo;
        private String projectImg;
        private String leadName;
        /**
         * leadUserId and leadName are set separately, and nothing keeps them consistent with each
         * other or with leadPhoto.
         */
        private String leadUserId;
        private String companyName;
        private String authorName;
        private String companyAbs;
        private String mid;
        /**
         * status is the only primitive field. It defaults to 0 rather than null, so a record whose
         * status was never set cannot be told apart from one explicitly set to 0.
         */
        private int status;

        private String name;
        private String tradeInfo;
        private String ecompany;
        private String position;
        private String realName;
        private String head_img;
        private String authorAbs;
        /**
         * createById is a separate field from mid and leadUserId, and setting one does not touch
         * the others.
         */
        private String createById;

        private String companyAddress;
        private String exchangeName;
        private String advantage;

    public String getCreateById() {
        return createById;
    }

    public void setCreateById(String createById) {
        this.createById = createById;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getAuthorAbs() {
        return authorAbs;
    }

    public void setAuthorAbs(String authorAbs) {
        this.authorAbs = authorAbs;
    }

    /**
     * getStatus returns the int directly, so a caller gets 0, never null, when nothing was stored.
     */
    public int getStatus() {
        return status;
    }

    /**
     * setStatus accepts any int, negative values included; no allowed set of codes is enforced
     * here.
     */
    public void setStatus(int status) {
        this.status = status;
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

    public String getEcompany() {
        return ecompany;
    }

    public void setEcompany(String ecompany) {
        this.ecompany = ecompany;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLeadBackAbs() {
        return leadBackAbs;
    }

    public void setLeadBackAbs(String leadBackAbs) {
        this.leadBackAbs = leadBackAbs;
    }

    public String getLeadReason() {
        return leadReason;
    }

    public void setLeadReason(String leadReason) {
        this.leadReason = leadReason;
    }

    public String getLeadAbs() {
        return leadAbs;
    }

    public void setLeadAbs(String leadAbs) {
        this.leadAbs = leadAbs;
    }

    public String getProjectWithList() {
        return projectWithList;
    }

    public void setProjectWithList(String projectWithList) {
        this.projectWithList = projectWithList;
    }



    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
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

    public String getBeforeFinancingList() {
        return beforeFinancingList;
    }

    public void setBeforeFinancingList(String beforeFinancingList) {
        this.beforeFinancingList = beforeFinancingList;
    }

    /**
     * businessPlan is stored as a String; this class does not load or check whatever it refers to.
     */
    public String getBusinessPlan() {
        return businessPlan;
    }

    public void setBusinessPlan(String businessPlan) {
        this.businessPlan = businessPlan;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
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

    public String getLeadPhoto() {
        return leadPhoto;
    }

    public void setLeadPhoto(String leadPhoto) {
        this.leadPhoto = leadPhoto;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
