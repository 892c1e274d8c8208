/*
 * Fills one RowAdapter row per expert topic map. expertPhoto goes through
 * ImageLoaderUtil.imageLoaderRadius rather than the plain loader used by the sibling adapters.
 * realName and topicTitle fill their own views, and company and ePosition share one view,
 * separated by a space.
 */
package com.cyvonex.activity.oneononecollege.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.adpter.RowAdapter;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢里的一对一专家话题（realName、expertPhoto、topicTitle、company、ePosition）
 */
public class OtoExpLoveOtoAdapter extends RowAdapter<Map<String, String>> {

	public OtoExpLoveOtoAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.otoexp_oto_item);
	}

	@Override
	protected void bind(Map<String, String> item, View row) {
		ImageLoaderUtil.imageLoaderRadius(item.get("expertPhoto"), (ImageView) row.findViewById(R.id.otoexp_oto_img));
		((TextView) row.findViewById(R.id.otoexp_oto_name)).setText(item.get("realName"));
		((TextView) row.findViewById(R.id.otoexp_oto_title)).setText(item.get("topicTitle"));
		((TextView) row.findViewById(R.id.otoexp_oto_info)).setText(item.get("company") + " " + item.get("ePosition"));
	}
}
