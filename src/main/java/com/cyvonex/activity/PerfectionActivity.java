/*
 * Collects a profile photo, a real name and a sex choice after login, then submits them in one
 * request. Tapping the head image opens a picker whose items launch the camera or the gallery.
 * onActivityResult sends each result to the system crop activity, whose output at imageUri is
 * decoded, written to a PNG and uploaded by updataPhoto. A successful upload stores the returned
 * URL in the static pathurl and sets isfalg; the save button needs that flag and a non-empty name
 * before saveinfection posts photo, sex and name. Leaving by the back key or the title button logs
 * the user out and returns to MainActivity.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息的页面
 * 
 */
public class PerfectionActivity extends Activity implements View.OnClickListener {
	/**
	 * Camera capture writes to this name under DCIM and DetectionFile reads the same name back, so
	 * both paths depend on it.
	 */
	private static final String IMAGE_FILE_NAME = "image.jpg";// 图片名称
	/**
	 * Target URI for the crop output; getImageToView decodes from here rather than from the
	 * returned intent.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";// 缓存图片的位置
	private static final String PHOTO_FILE_NAME = "temp_photos.png";
	ImageView img_back, img_head;
	Intent intent;
	// 是否已上传头像的标记
	private boolean isfalg;
	Button btn_save;
	EditText edt_truename;
	TextView title;
	private RelativeLayout mperfectionrelsex;
	private RelativeLayout backtitlerelback;
	SelectPicPopupWindow menuWindow;
	/**
	 * Set from the upload reply's file_url and sent as the photo field on save; being static, it
	 * is shared across instances of this activity.
	 */
	static String pathurl;
	public static final String PHOTO_IMG = pathurl;
	private ImageView ivCamera;
	private PopupWindow popupWindow;
	String nickename, truenamel, userId;
	private MyApplication application;
	private TextView mperfectiontextex;
	/**
	 * The three request codes differ so onActivityResult can tell gallery, camera and crop results
	 * apart.
	 */
	private static final int IMAGE_REQUEST_CODE1 = 100;
	private static final int CAMERA_REQUEST_CODE1 = 101;
	private static final int RESULT_REQUEST_CODE1 = 1081;
	public static String SDPATH = Environment.getExternalStorageDirectory()+ "/com.CyvoNex/";
	ProgressDialog dialog;
	// 性别选择
	static String msex;
	private String ansysex;
	private RelativeLayout backtitle_rel_back;
	/**
	 * 
	 * 输入验证码、登录密码……
	 */
	String repaw, loginCode, mtoken;
	private String loginPassword, loginName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfection);
		dialog = Utils.initDialog(this, null);
		application = (MyApplication) getApplication();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Save stays blocked until a photo upload succeeds and sets this.
		isfalg = false;
		// msex is static, so it is cleared here to keep a choice made in an earlier instance from
		// carrying over.
		msex = "";// 定义全局变量性别
		initView();

	}

	private void initView() {
		backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitle_rel_back.setOnClickListener(this);
		ivCamera = (ImageView) findViewById(R.id.iv_camera);
		img_head = (ImageView) findViewById(R.id.img_head);
		img_head.setOnClickListener(this);
		edt_truename = (EditText) findViewById(R.id.edt_truename);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.perfection));
		mperfectionrelsex = (RelativeLayout) findViewById(R.id.perfectionrel_sex);
		mperfectionrelsex.setOnClickListener(this);
		mperfectiontextex = (TextView) findViewById(R.id.perfectiontext_sex);
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Backing out clears the user id and logs out before returning to MainActivity, so the
		// unfinished profile leaves no logged-in session.
		UserModel.getUser().setUserId(null);
		UserModel.loginOut();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/**
	 * 
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View view) {
		// The name is read before the switch so the save branch sees the current text.
		truenamel = edt_truename.getText().toString().trim();
		switch (view.getId()) {
		case R.id.backtitle_rel_back:
			// Unlike the system back key, this path also clears application.flag.
			application.flag = false;
			UserModel.getUser().setUserId(null);
			UserModel.loginOut();
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		// 点击上传图片
		case R.id.img_head:
			menuWindow = new SelectPicPopupWindow(PerfectionActivity.this, itemsOnClickCut1);
			menuWindow.showAtLocation(findViewById(R.id.perfection_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// 点击开始设置性别
		case R.id.perfectionrel_sex:

			// getpopwindow only builds a window when none exists; otherwise it dismisses the
			// existing one, and the next line shows it again either way.
			getpopwindow();
			popupWindow.showAtLocation(mperfectionrelsex, Gravity.BOTTOM, 0, 0);
			break;
		// 点击保存个人信息
		case R.id.btn_save:
			// The photo check comes first, so with neither photo nor name the missing-photo toast
			// is shown.
			if (isfalg) {
				if (!TextUtils.isEmpty(truenamel)) {
					saveinfection();
				} else {
					Toast.makeText(getApplicationContext(),R.string.true_name, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),R.string.nohend_img, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 点击设置性别显示出选择框
	 */
	private void getpopwindow() {

		// popupWindow is set to null only by the touch listener, so after cancel or confirm the
		// same instance is shown again.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			showpopwindow(PerfectionActivity.this);
		}

	}

	/**
	 * 弹出popwindow并控制里面的事件点击
	 */
	@SuppressLint("ResourceAsColor")
	private void showpopwindow(final Context context) {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.perfection_sex, null, false);
		// A focusable window, full width and 400 px tall.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, 400, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				// A touch that reaches this listener dismisses the window and drops the reference,
				// so the next open inflates a new one; returning false does not consume the event.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		final TextView textquxiao = (TextView) popupWindow_view.findViewById(R.id.perfectiontv_quxiao);
		final TextView textqueren = (TextView) popupWindow_view.findViewById(R.id.perfectiontv_queren);
		final TextView textnan = (TextView) popupWindow_view.findViewById(R.id.perfectiontv_nan);
		final TextView textnv = (TextView) popupWindow_view.findViewById(R.id.perfectiontv_nv);
		textquxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		textqueren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only confirm copies msex into ansysex, which saveinfection sends; cancel keeps
				// any earlier confirmed value.
				ansysex = msex;

				mperfectiontextex.setText(msex);
				popupWindow.dismiss();
			}
		});
		textnan.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {
				// The tapped option gets the hei999 color and the other gets back, which marks the
				// current choice.
				msex = "男";
				textnan.setTextColor(context.getResources().getColor(R.color.hei999));
				textnv.setTextColor(context.getResources().getColor(R.color.back));
			}
		});
		textnv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				msex = "女";
				textnan.setTextColor(context.getResources().getColor(R.color.back));
				textnv.setTextColor(context.getResources().getColor(R.color.hei999));
			}
		});

	}

	/**
	 * 保存个人信息的调取接口数据
	 */
	private void saveinfection() {
		RequestParams params = new RequestParams();
		params.put("photo", pathurl);
		// With no confirmed choice, the request sends the same literal that the nan option sets.
		if (TextUtils.isEmpty(ansysex)) {
			params.put("sex", "男");
		} else {
			params.put("sex", ansysex);
		}
		Tools.setHead(params, "PrefectUserInfo_Api");
		params.put("name", truenamel);
		dialog.show();
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@SuppressLint("ShowToast")
					@Override
					public void success(JSONObject object) {
						try {
							String numbers = object.getString("status_code");
							// On status 200 the reply's token and uuid replace the values in
							// Tools, and the user goes to MainActivity. Any other status, a
							// missing key or a transport failure dismisses the dialog and shows
							// the retry toast.
							if (numbers.equals("200")) {
								dialog.dismiss();
								LoginActivity.loginflag = true;
								Tools.mstatokens = object.getString("token");
								Tools.mstauuids = object.getString("uuid");
								
								startActivity(new Intent(getApplicationContext(), MainActivity.class));
								finish();
							}else{
								dialog.dismiss();
								Toast.makeText(PerfectionActivity.this, "信息保存失败，请重试", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							Toast.makeText(PerfectionActivity.this, "信息保存失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure() {
						dialog.dismiss();
						Toast.makeText(PerfectionActivity.this, "信息保存失败，请重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});

	}

	Bitmap bit;
	int PHOTO_REQUEST_CAMERA = 1;
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * An aspect of 4 by 4 gives a square crop, and the crop output is 1000 by 1000 pixels.
	 */
	int maspectx = 4, maspecty = 4, moutputx = 1000, moutputy = 1000;
	// 设置圆角图片

	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).displayer(new RoundedBitmapDisplayer(10)).build();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel in the camera, gallery or crop screen ends the chain with no state change.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case IMAGE_REQUEST_CODE1:
			// Gallery: the picked content URI goes straight to cropping.
			startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE1);
			break;
		case CAMERA_REQUEST_CODE1:
			// Camera: the photo sits at the DCIM file named in OpenCom, so no intent data is read.
			DetectionFile(RESULT_REQUEST_CODE1);
			break;
		case RESULT_REQUEST_CODE1:
			// The cropped image itself is read from imageUri; the null check on data only gates
			// the step.
			if (data != null) {
				getImageToView(data, 1);
			}
			break;
		}
	}

	String CONTENT_TYPE = "multipart/form-data";

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param bit
	 * @param filename
	 */

	public File saveBitmap(Bitmap bit, String filename) {
		// Writes bit as PNG at quality 100 to SDPATH plus filename plus ".png", and returns the
		// File even when bit is null or the write threw, so callers should check the file before
		// using it.
		File file = new File(SDPATH, filename + ".png");
		file.mkdirs();
		if (file.exists()) {
			file.delete();
		}
		if (bit != null) {
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
				bit.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;

	}

	/**
	 * Sends the file with the user id and token held in Tools, so it depends on values set by an
	 * earlier server reply.
	 */
	public void updataPhoto(final File file) {

		RequestParams params = new RequestParams();

		try {
			params.put("file", file);
			params.put("userId", Tools.mstauuids);
			params.put("token", Tools.mstatokens);
			Tools.setHead(params, "FileUpload_Api");
			params.put("tradeType", "_userPhoto");
			// A missing or empty file is stopped here with a toast instead of an upload; for
			// example, a null bitmap from decodeUriAsBitmap makes saveBitmap write nothing.
			if (file.exists() && file.length() > 0) {
				AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject object) {

						try {
							String numbers = object.getString("status_code");
							// Only a 200 status with a file_url updates the head image, hides the
							// camera icon and unlocks saving; failure leaves state unchanged with
							// no message.
							if ("200".equals(numbers)) {
								pathurl = object.getString("file_url");
								if (pathurl != null) {
									UserModel.getUser().setHead_img(pathurl);
									ImageLoaderUtil.imageLoader(pathurl, img_head);// 显示到界面上
									ivCamera.setVisibility(View.GONE);
									isfalg = true;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

				});
			} else {
				Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private OnClickListener itemsOnClickCut1 = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The picker is dismissed first; item 1 opens the camera and item 2 the gallery.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				OpenCom(CAMERA_REQUEST_CODE1);
				break;
			case R.id.item_details_2:
				OpenAlbum(IMAGE_REQUEST_CODE1);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 打开照相机
	 * 
	 * @param Indicate
	 */
	private void OpenCom(int Indicate) {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted external storage no EXTRA_OUTPUT is set, and DetectionFile later shows
		// the no-card toast for the same condition.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
		}
		startActivityForResult(intentFromCapture, Indicate);
	}

	/**
	 * 打开相册
	 * 
	 * @param Indicate
	 */
	private void OpenAlbum(int Indicate) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_PICK); // 从相册选取照片
		startActivityForResult(intentFromGallery, Indicate);
	}

	/**
	 * 调取系统拍照得到的照片进行裁剪
	 * 
	 * @param resultCode
	 */
	private void DetectionFile(int resultCode) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path, IMAGE_FILE_NAME);
			// Crops with the same square 1000 px settings as the gallery path and reports back
			// under resultCode.
			startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty, moutputx, moutputy, resultCode);
		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			return;
		}

	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 * @param outputx
	 * @param outputy
	 * @param aspecty
	 * @param aspectx
	 */
	@SuppressWarnings("deprecation")
	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int resultCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*"); // crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		// A later put on the same key replaces this true with false, so the crop writes a JPEG to
		// imageUri instead of returning a bitmap in the intent.
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		// 设置是否返回数据
		intent.putExtra("return-data", false);
		// 设置输出的位置和格式
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, resultCode);
	}

	/**
	 * 绑定图片
	 *
	 * @param data
	 * @param Indicate
	 */
	private void getImageToView(Intent data, int Indicate) {
		Bundle extras = data.getExtras();
		// imageUri is set when the activity is built and not reassigned here, so the cropped file
		// is read from it and the intent extras go unused.
		if (imageUri != null) {
			// 得到bitmap图片
			Bitmap bitmap = decodeUriAsBitmap(imageUri);
			// 调取压缩的方法 压缩的路径
			File file1 = saveBitmap(bitmap);
			// The only caller passes 1, so the upload runs after each crop.
			if (Indicate == 1) {
				// 照片上传数据接口调用
				updataPhoto(file1);
			}
		}
	}

	// 将裁剪的图片保存到本地
	public File saveBitmap(Bitmap bit) {
		// Each crop overwrites the same PNG in the external storage root, at quality 80.
		File f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
		if (f.exists()) {
			f.delete();
		}
		if (bit != null) {
			FileOutputStream out;
			try {
				out = new FileOutputStream(f);
				bit.compress(Bitmap.CompressFormat.PNG, 80, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;

	}

	/**
	 * 从uri读取缩小后的图片
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// A missing file leaves bitmap null; saveBitmap then writes nothing, and updataPhoto shows
		// its file-missing toast.
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// 设置高宽，只设置高宽大小为原图的四分之一
			bitmapOptions.inSampleSize = 4;
			in = this.getContentResolver().openInputStream(uri);
			// inSampleSize 4 divides each side by 4, so the 1000 by 1000 crop decodes to about 250
			// by 250 before it is saved and uploaded.
			bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Utils.closeQuietly(in);
		}

		return bitmap;
	}
}
