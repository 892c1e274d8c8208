/*
 * Shows a paged list of questions, each with at most one video answer and one audio answer, and
 * sends taps to detail, answer, search, payment and playback screens. getData builds a request
 * with the inherited nextPage and loadData, and parseData appends each returned page to the
 * inherited list that MyAdapter draws. One MediaPlayerHelper, created in onResume and released in
 * onPause, plays question and answer voice clips. lastPlayQuestionItem and lastPlayAnswerItem
 * record whose playing flag was set, so the next play or a stop callback can clear it. A local
 * broadcast receiver registered in onCreateView calls freshData after answer and pay events and
 * can post a heads-up notice. When the parent fragment implements SearchInterFace, the search bar
 * is hidden and loading starts from setSearchKey instead of onCreateView.
 */
package com.cyvonex.module.ask.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.CommonV4Activity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.fragment.PagePullDataV4Fragment;
import com.cyvonex.module.ask.model.AnswerItem;
import com.cyvonex.module.ask.model.AskPermission;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.module.ask.util.MediaPlayerHelper;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.headsUp.HeadsUp;
import com.cyvonex.util.headsUp.HeadsUpManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own click listener and item-click listener, and is also passed to the ListView as
 * a scroll listener, so PagePullDataV4Fragment must implement that interface; list, nextPage,
 * loadData and freshData come from that base class.
 */
