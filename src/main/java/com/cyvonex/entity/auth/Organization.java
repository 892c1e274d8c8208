/*
 * Serializable investment-organisation record: id, city name and id, fund size, name, logo,
 * summary and its investment cases. name, logo, cityId and abstractz have setters, while mid,
 * cityName, foundSize and the case list do not, so changing cityId leaves cityName unchanged.
 */
package com.cyvonex.entity.auth;

import java.io.Serializable;
import java.util.List;

/**
 * 投资机构信息（Organization_Api 返回的 data）。
 */
public class Organization implements Serializable {
    public String mid;
    public String cityName;
    public String foundSize;
    public String name;
    public String logo;
    public String cityId;
    public String abstractz;
    /**
     * Null when the record carries no cases.
     */
    public List<InvestCase> investmentCases;

    public String getMid() {
        return mid;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFoundSize() {
        return foundSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAbstractz() {
        return abstractz;
    }

    public void setAbstractz(String abstractz) {
        this.abstractz = abstractz;
    }

    public List<InvestCase> getInvestmentCases() {
        return investmentCases;
    }
}
