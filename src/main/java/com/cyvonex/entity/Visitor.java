/*
 * Bean for one visitor, holding the visitor's user id and head image string behind plain getters
 * and setters.
 */
package com.cyvonex.entity;

/**
 * 看过的访客
 */
public class Visitor {
	private String userId;
	private String head_img;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
}
