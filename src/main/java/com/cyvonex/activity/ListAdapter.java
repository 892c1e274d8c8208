/*
 * Reuses NameListAdapter with the help row layout; each row's text is the question name returned
 * by getName.
 */
package com.cyvonex.activity;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;

import java.util.List;

/**
 * 帮助页一个栏目的问题列表，每行显示问题名称
 */
public class ListAdapter extends NameListAdapter<HelpBean> {

	public ListAdapter(Context context, List<HelpBean> list) {
		super(context, list, R.layout.help_list_item, R.id.help_item_name);
	}

	@Override
	protected String getName(HelpBean item) {
		return item.getQuestionName();
	}
}
