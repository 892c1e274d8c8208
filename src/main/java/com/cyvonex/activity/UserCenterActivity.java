/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, inside a
 * pull-to-zoom scroll view. The header holds the avatar, counts and tabs, and a rebuilt content
 * view holds sections, achievements, live videos and photos. onCreate sets isSelf from the userId
 * extra, and for someone else's page it asks whether that user is already followed so it can hide
 * the follow button. getData sends the profile request on create and again on every resume.
 * success parses the reply, calls setTitleview and then freshView, which shows or hides parts by
 * userType, vip, sex and whether the page is one's own. On one's own page, generateFunction lays
 * out function tiles whose red dots follow PushMessage counts, a local broadcast receiver and the
 * feedback unread count, which reaches the view through MyHandler.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IWxCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.mystudent.MyStudentActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.activity.wallet.MyWalletActivity;
import com.cyvonex.activitymyexpert.MyExpertActivity;
import com.cyvonex.adpter.LiveplayAdapter;
import com.cyvonex.bean.LiveVideo;
import com.cyvonex.bean.RegardData;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.entity.Achievement;
import com.cyvonex.entity.push.PushMessage;
import com.cyvonex.fourtoplineutil.BeanVo;
import com.cyvonex.fourtoplineutil.ScrollTopView;
import com.cyvonex.fragment.AchievementFragment;
import com.cyvonex.fragment.FansFragment;
import com.cyvonex.fragment.FollowFragment;
import com.cyvonex.friendscircle.ImageZoomActivity2;
import com.cyvonex.friendscircle.ListBean;
import com.cyvonex.friendscircle.MyCircleActivity;
import com.cyvonex.friendscircle.OtherCircleActivity;
import com.cyvonex.module.ask.ui.MyAnswerFragment;
import com.cyvonex.module.ask.ui.MyAskFragment;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.onlineactivity.TagInfoActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.pulltozoom.PullToZoomScrollViewEx;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class UserCenterActivity extends BaseDataActivity implements OnClickListener {
    private PullToZoomScrollViewEx scrollViewEx;
    private LinearLayout functionWrap;
    private boolean isRed;
    private IWxCallback callback;
    private LinearLayout ctionWrap;
    private ImageView expertRedImg;
    private ImageView studentRedImg;
    private ImageView moneyRedImg;
    private View guanzhu_shuxian;
    /**
     * Built fresh on each tap by both the regard case in onClick and the withme listener in
     * freshView, and it carries userType and the parsed data to RegardMeActivity.
     */
    Intent regardIntent;
    private LinearLayout play_look;
    private LinearLayout fansWrap;
    private LinearLayout followWrap;
    private ImageView messgeRedImg;
    private ImageView helpRedImg;
    private LinearLayout wrap;
    /**
     * Set once in initView from the screen width, and used only to size the zoomable header.
     */
    private int headerHeight;
    private TextView titleWrap;
    private String intro;
    private String vip;
    private TextView simple_back;
    private ImageView headerShare;
    private String realName;
    private String shareUrl;
    /**
     * Filled from the top-level twoCode key in success and passed unchanged to MyShareActivity
     * when the share-code tile is tapped. It stays null until the first reply arrives.
     */
    private String twoCode;
    /**
     * The id of the profile on screen. It comes from the userId extra, or from the signed-in
     * user's id when the extra is absent and the viewer is logged in. Every request and every
     * navigation extra for the page uses this value.
     */
    private String userId;
    private RelativeLayout addFriendWrap;
    /**
     * Parsed from the reply's data object in success, after freshView has run, so it is null until
     * the first reply arrives. The regard case checks for that and shows a toast instead of
     * opening the screen.
     */
    RegardData data;
    private View headerInflate;
    View contentView;
    /**
     * Holds the achievements parsed in freshView. MyAdapter reads it by position, so it has to be
     * assigned before the adapter is attached.
     */
    private List<Achievement> list;
    private LinearLayout play_show;
    private LinearLayout zhibo_lin;
    private TextView zhibo;
    private View roadlin;
    private LinearLayout roadzixun;
    /**
     * Holds an empty string when the reply has no photo. getShare passes it to UMImage, and the
     * avatar tap wraps it for the zoom screen.
     */
    private String headImg;// 头像图片
    private String jobTitle;
    private String company;
    private View hideLineTmp1;
    private View hideLineTmp2;
    private LinearLayout hideViewTmp1;
    private LinearLayout hideViewTmp2;
    private Boolean poi = true;
    /**
     * True when the viewer is logged in and the page belongs to them. It controls the setting
     * entry, the go marker, the album target and which function tiles are built.
     */
    private boolean isSelf = false;
    /**
     * Keeps its default of "User" until a reply carries a userType, so any code that runs before
     * the first reply treats the page as a plain user's.
     */
    private String userType = "User";
    /**
     * Cleared for a TradingCenter profile, so the about label keeps its trading-center text
     * instead of being replaced by the him or her wording.
     */
    Boolean showAboutText = true;
    /**
     * Set to true only when the reply's sex is "男". It is sent as the sex extra to the ask and
     * answer screens.
     */
    private Boolean isSex = false;
    ImageView bg_imgView;
    /**
     * Caches in memory and shows the bundled backdrop while loading or when the URI is empty. It
     * is used for the header background and for the album thumbnails.
     */
    DisplayImageOptions option_bg_one = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.tourongzaixian_mo_back)
            .showImageOnLoading(R.drawable.tourongzaixian_mo_back).build();

    /**
     * Runs after onCreate and on every return to the page, so the background and the profile data
     * are refreshed after screens that may have changed them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A stored pic_url takes the place of the bundled background, and an empty value falls
        // back to the bundled image.
        String pic_url = PrefUtils.getString(UserCenterActivity.this, "pic_url", "");
        if (pic_url.equals("")) {
            bg_imgView.setImageResource(R.mipmap.bg_user_center);
        } else {
            ImageLoader.getInstance().displayImage(pic_url, bg_imgView, option_bg_one);
        }
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions are handled by receiver, which turns the tile red dots on or off or reloads
        // the avatar. The receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.cyvonex.live.postdata.success");
        intentFilter.addAction("com.cyvonex.push.message");
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, intentFilter);
        userId = getIntent().getStringExtra("userId");
        // The page counts as one's own when the viewer is logged in and the extra is either absent
        // or equal to their own id. For example, a logged-in viewer with no extra gets their own
        // id copied into userId.
        if (UserModel.isLogin()
                && (userId == null || userId.equals(UserModel.getUser().getUserId()))) {
            isSelf = true;
            if (userId == null) {
                userId = UserModel.getUser().getUserId();
            }
        } else {
            // For another user's page, this asks whether the viewer has already collected, that is
            // followed, this user. The request sends the viewer's id as userId and the profile's
            // id as collectionId.
            RequestParams requestParams = new RequestParams();
            Tools.setHead(requestParams, "Get_CollectionStatus");
            String userId = UserModel.getUser().getUserId();
            requestParams.put("userId", userId);
            requestParams.put("collectionType", "user");
            requestParams.put("collectionId", UserCenterActivity.this.userId);
            AsyncHttpUtil.async(requestParams, new AsyncHttpUtil.AsyncListener() {
                @Override
                public void progress(long bytesWritten, long totalSize) {
                }

                @Override
                public void success(JSONObject object) {
                    // A reply of status 200 with collectionStatus "1" means the user is already
                    // followed, so the follow button is hidden. Any other reply, and any failure,
                    // leaves the button as it is.
                    if ("200".equals(object.optString("status_code"))) {
                        if ("1".equals(object.optString("collectionStatus"))) {
                            addFriendWrap.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failure() {
                }
            });
        }
        // addFriendWrap is looked up here, after the collection-status request has been started,
        // and the callback reads it when the reply comes in.
        setContentView(R.layout.activity_user_center);
        addFriendWrap = (RelativeLayout) findViewById(R.id.addFriendWrap);
        initView();
        addFriendWrap.setOnClickListener(this);
        // Data is requested only when checkNetwork reports a positive value. onResume calls
        // getData without this check.
        if (Utils.checkNetwork(ctx) > 0) {
            getData();// 获取页面数据
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which pairs it with the registration at the start
        // of onCreate.
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each red-dot field is checked for null because generateFunction assigns them only on one's
     * own page, and only for tiles it actually builds.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expert, Student, Wallet and Message each switch on their tile's dot. A type of "1"
            // hides the help dot and zeroes the unread feedback count.
            if (intent != null && intent.getStringExtra("type") != null) {
                String type = intent.getStringExtra("type");
                if ("Expert".equals(type) && expertRedImg != null) {
                    expertRedImg.setVisibility(View.VISIBLE);
                } else if ("Student".equals(type) && studentRedImg != null) {
                    studentRedImg.setVisibility(View.VISIBLE);
                } else if ("Wallet".equals(type) && moneyRedImg != null) {
                    moneyRedImg.setVisibility(View.VISIBLE);
                } else if ("Message".equals(type) && messgeRedImg != null) {
                    messgeRedImg.setVisibility(View.VISIBLE);
                } else if ("1".equals(type)) {
                    if (helpRedImg != null) {
                        helpRedImg.setVisibility(View.INVISIBLE);
                    }
                    // Zeroing the count makes the help tile open MyGuideActivity without the count
                    // extra.
                    object = 0;
                }
            } else {
                // A broadcast with no type extra reloads the avatar from the stored user, for
                // example after the avatar has been changed elsewhere.
                ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(),
                        (ImageView) headerInflate.findViewById(R.id.userHead));
            }
        }
    };
    /**
     * The unread feedback count. onSuccess in generateFunction sets it, a type "1" broadcast
     * resets it, and the help tile sends it as the count extra when it is above zero.
     */
    private Integer object = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with push_bottom_out. The back key and the back
        // button both go through this method.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Hides the contact-service entry in the given content view unless the page is the viewer's
     * own.
     */
    private void compaphoto(View contentView1) {
        if (!userId.equals(UserModel.getUser().getUserId())) {
            contentView1.findViewById(R.id.concatServer).setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps from the views that register this activity as their listener. Several tiles
     * send a logged-out user to LoginActivity and close this page, so going back does not land on
     * a page that needs a login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到我的专家
            case R.id.userCenterExpert:
                if (UserModel.isLogin()) {
                    if (expertRedImg != null) {
                        // Opening the tile hides its dot and clears the stored Expert count, so
                        // the dot is not restored the next time generateFunction reads
                        // PushMessage.
                        expertRedImg.setVisibility(View.GONE);
                        PushMessage.clear("Expert");
                    }
                    MobclickAgent.onEvent(ctx, "USER_CENTER_EXPERT");
                    Intent intent1 = new Intent(ctx, MyExpertActivity.class);
                    intent1.putExtra("flag", 1);
                    startActivity(intent1);
                } else {
                    startActivity(new Intent(ctx, LoginActivity.class));
                    finish();
                }
                break;
            // 跳转到我的收藏
            case R.id.userCenterFavor:
                if (UserModel.isLogin()) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_MY_FAVOR");
                    startActivity(new Intent(ctx, CollectActivity.class));
                } else {
                    startActivity(new Intent(ctx, LoginActivity.class));
                    finish();
                }
                break;
            // 跳转到客服指南
            case R.id.userCenterHelp:
                // For example, an unread count of 3 opens the guide with count "3". A count of 0
                // opens it with no extra.
                if (object > 0) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_GUIDE");
                    startActivity(new Intent(ctx, MyGuideActivity.class).putExtra("count", "" + object));
                } else {
                    startActivity(new Intent(ctx, MyGuideActivity.class));
                }
                break;
            // 消息
            case R.id.userCenterMessage:
                if (messgeRedImg != null) {
                    messgeRedImg.setVisibility(View.GONE);
                    PushMessage.clear("Message");
                }
                if (UserModel.isLogin()) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_MESSAGE");
                    startActivity(new Intent(ctx, MyInformationActivity.class).putExtra("jumpType", 1));
                } else {
                    startActivity(new Intent(ctx, LoginActivity.class));
                    finish();
                }
                break;
            // 跳转到我的钱包
            case R.id.userCenterMoney:
                if (moneyRedImg != null) {
                    moneyRedImg.setVisibility(View.GONE);
                    PushMessage.clear("Wallet");
                }
                if (UserModel.isLogin()) {
                    // The wallet opens straight away, because getSetPwdState only starts
                    // MyWalletActivity.
                    getSetPwdState();
                } else {
                    startActivity(new Intent(ctx, LoginActivity.class));
                    finish();
                }
                break;
            // 分享我的二维码
            case R.id.userCenterShareApp:
                MobclickAgent.onEvent(ctx, "USER_CENTER_SHARE_CODE");
                startActivity(new Intent(ctx, MyShareActivity.class).putExtra("twoCode", twoCode));
                break;
            // 跳转到我的学员
            case R.id.userCenterStudent:
                if (studentRedImg != null) {
                    studentRedImg.setVisibility(View.GONE);
                    PushMessage.clear("Student");
                }
                MobclickAgent.onEvent(ctx, "USER_CENTER_MY_STUDENT");
                Intent intents = new Intent(ctx, MyStudentActivity.class);
                intents.putExtra("flag", 1);
                startActivity(intents);
                break;
            // 返回
            case R.id.simple_back:
                onBackPressed();
                break;
            // 私信
            case R.id.personalLetterWrap:
                if (RongIM.getInstance() != null) {
                    // The profile's userId is passed as both the target id and the title of the
                    // chat. Nothing happens when RongIM.getInstance() returns null.
                    RongIM.getInstance().startPrivateChat(ctx, userId, userId);
                }
                break;
            // 关注
            case R.id.addFriendWrap: {
                MobclickAgent.onEvent(ctx, "USER_CENTER_ATTENTION");
                // The button is disabled so that repeated taps cannot send repeated follow
                // requests. addWatch hides it on success and re-enables it on failure.
                v.setEnabled(false);
                String userId = UserModel.getUser().getUserId();
                addWatch(userId);
            }
            break;
            // 分享
            case R.id.headerShare:
                getShare();
                break;
            case R.id.hideViewTmp1: {
                // CommonActivity hosts the fragment named by the fragment extra. The same pattern
                // opens the course, trainee, roadshow, fans, follow, achievement and Q&A lists for
                // this userId.
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                        CourseFragment.class.getName()).putExtra("userId", userId));
            }
            break;
            case R.id.morePeopleSee:
                MobclickAgent.onEvent(ctx, "USER_CENTER_GUIDE");
                startActivity(new Intent(ctx, StrategyActivity.class));
                break;
            case R.id.regard: {
                // data is null until the first reply has been parsed, and in that case a
                // wait-and-retry toast is shown instead.
                if (data != null) {
                    regardIntent = new Intent(this, RegardMeActivity.class);
                    regardIntent.putExtra("userType", userType);
                    regardIntent.putExtra("data", data);
                    startActivity(regardIntent);
                } else {
                    Toast.makeText(this, "数据暂未载入完毕，请稍后", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.showMoreAchievement: {
                MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT_MORE");
                // Reads data.getName(), so it depends on success having already parsed data.
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                        AchievementFragment.class.getName()).putExtra("userId", userId).putExtra("username",
                        data.getName()));
            }
            break;
            case R.id.myAsk://我的问答
                MobclickAgent.onEvent(ctx, "USER_CENTER_ASK");
                Intent askit = new Intent(ctx, CommonActivity.class);
                askit.putExtra("fragment", MyAskFragment.class.getName());
                askit.putExtra("userId", userId);
                askit.putExtra("sex", isSex);
                startActivity(askit);
                break;
            case R.id.myAnswer://我的专家答复
                MobclickAgent.onEvent(ctx, "USER_CENTER_ANSWER");
                Intent it = new Intent(ctx, CommonActivity.class);
                it.putExtra("fragment", MyAnswerFragment.class.getName());
                it.putExtra("userId", userId);
                it.putExtra("sex", isSex);
                startActivity(it);

                break;
            case R.id.concatServer:
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("拨打电话").setMessage("400-000-0000")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // ACTION_CALL dials directly after the user confirms. Any
                                    // exception from startActivity, such as a refused call
                                    // permission, is only printed.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", null).create().show();
                break;
            case R.id.fansWrap:
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                        FansFragment.class.getName()).putExtra("userId", userId));
                break;
            case R.id.hideViewTmp2: {
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                        TraineFragment.class.getName()).putExtra("userId", userId));
            }
            break;
            case R.id.roadzixun: {
                startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                        RoadshowFragment.class.getName()).putExtra("userId", userId));
            }
            break;
            case R.id.headerSetting: {
                // Opens settings with the parsed data only on one's own page. On other pages the
                // tap does nothing.
                if (isSelf) {
                    startActivity(new Intent(ctx, MySettingActivity.class).putExtra("data", data));
                }
            }
            default:
                break;
        }
    }

    /**
     * super.success runs first, and then the reply is read for noticeList, vip, data, picList and
     * twoCode.
     */
    @Override
    public void success(JSONObject json) {
        super.success(json);
        JSONObject object1 = json;
        String notice = json.optString("noticeList");
        // A non-empty noticeList string switches the notice ticker on and is parsed into
        // NoticeBean objects. An empty string switches it off.
        if (!notice.equals("")) {
            isVice = true;
            notice_list = JSON.parseArray(notice, NoticeBean.class);
        } else {
            isVice = false;
        }
        // With no data object, nothing on the page is refreshed and the earlier view stays on
        // screen.
        if (json != null && !json.isNull("data")) {
            vip = json.optString("vip");
            Log.e("------", "+=======++++++++~~~" + vip);
            // setTitleview makes the header tabs visible again before freshView hides them by
            // type, so a tab hidden for an earlier reply does not stay hidden. Swapping the two
            // calls would undo freshView's hiding.
            setTitleview();
            freshView(json.optJSONObject("data"), json.optJSONArray("picList"), isVice);
            twoCode = json.optString("twoCode");
            String da = object1.optJSONObject("data").toString();
            // data is parsed after freshView has run. Listeners that use data, such as withme,
            // read it when tapped rather than when they are built.
            data = JSON.parseObject(da, RegardData.class);
        }
    }

    /**
     * Sets up the header, the scroll listener and the zoom background once per activity. freshView
     * later fills the header and replaces the content view.
     */
    private void initView() {
        scrollViewEx = (PullToZoomScrollViewEx) findViewById(R.id.scrollViewEx);
        headerShare = (ImageView) findViewById(R.id.headerShare);
        simple_back = (TextView) findViewById(R.id.simple_back);
        final Drawable drawable1 = getResources().getDrawable(R.drawable.arrow_white);
        // setCompoundDrawables draws a drawable by its bounds, so the bounds are set to the
        // minimum size first. Without them the arrow would not show.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        simple_back.setCompoundDrawables(drawable1, null, null, null);
        scrollViewEx.setScrollListener(new PullToZoomScrollViewEx.ScrollListener() {

            @Override
            public void headerScale(float scale) {
                // The value is capped at 1, so the alpha below never goes past 255. For example,
                // 0.5 gives an alpha of (int)(255 × 0.5) = 127, which is a half-opaque white title
                // bar.
                if (scale > 1.0f) scale = 1.0f;
                titleWrap.setBackgroundColor(Color.argb((int) (255 * scale), 255, 255, 255));
                titleWrap.setTextColor(getResources().getColor(R.color.usercentertitle));
                // Below 0.2 the title is hidden. Below 1.0 the share icon, back text and back
                // arrow stay white, and at exactly 1.0 they switch to the grey set.
                titleWrap.setVisibility(scale < 0.2 ? View.GONE : View.VISIBLE);
                headerShare.setImageResource(scale < 1.0f ? R.mipmap.user_share_fff : R.mipmap.user_share_grey);
                simple_back.setTextColor(scale < 1.0f ? Color.WHITE : Color.parseColor("#9d9d9d"));
                // A new drawable is fetched and given bounds on every callback, for the same
                // reason as drawable1 above.
                Drawable drawable = getResources().getDrawable(R.drawable.right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                simple_back.setCompoundDrawables(scale < 1.0f ? drawable1 : drawable, null, null, null);
            }
        });

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The header is 16:9 of the screen width minus 30 px. For a width of 1080 px that is 1080
        // / 16 × 9 = 607.5, minus 30 = 577.5, truncated to 577.
        headerHeight = (int) ((screenWidth / 16f) * 9 - 30);

        scrollViewEx.setHeaderLayoutParams(new LinearLayout.LayoutParams(screenWidth, headerHeight));

        // The header is inflated once here. freshView and the receiver look up its children each
        // time instead of keeping fields for most of them.
        headerInflate = View.inflate(ctx, R.layout.inflate_user_center_header, null);

        hideLineTmp1 = headerInflate.findViewById(R.id.hideLineTmp1);
        hideLineTmp2 = headerInflate.findViewById(R.id.hideLineTmp2);
        roadlin = headerInflate.findViewById(R.id.roadlin);
        hideViewTmp1 = (LinearLayout) headerInflate.findViewById(R.id.hideViewTmp1);
        hideViewTmp1.setOnClickListener(this);
        hideViewTmp2 = (LinearLayout) headerInflate.findViewById(R.id.hideViewTmp2);
        hideViewTmp2.setOnClickListener(this);
        fansWrap = (LinearLayout) headerInflate.findViewById(R.id.fansWrap);
        roadzixun = (LinearLayout) headerInflate.findViewById(R.id.roadzixun);
        scrollViewEx.setHeaderView(headerInflate);
        roadzixun.setOnClickListener(this);
        bg_imgView = new ImageView(ctx);
        bg_imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Same rule as in onResume: an empty pic_url gives the bundled background, and anything
        // else is loaded with option_bg_one.
        String pic_url = PrefUtils.getString(UserCenterActivity.this, "pic_url", "");
        if (pic_url.equals("")) {
            bg_imgView.setImageResource(R.mipmap.bg_user_center);
        } else {
            ImageLoader.getInstance().displayImage(pic_url, bg_imgView, option_bg_one);
        }
        scrollViewEx.setZoomView(bg_imgView);
    }

    private void getData() {
        // pd comes from the base class and is shown before the request is handed to loadData.
        pd.show();
        RequestParams requestParams = new RequestParams();
        // The request uses UserHomePage_Api with apiType findData, and the profile's userId is
        // sent as id.
        Tools.setHead(requestParams, "UserHomePage_Api");
        requestParams.put("apiType", "findData");
        requestParams.put("id", userId);
        loadData(requestParams);
    }

    /**
     * Set from noticeList in success and passed to freshView as its own argument. notice_list is
     * read only when it is true.
     */
    boolean isVice = false;// 活动有没有资讯
    List<NoticeBean> notice_list;

    /**
     * Rebuilds the profile from one reply. The header children are updated in place, while a new
     * content view is inflated and set as the scroll content, so listeners on the old content view
     * are dropped.
     */
    private void freshView(JSONObject obj, final JSONArray photoArr, final boolean isVice) {
        if (ctx != null) {
            if (!obj.isNull("shareUrl")) {
                shareUrl = obj.optString("shareUrl");
            }
            if (!obj.isNull("userType")) {
                userType = obj.optString("userType");
            }
            // optString returns an empty string for a missing key, so a count that is missing or
            // empty leaves the header text as it was.
            String fansCount = obj.optString("fansCount");
            if (fansCount != null && fansCount.length() > 0) {
                ((TextView) headerInflate.findViewById(R.id.fansCount)).setText(fansCount);
            }

            String seeCount = obj.optString("seeCount");
            if (seeCount != null && seeCount.length() > 0) {
                ((TextView) headerInflate.findViewById(R.id.seeCount)).setText(seeCount);
            }
            String meetCount = obj.optString("meetCount");
            if (meetCount != null && meetCount.length() > 0) {
                ((TextView) headerInflate.findViewById(R.id.meetCount)).setText(meetCount);
            }
            // A missing roadCount comes back as an empty string, which is not "0" and is written
            // as empty text. Only an explicit "0" leaves the text unchanged.
            if (obj.optString("roadCount") != null && !obj.optString("roadCount").equals("0")) {
                ((TextView) headerInflate.findViewById(R.id.roadtext)).setText("" + obj.optString("roadCount"));
            }
            realName = obj.optString("name");
            if (realName != null && realName.length() > 0) {

                titleWrap = (TextView) findViewById(R.id.titleWrap);
                titleWrap.setText("个人主页");
                ((TextView) headerInflate.findViewById(R.id.realName)).setText(realName);
            }
            String headImg1 = obj.optString("photo");
            // With a photo, the avatar loads with the app's one-radius options. Without one,
            // headImg becomes "" and the bundled head image is shown.
            if (!TextUtils.isEmpty(obj.optString("photo"))) {
                headImg = obj.optString("photo");
                ImageLoader.getInstance().displayImage(headImg1,
                        (ImageView) headerInflate.findViewById(R.id.userHead), MyApplication.oneraduisOptions);
            } else {
                headImg = "";
                ((ImageView) headerInflate.findViewById(R.id.userHead)).setImageResource(R.drawable.headimg1);
            }
            ListBean listBean = new ListBean();
            // The avatar is wrapped as a one-element JSON array string in a single ListBean. For
            // example, a photo a.jpg gives pics ["a.jpg"], which is the list ImageZoomActivity2
            // receives under pics.
            listBean.setPics("[\"" + headImg + "\"]");
            final List<ListBean> beanList = new ArrayList<>();
            beanList.add(listBean);
            headerInflate.findViewById(R.id.userHead).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ctx, ImageZoomActivity2.class).putExtra("pics", (Serializable) beanList)
                            .putExtra("usercenter", "user"));
                }
            });
            company = obj.optString("company");
            jobTitle = obj.optString("position");
            ((TextView) headerInflate.findViewById(R.id.positionText)).setText(company + "\n" + jobTitle);
            // A missing sex key leaves the icon and isSex untouched. "男" shows the male icon, any
            // other value shows the female icon, and an empty string then hides the icon.
            if (!obj.isNull("sex")) {
                ((ImageView) headerInflate.findViewById(R.id.headerSex)).setImageResource(
                        "男".equals(obj.optString("sex")) ? R.drawable.sex_nan : R.drawable.sex_nv);
                if ("男".equals(obj.optString("sex"))) {
                    isSex = true;
                } else if ("".equals(obj.optString("sex"))) {
                    headerInflate.findViewById(R.id.headerSex).setVisibility(View.GONE);
                }
            }
            // This local vip shadows the field. getString throws when the key is missing, and then
            // vip stays null, the sign stays as laid out, and the vip branch of the userType chain
            // below is skipped.
            String vip = null;
            try {
                vip = obj.getString("vip");
                if (!vip.equals("0")) {
                    headerInflate.findViewById(R.id.vipsign).setVisibility(View.VISIBLE);
                    ((ImageView) headerInflate.findViewById(R.id.vipsign)).setImageResource(R.drawable.vipsign);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isSelf) {
                headerInflate.findViewById(R.id.go).setVisibility(View.VISIBLE);
            } else {
                headerInflate.findViewById(R.id.go).setVisibility(View.GONE);
            }
            // The content view is inflated fresh on every call, so every lookup and listener that
            // follows applies to this new copy.
            contentView = View.inflate(ctx, R.layout.inflate_user_center_content, null);
            compaphoto(contentView);
            RelativeLayout withme = (RelativeLayout) contentView.findViewById(R.id.withme);
            followWrap = (LinearLayout) contentView.findViewById(R.id.followWrap);
            zhibo = (TextView) contentView.findViewById(R.id.zhibo);
            followWrap.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ctx, CommonActivity.class).putExtra("fragment",
                            FollowFragment.class.getName())
                            .putExtra("userId", userId));
                }
            });
            zhibo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_LIVE_MORE");
                    startActivity(new Intent(ctx, LivewRecordActivity.class).putExtra("userId", userId).putExtra(
                            "realName", realName));
                }
            });

            guanzhu_shuxian = contentView.findViewById(R.id.guanzhu_shuxian);

            TextView me = (TextView) contentView.findViewById(R.id.me);

            // Sets the trading-center label and clears showAboutText, so the him or her text below
            // cannot replace it.
            if (userType != null && "TradingCenter".equals(userType)) {
                me.setText("关于交易中心");
                showAboutText = false;
            }

            // On another user's page the about label reads "关于他" when isSex is true and "关于她"
            // otherwise.
            if (!userId.equals(UserModel.getUser().getUserId())) {
                if (showAboutText) {
                    if (isSex) {
                        me.setText("关于他");
                    } else {
                        me.setText("关于她");
                    }
                }
            }
            // Opens RegardMeActivity with data as it stands at tap time, which may still be null
            // if no reply has been parsed yet.
            withme.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    regardIntent = new Intent(UserCenterActivity.this, RegardMeActivity.class);
                    regardIntent.putExtra("userType", userType);
                    regardIntent.putExtra("data", data);
                    startActivity(regardIntent);
                }
            });
            String followCount = obj.optString("followCount");
            if (followCount != null && followCount.length() > 0) {
                ((TextView) contentView.findViewById(R.id.followCount)).setText(followCount);
            }
            play_look = (LinearLayout) contentView.findViewById(R.id.play_look);
            play_show = (LinearLayout) contentView.findViewById(R.id.road_show);

            play_look.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_WATCH_COURSE");
                    Intent it = new Intent(UserCenterActivity.this, TagInfoActivity.class);
                    it.putExtra("mid", userId);
                    startActivity(it);
                }
            });
            play_show.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(ctx, "USER_CENTER_WATCH_ROADSHOW");
                    Intent it = new Intent(UserCenterActivity.this, Playshow_list.class);
                    it.putExtra("mid", userId);
                    startActivity(it);
                }
            });
            // A Gov viewer has the more-people entry hidden here, but the own-page branch further
            // down makes it visible again. The hide therefore only holds on other people's pages.
            if (UserModel.isGov()) {
                RelativeLayout linmorePeopleSee = (RelativeLayout) contentView.findViewById(R.id.linmorePeopleSee);
                linmorePeopleSee.setVisibility(View.GONE);
            }
            // Any userType other than "User" shows the roadshow-watch row.
            if (userType != null && !"User".equals(userType)) {
                LinearLayout road_show = (LinearLayout) contentView.findViewById(R.id.road_show);
                road_show.setVisibility(View.VISIBLE);
            }
            // optInt gives 0 for a missing or non-numeric value, so those counts keep their layout
            // text.
            if (obj.optInt("sangCount") > 0) {
                ((TextView) contentView.findViewById(R.id.sangCount)).setText("" + obj.optInt("sangCount"));
            }
            if (obj.optInt("seeUserCount") > 0) {
                ((TextView) contentView.findViewById(R.id.seeUserCount)).setText(
                        "" + obj.optInt("seeUserCount"));
            }
            if (obj.optString("roadSeeCount") != null && obj.optString("roadSeeCount").length() > 0) {
                ((TextView) contentView.findViewById(R.id.road_showcount)).setText(
                        "" + obj.optString("roadSeeCount"));
            }

            // When vip is present and not "0", this branch wins for every userType. For example, a
            // "User" profile with vip "1" lands here, so its private-letter button is not hidden
            // by the User branch.
            if (userType != null && vip != null && !vip.equals("0")) {
                hideLineTmp2.setVisibility(View.GONE);
                hideViewTmp2.setVisibility(View.GONE);
                hideLineTmp1.setVisibility(View.GONE);
                hideViewTmp1.setVisibility(View.GONE);
                roadlin.setVisibility(View.VISIBLE);
                roadzixun.setVisibility(View.VISIBLE);
            } else if (userType != null && "ShareInvestor".equals(userType)) {
                TextView student_see = (TextView) headerInflate.findViewById(R.id.student_see);
                student_see.setText("课程观众");
                roadlin.setVisibility(View.VISIBLE);
                roadzixun.setVisibility(View.VISIBLE);
            } else if (userType != null && "User".equals(userType)) {
                hideLineTmp1.setVisibility(View.GONE);
                hideLineTmp2.setVisibility(View.GONE);
                hideViewTmp1.setVisibility(View.GONE);
                hideViewTmp2.setVisibility(View.GONE);
                guanzhu_shuxian.setVisibility(View.GONE);
                followWrap.setVisibility(View.GONE);
                // personalLetterWrap is part of the activity layout, not the content view, so it
                // is looked up with the activity's findViewById.
                findViewById(R.id.personalLetterWrap).setVisibility(View.GONE);
            } else if (userType != null && "Share".equals(userType)) {
                hideLineTmp1.setVisibility(View.GONE);
                hideLineTmp2.setVisibility(View.GONE);
                hideViewTmp1.setVisibility(View.GONE);
                hideViewTmp2.setVisibility(View.GONE);
                roadlin.setVisibility(View.VISIBLE);
                roadzixun.setVisibility(View.VISIBLE);
            } else if ("Gov".equals(userType)) {
                contentView.findViewById(R.id.regard).setVisibility(View.GONE);
                headerInflate.findViewById(R.id.headerSex).setVisibility(View.GONE);
                hideLineTmp1.setVisibility(View.GONE);
                hideLineTmp2.setVisibility(View.GONE);
                hideViewTmp1.setVisibility(View.GONE);
                hideViewTmp2.setVisibility(View.GONE);
            } else if ("TradingCenter".equals(userType)) {
                // Trading-center pages hide the regard section, the roadshow and first tabs, and
                // the rsf row, and they relabel the second header counter.
                contentView.findViewById(R.id.regard).setVisibility(View.GONE);
                headerInflate.findViewById(R.id.roadzixun).setVisibility(View.GONE);
                headerInflate.findViewById(R.id.hideViewTmp1).setVisibility(View.GONE);
                headerInflate.findViewById(R.id.hideLineTmp1).setVisibility(View.GONE);
                LinearLayout rsf = (LinearLayout) contentView.findViewById(R.id.rsf);
                rsf.setVisibility(View.GONE);
                View rsfline = contentView.findViewById(R.id.rsfline);
                rsfline.setVisibility(View.GONE);
                TextView student_see = (TextView) headerInflate.findViewById(R.id.student_see);
                student_see.setText("活动观看");
                hideViewTmp2.setVisibility(View.GONE);
                hideLineTmp2.setVisibility(View.GONE);

            } else if ("Brokerage".equals(userType)) {
                TextView student_see = (TextView) headerInflate.findViewById(R.id.student_see);
                student_see.setText("课程观众");
                roadlin.setVisibility(View.GONE);
                roadzixun.setVisibility(View.GONE);
            }

            RelativeLayout notice_lay = (RelativeLayout) contentView.findViewById(R.id.fourToplines);
            ScrollTopView notice_view = (ScrollTopView) contentView.findViewById(R.id.fourTopText);
            // Each notice title becomes a BeanVo name for the scrolling ticker, in the order the
            // reply lists them.
            if (isVice) {
                notice_lay.setVisibility(View.VISIBLE);
                List<BeanVo> listvo = new ArrayList<>();
                for (int i = 0; i < notice_list.size(); i++) {
                    BeanVo vo = new BeanVo();
                    String name = notice_list.get(i).getMsgTitle();
                    vo.setName(name);
                    listvo.add(vo);
                }
                notice_view.setData(listvo);
                notice_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap opens a list only when the profile name matches one of two
                            // specific names, each with its own screen and jysId. Any other name
                            // makes the tap do nothing.
                            if (obj.getString("name").equals("天津股权交易中心")) {
                                Intent intent = new Intent(UserCenterActivity.this, TianCenterList.class);
                                intent.putExtra("jysId", "802");
                                startActivity(intent);
                            } else if (obj.getString("name").equals("北京股权交易中心")) {
                                Intent intent = new Intent(UserCenterActivity.this, TradingCenterList.class);
                                intent.putExtra("jysId", "801");
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                notice_lay.setVisibility(View.GONE);
            }

            RelativeLayout xiangce = (RelativeLayout) contentView.findViewById(R.id.xiangce);
            xiangce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One's own page opens MyCircleActivity with no id. Other pages open
                    // OtherCircleActivity with this profile's id as mid.
                    if (isSelf) {
                        Intent intent = new Intent(UserCenterActivity.this, MyCircleActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(UserCenterActivity.this, OtherCircleActivity.class);
                        intent.putExtra("mid", userId);
                        startActivity(intent);
                    }
                }
            });
            // The new content view replaces whatever content the scroll view held before.
            scrollViewEx.setScrollContentView(contentView);
            TextView achievementTitle = (TextView) contentView.findViewById(R.id.achievementTitle);

            functionWrap = (LinearLayout) contentView.findViewById(R.id.functionWrap);
            ctionWrap = (LinearLayout) contentView.findViewById(R.id.ctionWrap);
            // 别人的主页
            if (userId != null && !userId.equals(UserModel.getUser().getUserId())) {
                findViewById(R.id.bottomWrap).setVisibility(View.VISIBLE);
                if (UserModel.isCommonUser() ||
                        UserModel.isCommonUser()) {
                    findViewById(R.id.personalLetterWrap).setVisibility(View.GONE);
                    findViewById(R.id.addFriendWrap).setVisibility(View.GONE);
                }
                achievementTitle.setText("个人成果");
            } else {// 自己的主页
                // On one's own page the more-people entry and its animated menu GIF are shown, and
                // their taps go to onClick's morePeopleSee case.
                RelativeLayout linmorePeopleSee = (RelativeLayout) contentView.findViewById(R.id.linmorePeopleSee);
                linmorePeopleSee.setOnClickListener(this);
                ImageView imageView = (ImageView) contentView.findViewById(R.id.morePeopleSee);
                imageView.setOnClickListener(this);
                linmorePeopleSee.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // Glide decodes the GIF at 600×300 fitted to centre and caches the source data on
                // disk.
                Glide.with(this)
                        .load(R.drawable.menu)
                        .asGif()
                        .override(600, 300)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);

                functionWrap.setVisibility(View.VISIBLE);
                ctionWrap.setVisibility(View.VISIBLE);
                // The tiles are added into functionWrap, which belongs to the content view
                // inflated in this same call.
                generateFunction();
            }

            // A logged-in viewer on a "User" profile does not see the regard section.
            if (UserModel.isLogin() && "User".equals(userType)) {
                LinearLayout achievement = (LinearLayout) contentView.findViewById(R.id.regard);// 关于他
                achievement.setVisibility(View.GONE);
            }

            // A non-empty achievements array gets a horizontal list backed by MyAdapter. An empty
            // array hides the list and its divider, and a missing key leaves both as laid out.
            if (!obj.isNull("achievements")) {
                String achievements = obj.optString("achievements");
                if (achievements.length() > 0) {
                    list = JSON.parseArray(achievements, Achievement.class);
                    if (list != null && list.size() > 0) {
                        RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycleView);
                        recycleView.setHasFixedSize(true);
                        recycleView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                        MyAdapter adapte = new MyAdapter();
                        recycleView.setAdapter(adapte);
                    } else {
                        RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycleView);
                        recycleView.setVisibility(View.GONE);
                        View chengline = contentView.findViewById(R.id.chengline);
                        chengline.setVisibility(View.GONE);
                    }
                }
            }
            // Live videos are skipped for "User" profiles when logged in, and for TradingCenter
            // profiles. Every other case requests them by beVistedId.
            if ((UserModel.isLogin() && "User".equals(userType)) || "TradingCenter".equals(userType)) {
                zhibo_lin = (LinearLayout) contentView.findViewById(R.id.zhibo_lin);
                zhibo_lin.setVisibility(View.GONE);
            } else {
                RequestParams params = new RequestParams();
                Tools.setHead(params, "Live_Video_Api");
                params.put("apiType", "list");
                // pageNo is sent as an empty string, so the request asks for the list without
                // naming a page.
                params.put("pageNo", "");
                params.put("beVistedId", userId);
                AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void success(JSONObject object) {
                        try {
                            // getString throws when status_code is missing, and the catch below
                            // then only prints it.
                            if (object.getString("status_code").equals("200")) {
                                LiveVideo listvideo = JSON.parseObject(object.toString(), LiveVideo.class);
                                // If data has at least one video, the list and playview are shown.
                                // If it is empty, the list is hidden.
                                if (listvideo.getData().size() > 0) {
                                    RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.zhibo_play);
                                    recycleView.setHasFixedSize(true);
                                    recycleView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                                    LiveplayAdapter liveplayAdapter = new LiveplayAdapter(ctx, listvideo.getData(), userId);
                                    recycleView.setAdapter(liveplayAdapter);
                                    View playview = contentView.findViewById(R.id.playview);
                                    playview.setVisibility(View.VISIBLE);
                                } else {
                                    contentView.findViewById(R.id.zhibo_play).setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
            // Thumbnails are built only when picList has entries and a content view exists.
            if (photoArr != null && photoArr.length() > 0) {
                if (contentView != null) {
                    final LinearLayout photoWrap = (LinearLayout) contentView.findViewById(R.id.photoWrap);
                    ViewTreeObserver vto = photoWrap.getViewTreeObserver();
                    // 布局完成后按容器宽度生成相册缩略图
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            List<ImageView> list = new ArrayList<>();
                            int width = photoWrap.getWidth();
                            // Each slot is counted as 220 px out of the width minus 30. For
                            // example, a width of 1000 gives (1000 − 30) / 220 = 4 by integer
                            // division, so four ImageViews of 200×170 are added.
                            int a = (width - 30) / 220;
                            for (int i = 0; i < a; i++) {
                                ImageView imageView = new ImageView(UserCenterActivity.this);
                                LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(200, 170);
                                lin.setMargins(20, 0, 20, 0);
                                imageView.setLayoutParams(lin);
                                imageView.setPadding(10, 0, 10, 0);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                list.add(imageView);
                                photoWrap.addView(imageView);
                            }
                            // d is the smaller of the photo count and the slot count. For example,
                            // six photos and four slots show the first four, and two photos fill
                            // only two of the four slots.
                            int d = 0;
                            if (photoArr.length() > list.size()) {
                                d = list.size();
                            } else {
                                d = photoArr.length();
                            }
                            for (int c = 0; c < d; c++) {
                                ImageLoader.getInstance().displayImage(photoArr.optString(c),
                                        list.get(c),
                                        option_bg_one);
                            }
                            // The listener is removed after its first run, because every later
                            // layout pass would otherwise add another row of ImageViews.
                            vto.removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.workWrap);
            LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.eduWrap);
            TextView myAsk = (TextView) contentView.findViewById(R.id.myAsk);
            TextView myAnswer = (TextView) contentView.findViewById(R.id.myAnswer);
            Log.e("0000000", "================" + userType);
            // The answers link appears for Expert, OrgInvestor and Brokerage profiles, and the
            // asks link for ShareInvestor and Share. Other types keep both as laid out.
            if (userType.equals("Expert") || userType.equals("OrgInvestor")|| userType.equals("Brokerage")) {
                myAnswer.setVisibility(View.VISIBLE);
                myAnswer.setOnClickListener(this);
            }
            if (userType.equals("ShareInvestor") || userType.equals("Share")) {
                myAsk.setVisibility(View.VISIBLE);
                myAsk.setOnClickListener(this);
            }
            // On another user's page, "男" or an empty sex gives the his-labels and "女" gives the
            // her-labels. Any other value leaves them unchanged, and one's own page uses the
            // my-labels.
            if (!userId.equals(UserModel.getUser().getUserId()) &&
                    ("男".equals(obj.optString("sex")) || "".equals(obj.optString("sex")))) {
                myAnswer.setText("他的答复");
                myAsk.setText("他的问答");
            } else if(!userId.equals(UserModel.getUser().getUserId()) &&
                    ("女".equals(obj.optString("sex")))){
                myAnswer.setText("她的答复");
                myAsk.setText("她的问答");
            } else if(userId.equals(UserModel.getUser().getUserId())){
                myAnswer.setText("我的答复");
                myAsk.setText("我的问答");
            }
        }
    }

    /**
     * Shows the follow-succeeded dialog with its own layout. Tapping the button or touching
     * outside the dialog closes it.
     */
    private void showDialog() {

        View layout = LayoutInflater.from(this).inflate(R.layout.guanzhu_pop, null);
        TextView textView1 = (TextView) layout.findViewById(R.id.textView1);
        textView1.setText("关注成功");
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        // The custom layout is set after show, because AlertDialog installs its own content when
        // it is first shown. Setting it earlier would have it replaced.
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);
        Button btn_queren = (Button) layout.findViewById(R.id.settiing_btn_quren);
        btn_queren.setText("确认");
        btn_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });

    }

    /*
     * 关注
     */
    public void addWatch(String watchId) {
        // The request uses OnlineSchool_Api with apiType watch, and its watchId is the profile
        // being viewed, taken from the userId field.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "OnlineSchool_Api");
        params.put("apiType", "watch");
        params.put("watchId", userId);
        loadData(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void success(JSONObject object) {
                // On status 200 the followed id is stored through PrefUtils, the dialog is shown
                // and the follow button is hidden for good.
                if ("200".equals(object.optString("status_code"))) {
                    PrefUtils.setPreMid(UserCenterActivity.this, userId, userId);
                    showDialog();
                    addFriendWrap.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure() {
                // Re-enables the button that onClick disabled, so the follow can be tried again.
                addFriendWrap.setEnabled(true);
            }
        });
    }

    private void getSetPwdState() {
        // Starts the wallet directly. The wallet tile reaches this only when logged in.
        startActivity(new Intent(ctx, MyWalletActivity.class));
    }

    private void getShare() {
        // Sharing needs the shareUrl from the reply. Without it a share-failed toast is shown.
        if (shareUrl != null && shareUrl.length() != 0) {
            UMImage image = new UMImage(ctx, headImg);
            // The profile id is added as an extra autId query parameter. For example, a shareUrl
            // of …?id=7 and a userId of 42 give …?id=7&autId=42.
            ShareConfig.getShareAction(ctx).withText(realName + "在示例平台，快来关注他").withTitle(realName + "的示例平台名片")
                    .withTargetUrl(shareUrl + "&autId=" + userId).withMedia(image).open();
        } else {
            UiUtil.toast("分享失败");
        }
    }

    private void setTitleview() {
        // Resets the fans tab and both optional tabs and their separators to visible, before
        // freshView hides them again by type.
        fansWrap.setVisibility(View.VISIBLE);
        hideLineTmp1.setVisibility(View.VISIBLE);
        hideLineTmp2.setVisibility(View.VISIBLE);
        hideViewTmp1.setVisibility(View.VISIBLE);
        hideViewTmp2.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent through onBackPressed so that its exit animation is
        // used. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the tile list for one's own page, then removes some entries by profile type, and lays
     * the rest out in rows of four within functionWrap.
     */
    private void generateFunction() {
        List<Func> list = new ArrayList<>();
        // The expert tile is added when the viewer is logged out or not a common user.
        if (!UserModel.isLogin() || !UserModel.isCommonUser()) {
            list.add(new Func(R.id.userCenterExpert, R.drawable.left_myexpert, "我的专家"));
        }
        // The student tile is for logged-in expert, investor or brokerage accounts.
        if (UserModel.isLogin() && (UserModel.isAuthExpert() || UserModel.isAuthInvestor()||UserModel.isBrokerage())) {
            list.add(new Func(R.id.userCenterStudent, R.drawable.left_yuewodexueyuan, "我的学员"));
        }
        list.add(new Func(R.id.userCenterFavor, R.drawable.left_collection, "我的收藏"));
        if (!UserModel.isTradingCenter()) {
            list.add(new Func(R.id.userCenterMoney, R.drawable.left_wallet, "钱包"));
        }
        if (UserModel.isLogin() && !UserModel.isCommonUser()) {
            list.add(new Func(R.id.userCenterShareApp, R.drawable.fenxiang_user_bg, "分享二维码"));
        }
        list.add(new Func(R.id.userCenterMessage, R.drawable.left_massage, "消息"));
        list.add(new Func(R.id.userCenterHelp, R.drawable.left_zhinan, "指南"));
        // For TradingCenter and Gov profiles the first tile is dropped, and then one more by
        // position. For example, a logged-in expert list of expert, student, favor, money, share,
        // message, help loses expert and then index 2, which is money.
        if ("TradingCenter".equals(userType) || "Gov".equals(userType)) {
            list.remove(0);
            if (!UserModel.isTradingCenter()) {
                if (list.get(0).name.equals("我的学员")) {
                    list.remove(2);
                } else {
                    list.remove(1);
                }
            }
        } else if (UserModel.isLogin() && UserModel.isCommonUser()) {
            // A logged-in common user never gets the expert tile, so index 0 here is the favor
            // tile.
            list.remove(0);
        }

        // The row count is the tile count divided by four, rounded up. For example, 7 tiles give 7
        // / 4 = 1 plus 1 for the remainder, so 2 rows, and 8 tiles give exactly 2.
        int j = list.size() / 4 + (list.size() % 4 == 0 ? 0 : 1);

        for (int i = 0; i < j; i++) {
            ViewGroup ll = (ViewGroup) View.inflate(this, R.layout.inflate_user_center_func,
                    null);
            // Each row layout is expected to have four slot groups, each with the icon at child 0,
            // the label at child 1 and the red dot at child 2. Slots past the end of the list keep
            // their layout state.
            for (int m = 0; m < 4; m++) {
                ViewGroup child = (ViewGroup) ll.getChildAt(m);

                if (i * 4 + m < list.size()) {
                    Func item = list.get(i * 4 + m);
                    // The slot takes the tile's id, which is the same id onClick's switch handles.
                    child.setId(item.id);
                    ((ImageView) child.getChildAt(0)).setImageResource(item.drawable);
                    ((TextView) child.getChildAt(1)).setText(item.name);

                    // Each dot field is bound to its slot and shown at once if PushMessage already
                    // holds a count for that tile.
                    if (R.id.userCenterExpert == item.id) {
                        expertRedImg = (ImageView) child.getChildAt(2);
                        if (PushMessage.getCount("Expert") > 0) {
                            expertRedImg.setVisibility(View.VISIBLE);
                        }
                    } else if (R.id.userCenterStudent == item.id) {
                        studentRedImg = (ImageView) child.getChildAt(2);
                        if (PushMessage.getCount("Student") > 0) {
                            studentRedImg.setVisibility(View.VISIBLE);
                        }
                    } else if (R.id.userCenterMoney == item.id) {
                        moneyRedImg = (ImageView) child.getChildAt(2);
                        if (PushMessage.getCount("Wallet") > 0) {
                            moneyRedImg.setVisibility(View.VISIBLE);
                        }
                    } else if (R.id.userCenterMessage == item.id) {

                        messgeRedImg = (ImageView) child.getChildAt(2);
                        if (PushMessage.getCount("Message") > 0) {
                            messgeRedImg.setVisibility(View.VISIBLE);
                        }
                    } else if (R.id.userCenterHelp == item.id) {
                        // This field is the one MyHandler reads in handleMessage. It is reached
                        // through the handler's weak reference.
                        helpRedImg = (ImageView) child.getChildAt(2);
                        // The unread feedback count is fetched once while the tiles are being
                        // built.
                        FeedbackAPI.getFeedbackUnreadCount(ctx, null, new IWxCallback() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e("aliError", "error");
                            }

                            @Override
                            public void onProgress(int i) {
                                Log.e("aliProgress", "progress");
                            }

                            @Override
                            public void onSuccess(Object... objects) {// 有new消息
                                // The first callback argument is taken as the unread count. It is
                                // stored in object so that a tap on the help tile can pass it
                                // along.
                                object = (Integer) objects[0];
                                if (object > 0) {
                                    isRed = true;
                                    if (helpRedImg != null) {
                                        // The dot is shown through the handler rather than here.
                                        // The handler is created as a field while the activity is
                                        // constructed on the main thread, so handleMessage runs on
                                        // that thread.
                                        handler.sendEmptyMessage(1);
                                    }
                                }

                            }
                        });
                    }
                }
            }

            functionWrap.addView(ll);
        }
    }

    /**
     * Holds one tile's view id, icon resource and label, as generateFunction uses them.
     */
    static class Func {
        public Func(int id, int drawable, String name) {
            this.id = id;
            this.drawable = drawable;
            this.name = name;
        }

        int id;
        int drawable;
        String name;
    }

    /**
     * Holds the activity through a WeakReference, so a pending message does not keep a finished
     * activity alive.
     */
    public static class MyHandler extends Handler {
        private WeakReference<UserCenterActivity> reference;

        public MyHandler(UserCenterActivity activity) {
            this.reference = new WeakReference<UserCenterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // reference.get() returns null once the activity has been collected, and then
                    // the message is dropped.
                    UserCenterActivity activity = reference.get();
                    if (activity != null) {
                        activity.helpRedImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    MyHandler handler = new MyHandler(this);

    /**
     * Binds the achievements in list to horizontal cards. Each type decides the label prefix, the
     * image and where a tap goes.
     */
    class MyAdapter extends RecyclerView.Adapter<Holder> {
        /**
         * Each span is reused for every bind. The prefix is coloured gold and the rest of the
         * title dark grey.
         */
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#D1BB72"));
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#404044"));

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ctx).inflate(
                    R.layout.inflate_user_achievements_item_fix, parent, false));
        }

        /**
         * options1 is used for the fallback top picture, with the theme background shown for
         * loading, failure and empty URIs.
         */
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.theme_background)
                .showImageOnLoading(R.drawable.theme_background)
                .showImageForEmptyUri(R.drawable.theme_background)
                .build();// 默认图

        /**
         * options rounds the corners with an 8 px radius and is used for logos and the main type
         * images.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.tourongzaixian_mo_backgrond)
                .showImageOnLoading(R.drawable.tourongzaixian_mo_backgrond)
                .displayer(new RoundedBitmapDisplayer(8)) // 设置为圆角 半径 value = 8
                .build();// 默认图
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Achievement item = list.get(position);
            String str = item.getDataModelType();
            String typeName = "";
            String name = item.getName();
            String img = null;
            // Recycled holders keep the last bind's state, so the logo, image tag and click
            // listener are reset before each type sets them again. A type that sets no listener,
            // such as GovRoadShow, is not clickable.
            holder.logo.setVisibility(View.GONE);
            holder.img.setTag(null);
            holder.parent.setOnClickListener(null);
            // Online-school and finance-course items show the play marker and open the course
            // detail with their mid.
            if ("OnLineSchool".equals(str) || "FinanceCoursez".equals(str)) {
                typeName = "[在线学院]";
                img = item.getUserPic();
                holder.imageView21.setVisibility(View.VISIBLE);
                holder.parent.setTag(item.getMid());
                holder.parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT");
                            startActivity(new Intent(ctx, OnlineCollegeDetailActivity.class).putExtra(
                                    "mid", v.getTag().toString()).putExtra("userId", userId));
                        }
                    }
                });
            } else if ("OtoSchoolTopic".equals(str)) {
                // One-to-one items use the picture title as the name and the expert photo as the
                // image, and open the expert's list by epId.
                typeName = "[一对一咨询]";
                holder.imageView21.setVisibility(View.GONE);
                name = item.getPicTitle();
                img = item.getExpertPhoto();
                holder.parent.setTag(item.getEpId());
                holder.parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT");
                            startActivity(new Intent(ctx, OneononeCollegeListInfoActivity.class).putExtra(
                                    "expertId", v.getTag().toString()));
                        }
                    }
                });
            } else if ("RoadShow".equals(str)||"AttractRoadShow".equals(str)) {
                typeName = "[路演]";
                img = item.getProjectImg();
                holder.imageView21.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getLogo(),holder.logo,options);
                holder.logo.setVisibility(View.VISIBLE);
                // The "luyan" tag makes the image step below take its else branch, which loads
                // getTopPic with options1 rather than the project image.
                holder.img.setTag("luyan");
                holder.parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT");
                        // A projectLevel of "investment" opens the other roadshow detail with
                        // roadShowId. Any other level opens RoadshowDetailActivity with type "0"
                        // and the mid.
                        if (!list.get(position).getProjectLevel().equals("investment")) {
                            startActivity(new Intent(ctx, RoadshowDetailActivity.class).putExtra("type", "0").putExtra(
                                    "mid", list.get(position).getMid()));
                        } else {
                            startActivity(new Intent(ctx, RoadshowElseDetailActivity.class).putExtra(
                                    "mid", list.get(position).getRoadShowId()));
                        }
                    }
                });
            } else if ("Projectz".equals(str)) {
                typeName = "[项目信息]";
                holder.parent.setTag(item.getMid());
                holder.imageView21.setVisibility(View.GONE);
                img = null;
                holder.img.setImageResource(R.mipmap.bg_chengguo);
                if (item.getLogo() != null) {
                    ImageLoader.getInstance().displayImage(item.getLogo(), holder.logo, options);
                }
                holder.logo.setVisibility(View.VISIBLE);
                holder.parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT");
                            startActivity(new Intent(ctx, RoadshowDetailActivity.class).putExtra("type", "0").putExtra(
                                    "mid", v.getTag().toString()));
                        }
                    }
                });
            } else if ("videoz".equals(str)) {
                // Video items show the play marker and open the same course detail screen as
                // online-school items.
                typeName = "[在线视频]";
                img = item.getVideoImg();
                holder.imageView21.setVisibility(View.VISIBLE);
                holder.parent.setTag(item.getMid());
                holder.parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            MobclickAgent.onEvent(ctx, "USER_CENTER_ACHIEVEMENT");
                            startActivity(new Intent(ctx, OnlineCollegeDetailActivity.class).putExtra(
                                    "mid", v.getTag().toString()).putExtra("userId", userId));
                        }
                    }
                });
            } else if ("GovRoadShow".equals(str)) {
                typeName = "[地方政府]";
                img = item.getVideoImg();
                holder.parent.setTag(item.getMid());
                holder.imageView21.setVisibility(View.GONE);
            } else {
                Log.e("sample_app", "个人中心成功界面有数据类型无法识别");
            }
            // The item image is used only when it is non-empty and no type has tagged the view.
            // Otherwise getTopPic is loaded with options1. For example, Projectz leaves img null
            // and so takes the else branch.
            if (img != null && img.length() > 0 && holder.img.getTag() == null) {
                holder.img.setTag(null);
                ImageLoader.getInstance().displayImage(img, holder.img, options);
            } else {
                ImageLoader.getInstance().displayImage(item.getTopPic(), holder.img, options1);
            }
            // The prefix and the name are joined and each part is coloured. For example, a prefix
            // of "[路演]" (4 chars) with the name ABC colours 0–4 gold and 4–7 grey.
            SpannableStringBuilder builder = new SpannableStringBuilder(typeName + name);
            builder.setSpan(greenSpan, 0, typeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(greySpan, typeName.length(), (typeName + name).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(builder);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so an adapter attached before any parse shows
            // nothing.
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Caches the card's image, logo, title, play marker and root view. The root view takes the
     * click listener and the tag that the bind step sets.
     */
    class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            name = (TextView) itemView.findViewById(R.id.name);
            imageView21 = (ImageView) itemView.findViewById(R.id.imageView21);
            parent = itemView;
        }

        ImageView img;
        TextView name;
        View parent;
        ImageView imageView21;
        ImageView logo;
    }
}
