/*
 * Lists InvestmentCasesBean items as rows from investor_message_touzianli_list_item, each showing
 * a name, area name, investment time and total amount. Rows are inflated once and their children
 * kept in a ViewHolder tag. All four texts are rewritten on each bind, so recycled rows never show
 * an earlier item's data.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.InvestmentCasesBean;

import java.util.List;

public class Message_info_touzianli_list_Adapter extends BaseAdapter {

	Context context;

	List<InvestmentCasesBean> list;

	public Message_info_touzianli_list_Adapter(Context context, List<InvestmentCasesBean> list) {
		super();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four text views looked up once; otherwise the holder comes
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.investor_message_touzianli_list_item, null);
			holder.username = (TextView) convertView.findViewById(R.id.touzianli_item_name);
			holder.jieduan = (TextView) convertView.findViewById(R.id.touzianli_item_jieduan);
			holder.jine = (TextView) convertView.findViewById(R.id.jinge);
			holder.shijian = (TextView) convertView.findViewById(R.id.touziren_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.username.setText(list.get(position).getName());
		// The view cached as jieduan shows the area name.
		holder.jieduan.setText(list.get(position).getAreaName());
		holder.shijian.setText(list.get(position).getInvestmentTime());
		// The amount is shown in 万 after a yuan sign, so an amount of 300 reads 总投资额  ¥300万.
		holder.jine.setText("总投资额  ¥"+list.get(position).getAmount()+"万");
		return convertView;

	}

	/**
	 * Children of one row, found once at inflation.
	 */
	class ViewHolder {

		TextView username, jieduan, shijian,jine;

	}
}
