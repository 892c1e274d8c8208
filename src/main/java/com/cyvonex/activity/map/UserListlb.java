package com.cyvonex.activity.map;

import com.cyvonex.activity.map.bean.UserListlie;

/**
 * fastjson target for the map list response. Its userList property maps to the "userList" key.
 */
public class UserListlb {
	
	private UserListlie userList;

	/**
	 * @return the userList
	 */
	public UserListlie getUserList() {
		return userList;
	}

	/**
	 * @param userList the userList to set
	 */
	public void setUserList(UserListlie userList) {
		this.userList = userList;
	}

}
