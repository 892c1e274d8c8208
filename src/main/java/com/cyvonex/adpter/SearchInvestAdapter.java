/*
 * Maps an Invester result onto the shared result row: photo for the image, name for the title and
 * company for the info line. SearResultAdapter does the binding.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.cyvonex.entity.college.Invester;

import java.util.List;

/**
 * 搜索结果：投资人，显示头像、姓名和所在机构
 */
public class SearchInvestAdapter extends SearResultAdapter<Invester> {

	public SearchInvestAdapter(Context context, List<Invester> list) {
		super(context, list);
	}

	@Override
	protected String getImage(Invester item) {
		return item.getPhoto();
	}

	@Override
	protected String getTitle(Invester item) {
		return item.getName();
	}

	@Override
	protected String getInfo(Invester item) {
		return item.getCompany();
	}
}
