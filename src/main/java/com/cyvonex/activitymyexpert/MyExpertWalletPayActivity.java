/*
 * Collects a six-digit payment password in six one-character boxes and pays for a meeting from the
 * wallet balance. Each box has a watcher that moves focus forward after a digit and sends message
 * 1 to the handler. The handler joins the six digits into pw1 and calls WalletPayMoney once every
 * box holds exactly one character. The shared byte flag keeps one bit per box, and a delete key on
 * an empty box moves focus back. A 200 reply opens the success screen with the money and meetId
 * extras; a network failure clears all boxes.
 */
package com.cyvonex.activitymyexpert;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.wallet.MyWalletActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExpertWalletPayActivity extends Activity implements View.OnClickListener {
	private ImageView del_colse;
	private TextView tv_title; 
	private EditText editText1 ,editText2,editText3,editText4,editText5,editText6;
	private String money,meetId;//金额，约见id
	private String paypassword ; //支付密码
	/**
	 * Bit n-1 stands for box n, so 0x3f (the low six bits) means all six boxes are filled; it
	 * starts with every bit set.
	 */
	private byte flag = 0x3f;
	private String pw1 = "";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This check only logs. The decision to pay rests on scanEditTextHasNull, which reads
			// the boxes themselves rather than the flag.
			if (checkHasNull()) {
				Log.i("mainnn", "有输入框未输入值");
			}
			// Runs on every single-character change, so each edit that leaves all six boxes filled
			// sends another payment request.
			if (!scanEditTextHasNull()) {
				pw1 = editText1.getText().toString() + editText2.getText().toString() +
						editText3.getText().toString() + editText4.getText().toString()
						+ editText5.getText().toString() + editText6.getText().toString();
				WalletPayMoney();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_password_my);
		initView();
	}
	
	private void initView() {
		// Both extras are read from getExtras() without checks, so the caller must supply a bundle
		// with "money" and "meetId".
		money = getIntent().getExtras().getString("money");
		meetId = getIntent().getExtras().getString("meetId");
		del_colse = (ImageView) findViewById(R.id.del_colse);
		tv_title = (TextView) findViewById(R.id.paypassword);
		editText1 = (EditText) findViewById(R.id.password1);
		editText2 = (EditText) findViewById(R.id.password2);
		editText3 = (EditText) findViewById(R.id.password3);
		editText4 = (EditText) findViewById(R.id.password4);
		editText5 = (EditText) findViewById(R.id.password5);
		editText6 = (EditText) findViewById(R.id.password6);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
		tv_title.setText("支付密码");
		del_colse.setOnClickListener(this);
		
		// The phone input type brings up a numeric-style keypad, and the password transformation
		// below masks each digit.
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
		
		// The tags give each box its 1-based position, which onKeyListener parses to find the
		// previous box.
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
	
	// **************监听篇*************//
	/** 删除键监听：当前输入框为空时，焦点回到上一个输入框 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((((EditText) v).getText().toString() == null                //如果当前输入框的text为null
					|| ((EditText) v).getText().toString().isEmpty())       //或者为空
					&& keyCode == KeyEvent.KEYCODE_DEL                      //且点击了del
					&& event.getAction() == KeyEvent.ACTION_DOWN) {         //为按下事件
				v.clearFocus();                                             //清除v的焦点
				// For box 3 the tag is 3, so position 2 and editText2 gets focus; for box 1 the
				// position is 0 and focus stays cleared.
				int position = Integer.parseInt(String.valueOf(v.getTag())) - 1;//获取其tag然后 -1
				if (position > 0) {                                         //只要其tag - 1大于零
					EditText et = getEditTextFromIndex(position);           //获取上一个edittext
					et.requestFocus();                                      //同时获取焦点
				}
			}
			// Returning false lets the delete key still perform its normal editing.
			return false;
		}
	};
	
	/** EditText监听器 */
	class MyTextChangeWatcher implements TextWatcher {
		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null && s.length() == 1) {//如果s不为空且其长度为1
				// Box 6 is the last box, so it gets no focus move; a filled box 1 to 5 hands focus
				// to the next index.
				if (index < 6 && index > 0) {//当index小于6且大于0时对焦点操作 
					getEditTextFromIndex(index).clearFocus();//先清除当前焦点
					getEditTextFromIndex(index + 1).requestFocusFromTouch();//然后+1，获取焦点
				}
				setFlag(false, index);                                         //然后设置flag
				handler.sendEmptyMessage(1);
			} else {
				// Any length other than 1 clears the bit, including the empty text set when
				// failure() resets the boxes.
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
	
	// **************工具篇*************//

	/**
	 * 扫描输入框内容是否有null值 
	 */
	private boolean scanEditTextHasNull() {
		// Returns true as soon as a box is null or not exactly one character long; only six
		// one-character boxes give false.
		boolean flag = true;
		for (int i = 0; i < 6; i++) {
			if (getEditTextFromIndex(i + 1).getText() != null							//如果当前index + 1 的text不为空
					&& getEditTextFromIndex(i + 1).getText().length() == 1) {			//且其长度为1
				continue;																//有一个长度不为1，就返回true
				
			}else {
				return flag;
			}
		}
		return false;
	}

	/** 根据传入index获得相应的EditText控件
	 * @param index
	 * @return  */
	private EditText getEditTextFromIndex(int index) {
		EditText et = null;
		// Indexes outside 1 to 6 return null. The callers only pass 1 to 6, or position+1 up to 6.
		switch (index) {
		case 1:
			et = editText1;
			break;
		case 2:
			et = editText2;
			break;
		case 3:
			et = editText3;
			break;
		case 4:
			et = editText4;
			break;
		case 5:
			et = editText5;
			break;
		case 6:
			et = editText6;
			break;
		}
		return et;
	}

	/** 设置flag，每个输入框对应一位：为空时清除该位，有值时置位 */
	private void setFlag(boolean isNull, int index) {
		// For index 3 xb is 0x04: clearing ANDs the flag with 0xFB, and setting ORs it with 0x04.
		byte xb = (byte) (0x01 << (index - 1));	
		if (isNull) {
			xb = (byte) ~xb;
			flag = (byte) (flag & xb);
		} else {
			flag = (byte) (flag | xb);
		}
	}
	
	/** 是否有输入框还未填值（6位未全部置位） */
	private boolean checkHasNull() {
		if (flag != 0x3f) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_colse:
			finish();
			break;
		default:
			break;
		}
	}

	//-------------------设置支付密码  保存到服务器
	private void setPayPassword() {
		// Sends the Tools.MD5 form of pw1 with apiType setPayPassword, then opens MyWalletActivity
		// and closes this screen on status "200".
		String password = Tools.MD5(pw1);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token ", "");
		params.put("apiType", "setPayPassword");
		params.put("payPassword", password);
		AsyncHttpUtil.async(MyExpertWalletPayActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						Intent intent = new  Intent(MyExpertWalletPayActivity.this, MyWalletActivity.class);
						startActivity(intent);
						MyExpertWalletPayActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
	//-------------------钱包余额支付(确认付款)
	private void WalletPayMoney() {
        //已经设置支付密码
		paypassword = Tools.MD5(pw1);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "accountPay");
		params.put("meetId", meetId);
		params.put("payPassword", paypassword);
		AsyncHttpUtil.async(MyExpertWalletPayActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					// getString throws when status_dec is missing, so the catch skips both the
					// success screen and the error toast.
					object.getString("status_dec");
					if ("200".equals(status_code)) {
						Intent intent = new  Intent(MyExpertWalletPayActivity.this, ExpertPaySuccessActivity.class);
						intent.putExtra("money", money);
						intent.putExtra("meetId", meetId);
						startActivity(intent);
						MyExpertWalletPayActivity.this.finish();
					}else {
						//支付密码错误
						Toast.makeText(MyExpertWalletPayActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				//网络请求失败
				Toast.makeText(MyExpertWalletPayActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				// Clearing each box fires its watcher with empty text, which clears that box's bit
				// without sending a handler message.
				editText1.setText("");
				editText2.setText("");
				editText3.setText("");
				editText4.setText("");
				editText5.setText("");
				editText6.setText("");
			}
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
		});
	}
	
}
