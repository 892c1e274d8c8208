/*
 * Fills one RowAdapter row per course map: coursuserPic is loaded into the image view, and
 * coursename, coursuser and courscompany go to the name, user and company views. Keys must match
 * these exact spellings; an absent key passes null to its view.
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
 * 猜你喜欢里的在线课程（coursename、coursuserPic、coursuser、courscompany）
 */
public class OtoExpLoveOnLineAdapter extends RowAdapter<Map<String, String>> {

	public OtoExpLoveOnLineAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.otoexp_online_item);
	}

	@Override
	protected void bind(Map<String, String> item, View row) {
		ImageLoaderUtil.imageLoader(item.get("coursuserPic"), (ImageView) row.findViewById(R.id.otoexp_online_img));
		((TextView) row.findViewById(R.id.otoexp_online_name)).setText(item.get("coursename"));
		((TextView) row.findViewById(R.id.otoexp_online_user)).setText(item.get("coursuser"));
		((TextView) row.findViewById(R.id.otoexp_online_company)).setText(item.get("courscompany"));
	}
}
