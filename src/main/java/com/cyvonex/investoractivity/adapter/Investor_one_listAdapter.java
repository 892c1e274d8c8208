/*
 * Binds Investor_jigou_Bean items to investor_one_list_item rows, showing a person's name, focus
 * trades, investment stages, organization, position and a rounded head image. getView inflates a
 * row only when no recycled view is passed and keeps the looked-up children in a ViewHolder tag.
 * Every bind then overwrites all shown fields from the item at that position, so a recycled row
 * never keeps the previous item's text.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;

import java.util.List;

public class Investor_one_listAdapter extends BaseAdapter {

	Context context;

	List<Investor_jigou_Bean> list;
	/**
	 * Shared by every image load in this adapter: images are cached in memory and drawn with
	 * corners rounded by 20 pixels.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	public Investor_one_listAdapter(Context context, List<Investor_jigou_Bean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row is inflated and its children looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.investor_one_list_item, null);
			holder.bean_img = (ImageView) view.findViewById(R.id.one_invwstor_touziren_img);
			holder.bean_name = (TextView) view.findViewById(R.id.one_invwstor_touziren_name);
			holder.jieduan = (TextView) view.findViewById(R.id.one_invwstor_touziren_jianjie);
			holder.listv = (ListView) view.findViewById(R.id.investor_one_listview1);
			holder.investor_zhiwei = (TextView) view.findViewById(R.id.one_invwstor_touziren_zhiwei);
			holder.investor_gongsiName = (TextView) view.findViewById(R.id.investor_gongsiName);
			holder.jieduan1 = (TextView) view.findViewById(R.id.one_invwstor_touziren_jieduan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.bean_name.setText(list.get(position).getRealName());
		holder.jieduan.setText(list.get(position).getFocusTradesName());
		holder.jieduan1.setText(list.get(position).getInvestmentStages());
		// The head image URL goes to the ImageLoader singleton, which fetches the image and sets
		// it on the view later rather than within this call.
		ImageLoader.getInstance().displayImage(list.get(position).getHead_img(),holder.bean_img, options);

		holder.investor_gongsiName.setText(list.get(position).getOrganization());
		holder.investor_zhiwei.setText(list.get(position).getIposition());

		return view;

	}

	/**
	 * Children of one row, looked up once when the row is inflated.
	 */
	class ViewHolder {
		TextView bean_name, bean_con, jieduan, investor_gongsiName, investor_zhiwei, jieduan1;
		ImageView bean_img;
		ListView listv;
	}
}
