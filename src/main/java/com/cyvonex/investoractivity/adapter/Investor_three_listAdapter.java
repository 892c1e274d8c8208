/*
 * Binds Investor_one_bean items to investor_three_list_item rows: a trade line, the name, a brief
 * introduction, the area name, and a logo loaded through ImageLoaderUtil. Row views are inflated
 * once, and their children are cached in a ViewHolder stored as the view's tag. Each bind refills
 * every shown field from the item at that position.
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
import com.cyvonex.investoractivity.bean.Investor_one_bean;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import java.util.List;

public class Investor_three_listAdapter extends BaseAdapter {

	Context context;

	List<Investor_one_bean> list;

	public Investor_three_listAdapter(Context context, List<Investor_one_bean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A missing convertView means a fresh row; otherwise the cached holder is reused and no
		// child lookups happen.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.investor_three_list_item, null);
			holder.bean_img = (ImageView) convertView.findViewById(R.id.invwstor_touziren_img);
			holder.bean_jianjie = (TextView) convertView.findViewById(R.id.tv_area);
			holder.bean_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.bean_con = (TextView) convertView.findViewById(R.id.tv_briefIntroduction);
			holder.stage = (TextView) convertView.findViewById(R.id.tv_stage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The 5 passed with the text equals the length of the label 所属行业：, which has five
		// characters, so it marks where the label ends and the trade info begins.
		holder.bean_jianjie.setText(Utils.boldTools("所属行业：" + list.get(position).getTradeInfo(),5));
		holder.bean_name.setText(list.get(position).getName());
		holder.bean_con.setText(list.get(position).getBriefIntroduction());
		// The view cached as stage (tv_stage) shows the area name, not a stage.
		holder.stage.setText(list.get(position).getAreaName());
		// The logo URL goes to ImageLoaderUtil.imageLoaderRadius together with the row's image
		// view.
		ImageLoaderUtil.imageLoaderRadius(list.get(position).getLogo(),holder.bean_img);

		return convertView;

	}

	/**
	 * Children of one row, looked up once at inflation.
	 */
	class ViewHolder {
		TextView bean_name, bean_con, bean_jianjie ,stage,companyName;
		ImageView bean_img;
	}
}
