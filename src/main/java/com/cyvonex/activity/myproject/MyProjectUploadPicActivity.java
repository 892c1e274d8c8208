/*
 * Lets the user edit a list of image references. It copies the incoming "listPhoto" extra into
 * imgList and shows each entry in a grid, followed by one add cell. Each image picked from the
 * gallery is appended as a file path, and tapping an entry's delete label drops that entry.
 * imgList is the one piece of state shared by the grid adapter, the pick-result handler and the
 * save button. Save returns the whole list as "imgList" with result code 1, while the title-bar
 * back returns code 2 with no data.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资亮点的图片：显示传入的 listPhoto，可从相册添加或删除；
 * 保存返回 resultCode 1 和 imgList，标题栏返回为 resultCode 2（未修改）
 */
public class MyProjectUploadPicActivity extends Activity implements
		View.OnClickListener {
	private static final int PICK_IMAGE = 1;
	/**
	 * Holds both remote URLs and local file paths. onCreate copies the caller's entries in with
	 * addAll, so edits change only this list.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	private PicAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_upload_pic);
		List<String> listPhoto = (List<String>) getIntent().getSerializableExtra("listPhoto");
		if (listPhoto != null) {
			imgList.addAll(listPhoto);
		}
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("上传图片");
		TextView tvSave = (TextView) findViewById(R.id.tv_xiugai);
		tvSave.setText("保存");
		tvSave.setTextColor(getResources().getColor(R.color.red));
		tvSave.setOnClickListener(this);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		back.setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.myproject_pic_grid);
		adapter = new PicAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 最后一格为添加
				if (position == imgList.size()) {
					// The picked image comes back to onActivityResult under the PICK_IMAGE request
					// code.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, PICK_IMAGE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			// Code 2 tells the caller nothing changed. The system back key is not handled here, so
			// it finishes with the default RESULT_CANCELED.
			setResult(2);
			finish();
			break;
		case R.id.tv_xiugai:
			Intent data = new Intent();
			data.putStringArrayListExtra("imgList", imgList);
			setResult(1, data);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancelled picks and results without a URI. If the path
		// cannot be resolved, nothing is added and the grid stays as it was.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK
				&& data != null && data.getData() != null) {
			String path = getPath(data.getData());
			if (path != null) {
				imgList.add(path);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Turns a picked URI into a filesystem path. A file URI gives its path directly; any other URI
	 * is looked up in the MediaStore DATA column of the first row. Returns null when the query
	 * yields no cursor or no rows, and the cursor is closed before returning.
	 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	class PicAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per image plus the add cell, so an empty list still shows a single add
			// cell.
			return imgList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The add cell has no item and returns null.
			return position < imgList.size() ? imgList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MyProjectUploadPicActivity.this,
						R.layout.myproject_pic_item, null);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.myproject_pic_img);
			TextView delete = (TextView) convertView.findViewById(R.id.myproject_pic_delete);
			if (position == imgList.size()) {
				img.setImageResource(R.drawable.rc_ic_setting_friends_add);
				delete.setVisibility(View.GONE);
			} else {
				String s = imgList.get(position);
				ImageLoaderUtil.imageLoader(s.startsWith("http") ? s : "file://" + s, img);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position used here is the one captured at bind time.
						// notifyDataSetChanged rebinds every cell, so the cells after the removed
						// one get their new positions before the next tap.
						imgList.remove(position);
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
	}
}
