/*
 * Shows one topic that failed review, chosen by the "mid" extra. On creation it requests the topic
 * from the server. Once a 200 reply arrives, it fills in the expert's name, the price and
 * duration, the title, the user's avatar and the review opinion. The edit button opens the edit
 * screen with the loaded topic. Both bean fields stay null until that reply is parsed, so setData
 * and the edit click both depend on it having arrived first.
 */
package com.cyvonex.activity.mytheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.bean.OneononeListData;
import com.cyvonex.bean.OneononeListInfoDataList;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核未通过
 */
public class MyThemeShenHeActivity extends Activity implements View.OnClickListener {
	/**
	 * Image options for the avatar: kept in the memory cache, a placeholder for an empty URI and
	 * while loading, and rounded corners of radius 20.
	 */
	DisplayImageOptions option =new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.showImageForEmptyUri(R.drawable.img_failure)
	.showImageOnLoading(R.drawable.img_failure)
	.displayer(new RoundedBitmapDisplayer(20)) 
	.build();
	
	
	private TextView title;
	private TextView mytheme_shenhe_name;//姓名
	
	private TextView mytheme_shenhe_timeprice;//价格
	private TextView mytheme_shenhe_content;//内容
	private TextView mytheme_shenhe_nosuccess;//未通过
	private TextView mytheme_shenhe_xiugai;//修改
	private ImageView mytheme_shenhe_img;//头像
	private RelativeLayout relback;
	private String mid;
	private OneononeListData oneononeListData;
	private OneononeListInfoDataList oneononeListInfoDataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytheme_shenhe);
		initView();
	}
	
	private void initView(){
		// The launching Intent must carry extras with a "mid" entry; that value is the id sent to
		// the server.
		mid=this.getIntent().getExtras().getString("mid");
		title=(TextView) findViewById(R.id.tv_title);
		relback=(RelativeLayout) findViewById(R.id.backtitle_rel_back);
		title.setText("审核未通过");
		mytheme_shenhe_name=(TextView) findViewById(R.id.mytheme_shenhe_name);
		mytheme_shenhe_timeprice=(TextView) findViewById(R.id.mytheme_shenhe_timeprice);
		mytheme_shenhe_content=(TextView) findViewById(R.id.mytheme_shenhe_content);
		mytheme_shenhe_nosuccess=(TextView) findViewById(R.id.mytheme_shenhe_nosuccess);
		mytheme_shenhe_xiugai=(TextView) findViewById(R.id.mytheme_shenhe_xiugai);
		mytheme_shenhe_img=(ImageView)findViewById(R.id.mytheme_shenhe_img);
		// The request is asynchronous, so the views stay empty until the reply reaches setData.
		getHuaTiInfo();
		relback.setOnClickListener(this);
		mytheme_shenhe_xiugai.setOnClickListener(this);
	}
	
	private void setData(){
		mytheme_shenhe_name.setText(oneononeListData.getRealName());
		// Joins price and duration into one line; for example, price 200 and duration "2h" render
		// as "200元/次    约2h".
		mytheme_shenhe_timeprice.setText(oneononeListInfoDataList.getMuchOnce()+"元/次    约"+oneononeListInfoDataList.getTimeOnce());
		mytheme_shenhe_content.setText(oneononeListInfoDataList.getTopicTitle());
		// The avatar URL comes from the logged-in user model, not from the fetched expert data.
		ImageLoader.getInstance().displayImage(UserModel.getUser().getHead_img(), mytheme_shenhe_img, option);
		mytheme_shenhe_nosuccess.setText(oneononeListInfoDataList.getAuditOpinion());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back://返回
			finish();
			break;
		case R.id.mytheme_shenhe_xiugai://修改
			Intent intent=new Intent(MyThemeShenHeActivity.this,MyThemeAddActivity.class);
			Bundle budle1=new Bundle();
			// Hands the loaded topic to the edit screen as a Serializable under "topicData". This
			// activity then finishes, so the edit screen takes its place instead of stacking on
			// it.
			budle1.putSerializable("topicData", oneononeListInfoDataList);
			intent.putExtras(budle1);
			startActivity(intent);
			
			finish();
			break;
		default:
			break;
		}
	
	
	}
	
	private void getHuaTiInfo() {
		RequestParams params = new RequestParams();
		// The header helper names the topic service, and the apiType and id parameters pick which
		// topic the reply describes.
		Tools.setHead(params, Tools.mstauuids,"android","OtoSchoolTopic_Api"); 
		params.put("token ", "");
		params.put("apiType", "findTopicInstor");
		params.put("id", mid);
		
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(JSONObject response) {
				try {
					String status_code=response.getString("status_code");
					// Only status 200 fills the fields and calls setData. Any other code, a JSON
					// error or a failed request, whose callback is empty, leaves the screen blank.
					if("200".equals(status_code)){
						oneononeListData = JSON.parseObject(response.getJSONObject("expertData").toString(), OneononeListData.class);
						oneononeListInfoDataList = JSON.parseObject(response.getJSONObject("topicData").toString(), OneononeListInfoDataList.class);
						setData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long byteCount, long totalSize) {
			}
			
			@Override
			public void failure() {
			}
		});
	}
}
