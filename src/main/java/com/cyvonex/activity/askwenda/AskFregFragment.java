/*
 * Records a voice answer to the question passed in through the fragment arguments, shows a running
 * timer while recording, and plays the recording back. Taps on imageView30 toggle recording. The
 * first tap deletes any earlier file, starts SoundMeter on a new .amr file in external storage and
 * runs a ticker once per second. The next tap, or the ticker reaching eight minutes, stops the
 * meter and shows the answered layout through record(). The ischeck flag decides which phase the
 * next tap enters, and truevoiceName links the recording to the playback that textView56 toggles
 * through a shared MediaPlayer.
 */
package com.cyvonex.activity.askwenda;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.SoundMeter;
import com.cyvonex.bean.UserModel;
import com.cyvonex.module.ask.model.QuestionItem;

import java.io.File;

public class AskFregFragment extends Fragment implements
		View.OnClickListener {
	private TextView askname;
	private TextView asktime;
	private ImageView imageView28;
	private TextView asktitle;
	private TextView askfenc;
	private ImageView imageView30;
	private TextView textView56;
	private TextView askvottime;
	private TextView asklutime;
	private Button asksend;
	private View contentView;
	/**
	 * True when no recording is running, so the next tap on imageView30 starts one; onDestroy also
	 * reads it to decide whether the meter must be stopped.
	 */
	private Boolean ischeck = true;
	long startTime = 0;
	private String contenttime;
	private SoundMeter soundMeter;
	private Handler stepTimeHandler;
	private Runnable mTicker;
	private View view_line;
	private TextView askhuic;
	private ImageView imageView29;
	/**
	 * File name, relative to the external storage root, of the latest recording; null until the
	 * first recording starts, then used by playback and deleted by the next recording.
	 */
	private String truevoiceName = null;
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private RelativeLayout answer;// 录音部分
	/**
	 * True when the next tap on textView56 starts playback; the completion listener sets it back
	 * to true.
	 */
	private Boolean play = true;
	/**
	 * Options for both avatars: cached in memory, the same background drawable while loading and
	 * on failure, and corners rounded with radius 20.
	 */
	public DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnFail(R.drawable.toureong_backgrond)
			.showImageOnLoading(R.drawable.toureong_backgrond)
			.displayer(new RoundedBitmapDisplayer(20)).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation: when it already exists it is only
		// detached from its old parent and returned again, so into() and init() run once per
		// fragment instance.
		if (contentView != null) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		} else {
			contentView = inflater.inflate(R.layout.askfragfragment, container,
					false);
			into();
			init();
		}
		return contentView;
	}

	private void into() {
		askname = (TextView) contentView.findViewById(R.id.askname);
		imageView28 = (ImageView) contentView.findViewById(R.id.imageView28);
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
	}

	private void init() {
		// Requires arguments holding a QuestionItem under the key "data", which supplies the
		// asker's name, avatar and question text; imageView29 shows the current user's avatar
		// instead.
		QuestionItem questionItem = (QuestionItem) getArguments()
				.getSerializable("data");
		askname.setText(questionItem.getUserNmae());
		ImageLoader.getInstance().displayImage(questionItem.getHeadImg(),
				imageView28, raduisOptions);
		ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(),
				imageView29, raduisOptions);
		asktitle.setText(questionItem.getContent());
		imageView30.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.asksend:
			if (ischeck) {
			}
			break;
		case R.id.imageView30:
			if (ischeck) {
				ischeck = false;
				// A new recording replaces the last one: the old file is removed and the layout
				// returns to its unanswered state.
				if (truevoiceName != null) {
					File repalyfile = new File(Environment
							.getExternalStorageDirectory()
							+ "/"
							+ truevoiceName);
					if (repalyfile.exists()) {
						repalyfile.delete();
						gonrecord();
					}
				}
				soundMeter = new SoundMeter();
				imageView30
						.setBackgroundResource(R.mipmap.askluyining);
				asklutime.setText("0'00''");
				stepTimeHandler = new Handler();
				// Without external storage the tap is undone by restoring ischeck and returning
				// before any recording starts, so the next tap tries again.
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(this.getActivity(), "无内存卡", Toast.LENGTH_SHORT)
							.show();
					ischeck = true;
					return;
				}
				// The file name is the current thread's CPU time in milliseconds plus ".amr", for
				// example 4521 gives "4521.amr" in the storage root.
				long sy = SystemClock.currentThreadTimeMillis();
				truevoiceName = sy + ".amr";
				start(truevoiceName);
				startTime = System.currentTimeMillis();
				mTicker = new Runnable() {
					public void run() {

						long elapsed = System.currentTimeMillis() - startTime;
						// At the eight-minute limit the recording is finished the same way as a tap.
						if (elapsed >= 60 * 8 * 1000) {
							onClick(imageView30);
							return;
						}
						String conent = showTimeCount(elapsed);
						contenttime = conent;
						asklutime.setText(conent);
						// Reschedules on the next whole second of uptime so ticks stay aligned;
						// with now at 12,345 ms the next tick is posted for 13,000 ms.
						long now = SystemClock.uptimeMillis();
						long next = now + (1000 - now % 1000);
						stepTimeHandler.postAtTime(mTicker, next);
					}
				};
				mTicker.run();
			} else {
				// Stopping shows the answered view with the last displayed duration from
				// contenttime, removes the ticker so no later tick calls onClick again, then stops
				// the meter.
				record();
				asksend.setBackgroundResource(R.drawable.askture);
				ischeck = true;
				imageView30
						.setBackgroundResource(R.mipmap.anewluzhi);
				stepTimeHandler.removeCallbacks(mTicker);
				stop();
			}
			break;
		case R.id.textView56:
			// Toggles playback of the latest recording; a second tap stops the player without
			// releasing it, and playMusic resets it before its next use.
			if (play) {
				play = false;
				playMusic(truevoiceName);
			} else {
				play = true;
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 格式化录音时长，满8分钟时停止录音
	 */
	public String showTimeCount(long time) {

		if (time >= 60 * 8 * 1000) {
			soundMeter.stop();
			return "0'00''";
		} else {
			// Only reached below eight minutes, so hourc is 0; for 75,300 ms minuec is 1 and secc
			// is 15, giving "1'15''".
			long hourc = time / (8 * 60 * 1000);
			String hou = "0" + hourc;
			hou = hou.substring(hou.length() - 2, hou.length());
			long minuec = (time - hourc * 8 * 60 * 1000) / (60 * 1000);
			String minu = "" + minuec;
			// Minutes stay below eight in this branch, so keeping only the last digit loses
			// nothing.
			minu = minu.substring(minu.length() - 1, minu.length());
			long secc = (time - hourc * 8 * 60 * 1000 - minuec * 60 * 1000)
					/ 1000;
			String sec = "0" + secc;
			sec = sec.substring(sec.length() - 2, sec.length());
			return minu + "'" + sec + "''";
		}
	}

	/**
	 * 录音
	 * 
	 * @param path
	 */
	private void start(String path) {
		soundMeter.start(path);
	}

	/**
	 * 录音停止
	 */
	private void stop() {
		soundMeter.stop();
	}

	/**
	 * 显示录音之后的视图
	 */
	private void record() {
		askhuic.setVisibility(View.GONE);
		answer.setVisibility(View.VISIBLE);
		askvottime.setText(contenttime);
		view_line.setVisibility(View.VISIBLE);
		askfenc.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示录音之前的视图
	 */
	private void gonrecord() {
		askhuic.setVisibility(View.VISIBLE);
		answer.setVisibility(View.GONE);
		view_line.setVisibility(View.GONE);
		askfenc.setVisibility(View.GONE);
	}

	/**
	 * 播放素材
	 * 
	 * @param name
	 *            录音文件名
	 */
	private void playMusic(String name) {
		try {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// reset() returns the player to its idle state so a new source can be set even after
			// stop(), and prepare() loads the file synchronously before start().
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory()
					+ "/" + name);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// When playback finishes the player is released and cleared, and play becomes true so
			// the next tap starts playback again.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mMediaPlayer.release();
					mMediaPlayer = null;
					play = true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown removes the ticker, stops the meter only while a recording is in progress, and
		// releases the player.
		if (stepTimeHandler != null && mTicker != null) {
			stepTimeHandler.removeCallbacks(mTicker);
		}
		if (!ischeck && soundMeter != null) {
			soundMeter.stop();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
