/*
 * initPopWindow shows a bottom menu. onClick dismisses it and then starts a gallery pick or camera
 * capture through the host fragment, or downloads the user's head image. Gallery and camera
 * results return through onActivityResult and go to startPhotoZoom for a square crop written to a
 * new file; the crop result reaches the callback with the viewId saved by the last initPopWindow
 * call. mViewId, mCameraUri and mCropUri are shared across these steps, so a second pick started
 * before the first ends overwrites them.
 */
package com.cyvonex.fragment.live;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.tourongzj.R;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.UiUtil;

import java.io.File;

/**
 * 选图菜单（头像 / 相册 / 拍照），相册和拍照的图经系统裁剪后存成文件，以 file:// Uri 回调给调用方。
 * 宿主 fragment 需把 onActivityResult 转给 {@link #onActivityResult}。
 */
public class ImageUploadHelper implements View.OnClickListener {
	/**
	 * These request codes are only compared inside this helper, so they must not clash with other
	 * codes the host fragment handles.
	 */
	private static final int REQUEST_CAMERA = 11;
	private static final int REQUEST_CROP = 12;
	private static final int REQUEST_GALLERY = 13;
	private static final int MSG_HEAD_IMG = 100;

	/** 菜单里是否显示"从头像上传" */
	public boolean isShowHeadImgUpload = true;

	private final Activity mActivity;
	private final View mParent;
	private final UriCallback mCallback;
	private final Fragment mFragment;
	private PopupWindow mPopupWindow;
	private View mHeadImgItem;
	private int mViewId;
	private Uri mCameraUri;
	private Uri mCropUri;

	public ImageUploadHelper(Activity activity, View parent, UriCallback callback, Fragment fragment) {
		mActivity = activity;
		mParent = parent;
		mCallback = callback;
		mFragment = fragment;
	}

	/** 打开（已打开则关闭）选图菜单，选出的图片回调时带上 viewId */
	public void initPopWindow(int viewId) {
		mViewId = viewId;
		if (mPopupWindow == null) {
			View view = View.inflate(mActivity, R.layout.inflate_photo_menu, null);
			// The popup is focusable, so it takes key input; however it is dismissed, the listener
			// below restores the window alpha.
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1F);
				}
			});
			mHeadImgItem = view.findViewById(R.id.from_headimg);
			mHeadImgItem.setOnClickListener(this);
			view.findViewById(R.id.from_picture).setOnClickListener(this);
			view.findViewById(R.id.from_carema).setOnClickListener(this);
			view.findViewById(R.id.pop_cancle).setOnClickListener(this);
			mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		}
		// Re-applied on every call, so isShowHeadImgUpload can change between openings even though
		// the popup is built only once.
		mHeadImgItem.setVisibility(isShowHeadImgUpload ? View.VISIBLE : View.GONE);
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			setWindowAlpha(0.7f);
			mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch means the cancel item needs no case of its own.
		mPopupWindow.dismiss();
		switch (v.getId()) {
		case R.id.from_picture:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			mFragment.startActivityForResult(pick, REQUEST_GALLERY);
			break;
		case R.id.from_carema:
			File photo = newImageFile("_camera.jpg");
			mCameraUri = Uri.fromFile(photo);
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
			mFragment.startActivityForResult(capture, REQUEST_CAMERA);
			break;
		case R.id.from_headimg:
			String url = UserModel.getUser().getHead_img();
			if (TextUtils.isEmpty(url)) {
				UiUtil.toast("头像不存在");
				return;
			}
			// The download ends in a message whose what is MSG_HEAD_IMG and whose obj holds the
			// saved file path; this head-image route skips the crop step.
			UiUtil.getImageFromUrl(url, newImageFile("_head.jpg").getPath(), new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == MSG_HEAD_IMG) {
						mCallback.callback(Uri.fromFile(new File(msg.obj.toString())), mViewId);
					}
				}
			}, MSG_HEAD_IMG);
			break;
		default:
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, capture or crop returns here without any callback.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			startPhotoZoom(mCameraUri);
			break;
		case REQUEST_GALLERY:
			// The gallery result's Uri comes from data; the camera case uses mCameraUri instead,
			// because the capture was written to that file.
			startPhotoZoom(data.getData());
			break;
		case REQUEST_CROP:
			mCallback.callback(mCropUri, mViewId);
			break;
		default:
		}
	}

	private void startPhotoZoom(Uri uri) {
		// Each crop writes to a new file named from currentTimeMillis plus _cover.jpg, so earlier
		// crops are never overwritten.
		mCropUri = Uri.fromFile(newImageFile("_cover.jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with 800 by 800 output gives a square JPEG; return-data false makes the
		// cropper write the image to EXTRA_OUTPUT instead of returning a bitmap in the result
		// Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 800);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		mFragment.startActivityForResult(intent, REQUEST_CROP);
	}

	private File newImageFile(String suffix) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Image");
		// mkdirs returns false when the folder already exists, which is the usual case after the
		// first call.
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + suffix);
	}

	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		// Setting alpha on the activity window dims the screen behind the menu: 0.7 while it is
		// open, 1 after it is dismissed.
		lp.alpha = alpha;
		mActivity.getWindow().setAttributes(lp);
	}

	public interface UriCallback {
		void callback(Uri uri, int viewId);
	}
}
