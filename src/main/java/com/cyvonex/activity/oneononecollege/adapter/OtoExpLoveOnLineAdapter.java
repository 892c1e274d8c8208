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
 * 猜你喜欢里的在线课程（coursename、coursuserPic、coursuser、courscompany）
 */
public class OtoExpLoveOnLineAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public OtoExpLoveOnLineAdapter(Context context, List<Map<String, String>> list) {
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
			conventView = LayoutInflater.from(context).inflate(R.layout.otoexp_online_item, null);
			vh = new ViewHolder();
			vh.otoexp_online_img = (ImageView) conventView.findViewById(R.id.otoexp_online_img);
			vh.otoexp_online_name = (TextView) conventView.findViewById(R.id.otoexp_online_name);
			vh.otoexp_online_user = (TextView) conventView.findViewById(R.id.otoexp_online_user);
			vh.otoexp_online_company = (TextView) conventView.findViewById(R.id.otoexp_online_company);
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		Map<String, String> item = list.get(position);
		ImageLoaderUtil.imageLoader(item.get("coursuserPic"), vh.otoexp_online_img);
		vh.otoexp_online_name.setText(item.get("coursename"));
		vh.otoexp_online_user.setText(item.get("coursuser"));
		vh.otoexp_online_company.setText(item.get("courscompany"));
		return conventView;
	}

	class ViewHolder {
		ImageView otoexp_online_img;
		TextView otoexp_online_name;
		TextView otoexp_online_user;
		TextView otoexp_online_company;
	}
}
