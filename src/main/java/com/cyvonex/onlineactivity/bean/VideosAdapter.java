/*
 * Binds a list of OnlineVideosBean to rows of the episode layout. Each row's views are looked up
 * once and kept in a ViewHolder stored as the row's tag, so recycled rows skip findViewById. Each
 * row shows the cover image, an episode label, the summary and a trial marker.
 */
package com.cyvonex.onlineactivity.bean;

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

public class VideosAdapter extends BaseAdapter {
	Context context;
	List<OnlineVideosBean> list;
	/**
	 * Overwritten at the start of every getView call and used only within that call, so it holds
	 * no state from one row to the next.
	 */
	ViewHolder viewHolder;
	public VideosAdapter(Context context, List<OnlineVideosBean> list) {
		super();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.onlineschool_message_info_item, null);
			viewHolder=new ViewHolder();
			viewHolder.info_img=(ImageView)convertView.findViewById(R.id.online_info_item_img1);
			viewHolder.info_img1=(ImageView)convertView.findViewById(R.id.online_info_item_img12);
			viewHolder.info_num=(TextView)convertView.findViewById(R.id.online_info_item_num);
			viewHolder.info_content=(TextView)convertView.findViewById(R.id.online_info_item_content);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
        String isfree = list.get(position).getIsFree();
        String ispaid = list.get(position).getIsPaid();
	     // Both flags must be non-null here because equals is called on them. The else branch is
	     // needed because a recycled row may still be VISIBLE from an earlier item; for example,
	     // free "1" with paid "1" hides the marker.
	     if(isfree.equals("1") && ispaid.equals("0")){
	    	 // 页面上显示试看
	    	 viewHolder.info_img1.setVisibility(View.VISIBLE);
	     }else{
	    	 viewHolder.info_img1.setVisibility(View.GONE);
	     }
		// Builds the label from num, so "3" gives 第3集; a null num is printed as the text "null".
		viewHolder.info_num.setText("第"+list.get(position).getNum()+"集");
		viewHolder.info_content.setText(list.get(position).getAbstractz());
		ImageLoaderUtil.imageLoader(list.get(position).getVideoImg(), viewHolder.info_img);
		return convertView;
	}
	class ViewHolder{
		ImageView info_img,info_img1;
		TextView info_num,info_content;
	}

}
