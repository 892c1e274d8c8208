/*
 * Pairs a mid string with a trade string through plain getters and setters; both start null and
 * are stored without checks.
 */
package com.cyvonex.investoractivity.bean;

public class LingyuBean {
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    private String mid;
    private String trade;
}
