/*
 * Shows one road show project, chosen by the "projectId" intent extra, and lets the user play its
 * audio, read its PDF page, collect it, share it, and read or post comments. Each server call goes
 * through AsyncHttpUtil to Url.SYSTEM_URL with an API name set by Tools.setHead. Callbacks either
 * act on the reply at once or store parsed data in fields and post message 1 (details), 2
 * (comments) or 3 (recommendations) to mHandler, which binds the views. The four recommendation
 * lists and projectName are shared between the parser, the adapters and the item click listeners,
 * so their row order must match what each list view shows.
 */
package com.cyvonex.roadshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.activity.myproject.MyProjectActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveInvestorAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveOnLineAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveOtoAdapter;
import com.cyvonex.activity.oneononecollege.adapter.OtoExpLoveRoadShowAdapter;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.roadshow.been.RoadShowCommentBeen;
import com.cyvonex.roadshow.been.RoadShowDetailBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CircleImageView;
import com.cyvonex.util.EmojiFilter;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是路演详情的activity
 */
public class RoadShowDetailsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * State of the play button: 1 means nothing is loaded, so the next tap streams the mp3; 2
	 * means playing, so the next tap pauses (or restarts a stopped player); 3 means paused, so the
	 * next tap resumes. Only onClick changes it.
	 */
	private int playTag = 1;
	/**
	 * The four recommendation lists hold one string map per row. getExpertListInfo fills them, the
	 * adapters in handler case 3 render them, and the item click listeners read ids from them at
	 * the tapped position, for example "epId" from otoExpList.
	 */
	private List<Map<String, String>> otoExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> onLineExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> roadExpList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> investorExpList = new ArrayList<Map<String, String>>();
	/**
	 * One entry per roadExpList row at the same index, holding the shareDeal introduce text or ""
	 * when there is none; it is passed to the road show adapter next to roadExpList.
	 */
	private List<String> projectName = new ArrayList<String>();
	/**
	 * These inverstor*, road*, cours* and oto* fields are scratch values. getExpertListInfo resets
	 * them to "" for each JSON row, and only the map copies made from them outlive that loop.
	 */
	private String inverstorhref;
	private String inverstorname;
	private String inverstorintroduce;
	private String inverstormid;
	private String inverstorwebAddr;

	private String roadcompany;
	private String roadlogo;
	private String roadcover;
	private String roadprojectId;
	private String roadname;
	private String roadcompanyAbs;
	private String roadfinanceAmount;

	private String coursuser;
	private String coursmid;
	private String courseAbs;
	private String coursename;
	private String courscompany;
	private String coursuserPic;
	private String coursphoto;

	private String otoexpertPhoto;
	private String otoepId;
	private String ototopicTitle;
	private String otoexpcompany;
	private String otoePosition;
	private String otorealName;
	/**
	 * When huifuzt is true, the comment dialog's hint names mreply as the person being replied to;
	 * otherwise it shows the generic prompt.
	 */
	String mid, mreply;
	boolean huifuzt;
	/** 路演的MID */
	private String projectId;
	/**
	 * 当该界面是公司发布页面时，不显示"收藏" "下架" 两个控件 controlType = 1;
	 */
	private int controlType;

	/**
	 * Read from the int extra "btnShow"; only the value 1 makes myroadshow_btn visible.
	 */
	private int btnShow;// 由某些界面跳转过来，显示"修改"按钮

	/**
	 * Holds the filtered text of the comment being sent; the dialog's send handler sets it just
	 * before setCommentDataForServer puts it in the "remarks" parameter.
	 */
	String commentString;
	/** 滚动view */
	private PullToRefreshScrollView roadshow_scrollView;
	/** 收藏按钮 */
	private CheckBox roadshow_details_cb_collect;
	/** 分享按钮 */
	private ImageView roadshow_details_iv_share;
	/** 标题 */
	private TextView tv_title;
	// -----------------------控件-------start--------//
	private FrameLayout roadshow_fl;
	/** 播放控制 */
	private CheckBox roadshow_details_play;
	/**
	 * Handed to Player together with the two time labels and the play checkbox; its change
	 * listener is attached only once playback is first started.
	 */
	private SeekBar roadshow_details_seekBar;
	private TextView roadshow_details_tv_time1;
	private TextView roadshow_details_tv_time2;
	/** 全屏(扩大) */
	private ImageView roadshow_details_iv_zoom;
	/** 分享详情webview */
	private WebView roadshow_play_wv_webview;
	/** 收藏界面(标题) */
	private TextView roadshow_collect_tv_title;
	/** 收藏界面(公司) */
	private TextView roadshow_collect_tv_company;
	/** 收藏界面(发起人) */
	private TextView roadshow_collect_tv_founder;
	/** 收藏界面(机构) */
	private TextView roadshow_collect_tv_institution;
	/** 收藏界面(金额) */
	private TextView roadshow_collect_tv_money;
	/** 收藏界面(时间) */
	private TextView roadshow_collect_tv_createtime;
	/**
	 * The radio group switches between the comment panel and the recommendation panel, and at any
	 * time only one of the two include containers is visible.
	 */
	private RadioGroup roadshow_collect_rg;
	private RadioButton roadshow_comment;
	private RadioButton roadshow_like;
	private LinearLayout roadshow_comment_include;
	private LinearLayout roadshow_like_include;
	// listview
	private NoScrollListView roadshow_oto_listview;
	/**
	 * Recommendation lists; their rows are built from otoExpList, onLineExpList, investorExpList
	 * and roadExpList in handler case 3.
	 */
	private NoScrollListView roadshow_online_listView;
	private NoScrollListView roadshow_tzr_listview;
	private NoScrollListView roadshow_road_listview;

	/** 评论 (几条)**/
	private String totalCount;
	/** 发表评论 **/
	private TextView commlistedt_pingl;
	/**评论的显示 **/
	private NoScrollListView commentlist_list;
	/**评论个数显示 **/
	private TextView  commenttv_pingluncishu;
	/**标题显示 **/
	private LinearLayout roadshow_title;
	/**头像 **/
	private CircleImageView headimg6;

	/**
	 * Null until the details reply parses. Handler case 1 binds it, and only after that are the
	 * click listeners that read data.mid attached.
	 */
	RoadShowDetailBeen data;
	/**
	 * On a first-page load this list is replaced by the parsed page; on a paging load the new page
	 * is appended. commentListAdapter reads it directly.
	 */
	ArrayList<RoadShowCommentBeen> commentList;
	/**
	 * commentPageNo starts at 0 and is advanced only by a paging load: the first such load sends
	 * "1", the next sends "2". commentTotalPage is stored from "totalPage".
	 */
	int commentPageNo, commentTotalPage;
	/**
	 * Created once in initView and stopped in onDestroy; the play branch of onClick drives it
	 * according to playTag.
	 */
	private Player player;
	/**
	 * True while the player frame has its normal size, so passing isZoom to setZoom always toggles
	 * the frame: true enlarges it and false shrinks it.
	 */
	boolean isZoom = true;

	/** 菊花图 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = Utils.initDialog(RoadShowDetailsActivity.this, null);
		Intent intent = this.getIntent();
		projectId = intent.getStringExtra("projectId");

		// A missing "controlType" or "btnShow" extra defaults to 0, which keeps the collect and
		// share controls visible and the edit button hidden.
		controlType = intent.getIntExtra("controlType", 0);

		btnShow = intent.getIntExtra("btnShow", 0);

		// The progress dialog must exist before this call, because initView ends in initData and
		// getDataFromServer shows the dialog.
		initView();

	}

	@SuppressLint("NewApi")
	private void initView() {
		setContentView(R.layout.activity_roadshow_details);
		roadshow_oto_listview = (NoScrollListView) findViewById(R.id.roadshow_oto_listview);
		roadshow_online_listView = (NoScrollListView) findViewById(R.id.roadshow_online_listView);
		roadshow_road_listview = (NoScrollListView) findViewById(R.id.roadshow_road_listview);
		roadshow_tzr_listview = (NoScrollListView) findViewById(R.id.roadshow_tzr_listview);
		// Each item listener takes an id from the list that feeds its adapter at the tapped
		// position; for example, tapping the third expert row passes otoExpList.get(2).get("epId")
		// as "expertId".
		roadshow_oto_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								RoadShowDetailsActivity.this,
								OneononeCollegeListInfoActivity.class);
						intent.putExtra("expertId", otoExpList.get(position).get(
								"epId"));
						startActivity(intent);
					}
				});
		roadshow_online_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								RoadShowDetailsActivity.this,
								OnlineCollegeDetailActivity.class);
						intent.putExtra("mid", onLineExpList.get(position).get(
								"coursmid"));
						startActivity(intent);

					}
				});
		roadshow_road_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opens a new details screen for the chosen project and finishes this one,
						// so the new screen takes this one's place in the back stack.
						Intent intent = new Intent(
								RoadShowDetailsActivity.this,
								RoadShowDetailsActivity.class);
						intent.putExtra("projectId", roadExpList.get(position)
								.get("roadprojectId"));
						// controlType is sent as 0 so the new screen shows its collect and share
						// controls; btnShow is not sent, so it defaults to 0 and the edit button
						// stays hidden.
						intent.putExtra("controlType", 0);
						startActivity(intent);
						finish();
					}
				});
		roadshow_tzr_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								RoadShowDetailsActivity.this,
								InvestorIntroActivity.class);
						intent.putExtra("mid", investorExpList.get(position)
								.get("inverstormid"));
						intent.putExtra("requestType", "Organization_View_Api");
						startActivity(intent);
					}
				});
		// ------------------------------------------
		roadshow_details_cb_collect = (CheckBox) findViewById(R.id.roadshow_details_cb_collect);
		roadshow_details_iv_share = (ImageView) findViewById(R.id.roadshow_details_iv_share);
		View roadshow_sin = findViewById(R.id.roadshow_sin);// 中间 | 效果

		// 控制收藏, 分享, 下架
		LinearLayout roadshow_control = (LinearLayout) findViewById(R.id.roadshow_control);
		Button myroadshow_btn = (Button) findViewById(R.id.myroadshow_btn);
		// Opens a confirm dialog: "取消" only closes it, while "修改" opens MyProjectActivity with
		// btnShow "1", finishes this screen and closes the dialog.
		myroadshow_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final LayoutInflater inflater = LayoutInflater
						.from(RoadShowDetailsActivity.this);
				final View layout = inflater.inflate(
						R.layout.dialog_tijiaoshenhe, null);
				final AlertDialog dialog = new AlertDialog.Builder(
						RoadShowDetailsActivity.this).create();
				// The custom layout is set after show(), because the AlertDialog builds its window
				// content when it is shown and would otherwise replace the layout.
				dialog.show();
				dialog.getWindow().setContentView(layout);
				dialog.setCanceledOnTouchOutside(true);

				Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
				Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);
				TextView btn_title = (TextView) layout.findViewById(R.id.btn_title);
				TextView btn_hint = (TextView) layout.findViewById(R.id.btn_hint);

				btn_hint.setVisibility(View.GONE);
				btn_queren.setText("取消");
				btn_xiugai.setText("修改");
				btn_title.setText("你的路演将被下架，是否要修改你的路演");
				btn_title.setGravity(Gravity.CENTER_HORIZONTAL);

				btn_queren.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});

				btn_xiugai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getApplicationContext(),
								MyProjectActivity.class);
						intent.putExtra("btnShow", "1");
						startActivity(intent);
						finish();
						dialog.dismiss();
					}
				});

			}
		});

		// 公司发布页面隐藏收藏、分享、下架
		if (controlType == 1) {
			// For the company's own view (controlType 1), the control bar and the divider are
			// GONE, but the collect and share icons are INVISIBLE, so they keep their space in the
			// title bar.
			roadshow_control.setVisibility(View.GONE);
			roadshow_details_cb_collect.setVisibility(View.INVISIBLE);
			roadshow_details_iv_share.setVisibility(View.INVISIBLE);
			roadshow_sin.setVisibility(View.GONE);

		}

		// Any btnShow value other than 1 leaves myroadshow_btn in the visibility its layout gives
		// it.
		if (btnShow == 1) {
			myroadshow_btn.setVisibility(View.VISIBLE);
		}

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("路演详情");
		RelativeLayout backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The numeric count view stays hidden; the comment total is shown instead in the comment
		// tab's label in handler case 2.
		commenttv_pingluncishu=(TextView)findViewById(R.id.commenttv_pingluncishu);
		commenttv_pingluncishu.setVisibility(View.GONE);
		roadshow_title = (LinearLayout) findViewById(R.id.roadshow_title);

		headimg6 = (CircleImageView) findViewById(R.id.headimg6);

		//评论的显示
		commentlist_list = (NoScrollListView) findViewById(R.id.commentlist_list);

		roadshow_play_wv_webview = (WebView) findViewById(R.id.roadshow_play_wv_webview);
		roadshow_fl = (FrameLayout) findViewById(R.id.roadshow_fl);
		roadshow_details_play = (CheckBox) findViewById(R.id.roadshow_details_play);
		roadshow_details_seekBar = (SeekBar) findViewById(R.id.roadshow_details_seekBar);
		roadshow_details_tv_time1 = (TextView) findViewById(R.id.roadshow_details_tv_time1);
		roadshow_details_tv_time2 = (TextView) findViewById(R.id.roadshow_details_tv_time2);
		roadshow_details_iv_share.setOnClickListener(this);
		// ------路演全屏大小控制
		roadshow_details_iv_zoom = (ImageView) findViewById(R.id.roadshow_details_iv_zoom);
		roadshow_details_iv_zoom.setOnClickListener(this);
		// -----------------------------------------------------------------------------------
		roadshow_collect_tv_title = (TextView) findViewById(R.id.roadshow_collect_tv_title);
		roadshow_collect_tv_company = (TextView) findViewById(R.id.roadshow_collect_tv_company);
		roadshow_collect_tv_founder = (TextView) findViewById(R.id.roadshow_collect_tv_founder);
		roadshow_collect_tv_institution = (TextView) findViewById(R.id.roadshow_collect_tv_institution);
		roadshow_collect_tv_money = (TextView) findViewById(R.id.roadshow_collect_tv_money);
		roadshow_collect_tv_createtime = (TextView) findViewById(R.id.roadshow_collect_tv_createtime);
		roadshow_collect_rg = (RadioGroup) findViewById(R.id.roadshow_collect_rg);
		roadshow_comment = (RadioButton) findViewById(R.id.roadshow_comment);
		roadshow_like = (RadioButton) findViewById(R.id.roadshow_like);


		// 解决组件id重名问题 包括子组件
		roadshow_comment_include = (LinearLayout) findViewById(R.id.roadshow_comment_include);
		// Only this view gets a click listener here. The title, company, founder, collect and play
		// views are wired in handler case 1, once data exists.
		commlistedt_pingl = (TextView) roadshow_comment_include
				.findViewById(R.id.commlistedt_pingl);
		commlistedt_pingl.setOnClickListener(this);
		roadshow_like_include = (LinearLayout) findViewById(R.id.roadshow_like_include);
		// webView 透明
		roadshow_play_wv_webview.setBackgroundColor(0);
		roadshow_play_wv_webview.setVerticalScrollBarEnabled(false);
		roadshow_play_wv_webview.setHorizontalScrollBarEnabled(false);
		// 缓冲使用
		roadshow_play_wv_webview.setDrawingCacheEnabled(true);
		// 设置webview
		WebSettings webSettings = roadshow_play_wv_webview.getSettings();

		// JavaScript is on for the loaded page, saved passwords and form data are off, pinch zoom
		// works without on-screen buttons, and the wide viewport plus overview mode fit the page
		// to the view width.
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings
				.setPluginState(android.webkit.WebSettings.PluginState.ON);
		webSettings.setLoadWithOverviewMode(true);

		roadshow_play_wv_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;// true:无需再使用系统级浏览器
			}

		});
		// Player receives the seek bar, the elapsed and total time labels, and the play checkbox,
		// so it can update them during playback.
		player = new Player(roadshow_details_seekBar,
				roadshow_details_tv_time1, roadshow_details_tv_time2,
				roadshow_details_play);
		// The comment tab is checked before the change listener is attached, so this first
		// selection does not call getLoveInfo.
		roadshow_collect_rg.check(R.id.roadshow_comment);
		roadshow_like_include.setVisibility(View.GONE);

		roadshow_collect_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.roadshow_comment:
							roadshow_like_include.setVisibility(View.GONE);
							roadshow_comment_include
									.setVisibility(View.VISIBLE);
							break;
						// Each time the recommendation tab is selected, getLoveInfo runs again, so
						// switching tabs back and forth sends a new request each time.
						case R.id.roadshow_like:
							roadshow_comment_include.setVisibility(View.GONE);
							roadshow_like_include.setVisibility(View.VISIBLE);
							getLoveInfo();
							break;
						default:
							break;
						}
					}
				});

		initData();
	}

	/**
	 * The details request and the first comment page are sent one after the other, without
	 * waiting; their replies may arrive in either order, so each handler case touches only its own
	 * views.
	 */
	private void initData() {
		getDataFromServer();

		commentListGetData(false);

	}

	@Override
	public void onClick(View v) {
		// The mp3 address is read once per click; the playback thread below uses this captured
		// value rather than reading data again.
		final String mp3url = data != null ? data.mp3File : null;// mp3
		switch (v.getId()) {
		// This listener is attached only in handler case 1, so data.mid is available. The checkbox
		// has already toggled its own checked state when onClick runs, so setCollectionFromServer
		// sees the new state.
		case R.id.roadshow_details_cb_collect:
			setCollectionFromServer();
			break;
		case R.id.roadshow_details_iv_share:
			getshare();
			break;
		case R.id.roadshow_details_iv_zoom:
			setZoom(isZoom);
			break;
		// Example tap sequence: start (1 to 2), pause (2 to 3), resume (3 to 2). In state 2, a
		// stopped player is restarted and stays in 2, and if the player is neither stopped nor
		// playing, the tap changes nothing.
		case R.id.roadshow_details_play:
			Log.e("Mp3地址", mp3url);
			if (playTag == 1) {// 点击开始播放
				// playUrl runs on a new thread so the click handler returns at once; the seek
				// listener is attached from that thread right after playUrl returns.
				new Thread(new Runnable() {
					public void run() {
						player.playUrl(mp3url);// 设置播放的文件路径。
						// 设置进度条可以响应点击事件。
						roadshow_details_seekBar
								.setOnSeekBarChangeListener(new SeekBarChangeEvent());
					}
				}).start();
				playTag = 2;
				break;

			} else if (playTag == 2) {// 点击播放按钮暂停播放
				if (player.isStop) {
					player.play();
					playTag = 2;
					break;
				}
				if (player.isPlaying()) {
					player.pause();
					playTag = 3;
				}
				break;
			} else if (playTag == 3) {// 点击继续播放按钮
				player.play();
				playTag = 2;
				break;
			}
			break;
		// The three intro cases open RoadShowIntroduceActivity for data.mid and differ only in
		// title, type (1, 2 or 3) and requestType.
		case R.id.roadshow_collect_tv_title:
			Intent sIntent = new Intent(getApplicationContext(),
					RoadShowIntroduceActivity.class);
			sIntent.putExtra("title", "项目介绍");
			sIntent.putExtra("type", 1);
			sIntent.putExtra("projectId", data.mid);
			sIntent.putExtra("requestType", "Project_Abs");
			startActivity(sIntent);
			break;
		case R.id.roadshow_collect_tv_company:
			Intent bIntent = new Intent(getApplicationContext(),
					RoadShowIntroduceActivity.class);
			bIntent.putExtra("title", "公司介绍");
			bIntent.putExtra("type", 2);
			bIntent.putExtra("projectId", data.mid);
			bIntent.putExtra("requestType", "Company_Abs");
			startActivity(bIntent);
			break;
		case R.id.roadshow_collect_tv_founder:
			Intent cIntent = new Intent(getApplicationContext(),
					RoadShowIntroduceActivity.class);
			cIntent.putExtra("title", "创始人介绍");
			cIntent.putExtra("type", 3);
			cIntent.putExtra("projectId", data.mid);
			cIntent.putExtra("requestType", "RoadShower_Abs");
			startActivity(cIntent);
			break;

		case R.id.commlistedt_pingl:
			// A comment is posted under data.mid, so it needs the details.
			if (data != null)
				showDialog(false);
			break;
		default:
			break;

		}
	}

	// --------路演全屏扩大控制-----
	public void setZoom(boolean zoomType) {
		// The enlarged frame is the screen height minus 25 dp, and the normal frame is 328 dp;
		// both use the full screen width. For example, if dip2px gives 75 px for 25 dp, a 1920 px
		// high screen gives a 1845 px frame. Each call flips isZoom and shows or hides the title
		// bar to match.
		int screenHeight = RoadShowDetailsActivity.this.getWindowManager()
				.getDefaultDisplay().getHeight(); // 屏幕高（像素，如：800p）
		int screenWidth = RoadShowDetailsActivity.this.getWindowManager()
				.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParams = roadshow_fl.getLayoutParams();
		if (zoomType == true) {
			layoutParams.height = screenHeight
					- Tools.dip2px(getApplicationContext(), 25);
			layoutParams.width = screenWidth;
			roadshow_fl.setLayoutParams(layoutParams);
			roadshow_title.setVisibility(View.GONE);
			isZoom = false;
		} else {
			int height = Tools.dip2px(getApplicationContext(), 328);
			layoutParams.height = height;// 不追加单位为px(像素),也可追加"px"，但不可追加其他数值。
			layoutParams.width = screenWidth;
			roadshow_fl.setLayoutParams(layoutParams);
			roadshow_title.setVisibility(View.VISIBLE);
			isZoom = true;
		}

	}

	/**
	 * Back while the frame is enlarged only shrinks it; otherwise it finishes the screen. Back
	 * never reaches super here, and both branches return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isZoom) {
				setZoom(isZoom);
				return false;
			} else {
				finish();
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 获取"猜你喜欢"页的推荐列表
	private void getLoveInfo() {
		// Sends "OtoSchool_Api". On status "200" it refills the lists and posts message 3; any
		// other status, a failure or a JSON error leaves the lists and the panel unchanged.
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "OtoSchool_Api");
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								Log.i("mainnn", object.toString());

								getExpertListInfo(object);

								mHandler.sendEmptyMessage(3);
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
	 * Sends "NewRoadShow_Api" for projectId and parses "data" with fastjson into
	 * RoadShowDetailBeen. Only a non-null result posts message 1; any other reply leaves data
	 * null, and the listeners that depend on it are never attached.
	 */
	private void getDataFromServer() {
		// The progress dialog is dismissed as soon as this request answers, whatever it holds.
		dialog.show();
		RequestParams param = new RequestParams();
		Tools.setHead(param, "NewRoadShow_Api");
		param.put("projectId", projectId);
		Log.e("TAG", "-----projectId----" + projectId + "=========" + projectId);
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// Dismissed before parsing, so a malformed reply still closes the progress
						// dialog.
						dialog.dismiss();
						try {
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "========="
									+ repa);
							if (repa.equals("200")) {
								data = JSON.parseObject(
										object.getString("data"),
										RoadShowDetailBeen.class);
								if (data != null) {
									mHandler.sendEmptyMessage(1);
								}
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
						Log.e("TAG", "aaaaaaaaaaa");
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops audio when the screen goes away; the player was created in initView, so it exists
		// here.
		player.stop();
	}

	/**
	 * Sends "Collection_Tools" with type "roadshow" and data.mid; the checkbox's new state after
	 * the tap decides which toast a "200" reply shows.
	 */
	private void setCollectionFromServer() {
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "Collection_Tools");
		param.put("collectionType", "roadshow");
		param.put("collectionId", data.mid);
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "========="
									+ repa);
							// On "200" each branch sets the checkbox to the state it already has,
							// so only the toast differs: checked shows "收藏成功!" and unchecked shows
							// "取消收藏!". Any other status leaves the tapped state as it is, with no
							// toast.
							if (repa.equals("200")) {
								if (roadshow_details_cb_collect.isChecked()) {
									 roadshow_details_cb_collect.setChecked(true);
									 Toast.makeText(RoadShowDetailsActivity.this, "收藏成功!",
									 Toast.LENGTH_SHORT).show();
								} else if (!roadshow_details_cb_collect.isChecked()) {
									 roadshow_details_cb_collect.setChecked(false);
									 Toast.makeText(RoadShowDetailsActivity.this, "取消收藏!",
									 Toast.LENGTH_SHORT).show();
								}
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
						Log.e("TAG", "aaaaaaaaaaa");
						// 请求失败时恢复勾选状态
						if (roadshow_details_cb_collect.isChecked()) {
							 // Inverting the current state undoes the toggle the tap made, so the
							 // checkbox shows what it showed before the request.
							 roadshow_details_cb_collect.setChecked(false);
						} else {
							roadshow_details_cb_collect.setChecked(true);
						}
					}
				});
	}

	/**评论dialog **/
	void showDialog(final boolean isReply) {
		// Builds a title-less dialog with a text field and a send button. The hint comes from
		// huifuzt and mreply, and sending always posts under data.mid, which the caller checks
		// first.
		final Dialog dialog = new Dialog(this, R.style.Add_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.comment_dialog_view, null);

		dialog.setContentView(v);

		// Bottom and left gravity with a width equal to the display width makes the dialog span
		// the bottom edge of the screen, like an input bar.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		lp.width = width;
		dialogWindow.setAttributes(lp);
		final EditText commentedt_content = (EditText) v
				.findViewById(R.id.commentedt_content);

		if (huifuzt) {
			commentedt_content.setHint("回复" + mreply + ":");
		} else {
			commentedt_content.setHint("有什么想法快来说说");
		}
		// Send trims the text and removes emoji through EmojiFilter, posts it, clears the field
		// and closes the dialog; onFocusChange(false) schedules a runnable that does nothing.
		v.findViewById(R.id.commentbtn_send).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commentString = EmojiFilter.filterEmoji(commentedt_content.getText().toString().trim());
						setCommentDataForServer(data.mid);
						commentedt_content.setText("");
						onFocusChange(false);
						dialog.dismiss();
					}
				});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The keyboard toggle is delayed by 100 ms, so it runs after show() has returned and the
		// dialog window is up.
		onFocusChange(true);
	}

	/**
	 * Only a true argument does anything: after 100 ms it calls toggleSoftInput, which shows the
	 * keyboard when it is hidden and hides it when it is shown.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, 100);
	}

	// --点赞--
	private void getExpertListInfo(JSONObject object) {

		// Every field missing from a row becomes "". For example, the expert row {"realName":"A"}
		// gives a map with realName "A" and epId, expertPhoto, topicTitle, company and ePosition
		// all "". A JSONException stops parsing, and the list being filled keeps the rows added so
		// far.
		try {
			// Each section is optional, and a missing key leaves that list as it was. A section
			// that is present replaces the rows of its list.
			if (object.has("expertTopicList")) {
			otoExpList.clear();
			JSONArray otoexpListArray = object
					.getJSONArray("expertTopicList");
			for (int i = 0; i < otoexpListArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject object2 = otoexpListArray.getJSONObject(i);
				// The scratch fields are reset for each row, so a row without a key never inherits
				// the value from the row before it.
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
				onLineExpList.clear();
				JSONArray otoexpListArray1 = object
						.getJSONArray("coursezList");
				for (int i = 0; i < otoexpListArray1.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray1.getJSONObject(i);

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
				roadExpList.clear();
				projectName.clear();
				JSONArray otoexpListArray2 = object
						.getJSONArray("projectList");
				for (int i = 0; i < otoexpListArray2.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray2.getJSONObject(i);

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
					// Exactly one projectName entry is added per project row, which keeps it
					// index-aligned with roadExpList.
					if (object2.has("shareDeal")) {
						// org.json returns the text "null" for a JSON null, and calling
						// getJSONObject on that value would throw, so the null case is checked
						// first and adds "".
						if("null".equals(object2.getString("shareDeal"))){
							projectName.add("");
						}else{
							JSONObject object3 = object2.getJSONObject("shareDeal");
							if (object3.has("introduce")) {
								projectName.add(object3.getString("introduce"));
							}else{
								projectName.add("");
							}
						}
					}else {
						projectName.add("");
					}
				}
			}

			if (object.has("investorList")) {
				investorExpList.clear();
				JSONArray otoexpListArray3 = object
						.getJSONArray("investorList");
				for (int i = 0; i < otoexpListArray3.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject object2 = otoexpListArray3.getJSONObject(i);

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
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends "Comment_Tools" with the text in "remarks" and the commented id in "beCommentId". A
	 * "200" reply shows a thanks toast and reloads the first comment page; a failure does nothing.
	 */
	private void setCommentDataForServer(String comment_id) {
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "Comment_Tools");
		param.put("remarks", commentString);
		param.put("beCommentId", comment_id);
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							if (object.getString("status_code").equals("200")) {
								Toast.makeText(RoadShowDetailsActivity.this,
										"感谢您的评论!", Toast.LENGTH_SHORT).show();
								commentListGetData(false);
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
	 * Sends "Comment_Tools_List" for projectId. A paging load (isloading true) asks for the next
	 * page and appends it; otherwise page "1" is requested and replaces the list. Both post
	 * message 2.
	 */
	private void commentListGetData(final boolean isloading) {
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "Comment_Tools_List");
 		param.put("projectId", projectId);

		// The page number is incremented before the request is sent, and it is not rolled back
		// when the request fails.
		if (isloading) {
			param.put("pageNo", String.valueOf(++commentPageNo));
		} else {
			param.put("pageNo", "1");
		}
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "========="
									+ repa);
							if (repa.equals("200")) {
								Log.e("--commlist====success--", "*******************************************************");
								// totalPage is stored as an int, while totalCount is kept as a
								// string and used only in the tab label.
								commentTotalPage = object.getInt("totalPage");
								ArrayList<RoadShowCommentBeen> commentListTmp = (ArrayList<RoadShowCommentBeen>) JSON
										.parseArray(object.getString("data"),
												RoadShowCommentBeen.class);
								totalCount = object.getString("totalCount");
								if (isloading) {
									commentList.addAll(commentListTmp);
								} else {
									commentList = commentListTmp;
								}
								mHandler.sendEmptyMessage(2);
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
	 * This handler is created while the activity is constructed on the main thread, so every case
	 * runs on the UI thread and may touch views. Messages come from the network callbacks.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Loads the PDF address into the WebView, wires the click listeners that need
				// data, and fills the summary text views.
				roadshow_play_wv_webview.loadUrl(data.pdfStream);
				Log.e("pdfUrl---------", data.pdfStream);
				roadshow_collect_tv_title.setOnClickListener(RoadShowDetailsActivity.this);
				roadshow_collect_tv_company.setOnClickListener(RoadShowDetailsActivity.this);
				roadshow_collect_tv_founder.setOnClickListener(RoadShowDetailsActivity.this);
				// ----------------
				roadshow_details_cb_collect.setOnClickListener(RoadShowDetailsActivity.this);
				roadshow_details_play.setOnClickListener(RoadShowDetailsActivity.this);
				roadshow_collect_tv_title.setText(data.name);
				roadshow_collect_tv_company.setText(data.company);
				roadshow_collect_tv_founder.setText(data.authorName);
				roadshow_collect_tv_institution.setText(data.shareDeal);
				// The amount is shown with "万" appended; for example, "500" is displayed as
				// "500万".
				roadshow_collect_tv_money.setText(data.financeAmount + "万");
				roadshow_collect_tv_createtime.setText(data.roadShowTimeStr);
				// A collectFlag of 0 means not collected; any other number means collected. The
				// value must parse as an integer.
				if (Integer.valueOf(data.collectFlag) == 0) {
					roadshow_details_cb_collect.setChecked(false);
				} else {
					roadshow_details_cb_collect.setChecked(true);
				}
				break;
			case 2:
				// 设置评论界面
				commentlist_list.setAdapter(new commentListAdapter());
				Log.e("--commlist--", "*******************************************************");
				// The label reads "评价(N条)". The span from index 2 to the end colours "(N条)" with
				// hei99; for example, a totalCount of "12" gives a 7-character string and a span
				// from 2 to 7.
				String str = "评价(" + totalCount + "条)";
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hei99)), 2,
						str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				roadshow_comment.setText(style);

				break;
			case 3:
				Log.i("mainnn", otoExpList.size() + "");
				// A new adapter is built for each list on every recommendation reply, so the rows
				// always reflect the latest parse.
				OtoExpLoveOtoAdapter mOtoExpLoveOtoAdapter = new OtoExpLoveOtoAdapter(
						RoadShowDetailsActivity.this, otoExpList);
				roadshow_oto_listview.setAdapter(mOtoExpLoveOtoAdapter);

				OtoExpLoveOnLineAdapter mOtoExpLoveOnLineAdapter = new OtoExpLoveOnLineAdapter(
						RoadShowDetailsActivity.this, onLineExpList);
				roadshow_online_listView.setAdapter(mOtoExpLoveOnLineAdapter);

				OtoExpLoveInvestorAdapter mOtoExpLoveInvestorAdapter = new OtoExpLoveInvestorAdapter(
						RoadShowDetailsActivity.this, investorExpList);
				roadshow_tzr_listview.setAdapter(mOtoExpLoveInvestorAdapter);

				OtoExpLoveRoadShowAdapter mOtoExpLoveRoadShowAdapter = new OtoExpLoveRoadShowAdapter(
						RoadShowDetailsActivity.this, roadExpList, projectName);
				roadshow_road_listview.setAdapter(mOtoExpLoveRoadShowAdapter);
				// Closes the progress dialog that getDataFromServer showed.
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	// 评论list
	class commentListAdapter extends BaseAdapter {

		/**
		 * Renders commentList rows through a recycled view holder; the row count follows whatever
		 * list commentList holds when the list view asks.
		 */
		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			CommentViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(RoadShowDetailsActivity.this,
						R.layout.comment_list_item, null);
				viewHolder = new CommentViewHolder();
				viewHolder.comment_lsit_img = (ImageView) convertView
						.findViewById(R.id.comment_lsit_img);
				viewHolder.comment_list_time = (TextView) convertView
						.findViewById(R.id.comment_list_time);
				viewHolder.comment_list_name = (TextView) convertView
						.findViewById(R.id.comment_list_name);
				viewHolder.comment_list_conent = (TextView) convertView
						.findViewById(R.id.comment_list_conent);
				viewHolder.commenttv_huifu = (TextView) convertView
						.findViewById(R.id.commenttv_huifu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) convertView.getTag();
			}
			// The reply label is hidden on every bind because recycled rows may come from any
			// position.
			viewHolder.commenttv_huifu.setVisibility(View.GONE);
			ImageLoaderUtil.imageLoader(
					commentList.get(position).commentUserPhoto,
					viewHolder.comment_lsit_img);
			viewHolder.comment_list_time
					.setText(commentList.get(position).dateInfo);
			viewHolder.comment_list_name
					.setText(commentList.get(position).commentUserName);
			viewHolder.comment_list_conent
					.setText(commentList.get(position).remarks);
			return convertView;
		}
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class CommentViewHolder {
		ImageView comment_lsit_img;
		TextView comment_list_time;
		TextView comment_list_conent;
		TextView comment_list_name;
		TextView commenttv_huifu;
		NoScrollListView listView;
	}

	/**
	 * Holds the name and image views of a row built by MyAdapter.
	 */
	class ViewHolder {
		TextView playlisttv_name;
		ImageView playlistimg_img;
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// MyAdapter shows a fixed ten rows, each with the girl drawable and the text "123456"
			// followed by its position; for example, row 3 reads "1234563".
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View
						.inflate(getApplicationContext(),
								R.layout.playlistcomment_grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.playlisttv_name = (TextView) convertView
						.findViewById(R.id.playlisttv_name);
				viewHolder.playlistimg_img = (ImageView) convertView
						.findViewById(R.id.playlistimg_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.playlistimg_img.setBackgroundResource(R.drawable.girl);
			viewHolder.playlisttv_name.setText("123456" + position);
			return convertView;
		}
	}

	/**
	 * Sends "Share_Api" with apiType "roadShowShare"; on "200" it reads data.shareUrl and opens
	 * the share panel. Any other reply or a failure opens nothing.
	 */
	private void getshare() {
		RequestParams param = new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "Share_Api");
		param.put("apiType", "roadShowShare");
		param.put("projectId", projectId);
		AsyncHttpUtil.async(RoadShowDetailsActivity.this, Url.SYSTEM_URL,
				param, new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String sd = object.getString("status_code");
							Log.e("", "---------" + sd + "***" + object);
							if (sd.equals("200")) {
								String shareUrl = object.getJSONObject("data")
										.getString("shareUrl");
								// The share image is the WebView's drawing cache, which initView
								// enables, so it shows the page as currently rendered.
								UMImage shareImg = new UMImage(
										RoadShowDetailsActivity.this,
										roadshow_play_wv_webview
												.getDrawingCache());
								// The title and text fall back to "" while the details have not
								// loaded, so sharing works before data exists.
								ShareConfig
										.getShareAction(
												RoadShowDetailsActivity.this)
										.withTitle(
												data != null ? data.company
														: "")
										.withText(
												data != null ? data.companyAbs
														: "")
										.withTargetUrl(shareUrl)
										.withMedia(shareImg).open();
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
	 * Turns the bar position into milliseconds: position * duration / max. For example, a max of
	 * 100, a duration of 200000 ms and a position of 25 give 50000. The seek happens only when the
	 * drag ends.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// onProgressChanged also fires for progress set by code, so this value always tracks
			// the bar, but only onStopTrackingTouch seeks the player.
			this.progress = progress * player.mediaPlayer.getDuration()
					/ seekBar.getMax();

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
			player.mediaPlayer.seekTo(progress);
		}
	}

}
