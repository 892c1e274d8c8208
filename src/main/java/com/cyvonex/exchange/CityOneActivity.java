/*
 * Lists videos for one city, reached from Cities_two_Activity with a cityId extra. onCreate
 * inflates the layout, sets up three tab rows and the list click, then loads the first tab with
 * getData(""). Each tab click shows its own indicator view and calls getData with its version
 * value. Every 200 reply replaces volist and sets a fresh ListAdapter, and the item click reads
 * volist to pass the tapped video's mid to OnlineCollegeDetailActivity.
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
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityOneActivity extends Activity implements View.OnClickListener {
	/**
	 * The cityId extra, sent unchanged in every request.
	 */
	String cityId;
	/**
	 * Indicator views under the three tabs; onClick makes exactly one of them visible.
	 */
	View view1,view2,view3;
	private ProgressDialog dialog;
	ListView listView;
	/**
	 * Null until the first 200 reply; each later reply replaces it.
	 */
	List<InfoBean> volist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cityinfo_one_layout);
		dialog=Utils.initDialog(this, null);
		cityId=getIntent().getStringExtra("cityId");
		init();
		// The first load uses an empty version, the same value the first tab sends.
		getData("");
	}

	private void init() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.taginfo_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.taginfo_title);
		title.setText("地方政府说");
		LinearLayout layout=(LinearLayout) findViewById(R.id.city_layout);
		
			RelativeLayout city_1 = (RelativeLayout) findViewById(R.id.city_1);
			city_1.setOnClickListener(this);
			TextView city_one = (TextView) findViewById(R.id.city_one);
			view1 = findViewById(R.id.view_one);
			RelativeLayout city_2 = (RelativeLayout) findViewById(R.id.city_2);
			city_2.setOnClickListener(this);
			TextView city_2t = (TextView) findViewById(R.id.city_one);
			view2 = findViewById(R.id.view_two);
			RelativeLayout city_3 = (RelativeLayout) findViewById(R.id.city_3);
			city_3.setOnClickListener(this);
			TextView city_3t = (TextView) findViewById(R.id.city_one);
			view3 = findViewById(R.id.view_three);
			
		
		listView = (ListView) findViewById(R.id.taginfo_list);
		// position indexes volist, the list behind the adapter currently set; infoType 2 is sent
		// along with the mid.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(
						CityOneActivity.this,
						OnlineCollegeDetailActivity.class);
				it.putExtra("mid", volist.get(position).getMid());
				it.putExtra("infoType", 2);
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
		// The tabs map to the version values "", "3" and "4". Requests already sent are not
		// cancelled, so the last reply to arrive decides what the list shows.
		case R.id.city_1:
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			getData("");
			break;
		case R.id.city_2:
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.GONE);
			getData("3");
			break;
		case R.id.city_3:
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.VISIBLE);
			getData("4");
			break;
		}
	}
	/**
	 * Sends Governament_Api with apiType videolist, this city's cityId and the given version.
	 */
	private void getData(String id){
		dialog.show();
		RequestParams params=new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Governament_Api");
		params.put("apiType", "videolist");
		params.put("cityId", cityId);
		params.put("version", id);
		AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
			
			@Override
			public void success(JSONObject result) {
				// The dialog is dismissed before parsing, so a missing status_code or a non-200
				// code leaves the list as it was, with no message.
				dialog.dismiss();
				try {
					String code=result.getString("status_code");
					if("200".equals(code)){
						volist=JSON.parseArray(result.getString("videozList"), InfoBean.class);
						// A new adapter is set instead of notifying the old one, because volist
						// now refers to a new list.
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
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return volist.size();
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
				convertView = LayoutInflater.from(CityOneActivity.this)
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
			// The name field is hidden; title shows getName, content shows getUser, and the image
			// loads getVideoImg with MyApplication.raduisOptions.
			h.o1.setVisibility(View.GONE);
			h.title.setText(volist.get(position).getName());
			h.content.setText(volist.get(position).getUser());
			ImageLoader.getInstance().displayImage(
					volist.get(position).getVideoImg(), h.img,
					MyApplication.raduisOptions);
			return convertView;
		}
		
	}
	class ViewH{
		ImageView img;
		TextView o1,o2,content,title;
	}
}
