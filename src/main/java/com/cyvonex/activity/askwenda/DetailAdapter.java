/*
 * Binds a list of AnswerItem entries to ListView rows, each showing either a video answer or an
 * audio answer, plus author details and a like counter. getView inflates or reuses a row, caches
 * its child views in a Viewholder, then rebinds texts, images and click listeners from the item at
 * that position. A video tap opens VideoViewActivity or a PayManager dialog; an audio tap plays
 * through the adapter's single MediaPlayerHelper or opens the same dialog. Playing state is kept
 * on the AnswerItem objects themselves, so notifyDataSetChanged redraws every row's icon from that
 * state.
 */
package com.cyvonex.activity.askwenda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.module.ask.model.AnswerItem;
import com.cyvonex.module.ask.util.MediaPlayerHelper;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailAdapter extends BaseAdapter {
	private List<AnswerItem> list = new ArrayList<AnswerItem>();
	/**
	 * Rebuilt on every tap on unpaid content; only the most recent PayManager is kept here.
	 */
	PayManager payManager;
    /**
     * Avatar options: cached in memory, the same placeholder drawable while loading and on
     * failure, and corners rounded with radius 20.
     */
    public DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.toureong_backgrond).showImageOnLoading(R.drawable.toureong_backgrond).displayer(new RoundedBitmapDisplayer(20)).build();

    /**
     * One helper for the whole adapter, so audio taps in any row go through the same instance, and
     * a video tap can stop it first.
     */
    private MediaPlayerHelper mpHelper = new MediaPlayerHelper();
	private Context context;

	public DetailAdapter(Context context, List<AnswerItem> list) {
		this.context = context;
		// Kept by reference rather than copied, so the caller and this adapter share the same
		// items; after changing the list the caller has to call notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Viewholder viewholder;
		final View finalConvertView;
		// Only a freshly inflated row pays for the findViewById lookups; a recycled row reads them
		// back from its tag.
		if (convertView == null) {
			// finalConvertView keeps the row so the audio click listener can look up its animation
			// icon later.
			finalConvertView=convertView = LayoutInflater.from(context).inflate(R.layout.askdetailitem, null);
			viewholder = new Viewholder();
			viewholder.vido=(LinearLayout) convertView.findViewById(R.id.vido);
			viewholder.voice=(RelativeLayout) convertView.findViewById(R.id.voice);
			
			viewholder.imageView29=(ImageView) convertView.findViewById(R.id.imageView29);
			viewholder.textView56=(TextView) convertView.findViewById(R.id.textView56);
			viewholder.voicetime=(TextView) convertView.findViewById(R.id.voicetime);
			viewholder.videoimage=(ImageView) convertView.findViewById(R.id.videoimage);
			viewholder.videophoto=(ImageView) convertView.findViewById(R.id.videophoto);
			viewholder.textView59=(TextView) convertView.findViewById(R.id.textView59);
			
			viewholder.textView61 = (TextView) convertView.findViewById(R.id.textView61);
			viewholder.textView60 = (TextView) convertView.findViewById(R.id.textView60);
			viewholder.unlook = (TextView) convertView.findViewById(R.id.unlook);
			viewholder.username = (TextView) convertView.findViewById(R.id.username);
			viewholder.usernumber = (TextView) convertView.findViewById(R.id.usernumber);
			viewholder.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);
			viewholder.itemlin = (LinearLayout) convertView.findViewById(R.id.itemlin);
			viewholder.zan = (TextView) convertView.findViewById(R.id.zan);
			viewholder.userslayout = (LinearLayout) convertView.findViewById(R.id.userslayout);
			
			viewholder.relvideophoto=(RelativeLayout) convertView.findViewById(R.id.relvideophoto);
			viewholder.likerelat=(RelativeLayout) convertView.findViewById(R.id.likerelat);
			viewholder.videotime=(TextView) convertView.findViewById(R.id.videotime);
			convertView.setTag(viewholder);
		} else {
			finalConvertView=convertView;
			viewholder = (Viewholder) convertView.getTag();
		}
		// Nothing is rebound for an item whose type is null; for any non-null type the author,
		// date and like section further down is bound as well.
		if(list.get(position).getType()!=null){
			if(list.get(position).getType().equals("video")){
				viewholder.vido.setVisibility(View.VISIBLE);
				viewholder.voice.setVisibility(View.GONE);
				
			    ImageLoader.getInstance().displayImage(list.get(position).getUserPhoto(), viewholder.videoimage, raduisOptions);
			   
				viewholder.textView61.setText(list.get(position).getRate()+"人偷看"); 
				
				viewholder.username.setText(list.get(position).getUserName());
				// isPay "0" shows the price label, e.g. price "5" gives "5元偷看"; any other value
				// shows the play label.
				if(list.get(position).getIsPay().equals("0")){
					viewholder.unlook.setText(list.get(position).getPrice()+"元偷看");
				}else{
					viewholder.unlook.setText("点击播放");
				}
				
				if(list.get(position).getRecordLength()!=null){
					viewholder.videotime.setText(list.get(position).getRecordLength());
					}
				final	Viewholder finalViewholder = viewholder;
// Listeners are set again on every bind, so a recycled row's tap acts on its current position and
// not the one it was first inflated for.
viewholder.relvideophoto.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					if (UserModel.isTradingCenter()) { // 如果用户是交易中心的用户
						UiUtil.toast("交易中心用户不能偷看");
					} else {
						// 判断金额
						if (!list.get(position).getIsPay().equals("0")
								&& !list.get(position).getPrice().equals("0")) {
							// Reached only when isPay and price both differ from "0"; the url goes
							// through HardConfig.getTencentDefaultUrl and is passed as a
							// one-element string array under "key_video_info".
							String vurl= list.get(position).getUrl();
							vurl=HardConfig.getTencentDefaultUrl(vurl);
							if (null != mpHelper) { // 先停止正在播放的音频
								mpHelper.stopmplay();
							}
							context.startActivity(
									new Intent(context, VideoViewActivity.class)
											.putExtra("key_video_info", new String[] { vurl }));

						} else {
							// The cast requires the adapter's context to be an Activity; the
							// dialog gets this answer's mid and PAY_TYPE_ASK and is shown with its
							// price.
							payManager = new PayManager((Activity) context,
									finalViewholder.videophoto, list.get(position).getMid(), PayManager.PAY_TYPE_ASK);
							payManager.show(list.get(position).getPrice(), list.get(position).getMid());

						}

					}

				}});
				
			}else if(list.get(position).getType().equals("audio")){
				viewholder.voice.setVisibility(View.VISIBLE);
				viewholder.vido.setVisibility(View.GONE);
				 ImageLoader.getInstance().displayImage(list.get(position).getUserPhoto(), viewholder.imageView29, raduisOptions);
					if(list.get(position).getIsPay().equals("0")){
						 viewholder.textView56.setText(list.get(position).getPrice()+"元偷听");
					}else{
						viewholder.textView56.setText("点击播放");
					}

				
				// detaitemimage is only set once this row's audio has been started, so a row that
				// never played skips both branches below.
				final Viewholder finalViewholder2 = viewholder;
// 复用的条目按播放状态恢复或继续语音动画
if(finalViewholder2.detaitemimage!=null&&!list.get(position).isPlaying()){
	finalViewholder2.detaitemimage.setBackgroundResource(R.drawable.from_voice_play3);
	finalViewholder2.detaitemimage=null;
}else if(finalViewholder2.detaitemimage!=null){
	finalViewholder2.detaitemimage.setBackgroundResource(R.drawable.voice_play);
	AnimationDrawable animation = (AnimationDrawable)finalViewholder2. detaitemimage.getBackground();
	animation.start();
}

				viewholder.textView56.setOnClickListener(new View.OnClickListener() {
					
										@Override
										public void onClick(View v) {
										if (UserModel.isTradingCenter()) { // 如果用户是交易中心的用户
								UiUtil.toast("交易中心用户不能偷听");
							} else {
								// 判断金额

								if (!list.get(position).getIsPay().equals("0")
								&& !list.get(position).getPrice().equals("0")) {

								// Stops the icon this holder was animating before, so one holder
								// never animates two icons.
								if (null != finalViewholder2.detaitemimage) {
								finalViewholder2.detaitemimage.setBackgroundResource(R.drawable.from_voice_play3);
								finalViewholder2.detaitemimage = null;
							}
	
							// Only the tapped item is flagged playing and every other item is
							// flagged stopped, which the rebind step above uses to reset their
							// icons.
							for (int i = 0; i < list.size(); i++) {
								if (i == position) {
									list.get(position).setPlaying(true);
								} else {
									list.get(i).setPlaying(false);
								}
							}

							// Looked up from the row captured at bind time and kept on the holder,
							// so the stop listener and later rebinds can reach it.
							finalViewholder2.detaitemimage = (ImageView) finalConvertView
									.findViewById(R.id.detaitemimage);
							finalViewholder2.detaitemimage.setBackgroundResource(R.drawable.voice_play);
							AnimationDrawable animation = (AnimationDrawable)finalViewholder2.detaitemimage.getBackground();
							animation.start();

							mpHelper.play(list.get(position).getUrl(), finalViewholder2.detaitemimage);
							// Replaces any earlier listener on the shared helper; the url check
							// ignores stops reported for other items, and a match resets the icon
							// and flag, then redraws.
							mpHelper.setstopmPlayerLister(new MediaPlayerHelper.StopmPlayerLister() {

								@Override
								public void stopLister(String url) {

									if (list.get(position).getUrl().equals(url)) {
										if (finalViewholder2.detaitemimage != null) {
											finalViewholder2.detaitemimage.setBackgroundResource(R.drawable.from_voice_play3);
										}
										list.get(position).setPlaying(false);
										notifyDataSetChanged();
									}
								}
							});

							// Redraws every row so icons left animating on other rows fall back to
							// static through the rebind step.
							notifyDataSetChanged();
						} else {
							// Same pay flow as the video branch, using this row's videophoto view,
							// the answer's mid and PAY_TYPE_ASK.
							payManager = new PayManager(
									(Activity) context, finalViewholder2.videophoto,
									list.get(position).getMid(), PayManager.PAY_TYPE_ASK);
							payManager.show(list.get(position).getPrice(), list.get(position).getMid());

						}

					}
										 
				}});
				
				
				
				 if(list.get(position).getRecordLength()!=null){
						viewholder.voicetime.setText(list.get(position).getRecordLength());
						}
				viewholder.textView61.setText(list.get(position).getRate()+"人偷听"); 
				viewholder.username.setText(list.get(position).getUserName());
			}
			if(list.size()>0){
				
				// These fields are bound the same way for video and audio rows.
				viewholder.usernumber.setText(list.get(position).getUserRate()+"人收听过/收看过");
				viewholder.textView59.setText(list.get(position).getCreatDate());
				viewholder.zhiwei.setText(list.get(position).getUserCompany()+","+list.get(position).getUserPosituon());
				// isGood "0" shows the plain like icon; any other value shows the liked icon.
				viewholder.zan.setBackgroundResource(list.get(position).getIsGood().equals("0")?R.drawable.like:R.drawable.truelike);
				viewholder.textView60.setText(" "+list.get(position).getGood());
				final Viewholder finalViewholder1 = viewholder;
				viewholder.likerelat.setOnClickListener(new View.OnClickListener() {		
				
					@Override
					public void onClick(View v) {
					// Liking one's own answer is refused locally by comparing the logged-in user's
					// id with the answer's userId, and no request is sent.
					if (UserModel.getUser().getUserId().equals(list.get(position).getUserId())) {
						
						UiUtil.toast("不能给自己点赞");
					
					}else{
						// The "good" request identifies the answer by its mid.
						RequestParams params = new RequestParams();
					Tools.setHead(params, "Answer_Api");
					params.put("apiType", "good");
					params.put("answerId", list.get(position).getMid());
					AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
						
						@Override
						public void success(JSONObject object) {
							try {
								String status_code = object.getString("status_code");
								String msg= object.getString("status_dec");
								if ("200".equals(status_code)) {
									// The AnswerItem's good count and isGood value are updated
									// along with the row's views, so a later rebind keeps them.
									int i=list.get(position).getGood()+1;
									list.get(position).setGood(i);
									list.get(position).setIsGood("1");
									finalViewholder1.textView60.setText(" "+i);
									finalViewholder1.zan.setBackgroundResource( R.drawable.truelike);
					// A local broadcast with action "com.cyvonex.module.ask.like.success" and
					// the same string under the "ask" extra tells other screens the like went
					// through.
					LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(new Intent("com.cyvonex.module.ask.like.success").putExtra("ask","com.cyvonex.module.ask.like.success"));}else{UiUtil.toast(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void progress(long bytesWritten, long totalSize) {
							
						}
						
						// A network failure leaves the row unchanged and shows no message.
						@Override
						public void failure() {
							
						}
					});
					}
					}
				});
			
				}
			// Both the author area and the audio panel's avatar open UserCenterActivity for the
			// answer's userId.
			viewholder.userslayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, UserCenterActivity.class).putExtra("userId", list.get(position).getUserId()));					
				}
			});
			
			viewholder.imageView29.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, UserCenterActivity.class).putExtra("userId", list.get(position).getUserId()));
				}
			});
			
		}
		
		return convertView;
	}

	/**
	 * Child views of one row, stored as that row's tag; detaitemimage is not looked up at
	 * inflation and stays null until the row's audio is played.
	 */
	class Viewholder {
		LinearLayout vido;
		RelativeLayout voice;
		TextView unlook,username,usernumber;
		TextView videotime;
		ImageView videophoto;
		TextView textView59;
		ImageView videoimage;
		
		LinearLayout itemlin;
		ImageView imageView29;
		TextView voicetime;
		TextView textView56;
		LinearLayout userslayout;
		
		TextView textView60,textView61;
		 RelativeLayout noAnswerWrap;
		TextView zhiwei;
		RelativeLayout likerelat;
		TextView zan;
		RelativeLayout relvideophoto;
		ImageView detaitemimage;
		
	}

}
