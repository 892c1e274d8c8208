/*
 * Runs a wallet screen that loads balance, totals and recent transactions from the server and
 * shows them, refreshing each time the screen resumes. Every action except back and cancel first
 * checks isBank, which getSetPwdState and a successful setPayPassword set from server replies.
 * When that check answers "false", a dialog asks for a six-digit pay password twice, one digit per
 * box. Per-box state lives in the flag bitmask and the sign/pw1 pair, and the handler drives the
 * two rounds. Popups dim the window by setting alpha 0.7 on the shared windowParams, and each
 * dismiss path sets it back to 1.
 */
package com.cyvonex.activity.wallet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.activity.map.SizeHelper;
import com.cyvonex.bean.BankDatas;
import com.cyvonex.bean.TransactionRecordData;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.view.ScrolListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * status_code 200 成功，206 用户还未登录，10000 用户被挤线下线
 * 
 * 修改密码 status_code 200 成功
 */
public class MyWalletActivity extends BaseDataActivity implements View.OnClickListener {
	private LinearLayout layout_wallet;// 整
	private RelativeLayout select_wallet_more;// 三个点
	private RelativeLayout backtitle_rel_back;// 返回
	private TextView tv_title;// 标题
	private TextView myWallet_yue;// 余额
	private TextView myWallet_income;// 累计收益
	private TextView myWallet_tixian;// 累计提现
	private TextView wallet_chongzhi;// 充值
	private TextView wallet_tixian;// 提现
	private TextView transaction_records;// 交易记录
	private TextView transaction_card;// 银行卡
	private TextView transaction_control;// 控制验证
	private TextView transaction_cancle;// 取消
	private PopupWindow popupWindowpassword;// 密码
	/**
	 * view holds the inflated bottom-menu layout from showPopupWindown(); wallet_x is shown and
	 * hidden together with the transaction list.
	 */
	private View view, wallet_x;// 透明
	private ScrolListview wallet_list;// 列表
	private TextView wallet_jl;// 暂无
	private TextView bankxq;// 查看所有条目
	private TextView paypassword;
	private EditText editText1, editText2, editText3, editText4, editText5, editText6;
	private Button quren;// 确认
	private ImageView del_colse;// 删除
	private TextView wallet_time;
	private TextView chongzhi;

	/**
	 * Built anew in getHegiht each time a wallet response carries at least one transaction.
	 */
	private TransactionRecordAdapter adapter;
	/**
	 * Replaced wholesale by the parsed "data" array of each successful wallet response.
	 */
	private List<TransactionRecordData> list = new ArrayList<TransactionRecordData>();

	private PopupWindow popupWindow;// 没有银行卡时
	/**
	 * The window's own attributes object; popups set alpha to 0.7 to dim and reset it to 1, and
	 * each change is applied through setAttributes.
	 */
	private WindowManager.LayoutParams windowParams;// 获取属性

	private LinearLayout listlinear;// 高度

	Boolean bool = true;
	/**
	 * Matched in onActivityResult for the deposit screen started from the withdraw button.
	 */
	private final int REQUEST_CODE = 1001;
	/**
	 * Filled from the wallet response and passed to DepositActivity as the "amount" extra; null
	 * until the first successful response.
	 */
	String amount;// 余额
	AlertDialog builder;

	/**
	 * Bit i-1 is set when box i holds exactly one character, so 63 (binary 111111) means all six
	 * boxes are filled.
	 */
	private byte flag = 63;
	/**
	 * false while the first password entry is typed, true while the confirmation entry is typed;
	 * the dialog's dismiss listener resets it.
	 */
	private boolean sign = false;
	/**
	 * The six characters of the first entry joined in box order; judgePassWord compares the
	 * confirmation against it.
	 */
	private String pw1 = "";
	/**
	 * payPassword from the last wallet response, forwarded to UpdatePasswordActivity; null before
	 * any response arrives.
	 */
	private String password;

