/*
 * Shows the detail page of one online course or video. onCreate reads the intent extras and builds
 * a zoomable list with a play button, then sends an info request; success() parses the course
 * detail, videos, comments, awards, visitors and expert into fields, and freshView() adds the
 * intro, option and comment header views to the list. play() pushes the head, main and end clips
 * onto a stack, and the player listener pops the next clip whenever the current one reports status
 * 6. More comments page in through getNextPageComment as the list is scrolled, sharing nextPage
 * and maxPage with checkFoot. A tip is recorded as a new Award either from the "com.pay" broadcast
 * or from onActivityResult.
 */
package com.cyvonex.onlineactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.adpter.CollegeVideoAdapter;
import com.cyvonex.adpter.VisitorAdapter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.entity.VideoUrl;
import com.cyvonex.entity.Visitor;
import com.cyvonex.entity.college.Award;
import com.cyvonex.entity.college.CommitItem;
import com.cyvonex.entity.college.OnlineCourseDetail;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;
import com.cyvonex.investoractivity.bean.Investor_one_bean;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.onlineactivity.bean.OnlineTacherBean;
import com.cyvonex.onlineactivity.bean.OnlineVideosBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.RecommendManager;
import com.cyvonex.util.SoftKeyboardStateHelper;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.PullToZoomListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线学堂详情页
 */
public class OnlineCollegeDetailActivity extends BaseDataActivity implements View.OnClickListener {

    /**
     * List whose header image zooms. Its header view, shadow view and scroll callbacks are set up
     * in onCreate, and freshView appends the intro, option and comment headers to it.
     */
    private PullToZoomListView listView;
    /**
     * Comment input dialog. showComment builds it on first use and reuses the same instance on
     * every later call.
     */
    private Dialog commentdialogialog;
    /**
     * Input field inside the comment dialog. sendComment clears it only after the server answers
     * with status 200.
     */
    private EditText commentedt_content;
    /**
     * Adapter for the comment rows. It reads commentsList directly, so every change to that list
     * must be followed by notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Guards against overlapping page requests. getNextPageComment sets it before sending, and
     * both success and failure clear it.
     */
    private boolean isLoadingComment;
    /**
     * bottomWrap is the bottom action bar, hidden for common users. fiexedCommentView is a pinned
     * copy of the comment bar shown under the title. wrapVideoList is the slide-up panel with the
     * full video list.
     */
    private View bottomWrap, fiexedCommentView, wrapVideoList;
    /**
     * onScroll compares this view's Y position with fiexedShowHeight to decide whether the pinned
     * copy is shown.
     */
    private View commitView;    //评论布局
    /**
     * Option module layout. It is inflated before setContentView so that RecommendManager and the
     * tip-section lookup can use it, and it becomes a list header only in freshView.
     */
    private View option;
    /**
     * mid is the course id sent with every request; onCreate stops early when it is null. userId
     * is compared with the current user in initFavor to hide the favourite icon on the user's own
     * course.
     */
    private String mid, userId, titlename, courseType;

    //评论、看过、点赞、收藏、视频相关的列表数据
    private List<CommitItem> commentsList;
    /**
     * Visitors from the "vistors" key. Its size is shown as the count of people who viewed the
     * course.
     */
    private List<Visitor> visitorList;
    /**
     * Built from the first element of the "data" array. It stays null if parsing throws, and
     * freshView then skips most of the page.
     */
    private OnlineCourseDetail onlineCourseDetail;
    /**
     * Each entry gets a numbered label from course_num with a 1-based index, so the third video
     * gets argument 3.
     */
    private List<OnlineVideosBean> videoList;
    /**
     * Tip records. The broadcast path inserts new ones at index 0, while the activity-result path
     * appends them at the end.
     */
    private List<Award> awardList;
    private List<OnlineOnetoOneBean> expertTopicList;
    private List<Investor_jigou_Bean> investorList; //投资机构(联动促进)列表
    private List<Investor_one_bean> roadShowList;  //路演产品列表
    private List<OnlineScoolInfoBean> courseList;  //在线课程列表
    /**
     * Expert parsed from the "aboutz" key. It feeds the title, the follow button, private chat and
     * the homepage link.
     */
    private OnlineTacherBean expertInfo;


    /**
     * Favourite icon. Grey or red follows collectionStatus on load and the server's reply after
     * each toggle.
     */
    private ImageView playlistimg_shoucang;// 收藏
    private TextView playlisttv_zan;
    /**
     * Last star value set by setStar, in half-star steps from 0 to 10; setPingfen sends half of it
     * as the score.
     */
    private int playlisttv_zan_num;
    /**
     * Avatar options with corners rounded by 8 pixels and the same drawable for loading and
     * failure.
     */
    DisplayImageOptions circleOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(R.drawable.fourdeition_failer)
            .displayer(new RoundedBitmapDisplayer(8)).showImageOnFail(R.drawable.fourdeition_failer).build();
    /**
     * Number of comment pages, ceil(totalComments / 15), so 31 comments give 3 pages. It stays 0
     * until freshView reads the total, which blocks paging until then.
     */
    private int maxPage;
    /**
     * Total comment count from the detail. Each successful local send raises it by one before it
     * is shown.
     */
    private int totalComments;
    /**
     * Next comment page to request. freshView sets it to 2 because page 1 arrives with the info
     * response, and every non-empty page raises it by one.
     */
    private int nextPage = 1;
    /**
     * Adapter of the full-list panel. showVideoList creates it once and only refreshes it on later
     * calls.
     */
    private CollegeVideoAdapter videoAdapter;
    /**
     * Adapter of the inline list of at most three videos. It is created in freshView only for the
     * course type when videos exist.
     */
    private CollegeVideoAdapter videoShowAdapter;
    private VideoRootFrame player;
    /**
     * Player height, three quarters of the screen width; a 1080-pixel-wide screen gives 810.
     */
    private int playHeight;
    /**
     * Y threshold at which the pinned comment bar appears. onScroll fills it with the title height
     * on first use, and play() replaces it with playHeight.
     */
    private int fiexedShowHeight;
    /**
     * Clips still to play for the current video. play() pushes them so that pops return head,
     * main, then end.
     */
    private Stack<VideoUrl> currentVideoUrl;
    /**
     * Uri of the main clip that play() last started.
     */
    public String currentCheckedVideo;
    /**
     * Tip amount button chosen in the dialog. Its tag holds the amount string used for payment and
     * for the new Award.
     */
    private TextView lastRunSangMoney;  //当前选择了打赏的view
    private AlertDialog dialogRunSang;
    /**
     * Created again each time the tip dialog opens, bound to this course id and the course tip
     * type.
     */
    private PayManager payManager;

