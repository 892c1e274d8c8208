/*
 * Shows industries: each renzheng_industry_item row gets the Treades item's trade string in its
 * renzheng_industry_name TextView, set by NameListAdapter's getView.
 */
package com.cyvonex.adpter;

import android.content.Context;

import com.example.tourongzj.R;
import com.cyvonex.bean.Treades;

import java.util.List;

/**
 * 认证时选择行业的列表，每行显示一个行业名称。
 */
public class RenZhengIndustryAdapter extends NameListAdapter<Treades> {

	public RenZhengIndustryAdapter(Context context, List<Treades> list) {
		super(context, list, R.layout.renzheng_industry_item, R.id.renzheng_industry_name);
	}

	@Override
	protected String getName(Treades item) {
		return item.getTrade();
	}
}
