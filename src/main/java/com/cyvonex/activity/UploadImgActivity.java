/*
 * Lets a subclass pick an image from the camera or the gallery, crop it square and upload it.
 * initPopWindow builds a bottom menu once and then toggles it, and its buttons start a capture or
 * pick intent. onActivityResult chains the results: capture (11) and pick (13) go to
 * startPhotoZoom, whose crop result (12) is written to imageUri. That result is then either passed
 * to setImagePath or decoded, saved to coverPath, shown and uploaded. Subclasses fill in the empty
 * hooks, and the uploadImage overloads build RequestParams and post the file, passing the returned
 * file_url to uploadSuccess.
 */
package com.cyvonex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.config.ImageConstant;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Notes： 上传图片，相机，相册
 */
public class UploadImgActivity extends BaseDataActivity {

	/**
	 * Created lazily and reused by initPopWindow; popShowView is the view it is shown against and
	 * is not assigned in this class.
	 */
	protected PopupWindow popupWindow;
	protected View popShowView;
	protected String coverPath;// 上传图片路径
	protected Uri imageUri;// 上传图片路径
	/**
	 * When true, the crop result path goes to setImagePath instead of being decoded and uploaded.
	 */
	protected boolean isGetLocalPath;// 是否要获得图片的本地地址

	/**
	 * Empty hooks for subclasses: onActivityResult calls setBitmap, uploadImage(String) and
	 * setImagePath, and the RequestParams upload calls uploadSuccess.
	 */
	protected void setBitmap(Bitmap bitmap) {
	}

	protected void uploadImage(String localPath) {
	}

	protected void setImagePath(String localPath) {
	}

