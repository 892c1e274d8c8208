/*
 * Holds one audit-list row in five public Strings set together by the only constructor, in the
 * order name, zhiwei, isauth, head_img, company; head_img and company have no getters and are read
 * through the fields.
 */
package com.cyvonex.bean;

/**
 * 认证审核列表的一行：姓名、职位、审核状态、头像、公司。
 */
public class ShimingAudit {
	public String name;
	public String zhiwei;
	public String isauth;
	public String head_img;
	public String company;

	public ShimingAudit(String name, String zhiwei, String isauth, String head_img, String company) {
		this.name = name;
		this.zhiwei = zhiwei;
		this.isauth = isauth;
		this.head_img = head_img;
		this.company = company;
	}

	public String getName() {
		return name;
	}

	public String getZhiwei() {
		return zhiwei;
	}

	public String getIsauth() {
		return isauth;
	}
}
