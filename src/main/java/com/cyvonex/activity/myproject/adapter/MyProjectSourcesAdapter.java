/*
 * Shows project sources in MyProjectSelectAdapter's single-choice list; each bean's name is what
 * gets compared with selectName to decide the check mark.
 */
package com.cyvonex.activity.myproject.adapter;

import android.content.Context;

import com.cyvonex.activity.myproject.bean.MyProjectBean;

import java.util.ArrayList;

/**
 * 项目来源列表；名称等于 selectName 的一项显示选中标记
 */
public class MyProjectSourcesAdapter extends MyProjectSelectAdapter<MyProjectBean> {

	public MyProjectSourcesAdapter(Context context, ArrayList<MyProjectBean> list,
			String selectName) {
		super(context, list, selectName);
	}

	@Override
	protected String getName(MyProjectBean item) {
		return item.getName();
	}
}
