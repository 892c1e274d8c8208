/*
 * Fetches the video list for the id passed in the "mid" extra and plays a chosen video by
 * appending ".f0.mp4" to its URI, except that items flagged as unpaid open a bottom popup offering
 * WeChat or wallet payment. onCreate first requests the wallet state, which stores the balance
 * shown in that popup, then requests the list; getData's callback posts message 1 to mhandler,
 * which binds the adapter and the item clicks. Wallet payment uses a dialog of six one-digit
 * fields whose watchers track filled fields in a bit flag, move focus forward and post to handler.
 * Once all six fields hold one character, handler joins them into pw1 and calls payQianbao, and a
 * success response opens the saved video URI.
 */
package com.cyvonex.onlineactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.wallet.MyWalletPasswordActivity;
import com.cyvonex.onlineactivity.bean.OnlineVideosBean;
import com.cyvonex.onlineactivity.bean.VideosAdapter;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessageListActivity extends Activity {


	private LinearLayout lin;
	private TextView t;
	String mid;
	/**
	 * Toggled by handler: set when a complete password is captured and paid with, and cleared when
	 * the same six digits are entered again; while true, judgePassWord compares the fields against
	 * pw1.
	 */
	private boolean sign = false;
	private String videouri;
	private ProgressDialog dialog;
	private ArrayList<OnlineVideosBean> videoList;
	private List<OnlineVideosBean> list;
	private ListView videolist2;
	private PullToRefreshScrollView pull;
	private AlertDialog diog;
	private EditText p1;
	private EditText p2;
	private EditText p3;
	private EditText p4;
	private EditText p5;
	private EditText p6;
	/**
	 * The six digits joined in field order; payQianbao sends only its MD5 hash.
	 */
	private String pw1 = "";
	private int s;
	private PopupWindow popupWindow;
	private WindowManager.LayoutParams lp;
	private View popupWindowView;
	/**
	 * Id of the video picked for payment, set by the item click and sent as "paifId" by both
	 * payment requests.
	 */
	private String videomidd;
	private IWXAPI api;
	/**
	 * Wallet balance text from getSetPwdState; until that response arrives it is null, and the
	 * popup then shows "null" through string concatenation.
	 */
	private String amount;
	/**
	 * Handles message 1 from getData: it dismisses the progress dialog and rebinds a new adapter
	 * over videoList, so a refresh replaces the whole list; if the status wasn't "200", videoList
	 * keeps its previous value.
	 */
	Handler mhandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				VideosAdapter adapter = new VideosAdapter(
						VideoMessageListActivity.this, videoList);
				videolist2.setAdapter(adapter);
				videolist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// An item needs payment only when isFree is "1" and isPaid is "0"; every
						// other combination plays directly.
						if (videoList.get(arg2).getIsFree().equals("1") && videoList.get(arg2).getIsPaid().equals("0")) {
							Toast.makeText(VideoMessageListActivity.this, "去付费", Toast.LENGTH_SHORT).show();
							// Dims the activity to 70% opacity while the popup is open; the
							// popup's dismiss listener restores it to 1.
							lp.alpha = 0.7f;
							getWindow().setAttributes(
									lp);
							// showPopupWindown builds a fresh PopupWindow on each call, so it must
							// run before showAtLocation uses the field.
							showPopupWindown();
							// Both values are kept in fields because the payment callbacks run
							// later and need the id to pay and the URI to play.
							videomidd = videoList.get(arg2)
									.getMid();
							videouri = videoList.get(arg2)
									.getUri();
							popupWindow.showAtLocation(lin,
									Gravity.LEFT | Gravity.BOTTOM, 0, 0);
						} else {
							// The player receives a one-element String array under
							// "key_video_info" holding the URI with the ".f0.mp4" suffix.
							startActivity(new Intent(
									VideoMessageListActivity.this,
									VideoViewActivity.class).putExtra(
									"key_video_info",
									new String[] {videoList.get(arg2)
											.getUri() + ".f0.mp4"
									}));
						}
					}
				});

				break;

			default:
				break;
			}
		};
	};
	/**
	 * Moves focus back one field when DEL is pressed in an empty field, using the field's tag (1
	 * to 6); for example, tag 3 gives position 2, so p2 gets focus, while the first field
	 * (position 0) stays put. Returning false lets normal key handling continue.
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if ((((EditText) v).getText().toString() == null || ((EditText) v)
					.getText().toString().isEmpty())
					&& keyCode == KeyEvent.KEYCODE_DEL
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				v.clearFocus();

				int position = Integer.parseInt(String.valueOf(v.getTag())) - 1;

				if (position > 0) {

					EditText newET = getEditTextFromIndex(position);
					newET.requestFocus();
				}
			}
			return false;
		}
	};
	/**
	 * index is the 1-based field number and matches the tags set in onCreate and the bits in flag.
	 */
	class MyTextChangeWatcher implements TextWatcher {
		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Exactly one character counts as filled; an empty field or a longer entry clears the
			// field's bit instead.
			if (s != null && s.length() == 1) {

				// 处理焦点切换
				if (index < 6 && index > 0) {
					EditText currEdittext = getEditTextFromIndex(index);
					currEdittext.clearFocus();
					EditText newEdit = getEditTextFromIndex(index + 1);
					newEdit.requestFocusFromTouch();
				}
				setFlag(false, index);
				// Posted each time a field becomes filled; handler itself decides whether all six
				// are complete.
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

	/**
	 * Maps 1 to 6 onto p1 to p6 and returns null for any other index, so callers keep the index in
	 * that range.
	 */
	private EditText getEditTextFromIndex(int index) {
		EditText rtnEditText = null;
		switch (index) {
		case 1:
			rtnEditText = p1;
			break;
		case 2:
			rtnEditText = p2;
			break;
		case 3:
			rtnEditText = p3;
			break;
		case 4:
			rtnEditText = p4;
			break;
		case 5:
			rtnEditText = p5;
			break;
		case 6:
			rtnEditText = p6;
			break;
		default:
			break;
		}
		return rtnEditText;
	}

	/**
	 * Bit i-1 set means field i holds one character. It starts with all six bits set, so
	 * checkHasNull reports no empty field until a watcher clears a bit.
	 */
	private byte flag = 0b111111;

	/**
	 * For example, index 3 gives base 0b100; for an empty field base ^ 0xFF gives 0b11111011, and
	 * ANDing clears bit 2; otherwise ORing sets it.
	 */
	private void setFlag(boolean isNull, int index) {
		byte base = (byte) (1 << (index - 1));
		if (isNull) {
			base = (byte) (base ^ 0xFF);
			flag &= base;
		} else {
			flag |= base;
		}
	}

	// 判断输入框是否有未输入值的
	private boolean checkHasNull() {
		// Any cleared bit among the low six makes flag differ from 0b111111.
		return !(flag == 0b111111);
	}

	/**
	 * The first check only logs from the bit flag; the payment decision below rereads the fields
	 * directly through scanEditTextHasNull.
	 */
	private Handler handler = new Handler() {

		@Override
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
			if (!scanEditTextHasNull()) {// 都已经输入
				if (judgePassWord()) {
					// On the first complete entry sign is false, so judgePassWord passes, the
					// digits are captured and payment starts; a later matching entry only resets
					// sign, and a mismatch shows the error toast.
					if (!sign) {
						sign = true;
						pw1 = p1.getText().toString() + p2.getText().toString()
								+ p3.getText().toString()
								+ p4.getText().toString()
								+ p5.getText().toString()
								+ p6.getText().toString();
						payQianbao(videomidd);
					}else{
						sign = false;
					}
				} else {
					Toast.makeText(VideoMessageListActivity.this, "密码输入错误", Toast.LENGTH_SHORT)
							.show();
				}
			}
		};
	};

	/**
	 * With sign false it always returns true; with sign true it compares character i of pw1 with
	 * field i+1, which relies on pw1 holding six characters.
	 */
	private boolean judgePassWord() {
		if (sign) {
			for (int i = 0; i < 6; i++) {
				String sub = String.valueOf(pw1.charAt(i));
				String a = getEditTextFromIndex(i + 1).getText().toString();
				if (!(sub.equals(a))) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	// 扫描所有输入框都有值
	private boolean scanEditTextHasNull() {
		// Returns true at the first field without exactly one character; rtn becomes false only
		// after all six fields pass.
		boolean rtn = true;
		for (int i = 0; i < 6; i++) {
			if (getEditTextFromIndex(i + 1).getText() == null
					|| getEditTextFromIndex(i + 1).getText().length() != 1) {

				rtn = true;
				break;
			}
			rtn = false;
		}

		return rtn;
	}
	/**
	 * Pays for payId from the wallet using apiType "accountPay"; only status_code "200" opens the
	 * video, other codes are just logged, and failure does nothing.
	 */
	public void payQianbao(final String payId) {
		// pw1 must already be filled, which handler does right before calling.
		final String paypassword = Tools.MD5(pw1);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("paifId", payId);
		params.put("apiType", "accountPay");
		params.put("action", "videoz");
		params.put("payPassword", paypassword);

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					public void progress(long bytesWritten, long totalSize) {
					}

					public void success(JSONObject object) {
						Log.e("", "------------" + object);
						try {
							String type = object.getString("status_code");
							Log.e("asdf", "-------------" + type);
							if (type.equals("200")) {
								Toast.makeText(VideoMessageListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
								
								startActivity(new Intent(
										VideoMessageListActivity.this,
										VideoViewActivity.class).putExtra(
										"key_video_info",
										new String[] {videouri
												+ ".f0.mp4"
												}));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}

					public void failure() {

					}
				});
	}
	/**
	 * dialog is created before getSetPwdState and getData because getData shows it immediately;
	 * init runs first so pull exists when the list callback ends the refresh.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_info_video_list);
		
		lin = (LinearLayout) findViewById(R.id.linnnn);
		
		mid = getIntent().getStringExtra("mid");
		dialog = Utils.initDialog(this, null);
		getSetPwdState();
		lp = getWindow().getAttributes();
		// The same app id string is used to create and to register the API, which the popup's
		// WeChat button and WeChatZhiFu then use.
		api = WXAPIFactory.createWXAPI(VideoMessageListActivity.this,
				"YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		init();
		getData(mid);
		videolist2 = (ListView) findViewById(R.id.message_video_info_list);
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.online_message_back);

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		View view0 = LayoutInflater.from(this).inflate(
				R.layout.password_diolag_online, null);
		// The dialog is shown and dismissed once so its window exists before the custom password
		// layout is placed in it; the balance label shows it later.
		diog = new AlertDialog.Builder(this).create();
		diog.show();
		diog.dismiss();
		diog.getWindow().setContentView(view0);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts inside the
		// AlertDialog.
		diog.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		p1 = (EditText) view0.findViewById(R.id.password1);
		p2 = (EditText) view0.findViewById(R.id.password2);
		p3 = (EditText) view0.findViewById(R.id.password3);
		p4 = (EditText) view0.findViewById(R.id.password4);
		p5 = (EditText) view0.findViewById(R.id.password5);
		p6 = (EditText) view0.findViewById(R.id.password6);

		// The phone input class brings up a numeric keypad, and the transformation masks each
		// digit.
		p1.setInputType(InputType.TYPE_CLASS_PHONE);
		p2.setInputType(InputType.TYPE_CLASS_PHONE);
		p3.setInputType(InputType.TYPE_CLASS_PHONE);
		p4.setInputType(InputType.TYPE_CLASS_PHONE);
		p5.setInputType(InputType.TYPE_CLASS_PHONE);
		p6.setInputType(InputType.TYPE_CLASS_PHONE);
		p1.setTransformationMethod(PasswordTransformationMethod.getInstance());
		p2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		p3.setTransformationMethod(PasswordTransformationMethod.getInstance());
		p4.setTransformationMethod(PasswordTransformationMethod.getInstance());
		p5.setTransformationMethod(PasswordTransformationMethod.getInstance());
		p6.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Tags must equal the watcher indices, because onKeyListener derives the previous field
		// from them.
		p1.setTag(1);
		p2.setTag(2);
		p3.setTag(3);
		p4.setTag(4);
		p5.setTag(5);
		p6.setTag(6);
		
		p1.addTextChangedListener(new MyTextChangeWatcher(1));
		p2.addTextChangedListener(new MyTextChangeWatcher(2));
		p3.addTextChangedListener(new MyTextChangeWatcher(3));
		p4.addTextChangedListener(new MyTextChangeWatcher(4));
		p5.addTextChangedListener(new MyTextChangeWatcher(5));
		p6.addTextChangedListener(new MyTextChangeWatcher(6));

		p1.setOnKeyListener(onKeyListener);
		p2.setOnKeyListener(onKeyListener);
		p3.setOnKeyListener(onKeyListener);
		p4.setOnKeyListener(onKeyListener);
		p5.setOnKeyListener(onKeyListener);
		p6.setOnKeyListener(onKeyListener);

		
	}
	
	/**
	 * Pull-down fetches the list again; pull-up only ends the refresh indicator.
	 */
	private void init() {
		pull = (PullToRefreshScrollView) findViewById(R.id.pingjia_scrollView);
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				getData(mid);
				dialog.show();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				pull.onRefreshComplete();
			}
		});

	}
	/**
	 * The balance label opens the password dialog, and the WeChat row checks that WeChat is
	 * installed and supports the API before WeChatZhiFu is called.
	 */
	private void showPopupWindown() {
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.online_message_video_popupwindow, null);
		popupWindow = new PopupWindow(view1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		TextView yue = (TextView) view1.findViewById(R.id.zhanghuyue);
		yue.setText("(账户余额：" + amount + ")");
		LinearLayout weixinzhifu = (LinearLayout) view1
				.findViewById(R.id.weixinpay);
		weixinzhifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!api.isWXAppInstalled()) {
					Toast.makeText(VideoMessageListActivity.this, "尚未安装微信", Toast.LENGTH_SHORT).show();
				} else if (!api.isWXAppSupportAPI()) {
					Toast.makeText(VideoMessageListActivity.this,
							"当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
				} else {
					WeChatZhiFu();
				}
				}
		});
		yue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				diog.show();
			}
		});
		// Restores full window opacity after the dim applied by the item click.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});
		// Together with a background drawable, focusable and outside-touchable let a tap outside
		// the popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

	}

	/**
	 * A status of "200" means a wallet exists: the balance goes into amount, and when "notSet" is
	 * "false" the wallet password screen opens; if "notSet" is absent it counts as "true". A
	 * status of "206" means the user has no wallet yet.
	 */
	private void getSetPwdState() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "findUserWallet");
		AsyncHttpUtil.async(VideoMessageListActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					// 当不报异常时,返回Json对象
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						String notSet = "true";
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) { // 有钱包
								JSONObject ob = object.getJSONObject("wallet");
								amount = ob.getString("amount");
								//获取有没有设置密码
								if (object.has("notSet")) {
									notSet = object.getString("notSet");
								}
								if ("false".equals(notSet)) {
									startActivity(new Intent(VideoMessageListActivity.this,MyWalletPasswordActivity.class));
								}
							} else if ("206".equals(status_code)) { // 没有钱包
								Toast.makeText(VideoMessageListActivity.this, "用户尚未注册钱包",Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// 当报异常时
					@Override
					public void failure() {
						Toast.makeText(VideoMessageListActivity.this, "网络请求失败",Toast.LENGTH_SHORT).show();
					}
				});

	}
	
	/**
	 * When returning while the password dialog is still open, both the popup and the dialog are
	 * closed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (diog.isShowing()) {
			popupWindow.dismiss();
			diog.dismiss();
		}
	}

	/**
	 * 微信支付
	 */
	private void WeChatZhiFu() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "WeChatPay_Api");
		// 数据格式设置
		params.put("paifId", videomidd);
		params.put("apiType", "wechatpay_zf_app");
		params.put("action", "videoz");
		params.put("total_fee", "10");
		params.put("spbill_create_ip", Tools.getPhoneIp(this));

		params.put("body", "【投融在线】在线学院专家课件点播");

		Log.i("mainnn", params.toString());

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
				
					public void progress(long bytesWritten, long totalSize) {
					}

					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object
									.getString("status_code");
							
							Log.i("", "***" + status_code);

							if ("200".equals(status_code)) {// 获取微信支付ID成功
								Toast.makeText(VideoMessageListActivity.this,
										"获取订单中...", Toast.LENGTH_SHORT).show();
								JSONObject json = object.getJSONObject("data");
								Log.i("", "***" + object);

								PayReq req = new PayReq();
								

								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								req.packageValue = "Sign=WXPay";
								req.sign = json.getString("paysign");

								// Stores the video URI in preferences under the key "Tag" before
								// the request is handed to WeChat.
								PrefUtils.setString(
										VideoMessageListActivity.this,
										"Tag", videouri);
								Toast.makeText(VideoMessageListActivity.this,
										"正常调起支付", Toast.LENGTH_SHORT).show();
								Log.i("mainnn",
										"req.appId=" + req.appId
												+ "\nreq.partnerId="
												+ req.partnerId
												+ "\nreq.prepayId="
												+ req.prepayId
												+ "\nreq.nonceStr="
												+ req.nonceStr
												+ "\nreq.timeStamp="
												+ req.timeStamp + "\nreq.sign="
												+ req.sign + "\nreq.packageValue="
												+ req.packageValue);
								// Hands the signed request to the WeChat app; this activity gets
								// no payment result here.
								api.sendReq(req);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// 当报异常时
					public void failure() {
						Log.i("mainnn", "请求失败了");
					}
				});
	}

	/**
	 * Sends the mid field as "id" with type "1"; the response's "videos" array is parsed by
	 * fastjson into OnlineVideosBean items.
	 */
	private void getData(String m) {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
		params.put("id", mid);
		params.put("apiType", "info");
		params.put("type", "1");
		AsyncHttpUtil.async(VideoMessageListActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {
					public void progress(long bytesWritten, long totalSize) {
					}

					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								videoList = (ArrayList<OnlineVideosBean>) JSON
										.parseArray(object.getString("videos"),
												OnlineVideosBean.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Posted whatever the status, so the progress dialog is always dismissed
						// and the list is rebound.
						mhandler.sendEmptyMessage(1);
						pull.onRefreshComplete();
					}

					// On network failure the progress dialog and the refresh indicator are both
					// closed before the toast.
					public void failure() {
						dialog.dismiss();
						pull.onRefreshComplete();
						Toast.makeText(VideoMessageListActivity.this, "网络请求失败",Toast.LENGTH_SHORT).show();
					}
				});

	}

}
