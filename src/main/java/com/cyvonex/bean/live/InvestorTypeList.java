/*
 * Holds one investor type as an id and a name, private Strings with getters and setters for a
 * mapper to fill.
 */
package com.cyvonex.bean.live;

/**
 * 附近的投资人按类型分类的一项。
 */
public class InvestorTypeList {
    private String mid;
    private String name;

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
}
