/*
 * Plays one or more MP4 videos named in the launching intent and shows a paged list of comments
 * under the player. onCreate checks the extras and builds the list with a header that holds the
 * player and a footer. It then requests the first comment page and starts the player 500 ms later
 * through handler. Comment pages arrive in success, scrolling to the bottom asks for the next
 * page, and checkFoot switches the footer once pages run out. Each play() starts a thread that
 * reads the buffered percentage through reflection and posts it to handler; that thread shares
 * player and isPlaying with the lifecycle methods. Users can also post comments from a bottom
 * dialog, toggle the favorite, share, report, or open the publisher's page.
 */
package com.cyvonex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcload.playersdk.player.TencentExoPlayer;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.RongYun.TousuActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.entity.college.CommitItem;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.SoftKeyboardStateHelper;
import com.cyvonex.util.UiUtil;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoDetailActivity extends BaseDataActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Item read from the "data" extra; onCreate finishes without it, and its mid identifies the
	 * video in the comment, favorite and statistics requests.
	 */
	private VideoItem data;
	/**
	 * Parallel extras: the URL array is required, and titles are matched to URLs by index.
	 */
	public static final String KEY_VIDEO_INFO = "key_video_info";
	public static final String KEY_VIDEO_INFO_TITLE = "key_video_info_title";
	
	private ViewGroup footView;
	/**
	 * True while a comment page request is in flight, so scrolling cannot request the same page
	 * twice.
	 */
	private boolean isLoadingComment;
	/**
	 * Taken from totalPage; it stays 0 until a response sets it, and onScrollStateChanged requires
	 * it to be above 0.
	 */
	private int maxPage;
	/**
	 * 1-based page number sent as pageNo; it advances only when a page returns items.
	 */
	private int nextPage = 1;
	private List<CommitItem> commentsList = new ArrayList<>();
	private View commitHeader;
	private TextView totalCountView;
	private ProgressBar videoProgressBar;
	private int totalCount = 0;
	private View playVideoAgain;

	private Dialog commentdialogialog;
	private ListView lv;
	private MyAdapter adapter;
	private EditText commentedt_content;
	/**
	 * Rounded corners with radius 8 and a placeholder for loading and failure; comment rows and
	 * the dialog avatar both use it.
	 */
	DisplayImageOptions oneraduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnFail(R.drawable.toureong_backgrond)
			.showImageOnLoading(R.drawable.toureong_backgrond)
			.displayer(new RoundedBitmapDisplayer(8)).build();
	private List<VideoInfo> videos;
	public VideoRootFrame player;
	private ImageView favorBtn;
	/**
	 * Four thirds of the screen width; a 1080 px wide screen gives 1440 px for both the wrapper
	 * and the player.
	 */
	private int playerHeight;
	/**
	 * The buffer thread loops while this is true; onError and onDestroy clear it to end that loop.
	 */
	private boolean isPlaying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] urlList = getIntent().getStringArrayExtra(KEY_VIDEO_INFO);
		String[] titleList = getIntent().getStringArrayExtra(KEY_VIDEO_INFO_TITLE);
		data = (VideoItem) getIntent().getSerializableExtra("data");
		// With no URLs or no item there is nothing to play, so the activity closes before any
		// layout is touched.
		if (urlList == null||urlList.length==0||data == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_player_detail);
		playerHeight = getResources().getDisplayMetrics().widthPixels*4/3;
		
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.reportBtn).setOnClickListener(this);
		favorBtn = (ImageView) findViewById(R.id.favorBtn);
		favorBtn.setOnClickListener(this);
		// A collection status of "1" means the video is already a favorite; any other value shows
		// the grey icon.
		favorBtn.setImageResource("1".equals(data.getCollectionStatus())?R.drawable.favor_red:R.drawable.favor_hui);
		findViewById(R.id.shareBtn).setOnClickListener(this);

		lv = (ListView) findViewById(R.id.listView);
		lv.setOnScrollListener(this);
		// This footer is the view that checkFoot switches; its first two children are the two
		// states.
		footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
		lv.addFooterView(footView);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		
		videos = new ArrayList<>();
		for(int i = 0;i<urlList.length;i++){
			VideoInfo v = new VideoInfo();
			v.url = urlList[i];
			v.type = VideoInfo.VideoType.MP4;
			// A missing title, or a title array shorter than the URL array, gives an empty
			// description instead of an index error.
			v.description = (titleList!=null&&i<titleList.length?titleList[i]:"");
			videos.add(v);
		}
		commitHeader = View.inflate(ctx, R.layout.inflate_video_detail_header_commit, null);
		// The replay button hides itself and replays the whole list; onStateChanged shows it again
		// when playback ends.
		playVideoAgain = commitHeader.findViewById(R.id.playVideoAgain);
		playVideoAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				play();
			}
		});
		lv.addHeaderView(commitHeader);
		View corverView = commitHeader.findViewById(R.id.corverView);
		// The empty listener makes the cover clickable, so it takes the taps instead of letting
		// them reach the views below.
		corverView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		videoProgressBar = (ProgressBar) commitHeader.findViewById(R.id.videoProgressBar);
		// A maximum of 100 matches the percentage values that handler receives.
		videoProgressBar.setMax(100);
		
		//播放器区域
		RelativeLayout playerWrap = (RelativeLayout) findViewById(R.id.playerWrap);
		// The cast requires the wrapper's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerWrap.getLayoutParams();
		lp.height = playerHeight;
		playerWrap.setLayoutParams(lp);
		
		ImageView headImage = (ImageView) findViewById(R.id.headImage);
		//自己发布的视频不显示发布者头像
		if(!UserModel.getUser().getUserId().equals(data.getUserId())){
			Glide.with(ctx).load(data.getHeadImg()).transform(new GlideRoundTransform(ctx)).into(headImage);
			headImage.setOnClickListener(this);
		}else{
			headImage.setVisibility(View.GONE);
		}
		
		ImageView userImage = (ImageView) findViewById(R.id.userImage);
		Glide.with(ctx).load(UserModel.getUser().getHead_img()).transform(new GlideRoundTransform(ctx)).into(userImage);
			
		
		
		totalCountView = (TextView) commitHeader.findViewById(R.id.totalCountView);
		((TextView)findViewById(R.id.videoTitle)).setText(data.getName());
		((TextView)findViewById(R.id.videoRate)).setText((TextUtils.isEmpty(data.getRate())?"0":data.getRate())+"  播放");
		
		// Comments load at once, but initVideo waits 500 ms on handler; onDestroy drops that
		// runnable if the screen closes first.
		getCommit();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initVideo();
			}
		}, 500);
	}
	
	@Override
	protected void onPause() {
		// The player is paused whenever the activity leaves the foreground.
		if(player!=null){
			player.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Clearing isPlaying ends the buffer thread on its next pass, and removing callbacks drops
		// a pending initVideo and any queued progress messages.
		isPlaying = false;
		handler.removeCallbacksAndMessages(null);
		if(player!=null){
			player.release();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both IDs open the same comment dialog.
		case R.id.showCommentFixed:
		case R.id.showComment:
			showComment();
			break;
		case R.id.backBtn:
			finish();
			break;
		case R.id.favorBtn:
			collectData();
			break;
		case R.id.shareBtn:
			// The share needs both a target URL and the publisher's avatar, which becomes the
			// share thumbnail; either one missing stops with a toast.
			if(TextUtils.isEmpty(data.getShareUrl())){
				UiUtil.toast("分享地址不存在");
				return;
			}
			if(TextUtils.isEmpty(data.getHeadImg())){
				UiUtil.toast("分享图片不存在");
				return;
			}
			UMImage shareImg = new UMImage(ctx, data.getHeadImg());
			ShareConfig.getShareAction(ctx).withText(data.getName())
			.withTitle("我正在投融在线直播，现场提到了你！").withTargetUrl(data.getShareUrl()).withMedia(shareImg).open();
			break;
		case R.id.reportBtn:
			startActivity(new Intent(this,TousuActivity.class));
			break;
		case R.id.headImage:
			startActivity(new Intent(this, UserCenterActivity.class).putExtra("userId", data.getUserId()));
			break;
		default:
			break;
		}
	}
	
	private void initVideo() {
        // The player sits inside the list header, so it scrolls with the comments.
        player = (VideoRootFrame) commitHeader.findViewById(R.id.player);
        player.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
        lp.height = playerHeight;
        //设置播放监听器
        player.setListener(new PlayerListener() {

			@Override
			public void onError(Exception error) {
        		// Stops the buffer loop so it does not keep polling after a failure.
        		isPlaying = false;
				error.printStackTrace();
				UiUtil.toast("抱歉！视频无法播放");
			}

			@Override
			public void onStateChanged(int playbackState) {
				// 6：播放结束，显示重新播放按钮
				if (playbackState == 6) {
					playVideoAgain.setVisibility(View.VISIBLE);
				}
			}
		});
        play();
    }
	
	private void play() {
		// Must be set before initPlayCache, or the new thread's loop condition fails at once.
		isPlaying = true;
		// The whole list is passed, so every URL from the intent is queued.
		player.play(videos);
		//准备一个线程，每秒获取一次视频缓冲情况
		initPlayCache();
		//视频点击统计
		if(data!=null&&data.getMid()!=null){
			videoStatistics(data.getMid());
		}
	}
	
	/**
	 * Sends this activity as the listener, so results arrive in success and failure below.
	 */
	protected void getCommit() {
		pd.show();
		isLoadingComment = true;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Comment_Tools_List");
		params.put("beCommentId", data.getMid());
		params.put("commentType", "video");
		params.put("pageNo", nextPage);
		loadData(params, this);
	}
	
	@Override
	public void success(JSONObject object) {
		super.success(object);
		isLoadingComment = false;
		// Only a "200" status updates the counters and list; other responses still clear
		// isLoadingComment.
		if ("200".equals(object.optString("status_code"))) {
			if(!TextUtils.isEmpty(object.optString("totalPage"))){
				// parseInt throws if totalPage is not numeric; an empty value keeps the earlier
				// maxPage.
				maxPage = Integer.parseInt(object.optString("totalPage"));
			}
			totalCount = object.optInt("totalCount");
			totalCountView.setText(totalCount+"条评价");
			String dataStr = object.optString("data");
			// A length of 2 or less skips an empty string and "[]", so no empty page is parsed.
			if(dataStr.length()>2){
				List<CommitItem> items = JSON.parseArray(dataStr, CommitItem.class);
				if (items!=null&&items.size()>0) {
					// Advancing only on a non-empty page means an empty reply does not skip a page
					// number.
					nextPage++;
					this.commentsList.addAll(items);
					adapter.notifyDataSetChanged();
				}
			}
			// With maxPage 3, the third page moves nextPage to 4, which is above 3, so the footer
			// switches; with no totalPage, maxPage 0 is below 1 and it switches on the first
			// reply.
			checkFoot();
		}
	}
	
	@Override
	public void failure() {
		super.failure();
		// Clearing the flag lets a later scroll retry the same page.
		isLoadingComment = false;
	}
	
	private void checkFoot() {
		// Once nextPage passes maxPage, the footer switches from its first child to its second.
		// The layout's child order matters here.
		if(maxPage<nextPage&&footView!=null){
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires only when the footer is the last
		// visible row and the list has come to rest.
		if(!isLoadingComment&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==view.getCount()-1){
			// Stops once nextPage passes maxPage, and stops before the first reply has set
			// maxPage.
			if(maxPage>0&&nextPage<=maxPage){
				getCommit();
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commentsList != null ? commentsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return commentsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// Row views are recycled; the avatar listener is attached once per view and reads the
			// user ID from the tag that each bind sets.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(ctx,
						R.layout.inflate_online_college_comment_item, null);
				h.img = (ImageView) convertView.findViewById(R.id.img);
				h.name = (TextView) convertView.findViewById(R.id.name);
				h.time = (TextView) convertView.findViewById(R.id.time);
				h.content = (TextView) convertView.findViewById(R.id.content);
				h.line = convertView.findViewById(R.id.line);
				convertView.setTag(h);
				h.img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							// Common users get a toast instead of the profile page.
							if (!UserModel.isCommonUser()) {
								startActivity(new Intent(ctx,
										UserCenterActivity.class).putExtra(
										"userId", v.getTag().toString()));
								overridePendingTransition(
										R.anim.push_bottom_in, R.anim.push_bottom_out);
							} else {
								UiUtil.toast("暂无权限");
							}
						}

					}
				});
			} else {
				h = (Holder) convertView.getTag();
			}
			CommitItem item = commentsList.get(position);
			if (item.getCommentUserPhoto() != null) {
				ImageLoader.getInstance().displayImage(
						item.getCommentUserPhoto(), h.img, oneraduisOptions);
				// The tag carries the commenter's ID for the click listener above.
				h.img.setTag(item.getCommentUserId());
			} else {
				ImageLoader.getInstance().displayImage(null, h.img, oneraduisOptions);
				// A null tag makes a recycled row's avatar ignore clicks.
				h.img.setTag(null);
			}
			h.name.setText(item.getCommentUserName() != null ? item
					.getCommentUserName() : "");
			h.time.setText(item.getDateInfo() != null ? item.getDateInfo() : "");
			if (item.getRemarks() != null && item.getRemarks().length() > 0) {
				h.content.setVisibility(View.VISIBLE);
				h.content.setText(item.getRemarks());
			}else{
				h.content.setVisibility(View.GONE);
			}

			// The divider is hidden on the first row only.
			h.line.setVisibility(position==0?View.GONE:View.VISIBLE);
			return convertView;
		}

	}

	/**
	 * Caches a row's child views so getView can skip findViewById on recycled rows.
	 */
	class Holder {
		ImageView img;
		TextView name;
		TextView time;
		TextView content;
		View line;
	}
	
	private void showComment() {
		// Common users cannot comment, so the dialog is never built for them.
		if (UserModel.isCommonUser()) {
			UiUtil.toast("未认证不能进行评价");
			return;
		}
		// The dialog, its input field and its keyboard listener are built once and reused on later
		// calls.
		if (commentdialogialog == null) {
			commentdialogialog = new Dialog(this, R.style.Add_dialog);
			commentdialogialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.comment_dialog_view_online, null);
			commentdialogialog.setContentView(v);
            Window dialogWindow = commentdialogialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchored to the bottom-left and as wide as the display, so it spans the screen like
            // an input bar.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            lp.width=width;
            dialogWindow.setAttributes(lp);
			commentdialogialog.setCanceledOnTouchOutside(true);
			commentedt_content = (EditText) v
					.findViewById(R.id.commentedt_content);
			commentedt_content.setHint("有什么感想快来说说吧");
			commentedt_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
			ImageLoader.getInstance().displayImage(
					UserModel.getUser().getHead_img(),
					(ImageView) v.findViewById(R.id.inputCommentImg),
					oneraduisOptions);
			commentedt_content
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Blank text returns false and leaves the action unhandled; otherwise
							// the comment is sent and the dialog closes; every other action
							// returns true.
							if (actionId == EditorInfo.IME_ACTION_SEND) {
								String text = v.getText().toString().trim();
								if (text.length() == 0) {
									return false;
								}
								sendComment(text);
								commentdialogialog.dismiss();
							}
							return true;
						}
					});
			// Closing the keyboard also closes the dialog, so the dialog never stays open without
			// the keyboard.
			SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(
					findViewById(R.id.rootWrap));
			softKeyboardStateHelper
					.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

						@Override
						public void onSoftKeyboardOpened(int keyboardHeightInPx) {

						}

						@Override
						public void onSoftKeyboardClosed() {
							if (commentdialogialog != null
									&& commentdialogialog.isShowing()) {
								commentdialogialog.dismiss();
							}
						}
					});
		}
		commentdialogialog.show();
		// The keyboard is toggled after show, so it opens for the dialog's input field.
		toggleKeyboard();
	}
	
