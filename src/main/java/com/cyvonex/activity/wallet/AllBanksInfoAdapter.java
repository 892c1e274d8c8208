/*
 * Lists bank types. NameListAdapter inflates allbanks_item for each row and writes the text from
 * getName, here each item's bankName, into the allbanks_name TextView.
 */
package com.cyvonex.activity.wallet;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.bean.AllBanksInfo;

import java.util.List;

/**
 * 银行类型列表
 */
public class AllBanksInfoAdapter extends NameListAdapter<AllBanksInfo> {

	public AllBanksInfoAdapter(Context context, List<AllBanksInfo> list) {
		super(context, list, R.layout.allbanks_item, R.id.allbanks_name);
	}

	@Override
	protected String getName(AllBanksInfo item) {
		return item.getBankName();
	}
}
