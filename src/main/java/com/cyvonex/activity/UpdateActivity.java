/*
 * Shows an update prompt or downloads and installs an APK, depending on the boolean "down_apk"
 * extra. Without that extra, onCreate shows a dialog built from the description and version
 * extras. Choosing update relaunches this activity with the download URL and down_apk set, then
 * finishes this instance. With the extra, onCreate shows a non-cancelable progress dialog and
 * calls downFile, whose worker thread streams the URL into a cache file and reports through
 * mProgressHandler on the main thread. The handler and the worker share mProgress and
 * MAX_PROGRESS, and once progress reaches the maximum the handler launches the package installer
 * on the file.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateActivity extends BaseDataActivity {
	private AlertDialog alertDialog;
	private String url;
	private int mProgress;
	/**
	 * Starts as a placeholder; downFile replaces it with the content length, or Integer.MAX_VALUE
	 * when no length is given, and after the last read with the bytes actually read.
	 */
	private int MAX_PROGRESS = 1000000;
	private ProgressDialog mProgressDialog;
	@SuppressLint("HandlerLeak")
	private Handler mProgressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// After the loop downFile sets MAX_PROGRESS to mProgress, so the final tick passes
				// this test: 5,000,000 bytes read gives max 5,000,000 and progress 5,000,000.
				if (mProgress >= MAX_PROGRESS) {
					mProgressDialog.dismiss();
					// 安装程序
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					startActivity(intent);
					finish();
				} else
					mProgressDialog.setProgress(mProgress);
			} else {
				mProgressDialog.setMax(MAX_PROGRESS);
			}
		}
	};
	/**
	 * Cache directory plus "/_install.apk"; set in onCreate before downFile writes to it and read
	 * again here at install time.
	 */
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().getBooleanExtra("down_apk", false)) {
			path = Utils.getCachePath();
			// With no cache path only a toast is shown; no dialog opens and no download starts.
			if (path == null) {
				Toast.makeText(UpdateActivity.this, "无存储空间下载失败", Toast.LENGTH_LONG)
						.show();
			} else {
				path += "/_install.apk";
				url = getIntent().getStringExtra("url");

				mProgressDialog = new ProgressDialog(UpdateActivity.this,
						AlertDialog.THEME_HOLO_LIGHT);
				mProgressDialog.setTitle("立即更新");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setMax(MAX_PROGRESS);
				// Back presses cannot close it, so it goes away only through the handler on
				// completion or through the failure runnable.
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				downFile();
			}

		} else {
			String description = getIntent().getStringExtra("description");
			url = getIntent().getStringExtra("apkurl");
			String current_version = getIntent().getStringExtra(
					"current_version");
			String lastest_version = getIntent().getStringExtra(
					"lastest_version");

			// update_info is formatted with the current and latest versions, and the description
			// text is appended after it.
			alertDialog = new AlertDialog.Builder(UpdateActivity.this,AlertDialog.THEME_HOLO_LIGHT).setTitle("发现新版本")
					.setMessage("\n"+getString(R.string.update_info, current_version, lastest_version)
							+ description + "\n")
					.setPositiveButton(R.string.update_now,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									// The download runs in a fresh instance of this activity, with
									// the apkurl value passed on as "url".
									startActivity(new Intent(UpdateActivity.this,UpdateActivity.class)
										.putExtra("url", url).putExtra("down_apk", true));
									alertDialog.dismiss();
									finish();
								}
							})
					.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							alertDialog.dismiss();
							finish();
						}
					}).create();
			alertDialog.show();
		}
	}

	/**
	 * The network I/O runs on a plain new thread; every UI change is routed through
	 * mProgressHandler.
	 */
	private void downFile() {
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(600000);
					is = conn.getInputStream();
					int length = conn.getContentLength();
					// getContentLength returns -1 when unknown, so the bar stays near zero until
					// the final adjustment.
					MAX_PROGRESS = length > 0 ? length : Integer.MAX_VALUE;
					mProgressHandler.sendEmptyMessage(1);
					File file = new File(path);
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					long lastUpdateViewTime = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						mProgress += len;
						// Sends at most one tick per second; lastUpdateViewTime starts at 0, so
						// the first chunk reports immediately.
						if (System.currentTimeMillis() - lastUpdateViewTime > 1000) {
							mProgressHandler.sendEmptyMessage(0);
							lastUpdateViewTime = System.currentTimeMillis();
						}
					}
					is.close();
					fos.close();
					MAX_PROGRESS = mProgress;
					mProgressHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					// Posted to the main thread, where the dialog and toast must be touched; the
					// activity then finishes without installing.
					mProgressHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							Toast.makeText(UpdateActivity.this, "下载失败", Toast.LENGTH_LONG).show();
							finish();
						}
					});
				} finally {
					// Runs on both paths, so the streams and the connection are released even when
					// an exception skips the closes above.
					Utils.closeQuietly(is);
					Utils.closeQuietly(fos);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
