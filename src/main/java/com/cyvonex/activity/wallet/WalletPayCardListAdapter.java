package com.cyvonex.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.BankDatas;

import java.util.List;

/**
 * 充值时可选的银行卡列表
 */
public class WalletPayCardListAdapter extends BaseAdapter {
	private Context context;
	private List<BankDatas> list;

	public WalletPayCardListAdapter(Context context, List<BankDatas> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wallet_paycard_item, null);
			vh = new ViewHolder();
			vh.bankName = (TextView) convertView.findViewById(R.id.paycard_bankname);
			vh.certifId = (TextView) convertView.findViewById(R.id.paycard_info);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.bankName.setText(list.get(position).getBankName());
		vh.certifId.setText(list.get(position).getCertifId());
		return convertView;
	}

	class ViewHolder {
		TextView bankName, certifId;
	}
}
