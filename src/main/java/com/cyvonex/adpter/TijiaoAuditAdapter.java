/*
 * Binds submitted-for-review records to list rows showing auth status, name, price, time and
 * title. Rows are reused through the holder-in-tag pattern. No images are loaded: every row gets
 * the same local head3 drawable.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.TiAudit;

import java.util.List;

/**
 * 提交审核列表的adapter
 * 
 */
public class TijiaoAuditAdapter extends BaseAdapter {
	private List<TiAudit> list;

	private LayoutInflater mInflater;

	/**
	 * The context is used only to obtain the inflater and is not kept.
	 */
	public TijiaoAuditAdapter(Context context, List<TiAudit> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the id, so ids shift when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.tijiao_list_item, parent,
					false);
			viewHolder = new ViewHolder();
			// Setting the tag first is fine because the holder's fields are filled on the same
			// object right after.
			convertView.setTag(viewHolder);
			viewHolder.tijiao_list_img = (ImageView) convertView
					.findViewById(R.id.tijiao_list_img);
			viewHolder.tijiao_list_isauth = (TextView) convertView
					.findViewById(R.id.tijiao_list_isauth);
			viewHolder.tijiao_list_name = (TextView) convertView
					.findViewById(R.id.tijiao_list_name);
			viewHolder.tijiao_list_price = (TextView) convertView
					.findViewById(R.id.tijiao_list_price);
			viewHolder.tijiao_list_time = (TextView) convertView
					.findViewById(R.id.tijiao_list_time);
			viewHolder.tijiao_list_titlename = (TextView) convertView
					.findViewById(R.id.tijiao_list_titlename);

		} else {
			// The field is reassigned on every call, so it only refers to the row currently being
			// bound.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TiAudit audit = list.get(position);

		// The same head3 drawable is set as the background, not the image source, for every row
		// regardless of the record.
		viewHolder.tijiao_list_img.setBackgroundResource(R.drawable.head3);

		viewHolder.tijiao_list_isauth.setText(audit.getIsauth());
		viewHolder.tijiao_list_name.setText(audit.getName());
		// Price, time and title are shown exactly as their getters return them, with no
		// formatting.
		viewHolder.tijiao_list_price.setText((audit.getPrice()));
		viewHolder.tijiao_list_time.setText((audit.getTime()));
		viewHolder.tijiao_list_titlename.setText((audit.getTitle()));

		return convertView;
	}

	ViewHolder viewHolder;

	class ViewHolder {
		ImageView tijiao_list_img;
		TextView tijiao_list_isauth;
		TextView tijiao_list_name;
		TextView tijiao_list_price;
		TextView tijiao_list_time;
		TextView tijiao_list_titlename;
	}

}
