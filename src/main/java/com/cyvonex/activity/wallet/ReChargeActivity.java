/*
 * Runs the wallet top-up screen: the user types an amount, taps next, and picks UnionPay or WeChat
 * in a bottom popup to pay it. Tapping next checks that the amount is not blank, dims the window
 * and builds a fresh popup each time. Each payment button asks the server for an order through
 * AsyncHttpUtil with a Tools.setHead header. The UnionPay reply is handed to UPPayAssistEx and the
 * WeChat reply to IWXAPI. The static nonceStr keeps the latest order identifier so
 * onActivityResult can report a failed UnionPay payment back to the server.
 */
package com.cyvonex.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activitymyexpert.MyExpertPayMoneyActivity;
import com.cyvonex.bean.BankDatas;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReChargeActivity extends Activity implements View.OnClickListener {
	

	private RelativeLayout backtitle_rel_back;
	private TextView tv_title;
	private EditText recharge_edit;
	private TextView recharge_next;
	private LinearLayout wallet_recharge_layout;

	/**
	 * Shared window attributes: alpha goes to 0.7 while the popup is shown and back to 1 when it
	 * closes or a list item is picked.
	 */
	private WindowManager.LayoutParams lp;
	private WalletPayCardListAdapter adapter;
	private List<BankDatas> list;
	private PopupWindow popupWindow;
	private View view;
	private ImageView recharge_img;
	private TextView recharge_way;
	private TextView recharge_info;
	private ImageView recharge_imgmore;

	private NoScrollListView payways_listview;
	private LinearLayout newwaypay;
	private LinearLayout weixinpay;
	private LinearLayout wallet_yinlian;
	private LinearLayout wallet_weixin;
	private ImageView wallet_close;
	private IWXAPI api;
	/**
	 * Holds the UnionPay tn or the WeChat noncestr of the latest order request. onActivityResult
	 * sends it with a failure notice and clears it only after that notice succeeds.
	 */
	public static String nonceStr = null;
	private final String mMode = "01";
	private String tn;
	private boolean payFlag = false;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
	 * older instance being destroyed cannot wipe a newer one's reference.
	 */
	public static Activity recharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_charge);
		// The API object must be created and registered here, before the popup's WeChat button
		// calls isWXAppInstalled or sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		initView();
		recharge = this;
	}

	@Override
	protected void onDestroy() {
		if (recharge == this) {
			recharge = null;
		}
		super.onDestroy();
	}

	private void initView() {
		list = new ArrayList<BankDatas>();
		lp = getWindow().getAttributes();
		recharge_next = (TextView) findViewById(R.id.recharge_next);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wallet_recharge_layout = (LinearLayout) findViewById(R.id.wallet_recharge_layout);
		recharge_edit = (EditText) findViewById(R.id.recharge_edit);
		// Restores full opacity in case the shared attributes object still holds a dimmed value.
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		tv_title.setText("充值");
		backtitle_rel_back.setOnClickListener(this);
		recharge_next.setOnClickListener(this);
		// Numeric keyboard with a decimal point, so amounts like 12.5 can be typed; no sign key is
		// offered.
		recharge_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		recharge_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the text length picks the button look. The look does not block clicks, so
				// onClick repeats the blank check itself.
				if (s.length() > 0) {
					recharge_next.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn));
				} else {
					recharge_next.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_anred));
				}

			}
		});
	}

	private void showPopupWindown() {// 显示底部弹出框
		// A new view and a new PopupWindow are built on every call, replacing the previous
		// popupWindow and child-view fields.
		view = LayoutInflater.from(this).inflate(
				R.layout.wallet_newway_popuwindown, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);

		payways_listview = (NoScrollListView) view
				.findViewById(R.id.payways_listviews);
		newwaypay = (LinearLayout) view.findViewById(R.id.newwaypays);
		weixinpay = (LinearLayout) view.findViewById(R.id.weixinpay);
		wallet_close = (ImageView) view.findViewById(R.id.wallet_close);
		TextView pay_num = (TextView) view.findViewById(R.id.pay_num);
		// Shows the trimmed amount; typing " 50 " displays "¥ 50 元".
		pay_num.setText("¥ " + recharge_edit.getText().toString().trim() + " 元");

		// Same view id as newwaypay, so this is the same layout; tapping it starts the UnionPay
		// order request.
		LinearLayout yinlainzhifu = (LinearLayout) view
				.findViewById(R.id.newwaypays);
		yinlainzhifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setChongzhi();
			}
		});
		// 添加关闭事件
		wallet_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Runs however the popup closes (close icon, back key or a dismiss after ordering), so the
		// dim is always undone.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		LinearLayout weixinzhifu = (LinearLayout) view
				.findViewById(R.id.weixinpay);
		weixinzhifu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An order is requested only when WeChat is installed and supports the pay API;
				// otherwise a toast explains which check failed.
				boolean isPaySupported = api.isWXAppInstalled();
				if (!isPaySupported) {
					Toast.makeText(ReChargeActivity.this, "尚未安装微信",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!api.isWXAppSupportAPI()) {
						Toast.makeText(ReChargeActivity.this, "当前版本不支持支付功能",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ReChargeActivity.this, "获取订单中...",
								Toast.LENGTH_SHORT).show();
						WeChatZhiFu();
					}
				}
			}
		});
		payways_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				recharge_img.setVisibility(View.GONE);
				recharge_imgmore.setVisibility(View.GONE);
				recharge_way.setText(list.get(position).getBankName());
				recharge_info.setText(list.get(position).getCertifId());
				popupWindow.dismiss();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupWindow.setFocusable(true); // 允许获取焦点
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setBackgroundDrawable(dw);
		// Overrides the constructor's full-screen height so the sheet wraps its content and sits
		// at the bottom.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			this.finish();
			break;
		case R.id.recharge_next:
			// Trimming makes input made only of spaces count as blank.
			if ("".equals(recharge_edit.getText().toString().trim())) {
				Toast.makeText(ReChargeActivity.this, "请输入充值金额",
						Toast.LENGTH_SHORT).show();
			} else {
				// Dims first, then builds the popup; showPopupWindown must run before
				// showAtLocation because it creates popupWindow.
				lp.alpha = 0.7f;
				getWindow().setAttributes(lp);
				showPopupWindown();
				popupWindow.showAtLocation(wallet_recharge_layout, Gravity.BOTTOM| Gravity.LEFT, 0, 0);

				// Hides the keyboard through the tapped button's window token so the keyboard does
				// not cover the popup.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reads the "pay_result" extra, case-insensitively. Any value other than "success" posts
		// uniuonPayNotice with respCode "1", plus tn when nonceStr is set. The screen closes only
		// once that notice succeeds; a network failure leaves it open and keeps nonceStr. A
		// "success" result closes the screen at once without calling the server.
		if (data != null) {

			if (!data.getExtras().getString("pay_result")
					.equalsIgnoreCase("success")) {// 支付未成功，通知服务端

				RequestParams params = new RequestParams();
				Tools.setHead(params, "AppPay_Api");
				params.put("apiType", "uniuonPayNotice");
				params.put("respCode", "1");
				
				if (nonceStr != null) {

					params.put("tn", nonceStr);
				}
				AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {

						nonceStr = null;
						ReChargeActivity.this.finish();
						UiUtil.toast("充值失败");
					}

					@Override
					public void failure() {
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
			} else {

				this.finish();
				UiUtil.toast("充值成功");
			}
		}

	}

	/**
	 * Posts accountRecharge with the trimmed amount text and an empty token. On status_code "200"
	 * it stores tn in nonceStr and launches the UnionPay plugin with mode "00". If the plugin is
	 * missing or outdated, as signalled by MyExpertPayMoneyActivity's constants, the user is
	 * prompted to install it. The popup is dismissed after startPay whatever it returns. A non-200
	 * status, a missing key or a network failure shows the same failure toast and leaves the popup
	 * open.
	 */
	private void setChongzhi() {

		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "accountRecharge");
		params.put("amount", recharge_edit.getText().toString().trim());

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {

								Log.i("mainnn", object.toString());
								tn = object.getString("tn");
								// 记录订单号
								nonceStr = tn;
								int ret = UPPayAssistEx.startPay(ReChargeActivity.this,
										null, null, tn, "00");
								// 银联支付控件不存在或需升级
								if (ret == MyExpertPayMoneyActivity.PLUGIN_NOT_INSTALLED || ret == MyExpertPayMoneyActivity.PLUGIN_NEED_UPGRADE) {
									UiUtil.toast("完成充值需要安装银联支付控件");
									UPPayAssistEx.installUPPayPlugin(ReChargeActivity.this);
								}
								// 关闭弹出框
								popupWindow.dismiss();
							} else {
								UiUtil.toast("获取订单失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UiUtil.toast("获取订单失败");
						}
					}

					@Override
					public void failure() {
						UiUtil.toast("获取订单失败");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

				});

	}

	/**
	 * Posts wechatpay_app with the raw trimmed amount as total_fee, the device IP and a fixed body
	 * text. On status_code "200" it copies the "data" fields into a PayReq. It fixes packageValue
	 * to "Sign=WXPay", stores "pay" under the preference key "Tag", replaces nonceStr with the
	 * response noncestr and sends the request to WeChat.
	 */
	private void WeChatZhiFu() {

		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "WeChatPay_Api");
		params.put("apiType", "wechatpay_app");
		params.put("total_fee", recharge_edit.getText().toString().trim());

		params.put("spbill_create_ip", Tools.getPhoneIp(this));
		params.put("body", "【投融在线】钱包充值");

		Log.i("mainnn", params.toString());
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {

						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {

								JSONObject json = object.getJSONObject("data");

								PayReq req = new PayReq();
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								req.packageValue = "Sign=WXPay";
								req.sign = json.getString("paysign");

								// Written before sendReq, so the preference already holds "pay"
								// when WeChat takes over.
								PrefUtils.setString(ReChargeActivity.this,
										"Tag", "pay");
								Toast.makeText(ReChargeActivity.this,
										"正常调起支付", Toast.LENGTH_SHORT).show();

								nonceStr = json.getString("noncestr");
								api.sendReq(req);

								// 关闭弹出框
								popupWindow.dismiss();
							} else {
								UiUtil.toast("获取订单失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UiUtil.toast("获取订单失败");
						}
					}

					@Override
					public void failure() {

						Log.i("mainnn", "请求失败了");
						UiUtil.toast("获取订单失败");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

				});

	}

}
