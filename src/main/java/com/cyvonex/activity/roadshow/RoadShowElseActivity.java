/*
 * Shows a paged list of road-show entries from the server, filtered by a type chosen with three
 * radio buttons, and plays an entry's video when it is tapped. Each request sends the current page
 * number and type. On success the returned beans are appended to alist, totalPage is stored in
 * maxPage, nextPage is advanced and the footer is updated. Switching filter resets nextPage to 1
 * and clears the list before requesting again; stopping a scroll at the bottom requests the next
 * page for currentType. requestSeq tags each request so only the newest response changes the list
 * and the loading flag.
 */
package com.cyvonex.activity.roadshow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.roadshow.bean.RoadShowElseBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoadShowElseActivity extends BaseDataActivity implements View.OnClickListener,AbsListView.OnScrollListener{

	private ListView listview;
	/**
	 * Backing list for the adapter. It grows by one page per successful response and is emptied
	 * whenever the filter changes.
	 */
	private List<RoadShowElseBean> alist = new ArrayList<>();
	private ViewGroup footView;
	/**
	 * Page number sent with the next request. It starts at 1 and goes up by one after each
	 * successful response.
	 */
	private int nextPage = 1;
	/**
	 * Page count taken from the last response's totalPage. It is 0 until a response arrives, which
	 * keeps scroll paging from starting.
	 */
	private int maxPage;
	/**
	 * True while a request is outstanding, so onScrollStateChanged will not start a second one.
	 */
	private boolean isLoadingComment;
	private ProgressDialog dialog;
	MyAdapter adapter;
	private String titlename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taginfo_layout);
		dialog = Utils.initDialog(this, null);

		titlename = getIntent().getStringExtra("title");

		init();
		// The first load uses "all", the same type that currentType starts with.
		getDataList("all");
	}

	private void init() {
		findViewById(R.id.taginfo_back).setOnClickListener(this);

		if(titlename != null) {
			TextView tvTitle = (TextView)findViewById(R.id.taginfo_title);
			tvTitle.setText(titlename);
		}


		final RadioButton btnBrokerage = (RadioButton) findViewById(R.id.btnBrokerage);
		final RadioButton btnTrade = (RadioButton) findViewById(R.id.btnTrade);
		final RadioButton btnAll = (RadioButton)findViewById(R.id.btnAll);  //全部
		RadioGroup rgWrap = (RadioGroup) findViewById(R.id.rgWrap);
		rgWrap.setVisibility(View.VISIBLE);
		// Each branch resets paging, empties the list and refreshes the adapter before the new
		// request, so rows from the old filter never appear under the new one and page counting
		// restarts at 1.
		rgWrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.btnAll: {
						nextPage = 1;
						currentType = "all";
						alist.clear();
						adapter.notifyDataSetChanged();
						getDataList(currentType);
						break;
					}
					case R.id.btnTrade: {
						nextPage = 1;
						alist.clear();
						adapter.notifyDataSetChanged();
						currentType = "exchange";
						getDataList(currentType);
						break;
					}
					case R.id.btnBrokerage: {
						nextPage = 1;
						alist.clear();
						adapter.notifyDataSetChanged();
						currentType = "st";
						getDataList(currentType);
						break;
					}
				}
			}
		});

		listview = (ListView) findViewById(R.id.taginfo_list);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		listview.setOnScrollListener(this);
		footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data,
				null);
		// The footer adds one extra row after the data rows. The item-click and scroll checks both
		// account for it.
		listview.addFooterView(footView);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A position equal to alist.size() is the footer row. For example, with 10 beans
				// position 10 is the footer and the tap is ignored.
				if (position != alist.size()) {
					String url = alist.get(position).getRoadUri();
					if (url == null || url.length() == 0) {
						return;
					}
					// Relative paths get a fixed host prefix. The ".f0.mp4" suffix is then
					// appended to every URL, prefixed or not, and the result is passed to the
					// video screen as a one-element array.
					if (!url.startsWith("http")) {
						url = "http://8874.vod.myqcloud.com/" + url;
					}
					startActivity(new Intent(RoadShowElseActivity.this,
							VideoViewActivity.class).putExtra("key_video_info",
							new String[] { url + ".f0.mp4" }));
				}
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alist == null ? 0 : alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Recycled rows carry their Holder as a tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(RoadShowElseActivity.this, R.layout.activtiy_roadshow_else_list, null);
				holder.name = (TextView) convertView.findViewById(R.id.onlinetwo_list_title);
				holder.company = (TextView) convertView.findViewById(R.id.onlinetwo_list_guider);
				holder.photo = (ImageView) convertView
						.findViewById(R.id.onlinetwo_list_image);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.name.setText(alist.get(position).getName());
			holder.company.setText(alist.get(position).getUserName());
			ImageLoader.getInstance().displayImage(alist.get(position).getPhoto(),
					holder.photo, MyApplication.raduisOptions);
			return convertView;
		}
	}

	class Holder {
		TextView name;
		TextView company;
		ImageView photo;
	}

	private int requestSeq;

	private void getDataList(String type) {
		// Incrementing the counter before the request makes seq identify this call. Any later
		// call, such as a quick filter switch, makes this one stale.
		final int seq = ++requestSeq;
		pd.show();
		isLoadingComment = true;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "NewRoadShow_Api");
		params.put("apiType", "otherRoadShowList");
		params.put("pageNo", nextPage);
		params.put("type",type);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						// Stale responses are dropped, so a slow page from an earlier filter is
						// never appended to the list for a newer one.
						if (seq != requestSeq) {
							return;
						}
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						isLoadingComment = false;
						if ("200".equals(object.optString("status_code"))) {
							List<RoadShowElseBean> list = com.alibaba.fastjson.JSON
									.parseArray(object.optString("data"), RoadShowElseBean.class);
							// A non-empty page is appended, while an empty page clears whatever
							// alist held.
							if (list != null && list.size() > 0) {
								alist.addAll(list);
							} else if (list != null && list.size() == 0) {
								// 如果没有数据清空历史数据
								alist.clear();
							}
							if (alist.size() == 0) {
								listview.setFocusable(false);
							}
							// optInt returns 0 when totalPage is absent, and a maxPage of 0 keeps
							// scroll paging disabled.
							int total = object.optInt("totalPage");
							maxPage = total;
							adapter.notifyDataSetChanged();
							// Example: after page 1 loads with totalPage 3, nextPage becomes 2,
							// maxPage < nextPage is false, and checkFoot shows footer child 1.
							nextPage++;
							checkFoot();
						}
					}

					@Override
					public void progress(long sended, long total) {

					}

					@Override
					public void failure() {
						// Only the latest request may clear the loading flag. The dialog is
						// dismissed in every case.
						if (seq == requestSeq) {
							isLoadingComment = false;
						}
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
					}
				});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.taginfo_back:
				finish();
				break;
		}

	}

	/**
	 * Footer child 0 is shown once every page has been loaded and child 1 otherwise. For example,
	 * maxPage 2 and nextPage 3 shows child 0.
	 */
	private void checkFoot() {
		if (maxPage < nextPage) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		} else {
			footView.getChildAt(0).setVisibility(View.GONE);
			footView.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Filter type sent with paging requests. The radio-group handler sets it.
	 */
	String currentType = "all";

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLoadingComment) {
			return;
		}
		// More data loads only when scrolling stops with the last row visible, a page count is
		// known and nextPage has not passed maxPage. The last row is the footer, because getCount
		// includes it.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (maxPage <= 0) {
					return;
				}
				if (nextPage <= maxPage) {
					getDataList(currentType);
				} else {
					return;
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

}
