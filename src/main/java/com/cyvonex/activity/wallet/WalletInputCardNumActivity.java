/*
 * Collects a debit card number. When it is longer than seven characters, the number goes to
 * WalletWriteCardInfo as the cardNum extra, together with an empty cardName. A text watcher
 * recolours the next button by the same length rule, so the button's look matches whether a tap
 * will proceed.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;

/**
 * 输入银行卡卡号
 */
public class WalletInputCardNumActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_input_cardnum);
		initView();
	}

	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private TextView input_cardnum_next;
	private EditText wallet_input_cardnum;

	
	private void initView() {
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		input_cardnum_next = (TextView) findViewById(R.id.input_cardnum_next);
		wallet_input_cardnum = (EditText) findViewById(R.id.wallet_input_cardnum);
		tv_title.setText("输入储蓄卡卡号");

		backtitle_rel_back.setOnClickListener(this);
		input_cardnum_next.setOnClickListener(this);
		wallet_input_cardnum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@SuppressWarnings("deprecation")
			@Override
			public void afterTextChanged(Editable s) {
				// More than seven characters, for example eight digits, sets the active drawable;
				// seven or fewer sets the inactive one.
				if(s.length()>7){
					input_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
				}else{
					input_cardnum_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.input_cardnum_next:
			String cardNum = wallet_input_cardnum.getText().toString();
			// The text is not trimmed, so spaces count toward the eight-character minimum.
			if(!"".equals(cardNum)){
				if(cardNum.length()>7){
					Intent intent = new Intent(WalletInputCardNumActivity.this, WalletWriteCardInfo.class);
					intent.putExtra("cardName","");
					intent.putExtra("cardNum", cardNum);
					// Started with startActivity, so this screen stays on the back stack beneath
					// the info form.
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen only for request code 200 with result 201; any other pair leaves it
		// open.
		if(resultCode==201 && requestCode==200){
			finish();
		}
	}

}
