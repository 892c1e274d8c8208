/*
 * Screen that collects certificate photos for an expert certification request, uploads each one
 * and then submits the request. Tapping one of the three images opens SelectPicPopupWindow, and
 * the chosen item starts the camera or the gallery with a request code tied to that slot.
 * onActivityResult turns that code into a crop request whose own code again names the slot. The
 * crop result is read back from imageUri, saved as a file and uploaded by updataPhoto, which
 * stores the returned URL in the matching field. The next button checks those URL fields before
 * ShowDialog lets the user confirm, which calls upPthotoUrl.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家认证  上传证书照片  提交后 config 的key为：isOnline 的值改为true
 * @ClassName RenZhengZaixianRzCaridPhotoActivity
 */
public class RenZhengZaixianRzCaridPhotoActivity extends BaseDataActivity
		implements OnClickListener {
	private Button btn_next;
	private ImageView img_back, mshiming_img_1, mshiming_img_2, mshiming_img_3;
	private RelativeLayout backtitlerelback;
	private TextView tvtile, tv1, tv2, tv3;
	/**
	 * Server URLs of the uploaded images. They start from the launching intent's extras and are
	 * replaced by file_url after each successful upload. Null or empty means the slot has not been
	 * uploaded, which is what the btn_next check tests.
	 */
	String practiceCertificateLicence = null, identificationLicence = null,
			businessLicence = null;
	/**
	 * Only the value "5" shows the business licence area and makes that image required.
	 */
	String userType;

	/**
	 * Passed to setResult after a successful submit, so the launching activity can tell that the
	 * request was sent.
	 */
	public static final int ZJ_TJ_CODE = 3005;
	
	// 控制上传文件的标志位
	int CARD1 = 1;
	int CARD2 = 2;
	int CARD3 = 3;

	/**
	 * Crop settings used for every slot: a 1:1 aspect and a 1000x1000 output, so each cropped
	 * image is square.
	 */
	int maspectx = 1;
	int maspecty = 1;
	int moutputx = 1000;
	int moutputy = 1000;

	/* 拍照文件 */
	private static final String IMAGE_FILE_NAME = "image.jpg";
	/**
	 * Each slot has its own gallery, camera and crop request codes, and onActivityResult relies on
	 * the code alone to know the slot. For example, slot 2 goes from 102 or 103 to crop code 1082,
	 * and then to CARD2.
	 */
	private static final int CAMERA_REQUEST_CODE1 = 101;
	private static final int IMAGE_REQUEST_CODE1 = 100;
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	private static final int RESULT_REQUEST_CODE1 = 1081;

	private static final int IMAGE_REQUEST_CODE2 = 102;
	private static final int CAMERA_REQUEST_CODE2 = 103;
	private static final int RESULT_REQUEST_CODE2 = 1082;

	private static final int IMAGE_REQUEST_CODE3 = 104;
	private static final int CAMERA_REQUEST_CODE3 = 105;
	private static final int RESULT_REQUEST_CODE3 = 1083;

	private static final int IMAGE_REQUEST_CODE4 = 106;
	private static final int CAMERA_REQUEST_CODE4 = 107;
	private static final int RESULT_REQUEST_CODE4 = 1084;
	/**
	 * Every crop writes to this one Uri, so each crop replaces the previous one and getImageToView
	 * must read it before the next crop starts.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * Holds the popup that is currently shown. The itemsOnClickCut listeners dismiss it through
	 * this field, so onClick assigns it before showing.
	 */
	SelectPicPopupWindow menuWindow;

	SharedPreferences mPre;
    Intent intent;
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzzzheng);
		// Extras are read before initView because initView uses them to show images that were
		// uploaded earlier.
		mPre = getSharedPreferences("config", Context.MODE_PRIVATE);
		practiceCertificateLicence = getIntent().getStringExtra("practiceCertificateLicence");
		identificationLicence = getIntent().getStringExtra("identificationLicence");
		businessLicence = getIntent().getStringExtra("businessLicence");
		userType = getIntent().getStringExtra("userType");
		initView();
	}

	private void initView() {
		if(!"5".equals(userType)){//只有userType为5时才显示
			findViewById(R.id.touRongExportWrap).setVisibility(View.GONE);
		}
		mshiming_img_1 = (ImageView) findViewById(R.id.img_zhengr_zhengjianzhengm);
		mshiming_img_1.setOnClickListener(this);
		// Each image is made square once its width is known; see LayoutListener.
		mshiming_img_1.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_1));
		mshiming_img_2 = (ImageView) findViewById(R.id.img_zhengr_qiyezhizhao);
		mshiming_img_2.setOnClickListener(this);
		mshiming_img_2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_2));
		mshiming_img_3 = (ImageView) findViewById(R.id.img_zhengr_gongsizhengm);
		mshiming_img_3.setOnClickListener(this);
		mshiming_img_3.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_3));
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);

		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		tvtile = (TextView) findViewById(R.id.tv_title);
		tvtile.setText(getString(R.string.zaixianzhuanjia));
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);

		String[] arr = new String[] { getString(R.string.jibenxinx),
				getString(R.string.zhengjiashangchuan),
				getString(R.string.tijiaoshenh) };

		// The guide shows the three steps with the second, upload, as the current one.
		Tools.guidePoint(arr, getString(R.string.zhengjiashangchuan),
				(LinearLayout) findViewById(R.id.demo_linearlayout), "0");

		// A URL already on hand hides the placeholder text and loads the image. Note the pairing:
		// tv2 goes with image 2 (business licence) and tv3 with image 3 (identification).
		if (practiceCertificateLicence != null && !"".equals(practiceCertificateLicence)) {
			tv1.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(practiceCertificateLicence, mshiming_img_1);
		}
		if (identificationLicence != null && !"".equals(identificationLicence)) {
			tv3.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(identificationLicence, mshiming_img_3);
		}
		if (businessLicence != null && !"".equals(businessLicence)) {
			tv2.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(businessLicence, mshiming_img_2);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.btn_next:
			// Checks run in order: practice certificate, then business licence (only when userType
			// is "5"), then identification. Only the first missing item is reported. Because &&
			// binds tighter than ||, the inner test reads (type 5 and licence present) or not type
			// 5.
			if (practiceCertificateLicence != null &&!"".equals(practiceCertificateLicence)) {
				if (("5".equals(userType)) && businessLicence != null && !"".equals(businessLicence)
				 || !"5".equals(userType)) {
					if (identificationLicence != null&& !"".equals(identificationLicence)) {
						ShowDialog();
					} else {
						UiUtil.toast("请上传个人名片");
					}
				} else {
					UiUtil.toast("请上传企业执照");
				}
			} else {
				UiUtil.toast("请上传相关职业证书");
			}
			break;
		// Each image gets its own menu listener so the later request codes carry the slot.
		case R.id.img_zhengr_zhengjianzhengm:
			menuWindow = new SelectPicPopupWindow(RenZhengZaixianRzCaridPhotoActivity.this,
					itemsOnClickCut1);
			menuWindow.showAtLocation(
					findViewById(R.id.a_main_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_zhengr_qiyezhizhao:
			menuWindow = new SelectPicPopupWindow(RenZhengZaixianRzCaridPhotoActivity.this,
					itemsOnClickCut2);
			menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.img_zhengr_gongsizhengm:
			menuWindow = new SelectPicPopupWindow(RenZhengZaixianRzCaridPhotoActivity.this,
					itemsOnClickCut3);
			menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 调用摄像头
	 * 
	 * @param Indicate
	 *            请求码
	 */
	private void OpenCom(int Indicate) {
		// When external storage is mounted, the camera writes the full image to DCIM/image.jpg,
		// the same path DetectionFile rebuilds. Otherwise no output file is set.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
		}

		startActivityForResult(intentFromCapture, Indicate);
	}

	// 打开相册
	private void OpenAlbum(int Indicate) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		// If starting the gallery throws, the exception is printed and nothing else happens.
		try {
			startActivityForResult(intentFromGallery, Indicate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 监测file 中内容
	 * 
	 */
	private void DetectionFile(int resultCode) {
		// The parameter is the crop request code, passed on to startPhotoZoom. The path must match
		// the one OpenCom gave the camera, since both use IMAGE_FILE_NAME in DCIM.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path, IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty,
					moutputx, moutputy, resultCode);
		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码不等于取消时候
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 请求码为 调用系统相册时 返回的请求码
			case IMAGE_REQUEST_CODE1:
				startPhotoZoom(data.getData(), maspectx, maspecty, moutputx,
						moutputy, RESULT_REQUEST_CODE1);
				break;

			// Camera results bring no image in data; DetectionFile crops the file the camera
			// wrote.
			case CAMERA_REQUEST_CODE1:
				DetectionFile(RESULT_REQUEST_CODE1);
				break;
			case IMAGE_REQUEST_CODE2:
				startPhotoZoom(data.getData(), maspectx, maspecty, moutputx,
						moutputy, RESULT_REQUEST_CODE2);
				break;

			case CAMERA_REQUEST_CODE2:
				DetectionFile(RESULT_REQUEST_CODE2);
				break;
			case IMAGE_REQUEST_CODE3:
				startPhotoZoom(data.getData(), maspectx, maspecty, moutputx,
						moutputy, RESULT_REQUEST_CODE3);
				break;

			case CAMERA_REQUEST_CODE3:
				DetectionFile(RESULT_REQUEST_CODE3);
				break;
			case IMAGE_REQUEST_CODE4:
				startPhotoZoom(data.getData(), maspectx, maspecty, moutputx,
						moutputy, RESULT_REQUEST_CODE4);
				break;

			case CAMERA_REQUEST_CODE4:
				DetectionFile(RESULT_REQUEST_CODE4);
				break;

			// Each crop code maps back to its slot number for getImageToView.
			case RESULT_REQUEST_CODE1:
				if (data != null) {

					getImageToView(data, CARD1); // 图片展示部分代码

				}
				break;

			case RESULT_REQUEST_CODE2:
				if (data != null) {

					getImageToView(data, CARD2); // 图片展示部分代码

				}
				break;
			case RESULT_REQUEST_CODE3:

				if (data != null) {

					getImageToView(data, CARD3); // 图片展示部分代码
				}
				break;

			case RESULT_REQUEST_CODE4:

				if (data != null) {

					getImageToView(data, 4); // 图片展示部分代码
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,
			int outputy, int resultCode) {// 剪切照片方法

		// With return-data false and EXTRA_OUTPUT set to imageUri, the cropped image goes to that
		// file and not into the result extras. The resultCode parameter is used as the request
		// code that routes the result back.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", aspectx);

		intent.putExtra("aspectY", aspecty);

		// outputX,outputY 是剪裁图片的宽高

		intent.putExtra("outputX", outputx);

		intent.putExtra("outputY", outputy);

		intent.putExtra("scale", true);

		intent.putExtra("return-data", false);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, resultCode);

	}

	/**
	 * 保存图片到imageview
	 * 
	 * @param data
	 * @param Indicate
	 *            第几个上传栏
	 */
	private void getImageToView(Intent data, int Indicate) {

		Bundle extras = data.getExtras();

		if (imageUri != null) {

			// The cropped image is read back from imageUri, where the crop activity was told to
			// write it. Because return-data is false, the result carries no extras.
			Bitmap bitmap = Utils.decodeUriAsBitmapForUpload(imageUri);

			// Every slot reuses the same temporary file, which is then uploaded.
			File f = saveBitmap(bitmap);

			// The slot number picks the field name, the tradeType suffix and the target image. For
			// example, 2 gives "businessLicence", "_BL" and image 2. A value of 4 matches no
			// branch.
			if (Indicate == 1) {
				updataPhoto(f, "practiceCertificateLicence", "_PCL",mshiming_img_1);
				tv1.setVisibility(View.GONE);
			}
			if (Indicate == 2) {
				updataPhoto(f, "businessLicence", "_BL",mshiming_img_2);
				tv2.setVisibility(View.GONE);
			}
			if (Indicate == 3) {
				updataPhoto(f, "identificationLicence", "_IDL",mshiming_img_3);
				tv3.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 提交专家认证
	 */
	private void ShowDialog() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_tijiaoshenhe, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// The custom layout is set on the window after show(), so it replaces the content the
		// dialog builds when it is shown.
		dialog.getWindow().setContentView(layout);
		dialog.setCanceledOnTouchOutside(true); // 设置除了对话框外其他地方均可关闭
		final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
		final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);
		/**
		 * 提交确认后解析
		 */
		btn_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm swaps the button highlights and starts the submit. The isOnline flag is
				// written right after the request starts, before any response arrives.
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
				upPthotoUrl();

				mPre.edit().putBoolean(Tools.mstauuids + "isOnline", true).commit();
				dialog.dismiss();
			}
		});
		/**
		 * 重新提交
		 */
		btn_xiugai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "Modify" only swaps the highlights and closes the dialog. The uploaded URLs are
				// kept, so single images can be replaced before submitting again.
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				dialog.dismiss();

			}
		});

	}

	public File saveBitmap(Bitmap bit) {

		// Any old temporary file is deleted first. When bit is null, the returned File names a
		// path that no longer exists. For PNG, the quality value 80 has no effect.
		File f = new File(Environment.getExternalStorageDirectory(),
				PHOTO_FILE_NAME);

		if (f.exists()) {
			f.delete();

		}
		if (bit != null) {
			try {
				FileOutputStream out = new FileOutputStream(f);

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
	 * 上传文件 存取在服务器上
	 * 
	 * @param file
	 */
	public void updataPhoto(final File file, final String bitmapName,
			String tradeType, final ImageView iv) {
		// The upload sends the file, the common header fields and a tradeType such as "_PCL".
		RequestParams params = new RequestParams();
		try {
			params.put("file", file);
			Tools.setHead(params,Tools.mstauuids,"android", "FileUpload_Api");
			params.put("tradeType", tradeType);
			pd.show();
			/** 异步上传资质 图片 **/
			AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
					new AsyncListener() {
						@Override
						public void success(JSONObject object) {
							pd.dismiss();
							String path;
							try {
								path = object.getString("status_code");

								// status_code is parsed as an integer. Any value other than 200
								// leaves the field unchanged and shows no message.
								int re = Integer.valueOf(path).intValue();
								if (re == 200) {
									String url = object.getString("file_url");
									ImageLoaderUtil.imageLoader(url, iv);
									// bitmapName decides which URL field takes the new address;
									// this is what later allows btn_next to pass.
									if (bitmapName
											.equals("practiceCertificateLicence")) {
										practiceCertificateLicence = url;
									} else if (bitmapName.equals("identificationLicence")) {
										identificationLicence = url;
									} else if (bitmapName.equals("businessLicence")) {
										businessLicence = url;
									}
									UiUtil.toast("上传成功!");
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void progress(long bytesWritten, long totalSize) {

						}

						@Override
						public void failure() {
							pd.dismiss();
							UiUtil.toast("上传失败!");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void upPthotoUrl() {
		
		// The submit carries no image URLs, only authType "2", apiType "auth" and lastFlag "1",
		// along with the header set for "authApi".
		RequestParams params = new RequestParams();
		try {
			pd.show();
			Tools.setHead(params ,"authApi");
			params.put("authType", "2");
			params.put("apiType", "auth");
			params.put("lastFlag", "1");
			AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

				@Override
				public void success(JSONObject object) {
					pd.dismiss();
					String stusCode = object.optString("status_code");
					// Only a status_code of exactly "200" counts as success; anything else shows
					// the retry message.
					if ("200".equals(stusCode)) {
						final Intent itent = new Intent(ctx,
								RenZhengZaixianAuditActivity.class); // 提交审核跳转
						startActivity(itent);
						// setResult is called before finish so ZJ_TJ_CODE reaches the caller. The
						// audit screen is started just before.
						setResult(ZJ_TJ_CODE);
						finish();
					} else {
						UiUtil.toast("提交审核失败，请重试!");
					}
				}

				@Override
				public void progress(long bytesWritten, long totalSize) {

				}

				@Override
				public void failure() {
					pd.dismiss();
					UiUtil.toast("提交审核失败，请重试!");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Makes a view's height equal to its width after the first layout. The view's parent must be a
	 * RelativeLayout, since its layout params are cast to that type.
	 */
	class LayoutListener implements OnGlobalLayoutListener{
		
		View view;
		public LayoutListener(View view) {
			this.view=view;
		}

		public void onGlobalLayout() {
				// The listener removes itself first, so the setLayoutParams below does not trigger
				// it again on the next layout pass.
				view.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				lp.height=view.getWidth();
				view.setLayoutParams(lp);
		}
		
	}
	/**
	 * 菜单弹框单击事件
	 */
	private OnClickListener itemsOnClickCut1 = new OnClickListener() {
		// The popup is closed first. item_details_1 opens the camera and item_details_2 the
		// gallery, both with slot 1 codes.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				OpenCom(CAMERA_REQUEST_CODE1);
				break;
			case R.id.item_details_2:
				OpenAlbum(IMAGE_REQUEST_CODE1);
				break;
			}
		}
	};
	/**
	 * 菜单弹框单击事件
	 */
	private OnClickListener itemsOnClickCut2 = new OnClickListener() {
		// Same as the slot 1 menu, but with slot 2 (business licence) codes.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				OpenCom(CAMERA_REQUEST_CODE2);
				break;
			case R.id.item_details_2:
				OpenAlbum(IMAGE_REQUEST_CODE2);
				break;
			}

		}
	};
	/**
	 * 菜单弹框单击事件
	 */
	private OnClickListener itemsOnClickCut3 = new OnClickListener() {
		// Same as the slot 1 menu, but with slot 3 (identification) codes.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				OpenCom(CAMERA_REQUEST_CODE3);
				break;
			case R.id.item_details_2:
				OpenAlbum(IMAGE_REQUEST_CODE3);
				break;
			}
		}
	};
}
