/*
 * Shows the detail page for one project. onCreate reads the project id and a display flag from the
 * intent, starts the request, then finds the views. getMessageData posts to the system URL, parses
 * the response's data object and three JSON strings nested in it into beans, then sends message 1
 * to mHandler. The handler fills the views, picks the bottom button's label and action from the
 * project status, and wires up private chat and the BP request popup. The bean, financing and
 * history fields are written by the network callback and read by the handler, so the handler only
 * acts after a parse has succeeded.
 */
package com.cyvonex.investoractivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.investoractivity.adapter.Message_info_guowangrongzijingli_Adapter;
import com.cyvonex.investoractivity.bean.Message_three_guowangrongzijingli_bean;
import com.cyvonex.investoractivity.bean.Message_three_info_Bean;
import com.cyvonex.investoractivity.bean.ProjectFinancingBean;
import com.cyvonex.investoractivity.bean.ProjectWithListbean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 个人投资人、机构三方项目详情
 */
public class Investor_three_message_info_Activity extends Activity {
	/**
	 * Set in onCreate and used by the click listeners, the adapter and the request helper.
	 */
	Context context;// 上下文
	// 项目详情

	Message_three_info_Bean bean = new Message_three_info_Bean();
	/**
	 * Filled from the projectWithList string in getMessageData.
	 */
	List<ProjectWithListbean> projectWithlist;
	/**
	 * Starts as an empty bean and is replaced by the parsed financing object before the handler
	 * reads its stage, amount, valuation, exit mechanism and start date.
	 */
	ProjectFinancingBean projectFinancing = new ProjectFinancingBean();
	List<Message_three_info_Bean> titlelist;

	/**
	 * Read from the intent extra "projectzId" and sent as the request parameter of the same name.
	 */
	String projectzId;// 项目id
	/**
	 * Read from the "xianshi" extra, on which equals is called directly, so the extra is expected
	 * to be present. "1" hides the bottom button and shows the position rather than the company
	 * address.
	 */
	String xianshi;// 是否显示立即投资

	/**
	 * Bound to the same view id as lingtourentitle.
	 */
	RelativeLayout lingtouren;// 显示与隐藏领投人按钮
	RelativeLayout lingtourentitle;// 领投人标题
	LinearLayout lingtourenView;// 领投人布局
	ImageView lingtourenImg;// 领投人logo
	RelativeLayout xianshi_view;// 跳转立即投资布局

	/**
	 * The root layout that the BP popup is centred on.
	 */
	RelativeLayout layout;
	private ProgressDialog dialog;

	/**
	 * The window's own attributes object. Its alpha is set to 0.7 while the BP popup is open and
	 * back to 1 when it closes.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Rebuilt each time the BP button is tapped.
	 */
	private PopupWindow popupWindow;

	/**
	 * Hidden when the scroll listener reports orientation 1 and shown again for 16.
	 */
	LinearLayout investor_message_info_button;// 底部按钮
	ObScrollview scroll;// 滚动视图
	LinearLayout mess;// 滚动内容

	RelativeLayout message_rongzimubiao;// 融资面标题
	LinearLayout message_rongzimubiao_view;// 融资面标内容

	// UI
	TextView view_rongzijieduan;// 融资阶段
	TextView view_rongzijinge;// 融资金额
	TextView view_rongziguzhi;// 融资估值
	TextView view_rongzishangshi;// 上市退出
	TextView investor_message_lingtouren_name;// 领投人名字
	TextView xianshi_text;// 立即投资，接受，停止
	TextView shijianba;// 融资开始时间

	/**
	 * Copied from the bean in the handler. 0 hides the financing and lead sections and the button.
	 * 1 shows a forecast button, 2 shows a deposit button and 3 shows a grey stopped label.
	 */
	int status;// 拿到融资状态 判读是否显示

	TextView chuangshirenName, chuangshirenjieshao, gongsixiangqing;// 创始人名字，创始人简介，公司详情

	// 融资进度

