/*
 * Maps a CompanySearch result onto the shared result row, with photo as the image and name as the
 * title.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.cyvonex.entity.college.CompanySearch;

import java.util.List;

/**
 * 搜索结果：股东，显示头像和名称
 */
public class SearFragment_4_Adapter extends SearResultAdapter<CompanySearch> {

	public SearFragment_4_Adapter(Context context, List<CompanySearch> list) {
		super(context, list);
	}

	@Override
	protected String getImage(CompanySearch item) {
		return item.getPhoto();
	}

	@Override
	protected String getTitle(CompanySearch item) {
		return item.getName();
	}

	@Override
	protected String getInfo(CompanySearch item) {
		// Returning null leaves the info line blank, because TextView shows null text as empty.
		return null;
	}
}
