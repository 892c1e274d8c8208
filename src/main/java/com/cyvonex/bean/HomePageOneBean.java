/*
 * Holds an id, a title, a link and three teacher fields as public text fields with plain
 * accessors, plus a toString for display or logging.
 */
package com.cyvonex.bean;

import java.io.Serializable;

public class HomePageOneBean implements Serializable{
	public String mid;
	public String title;
	public String teachName;
	public String teachPosition;
	public String teachCompany;
	public String href;
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getTeachPosition() {
		return teachPosition;
	}
	public void setTeachPosition(String teachPosition) {
		this.teachPosition = teachPosition;
	}
	public String getTeachName() {
		return teachName;
	}
	public void setTeachName(String teachName) {
		this.teachName = teachName;
	}
	public String getTeachCompany() {
		return teachCompany;
	}
	public void setTeachCompany(String teachCompany) {
		this.teachCompany = teachCompany;
	}
	/**
	 * toString lists the fields in a fixed order that differs from their declaration (href comes
	 * third), and concatenation prints null as "null". With only mid="7" and title="A" set, it
	 * returns "HomePageOneBean [mid=7, title=A, href=null, teachPosition=null, teachName=null,
	 * teachCompany=null]".
	 */
	@Override
	public String toString() {
		return "HomePageOneBean [mid=" + mid + ", title=" + title + ", href=" + href + ", teachPosition="
				+ teachPosition + ", teachName=" + teachName + ", teachCompany=" + teachCompany + "]";
	}
	
}
