package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.Treades;

import java.util.List;

/**
 * 认证时选择行业的列表，每行显示一个行业名称。
 */
public class RenZhengIndustryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Treades> list;

	public RenZhengIndustryAdapter(Context context, List<Treades> list) {
		this.mInflater = LayoutInflater.from(context);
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
		TextView text;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.renzheng_industry_item, parent, false);
			text = (TextView) convertView.findViewById(R.id.renzheng_industry_name);
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(list.get(position).getTrade());
		return convertView;
	}
}
