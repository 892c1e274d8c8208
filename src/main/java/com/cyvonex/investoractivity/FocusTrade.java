/*
 * One focus-area name, kept in the public field trade and also returned by getTrade.
 */
package com.cyvonex.investoractivity;

/**
 * 关注领域（focusTrades 数组的元素）。
 */
public class FocusTrade {
    public String trade;

    public String getTrade() {
        return trade;
    }
}
