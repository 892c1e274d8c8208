/*
 * Builds a bottom payment sheet that pays an amount for one item id in one of three ways: wallet
 * balance, WeChat or UnionPay. The constructor and each show() fetch the wallet state from the
 * server asynchronously, and the response fills accountMoney and isBank. The sheet is inflated
 * once and reused. Tapping an option dismisses the sheet and then either opens a six-box password
 * dialog, requests a signed WeChat order and hands it to the WeChat API, or fetches a transaction
 * number and starts the UnionPay assistant. The payType chosen at construction decides which
 * action and id fields each request carries, and the window dimming held in lp is shared by every
 * popup here.
 */
package com.cyvonex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activity.wallet.MyWalletActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理类 提供了各种支付 包括微信 和钱包支付
 * 
 * 
 */
public class PayManager implements OnClickListener {
	// 微信支付
	private IWXAPI api;
	/**
	 * Holds the nonce of the last WeChat order or the last UnionPay transaction number. It is
	 * public and static, so it outlives this instance.
	 */
	public static String nonceStr = null;
	private PopupWindow payPopupWindow;
	private View anchor;
	private Activity ctx;
	/**
	 * Stays "0" until the first wallet response arrives; onClick parses it as a double.
	 */
	private String accountMoney = "0";
	private TextView accountMoneyText;
	private TextView currentMoneyText;
	private String currentMoney;
	/**
	 * Shared window attributes: each popup sets alpha 0.7 to dim the activity while it shows and
	 * sets 1.0 to restore it on dismiss.
	 */
	WindowManager.LayoutParams lp;
	private AlertDialog passwdDialog;
	/**
	 * Null until initPasswdInput runs, which happens on the first wallet payment attempt.
	 */
	private EditText[] passwdEdit;
	// 付款类型 打赏还是提问
	public static final int PAY_TYPE_COURSE_RUNSANG = 9999; // 打赏

	// 记录当前微信支付的类型
	public static int action = -1;
	/**
	 * 课程 或提问id
	 */
	private String mid;

	public static final int PAY_TYPE_ASK = 10000; // 提问
	/**
	 * Either PAY_TYPE_COURSE_RUNSANG or PAY_TYPE_ASK; any other value sends requests with no
	 * action or id fields.
	 */
	private int payType;

	public PayManager(Activity activity, View anchor, String courseId, int payType) {
		this.ctx = activity;
		this.anchor = anchor;
		this.mid = courseId;
		this.payType = payType;
		api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		// Starts the balance request at construction so the value is more likely to be ready when
		// the sheet first opens.
		getAccountState();
	}

	/**
	 * 带参数的创建view 传入课程id 需要支付的钱
	 * 
	 * @param currentMoney
	 * @param mid
	 */
	public void show(String currentMoney, String mid) {
		// Replaces the id given to the constructor, so later requests use this mid.
		this.mid = mid;
		this.currentMoney = currentMoney;
		show(currentMoney);
	}

