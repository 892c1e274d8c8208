/*
 * Holds one industry category as an id and a trade name, private Strings with getters and setters
 * for a mapper to fill.
 */
package com.cyvonex.bean.live;

/**
 * 附近的人按行业分类的一项。
 */
public class TradeList {
    private String mid;
    private String trade;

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
}
