/*
 * Fills a ViewPager with one center-cropped ImageView per image in PAGES, and shows the start
 * button only while the last page is selected. The button opens MainActivity and finishes the
 * guide.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.tourongzj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：左右滑动的几张图，最后一页的按钮进入首页。
 */
public class GuideActivity extends BaseActivity {
	private static final int[] PAGES = { R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		final View start = findViewById(R.id.guide_start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ctx, MainActivity.class));
				finish();
			}
		});
		List<View> list = new ArrayList<View>();
		for (int page : PAGES) {
			ImageView img = new ImageView(this);
			img.setImageResource(page);
			img.setScaleType(ScaleType.CENTER_CROP);
			list.add(img);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GlueAdapter(list));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages, only position 2 shows the button. Its visibility on the first
				// page comes from the layout, since this listener runs only on page changes.
				start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}
}
