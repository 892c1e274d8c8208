/*
 * Shows a paged, pull-to-refresh list of experts loaded from the server, with an optional header
 * row of tags. onCreate reads the intent extras, builds the views in initView, creates the
 * progress dialog and requests page 1 through getListInfo. The sign extra decides both the request
 * parameters and whether any tags appear. Refresh resets pageNum to 1, and load-more increments it
 * until it reaches pageSum from the last response. Every response lands in list0, which the
 * adapter shares, so clearing it on page 1 and appending otherwise keeps the screen in step with
 * the pages fetched.
 */
package com.cyvonex.activity.oneononecollege;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.oneononecollege.adapter.OneononeListAdapter;
import com.cyvonex.activity.pullTo.XListView;
import com.cyvonex.bean.OneononeListData;
import com.cyvonex.bean.OnoChilderListBean;
import com.cyvonex.tagview.Tag;
import com.cyvonex.tagview.TagListView;
import com.cyvonex.tagview.TagView;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:1对1学院详情二级列表
 * 
 */

public class OneononeCollegeListActivity extends Activity implements
		View.OnClickListener {

	private XListView oneononecollegelist_listview;
	private ProgressDialog dialog;
	private RelativeLayout relback;
	private String sign;
	private String name = "";
	private View view;
	private TextView title;
	private TagListView oto_tagview;
	private List<OnoChilderListBean> list;
	private final List<Tag> mTags = new ArrayList<Tag>();
	private XListView oto_scrollView;
	private List<OneononeListData> list0 = new ArrayList<OneononeListData>();
	private List<OneononeListData> listnum = new ArrayList<OneononeListData>();//每页数据
	private int pageNum = 1;
	private int pageSum = 0;
	private String cityIds = "";
	private String areaCodes ="";

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(
				R.layout.oneononecollegelistactivity, null);
		setContentView(view);
		// cityIds comes from the "setting" preferences, with a fixed default id when none has been
		// saved; here it is only forwarded to the tag screen.
		cityIds = getSharedPreferences("setting", MODE_PRIVATE).getString(
				"one_to_one_city_MID", "1f39951c7b104a4e9ddd35bab37e08aa");
		// getExtras() must return a bundle, because launching this screen without extras throws
		// here.
		sign = getIntent().getExtras().getString("sign");
		areaCodes = getIntent().getExtras().getString("areas");
		name = getIntent().getExtras().getString("name");
		list = new ArrayList<OnoChilderListBean>();
		// Only sign "2" carries a tag list; otherwise list stays empty and initView hides the tag
		// view. Sign "1" also replaces the title passed in.
		if ("2".equals(sign)) {
			list = (List<OnoChilderListBean>) getIntent().getExtras()
					.getSerializable("list");
		} else if ("1".equals(sign)) {
			name = "远程咨询";//主题专家
		}
		// initView reads list and name, so it must run after the extras are read. The dialog must
		// exist before getListInfo, which shows it at once.
		initView();
		dialog = Utils.initDialog(OneononeCollegeListActivity.this, "");
		getListInfo();
	}

	// 监听事件
	private void viewFun() {
		// 条目监听事件
		oneononecollegelist_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Bundle bundle = new Bundle();
						// The code treats the first two positions as header rows, so position 2
						// maps to list0 index 0 and position 5 to index 3.
						int index = position - 2;
						// Taps on header or footer rows fall outside list0 and are ignored.
						if (index < 0 || index >= list0.size()) {
							return;
						}
						bundle.putString("expertId",
								list0.get(index).getEpId());
						Intent intent = new Intent(
								OneononeCollegeListActivity.this,
								OneononeCollegeListInfoActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		// XListView刷新监听器
		oneononecollegelist_listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the success handler clear list0 before adding rows.
				pageNum = 1;
				getListInfo();
			}

			@Override
			public void onLoadMore() {
				// pageSum stays 0 until a response arrives, so load-more before that takes the
				// else branch. With pageSum 3, pages 2 and 3 are fetched, and later pulls only
				// stop the footer after one second.
				if (pageNum < pageSum) {
					is = 0;
					pageNum++;
					getListInfo();
				    dialog.show();
				} else {
					is = 1;
					oneononecollegelist_listview.postDelayed(new Runnable() {
						@Override
						public void run() {
							onLoad();
						}
					}, 1000L);

				}
			}
		});

	}

	/**
	 * The adapter is built on list0 itself, so changing list0 and then calling
	 * notifyDataSetChanged is what updates the rows.
	 */
	OneononeListAdapter adapter;

	private void initView() {
		oneononecollegelist_listview = (XListView) findViewById(R.id.oneononecollegelist_listview);
		title = (TextView) findViewById(R.id.tv_title);
		TextView tv = (TextView) findViewById(R.id.titlefour_name);
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		// The header holds the tag list. It is added before setAdapter, which older ListView
		// versions require.
		View hander = LayoutInflater.from(this).inflate(
				R.layout.onetoone_list_view_lay, null);
		oneononecollegelist_listview.setPullLoadEnable(true);
		oneononecollegelist_listview.addHeaderView(hander);
		oto_tagview = (TagListView) hander.findViewById(R.id.oto_tagview);
		title.setText(name);
		tv.setText("学院");
		// Each bean becomes a checked Tag that carries its mid and name.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Tag tag = new Tag();
				tag.setMid(list.get(i).getMid());
				tag.setChecked(true);
				tag.setTitle(list.get(i).getName());
				mTags.add(tag);
			}

			oto_tagview.setTags(mTags);
		} else {
			oto_tagview.setVisibility(View.GONE);
		}
		oto_tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				// Opens the filtered list for the tapped tag, passing the area codes, the tag mid
				// as twoAreaId, cityIds and the tag title.
				Intent intent = new Intent(OneononeCollegeListActivity.this,
						OnononeColleageListDataActivity.class);
				intent.putExtra("areaCodes", areaCodes);
				intent.putExtra("twoAreaId", tag.getMid());
				intent.putExtra("cityIds", cityIds);
				intent.putExtra("name", tag.getTitle());
				startActivity(intent);
			}
		});
		relback.setOnClickListener(this);
		adapter = new OneononeListAdapter(list0, this);
		oneononecollegelist_listview.setAdapter(adapter);
		viewFun();
	}

	/**
	 * @Description:实现OnClickListener监听接口
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		}
	}

	/**
	 * Builds the request from the header, token and current page, then parses the reply in the
	 * callbacks. A sign other than "1" or "2" sends neither filter.
	 */
	private void getListInfo() {
	    dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolExpertTopic_Api");
		params.put("token", Tools.mstatokens);
		// Sign "1" asks for experts by topic type 1, and sign "2" filters by the area id from the
		// "areas" extra.
		if ("1".equals(sign)) {
			params.put("apiType", "findExpertByTopicType");//主题 远程咨询专家
			params.put("topicType", "1");
		} else if ("2".equals(sign)) {
			params.put("areaId", areaCodes);//院校id
		}
		params.put("pageNo", pageNum);
		AsyncHttpUtil.async(OneononeCollegeListActivity.this, Url.SYSTEM_URL,
				params, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						// onLoad runs first, so the refresh and load-more indicators stop even if
						// parsing then fails.
						onLoad();
						Log.i("mainnn", object.toString());
						try {
							pageSum = Integer.parseInt(object
									.getString("totalPage"));
							// Page 1 replaces the list and later pages append, so 10 rows on page
							// 1 plus 10 on page 2 leave 20 in list0.
							if (pageNum == 1) {
								list0.clear();
								listnum = JSON.parseArray(
										object.getString("data"),
										OneononeListData.class);
							} else {
								listnum = JSON.parseArray(
										object.getString("data"),
										OneononeListData.class);
							}
							list0.addAll(listnum);
							dialog.dismiss();
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							Toast.makeText(OneononeCollegeListActivity.this, "数据加载失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						// On a network failure list0 stays unchanged; the dialog is closed and a
						// toast is shown.
						dialog.dismiss();
						Toast.makeText(OneononeCollegeListActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Resets both the header and footer indicators and sets the refresh label to fixed text.
	 */
	private void onLoad() {
		oneononecollegelist_listview.stopRefresh();
		oneononecollegelist_listview.stopLoadMore();
		oneononecollegelist_listview.setRefreshTime("刚刚");
	}

	/**
	 * Static, so it is shared by all instances; in this code only onLoadMore writes it.
	 */
	public static int is = 0;//判断是否有更多数据  0:有，1：没有
}
