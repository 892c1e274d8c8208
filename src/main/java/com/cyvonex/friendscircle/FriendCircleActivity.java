/*
 * Shows one circle post in detail, built from intent extras: author, text, date and a grid of its
 * images. onCreate turns the "pic" JSON array into one ListBean per image for GridAdapter. It
 * picks how to show the author from the "isMe" extra, and only the viewer's own post gets the
 * delete link. Tapping an image opens ImageZoomActivity2 with the whole post list and an index
 * counted across all posts. Deleting asks for confirmation, then sends the request; on success it
 * stores "yes" under friend_cir, while the title back button stores "no".
 */
package com.cyvonex.friendscircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCircleActivity extends Activity {

	TextView time, user_Name, user_context,shanchu;
	ImageView user_Img;
	MyGridView gridView;
	/**
	 * Index of this post within listBeen, taken from the "position" extra; it bounds the offset
	 * loop in the image click handler.
	 */
	private int posit;
	
	/**
	 * One bean per image of this post, each bean's pics holding a single URL; GridAdapter reads
	 * this same list.
	 */
	private List<ListBean> list = new ArrayList<ListBean>();
	/**
	 * All posts as passed in the "list" extra; it is forwarded to the zoom screen and used to
	 * count images in earlier posts.
	 */
	private List<ListBean> listBeen = new ArrayList<>();
	private List<String > slist = new ArrayList<String >();
	/**
	 * isme is "yes" for the viewer's own post; mid is the post id, read only in that case, so
	 * delete has an id only for own posts.
	 */
	String isme,mid;
	 
	 /**
	  * Rounded corners of radius 20 are used for another user's avatar; the own-post branch loads
	  * the avatar through ImageLoaderUtil instead.
	  */
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.img_failure)
		.showImageOnLoading(R.drawable.img_failure)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.friend_circle_info_layout);
		 isme = getIntent().getStringExtra("isMe");
		 listBeen = (List<ListBean>) getIntent().getSerializableExtra("list");
		 posit = getIntent().getIntExtra("position", 10000000);
		
		init();
		
		String pic = getIntent().getStringExtra("pic");
		try {
			// Each array element becomes its own bean; if the JSON is malformed, the stack trace
			// is printed, list stays empty and the grid shows nothing.
			JSONArray array = new JSONArray(pic);
			for (int i = 0; i < array.length(); i++) {
				ListBean bean = new ListBean();
				String pi = array.get(i).toString();
				bean.setPics(pi);
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Own post: the name and avatar come from the logged-in UserModel, not from extras, and
		// the delete link is shown.
		if("yes".equals(isme)){
			mid = getIntent().getStringExtra("mid");
			shanchu.setVisibility(View.VISIBLE);
			user_Name.setText(UserModel.getUser().getName());
			ImageLoaderUtil.imageLoader(UserModel.getUser().getHead_img(), user_Img);
			String co = getIntent().getStringExtra("content");
			user_context.setText(co);
			String date = getIntent().getStringExtra("date");
			time.setText(date);
		}else{
			shanchu.setVisibility(View.GONE);
			String name = getIntent().getStringExtra("name");
			user_Name.setText(name);
			String img = getIntent().getStringExtra("img");
			ImageLoader.getInstance().displayImage(img, user_Img, options);
			String co = getIntent().getStringExtra("content");
			user_context.setText(co);
			String date = getIntent().getStringExtra("date");
			time.setText(date);
		}
		
		// Built after list is filled, so the grid's first layout already sees every image.
		GridAdapter adapter = new GridAdapter(this,list);
		gridView.setAdapter(adapter);
	}
	
	private void init() {
		time = (TextView) findViewById(R.id.info_time);
		user_Img = (ImageView) findViewById(R.id.info_img);
		user_Name = (TextView) findViewById(R.id.info_name);
		user_context = (TextView) findViewById(R.id.info_context);
		gridView = (MyGridView) findViewById(R.id.info_gridView);
		shanchu = (TextView) findViewById(R.id.info_shanchu);
		
		findViewById(R.id.rong_back1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the post as not deleted under friend_cir before closing; the system back
				// key in onBackPressed only clears list and writes no preference.
				list.clear();
				PrefUtils.setString(FriendCircleActivity.this, "friend_cir", "no");
				FriendCircleActivity.this.finish();
			}
		});
		shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		
		 
					Intent intent = new Intent(FriendCircleActivity.this, ImageZoomActivity2.class);
					intent.putExtra("pics", (Serializable)listBeen);
					// b counts the images of all posts before this one, so position plus b indexes
					// the images of all posts laid end to end. For example, with posit 2, earlier
					// posts holding 2 and 3 images, and a tap on the second image here (position
					// 1), b is 5 and "position" is 6.
					int b = 0;
					for (int i = 0; i < posit; i++) {
						JSONArray array;
						try {
							// A post with malformed pics JSON adds nothing to b, which shifts the
							// index for every later image.
							array = new JSONArray(listBeen.get(i).getPics());
							b += array.length();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
					// current_img_position is the index within this post only, while "position" is
					// the index across all posts.
					intent.putExtra("current_img_position", position);
					intent.putExtra("position", position + b);
					startActivity(intent);
				
			
			}
		});
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//系统返回键
		list.clear();
		Log.e("[[", "按下了back键   onBackPressed()");
	}
	
	
	/**
	 * Sends the delete request for mid. Only status_code "200" records the deletion and closes the
	 * screen; other codes and failure() leave it open and show a message.
	 */
	private void delete() {
		RequestParams params = new RequestParams();
		// Tools.setHead adds the shared header fields for the Photo_Api call from android, and
		// then apiType and id choose the delete action and the post.
		Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
		params.put("apiType", "delete");
		params.put("id", mid);
		
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject jsonObject) {
				try {
					// If status_code is missing, getString throws; the exception is caught and
					// printed, and no message is shown.
					String code = jsonObject.getString("status_code");
					if("200".equals(code)){
						
						// Stores "yes" under friend_cir, where the title back button stores "no",
						// so a deletion can be told apart from a plain exit.
						PrefUtils.setString(FriendCircleActivity.this, "friend_cir", "yes");
						list.clear();
						FriendCircleActivity.this.finish();
						Toast.makeText(FriendCircleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(FriendCircleActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void progress(long bytesWritten, long totalSize) {}
			
			@Override
			public void failure() {
				Toast.makeText(FriendCircleActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void showDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		View layout = factory.inflate(R.layout.dialog_renzheng, null);
		View line = layout.findViewById(R.id.renzhengline);
		line.setVisibility(View.VISIBLE);
		TextView title = (TextView) layout.findViewById(R.id.textView1);
		title.setText("是否删除？");

		// show() must come before getWindow().setContentView so the custom layout replaces the
		// dialog's own content after it is installed.
		final AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.show();
		builder.getWindow().setContentView(layout);
		
		builder.setCanceledOnTouchOutside(true);
		Button btn_queren = (Button) layout
				.findViewById(R.id.settiing_btn_quren);
		Button btn_xiugai = (Button) layout
				.findViewById(R.id.settiing_btn_quxiao);
		btn_queren.setText("确认");
		btn_queren.setTextSize(15);
		btn_xiugai.setText("取消");
		btn_xiugai.setTextSize(15);

		btn_queren.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View arg0) {
				// The dialog closes right away; the request's result arrives later through
				// delete's callbacks.
				delete();
				builder.dismiss();
			}
		});

		btn_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
	}
}
