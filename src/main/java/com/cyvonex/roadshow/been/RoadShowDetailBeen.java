/*
 * Public string fields for one road show, read directly or through the few getters. Serializable
 * lets an instance travel as an Intent or Bundle extra. Every field, including amounts, lengths
 * and flags, is kept as a string, so callers parse numbers themselves.
 */
package com.cyvonex.roadshow.been;

import java.io.Serializable;

/**
 * 路演详情，也是录制路演列表的一项
 */
public class RoadShowDetailBeen implements Serializable {
	public String mid;
	public String projectId;
	public String roadShowId;
	public String name;
	public String company;
	public String companyAbs;
	public String authorName;
	public String shareDeal;
	public String financeAmount;
	public String roadShowTimeStr;
	public String collectFlag;// 0:未收藏
	public String mp3File;
	public String pdfStream;
	public String videoImg;
	public String dateTime;
	public String recordLength;

	public String getMid() {
		return mid;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getRoadShowId() {
		return roadShowId;
	}

	public String getName() {
		return name;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getRecordLength() {
		return recordLength;
	}
}
