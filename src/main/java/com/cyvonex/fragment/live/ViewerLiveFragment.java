/*
 * Shows a pull-to-refresh list of live streams loaded from the server and, when one is tapped,
 * passes its room, id and title to the inherited join logic. onCreateView builds the list only
 * once and reuses the cached root view afterwards. getLiveVideoList posts a LivingList request
 * filtered by the cate_type and exType arguments. Its success callback parses each JSON entry into
 * a LiveItemBean, replaces the contents of the shared list in place and notifies the adapter,
 * which holds that same list instance. onItemClick checks the network and the user's rank before
 * setting the inherited roomNum, liveMid, liveTitle and liveById fields and calling startLive.
 */
package com.cyvonex.fragment.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.LiveItemBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewerLiveFragment extends JoinLiveFragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	private ProgressDialog pd;
	private View rootView;
	private ListView mListView;
	private ViewerLiveListAdapter adapter = null;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private List<LiveItemBean> list = new ArrayList<LiveItemBean>();
	private int cateType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// cateType is read again on every call, even when the cached view is returned, so a later
		// refresh uses the current argument.
		cateType = getArguments().getInt("cate_type");
		// Returning the cached view skips inflating and fetching again, so the list and adapter
		// keep their earlier data.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_live_viewer_list, null,
				false);
		mListView = (ListView) rootView.findViewById(R.id.listView);
		// The empty header shifts list positions by one, which onItemClick undoes with
		// getHeaderViewsCount.
		mListView.addHeaderView(new View(getActivity()));
		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout_list);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter = new ViewerLiveListAdapter(getActivity(), list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		pd = Utils.initDialog(getActivity(), null);
		getLiveVideoList();
		return rootView;
	}

	@Override
	public void onRefresh() {
		// The swipe spinner is hidden at once, and the progress dialog shown by getLiveVideoList
		// covers the loading instead.
		mSwipeRefreshLayout.setRefreshing(false);
		getLiveVideoList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, tapping the first stream gives position 1, and subtracting one header gives
		// list index 0.
		int i = position - mListView.getHeaderViewsCount();
		LiveItemBean mChoseLiveVideoInfo = list.get(i);
		int stat = Utils.checkNetwork(getActivity());
		// A negative status means no connection. A status of 0 is treated below as mobile data,
		// which only shows a warning and continues.
		if (stat < 0) {
			UiUtil.toast(R.string.error_no_net);
			return;
		} else if (UserModel.isCommonUser()) {
			UiUtil.toast(R.string.error_no_rank);
		} else {
			if (stat == 0) {
				UiUtil.toast("当前使用的是移动流量");
			}
			// Integer.parseInt throws NumberFormatException for an empty or non-numeric room id,
			// such as the empty string optString stores when the key is missing.
			roomNum = Integer
					.parseInt(mChoseLiveVideoInfo.getLiveRoomId());
			liveMid = mChoseLiveVideoInfo.getMid();
			liveTitle = mChoseLiveVideoInfo.getLiveTitle();
			// An empty title falls back to the stream abstract, the same fallback the adapter uses
			// for the row name.
			if (liveTitle == null || liveTitle.length() == 0) {
				liveTitle = mChoseLiveVideoInfo.getLiveStreamAbs();
			}
			liveById = mChoseLiveVideoInfo.getLiveById();
			startLive();
		}
	}
	
	private void getLiveVideoList() {
		// The dialog is only shown while the fragment is attached to an activity.
		if (getActivity() != null && pd != null) {
			pd.show();
		}
		RequestParams params = new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "LivingList");
		// A cateType of 1 asks for course streams and 2 for road shows. Other values send no
		// liveType.
		if (cateType == 1) {
			params.put("liveType", "course");
		}
		else if (cateType == 2) {
			params.put("liveType", "road");
		}
		// Only page 1 is ever requested, and its result replaces the whole list.
		params.put("pageNo", "1");
		// exType is forwarded only when the caller supplied it.
		if (getArguments().getString("exType") != null) {
			params.put("exType",getArguments().getString("exType"));
		}
	    AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
            	pd.dismiss();
				try {
					// Any other status code leaves the list that is already shown unchanged.
					if(object.getInt("status_code")==200){
						JSONArray array = object.getJSONArray("data");
						// Entries are parsed into a temporary list first, so a JSONException
						// partway through returns before the shown list is cleared.
						List<LiveItemBean> tmplist = new ArrayList<LiveItemBean>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							LiveItemBean item = new LiveItemBean();
							item.setLiveBy(json.optString("liveBy"));
							item.setLiveById(json.optString("liveById"));
							item.setLiveCover(json.optString("liveCover"));
							item.setLiveGroupId(json.optString("liveGroupId"));
							item.setLiveRoomId(json.optString("liveRoomId"));
							item.setLiveTitle(json.optString("liveTitle"));
							item.setLiveType(json.optString("liveType"));
							item.setLiveTypeId(json.optString("liveTypeId"));
							item.setMid(json.optString("mid"));
							item.setLiveByCompany(json.optString("liveByCompany"));
							item.setLiveByTitle(json.optString("liveByTitle"));
							item.setType(json.optString("type"));
							item.setLiveStreamAbs(json.optString("liveStreamAbs"));
							item.setRoadShow(json.optString("roadShow"));
							tmplist.add(item);
						}
						list.clear();
						list.addAll(tmplist);
						adapter.notifyDataSetChanged();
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
            	// On failure the dialog is closed and the old list stays as it was.
            	pd.dismiss();
            }
        });
	}

	/**
	 * Holds one row's views so that recycled rows skip findViewById; it is stored as the row
	 * view's tag.
	 */
	static class ViewHolder {
		public ImageView img;
		public ImageView mark;
		public TextView name;
		public TextView info;
	}

	// 直播列表适配器
	class ViewerLiveListAdapter extends BaseAdapter {
		private List<LiveItemBean> list;
		private Context context;
		/**
		 * Overwritten on every getView call, so it only ever refers to the row being bound.
		 */
		private LiveItemBean liveVideoInfo;

		public ViewerLiveListAdapter(Context context, List<LiveItemBean> objects) {
			this.context = context;
			this.list = objects;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder h;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.infalte_viewer_live_living_list_item, null);
				h = new ViewHolder();
				h.img = (ImageView) convertView.findViewById(R.id.userPic);
				h.mark = (ImageView) convertView.findViewById(R.id.mark);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.info = (TextView) convertView.findViewById(R.id.info);
				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}

			liveVideoInfo = list.get(position);
			// The cover is only loaded when its URL is non-empty.
			if (liveVideoInfo.getLiveCover() != null
					&& liveVideoInfo.getLiveCover().length() > 0) {
				ImageLoader.getInstance().displayImage(
						liveVideoInfo.getLiveCover(), h.img,
						MyApplication.raduisOptions);
			}

			if (liveVideoInfo.getLiveTitle() != null
					&& liveVideoInfo.getLiveTitle().length() != 0) {
				h.name.setText(liveVideoInfo.getLiveTitle());
			} else {
				h.name.setText(liveVideoInfo.getLiveStreamAbs() != null ? liveVideoInfo
						.getLiveStreamAbs() : "");
			}

			h.info.setText(liveVideoInfo.getLiveBy());

			// Either interactive roadShow value gets the interact icon, and every other value gets
			// the plain live mark.
			if ("liveCourseInteract".equals(liveVideoInfo.getRoadShow())
					|| "liveRoadInteract".equals(liveVideoInfo.getRoadShow())) {
				h.mark.setImageResource(R.mipmap.interact_ico);
			} else {
				h.mark.setImageResource(R.drawable.live_mark);
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}
	}

}
