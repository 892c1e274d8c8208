/*
 * Shows a paged list of the users followed by the user in the "userId" argument, paging the same
 * way as the fans list: getData requests page nextPage, a "200" reply appends rows and advances
 * the page, and an idle scroll to the footer loads more until maxPage is passed. Rows can be
 * swiped to reveal a right-hand action only when the logged-in user is viewing their own list;
 * that action cancels the follow and drops the row from the list. Tapping a row opens that user's
 * profile.
 */
package com.cyvonex.fragment;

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
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.Fans;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注
 */
public class FollowFragment extends BaseDataFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Referenced by the adapter as well, to hide a revealed row and to read the width of the
	 * right-hand action.
	 */
	private SwipeListView lv;
	private String userId;
	private List<Fans> list = new ArrayList<Fans>();
	private ViewGroup footView;
	private boolean isLoading;
	private int maxPage;
	private int nextPage = 1;
	private MyAdapter adapter;

	@Override
	public void success(JSONObject object) {
		super.success(object);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
		((TextView) rootView.findViewById(R.id.simple_title)).setText("关注");
		lv = (SwipeListView) rootView.findViewById(R.id.listView);
		// Header and footer rows cannot be swiped, so the footer never reveals an action.
		lv.setFooterAndHeaderCanSwipe(false, false);
		// isLogin is checked first, so getUser is not reached when nobody is logged in; swiping is
		// allowed only on the user's own list.
		if (UserModel.isLogin() && userId.equals(UserModel.getUser().getUserId())) {
			lv.setCanSwipe(true);
		} else {
			lv.setCanSwipe(false);
		}
		lv.setOnScrollListener(this);
		// 添加foot_view
		footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
		lv.addFooterView(footView);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		if (Utils.checkNetwork(getActivity()) > 0) {
			pd = Utils.initDialog(getActivity(), null);
			getData();
		} else {
			UiUtil.toast(R.string.error_no_net);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the footer, at position list.size(), are ignored.
		if (list != null && position < list.size()) {
			startActivity(
					new Intent(getActivity(), UserCenterActivity.class).putExtra("userId", list.get(position).getUserId()));
			getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}

	private void getData() {
		isLoading = true;
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Collection_Tools_List");
		params.put("apiType", "findFollowList");
		params.put("pageNo", nextPage);
		params.put("id", userId);
		loadData(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isLoading = false;
				// Any status other than "200" leaves paging state and rows unchanged.
				if ("200".equals(object.optString("status_code"))) {
					maxPage = object.optInt("totalPage");
					List<Fans> currList = JSON.parseArray(object.optString("data"), Fans.class);
					if (currList != null && currList.size() > 0) {
						list.addAll(currList);
						adapter.notifyDataSetChanged();
					}
					nextPage++;
					checkFoot();
				}

			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				isLoading = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}
		});
	}

	/**
	 * 检查是否已经全部加载，更新foot_view
	 */
	private void checkFoot() {
		// Example: with totalPage 2, loading page 2 makes nextPage 3, and 2 < 3 swaps the footer's
		// first two children.
		if (maxPage < nextPage) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	class MyAdapter extends BaseAdapter {

		/**
		 * Width of the swipe-revealed action, read from lv and kept once it is non-zero.
		 */
		int mRightWidth;
		/**
		 * One params object shared by every row's left view, so that view fills the whole row.
		 */
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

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
				// Attached once per inflated view; it takes the row's bean from the view tag,
				// which getView resets on every bind, so a recycled view acts on the row it
				// currently shows.
				h.rightView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							// The revealed action is closed before the row goes away.
							lv.hiddenRight();
							Fans bean = (Fans) v.getTag();
							UiUtil.cancelFollow(bean.getMid());
							// Removal matches by the Fans object, and the adapter refreshes only
							// when a row was actually removed.
							if (list.remove(bean)) {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				});
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}

			// While lv still reports 0, it is asked again on each bind.
			if (mRightWidth == 0) {
				mRightWidth = lv.getRightViewWidth();
			}
			h.leftView.setLayoutParams(lp1);

			// Built per bind because the cached width may have changed since this view was
			// inflated.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

			Fans item = list.get(position);
			h.rightView.setTag(item);
			h.name.setText(item.getName());
			h.info.setText(UiUtil.getUserInfo(item.getPosition(), item.getCompany()));
			ImageLoader.getInstance().displayImage(item.getPhoto(), h.img, MyApplication.oneraduisOptions);

			return convertView;
		}

	}

	class Holder {
		TextView name;
		TextView info;
		ImageView img;
		View leftView;
		View rightView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires once the footer is the last visible row and
		// scrolling has stopped.
		if (!isLoading && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			// maxPage > 0 requires an earlier "200" reply; nextPage <= maxPage stops after the
			// last page.
			if (maxPage > 0 && nextPage <= maxPage) {
				getData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
