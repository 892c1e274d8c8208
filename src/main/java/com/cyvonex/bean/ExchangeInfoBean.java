/*
 * Adds a start picture, a web address, a contact phone and a list of pictures to the fields
 * inherited from OnlineCillegeHeadBean, each as a public field with a plain getter and setter.
 */
package com.cyvonex.bean;

import java.util.List;

public class ExchangeInfoBean extends OnlineCillegeHeadBean{

	public String startPic;
	public String webAddr;
	public String contactsPhone;
	public List<PicsBean> pics;

	public String getStartPic() {
		return startPic;
	}

	public void setStartPic(String startPic) {
		this.startPic = startPic;
	}

	public String getWebAddr() {
		return webAddr;
	}

	public void setWebAddr(String webAddr) {
		this.webAddr = webAddr;
	}

	/**
	 * Returns the stored list itself, which is null until set, so changes made through it affect
	 * this object.
	 */
	public List<PicsBean> getPics() {
		return pics;
	}

	public void setPics(List<PicsBean> pics) {
		this.pics = pics;
	}


	public String getContactsPhone() {
		return contactsPhone;
	}

	public void setContactsPhone(String contactsPhone) {
		this.contactsPhone = contactsPhone;
	}

}
