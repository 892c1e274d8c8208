/*
 * Shows why a submission was rejected, using values passed in the starting intent. The "leixing"
 * extra picks the title: "1" for a project review, "2" for a financing review. Both cases fill the
 * same image, company name, name and reason fields. The modify button then opens MyProjectActivity
 * and closes this screen. Any other "leixing" value leaves the fields unset and makes the button
 * do nothing.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

/**
 * 已驳回的(未通过审核)
 */
public class MyProjectFailerActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout relback;
	private TextView title,companyName,name;
	private ImageView img;
	private TextView releasuroadshow_failer_state;
	private Button releasuroadshow_failer_xiugai;
	private String leixing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_failer);
		// This is read before initView because getDataView and onClick both branch on it.
		leixing=getIntent().getStringExtra("leixing");
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);

		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		
		companyName = (TextView) findViewById(R.id.myproject_failer_companyname);
		name = (TextView) findViewById(R.id.myproject_failer_name);
		
		img = (ImageView) findViewById(R.id.myproject_failer_img);
		
		releasuroadshow_failer_state = (TextView) findViewById(R.id.releasuroadshow_failer_state);
		
		releasuroadshow_failer_xiugai = (Button) findViewById(R.id.releasuroadshow_failer_xiugai);
		releasuroadshow_failer_xiugai.setOnClickListener(this);
		getDataView();
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:// 返回
			finish();
			break;
		case R.id.releasuroadshow_failer_xiugai:// 修改
			// Both branches do the same thing. The button has no effect unless leixing is "1" or
			// "2".
			if (leixing.equals("1")) {
				Intent intent=new Intent(getApplicationContext(), MyProjectActivity.class);
				startActivity(intent);
				finish();
			}else if (leixing.equals("2")) {
				Intent intent=new Intent(getApplicationContext(), MyProjectActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
	}

	private void getDataView() {
		// Only the title changes between the two cases. The reason text comes from the "yuanyin"
		// extra.
		if (leixing.equals("1")) {
			title.setText("项目审核未通过");
			ImageLoaderUtil.imageLoader(getIntent().getStringExtra("img"), img);
			companyName.setText(getIntent().getStringExtra("companyName"));
			name.setText(getIntent().getStringExtra("name"));
			releasuroadshow_failer_state.setText(getIntent().getStringExtra("yuanyin"));
		}else if (leixing.equals("2")) {
			title.setText("融资审核未通过");
			ImageLoaderUtil.imageLoader(getIntent().getStringExtra("img"), img);
			companyName.setText(getIntent().getStringExtra("companyName"));
			name.setText(getIntent().getStringExtra("name"));
			releasuroadshow_failer_state.setText(getIntent().getStringExtra("yuanyin"));
		}
		
	}
}
