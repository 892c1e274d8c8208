/*
 * Lists live streams and recorded videos for one category, and opens either a detail screen or a
 * live room. onCreateView builds the view once and caches it, reads cate_type and starts getData.
 * getData posts one request; parseData rebuilds the shared list with live entries first, then
 * videos. MyAdapter renders that list. onItemClick maps the tapped row back to an item and routes
 * it either by its type or through the inherited startLive.
 */
package com.cyvonex.fragment.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.LiveAndPlayBean;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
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

/**
 * 证券列表
 *
 */
public class BourseListFragment extends JoinLiveFragment implements AdapterView.OnItemClickListener{

	private ListView mListView;
	private ProgressDialog pd;
	private View rootView;
	
	/**
	 * 1 requests "course", 2 requests "road", and any other value sends no liveType.
	 */
	private int cateType ;
	
	private MyAdapter adapter=null;
	/**
	 * Written only by parseData and read by the adapter and onItemClick. Live items come before
	 * videos.
	 */
	private List<LiveAndPlayBean> list=new ArrayList<LiveAndPlayBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing the cached view keeps the loaded list and avoids a second request when the view
		// is recreated.
		if(rootView!=null){
			return rootView;
		}
		// getInt returns 0 when the key is absent, which sends no liveType.
		cateType = getArguments().getInt("cate_type");
		rootView = View.inflate(getActivity(), R.layout.fragment_live_list, null);
        adapter=new MyAdapter();
        
