/*
 * Adds a video's id, name and cover image to the inherited avatar, share link, rating and
 * collection fields; it is Serializable through VideoShareBean.
 */
package com.cyvonex.bean;

/**
 * 一条视频：id、名称和封面图，以及 VideoShareBean 的分享、收藏信息
 */
public class VideoBean extends VideoShareBean {
	private String mid;
	private String name;
	private String img;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
