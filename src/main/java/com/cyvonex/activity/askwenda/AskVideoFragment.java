/*
 * Lets the user record a video answer, then shows the answer's length and a thumbnail. The record
 * button clears currentVideoUrl and opens the recording screen for a result. onActivityResult
 * takes a video id and a file name from that result, builds the playback address, reveals the
 * answer area and calls getRecordData. getRecordData looks up the duration and file id by file
 * name and then chains into getRecordImage, which requests a screenshot and loads its first image
 * into the answer view. The shared progress dialog is shown before each request and dismissed in
 * both callbacks.
 */
package com.cyvonex.activity.askwenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.live.RecordVideoTencentActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.Utils;

import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问的界面
 *
 */
public class AskVideoFragment extends Fragment implements View.OnClickListener {
    private View contentView;
    private ImageView myVideoAnswer;
    private View myAnswerWrap;
    private TextView askRecordDuration;
    private ImageView recordBtn;
    /**
     * Stays null until a recording returns, and is set back to null each time recording starts, so
     * tapping the answer does nothing in between.
     */
    private String currentVideoUrl; //当前录制视频的记录地址
    private ProgressDialog pd;
    /**
     * A single client serves both requests.
     */
    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Holds the file name from the last recording result, which getRecordData uses as its lookup
     * key.
     */
    private String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so it is first detached from its old
        // parent, because a view can have only one parent. The lookups and listeners below still
        // run on every call.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_ask_record_vidoe, container, false);
        }
        Glide.with(this).load(UserModel.getUser().getHead_img()).transform(new GlideRoundTransform(getActivity())).into((ImageView) contentView.findViewById(R.id.mySelfHeadImg));
        myVideoAnswer = (ImageView) contentView.findViewById(R.id.myVideoAnswer);
        myVideoAnswer.setOnClickListener(this);
        recordBtn = (ImageView) contentView.findViewById(R.id.recordBtn);
        recordBtn.setOnClickListener(this);
        myAnswerWrap = contentView.findViewById(R.id.myAnswerWrap);
        askRecordDuration = (TextView) contentView.findViewById(R.id.askRecordDuration);
        // The dialog is rebuilt on each view creation and shown again before each request.
        pd = Utils.initDialog(getActivity(),"");
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //直接获取后更新内容
        if (data != null) {
            // Both fields are overwritten even when the check below fails, so a result missing
            // either extra can leave currentVideoUrl holding a value that cannot be played.
            currentVideoUrl = data.getStringExtra("url");
            fileName = data.getStringExtra("fileName");
            Log.e("aaab",fileName+";"+currentVideoUrl);
            if (!TextUtils.isEmpty(currentVideoUrl) && !TextUtils.isEmpty(fileName)) {
                // The returned url extra is only a stem: a fixed host goes in front and ".f0.mp4"
                // is added after, so the stem "abc" ends as host + "abc.f0.mp4".
                currentVideoUrl = "http://8874.vod.myqcloud.com/" + currentVideoUrl+".f0.mp4";
                myAnswerWrap.setVisibility(View.VISIBLE);
                pd.show();
                getRecordData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myVideoAnswer:
                if (!TextUtils.isEmpty(currentVideoUrl)) {
                    // The player receives the address as a one-element string array.
                    startActivity(new Intent(getActivity(), VideoViewActivity.class).putExtra("key_video_info", new String[]{currentVideoUrl}));
                }
                break;
            case R.id.recordBtn:
                Intent intent = new Intent(getActivity(), RecordVideoTencentActivity.class);
                // Sets shared static session values from the user's own profile before the
                // recording screen starts: id status 1, a blank title, and the user's id and room
                // number.
                MySelfInfo.getInstance().setIdStatus(1);
                CurLiveInfo.setTitle("");
                CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
                CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
                // onActivityResult does not check this request code and handles any result that
                // carries data.
                startActivityForResult(intent, 1);
                currentVideoUrl = null; //重置这个变量
                break;
        }
    }

    private void getRecordData() { //获取录制视频的信息(时长和文件ID)
        // A TreeMap keeps the parameter keys in sorted order when they are passed to the URL
        // builder.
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
                try {
                    // Only the first fileSet entry is read. A missing or empty array leaves the
                    // duration text and thumbnail unchanged.
                    JSONArray arr = new JSONObject(s).optJSONArray("fileSet");
                    if (arr != null && arr.length() > 0) {
                        JSONObject obj = arr.optJSONObject(0);
                        int duration = obj.optInt("duration");
                        String fileId = obj.optString("fileId");
                        Log.e("aaab",duration+";"+fileId);
                        askRecordDuration.setText(formatTime(duration));
                        //这里获取到FileID就一定要截图片
                        getRecordImage(fileId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getRecordImage(String fileId) { //获取视频截图
        // An empty fileId skips the request, and no thumbnail is loaded.
        if (!TextUtils.isEmpty(fileId)) {
            pd.show();
            TreeMap<String, Object> params = new TreeMap<String, Object>();
            params.put("pullset.0.fileId", fileId);
            params.put("pullset.0.playStatus", 0);
            params.put("Action", "CreateScreenShot");
            String url = Utils.getTencentUrl(params);
            Log.e("aaab",url);
            client.get(getActivity(), url, null, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    pd.dismiss();
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    pd.dismiss();
                    Log.e("aaab",s);
                    try {
                        // Each get call throws JSONException if its level is missing. The
                        // exception is caught below, so the thumbnail is left as it was.
                        JSONObject obj = new JSONObject(s).getJSONObject("data").getJSONArray("list").getJSONObject(0)
                                .getJSONArray("imgUrls").getJSONObject(0);
                        // Skips loading once the fragment has no activity, for example after the
                        // response arrives late.
                        if (obj != null && getActivity() != null) {
                            Log.e("aaab",obj.toString());
                            Glide.with(getActivity()).load(obj.getString("url")).into(myVideoAnswer);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Formats seconds as minutes'seconds" with no zero padding: 125 gives 125/60=2 and 125%60=5,
     * so 2'5". The value 45 gives 0'45".
     */
    private String formatTime(int duration) { //格式化视频播放长度
        if (duration == 0)
            return "0'0\"";
        if (duration < 60) {
            return "0'" + duration + "\"";
        } else {
            return (duration / 60) + "'" + (duration % 60) + "\"";
        }
    }
}
