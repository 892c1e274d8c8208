/*
 * Shows the details of the user's project, loading them in one of two ways chosen by the "leixing"
 * launch extra. For "1" it requests "findMyInfo" and fills only the basic project fields. For "2"
 * it requests "findInfo" and also fills the current financing round and a list of past rounds, in
 * sections it makes visible only for that type. The network callbacks parse JSON with fastjson
 * into MyProjectBean fields and post message codes to mHendler, which writes the views; the list
 * adapter reads the shared list field. Tapping a past round opens MyProjectGuowangDetailActivity
 * with that round's values and people list.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectBean;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.NoScrollListView;
import com.cyvonex.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的项目详情
 */
public class MyProjectDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Backs the past-rounds adapter; getDataRongzi replaces it with a new parsed list, and the
	 * adapter always reads this field, so notifying it is enough.
	 */
	private List<MyProjectBean> list = new ArrayList<MyProjectBean>();
	private List<MyProjectBean> list2 = new ArrayList<MyProjectBean>();
	private RelativeLayout back;
	private MyProjectGuowangJingliAdpater madapter;
	/**
	 * Basic project info parsed from "data"; getDataView reads it.
	 */
	private MyProjectBean bean;
	/**
	 * The "projectFinancing" object inside "data", shown by message 3.
	 */
	private MyProjectBean bean2;
	private ImageView myprojectImg;
	private TextView myprojectName;
	private TextView myprojectGongsi;
	private TextView myprojectDiqu;
	private TextView myprojectLingyu;
	private TextView myjprojectYoushi;
	private TextView myprojectFoundername;
	private TextView myprojectFounder;
	private TextView myprojectGongsijieshao;
	private Button myprojectBP;
	private NoScrollListView guowangJingli;
	private TextView myprojectXiugai;
	private TextView benJieduan;
	private TextView benJine;
	private TextView benGuzhi;
	private TextView benTuichujizhi;
	/**
	 * "1" or "2" selects which request runs and whether the financing sections are shown.
	 */
	private String leixing;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myproject_detail);
		// Read before initView because initView uses it to set section visibility.
		leixing = getIntent().getStringExtra("leixing");
		// Must run before either request, since it creates the dialog and the adapter they use.
		initView();

		// For any other value, or no extra, nothing is requested and the views keep their layout
		// contents.
		if("1".equals(leixing)){
			getData();
		}else if("2".equals(leixing)){
			getDataRongzi();
		}

	}

	private void getDataRongzi() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "findInfo");
		
		params.put("token",Tools.mstatokens);
		// Dismissed in both success and failure, so the dialog never stays up after a reply.
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String repa = object.getString("status_code");
					if ("200".equals(repa)) {
						// The whole "data" object is parsed into one bean; the nested financing
						// fields are parsed separately below.
						bean = JSON.parseObject(String.valueOf(object.getString("data")), MyProjectBean.class);
						if (bean != null) {
							// View updates go through the handler, which was built with the
							// no-argument constructor while the activity was created, so it runs
							// on the main thread.
							mHendler.sendEmptyMessage(1);
						}
						// If "data" or "projectFinancing" is missing, the JSONException jumps to
						// the outer catch and the past-rounds list is not parsed.
						bean2 = JSON.parseObject(String.valueOf(object.getJSONObject("data").getString("projectFinancing")), MyProjectBean.class);
						if(bean2 != null){
							mHendler.sendEmptyMessage(3);
						}
						
						try {
							// The inner try lets a missing "beforeFinancingList" key skip only the
							// list, keeping the fields already posted.
							list = (ArrayList<MyProjectBean>) JSON.parseArray(String.valueOf(object.getJSONObject("data").getString("beforeFinancingList")), MyProjectBean.class);
							if (list != null && list.size() > 0 && !list.equals("null")) {
								madapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						 }
						
						// Refreshes the list even when the parse produced nothing, so the row
						// count matches the current list.
						if (madapter != null) {
							madapter.notifyDataSetChanged();
						}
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

	private void getData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Projectz_Api");
		params.put("apiType", "findMyInfo");
		
		params.put("token ",Tools.mstatokens);
		dialog.show();
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject object) {
				dialog.dismiss();
				try {
					String repa = object.getString("status_code");
					if ("200".equals(repa)) {
						// This path fills only the basic fields; the financing views and list are
						// not touched.
						bean = JSON.parseObject(String.valueOf(object.getString("data")), MyProjectBean.class);
						if (bean != null) {
							mHendler.sendEmptyMessage(1);
						}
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

	/**
	 * Code 1 fills the basic fields; code 3 does that too and then the financing fields, so for
	 * type "2" the basic fields are written twice.
	 */
	public Handler mHendler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getDataView();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "网络连接失败!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				getDataView();
				// Amounts are shown in units of 万 with a ¥ sign, for example an amount of 500
				// becomes "¥500万".
				benJine.setText("¥" + bean2.getAmount() + "万");
				benGuzhi.setText("¥" + bean2.getValuation() + "万");
				// Exit mechanism codes "1", "2" and "3" map to fixed labels, null shows a
				// placeholder, and any other value leaves the text as it was.
				if("1".equals(bean2.getExitMechanism())){
					String jizhi = "上市退出";
					benTuichujizhi.setText(jizhi);
				}else if("2".equals(bean2.getExitMechanism())){
					String jizhi = "下一轮退出";
					benTuichujizhi.setText(jizhi);
				}else if("3".equals(bean2.getExitMechanism())){
					String jizhi = "并购重组退出";
					benTuichujizhi.setText(jizhi);
				}else if(bean2.getExitMechanism() == null){
					benTuichujizhi.setText("后台未传");
				}
				benJieduan.setText(bean2.getAreaStageName());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Only called from the handler after bean was checked as non-null.
	 */
	private void getDataView() {
		// A null or empty logo leaves the image view as the layout set it.
		if (bean.getLogo() != null && !bean.getLogo().isEmpty()) {
			ImageLoaderUtil.imageLoader(bean.getLogo(), myprojectImg);
		}
		myprojectName.setText(bean.getName());
		myprojectGongsi.setText(bean.getCompanyName());
		myprojectDiqu.setText(bean.getCompanyAddress());
		myprojectLingyu.setText(bean.getTradeInfo());
		myjprojectYoushi.setText(bean.getAdvantage());
		myprojectFoundername.setText(bean.getAuthorName());
		myprojectFounder.setText(bean.getAuthorAbs());
		myprojectGongsijieshao.setText(bean.getCompanyAbs());

	}

	private void initView() {
		((TextView)findViewById(R.id.tvTitle)).setText("过往投资经历");
		dialog = Utils.initDialog(this, null);
		myprojectImg = (ImageView) findViewById(R.id.iv_myproject_img);
		myprojectName = (TextView) findViewById(R.id.tv_myproject_name);
		myprojectGongsi = (TextView) findViewById(R.id.tv_myproject_gongsi);
		myprojectDiqu = (TextView) findViewById(R.id.tv_myproject_diqu);
		myprojectLingyu = (TextView) findViewById(R.id.tv_myproject_lingyu);
		myjprojectYoushi = (TextView) findViewById(R.id.tv_introduce);
		myprojectFoundername = (TextView) findViewById(R.id.tv_foundername);
		myprojectFounder = (TextView) findViewById(R.id.tv_founder);
		myprojectGongsijieshao = (TextView) findViewById(R.id.tv_companyjieshao);
		back = (RelativeLayout) findViewById(R.id.simple_back);
		back.setOnClickListener(this);
		guowangJingli = (NoScrollListView) findViewById(R.id.lv_guowang_rongzi_jingli);
		// Created before any request, so the notify calls in the callbacks always have an adapter.
		madapter = new MyProjectGuowangJingliAdpater();
		guowangJingli.setAdapter(madapter);
		guowangJingli.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the current list field, so positions match what the adapter last
				// showed; this local shadows the bean2 field.
				MyProjectBean bean2 = list.get(position);
				// Concatenating with "" turns a null stage name into the text "null" rather than a
				// null extra.
				String jieduan ="" + bean2.getAreaStageName();
				// Unlike the list row, these values carry no ¥ sign, for example 300 gives "300万".
				String jine = bean2.getAmount()+"万";
				String guzhi = bean2.getValuation()+"万";
				String time = bean2.getFinancingDate();
				// The people list is turned back into JSON text and parsed again into a fresh
				// list, which is cast to Serializable for the extra.
				List<MyProjectGuowangInformationBean> list3 = JSON.parseArray(bean2.getBeforePeopleList().toString(), MyProjectGuowangInformationBean.class);
				
				Intent intent = new Intent(getApplicationContext(), MyProjectGuowangDetailActivity.class);
				intent.putExtra("jieduan", jieduan);
				intent.putExtra("guzhi", guzhi);
				intent.putExtra("time", time);
				intent.putExtra("jine", jine);
				intent.putExtra("list", (Serializable)list3);
				startActivity(intent);
			}
		});
		
		LinearLayout targetAndXinxi = (LinearLayout) findViewById(R.id.ll_target_xinxi);
		LinearLayout guowangXinxi = (LinearLayout) findViewById(R.id.ll_guowangxinxi);
		TextView view1 = (TextView)findViewById(R.id.textView12);
		
		benJieduan = (TextView)findViewById(R.id.tv_myrpject_jieduan);
		benJine = (TextView)findViewById(R.id.tv_myrpject_jine);
		benGuzhi = (TextView)findViewById(R.id.tv_myrpject_guzhi);
		benTuichujizhi = (TextView)findViewById(R.id.tv_myrpject_jizhi);
		// The target and past-info sections are made visible only for type "2"; otherwise they
		// keep the visibility from the layout.
		if("2".equals(leixing)){
		targetAndXinxi.setVisibility(View.VISIBLE);
		guowangXinxi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_back:
			finish();
			break;
		}

	}
	
	/**
	 * Draws one past financing round per row from the outer list field.
	 */
	class MyProjectGuowangJingliAdpater extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// A new row is inflated and its text views cached in a Holder only when no recycled
			// view is given; recycled rows reuse the tag.
			if (convertView == null) {
				h = new Holder();
				convertView = View.inflate(MyProjectDetailActivity.this,
						R.layout.myproject_rongziinformation_fang_item, null);
				h.touziJine_i = (TextView) convertView.findViewById(R.id.tv_jine);
				h.touziGuzhi_i = (TextView) convertView.findViewById(R.id.tv_guzhi);
				h.touziTime_i = (TextView) convertView.findViewById(R.id.tv_dynamic_time);
				h.touziJieduan_i = (TextView) convertView.findViewById(R.id.tv_jieduan);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			MyProjectBean bean = list.get(position);
			if (bean != null) {
				h.touziJieduan_i.setText(bean.getAreaStageName());
				// Amount and valuation get the ¥ sign and 万 suffix, matching the current-round
				// fields.
				h.touziJine_i.setText("¥"+bean.getAmount()+"万");
				h.touziGuzhi_i.setText("¥"+bean.getValuation()+"万");
				h.touziTime_i.setText(bean.getFinancingDate());
				 // Logs how many people each round holds.
				 List<MyProjectGuowangInformationBean> list3 = bean.getBeforePeopleList();
				 Log.e("ddda", ""+list3.size());
			}
			return convertView;
		}
		
	}
	/**
	 * Caches one row's four text views so getView avoids repeated findViewById on recycled rows.
	 */
	static class Holder {
		TextView touziJine_i;
		TextView touziGuzhi_i;
		TextView touziTime_i;
		TextView touziJieduan_i;
	}

}
