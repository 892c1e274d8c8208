/*
 * Shows a paged list of viewing records for the id given in the "mid" extra, loading 30 per
 * request from User_Record_Api. Items go into list1, which Playshow_base reads directly. The next
 * page loads when scrolling stops at the bottom. isLoadingComment blocks overlapping requests, and
 * the footer switches to its first child once totalCount items are loaded. A tap opens one of two
 * detail screens, depending on whether the item has a project id.
 */
package com.cyvonex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.bean.Data_show;
import com.cyvonex.bean.Play_show;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Playshow_list extends BaseDataActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private ListView listview;
	private List<Data_show> list1;
	private Playshow_base base;
	private String mid;
	/** 路演*/
	private TextView titlename;
	private ProgressDialog dialog;
	/**
	 * One-based page number for the next request. It rises by one only after a successful 200
	 * response.
	 */
	private int nextPage = 1;
	/**
	 * Holds the response's totalCount. It is 0 until the first page arrives, which keeps the
	 * scroll handler from loading more.
	 */
	private int maxPage;
	private ViewGroup footView;
	/**
	 * Set before each request and cleared on success or failure, so a failed request allows a
	 * retry on the next idle scroll.
	 */
	private boolean isLoadingComment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playshow_list);
		dialog = Utils.initDialog(Playshow_list.this, null);
		listview = (ListView) findViewById(R.id.taginfo_list);
		mid = getIntent().getStringExtra("mid");
		list1 = new ArrayList<Data_show>();
		base = new Playshow_base(Playshow_list.this, list1);
		footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
		// The footer is added before setAdapter because older Android versions require that order.
		// It occupies the position right after the last item.
		listview.addFooterView(footView);
		listview.setAdapter(base);
		RelativeLayout taginfo_back=(RelativeLayout) findViewById(R.id.taginfo_back);
		taginfo_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
		into();
		listview.setOnScrollListener(this);
		setList();
		getItem();
	}

	private void into() {
		titlename = (TextView) findViewById(R.id.taginfo_title);
		titlename.setText("路演观看");
	}

	private void setList() {
		isLoadingComment = true;
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "User_Record_Api");
		params.put("pageNo", nextPage);
		params.put("apiType", "recodeRoadShow");
		params.put("beVisitId", mid);
		params.put("pageSize", 30);
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isLoadingComment = false;
				// Responses other than 200 clear the loading flag but leave the page counter and
				// the list unchanged.
				if ("200".equals(object.optString("status_code"))) {
					Play_show list = JSON.parseObject(object.toString(), Play_show.class);
					boolean wetherAdd = (list != null) & (list.getData().size() > 0);
					if (wetherAdd) {
						list1.addAll(list.getData());
					}
					if(list.getData().size()==0){
						listview.setFocusable(false);
					}
					int max = object.optInt("totalCount");
					Log.e("-----", "------"+max);
					maxPage = max;
					base.notifyDataSetChanged();
					nextPage++;
					checkFoot();
				}
			}

			@Override
			public void progress(long l, long c) {

			}

			@Override
			public void failure() {
				isLoadingComment = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}
		});

	}

	/**
	 * 检查footer
	 */
	private void checkFoot() {
		// maxPage holds the item total, not a page count. With totalCount 45, the first page
		// leaves 30 items and keeps the footer as is, and the second reaches 45 and shows the
		// end-of-list child.
		if (maxPage <= list1.size()) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isLoadingComment && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the footer, so this fires when the footer row is the last one
			// visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
				setList();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	private void getItem() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps on the footer, whose position equals list1.size().
				if(position<list1.size()){	
				// Project rows open the roadshow detail with the project id and type "0". Other
				// rows open the other detail screen with the item's mid.
				if(list1.get(position).getProjectId()!=null){
					Intent it = new Intent(Playshow_list.this, RoadshowDetailActivity.class);
					it.putExtra("mid", list1.get(position).getProjectId());
					it.putExtra("type", "0");
					startActivity(it);
				}else{
					Intent it = new Intent(Playshow_list.this, RoadshowElseDetailActivity.class);
					it.putExtra("mid", list1.get(position).getMid());
					Log.e("-----------", "list.get(position).getMid()"+list1.get(position).getMid());
					startActivity(it);
				}
			}}
		});
	}
}
