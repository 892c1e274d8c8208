/*
 * ViewPager adapter whose page objects are the given Views themselves, added to and removed from
 * the container as pages come and go.
 */
package com.cyvonex.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 攻略图片页的 ViewPager 适配器：每页就是传入的一个 View。
 */
public class GlueAdapter extends PagerAdapter {
	private List<View> list;

	public GlueAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page object is the View itself, so an identity check is the match.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
