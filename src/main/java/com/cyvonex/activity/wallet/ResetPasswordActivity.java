/*
 * Collects a six-digit payment password through six masked single-character fields. The user types
 * it twice, and once both entries match, its MD5 hash is sent to the server. Each field's watcher
 * moves focus forward, updates a bit mask of filled fields and posts to a handler. The handler
 * saves the first full entry and clears the fields, then compares the second entry with it. A key
 * listener steps back to the previous field when delete is pressed in an empty one.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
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
import android.view.WindowManager;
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

public class ResetPasswordActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private TextView resetpassword;
	/**
	 * Bit i-1 is set while field i holds one character; 0x3F means all six bits are set. The mask
	 * starts at 0x3F, so checkHasNull reports no gaps until a field reports empty.
	 */
	private byte flag = 0x3F;
	/**
	 * The first full entry, six characters joined in field order.
	 */
	private String pw1="";
	/**
	 * False during the first entry, true during the confirming entry.
	 */
	private boolean sign = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initView();
	}

	private void initView() {

		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		
		resetpassword = (TextView)findViewById(R.id.resetpassword);
		editText1 = (EditText)findViewById(R.id.resetpassword1);
		editText2 = (EditText)findViewById(R.id.resetpassword2);
		editText3 = (EditText)findViewById(R.id.resetpassword3);
		editText4 = (EditText)findViewById(R.id.resetpassword4);
		editText5 = (EditText)findViewById(R.id.resetpassword5);
		editText6 = (EditText)findViewById(R.id.resetpassword6);
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		tv_title.setText("找回密码");

		backtitle_rel_back.setOnClickListener(this);
		
		// Phone keypad input, masked by the password transformation below.
		editText1.setInputType(InputType.TYPE_CLASS_PHONE);
		editText2.setInputType(InputType.TYPE_CLASS_PHONE);
		editText3.setInputType(InputType.TYPE_CLASS_PHONE);
		editText4.setInputType(InputType.TYPE_CLASS_PHONE);
		editText5.setInputType(InputType.TYPE_CLASS_PHONE);
		editText6.setInputType(InputType.TYPE_CLASS_PHONE);
		
		editText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText5.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText6.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// onKeyListener reads these tags to find the previous field.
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
	 * Runs after each single-character entry. The first block only logs from the bit mask; the
	 * second block acts only when scanEditTextHasNull finds all six fields filled. On the first
	 * pass judgePassWord is true, so the entry is saved to pw1, the fields are cleared and focus
	 * returns to field 1. On the second pass a mismatch shows a toast and keeps the fields, while
	 * a match resets sign and submits.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				if (checkHasNull()) {
					Log.i("mainnn", "有输入框未输入值");
				} else {
					if (judgePassWord()) {
						Log.i("mainnn", "密码正确");
					} else {
						Log.i("mainnn", "密码错误");
					}
				}
				if(!scanEditTextHasNull()){
					
					if(judgePassWord()){
						if(!sign){
					resetpassword.setText("请再次输入新的支付密码");
					sign = true;
					pw1 = editText1.getText().toString()+editText2.getText().toString()+editText3.getText().toString()
							+editText4.getText().toString()+editText5.getText().toString()+editText6.getText().toString();
					// Clearing fires each watcher with empty text, which clears that field's bit
					// but posts no message.
					editText1.setText("");
					editText2.setText("");
					editText3.setText("");
					editText4.setText("");
					editText5.setText("");
					editText6.setText("");
					editText1.requestFocus();
						}else{
							sign =false;
							setPayPassword();
						}
					}else{
						Toast.makeText(ResetPasswordActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
					}
				}

		}
	};
	/**
	 * Returns false only when every field holds exactly one character. It stops at the first field
	 * that does not: with fields 1 to 3 filled and field 4 empty, it returns true.
	 */
	private boolean scanEditTextHasNull() {
		boolean flag = true;
		
		for(int i = 0;i<6;i++){
			if(getEditTextFromIndex(i+1).getText() != null && getEditTextFromIndex(i+1).getText().length() == 1){
				flag = false;
				continue;
			}else {
				flag = true;
				break;
			}
			
		}
		return flag;
	}

	/**
	 * Always true while sign is false. During confirmation it compares pw1's character i with
	 * field i+1, and pw1 has six characters because it is saved only when all six fields are
	 * filled.
	 */
	private boolean judgePassWord(){
		boolean flag = true;
		
		if(sign){
			for(int i = 0;i<6;i++){
				if(String.valueOf(pw1.charAt(i)).equals(getEditTextFromIndex(i+1).getText().toString())){
					continue;
				}else{
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Maps 1 to 6 to the fields; any other index gives null.
	 */
	private EditText getEditTextFromIndex(int i) {
		EditText editText = null;
		switch (i) {
		case 1:
			editText = editText1;
			break;
		case 2:
			editText = editText2;
			break;
		case 3:
			editText = editText3;
			break;
		case 4:
			editText = editText4;
			break;
		case 5:
			editText = editText5;
			break;
		case 6:
			editText = editText6;
			break;
		}
		return editText;
	}
	class MyTextChangeWatcher implements TextWatcher {
		
		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Fields 1 to 5 hand focus to the next field; field 6 keeps focus. Every
			// single-character entry posts a message to the handler.
			if (s != null && s.length() == 1) {
				if (index < 6 && index > 0) {
					getEditTextFromIndex(index).clearFocus();
					getEditTextFromIndex(index + 1).requestFocusFromTouch();
				}
				setFlag(false, index);
				handler.sendEmptyMessage(1);
			} else {
				setFlag(true, index);
			}
		}
	}
	/**
	 * Builds the mask for this field: index 3 gives 0x04. An empty field clears the bit by ANDing
	 * with its inverse (0xFB); a filled one sets it with OR.
	 */
	private void setFlag(boolean hasNull, int index) {
		byte old = flag;
		byte temp = (byte) (0x01 << (index - 1));
		if (hasNull) {
			temp = (byte) (temp ^ 0xFFFFFFFF);
			old = (byte) (old & temp);
			flag = old;
		} else {
			old = (byte) (old | temp);
			flag = old;
		}
	}
	private boolean checkHasNull() {
		return flag != 0x3F;
	}
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on the key-down of delete in an empty field, moving focus to the previous
			// field; field 1 yields i = 0 and keeps focus. Returning false lets the field still
			// process the key.
			if ((((EditText) v).getText().toString() == null || ((EditText) v)
					.getText().toString().isEmpty())
					&& keyCode == KeyEvent.KEYCODE_DEL
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				v.clearFocus();
				int i = Integer.parseInt(String.valueOf(v.getTag())) - 1;
				if (i > 0) {
					EditText editText = getEditTextFromIndex(i);
					editText.requestFocus();
				}
			}
			return false;
		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backtitle_rel_back:
			this.finish();
			break;
		}
	}
	
	/**
	 * Sends the MD5 of pw1 as payPassword with an empty token. On status_code "200" it shows the
	 * server's status_dec and closes the screen. Any other status shows status_dec or a default
	 * message, a missing status_code is only printed, and a network failure shows its own toast.
	 */
	private void setPayPassword(){
		String password = Tools.MD5(pw1);
		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "setPayPassword");
		params.put("payPassword", password);

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn",object.toString());
						try {
							String status_code = object.getString("status_code");
							if("200".equals(status_code)){
								Toast.makeText(ResetPasswordActivity.this, object.getString("status_dec"),Toast.LENGTH_LONG).show();
								ResetPasswordActivity.this.finish();
							}else{
								Toast.makeText(ResetPasswordActivity.this, object.optString("status_dec", "支付密码设置失败"),Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Toast.makeText(ResetPasswordActivity.this, "网络异常，支付密码设置失败", Toast.LENGTH_LONG).show();

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

				});
		
	}
}
