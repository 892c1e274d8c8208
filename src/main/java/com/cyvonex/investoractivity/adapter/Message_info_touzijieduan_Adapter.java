/*
 * Shows each InvestmentStages item's name as one red text row in touzi_list_item.
 * Message_info_danbiketou_Adapter uses the same layout for amount ranges. Rows are inflated once
 * and reused through a ViewHolder tag.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.InvestmentStages;

import java.util.List;

public class Message_info_touzijieduan_Adapter extends BaseAdapter {

	Context context;

	List<InvestmentStages> list;

	public Message_info_touzijieduan_Adapter(Context context, List<InvestmentStages> list) {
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
		// Only a new row is inflated; a recycled one supplies its holder through the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.touzi_list_item, null);
			holder.text = (TextView) view.findViewById(R.id.touzijieduan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.text.setText(list.get(position).getName());
		// Each bind logs the stage name at error level under a one-character tag.
		Log.e("'",list.get(position).getName());
		// The color is reset on every bind because the layout is shared with the grey amount list;
		// 0xffd7000f is an opaque red.
		holder.text.setTextColor(0xffd7000f);
		return view;

	}

	class ViewHolder {

		TextView text;

	}
}
