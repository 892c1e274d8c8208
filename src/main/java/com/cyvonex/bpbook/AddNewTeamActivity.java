/*
 * Lets the user enter a team member's name, position, holding, school and work history with an
 * avatar, and uploads them as a "teamMemberAdd" request. When the "mid" extra is non-empty, the
 * fields are filled from the intent extras and the existing picture is loaded. A new avatar takes
 * this path: popup, then camera or gallery, then the crop screen writing to imageUri, then a
 * quarter-scale decode, then saveBitmap, which produces file1 for upload. Shared state ties these
 * steps together: tupian marks that an avatar is present, file1 holds the upload file, and one
 * blocks a second save while a request is running.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewTeamActivity extends Activity implements View.OnClickListener {
	EditText name, zhiwei, chigu, xuexiao, gongzuo;
	String username, mid, school, work, hold, pos, pic;
	ImageView img;
	/**
	 * The camera writes to DCIM under this name and DetectionFile reads the same name back, so the
	 * two must stay the same.
	 */
	private static final String IMAGE_FILE_NAME = "image.jpg";
	/**
	 * The three request codes tell the camera, gallery and crop results apart in onActivityResult,
	 * so they must be distinct.
	 */
	private static final int CAMERA_REQUEST_CODE1 = 101;
	private static final int IMAGE_REQUEST_CODE1 = 100;
	private static final int RESULT_REQUEST_CODE1 = 0x0439;
	/**
	 * The crop screen writes its result here through imageUri, and getImageToView decodes it from
	 * the same place.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp22.jpg";// 图片
	/**
	 * The PNG sent as the "file" parameter. It is set either by a finished crop or by the loaded
	 * existing avatar.
	 */
	File file1;
	boolean one = false;
	/**
	 * Any non-empty value means an avatar is available; setSave refuses to upload while it is "".
	 */
	String tupian = "";
	/**
	 * Used only by the two-argument saveBitmap.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/com.CyvoNex/";
	SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框

	/**
	 * A single fixed file in the storage root, overwritten on every save, so file1 always names
	 * the same path.
	 */
	private static final String PHOTO_FILE_NAME = "temp_photos22.png";
	Bitmap bit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_team_layout);
		mid = getIntent().getStringExtra("mid");
		school = getIntent().getStringExtra("school");
		work = getIntent().getStringExtra("work");
		hold = getIntent().getStringExtra("hold");
		pos = getIntent().getStringExtra("pos");
		pic = getIntent().getStringExtra("pic");
		username = getIntent().getStringExtra("name");
		init();
	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.hideSoftInput(AddNewTeamActivity.this);
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.bp_titleName);
		titleName.setText("添加新成员");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		name = (EditText) findViewById(R.id.bp_name_content1);
		zhiwei = (EditText) findViewById(R.id.bp_name_content);
		chigu = (EditText) findViewById(R.id.editText2);
		EditTextUtil u = new EditTextUtil(AddNewTeamActivity.this, chigu);
		u.Baifenbi(chigu);
		xuexiao = (EditText) findViewById(R.id.bp_name_content3);
		gongzuo = (EditText) findViewById(R.id.bp_name_content4);
		img = (ImageView) findViewById(R.id.bp_add_img);
		img.setOnClickListener(this);
		// Expects the "mid" extra to be present. An empty value means a new member, which keeps
		// the fields blank and tupian empty.
		if (!mid.equals("")) {
			name.setText(username);
			zhiwei.setText(pos);
			chigu.setText(hold);
			xuexiao.setText(school);
			gongzuo.setText(work);
			ImageLoader.getInstance().displayImage(pic, img);
			tupian = "yes";
			// The existing avatar is written to the upload file once it has loaded, so that file1 is
			// set even when the user does not pick a new image.
			ImageLoader.getInstance().loadImage(pic, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Skips the write if a crop has already set file1 before this load finished,
					// so a newly picked avatar is not replaced by the old one.
					if (file1 == null) {
						file1 = saveBitmap(loadedImage);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_add_img:
			menuWindow = new SelectPicPopupWindow(AddNewTeamActivity.this,
					itemsOnClickCut1);
			// 显示窗口
			menuWindow.showAtLocation(
					AddNewTeamActivity.this
							.findViewById(R.id.setting_main_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.bp_save:
			// Only one save request runs at a time: one is set to true before the upload and
			// is not cleared here; setSave clears it when the save does not succeed.
			if (one == false) {
				setSave(mid);// 保存上传数据
			}
			break;
		}
	}

	/**
	 * Popup item 1 opens the camera and item 2 opens the gallery; both results later go through
	 * the crop screen.
	 */
	private View.OnClickListener itemsOnClickCut1 = new View.OnClickListener() {
		public void onClick(View v) {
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

	/*
	 * 图片裁剪
	 */
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	/**
	 * Crop settings: a 1:1 frame with a 1000 by 1000 output.
	 */
	int maspectx = 1;// x轴
	int maspecty = 1;
	int moutputx = 1000;
	int moutputy = 1000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every non-cancel result is handled, so a cancelled pick or crop leaves the current
		// avatar as it is.
		if (resultCode != AddNewTeamActivity.this.RESULT_CANCELED) {
			switch (requestCode) {
			// A gallery pick sends its content URI to the crop screen.
			case IMAGE_REQUEST_CODE1:
				startPhotoZoom(data.getData(), maspectx, maspecty, moutputx,
						moutputy, RESULT_REQUEST_CODE1);
				break;
			// A camera shot is cropped from the file the camera wrote.
			case CAMERA_REQUEST_CODE1:
				DetectionFile(RESULT_REQUEST_CODE1);
				break;
			// The crop finished; its image is read from imageUri.
			case RESULT_REQUEST_CODE1:
				if (null != data) {
					getImageToView(data, 1);
				}
				break;
			default:
				break;
			}
		}
	}

	private void setSave(String id) {
		String aName = name.getText().toString().trim();
		String aZhiwei = zhiwei.getText().toString().trim();
		String aChigu = chigu.getText().toString().trim();
		String aXuexiao = xuexiao.getText().toString().trim();
		String aGongzuo = gongzuo.getText().toString().trim();
		// Name and position need at least two characters after trimming; the other fields and the
		// avatar need only be non-empty. For example, "Li" passes and "L" fails.
		if ((aName.length() >= 2) && (aZhiwei.length() >= 2)
				&& (!aChigu.equals("")) && (!aXuexiao.equals(""))
				&& (!aGongzuo.equals("")) && (!tupian.equals(""))) {
			one = true;
			RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android",
					"Business_Plan_Api");
			params.put("apiType", "teamMemberAdd");
			try {
				// RequestParams.put throws FileNotFoundException when the file is absent. In that
				// case the save stops with the avatar prompt and the guard is released.
				params.put("file", file1);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				one = false;
				Toast.makeText(AddNewTeamActivity.this, "请上传人员头像", Toast.LENGTH_SHORT).show();
				return;
			}
			params.put("mid", id);
			params.put("name", aName);
			params.put("position", aZhiwei);
			params.put("holding", aChigu);
			params.put("school", aXuexiao);
			params.put("work", aGongzuo);
			// Posts to Url.SYSTEM_URL. Only the callbacks below decide whether the screen closes.
			AsyncHttpUtil.async(Url.SYSTEM_URL, params,
					new AsyncHttpUtil.AsyncListener() {
						@Override
						public void success(JSONObject object) {
							Log.e("ppp", object + "");
							try {
								String code = object.getString("status_code");
								String dec = object.getString("status_dec");
								// The screen closes on status 200; otherwise the server message is
								// shown and the input stays.
								if ("200".equals(code)) {
									finish();
								} else {
									one = false;
									Toast.makeText(AddNewTeamActivity.this, dec, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								one = false;
							}
						};

						@Override
						public void failure() {
							one = false;
							Toast.makeText(AddNewTeamActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
						};

						@Override
						public void progress(long bytesWritten, long totalSize) {
						};

					});
		} else {
			// Reports only the first failing check, in the same order as the condition. A
			// one-letter name with an empty position shows just the two-character name message.
			if (aName.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
			} else if (aName.length() < 2) {
				Toast.makeText(AddNewTeamActivity.this, "姓名最少两个字", Toast.LENGTH_SHORT).show();
			} else if (aZhiwei.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请填写职位", Toast.LENGTH_SHORT).show();
			} else if (aZhiwei.length() < 2) {
				Toast.makeText(AddNewTeamActivity.this, "职位最少两个字", Toast.LENGTH_SHORT).show();
			} else if (aChigu.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请填写持有股权", Toast.LENGTH_SHORT).show();
			} else if (aXuexiao.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请填写毕业学校", Toast.LENGTH_SHORT).show();
			} else if (aGongzuo.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请填写工作履历", Toast.LENGTH_SHORT).show();
			} else if (tupian.equals("")) {
				Toast.makeText(AddNewTeamActivity.this, "请上传人员头像", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * 拍照
	 */
	private void OpenCom(int Indicate) {
		// When storage is mounted, the camera is told to write the full image to DCIM/image.jpg.
		// Without storage, no output file is given.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.getExternalStorageState().equals
		// 判断内存卡是否可用
				(Environment.MEDIA_MOUNTED)) {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			// 把文件地址转换成Uri
			intentFromCapture.putExtra((MediaStore.EXTRA_OUTPUT),
					(Uri.fromFile(new File(path, IMAGE_FILE_NAME))));
		}
		startActivityForResult(intentFromCapture, Indicate);
	}

	/*
	 * 打开相册
	 */
	private void OpenAlbum(int Indicate) {
		// Opens any app that returns an image; its URI comes back in the result data.
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, Indicate);
	}

	/*
	 * 拍照返回
	 */
	private void DetectionFile(int resultCode) {
		// Reads the file OpenCom asked the camera to write, so it works only if storage was
		// mounted then as well.
		if (Environment.getExternalStorageState().equals
		// 判断内存卡是否可用
				(Environment.MEDIA_MOUNTED)) {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path, IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty,
					moutputx, moutputy, resultCode);
		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 创建裁剪图片的intent，裁剪结果输出到imageUri
	 * 
	 * @param uri
	 *            - 裁剪哪个路径的图片
	 * @param aspectx
	 *            - 裁剪器的宽度
	 * @param aspecty
	 *            - 裁剪器的高度
	 * @param outputx
	 *            - 裁剪器产生图处的宽度
	 * @param outputy
	 *            - 裁剪器产生图处的高度
	 * @param resultCode
	 *            - 返回码
	 */
	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,
			int outputy, int resultCode) {
		// With return-data set to false by its last put, the cropped JPEG is written to imageUri
		// instead of being returned in the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);// 裁剪框可以拉伸
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, resultCode);
	}

	/**
	 * 
	 * @param data
	 * @param Indicate
	 *            为1时显示到头像控件
	 */
	private void getImageToView(Intent data, int Indicate) {
		Bundle extras = data.getExtras();
		if (imageUri != null) {
			// The bitmap comes from imageUri; the crop returns no extras.
			Bitmap bitmap = decodeUriAsBitmap(imageUri);
			file1 = saveBitmap(bitmap);// 保存图片到sd卡中
			// Only Indicate 1 marks an avatar as present and shows it; the file is saved either
			// way.
			if (Indicate == 1) {
				tupian = "yes";
				img.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Deletes the previous file, then writes the bitmap as PNG; PNG is lossless, so the quality
	 * value does not apply. The File is returned even when bit is null or the write fails, and the
	 * upload then fails in setSave.
	 */
	public File saveBitmap(Bitmap bit) {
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

	/*
	 * 设置图片的转换
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, so a 1000 by 1000 crop becomes 250 by
			// 250.
			bitmapOptions.inSampleSize = 4;
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
			} finally {
				// Closes the stream even when decoding throws.
				Utils.closeQuietly(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returns null when the URI cannot be opened; saveBitmap then returns a file with no
			// new content.
			return null;
		}
		return bitmap;
	}

	/*
	 * 保存到文件夹中
	 */
	public File saveBitmap(Bitmap bit, String filename) {
		// Writes SDPATH plus filename with ".png" at full quality, replacing any earlier file of
		// that name.
		File f = new File(SDPATH, filename + ".png");
		f.mkdirs();
		if (f.exists()) {
			f.delete();
		}
		if (bit != null) {
			try {
				FileOutputStream out = new FileOutputStream(f);
				bit.compress(Bitmap.CompressFormat.PNG, 100, out);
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

}
