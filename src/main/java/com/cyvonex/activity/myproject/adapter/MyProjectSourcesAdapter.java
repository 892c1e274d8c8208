package com.cyvonex.activity.myproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.myproject.bean.MyProjectBean;

import java.util.ArrayList;

/**
 * 项目来源列表；名称等于 selectName 的一项显示选中标记
 */
public class MyProjectSourcesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyProjectBean> list;
	private String selectName;

	public MyProjectSourcesAdapter(Context context, ArrayList<MyProjectBean> list,
			String selectName) {
		this.context = context;
		this.list = list;
		this.selectName = selectName;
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
					R.layout.myproject_select_item, null);
			vh = new ViewHolder();
			vh.name = (TextView) convertView
					.findViewById(R.id.myproject_select_name);
			vh.check = (ImageView) convertView
					.findViewById(R.id.myproject_select_check);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String name = list.get(position).getName();
		vh.name.setText(name);
		vh.check.setVisibility(name != null && name.equals(selectName) ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView check;
	}
}
