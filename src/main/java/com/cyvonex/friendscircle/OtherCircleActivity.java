/*
 * Shows another user's photo album: the user id arrives as the "mid" extra, init sizes the header
 * to a 4:3 box at screen width, and two requests then go to Photo_Api. getTop fills the avatar,
 * name, album title and header picture and keeps img and name, while getList loads that user's
 * entries into FriendAdapter. Tapping an entry opens FriendCircleActivity with the entry's fields,
 * the whole list and the img and name kept by getTop. Both requests run from onCreate and again
 * from every onResume, and each response updates the views only when its status_code is "200".
 */
package com.cyvonex.friendscircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherCircleActivity extends Activity {

	
	TextView friend_name,nameXiangce;
	ImageView friend_img;
	ListView listView;
	/**
	 * mid is sent as userId in both requests; img and name stay null until a getTop response with
	 * status "200" arrives, and list taps pass them on as they are at that moment.
	 */
	String mid,img,name;
	//加载图片的 参数
	DisplayImageOptions option = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 开启缓存
				.showImageForEmptyUri(R.drawable.img_failure) // 空地址时显示的图片
				.showImageOnLoading(R.drawable.img_failure) // 加载中的图片
				.displayer(new RoundedBitmapDisplayer(20))
				.build();
	/**
	 * Like option but without rounded corners: this one is for the wide header picture, while
	 * option draws the avatar with a 20 pixel corner radius.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)// 开启缓存
									.showImageForEmptyUri(R.drawable.img_failure) // 空地址时显示的图片
									.showImageOnLoading(R.drawable.img_failure) // 加载中的图片
									.build();
	
	ImageView title_img;//顶部图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycircle_layout);
		
		mid=getIntent().getStringExtra("mid");
		
		init();
		getTop();//加载顶部的图片 姓名
		getList();
	}

	private void init() {
		int width=getWindowManager().getDefaultDisplay().getWidth();
		
		title_img=(ImageView) findViewById(R.id.friend_title_img);
		
		
		RelativeLayout title_layout=(RelativeLayout) findViewById(R.id.friend_title_layout);
		ViewGroup.LayoutParams layout_lp=title_layout.getLayoutParams();
		ViewGroup.LayoutParams lp=title_img.getLayoutParams();
		// Height is width divided by 4/3, so a 1080 pixel wide screen gives an 810 pixel high
		// header image.
		float ratio = 4.0f / 3.0f;
		float height = width / ratio;
		
		lp.width=width;
		lp.height=(int) (height);
		
		layout_lp.width=width;
		// The surrounding layout is made 32 pixels taller than the image, e.g. 842 for that 1080
		// pixel screen.
		layout_lp.height=(int) height+32;
		
		title_img.setLayoutParams(lp);
		title_layout.setLayoutParams(layout_lp);
		Log.e("", title_img.getWidth()+";;"+title_img.getHeight());
		
		listView=(ListView) findViewById(R.id.friend_list_view);
		listView.setFocusable(false);
		
		friend_img=(ImageView) findViewById(R.id.imageView16);
		friend_name=(TextView) findViewById(R.id.friend_name);
		nameXiangce=(TextView) findViewById(R.id.name_xiangce);
		
		findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	
	private void getList(){
		RequestParams params = new RequestParams();
		// 设置必要的参数
		Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
		params.put("userId", mid);
		// An empty page number with a page size of 1000 asks for up to 1000 entries in one
		// response.
		params.put("pageNo", "");
		params.put("pageSize", "1000");
		params.put("apiType", "list");
		
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(final JSONObject obj) {
				try {
					String code = obj.getString("status_code");
					// Any other status leaves the current adapter and click handler in place; a
					// missing key throws JSONException, which is only printed.
					if ("200".equals(code)) {
						String data = obj.getString("data");
						final List<ListBean> list = JSON.parseArray(data, ListBean.class);
						FriendAdapter adapter=new FriendAdapter(OtherCircleActivity.this,list);
						listView.setAdapter(adapter);
						
						// position indexes the list captured here, the same list handed to the
						// adapter.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent=new Intent(OtherCircleActivity.this,FriendCircleActivity.class);
								intent.putExtra("isMe", "no");
								intent.putExtra("mid",  list.get(position).getMid());
								intent.putExtra("content", list.get(position).getAbstractz());
								intent.putExtra("pic", list.get(position).getPics());
								intent.putExtra("date", list.get(position).getData());
								// These come from getTop and are null if its response has not
								// arrived yet.
								intent.putExtra("img", img);//头像
								intent.putExtra("name", name);//用户名
								intent.putExtra("position", position);
								// The cast lets putExtra accept the list; it only succeeds at run
								// time if the parsed list object is Serializable.
								intent.putExtra("list", (Serializable)list);//总的list集合
								startActivity(intent);
							}
						});
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request leaves the screen as it was, with no message.
			@Override
			public void failure() {
				
			}

			@Override
			public void progress(long current, long total) {
				
			}
		});
	}
	
	
	
	
	
	
	
	/**
	 * onResume also follows onCreate, so on first display each request is sent twice; on later
	 * returns both are reloaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getTop();
		getList();
	}

	private void getTop(){
		RequestParams params = new RequestParams();
		// 设置必要的参数
		Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
		params.put("apiType", "getTop");
		params.put("userId", mid);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(final JSONObject obj) {
				try {
					String code = obj.getString("status_code");
					if ("200".equals(code)) {
						img=obj.getString("usePic");
						friend_name.setText(obj.getString("userName"));
						// The album title is built from the name just shown, with "的相册" appended.
						nameXiangce.setText(friend_name.getText().toString()+"的相册");
						name=obj.getString("userName");
						//头像
						ImageLoader.getInstance().displayImage(obj.getString("usePic"),friend_img,option);
						//顶部图片
						ImageLoader.getInstance().displayImage(obj.getString("topPic"),title_img,options);
						
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				
			}

			@Override
			public void progress(long current, long total) {
				
			}
		});
	}
	
	
	
	
	
	
	
}
