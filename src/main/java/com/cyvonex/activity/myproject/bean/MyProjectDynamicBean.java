/*
 * Carries one dated entry for a project as three text values, exposed both as public fields and
 * through getters and setters, with nothing validated or parsed.
 */
package com.cyvonex.activity.myproject.bean;

import java.io.Serializable;

public class MyProjectDynamicBean implements Serializable {
	public String dynamicDate;
	public String mid;
	public String abstractz;

	public String getDynamicDate() {
		return dynamicDate;
	}

	public void setDynamicDate(String dynamicDate) {
		this.dynamicDate = dynamicDate;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getAbstractz() {
		return abstractz;
	}

	public void setAbstractz(String abstractz) {
		this.abstractz = abstractz;
	}
}
