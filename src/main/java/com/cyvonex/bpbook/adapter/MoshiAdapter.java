/*
 * Reuses SendGridViewAdapter unchanged for the product image grid, handing the context and image
 * list straight to it; all the grid behaviour lives in that superclass.
 */
package com.cyvonex.bpbook.adapter;

import android.content.Context;

import com.cyvonex.friendscircle.ImageItemBean;
import com.cyvonex.friendscircle.SendGridViewAdapter;

import java.util.List;

/**
 * 商业模式的产品图片网格：与朋友圈发布页相同，图片后跟一个添加格
 */
public class MoshiAdapter extends SendGridViewAdapter {

	public MoshiAdapter(Context context, List<ImageItemBean> list) {
		super(context, list);
	}
}
