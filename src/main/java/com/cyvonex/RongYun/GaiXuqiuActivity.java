/*
 * Shows one user's profile from the intent extras userid, userphoto and userName, with a button to
 * follow them and a button to start a private chat. On start, getData loads the current user's
 * follow list and hides the follow button if this user is already in it. setGuanzhu sends the
 * follow request and hides the button once the server answers 200, so the button stays visible
 * after a failure.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.qcloud.suixinbo.utils.GlideRoundTransform;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 陌生人详情页面
 */
public class GaiXuqiuActivity extends Activity{
	/**
	 * add is the follow button and send the chat button; both network callbacks hide add.
	 */
	TextView add,send;
	String imgUrl,strname;
	String strid;
	List<Bean1> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaixuqiu_layout);
		strid = getIntent().getStringExtra("userid");
		imgUrl = getIntent().getStringExtra("userphoto");
		strname = getIntent().getStringExtra("userName");
		init();
		getData();
	}
	
	private void init(){
		TextView	back=(TextView)findViewById(R.id.rong_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		
		ImageView userImg = (ImageView) findViewById(R.id.imageView);
		TextView userName = (TextView) findViewById(R.id.friend_name);
				// Glide loads the photo URL from the intent into the avatar view with a
				// rounded-corner transform.
				Glide.with(this).load(imgUrl).transform(new BitmapTransformation[]{new GlideRoundTransform(this)}).into(userImg);
				userName.setText(strname);
		add = (TextView) findViewById(R.id.friend_add);
		send= (TextView) findViewById(R.id.friend_message);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setGuanzhu();          		
			}
		});
		
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The null check skips the chat when RongIM has no instance, so the tap then does
				// nothing.
				if (RongIM.getInstance() != null)
	                RongIM.getInstance().startPrivateChat(GaiXuqiuActivity.this,strid, "");					
				
			}
		});
	}
	
	private void getData(){
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"Collection_Tools_List");
		params.put("token", Tools.mstatokens);
		params.put("apiType", "getAllFollow");
		params.put("id", UserModel.getUser().getUserId());
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void progress(long arg0, long arg1) {

					}

					@Override
					public void failure() {

					}

					@Override
					public void success(JSONObject arg0) {
						try {
							String code = arg0.getString("status_code");
							if ("200".equals(code)) {
							 // Only the first page of follows is requested, since no pageNo is
							 // sent.
							 list=	JSON.parseArray(arg0.getString("data"),Bean1.class);	
							  for(int i=0;i<list.size();i++){
								  String mid = list.get(i).getUserId();
								  // A match hides the follow button; the loop keeps going over the
								  // remaining entries without further effect.
								  if(strid.equals(mid)){
									  add.setVisibility(View.GONE);
								  }								  
							  }
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});		
	}
	
	/*
	 * 添加关注
	 */
	private void setGuanzhu() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools");
		// The follow target is this profile's user id, sent as a "user" type collection.
		params.put("collectionType", "user");
		params.put("collectionId", strid);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void progress(long arg0, long arg1) {

					}

					@Override
					public void failure() {

					}

					@Override
					public void success(JSONObject arg0) {
						Log.e("inves", arg0 + "");
						try {
							String code = arg0.getString("status_code");
							if ("200".equals(code)) {								
								// The button disappears only on status 200; a failure or another
								// status leaves it in place for another try.
								add.setVisibility(View.GONE);						
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

				});
	}
}
