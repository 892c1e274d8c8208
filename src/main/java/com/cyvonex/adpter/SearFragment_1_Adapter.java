/*
 * Maps a CourseVideo result onto the shared result row: videoImg is the image, title the title
 * line and name the info line. SearResultAdapter does the inflating and binding.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.cyvonex.entity.college.CourseVideo;

import java.util.List;

/**
 * 搜索结果：视频，显示封面、标题和主讲人
 */
public class SearFragment_1_Adapter extends SearResultAdapter<CourseVideo> {

	public SearFragment_1_Adapter(Context context, List<CourseVideo> list) {
		super(context, list);
	}

	@Override
	protected String getImage(CourseVideo item) {
		return item.getVideoImg();
	}

	@Override
	protected String getTitle(CourseVideo item) {
		return item.getTitle();
	}

	@Override
	protected String getInfo(CourseVideo item) {
		return item.getName();
	}
}
