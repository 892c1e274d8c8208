/*
 * Shows the complaint reasons as a list. Tapping one stores the reason and the reported person's
 * id in preferences, and also passes both as extras to TousuPhotoActivity. The running instance is
 * kept in a static field so the evidence page can close this screen, and the field is cleared on
 * destroy.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.PrefUtils;

/**
 * 投诉：选择原因后进入 TousuPhotoActivity 举证。被投诉人是 "peopleId"。
 */
public class TousuActivity extends Activity {
	/** TousuPhotoActivity 提交成功后用它一起关闭本页 */
	public static TousuActivity tousu;
	private static final String[] REASONS = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法（暴力恐怖、违禁品等）", "侵权（诽谤、抄袭、冒用）"};
	private String people;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousu);
		// Published here so the photo page can finish this screen after a successful submit; a
		// newer instance overwrites an older one.
		tousu = this;
		people = getIntent().getStringExtra("peopleId");
		findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.tousu_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, REASONS));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// TousuPhotoActivity 从这两个配置项里取原因和被投诉人
				PrefUtils.setString(TousuActivity.this, "tousu_yuanyin", REASONS[position]);
				PrefUtils.setString(TousuActivity.this, "tousu_people", people);
				startActivity(new Intent(TousuActivity.this, TousuPhotoActivity.class)
						.putExtra("one", REASONS[position]).putExtra("people", people));
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the field only if it still points to this instance, so destroying an older screen
		// does not wipe a newer one.
		if (tousu == this) {
			tousu = null;
		}
		super.onDestroy();
	}
}
