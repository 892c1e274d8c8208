/*
 * RecyclerView adapter for a list of LiveVideoList entries. Each card shows the entry's name and
 * cover image. Tapping a card opens VideoDetailActivity with the video's playback address and a
 * VideoItem built from the entry's fields. The userId given to the constructor is copied into
 * every VideoItem it creates. Cover images load through the shared ImageLoader using the options
 * below.
 */
package com.cyvonex.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.VideoDetailActivity;
import com.cyvonex.bean.LiveVideoList;
import com.cyvonex.entity.live.VideoItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/*********
 * 我的直播回放适配器
 * 
 * 
 */
public class LiveplayAdapter extends RecyclerView.Adapter<Holder> {
	Context context;
	/**
	 * Keeps loaded covers in memory, and shows the againdt drawable both while a cover loads and
	 * when its address is empty.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageForEmptyUri(R.drawable.againdt)
			.showImageOnLoading(R.drawable.againdt).build();
	/**
	 * The constructor replaces this empty list with the caller's list, which may be null;
	 * getItemCount treats null as zero items.
	 */
	List<LiveVideoList> list = new ArrayList<LiveVideoList>();
	private String userId;

	public LiveplayAdapter(Context context, List<LiveVideoList> listvideo, String userId) {
		this.context = context;
		list = listvideo;
		this.userId = userId;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(
				R.layout.inflate_user_achievements_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// 更新子item单项目
		final LiveVideoList livevideo = list.get(position);
		holder.imageView21.setVisibility(View.GONE);
		// The listener captures the entry bound at this position. Rebinding the holder replaces
		// the listener, so a tap always uses the entry currently shown.
		holder.parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analytics event is recorded on every tap, even when the url check below
				// stops the activity from opening.
				MobclickAgent.onEvent(context, "USER_CENTER_LIVE");
				Intent it = new Intent(context, VideoDetailActivity.class);
				VideoItem item = new VideoItem();
				item.setCollectionStatus(livevideo.getCollectionStatus());
				item.setShareUrl(livevideo.getShareUrl());
				
				item.setRate(livevideo.getRate());
				item.setUri(livevideo.getUrl());
				item.setHeadImg(livevideo.getHeadImg());
				item.setMid(livevideo.getMid());
				item.setName(livevideo.getName());
				item.setUserId(userId);
				String url = livevideo.getUrl();
				// A null or empty url makes the tap do nothing beyond the analytics event.
				if (url != null && url.length() != 0) {
					// A relative address gets the fixed host prefix, and ".f0.mp4" is then
					// appended. For example, "abc/v1" becomes the prefix followed by
					// "abc/v1.f0.mp4", while "http…/v1" only gets ".f0.mp4" added.
					if (!url.startsWith("http")) {
						url = "http://vod-host.example/" + url;
					}
					// The address is passed as a one-element String array under key_video_info,
					// alongside the VideoItem under "data".
					it.putExtra("key_video_info",
							new String[] { url + ".f0.mp4" });
					Log.e("的安息他",  "========"+url + ".f0.mp4");
					it.putExtra("data", item);
					context.startActivity(it);
					}
			}
		});
		holder.imageView22.setVisibility(View.VISIBLE);
		holder.name.setText(livevideo.getName());
		holder.zhiboimg.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(livevideo.getImg(),
				holder.zhiboimg, options);

	}
	
	@Override
	public int getItemCount() {
		// A null list gives zero items instead of throwing.
		return list != null ? list.size() : 0;
	}
}
