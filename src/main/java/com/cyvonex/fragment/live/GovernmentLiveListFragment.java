/*
 * Lists the videos for one "cate_type" from "Videoz_Api", loading them in one request that
 * replaces the whole list. A local broadcast, registered in onAttach and unregistered in
 * onDestroy, reloads the list after a successful post. Each row swipes open to a delete button
 * that carries the row's bean as its tag. onClick passes that bean to deleteData, which drops the
 * row once the server answers with status 200. The footer row opens a create screen whose fragment
 * depends on UserModel.isGov(), and the other rows play their video.
 */
package com.cyvonex.fragment.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.live.CreateCourseLiveActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.LiveAndPlayBean;
import com.cyvonex.fragment.BaseAppFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表，可左滑删除，底部条目用于创建直播
 */
public class GovernmentLiveListFragment extends BaseAppFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	/**
	 * Created in onCreateView just before the first getData, and shown for every list request.
	 */
	private ProgressDialog pd;
	private MyAdapter adapter;
	/**
	 * parseData clears this list on each load, so it only ever holds the latest response.
	 */
	private List<LiveAndPlayBean> list = new ArrayList<>();
	private View rootView;
	private int cateType;
	private SwipeListView mListView;// 带左滑菜单的ListView

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registering in onAttach and unregistering in onDestroy keeps the receiver active for the
		// fragment's whole life, not only while it is visible.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
				new IntentFilter("com.cyvonex.live.postdata.success"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 本地广播接收器
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 发布成功，刷新数据
			getData();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached rootView keeps the list and adapter when the view is rebuilt.
		if (rootView != null)
			return rootView;

		cateType = getArguments().getInt("cate_type");
		rootView = inflater.inflate(R.layout.fragment_swipe_live_list, null, false);
		mListView = (SwipeListView) rootView.findViewById(R.id.listView);

		// The header moves adapter positions up by one. onItemClick takes it off, which leaves the
		// footer at list.size().
		mListView.addHeaderView(new View(getActivity()));

		View footerview = View.inflate(getActivity(), R.layout.inflate_live_add, null);

		TextView text = (TextView) footerview.findViewById(R.id.text);

		text.setText(getString(R.string.live_add));

		mListView.addFooterView(footerview);

		// The right width is read only once here, unlike the list of previews, which reads it
		// lazily.
		adapter = new MyAdapter(mListView.getRightViewWidth());

		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(this);

		pd = Utils.initDialog(getActivity(), null);

		getData();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int real_position = position - mListView.getHeaderViewsCount();
		// With one header and 3 videos, the footer sits at position 4, which gives real_position
		// 3, the same as list.size().
		if (real_position == list.size()) {
			// 底部的添加直播条目
			startActivityForResult(
					new Intent(getActivity(), CreateCourseLiveActivity.class).putExtra("fragment",
							UserModel.isGov() ? CreateGovernmentLiveFragment.class.getName() : CreateLiveFragment.class.getName()).putExtra(
							"cate_type", cateType).putExtra("title", "创建直播"), 100);
		} else {
			// An empty or missing uri opens nothing. Otherwise the player gets a one-element array
			// holding the uri with ".f0.mp4" added.
			String url = list.get(real_position).getPlayUrl();
			if (url != null && url.length() > 0)
				startActivity(new Intent(getActivity(), VideoViewActivity.class).putExtra("key_video_info",
						new String[] { url + ".f0.mp4" }));
		}
	}

	public void getData() {
		// The dialog is dismissed on both success and failure.
		pd.show();

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Videoz_Api");
		// Unlike deleteData, this request also sends the user's token.
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "list");
		params.put("bizType", cateType);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jd) {
				pd.dismiss();

				parseData(jd);
			}

			@Override
			public void progress(long progress, long total) {
			}

			@Override
			public void failure() {
				pd.dismiss();
			}
		});
	}

	private void parseData(JSONObject jd) {
		try {
			// Clearing first makes a reload replace the rows. If parsing stops on a JSONException,
			// the items already added stay, and the adapter is still notified.
			list.clear();

			JSONArray json_data = jd.getJSONArray("data");
			JSONObject data;
			for (int i = 0; i < json_data.length(); i++) {
				data = json_data.getJSONObject(i);

				LiveAndPlayBean item = new LiveAndPlayBean();

				item.setCover(data.optString("videoImg"));
				item.setMid(data.optString("mid"));
				item.setTitle(data.optString("name"));
				item.setExchange(data.optString("user"));
				item.setPlayUrl(data.optString("uri"));

				list.add(item);
			}

			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.notifyDataSetChanged();
		}

	}

	static class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView info;

		View leftView, rightView;
	}

	class MyAdapter extends BaseAdapter {
		private int mRightWidth = 0;

		public MyAdapter(int rightWidth) {
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder h;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.infalte_live_swipe_living_list_item, null);
				h = new ViewHolder();
				h.img = (ImageView) convertView.findViewById(R.id.userPic);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.info = (TextView) convertView.findViewById(R.id.info);
				// Every row shows the info line without a background, and it holds the uploader's
				// name.
				h.info.setVisibility(View.VISIBLE);
				h.info.setBackgroundDrawable(null);

				h.leftView = convertView.findViewById(R.id.leftView);
				h.rightView = convertView.findViewById(R.id.rightView);
				// The fragment itself handles the button, and onClick tells it apart by its tag.
				h.rightView.setOnClickListener(GovernmentLiveListFragment.this);
				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			h.leftView.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			h.rightView.setLayoutParams(lp2);

			LiveAndPlayBean liveVideoInfo = list.get(position);
			// optString never returns null, so an empty cover means none. Cancelling any pending
			// load and clearing the image stops a recycled row from showing the previous video's
			// picture.
			if (liveVideoInfo.getCover().length() > 0) {
				ImageLoader.getInstance().displayImage(liveVideoInfo.getCover(), h.img, MyApplication.raduisOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(h.img);
				h.img.setImageDrawable(null);
			}
			h.name.setText(liveVideoInfo.getTitle());
			h.info.setText(liveVideoInfo.getExchange() == null ? "" : liveVideoInfo.getExchange());

			// 保存指向自己的引用，其中有活动mid
			h.rightView.setTag(liveVideoInfo);

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the delete buttons carry a tag. The row is removed locally once the server confirms
		// the delete.
		if (v.getTag() != null) {
			// The menu closes before the request goes out, even though the row stays until the
			// server confirms.
			mListView.hiddenRight();
			LiveAndPlayBean playVideoData = (LiveAndPlayBean) v.getTag();
			deleteData(playVideoData);
		}
	}

	/**
	 * Receives the item and sends its mid as "videoId".
	 */
	private void deleteData(final LiveAndPlayBean playVideoData) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Videoz_Api");
		params.put("videoId", playVideoData.getMid());
		params.put("apiType", "delete");
		// No dialog is shown, and a failure is ignored, so the row just stays.
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject jd) {
				// A status_code other than 200, or an item no longer in list, leaves the list as
				// it is.
				if (jd.optInt("status_code") == 200 && list.remove(playVideoData))
					if (adapter != null)
						adapter.notifyDataSetChanged();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
			}
		});
	}
}
