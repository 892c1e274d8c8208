/*
 * Adds or edits one project member: name, position, a short introduction and a head image. A
 * "name" extra selects edit mode, which turns the given headImg into a local file URI; otherwise a
 * new timestamped file URI is prepared. Picking an image goes from the popup to the camera or
 * gallery, then to crop, then to decode, chained through onActivityResult with request codes 103,
 * 102 and 1082, and imageUris carries the image location through that chain. Save checks the
 * fields and returns them on the launching intent with result 100 for add or 200 for edit.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 项目成员信息
 * 
 */
public class MyProjectAddMemberActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout relback;
	private EditText edtcontext;// 内容edittext
	private TextView save;
	private TextView texthint;// 提示框
	private TextView title, texttitle;
	RelativeLayout rlMemberImg;
	private EditText etMemberName;
	private EditText etMemberPosition;
	private String headImg, from;
	//修改接收值
	private String positionList;
	ImageView memberImg;
	SelectPicPopupWindow menuWindow;

	private String name;// 名字
	private String zhiwei;// 职位
	private String introduction;//成员简介
	String fileLocation1;// 本地图片url
	/**
	 * Parsed with Boolean.valueOf, so a missing extra or any value other than "true" gives false.
	 * It is returned unchanged in add mode.
	 */
	private Boolean isFirst;
	/**
	 * Save requires this flag. It becomes true in edit mode or once a cropped image is decoded.
	 */
	private Boolean isHeadImg = false;

	/**
	 * The same location is given to the camera as its output, to the crop as its input, and back
	 * to the caller on save.
	 */
	Uri imageUris;
	Uri cropUri;
	private static final int IMAGE_REQUEST_CODE2 = 102;
	private static final int CAMERA_REQUEST_CODE2 = 103;
	private static final int RESULT_REQUEST_CODE2 = 1082;

	/**
	 * A 1:1 crop box and a 400x400 output size, passed to every crop intent.
	 */
	int mloginaspectx = 1;// 裁剪框比例
	int mloginaspecty = 1;
	int mloginoutputx = 400;// 输出图片大小
	int mloginoutputy = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_add_member);
		name = getIntent().getStringExtra("name");
		zhiwei = getIntent().getStringExtra("zhiwei");
		introduction = getIntent().getStringExtra("introduction");
		headImg = getIntent().getStringExtra("headImg");
		positionList = getIntent().getStringExtra("position");
		isFirst = Boolean.valueOf(getIntent().getStringExtra("isFirst"));
		if (name != null) {
			from = "fromModify";
			isHeadImg = true;
			String address=null;
			if (headImg.substring(0, 1).equals("h")) {
				Bitmap bitmap = ImageLoaderUtil.imageLoaderToBitmap(headImg);
				address = saveBitmap(bitmap);
				address = "file://" + address;
			}
			if(headImg.substring(0,1).equals("f")){
				address = headImg.substring(7,headImg.length());
			}
			if(headImg.substring(0,2).equals("/s")){
				address = "file://" + headImg;
			}
			if(address != null){
				imageUris = Uri.parse(address);
			}
			
		} else {
			from = "fromAdd";
			// Add mode prepares a timestamped target so the camera has somewhere to write before
			// any image exists.
			String timeStamp = "" + System.currentTimeMillis();
			fileLocation1 = "file:///sdcard/" + timeStamp + "_covers.jpg";
			imageUris = Uri.parse(fileLocation1);
		}
		initView();
	}

	/**
	 * Writes the bitmap as JPEG at quality 50 to a timestamped file under /sdcard and returns its
	 * path, or an empty string for a null bitmap. Write errors are only printed, and the path is
	 * returned anyway.
	 */
	public String saveBitmap(Bitmap bit) {
		String timeStamp = "" + System.currentTimeMillis();
		String fileLocation2 = "/sdcard/" + timeStamp + "_covers.jpg";
		File file = new File(fileLocation2);
		file.mkdirs();
		if (file.exists()) {
			file.delete();
		}
		String path = "";
		if(bit == null){
			return path = "";
		}else{
			try {
				FileOutputStream out = new FileOutputStream(file);
				bit.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path = file.getPath();
		}
	}

	private void initView() {

		etMemberName = (EditText) findViewById(R.id.myproject_member_name);
		etMemberName.setText(name);
		etMemberPosition = (EditText) findViewById(R.id.myproject_member_position);
		etMemberPosition.setText(zhiwei);

		rlMemberImg = (RelativeLayout) findViewById(R.id.rl_myproject_member_img);
		rlMemberImg.setOnClickListener(this);
		memberImg = (ImageView) findViewById(R.id.memberHeadImg);
		if (headImg != null) {
			if (headImg.substring(0, 2).equals("/s")) {
				headImg = "file://" + headImg;
			}
		}
		ImageLoaderUtil.imageLoader(headImg, memberImg);

		save = (TextView) findViewById(R.id.tv_xiugai);
		save.setText("下一步");
		save.setTextColor(getResources().getColor(R.color.red));
		save.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("添加成员");
		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);

		texttitle = (TextView) findViewById(R.id.myproject_text_title);
		texttitle.setText("成员简介");
		texthint = (TextView) findViewById(R.id.myproject_text_hint);
		edtcontext = (EditText) findViewById(R.id.myproject_edt_context);
		// Caps the introduction at 20 characters. The hint shows how many remain: 7 typed shows
		// 13.
		edtcontext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		if (introduction != null) {
			edtcontext.setText(introduction);
		} else {
			edtcontext.setHint("最少5个字");
		}
		texthint.setText((20 - edtcontext.getText().length()) + "字");
		// onTextChanged computes the remaining count and afterTextChanged shows it.
		// beforeTextChanged runs first, so it shows the count from the previous edit.
		edtcontext.addTextChangedListener(new TextWatcher() {
			private int length;

			// 输入的内容变化的监听
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				length = 20 - edtcontext.getText().length();

			}

			// 输入前的监听
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				texthint.setText(length + "字");

			}

			// 输入后的监听
			@Override
			public void afterTextChanged(Editable s) {
				texthint.setText(length + "字");

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 (RESULT_CANCELED) ends the chain at any step, before the request code is
		// checked.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {

		// A gallery pick crops the returned content URI. A camera shot crops imageUris, where the
		// capture was told to write.
		case IMAGE_REQUEST_CODE2:

			startPhotoZoom(data.getData(), mloginaspectx, mloginaspecty,
					mloginoutputx, mloginoutputy, RESULT_REQUEST_CODE2);

			break;
		case CAMERA_REQUEST_CODE2:
			startPhotoZoom(imageUris, mloginaspectx, mloginaspecty,
					mloginoutputx, mloginoutputy, RESULT_REQUEST_CODE2);
			break;

		// imageUris switches to the crop target even when decoding is skipped because the reply
		// carries no intent.
		case RESULT_REQUEST_CODE2:
			if (cropUri != null) {
				imageUris = cropUri;
			}
			if (data != null) {
				getImageToView();
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.tv_xiugai:
			// All four checks must pass to return. Otherwise only the first failing rule, in the
			// order name, position, introduction, image, shows a toast. Example: a one-character
			// name with no image reports only the name.
			if (isHeadImg
					&& etMemberName.getText().toString().length() > 1
					&& etMemberPosition.getText().toString().length() > 1
					&& edtcontext.getText().toString().length() > 4) {
				Intent intent = getIntent();
				intent.putExtra("name", etMemberName.getText().toString());
				intent.putExtra("position", etMemberPosition.getText()
						.toString());
				intent.putExtra("abstract", edtcontext.getText().toString());
				intent.putExtra("imgUri", imageUris.toString());
				// Add mode returns 100 with isFirst. Edit mode returns 200 with the original
				// position string received on launch.
				if (from.equals("fromAdd")) {
					intent.putExtra("isFirst", isFirst);
					setResult(100, intent);
				} else if (from.equals("fromModify")) {
					intent.putExtra("positionList", positionList);
					setResult(200, intent);
				}
				finish();
			} else if (etMemberName.getText().toString().length() < 2) {
				UiUtil.toast("姓名至少两个字！");
			} else if (etMemberPosition.getText().toString().length() < 2) {
				UiUtil.toast("职位至少两个字！");
			} else if (edtcontext.getText().toString().length() < 5) {
				UiUtil.toast("成员简介至少5个字！");
			} else if (!isHeadImg) {
				UiUtil.toast("请上传成员头像！");
			}
			break;
		case R.id.rl_myproject_member_img:
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(this, itemsOnClickCut);
			// 显示窗口
			menuWindow.showAtLocation(
					this.findViewById(R.id.myproject_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;

		}
	}

	private View.OnClickListener itemsOnClickCut = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup closes on any item press, including one that matches neither option.
			menuWindow.dismiss();
			switch (v.getId()) {
			// 拍照
			case R.id.item_details_1:
				OpenCom(CAMERA_REQUEST_CODE2);
				break;
			// 相册
			case R.id.item_details_2:
				OpenAlbum(IMAGE_REQUEST_CODE2);
				break;
			default:
				break;
			}
		}
	};

	private void OpenCom(int Indicate) {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to imageUris, which the camera branch of onActivityResult
		// then crops.
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
		startActivityForResult(intentFromCapture, Indicate);
	}

	// 从相册里面取
	private void OpenAlbum(int Indicate) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		intentFromGallery.putExtra(MediaStore.EXTRA_OUTPUT, imageUris);
		startActivityForResult(intentFromGallery, Indicate);
	}

	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,
			int outputy, int RESULT_REQUEST_CODE) {
		// Uses the camera app's crop action. With return-data false, the result is read from
		// cropUri rather than from the reply intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		String timeStamp = "" + System.currentTimeMillis();
		String uris = "file:///sdcard/" + timeStamp + "_covers.jpg";
		// The crop writes to a fresh timestamped file, which replaces imageUris once the crop
		// finishes. After cropping, imageUris points at the cropped image, which save sends back.
		cropUri = Uri.parse(uris);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageToView() {
		if (imageUris != null) {
			Bitmap bitmaps = decodeUriAsBitmap(imageUris);
			memberImg.setImageBitmap(bitmaps);
			isHeadImg = true;
		}
	}

	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		InputStream in = null;
		if(uri.toString().substring(0, 2).equals("/s")){
			String urlString = "file://" + uri.toString();
			uri = Uri.parse(urlString);
		}
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			bitmapOptions.inSampleSize = 4;
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Utils.closeQuietly(in);
		}
		return bitmap;
	}
}
