/*
 * Lists NeeqBean companies, one row each with a logo, a seat, a name and a trade value. getView
 * inflates the row and looks up its views only when no recycled view is given. It keeps those
 * views in a ViewHolder stored as the view's tag. It then binds the bean at that position: the
 * logo loads from getHref through ImageLoaderUtil, and the three text fields are set directly.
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
import com.cyvonex.bean.NeeqBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

public class NeeqCompanyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<NeeqBean> list;
	/**
	 * Overwritten on every getView call; it refers only to the holder of the row being bound.
	 */
	ViewHolder viewHolder;
	Context mContext;

	public NeeqCompanyAdapter(Context context,
			List<NeeqBean> messagePaper) {
		// The caller's list is kept by reference; getCount and getView read it on every call.
		this.mInflater = LayoutInflater.from(context);
		this.list = messagePaper;
		this.mContext = context;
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
			convertView = mInflater.inflate(R.layout.fourthedition_list_item, parent, false);
			viewHolder = new ViewHolder();
			// Setting the tag before the views are looked up still works, because the tag holds
			// this same holder object, which the next lines fill in.
			convertView.setTag(viewHolder);
			viewHolder.fourtheditionlistcompanylog = (ImageView) convertView.findViewById(R.id.fourthedition_list_companylog);
			viewHolder.fourtheditionlistcompanyaddress = (TextView) convertView.findViewById(R.id.fourthedition_list_companyaddress);
			viewHolder.fourtheditionlistcompanyname = (TextView) convertView.findViewById(R.id.fourthedition_list_companyname);
			viewHolder.fourtheditionlistcompanycode = (TextView) convertView.findViewById(R.id.fourthedition_list_companycode);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NeeqBean neeqBean = list.get(position);
		// The logo is requested from the bean's getHref value on every bind, so recycled rows are
		// given the new company's image.
		ImageLoaderUtil.imageLoader(neeqBean.getHref(),viewHolder.fourtheditionlistcompanylog);
		// getSeat goes into the address view, and the name and trade fields go into the name and
		// code views.
		viewHolder.fourtheditionlistcompanyaddress.setText(neeqBean.getSeat());
		viewHolder.fourtheditionlistcompanyname.setText(neeqBean.name);
		viewHolder.fourtheditionlistcompanycode.setText(neeqBean.trade);
		return convertView;
	}

	class ViewHolder {
		ImageView fourtheditionlistcompanylog;
		TextView fourtheditionlistcompanyaddress;
		TextView fourtheditionlistcompanyname;
		TextView fourtheditionlistcompanycode;
		TextView fourtheditionlistcompanycapital;
	}
}
