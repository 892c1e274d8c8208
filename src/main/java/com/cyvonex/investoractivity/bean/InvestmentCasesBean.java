/*
 * Plain holder for one investment case: project name, area, investment time and amount. All four
 * are strings, with a public field and a getter for each.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 投资案例，金额单位万。
 */
public class InvestmentCasesBean {
    public String name;
    public String areaName;
    public String investmentTime;
    public String amount;

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getInvestmentTime() {
        return investmentTime;
    }

    public String getAmount() {
        return amount;
    }
}
