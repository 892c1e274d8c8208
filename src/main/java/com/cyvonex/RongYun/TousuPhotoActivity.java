/*
 * Collects evidence photos for a complaint and submits them to the server with the complaint
 * reason and the target id. Photos come from the camera through a crop step, or from a bucket
 * chooser screen, and are kept in the static list that the grid shows. The list can be refilled
 * from the cached JSON under pref_temp_images or from an image_list intent extra. init runs again
 * on every resume, so the grid and adapter are rebuilt each time. The list is emptied on back, on
 * the back button and after a successful submit.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.friendscircle.ImageBucketChooseActivity;
import com.cyvonex.friendscircle.ImageItemBean;
import com.cyvonex.friendscircle.ImageZoomActivity;
import com.cyvonex.friendscircle.SendGridViewAdapter;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TousuPhotoActivity extends Activity{
	/**
	 * Request codes routed by onActivityResult: the camera uses 0, a gallery pick uses 100 and the
	 * crop step uses 1081.
	 */
	private static final int TAKE_PICTURE=0;
	private static final int IMAGE_REQUEST_CODE1=100;
	private static final int RESULT_REQUEST_CODE1=1081;
	SendGridViewAdapter adapter;
	/**
	 * Static and public, so it outlives any one instance of this screen; getImageToView adds to it
	 * only while it holds fewer than nine items.
	 */
	public static List<ImageItemBean> list=new ArrayList<>();
	/**
	 * Points at the current instance; onDestroy clears it only if no newer instance has replaced
	 * it.
	 */
	public static TousuPhotoActivity sta=null;
	GridView gridView;
	TextView photoNum;
	RelativeLayout photo;
	private ProgressDialog dialog;
	/**
	 * yuanyin and people are sent as reason and beComplaintId by savePhoto.
	 */
	String yuanyin,people,text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tousu_photo_layout);
		yuanyin=getIntent().getStringExtra("one");
		people=getIntent().getStringExtra("people");
		dialog=Utils.initDialog(this, null);
		sta=this;
		// The values stored in preferences under tousu_yuanyin and tousu_people replace those read
		// from the intent, so these are what gets submitted.
		yuanyin=PrefUtils.getString(this,"tousu_yuanyin","");
		people=PrefUtils.getString(this,"tousu_people","");
		// init must run before initData, because initData uses the gridView and adapter that init
		// sets up.
		init();
		initData();
	}
	private void init() {
			TextView back=(TextView) findViewById(R.id.rong_back);
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets photo_op, which the menu sets to "op" when it opens the bucket
						// chooser.
						PrefUtils.setString(TousuPhotoActivity.this,"photo_op","");
						TousuPhotoActivity.this.finish();
						list.clear();
					}
				});
			TextView tijiao=(TextView) findViewById(R.id.tijiao);
			tijiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (list.size()>0){
						savePhoto();
					}else {
						Toast.makeText(TousuPhotoActivity.this,"请举证",Toast.LENGTH_SHORT).show();
					}
				}
			});
		photoNum=(TextView) findViewById(R.id.photo_num);
		photo=(RelativeLayout) findViewById(R.id.photo);
		gridView =(GridView)findViewById(R.id.tousu_gridView);
		// The grid is shown only if the list has items when init runs; since onResume calls init,
		// this is rechecked on every return.
		if(list.size()==0) {
			gridView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.VISIBLE);
		}
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow = new SelectPicPopupWindow(TousuPhotoActivity.this, itemsOnClickCut);
				menuWindow.showAtLocation(findViewById(R.id.setting_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
			}
		});
		// The cached list may replace the list object here, so this must happen before the adapter
		// is built around it.
		getTempFromPref();
		adapter = new SendGridViewAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UiUtil.hideSoftInput(TousuPhotoActivity.this);
				// The position equal to the item count is the trailing plus cell; with 3 images,
				// positions 0 to 2 open the zoom view and position 3 opens the picker menu.
				if(position == getDataSize()) {
					//点击了最后一个图片 ，点击加号
					menuWindow = new SelectPicPopupWindow(TousuPhotoActivity.this, itemsOnClickCut);
					menuWindow.showAtLocation(findViewById(R.id.setting_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
				} else {
					Intent i1 = new Intent(TousuPhotoActivity.this, ImageZoomActivity.class);
					i1.putExtra("image_list", (Serializable)list);
					i1.putExtra("current_img_position", position);
					i1.putExtra("onr","3");
					startActivity(i1);
				}
			}
		});
	}
	private void initData() {
		getTempFromPref();
		// Incoming images are appended after the cached list is loaded, so both sets are combined
		// and no duplicates are removed.
		List<ImageItemBean> incomingDataList = (List<ImageItemBean>) getIntent().getSerializableExtra("image_list");
		if(incomingDataList != null) {
			list.addAll(incomingDataList);
			adapter = new SendGridViewAdapter(this, list);
			gridView.setAdapter(adapter);
		}

	}
	private int getDataSize() {
		// Treats a null list as empty.
		return list == null ? 0 : list.size();
	}
	//相册选择
	private void OpenAlbum(int Indicate){
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, Indicate);
	}
	String path="";
	//拍照
	public void takePhoto(){
		// Asks the camera to write into a timestamped JPEG under myimage on external storage, and
		// records its path for DetectionFile.
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//用于保存调用相机拍照后所生成的文件
		File vFile = new File(Environment.getExternalStorageDirectory()
				.getPath()+"/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		Log.e("",""+Environment.getDownloadCacheDirectory());
		// Creates the folder if the file does not exist yet; otherwise deletes the old file of the
		// same name first.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else if(vFile.exists()){
			vFile.delete();
		}
		path=vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		Log.e("",""+cameraUri);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	/**
	 * Fixed once per instance, so every crop in this instance writes to the same file and
	 * getImageToView reads it back from here.
	 */
	File photoFile=new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
	String photoPath=photoFile.getPath();
	Uri imageUri=Uri.fromFile(photoFile);

	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,int outputy, int resultCode) {
		// The crop activity writes a JPEG into imageUri; the second return-data value replaces the
		// first, so the image comes back only as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, resultCode);

	}

	private void DetectionFile(int resultCode){
		// Crops the camera file only if external storage is mounted; otherwise it shows a toast
		// and the photo is dropped.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path);
			startPhotoZoom(Uri.fromFile(tempFile), 1, 1, 1000, 1000, resultCode);
		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于0 才做操作
		if (resultCode != 0) {
			// The steps chain in order: camera or gallery leads to crop, and crop leads to adding
			// the image to the list.
			switch (requestCode) {
				case TAKE_PICTURE:
					DetectionFile(RESULT_REQUEST_CODE1);
					break;
				case IMAGE_REQUEST_CODE1:
					startPhotoZoom(data.getData(),1, 1, 1000, 1000, RESULT_REQUEST_CODE1);
					break;
				case RESULT_REQUEST_CODE1:
					if(data != null) {
						getImageToView(data, 0);
					}
					break;
			}
		}
	}

	private void getImageToView(Intent data, int Indicate) {
		// The cropped image is read from imageUri, not from the returned intent, then saved again
		// through Utils.saveBitmap, and that file's path is listed.
		Bundle extras = data.getExtras();
		if (imageUri != null) {
			Bitmap bitmap =Utils.decodeUriAsBitmap(imageUri,photoFile);
			File file1=Utils.saveBitmap(bitmap);
			String payh=file1.getPath();

			Log.e("ppp","****"+file1);
			// At the limit, for example with 9 items, the new image is dropped, but the adapter is
			// still notified.
			if(list.size()<9 && !TextUtils.isEmpty(payh)) {
				ImageItemBean item = new ImageItemBean();
				item.sourcePath = payh;
				list.add(item);
			}
			adapter.notifyDataSetChanged();

		}
	}
	SelectPicPopupWindow menuWindow;
	//为弹出窗口实现监听类
	private View.OnClickListener  itemsOnClickCut=new View.OnClickListener(){
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.item_details_1:
					takePhoto();
					break;
				case R.id.item_details_2:
					Intent intent = new Intent(TousuPhotoActivity.this, ImageBucketChooseActivity.class);
					intent.putExtra("can_add_image_size", getAvailableSize());
					PrefUtils.setString(TousuPhotoActivity.this,"photo_op","op");
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding here lets images added by other screens, in the static list or the cache,
		// appear on return; the label then reads, for example, "3张图片".
		init();
		photoNum.setText(list.size()+"张图片");
		notifyDataChanged();
	}

	private void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sta == this) {
			sta = null;
		}
	}

	/**
	 * 保存照片列表
	 */
	private void saveTempToPref(){
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		// Stores the list as a JSON array in the private "myApp" preferences, the same key that
		// getTempFromPref reads.
		String prefStr = JSON.toJSONString(list);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	/**
	 * 获取缓存的列表数据
	 */
	private void getTempFromPref(){
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		// A missing or empty entry keeps the current list; otherwise the parsed list replaces it
		// rather than merging with it.
		if(!TextUtils.isEmpty(prefStr)) {
			List<ImageItemBean> tempImages = JSON.parseArray(prefStr, ImageItemBean.class);
			list = tempImages;
		}
	}
	private int getAvailableSize() {
		// Nine minus the current count, floored at zero: 4 images give 5, and 11 give 0.
		int availSize = 9 - list.size();
		if(availSize >= 0) {
			return availSize;
		}
		return 0;
	}
	public  String getString(String s) {
		String return_value = null;
		// Returns "" for a null argument and null for any other input.
		if (s == null) {
			return_value = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return return_value;
	}
	public void removeTempFromPref(){
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
		// After the key is removed, the whole "myApp" preferences file is cleared.
		sp.edit().clear().commit();
	}

	@Override
	public void onBackPressed() {
		// The system finishes the screen first; the cache and the shared list are then cleared so
		// the next visit starts empty.
		super.onBackPressed(); //返回事件全部由系统控制
		removeTempFromPref();
		list.clear();
		PrefUtils.setString(this,"photo_op","");
		Log.e("[[","按下了back键   onBackPressed()");
	}
	private void savePhoto(){
		// Shown before the images are re-encoded; the catch block and both callbacks each dismiss
		// it.
		dialog.show();
		RequestParams params=new RequestParams();
		// Tools.setHead adds the common request header fields for the Complaint_Api call.
		Tools.setHead(params, Tools.mstauuids, "android", "Complaint_Api");
		params.put("reason",yuanyin);
		params.put("beComplaintId",people);
		try {
			// Each image is decoded and saved again, then posted as file1, file2, … in list order,
			// e.g. 3 images give file1 to file3. An exception stops the loop and nothing is sent.
			for (int i=0;i<list.size();i++){
				String path=list.get(i).sourcePath;
				File file=new File(path);
				Uri imageUri= Uri.parse("file:///"+path);
				Bitmap bitmap=Utils.decodeUriAsBitmap(imageUri,file);
				File file1=Utils.saveBitmap(bitmap);
				params.put("file"+(i+1),file1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(TousuPhotoActivity.this,"图片加载失败",Toast.LENGTH_SHORT).show();
			return;
		}
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String code = object.getString("status_code");
					// Only status_code "200" counts as success; any other code just closes the
					// dialog, and a missing field throws JSONException, which is caught.
					if ("200".equals(code)) {
						Toast.makeText(TousuPhotoActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
						TousuPhotoActivity.this.finish();
						// The reason screen, if still open, closes together with this one.
						if (TousuActivity.tousu != null) {
							TousuActivity.tousu.finish();
						}
						list.clear();
						PrefUtils.setString(TousuPhotoActivity.this,"photo_op","");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure() {
				dialog.dismiss();
				// On failure the list and cache are kept, so the user can tap submit again.
				Toast.makeText(TousuPhotoActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}
		});
	}
}
