/*
 * Five strings with getter/setter pairs and no logic. Each field stays null until its setter is
 * called.
 */
package com.cyvonex.bean;

/**
 * 我的标签：一级标签
 */
public class MydatatagBean {
	private String mid;
	private String name;
	private String datatype;//分组名称
	/**
	 * The count is text, so readers must parse it. Integer.parseInt("3") gives 3, while a null or
	 * non-numeric value throws.
	 */
	private String nextCount;//下级标签数
	private String parentId;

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

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getNextCount() {
		return nextCount;
	}

	public void setNextCount(String nextCount) {
		this.nextCount = nextCount;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
