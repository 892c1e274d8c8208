/*
 * Plays a recorded clip whose path arrives in the intent, with a cover image shown over the player
 * until playback is under way. onCreate builds the full address and the player's margins, and into
 * wires the views and starts playback. A player state change fades the player in, and one second
 * later the handler hides the cover and its frame. The lifecycle callbacks pause, resume and
 * release the player.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.cyvonex.entity.VideoUrl;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class AgainLook extends Activity {

	private VideoRootFrame player;
	private Stack<VideoUrl> playurl;
	private String image;
	private FrameLayout.LayoutParams layoutParams;
	private ImageView imageView;
	private FrameLayout frame;
	private TextView simple_back;
	DisplayImageOptions option = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnLoading(R.drawable.againimage).considerExifParams(true).build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_again_look);
		playurl = new Stack<VideoUrl>();
		String play = getIntent().getStringExtra("url");
		// Without a path the screen closes before into runs, so player stays null and the
		// lifecycle callbacks skip it.
		if(play==null){
			UiUtil.toast("视频地址出错，请重新录制");
			finish();
			return;
		}
		// Only the path comes from the intent; it is appended to a fixed host address.
		String[] url = { "http://APP_ID.vod.myqcloud.com/" + getIntent().getStringExtra("url") };
		image = getIntent().getStringExtra("image");
		Log.e("url",url[0]);
		String playur = url[0];
		WindowManager wm = this.getWindowManager();

		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();

		// The stack holds just this one entry, which into pops to start playback.
		playurl.push(new VideoUrl(playur, false));

		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// Top and bottom margins are height − width − 8/3·width each; for a 1080×1920 screen that
		// is 1920 − 1080 − 2880 = −2040.
		layoutParams.setMargins(0, height - width - width * 8 / 3, 0, height
				- width - width * 8 / 3);

		into();
	}	
	
	private void into() {
		player = (VideoRootFrame) findViewById(R.id.videoplay);
		player.setLayoutParams(layoutParams);

		frame = (FrameLayout) findViewById(R.id.frame);
		simple_back = (TextView) findViewById(R.id.again_back);
		imageView = (ImageView) findViewById(R.id.image);
		// Player and cover share one LayoutParams object, so they get the same size and margins.
		imageView.setLayoutParams(layoutParams);
		imageView.setVisibility(View.VISIBLE);

		simple_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageLoader.getInstance().displayImage(image, imageView,option);
		
		player.play(Utils.initVideoInfo(playurl.pop()));
		
		player.setListener(new PlayerListener() {

			@Override
			public void onStateChanged(int state) {
				// Acts only when both the reported state and the player's current status are 3.
				if (state == 3 && player.getCurrentStatus() == 3) {
					AlphaAnimation aa = new AlphaAnimation(0.1f, 1f);
					aa.setDuration(100);
					player.setAnimation(aa);
					player.setVisibility(View.VISIBLE);
					// A one-shot timer posts arg1 = 1 to the handler after 1000 ms and then
					// cancels itself, because the timer thread must not touch the views.
					final Timer timer = new Timer();
					TimerTask tk = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.arg1 = 1;
							handler.sendMessage(message);
							timer.cancel();
						}
					};
					timer.schedule(tk, 1000);
				}
			}

			@Override
			public void onError(Exception e) {
				UiUtil.toast("当前网络状态异常，请稍后再试");
			}
		});
	}

	/**
	 * Created with the activity, so its messages run on the main thread, where the cover and frame
	 * may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1) {
				imageView.setVisibility(View.GONE);

				frame.setVisibility(View.GONE);
			}

		}
	};

	@Override
	protected void onResume() {
		if (player != null) {
			player.play();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (player != null) {
			player.pause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (player != null) {
			player.pause();
		}
		super.onStop();
	}

	/**
	 * onResume follows onRestart, so play is called by both when the screen comes back from
	 * stopped.
	 */
	@Override
	protected void onRestart() {
		if (player != null) {
			player.play();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}
}
