/*
 * Holds one title string behind a getter and setter, nothing else.
 */
package com.cyvonex.fourtoplineutil;

/**
 * ScrollTopView 滚动显示的一条标题
 */
public class BeanVo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
