/*
 * Builds the online college home screen: an image carousel with dots, three college tiles, a
 * course list and an expert list, plus shortcuts that need a login and, for the map and live
 * entries, a user-type check. The view is inflated once, and initView wires every listener and
 * starts the first load. getData sends one request; on status 200, parserJson parses the reply on
 * a worker thread and posts the results to mHendler, which copies them into the fields and calls
 * getDataView to rebuild the adapters and dots. Pull-to-refresh reruns that same path. The click
 * handlers read whatever category lists the latest parse stored, so before any reply they send
 * empty extras.
 */
package com.cyvonex.fragment;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.live.CourseLiveListActivity;
import com.cyvonex.activity.map.Service.MapActivitya;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeWebViewActivity;
import com.cyvonex.adpter.CustomCarouselAdapter;
import com.cyvonex.adpter.HomeOneOnOneAdapter;
import com.cyvonex.bean.OneOnOneCillegeFooterBean;
import com.cyvonex.bean.OnlineCillegeFooterBean;
import com.cyvonex.bean.OnlineCillegeHeadBean;
import com.cyvonex.bean.OnlineTypeBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.module.ask.ui.AskMainActivity;
import com.cyvonex.onlineactivity.OnLineAllTagActivity;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.OnlineFootAdapter;
import com.cyvonex.onlineactivity.OnlineTwoLActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.UserDialogUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.JazzyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*********** 在线学院首页的fragment ***********/
@SuppressLint("NewApi")
public class OnlineCollegeFragment extends Fragment implements View.OnClickListener {

	private String TAG = "OnlineCollegeFragment";

	// 轮播图
	private JazzyViewPager mAdView;

	// 轮播点容器
	private LinearLayout wrapDotCarousel;

	/**
	 * Counts up from 0 to 10000 through autoIncrement when the view is first built.
	 */
	private TextView msunnumbertv;
	private TextView mgdtitletv;


	ProgressDialog dialog;
	private View contentView; // 避免多次创建fragment的
	private NoScrollListView listview,yiduiyiList; // 在线课程
	private PullToRefreshScrollView onlinecollege_scrollview;
	/**
	 * three and four take the first two onlineArea names in getDataView.
	 */
	private TextView three,four,banwai;
	// 首页-轮播图实体 -
	public ArrayList<OnlineCillegeHeadBean> mheadlist = new ArrayList<OnlineCillegeHeadBean>();
	/**
	 * Replaced wholesale by each successful parse and then aliased as mheadlist, so both names
	 * point at the same list.
	 */
	public ArrayList<OnlineCillegeHeadBean> mtmp = new ArrayList<OnlineCillegeHeadBean>();
	//一对一专家分类
	public ArrayList<OnlineTypeBean> classlist = new ArrayList<OnlineTypeBean>();

	//首页-课程实体 -
	public ArrayList<OnlineCillegeFooterBean> mfooterlist = new ArrayList<OnlineCillegeFooterBean>();
	public ArrayList<OnlineCillegeFooterBean> mtmps = new ArrayList<OnlineCillegeFooterBean>();
	private ArrayList<String> mStrings;
	int screenWidth;
	//三板学院，四板学院，板外学院
	public ArrayList<OnlineTypeBean> classone = new ArrayList<OnlineTypeBean>();
	public ArrayList<OnlineTypeBean> classtwo = new ArrayList<OnlineTypeBean>();
	public ArrayList<OnlineTypeBean> classthree = new ArrayList<OnlineTypeBean>();


	private UserDialogUtil dialogUtil;
	OnlineFootAdapter adapter;
	HomeOneOnOneAdapter oneAdapter;
	/**
	 * Indexed directly by the clicked row position, so it must be the same list instance the
	 * course adapter was built from.
	 */
	ArrayList<OnlineCillegeFooterBean> zaixianlist = new ArrayList<OnlineCillegeFooterBean>();
	/**
	 * Parallel to mexpertList1 by index: entry i here and map i there describe the same expert
	 * topic.
	 */
	ArrayList<OneOnOneCillegeFooterBean> yiduiyilist = new ArrayList<OneOnOneCillegeFooterBean>();

