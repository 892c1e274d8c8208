/*
 * Shows a screen with a title, a back area that closes it and a "yanzheng_next" button that opens
 * ExpertPaySuccessActivity.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class ExpertYanzhengPhoneActivity extends Activity implements OnClickListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws
		// an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_yanzheng_phone_expert);
		initView();
		
	}


	private void initView() {
		
		RelativeLayout reLayout=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		
		TextView yanzheng_next=(TextView) findViewById(R.id.yanzheng_next);
		
		
		tv_title.setText("验证手机号");
		

		// 返回
		reLayout.setOnClickListener(this);
		yanzheng_next.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {

		// Both registered views share this one listener, so the view id decides the action.
		switch (v.getId()) {

		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.yanzheng_next:
			// This screen is not finished, so pressing back on the next screen returns here.
			startActivity(new Intent(this,ExpertPaySuccessActivity.class));
			break;
			
			
		default:
			break;
		}

	}


}
