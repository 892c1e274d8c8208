/*
 * One comment's photo, name, date text and remarks as public fields.
 */
package com.cyvonex.roadshow.been;

/**
 * 路演的一条评论
 */
public class RoadShowCommentBeen {
	public String commentUserPhoto;
	public String commentUserName;
	public String dateInfo;
	public String remarks;
}
