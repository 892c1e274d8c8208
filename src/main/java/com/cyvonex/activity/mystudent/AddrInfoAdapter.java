/*
 * Adapts a list of string maps, one per meeting address, to list rows that show a 1-based index, a
 * date, an address name and an address. Each row's delete icon removes its entry from the shared
 * list in place. Once the list becomes empty, the icon makes the given add layout visible again.
 */
package com.cyvonex.activity.mystudent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;
import java.util.Map;

public class AddrInfoAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;
	/**
	 * Made visible only when a deletion leaves the list empty.
	 */
	private LinearLayout add_linearLayout;
	private AddrInfoAdapter adapter;

	public AddrInfoAdapter(List<Map<String, String>> list, Context context,
			LinearLayout add_linearLayout) {
		super();
		this.list = list;
		this.context = context;
		this.add_linearLayout = add_linearLayout;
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
		ViewHolder vh = null;
		// Rows are inflated once and their child views are cached in a ViewHolder stored as the
		// tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_addr_info, null);
			vh = new ViewHolder();
			vh.textView1 = (TextView) convertView
					.findViewById(R.id.tab_addr_address);
			vh.textView2 = (TextView) convertView
					.findViewById(R.id.tab_addr_time);
			vh.textView3 = (TextView) convertView
					.findViewById(R.id.tab_addr_addrname);
			vh.textView4 = (TextView) convertView
					.findViewById(R.id.tab_addr_addrinfo);
			vh.tab_addr_shan = (ImageView) convertView
					.findViewById(R.id.tab_addr_shan);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The shown index is position plus one, so the first row reads 1; appending the empty
		// string turns the int into text.
		vh.textView1.setText(position + 1 + "");
		vh.textView2.setText(list.get(position).get("meetDate"));
		vh.textView3.setText(list.get(position).get("meetAddrName"));
		vh.textView4.setText(list.get(position).get("meetAddr"));

		vh.tab_addr_shan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This removes from the same list object the constructor received, so the owner of
				// that list sees the deletion too; notifyDataSetChanged then redraws the remaining
				// rows.
				list.remove(position);
				notifyDataSetChanged();
				if (list.size() == 0) {
					add_linearLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		ImageView tab_addr_shan;
	}
}
