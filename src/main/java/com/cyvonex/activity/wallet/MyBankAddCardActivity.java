/*
 * Lets the user enter a debit card number, check it with the server and save it to their account.
 * A TextWatcher on the number field rewrites the text into groups of four digits separated by
 * spaces. The "next" button sends the digits, with the spaces removed, to checkCard. When the card
 * is validated, saveCardData posts saveUserCard with the bank name the server returned, and the
 * screen closes on status "200". The progress dialog opened in getcardnum is shared: a validated
 * card leaves it open, and the saveCardData callbacks dismiss it.
 */
package com.cyvonex.activity.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.WebViewActivity;
import com.cyvonex.bean.AllBanksInfo;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankAddCardActivity extends BaseActivity implements OnClickListener {
	public interface Verify {
		void settrue();
	}

	private TextView mybankaddcard_next;
	private EditText mybankaddcard_cardnum;
	private String mybankaddcard_cardname;
	private TextView cardfalse;
	private PopupWindow popupWindow;
	private LayoutParams windowParams;
	private View view;
	private LinearLayout mybank_layout;
	private boolean flag1 = false;
	private boolean flag2 = false;
	private List<AllBanksInfo> list = new ArrayList<AllBanksInfo>();
	private AllBanksInfoAdapter adapter;
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private TextView name_true;
	private Verify verify;
	private int positions;
	private final int REQUEST_CODE = 2001;
	ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankaddcard);
		initView();

	}

	/**
	 * Set when the watcher rewrites the text itself. setText calls afterTextChanged again, and
	 * this flag makes that nested pass only record the digit count and clear itself, so it does
	 * not format the text a second time.
	 */
	private boolean spacesInserted = false;
	private Boolean ischeck = true;
	/**
	 * validated holds the last checkCard answer, and repetition becomes true once saveUserCard
	 * returns "200". onClick reads both flags.
	 */
	private Boolean validated = false;
	private Boolean repetition = false;
	/** 初始化view **/
	private void initView() {
		windowParams = getWindow().getAttributes();
		mybankaddcard_next = (TextView) findViewById(R.id.mybankaddcard_next);
		mybank_layout = (LinearLayout) findViewById(R.id.mybank_layout);
		mybankaddcard_cardnum = (EditText) findViewById(R.id.mybankaddcard_cardnum);
		// 23 characters is room for 19 digits plus the 4 spaces the watcher can insert, after
		// digit indexes 3, 7, 11 and 15.
		mybankaddcard_cardnum.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		name_true = (TextView) findViewById(R.id.name_true);
		cardfalse = (TextView) findViewById(R.id.cardfalse);
		name_true.setText(UserModel.getRealName());
		tv_title.setText("输入储蓄卡卡号");
		mybankaddcard_cardnum.addTextChangedListener(new TextWatcher() {
			private int lastlen = 0;
			private String lastString = "";
			private int myend = 0;
			private StringBuilder sb = null;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hides the error text while fewer than 20 characters are typed or the field is at
				// its 23-character limit.
				if (s.length() < 20 || s.length() >= 23) {
					cardfalse.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The second, nested pass caused by setText below. lastlen is refreshed from the
				// formatted text, counting digits only.
				if (spacesInserted) {
					lastlen = mybankaddcard_cardnum.getText().toString().replaceAll(" ", "").length();
					spacesInserted = false;
				} else {
					sb = new StringBuilder();
					myend = mybankaddcard_cardnum.getSelectionEnd();
					// Works on digits only, so the spaces are rebuilt from scratch on every edit
					// and do not build up.
					String strtrim = mybankaddcard_cardnum.getText().toString().replaceAll(" ", "");
					sb.append(strtrim);
					int len = strtrim.length();
					int j = 0;
					// The digit count grew or stayed the same. In the loop, j counts spaces
					// already inserted, which shifts each insert point: with 9 digits "123456789",
					// i=3 inserts at 4 and i=7 inserts at 9, giving "1234 5678 9". The loop stops
					// before the last digit, so 4 digits get no trailing space.
					if (len >= lastlen) {
						lastString = mybankaddcard_cardnum.getText().toString();
						lastlen = len;
						for (int i = 0; i < len - 1; i++) {
							if (i == 3 || i == 7 || i == 11 || i == 15) {
								j++;
								sb.insert(i + j, " ");
								spacesInserted = true;
							}

						}

						if (spacesInserted) {

							mybankaddcard_cardnum.setText(sb.toString());
							// Moves the cursor past a space that was just inserted. Typing the 5th
							// digit gives myend=5; the new text "1234 5" has a space at index 4,
							// so the cursor goes to 6, the end.
							if (sb.charAt(myend - 1) == ' ') {
								mybankaddcard_cardnum.setSelection(myend + 1);
							} else {
								mybankaddcard_cardnum.setSelection(myend);
							}
						}
					} else {
						lastString = mybankaddcard_cardnum.getText().toString();
						lastlen = len;
						if (len == 4) {
							spacesInserted = true;
							myend = 4;
						} else {
							for (int i = 0; i < len - 1; i++) {
								if (i == 3 || i == 7 || i == 11 || i == 15) {
									j++;
									sb.insert(i + j, " ");
									spacesInserted = true;
								}

							}
						}
						if (spacesInserted) {
							mybankaddcard_cardnum.setText(sb.toString());
							// Compares against the text before the rewrite. Deleting the 9 from
							// "1234 5678 9" leaves "1234 5678 " with myend=10. Index 9 is a space,
							// so the cursor moves back to 9, the end of "1234 5678".
							if (myend > 0 && lastString.charAt(myend - 1) == ' ') {
								mybankaddcard_cardnum.setSelection(myend - 1);
							} else {
								mybankaddcard_cardnum.setSelection(myend);
							}
						}

					}

					// Runs only on passes where the user edited the text, not on the nested
					// formatting pass.
					if (flag1 && flag2) {
						mybankaddcard_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn));
					} else {
						mybankaddcard_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_anred));
					}
				}
			}
		});
		// Loads the bank-type list once, when the screen is built.
		getCardInfo();
		backtitle_rel_back.setOnClickListener(this);
		mybankaddcard_next.setOnClickListener(this);

	}

	/** 请求网络,跳转页面**/
	private void getcardnum() {
		// Spaces are removed so that accNo carries the digits only.
		final String card1 = mybankaddcard_cardnum.getText().toString().replace(" ", "");
		// This gate allows only one checkCard request at a time. It is set back to true when the
		// request ends, in success or failure.
		if (ischeck) {
			dialog = Utils.initDialog(this, null);
			dialog.show();
			ischeck = false;
			RequestParams params = new RequestParams();
			Tools.setHead(params, "UserCard_Api");
			params.put("apiType", "checkCard");
			params.put("accNo", card1);
			AsyncHttpUtil.async(params, new AsyncListener() {

				@Override
				public void success(JSONObject object) {
					ischeck = true;
					try {
						// On a validated card the dialog stays open, and saveCardData's callbacks
						// dismiss it.
						validated = object.getBoolean("validated");
						if (validated) {
							cardfalse.setVisibility(View.INVISIBLE);
							mybankaddcard_cardname = object.getString("bankName");
							saveCardData(card1, mybankaddcard_cardname);
						} else {
							cardfalse.setVisibility(View.VISIBLE);
							cardfalse.setText("卡号输入有误，请重新输入");
							dialog.dismiss();
						}
					} catch (JSONException e) {
						// A missing "validated" or "bankName" field lands here. The dialog is
						// closed, and the gate has already been reopened.
						e.printStackTrace();
						dialog.dismiss();
					}
				}

				@Override
				public void failure() {
					ischeck = true;
					dialog.dismiss();
				}

				@Override
				public void progress(long bytesWritten, long totalSize) {
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			// After a validated card, going back also opens MyWalletActivity.
			if (!validated) {
				finish();
			} else {
				finish();
				startActivity(new Intent(this,MyWalletActivity.class));
			}

			break;

		case R.id.mybankaddcard_next:
			getcardnum();
			// getcardnum returns before its request completes, so these flags still hold the
			// outcome of earlier requests. On the first tap both are false.
			if (validated && repetition) {
				finish();
			}
			break;
		case R.id.payProtocol:
            startActivity(new Intent(this, WebViewActivity.class).putExtra("viewUrl","http://docs.example/mechanism/doc/pdfViewer/f6042ee0542e4964940333933f027afd").putExtra("title", "示例快捷支付协议"));
		    break;
		case R.id.mybank_close:
			popupWindow.dismiss();
			windowParams.alpha = 1f;
			getWindow().setAttributes(windowParams);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 30011 result for REQUEST_CODE is passed up as 20011, which MyBankCardActivity takes as
		// its own cue to finish.
		if(requestCode==REQUEST_CODE&&resultCode==30011){
			setResult(20011);
			finish();
		}
	}
	/**
	 * 查询银行类型列表
	 */
	private void getCardInfo() {
		// The result replaces list only on status "200". A failure or another status leaves the
		// empty list as it was.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolOther_Api");
		params.put("token", "");
		params.put("apiType", "findServerDate");
		params.put("dicType", "bank_type");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}

			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					if("200".equals(status_code)){
						list = JSON.parseArray(String.valueOf(object.getString("data")), AllBanksInfo.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {

			}
		});
		
	}
	/**
	 * 保存卡信息
	 */
	private void saveCardData(String cardNum,String bankname){
		RequestParams params =new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
		params.put("token ", "");
		params.put("apiType", "saveUserCard");
		params.put("accNo", cardNum);
		params.put("bankName", bankname);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,new AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				String status_code = object.optString("status_code");
				// Status "200" means the card was saved, and the screen closes. Any other status
				// shows the already-bound message and leaves the user on the form.
				if("200".equals(status_code)){
					repetition = true;
					finish();
				}else{
					repetition = false;
					cardfalse.setVisibility(View.VISIBLE);
					cardfalse.setText("该卡号已绑定");
				}
				// Closes the dialog opened in getcardnum, whichever status came back.
				dialog.dismiss();
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {}
			
			@Override
			public void failure() {
				// A network failure while saving keeps the screen open and shows the network error
				// text.
				dialog.dismiss();
				cardfalse.setVisibility(View.VISIBLE);
				cardfalse.setText(R.string.error_net_fail);
			}
		});
	}
}
