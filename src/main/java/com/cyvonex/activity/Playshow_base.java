/*
 * Adapter for a list mixing two kinds of records in one row layout, chosen per item by whether
 * getProjectId() is null. Every row inflates activtiy_roadshow_else, which contains both a
 * roadshow block and an "else" block, and getView shows one block and hides the other. Images load
 * through Universal Image Loader with shared rounded-corner options.
 */
package com.cyvonex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.Data_show;

import java.util.ArrayList;
import java.util.List;

public class Playshow_base extends BaseAdapter {
	/**获取数据源*/
	private List<Data_show> list=new ArrayList<Data_show>();
	private Context context;
	/**
	 * Stores the caller's list reference itself. When the caller adds to that list and calls
	 * notifyDataSetChanged, the rows update with no new adapter.
	 */
	public Playshow_base(Context context,List<Data_show> list) {
		this.context=context;
		this.list=list;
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
	public int getViewTypeCount() {
		return 2;	
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled, so the holder keeps both blocks' views and both blocks' visibility is
		// set on every bind.
		final Viewhorder h;
		if (convertView == null) {
			h = new Viewhorder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activtiy_roadshow_else, null);
			/**路演路演路演路演路演*/
			h.roadshow=(LinearLayout) convertView.findViewById(R.id.roadshow_base);
			/**其他数据其他数据其他数据*/
			h.elseroadshow=(LinearLayout) convertView.findViewById(R.id.else_roadshow_base);
			/**设置名字*/
			h.name=(TextView) convertView.findViewById(R.id.onlinetwo_list_title);
			/**设置公司*/
			h.company=(TextView) convertView.findViewById(R.id.onlinetwo_list_guider);
			/**设置头像*/
			h.photo=(ImageView) convertView.findViewById(R.id.onlinetwo_list_image);
			
			
		/**路演列表路演列表*/
		h.bean_img=(ImageView) convertView.findViewById(R.id.invwstor_touziren_img);			
		/**所属行业*/
		h.bean_jianjie=(TextView) convertView.findViewById(R.id.tv_area);
		/**名字*/
		h.bean_name=(TextView) convertView.findViewById(R.id.tv_name);
		/**简介*/
		h.bean_con=(TextView) convertView.findViewById(R.id.tv_briefIntroduction);
		h.stage=(TextView) convertView.findViewById(R.id.tv_stage);
	        // The company field of the roadshow block is hidden once at inflation, and stays
	        // hidden on recycled rows because nothing shows it again.
	        convertView.findViewById(R.id.tv_company).setVisibility(View.GONE);
			convertView.setTag(h);
		} else {
			h = (Viewhorder) convertView.getTag();			
		}
		// A null project id selects the person layout of name, company and photo. A non-null id
		// selects the project layout of trade, name, introduction, area and logo.
		if(list.get(position).getProjectId()==null){
				h.roadshow.setVisibility(View.GONE);
				h.elseroadshow.setVisibility(View.VISIBLE);
				h.name.setText(list.get(position).getName());
				h.company.setText(list.get(position).getCompany());
				ImageLoader.getInstance().displayImage(list.get(position).getPhoto(), h.photo, circleOption);
			}else{
				h.elseroadshow.setVisibility(View.GONE);
				h.roadshow.setVisibility(View.VISIBLE);
				h.bean_jianjie.setText("所属行业："+list.get(position).getTradeInfo());
				h.bean_name.setText(list.get(position).getName());
				h.bean_con.setText(list.get(position).getBriefIntroduction());
				h.stage.setText(list.get(position).getAreaName());
				ImageLoader.getInstance().displayImage(list.get(position).getLogo(), h.bean_img, circleOption);
			}
		return convertView;
	}
	/**
	 * Caches bitmaps in memory, shows the same placeholder while loading and on failure, and
	 * rounds corners with radius 8. It is applied to both photo and logo.
	 */
	DisplayImageOptions circleOption = new DisplayImageOptions.Builder ()
	.cacheInMemory(true)
	.showImageOnLoading(R.drawable.fourdeition_failer)
	.displayer(new RoundedBitmapDisplayer(8))
	.showImageOnFail(R.drawable.fourdeition_failer)
	.build();
	class Viewhorder {
		TextView company,name;
		ImageView photo,bean_img;
		TextView bean_jianjie,bean_name,bean_con,stage;
		LinearLayout roadshow,elseroadshow;
	}

}
