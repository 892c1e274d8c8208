/*
 * One button toggles recording through SoundMeter, while a Handler ticker updates the elapsed time
 * each second and stops at MAX_SECONDS. Stopping passes the file path, project id, capped duration
 * and any roadShowRecord extra to MyProjectReleaseRoadShowActivity, then finishes this screen.
 * onDestroy stops a recording that is still running when the screen closes.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.bean.SoundMeter;

/**
 * 录制路演音频（最长8分钟），录完交给发布路演页上传
 */
public class MyProjectRoadshowActivity extends Activity implements
		View.OnClickListener {
	/**
	 * 8 minutes in seconds.
	 */
	private static final int MAX_SECONDS = 480;
	private TextView tvtitle, mtime;
	private Button mrecord;
	private RelativeLayout relback;
	private SoundMeter soundMeter;
	private String projectid, roadShowRecord, path;
	private boolean isRecording;
	private long startTime;
	private Handler handler = new Handler();
	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Time comes from the wall clock rather than a tick count, so late ticks do not make
			// the shown time drift.
			int sec = getSeconds();
			mtime.setText(MyProjectReleaseRoadShowActivity.getsec(String.valueOf(sec)));
			if (sec >= MAX_SECONDS) {
				stopRecord();
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_roadshow);
		projectid = getIntent().getStringExtra("str");
		roadShowRecord = getIntent().getStringExtra("roadShowRecord");
		initView();
	}

	private void initView() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(getString(R.string.releasuroadshow));
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		mtime = (TextView) findViewById(R.id.myproject_roadshow_time);
		mtime.setText("00:00");
		mrecord = (Button) findViewById(R.id.myproject_roadshow_record);
		mrecord.setText("开始录音");
		mrecord.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.myproject_roadshow_record:
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
			break;
		default:
			break;
		}
	}

	private void startRecord() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "未找到存储卡", Toast.LENGTH_SHORT).show();
			return;
		}
		// The file name is a millisecond timestamp. SoundMeter gets only the name, while path
		// holds the full location passed on to the upload page.
		String name = System.currentTimeMillis() + ".amr";
		path = Environment.getExternalStorageDirectory() + "/" + name;
		soundMeter = new SoundMeter();
		soundMeter.start(name);
		isRecording = true;
		startTime = System.currentTimeMillis();
		mrecord.setText("完成录音");
		handler.post(ticker);
	}

	/** 停止录音并进入发布路演页上传 */
	private void stopRecord() {
		// Removed first so a pending tick cannot call stopRecord again.
		handler.removeCallbacks(ticker);
		soundMeter.stop();
		isRecording = false;
		Intent intent = new Intent(getApplicationContext(),
				MyProjectReleaseRoadShowActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("str", projectid);
		// The duration passed on is capped at 480 even if the last tick came late.
		intent.putExtra("timestr", String.valueOf(Math.min(getSeconds(), MAX_SECONDS)));
		if (roadShowRecord != null) {
			intent.putExtra("roadShowRecord", roadShowRecord);
		}
		startActivity(intent);
		finish();
	}

	private int getSeconds() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	@Override
	protected void onDestroy() {
		// isRecording is false after stopRecord, so a recording is not stopped twice here; this
		// covers only leaving the screen mid-recording.
		if (isRecording) {
			handler.removeCallbacks(ticker);
			soundMeter.stop();
		}
		super.onDestroy();
	}
}
