/*
 * One focus-area name, kept in the public field trade and also returned by getTrade.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 关注领域。
 */
public class FocusTradesBean {
    public String trade;

    public String getTrade() {
        return trade;
    }
}
