/*
 * Adapter that lists PinglunBean comments. Each row shows the commenter's name, the remarks, the
 * creation date formatted as year-month-day, and the commenter's photo loaded through
 * ImageLoaderUtil. Row views are inflated once and cached in a Holder stored as the view's tag,
 * then reused when the list recycles the row.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.onlineactivity.bean.PinglunBean;
import com.cyvonex.util.ImageLoaderUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class PingjiaListAdapter extends BaseAdapter{
	Context context;
	List<PinglunBean> list;
	public PingjiaListAdapter(Context context, List<PinglunBean> list) {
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
		// New rows are inflated and their views cached; recycled rows reuse the Holder from the
		// tag.
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pingjia_list_info_item, null);
			holder.pingjia_img = (ImageView) convertView.findViewById(R.id.pingjia_list_item_img);
			holder.pingjia_name = (TextView) convertView.findViewById(R.id.pingjia_list_item_name);
			holder.pingjia_content = (TextView) convertView.findViewById(R.id.pingjia_list_item_content);
			holder.pingjia_time = (TextView) convertView.findViewById(R.id.pingjia_list_item_time);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.pingjia_name.setText(list.get(position).getCommentUserName());
		holder.pingjia_content.setText(list.get(position).getRemarks());
		//取时间
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				// The value is a java.sql.Date, which SimpleDateFormat accepts as a
				// java.util.Date; a null create date makes format throw.
				Date date = list.get(position).getCreateDate();
				String dateString = formatter.format(date);
		holder.pingjia_time.setText(dateString);
		// The photo is requested on every bind, so a recycled row shows the current commenter's
		// picture.
		ImageLoaderUtil.imageLoader(list.get(position).getCommentUserPhoto(), holder.pingjia_img);
		return convertView;
	}
	
	class Holder{
		ImageView pingjia_img;
		TextView pingjia_name;
		TextView pingjia_content;
		TextView pingjia_time;
	}

}
