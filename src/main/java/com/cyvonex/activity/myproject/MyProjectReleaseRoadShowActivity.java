/*
 * Shows a project's road show status and, in upload mode, uploads a recorded MP3 for it. The "str"
 * extra picks the mode: the literal "str" means status-only view, and any other value means upload
 * mode with the file at the "path" extra. onCreate reads the extras, and initView binds the views
 * and calls getData. The status response fills the shared bean and, in upload mode, starts
 * updataMP3; mHendler then copies bean into the views. isfinish decides whether the bottom button
 * leaves the screen or retries the upload.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectStateBean;
import com.cyvonex.roadshow.RoadShowDetailsActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/** 发布路演 */
public class MyProjectReleaseRoadShowActivity extends Activity implements
		View.OnClickListener {
	private TextView tvtitle, mtitle,mduration, mname, mstate,releasuroadshow_state1, releasuroadshow_percentage;
	private ImageView releasuroadshow_img_title, imghead;
	private Button releasuroadshow_btn_tijiao;
	private RelativeLayout relback,myproject_rel1;
	private ProgressBar myproject_progressbar;
	/**
	 * All are copied from the launch intent in onCreate except projectid, which is taken from bean
	 * once the status data has been rendered; id and str both hold the "str" extra.
	 */
	private String filepath, id, timestr, projectid, str,btnShow,roadShowRecord;
	private File file;
	/**
	 * isfinish is true except after a failed upload, and it makes the bottom button close the
	 * screen instead of retrying.
	 */
	@SuppressWarnings("unused")
	private boolean isclike,isfinish;
	@SuppressWarnings("unused")
	int arrayxiabao, width1, width;
	private ProgressDialog dialog;
	private Intent intent;
	private MyProjectStateBean bean;
	/**
	 * Message 1 renders bean into the views; message 2 only shows a network-failure toast.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "网络连接失败!",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

		/**
		 * 填充数据
		 */
		private void getDataView() {
			if (bean != null) {
				projectid = bean.getMid();
				mtitle.setText(bean.getName());
				mname.setText(bean.getUser());
				if(bean.getLogo()!=null){
					ImageLoaderUtil.imageLoader(bean.getLogo(),imghead);
				}
				// The server's record time is shown only when no "timestr" extra was given,
				// because in that case initView has already shown the extra's value.
				if (bean.getRecordTime() != null&&!bean.getRecordTime().equals("")) {
					if(timestr == null){
					mduration.setText(getsec(bean.getRecordTime()));
					}
				}
			}
			// Tapping the card acts only for audit status "2", which opens the failure screen, or
			// "1", which opens road show details; any other status does nothing. Status "1" needs
			// btnShow to be numeric text, since Integer.valueOf parses it.
			myproject_rel1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(bean.getAuditStatus().equals("2")){
						startActivity(new Intent(getApplicationContext(),MyProjectFailerActivity.class));
						MyProjectReleaseRoadShowActivity.this.finish();
					}else if(bean.getAuditStatus().equals("1")){
						intent = new Intent(getApplicationContext(),RoadShowDetailsActivity.class);
						intent.putExtra("projectId", projectid);
						intent.putExtra("controlType", 1);
						intent.putExtra("btnShow", Integer.valueOf(btnShow));
						startActivity(intent);
						MyProjectReleaseRoadShowActivity.this.finish();
					}
				}
			});
			// Audit status text is set only in status-only mode, where "-1", "0", "1" and "2" map
			// to not submitted, under review, passed and rejected.
			if (str.equals("str")) {
				mstate.setTextColor(getResources().getColor(R.color.yellowd1bb72));
				if(bean.getAuditStatus().equals("-1")){
					mstate.setText("未提交");
				}else if(bean.getAuditStatus().equals("0")){
					mstate.setText("审核中");
				}else if(bean.getAuditStatus().equals("1")){
					mstate.setText("审核通过");
				}else if(bean.getAuditStatus().equals("2")){
					mstate.setText("审核未通过");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_releaseroadshow);
		dialog = Utils.initDialog(this, null);
		intent = getIntent();
		filepath = intent.getStringExtra("path");
		// id and str read the same extra; str must be non-null because later code calls str.equals
		// on it.
		id = intent.getStringExtra("str");
		timestr = intent.getStringExtra("timestr");
		str = intent.getStringExtra("str");
		btnShow = intent.getStringExtra("btnShow");
		roadShowRecord = intent.getStringExtra("roadShowRecord");
		Log.e("TAG", "---------" + id+"---------"+timestr);
		isclike = false;
		initView();
		// This is set after initView, so the button finishes the screen until an upload fails.
		isfinish = true;
	}

	private void initView() {
		myproject_rel1 = (RelativeLayout) findViewById(R.id.myproject_rel1);
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setText(getString(R.string.releasuroadshow));
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		relback.setOnClickListener(this);
		mtitle = (TextView) findViewById(R.id.releasuroadshow_title);
		mduration=(TextView) findViewById(R.id.releasuroadshow_duration);
		mname=(TextView) findViewById(R.id.releasuroadshow_name);
		mstate=(TextView) findViewById(R.id.releasuroadshow_state);
		imghead=(ImageView) findViewById(R.id.releasuroadshow_img);
		releasuroadshow_state1 = (TextView) findViewById(R.id.releasuroadshow_state1);
		releasuroadshow_state1.setVisibility(View.GONE);
		releasuroadshow_img_title = (ImageView) findViewById(R.id.releasuroadshow_img_title);
		releasuroadshow_img_title.setVisibility(View.GONE);
		releasuroadshow_percentage = (TextView) findViewById(R.id.releasuroadshow_percentage);
		myproject_progressbar = (ProgressBar) findViewById(R.id.myproject_progressbar);
		releasuroadshow_btn_tijiao = (Button) findViewById(R.id.releasuroadshow_btn_tijiao);
		releasuroadshow_btn_tijiao.setVisibility(View.GONE);
		releasuroadshow_btn_tijiao.setOnClickListener(this);
		Log.e("TAG", "---------文件地址--------" + filepath);
		// A recording of 479 or 481 seconds formats as "07:59" or "08:01" and is shown as "08:00";
		// any other length is shown as getsec returns it.
		if(timestr!=null){
			if(getsec(timestr).equals("07:59")){
				String str = "08:00";
				mduration.setText(str);
			}else if(getsec(timestr).equals("08:01")){
				String str = "08:00";
				mduration.setText(str);
			}else{
				mduration.setText(getsec(timestr));
			}
		}
		// Upload mode shows the upload icon, progress bar and percentage; status-only mode
		// relabels the state caption and hides all three.
		if (!str.equals("str")) {
			releasuroadshow_img_title.setVisibility(View.VISIBLE);
			releasuroadshow_state1.setVisibility(View.VISIBLE);
			myproject_progressbar.setVisibility(View.VISIBLE);
			releasuroadshow_percentage.setVisibility(View.VISIBLE);
		}else{
			releasuroadshow_state1.setVisibility(View.VISIBLE);
			releasuroadshow_state1.setText("审核状态");
			releasuroadshow_img_title.setVisibility(View.GONE);
			myproject_progressbar.setVisibility(View.GONE);
			releasuroadshow_percentage.setVisibility(View.GONE);
		}
		// getData runs last because its callback writes into the views bound above and, in upload
		// mode, starts the upload.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			// In upload mode, back opens MyProjectRoadshowActivity with projectid, which stays
			// null until the status response has been rendered, plus isPdf "1" and any
			// roadShowRecord that was passed in.
			if (!str.equals("str")) {
				intent = new Intent(getApplicationContext(),
						MyProjectRoadshowActivity.class);
				intent.putExtra("str", projectid);
				intent.putExtra("isPdf", "1");
				if(roadShowRecord!=null){
					intent.putExtra("roadShowRecord", roadShowRecord);
				}
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.releasuroadshow_btn_tijiao:
			// When no upload has failed, the button closes this screen and opens
			// MyProjectActivity; after a failure it restarts the upload with the same file field.
			if(isfinish){
				finish();
				intent = new Intent(getApplicationContext(),MyProjectActivity.class);
				intent.putExtra("btnShow", "1");
				startActivity(intent);
			}else{
				releasuroadshow_state1.setText(R.string.zhengzsc);
				releasuroadshow_percentage.setVisibility(View.VISIBLE);
				myproject_progressbar.setVisibility(View.GONE);
				updataMP3(file);
				releasuroadshow_btn_tijiao.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

  
	/** 上传mp3 */
	private void updataMP3(File file) {
		// Builds a multipart request with the MP3, the token, the project id taken from the "str"
		// extra and the "timestr" record time.
		RequestParams mp = new RequestParams();
		try {
			Log.e("----------", file.getName() + "-----" + file.getPath()
					+ "--------" + file.length());
			Tools.setHead(mp, Tools.mstauuids, "android",
					"Project_RoadShowRecord_Api");
			releasuroadshow_state1.setVisibility(View.VISIBLE);
			releasuroadshow_state1.setTextColor(getResources().getColor(
					R.color.tab_hui));
			releasuroadshow_img_title.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.myproject_shangc));
			releasuroadshow_state1.setText("正在上传");
			releasuroadshow_img_title.setVisibility(View.VISIBLE);
			// RequestParams.put with a File declares FileNotFoundException, which is caught at the
			// end of this method.
			mp.put("file", file, "audio/mp3");// mp3格式上传
			mp.put("token", Tools.mstatokens);
			mp.put("imageType", "projectMp3");
			mp.put("projectId", id);
			mp.put("recordTime", timestr);
			myproject_progressbar.setVisibility(View.VISIBLE);
			Log.e("-------文件长度----", file.length() + "");
			// A request is sent only for an existing, non-empty file; otherwise the user gets a
			// toast and nothing is uploaded.
			if (file.exists() && file.length() > 0) {

				AsyncHttpUtil.async(this, Url.SYSTEM_URL, mp,
						new AsyncHttpUtil.AsyncListener() {
							@Override
							public void success(JSONObject object) {
								try {
									// Only status_code "200" counts as done. Other codes are
									// handled as a failed upload.
									if (object.getString("status_code").equals("200")) {
										Log.e("--------------", "上传成功------------");
										releasuroadshow_state1.setText("上传完成");
										releasuroadshow_btn_tijiao.setVisibility(View.VISIBLE);
										isfinish = true;
										releasuroadshow_btn_tijiao.setText("完成");
									} else {
										failure();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void failure() {
								releasuroadshow_percentage.setVisibility(View.GONE);
								releasuroadshow_state1
										.setText(R.string.shangcshib);
								releasuroadshow_state1
										.setTextColor(getResources().getColor(
												R.color.tab_hui));
								releasuroadshow_img_title
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.myproject_shibai));
								myproject_progressbar.setVisibility(View.GONE);
								isfinish = false;
								releasuroadshow_btn_tijiao.setVisibility(View.VISIBLE);
								releasuroadshow_btn_tijiao.setText("重新上传");
							}

							@Override
							public void progress(long currentSize,
									long totalSize) {
								releasuroadshow_state1.setTextColor(getResources().getColor(R.color.tab_hui));
								releasuroadshow_state1.setText(R.string.zhengzsc);
								releasuroadshow_img_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.myproject_shangc));
								Log.e("TAG", "-----已上传字节-----" +currentSize
										+ "----------总字节数------" + totalSize
										+ "---------------------"
										+ file.length());
								// The percent is computed in float and then truncated to int; for
								// example, 512 of 2048 bytes gives 0.25 * 100 = 25 for both the
								// bar and the label.
								myproject_progressbar.setProgress((int) (((float) currentSize / totalSize) * 100));
								releasuroadshow_percentage.setText((int) (((float) currentSize / totalSize) * 100)+ "%");
							}
						});
			} else {
				Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_LONG).show();
			}
		} catch (FileNotFoundException e) {
			// File not found
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "文件不存在", Toast.LENGTH_LONG).show();
		}
	}

	/** 网络请求获取数据 */
	private void getData() {
		// Requests RoadShow_Status; the dialog is dismissed on every response and on failure.
		dialog.show();
		RequestParams mp = new RequestParams();
		Tools.setHead(mp, Tools.mstauuids, "android", "RoadShow_Status");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, mp,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							Log.e("TAG", "-----------" + object);
							// Only status 200 is acted on, and other codes just close the dialog.
							// In upload mode the upload starts here, before bean is parsed.
							if (object.getString("status_code").equals("200")) {
								if (!str.equals("str")) {
									file = new File(filepath);
									updataMP3(file);
								}
								bean = JSON.parseObject(
										String.valueOf(object.getString("data")),
										MyProjectStateBean.class);
								// Rendering is posted to mHendler as message 1 rather than called
								// directly.
								mHendler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
					}

					@Override
					public void progress(long currentSize, long totalSize) {
					}
				});

	}

	// 单位为 秒
	public static String getsec(String time1) {
		// Converts whole seconds to minutes and seconds with leading zeros. For example, 125 gives
		// 125/60 = 2 and 125%60 = 5, padded to "02:05", while 45 gives "00:45". Integer.valueOf
		// throws NumberFormatException on null or non-numeric text.
		int time = Integer.valueOf(time1);
		String minute = null;
		if (time >= 60) {
			if (time % 60 >= 10) {
				minute = "0" + (time / 60) + ":" + (time % 60);
			} else {
				minute = "0" + (time / 60) + ":0" + (time % 60);
			}
		} else {
			if (time % 60 >= 10) {
				minute = "00:" + (time % 60);
			} else {
				minute = "00:0" + (time % 60);
			}
		}
		return minute;
	}
}
