/*
 * Holds one financing round option as an id and a name, private Strings with getters and setters.
 */
package com.cyvonex.bpbook;

/**
 * 融资轮次
 */
public class Jied {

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
