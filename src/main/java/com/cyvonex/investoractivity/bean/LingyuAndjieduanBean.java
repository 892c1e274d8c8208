/*
 * Stage option with an id and a display name, in public fields with getters.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 投资阶段选项（findTradeAndDic 的 stageList）。
 */
public class LingyuAndjieduanBean {
    public String mid;
    public String name;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }
}
