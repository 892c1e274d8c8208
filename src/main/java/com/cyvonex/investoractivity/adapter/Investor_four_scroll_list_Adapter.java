/*
 * Binds Investor_four_list_bean items to rows of the investor_guquan_scroll_list layout. getView
 * inflates a row only when no recycled view is passed and caches its children in a ViewHolder tag.
 * It then fills the name, advantage text and two images, and parses the item's financing JSON into
 * a ProjectFinancingBean. From that bean it sets the target amount, a status label, the raised
 * amount and a progress percentage, and wires a details button that opens RoadshowDetailActivity.
 * Items with status 1 also get a visible reminder area; clicking it shows the time left until the
 * bean's start date.
 */
package com.cyvonex.investoractivity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.investoractivity.bean.Investor_four_list_bean;
import com.cyvonex.investoractivity.bean.ProjectFinancingBean;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class Investor_four_scroll_list_Adapter extends BaseAdapter {

	Context context;

	/**
	 * Kept by reference, so getCount and getView read the caller's list directly; changes appear
	 * once the widget rebinds.
	 */
	List<Investor_four_list_bean> list;

	public Investor_four_scroll_list_Adapter(Context context, List<Investor_four_list_bean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Only a new row is inflated and has its children looked up; a recycled row brings its
		// ViewHolder back through its tag.
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.investor_guquan_scroll_list, null);
			holder.addRemind = (RelativeLayout) view.findViewById(R.id.list_item_guquan_kaishetixing);
			holder.addRemindContent = (TextView) view.findViewById(R.id.list_item_guquan_tixing);
			holder.name = (TextView) view.findViewById(R.id.one_invwstor_touziren_name);
			holder.logo = (ImageView) view.findViewById(R.id.list_item_guquan_img);
			holder.backgrond = (ImageView) view.findViewById(R.id.list_item_guquan_mess_img);
			holder.youshi = (TextView) view.findViewById(R.id.one_invwstor_touziren_jianjie);
			holder.yichouzi = (TextView) view.findViewById(R.id.textView12);
			holder.rongzimubiao = (TextView) view.findViewById(R.id.tv_rongzi_target);
			holder.zhuangtai = (TextView) view.findViewById(R.id.list_item_guquan_time);
			holder.chakanxiangqing = (TextView) view.findViewById(R.id.list_item_guquan_chakanxiangqing);
			holder.bar = (ProgressBar) view.findViewById(R.id.pb_myproject_rongzi);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.name.setText(list.get(position).getName());

		holder.youshi.setText(list.get(position).getAdvantage());

		ImageLoader.getInstance().displayImage(list.get(position).getLogo(),holder.logo);
		ImageLoader.getInstance().displayImage(list.get(position).getProjectImg(),holder.backgrond);
		String fing = list.get(position).getProjectFinancing();
		// Financing details arrive as a JSON string on the item, and everything below depends on
		// the parsed bean. When it is null, only the name, advantage and images are set.
		final ProjectFinancingBean bean = JSON.parseObject(fing, ProjectFinancingBean.class);
		if (bean != null) {
			holder.rongzimubiao.setText("融资目标:"+bean.getAmount());

           // Status codes handled here are: 1 shows the date fundraising opens, 2 raising, 5
           // ended, and 3 succeeded. Status 1 also drives the reminder area further down.
           final int status = list.get(position).getStatus();

			if (status==1) {
				  holder.zhuangtai.setText("锚定于 "+bean.getStartDate()+" 开放募资");
			}else if (status==2){

				holder.zhuangtai.setText("募资中");
			}else if (status==5){
				holder.zhuangtai.setText("融资结束");
			}else if (status==3){
				holder.zhuangtai.setText("融资成功");
			}

			// The raised total is an int in 万 taken from the list item, not from the financing
			// bean.
			holder.yichouzi.setText("已筹资：¥" + list.get(position).getTotalAmount() + "万");

			String mubiao = bean.getAmount();
			int yizi = list.get(position).getTotalAmount();

			// Both values are in 万. For example, 30 raised of a target of "120" gives 25, and the
			// cast truncates, so 33.3 becomes 33. A mubiao that is not a number shows 0.
			float chouzi_f = Float.valueOf(yizi);
			float mubiao_f = 0f;
			try {
				mubiao_f = Float.valueOf(mubiao);
			} catch (NumberFormatException e) {
				chouzi_f = 0f;
				e.printStackTrace();
			}

			float percent = chouzi_f / mubiao_f * 100;
			holder.bar.setProgress((int) percent);

			// The listener is set on every bind because rows are recycled. It reads
			// list.get(position) at click time and opens the detail screen with type "1" and that
			// item's mid, then records a Umeng analytics event.
			holder.chakanxiangqing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Intent in = new Intent(context, RoadshowDetailActivity.class);
					in.putExtra("type", "1");
					in.putExtra("mid", list.get(position).getMid());
					context.startActivity(in);
					MobclickAgent.onEvent(context,"RoadshowStockDetail");
				}
			});

			// Only status 1 rows show the reminder. Other rows hide it and clear its listener, so
			// a recycled row cannot keep a previous row's handler.
			if (status==1){
				holder.addRemind.setVisibility(View.VISIBLE);
				final ViewHolder viewHolder=holder;

				holder.addRemind.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MobclickAgent.onEvent(context,"RoadshowStockSetRemind");
						// The start date is expected as yyyy-MM-dd, and midnight is appended so it
						// fits this pattern. A parse failure is only printed, which leaves the
						// reminder text unchanged.
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						try {
							String time = bean.getStartDate()+" 00:00:00";
							Long startTime   = sf.parse(time).getTime();
							Long currentTime = System.currentTimeMillis();
							// Nothing is written once the start time has passed.
							if (currentTime < startTime) {

								// remaining time shown in days, hours or minutes
								Long diffTime = startTime - currentTime;
								// Each unit adds one to the truncated quotient. For example,
								// 90000000 ms (25 hours) gives 1+1 = 2 days, 9000000 ms (2.5
								// hours) gives 2+1 = 3 hours, and 90000 ms gives 1+1 = 2 minutes.
								if (diffTime > 86400000L) {
									int diffDay = (int)(diffTime / 86400000L + 1);
									viewHolder.addRemindContent.setText("剩余" + diffDay + "天");

								} else {

									if (diffTime < 86400000L & diffTime > 3600000L){
										int diffHour = (int)(diffTime / 3600000L + 1);
										viewHolder.addRemindContent.setText("剩余" + diffHour + "小时");
									}else{
										if (diffTime < 3600000L & diffTime > 0){
											int diffMinute = (int)(diffTime / 60000L + 1);
											viewHolder.addRemindContent.setText("剩余" + diffMinute + "分钟");
										}
									}
								}
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}


					}
				});
			}else{
				holder.addRemind.setVisibility(View.GONE);
				holder.addRemind.setOnClickListener(null);
			}
		}

		return view;
	}

	/**
	 * Children of one row, found once at inflation and reused for every later bind of that row.
	 */
	class ViewHolder {
		TextView name, zhuangtai, youshi, rongzimubiao, yichouzi, chakanxiangqing, addRemindContent;
		RelativeLayout addRemind;
		ProgressBar bar;
		ImageView logo, backgrond;
	}
}
