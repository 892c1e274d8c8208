/*
 * A name-list adapter for City_Address items, using the shared address row layout.
 */
package com.cyvonex.activity.map;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.bean.live.City_Address;

import java.util.List;

/**
 * 城市列表，每行一个名称。
 */
public class AddressCity_Base extends NameListAdapter<City_Address> {

	public AddressCity_Base(Context context, List<City_Address> list) {
		// The same row layout and text id are used by the province and district adapters.
		super(context, list, R.layout.address_list_item, R.id.address_name);
	}

	@Override
	protected String getName(City_Address item) {
		return item.getName();
	}
}
