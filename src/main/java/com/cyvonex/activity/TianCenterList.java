/*
 * Exchange detail screen for the exchange id received as "jysId". getTianjinData shows a progress
 * dialog and requests "Exchange_List". A "200" reply yields footList, the banner picture beans in
 * arrayList and staticPhoto, then fires two "Messagez_List" requests (msgType 1 and 0) and posts
 * message 1. The main-thread mHandler applies the results: message 1 fills the banner and static
 * image and closes the dialog, while messages 2 and 3 attach adapters to the two message lists,
 * which a radio group switches between. The banner cycles only while the screen is resumed.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.TradeCenter.BourseListActivity;
import com.cyvonex.adpter.ActivityInfoAdapter2;
import com.cyvonex.adpter.ActivityinfoAdapter;
import com.cyvonex.bean.ExchangeInfoBean;
import com.cyvonex.bean.MessageBean1;
import com.cyvonex.bean.MessageBean2;
import com.cyvonex.bean.OnlineCillegeHeadBean;
import com.cyvonex.bean.TradingCenterListBeen;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageCycleViews;
import com.cyvonex.util.ImageCycleViews.ImageCycleViewListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianCenterList extends Activity implements OnClickListener {

	boolean isLean = true;
	private String jysId;

	private ListView tianjing_notice_list;
	private ListView tianjing_activity_list;
	private ImageCycleViews tianjing_trading_imagecycle;
	private ImageView tianjing_trading_imageview;
	private TextView tianjing_trading_text;
	private RadioButton tianjing_message_notice;
	private RadioButton tianjing_message_activity;
	private RadioGroup tianjing_message_rg;
	private ArrayList<TradingCenterListBeen> footList = new ArrayList<TradingCenterListBeen>();
	/**
	 * activeList1 holds the msgType 0 messages shown in tianjing_notice_list, and activeList holds
	 * msgType 1 shown in tianjing_activity_list. Each stays null until its own reply arrives.
	 */
	private ArrayList<MessageBean1> activeList1;
	private ArrayList<MessageBean2> activeList;
	private Context context;
	private JSONArray jn;
	private String staticPhoto;
	private com.alibaba.fastjson.JSONArray photoLists;
	private ArrayList<ExchangeInfoBean> arrayList;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianjing_tradingcenter_list);
		context = this;
		dialog = Utils.initDialog(context, null);
		// Sent as "exchangeTypeId" in the exchange request and in both message requests.
		jysId = getIntent().getStringExtra("jysId");
		Log.e("jysIdtian", jysId);
		initView();
		getTianjinData(1);

	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("天津股权交易所");
		findViewById(R.id.backtitle_rel_back).setOnClickListener(this);

		tianjing_trading_imagecycle = (ImageCycleViews) findViewById(R.id.tianjing_trading_center_ad_icv);

		tianjing_trading_text = (TextView) findViewById(R.id.tianjing_trading_center_ad_tv_dec);

		tianjing_trading_imageview = (ImageView) findViewById(R.id.tianjing_trading_center_imageview);
		tianjing_message_rg = (RadioGroup) findViewById(R.id.tianjing_message_rg);
		tianjing_message_notice = (RadioButton)findViewById(R.id.tianjing_message_notice);
		tianjing_message_activity = (RadioButton) findViewById(R.id.tianjing_message_activity);// 活动
		tianjing_notice_list = (ListView) findViewById(R.id.tianjing_trading_center_listview_1);
		tianjing_activity_list = (ListView) findViewById(R.id.tianjing_trading_center_listview_2);
		// Checked before the listener is attached, so this does not run onCheckedChanged. The two
		// visibility calls below set the same state the notice case would.
		tianjing_message_rg.check(R.id.tianjing_message_notice);
		tianjing_activity_list.setVisibility(View.VISIBLE);
		tianjing_notice_list.setVisibility(View.GONE);
		tianjing_message_rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The notice tab shows tianjing_activity_list (msgType 1) and the activity tab
				// shows tianjing_notice_list (msgType 0); each case shows one list and hides the
				// other.
				switch (checkedId) {
				case R.id.tianjing_message_notice:
					isLean = false;
					tianjing_activity_list.setVisibility(View.VISIBLE);
					tianjing_notice_list.setVisibility(View.GONE);
					break;

				case R.id.tianjing_message_activity:
					isLean = true;
					tianjing_activity_list.setVisibility(View.GONE);
					tianjing_notice_list.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		findViewById(R.id.tianjiang_living).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			this.finish();
			break;
		case R.id.tianjiang_living:
			// The live entry needs a user whose userSig is set. It opens the exchange list
			// filtered by exType "TJ001"; otherwise a login toast is shown.
			if (UserModel.getUser() != null && UserModel.getUser().getUserSig() != null) {
				startActivity(new Intent(this, BourseListActivity.class).putExtra("intent_title", "直播天交所").putExtra("exType", "TJ001"));
			} else
				UiUtil.toast("请登录");
			break;

		}
	}

	private void getTianjinData(int num) {
		// The dialog is dismissed in httpedData after a "200" response, or at once on failure or
		// any other status.
		dialog.show();
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Exchange_List");
		params.put("exchangeTypeId", jysId);
		Log.e("params", "---------" + params + "=========");
		AsyncHttpUtil.async(context, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String repa = object.getString("status_code");
					Log.e("TAGtian123", "---------" + object + "=========" + repa);
					if (repa.equals("200")) {
						footList = (ArrayList<TradingCenterListBeen>) JSON.parseArray(object.getString("data"), TradingCenterListBeen.class);
						Log.e("", "66666666--"+footList.size());
						JSONObject jo = object.getJSONObject("exchangeInfo");
						
						// The string form of each "pics" entry becomes one bean's webAddr, in
						// order. For example, three pictures give three beans at positions 0 to 2,
						// which displayImage later reads by position.
						jn = jo.getJSONArray("pics");
						staticPhoto = jo.getString("staticPic");
						arrayList = new ArrayList<ExchangeInfoBean>();
						for (int i = 0; i < jn.length(); i++) {							
							ExchangeInfoBean info = new ExchangeInfoBean();
							String sd = jn.get(i).toString();
							info.setWebAddr(sd);
							Log.e("", "777777--"+sd);
							arrayList.add(info);
						}
						// The message requests start only after the exchange info parsed. Message
						// 1 is posted after arrayList and staticPhoto are set, so httpedData sees
						// them.
						getGroupData(1);
						getGroupData1(0);
						mHandler.sendEmptyMessage(1);
					} else {
						dialog.dismiss();
						UiUtil.toast("加载失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					UiUtil.toast("加载失败");
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
				dialog.dismiss();
				UiUtil.toast("加载失败");
			}
		});
	}

	/**
	 * The banner cycles only while the screen is in the foreground; onPause and onDestroy both
	 * stop it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 开始轮播
		tianjing_trading_imagecycle.startImageCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 暂停轮播
		tianjing_trading_imagecycle.pushImageCycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁轮播
		tianjing_trading_imagecycle.pushImageCycle();
	}

	/**
	 * Message 1 comes from the exchange reply, 2 from the msgType 1 reply and 3 from the msgType 0
	 * reply. Messages 2 and 3 can arrive in either order, and each builds a fresh adapter and
	 * click listener for its list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				httpedData();
				break;

			case 2:
				ActivityinfoAdapter adapter2 = new ActivityinfoAdapter(TianCenterList.this, activeList);
				tianjing_activity_list.setAdapter(adapter2);
				tianjing_activity_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						// The row position indexes activeList directly, and that message's msgView
						// is passed to WebViewActivity as "viewUrl".
						intent.putExtra("viewUrl", activeList.get(position).getMsgView());
						intent.setClass(context, WebViewActivity.class);
						startActivity(intent);
					}
				});
				break;

			case 3:
				ActivityInfoAdapter2 adapter3 = new ActivityInfoAdapter2(TianCenterList.this, activeList1);
				tianjing_notice_list.setAdapter(adapter3);
				tianjing_notice_list.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("viewUrl", activeList1.get(position).getMsgView());
						intent.setClass(context, WebViewActivity.class);
						startActivity(intent);
					}
				});
				break;
			}
		};

		// Only the success path of getTianjinData reaches here, and this is where its progress
		// dialog closes.
		private void httpedData() {
			tianjing_trading_imagecycle.setImageResources(arrayList, mAdCycleViewListener);
			ImageLoaderUtil.imageLoader(staticPhoto, tianjing_trading_imageview);
			dialog.dismiss();
		}
	};

	/**
	 * Only displayImage does work. It ignores its list argument and loads arrayList's address at
	 * the given position; the text and click callbacks do nothing.
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		@Override
		public void ontextview(List<? extends OnlineCillegeHeadBean> list, int index) {
		}

		@Override
		public void onImageClick(String info, int position, View imageView) {
		}

		@Override
		public void displayImage(List<? extends OnlineCillegeHeadBean> list, // 交易所图片
				int position, ImageView imageView) {
			ImageLoaderUtil.imageLoader(arrayList.get(position).getWebAddr(), imageView);
		}
	};

	/**
	 * The status code is not checked: any reply with a "data" array replaces activeList and posts
	 * message 2. A failure does nothing, leaving the list empty, and does not touch the progress
	 * dialog.
	 */
	private void getGroupData(int type) {
		RequestParams params1 = new RequestParams();
		Tools.setHead(params1, Tools.mstauuids, "android", "Messagez_List");
		params1.put("exchangeTypeId", jysId);
		params1.put("msgType", type);
		params1.put("msgPlace", 3);
		Log.e("params", "----8888888-----" + params1 + "=========");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params1, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(JSONObject object) {			
				try {				
					// Throws JSONException when "data" is absent, so such a reply is only logged
					// and no message is posted.
					object.getString("data");
					
					activeList = (ArrayList<MessageBean2>) JSON.parseArray(object.getString("data"), MessageBean2.class);
					Log.e("TAGtian888888", "---------" + activeList.size());
					mHandler.sendEmptyMessage(2);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
			}
		});
	}

	/**
	 * Same request as getGroupData except for the msgType passed. It fills activeList1 with
	 * MessageBean1 items and posts message 3 for tianjing_notice_list.
	 */
	private void getGroupData1(int type) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Messagez_List");
		params.put("exchangeTypeId", jysId);
		params.put("msgType", type);
		params.put("msgPlace", 3);
		Log.e("params", "----8888888-----" + params + "=========");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					object.getString("data");
					activeList1 = (ArrayList<MessageBean1>) JSON.parseArray(object.getString("data"), MessageBean1.class);
					mHandler.sendEmptyMessage(3);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {
			}

			@Override
			public void failure() {
			}
		});
	}
}
