/*
 * Builds a one-page ViewPager whose page is a NeeqCompanyBaseActivity view, set up from the
 * fragment arguments "arg", "title" and "mid". initViews creates that page object and the list
 * holding it, and initData later attaches the adapter, so initViews must run first. The adapter
 * adds and removes each page's mRootView, and that same view is the key object handed back to the
 * pager.
 */
package com.cyvonex.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.example.tourongzj.R;
import com.cyvonex.activity.NeeqCompanyProfileActivity;
import com.cyvonex.baseactivity.NeeqCompanyBaseActivity;
import com.cyvonex.tool.Url;

import java.util.ArrayList;

public class NeeqCompanyFragmentOne extends BaseFragment {

	private ViewPager vp_content;
	private ArrayList<NeeqCompanyBaseActivity> mArrayList;

	@Override
	public View initViews() {
		View view = View.inflate(mActivity, R.layout.fragment_neeq_one, null);
		vp_content = (ViewPager) view.findViewById(R.id.neeqfragone_vp_one);
		// 准备数据源
		mArrayList = new ArrayList<NeeqCompanyBaseActivity>();
		// The arguments bundle and its "arg" string must be present, since both are dereferenced
		// without checks.
		Bundle mBundle = getArguments();
		String title = mBundle.getString("arg");
		String name = mBundle.getString("title");
		String jmid = mBundle.getString("mid");
		if(title.equals("全部")){
			Log.e("TAG", "--------22222222mid2" + jmid);
			mArrayList.add(new NeeqCompanyBaseActivity(getActivity(),jmid,
					Url.SYSTEM_URL, "Choose_Investor_Api", name, "0",NeeqCompanyProfileActivity.class));
		}else {
			// Any other "arg" loses its last character before being passed, so "ABC" sends "AB",
			// while "全部" sends "0" instead; an empty "arg" would throw in substring.
			mArrayList.add(new NeeqCompanyBaseActivity(getActivity(),jmid,
					Url.SYSTEM_URL, "Choose_Investor_Api", name, title.substring(
							0, title.length() - 1),NeeqCompanyProfileActivity.class));
			Log.e("TAG", "--------222222222");
		}
		return view;
	}

	@Override
	public void initData() {
		vp_content.setAdapter(new ContentAdapter());
	}

	class ContentAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			NeeqCompanyBaseActivity pager = mArrayList.get(position);
			container.addView(pager.mRootView);
			return pager.mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
