/*
 * Shows one expert's profile page: it fetches the expert's details and a separate recommendation
 * feed, fills the page, and lets the user book a topic, favourite the expert or share the profile.
 * onResume starts both requests every time. Their callbacks store results in fields and post what
 * codes 1 to 3 to a handler created on the UI thread, which fills the views. Message 1 (expert
 * data) also rebuilds the topic picker popup that the booking button uses, and message 3 fills the
 * recommendation lists from likeObject. Parsed topics live in expList as string maps, which the
 * topic list, the popup, the booking intents and the share text all index by position.
 */
package com.cyvonex.activity.oneononecollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.LikeBean.CoursezListAdapter;
import com.cyvonex.LikeBean.CoursezListBean;
import com.cyvonex.LikeBean.ExpertTopicListBean;
import com.cyvonex.LikeBean.OtoAdapter;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveInvestorAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveOnLineAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveOtoAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveRoadShowAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpTopicListAdapter;
import com.cyvonex.activity.oneononecollege.adapter.PopupWindownListAdapter;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.investoractivity.Investor_message_info_Activity;
import com.cyvonex.investoractivity.adapter.Investor_three_listAdapter;
import com.cyvonex.investoractivity.adapter.TuijianListAdapter;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;
import com.cyvonex.investoractivity.bean.Investor_one_bean;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.ZhutiInfoActivity;
import com.cyvonex.onlineactivity.adapter.OtoLuyanAdapter;
import com.cyvonex.onlineactivity.bean.OnlineLuyanBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;
import com.cyvonex.view.ObScrollview.Scroll;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对一约见学院-专家信息页
 */
public class OneononeCollegeListInfoActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout oto_exp_layout, oto_exp_yuejian,
			oto_exp_xueyuanpingjia_layout;
	private TextView oto_stu_pingjia, oto_stu_pingjia_name,
			oto_stu_pingjia_time, oto_stu_pingjia_count, oto_company_position,
			oto_exp_name, oto_exp_location, oto_exp_meets_count,
			oto_exp_yuejian_liji, oto_exp_about_theme;
	TextView tit;
	private TextView tv_title;
	private RelativeLayout backtitle_rel_back, oto_layout;
	private TextView oto_stu_canyu_theme;
	private ImageView oto_stu_pingjia_img, oto_exp_info_headimage,
			oto_exp_collect_img, oto_exp_meets_share, oto_exp_yuejian_img,touxi;
	private RelativeLayout popup_queding;
	private NoScrollListView oto_exp_theme, oto_exp_listview, online_listView,
			oto_roadshow_listview, oto_tzr_listview, oto_tzrzk_listview;
	private OtoExpTopicListAdapter otoExpTopicListAdapter;
	private OtoExpLoveOtoAdapter otoExpLoveOtoAdapter;
	private OtoExpLoveOnLineAdapter otoExpLoveOnLineAdapter;
	private OtoExpLoveRoadShowAdapter otoExpLoveRoadShowAdapter;
	private OtoExpLoveInvestorAdapter otoExpLoveInvestorAdapter;
	/**
	 * Values parsed from the expert response. The per-element fields (theme*, oto*, cours*, road*,
	 * inverstor*) are scratch values reset to "" for each array element before being copied into a
	 * map. The page-level ones stay null until a response carries their key.
	 */
	private String stuPhoto = "", stuName = "", commentDateStr = "", mid = "",
			topicTitle = "", thememid = "", thememuchOnce = "",
			themetimeOnce = "", themeContent = "", themetopicTitle = "",
			themescore = "", themetopicType = "", themetopJize = "",
			themetopQianshu = "", commentContent = "", city,
			expertPhoto, individualResume, company,
			position, realName, epId, meetCount,
			commentCount, otorealName, otoexpertPhoto,
			otoepId, ototopicTitle, otoexpcompany,
			otoePosition, courseAbs, coursename,
			courscompany, coursuserPic, coursphoto,
			coursuser, coursmid, roadlogo, roadcover,
			roadprojectId, roadname, roadcompanyAbs,
			roadfinanceAmount, roadcompany, inverstorhref,
			inverstorname, inverstorintroduce, inverstormid,
			inverstorwebAddr, canMeet, collectFlag,
			meetTotalCount, expertId, teacherId, topicId,
			userImg,defa;
	private ProgressDialog dialog;
	/**
	 * Applies fetched data to the views. Code 1 means a parsed expert response, 2 a failed or
	 * non-200 one, and 3 the recommendation feed. Each case dismisses the shared progress dialog,
	 * so whichever of the two requests answers first closes it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Booking button rules: hidden when the current user is the expert (epId). Common
				// users get a grey button with an identity prompt. Gov or trading-centre accounts
				// get no button. Everyone else gets a shown button whose text and colour depend on
				// canMeet.
				if (UserModel.getUser().getUserId().equals(epId)) {
					oto_exp_yuejian.setVisibility(View.GONE);
				} else {
					if (UserModel.isCommonUser()) {
						oto_exp_yuejian.setVisibility(View.VISIBLE);
						oto_exp_yuejian_img.setVisibility(View.GONE);
						oto_exp_yuejian_liji.setText("暂不可约，请进行身份认证");
						oto_exp_yuejian.setBackgroundColor(getResources()
								.getColor(R.color.hui666666));
						// This listener replaces the activity listener set in initView, so for
						// common users a tap opens the dialog and never reaches the
						// oto_exp_yuejian case of onClick.
						oto_exp_yuejian.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
							
								showDialog();
							}
						});
					} else if (UserModel.isGov()
							|| UserModel.isTradingCenter()) {
						oto_exp_yuejian.setVisibility(View.GONE);
					} else {
						oto_exp_yuejian.setVisibility(View.VISIBLE);
						// canMeet is compared as a string; only the exact value "true" enables
						// booking, the same test onClick uses.
						if ("true".equals(canMeet)) {
							oto_exp_yuejian_liji.setText("预约咨询");
							oto_exp_yuejian.setBackgroundColor(Color
									.parseColor("#D1BB72"));
						} else {
							oto_exp_yuejian_liji.setText("专家暂不可约");
							oto_exp_yuejian.setBackgroundColor(getResources()
									.getColor(R.color.btnhui));
						}
					}
				}
				oto_exp_name.setText(realName);
				tit.setText(realName);
				oto_company_position.setText(company + "," + position);
				oto_exp_location.setText(city);
				oto_exp_meets_count.setText(meetCount + "人");
				oto_exp_about_theme.setText(individualResume);
				ImageLoaderUtil.imageLoader(expertPhoto, oto_exp_info_headimage);
				 // touxi loads the headImg URL with option12. defa comes from defaultPic and hides
				 // the view only for "0"; a response without that key leaves defa null, which
				 // keeps the view visible.
				 ImageLoader.getInstance().displayImage(userImg, touxi, option12);
					if ("0".equals(defa)) {
						touxi.setVisibility(View.GONE);
					}else {
						touxi.setVisibility(View.VISIBLE);
					}
						
				// The favourite icon shows only for non-common users who are not the viewed
				// expert. This test uses expertId from the intent, while the booking test above
				// uses epId from the response.
				if (!UserModel.isCommonUser()&& !UserModel.getUser().getUserId().equals(expertId)) {
					oto_exp_collect_img.setVisibility(View.VISIBLE);
				} else {
					oto_exp_collect_img.setVisibility(View.GONE);
				}
				// collectFlag "1" picks the red icon and "0" the grey one; any other value leaves
				// the current image as it is.
				if ("1".equals(collectFlag)) {
					oto_exp_collect_img.setImageResource(R.drawable.favor_red);
				} else if ("0".equals(collectFlag)) {
					oto_exp_collect_img.setImageResource(R.drawable.favor_hui);
				}
				// A fresh adapter over expList is set on every message 1. getExpInfo clears and
				// refills expList before posting, so the list matches the latest response.
				otoExpTopicListAdapter = new OtoExpTopicListAdapter(
						OneononeCollegeListInfoActivity.this, expList);
				oto_exp_theme.setAdapter(otoExpTopicListAdapter);
				oto_exp_theme
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int index, long id) {
								// Opens the topic detail with the tapped map's title and content,
								// plus the expert's name and the same company-position text shown
								// in the header.
								Intent in = new Intent(
										OneononeCollegeListInfoActivity.this,
										ZhutiInfoActivity.class);
								in.putExtra(
										"title",
										expList.get(index).get(
												"topicTitle"));
								in.putExtra(
										"con",
										expList.get(index).get(
												"topicContent"));
								in.putExtra("name", realName);
								in.putExtra("zhiwei", company + ","
										+ position);
								startActivity(in);
							}
						});
				// The student review block shows only when the meet object supplied a non-empty
				// commentContent, which starts as "".
				if (!"".equals(commentContent)) {
					oto_exp_xueyuanpingjia_layout.setVisibility(View.VISIBLE);
					oto_stu_pingjia.setText(commentContent);// 评论
					oto_stu_pingjia_name.setText(stuName);// 名字

					// An empty stuPhoto skips the load and leaves whatever image the view already
					// holds.
					if (!"".equals(stuPhoto)) {

						ImageLoader.getInstance().displayImage(stuPhoto,
								oto_stu_pingjia_img, options);// 头像
					}
					// meetTotalCount was read from the top level of the response in getExpInfo,
					// not from the meet object.
					oto_stu_pingjia_count.setText(meetTotalCount + "条评价");// 总评
					oto_stu_pingjia_time.setText(commentDateStr);// 日期
					oto_stu_canyu_theme.setText("" + topicTitle);// 主题
				} else {
					oto_exp_xueyuanpingjia_layout.setVisibility(View.GONE);
				}
				// keng comes from an intent extra and is null when the starter passed none, as
				// with the recommended-expert rows in setLikeDataList. The value "1" hides the
				// booking button regardless of the rules above.
				if (keng == null) {
					keng = "";
				}
				if (keng.equals("1")) {
					oto_exp_yuejian.setVisibility(View.GONE);
				}
				// Runs after every hiding rule, so the 50-pixel bottom margin on the scroll view
				// is applied only while the booking button is on screen.
				if (oto_exp_yuejian.getVisibility() == View.VISIBLE) {
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, 50);
					scrollView.setLayoutParams(layoutParams);
				}
				// popupWindow is assigned only here, so the popup path of the booking button
				// depends on at least one message 1 having been handled.
				showPopupWindown();
				dialog.dismiss();
				break;
			case 2:
				// Hides the profile layout again after getExpInfo's success callback made it
				// visible.
				oto_exp_layout.setVisibility(View.GONE);
				dialog.dismiss();
				break;
			case 3:
				// likeObject was stored by getDataLike just before this message was posted.
				setLikeDataList();
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
	private PopupWindow popupWindow;
	/**
	 * The activity window's attribute object. Setting alpha and reapplying it dims the page to 0.7
	 * while the popup is up and restores 1 on every close path.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Index into expList of the topic last tapped in the popup. It stays 0 until a tap, and the
	 * single-topic booking path reads it.
	 */
	private int myPositions = 0;
	private ImageView close;
	private PullToRefreshScrollView oto_list_scrollView;
	private ListView popupWindown_listview;
	private PopupWindownListAdapter poplistAdapter;
	/**
	 * One entry per projectList element, kept parallel to roadExpList: the shareDeal introduce
	 * text, or "" when shareDeal is absent, JSON null or has no introduce.
	 */
	private List<String> projectName = new ArrayList<String>();
	private List<String> roadShowCompany = new ArrayList<String>();
	/**
	 * Topics from data.ostList, one map each with keys mid, muchOnce, timeOnce, topicContent,
	 * topicTitle, score, topicType and topjize.
	 */
	private List<Map<String, String>> expList = new ArrayList<Map<String, String>>();
	/**
	 * These four lists are filled from expertTopicList, coursezList, projectList and investorList
	 * of the expert response. Of them, only investorExpList is read elsewhere, by the investor-row
	 * listener set in initView.
	 */
	private List<Map<String, String>> otoExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> onLineExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> roadExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> investorExpList = new ArrayList<Map<String, String>>();
	/**
	 * Rounded options (radius 10) for the student reviewer's photo; option12 at the end of the
	 * class serves touxi.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(10))//圆角
			.build();
	/**
	 * Raw response of the recommendation request; only setLikeDataList reads it.
	 */
	JSONObject likeObject;
	private String shareUrl;
	TextView fanhui;
	RelativeLayout titleView;
	ImageView img_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The profile layout starts hidden and appears only after a response arrives. No data is
		// requested here because onResume does that on every start.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oneonone_college_list_info);
		dialog = Utils.initDialog(this, "");
		oto_exp_layout = (LinearLayout) findViewById(R.id.oto_exp_layout);
		oto_exp_layout.setVisibility(View.GONE);
		initView();
	}
	ObScrollview scrollView;
	
	private void initView() {
		// getExtras() must be non-null, so this screen has to be started with extras. expertId
		// keys every request, and keng may be absent.
		expertId = getIntent().getExtras().getString("expertId");
		keng = getIntent().getExtras().getString("keng");
		lp = getWindow().getAttributes();

		scrollView=(ObScrollview) findViewById(R.id.scroll_view_view);
		oto_exp_xueyuanpingjia_layout = (LinearLayout) findViewById(R.id.oto_exp_xueyuanpingjia_layout);
		oto_layout = (RelativeLayout) findViewById(R.id.oto_layout);
		oto_exp_info_headimage = (ImageView) findViewById(R.id.oto_exp_info_headimage);
		oto_exp_collect_img = (ImageView) findViewById(R.id.oto_exp_collect_img);
		oto_exp_meets_share = (ImageView) findViewById(R.id.oto_exp_meets_share);
		oto_stu_pingjia_img = (ImageView) findViewById(R.id.oto_stu_pingjia_img);
		oto_exp_yuejian_img = (ImageView) findViewById(R.id.oto_exp_yuejian_img);
		oto_company_position = (TextView) findViewById(R.id.oto_company_position);
		oto_exp_name = (TextView) findViewById(R.id.oto_exp_name);
		oto_exp_location = (TextView) findViewById(R.id.oto_exp_location);
		oto_exp_meets_count = (TextView) findViewById(R.id.oto_exp_meets_count);
		oto_exp_about_theme = (TextView) findViewById(R.id.oto_exp_about_theme);
		oto_stu_pingjia = (TextView) findViewById(R.id.oto_stu_pingjia);
		oto_stu_pingjia_name = (TextView) findViewById(R.id.oto_stu_pingjia_name);
		oto_stu_pingjia_time = (TextView) findViewById(R.id.oto_stu_pingjia_time);
		oto_stu_pingjia_count = (TextView) findViewById(R.id.oto_stu_pingjia_count);
		oto_exp_yuejian_liji = (TextView) findViewById(R.id.oto_exp_yuejian_liji);
		oto_stu_canyu_theme = (TextView) findViewById(R.id.oto_stu_canyu_theme);
		oto_exp_theme = (NoScrollListView) findViewById(R.id.oto_exp_theme);
		oto_exp_theme.setFocusable(false);
		oto_exp_listview = (NoScrollListView) findViewById(R.id.oto_exp_listview);
		online_listView = (NoScrollListView) findViewById(R.id.online_listView);
		oto_exp_listview.setFocusable(false);
		online_listView.setFocusable(false);
		oto_roadshow_listview = (NoScrollListView) findViewById(R.id.oto_roadshow_listview);
		oto_roadshow_listview.setFocusable(false);
		oto_tzr_listview = (NoScrollListView) findViewById(R.id.oto_tzr_listview);
		oto_tzr_listview.setFocusable(false);
		oto_tzrzk_listview = (NoScrollListView) findViewById(R.id.oto_tzrzk_listview);
		oto_tzrzk_listview.setFocusable(false);
		oto_exp_yuejian = (LinearLayout) findViewById(R.id.oto_exp_yuejian);
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.message_back);
		titleView=(RelativeLayout) findViewById(R.id.ppo);
		// The title bar starts fully transparent; the scroll listener raises its alpha.
		titleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
		img_back=(ImageView) findViewById(R.id.img_back);
		fanhui=(TextView) findViewById(R.id.titlefour_name);
		tit=(TextView) findViewById(R.id.title);
		tit.setText("主题详情");
		
		scrollView.setScrollView(new Scroll() {
			
			@Override
			public void onScrollChanged(ObScrollview scrollView, int x, int y, int oldx,
					int oldy) {
				Log.e("asd", y+""+x+""+oldx+""+oldy);
				// Worked example: y = 130 gives scale 0.5 and alpha (int)(255*0.5) = 127. Only
				// from y = 260 on does scale reach 1, which shows the title and switches the back
				// icon to right and the text to black.
				int height=260;
				// scale grows from 0 to 1 as y goes from 0 to 260 and stays at 1 beyond that, so
				// the header fades from transparent to opaque.
				float scale=Math.min(1f, (Math.abs(y))/(float)(height));
				titleView.setBackgroundColor(Color.argb((int)(255*scale), 255, 255, 255));
				Log.e("qwe", scale+"");
				if (scale>=1) {
					tit.setVisibility(View.VISIBLE);
					img_back.setImageResource(R.drawable.right);
					fanhui.setTextColor(getResources().getColor(R.color.color_black));
				}else {
					tit.setVisibility(View.GONE);
					img_back.setImageResource(R.drawable.arrow_white);
					fanhui.setTextColor(getResources().getColor(R.color.white));
				}
			img_back.invalidate();
			titleView.invalidate();
			fanhui.invalidate();
			}
		});


		// The header photo takes the full screen width at 4:3. A 1080-pixel width gives p = 1.333
		// and a height of 810, and the overlays below are placed from that height.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParams = oto_exp_info_headimage
				.getLayoutParams();
		float p = 400f / 300f;
		float height = screenWidth / p;
		layoutParams.height = (int) (height);
		layoutParams.width = screenWidth;
		oto_exp_info_headimage.setLayoutParams(layoutParams);
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The company-position label sits 25 pixels above the photo's bottom edge, e.g. a top
		// margin of 785 for a height of 810.
		layoutParams1.setMargins(0, (int) (height - 25), 0, 0);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;// 设置水平居中
		oto_company_position.setLayoutParams(layoutParams1);
		oto_company_position.setPadding(18, 8, 18, 8);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The name's top margin is three quarters of the photo height minus 10, computed in float:
		// 810/4*3-10 = 597.5, truncated to 597. It is right-aligned with a 20-pixel right margin.
		layoutParams2.setMargins(0, (int) (height / 4 * 3 - 10), 20, 0);
		layoutParams2.gravity = Gravity.RIGHT;
		oto_exp_name.setLayoutParams(layoutParams2);
		oto_exp_name.setTextSize(40);
		touxi= (ImageView) findViewById(R.id.touxiang);
		FrameLayout.LayoutParams layoutParams4=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// touxi is a centred square one third of the screen width, for example 360 pixels on a
		// 1080-pixel screen.
		layoutParams4.height=screenWidth/3;
		layoutParams4.width=screenWidth/3;
		layoutParams4.gravity=Gravity.CENTER;
		touxi.setLayoutParams(layoutParams4);

		// Containers and dividers of the recommendation sections; setLikeDataList hides them when
		// their feed entry is empty.
		tuijianYiuiyi = (LinearLayout) findViewById(R.id.tuijian_yiduiyi);
		tuijianZaixian = (LinearLayout) findViewById(R.id.tuijian_zaixian);
		tuijianLuyan = (LinearLayout) findViewById(R.id.tuijian_luyan);
		tuijianTouziren = (LinearLayout) findViewById(R.id.tuijain_touziren);
		tuijianTouzirenLook = (LinearLayout) findViewById(R.id.tuijian_touzirenzaikan);
		v1 = findViewById(R.id.tuijian_view1);
		v2 = findViewById(R.id.tuijian_view2);
		v3 = findViewById(R.id.tuijian_view3);
		v4 = findViewById(R.id.tuijian_view4);

		oto_tzrzk_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {

					}
				});
		// This listener indexes investorExpList from the expert response. setLikeDataList replaces
		// it with one over the feed's investors whenever that feed has any.
		oto_tzr_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {
						Intent intent = new Intent(
								OneononeCollegeListInfoActivity.this,
								InvestorIntroActivity.class);
						intent.putExtra("mid", investorExpList.get(position)
								.get("inverstormid"));
						intent.putExtra("requestType", "Organization_View_Api");
						startActivity(intent);
					}
				});

		// These views all route to onClick. For common users, message 1 later swaps the booking
		// button's listener.
		backtitle_rel_back.setOnClickListener(this);
		oto_exp_yuejian.setOnClickListener(this);
		oto_exp_collect_img.setOnClickListener(this);
		oto_exp_meets_share.setOnClickListener(this);
		oto_stu_pingjia_count.setOnClickListener(this);

	}
	/**
	 * Requests the recommendation feed with the stored token and posts message 3 on success.
	 * Failure posts nothing, so the dialog shown here is left for the expert request's message to
	 * dismiss.
	 */
	private void getDataLike() {
		dialog.show();

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Recommend_Api");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findData");
		AsyncHttpUtil.async(OneononeCollegeListInfoActivity.this,
				Url.SYSTEM_URL, params, new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.e("like", "***" + object);
						likeObject = object;
						handler.sendEmptyMessage(3);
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
	 * Requests the expert profile for expertId, sending an empty token, and reports back only
	 * through handler messages 1 and 2.
	 */
	private void getExpInfo() {
		dialog.show();

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OtoSchoolTopic_Api");
		params.put("token", "");
		params.put("apiType", "findExpertInfo");
		params.put("expertId", expertId);
		AsyncHttpUtil.async(OneononeCollegeListInfoActivity.this,
				Url.SYSTEM_URL, params, new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// The layout is shown before parsing; message 2 hides it again if parsing
						// or the status check fails.
						oto_exp_layout.setVisibility(View.VISIBLE);
						try {
							// These two keys are read before the status check. getString throws
							// when either is missing, which leads to message 2 through the catch
							// block.
							meetTotalCount = object.getString("meetTotalCount");
							collectFlag = object.getString("collectFlag");
							String status_code = object
									.getString("status_code");
							// Only status 200 fills the data and posts message 1. Other codes
							// post message 2.
							if ("200".equals(status_code)) {
								canMeet = object.getString("canMeet");
								// onResume refetches on every return to this screen. Clearing
								// the lists first keeps their entries from being appended twice.
								expList.clear();
								otoExpList.clear();
								onLineExpList.clear();
								roadExpList.clear();
								investorExpList.clear();
								projectName.clear();
								// Parsing finishes inside this callback before message 1 is
								// posted, so the handler sees fully filled lists and fields.
								getExpertListInfo(object);
								handler.sendEmptyMessage(1);
							} else {
								handler.sendEmptyMessage(2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						handler.sendEmptyMessage(2);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests restart on every resume, including returns from the booking, review and
		// topic screens started here. Collect state, canMeet and the lists are re-read after each
		// return.
		getDataLike();
		getExpInfo();
	}

	/**
	 * Copies the data object and several top-level arrays into fields and lists. Every key is
	 * tested with has() except meet, whose getString throws when that key is absent. The one catch
	 * at the end then skips every array parsed after it.
	 */
	private void getExpertListInfo(JSONObject object) {
		try {
			JSONObject expJsonObject = object.getJSONObject("data");
			if(expJsonObject.has("defaultPic")){
				defa=expJsonObject.getString("defaultPic");
			}
			if(expJsonObject.has("headImg")){
				userImg=expJsonObject.getString("headImg");
			}
			if (expJsonObject.has("city")) {
				city = expJsonObject.getString("city");
			}
			if (expJsonObject.has("expertPhoto")) {
				expertPhoto = expJsonObject.getString("expertPhoto");
			}
			if (expJsonObject.has("individualResume")) {
				individualResume = expJsonObject.getString("individualResume");
			}
			if (expJsonObject.has("company")) {
				company = expJsonObject.getString("company");
			}
			if (expJsonObject.has("position")) {
				position = expJsonObject.getString("position");
			}
			if (expJsonObject.has("realName")) {
				realName = expJsonObject.getString("realName");
			}
			if (expJsonObject.has("epId")) {
				epId = expJsonObject.getString("epId");
				// Hides the booking button as soon as the expert is the current user; message 1
				// repeats the same check.
				if (UserModel.getUser().getUserId().equals(epId)) {
					oto_exp_yuejian.setVisibility(View.GONE);
				}
			}
			if (expJsonObject.has("meetCount")) {
				meetCount = expJsonObject.getString("meetCount");
			}
			if (expJsonObject.has("commentCount")) {
				commentCount = expJsonObject.getString("commentCount");
			}
			if (expJsonObject.has("ostList")) {
				JSONArray expArray = expJsonObject.getJSONArray("ostList");
				for (int i = 0; i < expArray.length(); i++) {
					JSONObject object2 = expArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// Resetting the scratch fields per element makes a missing key give "" instead
					// of the previous element's value. For example, an element without vipOnce
					// gets topjize "", not the prior element's value.
					thememid = "";
					thememuchOnce = "";
					themetimeOnce = "";
					themeContent = "";
					themetopicTitle = "";
					themescore = "";
					themetopicType = "";
					themetopJize = "";
					themetopQianshu = "";
					if (object2.has("mid")) {
						thememid = object2.getString("mid");
					}
					if (object2.has("muchOnce")) {
						thememuchOnce = object2.getString("muchOnce");
					}
					if (object2.has("timeOnce")) {
						themetimeOnce = object2.getString("timeOnce");
					}
					if (object2.has("topicContent")) {
						themeContent = object2.getString("topicContent");
					}
					if (object2.has("topicTitle")) {
						themetopicTitle = object2.getString("topicTitle");
					}
					if (object2.has("score")) {
						themescore = object2.getString("score");
					}
					if (object2.has("topicType")) {
						themetopicType = object2.getString("topicType");
					}
					if (object2.has("vipOnce")) {
						// vipOnce is stored under the map key topjize, which the booking intents
						// read to build money_time.
						themetopJize = object2.getString("vipOnce");
					}
					map.put("mid", thememid);
					map.put("muchOnce", thememuchOnce);
					map.put("timeOnce", themetimeOnce);
					map.put("topicContent", themeContent);
					map.put("topicTitle", themetopicTitle);
					map.put("score", themescore);
					map.put("topicType", themetopicType);
					map.put("topjize", themetopJize);
					expList.add(map);
				}
			}

			// getString renders a JSON null as the text "null", and that is how an absent review
			// is detected; a real object is then read with getJSONObject.
			if (!"null".equals(object.getString("meet"))) {
				JSONObject object1 = object.getJSONObject("meet");
				if (object1.has("commentContent")) {
					commentContent = object1.getString("commentContent");
				}
				if (object1.has("stuPhoto")) {
					stuPhoto = object1.getString("stuPhoto");
				}
				if (object1.has("stuName")) {
					stuName = object1.getString("stuName");
				}
				if (object1.has("topicTitle")) {
					topicTitle = object1.getString("topicTitle");
				}
				if (object1.has("commentDateStr")) {
					commentDateStr = object1.getString("commentDateStr");
				}
				if (object1.has("mid")) {
					mid = object1.getString("mid");
				}
			}
			// The arrays from here on come from the top-level object, not from data. Each element
			// becomes one map, with "" for any missing key.
			if (object.has("expertTopicList")) {
				JSONArray otoexpListArray = object
						.getJSONArray("expertTopicList");
				for (int i = 0; i < otoexpListArray.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray.getJSONObject(i);
					otorealName = "";
					otoexpertPhoto = "";
					otoepId = "";
					ototopicTitle = "";
					otoexpcompany = "";
					otoePosition = "";
					if (object2.has("realName")) {
						otorealName = object2.getString("realName");
					}
					if (object2.has("expertPhoto")) {
						otoexpertPhoto = object2.getString("expertPhoto");
					}
					if (object2.has("epId")) {
						otoepId = object2.getString("epId");
					}
					if (object2.has("topicTitle")) {
						ototopicTitle = object2.getString("topicTitle");
					}
					if (object2.has("company")) {
						otoexpcompany = object2.getString("company");
					}
					if (object2.has("ePosition")) {
						otoePosition = object2.getString("ePosition");
					}
					map.put("realName", otorealName);
					map.put("expertPhoto", otoexpertPhoto);
					map.put("epId", otoepId);
					map.put("topicTitle", ototopicTitle);
					map.put("company", otoexpcompany);
					map.put("ePosition", otoePosition);
					otoExpList.add(map);
				}
			}
			if (object.has("coursezList")) {
				JSONArray otoexpListArray = object.getJSONArray("coursezList");
				for (int i = 0; i < otoexpListArray.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray.getJSONObject(i);
					courseAbs = "";
					coursename = "";
					courscompany = "";
					coursuserPic = "";
					coursphoto = "";
					coursuser = "";
					coursmid = "";
					if (object2.has("courseAbs")) {
						courseAbs = object2.getString("courseAbs");
					}
					if (object2.has("name")) {
						coursename = object2.getString("name");
					}
					if (object2.has("company")) {
						courscompany = object2.getString("company");
					}
					if (object2.has("userPic")) {
						coursuserPic = object2.getString("userPic");
					}
					if (object2.has("photo")) {
						coursphoto = object2.getString("photo");
					}
					if (object2.has("user")) {
						coursuser = object2.getString("user");
					}
					if (object2.has("mid")) {
						coursmid = object2.getString("mid");
					}
					map.put("courseAbs", courseAbs);
					map.put("coursename", coursename);
					map.put("courscompany", courscompany);
					map.put("coursuserPic", coursuserPic);
					map.put("coursphoto", coursphoto);
					map.put("coursuser", coursuser);
					map.put("coursmid", coursmid);
					onLineExpList.add(map);
				}
			}
			if (object.has("projectList")) {
				JSONArray otoexpListArray = object.getJSONArray("projectList");
				for (int i = 0; i < otoexpListArray.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray.getJSONObject(i);
					roadlogo = "";
					roadcover = "";
					roadprojectId = "";
					roadname = "";
					roadcompanyAbs = "";
					roadfinanceAmount = "";
					roadcompany = "";
					if (object2.has("logo")) {
						roadlogo = object2.getString("logo");
					}
					if (object2.has("cover")) {
						roadcover = object2.getString("cover");
					}
					if (object2.has("projectId")) {
						roadprojectId = object2.getString("projectId");
					}
					if (object2.has("name")) {
						roadname = object2.getString("name");
					}
					if (object2.has("companyAbs")) {
						roadcompanyAbs = object2.getString("companyAbs");
					}
					if (object2.has("financeAmount")) {
						roadfinanceAmount = object2.getString("financeAmount");
					}
					if (object2.has("company")) {
						roadcompany = object2.getString("company");
					}
					map.put("roadlogo", roadlogo);
					map.put("roadcover", roadcover);
					map.put("roadprojectId", roadprojectId);
					map.put("roadname", roadname);
					map.put("roadcompanyAbs", roadcompanyAbs);
					map.put("roadfinanceAmount", roadfinanceAmount);
					map.put("roadcompany", roadcompany);
					roadExpList.add(map);
					if (object2.has("shareDeal")) {
						if ("null".equals(object2.getString("shareDeal"))) {
							projectName.add("");
						} else {
							JSONObject object3 = object2
									.getJSONObject("shareDeal");
							if (object3.has("introduce")) {
								projectName.add(object3.getString("introduce"));
							} else {
								projectName.add("");
							}
						}

					} else {
						projectName.add("");
					}
				}
			}
			if (object.has("investorList")) {
				JSONArray otoexpListArray = object.getJSONArray("investorList");
				for (int i = 0; i < otoexpListArray.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray.getJSONObject(i);
					inverstorhref = "";
					inverstorname = "";
					inverstorintroduce = "";
					inverstormid = "";
					inverstorwebAddr = "";
					if (object2.has("href")) {
						inverstorhref = object2.getString("href");
					}
					if (object2.has("name")) {
						inverstorname = object2.getString("name");
					}
					if (object2.has("introduce")) {
						inverstorintroduce = object2.getString("introduce");
					}
					if (object2.has("mid")) {
						inverstormid = object2.getString("mid");
					}
					if (object2.has("webAddr")) {
						inverstorwebAddr = object2.getString("webAddr");
					}
					map.put("inverstorhref", inverstorhref);
					map.put("inverstorname", inverstorname);
					map.put("inverstorintroduce", inverstorintroduce);
					map.put("inverstormid", inverstormid);
					map.put("inverstorwebAddr", inverstorwebAddr);
					investorExpList.add(map);
					Log.i("mainnn", "大小" + investorExpList.size());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new focusable bottom popup listing expList. A tap records isClick, teacherId
	 * (epId), topicId and myPositions for the confirm button, and any dismissal restores the
	 * window alpha to 1.
	 */
	private void showPopupWindown() {

		View view1 = LayoutInflater.from(this).inflate(
				R.layout.popupwindown_bottom, null);
		popupWindow = new PopupWindow(view1, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindown_listview = (ListView) view1
				.findViewById(R.id.PopupWindown_listview);
		poplistAdapter = new PopupWindownListAdapter(expList,
				OneononeCollegeListInfoActivity.this);
		popupWindown_listview.setAdapter(poplistAdapter);
		popupWindown_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						isClick = true;
						teacherId = epId;
						topicId = expList.get(position).get("mid");
						// setSelectedItem followed by notifyDataSetChanged redraws the rows so the
						// tapped one shows as selected.
						poplistAdapter.setSelectedItem(position);
						poplistAdapter.notifyDataSetChanged();
						myPositions = position;
					}
				});
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		close = (ImageView) view1.findViewById(R.id.img_close);
		popup_queding = (RelativeLayout) view1.findViewById(R.id.popup_queding);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// ARGB colour with alpha 0xB0 over black, giving a translucent dark backdrop behind the
		// list.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setBackgroundDrawable(dw);
		// These calls override the MATCH_PARENT sizes passed to the constructor, so the popup
		// wraps its content height.
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		close.setOnClickListener(this);
		popup_queding.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Share and favourite both need LoginActivity.loginflag; otherwise only a not-logged-in
		// toast appears.
		case R.id.oto_exp_meets_share:
			if (LoginActivity.loginflag) {
				MobclickAgent.onEvent(ctx, "ONETOONE_SHARE");
				getshare();
			} else {
				Toast.makeText(OneononeCollegeListInfoActivity.this, "您当前尚未登录",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.oto_exp_collect_img:
			if (LoginActivity.loginflag) {
				// Common users send no request; the icon is simply hidden.
				if (UserModel.isCommonUser()) {
					oto_exp_collect_img.setVisibility(View.GONE);
				} else {
					MobclickAgent.onEvent(ctx, "ONETOONE_SHOUCANG");
					collectData();
				}
			} else {
				Toast.makeText(OneononeCollegeListInfoActivity.this, "您当前尚未登录",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.oto_stu_pingjia_count: {
			Intent intent = new Intent(OneononeCollegeListInfoActivity.this,
					OneonOneColleagePingjiaInfoActivity.class);
			intent.putExtra("expertId", expertId);
			startActivity(intent);
			break;
		}

		case R.id.message_back:
			finish();
			break;
		// Booking proceeds only when canMeet is exactly "true". With exactly one topic it skips
		// the popup and books myPositions, which is 0 unless a popup row was tapped. Zero or
		// several topics open the popup at the bottom of oto_layout and dim the page.
		case R.id.oto_exp_yuejian:
			if ("true".equals(canMeet)) {
				MobclickAgent.onEvent(ctx, "ONETOONE_ZIXUN");
				if (expList.size() == 1) {
					// This path sends expertId as teacherId, while the popup path sends epId.
					teacherId = expertId;
					topicId = expList.get(myPositions).get("mid");
					Intent in = new Intent(this, YuYueActivity.class);
					in.putExtra("id", "");
					in.putExtra("sign", false);
					in.putExtra("teacherId", teacherId);
					in.putExtra("topicId", topicId);
					in.putExtra("progroam", "");
					in.putExtra("introduce", "");
					in.putExtra("title", expList.get(myPositions).get("topicTitle"));
					// money_time joins topjize and timeOnce, e.g. "300" and "60" give
					// "300元/次\n约60".
					in.putExtra("money_time", expList.get(myPositions).get("topjize")+ "元/次\n约" + expList.get(myPositions).get("timeOnce"));
					startActivityForResult(in, 1);
				} else {
					popupWindow.showAtLocation(oto_layout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
					lp.alpha = 0.7f;
					getWindow().setAttributes(lp);
				}
			}
			break;
		case R.id.popup_queding:
			// Confirm closes the popup first. It books only when canMeet is not "false" and a row
			// was tapped. The alpha reset after the branches covers every outcome.
			popupWindow.dismiss();
			if (canMeet.equals("false")) {
				Toast.makeText(OneononeCollegeListInfoActivity.this, "当前不可约见",
						Toast.LENGTH_SHORT).show();
			} else if (!isClick) {
				Toast.makeText(OneononeCollegeListInfoActivity.this, "请选择约见主题",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, YuYueActivity.class);
				intent.putExtra("teacherId", teacherId);
				intent.putExtra("topicId", topicId);
				intent.putExtra("progroam", "");
				intent.putExtra("introduce", "");
				intent.putExtra("title", expList.get(myPositions).get("topicTitle"));
				intent.putExtra("money_time", expList.get(myPositions).get("topjize")+ "元/次\n约" + expList.get(myPositions).get("timeOnce"));
				startActivityForResult(intent, 1);
			}
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
			break;
		case R.id.img_close:
			popupWindow.dismiss();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the favourite for expertId. Only status 200 changes anything: the trimmed status_dec
	 * is matched against two fixed messages, the first giving the red icon and the second the
	 * grey. Any 200 text is shown as a toast, including ones that leave the icon unchanged.
	 */
	private void collectData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools");
		params.put("collectionType", "otoSchool");
		params.put("collectionId", expertId);
		AsyncHttpUtil.async(OneononeCollegeListInfoActivity.this,
				Url.SYSTEM_URL, params, new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object
									.getString("status_code");
							if ("200".equals(status_code)) {
								String status_dec = object
										.getString("status_dec");
								if ("收藏成功！".equals(status_dec.trim())) {
									oto_exp_collect_img
											.setImageResource(R.drawable.favor_red);
								} else if ("取消收藏成功！".equals(status_dec.trim())) {
									oto_exp_collect_img
											.setImageResource(R.drawable.favor_hui);
								}
								Toast.makeText(
										OneononeCollegeListInfoActivity.this,
										status_dec, Toast.LENGTH_SHORT).show();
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
	 * Fetches a share URL for the expert, then opens the share panel. The text is the numbered
	 * topic list, the title is built from realName, and the picture is the headImg URL.
	 */
	private void getshare() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Share_Api");
		params.put("apiType", "expertsShare");
		params.put("autId", expertId);
		AsyncHttpUtil.async(OneononeCollegeListInfoActivity.this,
				Url.SYSTEM_URL, params, new AsyncListener() {
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							JSONObject object2 = object
									.getJSONObject("data");
							shareUrl = object2.getString("shareUrl");
							UMImage shareImg = new UMImage(OneononeCollegeListInfoActivity.this, userImg);
							String title = "";
							if (expList != null && expList.size() > 0) {
								// Topics are numbered from 1, so titles A and B give "1,A;2,B;".
								for (int i = 0,j = expList.size(); i < j; i++) {
									title = title + (i + 1) + ","
											+ expList.get(i).get("topicTitle")
											+ ";";
								}
							}
							// Prefixing one character and then taking substring(1) removes exactly
							// that character, so "1,A;2,B;" is passed on unchanged. An empty title
							// skips this step.
							if(title.length()>1){
								title = "，" +title;
								title = title.substring(1, title.length());
							}
							ShareConfig.getShareAction(OneononeCollegeListInfoActivity.this).withText(title).withTitle(realName + "的一对一约见名片").withTargetUrl(shareUrl).withMedia(shareImg).open();	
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
	LinearLayout tuijianYiuiyi, tuijianZaixian, tuijianLuyan,
			tuijianTouziren, tuijianTouzirenLook;
	View v1, v2, v3, v4;
	List<ExpertTopicListBean> expertTopiclist;
	/**
	 * Fills each recommendation section from one key of likeObject. optString gives "" for a
	 * missing key, and "" hides that section and its divider; the watched-investor section has no
	 * divider here. Any other string is parsed with fastjson into beans for the section's adapter.
	 */
	public void setLikeDataList() {
		String investorLook = likeObject.optString("investorLookList");
		Log.e("888888", "888899999" + investorLook);
		if ("".equals(investorLook)) {
			tuijianTouzirenLook.setVisibility(View.GONE);
		} else {
			List<Investor_one_bean> investorLooklist = JSON.parseArray(
					investorLook, Investor_one_bean.class);
			Investor_three_listAdapter adapter = new Investor_three_listAdapter(
					OneononeCollegeListInfoActivity.this, investorLooklist);
			oto_tzrzk_listview.setAdapter(adapter);
		}
		String roadshow = likeObject.optString("roadShowList");
		if ("".equals(roadshow)) {
			tuijianLuyan.setVisibility(View.GONE);
			v3.setVisibility(View.GONE);
		} else {
			final List<OnlineLuyanBean> roadshowlist = JSON.parseArray(roadshow,
					OnlineLuyanBean.class);
			OtoLuyanAdapter adp = new OtoLuyanAdapter(
					OneononeCollegeListInfoActivity.this, roadshowlist);
			oto_roadshow_listview.setAdapter(adp);
			oto_roadshow_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(
									OneononeCollegeListInfoActivity.this,
									RoadshowDetailActivity.class);
							intent.putExtra("mid", roadshowlist.get(position)
									.getMid());
							intent.putExtra("type", "0");
							startActivity(intent);
						}
					});
		}
		// Rows here reopen this activity for another expertId without a keng extra, so the new
		// instance reads keng as null.
		String exper = likeObject.optString("expertTopicList");
		if ("".equals(exper)) {
			tuijianYiuiyi.setVisibility(View.GONE);
			v1.setVisibility(View.GONE);
		} else {
			expertTopiclist = JSON.parseArray(exper,
					ExpertTopicListBean.class);
			OtoAdapter ad = new OtoAdapter(OneononeCollegeListInfoActivity.this,
					expertTopiclist);
			oto_exp_listview.setAdapter(ad);
			oto_exp_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(
									OneononeCollegeListInfoActivity.this,
									OneononeCollegeListInfoActivity.class);
							intent.putExtra("expertId", expertTopiclist.get(position)
									.getEpId());
							startActivity(intent);

						}
					});
		}
		String coursez = likeObject.optString("coursezList");
		if ("".equals(coursez)) {
			tuijianZaixian.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
		} else {
			final List<CoursezListBean> coursezList = JSON.parseArray(
					coursez, CoursezListBean.class);
			CoursezListAdapter adp = new CoursezListAdapter(
					OneononeCollegeListInfoActivity.this, coursezList);
			online_listView.setAdapter(adp);
			online_listView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(
									OneononeCollegeListInfoActivity.this,
									OnlineCollegeDetailActivity.class);
							intent.putExtra("mid", coursezList.get(position).getMid());
							startActivity(intent);
						}
					});
		}
		String investor = likeObject.optString("investorList");
		if ("".equals(investor)) {
			tuijianTouziren.setVisibility(View.GONE);
			v4.setVisibility(View.GONE);
		} else {
			final List<Investor_jigou_Bean> investorList = JSON.parseArray(
					investor, Investor_jigou_Bean.class);
			TuijianListAdapter adapter = new TuijianListAdapter(
					OneononeCollegeListInfoActivity.this, investorList);
			oto_tzr_listview.setAdapter(adapter);
			// Replaces the investorExpList listener from initView. A row opens investor details
			// with its mid and organizationId.
			oto_tzr_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long l) {
							Intent intent = new Intent(
									OneononeCollegeListInfoActivity.this,
									Investor_message_info_Activity.class);
							intent.putExtra("id", investorList.get(position)
									.getMid());
							intent.putExtra("org", investorList.get(position)
									.getOrganizationId());
							intent.putExtra("isdo", "1");
							intent.putExtra("type", "1");
							intent.putExtra("api", "orgInvestorInfo");
							Log.e("'","****"+investorList.get(position).getMid());
							startActivity(intent);
						}
					});
		}
	}
	/**
	 * Read from the intent in initView; only the value "1" has an effect, tested in message 1.
	 */
	private String keng = "";
	/**
	 * Prompt shown to common users in place of booking. The custom layout is set on the dialog
	 * window after show(), once the dialog has installed its own layout, so it replaces that
	 * layout. Confirm clears MyApplication.flag and opens OneRenZhengActivity. Cancel only
	 * restyles the buttons and closes.
	 */
	private void showDialog() {
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_renzheng, null);
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
		TextView tv=(TextView) layout.findViewById(R.id.textView1);
		tv.setText("无权限约见，请去认证");
		btn_queren.setText("认证");
		btn_queren.setOnClickListener(new OnClickListener() {

			@SuppressLint("InlinedApi") @Override
			public void onClick(View v) {
				((MyApplication) getApplication()).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				startActivity(new Intent(OneononeCollegeListInfoActivity.this, OneRenZhengActivity.class));
				builder.dismiss();
			}
		});
		btn_xiugai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});

	}
	/**
	 * Set when any popup row is tapped; popup_queding refuses to book while it is false.
	 */
	boolean isClick=false;
	/**
	 * Options for touxi: rounded corners of radius 20, with img_failure shown both while loading
	 * and for an empty URI.
	 */
	DisplayImageOptions option12 = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.showImageForEmptyUri(R.drawable.img_failure)
	.showImageOnLoading(R.drawable.img_failure)
	.displayer(new RoundedBitmapDisplayer(20))//圆角
	.build();
}
