/*
 * Adds a url string with a getter and setter to the fields inherited from VideoBean.
 */
package com.cyvonex.bean;

/**
 * 用户直播回放列表的一项
 */
public class LiveVideoList extends VideoBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