	public void show(String currentMoney) {
		// The refresh answers later, so the label first shows the old balance, and the response
		// rewrites it through accountMoneyText once that view exists.
		getAccountState();
		this.currentMoney = currentMoney;
		// The sheet and its top-up prompt are created only on the first call; later calls just
		// refresh the amount and show it again.
		if (payPopupWindow == null) {
			View root = View.inflate(ctx, R.layout.inflate_pop_pay, null);
			currentMoneyText = (TextView) root.findViewById(R.id.moneyVal);
			payPopupWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			accountMoneyText = (TextView) root
					.findViewById(R.id.zhanghuyue);
			accountMoneyText.setText("(账户余额：" + accountMoney
					+ ")");
			root.findViewById(R.id.weixinpay).setOnClickListener(this);
			root.findViewById(R.id.zhanghuyueWrap).setOnClickListener(this);
			root.findViewById(R.id.yinlianzhifu).setOnClickListener(this);
			payPopupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					// Undoes the 0.7 dimming set below when the sheet closes for any reason.
					lp = ctx.getWindow().getAttributes();
					lp.alpha = 1.0f;
					ctx.getWindow().setAttributes(lp);
					payPopupWindow.dismiss();

				}
			});

			payPopupWindow.setFocusable(true);
			payPopupWindow.setAnimationStyle(R.style.AnimBottom);
			payPopupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.WHITE));
			payPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			payPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			payPopupWindow.setFocusable(true);
			payPopupWindow.setOutsideTouchable(true);
			// Prepares the top-up prompt now; onClick shows it later when the balance is short.
			showPopupWindown("钱包余额不足，请前往钱包充值");

		}
		lp = ctx.getWindow().getAttributes();
		lp.alpha = 0.7f;
		ctx.getWindow().setAttributes(lp);
		currentMoneyText.setText(currentMoney);
		payPopupWindow.showAtLocation(anchor, Gravity.START | Gravity.BOTTOM, 0,
				0);
	}

	// 支付方式 --
	// 微信支付 和 钱包支付
	@Override
	public void onClick(View v) {
		// Dismissing first fires the sheet's onDismiss, which resets alpha to 1.0, so the wallet
		// branch has to dim the window again before showing the prompt.
		payPopupWindow.dismiss();
		switch (v.getId()) {
		// 钱包支付
		case R.id.zhanghuyueWrap:
			// isBank stays false until a wallet response sets it; in that state the wallet option
			// only shows a toast.
			if (isBank) {
				if (passwdDialog == null) {
					initPasswdInput(); // 初始化密码输入框
				}
				// 获取当前的余额
				Double curMoney = Double.parseDouble(currentMoney);
				Double accoMoney = Double.parseDouble(accountMoney);
				if (accoMoney < curMoney) {
					lp = ctx.getWindow().getAttributes();
					lp.alpha = 0.7f;
					ctx.getWindow().setAttributes(lp);
					popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
				} else {
					passwdDialog.show();
					toggleKeyboard();
				}
			} else {
				Toast.makeText(
						MyApplication.getApplication(),
						"请去个人主页设置钱包密码", Toast.LENGTH_SHORT).show();
			}
			break;
		// 微信支付
		case R.id.weixinpay:
			// An installed WeChat must also report API support before an order is requested.
			if (api.isWXAppInstalled()) {
				if (!api.isWXAppSupportAPI()) {
					// 微信app不支持支付功能
					Toast.makeText(ctx, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
					return;
				}
				WeChatPay();
			} else {
				Toast.makeText(ctx, "尚未安装微信", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.yinlianzhifu:
			getUnionpayTn();
			break;

		default:
			break;
		}
	}

	/**
	 * 切换键盘显隐
	 */
	private void toggleKeyboard() {
		// The Handler is bound to the calling main thread, and posting 100 ms later runs the
		// toggle after passwdDialog.show() has returned.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard state, showing it if it is hidden.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}

		}, 100);
	}

	boolean isBank;

	/**
	 * 获取当前余额 并判断是否设置了支付密码
	 */
	public void getAccountState() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AppPay_Api");
		params.put("apiType", "findUserWallet");
		AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL,
				params, new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// Only a "200" response changes state; any other response leaves the
						// balance and isBank as they were. A missing notSet counts as "true", and
						// a value that is neither string leaves isBank unchanged.
						if ("200".equals(object.optString("status_code"))) {
							String notSet = "true";
							if (object.has("notSet")) {
								notSet = object.optString("notSet");
							}
							if ("true".equals(notSet)) {
								isBank = true;
							} else if ("false".equals(notSet)) {
								isBank = false;
							}
							JSONObject ob = object.optJSONObject("wallet");
							if (ob != null) {
								// optString returns an empty string when "amount" is missing, and
								// that later fails to parse in onClick.
								accountMoney = ob.optString("amount");

								if (accountMoneyText != null) {
									accountMoneyText
											.setText("(账户余额："
													+ accountMoney + ")");
								}
							}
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
	 * 
	 * 微信支付
	 * */
	private void WeChatPay() {
		RequestParams params = new RequestParams();
		// 设置头
		Tools.setHead(params, "WeChatPay_Api");

		params.put("apiType", "wechatpay_zf_app");
		params.put("total_fee", currentMoney);
		params.put("spbill_create_ip", Tools.getPhoneIp(ctx));
		params.put("body", "投融在线");
		// The WeChat order sends "award" with awardedId and awardType 1 for a reward, or
		// "question" with answerId for a question.
		if (payType == PAY_TYPE_COURSE_RUNSANG) {
			// Records the kind of payment in the static action field before the request, so it is
			// set while the WeChat payment is in progress.
			action = PAY_TYPE_COURSE_RUNSANG;
			params.put("action", "award");
			params.put("awardedId", mid);
			params.put("awardType", 1);
		} else if (payType == PAY_TYPE_ASK) {
			action = PAY_TYPE_ASK;
			params.put("action", "question");
			params.put("answerId", mid);

		}
		AsyncHttpUtil.async(ctx.getApplication(), Url.SYSTEM_URL, params,
				new AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void success(JSONObject object) {
						// 处理回来的相应信息
						try {
							String status_code = object
									.getString("status_code");
							if ("200".equals(status_code)) {
								UiUtil.toast("获取订单中...");
								Log.e("-----------", "=======hahahahahahA");

								// Each order field is read with getString, so a missing key throws
								// JSONException; the catch then only prints it, and no request
								// reaches WeChat.
								JSONObject json = object.getJSONObject("data");
								PayReq req = new PayReq();
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								// WeChat app payments use this fixed package value rather than one
								// from the server.
								req.packageValue = "Sign=WXPay";
								req.sign = json.getString("paysign");

								UiUtil.toast("正常调起支付");
								if (payPopupWindow != null) {
									if (payPopupWindow.isShowing()) {
										payPopupWindow.dismiss();
									}
								}
								nonceStr = json.getString("noncestr");
								// 调起微信支付
								api.sendReq(req);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure() {
						UiUtil.toast("请求失败了");

					}
				});

	}

	private PopupWindow popupWindow;

	/**
	 * Builds the top-up confirm popup; a non-null name replaces the message text and hides the
	 * title. Its confirm button, relabelled "充值", opens MyWalletActivity.
	 */
	private void showPopupWindown(String name) {
		View v = LayoutInflater.from(ctx)
				.inflate(R.layout.smslayout, null);
		popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// 确定按钮
		TextView bp_queding = (TextView) v.findViewById(R.id.bp_queding);
		// 取消按钮
		TextView bp_quxiao = (TextView) v.findViewById(R.id.bp_quxiao);
		TextView textView22 = (TextView) v.findViewById(R.id.textView22);
		TextView bp_name = (TextView) v.findViewById(R.id.bp_name);

		bp_queding.setText("充值");
		if (name != null) {
			textView22.setText(name);
			bp_name.setVisibility(View.GONE);
		}
		bp_queding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Relies on lp having been set by show(), which always runs before this popup can
				// appear.
				lp.alpha = 1.0f;
				ctx.getWindow().setAttributes(lp);
				popupWindow.dismiss();
				ctx.startActivity(new Intent(ctx, MyWalletActivity.class));
			}
		});

		bp_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lp.alpha = 1.0f;

				ctx.getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;

				ctx.getWindow().setAttributes(lp);
				popupWindow.dismiss();

			}
		});

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * 钱包支付
	 * */
	private void payByWallet(String passwd) {
		// Only the MD5 digest of the six digits goes into the request.
		String paypassword = Tools.MD5(passwd);
		RequestParams params = new RequestParams();
		Tools.setHead(params, "AppPay_Api");
		params.put("payPassword", paypassword);
		params.put("apiType", "accountPay");
		// 设置支付接口需要的参数
		setPayParams(params);
		AsyncHttpUtil.async(params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				// On success the dialog and sheet close, and a global "com.pay" broadcast with
				// pay=1 plus a local "com.cyvonex.pay.success" broadcast are sent.
				if ("200".equals(object.optString("status_code"))) {
					UiUtil.toast("支付成功");
					if (passwdDialog != null) {
						if (passwdDialog.isShowing()) {
							passwdDialog.dismiss();
						}
					}
					if (payPopupWindow != null) {
						if (payPopupWindow.isShowing()) {
							payPopupWindow.dismiss();
						}
					}
					// Clearing the boxes fires each watcher with empty text, and the watcher
					// returns early, so this never starts another payment. Focus then goes back to
					// the first box for the next entry.
					for (EditText text : passwdEdit) {
						text.setText("");
					}
					passwdEdit[0].requestFocus();
					Intent intent = new Intent();
					intent.setAction("com.pay");
					intent.putExtra("pay", "1");
					MyApplication.getApplication().sendBroadcast(intent);
					LocalBroadcastManager.getInstance(ctx).sendBroadcast(
							new Intent("com.cyvonex.pay.success"));
				} else {
					// Shows the server's status_dec when it is non-empty, otherwise a generic
					// failure text.
					String msg = !object.optString("status_dec").isEmpty() ? object
							.optString("status_dec") : "支付失败";
					UiUtil.toast(msg);
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {

				// On a network failure the dialog closes, but the digits stay in the boxes.
				if (passwdDialog != null) {
					if (passwdDialog.isShowing()) {
						passwdDialog.dismiss();
					}
				}
				UiUtil.toast(R.string.error_net_fail);
			}

		});
	}

	/**
	 * 
	 * 设置支付接口需要的档案给参数
	 * 
	 * @param params
	 */
	private void setPayParams(RequestParams params) {
		// Wallet and UnionPay requests share these fields: a reward goes as "expert" with
		// expertId, and a question as "question" with answerId.
		if (params != null) {
			Tools.setHead(params, "AppPay_Api");
			params.put("amount", currentMoney);
			if (payType == PAY_TYPE_COURSE_RUNSANG) {
				params.put("action", "expert");
				params.put("expertId", mid);
			} else if (payType == PAY_TYPE_ASK) {
				params.put("action", "question");
				params.put("answerId", mid);
			}
		}
	}

	/**
	 * 银联在线支付
	 */

	private void getUnionpayTn() {
		RequestParams params = new RequestParams();
		params.put("apiType", "unionpay");
		setPayParams(params);
		AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					if (object.getString("status_code").equals("200")) {
						String tn = object.getString("tn");
						// The UnionPay transaction number is kept in the same static field as the
						// WeChat nonce.
						nonceStr = tn;

						UPPayAssistEx.startPay(ctx, null, null, tn, "00");
					} else {
						// A non-200 response must carry status_dec; if it is missing, the catch
						// shows the failure toast instead.
						Toast.makeText(ctx, object.getString("status_dec"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UiUtil.toast("支付失败");
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				UiUtil.toast(R.string.error_net_fail);
			}
		});
	}

	/**
	 * 初始化钱包支付密码
	 */
	public void initPasswdInput() {
		// Called once, from the first wallet attempt; later attempts reuse the dialog and the six
		// boxes.
		View rootPasswd = View.inflate(ctx,
				R.layout.password_diolag_online, null);
		passwdDialog = new AlertDialog.Builder(ctx).setView(rootPasswd)
				.create();
		// With this flag cleared, the EditTexts inside the AlertDialog can bring up the soft
		// keyboard.
		passwdDialog.getWindow().clearFlags(
				LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		passwdEdit = new EditText[6];
		passwdEdit[0] = (EditText) rootPasswd.findViewById(R.id.password1);
		passwdEdit[1] = (EditText) rootPasswd.findViewById(R.id.password2);
		passwdEdit[2] = (EditText) rootPasswd.findViewById(R.id.password3);
		passwdEdit[3] = (EditText) rootPasswd.findViewById(R.id.password4);
		passwdEdit[4] = (EditText) rootPasswd.findViewById(R.id.password5);
		passwdEdit[5] = (EditText) rootPasswd.findViewById(R.id.password6);

		int j = passwdEdit.length;
		for (int i = 0; i < j; i++) {
			// Each box masks its digit and stores its position as a tag, which onKeyListener reads
			// to move focus backwards.
			passwdEdit[i].setInputType(InputType.TYPE_CLASS_PHONE);
			passwdEdit[i].setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			passwdEdit[i].setTag(i);
			passwdEdit[i].addTextChangedListener(new MyTextChangeWatcher(i));
			passwdEdit[i].setOnKeyListener(onKeyListener);
		}
	}

	/**
	 * 键盘事件
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only a DEL key-down in an already empty box moves focus back one box. Returning
			// false lets the event continue as normal.
			final String string = ((EditText) v).getText().toString();
			if (string.isEmpty() && keyCode == KeyEvent.KEYCODE_DEL
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				v.clearFocus();
				// Example: an empty box tagged 3 sends focus to index 2; box 0 gives -1, so focus
				// stays on box 0.
				int position = Integer.parseInt(v.getTag().toString()) - 1;
				if (position > -1) {
					passwdEdit[position].requestFocus();
				} else {
					passwdEdit[0].requestFocus();
				}
				return false;
			}
			return false;
		}
	};

	/**
	 * 63 has the low six bits set, one for each password box.
	 */
	private byte flag = 63;

	/**
	 * 变更当前标志位，记录对应输入框是否为空
	 * 
	 * @param isNull
	 * @param index
	 */
	private void setFlag(boolean isNull, int index) {
		// Example: index 3 gives mask 1 << 2 = 4, and that bit is cleared when the box empties and
		// set when it fills.
		byte i = (byte) (1 << (index - 1));
		if (isNull) {
			flag &= ~i;
		} else {
			flag |= i;
		}
	}

	/**
	 * 检测输入框输入完成并取值
	 * 
	 * @return
	 */
	private String scanEditTextHasNull() {
		// Reads boxes in order and stops at the first one not holding exactly one character, so it
		// returns only the filled prefix. Six characters mean every box is full.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			String str = passwdEdit[i].getText().toString();
			if (str.length() == 1) {
				sb.append(str);
			} else {
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * 密码输入框内容变更监听
	 * 
	 */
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

			// Emptying a box, by deletion or by clearing, marks it and stops here: focus does not
			// move and no payment starts.
			if (s == null || s.length() != 1) {
				setFlag(true, index);
				return;
			}

			// Boxes 0 to 4 pass focus to the next box; the last box keeps focus.
			if (index < 5 && index > -1) {
				passwdEdit[index].clearFocus();
				passwdEdit[index + 1].requestFocusFromTouch();
			}
			setFlag(false, index);
			final String string = scanEditTextHasNull();
			// Payment starts as soon as the prefix reaches six digits, which happens when the last
			// missing box is filled.
			if (string.length() >= 6) {
				payByWallet(string);
			}
		}
	}
}
