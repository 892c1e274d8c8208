/*
 * Holds a city id and name as two strings with getter/setter pairs and no logic.
 */
package com.cyvonex.bean;

/**
 * 一对一学院城市
 */
public class OneononeCategory {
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
