/*
 * Lists recommended roadshows for one government entry. onCreate reuses cityinfo_one_layout, hides
 * its tab strip and wires the back and item clicks. It then makes one Governament_Api roadshowlist
 * request that sends the cityId extra as govId. A 200 reply fills roadList and sets a new
 * ListAdapter, and tapping a row opens RoadshowElseDetailActivity with that roadshow's mid.
 */
package com.cyvonex.exchange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityTwoActivity extends Activity implements View.OnClickListener {
	/**
	 * The cityId extra; Cities_two_Activity fills it with exchangeInfo's mid.
	 */
	String id;
	/** 加载圈 */
	private ProgressDialog dialog;
	ListView listView;
	/**
	 * Null until a 200 reply; both getCount and the item click read it.
	 */
	List<InfoBean> roadList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityinfo_one_layout);
		dialog=Utils.initDialog(this, null);
		id=getIntent().getStringExtra("cityId");
		init();
		getData();
	}

	private void init() {
		LinearLayout layout=(LinearLayout) findViewById(R.id.city_layout);
		// city_layout holds the tabs that CityOneActivity uses; this screen has no tabs, so the
		// strip is hidden.
		layout.setVisibility(View.GONE);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.taginfo_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.taginfo_title);
		title.setText("推荐路演");
		
		listView = (ListView) findViewById(R.id.taginfo_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(
						CityTwoActivity.this,
						RoadshowElseDetailActivity.class);
				it.putExtra("mid", roadList.get(position).getMid());
				startActivity(it);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taginfo_back:
			finish();
			break;
		}
	}
	private void getData(){
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Governament_Api");
		params.put("apiType", "roadshowlist");
		params.put("govId", id);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject result) {
				// The dialog is dismissed before parsing, so a non-200 or missing status_code
				// leaves the list empty, with no message.
				dialog.dismiss();
				try {
					String code=result.getString("status_code");
					if("200".equals(code)){
						roadList=JSON.parseArray(result.getString("roadshowlist"), InfoBean.class);
						listView.setAdapter(new ListAdapter());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void progress(long bytesWritten, long count) {
				
			}
			
			@Override
			public void failure() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Uses the same row layout and holder pattern as CityOneActivity's adapter, but fills them
	 * from roadshow fields.
	 */
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return roadList.size();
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
			ViewH h;
			if (convertView == null) {
				h = new ViewH();
				convertView = LayoutInflater.from(CityTwoActivity.this)
						.inflate(R.layout.activity_onlinetwol_list_item, null);
				h.img = (ImageView) convertView
						.findViewById(R.id.onlinetwo_list_image);
				h.title = (TextView) convertView
						.findViewById(R.id.onlinetwo_list_title);
				h.content = (TextView) convertView
						.findViewById(R.id.onlinetwo_list_guider);
				h.o1 = (TextView) convertView
						.findViewById(R.id.onlinetwo_list_name);
				convertView.setTag(h);
			} else {
				h = (ViewH) convertView.getTag();
			}
			// The name field is hidden; title shows getName, content shows getCompany, and the
			// image loads getFirstImg with the rounded-corner options.
			h.o1.setVisibility(View.GONE);
			h.title.setText(roadList.get(position).getName());
			h.content.setText(roadList.get(position).getCompany());
			ImageLoader.getInstance().displayImage(
					roadList.get(position).getFirstImg(), h.img,
					MyApplication.raduisOptions);
			return convertView;
		}
		
	}
	class ViewH{
		ImageView img;
		TextView o1,o2,content,title;
	}
}
