/*
 * Lets a user pay a deposit for the project named by the "mid" intent extra. The deposit is the
 * typed amount times a ratio fetched from the server. onCreate asks the server for the ratio and
 * the wallet balance, and builds a hidden six-box password dialog. Once the ratio arrives, the pay
 * button opens a bottom popup with three choices: UnionPay (fetch a transaction number from the
 * server, then start the UPPayAssistEx plugin and read its result in onActivityResult), WeChat Pay
 * (build a PayReq from the server reply), or the wallet. For the wallet, the box watchers, key
 * listener and handler share the flag bitmask, sign and typedPassword, and send the payment
 * request once every box holds a character.
 */
package com.cyvonex.investoractivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activity.wallet.MyWalletPasswordActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that mHandler, built in onCreate with this as its callback,
 * delivers to handleMessage(Message), and Runnable so that run() can start the plugin and post tn
 * to that handler.
 */
public class Pay_progack_Activity extends Activity implements Handler.Callback,Runnable {

	LinearLayout zhifuba;
	TextView balanceView;
	EditText zhifu_money;
	/**
	 * Wallet balance string from the findUserWallet reply; it stays null until that request
	 * succeeds and is shown in the popup.
	 */
	private String amount;
	TextView amountView;
	TextView ratioView;
	String mid;
	String integrity;
	Context context;
	String ds;

	RelativeLayout rootLayout;
	private PopupWindow popupWindow;
	private View popupWindowView;
	private WindowManager.LayoutParams lp;

	/**
	 * Deposit multiplier parsed from integrity; it is 0 until the ratio request succeeds, so the
	 * fee computed before then is 0.
	 */
	double ratio;
	/**
	 * Trimmed amount text as typed; UnionPay and wallet payments send this raw amount, while
	 * WeChat Pay sends totalFee.
	 */
	String befor_money;
	/**
	 * Fee formatted by the amount watcher with two decimals, for example "1.00"; shown in the
	 * popup and sent as total_fee.
	 */
	String totalFee;

	private ProgressDialog dialog;

	private AlertDialog passwordDialog;

	private EditText passwordBox1, passwordBox2, passwordBox3, passwordBox4,
			passwordBox5, passwordBox6;

	/**
	 * The six digits captured when a wallet payment starts; judgePassWord compares the boxes
	 * against it while sign is set.
	 */
	private String typedPassword = "";
	// one bit per password box, set while that box holds a character
	private byte flag = 63;
	/**
	 * Set when a wallet payment is sent from a full password, cleared on the next full-password
	 * pass or when payQianbao gets a non-200 reply.
	 */
	private boolean sign = false;

	/**
	 * UnionPay transaction number on success; on a non-200 reply getTndata overwrites it with the
	 * server's status_dec text.
	 */
	String tn;
	private IWXAPI api;
	
	/**
	 * "yes" after a transaction number arrives, "NO" at start and after a failed request.
	 */
	String payStatus;

