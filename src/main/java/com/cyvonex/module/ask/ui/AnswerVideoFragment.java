/*
 * Records a video answer to a question and submits it. The record button first sends a StartLiving
 * request; only when it succeeds does it fill the shared live-session state and open
 * RecordVideoTencentActivity for a result. That result returns a video URL and file name. These
 * switch the screen to its recorded state, which enables preview and submit, and trigger a Tencent
 * VOD lookup whose first file's duration fills both duration labels. Submit posts the URL as a
 * video answer. On success it opens AskDetailFragment with the question and the answer-success
 * action string, then finishes. A progress dialog inherited as pd is shown around each network
 * call.
 */
package com.cyvonex.module.ask.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.live.RecordVideoTencentActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerVideoFragment extends BaseDataFragment implements View.OnClickListener {

    private TextView askRecordDuration;
    private TextView askRecordDurationTop;
    private View contentView;
    /**
     * Filled from the recorder's result and cleared by freshRecordUi(true); a non-empty value is
     * what lets preview and submit proceed.
     */
    private String currentVideoUrl;
    /**
     * Used only to look up the recorded video's duration.
     */
    private String fileName;
    private QuestionItem item;
    private ImageView recordBtn;
    private View myAnswerWrap;
    private TextView recordInfoAlert;
    private ImageView myVideoAnswer;
    private Button submitBtn;

    /**
     * Client used only for the duration lookup; the answer and start-living requests go through
     * loadData and AsyncHttpUtil.
     */
    private AsyncHttpClient client = new AsyncHttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (QuestionItem) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate leaves item null when arguments are missing, and then no view is created.
        if (item == null) {
            return null;
        }
        // The inflated view is kept across view re-creations: a cached view is detached from its
        // old parent and reused. All bindings below still run again, and the final
        // freshRecordUi(true) resets the screen to its unrecorded state each time.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_ask_record_vidoe, container, false);
        }
        contentView.findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.simple_title)).setText("答");
        // The answering user's avatar and details come from UserModel; the asker's come from the
        // QuestionItem.
        Glide.with(this).load(UserModel.getUser().getHead_img()).transform(new GlideRoundTransform(getActivity())).into((ImageView) contentView.findViewById(R.id.mySelfHeadImg));
        ((TextView) contentView.findViewById(R.id.answerUserInfo)).setText(UserModel.getUser().getName() + " | " + UiUtil.getUserInfo(UserModel.getUser().getPosition(), UserModel.getUser().getOrgnization()));
        Glide.with(this).load(item.getHeadImg()).transform(new GlideRoundTransform(getActivity())).into((ImageView) contentView.findViewById(R.id.questionUserImage)).onLoadFailed(null, getResources().getDrawable(R.mipmap.default_user_head));
        myVideoAnswer = (ImageView) contentView.findViewById(R.id.myVideoAnswer);
        myVideoAnswer.setOnClickListener(this);
        recordBtn = (ImageView) contentView.findViewById(R.id.recordBtn);
        recordBtn.setOnClickListener(this);
        myAnswerWrap = contentView.findViewById(R.id.myAnswerWrap);
        pd = Utils.initDialog(getActivity(), "");

        askRecordDuration = (TextView) contentView.findViewById(R.id.askRecordDuration);
        askRecordDurationTop = (TextView) contentView.findViewById(R.id.askRecordDurationTop);
        ((TextView) contentView.findViewById(R.id.questionUserName)).setText(item.getUserNmae());
        ((TextView) contentView.findViewById(R.id.questionUserInfo)).setText(UiUtil.getUserInfo(item.getPosition(), item.getUserCompany()));
        ((TextView) contentView.findViewById(R.id.questionContent)).setText(item.getContent());
        ((TextView) contentView.findViewById(R.id.questionTime)).setText(item.getTime());
        ((TextView) contentView.findViewById(R.id.questionAlert)).setText("回答此问题，每被偷看一次你将获得分成" + item.getExpMoney() + "元");

        recordInfoAlert = (TextView) contentView.findViewById(R.id.recordInfoAlert);
        submitBtn = (Button) contentView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        freshRecordUi(true);
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. Any result carrying both a non-empty url and
        // fileName counts as a finished recording. The dialog shown here is closed by either
        // callback of getRecordData.
        if (data != null) {
            currentVideoUrl = data.getStringExtra("url");
            fileName = data.getStringExtra("fileName");
            if (!TextUtils.isEmpty(currentVideoUrl) && !TextUtils.isEmpty(fileName)) {
                myAnswerWrap.setVisibility(View.VISIBLE);
                freshRecordUi(false);
                pd.show();
                getRecordData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                getActivity().finish();
                break;
            case R.id.myVideoAnswer:
                // The video plays in VideoViewActivity, which receives a one-element array holding
                // the URL mapped by HardConfig.getTencentDefaultUrl.
                if (!TextUtils.isEmpty(currentVideoUrl)) {
                    startActivity(new Intent(getActivity(), VideoViewActivity.class).putExtra("key_video_info", new String[]{HardConfig.getTencentDefaultUrl(currentVideoUrl)}));
                }
                break;
            case R.id.recordBtn:
                // Recording does not start directly: postData reports the start of a live session,
                // and only its success opens the recorder.
                postData();
                break;
            case R.id.submitBtn:
                // Checked as well as the button's enabled state, so nothing is sent without a
                // recording.
                if (!TextUtils.isEmpty(currentVideoUrl)) {
                    pd.show();
                    RequestParams params = new RequestParams();
                    Tools.setHead(params, "Answer_Api");
                    params.put("apiType", "answer");
                    params.put("type", "video");
                    params.put("questionId", item.getMid());
                    params.put("url", currentVideoUrl);
                    loadData(params, new AsyncHttpUtil.AsyncListener() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            // After the user has left, onDestroy has closed the dialog already.
                            if (getActivity() == null) {
                                return;
                            }
                            pd.dismiss();
                            // Only status_code "200" with a non-null data field counts as success.
                            // Any other reply just closes the dialog, with no message. The detail
                            // screen gets the item and, under ACTION_ASK_CREATE_QUESTION_SUCCESS,
                            // the action string AnswerCateFragment listens for.
                            if ("200".equals(jsonObject.optString("status_code")) && !jsonObject.isNull("data")) {
                                startActivity(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", AskDetailFragment.class.getName()).putExtra("data", item).putExtra("ACTION_ASK_CREATE_QUESTION_SUCCESS", "com.cyvonex.oncreate.module.ask.answer.success"));
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void failure() {
                            if (getActivity() == null) {
                                return;
                            }
                            UiUtil.toast("提交失败请重试");
                            pd.dismiss();
                        }

                        @Override
                        public void progress(long cur, long count) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends the question id, the room number and user id held by MySelfInfo and UserModel, and the
     * fixed livFlag and roadType values, with an empty title.
     */
    public void postData(){
        pd.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, "LiveStream_Api");
        params.put("apiType", "StartLiving");
        //该问题id
        params.put("questionId",item.getMid());
        //直播间ID
        params.put("liveRoomId", MySelfInfo.getInstance().getMyRoomNum());
        //回答人ID
        params.put("liveBy", UserModel.getUser().getUserId());
        params.put("livFlag","0");
        params.put("roadType","answer");
        //直播标题
        params.put("liveTitle","");
        AsyncHttpUtil.async(params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject jsonObject) {
                // After the user has left, onDestroy has closed the dialog already.
                if (getActivity() == null) {
                    return;
                }
                pd.dismiss();
                Intent intent = new Intent(getActivity(), RecordVideoTencentActivity.class);
                // The shared MySelfInfo and CurLiveInfo state is set before the recorder starts,
                // with this user as host and their own room number. Request code 1 brings the
                // recorder's result back to onActivityResult.
                MySelfInfo.getInstance().setIdStatus(1);
                CurLiveInfo.setTitle("");
                CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
                CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
                startActivityForResult(intent,1);
                Log.e("tou_rong","问答:StartLiving::success()");
            }

            @Override
            public void progress(long cur, long count) {

            }

            @Override
            public void failure() {
                // On failure the dialog closes and only a log line records it; the user gets no
                // message.
                if (getActivity() != null) {
                    pd.dismiss();
                }
                Log.e("tou_rong","问答:StartLiving::failure()");
            }
        });

    }

    /**
     * true clears currentVideoUrl and both duration labels, hides the answer preview and disables
     * submit. false offers re-recording and enables submit but leaves currentVideoUrl untouched,
     * so callers must set it first.
     */
    private void freshRecordUi(boolean isShowRecord) {
        if (isShowRecord) {
            currentVideoUrl = null;
            recordBtn.setImageResource(R.mipmap.askluvideo);
            recordInfoAlert.setText(R.string.record_video_alert);
            submitBtn.setBackgroundResource(R.drawable.askquxiao);
            submitBtn.setEnabled(false);
            askRecordDuration.setText("");
            askRecordDurationTop.setText("");
            myAnswerWrap.setVisibility(View.GONE);
        } else {
            recordBtn.setImageResource(R.mipmap.anewluzhi);
            recordInfoAlert.setText(R.string.reset_record_video_alert);
            submitBtn.setBackgroundResource(R.drawable.askture);
            submitBtn.setEnabled(true);
            myAnswerWrap.setVisibility(View.VISIBLE);
        }
    }

    private void getRecordData() {
        // The TreeMap hands the parameters to Utils.getTencentUrl in key order. pageNo 1 with
        // pageSize 10 asks for the first page, and only its first entry is read.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("fileName", fileName);
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        params.put("Action", "DescribeVodPlayInfo");
        String url = Utils.getTencentUrl(params);
        client.get(getActivity(), url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                pd.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                pd.dismiss();
                JSONArray array = null;
                try {
                    // A missing or empty fileSet leaves both duration labels as they were;
                    // malformed JSON is only logged.
                    array = new JSONObject(s).optJSONArray("fileSet");
                    if (array != null && array.length() > 0) {
                        // A file entry without a duration reads as 0 and is shown as 0'0".
                        int duration = array.optJSONObject(0).optInt("duration");
                        askRecordDuration.setText(formatTime(duration));
                        askRecordDurationTop.setText(formatTime(duration));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Treats duration as seconds and writes minutes'seconds" with no zero padding: 0 gives 0'0",
     * 45 gives 0'45", and 125 gives 2'5".
     */
    private String formatTime(int duration) {
        if (duration == 0) {
            return "0'0\"";
        }
        if (duration < 60) {
            return "0" + "'" + duration + "\"";
        }
        return (duration / 60) + "'" + (duration % 60) + "\"";
    }
}
