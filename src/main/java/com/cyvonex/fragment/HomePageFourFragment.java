/*
 * Shows a title bar, a row of three tab buttons and a swipeable pager, where each page is the root
 * view of a BaseStockGovernActivity built for one category code and passed the same
 * "FinanceSchool_List" name and Url.SYSTEM_URL. initViews inflates the layout, sets the title and
 * tab labels and creates the three page objects. initData then wires the title buttons, links the
 * tabs and pager both ways and attaches the adapter. initData reads fields that only initViews
 * assigns, so initViews must run first or initData fails on null fields.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.PlaylistAndCommentActivity;
import com.cyvonex.activity.SearActivity;
import com.cyvonex.baseactivity.BaseStockGovernActivity;
import com.cyvonex.tool.Url;

import java.util.ArrayList;

public class HomePageFourFragment extends BaseFragment {

	private View	    homepageone_title;
	private TextView	mtitle_textview;
	private RadioGroup	homepageone_rg_tab;
	private ViewPager	vp_content;
	/**
	 * Pages in tab order: indexes 0, 1 and 2 belong to the gh, rz and jl buttons, so this list and
	 * both switch statements must be changed together; a fourth entry would get a page but no tab.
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
		mtitle_textview.setText("其他");
		((RadioButton) view.findViewById(R.id.homepageone_rb_gh))
				.setText(R.string.company_management);
		((RadioButton) view.findViewById(R.id.homepageone_rb_rz))
				.setText(R.string.business_model);
		((RadioButton) view.findViewById(R.id.homepageone_rb_jl))
				.setText(R.string.higher_ups_interview);
		// Each page object is created once here and kept for the fragment's life; the adapter only
		// attaches and detaches its view. The entries differ only in their category code.
		mArrayList = new ArrayList<BaseStockGovernActivity>();
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1004001", PlaylistAndCommentActivity.class));
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1004002", PlaylistAndCommentActivity.class));
		mArrayList.add(new BaseStockGovernActivity(mActivity,
				Url.SYSTEM_URL, "FinanceSchool_List", "1004003", PlaylistAndCommentActivity.class));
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

		// Closes the whole host activity rather than just this fragment.
		homepageone_title.findViewById(R.id.collegetitle_rel_college)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mActivity.finish();
					}
				});
		// Checked before the listener below is attached, so no page change is requested here; once
		// the adapter is set the pager starts on page 0, which matches this button.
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

		// Keeps the tabs in step with swipes. A tab click moves the pager, which reports
		// onPageSelected and checks the same button again; RadioGroup does not report re-checking
		// the current button, so the round trip ends there.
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
		// Attached last, after both listeners exist and the first tab is checked.
		vp_content.setAdapter(new ContentAdapter());
	}

	class ContentAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final BaseStockGovernActivity pager = mArrayList.get(position);
			// The same view instance is re-added whenever the page comes back into range, which
			// works because destroyItem detached it from the container first.
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
