/*
 * Binds news items to rows of item_activity_info2. RowAdapter inflates or reuses each row and
 * calls bind, which copies msgTitle, msgDigest and date into three TextViews. It also hands
 * msgzPic and the picture view to ImageLoaderUtil.imageLoader.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MessageBean1;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 交易中心动态列表：每行显示标题、摘要、图片和日期。
 */
public class ActivityInfoAdapter2 extends RowAdapter<MessageBean1> {

	public ActivityInfoAdapter2(Context context, ArrayList<MessageBean1> list) {
		super(context, list, R.layout.item_activity_info2);
	}

	@Override
	protected void bind(MessageBean1 message, View row) {
		((TextView) row.findViewById(R.id.activity_info_title)).setText(message.msgTitle);
		((TextView) row.findViewById(R.id.activity_info_dec)).setText(message.msgDigest);
		ImageLoaderUtil.imageLoader(message.msgzPic, (ImageView) row.findViewById(R.id.activity_info_pic));
		((TextView) row.findViewById(R.id.activity_info_time)).setText(message.date);
	}
}
