/*
 * Adapter that builds one row per OnlineLuyanBean using the usual view-holder recycling. The
 * holder is created and tagged only when a new row is inflated, and it is read back from the tag
 * otherwise. Each bind sets the name, the company text with a label prefix, a fixed source line,
 * the finance amount with a unit suffix, and loads the cover through ImageLoaderUtil into the
 * rounded image view.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.onlineactivity.bean.OnlineLuyanBean;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.XCRoundRectImageView;

import java.util.List;

public class MessageYoulikeLuyanAdapter extends BaseAdapter {
	Context context;
	List<OnlineLuyanBean> list;
	public MessageYoulikeLuyanAdapter(Context context, List<OnlineLuyanBean> list) {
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
		ViewHolder viewHolder = null;
		// Inflating and looking up the views happens only for new rows; a recycled view already
		// carries its holder as its tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.otoexp_roadshow_item, null);
			viewHolder = new ViewHolder();
			viewHolder.otoexp_roadshow_title = (TextView) convertView.findViewById(R.id.otoexp_roadshow_title);
			viewHolder.otoexp_roadshow_company_name = (TextView) convertView.findViewById(R.id.otoexp_roadshow_company_name);
			viewHolder.otoexp_roadshow_source = (TextView) convertView.findViewById(R.id.otoexp_roadshow_source);
			viewHolder.otoexp_roadshow_money = (TextView) convertView.findViewById(R.id.otoexp_roadshow_money);
			viewHolder.otoexp_roadshow_img = (XCRoundRectImageView) convertView.findViewById(R.id.otoexp_roadshow_img);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.otoexp_roadshow_title.setText(list.get(position).getName());
		// The label is prepended to whatever getCompanyAbs returns, including the text "null" when
		// it is null.
		viewHolder.otoexp_roadshow_company_name.setText("公司名称 : " + list.get(position).getCompanyAbs());
		// This text is the same for every row and does not come from the item.
		viewHolder.otoexp_roadshow_source.setText("项目来源 : 股权交易中心");
		// The unit suffix is appended to the raw amount, so an amount of 500 shows as "500万".
		viewHolder.otoexp_roadshow_money.setText(list.get(position).getFinanceAmount() + "万");
		// The image is requested again on every bind, because a recycled image view may still show
		// the picture of an earlier row.
		ImageLoaderUtil.imageLoader(list.get(position).getCover(), viewHolder.otoexp_roadshow_img);
		return convertView;
	}
	
	class ViewHolder {
		TextView otoexp_roadshow_title;
		TextView otoexp_roadshow_company_name;
		TextView otoexp_roadshow_source;
		TextView otoexp_roadshow_money;
		XCRoundRectImageView otoexp_roadshow_img;
	}
}
