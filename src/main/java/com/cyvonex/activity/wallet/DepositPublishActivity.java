/*
 * Shows the result of a successful withdrawal: the card name and amount received from
 * DepositPasswordActivity. The finish button returns result 10033, which tells the password screen
 * to close as well. The back button closes without setting a result.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

public class DepositPublishActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private TextView bankName, bankdespositMoney, depositpublish_next;
	private String amount, card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_publish);
		initView();
	}

	private void initView() {
		Bundle b = getIntent().getExtras();
		amount = b.getString("amount");
		// This extra holds the card name that DepositPasswordActivity put under the key "card".
		card = b.getString("card");
		bankName = (TextView) findViewById(R.id.bankName);
		bankName.setText(card);
		bankdespositMoney = (TextView) findViewById(R.id.bankdespositMoney);
		depositpublish_next = (TextView) findViewById(R.id.depositpublish_next);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bankdespositMoney.setText("\uffe5" + amount);
		tv_title.setText("提现成功");
		backtitle_rel_back.setOnClickListener(this);
		depositpublish_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.depositpublish_next:// 完成，结束界面
			// DepositPasswordActivity checks for this code to close itself and report 10022
			// upward.
			setResult(10033);
			finish();
			break;

		default:
			break;
		}
	}
}
