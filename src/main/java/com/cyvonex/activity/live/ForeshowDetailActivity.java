/*
 * Shows one preview item, passed in the Intent as a serialized object under "data", and closes at
 * once if it is absent. Title, time and description are set only when non-null. Each of the three
 * intro sections stays in its layout state and is made visible only when its text is non-empty.
 */
package com.cyvonex.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.bean.live.ForeshowItemBean;

public class ForeshowDetailActivity extends BaseDataActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_foreshowdetail);
		
		final ForeshowItemBean data = (ForeshowItemBean) getIntent().getSerializableExtra("data");
		if (data == null) {
			finish();
			return ;
		}
		
		findViewById(R.id.simple_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		((TextView) findViewById(R.id.simple_title)).setText("详情");
		
		// A null value leaves the layout's own text in place.
		String titleString = data.getName();
		if (titleString != null) {
			((TextView) findViewById(R.id.detail_title)).setText(titleString);
		}
		
		String timeString = data.getInfo();
		if (timeString != null) {
			((TextView) findViewById(R.id.detail_time)).setText(timeString);
		}
		
		String descString = data.getAbstractz();
		if (descString != null) {
			((TextView) findViewById(R.id.detail_content)).setText(descString);
		}
		
		String userAbs = data.getUserAbs();
		String absName = data.getAbsName();
		// Both the name and the bio must be non-empty, or the first intro block stays as the
		// layout defines it.
		if (!TextUtils.isEmpty(absName) && !TextUtils.isEmpty(userAbs)) {
			((TextView) findViewById(R.id.userAbs)).setText(userAbs);
			((TextView) findViewById(R.id.absName)).setText(absName);
			findViewById(R.id.intro1).setVisibility(View.VISIBLE);
		}
		
		String projectAbs = data.getProjectAbs();
		if (!TextUtils.isEmpty(projectAbs)) {
			((TextView) findViewById(R.id.projectAbs)).setText(projectAbs);
			findViewById(R.id.intro2).setVisibility(View.VISIBLE);
		}
		
		String companyAbs = data.getCompanyAbs();
		if (!TextUtils.isEmpty(companyAbs)) {
			((TextView) findViewById(R.id.companyAbs)).setText(companyAbs);
			findViewById(R.id.intro3).setVisibility(View.VISIBLE);
		}
	}


}
