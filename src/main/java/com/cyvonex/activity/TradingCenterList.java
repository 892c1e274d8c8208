/*
 * Shows one equity exchange's screen, keyed by the exchange id and a type flag taken from the
 * launching Intent. initView labels two entry tiles from the flag, wires a radio group that
 * switches between two message lists, and then calls getDataFromServer. On a 200 reply that method
 * fills footList and arrayList, starts two message requests (getGroupData and getGroupData1) and
 * posts message 1, so mHandler binds the banner and closes the progress dialog. Messages 2 and 3
 * bind the two message lists whenever their replies arrive. jysId is shared by every request and
 * by the company tile, and banner cycling follows onResume, onPause and onDestroy.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.TradeCenter.BourseListActivity;
import com.cyvonex.activity.TradeCenter.ListedCompaniesActivity;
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
import com.cyvonex.util.ImageCycleViews;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：交易中心列表数据
 * 
 */
public class TradingCenterList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private ProgressDialog dialog;
	private ScrollView trading_center_scrollview;
	private ImageCycleViews trading_center_ad_icv;// 主页面广告
	private TextView trading_center_ad_tv_dec;// ad下的描述信息
	private ImageView trading_center_imageview;
	private ListView trading_center_listview;
	/**
	 * Replaced as a whole by the parsed "data" array in getDataFromServer rather than appended to;
	 * ListViewAdapter reads it by position.
	 */
	private ArrayList<TradingCenterListBeen> footList = new ArrayList<TradingCenterListBeen>();
	/**
	 * Extra "type" from the launching Intent; only the exact string "one" selects the first pair
	 * of tile labels in initView, and anything else, including null, selects the second pair.
	 */
	String type;
	
	/**
	 * Both tiles are handled in onClick: live_beijiao needs a logged-in user, and company forwards
	 * jysId.
	 */
	private RelativeLayout live_beijiao;
	private RelativeLayout company;
	
	private RadioGroup tianjing_message_rg;//通知与动态的button
	private RadioButton tianjing_message_activity,tianjing_message_notice;
	private ListView tianjing_notice_list;
	private ListView tianjing_activity_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = TradingCenterList.this;
		dialog = Utils.initDialog(mContext, null);
		Intent intent = getIntent();
		// Read before initView because getDataFromServer, started at the end of initView, sends it
		// as exchangeTypeId.
		jysId = intent.getStringExtra("jysId");
		type = intent.getStringExtra("type");
		Log.e("jysId", jysId);
		initView();
	}

	/**
	 * 方法描述：初始化视图
	 */
	private void initView() {
		setContentView(R.layout.activity_trading_center_list);
		trading_center_scrollview = (ScrollView) findViewById(R.id.trading_center_scrollview);
		trading_center_ad_icv = (ImageCycleViews) findViewById(R.id.trading_center_ad_icv);
		trading_center_ad_tv_dec = (TextView) findViewById(R.id.trading_center_ad_tv_dec);
		trading_center_imageview = (ImageView) findViewById(R.id.trading_center_imageview);
		
		live_beijiao = (RelativeLayout) findViewById(R.id.live_beijiao);
		company = (RelativeLayout) findViewById(R.id.company);
		
		TextView beijiao_one = (TextView) findViewById(R.id.beijiao_one);
		TextView beijiao_two = (TextView) findViewById(R.id.beijiao_two);
		
		// equals is called on the literal, so a missing "type" extra falls to the else branch
		// instead of throwing.
		if("one".equals(type)){
			beijiao_one.setText("直播北股交");
			beijiao_two.setText("孵化企业");
		}else {
			beijiao_one.setText("地方政府说");
			beijiao_two.setText("推荐路演");
		}
		
		live_beijiao.setOnClickListener(this);
		company.setOnClickListener(this);
		findViewById(R.id.backtitle_rel_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("北京股权交易中心");
		
		tianjing_message_rg = (RadioGroup) findViewById(R.id.beijing_message_rg);
		tianjing_message_notice = (RadioButton) findViewById(R.id.beijing_message_notice);
		tianjing_message_activity = (RadioButton) findViewById(R.id.beijing_message_activity);
		tianjing_notice_list = (ListView) findViewById(R.id.beijing_trading_center_listview_1);
		tianjing_activity_list = (ListView) findViewById(R.id.beijing_trading_center_listview_2);
		// The listener is attached after this check, so it does not run for it; the two
		// setVisibility calls below set the matching starting state by hand.
		tianjing_message_rg.check(R.id.beijing_message_notice);
		tianjing_activity_list.setVisibility(View.VISIBLE);
		tianjing_notice_list.setVisibility(View.GONE);
		tianjing_message_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The notice button shows tianjing_activity_list (bound by message 2 from
				// getGroupData(1)), and the activity button shows tianjing_notice_list (bound by
				// message 3 from getGroupData1(0)).
				switch (checkedId) {
				case R.id.beijing_message_notice:
					tianjing_activity_list.setVisibility(View.VISIBLE);
					tianjing_notice_list.setVisibility(View.GONE);
					
					break;
				case R.id.beijing_message_activity:
					tianjing_activity_list.setVisibility(View.GONE);
					tianjing_notice_list.setVisibility(View.VISIBLE);
					
					break;
				}
			}
		});
		
		// Called last, so every view that the replies touch is already looked up.
		getDataFromServer();

	}

	/**
	 * 通知与动态列表的数据
	 */
	private ArrayList<MessageBean1> activeList1;
	/**
	 * Filled in getGroupData's success callback and read by mHandler's case 2 and its row click;
	 * activeList1 plays the same role for getGroupData1 and case 3.
	 */
	private ArrayList<MessageBean2> activeList;
	@Override
	public void onResume() {
		super.onResume();
		// Restarts banner cycling each time the screen returns to the foreground; onPause and
		// onDestroy stop it with pushImageCycle.
		trading_center_ad_icv.startImageCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		trading_center_ad_icv.pushImageCycle();
	}

	/**
	 * 绑定数据的方法
	 */
	private void setDataView() {
		// 设置数据
		trading_center_ad_icv.setImageResources(arrayList, mAdCycleViewListener);
		// Closing the dialog after setImageResources keeps it visible until the banner has its
		// pictures.
		dialog.dismiss();
	}

	/**
	 * 方法描述：数据适配器
	 * 
	 */
	class ListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return footList.size();
		}

		@Override
		public Object getItem(int position) {
			return footList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs once per
			// inflated row rather than on every bind.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.trading_center_list_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on every bind because a recycled row still shows the previous
			// item's values.
			ImageLoaderUtil.imageLoader(footList.get(position).getFinanceCompanyLogo(), viewHolder.item_trading_pic);
			viewHolder.item_trading_tv_title.setText(footList.get(position).getName());
			viewHolder.item_trading_tv_daima.setText("项目代码:" + footList.get(position).getCode());
			viewHolder.item_trading_tv_ziben.setText("注册资本:" + footList.get(position).capital);
			viewHolder.item_trading_tv_quyu.setText("所在地区:" + footList.get(position).getSeat());

			return convertView;
		}

	}

	class ViewHolder {
		ImageView item_trading_pic;
		TextView item_trading_tv_title;
		TextView item_trading_tv_daima;
		TextView item_trading_tv_ziben;
		TextView item_trading_tv_quyu;// 所在地区
		public ViewHolder(View view) {
			item_trading_pic = (ImageView) view.findViewById(R.id.item_trading_pic);
			item_trading_tv_title = (TextView) view.findViewById(R.id.item_trading_tv_title);
			item_trading_tv_daima = (TextView) view.findViewById(R.id.item_trading_tv_daima);
			item_trading_tv_ziben = (TextView) view.findViewById(R.id.item_trading_tv_ziben);
			item_trading_tv_quyu = (TextView) view.findViewById(R.id.item_trading_tv_quyu);
		}
	}

	/**
	 * 主页面广告的定义
	 */

	private String jysId;
	/**
	 * Raw "pics" array from exchangeInfo; the string form of each element becomes the webAddr of
	 * one ExchangeInfoBean in arrayList.
	 */
	private JSONArray picsArray;
	private String staticPhoto;
	private ArrayList<ExchangeInfoBean> arrayList;
	/**
	 * Of the banner callbacks only displayImage does work, and it indexes arrayList by position
	 * and ignores the list argument, so position must stay below arrayList's size.
	 */
	private ImageCycleViews.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViews.ImageCycleViewListener() {

		@Override
		public void onImageClick(String info, int position, View imageView) {
		}

		@Override
		public void displayImage(List<? extends OnlineCillegeHeadBean> list, int position, ImageView imageView) {
			ImageLoaderUtil.imageLoader(arrayList.get(position).webAddr, imageView);
		}

		
		@Override
		public void ontextview(List<? extends OnlineCillegeHeadBean> list, int position) {

		}
	};

	/**
	 * 数据加载完成后刷新界面
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 1 binds the banner and closes the dialog, 2 binds activeList and 3
			// binds activeList1. The Handler is created with the activity, so these run on its
			// thread, and 2 and 3 may arrive before or after 1.
			switch (msg.what) {
			case 1:
				setDataView();
				break;
			case 2:
				// A new adapter is built for each message 2, so each reply replaces the list
				// contents rather than adding to them.
				ActivityinfoAdapter adapter2 = new ActivityinfoAdapter(TradingCenterList.this, activeList);
				tianjing_activity_list.setAdapter(adapter2);
				tianjing_activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent in = new Intent();
						// Opens the row's msgView address in WebViewActivity under the "viewUrl"
						// extra; the notice list below does the same with activeList1.
						in.putExtra("viewUrl", activeList.get(position).getMsgView());
						in.setClass(TradingCenterList.this, WebViewActivity.class);
						startActivity(in);
					}
				});
				break;
			case 3:
				ActivityInfoAdapter2 adapter3 = new ActivityInfoAdapter2(TradingCenterList.this, activeList1);
				tianjing_notice_list.setAdapter(adapter3);
				tianjing_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent in = new Intent();
						in.putExtra("viewUrl", activeList1.get(position).getMsgView());
						in.setClass(TradingCenterList.this, WebViewActivity.class);
						startActivity(in);
				}
				});
				break;
			}
		}

	};

	/**
	 * 获取网络数据
	 */
	private void getDataFromServer() {
		// Shown here and dismissed on each outcome: through setDataView on success, or directly on
		// a non-200 status, a JSONException or a transport failure.
		dialog.show();
		RequestParams params = new RequestParams();
		// Tools.setHead fills the common header fields with the "Exchange_List" method name, and
		// exchangeTypeId then selects the exchange.
		Tools.setHead( params,Tools.mstauuids,"android","Exchange_List");
		params.put("exchangeTypeId", jysId);
		Log.e("params", "---------" + params + "=========");
		AsyncHttpUtil.async(mContext, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(org.json.JSONObject object) {
				String repa;
				try {
					// getString throws JSONException when status_code is missing, and that lands
					// in the catch below as a load failure.
					repa = object.getString("status_code");
					Log.e("TAG", "---------" + object + "=========" + repa);
					if (repa.equals("200")) {
						/**
						 * 获取列表数据和图片
						 */
						footList = (ArrayList<TradingCenterListBeen>) JSON.parseArray(object.getString("data"), TradingCenterListBeen.class);
						Log.e("", "66666666--" + footList.size());
						// exchangeInfo, pics and staticPic are all required; a missing key throws
						// into the catch even though footList has already been replaced.
						JSONObject jo = object.getJSONObject("exchangeInfo");
						picsArray = jo.getJSONArray("pics");
						staticPhoto = jo.getString("staticPic");
						arrayList = new ArrayList<ExchangeInfoBean>();
						// Example: pics ["a.jpg","b.jpg"] gives two beans with webAddr "a.jpg" and
						// "b.jpg" in that order, and the banner gets two pages.
						for (int i = 0; i < picsArray.length(); i++) {
							ExchangeInfoBean info = new ExchangeInfoBean();
							String sd = picsArray.get(i).toString();
							info.setWebAddr(sd);
							Log.e("", "777777--" + sd);
							arrayList.add(info);
						}
						// The two message requests start before message 1 is posted but finish
						// independently; their failures are silent and do not touch the dialog.
						getGroupData(1);
						getGroupData1(0);
						// Message 1 is the only path to setDataView; other outcomes dismiss the
						// progress dialog shown in getDataFromServer directly.
						mHandler.sendEmptyMessage(1);
					}
					else {
						dialog.dismiss();
						UiUtil.toast("加载失败");
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					UiUtil.toast("加载失败");
				}
			}

			@Override
			public void failure() {
				Log.e("TAG", "aaaaaaaaaaa");
				dialog.dismiss();
				UiUtil.toast("加载失败");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		trading_center_ad_icv.pushImageCycle();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.backtitle_rel_back:
			finish();
			break;
		// 个人主页
		case R.id.trading_center_imageview:
			Intent intent1 = new Intent(mContext, MyInformationActivity.class);
			intent1.putExtra("jumpType", 1);
			startActivity(intent1);
			break;
		case R.id.live_beijiao:
			// Both the user and its signature must be present; otherwise only a toast is shown.
			if(UserModel.getUser() !=null&&UserModel.getUser().getUserSig() != null){
				// The title and exType BJ001 are fixed here, whatever type or jysId holds.
				startActivity(new Intent(mContext, BourseListActivity.class).putExtra("intent_title", "直播北股交").putExtra("exType", "BJ001"));
			}else{
				UiUtil.toast("请登录");
			}
			break;
		case R.id.company:
			Intent in = new Intent(mContext,ListedCompaniesActivity.class);
			// ListedCompaniesActivity receives the exchange id under the key "mid".
			in.putExtra("mid", jysId);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		
		}
	}
	private void getGroupData(int type) {
		RequestParams params = new RequestParams();
		Tools.setHead( params,Tools.mstauuids,"android","Messagez_List");
		params.put("exchangeTypeId", jysId);
		// msgType comes from the caller (1 from getDataFromServer), and msgPlace is fixed at 2.
		params.put("msgType", type);
		params.put("msgPlace",2);
		Log.e("params", "----8888888-----" + params + "=========");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			@Override
			public void success(org.json.JSONObject object) {
				try {
					// This call only serves to throw JSONException when "data" is absent, so a
					// reply without it posts no message.
					object.getString("data");
					activeList = (ArrayList<MessageBean2>) JSON.parseArray(object.getString("data"), MessageBean2.class);
					Log.e("TAGtian888888", "---------" + activeList.size());
					// Posting instead of binding here moves the adapter work onto mHandler's
					// thread.
					mHandler.sendEmptyMessage(2);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			// A failed request leaves the list unbound and tells the user nothing.
			@Override
			public void failure() {

			}
		});
	}
	
	/**
	 * Same request as getGroupData, except that the reply is parsed as MessageBean1 into
	 * activeList1 and signalled with message 3; getDataFromServer calls it with msgType 0.
	 */
	private void getGroupData1(int type) {
		RequestParams params = new RequestParams();
		Tools.setHead( params,Tools.mstauuids,"android","Messagez_List");
		params.put("exchangeTypeId", jysId);
		params.put("msgType", type);
		params.put("msgPlace",2);
		Log.e("params", "----8888888-----" + params + "=========");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

			@Override
			public void success(org.json.JSONObject object) {
				try {
					object.getString("data");

					activeList1 = (ArrayList<MessageBean1>) JSON.parseArray(object.getString("data"), MessageBean1.class);
					mHandler.sendEmptyMessage(3);
				}
				catch (JSONException e) {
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
