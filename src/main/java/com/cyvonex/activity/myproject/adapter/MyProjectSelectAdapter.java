/*
 * Base for the single-choice lists. Subclasses supply getName, and after the NameListAdapter row
 * is built, this adapter shows the check view only on rows whose name equals selectName.
 */
package com.cyvonex.activity.myproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;

import java.util.List;

/**
 * 单选列表（融资阶段、项目来源）；名称等于 selectName 的一项显示选中标记
 */
public abstract class MyProjectSelectAdapter<T> extends NameListAdapter<T> {
	private String selectName;

	public MyProjectSelectAdapter(Context context, List<T> list, String selectName) {
		super(context, list, R.layout.myproject_select_item, R.id.myproject_select_name);
		this.selectName = selectName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		String name = getName(list.get(position));
		// A null name never matches, and a null selectName matches nothing because equals(null) is
		// false. Rows with duplicate names would all show the check.
		convertView.findViewById(R.id.myproject_select_check).setVisibility(
				name != null && name.equals(selectName) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
