/*
 * Shows a tabbed pager of new-third-board company lists, with one tab per size category taken from
 * string resources. The title and the project id arrive as Intent extras; each page is a fresh
 * NeeqCompanyFragmentOne whose arguments carry the tab label, the title and that id.
 * TabPageIndicator draws the tabs and keeps them in step with the ViewPager.
 */
package com.cyvonex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.fragment.NeeqCompanyFragmentOne;
import com.cyvonex.util.MyApplication;
import com.viewpagerindicator.TabPageIndicator;

/* 新三板公司列表页面 */
public class NeeqCompanyActivity extends FragmentActivity {
	/**
	 * Tab labels are read through the application object when the class initializes, so the
	 * application must already exist by then; their order fixes the page order.
	 */
	private static final String TITLE[] = {
			MyApplication.getApplication().getString(R.string.neeqquanbu),
			MyApplication.getApplication().getString(R.string.neeq500),
			MyApplication.getApplication().getString(R.string.neeq2000),
			MyApplication.getApplication().getString(R.string.neeq5000),
			MyApplication.getApplication().getString(R.string.neeq50001) };
	private String title;
	private String mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neeqcompany);
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		RelativeLayout relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvtitle = (TextView) findViewById(R.id.tv_title);

		// The "projectId" extra is stored as mid and passed on to every fragment.
		title = getIntent().getStringExtra("title");
		mid = getIntent().getStringExtra("projectId");
		Log.e("TAG", "--fanmid--=====" + mid + "----");
		tvtitle.setText(title);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		// The page-change callbacks are empty; switching tabs needs no extra work here.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new fragment, with "arg" set to the tab label so the fragment can
			// tell which category it shows.
			Fragment fragment = new NeeqCompanyFragmentOne();
			Bundle args = new Bundle();
			args.putString("arg", TITLE[position]);
			args.putString("title", title);
			args.putString("mid", mid);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE; getCount already caps positions at
			// TITLE.length.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

}
