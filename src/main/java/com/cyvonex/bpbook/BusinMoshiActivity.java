/*
 * Edits the business-model section of a plan: eight text fields, two radio choices that reveal the
 * monthly flow and revenue inputs, and up to nine product images held in the static list that the
 * grid adapter and the zoom screen share. A MoshiBean passed in the intent pre-fills the form, and
 * its image URLs become list entries whose bitmaps a background thread loads into listb. New
 * images come from the camera or the gallery. The system crop activity writes them into the fixed
 * imageUri file, and they are then decoded with downsampling, re-saved and appended to the list.
 * Saving validates the form, re-encodes every image to a file and posts all fields with
 * file1..fileN to the server; a 200 status clears the shared state and closes the screen.
 */
package com.cyvonex.bpbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bpbook.adapter.MoshiAdapter;
import com.cyvonex.bpbook.bpPlanBean.MoshiBean;
import com.cyvonex.friendscircle.ImageItemBean;
import com.cyvonex.friendscircle.ImageZoomActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @des:商业模式页面
 *
 */
public class BusinMoshiActivity extends Activity implements OnClickListener {
	/**
	 * Request codes that onActivityResult uses to tell the gallery pick, the crop result and the
	 * camera shot apart.
	 */
	private final static int IMAGE_REQUEST_CODE1 = 100;
	private static final int RESULT_REQUEST_CODE1 = 1081;
	private final static int TAKE_PICTURE = 0;
	private ProgressDialog dialog;
	EditText moshi_Chanpin, moshi_fuwu, moshi_dingwei, moshi_yingli,
			moshi_qudao, moshi_celuo, moshi_fengxian, moshi_kongzhi,
			liushuiNum, yingyeNum;
	TextView num_text_1, num_text_2, num_text_3, num_text_4, num_text_5,
			num_text_6, num_text_7, num_text_8;
	GridView gridView;
	private RadioGroup yuejian_method;
	/**
	 * Static, so its contents outlive this activity; the back button, onBackPressed and a
	 * successful save clear it so the next visit starts empty.
	 */
	public static List<ImageItemBean> list = new ArrayList<ImageItemBean>();
	MoshiAdapter adapter;
	SelectPicPopupWindow menuWindow;
	LinearLayout youliushui;
	RelativeLayout meiyueyingye;
	int width;
	boolean isOne = false;
	/**
	 * Record passed under the intent extra "moshi"; when null the form opens blank and listb is
	 * never created.
	 */
	MoshiBean bean;
	/**
	 * Hold "0" or "1" once the user or the pre-fill picks a radio button; both are null until
	 * then, which yes() reports as a missing choice.
	 */
	String topicType,yingliType;
	String spic;
	/**
	 * Downloaded bitmaps of the bean's existing images keyed by URL; synchronized because a worker
	 * thread fills it while the UI thread reads it on save.
	 */
	Map<String, Bitmap> listb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangye_moshi_layout);
		bean = (MoshiBean) getIntent().getSerializableExtra("moshi");
		dialog = Utils.initDialog(this, null);
		init();

	}

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the shared list before finishing keeps these images from reappearing
				// the next time the screen opens.
				list.clear();
				finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.bp_titleName);
		titleName.setText("商业模式");
		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);
		moshi_Chanpin = (EditText) findViewById(R.id.moshi_leixing);
		moshi_fuwu = (EditText) findViewById(R.id.moshi_fuwu);
		moshi_dingwei = (EditText) findViewById(R.id.moshi_dingwei);
		moshi_yingli = (EditText) findViewById(R.id.moshi_yingli);
		moshi_qudao = (EditText) findViewById(R.id.moshi_qudao);
		moshi_celuo = (EditText) findViewById(R.id.moshi_celuo);
		moshi_fengxian = (EditText) findViewById(R.id.moshi_fengxian);
		moshi_kongzhi = (EditText) findViewById(R.id.moshi_kongzhi);

		num_text_1 = (TextView) findViewById(R.id.num_text_1);
		num_text_2 = (TextView) findViewById(R.id.num_text_2);
		num_text_3 = (TextView) findViewById(R.id.num_text_3);
		num_text_4 = (TextView) findViewById(R.id.num_text_4);
		num_text_5 = (TextView) findViewById(R.id.num_text_5);
		num_text_6 = (TextView) findViewById(R.id.num_text_6);
		num_text_7 = (TextView) findViewById(R.id.num_text_7);
		num_text_8 = (TextView) findViewById(R.id.num_text_8);

		// Each of the eight text fields is paired with its own counter view.
		EditTextUtil util1 = new EditTextUtil(moshi_Chanpin, num_text_1);
		EditTextUtil util2 = new EditTextUtil(moshi_fuwu, num_text_2);
		EditTextUtil util3 = new EditTextUtil(moshi_dingwei, num_text_3);
		EditTextUtil util4 = new EditTextUtil(moshi_yingli, num_text_4);
		EditTextUtil util5 = new EditTextUtil(moshi_qudao, num_text_5);
		EditTextUtil util6 = new EditTextUtil(moshi_celuo, num_text_6);
		EditTextUtil util7 = new EditTextUtil(moshi_fengxian, num_text_7);
		EditTextUtil util8 = new EditTextUtil(moshi_kongzhi, num_text_8);
		util1.showNum();
		util2.showNum();
		util3.showNum();
		util4.showNum();
		util5.showNum();
		util6.showNum();
		util7.showNum();
		util8.showNum();
		meiyueyingye= (RelativeLayout) findViewById(R.id.meiyueyingye);
		youliushui = (LinearLayout) findViewById(R.id.moshi_youliushui);
		yuejian_method = (RadioGroup) findViewById(R.id.yuejian_method);
		yuejian_method
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Option "0" hides the flow details block and "1" shows it; setSave sends
						// the value as "flow".
						switch (checkedId) {
						case R.id.oto_rb:
							youliushui.setVisibility(View.GONE);
							topicType = "0";
							break;
						case R.id.yc_rb:
							topicType = "1";
							youliushui.setVisibility(View.VISIBLE);
							break;
						}
					}

				});
		
		RadioGroup zhuangkuang=(RadioGroup) findViewById(R.id.yuejian_method_liushui);
		zhuangkuang
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Option "0" hides the monthly revenue row and "1" shows it; setSave sends
						// the value as "gainFlag".
						switch (checkedId) {
						case R.id.oto_rb_no:
							yingliType="0";
							meiyueyingye.setVisibility(View.GONE);
							break;
						case R.id.yc_rb_yes:
							yingliType="1";
							meiyueyingye.setVisibility(View.VISIBLE);
							break;
						}
					}

				});
		
		liushuiNum = (EditText) findViewById(R.id.moshi_liushuiNUm);
		yingyeNum = (EditText) findViewById(R.id.moshi_yingyeNUm);
		LinearLayout jkkl = (LinearLayout) findViewById(R.id.pop);
		width = jkkl.getWidth();
		gridView = (GridView) findViewById(R.id.friend_gridView);
		adapter = new MoshiAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UiUtil.hideSoftInput(BusinMoshiActivity.this);
				// A tap at an index equal to the list size, one past the last image, opens the
				// camera/album picker; a tap on an existing image opens the zoom screen on the
				// whole list at that position.
				if (position == getDataSize()) {
					menuWindow = new SelectPicPopupWindow(
							BusinMoshiActivity.this, itemsOnClickCut);
					menuWindow.showAtLocation(
							findViewById(R.id.setting_main_daloglayouts),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					Intent intent = new Intent(BusinMoshiActivity.this,
							ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) list);
					intent.putExtra("current_img_position", position);
					intent.putExtra("onr", "2");
					startActivity(intent);
				}
			}
		});
		if (bean != null) {

			moshi_Chanpin.setText(bean.getProductType());
			moshi_fuwu.setText(bean.getFunction());
			moshi_dingwei.setText(bean.getMarket());
			moshi_yingli.setText(bean.getGain());
			String flow=bean.getFlow();
			// Calling check() fires the listeners above, which is what sets topicType and
			// yingliType for a pre-filled record; any flow other than "1", including null, selects
			// the first option.
			if("1".equals(flow)){
				yuejian_method.check(R.id.yc_rb);
			}else{
				yuejian_method.check(R.id.oto_rb);
			}
			String flag=bean.getGainFlag();
			// Any gainFlag other than "0", including null, counts as having revenue.
			if("0".equals(flag)){
				zhuangkuang.check(R.id.oto_rb_no);
				meiyueyingye.setVisibility(View.GONE);
			}else{
				meiyueyingye.setVisibility(View.VISIBLE);
				zhuangkuang.check(R.id.yc_rb_yes);
			}
			liushuiNum.setText(bean.getMoney());
			yingyeNum.setText(bean.getGainMoney());
			moshi_qudao.setText(bean.getChannel());
			moshi_celuo.setText(bean.getStrategy());
			moshi_fengxian.setText(bean.getRisk());
			moshi_kongzhi.setText(bean.getControl());
			String pic = bean.getPics();
			// Only created in this branch, so setSave reads it only for items that carry a
			// thumbnailPath from a pre-filled record.
			listb = Collections.synchronizedMap(new HashMap<String, Bitmap>());
			try {
				// The pics string is a JSON array of image URLs, each stored as a thumbnailPath
				// item; a parse error mid-way keeps the items added before it and skips the rest.
				JSONArray ja = new JSONArray(pic);
				for (int i = 0; i < ja.length(); i++) {
					ImageItemBean img = new ImageItemBean();
					spic = ja.get(i).toString();
					img.thumbnailPath = spic;
					list.add(img);
				}
				// The worker parses the array again and downloads each bitmap into listb; until it
				// finishes, saving those items fails with the "not loaded yet" toast.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String pici = bean.getPics();
							JSONArray ja = new JSONArray(pici);
							for (int i = 0; i < ja.length(); i++) {
								ImageItemBean img = new ImageItemBean();
								String spic = ja.get(i).toString();
								Bitmap bit = ImageLoaderUtil
										.imageLoaderToBitmap(spic);
								String sd = spic;
								listb.put(sd, bit);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).start();
				// Runs right after the thread starts, so the grid shows the URL items before any
				// bitmap has arrived.
				adapter.notifyDataSetChanged();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Downloads the URL with a 5-second connect timeout into a timestamp-named .jpg under
	 * myimagepic on external storage; any exception yields null.
	 */
	public File tofile(String url) {
		File file = null;
		try {
			URL urls = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			InputStream inputStream = conn.getInputStream();
			byte[] bytes = ReadInputStream12(inputStream);
			file = new File(Environment.getExternalStorageDirectory()
					+ "/myimagepic/", String.valueOf(System.currentTimeMillis())
					+ ".jpg");
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(bytes);
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * Copies the stream in 1024-byte chunks into memory and closes it; returns null if reading
	 * fails.
	 */
	public byte[] ReadInputStream12(InputStream inputStream) {
		byte[] bs = null;
		try {
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
			inputStream.close();

			return outstream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_save:
			setSave();
			break;
		}
	}

	/**
	 * Treats a null list as empty so the grid click test still works.
	 */
	private int getDataSize() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Handles the picker popup: the first item shoots a photo, the second opens the album, and the
	 * popup is dismissed in every case.
	 */
	private OnClickListener itemsOnClickCut = new OnClickListener() {
		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_details_1:
				takePhoto();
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
	 * Camera output path set by takePhoto and read by DetectionFile when the shot returns.
	 */
	private String path = "";
	/**
	 * Built once per activity instance with a timestamp name; it is the fixed target for every
	 * crop, so each new crop overwrites the previous one.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory()
			+ "/myimagepic/", String.valueOf(System.currentTimeMillis())
			+ ".jpg");
	String photoPath = photoFile.getPath();
	Uri imageUri = Uri.fromFile(photoFile);

	/**
	 * Each shot gets a fresh timestamp file; the folder is created if the file is absent,
	 * otherwise the old file is deleted so the camera writes a new one.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimagepic/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		Log.e("", "" + Environment.getDownloadCacheDirectory());
		if (!file.exists())// 判断当前的图片是否存在，若不存在则创建一个文件夹
		{
			File dirPath = file.getParentFile(); // 文件夹路径
			dirPath.mkdirs();// 创建文件夹
		} else {
			if (file.exists()) { // 删除这个文件
				file.delete();
			}
		}
		path = file.getPath();
		Uri cameraUri = Uri.fromFile(file);
		Log.e("", "" + cameraUri);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);

	}

	/**
	 * 
	 * 从相册选择图片
	 */
	private void OpenAlbum(int Indicate) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, Indicate);
	}

	/**
	 * 
	 * 回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 0 is RESULT_CANCELED, so a cancelled camera, gallery or crop adds
		// nothing.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		// Camera and gallery results both go to the crop step with RESULT_REQUEST_CODE1, and only
		// that crop result adds an image.
		case TAKE_PICTURE:
			DetectionFile(RESULT_REQUEST_CODE1);
			break;
		case IMAGE_REQUEST_CODE1:
			startPhotoZoom(data.getData(), 1, 1, 1000, 1000,
					RESULT_REQUEST_CODE1);
			break;
		case RESULT_REQUEST_CODE1:
			if (data != null) {
				getImageToView(data, 0);
			}
			break;
		}
	}

	/**
	 * The bitmap comes from imageUri, the fixed crop output file, not from the returned intent.
	 * The intent itself is not checked. Images past the ninth are dropped without a message.
	 */
	private void getImageToView(Intent data, int Indicate) {
		// No adapter refresh is needed here because onResume, which follows the returned result,
		// notifies the adapter.
		Bundle extras = data.getExtras();
		if (imageUri != null) {
			String payh;
			Bitmap bitmap = null;
			bitmap = decodeUriAsBitmap(imageUri, photoFile);
			if (bitmap == null) {
				return;
			}
			File file = saveBitmap(bitmap);
			payh = file.getPath();
			Log.e("ppp", "****" + file);
			// Size is checked only after the bitmap is decoded and re-saved, so a tenth image
			// still writes its copy to storage.
			if (list.size() < 9) {
				if (!TextUtils.isEmpty(payh)) {
					ImageItemBean item = new ImageItemBean();
					item.sourcePath = payh;
					list.add(item);
				}
			}
		}

	}

	// 调用系统裁剪图片
	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx,
			int outputy, int resultCode) {
		// Asks the crop activity for a square 1:1 crop scaled to 1000 x 1000 JPEG; "return-data"
		// is set twice and the later false wins, so the result is written only to imageUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scaleUpIfNeeded", true);// 黑边
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // face detection
		startActivityForResult(intent, resultCode);
	}

	/**
	 * 存储卡可用时裁剪拍摄的照片
	 * 
	 */
	private void DetectionFile(int resultCode) {
		// Crops the photo at the camera path only when external storage is mounted; otherwise a
		// toast explains that the photo cannot be stored.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File filepaht = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File tempFile = new File(path);

			startPhotoZoom(Uri.fromFile(tempFile), 1, 1, 1000, 1000, resultCode);

		} else {
			Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 判断图片大小并适配
	 */
	private Bitmap decodeUriAsBitmap(Uri uri, File file) {
		// Picks inSampleSize from the file length; for example a 3,000,000-byte file falls in the
		// second band and gets 8, so width and height are decoded at one eighth, while 200,000
		// bytes or less gives 0, which BitmapFactory treats as 1.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			if (file.length() >= 5000000) {

				bitmapOptions.inSampleSize = 16;
				Log.e("最大", "======");
			} else if (file.length() < 5000000 && file.length() > 2500000) {
				bitmapOptions.inSampleSize = 8;
				Log.e("最er", "======");
			} else if (1000000 < file.length() && file.length() <= 2500000) {
				bitmapOptions.inSampleSize = 4;
				Log.e("最esam", "======" + file.length());
			} else if (200000 < file.length() && file.length() <= 1000000) {
				bitmapOptions.inSampleSize = 2;
				Log.e("最xiao", "======");
			} else {
				bitmapOptions.inSampleSize = 0;
			}
			// The bytes come from the uri while the size band comes from the file; the stream is
			// closed even if decoding throws.
			InputStream is = getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
			} finally {
				Utils.closeQuietly(is);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Decodes the uri at full size with no sampling; null if it cannot be opened.
	 */
	public Bitmap decodeUriAsBitmap12(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Fetches the URL over HTTP and decodes the response into a bitmap; malformed URLs and I/O
	 * errors give null.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 将图片存到本地
	 */
	public File saveBitmap(Bitmap bit) {
		// Writes the bitmap as PNG to a timestamp-named file at the storage root; PNG is lossless,
		// so the quality value 50 has no effect. The File is returned even when bit is null or
		// writing fails.
		File f = new File(Environment.getExternalStorageDirectory(), String
				.valueOf(System.currentTimeMillis()) + ".jpg");
		if (f.exists()) {
			f.delete();
		}
		if (bit != null) {
			try {
				FileOutputStream out = new FileOutputStream(f);
				bit.compress(Bitmap.CompressFormat.PNG, 50, out);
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

	private void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Refreshing on every resume picks up images added in onActivityResult and any change made on
	 * the zoom screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		notifyDataChanged();
	}

	/**
	 * @des:保存方法
	 * 
	 */
	private void setSave() {
		// Only these four text fields, the image list and the flow choice are required; channel,
		// strategy, risk and control may be empty.
		String chanpin = moshi_Chanpin.getText().toString().trim();
		String fuwu = moshi_fuwu.getText().toString().trim();
		String dingwei = moshi_dingwei.getText().toString().trim();
		String yingli = moshi_yingli.getText().toString().trim();
		String qudao = moshi_qudao.getText().toString().trim();
		String celve = moshi_celuo.getText().toString().trim();
		String fengxian = moshi_fengxian.getText().toString().trim();
		String kongzhi = moshi_kongzhi.getText().toString().trim();
		Log.e("abc", chanpin + "." + fuwu + "." + dingwei + "." + yingli + "."
				+ qudao + "." + celve + "." + list.size() + "." + topicType);
		
		// Because of short-circuit evaluation yes() runs only when the other checks pass, so its
		// own toast is the single message shown when it fails.
		if (list.size() == 0 || chanpin.equals("") || fuwu.equals("")
				|| dingwei.equals("") || yingli.equals("")||yes()==null) {

			if (list.size() == 0) {
				Toast.makeText(this, "请上传产品图片", Toast.LENGTH_SHORT).show();
			} else if (chanpin.equals("")) {
				Toast.makeText(this, "请填写产品类型", Toast.LENGTH_SHORT).show();
			} else if (fuwu.equals("")) {
				Toast.makeText(this, "请填写功能服务", Toast.LENGTH_SHORT).show();
			} else if (dingwei.equals("")) {
				Toast.makeText(this, "请填写市场定位", Toast.LENGTH_SHORT).show();
			} else if (yingli.equals("")){
				Toast.makeText(this, "请填写盈利模式", Toast.LENGTH_SHORT).show();
			}

		}else {
			dialog.show();

			String liusu = liushuiNum.getText().toString().trim();
			String ying = yingyeNum.getText().toString().trim();
			final RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android",
					"Business_Plan_Api");
			params.put("apiType", "businessModel");
			params.put("productType", chanpin);
			params.put("function", fuwu);
			params.put("market", dingwei);
			params.put("gain", yingli);
			params.put("channel", qudao);
			params.put("strategy", celve);
			params.put("risk", fengxian);
			params.put("control", kongzhi);
			params.put("flow", topicType);
			params.put("money", liusu);
			params.put("gainMoney", ying);
			params.put("gainFlag", yingliType);
			try {
				// Picked images are decoded from sourcePath, while pre-filled ones are taken from
				// listb by their URL; each is re-saved and sent under a 1-based key, for example
				// three images become file1, file2 and file3.
				for (int i = 0; i < list.size(); i++) {
					Bitmap bitmap = null;
					File file = null;
					String path = list.get(i).sourcePath;
					String path2 = list.get(i).thumbnailPath;
					if (path != null) {
						file = new File(path);
					}
					if (path != null) {
						Uri imageUri = Uri.parse("file:///" + path);
						bitmap = decodeUriAsBitmap(imageUri, file);
					} else {
						bitmap = listb.get(path2);
					}
					// One missing bitmap aborts the whole save before any request is sent.
					if (bitmap == null) {
						dialog.dismiss();
						Toast.makeText(this, "图片尚未加载完成，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					}
					File file1 = saveBitmap(bitmap);
					params.put("file" + (i + 1), file1);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			AsyncHttpUtil.async(Url.SYSTEM_URL, params,
					new AsyncHttpUtil.AsyncListener() {
						@Override
						public void progress(long bytesWritten, long totalSize) {

						}

						@Override
						public void success(JSONObject object) {
							Log.e("abc", "" + object.toString());
							dialog.dismiss();
							String code;
							try {
								code = object.getString("status_code");
								// Any other status code only dismisses the dialog and leaves the
								// form open without a message.
								if ("200".equals(code)) {
									list.clear();
									if(listb!=null)
									listb.clear();
									finish();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}

						@Override
						public void failure() {
							dialog.dismiss();
							Toast.makeText(BusinMoshiActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * The superclass call finishes the activity; the shared list is then cleared so the next visit
	 * starts empty.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		list.clear();
		Log.e("[[", "按下了back键   onBackPressed()");
	}
	/**
	 * Returns "1" when the flow section is complete and null after showing a toast otherwise; with
	 * flow "1" it requires a monthly flow value and a revenue choice, and with revenue "1" also a
	 * monthly revenue value.
	 */
	private String yes(){
		String s=null,yes=null;
		if(topicType==null){
			Toast.makeText(this, "请选择流水状态", Toast.LENGTH_SHORT).show();
		}else{
			if(topicType=="0"){
				yes="1";
			}else if(topicType=="1"){
				if(liushuiNum.getText().toString().equals("")||yingliType==null){
					if(liushuiNum.getText().toString().equals("")){
						Toast.makeText(this, "请填写每月流水", Toast.LENGTH_SHORT).show();
						return s;
					}else if(yingliType==null){
						Toast.makeText(this, "请选择盈利状况", Toast.LENGTH_SHORT).show();
						return s;
					}
				}
				if(yingliType==null){
					Toast.makeText(this, "请选择盈利状况", Toast.LENGTH_SHORT).show();
				}else{
					if("0".equals(yingliType)){
					}else if("1".equals(yingliType)){
						if(yingyeNum.getText().toString().equals("")&&yingyeNum.getText().toString().equals("")){
							Toast.makeText(this, "请填写每月营业", Toast.LENGTH_SHORT).show();
							return s;
						}
					}
				}
				yes="1";
			}
		}
		return yes;
	}
}
