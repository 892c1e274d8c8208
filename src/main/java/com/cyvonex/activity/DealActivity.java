/*
 * Shows four full-screen images in a ViewPager with a row of indicator dots. into builds each page
 * from gonglue_pagerview and creates one dot per page. The back button comes from the fourth
 * page's layout. The page listener highlights the current dot. On the last page it hides the dots
 * and shows the back button, which closes the activity.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.tourongzj.R;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易提醒，交易直播image 和 交易通知
 *
 */
public class DealActivity extends Activity{
	private ViewPager viewPager;
	/**
	 * Taken from the fourth page's layout, so it is null until into() runs.
	 */
	private ImageView imageView_fh;//返回
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private List<View> list = new ArrayList<View>();
	private LinearLayout wrapDotCarousel;
	int type;//图片类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal);
		wrapDotCarousel = (LinearLayout) findViewById(R.id.wrapDotCarousel);
		viewPager = (ViewPager) findViewById(R.id.brok_viewpager);
		type = getIntent().getIntExtra("type", -1);
		// Must run before the listener is set below, since it assigns imageView_fh.
		into();
		imageView_fh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	private void into(){
		View view1=LayoutInflater.from(this).inflate(R.layout.gonglue_pagerview, null);
		imageView1=(ImageView) view1.findViewById(R.id.image);
		imageView1.setBackgroundResource(R.drawable.deallive);
		list.add(view1);

		View view2=LayoutInflater.from(this).inflate(R.layout.gonglue_pagerview, null);
		imageView2=(ImageView) view2.findViewById(R.id.image);
		imageView2.setBackgroundResource(R.drawable.telecast);
		list.add(view2);

		View view3=LayoutInflater.from(this).inflate(R.layout.gonglue_pagerview, null);
		imageView3=(ImageView) view3.findViewById(R.id.image);
		imageView3.setBackgroundResource(R.drawable.dealnotice);
		list.add(view3);
		
		View view4=LayoutInflater.from(this).inflate(R.layout.gonglue_pagerview, null);
		// Only the fourth page's back button is kept and wired up.
		imageView_fh=(ImageView) view4.findViewById(R.id.userCenterBackBtn);
		imageView4=(ImageView) view4.findViewById(R.id.image);
		imageView4.setBackgroundResource(R.drawable.dealphoto);
		list.add(view4);
		
		
		// 指示点大小 8dp
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.getApplication(), 8),
				Tools.dip2px(MyApplication.getApplication(), 8));
		// The right margin is 10 raw pixels, while width and height are converted from dp.
		lp.setMargins(0, 0, 10, 0);

		
		View dot;
		// One dot per page, four in all; only the first starts white.
		for (int i = 0, j = list.size(); i < j; i++) {
			dot = new View(this);
			dot.setLayoutParams(lp);
			dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
			wrapDotCarousel.addView(dot);
		}
		
		GlueAdapter pagerAdapter=new GlueAdapter(list);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageSelected(int position) {
				for (int i = 0, j = wrapDotCarousel.getChildCount(); i < j; i++) {
					// With four pages, position runs 0 to 3, so the modulo leaves it unchanged and
					// exactly one dot turns white.
					wrapDotCarousel.getChildAt(i).setBackgroundResource(position % list.size() == i ?
							R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
				}
				
				// Four dots make index 3 the last page. Leaving it brings the dots back and hides
				// the back button again.
				if (position == wrapDotCarousel.getChildCount() - 1) {//最后一页
					wrapDotCarousel.setVisibility(View.GONE);
					imageView_fh.setVisibility(View.VISIBLE);
				}else {
					wrapDotCarousel.setVisibility(View.VISIBLE);
					imageView_fh.setVisibility(View.GONE);
				}
			}
			
			// Empty; the interface requires it.
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

}
