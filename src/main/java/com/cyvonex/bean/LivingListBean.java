/*
 * Holds one entry as nine strings with plain getters and setters, added to whatever VideoShareBean
 * provides. Ids, dates and the kind flag are stored as given and are not checked or parsed here.
 */
package com.cyvonex.bean;

/**
 * 路演直播列表的一项：liveOrVideo 为 live 是正在直播，video 是回放
 */
public class LivingListBean extends VideoShareBean {
	private String id;
	/**
	 * A free-form string. Nothing here limits it to live or video, so code comparing it should
	 * allow for other values and for null.
	 */
	private String liveOrVideo;
	private String liveRoomId;
	private String title;
	private String userId;
	private String userName;
	private String liveImg;
	private String url;
	private String updateDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLiveOrVideo() {
		return liveOrVideo;
	}

	public void setLiveOrVideo(String liveOrVideo) {
		this.liveOrVideo = liveOrVideo;
	}

	public String getLiveRoomId() {
		return liveRoomId;
	}

	public void setLiveRoomId(String liveRoomId) {
		this.liveRoomId = liveRoomId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLiveImg() {
		return liveImg;
	}

	public void setLiveImg(String liveImg) {
		this.liveImg = liveImg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
