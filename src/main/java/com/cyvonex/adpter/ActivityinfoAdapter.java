/*
 * Binds notices to rows of item_activity_info. RowAdapter inflates or reuses each row, and bind
 * sets only the title and date TextViews from the MessageBean2 fields msgTitle and date.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.bean.MessageBean2;

import java.util.ArrayList;

/**
 * 交易中心通知列表：每行显示标题和日期。
 */
public class ActivityinfoAdapter extends RowAdapter<MessageBean2> {

	public ActivityinfoAdapter(Context context, ArrayList<MessageBean2> list) {
		super(context, list, R.layout.item_activity_info);
	}

	@Override
	protected void bind(MessageBean2 message, View row) {
		((TextView) row.findViewById(R.id.activity_info_title)).setText(message.msgTitle);
		((TextView) row.findViewById(R.id.activity_info_time)).setText(message.date);
	}
}
