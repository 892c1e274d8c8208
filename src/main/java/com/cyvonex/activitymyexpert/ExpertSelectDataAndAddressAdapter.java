/*
 * Lists candidate meeting times and addresses from selectdataaddress_item rows, numbering them
 * from 1. Single selection is tracked in a SparseBooleanArray: setDataAdressSelectedItem clears
 * the previous choice and marks the new one. getView reads that state to choose highlighted or
 * plain backgrounds, so a change only appears once the rows are drawn again.
 */
package com.cyvonex.activitymyexpert;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.SelectDataAddressBean;

import java.util.List;

public class ExpertSelectDataAndAddressAdapter extends BaseAdapter {

	private Context context;
	private List<SelectDataAddressBean> list;
	/**
	 * Maps position to selected; a position never put reads as false.
	 */
	SparseBooleanArray selected;
	/**
	 * -1 means nothing has been selected yet.
	 */
	int old = -1;
	boolean isSingle = true;

	public ExpertSelectDataAndAddressAdapter(Context context, List<SelectDataAddressBean> list) {
		this.context = context;
		this.list = list;
		selected = new SparseBooleanArray();// 初始化
	}

	class ViewHolder {
		TextView select_num, select_time, select_address, select_address_name;
		LinearLayout layout_yuejian_address1;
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.selectdataaddress_item, null);
			vh = new ViewHolder();
			vh.select_num = (TextView) convertView.findViewById(R.id.select_num);
			vh.select_time = (TextView) convertView.findViewById(R.id.select_time);
			vh.select_address = (TextView) convertView.findViewById(R.id.select_address);
			vh.select_address_name = (TextView) convertView.findViewById(R.id.select_address_name);
			vh.layout_yuejian_address1=(LinearLayout) convertView.findViewById(R.id.layout_yuejian_address1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Both branches set backgrounds so a recycled row never keeps another item's highlight.
		if (selected.get(position)) {
			vh.select_num.setBackgroundResource(R.drawable.expert_yuejian_time_shape2);
			vh.layout_yuejian_address1.setBackgroundResource(R.drawable.expert_yuejian_back2);
		} else {
			vh.select_num.setBackgroundResource(R.drawable.expert_yuejian_time_shape1);
			vh.layout_yuejian_address1.setBackgroundResource(R.drawable.expert_yuejian_back1);
		}
		vh.select_num.setText(position + 1 + "");
		// getMeetDate must contain at least three space-separated parts; fewer makes data[1] or
		// data[2] throw ArrayIndexOutOfBoundsException, and any parts after the third are dropped,
		// as in "A B C D" becoming "A B C".
		String data[] = list.get(position).getMeetDate().split(" ");
		vh.select_time.setText(data[0] + " " + data[1] + " " + data[2]);
		vh.select_address.setText(list.get(position).getMeetAddr());
		vh.select_address_name.setText(list.get(position).getMeetAddrName());
		return convertView;

	}

	public void setDataAdressSelectedItem(int index) {
		// For example, selecting 2 and then 5: the first call only puts 2 as true, and the second
		// clears 2 and marks 5. Selecting the same index twice clears it and then sets it again,
		// so it stays selected.
		isSingle = old != -1;
		// 只能选择一个,现将上一个设置为false,当前设置为true,并将计数器指向现在选中的item
		if (isSingle)
			selected.put(old, false);
		selected.put(index, true);
		old = index;
	}
}
