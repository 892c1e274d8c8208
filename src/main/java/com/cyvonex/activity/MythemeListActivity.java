/*
 * Shows the signed-in expert's own topics as a pull-to-refresh list, one page at a time. onCreate
 * binds the views and starts the first request; each successful response stores the page-level
 * expert data, replaces the row list with that page's topics, drops the ones with an empty title
 * and refreshes the adapter. Every row shows the same expert's avatar, name, company and position,
 * and only its topic title differs. Pulling up requests the next page until pageNum reaches
 * totalPage. Tapping a row opens the topic detail screen.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.OneononeListInfoData;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MythemeListActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Back button in the title bar; its click ends the activity.
	 */
	private RelativeLayout backtitle_rel_back;

	private TextView tv_title;

	private PullToRefreshListView mytheme_list;

	private MyThemeListAdapter adapter;

	/**
	 * Row source for the adapter, replaced on each successful response. It starts empty, so
	 * getView never runs before oneononeListInfoData is set.
	 */
	private List<OneononeListInfoDataList> list = new ArrayList<OneononeListInfoDataList>();
	/**
	 * Page-level response data; the adapter reads the expert's picture, name, company and position
	 * from it for every row.
	 */
	private OneononeListInfoData oneononeListInfoData;

	/**
	 * 头像的显示选项（圆角）
	 */

	private DisplayImageOptions options1;

	{
		// Avatar images are cached in memory and drawn with rounded corners of radius 20.
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
	}

	private ProgressDialog pd;
	/**
	 * totalPage comes from the server; pageNum is the page last requested and starts at 1.
	 */
	private int totalPage = 1;
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytheme_list);

		initView();
		getData();
	}

	private void initView() {

		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("主题");
		mytheme_list = (PullToRefreshListView) findViewById(R.id.mytheme_list);

		mytheme_list.setFocusable(false);

		mytheme_list.setOnItemClickListener(this);
		adapter = new MyThemeListAdapter();
		mytheme_list.setAdapter(adapter);

		pd = Utils.initDialog(this, null);

		mytheme_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pd.show();
				// Fetches only while pages remain: with totalPage 3 and pageNum 3, no request is
				// sent. The dialog is then closed after one second so the refresh header can
				// finish.
				if (pageNum < totalPage) {
					pageNum++;
					getData();
				} else {
					mytheme_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							mytheme_list.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});

	}

	/**
	 * Requests the page held in pageNum for the current expert and fills the list. The dialog and
	 * the refresh state are cleared on both success and failure.
	 */
	private void getData()// 获取我的主题列表数据
	{

		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"OtoSchoolTopic_Api");
		params.put("token", "");

		params.put("apiType", "findListBySelf");
		params.put("expertId", Tools.mstauuids);
		params.put("pageNo", pageNum);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void success(JSONObject object) {
						pd.dismiss();
						mytheme_list.onRefreshComplete();
						Log.e("alal", object + "");
						try {
							int status = object.getInt("status_code");

							if (status == 200) {

								// totalPage arrives as a string and is parsed; a non-numeric value
								// throws NumberFormatException, which the JSONException catch does
								// not handle.
								totalPage = Integer.parseInt(object
										.getString("totalPage"));
								JSONObject json = object.getJSONObject("data");

								oneononeListInfoData = JSON
										.parseObject(json.toString(),
												OneononeListInfoData.class);

								list = oneononeListInfoData.getOstList();

								// 去掉标题为空的主题
								for (int i = 0; i < oneononeListInfoData
										.getOstList().size(); i++) {
									if ("".equals(oneononeListInfoData
											.getOstList().get(i).getTopicTitle())) {
										// Stepping i back re-checks the element that slid into
										// slot i. For titles ["", "", "A"]: remove at 0 gives ["",
										// "A"], remove at 0 again gives ["A"], and "A" is kept.
										list.remove(i);
										i--;
									}
								}

								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure() {

						pd.dismiss();
						mytheme_list.onRefreshComplete();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Binds rows from list; the avatar, name, company and position all come from the shared page
	 * data, not from the row's item.
	 */
	class MyThemeListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder h = null;
			// Inflates a row and caches its child views in a Holder only when no recycled view is
			// offered; recycled rows reuse the Holder stored in the tag.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(MythemeListActivity.this,
						R.layout.activity_mytheme_list_item, null);

				h.mytheme_myname = (TextView) convertView
						.findViewById(R.id.mytheme_myname);
				h.mytheme_title = (TextView) convertView
						.findViewById(R.id.mytheme_title);
				h.mytheme_zhiwei = (TextView) convertView
						.findViewById(R.id.mytheme_zhiwei);
				h.mytheme_jianguo = (TextView) convertView
						.findViewById(R.id.mytheme_jianguo);
				h.mytheme_myimg = (ImageView) convertView
						.findViewById(R.id.mytheme_myimg);

				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(
					oneononeListInfoData.getPicUrl(), h.mytheme_myimg,
					options1);
			h.mytheme_myname.setText(oneononeListInfoData.getRealName());
			h.mytheme_title.setText(list.get(position).getTopicTitle());
			h.mytheme_zhiwei.setText(oneononeListInfoData.getCompany() + ","
					+ oneononeListInfoData.getPosition());
			// The "seen by" count is fixed text rather than data from the response.
			h.mytheme_jianguo.setText("0人见过");
			return convertView;
		}
	}

	/**
	 * View holder stored in each row's tag, so recycled rows skip findViewById.
	 */
	static class Holder {
		TextView mytheme_myname;
		TextView mytheme_title;
		TextView mytheme_zhiwei;
		TextView mytheme_jianguo;
		ImageView mytheme_myimg;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position - 1 offsets the header row that the pull-to-refresh list places before the data
		// rows, so the first topic is at index 0.
		startActivity(new Intent(MythemeListActivity.this,
				OneononeCollegeListInfoActivity.class).putExtra("expertId",
				oneononeListInfoData.getOstList().get(position - 1).getEpId()));

	}

}
