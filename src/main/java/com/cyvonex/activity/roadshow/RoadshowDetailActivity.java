/*
 * Shows one project's detail page. getData fetches the project with its financing rounds, team,
 * updates, highlight photos and first page of comments; freshView then builds an intro header
 * through initView and, in video mode, getRecommendData appends a recommendation header. The page
 * is a PullToZoomListView: its headers hold the play button, intro and recommendations, and its
 * rows are comments that getNextPageComment pages in as the list is scrolled to its end. The
 * intent extras mid, type, isVideo and isSubmit decide which sections, buttons and requests
 * appear. Shared fields such as data, nextPage, maxPage and the progress dialog tie the async
 * callbacks together, so initView has to run before initWeb.
 */
package com.cyvonex.activity.roadshow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.cyvonex.RongYun.SendMageUtil;
import com.cyvonex.activity.BaseActivity;
import com.cyvonex.activity.OneRenZhengActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.myproject.MyProjectActivity;
import com.cyvonex.activity.myproject.MyProjectProspectusActivity;
import com.cyvonex.activity.myproject.bean.MyProjectDynamicBean;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.activity.myproject.bean.MyProjectTeamBean;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.adpter.HighlightViewpagerAdapter;
import com.cyvonex.activity.roadshow.bean.RoadshowElseDetailBean;
import com.cyvonex.adpter.CustomCarouselAdapter.CarouselListener;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.entity.VideoUrl;
import com.cyvonex.entity.Visitor;
import com.cyvonex.entity.college.CommitItem;
import com.cyvonex.investoractivity.Investor_message_info_Activity;
import com.cyvonex.investoractivity.Pay_progack_Activity;
import com.cyvonex.investoractivity.RenZhengInvestor;
import com.cyvonex.investoractivity.bean.Investor_jigou_Bean;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.SoftKeyboardStateHelper;
import com.cyvonex.util.SoftKeyboardStateHelper.SoftKeyboardStateListener;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.DividerItemDecoration;
import com.cyvonex.view.JazzyViewPager;
import com.cyvonex.view.PullToZoomListView;
import com.cyvonex.view.PullToZoomListView.ScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. onClick dispatches on view id for the play buttons,
 * back, publish, delete, follow, comment, share and link rows; several other views get their own
 * anonymous listeners in initView and initRecommend instead.
 */
public class RoadshowDetailActivity extends BaseActivity implements OnClickListener {
    private ImageView play_top;                                                            // 播放标志
    private ImageView play_bottom;                                                            // 播放标志
    private ImageView roadshow_wechat;                                                        //图片
    private ImageView roadshow_web;
    private ImageView roadshow_android;
    private ImageView roadshow_android1;
    /**
     * Shared progress dialog. getData shows it and, in video mode, leaves it up so that
     * getRecommendData's reply dismisses it; the other requests show and close it themselves.
     */
    protected ProgressDialog pd;
    /**
     * Photo URLs from projectHighlight.attMainList. The field stays null when projectHighlight is
     * JSON null, and then initView skips the photo strip, the carousel and its dots entirely.
     */
    private ArrayList<String> highlightPicListlistPhoto;                                    //路演亮点照片
    /**
     * Three quarters of the screen width in pixels, e.g. 810 on a 1080-wide screen. The player
     * takes this height whenever it is not full screen, and play() uses it as the pin threshold
     * for the fixed comment bar.
     */
    private int playHeight;
    private int screenHeight;
    private VideoRootFrame player;
    private PullToZoomListView listView;
    private View bottomWrap;
    private MyAdapter adapter;
    private TextView pinglunComments;
    private TextView titleWrap;
    private View addFriendWrap;
    private List<CommitItem> commentsList;
    private int headImgHeight;
    /**
     * Project id from the intent. It is sent as projectzId to load the page, as the comment target
     * in sendComment, as the favor id, and as the id for paging comments and sharing.
     */
    private String mid;
    /**
     * Only "0" and "1" are branched on: "0" shows the financing block llThree, "1" shows the
     * equity block llFour with the progress bar, and each value picks its own analytics event
     * names.
     */
    private String type;
    /**
     * The value "no" hides the play buttons, clears visitors and comments and skips the
     * recommendation request; any other value, including null, keeps video mode.
     */
    private String isVideo;
    /**
     * Null for an ordinary viewer. "yes" marks an unpublished project: the button publishes and
     * back returns to MyProjectActivity. "no" marks a published one: the button goes to
     * MyProjectActivity and delete is shown. subData turns "yes" into "no" after a successful
     * publish.
     */
    private String isSubmit;
    private String userId;//对象的id
    /**
     * Null until getData's reply, where it is set to true when the logged-in user created the
     * project. For anyone else's project it stays null, which is why every check compares against
     * null first.
     */
    private Boolean isMySelf;
    /**
     * Project parsed by getData. initView and most click handlers read it without a null check, so
     * they depend on the reply having arrived; only the play case in onClick checks it.
     */
    private RoadshowElseDetailBean data;
    private List<Investor_jigou_Bean> investorList;
    private List<OnlineScoolInfoBean> courseList;
    private List<OnlineOnetoOneBean> expertTopicList;
    private List<RoadshowElseDetailBean> roadShowList;
    private AlertDialog dialogRunSang;
    /**
     * Next comment page to request. freshView sets it to 2 because the first page comes inside
     * getData's reply, and each non-empty page raises it by one.
     */
    private int nextPage = 1;
    /**
     * ceil(totalComments / 15.0), set in freshView. It stays 0 when the reply has no total or the
     * total is 0, and a 0 here blocks paging in the scroll listener.
     */
    private int maxPage;
    private int infoType;
    private TextView lastRunSangMoney;
    private TextView playlisttv_zan;
    private Dialog commentdialogialog;
    private View commitView;
    private EditText commentedt_content;
    private ViewGroup footView;
    private boolean isLoadingComment;
    private View fiexedCommentView;
    private int titleHeight;
    private PopupWindow popupWindow = null;//出现弹窗
    private RelativeLayout layout = null;//父布局
    private WindowManager.LayoutParams lp;
    private ImageView playlistimg_shoucang, playlistimg_shoucang1;
    /**
     * Y position at which fiexedCommentView gets pinned: the title bar height, read lazily in
     * onScroll, or playHeight once a video is playing.
     */
    private int fiexedShowHeight;
    /**
     * Clips still to play, the next one on top. play() fills it and pops the first clip, and the
     * player listener pops each following clip.
     */
    private Stack<VideoUrl> currentVideoUrl;
    public String currentCheckedVideo;
    private TextView bpText;
    private DynamicAdapter mDynamicAdapter;
    private TeamAdapter mTeamAdapter;
    private GuowangAdapter guowangAdapter;
    private ArrayList<MyProjectDynamicBean> dynamicList;
    private ArrayList<MyProjectTeamBean> teamList;
    private ArrayList<MyProjectGuowangInformationBean> guowangFinanceList;
    /**
     * Hand-off slot from GuowangAdapter to each GuowangFangAdapter it creates; each nested adapter
     * reads it once, at construction.
     */
    private List<MyProjectGuowangInformationBean> beforePeopleList;
    private List<MyProjectGuowangInformationBean> listFang;
    private Button btDelete;
    private Button btSubmit;
    private LinearLayout llWrapDotCarousel;
    private RecyclerView rlPhoto;
    private ViewPager viewPager;
    private ArrayList<View> listImage;

    //-------------------highlight--------------------
    private JazzyViewPager roadShow_viewpager;
    /**
     * Raw strings from getData's reply, shown as they are with a people suffix in initView.
     */
    private String subCount;
    private String visitorsCount;
    private List<Visitor> visitorList;
    private String companyName;
    private String tradeInfo;
    private String companyAddress;
    /**
     * highlightDta1 is parsed from the whole data object, highlightDta2 from data.projectHighlight
     * and projectFinancingData from data.projectFinancing; all three reuse RoadshowElseDetailBean
     * and only the fields of their own section are read.
     */
    private RoadshowElseDetailBean highlightDta2;
    private RoadshowElseDetailBean highlightDta1;
    private RoadshowElseDetailBean projectFinancingData;
    private PayManager payManager;
    private TextView briefIntroduction;
    private TextView tvCompanyName;
    private TextView tvAreaName;
    private TextView tvCompanyAddress;
    private TextView tvFinanceStage;
    private TextView tvStartTime;
    /**
     * Total comment count from getData's reply, used only to derive maxPage in freshView.
     */
    private int totalComments;
    private ImageView iv_sharesdk;
    /**
     * Round-cornered display with an 8 px corner radius, cached in memory, using the same
     * placeholder while loading and on failure; used for the current user's avatars and the
     * comment avatars.
     */
    DisplayImageOptions circleOption = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnLoading(R.drawable.fourdeition_failer).displayer(new RoundedBitmapDisplayer(8))
            .showImageOnFail(R.drawable.fourdeition_failer).build();

