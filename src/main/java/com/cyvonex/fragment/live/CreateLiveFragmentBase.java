/*
 * Provides the shared logic for a screen that creates a live stream. A bottom popup offers three
 * cover sources: a camera shot, a gallery pick or the user's profile avatar. Camera and gallery
 * images go through the system crop activity into imageUri; the result is saved to coverPath,
 * shown in liveEditFace and uploaded as UploadCover, and that upload's mid and roadShowId fill
 * liveId and roadShow. postData then sends StartLiving with those values and the form text; on
 * status 200 it opens AvActivity and finishes the host. dialog, startLive and liveEditFace are
 * never assigned here and are used without null checks, so they must be set before clicks or
 * results arrive.
 */
package com.cyvonex.fragment.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.model.CurLiveInfo;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.cyvonex.activity.live.AvActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.HardConfig;
import com.cyvonex.config.ImageConstant;
import com.cyvonex.fragment.BaseAppFragment;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 创建直播的fragment
 */
public class CreateLiveFragmentBase extends BaseAppFragment implements View.OnClickListener{
	/**
	 * Anchor view for the cover popup; showAtLocation needs it to be attached.
	 */
	protected View startLive;
	protected EditText titleName,descEdit;
	protected TextView etLivingIntroduction;
	/**
	 * Read from the "cate_type" argument. It is sent as bizType and mapped by
	 * HardConfig.getLiveType to roadType, and the value 2 switches postData to its
	 * descEdit/etLivingIntroduction branch.
	 */
	protected int cateType;
	/**
	 * Output target of the crop activity; request code 12 decodes the cropped image from here.
	 */
	protected Uri imageUri;
	protected boolean isInteract;
	protected ImageView liveEditFace;
	protected MyHandler handler;
	/**
	 * Local JPEG written from the cropped bitmap and then uploaded; an avatar download goes to
	 * coverPath + "_url" instead.
	 */
	protected String coverPath;
	/**
	 * liveId is filled from the cover upload's "mid" and sent by postData; liveMid comes from the
	 * StartLiving response and is passed to AvActivity as "live_mid".
	 */
	protected String liveId,liveMid;
	protected String descStr,titleStr,roadShow;
	protected String financeCoursez ;
	protected RadioGroup rgWrap;
	protected String gorvernmentLiveType; 
	protected ProgressDialog dialog; 
	/**
	 * Sent unchanged as livFlag; nothing in this class assigns it.
	 */
	protected int livFlag;
	protected PopupWindow popupWindow;

	/**
	 * Delegates straight to postData and does no validation of its own.
	 */
	public void startLive() {
		postData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here; a missing "cate_type" reads as 0.
		cateType=getArguments().getInt("cate_type");
		financeCoursez=getArguments().getString("financeCoursez");
		// One timestamp names both files, e.g. tmp 12345 gives /sdcard/Image/12345_cover.jpg and
		// DCIM/12345_cover.jpg. The crop writes to the DCIM file and the bitmap is re-saved to the
		// other.
		long tmp=System.currentTimeMillis();
		coverPath="/sdcard/Image/"+tmp+"_cover.jpg";
		imageUri=Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/"+tmp+"_cover.jpg");
	}

