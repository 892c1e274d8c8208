/*
 * Carries one investor's profile as thirteen String properties, each a private field reached
 * through its own public getter and setter. The class has only the implicit no-argument
 * constructor, so a new instance has every field null and is filled one setter at a time. Nothing
 * checks or converts the values, and a getter returns exactly what its setter last stored.
 * Accessor names repeat the field names as written, so head_img pairs with getHead_img and
 * setHead_img.
 */
package com.cyvonex.investoractivity.bean;

public class Investor_jigou_Bean {

        /**
         * Every field is a String, including identifiers such as mid and organizationId, so those
         * values are kept as text with no parsing.
         */
        private String realName;
        private String head_img;
        private String mid;
        private String organization;
        private String icompany;
        private String position;
        private String ccompany;
        private String investorType;
        private String focusTrades;
        private String investmentStages;
        private String organizationId;
        private String iposition;
        /**
         * focusTradesName is a separate field from focusTrades; the class never derives one from
         * the other, so each has to be set on its own.
         */
        private String focusTradesName;

    public String getFocusTradesName() {
        return focusTradesName;
    }

    public void setFocusTradesName(String focusTradesName) {
        this.focusTradesName = focusTradesName;
    }

    public String getIposition() {
        return iposition;
    }

    public void setIposition(String iposition) {
        this.iposition = iposition;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getIcompany() {
        return icompany;
    }

    public void setIcompany(String icompany) {
        this.icompany = icompany;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCcompany() {
        return ccompany;
    }

    public void setCcompany(String ccompany) {
        this.ccompany = ccompany;
    }

    public String getInvestorType() {
        return investorType;
    }

    public void setInvestorType(String investorType) {
        this.investorType = investorType;
    }

    public String getFocusTrades() {
        return focusTrades;
    }

    public void setFocusTrades(String focusTrades) {
        this.focusTrades = focusTrades;
    }

    public String getInvestmentStages() {
        return investmentStages;
    }

    public void setInvestmentStages(String investmentStages) {
        this.investmentStages = investmentStages;
    }





        /**
         * These accessors follow the same pattern as those above: a setter overwrites the field,
         * null included, and the getter returns that reference unchanged.
         */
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

        public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }





}
