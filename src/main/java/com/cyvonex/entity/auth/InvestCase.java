/*
 * Serializable record of one investment case: id, name, time, area id and name, amount and an
 * ownership flag, each private behind a getter and setter. All values are strings, so amount and
 * time are neither parsed nor range-checked here; formatting and arithmetic are left to callers.
 */
package com.cyvonex.entity.auth;

import java.io.Serializable;

/**
 * 投资案例：selfFlag 为 "1" 时是本人添加、可编辑。
 */
public class InvestCase implements Serializable {
    private String mid;
    private String name;
    private String investmentTime;
    /**
     * areaId and areaName are stored separately; nothing here keeps them in step.
     */
    private String areaId;
    private String areaName;
    private String amount;
    private String selfFlag;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInvestmentTime() {
        return investmentTime;
    }

    public void setInvestmentTime(String investmentTime) {
        this.investmentTime = investmentTime;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSelfFlag() {
        return selfFlag;
    }

    public void setSelfFlag(String selfFlag) {
        this.selfFlag = selfFlag;
    }
}
