/*
 * Fills one RowAdapter row from a map: the image view loads the URL under inverstorhref, and the
 * name and introduction views take inverstorname and inverstorintroduce. Keys are looked up
 * exactly as spelled, so whatever builds the map must use the same spelling.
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
 * 猜你喜欢里的投资机构（inverstorname、inverstorhref 图片、inverstorintroduce）
 */
public class OtoExpLoveInvestorAdapter extends RowAdapter<Map<String, String>> {

	public OtoExpLoveInvestorAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.otoexp_investor_item);
	}

	@Override
	protected void bind(Map<String, String> item, View row) {
		ImageLoaderUtil.imageLoader(item.get("inverstorhref"), (ImageView) row.findViewById(R.id.otoexp_investor_img));
		((TextView) row.findViewById(R.id.otoexp_investor_name)).setText(item.get("inverstorname"));
		((TextView) row.findViewById(R.id.otoexp_investor_introduce)).setText(item.get("inverstorintroduce"));
	}
}
