/*
 * Shows a four-page swipeable guide in which every page is inflated from the same layout and
 * differs only by its background image, with a row of dots tracking the current page. into()
 * builds the pages, the dots and the page listener. onCreate must call it before wiring the close
 * button, because imageView_fh is only assigned there, from the last page. Reaching the last page
 * swaps the dots for that button, which finishes the activity.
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

public class BrokerglActivity extends Activity {

	private ViewPager viewPager;
	private LinearLayout wrapDotCarousel;
	private ImageView imageView1,imageView_fh, imageView2,imageView3,imageView4;
	/**
	 * Page views in display order; its size sets both the page count and the dot count.
	 */
	private List<View> list = new ArrayList<View>();;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brokergl);
		wrapDotCarousel=(LinearLayout) findViewById(R.id.wrapDotCarousel);
		viewPager = (ViewPager) findViewById(R.id.brok_viewpager);
		into();
		imageView_fh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void into(){
		View item = LayoutInflater.from(this).inflate(
				R.layout.gonglue_pagerview, null);
		imageView1 = (ImageView) item.findViewById(R.id.image);
		imageView1.setBackgroundResource(R.drawable.perfect);
		list.add(item);
		View item1 = LayoutInflater.from(this).inflate(
				R.layout.gonglue_pagerview, null);
		imageView2 = (ImageView) item1.findViewById(R.id.image);
		imageView2.setBackgroundResource(R.drawable.telecast);
		list.add(item1);
		View item2 = LayoutInflater.from(this).inflate(
				R.layout.gonglue_pagerview, null);
		imageView3 = (ImageView) item2.findViewById(R.id.image);
		imageView3.setBackgroundResource(R.drawable.transcribe);
		list.add(item2);
		View item4 = LayoutInflater.from(this).inflate(
				R.layout.gonglue_pagerview, null);
		// Only the fourth page's back button is kept, so it is the only one wired to finish().
		imageView_fh=(ImageView) item4.findViewById(R.id.userCenterBackBtn);
		imageView4 = (ImageView) item4.findViewById(R.id.image);
		imageView4.setBackgroundResource(R.drawable.issuetheme);
		list.add(item4);
		// Each dot is 8 units square after Tools.dip2px, with a 10-pixel right margin separating
		// it from the next dot.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.getApplication(), 8), Tools.dip2px(MyApplication.getApplication(), 8));
		lp.setMargins(0, 0, 10, 0);

		for (int i = 0, j = list.size(); i < j; i++) {
			View v = new View(this);
			v.setLayoutParams(lp);
			// The first dot starts highlighted, matching the ViewPager's initial page 0.
			v.setBackgroundResource(i == 0 ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
			wrapDotCarousel.addView(v);
		}
		GlueAdapter	pagerAdapter = new GlueAdapter(list);
		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				int j = wrapDotCarousel.getChildCount();
				for (int i = 0; i < j; i++) {
					// The modulo keeps the highlighted index inside the dot range; with four
					// pages, position 2 lights dot 2 and greys the other three.
					wrapDotCarousel.getChildAt(i).setBackgroundResource(position % list.size() == i ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
				}
				// With four dots, position 3 is the last page, so the dots are hidden and the back
				// button is shown; swiping back to an earlier page restores the dots and hides the
				// button.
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
