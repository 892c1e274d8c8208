/*
 * Shows the user's questions in two tabs: a ViewPager joined to a PagerSlidingTabStrip, with
 * AskComteFragment on the first tab and AskUnfinishFragment on the second. The adapter keeps both
 * fragments in fields of the activity and attaches a success callback to the first one. When that
 * callback fires and the activity was started with an "id" extra, notityMe shows the success
 * banner and hides it again after its animation. The select_wallet_more button opens
 * MyquizActivity.
 */
package com.cyvonex.activity.askwenda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.tourongzj.R;
import com.cyvonex.bean.UserModel;
import com.cyvonex.view.PagerSlidingTabStrip;

public class AskMyActivity extends FragmentActivity implements View.OnClickListener {
	private DisplayMetrics dm;
	private LinearLayout success;
	private static final int NOTICE_ID = 1222;
	private RelativeLayout select_wallet_more;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private AskUnfinishFragment finishFragment;
	private AskComteFragment comteFragment;
	/**
	 * The "id" intent extra, or -1 when it is absent; only a value other than -1 lets the first
	 * tab's success callback show the banner.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_my);
		dm = getResources().getDisplayMetrics();
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		select_wallet_more = (RelativeLayout) findViewById(R.id.select_wallet_more);
		success = (LinearLayout) findViewById(R.id.success);
		select_wallet_more.setOnClickListener(this);
		tabs.setViewPager(pager);
		setTabsValue();
		id = getIntent().getIntExtra("id", -1);
		tabs.setFadeEnabled(true);
		pager.setCurrentItem(0);
		tabs.setShouldExpand(true);
		quanxian();
	}

	/**
	 * Converts dp and sp sizes with dm, so onCreate must read the display metrics before calling
	 * this.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		 tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Tab Indicator的高度
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#d1bb72"));
		// 设置选中Tab文字的颜色
		tabs.setSelectedTextColor(Color.parseColor("#d1bb72"));
		// 设置Tab文字的颜色
		tabs.setTextColor(Color.parseColor("#5A5A5A"));
		// 取消点击Tab时的背景色
		tabs.setTabBackground(0);
	}

	private void quanxian() {
		if (UserModel.isAuthEnterprise()) {
		}
	}

	/**
	 * The number of titles sets the page count, and getItem builds the fragment for each position.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "            全部  ",
				"            未答 " };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/**
		 * FragmentPagerAdapter calls this when it holds no fragment for a position; the fields
		 * keep one instance per tab, and the success callback is attached again each time position
		 * 0 is built.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (comteFragment == null) {
					comteFragment = new AskComteFragment();

				}
				comteFragment.setSeccuss(new AskComteFragment.getSeccuss() {
					public void succeed() {
						if (id != -1) {
							notityMe();
						}
					}
				});
				fragment = comteFragment;
				break;
			case 1:
				if (finishFragment == null)
					finishFragment = new AskUnfinishFragment();
				fragment = finishFragment;
				break;
			}
			return fragment;
		}

	}

	/**
	 * select_wallet_more is the only view given this listener in onCreate.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.select_wallet_more:
			intent = new Intent(AskMyActivity.this, MyquizActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Shows the banner, holds it for the 2,000 ms start offset, then plays map_pop; setAnimation
	 * lets the animation start on the next draw, and the end listener hides the banner again.
	 */
	private void notityMe() {
		success.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.map_pop);
		animation.setStartOffset(2000);
		success.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				success.setVisibility(View.GONE);

			}
		});
	}
}
