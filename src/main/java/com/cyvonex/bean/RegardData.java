/*
 * Serializable, and so are its list items, so Java serialization writes the whole object: name,
 * abstractz and both JinglijiaoyuBean lists. A list that is null stays null after the transfer.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页 "data" 中的简介部分，随 Intent 传给 RegardMeActivity
 */
public class RegardData implements Serializable {
	public String name;
	public String abstractz;
	public List<JinglijiaoyuBean> userWorkExperience;
	public List<JinglijiaoyuBean> userEducationExperiences;

	public String getName() {
		return name;
	}

	public String getAbstractz() {
		return abstractz;
	}

	public List<JinglijiaoyuBean> getUserWorkExperience() {
		return userWorkExperience;
	}

	public List<JinglijiaoyuBean> getUserEducationExperiences() {
		return userEducationExperiences;
	}
}
