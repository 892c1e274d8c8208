/*
 * Adapter for the video list on OnlineCollegeDetailActivity, reading that activity's
 * noMemoryOptions and currentCheckedVideo. Each row shows a video's name, abstract, click count
 * and recorded length. The row whose uri equals currentCheckedVideo is highlighted with a grey
 * background, red name, red image border and a leading icon. setList only swaps the backing list,
 * so the caller must notify the adapter to redraw.
 */
package com.cyvonex.adpter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.bean.OnlineVideosBean;

import java.text.DecimalFormat;
import java.util.List;

public class CollegeVideoAdapter extends BaseAdapter{
	private List<OnlineVideosBean> list;
	private OnlineCollegeDetailActivity ctx;
	public CollegeVideoAdapter(OnlineCollegeDetailActivity ctx ,List<OnlineVideosBean> list){
		this.ctx = ctx;
		this.list = list;
	}
	public void setList(List<OnlineVideosBean> list){
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list yields no rows instead of throwing.
		return list == null? 0:list.size();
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
		VideoHolder h;
		if(convertView == null){
			h = new VideoHolder();
			convertView = View.inflate(ctx, R.layout.inflate_online_college_video_item, null);
			h.name = (TextView) convertView.findViewById(R.id.name);
			h.info = (TextView) convertView.findViewById(R.id.info);
			h.num = (TextView) convertView.findViewById(R.id.videoNum);
			h.img = (ImageView) convertView.findViewById(R.id.userPic);
			h.pay=(ImageView) convertView.findViewById(R.id.pay);
			h.shichang=(TextView) convertView.findViewById(R.id.shichangshipin);
			convertView.setTag(h);
		}else{
			h = (VideoHolder) convertView.getTag();
		}
		OnlineVideosBean item = list.get(position);
		String url = item.getVideoImg();
		// A null or empty image URL skips loading.
		if(url != null && url.length()>0){
			ImageLoader.getInstance().displayImage(url, h.img,ctx.noMemoryOptions);
		}
		// The name text view is filled from videoNum, not from a title field.
		h.name.setText(item.getVideoNum());
		h.info.setText(item.getAbstractz() != null? item.getAbstractz():"");
		String rate = item.getClickRate();
		String  shijian= item.getRecordLength();

		if(rate != null  && rate.length()>0){
			// Counts above 9999 are shown in units of ten thousand with two decimals, e.g. 12345 →
			// 1.2345 → "1.23" formatted into R.string.click_rate. Smaller counts are shown as
			// received.
			int rateInt = Integer.parseInt(rate);
			if(rateInt > 9999){
				double d = (double)rateInt/10000;
				rate = ctx.getString(R.string.click_rate, new DecimalFormat("0.00").format(d));
			}

		}
		h.num.setText(""+rate);
		h.shichang.setText(shijian);
		// Selection is matched by uri string against the activity's current video; a null current
		// video highlights nothing.
		if(ctx.currentCheckedVideo != null && ctx.currentCheckedVideo.equals(item.getUri())){
			convertView.setBackgroundColor(Color.parseColor("#F9F9F9"));
			h.name.setTextColor(ctx.getResources().getColor(R.color.red));
			h.img.setBackgroundColor(Color.RED);
			Drawable drawable = ctx.getResources().getDrawable(R.mipmap.jiao);
			// setCompoundDrawables draws a drawable only within its bounds, so they are set to the
			// icon's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			h.name.setCompoundDrawables(drawable, null, null, null);

		}else{
			// Resets every property the highlight branch changes, because a recycled row may have
			// been the highlighted one.
			convertView.setBackgroundColor(Color.WHITE);
			h.name.setTextColor(ctx.getResources().getColor(R.color.color_black));
			h.img.setBackgroundColor(Color.TRANSPARENT);
			h.name.setCompoundDrawables(null, null, null, null);


		}
		return convertView;
	}
	class VideoHolder{
		TextView name;
		TextView info;
		TextView num;
		ImageView img;
		ImageView pay;
		TextView	shichang;
	}


}
