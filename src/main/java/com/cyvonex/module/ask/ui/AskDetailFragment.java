/*
 * Shows one question and its answers. The question comes from the host activity's intent extra
 * "data", or from the fragment arguments when that is absent, and its mid is sent to Question_Api
 * with apiType "info". Answers from the response are filtered and handed to a DetailAdapter on a
 * ListView whose header shows the asker, the question text and a voice button. The two pay
 * broadcasts re-run the same fetch, and a non-success pay result from onActivityResult is reported
 * to AppPay_Api. Question audio plays through a MediaPlayerHelper that exists only between
 * onResume and onPause.
 */
package com.cyvonex.module.ask.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.askwenda.DetailAdapter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.module.ask.model.AnswerItem;
import com.cyvonex.module.ask.model.AskPermission;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.module.ask.util.MediaPlayerHelper;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.PayManager;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.util.headsUp.HeadsUp;
import com.cyvonex.util.headsUp.HeadsUpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AskDetailFragment extends BaseDataFragment implements View.OnClickListener{


    /**
     * Header view inflated in addlisthead. into() reads its children, so addlisthead must have run
     * before a fetch response is handled.
     */
    View view;
    /**
     * Kept across onCreateView calls, so a recreated fragment view reuses the same inflated tree
     * and its setup.
     */
    private View rootView;
    /**
     * Rounded corners of radius 20, with the same placeholder while loading and on failure. Used
     * for the asker's avatar in init.
     */
    DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnFail(R.drawable.toureong_backgrond)
            .showImageOnLoading(R.drawable.toureong_backgrond).displayer(new RoundedBitmapDisplayer(20)).build();
    private ListView detaillist;
    DetailAdapter adapter;
    private TextView redvoice, texttitle, list_title, backtitle_rel_back;
    private RelativeLayout unask;
    private ImageView headimage, imagetitle;
    /**
     * Answers from the latest successful fetch. A new list replaces it each time, and it is null
     * until the first such fetch completes.
     */
    private List<AnswerItem> list;
    /**
     * Id for HeadsUpManager.notify. It is post-incremented on each use, so the first notification
     * gets 1.
     */
    private int code = 1;
    private QuestionItem data;
    private ViewGroup footView;
    private MediaPlayerHelper mpHelper;
    /**
     * Read from the intent. Any non-null value calls unanswer, but only the answer-success action
     * string makes it show anything.
     */
    String ACTION_ASK_CREATE_QUESTION_SUCCESS = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Reuse path: a view cannot have two parents, so the cached root is detached from its old
        // container. None of the setup below runs again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            pd = Utils.initDialog(getActivity(), "");
            rootView = inflater.inflate(R.layout.activity_askdetails, container, false);
            // The activity intent's extra wins; the arguments are only consulted when the intent
            // carries no question.
            data = (QuestionItem) getActivity().getIntent().getSerializableExtra("data");

            if(data == null) {
                data = (QuestionItem)getArguments().getSerializable("data");
            }

            ACTION_ASK_CREATE_QUESTION_SUCCESS = getActivity().getIntent().getStringExtra("ACTION_ASK_CREATE_QUESTION_SUCCESS");
            if (ACTION_ASK_CREATE_QUESTION_SUCCESS != null) {
                unanswer();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cyvonex.pay.success");
            intentFilter.addAction("com.example.tourongzj.wxapi.pay.status");
            // The receiver is registered on the application-wide LocalBroadcastManager, so it
            // outlives the activity context. It is unregistered in onDestroy. Both pay
            // broadcasts trigger a re-fetch of the question.
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(receiver, intentFilter);
            // The fetch is started before the header is built, and into() later reads header
            // views, so addlisthead must finish before the response is handled.
            gethttp();
            addlisthead();
            isanswer();
        }
        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh helper each time, because onPause destroys and nulls the previous one.
        mpHelper = new MediaPlayerHelper();
    }

    @Override
    public void onPause() {
        if (mpHelper != null) {
            mpHelper.destory();
            mpHelper = null;
        }
        super.onPause();
    }

    /**
     * Either pay action re-fetches the question so the answer list reflects the payment.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gethttp();
        }
    };

    //	获取问答详细信息
    private void gethttp() {
        pd.show();
        RequestParams params = new RequestParams();
        // Tools.setHead fills the common request fields for the named API before the call-specific
        // params are added.
        Tools.setHead(params, "Question_Api");
        params.put("apiType", "info");
        params.put("mid", data.getMid());
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    String status_code = object.getString("status_code");
                    // The progress dialog is dismissed here for every status_code.
                    pd.dismiss();
                    if ("200".equals(status_code)) {
                        if (!(object.isNull("data"))) {
                            list = new ArrayList<AnswerItem>();
                            QuestionItem currList = JSON.parseObject(object.getString("data"),
                                    QuestionItem.class);
                            if (currList != null) {
                                // Drops answers whose type is null or empty. After a removal, i--
                                // re-checks the same index because later items shift down.
                                // Example: types [null, "a"]: index 0 is removed, the list becomes
                                // ["a"], i goes to -1 then 0, and "a" is kept.
                                if (currList.getAnswerViews().size() > 0) {
                                    for (int i = 0; i < currList.getAnswerViews().size(); i++) {
                                        if (currList.getAnswerViews().get(i).getType() == null
                                                || currList.getAnswerViews().get(i).getType().equals("")) {
                                            currList.getAnswerViews().remove(i);
                                            i--;
                                        }
                                    }
                                }
                            }
                            // Only the filtered answers from the response are used. into() fills
                            // the header and adapter, and isanswer re-applies the answer-button
                            // visibility.
                            list.addAll(currList.getAnswerViews());
                            into();
                            isanswer();
                        }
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
                // On failure only the dialog closes. The list and views keep whatever the previous
                // fetch set.
                pd.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Stops and releases playback if onPause has not already nulled the helper.
        super.onDestroyView();

        if (mpHelper != null) {
            mpHelper.stopmplay();
            mpHelper.destory();
            mpHelper = null;
        }
    }

    /**
     * 可以回答页面提交成功
     * 点击进入我的回答
     */
    private void unanswer() {
        // Any other action value leaves the screen without a heads-up.
        if ("com.cyvonex.oncreate.module.ask.answer.success".equals(
                ACTION_ASK_CREATE_QUESTION_SUCCESS)) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.asknot, null);
            TextView text = (TextView) view.findViewById(R.id.asknotting);
            HeadsUpManager manage = HeadsUpManager.getInstant(getActivity());
            // Request code 11 with FLAG_UPDATE_CURRENT. The notification's own intent opens
            // CommonActivity hosting MyAskFragment, while a tap on the custom view's text opens
            // MyAnswerFragment.
            PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 11,
                    new Intent(getActivity(), CommonActivity.class).
                            putExtra("fragment", MyAskFragment.class.getName()), PendingIntent.FLAG_UPDATE_CURRENT);
            text.setText("回答成功，点击查看详情");
            new HeadsUp.Builder(getActivity());
            HeadsUp headsUp = new HeadsUp.Builder(getActivity()).
                    setContentTitle("回答成功，点击查看问题详情").
                    setSmallIcon(R.mipmap.tourongzaixian_online_wenda).
                    		setContentIntent(pendingIntent).
                    setAutoCancel(true).buildHeadUp();
            headsUp.setCustomView(view);
            // code++ gives each heads-up shown by this fragment a distinct id.
            manage.notify(code++, headsUp);

            // Opens the user's answers and marks the heads-up sticky.
            view.findViewById(R.id.asknotting).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", MyAnswerFragment.class.getName())));
                    headsUp.setSticky(true);
                }
            });
            // Cancels the heads-up after a delay.
            settime(manage);
        }
    }


    //五秒后通知关闭
    private void settime(final HeadsUpManager headsUp) {
        // A one-shot Timer for 5000 ms. The task runs on the timer's thread, so it hands the
        // manager to the handler and cancels the timer, ending its thread after the single run.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.obj = headsUp;
                handler.sendMessage(message);
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * A Handler made with no looper argument binds to the thread that creates the fragment, so
     * cancel() runs there rather than on the timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HeadsUpManager headsUp = (HeadsUpManager) msg.obj;
            headsUp.cancel();
        }
    };


    //数据解析
    private void into() {
        ((TextView) view.findViewById(R.id.headasktime)).setText(data.getRecordLength());
        ((TextView) view.findViewById(R.id.asktime)).setText(data.getTime());
        ((TextView) view.findViewById(R.id.position)).setText(data.getUserCompany() + "," + data.getPosition());
        // The header texts above and in init come from the question object passed in, not from the
        // fetched response. Only the answer list comes from the response.
        TextView tv = (TextView)rootView.findViewById(R.id.simple_title);
        tv.setText("问题详情");
        headimage = (ImageView) view.findViewById(R.id.headimage);
        // This listener is reattached on every successful fetch. It opens AnswerCateFragment with
        // the current question.
        rootView.findViewById(R.id.myask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CommonActivity.class).
                        putExtra("fragment", AnswerCateFragment.class.getName()).
                        putExtra("data", data));
            }
        });
        // Fills the asker row and rebuilds the list adapter.
        init();
    }

    //是否能回答问答
    private void isanswer() {

        // Static permission check, applied at creation and again after each successful fetch.
        if (AskPermission.isCanAnswer()) {
            rootView.findViewById(R.id.myask).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.myask).setVisibility(View.GONE);
        }
    }

    //加载头布局
    private void addlisthead() {
        // Header and footer are added here, before getlist sets the adapter, which older ListView
        // versions require.
        view = View.inflate(getActivity(), R.layout.ask_header, null);
        detaillist = (ListView) rootView.findViewById(R.id.detaillist);
        backtitle_rel_back = (TextView)rootView.findViewById(R.id.simple_back);
        backtitle_rel_back.setOnClickListener(this);
        detaillist.addHeaderView(view);
        footView = (ViewGroup) View.inflate(getActivity(), R.layout.inflate_no_more_data, null);
        detaillist.addFooterView(footView);
        // The footer's first child is shown and its second hidden. Nothing in this class toggles
        // them afterwards.
        footView.getChildAt(0).setVisibility(View.VISIBLE);
        footView.getChildAt(1).setVisibility(View.GONE);

        imagetitle = (ImageView) view.findViewById(R.id.imagetitle);
        imagetitle.setOnClickListener(this);
        texttitle = (TextView) view.findViewById(R.id.texttitle);
        list_title = (TextView) view.findViewById(R.id.list_title);
        redvoice = (TextView) view.findViewById(R.id.redvoice);
        redvoice.setOnClickListener(this);
        unask = (RelativeLayout) view.findViewById(R.id.noAnswerWrap);
        view.findViewById(R.id.toAnswerAudio).setOnClickListener(this);
        view.findViewById(R.id.toAnswerVideo).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, such as a plain back press from the started screen, carries no
        // pay result and is ignored.
        if (data==null) {
            return;
        }
        // Any pay_result other than "success" (case-insensitive) is reported with respCode "1".
        // The tn field is added only when PayManager holds a nonceStr.
        String result =data.getExtras().getString("pay_result");
        if(!result.equalsIgnoreCase("success")){
            RequestParams params = new RequestParams();
            Tools.setHead(params, "AppPay_Api");
            params.put("apiType", "uniuonPayNotice");
            params.put("respCode","1");
            if (PayManager.nonceStr != null) {
                params.put("tn", PayManager.nonceStr);
            }
            AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {

                @Override
                public void success(JSONObject object) {
                    // Clears the shared nonceStr once the server accepts the notice. On failure it
                    // is kept.
                    PayManager.nonceStr=null;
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

    //数据的设置
    private void init() {
        // Loads the avatar through the rounded options, then sets the name and the question text
        // before building the list.
        ImageLoader.getInstance().displayImage(data.getHeadImg(), imagetitle, raduisOptions);
        texttitle.setText(data.getUserNmae());
        list_title.setText(data.getContent());
        getlist();
    }

    //判断问答列表是不是空的
    private void unlist() {
        // Shows the no-answer area. Nothing in this class hides it again when answers arrive.
        unask.setVisibility(View.VISIBLE);
    }

    //判断user. 如果不是认证专家则不显示回答区域
    private void unUser() {
        // The no-answer area, which holds the audio and video answer buttons, stays visible only
        // for authenticated experts.
        if (!UserModel.isAuthExpert()) {
            unask.setVisibility(View.GONE);
        }
    }

    //问答详细的listview的数据源
    private void getlist() {
        // With no answers, the no-answer area is shown and then hidden again unless the user is an
        // authenticated expert.
        if (list.size() == 0) {
            unlist();
            unUser();
        }
        // A new adapter is built on each fetch instead of updating the previous one.
        adapter = new DetailAdapter(getActivity(), list);
        adapter.notifyDataSetChanged();
        detaillist.setAdapter(adapter);
        // Closes the dialog even if the success callback already dismissed it.
        pd.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. The receiver is registered on the
        // application's manager, so it must be removed here.
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(receiver);
    }




    public void onClick(View v) {
        switch (v.getId()) {
        
        	case R.id.simple_back:
                getActivity().finish();
                break;

            case R.id.imagetitle:
                startActivity(new Intent(getActivity(), UserCenterActivity.class).putExtra("userId", data.getUserId()));
                break;
            // Clears the playing flag on every answer so no answer row shows as playing. It then
            // starts the frame animation on headimage and plays the question's URL. The stop
            // listener resets headimage to a still frame only when the stopped URL is this
            // question's.
            case R.id.redvoice:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlaying(false);
                }
                adapter.notifyDataSetChanged();
                if (data.getUrl() != null) {
                    headimage.setBackgroundResource(R.drawable.voice_play);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setPlaying(false);
                    }
                    AnimationDrawable animation = (AnimationDrawable) headimage.getBackground();
                    animation.start();
                    adapter.notifyDataSetChanged();
                    mpHelper.play(data.getUrl(), headimage);
                    mpHelper.setstopmPlayerLister(new MediaPlayerHelper.StopmPlayerLister() {

                        @Override
                        public void stopLister(String mUrl) {
                            if (data.getUrl().equals(mUrl)) {
                                headimage.setBackgroundResource(R.drawable.from_voice_play3);
                            }
                        }
                    });
                } else {
                    UiUtil.toast("播放地址为空");
                }
                break;
            // Both answer buttons use request code 1. onActivityResult does not check the request
            // code and reads pay_result from any result that carries extras.
            case R.id.toAnswerAudio:
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).
                        putExtra("fragment", AnswerAudioFragment.class.getName()).
                        putExtra("data", data), 1);
                break;
            // Opens the same answer fragment as the myask button.
            case R.id.toAnswerVideo:
                //视屏
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).
                                putExtra("fragment", AnswerCateFragment.class.getName()).
                                putExtra("data", data),
                        1);
                break;
        }
    }
}
