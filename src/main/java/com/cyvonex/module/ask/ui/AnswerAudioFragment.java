/*
 * Records a voice clip to external storage, shows the elapsed time, lets the user play it back,
 * and uploads it. The upload is either an answer to a received question or, when the host
 * activity's intent carries a "yiwen" title, a new question with that editable title. onCreateView
 * builds the view once, judge picks the mode, and into and init then bind the views and fill them
 * from the question passed in the arguments. The record button cycles through start, stop and
 * re-record confirmation using the shared flags ischeck and isAgain, while a Handler ticker
 * updates the time each second. The send button goes through showDialog to sendfile, which posts
 * the file and, on success, broadcasts locally and finishes the activity.
 */
package com.cyvonex.module.ask.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.CommonActivity;
import com.cyvonex.bean.SoundMeter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.fragment.BaseDataFragment;
import com.cyvonex.module.ask.model.QuestionItem;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerAudioFragment extends BaseDataFragment implements View.OnClickListener {
    private View contentView;
    private QuestionItem data;
    private ImageView imageView29;
    private TextView askname;
    private ImageView imageView28;
    private TextView asktitle;
    private TextView askfenc;
    private TextView textView56;
    private TextView askvottime;
    private TextView asklutime;
    private RelativeLayout answer;
    private View view_line;
    private TextView askhuic;
    private TextView asktime;
    private ImageView imageView30;
    private Button asksend;
    private TextView textView65;
    private TextView yiwenlenght;
    /**
     * True while no recording is in progress; recording sets it false, the stop tap sets it back,
     * and sending requires it to be true.
     */
    private Boolean ischeck = true;
    private SoundMeter soundMeter;
    long startTime = 0;
    /**
     * File name of the current clip, relative to the external storage root; null until the first
     * recording starts.
     */
    private String truevoiceName = null;
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * True while transmit has no playback running; each transmit call flips it.
     */
    private Boolean play = true;
    private Runnable mTicker;
    private Handler stepTimeHandler;
    /**
     * Seconds and minutes parsed back from contenttime when recording stops, used only for the
     * minimum-length check.
     */
    private int time = 0;
    private int minue = 0;
    /**
     * Set after a recording is stopped, so the next tap on the record button asks before
     * discarding the clip.
     */
    private Boolean isAgain = false;

    /**
     * Rounded-corner avatar options (corner radius 20) with the same placeholder while loading and
     * on failure.
     */
    DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .showImageOnFail(R.drawable.toureong_backgrond).showImageOnLoading(R.drawable.toureong_backgrond)
            .displayer(new RoundedBitmapDisplayer(20)).build();
    private ImageView voiceimage;
    private ProgressDialog dialog;
    /**
     * Question title from the host activity's intent; non-null switches the whole fragment into
     * ask mode.
     */
    private String yiwen = null;
    /**
     * Holds the last string produced by showTimeCount, e.g. "1'05''"; it is parsed on stop and
     * sent as the length parameter.
     */
    private String contenttime;// 语音长度
    private ImageView wenvoiceimage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The question being answered; in answer mode init, record and sendfile read it, so it
            // must be supplied there.
            data = (QuestionItem) getArguments().getSerializable("data");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.askfragfragment, container, false);
            // Created once here and reused by sendfile for every upload.
            dialog = Utils.initDialog(getActivity(), null);
            // Read from the activity intent rather than the fragment arguments.
            yiwen = getActivity().getIntent().getStringExtra("yiwen");
            judge();

        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。  
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * In ask mode (yiwen present) this reveals the question editor and a title counter out of 25,
     * and keeps the recorded-audio row invisible until a clip exists. In answer mode it only keeps
     * the voiceimage view for playback. Both paths then bind the shared views through into.
     */
    private void judge() {
        if (yiwen != null) {
            contentView.findViewById(R.id.simple_back).setOnClickListener(this);
            ((TextView) contentView.findViewById(R.id.simple_title)).setText("问");
            contentView.findViewById(R.id.qusetmessage).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.questissue).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.askhuic).setVisibility(View.GONE);
            contentView.findViewById(R.id.answeruser).setVisibility(View.GONE);
            contentView.findViewById(R.id.qusetaudio).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.particulars).setVisibility(View.VISIBLE);
            yiwenlenght = (TextView) contentView.findViewById(R.id.yiwenlenght);
            // The counter starts from the length of the passed title, so a 7-character title shows
            // "7/25"; the listener added in asking keeps it current.
            yiwenlenght.setText(yiwen.length() + "/25");
            wenvoiceimage=(ImageView) contentView.findViewById(R.id.wenvoiceimage);
            asking();
        } else {
            contentView.findViewById(R.id.simple_back).setOnClickListener(this);
            ((TextView) contentView.findViewById(R.id.simple_title)).setText("答");
            voiceimage = (ImageView) contentView.findViewById(R.id.voiceimage);
        }
        into();
    }

    /**
     * Fills the asker header from the signed-in user and puts the title into the editable field;
     * the counter only displays the length and does not limit input.
     */
    private void asking() {
        ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(),
                ((ImageView) contentView.findViewById(R.id.questimage)), raduisOptions);
        ((TextView) contentView.findViewById(R.id.questname)).setText(UserModel.getUser()
                .getName());
        ((TextView) contentView.findViewById(R.id.questposition)).setText(UserModel
                .getUser().getOrgnization()
                + "," + UserModel.getUser().getPosition());
        ((EditText) contentView.findViewById(R.id.issue)).setText(yiwen);// 重新编辑标题
        ((EditText) contentView.findViewById(R.id.issue))
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        yiwenlenght.setText(s.length() + "/25");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
    }

    /**
     * Binds the views shared by both modes and registers this fragment as the click listener for
     * the play text, send button and record button; it must run before init, which writes into
     * these views.
     */
    private void into() {
        askname = (TextView) contentView.findViewById(R.id.askname);
        imageView28 = (ImageView) contentView.findViewById(R.id.headimageView);
        asktitle = (TextView) contentView.findViewById(R.id.asktitle);
        asktime = (TextView) contentView.findViewById(R.id.asktime);
        askfenc = (TextView) contentView.findViewById(R.id.askfenc);
        imageView30 = (ImageView) contentView.findViewById(R.id.imageView30);
        textView56 = (TextView) contentView.findViewById(R.id.textView56);
        textView56.setOnClickListener(this);
        askvottime = (TextView) contentView.findViewById(R.id.askvottime);
        asklutime = (TextView) contentView.findViewById(R.id.asklutime);
        asksend = (Button) contentView.findViewById(R.id.asksend);
        asksend.setOnClickListener(this);
        view_line = contentView.findViewById(R.id.view_line);
        askhuic = (TextView) contentView.findViewById(R.id.askhuic);
        imageView29 = (ImageView) contentView.findViewById(R.id.imageView29);
        answer = (RelativeLayout) contentView.findViewById(R.id.answer);
        textView65 = (TextView) contentView.findViewById(R.id.textView65);

        imageView30.setOnClickListener(this);
        init();
    }

    private void init() {
        // With no question in the arguments the header views are left as laid out.
        if (data != null) {
            askname.setText(data.getUserNmae());
            ((TextView) contentView.findViewById(R.id.position)).setText(data
                    .getUserCompany() + "," + data.getPosition());
            ImageLoader.getInstance().displayImage(data.getHeadImg(), imageView28,
                    raduisOptions);
            askhuic.setText("公开回答此问题，每被偷听一次你将获得分成" + data.getExpMoney() + "元");
            ImageLoader.getInstance().displayImage(
                    UserModel.getUser().getHead_img(), imageView29, raduisOptions);
            asktitle.setText(data.getContent());
            asktime.setText(data.getTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.simple_back:
                getActivity().finish();
                break;
            case R.id.textView56:
                transmit(voiceimage);
                break;
            // relplay only gets this listener from record in ask mode, so this case can fire only
            // after a clip has been recorded there.
            case R.id.relplay:
                transmit(wenvoiceimage);
                break;
            // isAgain set means a finished clip exists, so a re-record confirmation (flag "0") is
            // shown; otherwise ischeck true starts recording and false stops it.
            case R.id.imageView30:
                if (isAgain) {
                    showDialog("是否重新录制？", "0");
                    // Cleared while the dialog is open; its cancel button sets it back to true,
                    // and confirming starts a new recording.
                    isAgain = false;
                } else {
                    if (ischeck) {
                        recording();
                    } else {
                        // Parses contenttime back into numbers: for "1'05''" (length 6) the
                        // seconds are characters 2 to 3, "05", and the minute is character 0, "1".
                        String contenttim = contenttime.substring(
                                contenttime.length() - 4, contenttime.length() - 2);
                        String contentminue = contenttime.substring(
                                contenttime.length() - 6, contenttime.length() - 5);
                        minue = Integer.parseInt(contentminue);
                        time = Integer.parseInt(contenttim);
                        // The ticker is removed first so the label and contenttime keep their
                        // final value.
                        stepTimeHandler.removeCallbacks(mTicker);
                        ischeck = true;
                        stop();
                        isAgain = true;
                        imageView30.setBackgroundResource(R.mipmap.anewluzhi);
                        // Clips under two seconds are deleted and not shown: with minue 0 and time
                        // 1 the file is removed and only the toast appears.
                        if (minue == 0 && time < 2) {
                            new File(Environment.getExternalStorageDirectory() + "/"
                                    + truevoiceName).delete();
                            UiUtil.toast("录音时间过短");
                        } else {
                            record();
                            asksend.setBackgroundResource(R.drawable.askture);
                        }
                    }
                }
                break;
            case R.id.asksend:
                File file = new File(Environment.getExternalStorageDirectory() + "/"
                        + truevoiceName);
                String issue = ((EditText) contentView.findViewById(R.id.issue))
                        .getText().toString();
                // In ask mode an empty title blocks sending before the file is checked.
                if (yiwen != null&&issue.length()<1) {

                    UiUtil.toast("请输入标题");
                } else {
                    // Sending needs a clip on disk and no recording in progress; tapping send
                    // while recording only shows the "record first" toast.
                    if (file.exists() && ischeck) {
                        showDialog("是否确认提交?", "1");
                    } else {
                        UiUtil.toast("请先录制");
                    }
                }

                break;
        }
    }

    /**
     * 重新录制 /录制
     */
    private void recording() {
        ischeck = false;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // The previous clip is deleted and its result views reset through gonrecord; if the file
        // is already gone, e.g. removed as too short, the views are left alone.
        if (truevoiceName != null) {
            File file = new File(Environment.getExternalStorageDirectory() + "/"
                    + truevoiceName);
            if (file.exists()) {
                file.delete();// 删除文件
                gonrecord();
            }
        }
        isAgain = false;
        // A fresh SoundMeter is made for each recording; stop and onDestroy act on the most
        // recently created instance.
        soundMeter = new SoundMeter();
        imageView30.setBackgroundResource(R.mipmap.askluyining);
        asksend.setBackgroundResource(R.drawable.askquxiao);
        asklutime.setText("0'00''");
        stepTimeHandler = new Handler();
        // When the external storage root is missing, only a toast appears: no file name is set and
        // no ticker runs.
        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(getActivity(), "无内存卡", Toast.LENGTH_SHORT).show();
        } else {
            // The file name comes from the thread's CPU time in milliseconds, so 53421 gives
            // "53421.amr" in the storage root.
            long startVoiceT = SystemClock.currentThreadTimeMillis();
            String voiceName = startVoiceT + ".amr";
            truevoiceName = voiceName;
            start(voiceName);

            // Wall-clock start used by the ticker; the timestamp in the file name plays no part in
            // timing.
            startTime = System.currentTimeMillis();
            mTicker = new Runnable() {
                public void run() {
                    String content = showTimeCount(System.currentTimeMillis() - startTime);
                    contenttime = content;
                    asklutime.setText(content);
                    long now = SystemClock.uptimeMillis();
                    // Reschedules for the next whole second of uptime: at now = 12345 it posts for
                    // 13000, so updates land on second boundaries instead of drifting.
                    long next = now + (1000 - now % 1000);
                    stepTimeHandler.postAtTime(mTicker, next);
                }
            };
            // The first tick runs immediately, so the label and contenttime are set before the
            // user can tap stop.
            mTicker.run();
        }

    }

    /**
     * When idle, plays the current clip and starts the animated drawable for the mode; otherwise
     * it stops the player and shows the static icon. The cast requires the play drawables to be
     * AnimationDrawable resources.
     */
    private void transmit(final ImageView imageView) {
        if (play) {
            play = false;
            playMusic(truevoiceName,imageView);
            if (yiwen != null) {
                imageView.setBackgroundResource(R.drawable.hui_voice_play);
                AnimationDrawable animation = (AnimationDrawable) imageView
                        .getBackground();
                animation.start();
            }else {
                imageView.setBackgroundResource(R.drawable.voice_play);
                AnimationDrawable animation = (AnimationDrawable) imageView
                        .getBackground();
                animation.start();
            }
        } else {
            play = true;
            mMediaPlayer.stop();
            if (yiwen != null) {
                imageView.setBackgroundResource(R.drawable.hui_voice_play3);
            } else {
                imageView.setBackgroundResource(R.drawable.from_voice_play3);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (stepTimeHandler != null) {
            // Drops any pending tick so the runnable cannot touch views after destruction.
            stepTimeHandler.removeCallbacks(mTicker);
        }
        // Stops the meter only when a recording is still running, using the same ischeck flag as
        // the click handler.
        if (!ischeck && soundMeter != null) {
            stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * 录音时间
     *
     * @param time
     */
    public String showTimeCount(long time) {
        String s = "";

        // At three minutes or more the meter is stopped and the label pinned at "3'00''"; the
        // ticker keeps running and repeats this on every tick until the user taps stop.
        if (time >= 180000) {
            soundMeter.stop();
            s = "3'00''";

        } else {
            // Because time is below 180000 in this branch, hourc is always 0 and the subtractions
            // leave time unchanged.
            long hourc = time / 480000;
            String hour = "0" + hourc;
            hour = hour.substring(hour.length() - 2, hour.length());

            long minuec = (time - 480000 * hourc) / (60000);
            String minue = "" + minuec;
            // Only the last digit of the minute count is kept, which covers 0 to 2 under the
            // three-minute cap.
            minue = minue.substring(minue.length() - 1, minue.length());

            // Example: 65000 ms gives minuec 1 and secc 5, formatted as "1'05''".
            long secc = (time - 480000 * hourc - 60000 * minuec) / 1000;
            String sec = "0" + secc;
            sec = sec.substring(sec.length() - 2, sec.length());

            s = minue + "'" + sec + "''";
        }
        return s;
    }

    private void start(String name) {
        soundMeter.start(name);
    }

    private void stop() {
        soundMeter.stop();
    }

    /**
     * 录音完成
     */
    private void record() {
        // Answer mode replaces the earnings hint with the answer panel showing the duration; it
        // reads data, so a question must have been passed.
        if (yiwen == null) {
            askhuic.setVisibility(View.GONE);
            answer.setVisibility(View.VISIBLE);
            askvottime.setText(contenttime);
            view_line.setVisibility(View.VISIBLE);
            askfenc.setVisibility(View.VISIBLE);
            askfenc.setText("公开回答此问题，每被偷听一次你将获得分成" + data.getExpMoney() + "元");
        } else {
            // Ask mode shows the clip row and only now registers relplay for playback.
            textView65.setText(contenttime);
            contentView.findViewById(R.id.qusetaudio).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.relplay).setOnClickListener(AnswerAudioFragment.this);
        }

    }

    /**
     * 重新录制
     */
    private void gonrecord() {
        // Reverses what record showed for the current mode and puts the play icon back to its
        // static frame.
        if (yiwen == null) {
            askhuic.setVisibility(View.VISIBLE);
            askhuic.setText("公开回答此问题，每被偷听一次你将获得分成" + data.getExpMoney() + "元");
            answer.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            askfenc.setVisibility(View.GONE);
            voiceimage.setBackgroundResource(R.drawable.from_voice_play3);
        } else {
            contentView.findViewById(R.id.qusetaudio).setVisibility(View.INVISIBLE);
            wenvoiceimage.setBackgroundResource(R.drawable.hui_voice_play3);
         }
    }

    private void playMusic(String name,final ImageView imageView) {
        try {
            // Stopping and resetting first lets the single player be reused for each playback.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/"
                    + name);
            // prepare runs synchronously on the calling thread; any failure, such as a missing
            // file, is printed and playback does not start.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // On completion only the icon is reset to the static frame for the mode.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    if (yiwen!=null) {
                        imageView
                                .setBackgroundResource(R.drawable.hui_voice_play3);
                    }else {
                        imageView
                                .setBackgroundResource(R.drawable.from_voice_play3);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the clip with a mode-specific header: answer mode sends it as an audio answer tied to
     * the question id, while ask mode adds a question with the edited title.
     */
    private void sendfile(String conte, final File site)
            throws FileNotFoundException {
        // The progress dialog stays up until the success or failure callback dismisses it.
        dialog.show();
        RequestParams params = new RequestParams();
        if (yiwen == null) {
            Tools.setHead(params, "Answer_Api");
            params.put("type", "audio");
            params.put("apiType", "answer");
            params.put("questionId", data.getMid() );
        } else {
            Tools.setHead(params, "Question_Api");
            params.put("apiType", "add");
            params.put("content", ((EditText) contentView.findViewById(R.id.issue))
                    .getText().toString());// 标题
        }
        // length is the display string, e.g. "1'05''", not a number of seconds.
        params.put("length", conte);
        params.put("file", site);
        AsyncHttpUtil.async(params,new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject result) {
                try {
                    // status_code is read as a string and compared with "200".
                    String code = result.getString("status_code");
                    dialog.dismiss();
                    if (code.equals("200")) {
                        // The same string is sent as both the action and the "ask" extra; answer
                        // and ask modes use different strings, so receivers can tell them apart.
                        LocalBroadcastManager.getInstance(MyApplication.getApplication()).
                                sendBroadcast(new Intent(yiwen==null?"com.cyvonex.module.ask.answer.success":"com.cyvonex.oncreate.module.ask.answer.success").
                                        putExtra("ask", yiwen==null?"com.cyvonex.module.ask.answer.success":"com.cyvonex.oncreate.module.ask.answer.success"));
                            // The local clip is deleted only after the server has accepted it.
                            site.delete();
                        // Answer mode opens the detail screen for the answered question before
                        // closing this one; ask mode just closes.
                        if (yiwen==null) {
                            startActivity(new Intent(getActivity(),
                                    CommonActivity.class)
                                    .putExtra("fragment", AskDetailFragment.class.getName()).putExtra("data", data).
                                            putExtra("ACTION_ASK_CREATE_QUESTION_SUCCESS", "com.cyvonex.oncreate.module.ask.answer.success"));
                        }
                                getActivity().finish();
                    } else {
                        UiUtil.toast("上传失败");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                // Network failure keeps the clip on disk so the user can try sending again.
                dialog.dismiss();
                UiUtil.toast("上传失败");
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }



    /**
     * Shows the custom confirmation dialog; flag "1" means submit and "0" means re-record.
     */
    private void showDialog(String text, final String flag) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.askqueren, null);
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        // Shown before setContentView because AlertDialog builds its own content when first shown,
        // so the custom layout is set afterwards to replace it.
        builder.show();
        builder.getWindow().setContentView(layout);
        builder.setCanceledOnTouchOutside(true);

        TextView btn_queren = (TextView) layout
                .findViewById(R.id.settiing_btn_quren);
        TextView btn_xiugai = (TextView) layout
                .findViewById(R.id.settiing_btn_quxiao);
        TextView textView1 = (TextView) layout.findViewById(R.id.textView1);
        textView1.setText(text);
        btn_queren
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(View arg0) {
                        if (flag.equals("1")) {
                            ((MyApplication)getActivity().getApplication()).flag = false;
                            builder.dismiss();
                            // Sends only when no recording is running at the moment of
                            // confirmation.
                            if (ischeck) {
                                File file = new File(Environment
                                        .getExternalStorageDirectory()
                                        + "/"
                                        + truevoiceName);
                                try {
                                    sendfile(contenttime, file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (flag.equals("0")) {
                            builder.dismiss();
                            // recording deletes the old clip, resets its views and starts a new
                            // one.
                            recording();
                        }

                    }
                });
        btn_xiugai.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (flag.equals("0")) {
                    builder.dismiss();
                    // Restores the flag the record tap cleared, so the next tap asks again instead
                    // of recording straight away.
                    isAgain = true;
                } else if (flag.equals("1")) {
                    builder.dismiss();
                }
            }
        });
    }
}
