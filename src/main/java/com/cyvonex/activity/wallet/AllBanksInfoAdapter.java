package com.cyvonex.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.AllBanksInfo;

import java.util.List;

/**
 * 银行类型列表
 */
public class AllBanksInfoAdapter extends BaseAdapter {
	private Context context;
	private List<AllBanksInfo> list;

	public AllBanksInfoAdapter(Context context, List<AllBanksInfo> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.allbanks_item, null);
		}
		((TextView) convertView.findViewById(R.id.allbanks_name)).setText(list
				.get(position).getBankName());
		return convertView;
	}
}