	ProgressBar bar;
	/**
	 * yichouzi shows the raised amount and chouzimubiao shows the target. The bar shows raised as
	 * a percentage of the target.
	 */
	TextView yichouzi, chouzimubiao;

	ImageView userImage;// 用户头像 项目logo
	TextView touzi_Name;// 投资人 领投名字
	TextView touzi_Gongsi;// 投资机构名称
	TextView touzi_hangye;// 行业
	TextView touzi_address;// 机构地址;项目所在地

	ImageView touzi_Logo;// 项目logo
	TextView message_three_lingtourenjianjie;// 领投人简介
	TextView message_three_beijingjieshao;// 背景介绍
	TextView message_three_lingtouliyou;// 领投理由
	TextView message_three_xiangmuyoushi;// 项目优势

	ListView investor_message_info_touzianliListview;// 投资轮次
	/**
	 * Parsed from the bean's beforeFinancingList string and handed to the list adapter.
	 */
	List<Message_three_guowangrongzijingli_bean> guowang_list;// 融资经历

	RelativeLayout message_sixin;// 私信
	RelativeLayout message_shengqingBP;// 申请BP

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 does work. It is sent by the request callback once parsing has
			// succeeded.
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				scroll.setVisibility(View.VISIBLE);
				// The lead section is hidden here when there is no lead name. Status 0 or 1 hides
				// it as well below.
				if (bean.getLeadName() == null) {
					lingtourentitle.setVisibility(View.GONE);
					lingtourenView.setVisibility(View.GONE);
				}
				if (xianshi.equals("1")) {
					touzi_address.setText(bean.getPosition());// 项目所在地
				} else {
					touzi_address.setText(bean.getCompanyAddress());// 项目所在地
				}
				ImageLoader.getInstance().displayImage(bean.getLogo(), userImage);// 用户头像
																					// 项目logo
				chuangshirenName.setText(bean.getAuthorName());// 创始人名字
				chuangshirenjieshao.setText(bean.getAuthorAbs());// 创始人简介
				gongsixiangqing.setText(bean.getCompanyAbs());// 公司简介
				view_rongzijieduan.setText(projectFinancing.getAreaStageName());// 几轮融资
				view_rongzijinge.setText(projectFinancing.getAmount());// 融资金额
				view_rongziguzhi.setText(projectFinancing.getValuation());// 融资估值
				// Values other than 1, 2 and 3 leave the text as it is in the layout.
				int chanism = projectFinancing.getExitMechanism();// 退出机制
				if (chanism == 1) {

					view_rongzishangshi.setText("上市退出");
				} else if (chanism == 2) {
					view_rongzishangshi.setText("下一轮退出");
				} else if (chanism == 3) {
					view_rongzishangshi.setText("并购重组退出");
				}

