/*
 * Fills rows of the oneonone_info_info_item layout from topic maps, one map per row. Each row
 * shows the topic text, title, duration, a score split into whole and fractional parts, and a star
 * rating. When the discounted price under "topjize" differs from the regular "muchOnce" price, the
 * row switches to a discount look with the regular price struck through. Otherwise it shows the
 * regular price in the plain style. Views are looked up once per inflated row and kept in a
 * ViewHolder tag for recycling.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.util.List;
import java.util.Map;

public class OtoExpTopicListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;

	public OtoExpTopicListAdapter(Context context, List<Map<String, String>> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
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
			conventView = LayoutInflater.from(context).inflate(R.layout.oneonone_info_info_item, null);
			vh = new ViewHolder();
			vh.oto_theme_price = (TextView) conventView.findViewById(R.id.oto_theme_price);
			vh.oto_theme_title = (TextView) conventView.findViewById(R.id.oto_theme_title);
			vh.oto_theme_tv2 = (TextView) conventView.findViewById(R.id.oto_theme_tv2);
			vh.oto_theme_tv3 = (TextView) conventView.findViewById(R.id.oto_theme_tv3);
			vh.oto_theme_info = (TextView) conventView.findViewById(R.id.oto_theme_info);
			vh.oto_theme_time = (TextView) conventView.findViewById(R.id.oto_theme_time);
			vh.oto_theme_rating = (RatingBar) conventView.findViewById(R.id.oto_theme_rating);
			vh.yuejian_method_tv = (TextView) conventView.findViewById(R.id.yuejian_method_tv);
			
			vh.vip_lay = (RelativeLayout) conventView.findViewById(R.id.lay_vip);
			vh.vip_jizhe = (TextView) conventView.findViewById(R.id.vip_jizhe);
			vh.vip_num = (TextView) conventView.findViewById(R.id.vip_num);
			vh.txt_1=(TextView)conventView.findViewById(R.id.txt_1);
			vh.txt_2=(TextView)conventView.findViewById(R.id.txt_2);
			vh.txt_3=(TextView)conventView.findViewById(R.id.txt_3);
			
			conventView.setTag(vh);
		} else {
			vh = (ViewHolder) conventView.getTag();
		}
		
		
		
		vh.oto_theme_info.setText(list.get(position).get("topicContent"));
		vh.oto_theme_price.setText(list.get(position).get("muchOnce"));
		vh.oto_theme_time.setText("约"+list.get(position).get("timeOnce"));
		vh.oto_theme_title.setText(list.get(position).get("topicTitle"));
		String score = list.get(position).get("score");
		// Splits on a literal dot; the regex escape is needed because a bare dot matches any
		// character. For "4.5" the pieces are "4" and "5", shown as "4." and "5".
		String[] scores = score.split("\\.");
		vh.oto_theme_tv2.setText(scores[0] + ".");
		vh.oto_theme_tv3.setText(scores[1]);
		if("1".equals(list.get(position).get("topicType"))){
			vh.yuejian_method_tv.setVisibility(View.GONE);
		}else{
			vh.yuejian_method_tv.setVisibility(View.GONE);
		}
		// Both branches set every price and VIP view, because a recycled row may still carry the
		// other branch's visibility, strike-through and colors. Example: topjize "80" and muchOnce
		// "100" show the price "80" in red and "¥100/次" struck through.
		if(!(list.get(position).get("topjize")).equals(list.get(position).get("muchOnce"))){
			vh.vip_lay.setVisibility(View.VISIBLE);
			vh.vip_num.setText("¥" + list.get(position).get("muchOnce")+"/次");
			// setFlags replaces the paint's whole flag set with only the strike-through flag.
			vh.vip_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.vip_num.setVisibility(View.VISIBLE);
			vh.vip_jizhe.setVisibility(View.VISIBLE);
			vh.oto_theme_price.setText(list.get(position).get("topjize"));
			vh.oto_theme_price.setTextColor(context.getResources().getColor(R.color.red));
			vh.txt_1.setTextColor(context.getResources().getColor(R.color.red));
			vh.txt_2.setTextColor(context.getResources().getColor(R.color.red));
			vh.txt_3.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			vh.vip_lay.setVisibility(View.GONE);
			vh.vip_num.setVisibility(View.GONE);
			vh.vip_jizhe.setVisibility(View.GONE);
			vh.oto_theme_price.setText(list.get(position).get("muchOnce"));
			vh.oto_theme_price.setTextColor(context.getResources().getColor(R.color.huionoton));
			vh.txt_1.setTextColor(context.getResources().getColor(R.color.huionoton));
			vh.txt_2.setTextColor(context.getResources().getColor(R.color.huionoton));
			vh.txt_3.setTextColor(context.getResources().getColor(R.color.huionoton));
		}
		// The same score string drives the RatingBar, so "4.5" sets a rating of 4.5.
		float getscore = Float.parseFloat(score);
		vh.oto_theme_rating.setRating(getscore);

		return conventView;
	}

	/**
	 * Holds the row's child views, so getView only binds data when a row is recycled.
	 */
	class ViewHolder {
		TextView oto_theme_price;
		TextView oto_theme_title, oto_theme_tv2, oto_theme_tv3, oto_theme_info,oto_theme_time;
		RatingBar oto_theme_rating;
		TextView yuejian_method_tv;
		RelativeLayout vip_lay;
		TextView vip_jizhe,vip_num;
		TextView txt_1,txt_2,txt_3;
	}

}
