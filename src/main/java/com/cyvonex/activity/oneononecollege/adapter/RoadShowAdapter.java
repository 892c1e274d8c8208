/*
 * Binds road-show project maps to rows of the otoexp_roadshow_item layout, showing the project
 * name, a source label and the financing amount in 万, with the cover loaded through
 * ImageLoaderUtil. The company line shows only its label here, with no value taken from the map.
 * The source text is taken from a second list at the same position, so that list must cover every
 * row.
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

public class RoadShowAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	/**
	 * Parallel to list by index.
	 */
	private List<String> list1;

	public RoadShowAdapter(Context context, List<Map<String, String>> list, List<String> list1) {

		this.context = context;
		this.list = list;
		this.list1=list1;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows instead of an exception.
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
			conventView = LayoutInflater.from(context).inflate(R.layout.otoexp_roadshow_item, null);
			vh = new ViewHolder();
			vh.otoexp_roadshow_title = (TextView) conventView.findViewById(R.id.otoexp_roadshow_title);
			vh.otoexp_roadshow_company_name = (TextView) conventView.findViewById(R.id.otoexp_roadshow_company_name);
			vh.otoexp_roadshow_source = (TextView) conventView.findViewById(R.id.otoexp_roadshow_source);
			vh.otoexp_roadshow_money = (TextView) conventView.findViewById(R.id.otoexp_roadshow_money);
			
			vh.otoexp_roadshow_img = (XCRoundRectImageView) conventView.findViewById(R.id.otoexp_roadshow_img);
			
			
			// Views are found once per inflated row and reused from the tag afterwards.
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		
		
		
		vh.otoexp_roadshow_title.setText(list.get(position).get("roadname"));
		vh.otoexp_roadshow_company_name.setText("公司名称 : ");
		vh.otoexp_roadshow_source.setText("项目来源 : "+list1.get(position));
		// For "1200" the text reads "1200万".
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