				status = bean.getStatus();
				// 状态为0时，不显式 融资目标，融资信息，领投人 和 立即投资
				if (status == 0) {
					message_rongzimubiao.setVisibility(View.GONE);
					message_rongzimubiao_view.setVisibility(View.GONE);
					lingtourentitle.setVisibility(View.GONE);
					lingtourenView.setVisibility(View.GONE);
					// 投资按钮 显式－》隐藏
					xianshi_view.setVisibility(View.GONE);
				} else if (status == 1) {
					lingtourentitle.setVisibility(View.GONE);
					lingtourenView.setVisibility(View.GONE);
					// 投资按钮
					xianshi_view.setBackgroundResource(R.color.anhuang);
					xianshi_text.setText("融资预告");
					xianshi_view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent in = new Intent(context,
									Pay_progack_Activity.class);
							in.putExtra("mid", bean.getMid());
							startActivity(in);
						}
					});
				} else if (status == 2) {
					// 投资按钮
					xianshi_view.setBackgroundResource(R.color.red);
					xianshi_text.setText("支付诚信金");
					xianshi_view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent in = new Intent(context,
									Pay_progack_Activity.class);
							in.putExtra("mid", bean.getMid());
							startActivity(in);
						}
					});
				} else if (status == 3) {
					// 投资按钮
					xianshi_view.setBackgroundResource(R.color.hui666666);
					xianshi_text.setText("停止融资");
				}
				// 个人三方项目详情

				touzi_Name.setText(bean.getName());// 投资人 领投名字
				touzi_hangye.setText(bean.getTradeInfo());// 投资人 行业
				touzi_Gongsi.setText(bean.getCompanyName());// 投资人 公司名字

				ImageLoader.getInstance().displayImage(bean.getLeadPhoto(),
						lingtourenImg);// 领投人logo

				investor_message_lingtouren_name.setText(bean.getLeadName()); // 领投人名字
				message_three_lingtourenjianjie.setText(bean.getLeadAbs());// 领投人简介
				message_three_beijingjieshao.setText(bean.getLeadBackAbs());// 背景介绍
				message_three_lingtouliyou.setText(bean.getLeadReason());// 领投理由
				message_three_xiangmuyoushi.setText(bean.getAdvantage());// 项目优势

				// 设置项目进度
				String chouzi = bean.getTotalAmount();
				String mubiao = projectFinancing.getAmount();// 目标
				// 已筹资为0时显示开始时间，否则隐藏时间
				if (chouzi.equals("0")) {
					yichouzi.setText("已筹资：" + chouzi + "万");
					shijianba.setText("(" + projectFinancing.getStartDate() + ")");
				} else {
					shijianba.setVisibility(View.GONE);
				}
				// Runs for both branches, so the text set inside the "0" branch is simply written
				// again.
				yichouzi.setText("已筹资：" + chouzi + "万");
				chouzimubiao.setText("融资目标：" + mubiao + "万");
				// If either amount does not parse as a float, the raised amount is treated as 0.
				float chouzi_f = 0f;// 已筹资
				float mubiao_f = 0f;// 目标融资
				try {
					chouzi_f = Float.valueOf(chouzi);
					mubiao_f = Float.valueOf(mubiao);
				} catch (NumberFormatException e) {
					chouzi_f = 0f;
					e.printStackTrace();
				}

				// Example: raised "30" and target "120" give 30/120*100 = 25.0, so the bar is at
				// 25. If the target fails to parse, the raised value is reset to 0 and 0/0 gives
				// NaN, which casts to 0. A target of "0" with a positive raised amount gives
				// Infinity, which casts to Integer.MAX_VALUE, and ProgressBar clamps that to its
				// max.
				float n = (chouzi_f / mubiao_f) * 100.00f;
				Log.e("+++++", n + ";;" + (int) n);

				bar.setProgress((int) n);

				// A new adapter is built each time message 1 is handled.
				Message_info_guowangrongzijingli_Adapter ad = new Message_info_guowangrongzijingli_Adapter(
						context, guowang_list);// guowang_list 融资经历
				investor_message_info_touzianliListview.setAdapter(ad);

				// 私信了解更多
				message_sixin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Chat starts only once the IM client has an instance. The creator's user
						// id is the target id and the project mid is the title.
						if (RongIM.getInstance() != null) {
							RongIM.getInstance().startPrivateChat(context,
									bean.getCreateById(),// 目标id
									bean.getMid());

						}

					}
				});

				// 申请BP
				message_shengqingBP.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 设置背景透明度
						lp.alpha = 0.7f;
						getWindow().setAttributes(lp);
						// Must run before showAtLocation because it assigns popupWindow. The
						// window is dimmed first and restored by the popup's buttons or its
						// dismiss listener.
						showPopupWindown();
						// 进行显示
						popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

					}
				});
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investor_three_message_info_activity);
		context = this;
		projectzId = getIntent().getStringExtra("projectzId");
		xianshi = getIntent().getStringExtra("xianshi");
		// Created before getMessageData, which shows it straight away.
		dialog = Utils.initDialog(context, null);
		lp = getWindow().getAttributes();
		// The request starts before init finds the views. The handler only touches them once the
		// response has arrived and been parsed.
		getMessageData();
		init();
	}

	private void init() {
		investor_message_info_button = (LinearLayout) findViewById(R.id.investor_message_info_button);
		// 判断 是否滚动
		scroll = (ObScrollview) findViewById(R.id.scroll_view_view1);
		// Stays hidden until message 1 makes it visible, so the half-filled layout is never shown.
		scroll.setVisibility(View.GONE);

		mess = (LinearLayout) findViewById(R.id.mess);

		scroll.setScrollListener(new ObScrollview.ScrollListener() {

			@Override
			public void scrollOritention(int oritention) {
				// Any other orientation value leaves the bottom button unchanged.
				if (oritention == 1) {
					investor_message_info_button.setVisibility(View.GONE);

				} else if (oritention == 16) {
					investor_message_info_button.setVisibility(View.VISIBLE);
				}
			}
		});

		RelativeLayout back = (RelativeLayout) findViewById(R.id.message_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layout = (RelativeLayout) findViewById(R.id.three_layout);

		// 显式与隐藏
		xianshi_view = (RelativeLayout) findViewById(R.id.xianshi);
		RelativeLayout zhifu = (RelativeLayout) findViewById(R.id.zhifu);

		xianshi_text = (TextView) findViewById(R.id.xianshi_text);
		// Sets the button's initial visibility. Status 0 in the handler can still hide it later.
		if (xianshi.equals("1")) {
			xianshi_view.setVisibility(View.GONE);
		} else {
			xianshi_view.setVisibility(View.VISIBLE);
		}
		shijianba = (TextView) findViewById(R.id.shijianba);

		userImage = (ImageView) findViewById(R.id.investor_message_info_userImg);
		lingtouren = (RelativeLayout) findViewById(R.id.message_three_lingtouren);

		// Bound to the same view id as userImage.
		touzi_Logo = (ImageView) findViewById(R.id.investor_message_info_userImg);

		touzi_Name = (TextView) findViewById(R.id.investor_message_info_userName);
		touzi_Gongsi = (TextView) findViewById(R.id.investor_message_info_company);
		touzi_address = (TextView) findViewById(R.id.investor_message_info_originator);
		touzi_hangye = (TextView) findViewById(R.id.invwstor_message_info_jianjie);

		investor_message_lingtouren_name = (TextView) findViewById(R.id.investor_message_lingtouren_name);// 领投人名字
		message_three_lingtourenjianjie = (TextView) findViewById(R.id.message_three_lingtourenjianjie);// 领投人简介
		message_three_beijingjieshao = (TextView) findViewById(R.id.message_three_beijingjieshao);// 背景介绍
		message_three_lingtouliyou = (TextView) findViewById(R.id.message_three_lingtouliyou);// 领投理由
		message_three_xiangmuyoushi = (TextView) findViewById(R.id.message_three_xiangmuyoushi);// 项目优势

		investor_message_info_touzianliListview = (ListView) findViewById(R.id.investor_message_info_touzianliListview);// 融资轮次
		message_rongzimubiao = (RelativeLayout) findViewById(R.id.message_rongzimubiao);
		message_rongzimubiao_view = (LinearLayout) findViewById(R.id.message_rongzimubiao_view);
		// Same view id as lingtouren, so both fields refer to one view.
		lingtourentitle = (RelativeLayout) findViewById(R.id.message_three_lingtouren);// 领投人
		lingtourenView = (LinearLayout) findViewById(R.id.message_three_lingtourenview);// 领投人
		lingtourenImg = (ImageView) findViewById(R.id.investor_message_lingtouren_img);// 领投人
																						// logo

		yichouzi = (TextView) findViewById(R.id.textView12);
		chouzimubiao = (TextView) findViewById(R.id.tv_rongzi_target);
		bar = (ProgressBar) findViewById(R.id.pb_myproject_rongzi);

		chuangshirenName = (TextView) findViewById(R.id.message_three_chuangshirenName);// 创始人名字
		chuangshirenjieshao = (TextView) findViewById(R.id.message_three_chuangshirenjieshao);// 创始人简介
		gongsixiangqing = (TextView) findViewById(R.id.message_three_gongsixiangqing);// 公司详情

		view_rongzijieduan = (TextView) findViewById(R.id.tv_rengou);// 融资阶段
		view_rongzijinge = (TextView) findViewById(R.id.message_three_rongzixinxi_twotext);// 融资金额
		view_rongziguzhi = (TextView) findViewById(R.id.message_three_rongzixinxi_threetext);// 融资估值
		view_rongzishangshi = (TextView) findViewById(R.id.message_three_rongzixinxi_fourtext);// 上市退出

		message_sixin = (RelativeLayout) findViewById(R.id.message_sixin);// 私信
																			// 了解更多
		message_shengqingBP = (RelativeLayout) findViewById(R.id.shenqing_BP);

	}

	public void getMessageData() {
		// Dismissed in the handler after a successful parse, or when the request or parse fails.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "InvestorNew_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "investorProjectInfo");
		params.put("projectzId", projectzId);
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("tag", "-----------" + object);
						try {
							// The response's "data" member is read as a string and parsed with
							// fastjson, replacing the initial empty bean.
							bean = JSON.parseObject(object.getString("data"),
									Message_three_info_Bean.class);
							// These three members are JSON text held inside the bean. Each is
							// parsed into its own bean or list below.
							String sd= bean.getBeforeFinancingList();
							bean.getProjectWithList();
							String projectBar = bean.getProjectFinancing();
							String with = bean.getProjectWithList();
							Log.e("sdfasdfasdfasdfasd", with);

							projectWithlist = JSON.parseArray(with, ProjectWithListbean.class);
							guowang_list = JSON.parseArray(sd,
									Message_three_guowangrongzijingli_bean.class);
							projectFinancing = JSON.parseObject(projectBar,
									ProjectFinancingBean.class);
							// Sent only after all three nested strings have parsed. A
							// JSONException skips it, closing the dialog and showing a
							// message instead.
							mHandler.sendEmptyMessage(1);

						} catch (JSONException e1) {
							e1.printStackTrace();
							dialog.dismiss();
							Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 申请BP 方法
	 */
	public void shenqingBP() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
		params.put("apiType", "saveByInvestor");
		params.put("token", Tools.mstatokens);
		// The project creator's id is sent as the target user and the project mid as the project
		// id. These are the same two values the private chat uses.
		params.put("targetUserId", bean.getCreateById());
		params.put("projectzId", bean.getMid());
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.e("TAG", "--------" + object);
						try {
							if (object.getString("status_code").equals("200")) {
								@SuppressWarnings("unused")
								String data = object.getString("data");
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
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
	 * 申请BP 弹窗
	 */
	private void showPopupWindown() {
		// 加载布局
		View view = LayoutInflater.from(this).inflate(R.layout.bp_popup, null);
		// Passing true for focusable lets the popup take key and touch focus while it is open.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		TextView bp_message = (TextView) view.findViewById(R.id.bp_name);
		TextView queding = (TextView) view.findViewById(R.id.bp_queding);
		TextView quxiao = (TextView) view.findViewById(R.id.bp_quxiao);
		queding.setText("申请");
		bp_message.setText("是否向对方申请项目BP？");

		queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the request, restores full window alpha and closes the popup. Closing it
				// also fires the dismiss listener, which restores alpha again.
				shenqingBP();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();

			}
		});

		quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();
			}
		});

		// popupwindow 消失
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// Runs however the popup closes, including a touch outside it, so the window never
			// stays dimmed.
			@Override
			public void onDismiss() {
				// 设置背景透明度
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
				popupWindow.dismiss();

			}
		});

		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(
				getResources().getColor(R.color.white)); // 注意背景颜色必须要设置，不然默认点击pw外面无法关闭PW
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		// Touches outside close the popup only because a background drawable was set just above.
		popupWindow.setOutsideTouchable(true);
	}
}
