/*
 * Shows one user's videos, taken from the "userId" extra, in a two-column staggered grid and loads
 * further pages as the user scrolls to the bottom. into() requests page nextpager and appends the
 * results to list, which the adapter holds by reference. It then stores the server's page count in
 * maxpager, advances nextpager and updates the footer. isLoadingComment is true while a request is
 * out, and the scroll checks use it to keep requests from overlapping. Tapping a tile turns that
 * entry into a VideoItem and opens VideoDetailActivity with the video URL. Without a userId, only
 * the layout is set.
 */
package com.cyvonex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.LiveVideo;
import com.cyvonex.bean.LiveVideoList;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SimpleRecyclerViewDecoration;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LivewRecordActivity extends Activity implements AbsListView.OnScrollListener{
 private TextView simple_back;
 private String userId;
 private String realName;
 /**
  * The next page to request: it starts at 1 and rises by one after each page that loads with
  * status "200".
  */
 private int nextpager=1;
 private RecyclerView recyclerView;
 private LiveWaterFallAdater waterFallAdater;
 private LiveVideo listvideo;
 /**
  * The same list object is handed to the adapter, so appended entries appear after
  * notifyDataSetChanged.
  */
 private List<LiveVideoList> list=new ArrayList<LiveVideoList>();
 /**
  * Tiles show the placeholder drawable while loading and for an empty URI, and loaded images are
  * cached in memory.
  */
 DisplayImageOptions option_bg_one = new DisplayImageOptions.Builder()
 .cacheInMemory(true)
 .showImageForEmptyUri(R.drawable.againdt)// 空图片
 .showImageOnLoading(R.drawable.againdt)// 加载时正在显示的图片
 .build();
 private ViewGroup footView;
 /**
  * Set before each request and cleared in both success and failure; the scroll checks skip loading
  * while it is true.
  */
 private boolean isLoadingComment;
 /**
  * Stays 0 until the first response arrives, and the scroll checks require it to be above 0.
  */
 private int maxpager;
 private TextView activityTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livew_record);
		userId=getIntent().getStringExtra("userId");
		realName=getIntent().getStringExtra("realName");
		// With no userId, no views are bound, no listener is set and nothing is requested.
		if(userId==null){
			
		}else{
	    // The footer's first child is the end-of-data notice and its second the alternative;
	    // checkFoot swaps them.
	    footView = (ViewGroup) View.inflate(this, R.layout.inflate_no_more_data, null);
	    footView.setFocusable(false);
		simple_back=(TextView) findViewById(R.id.simple_back);
		setRecyclerView();
		into();
		simple_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});}
	}
	private void checkFoot() {
		// Swaps once nextpager has reached the page count the server reported.
		if (maxpager <= nextpager) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}
	private  void into(){
		isLoadingComment = true;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Live_Video_Api");
		params.put("apiType", "list");
		params.put("raidus", "100000");
		params.put("pageNo", String.valueOf(nextpager));
		params.put("beVistedId", userId);
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					isLoadingComment = false;
					String status_code = object.getString("status_code");
					if ("200".equals(status_code)) {
						// The whole response is mapped onto LiveVideo, and its entries are
						// appended only when the page holds any.
						listvideo = JSON.parseObject(object.toString(), LiveVideo.class);

						if (listvideo.getData().size() > 0) {
							list.addAll(listvideo.getData());
						}
						// If "totalPige" is missing, getInt throws before nextpager advances, so
						// the same page is requested again on the next scroll to the bottom.
						maxpager = object.getInt("totalPige");
						waterFallAdater.notifyDataSetChanged();
						nextpager++;
						checkFoot();
					}} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
				
			}
			
			@Override
			public void failure() {
				isLoadingComment = false;
			}
		});} private void setRecyclerView() {
			activityTitle=(TextView) findViewById(R.id.activityTitle);
			activityTitle.setText(realName+"的直播");
			recyclerView= (RecyclerView) findViewById(R.id.recycleView);
			recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
					StaggeredGridLayoutManager.VERTICAL));
			waterFallAdater = new LiveWaterFallAdater(this, list);
			recyclerView.setAdapter(waterFallAdater);
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView rv, int newState) {
					// Loads only when no request is out, scrolling has stopped, the grid can
					// scroll no further down, the first page is known and pages remain; with
					// maxpager 2 and nextpager 3, nothing more is requested.
					if (!isLoadingComment && newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1) && maxpager > 0 && nextpager <= maxpager) {
						into();
					}
				}
			});
			waterFallAdater.setOnItemClickLitener(new OnItemClickLitener() {

				@Override
				public void onItemClick(View view, int position) {
					// A position equal to the list size lies past the data, so the tap is ignored.
					if (list.size() == position) {
					} else {
						LiveVideoList videoList = list.get(position);

						// A negative result shows the no-network toast, and 0 shows the
						// mobile-data toast; in both cases the video still opens.
						int stat = Utils.checkNetwork(LivewRecordActivity.this);
						if (stat < 0) {
							UiUtil.toast(R.string.error_no_net);
						} else if (stat == 0) {
							UiUtil.toast("当前使用的是移动流量");
						}

						VideoItem item = new VideoItem();
						item.setCollectionStatus(videoList.getCollectionStatus());
						item.setShareUrl(videoList.getShareUrl());
						item.setRate(videoList.getRate());
						item.setUri(videoList.getUrl());
						item.setHeadImg(videoList.getHeadImg());
						item.setMid(videoList.getMid());
						item.setName(videoList.getName());
						item.setUserId(userId);

						String url = videoList.getUrl();
						// An entry with no URL opens nothing.
						if (null == url || 0 == url.length()) {

						} else {
							// 相对地址补全为点播服务地址
							if (!url.startsWith("http")) {
								// A URL without the "http" prefix gets the fixed service address
								// in front. ".f0.mp4" is then appended, and the result is passed
								// as a one-element array.
								url = "http://vod-media.example/" + url;
							}
							startActivity(new Intent(LivewRecordActivity.this,
									VideoDetailActivity.class).putExtra(
									"key_video_info", new String[] { url + ".f0.mp4" }).putExtra("data", item));
					}}}});recyclerView.addItemDecoration(new SimpleRecyclerViewDecoration(5));
		}

				/**
				 * The adapter calls this with the tapped holder's layout position.
				 */
				public interface OnItemClickLitener {
					void onItemClick(View view, int position);
				}

				public class LiveWaterFallAdater extends RecyclerView.Adapter<LiveWaterFallAdater.SimpleViewHolder> {
					private Context mCtx;
					private List<LiveVideoList> dataList = new ArrayList<LiveVideoList>();
					private OnItemClickLitener mOnItemClickLitener;

					public LiveWaterFallAdater(Context mCtx, List<LiveVideoList> dataList) {
						this.mCtx = mCtx;
						// Keeps the caller's list rather than the empty one made at the field, so
						// both sides see the same entries.
						this.dataList = dataList;
					}

					public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
						this.mOnItemClickLitener = mOnItemClickLitener;
					}

					@Override
					public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
						View v = View.inflate(mCtx, R.layout.item_recycler_waterfall_again, null);
						SimpleViewHolder simpleViewHolder = new SimpleViewHolder(v);
						simpleViewHolder.setIsRecyclable(true);
						return simpleViewHolder;
					}

					class SimpleViewHolder extends RecyclerView.ViewHolder {

						private final TextView title;
						private final RelativeLayout ll;
						private final ImageView imageView;

						public SimpleViewHolder(View itemView) {
							super(itemView);
							ll = (RelativeLayout) itemView.findViewById(R.id.rl);
							imageView = (ImageView) itemView.findViewById(R.id.ivLiveimg);
							title = (TextView) itemView.findViewById(R.id.tvLivingTitle);
						}
					}

					@TargetApi(Build.VERSION_CODES.KITKAT)
					@Override
					public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
						holder.title.setText(dataList.get(position).getName());
						if (dataList.get(position).getImg() != null && !dataList.get(position).getImg().equals("")) {
							ImageLoader.getInstance().displayImage(dataList.get(position).getImg(), holder.imageView, option_bg_one);
						}
						WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
						int width = wm.getDefaultDisplay().getWidth();
						// Each tile is half the screen wide and 4/3 as tall; on a 1080-pixel
						// screen that is 540 × 720 (1080*4/3/2).
						holder.ll.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width * 4 / 3 / 2));
						if (mOnItemClickLitener != null) {
							holder.itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The position is read at click time, so it stays correct if
									// items moved after binding.
									int pos = holder.getLayoutPosition();
									mOnItemClickLitener.onItemClick(holder.itemView, pos);
								}
							});
						}
					}

					@Override
					public int getItemCount() {
						// A null list counts as empty.
						return dataList == null ? 0 : dataList.size();
					}
				}



				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// The list-view form of the bottom check: the last visible row is the final
					// one, and pages remain.
					if (!isLoadingComment && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1) && maxpager > 0) {
						if (nextpager <= maxpager) {
							into();
						}}}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}}
