/*
 * The base class fills paycard_bankname with each card's bank name. getView then writes the same
 * card's certifId into paycard_info on that row, so both texts always come from one list position.
 */
package com.cyvonex.activity.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.NameListAdapter;
import com.cyvonex.bean.BankDatas;

import java.util.List;

/**
 * 充值时可选的银行卡列表
 */
public class WalletPayCardListAdapter extends NameListAdapter<BankDatas> {

	public WalletPayCardListAdapter(Context context, List<BankDatas> list) {
		super(context, list, R.layout.wallet_paycard_item, R.id.paycard_bankname);
	}

	@Override
	protected String getName(BankDatas item) {
		return item.getBankName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Calling super first makes sure the row is inflated or reused and already named before
		// the extra field is set.
		convertView = super.getView(position, convertView, parent);
		((TextView) convertView.findViewById(R.id.paycard_info)).setText(list.get(position).getCertifId());
		return convertView;
	}
}
