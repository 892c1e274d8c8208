/*
 * Collects a six-digit pay password twice through six one-character boxes and, when the two
 * entries match, sends its MD5 hash with setPayPassword, opening MyWalletActivity on success. Each
 * box's TextWatcher moves focus forward and posts message 1 to the handler, and the shared key
 * listener moves focus back when delete is pressed in an empty box. The handler acts once all six
 * boxes are filled. On the first complete entry it stores the digits in pw1, sets sign and clears
 * the boxes; on the second it compares them through judgePassWord. A FLAG bitmask tracks filled
 * boxes alongside, but it only drives log messages.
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

public class MyWalletPasswordActivity extends Activity implements View.OnClickListener{
	private RelativeLayout backtitle_rel_back;
	private TextView tv_title ,paypassword;
	private EditText editText1,editText2,editText3,editText4,editText5,editText6;
	/**
	 * Bit index-1 is set while box index holds one character; 63 is binary 111111, all six bits
	 * set, and it is also the starting value.
	 */
	private byte FLAG=63;
	/**
	 * pw1 holds the first entry, and sign is true while the screen waits for the confirming second
	 * entry.
	 */
	private String pw1="";
	private boolean sign=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_password_my);
		initView();
	}
	
	private void initView() {
		backtitle_rel_back=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		paypassword=(TextView) findViewById(R.id.paypassword);
		editText1=(EditText) findViewById(R.id.password1);
		editText2=(EditText) findViewById(R.id.password2);
		editText3=(EditText) findViewById(R.id.password3);
		editText4=(EditText) findViewById(R.id.password4);
		editText5=(EditText) findViewById(R.id.password5);
		editText6=(EditText) findViewById(R.id.password6);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		tv_title.setText("支付密码");
		backtitle_rel_back.setOnClickListener(this);
		// The phone input class brings up a dial-pad keyboard for the digit boxes.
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
		// The tags 1 to 6 let the key listener work out which box comes before the one that
		// received the key.
		editText1.setTag(1);
		editText2.setTag(2);
		editText3.setTag(3);
		editText4.setTag(4);
		editText5.setTag(5);
		editText6.setTag(6);
		//增加文本监听事件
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
	 * 周期遍历所有的数据，如果没有空就返回false，否则为true
	 */
	private boolean scanEditTextHasNull(){
		// Starts true and stops at the first box that is null or does not hold exactly one
		// character; only when all six pass does it end false.
		boolean flag=true;
		for(int i =0 ;i<6;i++){
			if(getEditTextFromIndex(i+1).getText()==null||getEditTextFromIndex(i+1).getText().length()!=1){
				flag=true;
				break;
			}else{
				flag=false;
			}
		}
		return flag;
	}
	
	private boolean judgePassWord(){
		boolean flag=true;
		// While sign is false it returns true without comparing, so the first entry always passes;
		// on confirmation it compares pw1 digit by digit, e.g. pw1 "123456" with box 3 holding "9"
		// gives false.
		if(sign){
			for(int i=0;i<6;i++){
				if(!String.valueOf(pw1.charAt(i)).equals(getEditTextFromIndex(i+1).getText().toString())){
				flag=false;
				break;
				}
			}
		}
		return flag;
	}
	/**
	 * Returns null for any index outside 1 to 6; the callers here only pass 1 to 6.
	 */
	private EditText getEditTextFromIndex(int index){
		EditText et=null;
		switch (index) {
		case 1:
			et=editText1;
			break;
		case 2:
			et=editText2;
			break;
		case 3:
			et=editText3;
			break;
		case 4:
			et=editText4;
			break;
		case 5:
			et=editText5;
			break;
		case 6:
			et=editText6;
			break;
		default:
			break;
		}
		 return et;
	}
	private void setFlag(boolean isfalse,int index){
		// Example: index 3 gives 1<<2 = 4 (000100); clearing ANDs FLAG with 11111011 to drop that
		// bit, and setting ORs it in.
		byte flag =(byte) (1<<(index-1));
		if(isfalse){
			flag=(byte) ((~flag) & 255);
			FLAG=(byte)(FLAG&flag);
		}else{
			FLAG=(byte)(FLAG|flag);
		}
	}
	private boolean checkHasNull(){
		// True while any of the six low bits is clear.
		return FLAG!=63;
	}
	class MyTextChangeWatcher implements TextWatcher{

		private int index;
		
		
		
		public MyTextChangeWatcher(int index) {
			super();
			this.index = index;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Only exactly one character counts as filled; focus then jumps to the next box,
			// except after box 6.
			if(arg0!=null&&arg0.length()==1){
				//消除当前焦点，并且将下一个EditText获得焦点
				if(index<6&&index>0){					
					getEditTextFromIndex(index).clearFocus();
					EditText meditText2=getEditTextFromIndex(index+1);
					meditText2.requestFocusFromTouch();
				}
				setFlag(false, index);
				// Each filled box asks the handler to evaluate, so filling the sixth box is what
				// completes an entry.
				handler.sendEmptyMessage(1);
			}else{
				// An emptied box, or one holding more than one character, clears its bit but posts
				// nothing.
				setFlag(true, index);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
		}
		
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// This FLAG branch only logs; the decision is made by scanEditTextHasNull below.
			if(!checkHasNull()){
				//如果没有空
				if(judgePassWord())
					Log.i("mainnn", "密码正确");
				else{
					Log.i("mainnn", "密码错误");
				}
			}else{
				Log.i("mainnn", "有输入框未输入值");
			}
			if(!scanEditTextHasNull()){
				if(judgePassWord()){
					// On the first complete entry, the six boxes are joined into pw1, cleared, and
					// focus returns to box 1; clearing fires the watchers with empty text, which
					// only clears flags.
					if(!sign){
						paypassword.setText("请再次输入支付密码");
						sign=true;
						pw1=editText1.getText().toString()+editText2.getText().toString()+editText3.getText().toString()
								+editText4.getText().toString()+editText5.getText().toString()+editText6.getText().toString();
						editText1.setText("");editText2.setText("");editText3.setText("");editText4.setText("");editText5.setText("");editText6.setText("");
						editText1.requestFocus();
					}else{
						// sign is reset before the network call, so a later entry starts a new
						// first pass.
						sign=false;
						setPayPassword();
					}
				}else{
					// On a mismatch pw1 and the boxes are left as they are; the user must edit a
					// box to trigger another check.
					Toast.makeText(MyWalletPasswordActivity.this, "密码输入错误", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private View.OnKeyListener onKeyListener=new View.OnKeyListener() { 
		   @Override 
		   public boolean onKey(View v, int keyCode, KeyEvent event) { 

		    // Reacts only to a delete key-down in an already empty box, e.g. empty box 4 (tag 4)
		    // gives index 3 and focuses box 3; for box 1 the index is 0, so focus is only cleared.
		    if ((((EditText)v).getText().toString() == null || ((EditText)v).getText().toString().isEmpty()) && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) { 
		     v.clearFocus(); 
		     int index = Integer.parseInt(String.valueOf(v.getTag()))-1; 
		     if (index > 0) { 
		      EditText tvShow = getEditTextFromIndex(index);
		      tvShow.requestFocus(); 
		     } 
		    } 

		    // Returning false lets the EditText still process the key itself.
		    return false; 
		   } 
		  }; 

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
	
	private void setPayPassword(){
		// Only the MD5 hash of the six digits is sent, never the digits themselves.
		String password = Tools.MD5(pw1);
		RequestParams params = new RequestParams();
		String url = Url.SYSTEM_URL;
		String urlName = "AppPay_Api";
		Tools.setHead(params,Tools.mstauuids,"android",urlName);
		params.put("apiType", "setPayPassword");
		params.put("payPassword", password);
		AsyncHttpUtil.async(this, url, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					// On "200" the wallet page opens and this screen finishes, so back does not
					// return to password entry.
					if("200".equals(status_code)){
						startActivity(new Intent(MyWalletPasswordActivity.this,MyWalletActivity.class));
						finish();
					}else{
						Toast.makeText(MyWalletPasswordActivity.this, "设置支付密码失败", Toast.LENGTH_SHORT).show();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response without status_code shows the same failure toast as a non-200
					// code.
					Toast.makeText(MyWalletPasswordActivity.this, "设置支付密码失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure() {
				Toast.makeText(MyWalletPasswordActivity.this, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}
	
}
