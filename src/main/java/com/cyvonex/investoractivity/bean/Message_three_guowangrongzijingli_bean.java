/*
 * One past financing round: amount and valuation, both kept as strings.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 过往融资经历。
 */
public class Message_three_guowangrongzijingli_bean {
    public String amount;
    public String valuation;

    public String getAmount() {
        return amount;
    }

    public String getValuation() {
        return valuation;
    }
}
