package com.cyvonex.LikeBean;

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

/**
 * 猜你喜欢：一对一专家主题列表
 */
public class OtoAdapter extends BaseAdapter {
	private Context context;
	private List<ExpertTopicListBean> list;

	public OtoAdapter(Context context, List<ExpertTopicListBean> list) {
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
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_info_online_message_list_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.online_message_list_image);
			vh.name = (TextView) convertView.findViewById(R.id.online_message_list_name);
			vh.title = (TextView) convertView.findViewById(R.id.online_message_list_title);
			vh.guider = (TextView) convertView.findViewById(R.id.online_message_list_guider);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		ExpertTopicListBean bean = list.get(position);
		vh.name.setText(bean.getRealName());
		vh.title.setText(bean.getTopicTitle());
		vh.guider.setText(bean.getCompany() + "," + bean.getePosition());
		ImageLoaderUtil.imageLoader(bean.getExpertPhoto(), vh.img);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name, title, guider;
	}
}
