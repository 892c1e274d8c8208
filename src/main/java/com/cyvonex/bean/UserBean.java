/*
 * Holds the session user's data in public fields: ids, token and userSig, profile texts, and the
 * menus list. Only userId and head_img have setters; every other field can change only by
 * assigning the public field directly.
 */
package com.cyvonex.bean;

import com.cyvonex.entity.MenuItem;

import java.util.List;

/**
 * 当前登录用户，由 UserModel 从登录/认证接口返回的 JSON 解析而来，字段名即 JSON 的键。
 */
public class UserBean {
	public String userId;
	public String token;
	public String userSig;
	public String name;
	public String head_img;
	public String mobile;
	public String orgnization;
	public String position;
	public String realName;
	public String online;
	public String investor;
	public String sessionUserTypeStr;
	/**
	 * menus is null until assigned, so callers that iterate it need a null check first.
	 */
	public List<MenuItem> menus;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserSig() {
		return userSig;
	}

	public String getName() {
		return name;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrgnization() {
		return orgnization;
	}

	public String getPosition() {
		return position;
	}

	public String getRealName() {
		return realName;
	}

	public String getOnline() {
		return online;
	}

	public String getInvestor() {
		return investor;
	}

	public String getSessionUserTypeStr() {
		return sessionUserTypeStr;
	}

	public List<MenuItem> getMenus() {
		return menus;
	}
}
