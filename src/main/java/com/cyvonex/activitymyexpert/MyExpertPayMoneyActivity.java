/*
 * Drives a student's payment screen for an expert meeting: it loads the meeting and wallet
 * details, shows how much payment time is left, and pays by wallet, WeChat Pay or the UnionPay
 * plugin. initView fires two independent requests keyed by the yjid extra. One fills the meeting
 * fields and posts message 1 to mHendler, which renders them through getDataView; the other stores
 * the UnionPay transaction number in tn. The radio group sets flag and the pay button branches on
 * it, so a pay tap only succeeds once tn, mmuchOnce and amount have arrived. UnionPay results come
 * back through onActivityResult.
 */
package com.cyvonex.activitymyexpert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.ZhuanjiaQueRenBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.Utils;
import com.unionpay.UPPayAssistEx;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback and Runnable so that run() can post the transaction number to
 * mHandler, whose callback is this class's handleMessage(Message).
 */
public class MyExpertPayMoneyActivity extends Activity implements
		View.OnClickListener, Handler.Callback, Runnable {

	public static final String LOG_TAG = "ExpertPayMoneyActivity";

	/**
	 * 银联支付控件返回码
	 */
	/** 插件不存在 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	/** 插件安装存在且无需升级 */
	public static final int PLUGIN_VALID = 0;
	/** 插件安装存在需要升级 */
	public static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * Static reference set in onCreate to the most recently created instance of this screen.
	 */
	public static MyExpertPayMoneyActivity instance = null;
	private LinearLayout paymoney_layout;
	private TextView paymoney_hour, paymoney_minute, mQueren_tv1,
			mPay_money_bianhaotv, mPay_money_fqtime, mQueren_tv4;

	private ImageView mPay_money_headimg;

	private TextView mPay_money_name;
	private TextView mPay_money_timeaddmoneytv;
	private TextView mPay_money_titletv;
	private TextView mPay_money_sunnumber;
	private RadioGroup mPay_money_gendergroup;
	private RadioButton mPay_money_yuer;
	private RadioButton mPay_money_weixinzhifu;
	private RadioButton mPay_money_yinlianzhifu;
	private LinearLayout mQueren_layout;
	/**
	 * UnionPay transaction number; it stays null until gettndata gets a 200 response, and the
	 * UnionPay branch of the pay button checks for null.
	 */
	String tn;
	private Button mExpert_pay;
	Intent intent;
	List<ZhuanjiaQueRenBean> mlist;
	ZhuanjiaQueRenBean querenbean;

	private ProgressDialog dialog;

	private String amount, serverDate, createDateTime;

	String mOrderId, mfqtime, mytime, mtitle, mname, mmuchOnce, mteacherPhoto,
			mid, myjid, mqxreason;

	/**
	 * Selected payment method: 1 wallet, 2 WeChat, 3 UnionPay. It starts at 1, so the wallet path
	 * runs if the user never touches the radio group.
	 */
	private int flag = 1;
	private IWXAPI api;
	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paymoney_expert);
		// The WeChat API object is created and registered before any pay tap, because the WeChat
		// branch calls isWXAppInstalled, isWXAppSupportAPI and sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// mHandler must exist before run() posts to it; it routes messages to
		// handleMessage(Message) below.
		mHandler = new Handler(this);
		instance = this;
		initView();

	}

	private String teacherId;

	private void initView() {
		dialog = Utils.initDialog(MyExpertPayMoneyActivity.this, "");
		// Requires the starting Intent to carry extras; teacherId is only used to open the
		// expert's detail page when the summary layout is tapped.
		teacherId = this.getIntent().getExtras().getString("teacherId");
		paymoney_layout = (LinearLayout) this
				.findViewById(R.id.paymoney_layout);
		RelativeLayout reLayout = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		LinearLayout layout = (LinearLayout) findViewById(R.id.queren_layout);
		TextView text_title = (TextView) findViewById(R.id.tv_title);
		text_title.setText("请学员付款");

		String[] isauth = new String[] { "学员预约", "专家确认", "学员付款", "专家确认见过",
				"学员评价" };
		// Draws the five-step progress guide with the payment step marked as current.
		Tools.guidePoint(isauth, "学员付款", layout, null);

		reLayout.setOnClickListener(this);
		paymoney_hour = (TextView) this.findViewById(R.id.paymoney_hour);
		paymoney_minute = (TextView) this.findViewById(R.id.paymoney_minute);
		mQueren_tv1 = (TextView) findViewById(R.id.queren_tv1);
		mPay_money_bianhaotv = (TextView) this
				.findViewById(R.id.pay_money_bianhaotv);
		mPay_money_fqtime = (TextView) this.findViewById(R.id.pay_money_fqtime);
		mQueren_tv4 = (TextView) findViewById(R.id.queren_tv4);
		mQueren_layout = (LinearLayout) this.findViewById(R.id.queren_layout);

		mPay_money_headimg = (ImageView) this
				.findViewById(R.id.pay_money_headimg);
		mPay_money_name = (TextView) this.findViewById(R.id.pay_money_name);
		mPay_money_timeaddmoneytv = (TextView) this
				.findViewById(R.id.pay_money_timeaddmoneytv);
		mPay_money_titletv = (TextView) this
				.findViewById(R.id.pay_money_titletv);

		mPay_money_gendergroup = (RadioGroup) findViewById(R.id.pay_money_gendergroup);
		mPay_money_yuer = (RadioButton) findViewById(R.id.pay_money_yuer);
		mPay_money_weixinzhifu = (RadioButton) findViewById(R.id.pay_money_weixinzhifu);
		mPay_money_yinlianzhifu = (RadioButton) findViewById(R.id.pay_money_yinlianzhifu);

		// 总计
		mPay_money_sunnumber = (TextView) this
				.findViewById(R.id.pay_money_sunnumber);
		// 提交订单
		mExpert_pay = (Button) this.findViewById(R.id.expert_pay_button);
		mExpert_pay.setTag(0);

		mPay_money_gendergroup.setOnCheckedChangeListener(radiogpchange);
		intent = getIntent();

		myjid = intent.getStringExtra("yjid");

		// The two requests run concurrently and neither depends on the other; each writes its own
		// fields (the meeting fields versus tn).
		getinfodata(myjid);
		gettndata(myjid);
		mExpert_pay.setOnClickListener(mClickListener);
		paymoney_layout.setOnClickListener(this);
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back: // 后退
			finish();
			break;
		case R.id.paymoney_layout:
			Intent intent = new Intent(MyExpertPayMoneyActivity.this,
					OneononeCollegeListInfoActivity.class);
			intent.putExtra("expertId", teacherId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server for a UnionPay transaction number for this meeting and stores it in tn on a
	 * 200 status. The meetId sent is the myjid field. Any other status, a JSON error or a failure
	 * leaves tn unchanged and shows nothing.
	 */
	private void gettndata(String myjjid) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("apiType", "unionpay");
		params.put("meetId", myjid);

		AsyncHttpUtil.async(MyExpertPayMoneyActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							Log.i("mainnn", object.toString());
							if (object.getString("status_code").equals("200")) {

								tn = object.getString("tn");
								Log.e("mainnn", "tn=" + tn);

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

	/**
	 * Loads the meeting details while the progress dialog is shown. amount and serverDate are read
	 * from the top level of the response, while lastDateTime and the bean come from its data
	 * object. The price is the VIP price for VIP-authenticated enterprise users and the regular
	 * per-session price for everyone else. On a 200 status it posts message 1 so the views are
	 * filled on the main thread; any other status, a JSON error or a failure posts message 2.
	 */
	private void getinfodata(String myjid) {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolMeet_Api");
		params.put("apiType", "findInfo");
		params.put("id", myjid);

		AsyncHttpUtil.async(MyExpertPayMoneyActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							Log.i("mainnn", "www " + object.toString());
							if (object.getString("status_code").equals("200")) {
								JSONObject object1 = object
										.getJSONObject("data");

								amount = object.getString("amount");
								createDateTime = object1
										.getString("lastDateTime");
								serverDate = object.getString("serverDate");

								querenbean = JSON.parseObject(
										object1.toString(),
										ZhuanjiaQueRenBean.class);
								if (querenbean != null) {
									mOrderId = querenbean.getOrderId();
									mfqtime = querenbean.getCreateDate();
									mytime = querenbean.getTimeOnce();
									mtitle = querenbean.getTopicTitle();
									mname = querenbean.getTeacherName();
									if (UserModel.isVipAuthEnterprise()) {
										mmuchOnce = querenbean.getVipPrice();
									} else {
										mmuchOnce = querenbean.getMuchOnce();
									}
									mteacherPhoto = querenbean
											.getTeacherPhoto();
									mid = querenbean.getMid();
									// The wallet radio label shows the balance, for example
									// "钱包支付(账户余额150.5元)" when amount is "150.5".
									mPay_money_yuer.setText("钱包支付(账户余额"
											+ amount + "元)");
									dialog.dismiss();
								}
								mHendler.sendEmptyMessage(1);

							} else {
								dialog.dismiss();
								mHendler.sendEmptyMessage(2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							mHendler.sendEmptyMessage(2);
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						mHendler.sendEmptyMessage(2);
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});

	}

	private final String mMode = "01";

	/**
	 * Fills the views from the fields set in getinfodata, so it must only run after message 1.
	 * serverDate and createDateTime must be numeric millisecond strings; Long.parseLong throws on
	 * null or non-numeric text.
	 */
	private void getDataView() {

		// 剩余付款时间：下单后24小时减去已过去的时间
		Long time_serve = Long.parseLong(serverDate);
		Long time_create = Long.parseLong(createDateTime);
		long times = 0;
		// Remaining time is 24 hours (86,400,000 ms) minus the elapsed time. Example: if the
		// server time is 5,400,000 ms after lastDateTime, times = 81,000,000. Then time1 = 22
		// hours, and time2 = (81,000,000 − 79,200,000) / 60,000 = 30 minutes.
		times = 86400000 - (time_serve - time_create);
		int time1 = (int) (times / (60 * 60 * 1000));
		int time2 = (int) ((times - time1 * 3600 * 1000) / 60000);
		Log.i("mainnn", time1 + " " + time2);
		paymoney_hour.setText(time1 + "");
		paymoney_minute.setText(time2 + "");

		mPay_money_bianhaotv.setText(mOrderId);
		mPay_money_fqtime.setText(mfqtime);
		mPay_money_timeaddmoneytv.setText(mmuchOnce + "元/次 " + "约" + mytime);
		mPay_money_titletv.setText(mtitle);
		mPay_money_name.setText(mname);
		ImageLoader.getInstance().displayImage(mteacherPhoto,
				mPay_money_headimg, options);
		// The total is the same per-session price shown above, with no quantity applied.
		mPay_money_sunnumber.setText("￥" + mmuchOnce);

	}

	private int mGoodsIdx = 0;

	private Handler mHandler = null;
	private ProgressDialog mLoadingDialog = null;
	/**
	 * Only updates flag and shows a toast naming the chosen method; no payment starts until the
	 * pay button is tapped.
	 */
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == mPay_money_yuer.getId()) {
				Toast.makeText(getApplicationContext(), "余额支付",
						Toast.LENGTH_SHORT).show();
				flag = 1;
			} else if (checkedId == mPay_money_weixinzhifu.getId()) {
				flag = 2;
				Toast.makeText(getApplicationContext(), "微信支付",
						Toast.LENGTH_SHORT).show();
			} else if (checkedId == mPay_money_yinlianzhifu.getId()) {
				flag = 3;
				Toast.makeText(getApplicationContext(), "银联支付",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * The three checks are separate ifs, but flag holds one value at a time, so exactly one branch
	 * runs on each tap.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (flag == 3) {
				if (tn == null) {
					mHendler.sendEmptyMessage(2);
				} else {
					// Uses mode "00" for the UnionPay plugin; the result arrives later in
					// onActivityResult, not here.
					doStartUnionPayPlugin(MyExpertPayMoneyActivity.this, tn,
							"00");
				}
			}
			if (flag == 2) {
				if (!api.isWXAppInstalled()) {
					Toast.makeText(MyExpertPayMoneyActivity.this, "尚未安装微信", Toast.LENGTH_SHORT)
							.show();
				} else if (!api.isWXAppSupportAPI()) {
					Toast.makeText(MyExpertPayMoneyActivity.this, "当前版本不支持支付功能",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MyExpertPayMoneyActivity.this, "获取订单中...", Toast.LENGTH_SHORT)
							.show();
					// 利用微信支付
					WeChatZhiFu();
				}
			}
			// Wallet payment compares the price with the balance as floats. For example, a price
			// of "200" against a balance of "150.5" shows the insufficient-balance toast.
			// Otherwise the meet id and price are passed to the wallet payment screen and this
			// screen finishes. A null price or balance means the info request has not succeeded,
			// so the network-failure toast is shown.
			if (flag == 1) {
				if (mmuchOnce == null || amount == null) {
					mHendler.sendEmptyMessage(2);
				} else if (Float.parseFloat(mmuchOnce) <= Float.parseFloat(amount)) {
					Intent intent = new Intent(
							MyExpertPayMoneyActivity.this,
							MyExpertWalletPayActivity.class);
					intent.putExtra("meetId", myjid);
					intent.putExtra("money", mmuchOnce);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(MyExpertPayMoneyActivity.this,
							"钱包余额不足，请充值或更换其他支付方式", Toast.LENGTH_LONG).show();
				}

			}
		}

	};

	/**
	 * Bound to the thread that constructs the activity, so getinfodata's callbacks post here to
	 * touch views. Message 1 renders the loaded data and message 2 shows the network-failure
	 * toast; other codes are ignored.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(MyExpertPayMoneyActivity.this, "网络连接失败!", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	/**
	 * Teacher photos are cached in memory, drawn with corners rounded by 20, and replaced by the
	 * default drawable when the URL is empty or loading fails.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20))
			.showImageOnFail(R.drawable.toureong_backgrond)
			.showImageForEmptyUri(R.drawable.toureong_backgrond).build();

	/**
	 * Callback for mHandler, fed by run() with the transaction number as a String in msg.obj. An
	 * empty or null value shows a retry dialog; otherwise the UnionPay plugin is started.
	 * Returning false lets the Handler's own handleMessage run after this one.
	 */
	public boolean handleMessage(Message msg) {

		Log.e(LOG_TAG, " " + msg.obj);

		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			String tn = (String) msg.obj;
			doStartUnionPayPlugin(this, tn, "00");
		}

		return false;
	}

	private void doStartUnionPayPlugin(MyExpertPayMoneyActivity activity,
			String tn, String mode) {
		// startPay launches the UnionPay plugin and reports through its return code whether the
		// plugin is missing or needs an upgrade.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

			// The button labelled confirm is set as the negative button and starts the plugin
			// install; the cancel-labelled positive button only closes the dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							UPPayAssistEx
									.installUPPayPlugin(MyExpertPayMoneyActivity.this);
							dialog.dismiss();
						}
					});

			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		Log.e("str===", "" + str);
		// Success opens the success screen with the meet id and price, then finishes so the user
		// cannot return to pay again. Fail and cancel fall through to a result dialog; any other
		// result string leaves msg empty, so the dialog shows no text.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			Intent intent = new Intent(MyExpertPayMoneyActivity.this,
					ExpertPaySuccessActivity.class);
			intent.putExtra("meetId", myjid);
			intent.putExtra("money", mmuchOnce);
			startActivity(intent);
			finish();
			return;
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

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	private static final String TN_URL_01 = "http://203.0.113.10:8080/sim/gettn";

	@Override
	public void run() {
		Log.e("tn====", tn);
		UPPayAssistEx.startPay(this, null, null, tn, "00");

		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		Log.e("tn====", tn);
		mHandler.sendMessage(msg);
	}

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	// 微信支付
	private void WeChatZhiFu() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "WeChatPay_Api");
		params.put("paifId", myjid);

		params.put("apiType", "wechatpay_zf_app");
		params.put("action", "meet");
		params.put("total_fee", mmuchOnce);
		params.put("spbill_create_ip", Tools.getPhoneIp(this));
		params.put("body", "【投融在线】在线学院专家课件点播");
		Log.i("mainnn", "----------" + params.toString());
		AsyncHttpUtil.async(MyExpertPayMoneyActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {

							String status_code = object
									.getString("status_code");
							if ("200".equals(status_code)) {

								JSONObject json = object.getJSONObject("data");
								Log.e("ad", "-----------" + object);
								PayReq req = new PayReq();
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								// The package value is the fixed string the WeChat SDK expects for
								// in-app payment, not a server field.
								req.packageValue = "Sign=WXPay";

								req.sign = json.getString("paysign");

								// The role marker and meet id are saved to preferences before
								// sendReq, since sendReq only hands the request to the WeChat app
								// and does not return the payment result here.
								PrefUtils.setString(
										MyExpertPayMoneyActivity.this, "Tag",
										"student");
								PrefUtils.setString(
										MyExpertPayMoneyActivity.this, "meed",
										myjid);

								Toast.makeText(MyExpertPayMoneyActivity.this,
										"正常调起支付", Toast.LENGTH_SHORT).show();
								Log.i("mainnn", "req.appId=" + req.appId
										+ "\n" + "req.partnerId="
										+ req.partnerId + "\n" + "req.prepayId="
										+ req.prepayId + "\n" + "req.nonceStr="
										+ req.nonceStr + "\n" + "req.timeStamp="
										+ req.timeStamp + "\n" + "req.sign="
										+ req.sign + "\n" + "req.packageValue="
										+ req.packageValue);
								// The boolean returned by sendReq is not checked, so a rejected
								// hand-off gives no feedback beyond the toast above.
								api.sendReq(req);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.i("mainnn", "请求失败了");
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});

	}
}
