/*
 * Builds the road-show live creation screen on top of CreateLiveFragmentBase, binding the
 * inherited dialog, startLive view, liveEditFace, descEdit and etLivingIntroduction fields to this
 * layout. For enterprise-authenticated users, getData fetches the user's project, parses it into a
 * MyProjectBean and posts message 1 to a Handler that fills in the title, introduction and logo. A
 * checkbox keeps the inherited livFlag at 1 or 0. The start button shows the dialog and calls the
 * inherited startLive. Each onCreateView also prepares a timestamp-named cover path and a DCIM
 * uri.
 */
package com.cyvonex.fragment.roadshow;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.live.CreateLiveFragmentBase;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播界面
 *
 */
public class RoadShowLivingCreatFragment extends CreateLiveFragmentBase
        implements View.OnClickListener {
    private CheckBox cbIsLive;
    private TextView tvIntroductionMax, tvStartRoadshow;

    private View rootView;

    /**
     * Message 1 is only sent by getData after a non-null bean has been parsed, and the handler
     * fills the form from that bean.
     */
    private Handler mHanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // The title becomes the project name followed by a suffix meaning "'s road
                    // show".
                    descEdit.setText(bean.getName() + "的路演");
                    etLivingIntroduction.setText(bean.getProjectAbs());
                    ImageLoaderUtil.imageLoader(bean.getLogo(), liveEditFace);
                    // Non-brokerage users cannot edit the title or change the cover, while
                    // brokerage users keep both editable.
                    if (!UserModel.isBrokerage()) {
                        descEdit.setEnabled(false);
                        liveEditFace.setClickable(false);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roadshow_create_live, container,
                false);
        // initView has to run before getData, because getData shows the dialog that initView
        // creates.
        initView();
        if (UserModel.isAuthEnterprise()) {
            getData();
        }
        // One timestamp names both cover locations; for example, 1000 gives
        // "/sdcard/Image/1000_cover.jpg" and a DCIM file named "1000_cover.jpg".
        long tmp = System.currentTimeMillis();
        coverPath = "/sdcard/Image/" + tmp + "_cover.jpg";
        imageUri = Uri.parse("file://"
                + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + tmp + "_cover.jpg");
        return rootView;
    }

    private String projectName, projectAbs;

    private void getData() {
        RequestParams params = new RequestParams();
        // The header carries the stored uuid, and the stored token is added as its own parameter.
        Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
        params.put("token", Tools.mstatokens);
        params.put("apiType", "findInfo");
        dialog.show();
        AsyncHttpUtil.async(getActivity(), Url.SYSTEM_URL, params,
                new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject object) {
                        dialog.dismiss();
                        try {
                            String repa = object
                                    .getString("status_code");
                            // status_code is read as a string, and Android's JSONObject.getString
                            // converts a numeric 200 to "200", so both forms match.
                            if ("200".equals(repa)) {
                                // fastjson maps the data string onto MyProjectBean, and the result
                                // is kept in the field that the handler reads.
                                bean = JSON.parseObject(
                                        String.valueOf(object
                                                .getString("data")),
                                        MyProjectBean.class);
                                if (bean != null) {
                                    mHanler.sendEmptyMessage(1);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {
                        dialog.dismiss();
                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {
                    }

                }
        );
    }

    private MyProjectBean bean;

    private void initView() {
        dialog = Utils.initDialog(getActivity(), null);
        cbIsLive = (CheckBox) rootView.findViewById(R.id.cbIsLive);
        // livFlag is reset to 0 before the listener is attached, and from then on it follows the
        // checkbox: 1 when checked, 0 when unchecked.
        livFlag = 0;
        cbIsLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    livFlag = 1;
                } else {
                    livFlag = 0;
                }
            }
        });

        // startLive here is the inherited view field, separate from the startLive() method called
        // in onClick.
        startLive = rootView.findViewById(R.id.tv_start_roadshow_foreshow);
        startLive.setOnClickListener(this);
        RelativeLayout rlLivingCover = (RelativeLayout) rootView.findViewById(R.id.livingCoverClick);
        rlLivingCover.setOnClickListener(this);
        liveEditFace = (ImageView) rootView.findViewById(R.id.companyLogo);
        descEdit = (EditText) rootView.findViewById(R.id.roadshow_record_title);
        etLivingIntroduction = (TextView) rootView.findViewById(R.id.roadshow_introduction_context);
    }

    @Override
    public void onClick(View v) {
        // Only the start button's id has a case here, and it shows the dialog before the inherited
        // startLive runs.
        switch (v.getId()) {
            case R.id.tv_start_roadshow_foreshow:
                dialog.show();
                startLive();
                break;
        }
    }
}
