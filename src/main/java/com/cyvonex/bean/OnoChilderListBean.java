/*
 * Holds a second-level category's mid and name. Because it is Serializable, it can be put into an
 * Intent or Bundle as an extra.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 一对一学院二级分类
 */
public class OnoChilderListBean implements Serializable {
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
