/*
 * Holds one core team member: id, name, role, work and school background, shareholding and a
 * photo, each a private String with getter and setter.
 */
package com.cyvonex.bpbook;

/**
 * 核心团队成员
 */
public class Bean {

	private String mid;
	private String name;
	private String position;//职位
	private String work;//工作
	private String school;//学校
	/**
	 * holding is text and is neither parsed nor range-checked here, so summing it over members
	 * means converting each value first.
	 */
	private String holding;//持股
	private String memberPic;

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

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getHolding() {
		return holding;
	}

	public void setHolding(String holding) {
		this.holding = holding;
	}

	public String getMemberPic() {
		return memberPic;
	}

	public void setMemberPic(String memberPic) {
		this.memberPic = memberPic;
	}

}
