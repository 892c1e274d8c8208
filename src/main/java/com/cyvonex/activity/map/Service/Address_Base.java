/*
 * A name-list adapter for Province_Address items, using the shared address row layout.
 */
package com.cyvonex.activity.map.Service;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.bean.live.Province_Address;

import java.util.List;

/**
 * 省份列表，每行一个名称。
 */
public class Address_Base extends NameListAdapter<Province_Address> {

	public Address_Base(Context context, List<Province_Address> list) {
		// The same row layout and text id as the city and district adapters, so all three lists
		// look alike.
		super(context, list, R.layout.address_list_item, R.id.address_name);
	}

	@Override
	protected String getName(Province_Address item) {
		return item.getName();
	}
}
