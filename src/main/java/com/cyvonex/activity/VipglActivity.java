/*
 * Shows a four-page swipeable guide of images in a ViewPager with a row of indicator dots. into()
 * inflates the same page layout four times, sets a different image on each, builds one dot per
 * page and keeps the highlighted dot in step with the selected page. On the last page the dots are
 * hidden and that page's back button is shown; tapping it finishes the activity.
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

public class VipglActivity extends Activity {
	private ImageView  imageView_fh;
	private ImageView imageView1, imageView2, imageView3, imageView4;

	private ViewPager viewPager;
	private LinearLayout wrapDotCarousel;
	private List<View> list = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vipgl);
		wrapDotCarousel = (LinearLayout) findViewById(R.id.wrapDotCarousel);
		viewPager = (ViewPager) findViewById(R.id.brok_viewpager);
		// into() must run first, because it assigns imageView_fh from the fourth page and the
		// listener below needs it.
		into();
		imageView_fh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void into() {
		for (int i = 0; i < 4; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.gonglue_pagerview, null);
			 if(i==0){
				 imageView1 = (ImageView) view.findViewById(R.id.image);
				imageView1.setBackgroundResource(R.drawable.vipright);
				 list.add(view);
			 }else if(i==1){
				 imageView2 = (ImageView) view.findViewById(R.id.image);
				imageView2.setBackgroundResource(R.drawable.vipplay);
				 list.add(view);
			 }else if(i==2){
				 imageView3 = (ImageView) view.findViewById(R.id.image);
				 imageView3.setBackgroundResource(R.drawable.vipsecretary);
				 list.add(view);
			 }else if(i==3){
				 // Only the fourth page's back button is kept; the same view id on the other pages
				 // is left untouched.
				 imageView_fh=(ImageView)view.findViewById(R.id.userCenterBackBtn);
				imageView4 = (ImageView) view.findViewById(R.id.image);
				 imageView4.setBackgroundResource(R.drawable.vipseven);

				 list.add(view);
			 }
		}
		
		//轮播指示圆点
      	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				Tools.dip2px(MyApplication.getApplication(), 8), Tools.dip2px(
						MyApplication.getApplication(), 8));
		// Each dot is a square of Tools.dip2px(..., 8) with a 10-pixel right margin; only the
		// first starts white, the rest grey.
		lp.setMargins(0, 0, 10, 0);
		for (int i = 0, j = list.size(); i < j; i++) {
			View dot = new View(this);
			dot.setLayoutParams(lp);
			dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_fff
					: R.drawable.shape_dot_grey);
			wrapDotCarousel.addView(dot);

		}

		GlueAdapter pagerAdapter = new GlueAdapter(list);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {


				// Highlights the dot whose index equals position modulo the page count; with four
				// pages, selecting page 2 turns dot 2 white and the others grey.
				for (int i = 0, j = wrapDotCarousel.getChildCount(); i < j; i++) {
					wrapDotCarousel.getChildAt(i).setBackgroundResource(
							position % list.size() == i ? R.drawable.shape_dot_fff
									: R.drawable.shape_dot_grey);
				}

				// Selecting the last page (position 3 of 4) swaps the dots for the back button;
				// any earlier page swaps them back.
				if (position == wrapDotCarousel.getChildCount() - 1) {
					wrapDotCarousel.setVisibility(View.GONE);
					imageView_fh.setVisibility(View.VISIBLE);

				} else {
					wrapDotCarousel.setVisibility(View.VISIBLE);
					imageView_fh.setVisibility(View.GONE);

				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

}