    /**
     * Footer under the comments. checkFoot switches its first child on and its second child off
     * once every page has loaded.
     */
    private ViewGroup footView;
    /**
     * Either INFO_TYPE_COURSE or INFO_TYPE_VIDEO. It is sent as "type" in the info request and
     * decides whether the course-only sections are shown.
     */
    private int infoType;
    //infoType的两个类型
    public static final String INFO_TYPE = "infoType";
    public static final int INFO_TYPE_COURSE = 1;
    public static final int INFO_TYPE_VIDEO = 2;
    /**
     * True for the three VIP course types or the "VIP专区" title. When set, play() lets only the
     * first video through without a VIP check.
     */
    private Boolean ishatchcheck = false;
    /**
     * Full screen height in pixels, used in showVideoList to size the panel.
     */
    private int screenHeight;
    public DisplayImageOptions noMemoryOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.fourdeition_failer)
            .showImageOnFail(R.drawable.fourdeition_failer)
            .build();
    private TextView titleWrap;
    /**
     * Same value as playHeight. It is subtracted when the panel opens while the player is visible.
     */
    private int headImgHeight;
    /**
     * Title bar height, read once in showVideoList because it is 0 before the first layout.
     */
    private int titleHeight;
    /**
     * play_top is the list's shadow view reused as a button, and play_bottom is an extra header.
     * Both start the first video and are hidden while it plays.
     */
    private ImageView play_top, play_bottom;
    /**
     * Receiver for the "com.pay" broadcast. It is registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver receiver;
    String payType = "";
    /**
     * Set to false for common users so freshView skips showing the follow button.
     */
    private Boolean addcheck = true;
    Drawable nav_up;
    Drawable nav_up2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mid = getIntent().getStringExtra("mid");
        userId = getIntent().getStringExtra("userId");
        titlename = getIntent().getStringExtra("titlename");
        courseType = getIntent().getStringExtra("courseType");


        // Only these three exact course-type strings turn on the VIP gate; any other value leaves
        // it off unless the title check below matches.
        if ("三版课程 - VIP专区".equals(courseType) || "四版课程 - VIP专区".equals(courseType) || "板外课程 - VIP专区".equals(courseType)) {
            ishatchcheck = true;
        }

        if (titlename != null && titlename.equals("VIP专区")) {
            ishatchcheck = true;
        }


        if (mid == null) {
            UiUtil.toast("程序错误");
            return;
        }
        // INFO_TYPE_COURSE is used when the extra is missing.
        infoType = getIntent().getIntExtra(INFO_TYPE, INFO_TYPE_COURSE);

        // Inflated before the content view so that the lookups on it work before freshView adds it
        // to the list.
        option = View.inflate(ctx, R.layout.inflate_online_college_detail_option, null);
        setContentView(R.layout.activity_online_college_detail);
        //获取总的分辨率，设置视频画面占屏幕的四分之三，最大最小的时候都是一样的
        int w = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Both heights come from width alone, so the player keeps the same 4:3 box in either
        // orientation.
        playHeight = w * 3 / 4;
        headImgHeight = w * 3 / 4;


        listView = (PullToZoomListView) findViewById(R.id.listView);
        listView.getHeaderView().setImageResource(R.drawable.img_failure);
        listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The shadow view is given an id so that the shared onClick switch can route it to the
        // play case.
        play_top = listView.getShadow();
        play_top.setId(R.id.play_top);
        play_top.setOnClickListener(this);

        listView.setShadow(R.drawable.play_up);

        // Second play button, added as the first extra header so it sits right under the zooming
        // image.
        play_bottom = new ImageView(this);
        play_bottom.setImageResource(R.drawable.play_dwon);
        play_bottom.setBackgroundColor(Color.WHITE);
        play_bottom.setId(R.id.play_bottom);
        play_bottom.setOnClickListener(this);
        listView.addHeaderView(play_bottom);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        titleWrap = (TextView) findViewById(R.id.titleWrap);
        LinearLayout runsang = (LinearLayout) option.findViewById(R.id.runsanglayout);
        // Users of the trading center never see the tip section.
        if (UserModel.isTradingCenter()) {
            runsang.setVisibility(View.GONE);
        }

        final TextView back = (TextView) findViewById(R.id.simple_back_new);
        // Bounds must be set before setCompoundDrawables, which draws a drawable at its existing
        // bounds; the two arrows are swapped as the title fades.
        final Drawable drawable1 = getResources().getDrawable(R.drawable.arrow_white);
        final Drawable drawable = getResources().getDrawable(R.drawable.right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        back.setCompoundDrawables(drawable1, null, null, null);

        bottomWrap = findViewById(R.id.bottomWrap);
        // Hidden until getData runs, which shows it again for users who are not common users.
        bottomWrap.setVisibility(View.GONE);

        listView.setMyListener(new PullToZoomListView.ScrollListener() {
            @Override
            public void titleAlpha(float scale) {
                if (player.getVisibility() == View.GONE) {
                    titleWrap.setBackgroundColor(Color.argb((int) (scale * 255), 255, 255, 255));
                    titleWrap.setTextColor(Color.argb((int) (scale * 255), 209, 187, 114));
                }
                // The cast applies to scale before the multiply, so sca is 100 only when scale
                // reaches 1 and 0 for any smaller value.
                int sca = (int) scale * 100;
                if (sca == 100) {
                    back.setTextColor(getResources().getColor(R.color.tab_hui));
                    back.setCompoundDrawables(drawable, null, null, null);
                } else if (sca == 0) {
                    back.setTextColor(Color.WHITE);
                    back.setCompoundDrawables(drawable1, null, null, null);
                }
            }

            @Override
            public void scrollDown(boolean isDown) {
                bottomWrap.setVisibility(isDown ? View.VISIBLE : View.GONE);
                if (UserModel.isCommonUser()) {
                    bottomWrap.setVisibility(View.GONE);
                }
            }

            @Override
            public void showBottom(int show) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped, no request is running, and the last
                // adapter position, which counts headers and the footer, is on screen.
                if (!isLoadingComment && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With maxPage still 0 nothing loads. Once every page is in, nextPage exceeds
                    // maxPage and loading stops; for example nextPage 4 with maxPage 3.
                    if (maxPage > 0 && nextPage <= maxPage) {
                        getNextPageComment();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // commitView is null until freshView inflates it, so nothing is pinned before the
                // detail arrives.
                if (commitView != null) {
                    // Read lazily because the title reports a height of 0 before it is laid out.
                    if (fiexedShowHeight == 0) {
                        fiexedShowHeight = titleWrap.getHeight();
                    }
                    // A Y of 0 is skipped, which also covers the bar before it is positioned.
                    if (commitView.getY() != 0 && fiexedShowHeight != 0) {
                        // Once the comment bar scrolls up under the title, the pinned copy takes
                        // its place.
                        if (commitView.getY() <= fiexedShowHeight) {
                            fiexedCommentView.setVisibility(View.VISIBLE);
                        } else {
                            fiexedCommentView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        //上拉加载更多布局
        footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
        listView.addFooterView(footView);

        wrapVideoList = findViewById(R.id.wrapVideoList);
        fiexedCommentView = findViewById(R.id.fiexedCommentView);
        /**
         * 请求网络
         */
        if (Utils.checkNetwork(ctx) > 0) {
            getData();
            // Fills the recommendation part of the option layout for the current infoType.
            new RecommendManager(ctx, option, infoType).setData();
        } else {
            UiUtil.toast(R.string.error_no_net);
        }

        // Runs even without a network, so the player and its listener always exist for the later
        // calls to player.
        initVideo();
        // Both views live in the option layout; the favourite click handler is attached later in
        // initFavor.
        share = (RelativeLayout) option.findViewById(R.id.share);
        shouchang = (RelativeLayout) option.findViewById(R.id.shouchang);
        share.setOnClickListener(this);


        //动态添加接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pay");
        //实例化广播接收者
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payType = intent.getStringExtra("pay");
                if (payType.equals("1")) {
                    MobclickAgent.onEvent(ctx, "COLLEGE_INFO_RUNSANG");
                    Award award = new Award();
                    award.setMoney(lastRunSangMoney.getTag().toString() + ".00");
                    award.setUser(UserModel.getUser().getUserId());
                    award.setHead_img(UserModel.getUser().getHead_img());
                    if (awardList == null) {
                        awardList = new ArrayList<>();
                    }
                    awardList.add(0, award);
                    if (awardAdapter != null) {
                        awardAdapter.notifyDataSetChanged();
                    }
                    ((TextView) findViewById(R.id.runSangCount)).setText(awardList.size() + "人送专家润嗓费");
                }
            }
        };
        registerReceiver(receiver, intentFilter);

    }

    /**
     * 分享处取出分享参数
     */
    private void getShare() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Share_Api");
        params.put("financeCoursezId", mid);
        params.put("apiType", "schoolShare");
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    JSONObject on = object.optJSONObject("data");
                    // optString never returns null and falls back to an empty string, so this test
                    // passes whenever a data object exists.
                    if (on != null && on.optString("shareUrl") != null) {
                        if (onlineCourseDetail != null) {
                            Log.e("shareImg------", "++++++++" + onlineCourseDetail.getUser() + "   " + onlineCourseDetail.getName() + "~~~~~" + on.optString("shareUrl"));

                            UMImage shareImg = new UMImage(ctx, onlineCourseDetail.getUserPic());

                            ShareConfig.getShareAction(ctx)
                                    .withText(onlineCourseDetail.getUser() + "专家在投融在线开讲《" + onlineCourseDetail.getName() + "》")
                                    .withTitle(onlineCourseDetail.getName())
                                    .withTargetUrl(on.optString("shareUrl"))
                                    .withMedia(shareImg)
                                    .open();
                        }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getStringExtra("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                msg = "支付成功！";
                MobclickAgent.onEvent(ctx, "COLLEGE_INFO_RUNSANG");
                Award award = new Award();
                award.setMoney(lastRunSangMoney.getTag().toString() + ".00");
                award.setUser(UserModel.getUser().getUserId());
                award.setHead_img(UserModel.getUser().getHead_img());
                if (awardList == null) {
                    awardList = new ArrayList<>();
                }
                awardList.add(award);
                if (awardAdapter != null) {
                    awardAdapter.notifyDataSetChanged();
                }
                ((TextView) findViewById(R.id.runSangCount)).setText(awardList.size() + "人送专家润嗓费");

            } else if ("fail".equalsIgnoreCase(str)) {
                msg = "支付失败！";
            } else if ("cancel".equalsIgnoreCase(str)) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onPause() {
        // Pausing the player on leave stops playback from continuing in the background.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; receiver is null only if onCreate stopped early.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_bottom:
            case R.id.play_top:
                // Always starts the first video, then refreshes both video lists so the current
                // item is marked.
                if (videoList != null&&videoList!=null&&videoList.size()>0) {
                    play(videoList.get(0));
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                    }

                    if (videoShowAdapter != null) {
                        videoShowAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.personalLetterWrap:
                if (expertInfo.getMid() != null) {
                    // The analytics event is sent only when the chat instance exists, but the chat
                    // is then opened with the expert id as both target id and title.
                    if (RongIM.getInstance() != null) {
                        MobclickAgent.onEvent(ctx, "COLLEGE_INFO_SIXIN");
                    }
                    RongIM.getInstance().startPrivateChat(ctx, expertInfo.getMid(), expertInfo.getMid());
                }
                break;
            case R.id.addFriendWrap:
                if (expertInfo.getMid() != null) {
                    // The button is disabled until the request returns; addWatch hides it on
                    // success and enables it again on failure.
                    v.setEnabled(false);
                    MobclickAgent.onEvent(ctx, "COLLEGE_INFO_GUANZHU");
                    addWatch(expertInfo.getMid());
                }

                break;
            case R.id.mainPageWrap:
                if (expertInfo.getMid() != null) {
                    startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", expertInfo.getMid()));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//个人中心
                }
                break;
            case R.id.simple_back_new:
                // While a video is showing, back collapses the player instead of leaving: the play
                // buttons come back, the height and portrait orientation are restored, the
                // watermark is hidden and the player is released.
                if (player.getVisibility() == View.VISIBLE) {
                    play_top.setVisibility(View.VISIBLE);
                    play_bottom.setVisibility(View.VISIBLE);
                    player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    findViewById(R.id.waterLogo).setVisibility(View.GONE);
                    player.setVisibility(View.GONE);
                    player.release();
                } else {
                    finish();
                }
                break;
            case R.id.showCommentFixed:
            case R.id.showComment:
                showComment();
                break;
            case R.id.videoListClose:
                hideVideoList();
                break;
            case R.id.share:
                /**
                 * 分享
                 */
                MobclickAgent.onEvent(ctx, "COLLEGE_INFO_SHARE");
                getShare(); //获取分享参数
                break;
            case R.id.runSangClick:     //打赏
                // Each time the dialog opens, a new PayManager is made and the chosen amount is
                // cleared, so paySure does nothing until choseMoney runs.
                payManager = new PayManager(ctx, bottomWrap, mid, PayManager.PAY_TYPE_COURSE_RUNSANG);
                View view = View.inflate(ctx, R.layout.inflate_video_pay_menu, null);

                // Both dialog buttons send their clicks back to this onClick under the close_dia
                // and paySure cases.
                view.findViewById(R.id.paySure).setOnClickListener(this);
                view.findViewById(R.id.close_dia).setOnClickListener(this);


                dialogRunSang = new AlertDialog.Builder(ctx).setView(view).create();
                lastRunSangMoney = null;
                dialogRunSang.show();


                break;
            case R.id.showAllVideo:     //查看全部
                showVideoList();
                break;


            case R.id.close_dia:
                dialogRunSang.dismiss();
                break;
            case R.id.paySure:
                // Payment starts only with a chosen amount; it is handed over as the tag string,
                // and the dialog closes first.
                if (lastRunSangMoney != null) {
                    dialogRunSang.dismiss();
                    if (payManager != null) {
                        payManager.show(lastRunSangMoney.getTag().toString());
                    }

                }
                break;

        }
    }

    //关注某个专家
    public void addWatch(String watchId) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("apiType", "watch");
        params.put("watchId", watchId);

        loadData(params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    // addFriendWrap is assigned in freshView only when the expert is not yet
                    // watched, which is the only case that wires this click.
                    addFriendWrap.setVisibility(View.GONE);
                    showDialog("关注成功", 1);
                }
            }

            @Override
            public void failure() {
                addFriendWrap.setEnabled(true);
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Highlights the tapped amount and returns the previously chosen one to the plain style.
     * Tapping the chosen amount again changes nothing, so an amount can be swapped but not
     * cleared.
     */
    public void choseMoney(View v) {
        if (lastRunSangMoney == null || v != lastRunSangMoney) {
            TextView t = (TextView) v;
            t.setBackgroundResource(R.drawable.shape_btn_radius_anhuang);
            t.setTextColor(Color.WHITE);
            if (lastRunSangMoney != null) {
                lastRunSangMoney.setTextColor(getResources().getColor(R.color.color_black));
                lastRunSangMoney.setBackgroundResource(R.drawable.shape_btn_radius_fff);
            }
            lastRunSangMoney = t;
        }
    }

    /**
     * Requests page nextPage of the comments. An empty page leaves nextPage unchanged and only
     * refreshes the footer. A non-empty page is appended to commentsList, which must already exist
     * after a first load that had comments.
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
            public void failure() {
                isLoadingComment = false;
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Sends the info request with this activity as the listener, so the reply arrives in
     * success(). The bottom bar is shown at once, before any data, except for common users.
     */
    protected void getData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("id", mid);
        params.put("apiType", "info");
        params.put("type", infoType);

        loadData(params, this);
        bottomWrap.setVisibility(View.VISIBLE);
        if (UserModel.isCommonUser()) {
            bottomWrap.setVisibility(View.GONE);
        }

    }

    //在线学堂详情请求数据结构
    @Override
    public void success(JSONObject object) {
        super.success(object);
        /**
         * 请求成功后  设置各view数据
         */
        if ("200".equals(object.optString("status_code"))) {
            try {
                JSONArray array = object.optJSONArray("data");
                // Only the first element of the data array is used as the course detail.
                String data = array.optString(0);
                if (data != null) {
                    onlineCourseDetail = JSON.parseObject(data, OnlineCourseDetail.class); //课程详情

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String videosStr = object.optString("videos");
            // optString gives an empty string for a missing key, so the length check is what skips
            // absent lists and leaves the previous field value in place.
            if (videosStr != null && videosStr.length() > 0) {
                videoList = JSON.parseArray(videosStr, OnlineVideosBean.class);//课程视频课程
                if (videoList != null && videoList.size() > 0) {
                    for (int i = 0, j = videoList.size(); i < j; i++) {
                        // The video label takes a 1-based index, so index 0 is formatted with 1.
                        videoList.get(i).setVideoNum(getString(R.string.course_num, i + 1));
                    }
                }

            }
            // The play buttons are hidden when there is no video or the first one has no uri,
            // since both of them play the first video.
            if (videoList == null || videoList.size()==0||videoList.get(0).getUri() == null) {
                play_top.setVisibility(View.GONE);
                play_bottom.setVisibility(View.GONE);
            }

            String commentsStr = object.optString("comments");
            if (commentsStr != null && commentsStr.length() > 0) {
                commentsList = JSON.parseArray(commentsStr, CommitItem.class);

            }

            String awardsStr = object.optString("awards");
            if (awardsStr != null && awardsStr.length() > 0) {
                awardList = JSON.parseArray(awardsStr, Award.class);

            }

            String visitorListStr = object.optString("vistors");
            if (visitorListStr != null && visitorListStr.length() > 0) {
                visitorList = JSON.parseArray(visitorListStr, Visitor.class);

            }

            String aboutz = object.optString("aboutz");
            if (aboutz != null) {
                expertInfo = JSON.parseObject(aboutz, OnlineTacherBean.class); //课程老师

            }

            // Runs only on status 200; any other status leaves the page as it was built in
            // onCreate.
            freshView();

        }
    }


    /**
     * Fallback for a header that has no drawable yet: it shows the course photo with rounded
     * corners in the logo view, but only when the photo string is not empty.
     */
    private void Titleimage() {
        if (onlineCourseDetail.getPhoto() != null && !onlineCourseDetail.getPhoto().equals("")) {
            final ImageView companyLogo = (ImageView) listView.findViewById(R.id.iv_company_logo);
            companyLogo.setVisibility(View.VISIBLE);
            ImageLoaderUtil.imageLoaderRadius(onlineCourseDetail.getPhoto(), companyLogo);
        }

    }

    /**
     * Sizes and slides up the full video panel so it fills the screen below the player, or below
     * the title when no video is playing. For example, 1920 - 810 - 72 = 1038 pixels with the
     * player open and a 72-pixel status bar. The panel's adapter is created on first open and only
     * refreshed afterwards.
     */
    private void showVideoList() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wrapVideoList.getLayoutParams();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is the status bar height, subtracted so the panel ends at the screen bottom.
        if (player.getVisibility() == View.VISIBLE) {
            lp.height = screenHeight - headImgHeight - rect.top;
        } else {
            //计算出来的view的高度为0，获取一次获得到高度
            if (titleHeight == 0) {
                titleHeight = titleWrap.getHeight();
            }
            lp.height = screenHeight - titleHeight - rect.top;
        }

        wrapVideoList.setLayoutParams(lp);
        // Moves from one full own height below to its place in 500 ms; hideVideoList runs the same
        // animation in reverse.
        final TranslateAnimation mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAnimation.setDuration(500);
        wrapVideoList.setAnimation(mShowAnimation);
        wrapVideoList.setVisibility(View.VISIBLE);
        if (videoAdapter == null) {
            videoAdapter = new CollegeVideoAdapter(this, videoList);
            ListView lv = (ListView) findViewById(R.id.videoListView);
            lv.setAdapter(videoAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideVideoList();
                    play(videoList.get(position));
                    videoAdapter.notifyDataSetChanged();
                    if ( videoList.size() > 3) {
                        List<OnlineVideosBean> data = new ArrayList<>();
                        if (position == 0) {
                            data = videoList.subList(0, 3);
                        } else if (position == videoList.size() - 1) {
                            data = videoList.subList(videoList.size() - 3, videoList.size());
                        } else {
                            data.add(videoList.get(position - 1));
                            data.add(videoList.get(position));
                            data.add(videoList.get(position + 1));
                        }
                        if (videoShowAdapter != null) {
                            videoShowAdapter.setList(data);
                            // The play buttons follow whether the tapped video has a uri.
                            if (videoList.get(position).getUri()==null){
                                play_top.setVisibility(View.GONE);
                                play_bottom.setVisibility(View.GONE);
                            }else {
                                play_top.setVisibility(View.VISIBLE);
                                play_bottom.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (videoShowAdapter != null) {
                        videoShowAdapter.notifyDataSetChanged();
                    }
                }
            });


        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Slides the panel down over 500 ms and hides it.
     */
    private void hideVideoList() {
        final TranslateAnimation mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, 1.0f);
        mHideAnimation.setDuration(500);
        wrapVideoList.setAnimation(mHideAnimation);
        wrapVideoList.setVisibility(View.GONE);
    }

    /**
     * Assigned in freshView only when the expert is not watched yet, and used again in addWatch.
     */
    private View addFriendWrap;
    RelativeLayout shouchang;
    RelativeLayout share;
    /**
     * Created in freshView only for the course type; the payment paths refresh it only after that.
     */
    private AwardAdapter awardAdapter;

    /**
     * Applies the parsed data to the views. It sets up the role-based hiding, the expert title and
     * follow button, and the comment paging limits. It then adds the intro, option and comment
     * headers in that order after play_bottom, plus the course-only video and tip sections, the
     * visitors, the rating and the favourite icon. Everything after the expert part needs
     * onlineCourseDetail.
     */
    private void freshView() {

        // Common users lose private chat, follow and the homepage link; addcheck is cleared so the
        // follow logic below is skipped.
        if (UserModel.isCommonUser()) {
            findViewById(R.id.personalLetterWrap).setVisibility(View.GONE);
            findViewById(R.id.addFriendWrap).setVisibility(View.GONE);
            findViewById(R.id.mainPageWrap).setVisibility(View.GONE);
            addcheck = false;
        }

        if (expertInfo != null) {
            listView.getmTitle().setText(expertInfo.getName());       //专家名字
            titleWrap.setText(expertInfo.getName());
            if (addcheck) {
                // "1" means the expert is already watched, so the follow button stays hidden.
                if ("1".equals(expertInfo.getIsWatch())) {
                    findViewById(R.id.addFriendWrap).setVisibility(View.GONE);
                } else {
                    addFriendWrap = findViewById(R.id.addFriendWrap);
                    addFriendWrap.setVisibility(View.VISIBLE);
                    addFriendWrap.setOnClickListener(this);
                }
            }

        }

        //自己不能私信、关注自己
        if (expertInfo != null && expertInfo.getMid() != null && expertInfo.getMid().equals(UserModel.getUser().getUserId())) {
            findViewById(R.id.personalLetterWrap).setVisibility(View.GONE);
            findViewById(R.id.addFriendWrap).setVisibility(View.GONE);

        }

        if (onlineCourseDetail != null) {

            if (onlineCourseDetail.getTotalComments() != null) {
                int max = Integer.parseInt(onlineCourseDetail.getTotalComments());
                totalComments = max;
                // Comments come 15 per page, so 31 comments give ceil(2.07) = 3 pages.
                maxPage = (int) Math.ceil(max / 15.0);
            }


            ImageLoader.getInstance().displayImage(onlineCourseDetail.getUserPic(), listView.getHeaderView()); //课程图片
            if (listView.getHeaderView().getDrawable() == null) {
                listView.getHeaderView().setBackgroundResource(R.drawable.titleimage_flase);
                Titleimage();
            }

            View intro = View.inflate(ctx, R.layout.inflate_online_college_detail_intro, null);

            if (onlineCourseDetail.getName() != null) {
                ((TextView) intro.findViewById(R.id.introTitle)).setText(onlineCourseDetail.getName());
            }
            if (onlineCourseDetail.getCourseAbs() != null) {
                ((TextView) intro.findViewById(R.id.introContent)).setText(onlineCourseDetail.getCourseAbs());
            }

            // Headers are added here and not in onCreate because their content depends on the
            // loaded detail.
            listView.addHeaderView(intro);
            listView.addHeaderView(option);  //添加模块选项布局

            // Shows "0" when there are no visitors.
            String numlol = "0";
            if (visitorList != null && visitorList.size() > 0) {
                numlol = visitorList.size() + ""; //看过
            }
            ((TextView) option.findViewById(R.id.count_visit_people)).setText(numlol + "人");

            // Video counts, the inline list and the tip section are built only for the course
            // type; the video type hides the whole course info block.
            if (infoType == INFO_TYPE_COURSE) {//课程类型
                String videoNum = onlineCourseDetail.getVideoNum();


                TextView view = ((TextView) option.findViewById(R.id.count_course_video));
                // A missing video count is shown as "0".
                view.setText(getString(R.string.course_all_num, videoNum == null ? "0" : videoNum));

                if (videoList != null && videoList.size() > 0) {
                    //视频课程，如果总共的视频超过3个，默认只显示3个

                    ListView lv = (ListView) option.findViewById(R.id.videoListWrap);
                    // A view into videoList holding at most its first three entries; 5 videos give
                    // entries 0 to 2, and 2 videos give both.
                    final List<OnlineVideosBean> list = videoList.subList(0, videoList.size() >= 3 ? 3 : videoList.size());
                    videoShowAdapter = new CollegeVideoAdapter(this, list);
                    lv.setAdapter(videoShowAdapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Plays the tapped video and raises its click count by one on the
                            // client, so "12" becomes "13".
                            play((OnlineVideosBean) videoShowAdapter.getItem(position));
                            ((OnlineVideosBean) videoShowAdapter.getItem(position)).setClickRate(Integer.parseInt(((OnlineVideosBean) videoShowAdapter.getItem(position)).getClickRate()) + 1 + "");
                            videoShowAdapter.notifyDataSetChanged();

                        }
                    });

                }

                awardAdapter = new AwardAdapter();

                // "Show all" and its marker appear only when there are more than three videos,
                // which is also when the inline window logic applies.
                findViewById(R.id.showAllVideo).setVisibility(videoList != null && videoList.size() > 3 ? View.VISIBLE : View.GONE);
                findViewById(R.id.yesquanbu).setVisibility(videoList != null && videoList.size() > 3 ? View.VISIBLE : View.GONE);
                ((TextView) findViewById(R.id.runSangCount)).setText(getString(R.string.award_count, awardList != null ? awardList.size() : 0));
                // The tip list is attached to awardAdapter only when tips already exist.
                if (awardList != null && awardList.size() > 0) {
                    RecyclerView lv = (RecyclerView) findViewById(R.id.runSangListView);
                    lv.setHasFixedSize(true);
                    lv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                    lv.setAdapter(awardAdapter);


                }
            } else {
                option.findViewById(R.id.courseInfoWrap).setVisibility(View.GONE);
            }

            // Only called with visitors, which initVisitor relies on when it hides the empty-state
            // line.
            if (visitorList != null && visitorList.size() > 0) {
                initVisitor();
            }

            // Page 1 came with the info response, so the next request asks for page 2; checkFoot
            // then shows the end marker when there is at most one page.
            nextPage = 2;
            checkFoot();
            commitView = View.inflate(ctx, R.layout.inflate_commit_view, null);
            ((TextView) commitView.findViewById(R.id.pinglun)).setText(onlineCourseDetail.getTotalComments() + "条评价");    //评论
            listView.addHeaderView(commitView);

            // The current user's avatar appears in both the comment bar and its pinned copy.
            ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(),
                    (ImageView) commitView.findViewById(R.id.userImage), circleOption); //当前用户头像
            ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(),
                    (ImageView) findViewById(R.id.userImageFixed), circleOption);
            if (commentsList != null && commentsList.size() > 0) {
                adapter.notifyDataSetChanged();
            }

            setScore();

            initFavor();
        }
    }

    /**
     * 看过布局
     */
    private void initVisitor() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.visitorListView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(new VisitorAdapter(ctx, visitorList, new VisitorAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {  //进入 个人中心
                if (view.getTag() != null) {
                    if (UserModel.isCommonUser()) {
                        showDialog("无权限查看，请进行身份认证", 0);
                    } else {
                        startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", view.getTag().toString()));
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//个人中心
                    }
                }
            }
        }));
        if (visitorList != null && visitorList.size() > 0) {
            findViewById(R.id.visitorListViewLine).setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否显示  上拉加载更多
     */
    private void checkFoot() {
        // Every page is loaded once nextPage passes maxPage, for example nextPage 4 with maxPage
        // 3, or nextPage 2 with no comments. The footer then shows its first child and hides its
        // second.
        if (maxPage < nextPage) {
            if (footView != null) {
                footView.getChildAt(0).setVisibility(View.VISIBLE);
                footView.getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the player to playHeight and installs the listener that reports errors as a toast and
     * chains the queued clips.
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
                //当前片段播放结束后，接着播放栈中的下一段
                if (state == 6) {
                    // The next clip is popped only when both the callback state and the player's
                    // own status equal 6, and only while the stack still has clips.
                    if (player.getCurrentStatus() == 6) {
                        if (!currentVideoUrl.empty()) {
                            player.release();
                            player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
                            // The same fullscreen toggle as in play() is set again for each new
                            // clip.
                            player.setToggleFullScreenHandler(new UiChangeInterface() {

                                @Override
                                public void OnChange() {
                                    // Toggles between the full-screen state and the normal state:
                                    // a full-screen player goes back to playHeight in portrait,
                                    // otherwise it fills the parent in landscape.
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
                }
            }
        });
    }


    /**
     * @param item 当前要播放的视频
     */
    private void play(OnlineVideosBean item) {
        if (ishatchcheck) {
            // Only a video whose uri equals the first video's uri passes freely. Authenticated
            // investors get a toast, other users who are not VIP enterprises get the VIP dialog,
            // and VIP enterprises go on to play.
            if (item.getUri() == null || !item.getUri().equals(videoList.get(0).getUri())) {
                //VIP专区只有第一个视频可直接观看
                if (UserModel.isAuthInvestor()) {
                    UiUtil.toast(R.string.error_no_rank_approve);
                    return;
                } else if (!UserModel.isVipAuthEnterprise()) {
                    showDialogQueding();
                    return;
                }
            }
        }

        // The click report ignores its response, so playback never waits for it.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("apiType", "onClink");
        params.put("id", item.getMid());

        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
            }

            @Override
            public void failure() {
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }
        });


        //当播放新视频的时候，重新定位固定评论布局的位置
        fiexedCommentView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) fiexedCommentView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.player);
        // The pinned bar now sits below the player, so it must appear once the comment bar reaches
        // the player's bottom edge.
        fiexedShowHeight = playHeight;
        player.release();
        if (play_top.getVisibility() == View.VISIBLE) {
            play_top.setVisibility(View.GONE);
            play_bottom.setVisibility(View.GONE);
        }

        titleWrap.setBackgroundColor(Color.argb(0, 255, 255, 255));
        titleWrap.setTextColor(Color.argb(0, 209, 187, 114));


        String url = item.getUri();     //正片
        currentCheckedVideo = url;
        currentVideoUrl = new Stack<VideoUrl>();
        // Clips are pushed in reverse play order: end, then main, then head. For a normal video
        // with both extras, head plays first, then the main clip, then the end clip; when
        // backstage is "1", only the main clip is queued.
        if (!"1".equals(item.getBackstage())&&item.getEndUrl()!=null) {//在线课程逻辑
            currentVideoUrl.push(new VideoUrl(item.getEndUrl(), false));         //片尾，没有播放计数
        }
        Log.e("item.getBackstage()","item.getBackstage()"+item.getBackstage());

        // The main clip of a normal video is the only clip pushed with the flag set to true.
        if (!"1".equals(item.getBackstage())){
            currentVideoUrl.push(new VideoUrl(url, true));
        }else {
            currentVideoUrl.push(new VideoUrl(url, false));
        }

        if (!"1".equals(item.getBackstage())) {
            // The watermark shows only for normal videos; back hides it again.
            findViewById(R.id.waterLogo).setVisibility(View.VISIBLE);
            if (item.getHeadUrl() != null) {
                currentVideoUrl.push(new VideoUrl(item.getHeadUrl(), false)); //首先片头播放，没有播放计数
            }
        }
        bottomWrap.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        // The first pop starts the head clip if one was queued, otherwise the main clip; the rest
        // are played by the listener in initVideo.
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
        //视频播放统计
        videoStatistics("2", item.getMid());
    }

    /**
     * 显示评论框
     */
    private void showComment() {

        if (UserModel.isCommonUser()) {
            UiUtil.toast("未认证不能进行评价");
        } else {
            if (commentdialogialog == null) {
                commentdialogialog = new Dialog(this, R.style.Add_dialog);
                commentdialogialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) OnlineCollegeDetailActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.comment_dialog_view_online, null);
                commentdialogialog.setContentView(v);
                Window dialogWindow = commentdialogialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                WindowManager wm = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                lp.width = width; // 宽度
                dialogWindow.setAttributes(lp);
                commentdialogialog.setCanceledOnTouchOutside(true);
                commentedt_content = (EditText) v.findViewById(R.id.commentedt_content);
                commentedt_content.setHint("有什么感想快来说说吧");
                commentedt_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
                ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(),
                        (ImageView) v.findViewById(R.id.inputCommentImg), circleOption);

                commentedt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Empty text returns false and leaves the dialog open; non-empty text is
                        // sent and the dialog closed. Any other editor action is consumed without
                        // effect.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String str = v.getText().toString().trim();
                            if (str.length() == 0) {
                                return false;
                            }
                            sendComment(str);
                            commentdialogialog.dismiss();
                        }
                        return true;
                    }
                });

                // Attached only once, inside the first-build branch; closing the keyboard also
                // closes the dialog.
                SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(
                        findViewById(R.id.rootWrap));
                softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {// 虚拟键盘消失时隐藏评论框
                        if (commentdialogialog != null && commentdialogialog.isShowing()) {
                            commentdialogialog.dismiss();
                        }
                    }
                });
            }
            commentdialogialog.show();
            toggleKeyboard();
        }

    }


    /**
     * Toggles the soft keyboard after 100 ms, once the dialog just shown has had time to take
     * focus; a toggle hides the keyboard if it is already visible.
     */
    private void toggleKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * @param str 上报发送的评论内容
     */
    private void sendComment(final String str) {
        if (str != null && str.trim().length() != 0) {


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
                        MobclickAgent.onEvent(ctx, "COLLEGE_INFO_PINJIA");
                        if (commentsList == null) {
                            commentsList = new ArrayList<>();
                        }
                        CommitItem item = new CommitItem();
                        item.setRemarks(str);
                        item.setCommentUserId(UserModel.getUser().getUserId());
                        item.setCommentUserName(UserModel.getUser().getName());
                        item.setCommentUserPhoto(UserModel.getUser().getHead_img());
                        item.setDateInfo("刚刚");
                        commentsList.add(0, item);
                        ((TextView) commitView.findViewById(R.id.pinglun)).setText(++totalComments + "条评价");
                        adapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void failure() {
                    UiUtil.toast("评论提交失败，请重试");

                }

                @Override
                public void progress(long bytesWritten, long totalSize) {

                }
            });
        }
    }


    /**
     * @param n 设置评星
     */
    public void setStar(int n) {
        RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);
        if (n > 10) {
            n = 10;
        } else if (n < 0) {
            n = 0;
        }
        if (n % 2 == 0) {
            for (int i = 0, m = n / 2; i < m; i++) {
                ImageView image = (ImageView) include_palylist_rl_star.getChildAt(i + 0);
                image.setBackgroundResource(R.drawable.redxing);
            }
        } else {
            int i = 0;
            for (int m = (n - 1) / 2; i < m; i++) {
                ImageView image = (ImageView) include_palylist_rl_star.getChildAt(i + 0);
                image.setBackgroundResource(R.drawable.redxing);
            }
            ((ImageView) include_palylist_rl_star.getChildAt(i)).setBackgroundResource(R.drawable.rw_star);
        }
        playlisttv_zan_num = n;
    }

    /**
     * Paints the first n star children with the white image, clearing any earlier selection.
     */
    public void setStar1(int n) {
        RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);
        for (int i = 0; i < n; i++) {
            ImageView image = (ImageView) include_palylist_rl_star.getChildAt(i + 0);
            image.setBackgroundResource(R.drawable.whitexing);
        }
    }

    /**
     * @param fen 评星请求数据
     */
    public void setPingfen(int fen) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Praise_Tools");
        params.put("beScoredType", "online");
        params.put("beScoredId", mid);
        params.put("score", fen / 2);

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
     * If the course is already rated, shows the average as whole stars by doubling it, so "4"
     * gives 8 and four filled stars, and turns off star clicks. Then it wires the five stars and
     * the like label.
     */
    private void setScore() {
        playlisttv_zan = (TextView) findViewById(R.id.playlisttv_zan);
        // 评星
        if ("1".equals(onlineCourseDetail.getScoreStatus())) {
            playlisttv_zan.setText("已赞");
            String score= onlineCourseDetail.getAvgScore();
            int i=Integer.parseInt(score);
            setStar(i*2);
            findViewById(R.id.star_iv1).setClickable(false);
            findViewById(R.id.star_iv2).setClickable(false);
            findViewById(R.id.star_iv3).setClickable(false);
            findViewById(R.id.star_iv4).setClickable(false);
            findViewById(R.id.star_iv5).setClickable(false);
        }
        // 点赞选星
        findViewById(R.id.star_iv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStar1(5);
                setStar(2);
            }
        });
        findViewById(R.id.star_iv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStar1(5);
                setStar(4);
            }
        });
        findViewById(R.id.star_iv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStar1(5);
                setStar(6);
            }
        });
        findViewById(R.id.star_iv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStar1(5);
                setStar(8);
            }
        });
        findViewById(R.id.star_iv5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStar1(5);
                setStar(10);
            }
        });
        playlisttv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the scoreStatus from the loaded detail; sending a score does not change it.
                if ("1".equals(onlineCourseDetail.getScoreStatus())) {
                    UiUtil.toast("已赞过");
                } else {
                    MobclickAgent.onEvent(ctx, "COLLEGE_INFO_DIANZAN");
                    setPingfen(playlisttv_zan_num);
                }
            }
        });
    }

    /**
     * 初始化 及设置 收藏
     */
    private void initFavor() {
        playlistimg_shoucang = (ImageView) findViewById(R.id.playlistimg_shoucang);
        if (UserModel.isCommonUser()) {
            playlistimg_shoucang.setVisibility(View.INVISIBLE);
        } else {
            if (userId != null && UserModel.getUser().getUserId().equals(userId)) {
                playlistimg_shoucang.setVisibility(View.GONE);
            }

            playlistimg_shoucang.setImageResource("0".equals(onlineCourseDetail.getCollectionStatus()) ? R.drawable.favor_hui : R.drawable.favor_red);
            shouchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserModel.isLogin()) {
                        UiUtil.toast("请去登陆");
                    } else {
                        MobclickAgent.onEvent(ctx, "COLLEGE_INFO_SHOUCANG");
                        collectData();


                    }

                }
            });
        }
    }

    /**
     * The server toggles the favourite, and the trimmed status_dec text decides the icon: the add
     * message sets red, the remove message sets grey, and any other message leaves it as it is.
     */
    private void collectData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Collection_Tools");
        params.put("collectionType", "online");// 需要添加得参数
        params.put("collectionId", mid);
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code")))// 200.请求成功
                {
                    String status_dec = object.optString("status_dec");
                    if ("收藏成功！".equals(status_dec.trim())) {
                        playlistimg_shoucang.setImageResource(R.drawable.favor_red);
                        UiUtil.toast("收藏成功");
                    } else if ("取消收藏成功！".equals(status_dec.trim())) {
                        playlistimg_shoucang.setImageResource(R.drawable.favor_hui);
                        UiUtil.toast("已取消收藏");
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



    /**
     * Comment rows use a view holder. The avatar tag carries the commenter id for the profile
     * click, and the first row hides its divider.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // The avatar click listener is attached once when the row is inflated; it reads the
            // tag at click time, so recycled rows open the user bound last.
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(ctx, R.layout.inflate_online_college_comment_item, null);
                h.img = (ImageView) convertView.findViewById(R.id.img);
                h.name = (TextView) convertView.findViewById(R.id.name);
                h.time = (TextView) convertView.findViewById(R.id.time);
                h.content = (TextView) convertView.findViewById(R.id.content);
                h.line = convertView.findViewById(R.id.line);
                convertView.setTag(h);
                //评论中头像点击
                h.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            if (UserModel.isCommonUser()) {
                                showDialog("无权限查看，请进行身份认证", 0);
                            } else {
                                startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", v.getTag().toString()));
                                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//个人中心
                            }
                        }
                    }
                });
            } else {
                h = (Holder) convertView.getTag();
            }
            CommitItem item = commentsList.get(position);//评论集合
            // The tag is set only when a photo exists, so a row without a photo does not get this
            // commenter's id.
            if (item.getCommentUserPhoto() != null) {
                ImageLoader.getInstance().displayImage(item.getCommentUserPhoto(), h.img, circleOption);
                h.img.setTag(item.getCommentUserId());
            }
            h.name.setText(item.getCommentUserName() != null ? item.getCommentUserName() : "");//名字
            h.time.setText(item.getDateInfo() != null ? item.getDateInfo() : "");//时间

            if (item.getRemarks() != null && item.getRemarks().length() > 0) {
                h.content.setVisibility(View.VISIBLE);
                h.content.setText(item.getRemarks());
            } else {
                h.content.setVisibility(View.GONE);
            }

            h.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Tip rows in a horizontal list: avatar, money text and a tap that opens the tipper's user
     * center, guarded by the same verification check as the other user links.
     */
    class AwardAdapter extends RecyclerView.Adapter<AwardHolder> {
        @Override
        public AwardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AwardHolder(LayoutInflater.from(ctx).inflate(R.layout.inflate_online_college_award_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AwardHolder holder, int position) {
            ImageLoader.getInstance().displayImage(awardList.get(position).getHead_img(), holder.img, circleOption);
            holder.money.setText(awardList.get(position).getMoney());
            holder.parent.setTag(awardList.get(position).getUser());
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        if (UserModel.isCommonUser()) {
                            showDialog("无权限查看，请进行身份认证", 0);
                        } else {
                            startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", v.getTag().toString()));
                            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);//个人中心
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return awardList != null ? awardList.size() : 0;
        }
    }

    /**
     * Holds one comment row's views, kept as the row's tag.
     */
    class Holder {
        ImageView img;
        TextView name;
        TextView time;
        TextView content;
        View line;
    }

    /**
     * Holds one tip row's views; parent is the row itself, which carries the tipper id as its tag.
     */
    class AwardHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView money;
        View parent;

        public AwardHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            money = (TextView) itemView.findViewById(R.id.money);
            parent = itemView;
        }
    }

    /**
     * VIP prompt dialog. The custom layout is set on the window after show() so it replaces the
     * default dialog content. Its only button clears the application flag and dismisses.
     */
    private void showDialogQueding() {// 开通vip的自定义对话框

        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_queding, null);
        TextView textView = ((TextView) layout.findViewById(R.id.textView1));
        textView.setText("观看视频请开通vip");
        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(
                this).create();
        builder.show();
        builder.getWindow().setContentView(layout);// 将自定义的布局设置到dialog中
        builder.setCanceledOnTouchOutside(true);

        final Button btn_queren = (Button) layout
                .findViewById(R.id.settiing_btn_quren);
        btn_queren.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View arg0) {
                ((MyApplication) getApplication()).flag = false;
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));

                builder.dismiss(); // 消失对话框

            }
        });


    }

    /**
     * With i == 1 it is a single-button notice that just closes. Otherwise it is the verification
     * prompt: confirm clears the application flag and opens the verification screen without
     * dismissing, and the second button restyles both buttons and dismisses.
     */
    private void showDialog(String string, final int i) {
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_renzheng, null);
        TextView textView = ((TextView) layout.findViewById(R.id.textView1));
        textView.setText(string);
        final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(
                this).create();
        builder.show();
        builder.getWindow().setContentView(layout);// 将自定义的布局设置到dialog中
        builder.setCanceledOnTouchOutside(true);

        final Button btn_queren = (Button) layout
                .findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout
                .findViewById(R.id.settiing_btn_quxiao);
        if (i == 1) {
            btn_queren.setText("确认");
            btn_xiugai.setVisibility(View.GONE);
        }
        /**
         * 点击“确定”按钮后
         */
        btn_queren.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View arg0) {

                if (i == 1) {
                    builder.dismiss();
                } else {
                    ((MyApplication) getApplication()).flag = false;
                    btn_queren.setBackgroundResource(R.drawable.btn);
                    btn_queren.setTextColor(getResources().getColor(R.color.white));


                    btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                    btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));

                    startActivity(new Intent(OnlineCollegeDetailActivity.this, OneRenZhengActivity.class));

                }

            }
        });
        btn_xiugai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));


                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });
    }
}