private void toggleKeyboard() {
		
		// The 100 ms delay lets the show call be handled before the toggle; the call toggles, so a
		// keyboard already showing would be hidden instead.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 切换软键盘显示状态
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}
	
	private void sendComment(final String text) {
		// Blank text is dropped without a request.
		if (text ==null||text.trim().length()==0) {
			return;
		}
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Comment_Tools");
		params.put("remarks", text);
		params.put("beCommentId", data.getMid());
		params.put("commentType", "video");
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {
					// On success the reply is not reloaded; a local item is built from the current
					// user and added at the top.
					commentedt_content.setText("");
					UiUtil.toast("评论提交成功");
					if(commentsList==null){
						commentsList = new ArrayList<>();
					}
					CommitItem item = new CommitItem();
					item.setRemarks(text);
					item.setCommentUserId(UserModel.getUser().getUserId());
					item.setCommentUserName(UserModel.getUser().getName());
					item.setCommentUserPhoto(UserModel.getUser().getHead_img());
					item.setDateInfo("刚刚");
					// Index 0 puts the new comment first, matching the newest-first display, and
					// the count grows by one.
					commentsList.add(0,item);
					adapter.notifyDataSetChanged();
					totalCount++;
					totalCountView.setText(totalCount+"条评价");
				}
			}

			@Override
			public void failure() {
				// The field keeps the text on failure, so the user can resend it.
				UiUtil.toast("评论提交失败，请重试");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
	
	//收藏
	private void collectData() {
		// Each call toggles the favorite on the server; the icon follows the collectionStatus in
		// the reply, and failures are ignored.
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Collection_Tools");
		params.put("collectionType", "video");
		params.put("collectionId", data.getMid());
		AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if("200".equals(object.optString("status_code"))){
					String collectionStatus = object.optString("collectionStatus");
					if("1".equals(collectionStatus)){
						favorBtn.setImageResource(R.drawable.favor_red);
						UiUtil.toast("收藏成功");
					}else if("0".equals(collectionStatus)){
						favorBtn.setImageResource(R.drawable.favor_hui);
						UiUtil.toast("已取消收藏");
					}
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
			@Override
			public void failure() {
			}
		});
	}
	
	//上传视频点击统计
	public void videoStatistics(String id){
		// The request is sent with a null listener, so its result is never read.
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Live_Video_Api");
		params.put("apiType", "onClink");
		params.put("id", id);
		AsyncHttpUtil.async(params, null);
	}

	/**
	 * msg.what carries a buffer percentage from 0 to 100; at 100 the bar hides. The same handler
	 * also runs the delayed initVideo.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			videoProgressBar.setProgress(msg.what);
			if(msg.what == 100){
				videoProgressBar.setVisibility(View.GONE);
			}
		}
	};
	
	//开启线程获取视频缓冲百分比
	public void initPlayCache() {
		if(player!=null){
			videoProgressBar.setVisibility(View.VISIBLE);
	        try {
	        	// getDeclaredField finds only fields declared on the player's runtime class; if it
	        	// fails, the exception is printed and the progress bar stays visible without
	        	// updates.
	        	Field field = player.getClass().getDeclaredField("player");
	        	field.setAccessible(true);
	        	//通过反射取得内部播放器，用于读取缓冲百分比
	        	final TencentExoPlayer tencentPlayer = (TencentExoPlayer) field.get(player);
	        	if(tencentPlayer!=null){
	        		// Each play() starts its own thread, so the replay button adds a new poller.
	        		new Thread(new Runnable() {
	        			@Override
	        			public void run() {
	        				// The loop polls once a second and stops at 100 percent, when
	        				// isPlaying is cleared, or when player is null.
	        				while(player!=null&&isPlaying){
	        					int buffer = tencentPlayer.getBufferedPercentage();
	        					handler.sendEmptyMessage(buffer);
	        					if(buffer == 100){
	        						break;
	        					}
	        					try {
	        						//获取缓存百分比间隔为1秒
	        						Thread.sleep(1000);
	        					} catch (InterruptedException e) {
	        						e.printStackTrace();
	        					}
	        				}
	        			}
	        		}).start();
	        	}
	        } catch (Exception e) {
				e.printStackTrace();
	        }
        }
    }

}
