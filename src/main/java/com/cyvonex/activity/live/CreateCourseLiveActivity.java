/*
 * Sets the title from the "title" extra, wires the back button to finish, and adds the named
 * fragment into fragment_wrap.
 */
package com.cyvonex.activity.live;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.BaseActivity;

/**
 * 创建直播/课程/预告的页面：标题取 "title"，内容是 "fragment" 指定的 Fragment（参数为 intent 的 extras）
 */
public class CreateCourseLiveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_course_live);
		((TextView) findViewById(R.id.simple_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This runs only on first creation. After recreation the FragmentManager restores the
		// fragment itself, and adding it again would show two.
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
			getFragmentManager().beginTransaction().add(R.id.fragment_wrap, fragment).commit();
		}
	}
}
