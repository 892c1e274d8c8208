/*
 * Groups a list of head entries, a list of footer entries and a user_number string for one
 * response. Both list element types implement Serializable, so the whole object serializes as long
 * as the List instances stored in it do too.
 */
package com.cyvonex.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineCillegeBean implements Serializable{
	List<OnlineCillegeHeadBean> adv_head;
	List<OnlineCillegeFooterBean> adv_footer;//精品课程列表数据
	
	public List<OnlineCillegeHeadBean> getAdv_head() {
		return adv_head;
	}

	public void setAdv_head(List<OnlineCillegeHeadBean> adv_head) {
		this.adv_head = adv_head;
	}

	String user_number;

	public String getUser_number() {
		return user_number;
	}

	public void setUser_number(String user_number) {
		this.user_number = user_number;
	}

	public List<OnlineCillegeFooterBean> getAdv_footer() {
		return adv_footer;
	}

	public void setAdv_footer(List<OnlineCillegeFooterBean> adv_footer) {
		this.adv_footer = adv_footer;
	}

}
