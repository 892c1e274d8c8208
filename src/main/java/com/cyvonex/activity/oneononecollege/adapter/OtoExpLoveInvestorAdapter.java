package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢里的投资机构（inverstorname、inverstorhref 图片、inverstorintroduce）
 */
public class OtoExpLoveInvestorAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public OtoExpLoveInvestorAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View conventView, ViewGroup parent) {
		ViewHolder vh;
		if (conventView == null) {
			conventView = LayoutInflater.from(context).inflate(R.layout.otoexp_investor_item, null);
			vh = new ViewHolder();
			vh.otoexp_investor_img = (ImageView) conventView.findViewById(R.id.otoexp_investor_img);
			vh.otoexp_investor_name = (TextView) conventView.findViewById(R.id.otoexp_investor_name);
			vh.otoexp_investor_introduce = (TextView) conventView.findViewById(R.id.otoexp_investor_introduce);
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		Map<String, String> item = list.get(position);
		ImageLoaderUtil.imageLoader(item.get("inverstorhref"), vh.otoexp_investor_img);
		vh.otoexp_investor_name.setText(item.get("inverstorname"));
		vh.otoexp_investor_introduce.setText(item.get("inverstorintroduce"));
		return conventView;
	}

	class ViewHolder {
		ImageView otoexp_investor_img;
		TextView otoexp_investor_name;
		TextView otoexp_investor_introduce;
	}
}
