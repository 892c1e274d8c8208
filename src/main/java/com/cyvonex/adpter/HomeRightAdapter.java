/*
 * Shows online college items as rows, each with the item name as title, a "company,title" line,
 * the user name and the user picture loaded through ImageLoaderUtil. Rows are recycled through a
 * ViewHolder stored in the view tag, and every field is rewritten on each bind.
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
import com.cyvonex.bean.OnlineCillegeFooterBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

public class HomeRightAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	ViewHolder viewHolder;
	int swi;
	private List<OnlineCillegeFooterBean> list;
	Context mcontext;

	public HomeRightAdapter(Context context, List<OnlineCillegeFooterBean> list, int swi) {
		// mInflater is only created for a non-null context. getView inflates through View.inflate
		// with mcontext instead, so a null context fails there.
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
		this.list = list;
		this.mcontext = context;
		this.swi = swi;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the item root's layout params are not applied.
			convertView = View.inflate(mcontext, R.layout.homeright_list_item_gaiban, null);
			viewHolder = new ViewHolder();
			viewHolder.homeright_tv_title = (TextView) convertView
					.findViewById(R.id.homeright_tv_title);
			viewHolder.homeright_tv_zhiwei = (TextView) convertView
					.findViewById(R.id.homeright_tv_zhiwei);
			viewHolder.homeright_tv_name = (TextView) convertView
					.findViewById(R.id.homeright_tv_name);
			viewHolder.homeright_img = (ImageView) convertView.findViewById(R.id.homeright_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A position outside the list throws IndexOutOfBoundsException.
		OnlineCillegeFooterBean infor = list.get(position);
		viewHolder.homeright_tv_title.setText(infor.getName());
		// The two values are joined with a comma, and a null value shows up as "null".
		viewHolder.homeright_tv_zhiwei.setText(infor.getCompany()+","+infor.getTitle());
		viewHolder.homeright_tv_name.setText(infor.getUser());
		ImageLoaderUtil.imageLoader(infor.getUserPic(), viewHolder.homeright_img);
		return convertView;
	}

	class ViewHolder {
		TextView homeright_tv_title;
		TextView homeright_tv_zhiwei;
		TextView homeright_tv_name;
		ImageView homeright_img;
	}
}
