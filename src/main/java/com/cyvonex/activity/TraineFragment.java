/*
 * Lists, page by page, the records that the "User_Record_Api" call returns for apiType
 * "studentMeet" and the user given by the "userId" argument. When the logged-in user views their
 * own list, a row can be swiped to reveal a right part whose click calls UiUtil.cancelFollow and
 * drops the row. onCreateView builds the SwipeListView with a footer and, if the network is up,
 * loads page 1; later pages load from onScrollStateChanged once the list is scrolled to its end.
 * getData, onScrollStateChanged and checkFoot share nextPage, maxPage and isLoading.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.CourseData;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TraineFragment extends BaseDataFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private String userId;
	/**
	 * Page to request next; it starts at 1 and advances only after a 200 reply, so a page that
	 * fails is requested again on the next scroll to the end.
	 */
	private int nextPage = 1;
	/**
	 * totalPage from the last 200 reply; it stays 0 until then, which blocks scroll loading.
	 */
	private int maxPage;
	private SwipeListView lv;
	private MyAdapter adapter;
	private List<CourseData> list = new ArrayList<>();
	/**
	 * Set while a request is outstanding so onScrollStateChanged does not start a second one.
	 */
	private boolean isLoading;
	private ViewGroup footView;

	@Override
	public void success(JSONObject object) {
		super.success(object);
	}


	@Nullable
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() must be non-null; without a userId the host activity is closed and no
		// view is made.
		userId = getArguments().getString("userId");
		if (userId == null) {
			getActivity().finish();
			return null;
		}

		View rootView = inflater.inflate(R.layout.fragment_follow, container, false);
		rootView.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) rootView.findViewById(R.id.simple_title)).setText("咨询");
		lv = ((SwipeListView) rootView.findViewById(R.id.listView));
		lv.setFooterAndHeaderCanSwipe(false, false);
		// Swiping is allowed only when the logged-in user is viewing their own list.
		if (UserModel.isLogin() && userId.equals(UserModel.getUser().getUserId())) {
			lv.setCanSwipe(true);
		}
		else {
			lv.setCanSwipe(false);
		}
		lv.setOnScrollListener(this);
		footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
		// Added before setAdapter; the footer sits at position list.size(), which onItemClick
		// filters out.
		lv.addFooterView(footView);

		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// pd is created only when the network check passes, and getData is the only method that
		// shows it.
		if (Utils.checkNetwork(getActivity()) > 0) {
			pd = Utils.initDialog(getActivity(), null);
			getData();
		}
		else {
			UiUtil.toast(R.string.error_no_net);
		}

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the footer row gives position == list.size() and is ignored.
		if (position >= list.size()) {
			return;
		}
		startActivity(new Intent(getActivity(), UserCenterActivity.class).putExtra("userId", list.get(position).getMid()));
		getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	private void getData() {
		isLoading = true;
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead( params,"User_Record_Api");
		params.put("apiType", "studentMeet");
		params.put("beVisitId", userId);
		params.put("pageNo", nextPage);
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isLoading = false;
				// Any other status clears isLoading and the dialog but keeps nextPage and maxPage,
				// so the same page is retried.
				if ("200".equals(object.optString("status_code"))) {
					maxPage = object.optInt("totalPage");
					List<CourseData> currList = JSON.parseArray(object.optString("data"), CourseData.class);
					if (currList != null && currList.size() > 0) {
						list.addAll(currList);
						adapter.notifyDataSetChanged();
					}
					// Advances even when the page came back empty.
					nextPage++;
					checkFoot();
				}
			}

			@Override
			public void failure() {
				isLoading = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});
	}

	private void checkFoot() {
		// Example: with totalPage 3, nextPage becomes 4 after the third page, and 3 < 4, so footer
		// child 0 is shown and child 1 hidden; onScrollStateChanged then stops loading.
		if (maxPage < nextPage) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// view.getCount() includes the footer, so the last visible position matches only when the
		// footer is on screen. With maxPage 2 and nextPage 2 this loads page 2, after which
		// nextPage 3 stops further loads.
		if (!isLoading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	class MyAdapter extends BaseAdapter {
		/**
		 * The left part fills the row, and the right part gets the cached
		 * width at full height.
		 */
		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		int mRightWidth;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(getActivity(), R.layout.inflate_fans_item_del, null);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.info = (TextView) convertView.findViewById(R.id.info);
				h.img = (ImageView) convertView.findViewById(R.id.img);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				h.rightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A right part that has never been bound has no tag and does nothing.
						// Otherwise the swipe is closed, cancelFollow gets the item's mid, and the
						// same object is removed from list.
						if (v.getTag() != null) {
							lv.hiddenRight();
							CourseData bean = (CourseData) v.getTag();
							UiUtil.cancelFollow(bean.getMid());
							if (list.remove(bean) && adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
				convertView.setTag(h);
			}
			else {
				h = (Holder) convertView.getTag();
			}

			// The right width is read from the list once and cached, with 0 meaning not yet read.
			if (mRightWidth == 0) {
				mRightWidth = lv.getRightViewWidth();
			}
			h.leftView.setLayoutParams(fillParams);
			// fillParams.height is MATCH_PARENT, so the right part gets the cached width at full
			// row height.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, fillParams.height);
			h.rightView.setLayoutParams(lp2);

			CourseData item = list.get(position);
			// The item is stored on rightView at every bind, so the click listener, made only once
			// per inflated row, acts on the row's current item.
			h.rightView.setTag(item);
			h.name.setText(item.getName());
			h.info.setText(UiUtil.getUserInfo(item.getPosition(), item.getCompany()));
			ImageLoader.getInstance().displayImage(item.getHeadImg(), h.img, MyApplication.oneraduisOptions);

			return convertView;
		}
	}

	class Holder {
		TextView name, info;
		ImageView img;
		View leftView, rightView;
	}
}
