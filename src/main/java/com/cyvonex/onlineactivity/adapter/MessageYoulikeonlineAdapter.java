/*
 * Supplies the four field mappings that LikeListAdapter asks for. The name comes from the teacher
 * user, the title from the course name, the guider text from the company and the image from the
 * teacher's picture.
 */
package com.cyvonex.onlineactivity.adapter;

import android.content.Context;

import com.cyvonex.LikeBean.LikeListAdapter;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;

import java.util.List;

/**
 * 猜你喜欢：在线课程。课程名、老师、公司和老师头像。
 */
public class MessageYoulikeonlineAdapter extends LikeListAdapter<OnlineScoolInfoBean> {

	public MessageYoulikeonlineAdapter(Context context, List<? extends OnlineScoolInfoBean> list) {
		super(context, list);
	}

	@Override
	protected String getName(OnlineScoolInfoBean bean) {
		return bean.getUser();
	}

	@Override
	protected String getTitle(OnlineScoolInfoBean bean) {
		return bean.getName();
	}

	@Override
	protected String getGuider(OnlineScoolInfoBean bean) {
		return bean.getCompany();
	}

	@Override
	protected String getImage(OnlineScoolInfoBean bean) {
		return bean.getUserPic();
	}
}
