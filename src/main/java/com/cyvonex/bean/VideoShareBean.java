/*
 * Holds the fields common to video items as four private Strings with getters and setters;
 * subclasses such as VideoBean add their own on top, and Serializable lets the whole object be
 * passed through Java serialization.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 视频列表各项共有的部分：主播头像、分享链接、评分和收藏状态
 */
public class VideoShareBean implements Serializable {
	private String headImg;
	private String shareUrl;
	/**
	 * rate is text; parse it before comparing or averaging.
	 */
	private String rate;
	private String collectionStatus;

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getCollectionStatus() {
		return collectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		this.collectionStatus = collectionStatus;
	}
}