public class AskListFragment extends PagePullDataV4Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv;
    private MyAdapter adapter;
    private View rootView;
    /**
     * Bundle key for the unanswered-only flag; callers should pass this constant, because its
     * string value is spelled differently from the constant name.
     */
    public static final String IS_ONLY_NONE_ANAWER = "isOnlyNoneAnswer";
    /**
     * Read once in onCreate and false when no arguments are given; getData turns it into type
     * noAnswer or all.
     */
    private boolean isOnlyNoneAnswer;
    /**
     * Set only when the parent fragment implements SearchInterFace; it decides whether the search
     * bar is shown and whether onCreateView loads data itself.
     */
    private SearchInterFace parentFragment;
    /**
     * When null or empty, getData asks for apiType list; otherwise it asks for search and sends
     * the value as key.
     */
    private String searchKey;
    /**
     * Replaced on every onResume and set to null in onPause; the questionDetail and listenWrap
     * click cases call play on it with no null check, so they need the fragment to be resumed.
     */
    private MediaPlayerHelper mpHelper;
    /**
     * Question whose playing flag was last set to true; it is cleared before another clip starts
     * and when the player reports a stop.
     */
    private QuestionItem lastPlayQuestionItem;
    /**
     * Answer counterpart of lastPlayQuestionItem, with the same clearing rules.
     */
    private AnswerItem lastPlayAnswerItem;
    /**
     * Built in onCreateView with the ListView; the click handlers call show(price, mid) when an
     * answer's isPay is "0".
     */
    private PayManager payManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps the default false.
        if (getArguments() != null) {
            isOnlyNoneAnswer = getArguments().getBoolean(IS_ONLY_NONE_ANAWER, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so a cached view is first detached from its old
        // parent; adding a View that still has a parent to another container throws
        // IllegalStateException.
        if (rootView != null) {
            ViewGroup parent1 = (ViewGroup) rootView.getParent();
            if (parent1 != null) {
                parent1.removeView(rootView);
            }
        } else {
            // The parent is checked before inflation because the search-bar branch below depends
            // on it.
            if (getParentFragment() != null && getParentFragment() instanceof SearchInterFace) {
                parentFragment = (SearchInterFace) getParentFragment();
            }
            rootView = inflater.inflate(R.layout.fragment_ask_list, container, false);
            View searchAsk = rootView.findViewById(R.id.searchAsk);
            if (parentFragment != null) {//父fragment触发请求
                rootView.findViewById(R.id.searchAskWrap).setVisibility(View.GONE);
            } else {
                searchAsk.setOnClickListener(this);
            }
            View addAsk = rootView.findViewById(R.id.addAsk);
            addAsk.setOnClickListener(this);
            // The permission is checked only on the first inflation, so a cached rootView keeps
            // the earlier visibility.
            if (!AskPermission.isCanAsk()) {
                addAsk.setVisibility(View.GONE);
            }
            // The list, adapter and listeners are set up once per rootView; a reused view keeps
            // the same adapter and therefore the rows already loaded.
            lv = (ListView) rootView.findViewById(R.id.listView);
            lv.setOnScrollListener(this);
            adapter = new MyAdapter();
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(this);
        }
        // This runs on every onCreateView, including reuse of the cached view, so coming back to
        // the fragment sends another request with the current nextPage.
        if (parentFragment == null) {
            getData();
        }
        // Registered through the application-level LocalBroadcastManager, so only in-process
        // broadcasts with these four actions reach receiver; it is removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvonex.module.ask.answer.success");
        intentFilter.addAction("com.cyvonex.oncreate.module.ask.answer.success");
        intentFilter.addAction("com.cyvonex.pay.success");
        intentFilter.addAction("com.example.tourongzj.wxapi.pay.status");
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(receiver,
                intentFilter);
        // Rebuilt on each onCreateView and handed lv, which is always non-null here because the
        // first inflation sets it.
        payManager = new PayManager(getActivity(), lv, null, PayManager.PAY_TYPE_ASK);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stop callback clears the playing flags of both tracked items and redraws, so the
        // animation ends on whichever row was playing.
        mpHelper = new MediaPlayerHelper();
        mpHelper.setstopmPlayerLister(new MediaPlayerHelper.StopmPlayerLister() {
            @Override
            public void stopLister(String voiePathError) {
                if (lastPlayQuestionItem != null) {
                    lastPlayQuestionItem.setPlaying(false);
                }
                if (lastPlayAnswerItem != null) {
                    lastPlayAnswerItem.setPlaying(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter is null only if onResume runs before any view was created; otherwise rows
        // are redrawn from the items' current playing flags.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Frees the player when the fragment leaves the foreground; setting it to null makes
        // onDestroy skip a second release.
        if (mpHelper != null) {
            mpHelper.destory();
            mpHelper = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no broadcast reaches a destroyed fragment.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(receiver);
        if (mpHelper != null) {
            mpHelper.stopmplay();
            mpHelper.destory();
            mpHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Notification id for HeadsUpManager; the post-increment gives each success notice its own id,
     * so the first is 1, the next 2, and so on.
     */
    private int code = 1;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // freshData runs for every broadcast before the extras are checked, so each of the
            // four actions reloads the list even without extras.
            freshData();
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            // The reaction depends on the "ask" extra, not on the intent action; a missing or
            // empty extra stops here after the reload.
            String ask = intent.getExtras().getString("ask");
            if (TextUtils.isEmpty(ask)) {
                return;
            }
            // Custom heads-up view; its text view is also the tap target set up below.
            View view = getActivity().getLayoutInflater().inflate(R.layout.asknot, null);
            TextView text = (TextView) view.findViewById(R.id.asknotting);
            if ("com.cyvonex.oncreate.module.ask.answer.success".equals(ask)) {
                // A tap on the custom view opens MyAskFragment in CommonActivity and cancels the
                // notice through the same manager instance.
                final HeadsUpManager manage = HeadsUpManager.getInstant(getActivity());
                view.findViewById(R.id.asknotting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", MyAskFragment.class.getName())));
                        manage.cancel();
                    }
                });
                text.setText("提问成功，点击可查看详情");
                Intent mIntent = new Intent(getActivity(), CommonActivity.class);
                mIntent.putExtra("fragment", MyAskFragment.class.getName());
                // Request code 11 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for
                // the same intent, so only the newest notice's intent stays valid.
                PendingIntent pIntent = PendingIntent.getActivity(getActivity(), 11, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                HeadsUp headsUp = new HeadsUp.Builder(getActivity())
                        .setContentTitle("提问成功，点击查看问题详情")
                        .setSmallIcon(R.mipmap.tourongzaixian_online_wenda)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true)
                        .buildHeadUp();
                headsUp.setCustomView(view);
                // notify receives the current code and code then increases by one, so later
                // notices do not reuse this id.
                manage.notify(code++, headsUp);
            }else if("com.cyvonex.module.ask.like.success".equals(ask)){
                freshData();
            }
        }
    };

    /**
     * Marker interface with no methods: a parent that implements it takes over loading through
     * setSearchKey and hides this fragment's search bar.
     */
    public interface SearchInterFace {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from a child screen reloads the list; the child screens are started
        // below with request code 1.
        if (resultCode == 100) {
            freshData();
        }
        // Any returned Intent is treated as a payment result and must carry extras with a
        // pay_result string.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result");
            String msg = "";
            // Any value other than success, ignoring case, is reported to the server with respCode
            // 1.
            if (!str.equalsIgnoreCase("success")) {
                //支付不成功，将tn强制上传服务器
                RequestParams params1 = new RequestParams();
                Tools.setHead(params1, "AppPay_Api");
                params1.put("apiType", "uniuonPayNotice");
                params1.put("respCode", "1");
                // The tn is sent only when PayManager.nonceStr is set; a successful report clears
                // it, so the same value is not sent again.
                if (PayManager.nonceStr != null) {
                    params1.put("tn", PayManager.nonceStr);
                }
                AsyncHttpUtil.async(params1, new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject jobj) {
                        PayManager.nonceStr = null;
                    }

                    @Override
                    public void failure() {

                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }
                });
            }
            // The dialog appears for every payment result, including success, and its message is
            // the msg value set above.
            AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
            builder2.setTitle("支付结果通知");
            builder2.setMessage(msg);
            builder2.setInverseBackgroundForced(true);
            builder2.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder2.create().show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes list directly, which holds only while the ListView has no header
        // views.
        QuestionItem item = (QuestionItem) list.get(position);
        if (item != null) {
            // The flag is cleared before leaving, so the row draws its idle icon when it is next
            // redrawn.
            item.setPlaying(false);
            startActivity(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", AskDetailFragment.class
                    .getName()).putExtra("data", item));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Row buttons share this handler and are told apart by id; the data each one needs comes
        // from tags that getView sets on every bind.
        switch (v.getId()) {
            case R.id.toAnswer: {//回答分类
                // getView sets this tag only when the user may answer.
                if (v.getTag() != null) {
                    startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment",
                            AnswerCateFragment.class.getName()).putExtra("data", (QuestionItem) v.getTag()), 1);
                }
            }
            break;
            case R.id.playWrap: {
                // Blocked only when the user both lacks listen/play permission and is a
                // trading-center user.
                if (!AskPermission.isCanListenAndPlayAnswer() && UserModel.isTradingCenter()) {
                    UiUtil.toast("交易中心用户无法收看");
                    return;
                }
                if (v.getTag() != null) {
                    AnswerItem tag = (AnswerItem) v.getTag();
                    // The answer URL is passed through HardConfig before use; an empty result
                    // stops with a toast.
                    String url = HardConfig.getTencentDefaultUrl(tag.getUrl());
                    if (TextUtils.isEmpty(url)) {
                        UiUtil.toast("播放地址不能为空");
                        return;
                    }
                    // An isPay of "0" opens payment instead of playing; any other value, including
                    // null, goes straight to playback.
                    if("0".equals(tag.getIsPay())){
                        payManager.show(tag.getPrice(), tag.getMid());
                        return;
                    }
                    // VideoViewActivity gets the URL as a one-element String array under
                    // key_video_info, plus the answer's image.
                    startActivity(new Intent(getActivity(), VideoViewActivity.class).putExtra("key_video_info",new String[]{url}).putExtra("image",tag.getImage()));
                }
            }
            break;
            case R.id.addAsk: {
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment",
                        QuestionFragment.class.getName()), 1);
            }
            break;
            case R.id.searchAsk: {
                // Unlike the other targets, search opens in CommonV4Activity.
                intent = new Intent(getActivity(), CommonV4Activity.class).putExtra("fragment",
                        SearchAskFragment.class.getName());
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.toAnswerVideo: {
                if (v.getTag() != null) {
                    startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment",
                            AnswerVideoFragment.class.getName()).putExtra("data", (QuestionItem) v.getTag()), 1);
                }
            }
            break;
            case R.id.toAnswerAudio: {
                if (v.getTag() != null) {
                    startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment",
                            AnswerAudioFragment.class.getName()).putExtra("data", (QuestionItem) v.getTag()), 1);
                }
            }
            break;
            case R.id.questionDetail: {
                // getView sets both tags on every bind: item_details_1 holds the QuestionItem and
                // item_details_2 holds that row's sound ImageView.
                if (v.getTag(R.id.item_details_1) == null || v.getTag(R.id.item_details_2) == null) {
                    return;
                }
                // Both earlier flags are cleared so the redraw below animates only the newly
                // chosen clip.
                if (lastPlayQuestionItem != null) {
                    lastPlayQuestionItem.setPlaying(false);
                }
                if (lastPlayAnswerItem != null) {
                    lastPlayAnswerItem.setPlaying(false);
                }
                QuestionItem item = (QuestionItem) v.getTag(R.id.item_details_1);
                lastPlayQuestionItem = item;
                if(TextUtils.isEmpty(item.getUrl())){
                    UiUtil.toast("语音不存在");
                }
                item.setPlaying(true);
                ImageView img = (ImageView) v.getTag(R.id.item_details_2);
                UiUtil.startAskAnimation(img);
                mpHelper.play(item.getUrl(), img);
                // The redraw lets getView reapply the animation or idle icon to every visible row
                // from the flags.
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.listenWrap: {
                // Same permission gate as the video case.
                if (!AskPermission.isCanListenAndPlayAnswer() && UserModel.isTradingCenter()) {
                    UiUtil.toast("交易中心用户无法收听");
                    return;
                }
                if (v.getTag(R.id.item_details_1) == null || v.getTag(R.id.item_details_2) == null) {
                    return;
                }
                AnswerItem answerItem = (AnswerItem) v.getTag(R.id.item_details_1);
                // An unpaid answer opens payment and leaves every playing flag as it was.
                if("0".equals(answerItem.getIsPay())){
                    payManager.show(answerItem.getPrice(), answerItem.getMid());
                }else{
                    if (lastPlayQuestionItem != null) {
                        lastPlayQuestionItem.setPlaying(false);
                    }
                    if (lastPlayAnswerItem != null) {
                        lastPlayAnswerItem.setPlaying(false);
                    }
                    lastPlayAnswerItem = answerItem;
                    answerItem.setPlaying(true);
                    ImageView img = (ImageView) v.getTag(R.id.item_details_2);
                    UiUtil.startAskAnimation(img);
                    mpHelper.play(answerItem.getUrl(), img);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Views are looked up once per inflated row and cached in a Holder stored in the
            // view's tag; listeners point to the fragment, so they are set once, and only the tags
            // change on each bind.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getActivity(), R.layout.inflate_ask_list_item, null);
                convertView.setTag(holder);
                holder.questionUserInfo = (TextView) convertView.findViewById(R.id.questionUserInfo);
                holder.questionTitle = (TextView) convertView.findViewById(R.id.questionTitle);
                holder.questionTime = (TextView) convertView.findViewById(R.id.questionTime);
                holder.voiceCount = (TextView) convertView.findViewById(R.id.voiceCount);
                holder.audioCount = (TextView) convertView.findViewById(R.id.audioCount);
                holder.totalGood = (TextView) convertView.findViewById(R.id.totalGood);
                holder.questionUserHeadImage = (ImageView) convertView.findViewById(R.id.questionUserHeadImage);
                holder.toAnswer = convertView.findViewById(R.id.toAnswer);
                holder.detailInfo = convertView.findViewById(R.id.detailInfo);
                holder.toAnswer.setOnClickListener(AskListFragment.this);
                holder.questionDetail = convertView.findViewById(R.id.questionDetail);
                holder.questionDetail.setOnClickListener(AskListFragment.this);
                holder.questionDetailSoundImage = (ImageView) convertView.findViewById(R.id.questionDetailSoundImage);
                holder.listenWrap = convertView.findViewById(R.id.listenWrap);
                holder.listenWrap.setOnClickListener(AskListFragment.this);
                holder.audioAnswerWrap = convertView.findViewById(R.id.audioAnswerWrap);
                holder.audioAnswerUserHeadImage = (ImageView) convertView.findViewById(R.id.audioAnswerUserHeadImage);
                holder.audioLength = (TextView) convertView.findViewById(R.id.audioLength);
                holder.listenPrice = (TextView) convertView.findViewById(R.id.listenPrice);
                holder.audioAnswerUserInfo = (TextView) convertView.findViewById(R.id.audioAnswerUserInfo);
                holder.videoAnswerWrap = convertView.findViewById(R.id.videoAnswerWrap);
                holder.videoAnswerUserHeadImage = (ImageView) convertView.findViewById(R.id.videoAnswerUserHeadImage);
                holder.videoImage = (ImageView) convertView.findViewById(R.id.videoImage);
                holder.videoLength = (TextView) convertView.findViewById(R.id.videoLength);
                holder.playPrice = (TextView) convertView.findViewById(R.id.playPrice);
                holder.audioImage = (ImageView) convertView.findViewById(R.id.audioImage);
                holder.videoAnswerUserInfo = (TextView) convertView.findViewById(R.id.videoAnswerUserInfo);
                holder.playWrap = convertView.findViewById(R.id.playWrap);
                holder.playWrap.setOnClickListener(AskListFragment.this);
                holder.noAnswerWrap = convertView.findViewById(R.id.noAnswerWrap);
                holder.toAnswerAudio = convertView.findViewById(R.id.toAnswerAudio);
                holder.toAnswerAudio.setOnClickListener(AskListFragment.this);
                holder.toAnswerVideo = convertView.findViewById(R.id.toAnswerVideo);
                holder.asktitle = (TextView) convertView.findViewById(R.id.asktitle);
                holder.toAnswerVideo.setOnClickListener(AskListFragment.this);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // From here every bind overwrites text, tags and visibility, so a recycled row keeps
            // nothing from the item it showed before.
            QuestionItem item = (QuestionItem) list.get(position);
            holder.questionTitle.setText(item.getContent());
            holder.questionUserInfo.setText(item.getUserNmae() + " | " + UiUtil.getUserInfo(item.getPosition(), item.getUserCompany()));
            holder.questionTime.setText(item.getTime());
            holder.voiceCount.setText("偷看:" + item.getTotalRateVideo());
            holder.audioCount.setText("偷听:" + item.getTotalRateAudio());
            Glide.with(AskListFragment.this).load(item.getHeadImg()).transform(new GlideRoundTransform(getActivity())).into(holder.questionUserHeadImage);
            // getTotalGood must not be null, since toString is called on it.
            holder.totalGood.setText(item.getTotalGood().toString());
            holder.questionDetail.setTag(R.id.item_details_1, item);
            holder.questionDetail.setTag(R.id.item_details_2, holder.questionDetailSoundImage);
            // A recycled row may show another item's state, so the idle icon is set or the
            // animation restarted from this item's flag.
            if (!item.isPlaying()) {
                holder.questionDetailSoundImage.setBackgroundResource(R.drawable.from_voice_play3);
            } else {
                UiUtil.startAskAnimation(holder.questionDetailSoundImage);
            }
            // The answer button is hidden again below for questions with no answers.
            if (AskPermission.isCanAnswer()) {
                holder.toAnswer.setVisibility(View.VISIBLE);
                holder.toAnswer.setTag(item);
            } else {
                holder.toAnswer.setVisibility(View.GONE);
            }
            // Both answer blocks start hidden so a recycled row drops the blocks of its earlier
            // item; the loop shows them again only when they have data.
            holder.audioAnswerWrap.setVisibility(View.GONE);
            holder.videoAnswerWrap.setVisibility(View.GONE);
            holder.asktitle.setText(item.getRecordLength());
            if (item.getAnswerViews() != null && item.getAnswerViews().size() > 0) {
                holder.detailInfo.setVisibility(View.VISIBLE);
                holder.noAnswerWrap.setVisibility(View.GONE);
                boolean hasVideo = false;
                boolean hasAudio = false;
                // Only the first video answer and the first audio answer fill the row; other types
                // are ignored. For example, with answers audio A, video B and audio C, B fills the
                // video block, A fills the audio block and C is skipped.
                for (AnswerItem answerItem : item.getAnswerViews()) {
                    if (!hasVideo && "video".equals(answerItem.getType())) {
                        hasVideo = true;
                        holder.videoAnswerWrap.setVisibility(View.VISIBLE);
                        Glide.with(AskListFragment.this).load(answerItem.getUserPhoto()).transform(new GlideRoundTransform(getActivity())).into(holder.videoAnswerUserHeadImage);
                        holder.videoLength.setText(answerItem.getRecordLength());
                        // An isPay of "0" shows the price with the peek label; any other value
                        // shows the play label.
                        if("0".equals(answerItem.getIsPay())){
                            holder.playPrice.setText(answerItem.getPrice() + "元偷看");
                        }else{
                            holder.playPrice.setText("点击播放");
                        }
                        holder.videoAnswerUserInfo.setText(answerItem.getUserName() + " | " + UiUtil.getUserInfo(answerItem.getUserPosituon(), answerItem.getUserCompany()));
                        // onClick's playWrap case reads this answer.
                        holder.playWrap.setTag(answerItem);
                    }
                    if (!hasAudio && "audio".equals(answerItem.getType())) {
                        hasAudio = true;
                        holder.audioAnswerWrap.setVisibility(View.VISIBLE);
                        Glide.with(AskListFragment.this).load(answerItem.getUserPhoto()).transform(new GlideRoundTransform(getActivity())).into(holder.audioAnswerUserHeadImage);
                        holder.audioLength.setText(answerItem.getRecordLength());
                        if("0".equals(answerItem.getIsPay())){
                            holder.listenPrice.setText(answerItem.getPrice() + "元偷听");
                        }else{
                            holder.listenPrice.setText("点击播放");
                        }
                        holder.audioAnswerUserInfo.setText(answerItem.getUserName() + " | " + UiUtil.getUserInfo(answerItem.getUserPosituon(), answerItem.getUserCompany()));
                        // The answer and this row's audio icon go under the same two keys that the
                        // listenWrap click case reads.
                        holder.listenWrap.setTag(R.id.item_details_1, answerItem);
                        holder.listenWrap.setTag(R.id.item_details_2, holder.audioImage);
                        if (!answerItem.isPlaying()) {
                            holder.audioImage.setBackgroundResource(R.drawable.from_voice_play3);
                        } else {
                            UiUtil.startAskAnimation(holder.audioImage);
                        }
                    }
                }
            } else {//没有回答
                // The no-answer prompts are hidden for enterprise-verified users; both prompt
                // buttons carry the question for the answer screens.
                holder.noAnswerWrap.setVisibility(UserModel.isAuthEnterprise() ? View.GONE : View.VISIBLE);
                holder.detailInfo.setVisibility(View.GONE);
                holder.toAnswerAudio.setTag(item);
                holder.toAnswerVideo.setTag(item);
                holder.toAnswer.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Per-row cache of looked-up views, kept in the row view's tag so getView can skip
     * findViewById on recycled rows.
     */
    private class Holder {
        TextView questionUserInfo;
        TextView questionTitle;
        TextView questionTime;
        TextView voiceCount;
        TextView asktitle;
        TextView audioCount;
        TextView totalGood;
        ImageView questionUserHeadImage;
        ImageView questionDetailSoundImage;
        View toAnswer;
        View detailInfo;
        View questionDetail;
        View listenWrap;
        View audioAnswerWrap;
        ImageView audioAnswerUserHeadImage;
        TextView audioLength;
        TextView listenPrice;
        TextView audioAnswerUserInfo;
        View videoAnswerWrap;
        ImageView videoAnswerUserHeadImage;
        ImageView videoImage;
        TextView videoLength;
        TextView playPrice;
        ImageView audioImage;
        TextView videoAnswerUserInfo;
        View playWrap;
        View noAnswerWrap;
        View toAnswerAudio;
        View toAnswerVideo;
    }

    /**
     * Used by a parent SearchInterFace fragment; the key is stored before freshData, so the next
     * getData sends it.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        freshData();
    }

    @Override
    public void getData() {
        super.getData();
        RequestParams params = new RequestParams();
        // Example: with searchKey "abc" and the flag true, the request carries apiType search, key
        // abc and type noAnswer; with no key and the flag false it carries list and all.
        Tools.setHead(params, "Question_Api");
        params.put("pageNo", nextPage);
        // Pages hold five items; pageNo comes from the base class's nextPage.
        params.put("pageSize", "5");
        params.put("apiType", TextUtils.isEmpty(searchKey) ? "list" : "search");
        params.put("key", searchKey);
        params.put("type", isOnlyNoneAnswer ? "noAnswer" : "all");
        loadData(params);
    }

    @Override
    public void parseData(JSONObject jobj) throws Exception {
        // A missing or JSON-null data field, or an empty array, adds nothing and leaves the
        // adapter as it is.
        if (!jobj.isNull("data")) {
            List<QuestionItem> currList = JSON.parseArray(jobj.getString("data"), QuestionItem.class);
            if (currList != null && currList.size() > 0) {
                // Pages are only appended here; this method never clears list.
                list.addAll(currList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
