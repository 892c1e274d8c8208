/*
 * Maps an ExpertTopicListBean onto the shared row: real name, topic title, company with position,
 * and the expert photo.
 */
package com.cyvonex.LikeBean;

import android.content.Context;

import java.util.List;

/**
 * 猜你喜欢：一对一专家主题列表
 */
public class OtoAdapter extends LikeListAdapter<ExpertTopicListBean> {

	public OtoAdapter(Context context, List<ExpertTopicListBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(ExpertTopicListBean bean) {
		return bean.getRealName();
	}

	@Override
	protected String getTitle(ExpertTopicListBean bean) {
		return bean.getTopicTitle();
	}

	@Override
	protected String getGuider(ExpertTopicListBean bean) {
		// Joins with a plain comma, e.g. company "Alpha Capital" and position "Partner" give
		// "Alpha Capital,Partner".
		return bean.getCompany() + "," + bean.getePosition();
	}

	@Override
	protected String getImage(ExpertTopicListBean bean) {
		return bean.getExpertPhoto();
	}
}
