/*
 * Holds realName and stockholderLicence as public strings, each also reachable through a plain
 * getter and setter; no checks or formatting are applied.
 */
package com.cyvonex.bean;

public class InvestorfootBean {

    public String realName;
    public String stockholderLicence;


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStockholderLicence() {
        return stockholderLicence;
    }

    public void setStockholderLicence(String stockholderLicence) {
        this.stockholderLicence = stockholderLicence;
    }
}
