/*
 * Shows a paged list of road-show entries from the server, filtered by a round category picked in
 * a radio group. onCreate reads the starting filter from the Intent, wires pull-down (reload page
 * 1) and pull-up (next page) gestures, then loads page 1. getDataFromServer sends the current
 * projectType and page number. Its callback either replaces or extends the shared data list, then
 * sends message 1 to mHandler, which refreshes the adapter, ends the pull gesture and hides the
 * progress dialog. The adapter reads data directly, so changes to data appear only after
 * notifyDataSetChanged.
 */
package com.cyvonex.roadshow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.roadshow.been.RoadShowListBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadShowListActivity extends Activity {
	private TextView tv_title;
	private RadioButton rbRoundAll;
	private RadioButton rbRoundAngle;
	private RadioButton rbRoundA;
	private RadioButton rbRoundB;
	private RadioButton rbRoundElse;
	private RoadShowListAdapter adapter;
	/**
	 * Sent to the server as the "area" parameter. It starts as the Intent's "projectType" extra
	 * and is replaced with a fixed id when a radio button is chosen; "All" sets it to an empty
	 * string.
	 */
	String projectType;
	/**
	 * "No more" footer, added once paging runs past the last page and removed whenever the filter
	 * changes, so a new filter starts without it.
	 */
	View footerView;
	private NoScrollListView roadshow_lv_list;
	private PullToRefreshScrollView roadshow_scrollview;
	/**
	 * Page count from the last successful response, kept as a string; it stays null until the
	 * first success, and pull-up does not page while it is null.
	 */
	private String totalPage;
	private ProgressDialog dialog;
	/**
	 * Intent extra used only to choose which radio button starts checked ("0" to "4"); it is not
	 * sent to the server.
	 */
	private String area;
	/**
	 * Last page number requested, 1-based; a refresh resets it to 1 and each pull-up advances it.
	 */
	private int tmp = 1;
	/**
	 * Every completed request path except failure() ends here with message 1, so this is where the
	 * list is redrawn and the loading UI is closed.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if ("1".equals(totalPage)) {
					int footerViewsCount = roadshow_lv_list
							.getFooterViewsCount();
					if (data.size() == 0) {
						
					}
				}
				adapter.notifyDataSetChanged();
				roadshow_scrollview.onRefreshComplete();
				dialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Rows shown by the adapter. A refresh points this field at the newly parsed list instead of
	 * clearing it, which works because the adapter reads the field on every call.
	 */
	ArrayList<RoadShowListBeen> data = new ArrayList<RoadShowListBeen>();
	/**
	 * Holds the most recently parsed page before it is merged into or swapped for data.
	 */
	ArrayList<RoadShowListBeen> tmepList = new ArrayList<RoadShowListBeen>();

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roadshow_list);
		// Shared progress dialog, shown at the start of every request and dismissed from the
		// handler or the failure callback.
		dialog = Utils.initDialog(this, null);
		footerView = View.inflate(this, R.layout.inflate_no_more, null);
		// 全部
		rbRoundAll = (RadioButton) findViewById(R.id.rb_round_all);
		// 天使轮
		rbRoundAngle = (RadioButton) findViewById(R.id.rb_round_angle);
		// A轮
		rbRoundA = (RadioButton) findViewById(R.id.rb_round_a);
		// B轮
		rbRoundB = (RadioButton) findViewById(R.id.rb_round_b);
		// 其它
		rbRoundElse = (RadioButton) findViewById(R.id.rb_round_else);
		Intent intent = getIntent();
		projectType = intent.getStringExtra("projectType");
		area = intent.getStringExtra("area");
		// Only the look and checked state change here. No checked-change listener exists yet
		// (initView sets it next), so this does not trigger a fetch, and the filter actually sent
		// still comes from the projectType extra.
		if ("1".equals(area)) {
			rbRoundAngle.setChecked(true);
			rbRoundAngle.setBackground(getResources().getDrawable(
					R.drawable.roadshow_radiobutton_style));
			rbRoundAngle.setTextColor(getResources().getColor(R.color.white));
		} else if ("2".equals(area)) {
			rbRoundA.setChecked(true);
			rbRoundA.setBackground(getResources().getDrawable(
					R.drawable.roadshow_radiobutton_style));
			rbRoundA.setTextColor(getResources().getColor(R.color.white));
		} else if ("3".equals(area)) {
			rbRoundB.setChecked(true);
			rbRoundB.setBackground(getResources().getDrawable(
					R.drawable.roadshow_radiobutton_style));
			rbRoundB.setTextColor(getResources().getColor(R.color.white));
		} else if ("4".equals(area)) {
			rbRoundElse.setChecked(true);
			rbRoundElse.setBackground(getResources().getDrawable(
					R.drawable.roadshow_radiobutton_style));
			rbRoundElse.setTextColor(getResources().getColor(R.color.white));
		} else if ("0".equals(area)) {
			rbRoundAll.setChecked(true);
			rbRoundAll.setBackground(getResources().getDrawable(
					R.drawable.roadshow_radiobutton_style));
			rbRoundAll.setTextColor(getResources().getColor(R.color.white));
		}
		// Must run before the listeners below, because it assigns roadshow_scrollview,
		// roadshow_lv_list and adapter.
		initView();
		roadshow_scrollview
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Pull-down always reloads page 1 of the current filter.
						getDataFromServer(true, 1);
						tmp = 1;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						// ++tmp moves to the next page before the check. With totalPage "3" and
						// tmp 3, tmp becomes 4, which is past 3, so no request is made and the
						// else branch runs.
						if (totalPage != null && ++tmp <= Integer.valueOf(totalPage)
								&& Integer.valueOf(totalPage) != null) {
							getDataFromServer(false, tmp);
						} else {
							roadshow_scrollview.onRefreshComplete();
							// The footer is added only once: in the example above, tmp-1 is 3,
							// which equals totalPage, and the footer count is 0. A later pull
							// makes tmp 5, but the count check already blocks a second add.
							if (roadshow_lv_list.getFooterViewsCount() == 0
									&& totalPage != null
									&& tmp - 1 == Integer.valueOf(totalPage)) {
								roadshow_lv_list.addFooterView(footerView);
								adapter.notifyDataSetChanged();
							}

						}

					}
				});
		roadshow_lv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(RoadShowListActivity.this,RoadshowDetailActivity.class);
				// When the footer is attached it sits at position data.size(), so tapping it opens
				// nothing.
				if(position!=data.size()){
					intent.putExtra("mid", data.get(position).mid);
					intent.putExtra("type", "0");
					startActivity(intent);	
				}
			}
		});
		// getLoadingLayoutProxy(false, true) selects only the bottom (pull-up) layout, so these
		// labels apply to loading more, not to pull-down refresh.
		roadshow_scrollview.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载...");
		roadshow_scrollview.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("加载中...");
		roadshow_scrollview.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开以加载...");
		// First load; the other calls come only from gestures or filter changes.
		getDataFromServer(true, 1);

	}

	/**
	 * Looks up the radio buttons again, installs the filter listener and back button, and creates
	 * the adapter bound to the list view.
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("路演列表");

		RadioGroup rbRoadshowList = (RadioGroup) findViewById(R.id.rg_roadshow_list);
		// 全部
		rbRoundAll = (RadioButton) findViewById(R.id.rb_round_all);
		// 天使轮
		rbRoundAngle = (RadioButton) findViewById(R.id.rb_round_angle);
		// A轮
		rbRoundA = (RadioButton) findViewById(R.id.rb_round_a);
		// B轮
		rbRoundB = (RadioButton) findViewById(R.id.rb_round_b);
		// 其它
		rbRoundElse = (RadioButton) findViewById(R.id.rb_round_else);

		rbRoadshowList
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The four tests below are independent. The checked button gets the filled
						// style, its projectType and a page-1 reload, and every other button gets
						// the unchecked style, so one change issues one fetch.
						if (checkedId == rbRoundAll.getId()) {
							rbRoundAll
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_style));
							rbRoundAll.setTextColor(getResources().getColor(
									R.color.white));
							projectType = "";
							// A new filter restarts paging, so the "no more" footer from the
							// previous filter is removed first.
							roadshow_lv_list.removeFooterView(footerView);
							getDataFromServer(true, 1);
						} else {
							rbRoundAll
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_unchecked));
							rbRoundAll.setTextColor(getResources().getColor(
									R.color.color_black));
						}

						if (checkedId == rbRoundAngle.getId()) {
							roadshow_lv_list.removeFooterView(footerView);
							adapter.notifyDataSetChanged();
							rbRoundAngle
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_style));
							rbRoundAngle.setTextColor(getResources().getColor(
									R.color.white));
							// Fixed id sent as the "area" parameter for this button; it is used as
							// is.
							projectType = "c65bf75d04554ff794318b43231d97c7";
							getDataFromServer(true, 1);
						} else {
							rbRoundAngle
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_unchecked));
							rbRoundAngle.setTextColor(getResources().getColor(
									R.color.color_black));
						}
						if (checkedId == rbRoundA.getId()) {
							roadshow_lv_list.removeFooterView(footerView);
							rbRoundA
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_style));
							rbRoundA.setTextColor(getResources().getColor(
									R.color.white));
							projectType = "2029de05bb2346c38c6b8f31abf411ce";
							getDataFromServer(true, 1);
						} else {
							rbRoundA
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_unchecked));
							rbRoundA.setTextColor(getResources().getColor(
									R.color.color_black));
						}
						if (checkedId == rbRoundB.getId()) {
							roadshow_lv_list.removeFooterView(footerView);
							rbRoundB
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_style));
							rbRoundB.setTextColor(getResources().getColor(
									R.color.white));
							projectType = "057708f6f67b41088d1b07b3bf92dfb0";
							getDataFromServer(true, 1);
						} else {
							rbRoundB
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_unchecked));
							rbRoundB.setTextColor(getResources().getColor(
									R.color.color_black));
						}
						if (checkedId == rbRoundElse.getId()) {
							roadshow_lv_list.removeFooterView(footerView);
							rbRoundElse
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_style));
							rbRoundElse.setTextColor(getResources().getColor(
									R.color.white));
							projectType = "da992888fc984321b187f717d4b59a53";
							getDataFromServer(true, 1);
						} else {
							rbRoundElse
									.setBackground(getResources()
											.getDrawable(
													R.drawable.roadshow_radiobutton_unchecked));
							rbRoundElse.setTextColor(getResources().getColor(
									R.color.color_black));
						}
					}
				});
		// 返回
		RelativeLayout backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RoadShowListActivity.this.finish();
			}
		});
		// Assigned here, after the listener above is created; the listener only reads these fields
		// when it fires, by which time they are set.
		roadshow_lv_list = (NoScrollListView) findViewById(R.id.roadshow_lv_list);
		roadshow_scrollview = (com.handmark.pulltorefresh.library.PullToRefreshScrollView) findViewById(R.id.roadshow_scrollview);
		adapter = new RoadShowListAdapter();
		roadshow_lv_list.setAdapter(adapter);
	}

	/**
	 * refreshType true replaces data with the returned page, false appends it; pageNo is 1-based.
	 */
	private void getDataFromServer(final boolean refreshType, int pageNo) {
		dialog.show();
		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "NewRoadShow_Api");

		// The filter goes under the "area" key, paired with apiType "area"; an empty projectType
		// requests all rounds.
		params.put("area", projectType);
		params.put("pageNo", pageNo);
		params.put("apiType", "area");

		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void success(JSONObject object) {
						String repa;
						try {
							repa = object.getString("status_code");
							Log.e("TAG", "---------" + object + "========="
									+ repa);
							// Any other status still messages the handler, so the dialog and the
							// pull gesture are closed even though data is unchanged.
							if (repa.equals("200")) {
								// 获取总页数
								totalPage = object.getString("totalPage");
								// 解析data数据
								tmepList = (ArrayList<RoadShowListBeen>) JSON
										.parseArray(object.getString("data"),
												RoadShowListBeen.class);
								// A null parse result is replaced with an empty list, so the size
								// checks below cannot fail on null.
								if (tmepList == null) {
									tmepList = new ArrayList<RoadShowListBeen>();
								}
								Log.e("tmepList", tmepList.size() + "");
								if (tmepList != null && tmepList.size() > 0
										&& !tmepList.equals("null")) {

									/**
									 * type=false:加载更多 type=true:刷新列表
									 */
									if (!refreshType) {
										// Load-more keeps earlier pages and adds this one at the
										// end.
										data.addAll(tmepList);
									} else {
										// Refresh swaps in the new page and resets the page
										// counter to 1.
										data = tmepList;
										tmp = 1;
									}
									Log.e("data", data.size() + "");

									// For a non-empty page this is the only message sent; the
									// empty-page block below is exclusive with this one.
									mHandler.sendEmptyMessage(1);
								}
								// An empty page on a refresh replaces data with the empty list,
								// so the adapter shows no rows. The view is refreshed either way.
								if (tmepList.size() == 0) {
									if (refreshType) {
										data = tmepList;
									}
									mHandler.sendEmptyMessage(1);
								}
							} else {
								mHandler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed response still closes the loading UI through the
							// handler.
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void failure() {
						// Failure leaves data as it is and closes the gesture and dialog directly
						// rather than through the handler.
						Log.e("TAG", "aaaaaaaaaaa");
						roadshow_scrollview.onRefreshComplete();
						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
						dialog.dismiss();
					}
				});

	}

	/**
	 * Reads the outer data field on every call, so after data is reassigned or extended the rows
	 * follow once notifyDataSetChanged runs.
	 */
	public class RoadShowListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is just the position; ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.activity_roadshow_list_itme, null);

				holder = new ViewHolder();
				holder.road_list_tv_title = (TextView) convertView
						.findViewById(R.id.road_list_tv_title);
				holder.road_list_iv_pic = (ImageView) convertView
						.findViewById(R.id.road_list_iv_pic);
				holder.road_list_tv_companyname = (TextView) convertView
						.findViewById(R.id.road_list_tv_companyname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.road_list_tv_title.setText(data.get(position).name);
			// The photo value is handed to the image loader together with the target view, which
			// loads the picture into it.
			ImageLoaderUtil.imageLoader(data.get(position).photo,
					holder.road_list_iv_pic);
			holder.road_list_tv_companyname
					.setText(data.get(position).company);

			return convertView;
		}

	}

	/**
	 * Caches the three child views of one row so getView does not search for them again when the
	 * row is recycled.
	 */
	class ViewHolder {
		public TextView road_list_tv_title;
		public ImageView road_list_iv_pic;
		public TextView road_list_tv_companyname;
	}

}
