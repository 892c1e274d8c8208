/*
 * Shows a paged list of live previews from "LivePreview_Api", either every preview or, when
 * "is_create" is set, only the current user's own. onCreateView reads the arguments once, builds
 * the list with an empty header and calls getData. getData sends the inherited nextPage to
 * loadData, and parseData appends one bean per returned element to the inherited list. In create
 * mode, rows swipe open to a delete button that calls deleteForeshow, and an add bar opens the
 * creation screen. Coming back from the creation or detail screen calls freshData.
 */
package com.cyvonex.fragment.live;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.live.CreateCourseLiveActivity;
import com.cyvonex.activity.roadshow.RoadshowForesShowDetailActivity;
import com.cyvonex.bean.live.ForeshowItemBean;
import com.cyvonex.fragment.PagePullDataFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForeShowLiveListFragment extends PagePullDataFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private CourseLiveAdapter adapter;
	private View rootView;
	private boolean isCreate;
	private LinearLayout ll_add_foreshow;
	private TextView textName;
	private SwipeListView mListView;// 带左滑菜单的ListView
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning the cached rootView keeps the adapter, the list view and the loaded rows when
		// the view is rebuilt, so the arguments are only read the first time.
		if (rootView != null)
			return rootView;

		// getData turns a "cate_type" of 1 into course previews and any other value, including the
		// default 0 for a missing key, into roadshow previews.
		type = getArguments().getInt("cate_type");
		isCreate = getArguments().getBoolean("is_create", false);
		rootView = inflater.inflate(R.layout.fragment_live_foreshow_list, null, false);
		rootView.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) rootView.findViewById(R.id.simple_title)).setText("预告");
		mListView = (SwipeListView) rootView.findViewById(R.id.listView);

		// The empty header moves every adapter position up by one, and onItemClick takes that off
		// again with getHeaderViewsCount.
		mListView.addHeaderView(new View(getActivity()));
		// Swiping is off unless in create mode, and even then the header and footer never swipe.
		mListView.setCanSwipe(false);
		mListView.setOnScrollListener(this);

		ll_add_foreshow = (LinearLayout) rootView.findViewById(R.id.ll_add_foreshow);
		textName = (TextView) rootView.findViewById(R.id.text);
		ll_add_foreshow.setOnClickListener(this);

		// isCreate holds for the whole life of the fragment, so rows inflated and recycled by the
		// adapter always match this mode.
		if (isCreate) {
			ll_add_foreshow.setVisibility(View.VISIBLE);
			textName.setText(getString(R.string.foreshow_add));
			mListView.setCanSwipe(true);
			mListView.setFooterAndHeaderCanSwipe(false, false);
		}

		adapter = new CourseLiveAdapter();

		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(this);

		getData();

		return rootView;
	}

	/**
	 * Both request codes used here (0 for create, 1 for detail) end up here, and resultCode is not
	 * checked, so a cancelled return also reloads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回后刷新列表
		freshData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// With one header, a tap at position 3 opens list index 2, and a row at exactly
		// list.size() does nothing.
		int real_position = position - mListView.getHeaderViewsCount();
		if (real_position == list.size())
			return;
		ForeshowItemBean data = (ForeshowItemBean) list.get(real_position);
		Intent intent = new Intent(getActivity(), RoadshowForesShowDetailActivity.class);
		intent.putExtra("url", data.getUrl());
		startActivityForResult(intent, 1);

	}

	@Override
	public void getData() {
		super.getData();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LivePreview_Api");
		params.put("apiType", "list");
		params.put("pageNo", nextPage);
		// With type 1 the query asks for "course", otherwise "road", and create mode asks for "me"
		// instead of "all".
		params.put("pType", type == 1 ? "course" : "road");
		params.put("meOrAll", isCreate ? "me" : "all");
		// "exType" is only sent when the caller put it in the arguments.
		if (getArguments().getString("exType") != null)
			params.put("exType", getArguments().getString("exType"));
		loadData(params);
	}

	@Override
	public void parseData(JSONObject responseObject) throws Exception {
		// getJSONArray throws when "data" is missing or is not an array, and the exception goes to
		// the caller. Beans are appended rather than replaced, so pages build up in list, and
		// optString gives "" for any missing key.
		JSONArray json_data = responseObject.getJSONArray("data");
		JSONObject data;
		for (int i = 0; i < json_data.length(); i++) {
			data = json_data.getJSONObject(i);
			ForeshowItemBean bean = new ForeshowItemBean();
			bean.setName(data.optString("name"));
			bean.setUrl(data.optString("url"));
			bean.setStartDate(data.optString("startDate"));
			bean.setLiveBy(data.optString("liveBy"));
			bean.setLiveByHeadImg(data.optString("liveByHeadImg"));
			bean.setMid(data.optString("mid"));
			bean.setLiveByTitle(data.optString("liveByTitle"));
			bean.setAbstractz(data.optString("abstractz"));
			bean.setLiveByCompany(data.optString("liveByCompany"));
			bean.setExchange(data.optString("exchange"));
			bean.setLiveType(data.optString("liveType"));
			bean.setExFlag(data.optString("exFlag"));
			bean.setInfo(data.optString("info"));
			bean.setAbsName(data.optString("absName"));
			bean.setProjectAbs(data.optString("projectAbs"));
			bean.setCompanyAbs(data.optString("companyAbs"));
			bean.setRemindFlag(data.optString("remindFlag"));
			// optString would turn a JSON null into the text "null", so userAbs is left unset in
			// that case.
			if (!data.isNull("userAbs"))
				bean.setUserAbs(data.optString("userAbs"));
			list.add(bean);
		}

		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * 删除预告
	 */
	public void deleteForeshow(final ForeshowItemBean item) {
		// A null item is ignored, so no request is sent and no dialog is shown.
		if (item == null)
			return;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LivePreview_Api");
		// The preview's mid is sent as "plid".
		params.put("plid", item.getMid());
		params.put("apiType", "delete");
		// The dialog is dismissed on both success and failure.
		pd.show();
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jd) {
				pd.dismiss();
				// The row is only redrawn when list still holds this item. The success branch does
				// not read the response body.
				if (list != null && list.remove(item)) {
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void progress(long progress, long total) {
			}

			@Override
			public void failure() {
				// On failure the error is only logged, and the row stays in the list.
				pd.dismiss();
				Log.e("tou_rong", "deleteForeshow:failure");
			}
		});
	}

	/**
	 * Caches one row's views, kept as the tag of its convertView.
	 */
	static class Holder {
		public ImageView userPic;
		public TextView name, startDate, remindFlag;
		public View leftView, rightView;
	}

	class CourseLiveAdapter extends BaseAdapter {
		/**
		 * One MATCH_PARENT params object is shared by the left view of every row.
		 */
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		/**
		 * Starts at 0 and is read from the list view the first time getView finds it still 0.
		 */
		int mRightWidth;

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(getActivity(), R.layout.infalte_foreshow_list_item, null);
				h.userPic = (ImageView) convertView.findViewById(R.id.userPic);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.remindFlag = (TextView) convertView.findViewById(R.id.remindFlag);
				// In create mode the date goes in startDate2 and remindFlag stays as inflated,
				// otherwise the date goes in startDate and remindFlag is shown.
				if (isCreate)
					h.startDate = (TextView) convertView.findViewById(R.id.startDate2);
				else {
					h.remindFlag.setVisibility(View.VISIBLE);
					h.startDate = (TextView) convertView.findViewById(R.id.startDate);
				}
				h.startDate.setVisibility(View.VISIBLE);
				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);

				// The listener is set once per inflated row but reads the tag that every bind
				// sets, so a recycled row deletes the bean it is showing now.
				h.rightView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							// 关闭菜单
							mListView.hiddenRight();

							if (v.getTag() != null) {
								// 删除
								if (Utils.checkNetwork(getActivity()) > 0) {
									ForeshowItemBean forDel = (ForeshowItemBean) v.getTag();
									deleteForeshow(forDel);
								}
							}
						}
					}
				});
				convertView.setTag(h);
			} else
				h = (Holder) convertView.getTag();

			if (mRightWidth == 0)
				mRightWidth = mListView.getRightViewWidth();

			h.leftView.setLayoutParams(lp1);
			// The button is made as wide as the list view's right view, so the swipe opens exactly
			// onto it.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

			ForeshowItemBean data = (ForeshowItemBean) list.get(position);
			h.startDate.setText(data.getStartDate() + "  开始直播");
			ImageLoader.getInstance().displayImage(data.getLiveByHeadImg(), h.userPic, MyApplication.raduisOptions);
			h.name.setText(data.getName());

			// The tag is what the delete listener reads.
			h.rightView.setTag(data);

			if (!isCreate) {
				// "0" hides the label. Any other value, including "" from a missing key, shows the
				// checked icon. setBounds is needed because setCompoundDrawables draws using the
				// drawable's bounds.
				if ("0".equals(data.getRemindFlag())) {
					h.remindFlag.setVisibility(View.GONE);
				} else {
					h.remindFlag.setText("提醒已开启");
					Drawable drawable = getResources().getDrawable(R.mipmap.alert_ico_checked);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					h.remindFlag.setCompoundDrawables(drawable, null, null, null);
					h.remindFlag.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}
	}

	/**
	 * Only the add bar is handled here. It opens CreateCourseLiveActivity hosting
	 * CreateForeshowFragment with the same cate_type, under request code 0, so returning refreshes
	 * the list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_foreshow:
			Intent intent = new Intent(getActivity(), CreateCourseLiveActivity.class);
			intent.putExtra("fragment", CreateForeshowFragment.class.getName());
			intent.putExtra("cate_type", type);
			intent.putExtra("title", "创建预告");
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
}
