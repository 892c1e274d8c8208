/*
 * Withdrawal screen that takes an amount, checks it against a stored balance, and submits a
 * cashApply request for the card chosen in BankcardseleActivity. The bank name, card number, mid
 * and yes flag arrive as intent extras. An amount extra, when present, is saved through PrefUtils
 * as the balance the text watcher compares against. The watcher sets ischeck, which gates the next
 * button, and updates the button's background. Tapping next validates the text, shows pd and calls
 * DepositMoney, whose success opens DepositPublishActivity.
 */
package com.cyvonex.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends BaseDataActivity implements View.OnClickListener {

	private RelativeLayout backtitle_rel_back;
	private EditText deposit_edit;
	private TextView deposit_next;
	private LinearLayout select_bank;
	private RelativeLayout select_bankture;
	private TextView textView53;
	private TextView textView54;
	private TextView tv_title;
	private String amount;
	private String yes;
	private String card;
	private String cardid, cardmid;
	/**
	 * Request code for DepositPublishActivity; onActivityResult acts only when this code comes
	 * back with result 10022.
	 */
	private final int REQUEST_CODE = 1002;
	private TextView yebz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		yes = getIntent().getStringExtra("yes");
		card = getIntent().getStringExtra("card");
		cardid = getIntent().getStringExtra("cardid");
		cardmid = getIntent().getStringExtra("cardmid");
		amount = getIntent().getStringExtra("amount");
		// Only a non-empty amount overwrites the stored balance, so arriving from the card picker,
		// which sends no amount, keeps the earlier value.
		if (amount != null && !amount.equals("")) {
			PrefUtils.setAmount(DepositActivity.this, "amount", amount);
		}
		initView();
		getcard();
	}

	private void initView() {
		deposit_next = (TextView) findViewById(R.id.deposit_next);
		deposit_edit = (EditText) findViewById(R.id.deposit_edit);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		select_bank = (LinearLayout) findViewById(R.id.select_bank);
		select_bankture = (RelativeLayout) findViewById(R.id.select_bankture);
		textView53 = (TextView) findViewById(R.id.textView53);
		textView54 = (TextView) findViewById(R.id.textView54);
		yebz = (TextView) findViewById(R.id.yebz);
		tv_title.setText("提现");
		select_bank.setOnClickListener(this);

		deposit_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		deposit_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text leaves ischeck as it was.
				if (s.toString().length() > 0) {
					double txjine;
					try {
						// Unparseable text such as "." marks the amount invalid and stops the
						// balance check.
						txjine = Double.valueOf(s.toString());
					} catch (NumberFormatException e) {
						ischeck = false;
						return;
					}
					String amount = PrefUtils.getAmount(DepositActivity.this, "amount");
					// The balance comes from the value saved in onCreate; e.g. with a balance of
					// 100, typing 150 shows the warning and typing 80 leaves ischeck true.
					double jine = Double.valueOf(amount);
					ischeck = true;
					// Amount exceeds the balance: flash the warning and mark the input invalid
					if (txjine > jine) {
						yebz.setVisibility(View.VISIBLE);
						// Fades the warning from fully visible to transparent over 1.5 seconds,
						// then hides it.
						final AlphaAnimation alph = new AlphaAnimation(1.0f, 0.0f);
						alph.setDuration(1500);
						yebz.setAnimation(alph);
						alph.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								// ischeck is reset when the fade starts, so an amount above the
								// balance is rejected by onClick.
								ischeck = false;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								yebz.setVisibility(View.INVISIBLE);
							}
						});

					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the btn background only when there is text, card, cardid and yes are set,
				// and ischeck is false; otherwise btn_anred.
				if (s.length() > 0 && card != null && cardid != null && yes != null && !ischeck) {
					deposit_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
				} else {
					deposit_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
				}
			}
		});

		backtitle_rel_back.setOnClickListener(this);
		deposit_next.setOnClickListener(this);
	}

	/**
	 * Whether the entered amount passed the balance check; read by the watcher above and by
	 * onClick.
	 */
	private Boolean ischeck = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.select_bank:
			// Both card rows reopen the picker and close this screen; the picker then starts a new
			// DepositActivity carrying the chosen card.
			startActivity(new Intent(this, BankcardseleActivity.class));
			finish();
			break;
		case R.id.select_bankture:
			startActivity(new Intent(this, BankcardseleActivity.class));
			finish();
			break;
		case R.id.deposit_next:
			// A failed or never-run balance check blocks the withdrawal with an amount-error
			// toast.
			if (!ischeck) {
				UiUtil.toast("输入金额错误，请确认数额再次输入");
				return;
			}
			if (yes != null) {
				String num = deposit_edit.getText().toString();
				if (!num.equals("")) {
					// Amounts starting with "0" are rejected, e.g. "0.5" and "05" both give the
					// format-error toast.
					String one = (String) num.subSequence(0, 1);
					double n = Double.parseDouble(num);
					if (!one.equals("0")) {
						// After the first-character check, the parsed value must still be above
						// zero before pd is shown and the request is sent.
						if (n > 0) {
							pd.show();
							DepositMoney(num);
						} else {
							Toast.makeText(this, "提现金额格式错误", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "提现金额格式错误", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
				}
			} else {
				UiUtil.toast("请选择银行卡");
			}
			break;
		}
	}

	private void DepositMoney(final String n) {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "cashApply");
		params.put("amount", n);
		params.put("payPassword", "");
		// The card is identified by the mid from the picker, not by its number.
		params.put("cardId", cardmid);
		AsyncHttpUtil.async(DepositActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				String status_code;
				try {
					status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						pd.dismiss();
						Intent startIntent = new Intent(DepositActivity.this, DepositPublishActivity.class);
						// DepositPublishActivity receives the submitted amount text and the bank
						// name.
						startIntent.putExtra("amount", n);
						startIntent.putExtra("card", card);
						startActivityForResult(startIntent, REQUEST_CODE);
						finish();
					} else {
						pd.dismiss();
						UiUtil.toast("提现失败，请稍后重试");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					pd.dismiss();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				pd.dismiss();
				UiUtil.toast("提现失败，请稍后重试");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10022 is passed to this screen's caller as 10011 before closing.
		if (requestCode == REQUEST_CODE && resultCode == 10022) {
			setResult(10011);
			finish();
		}
	}

	private void getcard() {
		if (card != null && cardid != null) {
			select_bank.setVisibility(View.GONE);
			select_bankture.setVisibility(View.VISIBLE);
			select_bankture.setOnClickListener(this);
			textView53.setText(card);
			// Shows the last four characters of the card number, e.g. cardid "6222000012345678"
			// gives "尾号(5678)"; this local card shadows the field.
			String card = cardid.substring(cardid.length() - 4, cardid.length());
			textView54.setText("尾号(" + card + ")");
		}
	}

}
