/*
 * Plays one MP4 in the Tencent player SDK's VideoRootFrame and lists text items below it in a
 * RecyclerView, both fed from the launching Intent's extras. onCreate binds the views, starts
 * playback, attaches the adapter and only then parses the JSON list, because parsing notifies the
 * adapter. The full-screen handler switches between two layouts: portrait with the header and a
 * fixed-height player, and landscape with the header hidden and the player filling the screen.
 * Playback is paused and resumed with the activity's lifecycle, and the activity closes itself
 * when the player reports state 6 or the back view is tapped.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.tourongzj.R;
import com.tencent.qcload.playersdk.ui.TitleMenu;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.cyvonex.bean.ExampleHelpBean;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoExampleActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "tou_rong";
    private TextView tvBack;
    private TextView tvTitle;
    private RecyclerView rvExample;
    private RelativeLayout rlInclude;
    private VideoRootFrame player;
    private String url;
    private String currentVideoUrl;
    private String title;
    private String exampleContent;
    private ProgressDialog pd;

    private int playHeight;
    private int screenHeight;
    private int headImgHeight;
    private List<ExampleHelpBean> list;
    private MyAdapter myAdapter;

    private ImageView waterLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_example);
        // Any of these extras may be null; a null exampleContent just leaves the list empty.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        exampleContent = getIntent().getStringExtra("exampleContent");
        pd = Utils.initDialog(this,null);
        // Order matters: initPlay's full-screen handler uses rlInclude from initView, and
        // parseJson calls notifyDataSetChanged on the adapter created in initRecyclerView.
        initView();
        initPlay();
        initRecyclerView();
        parseJson();
        tvTitle.setText(title);
    }


    /**
     * 播放视频
     */
    private void initPlay() {
        // A single-item playlist built from the url extra, always typed as MP4.
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        VideoInfo v = new VideoInfo();
        v.url = url;
        v.type = VideoInfo.VideoType.MP4;
        videos.add(v);
        player = (VideoRootFrame) findViewById(R.id.player);
        player.setListener(new PlayerListener() {

            @Override
            public void onError(Exception arg0) {
                arg0.printStackTrace();
                UiUtil.toast("抱歉！视频无法播放");
            }

            @Override
            public void onStateChanged(int arg0) {
                Log.e(TAG, "stat=" + arg0);
                // State 6 ends the activity, so the screen closes on its own instead of staying on
                // the player.
                if (arg0 == 6) {
                    finish();
                }
            }
        });
        List<TitleMenu> videoTitleMenus = new ArrayList<TitleMenu>();
        TitleMenu icon1 = new TitleMenu();
        videoTitleMenus.add(icon1);
        player.setMenu(videoTitleMenus);

        player.play(videos);
        int w = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // The non-full-screen height is three quarters of the screen width, e.g. a 1080-pixel-wide
        // screen gives 810 pixels; it is restored when leaving full screen.
        playHeight = w * 3 / 4;
        headImgHeight = w * 3 / 4;
        player.setToggleFullScreenHandler(
                new UiChangeInterface() {
                    @Override
                    public void OnChange() {
                        // When the player reports full screen, the handler goes back to portrait:
                        // header shown, player height set to playHeight. Otherwise it hides the
                        // header, stretches the player to fill its parent and forces landscape.
                        if (player.isFullScreen()) {
                            rlInclude.setVisibility(View.VISIBLE);
                            player.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, playHeight));
                            VideoExampleActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            rlInclude.setVisibility(View.GONE);
                            player.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            VideoExampleActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        }
                    }
                });
    }

    private void parseJson() {
        if (exampleContent != null){
            // fastjson maps each element of the JSON array to an ExampleHelpBean; the new list
            // replaces the field the adapter reads, so the notify call that follows redraws the
            // rows.
            list = JSONArray.parseArray(exampleContent, ExampleHelpBean.class);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        rvExample.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvExample.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        rvExample.setAdapter(myAdapter);
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.simple_back);
        tvBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.simple_title);
        rvExample = (RecyclerView) findViewById(R.id.rv_example);
        rlInclude = (RelativeLayout) findViewById(R.id.include);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.simple_back:
                finish();
                break;
        }
    }


    /**
     * Rows are read straight from the outer list field, so the adapter shows whatever parseJson
     * last assigned.
     */
    class MyAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's XML layout params are dropped; the explicit
            // params make each row span the full width and wrap its height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_video_example,null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new PersonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PersonViewHolder viewHolder = (PersonViewHolder) holder;
            viewHolder.position = position;
            ExampleHelpBean person = list.get(position);
            viewHolder.itemContent.setText(person.getAbs());
            // Numbers are one-based: position 0 shows "1", position 4 shows "5".
            viewHolder.itemNum.setText(position +1 + "");
            viewHolder.itemTitle.setText(person.getTitle());

        }


        @Override
        public int getItemCount() {
            // Zero rows while list is still null, that is before parseJson runs or when no
            // exampleContent was passed.
            return list == null ? 0 : list.size();
        }
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemTitle;
        private final TextView itemContent;
        private final TextView itemNum;
        private int position;

        public PersonViewHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.item_title);
            itemContent = (TextView) itemView.findViewById(R.id.item_content);
            itemNum = (TextView) itemView.findViewById(R.id.item_num);
        }
    }

    @Override
    protected void onResume() {
        // Resumes playback each time the activity returns to the foreground; onPause below pauses
        // it, each before calling super.
        if (player != null)
            player.play();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (player != null)
            player.pause();
        super.onPause();
    }
}
