/*
 * Holds the team section's slogan and group photo with the shared completion flag, each a private
 * String with getter and setter; Serializable, so it can be passed through Java serialization.
 */
package com.cyvonex.bpbook.bpPlanBean;

import java.io.Serializable;

/**
 * 商业计划书：核心团队
 */
public class TeamBean implements Serializable {

	private String mustComplete;//必填项是否完成，"0"为未完成
	private String slogan;
	private String groupPic;

	public String getMustComplete() {
		return mustComplete;
	}

	public void setMustComplete(String mustComplete) {
		this.mustComplete = mustComplete;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getGroupPic() {
		return groupPic;
	}

	public void setGroupPic(String groupPic) {
		this.groupPic = groupPic;
	}

}
