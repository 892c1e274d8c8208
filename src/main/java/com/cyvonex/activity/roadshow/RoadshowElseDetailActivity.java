/*
 * Shows the detail screen of one roadshow, identified by the "mid" Intent extra: getData requests
 * its info, success parses the record, first comments, visitors and comment total into fields, and
 * freshView builds the headers, rating stars, favorite icon and comment list from them. A
 * PullToZoomListView holds a zoomable cover, the play buttons, an intro, a visitor strip and a
 * comment bar, while MyAdapter renders commentsList and scrolling to the end pulls further pages
 * through getNextPageComment. Tapping play stacks the head, main and end clips so the player's
 * state listener pops them one after another. Follow, rate, favorite, comment and share requests
 * update their views only on a "200" status_code.
 */
package com.cyvonex.activity.roadshow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.roadshow.bean.RoadshowElseDetailBean;
import com.cyvonex.adpter.CollegeVideoAdapter;
import com.cyvonex.adpter.VisitorAdapter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.entity.VideoUrl;
import com.cyvonex.entity.Visitor;
import com.cyvonex.entity.college.Award;
import com.cyvonex.entity.college.CommitItem;
import com.cyvonex.entity.college.OnlineCourseDetail;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.onlineactivity.bean.OnlineTouzirenBean;
import com.cyvonex.onlineactivity.bean.OnlineVideosBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.SoftKeyboardStateHelper;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.PullToZoomListView;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadshowElseDetailActivity extends BaseDataActivity implements
		android.view.View.OnClickListener {
	/**
	 * Record id taken from the Intent; every request here sends it as the roadshow id. When it is
	 * absent, onCreate returns before any layout or view field is set up.
	 */
	private String mid;
	private PullToZoomListView listView;
	/**
	 * Both values are computed in onCreate from the display metrics.
	 */
	private int headImgHeight, screenHeight;
	public DisplayImageOptions noMemoryOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.fourdeition_failer).showImageOnFail(R.drawable.fourdeition_failer).build();
	DisplayImageOptions circleOption = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.fourdeition_failer).displayer(new RoundedBitmapDisplayer(8)) // 设置圆角图片
			.showImageOnFail(R.drawable.fourdeition_failer).build();
	/**
	 * nextPage is the next comment page to request and maxPage the last one, derived from
	 * totalComments at 15 per page; maxPage stays 0 when totalComments is 0, which keeps the
	 * scroll listener from paging.
	 */
	private int totalComments, nextPage = 1, maxPage;
	private List<CommitItem> commentsList;
	private MyAdapter adapter;
	private ViewGroup footView;
	/**
	 * Set while a comment page request is in flight so that scroll events cannot start a second
	 * one; cleared on both success and failure.
	 */
	private boolean isLoadingComment;
	private VideoRootFrame player;
	/**
	 * Clips still to play. play() pushes the end clip, then the main clip, then the head clip, so
	 * pops come out as head, main, end.
	 */
	private Stack<VideoUrl> currentVideoUrl;
	public String currentCheckedVideo;
	private int playHeight;
	/**
	 * fiexedCommentView is a pinned copy of the comment bar, shown once commitView scrolls up to
	 * fiexedShowHeight; addFriendWrap is assigned only when the user is not already followed.
	 */
	private View fiexedCommentView, addFriendWrap, bottomWrap, commitView, wrapVideoList;
	/**
	 * Y position at which commitView counts as covered: the title bar height at first, then
	 * playHeight once a video plays.
	 */
	private int fiexedShowHeight, titleHeight;
	private TextView titleWrap, playlisttv_zan;
	private List<Visitor> visitorList;
	private ImageView play_top, play_bottom, playlistimg_shoucang;
	/**
	 * Star count last applied by setStar; the like button sends this value as the score.
	 */
	private int playlisttv_zan_num;
	public static final int INFO_TYPE_COURSE = 1,INFO_TYPE_VIDEO = 2;
	public static final String INFO_TYPE = "infoType";
	private int infoType;
	/**
	 * True when the loaded owner id equals the logged-in user's id; keeps bottomWrap hidden while
	 * scrolling.
	 */
	private boolean isMySelf;
	private List<OnlineTouzirenBean> investorList;
	private List<Award> awardList;
	private List<OnlineOnetoOneBean> expertTopicList;
	private List<OnlineScoolInfoBean> courseList;
	private List<OnlineVideosBean> videoList;
	private String userId;
	private CollegeVideoAdapter videoAdapter, videoShowAdapter;

	private Dialog commentdialogialog;
	private PayManager payManager;
	private ProgressDialog pd;

	private OnlineCourseDetail onlineCourseDetail;
	private AlertDialog dialogRunSang;
	private TextView lastRunSangMoney;
	private EditText commentedt_content;
	/**
	 * Lays out the list, its header buttons and scroll listeners, then requests the info and
	 * prepares the player; the order matters because success and freshView use listView, titleWrap
	 * and bottomWrap.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = Utils.initDialog(this, null);
		mid = getIntent().getStringExtra("mid");
		if (mid == null) {
			UiUtil.toast("程序错误");
			return;
		}
		setContentView(R.layout.activity_roadshow_else_detail);
		RelativeLayout shenqing_BP = (RelativeLayout)this.findViewById(R.id.shenqing_BP);
		shenqing_BP.setVisibility(View.GONE);
		RelativeLayout xianshi = (RelativeLayout)this.findViewById(R.id.xianshi);
		xianshi.setVisibility(View.GONE);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// The player is 4:3 relative to screen width, e.g. 1080 px wide gives 1080 * 3 / 4 = 810
		// px tall.
		playHeight = screenWidth * 3 / 4;
		headImgHeight = screenWidth * 3 / 4;
		listView = (PullToZoomListView) findViewById(R.id.listView);
		listView.getHeaderView().setImageResource(R.drawable.img_failure);
		listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The list's shadow image is reused as the top play button and play_bottom is added as the
		// first header; onClick treats both ids the same.
		play_top = listView.getShadow();
		play_top.setId(R.id.play_top);
		play_top.setOnClickListener(this);
		listView.setShadow(R.drawable.play_up);
		play_bottom = new ImageView(RoadshowElseDetailActivity.this);
		play_bottom.setImageResource(R.drawable.play_dwon);
		play_bottom.setBackgroundColor(Color.WHITE);
		play_bottom.setId(R.id.play_bottom);
		play_bottom.setOnClickListener(this);

		listView.addHeaderView(play_bottom);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		titleWrap = (TextView) findViewById(R.id.titleWrap);
		bottomWrap = findViewById(R.id.bottomWrap);
		listView.setMyListener(new PullToZoomListView.ScrollListener() {

			@Override
			public void titleAlpha(float scale) {
				// Fades the title bar in as the cover shrinks, scale 0..1 mapping to alpha 0..255
				// (0.5 gives 127); skipped while the player is visible, since play() makes the
				// title transparent.
				if (player.getVisibility() == View.GONE) {
					titleWrap.setBackgroundColor(Color.argb((int) (scale * 255), 255, 255, 255));
					titleWrap.setTextColor(Color.argb((int) (scale * 255), 209, 187, 114));
				}
			}

			@Override
			public void scrollDown(boolean isDown) {
				// Owners never see the bottom action bar; for others it follows the scroll
				// direction.
				if (!isMySelf) {
					bottomWrap.setVisibility(isDown ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void showBottom(int show) {
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last row (the footer)
				// visible, no request is pending and pages remain, e.g. maxPage 3 and nextPage 2.
				if (!isLoadingComment && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
					getNextPageComment();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (commitView != null) {
					// The title height is read lazily because it is 0 until layout has run.
					if (fiexedShowHeight == 0) {
						fiexedShowHeight = titleWrap.getHeight();
					}
					// A y of 0 is skipped, since commitView reports 0 before it has been
					// positioned.
					if (commitView.getY() != 0 && fiexedShowHeight != 0) {
						if (commitView.getY() <= fiexedShowHeight) {
							fiexedCommentView.setVisibility(View.VISIBLE);
						} else {
							fiexedCommentView.setVisibility(View.GONE);
						}
					}
				}
			}
		});
		// Footer whose first child is the end-of-list view and second child the loading view;
		// checkFoot swaps them.
		footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
		listView.addFooterView(footView);
		wrapVideoList = findViewById(R.id.wrapVideoList);
		fiexedCommentView = findViewById(R.id.fiexedCommentView);

		// Data is requested only when Utils.checkNetwork returns a positive value; initVideo runs
		// in either case so the player field gets set.
		if (Utils.checkNetwork(ctx) > 0) {
			getData();
		} else {
			UiUtil.toast(R.string.error_no_net);
		}
		initVideo();
	}

	protected void onResume() {
		// player is null when onCreate returned early for a missing mid.
		if (player != null) {
			player.play();
		}
		super.onResume();
	}

	protected void onPause() {
		if (player != null) {
			player.pause();
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_bottom:
		case R.id.play_top:
			if (data == null) {
				break;
			}
			play(data);
			visitProof(data);
			videoStatistics("1", mid);
			break;
		case R.id.simple_back:
			finish();
			break;
		case R.id.personalLetterWrap:
			if (data.getMid() != null) {
				if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(ctx, data.getMid(), data.getMid());
				}
			}
			break;
		case R.id.addFriendWrap:
			if (userId != null) {
				v.setEnabled(false);
				addWatch(userId);
			}
			break;
		case R.id.showCommentFixed:
		case R.id.showComment:
			showComment();
			break;
		case R.id.iv_sharesdk:
			getShare();
			break;
		case R.id.close_dia:
			dialogRunSang.dismiss();
			break;
		}
	}

	/**
	 * Posts a watchRoadShow record for the item's mid. A success response changes nothing; a
	 * failure re-enables the follow button if it was assigned.
	 */
	public void visitProof(RoadshowElseDetailBean item) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "NewRoadShow_Api");
		params.put("apiType", "watchRoadShow");
		params.put("mid", item.getMid());
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {

				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				if (addFriendWrap != null) {
					addFriendWrap.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Follows the user with the given id; a "200" hides the follow button and a failed request
	 * re-enables it after onClick disabled it.
	 */
	public void addWatch(String watchId) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Collection_Tools");
		params.put("collectionType", "user");
		params.put("collectionId", watchId);
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {
					addFriendWrap.setVisibility(View.GONE);
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				addFriendWrap.setEnabled(true);
			}
		});
	}

	/**
	 * Requests page nextPage of the comments. nextPage advances only when the page has items,
	 * which are appended to commentsList; checkFoot then shows the end footer once nextPage passes
	 * maxPage.
	 */
	public void getNextPageComment() {
		isLoadingComment = true;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "OnlineSchool_Api");
		params.put("apiType", "commonList");
		params.put("pageNo", nextPage);
		params.put("id", mid);
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				isLoadingComment = false;
				if ("200".equals(object.optString("status_code"))) {
					List<CommitItem> items = JSON.parseArray(object.optString("comments"), CommitItem.class);
					if (items != null && items.size() > 0) {
						nextPage++;
						commentsList.addAll(items);
						adapter.notifyDataSetChanged();
					}
					checkFoot();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				isLoadingComment = false;
			}
		});
	}

	/**
	 * Passes this Activity as the listener, so the response arrives in success or failure below.
	 */
	protected void getData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, "NewRoadShow_Api");
		params.put("mid", mid);
		params.put("apiType", "info");
		loadData(params, this);
	}

	private RoadshowElseDetailBean data;

	/**
	 * Parses the info response into fields. A missing totalComments only prints the exception and
	 * leaves the previous count. freshView runs even on a non-"200" status, and there it does
	 * nothing while data is null.
	 */
	public void success(JSONObject object) {
		super.success(object);
		if ("200".equals(object.optString("status_code"))) {
			userId = object.optString("userId");
			// Owners get no bottom bar; isMySelf keeps the scroll listener from showing it again.
			if (UserModel.getUser().getUserId().equals(userId)) {
				bottomWrap.setVisibility(View.GONE);
				isMySelf = true;
			}
			data = JSON.parseObject(object.optString("data"), RoadshowElseDetailBean.class);
			commentsList = JSON.parseArray(object.optString("commentsJson"), CommitItem.class);
			visitorList = JSON.parseArray(object.optString("visitors"), Visitor.class);
			try {
				totalComments = object.getInt("totalComments");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		freshView();
		pd.dismiss();
	}

	// super.failure() dismisses only the base class's dialog, so this class's own pd is closed
	// here.
	@Override
	public void failure() {
		super.failure();
		pd.dismiss();
	}

	/**
	 * Builds the screen from data: title, follow button, cover, intro, visitors, comment bar,
	 * comments, rating and favorite icon. Because it adds header views, calling it again would
	 * append duplicates.
	 */
	private void freshView() {
		if (data != null) {
			listView.getmTitle().setText(data.getName());
			listView.getmTitle().setTextColor(getResources().getColor(R.color.red));
			titleWrap.setText(data.getName());
			// Checks the displayed text length; a name of 8 characters shows its first 5 followed
			// by "...".
			if (titleWrap.length() > 5) {
				titleWrap.setText(data.getName().substring(0, 5) + "...");
			}
			titleWrap.setTextColor(getResources().getColor(R.color.red));
			// A focus of "1" means the user is already followed, so the button stays hidden and
			// addFriendWrap stays unassigned.
			if("1".equals(data.getFocus())) {
				findViewById(R.id.addFriendWrap).setVisibility(View.GONE);
			}else {
				addFriendWrap = findViewById(R.id.addFriendWrap);
				addFriendWrap.setVisibility(View.VISIBLE);
				addFriendWrap.setOnClickListener(this);
			}
		}
		if (data != null) {
			if (totalComments != 0)
				maxPage = (int) Math.ceil(totalComments / 15d);
			ImageLoader.getInstance().displayImage(data.getFirstImg(), listView.getHeaderView());
			View intro = View.inflate(ctx, R.layout.inflate_roadshow_else_intro, null);
			if (data.getName() != null) {
				((TextView) intro.findViewById(R.id.introTitle)).setText(data.getName());
			}
			if (data.getRoadShoworAbs() != null) {
				((TextView) intro.findViewById(R.id.introContent)).setText(data.getRoadShoworAbs());
			}
			// The headers end up in this order: play_bottom, intro, then commitView, whose y the
			// scroll listener tracks.
			listView.addHeaderView(intro);
			if (visitorList != null && visitorList.size() > 0) {
				initVisitor();
			}
			// Page 1 came with the info response, so paging resumes at 2; with maxPage 1 or 0,
			// checkFoot shows the end footer right away.
			nextPage = 2;
			checkFoot();
			commitView = View.inflate(ctx, R.layout.inflate_commit_view, null);
			listView.addHeaderView(commitView);
			ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) commitView.findViewById(R.id.userImage), circleOption);
			ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) findViewById(R.id.userImageFixed), circleOption);
			if (commentsList != null && commentsList.size() > 0) {
				adapter.notifyDataSetChanged();
			}
			setScore();
			initFavor();
			pd.dismiss();
		}

	}

	/**
	 * Fills the horizontal visitor strip; a tap opens that visitor's user center only when the
	 * tapped view carries a tag.
	 */
	private void initVisitor() {
		RecyclerView rv = (RecyclerView) findViewById(R.id.visitorListView);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
		rv.setAdapter(new VisitorAdapter(ctx, visitorList, new VisitorAdapter.MyItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				if (view.getTag() != null) {
					startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", visitorList.get(position).getUserId()));
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				}
			}
		}));

		if (visitorList != null && visitorList.size() > 0) {
			findViewById(R.id.visitorListViewLine).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the end-of-list child and hides the loading child once no page remains, e.g. nextPage
	 * 3 and maxPage 2.
	 */
	private void checkFoot() {
		if (maxPage < nextPage && footView != null) {
			footView.getChildAt(0).setVisibility(View.VISIBLE);
			footView.getChildAt(1).setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the player to playHeight and installs the listener that moves through the clip stack;
	 * it must run after setContentView so that findViewById finds the player.
	 */
	private void initVideo() {
		player = (VideoRootFrame) findViewById(R.id.player);
		player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
		player.setListener(new PlayerListener() {

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
				UiUtil.toast("抱歉！视频无法播放");
			}

			@Override
			public void onStateChanged(int state) {
				// when the current clip reaches player status 6, continue with the next queued clip
				if (state == 6 && player.getCurrentStatus() == 6 && !currentVideoUrl.empty()) {
					// The player is released before the next popped clip starts, and the
					// fullscreen handler is installed again for it.
					player.release();
					player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
					player.setToggleFullScreenHandler(new UiChangeInterface() {

						@Override
						public void OnChange() {
							// When fullscreen, the toggle returns to playHeight and portrait;
							// otherwise the player fills its parent and the screen goes landscape.
							if (player.isFullScreen()) {
								player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							} else {
								player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Starts playback of the item. The pinned comment bar moves below the player and its threshold
	 * becomes playHeight. The play_bottom header is removed only while play_top is still visible,
	 * so a second call does not remove it twice.
	 */
	private void play(RoadshowElseDetailBean item) {
		fiexedCommentView.setVisibility(View.GONE);
		((RelativeLayout.LayoutParams) fiexedCommentView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.player);
		fiexedShowHeight = playHeight;
		player.release();
		if (play_top.getVisibility() == View.VISIBLE) {
			play_top.setVisibility(View.GONE);
			listView.removeHeaderView(play_bottom);
		}
		titleWrap.setBackgroundColor(Color.argb(0, 255, 255, 255));
		titleWrap.setTextColor(Color.TRANSPARENT);

		findViewById(R.id.waterLogo).setVisibility(View.VISIBLE);
		String url = item.getRoadUri();
		currentCheckedVideo = url;
		currentVideoUrl = new Stack<VideoUrl>();
		// A backstage value of "1" plays only the main clip. Otherwise, with both a head and an
		// end clip, the pushes are end, main, head, so head plays first and the rest follow as the
		// listener pops them.
		if(!"1".equals(item.getBackstage())) {
			if (item.getEndUrl() != null) {
				currentVideoUrl.push(new VideoUrl(item.getEndUrl(), false));
			}
		}
		currentVideoUrl.push(new VideoUrl(url, true));
		if (!"1".equals(item.getBackstage()) && item.getHeadUrl() != null) {
			currentVideoUrl.push(new VideoUrl(item.getHeadUrl(), false));
		}
		bottomWrap.setVisibility(View.GONE);
		player.setVisibility(View.VISIBLE);
		player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
		player.setToggleFullScreenHandler(new UiChangeInterface() {

			@Override
			public void OnChange() {
				if (player.isFullScreen()) {
					player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		// Sends statistic "2" for each playback start, separate from the "1" that onClick sends.
		videoStatistics("2", item.getMid());
	}

	/**
	 * Builds the comment dialog on the first call and reuses it afterwards: full screen width,
	 * anchored bottom-left, closing on an outside touch or when the soft keyboard closes. It then
	 * shows the dialog and raises the keyboard.
	 */
	private void showComment() {
		if (commentdialogialog == null) {
			commentdialogialog = new Dialog(this, R.style.Add_dialog);
			commentdialogialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.comment_dialog_view_online, null);
			commentdialogialog.setContentView(v);
			Window dialogWindow = commentdialogialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay(); // 获取屏幕宽度用
			int width = d.getWidth();
			lp.width = width;
			dialogWindow.setAttributes(lp);
			commentdialogialog.setCanceledOnTouchOutside(true);
			commentedt_content = (EditText) v.findViewById(R.id.commentedt_content);
			commentedt_content.setHint("有什么感想快来说说吧");
			commentedt_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
			ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) v.findViewById(R.id.inputCommentImg), circleOption);
			commentedt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						String str = v.getText().toString().trim();
						// Blank input returns false and leaves the dialog open; any other editor
						// action is consumed.
						if (str.length() == 0)
							return false;
						sendComment(str);
						commentdialogialog.dismiss();
					}
					return true;
				}
			});
			SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rootWrap));
			softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
				@Override
				public void onSoftKeyboardOpened(int keyboardHeightInPx) {
				}

				@Override
				public void onSoftKeyboardClosed() {
					if (commentdialogialog != null && commentdialogialog.isShowing()) {
						commentdialogialog.dismiss();
					}
				}
			});
		}
		commentdialogialog.show();
		toggleKeyboard();
	}

	/**
	 * Toggles the soft keyboard 100 ms after the call, once show() has returned.
	 */
	private void toggleKeyboard() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				((InputMethodManager) RoadshowElseDetailActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	/**
	 * Posts the comment for mid. On "200" it clears the input and puts a local CommitItem at the
	 * top of the list, creating the list when the info response had no comments; a failure shows
	 * an error toast.
	 */
	private void sendComment(final String str) {
		if (str == null || str.trim().length() == 0)
			return;
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Comment_Tools");
		params.put("remarks", str);
		params.put("beCommentId", mid);
		params.put("commentType", "online");
		loadData(params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {
					commentedt_content.setText("");
					UiUtil.toast("评论提交成功");
					if (commentsList == null) {
						commentsList = new ArrayList<CommitItem>();
					}
					CommitItem item = new CommitItem();
					item.setRemarks(str);
					item.setCommentUserId(UserModel.getUser().getUserId());
					item.setCommentUserName(UserModel.getUser().getName());
					item.setCommentUserPhoto(UserModel.getUser().getHead_img());
					item.setDateInfo("刚刚");
					commentsList.add(0, item);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				UiUtil.toast("评论提交失败，请重试");
			}
		});
	}

	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	class Holder {
		ImageView img;
		TextView name, time, content;
		View line;
	}

	/**
	 * Renders commentsList as list rows; the count is 0 while the list is null, e.g. before the
	 * info response arrives.
	 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ctx, R.layout.inflate_online_college_comment_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
				// The avatar's tag holds the commenter's user id; a null tag, set for rows without
				// a photo, makes taps do nothing.
				holder.img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", v.getTag().toString()));
							overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
						}
					}
				});
			} else {
				holder = (Holder) convertView.getTag();
			}
			CommitItem item = commentsList.get(position);
			if (item.getCommentUserPhoto() != null) {
				ImageLoader.getInstance().displayImage(item.getCommentUserPhoto(), holder.img, circleOption);
				holder.img.setTag(item.getCommentUserId());
			} else {
				ImageLoader.getInstance().displayImage(null, holder.img, circleOption);
				holder.img.setTag(null);
			}
			holder.name.setText(item.getCommentUserName() != null ? item.getCommentUserName() : "");
			holder.time.setText(item.getDateInfo() != null ? item.getDateInfo() : "");
			if (item.getRemarks() != null && item.getRemarks().length() > 0) {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(item.getRemarks());
			} else {
				holder.content.setVisibility(View.GONE);
			}
			// The divider is hidden on the first row only.
			holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}

	/**
	 * Shows an existing score and wires up the rating. getSocre must hold a numeric string,
	 * because Integer.valueOf parses it here and in the like handler. Tapping star 3 first whitens
	 * all five stars, then reds stars 1 to 3 and stores 3.
	 */
	private void setScore() {
		playlisttv_zan = (TextView) findViewById(R.id.playlisttv_zan);
		if (Integer.valueOf(data.getSocre()) > 0) {
			setStar(Integer.valueOf(data.getSocre()));
			playlisttv_zan.setText("已赞");
		}
		findViewById(R.id.star_iv1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(1);
			}
		});
		findViewById(R.id.star_iv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(2);
			}
		});
		findViewById(R.id.star_iv3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(3);
			}
		});
		findViewById(R.id.star_iv4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(4);
			}
		});
		findViewById(R.id.star_iv5).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(5);
			}
		});
		playlisttv_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored score, or a label already set to the liked text by a previous success,
				// blocks sending again.
				if (Integer.valueOf(data.getSocre()) > 0 || "已赞".equals(playlisttv_zan.getText().toString())) {
					UiUtil.toast("已赞过");
				} else if (playlisttv_zan_num > 0) {
					// Sends the star count last chosen, once at least one star was tapped.
					setPingfen(playlisttv_zan_num);
				}
			}
		});
	}

	// 设置评分
	public void setStar(int n) {
		// Clamps n to 0..5 and reds the first n children of the star layout; n 0 changes no image
		// but still resets the stored count to 0.
		RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);
		if (n > 5) {
			n = 5;
		} else if (n < 0) {
			n = 0;
		}
		for (int i = 0; i < n; i++) {
			((ImageView) include_palylist_rl_star.getChildAt(i + 0)).setBackgroundResource(R.drawable.redxing);
		}
		playlisttv_zan_num = n;
	}

	/**
	 * Whitens the first n stars; callers pass 5 to clear them all before redrawing.
	 */
	public void setStar1(int n) {
		RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);
		for (int i = 0; i < n; i++) {
			((ImageView) include_palylist_rl_star.getChildAt(i + 0)).setBackgroundResource(R.drawable.whitexing);
		}
	}

	/**
	 * Sends the score for mid through AsyncHttpUtil.async with Url.SYSTEM_URL, not loadData; "200"
	 * marks the label as liked, and a failure changes nothing.
	 */
	public void setPingfen(int fen) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Praise_Tools");
		params.put("scorezType", "roadshow");
		params.put("beScoredId", mid);
		params.put("score", fen);
		AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {
					UiUtil.toast("点赞成功!");
					playlisttv_zan.setText("已赞");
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

	/**
	 * A collectFlag of "0" shows the grey icon and any other value the red one; the icon is hidden
	 * for the owner, and a tap asks logged-out users to log in first.
	 */
	private void initFavor() {
		playlistimg_shoucang = (ImageView) findViewById(R.id.playlistimg_shoucang);
		playlistimg_shoucang.setImageResource("0".equals(data.getCollectFlag()) ? R.drawable.favor_hui : R.drawable.favor_red);
		if (UserModel.getUser().getUserId().equals(userId)) {
			playlistimg_shoucang.setVisibility(View.GONE);
		}
		playlistimg_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserModel.isLogin()) {
					UiUtil.toast("请去登陆");
					return;
				} else {
					collectData();
				}
			}
		});
	}

	/**
	 * Toggles the favorite for mid, sending the logged-in user's id in the header. The dialog is
	 * dismissed on both outcomes, and a collectionStatus other than "0" or "1" leaves the icon as
	 * it was.
	 */
	private void collectData() {
		pd.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, UserModel.getUser().getUserId(), "android", "Collection_Tools");
		params.put("collectionType", "roadshow");
		params.put("collectionId", mid);
		AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				pd.dismiss();
				if ("200".equals(object.optString("status_code"))) {
					String collectionStatus = object.optString("collectionStatus");
					if ("0".equals(collectionStatus.trim())) {
						playlistimg_shoucang.setImageResource(R.drawable.favor_hui);
						UiUtil.toast("取消收藏");
					} else if ("1".equals(collectionStatus.trim())) {
						playlistimg_shoucang.setImageResource(R.drawable.favor_red);
						UiUtil.toast("收藏成功");
					}

				}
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

	/**
	 * Requests a share link for mid and opens the share panel with the roadshow's photo, abstract
	 * and user name, using the shareUrl from the response's data object.
	 */
	private void getShare() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, "Share_Api");
		params.put("projectId", mid);
		params.put("apiType", "roadShowShare");
		params.put("type", "2");
		AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				if ("200".equals(object.optString("status_code"))) {
					JSONObject shareData = object.optJSONObject("data");
					if (shareData != null && shareData.optString("shareUrl") != null) {
						UMImage shareImg = new UMImage(ctx, data.getPhoto());
						ShareConfig.getShareAction(ctx).withText(data.getProjectAbs()).withTitle(data.getUserName()).withTargetUrl(shareData.optString("shareUrl")).withMedia(shareImg).open();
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

}
