/*
 * Lists questions from "Question_Api" page by page under a search header, with a footer after the
 * rows. The content view, list, adapter and page counter are built once and reused when the view
 * is created again. Each successful reply appends a page. Scrolling to the end while idle asks for
 * the next page until totalPage is reached. A "com.pay" broadcast with pay "1" reloads from page
 * 0. The first successful load fires the getSeccuss callback once.
 */
package com.cyvonex.activity.askwenda;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.askwenda.bean.ComteData;
import com.cyvonex.activity.askwenda.bean.ComteFrag;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskComteFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private AskComteAdapter adapter;
	private View contentView;
	private ListView askcomtlist;
	private View headview;
	private TextView sousuo;
	private int pageNo = 0;
	private List<ComteData> list = new ArrayList<>();
	private ViewGroup footView;
	private int maxpageNo;
	ProgressDialog dialog;
	private IntentFilter intentFilter;
	private Boolean ischeck = true;
	private BroadcastReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and kept across view recreation, so the loaded rows and pageNo survive when
		// this fragment's view is destroyed and recreated.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.askcomfragment, container,
					false);
			// Adds the header and footer before setAdapter; on older ListView versions headers
			// must be added before an adapter is set.
			into();
			// Created before gethttp, which shows it at the start of every request.
			dialog = Utils.initDialog(getActivity(), null);
			gethttp();
			adapter = new AskComteAdapter(getActivity(), list);
			askcomtlist.setAdapter(adapter);
			askcomtlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position 0 is the search header; the footer follows the data
					int index = position - 1;
					if (index < 0 || index >= list.size()) {
						return;
					}
					startActivity(new Intent(getActivity(),
							AskdetailsActivity.class).putExtra("list",
							(Serializable) list.get(index)));
				}
			});
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.pay");
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// reload the list after a successful payment
					if ("1".equals(intent.getStringExtra("pay"))) {
						pageNo = 0;
						gethttp();
					}
				}
			};
		} else {
			// A view can have only one parent, so the cached view is detached before it is
			// returned to be attached again.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		}
		// Registered on every onCreateView and unregistered in onDestroyView, so each registration
		// is paired with one removal.
		getActivity().registerReceiver(receiver, intentFilter);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(receiver);
	}

	private void into() {
		askcomtlist = (ListView) contentView.findViewById(R.id.noaskcomlist);
		headview = LayoutInflater.from(getActivity()).inflate(
				R.layout.asksousuo, null);
		sousuo = (TextView) headview.findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		askcomtlist.addHeaderView(headview);
		askcomtlist.setOnScrollListener(this);
		footView = (ViewGroup) View.inflate(getActivity(),
				R.layout.inflate_no_more_data, null);
		askcomtlist.addFooterView(footView);
	}

	/**
	 * Requests page pageNo. Only a "200" reply advances pageNo and appends rows. A reply for page 0
	 * replaces the list, so a reload after payment starts from the first page.
	 */
	private void gethttp() {
		// Dismissed in both success and failure, so a reply of either kind closes it.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("apiType", "list");
		params.put("pageNo", pageNo);
		params.put("type", "all");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						ComteFrag data = JSON.parseObject(object.toString(),
								ComteFrag.class);
						// Read before pageNo is incremented; checkFoot then compares the two.
						maxpageNo = object.getInt("totalPage");
						if (pageNo == 0) {
							list.clear();
						}
						pageNo++;
						list.addAll(data.getData());
						checkFoot();
						adapter.notifyDataSetChanged();
						// ischeck stays false after the first success, so the callback fires only
						// once even after reloads.
						if (ischeck) {
							ischeck = false;
							Seccuss.succeed();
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
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sousuo:
			startActivity(new Intent(getActivity(), AskSousuoActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Once every page is loaded, the footer's first child is shown and its second hidden; with
	 * totalPage 3, this happens after the third reply sets pageNo to 3.
	 */
	private void checkFoot() {
		if (maxpageNo <= pageNo) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int lastVisiblePosition = view.getLastVisiblePosition();
			// The row count includes the header and footer, so this holds when the footer is the
			// last visible row; with maxpageNo 3 and pageNo 2, page 2 is requested.
			if (lastVisiblePosition == view.getCount() - 1) {
				// maxpageNo stays 0 until a reply arrives, which stops paging before the first
				// page is loaded.
				if (maxpageNo > 0 && pageNo < maxpageNo) {
					gethttp();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Implemented by the host and set through setSeccuss; succeed is called after the first page
	 * loads successfully.
	 */
	public interface getSeccuss {
		public void succeed();
	}

	getSeccuss Seccuss;

	public void setSeccuss(getSeccuss Seccuss) {
		this.Seccuss = Seccuss;
	}
}
