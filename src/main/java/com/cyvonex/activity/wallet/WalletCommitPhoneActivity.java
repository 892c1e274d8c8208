/*
 * Runs the SMS check that ends the add-card flow. It reads the holder's name, ID number, phone,
 * card number and bank name from the launching intent's extras. Tapping the fetch control or the
 * countdown label requests an SMS code and starts a 60-second countdown that blocks resending.
 * Once the code field is non-empty, the next button asks the server to validate the code. A 200
 * reply whose repeated field is not "true" triggers a save-card request, and a 200 reply to that
 * sets result 40011, opens MyBankCardActivity and closes this screen.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码提交
 */
public class WalletCommitPhoneActivity extends Activity implements View.OnClickListener {

	private TextView tv_title;
	private RelativeLayout reLayout;
	private TextView wallet_yanzheng_next;
	private TextView wallet_phone_time;
	private TextView wallet_phone;
	private TextView wallet_phone_huoqu;
	private EditText wallet_write_num;
	/**
	 * Written only by the code field's watcher: true while the field holds at least one character.
	 * The next button sends nothing while it is false.
	 */
	private boolean flag = false;
	private String phone;
	/**
	 * The running countdown. It is cancelled before each replacement, so only one timer updates
	 * the resend label at a time.
	 */
	private TimeCount time;
	private LinearLayout wallet_phone_yanzhengma;
	private String name;
	private String idCard;
	private String cardNum;
	private String bankname;
	private final int REQUEST_CODE = 5001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_commit_phone);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its ticks no longer reach this activity's views after it is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// getExtras() returns null when the intent carries no extras, and this line then throws,
		// so the screen must be started with a bundle such as the one WalletWriteCardInfo builds.
		name = getIntent().getExtras().getString("name");
		idCard = getIntent().getExtras().getString("idCard");
		phone = getIntent().getExtras().getString("phone");
		cardNum = getIntent().getExtras().getString("cardNum");
		bankname = getIntent().getExtras().getString("bankname");
		reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wallet_phone_huoqu = (TextView) findViewById(R.id.wallet_phone_huoqu);
		wallet_phone = (TextView) findViewById(R.id.wallet_phone);
		wallet_phone_time = (TextView) findViewById(R.id.wallet_phone_time);
		wallet_phone_time.setOnClickListener(this);
		wallet_yanzheng_next = (TextView) findViewById(R.id.wallet_yanzheng_next);
		wallet_write_num = (EditText) findViewById(R.id.wallet_write_num);
		wallet_phone_yanzhengma = (LinearLayout) findViewById(R.id.wallet_phone_yanzhengma);
		tv_title.setText("验证手机号");
		wallet_phone.setText("本次操作需要短信验证,\n验证码已发送至手机  : " + phone + ".请按提示操作");
		wallet_write_num.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@SuppressWarnings("deprecation")
			@Override
			public void afterTextChanged(Editable s) {
				// Only emptiness is checked: a single digit already sets the active drawable and
				// enables sending, and the server decides whether the code is right.
				if (s.length() > 0) {
					wallet_yanzheng_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
					flag = true;
				} else {
					wallet_yanzheng_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
					flag = false;
				}
			}
		});
		
		reLayout.setOnClickListener(this);
		wallet_yanzheng_next.setOnClickListener(this);
		wallet_phone_huoqu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		case R.id.wallet_phone_huoqu:
			// Swaps the fetch control for the countdown area, restarts a 60,000 ms timer ticking
			// every 1,000 ms, then requests the SMS.
			wallet_phone_huoqu.setVisibility(View.GONE);
			wallet_phone_yanzhengma.setVisibility(View.VISIBLE);
			if (time != null) {
				time.cancel();
			}
			time = new TimeCount(60000, 1000);
			time.start();
			Sem(phone);
			break;

		// Repeats the fetch steps. The countdown label works as the resend control once onFinish
		// makes it clickable again.
		case R.id.wallet_phone_time:
			wallet_phone_huoqu.setVisibility(View.GONE);
			wallet_phone_yanzhengma.setVisibility(View.VISIBLE);
			if (time != null) {
				time.cancel();
			}
			time = new TimeCount(60000, 1000);
			time.start();
			Sem(phone);
			break;

		case R.id.wallet_yanzheng_next:
			// The text is trimmed before sending, so surrounding spaces are dropped; a field of
			// only spaces still passes the flag check but sends an empty code.
			if (flag) {
				String yu = wallet_write_num.getText().toString().trim();
				YanZ(phone, yu);
			}
			break;

		default:
			break;
		}

	}

	/*
	 * 保存银行卡信息
	 */
	private void saveCardData() {
		// Called only from YanZ after a 200, non-duplicate validation. It sends the card number
		// and bank name to UserCard_Api with apiType saveUserCard.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
		params.put("token ", "");
		params.put("apiType", "saveUserCard");
		params.put("accNo", cardNum);
		params.put("bankName", bankname);
		
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
            	Log.i("mainnn", object.toString());
                try {
                    String status_code = object.getString("status_code");
                    // On 200 the result 40011 is set before finishing, and WalletWriteCardInfo
                    // turns it into 30011 for its own caller. Other status codes leave this screen
                    // open with no message.
                    if ("200".equals(status_code)) {
                    	WalletCommitPhoneActivity.this.setResult(40011);
                    	startActivity(new Intent(WalletCommitPhoneActivity.this, MyBankCardActivity.class));
                        WalletCommitPhoneActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
            }
        });
	};
	// 获取短信验证
	private void Sem(String num) {
		// Asks the Sms_Api service to send a code to the given number, passed under the loginCode
		// key.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Sms_Api");
		params.put("loginCode", num);

		AsyncHttpUtil.async( Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String code = object.getString("status_code");
							
							if ("200".equals(code)) {

							} 
							else {

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}


					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {

					}
				});
	}

    // 验证验证码
    private void YanZ(String num, String code) {
        // Sends mobile and code with apiType validateCode to the same Sms_Api service that Sem
        // uses.
        RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Sms_Api");
        params.put("apiType", "validateCode");
        params.put("mobile", num);
        params.put("code", code);

        AsyncHttpUtil.async( Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        try {
                            String code = object.getString("status_code");
                            // getString throws when repeated is absent. A reply without that field
                            // therefore lands in the catch and neither saves nor shows a toast,
                            // even with status 200.
                            String repeated = object.getString("repeated");
                            // The card is saved only when the status is 200 and repeated is not
                            // "true". Otherwise the user sees a duplicate-card or wrong-code toast.
                            if ("200".equals(code)) {
                            	if(!repeated.equals("true")){
                            		saveCardData();
                            	}else{
                            		UiUtil.toast("卡号重复");
                            	}

                            } else {
								Toast.makeText(WalletCommitPhoneActivity.this, "输入验证码不正确", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void failure() {
                    }
                });
    }

	/**
	 * Drives the resend label. Each tick shows whole seconds left and keeps the label unclickable,
	 * and onFinish shows the resend string and makes it clickable.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			wallet_phone_time.setText(getString(R.string.sms_cxfs));
			wallet_phone_time.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			wallet_phone_time.setClickable(false);
			// Integer division truncates, so 59,400 ms left shows "(59)".
			wallet_phone_time.setText("(" + millisUntilFinished / 1000 + ")");
		}
	}

}