	private final String mMode = "01";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_progack_activity);
		payStatus = "NO";
		context = this;
		dialog = Utils.initDialog(Pay_progack_Activity.this, "");
		mid = getIntent().getStringExtra("mid");
		Log.e("", "" + mid);
		// The ratio request is asynchronous; the pay button gets no listener until mhandler01
		// receives its reply, so the popup cannot open earlier.
		getChengxinjin();
		init();
		// The same LayoutParams object is kept so that the popup can dim the window (alpha 0.7)
		// and its dismiss listener can restore alpha 1.0.
		lp = getWindow().getAttributes();

		api = WXAPIFactory.createWXAPI(Pay_progack_Activity.this,
				"YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Loads the wallet balance shown in the popup; it may also open the wallet password
		// screen.
		getSetPwdState();
		
		mHandler = new Handler(this);

		View view0 = LayoutInflater.from(context).inflate(
				R.layout.password_diolag_online, null);
		passwordDialog = new AlertDialog.Builder(context).create();
		// show() then dismiss() makes the AlertDialog create its window first, so the custom view
		// set on that window next is not replaced by the dialog's own layout; later show() calls
		// display view0.
		passwordDialog.show();
		passwordDialog.dismiss();
		passwordDialog.getWindow().setContentView(view0);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the EditTexts inside
		// the dialog.
		passwordDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		passwordBox1 = (EditText) view0.findViewById(R.id.password1);
		passwordBox2 = (EditText) view0.findViewById(R.id.password2);
		passwordBox3 = (EditText) view0.findViewById(R.id.password3);
		passwordBox4 = (EditText) view0.findViewById(R.id.password4);
		passwordBox5 = (EditText) view0.findViewById(R.id.password5);
		passwordBox6 = (EditText) view0.findViewById(R.id.password6);

		passwordBox1.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		passwordBox2.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		passwordBox3.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		passwordBox4.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		passwordBox5.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		passwordBox6.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		
		passwordBox1
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordBox2
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordBox3
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordBox4
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordBox5
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordBox6
				.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// Each tag is the box's 1-based position; onKeyListener reads it to find the previous box.
		passwordBox1.setTag(1);
		passwordBox2.setTag(2);
		passwordBox3.setTag(3);
		passwordBox4.setTag(4);
		passwordBox5.setTag(5);
		passwordBox6.setTag(6);

		// Each watcher knows its own index, which it uses to move focus forward and to set or
		// clear that box's bit in flag.
		passwordBox1.addTextChangedListener(new MyTextChangeWatcher(1));
		passwordBox2.addTextChangedListener(new MyTextChangeWatcher(2));
		passwordBox3.addTextChangedListener(new MyTextChangeWatcher(3));
		passwordBox4.addTextChangedListener(new MyTextChangeWatcher(4));
		passwordBox5.addTextChangedListener(new MyTextChangeWatcher(5));
		passwordBox6.addTextChangedListener(new MyTextChangeWatcher(6));

		// One shared key listener handles backspace in every box.
		passwordBox1.setOnKeyListener(onKeyListener);
		passwordBox2.setOnKeyListener(onKeyListener);
		passwordBox3.setOnKeyListener(onKeyListener);
		passwordBox4.setOnKeyListener(onKeyListener);
		passwordBox5.setOnKeyListener(onKeyListener);
		passwordBox6.setOnKeyListener(onKeyListener);
	
	}

	private void init() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("支付保证金");
		title.setTextColor(0xffd7000f);
		PrefUtils.getString(this, "demo_user", "");


		balanceView = (TextView) findViewById(R.id.buuu);
		amountView = (TextView) findViewById(R.id.mop);
		ratioView = (TextView) findViewById(R.id.textView19);
		amountView.setText("=0万元");

		zhifuba = (LinearLayout) findViewById(R.id.pay_zhifu);
		rootLayout=(RelativeLayout)findViewById(R.id.lin123);
		zhifu_money = (EditText) findViewById(R.id.zhifu_text2);
		// Recomputes the fee and the displayed amount on every edit of the amount field.
		zhifu_money.addTextChangedListener(watch);


		
	}

	/**
	 * Posts a subscription request with the global uuid and token. On success it stores the
	 * integrity string and signals mhandler01; a missing key or a network failure only shows a
	 * toast, so the ratio stays 0.
	 */
	public void getChengxinjin() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"ProjectzSubscription_Api");
		params.put("apiType", "subscription");
		params.put("token", Tools.mstatokens);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							integrity = object.getString("integrity");
							mhandler01.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "获取保证金比例失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Runs on the main thread, so the views can be updated after the network callback. Message 1
	 * parses integrity into ratio and only then arms the pay button, which refuses an empty amount
	 * and otherwise dims the window and shows the popup at the bottom of rootLayout.
	 */
	private Handler mhandler01 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ratioView.setText("×" + integrity);
				ratio = Double.valueOf(integrity);
				zhifuba.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(zhifu_money.getText().toString().equals("")){
							UiUtil.toast("请填写认购金额！");
						}else{
							lp.alpha = 0.7f;
							getWindow().setAttributes(lp);
							showPopupWindown();
							popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.LEFT,
									0, 0);
						}
					}
				});
				break;
			}
		}
	};

	private TextWatcher watch = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Reads the field itself rather than s; both give the same text, since the watcher is
			// attached only to zhifu_money.
			befor_money = zhifu_money.getText().toString().trim();

			int money = 0;
			if (befor_money.equals("")) {

				money = 0;
				balanceView.setText("0.0");
			} else {
				// parseInt expects digits that fit in an int; an empty field is treated as 0 and
				// shows "0.0".
				money = Integer.parseInt(befor_money);
				balanceView.setText(befor_money);
			}
			double fee = money * ratio;

			// "###.00" prints no leading zero, so any fee under 1 starts with "." and gets a "0"
			// prefix below. For example, 2 × 0.3 gives ".60", shown as "=0.60万元", and 5 × 0.2
			// gives "1.00".
			DecimalFormat df = new DecimalFormat("###.00");
			totalFee = df.format(fee);
			if (!totalFee.startsWith(".")) {
				amountView.setText("=" + totalFee + "万元");
			} else {
				amountView.setText("=0" + totalFee + "万元");
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Builds a new PopupWindow on each call, filling in the fee and the balance and wiring the
	 * three payment choices. The caller shows it after this returns.
	 */
	private void showPopupWindown() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.online_message_video_popupwindow, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView balanceText = (TextView) view.findViewById(R.id.zhanghuyue);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView textView5 = (TextView) view.findViewById(R.id.textView5);
		TextView textView4 = (TextView) view.findViewById(R.id.textView4);
		TextView textView6 = (TextView) view.findViewById(R.id.textView6);

		RelativeLayout zhifu = (RelativeLayout) view
				.findViewById(R.id.yinlianzhifu);
		zhifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.e("qwer", "tn="+tn+";;;01");
				// UnionPay path: the server returns the transaction number, and getTndata starts
				// the plugin itself.
				getTndata(mid,befor_money);
			}
		});
		textView6.setVisibility(View.GONE);
		textView4.setVisibility(View.GONE);
		textView5.setText("" + totalFee);
		textView1.setText("保证金支付：");
		balanceText.setText("(账户余额：" + amount + ")");

		LinearLayout weixinzhifu = (LinearLayout) view.findViewById(R.id.weixinpay);
		weixinzhifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// WeChat Pay runs only if the app is installed and supports the pay API; otherwise
				// a toast explains why and nothing is sent.
				if (!api.isWXAppInstalled()) {
					Toast.makeText(Pay_progack_Activity.this.context, "尚未安装微信",
							Toast.LENGTH_SHORT).show();
				} else if (!api.isWXAppSupportAPI()) {
					Toast.makeText(Pay_progack_Activity.this.context,
							"当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
				} else {
					WeChatZhiFu();
				}
			}
		});
		
		// tapping the wallet balance pays from the wallet after entering the password
		balanceText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog was built in onCreate; its box watchers start the wallet payment once
				// all six digits are in.
				passwordDialog.show();
			}
		});

		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity that the pay button lowered before showing the
				// popup.
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);

		// PopupWindow needs a background drawable for outside touches and back presses to dismiss
		// it.
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Asks the server for a WeChat Pay prepay order for this project and totalFee, sending the
	 * phone IP. On status 200, PayReq is filled from the reply's "data" object with a fixed
	 * packageValue and sent through api. Other codes, JSON errors and network failures are only
	 * logged.
	 */
	private void WeChatZhiFu() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"WeChatPay_Api");
		params.put("projectzId", mid);
		params.put("apiType", "wechatpay_zf_app");
		params.put("action", "financingMargin");
		params.put("total_fee", totalFee);
		params.put("spbill_create_ip", Tools.getPhoneIp(Pay_progack_Activity.this));
		params.put("body", "【示例商城】");
		Log.i("mainnn", params.toString());
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							Log.i("", "***" + status_code);
							if ("200".equals(status_code)) {
								Toast.makeText(context, "获取订单中...",
										Toast.LENGTH_SHORT).show();
								JSONObject json = object.getJSONObject("data");
								Log.i("", "***"+object);
								
								
								PayReq req = new PayReq();
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId=json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								req.packageValue = "Sign=WXPay";
								req.sign = json.getString("paysign");

								Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT)
										.show();
								// Clears the "pay" preference just before sending the request.
								PrefUtils.setString(Pay_progack_Activity.this, "pay", "");
								Log.i("mainnn", "req.appId="+req.appId+"\nreq.partnerId="+req.partnerId+"\nreq.prepayId="+req.prepayId+"\nreq.nonceStr="+req.nonceStr+"\nreq.timeStamp="+
										req.timeStamp+"\nreq.sign="+req.sign+"\nreq.packageValue="+req.packageValue);
								api.sendReq(req);		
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
						Log.i("mainnn", "请求失败了");
					}
				});
	}

	
	/**
	 * Starts the UnionPay plugin with whatever tn currently holds and the same mode string used
	 * elsewhere.
	 */
	public void yinlianZhifu() {

		UPPayAssistEx.startPay(Pay_progack_Activity.this, null, null, tn, "01");

	}

	/**
	 * Requests a UnionPay transaction number for project m and the raw amount mon. On 200 it
	 * stores tn, marks payStatus and starts the plugin; any other code shows status_dec as a
	 * toast. A network failure does nothing.
	 */
	private void getTndata(String m,String mon) {		
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "unionpay");
		params.put("projectzId", m);
		params.put("action", "projectz");
		params.put("amount", mon);
		AsyncHttpUtil.async(Pay_progack_Activity.this, Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							Log.i("mainnn", object.toString());
							String status_code=object.getString("status_code");
							if(status_code.equals("200")){
								tn = object.getString("tn");
								payStatus = "yes";
								Log.e("mainnn", "tn="+tn);
								UPPayAssistEx.startPay(Pay_progack_Activity.this, null,
								 		null, tn, "01");
							}else{
								payStatus = "NO";
								tn = object.getString("status_dec");
								Toast.makeText(Pay_progack_Activity.this, tn, Toast.LENGTH_SHORT).show();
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
	 * Returns 0 regardless of its arguments.
	 */
	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	/**
	 * Advances focus to the next box when its box gets one character, and keeps that box's bit in
	 * flag current.
	 */
	class MyTextChangeWatcher implements TextWatcher {
		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// A single character sets the box's bit and notifies the handler; any other length
			// (empty after a delete) clears the bit.
			if (s != null && s.length() == 1) {
				// Box 6 has no next box, so focus moves only from boxes 1 to 5.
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

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	// on delete in an empty box, move focus back to the previous box
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			EditText item = (EditText) v;
			if ((item.getText().toString() == null || item.getText().toString()
					.isEmpty())
					&& keyCode == KeyEvent.KEYCODE_DEL
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				v.clearFocus();
				int index = Integer.parseInt(String.valueOf(v.getTag())) - 1;
				if (index > 0) {
					EditText tempText = getEditTextFromIndex(index);
					tempText.requestFocus();

				}
			}
			return false;

		}
	};

	// runs after each password character is typed; pays once all six boxes are filled
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!checkHasNull()) {
				if (judgePassWord()) {
					Log.i("mainnn", "密码正确");
				} else {
					Log.i("mainnn", "密码错误");
				}
			} else {
				Log.i("mainnn", "有输入框未输入值");
			}
			if (!scanEditTextHasNull()) {
				if (judgePassWord()) {

					if (!sign) {
						sign = true;
						typedPassword = passwordBox1.getText().toString()
								+ passwordBox2.getText().toString()
								+ passwordBox3.getText().toString()
								+ passwordBox4.getText().toString()
								+ passwordBox5.getText().toString()
								+ passwordBox6.getText().toString();
						payQianbao();
					} else {
						sign = false;
					}
				} else {
					Toast.makeText(context, "密码输入错误", Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	/**
	 * Maps positions 1 to 6 to the boxes; any other index yields null.
	 */
	private EditText getEditTextFromIndex(int index) {
		EditText item;
		switch (index) {
		case 1:
			item = passwordBox1;
			break;
		case 2:
			item = passwordBox2;
			break;
		case 3:
			item = passwordBox3;
			break;
		case 4:
			item = passwordBox4;
			break;
		case 5:
			item = passwordBox5;
			break;
		case 6:
			item = passwordBox6;
			break;
		default:
			item = null;
			break;
		}
		return item;
	}

	/**
	 * Sets or clears bit index-1. For index 3, temp is 1<<2 = 4; clearing XORs it with 0xFF to get
	 * the mask 0xFB, so 63 & 0xFB = 59, and setting turns 59 back into 63.
	 */
	private void setFlag(boolean b, int index) {
		byte temp = (byte) (1 << ((index - 1)));
		if (b) {
			temp = (byte) (temp ^ 0xFF);
			flag = (byte) (flag & temp);
		} else {
			flag = (byte) (flag | temp);
		}
	}

	/**
	 * True when any of the six low bits is missing, since 63 is all six set.
	 */
	private boolean checkHasNull() {
		return flag != 63 ? true : false;
	}

	/**
	 * With sign clear it returns true without looking at the boxes. With sign set, each box must
	 * equal the character at the same position of typedPassword; typedPassword must then hold at
	 * least six characters.
	 */
	private boolean judgePassWord() {
		if (sign) {
			for (int i = 0; i < 6; i++) {
				if (String.valueOf(typedPassword.charAt(i)).equals(
						getEditTextFromIndex(i + 1).getText().toString())) {
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True as soon as a box's text is not exactly one character long; false only when all six hold
	 * one character each.
	 */
	private boolean scanEditTextHasNull() {
		for (int i = 0; i < 6; i++) {
			if (getEditTextFromIndex(i + 1).getText() != null) {
				if (getEditTextFromIndex(i + 1).getText().length() == 1) {
				} else {
					return true;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends a wallet payment of befor_money for this project, with typedPassword passed through
	 * Tools.MD5. A non-200 reply clears sign so the next full entry can pay again; 200 leaves sign
	 * set.
	 */
	public void payQianbao() {
		final String paypassword = Tools.MD5(typedPassword);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("projectzId", mid);
		params.put("apiType", "accountPay");
		params.put("action", "projectz");
		params.put("amount", befor_money);
		params.put("payPassword", paypassword);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("", "------------" + object);
						try {
							String type = object.getString("status_code");
							Log.e("asdf", "-------------" + type);
							if (type.equals("200")) {
								Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();								
							} else {
								sign = false;
								Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();								
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							Toast.makeText(context, "支付结果获取失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Queries the wallet with an empty token. On 200 it stores the balance, and it opens
	 * MyWalletPasswordActivity only when notSet is exactly "false"; when the key is missing it
	 * defaults to "true". 206 shows a toast; other codes and JSON errors are ignored.
	 */
	private void getSetPwdState() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "findUserWallet");
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								JSONObject ob = object.getJSONObject("wallet");
								amount = ob.getString("amount");
								String notSet = "true";
								if (object.has("notSet")) {
									notSet = object.getString("notSet");
								}
								if ("true".equals(notSet)) {
								} else if ("false".equals(notSet)) {
									startActivity(new Intent(context,
											MyWalletPasswordActivity.class));
								}
							} else if ("206".equals(status_code)) {
								Toast.makeText(context, "用户尚未注册钱包",
										Toast.LENGTH_SHORT).show();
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
						Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	

	private static final String TN_URL_01 = "http://202.101.25.178:8080/sim/gettn";

	/**
	 * Used as the log tag by the plugin callback and launcher below.
	 */
	public static final String LOG_TAG = "ExpertPayMoneyActivity";
	/**
	 * Compared with the return value of UPPayAssistEx.startPay to decide whether to offer the
	 * plugin install.
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	private Handler mHandler;
	private ProgressDialog mLoadingDialog;

	/**
	 * mHandler's callback: an empty or null message object shows a retry dialog, and anything else
	 * is treated as a transaction number and passed to the plugin launcher. Returning false lets
	 * the Handler also run its own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Log.e(LOG_TAG, " " + msg.obj);

		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		String tn = null;
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			tn = (String) msg.obj;
			doStartUnionPayPlugin(this, tn, "01");
		}
		return false;
	}

	/**
	 * Starts the plugin and, if the result equals PLUGIN_NEED_UPGRADE or PLUGIN_NOT_INSTALLED,
	 * asks the user. The negative button calls installUPPayPlugin and the positive one only closes
	 * the dialog. Other return values show nothing.
	 */
	private void doStartUnionPayPlugin(Activity activity, String tn,
			String serverMode) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, serverMode);
		if (ret == PLUGIN_NEED_UPGRADE
				|| ret == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UPPayAssistEx
									.installUPPayPlugin(Pay_progack_Activity.this);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Shows the payment result carried in the "pay_result" extra. Values are matched
	 * case-insensitively against success, fail and cancel; any other value leaves msg empty, but
	 * the dialog still appears. A null intent shows nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = "";
		if(data!=null){
		String str = data.getExtras().getString("pay_result");
		
		Log.e("str===", "" + str);
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
		}
	}

	/**
	 * Starts the plugin with tn directly, then posts tn to mHandler, whose handleMessage passes it
	 * on to doStartUnionPayPlugin.
	 */
	@Override
	public void run() {
		Log.e("tn====", tn);
		UPPayAssistEx.startPay(Pay_progack_Activity.this, null, null, tn, "01");
		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		Log.e("tn====", tn);
		mHandler.sendMessage(msg);
	}
}
