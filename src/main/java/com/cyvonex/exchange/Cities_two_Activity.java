/*
 * Shows one exchange's screen: a picture carousel, two message lists switched by a radio group,
 * and two entry rows that open CityOneActivity and CityTwoActivity. onCreate prepares the progress
 * dialog and reads jysId, then initView wires the views and ends by calling getDataCity, which
 * posts one Messagez_List request. A 200 reply fills activityList and announcementList and binds
 * each to its adapter. The same reply stores exchangeInfo in jo and turns its pics array into
 * piclist. A message to mHandler then hands piclist to the carousel and dismisses the dialog. The
 * carousel is started in onResume and paused through pushImageCycle in onPause and onDestroy.
 */
package com.cyvonex.exchange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.MyInformationActivity;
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
 * 北京
 */
public class Cities_two_Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener{
	/**
	 * The activity itself, used as the context for the request and for the intents built in
	 * onClick.
	 */
	private Context mContext;
	private ArrayList<MessageBean1> activeList1;//活动
	private ArrayList<MessageBean2> activeList;//公告
	private ArrayList<ExchangeInfoBean> arrayList;
	/**
	 * Created in onCreate before initView, because initView ends in getDataCity, which shows the
	 * dialog at once.
	 */
	private ProgressDialog dialog;
	private RadioGroup tianjing_message_rg;//公告活动切换
	private RadioButton tianjing_message_activity;//活动
	private RadioButton tianjing_message_notice;//公告
	private ListView tianjing_activity_list;//活动公告话题索索
	private ListView tianjing_notice_list;//活动公告话题索索
	/** 滚动图片 */
	private ImageCycleViews trading_center_ad_icv;
	private TextView trading_center_ad_tv_dec;
	/** 交易中心 的 热门话题的列表*/
	private ListView trading_center_listview;
	private  ScrollView trading_center_scrollview;
	/** 侧滑菜单的图片 */
	private ImageView trading_center_imageview;
	
