/*
 * Lists ten identical sample rows built in memory through OneononeZhutiInfoAdapter, with no server
 * call. The relayout view closes the screen, and the info_information view opens the detail
 * screen.
 */
package com.cyvonex.activity.oneononecollege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.tourongzj.R;
import com.cyvonex.activity.oneononecollege.adapter.OneononeZhutiInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneononeZhuTiInfoActivity extends Activity implements View.OnClickListener {
	private RelativeLayout relayout;
	private ListView listView;
	private RelativeLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_oneonone_zhu_ti_info);
		initView();
	}
	
	private void initView() {
		relayout=(RelativeLayout) findViewById(R.id.relayout);
		layout=(RelativeLayout) findViewById(R.id.info_information);
		listView=(ListView) findViewById(R.id.oneonone_information_list);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Each row is a map with "title" and "num" keys, which the adapter is expected to read;
		// the count of ten is fixed.
		for (int i = 0; i < 10; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "创业公司如何实现敏捷开发呢");
			map.put("num", "454人见过");
			list.add(map);
		}
		OneononeZhutiInfoAdapter adapter = new OneononeZhutiInfoAdapter(
				this,list);
		listView.setAdapter(adapter);
		relayout.setOnClickListener(this);
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both clickable areas share this listener and are told apart by view id.
		case R.id.relayout:
			finish();
			break;
		case R.id.info_information:
			// The detail screen gets no extras, so it always shows the same static layout.
			Intent intent=new Intent(this,OneononeZhuTiInfoInfoActivity.class);
			startActivity(intent);
			break;
		}
	}
}
