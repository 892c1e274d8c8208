/*
 * Shows the "topic introduction" step of a four-step certification flow and lets the user fill in
 * and submit that step. onCreate builds a step indicator from four string-resource titles, then
 * initView binds the views and calls getData, which loads the user's earlier entry from the server
 * and hands it to getDataView through mHendler. Topic, price and duration come back from
 * RenZhengThemeActivity (request 1), and resume and link from RenZhengSelfReferralActivity
 * (request 2). All of these are kept in fields that the confirm dialog checks before submitData
 * sends them.
 */
package com.cyvonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.EmojiFilter;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RenZhengzhutiActivity extends Activity implements OnClickListener {
	private ProgressDialog dialog;
	private RelativeLayout backtitlerelback;// 返回键
	private RelativeLayout themereltheme;// 主题
	private RelativeLayout zhutirelgr;// 个人简历
	private TextView tvtile;
	private ImageView imgback;
	private Button zhutibtntijiao;
	private String theme, shichang, price, content;
	private Intent intent;
	private String lianjieString, contentString;
	private TextView rzzhutitextself;
	private TextView zhutitextzhuti;
	private TextView zhutitvshichang;
	private TextView zhutitvprice;
	private TextView yiduiyirzzhutiname;
	private TextView yiduiyirzzhutiquyu;
	private TextView yiduiyirzzhuticity;
	private TextView yiduiyirzzhutizhiwei;
	private ImageView yiduiyirztopimg;
	private String imghead ;
	private SharedPreferences mPre;
	String currentStep;//当前步骤
	int width;
	WindowManager wm;
	String isauth[];
	LinearLayout mlinearlayout;
	Context mContext = this;
	 View layout;
	List<String> liststring = new ArrayList<String>();
	int arrayxiabao;
	private String TAG="RenZhengzhutiActivity";
	private ArrayList<RenZhengShimingBean> mlist = new ArrayList<RenZhengShimingBean>();
	private RenZhengShimingBean renzhengdata;
	private String themejieshao;
	int width1;
	private String name, quyu, city, zhiwei,gongsi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rzzhuti);
		mPre = getSharedPreferences("config", Context.MODE_PRIVATE);
		mlinearlayout = (LinearLayout) findViewById(R.id.demo_linearlayout);
		
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		isauth=new String[]{getString(R.string.jibenxinx),getString(R.string.zhengjiashangchuan),getString(R.string.zhutijieshao),getString(R.string.tijiaoshenh)};
		// Splits the screen into 2n+1 equal slots so that each step's two connector images get one
		// slot. With the four titles the divisor is 9, so a 1080 px wide display gives 120 px per
		// image.
		width = wm.getDefaultDisplay().getWidth()/ (isauth.length * 2 + 1);
		for (int i = 0; i <isauth.length; i++) {
		
			liststring.add(isauth[i]);
		}
		// Marks the third title as the current step, so its index 2 becomes arrayxiabao in the
		// indicator loop.
		currentStep =getString(R.string.zhutijieshao);
		// This progress dialog is shared by getData and submitData. It must exist before initView
		// runs, because initView calls getData and getData shows it.
		dialog = Utils.initDialog(this, null);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		//返回上一页
		backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
		backtitlerelback.setOnClickListener(this);
		yiduiyirzzhutiname = (TextView) findViewById(R.id.yiduiyirz_zhuti_name);
		yiduiyirzzhutiquyu = (TextView) findViewById(R.id.yiduiyirz_zhuti_quyu);
		yiduiyirzzhuticity = (TextView) findViewById(R.id.yiduiyirz_zhuti_city);
		yiduiyirzzhutizhiwei = (TextView) findViewById(R.id.yiduiyirz_zhuti_zhiwei);
		yiduiyirztopimg = (ImageView) findViewById(R.id.yiduiyirz_top_img);//用户头像
		imgback = (ImageView) findViewById(R.id.img_back);
		imgback.setOnClickListener(this);
		tvtile = (TextView) findViewById(R.id.tv_title);
		tvtile.setText(getString(R.string.yiduiyirenz));

		themereltheme = (RelativeLayout) findViewById(R.id.theme_rel_theme);
		themereltheme.setOnClickListener(this);
		zhutirelgr = (RelativeLayout) findViewById(R.id.zhuti_rel_gr);
		zhutirelgr.setOnClickListener(this);
		zhutibtntijiao = (Button) findViewById(R.id.zhuti_btn_tijiao);
		zhutibtntijiao.setOnClickListener(this);
		
		
		zhutitextzhuti = (TextView) findViewById(R.id.zhutitext_zhuti);
		zhutitvshichang = (TextView) findViewById(R.id.zhuti_tv_shichang);
		zhutitvprice = (TextView) findViewById(R.id.yiduiyi_zhuti_tv_price);
		
		rzzhutitextself = (TextView) findViewById(R.id.rzzhutitext_self);
		
		// Inflates one indicator cell per step title and adds it to the horizontal container in
		// order.
		for (int i = 0; i < liststring.size(); i++) {
			layout = LayoutInflater.from(this).inflate(
					R.layout.layout_lay, null);
			TextView tv1 = (TextView) layout.findViewById(R.id.tv1);

			ImageView img1 = (ImageView) layout
					.findViewById(R.id.ImageView03);
			ImageView img2 = (ImageView) layout
					.findViewById(R.id.ImageView04);
			ImageView img3 = (ImageView) layout
					.findViewById(R.id.ImageView01);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img1
					.getLayoutParams();
			linearParams.width = width;
			img1.setLayoutParams(linearParams);

			RelativeLayout.LayoutParams linearParams0 = (RelativeLayout.LayoutParams) img3
					.getLayoutParams();
			linearParams0.width = width;
			img3.setLayoutParams(linearParams0);
			tv1.setText(liststring.get(i));
			// The cell whose title matches currentStep records its index in arrayxiabao and gets
			// the "current" images.
			if (currentStep.equals(liststring.get(i))) {
				arrayxiabao = i;
				img1.setImageResource(R.drawable.red2);
				img2.setImageResource(R.drawable.red_white);
			}
			// The condition j == 0 lets the body run once, only while arrayxiabao is still 0,
			// because j-- then ends the loop. Traced with current index 2: cells 0 and 1 are
			// painted fully red, cell 2 sets arrayxiabao to 2 and skips the loop, and cell 3 also
			// skips it.
			for (int j = arrayxiabao; j == 0; j--) {
				img1.setImageResource(R.drawable.red2);
				img2.setImageResource(R.drawable.red_1);
				img3.setImageResource(R.drawable.red2);
			}
			// The right-hand connector is only filled when the current step is the last one. Here
			// that means 2 + 1 == 4, which is false.
			if(arrayxiabao+1==liststring.size()){
				img3.setImageResource(R.drawable.red2);
			}

			

			mlinearlayout.addView(layout);
		}
		// getData is called last because its result is written into the views bound above.
		getData();
	}

	@Override
	public void onClick(View arg0) {
		// Theme and duration are re-read from the text views on every click. Values that
		// getDataView only displayed therefore reach these fields before the submit check. Price
		// is not read this way.
		theme = zhutitextzhuti.getText().toString().trim();//主题
		shichang = zhutitvshichang.getText().toString().trim();//时长

		switch (arg0.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.theme_rel_theme:
			Log.e("----themejieshao----",""+themejieshao);
			// When an abstract is already known, the theme screen gets the current values with
			// "sss" set to "ss". Otherwise it gets only "sss" set to "aa".
			if(themejieshao!=null){
				intent = new Intent(RenZhengzhutiActivity.this,
						RenZhengThemeActivity.class);
				intent.putExtra("sss", "ss");
				intent.putExtra("themejieshao", themejieshao);
				intent.putExtra("theme", theme);
				intent.putExtra("price", price);
				intent.putExtra("shichang", shichang);
				
				startActivityForResult(intent, 1);
			}else{
				intent = new Intent(RenZhengzhutiActivity.this,
						RenZhengThemeActivity.class);
				intent.putExtra("sss", "aa");
				startActivityForResult(intent, 1);
			}
			
			break;
		case R.id.zhuti_rel_gr:
			Log.e("----contentString----",""+contentString+"1111");
			Log.e("----lianjieString----",""+lianjieString+"2222");
			// Both the resume and the link must be known before they are passed along for
			// prefilling.
			if(contentString!=null&&lianjieString!=null){
				intent = new Intent(RenZhengzhutiActivity.this,
						RenZhengSelfReferralActivity.class);
				intent.putExtra("lianjieString", lianjieString);
				intent.putExtra("contentString", contentString);
				intent.putExtra("sss", "ss");
				
				startActivityForResult(intent, 2);
			}else{
				intent = new Intent(RenZhengzhutiActivity.this,
						RenZhengSelfReferralActivity.class);
				intent.putExtra("sss", "aa");
				startActivityForResult(intent, 2);
			}
			
			
			break;
		case R.id.zhuti_btn_tijiao:
			ShowDialog();
			
			break;

		default:
			break;
		}

	}

	// 回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode and a non-null Intent are checked; resultCode is ignored. The result
		// overwrites theme, duration, price and abstract. The price is shown with the "元/次" suffix
		// but without the "￥" prefix that getDataView adds.
		if (requestCode == 1 && data != null) {
			theme = data.getStringExtra("theme");
			shichang = data.getStringExtra("shichang");
			

			zhutitextzhuti.setText(theme);
			price = data.getStringExtra("price");

			zhutitvshichang.setText(shichang);

			zhutitvprice.setText(price+"元/次");
			
			themejieshao = data.getStringExtra("themejieshao");
			
		}
		if (requestCode == 2 && data != null) {
			// The returned extras are named "content" and "lianjie", which differ from the keys
			// sent to that activity.
			contentString = data.getStringExtra("content");
			lianjieString = data.getStringExtra("lianjie");
			
			rzzhutitextself.setText(contentString + "\n" + lianjieString);
			
		}
	}
	// 提交dialog
	@SuppressLint("InflateParams")
	private void ShowDialog() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_tijiaoshenhe, null);
		// This local AlertDialog shadows the progress-dialog field, so both button listeners below
		// dismiss only the confirm dialog.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		// The custom layout is set after show(), on the dialog's window.
		dialog.getWindow().setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);

		final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);
		
		// 确认提交点击事件
		btn_queren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btn_queren.setBackgroundResource(R.drawable.btn);
				btn_queren.setTextColor(getResources().getColor(R.color.white));
				btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));

				// Only null is checked, so empty strings pass. The six values can come from
				// getDataView, onActivityResult or the text views read in onClick.
				if (theme != null && shichang != null && price != null
						&& contentString != null && lianjieString != null&&themejieshao!=null) {

					
					submitData();
					dialog.dismiss();
				} else {
					Toast.makeText(RenZhengzhutiActivity.this, "请填写完整信息",Toast.LENGTH_SHORT).show();
				}


				
			}
		});

		// 修改按钮的点击事件
		btn_xiugai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
				btn_xiugai.setBackgroundResource(R.drawable.btn);
				btn_xiugai.setTextColor(getResources().getColor(R.color.white));
				btn_queren.setTextColor(getResources().getColor(R.color.hei00));
				dialog.dismiss();
			}
		});

	}
	/**
	 * 提交数据到后台
	 */
	private void submitData() {
		// The text view shows the resume and the link joined by a newline, so content is taken
		// from contentString alone.
		content = EmojiFilter.filterEmoji(contentString.trim());
		RequestParams params = new RequestParams();
		dialog.show();
		Tools.setHead(params, Tools.mstauuids, "android",
				"AutOneToOne_Topic");

		// The same stored uuid is sent both as uuid and as userId.
		params.put("uuid", Tools.mstauuids);
		params.put("userId", Tools.mstauuids);
		params.put("token", Tools.mstatokens);
		params.put("topic", theme);
		params.put("subHead", "");
		
		params.put("abstracts", themejieshao);
		params.put("price", price);
		params.put("duration", shichang);//时间
		params.put("individualResume", content);//个人简介
		params.put("relatedLink", lianjieString);//相关链接
		
		// Here dialog is the progress-dialog field, shown at the start of this method.
		AsyncHttpUtil.async(RenZhengzhutiActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						try {
							String repa=object.getString("status_code");
							Log.e(TAG, "---------"+object+"========="+repa);
							dialog.dismiss();
							// On status "200" the method opens the submitted screen, stores the
							// per-user flag (uuid + "isyiduiyi") in the "config" preferences and
							// finishes. Any other status only dismisses the progress dialog, with
							// no message.
							if(repa.equals("200")){
								startActivity(new Intent(RenZhengzhutiActivity.this,RenZhengTijiaoActivity.class));
								mPre.edit().putBoolean(Tools.mstauuids+"isyiduiyi", true).commit();
								finish();
							}
								
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void failure() {
						dialog.dismiss();	
					}
					@Override
					public void progress(long bytesWritten, long totalSize) {
					
					}
				});
	
	}
	//展示数据
			private void getDataView(){
				// Fills the header and the form from the last record returned by getData. Each
				// form field is changed only when the server value is non-empty, so an empty value
				// keeps the layout's default text.
				ImageLoaderUtil.imageLoader(imghead, yiduiyirztopimg);
				if(renzhengdata!=null){
					yiduiyirzzhutiquyu.setText(renzhengdata.getArea());
					if(renzhengdata.getCity()!=null)
					{
						// Only the part before the first "—" is shown. A value without that
						// separator is shown whole, because split then returns one element.
						String[] ss=renzhengdata.getCity().split("—");
						for(int i=0;i<ss.length;i++){
							Log.e("TAG", "---"+ss[i]+"----");;
						}
						yiduiyirzzhuticity.setText(ss[0]);
					}
					yiduiyirzzhutizhiwei.setText(renzhengdata.getPosition());
					yiduiyirzzhutiname.setText(renzhengdata.getRealName());//姓名
					
					//判断是否有数据
					if(!renzhengdata.getTopic().equals("")){
						zhutitextzhuti.setText(renzhengdata.getTopic());
					}
					
					if(!renzhengdata.getPrice().equals("")){
						zhutitvprice.setText("￥"+renzhengdata.getPrice()+"元/次");
					}
					
					if(!renzhengdata.getDuration().equals("")){
						zhutitvshichang.setText(renzhengdata.getDuration());
					}
					
					if(!renzhengdata.getIndividualResume().equals("")||!renzhengdata.getRelatedLink().equals("")){
						rzzhutitextself.setText(renzhengdata.getIndividualResume()+"\n"+renzhengdata.getRelatedLink());
					}
					if(!renzhengdata.getAbstracts().equals("")){
						// Abstract, resume and link are copied into the fields the submit check
						// uses. Theme and duration are not copied; they are picked up from the
						// text views in onClick.
						themejieshao=renzhengdata.getAbstracts();
					
					}
					if(!renzhengdata.getIndividualResume().equals("")){
						contentString=renzhengdata.getIndividualResume();
					}
					if(!renzhengdata.getRelatedLink().equals("")){
						lianjieString=renzhengdata.getRelatedLink();
						
					}
					// Unlike the price display above, this copies the price whenever it is
					// non-null, even if it is empty.
					if(renzhengdata.getPrice()!=null){
						price=renzhengdata.getPrice();
						
					}
				}
			}
	/**
	 * The Handler is created with the activity, so its messages are handled on the main thread.
	 * Message 1 triggers getDataView after getData has stored renzhengdata and imghead.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(RenZhengzhutiActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};
	/**
	 * 从后台获取数据
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android",
				"GetAutOneToOne_Info");
		params.put("uuid", Tools.mstauuids);
		params.put("token", Tools.mstatokens);
		dialog.show();
		// On status "200", "data" is parsed as a JSON array of RenZhengShimingBean. If the list is
		// empty nothing is shown. Otherwise the last element is used together with the top-level
		// "head_img". Other statuses dismiss the progress dialog silently.
		AsyncHttpUtil.async(RenZhengzhutiActivity.this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {
					@Override
					public void success(JSONObject object) {
						dialog.dismiss();
						try {
							String repa=object.getString("status_code");
							Log.e(TAG, "---------"+object+"========="+repa);
							dialog.dismiss();
							if(repa.equals("200")){
							
								String date = object.getString("data");
								mlist = (ArrayList<RenZhengShimingBean>) JSON.parseArray(date,
										RenZhengShimingBean.class);
								if (mlist==null||mlist.size()<=0||mlist
										.equals("null")) {
									
								} else {
									imghead = object.getString("head_img");
									renzhengdata = mlist.get(mlist.size()-1);
									mHendler.sendEmptyMessage(1);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void failure() {
						Toast.makeText(RenZhengzhutiActivity.this,
								getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
					@Override
					public void progress(long bytesWritten, long totalSize) {
					
					}
				});

	}
}
