/*
 * Shows one question passed in under "data" and lets the user play its voice recording or choose
 * to answer it by audio or by video. If the question is missing, the host activity is closed and
 * no view is built. The two answer buttons open CommonActivity hosting AnswerAudioFragment or
 * AnswerVideoFragment with the same QuestionItem, then close this screen. While the view exists, a
 * local broadcast receiver closes the host activity when an answer-success action arrives. A
 * MediaPlayerHelper owned by the fragment plays the voice and is released in onDestroy.
 */
package com.cyvonex.module.ask.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.fragment.BaseAppFragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.module.ask.util.MediaPlayerHelper;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;

public class AnswerCateFragment extends BaseAppFragment implements View.OnClickListener {

    private ImageView cateimag;
    private QuestionItem item;
    /**
     * One helper per fragment instance; onDestroy releases it and sets the field to null.
     */
    private MediaPlayerHelper mpHelper = new MediaPlayerHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_answer_cate, container, false);
        contentView.findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.simple_title)).setText("答");
        cateimag = (ImageView) contentView.findViewById(R.id.cateimag);
        // Without arguments, or without a QuestionItem under "data", the activity is finished and
        // null is returned before any listener or receiver is set up.
        if (getArguments() == null) {
            getActivity().finish();
            return null;
        } else {
            item = (QuestionItem) getArguments().getSerializable("data");
            if (item == null) {
                getActivity().finish();
                return null;
            }
        }
        ((TextView) contentView.findViewById(R.id.questionUserInfo)).setText(item.getUserNmae() + " | " + UiUtil.getUserInfo(item.getPosition(), item.getUserCompany()));
        ((TextView) contentView.findViewById(R.id.questionTitle)).setText(item.getContent());
        ((TextView) contentView.findViewById(R.id.questionTime)).setText(item.getTime());
        if (!TextUtils.isEmpty(item.getHeadImg())) {
            ImageView questionUserHeadImage = (ImageView) contentView.findViewById(R.id.questionUserHeadImage);
            Glide.with(this).load(item.getHeadImg()).transform(new GlideRoundTransform(getActivity())).into(questionUserHeadImage);
        }
        contentView.findViewById(R.id.questionDetail).setOnClickListener(this);
        contentView.findViewById(R.id.toAnswerAudio).setOnClickListener(this);
        contentView.findViewById(R.id.toAnswerVideo).setOnClickListener(this);


        // Registration here pairs with the unregistration in onDestroyView; AnswerVideoFragment
        // passes this same action string along after a successful video submit.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvonex.oncreate.module.ask.answer.success");
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(receiver, intentFilter);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        if (mpHelper != null) {
            mpHelper.destory();
            mpHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Any local broadcast matching the filter finishes the host activity, whatever the intent
     * carries.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                getActivity().finish();
                break;
            // Both answer buttons name the fragment class to host under "fragment" and the
            // question under "data", then finish this activity right after launching.
            case R.id.toAnswerAudio:
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", AnswerAudioFragment.class.getName()).putExtra("data", item), 1);
                getActivity().finish();

                break;
            case R.id.toAnswerVideo:
                startActivityForResult(new Intent(getActivity(), CommonActivity.class).putExtra("fragment", AnswerVideoFragment.class.getName()).putExtra("data", item), 1);
                getActivity().finish();
                break;
            case R.id.questionDetail://播放语音
                // A question without a voice URL only shows a toast. Otherwise the image
                // background becomes the voice_play animation, which is started before the helper
                // gets the URL and the same image view.
                if (TextUtils.isEmpty(item.getUrl())) {
                    UiUtil.toast("语音不存在");
                    break;
                }
                cateimag.setBackgroundResource(R.drawable.voice_play);
                AnimationDrawable animation1 = (AnimationDrawable) cateimag.getBackground();
                animation1.start();
                mpHelper.play(item.getUrl(), cateimag);
                break;
        }
    }
}