	private String staticPhoto;
	private JSONArray jn;
	private ArrayList<TradingCenterListBeen> footList = new ArrayList<TradingCenterListBeen>();
	private RelativeLayout live_beijiao;
	private RelativeLayout company;
	/**
	 * The jysId extra from the launching intent; it is passed on as cityId when live_beijiao opens
	 * CityOneActivity.
	 */
	private String jysId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before initView, since getDataCity calls dialog.show() while initView is still
		// running.
		dialog = Utils.initDialog(this, null);
		jysId = getIntent().getStringExtra("jysId");
		initView();
	}

	private void initView() {
		setContentView(R.layout.activity_trading_center_list);
		trading_center_scrollview = (ScrollView) findViewById(R.id.trading_center_scrollview);
		trading_center_ad_icv = (ImageCycleViews) findViewById(R.id.trading_center_ad_icv);
		trading_center_ad_tv_dec = (TextView) findViewById(R.id.trading_center_ad_tv_dec);
		trading_center_imageview = (ImageView) findViewById(R.id.trading_center_imageview);
		live_beijiao = ((RelativeLayout) findViewById(R.id.live_beijiao));
		company = ((RelativeLayout) findViewById(R.id.company));
		live_beijiao.setOnClickListener(this);
		company.setOnClickListener(this);
		// The two entry rows use generic labels, so their texts are set here: live_beijiao opens
		// CityOneActivity and company opens CityTwoActivity.
		TextView one=(TextView) findViewById(R.id.beijiao_one);
		TextView two=(TextView) findViewById(R.id.beijiao_two);
		one.setText("地方政府说");
		two.setText("推荐路演");
		
		findViewById(R.id.backtitle_rel_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("北京股权交易中心");
		tianjing_message_rg=(RadioGroup) findViewById(R.id.beijing_message_rg);
		tianjing_message_notice=(RadioButton) findViewById(R.id.beijing_message_notice);
		tianjing_message_activity=(RadioButton) findViewById(R.id.beijing_message_activity);
		
		tianjing_notice_list=(ListView) findViewById(R.id.beijing_trading_center_listview_1);
		tianjing_activity_list=(ListView) findViewById(R.id.beijing_trading_center_listview_2);
		
		// check() runs before the listener is attached, so the listener does not fire for it; the
		// next two lines set the matching visibility by hand.
		tianjing_message_rg.check(R.id.beijing_message_notice);
		tianjing_activity_list.setVisibility(ListView.VISIBLE);
		tianjing_notice_list.setVisibility(ListView.GONE);
		// The notice button reveals tianjing_activity_list, which is bound to ActivityAdapter, and
		// the activity button reveals tianjing_notice_list, which is bound to NoticeAdapter;
		// exactly one of the two lists is visible at a time.
		tianjing_message_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.beijing_message_notice:
					tianjing_activity_list.setVisibility(ListView.VISIBLE);
					tianjing_notice_list.setVisibility(ListView.GONE);
					break;

				case R.id.beijing_message_activity:
					tianjing_activity_list.setVisibility(ListView.GONE);
					tianjing_notice_list.setVisibility(ListView.VISIBLE);
					break;
				}
			}
		});
		// Called last, so every view the response callback touches has already been found.
		getDataCity();
	}
	
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there; only
	 * what == 1 does anything.
	 */
	private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 1:
				// piclist has already been filled by the time message 1 is sent.
				setDataView();
				break;
			default:
				break;
			}
		};
	};

	TextView tv_title;
	/**
	 * Reached only after a 200 reply, and it is the only place that path dismisses the dialog.
	 */
	private void setDataView() {
		// 处理轮播
		trading_center_ad_icv.setImageResources(piclist,
				mAdCycleViewListener);
		dialog.dismiss();
	}

	/**
	 * One GovernmentBean per entry of exchangeInfo.pics, carrying only that picture string; it is
	 * rebuilt on each 200 reply.
	 */
	ArrayList<GovernmentBean> piclist;
	/**
	 * The exchangeInfo object of the last 200 reply, and null until one arrives; the company click
	 * reads its mid.
	 */
	JSONObject jo;
	/** 轮播图 */
	private ImageCycleViews.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViews.ImageCycleViewListener() {

		@Override
		public void ontextview(List<? extends OnlineCillegeHeadBean> infos,
				int position) {
			
		}

		@Override
		public void displayImage(List<? extends OnlineCillegeHeadBean> infos,
				final int position, ImageView imageView) {
				// Takes the picture by position from piclist rather than from infos.
				ImageLoaderUtil.imageLoader(piclist.get(position).getPics(), imageView);
		}

		@Override
		public void onImageClick(String info, final int position, View imageView) {
			
		}
	};
	/**
	 * Sends one Messagez_List request with fixed msgType and msgPlace values; every outcome either
	 * dismisses the dialog or finishes the activity.
	 */
	private void getDataCity(){
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Messagez_List");
		params.put("msgType", "0");
		params.put("msgPlace", "2");
		Log.e("params", "---------"+params+"=========");
		AsyncHttpUtil.async(mContext, Url.SYSTEM_URL,params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject result) {
				try {
					// getString throws if status_code is missing. The catch below logs it and
					// dismisses the dialog with a toast.
					String repa=result.getString("status_code");
					Log.e("TAG", "---------"+result+"========="+repa);
					if(repa.equals("200")){
						// Fills both lists and the carousel pictures from this reply; jo holds the city's exchangeInfo.
						activityList = JSON.parseArray(result.getString("activityList"), GovernmentBean.class);
						announcementList = JSON.parseArray(result.getString("announcementList"), GovernmentBean.class);
						tianjing_activity_list.setAdapter(new ActivityAdapter());
						tianjing_notice_list.setAdapter(new NoticeAdapter());
						jo = result.getJSONObject("exchangeInfo");
						jn = jo.getJSONArray("pics");
						piclist = new ArrayList<GovernmentBean>();
						// A pics array of three strings yields a piclist of three beans, indexed 0
						// to 2 to match the carousel positions that displayImage receives.
						for (int i = 0; i < jn.length(); i++) {
							GovernmentBean pic = new GovernmentBean();
							pic.setPics(jn.getString(i));
							piclist.add(pic);
						}
						// Carousel setup and the dialog dismissal go through mHandler rather than
						// running here.
						mHandler.sendEmptyMessage(1);
					} else {
						// Status 205 shows the server's status_dec text and closes this screen.
						// Any other non-200 status dismisses the dialog with a toast.
						if("205".equals(repa)){
							Toast.makeText(Cities_two_Activity.this, result.getString("status_dec"), Toast.LENGTH_SHORT).show();
							finish();
						} else {
							dialog.dismiss();
							UiUtil.toast("加载失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					UiUtil.toast("加载失败");
				}
			}
			
			@Override
			public void progress(long bytesWritten, long count) {
				
				
			}
			
			@Override
			public void failure() {
				// A network failure ends the same way as a bad status: the dialog is dismissed and
				// a toast is shown.
				Log.e("TAG", "aaaaaaaaaaa");
				dialog.dismiss();
				UiUtil.toast("加载失败");
			}
		});
	}
	@Override
	public void onResume() {
		// Runs each time the screen returns to the foreground; onPause pauses the carousel again,
		// and onDestroy repeats that call.
		super.onResume();
		// 开始轮播
		trading_center_ad_icv.startImageCycle();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 停止轮播
		trading_center_ad_icv.pushImageCycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止轮播
		trading_center_ad_icv.pushImageCycle();
	}

	@Override
	public void onClick(View v) {
		// A single handler serves the back button, the two entry rows and the side-menu image.
		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			finish();
			break;
		case R.id.trading_center_imageview:
			Intent fundintent = new Intent(mContext,
					MyInformationActivity.class);
			fundintent.putExtra("jumpType", 1);
			startActivity(fundintent);
			break;
		case R.id.live_beijiao:
			// Opening live_beijiao needs a logged-in user with a non-null user sig; otherwise a
			// toast appears and nothing opens.
			if(UserModel.getUser()==null||UserModel.getUser().getUserSig()==null){
				UiUtil.toast("请登录");
				return;
			}
			// jysId travels as cityId, and CityOneActivity sends it in each of its requests.
			startActivity(new Intent(mContext,CityOneActivity.class).putExtra("cityId", jysId));
			break;
		case R.id.company:
			// Passes exchangeInfo's mid as cityId, which CityTwoActivity sends as govId; optString
			// gives an empty string if mid is absent.
			startActivity(new Intent(mContext,CityTwoActivity.class).putExtra("cityId",jo.optString("mid")));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.trading_center_listview:

			break;
		}
	}
	/**
	 * One holder class serves both adapters: ActivityAdapter fills only the tv_infor_* and
	 * img_infor_title fields, and NoticeAdapter only the message_activity_* fields.
	 */
	class VH {
		public TextView message_activity_tv_title;
		public TextView message_activity_tv_dec;
		public ImageView message_activity_pic;
		public TextView message_activity_reader;
		public TextView message_activity_time;
		public TextView tv_infor_title;// 资讯标题
		public TextView tv_infor_context;// 资讯内容
		public TextView tv_infor_addtime;// 资讯时间
		public ImageView img_infor_title;

	}
	/**
	 * Both lists are null until the first 200 reply, and later replies replace them rather than
	 * clear them.
	 */
	List<GovernmentBean> activityList;// 活动
	List<GovernmentBean> announcementList;// 公告
	
	
	class ActivityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return activityList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VH h;
			// New rows inflate information_item and cache their looked-up views in the tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(Cities_two_Activity.this)
						.inflate(R.layout.information_item, parent, false);
				h = new VH();
				/*
				 * 资讯
				 */
				h.tv_infor_addtime = (TextView) convertView
						.findViewById(R.id.tv_infor_addtime);
				h.tv_infor_context = (TextView) convertView
						.findViewById(R.id.tv_infor_context);
				h.tv_infor_title = (TextView) convertView
						.findViewById(R.id.tv_infor_title);
				h.img_infor_title = (ImageView) convertView
						.findViewById(R.id.img_infor_title);
				convertView.setTag(h);
			}else {
				h = (VH)convertView.getTag();
			}
			
			// Each bind sets the date and title and hides the content text; img_infor_title keeps
			// whatever the layout gives it.
			GovernmentBean bean=activityList.get(position);
				h.tv_infor_addtime.setText(bean.getDate());
				h.tv_infor_context.setVisibility(View.GONE);
				h.tv_infor_title.setText(bean.getMsgTitle());
			
			return convertView;
		}
		
	}
	class NoticeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return announcementList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VH h;
			// Rows inflate information_item2, a different layout from ActivityAdapter's, so each
			// adapter only ever recycles its own holders.
			if (convertView == null) {
				convertView = LayoutInflater.from(Cities_two_Activity.this)
						.inflate(R.layout.information_item2, parent, false);
				h = new VH();
				/*
				 * 话题
				 */
				h.message_activity_tv_title = (TextView)convertView.findViewById(R.id.message_activity_tv_title);
				h.message_activity_tv_dec = (TextView)convertView.findViewById(R.id.message_activity_tv_dec);
				h.message_activity_pic = (ImageView)convertView.findViewById(R.id.message_activity_pic);
				h.message_activity_reader = (TextView)convertView.findViewById(R.id.mesage_activity_reader);
				h.message_activity_time = (TextView)convertView.findViewById(R.id.message_activity_time);
				
				convertView.setTag(h);
			}else {
				h = (VH)convertView.getTag();
			}
			
			GovernmentBean bean=announcementList.get(position);
			announcementList.get(position).getPics();
			// The digest is shown in both the description field and the reader field.
			h.message_activity_tv_dec.setText(bean.getMsgDigest());
			h.message_activity_tv_title.setText(announcementList.get(position).getMsgTitle());
			h.message_activity_reader.setText(bean.getMsgDigest());
			h.message_activity_time.setText(bean.getDate());
			// The row picture comes from getMsgzPic.
			ImageLoaderUtil.imageLoader(bean.getMsgzPic(), h.message_activity_pic);
			return convertView;
		}
		
	}
	
}
