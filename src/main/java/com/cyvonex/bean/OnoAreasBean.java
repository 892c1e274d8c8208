/*
 * Holds a first-level category's id and name plus its OnoChilderListBean children. getChilderList
 * returns the stored list itself, which is null until setChilderList is called.
 */
package com.cyvonex.bean;

import java.util.List;

/**
 * 一对一学院一级分类及其二级分类
 */
public class OnoAreasBean {
	private String mid;
	private String name;
	private List<OnoChilderListBean> childerList;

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

	public List<OnoChilderListBean> getChilderList() {
		return childerList;
	}

	public void setChilderList(List<OnoChilderListBean> childerList) {
		this.childerList = childerList;
	}
}
