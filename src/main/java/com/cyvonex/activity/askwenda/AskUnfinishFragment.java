/*
 * Lists unanswered questions, of type "noAnswer" from the Question_Api list endpoint, page by page
 * in the askunfragment layout. A search header opens AskSousuoActivity, and a footer shows when
 * all pages are loaded. The first request goes out when the view is first inflated. Each later
 * request is triggered by the scroll listener when scrolling settles on the last row, and every
 * response with status 200 appends to the list shown by AskComteAdapter.
 */
package com.cyvonex.activity.askwenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskUnfinishFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private View contentView;
	private ListView askcomtlist;
	private AskComteAdapter adapter;
	private View headview;
	private TextView sousuo;
	private ViewGroup footView;
	private int maxpageNo;
	/**
	 * Zero-based page to request next; the first successful response sets it to 1.
	 */
	private int pageNo = 0;
	private List<ComteData> list = new ArrayList<ComteData>();
	ProgressDialog dialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once per fragment instance; later calls detach it from its former
		// parent and return it, so the list and paging state survive view recreation.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.askunfragment, container,
					false);
			into();
			dialog = Utils.initDialog(getActivity(), null);
			gethttp();
			adapter = new AskComteAdapter(getActivity(), list);
			askcomtlist.setAdapter(adapter);
		}
		return contentView;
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
     * Shows the dialog, then sends apiType list, the page number and type noAnswer. The callback
     * dismisses the dialog in both outcomes. For status "200" it parses the body into ComteFrag,
     * stores totalPage, advances pageNo and appends the page's items.
     */
    private void gethttp(){
    	dialog.show();
    	RequestParams params = new RequestParams();
		Tools.setHead(params, "Question_Api");
		params.put("apiType", "list");
		params.put("pageNo", pageNo);
		params.put("type","noAnswer");
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						ComteFrag comteFrag=JSON.parseObject(object.toString(), ComteFrag.class);
						maxpageNo = object.getInt("totalPage");
						pageNo = pageNo + 1;
						list.addAll(comteFrag.getData());
						checkFoot();
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				dialog.dismiss();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// maxpageNo is 0 until a page has arrived, so scrolling before then loads nothing;
			// with totalPage 2, loading stops once pageNo reaches 2.
			if (maxpageNo > 0 && pageNo < maxpageNo) {
				gethttp();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Swaps the footer's two children once every page has been fetched; nothing here switches them
	 * back, since pageNo only grows.
	 */
	private void checkFoot() {
		Log.e("----", "=====" + maxpageNo);
		Log.e("----", "=====----" + pageNo);
		if (maxpageNo <= pageNo) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}
}
