/*
 * Reads every image row from the device's external MediaStore, newest modification first, and
 * groups the rows by folder display name. A LinkedHashMap keeps folders in first-seen order, so
 * the folder holding the newest image comes first. onCreate fills mDataList through loadBuckets
 * before the adapter is attached, and the list is never changed afterwards. Tapping a folder
 * passes its images, its name and the remaining selection count to ImageChooseActivity, then
 * finishes this screen.
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.tourongzj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：手机里的图片按文件夹分组，点一个文件夹进入 ImageChooseActivity 选图。
 */
public class ImageBucketChooseActivity extends Activity {
	/**
	 * Filled once by loadBuckets; BucketAdapter and the item click handler both index into it by
	 * list position.
	 */
	private List<ImageBucket> mDataList = new ArrayList<ImageBucket>();
	/** 还能选几张，原样传给选图页 */
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		// Falls back to CustomConstants.MAX_IMAGE_SIZE when the caller sent no count; the value is
		// forwarded unchanged on each folder tap.
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);
		((TextView) findViewById(R.id.title)).setText("相册");
		findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run before setAdapter, because nothing calls notifyDataSetChanged later.
		loadBuckets();
		ListView listView = (ListView) findViewById(R.id.bucket_list);
		listView.setAdapter(new BucketAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = mDataList.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				// loadBuckets builds imageList as an ArrayList, which is what lets this
				// Serializable cast succeed.
				intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) bucket.imageList);
				intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, bucket.bucketName);
				intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, availableSize);
				startActivity(intent);
				// Finishing here keeps this list off the back stack, so leaving
				// ImageChooseActivity does not return to it.
				finish();
			}
		});
	}

	/** 按文件夹把媒体库里的图片分组，新的在前 */
	private void loadBuckets() {
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// ContentResolver.query may return null; the screen then shows an empty list.
		if (cursor == null) {
			return;
		}
		// Rows arrive newest first, so the order of keys follows each folder's newest image.
		// Example: rows A(Camera), B(Download), C(Camera) give [Camera: A, C] then [Download: B].
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			// Column indexes follow the columns array: 0 is the id, 1 the folder name and 2 the
			// file path. Rows with a null folder name share one bucket under the null key.
			String name = cursor.getString(1);
			ImageBucket bucket = buckets.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItemBean>();
				buckets.put(name, bucket);
			}
			ImageItemBean item = new ImageItemBean();
			item.imageId = cursor.getString(0);
			item.sourcePath = cursor.getString(2);
			bucket.imageList.add(item);
			// Kept equal to imageList.size(); the adapter shows this count.
			bucket.count++;
		}
		cursor.close();
		mDataList.addAll(buckets.values());
	}

	private class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.item_image_bucket, null);
			}
			ImageBucket bucket = mDataList.get(position);
			// Every bucket is created only when its first image is added, so index 0 always
			// exists. loadBuckets sets no thumbnailPath, which leaves ImageDisplayer to fall back
			// to sourcePath.
			ImageItemBean first = bucket.imageList.get(0);
			ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp((ImageView) convertView.findViewById(R.id.bucket_img),
					first.thumbnailPath, first.sourcePath);
			((TextView) convertView.findViewById(R.id.bucket_name)).setText(bucket.bucketName);
			((TextView) convertView.findViewById(R.id.bucket_count)).setText(bucket.count + "张");
			return convertView;
		}
	}
}
