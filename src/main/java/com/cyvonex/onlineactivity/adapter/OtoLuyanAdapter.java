/*
 * Adapter that shows OnlineLuyanBean items in the investor_three_list_item layout. It caches the
 * views in a ViewHolder kept as the row's tag and reuses it for recycled rows. Each bind sets the
 * name, the trade info, the brief introduction, the area name and the logo. It also parses the
 * item's projectFinancing string with fastjson into a ProjectFinancingBean.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.cyvonex.investoractivity.bean.ProjectFinancingBean;
import com.cyvonex.onlineactivity.bean.OnlineLuyanBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

public class OtoLuyanAdapter extends BaseAdapter {
	Context context;
	List<OnlineLuyanBean> list;
		
	
	public OtoLuyanAdapter(Context context, List<OnlineLuyanBean> list) {
		super();
		this.context = context;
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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.investor_three_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.luyan_title = (TextView) convertView.findViewById(R.id.tv_name);
			// This field is bound to the tv_stage view and is later filled with the item's area
			// name.
			viewHolder.luyan_jieduan = (TextView) convertView.findViewById(R.id.tv_stage);
			viewHolder.luyan_img = (ImageView) convertView.findViewById(R.id.invwstor_touziren_img);
			viewHolder.luyan_miaosu = (TextView) convertView.findViewById(R.id.tv_area);
			viewHolder.luyan_jianjie = (TextView) convertView.findViewById(R.id.tv_briefIntroduction);
			
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.luyan_title.setText(list.get(position).getName());
		// According to the inline note, the trade info combines the first-level and second-level
		// industry.
		viewHolder.luyan_miaosu.setText(list.get(position).getTradeInfo()); // 一级行业 + 二级行业;
		viewHolder.luyan_jianjie.setText(list.get(position).getBriefIntroduction()); // 简介
		// The projectFinancing string is parsed on every bind; text that is not valid JSON makes
		// fastjson throw, which aborts getView for that row.
		String jieduan = list.get(position).getProjectFinancing();
		ProjectFinancingBean bean = JSON.parseObject(jieduan, ProjectFinancingBean.class);
		viewHolder.luyan_jieduan.setText(list.get(position).getAreaName()); // 地区
		// The logo is loaded again on every bind, so a recycled row does not keep an earlier
		// item's image.
		ImageLoaderUtil.imageLoader(list.get(position).getLogo(), viewHolder.luyan_img);
		return convertView;
	}
	
	class ViewHolder {
		TextView luyan_title;
		TextView luyan_info;
		TextView luyan_jianjie;
		TextView luyan_jieduan;
		TextView luyan_miaosu;
		ImageView luyan_img;
	}
}
