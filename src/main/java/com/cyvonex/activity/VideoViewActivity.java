/*
 * Plays a playlist of MP4 URLs passed as a string array extra, with optional matching titles, in a
 * VideoRootFrame whose height is four thirds of the screen width. With no URL the activity
 * finishes before inflating its layout. After play starts, a background thread reads the buffered
 * percentage from the SDK's internal player through reflection and sends it once a second to a
 * main-thread Handler that updates a progress bar. The shared isPlaying flag, set before play and
 * cleared on error or destroy, ends that thread; player state 6 shows a replay button that
 * restarts playback.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.tencent.qcload.playersdk.player.TencentExoPlayer;
import com.tencent.qcload.playersdk.ui.TitleMenu;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;
import com.cyvonex.util.UiUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VideoViewActivity extends Activity implements View.OnClickListener {

  private VideoRootFrame player;
  private int playerHeight;

  /**
   * Cleared in onDestroy and on player error; the buffer-polling thread loops only while it is
   * true.
   */
  private boolean isPlaying;

  private ImageView playVideoAgain;
  //视频缓冲进度条
  private ProgressBar videoProgressBar;

  //缓冲进度条handle
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      // msg.what carries the buffered percentage, 0 to 100, sent by the polling thread; at 100 the
      // bar is hidden because buffering is complete.
      videoProgressBar.setProgress(msg.what);
      if (msg.what == 100){
        videoProgressBar.setVisibility(View.GONE);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] urlList = getIntent().getStringArrayExtra(KEY_VIDEO_INFO);
    String[] titleList = getIntent().getStringArrayExtra(KEY_VIDEO_INFO_TITLE);
    if (urlList == null || urlList.length == 0) {
      finish();
      return;
    }
    setContentView(R.layout.activity_player);
    findViewById(R.id.simple_back).setOnClickListener(this);

    playVideoAgain = (ImageView) findViewById(R.id.playVideoAgain);
    playVideoAgain.setOnClickListener(this);

    ((TextView) findViewById(R.id.simple_title)).setText("视频详情");


    List<VideoInfo> videos = new ArrayList<VideoInfo>();
    for (int i = 0; i < urlList.length; i++) {
      VideoInfo v = new VideoInfo();
      v.url = urlList[i];
      v.type = VideoInfo.VideoType.MP4;
      // Titles are optional and may be fewer than the URLs: a missing title array or index gives
      // an empty description, e.g. 3 URLs and 1 title leave items 1 and 2 blank.
      v.description = titleList == null || i >= titleList.length ? "" : titleList[i];

      videos.add(v);
    }


    // The player area is four thirds of the width, e.g. 1080 pixels wide gives 1440 high; the cast
    // below requires the wrapper's parent to be a LinearLayout.
    playerHeight = this.getResources().getDisplayMetrics().widthPixels * 4 / 3;
    RelativeLayout playerWrap = (RelativeLayout) findViewById(R.id.videorel);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerWrap.getLayoutParams();
    lp.height = playerHeight;
    playerWrap.setLayoutParams(lp);

    videoProgressBar = (ProgressBar) findViewById(R.id.videoProgressBar);
    videoProgressBar.setMax(100);

    initVideo();
    // Set before play and before initPlayCache so the polling loop's first check passes.
    isPlaying = true;
    player.play(videos);
    //设置视频缓存进度
    initPlayCache();


    player.setToggleFullScreenHandler(
        new UiChangeInterface() {
          @Override
          public void OnChange() {
            if (player.isFullScreen()) {
              VideoViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
              VideoViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
          }
        });
  }

  @Override
  protected void onResume() {
    if (player != null)
      player.play();
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    isPlaying = false;
    super.onDestroy();
  }


  @Override
  protected void onPause() {
    if (player != null)
      player.pause();
    super.onPause();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.simple_back:
        finish();
        break;
      case R.id.playVideoAgain:
        playVideoAgain.setVisibility(View.GONE);
        player.play();
        break;
    }
  }

  /**
   * 初始化视频
   */
  private void initVideo() {
    player = (VideoRootFrame) findViewById(R.id.player);
    player.setListener(new PlayerListener() {

      @Override
      public void onError(Exception arg0) {
        arg0.printStackTrace();
        isPlaying = false;
        UiUtil.toast("抱歉！视频无法播放");
      }

      @Override
      public void onStateChanged(int arg0) {

        if (arg0 == 6) {
          // Shows the replay button on state 6; tapping it hides the button and calls play()
          // again.
          playVideoAgain.setVisibility(View.VISIBLE);
        }
      }

    });
    List<TitleMenu> videoTitleMenus = new ArrayList<TitleMenu>();
    TitleMenu icon1 = new TitleMenu();
    videoTitleMenus.add(icon1);
    player.setMenu(videoTitleMenus);
  }

  public void initPlayCache(){
    if (player != null){
      videoProgressBar.setVisibility(View.VISIBLE);
      try{
        // Reads VideoRootFrame's private field named player to reach the TencentExoPlayer; if the
        // field is missing or of another type, the exception is only printed and the bar stays
        // visible without updates.
        Field f = player.getClass().getDeclaredField("player");
        f.setAccessible(true);
        final TencentExoPlayer t = (TencentExoPlayer) f.get(player);
        if (t != null){
          new Thread(new Runnable() {
            @Override
            public void run() {
              // Stops when the activity's player is cleared, when isPlaying turns false, or once
              // the buffer reaches 100; the Handler carries each value to the main thread for the
              // ProgressBar.
              while (VideoViewActivity.this.player != null && isPlaying){
                int buffer = t.getBufferedPercentage();
                handler.sendEmptyMessage(buffer);
                if (buffer == 100) break;
                try {
                  Thread.sleep(1000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
            }
          }).start();
        }
      } catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  /**
   * Intent extra keys; both extras are string arrays read with getStringArrayExtra.
   */
  public static final String KEY_VIDEO_INFO = "key_video_info";
  public static final String KEY_VIDEO_INFO_TITLE = "key_video_info_title";
}
