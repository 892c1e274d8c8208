/*
 * Shows the payment management menu. The xiugaipwd row opens UpdatePasswordActivity, the
 * zhaohuipwd row opens YanzhenPhoneActivity, and the back area finishes the screen.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

//支付管理
public class WalletPaySetActivity extends Activity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walletpayset);
		initView();
	}

	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;

	private LinearLayout xiugaipwd;
	private LinearLayout zhaohuipwd;

	private void initView() {
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		xiugaipwd = (LinearLayout) findViewById(R.id.xiugaipwd);
		zhaohuipwd = (LinearLayout) findViewById(R.id.zhaohuipwd);
		tv_title.setText("支付管理");

		backtitle_rel_back.setOnClickListener(this);

		xiugaipwd.setOnClickListener(this);
		zhaohuipwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three views given this listener in initView reach here. An id not in the switch
		// falls through with no action.
		switch (v.getId()) {
		case R.id.xiugaipwd:
			startActivity(new Intent(WalletPaySetActivity.this,UpdatePasswordActivity.class));
			break;
		case R.id.zhaohuipwd:
			startActivity(new Intent(WalletPaySetActivity.this,YanzhenPhoneActivity.class));
			break;
		case R.id.backtitle_rel_back:
			finish();
			break;
		}
	}
}
