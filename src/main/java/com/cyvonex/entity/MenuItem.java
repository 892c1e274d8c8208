/*
 * Value holder for one menu entry; the no-argument constructor leaves every field at its default
 * (null strings, sort 0), the three-argument one sets all three.
 */
package com.cyvonex.entity;

/**
 * "+" 菜单的一项：mid 是图标（mipmap）的名字，也作为点击的 id；sort 是它在宫格中的位置。
 */
public class MenuItem {
    public String mid;
    public String name;
    public int sort;

    public MenuItem() {
    }

    public MenuItem(String mid, String name, int sort) {
        this.mid = mid;
        this.name = name;
        this.sort = sort;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }
}
