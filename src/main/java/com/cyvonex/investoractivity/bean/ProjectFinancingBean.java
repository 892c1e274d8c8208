/*
 * Financing details for one project. All fields are public, with a getter each and no setters.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 项目融资信息：目标金额、轮次、开放募资日期、估值、退出机制。
 */
public class ProjectFinancingBean {
    public String amount;
    public String areaStageName;
    public String startDate;
    public String valuation;
    /**
     * The only numeric field here; it is an int, so it defaults to 0 when never set.
     */
    public int exitMechanism;

    public String getAmount() {
        return amount;
    }

    public String getAreaStageName() {
        return areaStageName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getValuation() {
        return valuation;
    }

    public int getExitMechanism() {
        return exitMechanism;
    }
}
