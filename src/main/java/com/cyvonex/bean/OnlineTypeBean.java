/*
 * Holds one category as four strings with getter/setter pairs. The ids in mid, otoId and parentId
 * are plain text, and nothing here checks that they match existing categories.
 */
package com.cyvonex.bean;

/**
 * 在线学院分类（三板、四板、板外学院）
 */
public class OnlineTypeBean {
	private String mid;
	private String name;
	private String otoId;//对应的一对一分类id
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

	public String getOtoId() {
		return otoId;
	}

	public void setOtoId(String otoId) {
		this.otoId = otoId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
