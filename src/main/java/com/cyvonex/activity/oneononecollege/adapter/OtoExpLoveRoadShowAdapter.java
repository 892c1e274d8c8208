/*
 * Binds a list of road-show project maps to rows of the otoexp_roadshow_item layout in a list
 * view. Each row shows the project name, company, source and financing amount in 万, and loads a
 * cover image through ImageLoaderUtil. The source text comes from a second list read at the same
 * position, so the two lists must line up entry for entry.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.XCRoundRectImageView;

import java.util.List;
import java.util.Map;

public class OtoExpLoveRoadShowAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	/**
	 * Source labels parallel to list. Entry i is shown on row i, so this list needs at least as
	 * many entries as list.
	 */
	private List<String> list1;

	public OtoExpLoveRoadShowAdapter(Context context, List<Map<String, String>> list, List<String> list1) {

		this.context = context;
		this.list = list;
		this.list1=list1;
	}

	@Override
	public int getCount() {
		// Treats a null or empty list as zero rows, so the adapter can be built before any data
		// arrives.
		int ret = 0;
		if (list != null && list.size() > 0) {
			ret = list.size();
		}
		return ret;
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
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder vh = null;
		if (conventView == null) {
			// Inflating with a null parent means the layout_* attributes on the item's root
			// element are not applied.
			conventView = LayoutInflater.from(context).inflate(R.layout.otoexp_roadshow_item, null);
			vh = new ViewHolder();
			vh.otoexp_roadshow_title = (TextView) conventView.findViewById(R.id.otoexp_roadshow_title);
			vh.otoexp_roadshow_company_name = (TextView) conventView.findViewById(R.id.otoexp_roadshow_company_name);
			vh.otoexp_roadshow_source = (TextView) conventView.findViewById(R.id.otoexp_roadshow_source);
			vh.otoexp_roadshow_money = (TextView) conventView.findViewById(R.id.otoexp_roadshow_money);
			
			vh.otoexp_roadshow_img = (XCRoundRectImageView) conventView.findViewById(R.id.otoexp_roadshow_img);
			
			
			// Caching the looked-up views in the tag lets a recycled row skip findViewById on
			// later calls.
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		
		
		
		vh.otoexp_roadshow_title.setText(list.get(position).get("roadname"));
		vh.otoexp_roadshow_company_name.setText("公司名称 : "+list.get(position).get("roadcompany"));
		vh.otoexp_roadshow_source.setText("项目来源 : "+list1.get(position));
		// Appends the unit to the raw amount, so "500" is shown as "500万".
		vh.otoexp_roadshow_money.setText(list.get(position).get("roadfinanceAmount")+"万");
		
		ImageLoaderUtil.imageLoader(list.get(position).get("roadcover"),vh.otoexp_roadshow_img);

		return conventView;
	}

	class ViewHolder {
		TextView otoexp_roadshow_title,otoexp_roadshow_company_name;
		TextView otoexp_roadshow_source,otoexp_roadshow_money;
		XCRoundRectImageView otoexp_roadshow_img;
	}

}
