/*
 * Shows each InvestmentStages item as one text row giving its minimum and maximum investment
 * amounts in 万. For example, a minimum of 50 and a maximum of 200 read ¥50万-200万. Rows come from
 * touzi_list_item, are inflated once, and are reused through a ViewHolder tag.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.InvestmentStages;

import java.util.List;

public class Message_info_danbiketou_Adapter extends BaseAdapter {

	Context context;

	List<InvestmentStages> list;

	public Message_info_danbiketou_Adapter(Context context, List<InvestmentStages> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a new row is inflated; a recycled row supplies its holder through the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.touzi_list_item, null);
			holder.text = (TextView) view.findViewById(R.id.touzijieduan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.text.setText("¥" + list.get(position).getMinInvestmentAmount() + "万-" + list.get(position).getMaxInvestmentAmount() + "万");
		// Message_info_touzijieduan_Adapter inflates the same layout in red, so the grey color is
		// set on each bind here.
		holder.text.setTextColor(0xff5a5a5a);
		return view;

	}

	class ViewHolder {

		TextView text;

	}
}
