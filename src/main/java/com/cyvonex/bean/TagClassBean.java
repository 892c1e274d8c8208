/*
 * Holds one tag as an id and a name, each a private String with getter and setter.
 */
package com.cyvonex.bean;

/**
 * 学院列表顶部的分类标签
 */
public class TagClassBean {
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
