/*
 * Gathers one person's profile as twenty-four private String fields, each with a public getter and
 * setter. Field declarations are interleaved with the methods, and Java resolves fields anywhere
 * in a class body, so this placement has no effect. Under the implicit no-argument constructor
 * every field starts null. Setters store values without checking them, and no getter computes
 * anything from other fields, so each value has to be set directly.
 */
package com.cyvonex.investoractivity.bean;

public class Message_renzheng_Bean {


        private String organization;
        private String city;
        private String position;
        private String photo;
        private String name;
        private String abstractz;
        private String createById;
        private String focusTrades;
         /**
          * investmentCases is a plain String, not the InvestmentCases type from this package, so
          * whatever it carries stays a single text value.
          */
         private String investmentCases;

    public String getInvestmentCases() {
        return investmentCases;
    }

    public void setInvestmentCases(String investmentCases) {
        this.investmentCases = investmentCases;
    }

    public String getIcompany() {
        return icompany;
    }

    public void setIcompany(String icompany) {
        this.icompany = icompany;
    }

    /**
     * forTrades and focusTrades are separate fields with separate accessors; setting one leaves
     * the other as it was.
     */
    public String getForTrades() {
        return forTrades;
    }

    public void setForTrades(String forTrades) {
        this.forTrades = forTrades;
    }

    /**
     * ccity is kept apart from city, and each holds its own value.
     */
    public String getCcity() {
        return ccity;
    }

    public void setCcity(String ccity) {
        this.ccity = ccity;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPlanInvest() {
        return planInvest;
    }

    public void setPlanInvest(String planInvest) {
        this.planInvest = planInvest;
    }

    /**
     * foundSize and planInvest are stored as text, so setting them involves no amount parsing or
     * range check.
     */
    public String getFoundSize() {
        return foundSize;
    }

    public void setFoundSize(String foundSize) {
        this.foundSize = foundSize;
    }

    private String foundSize;
    private String planInvest;
    private String organizationId;
    private String ccity;
    private String forTrades;

        private String head_img;
        private String mid;
        private String realName;
        /**
         * orgUserAuthList is a single String, so any list content it represents is neither split
         * nor parsed by this class.
         */
        private String orgUserAuthList;
        private String logo;

        public String getInvestmentStages() {
            return investmentStages;
        }

        public void setInvestmentStages(String investmentStages) {
            this.investmentStages = investmentStages;
        }

        private String investmentStages;
        private String icompany;
        private String iposition;
    /**
     * ecompany is independent of icompany and organization; none of the three is filled from the
     * others.
     */
    private String ecompany;

    public String getIposition() {
        return iposition;
    }

    public void setIposition(String iposition) {
        this.iposition = iposition;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * mobile is stored exactly as given, with no format check.
     */
    private String mobile;
        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCreateById() {
            return createById;
        }

        public void setCreateById(String createById) {
            this.createById = createById;
        }

        public String getFocusTrades() {
            return focusTrades;
        }

        public void setFocusTrades(String focusTrades) {
            this.focusTrades = focusTrades;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }


    public String getEcompany() {
        return ecompany;
    }

    public void setEcompany(String ecompany) {
        this.ecompany = ecompany;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgUserAuthList() {
        return orgUserAuthList;
    }

    public void setOrgUserAuthList(String orgUserAuthList) {
        this.orgUserAuthList = orgUserAuthList;
    }

    /**
     * abstractz keeps this spelling in getAbstractz and setAbstractz, so callers have to use the
     * same name.
     */
    public String getAbstractz() {
        return abstractz;
    }

    public void setAbstractz(String abstractz) {
        this.abstractz = abstractz;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
