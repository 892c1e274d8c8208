/*
 * Edits the core-team section of a business plan: a group photo, a team slogan and a member list
 * loaded from the server. onCreate prefills the slogan and photo from a serialized TeamBean extra.
 * getData then fetches the members and binds them to a swipeable list; each row opens
 * AddNewTeamActivity for editing, and swiping a row reveals a button that deletes the member on
 * the server. A photo goes from the camera or gallery through the system crop into imageUri, is
 * decoded at reduced size, and is saved as the PNG in file1. setSave uploads file1 with the
 * slogan, but only after checking the flags tupian and tuandui, which are "" until set.
 */
package com.cyvonex.bpbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bpbook.bpPlanBean.TeamBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick handles the photo button, the save button
 * and the add-member button.
 */
public class HexinTeamActivity extends Activity implements OnClickListener {

	ImageView add;
	EditText kouhao;
	SwipeListView listView;
	/**
	 * teamList is null until the first successful fetch and is replaced on every fetch. The
	 * adapter reads it directly, so removing an entry changes the rows shown after
	 * notifyDataSetChanged.
	 */
	List<Bean> teamList;

	SelectPicPopupWindow menuWindow;// 点击按钮时的弹出窗口

	/**
	 * The placeholder add icon is shown while loading or when the URI is empty, so the photo
	 * button shows the add icon until a picture exists. Corners are rounded with radius 20.
	 */
	DisplayImageOptions opt = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageForEmptyUri(R.drawable.rc_ic_setting_friends_add)
			.showImageOnLoading(R.drawable.rc_ic_setting_friends_add).displayer(new RoundedBitmapDisplayer(20)).build();

	/**
	 * "" means no group photo yet. It is set to "yes" when an existing TeamBean is shown or after
	 * a crop result is displayed; setSave only tests whether it is empty.
	 */
	String tupian = "";

