/*
 * Shows the live streams of one category, given by the "cate_type" argument, in a swipeable list
 * loaded with the LivingList API. Tapping a row plays its URL, while the footer opens
 * CreateCourseLiveActivity hosting CreateLiveFragment. Revealing a row's right-hand view and
 * tapping it deletes that video on the server, then removes the row from list. The local broadcast
 * "com.cyvonex.live.postdata.success" triggers a reload; it is registered in onAttach and
 * unregistered in onDestroy. parseData, deleteData and the adapter all share list.
 */
package com.cyvonex.fragment.live;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup.LayoutParams;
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
 * 多种直播管理公共页面
 *
 */
@SuppressLint("InflateParams")
public class ExchangeLiveListFragment extends BaseAppFragment implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Cached so that a recreated view reuses the existing hierarchy and does not refetch.
	 */
	private View rootView;
	private SwipeListView mListView;
	private MyAdapter adapter;
	private int cateType;
	/**
	 * Always changed in place, so the adapter keeps seeing the same instance.
	 */
	private List<LiveAndPlayBean> list=new ArrayList<LiveAndPlayBean>();
	private ProgressDialog pd;

	/**
	 * getData uses pd, so a broadcast must not arrive before onCreateView has run.
	 */
	private BroadcastReceiver receiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The receiver is tied to the activity's LocalBroadcastManager; onDestroy needs
		// getActivity() to still be non-null to unregister it.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.cyvonex.live.postdata.success"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates, wires the list and fetches data.
		if (rootView!=null) {
		} else {
			cateType=getArguments().getInt("cate_type");
			rootView=View.inflate(getActivity(), R.layout.fragment_swipe_live_list, null);
			mListView=(SwipeListView)rootView.findViewById(R.id.listView);

			// The empty header shifts every row by one position, which onItemClick corrects with
			// getHeaderViewsCount().
			mListView.addHeaderView(new View(getActivity()));
			View footer=View.inflate(getActivity(), R.layout.inflate_live_add, null);
			((TextView)footer.findViewById(R.id.text)).setText(getString(R.string.live_add));
			mListView.addFooterView(footer);
			// The adapter sizes each row's right-hand view to the SwipeListView's right width.
			adapter = new MyAdapter(mListView.getRightViewWidth());
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(this);
			pd = Utils.initDialog(getActivity(), null);
			getData();
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: one header and 3 items, position 4 gives i 3, which equals size and means the
		// footer; position 1 gives i 0, the first item.
		int i=position-mListView.getHeaderViewsCount();
		if (i==list.size()) {
			startActivityForResult(new Intent(getActivity(), CreateCourseLiveActivity.class).putExtra("fragment", CreateLiveFragment.class.getName()).putExtra("cate_type", cateType).putExtra("title", "创建直播"),100);
		} else {
			String url = list.get(i).getPlayUrl();
			// Rows with an empty play URL do nothing when tapped.
			if (url != null && url.length() > 0) {
				startActivity(new Intent(getActivity(), VideoViewActivity.class)
				.putExtra("key_video_info", new String[]{url + ".f0.mp4"}));
			}
		}
	}

	class MyAdapter extends BaseAdapter {

		private int mRightWidth = 0;

		public MyAdapter(int rightWidth) {
			mRightWidth = rightWidth;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				//实例化参数
				convertView = View.inflate(getActivity(), R.layout.infalte_live_swipe_living_list_item, null);
				holder = new ViewHolder();

				holder.img = (ImageView) convertView.findViewById(R.id.userPic);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.info.setVisibility(View.VISIBLE);
				holder.info.setBackgroundDrawable(null);

				holder.leftView = convertView.findViewById(R.id.leftView);
				holder.rightView = convertView.findViewById(R.id.rightView);
				holder.rightView.setOnClickListener(ExchangeLiveListFragment.this);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//调整左边布局
			LinearLayout.LayoutParams localLayoutParams =   new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			holder.leftView.setLayoutParams(localLayoutParams);
			//调整右边布局
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(mRightWidth, LayoutParams.MATCH_PARENT);
			holder.rightView.setLayoutParams(localLayoutParams2);

			//设置内容...
			LiveAndPlayBean liveVideoInfo = list.get(position);
			// getCover() must be non-null; parseData uses optString, which yields "" for missing
			// keys. An empty cover cancels any pending load so a recycled row does not show the
			// previous image.
			if (liveVideoInfo.getCover().length() > 0) {
				ImageLoader.getInstance().displayImage(liveVideoInfo.getCover(), holder.img,MyApplication.raduisOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
			}
			holder.name.setText(liveVideoInfo.getTitle());
			String exchange = liveVideoInfo.getExchange()==null?"":liveVideoInfo.getExchange();
			holder.info.setText(exchange);

			// The bean is stored on the right view so onClick can tell which row to delete.
			holder.rightView.setTag(liveVideoInfo);
			return convertView;
		}

		@Override
		public int getCount() {
			return list!=null?list.size():0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	static class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView info;
		View leftView ;
		View rightView;
	}

	/**
	 * Shows pd and requests the LivingList for liveType cateType with the user's token; pd is
	 * dismissed on both success and failure.
	 */
	public void getData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "LiveStream_Api");
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "LivingList");
		params.put("liveType", cateType);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				parseData(object);
			}
			@Override
			public void progress(long bytesWritten, long totalSize) { }

			@Override
			public void failure() {
				pd.dismiss();
			}
		});
	}

	/**
	 * Acts only on status 200. Rows are built into a new list first, so a JSONException such as a
	 * missing "videos" array leaves the shown list untouched.
	 */
	private void parseData(JSONObject object) {
		try {
			if (object.getInt("status_code")==200) {
				List<LiveAndPlayBean> items = new ArrayList<LiveAndPlayBean>();
				JSONArray videos = object.getJSONArray("videos");
				for (int i = 0; i < videos.length(); i++) {
					JSONObject json = videos.getJSONObject(i);
					LiveAndPlayBean item = new LiveAndPlayBean();
					item.setCover(json.optString("videoImg"));
					item.setMid(json.optString("mid"));
					item.setTitle(json.optString("name"));
					item.setExchange(json.optString("exchange"));
					item.setPlayUrl(json.optString("uri"));
					items.add(item);
				}   
				list.clear();
				list.addAll(items);
				adapter.notifyDataSetChanged();
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Only the right-hand delete view carries a tag. The row is removed locally once the
		// server confirms the delete.
		if (v.getTag()!=null) {
			// Closes the open swipe before the delete request is sent.
			mListView.hiddenRight();
			LiveAndPlayBean liveVideoInfo= (LiveAndPlayBean) v.getTag();
			String mid=liveVideoInfo.getMid();
			deleteData(mid);
		}
	}

	/**
	 * On status 200 it removes only the first row whose mid matches. A null mid matches nothing,
	 * and failures leave the list unchanged with no feedback.
	 */
	private void deleteData(final String mid) {
		RequestParams param=new RequestParams();
		Tools.setHead(param, Tools.mstauuids, "android", "Videoz_Api");
		param.put("videoId", mid);
		param.put("apiType", "delete");
		AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, param, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if (object.optInt("status_code")==200) {
					for (int i = 0; i < list.size(); i++) {
						if (mid != null && mid.equals(list.get(i).getMid())) {
							list.remove(i);
							if (adapter!=null) {
								adapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
			}

			@Override
			public void failure() {
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}

}
