/*
 * A name-list adapter for Area_add items, using the shared address row layout.
 */
package com.cyvonex.activity.map;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.bean.live.Area_add;

import java.util.List;

/**
 * 区县列表，每行一个名称。
 */
public class AddressDistrict_Base extends NameListAdapter<Area_add> {

	public AddressDistrict_Base(Context context, List<Area_add> list) {
		// Shares the row layout and text id with the city and province adapters.
		super(context, list, R.layout.address_list_item, R.id.address_name);
	}

	@Override
	protected String getName(Area_add item) {
		return item.getName();
	}
}
