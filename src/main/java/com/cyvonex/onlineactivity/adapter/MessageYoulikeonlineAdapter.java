package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;

/**
 * 猜你喜欢：在线课程。课程名、老师、公司和老师头像。
 */
public class MessageYoulikeonlineAdapter extends BaseAdapter{
	Context context;
	List<OnlineScoolInfoBean> list;

	public MessageYoulikeonlineAdapter(Context context, List<OnlineScoolInfoBean> list) {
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
		Holder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.message_info_online_message_list_item, null);
			holder = new Holder();
			holder.list_image = (ImageView) convertView.findViewById(R.id.online_message_list_image);
			holder.list_name = (TextView) convertView.findViewById(R.id.online_message_list_name);
			holder.list_title = (TextView) convertView.findViewById(R.id.online_message_list_title);
			holder.list_guider = (TextView) convertView.findViewById(R.id.online_message_list_guider);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		OnlineScoolInfoBean bean = list.get(position);
		holder.list_name.setText(bean.getUser());
		holder.list_title.setText(bean.getName());
		holder.list_guider.setText(bean.getCompany());
		ImageLoaderUtil.imageLoader(bean.getUserPic(), holder.list_image);
		return convertView;
	}

	class Holder{
		ImageView list_image;
		TextView list_name;
		TextView list_title;
		TextView list_guider;
	}
}
