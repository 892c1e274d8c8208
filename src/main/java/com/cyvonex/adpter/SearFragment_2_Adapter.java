/*
 * Maps an Expert result onto the shared result row, with expertPhoto as the image, realName as the
 * title and topicTitle as the info line. SearResultAdapter handles the rows.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.cyvonex.entity.college.Expert;

import java.util.List;

/**
 * 搜索结果：专家，显示头像、姓名和主题
 */
public class SearFragment_2_Adapter extends SearResultAdapter<Expert> {

	public SearFragment_2_Adapter(Context context, List<Expert> list) {
		super(context, list);
	}

	@Override
	protected String getImage(Expert item) {
		return item.getExpertPhoto();
	}

	@Override
	protected String getTitle(Expert item) {
		return item.getRealName();
	}

	@Override
	protected String getInfo(Expert item) {
		return item.getTopicTitle();
	}
}
