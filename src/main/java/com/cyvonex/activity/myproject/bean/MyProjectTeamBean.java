/*
 * Holds one core team member's mid, name, position, abstractz and photo as public Strings with
 * getters and setters. Implementing Serializable lets instances travel inside Intent extras or a
 * Bundle, so any field added later must be serializable too.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;

/**
 * 核心团队成员
 */
public class MyProjectTeamBean implements Serializable {
	public String mid;
	public String name;
	public String position;
	public String abstractz;
	public String photo;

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAbstractz() {
		return abstractz;
	}

	public void setAbstractz(String abstractz) {
		this.abstractz = abstractz;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
