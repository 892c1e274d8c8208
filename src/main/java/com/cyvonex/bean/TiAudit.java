/*
 * Holds one topic-audit row in five public Strings; price and time stay text, so sorting or
 * arithmetic must parse them first.
 */
package com.cyvonex.bean;

/**
 * 一对一主题提交审核列表的一行。
 */
public class TiAudit {
	public String name;
	public String title;
	public String price;
	public String time;
	public String isauth;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getTime() {
		return time;
	}

	public String getIsauth() {
		return isauth;
	}
}
