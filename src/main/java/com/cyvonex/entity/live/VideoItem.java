/*
 * Extends VideoBean with a uri, user id, creation date and recording length, all strings behind
 * getters and setters. recordLength is text, so any duration arithmetic has to parse it first.
 */
package com.cyvonex.entity.live;

import com.cyvonex.bean.VideoBean;

/**
 * 一条直播/回放视频，放进 Intent 交给播放页
 */
public class VideoItem extends VideoBean {
	private String uri;
	private String userId;
	private String createDate;
	private String recordLength;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}
}