	@Override
	public void onClick(View v) {
		// Every branch first calls initPopWindow(true), which toggles the popup. A tap on the face
		// image opens it, and a tap on any popup button closes it before that button's action
		// runs.
		switch (v.getId()) {
		case R.id.live_edit_face:		
			initPopWindow(true);
			break;
		case R.id.from_picture:		
			initPopWindow(true);
			getPhotoFromGallery();		
			break;
		case R.id.from_carema:
			initPopWindow(true);
			takePhoto("tempImage0.jpg");
			break;
		case R.id.pop_cancle:
			initPopWindow(true);
			break;
		case R.id.from_headimg:
			initPopWindow(true);
			String path=UserModel.getUser().getHead_img();
			if (TextUtils.isEmpty(path)) {
				UiUtil.toast("头像不存在");
				return;
			}
			if (handler==null) {
				handler=new MyHandler();
			}
			// Downloads the avatar in the background; completion arrives at MyHandler as message
			// what 100.
			UiUtil.getImageFromUrl(path, coverPath+"_url", handler, 100);
			break;
		default:
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 11 is the camera (or the gallery below SDK 19), 12 is the crop result and
		// 13 is the gallery on SDK 19+. A nonzero resultCode excludes RESULT_CANCELED, which is 0.
		switch (requestCode) {
		case 11:
			if (resultCode!=0) {
				// Crops the file that takePhoto or getPhotoFromGallery stored in the static
				// ImageConstant.imageuri before launching.
				startPhotoZoom(ImageConstant.imageuri);		
			}
			break;
		case 12: //截取图片结果	
			if (resultCode!=0) {
				if (imageUri!=null) {
					// Reads the image back from imageUri because the crop intent ends with
					// return-data false and writes to EXTRA_OUTPUT.
					Bitmap bitmap = decodeUriAsBitmap(imageUri);
					if (bitmap!=null) {
						Utils.saveImage(bitmap, coverPath);
						liveEditFace.setImageBitmap(bitmap);
						uploadImage(coverPath);
					} else {
						Log.e("tou_rong", "onActivityResult bundle.getParcelable() bitmap is null ");
					}
				}	
			}
			break;
		case 13: //从相册中取到图片
			if (resultCode!=0) {
				// Assumes data is non-null whenever the result is not cancelled.
				Uri originaluri = data.getData(); 
				startPhotoZoom(originaluri);  
			}
			break;
		default:
		}
	}


	/**
	 * Opens the system crop activity with a 1:1 aspect and 800x800 output, writing a JPEG to
	 * imageUri and reporting back under request code 12.
	 */
	public void startPhotoZoom(Uri uri) {

		//调用系统自带的方式裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop","true");

		//下面的代码可以指定输出图片的尺寸，可以动态改变。  
		intent.putExtra("aspectX",1);
		intent.putExtra("aspectY",1);
		intent.putExtra("outputX",800);
		intent.putExtra("outputY",800);
		// The later put of "return-data" as false replaces this value, because extras are keyed,
		// so the image comes back only through EXTRA_OUTPUT.
		intent.putExtra("return-data", true);

		//设置是否缩放   
		intent.putExtra("scale",true);
		intent.putExtra("scaleUpIfNeeded", true);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
		intent.putExtra("return-data", false);  
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
		intent.putExtra("noFaceDetection",true);  

		startActivityForResult(intent, 12);
	}

	/**
	 * Returns null if the URI cannot be opened or the stream is not a decodable image; the stream
	 * is closed in every case.
	 */
	protected Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			InputStream in = getActivity().getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				Utils.closeQuietly(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	// 拍照上传封面
	public void takePhoto(String str1) {
		// Runs only when external storage is mounted. It replaces any existing DCIM file named
		// str1 with an empty file so the camera writes the full-size photo there, and result 11
		// then crops it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File outputImage=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), str1);//创建缓存的路径
			// Creates the folder that coverPath lives in, which Utils.saveImage later writes to.
			File foder = new File("/sdcard/Image/");
			if (!foder.exists()) {
				foder.mkdirs();
			}
			try {
				if(outputImage.exists()) {
					outputImage.delete();
				}
				outputImage.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//将File对象转换为Uri并启动照相程序  
			ImageConstant.imageuri=Uri.fromFile(outputImage);
			Intent i1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i1.putExtra(MediaStore.EXTRA_OUTPUT, ImageConstant.imageuri);
			startActivityForResult(i1,11);// 启动相机程序并将结果返回
		} else {
			UiUtil.toast("未找到存储卡，无法存储照片！");
		}
	}

	/**
	 * Also prepares output.jpg and publishes it through ImageConstant.imageuri. On SDK 19+ result
	 * 13 crops the URI the picker returns, while below 19 result 11 crops ImageConstant.imageuri.
	 */
	protected void getPhotoFromGallery() {
		File outputImage=new File(Environment.getExternalStorageDirectory(),"output.jpg");
		File foder = new File("/sdcard/Image/");
		if (!foder.exists()) {
			foder.mkdirs();
		}
		try {
			if(outputImage.exists()) {
				outputImage.delete();
			}
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//将File对象转换为Uri
		ImageConstant.imageuri=Uri.fromFile(outputImage);
		Intent intent =new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("crop", true);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageConstant.imageuri);
		if (Build.VERSION.SDK_INT >=19) {
			startActivityForResult(intent, 13);//启动相册程序
		} else {
			startActivityForResult(intent, 11);//启动相册程序
		}

	}
	
	/**
	 * Builds the popup once, so isShowImgButton only matters on the first call; every call after
	 * that shows or dismisses it. Showing dims the window to alpha 0.7, and dismissing restores 1
	 * through the listener.
	 */
	protected void initPopWindow(Boolean isShowImgButton) {
		if(popupWindow == null){
			//实例化popupWindow
			View view = View.inflate(getActivity(), R.layout.inflate_photo_menu, null);
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			//控制popupwindow点击屏幕其他部分消失
			popupWindow.setOutsideTouchable(false);
			//恢复原样
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Restores full window opacity whenever the popup closes, whatever the cause.
					final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
					lp.alpha = 1F;
					getActivity().getWindow().setAttributes(lp);
				}
			});
			view.findViewById(R.id.from_picture).setOnClickListener(this);
			view.findViewById(R.id.from_carema).setOnClickListener(this);
			if (!isShowImgButton) {
				view.findViewById(R.id.from_headimg).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.from_headimg).setOnClickListener(this);
			}
			view.findViewById(R.id.pop_cancle).setOnClickListener(this);
			//设置popupwindow获取焦点
			popupWindow.setFocusable(true);
			//设置动画
			popupWindow.setAnimationStyle(R.style.AnimBottom);
		}

		//把整个窗口变暗
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

		// The dim is applied only on show; the dismiss path relies on the listener to undo it.
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			lp.alpha=0.7f;;
			//显示在主控件的底部
			popupWindow.showAtLocation(startLive, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			getActivity().getWindow().setAttributes(lp);
		}
	}

	/**
	 * Builds the StartLiving request. For liveTitle, cateType 2 takes descEdit or else titleStr,
	 * other types take titleStr, and a non-null titleName overrides both because a later put
	 * replaces the key. Example: cateType 1, titleStr "A", descEdit "B", titleName null sends
	 * liveTitle "A" and liveStreamAbs "B".
	 */
	public void postData() {
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, "LiveStream_Api");
		params.put("apiType", "StartLiving");
		params.put("liveRoomId", MySelfInfo.getInstance().getMyRoomNum());
		params.put("liveBy", UserModel.getUser().getUserId());
		// liveId is non-null only after a successful cover upload returned a mid.
		if (liveId!=null) {
			params.put("liveId",liveId);
		}
		params.put("bizType",cateType);
		params.put("livFlag", livFlag);
		params.put("roadType", HardConfig.getLiveType(cateType));
		if (cateType==2) {
			//投行地产创建直播
			if (descEdit!=null) {
				params.put("liveTitle", descEdit.getText().toString().trim());	
			} else {
				params.put("liveTitle", titleStr);	
			}
			if (etLivingIntroduction!=null) {
				params.put("liveStreamAbs", etLivingIntroduction.getText().toString().trim());	
			} else {
				params.put("liveStreamAbs", descStr);	
			}
			if (roadShow!=null) {
				params.put("lRoadShowId",roadShow);		
			}
		} else {
			params.put("liveTitle", titleStr);	
			params.put("liveStreamAbs", descStr);	
			if (descEdit!=null) {
				params.put("liveStreamAbs", descEdit.getText().toString().trim());	
			}
		}
		if (financeCoursez!=null) {
			params.put("financeCoursez",financeCoursez);		
		}
		if (gorvernmentLiveType!=null) {
			params.put("area",gorvernmentLiveType);		
		}
		if (titleName!=null) {
			params.put("liveTitle", titleName.getText().toString().trim());	
		}
		AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, params,new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				// The getActivity() check skips navigation once the fragment is detached.
				if (object.optInt("status_code")==200 && getActivity() != null) {
					// The response puts mid at the top level for cateType 2 and inside "data"
					// otherwise; a missing mid leaves liveMid unchanged.
					if (cateType==2) {
						liveMid = object.optString("mid");	//投行地产直播
					} else {
						JSONObject data = null;
						try {
							data = object.getJSONObject("data");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (data!=null&&!data.isNull("mid")) {
							liveMid=data.optString("mid");
						}
					}
					Intent intent =new Intent(getActivity(), AvActivity.class);
					intent.putExtra("isRecordVideo", true);
					intent.putExtra("id_status", 1);
					MySelfInfo.getInstance().setIdStatus(1);
					// Falls back to descEdit when titleStr is null, so descEdit must exist in that
					// case.
					CurLiveInfo.setTitle(titleStr!=null?titleStr:descEdit.getText().toString().trim());
					CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
					CurLiveInfo.setRoomNum(MySelfInfo.getInstance().getMyRoomNum());
					startActivity(intent.putExtra("live_mid",liveMid).putExtra("livetitle", titleStr!=null?titleStr:descEdit.getText().toString().trim()).putExtra("isInteract", isInteract).putExtra("financeCoursez", financeCoursez));
					// Closes the creation screen once AvActivity has been started.
					getActivity().finish();
				}else{
					// Non-200 and detached cases only close the dialog; no message is shown.
					dialog.dismiss();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {}

			@Override
			public void failure() {
				Log.e("tou_rong", "StartLiving::failure()");
				dialog.dismiss();
				Toast.makeText(MyApplication.getApplication(), R.string.error_net_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created on the thread of the first avatar click, so handleMessage runs there. For message
	 * 100 it shows and uploads the downloaded file at msg.obj, but only if that file exists.
	 */
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			if (msg.what==100) {
				String pathString=msg.obj.toString();
				File file=new File(pathString);
				if (file.exists()) {
					liveEditFace.setImageBitmap(BitmapFactory.decodeFile(pathString));
					uploadImage(pathString);
				}
			}
		}

	}

	/**
	 * Does nothing for a null or missing path. Otherwise it uploads the file as UploadCover with
	 * the same bizType and roadType that postData uses.
	 */
	protected void uploadImage(String path) {
		if (path!=null) {
			File file = new File(path);
			if (file.exists()) {
				dialog.show();
				UiUtil.toast("正在上传封面图片,请稍等");
				RequestParams p = new RequestParams();
				// If the file cannot be attached, the request is still sent without it.
				try {
					p.put("file", file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Tools.setHead(p, UserModel.getUser().getUserId(),"android", "LiveStream_Api");
				p.put("apiType", "UploadCover");
				p.put("bizType", cateType);
				p.put("roadType", HardConfig.getLiveType(cateType));
				AsyncHttpUtil.async(MyApplication.getApplication(), Url.SYSTEM_URL, p, new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						if (object.optInt("status_code")!=200) {
							Log.e("tou_rong", "StartLiving img upload::status error");
							return;
						}
						// Without a mid, the liveId and roadShow from any earlier upload are kept.
						if (!object.isNull("mid")) {
							liveId=object.optString("mid");
							roadShow=object.optString("roadShowId");
						}
						UiUtil.toast("封面上传成功");
						// The local file is deleted after a successful upload, so coverPath exists
						// only until then.
						File file=new File(path);
						if (file.exists()) {
							file.delete();
						}
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {}

					@Override
					public void failure() {
						dialog.dismiss();
						Log.e("tou_rong", "StartLiving img upload::failure()");
					}
				});
			}
		}
	}
}
