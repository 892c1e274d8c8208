/*
 * Public fields, with getters only for videoUrl and videoConver. Compare videoConver with the text
 * "1", not with a number.
 */
package com.cyvonex.bean;

import java.io.Serializable;

/**
 * 播放列表中的一集
 */
public class PalyListEpisodesBean implements Serializable {
	public String name;
	public String viewImg;//封面
	public String videoUrl;//播放地址，多个以逗号分隔
	public String videoConver;//"1"为已转码可播放

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoConver() {
		return videoConver;
	}
}
