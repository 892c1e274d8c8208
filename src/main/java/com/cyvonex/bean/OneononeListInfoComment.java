/*
 * Holds one comment as five strings with getter/setter pairs. commentDate is kept as the text it
 * was given and is not parsed or ordered here. Every field stays null until it is set.
 */
package com.cyvonex.bean;

/**
 * 学员对专家主题的评价
 */
public class OneononeListInfoComment {
	private String stuName;//学员名字
	private String stuPhoto;//学员头像
	private String topicTitle;//主题
	private String commentContent;//评价内容
	private String commentDate;//评价日期

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getStuPhoto() {
		return stuPhoto;
	}

	public void setStuPhoto(String stuPhoto) {
		this.stuPhoto = stuPhoto;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
}
