/*
 * Holds one playlist item as six public String fields: a link, an identifier, the teacher's
 * company, name and position, and a title. Each has a getter and setter that only read or assign
 * it. It implements Serializable, and its fields share names with fields of the playlist bean, so
 * values can be copied across by name.
 */
package com.cyvonex.bean;

import java.io.Serializable;

public class PalyListItemsbean implements Serializable {
	public String href;//图片地址
	public String mid;//标题id
	public String teachCompany;//教师公司
	public String teachName;//教师
	public String teachPosition;//职位
	public String title;//课程内容
	
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getTeachCompany() {
		return teachCompany;
	}
	public void setTeachCompany(String teachCompany) {
		this.teachCompany = teachCompany;
	}
	public String getTeachName() {
		return teachName;
	}
	public void setTeachName(String teachName) {
		this.teachName = teachName;
	}
	public String getTeachPosition() {
		return teachPosition;
	}
	public void setTeachPosition(String teachPosition) {
		this.teachPosition = teachPosition;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
