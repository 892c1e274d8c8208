/*
 * Composes and publishes a post of at least one and at most nine pictures plus up to 1500
 * characters of text. The chosen pictures live in the static list, which outlives the activity,
 * while the typed text is mirrored into the "circle_text" preference and restored in onResume. The
 * grid's add cell opens a popup: the album choice starts ImageBucketChooseActivity, and the camera
 * choice goes takePhoto, then DetectionFile, then the system crop, then getImageToView, which
 * appends the cropped picture. Send re-encodes every picture as JPEG, posts them as file1 to fileN
 * with the text, and on status "200" closes the screen and empties the list and saved text.
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCircleActivity extends Activity {
	
	/**
	 * Static, so its contents survive the activity; back and a successful send clear it, and
	 * getTempFromPref can replace it with a list parsed from preferences.
	 */
	public static List<ImageItemBean> list = new ArrayList<ImageItemBean>();//传递过来的list
	SendGridViewAdapter adapter;
	GridView gridView;
	EditText abs;//编辑内容
	TextView xiangsize;
	/**
	 * Points to the live instance from onCreate until onDestroy, and is null otherwise.
	 */
	public static SendCircleActivity sendac=null;
	private ProgressDialog dialog;
	/**
	 * Set on a send tap, so later taps do nothing while the post goes out. A post that cannot be
	 * built, is refused or fails clears it, so the user can send again.
	 */
	boolean isOne=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendfriendcircle_layout);
		dialog= Utils.initDialog(this, null);
		sendac=this;
		init();
		initData();
	}
	
	private void init() {
		abs=(EditText) findViewById(R.id.evaluation_info);
		abs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
		xiangsize=(TextView) findViewById(R.id.xiangsize);
		
		abs.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit is saved, so onResume can put the text back after another screen was
				// shown.
				PrefUtils.setString(SendCircleActivity.this, "circle_text",  s.toString());
				// The counter shows the current length against the filter's limit, e.g. 12 typed
				// characters give "12/1500".
				xiangsize.setText(s.length()+"/1500");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		
		gridView = (GridView) findViewById(R.id.friend_gridView);
		// Saved pictures are loaded before the adapter is built; initData loads them again and
		// rebuilds the adapter after adding the intent's pictures.
		getTempFromPref();
		adapter = new SendGridViewAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UiUtil.hideSoftInput(SendCircleActivity.this);

				// The add cell sits at position list size; with nine pictures the adapter shows no
				// add cell, so this branch cannot be reached then.
				if (position == getDataSize()) {
					// 相机与本地选择
					menuWindow = new SelectPicPopupWindow(SendCircleActivity.this, itemsOnClickCut);
					menuWindow.showAtLocation(findViewById(R.id.setting_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 底部显示
				} else {
					// 缩放图片查看
					Intent intent = new Intent(SendCircleActivity.this, ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) list);
					intent.putExtra("current_img_position", position);
					intent.putExtra("onr", "1");
					startActivity(intent);
				}
			}
		});

		
		// 发布按钮
		TextView send=(TextView) findViewById(R.id.rong_titleName);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String ab=abs.getText().toString().trim();
				// At least one picture is required; empty text is allowed.
				if(list.size()!=0){
					if(!isOne){
						isOne=true;
						//发布内容到网络
						send(ab);
						// The "friend_cir" flag is written as soon as sending starts, before any
						// response.
						PrefUtils.setString(SendCircleActivity.this, "friend_cir","yes");
					}
				}else{
					Toast.makeText(SendCircleActivity.this, "请添加图片", Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The list is emptied so the next opening starts without pictures, and the saved
				// text is reset as well.
				list.clear();//清空集合
				SendCircleActivity.this.finish();
				
				PrefUtils.setString(SendCircleActivity.this, "circle_text", "");
			}
		});
	}

	@Override
	protected void onDestroy() {
		sendac=null;
		super.onDestroy();
	}

	private void initData() {
		getTempFromPref();
		// Incoming pictures are appended after any restored ones, with no check for duplicates.
		List<ImageItemBean> incomingDataList = (List<ImageItemBean>) getIntent().getSerializableExtra("image_list");
		if (incomingDataList != null) {
			list.addAll(incomingDataList);
		}
		adapter = new SendGridViewAdapter(this, list);
		gridView.setAdapter(adapter);
	}

	// 相机与本地选择
	SelectPicPopupWindow menuWindow;
	/**
	 * Request codes: TAKE_PICTURE for the camera, RESULT_REQUEST_CODE1 for the crop,
	 * IMAGE_REQUEST_CODE1 for a picked image that is then cropped.
	 */
	private static final int IMAGE_REQUEST_CODE1 = 100;
	private static final int RESULT_REQUEST_CODE1 = 1081;
	private static final int TAKE_PICTURE = 0;

	private View.OnClickListener itemsOnClickCut = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				takePhoto();
				break;
			case R.id.item_details_2:
				Intent intent = new Intent(SendCircleActivity.this, ImageBucketChooseActivity.class);
				// The chooser gets the remaining slots, e.g. six pictures leave three.
				intent.putExtra("can_add_image_size", getAvailableSize());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private int getDataSize() {
		return list == null ? 0 : list.size();
	}

	private String path = "";
	// 拍照
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is the current time in milliseconds, under a myimage folder on external
		// storage.
		File photoFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");

		if (!photoFile.exists()) {
			File dirPath = photoFile.getParentFile();
			dirPath.mkdirs();

		} else {
			if (photoFile.exists()) {
				photoFile.delete();
			}
		}
		// The camera writes to this file through EXTRA_OUTPUT, so the path is kept for
		// DetectionFile rather than read from the result intent.
		path = photoFile.getPath();
		Uri mUri = Uri.fromFile(photoFile);

		// 指定照相机拍照后图片的存储路径
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * The crop result is written to the imageUri field, not returned as data: the second
	 * "return-data" put replaces the first with false.
	 */
	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int RESULT_CODE) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);// 去黑边
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);// 黑边
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, RESULT_CODE);
	}

	/**
	 * Fixed once per activity instance, so every crop writes to this one file and getImageToView
	 * always decodes it.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
	Uri imageUri = Uri.fromFile(photoFile);// 获取干净的uri

	private void DetectionFile(int RESULT_CODE) {
		// Cropping runs only when external storage is mounted; otherwise a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path);
			startPhotoZoom(Uri.fromFile(tempFile), 1, 1, 1000, 1000, RESULT_CODE);

		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 手机上没有截图功能的话要判断data是否为空
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE1:
				startPhotoZoom(data.getData(), 1, 1, 1000, 1000, RESULT_REQUEST_CODE1);
				break;
			case RESULT_REQUEST_CODE1:
				if (data != null) {
					getImageToView(data, 0);
				}
				break;
			case TAKE_PICTURE:
				DetectionFile(RESULT_REQUEST_CODE1);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Decodes the crop output file, saves it again as a new JPEG and appends that path while fewer
	 * than nine pictures are held.
	 */
	private void getImageToView(Intent data, int indicate) {
		Bundle extras = data.getExtras();
		if (imageUri != null) {
			Bitmap photo = decodeUriAsBitmap(imageUri, photoFile);
			File file1 = saveBitmap(photo);
			String payh = file1.getPath();
			Log.e("ppp", "****" + file1);

			// With nine pictures the new one is dropped, but the grid is still refreshed.
			if (list.size() < 9 && !TextUtils.isEmpty(payh)) {
				ImageItemBean item = new ImageItemBean();
				item.sourcePath = payh;
				list.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}

	// 刷新图片列表
	private void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	protected void onResume() {
		super.onResume();
		// setText fires the text watcher, which writes the same text back and updates the length
		// counter.
		text=PrefUtils.getString(this, "circle_text","");
		abs.setText(text);
		notifyDataChanged();
	};
	String text;
	/**
	 * Reads a JSON array from "pref_temp_images" in the "myApp" preferences and, if it is not
	 * empty, replaces the static list with the parsed pictures.
	 */
	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		String imagesJson = sp.getString("pref_temp_images", null);
		if (!TextUtils.isEmpty(imagesJson)) {
			List<ImageItemBean> images = JSON.parseArray(imagesJson, ImageItemBean.class);

			Bitmap photo = decodeUriAsBitmap(imageUri, photoFile);
			File file1 = saveBitmap(photo);
			file1.getPath();

			list = images;
		}
	}

	/**
	 * Nine minus the pictures held, floored at zero.
	 */
	private int getAvailableSize() {

		int availSize = 9 - list.size();
		if (availSize < 0) {
			availSize = 0;
		}
		return availSize;
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	public void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
		// clear removes every key in the "myApp" preferences file, not only the picture list.
		sp.edit().clear().commit();
	}

	public void onBackPressed() {
		super.onBackPressed();
		removeTempFromPref();
		list.clear();
		sendac.finish();
		
		PrefUtils.setString(this, "circle_text", "");
	}
	
	
	/**
	 * 上传的方法
	 */
	private void send(String content){
		dialog.show();
		RequestParams params = new RequestParams();
		// 设置必要的参数
		Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
		params.put("apiType", "add");
		try {
			for (int i = 0; i < list.size(); i++) {
				String path = list.get(i).sourcePath;
				File file1=new File(path);
				Uri imageUri = Uri.parse("file:///" + path);
				Bitmap photo = decodeUriAsBitmap(imageUri,file1);
				File file = saveBitmap(photo);
				// Parts are numbered from one, e.g. three pictures go out as file1, file2 and
				// file3.
				params.put("file"+(i+1), file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			dialog.dismiss();
			isOne=false;
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		params.put("abstractz", content);

		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(final JSONObject obj) {
				try {
					// The dialog closes before the status is read, whatever the response holds.
					dialog.dismiss();
					if(obj.getString("status_code").equals("200")){
						finish();
						list.clear();
						PrefUtils.setString(SendCircleActivity.this , "circle_text", "");
					}else{
						// A status other than "200" lets the user tap send again; the pictures and
						// text stay.
						isOne=false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				// A failed request also closes the dialog and allows another send.
				dialog.dismiss();
				isOne=false;
			}
			@Override
			public void progress(long current, long total) {
			}
		});
		
	}
	
	
	private Bitmap decodeUriAsBitmap(Uri uri, File file) {
		return Utils.decodeUriAsBitmap(uri, file);
	}

	public File saveBitmap(Bitmap bit) {

		// The name comes from the current time in milliseconds, so two saves in the same
		// millisecond share a name and the later one replaces the earlier file.
		File f = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (f.exists()) {
			f.delete();
		}
		if (bit != null) {
			try {
				FileOutputStream fOut = new FileOutputStream(f);
				// JPEG at quality 80; a null bitmap skips writing, and the File is still returned
				// even if nothing was written.
				bit.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				fOut.flush();
				fOut.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return f;

	}
	
	
}
