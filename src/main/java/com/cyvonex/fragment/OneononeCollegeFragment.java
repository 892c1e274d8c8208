/*
 * Builds the one-on-one college home screen: an image carousel with dot indicators, an animated
 * counter, category buttons and a list of expert topics. On first creation, initView wires the
 * views and starts three loads. getData fetches the area list and records which entries match four
 * fixed names. The carousel payload comes from cache or getDatas, and the topic list comes from
 * cache or getFoodList. Carousel JSON is parsed by parserJson on a worker thread, which posts
 * messages to mHendler so that getDataView rebuilds the pager and dots on the main thread.
 * Pull-to-refresh re-runs the carousel and topic requests, and the click handlers route to list,
 * map, live-course or login screens depending on login state and user type.
 */
package com.cyvonex.fragment;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.live.CourseLiveListActivity;
import com.cyvonex.activity.map.Service.MapActivitya;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.adpter.CarouselImageAdapter;
import com.cyvonex.adpter.HomeOneOnOneAdapter;
import com.cyvonex.bean.OneOnOneCillegeFooterBean;
import com.cyvonex.bean.OneOnOneCillegeHeadBean;
import com.cyvonex.bean.OnoAreasBean;
import com.cyvonex.bean.OnoChilderListBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.college.CollegeCateFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.CacheUtils;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.JazzyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneononeCollegeFragment extends Fragment implements
		View.OnClickListener {
	private JazzyViewPager moneononecollegeAdView;
	private LinearLayout wrapDotCarousel;
	/**
	 * Areas from getData. It stays null until a 200 response arrives; list1 to list4 start as the
	 * empty lists made in initView and are replaced by the child lists of the matching areas.
	 */
	private List<OnoAreasBean> list;
	private List<OnoChilderListBean> list1, list2, list3, list4;
	private View contentView;

	private NoScrollListView listview;
	/**
	 * Indices into list of the matched areas, read by onClick to fetch mid and name. They stay 0
	 * when no area of that name is found.
	 */
	private int position1;
	private int position2;
	private int position3;
	private int position4;
	private TextView one;// 一对一——模块名称
	private TextView one1;
	private TextView one2;
	private TextView one3;
	private LinearLayout oneonelin;
	private TextView msunnumbertv, mgdtitletv;
	private Activity mActivity;
	private ProgressDialog dialog;
	/**
	 * The *bean lists hold the data last shown in the carousel; parserJson compares fresh parses
	 * against them to decide whether getDataView must rebuild.
	 */
	public ArrayList<OneOnOneCillegeHeadBean> mschoolPicList=new ArrayList<OneOnOneCillegeHeadBean>();
	public ArrayList<OneOnOneCillegeHeadBean> mschoolPicListbean=new ArrayList<OneOnOneCillegeHeadBean>();
	public ArrayList<OneOnOneCillegeFooterBean> mexpertList=new ArrayList<OneOnOneCillegeFooterBean>();
	private List<Map<String, String>> mexpertList1 = new ArrayList<Map<String, String>>();
	public ArrayList<OneOnOneCillegeFooterBean> mexpertListbean=new ArrayList<OneOnOneCillegeFooterBean>();
	private HomeOneOnOneAdapter adapter;

	private PullToRefreshScrollView onononecollege_scrollview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// contentView outlives the fragment's view, so a recreated view returns the same tree. It
		// must first be detached from its old parent, because a View can have only one parent.
		// initView runs only on the first inflate, so requests are not repeated.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.oneononecollegefragment,
					container, false);
			initView();

		}
		return contentView;
	}

	private void initView() {
		contentView.findViewById(R.id.showCateBottom)
				.setOnClickListener(this);
		wrapDotCarousel = (LinearLayout) contentView
				.findViewById(R.id.wrapDotCarousel);
		list1 = new ArrayList<OnoChilderListBean>();
		list2 = new ArrayList<OnoChilderListBean>();
		list3 = new ArrayList<OnoChilderListBean>();
		list4 = new ArrayList<OnoChilderListBean>();
		// The dialog must exist before getData, which shows it at once.
		dialog = Utils.initDialog(getActivity(), null);
		one = (TextView) contentView.findViewById(R.id.onetoone_one);
		one1 = (TextView) contentView.findViewById(R.id.onetoone_one2);
		one2 = (TextView) contentView.findViewById(R.id.onetoone_one3);
		one3 = (TextView) contentView.findViewById(R.id.onetoone_one4);
		// getData starts before the list and pager are looked up; its callback touches only one,
		// one1, one2 and dialog, all assigned above.
		getData();
		listview = (NoScrollListView) contentView
				.findViewById(R.id.oneononecollege_list);
		moneononecollegeAdView = (JazzyViewPager) contentView
				.findViewById(R.id.img_view_pager);
		UiUtil.viewPagerInit(moneononecollegeAdView);
		oneonelin = (LinearLayout) contentView.findViewById(R.id.oneonelin);

		msunnumbertv = (TextView) contentView
				.findViewById(R.id.oneononecollege_sunnumber);
		mgdtitletv = (TextView) contentView
				.findViewById(R.id.oneononecollege_gdtitle);
		// Counts the number view from 0 to 10000 over 2000 ms.
		autoIncrement(msunnumbertv, 0, 10000, 2000);

		mgdtitletv.setText("+" + getString(R.string.gdtitle));

		oneonelin.setOnClickListener(this);
		contentView.findViewById(R.id.one_to_one_stock).setOnClickListener(this);
		contentView.findViewById(R.id.one_to_one_layer).setOnClickListener(this);
		contentView.findViewById(R.id.one_to_one_financial).setOnClickListener(this);
		contentView.findViewById(R.id.one_to_one_long).setOnClickListener(this);

		onononecollege_scrollview = (PullToRefreshScrollView) contentView.findViewById(R.id.onononecollege_scrollview);
		// Only getDatas calls onRefreshComplete, so the pull indicator ends when the carousel
		// request finishes or fails.
		onononecollege_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getFoodList();
				getDatas();
			}
		});
		listview.setAdapter(adapter);
		// Uses the cached topic payload if any. The getJSONArray call throws when expertTopicList
		// is missing, which sends control to the catch and a fresh network fetch.
		try {
			String otoschoollist =  CacheUtils.getCache("otoschool_list", getActivity());
			if (otoschoollist != null) {
				JSONObject ob = new JSONObject(otoschoollist);
				ob.getJSONArray("expertTopicList");
				setFootList(ob);
			}else{
				getFoodList();
			}
		}catch (Exception e){
			e.printStackTrace();
			getFoodList();
		}

		// A cached carousel payload is shown at once, and OneonOne_numb counts how many opens used
		// it. Opens read 0, 1, 2, 3, 4 and store one more each time; the sixth reads 5, so
		// getDatas refreshes and the counter resets to 0. A successful getDatas also resets it.
		// Only JSONException is caught here.
		try {
			String cache =  CacheUtils.getCache("OtoSchoolPic_Api", getActivity());

			if (cache != null) {
				// Dismissed by message 11, which parserJson posts.
				dialog.show();
				JSONObject jsonObject = new JSONObject(cache);
				parserJson(jsonObject);
				int Online_numb=PrefUtils.getInt(getActivity(), "OneonOne_numb", 0);
				if(Online_numb>=5){
					getDatas();PrefUtils.setInt(getActivity(), "OneonOne_numb", 0);
				}else{
					PrefUtils.setInt(getActivity(), "OneonOne_numb", Online_numb+1);
				}
			}else{
				getDatas();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Needs UserModel.isLogin and a network check above 0 to open CommonActivity hosting
			// CollegeCateFragment with type "6". Without login, it opens the login screen and
			// finishes the host activity.
			case R.id.showCateBottom:
				if (UserModel.isLogin()) {
					if (Utils.checkNetwork(getActivity()) > 0) {
						startActivity(new Intent(getActivity(), CommonActivity.class)
								.putExtra("fragment", CollegeCateFragment.class.getName()).putExtra("type", "6"));
					} else {
						UiUtil.toast(R.string.error_net_fail);
					}
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
				break;
			case R.id.one_to_one_stock:
				// The stock, layer and financial cases share one pattern gated on
				// LoginActivity.loginflag. list1 is non-empty only after getData replaced it from
				// list, so list is non-null when indexed here. Otherwise blank areas and name and
				// isStockRight false are sent. Each case passes sign "2" and its child list.
				if (LoginActivity.loginflag == true) {
					Bundle bundle = new Bundle();
					if (list1.size() > 0) {
						bundle.putString("areas", list.get(position1).getMid());
						list.get(position1).getName();
						bundle.putBoolean("isStockRight", true);
						bundle.putString("name", list.get(position1).getName());
					} else {
						bundle.putString("areas", "");
						bundle.putBoolean("isStockRight", false);
						bundle.putString("name", "");
					}
					bundle.putString("sign", "2");
					bundle.putSerializable("list",(Serializable) list1);
					startActivity(new Intent().setClass(getActivity(),
							OneononeCollegeListActivity.class).putExtras(bundle));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
				break;
			case R.id.one_to_one_layer:
				if (LoginActivity.loginflag == true) {
					Bundle bundle = new Bundle();
					if (list2.size() > 0) {
						bundle.putString("areas", list.get(position2).getMid());
						bundle.putBoolean("isStockRight", true);
						bundle.putString("name", list.get(position2).getName());
					} else {
						bundle.putString("areas", "");
						bundle.putBoolean("isStockRight", false);
						bundle.putString("name", "");
					}
					bundle.putString("sign", "2");
					bundle.putSerializable("list", (Serializable) list2);
					startActivity(new Intent().setClass(getActivity(),
							OneononeCollegeListActivity.class).putExtras(bundle));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
				break;
			// Users for whom UserModel.isCommonUser holds get the certification dialog. Others, if
			// logged in, open the map screen with type "2".
			case R.id.oneonelin:
				if (UserModel.isCommonUser()) {
					showDialog();
				} else {
					if (UserModel.isLogin()) {
						Intent currentIntent = new Intent(getActivity(), MapActivitya.class);
						currentIntent.putExtra("type", "2");
						startActivity(currentIntent);
					} else {
						startActivity(new Intent(getActivity(), LoginActivity.class));
						getActivity().finish();
					}
				}
				break;
			case R.id.one_to_one_financial:
				if (LoginActivity.loginflag == true) {
					Bundle bundle = new Bundle();
					if (list3.size() > 0) {
						bundle.putString("areas", list.get(position3).getMid());
						bundle.putBoolean("isStockRight", true);
						bundle.putString("name", list.get(position3).getName());
					} else {
						bundle.putString("areas", "");
						bundle.putBoolean("isStockRight", false);
						bundle.putString("name", "");
					}
					bundle.putString("sign", "2");
					bundle.putSerializable("list",(Serializable) list3);
					startActivity(new Intent().setClass(getActivity(),
							OneononeCollegeListActivity.class).putExtras(bundle));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
				break;
			// Checks three conditions in order: the login flag, then the common-user test, then
			// UserModel.isLogin. Only a logged-in non-common user reaches the live-course list.
			case R.id.one_to_one_long:
				if (LoginActivity.loginflag == true) {
					if (UserModel.isCommonUser()) {
						showDialog();
					} else {
						if (UserModel.isLogin()) {
							startActivity(new Intent(getActivity(),CourseLiveListActivity.class)
									.putExtra("is_create",false).putExtra("intent_title","课程直播")
									.putExtra("left_title","正在直播").putExtra("cate_type",1));
						} else {
							startActivity(new Intent(getActivity(), LoginActivity.class));
							getActivity().finish();
						}
					}
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Created by the default constructor on the fragment's thread, so messages posted by
	 * parserJson's worker run on the main thread. Message 1 rebuilds the carousel, 11 dismisses
	 * the dialog, and 2 shows a failure toast.
	 */
	private Handler mHendler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					getDataView();
					break;
				case 2:
					Toast.makeText(getActivity(), "网络连接失败!",
							Toast.LENGTH_SHORT).show();
					break;
				case 11:
					dialog.dismiss();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Each frame evaluates the float between start and end at the animator's fraction and shows
	 * only its integer part by cutting at the decimal point. For example, fraction 0.25 over
	 * 0..10000 gives 2500.0, shown as "2500". Float.toString writes a decimal point for every
	 * value in this range.
	 */
	public static void autoIncrement(final TextView target, final float start, final float end, long time) {
		ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private FloatEvaluator evalutor = new FloatEvaluator();

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				float currentValue = evalutor.evaluate(fraction, start, end);
				String stringvalue = String.valueOf(currentValue);
				String mcurrentValue = stringvalue.substring(0,
						stringvalue.indexOf("."));
				target.setText(mcurrentValue);
			}
		});
		animator.setDuration(time);
		animator.start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for callbacks that use it instead of getActivity(): the counter reset in getDatas
		// and the failure toast in getData.
		mActivity = activity;
	}

	/**
	 * Requests findOtoSchoolExpertPic. On status "200" it parses the response, caches the raw JSON
	 * under the key initView reads, and resets the open counter. Status "202" only dismisses the
	 * dialog. The refresh indicator completes after either status and on failure, but not when
	 * getString throws.
	 */
	private void getDatas() {
		RequestParams params = new RequestParams();
		Tools.setHead(params ,"OtoSchoolExpertPic_Api");
		params.put("apiType", "findOtoSchoolExpertPic");
		dialog.show();
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void success(JSONObject object) {
				try {
					String repa = object.getString("status_code");
					Log.i("mainnn", "数据: " + object.toString());
					if (repa.equals("200")) {
						parserJson(object);
						CacheUtils.setCache("OtoSchoolPic_Api", object.toString(), getActivity());
						PrefUtils.setInt(mActivity, "OneonOne_numb",0);
						dialog.dismiss();
					}
					if (repa.equals("202")) {
						dialog.dismiss();
					}
					onononecollege_scrollview.onRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			@Override
			public void failure() {
				dialog.dismiss();
				onononecollege_scrollview.onRefreshComplete();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Carousel cycling runs only while the fragment is resumed; onPause and onDestroy call
		// pushImageCycle to leave it.
		if(moneononecollegeAdView != null) {
			moneononecollegeAdView.startImageCycle();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(moneononecollegeAdView != null) {
			moneononecollegeAdView.pushImageCycle();
		}
	}

	@Override
	public void onDestroy() {
		if(moneononecollegeAdView != null) {
			moneononecollegeAdView.pushImageCycle();
		}
		super.onDestroy();
	}


	/**
	 * Parsing runs off the main thread and assigns the shared lists there, so UI work happens only
	 * through mHendler messages. Message 11 is posted before the comparison, and a JSONException
	 * skips both messages, so the dialog stays shown in that case.
	 */
	private void parserJson(final JSONObject object) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mschoolPicList = (ArrayList<OneOnOneCillegeHeadBean>) JSON
							.parseArray(object.getString("schoolPicList"),
									OneOnOneCillegeHeadBean.class);
					mexpertList = (ArrayList<OneOnOneCillegeFooterBean>) JSON
							.parseArray(object.getString("expertList"),
									OneOnOneCillegeFooterBean.class);
					// The expert list is read a second time with org.json to collect each entry's
					// ePosition. These are appended to mexpertList1.
					JSONArray array = object.getJSONArray("expertList");
					for (int i = 0; i < array.length(); i++) {
						Map map = new HashMap();
						map.put("ePosition", array.getJSONObject(i).getString("ePosition"));
						mexpertList1.add(map);
					}
					mHendler.sendEmptyMessage(11);
					// The carousel is rebuilt when either comparison with the last shown lists
					// reports a difference. Otherwise only the dialog is dismissed. Message 1 is
					// delayed by 100 ms after message 11.
					if (!Tools.Equals(mschoolPicListbean, mschoolPicList)||!Tools.Equals(mexpertListbean, mexpertList)) {
						mschoolPicListbean=mschoolPicList;
						mexpertListbean=mexpertList;
						mHendler.sendEmptyMessageDelayed(1, 100);
					} else {
						mHendler.sendEmptyMessage(11);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Builds the pager adapter in mode 2 and one dot per image, highlighting the first. The page
	 * listener picks the dot by the remainder of the page index: with 4 images, page 50 selects
	 * dot 2 and page 52 selects dot 0. The pager then starts at item 50 and begins cycling.
	 */
	private void getDataView() {
		if(mschoolPicList != null&&mexpertList != null)
		{
			dialog.dismiss();
			moneononecollegeAdView.setAdapter(new CarouselImageAdapter(
					getActivity(), mschoolPicList, moneononecollegeAdView,2));
			if (null != mschoolPicList && mschoolPicList.size() > 0) {
				// Both sides are 8 dp. The width is computed from the application context and the
				// height from the activity; a 10 px right margin separates the dots.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.getApplication(),8),Tools.dip2px(getActivity(),8));
				lp.setMargins(0, 0, 10, 0);
				// Old dots are removed first, so a rebuild after a refresh does not double the
				// row.
				wrapDotCarousel.removeAllViews();
				for (int i = 0, j = mschoolPicList.size(); i < j; i++) {
					View dot = new View(getActivity());
					dot.setLayoutParams(lp);
					dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_fff
							: R.drawable.shape_dot_grey);
					wrapDotCarousel.addView(dot);
				}
				moneononecollegeAdView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						for (int i = 0, j = wrapDotCarousel
								.getChildCount(); i < j; i++) {
							wrapDotCarousel
									.getChildAt(i)
									.setBackgroundResource(
											(arg0 % mschoolPicList.size()) == i ? R.drawable.shape_dot_fff
													: R.drawable.shape_dot_grey);
						}
					}
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
			}
			moneononecollegeAdView.setCurrentItem(50);
			moneononecollegeAdView.startImageCycle();
			dialog.dismiss();
		}
	}


	/**
	 * Requests the areas with OtoSchoolCity_Api in the header. Names are trimmed and compared to
	 * four fixed strings. The first three set their child list, position and title text; the
	 * fourth records only its list and position. An area absent from the response leaves its list
	 * empty and its position 0.
	 */
	private void getData() {
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params , Tools.mstauuids,"android","OtoSchoolCity_Api" );
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				try {
					Log.i("mainnn", object.toString());
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						list = JSON.parseArray(
								String.valueOf(object.get("areas")),
								OnoAreasBean.class);
						for (int i = 0; i < list.size(); i++) {
							Log.e("", "------"+list.get(i).getName() );
							if ("三板专家".equals(list.get(i).getName().trim())) {
								list1 = list.get(i).getChilderList();
								position1 = i;
								one.setText(list.get(i).getName());
							} else if ("四板专家".equals(list.get(i).getName().trim())) {
								list2 = list.get(i).getChilderList();
								position2 = i;
								one1.setText(list.get(i).getName());
							} else if ("板外专家".equals(list.get(i).getName().trim())) {
								list3 = list.get(i).getChilderList();
								position3 = i;
								one2.setText(list.get(i).getName());
							} else if ("远程咨询".equals(list.get(i).getName().trim())) {
								list4 = list.get(i).getChilderList();
								position4 = i;
							}
						}
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
				Toast.makeText(mActivity, R.string.error_net_fail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}

	/**
	 * Requests the OtoSchool index data with the stored token. Any successful response is cached
	 * whole before parsing, without a status check. A failure does nothing, so the previous list
	 * remains.
	 */
	private void getFoodList() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,"android","Recommend_Api" );
		params.put("token", Tools.mstatokens);
		params.put("apiType", "findIndexData");
		params.put("dataType", "OtoSchool");
		AsyncHttpUtil.async(getContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void success(JSONObject object) {
						CacheUtils.setCache("otoschool_list",object.toString(),getContext());
						setFootList(object);
					}

					@Override
					public void failure() {

					}
				});
	}

	/**
	 * Parses expertTopicList twice: once into beans and once with org.json to collect each item's
	 * ePosition. The two lists are parallel by index and both go to a new adapter. A missing or
	 * malformed list makes a call throw, and the catch leaves the previous adapter in place.
	 */
	private void setFootList(JSONObject object){
		String exper = object.optString("expertTopicList");
		if(exper != null ){
			try {
				final ArrayList<OneOnOneCillegeFooterBean> list =
						(ArrayList<OneOnOneCillegeFooterBean>) JSON .parseArray(exper, OneOnOneCillegeFooterBean.class);
				JSONArray array = object.getJSONArray("expertTopicList");
				List<Map<String, String>> positions = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array.length(); i++) {
					Map map = new HashMap();
					map.put("ePosition", array.getJSONObject(i).getString("ePosition"));
					positions.add(map);
				}
				HomeOneOnOneAdapter ad = new HomeOneOnOneAdapter(getActivity(), list, positions);
				listview.setAdapter(ad);
				// The click reads the final list captured above, so it matches the adapter built
				// in the same call. Unlike the other login redirects, it does not finish the
				// activity.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (LoginActivity.loginflag == true) {
							Bundle bundle = new Bundle();
							bundle.putString("expertId", list.get(position).getEpId());
							Intent intent = new Intent(getActivity(), OneononeCollegeListInfoActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						}
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建自定义的dialog
	 */
	private void showDialog() {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_renzheng, null);
		final AlertDialog builder = new AlertDialog.Builder(getActivity())
				.create();
		// The window's content is replaced after show(), so the inflated layout takes the place of
		// the dialog's default one.
		builder.show();
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setText("认证");
		// Confirm clears the application's flag, swaps the two buttons' styles, opens the
		// certification screen and dismisses the dialog.
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				((MyApplication) getActivity().getApplication()).flag = false;
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getActivity().getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getActivity().getResources().getColor(R.color.hei00));
				startActivity(new Intent(getActivity(),
						OneRenZhengActivity.class));
				builder.dismiss();
			}
		});

		// Cancel swaps the styles the other way and only dismisses the dialog.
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
