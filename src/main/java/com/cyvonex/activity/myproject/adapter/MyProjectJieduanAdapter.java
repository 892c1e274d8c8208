/*
 * Shows financing stages in MyProjectSelectAdapter's single-choice list, supplying each bean's
 * name, which the base compares with selectName to place the check mark.
 */
package com.cyvonex.activity.myproject.adapter;

import android.content.Context;

import com.cyvonex.activity.myproject.bean.MyProjectJieduanBean;

import java.util.ArrayList;

/**
 * 融资阶段列表；名称等于 selectName 的一项显示选中标记
 */
public class MyProjectJieduanAdapter extends MyProjectSelectAdapter<MyProjectJieduanBean> {

	public MyProjectJieduanAdapter(Context context, ArrayList<MyProjectJieduanBean> list,
			String selectName) {
		super(context, list, selectName);
	}

	@Override
	protected String getName(MyProjectJieduanBean item) {
		return item.getName();
	}
}
