/*
 * Narrows the row type to CoursezListBean and passes the list unchanged to the parent adapter,
 * which builds every row.
 */
package com.cyvonex.LikeBean;

import android.content.Context;

import com.cyvonex.onlineactivity.adapter.MessageYoulikeonlineAdapter;

import java.util.List;

/**
 * 猜你喜欢：在线课程列表，行内容同 MessageYoulikeonlineAdapter
 */
public class CoursezListAdapter extends MessageYoulikeonlineAdapter {

	public CoursezListAdapter(Context context, List<CoursezListBean> list) {
		super(context, list);
	}
}
