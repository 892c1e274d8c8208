/*
 * Spinner adapter for place names. Each Province item's name goes into the shengf_name TextView of
 * a shengf_spinner_item row through NameListAdapter.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.bean.Province;

import java.util.List;

/**
 * 省份、城市下拉框的适配器，每行显示名称；第 0 行是空白占位。
 */
public class ShengfAdapter extends NameListAdapter<Province> {

	public ShengfAdapter(Context context, List<Province> list) {
		super(context, list, R.layout.shengf_spinner_item, R.id.shengf_name);
	}

	@Override
	protected String getName(Province item) {
		return item.getName();
	}
}
