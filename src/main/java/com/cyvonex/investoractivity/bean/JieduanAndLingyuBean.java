/*
 * A selected stage or field item. It is the only bean in this package with private fields and
 * setters, so it is built by calling setMid and setName.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 选中的阶段或领域。
 */
public class JieduanAndLingyuBean {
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
