/*
 * Feeds a list of topic records into list rows, each showing price, duration, title, content, a
 * review-state label and an optional yuanc view. A row is inflated only when no recycled view is
 * offered. Its child views are cached in a ViewHolder stored as the row's tag, and recycled rows
 * reuse that holder.
 */
package com.cyvonex.activity.mytheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.OneononeListInfoDataList;

import java.util.List;

/**
 * 我的话题适配器
 *
 */
public class MyThemeAdapter extends BaseAdapter {
	private Context context;
	private List<OneononeListInfoDataList> list;
	public MyThemeAdapter(Context context,List<OneononeListInfoDataList> list){
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so the list never asks getView for a
		// position.
		return list!=null&&list.size()!=0?list.size():0;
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
		ViewHolder vHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_mytheme, null);
			vHolder=new ViewHolder();
			vHolder.price=(TextView) convertView.findViewById(R.id.oto_theme_price);
			vHolder.topic=(TextView) convertView.findViewById(R.id.mythemeactivity_tv_topic);
			vHolder.content=(TextView) convertView.findViewById(R.id.mythemeactivity_tv_content);
			vHolder.state=(TextView) convertView.findViewById(R.id.myTheme_item_state_value);
			vHolder.time=(TextView)convertView.findViewById(R.id.myTheme_item_time);
			vHolder.yuanc=(TextView)convertView.findViewById(R.id.yuejian_method_tv);
			convertView.setTag(vHolder);
		}else{
			// A recycled row already carries its holder, so the findViewById lookups above run
			// once per inflated row, not once per bind.
			vHolder=(ViewHolder) convertView.getTag();
		}
		
		vHolder.price.setText(list.get(position).getMuchOnce());
		// An empty duration clears the field instead of showing the prefix alone. The explicit
		// reset matters because a recycled row would otherwise keep the previous row's text.
		if("".equals(list.get(position).getTimeOnce())){
			vHolder.time.setText("");
		}else{
			vHolder.time.setText("约"+list.get(position).getTimeOnce());
		}
		
		vHolder.topic.setText(list.get(position).getTopicTitle());
		vHolder.content.setText(list.get(position).getTopicContent());
		// The audit status must be a decimal string. 1, 2 and 3 pick one of three fixed labels,
		// and any other number leaves the label empty; for example "4" gives "".
		int status=Integer.parseInt(list.get(position).getAuditStatus());
		String data="";
		switch (status) {
		case 1:
			data="审核中";
			break;
		case 2:
			data="已发布";
			break;
		case 3:
			data="审核未通过";
			break;

		default:
			break;
		}
		vHolder.state.setText(data);
		// Only a topic type of exactly "1" shows yuanc. Both branches set visibility, so a
		// recycled row never keeps the previous row's state.
		if("1".equals(list.get(position).getTopicType())){
			vHolder.yuanc.setVisibility(View.VISIBLE);
		}else{
			vHolder.yuanc.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView price;
		TextView topic;
		TextView content;
		TextView state;
		TextView time;
		TextView yuanc;
	}
}
