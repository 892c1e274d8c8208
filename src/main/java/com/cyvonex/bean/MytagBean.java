/*
 * selected is a string, not a boolean, and it is the only field with a getter.
 */
package com.cyvonex.bean;

/**
 * 我的标签：可多选的二级标签
 */
public class MytagBean {
	public String mid;
	public String name;
	public String selected;

	public String getSelected() {
		return selected;
	}
}