	protected void uploadSuccess(String url) {
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The camera wrote to ImageConstant.imageuri, so the result intent is ignored; below API
		// 19 the gallery also returns here.
		case 11:// 自己拍照
			if (resultCode != RESULT_CANCELED) {
				startPhotoZoom(ImageConstant.imageuri);
			}
			break;
		case 12: // 裁剪结果
			// The crop activity wrote to imageUri through EXTRA_OUTPUT with return-data false, so
			// the image is read back from that URI.
			if (resultCode != RESULT_CANCELED && imageUri != null) {
				if (isGetLocalPath) {
					setImagePath(imageUri.getPath());
				} else {
					Bitmap thumbnail = decodeUriAsBitmap(imageUri);
					if (thumbnail != null) {
						// Saved to coverPath first, so that uploadImage(coverPath) sends the
						// cropped image.
						Utils.saveImage(thumbnail, coverPath);
						setBitmap(thumbnail);
						// 上传头像图
						uploadImage(coverPath);
					} else {
						Log.e("tou_rong",
								"onActivityResult bundle.getParcelable() bitmap is null ");
					}
				}
			}
			break;
		case 13: // 从相册选取
			if (resultCode != RESULT_CANCELED) {
				Uri originaluri = data.getData();
				startPhotoZoom(originaluri);
			}
			break;
		}
	}

	/**
	 * 调用照片剪切
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 800x800; the second return-data put replaces the first, so
		// only the output URI carries the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 800);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", false);// 设置为不返回数据
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());// 设置输出格式
		intent.putExtra("noFaceDetection", true);// 关闭面部识别
		startActivityForResult(intent, 12);
	}

	/**
	 * Returns null when the URI cannot be opened or cannot be decoded; the stream is closed in
	 * both cases.
	 */
	protected Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Utils.closeQuietly(in);
		}
		return bitmap;
	}

	/**
	 * 调用系统照相
	 */
	public void takePhoto(String outputImagePath) {
		// The target file in DCIM is recreated empty, and its URI is kept in the shared
		// ImageConstant.imageuri so that request 11 can locate it after the camera returns.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File outputImage = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					outputImagePath);
			// Makes sure /sdcard/Image, the directory of coverPath, exists.
			File pictureDir = new File("/sdcard/Image/");
			if (!pictureDir.exists()) {
				pictureDir.mkdirs();
			}
			try {
				if (outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ImageConstant.imageuri = Uri.fromFile(outputImage);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageConstant.imageuri);
			startActivityForResult(intent, 11);
		} else {
			UiUtil.toast("未找到存储卡，无法存储照片！");
		}
	}

	/**
	 * 从相册获取图片
	 */
	protected void getPhotoFromGallery() {
		// Also sets ImageConstant.imageuri, which request 11 crops when the pick returns under
		// that code below API 19.
		File outputImage = new File(Environment
				.getExternalStorageDirectory(), "output.jpg");
		File pictureDir = new File("/sdcard/Image/");
		if (!pictureDir.exists()) {
			pictureDir.mkdirs();
		}
		try {
			if (outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ImageConstant.imageuri = Uri.fromFile(outputImage);
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("crop", true);  
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageConstant.imageuri);

		// API 19 及以上单独处理相册返回
		if (Build.VERSION.SDK_INT >= 19) {  
	        startActivityForResult(intent, 13);
	    } else {  
	    	startActivityForResult(intent, 11);
	    }
	}

	/**
	 * The first call derives both paths from one timestamp, so time 12345 gives
	 * /sdcard/Image/12345_cover.jpg and DCIM/12345_cover.jpg; since the popup is reused, these
	 * paths stay fixed afterwards.
	 */
	protected void initPopWindow() {
		if (popupWindow == null) {
			long time = System.currentTimeMillis();
			coverPath = "/sdcard/Image/" + time + "_cover.jpg";
			imageUri = Uri.parse("file://"
					+ Environment.getExternalStoragePublicDirectory(Environment
							.DIRECTORY_DCIM).toString() + "/" + time + "_cover.jpg");

			View view = View.inflate(ctx, R.layout.inflate_photo_menu, null);
			popupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(false);
			popupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							LayoutParams params = getWindow().getAttributes();
							params.alpha = 1f;
							getWindow().setAttributes(params);
						}
					});
			view.findViewById(R.id.from_headimg).setVisibility(View.GONE);
			view.findViewById(R.id.from_picture).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Calling initPopWindow while the menu is shown dismisses it before
							// the pick starts.
							initPopWindow();
							getPhotoFromGallery();
						}
					});
			view.findViewById(R.id.from_carema).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initPopWindow();
							takePhoto("tempImage0.jpg");
						}
					});
			view.findViewById(R.id.pop_cancle).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initPopWindow();
						}
					});
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
		}
		LayoutParams params = getWindow().getAttributes();

		// Toggles the menu: it dismisses when showing, otherwise dims the window to 0.7 and shows
		// the menu at the bottom.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {
			params.alpha = 0.7f;
			popupWindow.showAtLocation(popShowView, Gravity.BOTTOM
					| Gravity.LEFT, 0, 0);
			getWindow().setAttributes(params);
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param localPath
	 * @param params
	 */
	protected void uploadImage(final String localPath,
			final RequestParams params) {

		final File file = new File(localPath);
		// If the file is missing or params is null, nothing is sent and no hook is called.
		if (file.exists() && localPath != null && params != null) {
			try {
				// A FileNotFoundException is only logged, and the request is still sent.
				params.put("file", file);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			pd.show();
			UiUtil.toast("正在上传图片,请稍等");
			AsyncHttpUtil.async(MyApplication.getApplication(),
					Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

						@Override
						public void success(JSONObject object) {
							pd.dismiss();
							// Success needs status_code "200" and a file_url; only then is the
							// local file deleted.
							if ("200".equals(object.optString("status_code"))
									&& object.has("file_url")) {
								uploadSuccess(object.optString("file_url"));
								UiUtil.toast("上传成功");
								File file = new File(localPath);
								if (file.exists()) {
									file.delete();
								}
							} else {
								UiUtil.toast("上传失败,请重试");
							}
						}

						@Override
						public void progress(long bytesWritten, long totalSize) {
						}

						@Override
						public void failure() {
							// On failure pd is dismissed with no toast, and the local file is
							// kept.
							pd.dismiss();
						}
					});
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param localPath
	 * @param tradeType
	 * @param id
	 *            如果是logo需添加此参数
	 */
	protected void uploadImage(final String localPath, String tradeType,
			String id) {
		// Adds the FileUpload_Api header and tradeType; modelId and clzType are added only for
		// "_LOGO" with a non-null id.
		if (localPath != null && tradeType != null) {
			RequestParams params = new RequestParams();
			Tools.setHead(params, "FileUpload_Api");
			params.put("tradeType", tradeType);
			if ("_LOGO".equals(tradeType) && id != null) {
				params.put("modelId", id);
				params.put("clzType", "Organization");
			}
			uploadImage(localPath, params);
		}
	}
}
