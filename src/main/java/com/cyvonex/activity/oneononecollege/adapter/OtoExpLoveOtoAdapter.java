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
 * 猜你喜欢里的一对一专家话题（realName、expertPhoto、topicTitle、company、ePosition）
 */
public class OtoExpLoveOtoAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public OtoExpLoveOtoAdapter(Context context, List<Map<String, String>> list) {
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
			conventView = LayoutInflater.from(context).inflate(R.layout.otoexp_oto_item, null);
			vh = new ViewHolder();
			vh.otoexp_oto_img = (ImageView) conventView.findViewById(R.id.otoexp_oto_img);
			vh.otoexp_oto_name = (TextView) conventView.findViewById(R.id.otoexp_oto_name);
			vh.otoexp_oto_title = (TextView) conventView.findViewById(R.id.otoexp_oto_title);
			vh.otoexp_oto_info = (TextView) conventView.findViewById(R.id.otoexp_oto_info);
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		Map<String, String> item = list.get(position);
		ImageLoaderUtil.imageLoaderRadius(item.get("expertPhoto"), vh.otoexp_oto_img);
		vh.otoexp_oto_name.setText(item.get("realName"));
		vh.otoexp_oto_title.setText(item.get("topicTitle"));
		vh.otoexp_oto_info.setText(item.get("company") + " " + item.get("ePosition"));
		return conventView;
	}

	class ViewHolder {
		ImageView otoexp_oto_img;
		TextView otoexp_oto_name;
		TextView otoexp_oto_title;
		TextView otoexp_oto_info;
	}
}
