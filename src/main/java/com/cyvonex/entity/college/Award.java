/*
 * Bean for one tip record: who gave it, that person's head image, and the amount, which is kept as
 * a string and never parsed here.
 */
package com.cyvonex.entity.college;

/**
 * 送给专家的润嗓费
 */
public class Award {
	private String user;
	private String head_img;
	private String money;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
