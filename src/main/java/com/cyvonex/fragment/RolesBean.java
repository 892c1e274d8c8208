/*
 * Holds one enname string with a getter and setter.
 */
package com.cyvonex.fragment;

public class RolesBean {
	
	private String enname;

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}
}