	private ProgressDialog dialog;
	/**
	 * This is null when the activity is started without a "team" extra; the slogan and photo then
	 * start empty.
	 */
	TeamBean beanop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hexin_team_layout);
		beanop = (TeamBean) getIntent().getSerializableExtra("team");
		dialog = Utils.initDialog(this, null);
		init();
	}

	// 弹按钮点击事件
	private OnClickListener itemsOnClickCut1 = new OnClickListener() {

		// The popup is dismissed first. Item 1 starts the camera and item 2 the gallery, under
		// distinct request codes so onActivityResult can tell the results apart.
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

	private void init() {
		TextView back = (TextView) findViewById(R.id.bp_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 标题
		TextView name = (TextView) findViewById(R.id.bp_titleName);
		name.setText("核心团队");

		TextView save = (TextView) findViewById(R.id.bp_save);
		save.setOnClickListener(this);

		// 添加新成员
		TextView add_new = (TextView) findViewById(R.id.team_add_new);
		add_new.setOnClickListener(this);

		// 添加团队成员
		add = (ImageView) findViewById(R.id.bp_add_img);
		add.setOnClickListener(this);

		// 团队口号
		kouhao = (EditText) findViewById(R.id.bp_name_content);
		TextView num_text = (TextView) findViewById(R.id.num_text);
		new EditTextUtil(kouhao, num_text).showNum2(20);

		// 团队成员
		listView = (SwipeListView) findViewById(R.id.list789);

		// For an existing plan, the stored photo is loaded from its URL and tupian is marked, so
		// setSave does not ask for a new photo.
		if (beanop != null) {
			kouhao.setText(beanop.getSlogan());
			tupian = "yes";
			ImageLoader.getInstance().displayImage(beanop.getGroupPic(), add, opt);
		}

		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp_add_img:
			// 实例化SelectPicPopupWindow
			menuWindow = new SelectPicPopupWindow(this, itemsOnClickCut1);
			// 显示窗口
			menuWindow.showAtLocation(findViewById(R.id.setting_main_daloglayouts),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;

		case R.id.bp_save:
			setSave();
			break;

		case R.id.team_add_new:
			Intent intent = new Intent(this, AddNewTeamActivity.class);
			// An empty mid opens the editor for a new member; a row click passes the member's real
			// mid instead.
			intent.putExtra("mid", "");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The cropped PNG written by saveBitmap. It stays null until a crop completes and is sent as
	 * the "file" parameter.
	 */
	File file1;
	Bitmap bit;
	/**
	 * "" means there are no members. setSave sets it to "1" whenever teamList is non-empty, and
	 * deleting a row resets it.
	 */
	String tuandui = "";

	private void setSave() {
		String kouhaostr = kouhao.getText().toString().trim();
		// The flag is recomputed from the current list on every save, so deleting one of three
		// members still lets the save pass.
		if (teamList != null && teamList.size() > 0) {
			tuandui = "1";
		}
		// Checks run in order: photo, slogan, members. Only the first missing item is reported;
		// with no photo and an empty slogan, only the photo toast appears.
		if (tupian.equals("") || kouhaostr.equals("") || tuandui.equals("")) {

			if (tupian.equals("")) {
				Toast.makeText(this, "请上传团队合影", Toast.LENGTH_SHORT).show();
			} else if (kouhaostr.equals("")) {
				Toast.makeText(this, "请填写团队口号", Toast.LENGTH_SHORT).show();
			} else if (tuandui.equals("")) {
				Toast.makeText(this, "请至少添加一名成员", Toast.LENGTH_SHORT).show();
			}

		} else {
			RequestParams params = new RequestParams();
			// Every request here sends the same headers to the single endpoint Url.SYSTEM_URL;
			// apiType selects the server action ("team", "deleteMember", "teamMemList").
			Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
			params.put("apiType", "team");
			params.put("slogan", kouhaostr);
			try {
				params.put("file", file1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// A "200" status_code closes the screen. Any other code shows status_dec as a toast,
			// except when status_dec is the empty-file message, which also closes the screen.
			AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {

				@Override
				public void success(JSONObject object) {
					Log.e("", "---" + object);
					String code;
					try {
						code = object.getString("status_code");
						if ("200".equals(code)) {
							finish();
						}
						String str = object.getString("status_dec");
						if ("文件对象不能为空！".equals(str)) {
							finish();
						} else if (!"200".equals(code)) {
							Toast.makeText(HexinTeamActivity.this, str, Toast.LENGTH_SHORT).show();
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
					Toast.makeText(HexinTeamActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 100 marks a gallery pick, 101 a camera shot and 1081 a crop result; onActivityResult
	 * switches on these values.
	 */
	private static final int IMAGE_REQUEST_CODE1 = 100;
	private static final int CAMERA_REQUEST_CODE1 = 101;
	private static final int RESULT_REQUEST_CODE1 = 1081;
	private static final String IMAGE_FILE_NAME = "image.jpg";
	/**
	 * Every crop writes to this one fixed location, and getImageToView reads the result back from
	 * it, so each new crop replaces the previous one.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp20.jpg";
    private static final String PHOTO_FILE_NAME = "temp_photos12.png";
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);// 图片路径

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled picker, camera or crop ends the chain
		// here.
		if (resultCode == 0) {
			return;
		}
		// A gallery pick returns a content URI that goes straight to the crop. The camera wrote to
		// DCIM/image.jpg, which DetectionFile crops. The crop result is then decoded and shown.
		switch (requestCode) {
		case IMAGE_REQUEST_CODE1:
			startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE1);
			break;
		case CAMERA_REQUEST_CODE1:
			DetectionFile(RESULT_REQUEST_CODE1);
			break;
		case RESULT_REQUEST_CODE1:
			if (data != null) {
				getImageToView(data, 1);
			}
			break;
		}
	}

	private void OpenCom(int Indicate) {
		// 通过照相机获取
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The photo is written to image.jpg in the public DCIM folder, the same path
			// DetectionFile later crops. If storage is not mounted, no output location is given.
			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File file = new File(path, IMAGE_FILE_NAME);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		startActivityForResult(intentFromCapture, Indicate);
	}

	private void OpenAlbum(int Indicate) {
		// 通过相册获取
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, Indicate);
	}
	
	/**
	 * 判断Sdcard是否可读写
	 */
	private void DetectionFile(int resultCode){
        // The crop starts only if external storage is mounted; otherwise a toast is shown and the
        // chain stops.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty, moutputx, moutputy, resultCode);
        } else {  
            Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",  
                    Toast.LENGTH_SHORT).show();  
        }  
	}
	
	/**
	 * 开始剪切
	 * 
	 * @param uri
	 * @param aspectx
	 *            1 剪切时候的宽高比例
	 * @param aspecty
	 *            1 剪切时候的宽高比例
	 * @param outputx
	 *            1000 剪切后的大小
	 * @param outputy
	 *            1000 剪切后的大小
	 */
	int maspectx = 1;
	/**
	 * Crop settings: a 1:1 square selection scaled to 1000 by 1000 pixels.
	 */
	int maspecty = 1;
	int moutputx = 1000;
	int moutputy = 1000;

	public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int resultCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// These extras are read by the com.android.camera.action.CROP activity. "return-data" is
		// put twice and the later false wins, so the image arrives through the "output" URI rather
		// than in the result intent.
		intent.putExtra("scaleUpIfNeeded", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectx);
		intent.putExtra("aspectY", aspecty);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputx);
		intent.putExtra("outputY", outputy);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		// 结果为bitmap,如果不能通用，你可以选择uri，你在Activity的result中接收的时候不能获得对象，只能获取地址信息
		intent.putExtra("return-data", false);
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, resultCode);
	}

	/**
	 * 在onActivityResult()中接收图片并在ImageView中显示
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data, int wz) {
		// The crop returns no extras; the bitmap itself is read back from imageUri.
		Bundle extras = data.getExtras();
		// The bitmap is decoded from imageUri, where the crop wrote its output, not from the
		// returned intent.
		if (imageUri != null) {
			Bitmap photo = decodeUriAsBitmap(imageUri);
			// file1 is overwritten on each crop. wz is 1 at the one call here, so the photo button
			// is updated and tupian is marked.
			file1 = saveBitmap(photo);
			if (wz == 1) {
				tupian = "yes";
				add.setImageBitmap(photo);
			}
			
		}
	}
	
	/**
	 * The bitmap is written to the fixed name temp_photos12.png in the external storage root,
	 * after deleting any old file. A null bitmap returns the path with no file written. PNG is
	 * lossless, so the quality value 80 is ignored.
	 */
	public File saveBitmap(Bitmap bit) {
		File f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
		if (f.exists()){
			f.delete();
		}
		if(bit!=null){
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
	
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options op=new BitmapFactory.Options();
			// inSampleSize 4 divides each dimension by four: a 1000 by 1000 crop decodes to 250 by
			// 250, one sixteenth of the pixels.
			op.inSampleSize=4;
			InputStream in = getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, op);
			} finally {
				Utils.closeQuietly(in);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file yields null, and saveBitmap then returns a path with no file written.
			return null;
		}
		return bitmap;
	}
	  public static String SDPATH = Environment.getExternalStorageDirectory() + "/com.CyvoNex/";
	  /**
	   * This overload writes name + ".png" under SDPATH at quality 100. It follows the same
	   * delete-then-write steps as the single-argument version.
	   */
	  public File saveBitmap(Bitmap bitmap, String str) {
			File f = new File(SDPATH, str+".png");
			f.mkdirs();// 创建d文件夹
			if ((f.exists())) {
				f.delete();
			}
			if(bitmap!=null){
				try {
					FileOutputStream out = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
	 * 给团队成员的列表用
	 */
	class TeamListAdapter extends BaseAdapter {
		/**
		 * Row images show img_failure while loading or when the member has no picture, with
		 * corners rounded at radius 20.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.img_failure).showImageOnLoading(R.drawable.img_failure)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		/**
		 * The width of the hidden right-hand delete area, taken from listView.getRightViewWidth()
		 * when the adapter is built.
		 */
		private int mRightWidth = 0;

		/**
		 * @param rightWidth
		 *            ListView的右部宽度
		 */
		public TeamListAdapter(int rightWidth) {
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			// Before the first fetch teamList is null, so the list shows zero rows instead of
			// failing.
			return teamList == null ? 0 : teamList.size();
		}

		@Override
		public Object getItem(int position) {
			return teamList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TeamItemViewHolder holder;
			// Row views are recycled: a new row is inflated once and its child views are cached in
			// the tag, so reused rows skip findViewById.
			if (convertView == null) {
				holder = new TeamItemViewHolder();
				convertView = LayoutInflater.from(HexinTeamActivity.this).inflate(R.layout.team_list_item, null);

				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.name = (TextView) convertView.findViewById(R.id.textView40);
				holder.zhiwei = (TextView) convertView.findViewById(R.id.zhiwei);
				holder.work = (TextView) convertView.findViewById(R.id.textjie);

				holder.leftView = convertView.findViewById(R.id.left);
				holder.rightView = convertView.findViewById(R.id.rightView);
				holder.delete = convertView.findViewById(R.id.item_right_btn);
				holder.delete.setOnClickListener(HexinTeamActivity.this);

				convertView.setTag(holder);
			} else {
				holder = (TeamItemViewHolder) convertView.getTag();
			}

			// The left part fills the row and the right part, sized to the
			// list's right view width, stays hidden until the row is swiped.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.leftView.setLayoutParams(lp1);

			// A height of -1 is MATCH_PARENT, so the delete area matches the row height.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, -1);
			holder.rightView.setLayoutParams(lp2);

			holder.name.setText(teamList.get(position).getName());
			holder.zhiwei.setText(teamList.get(position).getPosition());
			holder.work.setText(teamList.get(position).getWork());

			ImageLoader.getInstance().displayImage(teamList.get(position).getMemberPic(), holder.img, options);

			// The listener is replaced on every bind so it captures the current position. It
			// removes the member locally at once, without waiting for the server, then closes the
			// swiped row and refreshes. Deleting row 2 of 3 leaves two rows.
			holder.delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(teamList.get(position).getMid());
					tuandui = "";
					teamList.remove(position);
					listView.hiddenRight();
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * The deletion is sent without waiting for a reply; success clears tuandui and failure
		 * does nothing.
		 */
		private void delete(String id) {
			RequestParams params = new RequestParams();
			Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
			params.put("apiType", "deleteMember");
			params.put("mid", id);
			AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {

				@Override
				public void success(JSONObject object) {
					tuandui = "";
				}

				@Override
				public void failure() {
				}

				@Override
				public void progress(long bytesWritten, long totalSize) {
				}
			});
		}

		/**
		 * Caches the child views of one row so recycled rows skip findViewById.
		 */
		class TeamItemViewHolder {
			ImageView img;
			TextView name; // 人名
			TextView zhiwei; // 职位
			TextView work; // 简介
			View leftView;
			View rightView;
			View delete;
		}
	}

	/**
	 * 获取团队成员列表
	 */
	private void getData() {
		// The progress dialog is dismissed on both success and failure.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Business_Plan_Api");
		params.put("apiType", "teamMemList");
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				Log.e("opa", object + "");
				String code;
				try {
					code = object.getString("status_code");
					if ("200".equals(code)) {

						// The teamMembers JSON array text is parsed with fastjson into Bean
						// objects. A new adapter and item listener are installed on every
						// successful fetch.
						teamList = JSON.parseArray(object.getString("teamMembers"), Bean.class);

						TeamListAdapter adapter = new TeamListAdapter(listView.getRightViewWidth());
						listView.setAdapter(adapter);

						listView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
								Intent intent = new Intent(HexinTeamActivity.this, AddNewTeamActivity.class);
								intent.putExtra("mid", teamList.get(position).getMid());
								intent.putExtra("school", teamList.get(position).getSchool());
								intent.putExtra("work", teamList.get(position).getWork());
								intent.putExtra("hold", teamList.get(position).getHolding());
								intent.putExtra("pos", teamList.get(position).getPosition());
								intent.putExtra("pic", teamList.get(position).getMemberPic());
								intent.putExtra("name", teamList.get(position).getName());
								startActivity(intent);
							}
						});

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
				Log.e("opa", "11111111111111111111111111");
			}

			@Override
			public void failure() {
				dialog.dismiss();
				Log.e("opa", "000000000000000000");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

}
