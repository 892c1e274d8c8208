/*
 * One investment stage name with its minimum and maximum amounts. Amounts are strings, so any
 * comparison requires parsing first.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 投资阶段与单笔可投金额（万）。
 */
public class InvestmentStages {
    public String name;
    public String minInvestmentAmount;
    public String maxInvestmentAmount;

    public String getName() {
        return name;
    }

    public String getMinInvestmentAmount() {
        return minInvestmentAmount;
    }

    public String getMaxInvestmentAmount() {
        return maxInvestmentAmount;
    }
}
