/*
 * Shows the amount passed in the "money" extra after a payment. Its button opens
 * ExpertYuejianAddressActivity for the booking given by "meetId", also saving that id in
 * preferences under "meetID".
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.PrefUtils;

public class ExpertPaySuccessActivity extends Activity implements View.OnClickListener {
	private TextView payMoney;
	private String money,meetId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_success_expert);
		initView();
	}
	
	private void initView() {
		// If the "money" extra is absent, string concatenation below displays "￥null".
		money=getIntent().getStringExtra("money");
		meetId=getIntent().getStringExtra("meetId");
		payMoney=(TextView)findViewById(R.id.payMoney);
		RelativeLayout reLayout=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		TextView expert_yuejian_tv=(TextView) findViewById(R.id.expert_yuejian_tv);
		tv_title.setText("支付成功");
		payMoney.setText("￥"+money);
		reLayout.setOnClickListener(this);
		expert_yuejian_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.expert_yuejian_tv:
			Intent intent=new Intent(this, ExpertYuejianAddressActivity.class);
			intent.putExtra("meetId", meetId);
			// The id is passed both as an intent extra and through PrefUtils, so later screens can
			// read it either way.
			PrefUtils.setString(this, "meetID", meetId);
			startActivity(intent);
			// Finishing means Back from the address screen does not return to this success page.
			finish();
			break;
		default:
			break;
		}
	}
}
