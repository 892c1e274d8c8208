/*
 * Builds a title bar, a three-button tab row and a pager whose pages are the root views of three
 * BaseStockGovernActivity objects, each made for its own category code with the
 * "FinanceSchool_List" name and Url.SYSTEM_URL. initViews inflates the layout, sets the title from
 * a string resource and creates the page objects; the tab buttons keep whatever text the layout
 * gives them. initData wires the title buttons, links the tabs and pager in both directions and
 * sets the adapter, using fields only initViews assigns, so the two must run in that order.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.PlaylistAndCommentActivity;
import com.cyvonex.activity.SearActivity;
import com.cyvonex.baseactivity.BaseStockGovernActivity;
import com.cyvonex.tool.Url;

import java.util.ArrayList;

public class HomePageOneFragment extends BaseFragment {

	private View	    homepageone_title;
	private TextView	mtitle_textview;
	private RadioGroup	homepageone_rg_tab;
	private ViewPager	vp_content;
	/**
	 * Page order matches the tabs: index 0 is gh, 1 is rz, 2 is jl; both switch statements rely on
	 * this.
	 */
	private ArrayList<BaseStockGovernActivity>	mArrayList;

	@Override
	public View initViews() {
		View view = View.inflate(mActivity, R.layout.fragment_stockgovern,
				null);
		homepageone_title = view.findViewById(R.id.homepageone_title);
		homepageone_rg_tab = (RadioGroup) view
				.findViewById(R.id.homepageone_rg_tab);
		vp_content = (ViewPager) view.findViewById(R.id.vp_content);
		mtitle_textview = (TextView) homepageone_title
				.findViewById(R.id.homethreeimgview_textview);
		mtitle_textview.setText(R.string.stockgovern);

		// Pages are built once here and reused; only the category code differs between them.
		mArrayList = new ArrayList<BaseStockGovernActivity>();
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1001001", PlaylistAndCommentActivity.class));
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1001002", PlaylistAndCommentActivity.class));
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1001003", PlaylistAndCommentActivity.class));
		return view;
	}

	@Override
	public void initData() {

		homepageone_title.findViewById(R.id.homethreeimgview_seek)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								SearActivity.class));
					}
				});

		// Finishes the host activity instead of removing this fragment.
		homepageone_title.findViewById(R.id.collegetitle_rel_college)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mActivity.finish();
					}
				});
		// Done before the change listener exists, so nothing moves the pager now; the pager later
		// opens on page 0, matching this button.
		homepageone_rg_tab.check(R.id.homepageone_rb_gh);
		homepageone_rg_tab
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.homepageone_rb_gh:
							vp_content.setCurrentItem(0);
							break;
						case R.id.homepageone_rb_rz:
							vp_content.setCurrentItem(1);
							break;
						case R.id.homepageone_rb_jl:
							vp_content.setCurrentItem(2);
							break;
						}
					}
				});

		// Reflects swipes onto the tabs. After a tab click, the resulting onPageSelected re-checks
		// the already checked button, which RadioGroup does not report again, so the two listeners
		// do not loop.
		vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					homepageone_rg_tab.check(R.id.homepageone_rb_gh);
					break;
				case 1:
					homepageone_rg_tab.check(R.id.homepageone_rb_rz);
					break;
				case 2:
					homepageone_rg_tab.check(R.id.homepageone_rb_jl);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Set only after the listeners and the initial tab are in place.
		vp_content.setAdapter(new ContentAdapter());
	}

	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The key returned by instantiateItem is the page view, so a reference comparison
			// matches them.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final BaseStockGovernActivity pager = mArrayList.get(position);
			// Re-adding the kept view is possible because destroyItem detached it when the page
			// left range.
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
