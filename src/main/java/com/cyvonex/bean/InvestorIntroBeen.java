/*
 * Carries an organization or investor profile in public string fields with read-only getters, plus
 * a list of InvestorPeople. Nothing is computed here.
 */
package com.cyvonex.bean;

import java.util.List;

/**
 * 机构或投资人简介（Organization_View_Api / Accreditation_View_Api 的 data）。
 */
public class InvestorIntroBeen {
	public String name;
	public String href;
	public String trade;
	public String scale;
	public String seat;
	public String webAddr;
	public String introduce;
	public String phone;
	public String email;
	/**
	 * Has no getter, unlike the other fields, and is null unless it is assigned.
	 */
	public List<InvestorPeople> investorPeoples;

	public String getName() {
		return name;
	}

	public String getHref() {
		return href;
	}

	public String getTrade() {
		return trade;
	}

	public String getScale() {
		return scale;
	}

	public String getSeat() {
		return seat;
	}

	public String getWebAddr() {
		return webAddr;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * 机构投资人（网格中显示的头像和姓名，点击后弹出联系方式）。
	 */
	public static class InvestorPeople {
		/**
		 * Only the three contact fields have getters; name and viewImg are read as public fields.
		 */
		public String name;
		public String viewImg;
		public String peopleEmail;
		public String peoplePhone;
		public String weixin;

		public String getPeopleEmail() {
			return peopleEmail;
		}

		public String getPeoplePhone() {
			return peoplePhone;
		}

		public String getWeixin() {
			return weixin;
		}
	}
}
