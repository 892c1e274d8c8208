/*
 * Runs the six-box payment password screen for a withdrawal and submits the withdrawal request.
 * Each box takes one digit. MyTextChangeWatcher moves focus forward and records filled boxes in
 * the bits of flag. onKeyListener moves focus back when delete is pressed on an empty box. When
 * flag shows all six bits set, the handler rebuilds the password from the boxes' actual text and
 * passes it to DepositMoney. DepositMoney sends the request and, on status "200", opens
 * DepositPublishActivity; the result code that screen returns decides whether this one closes too.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositPasswordActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private EditText editText1, editText2, editText3, editText4, editText5,
			editText6;
	/**
	 * One bit per box: bit index-1 is set while box index holds a digit. It starts with all six
	 * bits set, so checkHasNull reports no empty box until an afterTextChanged call clears a bit.
	 */
	private byte flag = 0x3f;// 00111111
	private String pw1 = "";
	private String amount;// 提现金额
	private String card;// 银行卡号
	private String cardname;// 银行卡名称
	/**
	 * Request code for DepositPublishActivity; onActivityResult matches on it.
	 */
	private final int REQUEST_CODE = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_password);
		initView();
	}

	private void initView() {
		// The launching intent must carry extras, because getString is called on b directly.
		// amount and card are sent to the server. cardname is only forwarded for display.
		Bundle b = getIntent().getExtras();
		amount = b.getString("amount");
		card = b.getString("card");
		cardname = b.getString("cardname");
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		editText1 = (EditText) findViewById(R.id.password1);
		editText2 = (EditText) findViewById(R.id.password2);
		editText3 = (EditText) findViewById(R.id.password3);
		editText4 = (EditText) findViewById(R.id.password4);
		editText5 = (EditText) findViewById(R.id.password5);
		editText6 = (EditText) findViewById(R.id.password6);
		getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 键盘始终显示
		tv_title.setText("支付密码");
		backtitle_rel_back.setOnClickListener(this);
		// The phone input type brings up a numeric keypad for the single-digit boxes.
		editText1.setInputType(InputType.TYPE_CLASS_PHONE);
		editText2.setInputType(InputType.TYPE_CLASS_PHONE);
		editText3.setInputType(InputType.TYPE_CLASS_PHONE);
		editText4.setInputType(InputType.TYPE_CLASS_PHONE);
		editText5.setInputType(InputType.TYPE_CLASS_PHONE);
		editText6.setInputType(InputType.TYPE_CLASS_PHONE);
		editText1.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText2.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText3.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText4.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText5.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText6.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// The tags 1 to 6 let the shared onKeyListener work out which box fired, so they must
		// match the MyTextChangeWatcher indices.
		editText1.setTag(1);
		editText2.setTag(2);
		editText3.setTag(3);
		editText4.setTag(4);
		editText5.setTag(5);
		editText6.setTag(6);
		editText1.addTextChangedListener(new MyTextChangeWatcher(1));
		editText2.addTextChangedListener(new MyTextChangeWatcher(2));
		editText3.addTextChangedListener(new MyTextChangeWatcher(3));
		editText4.addTextChangedListener(new MyTextChangeWatcher(4));
		editText5.addTextChangedListener(new MyTextChangeWatcher(5));
		editText6.addTextChangedListener(new MyTextChangeWatcher(6));

		editText1.setOnKeyListener(onKeyListener);
		editText2.setOnKeyListener(onKeyListener);
		editText3.setOnKeyListener(onKeyListener);
		editText4.setOnKeyListener(onKeyListener);
		editText5.setOnKeyListener(onKeyListener);
		editText6.setOnKeyListener(onKeyListener);
	}

	/**
	 * Receives the "all filled" message sent from afterTextChanged. The message content is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Checks the real text of every box instead of trusting flag, so the password is only
			// submitted when each box holds exactly one character.
			if (!scanEditTextHasNull()) {
				pw1 = editText1.getText().toString() + editText2.getText().toString()
						+ editText3.getText().toString() + editText4.getText().toString()
						+ editText5.getText().toString() + editText6.getText().toString();
				DepositMoney(pw1);
			} else {
				Log.i("mainnn", "有输入框未输入值");
			}

			if (scanEditTextHasNull()) {
				
			} else {
				
			}
		}
	};

	class MyTextChangeWatcher implements TextWatcher {
		private int index;// 文本改变的输入框标识值

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 当输入框有值，进行下个输入框获取焦点
			if (s != null && s.length() == 1) {
				// 获取除最后一个输入框是才获取焦点
				if (index < 6 && index > 0) {
					// Boxes 1 to 5 hand focus to the next box; box 6 keeps focus.
					getEditTextFromIndex(index).clearFocus();
					getEditTextFromIndex(index + 1).requestFocusFromTouch();
				}
				// 把对应位置的标识置为1
				setFlag(false, index);
				// Sets off a submission only when all six flag bits are set after this box was
				// marked.
				if (!checkHasNull()) {
					handler.sendEmptyMessage(1);
				}
			} else {
				// 输入框为空时把对应的位置置为0
				setFlag(true, index);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (((EditText) v).getText().toString() == null
					|| ((EditText) v).getText().toString().isEmpty()) {
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// 空输入框上按删除键时，焦点回到上一个输入框
					v.clearFocus();
					// The tag gives this box's position; subtracting one gives the previous box.
					// For box 1 this is 0, so focus stays put.
					int index = Integer.parseInt(String.valueOf(v.getTag())) - 1;
					if (index > 0) {
						EditText mEditText = getEditTextFromIndex(index);
						mEditText.requestFocus();
					}
				}
			}
			// Returning false leaves the key event unconsumed, so the box still handles the delete
			// normally.
			return false;
		}
	};

	// 如果所有输入框都有值，则返回false
	private boolean scanEditTextHasNull() {
		// Returns true at the first box whose text is not exactly one character. Returns false
		// only when all six boxes pass.
		boolean result = true;
		for (int i = 0; i < 6; i++) {
			if (getEditTextFromIndex(i + 1).getText() == null
					|| getEditTextFromIndex(i + 1).getText().length() != 1) {
				result = true;
				return result;
			}
		}
		return result = false;
	}

	/**
	 * Maps positions 1 to 6 to the boxes. Any other index yields null, so callers keep their
	 * indices in that range.
	 */
	private EditText getEditTextFromIndex(int index) {
		EditText result = null;
		switch (index) {
		case 1:
			result = editText1;
			break;
		case 2:
			result = editText2;
			break;
		case 3:
			result = editText3;
			break;
		case 4:
			result = editText4;
			break;
		case 5:
			result = editText5;
			break;
		case 6:
			result = editText6;
			break;
		}
		return result;
	}

	/**
	 * 保存每个EditText是否被输入框删除字符的标识
	 * 
	 * @param ishasnull
	 *            true为无值，false为有值。
	 * @param index
	 *            EditText的位置
	 */
	private void setFlag(boolean ishasnull, int index) {
		// Example: index 3 gives c = 1<<2 = 0x04. Marking it empty ANDs flag with ~0x04 = 0xFB.
		// Marking it filled ORs in 0x04.
		int distance = index - 1;
		byte c = (byte) (1 << distance);
		if (ishasnull) {
			c = (byte) ~c;
			flag = (byte) (flag & c);

		} else
			flag = (byte) (flag | c);

	}

	/**
	 * 如果所有输入框都有值，则返回false
	 * 
	 * @return false表示所有输入框都有值，true表示有输入框未输入值。
	 */
	private boolean checkHasNull() {
		// Only the exact value 0x3f, the low six bits, counts as complete.
		return flag != 0x3f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 提交提现申请
	private void DepositMoney(String pwd) {
		// The six digits are MD5-hashed by Tools before they go into payPassword. The request is
		// sent together with the amount and the card id from the extras.
		final String password = Tools.MD5(pwd);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "cashApply");
		params.put("amount", amount);
		params.put("payPassword", password);
		params.put("cardId", card);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						String status_code;
						try {
							status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								// The success screen receives the card name under the key "card",
								// not the card id.
								Intent intent = new Intent(DepositPasswordActivity.this, DepositPublishActivity.class);
								intent.putExtra("amount", amount);
								intent.putExtra("card", cardname);
								startActivityForResult(intent, REQUEST_CODE);
								// Reports 10022 to the caller and closes this screen straight
								// after opening the success screen.
								setResult(10022);
								finish();
							} else {
								Toast.makeText(DepositPasswordActivity.this, object.getString("status_dec"), Toast.LENGTH_SHORT).show();
								// Clearing each box fires its watcher with empty text, which
								// clears every flag bit. The next submission therefore needs all
								// six boxes refilled.
								editText1.setText("");
								editText2.setText("");
								editText3.setText("");
								editText4.setText("");
								editText5.setText("");
								editText6.setText("");
								editText1.requestFocus();
								pw1 = "";
							}
						} catch (JSONException e) {
							// A response without status_code or status_dec only logs, so the boxes
							// keep their digits.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10033 is the code DepositPublishActivity sets from its finish button. It is passed up as
		// 10022.
		if(requestCode==REQUEST_CODE && resultCode==10033){
			setResult(10022);
			finish();
		}
	};
}