	/**
	 * Gates every onClick action except back and cancel; when false, those actions re-run
	 * getSetPwdState instead.
	 */
	private Boolean isBank = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_my);
		// Starts an asynchronous check, so isBank stays false until its reply arrives.
		getSetPwdState();
		initView();
		// Must run before the next statement, because this call is what creates popupWindow.
		showPopupWindown("未绑定银行卡，立刻前往进行绑定吧！");

		// PopupWindow keeps one dismiss listener, so this replaces the one set inside
		// showPopupWindown(String).
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);
			}
		});

		// popupWindowpassword was created by showPopupWindown() inside initView, so initView must
		// run first.
		popupWindowpassword.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);
			}
		});
	}

	/** 初始化 */
	private void initView() {
		// Later alpha changes edit this object and are pushed back through setAttributes.
		windowParams = getWindow().getAttributes();
		/** 通过findViewById初始化组件 */
		myWallet_yue = (TextView) findViewById(R.id.myWallet_yue);
		myWallet_income = (TextView) findViewById(R.id.myWallet_income);
		myWallet_tixian = (TextView) findViewById(R.id.myWallet_tixian);
		wallet_chongzhi = (TextView) findViewById(R.id.wallet_chongzhi);
		wallet_tixian = (TextView) findViewById(R.id.wallet_tixian);
		layout_wallet = (LinearLayout) findViewById(R.id.layout_wallet);
		select_wallet_more = (RelativeLayout) findViewById(R.id.select_wallet_more);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wallet_x = findViewById(R.id.wallet_x);
		wallet_list = (ScrolListview) findViewById(R.id.wallet_list);
		wallet_jl = (TextView) findViewById(R.id.wallet_jl);
		wallet_time = (TextView) findViewById(R.id.wallet_time);
		select_wallet_more.setVisibility(View.VISIBLE);
		chongzhi = (TextView) findViewById(R.id.chongzhi);

		/** 列表底部的查看全部条目 */
		View view = LayoutInflater.from(MyWalletActivity.this).inflate(R.layout.bankfootview, null);
		// The footer's textView51 is routed to the transaction-record case in onClick.
		bankxq = (TextView) view.findViewById(R.id.textView51);
		bankxq.setOnClickListener(this);
		wallet_list.addFooterView(view);

		// Must come before the listener calls below, since this assigns the four transaction_*
		// views they use.
		showPopupWindown();
		/** 给对象设置监听事件 */
		select_wallet_more.setOnClickListener(this);
		backtitle_rel_back.setOnClickListener(this);
		transaction_cancle.setOnClickListener(this);
		wallet_chongzhi.setOnClickListener(this);
		wallet_tixian.setOnClickListener(this);
		transaction_control.setOnClickListener(this);
		transaction_card.setOnClickListener(this);
		transaction_records.setOnClickListener(this);

		/** 显示组件的文本 */
		tv_title.setText("钱包");

		// pd is closed in both the success and failure callbacks of setWalletData, which onResume
		// triggers after onCreate.
		pd.show();
	}

	/** 显示pop并设置属性 */
	private void showPopupWindown() {

		view = LayoutInflater.from(this).inflate(R.layout.wallet_popupwindown, null);
		// The height given here is overridden by setHeight(WRAP_CONTENT) at the end of this
		// method.
		popupWindowpassword = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				140 - 10, true);
		// 点击外部可关闭
		popupWindowpassword.setOutsideTouchable(true);
		transaction_records = (TextView) view.findViewById(R.id.transaction_records);
		// Looked up in the activity layout, not in the popup view.
		transaction_card = (TextView) findViewById(R.id.bank);
		transaction_control = (TextView) view.findViewById(R.id.transaction_control);
		transaction_cancle = (TextView) view.findViewById(R.id.transaction_cancle);
		transaction_cancle.setOnClickListener(this);

		popupWindowpassword.setFocusable(true);
		popupWindowpassword.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		popupWindowpassword.setBackgroundDrawable(dw);
		popupWindowpassword.setBackgroundDrawable(dw);
		// 设置弹出窗体的宽
		popupWindowpassword.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		popupWindowpassword.setHeight(LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {

		// A case guarded by isBank does nothing visible while it is false except start
		// getSetPwdState, so the user has to tap again after the reply.
		switch (v.getId()) {
			case R.id.backtitle_rel_back:// 返回
				finish();
				break;
			case R.id.select_wallet_more:// 更多
				if (isBank) {
					// Shows the bottom menu and dims the window; the dismiss listener set in
					// onCreate restores full alpha.
					popupWindowpassword.showAtLocation(layout_wallet, Gravity.BOTTOM | Gravity.LEFT,
							0, 0);
					windowParams.alpha = 0.7f;
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(windowParams);
				} else {
					getSetPwdState();
				}

				break;
			case R.id.wallet_chongzhi:// 充值
				if (isBank) {
					startActivity(new Intent(MyWalletActivity.this, ReChargeActivity.class));
				} else {
					getSetPwdState();
				}

				break;
			case R.id.wallet_tixian:// 提现
				if (isBank) {
					/** 网络请求 */
					RequestParams params = new RequestParams();
					// Asks for the user's card list; its length decides between the deposit screen
					// and the no-card prompt.
					Tools.setHead(params, Tools.mstauuids, "android", "UserCard_Api");
					params.put("token ", Tools.mstatokens);
					params.put("apiType", "findListByPage");

					AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
							new AsyncHttpUtil.AsyncListener() {
								@Override
								public void success(JSONObject object) {
									try {
										String status_code = object
												.getString("status_code");
										if ("200".equals(status_code)) {

											// This local list shadows the transaction list field
											// and holds BankDatas only.
											List<BankDatas> list = JSON
													.parseArray(
															String.valueOf(object
																	.getString("data")),
															BankDatas.class);
											// With at least one card the deposit screen opens for
											// a result; with none the centered no-card prompt
											// appears. Replies with status codes other than 200
											// are ignored.
											if (list.size() > 0) {
												// 跳转
												startActivityForResult(
														new Intent(MyWalletActivity.this,
																DepositActivity.class)
																.putExtra("amount",
																		amount),
														REQUEST_CODE);
											} else {
												listlinear = (LinearLayout) findViewById(R.id.listlinear);
												popupWindow
														.showAtLocation(
																listlinear,
																Gravity.CENTER,
																0, 0);
												getWindow().addFlags(
														WindowManager.LayoutParams.FLAG_DIM_BEHIND);
												windowParams.alpha = 0.7f;
												getWindow().setAttributes(windowParams);

												// Replaces the prompt's dismiss listener and
												// re-reads the window attributes before resetting
												// alpha.
												popupWindow
														.setOnDismissListener(new PopupWindow.OnDismissListener() {

															@Override
															public void onDismiss() {
																windowParams = getWindow()
																		.getAttributes();
																windowParams.alpha = 1f;
																getWindow()
																		.setAttributes(
																				windowParams);
															}
														});
											}
										}
									} catch (JSONException e) {
										// A malformed reply produces the same toast as a network
										// failure.
										e.printStackTrace();
										Toast.makeText(MyWalletActivity.this,
												"网络请求失败", Toast.LENGTH_SHORT).show();
									}

								}

								@Override
								public void progress(long bytesWritten, long totalSize) {

								}

								@Override
								public void failure() {
									Toast.makeText(MyWalletActivity.this,
											"网络请求失败", Toast.LENGTH_SHORT).show();
								}
							});
				} else {
					getSetPwdState();
				}

				break;
			case R.id.bank:// 我的银行卡
				if (isBank) {
					Intent intent = new Intent(MyWalletActivity.this, MyBankCardActivity.class);
					startActivity(intent);
					// Closes the no-card prompt and clears the dim before leaving for the card
					// screen.
					popupWindow.dismiss();
					windowParams.alpha = 1f;
					getWindow().setAttributes(windowParams);
				} else {
					getSetPwdState();
				}

				break;
			case R.id.textView51:// 查看交易记录
				if (isBank) {
					Intent intent = new Intent(MyWalletActivity.this, TransactionRecordActivity.class);
					startActivity(intent);
				} else {
					getSetPwdState();
				}

				break;
			case R.id.transaction_records:// 修改支付密码
				if (isBank) {
					// Forwards the stored payPassword value, which is null if no wallet reply has
					// arrived yet.
					Intent intent = new Intent(MyWalletActivity.this, UpdatePasswordActivity.class)
							.putExtra("password", password);
					startActivity(intent);
					popupWindowpassword.dismiss();
					windowParams.alpha = 1f;
					getWindow().setAttributes(windowParams);
				} else {
					getSetPwdState();
				}

				break;
			case R.id.transaction_control:// 更换手机
				if (isBank) {
					popupWindowpassword.dismiss();
					startActivity(new Intent(MyWalletActivity.this, YanzhenPhoneActivity.class));
					windowParams.alpha = 1f;
					getWindow().setAttributes(windowParams);
				} else {
					getSetPwdState();
				}

				break;
			case R.id.transaction_cancle:
				popupWindowpassword.dismiss();
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);
				break;
		}
	}

	/**
	 * Builds the centered prompt whose confirm button opens MyBankCardActivity and whose cancel
	 * button only closes it.
	 */
	private void showPopupWindown(String name) {
		View view = LayoutInflater.from(this).inflate(R.layout.smslayout, null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		TextView queding = (TextView) view.findViewById(R.id.bp_queding);
		TextView quxiao = (TextView) view.findViewById(R.id.bp_quxiao);
		TextView textView22 = (TextView) view.findViewById(R.id.textView22);
		TextView bp_name = (TextView) view.findViewById(R.id.bp_name);

		queding.setText("好的");
		// A non-null message replaces the default text and hides the bp_name line.
		if (name != null) {
			textView22.setText(name);
			bp_name.setVisibility(View.GONE);
		}

		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);

				popupWindow.dismiss();
				startActivity(new Intent(MyWalletActivity.this, MyBankCardActivity.class));
			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);
				popupWindow.dismiss();
			}
		});

		// onCreate replaces this listener right after construction.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				windowParams.alpha = 1f;
				getWindow().setAttributes(windowParams);
				popupWindow.dismiss();
			}
		});

		// 注意 要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		setWalletData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 提现
		if (requestCode == REQUEST_CODE && resultCode == 10011) {
			finish();
		}
	}

	/** 网络请求数据 */
	private void setWalletData() {
		/** 网络请求 */
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "myUserWallet");

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// Closed before the status is checked, so the loading dialog goes away
						// even when the status is not 200.
						pd.dismiss();
						try {
							String status_code = object.getString("status_code");
							JSONObject wallet = null;
							if ("200".equals(status_code)) {
								// The balance, update date and payPassword come from the nested
								// "wallet" object; cashAmount, totalAmount, rechargeAmount and
								// data are read from the top level.
								wallet = object.getJSONObject("wallet");
								amount = wallet.getString("amount");
								String cashAmount = object.getString("cashAmount");
								Log.e("rechargeAmount", cashAmount);
								String totalAmount = object.getString("totalAmount");
								String updateDate = wallet.getString("updateDate");
								// 充值余额
								String rechargeAmount = object.getString("rechargeAmount");

								// An empty rechargeAmount leaves the previous text on screen.
								if (rechargeAmount != null && !rechargeAmount.equals(""))
									chongzhi.setText(rechargeAmount);

								/** 提取交易记录数据 */
								list = JSON
										.parseArray(String.valueOf(object.getString("data")),
												TransactionRecordData.class);
								// A non-empty list shows the list views and sizes the adapter
								// after layout; an empty one shows the wallet_jl message instead.
								if (list.size() > 0) {
									wallet_x.setVisibility(View.VISIBLE);
									wallet_jl.setVisibility(View.GONE);
									wallet_list.setVisibility(View.VISIBLE);
									wallet_time.setVisibility(View.VISIBLE);

									getHegiht(list);
								} else {
									wallet_x.setVisibility(View.GONE);
									wallet_jl.setVisibility(View.VISIBLE);
									wallet_list.setVisibility(View.GONE);
									wallet_time.setVisibility(View.GONE);
								}
								/* 显示找到的数据 */
								myWallet_income.setText(totalAmount);
								myWallet_yue.setText(amount);
								myWallet_tixian.setText(cashAmount);

								// Skips an empty update date or the literal text "null"; otherwise
								// the first two hyphen-separated parts are shown as year 年 month
								// 月.
								if (!updateDate.equals("null") && !updateDate.equals("")) {
									String[] sourceStrArray = updateDate.split("-");
									if (sourceStrArray.length >= 2) {
										wallet_time.setText(
												sourceStrArray[0] + "年" + sourceStrArray[1] + "月");

									}
								}
							}
							// wallet stays null unless the status was 200, so any other status
							// keeps the previous password.
							if (wallet != null && wallet.getString("payPassword") != null) {
								password = wallet.getString("payPassword");
							}
						} catch (JSONException e) {
							// A parse failure after partial updates leaves whatever views were
							// already set.
							e.printStackTrace();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						pd.dismiss();
					}
				});
	}

	// 获取listvIEW的高度
	private void getHegiht(final List<TransactionRecordData> list) {

		// The container's height is only known after layout, so the sizing waits for a global
		// layout pass.
		listlinear = (LinearLayout) findViewById(R.id.listlinear);
		final ViewTreeObserver vto = listlinear.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				// 获取高度
				int height = listlinear.getHeight();
				// Example: at density 2, 60dp is 120px; with a 600px container, (600 - 120 - 120)
				// / 120 = 3, and that 3 is passed to the adapter.
				int px = (int) SizeHelper.dp2px(MyWalletActivity.this, 60);
				int listsize = (height - px - px) / px;

				adapter = new TransactionRecordAdapter(MyWalletActivity.this, list, listsize);
				wallet_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// Removing the listener makes the sizing run once per getHegiht call; each call
				// registers a new listener.
				vto.removeGlobalOnLayoutListener(this);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		setWalletData();
	}

	/**
	 * Triggered by the confirm button in the password dialog; all work runs on the main thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// This first check only logs, and the check below uses the boxes' actual text.
			if (!checkHasNull()) {
				if (judgePassWord())
					Log.i("mainnn", "格式正确");
				else
					Log.i("mainnn", "密码错误");

			} else
				Log.i("mainnn", "有输入框未输入值");
			// Nothing happens unless every box holds exactly one character.
			if (!scanEditTextHasNull()) {
				if (judgePassWord()) {

					// First round: save the six characters into pw1, clear the boxes, ask again,
					// and focus box 1.
					if (!sign) {
						paypassword.setText("请再次输入支付密码");
						sign = true;
						pw1 = editText1.getText().toString()
								+ editText2.getText().toString()
								+ editText3.getText().toString()
								+ editText4.getText().toString()
								+ editText5.getText().toString()
								+ editText6.getText().toString();
						editText1.setText("");
						editText2.setText("");
						editText3.setText("");
						editText4.setText("");
						editText5.setText("");
						editText6.setText("");
						editText1.requestFocus();
					} else {
						// Confirmation matched: go back to first-round mode and send the password.
						sign = false;
						setPayPassword();

					}
				} else {
					// Only reachable while sign is true, so the user retypes the confirmation
					// against the same pw1.
					Toast.makeText(MyWalletActivity.this, "两次密码输入不一致，请确认", Toast.LENGTH_SHORT).show();
				}
			}

		};

	};

	/** 显示对话框 **/
	@SuppressLint("InflateParams")
	private void showDialog() {
		View layout = LayoutInflater.from(MyWalletActivity.this).inflate(R.layout.activity_wallet_password_my, null);
		// A new dialog each call; initView(layout) rebinds the box fields to this dialog's views.
		builder = new AlertDialog.Builder(MyWalletActivity.this).create();
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Resetting sign makes a reopened dialog start at the first entry; pw1 is
				// overwritten in that round.
				sign = false;
			}
		});
		// Negative top and bottom spacing pulls the content toward the dialog edges.
		builder.setView(layout, 0, -100, 0, -100);
		builder.show();
		builder.setCanceledOnTouchOutside(false);
		del_colse = (ImageView) layout.findViewById(R.id.del_colse);
		quren = (Button) layout.findViewById(R.id.quren);

		del_colse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		quren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(1);
			}
		});
		// The View overload, not the no-argument initView used by onCreate.
		initView(layout);
	}

	private void initView(View view) {
		paypassword = (TextView) view.findViewById(R.id.paypassword);
		editText1 = (EditText) view.findViewById(R.id.password1);
		// 赋予焦点
		editText1.setFocusable(true);
		editText2 = (EditText) view.findViewById(R.id.password2);
		editText3 = (EditText) view.findViewById(R.id.password3);
		editText4 = (EditText) view.findViewById(R.id.password4);
		editText5 = (EditText) view.findViewById(R.id.password5);
		editText6 = (EditText) view.findViewById(R.id.password6);
		// The phone input type brings up a numeric keypad, and the transformations below mask each
		// digit.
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
		// The tags 1 to 6 let onKeyListener find the previous box; they match the watcher indexes.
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
	 * 监听输入事件
	 */
	class MyTextChangeWatcher implements TextWatcher {
		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// One character moves focus from box 1–5 to the next box and sets its bit; any other
			// length clears the bit. For example, a digit typed in box 3 sets bit value 4.
			if (s != null && s.length() == 1) {
				if (index < 6 && index > 0) {
					getEditTextFromIndex(index).clearFocus();
					getEditTextFromIndex((index + 1)).requestFocusFromTouch();
				}
				setFlag(false, index);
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
	 * 键盘监听事件
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on an empty box: a DEL key-down moves focus back one box.
			if (((EditText) v).getText().toString() == null
					|| ((EditText) v).getText().toString().isEmpty()) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					v.clearFocus();
					// For box 1 the index becomes 0, so focus is cleared and no box receives it.
					int index = Integer.parseInt(String.valueOf(v.getTag())) - 1;
					if (index > 0) {
						EditText editText = getEditTextFromIndex(index);
						editText.requestFocus();
					}
				}
			}
			// Returning false lets the EditText still handle the key as usual.
			return false;
		}
	};

	/**
	 * 扫描每个EditText的内容是否为空
	 */
	private boolean scanEditTextHasNull() {
		boolean hasNull = false;
		// 循环扫描每个EditText中文本的长度
		for (int i = 0; i < 6; i++) {
			// A box with two characters counts as not filled, the same as an empty one.
			if (getEditTextFromIndex((i + 1)).getText() == null
					|| getEditTextFromIndex((i + 1)).getText().length() != 1) {
				hasNull = true;
				break;
			}
		}
		return hasNull;
	}

	/**
	 * 判断两次输入的密码是否相同
	 */
	private boolean judgePassWord() {
		boolean flag = true;
		// In the first round it returns true without comparing; during confirmation it compares
		// box i with character i-1 of pw1.
		if (sign) {
			for (int i = 0; i < 6; i++) {
				char value = pw1.charAt(i);
				String compare = String.valueOf(value);
				if (!compare.equals(getEditTextFromIndex((i + 1)).getText().toString())) {
					flag = false;
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * 检查各EditText的状态
	 */
	private boolean checkHasNull() {
		// Example: with box 4 empty, flag is 55 rather than 63, so this returns true.
		return flag != 63;
	}

	/**
	 * 根据索引得到EditText
	 */
	private EditText getEditTextFromIndex(int index) {
		EditText editText = null;
		// Any index outside 1 to 6 returns null.
		switch (index) {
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

	/**
	 * 设置各个EditText的状态
	 */
	private void setFlag(boolean isNull, int index) {
		// Example: index 4 gives temp 8; to clear, 8 XOR all ones cast to byte keeps every bit
		// except bit 3, so flag 63 becomes 55. To set, OR puts bit 3 back.
		byte temp = (byte) (1 << (index - 1));
		if (isNull) {
			temp = (byte) (temp ^ 0xFFFFFFFF);
			flag &= temp;
		} else {
			flag |= temp;
		}
	}

	/** 设置支付密码 */
	private void setPayPassword() {
		// pw1 goes through Tools.MD5 before sending, so only its output is placed in the request.
		final String password = Tools.MD5(pw1);
		/** 网络请求 */
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "setPayPassword");
		params.put("payPassword", password);

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								// On success the wallet actions unlock and the dialog closes; its
								// dismiss listener resets sign.
								isBank = true;
								builder.dismiss();
								UiUtil.toast("设置成功");
							} else if ("10000".equals(status_code)) {
								Toast.makeText(MyWalletActivity.this,
										"当前用户已离线，请重新登录", Toast.LENGTH_SHORT).show();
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

	/** 获取是否设置过支付密码 */
	private void getSetPwdState() {
		/** 网络请求 */
		RequestParams params = new RequestParams();
		// Uses the short setHead form and adds no token parameter, unlike the other requests here.
		Tools.setHead(params, "AppPay_Api");
		params.put("apiType", "findUserWallet");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String status_code = object.getString("status_code");
							// Defaults to "true", so a 200 reply without notSet sets isBank to
							// true.
							String notSet = "true";
							if ("200".equals(status_code)) {
								if (object.has("notSet")) {
									notSet = object.getString("notSet");
								}

								// "true" unlocks the actions; "false" opens the password dialog
								// and keeps them locked.
								if ("true".equals(notSet)) {
									isBank = true;
								} else if ("false".equals(notSet)) {
									showDialog();
									isBank = false;
								}

							} else if ("206".equals(status_code)) {
								Toast.makeText(MyWalletActivity.this,
										"当前尚未登录", Toast.LENGTH_SHORT).show();
								finish();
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
						// A failed request only shows a toast, so isBank keeps its current value.
						Toast.makeText(MyWalletActivity.this,
								"网络请求失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