	private List<Map<String, String>> mexpertList1 = new ArrayList<Map<String, String>>();

	/**
	 * Created on the main thread, so every case runs there. 2 shows a network error toast, 11
	 * ends the pull-to-refresh spinner.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					Toast.makeText(getActivity(), "网络连接失败!", Toast.LENGTH_SHORT).show();
					break;
				case 11:
					onlinecollege_scrollview.onRefreshComplete();
					break;
			}
		}
	};


	/**
	 * Creates view for the fragment
	 * <p>
	 * The layout is inflated once and reused; on later calls the cached view
	 * is detached from its old parent and returned.
	 *
	 * @param inflater  Layout inflater.
	 * @param container View container in which the fragment is viewed.
	 * @param savedInstanceState Bundle savedInstanceState
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Recreated on every call, including calls that reuse the cached view.
		mStrings = new ArrayList<String>();

		// Android throws if a view that still has a parent is added to a new container, so the
		// cached view is detached before it is returned again.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null)
				parent.removeView(contentView);
		} else {
			// initView, and therefore the first network load, runs only on this first inflate;
			// later view recreations reuse the loaded content without refetching.
			contentView = inflater.inflate(R.layout.onlinecollegefragment, container, false);
			initView(contentView);
		}
		return contentView;
	}

	/**
	 * Initializes the view components by setting the apt properties and setting
	 * click listeners
	 *
	 */
	private void initView(View contentView) {
		dialogUtil=new UserDialogUtil(getActivity(), "敬请期待");
		// Pixel width of the default display, read once here.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() ;

		//热门浏览所有标签
		contentView.findViewById(R.id.showCateBottom).setOnClickListener(this);
		dialog = Utils.initDialog(getActivity(),null);

		// 地图
		RelativeLayout rlMap = (RelativeLayout) contentView.findViewById(R.id.rl_map);
		rlMap.setOnClickListener(this);

		//轮播图
		mAdView = (JazzyViewPager) contentView.findViewById(R.id.img_view_pager);
		UiUtil.viewPagerInit(mAdView);

		//图轮播点
		wrapDotCarousel = (LinearLayout) contentView.findViewById(R.id.wrapDotCarousel);

		// 在线访问量
		msunnumbertv = (TextView) contentView.findViewById(R.id.onlinecollege_sunnumber);
		// 挂单量
		mgdtitletv = (TextView) contentView.findViewById(R.id.onlinecollege_gdtitle);

		RelativeLayout mhomeoneimgv = (RelativeLayout) contentView.findViewById(R.id.one_to_one_stock);
		RelativeLayout mhometwoimgv = (RelativeLayout) contentView.findViewById(R.id.one_to_one_layer);
		RelativeLayout mhomethreeimgv = (RelativeLayout) contentView.findViewById(R.id.one_to_one_financial);
		RelativeLayout mfouroneimgv = (RelativeLayout) contentView.findViewById(R.id.one_to_one_long);
		three = (TextView) contentView.findViewById(R.id.online_three);
		four = (TextView) contentView.findViewById(R.id.online_four);
		banwai = (TextView) contentView.findViewById(R.id.online_banwai);

		mhomeoneimgv.setOnClickListener(this);
		mhometwoimgv.setOnClickListener(this);
		mhomethreeimgv.setOnClickListener(this);
		mfouroneimgv.setOnClickListener(this);


		RelativeLayout zhibo = (RelativeLayout) contentView.findViewById(R.id.zhuanjiazhibo);
		zhibo.setOnClickListener(this);

		// 参数依次为目标TextView、起始值、结束值、执行时间
		/* 文本数字显示变化 */
		autoIncrement(msunnumbertv, 0, 10000, 2000L);
		mgdtitletv.setText("+" + getString(R.string.gdtitle));

		listview = (NoScrollListView) contentView.findViewById(R.id.zaixiancollege_list); // 在线课程listview
		// Both lists sit inside the scroll view; taking them out of focus keeps a list from
		// grabbing focus when its content loads.
		listview.setFocusable(false);
		yiduiyiList = (NoScrollListView) contentView.findViewById(R.id.yiduiyizhuanjia_list);
		yiduiyiList.setFocusable(false);
		//刷新
		onlinecollege_scrollview = (PullToRefreshScrollView) contentView.findViewById(R.id.onlinecollege_scrollview);
		// A pull runs the same load as the first open; getDataView or the error paths end the
		// spinner.
		onlinecollege_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Guests are sent to login and the host activity is finished, so after logging in
				// they do not return to this screen.
				if(UserModel.isLogin()) {
					Intent intent = new Intent(getActivity(), OnlineCollegeDetailActivity.class);
					intent.putExtra("mid", zaixianlist.get(position).getMid());
					startActivity(intent);

				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
			}
		});
		yiduiyiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (UserModel.isLogin()) {
					Bundle bundle = new Bundle();
					bundle.putString("expertId", yiduiyilist.get(position).getEpId());
					Intent intent = new Intent(getActivity(), OneononeCollegeListInfoActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// Unlike the other login redirects here, this one leaves the host activity
					// open.
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});

		// The fragment is not yet resumed during onCreateView, so getData shows no progress dialog
		// on this first load; only later refreshes show it.
		getData();
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// Adds the common request header fields to params before the apiType key.
		Tools.setHead(params, Tools.mstauuids, "android", "New_Schoole_Api");// 设置头
		params.put("apiType", "home");
		// isResumed keeps the dialog from being shown while the fragment is off screen or still
		// being created.
		if (dialog != null && isResumed()) {
			dialog.show();
		}
		// The before and after timestamps are logged only so the request's round-trip time can be
		// read from the log.
		Date dt    =    new Date();
		Long time = dt.getTime();
		Log.e("TAG","-----提取数据前时间time----"+time);
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					// status_code is compared as a string; any other value, such as "500", only
					// ends the refresh spinner and renders nothing.
					if (object.getString("status_code").equals("200")) {
						Date dt    =    new Date();
						Long  time1 = dt.getTime();
						Log.e("TAG","-----提取数据后时间time1----"+time1);
						parserJson(object);
						// 隐藏红点
						PrefUtils.setInt(MyApplication.getApplication(), "Online_numb",0);
					} else {
						onlinecollege_scrollview.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onlinecollege_scrollview.onRefreshComplete();
					mHendler.sendEmptyMessage(2);
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				// On a transport failure the dialog and spinner are closed, but no toast is shown,
				// unlike the JSON error path.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Date dt    =    new Date();
				Long  time1 = dt.getTime();
				Log.e("TAG","-----提取数据后时间time1----"+time1);
				onlinecollege_scrollview.onRefreshComplete();
			}
		});
	}

	private void parserJson(final JSONObject object) {
		// Parsing runs off the main thread, so it must not touch views; results reach the UI only
		// through a runnable posted to mHendler, which calls getDataView on the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					 // org.json getString throws when a key is absent, so a response missing any
					 // of these keys skips the whole parse and nothing is rendered.
					 // These locals shadow the fields; the main thread copies them over before
					 // rendering.
					 final ArrayList<OnlineCillegeHeadBean> mtmp = (ArrayList<OnlineCillegeHeadBean>) JSON.parseArray(object.getString("top"), OnlineCillegeHeadBean.class);
					 final ArrayList<OnlineTypeBean> classlist = (ArrayList<OnlineTypeBean>) JSON.parseArray(object.getString("onlineArea"), OnlineTypeBean.class);
					 final ArrayList<OnlineCillegeFooterBean> zaixianlist = (ArrayList<OnlineCillegeFooterBean>) JSON.parseArray(object.getString("course"),OnlineCillegeFooterBean.class);
					 final ArrayList<OneOnOneCillegeFooterBean> yiduiyilist = (ArrayList<OneOnOneCillegeFooterBean>) JSON.parseArray(object.getString("expertTopicList"), OneOnOneCillegeFooterBean.class);
					final List<Map<String, String>> mexpertList1 = new ArrayList<Map<String, String>>();
					// Reads expertTopicList a second time as raw JSON to collect each entry's
					// ePosition; one entry without ePosition throws and aborts the whole parse.
					JSONArray array = object.getJSONArray("expertTopicList");
					for (int i = 0; i < array.length(); i++) {
						Map<String,String> map = new HashMap<String,String>();
						map.put("ePosition",array.getJSONObject(i).getString("ePosition"));
						mexpertList1.add(map);
					}
					final ArrayList<OnlineTypeBean> classone = new ArrayList<OnlineTypeBean>();
					final ArrayList<OnlineTypeBean> classtwo = new ArrayList<OnlineTypeBean>();
					final ArrayList<OnlineTypeBean> classthree = new ArrayList<OnlineTypeBean>();
					// Splits the areas by exact name; an entry matching none of the three names is
					// dropped, and repeated names all go into the same list.
					if(classlist != null){
						//三板学院，四板学院，板外学院
						for (int i = 0; i < classlist.size(); i++) {
							if("三板学院".equals(classlist.get(i).getName())){
								OnlineTypeBean b1 = new OnlineTypeBean();
								b1.setMid(classlist.get(i).getMid());
								b1.setName(classlist.get(i).getName());
								b1.setOtoId(classlist.get(i).getOtoId());
								b1.setParentId(classlist.get(i).getParentId());
								classone.add(b1);
							}else if("四板学院".equals(classlist.get(i).getName())){
								OnlineTypeBean b1 = new OnlineTypeBean();
								b1.setMid(classlist.get(i).getMid());
								b1.setName(classlist.get(i).getName());
								b1.setOtoId(classlist.get(i).getOtoId());
								b1.setParentId(classlist.get(i).getParentId());
								classtwo.add(b1);
							}else if("板外学院".equals(classlist.get(i).getName())){
								OnlineTypeBean b1 = new OnlineTypeBean();
								b1.setMid(classlist.get(i).getMid());
								b1.setName(classlist.get(i).getName());
								b1.setOtoId(classlist.get(i).getOtoId());
								b1.setParentId(classlist.get(i).getParentId());
								classthree.add(b1);
							}
						}
					}
					dialog.dismiss();
					// Results are handed to the main-thread handler, 100 ms later, which stores
					// them in the fields and renders them.
					mHendler.postDelayed(new Runnable() {
						public void run() {
							// Runs on the main thread, so replacing the fields here cannot race
							// with the click handlers or adapters that read them.
							OnlineCollegeFragment.this.mtmp = mtmp;
							OnlineCollegeFragment.this.classlist = classlist;
							OnlineCollegeFragment.this.zaixianlist = zaixianlist;
							OnlineCollegeFragment.this.yiduiyilist = yiduiyilist;
							OnlineCollegeFragment.this.mexpertList1 = mexpertList1;
							OnlineCollegeFragment.this.classone = classone;
							OnlineCollegeFragment.this.classtwo = classtwo;
							OnlineCollegeFragment.this.classthree = classthree;
							// mheadlist becomes null if top parsed to null, which makes
							// getDataView return without rendering.
							mheadlist = mtmp;
							mfooterlist = mtmps;
							getDataView();
						}
					}, 100);
				} catch (JSONException e) {
					e.printStackTrace();
					mHendler.sendEmptyMessage(2);
					mHendler.sendEmptyMessage(11);
				}
			}
		}).start();

	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		// Each case checks access itself; a guest is sent to LoginActivity and, in most cases, the
		// host activity is finished.
		switch (arg0.getId()) {
			//热门浏览所有标签
			case R.id.showCateBottom:
				// checkNetwork must return a positive value for the tag screen to open; otherwise
				// a toast is shown.
				if (Utils.checkNetwork(getActivity()) > 0){
					intent = new Intent(getActivity(), OnLineAllTagActivity.class);
					startActivity(intent);
				}else {
					UiUtil.toast(R.string.error_net_fail);
					return;
				}
				break;

			case R.id.one_to_one_stock:
				if(UserModel.isLogin()){
					intent = new Intent(getActivity(), OnlineTwoLActivity.class);
					// The area is empty before the first reply or when the latest reply lacked a
					// 三板学院 entry; the screen then opens with empty ids, but titName and tongji are
					// always set.
					if(classone.size() > 0) {
						intent.putExtra("type", classone.get(0).getMid());
						intent.putExtra("title", classone.get(0).getName());
						intent.putExtra("otoid",classone.get(0).getOtoId());
						intent.putExtra("titName", "三板学院");
						intent.putExtra("tongji","COLLEGE_THREE");

					}else{
						intent.putExtra("type", "");
						intent.putExtra("title", "");
						intent.putExtra("otoid","");
						intent.putExtra("titName", "三板学院");
						intent.putExtra("tongji","COLLEGE_THREE");


					}

					startActivity(intent);
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();

				}


				break;
			case R.id.one_to_one_layer:
				if(UserModel.isLogin()) {
					intent = new Intent(getActivity(), OnlineTwoLActivity.class);
					// Same as the stock tile but driven by classtwo and the COLLEGE_FOUR key.
					if(classtwo.size() > 0) {
						intent.putExtra("type", classtwo.get(0).getMid());
						intent.putExtra("title", classtwo.get(0).getName());
						intent.putExtra("otoid",classtwo.get(0).getOtoId());

						intent.putExtra("titName", "四板学院");
						intent.putExtra("tongji", "COLLEGE_FOUR");

					}else{
						intent.putExtra("type", "");
						intent.putExtra("title", "");
						intent.putExtra("otoid","");
						intent.putExtra("titName", "四板学院");
						intent.putExtra("tongji", "COLLEGE_FOUR");




					}

					startActivity(intent);
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();

				}
				break;
			case R.id.one_to_one_financial:
				if(UserModel.isLogin()) {
					intent = new Intent(getActivity(), OnlineTwoLActivity.class);
					// Same pattern again, driven by classthree and the COLLEGE_BANWAI key.
					if(classthree.size() > 0) {
						intent.putExtra("type", classthree.get(0).getMid());
						intent.putExtra("title", classthree.get(0).getName());
						intent.putExtra("otoid",classthree.get(0).getOtoId());
						intent.putExtra("titName", "板外学院");
						intent.putExtra("tongji", "COLLEGE_BANWAI");

					}else{
						intent.putExtra("type", "");
						intent.putExtra("title", "");
						intent.putExtra("otoid","");
						intent.putExtra("titName", "板外学院");
						intent.putExtra("tongji", "COLLEGE_BANWAI");


					}

					startActivity(intent);
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();

				}
				break;

			case R.id.one_to_one_long:
				if(UserModel.isLogin()) {
					// Opens the ask module for any logged-in user, with no user-type check.
					Intent intents =new Intent(getContext(), AskMainActivity.class);
					startActivity(intents);
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();

				}
				break;
			case R.id.rl_map:

				// Common users get the verification dialog (type 2) whether or not they are logged
				// in; other users still need a login.
				if (!UserModel.isCommonUser()) {
					if (UserModel.isLogin()) {
						Intent in =new Intent(getContext(), MapActivitya.class);
						startActivity(in);

					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
						getActivity().finish();

					}
				} else {

					showDialog(2);

				}
				break;
			case R.id.zhuanjiazhibo:
				// Login is checked first, then user type: a logged-in common user gets dialog type
				// 1 and everyone else opens the live course list.
				if(UserModel.isLogin()) {
					if(UserModel.isCommonUser()){
						showDialog(1);

					} else {
						if(UserModel.isLogin() ){
							// is_create false and cate_type 1 pick the list variant; the two title
							// extras supply the screen's header texts.
							startActivity(new Intent(getActivity(), CourseLiveListActivity.class)
									.putExtra("is_create", false)
									.putExtra("intent_title", "课程直播")
									.putExtra("left_title", "正在直播")
									.putExtra("cate_type", 1));

						}else{
							startActivity(new Intent(getActivity(), LoginActivity.class));
							getActivity().finish();
						}
					}
				}else{
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}



			default:
				break;
		}

	}

	/**
	 * 轮播图开始
	 */
	@Override
	public void onResume() {
		super.onResume();
		// mAdView is set in initView during onCreateView, which runs before the first onResume.
		mAdView.startImageCycle();
	}

	/**
	 * 轮播图暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The carousel is paused on pause and again on destroy, so it does not keep cycling while
		// hidden.
		mAdView.pushImageCycle();
	}

	/**
	 * 轮播图销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdView.pushImageCycle();
	}

	/**
	 * 获得数据视图
	 */
	private void getDataView() {
		// Bails out if the fragment is detached or the parsed lists are missing; the refresh
		// spinner is then left running.
		if (mfooterlist == null || mheadlist == null || getActivity() == null) {
			return;
		}
		dialog.dismiss();
		// Requires onlineArea to hold at least two entries; their order in the reply, not their
		// names, decides which label gets which text.
		three.setText(classlist.get(0).getName());
		four.setText(classlist.get(1).getName());

		//设置首页课程
		adapter = new OnlineFootAdapter(getActivity(), zaixianlist, 2);
		listview.setAdapter(adapter);

		//设置首页专家
		oneAdapter = new HomeOneOnOneAdapter(getActivity(), yiduiyilist, mexpertList1);
		yiduiyiList.setAdapter(oneAdapter);

		// 设置轮播图
		mAdView.setAdapter(new CustomCarouselAdapter(getActivity(), mheadlist, mAdView, new CustomCarouselAdapter.CarouselListener() {
			/**
			 * setting text to Textview at each page.
			 *
			 * @param v        TextView
			 * @param position Integer
			 */
			@Override
			public void setText(TextView v, int position) {
				// Each carousel page shows its picTitle as the caption.
				v.setText(mheadlist.get(position).getPicTitle());
			}

			/**
			 * Clicking on viewpager
			 *
			 * @param v        View
			 * @param position Integer
			 */
			@Override
			public void onClick(View v, int position) {
				if (UserModel.isLogin()) {
					// type "online" opens a course by objectId, "expert" opens an expert page, and
					// any other value opens the item's ViewUrl in a web view.
					if ("online".equals(mheadlist.get(position).getType())) {
						Intent intent = new Intent(getActivity(), OnlineCollegeDetailActivity.class);
						intent.putExtra("mid", mheadlist.get(position).getObjectId());
						startActivity(intent);
						Map<String, String> map = new HashMap<String, String>();
						map.put("type", "首页轮播图");
						map.put("name", mheadlist.get(position).getName());
						// Both the course and expert branches log the same "expertDetail" event,
						// tagged with the carousel source and the item name.
						MobclickAgent.onEvent(getActivity(), "expertDetail", map);
					} else if ("expert".equals(mheadlist.get(position).getType())) {
						Bundle bundle = new Bundle();
						bundle.putString("expertId", mheadlist.get(position).getObjectId());
						startActivity(new Intent(getActivity(), OneononeCollegeListInfoActivity.class).putExtras(bundle));
						Map<String, String> map = new HashMap<String, String>();
						map.put("type", "首页轮播图");
						map.put("name", mheadlist.get(position).getName());
						MobclickAgent.onEvent(getActivity(), "expertDetail", map);
					} else {
						startActivity(new Intent(getActivity(), OneononeCollegeWebViewActivity.class).putExtra("name", "详情").putExtra("ViewUrl", mheadlist.get(position).getViewUrl()));
					}

				} else {
					Intent n = new Intent(getActivity(), LoginActivity.class);
					startActivity(n);
					getActivity().finish();

				}
			}
		}));

		// 自动轮播
		wrapDotCarousel.removeAllViews();
		if (mheadlist != null && mheadlist.size() > 0) {
			// Each dot is 8 dp square with a 10 px right margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.getApplication(), 8), Tools.dip2px(MyApplication.getApplication(), 8)); // 指定view的宽高
			lp.setMargins(0, 0, 10, 0);

			for (int i = 0, j = mheadlist.size(); i < j; i++) { // 根据图片数量动态的显示轮播点
				View dot = new View(getActivity());
				dot.setLayoutParams(lp);
				// The first dot starts white to match the first page; the rest start grey.
				dot.setBackgroundResource((i == 0) ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
				wrapDotCarousel.addView(dot);
			}

			// 设置viewpager页面被选中状态监听器
			mAdView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// The pager position can run past the image count, so it is reduced modulo the
					// size: with 3 images, position 7 gives 7 % 3 = 1 and the second dot turns
					// white.
					for (int i = 0, j = wrapDotCarousel.getChildCount(); i < j; i++) {
						wrapDotCarousel.getChildAt(i).setBackgroundResource(
								(position % mheadlist.size()) == i ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
					}
				}

				/**
				 * @param arg0 Integer
				 * @param arg1 Float
				 * @param arg2 Integer
				 */
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
		// Runs after the adapter and page listener are set, so the carousel is set up with the
		// current images.
		UiUtil.viewPagerSetUp(mAdView);

		// Ends the pull-to-refresh spinner on the normal path; the error paths end it through
		// message 11 or a direct call.
		onlinecollege_scrollview.onRefreshComplete();

	}

	// 数字从start逐渐增长到end并显示在TextView上
	public static void autoIncrement(final TextView target, final float start, final float end, long duration) {

		// Static, so it depends only on its arguments: the animator drives the text from start to
		// end over duration milliseconds.
		ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private FloatEvaluator evalutor = new FloatEvaluator();

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animator's fraction is re-evaluated against start and end, and the decimal
				// part is cut off by taking the text before the dot: fraction 0.5 on 0 to 10000
				// gives 5000.0, shown as "5000".
				float fraction = animation.getAnimatedFraction();
				float currentValue = evalutor.evaluate(fraction,start, end);
				String stringvalue= String.valueOf(currentValue);
				String mcurrentValue=stringvalue.substring(0, stringvalue.indexOf("."));
				target.setText(mcurrentValue);
			}
		});
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * 认证的dialog
	 * @param type
	 */
	private void showDialog(int type) {
		// type 1 shows the live-viewing message; any other value shows the browsing message.
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_renzheng,
				null);
		TextView textView = (TextView) layout.findViewById(R.id.textView1);
		if (type == 1) {
			textView.setText("暂无权限观看，请进行身份认证");
		} else {
			textView.setText("暂无浏览权限，请进行身份验证");
		}
		// The custom layout is set after show(), since AlertDialog installs its own content when
		// first shown and would replace a layout set earlier.
		final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				((MyApplication) (OnlineCollegeFragment.this.getActivity().getApplication())).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getActivity().getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getActivity().getResources().getColor(R.color.hei00));
				startActivity(new Intent(getActivity(), OneRenZhengActivity.class));
				builder.dismiss();
			}
		});
		// The two handlers swap the button styles to mark which button was pressed, then close the
		// dialog; only the confirm button opens another screen.
		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getActivity().getResources().getColor(R.color.white));
				btn_queren.setTextColor(getActivity().getResources().getColor(R.color.hei00));
				builder.dismiss();
			}
		});

	}

}