        mListView=(ListView) rootView.findViewById(R.id.listView);
        // This empty header shifts list positions by one, which onItemClick undoes.
        mListView.addHeaderView(new View(getActivity()));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        
        pd = Utils.initDialog(getActivity(), null);
        getData();
        return rootView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With one header, position 1 maps to list index 0.
		int i = position - mListView.getHeaderViewsCount();
		if (i < list.size()) {
			String url = list.get(i).getPlayUrl();
			// Items from "videos" always get a non-null playUrl, because optString returns "" for
			// a missing key.
			if (url != null) {
				// 点播视频,走点播流程==============
				if (list.get(i).getDataModelType().equals("RoadShow")) {
					// 路演详情==============
					Intent intent = new Intent(getActivity(),
							RoadshowElseDetailActivity.class);
					intent.putExtra("mid", list.get(i).getMid());
					startActivity(intent);
				} else if (list.get(i).getDataModelType()
						.equals("TradingCenter")) {
					Intent intent = new Intent(getActivity(),
							OnlineCollegeDetailActivity.class);
					intent.putExtra("mid", list.get(i).getMid());
					// The detail screen receives infoType 2 for this kind of item.
					intent.putExtra("infoType", 2);
					startActivity(intent);
				}
			} else {
				LiveAndPlayBean mChoseLiveVideoInfo = list.get(i);
				// A negative result stops with a no-network toast. Zero only warns that mobile
				// data is in use and continues.
				int stat = Utils.checkNetwork(getActivity());
				if (stat < 0) {
					UiUtil.toast(R.string.error_no_net);
					return;
				} else if (stat == 0) {
					UiUtil.toast("当前使用的是移动流量");
				}
				// liveRoomId must be a decimal integer string, otherwise parseInt throws.
				roomNum = Integer.parseInt(mChoseLiveVideoInfo.getLiveRoomId());
				liveMid = mChoseLiveVideoInfo.getMid();
				liveTitle = mChoseLiveVideoInfo.getTitle();
				liveById = mChoseLiveVideoInfo.getLiveById();
				// Sets the inherited roomNum, liveMid, liveTitle and liveById from the chosen
				// item, then calls startLive.
				startLive();
			}
		}
	}
	
	private void getData(){
		pd.show();
    	RequestParams params = new RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        params.put("token",UserModel.getUser().getToken());
        params.put("apiType", "LivingList");
        if (cateType == 1) {
        	params.put("liveType", "course");
        } else if (cateType == 2) {
        	params.put("liveType", "road");
        }
        // Only the first page is requested.
        params.put("pageNo", "1");
        // exType is forwarded only when the caller supplied it.
        if (getArguments().getString("exType")!=null) {
        	params.put("exType", getArguments().getString("exType"));
		}
        
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				// The dialog is dismissed on both success and failure; a failure leaves the list
				// unchanged.
				pd.dismiss();
				parseData(object);
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}

			@Override
			public void failure() {
				pd.dismiss();
				
			}
		});
	}


	private void parseData(JSONObject object) {
		try {
		// getInt throws if status_code is missing or not numeric, and the catch below handles it.
		int status_code=object.getInt("status_code");
		if(status_code==200){
			
			// Clearing first makes each response replace the list rather than extend it.
			list.clear();
			
			// Both "data" and "videos" arrays are required. A missing one throws JSONException,
			// which is caught below, and the adapter is then notified of what was parsed.
			JSONArray array = object.getJSONArray("data");
			for(int i=0;i<array.length();i++){
				JSONObject json=array.getJSONObject(i);
				LiveAndPlayBean item=new LiveAndPlayBean();
				item.setCover(json.optString("liveCover"));
				item.setMid(json.optString("mid"));
				item.setTitle(json.optString("liveTitle"));
				// An empty liveTitle falls back to liveStreamAbs.
				if (TextUtils.isEmpty(item.getTitle())) {
					item.setTitle(json.optString("liveStreamAbs"));
				}
				item.setExchange(json.optString("exchange"));
				item.setLiveGroupId(json.optString("liveGroupId"));
				item.setLiveRoomId(json.optString("liveRoomId"));
				item.setLiveById(json.optString("liveById"));
				item.setLiving(true);
				list.add(item);
			}
			
			JSONArray array2 = object.getJSONArray("videos");
			for (int i = 0; i < array2.length(); i++) {
					JSONObject json=array2.getJSONObject(i);
					LiveAndPlayBean item=new LiveAndPlayBean();
					item.setCover(json.optString("videoImg"));
					item.setMid(json.optString("mid"));
					// An empty name falls back to abstractz.
					if (json.optString("name").length() == 0) {
						item.setTitle(json.optString("abstractz"));
					} else {
						item.setTitle(json.optString("name"));
					}
					item.setExchange(json.optString("exchange"));
					item.setPlayUrl(json.optString("uri"));
					// 设置种类
					item.setDataModelType(json.optString("dataModelType"));
					item.setLiving(false);
					list.add(item);
			}
			adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.notifyDataSetChanged();
		}
		
	}




	/**
	 * Reads the fragment's list directly, so parseData must call notifyDataSetChanged after
	 * changing it.
	 */
	class MyAdapter extends BaseAdapter{
    	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=View.inflate(getActivity(), R.layout.infalte_live_list_item_simple, null);
				holder=new ViewHolder();
				holder.img=(ImageView) convertView.findViewById(R.id.userPic);
				holder.name=(TextView) convertView.findViewById(R.id.name);
				holder.mark=convertView.findViewById(R.id.mark);
				holder.info=(TextView) convertView.findViewById(R.id.videoNum);
				// Made visible once when a row is inflated, and recycled rows keep it visible.
				holder.info.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			LiveAndPlayBean liveVideoInfo=list.get(position);
			// For an empty cover, cancelling the pending load stops a recycled row from showing
			// the previous item's image.
			if (liveVideoInfo.getCover().length()>0) {
				ImageLoader.getInstance().displayImage(liveVideoInfo.getCover(), holder.img,MyApplication.raduisOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
			}
			holder.name.setText(liveVideoInfo.getTitle());
			// A null exchange is shown as an empty string.
			holder.info.setText(liveVideoInfo.getExchange() ==null?"":liveVideoInfo.getExchange());
			// The marker is shown only for entries parsed from "data".
			holder.mark.setVisibility(liveVideoInfo.isLiving()?View.VISIBLE:View.GONE);
			return convertView;
		}
		
		@Override
		public int getCount() {
			return list != null?list.size():0;
		}
		
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}
		
		
    }
    
    
    /**
     * Cached in each row's tag, so the findViewById lookups run only when a row is inflated.
     */
    static class ViewHolder{
    	public ImageView img;
    	public TextView name;
    	public TextView info;
    	public View mark;
    }
    
}
