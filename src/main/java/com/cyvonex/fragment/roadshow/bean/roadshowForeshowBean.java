/*
 * Serializable holder of two strings, a project abstract and a name, each read and written through
 * a getter and setter pair.
 */
package com.cyvonex.fragment.roadshow.bean;

import java.io.Serializable;

public class roadshowForeshowBean implements Serializable {
	public String getProjectAbs() {
		return projectAbs;
	}
	public void setProjectAbs(String projectAbs) {
		this.projectAbs = projectAbs;
	}
	private String projectAbs;
	public String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
