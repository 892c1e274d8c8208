/*
 * A plain data holder for certification details: each field is a public String, so values can be
 * set either by name on the field or by a mapper, and the getters only read them back. Being
 * Serializable, an instance can be passed whole through Java serialization, such as an Android
 * Intent extra.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 认证资料（实名、一对一专家、主题），由 fastjson 从 data 数组解析。
 */
public class RenZhengShimingBean implements Serializable {
	public String abstracts;
	public String area;
	public String businessLicence;
	public String city;
	public String company;
	public String companyLicence;
	public String duration;
	public String email;
	public String identificationLicence;
	public String individualResume;
	public String mobile;
	public String otoAutStatus;
	public String position;
	public String price;
	public String realName;
	public String relatedLink;
	public String title;
	public String topic;
	public String trade;
	/**
	 * iPosition, idCardBack and idCardFace have no getters, so code that reads only through
	 * getters cannot reach them and must use the public fields.
	 */
	public String iPosition;
	public String idCardBack;
	public String idCardFace;

	public String getAbstracts() {
		return abstracts;
	}

	public String getArea() {
		return area;
	}

	public String getBusinessLicence() {
		return businessLicence;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyLicence() {
		return companyLicence;
	}

	public String getDuration() {
		return duration;
	}

	public String getEmail() {
		return email;
	}

	public String getIdentificationLicence() {
		return identificationLicence;
	}

	public String getIndividualResume() {
		return individualResume;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOtoAutStatus() {
		return otoAutStatus;
	}

	public String getPosition() {
		return position;
	}

	public String getPrice() {
		return price;
	}

	public String getRealName() {
		return realName;
	}

	public String getRelatedLink() {
		return relatedLink;
	}

	public String getTitle() {
		return title;
	}

	public String getTopic() {
		return topic;
	}

	public String getTrade() {
		return trade;
	}
}
