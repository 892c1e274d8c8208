/*
 * Adapter over the caller's list of Message_renzheng_Bean. Each row shows a rounded head image
 * through ImageLoaderUtil, the real name and the position. A ViewHolder stored as the row's view
 * tag saves the three findViewById lookups when a row is reused.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.Message_renzheng_Bean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 机构详情中的投资人列表：头像、姓名和职位。
 */
public class Message_touziren_list_itemAdapter extends BaseAdapter {

	Context context;

	List<Message_renzheng_Bean> list;

	public Message_touziren_list_itemAdapter(Context context, List<Message_renzheng_Bean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are not reached for it.
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_touziren_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.touziren_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.touziren_item_name);
			holder.zhiwei = (TextView) convertView.findViewById(R.id.touziren_item_zhiwei);
			// The else branch relies on every recycled row having been inflated here with its
			// holder attached.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message_renzheng_Bean bean = list.get(position);
		// All three fields are rebound on every call, so a recycled row never shows the previous
		// person's data.
		ImageLoaderUtil.imageLoaderRadius(bean.getHead_img(), holder.img);
		holder.name.setText(bean.getRealName());
		holder.zhiwei.setText(bean.getPosition());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name, zhiwei;
	}
}
