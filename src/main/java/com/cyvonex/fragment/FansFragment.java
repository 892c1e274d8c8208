/*
 * Shows a paged list of the users who follow the user whose id arrives in the "userId" argument.
 * onCreateView sets up the list, footer and adapter, then getData fetches page nextPage; each
 * successful reply appends its rows to list, stores the total page count in maxPage and advances
 * nextPage. An idle scroll that reaches the footer asks for the next page until maxPage is passed,
 * and isLoading stops scrolling from starting a second request while one is pending. Tapping a row
 * opens that user's profile, unless UserModel reports a common user, in which case a verification
 * dialog is shown instead.
 */
package com.cyvonex.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.entity.Fans;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 粉丝
 */
public class FansFragment extends BaseDataFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private ListView lv;
	private String userId;
	/**
	 * Rows from every page loaded so far, in arrival order; the adapter reads this list directly.
	 */
	private List<Fans> list = new ArrayList<Fans>();
	private ViewGroup footView;
	/**
	 * True from the start of getData until its reply or failure arrives.
	 */
	private boolean isLoading;
	/**
	 * Total page count from the last "200" reply; it stays 0 until then, which keeps scroll paging
	 * off.
	 */
	private int maxPage;
	/**
	 * One-based number of the page to request next.
	 */
	private int nextPage = 1;
	private MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a user id there is nothing to fetch, so the host activity is closed and no view
		// is returned.
		userId = getArguments().getString("userId");
		if (userId == null) {
			getActivity().finish();
			return null;
		}

		View rootView = inflater.inflate(R.layout.fragment_fans, container,
				false);
		rootView.findViewById(R.id.simple_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		((TextView) rootView.findViewById(R.id.simple_title)).setText("粉丝");
		lv = (ListView) rootView.findViewById(R.id.listView);
		lv.setOnScrollListener(this);
		// 添加foot_view
		footView = (ViewGroup) View.inflate(getActivity(),
				R.layout.inflate_no_more_data, null);
		// The footer is added before setAdapter, which older platform versions require.
		lv.addFooterView(footView);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		// pd must be created here before getData, which shows it unconditionally; with no network
		// no first page loads, and because maxPage stays 0, scroll paging never starts either.
		if (Utils.checkNetwork(getActivity()) > 0) {
			pd = Utils.initDialog(getActivity(), null);
			getData();
		} else {
			UiUtil.toast(R.string.error_no_net);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The footer sits at position list.size(), so this check ignores taps on it.
		if (position < list.size()) {
			if (!UserModel.isCommonUser()) {
				startActivity(new Intent(getActivity(), UserCenterActivity.class).putExtra("userId", list.get(position).getUserId()));
				getActivity().overridePendingTransition(R.anim.push_bottom_in,
						R.anim.push_bottom_out);
			} else {
				showDialog();
			}
		}
	}

	private void getData() {
		// Set before the request goes out, so onScrollStateChanged will not start another one
		// meanwhile.
		isLoading = true;
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Collection_Tools_List");
		params.put("apiType", "findFansList");
		params.put("pageNo", nextPage);
		params.put("id", userId);
		loadData(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				isLoading = false;
				// Only a "200" status changes state; any other status leaves maxPage, nextPage and
				// list as they were.
				if ("200".equals(object.optString("status_code"))) {
					maxPage = object.optInt("totalPage");
					List<Fans> currList = JSON.parseArray(
							object.optString("data"), Fans.class);
					if (currList != null && currList.size() > 0) {
						list.addAll(currList);
						adapter.notifyDataSetChanged();
					}
					// The page number advances even when the page came back empty.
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
		// Swaps which of the footer's first two children is shown once every page is in. Example:
		// with totalPage 3, loading page 3 makes nextPage 4, and 3 < 4 flips the footer; with
		// totalPage 0 the flip happens right after the first load, when nextPage becomes 2.
		if (maxPage < nextPage) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	// 实名认证对话框
	private void showDialog() {
		View layout = LayoutInflater.from(getActivity())
				.inflate(R.layout.dialog_renzheng, null);
		((TextView) layout.findViewById(R.id.textView1)).setText("暂无浏览权限，请进行身份验证");
		// The dialog's content is replaced by the custom layout, so the builder adds no title or
		// buttons of its own.
		final AlertDialog builder = new AlertDialog.Builder(getActivity())
				.create();
		builder.show();
		// dialog在show之后才能得到window
		// 将布局加载到window的DecorView底部
		builder.getWindow().setContentView(layout);
		builder.setCanceledOnTouchOutside(true);
		// 去认证
		final Button btn_queren = (Button) layout
				.findViewById(R.id.settiing_btn_quren);
		final Button btn_xiugai = (Button) layout
				.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				((MyApplication) getActivity().getApplication()).flag = false;
				// The pressed button takes the highlighted style and the other takes the plain
				// one, right before the dialog closes.
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getActivity().getResources().getColor(
						R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getActivity().getResources().getColor(
						R.color.hei00));
				startActivity(new Intent(getActivity(),OneRenZhengActivity.class));
				builder.dismiss();
			}
		});
		// 取消显示
		btn_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getActivity().getResources().getColor(
						R.color.white));
				btn_queren.setTextColor(getActivity().getResources().getColor(
						R.color.hei00));
				builder.dismiss();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list field is never reassigned, so the null branch does not occur here.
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
				convertView = View.inflate(getActivity(),
						R.layout.inflate_fans_item, null);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.info = (TextView) convertView.findViewById(R.id.info);
				h.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}

			// Rows are rebound on every call, because a recycled convertView still holds the
			// previous row's text and image.
			Fans item = list.get(position);
			h.name.setText(item.getName());
			h.info.setText(UiUtil.getUserInfo(item.getPosition(),
					item.getCompany()));
			ImageLoader.getInstance().displayImage(item.getPhoto(), h.img,
					MyApplication.oneraduisOptions);

			return convertView;
		}

	}

	class Holder {
		TextView name;
		TextView info;
		ImageView img;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires when the footer is the last visible row and
		// the list has come to rest.
		if (!isLoading && scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// maxPage > 0 means a reply has reported pages; nextPage <= maxPage stops once the
			// last page is loaded.
			if (maxPage > 0 && nextPage <= maxPage) {
				getData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
