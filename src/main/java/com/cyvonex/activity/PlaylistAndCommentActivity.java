/*
 * Shows one course, picked by the "mid" intent extra, on a page with three tabs: the episode
 * playlist with teacher details and a star rating, a paged comment list, and a guess-like section.
 * Each server call goes through AsyncHttpUtil to Url.SYSTEM_URL with a request type set by
 * Tools.setHead, and most calls share one progress dialog. Parsed replies are stored in fields,
 * then a message to mHendler updates the views on the main thread. onCreate starts the course
 * request before binding views, and the page is filled only when message 1 arrives. Star taps set
 * playlisttv_zan_num, which the praise request sends; comments and replies go out through
 * setCommentDataForServer, which reloads comment page 1.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.cyvonex.adpter.CommentlistAdapter;
import com.cyvonex.adpter.PlaylistGridviewAdapter;
import com.cyvonex.adpter.PlaylistsimilarGridviewAdapter;
import com.cyvonex.bean.CommentListBeen;
import com.cyvonex.bean.GuessLikeonlineBeen;
import com.cyvonex.bean.PalyListBeen;
import com.cyvonex.bean.PalyListEpisodesBean;
import com.cyvonex.bean.TeacherInfoBeen;
import com.cyvonex.roadshow.been.RoadShowGuessLike;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.EmojiFilter;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistAndCommentActivity extends Activity implements OnClickListener {  
	private static final String LOG_TAG = "PlaylistAndCommentActivity";  
    /**
     * Sent unchanged as the "key_video_info_title" extra, next to the URL array, whenever an
     * episode is opened.
     */
    private static final String[] STREAM_NAMES = {
		"标清","高清"
	};  
    /**
     * Rebuilt on each episode tap by splitting that episode's video URL string on commas.
     */
    private String[] STREAM_URLS;
    ArrayList<RoadShowGuessLike> list=new ArrayList<RoadShowGuessLike>();
    /**
     * These four lists are filled only from a 200 reply to the guess-like request, each parsed
     * from the response key of the same name.
     */
    ArrayList<GuessLikeonlineBeen> pushFinanceSchoolList;
    ArrayList<GuessLikeonlineBeen> pushInvestorList;
    ArrayList<GuessLikeonlineBeen> pushOtoSchoolList;
    ArrayList<GuessLikeonlineBeen> pushProjectInfoList;
    /**
     * Course bean parsed by palyListGetData; it stays null until that reply arrives, and collect
     * and praise clicks read and update its status strings.
     */
    private PalyListBeen data;
    private PullToRefreshScrollView play_list_scorllview;
	private RelativeLayout playlist_information;
	private NoScrollListView commentlist_list;
	private ImageView headimg6;
	private TeacherInfoBeen teacher;
	/**
	 * Kept as the server string and shown only inside the comment tab label, as in "评价(12条)".
	 */
	private String totalCount;
	PlaylistsimilarGridviewAdapter playadapter1;
	private GridView gridview1;
	private RelativeLayout qwer;
	private String mid; 
	private GridView gridview;
	PlaylistGridviewAdapter playadapter;
	int size;
	private TextView playlist_item_title;
	private ImageView playlist_information_href;
	private TextView playlist_information_name;
	private TextView playlist_information_position;
	private RelativeLayout playlistcommentrelback;
	private TextView playlist_bofang;
	private TextView playlist_comment;
	private LinearLayout playlist;
	private LinearLayout commentlist;
	private View playlist_play_xian;
	private View playlist_comment_xian;
	private LinearLayout playlistlingongsijianjie;
	private TextView commlistedt_pingl;
	private RelativeLayout playlistrel_commentlist;
	private RelativeLayout playlistrel_playlist;
	String comment;
	private ImageView playlistcommnetimgguanbi;
	private RelativeLayout playlistcommnet_rel_guanbi;
	CommentlistAdapter adapter;
	private ImageView iv_sharesdk;
	private TextView playlisttv_zan;
	private ImageView playlistimg_shoucang;
	private ArrayList<CommentListBeen> commentList=new ArrayList<CommentListBeen>();
	private ImageView playlistcommentimg_bak;
	public String commentString;
	private LinearLayout playlist_like_include;
	private TextView playlist_guess_like;
	private View playlist_guess_like_xian;
	private RelativeLayout playlistrel_guess_like;
	/**
	 * Set together with mposition and mreply by the reply handler from the tapped comment, then
	 * read when a reply is sent.
	 */
	private String mcomment_id;
	private CommentListBeen.Items mItems;
	private ProgressDialog dialog;
	private int mposition;
	private String mreply;
	/**
	 * Created on the main thread, so it handles messages there after onCreate returns. 1: course
	 * data loaded, so fill the page. 2: show the network toast. 3: comments loaded, so rebuild the
	 * list. 4: guess-like request finished, so only close the progress dialog.
	 */
	public Handler mHendler=new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
			// setView runs before the dialog closes, so the progress dialog covers the page until
			// every field has been filled.
			setView();
			dialog.dismiss();
				break;
			case 2:
				Toast.makeText(PlaylistAndCommentActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				setCommentListView();
				// A fresh comment load returns the view to the top; an appended page keeps the position.
				if(msg.arg1==0){
					play_list_scorllview.scrollTo(0, 0);
				}
				dialog.dismiss();
				break;
			case 4:
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlistcomment);
		// The dialog must exist before palyListGetData, because that method shows it straight
		// away.
		dialog=Utils.initDialog(PlaylistAndCommentActivity.this,null);
		mid = getIntent().getStringExtra("mid");
		// The request runs asynchronously and its result reaches the page only through a message
		// to the main-thread handler, so setView runs after initView has bound every view.
		palyListGetData();
		initView();
	}
	 @Override
    protected void onPause() {
		super.onPause();
	}
	@SuppressLint({ "CutPasteId", "ShowToast" })
	private void initView() {
		playlist_information=(RelativeLayout) findViewById(R.id.playlist_information);
		playlist_item_title=(TextView) findViewById(R.id.playlist_info_item_title);
		playlist_information_href=(ImageView) findViewById(R.id.playlist_information_href);
		playlist_information_name=(TextView) findViewById(R.id.playlist_information_name);
		playlist_information_position=(TextView) findViewById(R.id.playlist_information_position);
		playlistcommentrelback=(RelativeLayout) findViewById(R.id.playlistcomment_rel_back);
		playlistcommentrelback.setOnClickListener(this);
		play_list_scorllview=(PullToRefreshScrollView) findViewById(R.id.play_list_scorllview);
		// Pull-down does nothing; pull-up asks for the next comment page while pages remain, e.g.
		// with totalPage 3 it loads page 2, then page 3, and the next pull only shows the "no more
		// data" toast.
		play_list_scorllview.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if(commentPageNo<commentTotalPage){
					commentListGetData(true);
				}else{
					Toast.makeText(PlaylistAndCommentActivity.this, "没有数据了!",Toast.LENGTH_SHORT).show();
					play_list_scorllview.onRefreshComplete();
				}
			}
		});
		
		playlistcommnet_rel_guanbi=(RelativeLayout) findViewById(R.id.playlistcommnet_rel_guanbi);
		playlistrel_playlist=(RelativeLayout) findViewById(R.id.playlistrel_playlist);
		playlistrel_playlist.setOnClickListener(this);
		playlistrel_commentlist=(RelativeLayout) findViewById(R.id.playlistrel_commentlist);
		playlistrel_commentlist.setOnClickListener(this);
		playlist=(LinearLayout) findViewById(R.id.playlist);
		commentlist=(LinearLayout) findViewById(R.id.commentlist);
		playlist_play_xian=findViewById(R.id.playlist_play_xian);
		playlist_comment_xian=findViewById(R.id.playlist_comment_xian);
		// The page opens on the playlist tab, so only its label is red and the comment underline
		// starts hidden.
		playlist_comment_xian.setVisibility(View.GONE);
		playlistlingongsijianjie=(LinearLayout) findViewById(R.id.playlist_lin_gongsijianjie);
		commlistedt_pingl=(TextView) findViewById(R.id.commlistedt_pingl);
		commlistedt_pingl.setOnClickListener(this);
		playlistcommnetimgguanbi=(ImageView) findViewById(R.id.playlistcommnet_img_guanbi);
		playlistcommnetimgguanbi.setOnClickListener(this);
		iv_sharesdk=(ImageView) playlist.findViewById(R.id.iv_sharesdk);
		iv_sharesdk.setOnClickListener(this);
		playlisttv_zan=(TextView) findViewById(R.id.playlisttv_zan);
		playlisttv_zan.setOnClickListener(this);
		playlistimg_shoucang=(ImageView) findViewById(R.id.playlistimg_shoucang);
		// The grey icon shows until setView reads the real collect status from the course data.
		playlistimg_shoucang.setBackgroundResource(R.drawable.favor_hui);
		playlistcommentimg_bak=(ImageView) findViewById(R.id.playlistcommentimg_bak);
		playlistcommentimg_bak.setOnClickListener(this);
		playlist_bofang=(TextView) findViewById(R.id.playlist_bofang);
		playlist_bofang.setTextColor(getResources().getColor(R.color.red));
		playlist_comment=(TextView) findViewById(R.id.playlist_comment);
		playlistrel_guess_like=(RelativeLayout) findViewById(R.id.playlistrel_guess_like);
		playlistrel_guess_like.setOnClickListener(this);
		playlist_guess_like=(TextView) findViewById(R.id.playlist_guess_like);
		playlist_guess_like_xian=findViewById(R.id.playlist_guess_like_xian);
		playlist_like_include=(LinearLayout) findViewById(R.id.playlist_like_include);
		commentlist=(LinearLayout) findViewById(R.id.commentlist);
		commentlist_list=(NoScrollListView) findViewById(R.id.commentlist_list);
		// Taking focus away from the embedded list stops it from pulling the scroll view's
		// position when it is filled.
		commentlist_list.setFocusable(false);
		commentlist_list.setFocusableInTouchMode(false);
		commentlist_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		headimg6=(ImageView) findViewById(R.id.headimg6);
	}
	 /**
	  * Posts the work 100 ms later on a new Handler for the calling thread; true forces the soft
	  * keyboard open, and false schedules a task that does nothing.
	  */
	 private void onFocusChange(final boolean hasFocus) {
	        final  boolean isFocus=hasFocus;
	        (new Handler()).postDelayed(new Runnable() {
	            public void run() {
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                if (isFocus) {
	                    //显示软键盘
	                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	                }
	            }

	        }, 100);
	    }
	/**
	 * Flags for the tab now shown; they stop a second tap on the same tab from repeating its
	 * request.
	 */
	boolean isCommentList=false;
	boolean isGuessLike=false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This listener is registered only in setView, so teacher has already been parsed when
		// this runs.
		case R.id.playlist_information:
			Intent intent = new Intent(PlaylistAndCommentActivity.this,PlayListInformationListActivity.class);
			intent.putExtra("teacherId", teacher.teachId);
			startActivity(intent);
			break;
		case R.id.playlisttv_zan:
			Log.e("TAG", "----------"+Tools.mstauuids+"-----88888888---");
			// A logged-in user is required, meaning a non-empty Tools.mstauuids; otherwise the
			// toast asks the user to log in.
			if (!Tools.mstauuids.equals("")) {
				// A rating must exist first. setView calls setStar with the course's praiseCount,
				// so the value is empty only before the course has loaded.
				if(TextUtils.isEmpty(playlisttv_zan_num)){
					Toast.makeText(PlaylistAndCommentActivity.this, "请评星级!",Toast.LENGTH_SHORT).show();
				}else if(Integer.valueOf(data.praiseStatus)==0){
					setDataForServer();
				}else{
					Toast.makeText(getApplicationContext(), "您已经赞过了!",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(getApplicationContext(), "登录后才可点赞，请先登录",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.playlistimg_shoucang:
		
			// A collectStatus of 0 sends state 1 (collect), and any other value sends state 2
			// (cancel). The reply flips the status, so taps alternate.
			if(Integer.valueOf(data.collectStatus)==0){
				setCollectFromServer("Collection_Tools",1);
			}else{
				setCollectFromServer("Collection_Tools",2);
			}
			break;
		case R.id.playlistcomment_rel_back:
			finish();
			break;
		case R.id.playlistcommnet_img_guanbi:
			openIntroduce();
			break;
		case R.id.playlistrel_playlist:
			// Pull-to-load applies only to comments, so this tab turns it off.
			play_list_scorllview.setMode(Mode.DISABLED);
			playlist_bofang.setTextColor(getResources().getColor(R.color.red));
			playlist_comment.setTextColor(getResources().getColor(R.color.hei00));
			playlist_guess_like.setTextColor(getResources().getColor(R.color.hei00));
			playlist_guess_like_xian.setVisibility(View.INVISIBLE);
			playlist.setVisibility(View.VISIBLE);
			commentlist.setVisibility(View.GONE);
			playlist_play_xian.setVisibility(View.VISIBLE);
			playlist_comment_xian.setVisibility(View.GONE);
			playlist_like_include.setVisibility(View.GONE);
			isCommentList=false;
			isGuessLike=false;
			break;
		case R.id.playlistrel_commentlist:
			if(!isCommentList){
				// Entering the comment tab turns on pull-up paging with its labels and always
				// reloads from page 1.
				play_list_scorllview.setMode(Mode.PULL_FROM_END);
				play_list_scorllview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
				play_list_scorllview.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
				play_list_scorllview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
				playlist_bofang.setTextColor(getResources().getColor(R.color.hei00));
				playlist_comment.setTextColor(getResources().getColor(R.color.red));
				playlist_guess_like.setTextColor(getResources().getColor(R.color.hei00));
				playlist_guess_like_xian.setVisibility(View.INVISIBLE);
				commentlist.setVisibility(View.VISIBLE);
				playlist_comment_xian.setVisibility(View.VISIBLE);
				playlist.setVisibility(View.GONE);
				playlist_play_xian.setVisibility(View.GONE);
				playlist_like_include.setVisibility(View.GONE);
				commentListGetData(false);
				isCommentList=true;
				isGuessLike=false;
			}
			break;
		case R.id.playlistrel_guess_like:
			// Paging is turned off even when this tab is already selected; the data is fetched
			// only on the first entry.
			play_list_scorllview.setMode(Mode.DISABLED);
			if(!isGuessLike){
				dialog.show();
				playlist_guess_like.setTextColor(getResources().getColor(R.color.red));
				playlist_guess_like_xian.setVisibility(View.VISIBLE);
				playlist_bofang.setTextColor(getResources().getColor(R.color.hei00));
				playlist_comment.setTextColor(getResources().getColor(R.color.hei00));
				playlist_comment_xian.setVisibility(View.INVISIBLE);
				playlist_play_xian.setVisibility(View.GONE);
				commentlist.setVisibility(View.GONE);
				playlist.setVisibility(View.GONE);
				playlist_like_include.setVisibility(View.VISIBLE);
				isCommentList=false;
				isGuessLike=true;
				guessLikeGetData();
			}
			break;
		case R.id.commlistedt_pingl:
			if (!Tools.mstauuids.equals("")) {
				// false opens the dialog for a new top-level comment rather than a reply.
				showDialog(false);
			}else {
				Toast.makeText(getApplicationContext(), "登录后才可以评论，请先登录!",
						Toast.LENGTH_SHORT).show();
			} 
			break;
		default:
			break;
		}
	}
	
	
	
	

	@SuppressWarnings("unused") 
	@SuppressLint("HandlerLeak")
	private void guessLikeGetData(){
		// Closed by message 4, which is sent on any status reply or a failure.
		dialog.show();
		// The guess-like lists are requested with the course id as areaId and method pushTaglibs.
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", "TaglibPush_Api");
		params.put("areaId",mid);
		params.put("method","pushTaglibs");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							Log.e("TAG","---------"+object+"========="+repa);
							if (repa.equals("200")) {
								pushFinanceSchoolList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(object.getString("pushFinanceSchoolList"), GuessLikeonlineBeen.class);
								pushInvestorList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(object.getString("pushInvestorList"), GuessLikeonlineBeen.class);
								pushOtoSchoolList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(object.getString("pushOtoSchoolList"), GuessLikeonlineBeen.class);
								pushProjectInfoList=(ArrayList<GuessLikeonlineBeen>) JSON.parseArray(object.getString("pushProjectInfoList"), GuessLikeonlineBeen.class);
								// Both branches send message 4, which only closes the progress
								// dialog; nothing here redraws the guess-like view.
								mHendler.sendEmptyMessage(4);
							}else{
								mHendler.sendEmptyMessage(4);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
						mHendler.sendEmptyMessage(4);
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
	}
	/**
	 * Toggles the introduction; isguanbi is true while it is collapsed.
	 */
	public void openIntroduce(){
		if(isguanbi){
		  playlistcommnetimgguanbi.setBackgroundResource(R.drawable.playlistcomment_zhankai);
	      playlistlingongsijianjie.setVisibility(View.VISIBLE);
	      isguanbi=false;
		}else{
		  playlistcommnetimgguanbi.setBackgroundResource(R.drawable.right_arrows);
		  playlistlingongsijianjie.setVisibility(View.GONE);
		  isguanbi=true;
		}
	}
	/**
	 * Starts true, so the first tap on the arrow expands the introduction.
	 */
	private boolean isguanbi=true;
	/**
	 * state 1 collects and state 2 cancels. Only a 200 reply changes the icon and
	 * data.collectStatus; a non-200 reply or a failure shows a toast and leaves the status
	 * unchanged.
	 */
	private void setCollectFromServer(String RequestType,final int state){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", RequestType);
		params.put("collectionId",mid);
		params.put("collectionType","online");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							Log.e("TAG","---------"+object+"=========");
							String repa=object.getString("status_code");
							Log.e("TAG","---------"+object+"========="+repa);
							if (repa.equals("200")) {
								if (state==1) {
									Toast.makeText(getApplicationContext(), "收藏成功!", Toast.LENGTH_SHORT).show();
									playlistimg_shoucang.setBackgroundResource(R.drawable.favor_red);
									data.collectStatus="1";
								}else if(state==2){
									Toast.makeText(getApplicationContext(), "取消了收藏", Toast.LENGTH_SHORT).show();
									playlistimg_shoucang.setBackgroundResource(R.drawable.favor_hui);
									data.collectStatus="0";
								}
							}else{
								Toast.makeText(getApplicationContext(), "收藏失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
						Toast.makeText(getApplicationContext(), "收藏失败!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
	}
	
	@SuppressWarnings("unused") 
	@SuppressLint("HandlerLeak")
	private void palyListGetData(){
		// On a 200 reply, message 1 closes this dialog after setView; every other outcome closes
		// it here.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", "FinanceSchool_View");
		params.put("school_id",mid);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							Log.e("TAG","---------"+object+"========="+repa);
							if (repa.equals("200")) {
								// All three values are parsed before message 1 is sent, because
								// setView reads data, teacher and totalCount together.
								data=JSON.parseObject(object.getString("data"), PalyListBeen.class);
								Log.e("***视屏列表***", data.toString());
								teacher=JSON.parseObject(object.getString("teacherInfo"), TeacherInfoBeen.class);
								totalCount=object.getString("totalCount");
								mHendler.sendEmptyMessage(1);
							}else{
								dialog.dismiss();
								mHendler.sendEmptyMessage(2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						Log.e("TAG", "aaaaaaaaaaa");
						dialog.dismiss();
						mHendler.sendEmptyMessage(2);
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
	}
	/**
	 * Page count from the latest comment reply; it is compared with commentPageNo before a pull-up
	 * loads more.
	 */
	private int commentTotalPage;
	/**
	 * Last comment page requested, 1-based. It is reset to 1 on each fresh load.
	 */
	private int commentPageNo=1;
	
	@SuppressWarnings("unused") 
	private void commentListGetData(final boolean isloading){
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", "FinanceSchool_Comment_List");
		params.put("school_id",mid);
		// An appended load advances the counter before sending, so page 1 becomes a request for
		// "2"; the failure callback steps it back.
		if(isloading){
			params.put("pageNo",String.valueOf(++commentPageNo));
		}else{
			commentPageNo=1;
			params.put("pageNo","1");
		}
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							Log.e("TAG","---------"+object+"========="+repa);
							if (repa.equals("200")) {
								commentTotalPage=object.getInt("totalPage");
								String head_img=object.getString("head_img");
								ArrayList<CommentListBeen> commentListTmp=(ArrayList<CommentListBeen>) JSON.parseArray(object.getString("data"), CommentListBeen.class);
								if(commentListTmp !=null){
									ArrayList<CommentListBeen.Items> tmpList=new ArrayList<CommentListBeen.Items>();
									for(int i=0;i<commentListTmp.size();i++){
										List<CommentListBeen.Items> mlist=commentListTmp.get(i).getItems();
										for(int j=0;j<mlist.size();j++){
										}
									}
									
									
								}
								// An appended page is added after the existing comments, while a
								// fresh load replaces the list; a null parse gives an empty list
								// rather than null.
								if(isloading){
									if(commentListTmp!=null){
										commentList.addAll(commentListTmp);
									}
								}else{
									commentList=commentListTmp!=null?commentListTmp:new ArrayList<CommentListBeen>();
								}
								// head_img is loaded into headimg6 on each 200 reply.
								ImageLoaderUtil.imageLoader(head_img, headimg6);
							}
							// Sent for every parsed reply, not only 200; arg1 is 1 for an appended
							// page and 0 for a fresh load, and the handler scrolls to the top only
							// for 0.
							mHendler.obtainMessage(3, isloading?1:0, 0).sendToTarget();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						// Ends the pull-up animation and closes the dialog; a failed next page is
						// counted back so the next pull-up requests it again.
						play_list_scorllview.onRefreshComplete();
						dialog.dismiss();
						if(isloading){
							commentPageNo--;
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
	}
	private String playlisttv_zan_num;
	/**
	 * Sends the current rating, a string from "0" to "10" after setStar clamps it, as "fraction".
	 * A failure is silent and leaves praiseStatus unchanged.
	 */
	private void setDataForServer() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", "FinanceSchool_Praise");
		params.put("school_id",mid);
		params.put("fraction",playlisttv_zan_num);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							if (repa.equals("200")) {
								Toast.makeText(PlaylistAndCommentActivity.this, "点赞成功!",Toast.LENGTH_SHORT).show();
								// Recording the praise locally keeps a second tap from sending
								// again.
								data.praiseStatus="1";
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	/**
	 * comment_id is empty for a top-level comment and holds the tapped comment's id for a reply;
	 * the text comes from commentString, set by the dialog just before this call.
	 */
	private void setCommentDataForServer(String comment_id) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids,
				"android", "FinanceSchool_Comment");
		params.put("school_id",mid);
		params.put("remarks",commentString);
		params.put("comment_id",comment_id);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							if (repa.equals("200")) {
								Toast.makeText(PlaylistAndCommentActivity.this, "感谢您的评价!", Toast.LENGTH_SHORT).show();
								// A fresh reload (arg1 0) shows the new comment from page 1 and
								// scrolls back to the top.
								commentListGetData(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
	/**
	 * A new adapter is built over commentList on every load, because a fresh load replaces that
	 * list object. The adapter gets the reply handler so it can report taps.
	 */
	public void setCommentListView() {
		adapter = new CommentlistAdapter(this, commentList,R.layout.comment_list_item,handler);
		commentlist_list.setAdapter(adapter);
		commentlist_list.setFocusable(false);
		// Ends any pull-up animation, whether or not this load came from a pull.
		play_list_scorllview.onRefreshComplete();
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			mposition = b.getInt("position");
			mcomment_id = commentList.get(mposition).comment_id;
			mreply = commentList.get(mposition).commentUserName;
			if (!Tools.mstauuids.equals("")) {
				// Set just before showDialog so the dialog shows the "reply to" hint with mreply;
				// showDialog clears it again.
				huifuzt=true;
				showDialog(true);
			} else {
				Toast.makeText(getApplicationContext(), "登录后才可以评论，请先登录!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Called only from message 1, once data, teacher and totalCount are set; it fills the header
	 * and the playlist tab and wires the star and episode listeners.
	 */
	public void setView() {
		playlistimg_shoucang.setOnClickListener(this);
		playlist_information.setOnClickListener(this);
		playlist_comment.setText("评价("+totalCount+"条)");
		playlist_item_title.setText(data.title);
			ImageLoaderUtil.imageLoader(teacher.href, playlist_information_href);
			playlist_information_name.setText(teacher.teachName);
			playlist_information_position.setText(teacher.teachCompany+","+teacher.teachPosition);
			if(Integer.valueOf(data.collectStatus)==0){
				playlistimg_shoucang.setBackgroundResource(R.drawable.favor_hui);
			}else{
				playlistimg_shoucang.setBackgroundResource(R.drawable.favor_red);
			}

		//取出图片
		play_list_com_top_pic=(ImageView) this.findViewById(R.id.play_list_com_top_pic);
		int screenWidth  = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParams = play_list_com_top_pic.getLayoutParams();
		// The cover gets the full screen width and a 3:4 height, e.g. a 1080-pixel-wide screen
		// gives 1080 / 1.3333333 ≈ 810 pixels.
		layoutParams.height=(int) (screenWidth/1.3333333f);
		layoutParams.width=screenWidth;
		play_list_com_top_pic.setLayoutParams(layoutParams);
		int ui=play_list_com_top_pic.getLayoutParams().height;
		int io=play_list_com_top_pic.getLayoutParams().width;
		ImageLoaderUtil.imageLoader(data.href,play_list_com_top_pic);
		Log.e("asdhhsdf","//////////////////////"+data.href+";;;"+ui+","+io);
		
		TextView paly_list_tv_name=(TextView) findViewById(R.id.paly_list_tv_name);
		paly_list_tv_name.setText(data.teachName);//讲师姓名
		TextView include_palylist_tv_jiangshiname=(TextView) playlist.findViewById(R.id.include_palylist_tv_jiangshiname);
		include_palylist_tv_jiangshiname.setText(data.teachName);//讲师姓名
		TextView include_palylist_tv_teachIntroduction=(TextView) playlist.findViewById(R.id.include_palylist_tv_teachIntroduction);
		include_palylist_tv_teachIntroduction.setText(data.teachIntroduction);//讲师简介
		TextView include_palylist_tv_gongsiname=(TextView) playlist.findViewById(R.id.include_palylist_tv_gongsiname);
		include_palylist_tv_gongsiname.setText(data.teachCompany);//公司名称
		TextView include_palylist_tv_gongsijieshao=(TextView) playlist.findViewById(R.id.include_palylist_tv_companyIntroduction);
		
		TextView include_palylist_tv_personal_profile=(TextView) playlist.findViewById(R.id.include_palylist_tv_personal_profile);
		include_palylist_tv_personal_profile.setText(data.schoolIntroduction);
		
		// Each star first resets all five to white, then fills its own count on a 0 to 10 scale
		// (two points per star); star 3 gives setStar(6), which shows three red stars and sets the
		// rating to "6".
		playlist.findViewById(R.id.star_iv1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(2);
			}
			
		});
		
		playlist.findViewById(R.id.star_iv2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(4);
			}
			
		});
		
		playlist.findViewById(R.id.star_iv3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(6);
			}
			
		});
		
		playlist.findViewById(R.id.star_iv4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(8);
			}
			
		});
		
		playlist.findViewById(R.id.star_iv5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setStar1(5);
				setStar(10);
			}
			
		});
		// Draws the stored rating and also fills playlisttv_zan_num, so the praise button has a
		// value once the page loads.
		setStar(Integer.valueOf(data.praiseCount));
		
		gridview=(GridView) findViewById(R.id.complain_pic);
		if(data != null)
			size=data.episodes.size();
                DisplayMetrics dm = new DisplayMetrics();  
                //获取屏幕信息  
                getWindowManager().getDefaultDisplay().getMetrics(dm);  
                float density = dm.density; 			
		// The grid is one row with a column for each episode, 165 dp per episode and 160 dp per
		// column; e.g. 4 episodes at density 2 give a 1320 px grid with 320 px columns.
		int allWidth = (int) (165 * size*density);  		
		int itemWidth = (int) (160 * density);  		
		LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams (allWidth, LinearLayout.LayoutParams.FILL_PARENT); 		
		gridview.setLayoutParams(params); 		
		gridview.setColumnWidth(itemWidth); 
		gridview.setHorizontalSpacing(10);     
		gridview.setStretchMode(GridView.NO_STRETCH);     
		gridview.setNumColumns(size);     
		gridview.setFocusable(false);
		playadapter=new PlaylistGridviewAdapter(getApplicationContext(),data.episodes);
		ArrayList<String> playzongs=new ArrayList<String>();
		gridview.setAdapter(playadapter);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A videoConver of "1" with a non-null URL opens the player with the comma-split
				// URLs; any other value shows a bad-video-data toast.
				if(data.episodes != null){
					mepisodesbean =	data.episodes.get(position);
						mvideourl = mepisodesbean.getVideoUrl();
						mvideoconver = mepisodesbean.getVideoConver();
					if (mvideoconver.equals("1")&&mvideourl!=null) {
						STREAM_URLS=mvideourl.split(",");
						startActivity(new Intent(PlaylistAndCommentActivity.this,VideoViewActivity.class)
						.putExtra("key_video_info", STREAM_URLS)
						.putExtra("key_video_info_title", STREAM_NAMES)	); 	
					}else {
						UiUtil.toast("视频数据有误！");
					}
					
				}
			}
		});
	}
	private ImageView play_list_com_top_pic;
	private PalyListEpisodesBean mepisodesbean;
	/**
	 * Static, so these fields keep the last tapped episode's values across instances of this
	 * activity.
	 */
	static String mvideourl;
	static String mvideoconver;
	/**
	 * Clamps n to 0..10, then draws n/2 red stars, plus one rw_star when n is odd. For example, 7
	 * gives children 0 to 2 red and child 3 rw_star. It never resets the stars above the filled
	 * ones, so callers reset first with setStar1. The clamped value becomes the praise rating.
	 */
	public void setStar(int n){
		RelativeLayout include_palylist_rl_star=(RelativeLayout) playlist.findViewById(R.id.include_palylist_rl_star);
		if(n > 10){
			n=10;
		}else if(n < 0){
			n=0;
		}
		if(n%2==0){
			int m=n/2;
			for(int i=0;i<m;i++){
				// The star images must be the first children of include_palylist_rl_star, in
				// order.
				ImageView image=(ImageView) include_palylist_rl_star.getChildAt(i + 0);
				image.setBackgroundResource(R.drawable.redxing);
			}
		}else{
			int m=(n-1)/2;
			int i;
			for(i=0;i<m;i++){
				ImageView image=(ImageView) include_palylist_rl_star.getChildAt(i + 0);
				image.setBackgroundResource(R.drawable.redxing);
			}
			ImageView image=(ImageView) include_palylist_rl_star.getChildAt(i);
			image.setBackgroundResource(R.drawable.rw_star);
		}
		playlisttv_zan_num=String.valueOf(n);
	}
	/**
	 * Paints the first n star children white; the star listeners pass 5 to clear the whole row
	 * before setStar.
	 */
	public void setStar1(int n){
		RelativeLayout include_palylist_rl_star=(RelativeLayout) playlist.findViewById(R.id.include_palylist_rl_star);
		for(int i=0;i<n;i++){
				ImageView image=(ImageView) include_palylist_rl_star.getChildAt(i + 0);
				image.setBackgroundResource(R.drawable.whitexing);
		}
	}

	/**
	 * The reply handler sets this to true, and showDialog clears it after choosing the reply hint.
	 */
	boolean huifuzt=false;
	void showDialog(final boolean isReply) {
		final Dialog mdialog = new Dialog(this, R.style.Add_dialog);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.comment_dialog_view, null);
		mdialog.setContentView(v);
		
		Window dialogWindow = mdialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog sits at the bottom-left of the screen and is stretched to the full display
		// width.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		lp.width = width;  
		dialogWindow.setAttributes(lp);
		final EditText commentedt_content=(EditText) v.findViewById(R.id.commentedt_content);
		
		if(huifuzt){
			commentedt_content.setHint("回复  "+mreply+":");
			huifuzt=false;
		}else{
			commentedt_content.setHint("有什么想法快来说说吧");
		}
		v.findViewById(R.id.commentbtn_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed and passed through EmojiFilter before it is stored in
				// commentString for the send request.
				commentString = commentedt_content.getText().toString().trim();
				commentString=EmojiFilter.filterEmoji(commentString);
				// A reply targets the comment saved by the reply handler; a new comment sends an
				// empty comment_id.
				if(isReply){
					setCommentDataForServer(mcomment_id);
				}else{
					setCommentDataForServer("");
				}
				commentedt_content.setText("");
				// Passing false only schedules a task that does nothing; the call below is what
				// hides the keyboard.
				onFocusChange(false);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentedt_content.getWindowToken(), 0);
				mdialog.dismiss();
			}
		});
		
		mdialog.setCanceledOnTouchOutside(true);
		mdialog.show();
		// Asks for the keyboard 100 ms after the dialog is shown.
		onFocusChange(true);
	}
}