    /**
     * Reads the intent extras, builds the list with its headers and footer, starts getData and
     * binds the player. Everything that depends on the project itself waits for getData's reply,
     * which calls freshView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = Utils.initDialog(ctx, null);
        mid = getIntent().getStringExtra("mid");
        type = getIntent().getStringExtra("type");//区别路演和股权
        isVideo = getIntent().getStringExtra("isVideo");
        isSubmit = getIntent().getStringExtra("isSubmit");
        // Without a mid the method stops here, before setContentView, so none of the views below
        // are set up.
        if (mid == null) {
            UiUtil.toast("程序错误");
            return;
        }
        setContentView(R.layout.activity_roadshow_else_detail);
        layout = (RelativeLayout) findViewById(R.id.rootWrap);

        int w = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // A 3:4 frame: a width of 1080 gives 810 px for both the player and the header image.
        playHeight = w * 3 / 4;
        headImgHeight = w * 3 / 4;
        btSubmit = (Button) findViewById(R.id.myproject_btn_tijiao);
        btDelete = (Button) findViewById(R.id.myproject_btn_delete);
        btDelete.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Any other isSubmit value, or null, leaves the button's layout text and keeps delete
        // hidden.
        if (isSubmit != null && isSubmit.equals("yes")) {
            btSubmit.setText("发布项目");
        } else if (isSubmit != null && isSubmit.equals("no")) {
            btSubmit.setText("修改项目");
            btDelete.setVisibility(View.VISIBLE);
        }
        playlistimg_shoucang1 = (ImageView) findViewById(R.id.playlistimg_shoucang);
        playlistimg_shoucang1.setVisibility(View.VISIBLE);
        iv_sharesdk = (ImageView) findViewById(R.id.iv_sharesdk);
        iv_sharesdk.setOnClickListener(this);
        iv_sharesdk.setVisibility(View.VISIBLE);
        listView = (PullToZoomListView) findViewById(R.id.listView);
        listView.getHeaderView().setImageResource(R.drawable.img_failure);
        listView.getHeaderView().setScaleType(ScaleType.CENTER_CROP);

        // The list's shadow overlay serves as the top play button; its id lets onClick route it
        // together with play_bottom.
        play_top = listView.getShadow();
        play_top.setId(R.id.play_top);
        play_top.setOnClickListener(this);
        listView.setShadow(R.drawable.play_up);//设置照片上的播放标志

        play_bottom = new ImageView(this);
        play_bottom.setImageResource(R.drawable.play_dwon);//设置详情上的播放标志
        play_bottom.setBackgroundColor(Color.WHITE);
        play_bottom.setId(R.id.play_bottom);
        play_bottom.setOnClickListener(this);
        // Headers stack in the order they are added: this play button, then the intro from
        // freshView, then the recommendations from freshViewRecommend, all above the comment rows.
        listView.addHeaderView(play_bottom);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        titleWrap = (TextView) findViewById(R.id.titleWrap);
        bottomWrap = findViewById(R.id.bottomWrap);
        listView.setMyListener(new ScrollListener() {//标题处渐渐显示
            @Override
            public void titleAlpha(float scale) {
                // Fades the title in as the header scrolls away, but only while the player is
                // hidden; a scale of 0.5 gives alpha 127. While a video shows, play() keeps the
                // title transparent and this branch leaves it alone.
                if (player.getVisibility() == View.GONE) {
                    titleWrap.setBackgroundColor(Color.argb((int) (scale * 255), 255, 255, 255));
                    titleWrap.setTextColor(Color.argb((int) (scale * 255), 209, 187, 114));
                }
            }

            @Override
            public void scrollDown(boolean isDown) {
                if (isMySelf != null && !isMySelf) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the bottom bar follows the scroll
                    // direction; this runs only when isMySelf holds false.
                    bottomWrap.setVisibility(isDown ? 0 : 8);
                }
            }

            @Override
            public void showBottom(int show) {

            }
        });
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the list settles with its last position visible,
                // no load is running and pages remain. With 40 comments maxPage is 3, so pages 2
                // and 3 are fetched and paging stops once nextPage reaches 4.
                if (!isLoadingComment && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && maxPage > 0 && nextPage <= maxPage) {
                    getNextPageComment();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // commitView is the anchor whose position decides whether the fixed comment bar
                // shows; until it is set the pinning logic is skipped.
                if (commitView == null) {
                    return;
                }
                // Read lazily because the title's height is 0 before its first layout.
                if (fiexedShowHeight == 0) {
                    fiexedShowHeight = titleWrap.getHeight();
                }
                // A Y of 0 or a threshold of 0 is taken as not laid out yet, and the bar's
                // visibility is left as it is.
                if (commitView.getY()!=0&&fiexedShowHeight!=0) {
                    if (commitView.getY() <= fiexedShowHeight) {
                        fiexedCommentView.setVisibility(View.VISIBLE);
                    } else {
                        fiexedCommentView.setVisibility(View.GONE);
                    }

                }
            }
        });
        // checkFoot shows the footer's first child and hides its second once every page is loaded.
        footView = (ViewGroup) View.inflate(ctx, R.layout.inflate_no_more_data, null);
        listView.addFooterView(footView);
        fiexedCommentView = findViewById(R.id.fiexedCommentView);
        // A result above 0 counts as connected; otherwise only a toast appears and the page stays
        // empty.
        if (Utils.checkNetwork(ctx) > 0) {
            getData();
        } else {
            UiUtil.toast(R.string.error_no_net);
        }
        // Runs right after getData starts and before its reply; freshView may hide the play
        // buttons again when the project has no video address.
        if (isVideo != null && isVideo.equals("no")) {
            play_top.setVisibility(View.GONE);
            play_bottom.setVisibility(View.GONE);
            fiexedCommentView.setVisibility(View.GONE);
            btSubmit.setVisibility(View.VISIBLE);
        } else {
            play_top.setVisibility(View.VISIBLE);
            play_bottom.setVisibility(View.VISIBLE);
        }
        // Binds player and its state listener; play(), onClick and onBackPressed use player
        // without a null check.
        initVideo();
        // Any isSubmit value means the owner's preview, so share and favor start hidden. initView
        // shows them again, and its owner check hides them once more when isMySelf is true.
        if (isSubmit != null) {
            iv_sharesdk.setVisibility(View.GONE);
            playlistimg_shoucang1.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches four recommendation lists in one request. On status 200 the lists are parsed and
     * freshViewRecommend adds the section as a list header; any other status or a failure only
     * closes the progress dialog, so no recommendation header appears.
     */
    private void getRecommendData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Recommend_Api");
        params.put("apiType", "findData");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if ("200".equals(object.optString("status_code"))) {
                    String coursezListStr = object.optString("coursezList");
                    // optString gives an empty string for a missing key, so the length check keeps
                    // the previous list, null at first, when a field is absent.
                    if (coursezListStr != null && coursezListStr.length() > 0) {
                        courseList = JSON.parseArray(coursezListStr, OnlineScoolInfoBean.class);
                    }

                    String expertTopicListStr = object.optString("expertTopicList");
                    if (expertTopicListStr != null && expertTopicListStr.length() > 0) {
                        expertTopicList = JSON.parseArray(expertTopicListStr, OnlineOnetoOneBean.class);
                    }

                    String investorListStr = object.optString("investorList");
                    if (investorListStr != null && investorListStr.length() > 0) {
                        investorList = JSON.parseArray(investorListStr, Investor_jigou_Bean.class);
                    }

                    String roadshowListStr = object.optString("roadShowList");
                    if (roadshowListStr != null && roadshowListStr.length() > 0) {
                        roadShowList = JSON.parseArray(roadshowListStr, RoadshowElseDetailBean.class);
                    }
                    freshViewRecommend();
                }

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

            }
        });
    }

    /**
     * Rows of project updates from dynamicList, which getData parses; getCount reads the list
     * directly.
     */
    class DynamicAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return dynamicList.size();
        }

        @Override
        public Object getItem(int position) {

            return dynamicList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DynamicHolder h;
            // Inflates a row and caches its text views in a holder kept in the tag; a recycled row
            // reuses that holder and only the texts change.
            if (convertView == null) {
                h = new DynamicHolder();
                convertView = View.inflate(RoadshowDetailActivity.this, R.layout.myproject_dynamic_item, null);
                h.tvDynamicTime = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
                h.tvDynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
                convertView.setTag(h);
            } else {
                h = (DynamicHolder) convertView.getTag();
            }
            MyProjectDynamicBean bean = dynamicList.get(position);
            h.tvDynamicTime.setText(bean.getDynamicDate());
            h.tvDynamicContent.setText(bean.getAbstractz());
            return convertView;
        }

    }

    static class DynamicHolder {
        TextView tvDynamicTime;
        TextView tvDynamicContent;
    }

    /**
     * Team member rows from teamList, built the same way; each member's photo loads with rounded
     * corners through ImageLoaderUtil.
     */
    class TeamAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return teamList.size();
        }

        @Override
        public Object getItem(int position) {

            return teamList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamHolder h;
            if (convertView == null) {
                h = new TeamHolder();
                convertView = View.inflate(RoadshowDetailActivity.this, R.layout.myproject_members_item, null);
                h.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                h.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
                h.tvAbstract = (TextView) convertView.findViewById(R.id.tv_abstract);
                h.photo = (ImageView) convertView.findViewById(R.id.imageView10);
                convertView.setTag(h);
            } else {
                h = (TeamHolder) convertView.getTag();
            }
            MyProjectTeamBean bean = teamList.get(position);
            h.tvName.setText(bean.getName());
            h.tvPosition.setText(bean.getPosition());
            h.tvAbstract.setText(bean.getAbstractz());
            ImageLoaderUtil.imageLoaderRadius(bean.getPhoto(), h.photo);
            return convertView;
        }

    }

    static class TeamHolder {
        ImageView photo;
        TextView tvName;
        TextView tvPosition;
        TextView tvAbstract;

    }

    /**
     * Earlier financing rounds from beforeFinancingList. Each row shows stage, amount and
     * valuation in 万 with a ¥ prefix, the date range, and a nested list of that round's investors.
     */
    public class GuowangAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null list, so initView can bind this adapter even when the reply had
            // no earlier rounds.
            return guowangFinanceList == null ? 0 : guowangFinanceList.size();
        }

        @Override
        public Object getItem(int position) {

            return guowangFinanceList.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuowangHolder h;
            if (convertView == null) {
                h = new GuowangHolder();
                convertView = View.inflate(RoadshowDetailActivity.this, R.layout.myproject_rongziinformation_item, null);
                h.touziJieduan_i = (TextView) convertView.findViewById(R.id.tv_jieduan);
                h.touziJine_i = (TextView) convertView.findViewById(R.id.tv_jine);
                h.touziGuzhi_i = (TextView) convertView.findViewById(R.id.tv_guzhi);
                h.touziTime_i = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
                h.touziTime_i_end = (TextView) convertView.findViewById(R.id.tv_dynamic_time_end);
                h.lv_guowangfang = (NoScrollListView) convertView.findViewById(R.id.lv_guowangfang);
                h.tv = (TextView) convertView.findViewById(R.id.touzifang);
                h.ll_touzifang = (LinearLayout) convertView.findViewById(R.id.ll_touzifang);
                convertView.setTag(h);
            } else {
                h = (GuowangHolder) convertView.getTag();
            }
            MyProjectGuowangInformationBean bean = guowangFinanceList.get(position);
            h.touziJieduan_i.setText(bean.getAreaStageName());
            h.touziJine_i.setText("¥" + bean.getAmount() + "万");
            h.touziGuzhi_i.setText("¥" + bean.getValuation() + "万");
            // Dates are cut by position, characters 0–3, 5–6 and 8–9, so a value laid out as
            // yyyy-MM-dd becomes year, month and day with Chinese unit labels. This needs at least
            // ten characters.
            if (bean.getFinancingDate() != null) {
                h.touziTime_i.setText(bean.getFinancingDate().substring(0, 4) + "年" + bean.getFinancingDate().substring(5, 7) + "月" + bean.getFinancingDate().substring(8, 10) + "日  至");
            }
            if (bean.getFinancingDateEnd() != null) {
                h.touziTime_i_end.setText(bean.getFinancingDateEnd().substring(0, 4) + "年" + bean.getFinancingDateEnd().substring(5, 7) + "月" + bean.getFinancingDateEnd().substring(8, 10) + "日");
            }
            // The nested adapter created below copies this activity field when it is made, so the
            // field is set just before the adapter is made.
            beforePeopleList = guowangFinanceList.get(position).getBeforePeopleList();
            // container2 follows from container1, so together they make the investor label and
            // block visible when the round lists at least one investor.
            boolean container1 = beforePeopleList != null && beforePeopleList.size() > 0;
            boolean container2 = beforePeopleList != null;
            if (container1 & container2) {
                h.tv.setVisibility(View.VISIBLE);
                h.ll_touzifang.setVisibility(View.VISIBLE);
            }

            h.lv_guowangfang.setAdapter(new GuowangFangAdapter());
            return convertView;
        }
    }

    /**
     * Investors of one round. The list is copied from the activity's beforePeopleList when the
     * adapter is created, so the next row can overwrite that field without changing this adapter.
     */
    class GuowangFangAdapter extends BaseAdapter {
        private final List<MyProjectGuowangInformationBean> beforePeopleList = RoadshowDetailActivity.this.beforePeopleList;
        @Override
        public int getCount() {
            return beforePeopleList != null ? beforePeopleList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return beforePeopleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call, but for a recycled view it is replaced by the one
            // stored in the tag.
            GuowangFangHolder viewHolder = new GuowangFangHolder();
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.activity_myproject_guowangxinxi_touzifang, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.jieshao = (TextView) convertView.findViewById(R.id.jieshao);
                viewHolder.touzifang = (TextView) convertView.findViewById(R.id.touzifang);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GuowangFangHolder) convertView.getTag();
            }
            MyProjectGuowangInformationBean source = beforePeopleList.get(position);
            viewHolder.name.setText(source.getName());
            viewHolder.jieshao.setText(source.getIntroduction());
            return convertView;
        }

    }

    static class GuowangFangHolder {
        TextView name;
        TextView jieshao;
        TextView touzifang;
    }

    static class GuowangHolder {

        TextView tv;

        TextView touziGuzhi_i;
        TextView touziJine_i;
        TextView touziTime_i;
        TextView touziTime_i_end;
        TextView touziJieduan_i;
        LinearLayout ll_touzifang;
        NoScrollListView lv_guowangfang;
    }


    private void readBp() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
        params.put("apiType", "generate");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                Log.e("", object + "");
                pd.dismiss();
                try {
                    String code = object.getString("status_code");
                    if ("200".equals(code)) {
                        String bpUrl = object.getString("url");
                        Intent intent = new Intent(RoadshowDetailActivity.this, MyProjectProspectusActivity.class);
                        intent.putExtra("projectPdfStream", bpUrl);
                        startActivity(intent);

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

            }
        });
    }

    //申请BP
    public void shenqingBP() {
        // Asks the project creator for access to the business plan. It reads data, and it is
        // reached only from the confirmation popup, which initView's handler builds after data has
        // loaded.
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "ProjectzBPUser_Api");
        params.put("apiType", "saveByInvestor");
        params.put("token", Tools.mstatokens);
        params.put("targetUserId", data.getCreateById());//提交对象的ID（项目发起者的）
        params.put("projectzId", data.getMid());
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                Log.e("TAG", "--------" + object);
                try {
                    String code = object.getString("status_code");
                    // 200 switches the label to the pending text and sends the creator a private
                    // message through SendMageUtil; 206 means a request already exists and only
                    // shows a toast. Other codes change nothing. data is not updated here, so the
                    // click handler still sees no request, and a repeat gets 206.
                    if (code.equals("200")) {
                        bpText.setText("申请中");
                        //申请后给项目发起者发送私信

                        SendMageUtil snd = new SendMageUtil(data.getCreateById(), UserModel.getUser().getName());
                        snd.shenqingBP();
                    } else if (code.equals("206")) {
                        UiUtil.toast("已经申请，请不要重复提交");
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

            }
        });
    }

    /**
     * Builds, but does not show, a focusable confirmation popup for the business plan request; the
     * caller dims the window and calls showAtLocation. Each call replaces popupWindow with a new
     * one.
     */
    private void showPopupWindown() {
        View view = LayoutInflater.from(this).inflate(R.layout.bp_popup, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        TextView bp_message = (TextView) view.findViewById(R.id.bp_name);
        ImageView bp_image = (ImageView) view.findViewById(R.id.bp_image);
        ImageLoaderUtil.imageLoaderRadius(data.getHeadImg(), bp_image);
        TextView queding = (TextView) view.findViewById(R.id.bp_queding);
        TextView quxiao = (TextView) view.findViewById(R.id.bp_quxiao);
        queding.setText("申请");
        bp_message.setText("是否申请查看对方项目BP？");
        // Confirm logs an analytics event chosen by type, sends the request and restores full
        // window opacity, which the caller lowered to 0.7 before showing the popup.
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("0".equals(type)) {
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowDetailBP");
                } else if ("1".equals(type)) {
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowStockBP");
                }
                shenqingBP();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        // Every way of dismissing, including a tap outside, restores the opacity. lp must already
        // hold the window attributes, which initView sets before wiring the button that leads
        // here.
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Fills the intro header from data and the parsed sections and wires its buttons. Views are
     * found in three places: view (the inflated intro), the activity's own layout, and listView.
     * The intro is not in the list yet; freshView adds it only after this returns.
     */
    private void initView(View view) {
        iv_sharesdk.setVisibility(View.VISIBLE);
        playlistimg_shoucang1.setVisibility(View.VISIBLE);
        LinearLayout llFinanceHighlight = (LinearLayout) view.findViewById(R.id.ll_financeHighlight);
        TextView tvFinanceTitle = (TextView) view.findViewById(R.id.tvFinanceTitle);
        TextView tvBecome = (TextView) view.findViewById(R.id.tv_become);
        // Financing highlights show for authenticated investors, institutions or the project's
        // creator; for everyone else the layout's default visibility stays.
        if (UserModel.isAuthInvestor() || (isMySelf!= null && isMySelf )|| UserModel.isInstitution()) {
            llFinanceHighlight.setVisibility(View.VISIBLE);
            tvFinanceTitle.setVisibility(View.VISIBLE);
        }

        LinearLayout rs_detail_wechat = (LinearLayout) view.findViewById(R.id.rs_detail_wechat);
        roadshow_wechat = (ImageView) view.findViewById(R.id.roadshow_wechat);
        rs_detail_wechat.setOnClickListener(this);
        LinearLayout rs_detail_web = (LinearLayout) view.findViewById(R.id.rs_detail_web);
        roadshow_web = (ImageView) view.findViewById(R.id.roadshow_web);
        rs_detail_web.setOnClickListener(this);
        LinearLayout rs_detail_android = (LinearLayout) view.findViewById(R.id.rs_detail_android);
        roadshow_android = (ImageView) view.findViewById(R.id.roadshow_android);
        rs_detail_android.setOnClickListener(this);


        LinearLayout llThree = (LinearLayout) view.findViewById(R.id.informationThree);
        LinearLayout llFour = (LinearLayout) view.findViewById(R.id.informationFour);
        // Looked up in the activity's layout, not in view.
        RelativeLayout shenqing_BP = (RelativeLayout) findViewById(R.id.shenqing_BP);
        bpText = (TextView) findViewById(R.id.bp_text);
        // With d4aFlag other than "1" the label offers to apply. With "1", bpApply "0" shows the
        // pending text and "1" the view text; any other bpApply keeps the layout text.
        if (!data.getD4aFlag().equals("1")) {
            bpText.setText("申请");
        } else {
            if (data.getBpApply().equals("0")) {
                bpText.setText("申请中");
            } else if (data.getBpApply().equals("1")) {
                bpText.setText("查看");
            }
        }
        // A view keeps a single click listener, so the handler set just below replaces this one.
        shenqing_BP.setOnClickListener(this);
        // The activity's window attributes, reused to dim the window to 0.7 around the popup and
        // to restore it to 1.
        lp = getWindow().getAttributes();
        shenqing_BP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only authenticated investors go on; everyone else, institutions included, gets
                // the certification dialog. A bpFlag other than "1" means there is no plan to
                // request, and only a toast appears.
                if (UserModel.isAuthInvestor()) {
                    if (!data.getBpFlag().equals("1")) {
                        UiUtil.toast("对方没有发布商业计划书，暂无法申请");
                    } else {
                        // With no request yet the window dims and the popup is centred on the root
                        // layout. With a request, a pending one gives a toast and a granted one
                        // opens the plan from businessPlan in MyProjectActivity's prospectus
                        // screen.
                        if (!data.getD4aFlag().equals("1")) {
                            lp.alpha = 0.7f;
                            getWindow().setAttributes(lp);
                            showPopupWindown();
                            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                        } else {
                            if (data.getBpApply().equals("0")) {
                                UiUtil.toast("已申请，请不要重复申请！");
                            } else if (data.getBpApply().equals("1")) {
                                String bpUrl = data.getBusinessPlan();
                                Intent intent = new Intent(RoadshowDetailActivity.this, MyProjectProspectusActivity.class);
                                intent.putExtra("projectPdfStream", bpUrl);
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    showDialogRenzheng();
                }


            }
        });
        RelativeLayout xianshi = (RelativeLayout) findViewById(R.id.xianshi);
        // Replaced at once by the next listener, which logs an event and opens the intention page
        // with the project id.
        xianshi.setOnClickListener(this);
        xianshi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowStockIntension");
                Intent in = new Intent(RoadshowDetailActivity.this, Pay_progack_Activity.class);
                in.putExtra("mid", data.getMid());
                startActivity(in);
            }
        });
        final RelativeLayout mainPageWrap = (RelativeLayout) findViewById(R.id.mainPageWrap);
        RelativeLayout personalLetterWrap = (RelativeLayout) findViewById(R.id.personalLetterWrap);
        // The creator page and private message entries show for anyone who is not a common user;
        // type "0" also shows the creator page entry for common users.
        if (!UserModel.isCommonUser()) {
            personalLetterWrap.setVisibility(View.VISIBLE);
            mainPageWrap.setVisibility(View.VISIBLE);
        }
        if ("0".equals(type)) {
            mainPageWrap.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
            // Skipped when projectFinancing was absent or failed to parse; the fields then keep
            // their layout text.
            if (projectFinancingData != null) {

                TextView tvProjectTime = (TextView) view.findViewById(R.id.tv_myrpject_time_extra);
                tvProjectTime.setText(projectFinancingData.getStartDate() + "至");
                TextView tvProjectTimeEnd = (TextView) view.findViewById(R.id.tv_myrpject_time_extra_end);
                tvProjectTimeEnd.setText(projectFinancingData.getEndDate());

                TextView tv_myrpject_jine = (TextView) view.findViewById(R.id.tv_myrpject_jieduan);
                tv_myrpject_jine.setText("¥" + projectFinancingData.getAmount() + "万");

                TextView tv_myrpject_guzhi = (TextView) view.findViewById(R.id.tv_myrpject_jine);
                tv_myrpject_guzhi.setText("¥" + projectFinancingData.getValuation() + "万");

                TextView tv_myrpject_scale = (TextView) view.findViewById(R.id.tv_myrpject_guzhi);
                tv_myrpject_scale.setText(projectFinancingData.getStockPercentage() + "%");

            }
        } else if ("1".equals(type)) {
            // The intention entry appears in equity mode only for institutions and authenticated
            // investors.
            if (UserModel.isInstitution() || UserModel.isAuthInvestor()) {
                xianshi.setVisibility(View.VISIBLE);
            }
            llFour.setVisibility(View.VISIBLE);

            TextView tvYichouji = (TextView) view.findViewById(R.id.textView12);
            tvYichouji.setText("已筹集：\uffe5" + data.getTotalAmount() + "万");

            //进度条显示
            ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_myproject_rongzi);
            // Equity mode reads projectFinancingData without a null check, so it expects
            // projectFinancing in the reply.
            String chouzi = data.getTotalAmount();
            String mubiao = projectFinancingData.getAmount();
            float chouzi_f = 0f;
            float mubiao_f = 0f;
            try {
                chouzi_f = Float.valueOf(chouzi);
                mubiao_f = Float.valueOf(mubiao);
            } catch (NumberFormatException e) {
                chouzi_f = 0f;
                e.printStackTrace();
            }
            // Percent of the target raised. For example, 30 raised against a target of 120 gives
            // 25. The int cast truncates, so 33.3 shows as 33. Both values arrive as strings; if
            // either is not a number the bar shows 0.
            float n = (chouzi_f / mubiao_f) * 100;
            pb.setProgress((int) n);

            //融资目标
            TextView tv_rongzi_target = (TextView) view.findViewById(R.id.tv_rongzi_target);
            tv_rongzi_target.setText("融资目标：\uffe5" + projectFinancingData.getAmount() + "万");

            //认购人数
            TextView tv_rengou = (TextView) view.findViewById(R.id.tv_rengou);
            tv_rengou.setText(subCount + "人");

            //起投金额
            TextView tv_qitou_jine = (TextView) view.findViewById(R.id.tv_qitou_jine);
            tv_qitou_jine.setText(data.getMinMoney() + "万");

            //股权比例
            TextView tv_guquan_scale = (TextView) view.findViewById(R.id.tv_guquan_scale);
            tv_guquan_scale.setText(projectFinancingData.getStockPercentage() + "%");

            //退出机制
            TextView tv_tuchu = (TextView) view.findViewById(R.id.tv_tuchu);
            // Codes 1, 2 and 3 select the exit texts for listing, next round and merger; any other
            // value leaves the layout text.
            int chanism = projectFinancingData.getExitMechanism();
            if (chanism == 1) {
                tv_tuchu.setText("上市退出");
            } else if (chanism == 2) {
                tv_tuchu.setText("下一轮退出");
            } else if (chanism == 3) {
                tv_tuchu.setText("并购重组退出");
            }

            //领投人头像
            ImageView investor_message_lingtouren_img = (ImageView) view.findViewById(R.id.investor_message_lingtouren_img);
            ImageLoader.getInstance().displayImage(data.getLeadPhoto(), investor_message_lingtouren_img);

            TextView investor_message_lingtouren_name = (TextView) view.findViewById(R.id.investor_message_lingtouren_name);
            investor_message_lingtouren_name.setText(data.getLeadName());
            TextView message_three_lingtourenjianjie = (TextView) view.findViewById(R.id.message_three_lingtourenjianjie);
            message_three_lingtourenjianjie.setText(data.getLeadAbs());
            TextView message_three_lingtouliyou = (TextView) view.findViewById(R.id.message_three_lingtouliyou);
            message_three_lingtouliyou.setText(data.getLeadReason());


        }
        // These three views are searched for in listView rather than in view.
        TextView watchNum = (TextView) listView.findViewById(R.id.watch_num);
        watchNum.setVisibility(View.VISIBLE);
        watchNum.setText(visitorsCount + "人看过");
        ImageView companyLogo = (ImageView) listView.findViewById(R.id.iv_company_logo);
        companyLogo.setVisibility(View.VISIBLE);
        ImageLoaderUtil.imageLoaderRadius(data.getLogo(), companyLogo);
        TextView projectName = (TextView) listView.findViewById(R.id.tv_project_name);
        projectName.setVisibility(View.VISIBLE);
        projectName.setText(data.getName());

        briefIntroduction = (TextView) view.findViewById(R.id.tv_briefIntroduction);
        // Eight leading spaces indent the first line like a paragraph; the same prefix is used for
        // the other long texts below.
        briefIntroduction.setText("        " + data.getBriefIntroduction());
        tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
        tvCompanyName.setText(data.getCompanyName());

        tvAreaName = (TextView) view.findViewById(R.id.tvAreaName);
        tvAreaName.setText(data.getTradeInfo());

        tvCompanyAddress = (TextView) view.findViewById(R.id.tvCompanyAddress);
        tvCompanyAddress.setText(data.getCompanyAddress());

        tvFinanceStage = (TextView) view.findViewById(R.id.tvFinanceStage);
        tvFinanceStage.setText(data.getAreaName());

        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvStartTime.setText(data.getStartDate());

        TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        tv_introduce.setText("        " + data.getProjectAbs());

        TextView tv_advantage = (TextView) view.findViewById(R.id.tv_advantage);
        tv_advantage.setText("        " + data.getAdvantage());

        NoScrollListView lv_myproject_dynamic_list = (NoScrollListView) view.findViewById(R.id.lv_myproject_dynamic_list);
        // Both adapters read dynamicList and teamList as getData parsed them; the outer list is a
        // NoScrollListView, so every row is laid out at once inside the header.
        mDynamicAdapter = new DynamicAdapter();
        lv_myproject_dynamic_list.setAdapter(mDynamicAdapter);

        TextView tv_founder_name = (TextView) view.findViewById(R.id.tv_founder_name);
        tv_founder_name.setText(data.getAuthorName());
        TextView tv_founder_information = (TextView) view.findViewById(R.id.tv_founder_information);

        tv_founder_information.setText("        " + data.getAuthorAbs());

        NoScrollListView lv_roadshow_members = (NoScrollListView) view.findViewById(R.id.lv_roadshow_members);
        mTeamAdapter = new TeamAdapter();
        lv_roadshow_members.setAdapter(mTeamAdapter);


        TextView tv_roadshow_team_advantage = (TextView) view.findViewById(R.id.tv_roadshow_team_advantage);
        tv_roadshow_team_advantage.setText(("        ") + data.getTeamAdvantage());

        // The photo strip and carousel are built only when projectHighlight held a photo list; an
        // empty list still builds them but hides the carousel.
        if (highlightPicListlistPhoto != null) {
            rlPhoto = (RecyclerView) view.findViewById(R.id.rlPhoto);
            rlPhoto.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
            rlPhoto.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            //设置布局管理器
            rlPhoto.setLayoutManager(layoutManager);

            MyRecyclerAdapter myRecyclerAdapter = new MyRecyclerAdapter();
            rlPhoto.setAdapter(myRecyclerAdapter);

            if (highlightPicListlistPhoto == null || highlightPicListlistPhoto.size() == 0) {
                view.findViewById(R.id.carousel).setVisibility(View.GONE);
            }
            llWrapDotCarousel = (LinearLayout) view.findViewById(R.id.wrapDotCarousel);
            roadShow_viewpager = (JazzyViewPager) view.findViewById(R.id.img_view_pager);
            UiUtil.viewPagerRoadshowInit(roadShow_viewpager);
            if (highlightPicListlistPhoto.size() == 1) {
                // When there is exactly one photo, the pager consumes every touch and can be
                // neither swiped nor tapped.
                roadShow_viewpager.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        return true;
                    }
                });
            }
            // The pager adapter gets the URLs, the pager and a listener; tapping a page opens the
            // full-screen browser at that page's index.
            roadShow_viewpager.setAdapter(new HighlightViewpagerAdapter(this, highlightPicListlistPhoto, roadShow_viewpager, new CarouselListener() {

                @Override
                public void setText(TextView v, int position) {

                }

                @Override
                public void onClick(View v, int position) {//路演亮点照片
                    imageBrower(position, highlightPicListlistPhoto);
                }
            }));
        }
        // One dot per photo, 8 dp square with a 10 px right margin; the first starts white and the
        // others grey.
        if (highlightPicListlistPhoto != null && highlightPicListlistPhoto.size() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.getApplication(), 8), Tools.dip2px(MyApplication.getApplication(), 8));
            lp.setMargins(0, 0, 10, 0);
            int j = highlightPicListlistPhoto.size();
            for (int i = 0; i < j; i++) {
                View dot = new View(this);
                dot.setLayoutParams(lp);
                dot.setBackgroundResource(i == 0 ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
                llWrapDotCarousel.addView(dot);
            }


            roadShow_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                    // The modulo maps the pager position back to a photo index, so positions past
                    // the photo count wrap: with 3 photos, position 4 lights dot 1. With a single
                    // dot nothing changes.
                    if (llWrapDotCarousel.getChildCount() > 1) {
                        int j = llWrapDotCarousel.getChildCount();
                        for (int i = 0; i < j; i++) {
                            llWrapDotCarousel.getChildAt(i).setBackgroundResource(position % highlightPicListlistPhoto.size() == i ? R.drawable.shape_dot_fff : R.drawable.shape_dot_grey);
                        }
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        //--------------------highlight_2------------

        if (highlightDta2 != null) {
            // These fields keep their layout text when projectHighlight is absent. The second
            // argument of boldTools is the length of the label including its full-width colon, 5
            // here, so only the label turns bold.
            TextView tv_painpoint = (TextView) view.findViewById(R.id.tv_painpoint);
            tv_painpoint.setText(boldTools("用户痛点：" + highlightDta2.getUserPainPoints(), 5));
            TextView tv_solution = (TextView) view.findViewById(R.id.tv_solution);
            tv_solution.setText(boldTools("解决方案：" + highlightDta2.getSolution(), 5));
            TextView tv_resource = (TextView) view.findViewById(R.id.tv_resource);
            tv_resource.setText(boldTools("核心资源：" + highlightDta2.getCoreResources(), 5));
            TextView tv_profit = (TextView) view.findViewById(R.id.tv_profit);
            tv_profit.setText(boldTools("盈利模式：" + highlightDta2.getProfitModel(), 5));
            TextView tv_market = (TextView) view.findViewById(R.id.tv_market);
            tv_market.setText(boldTools("市场规模：" + highlightDta2.getMarketStatus(), 5));
            TextView tv_product_analysis = (TextView) view.findViewById(R.id.tv_product_analysis);
            tv_product_analysis.setText(boldTools("竞品分析：" + highlightDta2.getProductAnalysis(), 5));
            TextView tv_market_scale = (TextView) view.findViewById(R.id.tv_market_scale);
            tv_market_scale.setText(boldTools("市场占比：" + highlightDta2.getMarketShare(), 5));
            TextView tv_advantage_analysis = (TextView) view.findViewById(R.id.tv_advantage_analysis);
            tv_advantage_analysis.setText(boldTools("运营数据：" + highlightDta2.getAdvantageAnalysis(), 5));
            TextView tv_important_skill = (TextView) view.findViewById(R.id.tv_important_skill);
            tv_important_skill.setText(highlightDta2.getCoreTechnology());
            TextView tv_pre_income = (TextView) view.findViewById(R.id.tv_pre_income);
            tv_pre_income.setText(highlightDta2.getBeforeIncome() + "万元");
            TextView tv_salary_purpose = (TextView) view.findViewById(R.id.tv_salary_purpose);
            tv_salary_purpose.setText(highlightDta2.getUsefunds());
        }
        //-------------------highlight_1--------------------------------------------------
        if (highlightDta1 != null) {
            // Reads top-level fields, since highlightDta1 was parsed from the whole data object.
            TextView tv_current_marker = (TextView) view.findViewById(R.id.tv_current_marker);
            // This label has six characters plus its colon, hence 7.
            tv_current_marker.setText(boldTools("当前市场规模：" + highlightDta1.getMarketSize(), 7));
            TextView tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_data.setText(boldTools("业务数据：" + highlightDta1.getBusinessData(), 5));
            TextView tv_project_advantage = (TextView) view.findViewById(R.id.tv_project_advantage);
            tv_project_advantage.setText(boldTools("项目优势：" + highlightDta1.getFinancingAdvantage(), 5));
            TextView tv_product_future = (TextView) view.findViewById(R.id.tv_product_future);
            tv_product_future.setText(boldTools("竞品未来：" + highlightDta1.getProductsFuture(), 5));
            TextView tv_future_plan = (TextView) view.findViewById(R.id.tv_future_plan);
            tv_future_plan.setText(boldTools("未来规划：" + highlightDta1.getFuturePlanning(), 5));
            if (data != null) {
                if (data.getCompanyAbs() != null) {
                }
            }
            TextView tv_company_detail = (TextView) view.findViewById(R.id.tv_company_detail);
            tv_company_detail.setText("        " + data.getCompanyAbs());

        }

        //-------------------------融资信息---------------------------------------
        if (guowangFinanceList == null || guowangFinanceList.size() == 0) {
            // Without earlier rounds only the title is hidden; the adapter is still bound and
            // reports zero rows.
            view.findViewById(R.id.guowang_finance_title).setVisibility(View.GONE);
        }
        NoScrollListView lv_guowang_rongzi = (NoScrollListView) view.findViewById(R.id.lv_guowang_rongzi);
        guowangAdapter = new GuowangAdapter();
        lv_guowang_rongzi.setAdapter(guowangAdapter);


        TextView tv_finance_advantage = (TextView) view.findViewById(R.id.tv_finance_advantage);
        tv_finance_advantage.setText("        " + data.getFinancingAdvantage());

        if (UserModel.isAuthInvestor() || UserModel.isInstitution()) {//认证投资人才能申请BP
            // Institutions see this entry too, though its click sends them to certification.
            shenqing_BP.setVisibility(View.VISIBLE);
        }

        // The creator sees no bottom action bar; isMySelf comes from the same comparison in
        // getData and also hides share and favor.
        String id = UserModel.getUser().getUserId();
        if (id.equals(data.getCreateById())) {
            bottomWrap.setVisibility(View.GONE);
        }
        if (isMySelf != null && isMySelf) {
            bottomWrap.setVisibility(View.GONE);
            iv_sharesdk.setVisibility(View.GONE);
            playlistimg_shoucang1.setVisibility(View.GONE);
        }
    }

    /**
     * Offers to start investor certification. The custom layout is set after show(), once the
     * dialog's window exists, and outside taps cancel it.
     */
    private void showDialogRenzheng() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_renzheng, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
        btn_queren.setOnClickListener(new OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                ((MyApplication) getApplication()).flag = false;
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                startActivity(new Intent(RoadshowDetailActivity.this, OneRenZhengActivity.class));
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });

    }

    /**
     * Makes the first posion characters bold with MyStyleSpan and keeps their size with a 1.0
     * relative size span. posion may not exceed content's length; every caller prepends a label at
     * least that long, e.g. 5 for a four-character label plus colon.
     */
    private SpannableStringBuilder boldTools(String content, int posion) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb.setSpan(new MyStyleSpan(Typeface.BOLD), 0, posion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置粗体

//加粗样式和正文一样大
        ssb.setSpan(new RelativeSizeSpan(1f), 0, posion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Opens ImagePagerActivity with the whole URL list and the index to start from.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(RoadshowDetailActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // player is null only when onCreate returned early for a missing mid.
        if (player != null) {
            player.play();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses playback whenever the activity leaves the foreground.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The play case checks that data has loaded; the project action cases below read data
        // directly.
        switch (v.getId()) {
            case R.id.play_bottom:
            case R.id.play_top:
                if (data == null) {
                    break;
                }
                if (!UserModel.isCommonUser()) {//未认证用户不能点击播放
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowDetailVideoPlay");
                    play(data);
                } else {
                    UiUtil.toast("未认证用户不能观看视频！");
                }
                break;
            case R.id.simple_back:
                // While a video shows, back collapses it: pause, restore the play buttons and top
                // icons, hide the watermark, reset the height to playHeight, force portrait and
                // hide the player. This repeats onBackPressed step for step.
                if (player.getVisibility() == View.VISIBLE) {
                    player.pause();
                    play_top.setVisibility(View.VISIBLE);
                    play_bottom.setVisibility(View.VISIBLE);
                    findViewById(R.id.waterLogo).setVisibility(View.GONE);
                    iv_sharesdk.setVisibility(View.VISIBLE);
                    playlistimg_shoucang1.setVisibility(View.VISIBLE);
                    player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, playHeight));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    player.setVisibility(View.GONE);
                } else {
                    // An unpublished project returns to MyProjectActivity rather than to the
                    // screen that opened this one.
                    if (isSubmit != null && isSubmit.equals("yes")) {
                        Intent intent2 = new Intent(this, MyProjectActivity.class);
                        startActivity(intent2);
                        finish();
                    } else {
                        finish();
                    }

                }
                break;
            case R.id.myproject_btn_tijiao://项目详情界面发布或者修改项目
                // Publishing asks for confirmation first; in modify mode the button leaves for
                // MyProjectActivity.
                if (isSubmit != null && isSubmit.equals("yes")) {
                    submitProject();
                } else {
                    Intent intent2 = new Intent(this, MyProjectActivity.class);
                    startActivity(intent2);
                    finish();
                }
                break;

            case R.id.personalLetterWrap:
                if ("0".equals(type)) {
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowDetailMessage");
                } else if ("1".equals(type)) {
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowStockMessage");
                }
                // The creator id is passed both as the chat target and as its title.
                if (data.getMid() != null && RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(ctx, data.getCreateById(), data.getCreateById());
                }
                break;
            case R.id.addFriendWrap:
                if (data.getMid() != null) {
                    // Disabled before the request so repeated taps don't send it twice; a 200
                    // reply hides the follow view.
                    v.setEnabled(false);
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowDetailWatch");
                    addWatch(data.getMid());
                }
                break;
            case R.id.mainPageWrap:
                if (data.getMid() != null) {
                    MobclickAgent.onEvent(RoadshowDetailActivity.this, "RoadshowDetailPersonal");
                    startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", data.getCreateById()));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                break;

            case R.id.showCommentFixed:
            case R.id.showComment:
                // Common users cannot comment; others get the comment dialog, built on first use.
                if (!UserModel.isCommonUser()) {
                    showComment();
                } else {
                    UiUtil.toast("普通用户无法评价！");
                }
                break;
            case R.id.iv_sharesdk:
                getShare();
                break;
            case R.id.myproject_btn_delete:
                showDeleteDialog();
                break;

            case R.id.rs_detail_wechat://设置微信公众号复制功能
                // Copies the account to the clipboard. The two link cases below open their URL
                // with ACTION_VIEW in any app that handles it.
                if (data.getiPublicNum() != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.getiPublicNum()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                    UiUtil.toast("公众号已复制到粘贴板！");
                } else {
                    UiUtil.toast("尚未开通微信公众号！");
                }
                break;
            case R.id.rs_detail_web:
                if (data.getWebLink() != null) {
                    Uri uriWeb = Uri.parse(data.getWebLink());
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW, uriWeb);
                    startActivity(intentWeb);
                } else {
                    UiUtil.toast("尚未上传官网链接！");
                }
                break;
            case R.id.rs_detail_android:
                if (data.getAndroidLink() != null) {
                    Uri uriWeb = Uri.parse(data.getAndroidLink());
                    Intent intentWeb = new Intent(Intent.ACTION_VIEW, uriWeb);
                    startActivity(intentWeb);
                } else {
                    UiUtil.toast("尚未上传下载链接！");
                }
                break;

            case R.id.close_dia:
                dialogRunSang.dismiss();
                break;

        }
    }

    public void submitProject() {
        showDialog();
    }

    /**
     * Confirmation before publishing. Confirm clears the application's flag, restyles the buttons,
     * calls subData and closes the dialog; cancel only restyles and closes.
     */
    private void showDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_myrongzi_tijiao, null);
        TextView tvTop = (TextView) layout.findViewById(R.id.textView1);
        tvTop.setText("是否确认发布项目");
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_quxiao);
        btn_queren.setOnClickListener(new OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                ((MyApplication) getApplication()).flag = false;

                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                subData();
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });

    }

    /**
     * Confirmation before deleting, built the same way as the publish dialog; confirm calls
     * deleteData.
     */
    private void showDeleteDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_myproject_delete, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_delete);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.settiing_btn_cancle);
        btn_queren.setOnClickListener(new OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                ((MyApplication) getApplication()).flag = false;

                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                deleteData();
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });

    }

    /**
     * Asks the server to delete the project; status 200 closes the page, any other status shows a
     * failure toast, and a network failure only closes the dialog.
     */
    private void deleteData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("token ", UserModel.getUser().getToken());
        params.put("apiType", "deleteProject");
        pd.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                try {
                    String repa = object.getString("status_code");
                    if ("200".equals(repa)) {
                        UiUtil.toast("项目删除成功");
                        finish();
                    } else {
                        UiUtil.toast("项目删除失败");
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
                pd.dismiss();
            }
        });
    }

    /**
     * Publishes the project. On status 200 the page switches to published mode in place: the
     * button reads modify, delete appears and isSubmit becomes "no", which changes what the button
     * and back do afterwards.
     */
    private void subData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("token ", UserModel.getUser().getToken());
        params.put("apiType", "saveSubmit");
        pd.show();
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                try {
                    String repa = object.getString("status_code");
                    if ("200".equals(repa)) {
                        btSubmit.setText("修改项目");
                        btDelete.setVisibility(View.VISIBLE);
                        isSubmit = "no";
                        UiUtil.toast("发布成功！");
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
                pd.dismiss();
            }
        });
    }

    /**
     * Follows the project's creator, sending collectionType user with the creator id.
     * addFriendWrap is assigned in freshView when the follow view is shown, and a 200 reply hides
     * it.
     */
    public void addWatch(String watchId) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Collection_Tools");
        params.put("collectionType", "user");
        params.put("collectionId", data.getCreateById());
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {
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
            }
        });
    }

    public void getNextPageComment() {
        // Set before the request so repeated idle scroll events at the bottom don't start a second
        // load of the same page. Success and failure both clear it.
        isLoadingComment = true;
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("apiType", "commonList");
        // Asks for page nextPage of this project's comments.
        params.put("pageNo", nextPage);
        params.put("id", mid);
        AsyncHttpUtil.async(params, new AsyncListener() {

            @Override
            public void success(JSONObject object) {

                isLoadingComment = false;
                if ("200".equals(object.optString("status_code"))) {
                    List<CommitItem> items = JSON.parseArray(object.optString("comments"), CommitItem.class);
                    if (items != null && items.size() > 0) {
                        // Advancing only on a non-empty page keeps nextPage at the first page not
                        // yet loaded; checkFoot then decides whether the end footer shows.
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
     * Two-step back: the first press collapses a visible player, the next leaves, going to
     * MyProjectActivity first for an unpublished project.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.getVisibility() == View.VISIBLE) {
            player.pause();
            play_top.setVisibility(View.VISIBLE);
            play_bottom.setVisibility(View.VISIBLE);
            findViewById(R.id.waterLogo).setVisibility(View.GONE);
            iv_sharesdk.setVisibility(View.VISIBLE);
            playlistimg_shoucang1.setVisibility(View.VISIBLE);
            player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, playHeight));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.setVisibility(View.GONE);
        } else {
            if (isSubmit != null && isSubmit.equals("yes")) {
                Intent intent2 = new Intent(this, MyProjectActivity.class);
                startActivity(intent2);
                finish();
            } else {
                finish();
            }

        }
    }

    /**
     * Loads the project and, on any successful HTTP reply, calls freshView. The fields parsed here
     * feed initView and the adapters; a JSONException inside the try leaves the sections after the
     * failing line unset.
     */
    protected void getData() {
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "NewRoadShow_Api");
        params.put("projectzId", mid);
        params.put("apiType", "investorProjectInfo");
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject object) {
                // With isSubmit set, or isVideo "no", no recommendation request follows, so the
                // progress dialog is closed here. Otherwise it stays up for getRecommendData to dismiss.
                if (isSubmit != null || (isVideo != null && isVideo.equals("no"))) {
                    pd.dismiss();
                }
                if ("200".equals(object.optString("status_code"))) {
                    subCount = object.optString("subCount");
                    visitorsCount = object.optString("visitorsCount");
                    data = JSON.parseObject(object.optString("data"), RoadshowElseDetailBean.class);
                    //如果是自己，给个标识符
                    userId = data.getCreateById();
                    // Only a match sets isMySelf; for other users' projects it stays null.
                    if (UserModel.getUser().getUserId().equals(userId)) {
                        isMySelf = true;
                    }
                    companyName = data.getCompanyName();
                    tradeInfo = data.getTradeInfo();
                    companyAddress = data.getCompanyAddress();
                    //-------------------------------------------
                    try {
                        dynamicList = (ArrayList) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("dynamicList")), MyProjectDynamicBean.class);
                        teamList = (ArrayList) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("teamList")), MyProjectTeamBean.class);
                        projectFinancingData = JSON.parseObject(String.valueOf(object.getJSONObject("data").getString("projectFinancing")), RoadshowElseDetailBean.class);
                        highlightDta1 = JSON.parseObject(String.valueOf(object.getJSONObject("data")),
                                RoadshowElseDetailBean.class);
                        highlightDta2 = JSON.parseObject(String.valueOf(object.getJSONObject("data").getString("projectHighlight")),
                                RoadshowElseDetailBean.class);
                        // A JSON null projectHighlight comes back from getString as the text
                        // "null"; this check avoids calling getJSONObject on it, which would
                        // throw.
                        if (!object.getJSONObject("data").getString("projectHighlight").equals("null")) {
                            highlightPicListlistPhoto = (ArrayList) JSON.parseArray(String.valueOf(object.getJSONObject("data").getJSONObject("projectHighlight").getString("attMainList")), String.class);
                        }
                        guowangFinanceList = (ArrayList) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("beforeFinancingList")), MyProjectGuowangInformationBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //-------------------------------------------
                    commentsList = JSON.parseArray(object.optString("commentsJson"), CommitItem.class);
                    visitorList = JSON.parseArray(object.optString("visitors"), Visitor.class);
                    // A page opened without video drops visitors and comments, so no comment rows
                    // appear.
                    if (isVideo != null && isVideo.equals("no")) {
                        visitorList.clear();
                        commentsList.clear();
                    }
                    try {
                        // getInt throws when the key is missing or not a number; totalComments
                        // then stays 0, maxPage stays 0 and no further pages load.
                        totalComments = object.getInt("totalComments");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs on every successful response, including non-200 ones. freshView does
                // nothing when data was never parsed; then no recommendation request follows, so
                // the dialog is closed here.
                freshView();
                if (data == null) {
                    pd.dismiss();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                UiUtil.toast(R.string.error_no_net);
            }
        });
    }

    /**
     * Fills the recommendation header with up to four sections, one inflated row per item, and
     * hides a section whose list is null or empty. The course, expert and investor sections hide
     * the divider on their last row.
     */
    private void initRecommend(View option) {
        LinearLayout llCouser = (LinearLayout) option.findViewById(R.id.course);
        LinearLayout llExpert = (LinearLayout) option.findViewById(R.id.expert);
        LinearLayout llRoadshow = (LinearLayout) option.findViewById(R.id.roadshow);
        LinearLayout llInvest = (LinearLayout) option.findViewById(R.id.invest);
        if (roadShowList != null && roadShowList.size() > 0) {
            final LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.roadListWrap);
            int j = roadShowList.size();
            for (int i = 0; i < j; i++) {
                View roadshowItem = View.inflate(getApplicationContext(), R.layout.investor_three_list_item, null);
                final RoadshowElseDetailBean item = roadShowList.get(i);
                roadshowItem.setTag(roadShowList.get(i).getMid());
                // Opens another detail page for the chosen project with type "0"; no isVideo or
                // isSubmit is passed, so it opens in video mode as an ordinary viewer.
                roadshowItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getTag() != null) {
                            Intent intent = new Intent(RoadshowDetailActivity.this, RoadshowDetailActivity.class);
                            intent.putExtra("mid", item.getMid());
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        }
                    }
                });
                String url = roadShowList.get(i).getLogo();
                if (url != null && url.length() > 0) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) roadshowItem.findViewById(R.id.invwstor_touziren_img), MyApplication.raduisOptions);
                }

                if (roadShowList.get(i).getName() != null) {
                    ((TextView) roadshowItem.findViewById(R.id.tv_name)).setText(roadShowList.get(i).getName());
                }
                if (roadShowList.get(i).getTradeInfo() != null) {
                    ((TextView) roadshowItem.findViewById(R.id.tv_area)).setText(roadShowList.get(i).getTradeInfo());
                }
                if (roadShowList.get(i).getBriefIntroduction() != null) {
                    ((TextView) roadshowItem.findViewById(R.id.tv_briefIntroduction)).setText(roadShowList.get(i).getBriefIntroduction());
                }
                if (roadShowList.get(i).getAreaName() != null) {
                    ((TextView) roadshowItem.findViewById(R.id.tv_stage)).setText(roadShowList.get(i).getAreaName());
                }

                courseListWrap.addView(roadshowItem);
            }
        } else {
            llRoadshow.setVisibility(View.GONE);
        }
        if (courseList != null && courseList.size() > 0) {
            LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.courseListWrap);
            int j = courseList.size();
            for (int i = 0; i < j; i++) {
                View courseItem = View.inflate(getApplicationContext(), R.layout.inflate_online_college_course_item, null);
                courseItem.setTag(courseList.get(i).getMid());
                courseItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            // The tag holds the course id, passed on as mid.
                            startActivity(new Intent(ctx, OnlineCollegeDetailActivity.class).putExtra("mid", v.getTag().toString()));
                        }
                    }
                });
                String url = courseList.get(i).getUserPic();
                if (url != null && url.length() > 0) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.userPic), MyApplication.raduisOptions);
                }

                if (courseList.get(i).getName() != null) {
                    ((TextView) courseItem.findViewById(R.id.name)).setText(courseList.get(i).getName());
                }
                ((TextView) courseItem.findViewById(R.id.info)).setText(UiUtil.getUserInfo(courseList.get(i).getTitle(), courseList.get(i).getCompany()));
                if (courseList.get(i).getUser() != null) {
                    ((TextView) courseItem.findViewById(R.id.user)).setText(courseList.get(i).getUser());
                }
                courseListWrap.addView(courseItem);
                if (i == j - 1) {
                    courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
                }
            }
        } else {
            llCouser.setVisibility(View.GONE);
        }

        if (expertTopicList != null && expertTopicList.size() > 0) {
            LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.expertListWrap);
            int j = expertTopicList.size();
            for (int i = 0; i < j; i++) {
                final OnlineOnetoOneBean item = expertTopicList.get(i);
                View courseItem = View.inflate(getApplicationContext(), R.layout.inflate_online_college_course_item, null);
                courseItem.setTag(item.getEpId());
                courseItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            // The tag holds the expert's id, passed on as expertId.
                            startActivity(new Intent(ctx, OneononeCollegeListInfoActivity.class).putExtra("expertId", v.getTag().toString()));
                        }
                    }
                });
                String url = item.getExpertPhoto();
                if (url != null && url.length() > 0) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.userPic), MyApplication.raduisOptions);
                }

                if (item.getTopicTitle() != null) {
                    ((TextView) courseItem.findViewById(R.id.name)).setText(item.getTopicTitle());
                }
                ((TextView) courseItem.findViewById(R.id.info)).setText(UiUtil.getUserInfo(item.getEPosition(), item.getCompany()));
                if (item.getRealName() != null) {
                    ((TextView) courseItem.findViewById(R.id.user)).setText(item.getRealName());
                }
                courseListWrap.addView(courseItem);
                if (i == j - 1) {
                    courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
                }
            }
        } else {
            llExpert.setVisibility(View.GONE);
        }

        if (investorList != null && investorList.size() > 0) {
            LinearLayout courseListWrap = (LinearLayout) option.findViewById(R.id.investListWrap);
            int j = investorList.size();
            for (int i = 0; i < j; i++) {
                final Investor_jigou_Bean item = investorList.get(i);
                View courseItem = View.inflate(getApplicationContext(), R.layout.recommend_investor, null);
                courseItem.setTag(item.getMid());
                courseItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            // Investor type "1" opens the organisation investor page with api
                            // orgInvestorInfo and type "1"; any other type opens RenZhengInvestor
                            // with investorInfo and type "2".
                            if ("1".equals(item.getInvestorType())) {
                                Intent intent = new Intent(ctx, Investor_message_info_Activity.class);
                                intent.putExtra("id", item.getMid());
                                intent.putExtra("org", item.getOrganizationId());
                                intent.putExtra("isdo", "1");
                                intent.putExtra("type", "1");
                                intent.putExtra("api", "orgInvestorInfo");
                                ctx.startActivity(intent);
                            } else {
                                Intent intent = new Intent(ctx, RenZhengInvestor.class);
                                intent.putExtra("id", item.getMid());
                                intent.putExtra("org", item.getOrganizationId());
                                intent.putExtra("isdo", "1");
                                intent.putExtra("type", "2");
                                intent.putExtra("api", "investorInfo");
                                ctx.startActivity(intent);
                            }
                        }
                    }
                });
                String url = item.getHead_img();
                if (url != null && url.length() > 0) {
                    ImageLoader.getInstance().displayImage(url, (ImageView) courseItem.findViewById(R.id.one_invwstor_touziren_img), MyApplication.raduisOptions);
                }

                if (item.getRealName() != null) {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_name)).setText(item.getRealName());
                }
                // Null organisation, position, focus trades and stages are shown as empty text.
                String gongsiName = item.getOrganization();
                if (gongsiName == null) {
                    ((TextView) courseItem.findViewById(R.id.investor_gongsiName)).setText("");
                } else {
                    ((TextView) courseItem.findViewById(R.id.investor_gongsiName)).setText(gongsiName);
                }
                String zhiwei = item.getIposition();
                if (zhiwei == null) {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_zhiwei)).setText("");
                } else {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_zhiwei)).setText(zhiwei);
                }
                String sd = item.getFocusTradesName();
                if (sd == null) {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_jianjie)).setText("");
                } else {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_jianjie)).setText(sd);
                }

                String hangye = item.getInvestmentStages();
                if (hangye == null) {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_jieduan)).setText("");
                } else {
                    ((TextView) courseItem.findViewById(R.id.one_invwstor_touziren_jieduan)).setText(hangye);
                }
                courseListWrap.addView(courseItem);
                if (i == j - 1) {
                    courseItem.findViewById(R.id.lastLine).setVisibility(View.GONE);
                }
            }
        } else {
            llInvest.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the recommendation header, appends it below the intro and puts the user's avatar on
     * both comment entry rows. The count is the size of commentsList, the comments loaded so far,
     * not totalComments.
     */
    private void freshViewRecommend() {
        View viewRecommend = View.inflate(this, R.layout.recommend_item, null);
        initRecommend(viewRecommend);
        listView.addHeaderView(viewRecommend);

        ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) viewRecommend.findViewById(R.id.userImage), circleOption);
        pinglunComments = (TextView) viewRecommend.findViewById(R.id.pinglun);
        pinglunComments.setText((commentsList == null ? 0 : commentsList.size()) + "条评价");
        ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) findViewById(R.id.userImageFixed), circleOption);
        // The comment rows are refreshed only when some exist.
        if (commentsList != null && commentsList.size() > 0) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Applies getData's result and does nothing when data was never parsed. initView must come
     * before initWeb, which uses the icons it binds, and nextPage is set to 2 before checkFoot
     * compares it with maxPage.
     */
    private void freshView() {
        if (data != null) {
            if (data.getpRoadShowUri() == null || "".equals(data.getpRoadShowUri())) {//如果路演地址为空，那么就没有播放标志
                Log.e("没有视频地址", "没有地址");
                play_bottom.setVisibility(View.GONE);
                play_top.setVisibility(View.GONE);
            }
            titleWrap.setText(data.getName());
            // Names longer than five characters are cut to five plus an ellipsis, so an
            // eight-character name shows its first five followed by "...".
            if (titleWrap.length() > 5) {
                titleWrap.setText(data.getName().substring(0, 5) + "...");
            }
            if ("1".equals(data.getFocus())) {//1代表关注0代表未关注
                findViewById(R.id.addFriendWrap).setVisibility(View.GONE);
            } else {
                // Assigned only here, so when addWatch's reply hides this view it has been set.
                addFriendWrap = findViewById(R.id.addFriendWrap);
                addFriendWrap.setVisibility(View.VISIBLE);
                addFriendWrap.setOnClickListener(this);
            }
        }
        if (data != null) {
            if (totalComments != 0) {
                // Dividing by 15.0 keeps the fraction so ceil rounds up: 31 comments give 3 pages
                // and 30 give 2.
                maxPage = (int) Math.ceil(totalComments / 15.0);
            }

            ImageLoader.getInstance().displayImage(data.getTopPic(), listView.getHeaderView());

            final View intro = View.inflate(ctx, R.layout.inflate_roadshow_intro_i, null);
            initView(intro);
            listView.addHeaderView(intro);
            if (isVideo == null || !isVideo.equals("no")) {
                getRecommendData();
            }
            // Page 1 came with getData, so paging continues from 2. With maxPage 0 or 1, checkFoot
            // shows the end footer at once.
            nextPage = 2;
            checkFoot();
            initFavor();
            initWeb();
        }
    }

    /**
     * Turns each link icon red when its link is present; the icons are bound in initView, which
     * has to run first.
     */
    private void initWeb() {
        if (data.getWebLink() != null) {
            roadshow_web.setImageResource(R.mipmap.roadshow_web_red);
        }
        if (data.getAndroidLink() != null) {
            roadshow_android.setImageResource(R.mipmap.roadshow_android_red);
        }
        if (data.getiPublicNum() != null) {
            roadshow_wechat.setImageResource(R.mipmap.roadshow_wechat_red);
        }
    }

    /**
     * Shows the end state once every page is loaded, i.e. maxPage < nextPage; with 3 pages that
     * happens after page 3 raises nextPage to 4. Nothing here switches it back.
     */
    private void checkFoot() {
        if (maxPage < nextPage && footView != null) {
            footView.getChildAt(0).setVisibility(View.VISIBLE);
            footView.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Comment rows below all headers. getCount is 0 whenever isSubmit is set, so the owner's
     * preview lists no comments even when some were loaded.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return isSubmit == null && commentsList != null ? commentsList.size() : 0;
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
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(ctx, R.layout.inflate_online_college_comment_item, null);
                h.img = (ImageView) convertView.findViewById(R.id.img);
                h.name = (TextView) convertView.findViewById(R.id.name);
                h.time = (TextView) convertView.findViewById(R.id.time);
                h.content = (TextView) convertView.findViewById(R.id.content);
                h.line = convertView.findViewById(R.id.line);
                convertView.setTag(h);
                // Opens the commenter's user center with the id put in the avatar's tag at bind
                // time; the listener is attached once per row view.
                h.img.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getTag() != null) {
                            startActivity(new Intent(ctx, UserCenterActivity.class).putExtra("userId", v.getTag().toString()));
                            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                        }
                    }
                });
            } else {
                h = (Holder) convertView.getTag();
            }
            CommitItem item = commentsList.get(position);
            // The avatar's tag carries the commenter id for its click handler. Without a photo the
            // default image is shown.
            if (item.getCommentUserPhoto() != null) {
                ImageLoader.getInstance().displayImage(item.getCommentUserPhoto(), h.img, circleOption);
            } else {
                // Cancelling stops an earlier load for a recycled row from finishing later and
                // replacing the default image.
                ImageLoader.getInstance().cancelDisplayTask(h.img);
                h.img.setImageResource(R.drawable.fourdeition_failer);
            }
            h.img.setTag(item.getCommentUserId());
            h.name.setText(item.getCommentUserName() != null ? item.getCommentUserName() : "");
            h.time.setText(item.getDateInfo() != null ? item.getDateInfo() : "");
            if (item.getRemarks() != null && item.getRemarks().length() > 0) {
                h.content.setVisibility(View.VISIBLE);
                h.content.setText(item.getRemarks());
            } else {
                h.content.setVisibility(View.GONE);
            }

            // The first comment row hides its line; all others show it.
            h.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return convertView;
        }
    }

    class Holder {
        ImageView img;
        TextView name;
        TextView time;
        TextView content;
        View line;
    }

    /**
     * Binds the player at playHeight and listens for state changes. When both the reported state
     * and the player's current status are 6 and clips remain in currentVideoUrl, it releases the
     * player, plays the next clip and reinstalls the full-screen handler; errors show a toast.
     */
    private void initVideo() {
        player = (VideoRootFrame) findViewById(R.id.player);
        player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, playHeight));
        player.setListener(new PlayerListener() {

            @Override
            public void onStateChanged(int state) {

                if (state == 6 && player.getCurrentStatus() == 6 && !currentVideoUrl.empty()) {
                    player.release();
                    player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
                    player.setToggleFullScreenHandler(new UiChangeInterface() {
                        public void OnChange() {
                            // Toggles the layout: from full screen back to playHeight in portrait,
                            // otherwise filling the screen in landscape. Both branches keep share
                            // and favor hidden.
                            if (player.isFullScreen()) {
                                player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, playHeight));
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                iv_sharesdk.setVisibility(View.GONE);
                                playlistimg_shoucang1.setVisibility(View.GONE);
                            } else {
                                player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                iv_sharesdk.setVisibility(View.GONE);
                                playlistimg_shoucang1.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                UiUtil.toast("抱歉！视频无法播放");
            }
        });
    }

    private void play(RoadshowElseDetailBean item) {
        iv_sharesdk.setVisibility(View.GONE);
        playlistimg_shoucang1.setVisibility(View.GONE);
        fiexedCommentView.setVisibility(View.GONE);
        (((RelativeLayout.LayoutParams) fiexedCommentView.getLayoutParams())).addRule(RelativeLayout.BELOW, R.id.player);
        fiexedShowHeight = playHeight;
        player.release();
        if (play_top.getVisibility() == View.VISIBLE) {
            play_top.setVisibility(View.GONE);
            play_bottom.setVisibility(View.GONE);
        }
        // The title goes fully transparent while the video shows, and titleAlpha leaves it alone
        // because the player is visible.
        titleWrap.setBackgroundColor(Color.argb(0, 255, 255, 255));
        titleWrap.setTextColor(Color.TRANSPARENT);
        findViewById(R.id.waterLogo).setVisibility(View.VISIBLE);
        String url = item.getpRoadShowUri();
        currentCheckedVideo = url;
        currentVideoUrl = new Stack<>();
        // The stack is filled end first, so clips pop in the order head, main, end. With backstage
        // "1" only the main clip is queued, and a missing head or end clip is left out.
        if (!"1".equals(item.getBackstage()) && item.getEndUrl() != null) {
            currentVideoUrl.push(new VideoUrl(item.getEndUrl(), false));
        }

        currentVideoUrl.push(new VideoUrl(url, true));

        if (!"1".equals(item.getBackstage()) && item.getHeadUrl() != null) {
            currentVideoUrl.push(new VideoUrl(item.getHeadUrl(), false));
        }

        // Records the viewing; the reply is only logged and a failure is ignored.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "NewRoadShow_Api");
        params.put("apiType", "watchRoadShow");
        params.put("mid", item.getRoadShowId());
        AsyncHttpUtil.async(params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                Log.e("观看记录", "-----" + object.toString());
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {

            }

        });
        bottomWrap.setVisibility(View.GONE);

        player.setVisibility(View.VISIBLE);
        // Pops and plays the first clip; the listener from initVideo plays the rest as each one
        // finishes.
        player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
        player.setToggleFullScreenHandler(new UiChangeInterface() {
            public void OnChange() {
                if (player.isFullScreen()) {
                    player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, playHeight));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    iv_sharesdk.setVisibility(View.GONE);
                    playlistimg_shoucang1.setVisibility(View.GONE);
                } else {
                    player.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    iv_sharesdk.setVisibility(View.GONE);
                    playlistimg_shoucang1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the comment dialog on first use and reuses it after that, then shows it and opens the
     * keyboard. The dialog sits at the bottom, spans the display width and closes on an outside
     * tap, on send, or when the keyboard closes.
     */
    private void showComment() {
        if (commentdialogialog == null) {
            commentdialogialog = new Dialog(this, R.style.Add_dialog);
            commentdialogialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.comment_dialog_view_online, null); // 加载布局

            commentdialogialog.setContentView(v);
            Window dialogWindow = commentdialogialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            lp.width = width;
            dialogWindow.setAttributes(lp);
            commentdialogialog.setCanceledOnTouchOutside(true);
            commentedt_content = (EditText) v.findViewById(R.id.commentedt_content);
            commentedt_content.setHint("有什么感想快来说说吧");
            commentedt_content.setImeOptions(EditorInfo.IME_ACTION_SEND);

            ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), (ImageView) v.findViewById(R.id.inputCommentImg), circleOption);
            commentedt_content.setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Blank text returns false and leaves the dialog open; otherwise the comment
                    // is sent and the dialog closed. Every other action returns true, so it counts
                    // as handled.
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

            // Registered once, with the dialog, on the root layout, so closing the keyboard also
            // dismisses the dialog.
            SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.rootWrap));
            softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateListener() {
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

    private void toggleKeyboard() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }

    /**
     * Posts a comment on this project. On status 200 it clears the input and puts a local row at
     * the top with the current user's name, photo and a just-now label, without reloading from the
     * server.
     */
    private void sendComment(final String str) {
        if (str == null || str.trim().length() == 0) {
            return;
        }
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Comment_Tools");
        params.put("remarks", str);
        params.put("beCommentId", mid);
        params.put("commentType", "online");
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    commentedt_content.setText("");
                    UiUtil.toast("评论提交成功");
                    // Starts a list when none was parsed from getData's reply.
                    if (commentsList == null) {
                        commentsList = new ArrayList<>();
                    }
                    CommitItem item = new CommitItem();
                    item.setRemarks(str);
                    item.setCommentUserId(UserModel.getUser().getUserId());
                    item.setCommentUserName(UserModel.getUser().getName());
                    item.setCommentUserPhoto(UserModel.getUser().getHead_img());
                    item.setDateInfo("刚刚");
                    // The count is written before the add, hence size + 1: with 5 rows held it
                    // reads 6.
                    pinglunComments.setText((commentsList.size() + 1) + "条评价");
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
     * collectFlag "0" shows the grey icon and anything else the red one. Taps need a login;
     * collectData then toggles the favor on the server.
     */
    private void initFavor() {
        playlistimg_shoucang1.setImageResource("0".equals(data.getCollectFlag()) ? R.drawable.favor_hui : R.drawable.favor_red);
        playlistimg_shoucang1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserModel.isLogin()) {
                    UiUtil.toast("请去登陆");
                } else {
                    collectData();
                }

            }
        });
    }

    /**
     * The server toggles the favor, and the icon follows the status_dec text: red for the added
     * message, grey for the removed one. Any other text leaves the icon as it is.
     */
    private void collectData() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Collection_Tools");
        params.put("collectionType", "project");
        params.put("collectionId", mid);
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    String status_dec = object.optString("status_dec");
                    if ("收藏成功！".equals(status_dec.trim())) {
                        playlistimg_shoucang1.setImageResource(R.drawable.favor_red);
                        UiUtil.toast("收藏成功");

                    } else if ("取消收藏成功！".equals(status_dec.trim())) {

                        playlistimg_shoucang1.setImageResource(R.drawable.favor_hui);
                        UiUtil.toast("取消收藏");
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

    /**
     * Fetches a share URL for this project, then opens the share panel with the logo as image, the
     * abstract as text and the name in the title.
     */
    private void getShare() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, "Share_Api");
        params.put("projectId", mid);
        params.put("apiType", "roadShowShare");
        params.put("type", "1");
        AsyncHttpUtil.async(ctx, Url.SYSTEM_URL, params, new AsyncListener() {
            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    JSONObject shareData = object.optJSONObject("data");
                    if (shareData != null && shareData.optString("shareUrl") != null) {
                        UMImage shareImg = new UMImage(ctx, data.getLogo());
                        ShareConfig.getShareAction(ctx).withText(data.getProjectAbs())
                                .withTitle("项目" + data.getName())
                                .withTargetUrl(shareData.optString("shareUrl"))
                                .withMedia(shareImg)
                                .open();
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

    /**
     * Horizontal strip of highlight photos from highlightPicListlistPhoto; getItemCount returns 0
     * for a null list.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_roadshow_detail_photo, null);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.position = position;
            ImageLoaderUtil.imageLoader(highlightPicListlistPhoto.get(position), photoViewHolder.ivPhoto);
            // With a single photo the strip gets 100 px of left padding.
            if (highlightPicListlistPhoto.size() == 1) {
                WindowManager systemService = (WindowManager) getSystemService(WINDOW_SERVICE);

                rlPhoto.setPadding(100, 0, 0, 0);
            }
            photoViewHolder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image browser at position + 1 of the URL list.
                    imageBrower(position + 1, highlightPicListlistPhoto);
                }
            });
        }

        @Override
        public int getItemCount() {
            return highlightPicListlistPhoto==null?0:highlightPicListlistPhoto.size();
        }
    }

    /**
     * Holds the photo view and the row view that takes the click.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;
        private int position;
        View parent;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
            parent = itemView;
        }
    }

    /**
     * Style span that also sets fake bold on the paint, so the bold part keeps its weight even
     * when the typeface has no bold face; the remaining overrides only call the parent.
     */
    public static class MyStyleSpan extends StyleSpan {
        public MyStyleSpan(int style) {
            super(style);
        }

        @Override
        public int describeContents() {
            return super.describeContents();
        }

        @Override
        public int getSpanTypeId() {
            return super.getSpanTypeId();
        }

        @Override
        public int getStyle() {
            return super.getStyle();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            super.updateDrawState(ds);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Measuring uses the same fake bold as drawing, so the measured width matches the
            // drawn text.
            paint.setFakeBoldText(true);
            super.updateMeasureState(paint);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }
}
