/*
 * Wraps one MediaPlayer and its controls. playUrl resets the player and prepares a stream
 * asynchronously, and onPrepared then writes the total time and starts playback. Meanwhile a
 * main-looper Handler task polls every second to move the seek bar and the elapsed time.
 * onCompletion and a failing playUrl both set isStop and uncheck the play button. stop() ends the
 * polling and releases the player, setting the field to null, so it is the last call on an
 * instance.
 */
package com.cyvonex.roadshow;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 路演音频播放：MediaPlayer 播放网络 mp3，每秒把进度写到进度条和两个时间（已播/总长）上
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	public MediaPlayer mediaPlayer;
	/** 播放完毕（或出错）后为 true，再点播放就从头开始 */
	public boolean isStop;
	private SeekBar seekBar;
	private TextView timeNow, timeTotal;
	private CheckBox playButton;
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Runs from construction until stop() and reposts itself every second even while paused; it
	 * touches the views only while the player is playing.
	 */
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				// The duration is not positive before the stream's length is known, and this check
				// keeps the division from using it.
				if (duration > 0) {
					// The long cast keeps max*position from overflowing int. With max 100 at 30000
					// ms of 120000 ms, progress is 100*30000/120000 = 25.
					seekBar.setProgress((int) ((long) seekBar.getMax() * position / duration));
				}
				timeNow.setText(formatTime(position));
			}
			handler.postDelayed(this, 1000);
		}
	};

	public Player(SeekBar seekBar, TextView timeNow, TextView timeTotal, CheckBox playButton) {
		this.seekBar = seekBar;
		this.timeNow = timeNow;
		this.timeTotal = timeTotal;
		this.playButton = playButton;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		handler.post(updateProgress);
	}

	/** 从头播放 url（准备好后自动开始） */
	public synchronized void playUrl(String url) {
		try {
			// reset() returns the player to idle, so setDataSource is allowed even if a stream was
			// loaded before.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			// Returns at once; playback begins only in onPrepared.
			mediaPlayer.prepareAsync();
			isStop = false;
		} catch (Exception e) {
			e.printStackTrace();
			isStop = true;
			// playUrl may run on a worker thread; the button is unchecked on the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					playButton.setChecked(false);
				}
			});
		}
	}

	public void play() {
		isStop = false;
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void stop() {
		handler.removeCallbacks(updateProgress);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration is known only once the player is prepared. For example, 125000 ms shows as
		// 02:05.
		timeTotal.setText(formatTime(mp.getDuration()));
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		isStop = true;
		// Fills the bar because the last one-second poll usually stopped short of the end.
		seekBar.setProgress(seekBar.getMax());
		playButton.setChecked(false);
	}

	/**
	 * Truncates to whole seconds and never wraps minutes into hours, so 3725000 ms gives 62:05.
	 */
	private static String formatTime(int ms) {
		int s = ms / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
	}
}
