/*
 * Records microphone audio to a file in the external storage root through one MediaRecorder that
 * start creates and stop releases. Calls pair up: start does nothing while a recorder already
 * exists, so a second file can begin only after stop has nulled it.
 */
package com.cyvonex.bean;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

/**
 * 录音：以 AMR 格式录到外部存储根目录下的 name 文件
 */
public class SoundMeter {

	private MediaRecorder mRecorder;

	public void start(String name) {
		// Returns silently when storage is not mounted, so no recording starts and the caller gets
		// no signal.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		if (mRecorder == null) {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder needs this order: source, format, encoder, output file, then prepare
			// and start; the container is 3GP holding AMR narrowband audio.
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + name);
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			} catch (IOException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				// stop throws a RuntimeException if no valid audio was captured, for example right
				// after start; catching it lets release still run.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}
}
